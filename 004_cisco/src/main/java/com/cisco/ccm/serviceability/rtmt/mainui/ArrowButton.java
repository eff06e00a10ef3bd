/*
 * Draws an arrow button with its own flat border. When up it has a light top-left edge and a dark
 * bottom-right edge, and when pressed a single dark outline. A centered triangle shifts one pixel
 * down and right while the button is pressed.
 */
package com.cisco.ccm.serviceability.rtmt.mainui;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicArrowButton;

public class ArrowButton extends BasicArrowButton
{

    public ArrowButton(int direction)
    {
        super(direction);
    }

    public void paint(Graphics g)
    {
        int w = getSize().width;
        int h = getSize().height;
        Color origColor = g.getColor();
        boolean isPressed = getModel().isPressed();
        boolean isEnabled = isEnabled();

        g.setColor(getBackground());
        // Fills only the interior, leaving the outer one-pixel ring for the border lines.
        g.fillRect(1, 1, w - 2, h - 2);

        if(isPressed)
        {
            g.setColor(UIManager.getColor("controlShadow"));
            g.drawRect(0, 0, w - 1, h - 1);
        } else
        {
            g.setColor(UIManager.getColor("controlLtHighlight"));
            g.drawLine(0, 0, 0, h - 1);
            g.drawLine(1, 0, w - 2, 0);
            g.setColor(UIManager.getColor("controlShadow"));
            g.drawLine(0, h - 1, w - 1, h - 1);
            g.drawLine(w - 1, h - 1, w - 1, 0);
        }
        // Buttons smaller than 5 by 5 pixels get no arrow.
        if(h >= 5 && w >= 5)
        {
            if(isPressed)
                g.translate(1, 1);
            // The arrow fits a square whose side is the smaller inner side. For example, a 16 by
            // 12 button gives size 8, drawn at (4, 2).
            int size = Math.min((h - 4) / 1, (w - 4) / 1);
            // center the arrow in the button
            paintTriangle(g, (w - size) / 2, (h - size) / 2, size, direction, isEnabled);
            // Undoes the pressed offset so the Graphics is left as it was received; the original
            // color is restored in both branches.
            if(isPressed)
                g.translate(-1, -1);
            g.setColor(origColor);
        } else
        {
            g.setColor(origColor);
        }
    }

}

/*
 * Paints a border of nested one-pixel rectangles around a component. Each ring has two lit edges
 * and two shaded edges, in colours derived from the component's background. Both getBorderInsets
 * forms report the thickness on every side, so layout leaves exactly the painted room.
 */
package com.cisco.ccm.serviceability.rtmt.widgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * A thin 3D border: RAISED (0) lights the top and left edges and shades the bottom and right;
 * LOWERED (1) does the opposite. The thickness is in pixels (1 by default).
 */
public class JThreeDBorder extends AbstractBorder {

    public static final int RAISED = 0;
    public static final int LOWERED = 1;

    private final int type;
    private final int thickness;

    public JThreeDBorder(int type) {
        this(type, 1);
    }

    public JThreeDBorder(int type, int thickness) {
        this.type = type;
        // A thickness of 0 or below is raised to 1, so at least one ring is drawn and the insets
        // are never zero.
        this.thickness = Math.max(1, thickness);
    }

    public int getType() {
        return type;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Color base = c.getBackground() != null ? c.getBackground() : Color.lightGray;
        Color light = base.brighter();
        Color dark = base.darker().darker();
        Color topLeft = type == RAISED ? light : dark;
        Color bottomRight = type == RAISED ? dark : light;
        // Ring i is inset by i pixels on each side. With thickness 2 on a 10x6 area, ring 0 spans
        // x 0..9 and y 0..5, and ring 1 spans x 1..8 and y 1..4.
        for (int i = 0; i < thickness; i++) {
            g.setColor(topLeft);
            g.drawLine(x + i, y + i, x + width - 1 - i, y + i);
            g.drawLine(x + i, y + i, x + i, y + height - 1 - i);
            g.setColor(bottomRight);
            g.drawLine(x + i, y + height - 1 - i, x + width - 1 - i, y + height - 1 - i);
            g.drawLine(x + width - 1 - i, y + i, x + width - 1 - i, y + height - 1 - i);
        }
    }

    public Insets getBorderInsets(Component c) {
        return new Insets(thickness, thickness, thickness, thickness);
    }

    public Insets getBorderInsets(Component c, Insets insets) {
        // Fills the caller's Insets object rather than allocating a new one, giving the same
        // values as the one-argument form.
        insets.top = insets.left = insets.bottom = insets.right = thickness;
        return insets;
    }

    public boolean isBorderOpaque() {
        return true;
    }
}

/*
 * Builds and caches a 100 by 100 image filled with a staggered two-color dot pattern on a
 * background color. Callers can use hasSameColors to decide whether an existing buffer can be
 * reused. The image is created from a hidden AWT Canvas kept in static fields, so that createImage
 * has a displayable component. The image field is transient, so getImage rebuilds it when it is
 * null after deserialization.
 */
package com.cisco.ccm.serviceability.rtmt.mainui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.io.Serializable;

class BumpBuffer implements Serializable
{

    BumpBuffer(Color topColor, Color shadowColor, Color backColor)
    {
        // The shared canvas must exist and be displayable before createImage can return an image.
        createComponent();
        image = getComponent().createImage(100, 100);
        this.topColor = topColor;
        this.shadowColor = shadowColor;
        this.backColor = backColor;
        fillBumpBuffer();
    }

    public boolean hasSameColors(Color topColor, Color shadowColor, Color backColor)
    {
        return this.topColor.equals(topColor) && this.shadowColor.equals(shadowColor) && this.backColor.equals(backColor);
    }

    public Image getImage()
    {
        if(image == null)
        {
            image = getComponent().createImage(100, 100);
            fillBumpBuffer();
        }
        return image;
    }

    public Dimension getImageSize()
    {
        return imageSize;
    }

    /**
     * Draws 50 columns two pixels apart, at x 0, 2, ... 98. Odd columns start two rows lower,
     * which staggers the dots.
     */
    protected void fillBumpBuffer()
    {
        Graphics g = image.getGraphics();
        g.setColor(backColor);
        g.fillRect(0, 0, 100, 100);
        int x = 0;
        int height = 50;
        for(int i = 0; i < height; i++)
        {
            int y = i % 2 != 0 ? 2 : 0;
            paintColumn(g, x, y);
            x += 2;
        }

    }

    /**
     * Puts a top-color dot at (x, i) and a shadow dot diagonally below and to the right of it, on
     * every fourth row. For example, a column with y 2 gets dots on rows 2, 6, ... 98.
     */
    protected void paintColumn(Graphics g, int x, int y)
    {
        for(int i = y; i <= 99; i += 4)
        {
            g.setColor(topColor);
            g.drawLine(x, i, x, i);
            g.setColor(shadowColor);
            g.drawLine(x + 1, i + 1, x + 1, i + 1);
        }

    }

    protected Component getComponent()
    {
        return BumpBuffer.component;
    }

    /**
     * Creates the frame and canvas once for all buffers. addNotify creates the native peer, so the
     * canvas can make off-screen images without the frame ever being shown.
     */
    protected void createComponent()
    {
        if(BumpBuffer.frame == null)
            BumpBuffer.frame = new Frame("bufferCreator");
        if(BumpBuffer.component == null)
        {
            BumpBuffer.component = new Canvas();
            BumpBuffer.frame.add(BumpBuffer.component, "Center");
            BumpBuffer.frame.addNotify();
        }
    }

    static Frame frame;
    static Component component;
    /**
     * Not serialized; getImage recreates and refills it when it is null.
     */
    transient Image image;
    Color topColor;
    Color shadowColor;
    Color backColor;
    final static int IMAGE_SIZE = 100;
    static Dimension imageSize = new Dimension(100, 100);

}

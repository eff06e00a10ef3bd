/*
 * Draws a repeating dot pattern as a Swing icon. The constructor and setBumpArea fix the size, and
 * setBumpColors fetches the pattern image for the three colours. paintIcon then tiles that image
 * across the icon. The image cache is a static list that is only ever appended to, so each colour
 * combination used keeps one BumpBuffer for the rest of the run.
 */
package com.cisco.ccm.serviceability.rtmt.mainui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.Icon;

/**
 * Icon of the staggered dot ("bump") pattern drawn on grips such as the toggle divider. The
 * pattern image comes from a BumpBuffer of the same colours, made once and shared.
 */
class MetalBumps implements Icon {

    /**
     * Cache of pattern images for all MetalBumps icons, one per colour combination.
     */
    private static final Vector buffers = new Vector();

    protected int xBumps;
    protected int yBumps;
    protected Color topColor;
    protected Color shadowColor;
    protected Color backColor;
    protected BumpBuffer buffer;

    public MetalBumps(int width, int height, Color newTopColor, Color newShadowColor, Color newBackColor) {
        setBumpArea(width, height);
        setBumpColors(newTopColor, newShadowColor, newBackColor);
    }

    /**
     * Linear search by colour; a miss creates and caches a new buffer, so later icons with the
     * same colours reuse it.
     */
    private BumpBuffer getBuffer(Color aTopColor, Color aShadowColor, Color aBackColor) {
        for (int i = 0; i < buffers.size(); i++) {
            BumpBuffer b = (BumpBuffer) buffers.elementAt(i);
            if (b.hasSameColors(aTopColor, aShadowColor, aBackColor)) {
                return b;
            }
        }
        BumpBuffer b = new BumpBuffer(aTopColor, aShadowColor, aBackColor);
        buffers.addElement(b);
        return b;
    }

    /** The area covered, in pixels; the pattern repeats every 2 pixels. */
    public void setBumpArea(Dimension bumpArea) {
        setBumpArea(bumpArea.width, bumpArea.height);
    }

    /**
     * Integer division drops an odd pixel: a width of 7 gives 3 bumps and an icon width of 6.
     */
    public void setBumpArea(int width, int height) {
        xBumps = width / 2;
        yBumps = height / 2;
    }

    public void setBumpColors(Color newTopColor, Color newShadowColor, Color newBackColor) {
        topColor = newTopColor;
        shadowColor = newShadowColor;
        backColor = newBackColor;
        buffer = getBuffer(topColor, shadowColor, backColor);
    }

    /**
     * Tiles the buffer image row by row from the top-left corner. The last tile in each row and
     * column is clipped by copying only w by h pixels from the tile's corner. For example, a
     * 20-wide icon with an 8-wide tile draws widths 8, 8 and 4.
     */
    public void paintIcon(Component c, Graphics g, int x, int y) {
        int bufferWidth = BumpBuffer.imageSize.width;
        int bufferHeight = BumpBuffer.imageSize.height;
        int iconWidth = getIconWidth();
        int iconHeight = getIconHeight();
        int x2 = x + iconWidth;
        int y2 = y + iconHeight;
        int savex = x;
        while (y < y2) {
            int h = Math.min(y2 - y, bufferHeight);
            // x restarts at savex for each row.
            for (x = savex; x < x2; x += bufferWidth) {
                int w = Math.min(x2 - x, bufferWidth);
                g.drawImage(buffer.getImage(), x, y, x + w, y + h, 0, 0, w, h, null);
            }
            y += bufferHeight;
        }
    }

    public int getIconWidth() {
        return xBumps * 2;
    }

    public int getIconHeight() {
        return yBumps * 2;
    }
}

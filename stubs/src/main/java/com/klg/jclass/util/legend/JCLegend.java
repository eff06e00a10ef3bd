// Stand-in for the JClass legend (com.klg.jclass.util.legend): lists the series of a chart with their colors.
package com.klg.jclass.util.legend;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;

/** Legend: one colored mark and label per entry, in a row (orientation 0) or a column (1). */
public class JCLegend extends JComponent {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int anchor;
    private int orientation = VERTICAL;
    private final List<String> labels = new ArrayList<String>();
    private final List<Color> colors = new ArrayList<Color>();

    public JCLegend() {
        setOpaque(false);
    }

    public int getAnchor() { return anchor; }
    public void setAnchor(int a) { anchor = a; revalidate(); }
    public int getOrientation() { return orientation; }
    public void setOrientation(int o) { orientation = o; revalidate(); repaint(); }

    /** Sets the entries shown (label and color of each). */
    public void setEntries(List<String> newLabels, List<Color> newColors) {
        labels.clear();
        colors.clear();
        labels.addAll(newLabels);
        colors.addAll(newColors);
        revalidate();
        repaint();
    }

    public Dimension getPreferredSize() {
        if (isPreferredSizeSet()) {
            return super.getPreferredSize();
        }
        FontMetrics fm = getFontMetrics(getFont() != null ? getFont() : new java.awt.Font("Dialog", 0, 10));
        int h = fm.getHeight() + 2;
        int w = 0, total = 0;
        for (String s : labels) {
            int sw = fm.stringWidth(s == null ? "" : s) + 20;
            w = Math.max(w, sw);
            total += sw;
        }
        if (orientation == HORIZONTAL) {
            return new Dimension(total + 4, h + 4);
        }
        return new Dimension(w + 4, h * labels.size() + 4);
    }

    protected void paintComponent(Graphics g) {
        if (isOpaque()) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        if (getFont() != null) {
            g.setFont(getFont());
        }
        FontMetrics fm = g.getFontMetrics();
        int h = fm.getHeight() + 2;
        int x = 2, y = 2;
        for (int i = 0; i < labels.size(); i++) {
            String s = labels.get(i) == null ? "" : labels.get(i);
            g.setColor(colors.get(i));
            g.fillRect(x, y + h / 2 - 4, 10, 8);
            g.setColor(getForeground());
            g.drawString(s, x + 14, y + fm.getAscent());
            if (orientation == HORIZONTAL) {
                x += fm.stringWidth(s) + 20;
            } else {
                y += h;
            }
        }
    }
}

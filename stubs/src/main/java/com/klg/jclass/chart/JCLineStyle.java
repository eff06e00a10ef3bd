// Stand-in for the JClass chart library (com.klg.jclass.chart): a small working Swing chart.
package com.klg.jclass.chart;

import java.awt.Color;

/** Width, color and pattern (0 = none, 1 = solid, other = dashed) of a line. */
public class JCLineStyle {
    private int width = 1;
    private Color color = Color.black;
    private int pattern = 1;

    public JCLineStyle() {
    }

    public JCLineStyle(int width, Color color, int pattern) {
        this.width = width;
        this.color = color;
        this.pattern = pattern;
    }

    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public Color getColor() { return color; }
    public void setColor(Color color) { this.color = color; }
    public int getPattern() { return pattern; }
    public void setPattern(int pattern) { this.pattern = pattern; }
}

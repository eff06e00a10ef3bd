// Stand-in for the JClass chart library (com.klg.jclass.chart): a small working Swing chart.
package com.klg.jclass.chart;

import java.awt.Color;

/** Fill color and pattern (0 = none, else solid) of bars and areas. */
public class JCFillStyle {
    private Color color = Color.gray;
    private int pattern = 1;

    public JCFillStyle() {
    }

    public JCFillStyle(Color color, int pattern) {
        this.color = color;
        this.pattern = pattern;
    }

    public Color getColor() { return color; }
    public void setColor(Color color) { this.color = color; }
    public int getPattern() { return pattern; }
    public void setPattern(int pattern) { this.pattern = pattern; }
}

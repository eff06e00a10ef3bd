// Stand-in for the JClass chart library (com.klg.jclass.chart): a small working Swing chart.
package com.klg.jclass.chart;

import java.awt.Color;

/** Point marker: shape (0 = none, 1 = dot, 2 = box, 3 = triangle, other = diamond), color, size. */
public class JCSymbolStyle {
    private int shape = 0;
    private Color color = Color.black;
    private int size = 4;

    public JCSymbolStyle() {
    }

    public JCSymbolStyle(int shape, Color color, int size) {
        this.shape = shape;
        this.color = color;
        this.size = size;
    }

    public int getShape() { return shape; }
    public void setShape(int shape) { this.shape = shape; }
    public Color getColor() { return color; }
    public void setColor(Color color) { this.color = color; }
    public int getSize() { return size; }
    public void setSize(int size) { this.size = size; }
}

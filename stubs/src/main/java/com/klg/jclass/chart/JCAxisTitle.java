// Stand-in for the JClass chart library (com.klg.jclass.chart): a small working Swing chart.
package com.klg.jclass.chart;

/** Title text of an axis with its placement and rotation codes. */
public class JCAxisTitle {
    private String text;
    private int placement;
    private int rotation;

    public JCAxisTitle() {
        this("");
    }

    public JCAxisTitle(String text) {
        this.text = text;
    }

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public int getPlacement() { return placement; }
    public void setPlacement(int placement) { this.placement = placement; }
    public int getRotation() { return rotation; }
    public void setRotation(int rotation) { this.rotation = rotation; }
}

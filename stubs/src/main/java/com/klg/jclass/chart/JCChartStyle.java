// Stand-in for the JClass chart library (com.klg.jclass.chart): a small working Swing chart.
package com.klg.jclass.chart;

import java.awt.Color;

/** Line, fill and symbol style of one series (also used for axis grid lines). */
public class JCChartStyle {
    private JCLineStyle lineStyle;
    private JCFillStyle fillStyle;
    private JCSymbolStyle symbolStyle;

    public JCChartStyle() {
        this(new JCLineStyle(), new JCFillStyle(), new JCSymbolStyle());
    }

    public JCChartStyle(JCLineStyle lineStyle, JCFillStyle fillStyle, JCSymbolStyle symbolStyle) {
        this.lineStyle = lineStyle;
        this.fillStyle = fillStyle;
        this.symbolStyle = symbolStyle;
    }

    public JCLineStyle getLineStyle() { return lineStyle; }
    public void setLineStyle(JCLineStyle s) { lineStyle = s; }
    public JCFillStyle getFillStyle() { return fillStyle; }
    public void setFillStyle(JCFillStyle s) { fillStyle = s; }
    public JCSymbolStyle getSymbolStyle() { return symbolStyle; }
    public void setSymbolStyle(JCSymbolStyle s) { symbolStyle = s; }

    public int getSymbolShape() { return symbolStyle.getShape(); }
    public void setSymbolShape(int shape) { symbolStyle.setShape(shape); }
    public Color getLineColor() { return lineStyle.getColor(); }
    public void setLineColor(Color c) { lineStyle.setColor(c); }
    public Color getFillColor() { return fillStyle.getColor(); }
    public void setFillColor(Color c) { fillStyle.setColor(c); }
    public Color getSymbolColor() { return symbolStyle.getColor(); }
}

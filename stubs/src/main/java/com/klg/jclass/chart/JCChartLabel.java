// Stand-in for the JClass chart library (com.klg.jclass.chart): a small working Swing chart.
package com.klg.jclass.chart;

/** A text label attached to a data point of a chart (drawn by the chart's plot area). */
public class JCChartLabel {
    private String text = "";
    private int attachMethod;
    private int anchor;
    private boolean dwellLabel;
    private JCDataIndex dataIndex;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public int getAttachMethod() { return attachMethod; }
    public void setAttachMethod(int m) { attachMethod = m; }
    public int getAnchor() { return anchor; }
    public void setAnchor(int a) { anchor = a; }
    public boolean isDwellLabel() { return dwellLabel; }
    public void setDwellLabel(boolean b) { dwellLabel = b; }
    public JCDataIndex getDataIndex() { return dataIndex; }
    public void setDataIndex(JCDataIndex ix) { dataIndex = ix; }
}

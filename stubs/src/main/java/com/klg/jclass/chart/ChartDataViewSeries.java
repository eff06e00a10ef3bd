// Stand-in for the JClass chart library (com.klg.jclass.chart): a small working Swing chart.
package com.klg.jclass.chart;

/** One series of a data view: its style, label and visibility. */
public class ChartDataViewSeries {
    private final ChartDataView view;
    private final int index;
    private JCChartStyle style;
    private boolean visible = true;
    private boolean visibleInLegend = true;
    private String label;

    ChartDataViewSeries(ChartDataView view, int index, JCChartStyle style) {
        this.view = view;
        this.index = index;
        this.style = style;
    }

    public ChartDataView getView() { return view; }
    public int getIndex() { return index; }
    public JCChartStyle getStyle() { return style; }
    public void setStyle(JCChartStyle s) { style = s; view.changed(); }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean b) { visible = b; view.changed(); }
    public boolean isVisibleInLegend() { return visibleInLegend; }
    public void setVisibleInLegend(boolean b) { visibleInLegend = b; view.changed(); }

    /** The label set on the series, else the one of its data. */
    public String getLabel() {
        if (label != null) {
            return label;
        }
        return view.getDataSource() == null ? null : view.getDataSource().getSeriesLabel(index);
    }

    public void setLabel(String s) { label = s; view.changed(); }

    public double[] getX() {
        return view.getDataSource() == null ? null : view.getDataSource().getXSeries(index);
    }

    public double[] getY() {
        return view.getDataSource() == null ? null : view.getDataSource().getYSeries(index);
    }
}

// Stand-in for the JClass chart library (com.klg.jclass.chart): a small working Swing chart.
package com.klg.jclass.chart;

/** A data point found on a chart: its view, series (and index in the view) and point index. */
public class JCDataIndex {
    private ChartDataView view;
    private ChartDataViewSeries series;
    private int seriesIndex = -1;
    private int point = -1;

    public JCDataIndex(ChartDataView view, ChartDataViewSeries series, int seriesIndex, int point) {
        this.view = view;
        this.series = series;
        this.seriesIndex = seriesIndex;
        this.point = point;
    }

    /** A point (by its index) of a series. */
    public JCDataIndex(int point, ChartDataViewSeries series) {
        this.point = point;
        this.series = series;
        if (series != null) {
            this.view = series.getView();
            this.seriesIndex = series.getIndex();
        }
    }

    public ChartDataView getDataView() { return view; }
    public ChartDataViewSeries getSeries() { return series; }
    public int getSeriesIndex() { return seriesIndex; }
    public int getPoint() { return point; }
}

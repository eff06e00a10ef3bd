// Stand-in for the JClass chart library (com.klg.jclass.chart.data): chart data sources.
package com.klg.jclass.chart.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of a chart held in arrays: xvalues[series][point] (one row may serve every series),
 * yvalues[series][point], labels of the points and of the series, and a name.
 */
public abstract class BaseDataSource {
    protected double[][] xvalues;
    protected double[][] yvalues;
    protected String[] pointLabels;
    protected String[] seriesLabels;
    protected String name = "";

    private final List<ChartDataListener> listeners = new ArrayList<ChartDataListener>();

    public double[] getXSeries(int series) {
        if (xvalues == null || xvalues.length == 0) {
            return null;
        }
        return series < xvalues.length ? xvalues[series] : xvalues[0];
    }

    public double[] getYSeries(int series) {
        if (yvalues == null || series < 0 || series >= yvalues.length) {
            return null;
        }
        return yvalues[series];
    }

    public int getNumSeries() {
        return yvalues == null ? 0 : yvalues.length;
    }

    public String[] getSeriesLabels() {
        return seriesLabels;
    }

    public String getSeriesLabel(int series) {
        String[] labels = getSeriesLabels();
        if (labels == null || series < 0 || series >= labels.length) {
            return null;
        }
        return labels[series];
    }

    public String[] getPointLabels() {
        return pointLabels;
    }

    public String getDataSourceName() {
        return name;
    }

    public void setDataSourceName(String name) {
        this.name = name;
        fireChartDataEvent(0, 0, 0);
    }

    public void addChartDataListener(ChartDataListener l) {
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removeChartDataListener(ChartDataListener l) {
        listeners.remove(l);
    }

    /** Tells every listener (the chart views showing this source) that the data changed. */
    public void fireChartDataEvent(int type, int series, int point) {
        for (ChartDataListener l : new ArrayList<ChartDataListener>(listeners)) {
            l.chartDataChange(this, type, series, point);
        }
    }
}

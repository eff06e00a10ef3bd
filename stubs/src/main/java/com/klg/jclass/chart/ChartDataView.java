// Stand-in for the JClass chart library (com.klg.jclass.chart): a small working Swing chart.
package com.klg.jclass.chart;

import com.klg.jclass.chart.data.BaseDataSource;
import com.klg.jclass.chart.data.ChartDataListener;
import com.sun.java.util.collections.ArrayList;
import com.sun.java.util.collections.List;
import java.awt.Color;

/**
 * Data of one source shown in one way (chart type 0 = lines, 9 = bars, 12 = stacked bars) with its
 * axes and the style of each series.
 */
public class ChartDataView implements ChartDataListener {
    private static final Color[] DEFAULT_COLORS = { Color.blue, Color.red, Color.green.darker(),
            Color.orange, Color.magenta, Color.cyan.darker(), Color.pink, Color.gray, Color.yellow.darker(),
            Color.black };

    private JCChart chart;
    private BaseDataSource dataSource;
    private JCAxis xAxis = new JCAxis(this, false);
    private JCAxis yAxis = new JCAxis(this, true);
    private final List series = new ArrayList();
    private int chartType;
    private final JCBarChartFormat barFormat = new JCBarChartFormat();
    private Color outlineColor = Color.black;
    private String name = "";

    public ChartDataView() {
        this(null, 0);
    }

    ChartDataView(JCChart chart, int chartType) {
        this.chart = chart;
        this.chartType = chartType;
    }

    void setChart(JCChart chart) { this.chart = chart; }
    public JCChart getChart() { return chart; }

    public BaseDataSource getDataSource() { return dataSource; }

    /** Shows this source; a series object (with a default style) is made for each series. */
    public void setDataSource(BaseDataSource source) {
        if (dataSource != null) {
            dataSource.removeChartDataListener(this);
        }
        dataSource = source;
        if (source != null) {
            source.addChartDataListener(this);
        }
        syncSeries();
        changed();
    }

    private void syncSeries() {
        int n = dataSource == null ? 0 : dataSource.getNumSeries();
        for (int i = series.size(); i < n; i++) {
            Color c = DEFAULT_COLORS[i % DEFAULT_COLORS.length];
            series.add(new ChartDataViewSeries(this, i, new JCChartStyle(new JCLineStyle(1, c, 1),
                    new JCFillStyle(c, 1), new JCSymbolStyle(1, c, 4))));
        }
        while (series.size() > n) {
            series.remove(series.size() - 1);
        }
    }

    public void chartDataChange(BaseDataSource source, int type, int s, int point) {
        syncSeries();
        changed();
    }

    public JCAxis getXAxis() { return xAxis; }
    public JCAxis getYAxis() { return yAxis; }

    /**
     * The axes belong to the chart area: a view that takes the place of another (JCChart.setDataView)
     * goes on with the axes set up on the one it replaces.
     */
    void takeAxes(ChartDataView old) {
        xAxis = old.xAxis;
        yAxis = old.yAxis;
        xAxis.setView(this);
        yAxis.setView(this);
    }

    public ChartDataViewSeries getSeries(int i) {
        syncSeries();
        return i >= 0 && i < series.size() ? (ChartDataViewSeries) series.get(i) : null;
    }

    public List getSeries() {
        syncSeries();
        return series;
    }

    public int getNumSeries() {
        syncSeries();
        return series.size();
    }

    /** Gives each series in turn the next style of the list. */
    public void setChartStyle(List styles) {
        syncSeries();
        for (int i = 0; i < styles.size() && i < series.size(); i++) {
            ((ChartDataViewSeries) series.get(i)).setStyle((JCChartStyle) styles.get(i));
        }
        changed();
    }

    public int getChartType() { return chartType; }
    public void setChartType(int t) { chartType = t; changed(); }

    /** The format object of a chart type: the bar format for bar types, else null. */
    public Object getChartFormat(int type) {
        return (type == JCChart.BAR || type == JCChart.STACKING_BAR) ? barFormat : null;
    }

    public JCBarChartFormat getBarFormat() { return barFormat; }
    public Color getOutlineColor() { return outlineColor; }
    public void setOutlineColor(Color c) { outlineColor = c; changed(); }
    public String getName() { return name; }
    public void setName(String n) { name = n; }

    /** Smallest and largest value of the visible data along x (false) or y (true). */
    double[] dataBounds(boolean vertical) {
        if (dataSource == null) {
            return null;
        }
        double lo = Double.POSITIVE_INFINITY, hi = Double.NEGATIVE_INFINITY;
        int n = dataSource.getNumSeries();
        if (vertical && chartType == JCChart.STACKING_BAR) {
            double[] x0 = dataSource.getXSeries(0);
            int pts = x0 == null ? 0 : x0.length;
            for (int p = 0; p < pts; p++) {
                double sum = 0;
                for (int s = 0; s < n; s++) {
                    double[] y = dataSource.getYSeries(s);
                    if (y != null && p < y.length && y[p] != Double.MAX_VALUE && isShown(s)) {
                        sum += y[p];
                    }
                }
                lo = Math.min(lo, Math.min(0, sum));
                hi = Math.max(hi, sum);
            }
        } else {
            for (int s = 0; s < n; s++) {
                if (!isShown(s)) {
                    continue;
                }
                double[] v = vertical ? dataSource.getYSeries(s) : dataSource.getXSeries(s);
                if (v == null) {
                    continue;
                }
                for (double d : v) {
                    if (d == Double.MAX_VALUE || Double.isNaN(d)) {
                        continue;
                    }
                    lo = Math.min(lo, d);
                    hi = Math.max(hi, d);
                }
            }
            if (vertical && chartType != 0 && lo > 0) {
                lo = 0;
            }
        }
        if (lo == Double.POSITIVE_INFINITY) {
            return null;
        }
        return new double[] { lo, hi };
    }

    private boolean isShown(int s) {
        ChartDataViewSeries ser = s < series.size() ? (ChartDataViewSeries) series.get(s) : null;
        return ser == null || ser.isVisible();
    }

    void changed() {
        if (chart != null) {
            chart.dataChanged();
        }
    }
}

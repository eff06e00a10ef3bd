// Stand-in for the JClass chart library (com.klg.jclass.chart.data): chart data sources.
package com.klg.jclass.chart.data;

/** A data source over arrays given at construction. */
public class JCDefaultDataSource extends BaseDataSource {

    public JCDefaultDataSource() {
    }

    public JCDefaultDataSource(double[][] xvalues, double[][] yvalues, String[] pointLabels,
            String[] seriesLabels, String name) {
        this.xvalues = xvalues;
        this.yvalues = yvalues;
        this.pointLabels = pointLabels;
        this.seriesLabels = seriesLabels;
        this.name = name == null ? "" : name;
    }
}

// Stand-in for the JClass chart library (com.klg.jclass.chart): a small working Swing chart.
package com.klg.jclass.chart;

/** Told when the user changed the chart (zoom) and after the chart painted. */
public interface JCChartListener {
    void changeChart(JCChartEvent event);

    void paintChart(JCChart chart);
}

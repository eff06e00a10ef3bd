// Stand-in for the JClass chart library (com.klg.jclass.chart): a small working Swing chart.
package com.klg.jclass.chart;

/** Bar layout: width of a cluster in percent of its slot and overlap of its bars in percent. */
public class JCBarChartFormat {
    private int clusterWidth = 80;
    private int clusterOverlap = 0;

    public int getClusterWidth() { return clusterWidth; }
    public void setClusterWidth(int w) { clusterWidth = Math.max(1, Math.min(100, w)); }
    public int getClusterOverlap() { return clusterOverlap; }
    public void setClusterOverlap(int o) { clusterOverlap = Math.max(-100, Math.min(100, o)); }
}

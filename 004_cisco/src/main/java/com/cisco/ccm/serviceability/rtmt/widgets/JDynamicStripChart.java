package com.cisco.ccm.serviceability.rtmt.widgets;

import java.awt.Dimension;

/**
 * Strip chart: a line plot whose points scroll to the left as new samples come in from its
 * JDynamicStripChartSource. The Y axis gets an empty title, so setYAxisPercentage can place it.
 */
public class JDynamicStripChart extends JDynamicChart {

    public JDynamicStripChart(Dimension dim, String strHeader) {
        super(dim, strHeader, "");
    }

    public JDynamicStripChart(Dimension dim, String strHeader, String yAxisText) {
        super(dim, strHeader, yAxisText);
    }

    /** Line plot. */
    protected int getChartType() {
        return 0;
    }
}

package com.cisco.ccm.serviceability.rtmt.widgets;

/**
 * Data of a strip chart: a fixed window of points per series that scrolls as the observed
 * poller delivers new values (see JDynamicChartSource.update).
 */
public class JDynamicStripChartSource extends JDynamicChartSource {

    /**
     * @param chart chart showing this data
     * @param nSeries number of series
     * @param sSeries series labels
     * @param numberOfPoints points kept per series
     * @param title name of the data
     * @param pollingInterval seconds between samples
     */
    public JDynamicStripChartSource(JDynamicChart chart, int nSeries, String[] sSeries,
            int numberOfPoints, String title, int pollingInterval) {
        // All behaviour, including the points kept and the polling interval, comes from
        // JDynamicChartSource.
        super(chart, nSeries, sSeries, numberOfPoints, title, pollingInterval);
    }
}

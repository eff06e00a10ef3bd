package com.cisco.ccm.serviceability.rtmt.widgets;

import java.awt.Dimension;
import java.awt.event.KeyEvent;

/**
 * Strip chart: a line plot whose points scroll to the left as new samples come in from its
 * JDynamicStripChartSource. The Y axis gets an empty title, so setYAxisPercentage can place it.
 * The key "r" on the chart resets it to the optimum view (axes back to the bounds of the data).
 */
public class JDynamicStripChart extends JDynamicChart {

    public JDynamicStripChart(Dimension dim, String strHeader) {
        this(dim, strHeader, "");
    }

    public JDynamicStripChart(Dimension dim, String strHeader, String yAxisText) {
        super(dim, strHeader, yAxisText);
        // The chart component listens for its own keys, so "r" acts only while the chart has
        // focus.
        getChart().addKeyListener(this);
    }

    public void keyPressed(KeyEvent e) {
        // The key character is compared, so an uppercase R, from Shift or Caps Lock, does not
        // reset.
        if (e.getKeyChar() == 'r') {
            getChart().reset();
        }
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    /** Line plot. */
    protected int getChartType() {
        return 0;
    }
}

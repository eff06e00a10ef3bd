// Stand-in for the JClass chart library (com.klg.jclass.chart): a small working Swing chart.
package com.klg.jclass.chart;

import java.util.EventObject;

/** A change the user made on a chart (for example a zoom of an axis). */
public class JCChartEvent extends EventObject {
    private final JCAxis axis;

    public JCChartEvent(JCChart chart, JCAxis axis) {
        super(chart);
        this.axis = axis;
    }

    public JCAxis getAxis() {
        return axis;
    }
}

// Stand-in for the JClass chart library (com.klg.jclass.chart): a small working Swing chart.
package com.klg.jclass.chart;

/** Makes the text of an axis label for a value. */
public interface JCLabelGenerator {
    Object makeLabel(double value, int precision);
}

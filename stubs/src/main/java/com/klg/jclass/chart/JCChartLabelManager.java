// Stand-in for the JClass chart library (com.klg.jclass.chart): a small working Swing chart.
package com.klg.jclass.chart;

import java.util.ArrayList;
import java.util.List;

/** The labels of one chart. */
public class JCChartLabelManager {
    private final JCChart chart;
    private final List<JCChartLabel> labels = new ArrayList<JCChartLabel>();

    JCChartLabelManager(JCChart chart) {
        this.chart = chart;
    }

    public void addChartLabel(JCChartLabel label) {
        if (!labels.contains(label)) {
            labels.add(label);
        }
        chart.repaint();
    }

    public void removeChartLabel(JCChartLabel label) {
        labels.remove(label);
        chart.repaint();
    }

    public List<JCChartLabel> getChartLabels() {
        return labels;
    }
}

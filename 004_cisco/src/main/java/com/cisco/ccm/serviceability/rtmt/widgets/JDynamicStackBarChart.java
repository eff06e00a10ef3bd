/*
 * Subclass of JDynamicStripChart that keeps its constructor and supplies chart type 12 for the
 * base chart.
 */
package com.cisco.ccm.serviceability.rtmt.widgets;

import java.awt.Dimension;

public class JDynamicStackBarChart extends JDynamicStripChart {
    
    public JDynamicStackBarChart(Dimension dim, String strHeader) {
        super(dim, strHeader);
    }  
    

	protected int getChartType() {
		return 12;
	}
}

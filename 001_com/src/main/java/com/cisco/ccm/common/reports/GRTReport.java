/*
 * Root XML element named GRTReport, printed in indented form.
 */
package com.cisco.ccm.common.reports;

import org.apache.ecs.xml.XML;

public class GRTReport extends XML {
	public GRTReport() {
		super("GRTReport");
		setPrettyPrint(true);
	}
}

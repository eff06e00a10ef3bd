/*
 * Builds a pretty-printed XML element named GRTSource for report output.
 */
package com.cisco.ccm.common.reports;

import org.apache.ecs.xml.XML;

public class GRTSource extends XML {
	
	public GRTSource () {
		super ("GRTSource");
		this.setPrettyPrint(true);
	}

}

/*
 * A TraceObject whose label is fixed as "View Real Time Data".
 */
package com.cisco.ccm.serviceability.rtmt.tct;

class TraceViewRealTimeDataObject extends TraceObject{
	TraceViewRealTimeDataObject(){
		super("View Real Time Data");
	}
}

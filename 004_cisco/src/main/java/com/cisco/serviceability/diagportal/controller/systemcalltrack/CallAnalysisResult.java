/*
 * Read-only view of one call's analysis, pairing the upstream and downstream legs with their
 * protocol type, call reference, start and end times, and whether a call server was found and
 * analysis completed.
 */
package com.cisco.serviceability.diagportal.controller.systemcalltrack;

import com.cisco.serviceability.diagportal.deviceservices.Constants.CallProtocolType;

public interface CallAnalysisResult {
	
	public CallProtocolType getUpstreamProtocolType();
	
	public CallProtocolType getDownstreamProtocolType();
	
	public String getUpstreamCallRef();
	
	public String getDownstreamCallRef();
	
	public Long getUpstreamStartTime();
	
	public Long getUpstreamEndTime();
	
	public Long getDownstreamStartTime();
	
	public Long getDownstreamEndTime();
	
	public boolean isCallServerFound();
	
	public boolean isAnalysisComplete();

}

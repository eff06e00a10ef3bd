/*
 * Immutable holder that implements CallAnalysisResult: all ten values are set once through the
 * constructor and only read back through the getters. No setters exist, so a result cannot change
 * after it is built. Any value may be null, since the constructor stores each argument as given.
 */
package com.cisco.serviceability.diagportal.controller.systemcalltrack;

import com.cisco.serviceability.diagportal.deviceservices.Constants.CallProtocolType;

public class CallAnalysisResultImpl implements CallAnalysisResult {
	
    private CallProtocolType upstreamProtocolType = null;
    private CallProtocolType downstreamProtocolType = null;
    private String upstreamCallRef = null;
    private String downstreamCallRef = null;
    private Long upstreamStartTime = null;
    private Long upstreamEndTime = null;
    private Long downstreamStartTime = null;
    private Long downstreamEndTime = null;
    private boolean CallServerFound = false;
    private boolean AnalysisComplete = false;
    
    /**
     * Argument order groups each leg's type with its call reference (upstream type, upstream ref,
     * downstream type, downstream ref) and differs from the field order. Callers must pass them in
     * this order, or the legs are silently mixed.
     */
    public CallAnalysisResultImpl(CallProtocolType upstreamProtocolType, String upstreamCallRef, 
    		CallProtocolType downstreamProtocolType, String downstreamCallRef, Long upstreamStartTime, Long upstreamEndTime, 
    		Long downstreamStartTime, Long downstreamEndTime, boolean found, boolean complete) {
    	
        this.upstreamProtocolType = upstreamProtocolType;
        this.downstreamProtocolType = downstreamProtocolType;
        this.upstreamCallRef = upstreamCallRef;
        this.downstreamCallRef = downstreamCallRef;
        this.upstreamStartTime = upstreamStartTime;
        this.upstreamEndTime = upstreamEndTime;
        this.downstreamStartTime = downstreamStartTime;
        this.downstreamEndTime = downstreamEndTime;
        // found and complete map to isCallServerFound and isAnalysisComplete, and default to
        // false.
        this.CallServerFound = found;
        this.AnalysisComplete = complete;
    }

	public CallProtocolType getUpstreamProtocolType() {
		return upstreamProtocolType;
	}

	public CallProtocolType getDownstreamProtocolType() {
		return downstreamProtocolType;
	}

	public String getUpstreamCallRef() {
		return upstreamCallRef;
	}

	public String getDownstreamCallRef() {
		return downstreamCallRef;
	}

	public Long getUpstreamStartTime() {
		return upstreamStartTime;
	}

	public Long getUpstreamEndTime() {
		return upstreamEndTime;
	}

	public Long getDownstreamStartTime() {
		return downstreamStartTime;
	}

	public Long getDownstreamEndTime() {
		return downstreamEndTime;
	}

	public boolean isCallServerFound() {
		return CallServerFound;
	}

	public boolean isAnalysisComplete() {
		return AnalysisComplete;
	}

}

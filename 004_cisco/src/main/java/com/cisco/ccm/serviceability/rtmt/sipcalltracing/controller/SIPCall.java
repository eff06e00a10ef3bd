/*
 * Exposes the recorded details of one SIP call, with a static Factory that builds the SIPCallImpl
 * implementation.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller;

public interface SIPCall {
	
	 public String getStartTimeAsString();
	  public String getCallingDN();
	  public String getOrigCalledDN();
	  public String getFinalCalledDN();
	  public String getCallingCI();
	  public String getCalledCI();

	  public String getErrorCode();
	  public String getCallingDeviceName();
	  public String getCalledDeviceName();
	  public String getLogFileLocation();
	  public String getNodeName();

	  public void setErrorCode(String errorCode);
	  public static class Factory {
		    
	    /**
	     * Arguments are passed positionally to the SIPCallImpl constructor; afterwards only the
	     * error code can be changed, through setErrorCode.
	     */
	    public static SIPCall newSIPCallImpl(String callingDeviceName,String calledDeviceName,String callingDn,
                                               String fwdCalledDN, String origCalledDN,
	    		                           String callingCI,String calledCI,
                                               String callStartTime, String node, String logFilePath, String code) {
	      return  (new SIPCallImpl(callingDeviceName,calledDeviceName,callingDn,fwdCalledDN,origCalledDN,callingCI,calledCI,callStartTime,node,logFilePath,code));
	    }
	  }
}

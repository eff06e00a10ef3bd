/*
 * Stores the fields of one SIP call as given at construction and returns them unchanged; only the
 * error code can be replaced afterwards.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller;

public class SIPCallImpl implements SIPCall {
	private String callingDeviceName;
	private String calledDeviceName;
	private String callingDN;
	private String origCalledDN;
	private String finalCalledDN;
	private String callingCI;
	private String calledCI;
	private String nodeName;
	private String logFilePath;
	/**
	 * Start time as text. SDIQueryCriteria.getSDIQueryForSIPCall parses it with the pattern
	 * yyyy/MM/dd HH:mm:ss.S, and a different format makes that method return null.
	 */
	private String startTimeAsString;
	private String errorCode;

	/**
	 * No argument is checked, so null values are stored and returned as given.
	 */
	public SIPCallImpl(String callingDeviceName, String calledDeviceName, String callingDN, String origCalledDN, String finalCalledDN, String callingCI, String calledCI, String startTimeAsString, String nodeName, String logFilePath, String errorCode)
	{
		this.callingDeviceName = callingDeviceName;
		this.calledDeviceName = calledDeviceName;
		this.callingDN = callingDN;
		this.origCalledDN = origCalledDN;
		this.finalCalledDN = finalCalledDN;
		this.calledCI = calledCI;
		this.callingCI = callingCI;

		this.nodeName = nodeName;
		this.startTimeAsString = startTimeAsString;
		this.logFilePath = logFilePath;
		this.errorCode = errorCode;
	}

	public String getStartTimeAsString()
	{
		return startTimeAsString;
	}

	public String getOrigCalledDN()
	{
		return origCalledDN;
	}
	public String getFinalCalledDN()
	{
		return finalCalledDN;
	}
	public String getCallingDN()
	{
		return callingDN;
	}

	public String getCalledCI()
	{
		return calledCI;
	}

	public String getCallingCI()
	{
		return callingCI;
	}

	public String getCallingDeviceName()
	{
		return callingDeviceName;
	}

	public String getCalledDeviceName()
	{
		return calledDeviceName;
	}

	public String getLogFileLocation()
	{
		return logFilePath;
	}
	
      public String getNodeName()
      {
         return nodeName;
      }

	public String getErrorCode()
	{
		return errorCode;
	}



	/**
	 * The only mutator, so code holding a SIPCall can record a changed error code without building
	 * a new call.
	 */
	public void setErrorCode(String errorCode)
	{
		this.errorCode = errorCode;
	}


}

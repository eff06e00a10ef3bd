package com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller;

/**
 * Checked exception for failures while searching or parsing trace logs.
 */
public class TraceLogException extends Exception
{
	public TraceLogException(String msgFile)
	{
		super(msgFile);	//if custom message is needed to be returned on .getMessage() , should use this 
	}
}

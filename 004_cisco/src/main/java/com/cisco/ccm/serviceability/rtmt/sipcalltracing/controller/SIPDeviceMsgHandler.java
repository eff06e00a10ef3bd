/*
 * Declares a single callback for analysing a SIP device message.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller;

public interface SIPDeviceMsgHandler 
{
	public void analyzeSIPDeviceMessage();
}

/*
 * Creates a TraceObject by passing the name "Audit Logs" to the superclass constructor.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

class TraceAuditLogsObject extends TraceObject
{
	TraceAuditLogsObject()
	{
		super("Audit Logs");
	}
}

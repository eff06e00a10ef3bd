/*
 * Creates a TraceObject by passing the name "Collect Files" to the superclass constructor.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

/**
 * Creates a TraceObject by passing the name "Collect Crash Dump" to the superclass constructor.
 */
class TraceCoreFileObject extends TraceObject
{
	TraceCoreFileObject()
	{
		super("Collect Crash Dump");
	}
}

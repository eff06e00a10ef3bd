package com.cisco.ccm.serviceability.rtmt.tct;

/**
 * Trace selection labelled "Collect Files".
 */
class TraceCollectObject extends TraceObject
{
	TraceCollectObject()
	{
		super("Collect Files");
	}
}

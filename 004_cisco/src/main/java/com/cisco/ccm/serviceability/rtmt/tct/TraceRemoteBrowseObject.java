package com.cisco.ccm.serviceability.rtmt.tct;

/**
 * Trace selection labelled "Remote Browse": browse the trace files (or crash dumps) on the nodes
 * and download or open them.
 */
class TraceRemoteBrowseObject extends TraceObject
{
	/**
	 * All behaviour comes from TraceObject; this class only fixes the selection name.
	 */
	TraceRemoteBrowseObject()
	{
		// This name is also the key used in _monitorObjectTable.
		super("Remote Browse");
	}
}

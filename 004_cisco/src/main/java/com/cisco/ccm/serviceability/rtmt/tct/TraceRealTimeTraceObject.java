package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.MonitorObject;

/**
 * Parent node "Real Time Trace" of the trace tree; its children (View Real Time Data, Monitor
 * User Event) do the work, so opening this node itself does nothing.
 */
class TraceRealTimeTraceObject extends MonitorObject
{
	/**
	 * Adds no behaviour over MonitorObject; the node only groups its children under this name.
	 */
	TraceRealTimeTraceObject()
	{
		// This name is also the key used in _monitorObjectTable.
		super("Real Time Trace");
	}
}

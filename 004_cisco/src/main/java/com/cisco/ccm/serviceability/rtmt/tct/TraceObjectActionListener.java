/*
 * Callback contract for obtaining the monitor panel that shows a given trace object.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.MonitorPanel;

import java.util.EventListener;

interface TraceObjectActionListener extends EventListener {
	MonitorPanel addTraceObjectMonitorPanel(TraceObject monitorObject);
}

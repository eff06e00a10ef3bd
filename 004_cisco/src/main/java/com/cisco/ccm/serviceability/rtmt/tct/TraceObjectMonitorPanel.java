/*
 * Monitor panel that holds one TraceObject; addTraceObjectMonitor stores it and revalidates the
 * layout. The panel saves no state: serialize returns an empty string, and deserialize ignores its
 * arguments and returns the panel itself.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.MonitorPanel;
import com.cisco.ccm.serviceability.rtmt.ui.MonitorTabPane;

import org.w3c.dom.Node;

public class TraceObjectMonitorPanel extends MonitorPanel {
	TraceObject _traceObject;
	boolean _isPopulated = false;

	public TraceObjectMonitorPanel(MonitorTabPane parent) {
		super(parent);
	}

	public void addTraceObjectMonitor(TraceObject monitorObject) {
		_traceObject = monitorObject;
		validate();
	}

	public String serialize() {
		return "";
	}

	public Object deserialize(Node methodNode, String version)
			throws Exception {
		return (Object) this;
	}
}

/*
 * Callback through which a device monitor panel is created for a device and its peers.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.util.EventListener;
import java.util.Vector;

public interface DeviceActionListener extends EventListener
{
	public DeviceMonitorPanel addDeviceMonitorPanel( DeviceMonitorObject obj, Vector peers );
}

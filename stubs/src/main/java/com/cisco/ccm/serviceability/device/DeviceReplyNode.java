// Stand-in for the serviceability library's per-server part of a device query reply.
package com.cisco.ccm.serviceability.device;

import java.util.Vector;

/**
 * The devices one server (call manager) reported.
 */
public class DeviceReplyNode {

    private final String host;
    private final Vector<DeviceStatus> devices = new Vector<DeviceStatus>();

    public DeviceReplyNode(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public Vector<DeviceStatus> getDevices() {
        return devices;
    }
}

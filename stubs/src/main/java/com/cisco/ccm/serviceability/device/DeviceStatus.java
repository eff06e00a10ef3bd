// Stand-in for the serviceability library's real-time status of one device (as the real-time
// information service reports it).
package com.cisco.ccm.serviceability.device;

import java.util.ArrayList;
import java.util.List;

/**
 * The real-time status of one device: its name, registration status (0 unknown, 1 registered,
 * 2 unregistered, 3 rejected, ...), the call manager it is registered with, its addresses, its
 * firmware loads and their download, and, for a SIP trunk, the trunk's state and remote peers.
 * A new status is empty (status 0, nothing known).
 */
public class DeviceStatus {

    /** The state of one remote peer of a SIP trunk. */
    public static class RemotePeer {

        private String remotePeerIP;
        private int remotePeerPort;
        private long remotePeerStatus;
        private String remotePeerTimeStamp;
        private String remotePeerStatusReason;

        public String getRemotePeerIP() { return remotePeerIP; }
        public void setRemotePeerIP(String remotePeerIP) { this.remotePeerIP = remotePeerIP; }
        public int getRemotePeerPort() { return remotePeerPort; }
        public void setRemotePeerPort(int remotePeerPort) { this.remotePeerPort = remotePeerPort; }
        /** 0 down, 1 up. */
        public long getRemotePeerStatus() { return remotePeerStatus; }
        public void setRemotePeerStatus(long remotePeerStatus) { this.remotePeerStatus = remotePeerStatus; }
        public String getRemotePeerTimeStamp() { return remotePeerTimeStamp; }
        public void setRemotePeerTimeStamp(String remotePeerTimeStamp) { this.remotePeerTimeStamp = remotePeerTimeStamp; }
        /** Why the peer is in its state (e.g. the reason it is down), or null. */
        public String getRemotePeerStatusReason() { return remotePeerStatusReason; }
        public void setRemotePeerStatusReason(String remotePeerStatusReason) { this.remotePeerStatusReason = remotePeerStatusReason; }

        @Override
        public String toString() {
            return remotePeerIP + ":" + remotePeerPort + " status=" + remotePeerStatus;
        }
    }

    /** The state of a SIP trunk: how long it is in that state, the share of peers up, its peers. */
    public static class SIPTrunk {

        private String duration;
        private String percentage;
        private final List<RemotePeer> remotePeers = new ArrayList<RemotePeer>();

        public String getDuration() { return duration; }
        public void setDuration(String duration) { this.duration = duration; }
        public String getPercentage() { return percentage; }
        public void setPercentage(String percentage) { this.percentage = percentage; }
        public List<RemotePeer> getRemotePeers() { return remotePeers; }
    }

    private String name;
    private long status;
    private String cmName;
    private String ipAddr;
    private String ipv6Addr;
    private String loadId;
    private String activeLoadId;
    private String inactiveLoadId;
    private String requestedLoadId;
    private int dnldStatus;
    private String dnldServer;
    private String dnldFailReason;
    private SIPTrunk sipTrunk;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public long getStatus() { return status; }
    public void setStatus(long status) { this.status = status; }
    public String getCmName() { return cmName; }
    public void setCmName(String cmName) { this.cmName = cmName; }
    public String getIpAddr() { return ipAddr; }
    public void setIpAddr(String ipAddr) { this.ipAddr = ipAddr; }
    public String getIpv6Addr() { return ipv6Addr; }
    public void setIpv6Addr(String ipv6Addr) { this.ipv6Addr = ipv6Addr; }
    public String getLoadId() { return loadId; }
    public void setLoadId(String loadId) { this.loadId = loadId; }
    public String getActiveLoadId() { return activeLoadId; }
    public void setActiveLoadId(String activeLoadId) { this.activeLoadId = activeLoadId; }
    public String getInactiveLoadId() { return inactiveLoadId; }
    public void setInactiveLoadId(String inactiveLoadId) { this.inactiveLoadId = inactiveLoadId; }
    public String getRequestedLoadId() { return requestedLoadId; }
    public void setRequestedLoadId(String requestedLoadId) { this.requestedLoadId = requestedLoadId; }
    public int getDnldStatus() { return dnldStatus; }
    public void setDnldStatus(int dnldStatus) { this.dnldStatus = dnldStatus; }
    public String getDnldServer() { return dnldServer; }
    public void setDnldServer(String dnldServer) { this.dnldServer = dnldServer; }
    public String getDnldFailReason() { return dnldFailReason; }
    public void setDnldFailReason(String dnldFailReason) { this.dnldFailReason = dnldFailReason; }
    public SIPTrunk getSipTrunk() { return sipTrunk; }
    public void setSipTrunk(SIPTrunk sipTrunk) { this.sipTrunk = sipTrunk; }

    @Override
    public String toString() {
        return "DeviceStatus[" + name + " status=" + status + " cm=" + cmName + " ip=" + ipAddr + "]";
    }
}

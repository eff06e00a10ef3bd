// Stand-in for the platform API of the appliance operating system: a network device of this machine and its settings.
package com.cisco.vos.platform.api.element;

public class NetworkDevice implements java.io.Serializable {

    private static final long serialVersionUID = 1L;
    private String name;
    private boolean status;
    private String ipAddress;
    private String ipMask;
    private String gateway;
    private String macAddress;
    private String mtu;
    private String queueLength;
    private String linkDetection;
    private String primaryDNS;
    private String secondaryDNS;
    private String dnsOptions;
    private String domain;
    private NetworkDeviceStatistics receivedStats;
    private NetworkDeviceStatistics transmittedStats;

    public NetworkDevice() {
    }

    public NetworkDevice(String name, boolean status, String ipAddress, String ipMask, String gateway, String macAddress, String mtu, String queueLength, String linkDetection, String primaryDNS, String secondaryDNS, String dnsOptions, String domain, NetworkDeviceStatistics receivedStats, NetworkDeviceStatistics transmittedStats) {
        this.name = name;
        this.status = status;
        this.ipAddress = ipAddress;
        this.ipMask = ipMask;
        this.gateway = gateway;
        this.macAddress = macAddress;
        this.mtu = mtu;
        this.queueLength = queueLength;
        this.linkDetection = linkDetection;
        this.primaryDNS = primaryDNS;
        this.secondaryDNS = secondaryDNS;
        this.dnsOptions = dnsOptions;
        this.domain = domain;
        this.receivedStats = receivedStats;
        this.transmittedStats = transmittedStats;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getIpMask() {
        return ipMask;
    }

    public void setIpMask(String ipMask) {
        this.ipMask = ipMask;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getMtu() {
        return mtu;
    }

    public void setMtu(String mtu) {
        this.mtu = mtu;
    }

    public String getQueueLength() {
        return queueLength;
    }

    public void setQueueLength(String queueLength) {
        this.queueLength = queueLength;
    }

    public String getLinkDetection() {
        return linkDetection;
    }

    public void setLinkDetection(String linkDetection) {
        this.linkDetection = linkDetection;
    }

    public String getPrimaryDNS() {
        return primaryDNS;
    }

    public void setPrimaryDNS(String primaryDNS) {
        this.primaryDNS = primaryDNS;
    }

    public String getSecondaryDNS() {
        return secondaryDNS;
    }

    public void setSecondaryDNS(String secondaryDNS) {
        this.secondaryDNS = secondaryDNS;
    }

    public String getDnsOptions() {
        return dnsOptions;
    }

    public void setDnsOptions(String dnsOptions) {
        this.dnsOptions = dnsOptions;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public NetworkDeviceStatistics getReceivedStats() {
        return receivedStats;
    }

    public void setReceivedStats(NetworkDeviceStatistics receivedStats) {
        this.receivedStats = receivedStats;
    }

    public NetworkDeviceStatistics getTransmittedStats() {
        return transmittedStats;
    }

    public void setTransmittedStats(NetworkDeviceStatistics transmittedStats) {
        this.transmittedStats = transmittedStats;
    }
}

// Stand-in for the smart license manager's transport settings record.
package com.cisco.ccm.slm.dto;

/**
 * How the license manager reaches the licensing service: transport type, URLs, proxy, privacy.
 */
public class SlmServerData {

    private int mtkSlmTransport;
    private String mTransportURL;
    private String mTransportGatewayURL;
    private String mProxyHostNameorIP;
    private String mProxyPort;
    private boolean privacyEnabled;

    public int getMtkSlmTransport() { return mtkSlmTransport; }
    public void setMtkSlmTransport(int mtkSlmTransport) { this.mtkSlmTransport = mtkSlmTransport; }
    public String getmTransportURL() { return mTransportURL; }
    public void setmTransportURL(String mTransportURL) { this.mTransportURL = mTransportURL; }
    public String getmTransportGatewayURL() { return mTransportGatewayURL; }
    public void setmTransportGatewayURL(String mTransportGatewayURL) { this.mTransportGatewayURL = mTransportGatewayURL; }
    public String getmProxyHostNameorIP() { return mProxyHostNameorIP; }
    public void setmProxyHostNameorIP(String mProxyHostNameorIP) { this.mProxyHostNameorIP = mProxyHostNameorIP; }
    public String getmProxyPort() { return mProxyPort; }
    public void setmProxyPort(String mProxyPort) { this.mProxyPort = mProxyPort; }
    public boolean isPrivacyEnabled() { return privacyEnabled; }
    public void setPrivacyEnabled(boolean privacyEnabled) { this.privacyEnabled = privacyEnabled; }
}

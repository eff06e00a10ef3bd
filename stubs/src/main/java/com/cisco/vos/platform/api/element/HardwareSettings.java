// Stand-in for the platform API of the appliance operating system: firmware and BIOS of this machine.
package com.cisco.vos.platform.api.element;

public class HardwareSettings implements java.io.Serializable {

    private static final long serialVersionUID = 1L;
    private String firmwareVer;
    private String BIOSInfo;
    private boolean writeCacheDisabled;

    public HardwareSettings() {
    }

    public HardwareSettings(String firmwareVer, String BIOSInfo, boolean writeCacheDisabled) {
        this.firmwareVer = firmwareVer;
        this.BIOSInfo = BIOSInfo;
        this.writeCacheDisabled = writeCacheDisabled;
    }

    public boolean isWriteCacheDisabled() {
        return writeCacheDisabled;
    }

    public String getFirmwareVer() {
        return firmwareVer;
    }

    public void setFirmwareVer(String firmwareVer) {
        this.firmwareVer = firmwareVer;
    }

    public String getBIOSInfo() {
        return BIOSInfo;
    }

    public void setBIOSInfo(String BIOSInfo) {
        this.BIOSInfo = BIOSInfo;
    }
}

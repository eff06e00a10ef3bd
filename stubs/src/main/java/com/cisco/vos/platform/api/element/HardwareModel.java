// Stand-in for the platform API of the appliance operating system: the hardware model of this machine.
package com.cisco.vos.platform.api.element;

public class HardwareModel implements java.io.Serializable {

    private static final long serialVersionUID = 1L;
    private String model;
    private String serialNumber;
    private String objectId;
    private boolean supportedHardware;
    private boolean virtualMachine;

    public HardwareModel() {
    }

    public HardwareModel(String model, String serialNumber, String objectId, boolean supportedHardware, boolean virtualMachine) {
        this.model = model;
        this.serialNumber = serialNumber;
        this.objectId = objectId;
        this.supportedHardware = supportedHardware;
        this.virtualMachine = virtualMachine;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public boolean isSupportedHardware() {
        return supportedHardware;
    }

    public void setSupportedHardware(boolean supportedHardware) {
        this.supportedHardware = supportedHardware;
    }

    public boolean isVirtualMachine() {
        return virtualMachine;
    }

    public void setVirtualMachine(boolean virtualMachine) {
        this.virtualMachine = virtualMachine;
    }
}

// Stand-in for the diagnostic portal SOAP service client (com.cisco.serviceability.soap.DPService), which no registry serves.
package com.cisco.serviceability.soap.DPService;

/** A component of a device that a job works on, with the trace level to set and the one it had before. */
public class Dpdevicejobcomponent extends BaseDiagObject {

    private static final long serialVersionUID = 1L;

    private String fkDPJob;
    private String fkDPDevice;
    private String componentPath;
    private String customCookieString;
    private int tkDPWebProtocol;
    private Integer tkDPTraceLevel;
    private Integer tkDPTraceLevel_Previous;
    private boolean isTraceComponent;
    private boolean isLogCollectable;

    public Dpdevicejobcomponent() {
    }

    public String getFkDPJob() {
        return fkDPJob;
    }

    public void setFkDPJob(String fkDPJob) {
        this.fkDPJob = fkDPJob;
    }

    public String getFkDPDevice() {
        return fkDPDevice;
    }

    public void setFkDPDevice(String fkDPDevice) {
        this.fkDPDevice = fkDPDevice;
    }

    public String getComponentPath() {
        return componentPath;
    }

    public void setComponentPath(String componentPath) {
        this.componentPath = componentPath;
    }

    public String getCustomCookieString() {
        return customCookieString;
    }

    public void setCustomCookieString(String customCookieString) {
        this.customCookieString = customCookieString;
    }

    public int getTkDPWebProtocol() {
        return tkDPWebProtocol;
    }

    public void setTkDPWebProtocol(int tkDPWebProtocol) {
        this.tkDPWebProtocol = tkDPWebProtocol;
    }

    public Integer getTkDPTraceLevel() {
        return tkDPTraceLevel;
    }

    public void setTkDPTraceLevel(Integer tkDPTraceLevel) {
        this.tkDPTraceLevel = tkDPTraceLevel;
    }

    public Integer getTkDPTraceLevel_Previous() {
        return tkDPTraceLevel_Previous;
    }

    public void setTkDPTraceLevel_Previous(Integer tkDPTraceLevel_Previous) {
        this.tkDPTraceLevel_Previous = tkDPTraceLevel_Previous;
    }

    public boolean getIsTraceComponent() {
        return isTraceComponent;
    }

    public void setIsTraceComponent(boolean isTraceComponent) {
        this.isTraceComponent = isTraceComponent;
    }

    public boolean getIsLogCollectable() {
        return isLogCollectable;
    }

    public void setIsLogCollectable(boolean isLogCollectable) {
        this.isLogCollectable = isLogCollectable;
    }
}

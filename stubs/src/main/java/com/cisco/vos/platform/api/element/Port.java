// Stand-in for the platform API of the appliance operating system: a port this machine listens on.
package com.cisco.vos.platform.api.element;

public class Port implements java.io.Serializable {

    private static final long serialVersionUID = 1L;
    private String applicationName;
    private String protocol;
    private String port;
    private String type;
    private String translatedPort;
    private String status;
    private String portDescription;

    public Port() {
    }

    public Port(String applicationName, String protocol, String port, String type, String translatedPort, String status, String portDescription) {
        this.applicationName = applicationName;
        this.protocol = protocol;
        this.port = port;
        this.type = type;
        this.translatedPort = translatedPort;
        this.status = status;
        this.portDescription = portDescription;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTranslatedPort() {
        return translatedPort;
    }

    public void setTranslatedPort(String translatedPort) {
        this.translatedPort = translatedPort;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPortDescription() {
        return portDescription;
    }

    public void setPortDescription(String portDescription) {
        this.portDescription = portDescription;
    }
}

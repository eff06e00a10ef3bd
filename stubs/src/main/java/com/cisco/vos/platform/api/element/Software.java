// Stand-in for the platform API of the appliance operating system: an installed option of the software.
package com.cisco.vos.platform.api.element;

public class Software implements java.io.Serializable {

    private static final long serialVersionUID = 1L;
    private String name;
    private String version;

    public Software() {
    }

    public Software(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}

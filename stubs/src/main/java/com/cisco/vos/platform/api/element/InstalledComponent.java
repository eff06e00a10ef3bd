// Stand-in for the platform API of the appliance operating system: a web application installed on this machine.
package com.cisco.vos.platform.api.element;

public class InstalledComponent implements java.io.Serializable {

    private static final long serialVersionUID = 1L;
    private String displayName;
    private String version;
    private String id;
    private String adminUrl;

    public InstalledComponent() {
    }

    public InstalledComponent(String displayName, String version, String id, String adminUrl) {
        this.displayName = displayName;
        this.version = version;
        this.id = id;
        this.adminUrl = adminUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAdminUrl() {
        return adminUrl;
    }

    public void setAdminUrl(String adminUrl) {
        this.adminUrl = adminUrl;
    }
}

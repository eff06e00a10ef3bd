// Stand-in for the platform API of the appliance operating system: the operating system of this machine.
package com.cisco.vos.platform.api.element;

public class OperatingSystem implements java.io.Serializable {

    private static final long serialVersionUID = 1L;
    private String name;
    private String version;
    private String locale;
    private OperatingSystemStatistics statistics;

    public OperatingSystem() {
    }

    public OperatingSystem(String name, String version, String locale, OperatingSystemStatistics statistics) {
        this.name = name;
        this.version = version;
        this.locale = locale;
        this.statistics = statistics;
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

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public OperatingSystemStatistics getStatistics() {
        return statistics;
    }

    public void setStatistics(OperatingSystemStatistics statistics) {
        this.statistics = statistics;
    }
}

package com.cisco.serviceability.diagportal.deviceservices;

/** A category of a device's configuration that can be downloaded (its name and description). */
public class ConfigCategoryComponent {

    private final String name;

    private final String description;

    public ConfigCategoryComponent(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Only the name, so lists and error messages such as getConfigCategory's show the name alone.
     */
    public String toString() {
        return name;
    }
}

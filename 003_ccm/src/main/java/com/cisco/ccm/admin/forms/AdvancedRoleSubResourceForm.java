package com.cisco.ccm.admin.forms;

import java.io.Serializable;

/**
 * One sub-resource row of an advanced role page: the resource (its enum, localized name and
 * description), the input widget it is shown with and the permission the role grants on it.
 */
public class AdvancedRoleSubResourceForm implements Serializable {

    /**
     * Kept at 1 so forms serialized earlier still read back, as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The resource key is a long, unlike guiWidget and permission, which are plain ints.
     */
    private long resourceEnum;
    private String name;
    private String description;
    /**
     * The widget and permission codes are stored as given; nothing here checks their range.
     */
    private int guiWidget;
    private int permission;

    public long getResourceEnum() {
        return resourceEnum;
    }

    public void setResourceEnum(long resourceEnum) {
        this.resourceEnum = resourceEnum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getGuiWidget() {
        return guiWidget;
    }

    public void setGuiWidget(int guiWidget) {
        this.guiWidget = guiWidget;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }
}

/*
 * Holds one resource's access entry: its numeric enum, name, prefix and permission bit mask, plus
 * either a node name or an application enum/name pair, depending on which constructor built it.
 * MLA.getAccessInfo creates one entry per distinct resource enum. When another role grants the
 * same resource, it merges that grant into the stored mask through setPermission, so the
 * permission can change after construction.
 */
package com.cisco.ccm.admin.beans;

public class MLAAccess {

    private int resourceEnum, appEnum;
    private int permission;
    private String resourceName, nodeName, prefix;
    private String appName;

    /**
     * With this constructor, appEnum stays 0 and appName stays null.
     */
    public MLAAccess(int _resEnum, String _resName, String _node, String _prefix, int _rights) {
        resourceEnum = _resEnum;
        resourceName = _resName;
        nodeName = _node;
        prefix = _prefix;
        permission = _rights;
    }

    // Constructor variation that supports app enum/app name pair
    public MLAAccess(int _resEnum, String _resName, int _appEnum, String _appName, String _prefix, int _rights) {
        // With this constructor, nodeName stays null. MLA passes null for appName, so its entries
        // carry only appEnum.
        resourceEnum = _resEnum;
        resourceName = _resName;
        appEnum = _appEnum;
        appName = _appName;
        prefix = _prefix;
        permission = _rights;
    }

    public int getPermission() {
        return permission;
    }

    public String getNodeName() {
        return nodeName;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPermission(int p) {
        permission = p;
    }

    public void setNodeName(String node) {
        nodeName = node;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public int getResourceEnum() {
        return resourceEnum;
    }

    public void setResourceEnum(int resourceEnum) {
        this.resourceEnum = resourceEnum;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getAppEnum() {
        return appEnum;
    }

    public void setAppEnum(int appEnum) {
        this.appEnum = appEnum;
    }
}

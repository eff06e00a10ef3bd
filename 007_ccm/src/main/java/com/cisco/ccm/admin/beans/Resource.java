package com.cisco.ccm.admin.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * One resource with a numeric enum, names, and a list of privileges.
 */
public class Resource {

    private int theEnum;
    private String name;
    private String appName;
    private String resourcedescription;
    private List privileges = new ArrayList();

    public String getName() {
        return name;
    }

    public void setResourcedescription(String string) {
        resourcedescription = string;
    }

    public String getResourcedescription() {
        return resourcedescription;
    }

    public void setName(String string) {
        name = string;
    }

    public int getEnum() {
        return theEnum;
    }

    public void setEnum(int i) {
        theEnum = i;
    }

    public List getPrivileges() {
        return privileges;
    }

    /**
     * Pads the list with new Privilege objects until idx is in range. That makes the check below always
     * true, so null is never returned for idx >= 0. A negative idx skips the padding and makes get
     * throw.
     */
    public Privilege getPrivilege(int idx) {
        while (idx >= privileges.size()) {
            privileges.add(new Privilege());
        }
        if (idx < privileges.size()) {
            return (Privilege)privileges.get(idx);
        }
        return null;
    }

    /**
     * Replaces the list in the same way setPrivileges does. Both keep the caller's list rather
     * than a copy.
     */
    public void setPrivilege(List list) {
        privileges = list;
    }

    public String getAppName() {
        return this.appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPrivileges(List privileges) {
        this.privileges = privileges;
    }

}

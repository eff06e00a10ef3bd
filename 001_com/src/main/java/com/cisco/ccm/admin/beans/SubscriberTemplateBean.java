package com.cisco.ccm.admin.beans;

import java.io.Serializable;

/**
 * A subscriber template of a voice mail server: its display name and object id.
 */
public class SubscriberTemplateBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Both values are strings, and objectid is compared as text, never as a number.
     */
    private String displayname;
    private String objectid;

    public String getDisplayname() {
        return displayname;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    public String getObjectid() {
        return objectid;
    }

    public void setObjectid(String objectid) {
        this.objectid = objectid;
    }
}

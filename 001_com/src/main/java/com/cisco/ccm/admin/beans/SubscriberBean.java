/*
 * Holds a voice mail subscriber's details as six Strings, stored and returned as given, with no
 * checks and null until set.
 */
package com.cisco.ccm.admin.beans;

import java.io.Serializable;

/**
 * A voice mail subscriber of a user: alias, names, extension, the application server it is kept on and its object id there.
 */
public class SubscriberBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No uniqueness or format is enforced on alias; it is held like the names.
     */
    private String alias;
    private String firstname;
    private String lastname;
    /**
     * ext is text, so a leading zero survives: "0123" stays "0123", where an int would turn it
     * into 123.
     */
    private String ext;
    /**
     * fkappserver and subObjectId are plain Strings, and nothing here confirms that they match a
     * server or object that exists.
     */
    private String fkappserver;
    private String subObjectId;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getFkappserver() {
        return fkappserver;
    }

    public void setFkappserver(String fkappserver) {
        this.fkappserver = fkappserver;
    }

    public String getSubObjectId() {
        return subObjectId;
    }

    public void setSubObjectId(String subObjectId) {
        this.subObjectId = subObjectId;
    }
}

/*
 * Holds one row of AAR dial prefixes between two groups as plain Strings. Nothing is checked,
 * trimmed or converted, and each field is null until its setter runs.
 */
package com.cisco.ccm.admin.beans;

import java.io.Serializable;

/**
 * The AAR dial prefixes between two AAR groups, one for each direction, with the groups' pkids and names.
 */
public class AARGroupDialPrefixMatrix implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized copies readable while the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The from_ fields describe one group and the to_ fields the other. Under the JavaBeans naming
     * rules, the underscore names carry into the property names, so getFrom_pkid exposes a
     * property called from_pkid.
     */
    private String from_pkid;
    private String from_name;
    private String from_dialprefix;
    private String to_pkid;
    private String to_name;
    private String to_dialprefix;

    public String getFrom_pkid() {
        return from_pkid;
    }

    public void setFrom_pkid(String from_pkid) {
        this.from_pkid = from_pkid;
    }

    public String getFrom_name() {
        return from_name;
    }

    public void setFrom_name(String from_name) {
        this.from_name = from_name;
    }

    public String getFrom_dialprefix() {
        return from_dialprefix;
    }

    public void setFrom_dialprefix(String from_dialprefix) {
        this.from_dialprefix = from_dialprefix;
    }

    public String getTo_pkid() {
        return to_pkid;
    }

    public void setTo_pkid(String to_pkid) {
        this.to_pkid = to_pkid;
    }

    public String getTo_name() {
        return to_name;
    }

    public void setTo_name(String to_name) {
        this.to_name = to_name;
    }

    public String getTo_dialprefix() {
        return to_dialprefix;
    }

    public void setTo_dialprefix(String to_dialprefix) {
        this.to_dialprefix = to_dialprefix;
    }
}

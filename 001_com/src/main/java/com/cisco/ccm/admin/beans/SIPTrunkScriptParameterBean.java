/*
 * Holds one script parameter as a name and value pair of Strings, stored and returned as given; an
 * empty or null name is not rejected here.
 */
package com.cisco.ccm.admin.beans;

import java.io.Serializable;

/**
 * One name=value parameter of a SIP trunk's normalization script.
 */
public class SIPTrunkScriptParameterBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

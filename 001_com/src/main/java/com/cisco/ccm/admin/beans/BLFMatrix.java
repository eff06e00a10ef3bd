/*
 * Carries one busy lamp field speed dial row between the database and the pages. All nine fields
 * are Strings that are null until set, and the accessors neither check nor convert them.
 */
package com.cisco.ccm.admin.beans;

import java.io.Serializable;

/**
 * One busy lamp field speed dial of a device: the row (pkid), device, index, the monitored directory number (fknumplan, dnorpattern) or destination, its labels and whether call pickup is on.
 */
public class BLFMatrix implements Serializable {

    private static final long serialVersionUID = 1L;

    private String pkid;
    private String fkdevice;
    /**
     * blfindex is text, so ordering by String comparison is lexical and "10" sorts before "2".
     * Parse it to a number first when the button order matters.
     */
    private String blfindex;
    /**
     * fknumplan, dnorpattern and blfdestination are independent fields; the bean does not enforce
     * that only one target is filled.
     */
    private String fknumplan;
    private String dnorpattern;
    private String blfdestination;
    private String label;
    /**
     * label and labelascii are stored separately, and neither is derived from the other here.
     */
    private String labelascii;
    private String callpickup;

    public String getPkid() {
        return pkid;
    }

    public void setPkid(String pkid) {
        this.pkid = pkid;
    }

    public String getFkdevice() {
        return fkdevice;
    }

    public void setFkdevice(String fkdevice) {
        this.fkdevice = fkdevice;
    }

    public String getBlfindex() {
        return blfindex;
    }

    public void setBlfindex(String blfindex) {
        this.blfindex = blfindex;
    }

    public String getFknumplan() {
        return fknumplan;
    }

    public void setFknumplan(String fknumplan) {
        this.fknumplan = fknumplan;
    }

    public String getDnorpattern() {
        return dnorpattern;
    }

    public void setDnorpattern(String dnorpattern) {
        this.dnorpattern = dnorpattern;
    }

    public String getBlfdestination() {
        return blfdestination;
    }

    public void setBlfdestination(String blfdestination) {
        this.blfdestination = blfdestination;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabelascii() {
        return labelascii;
    }

    public void setLabelascii(String labelascii) {
        this.labelascii = labelascii;
    }

    public String getCallpickup() {
        return callpickup;
    }

    public void setCallpickup(String callpickup) {
        this.callpickup = callpickup;
    }
}

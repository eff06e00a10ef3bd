/*
 * Holds one device-defaults record as string fields plus a raw HashMap, with a getter and setter
 * for each field. No setter checks or converts its input, so any value, including null, is stored
 * as given and read back unchanged.
 */
package com.cisco.ccm.admin.beans;

import java.util.HashMap;

public final class DeviceDefaultsMatrix {

    public static final String DEFAULTS = "defaults";
    private String pkid;
    private String tkmodel;
    private String tkmodelstring;
    private String loadinformation;
    private String fkdevicepool;
    private String fkphonetemplate;
    private String tkdeviceprotocol;
    private String tkdeviceprotocolstring;
    private String tkclass;
    /**
     * Raw HashMap with no key or value types enforced, so callers must cast what they read from
     * it.
     */
    private HashMap hm;
    private String affecteddevice;

    public void setPkid(String _pkid) {
        pkid = _pkid;
    }

    public String getPkid() {
        return pkid;
    }

    public String getTkmodel() {
        return tkmodel;
    }

    public void setTkmodel(String _input) {
        tkmodel = _input;
    }

    public String getTkmodelstring() {
        return tkmodelstring;
    }

    public void setTkmodelstring(String _input) {
        tkmodelstring = _input;
    }

    public String getFkdevicepool() {
        return fkdevicepool;
    }

    public void setFkdevicepool(String _input) {
        fkdevicepool = _input;
    }

    public String getLoadinformation() {
        return loadinformation;
    }

    public void setLoadinformation(String _input) {
        loadinformation = _input;
    }

    public String getFkphonetemplate() {
        return fkphonetemplate;
    }

    public void setFkphonetemplate(String _input) {
        fkphonetemplate = _input;
    }

    public String getTkdeviceprotocol() {
        return tkdeviceprotocol;
    }

    public void setTkdeviceprotocol(String _input) {
        tkdeviceprotocol = _input;
    }

    public String getTkdeviceprotocolstring() {
        return tkdeviceprotocolstring;
    }

    public void setTkdeviceprotocolstring(String _input) {
        tkdeviceprotocolstring = _input;
    }

    public void setTkclass(String _input) {
        tkclass = _input;
    }

    public String getTkclass() {
        return tkclass;
    }

    /**
     * Stores the caller's map reference rather than a copy, so later changes the caller makes to
     * that map show through getHm.
     */
    public void setHm(HashMap _hm) {
        hm = _hm;
    }

    public HashMap getHm() {
        return hm;
    }

    public void setAffecteddevice(String _affecteddevice) {
        affecteddevice = _affecteddevice;
    }

    public String getAffecteddevice() {
        return affecteddevice;
    }
}

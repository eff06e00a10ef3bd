/*
 * Holds one speed-dial entry of a device: index, number, label and an ASCII label, all as strings,
 * plus two flag strings, numberChanged and dirty. Getters and setters store values as given, with
 * no checks.
 */
package com.cisco.ccm.admin.beans;

public final class SpeedDialMatrix {


    /**
     * Public key string; nothing in this class reads it.
     */
    public static final String DEFAULTS = "defaults";

    private String pkid;
    private String speeddialindex;
    private String speeddialnumber;
    private String label;
    private String fkdevice;
    private String labelascii;
    /**
     * Both flags are strings that start as "f"; the setters accept any text, so code reading them
     * must compare the exact string.
     */
    private String numberChanged = "f";
    private String dirty = "f";

    public SpeedDialMatrix() {
    }


    public void setPkid(String _pkid) {
        pkid = _pkid;
    }

    public String getPkid() {
        return pkid;
    }

    public String getSpeeddialindex() {
        return speeddialindex;
    }

    public void setSpeeddialindex(String _input) {
        speeddialindex = _input;
    }

    public String getSpeeddialnumber() {
        return speeddialnumber;
    }

    public void setSpeeddialnumber(String _input) {
        speeddialnumber = _input;
    }

    public String getFkdevice() {
        return fkdevice;
    }

    public void setFkdevice(String _input) {
        fkdevice = _input;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String _input) {
        label = _input;
    }

    public String getLabelascii() {
        return labelascii;
    }

    public void setLabelascii(String _input) {
        labelascii = _input;
    }

    public String getNumberChanged() {
        return numberChanged;
    }

    public void setNumberChanged(String numberChanged) {
        this.numberChanged = numberChanged;
    }

    public String getDirty() {
        return dirty;
    }

    public void setDirty(String dirty) {
        this.dirty = dirty;
    }
}

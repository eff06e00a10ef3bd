/*
 * Holds one action on a resource, filled by MLA.getResourceAction: a label, an enum, a bit
 * position, and a checked flag that becomes TRUE when that bit is set in a role's permission mask.
 */
package com.cisco.ccm.admin.beans;

public class Privilege {

    private String label;

    /**
     * Starts as FALSE rather than null, so unchecked actions report FALSE.
     */
    private Boolean chked = Boolean.FALSE;

    private int _enum;

    private int bitPos;

    /**
     * Creates a new instance of Privilege
     */
    public Privilege() {
    }

    public Boolean getChked() {
        return chked;
    }

    public String getLabel() {
        return label;
    }

    public void setChked(Boolean chked) {
        this.chked = chked;
    }

    public void setLabel(String lbl) {
        label = lbl;
    }

    public int getEnum() {
        return _enum;
    }

    public void setEnum(int _enum) {
        this._enum = _enum;
    }

    public int getBitPos() {
        return bitPos;
    }

    public void setBitPos(int bitPos) {
        this.bitPos = bitPos;
    }
}

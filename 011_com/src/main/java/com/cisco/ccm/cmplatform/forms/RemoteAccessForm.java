package com.cisco.ccm.cmplatform.forms;

import com.cisco.ccm.admin.forms.BaseItemForm;

import java.util.List;

/**
 * Form class for Remote Access
 * 
 */
public final class RemoteAccessForm extends BaseItemForm {

    private String acctname = null;

    /**
     * Defaults to the text "30" and is stored unparsed, so any numeric check happens where the
     * value is used.
     */
    private String acctduration = "30";

    private String expires = null;

    private String passphrase = null;

    private String decodeversion = null;

    /**
     * Reset bean properties to their default state, as needed.
     */
    public void reset() {
        // pkid is a field inherited from the parent class. This method takes no arguments, so it
        // does not override the two-argument reset(ActionMapping, HttpServletRequest) used by the
        // other forms here.
        this.pkid = null;
        this.acctname = null;
        // Restored to the same "30" default as the field declaration, so the two must be kept in
        // step.
        this.acctduration = "30";
        this.expires = null;
        this.passphrase = null;
        this.decodeversion = null;
    }

    /**
     * Getter for property acctname.
     * 
     * @return Value of property acctname.
     */
    public String getAcctname() {
        return acctname;
    }

    /**
     * Setter for property acctname.
     * 
     * @param _acctname
     *            New value of property acctname.
     */
    public void setAcctname(String _acctname) {
        this.acctname = _acctname;
    }

    /**
     * Getter for property acctduration.
     * 
     * @return Value of property acctduration.
     */
    public String getAcctduration() {
        return acctduration;
    }

    /**
     * Setter for property acctduration.
     * 
     * @param _acctduration
     *            New value of property acctduration.
     */
    public void setAcctduration(String _acctduration) {
        this.acctduration = _acctduration;
    }

    /**
     * Returns a fixed name; nothing in this form uses a table.
     */
    public String getPrimaryTable() {
        return "notused";
    }

    /**
     * Returns null rather than an empty list, so callers must check for null.
     */
    public List getIgnoreList() {
        return null;
    }

    /**
     * Getter for property expires.
     * 
     * @return Value of property expires.
     */
    public String getExpires() {
        return expires;
    }

    /**
     * Setter for property expires.
     * 
     * @param expires
     *            New value of property expires.
     */
    public void setExpires(String expires) {
        this.expires = expires;
    }

    /**
     * Getter for property passphrase.
     * 
     * @return Value of property passphrase.
     */
    public String getPassphrase() {
        return passphrase;
    }

    /**
     * Setter for property passphrase.
     * 
     * @param passphrase
     *            New value of property passphrase.
     */
    public void setPassphrase(String passphrase) {
        this.passphrase = passphrase;
    }

    /**
     * Getter for property decodeversion.
     * 
     * @return Value of property decodeversion.
     */
    public String getDecodeversion() {
        return decodeversion;
    }

    /**
     * Setter for property decodeversion.
     * 
     * @param decodeversion
     *            New value of property decodeversion.
     */
    public void setDecodeversion(String decodeversion) {
        this.decodeversion = decodeversion;
    }
}

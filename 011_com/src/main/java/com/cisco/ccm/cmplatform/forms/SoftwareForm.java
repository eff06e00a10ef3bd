package com.cisco.ccm.cmplatform.forms;

import com.cisco.ccm.admin.forms.GenericFindListForm;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Form class for Software info
 * 
 */
public final class SoftwareForm extends GenericFindListForm {

    private String activeversion = null;

    private String inactiveversion = null;

    private boolean optionsinstalled = false;

    /**
     * Clears both version strings to null and the options flag to false. The filter state
     * inherited from the parent class is not touched here.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        this.activeversion = null;
        this.inactiveversion = null;
        this.optionsinstalled = false;
    }

    /**
     * Getter for property activeversion.
     * 
     * @return Value of property activeversion.
     */
    public String getActiveversion() {
        return activeversion;
    }

    /**
     * Setter for property activeversion.
     * 
     * @param activeversion
     *            New value of property activeversion.
     */
    public void setActiveversion(String activeversion) {
        this.activeversion = activeversion;
    }

    /**
     * Getter for property inactiveversion.
     * 
     * @return Value of property inactiveversion.
     */
    public String getInactiveversion() {
        return inactiveversion;
    }

    /**
     * Setter for property inactiveversion.
     * 
     * @param inactiveversion
     *            New value of property inactiveversion.
     */
    public void setInactiveversion(String inactiveversion) {
        this.inactiveversion = inactiveversion;
    }

    /**
     * Returns a fixed table name; nothing in this form reads or writes that table.
     */
    public String getPrimaryTable() {
        return "test";
    }

    /**
     * Returns null rather than an empty list, so callers must check for null.
     */
    public List getIgnoreList() {
        return null;
    }

    /**
     * Unlike the boolean getters in the other forms, this one uses the is prefix.
     */
    public boolean isOptionsinstalled() {
        return optionsinstalled;
    }

    public void setOptionsinstalled(boolean optionsinstalled) {
        this.optionsinstalled = optionsinstalled;
    }

}

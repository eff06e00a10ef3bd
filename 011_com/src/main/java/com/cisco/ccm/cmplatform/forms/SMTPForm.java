package com.cisco.ccm.cmplatform.forms;

import com.cisco.ccm.admin.forms.BaseItemForm;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Form class for SMTP
 * 
 */
public final class SMTPForm extends BaseItemForm {

    private String hostname = null;

    private String status = null;

    private boolean isvirtualmachine = false;
    
    private boolean ispublisher = false;

    /**
     * Restores both text fields to null and both flags to false, matching their declared defaults.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        this.hostname = null;
        this.status = null;
        this.isvirtualmachine = false;
        this.ispublisher = false;
    }

    /**
     * Getter for property hostname.
     * 
     * @return Value of property hostname.
     */
    public String getHostname() {
        return hostname;
    }

    /**
     * Setter for property hostname.
     * 
     * @param hostname
     *            New value of property hostname.
     */
    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    /**
     * Getter for property status.
     * 
     * @return Value of property status.
     */
    public String getStatus() {
        return status;
    }

    /**
     * Setter for property status.
     * 
     * @param status
     *            New value of property status.
     */
    public void setStatus(String status) {
        this.status = status;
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
     * Uses the get prefix rather than is for a boolean, so the bean property name is
     * isvirtualmachine.
     */
    public boolean getIsvirtualmachine() {
        return isvirtualmachine;
    }

    /**
     * Setter for property isvirtualmachine
     * 
     * @param isvirtualmachine
     *            New value of property isvirtualmachine
     */
    public void setIsvirtualmachine(boolean isvirtualmachine) {
        this.isvirtualmachine = isvirtualmachine;
    }

    /**
     * Uses the get prefix for a boolean, so the bean property name is ispublisher.
     */
    public boolean getIspublisher() {
        return ispublisher;
    }

    /**
     * Setter for property ispublisher
     * 
     * @param ispublisher
     *            New value of property ispublisher
     */
	public void setIspublisher(boolean ispublisher) {
        this.ispublisher = ispublisher;
    }

}

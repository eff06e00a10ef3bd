package com.cisco.ccm.cmplatform.forms;

import com.cisco.ccm.admin.forms.BaseItemForm;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Form class for Publisher
 * 
 */
public final class PublisherForm extends BaseItemForm {

    private String host = null;

    private String hostname = null;

    /**
     * Held as the text "true" or "false". reset() does not touch it, so it keeps its value across
     * resets.
     */
    private String publisherFlag = "false";

    /**
     * Reset bean properties to their default state, as needed.
     * 
     * @param mapping
     *            The mapping used to select this instance
     * @param request
     *            The servlet request we are processing
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        // Only host and hostname are cleared here; publisherFlag keeps its current value.
        this.host = null;
        this.hostname = null;
    }

    /**
     * Getter for property host.
     * 
     * @return Value of property host.
     */
    public String getHost() {
        return host;
    }

    /**
     * Setter for property host.
     * 
     * @param host
     *            New value of property host.
     */
    public void setHost(String host) {
        this.host = host;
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

    public String getPublisherFlag() {
        return publisherFlag;
    }

    public void setPublisherFlag(final String flag) {
        publisherFlag = flag;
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
}

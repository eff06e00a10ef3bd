package com.cisco.ccm.cmplatform.forms;

import com.cisco.ccm.admin.forms.BaseItemForm;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Struts form for adding an NTP server of the platform: its host name or address.
 */
public final class NTPServerForm extends BaseItemForm {

    private String hostname = null;

    /**
     * This clears the host name before Struts fills the form from each request. A request without
     * hostname then leaves null, not an earlier value.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        hostname = null;
    }

    /**
     * Always the same fixed value.
     */
    public String getPrimaryTable() {
        return "notused";
    }

    public List getIgnoreList() {
        return null;
    }

    public String getHostname() { return hostname; }
    public void setHostname(String hostname) { this.hostname = hostname; }
}

/*
 * Carries the active and inactive version strings, flags for showing a switch option and checking
 * status, and a request string. Three public constants name the request values shutdown, restart
 * and switch.
 */
package com.cisco.ccm.cmplatform.forms;

import com.cisco.ccm.admin.forms.BaseItemForm;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class VersionForm extends BaseItemForm {
    /*
     * Form elements
     */
    private String activeVersion = null;
    private String inactiveVersion = null;
    private String showSwitch = "false";
    /**
     * Both flags start as the string "false", not a Boolean, and are compared as text.
     */
    private String checkStatus = Boolean.FALSE.toString();
    private String request = null;

    public static final String SHUTDOWN_REQUEST = "shutdown";
    public static final String RESTART_REQUEST = "restart";
    public static final String SWITCH_REQUEST = "switch";

    /**
     * resets the form's fields.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        // Only the two version fields are cleared here. showSwitch, checkStatus and request keep
        // their current values across reset.
        activeVersion = null;
        inactiveVersion = null;
    }

    public String getPrimaryTable() {
        return "notused";
    }

    public List getIgnoreList() {
        return null;
    }

    public String getShowSwitch() { return showSwitch; }
    public void setShowSwitch(String showSwitch) { this.showSwitch = showSwitch; }

    public String getActiveVersion() { return activeVersion; }
    public void setActiveVersion(String activeVersion) { this.activeVersion = activeVersion; }

    public String getInactiveVersion() { return this.inactiveVersion; }
    public void setInactiveVersion(String inactiveVersion) { this.inactiveVersion = inactiveVersion; }

    public String getRequest() { return this.request; }
    public void setRequest(String request) { this.request = request; }

    public String getCheckStatus() { return this.checkStatus; }
    public void setCheckStatus(String checkStatus) { this.checkStatus = checkStatus; }
}

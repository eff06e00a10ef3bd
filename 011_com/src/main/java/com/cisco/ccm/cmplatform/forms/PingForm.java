package com.cisco.ccm.cmplatform.forms;

import com.cisco.ccm.admin.forms.BaseItemForm;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Form class for Ping
 * 
 */
public final class PingForm extends BaseItemForm {

    /**
     * Every value, including count, interval and packetsize, is held as unparsed text, so
     * conversion and range checks happen wherever the values are used.
     */
    private String hostname = null;

    private String interval = null;

    private String packetsize = null;

    private String count = null;

    /**
     * Held as the text "false" rather than a boolean, and restored to "false" by reset().
     */
    private String secureping = "false";

    private String result = null;

    /**
     * Restores every field to its declared default: all fields are null except secureping, which
     * returns to "false".
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        this.hostname = null;
        this.interval = null;
        this.packetsize = null;
        this.count = null;
        this.secureping = "false";
        this.result = null;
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
     * @param _hostname
     *            New value of property hostname.
     */
    public void setHostname(String _hostname) {
        this.hostname = _hostname;
    }

    /**
     * Getter for property interval.
     * 
     * @return Value of property interval.
     */
    public String getInterval() {
        return interval;
    }

    /**
     * Setter for property interval.
     * 
     * @param _interval
     *            New value of property interval.
     */
    public void setInterval(String _interval) {
        this.interval = _interval;
    }

    /**
     * Getter for property packetsize.
     * 
     * @return Value of property packetsize.
     */
    public String getPacketsize() {
        return packetsize;
    }

    /**
     * Setter for property packetsize.
     * 
     * @param _packetsize
     *            New value of property packetsize.
     */
    public void setPacketsize(String _packetsize) {
        this.packetsize = _packetsize;
    }

    /**
     * Getter for property count.
     * 
     * @return Value of property count.
     */
    public String getCount() {
        return count;
    }

    /**
     * Setter for property count.
     * 
     * @param _count
     *            New value of property count.
     */
    public void setCount(String _count) {
        this.count = _count;
    }

    /**
     * Getter for property secureping.
     * 
     * @return Value of property secureping.
     */
    public String getSecureping() {
        return secureping;
    }

    /**
     * Setter for property secureping.
     * 
     * @param _secureping
     *            New value of property secureping.
     */
    public void setSecureping(String _secureping) {
        this.secureping = _secureping;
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
     * Getter for property result.
     * 
     * @return Value of property result.
     */
    public String getResult() {
        return result;
    }

    /**
     * Setter for property result.
     * 
     * @param _result
     *            New value of property result.
     */
    public void setResult(String _result) {
        this.result = _result;
    }
}

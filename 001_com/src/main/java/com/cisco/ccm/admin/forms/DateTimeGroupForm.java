/*
 * Holds a date/time group's name, date template, time zone, separator, time format and NTP server
 * text as strings on top of BaseItemForm, with getPrimaryTable returning "datetimesetting". Four
 * of its getters are named in IGNORE_LIST, and getValidationHashMap builds a one-entry map on each
 * call that pairs the name property with "datetimesetting.name". No constructor calls reset(), so
 * a new form relies on the field initializers, which are all null.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**********************************************************************
* Form		:DateTimeGroupForm.java
*
* Class	:DateTimeGroupForm
*
* Purpose	: Struts Form bean class for DateTime Group pages.
*			  This class has all data needed for DateTime Group
*
**********************************************************************/
public final class DateTimeGroupForm extends BaseItemForm {

    // FIELDS
    private String name = null;

    private String datetemplate = null;

    private String tktimezone = null;
    
    private String separator = null;
    
    private String timeFormat = null;
    private String ntpServerList = null;
    private String ntpServers = null;

    private static final String PRIMARY_TABLE = "datetimesetting";

    private static final List IGNORE_LIST;

    static {
        // Entries are getter names, not property names; the unmodifiable wrapper makes an add or
        // remove on the shared list throw UnsupportedOperationException.
        ArrayList aList = new ArrayList();
        aList.add("getSeparator");
        aList.add("getTimeFormat");
        aList.add("getNtpServerList");
        aList.add("getNtpServers");
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    // METHODS

    public void reset() {
        this.pkid = null;
        this.name = null;
        this.datetemplate = null;
        this.tktimezone = null;
        this.separator= null;
        this.timeFormat = null;
        // affectedDeviceCount is inherited and goes back to 0 here. Only ntpServerList is cleared,
        // not ntpServers, so a reused form keeps its old ntpServers value.
        this.affectedDeviceCount = 0;
        this.ntpServerList = null;
    }

    /* Getters and Setters */

    public String getName() {
        return this.name;
    }

    public void setName(String _input) {
        this.name = _input;
    }

    public String getDatetemplate() {
        return datetemplate;
    }

    public void setDatetemplate(String _input) {
        this.datetemplate = _input;
    }

    public String getTktimezone() {
        return tktimezone;
    }

    public void setTktimezone(String _input) {
        this.tktimezone = _input;
    }

    public String getSeparator() {
        return this.separator;
    }

    public void setSeparator(String _input) {
        this.separator = _input;
    }
    
    public String getTimeFormat() {
        return this.timeFormat;
    }

    public void setTimeFormat(String _input) {
        this.timeFormat = _input;
    }


    public String getPrimaryTable() {
        return PRIMARY_TABLE;
    }

    public List getIgnoreList() {
        return IGNORE_LIST;
    }

    public LinkedHashMap getValidationHashMap() {
        // A new LinkedHashMap is built per call, so a caller may change the result freely, and
        // insertion order is kept if more keys are added.
        LinkedHashMap lhm = new LinkedHashMap();
        lhm.put("name", "datetimesetting.name");

        return lhm;
    }

   
    public String getNtpServerList() {
        return ntpServerList;
    }

    public void setNtpServerList(String server) {
        ntpServerList = server;
    }


    public String getNtpServers() {
        return ntpServers;
    }

    public void setNtpServers(String servers) {
        ntpServers = servers;
    }
}

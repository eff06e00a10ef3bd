/*
 * Holds a Conference Now number plan entry: pattern, description, partition, hold music source and
 * a wait time defaulting to "15", with "numplan" as base table and dnorpattern as key field.
 * getTkpatternusage always reports "104". getIgnoreList and getUpdateIgnoreList return names to
 * leave out, one list by getter name and one by property name.
 */
package com.cisco.ccm.admin.forms;

import java.util.LinkedList;
import java.util.List;

/**
 * ConferenceNowForm
 * stores the information for the conference now form
 */
public final class ConferenceNowForm extends BaseItemForm {
    public ConferenceNowForm() {
        super();
        reset();
    }

    private String dnorpattern = null;

    private String description = null;

    private String fkroutepartition = null;

    private String networkholdmohsource = null;

    private String maxwaittime = "15"; // default value is 15

    //
    // restores the default values
    //
    @Override
    public void reset() {
        dnorpattern = null;
        description = null;
        fkroutepartition = null;
        networkholdmohsource = null;
        // Restores "15", the same value the field initializer gives, and then names dnorpattern as
        // the key field.
        maxwaittime = "15";
        // Set the KeyFld name appropriately
        keyFldName = "dnorpattern";

    } /* reset */

    //
    // accessors
    //
    public String getDnorpattern() {
        return dnorpattern;
    }

    public void setDnorpattern(String _input) {
        dnorpattern = _input;
    }

    //
    // accessors
    //
    public String getDescription() {
        return description;
    }

    public void setDescription(String _input) {
        description = _input;
    }

    //
    // accessors
    //
    public String getFkroutepartition() {
        return fkroutepartition;
    }

    public void setFkroutepartition(String _input) {
        fkroutepartition = _input;
    }

    //
    // accessors
    //
    public String getNetworkholdmohsource() {
        return networkholdmohsource;
    }

    public void setNetworkholdmohsource(String _input) {
        networkholdmohsource = _input;
    }

    //
    // accessors
    //
    public String getMaxwaittime() {
        return maxwaittime;
    }

    public void setMaxwaittime(String _input) {
        maxwaittime = _input;
    }

    /** getPrimaryTable ************************************************* */
    @Override
    public String getPrimaryTable() {
        return "numplan";
    }

    /** getIgnoreList ***************************************************** */
    @Override
    public List getIgnoreList() {
        // A new list is built on each call, holding getter names with their get prefix.
        LinkedList ignore = new LinkedList();
        ignore.addLast("getNetworkholdmohsource");
        ignore.addLast("getMaxwaittime");
        return ignore;
    }

    /** getProcedure ****************************************************** */
    public String getProcedure() {
        return null;
    }

    // pattern usage value for Conference Now
    public String getTkpatternusage() {
        // Fixed value 104L turned into the string "104"; no field backs it, so there is no setter.
        return String.valueOf(104L);
    }

    @Override
    public List getUpdateIgnoreList() {
        // Clears the inherited list before adding, so repeated calls return the same two entries
        // rather than piling up duplicates; the entries are written without the get prefix, unlike
        // getIgnoreList.
        updateIgnoreList.clear();
        updateIgnoreList.add("Tkpatternusage");
        updateIgnoreList.add("maxwaittime");
        return updateIgnoreList;
    }

}

package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Form bean for one row of the RoutePartition table. The constructor calls reset() so a new
 * instance starts with name, description and pkid null.
 */
public final class PartitionForm extends BaseItemForm {
    public PartitionForm() {
        reset();
    }

    private static final org.apache.commons.logging.Log LOG = org.apache.commons.logging.LogFactory.getLog(PartitionForm.class);
    private static final String PRIMARY_TABLE = "RoutePartition";
    private static final int MIN_NAME_SIZE = 1;
    private static final int MAX_NAME_SIZE = 50;
    /**
     * These size limits are declared here but nothing in this class checks them.
     */
    private static final int MAX_NAME_LIST_SIZE = 1475;
    /**
     * Getter names in this list are read by the base form logic. getNameList is listed because
     * nameList is a form-only field.
     */
    private final static List IGNORE_LIST;

    // form fields
    private String name;
    private String description;
    private String nameList;
    private String fkTimeSchedule;
    private String tkTimeZone;
    private String useOriginatingDeviceTimeZone;

    static {
        // The list is wrapped as unmodifiable, so every instance shares one fixed list that
        // callers cannot change.
        ArrayList aList = new ArrayList();
        aList.add("getNameList");
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    /**
     * The base form uses this to decide which table the record maps to.
     */
    public String getPrimaryTable() { // Returns table whose record is represented by this BaseForm
        return PRIMARY_TABLE;
    }

    public List getIgnoreList() {
        return IGNORE_LIST;
    }

    /**
     * Returning null means this form names no stored procedure.
     */
    public String getProcedure() {
        return null;
    }

    public String getDescription() {
        return this.description;
    }

    public String getName() {
        return this.name;
    }

    public void setDescription(String _description) {
        this.description = _description;
    }

    public void setName(String _name) {
        this.name = _name;
    } // end setName

    /**
     * Clears only name, description and pkid. nameList, the time schedule key and the time zone
     * fields keep their values across a reset.
     */
    public void reset() { // Reset bean properties to their default state, needed for *DISPLAY* among other things
        name = null;
        description = null;
        pkid = null;
    }// end reset

    /**
     * Returns the name list.
     */
    public String getNameList() {
        return nameList;
    }

    /**
     * Sets the name list.
     */
    public void setNameList(String input) {
        this.nameList = input;
    }

    /**
     * Returns the time scheudule.
     */
    public String getFkTimeSchedule() {
        return fkTimeSchedule;
    }

    /**
     * Sets the time schedule.
     */
    public void setFkTimeSchedule(String input) {
        this.fkTimeSchedule = input;
    }

    /*
     * Returns the flag about using the time zone of originating device
     */
    public String getUseOriginatingDeviceTimeZone() {
        return useOriginatingDeviceTimeZone;
    }

    /*
     * Sets the flag uses the time zone of originating device
     */
    public void setUseOriginatingDeviceTimeZone(String input) {
        this.useOriginatingDeviceTimeZone = input;
    }

    /*
     * Returns the time zone.
     */
    public String getTkTimeZone() {
        return tkTimeZone;
    }

    /*
     * Sets the time zone.
     */
    public void setTkTimeZone(String input) {
        this.tkTimeZone = input;
    }

}// end class definition

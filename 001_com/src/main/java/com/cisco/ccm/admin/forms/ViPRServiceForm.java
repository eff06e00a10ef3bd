/*
 * Holds the editable values of one item stored under the table name "viprservice": a name, a
 * description, a domain, an activate flag and several string keys to related records. It also
 * holds the public pattern group selection data and a copy flag. Every field is a string except
 * the list and the boolean, and each has a plain getter and setter. reset returns most fields to
 * their defaults. getIgnoreList exposes a fixed list of getter names covering the pattern group
 * bookkeeping fields, the dirty flag and the copy flag.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class ViPRServiceForm extends BaseItemForm {

    private String name = null;
    private String description = null;
    private String domain = null;
    private String activate = null;
    private String fkviprserver_primary = null;
    private String fkdevice = null;
    private String fkviprserver_secondary = null;
    private String fkviprfiltergroup = null;

    //public pattern groups
    private String availpubdidpatterngroups = null;
    private String selpubdidpatterngroups = null;
    /**
     * Starts as an empty ArrayList rather than null, so it can be read before any setter runs;
     * reset leaves this list and selectedpubdidpatterngroupval untouched, so both carry over
     * between resets.
     */
    private java.util.List selpubdidpatterngrouplist = new java.util.ArrayList();
    private String selectedpubdidpatterngroupval = null;
    private String fkviprexcludeddidpatterngroup = null;

    //dirty flag: whether the public pattern group list was changed
    private String dirtyPubGrpList = "0";

    //off-path server
    private String fkviproffpathserver = null;

    //check if item created from 'copy'
    private boolean iscopied = false;

    /**
     * Names of six getters, built once in the static block and wrapped with
     * Collections.unmodifiableList, so any add or remove on it throws
     * UnsupportedOperationException.
     */
    private static final List IGNORE_LIST;

    static {
        List aList = new ArrayList();
        aList.add("getSelpubdidpatterngroups");
        aList.add("getAvailpubdidpatterngroups");
        aList.add("getSelectedpubdidpatterngroupval");
        aList.add("getSelpubdidpatterngrouplist");
        aList.add("getDirtyPubGrpList");
        aList.add("getIscopied");
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    /**
     * Sets activate to the string "false" rather than null and dirtyPubGrpList back to "0", so a
     * reset form reads as inactive with an unchanged group list; every other string field handled
     * here goes to null and iscopied goes to false.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        name = null;
        description = null;
        domain = null;
        activate = "false";
        fkviprserver_primary = null;
        fkdevice = null;
        fkviprserver_secondary = null;
        fkviprfiltergroup = null;
        availpubdidpatterngroups = null;
        selpubdidpatterngroups = null;
        fkviprexcludeddidpatterngroup = null;
        dirtyPubGrpList = "0";
        fkviproffpathserver = null;

        iscopied = false;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDomain() {
        return this.domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getActivate() {
        return this.activate;
    }

    public void setActivate(String activate) {
        this.activate = activate;
    }

    public String getFkviprserver_primary() {
        return this.fkviprserver_primary;
    }

    public void setFkviprserver_primary(String fkviprserver_primary) {
        this.fkviprserver_primary = fkviprserver_primary;
    }

    public String getFkdevice() {
        return this.fkdevice;
    }

    public void setFkdevice(String fkdevice) {
        this.fkdevice = fkdevice;
    }

    public String getFkviprserver_secondary() {
        return this.fkviprserver_secondary;
    }

    public void setFkviprserver_secondary(String fkviprserver_secondary) {
        this.fkviprserver_secondary = fkviprserver_secondary;
    }

    public String getFkviprfiltergroup() {
        return this.fkviprfiltergroup;
    }

    public void setFkviprfiltergroup(String fkviprfiltergroup) {
        this.fkviprfiltergroup = fkviprfiltergroup;
    }

    /**
     * Returns a fixed table name that does not depend on any field.
     */
    public String getPrimaryTable() {
        return "viprservice";
    }

    /**
     * Returns the same shared list on every call, for every instance.
     */
    public List getIgnoreList() {
        return IGNORE_LIST;
    }

    public String getAvailpubdidpatterngroups() {
        return availpubdidpatterngroups;
    }

    public void setAvailpubdidpatterngroups(String availpubdidpatterngroups) {
        this.availpubdidpatterngroups = availpubdidpatterngroups;
    }

    public String getSelpubdidpatterngroups() {
        return selpubdidpatterngroups;
    }

    public void setSelpubdidpatterngroups(String selpubdidpatterngroups) {
        this.selpubdidpatterngroups = selpubdidpatterngroups;
    }

    public String getSelectedpubdidpatterngroupval() {
        return selectedpubdidpatterngroupval;
    }

    public void setSelectedpubdidpatterngroupval(String selectedpubdidpatterngroupval) {
        this.selectedpubdidpatterngroupval = selectedpubdidpatterngroupval;
    }

    public List getSelpubdidpatterngrouplist() {
        return selpubdidpatterngrouplist;
    }

    public void setSelpubdidpatterngrouplist(List selpubdidpatterngrouplist) {
        this.selpubdidpatterngrouplist = selpubdidpatterngrouplist;
    }

    public String getFkviprexcludeddidpatterngroup() {
        return fkviprexcludeddidpatterngroup;
    }

    public void setFkviprexcludeddidpatterngroup(String fkviprexcludeddidpatterngroup) {
        this.fkviprexcludeddidpatterngroup = fkviprexcludeddidpatterngroup;
    }

    public String getDirtyPubGrpList() {
        return dirtyPubGrpList;
    }

    /**
     * Stores the value as given; nothing here checks that it is "0" or any other flag value.
     */
    public void setDirtyPubGrpList(String value) {
        dirtyPubGrpList = value;
    }

    public String getFkviproffpathserver() {
        return fkviproffpathserver;
    }

    public void setFkviproffpathserver(String fkviproffpathserver) {
        this.fkviproffpathserver = fkviproffpathserver;
    }

    /**
     * Uses a get prefix instead of is, which matches the entry "getIscopied" in IGNORE_LIST.
     */
    public boolean getIscopied() {
        return this.iscopied;
    }

    public void setIscopied(boolean iscopied) {
        this.iscopied = iscopied;
    }
}

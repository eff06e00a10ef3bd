/*
 * Holds the settings of a remote destination template as string properties, with bean-style
 * getters and setters that the form layer reads and writes. The constructor calls reset, so each
 * instance starts from the values reset assigns, not from the field initializers where the two
 * differ. Two lists steer the base form's assembly. One is a fixed, unmodifiable list of getter
 * names that assembly skips. The other, rebuilt on every call, keeps Tkclass and Tkmodel out of
 * updates. getPrimaryTable names device as the form's primary table.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Remote destination template form.
 */
public final class RemoteDestinationTemplateForm extends BaseItemForm {

    /**
     * Reset runs after the field initializers, so a new form starts with tkcountry null instead of
     * the empty string, and with ignorepi and usedevicepoolcgpntransformcss set to "false".
     */
    public RemoteDestinationTemplateForm() {
        reset();
    }


    private String name = null;
    private String description = null;
    private String fkenduser_mobility = null;
    private String fkdevicepool = null;
    private String fkcallingsearchspace = null;
    private String fkcallingsearchspace_aar = null;
    private String fkmediaresourcelist = null;
    private String userholdmohaudiosourceid = null;
    private String networkholdmohaudiosourceid = null;
    private String fklocation = null;
    private String tkstatus_callinfoprivate = null;
    private String ignorepi = null;
    private String fkmatrix_presence = null;
    private String fkcallingsearchspace_reroute = null;
    private String tkclass = null;
    /**
     * These are the default product, model and protocol codes. Reset puts back the same three
     * strings, so a reused form keeps them unless a setter changes them.
     */
    private String tkproduct = "112";
    private String tkmodel = "134";
    private String tkdeviceprotocol = "16";
    /**
     * The clone flag is held as text, "false" by default, not as a boolean. Its getter is in
     * IGNORE_LIST, so assembly skips it.
     */
    private String isClone = "false";
    private String devicePkid = null;
    private boolean isBulkRDPTemplate = false;
    private String fkcallingsearchspace_cgpntransform = null;
    private String tkuserlocale = null;
    private String usedevicepoolcgpntransformcss;
    private String tkdndoption = "0";
    private String dndstatus = "false";
    private String tkringsetting_dnd = null;
    /**
     * This is a filter fragment in SQL form that limits the enum column to values found in
     * TypeDNDOption. Its getter is in IGNORE_LIST, so it is not assembled as a field value, and
     * reset restores this exact text.
     */
    private String dndOptionWhereStr = " enum in (select enum from TypeDNDOption) ";

    /**
     * The constructor's reset call replaces this empty string with null at once.
     */
    private String tkcountry = "";

    /**
     * return reflection ignore list.
     */
    private static final List IGNORE_LIST;
    static {
        // Entries are full getter names, including the get prefix, while the update ignore list
        // uses names without it. The unmodifiable wrapper lets every instance share this one
        // static list without any caller changing it.
        ArrayList  aList = new ArrayList();
        aList.add("getTkstatus_callinfoprivate");
        aList.add("getIsClone");
        aList.add("getDevicePkid");
        aList.add("getIsBulkRDPTemplate");
        aList.add("getDndOptionWhereStr");
        aList.add("getDndstatus");
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    /**
     * Reset the intialized values.
     */
    @Override
    public void reset() {
        // Clears the values a user enters to null and restores the fixed defaults. After reset,
        // ignorepi, usedevicepoolcgpntransformcss and dndstatus hold the string "false" and
        // tkdndoption holds "0", so none of these four is null.
        name = null;
        description = null;
        fkenduser_mobility = null;
        fkdevicepool = null;
        fkcallingsearchspace = null;
        fkcallingsearchspace_aar = null;
        fkmediaresourcelist = null;
        userholdmohaudiosourceid = null;
        fklocation = null;
        tkstatus_callinfoprivate = null;
        ignorepi = "false";
        fkmatrix_presence = null;
        fkcallingsearchspace_reroute = null;
        tkclass = null;
        tkproduct = "112";
        tkmodel = "134";
        tkdeviceprotocol = "16";
        isClone = "false";
        devicePkid = null;
        isBulkRDPTemplate = false;
        fkcallingsearchspace_cgpntransform = null;
        tkuserlocale = null;
        usedevicepoolcgpntransformcss = "false";
        tkdndoption = "0";
        dndstatus = "false";
        tkringsetting_dnd = null;
        dndOptionWhereStr = " enum in (select enum from TypeDNDOption) ";
        tkcountry = null;
    }

    /**
     * accessor.
     */
    public String getName() {
        return name;
    }

    /**
     * mutator.
     */
    public void setName(String _name) {
        name = _name;
    }

    /**
     * accessor.
     */
    public String getDescription() {
        return description;
    }

    /**
     * mutator.
     */
    public void setDescription(String _description) {
        description = _description;
    }

    /**
     * accessor.
     */
    public String getFkenduser_mobility() {
        return fkenduser_mobility;
    }

    /**
     * mutator.
     */
    public void setFkenduser_mobility(String _fkEndUser) {
        fkenduser_mobility = _fkEndUser;
    }

    public String getFkdevicepool() {
        return fkdevicepool;
    }

    public void setFkdevicepool(String _input) {
        fkdevicepool = _input;
    }

    /**
     * accessor.
     */
    public String getFkcallingsearchspace() {
        return fkcallingsearchspace;
    }

    public void setFkcallingsearchspace(String _fkCallingSearchSpace) {
        fkcallingsearchspace = _fkCallingSearchSpace;
    }

    /**
     * accessor.
     */
    public String getFkcallingsearchspace_aar() {
        return fkcallingsearchspace_aar;
    }

    /**
     * mutator.
     */
    public void setFkcallingsearchspace_aar(String _fkCallingSearchSpace) {
        fkcallingsearchspace_aar = _fkCallingSearchSpace;
    }

    /**
     * accessor.
     */
    public String getFkmediaresourcelist() {
        return fkmediaresourcelist;
    }

    /**
     * mutator.
     */
    public void setFkmediaresourcelist(String _fkMediaResourceList) {
        fkmediaresourcelist = _fkMediaResourceList;
    }

    /**
     * accessor.
     */
    public String getUserholdmohaudiosourceid() {
        return userholdmohaudiosourceid;
    }

    /**
     * mutator.
     */
    public void setUserholdmohaudiosourceid(String _input) {
        userholdmohaudiosourceid = _input;
    }

    /**
     * accessor.
     */
    public String getNetworkholdmohaudiosourceid() {
        return networkholdmohaudiosourceid;
    }

    /**
     * mutator.
     */
    public void setNetworkholdmohaudiosourceid(String _input) {
        networkholdmohaudiosourceid = _input;
    }

    /**
     * accessor.
     */
    public String getFklocation() {
        return fklocation;
    }

    /**
     * mutator.
     */
    public void setFklocation(String _input) {
        fklocation = _input;
    }

    /**
     * accessor.
     */
    public String getTkstatus_callinfoprivate() {
        // This value is null after reset, and assembly skips it because
        // getTkstatus_callinfoprivate is in IGNORE_LIST.
        return tkstatus_callinfoprivate;
    }

    /**
     * mutator.
     */
    public void setTkstatus_callinfoprivate(String _input) {
        tkstatus_callinfoprivate = _input;
    }

    /**
     * accessor.
     */
    public String getIgnorepi() {
        return ignorepi;
    }

    /**
     * mutator.
     */
    public void setIgnorepi(String _ignorepi) {
        ignorepi = _ignorepi;
    }

    /**
     * accessor.
     */
    public String getFkmatrix_presence() {
        return fkmatrix_presence;
    }

    /**
     * mutator.
     */
    public void setFkmatrix_presence(String _fkPresenceGroup) {
        fkmatrix_presence = _fkPresenceGroup;
    }

    /**
     * accessor.
     */
    public String getFkcallingsearchspace_reroute() {
        return fkcallingsearchspace_reroute;
    }

    /**
     * mutator.
     */
    public void setFkcallingsearchspace_reroute(String _fkcallingsearchspace_reroute) {
        fkcallingsearchspace_reroute = _fkcallingsearchspace_reroute;
    }

    /**
     * accessor.
     */
    public String getTkclass() {
        return tkclass;
    }

    /**
     * mutator.
     */
    public void setTkclass(String _tkClass) {
        tkclass = _tkClass;
    }

    /**
     * return table name
     */
    @Override
    public String getPrimaryTable() {
        // Returns the fixed name "device" on every call; no field of the form changes it.
        return "device";
    }

    /**
     * list of name values to be ignored during assembly.
     */
    @Override
    public List getIgnoreList() {
        // Returns the shared static list, so every call and every instance get the same object.
        // Any attempt to add to it or remove from it throws UnsupportedOperationException.
        return IGNORE_LIST;
    }

    @Override
    public List getUpdateIgnoreList() {
        // updateIgnoreList is an inherited field that is reused across calls. Clearing it first
        // stops repeated calls from piling up duplicates, so after any number of calls it holds
        // exactly Tkclass and Tkmodel. Anything put in the list earlier is discarded.
        updateIgnoreList.clear();
        updateIgnoreList.add("Tkclass");
        updateIgnoreList.add("Tkmodel");
        return updateIgnoreList;
    }
    /**
     * accessor.
     */
    public String getTkdeviceprotocol() {
        return tkdeviceprotocol;
    }

    /**
     * mutator.
     */
    public void setTkdeviceprotocol(String tkdeviceprotocol) {
        this.tkdeviceprotocol = tkdeviceprotocol;
    }

    /**
     * accessor.
     */
    public String getTkmodel() {
        return tkmodel;
    }

    /**
     * mutator.
     */
    public void setTkmodel(String tkmodel) {
        this.tkmodel = tkmodel;
    }

    /**
     * accessor.
     */
    public String getTkproduct() {
        return tkproduct;
    }

    /**
     * mutator.
     */
    public void setTkproduct(String tkproduct) {
        this.tkproduct = tkproduct;
    }

    /**
     * accessor.
     */
    public String getIsClone() {
        return isClone;
    }

    /**
     * mutator.
     */
    public void setIsClone(String _isClone) {
        isClone = _isClone;
    }

    /**
     * accessor.
     */
    public String getDevicePkid() {
        // Both devicePkid and isClone are in IGNORE_LIST, so neither reaches assembly. Reset sets
        // devicePkid to null and isClone to "false".
        return devicePkid;
    }

    /**
     * mutator.
     */
    public void setDevicePkid(String _devicePkid) {
        devicePkid = _devicePkid;
    }

    /**
     * accessor.
     */
    public boolean getIsBulkRDPTemplate() {
        // Returns a primitive, so the value is never null; it is false after reset. Assembly skips
        // it because this getter's exact name is in IGNORE_LIST.
        return isBulkRDPTemplate;
    }

    /**
     * mutator.
     */
    public void setBulkRDPTemplate(boolean _input) {
        isBulkRDPTemplate = _input;
    }

    /**
     * accessor.
     */
    public String getFkcallingsearchspace_cgpntransform() {
        return fkcallingsearchspace_cgpntransform;
    }

    /**
     * mutator.
     */
    public void setFkcallingsearchspace_cgpntransform(String _fkcallingsearchspace_cgpntransform) {
        fkcallingsearchspace_cgpntransform = _fkcallingsearchspace_cgpntransform;
    }

    public String getTkuserlocale() {
        return tkuserlocale;
    }

    public void setTkuserlocale(String _tkUserLocale) {
        tkuserlocale = _tkUserLocale;
    }

    /**
     * accessor.
     */
    public String getUsedevicepoolcgpntransformcss() {
        return usedevicepoolcgpntransformcss;
    }

    /**
     * mutator.
     */
    public void setUsedevicepoolcgpntransformcss(String _input) {
        usedevicepoolcgpntransformcss = _input;
    }

    /**
     * accessor.
     */
    public String getTkdndoption() {
        return tkdndoption;
    }

    /**
     * mutator.
     */
    public void setTkdndoption(String _input) {
        tkdndoption = _input;
    }

    /**
     * accessor.
     */
    public String getDndstatus() {
        // dndstatus holds "false" after reset. Its getter is in IGNORE_LIST, so assembly leaves it
        // out, while tkdndoption and tkringsetting_dnd are not listed and are assembled.
        return dndstatus;
    }

    /**
     * mutator.
     */
    public void setDndstatus(String _input) {
        dndstatus = _input;
    }

    /**
     * accessor.
     */
    public String getTkringsetting_dnd() {
        return tkringsetting_dnd;
    }

    /**
     * mutator.
     */
    public void setTkringsetting_dnd(String _tkRingSetting) {
        tkringsetting_dnd = _tkRingSetting;
    }

    /**
     * accessor.
     */
    public String getDndOptionWhereStr() {
        return dndOptionWhereStr;
    }

    /**
     * mutator.
     */
    public void setDndOptionWhereStr(String dndWhere) {
        dndOptionWhereStr = dndWhere;
    }

    /**
     * accessor for tkcountry.
     */
    public String getTkcountry() {
        return tkcountry;
    }

    /**
     * mutator for tkcountry.
     */
    public void setTkcountry(String tkCountry) {
        this.tkcountry = tkCountry;
    }
}

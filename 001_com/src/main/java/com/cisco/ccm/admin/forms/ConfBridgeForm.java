/*
 * Holds the settings of one conference bridge device for an admin form, stored mostly as strings
 * and tied to the "device" table. The constructor runs reset, which sets the bridge type to "28"
 * with productenum 28, flag strings to "false", row counts to "0" and most other fields to null.
 * setConfbridgetype keeps productenum in step with the type text by parsing it. getName and
 * getTkproduct refresh name and tkproduct from confbridgename and confbridgetype on every read.
 * Four setters turn the short values "t" and "f" into "true" and "false" and store anything else
 * unchanged.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.utilities.SecureField;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Conference Bridge Form
 * class
 */
public final class ConfBridgeForm extends BaseItemForm {
    /**
     * reset runs after the field initializers, so its values win where they differ;
     * confbridgetype, for example, starts null but leaves the constructor as "28".
     */
    public ConfBridgeForm() {
        super();
        reset();
    }

    // attributes for base table
    private String confbridgetype = null;

    private String hostserver = null;

    private String confbridgename = null;

    private String productname = null;

    private String description = null;

    private String confbridgeprefix = null;

    private String siptrunk = null;

    /**
     * String flag defaulting to "false"; its setter stores input as given, with none of the
     * "t"/"f" mapping that setSrtpallowed and the other flag setters do.
     */
    private String allowcfbcontrolofcallsecurityicon = "false";

    private String devicepool = null;

    private String location = null;

    /**
     * Not assigned by reset, so it keeps its value across resets and changes only through
     * setIsSecurityProfileChanged.
     */
    private boolean isSecurityProfileChanged = false;

    private String confbridgemac = null;

    private String sploadinfo = null;

    private String subunit = null;

    private String maxcapacity = null;

    @SecureField(setAutoDefault = false)
    private String fksecurityprofile = null;

    private String fkcommondeviceconfig = null;

    /**
     * Starts as "2" and reset restores "2"; the getter and setter pass the string through without
     * checks.
     */
    private String tkstatus_usetrustedrelaypoint = "2";

    private String xml = null;

    /**
     * reset returns it to 0; nothing in this class reads it apart from its getter.
     */
    private int productSpecificCount = 0;

    /**
     * Empty string rather than null by default, and untouched by reset.
     */
    private String instanceName = "";

    /**
     * Numeric form of confbridgetype: the initializer and reset both use 28 to match the default
     * type "28", and setConfbridgetype re-parses it from any new type text.
     */
    private long productenum = 28;

    private String hostservername = null;

    private String devicename = null;

    /**
     * Raw list that starts empty; setAvailServers swaps in the caller's list reference, and reset
     * leaves whichever list is held.
     */
    private List availServers = new ArrayList();

    // search criteria
    private String devnameregexp;

    /**
     * Rewritten from confbridgename by every getName call, so a value passed to setName survives
     * only until the next read.
     */
    private String name = null;

    /**
     * Rewritten from confbridgetype by every getTkproduct call, so setTkproduct has no lasting
     * effect on what getTkproduct returns.
     */
    private String tkproduct = null;

    // To store the conferencing IP address
    private String confbridgeip = null;

    // To store the incoming port
    private String incomingport = null;

    // To store the port
    private String port = null;

    // management port
    private String managementport = null;

    // To store the MCU HTTP username
    private String mcuhttpusername = null;

    // To store the MCU HTTP password
    private String mcuhttppassword = null;

    // To store the MCU HTTP confirm password
    private String mcuhttpconfirmpassword = null;

    private String passwordHidden = null;

    private String fksipdevice = null;

    private static final Log LOG = LogFactory.getLog(ConfBridgeForm.class);

    /**
     * Flag string, "false" by default; setSrtpallowed accepts "t" or "f" and stores "true" or
     * "false".
     */
    private String srtpallowed = "false";

    private String sipsecurityprofile = null;

    private String sipprofile = null;

    private String fksipnormalizationscript = null;

    private String scriptparameters = null;

    /**
     * Row count held as text; starts at "0" and reset restores "0", in the same way that
     * httpaddressrows does for httpaddresslist.
     */
    private String scriptparameterrows = "0";

    private String isscripttraceenabled = "false";

    private String siptrunkaddressoverride = "false";

    private String httpaddresslist = null;

    private String httpaddressrows = "0";

    private String usehttps = "false";

    /**
     * Clear out old data and set up the defaults
     */
    @Override
    public void reset() {
        // defaults for Conference Bridge form

        pkid = "";
        // Default bridge type is "28", and productenum with it.
        confbridgetype = "28";
        // Only the fields assigned in this method go back to defaults; productname,
        // hostservername, instanceName, xml, availServers, name, tkproduct, devnameregexp and
        // isSecurityProfileChanged keep their current values.
        hostserver = null;
        devicename = null;
        confbridgename = null;
        confbridgemac = null;
        description = null;
        confbridgeprefix = null;
        siptrunk = null;
        allowcfbcontrolofcallsecurityicon = "false";
        devicepool = null;
        location = null;
        subunit = null;
        maxcapacity = null;
        // Assigned directly instead of through setConfbridgetype, so it has to match the "28"
        // given to confbridgetype at the top; changing one default without the other leaves
        // getProductenum and getConfbridgetype disagreeing.
        productenum = 28;
        sploadinfo = null;
        fksecurityprofile = null;
        fkcommondeviceconfig = null;
        tkstatus_usetrustedrelaypoint = "2";
        confbridgeip = null;
        incomingport = null;
        port = null;
        mcuhttpusername = null;
        mcuhttppassword = null;
        mcuhttpconfirmpassword = null;
        passwordHidden = null;
        managementport = null;
        // These flag defaults use the full words "true" and "false", the same form the flag
        // setters produce from "t" and "f".
        usehttps = "false";
        siptrunkaddressoverride = "false";
        fksipdevice = null;
        productSpecificCount = 0;
        srtpallowed = "false";
        sipsecurityprofile = null;
        sipprofile = null;
        fksipnormalizationscript = null;
        scriptparameters = null;
        isscripttraceenabled = "false";
        scriptparameterrows = "0";
        httpaddresslist = null;
        httpaddressrows = "0";
    }

    // accessors

    public String getConfbridgetype() {
        return confbridgetype;
    }

    /**
     * Stores the text first and then parses it into productenum: "28" gives 28, while "abc" or
     * null makes Long.parseLong throw NumberFormatException, which is logged and rethrown with
     * confbridgetype already holding the new text and productenum still holding the previous
     * number.
     */
    public void setConfbridgetype(String _input) throws Exception {

        confbridgetype = _input;
        try {
            productenum = Long.parseLong(confbridgetype);
        } catch (NumberFormatException ne) {
            LOG
                    .error("Number Format Exception occured while  setting the conference bridge type");
            // Rethrown after logging so the caller still sees the failed parse.
            throw ne;
        }
    }

    public String getHostserver() {
        return hostserver;
    }

    public void setHostserver(String _input) {
        hostserver = _input;
    }

    public String getConfbridgename() {
        return confbridgename;
    }

    public void setConfbridgename(String _input) {
        confbridgename = _input;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String _input) {
        description = _input;
    }

    public String getDevicepool() {
        return devicepool;
    }

    public void setDevicepool(String _input) {
        devicepool = _input;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String _input) {
        location = _input;
    }

    /** getPrimaryTable *********************************************************** */
    @Override
    public String getPrimaryTable() {
        // Fixed base table name for this form, the same on every call.
        return "device"; // for conference bridge
    }

    /** getIgnoreList ***************************************************** */
    @Override
    public List getIgnoreList() {
        // Callers get null here rather than an empty list.
        return null;
    }

    /** getProcedure ****************************************************** */
    public String getProcedure() {
        // No procedure name applies to this form, so callers receive null.
        return null;
    }

    /** getConfbridgemac ************************************************** */
    public String getConfbridgemac() {
        return confbridgemac;
    }

    /** setConfbridgemac ************************************************** */
    public void setConfbridgemac(String value) {
        this.confbridgemac = value;
    }

    /**
     * getSploadinfo ***************************************************
     */
    public String getSploadinfo() {
        return sploadinfo;
    }

    /**
     * setSploadinfo ***************************************************
     */
    public void setSploadinfo(String value) {
        this.sploadinfo = value;
    }

    /**
     * getMaxcapacity ***************************************************
     */
    public String getMaxcapacity() {
        return maxcapacity;
    }

    /**
     * getSubunit ***************************************************
     */
    public String getSubunit() {
        return subunit;
    }

    /**
     * setMaxcapacity ***************************************************
     */
    public void setMaxcapacity(String value) {
        this.maxcapacity = value;
    }

    /**
     * setSubunit ***************************************************
     */
    public void setSubunit(String value) {
        this.subunit = value;
    }

    /**
     * getProductname ***************************************************
     */
    public String getProductname() {
        return productname;
    }

    /**
     * setProductname ***************************************************
     */
    public void setProductname(String value) {
        this.productname = value;
    }

    // accessors

    public String getXml() {
        return xml;
    }

    public void setXml(String value) {
        xml = value;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public void setInstanceName(String value) {
        instanceName = value;
    }

    public long getProductenum() {
        return productenum;
    }

    /**
     * Writes productenum alone and leaves confbridgetype as it was, so after reset and
     * setProductenum(30), getConfbridgetype and getTkproduct still return "28".
     */
    public void setProductenum(long value) {
        productenum = value;
    }

    public String getHostservername() {
        return hostservername;
    }

    public void setHostservername(String value) {
        hostservername = value;
    }

    public String getDevicename() {
        return devicename;
    }

    public void setDevicename(String value) {
        devicename = value;
    }

    /**
     * Returns the held list itself, so changes a caller makes to it show up in this form.
     */
    public List getAvailServers() {
        return availServers;
    }

    public void setAvailServers(List servers) {
        availServers = servers;
    }

    /**
     * The getName() method retrieves the value of name
     */
    public String getName() {
        // Copies confbridgename into name before returning, so the result always equals
        // confbridgename, null included.
        name = confbridgename;
        return name;
    }

    /**
     * The getTkproduct() method retrieves the value of tkproduct
     */
    public String getTkproduct() {
        // Copies confbridgetype into tkproduct before returning, so the result tracks the latest
        // setConfbridgetype or reset, for example "28" after reset.
        tkproduct = confbridgetype;
        return tkproduct;
    }

    /**
     * The setName() accessor method assigns a value to name
     */
    public void setName(String value) {
        name = value;
    }

    /**
     * The setTkproduct() accessor method assigns a value to tkproduct
     */
    public void setTkproduct(String value) {
        tkproduct = value;
    }

    public int getProductSpecificCount() {
        return productSpecificCount;

    }

    public void setProductSpecificCount(int _input) {
        this.productSpecificCount = _input;
    }

    /**
     * getFkcommondeviceconfig ************************************************************
     */
    public String getFkcommondeviceconfig() {
        return fkcommondeviceconfig;
    }

    /**
     * setFkcommondeviceconfig ***********************************************
     */
    public void setFkcommondeviceconfig(String fkcommondeviceconfig) {
        this.fkcommondeviceconfig = fkcommondeviceconfig;
    }

    /** setFksecurityprofile ******************************************* */
    public void setFksecurityprofile(String fksecurityprofile) {
        this.fksecurityprofile = fksecurityprofile;
    }

    /** getFksecurityprofile ******************************************* */
    public String getFksecurityprofile() {
        return fksecurityprofile;
    }

    /** getIsSecurityProfileChanged *************************************** */
    public boolean getIsSecurityProfileChanged() {
        return isSecurityProfileChanged;
    }

    /** setIsSecurityProfileChanged *************************************** */
    public void setIsSecurityProfileChanged(boolean value) {
        isSecurityProfileChanged = value;
    }

    /**
     * getTkstatus_usetrustedrelaypoint *******************************************************
     */
    public String getTkstatus_usetrustedrelaypoint() {
        return tkstatus_usetrustedrelaypoint;
    }

    /**
     * setTkstatus_usetrustedrelaypoint *******************************************************
     */
    public void setTkstatus_usetrustedrelaypoint(String _input) {
        tkstatus_usetrustedrelaypoint = _input;
    }

    /**
     * getDevnameregexp *******************************************************
     */
    public String getDevnameregexp() {
        return devnameregexp;
    }

    /**
     * setDevnameregexp *******************************************************
     */
    public void setDevnameregexp(String devnameregexp) {
        this.devnameregexp = devnameregexp;
    }

    /**
     * Gets the confbridgeip attribute of the ConfBridgeForm object
     * 
     * @return The confbridgeip value
     */
    public String getConfbridgeip() {
        return confbridgeip;
    }

    /**
     * Sets the confbridgeip attribute of the ConfBridgeForm object
     * 
     * @param value
     *            The new confbridgeip value
     */
    public void setConfbridgeip(String value) {
        this.confbridgeip = value;
    }

    /**
     * getIncomingport
     * 
     * @return : port number
     */
    public String getIncomingport() {
        return incomingport;
    }

    /**
     * setIncomingport
     * 
     * @param value
     *            : port number
     */
    public void setIncomingport(String value) {
        this.incomingport = value;
    }

    /**
     * getPort
     * 
     * @return : port number
     */
    public String getPort() {
        return port;
    }

    /**
     * setPort
     * 
     * @param value
     *            : port number
     */
    public void setPort(String value) {
        this.port = value;
    }

    /**
     * getMcuhttpusername
     * 
     * @return String
     */
    public String getMcuhttpusername() {
        return mcuhttpusername;
    }

    /**
     * setMcuhttpusername
     * 
     * @param value
     *            String
     */
    public void setMcuhttpusername(String value) {
        this.mcuhttpusername = value;
    }

    /**
     * getMcuhttppassword
     * 
     * @return String
     */
    public String getMcuhttppassword() {
        return mcuhttppassword;
    }

    /**
     * setMcuhttppassword
     * 
     * @param value
     *            String
     */
    public void setMcuhttppassword(String value) {
        this.mcuhttppassword = value;
    }

    /**
     * getMcuhttpconfirmpassword
     * 
     * @return String
     */
    public String getMcuhttpconfirmpassword() {
        return mcuhttpconfirmpassword;
    }

    /**
     * setMcuhttpconfirmpassword
     * 
     * @param value
     *            String
     */
    public void setMcuhttpconfirmpassword(String value) {
        this.mcuhttpconfirmpassword = value;
    }

    /**
     * @return value of passwordHidden
     */
    public final String getPasswordHidden() {
        return passwordHidden;
    }

    /**
     * @param _input
     *            - The passwordHidden to set.
     */
    public final void setPasswordHidden(String _input) {
        this.passwordHidden = _input;
    }

    /**
     * Gets the managementport attribute of the ConfBridgeForm object
     * 
     * @return The managementport value
     */
    public String getManagementport() {
        return managementport;
    }

    /**
     * Sets the managementport attribute of the ConfBridgeForm object
     * 
     * @param value
     *            The new managementport value
     */
    public void setManagementport(String value) {
        this.managementport = value;
    }

    public void setFksipdevice(String fksipdevice) {
        this.fksipdevice = fksipdevice;
    }

    public String getFksipdevice() {
        return fksipdevice;
    }

    public String getSrtpallowed() {
        return srtpallowed;
    }

    public void setSrtpallowed(String value) {
        // Maps "t" to "true" and "f" to "false" and keeps any other text as given, so "true" stays
        // "true"; value must not be null, because equals is called on it.
        if (value.equals("t")) {
            this.srtpallowed = "true";
        } else if (value.equals("f")) {
            this.srtpallowed = "false";
        } else {
            this.srtpallowed = value;
        }
    }

    public void setSipsecurityprofile(String sipsecurityprofile) {
        this.sipsecurityprofile = sipsecurityprofile;
    }

    public String getSipsecurityprofile() {
        return this.sipsecurityprofile;
    }

    public void setSipprofile(String sipprofile) {
        this.sipprofile = sipprofile;
    }

    public String getSipprofile() {
        return this.sipprofile;
    }

    public void setFksipnormalizationscript(String fksipnormalizationscript) {
        this.fksipnormalizationscript = fksipnormalizationscript;
    }

    public String getFksipnormalizationscript() {
        return this.fksipnormalizationscript;
    }

    public void setScriptparameters(String scriptparameters) {
        this.scriptparameters = scriptparameters;
    }

    public String getScriptparameters() {
        return this.scriptparameters;
    }

    public void setIsscripttraceenabled(String value) {
        // Same mapping as setSrtpallowed: "t" becomes "true", "f" becomes "false", other text is
        // kept, and a null value is not accepted.
        if (value.equals("t")) {
            this.isscripttraceenabled = "true";
        } else if (value.equals("f")) {
            this.isscripttraceenabled = "false";
        } else {
            this.isscripttraceenabled = value;
        }
    }

    public String getIsscripttraceenabled() {
        return this.isscripttraceenabled;
    }

    public String getScriptparameterrows() {
        return this.scriptparameterrows;
    }

    public void setScriptparameterrows(String scriptparameterrows) {
        this.scriptparameterrows = scriptparameterrows;
    }

    public String getUsehttps() {
        return this.usehttps;
    }

    public void setUsehttps(String value) {
        // Same "t"/"f" mapping; for example, "f" is stored as "false", while "false" itself passes
        // through unchanged.
        if (value.equals("t")) {
            this.usehttps = "true";
        } else if (value.equals("f")) {
            this.usehttps = "false";
        } else {
            this.usehttps = value;
        }
    }

    public String getHttpaddresslist() {
        return this.httpaddresslist;
    }

    public void setHttpaddresslist(String httpaddresslist) {
        this.httpaddresslist = httpaddresslist;
    }

    public String getHttpaddressrows() {
        return this.httpaddressrows;
    }

    public void setHttpaddressrows(String httpaddressrows) {
        this.httpaddressrows = httpaddressrows;
    }

    public String getConfbridgeprefix() {
        return confbridgeprefix;
    }

    public void setConfbridgeprefix(String confbridgeprefix) {
        this.confbridgeprefix = confbridgeprefix;
    }

    public String getSiptrunk() {
        return siptrunk;
    }

    public void setSiptrunk(String siptrunk) {
        this.siptrunk = siptrunk;
    }

    public String getAllowcfbcontrolofcallsecurityicon() {
        return allowcfbcontrolofcallsecurityicon;
    }

    public void setAllowcfbcontrolofcallsecurityicon(
            String allowcfbcontrolofcallsecurityicon) {
        this.allowcfbcontrolofcallsecurityicon = allowcfbcontrolofcallsecurityicon;
    }

    public String getSiptrunkaddressoverride() {
        return siptrunkaddressoverride;
    }

    public void setSiptrunkaddressoverride(String siptrunkaddressoverride) {
        // Same mapping applied to the parameter, which shadows the field of the same name, so the
        // field is reached only through this.
        if (siptrunkaddressoverride.equals("t")) {
            this.siptrunkaddressoverride = "true";
        } else if (siptrunkaddressoverride.equals("f")) {
            this.siptrunkaddressoverride = "false";
        } else {
            this.siptrunkaddressoverride = siptrunkaddressoverride;
        }
    }
}

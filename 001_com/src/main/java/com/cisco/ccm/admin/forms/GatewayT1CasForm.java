/*
 * Collects the values of a T1 CAS gateway edit form and, as each setter runs, copies the value
 * into one of three column-keyed maps: deviceHM for device columns, digitalAccessT1HM for the T1
 * access columns, and mgcpDeviceMemberHM for the slot, subunit and port membership. Callers read
 * the pending column values through the three map getters, so a value only reaches a map if its
 * setter was called. setFkdevice writes the same key into both non-device maps, tying them to one
 * device. reset puts fresh empty maps in place, so nothing from an earlier request carries over.
 * Several fields, such as productTypeName, protocolName, gatewayName, namePrefix, pstnaccess and
 * the calledunknown values, live only on the form and never reach a map.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.dbl.TypeTables.TypeClass;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class GatewayT1CasForm extends GatewayCommonForm {

    /**
     * Getter method names, not column names, returned by getIgnoreList; built once in the static
     * block and shared by every instance. Compare getUpdateIgnoreList, which holds the column name
     * "tkmodel" instead.
     */
    private static final List IGNORE_LIST;
    private static final String PRIMARY_TABLE = "device";
    private String tkproduct;
    private String productTypeName;
    private String tkdeviceprotocol;
    private String protocolName;
    private String tkmodel;
    private String name;
    private String description;
    private String fkdevicepool;
    private String fkmediaresourcelist;

    private String fklocation;
    private String fkaarneighborhood;
    private String specialloadinformation;
    private String retryvideocallasaudio;
    private String fkmlppdomain;
    private String tkstatus_mlppindicationstatus;
    private String tkpreemption;
    private String fkcallingsearchspace;

    private String fkcallingsearchspace_aar;
    private String tkstatus_callinfoprivate;
    private String tkstatus_builtinbridge;
    private String tkqsig;
    private String defaultdtmfcapability;
    private String userholdmohaudiosourceid;
    private String networkholdmohaudiosourceid;

    private String tkcountry;
    private String tkprotocolside;
    /**
     * These two defaults match the values reset restores; change both places together.
     */
    private String tkPacketCaptureMode = "";
    private String packetCaptureDuration = "0";
    private String tknetworklocation;

    private String v150modemrelaycapable;

    private String fkcommondeviceconfig;
    private String tkstatus_usetrustedrelaypoint = null;
    private String tkstatus_routeclasssignalingenabled = null;

    static {
        // Filled as a raw list and then wrapped unmodifiable on the last line, so a caller that
        // tries to add to the shared static list through getIgnoreList gets
        // UnsupportedOperationException.
        ArrayList aList = new ArrayList();

        aList.add("getProductTypeName");
        aList.add("getProtocolName");
        aList.add("getSlot");
        aList.add("getSubunit");

        aList.add("getPort");
        // from MGCPDeviceMember
        aList.add("getFkmgcp");

        aList.add("getTkproduct_mgcp");

        aList.add("getTkPacketCaptureMode");
        aList.add("getPacketCaptureDuration");
        aList.add("getConncallbeforeplayingann");

        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    private String tktrunkselectionorder;
    private String tkencode;
    private String tkclockreference;
    private String tkcsuparam;
    private String tkframing;
    private String tkfdlchannel;
    private String tkyellowalarm;
    private String tkdigitsending;
    private String smdibaseport;

    private String handledtmfprecedencesignals;

    private String encodevoicerouteclass;

    private String fkmgcp;

    private String slot;
    private String subunit;
    private String port;
    private String tkproduct_mgcp;

    private String fkdevice;

    private String xml;
    /**
     * Defaults to 0 and is not touched by reset.
     */
    private int productSpecificCount;
    private String instanceName = "";
    private String gatewayName;

    private String namePrefix;

    private boolean supportsMLPPIndication = false;
    private boolean supportsMLPPPreemption = false;

    /**
     * Setters write into whichever map object is held at call time; reset and the
     * setDeviceHM-style setters swap in a different object, and entries put before the swap stay
     * in the old one.
     */
    private HashMap deviceHM = new HashMap();
    private HashMap digitalAccessT1HM = new HashMap();
    private HashMap mgcpDeviceMemberHM = new HashMap();

    private boolean template = false;

    private String srtpallowed = "false";

    private String fkgeolocation;
    private String fkgeolocationfilter_lp;
    private String pstnaccess = "false";

    private String calledunknownprefix;
    private String calledunknownstripdigits;
    private String fkcallingsearchspace_calledunknown;
    private String fkvipre164transformation = null;

    @Override
    public final void reset(ActionMapping mapping, HttpServletRequest request) {
        tkproduct = null;
        tkdeviceprotocol = null;
        productTypeName = null;
        protocolName = null;
        tkmodel = null;
        name = null;
        description = null;
        fkdevicepool = null;
        fkdevice = null;
        fkmediaresourcelist = null;
        fklocation = null;
        fkaarneighborhood = null;
        specialloadinformation = null;
        retryvideocallasaudio = null;
        fkmlppdomain = null;
        tkstatus_mlppindicationstatus = null;
        tkpreemption = null;
        fkcallingsearchspace = null;
        fkcallingsearchspace_aar = null;
        tkstatus_callinfoprivate = null;
        tkstatus_builtinbridge = null;
        tkqsig = null;
        defaultdtmfcapability = null;
        userholdmohaudiosourceid = null;
        networkholdmohaudiosourceid = null;
        tkcountry = null;

        tktrunkselectionorder = null;
        tkencode = null;
        tkclockreference = null;
        tkcsuparam = null;
        tkframing = null;
        tkfdlchannel = null;
        tkyellowalarm = null;
        tkdigitsending = null;
        smdibaseport = null;

        // These "false" defaults are set on the fields only; the maps are replaced with empty ones
        // below, so digitalAccessT1HM holds no entry for them until the setter is called.
        handledtmfprecedencesignals = "false";
        encodevoicerouteclass = "false";
        fkmgcp = null;
        slot = null;
        subunit = null;
        port = null;
        tkproduct_mgcp = null;
        gatewayName = null;
        namePrefix = null;
        tkprotocolside = null;
        // New objects rather than clear(), so a map already handed out by a getter keeps its
        // contents after reset.
        deviceHM = new HashMap();
        digitalAccessT1HM = new HashMap();
        mgcpDeviceMemberHM = new HashMap();

        tkPacketCaptureMode = "";
        packetCaptureDuration = "0";

        v150modemrelaycapable = "false";
        template = false;
        srtpallowed = "false";

        fkcommondeviceconfig = null;
        tkstatus_usetrustedrelaypoint = null;
        tkstatus_routeclasssignalingenabled = null;
        fkgeolocation = null;
        fkgeolocationfilter_lp = null;
        pstnaccess = "false";

        calledunknownprefix = null;
        calledunknownstripdigits = null;
        fkcallingsearchspace_calledunknown = null;
        fkvipre164transformation = null;
    }

    @Override
    public final List getIgnoreList() {
        return IGNORE_LIST;
    }

    /**
     * Always returns null.
     */
    public final String getProcedure() {
        return null;
    }

    @Override
    public final String getPrimaryTable() {
        return PRIMARY_TABLE;
    }

    public final HashMap getDeviceHM() {
        return deviceHM;
    }

    public final HashMap getDigitalAccessT1HM() {
        return digitalAccessT1HM;
    }

    public final HashMap getMgcpDeviceMemberHM() {
        return mgcpDeviceMemberHM;
    }

    /**
     * Kept in deviceHM under "xml"; the form has no getter for the field itself.
     */
    public final void setXml(String _input) {
        xml = _input;
        deviceHM.put("xml", xml);
        return;
    }

    public final String getInstanceName() {
        return instanceName;
    }

    public final void setInstanceName(String string) {
        instanceName = string;
    }

    @Override
    public final void setPkid(String _pkid) {
        pkid = _pkid;
        deviceHM.put("pkid", pkid);
        return;
    }

    public final String getDefaultdtmfcapability() {
        return defaultdtmfcapability;
    }

    public final String getDescription() {
        return description;
    }

    public final String getFkaarneighborhood() {
        return fkaarneighborhood;
    }

    public final String getFkcallingsearchspace() {
        return fkcallingsearchspace;
    }

    public final String getFkcallingsearchspace_aar() {
        return fkcallingsearchspace_aar;
    }

    public final String getFkdevicepool() {
        return fkdevicepool;
    }

    public final String getFklocation() {
        return fklocation;
    }

    public final String getFkmediaresourcelist() {
        return fkmediaresourcelist;
    }

    public final String getHandledtmfprecedencesignals() {
        return handledtmfprecedencesignals;
    }

    public final String getEncodevoicerouteclass() {
        return encodevoicerouteclass;
    }

    public final String getFkmlppdomain() {
        return fkmlppdomain;
    }

    public final String getName() {
        return name;
    }

    public final String getNetworkholdmohaudiosourceid() {
        return networkholdmohaudiosourceid;
    }

    public final String getProductTypeName() {
        return productTypeName;
    }

    public final String getProtocolName() {
        return protocolName;
    }

    public final String getRetryvideocallasaudio() {
        return retryvideocallasaudio;
    }

    public final String getSmdibaseport() {
        return smdibaseport;
    }

    public final String getTkclockreference() {
        return tkclockreference;
    }

    public final String getTkcountry() {
        return tkcountry;
    }

    public final String getTkcsuparam() {
        return tkcsuparam;
    }

    public final String getTkdigitsending() {
        return tkdigitsending;
    }

    public final String getTkencode() {
        return tkencode;
    }

    public final String getTkfdlchannel() {
        return tkfdlchannel;
    }

    public final String getTkframing() {
        return tkframing;
    }

    public final String getTkmodel() {
        return tkmodel;
    }

    public final String getTkpreemption() {
        return tkpreemption;
    }

    public final String getTkproduct() {
        return tkproduct;
    }

    public final String getTkqsig() {
        return tkqsig;
    }

    public final String getTkstatus_builtinbridge() {
        return tkstatus_builtinbridge;
    }

    public final String getTkstatus_callinfoprivate() {
        return tkstatus_callinfoprivate;
    }

    public final String getTkstatus_mlppindicationstatus() {
        return tkstatus_mlppindicationstatus;
    }

    public final String getTktrunkselectionorder() {
        return tktrunkselectionorder;
    }

    public final String getTkyellowalarm() {
        return tkyellowalarm;
    }

    public final String getUserholdmohaudiosourceid() {
        return userholdmohaudiosourceid;
    }

    /**
     * Every mapped setter follows this shape: assign the field, then put the same value under a
     * key equal to the field name. HashMap accepts null, so calling a setter with null leaves the
     * key present with a null value, which differs from a key that was never set.
     */
    public final void setDefaultdtmfcapability(String _input) {
        defaultdtmfcapability = _input;
        deviceHM.put("defaultdtmfcapability", defaultdtmfcapability);
        return;

    }

    public final void setDescription(String _input) {
        description = _input;
        deviceHM.put("description", description);
        return;
    }

    public final void setFkaarneighborhood(String _input) {
        fkaarneighborhood = _input;
        deviceHM.put("fkaarneighborhood", fkaarneighborhood);
        return;
    }

    public final void setFkcallingsearchspace(String _input) {
        fkcallingsearchspace = _input;
        deviceHM.put("fkcallingsearchspace", fkcallingsearchspace);
        return;
    }

    public final void setFkcallingsearchspace_aar(String _input) {
        fkcallingsearchspace_aar = _input;
        deviceHM.put("fkcallingsearchspace_aar", fkcallingsearchspace_aar);
        return;
    }

    public final void setFkdevicepool(String _input) {
        fkdevicepool = _input;
        deviceHM.put("fkdevicepool", fkdevicepool);
        return;
    }

    public final void setFklocation(String _input) {
        fklocation = _input;
        deviceHM.put("fklocation", fklocation);
        return;
    }

    public final void setFkmediaresourcelist(String _input) {
        fkmediaresourcelist = _input;
        deviceHM.put("fkmediaresourcelist", fkmediaresourcelist);
        return;
    }

    /**
     * Goes to digitalAccessT1HM, not deviceHM; the same holds for every T1 line setting below such
     * as framing, encoding and clock reference.
     */
    public final void setHandledtmfprecedencesignals(String _input) {
        handledtmfprecedencesignals = _input;
        digitalAccessT1HM.put("handledtmfprecedencesignals", handledtmfprecedencesignals);
        return;
    }

    public final void setEncodevoicerouteclass(String _input) {
        encodevoicerouteclass = _input;
        digitalAccessT1HM.put("encodevoicerouteclass", encodevoicerouteclass);
        return;
    }

    public final void setFkmlppdomain(String _input) {
        fkmlppdomain = _input;
        deviceHM.put("fkmlppdomain", fkmlppdomain);
        return;
    }

    public final void setName(String _input) {
        name = _input;
        deviceHM.put("name", name);
        return;
    }

    public final void setNetworkholdmohaudiosourceid(String _input) {
        networkholdmohaudiosourceid = _input;
        deviceHM.put("networkholdmohaudiosourceid", networkholdmohaudiosourceid);
        return;
    }

    /**
     * Held on the form only; its getter is on IGNORE_LIST, as is getProtocolName.
     */
    public final void setProductTypeName(String _input) {
        productTypeName = _input;
        return;
    }

    public final void setProtocolName(String _input) {
        protocolName = _input;
        return;
    }

    public final void setRetryvideocallasaudio(String _input) {
        retryvideocallasaudio = _input;
        deviceHM.put("retryvideocallasaudio", retryvideocallasaudio);
        return;
    }

    public final void setSmdibaseport(String _input) {
        smdibaseport = _input;
        digitalAccessT1HM.put("smdibaseport", smdibaseport);
        return;
    }

    public final void setTkclockreference(String _input) {
        tkclockreference = _input;
        digitalAccessT1HM.put("tkclockreference", tkclockreference);
        return;
    }

    public final void setTkcountry(String _input) {
        tkcountry = _input;
        deviceHM.put("tkcountry", tkcountry);
        return;
    }

    public final void setTkcsuparam(String _input) {
        tkcsuparam = _input;
        digitalAccessT1HM.put("tkcsuparam", tkcsuparam);
        return;
    }

    public final void setTkdigitsending(String _input) {
        tkdigitsending = _input;
        digitalAccessT1HM.put("tkdigitsending", tkdigitsending);
        return;
    }

    public final void setTkencode(String _input) {
        tkencode = _input;
        digitalAccessT1HM.put("tkencode", tkencode);
        return;
    }

    public final void setTkfdlchannel(String _input) {
        tkfdlchannel = _input;
        digitalAccessT1HM.put("tkfdlchannel", tkfdlchannel);
        return;
    }

    public final void setTkframing(String _input) {
        tkframing = _input;
        digitalAccessT1HM.put("tkframing", tkframing);
        return;
    }

    public final void setTkmodel(String _input) {
        tkmodel = _input;
        deviceHM.put("tkmodel", tkmodel);
        return;
    }

    public final void setTkpreemption(String _input) {
        tkpreemption = _input;
        deviceHM.put("tkpreemption", tkpreemption);
        return;
    }

    public final void setTkproduct(String _input) {
        tkproduct = _input;
        deviceHM.put("tkproduct", tkproduct);
        return;
    }

    public final void setTkqsig(String _input) {
        tkqsig = _input;
        deviceHM.put("tkqsig", tkqsig);
        return;
    }

    public final void setTkstatus_builtinbridge(String _input) {
        tkstatus_builtinbridge = _input;
        deviceHM.put("tkstatus_builtinbridge", tkstatus_builtinbridge);
        return;
    }

    public final void setTkstatus_callinfoprivate(String _input) {
        tkstatus_callinfoprivate = _input;
        deviceHM.put("tkstatus_callinfoprivate", tkstatus_callinfoprivate);
        return;
    }

    public final void setTkstatus_mlppindicationstatus(String _input) {
        tkstatus_mlppindicationstatus = _input;
        deviceHM.put("tkstatus_mlppindicationstatus", tkstatus_mlppindicationstatus);
        return;
    }

    public final void setTktrunkselectionorder(String _input) {
        tktrunkselectionorder = _input;
        digitalAccessT1HM.put("tktrunkselectionorder", tktrunkselectionorder);
        return;
    }

    public final void setTkyellowalarm(String _input) {
        tkyellowalarm = _input;
        digitalAccessT1HM.put("tkyellowalarm", tkyellowalarm);
        return;
    }

    public final void setUserholdmohaudiosourceid(String _input) {
        userholdmohaudiosourceid = _input;
        deviceHM.put("userholdmohaudiosourceid", userholdmohaudiosourceid);
        return;
    }

    public final String getSpecialloadinformation() {
        return specialloadinformation;
    }

    public final void setSpecialloadinformation(String _input) {
        specialloadinformation = _input;
        deviceHM.put("specialloadinformation", specialloadinformation);
        return;
    }

    public final String getTkdeviceprotocol() {
        return tkdeviceprotocol;
    }

    public final void setTkdeviceprotocol(String _input) {
        tkdeviceprotocol = _input;
        deviceHM.put("tkdeviceprotocol", tkdeviceprotocol);
        return;
    }

    /**
     * The fkmgcp, slot, subunit and port values go to mgcpDeviceMemberHM; their getters all appear
     * on IGNORE_LIST.
     */
    public final String getFkmgcp() {
        return fkmgcp;
    }

    public final String getPort() {
        return port;
    }

    public final String getSlot() {
        return slot;
    }

    public final String getSubunit() {
        return subunit;
    }

    public final void setFkmgcp(String _input) {
        fkmgcp = _input;
        mgcpDeviceMemberHM.put("fkmgcp", fkmgcp);
        return;
    }

    public final void setPort(String _input) {
        port = _input;
        mgcpDeviceMemberHM.put("port", port);
        return;
    }

    public final void setSlot(String _input) {
        slot = _input;
        mgcpDeviceMemberHM.put("slot", slot);
        return;
    }

    public final void setSubunit(String _input) {
        subunit = _input;
        mgcpDeviceMemberHM.put("subunit", subunit);
        return;
    }

    public final String getTkproduct_mgcp() {
        return tkproduct_mgcp;
    }

    /**
     * Held on the form only, with no map entry; its getter is on IGNORE_LIST.
     */
    public final void setTkproduct_mgcp(String _input) {
        tkproduct_mgcp = _input;
        return;
    }

    public final String getGatewayName() {
        return gatewayName;
    }

    /**
     * Held on the form only.
     */
    public final void setGatewayName(String _input) {
        gatewayName = _input;
        return;
    }

    public final String getNamePrefix() {
        return namePrefix;
    }

    public final void setNamePrefix(String _input) {
        namePrefix = _input;
        return;
    }

    public final boolean getSupportsMLPPIndication() {
        return supportsMLPPIndication;
    }

    public final boolean getSupportsMLPPPreemption() {
        return supportsMLPPPreemption;
    }

    /**
     * The two MLPP support flags are plain booleans, never mapped and not cleared by reset.
     */
    public final void setSupportsMLPPIndication(boolean _input) {
        supportsMLPPIndication = _input;
        return;
    }

    public final void setSupportsMLPPPreemption(boolean _input) {
        supportsMLPPPreemption = _input;
        return;
    }

    public final String getTkprotocolside() {
        return tkprotocolside;
    }

    public final void setTkprotocolside(String _input) {
        tkprotocolside = _input;
        deviceHM.put("tkprotocolside", tkprotocolside);
        return;
    }

    public final String getFkdevice() {
        return fkdevice;
    }

    /**
     * The one setter that writes two maps: mgcpDeviceMemberHM and digitalAccessT1HM both get the
     * same fkdevice value, while deviceHM gets none.
     */
    public final void setFkdevice(String _input) {
        fkdevice = _input;
        mgcpDeviceMemberHM.put("fkdevice", fkdevice);
        digitalAccessT1HM.put("fkdevice", fkdevice);

        return;
    }

    /**
     * Keeps the caller's map object itself, so later setters write into it and the caller sees
     * those writes.
     */
    public void setDeviceHM(HashMap map) {
        deviceHM = map;
    }

    public void setDigitalAccessT1HM(HashMap map) {
        digitalAccessT1HM = map;
    }

    public void setMgcpDeviceMemberHM(HashMap map) {
        mgcpDeviceMemberHM = map;
    }

    public String getPacketCaptureDuration() {
        return packetCaptureDuration;
    }

    /**
     * Writes the map before the field; the order has no effect since neither step reads the other.
     */
    public void setPacketCaptureDuration(String _packetCaptureDuration) {
        deviceHM.put("packetCaptureDuration", _packetCaptureDuration);
        packetCaptureDuration = _packetCaptureDuration;
    }

    public String getTkPacketCaptureMode() {
        return tkPacketCaptureMode;
    }

    public void setTkPacketCaptureMode(String _tkPacketCaptureMode) {
        deviceHM.put("tkPacketCaptureMode", _tkPacketCaptureMode);
        tkPacketCaptureMode = _tkPacketCaptureMode;
    }

    public String getTknetworklocation() {
        return tknetworklocation;
    }

    /**
     * Mapped into deviceHM but, unlike most fields, not cleared by reset.
     */
    public void setTknetworklocation(String _tknetworklocation) {
        deviceHM.put("tknetworklocation", _tknetworklocation);
        tknetworklocation = _tknetworklocation;
    }

    public String getV150modemrelaycapable() {
        return v150modemrelaycapable;
    }

    public void setV150modemrelaycapable(String _v150modemrelaycapable) {
        deviceHM.put("v150modemrelaycapable", _v150modemrelaycapable);
        v150modemrelaycapable = _v150modemrelaycapable;
    }

    public boolean isTemplate() {
        return template;
    }

    /**
     * Passing true adds tkclass and tkdeviceprofile as decimal strings of the two type constants.
     * Passing false removes nothing: after setTemplate(true) then setTemplate(false), template is
     * false but deviceHM still holds both keys until reset or setDeviceHM replaces the map.
     */
    public void setTemplate(boolean template) {
        this.template = template;

        if (template) {
            deviceHM.put("tkclass", Long.toString(TypeClass.CLASS_GATEWAY_TEMPLATE));
            deviceHM.put("tkdeviceprofile", Long.toString(TypeDeviceProfile.DEVICE_PROFILE_USER_TEMPLATE));
        }
    }

    public String getSrtpallowed() {
        return srtpallowed;
    }

    /**
     * Defaults to "false" on the field, but like the other defaults it has no map entry until this
     * setter runs.
     */
    public void setSrtpallowed(String _input) {
        srtpallowed = _input;
        deviceHM.put("srtpallowed", srtpallowed);
    }

    @Override
    public List getUpdateIgnoreList() {
        updateIgnoreList.clear();
        updateIgnoreList.add("tkmodel");
        return updateIgnoreList;
    }

    public int getProductSpecificCount() {
        return this.productSpecificCount;
    }

    /**
     * Plain int, not mapped.
     */
    public void setProductSpecificCount(int productSpecificCount) {
        this.productSpecificCount = productSpecificCount;
    }

    public String getFkcommondeviceconfig() {
        return fkcommondeviceconfig;
    }

    /**
     * Uses this-qualified assignment because the parameter shadows the field; the value goes to
     * deviceHM.
     */
    public void setFkcommondeviceconfig(String fkcommondeviceconfig) {
        this.fkcommondeviceconfig = fkcommondeviceconfig;
        deviceHM.put("fkcommondeviceconfig", fkcommondeviceconfig);
    }

    public String getTkstatus_usetrustedrelaypoint() {
        return tkstatus_usetrustedrelaypoint;
    }

    public void setTkstatus_usetrustedrelaypoint(String _input) {
        tkstatus_usetrustedrelaypoint = _input;
        deviceHM.put("tkstatus_usetrustedrelaypoint", tkstatus_usetrustedrelaypoint);
    }

    public String getTkstatus_routeclasssignalingenabled() {
        return tkstatus_routeclasssignalingenabled;
    }

    /**
     * Unlike the other tkstatus fields, which go to deviceHM, this one goes to digitalAccessT1HM.
     */
    public void setTkstatus_routeclasssignalingenabled(String _input) {
        tkstatus_routeclasssignalingenabled = _input;
        digitalAccessT1HM.put("tkstatus_routeclasssignalingenabled", tkstatus_routeclasssignalingenabled);
    }

    public String getFkgeolocation() {
        return fkgeolocation;
    }

    public String getFkgeolocationfilter_lp() {
        return fkgeolocationfilter_lp;
    }

    /**
     * Null and "" both become "NULL" in the map, while the field keeps the raw input:
     * setFkgeolocation("") leaves the field "" and puts "NULL", but setFkgeolocation(null) leaves
     * the field null.
     */
    public void setFkgeolocation(String _input) {
        fkgeolocation = _input;
        // an empty selection is stored as the literal "NULL"
        if (fkgeolocation != null && fkgeolocation.length() > 0)
            deviceHM.put("fkgeolocation", fkgeolocation);
        else
            deviceHM.put("fkgeolocation", "NULL");
    }

    /**
     * Same null-or-empty rule as setFkgeolocation, under the key fkgeolocationfilter_lp.
     */
    public void setFkgeolocationfilter_lp(String _input) {
        fkgeolocationfilter_lp = _input;
        if (fkgeolocationfilter_lp != null && fkgeolocationfilter_lp.length() > 0)
            deviceHM.put("fkgeolocationfilter_lp", fkgeolocationfilter_lp);
        else
            deviceHM.put("fkgeolocationfilter_lp", "NULL");
    }

    public final String getPstnaccess() {
        return pstnaccess;
    }

    /**
     * Held on the form only; reset restores "false" but no map ever receives it.
     */
    public final void setPstnaccess(String _pstnaccess) {
        pstnaccess = _pstnaccess;
    }

    @Override
    public String getCalledunknownprefix() {
        return this.calledunknownprefix;
    }

    @Override
    public void setCalledunknownprefix(String calledunknownprefix) {
        this.calledunknownprefix = calledunknownprefix;
    }

    @Override
    public String getCalledunknownstripdigits() {
        return this.calledunknownstripdigits;
    }

    @Override
    public void setCalledunknownstripdigits(String calledunknownstripdigits) {
        this.calledunknownstripdigits = calledunknownstripdigits;
    }

    @Override
    public String getFkcallingsearchspace_calledunknown() {
        return this.fkcallingsearchspace_calledunknown;
    }

    @Override
    public void setFkcallingsearchspace_calledunknown(String fkcallingsearchspace_calledunknown) {
        this.fkcallingsearchspace_calledunknown = fkcallingsearchspace_calledunknown;
    }

    public String getFkvipre164transformation() {
        return fkvipre164transformation;
    }

    public void setFkvipre164transformation(String fkvipre164transformation) {
        this.fkvipre164transformation = fkvipre164transformation;
    }

    /**
     * Its getter is on IGNORE_LIST; the field is not mapped and not cleared by reset.
     */
    private String conncallbeforeplayingann;

    public String getConncallbeforeplayingann() {
        return conncallbeforeplayingann;
    }

    public void setConncallbeforeplayingann(String conncallbeforeplayingann) {
        this.conncallbeforeplayingann = conncallbeforeplayingann;
    }

    /**
     * Not mapped, not on IGNORE_LIST and not cleared by reset.
     */
    private String calreference;

    public String getCalreference() {
        return calreference;
    }

    public void setCalreference(String calreference) {
        this.calreference = calreference;
    }
}

/*
 * Holds the settings of one analog FXS/FXO gateway port as a Struts form bean built on
 * GatewayCommonForm, with device-level values such as the device pool, location, calling search
 * spaces and hold audio sources, and port-level values such as trunk type, direction, digits and
 * caller ID. Struts calls reset first, then the setters fill the fields from the request, and the
 * getters read them back for display and saving. getValidationHashMap links each form property to
 * a column in either the device or the analogaccessport table. getIgnoreList and
 * getUpdateIgnoreList give fixed lists of getter or property names that the shared
 * GatewayCommonForm code reads.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public class GatewayFXSFXOForm extends GatewayCommonForm
{
	/**
	 * Has a setter but no getter in this class, and reset clears it to null.
	 */
	private String xml;
	/**
	 * Plain int with no reset, so its value lasts until setProductSpecificCount changes it.
	 */
	private int productSpecificCount;
	/**
	 * Table name returned by getPrimaryTable, matching the "device." prefix used in
	 * getValidationHashMap.
	 */
	private static final String PRIMARY_TABLE = "device";
	private String specialloadinformation;
	private String instanceName = "";
	private String portName = "";
	/**
	 * Starts at "-1", but getPortType replaces it with tkTrunk on every read.
	 */
	private String portType = "-1";
	private String tkTrunk;
	private String attendantdn = "";
	/**
	 * Starts at "0", while reset sets it to "3", so a reset form and a freshly built one differ
	 * here.
	 */
	private String tkTrunkDirection = "0";
	private String expecteddigits = "0";
	private String smdiportnumber = "0";
	/**
	 * These fields have no initializer and start as null.
	 */
	private String tkproduct, productTypeName, portTypeName, protocol, protocolName, tkmodel, name, description, fkdevicepool, fkmediaresourcelist, fklocation, fkaarneighborhood;
	private ArrayList tkTrunkOptions, associateddn;
	/**
	 * In Java an initializer applies only to the variable it follows, so only
	 * tktrunkselectionorder starts at "1" and the other six names start as null.
	 */
	private String tkstatus_mlppindicationstatus, tkpreemption, fkmlppdomain, fkcallingsearchspace, fkcallingsearchspace_aar, userholdmohaudiosourceid, networkholdmohaudiosourceid, tkcountry, tktrunkselectionorder = "1";
	/**
	 * Only sigdigits ("false") and numdigits ("0") get initial values here, and the rest are null.
	 * Flags such as sigdigits, transmitutf8 and unattendedport are kept as the strings
	 * "true"/"false", not booleans.
	 */
	private String prefixdn, sigdigits = "false", numdigits = "0", calleriddn, transmitutf8, unattendedport, fkcommondeviceconfig;
	private String tkstatus_usetrustedrelaypoint = null;
	private String fkmgcp, slot, subunit, port, tkproduct_mgcp;
	/**
	 * packetCaptureDuration starts at "0" and inboundcalleridenable at null, but reset later sets
	 * inboundcalleridenable to "false".
	 */
	private String gatewayName, namePrefix, packetCaptureDuration = "0", inboundcalleridenable = null;
    private String tkPacketCaptureMode = "";
    private ArrayList significantDigitsList;
	/**
	 * Neither flag is cleared in reset, so each keeps its last set value.
	 */
	private boolean supportsMLPPIndication = false, supportsMLPPPreemption = false; 
	private String deviceNameString;
	/**
	 * Holds getter method names, not property names, and is shared by every instance because it is
	 * static.
	 */
	private static final List IGNORE_LIST;
    private boolean template = false;
    private String srtpallowed = "false";
	private String otherTkTrunk;
    private String hotlinedevice = "false";
    private String fkgeolocation;
    private String fkgeolocationfilter_lp;
    private String pstnaccess = "false";
    private String e164dn = null;
    private String fkvipre164transformation = null;
    
	/**
	 * Builds the list once when the class loads; wrapping it with unmodifiableList makes add or
	 * clear calls on the returned list throw UnsupportedOperationException.
	 */
	static
    {
        final ArrayList aList = new ArrayList();
        aList.add("getProductTypeName");
        aList.add("getProtocol");
        aList.add("getProtocolName");
        aList.add("getProductSpecific");
        aList.add("getSlot");
        aList.add("getSubunit");
        aList.add("getPort");
        aList.add("getFkmgcp");
        aList.add("getMohAudioSourceList");
        aList.add("getTkproduct_mgcp");
        aList.add("getGatewayName");
        aList.add("getNamePrefix");
        aList.add("getSupportsMLPPIndication");
        aList.add("getSupportsMLPPPreemption");
        aList.add("getDeviceNameString");
        aList.add("getTkPacketCaptureMode");
        aList.add("getPacketCaptureDuration");
        aList.add("getIsFeatureEnabled");
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }
		
	/**
	 * Struts calls this before filling the form from a request, so every field cleared here ends
	 * up null or its default unless the request supplies it. Fields that are not listed, such as
	 * portName, portType, attendantdn, smdiportnumber, tkTrunkOptions, the MLPP support flags,
	 * template, the packet capture fields, fkelingroup, tkCALMode, calreference and
	 * isFeatureEnabled, keep their values across resets.
	 */
	public final void reset(ActionMapping mapping, HttpServletRequest request) { 
		// Runs first so the common gateway fields are reset before this class resets its own
		// fields.
		super.reset(mapping, request);      
        tkproduct = null;
        protocol = null;
		productTypeName = null;
		protocolName = null;
	    tkmodel = null;
		name = null;
		description = null;
		fkdevicepool = null;
		fkmediaresourcelist = null;
		fklocation = null;
		fkaarneighborhood = null;
		tkstatus_mlppindicationstatus = null;
	    tkpreemption = null;
	    fkmlppdomain = null;
	    fkcallingsearchspace = null;
	    fkcallingsearchspace_aar = null;
	    userholdmohaudiosourceid = null;
	    networkholdmohaudiosourceid = null;
	    tkcountry = null;
	    tktrunkselectionorder = "1";
		// Direction resets to "3", not the "0" the field declaration uses.
		tkTrunkDirection = "3";
	    prefixdn = null;
		expecteddigits = "0";
	    sigdigits = "false";
	    numdigits = "0";
		transmitutf8 = "false";
		unattendedport = "false";
		calleriddn = null;
		// Comes after the assignment of "1" above, so tktrunkselectionorder is null once reset
		// ends.
		tktrunkselectionorder = null;
		tkpreemption = null;
		tkTrunk = null;
		tkproduct_mgcp =  null;
		gatewayName = null;
		xml = null;
	    fkmgcp = null;
	    slot = null;
	    subunit = null;
	    port = null;
	    namePrefix = "SAA";
	    instanceName = null;
	    // A new empty list instead of null, so getSignificantDigitsList never returns null after a
	    // reset unless a caller sets null.
	    significantDigitsList = new ArrayList();
	    associateddn = null;		
	    specialloadinformation = null;
        srtpallowed = "false";
		otherTkTrunk = null;    
        fkcommondeviceconfig = null;
        tkstatus_usetrustedrelaypoint = null;
	    hotlinedevice = "false";    
        fkgeolocation = null;
        fkgeolocationfilter_lp = null;
        // Resets to the string "false", while the field declaration starts it at null.
        inboundcalleridenable = "false";      
        pstnaccess = "false";
        e164dn = null;
        fkvipre164transformation = null;
	}
	
	public String getHotlinedevice() {
		return hotlinedevice;
	}
	public void setHotlinedevice(String _input) {
		hotlinedevice = _input;
	}

	/**
	 * Returns the same unmodifiable static list on every call, so callers cannot change it.
	 */
	public final List getIgnoreList()
    {
        return IGNORE_LIST;
    }
	
	/**
	 * Always null.
	 */
	public final String getProcedure() {
        return null;
	}
	
	/**
	 * Always returns "device".
	 */
	public final String getPrimaryTable() {
        return this.PRIMARY_TABLE;
    }

    public void setXml(String value) {
		xml = value;
	}
	
	public String getDescription(){
		return description;
	}

	public String getFkaarneighborhood(){
		return fkaarneighborhood;
	}
	
	public String getFkcallingsearchspace(){
		return fkcallingsearchspace;
	}

	public String getFkcallingsearchspace_aar(){
		return fkcallingsearchspace_aar;
	}

	public String getFkdevicepool(){
		return fkdevicepool;
	}
	
	public String getFklocation(){
		return fklocation;
	}

	public String getFkmediaresourcelist(){
		return fkmediaresourcelist;
	}

	public String getFkmlppdomain(){
		return fkmlppdomain;
	}

	public String getName(){
		return name;
	}

	public String getNetworkholdmohaudiosourceid(){
		return networkholdmohaudiosourceid;
	}

	public String getProductTypeName(){
		return productTypeName;
	}

	public String getProtocolName(){
		return protocolName;
	}

	public String getPrefixdn(){
		return prefixdn;
	}
	
	public String getTkcountry(){
		return tkcountry;
	}


	public String getSigdigits(){
		return sigdigits;
	}

	public String getTktrunkselectionorder(){
		return tktrunkselectionorder;
	}

	public String getNumdigits(){
		return numdigits;
	}
	
	public String getTkmodel(){
		return tkmodel;
	}

	public String getTkpreemption(){
		return tkpreemption;
	}

	public String getTkproduct(){
		return tkproduct;
	}

	public String getTkstatus_mlppindicationstatus(){
		return tkstatus_mlppindicationstatus;
	}
	
	public String getUserholdmohaudiosourceid(){
		return userholdmohaudiosourceid;
	}
	
	public void setDescription(String value){
		description = value;
	}
	
	public void setFkaarneighborhood(String value){
		fkaarneighborhood = value;
	}
	
	public void setFkcallingsearchspace(String value){
		fkcallingsearchspace = value;
	}

	public void setFkcallingsearchspace_aar(String value){
		fkcallingsearchspace_aar = value;
	}
	
	public void setFkdevicepool(String value){
		fkdevicepool = value;
	}
	
	public void setFklocation(String value){
		fklocation = value;
	}

	public void setFkmediaresourcelist(String value){
		fkmediaresourcelist = value;
	}

	public void setFkmlppdomain(String value){
		fkmlppdomain = value;
	}

	public void setName(String value){
		name = value;
	}

	public void setNetworkholdmohaudiosourceid(String value){
		networkholdmohaudiosourceid = value;
	}

	public void setProductTypeName(String value){
		productTypeName = value;
	}

	public void setProtocolName(String value){
		protocolName = value;
	}
	
	public void setPrefixdn(String value){
		prefixdn = value;
	}
	
	public void setTkcountry(String value){
		tkcountry = value;
	}
	
	public void setSigdigits(String value){
		sigdigits = value;
	}

	public void setTktrunkselectionorder(String value){
		tktrunkselectionorder = value;
	}

	public void setNumdigits(String value){
		numdigits = value;
	}
	
	public void setTkmodel(String value){
		tkmodel = value;
	}
	
	public void setTkpreemption(String value){
		tkpreemption = value;
	}
	
	public void setTkproduct(String value){
		tkproduct = value;
	}
	
	public void setTkstatus_mlppindicationstatus(String value){
		tkstatus_mlppindicationstatus = value;
	}
	
	public void setUserholdmohaudiosourceid(String value){
		userholdmohaudiosourceid = value;
	}

	public String getProtocol() {
		return protocol;
	}
	
	public void setProtocol(String value) {
		protocol = value;
	}
	
    public String getFkmgcp() {
        return this.fkmgcp;
    }   
	
    public String getPort() {
        return this.port;
    }
    
    public String getSlot() {
        return this.slot;
    }

    public String getSubunit() {
        return this.subunit;
    }
    
    public void setFkmgcp(String value) {
        this.fkmgcp = value;
    }   
	
    public void setPort(String value) {
        this.port = value;
    }
    
    public void setSlot(String value) {
        this.slot = value;
    }

    public void setSubunit(String value) {
        this.subunit = value;
    }    

	public String getCalleriddn() {
		return calleriddn;
	}
	
	public void setCalleriddn(String value) {
		this.calleriddn = value;
	}
	
	/**
	 * Returns the stored list itself, so changes the caller makes show up in this form.
	 */
	public ArrayList getSignificantDigitsList() {
		return significantDigitsList;
	}

	public void setSignificantDigitsList(ArrayList value) {
		this.significantDigitsList = value;
	}
    
    public String getTkproduct_mgcp() {
        return this.tkproduct_mgcp;
    }   
	
    public void setTkproduct_mgcp(String value) {
        this.tkproduct_mgcp = value;
    }     
	
    public String getGatewayName() {
        return this.gatewayName;
    }   
	
    public void setGatewayName(String value) {
        this.gatewayName = value;
    }    
	
    public String getNamePrefix() {
        return this.namePrefix;
    }   
	
    public void setNamePrefix(String value) {
        this.namePrefix = value;
    }     

    public String getDeviceNameString() {
        return this.deviceNameString;
    }   
	
    public void setDeviceNameString(String value) {
        this.deviceNameString = value;
    }
    
	/**
	 * A new LinkedHashMap is built on each call and keeps insertion order, so the device entries
	 * come before the analogaccessport entries. Each value is "table.column", and in some values
	 * "$$" follows with name::value pairs separated by "??". For example,
	 * "device.fkdevicepool$$nullallowed::f??isunique::f" holds table device, column fkdevicepool,
	 * and the pairs nullallowed::f and isunique::f.
	 */
	public LinkedHashMap getValidationHashMap() {
		LinkedHashMap lhm = new LinkedHashMap();
		
		// Begin device				
		lhm.put("Fkdevicepool", "device.fkdevicepool$$nullallowed::f??isunique::f");
		// An entry with no "$$" part has only a table and a column and no extra pairs.
		lhm.put("description", "device.description");
		lhm.put("fkaarnighborhood", "device.fkaarnighborhood");
		lhm.put("fkcallingsearchspace", "device.fkcallingsearchspace");
		lhm.put("fkcallingsearchspace_aar", "device.fkcallingsearchspace_aar");
		lhm.put("fklocation", "device.fklocation");
		lhm.put("fkmediaresourcelist", "device.fkmediaresourcelist");
		lhm.put("fkmlppdomain", "device.fkmlppdomain");
		lhm.put("userholdmohaudiosourceid", "device.userholdmohaudiosourceid");
		lhm.put("tkcountry", "device.tkcountry");
		lhm.put("networkholdmohaudiosourceid", "device.networkholdmohaudiosourceid");
		
		// Begin analogaccessport
		lhm.put("calleriddn", "analogaccessport.calleriddn");
		lhm.put("prefixdn", "analogaccessport.prefixdn");
		lhm.put("expecteddigits", "analogaccessport.expecteddigits");
		lhm.put("numdigits", "analogaccessport.numdigits");
		lhm.put("tkTrunkDirection", "analogaccessport.tkTrunkDirection");
		// attendantdn is the only analogaccessport entry that carries a pair, nullallowed::f.
		lhm.put("attendantdn", "analogaccessport.attendantdn$$nullallowed::f");
		lhm.put("smdiportnumber", "analogaccessport.smdiportnumber");
		
		return lhm;
	}
	
	public String getExpecteddigits(){
		return expecteddigits;
	}

	public String getSmdiportnumber(){
		return smdiportnumber;
	}
	
	public void setExpecteddigits(String value){
		expecteddigits = value;
	}
	
	public void setSmdiportnumber(String value){
		smdiportnumber = value;
	}
	
	public String getAttendantdn(){
		return attendantdn;
	}
	
	public String getTkTrunkDirection(){
		return tkTrunkDirection;
	}
	
	public void setAttendantdn(String value){
		attendantdn = value;
	}
	
	public void setTkTrunkDirection(String value){
		tkTrunkDirection = value;
	}	
	
	public String getPortName(){
		return portName;
	}

	/**
	 * Copies tkTrunk into portType before returning it, so the result always equals getTkTrunk.
	 * For example, after setPortType("5") and setTkTrunk("2"), this returns "2" and portType holds
	 * "2" as well.
	 */
	public String getPortType(){
		portType = this.tkTrunk;
		return portType;
	}

	public String getTkTrunk(){
		return tkTrunk;
	}

	public void setPortName(String value){
		portName = value;
	}

	/**
	 * The stored value is replaced the next time getPortType runs, so it can be seen only until
	 * then.
	 */
	public void setPortType(String value){
		this.portType = value;
	}

	public void setTkTrunk(String value){
		tkTrunk = value;
	}

	public ArrayList getTkTrunkOptions()
	{
	    return tkTrunkOptions;
	}

	public void setTkTrunkOptions(ArrayList value)
	{
	    tkTrunkOptions = value;
	}
	
	public String getPortTypeName(){
		return portTypeName;
	}

	public void setPortTypeName(String value){
		portTypeName = value;
	}
	
	public ArrayList getAssociateddn() {
		return associateddn;
	}
	
	public void setAssociateddn(ArrayList value) {
		this.associateddn = value;
	}

	/**
	 * Named get instead of is, and JavaBeans introspection accepts either form for a boolean; this
	 * getter also appears in IGNORE_LIST.
	 */
	public boolean getSupportsMLPPIndication(){
		return supportsMLPPIndication;
	}

	public boolean getSupportsMLPPPreemption(){
		return supportsMLPPPreemption;
	}
	
	public void setSupportsMLPPIndication(boolean value){
		supportsMLPPIndication = value;
	}

	public void setSupportsMLPPPreemption(boolean value){
		supportsMLPPPreemption = value;
	}

	public String getInstanceName()
	{
	    return instanceName;
	}

	public void setInstanceName(String value)
	{
	    instanceName = value;
	}
		
	/**
	 * @return Returns the transmitutf8.
	 */
	public String getTransmitutf8() {
		return transmitutf8;
	}
	/**
	 * @param _input The transmitutf8 to set.
	 */
	public void setTransmitutf8(String _input) {
		transmitutf8 = _input;
	}
			
	public String getPacketCaptureDuration() {
		return packetCaptureDuration;
	}
	public void setPacketCaptureDuration(String _packetCaptureDuration) {
		this.packetCaptureDuration = _packetCaptureDuration;
	}
	public String getTkPacketCaptureMode() {
		return tkPacketCaptureMode;
	}
	public void setTkPacketCaptureMode(String _tkPacketCaptureMode) {
		this.tkPacketCaptureMode = _tkPacketCaptureMode;
	}

	public String getUnattendedport() {
		return unattendedport;
	}

	public void setUnattendedport(String unattendedport) {
		this.unattendedport = unattendedport;
	}

    /**
     * Not cleared in reset, so a form that was marked as a template stays that way until
     * setTemplate changes it.
     */
    public boolean isTemplate() {
        return template;
    }

    public void setTemplate(boolean template) {
        this.template = template;
    }
    
    public String getSrtpallowed() {
        return srtpallowed;
    }
    
    public void setSrtpallowed(String _input) {
        this.srtpallowed = _input;
    }

    public String getOtherTkTrunk() {
        return otherTkTrunk;
    }

    public void setOtherTkTrunk(String otherTkTrunk) {
        this.otherTkTrunk = otherTkTrunk;
    }
    
    public final String getSpecialloadinformation() {
        return this.specialloadinformation;
    }
    
    public final void setSpecialloadinformation(String _input) {
        this.specialloadinformation = _input;
    }
    
    /**
     * Clears the inherited updateIgnoreList and adds "tkmodel" each time, so after any call the
     * list holds only that entry. The same list object is returned every time, so a caller that
     * holds it sees it cleared and refilled on the next call.
     */
    public List getUpdateIgnoreList() {
        updateIgnoreList.clear();
        updateIgnoreList.add("tkmodel");
        return updateIgnoreList;
    }
    
	/**
	 * @return the productSpecificCount
	 */
	public int getProductSpecificCount() {
		return productSpecificCount;
	}

	/**
	 * @param productSpecificCount the productSpecificCount to set
	 */
	public void setProductSpecificCount(int productSpecificCount) {
		this.productSpecificCount = productSpecificCount;
	}
	
    public String getFkcommondeviceconfig() {
        return fkcommondeviceconfig;
    }

    public void setFkcommondeviceconfig(String fkcommondeviceconfig) {
        this.fkcommondeviceconfig = fkcommondeviceconfig;
    }

    public String getTkstatus_usetrustedrelaypoint() {
        return tkstatus_usetrustedrelaypoint;
    }

    public void setTkstatus_usetrustedrelaypoint(String _input) {
        this.tkstatus_usetrustedrelaypoint = _input;
    }

    public String getFkgeolocation() {
        return fkgeolocation;
    }

    public void setFkgeolocation(String fkgeolocation) {
        this.fkgeolocation = fkgeolocation;
    }

    public String getFkgeolocationfilter_lp() {
        return fkgeolocationfilter_lp;
    }

    public void setFkgeolocationfilter_lp(String fkgeolocationfilter_lp) {
        this.fkgeolocationfilter_lp = fkgeolocationfilter_lp;
    }

    public String getInboundcalleridenable() {
        return inboundcalleridenable;
    }
    
    public void setInboundcalleridenable(String _inboundcalleridenable) {
        this.inboundcalleridenable = _inboundcalleridenable;
    }
     
    public final String getPstnaccess() {
        return pstnaccess;
    }
    
    public final void setPstnaccess(String _pstnaccess) {
        this.pstnaccess = _pstnaccess;
    }
    
    public final String getE164dn() {
        return e164dn;
    }
    
    public final void setE164dn(String _e164dn) {
        this.e164dn = _e164dn;
    }
    
    public String getFkvipre164transformation() {
        return fkvipre164transformation;
    }

    public void setFkvipre164transformation(String fkvipre164transformation) {
        this.fkvipre164transformation = fkvipre164transformation;
    }

    /**
     * Declared here, below the earlier accessors, and not cleared in reset, so it keeps its value
     * across requests until set again.
     */
    private String fkelingroup;

    public String getFkelingroup() {
        return fkelingroup;
    }

    public void setFkelingroup(String fkelingroup) {
        this.fkelingroup = fkelingroup;
    }

    /**
     * Not cleared in reset, like calreference below.
     */
    private String tkCALMode;

    public String getTkCALMode() {
        return tkCALMode;
    }

    public void setTkCALMode(String tkCALMode) {
        this.tkCALMode = tkCALMode;
    }

    private String calreference;

    public String getCalreference() {
        return calreference;
    }

    public void setCalreference(String calreference) {
        this.calreference = calreference;
    }

    /**
     * Starts false and is not cleared in reset, and its getter is listed in IGNORE_LIST.
     */
    private boolean isFeatureEnabled = false;

    public boolean getIsFeatureEnabled() {
        return isFeatureEnabled;
    }

    public void setIsFeatureEnabled(boolean isFeatureEnabled) {
        this.isFeatureEnabled = isFeatureEnabled;
    }
}

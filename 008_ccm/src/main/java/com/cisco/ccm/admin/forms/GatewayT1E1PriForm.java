/*
 * Holds the settings of one digital PRI gateway device as String fields, most of them named after
 * database columns. Most setters both store their field and record the value, under a key equal to
 * the field name, in one of three maps: deviceHM for device columns, digitalAccessPriHM for the
 * PRI columns, and mgcpDeviceMemberHM for the slot, subunit, port and owning-device links. Callers
 * then read the maps through their getters to learn which columns were set since the last reset,
 * because reset replaces all three maps with empty ones and sets fields directly without going
 * through the setters. A few setters (product and protocol names, gateway name, name prefix, MLPP
 * flags, lists, pstnaccess, calreference and others) store only their field, so those values never
 * reach a map. Besides the maps, the class supplies getIgnoreList, getUpdateIgnoreList,
 * getPrimaryTable and getProcedure.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.TypeTables.TypeClass;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Declared final, so none of its getters or setters can be overridden. Fields used by the pkid
 * setter and by getUpdateIgnoreList (pkid, updateIgnoreList) are inherited from GatewayCommonForm
 * rather than declared here.
 */
public final class GatewayT1E1PriForm extends GatewayCommonForm {

	
	/**
	 * Table name handed back by getPrimaryTable, so "device" is the table this form names as its
	 * main one.
	 */
	private static final String PRIMARY_TABLE = "device";
	/**
	 * Holds getter method names, "get" prefix included, not column names, and is shared by every
	 * instance through getIgnoreList. It is built once in the static block and then wrapped, so
	 * callers cannot change it.
	 */
	private static final List IGNORE_LIST;
	static {
		// A raw, mutable ArrayList is filled first and only wrapped after the last add, so the
		// entries must all be added inside this block.
		ArrayList aList = new ArrayList();
		aList.add("getProductTypeName");
		aList.add("getProtocolName");
		aList.add("getSlot");
		aList.add("getSubunit");
		aList.add("getPort");
		aList.add("getFkmgcp");
		aList.add("getSignificantDigitsList");
		aList.add("getStrippedDigitsList");
		aList.add("getPriProtocolList");
		aList.add("getTkproduct_mgcp");
		aList.add("getGatewayName");
		aList.add("getNamePrefix");
		aList.add("getSupportsMLPPIndication");
		aList.add("getSupportsMLPPPreemption");
		aList.add("getDeviceNameString");
		aList.add("getTkPacketCaptureMode");
		aList.add("getPacketCaptureDuration");		
		aList.add("getConncallbeforeplayingann");
		// Wrapping as unmodifiable makes any add or remove through getIgnoreList throw
		// UnsupportedOperationException instead of altering the list that every form instance
		// shares.
		IGNORE_LIST = Collections.unmodifiableList(aList);
	}
	//CDB Column:  tkproduct
	private String tkproduct;
	/**
	 * Display-only value: setProductTypeName writes no map, its getter is in IGNORE_LIST, and
	 * reset leaves it untouched, so it keeps its last value across resets.
	 */
	private String productTypeName;
	
	//CDB Column:  tkdeviceprotocol
	private String tkdeviceprotocol;
	/**
	 * Like productTypeName, this has no map entry, is named in IGNORE_LIST and is not cleared by
	 * reset.
	 */
	private String protocolName;
	//CDB Column: tkmodel
	private String tkmodel;
	
   
	//CDB Column:  name
	private String name;
    //CDB Column:  description
	private String description;
	
	//CDB Column:  fkdevicepool
	private String fkdevicepool;
	
	//CDB Column:  fkmediaresourcelist
	private String fkmediaresourcelist;
	
	//CDB Column:  fklocation
	private String fklocation;

	//CDB Column:  fkaarneighborhood
	private String fkaarneighborhood;
	
	//CDB Column:  specialloadinformation
	private String specialloadinformation;

	//CDB Column:  fkmlppdomain
	private String fkmlppdomain;
	
	//CDB Column:  tkstatus_mlppindicationstatus
	private String tkstatus_mlppindicationstatus;
	
	//CDB Column:  tkpreemption
	private String tkpreemption;
	
	//CDB Column:  fkcallingsearchspace
	private String fkcallingsearchspace;
    
    //CDB Column:  fkcallingsearchspace_aar
    private String fkcallingsearchspace_aar;

	//CDB Column:  tkstatus_callinfoprivate
	private String tkstatus_callinfoprivate;
	
	//CDB Column:  tkstatus_builtinbridge
	private String tkstatus_builtinbridge;

	//CDB Column:  tkqsig
	private String tkqsig;
	
	//CDB Column:  defaultdtmfcapability
	private String defaultdtmfcapability;
	
	//CDB Column:  userholdmohaudiosourceid
	private String userholdmohaudiosourceid;
	
	//CDB Column:  networkholdmohaudiosourceid
	private String networkholdmohaudiosourceid;
    
    //CDB Column:  tkcountry
    private String tkcountry;
    
    //CDB Column: tkprotocolside
    private String tkprotocolside;
    
    //CDB Column: utf8 transmit
    private String transmitutf8;
    
    /**
     * Starts as the empty string, and reset sets it back to "", so getTkPacketCaptureMode returns
     * "" rather than null until a setter runs.
     */
    private String tkPacketCaptureMode="";
    /**
     * Default "0" is restored by reset. Only setPacketCaptureDuration adds the key
     * "packetCaptureDuration" to deviceHM, so the default by itself is never in the map.
     */
    private String packetCaptureDuration="0";    

    //CDB Column: unattended_port
    private String unattended_port;
    
 //   CDB Column: tknetworklocation
    private String tknetworklocation;
       
 //  CDB Column: v150modemrelaycapable
    private String v150modemrelaycapable;


    //CDB Column:  fkcommondeviceconfig
    private String fkcommondeviceconfig;
    //CDB Column:  tkstatus_usetrustedrelaypoint
    private String tkstatus_usetrustedrelaypoint = null;
    
	/**
	 * Stored under "span" in digitalAccessPriHM by setSpan. It therefore belongs to the PRI group
	 * even though it is declared among the device columns.
	 */
	private String span;
    
    //CDB Columns in table 'digitalaccesspri'
	//CDB Column:  tkpriprotocol
	private String tkpriprotocol;
	
	//CDB Column:  tktrunkselectionorder
	private String tktrunkselectionorder;

	//CDB Column:  prefix
	private String prefix;

	//CDB Column:  sigdigits
	private String sigdigits;

    //CDB Column:  numdigits
    private String numdigits;
    
	//CDB Column:  statuspoll
	private String statuspoll;
    
	//CDB Column:  tkprichanie
	private String tkprichanie;
	
	//CDB Column:  sendrestart
	private String sendrestart;
	
	//CDB Column:  firstdelay
	private String firstdelay;

	//CDB Column:  intradelay
	private String intradelay;
	
	//CDB Column:  stripcountout
	private String stripcountout;
	
	//CDB Column:  calleriddn
	private String calleriddn;
	
	//CDB Column:  tkclockreference
	private String tkclockreference;
	
	//CDB Column:  tkcallingpartyselection
	private String tkcallingpartyselection;
	
	//CDB Column:  tkcsuparam
	private String tkcsuparam;
	
	//CDB Column:  tkencode
	private String tkencode;
	
	//CDB Column:  tkpriofnumber_calling
	private String tkpriofnumber_calling;
	
	//CDB Column:  tkpriofnumber_called
	private String tkpriofnumber_called;
	
	//CDB Column:  tknumberingplan_calling
	private String tknumberingplan_calling;
	
	//CDB Column:  tknumberingplan_called
	private String tknumberingplan_called;
	
	//CDB Column:  tktrunkpad_rx
	private String tktrunkpad_rx;
	
	//CDB Column:  tktrunkpad_tx
	private String tktrunkpad_tx;
	
	//CDB Column:  tktrunklevel
	private String tktrunklevel;
	
    //CDB Column:  dchannelenable
    private String dchannelenable;

	//CDB Column:  tkzerosuppression
	private String tkzerosuppression;

	//CDB Column:  tkframing
	private String tkframing;
	
	//CDB Column:  tkfdlchannel
	private String tkfdlchannel;

	//CDB Column:  tkyellowalarm
	private String tkyellowalarm;
	
	//CDB Column:  interfaceidentifierpresent
	private String interfaceidentifierpresent;
	
	//CDB Column:  interfaceidentifiervalue
	private String  interfaceidentifiervalue;
	
	//CDB Column:  displayie
	private String  displayie;
	
	//CDB Column:  numberie
	private String  numberie;
	
	//CDB Column:  setupnonisdnpiflag
	private String  setupnonisdnpiflag;
	
    //CDB Column: sendexleadingcharindispie
    private String sendexleadingcharindispie;

	//CDB Column:  acceptinboundrdnis
	private String  acceptinboundrdnis;
	
	//CDB Column:  mcdnenable
	private String  mcdnenable;
	
	//CDB Column:  smdibaseport
	private String  smdibaseport;
	
	//CDB Column:  tkpresentationbit_connectedline
	private String  tkpresentationbit_connectedline;

	//CDB Column:  tkconnectedpbx
	private String  tkconnectedpbx;
	
	//CDB Column:  tkpresentationbit_callingline
	private String  tkpresentationbit_callingline;
	
	//CDB Column:  sendcallingnameinfacilityie
	private String  sendcallingnameinfacilityie;
	
	//CDB Column:  passingprecedencelevelthroughuuie
	private String  passingprecedencelevelthroughuuie;
	
 	//CDB Column:  securityaccesslevel
	private String  securityaccesslevel;
           
    //CDB Column:  gclearenable
    private String gclearenable;

    //CDB Column:  enableprotectedfacilityie
    private String enableprotectedfacilityie = "false";

	//mgcp table fkmgcp column
	private String fkmgcp;
	/**
	 * slot, subunit and port, together with fkmgcp, are the values their setters copy into
	 * mgcpDeviceMemberHM. fkdevice also goes there, so that map links this device to its MGCP
	 * parent.
	 */
	private String slot;
	private String subunit;
	private String port;
	
	/**
	 * These three have setters that write no map, and their getters are in IGNORE_LIST; reset
	 * clears tkproduct_mgcp and namePrefix but not gatewayName.
	 */
	private String tkproduct_mgcp;
	private String gatewayName;
	private String namePrefix;
	
	/**
	 * setFkdevice writes this one value into both mgcpDeviceMemberHM and digitalAccessPriHM, so
	 * the two child maps share the same device key.
	 */
	private String fkdevice;
	
	//CDB Column: xml
	private String xml;
	
	/**
	 * Plain counter with a getter and setter only. reset does not clear it and no map receives it.
	 */
	private int productSpecificCount;
	
	/**
	 * Clears the form using the Struts reset signature. Fields are assigned directly rather than
	 * through their setters, so nothing is written to the maps, and the maps themselves are then
	 * replaced with empty ones. After reset the maps contain only keys whose setters are called
	 * afterwards. Fields not assigned here (for example tkmodel, xml, fkdevice, instanceName,
	 * gatewayName, deviceNameString, the MLPP flags, productSpecificCount, calreference and the
	 * connected-party transform fields) keep their previous values.
	 */
	public final void reset(ActionMapping mapping, HttpServletRequest request) {
		
	
	    // Direct assignment is used on purpose here and below. Calling the setters would put null
	    // or "false" entries into maps that are discarded a few lines later anyway.
	    tkproduct = null;
	    tkdeviceprotocol = null;
	    name = null;
	    description=null;
	    fkdevicepool =null;
	    fkdevicepool = null;
        
	    
	    fkmediaresourcelist = null; 
	    fklocation = null;
	    fkaarneighborhood = null;
	    specialloadinformation = null;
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
		tkprotocolside  = null;
		tkpriprotocol  = null;
	    tktrunkselectionorder  = null;
	    prefix  = null;
	    sigdigits  = null;
        numdigits  = null;
		tkprichanie  = null;
		firstdelay  = null;
		intradelay  = null;
	    // Flag-like PRI fields are reset to the string "false" rather than null, so their getters
	    // return "false" until a setter supplies a value. The matching map key stays absent until
	    // that setter runs.
	    acceptinboundrdnis  = "false";
	    calleriddn  = null;
	    tkcsuparam = null;
	    dchannelenable = null;
	    tktrunkselectionorder  = null;
	    displayie  = "false";
	    interfaceidentifierpresent  = "false";
	    interfaceidentifiervalue  = null;
	    mcdnenable  = "false";
	    numberie  = "false";
	    prefix  = null;
	    sendcallingnameinfacilityie  = "false";
	    securityaccesslevel  = null;
        gclearenable = "false";
	    passingprecedencelevelthroughuuie  = "false";
	    sendexleadingcharindispie = "false";
	    sendrestart = "false";
	    setupnonisdnpiflag = "false";
	    smdibaseport  = null;
	    statuspoll  = "false";
	    stripcountout  = null;
		span = null;
		tkcallingpartyselection = null;
		tkclockreference  = null;
		tkconnectedpbx = null;
		tkencode = null;
		tkfdlchannel  = null;
		tkframing  = null;
		tknumberingplan_called = null;
		tknumberingplan_calling = null;
		tkpreemption  = null;
		tkpresentationbit_callingline = null;
		tkpresentationbit_connectedline = null;
		tkpriofnumber_called = null;
		tkpriofnumber_calling = null;
		tkpriprotocol = null;
		tktrunklevel = null;
		tktrunkpad_rx = null;
		tktrunkpad_tx = null;
		tkyellowalarm = null;
		tkzerosuppression = null;
		tkproduct_mgcp =null;
		fkmgcp = null;
		slot = null;
		subunit = null;
		port = null;
		namePrefix = null;
        transmitutf8 = "false";
		
		// The three lists get fresh empty instances, so after any reset their getters return an
		// empty list instead of null.
		significantDigitsList = new ArrayList();
		strippedDigitsList = new ArrayList();
		priProtocolList = new ArrayList();
		
		// New map instances, not cleared ones. A map a caller fetched through getDeviceHM before
		// reset keeps its old entries, but the form no longer refers to it. Any map passed in
		// through setDeviceHM or the other map setters is also dropped here.
		deviceHM = new HashMap();
		digitalAccessPriHM = new HashMap();
		mgcpDeviceMemberHM = new HashMap();
        
		// Restores the same defaults the field initialisers use ("" and "0"), so a reset form and
		// a newly built one agree on these two values.
		tkPacketCaptureMode = "";
		packetCaptureDuration = "0";
        
        unattended_port =  "false";
        
        tknetworklocation = null;
        	       
        v150modemrelaycapable =  "false";
        
        // Only the flag is cleared. The tkclass and tkdeviceprofile entries that setTemplate(true)
        // added vanished with the old deviceHM replaced above.
        template = false;
        //SRTP Support
        srtpallowed = "false";        
        fkcommondeviceconfig = null;
        tkstatus_usetrustedrelaypoint = null;
		// Goes back to "0", the same value as its initialiser, and not to null like most other key
		// fields.
		tkstatus_routeclasssignalingenabled = "0";
		enableprotectedfacilityie = "false";
		tkasn1roseoidencoding=null;
	  	tkqsigvariant= null;
	  	// Set straight to null, so the "NULL" placeholder that setFkgeolocation and
	  	// setFkgeolocationfilter_lp would write never appears. The key is simply missing from
	  	// deviceHM until a setter runs.
	  	fkgeolocation=null;
	    fkgeolocationfilter_lp= null;
	    // pstnaccess is reset to "false", but setPstnaccess writes no map, so this value lives
	    // only in the field.
	    pstnaccess="false";
        fkvipre164transformation = null;

        
	}
	
    /**
     * Returns the shared unmodifiable list itself, not a copy; every form instance gets the same
     * object.
     */
    public final List getIgnoreList() {
       return IGNORE_LIST;
    }
    
    /**
     * Delegates all the work to the superclass populate and returns true whenever that call
     * returns normally. Any exception it throws propagates to the caller unchanged.
     */
    public boolean populate(GenericItemObj item) throws IllegalArgumentException, Exception{
      super.populate(item);
   
      return true; 
    }
	
	/**
	 * Always null; no procedure name is supplied for this form.
	 */
	public final String getProcedure(){
		return null;
	}
	
	/**
	 * Always returns the constant "device", whatever the form holds.
	 */
	public final String getPrimaryTable(){
		return( PRIMARY_TABLE);
	}
	
	/**
	 * Starts as "" and has a plain getter and setter. It never enters a map and reset does not
	 * clear it.
	 */
	private String instanceName = "";
	/**
	 * Declared here, after reset, but field initialisers run at construction regardless of where
	 * they are placed, so the value is "0" before the first reset.
	 */
	private String tkstatus_routeclasssignalingenabled  = "0";
	/**
	 * These lists start as null and only become empty lists on reset, so a caller reading them
	 * before the first reset or a list setter sees null.
	 */
	private ArrayList significantDigitsList;
	private ArrayList strippedDigitsList;
	private ArrayList priProtocolList;
	/**
	 * Plain booleans with no map entry. Their getters are in IGNORE_LIST and reset does not touch
	 * them.
	 */
	private boolean supportsMLPPIndication = false;
    private boolean supportsMLPPPreemption = false;
	private String deviceNameString;
	/**
	 * Created at construction so setters called before any reset have a map to write into; reset
	 * later swaps in new instances.
	 */
	private HashMap deviceHM = new HashMap();
	private HashMap digitalAccessPriHM = new HashMap();
	private HashMap mgcpDeviceMemberHM = new HashMap();

	/**
	 * Hands out the live map, not a copy. Entries added or removed by the caller change the form's
	 * own state until the next reset or setDeviceHM.
	 */
	public final HashMap getDeviceHM() {
		return deviceHM;
	}

    public final HashMap getDigitalAccessPriHM() {
        return digitalAccessPriHM;
    }

    public final HashMap getMgcpDeviceMemberHM() {
        return mgcpDeviceMemberHM;
    }

    /**
     * Writes the inherited pkid field and mirrors it under "pkid" in deviceHM, so the map carries
     * the device's key alongside the changed columns.
     */
    public final void setPkid(String _pkid) {
        pkid = _pkid;
        deviceHM.put("pkid", pkid);
    }
    
    /**
     * The raw XML string is stored and also put into deviceHM under "xml"; reset does not clear
     * the field.
     */
    public final void setXml(String _input) {
        xml = _input;
        deviceHM.put("xml", xml);
    }

    public final String getInstanceName() {
        return instanceName;
    }

    public final void setInstanceName(String string) {
        instanceName = string;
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


	public final String getIntradelay() {
		return intradelay;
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


	public final String getFirstdelay() {
		return firstdelay;
	}


	public final String getPrefix() {
		return prefix;
	}


	public final String getTkcountry() {
		return tkcountry;
	}


	public final String getSigdigits() {
		return sigdigits;
	}


	public final String getSendrestart() {
		return sendrestart;
	}


	public final String getTktrunkselectionorder() {
		return tktrunkselectionorder;
	}


	public final String getStatuspoll() {
		return statuspoll;
	}

    public final String getNumdigits() {
        return numdigits;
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
	public final String getTkpriprotocol() {
		return tkpriprotocol;
	}


	public final String getTkprichanie() {
		return tkprichanie;
	}
	public final String getUserholdmohaudiosourceid() {
		return userholdmohaudiosourceid;
	}


	/**
	 * Device-level setters follow a single pattern: store the argument, then put it into deviceHM
	 * under the field's name. A null argument is stored as a null value in the map, which is
	 * different from the key being absent.
	 */
	public final void setDefaultdtmfcapability(String _input) {
		defaultdtmfcapability  = _input;
        deviceHM.put("defaultdtmfcapability", defaultdtmfcapability);
	}


	public final void setDescription(String _input) {
		description = _input;
        deviceHM.put("description", description);
	}


	public final void setFkaarneighborhood(String _input) {
		fkaarneighborhood = _input;
        deviceHM.put("fkaarneighborhood", fkaarneighborhood);
	}


	public final void setFkcallingsearchspace(String _input) {
		fkcallingsearchspace = _input;
        deviceHM.put("fkcallingsearchspace", fkcallingsearchspace);
	}

    public final void setFkcallingsearchspace_aar(String _input) {
        fkcallingsearchspace_aar = _input;
        deviceHM.put("fkcallingsearchspace_aar", fkcallingsearchspace_aar);
    }

	public final void setFkdevicepool(String _input) {
		fkdevicepool = _input;
        deviceHM.put("fkdevicepool", fkdevicepool);
	}


	public final void setFklocation(String _input) {
		fklocation = _input;
        deviceHM.put("fklocation", fklocation);
	}


	public final void setFkmediaresourcelist(String _input) {
		fkmediaresourcelist = _input;
        deviceHM.put("fkmediaresourcelist", fkmediaresourcelist);
	}


	/**
	 * Although listed among the device getters, intradelay (like firstdelay, prefix, sigdigits,
	 * sendrestart, statuspoll, numdigits, tktrunkselectionorder, tkpriprotocol and tkprichanie) is
	 * recorded in digitalAccessPriHM, not deviceHM.
	 */
	public final void setIntradelay(String _input) {
		intradelay = _input;
        digitalAccessPriHM.put("intradelay", intradelay);
	}


	public final void setFkmlppdomain(String _input) {
		fkmlppdomain = _input;
        deviceHM.put("fkmlppdomain", fkmlppdomain);
	}


	public final void setName(String _input) {
		name = _input;
        deviceHM.put("name", name);
	}


	public final void setNetworkholdmohaudiosourceid(String _input) {
		networkholdmohaudiosourceid = _input;
        deviceHM.put("networkholdmohaudiosourceid", networkholdmohaudiosourceid);
	}


	/**
	 * Stores the name for display only; no map entry is made, matching its presence in
	 * IGNORE_LIST.
	 */
	public final void setProductTypeName(String _input) {
		productTypeName = _input;
	}


	public final void setProtocolName(String _input) {
		protocolName = _input;
	}


	public final void setFirstdelay(String _input) {
		firstdelay = _input;
        digitalAccessPriHM.put("firstdelay", firstdelay);
	}


	public final void setPrefix(String _input) {
		prefix = _input;
        digitalAccessPriHM.put("prefix", prefix);
	}


	public final void setTkcountry(String _input) {
		tkcountry = _input;
        deviceHM.put("tkcountry", tkcountry);
	}


	public final void setSigdigits(String _input) {
		sigdigits = _input;
        digitalAccessPriHM.put("sigdigits", sigdigits);
	}


	public final void setSendrestart(String _input) {
		sendrestart = _input;
        digitalAccessPriHM.put("sendrestart", sendrestart);
	}


	public final void setTktrunkselectionorder(String _input) {
		tktrunkselectionorder = _input;
        digitalAccessPriHM.put("tktrunkselectionorder", tktrunkselectionorder);
	}


	public final void setStatuspoll(String _input) {
		statuspoll = _input;
        digitalAccessPriHM.put("statuspoll", statuspoll);
	}

    public final void setNumdigits(String _input) {
        numdigits = _input;
        digitalAccessPriHM.put("numdigits", numdigits);
    }

    /**
     * tkmodel goes into deviceHM like the other device columns, but getUpdateIgnoreList names
     * "tkmodel", so that list marks the model as excluded from updates.
     */
    public final void setTkmodel(String _input) {
		tkmodel = _input;
        deviceHM.put("tkmodel", tkmodel);
	}


	public final void setTkpreemption(String _input) {
		tkpreemption = _input;
        deviceHM.put("tkpreemption", tkpreemption);
	}


	public final void setTkproduct(String _input) {
		tkproduct = _input;
        deviceHM.put("tkproduct", tkproduct);
	}

	public final void setTkqsig(String _input) {
	    tkqsig = _input;
        deviceHM.put("tkqsig", tkqsig);
	}


	public final void setTkstatus_builtinbridge(String _input) {
		tkstatus_builtinbridge = _input;
        deviceHM.put("tkstatus_builtinbridge", tkstatus_builtinbridge);
	}


	public final void setTkstatus_callinfoprivate(String _input) {
		tkstatus_callinfoprivate = _input;
        deviceHM.put("tkstatus_callinfoprivate", tkstatus_callinfoprivate);
	}


	public final void setTkstatus_mlppindicationstatus(String _input) {
		tkstatus_mlppindicationstatus = _input;
        deviceHM.put("tkstatus_mlppindicationstatus", tkstatus_mlppindicationstatus);
	}


	public final void setTkpriprotocol(String _input) {
		tkpriprotocol = _input;
        digitalAccessPriHM.put("tkpriprotocol", tkpriprotocol);
	}


	public final void setTkprichanie(String _input) {
		tkprichanie = _input;
        digitalAccessPriHM.put("tkprichanie", tkprichanie);
	}


	public final void setUserholdmohaudiosourceid(String _input) {
	    userholdmohaudiosourceid = _input;
        deviceHM.put("userholdmohaudiosourceid", userholdmohaudiosourceid);
	}

	public final String getSpecialloadinformation() {
		return specialloadinformation;
	}

	public final void setSpecialloadinformation(String _input) {
		specialloadinformation = _input;
        deviceHM.put("specialloadinformation", specialloadinformation);
	}


    public final String getTkdeviceprotocol() {
        return tkdeviceprotocol;
    }

    public final void setTkdeviceprotocol(String _input) {
        tkdeviceprotocol  = _input;
        deviceHM.put("tkdeviceprotocol", tkdeviceprotocol);
    }

    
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


	/**
	 * MGCP membership values go to mgcpDeviceMemberHM. Together with fkdevice from setFkdevice,
	 * they make up that map's full set of keys.
	 */
	public final void setFkmgcp(String _input) {
		fkmgcp = _input;
        mgcpDeviceMemberHM.put("fkmgcp", fkmgcp);
	}


	public final void setPort(String _input) {
		port = _input;
        mgcpDeviceMemberHM.put("port", port);
	}


	public final void setSlot(String _input) {
		slot = _input;
        mgcpDeviceMemberHM.put("slot", slot);
	}


	public final void setSubunit(String _input) {
		subunit = _input;
        mgcpDeviceMemberHM.put("subunit", subunit);
	}
	
    public final String getAcceptinboundrdnis() {
        return acceptinboundrdnis;
    }

    public final String getCalleriddn() {
        return calleriddn;
    }

   

    

    public final String getTkcsuparam() {
        return tkcsuparam;
    }

    public final String getDchannelenable() {
        return dchannelenable;
    }

    

    public final String getDisplayie() {
        return displayie;
    }

    public final String getInterfaceidentifierpresent() {
        return interfaceidentifierpresent;
    }

    public final String getInterfaceidentifiervalue() {
        return interfaceidentifiervalue;
    }

    public final String getMcdnenable() {
        return mcdnenable;
    }

    public final String getNumberie() {
        return numberie;
    }

    public final String getSendcallingnameinfacilityie() {
        return sendcallingnameinfacilityie;
    }

    public final String getPassingprecedencelevelthroughuuie() {
        return passingprecedencelevelthroughuuie;
    }

    public final String getSecurityaccesslevel() {
        return securityaccesslevel;
    }

    public final String getSendexleadingcharindispie() {
        return sendexleadingcharindispie;
    }

    public final String getSetupnonisdnpiflag() {
        return setupnonisdnpiflag;
    }

    public final String getSmdibaseport() {
        return smdibaseport;
    }

    public final String getStripcountout() {
        return stripcountout;
    }

    public final String getTkcallingpartyselection() {
        return tkcallingpartyselection;
    }

    public final String getTkclockreference() {
        return tkclockreference;
    }

    public final String getTkconnectedpbx() {
        return tkconnectedpbx;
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

    public final String getTknumberingplan_called() {
        return tknumberingplan_called;
    }

    public final String getTknumberingplan_calling() {
        return tknumberingplan_calling;
    }

  

    public final String getTkpresentationbit_callingline() {
        return tkpresentationbit_callingline;
    }

    public final String getTkpresentationbit_connectedline() {
        return tkpresentationbit_connectedline;
    }

    public final String getTkpriofnumber_called() {
        return tkpriofnumber_called;
    }

    public final String getTkpriofnumber_calling() {
        return tkpriofnumber_calling;
    }

    public final String getTktrunklevel() {
        return tktrunklevel;
    }

    public final String getTktrunkpad_rx() {
        return tktrunkpad_rx;
    }

    public final String getTktrunkpad_tx() {
        return tktrunkpad_tx;
    }

    public final String getTkyellowalarm() {
        return tkyellowalarm;
    }

    public final String getTkzerosuppression() {
        return tkzerosuppression;
    }

    /**
     * reset gives this field "false", but the map entry appears only when this setter runs, so an
     * unset flag is absent from digitalAccessPriHM rather than recorded as "false".
     */
    public final void setAcceptinboundrdnis(String _input) {
        acceptinboundrdnis= _input;
        digitalAccessPriHM.put("acceptinboundrdnis", acceptinboundrdnis);
    }

 

    public final void setCalleriddn(String _input) {
        calleriddn = _input;
        digitalAccessPriHM.put("calleriddn", calleriddn);
    }

 

    public final void setTkcsuparam(String _input) {
        tkcsuparam = _input;
        digitalAccessPriHM.put("tkcsuparam", tkcsuparam);
    }

    public final void setDchannelenable(String _input) {
        dchannelenable = _input;
        digitalAccessPriHM.put("dchannelenable", dchannelenable);
    }
     

    public final void setDisplayie(String _input) {
         displayie = _input;
         digitalAccessPriHM.put("displayie", displayie);
    }

    /**
     * The presence flag and its value (next setter) are recorded as two separate keys. Nothing
     * here checks that a value exists when the flag is "true", or clears the value when it is
     * "false".
     */
    public final void setInterfaceidentifierpresent(String _input) {
        interfaceidentifierpresent = _input;
        digitalAccessPriHM.put("interfaceidentifierpresent", interfaceidentifierpresent);
    }

    public final void setInterfaceidentifiervalue(String _input) {
        interfaceidentifiervalue = _input;
       digitalAccessPriHM.put("interfaceidentifiervalue", interfaceidentifiervalue);
    }

    public final void setMcdnenable(String _input) {
        mcdnenable = _input;
        digitalAccessPriHM.put("mcdnenable", mcdnenable);
    }

    public final void setNumberie(String _input) {
        numberie = _input;
        digitalAccessPriHM.put("numberie", numberie);
    }

    public final void setSendcallingnameinfacilityie(String _input) {
       sendcallingnameinfacilityie = _input;
       digitalAccessPriHM.put("sendcallingnameinfacilityie", sendcallingnameinfacilityie);
    }

    public final void setPassingprecedencelevelthroughuuie(String _input) {
        passingprecedencelevelthroughuuie = _input;
        digitalAccessPriHM.put("passingprecedencelevelthroughuuie", passingprecedencelevelthroughuuie);
    }

    public final void setSecurityaccesslevel(String _input) {
        securityaccesslevel = _input;
        digitalAccessPriHM.put("securityaccesslevel", securityaccesslevel);
    }

    public final void setSendexleadingcharindispie(String _input) {
        sendexleadingcharindispie = _input;
        digitalAccessPriHM.put("sendexleadingcharindispie", sendexleadingcharindispie);
    }

    public final void setSetupnonisdnpiflag(String _input) {
        setupnonisdnpiflag = _input;
        digitalAccessPriHM.put("setupnonisdnpiflag", setupnonisdnpiflag);
    }

    public final void setSmdibaseport(String _input) {
        smdibaseport = _input;
        digitalAccessPriHM.put("smdibaseport", smdibaseport);
    }

    public final void setStripcountout(String _input) {
        stripcountout = _input;
        digitalAccessPriHM.put("stripcountout", stripcountout);
    }

    public final void setTkcallingpartyselection(String _input) {
        tkcallingpartyselection = _input;
        digitalAccessPriHM.put("tkcallingpartyselection", tkcallingpartyselection);
    }

    public final void setTkclockreference(String _input) {
        tkclockreference = _input;
        digitalAccessPriHM.put("tkclockreference", tkclockreference);
    }

    public final void setTkconnectedpbx(String _input) {
        tkconnectedpbx = _input;
        digitalAccessPriHM.put("tkconnectedpbx", tkconnectedpbx);
    }

    public final void setTkencode(String _input) {
        tkencode = _input;
        digitalAccessPriHM.put("tkencode", tkencode);
    }

    public final void setTkfdlchannel(String _input) {
        tkfdlchannel = _input;
        digitalAccessPriHM.put("tkfdlchannel", tkfdlchannel);
    }

    public final void setTkframing(String _input) {
        tkframing = _input;
        digitalAccessPriHM.put("tkframing", tkframing);
    }

    public final void setTknumberingplan_called(String _input) {
        tknumberingplan_called = _input;
        digitalAccessPriHM.put("tknumberingplan_called", tknumberingplan_called);
    }

    public final void setTknumberingplan_calling(String _input) {
        tknumberingplan_calling = _input;
        digitalAccessPriHM.put("tknumberingplan_calling", tknumberingplan_calling);
    }

 
    public final void setTkpresentationbit_callingline(String _input) {
        tkpresentationbit_callingline= _input;
        digitalAccessPriHM.put("tkpresentationbit_callingline", tkpresentationbit_callingline);
    }

    public final void setTkpresentationbit_connectedline(String _input) {
            tkpresentationbit_connectedline = _input;
            digitalAccessPriHM.put("tkpresentationbit_connectedline", tkpresentationbit_connectedline);
    }

    public final void setTkpriofnumber_called(String _input) {
            tkpriofnumber_called = _input;
            digitalAccessPriHM.put("tkpriofnumber_called", tkpriofnumber_called);
    }

    public final void setTkpriofnumber_calling(String _input) {
            tkpriofnumber_calling = _input;
            digitalAccessPriHM.put("tkpriofnumber_calling", tkpriofnumber_calling);
    }

    public final void setTktrunklevel(String _input) {
            tktrunklevel = _input;
            digitalAccessPriHM.put("tktrunklevel", tktrunklevel);
    }

    public final void setTktrunkpad_rx(String _input) {
            tktrunkpad_rx = _input;
            digitalAccessPriHM.put("tktrunkpad_rx", tktrunkpad_rx);
    }

    public final void setTktrunkpad_tx(String _input) {
            tktrunkpad_tx = _input;
            digitalAccessPriHM.put("tktrunkpad_tx", tktrunkpad_tx);
        }

    public final void setTkyellowalarm(String _input) {
            tkyellowalarm = _input;
            digitalAccessPriHM.put("tkyellowalarm", tkyellowalarm);
        }

    public final void setTkzerosuppression(String _input) {
            tkzerosuppression = _input;
            digitalAccessPriHM.put("tkzerosuppression", tkzerosuppression);
        }

	/**
	 * @return Returns the tkprotocolside.
	 */
	public final String getTkprotocolside() {
		return tkprotocolside;
	}
	/**
	 * @param _input The tkprotocolside to set.
	 */
	public final void setTkprotocolside(String _input) {
		tkprotocolside = _input;
        deviceHM.put("tkprotocolside", tkprotocolside);
	}

	/**
	 * @return Returns the tkproduct_mgcp.
	 */
	public final String getTkproduct_mgcp() {
		return tkproduct_mgcp;
	}
	/**
	 * @param _input The tkproduct_mgcp to set.
	 */
	public final void setTkproduct_mgcp(String _input) {
		// Field only: no map receives tkproduct_mgcp, and its getter is in IGNORE_LIST.
		tkproduct_mgcp = _input;
	}
	/**
	 * @return Returns the gatewayName.
	 */
	public final String getGatewayName() {
		return gatewayName;
	}
	/**
	 * @param _input The gatewayName to set.
	 */
	public final void setGatewayName(String _input) {
		gatewayName = _input;
	}
	/**
	 * @return Returns the namePrefix.
	 */
	public final String getNamePrefix() {
		return namePrefix;
	}
	/**
	 * @param _input The namePrefix to set.
	 */
	public final void setNamePrefix(String _input) {
		namePrefix = _input;
	}
	
	/**
	 * @return Returns the span.
	 */
	public final String getSpan() {
		return span;
	}
	/**
	 * @param _input The span to set.
	 */
	public final void setSpan(String _input) {
		// Records the span number in digitalAccessPriHM. reset sets the field to null directly,
		// without adding a map entry.
		span = _input;
        digitalAccessPriHM.put("span", span);
	}
	/**
	 * @return Returns the priProtocolList.
	 */
	public final ArrayList getPriProtocolList() {
		return priProtocolList;
	}
	/**
	 * @param list The priProtocolList to set.
	 */
	public final void setPriProtocolList(ArrayList list) {
		// The caller's list object is kept as given, not copied, and is replaced by a fresh empty
		// list at the next reset.
		this.priProtocolList = list;
	}
	/**
	 * @return Returns the significantDigitsList.
	 */
	public final ArrayList getSignificantDigitsList() {
		return significantDigitsList;
	}
	/**
	 * @param list The significantDigitsList to set.
	 */
	public final void setSignificantDigitsList(ArrayList list) {
		this.significantDigitsList = list;
	}
	/**
	 * @return Returns the strippedDigitsList.
	 */
	public final ArrayList getStrippedDigitsList() {
		return strippedDigitsList;
	}
	/**
	 * @param list The strippedDigitsList to set.
	 */
	public final void setStrippedDigitsList(ArrayList list) {
		this.strippedDigitsList = list;
	}
    /**
     * @return Returns the supportsMLPPIndication.
     */
    public final boolean getSupportsMLPPIndication() {
    	return supportsMLPPIndication;
    }
    /**
     * @return Returns the supportsMLPPPreemption.
     */
    public final boolean getSupportsMLPPPreemption() {
    	return supportsMLPPPreemption;
    }
    /**
     * @param _input The supportsMLPPIndication to set.
     */
    public final void setSupportsMLPPIndication(boolean _input) {
    	// Field only; these capability flags are not put into any map.
    	this.supportsMLPPIndication = _input;
    }
    /**
     * @param _input The supportsMLPPPreemption to set.
     */
    public final void setSupportsMLPPPreemption(boolean _input) {
    	this.supportsMLPPPreemption = _input;
    }
    /**
     * @return Returns the deviceNameString.
     */
    public final String getDeviceNameString() {
    	return deviceNameString;
    }
    /**
     * @param _input The deviceNameString to set.
     */
    public final void setDeviceNameString(String _input) {
    	this.deviceNameString = _input;
    }
	/**
	 * @return Returns the fkdevice.
	 */
	public final String getFkdevice() {
		return fkdevice;
	}
	/**
	 * @param _input The fkdevice to set.
	 */
	public final void setFkdevice(String _input) {
		// Puts the same device key into two maps, so a caller writing both child records gets an
		// identical fkdevice in each. deviceHM is not updated here; it carries the key under
		// "pkid" through setPkid.
		this.fkdevice = _input;
        mgcpDeviceMemberHM.put("fkdevice", fkdevice);
        digitalAccessPriHM.put("fkdevice", fkdevice);
	}
	/**
	 * @param _input The deviceHM to set.
	 */
	public final void setDeviceHM(HashMap _input) {
		// Replaces the map that every later device setter writes into, so the caller's map
		// receives those entries. Passing null makes the next device setter throw
		// NullPointerException, and the next reset discards the supplied map.
		this.deviceHM = _input;
	}

    /**
     * @param _input The digitalAccessPriHM to set.
     */
    public final void setDigitalAccessPriHM(HashMap _input) {
        this.digitalAccessPriHM = _input;
    }

    /**
     * @param _input The mgcpDeviceMemberHM to set.
     */
    public final void setMgcpDeviceMemberHM(HashMap _input) {
        this.mgcpDeviceMemberHM = _input;
    }
    public String getTransmitutf8(){
        return transmitutf8;
    }    

     public void setTransmitutf8(String _input){
         transmitutf8 = _input;
         // UTF-8 transmit flag goes to deviceHM; reset restores the field to "false" without a map
         // entry.
         deviceHM.put("transmitutf8", transmitutf8);
     }
     
     public String getPacketCaptureDuration(){
    	 return this.packetCaptureDuration;
     }    

     public void setPacketCaptureDuration(String _packetCaptureDuration){
    	 // The map entry is written before the field, unlike most setters. Both use the argument
    	 // itself, so the order makes no difference to the result.
    	 deviceHM.put("packetCaptureDuration", _packetCaptureDuration);
    	 this.packetCaptureDuration = _packetCaptureDuration;
     }
     
     public String getTkPacketCaptureMode(){
    	 return this.tkPacketCaptureMode;
     }
     
     public void setTkPacketCaptureMode(String _tkPacketCaptureMode){
    	 // The map key is camel-case "tkPacketCaptureMode", unlike the lower-case column-style
    	 // keys used elsewhere. Anything reading deviceHM must use this exact spelling.
    	 deviceHM.put("tkPacketCaptureMode", _tkPacketCaptureMode);
         this.tkPacketCaptureMode = _tkPacketCaptureMode;
     }       
     
     //unattended_port
     
     public String getUnattended_port(){
         return unattended_port;
     }    

      public void setUnattended_port(String _unattended_port){
    	  // Recorded in deviceHM; reset sets the field to "false" without a map entry.
    	  deviceHM.put("unattended_port", _unattended_port);
    	  this.unattended_port= _unattended_port;
      }
      
      //tknetworklocation
      public String getTknetworklocation(){
          return tknetworklocation;
      }    

      public void setTknetworklocation(String _tknetworklocation){
    	  // Network-location key stored in deviceHM; reset returns the field to null.
    	  deviceHM.put("tknetworklocation", _tknetworklocation);
    	  this.tknetworklocation= _tknetworklocation;
      }
      
      //v150modemrelaycapable
      public String getV150modemrelaycapable(){
          return v150modemrelaycapable;
      }    

      public void setV150modemrelaycapable(String _v150modemrelaycapable){
    	  // Stored in deviceHM like the other device flags; reset sets the field back to "false".
    	  deviceHM.put("v150modemrelaycapable", _v150modemrelaycapable);
    	  this.v150modemrelaycapable= _v150modemrelaycapable;
      }
       
     
     /**
      * Declared below reset, but initialised to false at construction like any other field.
      */
     private boolean template = false;
   public  boolean isTemplate() {
        return template;
    }

    /**
     * Setting true stamps deviceHM with the gateway-template class and user-template device
     * profile. Setting false changes only the flag and leaves any entries added earlier in place
     * until reset replaces the map.
     */
    public  void setTemplate(boolean template) {
        this.template = template;
        if (template) {
            // The long constants are turned into decimal strings with Long.toString, so every
            // value in deviceHM stays a String like those the other setters store.
            deviceHM.put("tkclass",  Long.toString(TypeClass.CLASS_GATEWAY_TEMPLATE));
            deviceHM.put("tkdeviceprofile", Long.toString(TypeDeviceProfile.DEVICE_PROFILE_USER_TEMPLATE));
        } 
    }
    
    /**
     * SRTP flag defaults to "false"; reset restores that default and setSrtpallowed mirrors
     * changes into deviceHM.
     */
    private String srtpallowed = "false";
    
    public String getSrtpallowed(){
    	return srtpallowed;
    }

    public void setSrtpallowed(String _input){
    	srtpallowed = _input;
    	deviceHM.put("srtpallowed", srtpallowed);
    }
    
     // ignore the model for update
    public List getUpdateIgnoreList() {
       // Clears the inherited list on every call and adds only "tkmodel". Whatever was in it
       // before is discarded, and each call returns the same list object holding just that one
       // entry.
       updateIgnoreList.clear();
       updateIgnoreList.add("tkmodel");
       return updateIgnoreList;
    }

    public int getProductSpecificCount() {

        // Returns whatever was last set; the value is 0 on a new form, and reset leaves it
        // unchanged.
        return productSpecificCount;
    }

    public void setProductSpecificCount(int productSpecificCount) {

        this.productSpecificCount = productSpecificCount;
    }
    
   public String getFkcommondeviceconfig() {
		return fkcommondeviceconfig;
	}

	public void setFkcommondeviceconfig(String fkcommondeviceconfig) {
        // Common device configuration reference goes to deviceHM as given; an empty string is
        // stored as "" with no "NULL" substitution.
        this.fkcommondeviceconfig = fkcommondeviceconfig;
        deviceHM.put("fkcommondeviceconfig", this.fkcommondeviceconfig);
	}

    public String getTkstatus_usetrustedrelaypoint() {
        return tkstatus_usetrustedrelaypoint;

    }

    /**
     * Trusted relay point status is recorded in deviceHM. Both its initialiser and reset leave the
     * field null.
     */
    public void setTkstatus_usetrustedrelaypoint(String _input) {
        tkstatus_usetrustedrelaypoint = _input;
        deviceHM.put("tkstatus_usetrustedrelaypoint", tkstatus_usetrustedrelaypoint);
    }

    public final String getGclearenable() {
        return gclearenable;
    }

	/* Route Class Signaling Support */
    

   	public String getTkstatus_routeclasssignalingenabled() {
		return tkstatus_routeclasssignalingenabled;
	}

	/**
	 * Route class signalling status belongs to digitalAccessPriHM, although its default "0" lives
	 * only in the field until this setter runs.
	 */
	public void setTkstatus_routeclasssignalingenabled(String _input) {
		this.tkstatus_routeclasssignalingenabled = _input;
		digitalAccessPriHM.put("tkstatus_routeclasssignalingenabled", tkstatus_routeclasssignalingenabled);
	}


    /**
     * Recorded in digitalAccessPriHM; reset restores the field to "false".
     */
    public final void setGclearenable(String _input) {
        gclearenable = _input;
        digitalAccessPriHM.put("gclearenable", gclearenable);
   }
    
    public String getEnableprotectedfacilityie() {
		return enableprotectedfacilityie;
	}

	/**
	 * Initialiser and reset both give "false"; only this setter adds the PRI map entry.
	 */
	public void setEnableprotectedfacilityie(String _input) {
		enableprotectedfacilityie = _input;
		digitalAccessPriHM.put("enableprotectedfacilityie", enableprotectedfacilityie);
	}
	//CDB Column:tkasn1roseoidencoding
	private String tkasn1roseoidencoding;
	
	
	public String getTkasn1roseoidencoding(){
		return tkasn1roseoidencoding;
	}
	/**
	 * ASN.1 ROSE OID encoding is a PRI setting and goes to digitalAccessPriHM; reset sets the
	 * field to null.
	 */
	public void setTkasn1roseoidencoding(String _input){
		tkasn1roseoidencoding = _input;
		digitalAccessPriHM.put("tkasn1roseoidencoding", tkasn1roseoidencoding);
	}
	
	//CDB Column: tkqsigvariant
	private String tkqsigvariant;
	
	
	public String getTkqsigvariant(){
		return tkqsigvariant;
	}
	/**
	 * QSIG variant is recorded in digitalAccessPriHM, separately from tkqsig, which setTkqsig puts
	 * in deviceHM.
	 */
	public void setTkqsigvariant(String _input){
		tkqsigvariant = _input;
		digitalAccessPriHM.put("tkqsigvariant", tkqsigvariant);
	}
	
	private String fkgeolocation;
	public String getFkgeolocation(){
		return fkgeolocation;
	}
	private String fkgeolocationfilter_lp;
	public String getFkgeolocationfilter_lp(){
		return fkgeolocationfilter_lp;
	}
	/**
	 * The field keeps the raw input, but the map entry replaces null or empty input with the
	 * literal string "NULL". For example, "" gives getFkgeolocation() == "" while deviceHM holds
	 * "NULL", and "42" is stored unchanged in both.
	 */
	public void setFkgeolocation(String _input){
		fkgeolocation = _input;
		if(fkgeolocation != null && fkgeolocation.length() > 0)
        	deviceHM.put("fkgeolocation", fkgeolocation);
        else
        	deviceHM.put("fkgeolocation", "NULL");
	}
	/**
	 * Same substitution rule as setFkgeolocation: null or "" puts "NULL" into deviceHM, any
	 * non-empty text is stored as given, and the field always holds the raw input.
	 */
	public void setFkgeolocationfilter_lp(String _input){
		fkgeolocationfilter_lp = _input;
		if(fkgeolocationfilter_lp != null && fkgeolocationfilter_lp.length() > 0)
        	deviceHM.put("fkgeolocationfilter_lp", fkgeolocationfilter_lp);
        else
        	deviceHM.put("fkgeolocationfilter_lp", "NULL");
	}
	private String pstnaccess = "false";
	/**
	 * @return the pstnaccess
	 */
	public final String getPstnaccess() {
		return pstnaccess;
	}

	/**
	 * @param _pstnaccess the pstnaccess to set
	 */
	public final void setPstnaccess(String _pstnaccess) {
		// Field only; the PSTN access flag is never put into a map, so map-based callers do not
		// see it.
		pstnaccess = _pstnaccess;
	}

    private String fkvipre164transformation = null;

    public String getFkvipre164transformation() {

        return fkvipre164transformation;
    }

    public void setFkvipre164transformation(String fkvipre164transformation) {

        // Field only, with no map entry. reset returns it to null.
        this.fkvipre164transformation = fkvipre164transformation;
    }

    //CDB Column (digitalaccesspri):  conncallbeforeplayingann
    private String conncallbeforeplayingann = "false";

    public String getConncallbeforeplayingann() {
        return conncallbeforeplayingann;
    }

    public void setConncallbeforeplayingann(String _input) {
        conncallbeforeplayingann = _input;
        // Recorded in digitalAccessPriHM even though its getter is in IGNORE_LIST. reset does not
        // restore its "false" default.
        digitalAccessPriHM.put("conncallbeforeplayingann", conncallbeforeplayingann);
    }

    //CDB Column:  usedpconnectedpartytransformationcss
    private String usedpconnectedpartytransformationcss = "false";

    public String getUsedpconnectedpartytransformationcss() {
        return usedpconnectedpartytransformationcss;
    }

    public void setUsedpconnectedpartytransformationcss(String _input) {
        // Recorded in deviceHM. reset does not touch it, so after reset the field keeps its last
        // value while the new map lacks the key.
        usedpconnectedpartytransformationcss = _input;
        deviceHM.put("usedpconnectedpartytransformationcss", usedpconnectedpartytransformationcss);
    }

    //CDB Column:  fkcallingsearchspace_cntdpntransform
    private String fkcallingsearchspace_cntdpntransform;

    public String getFkcallingsearchspace_cntdpntransform() {
        return fkcallingsearchspace_cntdpntransform;
    }

    public void setFkcallingsearchspace_cntdpntransform(String _input) {
        fkcallingsearchspace_cntdpntransform = _input;
        // Uses the same null-or-empty rule as the geolocation setters. For example, null stores
        // "NULL" in deviceHM, "css1" stores "css1", and the field keeps the raw argument either
        // way.
        if (fkcallingsearchspace_cntdpntransform != null && fkcallingsearchspace_cntdpntransform.length() > 0)
            deviceHM.put("fkcallingsearchspace_cntdpntransform", fkcallingsearchspace_cntdpntransform);
        else
            deviceHM.put("fkcallingsearchspace_cntdpntransform", "NULL");
    }

    //CDB Column:  calreference (the form handler copies it into the device map)
    private String calreference;

    public String getCalreference() {
        return calreference;
    }

    public void setCalreference(String _input) {
        // Stores only the field; this setter writes no map, and reset does not clear the value.
        calreference = _input;
    }

}

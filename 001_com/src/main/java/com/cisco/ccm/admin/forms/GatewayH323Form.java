/*
 * A Struts form bean for a gateway record whose primary table is "device". It holds almost every
 * setting as a String, with on/off values kept as the text "true" or "false". Struts calls reset()
 * before each request binds its parameters through the setters. populate(), getIgnoreList(),
 * getUpdateIgnoreList() and getValidationHashMap() then hand data and rules to the
 * GatewayCommonForm machinery. Two lists shape that machinery: IGNORE_LIST is fixed and shared by
 * every instance, while the inherited updateIgnoreList is rebuilt on each call.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.utilities.SecureField;
import com.cisco.ccm.dbl.GenericItemObj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * The class is final, so no subclass can change the defaults or lists set here. Every property is
 * a String except significantDigitsList.
 */
public final class GatewayH323Form extends GatewayCommonForm {
    private static final String     PRIMARY_TABLE = "device";
    /**
     * Holds getter method names, not field names. Each name matches a getter declared further down
     * in this class.
     */
    private static final List       IGNORE_LIST;

    static {
        // The list is built as a mutable ArrayList first and wrapped only once it is full, because
        // the unmodifiable view rejects add().
        ArrayList           aList = new ArrayList();

        aList.add("getSignificantDigitsList");
        aList.add("getProductTypeName");
        aList.add("getProtocolName");
        aList.add("getConncallbeforeplayingann");
        aList.add("getFkcallingsearchspace_cntdpntransform");
        // This entry and the two before it name getters whose fields are declared at the end of
        // the class. Those same fields are also left out of reset().
        aList.add("getUsedpconnectedpartytransformationcss");

        // A static, read-only list, so every instance returns the same object from
        // getIgnoreList(). Any add or remove on it throws UnsupportedOperationException.
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    private String  tkproduct;
    private String  productTypeName;
    private String  protocolName;
    private String  tkmodel;
    private String  name;
    private String  description;
    private String  fkdevicepool;
    private String  fkmediaresourcelist;
    private String  fklocation;
    private String  fkaarneighborhood;
    private String  retryvideocallasaudio;
    private String  fkmlppdomain;
    private String  tkstatus_mlppindicationstatus;
    private String  tkpreemption; 
    private String  fkcallingsearchspace;
    private String  fkcallingsearchspace_aar;
    private String  tkstatus_callinfoprivate;
    private String  tkstatus_builtinbridge;
    private String  tkqsig;
    private String  defaultdtmfcapability;
    private String  userholdmohaudiosourceid;
    private String  networkholdmohaudiosourceid;
    private String  fkcommondeviceconfig;
    private String  transmitutf8;

    private String tknetworklocation;
    /**
     * Both this field and fkvipre164transformation start as null, and reset() sets them back to
     * null.
     */
    private String tkstatus_usetrustedrelaypoint = null;
        

    // fields on H323
    private String  signalingport;
    private String  mtprequired;
    private String  activecap;
    private String  sigdigits;
    private String  numdigits;
    private String  prefix;
    private String  acceptinboundrdnis;
    private String  tkcallingpartyselection;
    private String  tkpresentationbit;
    private String  tkpriofnumber_called;
    private String  tkpriofnumber_calling;
    private String  tknumberingplan_called;
    private String  tknumberingplan_calling;
    private String  calleriddn;
    private String  displayie;
    private String  numberie;
    private String  runh225doneverynodeflag;
    
    private ArrayList           significantDigitsList;
    /**
     * These three initial values match the ones reset() restores. The form therefore shows the
     * same defaults before and after the first reset.
     */
    private String  tkPacketCaptureMode = "";
    private String  packetCaptureDuration = "0";
    private String  enableOutboundFaststart = "false";
    /**
     * Unlike enableOutboundFaststart, this field has no initializer, so it stays null until the
     * first reset() sets it to "false".
     */
    private String  enableInboundFaststart;
    private String  tkmediapayload;
    private String tktunneledprotocol;
    /**
     * SecureField is a marker annotation read elsewhere. Its default text "false" is restored by
     * reset() as well.
     */
    @SecureField
    private String srtpallowed ="false";
    private String pathreplacementsupport;
    /**
     * Stored apart from tktunneledprotocol. reset() clears both fields to null together.
     */
    private String oldtktunneledprotocol;


    /**
     * reset() sets this to "false" and routeGroupNameList to "", not null. Code that reads them
     * gets an empty value rather than null.
     */
    private String  gatewayInRouteGroup;
    private String  routeGroupNameList;
    
    
     /**
      * These fields and allowh235passthrough are cleared in reset() like the older fields.
      * allowh235passthrough goes back to "false" and the others to null.
      */
     private String tkasn1roseoidencoding;
     private String tkqsigvariant;
     private String  fkgeolocation;
     private String  fkgeolocationfilter_lp;
     private String  allowh235passthrough = "false";

    private String pstnaccess ="false";
    private String fkvipre164transformation = null;



    /**
     * super.reset runs first so the inherited fields are cleared before this class's own fields.
     * Struts only calls setters for the parameters a request carries. A field reset to "false"
     * therefore stays "false" when its parameter is absent, instead of keeping the value from an
     * earlier request. fkmlppdomain, calreference, tkCALMode, conncallbeforeplayingann,
     * fkcallingsearchspace_cntdpntransform and usedpconnectedpartytransformationcss are not
     * touched here, so they keep whatever value they last had.
     */
    public final void reset(ActionMapping mapping, HttpServletRequest request) {
        super.reset(mapping, request);
        tkproduct               = null;
        productTypeName         = null;
        protocolName            = null;
        tkmodel                 = null;
        name                    = null;
        description             = null;
        fkdevicepool            = null;
        fkmediaresourcelist     = null;
        fklocation              = null;
        fkaarneighborhood       = null;
        // This is the first field that resets to "false" rather than null. Mixing the two defaults
        // means the same empty state can read as null or as "false" depending on the field.
        retryvideocallasaudio   = "false";
        tkstatus_mlppindicationstatus = null;
        tkpreemption            = null;
        fkcallingsearchspace    = null;
        fkcallingsearchspace_aar= null;
        signalingport           = null;
        mtprequired             = "false";
        activecap               = "false";
        sigdigits               = null;
        numdigits               = null;
        prefix                  = null;
        acceptinboundrdnis      = "false"; 
        tkcallingpartyselection = null;
        tkpresentationbit       = null;
        tkpriofnumber_called    = null;
        tkpriofnumber_calling   = null;
        tknumberingplan_called  = null;
        tknumberingplan_calling = null;
        calleriddn              = null;
        displayie               = "false";
        numberie                = "false";
        transmitutf8            = "false";
        // A new list is made each time rather than calling clear(). Any list handed out earlier
        // through getSignificantDigitsList() is left unchanged.
        significantDigitsList = new ArrayList();
        tkqsig                = null;
        tkstatus_builtinbridge= null;
        tkstatus_callinfoprivate=null;
        defaultdtmfcapability = null;
        userholdmohaudiosourceid = null;
        networkholdmohaudiosourceid = null;
        runh225doneverynodeflag = null;

        tkPacketCaptureMode = "";
        packetCaptureDuration = "0";
        
        // The field has no initializer, so it is null until the first reset() and the text "4"
        // after it.
        tkmediapayload          = "4";
        
        enableInboundFaststart="false";
        enableOutboundFaststart = "false";

        tknetworklocation = null;
        srtpallowed       ="false";      ;

        pathreplacementsupport      = "false";
        tktunneledprotocol = null;
        oldtktunneledprotocol = null;

        


        // routeGroupNameList on the next line is the only field that resets to an empty string
        // rather than null or "false".
        gatewayInRouteGroup = "false";
        routeGroupNameList = "";
        

        fkcommondeviceconfig = null;
        tkstatus_usetrustedrelaypoint = null;


        tkasn1roseoidencoding   = null;
        tkqsigvariant           = null;
        fkgeolocation           = null;
        fkgeolocationfilter_lp  = null;
        allowh235passthrough    = "false";

        pstnaccess ="false";

        fkvipre164transformation = null;
       
    }

    /**
     * Returns the shared static list itself, not a copy. The list is read-only, so callers cannot
     * change it.
     */
    public final List getIgnoreList() {
        return IGNORE_LIST;
    }

    /**
     * All filling is delegated to GatewayCommonForm. Whenever the superclass returns without
     * throwing, this method returns true. Any exception from super.populate goes straight to the
     * caller.
     */
    public boolean populate(GenericItemObj form) throws IllegalArgumentException, Exception {

        super.populate(form);
                
        return true;
    }

    /**
     * Returns null, while getPrimaryTable returns "device".
     */
    public final String getProcedure() {
        return null;
    }
    public final String getPrimaryTable() {
        return PRIMARY_TABLE;
    }

    public final String getAcceptinboundrdnis() {
        return acceptinboundrdnis;
    }

    public final String getNumberie() {
        return numberie;
    }

    public final String getActivecap() {
        return activecap;
    }

    public final String getCalleriddn() {
        return calleriddn;
    }

    public final String getDescription() {
        return description;
    }

    public final String getDisplayie() {
        return displayie;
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

    public final String getFkmlppdomain() {
        return fkmlppdomain;
    }

    public final String getMtprequired() {
        return mtprequired;
    }

    public final String getName() {
        return name;
    }

    public final String getNumdigits() {
        return numdigits;
    }

    public final String getPrefix() {
        return prefix;
    }

    public final String getRetryvideocallasaudio() {
        return retryvideocallasaudio;
    }

    public final String getSigdigits() {
        return sigdigits;
    }

    public final String getSignalingport() {
        return signalingport;
    }

    public final String getTkcallingpartyselection() {
        return tkcallingpartyselection;
    }

    public final String getTkmodel() {
        return tkmodel;
    }

    public final String getTknumberingplan_called() {
        return tknumberingplan_called;
    }

    public final String getTknumberingplan_calling() {
        return tknumberingplan_calling;
    }

    public final String getTkpreemption() {
        return tkpreemption;
    }

    public final String getTkpresentationbit() {
        return tkpresentationbit;
    }

    public final String getTkpriofnumber_called() {
        return tkpriofnumber_called;
    }

    public final String getTkpriofnumber_calling() {
        return tkpriofnumber_calling;
    }

    public final String getTkproduct() {
        return tkproduct;
    }

    public final String getTkstatus_mlppindicationstatus() {
        return tkstatus_mlppindicationstatus;
    }

    /**
     * Every setter stores the value as given, with no trimming or checks. Null and empty strings
     * pass through unchanged.
     */
    public final void setAcceptinboundrdnis(String _input) {
        acceptinboundrdnis = _input;
    }

    public final void setNumberie(String _input) {
        numberie = _input;
    }

    public final void setActivecap(String _input) {
        activecap = _input;
    }

    public final void setCalleriddn(String _input) {
        calleriddn = _input;
    }

    public final void setDescription(String _input) {
        description = _input;
    }

    public final void setDisplayie(String _input) {
        displayie = _input;
    }

    public final void setFkaarneighborhood(String _input) {
        fkaarneighborhood = _input;
    }

    public final void setFkcallingsearchspace(String _input) {
        fkcallingsearchspace = _input;
    }

    public final void setFkcallingsearchspace_aar(String _input) {
        fkcallingsearchspace_aar= _input;
    }
    
    public final void setFkdevicepool(String _input) {
        fkdevicepool = _input;
    }

    public final void setFklocation(String _input) {
        fklocation = _input;
    }

    public final void setFkmediaresourcelist(String _input) {
        fkmediaresourcelist = _input;
    }

    public final void setFkmlppdomain(String _input) {
        fkmlppdomain = _input;
    }

    public final void setMtprequired(String _input) {
        mtprequired = _input;
    }

    public final void setName(String _input) {
        name = _input;
    }

    public final void setNumdigits(String _input) {
        numdigits = _input;
    }

    public final void setPrefix(String _input) {
        prefix = _input;
    }

    public final void setRetryvideocallasaudio(String _input) {
        retryvideocallasaudio = _input;
    }

    public final void setSigdigits(String _input) {
        sigdigits = _input;
    }

    public final void setSignalingport(String _input) {
        signalingport = _input;
    }

    public final void setTkcallingpartyselection(String _input) {
        tkcallingpartyselection = _input;
    }

    public final void setTkmodel(String _input) {
        tkmodel = _input;
    }

    public final void setTknumberingplan_called(String _input) {
        tknumberingplan_called = _input;
    }

    public final void setTknumberingplan_calling(String _input) {
        tknumberingplan_calling = _input;
    }

    public final void setTkpreemption(String _input) {
        tkpreemption = _input;
    }

    public final void setTkpresentationbit(String _input) {
        tkpresentationbit = _input;
    }

    public final void setTkpriofnumber_called(String _input) {
        tkpriofnumber_called = _input;
    }

    public final void setTkpriofnumber_calling(String _input) {
        tkpriofnumber_calling = _input;
    }

    public final void setTkproduct(String _input) {
        tkproduct = _input;
    }

    public final void setTkstatus_mlppindicationstatus(String _input) {
        tkstatus_mlppindicationstatus = _input;
    }

    /**
     * @return both get and set return types should be the same and they should
     * be ArrayList/Collections etc
     */
    public final ArrayList getSignificantDigitsList() {
        return significantDigitsList;
    }

    /**
     * Stores the list reference the caller passes in. Later changes the caller makes to that list
     * show through the getter until reset() replaces it.
     */
    public final void setSignificantDigitsList(ArrayList list) {
        this.significantDigitsList = list;
    }

    public final String getProductTypeName() {
        return productTypeName;
    }

    public final void setProductTypeName(String _input) {
        productTypeName = _input;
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

    public final void setTkqsig(String _input) {
        tkqsig = _input;
    }

    public final void setTkstatus_builtinbridge(String _input) {
        tkstatus_builtinbridge = _input;
    }

    public final void setTkstatus_callinfoprivate(String _input) {
        tkstatus_callinfoprivate = _input;
    }

    public final String getDefaultdtmfcapability() {
        return defaultdtmfcapability;
    }

    public final void setDefaultdtmfcapability(String _input) {
        defaultdtmfcapability= _input;
    }

    public final String getNetworkholdmohaudiosourceid() {
        return networkholdmohaudiosourceid;
    }

    public final String getUserholdmohaudiosourceid() {
        return userholdmohaudiosourceid;
    }

    public final void setNetworkholdmohaudiosourceid(String _input) {
        networkholdmohaudiosourceid = _input;
    }

    public final void setUserholdmohaudiosourceid(String _input) {
        userholdmohaudiosourceid = _input;
    }

    public final String getRunh225doneverynodeflag() {
        return runh225doneverynodeflag;
    }

    public final void setRunh225doneverynodeflag(String _input) {
        runh225doneverynodeflag = _input;
    }

    public final String getProtocolName() {
        return protocolName;
    }

    public final void setProtocolName(String _input) {
        protocolName= _input;
    }

    /**
     * Builds a new map on each call. The LinkedHashMap keeps entries in insertion order: Name,
     * Fkdevicepool, Signalingport, Numdigits. Each key is a property name with its first letter
     * capitalised. Each value is "table.column", optionally followed by "$$" and "??"-separated
     * "key::value" flags. For example, "h323device.numdigits$$nullallowed::f??isunique::f" gives
     * column h323device.numdigits with nullallowed set to f and isunique set to f. "device.name"
     * carries no flags at all.
     */
    public LinkedHashMap getValidationHashMap() {
        LinkedHashMap lhm = new LinkedHashMap();
        lhm.put("Name", "device.name");
        // Its column is on the device table, while the two entries after it are on h323device. One
        // form therefore feeds checks on two tables.
        lhm.put("Fkdevicepool", "device.fkdevicepool$$nullallowed::f??isunique::f");
        lhm.put("Signalingport", "h323device.signalingport$$nullallowed::f??isunique::f");
        lhm.put("Numdigits", "h323device.numdigits$$nullallowed::f??isunique::f");
        return lhm;
    }

    /**
     * Unlike most of the older accessors, the accessors from here on are not final, so a subclass
     * could override them if the class itself were not final.
     */
    public String getTransmitutf8() {
        return transmitutf8;
    }

    public void setTransmitutf8(String _input) {
        this.transmitutf8 = _input;
    }

    public String getPacketCaptureDuration() {
        return packetCaptureDuration;
    }

    /**
     * The value is kept as text. reset() sets it to "0" rather than null.
     */
    public void setPacketCaptureDuration(String _packetCaptureDuration) {
        this.packetCaptureDuration = _packetCaptureDuration;
    }

    public String getTkPacketCaptureMode() {
        return tkPacketCaptureMode;
    }

    public void setTkPacketCaptureMode(String _tkPacketCaptureMode) {
        this.tkPacketCaptureMode = _tkPacketCaptureMode;
    }
    
    


    public String getEnableOutboundFaststart() {
        return enableOutboundFaststart;
    }

    public void setEnableOutboundFaststart(String _enableOutboundFaststart) {
        this.enableOutboundFaststart = _enableOutboundFaststart;
    }

    public String getEnableInboundFaststart() {
        return enableInboundFaststart;
    }

    public void setEnableInboundFaststart(String _enableInboundFaststart) {
        this.enableInboundFaststart = _enableInboundFaststart;
    }

    public String getTkmediapayload() {
        return tkmediapayload;
    }

    /**
     * Takes the value under a parameter named for the outbound fast-start codec and stores it in
     * tkmediapayload.
     */
    public void setTkmediapayload(String _codecForOutboundFaststart) {
        this.tkmediapayload = _codecForOutboundFaststart;
    }

    public String getTknetworklocation() {
        return tknetworklocation;
    }

    public void setTknetworklocation(String _tknetworklocation) {
        this.tknetworklocation = _tknetworklocation;
    }

    public String getSrtpallowed() {
        return srtpallowed;
    }

    /**
     * Any text is accepted here. Only reset() and the field initializer put "false" back.
     */
    public void setSrtpallowed(String value) {
        this.srtpallowed = value;
    }

    public String getTktunneledprotocol() {
        return tktunneledprotocol;
    }

    public void setTktunneledprotocol(String _tktunneledprotocol) {
        this.tktunneledprotocol = _tktunneledprotocol;
    }

    public String getOldtktunneledprotocol() {
        return oldtktunneledprotocol;
    }

    /**
     * Independent of setTktunneledprotocol. Setting one does not change the other.
     */
    public void setOldtktunneledprotocol(String _oldtktunneledprotocol) {
        this.oldtktunneledprotocol = _oldtktunneledprotocol;
    }




    public String getGatewayInRouteGroup() {
        return gatewayInRouteGroup;
    }

    public void setGatewayInRouteGroup(String _gatewayInRouteGroup) {
        this.gatewayInRouteGroup = _gatewayInRouteGroup;
    }

    public String getPathreplacementsupport() {
        return pathreplacementsupport;
    }

    public void setPathreplacementsupport(String _input) {
        this.pathreplacementsupport = _input;
    }
    public String getRouteGroupNameList() {
        return routeGroupNameList;
    }
    
    public void setRouteGroupNameList(String _routeGroupNameList) {
        this.routeGroupNameList = _routeGroupNameList;
    }


    /**
     * Clears the inherited list and then adds the two field names. Calling it twice therefore
     * still gives two entries, not four. It returns the inherited list itself, so a caller's
     * changes last only until the next call. Unlike IGNORE_LIST, the entries are field names
     * rather than getter names.
     */
    public List getUpdateIgnoreList() {
        updateIgnoreList.clear();
        updateIgnoreList.add("tkmodel");
        updateIgnoreList.add("tkqsig");      


        return updateIgnoreList;
    }


    public String getFkcommondeviceconfig() {
        return fkcommondeviceconfig;
    }

    /**
     * The parameter has the same name as the field, so the field must be reached through this.
     */
    public void setFkcommondeviceconfig(String fkcommondeviceconfig) {
        this.fkcommondeviceconfig = fkcommondeviceconfig;
    }

    public String getTkstatus_usetrustedrelaypoint() {
        return tkstatus_usetrustedrelaypoint;
    }

    public void setTkstatus_usetrustedrelaypoint(String _input) {
        tkstatus_usetrustedrelaypoint = _input;
    }

    public String getTkasn1roseoidencoding(){
        return tkasn1roseoidencoding;
    }
    
    public void setTkasn1roseoidencoding(String _input){
        tkasn1roseoidencoding = _input;
    }
    
    public String getTkqsigvariant(){
        return tkqsigvariant;
    }
    
    public void setTkqsigvariant(String _input){
        tkqsigvariant = _input;
    }
    
    public String getFkgeolocation(){
        return fkgeolocation;
    }

    public void setFkgeolocation(String fkgeolocation){
        this.fkgeolocation = fkgeolocation;
    }

    public String getFkgeolocationfilter_lp(){
        return fkgeolocationfilter_lp;
    }

    public void setFkgeolocationfilter_lp(String fkgeolocationfilter_lp){
        this.fkgeolocationfilter_lp = fkgeolocationfilter_lp;
    }

    public String getAllowh235passthrough(){
        return allowh235passthrough;
    }
    
    public void setAllowh235passthrough(String allowh235passthrough){
        this.allowh235passthrough= allowh235passthrough;
    }



    public final String getPstnaccess() {
        return pstnaccess;
    }
    /**
     * reset() puts "false" back here, just as the initializer does.
     */
    public final void setPstnaccess(String _pstnaccess) {
        this.pstnaccess = _pstnaccess;
    }

    public String getFkvipre164transformation() {
        return fkvipre164transformation;
    }

    public void setFkvipre164transformation(String fkvipre164transformation) {
        this.fkvipre164transformation = fkvipre164transformation;
    }

    /**
     * Declared after the older members and never set in reset(), so it starts as null and then
     * keeps its last value.
     */
    private String calreference;

    public String getCalreference() {
        return calreference;
    }

    public void setCalreference(String calreference) {
        this.calreference = calreference;
    }

    /**
     * Like calreference, it is not in reset(), so a value set once stays on the form until a
     * setter changes it.
     */
    private String tkCALMode;

    public String getTkCALMode() {
        return tkCALMode;
    }

    public void setTkCALMode(String tkCALMode) {
        this.tkCALMode = tkCALMode;
    }

    /**
     * The getter for this field is listed in IGNORE_LIST. Like the other fields declared down
     * here, it is left out of reset().
     */
    private String conncallbeforeplayingann;

    public String getConncallbeforeplayingann() {
        return conncallbeforeplayingann;
    }

    public void setConncallbeforeplayingann(String conncallbeforeplayingann) {
        this.conncallbeforeplayingann = conncallbeforeplayingann;
    }

    /**
     * getFkcallingsearchspace_cntdpntransform is in IGNORE_LIST, so this value sits beside
     * fkcallingsearchspace but is kept out of the ignore-driven handling.
     */
    private String fkcallingsearchspace_cntdpntransform;

    public String getFkcallingsearchspace_cntdpntransform() {
        return fkcallingsearchspace_cntdpntransform;
    }

    public void setFkcallingsearchspace_cntdpntransform(String fkcallingsearchspace_cntdpntransform) {
        this.fkcallingsearchspace_cntdpntransform = fkcallingsearchspace_cntdpntransform;
    }

    /**
     * The last entry named in IGNORE_LIST is this field's getter. reset() does not clear it, so it
     * starts as null.
     */
    private String usedpconnectedpartytransformationcss;

    public String getUsedpconnectedpartytransformationcss() {
        return usedpconnectedpartytransformationcss;
    }

    public void setUsedpconnectedpartytransformationcss(String usedpconnectedpartytransformationcss) {
        this.usedpconnectedpartytransformationcss = usedpconnectedpartytransformationcss;
    }
}

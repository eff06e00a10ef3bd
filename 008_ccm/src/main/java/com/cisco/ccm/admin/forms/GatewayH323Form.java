/*
 * Struts form bean for an H.323 gateway device page. It holds every setting as a String that the
 * framework fills through the setters and reads back through the getters. reset restores
 * per-request defaults before each fill. Loading from a GenericItemObj is handed wholly to
 * GatewayCommonForm. The class supplies the hooks that inherited code asks for: the primary table
 * name, the getter names and columns to skip, and an ordered map of properties to check against
 * table columns.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.dbl.GenericItemObj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * H323 Gateway form
 *
 */
public final class GatewayH323Form extends GatewayCommonForm {

    /** getter names to be ignored */
    private static final List IGNORE_LIST;

    /** the primary table the form will populate */
    private static final String PRIMARY_TABLE = "device";

    static {
        // Runs once at class load, so every instance shares the same list object built here.
        ArrayList aList = new ArrayList();
        aList.add("getSignificantDigitsList");
        aList.add("getProductTypeName");
        aList.add("getProtocolName");

        // The unmodifiable wrapper makes add or remove on the returned list throw
        // UnsupportedOperationException, so no caller can alter the list shared by all forms.
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    /**
     * Every setting is kept as a String, including yes/no flags, which hold the text "false" by
     * default and must be compared as strings.
     */
    private String tkproduct;
    private String productTypeName;
    private String protocolName;
    private String tkmodel;
    private String name;
    private String description;
    private String fkdevicepool;
    private String fkmediaresourcelist;
    private String fklocation;
    private String fkaarneighborhood;
    private String retryvideocallasaudio;
    private String fkmlppdomain;
    private String tkstatus_mlppindicationstatus;
    private String tkpreemption;
    private String fkcallingsearchspace;
    private String fkcallingsearchspace_aar;
    private String tkstatus_callinfoprivate;
    private String tkstatus_builtinbridge;  // built in bridge
    private String tkqsig;
    private String defaultdtmfcapability;
    private String userholdmohaudiosourceid;
    private String networkholdmohaudiosourceid;
    private String fkcommondeviceconfig;

    // Table H323Device
    private String transmitutf8;
    private String tknetworklocation;
    /**
     * The explicit null matches the default a String field would get anyway; reset sets it to null
     * again.
     */
    private String tkstatus_usetrustedrelaypoint = null;
    private String signalingport;
    private String mtprequired;
    private String activecap;
    private String sigdigits;
    private String numdigits;
    private String prefix;
    private String acceptinboundrdnis;
    private String tkcallingpartyselection;
    private String tkpresentationbit;
    private String tkpriofnumber_called;
    private String tkpriofnumber_calling;
    private String tknumberingplan_called;
    private String tknumberingplan_calling;
    private String calleriddn;
    private String displayie;
    private String numberie;

    private String runh225doneverynodeflag;
    /**
     * Raw list that stays null until the first reset, which gives each request a fresh empty
     * ArrayList.
     */
    private ArrayList significantDigitsList;

    /* fastStart settings */
    private String tkPacketCaptureMode = "";
    /**
     * These two initial values are the same ones reset assigns, so a new form and a reset form
     * agree on capture mode and duration.
     */
    private String packetCaptureDuration = "0";
    private String enableOutboundFaststart = "false";
    /**
     * Has no initializer, unlike the outbound flag above, so it reads null until the first reset
     * sets it to "false".
     */
    private String enableInboundFaststart;
    /**
     * Null on a new instance; reset sets it to "4".
     */
    private String tkmediapayload;
    private String tktunneledprotocol;
    private String srtpallowed = "false";
    private String pathreplacementsupport;
    /**
     * Kept beside tktunneledprotocol as a separate property with its own getter and setter; reset
     * clears both together.
     */
    private String oldtktunneledprotocol;

    private String gatewayInRouteGroup;
    private String routeGroupNameList;
    private String tkasn1roseoidencoding;
    private String tkqsigvariant;

    private String fkgeolocation;
    private String fkgeolocationfilter_lp;

    /**
     * Both flags start as "false" here and are set back to "false" in reset.
     */
    private String allowh235passthrough = "false";
    private String pstnaccess = "false";
    /**
     * Starts null and reset clears it to null again, so it stays unset until a setter supplies a
     * value.
     */
    private String fkvipre164transformation = null;

    /**
     * Required by the struts framework.
     *
     * @param mapping the struts action mapping
     * @param request the http servlet request
     */
    @Override
    public final void reset(ActionMapping mapping, HttpServletRequest request) {
        // The parent reset runs first and handles the inherited state; the lines below then set
        // this class's own private fields, which the parent cannot reach.
        super.reset(mapping, request);

        tkproduct = null;
        productTypeName = null;
        protocolName = null;
        tkmodel = null;
        name = null;
        description = null;
        fkdevicepool = null;
        fkmediaresourcelist = null;
        fklocation = null;
        fkaarneighborhood = null;
        // This flag gets "false" rather than null. Struts calls reset before copying request
        // parameters, so a flag whose parameter is missing from the request ends as "false"
        // instead of keeping a value from earlier use of the form.
        retryvideocallasaudio = "false";
        tkstatus_mlppindicationstatus = null;
        tkpreemption = null;
        fkcallingsearchspace = null;
        fkcallingsearchspace_aar = null;


        // Table H323Device
        signalingport = null;
        // Same rule as above for the H323Device flags: mtprequired, activecap, acceptinboundrdnis,
        // displayie, numberie and transmitutf8 fall back to "false" when the request omits them.
        mtprequired = "false";
        activecap = "false";
        sigdigits = null;
        numdigits = null;
        prefix = null;
        acceptinboundrdnis = "false";
        tkcallingpartyselection = null;
        tkpresentationbit = null;
        tkpriofnumber_called = null;
        tkpriofnumber_calling = null;
        tknumberingplan_called = null;
        tknumberingplan_calling = null;
        calleriddn = null;
        displayie = "false";
        numberie = "false";
        transmitutf8 = "false";

        // A new list on every reset, so entries added or a list stored by the setter during one
        // request do not carry into the next.
        significantDigitsList = new ArrayList();

        tkqsig = null;
        tkstatus_builtinbridge = null;
        tkstatus_callinfoprivate = null;
        defaultdtmfcapability = null;
        userholdmohaudiosourceid = null;
        networkholdmohaudiosourceid = null;

        runh225doneverynodeflag = null;

        // These repeat the field initializers, so capture mode is "" and capture duration "0"
        // after every reset.
        tkPacketCaptureMode = "";
        packetCaptureDuration = "0";

        // The only non-flag field that reset gives a non-null default; a new form that has never
        // been reset still holds null here.
        tkmediapayload = "4"; // default media payload
        enableInboundFaststart = "false";
        enableOutboundFaststart = "false";

        tknetworklocation = null;
        srtpallowed = "false";
        pathreplacementsupport = "false";
        // The current and old tunneled protocol values are cleared together, so neither keeps a
        // value from an earlier request.
        tktunneledprotocol = null;
        oldtktunneledprotocol = null;
        // gatewayInRouteGroup falls back to "false". The name list falls back to the empty string,
        // not null, so its getter returns "" after a reset.
        gatewayInRouteGroup = "false";
        routeGroupNameList = "";
        fkcommondeviceconfig = null;
        tkstatus_usetrustedrelaypoint = null;
        tkasn1roseoidencoding = null;
        tkqsigvariant = null;

        fkgeolocation = null;
        fkgeolocationfilter_lp = null;

        allowh235passthrough = "false";

        // Cleared to "false" like the other flags, matching its field initializer.
        pstnaccess = "false";
        
        // for Phone Number Manipulation
        fkvipre164transformation = null;
    }

    @Override
    public final List getIgnoreList() {
        // Returns the shared static list itself, not a copy; it is unmodifiable, so callers can
        // only read it.
        return IGNORE_LIST;
    }

    /**
     * Populates the form from an item object
     *
     * @param item the item object to populate the form from
     * @return true upon success, false upon failure
     * @throws IllegalArgumentException if the argument is invalid
     * @throws Exception if populating fails
     */
    @Override
    public boolean populate(GenericItemObj item) throws IllegalArgumentException, Exception {
        // All loading from the item is done by the superclass. This method returns true whenever
        // that call completes, and any exception from it passes straight to the caller.
        super.populate(item);
        return true;
    }

    public final String getProcedure() {
        return null;
    }

    @Override
    public final String getPrimaryTable() {
        // Always "device". This is the same table named as the prefix of the Name and Fkdevicepool
        // entries in getValidationHashMap.
        return PRIMARY_TABLE;
    }

    public final String getAcceptinboundrdnis() {
        // Plain getters from here on return the stored reference unchanged; any field that reset
        // cleared reads null until a setter runs.
        return this.acceptinboundrdnis;
    }

    public final String getNumberie() {
        return this.numberie;
    }

    public final String getActivecap() {
        return this.activecap;
    }

    public final String getCalleriddn() {
        return this.calleriddn;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getDisplayie() {
        return this.displayie;
    }

    public final String getFkaarneighborhood() {
        return this.fkaarneighborhood;
    }

    public final String getFkcallingsearchspace() {
        return this.fkcallingsearchspace;
    }

    public final String getFkcallingsearchspace_aar() {
        return this.fkcallingsearchspace_aar;
    }

    public final String getFkdevicepool() {
        return this.fkdevicepool;
    }

    public final String getFklocation() {
        return this.fklocation;
    }

    public final String getFkmediaresourcelist() {
        return this.fkmediaresourcelist;
    }

    public final String getFkmlppdomain() {
        return this.fkmlppdomain;
    }

    public final String getMtprequired() {
        return this.mtprequired;
    }

    public final String getName() {
        return this.name;
    }

    public final String getNumdigits() {
        return this.numdigits;
    }

    public final String getPrefix() {
        return this.prefix;
    }

    public final String getRetryvideocallasaudio() {
        return this.retryvideocallasaudio;
    }

    public final String getSigdigits() {
        return this.sigdigits;
    }

    public final String getSignalingport() {
        return this.signalingport;
    }

    public final String getTkcallingpartyselection() {
        return this.tkcallingpartyselection;
    }

    public final String getTkmodel() {
        return this.tkmodel;
    }

    public final String getTknumberingplan_called() {
        return this.tknumberingplan_called;
    }

    public final String getTknumberingplan_calling() {
        return this.tknumberingplan_calling;
    }

    public final String getTkpreemption() {
        return this.tkpreemption;
    }

    public final String getTkpresentationbit() {
        return this.tkpresentationbit;
    }

    public final String getTkpriofnumber_called() {
        return this.tkpriofnumber_called;
    }

    public final String getTkpriofnumber_calling() {
        return this.tkpriofnumber_calling;
    }

    public final String getTkproduct() {
        return this.tkproduct;
    }

    public final String getTkstatus_mlppindicationstatus() {
        return this.tkstatus_mlppindicationstatus;
    }

    /* Setter methods */
    public final void setAcceptinboundrdnis(String _input) {
        // Setters store the given reference as is, with no trimming, checking or conversion. A
        // null argument is kept as null.
        this.acceptinboundrdnis = _input;
    }

    public final void setNumberie(String _input) {
        this.numberie = _input;
    }

    public final void setActivecap(String _input) {
        this.activecap = _input;
    }

    public final void setCalleriddn(String _input) {
        this.calleriddn = _input;
    }

    public final void setDescription(String _input) {
        this.description = _input;
    }

    public final void setDisplayie(String _input) {
        this.displayie = _input;
    }

    public final void setFkaarneighborhood(String _input) {
        this.fkaarneighborhood = _input;
    }

    public final void setFkcallingsearchspace(String _input) {
        this.fkcallingsearchspace = _input;
    }

    public final void setFkcallingsearchspace_aar(String _input) {
        this.fkcallingsearchspace_aar = _input;
    }

    public final void setFkdevicepool(String _input) {
        this.fkdevicepool = _input;
    }

    public final void setFklocation(String _input) {
        this.fklocation = _input;
    }

    public final void setFkmediaresourcelist(String _input) {
        this.fkmediaresourcelist = _input;
    }

    public final void setFkmlppdomain(String _input) {
        this.fkmlppdomain = _input;
    }

    public final void setMtprequired(String _input) {
        this.mtprequired = _input;
    }

    public final void setName(String _input) {
        this.name = _input;
    }

    public final void setNumdigits(String _input) {
        this.numdigits = _input;
    }

    public final void setPrefix(String _input) {
        this.prefix = _input;
    }

    public final void setRetryvideocallasaudio(String _input) {
        this.retryvideocallasaudio = _input;
    }

    public final void setSigdigits(String _input) {
        this.sigdigits = _input;
    }

    public final void setSignalingport(String _input) {
        this.signalingport = _input;
    }

    public final void setTkcallingpartyselection(String _input) {
        this.tkcallingpartyselection = _input;
    }

    public final void setTkmodel(String _input) {
        this.tkmodel = _input;
    }

    public final void setTknumberingplan_called(String _input) {
        this.tknumberingplan_called = _input;
    }

    public final void setTknumberingplan_calling(String _input) {
        this.tknumberingplan_calling = _input;
    }

    public final void setTkpreemption(String _input) {
        this.tkpreemption = _input;
    }

    public final void setTkpresentationbit(String _input) {
        this.tkpresentationbit = _input;
    }

    public final void setTkpriofnumber_called(String _input) {
        this.tkpriofnumber_called = _input;
    }

    public final void setTkpriofnumber_calling(String _input) {
        this.tkpriofnumber_calling = _input;
    }

    public final void setTkproduct(String _input) {
        this.tkproduct = _input;
    }

    public final void setTkstatus_mlppindicationstatus(String _input) {
        this.tkstatus_mlppindicationstatus = _input;
    }

    public final ArrayList getSignificantDigitsList() {
        // Returns the live list, so changes a caller makes to it are seen by this form until the
        // next reset replaces it.
        return this.significantDigitsList;
    }

    public final void setSignificantDigitsList(ArrayList list) {
        // Stores the caller's list by reference, null included; the next reset swaps in a new
        // empty list regardless.
        this.significantDigitsList = list;
    }

    public final String getProductTypeName() {
        // Its getter name is listed in IGNORE_LIST, along with getSignificantDigitsList and
        // getProtocolName.
        return this.productTypeName;
    }

    public final void setProductTypeName(String _input) {
        this.productTypeName = _input;
    }

    public final String getTkqsig() {
        return this.tkqsig;
    }

    // built in bridge
    public final String getTkstatus_builtinbridge() {
        return this.tkstatus_builtinbridge;
    }

    public final String getTkstatus_callinfoprivate() {
        return this.tkstatus_callinfoprivate;
    }

    public final void setTkqsig(String _input) {
        this.tkqsig = _input;
    }

    // built in bridge
    public final void setTkstatus_builtinbridge(String _input) {
        this.tkstatus_builtinbridge = _input;
    }

    public final void setTkstatus_callinfoprivate(String _input) {
        this.tkstatus_callinfoprivate = _input;
    }

    public final String getDefaultdtmfcapability() {
        return this.defaultdtmfcapability;
    }

    public final void setDefaultdtmfcapability(String _input) {
        this.defaultdtmfcapability = _input;
    }

    public final String getNetworkholdmohaudiosourceid() {
        return this.networkholdmohaudiosourceid;
    }

    public final String getUserholdmohaudiosourceid() {
        return this.userholdmohaudiosourceid;
    }

    public final void setNetworkholdmohaudiosourceid(String _input) {
        this.networkholdmohaudiosourceid = _input;
    }

    public final void setUserholdmohaudiosourceid(String _input) {
        this.userholdmohaudiosourceid = _input;
    }

    public final String getRunh225doneverynodeflag() {
        return this.runh225doneverynodeflag;
    }

    public final void setRunh225doneverynodeflag(String _input) {
        this.runh225doneverynodeflag = _input;
    }

    public final String getProtocolName() {
        // Third of the getters whose names are in IGNORE_LIST.
        return protocolName;
    }

    public final void setProtocolName(String _input) {
        protocolName = _input;
    }

    @Override
    public LinkedHashMap getValidationHashMap() {

        // A LinkedHashMap keeps insertion order, so the entries come back as Name, Fkdevicepool,
        // Signalingport, Numdigits. A new map is built on each call, so callers may change it
        // freely.
        LinkedHashMap lhm = new LinkedHashMap();

        // Each key matches a property getter of this form (getName here). Each value names a table
        // and column, with device for the base record and h323device for the H.323 columns. Name
        // alone has no "$$" suffix.
        lhm.put("Name", "device.name");
        // After the column, "$$" begins a list of settings; each is name::value, and "??"
        // separates one setting from the next. Here nullallowed and isunique are both given the
        // value f.
        lhm.put("Fkdevicepool", "device.fkdevicepool$$nullallowed::f??isunique::f");
        lhm.put("Signalingport", "h323device.signalingport$$nullallowed::f??isunique::f");

        // Numdigits carries the same two settings as Fkdevicepool and Signalingport, and is
        // checked against the h323device table.
        lhm.put("Numdigits", "h323device.numdigits$$nullallowed::f??isunique::f");
        return lhm;

    }

    public String getTransmitutf8() {
        return transmitutf8;
    }

    public void setTransmitutf8(String _input) {
        transmitutf8 = _input;
    }

    public String getPacketCaptureDuration() {
        return packetCaptureDuration;
    }

    public void setPacketCaptureDuration(String _packetCaptureDuration) {
        packetCaptureDuration = _packetCaptureDuration;
    }

    public String getTkPacketCaptureMode() {
        return tkPacketCaptureMode;
    }

    public void setTkPacketCaptureMode(String _tkPacketCaptureMode) {
        tkPacketCaptureMode = _tkPacketCaptureMode;
    }

    public String getEnableOutboundFaststart() {
        return enableOutboundFaststart;
    }

    public void setEnableOutboundFaststart(String _enableOutboundFaststart) {
        enableOutboundFaststart = _enableOutboundFaststart;
    }

    public String getEnableInboundFaststart() {
        return enableInboundFaststart;
    }

    public void setEnableInboundFaststart(String _enableInboundFaststart) {
        enableInboundFaststart = _enableInboundFaststart;
    }

    public String getTkmediapayload() {
        return tkmediapayload;
    }

    public void setTkmediapayload(String _codecForOutboundFaststart) {
        // The parameter name differs from the field, but the value is simply stored into
        // tkmediapayload.
        tkmediapayload = _codecForOutboundFaststart;
    }

    public String getTknetworklocation() {
        return tknetworklocation;
    }

    public void setTknetworklocation(String _tknetworklocation) {
        tknetworklocation = _tknetworklocation;
    }

    public String getSrtpallowed() {
        return srtpallowed;
    }

    public void setSrtpallowed(String string) {
        srtpallowed = string;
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

    public void setOldtktunneledprotocol(String _oldtktunneledprotocol) {
        this.oldtktunneledprotocol = _oldtktunneledprotocol;
    }

    public String getGatewayInRouteGroup() {
        return gatewayInRouteGroup;
    }

    public void setGatewayInRouteGroup(String _gatewayInRouteGroup) {
        gatewayInRouteGroup = _gatewayInRouteGroup;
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

    @Override
    public List getUpdateIgnoreList() {
        // Clearing first means repeated calls do not pile up duplicate entries. The inherited list
        // object is reused, so any list a caller kept from an earlier call now holds just these
        // two names as well.
        updateIgnoreList.clear();
        // Column names are given here in lower case, unlike IGNORE_LIST, which holds full getter
        // method names.
        updateIgnoreList.add("tkmodel");
        updateIgnoreList.add("tkqsig");
        return updateIgnoreList;
    }
    public String getFkcommondeviceconfig() {
        return this.fkcommondeviceconfig;
    }
    public void setFkcommondeviceconfig(String fkcommondeviceconfig) {
        this.fkcommondeviceconfig = fkcommondeviceconfig;
    }

    public String getTkstatus_usetrustedrelaypoint() {
        return tkstatus_usetrustedrelaypoint;
    }
    public void setTkstatus_usetrustedrelaypoint(String _input) {
        tkstatus_usetrustedrelaypoint = _input;
    }

    public String getTkasn1roseoidencoding() {
        return tkasn1roseoidencoding;
    }
    public void setTkasn1roseoidencoding(String _input) {
        this.tkasn1roseoidencoding = _input;
    }

    public String getTkqsigvariant() {
        return tkqsigvariant;
    }
    public void setTkqsigvariant(String _input) {
        this.tkqsigvariant = _input;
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

    public String getAllowh235passthrough() {
        return allowh235passthrough;
    }

    public void setAllowh235passthrough(String allowh235passthrough) {
        this.allowh235passthrough = allowh235passthrough;
    }

    
    public final String getPstnaccess() {
        // Final accessor pair, unlike most of the later ones. The value is "false" both on a new
        // instance and after reset.
        return this.pstnaccess;
    }
    public final void setPstnaccess(String _pstnaccess) {
        this.pstnaccess = _pstnaccess;
    }

    public String getFkvipre164transformation() {
        // Holds a reference that reset clears to null. It is only read back through this getter
        // and never checked.
        return this.fkvipre164transformation;
    }
    public void setFkvipre164transformation(String fkvipre164transformation) {
        this.fkvipre164transformation = fkvipre164transformation;
    }
}

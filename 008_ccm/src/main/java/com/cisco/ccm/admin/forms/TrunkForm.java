/*
 * Holds the editable settings of one trunk as String properties of a Struts form, with one getter
 * and setter per setting, reset restoring defaults before a request is applied, and populate
 * leaving the shared fields to BaseItemForm. Flags are kept as the text "true" or "false" and
 * keys, counts and codes as plain Strings, so nothing in the class parses or checks a value. Three
 * overrides feed the base class: getPrimaryTable names the "device" table, getIgnoreList hands out
 * a fixed list holding one getter name, and getUpdateIgnoreList refills the inherited
 * updateIgnoreList with three names on every call. The only computed property is getNumdigitslist,
 * which builds a fresh list of 34 select options each time it is read.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.dbl.GenericItemObj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Declared final, so its accessors cannot be overridden. Besides the fields below, it relies on
 * the updateIgnoreList field inherited from BaseItemForm, which getUpdateIgnoreList empties and
 * refills.
 */
public final class TrunkForm extends BaseItemForm {
    //~ Static fields/initializers =============================================

    private static final List IGNORE_LIST;
    /**
     * Inclusive upper bound for the numeric options in getNumdigitslist: with 32, the loop there
     * produces the 33 values 0 through 32.
     */
    private static final int MAX_OPTIONS = 32;
    /**
     * Returned unchanged by getPrimaryTable for every instance; the value is fixed when the class
     * loads.
     */
    private static final String PRIMARY_TABLE = "device";

    //~ Instance fields ========================================================

    private String name = null;
    private String description = null;
    private String fkdevicepool = null;
    private String fkcallmanagergroup = null;
    private String fkmediaresourcelist = null;
    private String fklocation = null;
    private String fkaarneighborhood = null;
    private String fkcallingsearchspace = null;
    private String fkcallingsearchspace_aar = null;
    private String retryvideocallasaudio = null;
    private String tkproduct = null;
    private String tkdeviceprotocol = null;
    private String transmitutf8 = null;
    private String fkmlppdomain = null;
    private String tkstatus_mlppindicationstatus = null;
    private String tkpreemption = null;
    private String tkPacketCaptureMode;
    private String packetCaptureDuration;
    private String fkSecurityProfile;
    private String fkCallingSearchSpace_Reroute;
    private String fkCallingSearchSpace_Refer;
    private String unattended_Port;
    private String fkSIPProfile;
    private String tkDtmfSignaling;
    private String fkcommondeviceconfig;
    private String tkstatus_usetrustedrelaypoint = null;
    /**
     * Unlike most flags, these two start as "false" instead of null, and reset assigns the same
     * value, so the default does not depend on whether reset has run.
     */
    private String ispaienabled = "false";
    private String isrpidenabled = "false";
    private String tksipprivacy = null;
    private String tksipassertedtype = null;
    /**
     * Filled only from outside through their setters, since nothing in this class builds them;
     * reset drops both to null, so a list set before a reset is gone afterwards.
     */
    private ArrayList tkproductlist = null;
    private ArrayList tkdeviceprotocollist = null;
    private String producttype = null;
    private String deviceprotocol = null;
    private String supportsMLPPIndication = null;
    private String supportsMLPPPreemption = null;
    private String activecap = null;
    private String prefix = null;

    private String tkpresentationbit = null;
    private String tkpriofnumber_called = null; 
    private String tkpriofnumber_calling = null; 
    private String tknumberingplan_called = null;
    private String tknumberingplan_calling = null;
    private String displayie = null;
    private String numberie = null;
    private String fkdevice_gatekeeper = null;
    private String tkterminal = null;
    private String technologyprefix = null;
    private String zone = null;
    private String endpointaddress1 = null;
    private String endpointaddress2 = null;
    private String endpointaddress3 = null;
    private String allowh235passthrough = "false";
    private String mtprequired = null;
    private String sigdigits = null;
    private String numdigits = null;
    private String acceptinboundrdnis = null;
    /**
     * Not assigned anywhere in reset, so it keeps its last value when the same instance is reset
     * and reused. Its name is also one of the three that getUpdateIgnoreList returns.
     */
    private String acceptinboundrdndiv = null;
    private String tkcallingpartyselection = null;
    private String calleriddn = null;
    /**
     * A count held as the text "0" rather than a number; reset restores the same "0".
     */
    private String allocatedlicenseunits = "0";
    private ArrayList numdigitslist = null;
    private String tkpresentationbit_connectedline = null;
    private String tkpresentationbit_connectedname = null;
    private String prefixdn = null;
    private String tkpresentationbit_callingline = null;
    private String tkpresentationbit_callingname = null;
    private String callername = null;
    private String acceptoutboundrdnis = null;
    private String destinationaddress = null; 
    private String destinationaddressipv6 = null; 
    private String destinationport = null; 
	private String tksipcodec = null;
    private String tkstatus_routeclasssignalingenabled = null;
    private String isSrv = null;
    private String tkTunneledProtocol = null;
    private String pathReplacementSupport = "false";
    private String tkNetworkLocation = null;
    private String enableInboundFastStart = null;
    private String enableOutboundFastStart = null;
    private String tkMediaPayload = null;
    private String fkCallingSearchSpace_Restrict = null;
    private String fkMatrix_Presence = null;
    /**
     * srtpfallbackallowed and fallbacktolocalrsvp are the only fields initialized to "true", and
     * reset gives both of them "true" again.
     */
    private String srtpallowed = "false";
    private String srtpfallbackallowed = "true";
    /**
     * Kept beside tkTunneledProtocol as a separate value; nothing here copies one into the other,
     * and reset clears both to null.
     */
    private String oldtktunneledprotocol;
    private String trunkInRouteGroup;
    /**
     * reset sets this to the empty string rather than null, the only field it treats that way, so
     * code reading it after a reset sees "" while a new instance reports null.
     */
    private String routeGroupNameList;

    /**
     * Named with a leading capital, unlike the other fields. Its setter's parameter differs only
     * in the case of the first letter, which is why the plain assignment there reaches this field
     * without a this qualifier.
     */
    private String IctPassingPrecedenceLevelThroughUUIE = "false";
    /**
     * Starts null and is not assigned by reset, so any value set earlier survives a reset.
     */
    private String IctSecurityAccessLevel = null;

    /* 
     * 
     * CDPN Transformation Css and isUseDevicePoolCss 
     *  
     */
    private String fkcallingsearchspace_cdpntransform = null;
    private String usedevicepoolcdpntransformcss = "false"; // set false by default.
    // Calling party transformation
    private String fkcallingsearchspace_cgpntransform = null;
    private String usedevicepoolcgpntransformcss = "false"; // set false by default.   
    
    // National, Intl., Subscriber and Unknown CSS and Number Prefixes
    private String nationalprefix, internationalprefix, unknownprefix, subscriberprefix;
    private String fkcallingsearchspace_cgpnnational, fkcallingsearchspace_cgpnintl,fkcallingsearchspace_cgpnunknown, fkcallingsearchspace_cgpnsubscriber;
    private String nationalstripdigits, internationalstripdigits, unknownstripdigits, subscriberstripdigits;
    
    //Connected Party Transformation.
	private String fkcallingsearchspace_cntdpntransform = null;
    private String usedpconnectedpartytransformationcss = "false"; // set false by default.   
    
    // National, Intl., Subscriber and Unknown CSS Called 
    private String callednationalprefix, calledinternationalprefix, calledunknownprefix, calledsubscriberprefix;
    private String callednationalstripdigits, calledinternationalstripdigits, calledunknownstripdigits,calledsubscriberstripdigits;
    private String fkcallingsearchspace_callednational, fkcallingsearchspace_calledintl, fkcallingsearchspace_calledunknown, fkcallingsearchspace_calledsubscriber;    
  
    
    // Use device pool calling party transformation CSS per number type
    private String usedevicepoolcgpntransformcssnatl = "false"; // set false by default.
    private String usedevicepoolcgpntransformcssintl = "false"; // set false by default.
    private String usedevicepoolcgpntransformcssunkn = "false"; // set false by default.
    private String usedevicepoolcgpntransformcsssubs = "false"; // set false by default.
    
    /**
     * Starts null, but reset sets it to "1", so a new instance and a reset instance report
     * different values for this property.
     */
    private String tkrsvpoversip = null;
    private String fallbacktolocalrsvp = "true";
    private String tkasn1roseoidencoding;
    private String tkqsigvariant;
    
    // Geolocation configuration
    private String fkgeolocation;
    private String fkgeolocationfilter_lp;
    /**
     * Held as text; getSendgeolocation and isSendgeolocation both read this one field.
     */
    private String sendgeolocation = "false";
    
    private String issafenabled = "false";
    /**
     * tktrunkservice starts as "0" and reset restores "0"; it is also one of the names
     * getUpdateIgnoreList returns. The separate trunkservice field starts null and reset does not
     * assign it.
     */
    private String tktrunkservice = "0";
    private String trunkservice = null;
    private String pstnaccess = "false";
    
    /**
     * Called-side counterparts of the four calling-side use flags above, each defaulting to
     * "false" here and in reset.
     */
    private String usedevicepoolcalledcssnatl = "false";
    private String usedevicepoolcalledcssintl = "false";
    private String usedevicepoolcalledcssunkn = "false";
    private String usedevicepoolcalledcsssubs = "false";
    
 // E164 Transformation
    private String fkvipre164transformation = null;
    /**
     * Defaults to "false", and reset restores it while also clearing fkvipre164transformation to
     * null.
     */
    private String useviprpublicipandport = "false";
    
    static {
        // Runs once when the class loads, before any instance exists, so IGNORE_LIST is ready for
        // the first getIgnoreList call.
        ArrayList aList = new ArrayList();
        // Holds a getter name with its get prefix, whereas getUpdateIgnoreList holds lowercase
        // names with no prefix.
        aList.add("getTrunklicensingenforcement");

        // Only the wrapper is kept; the backing ArrayList is a local of this block, so no other
        // code holds a reference through which the list could change.
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    //~ Methods ================================================================

    @Override
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        // Struts calls reset before it copies a request's parameters into the form, so each value
        // assigned here is what a property ends with when the request carries no parameter for it.
        // Several flags go to "false" rather than null, and any field this method does not assign
        // keeps its earlier value.
        name = null;
        description = null;
        fkdevicepool = null;
        fkcallmanagergroup = null;
        fkmediaresourcelist = null;
        fklocation = null;
        fkaarneighborhood = null;
        fkcallingsearchspace = null;
        fkcallingsearchspace_aar = null;
        retryvideocallasaudio = null;
        // Both keys and both option lists are cleared together here, so after a reset none of them
        // holds a value from the previous use.
        tkproduct = null;
        tkdeviceprotocol = null;
        // Declared with null but set to "false" here, so its value shows whether reset has run.
        transmitutf8 = "false";
        fkmlppdomain = null;
        tkstatus_mlppindicationstatus = null;
        tkpreemption = null;
        tkPacketCaptureMode = null;
        packetCaptureDuration = null;
        fkSecurityProfile = null;
        fkCallingSearchSpace_Reroute = null;
        fkCallingSearchSpace_Refer = null;
        // unattended_Port has no initializer, so it reads null until reset assigns "false".
        unattended_Port = "false";
        fkSIPProfile = null;
        tkDtmfSignaling = null;
        tkstatus_usetrustedrelaypoint = null;
        tkstatus_routeclasssignalingenabled = null;
        ispaienabled = "false";
        isrpidenabled = "false";
        tksipprivacy = null;
        tksipassertedtype = null;
        tkproductlist = null;
        tkdeviceprotocollist = null;
        producttype = null;
        deviceprotocol = null;
        // These three start null in their declarations and become "false" here.
        supportsMLPPIndication = "false";
        supportsMLPPPreemption = "false";
        activecap = "false";
        prefix = null;
        tkpresentationbit = null;
        tkpriofnumber_called = null; 
        tkpriofnumber_calling = null; 
        tknumberingplan_called = null;
        tknumberingplan_calling = null;
        displayie = "false";
        numberie = "false";
        fkdevice_gatekeeper = null;
        tkterminal = null;
        technologyprefix = null;
        zone = null;
        endpointaddress1 = null;
        endpointaddress2 = null;
        endpointaddress3 = null;
        allowh235passthrough = "false";
        // mtprequired and sigdigits are likewise null when declared and "false" after reset.
        mtprequired = "false";
        sigdigits = "false";
        numdigits = null;
        acceptinboundrdnis = "false";
        tkcallingpartyselection = null;
        calleriddn = null;
        // Restored to the text "0", matching the field initializer.
        allocatedlicenseunits = "0";
        numdigitslist = null;
        tkpresentationbit_connectedline = null;
        tkpresentationbit_connectedname = null;
        prefixdn = null;
        tkpresentationbit_callingline = null;
        tkpresentationbit_callingname = null;
        callername = null;
        acceptoutboundrdnis = "false";
        destinationaddress = null;
        destinationaddressipv6 = null;
        destinationport = null; 
        tksipcodec = null;
        isSrv = "false";
        tkTunneledProtocol = null;
        pathReplacementSupport = "false";
        tkNetworkLocation = null;
        enableInboundFastStart = "false";
        enableOutboundFastStart = "false";
        tkMediaPayload = null;
        fkCallingSearchSpace_Restrict = null;
        fkMatrix_Presence = null;
        srtpallowed = "false";
        srtpfallbackallowed = "true";
        oldtktunneledprotocol = null;
        trunkInRouteGroup = "false";
        routeGroupNameList = "";
        fkcommondeviceconfig = null;
        IctPassingPrecedenceLevelThroughUUIE = "false";
        fkcallingsearchspace_cdpntransform = null;
        usedevicepoolcdpntransformcss = "false"; // set false by default.
        fkcallingsearchspace_cgpntransform = null;
        usedevicepoolcgpntransformcss = "false"; // set false by default.   
		
		// Apart from tktrunkservice, this is the only tk-prefixed field that reset gives a
		// non-null value; every other one goes to null.
		tkrsvpoversip = "1";
		fallbacktolocalrsvp = "true";       
		
		// Only the four calling prefixes are cleared here; their matching keys and strip-digit
		// fields are not assigned anywhere in reset.
		nationalprefix = null;
		internationalprefix = null;
		unknownprefix = null;
		subscriberprefix = null;
		tkasn1roseoidencoding= null;
		tkqsigvariant = null;
		fkgeolocation = null;
		fkgeolocationfilter_lp = null;
		sendgeolocation = "false";
		
		calledinternationalprefix= null;
		callednationalprefix= null;
		calledunknownprefix= null;
		calledsubscriberprefix= null;
		callednationalstripdigits= null;
		calledinternationalstripdigits= null;
		calledunknownstripdigits= null;
		calledsubscriberstripdigits= null;
		fkcallingsearchspace_callednational = null;
		fkcallingsearchspace_calledintl = null;
	    fkcallingsearchspace_calledunknown = null;
	    fkcallingsearchspace_calledsubscriber = null;
		issafenabled = "false";

		// Restored to "0" rather than null, matching its initializer.
		tktrunkservice = "0";
		pstnaccess = "false";
		
		usedevicepoolcalledcssnatl = "false";
		usedevicepoolcalledcssintl = "false";
		usedevicepoolcalledcssunkn = "false";
		usedevicepoolcalledcsssubs = "false";
		
		usedevicepoolcgpntransformcssnatl = "false";
	    usedevicepoolcgpntransformcssintl = "false";
		usedevicepoolcgpntransformcssunkn = "false";
		usedevicepoolcgpntransformcsssubs = "false";
		
		fkcallingsearchspace_cntdpntransform = null;
		usedpconnectedpartytransformationcss = "false";
		
		//E164transformation
		fkvipre164transformation = null;
		useviprpublicipandport = "false";
		
    }

    // overrides the default one from BaseItemForm
    @Override
    public boolean populate(GenericItemObj item)
        throws IllegalArgumentException, Exception {
        //Populate the common fields first
        super.populate(item);
        // Adds nothing to the base-class population: it calls super.populate for the common fields
        // and returns true whenever that call does not throw. An exception from the base class,
        // declared as IllegalArgumentException or Exception, passes straight to the caller.
        return true;
    }

    /**
     * The accessors below store and return the String exactly as given, null included; no
     * trimming, parsing or validation happens anywhere in this class.
     */
    public String getName() {
        return name;
    }

    public void setName(String _input) {
        name = _input;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String _input) {
        description = _input;
    }

    public String getFkdevicepool() {
        return fkdevicepool;
    }

    public void setFkdevicepool(String _input) {
        fkdevicepool = _input;
    }

    public String getFkcallmanagergroup() {
        return fkcallmanagergroup;
    }

    public void setFkcallmanagergroup(String _input) {
        fkcallmanagergroup = _input;
    }

    public String getFkmediaresourcelist() {
        return fkmediaresourcelist;
    }

    public void setFkmediaresourcelist(String _input) {
        fkmediaresourcelist = _input;
    }

    public String getFklocation() {
        return fklocation;
    }

    public void setFklocation(String _input) {
        fklocation = _input;
    }

    public String getFkaarneighborhood() {
        return fkaarneighborhood;
    }

    public void setFkaarneighborhood(String _input) {
        fkaarneighborhood = _input;
    }

    public String getTransmitutf8() {
        return transmitutf8;
    }

    public void setTransmitutf8(String _input) {
        transmitutf8 = _input;
    }

    public String getFkmlppdomain() {
        return fkmlppdomain;
    }

    public void setFkmlppdomain(String _input) {
        fkmlppdomain = _input;
    }

    public String getTkstatus_mlppindicationstatus() {
        return tkstatus_mlppindicationstatus;
    }

    public void setTkstatus_mlppindicationstatus(String _input) {
        tkstatus_mlppindicationstatus = _input;
    }

    public String getTkpreemption() {
        return tkpreemption;
    }

    public void setTkpreemption(String _input) {
        tkpreemption = _input;
    }

    public String getPacketCaptureDuration() {
        return packetCaptureDuration;
    }

    public void setPacketCaptureDuration(String s) {
        packetCaptureDuration = s;
    }

    public String getTkPacketCaptureMode() {
        return tkPacketCaptureMode;
    }

    public void setTkPacketCaptureMode(String s) {
        tkPacketCaptureMode = s;
    }

    public String getFkSecurityProfile() {
        return fkSecurityProfile;
    }

    public void setFkSecurityProfile(String s) {
        fkSecurityProfile = s;
    }
    
    public String getFkCallingSearchSpace_Refer() {
        return fkCallingSearchSpace_Refer;
    }
    
    public void setFkCallingSearchSpace_Refer(String val) {
        fkCallingSearchSpace_Refer = val;
    }

    public String getFkCallingSearchSpace_Reroute() {
        return fkCallingSearchSpace_Reroute;
    }
    
    public void setFkCallingSearchSpace_Reroute(String val) {
        fkCallingSearchSpace_Reroute = val;
    }
    
    /**
     * Reads null on a new instance, since the field has no initializer, and "false" once reset has
     * run.
     */
    public String getUnattended_Port() {
        return unattended_Port;
    }

    public void setUnattended_Port(String unattendedPort) {
        this.unattended_Port = unattendedPort;
    }
    
    public String getFkSIPProfile() {
        return fkSIPProfile;
    }
    
    public void setFkSIPProfile(String val) {
        fkSIPProfile = val;
    }
    
    public String getTkDtmfSignaling() {
        return tkDtmfSignaling;
    }
    
    public void setTkDtmfSignaling(String val) {
        tkDtmfSignaling = val;
    }
    

    public String getFkcallingsearchspace() {
        return fkcallingsearchspace;
    }

    public void setFkcallingsearchspace(String _input) {
        fkcallingsearchspace = _input;
    }

    public String getFkcallingsearchspace_aar() {
        return fkcallingsearchspace_aar;
    }

    public void setFkcallingsearchspace_aar(String _input) {
        fkcallingsearchspace_aar = _input;
    }

    public String getRetryvideocallasaudio() {
        return retryvideocallasaudio;
    }

    public void setRetryvideocallasaudio(String _input) {
        retryvideocallasaudio = _input;
    }

    public String getTkproduct() {
        return tkproduct;
    }

    public void setTkproduct(String _input) {
        tkproduct = _input;
    }

    public String getTkdeviceprotocol() {
        return tkdeviceprotocol;
    }

    public void setTkdeviceprotocol(String _input) {
        tkdeviceprotocol = _input;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes to it are seen
     * by this form and by later callers.
     */
    public ArrayList getTkproductlist() {
        return tkproductlist;
    }

    public void setTkproductlist(ArrayList _input) {
        tkproductlist = _input;
    }

    public ArrayList getTkdeviceprotocollist() {
        return tkdeviceprotocollist;
    }

    public void setTkdeviceprotocollist(ArrayList _input) {
        tkdeviceprotocollist = _input;
    }

    public ArrayList getNumdigitslist() {
		// Builds a new list on every call, so each caller gets its own list and can change it
		// without affecting later calls.
		ArrayList ls = new ArrayList();
		// Index i runs from 0 through MAX_OPTIONS inclusive. add(i, ...) at the current size
		// simply appends, so after the loop index i holds the option for i.
		for (int i = 0; i <= MAX_OPTIONS; i++) {
			// Both constructor arguments are the decimal text of i; for example i = 7 gives an
			// option built from "7" and "7".
			ls.add(i, new SelectOption(String.valueOf(i),String.valueOf(i)));
		}
		// Inserting at index 0 shifts the 33 numeric options up by one. With MAX_OPTIONS at 32 the
		// result has 34 entries: the option built from "99" and "All" first, then "0" through
		// "32".
		ls.add(0, new SelectOption("99", "All"));
        return ls;
    }

    public void setNumdigitslist(ArrayList _input) {
        numdigitslist = _input;
    }

    public String getProducttype() {
        return producttype;
    }

    public void setProducttype(String _input) {
        producttype = _input;
    }

    public String getDeviceprotocol() {
        return deviceprotocol;
    }

    public void setDeviceprotocol(String _input) {
        deviceprotocol = _input;
    }

    public String getSupportsMLPPIndication() {
        return supportsMLPPIndication;
    }

    public void setSupportsMLPPIndication(String _input) {
        supportsMLPPIndication = _input;
    }

    public String getSupportsMLPPPreemption() {
        return supportsMLPPPreemption;
    }

    public void setSupportsMLPPPreemption(String _input) {
        supportsMLPPPreemption = _input;
    }

    public String getActivecap() {
        return activecap;
    }

    public void setActivecap(String _input) {
        activecap = _input;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String _input) {
        prefix = _input;
    }

    public String getTkpresentationbit() {
        return tkpresentationbit;
    }

    public void setTkpresentationbit(String _input) {
        tkpresentationbit = _input;
    }

    public String getTkpriofnumber_called() {
        return tkpriofnumber_called;
    }

    public void setTkpriofnumber_called(String _input) {
        tkpriofnumber_called = _input;
    }

    public String getTkpriofnumber_calling() {
        return tkpriofnumber_calling;
    }

    public void setTkpriofnumber_calling(String _input) {
        tkpriofnumber_calling = _input;
    }

    public String getTknumberingplan_called() {
        return tknumberingplan_called;
    }

    public void setTknumberingplan_called(String _input) {
        tknumberingplan_called = _input;
    }

    public String getTknumberingplan_calling() {
        return tknumberingplan_calling;
    }

    public void setTknumberingplan_calling(String _input) {
        tknumberingplan_calling = _input;
    }

    /**
     * displayie and numberie both start null and become "false" after reset.
     */
    public String getDisplayie() {
        return displayie;
    }

    public void setDisplayie(String _input) {
        displayie = _input;
    }

    public String getNumberie() {
        return numberie;
    }

    public void setNumberie(String _input) {
        numberie = _input;
    }

    public String getFkdevice_gatekeeper() {
        return fkdevice_gatekeeper;
    }

    public void setFkdevice_gatekeeper(String _input) {
        fkdevice_gatekeeper = _input;
    }

    public String getTkterminal() {
        return tkterminal;
    }

    public void setTkterminal(String _input) {
        tkterminal = _input;
    }

    public String getTechnologyprefix() {
        return technologyprefix;
    }

    public void setTechnologyprefix(String _input) {
        technologyprefix = _input;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String _input) {
        zone = _input;
    }

    /**
     * The three endpoint addresses are separate properties with no rule linking them here; reset
     * clears each to null.
     */
    public String getEndpointaddress1() {
        return endpointaddress1;
    }

    public void setEndpointaddress1(String _input) {
        endpointaddress1 = _input;
    }

    public String getEndpointaddress2() {
        return endpointaddress2;
    }

    public void setEndpointaddress2(String _input) {
        endpointaddress2 = _input;
    }

    public String getEndpointaddress3() {
        return endpointaddress3;
    }

    public void setEndpointaddress3(String _input) {
        endpointaddress3 = _input;
    }

    public String getMtprequired() {
        return mtprequired;
    }

    public void setMtprequired(String _input) {
        mtprequired = _input;
    }

    public String getSigdigits() {
        return sigdigits;
    }

    public void setSigdigits(String _input) {
        sigdigits = _input;
    }

    public String getNumdigits() {
        return numdigits;
    }

    public void setNumdigits(String _input) {
        numdigits = _input;
    }

    /**
     * Reset to "false", as is acceptoutboundrdnis, while acceptinboundrdndiv below is left
     * untouched by reset.
     */
    public String getAcceptinboundrdnis() {
        return acceptinboundrdnis;
    }

    public void setAcceptinboundrdnis(String _input) {
        acceptinboundrdnis = _input;
    }

    public String getAcceptinboundrdndiv() {
        return acceptinboundrdndiv;
    }

    public void setAcceptinboundrdndiv(String _input) {
        acceptinboundrdndiv = _input;
    }

    public String getTkcallingpartyselection() {
        return tkcallingpartyselection;
    }

    public void setTkcallingpartyselection(String _input) {
        tkcallingpartyselection = _input;
    }

    public String getCalleriddn() {
        return calleriddn;
    }

    public void setCalleriddn(String _input) {
        calleriddn = _input;
    }

    public String getTkpresentationbit_connectedline() {
        return tkpresentationbit_connectedline;
    }

    public void setTkpresentationbit_connectedline(String _input) {
        tkpresentationbit_connectedline = _input;
    }

    public String getTkpresentationbit_connectedname() {
        return tkpresentationbit_connectedname;
    }

    public void setTkpresentationbit_connectedname(String _input) {
        tkpresentationbit_connectedname = _input;
    }

    public String getPrefixdn() {
        return prefixdn;
    }

    public void setPrefixdn(String _input) {
        prefixdn = _input;
    }

    public String getTkpresentationbit_callingline() {
        return tkpresentationbit_callingline;
    }

    public void setTkpresentationbit_callingline(String _input) {
        tkpresentationbit_callingline = _input;
    }

    public String getTkpresentationbit_callingname() {
        return tkpresentationbit_callingname;
    }

    public void setTkpresentationbit_callingname(String _input) {
        tkpresentationbit_callingname = _input;
    }

    public String getCallername() {
        return callername;
    }

    public void setCallername(String _input) {
        callername = _input;
    }

    public String getAcceptoutboundrdnis() {
        return acceptoutboundrdnis;
    }

    public void setAcceptoutboundrdnis(String _input) {
        acceptoutboundrdnis = _input;
    }

    /**
     * Address, IPv6 address and port are three independent Strings; none is checked against the
     * others here, and reset clears all three to null.
     */
    public String getDestinationaddress() {
        return destinationaddress;
    }

    public void setDestinationaddress(String _input) {
        destinationaddress = _input;
    }

	public String getDestinationaddressipv6() {
		return destinationaddressipv6;
	}

	public void setDestinationaddressipv6(String _input) {
		destinationaddressipv6 = _input;
	}
 
    public String getDestinationport() {
        return destinationport;
    }

    public void setDestinationport(String _input) {
        destinationport = _input;
    }
    
	public String getTksipcodec() {
		return tksipcodec;
	}

	public void setTksipcodec(String _input) {
		tksipcodec = _input;
	}

	/**
	 * Because the getter is named getIsSrv, the bean property is isSrv. It is null on a new
	 * instance and "false" after reset.
	 */
	public String getIsSrv() {
        return isSrv;
    }

    public void setIsSrv(String _input) {
        isSrv = _input;
    }
    

    @Override
    public String getPrimaryTable() {
        // The same constant for every instance, overriding the BaseItemForm hook.
        return PRIMARY_TABLE;
    }

    @Override
    public List getIgnoreList() {
        // Returns the shared unmodifiable list, not a copy, so every form hands out the same
        // object.
        return IGNORE_LIST;
    }

    /**
     * Returns null in every case.
     */
    public String getProcedure() {
        return null;
    }

	/**
	 * Both fast-start flags start null when declared and become "false" after reset.
	 */
	public String getEnableInboundFastStart() {
		return enableInboundFastStart;
	}

	public void setEnableInboundFastStart(String s) {
		enableInboundFastStart = s;
	}

	public String getEnableOutboundFastStart() {
		return enableOutboundFastStart;
	}

	public void setEnableOutboundFastStart(String s) {
		enableOutboundFastStart = s;
	}

	public String getPathReplacementSupport() {
		return pathReplacementSupport;
	}

	public void setPathReplacementSupport(String s) {
		pathReplacementSupport = s;
	}

	public String getTkMediaPayload() {
		return tkMediaPayload;
	}

	public void setTkMediaPayload(String s) {
		tkMediaPayload = s;
	}

	public String getTkNetworkLocation() {
		return tkNetworkLocation;
	}

	public void setTkNetworkLocation(String s) {
		tkNetworkLocation = s;
	}

	public String getTkTunneledProtocol() {
		return tkTunneledProtocol;
	}

	public void setTkTunneledProtocol(String s) {
		tkTunneledProtocol = s;
	}

	public String getFkCallingSearchSpace_Restrict() {
		return fkCallingSearchSpace_Restrict;
	}

	public void setFkCallingSearchSpace_Restrict(String _input) {
		fkCallingSearchSpace_Restrict = _input;
	}

	public String getFkMatrix_Presence() {
		return fkMatrix_Presence;
	}

	public void setFkMatrix_Presence(String _input) {
		fkMatrix_Presence = _input;
	}

	/**
	 * Defaults to "false" both in its declaration and in reset.
	 */
	public String getSrtpallowed() {
		return srtpallowed;
	}

	public void setSrtpallowed(String _input) {
		srtpallowed = _input;
	}

	public String getSrtpfallbackallowed() {
		return srtpfallbackallowed;
	}

	public void setSrtpfallbackallowed(String _input) {
		srtpfallbackallowed = _input;
	}

	public String getOldtktunneledprotocol() {
		return oldtktunneledprotocol;
	}

	public void setOldtktunneledprotocol(String _oldtktunneledprotocol) {
		oldtktunneledprotocol = _oldtktunneledprotocol;
	}

	/**
	 * Starts null at declaration; reset sets it to "false".
	 */
	public String getTrunkInRouteGroup() {
		return trunkInRouteGroup;
	}

	public void setTrunkInRouteGroup(String _trunkInRouteGroup) {
		trunkInRouteGroup = _trunkInRouteGroup;
	}

	public String getRouteGroupNameList() {
		return routeGroupNameList;
	}

	public void setRouteGroupNameList(String _routeGroupNameList) {
		routeGroupNameList = _routeGroupNameList;
	}
	
	@Override
	public List getUpdateIgnoreList() {
		// Clearing first lets repeated calls rebuild the list instead of appending the same names
		// again, so after any number of calls it holds exactly these three entries.
		updateIgnoreList.clear();
		updateIgnoreList.add("tkmodel");
		updateIgnoreList.add("tktrunkservice");
		updateIgnoreList.add("acceptinboundrdndiv");
        // Returns the inherited list object itself. A caller that keeps it sees it emptied and
        // refilled on the next call, and anything that caller adds lasts only until then.
        return updateIgnoreList;
	}

	public String getFkcommondeviceconfig() {
		return fkcommondeviceconfig;
	}

	public void setFkcommondeviceconfig(String fkcommondeviceconfig) {
		this.fkcommondeviceconfig = fkcommondeviceconfig;
	}

	public String getIctPassingPrecedenceLevelThroughUUIE() {
		return IctPassingPrecedenceLevelThroughUUIE;
	}

	public void setIctPassingPrecedenceLevelThroughUUIE(String ictPassingPrecedenceLevelThroughUUIE) {
		// The assignment reaches the capitalized field because the parameter name differs from it
		// in case.
		IctPassingPrecedenceLevelThroughUUIE = ictPassingPrecedenceLevelThroughUUIE;
	}

	public String getIctSecurityAccessLevel() {
		return IctSecurityAccessLevel;
	}

	public void setIctSecurityAccessLevel(String ictSecurityAccessLevel) {
		IctSecurityAccessLevel = ictSecurityAccessLevel;
	}

	public String getTkstatus_usetrustedrelaypoint() {
		return tkstatus_usetrustedrelaypoint;
	}

	public void setTkstatus_usetrustedrelaypoint(String _input) {
		tkstatus_usetrustedrelaypoint = _input;
	}


	/**
	 * Gets the CDPN Transformation css key in the trunk.
	 */
	public final String getFkcallingsearchspace_cdpntransform()
	{
		// The class is final, so marking this getter final adds no restriction beyond what the
		// class already imposes.
		return fkcallingsearchspace_cdpntransform;
	}

	/**
	 * Sets the key in the trunk.
	 * 
	 * @param fkcallingsearchspace_cdpntransform
	 */
	public void setFkcallingsearchspace_cdpntransform(String fkcallingsearchspace_cdpntransform)
	{
		this.fkcallingsearchspace_cdpntransform = fkcallingsearchspace_cdpntransform;
	}

	/**
	 * Gets the usedevicepoolcdpntransformcss key in the trunk.
	 */
	public final String getUsedevicepoolcdpntransformcss()
	{
		// Defaults to "false" in its declaration and again in reset.
		return usedevicepoolcdpntransformcss;
	}

	/**
	 * Sets the key in the trunk.
	 * 
	 * @param usedevicepoolcdpntransformcss
	 */
	public void setUsedevicepoolcdpntransformcss(String usedevicepoolcdpntransformcss)
	{
		this.usedevicepoolcdpntransformcss = usedevicepoolcdpntransformcss;
	}
	

	/**
	 *  Sets the tkrsvpoversip key.
	 * @param _tkrsvpoversip
	 */
	public void setTkrsvpoversip(String _tkrsvpoversip) {
		tkrsvpoversip = _tkrsvpoversip;
	}
	
	/**
	 * Gets the tkrsvpoversip key.
	 * @return tkrsvpoversip
	 */
	public String getTkrsvpoversip(){
		return tkrsvpoversip;
	}

	/**
	 * Gets the fallbacktolocalrsvp key.
	 * @return fallbacktolocalrsvp
	 */
	public String getFallbacktolocalrsvp() {
		return fallbacktolocalrsvp;
	}

	/**
	 * Sets the fallbacktolocalrsvp key.
	 * @param _fallbacktolocalrsvp
	 */
	public void setFallbacktolocalrsvp(String _fallbacktolocalrsvp) {
		fallbacktolocalrsvp = _fallbacktolocalrsvp;
	}
	// Calling party transformations CSS
	/**
	 * Gets the CGPN Transformation css key in the trunk.
	 */
	public final String getFkcallingsearchspace_cgpntransform()
	{
		// Null on a new instance and after reset; its use flag, read by
		// getUsedevicepoolcgpntransformcss, defaults to "false".
		return fkcallingsearchspace_cgpntransform;
	}

	/**
	 * Sets the key in the trunk.
	 * 
	 * @param fkcallingsearchspace_cgpntransform
	 */
	public void setFkcallingsearchspace_cgpntransform(String fkcallingsearchspace_cgpntransform)
	{
		this.fkcallingsearchspace_cgpntransform = fkcallingsearchspace_cgpntransform;
	}

	/**
	 * CGPN Transformation - Use Device Pool CSS
	 */
	public final String getUsedevicepoolcgpntransformcss()
	{
		return usedevicepoolcgpntransformcss;
	}

	/**
	 * Sets the key in the trunk.
	 * 
	 * @param usedevicepoolcgpntransformcss
	 */
	public void setUsedevicepoolcgpntransformcss(String usedevicepoolcgpntransformcss)
	{
		this.usedevicepoolcgpntransformcss = usedevicepoolcgpntransformcss;
	}





	// National,Intl,Subscriber and Unknown Prefixes 
    // and National,Intl,Subscriber and Unknown CSS
    public String getNationalprefix() {
		return nationalprefix;
	}

	public void setNationalprefix(String nationalprefix) {
		this.nationalprefix = nationalprefix;
	}

	public String getInternationalprefix() {
		return internationalprefix;
	}

	public void setInternationalprefix(String internationalprefix) {
		this.internationalprefix = internationalprefix;
	}

	public String getUnknownprefix() {
		return unknownprefix;
	}

	public void setUnknownprefix(String unknownprefix) {
		this.unknownprefix = unknownprefix;
	}

	public String getSubscriberprefix() {
		return subscriberprefix;
	}

	public void setSubscriberprefix(String subscriberprefix) {
		this.subscriberprefix = subscriberprefix;
	}


	/**
	 * Both of these flags default to "false" in the declaration and in reset.
	 */
	public String getIspaienabled() {
		return ispaienabled;
	}

	public void setIspaienabled(String _input) {
		ispaienabled = _input;
	}
	
	public String getIsrpidenabled() {
		return isrpidenabled;
	}

	public void setIsrpidenabled(String _input) {
		isrpidenabled = _input;
	}

	public String getTksipprivacy() {
		return tksipprivacy;
	}

	public void setTksipprivacy(String _input) {
		tksipprivacy = _input;
	}
	
	public String getTksipassertedtype() {
		return tksipassertedtype;
	}

	public void setTksipassertedtype(String _input) {
		tksipassertedtype = _input;
	}
	
	/**
	 * Returns text, "0" by default, so any arithmetic on it is left to the caller.
	 */
	public String getAllocatedlicenseunits() {
		return allocatedlicenseunits;
	}

	public void setAllocatedlicenseunits(String _input) {
		allocatedlicenseunits = _input;
	}
	
	public String getTkasn1roseoidencoding() {
		return tkasn1roseoidencoding;
	}

	public void setTkasn1roseoidencoding(String _input) {
		tkasn1roseoidencoding = _input;
	}
	
	public String getTkqsigvariant() {
		return tkqsigvariant;
	}

	public void setTkqsigvariant(String _input) {
		tkqsigvariant = _input;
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

	public String getSendgeolocation() {
		return sendgeolocation;
	}
	
	/**
	 * Reads the same field as getSendgeolocation and, like it, returns the String rather than a
	 * boolean.
	 */
	public String isSendgeolocation() {
		return sendgeolocation;
	}

	public void setSendgeolocation(String sendgeolocation) {
		this.sendgeolocation = sendgeolocation;
	}

	public String getAllowh235passthrough() {
		return allowh235passthrough;
	}

	public void setAllowh235passthrough(String allowh235passthrough) {
		this.allowh235passthrough = allowh235passthrough;
	}

	public String getTkstatus_routeclasssignalingenabled() {
		return tkstatus_routeclasssignalingenabled;
	}

	public void setTkstatus_routeclasssignalingenabled(
			String _input) {
		tkstatus_routeclasssignalingenabled = _input;
	}

	public String getFkcallingsearchspace_cgpnintl() {
		return fkcallingsearchspace_cgpnintl;
	}

	public void setFkcallingsearchspace_cgpnintl(
			String fkcallingsearchspace_cgpnintl) {
		this.fkcallingsearchspace_cgpnintl = fkcallingsearchspace_cgpnintl;
	}

	public String getFkcallingsearchspace_cgpnnational() {
		return fkcallingsearchspace_cgpnnational;
	}

	public void setFkcallingsearchspace_cgpnnational(
			String fkcallingsearchspace_cgpnnational) {
		this.fkcallingsearchspace_cgpnnational = fkcallingsearchspace_cgpnnational;
	}

	public String getFkcallingsearchspace_cgpnsubscriber() {
		return fkcallingsearchspace_cgpnsubscriber;
	}

	public void setFkcallingsearchspace_cgpnsubscriber(
			String fkcallingsearchspace_cgpnsubscriber) {
		this.fkcallingsearchspace_cgpnsubscriber = fkcallingsearchspace_cgpnsubscriber;
	}

	public String getFkcallingsearchspace_cgpnunknown() {
		return fkcallingsearchspace_cgpnunknown;
	}

	public void setFkcallingsearchspace_cgpnunknown(
			String fkcallingsearchspace_cgpnunknown) {
		this.fkcallingsearchspace_cgpnunknown = fkcallingsearchspace_cgpnunknown;
	}

	public String getInternationalstripdigits() {
		return internationalstripdigits;
	}

	public void setInternationalstripdigits(String internationalstripdigits) {
		this.internationalstripdigits = internationalstripdigits;
	}

	public String getNationalstripdigits() {
		return nationalstripdigits;
	}

	public void setNationalstripdigits(String nationalstripdigits) {
		this.nationalstripdigits = nationalstripdigits;
	}

	public String getSubscriberstripdigits() {
		return subscriberstripdigits;
	}

	public void setSubscriberstripdigits(String subscriberstripdigits) {
		this.subscriberstripdigits = subscriberstripdigits;
	}

	public String getUnknownstripdigits() {
		return unknownstripdigits;
	}

	public void setUnknownstripdigits(String unknownstripdigits) {
		this.unknownstripdigits = unknownstripdigits;
	}

	//Trunk Service.

	public String getIssafenabled() {
		// Defaults to "false" in its declaration and in reset.
		return issafenabled;
	}
	
	public void setIssafenabled(String issafenabled) {
		this.issafenabled = issafenabled;
	}
	
	
	public String getTktrunkservice() {
		return tktrunkservice;
	}

	public void setTktrunkservice(String tktrunkservice) {
		this.tktrunkservice = tktrunkservice;
	}

	/**
	 * reset clears every called-side prefix, strip-digit value and key to null.
	 */
	public String getCalledinternationalprefix() {
		return calledinternationalprefix;
	}

	public void setCalledinternationalprefix(String calledinternationalprefix) {
		this.calledinternationalprefix = calledinternationalprefix;
	}

	public String getCalledinternationalstripdigits() {
		return calledinternationalstripdigits;
	}

	public void setCalledinternationalstripdigits(
			String calledinternationalstripdigits) {
		this.calledinternationalstripdigits = calledinternationalstripdigits;
	}

	/**
	 * Represents called national prefix.
	 * @return - national prefix
	 */
	public String getCallednationalprefix() {
		return callednationalprefix;
	}

	/**
	 * Sets Called national prefix
	 * @param callednationalprefix - String name of National prefix.
	 */
	public void setCallednationalprefix(String callednationalprefix) {
		this.callednationalprefix = callednationalprefix;
	}

	/**
	 * Represents the called national strip digits.
	 *  
	 * @return - NationalStripDigits
	 */
	public String getCallednationalstripdigits() {
		return callednationalstripdigits;
	}

	/**
	 * Sets the National strip digits
	 * @param callednationalstripdigits - String of national strip digits.
	 */
	public void setCallednationalstripdigits(String callednationalstripdigits) {
		this.callednationalstripdigits = callednationalstripdigits;
	}

	/**
	 * Represents called Subscriber Prefix
	 * @return - Subscriber Prefix
	 */
	public String getCalledsubscriberprefix() {
		return calledsubscriberprefix;
	}

	/**
	 * Sets the Called Subscriber prefix
	 * @param calledsubscriberprefix - String of Subscriber prefix
	 */
	public void setCalledsubscriberprefix(String calledsubscriberprefix) {
		this.calledsubscriberprefix = calledsubscriberprefix;
	}

	/**
	 * Represents Subscriber strip digits
	 * @return - calledsubscriberstripdigits
	 */
	public String getCalledsubscriberstripdigits() {
		return calledsubscriberstripdigits;
	}

	/**
	 * Sets Subscriber Strip digits
	 * @param calledsubscriberstripdigits - Subscriber strip digits
	 */
	public void setCalledsubscriberstripdigits(String calledsubscriberstripdigits) {
		this.calledsubscriberstripdigits = calledsubscriberstripdigits;
	}
	/**
	 * Represents Unknown prefix
	 * @return - unknown prefix
	 */
	public String getCalledunknownprefix() {
		return calledunknownprefix;
	}

	/**
	 * Sets unknown prefix
	 * @param calledunknownprefix
	 */
	public void setCalledunknownprefix(String calledunknownprefix) {
		this.calledunknownprefix = calledunknownprefix;
	}
	/**
	 * Represents unknown strip digits
	 * @return unknown strip digits
	 */
	public String getCalledunknownstripdigits() {
		return calledunknownstripdigits;
	}

	public void setCalledunknownstripdigits(String calledunknownstripdigits) {
		this.calledunknownstripdigits = calledunknownstripdigits;
	}

	public String getFkcallingsearchspace_calledintl() {
		return fkcallingsearchspace_calledintl;
	}

	public void setFkcallingsearchspace_calledintl(
			String fkcallingsearchspace_calledintl) {
		this.fkcallingsearchspace_calledintl = fkcallingsearchspace_calledintl;
	}

	public String getFkcallingsearchspace_callednational() {
		return fkcallingsearchspace_callednational;
	}

	public void setFkcallingsearchspace_callednational(
			String fkcallingsearchspace_callednational) {
		this.fkcallingsearchspace_callednational = fkcallingsearchspace_callednational;
	}

	public String getFkcallingsearchspace_calledsubscriber() {
		return fkcallingsearchspace_calledsubscriber;
	}

	public void setFkcallingsearchspace_calledsubscriber(
			String fkcallingsearchspace_calledsubscriber) {
		this.fkcallingsearchspace_calledsubscriber = fkcallingsearchspace_calledsubscriber;
	}

	public String getFkcallingsearchspace_calledunknown() {
		return fkcallingsearchspace_calledunknown;
	}

	public void setFkcallingsearchspace_calledunknown(
			String fkcallingsearchspace_calledunknown) {
		this.fkcallingsearchspace_calledunknown = fkcallingsearchspace_calledunknown;
	}

	/**
	 * Flag for PSTN Access.
	 * 
	 * @return pstnaccess
	 */
	public final String getPstnaccess() 
	{
		// Defaults to "false" both in the declaration and in reset.
		return pstnaccess;
	}

	/**
	 * Flag for PSTN Access.
	 * 
	 * @param _pstnaccess
	 */
	public final void setPstnaccess(String _pstnaccess) {
			// Both accessors for this flag are final, though in a final class that changes
			// nothing.
			this.pstnaccess = _pstnaccess;
	}

	/**
	 * Called Party Transformation Use Device Pool Calling
	 * Search Space for Called National
	 */
	public String getUsedevicepoolcalledcssnatl() {
		// Each called-side use flag sits beside a key property for the same number type. Neither
		// accessor looks at the other, so a "true" flag and a non-null key can be held at the same
		// time.
		return usedevicepoolcalledcssnatl;
	}

	public void setUsedevicepoolcalledcssnatl(String usedevicepoolcalledcssnatl) {
		this.usedevicepoolcalledcssnatl = usedevicepoolcalledcssnatl;
	}
	/**
	 * Called Party Transformation Use Device Pool Calling
	 * Search Space for Called International
	 */
	public String getUsedevicepoolcalledcssintl() {
		return usedevicepoolcalledcssintl;
	}

	public void setUsedevicepoolcalledcssintl(String usedevicepoolcalledcssintl) {
		this.usedevicepoolcalledcssintl = usedevicepoolcalledcssintl;
	}
	/**
	 * Called Party Transformation Use Device Pool Calling
	 * Search Space for Called Unknown
	 */
	public String getUsedevicepoolcalledcssunkn() {
		return usedevicepoolcalledcssunkn;
	}

	public void setUsedevicepoolcalledcssunkn(String usedevicepoolcalledcssunkn) {
		this.usedevicepoolcalledcssunkn = usedevicepoolcalledcssunkn;
	}

	/**
	 * Called Party Transformation Use Device Pool Calling
	 * Search Space for Called Subscriber
	 */
	public String getUsedevicepoolcalledcsssubs() {
		return usedevicepoolcalledcsssubs;
	}

	public void setUsedevicepoolcalledcsssubs(String usedevicepoolcalledcsssubs) {
		this.usedevicepoolcalledcsssubs = usedevicepoolcalledcsssubs;
	}

	/**
	 * Calling Party Transformation Use Device Pool Calling
	 * Search Space for Calling International
	 */
	public String getUsedevicepoolcgpntransformcssintl() {
		// Defaults to "false" here and in reset, as do its national, subscriber and unknown
		// counterparts below.
		return usedevicepoolcgpntransformcssintl;
	}

	public void setUsedevicepoolcgpntransformcssintl(
			String usedevicepoolcgpntransformcssintl) {
		this.usedevicepoolcgpntransformcssintl = usedevicepoolcgpntransformcssintl;
	}

	public String getUsedevicepoolcgpntransformcssnatl() {
		return usedevicepoolcgpntransformcssnatl;
	}

	public void setUsedevicepoolcgpntransformcssnatl(
			String usedevicepoolcgpntransformcssnatl) {
		this.usedevicepoolcgpntransformcssnatl = usedevicepoolcgpntransformcssnatl;
	}

	public String getUsedevicepoolcgpntransformcsssubs() {
		return usedevicepoolcgpntransformcsssubs;
	}

	public void setUsedevicepoolcgpntransformcsssubs(
			String usedevicepoolcgpntransformcsssubs) {
		this.usedevicepoolcgpntransformcsssubs = usedevicepoolcgpntransformcsssubs;
	}

	public String getUsedevicepoolcgpntransformcssunkn() {
		return usedevicepoolcgpntransformcssunkn;
	}

	public void setUsedevicepoolcgpntransformcssunkn(
			String usedevicepoolcgpntransformcssunkn) {
		this.usedevicepoolcgpntransformcssunkn = usedevicepoolcgpntransformcssunkn;
	}

	/**
	 * Gets the E164 Transformation ID
	 * @return E164 Transformation ID
	 */
	
	public String getFkvipre164transformation(){
		// Null on a new instance and after reset.
		return fkvipre164transformation;
	}

	/**
	 * 
	 * @return True or False based upon the E164 Transformation selection.
	 */
	public String getUseviprpublicipandport() {
		// Returns the text "false" by default and after reset; no conversion to a boolean happens
		// here.
		return useviprpublicipandport;
	}

	/**
	 * Sets the E164 Transformation ID
	 * @param fkvipre164transformation - ID of the E164 Transformation
	 */
	public void setFkvipre164transformation(String fkvipre164transformation) {
		this.fkvipre164transformation = fkvipre164transformation;
	}
	
	/**
	 * Sets the Flag for E164 Transformation
	 * @param useviprpublicipandport Flag for E164 Transformation
	 */
	
	public void setUseviprpublicipandport(String useviprpublicipandport) {
		this.useviprpublicipandport = useviprpublicipandport;
	}

	/**
	 * Gets Trunkservice
	 * @return - Trunkservice
	 */
	
	public String getTrunkservice() {
		// Distinct from tktrunkservice: it starts null, and reset leaves it untouched.
		return trunkservice;
	}
	
	/**
	 * Sets Trunkservice
	 * @param trunkservice - trunkService.
	 */
	
	public void setTrunkservice(String trunkservice) {
		this.trunkservice = trunkservice;
	}

	public final String getFkcallingsearchspace_cntdpntransform()
	{
		// Null on a new instance and after reset; the matching use flag below defaults to "false".
		return fkcallingsearchspace_cntdpntransform;
	}

	public void setFkcallingsearchspace_cntdpntransform(
			String fkcallingsearchspace_cntdpntransform)
	{
		this.fkcallingsearchspace_cntdpntransform = fkcallingsearchspace_cntdpntransform;
	}

	public final String getUsedpconnectedpartytransformationcss()
	{
		// Defaults to "false" in its declaration and again in reset.
		return usedpconnectedpartytransformationcss;
	}

	public void setUsedpconnectedpartytransformationcss(
			String usedpconnectedpartytransformationcss)
	{
		this.usedpconnectedpartytransformationcss = usedpconnectedpartytransformationcss;
	}
	
	
}

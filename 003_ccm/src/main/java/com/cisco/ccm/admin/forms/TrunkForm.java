package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.utilities.SecureField;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.dbl.GenericItemObj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/***********************************************************
 * Form object for Trunk table
 **********************************************************/

public final class TrunkForm extends BaseItemForm {

    /**
     * Method names listed here are left out when the model's database fields are populated and
     * updated. The list is shared by every instance, so it is wrapped as unmodifiable to keep one
     * form from changing it for all the others.
     */
    private static final List IGNORE_LIST;

    static {
        // Entries are getter names ("getX"), not the lower-case field names used by
        // getUpdateIgnoreList. Match that form when adding to this list.
        ArrayList aList = new ArrayList();
        aList.add("getTrunklicensingenforcement");
        aList.add("getRecordingr");
        // Any attempt to add to or remove from the returned list throws
        // UnsupportedOperationException.
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    /**
     * Trunks are stored in the device table; getPrimaryTable returns this value.
     */
    private static final String PRIMARY_TABLE = "device";

    /**
     * Highest digit count offered by getNumdigitslist. The list runs from 0 to this value
     * inclusive, so 32 gives 33 numeric entries.
     */
    private static final int MAX_OPTIONS = 32;
    /** field tkstatus_usetrustedrelaypoint - to be used with the getter and setter methods of the field  **/
    private String tkstatus_usetrustedrelaypoint = null;


    /** Empty constructor. Fields are populated by calling populate method. */
    public TrunkForm() {
        // reset runs after the superclass constructor, so its values replace the field
        // initializers below. For example, transmitutf8 starts as null but ends up "false", and
        // useorigcallingpartypresondivert starts as the text "null" but ends up "false".
        super();
        // Fields that reset does not touch keep their declared initial values:
        // acceptinboundrdndiv, IctSecurityAccessLevel, trunkservice, tkmodel,
        // tkstatus_builtinbridge, fkimsservicecontrolprofile, the calling-side strip-digit fields
        // and the fkcallingsearchspace_cgpn* fields.
        reset();
    }


    /** field name */
    private String name = null;
    /** field description */
    private String description = null;
    /** field device pool */
    private String fkdevicepool = null;
    /** field callmanager group */
    private String fkcallmanagergroup = null;
    /** field media resource list */
    private String fkmediaresourcelist = null;
    /** field location */
    private String fklocation = null;
    /** field aar neighborhood */
    private String fkaarneighborhood = null;
    /** field ccsspace */
    private String fkcallingsearchspace = null;
    /** field ccsspace_aar */
    private String fkcallingsearchspace_aar = null;
    /** retry video call as audio **/
    private String retryvideocallasaudio = null;
    /** field product type */
    private String tkproduct = null;
    /** field product protocol */
    private String tkdeviceprotocol = null;
    /** field transmit UTF8 */
    private String transmitutf8 = null;
    /** field MLPP domain */
    private String fkmlppdomain = null;
    /** field supports mlpp indication */
    private String tkstatus_mlppindicationstatus = null;
    /** field supports mlpp preemption */
    private String tkpreemption = null;
    /** Packet Capture Mode */
    private String tkPacketCaptureMode;
    /** Packet Capture Duration */
    private String packetCaptureDuration;
    /** CAL mode */
    private String tkCALMode;
    /** CAL reference */
    private String calreference;
    /** SIP Trunk Security Profile */
    private String fkSecurityProfile;
    /** SIP Trunk Incoming Rerout CallingSearchSpace */
    private String fkCallingSearchSpace_Reroute;
    /** SIP Trunk Incoming Refer CallingSearchSpace */
    private String fkCallingSearchSpace_Refer;
    /** SIP Trunk Unattended Port*/
    private String unattended_Port;
    /** Sip Profile  */
    private String fkSIPProfile;
    /** User Gateway Dtmf signaling method  */
    private String tkDtmfSignaling;
    /** Common Device Configuration **/
    private String fkcommondeviceconfig;
    /** P-Asserted-Identity enabled */
    private String ispaienabled = "false";
    /** Remote-Party-ID enabled */
    private String isrpidenabled = "false";
    /** Sip Trunk SIP Privacy configured */
    private String tksipprivacy = null;
    /** Trust Received Identity in Initial Incoming Invite */
    private String tktrustreceivedidentity = null;
    /** Sip Trunk P-Asserted-Type */
    private String tksipassertedtype = null;
    /** P-Asserted Anonymous feature supported or not  */
    private String isAnonymous = "false";
    /** use originating calling party No presentation on Divert */
    private String useorigcallingpartypresondivert = "null";
    /** list of available product types */
    private ArrayList tkproductlist = null;
    /** list of available protocol types */
    private ArrayList tkdeviceprotocollist = null;
    /** field producttype */
    private String producttype = null;
    /** field deviceprotocol */
    private String deviceprotocol = null;
    /** field supportsMLPPIndication */
    private String supportsMLPPIndication = null;
    /** field supportsMLPPPreemption */
    private String supportsMLPPPreemption = null;
    /** field activecap */
    private String activecap = null;
    /** plar prefix element */
    private String prefix = null;
    /** presentation bit */
    private String tkpresentationbit = null;
    /** priority from number */
    private String tkpriofnumber_called = null;
    /** priority from number */
    private String tkpriofnumber_calling = null;
    /** numbering plan from */
    private String tknumberingplan_called = null;
    /** numbering plan from */
    private String tknumberingplan_calling = null;
    /** field display IE */
    private String displayie = null;
    /** field number IE */
    private String numberie = null;
    /** field gatekeeper reference */
    private String fkdevice_gatekeeper = null;
    /** field terminal */
    private String tkterminal = null;
    /** field technology prefix */
    private String technologyprefix = null;
    /** field zone */
    private String zone = null;
    /** allow H.235 pass through */
    private String allowh235passthrough = "false";
    /** connect call before playing announcement */
    private String conncallbeforeplayingann = "false";
    /** field mtp required */
    private String mtprequired = null;
    /** field sigdigits */
    private String sigdigits = null;
    /** field numdigits */
    private String numdigits = null;
    /** field acceptinboundrdnis */
    private String acceptinboundrdnis = null;
    /** field acceptinboundrdndiv */
    private String acceptinboundrdndiv = null;
    /** field calling party selection */
    private String tkcallingpartyselection = null;
    /** field caller id dn */
    private String calleriddn = null;
    /** field allocated license units  allocatedlicenseunits*/
    private String allocatedlicenseunits = "0";
    /** list of possible num dig values */
    private ArrayList numdigitslist = null;

    /** Connected Line ID Presentation */
    private String tkpresentationbit_connectedline = null;
    /** Connected Name Presentation */
    private String tkpresentationbit_connectedname = null;
    /** Calling Line ID Presentation */
    private String tkpresentationbit_callingline = null;
    /** Calling Name Presentation */
    private String tkpresentationbit_callingname = null;

    /** field prefixdn */
    private String prefixdn = null;
    /** field callername */
    private String callername = null;
    /** field acceptoutboundrdnis */
    private String acceptoutboundrdnis = null;
    /** field destinationaddress */
    private String destinationaddress = null;
    /** field destinationaddressipv6 */
    private String destinationaddressipv6 = null;
    /** field destinationport */
    private String destinationport = null;
    /** field tksipcodec */
    private String tksipcodec = null;

    /** field route signaling enabled field */
    private String tkstatus_routeclasssignalingenabled = null;


    /** field isSrv */
    private String isSrv = null;

    /** SIP Trunk Identity Blend*/
    private String tksipidentityblend = null;
    /** field allow run on all nodes */
    private String runonallnodes = "false";


    /** field tktunneledprotocol */
    private String tkTunneledProtocol = null;
    /** field pathReplacementSupport */
    private String pathReplacementSupport = "false";
    /** field enableqsigutf8 */
    private String enableqsigutf8 = "false";
    /** field tkNetworkLocation */
    private String tkNetworkLocation = null;
    /** field enableInboundFastStart */
    private String enableInboundFastStart = null;
    /** field enableOutboundFastStart */
    private String enableOutboundFastStart = null;

    /** field tkmediapayload */
    private String tkMediaPayload = null;
    /** field restrict callingsearchspace */
    private String fkCallingSearchSpace_Restrict = null;
    /** presence group */
    private String fkMatrix_Presence = null;

    /** field enable SRTP */
    @SecureField
    private String srtpallowed = "false";
    /** field SRTP fall back to RTP */
    private String srtpfallbackallowed = "true";
    /** old tktunneledprotocol selection */
    private String oldtktunneledprotocol = null;
    /** used on the trunk page to indicate if the trunk
     * is a member in a route group
     */
    private String trunkInRouteGroup;
    /** used on the UI to display in Route Groups with Trunk
     */
    private String routeGroupNameList = "";

    /** SCCP ICT Passing Precedence Level Through UUIE */
    private String IctPassingPrecedenceLevelThroughUUIE = "false";
    /** SCCP ICT Security Access Level */
    private String IctSecurityAccessLevel = null;

    /** CallingSearchSpaceCalledPartyTransformation */
    private String fkcallingsearchspace_cdpntransform = null;
    /** UseDevicePoolCalledPartyTransformationCss */
    private String usedevicepoolcdpntransformcss = "false";
    /** CallingSearchSpaceRedirectingPartyTransformation */
    private String fkcallingsearchspace_rdntransform = null;
    /** UseDevicePoolRedirectingPartyTransformationCss */
    private String usedevicepoolrdntransformcss = "false";

    /** RSVP Over SIP */
    private String tkrsvpoversip;
    /** RSVP Over SIP: Use local RSVP */
    private String fallbacktolocalrsvp = "true";

    /** CallingSearchSpaceCallingPartyTransformation */
    private String fkcallingsearchspace_cgpntransform = null;
    /** UseDevicePoolCallingPartyTransformationCss */
    private String usedevicepoolcgpntransformcss = "false";
    /** field ASN.1 ROSE OID Encoding */
    private String tkasn1roseoidencoding;
    /** field Q.SIG Variant */
    private String tkqsigvariant;
    /** field Geolocation */
    private String fkgeolocation;
    /** field Geolocation Filter */
    private String fkgeolocationfilter_lp;
    /** field Send Geolocation Information As */
    private String sendgeolocation = "false";


    /* <CallingSearchSpaceCallingNationalPartyTransformation> */
    private String nationalprefix = null;

    /**
     * Prefix for calling numbers of international type. reset sets it to null along with the other
     * three prefixes.
     */
    private String internationalprefix = null;

    /**
     * Prefix for calling numbers of unknown type.
     */
    private String unknownprefix = null;

    /**
     * Prefix for calling numbers of subscriber type.
     */
    private String subscriberprefix = null;

    /**
     * Calling search space for national calling numbers. reset does not clear it, so its value
     * carries over when the form is reset.
     */
    private String fkcallingsearchspace_cgpnnational;

    /**
     * Calling search space for international calling numbers. reset does not clear it.
     */
    private String fkcallingsearchspace_cgpnintl;

    /**
     * Calling search space for unknown-type calling numbers. reset does not clear it.
     */
    private String fkcallingsearchspace_cgpnunknown;

    /**
     * Calling search space for subscriber calling numbers. reset does not clear it.
     */
    private String fkcallingsearchspace_cgpnsubscriber;

    /**
     * Strip-digit setting for national calling numbers. It is held as a String and is not cleared
     * by reset.
     */
    private String nationalstripdigits;

    /**
     * Strip-digit setting for international calling numbers. It is not cleared by reset.
     */
    private String internationalstripdigits;

    /**
     * Strip-digit setting for unknown-type calling numbers. It is not cleared by reset.
     */
    private String unknownstripdigits;

    /**
     * Strip-digit setting for subscriber calling numbers. It is not cleared by reset.
     */
    private String subscriberstripdigits;

    /**
     * Called-side counterpart of internationalprefix. reset clears this field and the rest of the
     * called-side group.
     */
    private String calledinternationalprefix = null;

    /**
     * Called-side counterpart of nationalprefix.
     */
    private String callednationalprefix = null;

    /**
     * Called-side counterpart of unknownprefix.
     */
    private String calledunknownprefix = null;

    /**
     * Called-side counterpart of subscriberprefix.
     */
    private String calledsubscriberprefix = null;

    /**
     * Called-side strip-digit setting for national numbers. Unlike the calling-side fields, reset
     * sets it to null.
     */
    private String callednationalstripdigits;

    /**
     * Called-side strip-digit setting for international numbers. reset sets it to null.
     */
    private String calledinternationalstripdigits;

    /**
     * Called-side strip-digit setting for unknown-type numbers. reset sets it to null.
     */
    private String calledunknownstripdigits;

    /**
     * Called-side strip-digit setting for subscriber numbers. reset sets it to null.
     */
    private String calledsubscriberstripdigits;

    /**
     * Calling search space for national called numbers. reset sets it to null.
     */
    private String fkcallingsearchspace_callednational;

    /**
     * Calling search space for international called numbers. reset sets it to null.
     */
    private String fkcallingsearchspace_calledintl;

    /**
     * Calling search space for unknown-type called numbers. reset sets it to null.
     */
    private String fkcallingsearchspace_calledunknown;

    /**
     * Calling search space for subscriber called numbers. reset sets it to null.
     */
    private String fkcallingsearchspace_calledsubscriber;
    /** CallingSearchSpaceConnectedPartyTransformation */
    private String fkcallingsearchspace_cntdpntransform = null;
    /** UseDevicePoolConnectedPartyTransformationCss */
    private String usedpconnectedpartytransformationcss = "false";
    /* </CallingSearchSpaceCallingNationalPartyTransformation> */

    /** UseDevicePoolCallingPartyTransformationCSS: National Number */
    private String usedevicepoolcgpntransformcssnatl = "false";
    /** UseDevicePoolCallingPartyTransformationCSS: International Number */
    private String usedevicepoolcgpntransformcssintl = "false";
    /** UseDevicePoolCallingPartyTransformationCSS: Unknown Number */
    private String usedevicepoolcgpntransformcssunkn = "false";
    /** UseDevicePoolCallingPartyTransformationCSS: Subscriber Number */
    private String usedevicepoolcgpntransformcsssubs = "false";

    /** UseDevicePoolCalledCSS: National Number */
    private String usedevicepoolcalledcssnatl = "false";
    /** UseDevicePoolCalledCSS: International Number */
    private String usedevicepoolcalledcssintl = "false";
    /** UseDevicePoolCalledCSS: Unknown Number */
    private String usedevicepoolcalledcssunkn = "false";
    /** UseDevicePoolCalledCSS: Subscriber Number */
    private String usedevicepoolcalledcsssubs = "false";

    /** CCD-Subscribe Calling Search Space */
    private String fkvipre164transformation = null;
    /** Use VIP R Public Ip Address and Port */
    private String useviprpublicipandport = "false";
    /** field tktrunkservice */
    private String tktrunkservice = "0";
    /** field trunkservice */
    private String trunkservice = null;
    /** PSTN access */
    private String pstnaccess = "false";
    /** SAF enabled flag */
    private String issafenabled = "false";
    /** SIP Normalization Script */
    private String fksipnormalizationscript = null;
    /** Script Parameters */
    private String scriptparameters = null;
    /** Script Parameter Rows */
    private String scriptparameterrows = "0";
    /** Is Script Trace Enabled */
    private String isscripttraceenabled = "false";
    /** SIP Trunk Call Leg Security State Type*/
    private String tksiptrunkcalllegsecurity = null;
    /** IMS Service Control Profile */
    private String fkimsservicecontrolprofile = null;
    /** IMS Service Control Profile Service */
    private String service = null;
    /** IMS Service Control Profile Parameter Label */
    private String parameterlabel = null;
    /** IMS Service Control Profile Originating Parameter Value */
    private String originatingparametervalue = null;
    /** IMS Service Control Profile Terminating Parameter Value */
    private String terminatingparametervalue = null;
    /** IMS Service Control Profile Outbound URI Routing Instructions */
    private String outbounduriroutinginstructions = null;
    /** IMS Service Control Profile Request URI Domain Name */
    private String requesturidomainname = null;
    /** IMS Service Control Profile Use Callerid or Callername In URI of Outgoing Request */
    private String usecalleridcallernameinurioutgoingrequest = null;
    /** built In Bridge **/
    private String tkstatus_builtinbridge = "0";
    /** Enable Gateway Path Recording Qsig */
    private String enablegatewayrecordingqsig = "false";
    /** Automatic Call Recording Enabled */
    private String recordingr = "0";

    /**
     * Model key. getUpdateIgnoreList lists it, so it is not written on update, and reset leaves it
     * unchanged.
     */
    private String tkmodel = null;

    /**
     * Resets form variables to defaults.
     */
    @Override
    public void reset() {

        // Each field is set back to its form default. Flags are stored as the strings "true" and
        // "false", and some numeric selections as "0", so that they can be bound as text. Values
        // are not left null where the page expects a string.
        name = null;
        description = null;
        fkdevicepool = null;
        fkcallmanagergroup = null;
        fkmediaresourcelist = null;
        fklocation = null;
        fkaarneighborhood = null;
        fkcallingsearchspace = null;
        fkcallingsearchspace_aar = null;

        // null means no selection has been made yet.
        retryvideocallasaudio = null;

        tkproduct = null;
        tkdeviceprotocol = null;
        // Flags are set to "false" here even when their field initializer is null, so a freshly
        // built form never shows an unset checkbox.
        transmitutf8 = "false";
        fkmlppdomain = null;
        tkstatus_mlppindicationstatus = null;
        tkpreemption = null;
        tkPacketCaptureMode = null;
        packetCaptureDuration = null;
        tkCALMode = null;
        calreference = null;
        fkSecurityProfile = null;
        fkCallingSearchSpace_Reroute = null;
        fkCallingSearchSpace_Refer = null;
        unattended_Port = "false";
        fkSIPProfile = null;
        tkDtmfSignaling = null;
        tkstatus_usetrustedrelaypoint = null;
        tkstatus_routeclasssignalingenabled = null;
        ispaienabled = "false";
        isrpidenabled = "false";
        tksipprivacy = null;
        tktrustreceivedidentity = null;
        tksipassertedtype = null;
        isAnonymous = "false";
        // The option lists are dropped and must be supplied again through their setters before the
        // page is rendered.
        tkproductlist = null;
        tkdeviceprotocollist = null;

        producttype = null;
        deviceprotocol = null;
        // These are the text "false", not null, after reset; the plain field initializer is null.
        supportsMLPPIndication = "false";
        supportsMLPPPreemption = "false";
        runonallnodes = "false";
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
        allowh235passthrough = "false";
        conncallbeforeplayingann = "false";
        mtprequired = "false";
        sigdigits = "false";
        numdigits = null;
        acceptinboundrdnis = "false";
        tkcallingpartyselection = null;
        calleriddn = null;
        allocatedlicenseunits = "0";

        // getNumdigitslist builds its list without reading this field.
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

        tksipidentityblend = null;
        // isSrv defaults to "false" here but is null before reset runs.
        isSrv = "false";

        tkTunneledProtocol = null;
        pathReplacementSupport = "false";
        enableqsigutf8 = "false";
        tkNetworkLocation = null;

        enableInboundFastStart = "false";
        enableOutboundFastStart = "false";

        tkMediaPayload = null;
        fkCallingSearchSpace_Restrict = null;
        fkMatrix_Presence = null;

        // srtpallowed is marked @SecureField. The default keeps SRTP off, while fallback to RTP
        // defaults to "true".
        srtpallowed = "false";
        srtpfallbackallowed = "true";

        oldtktunneledprotocol = null;
        // The field initializer leaves trunkInRouteGroup null; after reset it reads "false".
        trunkInRouteGroup = "false";
        // Empty string rather than null, so the page can show the route group list without a null
        // check.
        routeGroupNameList = "";
        fkcommondeviceconfig = null;
        IctPassingPrecedenceLevelThroughUUIE = "false";
        // This replaces the initializer value, which is the four-letter text "null" and not a null
        // reference.
        useorigcallingpartypresondivert = "false";
        fkcallingsearchspace_cdpntransform = null;
        usedevicepoolcdpntransformcss = "false";
        fkcallingsearchspace_cgpntransform = null;
        usedevicepoolcgpntransformcss = "false";
        fkcallingsearchspace_rdntransform = null;
        usedevicepoolrdntransformcss = "false";
        // RSVP over SIP is the only tk* field here that reset sets to a non-null value, "1". Its
        // initializer leaves it null.
        tkrsvpoversip = "1";
        fallbacktolocalrsvp = "true";

        nationalprefix = null;

        internationalprefix = null;

        unknownprefix = null;

        subscriberprefix = null;

        tkasn1roseoidencoding = null;
        tkqsigvariant = null;
        fkgeolocation = null;
        fkgeolocationfilter_lp = null;
        sendgeolocation = "false";
        calledinternationalprefix = null;

        callednationalprefix = null;

        calledunknownprefix = null;

        calledsubscriberprefix = null;

        callednationalstripdigits = null;

        calledinternationalstripdigits = null;

        calledunknownstripdigits = null;

        calledsubscriberstripdigits = null;

        fkcallingsearchspace_callednational = null;

        fkcallingsearchspace_calledintl = null;

        fkcallingsearchspace_calledunknown = null;

        fkcallingsearchspace_calledsubscriber = null;

        issafenabled = "false";
        // tktrunkservice is also on the update ignore list, so this "0" is not written back on
        // update.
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
        fkvipre164transformation = null;
        useviprpublicipandport = "false";

        fksipnormalizationscript = null;
        scriptparameters = null;
        isscripttraceenabled = "false";
        // Row count held as text, starting at "0" to match an empty scriptparameters.
        scriptparameterrows = "0";
        tksiptrunkcalllegsecurity = null;

        service = null;
        parameterlabel = null;
        originatingparametervalue = null;
        terminatingparametervalue = null;
        outbounduriroutinginstructions = null;
        requesturidomainname = null;
        // Starts as null in the declaration and becomes "false" here.
        usecalleridcallernameinurioutgoingrequest = "false";
        enablegatewayrecordingqsig = "false";
        // Stored as "0" text. The getter name getRecordingr is on IGNORE_LIST, so this field is
        // left out when populating and updating.
        recordingr = "0";

    }

    /**
     * populate hands all of the work to the base form. It reports true whenever super.populate
     * returns, and any exception from it propagates to the caller.
     */
    @Override
    public boolean populate(GenericItemObj item) throws IllegalArgumentException, Exception {
        // The return value of super.populate is discarded.
        super.populate(item);

        // Always true. Failure shows up only as an exception.
        return true;
    } //end of populate(GenericItemObj)


    /** Helper function to get the public getName
     * @return public getName
     */
    public String getName() {
        // Plain accessor. The form does no validation, so any value the binder supplies, including
        // null, is stored as is.
        return this.name;
    }


    /** Helper function to set the public name
     * @param _input public name
     */
    public void setName(final String _input) {
        this.name = _input;
    }


    /** Helper function to get the public description
     * @return public description
     */
    public String getDescription() {
        return this.description;
    }


    /** Helper function to set the public description
     * @param _input public description
     */
    public void setDescription(final String _input) {
        this.description = _input;
    }


    /** Helper function to get the public fkdevicepool
     * @return public fkdevicepool
     */
    public String getFkdevicepool() {
        return this.fkdevicepool;
    }


    /** Helper function to set the public fkdevicepool
     * @param _input public fkdevicepool
     */
    public void setFkdevicepool(final String _input) {
        this.fkdevicepool = _input;
    }


    /** Helper function to getFkcallmanagergroup
     * @return field fkcallmanagergroup
     */
    public String getFkcallmanagergroup() {
        return this.fkcallmanagergroup;
    }


    /** Helper function to setFkcallmanagergroup
     * @param _input field fkcallmanagergroup
     */
    public void setFkcallmanagergroup(final String _input) {
        this.fkcallmanagergroup = _input;
    }


    /**
     * Helper function to get the field media resource list.
     *
     * @return fkmediaresourcelist field
     */
    public String getFkmediaresourcelist() {
        return this.fkmediaresourcelist;
    }


    /**
     * Helper function to set the field media resource list.
     *
     * @param _input fkmediaresourcelist field
     */
    public void setFkmediaresourcelist(final String _input) {
        this.fkmediaresourcelist = _input;
    }


    /** Helper function to get the public fklocation
     * @return public fklocation
     */
    public String getFklocation() {
        return this.fklocation;
    }


    /** Helper function to set the public fklocation
     * @param _input public fklocation
     */
    public void setFklocation(final String _input) {
        this.fklocation = _input;
    }


    /** Helper function to get the public aarneighborhood
     * @return public aarneighborhood
     */
    public String getFkaarneighborhood() {
        return this.fkaarneighborhood;
    }


    /** Helper function to set the public aarneighborhood
     * @param _input public aarneighborhood
     */
    public void setFkaarneighborhood(final String _input) {
        this.fkaarneighborhood = _input;
    }


    /** Helper function to get the public transmitutf8
     * @return public transmitutf8
     */
    public String getTransmitutf8() {
        return this.transmitutf8;
    }


    /** Helper function to set the public transmitutf8
     * @param _input public transmitutf8
     */
    public void setTransmitutf8(final String _input) {
        this.transmitutf8 = _input;
    }


    /** Helper function to get the public mlppdomain
     * @return public mlppdomain
     */
    public String getFkmlppdomain() {
        return this.fkmlppdomain;
    }


    /** Helper function to set the public mlppdomain
     * @param _input public mlppdomain
     */
    public void setFkmlppdomain(final String _input) {
        this.fkmlppdomain = _input;
    }


    /** Helper function to get the public tkstatus_mlppindicationstatus
     * @return public tkstatus_mlppindicationstatus
     */
    public String getTkstatus_mlppindicationstatus() {
        return this.tkstatus_mlppindicationstatus;
    }


    /** Helper function to set the public tkstatus_mlppindicationstatus
     * @param _input public tkstatus_mlppindicationstatus
     */
    public void setTkstatus_mlppindicationstatus(final String _input) {
        this.tkstatus_mlppindicationstatus = _input;
    }


    /** Helper function to get the public tkpreemption
     * @return public tkpreemption
     */
    public String getTkpreemption() {
        return this.tkpreemption;
    }


    /** Helper function to set the public tkpreemption
     * @param _input public tkpreemption
     */
    public void setTkpreemption(final String _input) {
        this.tkpreemption = _input;
    }

    /**
     * Duration is kept as text. Parsing and range checks are not done in this form.
     */
    public String getPacketCaptureDuration() {
        return this.packetCaptureDuration;
    }

    public void setPacketCaptureDuration(final String s) {
        this.packetCaptureDuration = s;
    }

    /**
     * Paired with packetCaptureDuration; both are cleared by reset.
     */
    public String getTkPacketCaptureMode() {
        return this.tkPacketCaptureMode;
    }

    public void setTkPacketCaptureMode(final String s) {
        this.tkPacketCaptureMode = s;
    }

    /**
     * CAL reference, paired with tkCALMode.
     */
    public String getCalreference() {
        return this.calreference;
    }

    public void setCalreference(final String s) {
        this.calreference = s;
    }

    public String getTkCALMode() {
        return this.tkCALMode;
    }

    public void setTkCALMode(final String s) {
        this.tkCALMode = s;
    }

    /**
     * Security profile key; null means none is selected.
     */
    public String getFkSecurityProfile() {
        return this.fkSecurityProfile;
    }

    public void setFkSecurityProfile(final String s) {
        this.fkSecurityProfile = s;
    }

    /**
     * Calling search space key used for Refer.
     */
    public String getFkCallingSearchSpace_Refer() {
        return this.fkCallingSearchSpace_Refer;
    }

    public void setFkCallingSearchSpace_Refer(final String val) {
        this.fkCallingSearchSpace_Refer = val;
    }

    /**
     * Calling search space key used for reroute.
     */
    public String getFkCallingSearchSpace_Reroute() {
        return this.fkCallingSearchSpace_Reroute;
    }

    public void setFkCallingSearchSpace_Reroute(final String val) {
        this.fkCallingSearchSpace_Reroute = val;
    }

    /**
     * Stored as text; reset sets it to "false".
     */
    public String getUnattended_Port() {
        return unattended_Port;
    }

    public void setUnattended_Port(final String unattendedPort) {
        this.unattended_Port = unattendedPort;
    }

    /**
     * SIP profile key; reset sets it to null.
     */
    public String getFkSIPProfile() {
        return this.fkSIPProfile;
    }

    public void setFkSIPProfile(final String val) {
        this.fkSIPProfile = val;
    }

    /**
     * DTMF signaling method key.
     */
    public String getTkDtmfSignaling() {
        return this.tkDtmfSignaling;
    }

    public void setTkDtmfSignaling(final String val) {
        this.tkDtmfSignaling = val;
    }

    /** Helper function to get the public fkcallingsearchspace
     * @return public fkcallingsearchspace
     */
    public String getFkcallingsearchspace() {
        return this.fkcallingsearchspace;
    }


    /** Helper function to set the public fkcallingsearchspace
     * @param _input public fkcallingsearchspace
     */
    public void setFkcallingsearchspace(final String _input) {
        this.fkcallingsearchspace = _input;
    }


    /** Helper function to get the public ccsspace_aar
     * @return public ccsspace_aar value
     */
    public String getFkcallingsearchspace_aar() {
        return this.fkcallingsearchspace_aar;
    }


    /** Helper function to set the public ccsspace_aar
     * @param _input public ccsspace_aar value
     */
    public void setFkcallingsearchspace_aar(final String _input) {
        this.fkcallingsearchspace_aar = _input;
    }


    /** Helper function to get the public retryvideocallasaudio
     * @return public retryvideocallasaudio
     */
    public String getRetryvideocallasaudio() {
        return this.retryvideocallasaudio;
    }


    /** Helper function to set the public retryvideocallasaudio
     * @param _input public retryvideocallasaudio value
     */
    public void setRetryvideocallasaudio(final String _input) {
        this.retryvideocallasaudio = _input;
    }


    /** Helper function to get the public tkproduct
     * @return public tkproduct
     */
    public String getTkproduct() {
        return this.tkproduct;
    }


    /** Helper function to set the public tkproduct
     * @param _input public tkproduct
     */
    public void setTkproduct(final String _input) {
        this.tkproduct = _input;
    }


    /** Helper function to get the public tkdeviceprotocol
     * @return public tkdeviceprotocol
     */
    public String getTkdeviceprotocol() {
        return this.tkdeviceprotocol;
    }


    /** Helper function to set the public tkdeviceprotocol
     * @param _input public tkdeviceprotocol
     */
    public void setTkdeviceprotocol(final String _input) {
        this.tkdeviceprotocol = _input;
    }


    /** Helper function to get the public tkproductlist
     * @return public tkproductlist
     */
    public ArrayList getTkproductlist() {
        // Returns the stored list itself. Changes made by the caller are seen by this form, and
        // the value is null after reset until it is set again.
        return this.tkproductlist;
    }


    /** Helper function to set the public tkproductlist
     * @param _input public tkproductlist
     */
    public void setTkproductlist(final ArrayList _input) {
        // The list reference is kept, not copied.
        this.tkproductlist = _input;
    }


    /** Helper function to get the public tkdeviceprotocollist
     * @return public tkdeviceprotocollist
     */
    public ArrayList getTkdeviceprotocollist() {
        // Returns the stored list itself; the value is null after reset.
        return this.tkdeviceprotocollist;
    }


    /** Helper function to set the public tkdeviceprotocollist
     * @param _input public tkdeviceprotocollist
     */
    public void setTkdeviceprotocollist(final ArrayList _input) {
        this.tkdeviceprotocollist = _input;
    }


    /** Helper function to get the numdigitslist.
     * @return list of select options from 0 to MAX_OPTIONS, preceded by "All"
     */
    public ArrayList getNumdigitslist() {

        // A new list is built on each call, so callers may change it freely. The stored
        // numdigitslist is not consulted.
        ArrayList ls = new ArrayList();
        // Inclusive bound: values 0 through MAX_OPTIONS, which gives 33 entries when MAX_OPTIONS
        // is 32.
        for (int i = 0; i <= MAX_OPTIONS; i++) {
            // Index i always equals the current size, so this appends in order. Value and label
            // are the same digit string.
            ls.add(i, new SelectOption(String.valueOf(i), String.valueOf(i)));
        }
        // Inserting at index 0 shifts the numeric entries up by one. For example, "0" moves from
        // index 0 to 1, and the list ends with 34 entries headed by value "99" labelled "All".
        ls.add(0, new SelectOption("99", "All"));

        // Callers get "All" first, then 0 to 32 in ascending order.
        return ls;
    }


    /** Helper function to set the numdigitslist.
     * @param _input ArrayList of select options.
     */
    public void setNumdigitslist(final ArrayList _input) {
        // This value is never returned by getNumdigitslist, which always rebuilds its list.
        this.numdigitslist = _input;
    }


    /** Helper function to get the public producttype
     * @return public producttype
     */
    public String getProducttype() {
        return this.producttype;
    }


    /** Helper function to set the public producttype
     * @param _input public producttype
     */
    public void setProducttype(final String _input) {
        this.producttype = _input;
    }


    /** Helper function to get the public deviceprotocol
     * @return public deviceprotocol
     */
    public String getDeviceprotocol() {
        return this.deviceprotocol;
    }


    /** Helper function to set the public deviceprotocol
     * @param _input public deviceprotocol
     */
    public void setDeviceprotocol(final String _input) {
        this.deviceprotocol = _input;
    }


    /** Helper function to get the public supportsMLPPIndication
     * @return public supportsMLPPIndication
     */
    public String getSupportsMLPPIndication() {
        return this.supportsMLPPIndication;
    }


    /** Helper function to set the public supportsMLPPIndication
     * @param _input public supportsMLPPIndication
     */
    public void setSupportsMLPPIndication(final String _input) {
        this.supportsMLPPIndication = _input;
    }


    /** Helper function to get the public supportsMLPPPreemption
     * @return public supportsMLPPPreemption
     */
    public String getSupportsMLPPPreemption() {
        return this.supportsMLPPPreemption;
    }


    /** Helper function to set the public supportsMLPPPreemption
     * @param _input public supportsMLPPPreemption
     */
    public void setSupportsMLPPPreemption(final String _input) {
        this.supportsMLPPPreemption = _input;
    }


    /** Helper function to get the public activecap
     * @return public activecap
     */
    public String getActivecap() {
        return this.activecap;
    }


    /** Helper function to set the public activecap
     * @param _input public activecap
     */
    public void setActivecap(final String _input) {
        this.activecap = _input;
    }


    /** Helper function to get the public prefix
     * @return public prefix
     */
    public String getPrefix() {
        return this.prefix;
    }


    /** Helper function to set the public prefix
     * @param _input public prefix
     */
    public void setPrefix(final String _input) {
        this.prefix = _input;
    }


    /**
     * Setter method for presentation bit.
     * @param _input the value of the presentation bit.
     */
    public void setTkpresentationbit(final String _input) {
        // Presentation bit key held as text.
        this.tkpresentationbit = _input;
    }

    /**
     * Getter method for tkpresentationbit.
     * @return String tkpresentationbit value.
     */
    public String getTkpresentationbit() {
        return this.tkpresentationbit;
    }


    /** Helper function to get the public tkpriofnumber_called
     * @return public tkpriofnumber_called
     */
    public String getTkpriofnumber_called() {
        return this.tkpriofnumber_called;
    }


    /** Helper function to set the public tkpriofnumber_called
     * @param _input public tkpriofnumber_called
     */
    public void setTkpriofnumber_called(final String _input) {
        this.tkpriofnumber_called = _input;
    }


    /** Helper function to get the public tkpriofnumber_calling
     * @return public tkpriofnumber_calling
     */
    public String getTkpriofnumber_calling() {
        return this.tkpriofnumber_calling;
    }


    /** Helper function to set the public tkpriofnumber_calling
     * @param _input public tkpriofnumber_calling
     */
    public void setTkpriofnumber_calling(final String _input) {
        this.tkpriofnumber_calling = _input;
    }


    /** Helper function to get the public tknumberingplan_called
     * @return public tknumberingplan_called
     */
    public String getTknumberingplan_called() {
        return this.tknumberingplan_called;
    }


    /** Helper function to set the public tknumberingplan_called
     * @param _input public tknumberingplan_called
     */
    public void setTknumberingplan_called(final String _input) {
        this.tknumberingplan_called = _input;
    }


    /** Helper function to get the public tknumberingplan_calling
     * @return public tknumberingplan_calling.
     */
    public String getTknumberingplan_calling() {
        return this.tknumberingplan_calling;
    }


    /** Helper function to set the public tknumberingplan_calling
     * @param _input public tknumberingplan_calling
     */
    public void setTknumberingplan_calling(final String _input) {
        this.tknumberingplan_calling = _input;
    }


    /** Helper function to get the public displayie
     * @return public displayie
     */
    public String getDisplayie() {
        return this.displayie;
    }


    /** Helper function to set the public displayie
     * @param _input public displayie
     */
    public void setDisplayie(final String _input) {
        this.displayie = _input;
    }


    /** Helper function to get the public numberie
     * @return public numberie
     */
    public String getNumberie() {
        return this.numberie;
    }


    /** Helper function to set the public numberie
     * @param _input public numberie
     */
    public void setNumberie(final String _input) {
        this.numberie = _input;
    }


    /** Helper function to get the public fkdevice_gatekeeper
     * @return public fkdevice_gatekeeper
     */
    public String getFkdevice_gatekeeper() {
        return this.fkdevice_gatekeeper;
    }


    /** Helper function to set the public fkdevice_gatekeeper
     * @param _input public fkdevice_gatekeeper
     */
    public void setFkdevice_gatekeeper(final String _input) {
        this.fkdevice_gatekeeper = _input;
    }


    /** Helper function to get the public tkterminal
     * @return public tkterminal
     */
    public String getTkterminal() {
        return this.tkterminal;
    }


    /** Helper function to set the public tkterminal
     * @param _input public tkterminal
     */
    public void setTkterminal(final String _input) {
        this.tkterminal = _input;
    }


    /** Helper function to get the public technologyprefix
     * @return public technologyprefix
     */
    public String getTechnologyprefix() {
        return this.technologyprefix;
    }


    /** Helper function to set the public technologyprefix
     * @param _input public technologyprefix
     */
    public void setTechnologyprefix(final String _input) {
        this.technologyprefix = _input;
    }


    /** Helper function to get the public zone
     * @return public zone
     */
    public String getZone() {
        return this.zone;
    }


    /** Helper function to set the public zone
     * @param _input public zone
     */
    public void setZone(final String _input) {
        this.zone = _input;
    }


    /** Helper function to get the public mtprequired
     * @return public mtprequired
     */
    public String getMtprequired() {
        return this.mtprequired;
    }


    /** Helper function to set the public mtprequired
     * @param _input public mtprequired
     */
    public void setMtprequired(final String _input) {
        this.mtprequired = _input;
    }


    /** Helper function to get the public sigdigits
     * @return public sigdigits
     */
    public String getSigdigits() {
        // Boolean flag stored as text; reset sets it to "false".
        return this.sigdigits;
    }


    /** Helper function to set the public sigdigits
     * @param _input public sigdigits
     */
    public void setSigdigits(final String _input) {
        this.sigdigits = _input;
    }


    /** Helper function to get the public numdigits
     * @return public numdigits
     */
    public String getNumdigits() {
        // Digit count as text. It is paired with getNumdigitslist, where "99" stands for All.
        return this.numdigits;
    }


    /** Helper function to set the public numdigits
     * @param _input public numdigits
     */
    public void setNumdigits(final String _input) {
        this.numdigits = _input;
    }


    /** Helper function to get the public acceptinboundrdnis
     * @return public acceptinboundrdnis
     */
    public String getAcceptinboundrdnis() {
        return this.acceptinboundrdnis;
    }


    /** Helper function to set the public acceptinboundrdnis
     * @param _input public acceptinboundrdnis
     */
    public void setAcceptinboundrdnis(final String _input) {
        this.acceptinboundrdnis = _input;
    }


    /** Helper function to get the public acceptinboundrdndiv
     * @return public acceptinboundrdndiv
     */
    public String getAcceptinboundrdndiv() {
        // acceptinboundrdndiv is on the update ignore list, so a value set here is not written on
        // update. reset also leaves it unchanged.
        return this.acceptinboundrdndiv;
    }


    /** Helper function to set the public acceptinboundrdndiv
     * @param _input public acceptinboundrdndiv
     */
    public void setAcceptinboundrdndiv(final String _input) {
        this.acceptinboundrdndiv = _input;
    }


    /** Helper function to get the public tkcallingpartyselection
     * @return public tkcallingpartyselection
     */
    public String getTkcallingpartyselection() {
        return this.tkcallingpartyselection;
    }


    /** Helper function to set the public tkcallingpartyselection
     * @param _input public tkcallingpartyselection
     */
    public void setTkcallingpartyselection(final String _input) {
        this.tkcallingpartyselection = _input;
    }


    /** Helper function to get the public calleriddn
     * @return public calleriddn
     */
    public String getCalleriddn() {
        return this.calleriddn;
    }


    /** Helper function to set the public calleriddn
     * @param _input public calleriddn
     */
    public void setCalleriddn(final String _input) {
        this.calleriddn = _input;
    }


    /**
     * Setter method for connected line ID presentation.
     * @param _input the value of connected line ID presentation.
     */
    public void setTkpresentationbit_connectedline(final String _input) {
        this.tkpresentationbit_connectedline = _input;
    }


    /**
     * Getter method for connected line ID presentation.
     * @return tkpresentationbit of connected line ID
     */
    public String getTkpresentationbit_connectedline() {
        return this.tkpresentationbit_connectedline;
    }


    /**
     * Setter method for connected name presentation.
     * @param _input the value of connected name presentation.
     */
    public void setTkpresentationbit_connectedname(final String _input) {
        this.tkpresentationbit_connectedname = _input;
    }


    /**
     * Getter method for connected name presentation.
     * @return tkpresentationbit of connected name.
     */
    public String getTkpresentationbit_connectedname() {
        return this.tkpresentationbit_connectedname;
    }


    /** Helper function to get the public prefixdn
     * @return public prefixdn
     */
    public String getPrefixdn() {
        return this.prefixdn;
    }


    /** Helper function to set the public prefixdn
     * @param _input public prefixdn
     */
    public void setPrefixdn(final String _input) {
        this.prefixdn = _input;
    }


    /**
     * Setter method for calling line ID presentation.
     * @param _input the value of calling line ID presentation.
     */
    public void setTkpresentationbit_callingline(final String _input) {
        this.tkpresentationbit_callingline = _input;
    }


    /**
     * Getter method for calling line ID presentation.
     * @return tkpresentationbit of calling line ID
     */
    public String getTkpresentationbit_callingline() {
        return this.tkpresentationbit_callingline;
    }


    /**
     * Setter method for calling name presentation.
     * @param _input the value of calling name presentation.
     */
    public void setTkpresentationbit_callingname(final String _input) {
        this.tkpresentationbit_callingname = _input;
    }


    /**
     * Getter method for calling name presentation.
     * @return tkpresentationbit of calling name.
     */
    public String getTkpresentationbit_callingname() {
        return this.tkpresentationbit_callingname;
    }


    /** Helper function to get the public callername
     * @return public callername
     */
    public String getCallername() {
        return this.callername;
    }


    /** Helper function to set the public callername
     * @param _input public callername
     */
    public void setCallername(final String _input) {
        this.callername = _input;
    }


    /**
     * @return the tksipidentityblend
     */
    public String getTksipidentityblend() {
        return tksipidentityblend;
    }


    /**
     * @param tksipidentityblend the tksipidentityblend to set
     */
    public void setTksipidentityblend(String tksipidentityblend) {
        this.tksipidentityblend = tksipidentityblend;
    }


    /** Helper function to get the public acceptoutboundrdnis
     * @return public acceptoutboundrdnis
     */
    public String getAcceptoutboundrdnis() {
        return this.acceptoutboundrdnis;
    }


    /** Helper function to set the public acceptoutboundrdnis
     * @param _input public acceptoutboundrdnis
     */
    public void setAcceptoutboundrdnis(final String _input) {
        this.acceptoutboundrdnis = _input;
    }


    /** Helper function to get the public destinationaddress
     * @return public destinationaddress
     */
    public String getDestinationaddress() {
        return this.destinationaddress;
    }


    /** Helper function to set the public destinationaddress
     * @param _input public destinationaddress
     */
    public void setDestinationaddress(final String _input) {
        // IPv4 and IPv6 destinations are held separately in destinationaddressipv6; neither is
        // validated here.
        this.destinationaddress = _input;
    }


    /** Helper function to get the public destinationaddressipv6
     * @return public destinationaddressipv6
     */
    public String getDestinationaddressipv6() {
        return this.destinationaddressipv6;
    }


    /** Helper function to set the public destinationaddressipv6
     * @param _input public destinationaddressipv6
     */
    public void setDestinationaddressipv6(final String _input) {
        this.destinationaddressipv6 = _input;
    }


    /** Helper function to get the public destinationport
     * @return public destinationport
     */
    public String getDestinationport() {
        return this.destinationport;
    }


    /** Helper function to set the public destinationport
     * @param _input public destinationport
     */
    public void setDestinationport(final String _input) {
        // Port as text, with no range check in this form.
        this.destinationport = _input;
    }


    /** Helper function to get the public tksipcodec
     * @return public tksipcodec
     */
    public String getTksipcodec() {
        return this.tksipcodec;
    }


    /** Helper function to set the public tksipcodec
     * @param _input public tksipcodec
     */
    public void setTksipcodec(final String _input) {
        this.tksipcodec = _input;
    }


    /** Helper function to get the public isSrv
     * @return public isSrv
     */
    public String getIsSrv() {
        return this.isSrv;
    }


    /** Helper function to set the public isSrv
     * @param _input public isSrv
     */
    public void setIsSrv(final String _input) {
        this.isSrv = _input;
    }


    /**
     * @return the Name of this model's table in the database.
     */
    @Override
    public String getPrimaryTable() {
        // Always "device". Code that builds queries from this form relies on this table name.
        return PRIMARY_TABLE;
    }


    /**
     * @return a list of variables to ignore when populating and updating the
     *         model's database fields.
     */
    @Override
    public List getIgnoreList() {

        // Returns the shared unmodifiable list, so callers must not try to add to it.
        return IGNORE_LIST;
    }


    /**
     * @return Returns the procedure.
     */
    public String getProcedure() {
        // Always null; this form names no procedure.
        return null;
    }


    /**
     * @return Returns the enableInboundFastStart.
     */
    public String getEnableInboundFastStart() {
        return enableInboundFastStart;
    }


    /**
     * @param s The enableInboundFastStart to set.
     */
    public void setEnableInboundFastStart(String s) {
        enableInboundFastStart = s;
    }


    /**
     * @return Returns the enableOutboundFastStart.
     */
    public String getEnableOutboundFastStart() {
        return enableOutboundFastStart;
    }


    /**
     * @param s The enableOutboundFastStart to set.
     */
    public void setEnableOutboundFastStart(String s) {
        enableOutboundFastStart = s;
    }


    /**
     * @return Returns the pathReplacementSupport.
     */
    public String getPathReplacementSupport() {
        return pathReplacementSupport;
    }


    /**
     * @param s The pathReplacementSupport to set.
     */
    public void setPathReplacementSupport(String s) {
        pathReplacementSupport = s;
    }


    /**
     * @return Returns the enableqsigutf8.
     */
    public String getEnableqsigutf8() {
        return this.enableqsigutf8;
    }


    /**
     * @param s The enableqsigutf8 to set.
     */
    public void setEnableqsigutf8(String s) {
        enableqsigutf8 = s;
    }


    /**
     * @return Returns the tkmediapayload.
     */
    public String getTkMediaPayload() {
        return tkMediaPayload;
    }


    /**
     * @param s The tkmediapaylaod to set.
     */
    public void setTkMediaPayload(String s) {
        tkMediaPayload = s;
    }


    /**
     * @return Returns the tkNetworkLocation.
     */
    public String getTkNetworkLocation() {
        return tkNetworkLocation;
    }


    /**
     * @param s The tkNetworkLocation to set.
     */
    public void setTkNetworkLocation(String s) {
        tkNetworkLocation = s;
    }


    /**
     * @return Returns the tkTunneledProtocol.
     */
    public String getTkTunneledProtocol() {
        return tkTunneledProtocol;
    }


    /**
     * @param tkTP The tkTunneledProtocol to set.
     */
    public void setTkTunneledProtocol(String tkTP) {
        this.tkTunneledProtocol = tkTP;
    }


    /**
     * Getter method for field restrict callingsearchspace
     * @return String - callingsearchspace
     */
    public String getFkCallingSearchSpace_Restrict() {
        return fkCallingSearchSpace_Restrict;
    }


    /**
     * Setter method for field restrict callingsearchspace
     * @param _input - callingsearchspace
     */
    public void setFkCallingSearchSpace_Restrict(final String _input) {
        this.fkCallingSearchSpace_Restrict = _input;
    }


    /**
     * Getter method for field presence
     * @return String - presence
     */
    public String getFkMatrix_Presence() {
        return fkMatrix_Presence;
    }


    /**
     * Setter method for field presence
     * @param _input - presence
     */
    public void setFkMatrix_Presence(final String _input) {
        this.fkMatrix_Presence = _input;
    }


    /**
     * COM-SRTP Allow flag
     * @return String
     */
    public String getSrtpallowed() {
        return srtpallowed;
    }


    /**
     * COM-SRTP Allow flag
     * @param _input String
     */
    public void setSrtpallowed(final String _input) {

        srtpallowed = _input;
    }


    /**
     * COM-SRTP fallback allowed flag
     * @return String
     */
    public String getSrtpfallbackallowed() {
        return srtpfallbackallowed;
    }


    /**
     * COM-SRTP fallback allowed flag
     * @param _input String
     */
    public void setSrtpfallbackallowed(final String _input) {

        srtpfallbackallowed = _input;
    }


    /**
     * COM-TP Tunneled Protocol
     * @return String
     */
    public String getOldtktunneledprotocol() {
        // Holds the tunneled protocol selection saved before an edit, separate from
        // tkTunneledProtocol, so the two can be compared.
        return this.oldtktunneledprotocol;
    }


    /**
     * COM-TP Tunneled Protocol
     * @param _oldtktunneledprotocol String
     */
    public void setOldtktunneledprotocol(final String _oldtktunneledprotocol) {

        this.oldtktunneledprotocol = _oldtktunneledprotocol;
    }


    /**
     * Getter method for field trunkInRouteGroup
     * @return String - trunkInRouteGroup
     */
    public String getTrunkInRouteGroup() {
        return trunkInRouteGroup;
    }


    /**
     * Setter method for field trunkInRouteGroup.
     * @param _trunkInRouteGroup - trunkInRouteGroup
     */
    public void setTrunkInRouteGroup(final String _trunkInRouteGroup) {
        this.trunkInRouteGroup = _trunkInRouteGroup;
    }


    /**
     * Getter method for field routeGroupNameList
     * @return String - routeGroupNameList
     */
    public String getRouteGroupNameList() {
        // Empty string after reset, not null.
        return routeGroupNameList;
    }


    /**
     * Setter method for field routeGroupNameList.
     * @param _routeGroupNameList - routeGroupNameList
     */
    public void setRouteGroupNameList(final String _routeGroupNameList) {
        this.routeGroupNameList = _routeGroupNameList;
    }


    /**
     * @return Returns the updateIgnoreList.
     */
    @Override
    public List getUpdateIgnoreList() {

        // The inherited list is cleared and rebuilt on every call, so earlier returned references
        // see the same three entries. Entries added to it elsewhere are discarded here.
        this.updateIgnoreList.clear();
        // Entries here are lower-case field names, unlike the getter names in IGNORE_LIST.
        this.updateIgnoreList.add("tkmodel");
        this.updateIgnoreList.add("tktrunkservice");
        this.updateIgnoreList.add("acceptinboundrdndiv");
        // Returns the inherited instance itself, not a copy.
        return this.updateIgnoreList;
    }


    /**
     * Helper function to get the public fkcommondeviceconfig
     * @return public fkcommondeviceconfig
     */
    public String getFkcommondeviceconfig() {
        return this.fkcommondeviceconfig;
    }


    /**
     * Helper function to set the public fkcommondeviceconfig
     * @param fkcommondeviceconfig public fkcommondeviceconfig
     */
    public void setFkcommondeviceconfig(final String fkcommondeviceconfig) {
        this.fkcommondeviceconfig = fkcommondeviceconfig;
    }


    /**
     * @return String
     */
    public String getIctPassingPrecedenceLevelThroughUUIE() {
        return IctPassingPrecedenceLevelThroughUUIE;
    }


    /**
     * @param SCCPICT String
     */
    public void setIctPassingPrecedenceLevelThroughUUIE(final String SCCPICT) {
        // The field name starts with a capital I; the getter and setter names follow from it.
        IctPassingPrecedenceLevelThroughUUIE = SCCPICT;
    }


    /**
     * @return String
     */
    public String getIctSecurityAccessLevel() {
        return IctSecurityAccessLevel;
    }


    /**
     * @param SCCPICT String
     */
    public void setIctSecurityAccessLevel(final String SCCPICT) {
        // Not cleared by reset, so it keeps its value when the form is reset.
        IctSecurityAccessLevel = SCCPICT;
    }


    /**
     * Setter method for property "tkstatus_usetrustedrelaypoint".
     *
     * @param _input value to be assigned to property "tkstatus_usetrustedrelaypoint".
     */
    public void setTkstatus_usetrustedrelaypoint(final String _input) {
        tkstatus_usetrustedrelaypoint = _input;
    }


    /**
     * Getter method for property "tkstatus_usetrustedrelaypoint".
     *
     * @return property value of tkstatus_usetrustedrelaypoint
     */
    public String getTkstatus_usetrustedrelaypoint() {
        return tkstatus_usetrustedrelaypoint;
    }


    /**
     * Getter method for property "fkcallingsearchspace_cdpntransform".
     *
     * @return property value of fkcallingsearchspace_cdpntransform
     */
    public final String getFkcallingsearchspace_cdpntransform() {
        return fkcallingsearchspace_cdpntransform;
    }


    /**
     * Setter method for property "fkcallingsearchspace_cdpntransform".
     *
     * @param fkcallingsearchspace_cdpntransform value to be assigned to property "fkcallingsearchspace_cdpntransform".
     */
    public void setFkcallingsearchspace_cdpntransform(final String fkcallingsearchspace_cdpntransform) {
        this.fkcallingsearchspace_cdpntransform = fkcallingsearchspace_cdpntransform;
    }


    /**
     * Getter method for property "usedevicepoolcdpntransformcss".
     *
     * @return property value of usedevicepoolcdpntransformcss
     */
    public final String getUsedevicepoolcdpntransformcss() {
        return usedevicepoolcdpntransformcss;
    }


    /**
     * Setter method for property "usedevicepoolcdpntransformcss".
     *
     * @param usedevicepoolcdpntransformcss value to be assigned to property "usedevicepoolcdpntransformcss".
     */
    public void setUsedevicepoolcdpntransformcss(final String usedevicepoolcdpntransformcss) {
        this.usedevicepoolcdpntransformcss = usedevicepoolcdpntransformcss;
    }


    /**
     * Getter method for property "fkcallingsearchspace_rdntransform".
     *
     * @return property value of fkcallingsearchspace_rdntransform
     */
    public final String getFkcallingsearchspace_rdntransform() {
        return fkcallingsearchspace_rdntransform;
    }


    /**
     * Setter method for property "fkcallingsearchspace_rdntransform".
     *
     * @param fkcallingsearchspace_rdntransform value to be assigned to property
     *            "fkcallingsearchspace_rdntransform".
     */
    public void setFkcallingsearchspace_rdntransform(final String fkcallingsearchspace_rdntransform) {
        this.fkcallingsearchspace_rdntransform = fkcallingsearchspace_rdntransform;
    }


    /**
     * Getter method for property "usedevicepoolrdntransformcss".
     *
     * @return property value of usedevicepoolrdntransformcss
     */
    public final String getUsedevicepoolrdntransformcss() {
        return usedevicepoolrdntransformcss;
    }


    /**
     * Setter method for property "usedevicepoolrdntransformcss".
     *
     * @param usedevicepoolrdntransformcss value to be assigned to property "usedevicepoolrdntransformcss".
     */
    public void setUsedevicepoolrdntransformcss(final String usedevicepoolrdntransformcss) {
        this.usedevicepoolrdntransformcss = usedevicepoolrdntransformcss;
    }


    /**
     * Defaults to "1" after reset.
     */
    public void setTkrsvpoversip(final String _tkrsvpoversip) {
        this.tkrsvpoversip = _tkrsvpoversip;
    }


    public String getTkrsvpoversip() {
        return this.tkrsvpoversip;
    }


    /**
     * @return the fallbacktolocalrsvp
     */
    public String getFallbacktolocalrsvp() {
        return fallbacktolocalrsvp;
    }


    /**
     * @param _fallbacktolocalrsvp the fallbacktolocalrsvp to set
     */
    public void setFallbacktolocalrsvp(final String _fallbacktolocalrsvp) {
        // Defaults to "true" both in the declaration and in reset.
        this.fallbacktolocalrsvp = _fallbacktolocalrsvp;
    }


    /**
     * Getter method for property "fkcallingsearchspace_cgpntransform".
     *
     * @return property value of fkcallingsearchspace_cgpntransform
     */
    public final String getFkcallingsearchspace_cgpntransform() {
        return fkcallingsearchspace_cgpntransform;
    }


    /**
     * Setter method for property "fkcallingsearchspace_cgpntransform".
     *
     * @param fkcallingsearchspace_cgpntransform value to be assigned to property
     *            "fkcallingsearchspace_cgpntransform".
     */
    public void setFkcallingsearchspace_cgpntransform(final String fkcallingsearchspace_cgpntransform) {
        this.fkcallingsearchspace_cgpntransform = fkcallingsearchspace_cgpntransform;
    }


    /**
     * Getter method for property "usedevicepoolcgpntransformcss".
     *
     * @return property value of usedevicepoolcgpntransformcss
     */
    public final String getUsedevicepoolcgpntransformcss() {
        return usedevicepoolcgpntransformcss;
    }


    /**
     * Setter method for property "usedevicepoolcgpntransformcss".
     *
     * @param usedevicepoolcgpntransformcss value to be assigned to property "usedevicepoolcgpntransformcss".
     */
    public void setUsedevicepoolcgpntransformcss(final String usedevicepoolcgpntransformcss) {
        this.usedevicepoolcgpntransformcss = usedevicepoolcgpntransformcss;
    }


    /**
     * Getter method for nationalprefix
     * @return nationalprefix
     */
    public String getNationalprefix() {
        return nationalprefix;
    }


    /**
     * Setter method for nationalprefix
     * @param nationalprefix value to be assigned.
     */
    public void setNationalprefix(final String nationalprefix) {
        this.nationalprefix = nationalprefix;
    }


    /**
     * Getter method for internationalprefix
     * @return internationalprefix
     */
    public String getInternationalprefix() {
        return internationalprefix;
    }


    /**
     * Setter method for internationalprefix
     * @param internationalprefix value to be assigned.
     */
    public void setInternationalprefix(final String internationalprefix) {
        this.internationalprefix = internationalprefix;
    }


    /**
     * Getter method for unknownprefix
     * @return unknownprefix
     */
    public String getUnknownprefix() {
        return unknownprefix;
    }


    /**
     * Setter method for unknownprefix
     * @param unknownprefix value to be assigned.
     */
    public void setUnknownprefix(final String unknownprefix) {
        this.unknownprefix = unknownprefix;
    }


    /**
     * Getter method for subscriberprefix
     * @return subscriberprefix
     */
    public String getSubscriberprefix() {
        return subscriberprefix;
    }


    /**
     * Setter method for subscriberprefix
     * @param subscriberprefix value to be assigned.
     */
    public void setSubscriberprefix(final String subscriberprefix) {
        this.subscriberprefix = subscriberprefix;
    }


    /**
     * Getter method for ispaienabled.
     * @return file ispaienabled
     */
    public String getIspaienabled() {
        return ispaienabled;
    }


    /**
     * Setter method for ispaienabled.
     * @param _input value to be assigned to ispaienabled
     */
    public void setIspaienabled(final String _input) {
        this.ispaienabled = _input;
    }


    /**
     * Getter method for isrpidenabled.
     * @return file isrpidenabled
     */
    public String getIsrpidenabled() {
        return isrpidenabled;
    }


    /**
     * Setter method for isrpidenabled.
     * @param _input value to be assigned to isrpidenabled
     */
    public void setIsrpidenabled(final String _input) {
        this.isrpidenabled = _input;
    }


    /**
     * Getter method for SIP Trunk sip privacy.
     * @return file tksipprivacy
     */
    public String getTksipprivacy() {
        return tksipprivacy;
    }


    /**
     * Setter method for SIP Trunk sip privacy.
     * @param _input value to be assigned to tksipprivacy
     */
    public void setTksipprivacy(final String _input) {
        this.tksipprivacy = _input;
    }


    /**
     * @return the tktrustreceivedidentity
     */
    public String getTktrustreceivedidentity() {
        return tktrustreceivedidentity;
    }


    /**
     * @param tktrustreceivedidentity the tktrustreceivedidentity to set
     */
    public void setTktrustreceivedidentity(String tktrustreceivedidentity) {
        this.tktrustreceivedidentity = tktrustreceivedidentity;
    }


    /**
     * Getter method for tksipassertedtype.
     * @return file tksipassertedtype
     */
    public String getTksipassertedtype() {
        return tksipassertedtype;
    }


    /**
     * Setter method for tksipassertedtype.
     * @param _input value to be assigned to tksipassertedtype
     */
    public void setTksipassertedtype(final String _input) {
        this.tksipassertedtype = _input;
    }


    /**
     * Setter method for  allocatedlicenseunits.
     * @param _input value to be assigned to property "allocatedlicenseunits".
     */
    public void setAllocatedlicenseunits(final String _input) {
        // Count kept as text; the default is "0".
        this.allocatedlicenseunits = _input;
    }


    /**
     * Getter method for allocatedlicenseunits.
     * @return property value of allocatedlicenseunits
     */
    public String getAllocatedlicenseunits() {
        return allocatedlicenseunits;
    }


    /**
     * Getter method for property "tkasn1roseoidencoding".
     *
     * @return property value of tkasn1roseoidencoding
     */
    public String getTkasn1roseoidencoding() {
        return tkasn1roseoidencoding;
    }


    /**
     * Setter method for property "tkasn1roseoidencoding".
     *
     * @param _input value to be assigned to property "tkasn1roseoidencoding".
     */
    public void setTkasn1roseoidencoding(final String _input) {
        this.tkasn1roseoidencoding = _input;
    }


    /**
     * Getter method for property "tkqsigvariant".
     *
     * @return property value of tkqsigvariant
     */
    public String getTkqsigvariant() {
        return tkqsigvariant;
    }


    /**
     * Setter method for property "tkqsigvariant".
     *
     * @param _input value to be assigned to property "tkqsigvariant".
     */
    public void setTkqsigvariant(final String _input) {
        this.tkqsigvariant = _input;
    }


    /**
     * Getter method for property "fkgeolocation".
     *
     * @return property value of fkgeolocation
     */
    public String getFkgeolocation() {
        return fkgeolocation;
    }


    /**
     * Setter method for property "fkgeolocation".
     *
     * @param fkgeolocation value to be assigned to property "fkgeolocation".
     */
    public void setFkgeolocation(final String fkgeolocation) {
        this.fkgeolocation = fkgeolocation;
    }


    /**
     * Getter method for property "fkgeolocationfilter_lp".
     *
     * @return property value of fkgeolocationfilter_lp
     */
    public String getFkgeolocationfilter_lp() {
        return fkgeolocationfilter_lp;
    }


    /**
     * Setter method for property "fkgeolocationfilter_lp".
     *
     * @param fkgeolocationfilter_lp value to be assigned to property "fkgeolocationfilter_lp".
     */
    public void setFkgeolocationfilter_lp(final String fkgeolocationfilter_lp) {
        this.fkgeolocationfilter_lp = fkgeolocationfilter_lp;
    }


    /**
     * Both this getter and isSendgeolocation return the same String field.
     */
    public String getSendgeolocation() {
        return sendgeolocation;
    }


    /**
     * Despite the is prefix, this returns the String value and not a boolean.
     */
    public String isSendgeolocation() {
        return sendgeolocation;
    }


    public void setSendgeolocation(final String sendgeolocation) {
        this.sendgeolocation = sendgeolocation;
    }


    /**
     * @return the allowh235passthrough
     */
    public String getAllowh235passthrough() {
        return allowh235passthrough;
    }


    /**
     * @param allowh235passthrough the allowh235passthrough to set
     */
    public void setAllowh235passthrough(final String allowh235passthrough) {
        this.allowh235passthrough = allowh235passthrough;
    }


    /**
     * @return the conncallbeforeplayingann
     */
    public String getConncallbeforeplayingann() {
        return conncallbeforeplayingann;
    }


    /**
     * @param conncallbeforeplayingann the conncallbeforeplayingann to set
     */
    public void setConncallbeforeplayingann(final String conncallbeforeplayingann) {
        this.conncallbeforeplayingann = conncallbeforeplayingann;
    }


    /**
     * Getter method for tkstatus_routeclasssignalingenabled.
     * @return file tkstatus_routeclasssignalingenabled
     */
    public String getTkstatus_routeclasssignalingenabled() {
        return tkstatus_routeclasssignalingenabled;
    }


    /**
     * Setter method for tkstatus_routeclasssignalingenabled.
     * @param _input value to be assigned to tkstatus_routeclasssignalingenabled
     */
    public void setTkstatus_routeclasssignalingenabled(final String _input) {
        this.tkstatus_routeclasssignalingenabled = _input;
    }


    /**
     * Getter method for property "fkcallingsearchspace_cgpnintl".
     *
     * @return property value of fkcallingsearchspace_cgpnintl
     */
    public String getFkcallingsearchspace_cgpnintl() {
        return fkcallingsearchspace_cgpnintl;
    }


    /**
     * Setter method for property "fkcallingsearchspace_cgpnintl".
     *
     * @param fkcallingsearchspace_cgpnintl value to be assigned to property "fkcallingsearchspace_cgpnintl".
     */
    public void setFkcallingsearchspace_cgpnintl(final String fkcallingsearchspace_cgpnintl) {
        this.fkcallingsearchspace_cgpnintl = fkcallingsearchspace_cgpnintl;
    }


    /**
     * Getter method for property "fkcallingsearchspace_cgpnnational".
     *
     * @return property value of fkcallingsearchspace_cgpnnational
     */
    public String getFkcallingsearchspace_cgpnnational() {
        return fkcallingsearchspace_cgpnnational;
    }


    /**
     * Setter method for property "fkcallingsearchspace_cgpnnational".
     *
     * @param fkcallingsearchspace_cgpnnational value to be assigned to property "fkcallingsearchspace_cgpnnational".
     */
    public void setFkcallingsearchspace_cgpnnational(final String fkcallingsearchspace_cgpnnational) {
        this.fkcallingsearchspace_cgpnnational = fkcallingsearchspace_cgpnnational;
    }


    /**
     * Getter method for property "fkcallingsearchspace_cgpnsubscriber".
     *
     * @return property value of fkcallingsearchspace_cgpnsubscriber
     */
    public String getFkcallingsearchspace_cgpnsubscriber() {
        return fkcallingsearchspace_cgpnsubscriber;
    }


    /**
     * Setter method for property "fkcallingsearchspace_cgpnsubscriber".
     *
     * @param fkcallingsearchspace_cgpnsubscriber value to be assigned to property
     *            "fkcallingsearchspace_cgpnsubscriber".
     */
    public void setFkcallingsearchspace_cgpnsubscriber(final String fkcallingsearchspace_cgpnsubscriber) {
        this.fkcallingsearchspace_cgpnsubscriber = fkcallingsearchspace_cgpnsubscriber;
    }


    /**
     * Getter method for property "fkcallingsearchspace_cgpnunknown".
     *
     * @return property value of fkcallingsearchspace_cgpnunknown
     */
    public String getFkcallingsearchspace_cgpnunknown() {
        return fkcallingsearchspace_cgpnunknown;
    }


    /**
     * Setter method for property "fkcallingsearchspace_cgpnunknown".
     *
     * @param fkcallingsearchspace_cgpnunknown value to be assigned to property "fkcallingsearchspace_cgpnunknown".
     */
    public void setFkcallingsearchspace_cgpnunknown(final String fkcallingsearchspace_cgpnunknown) {
        this.fkcallingsearchspace_cgpnunknown = fkcallingsearchspace_cgpnunknown;
    }


    /**
     * Getter method for property "internationalstripdigits".
     *
     * @return property value of internationalstripdigits
     */
    public String getInternationalstripdigits() {
        return internationalstripdigits;
    }


    /**
     * Setter method for property "internationalstripdigits".
     *
     * @param internationalstripdigits value to be assigned to property "internationalstripdigits".
     */
    public void setInternationalstripdigits(final String internationalstripdigits) {
        this.internationalstripdigits = internationalstripdigits;
    }


    /**
     * Getter method for property "nationalstripdigits".
     *
     * @return property value of nationalstripdigits
     */
    public String getNationalstripdigits() {
        return nationalstripdigits;
    }


    /**
     * Setter method for property "nationalstripdigits".
     *
     * @param nationalstripdigits value to be assigned to property "nationalstripdigits".
     */
    public void setNationalstripdigits(final String nationalstripdigits) {
        this.nationalstripdigits = nationalstripdigits;
    }


    /**
     * Getter method for property "subscriberstripdigits".
     *
     * @return property value of subscriberstripdigits
     */
    public String getSubscriberstripdigits() {
        return subscriberstripdigits;
    }


    /**
     * Setter method for property "subscriberstripdigits".
     *
     * @param subscriberstripdigits value to be assigned to property "subscriberstripdigits".
     */
    public void setSubscriberstripdigits(final String subscriberstripdigits) {
        this.subscriberstripdigits = subscriberstripdigits;
    }


    /**
     * Getter method for property "unknownstripdigits".
     *
     * @return property value of unknownstripdigits
     */
    public String getUnknownstripdigits() {
        return unknownstripdigits;
    }


    /**
     * Setter method for property "unknownstripdigits".
     *
     * @param unknownstripdigits value to be assigned to property "unknownstripdigits".
     */
    public void setUnknownstripdigits(final String unknownstripdigits) {
        this.unknownstripdigits = unknownstripdigits;
    }


    /**
     * Getter method for property "issafenabled".
     *
     * @return property value of issafenabled
     */
    public String getIssafenabled() {
        return issafenabled;
    }


    /**
     * Setter method for property "issafenabled".
     *
     * @param issafenabled value to be assigned to property "issafenabled".
     */
    public void setIssafenabled(final String issafenabled) {
        this.issafenabled = issafenabled;
    }


    /**
     * Getter method for property "tktrunkservice".
     *
     * @return property value of tktrunkservice
     */
    public String getTktrunkservice() {
        // Default "0". It is on the update ignore list, so it is not written on update.
        return tktrunkservice;
    }


    /**
     * Setter method for property "tktrunkservice".
     *
     * @param tktrunkservice value to be assigned to property "tktrunkservice".
     */
    public void setTktrunkservice(final String tktrunkservice) {
        this.tktrunkservice = tktrunkservice;
    }


    /**
     * Getter method for calledinternationalprefix.
     * @return file calledinternationalprefix
     */
    public String getCalledinternationalprefix() {
        return calledinternationalprefix;
    }


    /**
     * Setter method for calledinternationalprefix.
     * @param calledinternationalprefix value to be assigned to calledinternationalprefix
     */
    public void setCalledinternationalprefix(final String calledinternationalprefix) {
        this.calledinternationalprefix = calledinternationalprefix;
    }


    /**
     * Getter method for calledinternationalstripdigits.
     * @return file calledinternationalstripdigits
     */
    public String getCalledinternationalstripdigits() {
        return calledinternationalstripdigits;
    }


    /**
     * Setter method for calledinternationalstripdigits.
     * @param calledinternationalstripdigits value to be assigned to calledinternationalstripdigits
     */
    public void setCalledinternationalstripdigits(final String calledinternationalstripdigits) {
        this.calledinternationalstripdigits = calledinternationalstripdigits;
    }


    /**
     * Getter method for callednationalprefix.
     * @return file callednationalprefix
     */
    public String getCallednationalprefix() {
        return callednationalprefix;
    }


    /**
     * Setter method for callednationalprefix.
     * @param callednationalprefix value to be assigned to callednationalprefix
     */
    public void setCallednationalprefix(final String callednationalprefix) {
        this.callednationalprefix = callednationalprefix;
    }


    /**
     * Getter method for callednationalstripdigits.
     * @return file callednationalstripdigits
     */
    public String getCallednationalstripdigits() {
        return callednationalstripdigits;
    }


    /**
     * Setter method for callednationalstripdigits.
     * @param callednationalstripdigits value to be assigned to callednationalstripdigits
     */
    public void setCallednationalstripdigits(final String callednationalstripdigits) {
        this.callednationalstripdigits = callednationalstripdigits;
    }


    /**
     * Getter method for calledsubscriberprefix.
     * @return file calledsubscriberprefix
     */
    public String getCalledsubscriberprefix() {
        return calledsubscriberprefix;
    }


    /**
     * Setter method for calledsubscriberprefix.
     * @param calledsubscriberprefix value to be assigned to calledsubscriberprefix
     */
    public void setCalledsubscriberprefix(final String calledsubscriberprefix) {
        this.calledsubscriberprefix = calledsubscriberprefix;
    }


    /**
     * Getter method for calledsubscriberstripdigits.
     * @return file calledsubscriberstripdigits
     */
    public String getCalledsubscriberstripdigits() {
        return calledsubscriberstripdigits;
    }


    /**
     * Setter method for calledsubscriberstripdigits.
     * @param calledsubscriberstripdigits value to be assigned to calledsubscriberstripdigits
     */
    public void setCalledsubscriberstripdigits(final String calledsubscriberstripdigits) {
        this.calledsubscriberstripdigits = calledsubscriberstripdigits;
    }


    /**
     * Getter method for calledunknownprefix.
     * @return file calledunknownprefix
     */
    public String getCalledunknownprefix() {
        return calledunknownprefix;
    }


    /**
     * Setter method for calledunknownprefix.
     * @param calledunknownprefix value to be assigned to calledunknownprefix
     */
    public void setCalledunknownprefix(final String calledunknownprefix) {
        this.calledunknownprefix = calledunknownprefix;
    }


    /**
     * Getter method for calledunknownstripdigits.
     * @return file calledunknownstripdigits
     */
    public String getCalledunknownstripdigits() {
        return calledunknownstripdigits;
    }


    /**
     * Setter method for calledunknownstripdigits.
     * @param calledunknownstripdigits value to be assigned to calledunknownstripdigits
     */
    public void setCalledunknownstripdigits(final String calledunknownstripdigits) {
        this.calledunknownstripdigits = calledunknownstripdigits;
    }


    /**
     * Getter method for fkcallingsearchspace_calledintl.
     * @return file fkcallingsearchspace_calledintl
     */
    public String getFkcallingsearchspace_calledintl() {
        return fkcallingsearchspace_calledintl;
    }


    /**
     * Setter method for fkcallingsearchspace_calledintl.
     * @param fkcallingsearchspace_calledintl value to be assigned to fkcallingsearchspace_calledintl
     */
    public void setFkcallingsearchspace_calledintl(final String fkcallingsearchspace_calledintl) {
        this.fkcallingsearchspace_calledintl = fkcallingsearchspace_calledintl;
    }


    /**
     * Getter method for fkcallingsearchspace_callednational.
     * @return file fkcallingsearchspace_callednational
     */
    public String getFkcallingsearchspace_callednational() {
        return fkcallingsearchspace_callednational;
    }


    /**
     * Setter method for fkcallingsearchspace_callednational.
     * @param fkcallingsearchspace_callednational value to be assigned to fkcallingsearchspace_callednational
     */
    public void setFkcallingsearchspace_callednational(final String fkcallingsearchspace_callednational) {
        this.fkcallingsearchspace_callednational = fkcallingsearchspace_callednational;
    }


    /**
     * Getter method for fkcallingsearchspace_calledsubscriber.
     * @return file fkcallingsearchspace_calledsubscriber
     */
    public String getFkcallingsearchspace_calledsubscriber() {
        return fkcallingsearchspace_calledsubscriber;
    }


    /**
     * Setter method for fkcallingsearchspace_calledsubscriber.
     * @param fkcallingsearchspace_calledsubscriber value to be assigned to fkcallingsearchspace_calledsubscriber
     */
    public void setFkcallingsearchspace_calledsubscriber(final String fkcallingsearchspace_calledsubscriber) {
        this.fkcallingsearchspace_calledsubscriber = fkcallingsearchspace_calledsubscriber;
    }


    /**
     * Getter method for fkcallingsearchspace_calledunknown.
     * @return file fkcallingsearchspace_calledunknown
     */
    public String getFkcallingsearchspace_calledunknown() {
        return fkcallingsearchspace_calledunknown;
    }


    /**
     * Setter method for fkcallingsearchspace_calledunknown.
     * @param fkcallingsearchspace_calledunknown value to be assigned to fkcallingsearchspace_calledunknown
     */
    public void setFkcallingsearchspace_calledunknown(final String fkcallingsearchspace_calledunknown) {
        this.fkcallingsearchspace_calledunknown = fkcallingsearchspace_calledunknown;
    }


    /**
     * @return Returns the runonallnodes.
     */
    public String getRunonallnodes() {
        return runonallnodes;
    }


    /**
     * @param _runonallnodes The runonallnodes to set.
     */
    public void setRunonallnodes(String _runonallnodes) {
        runonallnodes = _runonallnodes;
    }


    /**
     * @return Returns the pstnaccess.
     */
    public final String getPstnaccess() {
        return pstnaccess;
    }


    /**
     * @param _pstnaccess the pstnaccess to set.
     */
    public final void setPstnaccess(final String _pstnaccess) {
        pstnaccess = _pstnaccess;
    }


    /**
     * Getter method for usedevicepoolcalledcssnatl.
     * @return file usedevicepoolcalledcssnatl
     */
    public String getUsedevicepoolcalledcssnatl() {
        return usedevicepoolcalledcssnatl;
    }


    /**
     * Setter method for usedevicepoolcalledcssnatl.
     * @param usedevicepoolcalledcssnatl value to be assigned to usedevicepoolcalledcssnatl
     */
    public void setUsedevicepoolcalledcssnatl(final String usedevicepoolcalledcssnatl) {
        this.usedevicepoolcalledcssnatl = usedevicepoolcalledcssnatl;
    }


    /**
     * Getter method for usedevicepoolcalledcssintl.
     * @return file usedevicepoolcalledcssintl
     */
    public String getUsedevicepoolcalledcssintl() {
        return usedevicepoolcalledcssintl;
    }


    /**
     * Setter method for usedevicepoolcalledcssintl.
     * @param usedevicepoolcalledcssintl value to be assigned to usedevicepoolcalledcssintl
     */
    public void setUsedevicepoolcalledcssintl(final String usedevicepoolcalledcssintl) {
        this.usedevicepoolcalledcssintl = usedevicepoolcalledcssintl;
    }


    /**
     * Getter method for usedevicepoolcalledcssunkn.
     * @return file usedevicepoolcalledcssunkn
     */
    public String getUsedevicepoolcalledcssunkn() {
        return usedevicepoolcalledcssunkn;
    }


    /**
     * Setter method for usedevicepoolcalledcssunkn.
     * @param usedevicepoolcalledcssunkn value to be assigned to usedevicepoolcalledcssunkn
     */
    public void setUsedevicepoolcalledcssunkn(final String usedevicepoolcalledcssunkn) {
        this.usedevicepoolcalledcssunkn = usedevicepoolcalledcssunkn;
    }


    /**
     * Getter method for usedevicepoolcalledcsssubs.
     * @return file usedevicepoolcalledcsssubs
     */
    public String getUsedevicepoolcalledcsssubs() {
        return usedevicepoolcalledcsssubs;
    }


    /**
     * Setter method for usedevicepoolcalledcsssubs.
     * @param usedevicepoolcalledcsssubs value to be assigned to usedevicepoolcalledcsssubs
     */
    public void setUsedevicepoolcalledcsssubs(final String usedevicepoolcalledcsssubs) {
        this.usedevicepoolcalledcsssubs = usedevicepoolcalledcsssubs;
    }


    /**
     * Getter method for property "usedevicepoolcgpntransformcssintl".
     *
     * @return property value of usedevicepoolcgpntransformcssintl
     */
    public String getUsedevicepoolcgpntransformcssintl() {
        return usedevicepoolcgpntransformcssintl;
    }


    /**
     * Setter method for property "usedevicepoolcgpntransformcssintl".
     *
     * @param usedevicepoolcgpntransformcssintl value to be assigned to property
     *            "usedevicepoolcgpntransformcssintl".
     */
    public void setUsedevicepoolcgpntransformcssintl(final String usedevicepoolcgpntransformcssintl) {
        this.usedevicepoolcgpntransformcssintl = usedevicepoolcgpntransformcssintl;
    }


    /**
     * Getter method for property "usedevicepoolcgpntransformcssnatl".
     *
     * @return property value of usedevicepoolcgpntransformcssnatl
     */
    public String getUsedevicepoolcgpntransformcssnatl() {
        return usedevicepoolcgpntransformcssnatl;
    }


    /**
     * Setter method for property "usedevicepoolcgpntransformcssnatl".
     *
     * @param usedevicepoolcgpntransformcssnatl value to be assigned to property
     *            "usedevicepoolcgpntransformcssnatl".
     */
    public void setUsedevicepoolcgpntransformcssnatl(final String usedevicepoolcgpntransformcssnatl) {
        this.usedevicepoolcgpntransformcssnatl = usedevicepoolcgpntransformcssnatl;
    }


    /**
     * Getter method for property "usedevicepoolcgpntransformcsssubs".
     *
     * @return property value of usedevicepoolcgpntransformcsssubs
     */
    public String getUsedevicepoolcgpntransformcsssubs() {
        return usedevicepoolcgpntransformcsssubs;
    }


    /**
     * Setter method for property "usedevicepoolcgpntransformcsssubs".
     *
     * @param usedevicepoolcgpntransformcsssubs value to be assigned to property
     *            "usedevicepoolcgpntransformcsssubs".
     */
    public void setUsedevicepoolcgpntransformcsssubs(final String usedevicepoolcgpntransformcsssubs) {
        this.usedevicepoolcgpntransformcsssubs = usedevicepoolcgpntransformcsssubs;
    }


    /**
     * Getter method for property "usedevicepoolcgpntransformcssunkn".
     *
     * @return property value of usedevicepoolcgpntransformcssunkn
     */
    public String getUsedevicepoolcgpntransformcssunkn() {
        return usedevicepoolcgpntransformcssunkn;
    }


    /**
     * Setter method for property "usedevicepoolcgpntransformcssunkn".
     *
     * @param usedevicepoolcgpntransformcssunkn value to be assigned to property
     *            "usedevicepoolcgpntransformcssunkn".
     */
    public void setUsedevicepoolcgpntransformcssunkn(final String usedevicepoolcgpntransformcssunkn) {
        this.usedevicepoolcgpntransformcssunkn = usedevicepoolcgpntransformcssunkn;
    }


    /* CCD-Subscribe Calling Search Space */
    /**
    * Getter method for fkvipre164transformation.
    * @return fkvipre164transformation
    */
    public String getFkvipre164transformation() {
        return fkvipre164transformation;
    }


    /**
     * Setter method for fkvipre164transformation
     * @param fkvipre164transformation value to be assigned.
     */
    public void setFkvipre164transformation(final String fkvipre164transformation) {
        this.fkvipre164transformation = fkvipre164transformation;
    }


    /* Use VIP R Public Ip Address and Port */
    /**
     * Getter method for useviprpublicipandport.
     * @return useviprpublicipandport
     */
    public String getUseviprpublicipandport() {
        return useviprpublicipandport;
    }


    /**
     * Setter method for useviprpublicipandport
     * @param useviprpublicipandport value to be assigned.
     */
    public void setUseviprpublicipandport(final String useviprpublicipandport) {
        this.useviprpublicipandport = useviprpublicipandport;
    }


    /**
     * Getter method to get value of "trunkservice field.
     * @return trunkservice
     */
    public String getTrunkservice() {
        // Not touched by reset.
        return trunkservice;
    }


    /**
     * Setter method to set value of "trunkservice" field.
     * @param trunkservice
     */

    public void setTrunkservice(final String trunkservice) {
        this.trunkservice = trunkservice;
    }


    /**
     * Getter method for property "fkcallingsearchspace_cntdpntransform".
     *
     * @return property value of fkcallingsearchspace_cntdpntransform
     */
    public final String getFkcallingsearchspace_cntdpntransform() {
        return fkcallingsearchspace_cntdpntransform;
    }


    /**
     * Setter method for property "fkcallingsearchspace_cntdpntransform".
     *
     * @param fkcallingsearchspace_cntdpntransform value to be assigned to property
     *            "fkcallingsearchspace_cntdpntransform".
     */
    public void setFkcallingsearchspace_cntdpntransform(final String fkcallingsearchspace_cntdpntransform) {
        this.fkcallingsearchspace_cntdpntransform = fkcallingsearchspace_cntdpntransform;
    }


    /**
     * Getter method for property "usedpconnectedpartytransformationcss".
     *
     * @return property value of usedpconnectedpartytransformationcss
     */
    public final String getUsedpconnectedpartytransformationcss() {
        return usedpconnectedpartytransformationcss;
    }


    /**
     * Setter method for property "usedpconnectedpartytransformationcss".
     *
     * @param usedpconnectedpartytransformationcss value to be assigned to property
     *            "usedpconnectedpartytransformationcss".
     */
    public void setUsedpconnectedpartytransformationcss(final String usedpconnectedpartytransformationcss) {
        this.usedpconnectedpartytransformationcss = usedpconnectedpartytransformationcss;
    }


    public void setFksipnormalizationscript(final String fksipnormalizationscript) {
        this.fksipnormalizationscript = fksipnormalizationscript;
    }


    public String getFksipnormalizationscript() {
        return fksipnormalizationscript;
    }


    public void setScriptparameters(final String scriptparameters) {
        // Kept as one string; its row count is tracked separately in scriptparameterrows.
        this.scriptparameters = scriptparameters;
    }


    public String getScriptparameters() {
        return scriptparameters;
    }


    public void setIsscripttraceenabled(final String isscripttraceenabled) {
        this.isscripttraceenabled = isscripttraceenabled;
    }


    public String getIsscripttraceenabled() {
        return isscripttraceenabled;
    }


    /**
     * Row count as text, default "0". It should stay consistent with scriptparameters.
     */
    public String getScriptparameterrows() {
        return scriptparameterrows;
    }


    public void setScriptparameterrows(final String scriptparameterrows) {
        this.scriptparameterrows = scriptparameterrows;
    }


    public String getTksiptrunkcalllegsecurity() {
        return tksiptrunkcalllegsecurity;
    }


    public void setTksiptrunkcalllegsecurity(final String tksiptrunkcalllegsecurity) {
        this.tksiptrunkcalllegsecurity = tksiptrunkcalllegsecurity;
    }


    public String getFkimsservicecontrolprofile() {
        // Not cleared by reset.
        return fkimsservicecontrolprofile;
    }


    public void setFkimsservicecontrolprofile(final String fkimsservicecontrolprofile) {
        this.fkimsservicecontrolprofile = fkimsservicecontrolprofile;
    }


    public void setService(final String service) {
        this.service = service;
    }


    public String getService() {
        return service;
    }


    public void setParameterlabel(final String parameterlabel) {
        this.parameterlabel = parameterlabel;
    }


    public String getParameterlabel() {
        return parameterlabel;
    }


    public void setOriginatingparametervalue(final String originatingparametervalue) {
        this.originatingparametervalue = originatingparametervalue;
    }


    public String getOriginatingparametervalue() {
        return originatingparametervalue;
    }


    public void setTerminatingparametervalue(final String terminatingparametervalue) {
        this.terminatingparametervalue = terminatingparametervalue;
    }


    public String getTerminatingparametervalue() {
        return terminatingparametervalue;
    }


    public void setOutbounduriroutinginstructions(final String outbounduriroutinginstructions) {
        this.outbounduriroutinginstructions = outbounduriroutinginstructions;
    }


    public String getOutbounduriroutinginstructions() {
        return outbounduriroutinginstructions;
    }


    public void setRequesturidomainname(final String requesturidomainname) {
        this.requesturidomainname = requesturidomainname;
    }


    public String getRequesturidomainname() {
        return requesturidomainname;
    }


    public void setUsecalleridcallernameinurioutgoingrequest(final String _input) {
        this.usecalleridcallernameinurioutgoingrequest = _input;
    }


    public String getUsecalleridcallernameinurioutgoingrequest() {
        return usecalleridcallernameinurioutgoingrequest;
    }


    /**
     * @return the enablegatewayrecordingqsig
     */
    public String getEnablegatewayrecordingqsig() {
        return enablegatewayrecordingqsig;
    }


    /**
     * @param enablegatewayrecordingqsig the enablegatewayrecordingqsig to set
     */
    public void setEnablegatewayrecordingqsig(final String enablegatewayrecordingqsig) {
        this.enablegatewayrecordingqsig = enablegatewayrecordingqsig;
    }


    /**
     * @return the tkstatus_builtinbridge
     */
    public String getTkstatus_builtinbridge() {
        // Default "0"; not cleared by reset.
        return tkstatus_builtinbridge;
    }


    /**
     * @param tkstatus_builtinbridge the tkstatus_builtinbridge to set
     */
    public void setTkstatus_builtinbridge(final String tkstatus_builtinbridge) {
        this.tkstatus_builtinbridge = tkstatus_builtinbridge;
    }


    /**
     * @return the recordingr
     */
    public String getRecordingr() {
        // Default "0". getRecordingr is on IGNORE_LIST, so populate and update skip this field.
        return recordingr;
    }


    /**
     * @param recordingr the recordingr to set
     */
    public void setRecordingr(final String recordingr) {
        this.recordingr = recordingr;
    }


    public String getTkmodel() {
        // On the update ignore list and not touched by reset.
        return tkmodel;
    }


    public void setTkmodel(String tkmodel) {
        this.tkmodel = tkmodel;
    }


    /**
     * @return the isAnonymous
     */
    public String getIsAnonymous() {
        return isAnonymous;
    }


    /**
     * @param _input the isAnonymous to set
     */
    public void setIsAnonymous(String _input) {
        this.isAnonymous = _input;
    }


    /**
     * @return the useorigcallingpartypresondivert
     */
    public String getUseorigcallingpartypresondivert() {
        // Reads "false" after construction because reset overrides the "null" text set in the
        // declaration.
        return useorigcallingpartypresondivert;
    }


    /**
     * @param _input the useorigcallingpartypresondivert to set
     */
    public void setUseorigcallingpartypresondivert(String _input) {
        this.useorigcallingpartypresondivert = _input;
    }

}

/*
 * Holds the editable settings of one phone device record for a form whose reset takes a Struts
 * ActionMapping and request. Almost every setting is a String; a few are booleans, ints or lists,
 * and each has a plain getter and setter. reset returns most fields to null, false, 0 or fixed
 * defaults such as "false", "1720" and "2", and it empties the updateIgnoreList inherited from
 * BaseItemForm. The class keeps two separate skip lists: the static IGNORE_LIST of getter names,
 * which every instance shares, and the per-instance list of field names that getUpdateIgnoreList
 * rebuilds on each call. getNamePrefix is the one accessor that combines several fields: it reads
 * alteredname, productprefix and isActive to decide between "BAT" and the stored namePrefix.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.utilities.SecureField;
import com.cisco.ccm.dbl.TypeTables.TypeDNDOption;
import com.cisco.ccm.dbl.TypeTables.TypePhonePersonalization;
import com.cisco.ccm.dbl.TypeTables.TypePhoneServiceDisplay;
import com.cisco.ccm.dbl.TypeTables.TypeStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Takes pkid and updateIgnoreList from BaseItemForm, and reset clears both of them along with this
 * class's own fields.
 */
public class PhoneForm extends BaseItemForm
{
    /**
     * Filled once in the static block and then wrapped as unmodifiable, so every instance returns
     * this same list object from getIgnoreList, and any add or remove on it throws
     * UnsupportedOperationException.
     */
    private static final List IGNORE_LIST;

    private String macaddress;
    private String description;
    private String fkenduser;
    private String fkendusername;
    private String fkdevicepool;
    private String fkcallingsearchspace;
    private String fkcallingsearchspace_aar;
    private String fkmediaresourcelist;
    private String userholdmohaudiosourceid;
    private String networkholdmohaudiosourceid;
    private String fklocation;
    /**
     * A new form starts with "1", but reset stores null here. After a reset the locale therefore
     * stays null until a setter or the request supplies a value.
     */
    private String tkuserlocale = "1";
    private String tkcountry;
    private String tkstatus_builtinbridge;
    /**
     * Starts at "2", and reset writes the same "2" back, so this field keeps a value where most
     * other fields become null.
     */
    private String tkstatus_callinfoprivate = "2";
    /**
     * Kept as text, not parsed. reset writes "1720" back, so after a reset the port reads "1720"
     * until something sets it.
     */
    private String signalingport = "1720";
    /**
     * Null in a freshly built form but "false" after reset. retryvideocallasaudio, ignorepi and
     * activecap below follow the same pattern, so code that checks for null sees different results
     * before and after the first reset.
     */
    private String usedevicepoolcgpntransformcss;
    private String retryvideocallasaudio;
    private String ignorepi;
    private String fkcommondeviceconfig;
    private String tkstatus_devicemobilitymode;
    private String fkaarneighborhood;
    /**
     * Holds the TypeStatus.STATUS_DEFAULT constant converted to text, and reset reassigns that
     * same constant, so the initial value and the value after reset match.
     */
    private String tkstatus_usetrustedrelaypoint = String.valueOf(TypeStatus.STATUS_DEFAULT);
    private String activecap;
    private String fkphonetemplate;
    private String fksoftkeytemplate;
    private String specialloadinformation;
    private String tkstatus_audiblealertingidle;
    private String tkstatus_audiblealertingbusy;
    private String module1;
    private String module2;
    private String module3;
    private String module1load;
    private String module2load;
    private String module3load;
    private String module1pkid;
    private String module2pkid;
    private String module3pkid;
    private String directoryservicesurl1;
    private String directoryservicesurl2;
    private String voicemailurl1;
    private String voicemailurl2;
    private String authenticationurl;
    private String proxyurl;
    private String idleurl;
    private String idletimeout;
    private String telecasterpkid;
    /**
     * Paired with oldallowhotelingflag below, and ikdevice_defaultprofile is paired with
     * oldikdevice_defaultprofile in the same way. No code here copies a current value into its old
     * twin; reset clears all four together, so whoever loads the record must fill both of each
     * pair.
     */
    private boolean allowhotelingflag;
    private boolean oldallowhotelingflag;
    private String ikdevice_defaultprofile;
    private String oldikdevice_defaultprofile;
    /**
     * Typed as List, so setDeviceprofilelist accepts any List implementation. reset sets it to
     * null rather than emptying it.
     */
    private List deviceprofilelist;
    private String logintime;
    private String logintimedisplay;
    private String logouttimedisplay;
    private String logindurationdisplay;
    private String fkmlppdomain;
    private String tkstatus_mlppindicationstatus;
    private String tkpreemption;
    private String h323pkid;
    private String calleriddn;
    private String tkcallingpartyselection;
    private String tkpresentationbit;
    private String displayie;
    /**
     * These three primitive flags default to false, and reset sets them back to false.
     */
    private boolean numberie;
    private boolean acceptinboundrdnis;
    private boolean mtprequired;
    private String unknown;
    private String tkmodel;
    /**
     * reset sets it to null, so readers of getTkmodellist must handle null as well as an empty
     * list.
     */
    private ArrayList tkmodellist;
    private String tkproduct;
    /**
     * Explicitly null at start, and reset nulls it again along with tkproduct.
     */
    private String tkproduct_base = null;
    private String tkdevicesecuritymode;
    /**
     * The only boolean here that starts true, and reset restores true, so a form that never
     * receives this setting reports h323farend as enabled.
     */
    private boolean h323farend = true;
    /**
     * productports and productmodules are ints, so they fall to 0 rather than null both when the
     * form is built and after reset.
     */
    private int productports;
    private int productmodules;
    private String productdnformat;
    private String productdnstring;
    private String name;
    /**
     * Read by getNamePrefix: a value starting with "BAT" can make that getter return "BAT" instead
     * of namePrefix. reset nulls it, which switches that path off.
     */
    private String alteredname;
    /**
     * Protected rather than private, so subclasses can change it without going through setXml.
     * reset does not touch it, so it keeps its last value when the instance is reused.
     */
    protected String xml;
    /**
     * Starts as the empty string rather than null, and reset leaves it alone, so a reused form
     * keeps the earlier instance name.
     */
    private String instanceName = "";

    /**
     * Of the list fields in this group, reset nulls only associateddn; associatedSURL,
     * associatedSD, associatedBLFSD, orderedlist, unassignedlist and reorderinglist keep whatever
     * was last set.
     */
    private ArrayList associateddn;
    /**
     * reset does not touch this field.
     */
    private ArrayList associatedSURL;
    private ArrayList associatedSD;
    private ArrayList associatedBLFSD;
    private ArrayList orderedlist;
    private ArrayList unassignedlist;
    private List reorderinglist;
    private String fkmgcp;
    private String slot;
    private String subunit;
    private String port;
    /**
     * The stored prefix, which getNamePrefix can override with "BAT" depending on alteredname,
     * productprefix and isActive.
     */
    private String namePrefix;
    private String tkCertificateOperation;
    private String tkCertificateStatus;
    private String authenticationString;
    private String upgradeFinishYYYY;
    private String upgradeFinishMM;
    private String upgradeFinishDD;
    private String upgradeFinishHH;
    /**
     * Starts as "none", and reset restores "none" rather than null.
     */
    private String deviceprofiletype = "none";
    /**
     * The three show* display flags default to false, true and true. reset does not assign any of
     * them, so values set on one use carry over when the instance is reused.
     */
    private boolean showServiceUrlInRelatedLinks = false;
    private boolean showCopyToRDPInRelatedLinks = true;
    private boolean showRDPInDependencyRecords = true;
    private String tkPacketCaptureMode;
    private String packetCaptureDuration;
    private String fkMatrix_Presence;
    private String fkDialRules;
    private String fkSecurityProfile;
    private String fkCallingSearchSpace_Reroute;
    private String fkCallingSearchSpace_Refer;
    private String unattended_Port;
    private String requireDTMFReception;
    private String fkSIPProfile;

    private String tkDeviceProtocol;

    private String rfc2833Disabled;
    /**
     * digestuserin and tksipcodec_mtppreferredorigcodec are explicitly null, and reset nulls them
     * again.
     */
    private String digestuserin = null;
    private String tksipcodec_mtppreferredorigcodec = null;
    private String fkdevice_gatekeeper;
    private String e164;
    private String zone;
    private String technologyprefix;
    private String tkAuthenticationMode;
    private String sshuserid;
    private String sshpassword;
    private String fkCallingSearchSpace_Restrict;

    private boolean isBulkPhoneTemplate = false;
    /**
     * A Boolean wrapper, so it is null in a new form; reset stores Boolean.FALSE. enablefollowme
     * and disableappdialrules below work the same way.
     */
    private Boolean allowCTIControlFlag;
    private String fkcommonphoneconfig;

    /**
     * reset writes false here; no code in this class sets it to true, so that is left to its
     * callers.
     */
    private boolean hasListChanged = false;
    private int basebuttons;
    private int maxbuttons;
    private String buttonassoc;
    /**
     * Not assigned by reset, so the last index survives reuse of the instance.
     */
    private int lastindex;
    private String publickey;
    private String tkkeyauthority;
    /**
     * getSymmetricKeyDatabase and getSymmetricKeyRandom are on IGNORE_LIST, while
     * getSymmetricKeyLength is not; reset nulls all three fields.
     */
    private String symmetricKeyDatabase;
    private String symmetricKeyLength;
    private String symmetricKeyRandom;
    /**
     * A text flag, "false" both when built and after reset.
     */
    private String srtpallowed = "false";
    private String fkdevice_wsm;
    private String cnumber;
    private Boolean enablefollowme;
    private Boolean disableappdialrules;
    private int productSpecificCount = 0;
    private String tkkeysize = null;
    private String savedSSHPassword;
    private String remoteDevice = "false";
    /**
     * The field name starts with a capital letter, but the accessors are getHlog and setHlog, so
     * JavaBeans introspection sees the property as "hlog". reset sets it to "false".
     */
    private String Hlog = "false";
    /**
     * Not assigned by reset, so the value stored through setOldFkSecurityProfile remains after
     * reuse, while fkSecurityProfile itself is nulled.
     */
    private String oldFkSecurityProfile;
    /**
     * Holds the TypeDNDOption.DND_OPTION_RINGER_OFF constant as text, and reset restores that same
     * constant.
     */
    private String tkdndoption = String.valueOf(TypeDNDOption.DND_OPTION_RINGER_OFF);
    private String dndstatus = "false";
    /**
     * Not assigned by reset, unlike the other do-not-disturb fields beside it.
     */
    private String tkringsetting_dnd = null;
    /**
     * A query condition kept as text. reset writes this exact text back, replacing any value given
     * to setDndOptionWhereStr, and its getter is on IGNORE_LIST.
     */
    private String dndOptionWhereStr = " enum in (select enum from TypeDNDOption) ";
    /**
     * The getters of all four emd_* fields are on IGNORE_LIST, and reset does not assign any of
     * these fields.
     */
    private String emd_fkenduser = null;
    private String emd_fkendusername = null;
    private String emd_fkdevice_currentloginprofile = null;
    private String emd_fkdevice_currentloginprofilename = null;
    private String tkoutboundcallrollover = "0";
    /**
     * Not assigned by reset, so it keeps its value across reuse of the instance.
     */
    private String fkenduser_mobility = null;
    private String tkphonepersonalization = String.valueOf(
            TypePhonePersonalization.PHONEPERSONALIZATION_DEFAULT);
    private String tkstatus_joinacrosslines;
    private String tkbarge;
    /**
     * Not assigned by reset, unlike the other calling search space fields, which reset nulls.
     */
    private String fkCallingSearchSpace_CgpnTransform = null;

    private String ikdevice_primaryphone = null; // primary IKDevice

    /**
     * Declared as ArrayList while its getter and setter use List; setAdjunctlist casts its
     * argument to ArrayList to store it.
     */
    private ArrayList adjunctlist;
    private String adjunctWhereClause;
    /**
     * getNamePrefix reads isActive, so changing it changes that getter's result for names starting
     * with "BAT". isActiveOrig is a separate flag whose getter is on IGNORE_LIST, and reset sets
     * both to false.
     */
    private boolean isActive = false;
    private boolean isActiveOrig = false;
    private String tkstatus_alwaysuseprimeline;
    private String tkstatus_alwaysuseprimelineforvm;

    /**
     * A count kept as the text "0". reset does not assign it, so a reused form keeps the previous
     * count.
     */
    private String numSpeeddialButtons = "0";

    private String tkphoneservicedisplay = String.valueOf(
            TypePhoneServiceDisplay.PHONE_SERVICE_DISPLAY_DEFAULT);

    private String fkmobilesmartclientprofile;
    private String cumcEnabled = "false";
    @SecureField
    private boolean isProtected = false;
    private String hotlinedevice = "false";
    private String fkgeolocation = null;
    private String remoteclusterid = null;

    /**
     * The getter is on IGNORE_LIST, and the field name also appears in getUpdateIgnoreList, so
     * both skip lists cover it.
     */
    private String sidecarssupportfirmwares = null;
    private String fkfeaturecontrolpolicy = null;
    /**
     * getNamePrefix requires this to be non-null and non-empty before it will return "BAT". reset
     * nulls it, and its getter is on IGNORE_LIST.
     */
    private String productprefix = null;

    /**
     * Not assigned by reset, so it keeps its value across reuse of the instance.
     */
    private String fkbatphonetemplate = null;

    /**
     * reset nulls all six secure URL fields.
     */
    private String secureauthenticationurl = null;
    private String securedirectoryurl = null;
    private String secureidleurl = null;
    private String secureinformationurl = null;
    private String securemessageurl = null;
    private String secureservicesurl = null;
    /**
     * Appears on both skip lists: the getter on IGNORE_LIST and the field name in
     * getUpdateIgnoreList. Its setter returns the stored value instead of void.
     */
    private String isdualmode = null;

    /**
     * Starts as the empty string, and reset restores "" rather than null, so readers never see
     * null here unless setXmlSavedPassword stores it.
     */
    private String xmlSavedPassword = "";


    private String tkdevicetrustmode = null;
    private String trustmodeconfigurable = "false";
    /**
     * Starts as "true", reset does not touch it, and its getter is on IGNORE_LIST.
     */
    private String copyallowed = "true";

    static {
        // Getter names skipped by the generic property handling
        ArrayList aList = new ArrayList();
        // Entries are getter method names, including the get prefix, not field names; that is the
        // opposite convention from getUpdateIgnoreList.
        aList.add("getProductSpecific");
        aList.add("getSymmetricKeyDatabase");
        aList.add("getSymmetricKeyRandom");
        aList.add("getDndOptionWhereStr");
        aList.add("getEmd_fkenduser");
        aList.add("getEmd_fkendusername");
        aList.add("getEmd_fkdevice_currentloginprofile");
        aList.add("getEmd_fkdevice_currentloginprofilename");
        aList.add("getRemoteclusterid");
        aList.add("getSidecarssupportfirmwares");
        aList.add("getIsdualmode");
        aList.add("getProductprefix");
        aList.add("getIsActiveOrig");
        aList.add("getTrustmodeconfigurable");
        aList.add("getCopyallowed");
        // aList is a local variable, so once it is wrapped here nothing else holds a reference
        // that could change the contents after class initialisation.
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    /**
     * Restores most fields so the same object can be filled again. Fields it does not assign keep
     * their last values: xml, instanceName, associatedSURL, associatedSD, associatedBLFSD,
     * orderedlist, unassignedlist, reorderinglist, lastindex, the three show* flags, the four
     * emd_* fields, oldFkSecurityProfile, tkringsetting_dnd, fkenduser_mobility,
     * fkCallingSearchSpace_CgpnTransform, numSpeeddialButtons, fkbatphonetemplate and copyallowed.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request)
    {
        this.macaddress = null;
        this.description = null;
        this.fkenduser = null;
        this.fkendusername = null;
        this.fkdevicepool = null;
        this.fkcallingsearchspace = null;
        this.fkcallingsearchspace_aar = null;
        this.fkmediaresourcelist = null;
        this.userholdmohaudiosourceid = null;
        this.networkholdmohaudiosourceid = null;
        this.fklocation = null;
        // Null, not the "1" that a freshly built form starts with.
        this.tkuserlocale = null;
        this.tkcountry = null;
        this.tkstatus_builtinbridge = null;
        this.tkstatus_callinfoprivate = "2";
        this.fkphonetemplate = null;
        this.fksoftkeytemplate = null;
        this.module1 = null;
        this.module2 = null;
        this.module3 = null;
        this.specialloadinformation = null;
        this.module1load = null;
        this.module2load = null;
        this.module3load = null;
        this.module1pkid = null;
        this.module2pkid = null;
        this.module3pkid = null;
        this.directoryservicesurl1 = null;
        this.directoryservicesurl2 = null;
        this.voicemailurl1 = null;
        this.voicemailurl2 = null;
        this.authenticationurl = null;
        this.proxyurl = null;
        this.idleurl = null;
        this.telecasterpkid = null;
        this.idletimeout = null;
        this.allowhotelingflag = false;
        this.oldallowhotelingflag = false;
        this.ikdevice_defaultprofile = null;
        this.oldikdevice_defaultprofile = null;
        this.deviceprofilelist = null;
        this.logintimedisplay = null;
        this.logindurationdisplay = null;
        this.logintime = null;
        this.logouttimedisplay = null;
        this.fkmlppdomain = null;
        this.tkstatus_mlppindicationstatus = null;
        this.tkpreemption = null;
        this.unknown = null;
        this.tkmodel = null;
        this.tkmodellist = null;
        this.tkproduct = null;
        this.tkproduct_base = null;
        this.tkdevicesecuritymode = null;
        this.signalingport = "1720";
        this.retryvideocallasaudio = "false";
        this.ignorepi = "false";
        this.fkcommondeviceconfig = null;
        this.activecap = "false";
        this.h323farend = true;
        this.productports = 0;
        this.productmodules = 0;
        this.productdnformat = null;
        this.productdnstring = null;
        this.name = null;
        this.alteredname = null;
        this.calleriddn = null;
        this.tkcallingpartyselection = null;
        this.tkpresentationbit = null;
        this.displayie = "false";
        this.numberie = false;
        this.acceptinboundrdnis = false;
        this.mtprequired = false;
        // Inherited from BaseItemForm and cleared here with this class's own identifiers.
        this.pkid = null;
        this.h323pkid = null;
        this.associateddn = null;
        this.authenticationString = null;
        this.tkCertificateOperation = null;
        this.tkCertificateStatus = null;
        this.upgradeFinishYYYY = null;
        this.upgradeFinishMM = null;
        this.upgradeFinishDD = null;
        this.upgradeFinishHH = null;
        this.tkstatus_devicemobilitymode = null;
        this.fkaarneighborhood = null;
        // The same constant the field initialiser uses, so a reset form and a new form agree on
        // this value.
        tkstatus_usetrustedrelaypoint = String.valueOf(TypeStatus.STATUS_DEFAULT);
        this.usedevicepoolcgpntransformcss = "false";
        this.fkmgcp = null;
        this.slot = null;
        this.subunit = null;
        this.port = null;
        this.namePrefix = null;
        this.deviceprofiletype = "none";
        this.tkPacketCaptureMode = null;
        this.packetCaptureDuration = null;
        this.fkMatrix_Presence = null;
        this.fkDialRules = null;
        this.fkSecurityProfile = null;
        this.fkCallingSearchSpace_Reroute = null;
        this.fkCallingSearchSpace_Refer = null;
        this.unattended_Port = "false";
        this.requireDTMFReception = "false";
        this.fkSIPProfile = null;
        this.tkDeviceProtocol = null;

        this.rfc2833Disabled = "false";
        this.digestuserin = null;
        this.tksipcodec_mtppreferredorigcodec = null;
        this.fkdevice_gatekeeper = null;
        this.e164 = null;
        this.zone = null;
        this.technologyprefix = null;
        this.sshuserid = null;
        this.sshpassword = null;
        this.fkCallingSearchSpace_Restrict = null;

        this.isBulkPhoneTemplate = false;
        // Boolean.FALSE rather than null, so after reset getAllowCTIControlFlag can be unboxed
        // without a null check until a setter stores null. enablefollowme and disableappdialrules
        // below are treated the same way.
        this.allowCTIControlFlag = Boolean.FALSE;
        this.fkcommonphoneconfig = null;

        this.hasListChanged = false;
        this.basebuttons = 0;
        this.maxbuttons = 0;
        this.buttonassoc = null;
        this.publickey = null;
        this.tkkeyauthority = null;
        this.symmetricKeyLength = null;
        this.symmetricKeyDatabase = null;
        this.symmetricKeyRandom = null;
        this.fkdevice_wsm = null;
        this.cnumber = null;
        this.enablefollowme = Boolean.FALSE;
        this.srtpallowed = "false";
        this.productSpecificCount = 0;
        this.disableappdialrules = Boolean.FALSE;
        // Empties the inherited list. getUpdateIgnoreList refills it on demand, so a form that has
        // been reset but never asked for that list holds no entries.
        this.updateIgnoreList.clear();
        this.tkAuthenticationMode = null;
        this.tkkeysize = null;

        this.savedSSHPassword = null;

        this.remoteDevice = "false";
        this.Hlog = "false";
        this.tkdndoption = String.valueOf(TypeDNDOption.DND_OPTION_RINGER_OFF);
        this.dndstatus = "false";
        // Puts back the default query condition in case setDndOptionWhereStr replaced it during
        // the previous use.
        this.dndOptionWhereStr = " enum in (select enum from TypeDNDOption) ";
        this.tkoutboundcallrollover = "0";
        this.tkphonepersonalization = String.valueOf(
                TypePhonePersonalization.PHONEPERSONALIZATION_DEFAULT);
        this.tkstatus_joinacrosslines = null;
        this.tkbarge = null;
        this.tkstatus_audiblealertingbusy = null;
        this.tkstatus_audiblealertingidle = null;
        this.tkstatus_alwaysuseprimeline = null;
        this.tkstatus_alwaysuseprimelineforvm = null;
        this.ikdevice_primaryphone = null;
        this.adjunctlist = null;
        this.adjunctWhereClause = null;
        isActive = false;
        isActiveOrig = false;
        this.tkphoneservicedisplay = String.valueOf(
                TypePhoneServiceDisplay.PHONE_SERVICE_DISPLAY_DEFAULT);
        this.fkmobilesmartclientprofile = null;
        this.cumcEnabled = "false";
        this.isProtected = false;
        this.hotlinedevice = "false";
        this.fkgeolocation = null;
        this.remoteclusterid = null;
        this.secureauthenticationurl = null;
        this.securedirectoryurl = null;
        this.secureidleurl = null;
        this.secureinformationurl = null;

        this.securemessageurl = null;
        this.secureservicesurl = null;

        this.sidecarssupportfirmwares = null;
        this.isdualmode = null;
        this.fkfeaturecontrolpolicy = null;
        this.productprefix = null;

        // The empty string, matching the field initialiser, rather than null.
        this.xmlSavedPassword = "";

        this.tkdevicetrustmode = null;
        this.trustmodeconfigurable = "false";
    }

    /**
     * Clears and refills the inherited updateIgnoreList on every call, so repeated calls give the
     * same five field names with no duplicates. The list object returned is the field itself, so a
     * reference taken earlier also shows the refilled contents, and entries added by other code
     * are dropped at the next call.
     */
    public List getUpdateIgnoreList()
    {
        updateIgnoreList.clear();
        updateIgnoreList.add("tkmodel");
        updateIgnoreList.add("fkdevice_dualmode");
        updateIgnoreList.add("sidecarssupportfirmwares");
        updateIgnoreList.add("isdualmode");
        updateIgnoreList.add("tkdevicesecuritymode");
        return updateIgnoreList;
    }

    public String getMacaddress()
    {
        return this.macaddress;
    }

    public void setMacaddress(String _input)
    {
        this.macaddress = _input;
    }

    public String getDescription()
    {
        return this.description;
    }

    public void setDescription(String _input)
    {
        this.description = _input;
    }

    public String getFkenduser()
    {
        return this.fkenduser;
    }

    public void setFkenduser(String _input)
    {
        this.fkenduser = _input;
    }

    public String getFkendusername()
    {
        return this.fkendusername;
    }

    public void setFkendusername(String _input)
    {
        this.fkendusername = _input;
    }

    public String getFkdevicepool()
    {
        return this.fkdevicepool;
    }

    public void setFkdevicepool(String _input)
    {
        this.fkdevicepool = _input;
    }

    public String getFkcallingsearchspace()
    {
        return this.fkcallingsearchspace;
    }

    public void setFkcallingsearchspace(String _input)
    {
        this.fkcallingsearchspace = _input;
    }

    public String getFkcallingsearchspace_aar()
    {
        return this.fkcallingsearchspace_aar;
    }

    public void setFkcallingsearchspace_aar(String _input)
    {
        this.fkcallingsearchspace_aar = _input;
    }

    public String getFkmediaresourcelist()
    {
        return this.fkmediaresourcelist;
    }

    public void setFkmediaresourcelist(String _input)
    {
        this.fkmediaresourcelist = _input;
    }

    public String getUserholdmohaudiosourceid()
    {
        return this.userholdmohaudiosourceid;
    }

    public void setUserholdmohaudiosourceid(String _input)
    {
        this.userholdmohaudiosourceid = _input;
    }

    public String getNetworkholdmohaudiosourceid()
    {
        return this.networkholdmohaudiosourceid;
    }

    public void setNetworkholdmohaudiosourceid(String _input)
    {
        this.networkholdmohaudiosourceid = _input;
    }

    public String getFklocation()
    {
        return this.fklocation;
    }

    public void setFklocation(String _input)
    {
        this.fklocation = _input;
    }

    /**
     * Returns "1" on a new form but null after reset unless set again.
     */
    public String getTkuserlocale()
    {
        return this.tkuserlocale;
    }

    public void setTkuserlocale(String _input)
    {
        this.tkuserlocale = _input;
    }

    public String getTkcountry()
    {
        return this.tkcountry;
    }

    public void setTkcountry(String _input)
    {
        this.tkcountry = _input;
    }

    public String getTkstatus_builtinbridge()
    {
        return this.tkstatus_builtinbridge;
    }

    public void setTkstatus_builtinbridge(String _input)
    {
        this.tkstatus_builtinbridge = _input;
    }

    public String getTkstatus_callinfoprivate()
    {
        return this.tkstatus_callinfoprivate;
    }

    public void setTkstatus_callinfoprivate(String _input)
    {
        this.tkstatus_callinfoprivate = _input;
    }

    public String getFkphonetemplate()
    {
        return this.fkphonetemplate;
    }

    public void setFkphonetemplate(String _input)
    {
        this.fkphonetemplate = _input;
    }

    public String getFksoftkeytemplate()
    {
        return this.fksoftkeytemplate;
    }

    public void setFksoftkeytemplate(String _input)
    {
        this.fksoftkeytemplate = _input;
    }

    public String getModule1()
    {
        return this.module1;
    }

    public void setModule1(String _input)
    {
        this.module1 = _input;
    }

    public String getModule2()
    {
        return this.module2;
    }

    public void setModule2(String _input)
    {
        this.module2 = _input;
    }

    public String getModule3()
    {
        return this.module3;
    }

    public void setModule3(String _input)
    {
        this.module3 = _input;
    }

    public String getSpecialloadinformation()
    {
        return this.specialloadinformation;
    }

    public void setSpecialloadinformation(String _input)
    {
        this.specialloadinformation = _input;
    }

    public String getModule1load()
    {
        return this.module1load;
    }

    public void setModule1load(String _input)
    {
        this.module1load = _input;
    }

    public String getModule2load()
    {
        return this.module2load;
    }

    public void setModule2load(String _input)
    {
        this.module2load = _input;
    }

    public String getModule3load()
    {
        return this.module3load;
    }

    public void setModule3load(String _input)
    {
        this.module3load = _input;
    }

    public String getModule1pkid()
    {
        return this.module1pkid;
    }

    public void setModule1pkid(String _input)
    {
        this.module1pkid = _input;
    }

    public String getModule2pkid()
    {
        return this.module2pkid;
    }

    public void setModule2pkid(String _input)
    {
        this.module2pkid = _input;
    }

    public String getModule3pkid()
    {
        return this.module3pkid;
    }

    public void setModule3pkid(String _input)
    {
        this.module3pkid = _input;
    }

    public String getDirectoryservicesurl1()
    {
        return this.directoryservicesurl1;
    }

    public void setDirectoryservicesurl1(String _input)
    {
        this.directoryservicesurl1 = _input;
    }

    public String getDirectoryservicesurl2()
    {
        return this.directoryservicesurl2;
    }

    public void setDirectoryservicesurl2(String _input)
    {
        this.directoryservicesurl2 = _input;
    }

    public String getVoicemailurl1()
    {
        return this.voicemailurl1;
    }

    public void setVoicemailurl1(String _input)
    {
        this.voicemailurl1 = _input;
    }

    public String getVoicemailurl2()
    {
        return this.voicemailurl2;
    }

    public void setVoicemailurl2(String _input)
    {
        this.voicemailurl2 = _input;
    }

    public String getAuthenticationurl()
    {
        return this.authenticationurl;
    }

    public void setAuthenticationurl(String _input)
    {
        this.authenticationurl = _input;
    }

    public String getProxyurl()
    {
        return this.proxyurl;
    }

    public void setProxyurl(String _input)
    {
        this.proxyurl = _input;
    }

    public String getIdleurl()
    {
        return this.idleurl;
    }

    public void setIdleurl(String _input)
    {
        this.idleurl = _input;
    }

    public String getIdletimeout()
    {
        return this.idletimeout;
    }

    public void setIdletimeout(String _input)
    {
        this.idletimeout = _input;
    }

    public boolean isAllowhotelingflag()
    {
        return this.allowhotelingflag;
    }

    public void setAllowhotelingflag(boolean _input)
    {
        this.allowhotelingflag = _input;
    }

    public String getIkdevice_defaultprofile()
    {
        return this.ikdevice_defaultprofile;
    }

    public void setIkdevice_defaultprofile(String _input)
    {
        this.ikdevice_defaultprofile = _input;
    }

    public List getDeviceprofilelist()
    {
        return this.deviceprofilelist;
    }

    /**
     * Stores the caller's list object itself, so later changes made through either reference are
     * shared.
     */
    public void setDeviceprofilelist(List _input)
    {
        this.deviceprofilelist = _input;
    }

    public String getFkmlppdomain()
    {
        return this.fkmlppdomain;
    }

    public void setFkmlppdomain(String _input)
    {
        this.fkmlppdomain = _input;
    }

    public String getTkstatus_mlppindicationstatus()
    {
        return this.tkstatus_mlppindicationstatus;
    }

    public void setTkstatus_mlppindicationstatus(String _input)
    {
        this.tkstatus_mlppindicationstatus = _input;
    }

    public String getTkpreemption()
    {
        return this.tkpreemption;
    }

    public void setTkpreemption(String _input)
    {
        this.tkpreemption = _input;
    }

    public String getUnknown()
    {
        return this.unknown;
    }

    public void setUnknown(String _input)
    {
        this.unknown = _input;
    }

    /**
     * tkmodel is one of the field names that getUpdateIgnoreList returns.
     */
    public String getTkmodel()
    {
        return this.tkmodel;
    }

    public void setTkmodel(String _input)
    {
        this.tkmodel = _input;
    }

    public ArrayList getTkmodellist()
    {
        return this.tkmodellist;
    }

    public void setTkmodellist(ArrayList _input)
    {
        this.tkmodellist = _input;
    }

    public String getTkproduct()
    {
        return this.tkproduct;
    }

    public void setTkproduct(String _input)
    {
        this.tkproduct = _input;
    }

    public String getTkproduct_base()
    {
        return this.tkproduct_base;
    }

    public void setTkproduct_base(String _input)
    {
        this.tkproduct_base = _input;
    }

    /**
     * tkdevicesecuritymode is also one of the field names that getUpdateIgnoreList returns.
     */
    public String getTkdevicesecuritymode()
    {
        return this.tkdevicesecuritymode;
    }

    public void setTkdevicesecuritymode(String _input)
    {
        this.tkdevicesecuritymode = _input;
    }

    /**
     * Returned as text; nothing in this class checks that it holds a number.
     */
    public String getSignalingport()
    {
        return this.signalingport;
    }

    public void setSignalingport(String _input)
    {
        this.signalingport = _input;
    }

    /**
     * Declared final, like the other final accessors in this class, so subclasses cannot override
     * it.
     */
    public final String getRetryvideocallasaudio()
    {
        return this.retryvideocallasaudio;
    }

    public final void setRetryvideocallasaudio(String _input)
    {
        this.retryvideocallasaudio = _input;
    }

    public boolean isH323farend()
    {
        return this.h323farend;
    }

    public void setH323farend(boolean _input)
    {
        this.h323farend = _input;
    }

    /**
     * The same "device" for every instance, whatever the field values.
     */
    public String getPrimaryTable()
    {
        return "device";
    }

    /**
     * Returns the shared static list itself, not a copy; because it is unmodifiable, callers can
     * read it but not change it.
     */
    public List getIgnoreList()
    {
        return IGNORE_LIST;
    }

    /**
     * Returns null for every instance; no field affects the result.
     */
    public String getProcedure()
    {
        return null;
    }

    public int getProductports()
    {
        return this.productports;
    }

    public void setProductports(int _input)
    {
        this.productports = _input;
    }

    public int getProductmodules()
    {
        return this.productmodules;
    }

    public void setProductmodules(int _input)
    {
        this.productmodules = _input;
    }

    public String getProductdnformat()
    {
        return this.productdnformat;
    }

    public void setProductdnformat(String _input)
    {
        this.productdnformat = _input;
    }

    public String getProductdnstring()
    {
        return this.productdnstring;
    }

    public void setProductdnstring(String _input)
    {
        this.productdnstring = _input;
    }

    public String getName()
    {
        return this.name;
    }

    public void setName(String _input)
    {
        this.name = _input;
    }

    /**
     * getNamePrefix checks whether this value starts with "BAT".
     */
    public String getAlteredname()
    {
        return this.alteredname;
    }

    public void setAlteredname(String _input)
    {
        this.alteredname = _input;
    }

    public final String getActivecap()
    {
        return this.activecap;
    }

    public final void setActivecap(String _input)
    {
        this.activecap = _input;
    }

    public String getLogintimedisplay()
    {
        return this.logintimedisplay;
    }

    public void setLogintimedisplay(String _input)
    {
        this.logintimedisplay = _input;
    }

    public String getLogindurationdisplay()
    {
        return this.logindurationdisplay;
    }

    public void setLogindurationdisplay(String _input)
    {
        this.logindurationdisplay = _input;
    }

    public String getCalleriddn()
    {
        return this.calleriddn;
    }

    public void setCalleriddn(String _input)
    {
        this.calleriddn = _input;
    }

    public String getTkcallingpartyselection()
    {
        return this.tkcallingpartyselection;
    }

    public void setTkcallingpartyselection(String _input)
    {
        this.tkcallingpartyselection = _input;
    }

    public String getTkpresentationbit()
    {
        return this.tkpresentationbit;
    }

    public void setTkpresentationbit(String _input)
    {
        this.tkpresentationbit = _input;
    }

    public final String getDisplayie()
    {
        return this.displayie;
    }

    public final void setDisplayie(String _input)
    {
        this.displayie = _input;
    }

    public boolean isNumberie()
    {
        return this.numberie;
    }

    public void setNumberie(boolean _input)
    {
        this.numberie = _input;
    }

    public boolean isAcceptinboundrdnis()
    {
        return this.acceptinboundrdnis;
    }

    public void setAcceptinboundrdnis(boolean _input)
    {
        this.acceptinboundrdnis = _input;
    }

    public boolean isMtprequired()
    {
        return this.mtprequired;
    }

    public void setMtprequired(boolean _input)
    {
        this.mtprequired = _input;
    }

    /**
     * @return the xml
     */
    public String getXml()
    {
        // reset leaves xml unchanged, and subclasses can also write the protected field directly.
        return xml;
    }

    /**
     * @param string the xml to set
     */
    public void setXml(String string)
    {
        this.xml = string;
    }

    /**
     * @return the instanceName
     */
    public String getInstanceName()
    {
        // Returns the empty string rather than null on a new form, and reset does not change it.
        return instanceName;
    }

    /**
     * @param string the instanceName to set
     */
    public void setInstanceName(String string)
    {
        this.instanceName = string;
    }

    public String getTelecasterpkid()
    {
        return this.telecasterpkid;
    }

    public void setTelecasterpkid(String _input)
    {
        this.telecasterpkid = _input;
    }

    public String getH323pkid()
    {
        return this.h323pkid;
    }

    public void setH323pkid(String _input)
    {
        this.h323pkid = _input;
    }

    public ArrayList getAssociateddn()
    {
        return this.associateddn;
    }

    /**
     * Stores the given reference without copying; reset nulls this field, but not the
     * associatedSURL, SD or BLFSD lists.
     */
    public void setAssociateddn(ArrayList _input)
    {
        this.associateddn = _input;
    }

    public ArrayList getAssociatedSD()
    {
        return this.associatedSD;
    }

    public void setAssociatedSD(ArrayList _input)
    {
        this.associatedSD = _input;
    }

    public ArrayList getAssociatedBLFSD()
    {
        return this.associatedBLFSD;
    }

    public void setAssociatedBLFSD(ArrayList _input)
    {
        this.associatedBLFSD = _input;
    }

    /**
     * reset does not clear this list, so it can hold data from an earlier use of the instance.
     */
    public ArrayList getAssociatedSURL()
    {
        return associatedSURL;
    }

    public void setAssociatedSURL(ArrayList _input)
    {
        associatedSURL = _input;
    }

    public ArrayList getOrderedlist()
    {
        return this.orderedlist;
    }

    public void setOrderedlist(ArrayList _input)
    {
        this.orderedlist = _input;
    }

    public ArrayList getUnassignedlist()
    {
        return this.unassignedlist;
    }

    public void setUnassignedlist(ArrayList _input)
    {
        this.unassignedlist = _input;
    }

    public List getReorderinglist()
    {
        return this.reorderinglist;
    }

    /**
     * The setter accepts only an ArrayList, while the getter exposes the field as a List.
     */
    public void setReorderinglist(ArrayList _input)
    {
        this.reorderinglist = _input;
    }

    public String getButtonassoc()
    {
        return this.buttonassoc;
    }

    public void setButtonassoc(String _input)
    {
        this.buttonassoc = _input;
    }

    public String getFkmgcp()
    {
        return fkmgcp;
    }

    public String getPort()
    {
        return port;
    }

    public String getSlot()
    {
        return slot;
    }

    public String getSubunit()
    {
        return subunit;
    }

    public void setFkmgcp(String string)
    {
        fkmgcp = string;
    }

    public void setPort(String string)
    {
        port = string;
    }

    public void setSlot(String string)
    {
        slot = string;
    }

    public void setSubunit(String string)
    {
        subunit = string;
    }

    /**
     * Returns "BAT" in place of namePrefix only when alteredname starts with "BAT", productprefix
     * is non-empty and isActive is false; otherwise it returns namePrefix unchanged, which may be
     * null. For example, alteredname "BAT123" with productprefix "X" and isActive false gives
     * "BAT". The same input with isActive true, or with productprefix "", gives namePrefix.
     */
    public String getNamePrefix()
    {
        // indexOf("BAT") == 0 holds only when the name begins with BAT; "XBAT" gives 1 and fails.
        // The null checks come first, so a null name or prefix skips straight to namePrefix
        // without throwing.
        if (alteredname != null && alteredname.indexOf("BAT") == 0 && productprefix != null &&
            productprefix.length() > 0) {
                // An active record keeps its stored prefix even when its name starts with BAT.
                if (!isActive)
                    return "BAT";
        }
        return namePrefix;
    }

    /**
     * The stored value may not be what getNamePrefix returns; see the BAT rule there.
     */
    public void setNamePrefix(String string)
    {
        namePrefix = string;
    }

    public String getAuthenticationString()
    {
        return authenticationString;
    }

    public String getTkCertificateOperation()
    {
        return tkCertificateOperation;
    }

    /**
     * The upgrade finish time is kept as four separate strings (day, hour, month, year); nothing
     * here combines or validates them, and reset nulls all four.
     */
    public String getUpgradeFinishDD()
    {
        return upgradeFinishDD;
    }

    public String getUpgradeFinishHH()
    {
        return upgradeFinishHH;
    }

    public String getUpgradeFinishMM()
    {
        return upgradeFinishMM;
    }

    public String getUpgradeFinishYYYY()
    {
        return upgradeFinishYYYY;
    }

    public void setAuthenticationString(String string)
    {
        authenticationString = string;
    }

    public void setTkCertificateOperation(String string)
    {
        tkCertificateOperation = string;
    }

    public void setUpgradeFinishDD(String string)
    {
        upgradeFinishDD = string;
    }

    public void setUpgradeFinishHH(String string)
    {
        upgradeFinishHH = string;
    }

    public void setUpgradeFinishMM(String string)
    {
        upgradeFinishMM = string;
    }

    public void setUpgradeFinishYYYY(String string)
    {
        upgradeFinishYYYY = string;
    }

    public String getTkCertificateStatus()
    {
        return tkCertificateStatus;
    }

    public void setTkCertificateStatus(String string)
    {
        tkCertificateStatus = string;
    }

    /**
     * Reads "none" after reset or construction rather than null.
     */
    public String getDeviceprofiletype()
    {
        return this.deviceprofiletype;
    }

    public void setDeviceprofiletype(String _input)
    {
        this.deviceprofiletype = _input;
    }

    /**
     * This flag and the two beside it are not reset, so their values carry over when the instance
     * is reused.
     */
    public boolean isShowServiceUrlInRelatedLinks()
    {
        return showServiceUrlInRelatedLinks;
    }

    public void setShowServiceUrlInRelatedLinks(boolean b)
    {
        showServiceUrlInRelatedLinks = b;
    }

    public boolean isShowCopyToRDPInRelatedLinks()
    {
        return showCopyToRDPInRelatedLinks;
    }

    public void setShowCopyToRDPInRelatedLinks(boolean b)
    {
        showCopyToRDPInRelatedLinks = b;
    }

    public boolean isShowRDPInDependencyRecords()
    {
        return showRDPInDependencyRecords;
    }

    public void setShowRDPInDependencyRecords(boolean b)
    {
        showRDPInDependencyRecords = b;
    }

    public String getFkCallingSearchSpace_Refer()
    {
        return fkCallingSearchSpace_Refer;
    }

    public void setFkCallingSearchSpace_Refer(String _fkCallingSearchSpace_Refer)
    {
        fkCallingSearchSpace_Refer = _fkCallingSearchSpace_Refer;
    }

    public String getFkCallingSearchSpace_Reroute()
    {
        return fkCallingSearchSpace_Reroute;
    }

    public void setFkCallingSearchSpace_Reroute(String _fkCallingSearchSpace_Reroute)
    {
        fkCallingSearchSpace_Reroute = _fkCallingSearchSpace_Reroute;
    }

    public String getFkDialRules()
    {
        return fkDialRules;
    }

    public void setFkDialRules(String _fkDialRules)
    {
        fkDialRules = _fkDialRules;
    }

    public String getPacketCaptureDuration()
    {
        return packetCaptureDuration;
    }

    public void setPacketCaptureDuration(String _packetCaptureDuration)
    {
        packetCaptureDuration = _packetCaptureDuration;
    }

    public String getTkPacketCaptureMode()
    {
        return tkPacketCaptureMode;
    }

    public void setTkPacketCaptureMode(String _tkPacketCaptureMode)
    {
        tkPacketCaptureMode = _tkPacketCaptureMode;
    }

    public String getFkMatrix_Presence()
    {
        return fkMatrix_Presence;
    }

    public void setFkMatrix_Presence(String fkMatrix)
    {
        fkMatrix_Presence = fkMatrix;
    }

    public String getFkSecurityProfile()
    {
        return fkSecurityProfile;
    }

    public void setFkSecurityProfile(String _fkSecurityProfile)
    {
        fkSecurityProfile = _fkSecurityProfile;
    }

    public String getUnattended_Port()
    {
        return unattended_Port;
    }

    public void setUnattended_Port(String unattendedPort)
    {
        unattended_Port = unattendedPort;
    }

    public String getRequireDTMFReception()
    {
        return requireDTMFReception;
    }

    public void setRequireDTMFReception(String wantToReceiveDTMFDigits)
    {
        requireDTMFReception = wantToReceiveDTMFDigits;
    }

    public String getFkSIPProfile()
    {
        return fkSIPProfile;
    }

    public void setFkSIPProfile(String _fkSIPProfile)
    {
        fkSIPProfile = _fkSIPProfile;
    }

    public String getTkDeviceProtocol()
    {
        return tkDeviceProtocol;
    }

    public void setTkDeviceProtocol(String _tkDeviceProtocol)
    {
        tkDeviceProtocol = _tkDeviceProtocol;
    }

    public String getRfc2833Disabled()
    {
        return rfc2833Disabled;
    }

    public void setRfc2833Disabled(String disabled)
    {
        rfc2833Disabled = disabled;
    }

    public String getDigestuserin()
    {
        return digestuserin;
    }

    public void setDigestuserin(String supported)
    {
        digestuserin = supported;
    }

    public String getLogouttimedisplay()
    {
        return logouttimedisplay;
    }

    public void setLogouttimedisplay(String string)
    {
        logouttimedisplay = string;
    }

    public String getLogintime()
    {
        return logintime;
    }

    public void setLogintime(String string)
    {
        logintime = string;
    }

    /**
     * Has its own setter and is not set from allowhotelingflag anywhere in this class.
     */
    public boolean isOldallowhotelingflag()
    {
        return oldallowhotelingflag;
    }

    public String getOldikdevice_defaultprofile()
    {
        return oldikdevice_defaultprofile;
    }

    public void setOldallowhotelingflag(boolean _input)
    {
        this.oldallowhotelingflag = _input;
    }

    public void setOldikdevice_defaultprofile(String _input)
    {
        this.oldikdevice_defaultprofile = _input;
    }

    public String getFkdevice_gatekeeper()
    {
        return fkdevice_gatekeeper;
    }

    public void setFkdevice_gatekeeper(String string)
    {
        fkdevice_gatekeeper = string;
    }

    public String getE164()
    {
        return e164;
    }

    public void setE164(String string)
    {
        e164 = string;
    }

    public String getZone()
    {
        return zone;
    }

    public void setZone(String string)
    {
        zone = string;
    }

    public String getTechnologyprefix()
    {
        return technologyprefix;
    }

    public void setTechnologyprefix(String string)
    {
        technologyprefix = string;
    }

    public String getTkAuthenticationMode()
    {
        return tkAuthenticationMode;
    }

    public void setTkAuthenticationMode(String string)
    {
        this.tkAuthenticationMode = string;
    }

    /**
     * reset nulls this field and savedSSHPassword together.
     */
    public String getSshpassword()
    {
        return sshpassword;
    }

    public void setSshpassword(String string)
    {
        sshpassword = string;
    }

    public String getSshuserid()
    {
        return sshuserid;
    }

    public void setSshuserid(String string)
    {
        sshuserid = string;
    }

    public String getIgnorepi()
    {
        return ignorepi;
    }

    public void setIgnorepi(String _input)
    {
        this.ignorepi = _input;
    }

    public String getFkCallingSearchSpace_Restrict()
    {
        return fkCallingSearchSpace_Restrict;
    }

    public void setFkCallingSearchSpace_Restrict(String _input)
    {
        this.fkCallingSearchSpace_Restrict = _input;
    }

    /**
     * A boolean read through a get accessor, which JavaBeans accepts; the property name is
     * isBulkPhoneTemplate.
     */
    public boolean getIsBulkPhoneTemplate()
    {
        return this.isBulkPhoneTemplate;
    }

    public void setIsBulkPhoneTemplate(boolean b)
    {
        this.isBulkPhoneTemplate = b;
    }

    /**
     * Null on a form that has not been reset yet, so callers that unbox it must allow for null.
     */
    public Boolean getAllowCTIControlFlag()
    {
        return this.allowCTIControlFlag;
    }

    public void setAllowCTIControlFlag(Boolean allowCTIControlFlag)
    {
        this.allowCTIControlFlag = allowCTIControlFlag;
    }

    public String getFkcommonphoneconfig()
    {
        return this.fkcommonphoneconfig;
    }

    public void setFkcommonphoneconfig(String _input)
    {
        this.fkcommonphoneconfig = _input;
    }

    public void setHasListChanged(boolean _hasChanged)
    {
        this.hasListChanged = _hasChanged;
    }

    /**
     * reset sets it to false; only setHasListChanged sets it to true.
     */
    public boolean getHasListChanged()
    {
        return this.hasListChanged;
    }

    public void setBasebuttons(int _basebuttons)
    {
        this.basebuttons = _basebuttons;
    }

    public int getBasebuttons()
    {
        return this.basebuttons;
    }

    public void setMaxbuttons(int _maxbuttons)
    {
        this.maxbuttons = _maxbuttons;
    }

    public int getMaxbuttons()
    {
        return this.maxbuttons;
    }

    public String getTksipcodec_mtppreferredorigcodec()
    {
        return tksipcodec_mtppreferredorigcodec;
    }

    public void setTksipcodec_mtppreferredorigcodec(String _input)
    {
        tksipcodec_mtppreferredorigcodec = _input;
    }

    public void setLastindex(int _input)
    {
        this.lastindex = _input;
    }

    /**
     * Not cleared by reset.
     */
    public int getLastindex()
    {
        return this.lastindex;
    }

    public String getPublickey()
    {
        return this.publickey;
    }

    public void setPublickey(String publickey)
    {
        this.publickey = publickey;
    }

    /**
     * @return Returns the symmetricKeyDatabase.
     */
    public String getSymmetricKeyDatabase()
    {
        // On IGNORE_LIST, as is getSymmetricKeyRandom; getSymmetricKeyLength is not on it.
        return symmetricKeyDatabase;
    }

    /**
     * @param symmetricKeyDatabase The symmetricKeyDatabase to set.
     */
    public void setSymmetricKeyDatabase(String symmetricKeyDatabase)
    {
        this.symmetricKeyDatabase = symmetricKeyDatabase;
    }

    /**
     * @return Returns the symmetricKeyLength.
     */
    public String getSymmetricKeyLength()
    {
        // Not on IGNORE_LIST, unlike the Database and Random getters beside it.
        return symmetricKeyLength;
    }

    /**
     * @param symmetricKeyLength The symmetricKeyLength to set.
     */
    public void setSymmetricKeyLength(String symmetricKeyLength)
    {
        this.symmetricKeyLength = symmetricKeyLength;
    }

    /**
     * @return Returns the symmetricKeyRandom.
     */
    public String getSymmetricKeyRandom()
    {
        return symmetricKeyRandom;
    }

    /**
     * @param symmetricKeyRandom The symmetricKeyRandom to set.
     */
    public void setSymmetricKeyRandom(String symmetricKeyRandom)
    {
        this.symmetricKeyRandom = symmetricKeyRandom;
    }

    public String getTkkeyauthority()
    {
        return this.tkkeyauthority;
    }

    public void setTkkeyauthority(String tkkeyauthority)
    {
        this.tkkeyauthority = tkkeyauthority;
    }

    public String getSrtpallowed()
    {
        return this.srtpallowed;
    }

    public void setSrtpallowed(String _input)
    {
        this.srtpallowed = _input;
    }

    public String getFkdevice_wsm()
    {
        return fkdevice_wsm;
    }

    public void setFkdevice_wsm(String _input)
    {
        this.fkdevice_wsm = _input;
    }

    public String getCnumber()
    {
        return this.cnumber;
    }

    public void setCnumber(String _input)
    {
        this.cnumber = _input;
    }

    /**
     * Null before the first reset and Boolean.FALSE after it.
     */
    public Boolean getEnablefollowme()
    {
        return enablefollowme;
    }

    public void setEnablefollowme(Boolean _input)
    {
        this.enablefollowme = _input;
    }

    public int getProductSpecificCount()
    {
        return this.productSpecificCount;
    }

    public void setProductSpecificCount(int _input)
    {
        this.productSpecificCount = _input;
    }

    public Boolean getDisableappdialrules()
    {
        return this.disableappdialrules;
    }

    public void setDisableappdialrules(Boolean _input)
    {
        this.disableappdialrules = _input;
    }

    public String getTkkeysize()
    {
        return this.tkkeysize;
    }

    public void setTkkeysize(String _input)
    {
        this.tkkeysize = _input;
    }

    /**
     * reset nulls it together with sshpassword.
     */
    public String getSavedSSHPassword()
    {
        return savedSSHPassword;
    }

    public void setSavedSSHPassword(String string)
    {
        savedSSHPassword = string;
    }

    /**
     * Accessor names produce the bean property "hlog" even though the field is named Hlog.
     */
    public String getHlog()
    {
        return Hlog;
    }

    public void setHlog(String hlog)
    {
        this.Hlog = hlog;
    }

    public String getRemoteDevice()
    {
        return remoteDevice;
    }

    public void setRemoteDevice(String remoteDevice)
    {
        this.remoteDevice = remoteDevice;
    }

    public String getFkcommondeviceconfig()
    {
        return fkcommondeviceconfig;
    }

    public void setFkcommondeviceconfig(String fkcommondeviceconfig)
    {
        this.fkcommondeviceconfig = fkcommondeviceconfig;
    }

    public String getTkstatus_devicemobilitymode()
    {
        return tkstatus_devicemobilitymode;
    }

    public void setTkstatus_devicemobilitymode(String tkstatus_devicemobilityinfo)
    {
        this.tkstatus_devicemobilitymode = tkstatus_devicemobilityinfo;
    }

    public String getFkaarneighborhood()
    {
        return this.fkaarneighborhood;
    }

    public void setFkaarneighborhood(String fkaarneighborhood)
    {
        this.fkaarneighborhood = fkaarneighborhood;
    }

    public String getTkdndoption()
    {
        return this.tkdndoption;
    }

    public void setTkdndoption(String _input)
    {
        this.tkdndoption = _input;
    }

    public String getDndstatus()
    {
        return this.dndstatus;
    }

    public void setDndstatus(String _input)
    {
        this.dndstatus = _input;
    }

    public String getTkringsetting_dnd()
    {
        return this.tkringsetting_dnd;
    }

    public void setTkringsetting_dnd(String tkringsetting_dnd)
    {
        this.tkringsetting_dnd = tkringsetting_dnd;
    }

    /**
     * On IGNORE_LIST, so the generic property handling does not read this text.
     */
    public String getDndOptionWhereStr()
    {
        return this.dndOptionWhereStr;
    }

    /**
     * The replacement lasts only until reset, which writes the default condition back.
     */
    public void setDndOptionWhereStr(String dndOptionWhereStr)
    {
        this.dndOptionWhereStr = dndOptionWhereStr;
    }

    /**
     * All four emd_* getters are on IGNORE_LIST, and reset does not clear these fields.
     */
    public String getEmd_fkenduser()
    {
        return this.emd_fkenduser;
    }

    public void setEmd_fkenduser(String emd_fkenduser)
    {
        this.emd_fkenduser = emd_fkenduser;
    }

    public String getEmd_fkendusername()
    {
        return this.emd_fkendusername;
    }

    public void setEmd_fkendusername(String emd_fkendusername)
    {
        this.emd_fkendusername = emd_fkendusername;
    }

    public String getEmd_fkdevice_currentloginprofile()
    {
        return emd_fkdevice_currentloginprofile;
    }

    public void setEmd_fkdevice_currentloginprofile(String emd_fkdevice_currentloginprofile)
    {
        this.emd_fkdevice_currentloginprofile = emd_fkdevice_currentloginprofile;
    }

    public String getEmd_fkdevice_currentloginprofilename()
    {
        return emd_fkdevice_currentloginprofilename;
    }

    public void setEmd_fkdevice_currentloginprofilename(String emd_fkdevice_currentloginprofilename)
    {
        this.emd_fkdevice_currentloginprofilename = emd_fkdevice_currentloginprofilename;
    }

    public String getTkoutboundcallrollover()
    {
        return this.tkoutboundcallrollover;
    }

    public void setTkoutboundcallrollover(String tkoutboundcallrollover)
    {
        this.tkoutboundcallrollover = tkoutboundcallrollover;
    }

    /**
     * Not cleared by reset.
     */
    public String getFkenduser_mobility()
    {
        return this.fkenduser_mobility;
    }

    public void setFkenduser_mobility(String fkenduser_mobility)
    {
        this.fkenduser_mobility = fkenduser_mobility;
    }

    public final String getTkphonepersonalization()
    {
        return this.tkphonepersonalization;
    }

    public final void setTkphonepersonalization(String tkphonepersonalization)
    {
        this.tkphonepersonalization = tkphonepersonalization;
    }

    public final String getTkbarge()
    {
        return this.tkbarge;
    }

    public final void setTkbarge(String _input)
    {
        this.tkbarge = _input;
    }

    public final String getTkstatus_joinacrosslines()
    {
        return this.tkstatus_joinacrosslines;
    }

    public final void setTkstatus_joinacrosslines(String _input)
    {
        this.tkstatus_joinacrosslines = _input;
    }

    /**
     * Not cleared by reset, unlike the other calling search space fields.
     */
    public String getFkCallingSearchSpace_CgpnTransform()
    {
        return this.fkCallingSearchSpace_CgpnTransform;
    }

    public void setFkCallingSearchSpace_CgpnTransform(String fkCallingSearchSpace_CgpnTransform)
    {
        this.fkCallingSearchSpace_CgpnTransform = fkCallingSearchSpace_CgpnTransform;
    }

    public String getTkstatus_usetrustedrelaypoint()
    {
        return this.tkstatus_usetrustedrelaypoint;
    }

    public void setTkstatus_usetrustedrelaypoint(String _input)
    {
        this.tkstatus_usetrustedrelaypoint = _input;
    }

    public String getUsedevicepoolcgpntransformcss()
    {
        return this.usedevicepoolcgpntransformcss;
    }

    public void setUsedevicepoolcgpntransformcss(String _input)
    {
        this.usedevicepoolcgpntransformcss = _input;
    }

    public String getTkstatus_audiblealertingbusy()
    {
        return tkstatus_audiblealertingbusy;
    }

    public void setTkstatus_audiblealertingbusy(String tkstatus_audiblealertingbusy)
    {
        this.tkstatus_audiblealertingbusy = tkstatus_audiblealertingbusy;
    }

    public String getTkstatus_audiblealertingidle()
    {
        return tkstatus_audiblealertingidle;
    }

    public void setTkstatus_audiblealertingidle(String tkstatus_audiblealertingidle)
    {
        this.tkstatus_audiblealertingidle = tkstatus_audiblealertingidle;
    }

    public String getTkstatus_alwaysuseprimeline()
    {
        return tkstatus_alwaysuseprimeline;
    }

    public void setTkstatus_alwaysuseprimeline(String tkstatus_alwaysuseprimeline)
    {
        this.tkstatus_alwaysuseprimeline = tkstatus_alwaysuseprimeline;
    }

    public String getTkstatus_alwaysuseprimelineforvm()
    {
        return tkstatus_alwaysuseprimelineforvm;
    }

    public void setTkstatus_alwaysuseprimelineforvm(String tkstatus_alwaysuseprimelineforvm)
    {
        this.tkstatus_alwaysuseprimelineforvm = tkstatus_alwaysuseprimelineforvm;
    }

    public String getIkdevice_primaryphone()
    {
        return this.ikdevice_primaryphone;
    }

    public void setIkdevice_primaryphone(String _input)
    {
        this.ikdevice_primaryphone = _input;
    }

    public List getAdjunctlist()
    {
        return this.adjunctlist;
    }

    /**
     * The argument must be an ArrayList or null, because any other List type throws
     * ClassCastException at the cast.
     */
    public void setAdjunctlist(List _input)
    {
        this.adjunctlist = (ArrayList) _input;
    }

    public String getAdjunctWhereClause()
    {
        return this.adjunctWhereClause;
    }

    public void setAdjunctWhereClause(String _input)
    {
        this.adjunctWhereClause = _input;
    }

    /**
     * final, and read by getNamePrefix, so it cannot be overridden to change that rule.
     */
    public final boolean getIsActive()
    {
        return isActive;
    }

    /**
     * Setting this to true makes getNamePrefix return namePrefix even for names starting with BAT.
     */
    public final void setIsActive(boolean _input)
    {
        isActive = _input;
    }

    public String getTkphoneservicedisplay()
    {
        return tkphoneservicedisplay;
    }

    public void setTkphoneservicedisplay(String tkphoneservicedisplay)
    {
        this.tkphoneservicedisplay = tkphoneservicedisplay;
    }

    public String getFkmobilesmartclientprofile()
    {
        return fkmobilesmartclientprofile;
    }

    public void setFkmobilesmartclientprofile(String fkmobilesmartclientprofile)
    {
        this.fkmobilesmartclientprofile = fkmobilesmartclientprofile;
    }

    public String getCumcEnabled()
    {
        return cumcEnabled;
    }

    public void setCumcEnabled(String cumcEnabled)
    {
        this.cumcEnabled = cumcEnabled;
    }

    /**
     * reset sets it back to false.
     */
    public boolean getIsProtected()
    {
        return isProtected;
    }

    public void setIsProtected(boolean isProtected)
    {
        this.isProtected = isProtected;
    }

    public String getHotlinedevice()
    {
        return hotlinedevice;
    }

    public void setHotlinedevice(String hotlinedevice)
    {
        this.hotlinedevice = hotlinedevice;
    }

    /**
     * Text count that starts as "0" and is not reset.
     */
    public String getNumSpeeddialButtons()
    {
        return this.numSpeeddialButtons;
    }

    public void setNumSpeeddialButtons(String numSpeeddialButtons)
    {
        this.numSpeeddialButtons = numSpeeddialButtons;
    }

    public String getFkgeolocation()
    {
        return this.fkgeolocation;
    }

    public void setFkgeolocation(String fkgeolocation)
    {
        this.fkgeolocation = fkgeolocation;
    }

    /**
     * Not reset, so the previous value remains after the instance is reused.
     */
    public String getOldFkSecurityProfile()
    {
        return this.oldFkSecurityProfile;
    }

    public void setOldFkSecurityProfile(String origFkSecurityProfile)
    {
        this.oldFkSecurityProfile = origFkSecurityProfile;
    }

    /**
     * On IGNORE_LIST; reset nulls the field.
     */
    public String getRemoteclusterid()
    {
        return this.remoteclusterid;
    }

    public void setRemoteclusterid(String remoteclusterid)
    {
        this.remoteclusterid = remoteclusterid;
    }

    /**
     * Not cleared by reset.
     */
    public String getFkbatphonetemplate()
    {
        return fkbatphonetemplate;
    }

    public void setFkbatphonetemplate(String fkbatphonetemplate)
    {
        this.fkbatphonetemplate = fkbatphonetemplate;
    }

    public void setSecureauthenticationurl(String secureauthenticationurl)
    {
        this.secureauthenticationurl = secureauthenticationurl;
    }

    public void setSecuredirectoryurl(String securedirectoryurl)
    {
        this.securedirectoryurl = securedirectoryurl;
    }

    public void setSecureidleurl(String secureidleurl)
    {
        this.secureidleurl = secureidleurl;
    }

    public void setSecureinformationurl(String secureinformationurl)
    {
        this.secureinformationurl = secureinformationurl;
    }

    public void setSecuremessageurl(String securemessageurl)
    {
        this.securemessageurl = securemessageurl;
    }

    public void setSecureservicesurl(String _secureservicesurl)
    {
        this.secureservicesurl = _secureservicesurl;
    }

    public String getSecureauthenticationurl()
    {
        return secureauthenticationurl;
    }

    public String getSecuredirectoryurl()
    {
        return securedirectoryurl;
    }

    public String getSecureidleurl()
    {
        return secureidleurl;
    }

    public String getSecureinformationurl()
    {
        return secureinformationurl;
    }

    public String getSecuremessageurl()
    {
        return securemessageurl;
    }

    public String getSecureservicesurl()
    {
        return secureservicesurl;
    }

    public void setSidecarssupportfirmwares(String _sidecarssupportfirmwares)
    {
        this.sidecarssupportfirmwares = _sidecarssupportfirmwares;
    }

    /**
     * Skipped twice: the getter name is on IGNORE_LIST and the field name is in
     * getUpdateIgnoreList.
     */
    public String getSidecarssupportfirmwares()
    {
        return sidecarssupportfirmwares;
    }

    public String getIsdualmode()
    {
        return isdualmode;
    }

    /**
     * Because it returns a value instead of void, JavaBeans introspection does not treat it as the
     * property's write method, so isdualmode is set only by calling this method directly.
     */
    public String setIsdualmode(String dualmode)
    {
        isdualmode = dualmode;
        return dualmode;
    }

    public String getFkfeaturecontrolpolicy()
    {
        return this.fkfeaturecontrolpolicy;
    }

    public void setFkfeaturecontrolpolicy(String fkfeaturecontrolpolicy)
    {
        this.fkfeaturecontrolpolicy = fkfeaturecontrolpolicy;
    }

    /**
     * On IGNORE_LIST; getNamePrefix reads the field directly instead of calling this getter.
     */
    public String getProductprefix()
    {
        return productprefix;
    }

    /**
     * A null or empty value turns off the "BAT" result in getNamePrefix.
     */
    public void setProductprefix(String productprefix)
    {
        this.productprefix = productprefix;
    }

    /**
     * @return Returns the isActiveOrig.
     */
    public boolean getIsActiveOrig()
    {
        // On IGNORE_LIST; reset sets it to false together with isActive.
        return isActiveOrig;
    }

    /**
     * @param isActiveOrig The isActiveOrig to set.
     */
    public void setIsActiveOrig(boolean isActiveOrig)
    {
        this.isActiveOrig = isActiveOrig;
    }

    public void setXmlSavedPassword(String _input)
    {
        this.xmlSavedPassword = _input;
    }

    /**
     * "" on a new or reset form.
     */
    public String getXmlSavedPassword()
    {
        return this.xmlSavedPassword;
    }

    /**
     * Starts as "false", reset restores "false", and the getter is on IGNORE_LIST.
     */
    public String getTrustmodeconfigurable()
    {
        return trustmodeconfigurable;
    }

    public void setTrustmodeconfigurable(String trustmodeconfigurable)
    {
        this.trustmodeconfigurable = trustmodeconfigurable;
    }

    public String getTkdevicetrustmode()
    {
        return tkdevicetrustmode;
    }

    public void setTkdevicetrustmode(String tkdevicetrustmode)
    {
        this.tkdevicetrustmode = tkdevicetrustmode;
    }

    /**
     * On IGNORE_LIST and not reset; it starts as "true".
     */
    public String getCopyallowed()
    {
        return copyallowed;
    }

    /**
     * The stored value persists across reset.
     */
    public void setCopyallowed(String copyallowed)
    {
        this.copyallowed = copyallowed;
    }
}

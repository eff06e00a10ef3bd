/*
 * Holds the settings of one phone device for an administration form, mostly as text, with a few
 * booleans, ints and raw lists, and exposes each through a getter and setter. The constructor
 * calls reset(), which runs after the field initializers, so reset() decides the starting value of
 * every field it assigns; where an initializer and reset() disagree, reset() wins.
 * getPrimaryTable, getIgnoreList and getUpdateIgnoreList return fixed data: the table name
 * "device", a shared list of getter names, and six property names refilled into the inherited
 * updateIgnoreList. getNamePrefix is the only getter that chooses between values.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.utilities.SecureField;
import com.cisco.ccm.dbl.TypeTables.TypeDNDOption;
import com.cisco.ccm.dbl.TypeTables.TypeKeyOrder;
import com.cisco.ccm.dbl.TypeTables.TypeKeySize;
import com.cisco.ccm.dbl.TypeTables.TypePhonePersonalization;
import com.cisco.ccm.dbl.TypeTables.TypePhoneServiceDisplay;
import com.cisco.ccm.dbl.TypeTables.TypeStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Subclass of BaseItemForm. pkid and updateIgnoreList are written by reset() and
 * getUpdateIgnoreList but are not declared in this class, so they come from the superclass chain.
 */
public class PhoneForm extends BaseItemForm {
    /**
     * Like most fields here, this starts as null after construction because reset() assigns null.
     * The setter stores the text as given, with no format or length check.
     */
    private String macaddress;

    private String description;

    /**
     * reset() clears fkenduser and fkendusername together. The emd_fkenduser and emd_fkendusername
     * fields further down are separate, and reset() does not touch them.
     */
    private String fkenduser;

    /**
     * The setter's parameter has the same name as this field, so the assignment there needs the
     * this. qualifier to reach the field and not just reassign the parameter.
     */
    private String sparkIdentity;

    private String fkendusername;

    private String fkdevicepool;

    private String fkcallingsearchspace;

    private String fkcallingsearchspace_aar;

    private String fkmediaresourcelist;

    private String userholdmohaudiosourceid;

    private String networkholdmohaudiosourceid;

    private String fklocation;

    /**
     * The "1" initializer does not survive construction: the constructor's reset() sets this field
     * to null. A fresh form therefore reports null until a setter or caller fills it in.
     */
    private String tkuserlocale = "1";

    private String tkcountry;

    private String tkstatus_builtinbridge;

    /**
     * reset() assigns the same "2" as this initializer, so the value stays "2" after construction
     * and after every later reset().
     */
    private String tkstatus_callinfoprivate = "2";

    /**
     * Stored as text, not as an int. reset() restores the same "1720", so a fresh or reused form
     * starts with it, and a caller must parse it before doing arithmetic.
     */
    private String signalingport = "1720";

    /**
     * Declared without a value, but reset() assigns the text "false", so a new form holds "false",
     * not null. The companion usedevicepoolcgpntransformcss below follows the same pattern.
     */
    private String usedevicepoolcgpningressdn;

    private String usedevicepoolcgpntransformcss;

    /**
     * Starts as "false" after construction through reset(), not null. ignorepi and
     * enablecallroutingtordwhennoneisactive just below get the same treatment. The accessors for
     * this field are final, so subclasses cannot override them.
     */
    private String retryvideocallasaudio;

    private String ignorepi;

    /**
     * Its accessors are named getEnableCallRoutingToRdWhenNoneIsActive and
     * setEnableCallRoutingToRdWhenNoneIsActive. Anything that matches properties by accessor name
     * therefore sees a mixed-case name, while the field name is all lower case.
     */
    private String enablecallroutingtordwhennoneisactive;

    private String fkcommondeviceconfig;

    private String tkstatus_devicemobilitymode;

    private String fkaarneighborhood;

    /**
     * Holds the decimal text of the numeric TypeStatus.STATUS_DEFAULT code. reset() rebuilds the
     * same text, so the initializer and reset() agree.
     */
    private String tkstatus_usetrustedrelaypoint = String.valueOf(TypeStatus.STATUS_DEFAULT);

    /**
     * Like displayie, this is a yes/no value held as the text "false" after reset(), not as a
     * boolean. Both of its accessors are final.
     */
    private String activecap;

    private String fkphonetemplate;

    private String fksoftkeytemplate;

    private String specialloadinformation;

    private String tkstatus_audiblealertingidle;

    private String tkstatus_audiblealertingbusy;

    /**
     * module1, module2 and module3 each have a matching load field and pkid field, kept as nine
     * separate fields rather than an array. reset() nulls all nine, so a caller walking them by
     * index has to name each one.
     */
    private String module1;

    private String module2;

    private String module3;

    private String module1load;

    private String module2load;

    private String module3load;

    private String module1pkid;

    private String module2pkid;

    private String module3pkid;

    /**
     * The two directory and two voicemail URL fields, and the authentication, proxy and idle URLs,
     * are plain text with no validation. reset() nulls each of them.
     */
    private String directoryservicesurl1;

    private String directoryservicesurl2;

    private String voicemailurl1;

    private String voicemailurl2;

    private String authenticationurl;

    private String proxyurl;

    private String idleurl;

    /**
     * Held as text, so any number in it must be parsed by the caller. reset() sets it to null, not
     * to zero.
     */
    private String idletimeout;

    private String telecasterpkid;

    /**
     * reset() sets both allowhotelingflag and oldallowhotelingflag to false in one pass, so a
     * comparison between the two straight after reset() finds them equal.
     */
    private boolean allowhotelingflag;

    private boolean oldallowhotelingflag;

    /**
     * This field and oldikdevice_defaultprofile are both nulled by reset(), so straight after a
     * reset the two read as equal (both null).
     */
    private String ikdevice_defaultprofile;

    private String oldikdevice_defaultprofile;

    /**
     * Raw List with no element type. setDeviceprofilelist keeps the caller's list object itself,
     * so later changes the caller makes to that list show through this form. reset() sets it to
     * null.
     */
    private List deviceprofilelist;

    /**
     * logintime is the stored value, and the three display fields next to it hold separately
     * supplied text. No code here derives one from another, so each must be set on its own.
     */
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
     * Unlike displayie, which is text, numberie is a real boolean. reset() gives numberie false
     * and displayie the text "false".
     */
    private boolean numberie;

    private boolean acceptinboundrdnis;

    private boolean mtprequired;

    private String unknown;

    /**
     * tkmodel, tkclass and tkdevicesecuritymode are among the six names getUpdateIgnoreList
     * returns, alongside fkdevice_dualmode, sidecarssupportfirmwares and isdualmode.
     */
    private String tkmodel;

    private String tkclass;

    /**
     * Raw ArrayList. The getter returns the stored object, so callers that change the returned
     * list change the form's list. reset() sets it to null.
     */
    private ArrayList tkmodellist;

    private String tkproduct;

    /**
     * The explicit null matches what reset() later assigns, so this initializer only affects the
     * moment between field initialization and the reset() call in the constructor.
     */
    private String tkproduct_base = null;

    private String tkdevicesecuritymode;

    /**
     * The one boolean here that defaults to true. reset() also sets true, so it is true after
     * construction and after each reset().
     */
    private boolean h323farend = true;

    /**
     * productports and productmodules are ints that reset() returns to 0. Unlike the text fields,
     * they can never be null.
     */
    private int productports;

    private int productmodules;

    private String productdnformat;

    private String productdnstring;

    private String name;

    /**
     * alteredname is read by getNamePrefix: when it begins with "BAT", the prefix that getter
     * returns can change.
     */
    private String alteredname;

    /**
     * The only protected field, so subclasses and classes in this package can reach it directly.
     * reset() does not clear it, so a reused form keeps the earlier text.
     */
    protected String xml;

    /**
     * Starts as an empty string and is not touched by reset(), so a reused form keeps its last
     * instance name.
     */
    private String instanceName = "";

    /**
     * reset() nulls associateddn. associatedSURL, associatedSD and associatedBLFSD below are left
     * alone by reset(), so a reused form keeps those three lists.
     */
    private ArrayList associateddn;

    private ArrayList associatedSURL;

    private ArrayList associatedSD;

    private ArrayList associatedBLFSD;

    /**
     * orderedlist, unassignedlist and reorderinglist are not cleared by reset(), so they persist
     * across reuse until a setter replaces them.
     */
    private ArrayList orderedlist;

    private ArrayList unassignedlist;

    /**
     * Declared as List, but setReorderinglist accepts only an ArrayList, while getReorderinglist
     * returns List.
     */
    private List reorderinglist;

    private String fkmgcp;

    private String slot;

    private String subunit;

    private String port;

    /**
     * getNamePrefix may return "BAT" in place of this value. getNamePrefixNotAltered returns it
     * unchanged.
     */
    private String namePrefix;

    private String tkCertificateOperation;

    private String tkCertificateStatus;

    private String authenticationString;

    /**
     * The upgrade finish moment is kept as four separate text parts (year, month, day, hour). No
     * code here joins or validates them.
     */
    private String upgradeFinishYYYY;

    private String upgradeFinishMM;

    private String upgradeFinishDD;

    private String upgradeFinishHH;

    /**
     * Defaults to the text "none" rather than null, and reset() restores "none".
     */
    private String deviceprofiletype = "none";

    /**
     * These three flags are not reset(). They keep their initial false, true and true for the life
     * of the form unless a setter changes them.
     */
    private boolean showServiceUrlInRelatedLinks = false;

    private boolean showCopyToRDPInRelatedLinks = true;

    private boolean showRDPInDependencyRecords = true;

    private String tkPacketCaptureMode;

    private String packetCaptureDuration;

    private String tkCALMode;

    private String calreference;

    private String fkMatrix_Presence;

    private String fkDialRules;

    private String fkSecurityProfile;

    private String fkCallingSearchSpace_Reroute;

    private String fkCallingSearchSpace_Refer;

    private String unattended_Port;

    private String requireDTMFReception;

    private String earlyoffersupportforvoicecall;

    private String fkSIPProfile;

    private String tkDeviceProtocol;

    private String rfc2833Disabled;

    /**
     * The explicit null initializers on digestuserin and tksipcodec_mtppreferredorigcodec match
     * what reset() assigns.
     */
    private String digestuserin = null;

    private String tksipcodec_mtppreferredorigcodec = null;

    private String enablebfcp;

    private String enableixchannel;

    private String fkdevice_gatekeeper;

    private String e164;

    private String zone;

    private String technologyprefix;

    private String tkAuthenticationMode;

    private String sshuserid;

    /**
     * Held as plain text. reset() nulls both sshuserid and sshpassword, and separately nulls
     * savedSSHPassword.
     */
    private String sshpassword;

    private String fkCallingSearchSpace_Restrict;

    /**
     * Its getter is getIsBulkPhoneTemplate, not isBulkPhoneTemplate, so the bean-style property
     * name comes out as isBulkPhoneTemplate.
     */
    private boolean isBulkPhoneTemplate = false;

    /**
     * A Boolean object, so a setter call with null leaves it null, and unboxing it then throws
     * NullPointerException. reset() sets Boolean.FALSE, so a fresh form is never null here.
     */
    private Boolean allowCTIControlFlag;

    private String fkcommonphoneconfig;

    /**
     * reset() puts this back to false. Only setHasListChanged changes it in the code here.
     */
    private boolean hasListChanged = false;

    /**
     * basebuttons, maxbuttons and lastindex are plain ints with no range checks. reset() zeroes
     * the first two but leaves lastindex as it was.
     */
    private int basebuttons;

    private int maxbuttons;

    private String buttonassoc;

    private int lastindex;

    /**
     * The public key and the three symmetric key fields are plain text. reset() nulls all four,
     * and getSymmetricKeyDatabase and getSymmetricKeyRandom appear in IGNORE_LIST.
     */
    private String publickey;

    private String tkkeyauthority;

    private String symmetricKeyDatabase;

    private String symmetricKeyLength;

    private String symmetricKeyRandom;

    /**
     * A yes/no value kept as text. reset() restores "false".
     */
    private String srtpallowed = "false";

    /**
     * reset() does not touch this field, so it is "false" only on a new form. A reused form keeps
     * whatever text was last set.
     */
    private String requirecerlocation = "false";

    private String fkdevice_wsm;

    private String cnumber;

    /**
     * enablefollowme and disableappdialrules are Boolean objects that reset() sets to
     * Boolean.FALSE. A setter can still store null in either one.
     */
    private Boolean enablefollowme;

    private Boolean disableappdialrules;

    /**
     * A plain int counter that reset() returns to 0. Nothing in this class increments it; only
     * setProductSpecificCount changes it.
     */
    private int productSpecificCount = 0;

    /**
     * The null initializer does not last: reset() replaces it with the text of
     * TypeKeySize.KEY_SIZE_2048, so a new form starts with that code.
     */
    private String tkkeysize = null;

    /**
     * Overwritten by reset() with the text of TypeKeyOrder.KEYORDER_RSA_ONLY. The accessors spell
     * the property tkKeyOrder, while the field name is all lower case.
     */
    private String tkkeyorder = null;

    /**
     * Unlike tkkeysize and tkkeyorder, reset() leaves this null, so an elliptic-curve key size
     * appears only when a setter supplies one.
     */
    private String tkeckeysize = null;

    /**
     * One list shared by every PhoneForm and returned by getIgnoreList. Because
     * Collections.unmodifiableList wraps it, any add or remove on the returned list throws
     * UnsupportedOperationException. It is filled once, during class initialization, by an
     * instance initializer on an anonymous ArrayList subclass.
     */
    private static final List IGNORE_LIST = Collections.unmodifiableList(new ArrayList() {
        {
            // The entries are full getter names that start with "get". getUpdateIgnoreList, by
            // contrast, lists bare property names such as "tkmodel".
            add("getProductSpecific");
            add("getSymmetricKeyDatabase");
            add("getSymmetricKeyRandom");
            add("getDndOptionWhereStr");
            add("getEmd_fkenduser");
            add("getEmd_fkendusername");
            add("getEmd_fkdevice_currentloginprofile");
            add("getEmd_fkdevice_currentloginprofilename");
            add("getRemoteclusterid");
            add("getSidecarssupportfirmwares");
            add("getIsdualmode");
            add("getProductprefix");
            add("getIsActiveOrig");
            add("getTrustmodeconfigurable");
            add("getCopyallowed");
            add("getFkbatphonetemplate_save");
            add("getEnablebfcpconfigurable");
            add("getEnableixchannelconfigurable");
            add("getSupportedOperation");
            add("getUserphoner");
            add("getIsFeatureEnabled");
        }
    });

    /**
     * reset() nulls savedSSHPassword alongside sshpassword, and does not clear it separately from
     * that.
     */
    private String savedSSHPassword;

    private String remoteDevice = "false";

    /**
     * The field name starts with a capital H, but its accessors are getHlog and setHlog. reset()
     * restores "false".
     */
    private String Hlog = "false";

    /**
     * reset() does not clear this field, so the previous security profile reference survives a
     * reset() while fkSecurityProfile itself goes back to null.
     */
    private String oldFkSecurityProfile;

    /**
     * Holds the decimal text of TypeDNDOption.DND_OPTION_RINGER_OFF. reset() rebuilds the same
     * value.
     */
    private String tkdndoption = String.valueOf(TypeDNDOption.DND_OPTION_RINGER_OFF);

    private String dndstatus = "false";

    /**
     * reset() does not touch this field, so after construction it keeps the null initializer, and
     * on a reused form it keeps the previous value.
     */
    private String tkringsetting_dnd = null;

    /**
     * A WHERE-clause fragment that matches every enum in the TypeDNDOption table. The leading and
     * trailing spaces keep it apart from adjacent text when it is concatenated. reset() restores
     * this exact text, and its getter is in IGNORE_LIST.
     */
    private String dndOptionWhereStr = " enum in (select enum from TypeDNDOption) ";

    /**
     * None of the four emd_ fields is cleared by reset(), and all four getters appear in
     * IGNORE_LIST.
     */
    private String emd_fkenduser = null;

    private String emd_fkendusername = null;

    private String emd_fkdevice_currentloginprofile = null;

    private String emd_fkdevice_currentloginprofilename = null;

    /**
     * A numeric code held as the text "0". reset() restores "0".
     */
    private String tkoutboundcallrollover = "0";

    /**
     * reset() skips this field, unlike fkenduser.
     */
    private String fkenduser_mobility = null;

    /**
     * Holds the decimal text of TypePhonePersonalization.PHONEPERSONALIZATION_DEFAULT, which
     * reset() reassigns. Its accessors are final.
     */
    private String tkphonepersonalization = String.valueOf(TypePhonePersonalization.PHONEPERSONALIZATION_DEFAULT);

    private String tkstatus_joinacrosslines;

    private String tkbarge;

    /**
     * Neither this field nor fkcallingsearchspace_cgpningressdn below is cleared by reset(), so
     * both keep earlier values on a reused form.
     */
    private String fkCallingSearchSpace_CgpnTransform = null;

    private String fkcallingsearchspace_cgpningressdn = null;

    private String ikdevice_primaryphone = null;

    /**
     * Declared as ArrayList but set through setAdjunctlist(List), which casts its argument to
     * ArrayList.
     */
    private ArrayList adjunctlist;

    private String adjunctWhereClause;

    /**
     * Read by getNamePrefix: the "BAT" substitution happens only while this is false. reset() sets
     * it to false.
     */
    private boolean isActive = false;

    private String tkstatus_alwaysuseprimeline;

    private String tkstatus_alwaysuseprimelineforvm;

    /**
     * Speed-dial count held as the text "0". reset() does not touch it, so a reused form keeps the
     * last count.
     */
    private String numSpeeddialButtons = "0";

    /**
     * Holds the decimal text of TypePhoneServiceDisplay.PHONE_SERVICE_DISPLAY_DEFAULT. reset()
     * reassigns the same text.
     */
    private String tkphoneservicedisplay = String.valueOf(TypePhoneServiceDisplay.PHONE_SERVICE_DISPLAY_DEFAULT);

    /**
     * Carries the project's SecureField annotation. reset() sets it to false, and the getter is
     * getIsProtected.
     */
    @SecureField
    private boolean isProtected = false;

    private String hotlinedevice = "false";

    private String fkgeolocation = null;

    private String remoteclusterid = null;

    private String sidecarssupportfirmwares = null;

    private String fkfeaturecontrolpolicy = null;

    private String fkelingroup;

    /**
     * Read by getNamePrefix: "BAT" is returned only when this is non-null and non-empty. reset()
     * nulls it, and getProductprefix is in IGNORE_LIST.
     */
    private String productprefix = null;

    /**
     * reset() clears both isActive and isActiveOrig to false. getIsActiveOrig is in IGNORE_LIST.
     */
    private boolean isActiveOrig = false;

    /**
     * reset() leaves fkbatphonetemplate and fkbatphonetemplate_save unchanged. Only the _save
     * getter is in IGNORE_LIST.
     */
    private String fkbatphonetemplate = null;

    private String fkbatphonetemplate_save = null;

    /**
     * The six secure URL fields all start null and are nulled again by reset().
     */
    private String secureauthenticationurl = null;

    private String securedirectoryurl = null;

    private String secureidleurl = null;

    private String secureinformationurl = null;

    private String securemessageurl = null;

    private String secureservicesurl = null;

    /**
     * Its setter returns the stored value. isdualmode is also one of the names in
     * getUpdateIgnoreList.
     */
    private String isdualmode = null;

    /**
     * Starts as, and is reset to, an empty string rather than null, so callers can call String
     * methods on it without a null check unless a setter stored null.
     */
    private String xmlSavedPassword = "";

    private String tkdevicetrustmode = null;

    /**
     * trustmodeconfigurable, enablebfcpconfigurable and enableixchannelconfigurable are text flags
     * that reset() returns to "false", and their getters are in IGNORE_LIST.
     */
    private String trustmodeconfigurable = "false";

    /**
     * The one flag here that starts as "true". reset() does not touch it, so it stays "true"
     * unless a setter changes it.
     */
    private String copyallowed = "true";

    private String enablebfcpconfigurable = "false";

    /**
     * An empty string by default, and reset() does not clear it.
     */
    private String isPreferredRd = "";

    private String enableixchannelconfigurable = "false";

    private String requirethirdpartyregistration = "false";

    private String blockincomingcallswhenroaming = "false";

    private String homenetworkid = null;

    private String msisdn = null;

    /**
     * reset() restores the empty string. The getter is in IGNORE_LIST.
     */
    private String supportedOperation = "";

    private String fkwirelesslanprofilegroup;

    private String fkwifihotspotprofile;

    /**
     * Starts as "1" and is not reset. The getter is in IGNORE_LIST.
     */
    private String userphoner = "1";

    private boolean unrestricted = false;

    private boolean isFeatureEnabled = false;

    /**
     * The activation flags enableActivationId, activationCodeExists and onboardWithActCode are all
     * reset(), while the two texts that follow are not.
     */
    private String enableActivationId = "false";

    private boolean activationCodeExists = false;

    /**
     * activationCodeExpirationDate and activationCodeFailureMsg start as empty strings, and
     * reset() leaves them unchanged.
     */
    private String activationCodeExpirationDate = "";

    private String activationCodeFailureMsg = "";

    private boolean onboardWithActCode = false;

    /**
     * Unlike the other fk fields, which reset() sets to null, this one is reset to an empty
     * string.
     */
    private String fkMraServiceDomain = "";
    
    private String allowMraMode = "false";

    /**
     * Calling reset() here, after the field initializers have run, makes the reset() values the
     * starting state. A subclass that overrides reset() will have its override run from this
     * constructor before its own field initializers.
     */
    public PhoneForm() {
        reset();
    }

    /**
     * Empties the inherited updateIgnoreList, refills it with six property names, and returns that
     * same list object. Clearing first means two calls in a row still leave six entries, not
     * twelve. Any entries another caller added are dropped.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List getUpdateIgnoreList() {
        updateIgnoreList.clear();
        updateIgnoreList.add("tkmodel");
        updateIgnoreList.add("tkclass");
        updateIgnoreList.add("fkdevice_dualmode");
        updateIgnoreList.add("sidecarssupportfirmwares");
        updateIgnoreList.add("isdualmode");
        updateIgnoreList.add("tkdevicesecuritymode");
        return updateIgnoreList;
    }

    public String getMacaddress() {
        return macaddress;
    }

    public void setMacaddress(String _input) {
        this.macaddress = _input;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String _input) {
        this.description = _input;
    }

    public String getFkenduser() {
        return fkenduser;
    }

    public void setFkenduser(String _input) {
        this.fkenduser = _input;
    }

    public String getSparkIdentity() {
        return sparkIdentity;
    }

    public void setSparkIdentity(String sparkIdentity) {
        this.sparkIdentity = sparkIdentity;
    }

    public String getFkendusername() {
        return fkendusername;
    }

    public void setFkendusername(String _input) {
        this.fkendusername = _input;
    }

    public String getFkdevicepool() {
        return fkdevicepool;
    }

    public void setFkdevicepool(String _input) {
        this.fkdevicepool = _input;
    }

    public String getFkcallingsearchspace() {
        return fkcallingsearchspace;
    }

    public void setFkcallingsearchspace(String _input) {
        this.fkcallingsearchspace = _input;
    }

    public String getFkcallingsearchspace_aar() {
        return fkcallingsearchspace_aar;
    }

    public void setFkcallingsearchspace_aar(String _input) {
        this.fkcallingsearchspace_aar = _input;
    }

    public String getFkmediaresourcelist() {
        return fkmediaresourcelist;
    }

    public void setFkmediaresourcelist(String _input) {
        this.fkmediaresourcelist = _input;
    }

    public String getUserholdmohaudiosourceid() {
        return userholdmohaudiosourceid;
    }

    public void setUserholdmohaudiosourceid(String _input) {
        this.userholdmohaudiosourceid = _input;
    }

    public String getNetworkholdmohaudiosourceid() {
        return networkholdmohaudiosourceid;
    }

    public void setNetworkholdmohaudiosourceid(String _input) {
        this.networkholdmohaudiosourceid = _input;
    }

    public String getFklocation() {
        return fklocation;
    }

    public void setFklocation(String _input) {
        this.fklocation = _input;
    }

    public String getTkuserlocale() {
        return tkuserlocale;
    }

    public void setTkuserlocale(String _input) {
        this.tkuserlocale = _input;
    }

    public String getTkcountry() {
        return tkcountry;
    }

    public void setTkcountry(String _input) {
        this.tkcountry = _input;
    }

    public String getTkstatus_builtinbridge() {
        return tkstatus_builtinbridge;
    }

    public void setTkstatus_builtinbridge(String _input) {
        this.tkstatus_builtinbridge = _input;
    }

    public String getTkstatus_callinfoprivate() {
        return tkstatus_callinfoprivate;
    }

    public void setTkstatus_callinfoprivate(String _input) {
        this.tkstatus_callinfoprivate = _input;
    }

    public String getFkphonetemplate() {
        return fkphonetemplate;
    }

    public void setFkphonetemplate(String _input) {
        this.fkphonetemplate = _input;
    }

    public String getFksoftkeytemplate() {
        return fksoftkeytemplate;
    }

    public void setFksoftkeytemplate(String _input) {
        this.fksoftkeytemplate = _input;
    }

    public String getModule1() {
        return module1;
    }

    public void setModule1(String _input) {
        this.module1 = _input;
    }

    public String getModule2() {
        return module2;
    }

    public void setModule2(String _input) {
        this.module2 = _input;
    }

    public String getModule3() {
        return module3;
    }

    public void setModule3(String _input) {
        this.module3 = _input;
    }

    public String getSpecialloadinformation() {
        return specialloadinformation;
    }

    public void setSpecialloadinformation(String _input) {
        this.specialloadinformation = _input;
    }

    public String getModule1load() {
        return module1load;
    }

    public void setModule1load(String _input) {
        this.module1load = _input;
    }

    public String getModule2load() {
        return module2load;
    }

    public void setModule2load(String _input) {
        this.module2load = _input;
    }

    public String getModule3load() {
        return module3load;
    }

    public void setModule3load(String _input) {
        this.module3load = _input;
    }

    public String getModule1pkid() {
        return module1pkid;
    }

    public void setModule1pkid(String _input) {
        this.module1pkid = _input;
    }

    public String getModule2pkid() {
        return module2pkid;
    }

    public void setModule2pkid(String _input) {
        this.module2pkid = _input;
    }

    public String getModule3pkid() {
        return module3pkid;
    }

    public void setModule3pkid(String _input) {
        this.module3pkid = _input;
    }

    public String getDirectoryservicesurl1() {
        return directoryservicesurl1;
    }

    public void setDirectoryservicesurl1(String _input) {
        this.directoryservicesurl1 = _input;
    }

    public String getDirectoryservicesurl2() {
        return directoryservicesurl2;
    }

    public void setDirectoryservicesurl2(String _input) {
        this.directoryservicesurl2 = _input;
    }

    public String getVoicemailurl1() {
        return voicemailurl1;
    }

    public void setVoicemailurl1(String _input) {
        this.voicemailurl1 = _input;
    }

    public String getVoicemailurl2() {
        return voicemailurl2;
    }

    public void setVoicemailurl2(String _input) {
        this.voicemailurl2 = _input;
    }

    public String getAuthenticationurl() {
        return authenticationurl;
    }

    public void setAuthenticationurl(String _input) {
        this.authenticationurl = _input;
    }

    public String getProxyurl() {
        return proxyurl;
    }

    public void setProxyurl(String _input) {
        this.proxyurl = _input;
    }

    public String getIdleurl() {
        return idleurl;
    }

    public void setIdleurl(String _input) {
        this.idleurl = _input;
    }

    public String getIdletimeout() {
        return idletimeout;
    }

    public void setIdletimeout(String _input) {
        this.idletimeout = _input;
    }

    public boolean isAllowhotelingflag() {
        return allowhotelingflag;
    }

    public void setAllowhotelingflag(boolean _input) {
        this.allowhotelingflag = _input;
    }

    public String getIkdevice_defaultprofile() {
        return ikdevice_defaultprofile;
    }

    public void setIkdevice_defaultprofile(String _input) {
        this.ikdevice_defaultprofile = _input;
    }

    public List getDeviceprofilelist() {
        return deviceprofilelist;
    }

    public void setDeviceprofilelist(List _input) {
        this.deviceprofilelist = _input;
    }

    public String getFkmlppdomain() {
        return fkmlppdomain;
    }

    public void setFkmlppdomain(String _input) {
        this.fkmlppdomain = _input;
    }

    public String getTkstatus_mlppindicationstatus() {
        return tkstatus_mlppindicationstatus;
    }

    public void setTkstatus_mlppindicationstatus(String _input) {
        this.tkstatus_mlppindicationstatus = _input;
    }

    public String getTkpreemption() {
        return tkpreemption;
    }

    public void setTkpreemption(String _input) {
        this.tkpreemption = _input;
    }

    public String getUnknown() {
        return unknown;
    }

    public void setUnknown(String _input) {
        this.unknown = _input;
    }

    public String getTkmodel() {
        return tkmodel;
    }

    public void setTkmodel(String _input) {
        this.tkmodel = _input;
    }

    public String getTkclass() {
        return tkclass;
    }

    public void setTkclass(String _input) {
        this.tkclass = _input;
    }

    public ArrayList getTkmodellist() {
        return tkmodellist;
    }

    public void setTkmodellist(ArrayList _input) {
        this.tkmodellist = _input;
    }

    public String getTkproduct() {
        return tkproduct;
    }

    public void setTkproduct(String _input) {
        this.tkproduct = _input;
    }

    public String getTkproduct_base() {
        return tkproduct_base;
    }

    public void setTkproduct_base(String _input) {
        this.tkproduct_base = _input;
    }

    public String getTkdevicesecuritymode() {
        return tkdevicesecuritymode;
    }

    public void setTkdevicesecuritymode(String _input) {
        this.tkdevicesecuritymode = _input;
    }

    public String getSignalingport() {
        return signalingport;
    }

    public void setSignalingport(String _input) {
        this.signalingport = _input;
    }

    public final String getRetryvideocallasaudio() {
        return retryvideocallasaudio;
    }

    public final void setRetryvideocallasaudio(String _input) {
        this.retryvideocallasaudio = _input;
    }

    public boolean isH323farend() {
        return h323farend;
    }

    public void setH323farend(boolean _input) {
        this.h323farend = _input;
    }

    /**
     * Returns the fixed table name "device" on every call.
     */
    @Override
    public String getPrimaryTable() {
        return "device";
    }

    /**
     * Returns the one shared unmodifiable IGNORE_LIST, not a copy, so every form hands out the
     * same instance.
     */
    @Override
    public List getIgnoreList() {
        return IGNORE_LIST;
    }

    /**
     * Returns null on every call, so a caller must handle a null procedure name.
     */
    public String getProcedure() {
        return null;
    }

    public int getProductports() {
        return productports;
    }

    public void setProductports(int _input) {
        this.productports = _input;
    }

    public int getProductmodules() {
        return productmodules;
    }

    public void setProductmodules(int _input) {
        this.productmodules = _input;
    }

    public String getProductdnformat() {
        return productdnformat;
    }

    public void setProductdnformat(String _input) {
        this.productdnformat = _input;
    }

    public String getProductdnstring() {
        return productdnstring;
    }

    public void setProductdnstring(String _input) {
        this.productdnstring = _input;
    }

    public String getName() {
        return name;
    }

    public void setName(String _input) {
        this.name = _input;
    }

    public String getAlteredname() {
        return alteredname;
    }

    public void setAlteredname(String _input) {
        this.alteredname = _input;
    }

    public final String getActivecap() {
        return activecap;
    }

    public final void setActivecap(String _input) {
        this.activecap = _input;
    }

    public String getLogintimedisplay() {
        return logintimedisplay;
    }

    public void setLogintimedisplay(String _input) {
        this.logintimedisplay = _input;
    }

    public String getLogindurationdisplay() {
        return logindurationdisplay;
    }

    public void setLogindurationdisplay(String _input) {
        this.logindurationdisplay = _input;
    }

    public String getCalleriddn() {
        return calleriddn;
    }

    public void setCalleriddn(String _input) {
        this.calleriddn = _input;
    }

    public String getTkcallingpartyselection() {
        return tkcallingpartyselection;
    }

    public void setTkcallingpartyselection(String _input) {
        this.tkcallingpartyselection = _input;
    }

    public String getTkpresentationbit() {
        return tkpresentationbit;
    }

    public void setTkpresentationbit(String _input) {
        this.tkpresentationbit = _input;
    }

    public final String getDisplayie() {
        return displayie;
    }

    public final void setDisplayie(String _input) {
        this.displayie = _input;
    }

    public boolean isNumberie() {
        return numberie;
    }

    public void setNumberie(boolean _input) {
        this.numberie = _input;
    }

    public boolean isAcceptinboundrdnis() {
        return acceptinboundrdnis;
    }

    public void setAcceptinboundrdnis(boolean _input) {
        this.acceptinboundrdnis = _input;
    }

    public boolean isMtprequired() {
        return mtprequired;
    }

    public void setMtprequired(boolean _input) {
        this.mtprequired = _input;
    }

    public String getXml() {
        return xml;
    }

    /**
     * reset() does not clear the xml field, so text stored here survives a reset().
     */
    public void setXml(String string) {
        xml = string;
    }

    /**
     * @return Returns the instance name.
     */
    public String getInstanceName() {
        return instanceName;
    }

    /**
     * @param string
     *            The instance name to set.
     */
    public void setInstanceName(String string) {
        instanceName = string;
    }

    public String getTelecasterpkid() {
        return telecasterpkid;
    }

    public void setTelecasterpkid(String _input) {
        this.telecasterpkid = _input;
    }

    public String getH323pkid() {
        return h323pkid;
    }

    public void setH323pkid(String _input) {
        this.h323pkid = _input;
    }

    public ArrayList getAssociateddn() {
        return associateddn;
    }

    /**
     * Stores the caller's list object itself, not a copy. The other list setters in this class do
     * the same.
     */
    public void setAssociateddn(ArrayList _input) {
        this.associateddn = _input;
    }

    public ArrayList getAssociatedSD() {
        return associatedSD;
    }

    public void setAssociatedSD(ArrayList _input) {
        this.associatedSD = _input;
    }

    public ArrayList getAssociatedBLFSD() {
        return associatedBLFSD;
    }

    public void setAssociatedBLFSD(ArrayList _input) {
        this.associatedBLFSD = _input;
    }

    public ArrayList getAssociatedSURL() {
        return associatedSURL;
    }

    public void setAssociatedSURL(ArrayList _input) {
        this.associatedSURL = _input;
    }

    public ArrayList getOrderedlist() {
        return orderedlist;
    }

    public void setOrderedlist(ArrayList _input) {
        this.orderedlist = _input;
    }

    /**
     * @return Returns the unassignedlist.
     */
    public ArrayList getUnassignedlist() {
        return unassignedlist;
    }

    /**
     * @param _input
     *            The unassignedlist to set.
     */
    public void setUnassignedlist(ArrayList _input) {
        this.unassignedlist = _input;
    }

    /**
     * @return Returns the reorderinglist.
     */
    public List getReorderinglist() {
        return reorderinglist;
    }

    /**
     * @param _input
     *            The reorderinglist to set.
     */
    public void setReorderinglist(ArrayList _input) {
        // Accepts only an ArrayList, though the field and the getter use List.
        this.reorderinglist = _input;
    }

    public String getButtonassoc() {
        return buttonassoc;
    }

    public void setButtonassoc(String _input) {
        this.buttonassoc = _input;
    }

    /**
     * @return Returns the fkmgcp.
     */
    public String getFkmgcp() {
        return fkmgcp;
    }

    public String getPort() {
        return port;
    }

    public String getSlot() {
        return slot;
    }

    public String getSubunit() {
        return subunit;
    }

    public void setFkmgcp(String string) {
        fkmgcp = string;
    }

    public void setPort(String string) {
        port = string;
    }

    public void setSlot(String string) {
        slot = string;
    }

    public void setSubunit(String string) {
        subunit = string;
    }

    /**
     * Returns "BAT" in place of namePrefix when alteredname begins with "BAT", productprefix is
     * non-empty, and isActive is false. For example, with alteredname "BATx1", productprefix "P"
     * and isActive false, it returns "BAT"; if isActive were true, or productprefix were "", or
     * alteredname were "xBAT", it would return namePrefix.
     */
    public String getNamePrefix() {
        // indexOf("BAT") == 0 tests for a leading "BAT". The null check comes first so a null
        // alteredname skips the test without throwing.
        if ((alteredname != null) && (alteredname.indexOf("BAT") == 0)) {
            if ((productprefix != null) && (productprefix.length() > 0) && (!isActive)) {
                return "BAT";
            }
        }
        return namePrefix;
    }

    /**
     * Bypasses the "BAT" substitution in getNamePrefix and returns the stored value as is.
     */
    public String getNamePrefixNotAltered() {
        return namePrefix;
    }

    public void setNamePrefix(String string) {
        namePrefix = string;
    }

    public String getAuthenticationString() {
        return authenticationString;
    }

    public String getTkCertificateOperation() {
        return tkCertificateOperation;
    }

    public String getUpgradeFinishDD() {
        return upgradeFinishDD;
    }

    public String getUpgradeFinishHH() {
        return upgradeFinishHH;
    }

    public String getUpgradeFinishMM() {
        return upgradeFinishMM;
    }

    public String getUpgradeFinishYYYY() {
        return upgradeFinishYYYY;
    }

    public void setAuthenticationString(String string) {
        authenticationString = string;
    }

    public void setTkCertificateOperation(String string) {
        tkCertificateOperation = string;
    }

    public void setUpgradeFinishDD(String string) {
        upgradeFinishDD = string;
    }

    public void setUpgradeFinishHH(String string) {
        upgradeFinishHH = string;
    }

    public void setUpgradeFinishMM(String string) {
        upgradeFinishMM = string;
    }

    public void setUpgradeFinishYYYY(String string) {
        upgradeFinishYYYY = string;
    }

    public String getTkCertificateStatus() {
        return tkCertificateStatus;
    }

    public void setTkCertificateStatus(String string) {
        this.tkCertificateStatus = string;
    }

    public String getDeviceprofiletype() {
        return deviceprofiletype;
    }

    public void setDeviceprofiletype(String _input) {
        this.deviceprofiletype = _input;
    }

    public boolean isShowServiceUrlInRelatedLinks() {
        return showServiceUrlInRelatedLinks;
    }

    public void setShowServiceUrlInRelatedLinks(boolean b) {
        this.showServiceUrlInRelatedLinks = b;
    }

    public boolean isShowCopyToRDPInRelatedLinks() {
        return showCopyToRDPInRelatedLinks;
    }

    public void setShowCopyToRDPInRelatedLinks(boolean b) {
        this.showCopyToRDPInRelatedLinks = b;
    }

    public boolean isShowRDPInDependencyRecords() {
        return showRDPInDependencyRecords;
    }

    public void setShowRDPInDependencyRecords(boolean b) {
        this.showRDPInDependencyRecords = b;
    }

    public String getFkCallingSearchSpace_Refer() {
        return fkCallingSearchSpace_Refer;
    }

    public void setFkCallingSearchSpace_Refer(String _fkCallingSearchSpace_Refer) {
        fkCallingSearchSpace_Refer = _fkCallingSearchSpace_Refer;
    }

    public String getFkCallingSearchSpace_Reroute() {
        return fkCallingSearchSpace_Reroute;
    }

    public void setFkCallingSearchSpace_Reroute(String _fkCallingSearchSpace_Reroute) {
        fkCallingSearchSpace_Reroute = _fkCallingSearchSpace_Reroute;
    }

    public String getFkDialRules() {
        return fkDialRules;
    }

    public void setFkDialRules(String _fkDialRules) {
        fkDialRules = _fkDialRules;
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

    /**
     * @return Returns the calreference.
     */
    public String getCalreference() {
        return calreference;
    }

    /**
     * @param s
     *            The calreference to set.
     */
    public void setCalreference(String s) {
        this.calreference = s;
    }

    /**
     * @return Returns the tkCALMode.
     */
    public String getTkCALMode() {
        return tkCALMode;
    }

    /**
     * @param s
     *            The tkCALMode to set.
     */
    public void setTkCALMode(String s) {
        this.tkCALMode = s;
    }

    public String getFkMatrix_Presence() {
        return fkMatrix_Presence;
    }

    public void setFkMatrix_Presence(String fkMatrix) {
        fkMatrix_Presence = fkMatrix;
    }

    public String getFkSecurityProfile() {
        return fkSecurityProfile;
    }

    public void setFkSecurityProfile(String _fkSecurityProfile) {
        fkSecurityProfile = _fkSecurityProfile;
    }

    /**
     * @return Returns the unattended port.
     */
    public String getUnattended_Port() {
        return unattended_Port;
    }

    /**
     * @param unattendedPort
     *            The unattended port to set.
     */
    public void setUnattended_Port(String unattendedPort) {
        unattended_Port = unattendedPort;
    }

    /**
     * @return Returns the dtmf reception.
     */
    public String getRequireDTMFReception() {
        return requireDTMFReception;
    }

    /**
     * @param wantToReceiveDTMFDigits
     *            The dtmf reception to set.
     */
    public void setRequireDTMFReception(String wantToReceiveDTMFDigits) {
        requireDTMFReception = wantToReceiveDTMFDigits;
    }

    /**
     * @return the Early Offer support for voice call to return.
     */
    public String getEarlyoffersupportforvoicecall() {
        return earlyoffersupportforvoicecall;
    }

    /**
     * @param supportToEarlyoffer The Early Offer support for voice call to set.
     */
    public void setEarlyoffersupportforvoicecall(String supportToEarlyoffer) {
        earlyoffersupportforvoicecall = supportToEarlyoffer;
    }

    public String getFkSIPProfile() {
        return this.fkSIPProfile;
    }

    public void setFkSIPProfile(String _fkSIPProfile) {
        this.fkSIPProfile = _fkSIPProfile;
    }

    public String getTkDeviceProtocol() {
        return this.tkDeviceProtocol;
    }

    public void setTkDeviceProtocol(String _tkDeviceProtocol) {
        this.tkDeviceProtocol = _tkDeviceProtocol;
    }

    public String getRfc2833Disabled() {
        return rfc2833Disabled;
    }

    public void setRfc2833Disabled(String disabled) {
        this.rfc2833Disabled = disabled;
    }

    public String getEnablebfcp() {
        return enablebfcp;
    }

    public void setEnablebfcp(String enabled) {
        this.enablebfcp = enabled;
    }

    public String getEnablebfcpconfigurable() {
        return enablebfcpconfigurable;
    }

    public void setEnablebfcpconfigurable(String enablebfcpconfigurable) {
        this.enablebfcpconfigurable = enablebfcpconfigurable;
    }

    public String getEnableixchannel() {
        return enableixchannel;
    }

    public void setEnableixchannel(String enabled) {
        this.enableixchannel = enabled;
    }

    public String getEnableixchannelconfigurable() {
        return enableixchannelconfigurable;
    }

    public void setEnableixchannelconfigurable(String enableixchannelconfigurable) {
        this.enableixchannelconfigurable = enableixchannelconfigurable;
    }

    public String getDigestuserin() {
        return digestuserin;
    }

    public void setDigestuserin(String supported) {
        this.digestuserin = supported;
    }

    /**
     * @return Returns the time the user logged out.
     */
    public String getLogouttimedisplay() {
        return logouttimedisplay;
    }

    /**
     * @param string The time the user logged out to set.
     */
    public void setLogouttimedisplay(String string) {
        logouttimedisplay = string;
    }

    /**
     * @return Returns the time the user logged in.
     */
    public String getLogintime() {
        return logintime;
    }

    /**
     * @param string The time the user logged in to set.
     */
    public void setLogintime(String string) {
        logintime = string;
    }

    /**
     * The getter's is-prefix matches its primitive boolean field. Some boolean getters in this
     * class use a get prefix instead.
     */
    public boolean isOldallowhotelingflag() {
        return oldallowhotelingflag;
    }

    public String getOldikdevice_defaultprofile() {
        return this.oldikdevice_defaultprofile;
    }

    public void setOldallowhotelingflag(boolean _input) {
        this.oldallowhotelingflag = _input;
    }

    public void setOldikdevice_defaultprofile(String _input) {
        this.oldikdevice_defaultprofile = _input;
    }

    /**
     * @return Returns the fkdevice_gatekeeper.
     */
    public String getFkdevice_gatekeeper() {
        return fkdevice_gatekeeper;
    }

    /**
     * @param string The fkdevice_gatekeeper to set.
     */
    public void setFkdevice_gatekeeper(String string) {
        fkdevice_gatekeeper = string;
    }

    /**
     * @return Returns the e164.
     */
    public String getE164() {
        return e164;
    }

    /**
     * @param string The e164 to set.
     */
    public void setE164(String string) {
        e164 = string;
    }

    /**
     * @return Returns the zone.
     */
    public String getZone() {
        return zone;
    }

    /**
     * @param string The zone to set.
     */
    public void setZone(String string) {
        zone = string;
    }

    /**
     * @return Returns the technologyprefix.
     */
    public String getTechnologyprefix() {
        return technologyprefix;
    }

    /**
     * @param string The technologyprefix to set.
     */
    public void setTechnologyprefix(String string) {
        technologyprefix = string;
    }

    /**
     * @return Returns the tkAuthenticationMode.
     */
    public String getTkAuthenticationMode() {
        return tkAuthenticationMode;
    }

    /**
     * @param string The tkAuthenticationMode to set.
     */
    public void setTkAuthenticationMode(String string) {
        tkAuthenticationMode = string;
    }

    /**
     * @return Returns the sshpassword.
     */
    public String getSshpassword() {
        return sshpassword;
    }

    /**
     * @param string The sshpassword to set.
     */
    public void setSshpassword(String string) {
        sshpassword = string;
    }

    /**
     * @return Returns the sshuserid.
     */
    public String getSshuserid() {
        return sshuserid;
    }

    /**
     * @param string The sshuserid to set.
     */
    public void setSshuserid(String string) {
        sshuserid = string;
    }

    /**
     * @return Returns the ignorepi.
     */
    public String getIgnorepi() {
        return ignorepi;
    }

    /**
     * @param _input The ignorepi to set.
     */
    public void setIgnorepi(String _input) {
        this.ignorepi = _input;
    }

    /**
     * The mixed-case accessor names give this property a different spelling from its
     * all-lower-case field.
     */
    public String getEnableCallRoutingToRdWhenNoneIsActive() {
        return this.enablecallroutingtordwhennoneisactive;
    }

    public void setEnableCallRoutingToRdWhenNoneIsActive(String _input) {
        this.enablecallroutingtordwhennoneisactive = _input;
    }

    /**
     * @return Returns the fkCallingSearchSpace_Restrict.
     */
    public String getFkCallingSearchSpace_Restrict() {
        return fkCallingSearchSpace_Restrict;
    }

    /**
     * @param _input The fkCallingSearchSpace_Restrict to set.
     */
    public void setFkCallingSearchSpace_Restrict(String _input) {
        this.fkCallingSearchSpace_Restrict = _input;
    }

    /**
     * Uses a get prefix for a primitive boolean, so a bean-style property name derived from this
     * accessor includes the "Is".
     */
    public boolean getIsBulkPhoneTemplate() {
        return this.isBulkPhoneTemplate;
    }

    /**
     * @param b Whether this is a bulk phone template.
     */
    public void setIsBulkPhoneTemplate(boolean b) {
        this.isBulkPhoneTemplate = b;
    }

    /**
     * May return null if setAllowCTIControlFlag was given null. After reset() it returns
     * Boolean.FALSE.
     */
    public Boolean getAllowCTIControlFlag() {
        return allowCTIControlFlag;
    }

    public void setAllowCTIControlFlag(Boolean allowCTIControlFlag) {
        this.allowCTIControlFlag = allowCTIControlFlag;
    }

    public String getFkcommonphoneconfig() {
        return fkcommonphoneconfig;
    }

    public void setFkcommonphoneconfig(String _input) {
        this.fkcommonphoneconfig = _input;
    }

    public void setHasListChanged(boolean _hasChanged) {
        hasListChanged = _hasChanged;
    }

    /**
     * Returns the flag that reset() clears and that only setHasListChanged sets.
     */
    public boolean getHasListChanged() {
        return hasListChanged;
    }

    public void setBasebuttons(int _basebuttons) {
        basebuttons = _basebuttons;
    }

    public int getBasebuttons() {
        return basebuttons;
    }

    public void setMaxbuttons(int _maxbuttons) {
        maxbuttons = _maxbuttons;
    }

    public int getMaxbuttons() {
        return maxbuttons;
    }

    public String getTksipcodec_mtppreferredorigcodec() {
        return tksipcodec_mtppreferredorigcodec;
    }

    public void setTksipcodec_mtppreferredorigcodec(String _input) {
        this.tksipcodec_mtppreferredorigcodec = _input;
    }

    public void setLastindex(int _input) {
        lastindex = _input;
    }

    public int getLastindex() {
        return lastindex;
    }

    public String getPublickey() {
        return publickey;
    }

    public void setPublickey(String publickey) {
        this.publickey = publickey;
    }

    public String getSymmetricKeyDatabase() {
        return symmetricKeyDatabase;
    }

    public void setSymmetricKeyDatabase(String symmetricKeyDatabase) {
        this.symmetricKeyDatabase = symmetricKeyDatabase;
    }

    public String getSymmetricKeyLength() {
        return symmetricKeyLength;
    }

    public void setSymmetricKeyLength(String symmetricKeyLength) {
        this.symmetricKeyLength = symmetricKeyLength;
    }

    public String getSymmetricKeyRandom() {
        return symmetricKeyRandom;
    }

    public void setSymmetricKeyRandom(String symmetricKeyRandom) {
        this.symmetricKeyRandom = symmetricKeyRandom;
    }

    public String getTkkeyauthority() {
        return tkkeyauthority;
    }

    public void setTkkeyauthority(String tkkeyauthority) {
        this.tkkeyauthority = tkkeyauthority;
    }

    public String getSrtpallowed() {
        return srtpallowed;
    }

    public void setSrtpallowed(String _input) {
        this.srtpallowed = _input;
    }

    public String getFkdevice_wsm() {
        return this.fkdevice_wsm;
    }

    public void setFkdevice_wsm(String _input) {
        this.fkdevice_wsm = _input;
    }

    public String getCnumber() {
        return this.cnumber;
    }

    public void setCnumber(String _input) {
        this.cnumber = _input;
    }

    public Boolean getEnablefollowme() {
        return this.enablefollowme;
    }

    public void setEnablefollowme(Boolean _input) {
        this.enablefollowme = _input;
    }

    public int getProductSpecificCount() {
        return productSpecificCount;
    }

    public void setProductSpecificCount(int _input) {
        this.productSpecificCount = _input;
    }

    public Boolean getDisableappdialrules() {
        return this.disableappdialrules;
    }

    public void setDisableappdialrules(Boolean _input) {
        this.disableappdialrules = _input;
    }

    public String getTkkeysize() {
        return this.tkkeysize;
    }

    public void setTkkeysize(String _input) {
        this.tkkeysize = _input;
    }

    /**
     * The property name derived from this accessor pair is tkKeyOrder, which differs in case from
     * the field tkkeyorder.
     */
    public String getTkKeyOrder() {
        return this.tkkeyorder;
    }

    public void setTkKeyOrder(String _input) {
        this.tkkeyorder = _input;
    }

    public String getTkEcKeySize() {
        return this.tkeckeysize;
    }

    public void setTkEcKeySize(String _input) {
        this.tkeckeysize = _input;
    }

    /**
     * reset() nulls this field along with sshpassword.
     */
    public String getSavedSSHPassword() {
        return savedSSHPassword;
    }

    public void setSavedSSHPassword(String string) {
        savedSSHPassword = string;
    }

    /**
     * @return the Hlog status
     */
    public String getHlog() {
        return Hlog;
    }

    /**
     * @param hlog the Hlog status
     */
    public void setHlog(String hlog) {
        Hlog = hlog;
    }

    /**
     * @return Returns the remoteDevice.
     */
    public String getRemoteDevice() {
        return remoteDevice;
    }

    /**
     * @param remoteDevice The remoteDevice to set.
     */
    public void setRemoteDevice(String remoteDevice) {
        this.remoteDevice = remoteDevice;
    }

    public String getFkcommondeviceconfig() {
        return fkcommondeviceconfig;
    }

    public void setFkcommondeviceconfig(String fkcommondeviceconfig) {
        this.fkcommondeviceconfig = fkcommondeviceconfig;
    }

    public String getTkstatus_devicemobilitymode() {
        return tkstatus_devicemobilitymode;
    }

    public void setTkstatus_devicemobilitymode(String tkstatus_devicemobilityinfo) {
        this.tkstatus_devicemobilitymode = tkstatus_devicemobilityinfo;
    }

    public String getFkaarneighborhood() {
        return fkaarneighborhood;
    }

    public void setFkaarneighborhood(String fkaarneighborhood) {
        this.fkaarneighborhood = fkaarneighborhood;
    }

    public String getTkdndoption() {
        return tkdndoption;
    }

    public void setTkdndoption(String _input) {
        this.tkdndoption = _input;
    }

    public String getDndstatus() {
        return dndstatus;
    }

    public void setDndstatus(String _input) {
        this.dndstatus = _input;
    }

    public String getTkringsetting_dnd() {
        return tkringsetting_dnd;
    }

    public void setTkringsetting_dnd(String tkringsetting_dnd) {
        this.tkringsetting_dnd = tkringsetting_dnd;
    }

    public String getDndOptionWhereStr() {
        return dndOptionWhereStr;
    }

    public void setDndOptionWhereStr(String dndOptionWhereStr) {
        this.dndOptionWhereStr = dndOptionWhereStr;
    }

    public String getEmd_fkenduser() {
        return emd_fkenduser;
    }

    public void setEmd_fkenduser(String emd_fkenduser) {
        this.emd_fkenduser = emd_fkenduser;
    }

    public String getEmd_fkendusername() {
        return emd_fkendusername;
    }

    public void setEmd_fkendusername(String emd_fkendusername) {
        this.emd_fkendusername = emd_fkendusername;
    }

    public String getEmd_fkdevice_currentloginprofile() {
        return emd_fkdevice_currentloginprofile;
    }

    public void setEmd_fkdevice_currentloginprofile(String emd_fkdevice_currentloginprofile) {
        this.emd_fkdevice_currentloginprofile = emd_fkdevice_currentloginprofile;
    }

    public String getEmd_fkdevice_currentloginprofilename() {
        return emd_fkdevice_currentloginprofilename;
    }

    public void setEmd_fkdevice_currentloginprofilename(String emd_fkdevice_currentloginprofilename) {
        this.emd_fkdevice_currentloginprofilename = emd_fkdevice_currentloginprofilename;
    }

    public String getTkoutboundcallrollover() {
        return tkoutboundcallrollover;
    }

    public void setTkoutboundcallrollover(String tkoutboundcallrollover) {
        this.tkoutboundcallrollover = tkoutboundcallrollover;
    }

    public String getFkenduser_mobility() {
        return fkenduser_mobility;
    }

    public void setFkenduser_mobility(String fkenduser_mobility) {
        this.fkenduser_mobility = fkenduser_mobility;
    }

    public final String getTkphonepersonalization() {
        return tkphonepersonalization;
    }

    public final void setTkphonepersonalization(String tkphonepersonalization) {
        this.tkphonepersonalization = tkphonepersonalization;
    }

    public final String getTkbarge() {
        return tkbarge;
    }

    public final void setTkbarge(String _input) {
        this.tkbarge = _input;
    }

    public final String getTkstatus_joinacrosslines() {
        return tkstatus_joinacrosslines;
    }

    public final void setTkstatus_joinacrosslines(String _input) {
        this.tkstatus_joinacrosslines = _input;
    }

    public void setFkcallingsearchspace_cgpningressdn(String fkcallingsearchspace_cgpningressdn) {
        this.fkcallingsearchspace_cgpningressdn = fkcallingsearchspace_cgpningressdn;
    }

    public String getFkcallingsearchspace_cgpningressdn() {
        return fkcallingsearchspace_cgpningressdn;
    }

    public String getFkCallingSearchSpace_CgpnTransform() {
        return fkCallingSearchSpace_CgpnTransform;
    }

    public void setFkCallingSearchSpace_CgpnTransform(String fkCallingSearchSpace_CgpnTransform) {
        this.fkCallingSearchSpace_CgpnTransform = fkCallingSearchSpace_CgpnTransform;
    }

    public String getTkstatus_usetrustedrelaypoint() {
        return tkstatus_usetrustedrelaypoint;
    }

    public void setTkstatus_usetrustedrelaypoint(String _input) {
        this.tkstatus_usetrustedrelaypoint = _input;
    }

    public String getUsedevicepoolcgpningressdn() {
        return usedevicepoolcgpningressdn;
    }

    public void setUsedevicepoolcgpningressdn(String _input) {
        this.usedevicepoolcgpningressdn = _input;
    }

    public String getUsedevicepoolcgpntransformcss() {
        return usedevicepoolcgpntransformcss;
    }

    public void setUsedevicepoolcgpntransformcss(String _input) {
        this.usedevicepoolcgpntransformcss = _input;
    }

    public String getTkstatus_audiblealertingbusy() {
        return tkstatus_audiblealertingbusy;
    }

    public void setTkstatus_audiblealertingbusy(String tkstatus_audiblealertingbusy) {
        this.tkstatus_audiblealertingbusy = tkstatus_audiblealertingbusy;
    }

    public String getTkstatus_audiblealertingidle() {
        return tkstatus_audiblealertingidle;
    }

    public void setTkstatus_audiblealertingidle(String tkstatus_audiblealertingidle) {
        this.tkstatus_audiblealertingidle = tkstatus_audiblealertingidle;
    }

    public String getTkstatus_alwaysuseprimeline() {
        return tkstatus_alwaysuseprimeline;
    }

    public void setTkstatus_alwaysuseprimeline(String tkstatus_alwaysuseprimeline) {
        this.tkstatus_alwaysuseprimeline = tkstatus_alwaysuseprimeline;
    }

    public String getTkstatus_alwaysuseprimelineforvm() {
        return tkstatus_alwaysuseprimelineforvm;
    }

    public void setTkstatus_alwaysuseprimelineforvm(String tkstatus_alwaysuseprimelineforvm) {
        this.tkstatus_alwaysuseprimelineforvm = tkstatus_alwaysuseprimelineforvm;
    }

    public String getIkdevice_primaryphone() {
        return this.ikdevice_primaryphone;
    }

    public void setIkdevice_primaryphone(String _input) {
        this.ikdevice_primaryphone = _input;
    }

    /**
     * Returns the stored ArrayList through the List type.
     */
    public List getAdjunctlist() {
        return this.adjunctlist;
    }

    /**
     * Casts the argument to ArrayList, so callers must pass an ArrayList or null. Any other List
     * implementation fails the cast with ClassCastException before the field is assigned.
     */
    public void setAdjunctlist(List _input) {
        this.adjunctlist = (ArrayList) _input;
    }

    public String getAdjunctWhereClause() {
        return this.adjunctWhereClause;
    }

    public void setAdjunctWhereClause(String _input) {
        this.adjunctWhereClause = _input;
    }

    /**
     * The final accessors for isActive cannot be overridden, so getNamePrefix always reads this
     * field's real value.
     */
    public final boolean getIsActive() {
        return this.isActive;
    }

    public final void setIsActive(boolean _input) {
        this.isActive = _input;
    }

    public String getTkphoneservicedisplay() {
        return tkphoneservicedisplay;
    }

    public void setTkphoneservicedisplay(String tkphoneservicedisplay) {
        this.tkphoneservicedisplay = tkphoneservicedisplay;
    }

    /**
     * Returns the SecureField-annotated flag. reset() restores false.
     */
    public boolean getIsProtected() {
        return this.isProtected;
    }

    public void setIsProtected(boolean isProtected) {
        this.isProtected = isProtected;
    }

    public String getHotlinedevice() {
        return hotlinedevice;
    }

    public void setHotlinedevice(String hotlinedevice) {
        this.hotlinedevice = hotlinedevice;
    }

    public String getNumSpeeddialButtons() {
        return numSpeeddialButtons;
    }

    public void setNumSpeeddialButtons(String numSpeeddialButtons) {
        this.numSpeeddialButtons = numSpeeddialButtons;
    }

    public String getFkgeolocation() {
        return fkgeolocation;
    }

    public void setFkgeolocation(String fkgeolocation) {
        this.fkgeolocation = fkgeolocation;
    }

    public String getOldFkSecurityProfile() {
        return oldFkSecurityProfile;
    }

    /**
     * Stores the previous profile reference. reset() does not clear it.
     */
    public void setOldFkSecurityProfile(String origFkSecurityProfile) {
        this.oldFkSecurityProfile = origFkSecurityProfile;
    }

    public String getRemoteclusterid() {
        return remoteclusterid;
    }

    public void setRemoteclusterid(String remoteclusterid) {
        this.remoteclusterid = remoteclusterid;
    }

    public String getFkbatphonetemplate() {
        return fkbatphonetemplate;
    }

    public void setFkbatphonetemplate(String fkbatphonetemplate) {
        this.fkbatphonetemplate = fkbatphonetemplate;
    }

    // secure URLs
    public void setSecureauthenticationurl(String secureauthenticationurl) {
        this.secureauthenticationurl = secureauthenticationurl;
    }

    public void setSecuredirectoryurl(String securedirectoryurl) {
        this.securedirectoryurl = securedirectoryurl;
    }

    public void setSecureidleurl(String secureidleurl) {
        this.secureidleurl = secureidleurl;
    }

    public void setSecureinformationurl(String secureinformationurl) {
        this.secureinformationurl = secureinformationurl;
    }

    public void setSecuremessageurl(String securemessageurl) {
        this.securemessageurl = securemessageurl;
    }

    public void setSecureservicesurl(String _secureservicesurl) {
        this.secureservicesurl = _secureservicesurl;
    }

    public String getSecureauthenticationurl() {
        return secureauthenticationurl;
    }

    public String getSecuredirectoryurl() {
        return securedirectoryurl;
    }

    public String getSecureidleurl() {
        return secureidleurl;
    }

    public String getSecureinformationurl() {
        return secureinformationurl;
    }

    public String getSecuremessageurl() {
        return securemessageurl;
    }

    public String getSecureservicesurl() {
        return secureservicesurl;
    }

    public void setSidecarssupportfirmwares(String _sidecarssupportfirmwares) {
        this.sidecarssupportfirmwares = _sidecarssupportfirmwares;
    }

    public String getSidecarssupportfirmwares() {
        return sidecarssupportfirmwares;
    }

    public String getIsdualmode() {
        return this.isdualmode;
    }

    /**
     * Unlike the other setters, this one returns the value it has just stored, so a caller can
     * assign and use the result in one expression.
     */
    public String setIsdualmode(String dualmode) {
        this.isdualmode = dualmode;
        return isdualmode;
    }

    public String getFkfeaturecontrolpolicy() {
        return this.fkfeaturecontrolpolicy;
    }

    public void setFkfeaturecontrolpolicy(String fkfeaturecontrolpolicy) {
        this.fkfeaturecontrolpolicy = fkfeaturecontrolpolicy;
    }

    public String getFkelingroup() {
        return this.fkelingroup;
    }

    public void setFkelingroup(String fkelingroup) {
        this.fkelingroup = fkelingroup;
    }

    public String getProductprefix() {
        return productprefix;
    }

    public void setProductprefix(String productprefix) {
        this.productprefix = productprefix;
    }

    /**
     * Returns isActiveOrig, which reset() sets to false together with isActive.
     */
    public boolean getIsActiveOrig() {
        return isActiveOrig;
    }

    public void setIsActiveOrig(boolean isActiveOrig) {
        this.isActiveOrig = isActiveOrig;
    }

    public void setXmlSavedPassword(String _input) {
        this.xmlSavedPassword = _input;
    }

    /**
     * Returns the empty string on a new or reset form, unless a setter stored something else.
     */
    public String getXmlSavedPassword() {
        return xmlSavedPassword;

    }

    public String getTrustmodeconfigurable() {
        return trustmodeconfigurable;
    }

    public void setTrustmodeconfigurable(String trustmodeconfigurable) {
        this.trustmodeconfigurable = trustmodeconfigurable;
    }

    public String getTkdevicetrustmode() {
        return tkdevicetrustmode;
    }

    public void setTkdevicetrustmode(String tkdevicetrustmode) {
        this.tkdevicetrustmode = tkdevicetrustmode;
    }

    public String getCopyallowed() {
        return copyallowed;
    }

    public void setCopyallowed(String copyallowed) {
        this.copyallowed = copyallowed;
    }

    public String getFkbatphonetemplate_save() {
        return fkbatphonetemplate_save;
    }

    public void setFkbatphonetemplate_save(String fkbatphonetemplate_save) {
        this.fkbatphonetemplate_save = fkbatphonetemplate_save;
    }

    public String getRequirecerlocation() {
        return requirecerlocation;
    }

    public void setRequirecerlocation(String requirecerlocation) {
        this.requirecerlocation = requirecerlocation;
    }

    public String getIsPreferredRd() {
        return isPreferredRd;
    }

    public void setIsPreferredRd(String isPreferredRd) {
        this.isPreferredRd = isPreferredRd;
    }

    public void setRequirethirdpartyregistration(String requirethirdpartyregistration) {
        this.requirethirdpartyregistration = requirethirdpartyregistration;
    }

    public String getRequirethirdpartyregistration() {
        return requirethirdpartyregistration;
    }

    public void setBlockincomingcallswhenroaming(String blockincomingcallswhenroaming) {
        this.blockincomingcallswhenroaming = blockincomingcallswhenroaming;
    }

    public String getBlockincomingcallswhenroaming() {
        return blockincomingcallswhenroaming;
    }

    public void setHomenetworkid(String homenetworkid) {
        this.homenetworkid = homenetworkid;
    }

    public String getHomenetworkid() {
        return homenetworkid;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getSupportedOperation() {
        return supportedOperation;
    }

    public void setSupportedOperation(String supportedOperation) {
        this.supportedOperation = supportedOperation;
    }

    public String getFkwirelesslanprofilegroup() {
        return this.fkwirelesslanprofilegroup;
    }

    public void setFkwirelesslanprofilegroup(String input) {
        this.fkwirelesslanprofilegroup = input;
    }

    public String getFkwifihotspotprofile() {
        return this.fkwifihotspotprofile;
    }

    public void setFkwifihotspotprofile(String fkwifihotspotprofile) {
        this.fkwifihotspotprofile = fkwifihotspotprofile;
    }

    public String getUserphoner() {
        return this.userphoner;
    }

    public void setUserphoner(String userphoner) {
        this.userphoner = userphoner;
    }

    public boolean isUnrestricted() {
        return unrestricted;
    }

    public void setUnrestricted(boolean unrestricted) {
        this.unrestricted = unrestricted;
    }

    /**
     * A boolean getter with a get prefix. It is listed in IGNORE_LIST.
     */
    public boolean getIsFeatureEnabled() {
        return this.isFeatureEnabled;
    }

    public void setIsFeatureEnabled(boolean _input) {
        this.isFeatureEnabled = _input;
    }

    public String getEnableActivationId() {
        return this.enableActivationId;
    }

    public void setEnableActivationId(String enableActivationId) {
        this.enableActivationId = enableActivationId;
    }

    /**
     * The is-prefix getter for a primitive boolean that reset() clears to false.
     */
    public boolean isActivationCodeExists() {
        return this.activationCodeExists;
    }

    public void setActivationCodeExists(boolean activationCodeExists) {
        this.activationCodeExists = activationCodeExists;
    }

    public String getActivationCodeExpirationDate() {
        return this.activationCodeExpirationDate;
    }

    public void setActivationCodeExpirationDate(String activationCodeExpirationDate) {
        this.activationCodeExpirationDate = activationCodeExpirationDate;
    }

    public String getActivationCodeFailureMsg() {
        return this.activationCodeFailureMsg;
    }

    public void setActivationCodeFailureMsg(String activationCodeFailureMsg) {
        this.activationCodeFailureMsg = activationCodeFailureMsg;
    }

    public boolean isOnboardWithActCode() {
        return onboardWithActCode;
    }

    public void setOnboardWithActCode(boolean onboardWithActCode) {
        this.onboardWithActCode = onboardWithActCode;
    }

    /**
     * Returns an empty string, not null, after reset().
     */
    public String getFkMraServiceDomain() {
        return this.fkMraServiceDomain;
    }

    public void setFkMraServiceDomain(String fkMraServiceDomain) {
        this.fkMraServiceDomain = fkMraServiceDomain;
    }

    public String getAllowMraMode() {
        return allowMraMode;
    }

    public void setAllowMraMode(String allowMraMode) {
        this.allowMraMode = allowMraMode;
    }

    /**
     * Restores the defaults for a fresh or reused form. Boolean-like flags go back to the text
     * "false", numeric codes go back to their text defaults, and references go back to null. It
     * also empties updateIgnoreList. reset() leaves some fields unchanged, such as the
     * hoteling-related lists. Those keep whatever they held before.
     */
    @Override
    public void reset() {
        // Assignments run in a fixed order, but none depends on another, so the order does not
        // change the result.
        macaddress = null;
        description = null;
        fkenduser = null;
        fkendusername = null;
        sparkIdentity = null;
        fkdevicepool = null;
        fkcallingsearchspace = null;
        fkcallingsearchspace_aar = null;
        fkmediaresourcelist = null;
        userholdmohaudiosourceid = null;
        networkholdmohaudiosourceid = null;
        fklocation = null;
        // Overrides the "1" initializer with null. Because the constructor calls this method, a
        // new form starts with a null locale.
        tkuserlocale = null;
        tkcountry = null;
        tkstatus_builtinbridge = null;
        // The one status code here reset to a literal text value ("2") rather than to null or a
        // type-table constant.
        tkstatus_callinfoprivate = "2";
        fkphonetemplate = null;
        fksoftkeytemplate = null;
        module1 = null;
        module2 = null;
        module3 = null;
        specialloadinformation = null;
        module1load = null;
        module2load = null;
        module3load = null;
        module1pkid = null;
        module2pkid = null;
        module3pkid = null;
        directoryservicesurl1 = null;
        directoryservicesurl2 = null;
        voicemailurl1 = null;
        voicemailurl2 = null;
        authenticationurl = null;
        proxyurl = null;
        idleurl = null;
        telecasterpkid = null;
        idletimeout = null;
        // Clearing the current and old values of each pair together keeps any comparison between
        // them equal straight after reset().
        allowhotelingflag = false;
        oldallowhotelingflag = false;
        ikdevice_defaultprofile = null;
        oldikdevice_defaultprofile = null;
        // The device profile list is dropped here, while the orderedlist, unassignedlist and
        // reorderinglist lists are not assigned anywhere in this method.
        deviceprofilelist = null;
        logintimedisplay = null;
        logindurationdisplay = null;
        logintime = null;
        logouttimedisplay = null;
        fkmlppdomain = null;
        tkstatus_mlppindicationstatus = null;
        tkpreemption = null;
        unknown = null;
        tkmodel = null;
        tkclass = null;
        tkmodellist = null;
        tkproduct = null;
        tkproduct_base = null;
        tkdevicesecuritymode = null;
        // Restores the same text as the field initializer.
        signalingport = "1720";
        // From here on, several String flags declared without a value get "false", so a form never
        // reports null for them after construction.
        retryvideocallasaudio = "false";
        ignorepi = "false";
        enablecallroutingtordwhennoneisactive = "false";
        fkcommondeviceconfig = null;
        activecap = "false";
        // Restored to true, matching the initializer.
        h323farend = true;
        productports = 0;
        productmodules = 0;
        productdnformat = null;
        productdnstring = null;
        name = null;
        alteredname = null;
        calleriddn = null;
        tkcallingpartyselection = null;
        tkpresentationbit = null;
        displayie = "false";
        numberie = false;
        acceptinboundrdnis = false;
        mtprequired = false;
        // Clears the inherited pkid, so a reused form no longer refers to the previous record's
        // key.
        pkid = null;
        h323pkid = null;
        // Only associateddn is nulled. The other associated lists keep their contents.
        associateddn = null;
        authenticationString = null;
        tkCertificateOperation = null;
        tkCertificateStatus = null;
        upgradeFinishYYYY = null;
        upgradeFinishMM = null;
        upgradeFinishDD = null;
        upgradeFinishHH = null;
        tkstatus_devicemobilitymode = null;
        fkaarneighborhood = null;
        // Rebuilds the decimal text of TypeStatus.STATUS_DEFAULT.
        tkstatus_usetrustedrelaypoint = String.valueOf(TypeStatus.STATUS_DEFAULT);
        usedevicepoolcgpningressdn = "false";
        usedevicepoolcgpntransformcss = "false";
        fkmgcp = null;
        slot = null;
        subunit = null;
        port = null;
        // Clearing namePrefix, alteredname, productprefix and isActive means getNamePrefix returns
        // null after reset().
        namePrefix = null;
        // Restores the text "none", matching the initializer.
        deviceprofiletype = "none";
        tkPacketCaptureMode = null;
        packetCaptureDuration = null;
        tkCALMode = null;
        calreference = null;
        fkMatrix_Presence = null;
        fkDialRules = null;
        fkSecurityProfile = null;
        fkCallingSearchSpace_Reroute = null;
        fkCallingSearchSpace_Refer = null;
        unattended_Port = "false";
        requireDTMFReception = "false";
        earlyoffersupportforvoicecall = "false";
        fkSIPProfile = null;
        tkDeviceProtocol = null;
        rfc2833Disabled = "false";
        digestuserin = null;
        tksipcodec_mtppreferredorigcodec = null;
        enablebfcp = "false";
        enableixchannel = "false";
        fkdevice_gatekeeper = null;
        e164 = null;
        zone = null;
        technologyprefix = null;
        sshuserid = null;
        sshpassword = null;
        fkCallingSearchSpace_Restrict = null;
        isBulkPhoneTemplate = false;
        // Boolean objects get Boolean.FALSE rather than null, so unboxing them after reset()
        // cannot throw.
        allowCTIControlFlag = Boolean.FALSE;
        fkcommonphoneconfig = null;
        hasListChanged = false;
        basebuttons = 0;
        maxbuttons = 0;
        buttonassoc = null;
        publickey = null;
        tkkeyauthority = null;
        symmetricKeyLength = null;
        symmetricKeyDatabase = null;
        symmetricKeyRandom = null;
        fkdevice_wsm = null;
        cnumber = null;
        enablefollowme = Boolean.FALSE;
        srtpallowed = "false";
        productSpecificCount = 0;
        disableappdialrules = Boolean.FALSE;
        // Empties the inherited ignore list. getUpdateIgnoreList refills it with its six names on
        // the next call.
        updateIgnoreList.clear();
        tkAuthenticationMode = null;
        // Replaces the null initializer with the text of TypeKeySize.KEY_SIZE_2048.
        tkkeysize = String.valueOf(TypeKeySize.KEY_SIZE_2048);
        // Replaces the null initializer with the text of TypeKeyOrder.KEYORDER_RSA_ONLY.
        tkkeyorder = String.valueOf(TypeKeyOrder.KEYORDER_RSA_ONLY);
        // The elliptic-curve key size goes back to null, unlike the RSA key size just above.
        tkeckeysize = null;
        savedSSHPassword = null;
        remoteDevice = "false";
        Hlog = "false";
        // Rebuilds the same DND option text as the initializer.
        tkdndoption = String.valueOf(TypeDNDOption.DND_OPTION_RINGER_OFF);
        dndstatus = "false";
        // Restores the exact WHERE fragment, spaces included.
        dndOptionWhereStr = " enum in (select enum from TypeDNDOption) ";
        tkoutboundcallrollover = "0";
        tkphonepersonalization = String.valueOf(TypePhonePersonalization.PHONEPERSONALIZATION_DEFAULT);
        tkstatus_joinacrosslines = null;
        tkbarge = null;
        tkstatus_audiblealertingbusy = null;
        tkstatus_audiblealertingidle = null;
        tkstatus_alwaysuseprimeline = null;
        tkstatus_alwaysuseprimelineforvm = null;
        ikdevice_primaryphone = null;
        // Null is assigned directly to the field, so no ArrayList cast is involved.
        adjunctlist = null;
        adjunctWhereClause = null;
        // Clears both active flags, so getNamePrefix may return "BAT" again once alteredname and
        // productprefix are set.
        isActive = false;
        isActiveOrig = false;
        tkphoneservicedisplay = String.valueOf(TypePhoneServiceDisplay.PHONE_SERVICE_DISPLAY_DEFAULT);
        isProtected = false;
        hotlinedevice = "false";
        fkgeolocation = null;
        remoteclusterid = null;
        secureauthenticationurl = null;
        securedirectoryurl = null;
        secureidleurl = null;
        secureinformationurl = null;
        securemessageurl = null;
        secureservicesurl = null;
        sidecarssupportfirmwares = null;
        isdualmode = null;
        fkfeaturecontrolpolicy = null;
        fkelingroup = null;
        // With productprefix null, getNamePrefix cannot return "BAT" until a non-empty prefix is
        // set.
        productprefix = null;
        // Restores an empty string rather than null.
        xmlSavedPassword = "";
        tkdevicetrustmode = null;
        trustmodeconfigurable = "false";
        enablebfcpconfigurable = "false";
        enableixchannelconfigurable = "false";
        requirethirdpartyregistration = "false";
        blockincomingcallswhenroaming = "false";
        homenetworkid = null;
        msisdn = null;
        // Restores an empty string rather than null.
        supportedOperation = "";
        fkwirelesslanprofilegroup = null;
        fkwifihotspotprofile = null;
        unrestricted = false;
        isFeatureEnabled = false;
        enableActivationId = "false";
        activationCodeExists = false;
        onboardWithActCode = false;
        // Restores an empty string, matching the initializer, rather than the null used for other
        // fk fields.
        fkMraServiceDomain = "";
        // The last assignment. Fields not named anywhere in this method keep their current values.
        allowMraMode = "false";
    }

} // end class PhoneForm

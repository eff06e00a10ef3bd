/*
 * Holds the fields of a directory number page, mostly as strings with "true"/"false" standing in
 * for flags, and moves them in and out through plain getters and setters. The constructor runs
 * reset(), which puts the fields back to fixed defaults and pre-sizes the two URI row lists from
 * counts in the current Struts request. submittedRowCount caps those counts by the request's
 * parameter count. getPrimaryTable names the numplan table, and getIgnoreList and
 * getUpdateIgnoreList hand the base form two name lists. setPkid also collects keys into a sorted
 * set, and the line template name shares storage with dnorpattern.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.CCMUser;
import com.cisco.ccm.dbl.TypeTables.TypePatternUsage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;

/**
 * Extends the item form base with numplan fields, including line-group member fields, propagation
 * flags, call forward targets and URI rows. Instances carry per-request state: reset() needs a
 * live request and rebuilds most fields. Most values stay as the raw strings that were bound, so
 * "true" and "false" are compared as text, not parsed.
 */
public class DirectoryNumberForm extends BaseItemForm {

  /**
   * Getter names, spelled with their "get" prefix, that getIgnoreList returns to the base form. It
   * is built once when the class is initialised and shared by every instance, so it must never
   * hold per-request data.
   */
  private static final List IGNORE_LIST;
  static {
    // A raw ArrayList is filled locally and wrapped at the end of the block, so the mutable list
    // is never reachable from outside.
    ArrayList aList = new ArrayList();
    // Each entry must match a getter of this form exactly, including case, such as getTkProduct or
    // getFkcss_scfaList. A misspelled entry matches nothing and leaves that property outside the
    // list.
    aList.add("getTkProduct");
    aList.add("getAssociatedDevices");
    aList.add("getAssociatedLineGroups");
    aList.add("getEndpattern");
    aList.add("getSelectedDeviceAssociation");
    aList.add("getSelectedLGAssociation");
    aList.add("getFkpickupgroup");
    aList.add("getFkcss_scfaList");

    // These entries cover settings flags, the application server fields and the line template
    // name, none of which are numplan columns set by this form's own defaults.
    aList.add("getUnityIntegrated");
    aList.add("getCucmbeUnityInstalled");
    aList.add("getFkappserver");
    aList.add("getFkappserver_name");
    aList.add("getObjectid");
    aList.add("getLinetemplatename");

    // getIsLA returns a "true"/"false" string. The list entry names the getter, not the field
    // isLA.
    aList.add("getIsLA");

    // From getFkdevice through getMaxnumcallsrange, the entries mirror the line-group member
    // fields and the page control flags such as getSaveClicked and getDnchanged.
    aList.add("getFkdevice");
    aList.add("getFknumplan");
    aList.add("getNumplanindex");
    aList.add("getLabel");
    aList.add("getDisplay");
    aList.add("getLabelascii");
    aList.add("getDisplayascii");
    aList.add("getTkringsetting");
    aList.add("getE164mask");
    aList.add("getTkmwlpolicy");
    aList.add("getTkringsetting_consecutive");
    aList.add("getMaxnumcalls");
    aList.add("getBusytrigger");
    aList.add("getCallinfodisplaymask");
    aList.add("getTkClass");
    aList.add("getDeviceName");
    aList.add("getCallername");
    aList.add("getCallernumber");
    aList.add("getRedirectnumber");
    aList.add("getDialednumber");
    aList.add("getRoutePartitionName");
    aList.add("getPropagateDisplay");
    aList.add("getPropagateDisplayASCII");
    aList.add("getPropagateLabel");
    aList.add("getPropagateLabelASCII");
    aList.add("getPropagateE164mask");
    aList.add("getPropagateMWLPolicy");
    aList.add("getPropagateRingSettingIdle");
    aList.add("getPropagateRingSettingCon");
    aList.add("getPropagateButton");
    aList.add("getDoPropagateValue");
    aList.add("getShared");
    aList.add("getLapkid");
    aList.add("getUseprovisionedvals");
    aList.add("getIsBulkLineTemplate");
    aList.add("getDnchanged");
    aList.add("getFkroutepartitionchanged");
    aList.add("getSaveClicked");
    aList.add("getRemoveDeviceAssociation");
    aList.add("getRemovelist");
    aList.add("getRemovememberlist");
    aList.add("getNewdn");
    aList.add("getAddNewDN");
    aList.add("getMaxnumcallsrange");
    aList.add("getTkRingSetting_ActivePickupAlert");
    aList.add("getTkRingSetting_IdlePickupAlert");
    aList.add("getTkstatus_audiblemwi");
    aList.add("getPropagateAudibleMWIPolicy");
    aList.add("getTkrecordingflag");
    aList.add("getFkrecordingprofile");
    aList.add("getFkcallingsearchspace_monitoring");
    aList.add("getNewUserList");
    aList.add("getTotalUserCnt");
    aList.add("getLogmissedcalls");
    aList.add("getPropagateLogMissedCalls");
    aList.add("getCfadestination");
    aList.add("getCfavoicemailenabled");
    aList.add("getFkcallingsearchspace_cfa");
    aList.add("getFkcallingsearchspace_scfa");
    aList.add("getPkidrange");

    // The URI entries include the two row lists and their sizes. Those values are rebuilt from the
    // request by reset() rather than read as single values.
    aList.add("getNumplanuri");
    aList.add("getFknumplanuriroutepartition");

    aList.add("getNumPlanUriMatrix");
    aList.add("getNumPlanUriMatrixSize");
    aList.add("getPrimarynumplanurirow");
    aList.add("getNumPlanEndUserUriMatrix");
    aList.add("getNumPlanEndUserUriMatrixSize");
    aList.add("getTkpreferredmediasource");
    aList.add("getFullrecordingsupport");

    // The enterprise and E.164 alternate number getters return booleans for their flags. They are
    // listed together with their string mask and partition getters.
    aList.add("getEnterpriseNumberMask");
    aList.add("getEnterpriseNumber");
    aList.add("getEnterpriseNumberRouteLocally");
    aList.add("getEnterpriseNumberAdvertizeGlobally");
    aList.add("getEnterpriseNumberLocalPartition");
    aList.add("getEnterpriseNumberIsUrgent");
    aList.add("getDeleteEnterpriseNumber");
    aList.add("getE164NumberMask");
    aList.add("getE164Number");
    aList.add("getE164NumberRouteLocally");
    aList.add("getE164NumberAdvertizeGlobally");
    aList.add("getE164NumberLocalPartition");
    aList.add("getE164NumberIsUrgent");
    aList.add("getDeleteE164Number");
    aList.add("getPstnFailoverNumber");
    // getUsers is the last entry. It returns a typed list of CCMUser, not a numplan value.
    aList.add("getUsers");

    // Wrapping the list makes any add or remove through getIgnoreList throw
    // UnsupportedOperationException. The original aList goes out of scope here, so the contents
    // stay fixed for the life of the class.
    IGNORE_LIST = Collections.unmodifiableList(aList);
  }

  /**
   * Field initializers run before this body, so reset() overrides them. For example, isCallable is
   * declared "true" but reads "false" right after construction, and callername turns from "true"
   * to "false" the same way. Creating the form therefore needs a current Struts request, because
   * reset() reads parameters from it.
   */
  public DirectoryNumberForm() {
    reset();
  }
  /**
   * Holds whatever setTkPatternUsage bound, or null. reset() never touches it, so on a reused form
   * it keeps its last value. getUpdateIgnoreList names it as "Tkpatternusage".
   */
  private String tkPatternUsage = null;
  /**
   * The pattern usage code for devices, turned into its decimal text form once at class load.
   * getTkPatternUsage does not fall back to this constant; it returns the field.
   */
  protected static final String TK_PATTERN_USAGE = String.valueOf(TypePatternUsage.PATTERN_DEVICE);
  /**
   * The key field that reset() names through keyFldName. getLinetemplatename also reads it, so a
   * line template name and a directory number share this one slot.
   */
  private String dnorpattern = null;
  private String description = null;
  private String endpattern = null;
  /**
   * Flags are kept as the literal strings "true" and "false". Any other bound text, including
   * null, is stored unchanged, and no setter here normalises it.
   */
  private String patternurgency = "false";
  private String fkroutepartition = null;
  private String fkvoicemessagingprofile = null;
  private String fkcallingsearchspace_sharedlineappear = null;
  private String fkaarneighborhood = null;
  private String userholdmohaudiosourceid = null;
  private String networkholdmohaudiosourceid = null;
  private String tkautoanswer = null;
  private String tkpresentationbit = null;
  /**
   * Each call forward group has a string flag, a destination and a calling search space key. The
   * flag defaults to "false" and the other two default to null, and reset() restores the same
   * values.
   */
  private String cfavoicemailenabled = "false";
  private String cfadestination = null;
  private String fkcallingsearchspace_cfa = null;
  private String cfbvoicemailenabled = "false";
  private String cfbdestination = null;
  private String fkcallingsearchspace_cfb = null;
  private String cfnavoicemailenabled = "false";
  private String cfnadestination = null;
  private String fkcallingsearchspace_cfna = null;
  private String cfdfvoicemailenabled = "false";
  private String devicefailuredn = null;
  private String fkcallingsearchspace_devicefailure = null;
  /**
   * Durations are kept as text. No parsing or range check happens in this form, so "abc" is stored
   * as given.
   */
  private String cfnaduration = null;
  private String fkpickupgroup = null;
  private String cfaptdestination = null;
  private String fkcallingsearchspace_cfapt = null;
  private String cfaptduration = null;
  /**
   * Declared "true", but reset() writes "false". Because the constructor calls reset(), a new form
   * reports "false" until something sets it.
   */
  private String isCallable = "true";
  private String selectedDeviceAssociation = null;
  private String selectedLGAssociation = null;
  /**
   * Raw list with no element type. getAssociatedDevices hands out this same instance, so a
   * caller's changes show up here until reset() swaps in a new list.
   */
  private ArrayList associatedDevices = new ArrayList();
  private ArrayList associatedLineGroups = new ArrayList();
  private String allowcticontrolflag = "false";
  private String rejectanonymouscall = "false";
  private String isAnonymous = "false";
  private String externalPresentationNumber = null;
  private String externalPresentationName = null;
  /**
   * Kept with this exact mixed-case name. Its accessors are getFkMatrix_Presence and
   * setFkMatrix_Presence.
   */
  private String fkMatrix_Presence = null;
  private String alertingname = null;
  private String alertingnameascii = null;
  private String cfbintvoicemailenabled = "false";
  private String cfbintdestination = null;
  private String fkcallingsearchspace_cfbint = null;
  private String cfnaintvoicemailenabled = "false";
  private String cfnaintdestination = null;
  private String fkcallingsearchspace_cfnaint = null;
  private String pffintvoicemailenabled = "false";
  private String pffintdestination = null;
  private String fkcallingsearchspace_pffint = null;
  private String pffvoicemailenabled = "false";
  private String pffdestination = null;
  private String fkcallingsearchspace_pff = null;

  private String fkcallingsearchspace_scfa = null;
  /**
   * reset() never rebuilds this list, so its contents survive a reset and are replaced only
   * through setFkcss_scfaList.
   */
  private ArrayList fkcss_scfaList = new ArrayList();

  private String isLA = "false";
  /**
   * The one flag in the early fields stored as a primitive boolean. Its getter is
   * getIsBulkLineTemplate, not an is-prefixed name.
   */
  private boolean isBulkLineTemplate = false;

  /**
   * reset() leaves these two flags, the application server fields and objectid alone, so they keep
   * their declared defaults or last bound values.
   */
  private String unityIntegrated = "false";
  private String cucmbeUnityInstalled = "false";

  private String fkappserver = null;
  private String fkappserver_name = null;
  private String objectid = null;

  private String newdn = null;
  private String linetemplatename = null;
  private String tkRingSetting_ActivePickupAlert = null;
  private String tkRingSetting_IdlePickupAlert = null;

  /**
   * Neither hrduration nor hrinterval is cleared by reset(). They keep their last bound strings
   * across resets.
   */
  private String hrduration = null;
  private String hrinterval = null;

  private String aarvoicemailenabled = "false";
  private String aardestinationmask = null;
  /**
   * Declared "true", but reset() sets "false", so a freshly built form reports "false".
   */
  private String aarkeepcallhistory = "true";

  /**
   * Like the AAR fields, the unregistered forward fields are not cleared by reset(). They hold
   * their declared defaults until set.
   */
  private String cfurintvoicemailenabled = "false";
  private String cfurintdestination = null;
  private String fkcallingsearchspace_cfurint = null;
  private String cfurvoicemailenabled = "false";
  private String cfurdestination = null;
  private String fkcallingsearchspace_cfur = null;

  /**
   * reset() clears tkcfacssactivationpolicy but not tkstatus_partyentrancetone, which keeps its
   * last bound value.
   */
  private String tkcfacssactivationpolicy = null;
  private String tkstatus_partyentrancetone = null;

  private String tkCALMode = null;
  private String calreference = null;
  private String nfkccaprofile_id = null;
  private String fkexternalcallcontrolprofile = null;

  // Line Group members
  private String fkdevice = null;
  private String fknumplan = null;
  private String numplanindex = null;
  private String label = null;
  private String display = null;
  private String labelascii = null;
  private String displayascii = null;
  private String tkringsetting = null;
  private String e164mask = null;
  private String tkmwlpolicy = null;
  private String tkringsetting_consecutive = null;
  private String maxnumcalls = null;
  private String busytrigger = null;
  private String callinfodisplaymask = null;
  private String tkProduct = null;
  private String tkClass = null;
  private String deviceName = null;
  /**
   * The four caller display flags start as "true", "false", "false", "true" here. reset() then
   * sets all four to "false", so a new form shows all four as "false".
   */
  private String callername = "true";
  private String callernumber = "false";
  private String redirectnumber = "false";
  private String dialednumber = "true";
  private String routePartitionName = null;

  /**
   * Propagation flags default to "false" and are returned to "false" by reset(). propagateButton
   * is the exception: it starts null.
   */
  private String propagateDisplay = "false";
  private String propagateDisplayASCII = "false";
  private String propagateLabel = "false";
  private String propagateLabelASCII = "false";
  private String propagateE164mask = "false";
  private String propagateMWLPolicy = "false";
  private String propagateRingSettingIdle = "false";
  private String propagateRingSettingCon = "false";
  private String propagateButton = null;
  /**
   * getUpdateIgnoreList names this property as "DoPropagateValue", so it is listed there as well
   * as in IGNORE_LIST.
   */
  private String doPropagateValue = "false";

  /**
   * shared and lapkid are both restored by reset(), to "false" and null.
   */
  private String shared = "false";
  private String lapkid = null;

  private String tkrecordingflag = null;
  private String fkrecordingprofile = null;
  private String fkcallingsearchspace_monitoring = null;

  /**
   * The park monitoring forward fields are all cleared by reset(). The two voicemail flags also
   * have is-prefixed getters that return the same strings.
   */
  private String parkmonforwardnoretrievedn = null;
  private String parkmonforwardnoretrieveintdn = null;
  private String parkmonforwardnoretrieveintvmenabled = "false";
  private String parkmonforwardnoretrievevmenabled = "false";
  private String fkcallingsearchspace_pkmonfwdnoret = null;
  private String fkcallingsearchspace_pkmonfwdnoretint = null;
  private String parkmonreversiontimer = null;

  private String useprovisionedvals = "false";

  private String dnchanged = "false";
  /**
   * Public as well as having accessors, so other code can write this field directly without going
   * through setFkroutepartitionchanged.
   */
  public String fkroutepartitionchanged = "false";
  /**
   * Public like fkroutepartitionchanged. reset() puts it back to "false", and its accessors read
   * and write the same field.
   */
  public String addNewDN = "false";

  // Clicking "Save" button will make this value "true"
  private String saveClicked = "false";

  private String removeDeviceAssociation = null;
  /**
   * Starts null and is never set by reset(). getRemovelist can therefore return null until
   * setRemovelist is called.
   */
  private ArrayList removelist = null;
  /**
   * No initializer, so it starts null. reset() does not clear it.
   */
  private String removememberlist;
  private String maxnumcallsrange = null;
  private String tkstatus_audiblemwi = null;
  private String propagateAudibleMWIPolicy = "false";
  private String newUserList = null;

  /**
   * A plain counter set through setTotalUserCnt. It is not cleared by reset(), so it keeps the
   * last count given.
   */
  private int totalUserCnt = 0;
  /**
   * Declared "true" but reset to "false". A new form reports "false".
   */
  private String logmissedcalls = "true";
  private String propagateLogMissedCalls = "false";

  /**
   * The sorted set collects every pkid accepted by setPkid. Because it is a TreeSet of strings,
   * duplicates collapse and order is lexical: for example, "10" sorts before "9".
   */
  private TreeSet pkidrange = new TreeSet();
  private String numplanuri = null;
  private String fknumplanuriroutepartition;

  /**
   * Both row lists stay null unless reset() finds a non-empty size parameter for them in the
   * request. Callers must handle null.
   */
  private List<DirectoryNumberURIForm> numPlanUriMatrix = null;
  private List<DirectoryNumberURIForm> numPlanEndUserUriMatrix = null;
  /**
   * Holds the capped row count from the last reset() that saw the parameter, or 0.
   * setNumPlanUriMatrixSize can change it without changing the list.
   */
  private int numPlanUriMatrixSize = 0;
  private int numPlanEndUserUriMatrixSize = 0;

  /**
   * Returns the live list, so changes a caller makes to it are seen by this form. It is declared
   * before the field; Java still initialises the field before any call.
   */
  public ArrayList<CCMUser> getUsers() {
    return users;
  }

  /**
   * Stores the given list as-is, without copying, and accepts null. reset() does not replace it.
   */
  public void setUsers(ArrayList<CCMUser> users) {
    this.users = users;
  }

  /**
   * Boxed, so it can be null to mean no primary URI row chosen. reset() does not clear it.
   */
  private Integer primarynumplanurirow = null;

  /**
   * Defaults to the string "1", and reset() sets the same value, so this field never starts null.
   */
  private String tkpreferredmediasource = "1";
  private String fullrecordingsupport = "false";

  private String enterpriseNumberMask = null;
  private String enterpriseNumber = null;
  /**
   * The enterprise and E.164 flags are primitive booleans, so they can never be null. reset() sets
   * every one to false.
   */
  private boolean enterpriseNumberRouteLocally = false;
  private boolean enterpriseNumberAdvertizeGlobally = false;
  private String enterpriseNumberLocalPartition = null;
  private boolean enterpriseNumberIsUrgent = false;
  private boolean deleteEnterpriseNumber = false;
  private String e164NumberMask = null;
  private String e164Number = null;
  private boolean e164NumberRouteLocally = false;
  private boolean e164NumberAdvertizeGlobally = false;
  private String e164NumberLocalPartition = null;
  /**
   * An int that defaults to 0, and reset() puts it back to 0.
   */
  private int pstnFailoverNumber = 0;
  private boolean e164NumberIsUrgent = false;
  private boolean deleteE164Number = false;

  /**
   * Initialised to an empty typed list. No other code in this form replaces it apart from
   * setUsers.
   */
  private ArrayList<CCMUser> users = new ArrayList<CCMUser>();

  @Override
  public String getPrimaryTable() {
    // Names the table this form maps to.
    return "numplan";
  }

  @Override
  public List getIgnoreList() {
    // Returns the shared unmodifiable list, so every instance gets the same object.
    return IGNORE_LIST;
  }

  public String getProcedure() {
    // Always null for this form.
    return null;
  }

  /**
   * Rebuilds the form's state. Most fields go back to null, "false" or fixed defaults, and the two
   * URI row lists are re-created from counts in the request. Fields not named here, such as
   * tkPatternUsage, users and the unregistered forward fields, keep their values.
   */
  @Override
  public void reset() {
    // The request is read up front, but it is used only for the URI row counts. reset() therefore
    // needs a Struts action to be handling a request.
    HttpServletRequest request = ServletActionContext.getRequest();

    // New instances are assigned rather than the old ones cleared, so a list a caller got earlier
    // from a getter keeps its contents and is no longer linked to this form.
    associatedDevices = new ArrayList();
    associatedLineGroups = new ArrayList();
    pkidrange = new TreeSet();
    // Reset to false on every call, unlike some other flags that reset() skips.
    isBulkLineTemplate = false;

    dnorpattern = null;
    linetemplatename = null;
    description = null;
    endpattern = null;
    patternurgency = "false";
    fkroutepartition = null;
    fkvoicemessagingprofile = null;
    fkcallingsearchspace_sharedlineappear = null;
    fkaarneighborhood = null;
    userholdmohaudiosourceid = null;
    networkholdmohaudiosourceid = null;
    tkautoanswer = null;
    tkpresentationbit = null;
    cfavoicemailenabled = "false";
    cfadestination = null;
    fkcallingsearchspace_cfa = null;
    cfbvoicemailenabled = "false";
    cfbdestination = null;
    fkcallingsearchspace_cfb = null;
    cfnavoicemailenabled = "false";
    cfnadestination = null;
    fkcallingsearchspace_cfna = null;
    cfdfvoicemailenabled = "false";
    devicefailuredn = null;
    fkcallingsearchspace_devicefailure = null;
    cfnaduration = null;
    fkpickupgroup = null;
    cfaptdestination = null;
    fkcallingsearchspace_cfapt = null;
    cfaptduration = null;
    associatedDevices.clear();
    associatedLineGroups.clear();
    // Turns the declared "true" into "false". This is why a new form reports isCallable as
    // "false".
    isCallable = "false";
    selectedDeviceAssociation = null;
    allowcticontrolflag = "false";
    rejectanonymouscall = "false";
    isAnonymous = "false";
    externalPresentationNumber = null;
    externalPresentationName = null;
    fkMatrix_Presence = null;
    alertingname = null;
    alertingnameascii = null;
    cfbintvoicemailenabled = "false";
    cfbintdestination = null;
    fkcallingsearchspace_cfbint = null;
    cfnaintvoicemailenabled = "false";
    cfnaintdestination = null;
    fkcallingsearchspace_cfnaint = null;
    pffintvoicemailenabled = "false";
    pffintdestination = null;
    fkcallingsearchspace_pffint = null;
    pffvoicemailenabled = "false";
    pffdestination = null;
    fkcallingsearchspace_pff = null;
    newdn = null;
    addNewDN = "false";
    // Overrides the declared "true".
    aarkeepcallhistory = "false";

    // Sets the inherited key field name to dnorpattern, the same field that holds the line
    // template name.
    keyFldName = "dnorpattern";

    tkCALMode = null;
    calreference = null;
    nfkccaprofile_id = null;
    fkexternalcallcontrolprofile = null;

    fkdevice = null;
    numplanindex = null;
    label = null;
    fknumplan = null;
    display = null;
    tkringsetting = null;
    e164mask = null;
    tkmwlpolicy = null;
    tkringsetting_consecutive = null;
    maxnumcalls = null;
    busytrigger = null;
    callinfodisplaymask = null;
    tkProduct = null;
    tkClass = null;
    // All four caller display flags become "false" here, including the two declared "true".
    callername = "false";
    callernumber = "false";
    redirectnumber = "false";
    dialednumber = "false";
    routePartitionName = null;
    propagateDisplay = "false";
    propagateDisplayASCII = "false";
    propagateLabel = "false";
    propagateLabelASCII = "false";
    propagateE164mask = "false";
    propagateMWLPolicy = "false";
    propagateRingSettingIdle = "false";
    propagateRingSettingCon = "false";
    propagateButton = null;
    doPropagateValue = "false";

    shared = "false";
    isLA = "false";
    useprovisionedvals = "false";
    lapkid = null;

    dnchanged = "false";
    fkroutepartitionchanged = "false";
    saveClicked = "false";
    tkrecordingflag = null;
    fkrecordingprofile = null;
    fkcallingsearchspace_monitoring = null;
    removeDeviceAssociation = null;
    tkRingSetting_ActivePickupAlert = null;
    tkRingSetting_IdlePickupAlert = null;
    tkcfacssactivationpolicy = null;
    tkstatus_audiblemwi = null;
    propagateAudibleMWIPolicy = "false";
    propagateLogMissedCalls = "false";
    newUserList = null;
    // Overrides the declared "true".
    logmissedcalls = "false";

    parkmonforwardnoretrievedn = null;
    parkmonforwardnoretrieveintdn = null;
    parkmonforwardnoretrieveintvmenabled = "false";
    parkmonforwardnoretrievevmenabled = "false";
    fkcallingsearchspace_pkmonfwdnoret = null;
    fkcallingsearchspace_pkmonfwdnoretint = null;
    parkmonreversiontimer = null;

    // Resets to "1", the same value as the field initializer.
    tkpreferredmediasource = "1";
    fullrecordingsupport = "false";

    pkidrange.clear();
    // Pre-size the URI matrices so submitted rows can be bound
    if (request.getParameter("numPlanUriMatrixSize") != null
        && !request.getParameter("numPlanUriMatrixSize").isEmpty()) {
      // The count comes from the request, not from the rows actually sent. For example, with "3"
      // and a request holding 40 parameters, three rows are built; with "500" and the same
      // request, 40 rows are built.
      numPlanUriMatrixSize = submittedRowCount(request, "numPlanUriMatrixSize");
      // A new list is created each time, so rows from an earlier request are dropped. If the size
      // parameter is missing or empty, the previous list and size stay as they were.
      numPlanUriMatrix = new ArrayList<DirectoryNumberURIForm>();
      // Each slot gets an empty DirectoryNumberURIForm, so indexed values from the request have an
      // object to land in. A count of 0 or below leaves the list empty.
      for (int i = 0; i < numPlanUriMatrixSize; i++) {
        numPlanUriMatrix.add(new DirectoryNumberURIForm());
      }
    }
    if (request.getParameter("numPlanEndUserUriMatrixSize") != null
        && !request.getParameter("numPlanEndUserUriMatrixSize").isEmpty()) {
      // Same capping as the URI matrix, but for the end user URI rows and their own size
      // parameter.
      numPlanEndUserUriMatrixSize = submittedRowCount(request,
          "numPlanEndUserUriMatrixSize");
      // Kept separate from numPlanUriMatrix. Each list is sized only by its own parameter.
      numPlanEndUserUriMatrix = new ArrayList<DirectoryNumberURIForm>();
      for (int i = 0; i < numPlanEndUserUriMatrixSize; i++) {
        numPlanEndUserUriMatrix.add(new DirectoryNumberURIForm());
      }
    }

    // The enterprise and E.164 alternate number fields come last, after the URI lists are built.
    // Nothing in them depends on the request.
    enterpriseNumberMask = null;
    enterpriseNumber = null;
    enterpriseNumberRouteLocally = false;
    enterpriseNumberAdvertizeGlobally = false;
    enterpriseNumberLocalPartition = null;
    enterpriseNumberIsUrgent = false;
    deleteEnterpriseNumber = false;
    e164NumberMask = null;
    e164Number = null;
    e164NumberRouteLocally = false;
    e164NumberAdvertizeGlobally = false;
    e164NumberLocalPartition = null;
    e164NumberIsUrgent = false;
    deleteE164Number = false;
    // The failover number goes back to 0, its declared default.
    pstnFailoverNumber = 0;
  }

  // A submitted row carries at least one parameter, so the row count cannot
  // exceed the number of parameters in the request
  private static int submittedRowCount(HttpServletRequest request, String name) {
    // Integer.parseInt throws NumberFormatException for text such as "abc", and that exception
    // leaves reset() part way done. A value such as "-2" parses and passes through the cap
    // unchanged.
    int size = Integer.parseInt(request.getParameter(name));
    // Takes the smaller of the two values. With a declared 5 and 12 parameters the result is 5;
    // with a declared 5000 and 12 parameters it is 12; with -2 it stays -2.
    return Math.min(size, request.getParameterMap().size());
  }

  /**
   * Returns the same field that getLinetemplatename returns.
   */
  public String getDnorpattern() {
    return dnorpattern;
  }

  public String getMaxnumcallsrange() {
    return maxnumcallsrange;
  }

  public void setMaxnumcallsrange(String string) {
    maxnumcallsrange = string;
  }

  /**
   * Setting the pattern also changes what getLinetemplatename returns, because both read
   * dnorpattern.
   */
  public void setDnorpattern(String _input) {
    this.dnorpattern = _input;
  }

  public String getPatternurgency() {
    return patternurgency;
  }

  public void setPatternurgency(String _input) {
    this.patternurgency = _input;
  }

  public String getFkroutepartition() {
    return fkroutepartition;
  }

  public void setFkroutepartition(String _input) {
    this.fkroutepartition = _input;
  }

  public String getFkvoicemessagingprofile() {
    return fkvoicemessagingprofile;
  }

  public void setFkvoicemessagingprofile(String _input) {
    this.fkvoicemessagingprofile = _input;
  }

  public String getFkcallingsearchspace_sharedlineappear() {
    return fkcallingsearchspace_sharedlineappear;
  }

  public void setFkcallingsearchspace_sharedlineappear(String _input) {
    this.fkcallingsearchspace_sharedlineappear = _input;
  }

  public String getFkaarneighborhood() {
    return fkaarneighborhood;
  }

  public void setFkaarneighborhood(String _input) {
    this.fkaarneighborhood = _input;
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

  public String getTkautoanswer() {
    return tkautoanswer;
  }

  public void setTkautoanswer(String _input) {
    this.tkautoanswer = _input;
  }

  public String getTkpresentationbit() {
    return tkpresentationbit;
  }

  public void setTkpresentationbit(String _input) {
    this.tkpresentationbit = _input;
  }

  public String getCfavoicemailenabled() {
    return cfavoicemailenabled;
  }

  public void setCfavoicemailenabled(String _input) {
    this.cfavoicemailenabled = _input;
  }

  public String getCfadestination() {
    return cfadestination;
  }

  public void setCfadestination(String _input) {
    this.cfadestination = _input;
  }

  public String getFkcallingsearchspace_cfa() {
    return fkcallingsearchspace_cfa;
  }

  public void setFkcallingsearchspace_cfa(String _input) {
    this.fkcallingsearchspace_cfa = _input;
  }

  public String getCfbvoicemailenabled() {
    return cfbvoicemailenabled;
  }

  public void setCfbvoicemailenabled(String _input) {
    this.cfbvoicemailenabled = _input;
  }

  public String getCfbdestination() {
    return cfbdestination;
  }

  public void setCfbdestination(String _input) {
    this.cfbdestination = _input;
  }

  public String getFkcallingsearchspace_cfb() {
    return fkcallingsearchspace_cfb;
  }

  public void setFkcallingsearchspace_cfb(String _input) {
    this.fkcallingsearchspace_cfb = _input;
  }

  public String getCfnavoicemailenabled() {
    return cfnavoicemailenabled;
  }

  public void setCfnavoicemailenabled(String _input) {
    this.cfnavoicemailenabled = _input;
  }

  public String getCfnadestination() {
    return cfnadestination;
  }

  public void setCfnadestination(String _input) {
    this.cfnadestination = _input;
  }

  public String getFkcallingsearchspace_cfna() {
    return fkcallingsearchspace_cfna;
  }

  public void setFkcallingsearchspace_cfna(String _input) {
    this.fkcallingsearchspace_cfna = _input;
  }

  public String getCfdfvoicemailenabled() {
    return cfdfvoicemailenabled;
  }

  public void setCfdfvoicemailenabled(String _input) {
    this.cfdfvoicemailenabled = _input;
  }

  public String getDevicefailuredn() {
    return devicefailuredn;
  }

  public void setDevicefailuredn(String _input) {
    this.devicefailuredn = _input;
  }

  public String getFkcallingsearchspace_devicefailure() {
    return fkcallingsearchspace_devicefailure;
  }

  public void setFkcallingsearchspace_devicefailure(String _input) {
    this.fkcallingsearchspace_devicefailure = _input;
  }

  public String getCfnaduration() {
    return cfnaduration;
  }

  public void setCfnaduration(String _input) {
    this.cfnaduration = _input;
  }

  public String getFkpickupgroup() {
    return fkpickupgroup;
  }

  public void setFkpickupgroup(String _input) {
    this.fkpickupgroup = _input;
  }

  public String getCfaptdestination() {
    return cfaptdestination;
  }

  public void setCfaptdestination(String _input) {
    this.cfaptdestination = _input;
  }

  public String getFkcallingsearchspace_cfapt() {
    return fkcallingsearchspace_cfapt;
  }

  public void setFkcallingsearchspace_cfapt(String _input) {
    this.fkcallingsearchspace_cfapt = _input;
  }

  public String getCfaptduration() {
    return cfaptduration;
  }

  public void setCfaptduration(String _input) {
    this.cfaptduration = _input;
  }

  /**
   * Returns the bound field, which may be null, never the TK_PATTERN_USAGE constant.
   */
  public String getTkPatternUsage() {
    return tkPatternUsage;
  }

  /**
   * Returns the live list, so an element a caller adds here is seen by this form.
   */
  public ArrayList getAssociatedDevices() {
    return associatedDevices;
  }

  /**
   * Stores whatever list it is given, including null. reset() then replaces it with a new empty
   * list.
   */
  public void setAssociatedDevices(ArrayList list) {
    associatedDevices = list;
  }

  public ArrayList getAssociatedLineGroups() {
    return associatedLineGroups;
  }

  public void setAssociatedLineGroups(ArrayList list) {
    associatedLineGroups = list;
  }

  public String getEndpattern() {
    return endpattern;
  }

  public void setEndpattern(String string) {
    endpattern = string;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String string) {
    description = string;
  }

  public String getIsCallable() {
    return isCallable;
  }

  public void setIsCallable(String string) {
    isCallable = string;
  }

  public String getSelectedDeviceAssociation() {
    return selectedDeviceAssociation;
  }

  public void setSelectedDeviceAssociation(String string) {
    selectedDeviceAssociation = string;
  }

  public String getSelectedLGAssociation() {
    return selectedLGAssociation;
  }

  public void setSelectedLGAssociation(String string) {
    selectedLGAssociation = string;
  }

  public String getAllowcticontrolflag() {
    return allowcticontrolflag;
  }

  public void setAllowcticontrolflag(String _allowcticontrolflag) {
    allowcticontrolflag = _allowcticontrolflag;
  }

  public String getRejectanonymouscall() {
    return rejectanonymouscall;
  }

  public void setRejectanonymouscall(String _rejectanonymouscall) {
    rejectanonymouscall = _rejectanonymouscall;
  }

  public String getIsAnonymous() {
    return isAnonymous;
  }

  public void setIsAnonymous(String _input) {
    isAnonymous = _input;
  }

  public String getExternalPresentationNumber() {
    return externalPresentationNumber;
  }

  public void setExternalPresentationNumber(String _input) {
    externalPresentationNumber = _input;
  }

  public String getExternalPresentationName() {
    return externalPresentationName;
  }

  public void setExternalPresentationName(String _input) {
    externalPresentationName = _input;
  }

  public String getFkMatrix_Presence() {
    return fkMatrix_Presence;
  }

  public void setFkMatrix_Presence(String fkMatrix) {
    fkMatrix_Presence = fkMatrix;
  }

  public String getAlertingname() {
    return alertingname;
  }

  public void setAlertingname(String _input) {
    alertingname = _input;
  }

  public String getAlertingnameascii() {
    return alertingnameascii;
  }

  public void setAlertingnameascii(String _input) {
    alertingnameascii = _input;
  }

  public String getCfbintvoicemailenabled() {
    return cfbintvoicemailenabled;
  }

  public void setCfbintvoicemailenabled(String _input) {
    cfbintvoicemailenabled = _input;
  }

  public String getCfbintdestination() {
    return cfbintdestination;
  }

  public void setCfbintdestination(String _input) {
    cfbintdestination = _input;
  }

  public String getFkcallingsearchspace_cfbint() {
    return fkcallingsearchspace_cfbint;
  }

  public void setFkcallingsearchspace_cfbint(String _input) {
    fkcallingsearchspace_cfbint = _input;
  }

  public String getCfnaintvoicemailenabled() {
    return cfnaintvoicemailenabled;
  }

  public void setCfnaintvoicemailenabled(String _input) {
    cfnaintvoicemailenabled = _input;
  }

  public String getCfnaintdestination() {
    return cfnaintdestination;
  }

  public void setCfnaintdestination(String _input) {
    cfnaintdestination = _input;
  }

  public String getFkcallingsearchspace_cfnaint() {
    return fkcallingsearchspace_cfnaint;
  }

  public void setFkcallingsearchspace_cfnaint(String _input) {
    fkcallingsearchspace_cfnaint = _input;
  }

  public String getPffintvoicemailenabled() {
    return pffintvoicemailenabled;
  }

  public void setPffintvoicemailenabled(String _input) {
    pffintvoicemailenabled = _input;
  }

  public String getPffintdestination() {
    return pffintdestination;
  }

  public void setPffintdestination(String _input) {
    pffintdestination = _input;
  }

  public String getTkCALMode() {
    return tkCALMode;
  }

  public void setTkCALMode(String s) {
    tkCALMode = s;
  }

  public String getCalreference() {
    return calreference;
  }

  public void setCalreference(String s) {
    calreference = s;
  }

  public String getNfkccaprofile_id() {
    return nfkccaprofile_id;
  }

  public void setNfkccaprofile_id(String s) {
    nfkccaprofile_id = s;
  }

  public String getFkexternalcallcontrolprofile() {
    return fkexternalcallcontrolprofile;
  }

  public void setFkexternalcallcontrolprofile(String _input) {
    fkexternalcallcontrolprofile = _input;
  }

  public String getFkcallingsearchspace_pffint() {
    return fkcallingsearchspace_pffint;
  }

  public void setFkcallingsearchspace_pffint(String _input) {
    fkcallingsearchspace_pffint = _input;
  }

  public String getPffvoicemailenabled() {
    return pffvoicemailenabled;
  }

  public void setPffvoicemailenabled(String _input) {
    pffvoicemailenabled = _input;
  }

  public String getPffdestination() {
    return pffdestination;
  }

  public void setPffdestination(String _input) {
    pffdestination = _input;
  }

  public String getFkcallingsearchspace_pff() {
    return fkcallingsearchspace_pff;
  }

  public void setFkcallingsearchspace_pff(String _input) {
    fkcallingsearchspace_pff = _input;
  }

  public String getBusytrigger() {
    return busytrigger;
  }

  public String getCallinfodisplaymask() {
    return callinfodisplaymask;
  }

  public String getDisplay() {
    return display;
  }

  public String getE164mask() {
    return e164mask;
  }

  public String getFkdevice() {
    return fkdevice;
  }

  public String getFknumplan() {
    return fknumplan;
  }

  public String getLabel() {
    return label;
  }

  public String getMaxnumcalls() {
    return maxnumcalls;
  }

  public String getNumplanindex() {
    return numplanindex;
  }

  public String getTkmwlpolicy() {
    return tkmwlpolicy;
  }

  public String getTkringsetting() {
    return tkringsetting;
  }

  public String getTkringsetting_consecutive() {
    return tkringsetting_consecutive;
  }

  public void setBusytrigger(String string) {
    busytrigger = string;
  }

  public void setCallinfodisplaymask(String string) {
    callinfodisplaymask = string;
  }

  public void setDisplay(String string) {
    display = string;
  }

  public void setE164mask(String string) {
    e164mask = string;
  }

  public void setFkdevice(String string) {
    fkdevice = string;
  }

  public void setFknumplan(String string) {
    fknumplan = string;
  }

  public void setLabel(String string) {
    label = string;
  }

  public void setMaxnumcalls(String string) {
    maxnumcalls = string;
  }

  public void setNumplanindex(String string) {
    numplanindex = string;
  }

  public void setTkmwlpolicy(String string) {
    tkmwlpolicy = string;
  }

  public void setTkringsetting(String string) {
    tkringsetting = string;
  }

  public void setTkringsetting_consecutive(String string) {
    tkringsetting_consecutive = string;
  }

  public String getTkProduct() {
    return tkProduct;
  }

  public void setTkProduct(String string) {
    tkProduct = string;
  }

  public String getCallername() {
    return callername;
  }

  public String getCallernumber() {
    return callernumber;
  }

  public String getDialednumber() {
    return dialednumber;
  }

  public String getRedirectnumber() {
    return redirectnumber;
  }

  public void setCallername(String string) {
    callername = string;
  }

  public void setCallernumber(String string) {
    callernumber = string;
  }

  public void setDialednumber(String string) {
    dialednumber = string;
  }

  public void setRedirectnumber(String string) {
    redirectnumber = string;
  }

  public String getDeviceName() {
    return deviceName;
  }

  public void setDeviceName(String string) {
    deviceName = string;
  }

  public String getTkClass() {
    return tkClass;
  }

  public void setTkClass(String string) {
    tkClass = string;
  }

  public String getRoutePartitionName() {
    return routePartitionName;
  }

  public void setRoutePartitionName(String string) {
    routePartitionName = string;
  }

  public String getDisplayascii() {
    return displayascii;
  }

  public String getLabelascii() {
    return labelascii;
  }

  public void setDisplayascii(String string) {
    displayascii = string;
  }

  public void setLabelascii(String string) {
    labelascii = string;
  }

  public String getPropagateDisplay() {
    return propagateDisplay;
  }

  public String getPropagateDisplayASCII() {
    return propagateDisplayASCII;
  }

  public String getPropagateE164mask() {
    return propagateE164mask;
  }

  public String getPropagateLabel() {
    return propagateLabel;
  }

  public String getPropagateLabelASCII() {
    return propagateLabelASCII;
  }

  public String getPropagateMWLPolicy() {
    return propagateMWLPolicy;
  }

  public String getPropagateRingSettingCon() {
    return propagateRingSettingCon;
  }

  public String getPropagateRingSettingIdle() {
    return propagateRingSettingIdle;
  }

  public void setPropagateDisplay(String string) {
    propagateDisplay = string;
  }

  public void setPropagateDisplayASCII(String string) {
    propagateDisplayASCII = string;
  }

  public void setPropagateE164mask(String string) {
    propagateE164mask = string;
  }

  public void setPropagateLabel(String string) {
    propagateLabel = string;
  }

  public void setPropagateLabelASCII(String string) {
    propagateLabelASCII = string;
  }

  public void setPropagateMWLPolicy(String string) {
    propagateMWLPolicy = string;
  }

  public void setPropagateRingSettingCon(String string) {
    propagateRingSettingCon = string;
  }

  public void setPropagateRingSettingIdle(String string) {
    propagateRingSettingIdle = string;
  }

  public String getShared() {
    return shared;
  }

  public void setShared(String s) {
    shared = s;
  }

  public String getPropagateButton() {
    return propagateButton;
  }

  public void setPropagateButton(String string) {
    propagateButton = string;
  }

  public String getDoPropagateValue() {
    return doPropagateValue;
  }

  public void setDoPropagateValue(String string) {
    doPropagateValue = string;
  }

  public String getIsLA() {
    return isLA;
  }

  public void setIsLA(String _isLA) {
    this.isLA = _isLA;
  }

  public String getLapkid() {
    return lapkid;
  }

  public void setLapkid(String _input) {
    this.lapkid = _input;
  }

  public String getUseprovisionedvals() {
    return useprovisionedvals;
  }

  public void setUseprovisionedvals(String _input) {
    this.useprovisionedvals = _input;
  }

  public void setTkPatternUsage(String string) {
    tkPatternUsage = string;
  }

  /**
   * A boolean getter with a get prefix, matching its IGNORE_LIST entry getIsBulkLineTemplate.
   */
  public boolean getIsBulkLineTemplate() {
    return isBulkLineTemplate;
  }

  public void setIsBulkLineTemplate(boolean isBulkLineTemplate) {
    this.isBulkLineTemplate = isBulkLineTemplate;
  }

  public String getFkcallingsearchspace_scfa() {
    return fkcallingsearchspace_scfa;
  }

  public void setFkcallingsearchspace_scfa(String _fkcallingsearchspace_scfa) {
    this.fkcallingsearchspace_scfa = _fkcallingsearchspace_scfa;
  }

  /**
   * Returns the live list that reset() never touches.
   */
  public ArrayList getFkcss_scfaList() {
    return fkcss_scfaList;
  }

  public void setFkcss_scfaList(ArrayList _fkcss_scfaList) {
    this.fkcss_scfaList = _fkcss_scfaList;
  }

  public String getDnchanged() {
    return dnchanged;
  }

  public void setDnchanged(String _input) {
    this.dnchanged = _input;
  }

  /**
   * Reads the public field, which other code may also have written directly.
   */
  public String getFkroutepartitionchanged() {
    return fkroutepartitionchanged;
  }

  public void setFkroutepartitionchanged(String _input) {
    this.fkroutepartitionchanged = _input;
  }

  public String getSaveClicked() {
    return saveClicked;
  }

  public void setSaveClicked(String _input) {
    this.saveClicked = _input;
  }

  public String getRemoveDeviceAssociation() {
    return removeDeviceAssociation;
  }

  public void setRemoveDeviceAssociation(String _input) {
    this.removeDeviceAssociation = _input;

  }

  /**
   * May return null, since removelist has no initializer and reset() does not set it.
   */
  public ArrayList getRemovelist() {
    return removelist;
  }

  public void setRemovelist(ArrayList _input) {
    this.removelist = _input;
  }

  /**
   * Writes a field that reset() leaves in place.
   */
  public void setRemovememberlist(String _input) {
    this.removememberlist = _input;
  }

  public String getRemovememberlist() {
    return removememberlist;
  }

  public String getFkappserver() {
    return fkappserver;
  }

  public void setFkappserver(String fkappserver) {
    this.fkappserver = fkappserver;
  }

  public String getUnityIntegrated() {
    return unityIntegrated;
  }

  public void setUnityIntegrated(String unityIntegrated) {
    this.unityIntegrated = unityIntegrated;
  }

  public String getCucmbeUnityInstalled() {
    return cucmbeUnityInstalled;
  }

  public void setCucmbeUnityInstalled(String cucmbeUnityInstalled) {
    this.cucmbeUnityInstalled = cucmbeUnityInstalled;
  }

  /**
   * Rebuilds the inherited update list on each call and returns that same list object, so a caller
   * holding an earlier result sees it cleared and refilled.
   */
  @Override
  public List getUpdateIgnoreList() {
    // Clearing first keeps repeated calls from adding the same two names again. Without it, the
    // list would grow by two on each call.
    this.updateIgnoreList.clear();
    // These names are capitalised property names without a "get" prefix, unlike the getter names
    // in IGNORE_LIST.
    this.updateIgnoreList.add("Tkpatternusage");
    this.updateIgnoreList.add("DoPropagateValue");
    return this.updateIgnoreList;
  }

  public String getFkappserver_name() {
    return fkappserver_name;
  }

  public void setFkappserver_name(String fkappserver_name) {
    this.fkappserver_name = fkappserver_name;
  }

  public String getObjectid() {
    return objectid;
  }

  public void setObjectid(String objectid) {
    this.objectid = objectid;
  }

  public String getNewdn() {
    return this.newdn;
  }

  public void setNewdn(String str) {
    this.newdn = str;
  }

  public String getAddNewDN() {
    return this.addNewDN;
  }

  public void setAddNewDN(String str) {
    this.addNewDN = str;
  }

  // The line template name is stored in dnorpattern
  public String getLinetemplatename() {
    // For example, after setLinetemplatename("A") and then setDnorpattern("B"), this returns "B",
    // while the linetemplatename field still holds "A".
    return dnorpattern;
  }

  /**
   * Writes both fields, so the private linetemplatename field and dnorpattern agree after this
   * call.
   */
  public void setLinetemplatename(String _input) {
    this.linetemplatename = _input;
    // Because this overwrites the key field, calling this setter after setDnorpattern replaces the
    // directory number that was bound earlier.
    dnorpattern = _input;

  }

  public String getAardestinationmask() {
    return aardestinationmask;
  }

  public void setAardestinationmask(String aardestinationmask) {
    this.aardestinationmask = aardestinationmask;
  }

  public String getAarvoicemailenabled() {
    return aarvoicemailenabled;
  }

  public void setAarvoicemailenabled(String aarvoicemailenabled) {
    this.aarvoicemailenabled = aarvoicemailenabled;
  }

  public String getCfurdestination() {
    return this.cfurdestination;
  }

  /**
   * The parameter is named as a mask, but it is stored in cfurdestination.
   */
  public void setCfurdestination(String cfurdestinationmask) {
    this.cfurdestination = cfurdestinationmask;
  }

  public String getCfurintdestination() {
    return this.cfurintdestination;
  }

  public void setCfurintdestination(String cfurintdestinationmask) {
    this.cfurintdestination = cfurintdestinationmask;
  }

  public String getCfurintvoicemailenabled() {
    return cfurintvoicemailenabled;
  }

  public void setCfurintvoicemailenabled(String cfurintvoicemailenabled) {
    this.cfurintvoicemailenabled = cfurintvoicemailenabled;
  }

  public String getCfurvoicemailenabled() {
    return cfurvoicemailenabled;
  }

  public void setCfurvoicemailenabled(String cfurvoicemailenabled) {
    this.cfurvoicemailenabled = cfurvoicemailenabled;
  }

  public String getHrduration() {
    return hrduration;
  }

  public void setHrduration(String hrduration) {
    this.hrduration = hrduration;
  }

  public String getHrinterval() {
    return hrinterval;
  }

  public void setHrinterval(String hrinterval) {
    this.hrinterval = hrinterval;
  }

  public String getTkRingSetting_ActivePickupAlert() {
    return tkRingSetting_ActivePickupAlert;
  }

  public void setTkRingSetting_ActivePickupAlert(String pickupalertcon) {
    this.tkRingSetting_ActivePickupAlert = pickupalertcon;
  }

  public String getTkRingSetting_IdlePickupAlert() {
    return tkRingSetting_IdlePickupAlert;
  }

  public void setTkRingSetting_IdlePickupAlert(String pickupalertidle) {
    this.tkRingSetting_IdlePickupAlert = pickupalertidle;
  }

  public String getFkcallingsearchspace_cfur() {
    return fkcallingsearchspace_cfur;
  }

  public void setFkcallingsearchspace_cfur(String fkcallingsearchspace_cfur) {
    this.fkcallingsearchspace_cfur = fkcallingsearchspace_cfur;
  }

  public String getFkcallingsearchspace_cfurint() {
    return fkcallingsearchspace_cfurint;
  }

  public void setFkcallingsearchspace_cfurint(String fkcallingsearchspace_cfurint) {
    this.fkcallingsearchspace_cfurint = fkcallingsearchspace_cfurint;
  }

  /**
   * Returns "false" on a new form even though the field is declared "true".
   */
  public String getAarkeepcallhistory() {
    return aarkeepcallhistory;
  }

  public void setAarkeepcallhistory(String aarkeepcallhistory) {
    this.aarkeepcallhistory = aarkeepcallhistory;
  }

  public String getTkstatus_audiblemwi() {
    return tkstatus_audiblemwi;
  }

  public void setTkstatus_audiblemwi(String _input) {
    this.tkstatus_audiblemwi = _input;
  }

  public String getPropagateAudibleMWIPolicy() {
    return propagateAudibleMWIPolicy;
  }

  public void setPropagateAudibleMWIPolicy(String string) {
    propagateAudibleMWIPolicy = string;
  }

  public String getTkrecordingflag() {
    return tkrecordingflag;
  }

  public void setTkrecordingflag(String s) {
    tkrecordingflag = s;
  }

  public String getFkrecordingprofile() {
    return fkrecordingprofile;
  }

  public void setFkrecordingprofile(String s) {
    fkrecordingprofile = s;
  }

  public void setFkcallingsearchspace_monitoring(String s) {
    fkcallingsearchspace_monitoring = s;
  }

  public String getFkcallingsearchspace_monitoring() {
    return this.fkcallingsearchspace_monitoring;
  }

  public String getNewUserList() {
    return newUserList;
  }

  public void setNewUserList(String string) {
    newUserList = string;
  }

  /**
   * Returns 0 until setTotalUserCnt is called. reset() leaves it unchanged.
   */
  public int getTotalUserCnt() {
    return totalUserCnt;
  }

  public void setTotalUserCnt(int i) {
    totalUserCnt = i;
  }

  public String getTkcfacssactivationpolicy() {
    return tkcfacssactivationpolicy;
  }

  public void setTkcfacssactivationpolicy(String s) {
    tkcfacssactivationpolicy = s;
  }

  public String getTkstatus_partyentrancetone() {
    return tkstatus_partyentrancetone;
  }

  public void setTkstatus_partyentrancetone(String s) {
    tkstatus_partyentrancetone = s;
  }

  public String getLogmissedcalls() {
    return logmissedcalls;
  }

  public void setLogmissedcalls(String logmissedcalls) {
    this.logmissedcalls = logmissedcalls;
  }

  public String getPropagateLogMissedCalls() {
    return propagateLogMissedCalls;
  }

  public void setPropagateLogMissedCalls(String string) {
    propagateLogMissedCalls = string;
  }

  public String getParkmonforwardnoretrievedn() {
    return parkmonforwardnoretrievedn;
  }

  public void setParkmonforwardnoretrievedn(String s) {
    parkmonforwardnoretrievedn = s;
  }

  public String getParkmonforwardnoretrieveintdn() {
    return parkmonforwardnoretrieveintdn;
  }

  public void setParkmonforwardnoretrieveintdn(String s) {
    parkmonforwardnoretrieveintdn = s;
  }

  public String getParkmonforwardnoretrievevmenabled() {
    return parkmonforwardnoretrievevmenabled;
  }

  public void setParkmonforwardnoretrievevmenabled(String s) {
    parkmonforwardnoretrievevmenabled = s;
  }

  public String getParkmonforwardnoretrieveintvmenabled() {
    return parkmonforwardnoretrieveintvmenabled;
  }

  public void setParkmonforwardnoretrieveintvmenabled(String s) {
    parkmonforwardnoretrieveintvmenabled = s;
  }

  public String getFkcallingsearchspace_pkmonfwdnoret() {
    return fkcallingsearchspace_pkmonfwdnoret;
  }

  public void setFkcallingsearchspace_pkmonfwdnoret(String s) {
    fkcallingsearchspace_pkmonfwdnoret = s;
  }

  public String getFkcallingsearchspace_pkmonfwdnoretint() {
    return fkcallingsearchspace_pkmonfwdnoretint;
  }

  public void setFkcallingsearchspace_pkmonfwdnoretint(String s) {
    fkcallingsearchspace_pkmonfwdnoretint = s;
  }

  public String getParkmonreversiontimer() {
    return parkmonreversiontimer;
  }

  public void setParkmonreversiontimer(String s) {
    parkmonreversiontimer = s;
  }

  /**
   * An is-prefixed accessor that returns a String, not a boolean. It reads the same field as
   * getParkmonforwardnoretrievevmenabled.
   */
  public String isParkmonforwardnoretrievevmenabled() {
    return parkmonforwardnoretrievevmenabled;
  }

  /**
   * Same as getParkmonforwardnoretrieveintvmenabled, under an is-prefixed name.
   */
  public String isParkmonforwardnoretrieveintvmenabled() {
    return parkmonforwardnoretrieveintvmenabled;
  }

  /**
   * Returns the live set that setPkid adds to. Only reset() empties it, by replacing it.
   */
  public TreeSet getPkidrange() {
    return pkidrange;
  }

  // Every non-empty pkid set is also collected into pkidrange
  @Override
  public void setPkid(String _pkid) {
    // The base setter runs first because the check below reads the inherited pkid field, not the
    // argument.
    super.setPkid(_pkid);
    // Skips null, the literal text "null" (even with spaces around it) and the empty string. For
    // example, "null" and "" are not added, while "abc" is added once however often it is set.
    if (pkid != null && !"null".equals(pkid.trim()) && pkid.length() > 0) {
      pkidrange.add(pkid);
    }
  }

  public String getNumplanuri() {
    return numplanuri;
  }

  public void setNumplanuri(String numplanuri) {
    this.numplanuri = numplanuri;
  }

  public String getFknumplanuriroutepartition() {
    return fknumplanuriroutepartition;
  }

  public void setFknumplanuriroutepartition(String fknumplanuriroutepartition) {
    this.fknumplanuriroutepartition = fknumplanuriroutepartition;
  }

  public int getNumPlanUriMatrixSize() {
    return numPlanUriMatrixSize;
  }

  /**
   * Changing the count does not resize numPlanUriMatrix. Only reset() builds rows from a count.
   */
  public void setNumPlanUriMatrixSize(int numPlanUriMatrixSize) {
    this.numPlanUriMatrixSize = numPlanUriMatrixSize;
  }

  public List<DirectoryNumberURIForm> getNumPlanUriMatrix() {
    return numPlanUriMatrix;
  }

  /**
   * Replaces the row list outright, and null is allowed. The size field is not updated to match.
   */
  public void setNumPlanUriMatrix(List<DirectoryNumberURIForm> numPlanUriMatrix) {
    this.numPlanUriMatrix = numPlanUriMatrix;
  }

  public Integer getPrimarynumplanurirow() {
    return primarynumplanurirow;
  }

  /**
   * Accepts null to clear the primary row choice.
   */
  public void setPrimarynumplanurirow(Integer primarynumplanurirow) {
    this.primarynumplanurirow = primarynumplanurirow;
  }

  public List<DirectoryNumberURIForm> getNumPlanEndUserUriMatrix() {
    return numPlanEndUserUriMatrix;
  }

  /**
   * Replaces the end user row list without touching numPlanEndUserUriMatrixSize.
   */
  public void setNumPlanEndUserUriMatrix(
      List<DirectoryNumberURIForm> numPlanEndUserUriMatrix) {
    this.numPlanEndUserUriMatrix = numPlanEndUserUriMatrix;
  }

  public int getNumPlanEndUserUriMatrixSize() {
    return numPlanEndUserUriMatrixSize;
  }

  public void setNumPlanEndUserUriMatrixSize(int numPlanEndUserUriMatrixSize) {
    this.numPlanEndUserUriMatrixSize = numPlanEndUserUriMatrixSize;
  }

  public String getTkpreferredmediasource() {
    return tkpreferredmediasource;
  }

  public void setTkpreferredmediasource(String tkpreferredmediasource) {
    this.tkpreferredmediasource = tkpreferredmediasource;
  }

  public String getFullrecordingsupport() {
    return fullrecordingsupport;
  }

  public void setFullrecordingsupport(String fullrecordingsupport) {
    this.fullrecordingsupport = fullrecordingsupport;
  }

  public String getEnterpriseNumberMask() {
    return enterpriseNumberMask;
  }

  public void setEnterpriseNumberMask(String enterpriseNumberMask) {
    this.enterpriseNumberMask = enterpriseNumberMask;
  }

  public String getEnterpriseNumber() {
    return enterpriseNumber;
  }

  public void setEnterpriseNumber(String enterpriseNumber) {
    this.enterpriseNumber = enterpriseNumber;
  }

  /**
   * A boolean getter with a get prefix, matching its IGNORE_LIST entry. It is false after reset().
   */
  public boolean getEnterpriseNumberRouteLocally() {
    return enterpriseNumberRouteLocally;
  }

  public void setEnterpriseNumberRouteLocally(
      boolean enterpriseNumberRouteLocally) {
    this.enterpriseNumberRouteLocally = enterpriseNumberRouteLocally;
  }

  public boolean getEnterpriseNumberAdvertizeGlobally() {
    return enterpriseNumberAdvertizeGlobally;
  }

  public void setEnterpriseNumberAdvertizeGlobally(
      boolean enterpriseNumberAdvertizeGlobally) {
    this.enterpriseNumberAdvertizeGlobally = enterpriseNumberAdvertizeGlobally;
  }

  public String getEnterpriseNumberLocalPartition() {
    return enterpriseNumberLocalPartition;
  }

  public void setEnterpriseNumberLocalPartition(
      String enterpriseNumberLocalPartition) {
    this.enterpriseNumberLocalPartition = enterpriseNumberLocalPartition;
  }

  public boolean getEnterpriseNumberIsUrgent() {
    return enterpriseNumberIsUrgent;
  }

  public void setEnterpriseNumberIsUrgent(boolean enterpriseNumberIsUrgent) {
    this.enterpriseNumberIsUrgent = enterpriseNumberIsUrgent;
  }

  /**
   * Returns the primitive flag, which reset() sets to false.
   */
  public boolean getDeleteEnterpriseNumber() {
    return deleteEnterpriseNumber;
  }

  public void setDeleteEnterpriseNumber(boolean deleteEnterpriseNumber) {
    this.deleteEnterpriseNumber = deleteEnterpriseNumber;
  }

  public String getE164NumberMask() {
    return e164NumberMask;
  }

  public void setE164NumberMask(String e164NumberMask) {
    this.e164NumberMask = e164NumberMask;
  }

  public String getE164Number() {
    return e164Number;
  }

  public void setE164Number(String e164Number) {
    this.e164Number = e164Number;
  }

  public boolean getE164NumberRouteLocally() {
    return e164NumberRouteLocally;
  }

  public void setE164NumberRouteLocally(boolean e164NumberRouteLocally) {
    this.e164NumberRouteLocally = e164NumberRouteLocally;
  }

  public boolean getE164NumberAdvertizeGlobally() {
    return e164NumberAdvertizeGlobally;
  }

  public void setE164NumberAdvertizeGlobally(boolean e164NumberAdvertizeGlobally) {
    this.e164NumberAdvertizeGlobally = e164NumberAdvertizeGlobally;
  }

  public String getE164NumberLocalPartition() {
    return e164NumberLocalPartition;
  }

  public void setE164NumberLocalPartition(String e164NumberLocalPartition) {
    this.e164NumberLocalPartition = e164NumberLocalPartition;
  }

  public boolean getE164NumberIsUrgent() {
    return e164NumberIsUrgent;
  }

  public void setE164NumberIsUrgent(boolean e164NumberIsUrgent) {
    this.e164NumberIsUrgent = e164NumberIsUrgent;
  }

  /**
   * Returns the primitive flag, which reset() sets to false.
   */
  public boolean getDeleteE164Number() {
    return deleteE164Number;
  }

  public void setDeleteE164Number(boolean deleteE164Number) {
    this.deleteE164Number = deleteE164Number;
  }

  /**
   * Returns 0 after reset() unless setPstnFailoverNumber has been called since.
   */
  public int getPstnFailoverNumber() {
    return pstnFailoverNumber;
  }

  public void setPstnFailoverNumber(int pstnFailoverNumber) {
    this.pstnFailoverNumber = pstnFailoverNumber;
  }

}

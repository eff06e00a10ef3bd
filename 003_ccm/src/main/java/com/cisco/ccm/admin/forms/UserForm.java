/*
 * Holds the state of the end-user administration form as a mutable bean. It has plain string
 * fields for user details and credentials, confirm and hidden copies of each credential, flag
 * fields that store "true" or "false" as text, raw ArrayList device and profile lists, and int
 * permission values. The no-argument constructor calls reset(), which nulls or defaults most
 * fields, creates empty lists, queries CrsUtil for the auto-attendant flag and names "userid" as
 * the key field. The long constructor copies its arguments and does not call reset().
 * getPrimaryTable, getIgnoreList and getProcedure return "enduser", a fixed read-only list of
 * getter names, and null; every other method is a direct field accessor with no validation.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.utilities.CrsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The class is final, so reset() and the table and ignore-list answers cannot be overridden. Each
 * instance has its own form state, and the only static data is the read-only IGNORE_LIST.
 */
public final class UserForm extends BaseItemForm {

	/**
	 * getPrimaryTable() returns this constant unchanged, so every UserForm reports the same table
	 * name.
	 */
	private static final String PRIMARY_TABLE = "enduser";

	/**
	 * The personal and contact fields from here through assocPC are plain strings. Their setters
	 * store whatever they are given, including null or empty text, and apply no format or length
	 * check.
	 */
	private String firstname;
	private String middlename;
	private String lastname;
	private String displayname;
	private String userid;
	/**
	 * password and pin each have a Confirm and a Hidden companion further down. The form holds the
	 * three values independently and never compares them itself.
	 */
	private String password;
	private String pin;
	private String manager;
	private String department;
	private String telephoneNumber;
	private String title; 
	private String homePhone;
	private String mobile;
	private String pager;
	private String tkUserLocale;
	private String mailid;
	private String assocPC;
	/**
	 * reset() nulls both status and fkMatrix_Presence. getStatus is on the ignore list, while
	 * getFkMatrix_Presence is not.
	 */
	private String status;
	private String fkMatrix_Presence; 
	/**
	 * passwordReverse and mlpppassword follow the same pattern as password: a main value plus
	 * Confirm and Hidden strings, all set to null by reset().
	 */
	private String passwordReverse;
	private String mlpppassword;
	/**
	 * reset() nulls userRank. Whether the field may be edited is carried separately in
	 * userRankSubResourcePermission.
	 */
	private String userRank;
    /**
     * getIcdExtension and getPrimaryExtension are both on the ignore list, although reset() and
     * the accessors treat these fields like any other string.
     */
    private String icdExtension;
    private String primaryExtension;
    private String directoryUri;
    /**
     * This is a raw ArrayList. reset() replaces it with a new empty list rather than clearing the
     * old one, so a list obtained earlier from getDeviceList keeps its contents.
     */
    private ArrayList deviceList;
    /**
     * After reset() these device strings are null, not empty, so any code that reads them must
     * handle null.
     */
    private String controlledDevices;
    private String availableDevices;
    /**
     * newDeviceList and newCTIDeviceList become null on reset(), while the removed lists become
     * "". Null checks are therefore needed for the new lists but not for the removed ones after a
     * reset.
     */
    private String newDeviceList;
    private String removedDeviceList;
    private String newCTIDeviceList;
    private String removedCTIDeviceList;
    // device profiles -- BEGIN
    private ArrayList deviceProfileList;
    /**
     * After reset() the controlled and available profile strings are null, while the two profile
     * ArrayLists are new empty lists.
     */
    private String controlledDeviceProfiles;
    private String availableDeviceProfiles;
    private String defaultProfile; // not used on form, but used to store value for selected profile in listbox
    private ArrayList ctiDeviceProfileList;
    private String controlledCTIDeviceProfiles;
    private String availableCTIDeviceProfiles;
    // device profiles -- END
	private String passwordConfirm;
	private String pinConfirm;
	private String passwordHidden;
	private String pinHidden;
	private String passwordReverseConfirm;
	private String passwordReverseHidden;
	private String mlpppasswordConfirm;
	private String mlpppasswordHidden;
	/**
	 * The flags in this block are strings holding "true" or "false", not booleans. reset() does
	 * not touch enablemobility or enablemobilevoice, so only a new instance brings them back to
	 * "false".
	 */
	private String enablemobility = "false";
	private String enablemobilevoice = "false";
	private String maxdeskpickupwaittime;
	/**
	 * The name starts with a capital letter, and its accessors are getEmMaxLoginTime and
	 * setEmMaxLoginTime. reset() nulls it, and unlike most credential fields its getter is not on
	 * the ignore list.
	 */
	private String EmMaxLoginTime;
	/**
	 * Both this initializer and reset() set the value "5", so a fresh form and a reset form agree.
	 */
	private String tkpatternprecedence = "5";
	private String numericuserid;
	/**
	 * reset() leaves unityIntegrated alone; only the initializer, the long constructor or
	 * setUnityIntegrated change it.
	 */
	private String unityIntegrated = "false";
	/**
	 * reset() forces ipccInstalled to "false" whatever its earlier value, so a true value has to
	 * be set again after each reset.
	 */
	private String ipccInstalled = "false";
	/**
	 * In the no-argument constructor, reset() replaces this "false" straight away with the CrsUtil
	 * result.
	 */
	private String autoAttendantInstalled = "false";
	private String aapromptname;
	private String fkappserver;
	private String fkappserver_name;
	private String objectid;
    /**
     * This is a Boolean object, not a primitive. The long constructor and the setter can store
     * null, while reset() stores Boolean.FALSE, so code that unboxes the getter's result must
     * allow for null.
     */
    private Boolean allowCTIControlFlag;
    private String fkCallingSearchSpace_Restrict;
    private String capfProfiles;
    /**
     * reset() does not clear groups, roles, blocked, capfProfiles, todAccesslists,
     * remdesttemplates or usergroupList, so a reused form keeps their last values.
     */
    private String groups;
    private String roles;
    private String blocked;
	private String todAccesslists;
	private String remdesttemplates;
	private String remotedestinationlimit;
    private String usergroupList; // reflects list of UserGroups the current user is a member of
    /**
     * These two ints start at 0, and reset() sets them back to 0.
     */
    private int mincredlenpwd = 0;
    private int mincredlenpin = 0;
    private String enableemcc = "false";
    private String islocaluser = "false"; //only for ldapuser
    private String enablecups = "false";
    private String fkucserviceprofile = null;
    /**
     * usedefault and isldapuser are primitive booleans, so they can never be null. reset() does
     * not touch either of them.
     */
    private boolean usedefault = false;
    private String defaultserviceprofile = null;
    private String detailserviceprofile = null;
    private boolean isldapuser = false;
    private String convertuseraccount = "false";
    private String enablecalendarpresence = "false";
    private String cupserver = null;
    private String fkucuserprofile = null;
    /**
     * reset() nulls fkucuserprofile but leaves systemDefaultfkucuserprofile as it was.
     */
    private String systemDefaultfkucuserprofile = null;
    private String keypadenteredalternateidentifier = null;
    private String enableusertohostconferencenow = "false";
    private String conferencenowaccesscode = null;
    /**
     * Neither constructor sets these two ints and reset() does not clear them, so they stay 0
     * until their setters are called.
     */
    private int pswdSubResourcePermission=0; //If user have permission to configure password for User
    private int userRankSubResourcePermission=0; //If user have permission to configure user rank for User
	
	/**
     * Permission for sub-resource for Form Field Enable/Disable
     */
    private int permissionSubResource = 0 ;
	/**
     * Authorisation check to enable/disable add new phone.
     */
    private int addNewSubResource = 0;
    
	
	// this is the set of field to be ignored by the reflection object
    private static final List IGNORE_LIST;
    static {
        // The entries are getter method names, not field names, and they must match a getter's
        // spelling exactly. Any new getter that should be excluded has to be added here before the
        // list is wrapped.
        ArrayList aList = new ArrayList();
        aList.add("getNewDeviceList");
        aList.add("getNewCTIDeviceList");
        aList.add("getAvailableDevices");
        aList.add("getControlledDevices");
        aList.add("getDeviceList");
        aList.add("getPasswordConfirm");
        aList.add("getPinConfirm");
        aList.add("getPrimaryExtension");
        aList.add("getIcdExtension");
        aList.add("getPasswordHidden");
        aList.add("getPinHidden");
        aList.add("getAvailableDeviceProfiles");
        aList.add("getControlledDeviceProfiles");
        aList.add("getAvailableCTIDeviceProfiles");
        aList.add("getControlledCTIDeviceProfiles");
        aList.add("getDeviceProfileList");
        aList.add("getCtiDeviceProfileList");
        aList.add("getRemovedDeviceList");
        aList.add("getRemovedCTIDeviceList");
        aList.add("getDefaultProfile");
        // Presence information
        aList.add("getStatus");
        // Password reverse
        aList.add("getPasswordReverseConfirm");
        aList.add("getFkappserver");
        aList.add("getContent");
        aList.add("getUnityIntegrated");
        aList.add("getAutoAttendantInstalled");
        aList.add("getIpccInstalled");
        aList.add("getAakeypadmapping");
        aList.add("getAapromptname");
        aList.add("getFkappserver_name");
        aList.add("getObjectid");
        aList.add("getBlocked");
        aList.add("getGroups");
        aList.add("getRoles");
        aList.add("getCapfProfiles");
        aList.add("getTodAccesslists");
        aList.add("getRemdesttemplates");
        aList.add("getUsergroupList");
        aList.add("getPassword");
        aList.add("getPin");
        aList.add("getMincredlenpwd");
        aList.add("getMincredlenpin");
        aList.add("getPasswordReverseHidden");
        aList.add("getEnablecups");
        aList.add("getNumericuserid");
        aList.add("getTkpatternprecedence");
        aList.add("getMlpppassword");
        aList.add("getMlpppasswordHidden");
        aList.add("getMlpppasswordConfirm");
        aList.add("getDefaultserviceprofile");
        aList.add("getDetailserviceprofile");
        aList.add("getUsedefault");
        aList.add("getIsldapuser");	
        aList.add("getConvertuseraccount");	
        aList.add("getCupserver");	
        aList.add("getSystemDefaultfkucuserprofile");
        aList.add("getPswdSubResourcePermission");
        aList.add("getUserRankSubResourcePermission"); 
        aList.add("getPermissionSubResource"); 
        aList.add("getAddNewSubResource"); 
        // The list is wrapped as unmodifiable because every instance shares this one static list
        // through getIgnoreList(). Calling add or remove on it throws
        // UnsupportedOperationException.
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    /**
     * Because this constructor calls reset(), a new form starts with empty device and profile
     * lists, "" removed lists, tkpatternprecedence "5", key field "userid" and a fresh
     * auto-attendant lookup.
     */
    public UserForm() {
        reset();
    }
    
    /**
     * Each argument is assigned straight to its field and reset() is not called, so
     * setKeyFldName("userid") is not applied and CrsUtil is not queried. Nulls are stored as
     * given. displayname, pkid and the four permission ints keep their initial values. The
     * argument order differs from field order, with userRank and EmMaxLoginTime last, so callers
     * must follow the signature exactly.
     */
    public UserForm(String firstname, String middlename, String lastname, String userid, String password, String pin, String manager, String department, String telephoneNumber, String title, String homePhone, String mobile, String pager, String tkUserLocale, String mailid, String assocPC, String status, String fkMatrix_Presence, String passwordReverse, String mlpppassword, String icdExtension, String primaryExtension, String directoryUri, ArrayList deviceList, String controlledDevices, String availableDevices, String newDeviceList, String removedDeviceList, String newCTIDeviceList, String removedCTIDeviceList, ArrayList deviceProfileList, String controlledDeviceProfiles, String availableDeviceProfiles, String defaultProfile, ArrayList ctiDeviceProfileList, String controlledCTIDeviceProfiles, String availableCTIDeviceProfiles, String passwordConfirm, String pinConfirm, String passwordHidden, String pinHidden, String passwordReverseConfirm, String passwordReverseHidden, String mlpppasswordConfirm, String mlpppasswordHidden, String enablemobility, String enablemobilevoice, String maxdeskpickupwaittime, String tkpatternprecedence, String numericuserid, String unityIntegrated, String ipccInstalled, String autoAttendantInstalled, String aapromptname, String fkappserver, String fkappserver_name, String objectid, Boolean allowCTIControlFlag, String fkCallingSearchSpace_Restrict, String capfProfiles, String groups, String roles, String blocked, String todAccesslists, String remdesttemplates, String remotedestinationlimit, String usergroupList, int mincredlenpwd, int mincredlenpin,String enableemcc,String islocaluser,String enablecups,String fkucserviceprofile,boolean usedefault,String defaultserviceprofile,String detailserviceprofile,boolean isldapuser,String convertuseraccount,String enablecalendarpresence,String cupserver, String fkucuserprofile, String systemDefaultfkucuserprofile, String keypadenteredalternateidentifier, String enableusertohostconferencenow,String conferencenowaccesscode, String userRank, String EmMaxLoginTime) {
        this.firstname = firstname;
        this.middlename = middlename;
        this.lastname = lastname;
        this.userid = userid;
        this.password = password;
        this.pin = pin;
        this.manager = manager;
        this.department = department;
        this.telephoneNumber = telephoneNumber;
        this.title = title;
        this.homePhone = homePhone;
        this.mobile = mobile;
        this.pager = pager;
        this.tkUserLocale = tkUserLocale;
        this.mailid = mailid;
        this.assocPC = assocPC;
        this.status = status;
        this.fkMatrix_Presence = fkMatrix_Presence;
        this.passwordReverse = passwordReverse;
        this.mlpppassword = mlpppassword;
        this.icdExtension = icdExtension;
        this.primaryExtension = primaryExtension;
        this.directoryUri = directoryUri;
        // The caller's list object itself is stored, not a copy, so later changes the caller makes
        // to it show through getDeviceList().
        this.deviceList = deviceList;
        this.controlledDevices = controlledDevices;
        this.availableDevices = availableDevices;
        this.newDeviceList = newDeviceList;
        this.removedDeviceList = removedDeviceList;
        this.newCTIDeviceList = newCTIDeviceList;
        this.removedCTIDeviceList = removedCTIDeviceList;
        this.deviceProfileList = deviceProfileList;
        this.controlledDeviceProfiles = controlledDeviceProfiles;
        this.availableDeviceProfiles = availableDeviceProfiles;
        this.defaultProfile = defaultProfile;
        this.ctiDeviceProfileList = ctiDeviceProfileList;
        this.controlledCTIDeviceProfiles = controlledCTIDeviceProfiles;
        this.availableCTIDeviceProfiles = availableCTIDeviceProfiles;
        this.passwordConfirm = passwordConfirm;
        this.pinConfirm = pinConfirm;
        this.passwordHidden = passwordHidden;
        this.pinHidden = pinHidden;
        this.passwordReverseConfirm = passwordReverseConfirm;
        this.passwordReverseHidden = passwordReverseHidden;
        this.mlpppasswordConfirm = mlpppasswordConfirm;
        this.mlpppasswordHidden = mlpppasswordHidden;
        this.enablemobility = enablemobility;
        this.enablemobilevoice = enablemobilevoice;
        this.maxdeskpickupwaittime = maxdeskpickupwaittime;
        this.tkpatternprecedence = tkpatternprecedence;
        this.numericuserid = numericuserid;
        this.unityIntegrated = unityIntegrated;
        this.ipccInstalled = ipccInstalled;
        this.autoAttendantInstalled = autoAttendantInstalled;
        this.aapromptname = aapromptname;
        this.fkappserver = fkappserver;
        this.fkappserver_name = fkappserver_name;
        this.objectid = objectid;
        // A null Boolean passed here is kept, unlike after reset(), where the field is
        // Boolean.FALSE.
        this.allowCTIControlFlag = allowCTIControlFlag;
        this.fkCallingSearchSpace_Restrict = fkCallingSearchSpace_Restrict;
        this.capfProfiles = capfProfiles;
        this.groups = groups;
        this.roles = roles;
        this.blocked = blocked;
        this.todAccesslists = todAccesslists;
        this.remdesttemplates = remdesttemplates;
        this.remotedestinationlimit = remotedestinationlimit;
        this.usergroupList = usergroupList;
        this.mincredlenpwd = mincredlenpwd;
        this.mincredlenpin = mincredlenpin;
        this.enableemcc = enableemcc;
        this.islocaluser = islocaluser;
        this.enablecups= enablecups;
        this.fkucserviceprofile = fkucserviceprofile;
        this.usedefault= usedefault;
        this.defaultserviceprofile = defaultserviceprofile;
        this.detailserviceprofile = detailserviceprofile;
        this.isldapuser = isldapuser;
        this.convertuseraccount = convertuseraccount;
        this.enablecalendarpresence = enablecalendarpresence;
        this.cupserver = cupserver;
        this.fkucuserprofile = fkucuserprofile; 
        this.systemDefaultfkucuserprofile = systemDefaultfkucuserprofile; 
        this.keypadenteredalternateidentifier = keypadenteredalternateidentifier;
        this.enableusertohostconferencenow = enableusertohostconferencenow;
        this.conferencenowaccesscode = conferencenowaccesscode; 
        this.userRank = userRank;
        this.EmMaxLoginTime = EmMaxLoginTime;
    } 

    
    /**
     * This returns the same constant, "enduser", for every instance.
     */
    public String getPrimaryTable() {
        return PRIMARY_TABLE;
    }

    /**
     * This returns the one shared unmodifiable list, not a copy, so the same object comes back on
     * each call.
     */
    public List getIgnoreList() {
        return IGNORE_LIST;
    }

    /**
     * This always returns null; the form supplies no procedure name.
     */
    public String getProcedure() {
        return null;
    }

    /**
     * This restores defaults in place so one instance can be reused. Fields not assigned here keep
     * their current values across a reset, including assocPC, objectid, fkappserver,
     * unityIntegrated, enablemobility, enablemobilevoice, convertuseraccount, usedefault,
     * isldapuser, the permission ints and the group and role strings.
     */
    public void reset() {
        // pkid is an inherited field, not declared in this class; it is cleared along with the
        // user fields.
        pkid = null;
        firstname = null;
        middlename = null;
        lastname = null;
        displayname = null;
        userid = null;
        password = null;
        pin = null;
        passwordConfirm = null;
        pinConfirm = null;
        manager = null;
        department = null;
        telephoneNumber = null;
        title = null;
        homePhone = null;
        mobile = null;
        pager = null;
        tkUserLocale = null;
        
        // New list objects are created instead of clearing the existing ones, so any reference
        // taken before the reset still sees the old entries.
        deviceList = new ArrayList();
        controlledDevices = null;
        availableDevices = null;
        newDeviceList = null;
        newCTIDeviceList = null;
        deviceProfileList = new ArrayList();
        ctiDeviceProfileList = new ArrayList();
        controlledDeviceProfiles = null;
        availableDeviceProfiles = null;
        controlledCTIDeviceProfiles = null;
        availableCTIDeviceProfiles = null;
        primaryExtension = null;
        icdExtension = null;
        mailid = null;
        passwordHidden = null;
        pinHidden = null;
        //the removedDeviceList needs to be initialized to "" as there is possibility that nothing may be removed!
        removedDeviceList = "";
        removedCTIDeviceList = "";
        defaultProfile = null;
        //Presence
        status = null;
        fkMatrix_Presence = null;
        // Password reverse
        passwordReverse = null;
        passwordReverseHidden = null;
        passwordReverseConfirm = null;
        mlpppassword = null;
        mlpppasswordHidden = null;
        mlpppasswordConfirm = null;
        // This runs on every reset(), including the one in the no-argument constructor, so each
        // new form makes one CrsUtil call. String.valueOf turns the result into text to match the
        // other flag fields.
        autoAttendantInstalled= String.valueOf(CrsUtil.isAutoAttendantInstalled());
        // The value is fixed to "false" here instead of being looked up; setIpccInstalled must be
        // called afterwards to record anything else.
        ipccInstalled="false";
        aapromptname= null;
        maxdeskpickupwaittime = null;
        directoryUri = null;
        EmMaxLoginTime = null;
        // Storing Boolean.FALSE means getAllowCTIControlFlag returns a non-null value after any
        // reset.
        allowCTIControlFlag = Boolean.FALSE;
        fkCallingSearchSpace_Restrict=null;
        remotedestinationlimit = null;
        mincredlenpwd = 0;
        mincredlenpin = 0;
        // This marks userid as the key field through the inherited setKeyFldName. Only reset()
        // makes this call, so a form built with the long constructor does not get it from this
        // class.
        setKeyFldName("userid");
        enableemcc = "false";
        islocaluser = "false";
        enablecups = "false";
        fkucserviceprofile = null;
        // This is the same value as the field initializer, so a reset form matches a newly built
        // one.
        tkpatternprecedence = "5";
        numericuserid = null;
        defaultserviceprofile = null;
        detailserviceprofile = null;
        enablecalendarpresence = "false";
        cupserver = null;
        fkucuserprofile = null; 
        keypadenteredalternateidentifier = null;
        enableusertohostconferencenow = "false";
        conferencenowaccesscode = null;
        userRank = null;
    }

    
    // get methods
    public String getDepartment() {
    	return department;
    }

    public String getFirstname() {
    	return firstname;
    }
    
    public String getLastname() {
        return lastname;
    }

    /**
     * The long constructor does not set displayname, so on such a form this returns null until
     * setDisplayname is called.
     */
    public String getDisplayname() {
    	return displayname;
    }

    public String getTkUserLocale() {
    	return tkUserLocale;
    }
      
    public String getManager() {
    	return manager;
    }

    public String getMiddlename() {
    	return middlename;
    }

    /**
     * This returns the stored value as it is. getPassword and getPin are both on the ignore list.
     */
    public String getPassword() {
    	return password;
    }
    
    public String getPin() {
    	return pin;
    } 

    /**
     * There is no format check; the value is whatever was last set or null after reset().
     */
    public String getDirectoryUri() { 
    	return directoryUri;
    }
    
    public String getTelephoneNumber() {
    	return telephoneNumber;
    }
 
    public String getTitle() {
    	return title;
    }
    
    public String getHomePhone() {
    	return homePhone;
    }

    public String getMobile() {
    	return mobile;
    }
    
    public String getPager() {
    	return pager;
    }
    
    /**
     * userid is the field that reset() names as the key field through setKeyFldName.
     */
    public String getUserid() {
    	return userid;
    }
    
    // set methods
    public void setDepartment(String string) {
    	department = string;
    }

    public void setFirstname(String string) {
    	firstname =string;
    }
    
    public void setLastname(String string) {
    	lastname = string;
    }
    
    public void setDisplayname(String string) {
    	displayname = string;
    }
    
    public void setTkUserLocale(String string) {
    	tkUserLocale = string;
    }

    public void setManager(String string) {
    	manager = string;
    }
    
    public void setMiddlename(String string) {
    	middlename = string;
    }
    
    public void setPassword(String string) {
    	password = string;
    }

    public void setPin(String string) {
    	pin = string;
    }
    
    public void setTelephoneNumber(String string) {
		telephoneNumber = string;
    }
    
    public void setTitle(String string) {
    	title = string;
    }
    
    public void setHomePhone(String string) {
    	homePhone = string;
    }
    
    public void setMobile(String string) {
    	mobile = string;
    }

    public void setPager(String string) {
    	pager = string;
    }
    
    public void setDirectoryUri(String string) {
    	directoryUri = string;
    }
    
    /**
     * The value is stored as given; nothing here checks it for uniqueness or an empty value.
     */
    public void setUserid(String string) {
    	userid = string;
    }

    /**
     * This returns the live list, so a caller that adds to it changes the form's own state.
     */
    public ArrayList getDeviceList() {
    	return deviceList;
    }

    public void setDeviceList(ArrayList list) {
    	deviceList = list;
    }

    /**
     * This value is held only for comparison elsewhere; nothing in this class checks it against
     * password.
     */
    public String getPasswordConfirm() {
    	return passwordConfirm;
    }
    
    public String getPinConfirm() {
    	return pinConfirm;
    }
    
    public void setPasswordConfirm(String string) {
    	passwordConfirm = string;
    }

    public void setPinConfirm(String string) {
		pinConfirm = string;
    }

    public String getControlledDevices() {
    	return controlledDevices;
    }
    
    public void setControlledDevices(String string) {
		controlledDevices = string;
    }
    
    /**
     * This accessor is paired with setEmMaxLoginTime, which appears further down among the other
     * setters.
     */
    public String getEmMaxLoginTime() {
    	return EmMaxLoginTime;
    }
    
    public String getAvailableDevices() {
    	return availableDevices;
    }
    
    public void setAvailableDevices(String string) {
    	availableDevices = string;
    }

    /**
     * After reset() this returns null rather than "", unlike getRemovedDeviceList.
     */
    public String getNewDeviceList() {
    	return newDeviceList;
    }

    public void setNewDeviceList(String string) {
    	newDeviceList = string;
    }

    // used to determine if any CTI devices have been added to this user
    public String getNewCTIDeviceList() {
    	return newCTIDeviceList;
    }

    // used to indicate if any CTI devices have been added to this user
    public void setNewCTIDeviceList(String string) {
		newCTIDeviceList = string;
    }

    public String getPrimaryExtension() {
	// Populates user form so we can determine if user has an extension assigned to them. 
        return primaryExtension;
    }

    public void setPrimaryExtension(String string) {
	// Populates user form so we can determine if user has an extension assigned to them.
        primaryExtension = string;
    }

    public String getIcdExtension() {
	// Populates user form so we can determine if user has an icdExtension assigned to them.
        return icdExtension;
    }
    
    public void setIcdExtension(String string) {
	// Populates user form so we can determine if user has an icdExtension assigned to them.
        icdExtension = string;
    }
    
    public String getMailid() {
        return mailid;
    }
    
    public void setMailid(String string) {
        mailid = string;
    }
    
    /* used in JSP pages to track value of password */
    public String getPasswordHidden() {
        return passwordHidden;
    }
    
    /* used in JSP pages to track value of password reverse */
    public String getPasswordReverseHidden() {
        return passwordReverseHidden;
    }
    
    /* used in JSP pages to track value of pin */
    public String getPinHidden() {
        return pinHidden;
    }
    
    /* used to assist in track value of password when editing */
    public void setPasswordHidden(String string) {
        passwordHidden = string;
    }

    /* used to assist in track value of password reverse when editing */
    public void setPasswordReverseHidden(String string) {
        passwordReverseHidden = string;
    }
    
    /* used to assist in track value of pin when editing */
    public void setPinHidden(String string) {
        pinHidden = string;
    }

    // used to display list of profiles not selected yet in popup
    public String getAvailableDeviceProfiles() {
    	return availableDeviceProfiles;
    }
    
    // used to populate list of selected profiles in popup
    public String getControlledDeviceProfiles() {
    	return controlledDeviceProfiles;
    }
    
    // used to populate list of selected CTI device profiles
    public String getControlledCTIDeviceProfiles() {
    	return controlledCTIDeviceProfiles;
    }
    
    // used to display list of CTI Device profiles not selected yet in popup
    public String getAvailableCTIDeviceProfiles() {
    	return availableCTIDeviceProfiles;
    }
    
    // used to store list of Device Profiles
    public ArrayList getDeviceProfileList() {
    	return deviceProfileList;
    }

    // used to store list of CTI Device Profiles
    public ArrayList getCtiDeviceProfileList() {
    	// This behaves like getDeviceProfileList: it returns the live list, which is empty after
    	// reset().
    	return ctiDeviceProfileList;
    }
    
    //used to update populate list of device profiles
    public void setAvailableDeviceProfiles(String string) {
    	availableDeviceProfiles = string;
    }
 
    //used to update list of controlled profiles when user adds or removes
    public void setControlledDeviceProfiles(String string) {
    	controlledDeviceProfiles = string;
    }
    
    //used to update list of available CTI device profiles
    public void setAvailableCTIDeviceProfiles(String string) {
    	availableCTIDeviceProfiles = string;
    }
 
    //used to update list of controlled CTI device profiles when user adds or removes
    public void setControlledCTIDeviceProfiles(String string) {
    	controlledCTIDeviceProfiles = string;
    }

    //used to update list of selected device profiles after user saves changes
    public void setDeviceProfileList(ArrayList list) {
    	deviceProfileList = list;
    }
    
    //used to update list of CTI device profiles after user saves changes
    public void setCtiDeviceProfileList(ArrayList list) {
    	ctiDeviceProfileList = list;
    }
    
    public String getAssocPC() {
        return assocPC;
    }
    
    public void setAssocPC(String string) {
        assocPC = string;
    }
    
    // used by jsp to setup javascript holding value of devices user has been unassociated with
    public String getRemovedDeviceList() {
    	return removedDeviceList;
    }
 
    // used by jsp to setup javascript holding value of devices user has been unassociated with
    public void setRemovedDeviceList(String string) {
		removedDeviceList = string;
    }
    
    // used by jsp to setup javascript holding value of CTI devices user has been unassociated with
    public String getRemovedCTIDeviceList() {
    	return removedCTIDeviceList;
    }
 
    // used by jsp to setup javascript holding value of CTI devices user has been unassociated with
    public void setRemovedCTIDeviceList(String string) {
		removedCTIDeviceList = string;
    }

    // used by jsp to setup javascript holding value of updated default device profile
    public String getDefaultProfile() {
    	return defaultProfile;
    }
    
    // used by jsp to setup javascript holding value of updated default device profile
    public void setDefaultProfile(String string) {
    	defaultProfile = string;
    }

    /**
     * After reset() this returns null; getStatus is on the ignore list.
     */
    public String getStatus() {
    	return status;
    }
    
    public void setStatus(String string) {
		status = string;
    }
        
    public String getFkMatrix_Presence() {
        return fkMatrix_Presence;
    }
    
    public void setFkMatrix_Presence(String _fkMatrix_Presence) {
        this.fkMatrix_Presence = _fkMatrix_Presence;
    }

    //password reverse methods
    public String getPasswordReverse() {
        return passwordReverse;
    }
    
    public void setPasswordReverse(String _passwordReverse) {
        this.passwordReverse = _passwordReverse;
    }

    public String getPasswordReverseConfirm() {
        return passwordReverseConfirm;
    }
    
    public void setPasswordReverseConfirm(String _passwordReverseConfirm) {
        this.passwordReverseConfirm = _passwordReverseConfirm;
    }

	/**
	 * This stores the value alongside mlpppassword and mlpppasswordConfirm; the three are kept
	 * independently.
	 */
	public void setMlpppasswordHidden(String string) {
        mlpppasswordHidden = string;
	}
    
	public String getMlpppasswordHidden() {
        return mlpppasswordHidden;
	}

    public String getMlpppassword() {
        return mlpppassword;
    }

    public void setMlpppassword(String _mlpppassword) {
        this.mlpppassword = _mlpppassword;
    }
    
    public String getMlpppasswordConfirm() {
        return mlpppasswordConfirm;
    }
    
    public void setMlpppasswordConfirm(String _mlpppasswordConfirm) {
        this.mlpppasswordConfirm = _mlpppasswordConfirm;
    }
    
    public String getUnityIntegrated() {
        return unityIntegrated;
    }

    public void setUnityIntegrated(String unityIntegrated) {
        this.unityIntegrated = unityIntegrated;
    }
    
    /**
     * On a form built with the no-argument constructor, this returns the text of the CrsUtil
     * lookup made in reset(). Otherwise it returns whatever was passed in or set.
     */
    public String getAutoAttendantInstalled() {
        return autoAttendantInstalled;
    }

    public void setAutoAttendantInstalled(String autoAttendantInstalled) {
        this.autoAttendantInstalled = autoAttendantInstalled;
    }
    
    public String getIpccInstalled() {
        return ipccInstalled;
    }

    /**
     * This is the only way to record a value other than "false" after a reset, since reset()
     * hard-codes that string.
     */
    public void setIpccInstalled(String ipccInstalled) {
        this.ipccInstalled = ipccInstalled;
    }
    
    public String getAapromptname() {
        return aapromptname;
    }

    public void setAapromptname(String aapromptname) {
        this.aapromptname = aapromptname;
    }

    public String getFkappserver() {
        return fkappserver;
    }

    public void setFkappserver(String fkappserver) {
        this.fkappserver = fkappserver;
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
    
    /**
     * This may return null if the long constructor or the setter was given null; after reset() it
     * is Boolean.FALSE.
     */
    public Boolean getAllowCTIControlFlag() {
        return allowCTIControlFlag;
    }

    public void setAllowCTIControlFlag(Boolean allowCTIControlFlag) {
        this.allowCTIControlFlag = allowCTIControlFlag;
    }
    
    public String getFkCallingSearchSpace_Restrict() {
        return fkCallingSearchSpace_Restrict;
    }
    
    public void setFkCallingSearchSpace_Restrict(String _input) {
        fkCallingSearchSpace_Restrict = _input;
    }
    
    /**
     * Like groups and roles, this value survives reset() unchanged.
     */
    public String getBlocked() {
        return blocked;
    }
    
    public void setBlocked(String _input) {
        blocked = _input;
    }

    public String getCapfProfiles() {
        return capfProfiles;
    }

    public void setCapfProfiles(String capfProfiles) {
        this.capfProfiles = capfProfiles;
    }

    public String getGroups() {
        return groups;
    }

    public void setGroups(String groups) {
        this.groups = groups;
    }


    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }


	/**
	 * This returns "false" on a new instance, and that value is not restored by reset().
	 */
	public String getEnablemobility() {
		return enablemobility;
	}


	public void setEnablemobility(String enablemobility) {
        this.enablemobility = enablemobility;
	}


	public String getEnablemobilevoice() {
		return enablemobilevoice;
	}


	public void setEnablemobilevoice(String enablemobilevoice) {
        this.enablemobilevoice = enablemobilevoice;
	}

	public String getMaxdeskpickupwaittime() {
		return maxdeskpickupwaittime;
	}

	public void setMaxdeskpickupwaittime(String maxdeskpickupwaittime) {
		this.maxdeskpickupwaittime = maxdeskpickupwaittime;
	}

	public String getTodAccesslists() {
		return todAccesslists;
	}

	public void setTodAccesslists(String todAccesslists) {
		this.todAccesslists = todAccesslists;
	}
	
	public String getRemdesttemplates() {
		return remdesttemplates;
	}

	public void setRemdesttemplates(String remdesttemplates) {
		this.remdesttemplates = remdesttemplates;
	}
	
	public String getRemotedestinationlimit() {
		return remotedestinationlimit;
	}

	public void setRemotedestinationlimit(String remotedestinationlimit) {
		this.remotedestinationlimit = remotedestinationlimit;
	}
	
    public String getUsergroupList() {
        return usergroupList;
    }

    public void setUsergroupList(String usergroupList) {
        this.usergroupList = usergroupList;
    }

    /**
     * @return Returns the mincredlenpwd.
     */
    public final int getMincredlenpwd() {
        return mincredlenpwd;
    }
    /**
     * @param mincredlenpwd The mincredlenpwd to set.
     */
    public final void setMincredlenpwd(int mincredlenpwd) {
        this.mincredlenpwd = mincredlenpwd;
    }
    /**
     * @return Returns the mincredlenpin.
     */
    public final int getMincredlenpin() {
        return mincredlenpin;
    }
    /**
     * @param mincredlenpin The mincredlenpin to set.
     */
    public final void setMincredlenpin(int mincredlenpin) {
        this.mincredlenpin = mincredlenpin;
    }
    
	public String getEnableemcc() {
		return enableemcc;
	}

	/**
	 * Note the capital E in the name, which matches the field EmMaxLoginTime.
	 */
	public void setEmMaxLoginTime(String EmMaxLoginTime) {
		this.EmMaxLoginTime = EmMaxLoginTime;
	}
	
	public void setEnableemcc(String enableemcc) {
		this.enableemcc = enableemcc;
	}
	
    /**
     * This returns "5" after construction with no arguments or after reset(), unless it has been
     * changed since.
     */
    public String getTkpatternprecedence()
    {
        return tkpatternprecedence;
    }
    public void setTkpatternprecedence(String _input)
    {
        tkpatternprecedence = _input;
    }
    public String getNumericuserid()
    {
        return numericuserid;
    }
    public void setNumericuserid(String string)
    {
    	// reset() sets this back to null; getNumericuserid is on the ignore list.
    	numericuserid  = string;
    }
    
    public void setIslocaluser(String islocaluser) {
        this.islocaluser = islocaluser;
    }

    public String getIslocaluser() {
        return islocaluser;
    }  

    public void setEnablecups(String enablecups) {
        this.enablecups = enablecups;
    }

    public String getEnablecups() {
        return enablecups;
    }    

    public void setFkucserviceprofile(String fkucserviceprofile) {
        this.fkucserviceprofile = fkucserviceprofile;
    }

    public String getFkucserviceprofile() {
        return fkucserviceprofile;
    }    
   
    public String getDefaultserviceprofile() {
        return defaultserviceprofile;
    }

    public void setDefaultserviceprofile(String defaultServiceProfile) {
        this.defaultserviceprofile = defaultServiceProfile;
    }
    
    public String getDetailserviceprofile() {
        return detailserviceprofile;
    }

    public void setDetailserviceprofile(String detailServiceProfile) {
        this.detailserviceprofile = detailServiceProfile;
    }

    /**
     * This returns a primitive boolean under a get prefix rather than is. The name getIsldapuser
     * appears in the ignore list in this exact form.
     */
    public boolean getIsldapuser() {
        return isldapuser;
    }

    public void setIsldapuser(boolean isldapuser) {
        this.isldapuser= isldapuser;
    }    

    public String getConvertuseraccount() {
        return convertuseraccount;
    }

    public void setConvertuseraccount(String convertuseraccount) {
        this.convertuseraccount= convertuseraccount;
    }

    public String getEnablecalendarpresence() {
        return enablecalendarpresence;
    }

    public void setEnablecalendarpresence(String enablecalendarpresence) {
        this.enablecalendarpresence= enablecalendarpresence;
    }

    public String getCupserver() {
        return cupserver;
    }

    public void setCupserver(String cupserver) {
        this.cupserver = cupserver;
    }
    
    public String getFkucuserprofile() {
        return fkucuserprofile;
    }
    public void setFkucuserprofile(String fkucuserprofile) {
        this.fkucuserprofile= fkucuserprofile;
    }
    public String getKeypadenteredalternateidentifier() {
        return keypadenteredalternateidentifier;
    }
    public void setKeypadenteredalternateidentifier(String keypadenteredalternateidentifier) {
        this.keypadenteredalternateidentifier= keypadenteredalternateidentifier;
    }    
    
    /**
     * reset() does not clear this, unlike fkucuserprofile, so it keeps its value across resets.
     */
    public String getSystemDefaultfkucuserprofile() {
        return systemDefaultfkucuserprofile;
    }
    
    public String getUserRank() {
		return userRank;
	}

	public void setUserRank(String userRank) {
		this.userRank = userRank;
	}

	public void setSystemDefaultfkucuserprofile(String systemDefaultfkucuserprofile) {
        this.systemDefaultfkucuserprofile= systemDefaultfkucuserprofile;    
    }

    public void setEnableusertohostconferencenow(String enableusertohostconferencenow) {
		this.enableusertohostconferencenow = enableusertohostconferencenow;
	}

	/**
	 * This returns "false" after reset() or on a new instance until a value is set.
	 */
	public String getEnableusertohostconferencenow() {
		return enableusertohostconferencenow;
	}
        
    public void setConferencenowaccesscode(String conferencenowaccesscode) {
		this.conferencenowaccesscode = conferencenowaccesscode;
	}

	public String getConferencenowaccesscode() {
		return conferencenowaccesscode;
	}
	
    /**
     * This reads 0 unless setPswdSubResourcePermission has been called, because neither
     * constructor nor reset() assigns it.
     */
    public int getPswdSubResourcePermission() {
		return pswdSubResourcePermission;
	}

    public void setPswdSubResourcePermission(int pswdSubResourcePermission) {
		this.pswdSubResourcePermission = pswdSubResourcePermission;
	}
	
	public int getUserRankSubResourcePermission() {
		return userRankSubResourcePermission;
	}

    public void setUserRankSubResourcePermission(int userRankSubResourcePermission) {
		this.userRankSubResourcePermission = userRankSubResourcePermission;
	}	
    
	/**
     * Permission for sub resource for Form Field Enable/Disable
     * @return Returns the permissionSubResource.
     */
	public int getPermissionSubResource() {
		return permissionSubResource;
	}
	/**
     * @param permissionSubResource The permissionSubResource to set.
     */
    public void setPermissionSubResource(int permissionSubResource) {
        this.permissionSubResource = permissionSubResource;
    }
    /**
     * Authorisation check to enable/disable add new phone.
     * @return Returns the addNewSubResource.
     */
    public int getAddNewSubResource() {
        return addNewSubResource;
    }
    /**
     * @param addNewSubResource The addNewSubResource to set.
     */
    public void setAddNewSubResource(int addNewSubResource) {
        this.addNewSubResource = addNewSubResource;
    }
}

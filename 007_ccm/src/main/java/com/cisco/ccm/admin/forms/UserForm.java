/*
 * Holds the editable fields of one end user for a Struts form page, including device and device
 * profile selections, credential entry and confirmation values, and mobility and add-on flags.
 * Struts calls reset before it fills the form from a request. reset puts most fields back to null,
 * empty lists or "false", recomputes autoAttendantInstalled from CrsUtil and names userid as the
 * key field. getPrimaryTable reports the enduser table and getProcedure returns null.
 * getIgnoreList returns a fixed, unmodifiable list of getter names that add and update leave out.
 * Yes/no settings are kept as the strings "true" and "false" rather than as booleans.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.utilities.CrsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Form bean for the User Form page.
 */


public final class UserForm extends BaseItemForm {

	/**
	 * Table name returned by getPrimaryTable; this class has no setter for it, unlike
	 * UserGroupForm, which switches between two tables.
	 */
	private static final String PRIMARY_TABLE = "enduser";
	
	private String firstname;
	private String middlename;
	private String lastname;
	private String userid;
	private String password;
	private String pin;
	private String manager;
	private String department;
	private String telephoneNumber;
	private String tkUserLocale;
	private String mailid;

	// user associated device and profile list
	private ArrayList deviceList;
	/**
	 * Device and profile selections arrive as single strings and are stored exactly as submitted;
	 * nothing in this class splits or parses them.
	 */
	private String controlledDevices ;
	private String availableDevices ;
	private String newDeviceList;
	/**
	 * Declared without a value but set to the empty string by reset, so after reset it reads ""
	 * instead of null, unlike the other device strings.
	 */
	private String removedDeviceList;
	private ArrayList deviceProfileList;
	private String controlledDeviceProfiles ;
	private String availableDeviceProfiles ;
	private String defaultProfile;

	/**
	 * The getters for both confirmation values are in IGNORE_LIST, so they are left out together
	 * with the main password and PIN.
	 */
	private String passwordConfirm;
	private String pinConfirm;

	/**
	 * Hidden copies of the password, PIN and reverse password; reset clears all three, and all
	 * three getters are in IGNORE_LIST.
	 */
	private String passwordHidden;
	private String pinHidden;

	private String assocPC;

	private String status;
	private String fkMatrix_Presence;

	/**
	 * getPasswordReverse is not in IGNORE_LIST, while the getters for its Hidden and Confirm
	 * companions are.
	 */
	private String passwordReverse;
	private String passwordReverseHidden;
	private String passwordReverseConfirm;


	private String icdExtension;

	private String primaryExtension;
	/**
	 * Defaults to "false" when the object is built; reset never assigns enablemobility,
	 * enablemobilevoice or unityIntegrated, so a reused form keeps their last submitted values.
	 */
	private String enablemobility = "false";
        private String primaryUserDevice;
	private String enablemobilevoice = "false";
	private String maxdeskpickupwaittime;

	private String unityIntegrated = "false";
	private String ipccInstalled = "false";
	private String autoAttendantInstalled = "false";
	private String aapromptname;

	private String fkappserver;
	private String fkappserver_name;

	private String objectid;

	/**
	 * Boxed Boolean, so it is null until reset assigns Boolean.FALSE; unboxing
	 * getAllowCTIControlFlag before that throws NullPointerException.
	 */
	private Boolean allowCTIControlFlag;

	private String fkCallingSearchSpace_Restrict;

	private String capfProfiles;

	private String groups;
	private String roles;
    private String blocked;
    private String todAccesslists;
    private String remdesttemplates;
    private String remotedestinationlimit;
    
    private String usergroupList;

    /**
     * Minimum credential lengths for password and PIN; both are 0 at construction and after reset,
     * and both getters are in IGNORE_LIST.
     */
    private int mincredlenpwd = 0,mincredlenpin = 0;

    //The list of getters to be ignored during Add and Update

 	private static final List IGNORE_LIST;
 	
 	static {
 		// Filled once when the class loads; the entries are plain method-name strings, so renaming
 		// one of these getters without changing its string leaves the new name off the list.
 		ArrayList aList = new ArrayList();
         aList.add("getNewDeviceList");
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
         aList.add("getDeviceProfileList");
         aList.add("getRemovedDeviceList");
         aList.add("getDefaultProfile");
         aList.add("getStatus");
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

         // The raw password and PIN getters are listed as well, so the credential values are
         // excluded along with their confirm and hidden copies.
         aList.add("getPassword");
         aList.add("getPin");
         aList.add("getMincredlenpwd");
         aList.add("getMincredlenpin");
         aList.add("getPasswordReverseHidden");
         aList.add("getPrimaryUserDevice");
         
         // Wrapped as unmodifiable, so adding to the list from getIgnoreList throws
         // UnsupportedOperationException; one instance is shared by every UserForm.
         IGNORE_LIST = Collections.unmodifiableList(aList);
 	}

	public String getPrimaryTable() {
 		return PRIMARY_TABLE;
	}

	/**
	 * Returns the shared static list itself, not a copy.
	 */
	public List getIgnoreList(){
		return IGNORE_LIST;
	}

    /**
     * Returns null for every instance.
     */
    public String getProcedure() { 
    	return null; 
    }

 	/****************************************************************
	 This method resets all the values in the form.

	 ****************************************************************/
	
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		// pkid is inherited and is cleared here along with the form's own fields.
		pkid = null;
		firstname = null;
		middlename = null;
		lastname = null;
		userid = null;
		password = null;
		pin = null;
		passwordConfirm= null;
		pinConfirm = null;
		manager = null;
		department = null;
		telephoneNumber = null;
		tkUserLocale = null;
		// Both lists get fresh empty ArrayLists instead of null, so their getters return a
		// non-null list after reset unless a setter later stores null.
		deviceList = new ArrayList();
		controlledDevices = null ;
		availableDevices = null ;
		newDeviceList = null ;
		deviceProfileList = new ArrayList();
		controlledDeviceProfiles = null;
		availableDeviceProfiles = null;
		primaryExtension = null;
		primaryUserDevice = null;
		icdExtension = null;
		mailid = null;
		passwordHidden = null;
		pinHidden = null;

		// Returns "" rather than null after reset.
		removedDeviceList = "";
		defaultProfile = null;

		status = null;
		fkMatrix_Presence = null;

		passwordReverse = null;
		passwordReverseHidden = null;
		passwordReverseConfirm = null;

		// String.valueOf on the boolean gives "true" or "false", the same string form the other
		// flags use; this is the only field reset computes from outside state.
		autoAttendantInstalled = String.valueOf(CrsUtil.isAutoAttendantInstalled());
		// Forced back to "false" on every reset, while unityIntegrated is left alone.
		ipccInstalled = "false";
		aapromptname = null;
		maxdeskpickupwaittime = null;
	
		allowCTIControlFlag = Boolean.FALSE;
		fkCallingSearchSpace_Restrict = null;

		// Fields never assigned in reset, such as assocPC, fkappserver, fkappserver_name,
		// objectid, capfProfiles, groups, roles, blocked, todAccesslists, remdesttemplates and
		// usergroupList, keep their earlier values when the same form object is reused.
		remotedestinationlimit = null;

		mincredlenpwd = 0;
		mincredlenpin = 0;
		// Runs last, after every field has been cleared, and names userid as the key field through
		// the inherited setKeyFldName.
		setKeyFldName("userid");
	}

	public String getDepartment() {
		return this.department;
	}

	public String getFirstname() {
		return this.firstname;
	}

	public String getLastname() {
		return this.lastname;
	}

		
	public String getTkUserLocale() {
		return this.tkUserLocale;
	}

	public String getManager() {
		return this.manager;
	}

	public String getMiddlename() {
		return this.middlename;
	}

	public String getPassword() {
		return this.password;
	}

	public String getPin() {
		return this.pin;
	}

	public String getTelephoneNumber() {
		return this.telephoneNumber;
	}

               public String getUserid() {
		return this.userid;
	}

	public void setDepartment(String value) {
		this.department = value;
	}

	public void setFirstname(String value) {
		this.firstname = value;
	}

	public void setLastname(String value) {
		this.lastname = value;
	}
        
	public void setTkUserLocale(String value) {
		tkUserLocale = value;
	}

	public void setManager(String value) {
		this.manager = value;
	}

	public void setMiddlename(String value) {
		this.middlename = value;
	}

	public void setPassword(String value) {
		this.password = value;
	}

	public void setPin(String value) {
		this.pin = value;
	}

	public void setTelephoneNumber(String value) {
		this.telephoneNumber = value;
	}

	public void setUserid(String value) {
		this.userid = value;
	}
        
    public ArrayList getDeviceList() {
    	return deviceList;
    }
    
    /**
     * Stores the caller's list reference, so later changes to that list show through
     * getDeviceList.
     */
    public void setDeviceList(ArrayList list){
    	deviceList = list ;
    }
    
	public String getPasswordConfirm() {
		return this.passwordConfirm;
	}

               public String getPinConfirm() {
		return this.pinConfirm;
	}

	public void setPasswordConfirm(String value) {
		this.passwordConfirm = value;
	}

	public void setPinConfirm(String value) {
		this.pinConfirm = value;
	}
        
	public String getControlledDevices(){
		return this.controlledDevices ;
	}
	
	public void setControlledDevices(String value){
		this.controlledDevices = value ;
	}
	
	public String getAvailableDevices(){
		return this.availableDevices ;
	}
	
	public void setAvailableDevices(String value){
		this.availableDevices = value ;
	}
        
    public String getNewDeviceList(){
		return this.newDeviceList ;
	}
	
	public void setNewDeviceList(String value){
		this.newDeviceList = value ;
	}

	public String getPrimaryExtension(){
		return this.primaryExtension ;
	}
	
	public void setPrimaryExtension(String value){
		this.primaryExtension = value ;
	}

	public String getIcdExtension(){
		return this.icdExtension;
	}
	
	public void setIcdExtension(String value){
		this.icdExtension = value ;
	}

	public String getMailid() {
		return mailid;
	}

	public void setMailid(String value) {
		mailid = value;
	}

	public String getPasswordHidden() {
		return passwordHidden;
	}

	public String getPasswordReverseHidden() {
		return passwordReverseHidden;
	}

	public String getPinHidden() {
		return pinHidden;
	}

	public void setPasswordHidden(String value) {
		passwordHidden = value;
	}

        public void setPasswordReverseHidden(String value) {
		passwordReverseHidden = value;
	}

	public void setPinHidden(String value) {
		pinHidden = value;
	}

	public String getAvailableDeviceProfiles(){
		return this.availableDeviceProfiles ;
	}
	
	public String getControlledDeviceProfiles(){
		return this.controlledDeviceProfiles ;
	}
	
	public ArrayList getDeviceProfileList() {
    	return deviceProfileList;
    }
	
	public void setAvailableDeviceProfiles(String value){
		this.availableDeviceProfiles = value ;
	}
	
	public void setControlledDeviceProfiles(String value){
		this.controlledDeviceProfiles = value ;
	}
	
	public void setDeviceProfileList(ArrayList list){
		deviceProfileList = list;
	}
     
	public String getAssocPC(){
		return this.assocPC;
	}
	
	public void setAssocPC(String value){
		this.assocPC = value ;
	}
	
	public String getRemovedDeviceList(){
		return this.removedDeviceList ;
	}
	
	public void setRemovedDeviceList(String value){
		this.removedDeviceList = value ;
	}

	public String getDefaultProfile() {
		return defaultProfile;
	}

	public void setDefaultProfile(String value) {
		defaultProfile = value;
	}

	public String getStatus() { 
		return this.status; 
	}

	public void setStatus(String value) { 
		this.status = value; 
	}

	public String getFkMatrix_Presence() { 
		return this.fkMatrix_Presence; 
	}

	public void setFkMatrix_Presence(String _fkMatrix_Presence) { 
		this.fkMatrix_Presence = _fkMatrix_Presence; 
	}

	public String getPasswordReverse() { 
		return this.passwordReverse; 
	}

	public void setPasswordReverse(String _passwordReverse) { 
		this.passwordReverse = _passwordReverse; 
	}

	public String getPasswordReverseConfirm() { 
		return this.passwordReverseConfirm; 
	}

	public void setPasswordReverseConfirm(String _passwordReverseConfirm) { 
		this.passwordReverseConfirm = _passwordReverseConfirm; 
	}

	public String getUnityIntegrated() {
		return unityIntegrated;
	}
	public void setUnityIntegrated(String unityIntegrated) {
		this.unityIntegrated = unityIntegrated;
	}

	public String getAutoAttendantInstalled() {
		return autoAttendantInstalled;
	}
	public void setAutoAttendantInstalled(String autoAttendantInstalled) {
		this.autoAttendantInstalled = autoAttendantInstalled;
	}

	public String getIpccInstalled() {
		return ipccInstalled;
	}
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
		return this.fkappserver; 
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
		return this.objectid; 
	}

	public void setObjectid(String objectid) { 
		this.objectid = objectid; 
	}

	/**
	 * Returns null if reset has not yet run and no value has been set.
	 */
	public Boolean getAllowCTIControlFlag() { 
		return this.allowCTIControlFlag; 
	}

	public void setAllowCTIControlFlag(Boolean allowCTIControlFlag) {
		this.allowCTIControlFlag = allowCTIControlFlag;
	}

	public String getFkCallingSearchSpace_Restrict() {
        return fkCallingSearchSpace_Restrict;
    }

    public void setFkCallingSearchSpace_Restrict(String _input) {
        this.fkCallingSearchSpace_Restrict = _input;
    }

    public String getBlocked() { 
		return this.blocked; 
	}

	public void setBlocked(String _input) { 
		this.blocked = _input; 
	}

	
	public String getCapfProfiles() {
		return this.capfProfiles;
	}
	public void setCapfProfiles(String capfProfiles) {
		this.capfProfiles = capfProfiles;
	}
	
	public String getGroups() {
		return this.groups;
	}
	public void setGroups(String groups) {
		this.groups = groups;
	}
	
	public String getRoles() {
		return this.roles;
	}
	public void setRoles(String roles) {
		this.roles = roles;
	}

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

	//userGroup List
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
		// Returns 0 unless setMincredlenpwd has been called since the last reset.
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

    /**
     * Cleared by reset, and its getter is in IGNORE_LIST.
     */
    public String getPrimaryUserDevice() {
        return primaryUserDevice;
    }

    public void setPrimaryUserDevice(String value) {
        this.primaryUserDevice = value;
    }

}

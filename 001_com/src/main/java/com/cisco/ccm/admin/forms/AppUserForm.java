/*
 * Carries an application user's edit state. This covers the name, password fields with their
 * confirmations, device and CTI device profile selections held as strings and lists,
 * access-control flags held as "true"/"false" strings, and several linked keys. The constructor
 * calls the base constructor and then reset, which restores defaults for most fields but not all
 * of them. resetOnCopy turns a loaded form into the start of a copy by moving the key into
 * copypkid and blanking the name and password fields. getIgnoreList and getUpdateIgnoreList supply
 * two separate lists: one of getter names, and one of lowercase names rebuilt on every call.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppUserForm extends BaseItemForm {

	private static final String PRIMARY_TABLE = "applicationuser";

	/**
	 * name has no initializer and reset does not touch it, so it changes only through setName or
	 * resetOnCopy.
	 */
	private String name;
	private String password = null;
	private String passwordConfirm = null;
	private String passwordHidden = null;
	private String isstandard;
	private ArrayList deviceList;
	private String controlledDevices;
	private String availableDevices;
	private String newDeviceList;
	private String removedDeviceList;
	private ArrayList ctiDeviceProfileList;
	private String controlledCTIDeviceProfiles;
	private String availableCTIDeviceProfiles;
	private String newCTIDeviceList;
	private String removedCTIDeviceList;
	/**
	 * The three acl flags and aclAllowReplace are strings, not booleans. reset sets each of them
	 * to "false", but the setters accept any string, including null.
	 */
	private String aclOODRefer;
	private String aclPresenceSubscription;
	private String aclUnsolicitedNotification;
	private String passwordReverse;
	private String passwordReverseConfirm;
	private String aclAllowReplace = "false";
	private String fkmatrix_presence;
	private String capfProfiles;
	private String groups;
	private String roles;
	private String usergroupList; //Holds the string list of Usergroup
	/**
	 * appIntegrated is "false" only through this initializer. reset leaves it, usergroupList and
	 * userRank as they are.
	 */
	private String appIntegrated = "false";
	
	private String fkappserver = null;
	private String fkappserver_name = null;
	private String objectid = null;
	private String copypkid = null;
	private int mincredlen = 0;
	private boolean unrestricted = false;
	private String userRank = null;

	public AppUserForm() {
		super();
		reset();
	}

	/**
	 * Restores defaults for part of the fields and clears the inherited pkid. The two removed-list
	 * strings become empty strings and ctiDeviceProfileList becomes a fresh empty ArrayList, so
	 * those three getters return non-null after a reset. name, deviceList, controlledDevices,
	 * availableDevices, newDeviceList, usergroupList, appIntegrated and userRank keep their
	 * current values.
	 */
	public void reset() {
		this.pkid = null;
		this.password = null;
		this.passwordConfirm = null;
		this.passwordHidden = null;
		this.isstandard = null;
		this.removedDeviceList = "";
		//Set to false by default
		this.aclOODRefer = "false";
		//Set to false by default
		this.aclPresenceSubscription = "false";
		//Set to false by default
		this.aclUnsolicitedNotification = "false";
		this.passwordReverse = null;
		this.passwordReverseConfirm = null;
		//Set to false by default
		this.aclAllowReplace = "false";
		this.fkmatrix_presence = null;
		this.capfProfiles = null;
		this.groups = null;
		this.roles = null;
		this.fkappserver = null;
		this.fkappserver_name = null;
		this.objectid = null;
		this.copypkid = null;
		this.mincredlen = 0;
		
		this.newCTIDeviceList = null;
		// A new list is assigned rather than calling clear(), so a list handed out earlier by
		// getCtiDeviceProfileList is not emptied by a reset.
		this.ctiDeviceProfileList = new ArrayList();
		this.controlledCTIDeviceProfiles = null;
		this.availableCTIDeviceProfiles = null;
		this.removedCTIDeviceList = "";
		this.unrestricted = false;
		
	}

	/**
	 * Order matters here: the current pkid is saved into copypkid before setPkid(null) clears it,
	 * and swapping those two calls would store null. The name and the three password fields become
	 * empty strings, not null. passwordReverse, passwordReverseConfirm and every other field keep
	 * the values of the user being copied.
	 */
	public void resetOnCopy() {
		setCopypkid(getPkid());
		setPkid(null);
		setName("");
		//Clear the password fields on the copy.
		setPassword("");
		setPasswordConfirm("");
		setPasswordHidden("");
	}

	/**
	 * Entries are getter names spelled exactly as declared, such as getCtiDeviceProfileList and
	 * getFkappserver_name. getName, the acl getters, getPasswordReverse, getFkmatrix_presence,
	 * getUserRank and isUnrestricted are not in the list.
	 */
	private final static List IGNORE_LIST;
	static {
		ArrayList aList = new ArrayList();
		aList.add("getPasswordConfirm");
		aList.add("getPasswordHidden");
		aList.add("getDeviceList");
		aList.add("getControlledDevices");
		aList.add("getAvailableDevices");
		aList.add("getAvailableCTIDeviceProfiles");
		aList.add("getControlledCTIDeviceProfiles");
		aList.add("getCtiDeviceProfileList");
		aList.add("getNewDeviceList");
		aList.add("getNewCTIDeviceList");
		aList.add("getRemovedDeviceList");
		aList.add("getRemovedCTIDeviceList");
		aList.add("getPasswordReverseConfirm");
		aList.add("getIsstandard");
		aList.add("getCapfProfiles");
		aList.add("getGroups");
		aList.add("getRoles");
		aList.add("getUsergroupList");
		aList.add("getAppIntegrated");
		aList.add("getFkappserver");
		aList.add("getFkappserver_name");
		aList.add("getObjectid");
		aList.add("getCopypkid");
		aList.add("getMincredlen");
		aList.add("getPassword");

		IGNORE_LIST = Collections.unmodifiableList(aList);
	}

	public final List getIgnoreList() {
		return IGNORE_LIST;
	}

	/**
	 * Returns null for every instance.
	 */
	public final String getProcedure() {
		return null;
	}

	public final String getPrimaryTable() {
		return AppUserForm.PRIMARY_TABLE;
	}

	public final String getIsstandard()
	{
		return this.isstandard;
	}

	public final String getName() {
		return this.name;
	}

	public final void setIsstandard(String _input)
	{
		this.isstandard = _input;
	}

	public final void setName(String _input) {
		this.name = _input;
	}

	public final String getPassword() {
		return this.password;
	}

	public final void setPassword(String _input) {
		this.password = _input;
	}

	public final String getPasswordConfirm() {
		return this.passwordConfirm;
	}

	public final void setPasswordConfirm(String _input) {
		this.passwordConfirm = _input;
	}

	public final String getPasswordHidden() {
		return this.passwordHidden;
	}

	public final void setPasswordHidden(String _input) {
		this.passwordHidden = _input;
	}

	public String getAvailableDevices() {
		return availableDevices;
	}

	public String getControlledDevices() {
		return controlledDevices;
	}
    
	public String getControlledCTIDeviceProfiles() {
		return controlledCTIDeviceProfiles;
	}

    public void setControlledCTIDeviceProfiles(String _input) {
        this.controlledCTIDeviceProfiles = _input;
    }

	public String getAvailableCTIDeviceProfiles() {
		return availableCTIDeviceProfiles;
	}

    public void setAvailableCTIDeviceProfiles(String _input) {
        this.availableCTIDeviceProfiles = _input;
    }
    
	public ArrayList getDeviceList() {
		return deviceList;
	}

	public void setAvailableDevices(String _input) {
		availableDevices = _input;
	}

	public void setControlledDevices(String _input) {
		controlledDevices = _input;
	}

	public void setDeviceList(ArrayList _input) {
		deviceList = _input;
	}

	public String getNewDeviceList() 
	{
		return newDeviceList;
	}

	public void setNewDeviceList(String _input)
	{
		newDeviceList = _input;
	}

	public String getRemovedDeviceList() 
	{
		return removedDeviceList;
	}

	public void setRemovedDeviceList(String _input) 
	{
		removedDeviceList = _input;
	}

	public String getNewCTIDeviceList() 
	{
		return newCTIDeviceList;
	}

	public void setNewCTIDeviceList(String _input)
	{
		newCTIDeviceList = _input;
	}

	public ArrayList getCtiDeviceProfileList() 
	{
		return ctiDeviceProfileList;
	}

	public void setCtiDeviceProfileList(ArrayList _input) 
	{
		ctiDeviceProfileList = _input;
	}

	public String getRemovedCTIDeviceList() 
	{
		return removedCTIDeviceList;
	}

	public void setRemovedCTIDeviceList(String _input)
	{
		removedCTIDeviceList = _input;
	}
        
        /**
         * Each acl getter returns the stored string unchanged, with no conversion to a boolean.
         */
        public String getAclOODRefer(){
            return aclOODRefer;
        }

        public void setAclOODRefer(String refer){
            this.aclOODRefer = refer; 
        }
        
        public String getAclPresenceSubscription(){
            return aclPresenceSubscription;
        }

        public void setAclPresenceSubscription(String presenceSubscription){
            this.aclPresenceSubscription = presenceSubscription; 
        }
        
        public String getAclUnsolicitedNotification(){
            return aclUnsolicitedNotification;
        }

        public void setAclUnsolicitedNotification(String unsolicitedNotification){
            this.aclUnsolicitedNotification = unsolicitedNotification; 
        }
        
        public String getPasswordReverse(){
            return passwordReverse;
        }

        public void setPasswordReverse(String passwordReverse){
            this.passwordReverse = passwordReverse; 
        }
        
    public String getPasswordReverseConfirm(){
        return passwordReverseConfirm;
    }

    public void setPasswordReverseConfirm(String passwordReverseConfirm){
        this.passwordReverseConfirm = passwordReverseConfirm; 
    }
    
    public String getAclAllowReplace(){
        return aclAllowReplace;
    }
    public void setAclAllowReplace(String aclAllowReplace){
        this.aclAllowReplace = aclAllowReplace; 
    }

	public String getFkmatrix_presence() 
	{
		return fkmatrix_presence;
	}

	public void setFkmatrix_presence(String _fkmatrix_presence) 
	{
		this.fkmatrix_presence = _fkmatrix_presence;
	}
	
    /**
     * Clears the inherited updateIgnoreList and adds "isstandard" on each call, so repeated calls
     * leave exactly one entry rather than piling up duplicates. The same list object is returned
     * every time, so a reference kept from an earlier call changes when this runs again. Entries
     * here are lowercase field names, not the getter names used in IGNORE_LIST.
     */
    public List getUpdateIgnoreList()
    {
        updateIgnoreList.clear();
        updateIgnoreList.add("isstandard");
    	return updateIgnoreList;
    }

    public final String getCapfProfiles() 
    {
        return this.capfProfiles;
    }    
    
    public final void setCapfProfiles(String _input) 
    {
        this.capfProfiles = _input;
    }    
    
    public final String getGroups() 
    {
        return this.groups;
    }    
    
    public final void setGroups(String _input) 
    {
        this.groups = _input;
    }
    
    public final String getRoles() 
    {
        return this.roles;
    }    
    
    public final void setRoles(String _input) 
    {
        this.roles = _input;
    }
    
    public String getUsergroupList() 
    {
        return usergroupList;
    }

	/**
	 * @param usergroupList the usergroupList to set
	 */
	public void setUsergroupList(String usergroupList) 
    {
		this.usergroupList = usergroupList;
	}
	
    public String getAppIntegrated() 
    {
        return this.appIntegrated;
    }
    
    public void setAppIntegrated(String appIntegrated) 
    {
		this.appIntegrated = appIntegrated;
	}
	
	public final String getFkappserver() {
		return fkappserver;
	}

	public final void setFkappserver(String string) {
		fkappserver = string;
	}

	public final String getFkappserver_name() {
		return fkappserver_name;
	}

	public final void setFkappserver_name(String string) {
		fkappserver_name = string;
	}

	/**
	 * @return the objectid
	 */
	public final String getObjectid() {
		return objectid;
	}

	/**
	 * @param objectid the objectid to set
	 */
	public final void setObjectid(String objectid) {
		this.objectid = objectid;
	}

	public final String getCopypkid() {
		return this.copypkid;
	}

	public final void setCopypkid(String _input) {
		this.copypkid = _input;
	}

	public final int getMincredlen() 
	{
		return mincredlen;
	}

	public final void setMincredlen(int i) 
	{
		mincredlen = i;
	}

    /**
     * The only boolean flag, read with an is-prefixed getter; reset sets it to false.
     */
    public boolean isUnrestricted() 
    {
        return this.unrestricted;
    }
    
    public void setUnrestricted(boolean unrestricted) 
    {
        this.unrestricted = unrestricted;
    }
	
	public final String getUserRank() {
		return userRank;
	}

	public final void setUserRank(String input) {
		this.userRank = input;
	}

}

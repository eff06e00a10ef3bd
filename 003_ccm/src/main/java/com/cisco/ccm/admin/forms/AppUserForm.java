/*
 * Holds one application user row of the "applicationuser" table for editing: name and passwords,
 * device and CTI device profile selections, access-control flags, groups and roles, server links
 * and permission numbers, each with a plain getter and setter. A static, unmodifiable list names
 * the getters that getIgnoreList reports, while getUpdateIgnoreList names a field instead. The
 * constructor calls reset to load defaults. resetOnCopy turns a loaded record into the start of a
 * copy by moving its pkid into copypkid and blanking the name and password fields. Each of the two
 * reset methods touches only some of the fields.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class is a wrapper for AppUser.
 */
public final class AppUserForm extends BaseItemForm {
    // Instance data
    private final static String PRIMARY_TABLE = "applicationuser";
    private String name;
    /**
     * The three password fields start null, and reset returns them to null, while resetOnCopy sets
     * them to empty strings instead. All three of their getters are in the ignore list.
     */
    private String password = null;
    private String passwordConfirm = null; 
    private String passwordHidden = null;
    private String isstandard;
    /** deviceList. */
    private ArrayList deviceList;
    /**
     * The device picker state is split into strings (controlled, available, newly added, removed)
     * beside the raw deviceList. reset leaves deviceList, controlledDevices, availableDevices and
     * newDeviceList untouched but sets removedDeviceList to an empty string.
     */
    private String controlledDevices;
    private String availableDevices;
    private String newDeviceList;
    private String removedDeviceList;
    
    /**
     * Same layout for CTI device profiles. Unlike deviceList, reset replaces ctiDeviceProfileList
     * with a new empty ArrayList, so it is not null after construction unless a caller sets null.
     */
    private ArrayList ctiDeviceProfileList;    
    private String controlledCTIDeviceProfiles;
    private String availableCTIDeviceProfiles;
    private String newCTIDeviceList;
    private String removedCTIDeviceList;
    
    /**
     * Access-control flags are strings, not booleans; reset sets each of them to the text "false".
     */
    private String aclOODRefer;
    private String aclPresenceSubscription;
    private String aclUnsolicitedNotification;
    private String passwordReverse;
    private String passwordReverseConfirm;
    private String aclAllowReplace = "false";
    private String fkmatrix_presence;
    private String capfProfiles;
    /**
     * Three fields in one declaration; reset clears groups and roles but not usergroupList.
     */
    private String groups,  roles, usergroupList;
    /**
     * Starts as the text "false", and reset does not change it.
     */
    private String appIntegrated = "false";
    private String fkappserver  = null;
    private String fkappserver_name  = null;
    private String objectid  = null;
    private String copypkid = null;
    private int mincredlen = 0;
    private boolean unrestricted = false;
    /**
     * userRank and the four permission ints below it are not touched by reset, so they keep their
     * values; the ints start at 0.
     */
    private String userRank = null;
    private int pswdSubResourcePermission = 0;
    private int userRankSubResourcePermission = 0;
    private int permissionSubResource = 0;
    private int addNewSubResource = 0;    
    
    
	/**
	 * Built once in the static block below and wrapped with Collections.unmodifiableList, so
	 * adding to or removing from it throws UnsupportedOperationException. Only this wrapper holds
	 * aList once the block ends.
	 */
	private static final List IGNORE_LIST;
	static {
		// Entries are getter method names, not field names, and 29 are listed. Getters left out,
		// such as getName, getPasswordReverse, getUserRank, isUnrestricted and the acl getters, do
		// not appear in getIgnoreList.
		final ArrayList aList = new ArrayList();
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
		aList.add("getPswdSubResourcePermission");
		aList.add("getUserRankSubResourcePermission");
		aList.add("getPermissionSubResource");
		aList.add("getAddNewSubResource");
		IGNORE_LIST = Collections.unmodifiableList(aList);
	}

    public AppUserForm() {
        // reset is public and not final, but the class is final, so this call from the constructor
        // always runs the version below.
        reset();
    }

    @Override
    public void reset() {
        // pkid is inherited; clearing it here means a freshly built form has no key.
        this.pkid = null;
        this.password = null;
        this.passwordConfirm = null;
        this.passwordHidden = null;
        this.isstandard = null;
        // The removed lists go to "" while most other fields go to null, so code reading them
        // after reset sees an empty string, not null.
        this.removedDeviceList = "";
        this.aclOODRefer = "false";
        this.aclPresenceSubscription = "false";
        this.aclUnsolicitedNotification = "false";
        this.passwordReverse = null;
        this.passwordReverseConfirm = null;        
        this.aclAllowReplace = "false";
        this.fkmatrix_presence = null;
        this.capfProfiles = null;
        this.groups = null;
        this.roles = null;
        this.fkappserver  = null;
        this.fkappserver_name  = null;        
        this.objectid  = null;
        this.copypkid = null;
        this.mincredlen = 0;
        this.newCTIDeviceList = null;
        this.ctiDeviceProfileList = new ArrayList();
        this.controlledCTIDeviceProfiles = null;
        this.availableCTIDeviceProfiles = null;
        this.removedCTIDeviceList = "";
        // Fields not assigned here, such as name, deviceList, usergroupList, appIntegrated,
        // userRank and the permission ints, keep whatever they held before reset.
        this.unrestricted = false; 

    }

	@Override
	public void resetOnCopy() {
		// Order matters: copypkid must read pkid before setPkid(null) clears it, and swapping the
		// two lines would store null in copypkid. For example, a form loaded with pkid "A" ends
		// with copypkid "A" and pkid null.
		setCopypkid(getPkid());
		setPkid(null);
		// Name and the three password fields become empty strings rather than null. Every other
		// field, including devices, groups and roles, is carried into the copy unchanged.
		setName("");
		setPassword("");
		setPasswordConfirm("");
		setPasswordHidden("");
	}

    @Override
    public final List getIgnoreList() {
    	// Returns the same shared unmodifiable instance on every call.
    	return IGNORE_LIST;
    }

    /**
     * Not an override; it always returns null.
     */
    public final String getProcedure() {
        return null;
    }

    @Override
    public final String getPrimaryTable() {
        return PRIMARY_TABLE;
    }

    public final String getIsstandard() {
        return isstandard;
    }

    public final String getName() {
        return name;
    }

    public final void setIsstandard(String _input) {
        this.isstandard = _input;
    }

    public final void setName(String _input) {
        this.name = _input;
    }

    public final String getPassword() {
        return password;
    }

    public final void setPassword(String _input) {
        this.password = _input;
    }

    public final String getPasswordConfirm() {
        return passwordConfirm;
    }

    public final void setPasswordConfirm(String _input) {
        this.passwordConfirm = _input;
    }

    public final String getPasswordHidden() {
        return passwordHidden;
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
    
    public void setControlledCTIDeviceProfiles(String string) {
        controlledCTIDeviceProfiles = string;
    }
    public String getAvailableCTIDeviceProfiles() {
        return availableCTIDeviceProfiles;
    }
    public void setAvailableCTIDeviceProfiles(String string) {
        availableCTIDeviceProfiles = string;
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
    /**
     * Keeps the caller's list object itself, so later changes to it by the caller show through
     * getDeviceList.
     */
    public void setDeviceList (ArrayList _input) {
        deviceList = _input;
    }
    /**
     * @return Returns the newDeviceList.
     */
    public String getNewDeviceList() {
        return newDeviceList;
    }
    /**
     * @param _input The newDeviceList to set.
     */
    public void setNewDeviceList(String _input) {
        this.newDeviceList = _input;
    }
    
    /**
     * @return Returns the removedDeviceList.
     */
    public String getRemovedDeviceList() {
        return removedDeviceList;
    }
    /**
     * @param _input The removedDeviceList to set.
     */
    public void setRemovedDeviceList(String _input) {
        this.removedDeviceList = _input;
    }	
    /**
     * @return Returns the newCTIDeviceList.
     */
    public String getNewCTIDeviceList() {
        return newCTIDeviceList;
    }
    /**
     * @param string The newCTIDeviceList to set.
     */
    public void setNewCTIDeviceList(String string) {
        newCTIDeviceList = string;
    }
    public ArrayList getCtiDeviceProfileList() {
        return ctiDeviceProfileList;
    }
    public void setCtiDeviceProfileList(ArrayList list) {
        // Replaces the empty list that reset created; passing null here makes
        // getCtiDeviceProfileList return null.
        this.ctiDeviceProfileList = list;
    }
    
    /**
     * @return Returns the removedCTIDeviceList.
     */
    public String getRemovedCTIDeviceList() {
        return removedCTIDeviceList;
    }
    /**
     * @param string The removedCTIDeviceList to set.
     */
    public void setRemovedCTIDeviceList(String string) {
        this.removedCTIDeviceList = string;
    }    
    
    public String getAclOODRefer() {
        return aclOODRefer;
    }
    public void setAclOODRefer(String refer) {
        this.aclOODRefer = refer;
    }
    /**
     * @return Returns the aclPresenceSubscription.
     */
    public String getAclPresenceSubscription() {
        return aclPresenceSubscription;
    }
    /**
     * @param presenceSubscription The aclPresenceSubscription to set.
     */
    public void setAclPresenceSubscription(String presenceSubscription) {
        this.aclPresenceSubscription = presenceSubscription;
    }
    /**
     * @return Returns the aclUnsolicitedNotification.
     */
    public String getAclUnsolicitedNotification() {
        return aclUnsolicitedNotification;
    }
    /**
     * @param unsolicitedNotification The aclUnsolicitedNotification to set.
     */
    public void setAclUnsolicitedNotification(String unsolicitedNotification) {
        this.aclUnsolicitedNotification = unsolicitedNotification;
    }
    /**
     * @return Returns the passwordReverse.
     */
    public String getPasswordReverse() {
        return passwordReverse;
    }
    /**
     * @param passwordReverse The passwordReverse to set.
     */
    public void setPasswordReverse(String passwordReverse) {
        this.passwordReverse = passwordReverse;
    }
    /**
     * @return Returns the passwordReverseConfirm.
     */
    public String getPasswordReverseConfirm() {
        return passwordReverseConfirm;
    }
    /**
     * @param passwordReverseConfirm The passwordReverseConfirm to set.
     */
    public void setPasswordReverseConfirm(String passwordReverseConfirm) {
        this.passwordReverseConfirm = passwordReverseConfirm;
    }
    /**
     * @return Returns the aclAllowReplace.
     */
    public String getAclAllowReplace() {
        return aclAllowReplace;
    }
    /**
     * @param aclAllowReplace The aclAllowReplace to set.
     */
    public void setAclAllowReplace(String aclAllowReplace) {
        this.aclAllowReplace = aclAllowReplace;
    }

    /**
     * @return Returns the fkmatrix_presence.
     */
    public String getFkmatrix_presence() {
        return fkmatrix_presence;
    }
    /**
     * @param _fkmatrix_presence The fkmatrix_presence to set.
     */
    public void setFkmatrix_presence(String _fkmatrix_presence) {
        this.fkmatrix_presence = _fkmatrix_presence;
    }
    @Override
    public List getUpdateIgnoreList() {
    	// Clears and refills the inherited updateIgnoreList on every call, so repeated calls leave
    	// exactly one entry instead of piling up duplicates.
    	updateIgnoreList.clear();
    	// Unlike IGNORE_LIST, this holds the field name "isstandard", not a getter name. The
    	// returned list is the inherited object itself, so a caller's changes to it persist until
    	// the next call clears it.
    	updateIgnoreList.add("isstandard");
    	return updateIgnoreList;
    }
    /**
     * @return Returns the capfProfiles.
     */
    public final String getCapfProfiles() {
        return capfProfiles;
    }
    /**
     * @param _input The capfProfiles to set.
     */
    public final void setCapfProfiles(final String _input) {
        this.capfProfiles = _input;
    }
    /**
     * @return Returns the groups.
     */    
    public final String getGroups() {
        return groups;
    }
    /**
     * @param _input The groups to set.
     */    
    public final void setGroups(final String _input) {
        this.groups = _input;
    }
    /**
     * @return Returns the roles.
     */    
    public final String getRoles() {
        return roles;
    }
    /**
     * @param _input The roles to set.
     */    
    public final void setRoles(final String _input) {
        this.roles = _input;
    }
    
    public String getUsergroupList() {
		return usergroupList;
	}

	public void setUsergroupList(String usergroupList) {
		this.usergroupList = usergroupList;
	}

    
    /**
     * @return Returns the appIntegrated.
     */
    public String getAppIntegrated() {
        return appIntegrated;
    }
    /**
     * @param appIntegrated The appIntegrated to set.
     */
    public void setAppIntegrated(String appIntegrated) {
        this.appIntegrated = appIntegrated;
    }

    /**
     * @return Returns the fkappserver.
     */
    public final String getFkappserver() {
        return fkappserver;
    }
    /**
     * @param fkappserver to set.
     */
    public final void setFkappserver(final String fkappserver) {
        this.fkappserver = fkappserver;
    }
    /**
     * @return Returns the fkappserver_name.
     */
    public final String getFkappserver_name() {
        return fkappserver_name;
    }
    /**
     * @param fkappserver_name to set.
     */
    public final void setFkappserver_name(final String fkappserver_name) {
        this.fkappserver_name = fkappserver_name;
    }
    /**
     * @return Returns the objectid.
     */
    public final String getObjectid() {
        return objectid;
    }
    /**
     * @param objectid to set.
     */
    public final void setObjectid(final String objectid) {
        this.objectid = objectid;
    }

    /**
     * @return Returns the copypkid.
     */    
    public final String getCopypkid() {
        return copypkid;
    }
    /**
     * @param _input The copypkid to set.
     */    
    public final void setCopypkid(final String _input) {
        this.copypkid = _input;
    }

    /**
     * @return Returns the mincredlen.
     */    
    public final int getMincredlen() {
        return mincredlen;
    }
    /**
     * @param mincredlen The mincredlen to set.
     */
    public final void setMincredlen(int mincredlen) {
        this.mincredlen = mincredlen;
    }
    
    
    
    
    /**
     * Boolean getter with the is prefix; isUnrestricted is not in the ignore list, and reset sets
     * the field back to false.
     */
    public boolean isUnrestricted() {
		return unrestricted;
	}

	public void setUnrestricted(boolean unrestricted) {
		this.unrestricted = unrestricted;
	}

	 /**
     * @return Returns the userRank.
     */    
    public final String getUserRank() {
        return userRank;
    }
    /**
     * @param _input The userRank to set.
     */    
    public final void setUserRank(final String _input) {
        this.userRank = _input;
    }

	/**
	 * This and the three permission getters below are all in the ignore list, and reset leaves
	 * their int fields unchanged.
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

	public int getPermissionSubResource() {
		return permissionSubResource;
	}

	public void setPermissionSubResource(int permissionSubResource) {
		this.permissionSubResource = permissionSubResource;
	}
	
	public int getAddNewSubResource() {
		return addNewSubResource;
	}

	public void setAddNewSubResource(int addNewSubResource) {
		this.addNewSubResource = addNewSubResource;
	}


    
    

}

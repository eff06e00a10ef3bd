/*
 * A form bean for one user's license detail. It holds the user name, a license type, two feature
 * flags, integer counts and a list of per-user license beans. It shares the "userLicenseInfo"
 * table name with the distribution form. Its ignore list is null rather than empty.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LicensingUserDetailForm extends BaseItemForm {

    /** Standard Logging Object */
    private static final Log LOG = LogFactory.getLog(LicensingUserDetailForm.class);

    private static final String PRIMARY_TABLE = "userLicenseInfo";
    private String pkid = null;
    /**
     * Declared as the concrete ArrayList type, and the getter and setter use that type too, so
     * callers must pass an ArrayList, not just any List.
     */
    private ArrayList licenseUserBeanList = new ArrayList();
    private String userName = null;
    private String deviceName = null;
    private String deviceDesc = null;
    private String deviceType = null;
    private String licenseTier = null;
    private String licenseType = null;
    private boolean em = false;
    private boolean snr = false;
    /**
     * Exposed as getTelePresence and setTelePresence, so the bean property is "telePresence" even
     * though the field is spelled in lower case; telepresencedevices works the same way.
     */
    private int telepresence = 0;
    private int licenses = 0;
    private int devices = 0;
    private int telepresencedevices = 0;

    public String getPkid() {
	return pkid;
    }

    public void setPkid(String pkid) {
	this.pkid = pkid;
    }

    public String getUserName() {
	return userName;
    }

    public void setUserName(String _userName) {
	this.userName = _userName;
    }

    public ArrayList getLicenseUserBeanList() {
	return licenseUserBeanList;
    }

    public void setLicenseUserBeanList(ArrayList _licenseUserBeanList) {
	this.licenseUserBeanList = _licenseUserBeanList;
    }

    /**
     * The boolean uses a get prefix rather than is, so under bean naming the property is "em";
     * getSnr follows the same pattern.
     */
    public boolean getEm() {
	return em;
    }

    public void setEm(boolean _em) {
	this.em = _em;
    }
    
    public boolean getSnr() {
	return snr;
    }

    public void setSnr(boolean _snr) {
	this.snr = _snr;
    }
    
    public String getLicenseType() {
	return licenseType;
    }

    public void setLicenseType(String _licenseType) {
	this.licenseType = _licenseType;
    }    
    
    /**
     * A primitive int that defaults to 0; no code here checks that it agrees with devices.
     */
    public int getLicenses() {
	return licenses;
    }

    public void setLicenses(int _licenses) {
	this.licenses = _licenses;
    }    
    
    public int getDevices() {
	return devices;
    }

    public void setDevices(int _devices) {
	this.devices = _devices;
    }
    
    public int getTelePresence() {
	return telepresence;
    }

    public void setTelePresence(int _telepresence) {
	this.telepresence = _telepresence;
    }
    
    public int getTelePresenceDevices() {
	return telepresencedevices;
    }

    public void setTelePresenceDevices(int _telepresencedevices) {
	this.telepresencedevices = _telepresencedevices;
    }    

    public String getPrimaryTable() {
	return PRIMARY_TABLE;
    }

    public final List getIgnoreList() {

	// Returns null, not an empty list, so a caller that loops over the result must check for null
	// first.
	return null;
    }
}

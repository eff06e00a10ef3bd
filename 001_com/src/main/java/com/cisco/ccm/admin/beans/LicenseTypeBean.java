/*
 * Holds license usage details as strings plus an optional map, each null until its setter runs.
 * The plain accessors neither check nor convert values. Two setters also log at info level each
 * time they run, recording only which setter ran, not the value.
 */
package com.cisco.ccm.admin.beans;

import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LicenseTypeBean  {

    private static final Log LOG = LogFactory.getLog(LicenseTypeBean.class);
	private String pkid = null;
	private String licenseType = null;
	private String current_usage_total = null;
	private String timeStamp = null;
	private String totalDevices = null;
	private String totalUsers = null;
	/**
	 * Unlike the other strings it has no explicit initializer, but as an object field it still
	 * starts as null.
	 */
	private String licenseStatus;
	
	private String elmLastContact = null;
	private String elm = null;
	
	private String licenseUsers = null;
	private String licenseDevices = null;

    /**
     * The getter returns this same map reference, so any change a caller makes to it is seen by
     * every other holder of the bean.
     */
    private Map licenseMap = null;
    
    
    public String getLicenseStatus()
    {
        return licenseStatus;
    }

    public void setLicenseStatus(String licenseStatus)
    {
        this.licenseStatus = licenseStatus;
    }

    public String getPkid() {
		return pkid;
	}

	public void setPkid(String pkid) {
		this.pkid = pkid;
	}

	public String getLicenseType() {
		return licenseType;
	}

	public void setLicenseType(String licenseType) {
		this.licenseType = licenseType;
	}

	public String getCurrent_usage_total() {
		return current_usage_total;
	}

	public void setCurrent_usage_total(String current_usage_total) {
		this.current_usage_total = current_usage_total;
	}

	public void setLicenseUsers(String licenseUsers) {
		this.licenseUsers = licenseUsers;
	}

	public String getLicenseUsers() {
		return licenseUsers; 
	}

    
	public void setLicenseDevices(String licenseDevices) {
		this.licenseDevices = licenseDevices;
	}
	
	public String getLicenseDevices() {
		return licenseDevices;
	}
	
	
	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

    /**
     * @return Returns the licenseMap.
     */
    public final Map getLicenseMap() {
        return licenseMap;
    }

    /**
     * @param licenseMap The licenseMap to set.
     */
    public final void setLicenseMap(Map licenseMap) {
        this.licenseMap = licenseMap;
    }


    public String getTotalUsers() {
        return totalUsers;
    }

    public void setTotalUsers(String totalUsers) {
        this.totalUsers = totalUsers;
    }


	public String getTotalDevices() {
	    return totalDevices;
	}

	public void setTotalDevices(String totalDevices) {
	    this.totalDevices = totalDevices;
	}
	

	/**
	 * @return the elmLastContact
	 */
	public String getElmLastContact() {
		return this.elmLastContact;
	}

	/**
	 * @param elmLastContact the elmLastContact to set
	 */
	public void setElmLastContact(String elmLastContact) {
		// Logs at info on every call, naming only the setter; the contact value itself never
		// reaches the log.
		LOG.info("LicenseTypeBean::ElmLastContact");
		this.elmLastContact = elmLastContact;
	}
	
	public void setElm(String elm) {
		// Logs the same way as the previous setter, so each assignment leaves one info line
		// whatever the value, including null.
		LOG.info("LicenseTypeBean::Elm");
		this.elm = elm;
	}

	public String getElm()  {
		return this.elm;
	}
}

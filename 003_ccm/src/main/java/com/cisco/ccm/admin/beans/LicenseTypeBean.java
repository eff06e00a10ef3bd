package com.cisco.ccm.admin.beans;

import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Plain holder of license usage values, all kept as strings. Every field is null until its setter
 * is called, including licenseStatus.
 */
public class LicenseTypeBean {
	private static final Log LOG = LogFactory.getLog(LicenseTypeBean.class);
	private String pkid = null;
	private String licenseType = null;
	private String current_usage_total = null;
	private String timeStamp = null;
	private String totalDevices = null;
	private String totalUsers = null;
	private String licenseStatus;
	private String elmLastContact = null;
	private String elm = null;
	private String licenseUsers = null;
	private String licenseDevices = null;
	private String isAdjusted = null;
	private Map licenseMap = null;

	public String getLicenseStatus() {
		return licenseStatus;
	}

	public void setLicenseStatus(String licenseStatus) {
		this.licenseStatus = licenseStatus;
	}

	// Function to return the Pkid
	public String getPkid() {

		return this.pkid;
	}

	// Function to set the Pkid
	public void setPkid(String pkid) {

		this.pkid = pkid;
	}

	// Function to return licenseType
	public String getLicenseType() {

		return this.licenseType;
	}

	// Function to set licenseType
	public void setLicenseType(String licenseType) {
		this.licenseType = licenseType;
	}

	// Function to return current_usage_total
	public String getCurrent_usage_total() {

		return this.current_usage_total;
	}

	// Function to set current_usage_total
	public void setCurrent_usage_total(String current_usage_total) {
		this.current_usage_total = current_usage_total;
	}

	// Function to set Users
	public void setLicenseUsers(String licenseUsers) {

		this.licenseUsers = licenseUsers;
	}

	public String getLicenseUsers() {
		return this.licenseUsers;
	}

	// Function to set Devices
	public void setLicenseDevices(String licenseDevices) {

		this.licenseDevices = licenseDevices;
	}

	public String getLicenseDevices() {
		return this.licenseDevices;
	}

	// Function to return the timeStamp
	public String getTimeStamp() {

		return this.timeStamp;
	}

	// Function to set the timeStamp
	public void setTimeStamp(String timeStamp) {

		this.timeStamp = timeStamp;
	}

	/**
	 * @return the licenseMap
	 */
	public final Map getLicenseMap() {
		return this.licenseMap;
	}

	/**
	 * @param licenseMap
	 *            the licenseMap to set
	 */
	public final void setLicenseMap(Map licenseMap) {
		// The map is stored by reference, and the final getter and setter cannot be overridden.
		this.licenseMap = licenseMap;
	}

	/**
	 * @return the totalUsers
	 */
	public String getTotalUsers() {
		return totalUsers;
	}

	/**
	 * @param totalUsers
	 *            the totalUsers to set
	 */
	public void setTotalUsers(String totalUsers) {
		this.totalUsers = totalUsers;
	}

	/**
	 * @return the totalDevices
	 */
	public String getTotalDevices() {
		return totalDevices;
	}

	/**
	 * @param totalDevices
	 *            the totalDevices to set
	 */
	public void setTotalDevices(String totalDevices) {
		this.totalDevices = totalDevices;
	}

	// Function to return the elmLastContact
	public String getElmLastContact() {

		return this.elmLastContact;
	}

	// Function to set the elmLastContact
	public void setElmLastContact(String elmLastContact) {
		// Each call writes an info log line but does not log the value itself.
		LOG.info("LicenseTypeBean::ElmLastContact");

		this.elmLastContact = elmLastContact;
	}

	// Function to return the elm
	public String getElm() {

		return this.elm;
	}

	// Function to set the elm
	public void setElm(String elm) {
		// Like the other setter, this logs at info level on every call, which can add noise when
		// beans are filled in bulk.
		LOG.info("LicenseTypeBean::Elm");

		this.elm = elm;
	}

	/**
	 * @return isAdjusted
	 */
	public String getIsAdjusted() {
		return this.isAdjusted;
	}

	/**
	 * @param isAdjusted
	 *            the value indicating usage is adjusted
	 */
	public void setIsAdjusted(String isAdjusted) {
		// Kept as a string, so callers must compare its text rather than test a boolean.
		this.isAdjusted = isAdjusted;
	}

}

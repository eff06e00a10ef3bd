/*
 * Every one of the 27 fields is a String with a getter and setter that store and return the value
 * as given, null until set. Nothing parses a count, checks a range or ties one field to another. A
 * total therefore need not equal the sum of its parts, and any field a kind of row does not use
 * stays null unless it is set.
 */
package com.cisco.ccm.admin.beans;

import java.io.Serializable;

/**
 * One licensing row: a user's or device's license use, or a server's license units and totals, as the licensing pages list them.
 */
public class LicenseUserBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * This bean does not override equals or hashCode, so two beans with the same pkid are still
     * unequal objects.
     */
    private String pkid;
    /**
     * userName, deviceName, deviceDesc and deviceType describe the user or device a row is about
     * and are kept exactly as set.
     */
    private String userName;
    private String deviceName;
    private String deviceDesc;
    private String deviceType;
    /**
     * version is free text, so comparing versions as Strings puts "10.0" before "9.0".
     */
    private String serverName;
    private String version;
    /**
     * licenseType, licenseTier and licenseStatus are held as text; no set of allowed values is
     * checked here.
     */
    private String licenseType;
    private String licenseTier;
    private String licenseStatus;
    /**
     * The count fields are Strings, so adding them directly concatenates: "12" + "3" gives "123",
     * not 15. Parse each one with Integer.parseInt first, which throws NumberFormatException on
     * null or non-numeric text.
     */
    private String licenseUsers;
    private String licenseDevices;
    private String totalUsers;
    private String totalDevices;
    /**
     * Under the JavaBeans naming rules, the accessors keep the underscore, so the property name is
     * current_usage_total.
     */
    private String current_usage_total;
    /**
     * timeStamp and elmLastContact are unparsed text in whatever format the code that fills them
     * used; nothing here orders them as times.
     */
    private String timeStamp;
    /**
     * isAdjusted is a String, not a boolean, so any text is accepted, and null only means it was
     * never set.
     */
    private String isAdjusted;
    private String elm;
    private String elmLastContact;
    /**
     * The ccmnode_ fields pair a license type with a units total and a units used count. Used is
     * not checked against total, so a row may show used above total if it was filled that way.
     */
    private String ccmnode_licensetype;
    private String ccmnode_licenseunits_total;
    private String ccmnode_licenseunits_used;
    /**
     * The phone_ fields add a pending count to the same type, total and used pattern. All four are
     * text and must be parsed before any arithmetic.
     */
    private String phone_licensetype;
    private String phone_licenseunits_total;
    private String phone_licenseunits_used;
    private String phone_licenseunits_pending;
    private String version_licensetype;

    public String getPkid() {
        return pkid;
    }

    public void setPkid(String pkid) {
        this.pkid = pkid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceDesc() {
        return deviceDesc;
    }

    public void setDeviceDesc(String deviceDesc) {
        this.deviceDesc = deviceDesc;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    public String getLicenseTier() {
        return licenseTier;
    }

    public void setLicenseTier(String licenseTier) {
        this.licenseTier = licenseTier;
    }

    public String getLicenseStatus() {
        return licenseStatus;
    }

    public void setLicenseStatus(String licenseStatus) {
        this.licenseStatus = licenseStatus;
    }

    public String getLicenseUsers() {
        return licenseUsers;
    }

    public void setLicenseUsers(String licenseUsers) {
        this.licenseUsers = licenseUsers;
    }

    public String getLicenseDevices() {
        return licenseDevices;
    }

    public void setLicenseDevices(String licenseDevices) {
        this.licenseDevices = licenseDevices;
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

    public String getCurrent_usage_total() {
        return current_usage_total;
    }

    public void setCurrent_usage_total(String current_usage_total) {
        this.current_usage_total = current_usage_total;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getIsAdjusted() {
        return isAdjusted;
    }

    public void setIsAdjusted(String isAdjusted) {
        this.isAdjusted = isAdjusted;
    }

    public String getElm() {
        return elm;
    }

    public void setElm(String elm) {
        this.elm = elm;
    }

    public String getElmLastContact() {
        return elmLastContact;
    }

    public void setElmLastContact(String elmLastContact) {
        this.elmLastContact = elmLastContact;
    }

    public String getCcmnode_licensetype() {
        return ccmnode_licensetype;
    }

    public void setCcmnode_licensetype(String ccmnode_licensetype) {
        this.ccmnode_licensetype = ccmnode_licensetype;
    }

    public String getCcmnode_licenseunits_total() {
        return ccmnode_licenseunits_total;
    }

    public void setCcmnode_licenseunits_total(String ccmnode_licenseunits_total) {
        this.ccmnode_licenseunits_total = ccmnode_licenseunits_total;
    }

    public String getCcmnode_licenseunits_used() {
        return ccmnode_licenseunits_used;
    }

    public void setCcmnode_licenseunits_used(String ccmnode_licenseunits_used) {
        this.ccmnode_licenseunits_used = ccmnode_licenseunits_used;
    }

    public String getPhone_licensetype() {
        return phone_licensetype;
    }

    public void setPhone_licensetype(String phone_licensetype) {
        this.phone_licensetype = phone_licensetype;
    }

    public String getPhone_licenseunits_total() {
        return phone_licenseunits_total;
    }

    public void setPhone_licenseunits_total(String phone_licenseunits_total) {
        this.phone_licenseunits_total = phone_licenseunits_total;
    }

    public String getPhone_licenseunits_used() {
        return phone_licenseunits_used;
    }

    public void setPhone_licenseunits_used(String phone_licenseunits_used) {
        this.phone_licenseunits_used = phone_licenseunits_used;
    }

    public String getPhone_licenseunits_pending() {
        return phone_licenseunits_pending;
    }

    public void setPhone_licenseunits_pending(String phone_licenseunits_pending) {
        this.phone_licenseunits_pending = phone_licenseunits_pending;
    }

    public String getVersion_licensetype() {
        return version_licensetype;
    }

    public void setVersion_licensetype(String version_licensetype) {
        this.version_licensetype = version_licensetype;
    }
}

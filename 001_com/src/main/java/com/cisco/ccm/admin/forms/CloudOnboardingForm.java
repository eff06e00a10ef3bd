/*
 * Holds the settings of a cloud onboarding record in the OnboardingDetails table: service and
 * proxy addresses, credentials, one-time password, several enable flags with hidden companions,
 * status codes, cluster id and encryption key. Most members are plain accessors. The exceptions
 * are getEncPassword and decryptPassword, which pass the password through one CCMEncryption
 * instance shared by all forms. A static, unmodifiable ignore list names six getters, and pkid is
 * kept in this class's own field through getPkid and setPkid.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.security.CCMEncryption;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class CloudOnboardingForm extends BaseItemForm {

    private static final List IGNORE_LIST;
    private static final String TABLE_NAME                    = "OnboardingDetails";
    /**
     * getPkid and setPkid below read and write this field, so the key is kept here rather than
     * through the base class accessors.
     */
    private String pkid;
	private String serviceAddress;
	private String httpProxyAddress;
	private String username;
	private String password;
	private String passwordHidden;
	private String oneTimePassword;
	private boolean enablePushNotifications = false;
	private boolean enablePushNotificationsHidden = false;
	private boolean enableHttpProxy = false;
	private boolean enableTrustCACertificate= false;
	private boolean enableTrustCACertificateHidden;
	private boolean enableTroubleshooting = false;
	/**
	 * status and voucherStatus are left at the int default 0, the same starting value
	 * machineAccountStatus gets explicitly.
	 */
	private int status;
	private int voucherStatus;
	private int machineAccountStatus = 0;
	/**
	 * Static, so one encryption object serves every form instance and both password methods.
	 */
	private static CCMEncryption encUtil = new CCMEncryption();
	/**
	 * clusterId starts as an empty string while encryptionKey starts null, so callers checking for
	 * an unset value must handle each differently.
	 */
	private String clusterId = "";
	private String encryptionKey = null;
	private boolean alarmSendEncryptedData = false;

	static {
		java.util.LinkedList ignore = new java.util.LinkedList();
		ignore.addLast("getOneTimePassword");
        ignore.addLast("getVoucherStatus");
        ignore.addLast("getMachineAccountStatus");
        ignore.addLast("isEnableTrustCACertificateHidden");
		ignore.addLast("getClusterId");
		ignore.addLast("getEnablePushNotificationsHidden");
		IGNORE_LIST = java.util.Collections.unmodifiableList(ignore);
	}

	public List getIgnoreList() {
    	return IGNORE_LIST;
    }
	
	public String getPrimaryTable() {
        return TABLE_NAME;
    }

	public String getPkid() { 
    	return pkid; 
    }

    public void setPkid(String pkid) { 
    	this.pkid = pkid; 
    }

    public String getEncryptionKey() { 
    	return encryptionKey; 
    }

    public void setEncryptionKey(String encryptionKey) { 
    	this.encryptionKey = encryptionKey; 
    }

    public String getClusterId() { 
    	return clusterId; 
    }

    public void setClusterId(String clusterId) { 
    	this.clusterId = clusterId; 
    }

	public String getServiceAddress()
	{
		return serviceAddress;
	}

	public void setServiceAddress(String serviceAddress)
	{
		this.serviceAddress = serviceAddress;
	}

	public String getHttpProxyAddress() {
		return httpProxyAddress;
	}

	public void setHttpProxyAddress(String httpProxyAddress) {
		this.httpProxyAddress = httpProxyAddress;
	}

	public String getUsername()
	{
		return username;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public String getPasswordHidden() {
		return passwordHidden;
	}

	public void setPasswordHidden(String passwordHidden) {
		this.passwordHidden = passwordHidden;
	}

	public String getOneTimePassword() {
		return oneTimePassword;
	}

	public void setOneTimePassword(String oneTimePassword) {
		this.oneTimePassword = oneTimePassword;
	}

    public boolean isEnablePushNotifications() {
        return enablePushNotifications;
    }

	public void setEnablePushNotifications(boolean enablePushNotifications) {
		this.enablePushNotifications = enablePushNotifications;
	}

	public boolean isAlarmSendEncryptedData() {
        return alarmSendEncryptedData;
    }

	public void setAlarmSendEncryptedData(boolean alarmSendEncryptedData) {
		this.alarmSendEncryptedData = alarmSendEncryptedData;
	}
	
    public boolean isEnableHttpProxy() {
		return enableHttpProxy;
	}

	public void setEnableHttpProxy(boolean enableHttpProxy) {
		this.enableHttpProxy = enableHttpProxy;
	}

	public boolean isEnableTroubleshooting() {
        return enableTroubleshooting;
    }

	public boolean getEnablePushNotificationsHidden() {
		return enablePushNotificationsHidden;
	}

	public void setEnablePushNotificationsHidden(
			boolean enablePushNotificationsHidden) {
		this.enablePushNotificationsHidden = enablePushNotificationsHidden;
	}

	public void setEnableTroubleshooting(boolean enableTroubleshooting) {
		this.enableTroubleshooting = enableTroubleshooting;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	
	public int getVoucherStatus() {
		return voucherStatus;
	}

	public void setVoucherStatus(int voucherStatus) {
		this.voucherStatus = voucherStatus;
	}



	public boolean isEnableTrustCACertificate() {
		return enableTrustCACertificate;
	}

	public void setEnableTrustCACertificate(boolean enableTrustCACertificate) {
		this.enableTrustCACertificate = enableTrustCACertificate;
	}

	public boolean isEnableTrustCACertificateHidden() {
		return enableTrustCACertificateHidden;
	}

	public void setEnableTrustCACertificateHidden(
			boolean enableTrustCACertificateHidden) {
		this.enableTrustCACertificateHidden = enableTrustCACertificateHidden;
	}

    public int getMachineAccountStatus() {
        return machineAccountStatus;
    }

	public void setMachineAccountStatus(int machineAccountStatus) {
		this.machineAccountStatus = machineAccountStatus;
	}
	
	/**
	 * Encrypts the current password field into hex text on every call without storing the result;
	 * this getter is not in the ignore list.
	 */
	public String getEncPassword() throws Exception {
      return encUtil.encryptPasswordHex(password);
    }
	
	/**
	 * Reads password as hex text, turns it into bytes and overwrites password with the decrypted
	 * value. It changes state, so it should run only while password still holds the hex form;
	 * after it, getEncPassword encrypts the plain value again.
	 */
	protected void decryptPassword() throws Exception {
        byte[] hexPasswd =  CCMEncryption.hexToByte(password);
        password = encUtil.decryptPassword(hexPasswd);
     } 

}

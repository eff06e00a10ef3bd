/*
 * Holds the values of one cloud onboarding page view as bean properties: service and proxy
 * addresses, credentials, status codes, feature flags and certificate data, tied to table
 * OnboardingDetails through getPrimaryTable. getIgnoreList exposes a fixed list of getter names,
 * and reset reloads the certificate list from the HTTP session. The password field holds either
 * plaintext or a hex string: getEncPassword returns the hex form without touching the field, while
 * decryptPassword turns a hex value back into plaintext in place.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.security.CCMEncryption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.struts2.ServletActionContext;

/**
 * This class holds the Cloud Onboarding  web UI data for a given page view.
 *
 */
public final class CloudOnboardingForm extends BaseItemForm {
    /**
     * Getter method names, matched by exact name, so each entry must use the prefix the getter
     * really has, e.g. getEnablePushNotificationsHidden rather than an is form; built once in the
     * static block below.
     */
    private static final List IGNORE_LIST;
    private static final String TABLE_NAME = "OnboardingDetails";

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
    private boolean enableTrustCACertificate = false;
    private boolean enableTrustCACertificateHidden;
    private boolean enableTroubleshooting = false;
    private int onboardingStatus;
    private int voucherStatus;
    private int machineAccountStatus = 0;
    /**
     * One encryption helper shared by every instance of the form; getEncPassword and
     * decryptPassword both go through it.
     */
    private static CCMEncryption encUtil = new CCMEncryption();
    /**
     * Starts as an empty string rather than null, so getClusterId returns "" until a value is set.
     */
    private String clusterId = "";
    private String encryptionKey = null;
    private boolean  alarmSendEncryptedData = false;
    private boolean cloudServiceReachable = false;
    private boolean isNewProxyValid = false;
    private boolean enableGdsCommunication = false;
    private String certificateAuthorityList = "";
    private String mraActivationDomain = null;
    private String optionalCertAuthority = null;
    /**
     * Starts as an empty list, but reset replaces it with whatever the session holds, which may be
     * null.
     */
    private ArrayList certList = new ArrayList();


    static {
        LinkedList ignore = new LinkedList();
        ignore.addLast("getOneTimePassword");
        ignore.addLast("getVoucherStatus");
        ignore.addLast("getMachineAccountStatus");
        ignore.addLast("isEnableTrustCACertificateHidden");
        ignore.addLast("getClusterId");
        ignore.addLast("getEnablePushNotificationsHidden");
        ignore.addLast("getCertList");
        ignore.addLast("getOptionalCertAuthority");
        // The unmodifiable wrapper makes any later add or remove on IGNORE_LIST throw
        // UnsupportedOperationException, and the LinkedList itself is not reachable afterwards.
        IGNORE_LIST = Collections.unmodifiableList(ignore);
    }

    public void reset() {
        // Reads the session attribute certList; if it is absent the field becomes null, not an
        // empty list, and a value of another type fails the cast with ClassCastException. Needs a
        // current Struts servlet request, and getSession() creates a session when none exists.
        certList = (ArrayList) ServletActionContext.getRequest().getSession().getAttribute("certList");
    }

    public List getIgnoreList() {
        return IGNORE_LIST;
    }

    @Override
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

    public String getServiceAddress() {
        return serviceAddress;
    }

    public void setServiceAddress(String serviceAddress) {
        this.serviceAddress = serviceAddress;
    }

    public String getHttpProxyAddress() {
        return httpProxyAddress;
    }

    public void setHttpProxyAddress(String httpProxyAddress) {
        this.httpProxyAddress = httpProxyAddress;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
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

    /**
     * Uses the get prefix for a boolean, which is the exact name listed in IGNORE_LIST; renaming
     * it to isEnablePushNotificationsHidden would require the list entry to change too.
     */
    public boolean getEnablePushNotificationsHidden() {
        return enablePushNotificationsHidden;
    }

    public void setEnablePushNotificationsHidden(boolean enablePushNotificationsHidden) {
        this.enablePushNotificationsHidden = enablePushNotificationsHidden;
    }

    public void setEnableTroubleshooting(boolean enableTroubleshooting) {
        this.enableTroubleshooting = enableTroubleshooting;
    }

    public int getOnboardingStatus() {
        return onboardingStatus;
    }

    public void setOnboardingStatus(int status) {
        this.onboardingStatus = status;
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

    public void setEnableTrustCACertificateHidden(boolean enableTrustCACertificateHidden) {
        this.enableTrustCACertificateHidden = enableTrustCACertificateHidden;
    }

    public int getMachineAccountStatus() {
        return machineAccountStatus;
    }

    public void setMachineAccountStatus(int machineAccountStatus) {
         this.machineAccountStatus = machineAccountStatus;
    }

    public boolean isCloudServiceReachable() {
        return cloudServiceReachable;
    }

    public void setCloudServiceReachable(boolean cloudServiceReachable) {
        this.cloudServiceReachable = cloudServiceReachable;
    }

    /**
     * Seen as the bean property newProxyValid, because the is prefix belongs to the getter
     * convention, not to the field name isNewProxyValid.
     */
    public boolean isNewProxyValid() {
         return isNewProxyValid;
    }

    public void setNewProxyValid(boolean isNewProxyValid) {
         this.isNewProxyValid = isNewProxyValid;
    }

    public String getEncPassword() throws Exception {
        // Returns the hex string from the shared helper and leaves the password field unchanged,
        // so the form still holds the plaintext afterwards.
        return encUtil.encryptPasswordHex(password);
    }

    protected void decryptPassword() throws Exception {
        // Precondition: password holds the hex form, such as a value produced by getEncPassword.
        // The field is then overwritten with the decrypted text, so a second call would try to
        // parse plaintext as hex.
        byte [] hexPasswd = CCMEncryption.hexToByte(password);
        password = encUtil.decryptPassword(hexPasswd);
    }

    public boolean isEnableGdsCommunication() {
        return enableGdsCommunication;
    }

    public void setEnableGdsCommunication(boolean enableGdsCommunication) {
        this.enableGdsCommunication = enableGdsCommunication;
    }

    public String getCertificateAuthorityList() {
        return certificateAuthorityList;
    }

    public void setCertificateAuthorityList(String certificateAuthorityList) {
        this.certificateAuthorityList = certificateAuthorityList;
    }

    public ArrayList getCertList() {
        return certList;
    }

    public void setCertList(ArrayList certList) {
        this.certList = certList;
    }

    public String getMraActivationDomain() {
        return mraActivationDomain;
    }

    public void setMraActivationDomain(String mraActivationDomain) {
        this.mraActivationDomain = mraActivationDomain;
    }

    public String getOptionalCertAuthority() {
        return optionalCertAuthority;
    }

    public void setOptionalCertAuthority(String optionalCertAuthority) {
        this.optionalCertAuthority = optionalCertAuthority;
    }

}

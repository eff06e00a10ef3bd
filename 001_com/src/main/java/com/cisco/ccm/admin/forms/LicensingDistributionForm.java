/*
 * A form bean that carries license usage figures and licensing registration and authorization
 * state between the admin license pages and the code that fills them. Nearly every member is a
 * plain getter and setter pair over one field, so values pass through unchanged and nothing keeps
 * related fields consistent with each other. The nested Actions enum maps each action choice to a
 * message-resource key. The table name comes from a constant, and the ignore list is always empty.
 * The only behaviour beyond storing values is an info log line written by two of the setters.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.utilities.SelectOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LicensingDistributionForm extends BaseItemForm {
    
    /**
     * Returned by getPrimaryTable whatever state the form is in; the user detail form uses the
     * same table name.
     */
    private static final String PRIMARY_TABLE = "userLicenseInfo";
    
    /** Standard Logging Object */
    private static final Log LOG = LogFactory.getLog(LicensingDistributionForm.class);
    
    /**
     * Starts false and changes only through setButUpdate; nothing else in the class reads it.
     */
    private boolean butUpdate = false;
    
    /**
     * Starts as an empty mutable raw list, so getLicenseBeanList returns a non-null list until
     * setLicenseBeanList replaces it, possibly with null. Any element type is accepted.
     */
    private List licenseBeanList = new ArrayList();
    /**
     * Held as a String and never derived from licenseBeanList, so replacing the list does not
     * update this count; callers must set both.
     */
    private String licensebeanlistsize = null;
    private String pkid = null;
    private String timeStamp = null;
    
    private String totalDevices = null;
    private String totalUsers = null;
    
    private String elmLastContact = null;
    private String elm = null;
    
    /**
     * Has no initializer, so it reads false until setForce is called.
     */
    private boolean force;    
    private String registrationStatus;
    private String licenseAuthorizationStatus;
    private String smartAccount;
    private String virtualAccount;
    private String exportControlledFunctionality;
    /**
     * A primitive int, so it reads 0 until set; no code here gives meaning to particular values or
     * checks their range.
     */
    private int transportSettingType;
    private String transportURL;
    private String transportGatewayURL;
    private String satelliteURL;
    private String proxyIP; 
    private String proxyPort;   
    private String licensingMode;
    private String action;
    
    /**
     * Marked transient, so Java serialization skips it and a deserialized form holds null here
     * until setActionList is called again.
     */
    private transient List<SelectOption> actionList;
    
    private String registrationToken;
    private String licenseStatus;
    /**
     * A primitive int that defaults to 0, and setDaysLeft accepts any value, negative numbers
     * included.
     */
    private int daysLeft;
    
    // For Smart Licensing view page
    private String lastRenewal = null;
    private String nextRenewal = null;
    private String regExpires = null;
    private String lastAuth = null;
    private String nextAuth = null;
    private String authExpires = null;
    /**
     * Exposed through getIsRegFailed and setIsRegFailed rather than an is-prefixed getter, so the
     * bean property name is "isRegFailed"; the same holds for isAuthFailed.
     */
    private boolean isRegFailed = false;
    private boolean isAuthFailed = false;
    private String regFailedReason = null;
    private String authFailedReason = null;
    private String evalExpired = null;
    /**
     * The count and its overageDaysUpdatedTime text are set separately; changing one does not
     * touch the other.
     */
    private int overageDays;
    private String overageDaysUpdatedTime;
    /**
     * Exposed through isProvisionAllowed and setProvisionAllowed, so under bean naming the
     * property is "provisionAllowed", not the field name.
     */
    private boolean isProvisionAllowed;
    
    /**
     * licensingreport enum value for Actions select box property
     */	
    public enum Actions {
        /**
         * Each constant carries a message-resource key that getValue returns. The key is separate
         * from the constant name, so renaming a constant leaves the key unchanged, and a key
         * edited here must still match an entry in the resource bundle.
         */
        ACTIONS("licensingreport.smartSoftwareLicensing.actions"),
        RENEW_AUTHORIZATION_NOW("licensingreport.smartSoftwareLicensing.renewAuthorizationNow"),
        RENEW_REGISTRATION_NOW("licensingreport.smartSoftwareLicensing.renewRegistrationNow"),
        REREGISTER("licensingreport.smartSoftwareLicensing.reregister"),
        DEREGISTER("licensingreport.smartSoftwareLicensing.deregister");
        
        /**
         * Assigned once, by the constructor. The enum has no setter, so a constant's key never
         * changes at run time.
         */
        private String value;

        Actions(String value) {
                this.value = value;
        }
        
        public String getValue() {
                return this.value;
        }
    } 

    /**
     * @return Returns the butUpdate.
     */
    public boolean isButUpdate() {
        return butUpdate;
    }

    /**
     * Set butUpdate
     * @param butUpdate a boolean value to set butUpdate
     */
    public void setButUpdate(boolean butUpdate) {
        this.butUpdate = butUpdate;
    }

    /**
     * @return Returns the timeStamp.
     */
    public String getTimeStamp() {
        return timeStamp;
    }

    /**
     * @param timeStamp
     *            The timeStamp to set.
     */
    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * @return Returns the force.
     */
    public boolean isForce() {
        return this.force;
    }

    /**
     * @param force
     *            The force to set.
     */
    public void setForce(boolean force) {
        this.force = force;
    }
    
    /**
     * @return Returns the totalUsers.
     */
    public String getTotalUsers() {
        return this.totalUsers;
    }

    /**
     * @param totUsr
     *            The totalUsers to set.
     */
    public void setTotalUsers(String totUsr) {
        this.totalUsers = totUsr;
    }   
 
    /**
     * @return Returns the totalDevices.
     */
    public String getTotalDevices() {
        return this.totalDevices;
    }

    /**
     * @param totDvc
     *            The totalDevices to set.
     */
    public void setTotalDevices(String totDvc) {
        this.totalDevices = totDvc;
    }
    
    /**
     * @return Returns the ElmLastContact.
     */
    public String getElmLastContact() {
        return this.elmLastContact;
    }
    
    /**
     * @param elmLL
     *            The elmLastContact to set.
     */
    public void setElmLastContact(String elmLL) {
        // Logs a fixed message at info level on every call and leaves the passed value out of the
        // log.
        LOG.info("LicensingDistributionForm::ElmLastContact");
        this.elmLastContact = elmLL;
    }
    
    /**
     * @return Returns the elm.
     */
    public String getElm() {
        return this.elm;
    }
    
    /**
     * @param elm
     *            The elm to set.
     */
    public void setElm(String elm) {
        // Like setElmLastContact, this logs a fixed info message on each call before storing the
        // value.
        LOG.info("LicensingDistributionForm::Elm");
        this.elm = elm;
    }
    
    public String getPkid() {
        return pkid;
    }

    public void setPkid(String pkid) {
        this.pkid = pkid;
    }  

    public String getPrimaryTable() {
        return PRIMARY_TABLE;
    }
      
    /**
     * Declared final so subclasses cannot override it. It returns the immutable shared empty list,
     * so any attempt to add to the result throws UnsupportedOperationException.
     */
    public final List getIgnoreList() {
        return Collections.emptyList();
    }
    
    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes the form's
     * contents.
     */
    public List getLicenseBeanList() {
        return licenseBeanList;
    }
    
    /**
     * Stores the reference exactly as given, null included, and performs no copying or type
     * checks.
     */
    public void setLicenseBeanList(List licenseBeanList) {
        this.licenseBeanList = licenseBeanList;
    }    
   
    public String getLicensebeanlistsize() {
        return licensebeanlistsize;
    }
    
    public void setLicensebeanlistsize(String licensebeanlistsize) {
        this.licensebeanlistsize = licensebeanlistsize;
    }       

    public String getRegistrationStatus() {
        return this.registrationStatus;
    }
  
    public void setRegistrationStatus(String registrationStatus) {    	
        this.registrationStatus = registrationStatus;
    }
    
    public String getLicenseAuthorizationStatus() {
        return this.licenseAuthorizationStatus;
    }
  
    public void setLicenseAuthorizationStatus(String licenseAuthorizationStatus) {    	
        this.licenseAuthorizationStatus = licenseAuthorizationStatus;
    }    

    public String getSmartAccount() {
        return this.smartAccount;
    }
  
    public void setSmartAccount(String smartAccount) {    	
        this.smartAccount = smartAccount;
    }
    
    public String getVirtualAccount() {
        return this.virtualAccount;
    }
  
    public void setVirtualAccount(String virtualAccount) {    	
        this.virtualAccount = virtualAccount;
    }    
    
    public void setExportControlledFunctionality(String exportControlledFunctionality) {
        this.exportControlledFunctionality = exportControlledFunctionality;
    }    
    
    public String getExportControlledFunctionality() {
        return this.exportControlledFunctionality;
    }
    
    public int getTransportSettingType() {
        return this.transportSettingType;
    }
  
    /**
     * Stores the value without any range check; only the caller decides which numbers are valid.
     */
    public void setTransportSettingType(int transportSettingType) {    	
        this.transportSettingType = transportSettingType;
    }    
    
    public String getLicensingMode() {
        return this.licensingMode;
    }
  
    public void setLicensingMode(String licensingMode) {    	
        this.licensingMode = licensingMode;
    }      
    
    public String getAction() {
        return this.action;
    }
  
    public void setAction(String action) {    	
        this.action = action;
    }
    
    public List<SelectOption> getActionList() {
        return this.actionList;
    }
  
    public void setActionList(List<SelectOption> actionList) {    	
        this.actionList = actionList;
    }

    public String getRegistrationToken() {
        return this.registrationToken;
    }
    
    /**
     * Stores the token exactly as given; nothing here trims it, checks it or masks it.
     */
    public void setRegistrationToken(String regToken) {
    	this.registrationToken = regToken;
    }
    
    public int getDaysLeft() {
        return this.daysLeft;
    }
    
    public void setDaysLeft(int daysLeft) {
    	this.daysLeft = daysLeft;
    }    
    
    public String getLicenseStatus() {
        return this.licenseStatus;
    }
    
    public void setLicenseStatus(String licStatus) {
    	this.licenseStatus = licStatus;
    }    

    public String getTransportURL() {
        return this.transportURL;
    }
    
    public void setTransportURL(String srvURL) {
    	this.transportURL = srvURL;
    }
    
    public String getTransportGatewayURL() {
        return this.transportGatewayURL;
    }
    
    public void setTransportGatewayURL(String srvURL) {
    	this.transportGatewayURL = srvURL;
    }    

    public String getSatelliteURL() {
        return this.satelliteURL;
    }
    
    public void setSatelliteURL(String srvURL) {
    	this.satelliteURL = srvURL;
    }

    public String getProxyIP() {
        return this.proxyIP;
    }
  
    public void setProxyIP(String proxyIP) {    	
        this.proxyIP = proxyIP;
    }    
    
    public String getProxyPort() {
        return this.proxyPort;
    }
  
    public void setProxyPort(String proxyPort) {    	
        this.proxyPort = proxyPort;
    }    
    
    //For Smart Licensing view page
    public String getLastRenewal() {
        return this.lastRenewal;
    }
    
    public void setLastRenewal(String lRenewal) {
    	this.lastRenewal = lRenewal;
    } 
    
    public String getNextRenewal() {
        return this.nextRenewal;
    }
    
    public void setNextRenewal(String nRenewal) {
    	this.nextRenewal = nRenewal;
    }     
    
    public String getLastAuth() {
        return this.lastAuth;
    }
    
    public void setLastAuth(String lAuth) {
    	this.lastAuth = lAuth;
    }      
    
    public String getNextAuth() {
        return this.nextAuth;
    }
    
    public void setNextAuth(String nAuth) {
    	this.nextAuth = nAuth;
    }    
    
    public String getAuthExpires() {
        return this.authExpires;
    }
    
    public void setAuthExpires(String authExp) {
    	this.authExpires = authExp;
    }     
    
    public String getRegExpires() {
        return this.regExpires;
    }
    
    public void setRegExpires(String regExp) {
    	this.regExpires = regExp;
    }
    
    /**
     * Reads the flag set by setIsRegFailed; it is false until that setter is called.
     */
    public boolean getIsRegFailed() {
        return this.isRegFailed;
    }
    
    public void setIsRegFailed(boolean regFailed) {
    	this.isRegFailed = regFailed;
    }
    
    public boolean getIsAuthFailed() {
        return this.isAuthFailed;
    }
    
    public void setIsAuthFailed(boolean authFailed) {
    	this.isAuthFailed = authFailed;
    }
    
    public String getRegFailedReason() {
        return this.regFailedReason;
    }
    
    public void setRegFailedReason(String failReason) {
    	this.regFailedReason = failReason;
    }
    
    public String getAuthFailedReason() {
        return this.authFailedReason;
    }
    
    public void setAuthFailedReason(String failReason) {
    	this.authFailedReason = failReason;
    }    
    
    public String getEvalExpired() {
        return this.evalExpired;
    }
    
    public void setEvalExpired(String evalExp) {
    	this.evalExpired = evalExp;
    }

    /**
     * @return Returns the overageDays.
     */
    public int getOverageDays() {
        return this.overageDays;
    }

    /**
     * @param overageDays
     *            The overageDays to set.
     */
    public void setOverageDays(int overageDays) {
        this.overageDays = overageDays;
    }

    /**
     * @return Returns the overageDaysUpdatedTime.
     */
    public String getOverageDaysUpdatedTime() {
        return this.overageDaysUpdatedTime;
    }

    /**
     * @param overageDaysUpdatedTime
     *            The overageDaysUpdatedTime to set.
     */
    public void setOverageDaysUpdatedTime(String overageDaysUpdatedTime) {
        this.overageDaysUpdatedTime = overageDaysUpdatedTime;
    }
    
    /**
     * @return Returns the isProvisionAllowed.
     */
    public boolean isProvisionAllowed() {
        // Returns false until setProvisionAllowed is called.
        return this.isProvisionAllowed;
    }

    /**
     * @param isProvisionAllowed
     *            The isProvisionAllowed to set.
     */
    public void setProvisionAllowed(boolean isProvisionAllowed) {
        this.isProvisionAllowed = isProvisionAllowed;
    }   
}

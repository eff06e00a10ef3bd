/*
 * Carries the state of a license distribution and registration page: usage totals, registration
 * and authorization status and times, failure flags with reasons, transport and proxy settings,
 * and the chosen action with its option list. Almost every member is a plain property pair with no
 * logic. The exceptions are the two setters that write an info log line, the Actions enum that
 * maps each action to a message key, and the overrides that name the userLicenseInfo table and
 * return an empty ignore list. Strings mostly default to null, booleans to false and ints to 0.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.utilities.SelectOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Overrides getPkid and setPkid with a pkid field of its own, so reads and writes of the key go
 * through that field.
 */
public class LicensingDistributionForm extends BaseItemForm
{
    private static final String PRIMARY_TABLE = "userLicenseInfo";

    /**
     * Static logger shared by all instances; only setElm and setElmLastContact write to it.
     */
    private static final Log LOG = LogFactory.getLog(LicensingDistributionForm.class);

    /**
     * Starts false and changes only through setButUpdate.
     */
    private boolean butUpdate = false;

    /**
     * Starts as an empty list, so getLicenseBeanList returns non-null until the setter is given
     * null. The setter keeps the caller's list object, so later changes the caller makes show
     * through here.
     */
    private List licenseBeanList = new ArrayList();

    /**
     * Kept as a string and set on its own; this class does not keep it in step with the size of
     * licenseBeanList.
     */
    private String licensebeanlistsize = null;

    private String pkid = null;

    private String timeStamp = null;

    private String totalDevices = null;

    private String totalUsers = null;

    private String elmLastContact = null;

    private String elm = null;

    private boolean force;

    private String registrationStatus;

    private String licenseAuthorizationStatus;

    private String smartAccount;

    private String virtualAccount;

    private String exportControlledFunctionality;

    /**
     * Plain int that is 0 until set; this class gives no meaning to particular values.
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
     * Transient, so Java serialization skips the option list and a deserialized form has it null
     * until setActionList runs.
     */
    private transient List<SelectOption> actionList;

    private String registrationToken;

    private String licenseStatus;

    /**
     * Defaults to 0, like overageDays, so a stored 0 cannot be told apart from a value that was
     * never set.
     */
    private int daysLeft;

    private String lastRenewal = null;

    private String nextRenewal = null;

    private String regExpires = null;

    private String lastAuth = null;

    private String nextAuth = null;

    private String authExpires = null;

    /**
     * Both failure flags start false and their reasons stay null until set; nothing here ties a
     * flag to its reason.
     */
    private boolean isRegFailed = false;

    private boolean isAuthFailed = false;

    private String regFailedReason = null;

    private String authFailedReason = null;

    private String evalExpired = null;

    private int overageDays;

    private String overageDaysUpdatedTime;

    private boolean isProvisionAllowed;

    private String productInstanceName;

    private String reservRequested = null;

    private boolean privacy;

    private boolean calculateLicenseUsage;

    /**
     * Each constant holds a message resource key rather than display text. ACTIONS is declared
     * first, so it comes before the other four in values() order.
     */
    public enum Actions
    {
        ACTIONS("licensingreport.smartSoftwareLicensing.actions"),
        RENEW_AUTHORIZATION_NOW("licensingreport.smartSoftwareLicensing.renewAuthorizationNow"),
        RENEW_REGISTRATION_NOW("licensingreport.smartSoftwareLicensing.renewRegistrationNow"),
        REREGISTER("licensingreport.smartSoftwareLicensing.reregister"),
        DEREGISTER("licensingreport.smartSoftwareLicensing.deregister");

        /**
         * Set only by the constructor and never changed, so each constant's key is fixed.
         */
        private String value;

        private Actions(String value)
        {
            this.value = value;
        }

        public String getValue()
        {
            return value;
        }
    }

    /**
     * @return butUpdate
     */
    public boolean isButUpdate()
    {
        return butUpdate;
    }

    /**
     * @param butUpdate
     */
    public void setButUpdate(boolean butUpdate)
    {
        this.butUpdate = butUpdate;
    }

    /**
     * @return timeStamp
     */
    public String getTimeStamp()
    {
        return timeStamp;
    }

    /**
     * @param timeStamp
     */
    public void setTimeStamp(String timeStamp)
    {
        this.timeStamp = timeStamp;
    }

    /**
     * @return force
     */
    public boolean isForce()
    {
        return force;
    }

    /**
     * @param force
     */
    public void setForce(boolean force)
    {
        this.force = force;
    }

    /**
     * @return totalUsers
     */
    public String getTotalUsers()
    {
        return totalUsers;
    }

    /**
     * @param totalUsers
     */
    public void setTotalUsers(String totalUsers)
    {
        this.totalUsers = totalUsers;
    }

    /**
     * @return totalDevices
     */
    public String getTotalDevices()
    {
        return totalDevices;
    }

    /**
     * @param totalDevices
     */
    public void setTotalDevices(String totalDevices)
    {
        this.totalDevices = totalDevices;
    }

    /**
     * @return elmLastContact
     */
    public String getElmLastContact()
    {
        return elmLastContact;
    }

    /**
     * @param elmLastContact
     */
    public void setElmLastContact(String elmLastContact)
    {
        // Logs a fixed info line on every call, without the value, then stores the value; setElm
        // does the same.
        LOG.info("LicensingDistributionForm::ElmLastContact");
        this.elmLastContact = elmLastContact;
    }

    /**
     * @return elm
     */
    public String getElm()
    {
        return elm;
    }

    /**
     * @param elm
     */
    public void setElm(String elm)
    {
        LOG.info("LicensingDistributionForm::Elm");
        this.elm = elm;
    }

    /**
     * @return pkid
     */
    @Override
    public String getPkid()
    {
        return pkid;
    }

    /**
     * @param pkid
     */
    @Override
    public void setPkid(String pkid)
    {
        this.pkid = pkid;
    }

    /*
     * (non-Javadoc)
     * @see com.cisco.ccm.admin.forms.BaseItemForm#getPrimaryTable()
     */
    @Override
    public String getPrimaryTable()
    {
        // Names userLicenseInfo as the primary table to the base form.
        return PRIMARY_TABLE;
    }

    /*
     * (non-Javadoc)
     * @see com.cisco.ccm.admin.forms.BaseItemForm#getIgnoreList()
     */
    @Override
    public final List getIgnoreList()
    {
        // Returns the shared immutable empty list, so callers get no names to ignore and cannot
        // add any; final stops subclasses from changing this.
        return Collections.EMPTY_LIST;
    }

    /**
     * @return licenseBeanList
     */
    public List getLicenseBeanList()
    {
        return licenseBeanList;
    }

    /**
     * @param licenseBeanList
     */
    public void setLicenseBeanList(List licenseBeanList)
    {
        this.licenseBeanList = licenseBeanList;
    }

    /**
     * @return licensebeanlistsize
     */
    public String getLicensebeanlistsize()
    {
        return licensebeanlistsize;
    }

    /**
     * @param licensebeanlistsize
     */
    public void setLicensebeanlistsize(String licensebeanlistsize)
    {
        this.licensebeanlistsize = licensebeanlistsize;
    }

    /**
     * @return registrationStatus
     */
    public String getRegistrationStatus()
    {
        return registrationStatus;
    }

    /**
     * @param registrationStatus
     */
    public void setRegistrationStatus(String registrationStatus)
    {
        this.registrationStatus = registrationStatus;
    }

    /**
     * @return licenseAuthorizationStatus
     */
    public String getLicenseAuthorizationStatus()
    {
        return licenseAuthorizationStatus;
    }

    /**
     * @param licenseAuthorizationStatus
     */
    public void setLicenseAuthorizationStatus(String licenseAuthorizationStatus)
    {
        this.licenseAuthorizationStatus = licenseAuthorizationStatus;
    }

    /**
     * @return smartAccount
     */
    public String getSmartAccount()
    {
        return smartAccount;
    }

    /**
     * @param smartAccount
     */
    public void setSmartAccount(String smartAccount)
    {
        this.smartAccount = smartAccount;
    }

    /**
     * @return virtualAccount
     */
    public String getVirtualAccount()
    {
        return virtualAccount;
    }

    /**
     * @param virtualAccount
     */
    public void setVirtualAccount(String virtualAccount)
    {
        this.virtualAccount = virtualAccount;
    }

    /**
     * @param exportControlledFunctionality
     */
    public void setExportControlledFunctionality(String exportControlledFunctionality)
    {
        this.exportControlledFunctionality = exportControlledFunctionality;
    }

    /**
     * @return exportControlledFunctionality
     */
    public String getExportControlledFunctionality()
    {
        return exportControlledFunctionality;
    }

    /**
     * @return the transportSettingType
     */
    public int getTransportSettingType()
    {
        return transportSettingType;
    }

    /**
     * @param transportSettingType the transportSettingType to set
     */
    public void setTransportSettingType(int transportSettingType)
    {
        this.transportSettingType = transportSettingType;
    }

    /**
     * @return the licensingMode
     */
    public String getLicensingMode()
    {
        return licensingMode;
    }

    /**
     * @param licensingMode the licensingMode to set
     */
    public void setLicensingMode(String licensingMode)
    {
        this.licensingMode = licensingMode;
    }

    /**
     * @return the action
     */
    public String getAction()
    {
        return action;
    }

    /**
     * @param action the action to set
     */
    public void setAction(String action)
    {
        // Stores whatever is submitted; the value is not checked here against the Actions keys or
        // actionList.
        this.action = action;
    }

    /**
     * @return the actionList
     */
    public List<SelectOption> getActionList()
    {
        // Null until setActionList has run, including after deserialization.
        return actionList;
    }

    /**
     * @param actionList the actionList to set
     */
    public void setActionList(List<SelectOption> actionList)
    {
        this.actionList = actionList;
    }

    /**
     * @return registrationToken
     */
    public String getRegistrationToken()
    {
        return registrationToken;
    }

    /**
     * @param registrationToken
     */
    public void setRegistrationToken(String registrationToken)
    {
        this.registrationToken = registrationToken;
    }

    /**
     * @return daysLeft
     */
    public int getDaysLeft()
    {
        return daysLeft;
    }

    /**
     * @param daysLeft
     */
    public void setDaysLeft(int daysLeft)
    {
        this.daysLeft = daysLeft;
    }

    /**
     * @return licenseStatus
     */
    public String getLicenseStatus()
    {
        return licenseStatus;
    }

    /**
     * @param licStatus
     */
    public void setLicenseStatus(String licStatus)
    {
        this.licenseStatus = licStatus;
    }

    /**
     * @return transportURL
     */
    public String getTransportURL()
    {
        return transportURL;
    }

    /**
     * @param transportURL
     */
    public void setTransportURL(String transportURL)
    {
        // The URLs, proxy host and port are all held as unchecked strings; proxyPort is not parsed
        // to a number here.
        this.transportURL = transportURL;
    }

    /**
     * @return transportGatewayURL
     */
    public String getTransportGatewayURL()
    {
        return transportGatewayURL;
    }

    /**
     * @param transportGatewayURL
     */
    public void setTransportGatewayURL(String transportGatewayURL)
    {
        this.transportGatewayURL = transportGatewayURL;
    }

    /**
     * @return the satelliteURL
     */
    public String getSatelliteURL()
    {
        return satelliteURL;
    }

    /**
     * @param satelliteURL the satelliteURL to set
     */
    public void setSatelliteURL(String satelliteURL)
    {
        this.satelliteURL = satelliteURL;
    }

    /**
     * @return the proxyIP
     */
    public String getProxyIP()
    {
        return proxyIP;
    }

    /**
     * @param proxyIP the proxyIP to set
     */
    public void setProxyIP(String proxyIP)
    {
        this.proxyIP = proxyIP;
    }

    /**
     * @return the proxyPort
     */
    public String getProxyPort()
    {
        return proxyPort;
    }

    /**
     * @param proxyPort the proxyPort to set
     */
    public void setProxyPort(String proxyPort)
    {
        this.proxyPort = proxyPort;
    }

    /**
     * @return lastRenewal
     */
    public String getLastRenewal()
    {
        return lastRenewal;
    }

    /**
     * @param lRenewal
     */
    public void setLastRenewal(String lRenewal)
    {
        // Renewal, authorization and expiry times are stored as the strings given; this class
        // neither parses nor compares them.
        this.lastRenewal = lRenewal;
    }

    /**
     * @return nextRenewal
     */
    public String getNextRenewal()
    {
        return nextRenewal;
    }

    /**
     * @param nRenewal
     */
    public void setNextRenewal(String nRenewal)
    {
        this.nextRenewal = nRenewal;
    }

    /**
     * @return the lastAuth
     */
    public String getLastAuth()
    {
        return lastAuth;
    }

    /**
     * @param lAuth the lastAuth to set
     */
    public void setLastAuth(String lAuth)
    {
        this.lastAuth = lAuth;
    }

    /**
     * @return the nextAuth
     */
    public String getNextAuth()
    {
        return nextAuth;
    }

    /**
     * @param nAuth the nextAuth to set
     */
    public void setNextAuth(String nAuth)
    {
        this.nextAuth = nAuth;
    }

    /**
     * @return authExpires
     */
    public String getAuthExpires()
    {
        return authExpires;
    }

    /**
     * @param authExp
     */
    public void setAuthExpires(String authExp)
    {
        this.authExpires = authExp;
    }

    /**
     * @return regExpires
     */
    public String getRegExpires()
    {
        return regExpires;
    }

    /**
     * @param regExp
     */
    public void setRegExpires(String regExp)
    {
        this.regExpires = regExp;
    }

    /**
     * @return isRegFailed
     */
    public boolean getIsRegFailed()
    {
        // Named getIsRegFailed, so bean introspection pairs it with setIsRegFailed as a property
        // called isRegFailed. getIsAuthFailed follows the same pattern.
        return isRegFailed;
    }

    /**
     * @param regFailed
     */
    public void setIsRegFailed(boolean regFailed)
    {
        this.isRegFailed = regFailed;
    }

    /**
     * @return isAuthFailed
     */
    public boolean getIsAuthFailed()
    {
        return isAuthFailed;
    }

    /**
     * @param authFailed the isAuthFailed to set
     */
    public void setIsAuthFailed(boolean authFailed)
    {
        this.isAuthFailed = authFailed;
    }

    /**
     * @return regFailedReason
     */
    public String getRegFailedReason()
    {
        return regFailedReason;
    }

    /**
     * @param failReason the regFailedReason to set
     */
    public void setRegFailedReason(String failReason)
    {
        this.regFailedReason = failReason;
    }

    /**
     * @return authFailedReason
     */
    public String getAuthFailedReason()
    {
        return authFailedReason;
    }

    /**
     * @param failReason
     */
    public void setAuthFailedReason(String failReason)
    {
        this.authFailedReason = failReason;
    }

    /**
     * @return evalExpired
     */
    public String getEvalExpired()
    {
        return evalExpired;
    }

    /**
     * @param evalExp
     */
    public void setEvalExpired(String evalExp)
    {
        this.evalExpired = evalExp;
    }

    /**
     * @return the overageDays
     */
    public int getOverageDays()
    {
        return overageDays;
    }

    /**
     * @param overageDays the overageDays to set
     */
    public void setOverageDays(int overageDays)
    {
        this.overageDays = overageDays;
    }

    /**
     * @return the overageDaysUpdatedTime
     */
    public String getOverageDaysUpdatedTime()
    {
        return overageDaysUpdatedTime;
    }

    /**
     * @param overageDaysUpdatedTime the overageDaysUpdatedTime to set
     */
    public void setOverageDaysUpdatedTime(String overageDaysUpdatedTime)
    {
        this.overageDaysUpdatedTime = overageDaysUpdatedTime;
    }

    /**
     * @return the isProvisionAllowed
     */
    public boolean isProvisionAllowed()
    {
        // The is-prefixed getter and setProvisionAllowed expose this as a property called
        // provisionAllowed, unlike the isRegFailed pair.
        return isProvisionAllowed;
    }

    /**
     * @param isProvisionAllowed the isProvisionAllowed to set
     */
    public void setProvisionAllowed(boolean isProvisionAllowed)
    {
        this.isProvisionAllowed = isProvisionAllowed;
    }

    /**
     * @return the productInstanceName
     */
    public String getProductInstanceName()
    {
        return productInstanceName;
    }

    /**
     * @param productInstanceName the productInstanceName to set
     */
    public void setProductInstanceName(String productInstanceName)
    {
        this.productInstanceName = productInstanceName;
    }

    /**
     * @return reservRequested
     */
    public String getReservRequested()
    {
        return reservRequested;
    }

    /**
     * @param rRequested
     */
    public void setReservRequested(String rRequested)
    {
        this.reservRequested = rRequested;
    }

    /**
     * @return the privacy
     */
    public boolean isPrivacy()
    {
        return privacy;
    }

    /**
     * @param privacy the privacy to set
     */
    public void setPrivacy(boolean privacy)
    {
        this.privacy = privacy;
    }

    /**
     * @param calculateLicenseUsage
     */
    public void setCalculateLicenseUsage(boolean calculateLicenseUsage)
    {
        this.calculateLicenseUsage = calculateLicenseUsage;
    }

    /**
     * @return the boolean valued calculateLicenseUsage
     */
    public boolean getCalculateLicenseUsage()
    {
        // A get prefix on a boolean still forms a bean property; introspection pairs it with
        // setCalculateLicenseUsage as calculateLicenseUsage.
        return calculateLicenseUsage;
    }

}

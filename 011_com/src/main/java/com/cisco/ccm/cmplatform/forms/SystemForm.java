/*
 * Holds a snapshot of host and platform status: identity and version strings, uptime, CPU and
 * interrupt figures, memory figures, three groups named active, inactive and logging (each with
 * total, free, used and percent-used), user count, load average and system time. Every value
 * except the virtual-machine flag is kept as a String exactly as it was set, so whoever fills the
 * form decides formatting and units. Values enter through the setters and are read back through
 * the getters. reset returns every field to its declared initial value.
 */
package com.cisco.ccm.cmplatform.forms;

import com.cisco.ccm.admin.forms.BaseItemForm;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * No field is parsed, validated or derived from another, so the form never checks that figures are
 * consistent.
 */
public final class SystemForm extends BaseItemForm {
    /*
     * Form elements
     */
    private String hostname = null;
    private String date = null;
    private String timezone = null;
    private String locale = null;
    private String productversion = null;
    private String platformversion = null;
    private String licensemac = null;
    /**
     * This is the only primitive field, so reset sets it back to false rather than null, and a
     * form that was never filled reports false instead of an unknown value.
     */
    private boolean isvirtualmachine = false;
    private String uptime = null;
    private String daysup = null;

    /**
     * Percentages are plain strings with no range check: a value of "105" or "abc" is stored and
     * returned unchanged.
     */
    private String percentCpuIdle = null;
    private String percentSystemUsage = null;
    private String percentUserUsage = null;
    private String percentIoWait = null;
    private String percentIrg = null;
    private String percentSoftIrg = null;
    private String interruptsPerSec = null;

    /**
     * The code keeps no relation among these memory values: a caller who sets a total of "4000"
     * and a used value of "1000" must also set the available value itself.
     */
    private String memoryTotalUsable = null;
    private String memoryAvailable = null;
    private String memoryUsed = null;
    private String memoryCached = null;
    private String memoryShared = null;
    private String memoryBuffers = null;

    /**
     * The total, free, used and percent-used fields are independent. For example, setting
     * activeTotal "100" and activeUsed "40" leaves percentActiveUsed null until it is set to "40"
     * explicitly. The inactive and logging groups behave the same way.
     */
    private String activeTotal = null;
    private String activeFree = null;
    private String activeUsed = null;
    private String percentActiveUsed = null;

    private String inactiveTotal = null;
    private String inactiveFree = null;
    private String inactiveUsed = null;
    private String percentInactiveUsed = null;

    private String loggingTotal = null;
    private String loggingFree = null;
    private String loggingUsed = null;
    private String percentLoggingUsed = null;

    private String numberUsers = null;
    private String loadAverage = null;
    private String systemTime = null;
    
    /**
     * resets the form's fields.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        // The fields are cleared in groups, and systemTime is cleared with the first group even
        // though it is declared last. A field added to the class but not listed here keeps
        // whatever value it held before reset is called.
        hostname = null;
        date = null;
        timezone = null;
        locale = null;
        productversion = null;
        platformversion = null;
        licensemac = null;
        // This is reset to false, not null, because the field is a primitive boolean.
        isvirtualmachine = false;
        uptime = null;
        daysup = null;
        systemTime = null;

        percentCpuIdle = null;
        percentSystemUsage = null;
        percentUserUsage = null;
        percentIoWait = null;
        percentIrg = null;
        percentSoftIrg = null;
        interruptsPerSec = null;

        memoryTotalUsable = null;
        memoryAvailable = null;
        memoryUsed = null;
        memoryCached = null;
        memoryShared = null;
        memoryBuffers = null;

        activeTotal = null;
        activeFree = null;
        activeUsed = null;
        percentActiveUsed = null;
        inactiveTotal = null;
        inactiveFree = null;
        inactiveUsed = null;
        percentInactiveUsed = null;
        loggingTotal = null;
        loggingFree = null;
        loggingUsed = null;
        percentLoggingUsed = null;
        numberUsers = null;
        loadAverage = null;
    }

    public String getHostname() { return hostname; }
    public void setHostname(String hostname) { this.hostname = hostname; }

    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }

    public String getTimezone() { return timezone; }
    public void setTimezone(String timezone) { this.timezone = timezone; }

    public String getLocale() { return locale; }
    public void setLocale(String locale) { this.locale = locale; }

    public String getProductversion() { return productversion; }
    public void setProductversion(String productversion) { this.productversion = productversion; }

    public String getPlatformversion() { return platformversion; }
    public void setPlatformversion(String platformversion) { this.platformversion = platformversion; }

    public void setLicensemac(String licensemac) { this.licensemac = licensemac; }
    public String getLicensemac() { return this.licensemac; }

    /**
     * The boolean getter uses the get prefix, so the bean property is named isvirtualmachine and
     * pairs with setIsvirtualmachine.
     */
    public boolean getIsvirtualmachine() { return isvirtualmachine; }
    public void setIsvirtualmachine(boolean isvirtualmachine) { this.isvirtualmachine = isvirtualmachine; }

    /**
     * Returns the same fixed string on every call, whatever the form holds.
     */
    public String getPrimaryTable() {
        return "test";
    }

    public String getUptime() { return uptime; }
    public void setUptime(String uptime) { this.uptime = uptime; }

    /**
     * The field is daysup, but this getter and setter expose the bean property as daysUp, so
     * property-based access must use that capitalisation.
     */
    public String getDaysUp() { return daysup; }
    public void setDaysUp(String daysup) { this.daysup = daysup; }

    /**
     * Always returns null, never a list, so callers receive no ignore entries and must handle a
     * null result.
     */
    public List getIgnoreList() {
        return null;
    }

    /**
     * Each getter returns the stored reference. The result is null until the matching setter runs,
     * and null again after reset.
     */
    public String getPercentCpuIdle() { return percentCpuIdle; }
    public String getPercentSystemUsage() { return percentSystemUsage; }
    public String getPercentUserUsage() { return percentUserUsage; }
    public String getPercentIoWait() { return percentIoWait; }
    public String getPercentIrg() { return percentIrg; }
    public String getPercentSoftIrg() { return percentSoftIrg; }
    public String getInterruptsPerSec() { return interruptsPerSec; }

    public String getActiveTotal() { return activeTotal; }
    public String getActiveFree() { return activeFree; }
    public String getActiveUsed() { return activeUsed; }
    public String getPercentActiveUsed() { return percentActiveUsed; }

    public String getInactiveTotal() { return inactiveTotal; }
    public String getInactiveFree() { return inactiveFree; }
    public String getInactiveUsed() { return inactiveUsed; }
    public String getPercentInactiveUsed() { return percentInactiveUsed; }

    public String getLoggingTotal() { return loggingTotal; }
    public String getLoggingFree() { return loggingFree; }
    public String getLoggingUsed() { return loggingUsed; }
    public String getPercentLoggingUsed() { return percentLoggingUsed; }

    public String getMemoryTotalUsable() { return memoryTotalUsable; }
    public String getMemoryAvailable() { return memoryAvailable; }
    public String getMemoryUsed() { return memoryUsed; }
    public String getMemoryCached() { return memoryCached; }
    public String getMemoryShared() { return memoryShared; }
    public String getMemoryBuffers() { return memoryBuffers; }

    public String getNumberUsers() { return numberUsers; }
    public String getLoadAverage() { return loadAverage; }
    public String getSystemTime() { return systemTime; }

    /**
     * Each setter stores its argument as given, with no trimming or checks. Passing null is
     * accepted and clears the value.
     */
    public void setPercentCpuIdle(String percentCpuIdle) { this.percentCpuIdle = percentCpuIdle; }
    public void setPercentSystemUsage(String percentSystemUsage) { this.percentSystemUsage = percentSystemUsage; }
    public void setPercentUserUsage(String percentUserUsage) { this.percentUserUsage = percentUserUsage; }
    public void setPercentIoWait(String percentIoWait) { this.percentIoWait = percentIoWait; }
    public void setPercentIrg(String percentIrg) { this.percentIrg = percentIrg; }
    public void setPercentSoftIrg(String percentSoftIrg) { this.percentSoftIrg = percentSoftIrg; }
    public void setInterruptsPerSec(String interruptsPerSec) { this.interruptsPerSec = interruptsPerSec; }

    public void setActiveTotal(String activeTotal) { this.activeTotal = activeTotal; }
    public void setActiveFree(String activeFree) { this.activeFree = activeFree; }
    public void setActiveUsed(String activeUsed) { this.activeUsed = activeUsed; }
    public void setPercentActiveUsed(String percentActiveUsed) { this.percentActiveUsed = percentActiveUsed; }

    public void setInactiveTotal(String inactiveTotal) { this.inactiveTotal = inactiveTotal; }
    public void setInactiveFree(String inactiveFree) { this.inactiveFree = inactiveFree; }
    public void setInactiveUsed(String inactiveUsed) { this.inactiveUsed = inactiveUsed; }
    public void setPercentInactiveUsed(String percentInactiveUsed) { this.percentInactiveUsed = percentInactiveUsed; }

    public void setLoggingTotal(String loggingTotal) { this.loggingTotal = loggingTotal; }
    public void setLoggingFree(String loggingFree) { this.loggingFree = loggingFree; }
    public void setLoggingUsed(String loggingUsed) { this.loggingUsed = loggingUsed; }
    public void setPercentLoggingUsed(String percentLoggingUsed) { this.percentLoggingUsed = percentLoggingUsed; }

    public void setMemoryTotalUsable(String memoryTotalUsable) { this.memoryTotalUsable = memoryTotalUsable; }
    public void setMemoryAvailable(String memoryAvailable) { this.memoryAvailable = memoryAvailable; }
    public void setMemoryUsed(String memoryUsed) { this.memoryUsed = memoryUsed; }
    /**
     * Despite the lowercase m, java.beans decapitalisation turns setmemoryCached into the property
     * memoryCached, which matches getMemoryCached. The same holds for setmemoryShared and
     * getMemoryShared.
     */
    public void setmemoryCached(String memoryCached) { this.memoryCached = memoryCached; }
    public void setmemoryShared(String memoryShared) { this.memoryShared = memoryShared; }
    public void setMemoryBuffers(String memoryBuffers) { this.memoryBuffers = memoryBuffers; }

    public void setNumberUsers(String numberUsers) { this.numberUsers = numberUsers; }
    public void setLoadAverage(String loadAverage) { this.loadAverage = loadAverage; }
    public void setSystemTime(String systemTime) { this.systemTime = systemTime; }
}

package com.cisco.ccm.cmplatform.forms;

import com.cisco.ccm.admin.forms.BaseItemForm;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Read-only style form bean holding hardware and platform details as display strings.
 */
public final class HardwareForm extends BaseItemForm {

    private String platformtype = null;
    private String activeprocessors = null;
    private String processorspeed = null;
    private String cputype = null;
    private String memory = null;
    private String objectid = null;
    private String osversion = null;
    private String licensemac = null;
    /**
     * Starts as false and is changed only through setIsvirtualmachine; reset does not touch it.
     */
    private boolean isvirtualmachine = false;
    private String vmconfig = null;
    private String vmsupport = null;
    private String serialnumber = null;
    private String raiddetails = null;

    /**
     * The reset method is called by the application framework to allow
     * you to reset any properties on your form that will be reinitialized
     * on each request.
     */
    @Override
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        // Clears all the string fields. isvirtualmachine is not reset, so it keeps whatever value
        // it was last given.
        this.platformtype = null;
        this.cputype = null;
        this.memory = null;
        this.activeprocessors = null;
        this.processorspeed = null;
        this.objectid = null;
        this.osversion = null;
        this.licensemac = null;
        this.raiddetails = null;
        this.serialnumber = null;
        this.vmconfig = null;
        this.vmsupport = null;
    }

     public HardwareForm() {
        super();
    }

    /**
     * @return the platformtype
     */
    public String getPlatformtype() {
        // Values are stored exactly as given, with no parsing or unit handling; memory and
        // processorspeed are plain text.
        return (platformtype);
    }

    /**
     * @param platformtype the platformtype to set
     */
    public void setPlatformtype(String platformtype) {
        this.platformtype = platformtype;

     }

    /**
     * @return the cputype
     */
    public String getCputype() {
        return  (cputype);
    }

    public void setCputype(String cputype) {
        this.cputype = cputype;
    }

    /**
     * @return the memory
     */
    public String getMemory() {
        return (memory);
    }

    public void setMemory(String memory) {
        this.memory = memory;
    }

    public void setActiveprocessors(String activeprocessors){
        this.activeprocessors = activeprocessors;
    }

    public String getActiveprocessors() {
        return (activeprocessors);
    }

    public void setProcessorspeed(String processorspeed){
        this.processorspeed = processorspeed;
    }

    public String getProcessorspeed() {
        return (processorspeed);
    }

    //reqd
    @Override
    public String getPrimaryTable() {
        // Fixed placeholder required by the base class.
        return "test";
    }

    @Override
    public List getIgnoreList() {
        return null;
    }


    /**
     * @return the objectid
     */
    public String getObjectid() {
        return objectid;
    }

    /**
     * @param objectid the objectid to set
     */
    public void setObjectid(String objectid) {
        this.objectid = objectid;
    }

    /**
     * @return the osversion
     */
    public String getOsversion() {
        return osversion;
    }

    /**
     * @param osversion the osversion to set
     */
    public void setOsversion(String osversion) {
        this.osversion = osversion;
    }

    public void setLicensemac(String licensemac) {
        this.licensemac = licensemac;
    }

    /**
     * @return the licensemac
     */
    public String getLicensemac() {
        return licensemac;
    }

    /**
     * @return the raiddetails
     */
    public String getRaiddetails() {
        return raiddetails;
    }

    /**
     * @param raiddetails the raiddetails to set
     */
    public void setRaiddetails(String raiddetails) {
        this.raiddetails = raiddetails;
    }

    /**
     * @return the serialnumber
     */
    public String getSerialnumber() {
        return serialnumber;
    }

    /**
     * @param serialnumber the serialnumber to set
     */
    public void setSerialnumber(String serialnumber) {
        this.serialnumber = serialnumber;
    }

    /**
     * Uses the get prefix on a boolean, so the bean property is "isvirtualmachine".
     */
    public boolean getIsvirtualmachine() {
        return isvirtualmachine;
    }

    public void setIsvirtualmachine(boolean isvirtualmachine) {
        this.isvirtualmachine = isvirtualmachine;
    }

    /**
     * @param vmconfig the vmconfig to set
     */
    public void setVmconfig(String vmconfig) {
        this.vmconfig = vmconfig;
    }

    /**
     * @return the vmconfig
     */
    public String getVmconfig() {
        return this.vmconfig;
    }

    /**
     * @param vmsupport the vmsupport to set
     */
    public void setVmsupport(String vmsupport) {
        this.vmsupport = vmsupport;
    }

    /**
     * @return the vmsupport
     */
    public String getVmsupport() {
        return vmsupport;
    }
}

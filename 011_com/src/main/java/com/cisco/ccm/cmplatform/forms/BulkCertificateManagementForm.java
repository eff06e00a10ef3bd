package com.cisco.ccm.cmplatform.forms;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.vos.platform.api.element.Pkcs12File;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Struts form bean for bulk certificate export and import over SFTP. The flag fields hold the
 * strings "true" or "false", not booleans, so views compare them as text.
 */
public final class BulkCertificateManagementForm extends BaseItemForm {

    private String ipaddress = null;
    private String port = null;
    private String userid = null;
    private String password = null;
    private String directory = null;
    /**
     * Defaults to "false" so a fresh bean reports SFTP as not configured until an action sets it.
     */
    private String sftpconfigured = "false";
    private String canconsolidate = "false";
    private String canimport = "false";

    private String unit = null;
    private ArrayList unitlist = null;
    private String certaction = null;

    private Collection<Pkcs12File> bulkfilelist = null;


    /**
     * The reset method is called by the application framework to allow
     * you to reset any properties on your form that will be reinitialized
     * on each request.
     */
    @Override
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        // Every field goes back to its declared default, so a reused bean carries no connection
        // details or file list from the previous request.
        this.ipaddress = null;
        this.port = null;
        this.userid = null;
        this.password = null;
        this.directory = null;
        // The three flags return to "false", not null, matching their declarations so the page
        // never sees a null flag.
        this.sftpconfigured = "false";
        this.unit = null;
        this.unitlist = null;
        this.certaction = null;
        this.canconsolidate = "false";
        this.canimport = "false";
        this.bulkfilelist = null;

    }

    public BulkCertificateManagementForm() {
        super();
    }

    /**
     *
     * @param ipaddress a String
     */
    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }


    /**
     *
     * @return a String
     */
    public String getIpaddress() {
        return ipaddress;
    }

    /**
     *
     * @param port a String
     */
    public void setPort(String port) {
        this.port = port;
    }

    /**
     *
     * @return a String
     */
    public String getPort() {
        return port;
    }



    /**
     *
     * @param userid a String
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }


    /**
     *
     * @return a String
     */
    public String getUserid() {
        return this.userid;
    }

    /**
     *
     * @param password a String
     */
    public void setPassword(String password) {
        this.password = password;
    }


    /**
     *
     * @return a String
     */
    public String getPassword() {
        return this.password;
    }


    /**
     *
     * @param directory a String
     */
    public void setDirectory(String directory) {
        this.directory = directory;
    }

    /**
     *
     * @return a String
     */
    public String getDirectory() {
        return directory;
    }

    /**
     *
     * @param sftpconfigured a String
     */
    public void setSftpconfigured(String sftpconfigured) {
        this.sftpconfigured = sftpconfigured;
    }

    /**
     *
     * @return a String
     */
    public String getSftpconfigured() {
        return sftpconfigured;
    }


    /**
     *
     * @param canconsolidate a String
     */
    public void setCanconsolidate(String canconsolidate) {
        this.canconsolidate = canconsolidate;
    }

    /**
     *
     * @return a String
     */
    public String getCanconsolidate() {
        return canconsolidate;
    }

    /**
     *
     * @param canimport a String
     */
    public void setCanimport(String canimport) {
        this.canimport = canimport;
    }

    /**
     *
     * @return a String
     */
    public String getCanimport() {
        return canimport;
    }


    /**
     *
     * @param unit a String
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }
    /**
     *
     * @return a String
     */
    public String getUnit() {
        return(unit);
    }

    /**
     *
     * @param unitlist an ArrayList
     */
    public void setUnitlist(ArrayList unitlist) {
        this.unitlist = unitlist;
    }

    /**
     *
     * @return an ArrayList
     */
    public ArrayList getUnitlist() {
        return unitlist;
    }

    /**
     * May return null after reset until an action fills it; callers must check for null before
     * iterating.
     */
    public Collection<Pkcs12File> getBulkfilelist() {
        return bulkfilelist;
    }

    public void setBulkfilelist(Collection<Pkcs12File> bulkfilelist) {
        this.bulkfilelist = bulkfilelist;
    }

    /**
     *
     * @param certaction a String
     */
    public void setCertaction(String certaction) {
        this.certaction = certaction;
    }
    /**
     *
     * @return a String
     */
    public String getCertaction() {
        return(certaction);
    }

    @Override
    public String getPrimaryTable() {
        // Returns a fixed name because the base class requires one; this form is not tied to a
        // table.
        return "notused";
    }

    @Override
    public List getIgnoreList() {
        // Null means nothing is ignored; callers of the base class must allow for null.
        return null;
    }

}

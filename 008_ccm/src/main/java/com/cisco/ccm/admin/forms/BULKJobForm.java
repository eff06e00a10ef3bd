/*
 * Struts form bean for the page that shows one bulk job. It wraps a BulkJob together with display
 * strings: next status, job detail, time with zone, file and template names, and a query. reset
 * puts in a fresh BulkJob and blanks most strings to "". It leaves phonetemplatename,
 * usertemplatename and jobresultsflag untouched. compareStatusEqual and compareStatusNotEqual let
 * the page test the job's numeric status code against a string value.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.formhandlers.BulkJob;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/*Form bean for the bulk job page
*/

public final class BULKJobForm extends BaseItemForm {

    public BULKJobForm() {
        super();
    }

    private BulkJob myjob = null;

    private String nextStatus;

    private String jobdetail;

    private String currentTimeWithTZ;

    private String filename;

    private String filepkid;

    private String templatename;

    private String displayquery;

    private String phonetemplatename;

    private String usertemplatename;
    
    private String emcctemplatename;

    /**
     * reset never touches this flag, so it stays false until setJobresultsflag changes it.
     */
    private boolean jobresultsflag = false;

    private String name;

    /**
     * Reset bean properties to their default state, as needed.
     *
     * @param mapping The mapping used to select this instance
     * @param request The servlet request we are processing
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        // myjob is therefore non-null after every reset unless setMyjob(null) is called later.
        myjob = new BulkJob();
        this.nextStatus = "";
        this.jobdetail = "";
        this.currentTimeWithTZ = "";
        this.filename = "";
        this.filepkid = "";
        this.displayquery = "";
        this.templatename = "";
        this.name = "";
        this.emcctemplatename = "";
    }

    public String getPrimaryTable() { return "batjob"; }

    public List getIgnoreList() { return null; }

    public String getProcedure() { return null; }

    public String getJobdetail() { return this.jobdetail; }

    public BulkJob getMyjob() { return this.myjob; }

    public String getNextStatus() { return this.nextStatus; }

    public String getCurrentTimeWithTZ() { return this.currentTimeWithTZ; }

    public void setJobdetail(String value) { this.jobdetail = value;}

    public void setMyjob (BulkJob value) { this.myjob = value;}

    public void setNextStatus(String value) { this.nextStatus = value; }

    public void setCurrentTimeWithTZ(String value) { this.currentTimeWithTZ = value; }

    /**
     * Turns the status into its decimal string and compares it with the trimmed argument, ignoring
     * case. For status 3 and value " 3 ", "3" equals "3", so this returns FALSE. When myjob is
     * null, both this method and compareStatusEqual return FALSE, so they are not opposites in
     * that case. When myjob is non-null, a null value throws NullPointerException at trim.
     */
    public Boolean compareStatusNotEqual(String value) {
        Boolean retValue = Boolean.FALSE;
        if (this.myjob != null) {
            long status = myjob.getTkbatjobstatus();
            if (!String.valueOf(status).equalsIgnoreCase(value.trim())) {
                retValue = Boolean.TRUE;
            }
        }
        return retValue;
    }
    /**
     * Uses the same string comparison as compareStatusNotEqual, but returns TRUE only when the
     * strings match. For status 3 and value "4", this returns FALSE.
     */
    public Boolean compareStatusEqual(String value) {
        Boolean retValue = Boolean.FALSE;
        if (this.myjob != null) {
            long status = myjob.getTkbatjobstatus();
            if(String.valueOf(status).equalsIgnoreCase(value.trim())) {
                retValue = Boolean.TRUE;
            }
        }
        return retValue;
    }

    public String getDisplayquery() { return displayquery; }

    public void setDisplayquery(String displayquery) { this.displayquery = displayquery; }

    public String getFilename() { return filename; }

    public void setFilename(String filename) { this.filename = filename;}

    public String getFilepkid() { return filepkid; }

    public void setFilepkid(String filepkid) { this.filepkid = filepkid; }

    public String getTemplatename() { return templatename; }

    public void setTemplatename(String templatename) { this.templatename = templatename; }

    public String getPhonetemplatename(){ return phonetemplatename; }

    public void setPhonetemplatename(String value){ this.phonetemplatename = value; }

    public String getUsertemplatename(){ return usertemplatename; }

    public void setUsertemplatename(String value){ this.usertemplatename = value; }

    public boolean getJobresultsflag(){ return this.jobresultsflag; }

    public void setJobresultsflag(boolean flag) { this.jobresultsflag = flag;}

    public String getName(){ return this.name;}
    
    public void setName(String value){ this.name = value; }

    public String getEmcctemplatename() {
        return emcctemplatename;
    }

    public void setEmcctemplatename(String emcctemplatename) {
        this.emcctemplatename = emcctemplatename;
    }
}

/*
 * Struts form bean for viewing one bulk job. It holds a BulkJob plus display strings such as the
 * job detail, current time, file name and key, template name and displayed query. It also keeps a
 * flag telling whether the job has results. reset puts a new BulkJob in place and sets most of the
 * strings to empty, so pages see "" rather than null for those. compareStatusEqual and
 * compareStatusNotEqual let a page test the held job's status code against a string.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.formhandlers.BulkJob;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 *
 * struts ActionForm for a bulk job
 */
public  final class BULKJobForm extends BaseItemForm {
    private BulkJob myjob;
    private String nextStatus;
    private String jobdetail;
    private String currentTimeWithTZ;
    private String filename;
    private String filepkid;
    private String templatename;
    private String displayquery;
    private String phonetemplatename;
    private String usertemplatename;

    /**
     * A boolean field to identify whether the job has results.
     */
    private boolean jobresultsflag = false;
    
    private String name;

    public void reset(ActionMapping mapping,HttpServletRequest request){
        myjob = new BulkJob();
        nextStatus = "";
        jobdetail = "";
        currentTimeWithTZ = "";
        filename = "";
        filepkid ="";
        displayquery = "";
        templatename = "";
        name = "";
        
    }

    public String getPrimaryTable(){
            return "batjob";
    }

    public List getIgnoreList(){
            return null;
    }

    /**
     * Returns null, as getIgnoreList does, so callers must accept a null procedure.
     */
    public String getProcedure(){
           return null;
    }

    public String getJobdetail() {
        return jobdetail;
    }

    public BulkJob getMyjob() {
        return myjob;
    }

    public String getNextStatus() {
        return nextStatus;
    }
    public String getCurrentTimeWithTZ() {
        return currentTimeWithTZ;
    }

    public void setJobdetail(String value) {
        jobdetail = value;
    }

    public void setMyjob(BulkJob job) {
        myjob = job;
    }

    public void setNextStatus(String value) {
        nextStatus = value;
    }
    public void setCurrentTimeWithTZ(String value) {
        currentTimeWithTZ = value;
    }

    /**
     * Compares the job's numeric status, written as a decimal string, with the trimmed argument.
     * With status 3 and value " 3 " they match, so this returns FALSE. With no job held it also
     * returns FALSE, so in that case it is not the opposite of compareStatusEqual. When a job is
     * held, a null value throws NullPointerException on trim.
     */
    public Boolean compareStatusNotEqual(String value)
    {
        Boolean retValue = Boolean.FALSE;

        if (myjob != null)
        {
           long status = myjob.getTkbatjobstatus();
           
           if (String.valueOf(status).equalsIgnoreCase(value.trim())== false) {
               retValue = Boolean.TRUE;
           }
        }
        return retValue;
    }

    /**
     * Returns TRUE only when a job is held and its status as a decimal string equals the trimmed
     * argument. The compare is on text, so "03" does not match status 3.
     */
    public Boolean compareStatusEqual(String value)
    {
        Boolean retValue = Boolean.FALSE;

        if (myjob != null)
        {
           long status = myjob.getTkbatjobstatus();
           if (String.valueOf(status).equalsIgnoreCase(value.trim()) == true)
               retValue = Boolean.TRUE;
        }

        return retValue;
    }

    public String getDisplayquery() {
        return displayquery;
    }
    public void setDisplayquery(String _input) {
        displayquery = _input;
    }
    public String getFilename() {
        return filename;
    }
    public void setFilename(String filename) {
        this.filename = filename;
    }
    public String getFilepkid() {
        return filepkid;
    }
    public void setFilepkid(String filepkid) {
        this.filepkid = filepkid;
    }
    public String getTemplatename() {
        return templatename;
    }
    public void setTemplatename(String _input) {
        templatename = _input;
    }

    public String getPhonetemplatename() {
        return phonetemplatename;
    }

    public void setPhonetemplatename(String phonetemplatename) {
        this.phonetemplatename = phonetemplatename;
    }

    public String getUsertemplatename() {
        return usertemplatename;
    }

    public void setUsertemplatename(String usertemplatename) {
        this.usertemplatename = usertemplatename;
    }

    /**
     * @return the job results flag
     */
    public boolean getJobresultsflag() {
        return jobresultsflag;
    }


    public void setJobresultsflag(boolean flag) {
        this.jobresultsflag = flag;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

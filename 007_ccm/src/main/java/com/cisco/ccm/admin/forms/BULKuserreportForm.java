/*
 * Holds the input of a bulk user report dialog as a Struts form bean. Its properties cover the
 * report file name and format, the available and selected user field strings, a selected-field
 * list, scheduling and job columns, and SQL texts. Most members are plain bean accessors that the
 * framework fills from request parameters and reads back when the page is rendered. reset restores
 * only the report, job, submit and name fields before population, so the other properties keep
 * whatever they last held. setName builds a display name from the description, so setDescription
 * must run before it for the name to carry that text.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.formhandlers.BulkJob;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Form for the BULKuserreport dialog box. This form extends BaseItemForm.
 */
public final class BULKuserreportForm extends BaseItemForm
{
    /**
     * Starts as an empty string, but reset sets it to null, so callers see "" only on an instance
     * that has not yet been reset.
     */
    private String reportfilename = "";
    private String reportfileformat = null;
    private boolean runimmediately;
    /**
     * Kept as the text "false" rather than as a boolean; reset puts it back to "false" each time.
     */
    private String isSubmit = "false";

    /**
     * Replaced with a fresh BulkJob on every reset, so a job object never carries over from one
     * population to the next.
     */
    private BulkJob myjob;

    /**
     * reset does not touch the scheduling and job columns from here on, so each keeps its value
     * until its setter is called again.
     */
    private long sequence;
    private long tkbatfunction;
    private String scheduleddatetime;
    private String submitdatetime;
    private long tkbatrecurrence;
    private String recurrencejobend;
    private String fkdevice;
    private String fkmgcp;
    private String fknumplan;
    private String fkenduser;
    private String enduser;
    private String description;
    private long tkbatjobStatus;
    private String hiddenkey;

    /**
     * These SQL texts are null until set and survive reset.
     */
    private String strwhere;

    private String sqlstring;

    private String sqlfindlist;

    /**
     * The available and selected field lists are single strings here; both are null until set and
     * are not cleared by reset.
     */
    private String availUserReportFields = null;
    private String selUserReportFields = null;
    /**
     * Starts as an empty list and is not touched by reset; the setter swaps in the caller's list
     * object and does not copy its entries.
     */
    private java.util.List selectedUserReportFieldsList = new java.util.ArrayList();
    private String userFieldList;
    private String name;

    /**
     * Reset all properties to their default values.
     *
     * @param mapping The mapping used to select this instance
     * @param request The servlet request we are processing
     */
    public void reset(ActionMapping mapping, HttpServletRequest request)
    {
        // Only these six fields are restored; the scheduling, key, SQL and field-list properties
        // keep their prior values.
        reportfilename = null;
        reportfileformat = null;
        myjob = new BulkJob();
        runimmediately = false;
        isSubmit = "false";
        name = null;
    }

    /**
     * Getter for string containing selected User fields.
     */
    public String getSelUserReportFields()
    {
        return this.selUserReportFields;
    }

    /**
     * Setter for string of selected User fields
     */
    public void setSelUserReportFields(String _input)
    {
        this.selUserReportFields = _input;
    }


    /**
     * Setter for string of available User fields
     */
    public void setAvailUserReportFields(String _input)
    {
        this.availUserReportFields = _input;
    }

    /**
     * Getter for string containing available User fields.
     */
    public String getAvailUserReportFields()
    {
        return availUserReportFields;
    }

    public List getSelectedUserReportFieldsList()
    {
        return selectedUserReportFieldsList;
    }

    /**
     * Stores the given reference as it is, so later changes made through either holder show in
     * both, and null is accepted.
     */
    public void setSelectedUserReportFieldsList(List list)
    {
        selectedUserReportFieldsList = list;
    }

    /**
     * Getter for selected User field list.
     */
    public String getUserFieldList()
    {
        return userFieldList;
    }

    /**
     * Setter for selected User field list.
     */
    public void setUserFieldList(String _input)
    {
        this.userFieldList = _input;
    }


    /**
     * Getter for reporting file name .
     */
    public String getReportfilename()
    {
        return reportfilename;
    }

    /**
     * Setter for reporting file name .
     */
    public void setReportfilename(String _input)
    {
        this.reportfilename = _input;
    }

    /**
     * Getter for reporting file  format.
     */
    public String getReportfileformat()
    {
        return reportfileformat;
    }

    /**
     * Setter for reporting file format.
     */
    public void setReportfileformat(String _input)
    {
        this.reportfileformat = _input;
    }

    /*
     *  DataHandler properties
     */


    public String getPrimaryTable()
    {
        // Returns a fixed table name listed under the DataHandler properties; the value is the
        // same for every instance.
        return "batjob";
    }

    public java.util.List getIgnoreList()
    {
        // Returns null rather than an empty list, so a caller must check for null before
        // iterating.
        return null;
    }

    /**
     * Uses the get prefix for a boolean, which bean introspection also accepts, so the property is
     * still named runimmediately.
     */
    public boolean getRunimmediately()
    {
        return runimmediately;
    }

    public void setRunimmediately(boolean _input)
    {
        this.runimmediately = _input;
    }

    public String getHiddenkey()
    {
        return this.hiddenkey;
    }

    public void setHiddenkey(String _input)
    {
        this.hiddenkey = _input;
    }

    public long getSequence()
    {
        return sequence;
    }

    public void setSequence(long _input)
    {
        this.sequence = _input;
    }

    public long getTkbatfunction()
    {
        return tkbatfunction;
    }

    public void setTkbatfunction(long _input)
    {
        this.tkbatfunction = _input;
    }

    public String getScheduleddatetime()
    {
        return scheduleddatetime;
    }

    public void setScheduleddatetime(String _input)
    {
        this.scheduleddatetime = _input;
    }

    public String getSubmitdatetime()
    {
        return submitdatetime;
    }

    public void setSubmitdatetime(String _input)
    {
        this.submitdatetime = _input;
    }

    public long getTkbatrecurrence()
    {
        return tkbatrecurrence;
    }

    public void setTkbatrecurrence(long _input)
    {
        this.tkbatrecurrence = _input;
    }

    public String getRecurrencejobend()
    {
        return recurrencejobend;
    }

    public void setRecurrencejobend(String _input)
    {
        this.recurrencejobend = _input;
    }

    public String getFkdevice()
    {
        return fkdevice;
    }

    public void setFkdevice(String _input)
    {
        this.fkdevice = _input;
    }

    public String getFkmgcp()
    {
        return fkmgcp;
    }

    public void setFkmgcp(String _input)
    {
        this.fkmgcp = _input;
    }

    public String getFknumplan()
    {
        return fknumplan;
    }

    public void setFknumplan(String _input)
    {
        this.fknumplan = _input;
    }

    public String getFkenduser()
    {
        return fkenduser;
    }

    public void setFkenduser(String _input)
    {
        this.fkenduser = _input;
    }

    public String getEnduser()
    {
        return enduser;
    }

    public void setEnduser(String _input)
    {
        this.enduser = _input;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String _input)
    {
        this.description = _input;
    }

    public long getTkbatjobStatus()
    {
        return tkbatjobStatus;
    }

    public void setTkbatjobStatus(long _input)
    {
        this.tkbatjobStatus = _input;
    }


    public String getIsSubmit()
    {
        return isSubmit;
    }

    public void setIsSubmit(String _input)
    {
        this.isSubmit = _input;
    }

    public String getStrwhere()
    {
        return strwhere;
    }

    public void setStrwhere(String _input)
    {
        this.strwhere = _input;
    }

    public String getSqlfindlist()
    {
        return sqlfindlist;
    }

    public void setSqlfindlist(String _input)
    {
        this.sqlfindlist = _input;
    }

    public String getSqlstring()
    {
        return sqlstring;
    }

    public void setSqlstring(String _input)
    {
        this.sqlstring = _input;
    }

    public BulkJob getMyjob()
    {
        return myjob;
    }

    public void setMyjob(BulkJob job)
    {
        myjob = job;
    }

    /**
     * The parameter is only appended, and the name starts from the current description. For
     * example, description "Nightly" and jobId "42" give "Nightly, Job id : 42"; with a null
     * description, string concatenation gives "null, Job id : 42".
     */
    public void setName(String jobId)
    {
        name = description;
        name += ", Job id : " + jobId;
    }

    public String getName()
    {
        // Stays null after reset until setName is called again.
        return name;
    }

}

/*
 * Collects the input of a bulk user reset dialog as a Struts form bean. Its properties cover a new
 * password and PIN with their confirmations, credential flags and a policy key, minimum credential
 * lengths, scheduling and job columns, and SQL texts. The framework fills the properties from
 * request parameters and reads them back for display. reset clears the job, submit, credential and
 * name fields before each population, while the scheduling, key, SQL and minimum-length properties
 * keep their previous values. setName derives the display name from the description, so the
 * description must be set first.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.formhandlers.BulkJob;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Form for the BULKuserreset dialog box. This form extends BaseItemForm.
 */
public final class BULKuserresetForm extends BaseItemForm
{
    /**
     * Empty string until the first reset, which sets it to null.
     */
    private java.lang.String reportfilename = "";
    private java.lang.String reportfileformat = null;
    private boolean runimmediately;
    private String isSubmit = "false";

    /**
     * Replaced by a new BulkJob on every reset.
     */
    private com.cisco.ccm.admin.formhandlers.BulkJob myjob;
    /**
     * The four credential strings start null and are cleared to null by every reset, so values
     * from an earlier request do not reach the next one.
     */
    private java.lang.String password = null;
    private java.lang.String confirmpassword = null;

    private java.lang.String pin = null;
    private java.lang.String confirmpin = null;

    /**
     * None of the scheduling and job columns from here on are touched by reset.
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
     * Both SQL texts start null and keep their values across reset.
     */
    private String sqlstring;

    private String sqlfindlist;

    /**
     * Held as the text "false" or another string rather than as a boolean; reset restores "false".
     */
    private String lockedbyadmin = "false";
    /**
     * These three start null, but reset sets them to "false", so their value before the first
     * reset differs from their value after it.
     */
    private String cantchange = null;
    private String credmustchange = null;
    private String doesntexpire = null;
    /**
     * Starts null and is cleared to null by each reset.
     */
    private String fkcredentialpolicy = null;
    /**
     * Text flag that defaults to "false" and is put back to "false" by reset.
     */
    private String resethackcount = "false";
    /**
     * Both minimum lengths start at zero and are not touched by reset, so a value once set remains
     * until it is set again.
     */
    private int mincredlenpwd = 0;
    private int mincredlenpin = 0;
    private String name;


    /**
     * Reset all properties to their default values.
     *
     * @param mapping The mapping used to select this instance
     * @param request The servlet request we are processing
     */
    public void reset(ActionMapping mapping, HttpServletRequest request)
    {
        reportfilename = null;
        reportfileformat = null;
        myjob = new BulkJob();
        runimmediately = false;
        isSubmit = "false";
        password = null;
        confirmpassword = null;
        pin = null;
        confirmpin = null;
        lockedbyadmin = "false";
        // Set to "false" here rather than back to the null initial value.
        cantchange = "false";
        credmustchange = "false";
        doesntexpire = "false";
        fkcredentialpolicy = null;
        resethackcount = "false";
        name = null;
    }


    public java.lang.String getSqlfindlist()
    {
        return sqlfindlist;
    }

    public void setSqlfindlist(java.lang.String sqlfindlist)
    {
        this.sqlfindlist = sqlfindlist;
    }

    public java.lang.String getPassword()
    {
        return password;
    }

    public void setPassword(java.lang.String _input)
    {
        this.password = _input;
    }

    public java.lang.String getConfirmpassword()
    {
        return confirmpassword;
    }

    public void setConfirmpassword(java.lang.String _input)
    {
        this.confirmpassword = _input;
    }

    public java.lang.String getPin()
    {
        return pin;
    }

    public void setPin(java.lang.String _input)
    {
        this.pin = _input;
    }

    public java.lang.String getConfirmpin()
    {
        return confirmpin;
    }

    public void setConfirmpin(java.lang.String _input)
    {
        this.confirmpin = _input;
    }

    /*
     *  DataHandler properties
     */

    public String getPrimaryTable()
    {
        return "batjob";
    }

    public java.util.List getIgnoreList()
    {
        // Returns null rather than an empty list, so callers must check before iterating.
        return null;
    }

    /**
     * The boolean uses the get prefix, which bean introspection accepts, and reset puts it back to
     * false.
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

    public com.cisco.ccm.admin.formhandlers.BulkJob getMyjob()
    {
        return myjob;
    }

    /**
     * Stores the given reference unchanged; null is accepted.
     */
    public void setMyjob(com.cisco.ccm.admin.formhandlers.BulkJob job)
    {
        myjob = job;
    }

    public java.lang.String getCantchange()
    {
        return cantchange;
    }

    public void setCantchange(java.lang.String cantchange)
    {
        this.cantchange = cantchange;
    }

    public java.lang.String getCredmustchange()
    {
        return credmustchange;
    }

    public void setCredmustchange(java.lang.String credmustchange)
    {
        this.credmustchange = credmustchange;
    }

    public java.lang.String getDoesntexpire()
    {
        return doesntexpire;
    }

    public void setDoesntexpire(java.lang.String doesntexpire)
    {
        this.doesntexpire = doesntexpire;
    }

    public java.lang.String getFkcredentialpolicy()
    {
        return fkcredentialpolicy;
    }

    public void setFkcredentialpolicy(java.lang.String fkcredentialpolicy)
    {
        this.fkcredentialpolicy = fkcredentialpolicy;
    }

    public java.lang.String getLockedbyadmin()
    {
        return lockedbyadmin;
    }

    public void setLockedbyadmin(java.lang.String lockedbyadmin)
    {
        this.lockedbyadmin = lockedbyadmin;
    }

    public java.lang.String getResethackcount()
    {
        return resethackcount;
    }

    public void setResethackcount(java.lang.String resethackcount)
    {
        this.resethackcount = resethackcount;
    }

    public java.lang.String getSqlstring()
    {
        return sqlstring;
    }

    public void setSqlstring(java.lang.String sqlstring)
    {
        this.sqlstring = sqlstring;
    }

    /**
     * Declared final like its setter, but the class itself is final, so this adds no further
     * restriction.
     */
    public final int getMincredlenpwd()
    {
        return this.mincredlenpwd;
    }

    public final void setMincredlenpwd(int mincredlenpwd)
    {
        this.mincredlenpwd = mincredlenpwd;
    }

    public final int getMincredlenpin()
    {
        return this.mincredlenpin;
    }

    public final void setMincredlenpin(int mincredlenpin)
    {
        this.mincredlenpin = mincredlenpin;
    }

    /**
     * Works as in the report form: the parameter is only appended after the current description.
     * For example, description "Reset" and jobId "7" give "Reset, Job id : 7", and a null
     * description gives "null, Job id : 7".
     */
    public void setName(String jobId)
    {
        name = description;
        name += ", Job id : " + jobId;
    }

    public String getName()
    {
        // Null after reset until setName runs again.
        return name;
    }

}

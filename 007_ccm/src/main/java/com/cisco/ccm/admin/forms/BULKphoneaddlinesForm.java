/*
 * Form bean for a bulk job that adds lines to phones, recorded in the batjob table. It holds the
 * input file name, a phone template, override and run-immediately flags, scheduling values
 * (sequence, function, schedule and submit times, recurrence, status), foreign-key strings, an end
 * user, a description, a hidden key and a BulkJob. Struts calls reset before filling the form from
 * a request, and the setters then store the submitted values as they are. setName combines the
 * current description with a job id, so setDescription must run before it.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.formhandlers.BulkJob;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class BULKphoneaddlinesForm extends BaseItemForm
{
    private String filename = null;
    private String phonetemplate = null;
    private boolean runimmediately;
    /**
     * reset sets both boolean options back to false. If a later request omits either parameter,
     * its setter is not called and the flag stays false.
     */
    private boolean override;
    private BulkJob myjob;
    /**
     * These scheduling values are stored without checks. The longs default to 0 and the Strings to
     * null until set.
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
    private String name;

    public BULKphoneaddlinesForm()
    {
        super();
    }

    public void reset(ActionMapping mapping, HttpServletRequest request)
    {
        // Only filename, phonetemplate, the two flags, myjob and name are cleared. description,
        // hiddenkey, enduser, the foreign keys and the scheduling values carry over from the
        // previous use.
        filename = null;
        phonetemplate = null;
        override = false;
        runimmediately = false;
        // A new BulkJob is created on every reset, so a job attached through setMyjob on an
        // earlier request is dropped.
        myjob = new BulkJob();
        name  =null;
    }

    public String getFilename()
    {
        return filename;
    }

    public void setFilename(String filename)
    {
        this.filename = filename;
    }

    public String getPhonetemplate()
    {
        return phonetemplate;
    }

    public void setPhonetemplate(String phonetemplate)
    {
        this.phonetemplate = phonetemplate;
    }

    public boolean getOverride()
    {
        return override;
    }

    public void setOverride(boolean override)
    {
        this.override = override;
    }

    public boolean getRunimmediately()
    {
        return runimmediately;
    }

    public void setRunimmediately(boolean runimmediately)
    {
        this.runimmediately = runimmediately;
    }

    public long getSequence()
    {
        return sequence;
    }

    public void setSequence(long sequence)
    {
        this.sequence = sequence;
    }

    public long getTkbatfunction()
    {
        return tkbatfunction;
    }

    public void setTkbatfunction(long TKBATFUNCTION)
    {
        this.tkbatfunction = TKBATFUNCTION;
    }

    public String getScheduleddatetime()
    {
        return scheduleddatetime;
    }

    public void setScheduleddatetime(String SCHEDULEDDATETIME)
    {
        this.scheduleddatetime = SCHEDULEDDATETIME;
    }

    public String getSubmitdatetime()
    {
        return submitdatetime;
    }

    public void setSubmitdatetime(String SUBMITDATETIME)
    {
        this.submitdatetime = SUBMITDATETIME;
    }

    public long getTkbatrecurrence()
    {
        return tkbatrecurrence;
    }

    public void setTkbatrecurrence(long TKBATRECURRENCE)
    {
        this.tkbatrecurrence = TKBATRECURRENCE;
    }

    public String getRecurrencejobend()
    {
        return recurrencejobend;
    }

    public void setRecurrencejobend(String RECURRENCEJOBEND)
    {
        this.recurrencejobend = RECURRENCEJOBEND;
    }

    public String getFkdevice()
    {
        return fkdevice;
    }

    public void setFkdevice(String FKDEVICE)
    {
        this.fkdevice = FKDEVICE;
    }

    public String getFkmgcp()
    {
        return fkmgcp;
    }

    public void setFkmgcp(String FKMGCP)
    {
        this.fkmgcp = FKMGCP;
    }

    public String getFknumplan()
    {
        return fknumplan;
    }

    public void setFknumplan(String FKNUMPLAN)
    {
        this.fknumplan = FKNUMPLAN;
    }

    public String getFkenduser()
    {
        return fkenduser;
    }

    public void setFkenduser(String FKENDUSER)
    {
        this.fkenduser = FKENDUSER;
    }

    public String getEnduser()
    {
        return enduser;
    }

    public void setEnduser(String enduser)
    {
        this.enduser = enduser;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getHiddenkey()
    {
        return hiddenkey;
    }

    public void setHiddenkey(String hiddenkey)
    {
        this.hiddenkey = hiddenkey;
    }

    public long getTkbatjobStatus()
    {
        return tkbatjobStatus;
    }

    public void setTkbatjobStatus(long TKBATJOBSTATUS)
    {
        this.tkbatjobStatus = TKBATJOBSTATUS;
    }

    public String getPrimaryTable()
    {
        return "batjob";
    }

    /**
     * Returns null on every call rather than an empty list.
     */
    public List getIgnoreList()
    {
        return null;
    }

    public BulkJob getMyjob()
    {
        return myjob;
    }

    public void setMyjob(BulkJob myjob)
    {
        this.myjob = myjob;
    }

	/**
	 * The argument is a job id that is appended to the description. Description "Add lines" with
	 * jobID "42" gives "Add lines, Job id : 42"; with no description set, Java's concatenation
	 * produces "null, Job id : 42".
	 */
	public void setName(String jobID) {
		this.name = this.description;
		this.name+=", Job id : "+jobID;		
	}

	public String getName() {
		return this.name;
	}
}

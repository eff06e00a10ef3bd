/*
 * Form bean for a bulk delete flow that extends BulkGenericDeleteQueryFindListForm. It adds
 * job-scheduling values (sequence, function, schedule and submit times, recurrence, status),
 * foreign-key strings, a description, a submit flag and two query strings. When Struts calls
 * reset, the parent resets its own state first, then this class attaches a fresh BulkJob, so each
 * use starts with a new job object while the other fields declared here keep what they held. The
 * name reported to callers is not stored independently; it is taken from description on every
 * read.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.formhandlers.BulkJob;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public class BULKmaassistdeleteFindListForm extends BulkGenericDeleteQueryFindListForm
{
    private boolean runimmediately;
    private BulkJob myjob;
    /**
     * The scheduling values below are plain holders with no validation. The long fields stay 0
     * until a setter runs, and the String fields stay null.
     */
    private long sequence;
    private long tkbatfunction;
    private String scheduleddatetime;
    private String submitdatetime;
    private long tkbatrecurrence;
    private long tkbatjobStatus;
    private String recurrencejobend;
    private String fkdevice;
    private String fkmgcp;
    private String fknumplan;
    private String fkenduser;
    private String description;
    /**
     * Kept as a String rather than a boolean and starts as "false". reset does not restore it, so
     * a value set on an earlier request stays.
     */
    private String issubmit = "false";
    private String sqlstring;
    private String sqlfindlist;
    private String name =null;
    
    public BULKmaassistdeleteFindListForm()
    {
        super();
    }

    public void reset(ActionMapping mapping, HttpServletRequest request)
    {
        // The parent's reset runs before the new BulkJob is created, and any job passed to
        // setMyjob before the reset is discarded.
        super.reset(mapping, request);
        myjob = new BulkJob();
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

    public long getTkbatjobStatus()
    {
        return tkbatjobStatus;
    }

    public void setTkbatjobStatus(long TKBATJOBSTATUS)
    {
        this.tkbatjobStatus = TKBATJOBSTATUS;
    }

    public boolean getRunimmediately()
    {
        return runimmediately;
    }

    public void setRunimmediately(boolean runimmediately)
    {
        this.runimmediately = runimmediately;
    }

    public String getIssubmit()
    {
        return issubmit;
    }

    public void setIssubmit(String issubmit)
    {
        this.issubmit = issubmit;
    }

    public String getSqlstring()
    {
        return sqlstring;
    }

    public void setSqlstring(String sqlstring)
    {
        this.sqlstring = sqlstring;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }


    public BulkJob getMyjob()
    {
        return myjob;
    }

    public void setMyjob(BulkJob myjob)
    {
        this.myjob = myjob;
    }

    public String getSqlfindlist()
    {
        return sqlfindlist;
    }

    public void setSqlfindlist(String sqlfindlist)
    {
        this.sqlfindlist = sqlfindlist;
    }

	/**
	 * Overwrites name with description each time it is read, so the stored name always ends up
	 * equal to the description. With description "Remove assistants" the result is "Remove
	 * assistants"; with no description it returns null. No job id is appended here.
	 */
	@Override
	public String getName() {
		this.name = this.description;
		return this.name;
	}
}

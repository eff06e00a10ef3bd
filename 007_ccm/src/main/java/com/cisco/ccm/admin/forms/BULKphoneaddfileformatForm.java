/*
 * Form bean for a bulk phone job stored in the batjob table. It holds the chosen CSV file and file
 * format, job-scheduling values (sequence, function, schedule and submit times, recurrence,
 * status), foreign-key strings, an end user, a description, a hidden key and a BulkJob. Struts
 * calls reset between requests: it clears the two file selections and the name and gives the form
 * a new BulkJob, while every other field keeps its value. setName builds the displayed name from
 * the description and a job id, so the description has to be set first.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.formhandlers.BulkJob;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class BULKphoneaddfileformatForm extends BaseItemForm
{
    private String selectthecsvfile = null;
    /**
     * The property name follows the spelling of its getter and setter. Renaming the field together
     * with them changes the bean property name that request parameters bind to.
     */
    private String selecfileformat = null;
    private BulkJob myjob;
    /**
     * The long scheduling fields start at 0 and the String ones at null. Nothing here validates or
     * converts them.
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

    public BULKphoneaddfileformatForm()
    {
        super();
    }

    public void reset(ActionMapping mapping, HttpServletRequest request)
    {
        selectthecsvfile = null;
        selecfileformat = null;
        // A fresh BulkJob replaces any job object left from an earlier request, so getMyjob
        // returns a non-null job right after reset.
        myjob = new BulkJob();
        name =null;
    }

    public String getSelectthecsvfile()
    {
        return selectthecsvfile;
    }

    public void setSelectthecsvfile(String selectthecsvfile)
    {
        this.selectthecsvfile = selectthecsvfile;
    }

    public String getSelecfileformat()
    {
        return selecfileformat;
    }

    public void setSelecfileformat(String selecfileformat)
    {
        this.selecfileformat = selecfileformat;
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

    /**
     * A fixed table name: every instance reports batjob.
     */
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
	 * The parameter is the job id. Description "Phones" and jobID "3" give "Phones, Job id : 3",
	 * and a null description yields "null, Job id : 3".
	 */
	public void setName(String jobID) {
		this.name = this.description;
		this.name+=", Job id : "+jobID;		
	}
	public String getName() {
		return this.name;
	}       
}

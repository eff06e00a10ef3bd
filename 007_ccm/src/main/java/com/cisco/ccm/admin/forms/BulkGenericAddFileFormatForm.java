/*
 * Struts form bean for a bulk add-by-file-format page. It holds the chosen CSV file and file
 * format, a BulkJob, and batch job scheduling, status and reference values kept as strings and
 * longs. Struts calls reset before it fills the properties from the request. setName later builds
 * a display name from the description already stored.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.formhandlers.BulkJob;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public class BulkGenericAddFileFormatForm extends BaseItemForm {
    private String   selectthecsvfile = null;

    private String   selecfileformat = null;

    private BulkJob  myjob;


    private long     sequence;

    /**
     * The long fields start at 0 and the String fields at null. reset does not touch any of them,
     * so they keep whatever an earlier request set.
     */
    private long     tkbatfunction;
    private String   scheduleddatetime;
    private String   submitdatetime;
    private long     tkbatrecurrence;
    private String   recurrencejobend;
    private String   fkdevice;
    private String   fkmgcp;
    private String   fknumplan;
    private String   fkenduser;
    private String   enduser;
    private String   description;
    private long     tkbatjobStatus;
    private String   hiddenkey;
    private String   name = null;


    public BulkGenericAddFileFormatForm() {
        super();
    }

    /**
     * Clears only the CSV file choice, the file format and the name, and gives the form a new
     * BulkJob instance. Every scheduling, status and reference field keeps its previous value.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        this.selectthecsvfile = null;
        this.selecfileformat = null;
        myjob = new BulkJob();
        name = null;

    }

    /**
     * Returns null because the form names no primary table; getIgnoreList below likewise returns
     * null.
     */
    public String getPrimaryTable() {
        return null;
    }

    public List getIgnoreList() {
        return null;
    }

    public String getDescription() {
        return this.description;
    }
    public void   setDescription(String description)
    {
        this.description = description;
    }
    public String getEnduser()
    {
        return this.enduser;
    }
    public void   setEnduser(String enduser)
    {
        this.enduser = enduser;
    }
    public String getFkdevice()
    {
        return this.fkdevice;
    }
    public void   setFkdevice(String fkdevice)
    {
        this.fkdevice = fkdevice;
    } 
    public String getFkenduser()
    {
        return this.fkenduser;
    }
    public void   setFkenduser(String fkenduser)
    {
        this.fkenduser = fkenduser;
    } 

    public String getFkmgcp()
    {
        return this.fkmgcp;
    }
    public void   setFkmgcp(String fkmgcp)
    {
        this.fkmgcp = fkmgcp;
    }
   
    public String getFknumplan()
    {
        return this.fknumplan;
    }
    public void   setFknumplan(String fknumplan)
    {
        this.fknumplan = fknumplan;
    }
    public String getHiddenkey()
    {
        return this.hiddenkey;
    }
    public void   setHiddenkey(String hiddenkey)
    {
        this.hiddenkey = hiddenkey;
    }

    /**
     * setMyjob replaces the job that reset created. The form stores the reference it is given, not
     * a copy.
     */
    public BulkJob getMyjob()
    {
        return this.myjob;
    }
    public void   setMyjob(BulkJob myjob)
    {
        this.myjob = myjob;
    }
 
    public String getRecurrencejobend()
    {
        return this.recurrencejobend;
    }
    public void   setRecurrencejobend(String recurrencejobend)
    {
        this.recurrencejobend = recurrencejobend;
    }
    public String getScheduleddatetime()
    {
        return this.scheduleddatetime;
    }
    public void   setScheduleddatetime(String scheduleddatetime)
    {
        this.scheduleddatetime = scheduleddatetime;
    }

   
    public String getSelecfileformat()
    {
        return this.selecfileformat;
    } 
    public void   setSelecfileformat(String selecfileformat)
    {
            this.selecfileformat = selecfileformat;
    }

    public String getSelectthecsvfile()
    {
        return this.selectthecsvfile;
    } 
    public void   setSelectthecsvfile(String selectthecsvfile)
    {
            this.selectthecsvfile= selectthecsvfile;
    }
    public long getSequence()
    {
        return this.sequence;
    }
    public void   setSequence(long sequence)
    {
        this.sequence = sequence;
    }  
    public String getSubmitdatetime()
    {
        return this.submitdatetime;
    } 

    public void   setSubmitdatetime(String submitdatetime)
    {
        this.submitdatetime = submitdatetime;
    } 
    public void   setTkbatfunction(long tkbatfunction){

        this.tkbatfunction = tkbatfunction;
    }
    public long getTkbatfunction(){


        return this.tkbatfunction;
    }

    public void setTkbatjobStatus(long tkbatjobStatus) {
        this.tkbatjobStatus = tkbatjobStatus;
    }
    public long getTkbatjobStatus() {
        return this.tkbatjobStatus;
    }
    public void setTkbatrecurrence(long tkbatrecurrence) {
        this.tkbatrecurrence = tkbatrecurrence;
    }
    public long getTkbatrecurrence() {
        return this.tkbatrecurrence;
    }
    /**
     * The argument is the job id, not the name. The name becomes the stored description plus a job
     * id suffix, so setDescription must run first. For description "Add phones" and jobId "17" the
     * name is "Add phones, Job id : 17". With no description set, string concatenation gives
     * "null, Job id : 17".
     */
    public void   setName(String jobId)
    {
        this.name = this.description;
        this.name += ", Job id : " + jobId;
    }
    public String getName()
    {
        return this.name;
    }
}

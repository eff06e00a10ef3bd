package com.cisco.ccm.admin.forms;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Form for a bulk phone update job; it keeps both the query shown to the user and the query stored
 * with the job.
 */
public final class BULKPhoneUpdatesForm extends PhoneForm
{

    private String data; /* Query data that is retrieved for display */
    private String displayQuery; /* Query string to display on the job page */
    private String dbQuery; /* Query string to save in the database */
    private String jobDescription; /* Job Description */
    private String resetStr; /* 'Yes' if need to reset after job execution; otherwise, 'No' */
    private String ipservicesStr; /* 'Yes' if need to addfeaturetemplate; otherwise, 'No' */
    private boolean runimmediately; // true - run the job immediately
    private int resetrestart; // 1 for restart, 2 for reset
    private String fkphonetemplateipservices; /* Template - IP Services */
    private String fkgeolocation;
    private boolean customFileUsed; // 1 for custom file userd in Retrict by File
    private String customFilePkid; // a list of pkids of phones
    private boolean flag = false;
    private String name;

    /**
     * 
     * Reset all properties to their default values.
     * 
     * @param mapping
     *            The mapping used to select this instance
     * @param request
     *            The servlet request we are processing
     */
    public void reset(ActionMapping mapping, HttpServletRequest request)
    {
        // intialize required fields to null/false
        this.data = "";
        this.displayQuery = "";
        this.dbQuery = "";
        this.resetStr = "";
        this.ipservicesStr = "";
        this.jobDescription = "";
        this.runimmediately = false;
        // Zero means neither restart (1) nor reset (2) has been chosen.
        this.resetrestart = 0;
        this.fkphonetemplateipservices = "";
        this.customFileUsed = false;
        this.customFilePkid = "";
        flag = false;
        name = null;
        super.reset(mapping, request);
    }

    /**
     * This method gets phone query data
     * 
     * @return String Phone query data
     */
    public String getData()
    {
        return data;
    }

    /**
     * This method sets phone query data
     * 
     * @param data
     *            Phone qeury data to set
     */
    public void setData(String data)
    {
        this.data = data;
    }

    /**
     * This method gets DB query string
     * 
     * @return String Query string
     */
    public String getDbQuery()
    {
        return dbQuery;
    }

    /**
     * This method gets display query string
     * 
     * @return String Query string
     */
    public String getDisplayQuery()
    {
        return displayQuery;
    }

    /**
     * This method sets DB query string
     * 
     * @param dbQuery
     *            Query string to set
     */
    public void setDbQuery(String dbQuery)
    {
        this.dbQuery = dbQuery;
    }

    /**
     * This method sets query string to display
     * 
     * @param displayQuery
     *            Query string to set
     */
    public void setDisplayQuery(String displayQuery)
    {
        this.displayQuery = displayQuery;
    }

    /**
     * This method gets job description
     * 
     * @return String Job description
     */
    public String getJobDescription()
    {
        return jobDescription;
    }

    /**
     * This method gets the flag indicating to run the job immediately after it is submitted
     * 
     * @return boolean Returns true if the job is to run immediately, otherwise false
     */
    public boolean getRunimmediately()
    {
        return runimmediately;
    }

    /**
     * This method sets the job description
     * 
     * @param jobDescription
     *            Job description
     */
    public void setJobDescription(String jobDescription)
    {
        this.jobDescription = jobDescription;
    }

    /**
     * This method sets the flag indicating whether to run the job immediately or later
     * 
     * @param runImmediately
     *            true to run the job immediately, otherwise false
     */
    public void setRunimmediately(boolean runImmediately)
    {
        runimmediately = runImmediately;
    }

    /**
     * Returns the xml.
     * 
     * @return String
     */
    public String getXml()
    {
        // Returns the xml field inherited from the parent form; this class never sets it.
        return xml;
    }

    /**
     * This method gets the flag indicating whether to reset or restart
     * 
     * @return int 1 to restart, 2 to reset
     */
    public int getResetrestart()
    {
        return resetrestart;
    }

    /**
     * This method sets the flag indicating whether to reset or restart
     * 
     * @param restart
     *            1 to restart, 2 to reset
     */
    public void setResetrestart(int restart)
    {
        resetrestart = restart;
    }

    /**
     * This method gets the reset flag as a string
     * 
     * @return String 'Yes' if need to reset after job execution; otherwise, 'No'
     */
    public String getResetStr()
    {
        return resetStr;
    }

    /**
     * This method sets the reset flag as a string
     * 
     * @param resetStr
     *            'Yes' if need to reset after job execution; otherwise, 'No'
     */
    public void setResetStr(String resetStr)
    {
        this.resetStr = resetStr;
    }

    /**
     * This method gets the foreign key to ip services template
     * 
     * @return Returns the fkphonetemplateipservices.
     */
    public String getFkphonetemplateipservices()
    {
        return fkphonetemplateipservices;
    }

    /**
     * This method sets the foreign key to ip services template
     * 
     * @param fkphonetemplateipservices
     *            The fkphonetemplateipservices to set.
     */
    public void setFkphonetemplateipservices(String fkphonetemplateipservices)
    {
        this.fkphonetemplateipservices = fkphonetemplateipservices;
    }

    /**
     * This method gets the ipservices flag
     * 
     * @return String 'Yes' if need add ip services template; otherwise, 'no'
     */
    public String getIpservicesStr()
    {
        return ipservicesStr;
    }

    /**
     * This method sets the ipservices flag
     * 
     * @param ipservicesStr
     *            'Yes' if need add ip services template; otherwise, 'No'
     */
    public void setIpservicesStr(String ipservicesStr)
    {
        this.ipservicesStr = ipservicesStr;
    }

    /**
     * This method gets the customlist flag
     * 
     * @return boolean true if custom list is used otherwise false
     */
    public boolean getCustomFileUsed()
    {
        return customFileUsed;
    }

    /**
     * This method sets the customlist flag
     * 
     * @param customfileused
     *            boolean true if custom list is used otherwise false
     */
    public void setCustomFileUsed(boolean customfileused)
    {
        this.customFileUsed = customfileused;
    }

    /**
     * This method gets the pkids of phones from the custom file
     * 
     * @return String comma delimited pkids of phones that are imported from customfile
     */
    public String getCustomFilePkid()
    {
        return customFilePkid;
    }

    /**
     * This method sets the pkids of phones from the custom file
     * 
     * @param customfilepkid
     *            String Comma delimited pkids of phones which are imported from custom file
     */
    public void setCustomFilePkid(String customfilepkid)
    {
        this.customFilePkid = customfilepkid;
    }

    /**
     * @return Returns the flag.
     */
    public boolean isFlag()
    {
        return flag;
    }

    /**
     * @param flag
     *            The flag to set.
     */
    public void setFlag(boolean flag)
    {
        this.flag = flag;
    }

    /**
     * <code>getFkgeolocation</code> <code>setFkgeolocation</code>
     */
    public String getFkgeolocation()
    {
        return fkgeolocation;
    }

    public void setFkgeolocation(String fkgeolocation)
    {
        this.fkgeolocation = fkgeolocation;
    }

    public void setName(String jobId)
    {
        // Uses jobDescription, not a description field; e.g. "Move phones" with id "7" gives "Move
        // phones, Job id : 7".
        this.name = this.jobDescription;
        this.name = this.name + ", Job id" + " : " + jobId;
    }

    public String getName()
    {
        return this.name;
    }

}

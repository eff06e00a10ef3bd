package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.formhandlers.BulkJob;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Form for a bulk phone and user insert job from a file, using a phone template and a user
 * template name.
 */
public final class BULKPhoneUserInsertForm extends BaseItemForm
{

    // --------------------------------------------------------- Instance Variables
    private String filename = null;
    private String phonetemplate = null;
    private String usertemplatename = null;
    private BulkJob myjob;
    private String description; // job description
    private boolean runimmediately; // true - run the job immediately
    private String hiddenkey;
    private boolean dummymacaddress; // 1/true use dummyMacAddress as default, 0/false don't add the
    // default address
    private String pkidinputdata; // pkid's of phone from previous jobs
    private String name;

    /**
     * 
     * Reset properties to their default values.
     * 
     * @param mapping
     *            The mapping used to select this instance
     * @param request
     *            The servlet request we are processing
     */
    public void reset(ActionMapping mapping, HttpServletRequest request)
    {
        this.filename = null;
        this.phonetemplate = null;
        this.myjob = new BulkJob();
        this.description = null;
        this.runimmediately = false;
        this.dummymacaddress = false;
        this.name = null;
    }

    /**
     * @return Returns the filename.
     */
    public String getFilename()
    {
        return filename;
    }

    /**
     * @param _input
     *            The filename to set.
     */
    public void setFilename(String _input)
    {
        this.filename = _input;
    }

    /**
     * @return Returns the phonetemplate.
     */
    public String getPhonetemplate()
    {
        return phonetemplate;
    }

    /**
     * @param _input
     *            The pkid of phonetemplate to set.
     */
    public void setPhonetemplate(String _input)
    {
        this.phonetemplate = _input;
    }

    /**
     * @return Returns myjob.
     */
    public BulkJob getMyjob()
    {
        return myjob;
    }

    /**
     * @param _input
     *            The myjob to set.
     */
    public void setMyjob(BulkJob _input)
    {
        this.myjob = _input;
    }

    /**
     * @return Returns the hiddenkey.
     */
    public String getHiddenkey()
    {
        return hiddenkey;
    }

    /**
     * @param _input
     *            The hiddenkey to set.
     */
    public void setHiddenkey(String _input)
    {
        this.hiddenkey = _input;
    }

    /**
     * @return Returns the description.
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * @param _input
     *            The description to set.
     */
    public void setDescription(String _input)
    {
        this.description = _input;
    }

    /**
     * @return Returns the runimmediately.
     */
    public boolean getRunimmediately()
    {
        return runimmediately;
    }

    /**
     * @param _input
     *            The runimmediately to set.
     */
    public void setRunimmediately(boolean _input)
    {
        this.runimmediately = _input;
    }

    /**
     * @return Returns the dummymacaddress.
     */
    public boolean getDummymacaddress()
    {
        return dummymacaddress;
    }

    /**
     * @param _input
     *            The dummymacaddress to set.
     */
    public void setDummymacaddress(boolean _input)
    {
        this.dummymacaddress = _input;
    }

    /**
     * @return Returns the pkidinputdata.
     */
    public String getPkidinputdata()
    {
        return pkidinputdata;
    }

    /**
     * @param _input
     *            The pkidinputdata to set.
     */
    public void setPkidinputdata(String _input)
    {
        this.pkidinputdata = _input;
    }

    /**
     * @return Returns the usertemplatename.
     */
    public String getUsertemplatename()
    {
        return usertemplatename;
    }

    /**
     * @param usertemplatename
     *            The usertemplatename to set.
     */
    public void setUsertemplatename(String usertemplatename)
    {
        this.usertemplatename = usertemplatename;
    }

    /**
     * @return Returns the primaryTable.
     */
    public String getPrimaryTable()
    {
        // Fixed table name batjob regardless of the form input.
        return "batjob";
    }

    /**
     * @return Returns the ignoreList.
     */
    public List getIgnoreList()
    {
        // Null rather than an empty list; callers must check for null.
        return null;
    }

    /**
     * Sets the name from the description and the job id.
     */
    public void setName(String jobId)
    {
        // The description must be set before the name; when it is null, the result starts with
        // "null".
        this.name = this.description;
        this.name = this.name + ", Job id" + " : " + jobId;
    }

    /**
     * @return Returns the name.
     */
    public String getName()
    {
        return this.name;
    }

}

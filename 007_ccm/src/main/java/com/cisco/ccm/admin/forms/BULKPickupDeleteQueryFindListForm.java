package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.formhandlers.BulkJob;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Find list form for deleting pickup groups selected by query; its primary table is pickupgroup,
 * not batjob.
 */
public final class BULKPickupDeleteQueryFindListForm extends BulkGenericFindListForm
{
    // --------------------------------------------------------- Instance Variables
    private String description;
    private boolean runimmediately;
    private BulkJob myjob;
    /**
     * Holds the string "false" rather than a boolean, and reset restores the same value.
     */
    private String issubmit = "false";
    private String sqlstring;
    private String sqlfindlist;
    private String enduser;
    private String name = null;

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
        // Clears every field except name, and it does not call the parent reset; getName rebuilds
        // name from description anyway.
        this.runimmediately = false;
        this.description = null;
        this.myjob = new BulkJob();
        this.issubmit = "false";
        this.sqlstring = null;
        this.sqlfindlist = null;
        this.enduser = null;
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
     * @return Returns the issubmit value.
     */
    public String getIssubmit()
    {
        return issubmit;
    }

    /**
     * @param _input
     *            The issubmit to set.
     */
    public void setIssubmit(String _input)
    {
        this.issubmit = _input;
    }

    /**
     * @return Returns the sqlstring.
     */
    public String getSqlstring()
    {
        return sqlstring;
    }

    /**
     * @param _input
     *            The sqlstring to set.
     */
    public void setSqlstring(String _input)
    {
        this.sqlstring = _input;
    }

    /**
     * @return Returns the sqlfindlist.
     */
    public String getSqlfindlist()
    {
        return sqlfindlist;
    }

    /**
     * @param _input
     *            The sqlfindlist to set.
     */
    public void setSqlfindlist(String _input)
    {
        this.sqlfindlist = _input;
    }

    /**
     * @return Returns the enduser.
     */
    public String getEnduser()
    {
        return enduser;
    }

    /**
     * @param _input
     *            The enduser to set.
     */
    public void setEnduser(String _input)
    {
        this.enduser = _input;
    }

    /**
     * @return Returns the primaryTable.
     */
    public String getPrimaryTable()
    {
        return "pickupgroup";
    }

    /**
     * @return Returns the name.
     */
    public String getName()
    {
        // Each call copies the description into name, so after a reset the name reads null until a
        // description is set.
        this.name = this.description;
        return this.name;
    }
}

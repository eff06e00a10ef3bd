/*
 * Holds the state of a bulk phone reset or restart job chosen through a find-list search: the SQL
 * string and find-list choice, the reset/restart choice, job description, run-immediately flag, a
 * hidden key and a BulkJob. reset rebuilds the BulkJob after the inherited reset, getName derives
 * the name from the description, and getUtilityList supplies the column names offered as utility
 * lists.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.formhandlers.BulkJob;

import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public class BULKPhoneResetRestartFindListForm extends BULKphonedeleteFindListForm
{
    private String sqlstring = null;
    private BulkJob myjob;
    private String hiddenkey;
    private String resetrestart;
    private String description;
    private boolean runimmediately;
    private String sqlfindlist;
    private String name = null;

    public String getSqlfindlist()
    {
        return sqlfindlist;
    }

    public void setSqlfindlist(String sqlfindlist)
    {
        this.sqlfindlist = sqlfindlist;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * Uses the is-form of a boolean getter, so the bean property is still named runimmediately.
     */
    public boolean isRunimmediately()
    {
        return runimmediately;
    }

    public void setRunimmediately(boolean runimmediately)
    {
        this.runimmediately = runimmediately;
    }

    /**
     * @return Returns the resetrestart.
     */
    public String getResetrestart()
    {
        return resetrestart;
    }

    /**
     * @param _input
     *            The resetrestart to set.
     */
    public void setResetrestart(String _input)
    {
        this.resetrestart = _input;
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
     * 
     * Reset properties to their default values.
     * 
     * @param mapping
     * @param request
     */
    public void reset(ActionMapping mapping, HttpServletRequest request)
    {
        // The inherited state is reset first; then myjob is replaced, so each reset leaves a fresh
        // BulkJob rather than the one from the previous request.
        super.reset(mapping, request);
        this.myjob = new BulkJob();
    }

    /**
     * @return Returns the name.
     */
    public String getName()
    {
        // Recomputed on every call, so the name always equals the current description and a null
        // description gives null; anything stored in the field earlier is overwritten.
        this.name = this.description;
        return this.name;
    }

    // utility list
    public List getUtilityList()
    {
        // A new list on each call with the same eight names in fixed order, ending with protocol
        // and security profile.
        LinkedList ul = new LinkedList();
        ul.addLast("directorynumber");
        ul.addLast("callingsearchspace.name");
        ul.addLast("devicepool.name");
        ul.addLast("TypeProduct.name");
        ul.addLast("pickupgroup.name");
        ul.addLast("TypeCertificateStatus.name");
        ul.addLast("TypeDeviceProtocol.name");
        ul.addLast("securityprofile.name");
        return ul;
    }

}

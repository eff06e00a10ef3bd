package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.formhandlers.BulkJob;

import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Form for a reset or restart job whose phones come from a custom file; it keeps its own copies of
 * the job fields on top of the delete find list form.
 */
public final class BULKPhoneResetCustomFindListForm extends BULKphonedeleteFindListForm
{
    private String description;
    private boolean runimmediately;
    private BulkJob myjob;
    private String resetrestart;
    private String hiddenkey;
    private String sqlstring = null;
    private String customfilelist;
    private String name = null;

    /**
     * @return Returns the customfilelist.
     */
    public String getCustomfilelist()
    {
        return customfilelist;
    }

    /**
     * @param _input
     *            The customfilelist to set.
     */
    public void setCustomfilelist(String _input)
    {
        this.customfilelist = _input;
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
     * 
     * Reset properties to their default values.
     * 
     * @param mapping
     * @param request
     */
    public void reset(ActionMapping mapping, HttpServletRequest request)
    {
        super.reset(mapping, request);
        this.customfilelist = null;
        this.myjob = new BulkJob();
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String _input)
    {
        this.description = _input;
    }

    public boolean getRunimmediately()
    {
        return runimmediately;
    }

    public void setRunimmediately(boolean _input)
    {
        this.runimmediately = _input;
    }

    /**
     * @return Returns the name.
     */
    public String getName()
    {
        this.name = this.description;
        return this.name;
    }

    // utility list
    public List getUtilityList()
    {
        // Unlike the report and restart forms, this list stops at the certificate status entry and
        // omits protocol and security profile.
        LinkedList ul = new LinkedList();
        ul.addLast("directorynumber");
        ul.addLast("callingsearchspace.name");
        ul.addLast("devicepool.name");
        ul.addLast("TypeProduct.name");
        ul.addLast("pickupgroup.name");
        ul.addLast("TypeCertificateStatus.name");
        return ul;
    }

}

/*
 * Carries the search inputs of a bulk phone report find page as plain bean properties on top of
 * the inherited find-list state: a SQL string, the chosen SQL find-list entry, an extra search
 * term and a wildcard flag. getUtilityList supplies the fixed column names offered as utility
 * lists.
 */
package com.cisco.ccm.admin.forms;

import java.util.LinkedList;
import java.util.List;

public class BULKPhoneReportFindListForm extends BULKphonedeleteFindListForm
{

    private String additionalsearch;
    private boolean wildcards;
    private String sqlstring = null;
    private String sqlfindlist = null;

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
     * @return the additionalsearch
     */
    public String getAdditionalsearch()
    {
        return additionalsearch;
    }

    /**
     * @param _as
     *            The additionalsearch to set.
     */
    public void setAdditionalsearch(String _as)
    {
        this.additionalsearch = _as;
    }

    public boolean getWildcards()
    {
        return wildcards;
    }

    public void setWildcards(boolean _input)
    {
        wildcards = _input;
    }

    // utility list
    public List getUtilityList()
    {
        // Builds a new list on each call, so a caller can change the returned list without
        // changing what later calls get; the eight names come back in the order they are added
        // here.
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

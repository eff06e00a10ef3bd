/*
 * Fixed settings for the mraServiceDomain page: table and primary table, title key and page path,
 * with dependency records and the back-to-find-list link turned off.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

@SuppressWarnings({"rawtypes"})
public final class MraServiceDomainForm extends UCMAdminForm
{
    @Override
    public boolean isShowDepRecords()
    {
        return false;
    }

    @Override
    public boolean isShowBackToFindList()
    {
        return false;
    }

    @Override
    public String getTableName()
    {
        return "mraServiceDomain";
    }

    @Override
    public String getItemName()
    {
        return "tree.mraServiceDomain.title";
    }

    @Override
    public String getSource()
    {
        return "/ccmadmin/mraServiceDomain.do";
    }

    @Override
    public String getPrimaryTable()
    {
        return "mraServiceDomain";
    }

    // Returns null rather than an empty list.
    @Override
    public List getIgnoreList()
    {
        return null;
    }

}

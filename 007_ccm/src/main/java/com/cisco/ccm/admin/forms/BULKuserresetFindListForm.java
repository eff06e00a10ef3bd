/*
 * Adds two string properties to the generic bulk find-list form, the SQL text and the find-list
 * text; both start null and have plain accessors.
 */
package com.cisco.ccm.admin.forms;

public final class BULKuserresetFindListForm extends BulkGenericFindListForm
{

    private String sqlstring = null;

    private String sqlfindlist = null;

    public String getSqlfindlist()
    {
        return sqlfindlist;
    }

    public void setSqlfindlist(String sqlfindlist)
    {
        this.sqlfindlist = sqlfindlist;
    }

    public String getSqlstring()
    {
        return sqlstring;
    }

    public void setSqlstring(String _input)
    {
        this.sqlstring = _input;
    }

}

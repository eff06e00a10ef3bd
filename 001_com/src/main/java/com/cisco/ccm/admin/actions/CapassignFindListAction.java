/*
 * Lists end users with two feature flags from their license rows for a find-list page whose form
 * Struts2 gets through getModel. The SELECT builder supplies the query, and addAdditionalColumns
 * adds both flag columns, blank, to each display record.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.forms.CapassignFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.dbl.ColumnDef;
import com.cisco.ccm.dbl.GenericItemObj;
import com.opensymphony.xwork2.ModelDriven;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CapassignFindListAction extends GenericFindListAction3 implements ModelDriven<CapassignFindListForm>
{

    private static final Log LOG = LogFactory.getLog( CapassignFindListAction.class );

    /**
     * One form per action instance, created with it and returned by getModel.
     */
    private CapassignFindListForm capassignFindListForm = new CapassignFindListForm();

    public CapassignFindListForm getModel()
    {
        return capassignFindListForm;
    }

    /**
     * Both columns are set to an empty string; dbobj is never read here.
     */
    protected void addAdditionalColumns( GenericItemObj dbobj, FindListDisplayCols record ) throws Exception
    {
        ColumnDef lastnameCol = new ColumnDef();
        lastnameCol.setColName( "enablecups" );
        lastnameCol.setStringVal( "" );
        record.setCol( lastnameCol );

        ColumnDef managerCol = new ColumnDef();
        managerCol.setColName( "enablecupc" );
        managerCol.setStringVal( "" );
        record.setCol( managerCol );
    }

    protected String buildSELECTStatement( String _pattern, GenericFindListForm _form, String _srchKey, String whereAndClause, String sortColumn, boolean sortAscend, String orderKey )
    {
        // The right outer join keeps users with no license row, and NVL turns their missing flags
        // into 'f'. _pattern is ANDed in as written, so it must be a whole condition.
        String sql = "SELECT enduser.pkid, enduser.userid, enduser.lastname, enduser.manager, enduser.department, NVL(enduserlicense.enablecups,'f') AS enablecups, NVL(enduserlicense.enablecupc, 'f') AS enablecupc FROM enduserlicense RIGHT OUTER JOIN enduser ON enduser.pkid = enduserlicense.fkenduser WHERE " + _pattern + " AND enduser.tkuserprofile = '1' ";
        // A null or empty sortColumn leaves the rows unordered; otherwise, for example, userid
        // with sortAscend false gives order by userid desc.
        if ( sortColumn != null && sortColumn.length() > 0 )
        {
            if ( sortAscend == false )
            {
                sql += " order by " + sortColumn + " desc ";
            }
            else
            {
                sql += " order by " + sortColumn + " asc ";
            }
        }
        LOG.debug(sql);
        return sql;
    }
}

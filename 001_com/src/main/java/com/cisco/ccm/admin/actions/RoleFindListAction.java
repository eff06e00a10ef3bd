/*
 * Serves the role find-and-list page. find lets through only the search keys FR.name and
 * TypeApplication.name, then calls the parent's find. buildSELECTStatement turns the key, the
 * pattern, any extra conditions and the sort settings into a query over roles outer-joined to
 * their applications. getResultSetCount counts that query's rows. The two query methods share
 * savedSql, so a count reflects whichever statement this instance built last.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.RoleFindListForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * RoleFindListAction
 */
public class RoleFindListAction extends GenericFindListAction3 implements ModelDriven<RoleFindListForm>
{
    /**
     * ModelDriven model: getModel returns this instance, execute publishes it as the
     * roleFindListForm request attribute, and the setter can replace it.
     */
    private RoleFindListForm roleFindListForm = new RoleFindListForm();

    private final Log log = LogFactory.getLog(RoleFindListAction.class);
    
    /**
     * Holds the last statement built by buildSELECTStatement and is read back by
     * getResultSetCount; it stays empty until a statement has been built on this instance.
     */
    private String savedSql = "";
    
    /**
     * Builds the role query with its WHERE filter chosen by the search key; each of the two keys
     * is matched ignoring case and has its own default sort when sortColumn is null.
     */
    @Override
    protected String buildSELECTStatement(final String _pattern,
                                          final GenericFindListForm _form,
                                          final String _srchKey,
                                          final String whereAndClause,
                                          final String sortColumn,
                                          final boolean sortAscend,
                                          final String orderKey)
    {
        // The parent's returned string is not used; the statement assembled below is what this
        // method returns.
        super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn, sortAscend, orderKey);

        StringBuffer sql = new StringBuffer();

        // The pattern, form, search key and the form's dispCols must all be non-null, otherwise
        // IllegalArgumentException is thrown.
        if (_pattern == null)
        {
            throw new IllegalArgumentException("null pattern parameter");
        }

        if (_form == null)
        {
            throw new IllegalArgumentException("null form parameter");
        }

        if (_srchKey == null)
        {
            throw new IllegalArgumentException("null srchKey parameter");
        }

        if (_form.getDispCols() == null)
        {
            throw new IllegalArgumentException("RoleFindListForm.dispCols property cannot be null");
        }

        // Roles reach applications only through their resources, so the
        // application info is pulled in with outer joins.
        sql.append("SELECT distinct FR.pkid, FR.name, ")
           .append("typeApplication.name as appName, FR.description, ")
           .append(" FR.isstandard, typeApplication.enum as appid ")
           .append(" FROM functionRole AS FR ")
           .append(" LEFT OUTER JOIN functionRoleResourceMap AS RRM  ")
           .append(" ON FR.pkid = RRM.fkFunctionRole ")
           .append(" LEFT OUTER JOIN typeResource AS R               ")
           .append(" ON RRM.tkResource = R.enum ")
           .append(" LEFT OUTER JOIN typeApplication             ")
           .append(" ON R.tkApplication = typeApplication.enum ")
           .append(" WHERE  ");
        
        // The joins repeat a role once per mapped resource, and DISTINCT folds these into one row
        // per role and application. A role with no resources still appears once, with null appName
        // and appid. whereAndClause is appended directly after the rewritten pattern.
        if (_srchKey.equalsIgnoreCase("FR.name"))
        {
            sql.append(modifySearchKeyInPattern(_pattern, _srchKey, "FR.name"));
            sql.append(whereAndClause);
            if (sortColumn != null)
            {
                sql.append(" ORDER BY ").append(sortColumn);
            }
            else
            {
               // Default order is role name, then application name, so the rows of a role linked
               // to two applications sit together.
               sql.append(" ORDER BY FR.name, typeApplication.name");
            }
        }
        else if (_srchKey.equalsIgnoreCase("TypeApplication.name"))
        {
            sql.append(modifySearchKeyInPattern(_pattern, _srchKey, "TypeApplication.name"));
            sql.append(whereAndClause);
            if (sortColumn != null)
            {
                sql.append(" ORDER BY ").append(sortColumn);
            }
            else
            {
               // This default reverses the priority: application name first, then role name within
               // each application.
               sql.append(" ORDER BY typeApplication.name, FR.name");
            }
        }
        
        // desc attaches only to the last ORDER BY column. With the FR.name default the query ends
        // ORDER BY FR.name, typeApplication.name desc, so names stay ascending and only the
        // application order within each name is reversed.
        if (!sortAscend)
        {
            sql.append(" desc");
        }

        log.debug(sql);
        // Kept so that getResultSetCount runs this exact text.
        savedSql = sql.toString();
        return sql.toString();
    }
    
    // Overridden to count the rows of the last built query directly.
    @Override
    protected int getResultSetCount(String _sql) throws Exception
    {
        // Executes savedSql and adds one per row read, so buildSELECTStatement must already have
        // run on this instance; an empty result returns 0.
        int      totalLength = 0;
        CCMConnector           con = null;

        try 
        {
            con = new CCMConnector();

            ResultSet rs = null;
            rs = con.executeQuery(savedSql);
            // Scroll through record count
            while (rs.next())
            {
                totalLength++;
            }
        }
        catch (Exception e)
        {
            // Rethrown unchanged; the finally block closes the connection before the exception
            // leaves the method.
            throw e;
        }
        finally 
        {

            if (con != null)
            {
                    con.close();
            }
        }
        return (totalLength);
    }    
           
    @Override
    public String execute() throws Exception
    {
        roleFindListForm = getModel();

        // set up table name for later audit trail usage
        getServletRequest().setAttribute("table",
                "functionrole");

        // Both attributes are set before super.execute, so they are already on the request while
        // the parent runs.
        getServletRequest().setAttribute("roleFindListForm",
                                         roleFindListForm);
        
        return super.execute();
    }

    @Override
    public RoleFindListForm getModel()
    {
        return roleFindListForm;
    }
    
    // Override find to check the fields in the srch list.   This method will check to make sure
    // that only expected fields are submitted to the find method.  Any other field is a problem
    // and will cause an exception to be thrown.
    @Override
    protected void find(final GenericFindListForm _form,
            final int _startAt, final String[] _srchKeyList, final String[] _srchLimitList,
            final String[] _srchPatternList, final int _maxCnt,final int page,
            final String _whereAndClause, final String _sortColumn, final boolean _sortAscend,
            final String _orderKey, final HttpServletRequest _request,final int _rowsVisible)throws Exception
    {
        // Have to make sure the fields listed in _srchKeyList are proper
    	String[] searchFields = _srchKeyList;
    	// These are compared with case-sensitive equals, so fr.name is rejected here even though
    	// buildSELECTStatement would match it ignoring case.
    	String[] values = {"FR.name", "TypeApplication.name"};
    	for (int i = 0;i<searchFields.length;i++)
    	{
    		int flag = 0;
    		for (int j = 0;j<values.length;j++)	
    		{
    			if (values[j].equals(searchFields[i]))
    			{
    				flag++;
    				break;
    			}
    		}
    		// Any key absent from values aborts the search before super.find. An empty key list
    		// passes, and a null one fails with NullPointerException at length.
    		if (flag == 0)
    		{
    			this.log.error("Security protocol violated");
    			throw new IllegalArgumentException("Security Exception");
    		}
    	}
    	super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, _whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible); 
    }

    public final RoleFindListForm getRoleFindListForm()
    {
        return roleFindListForm;
    }

    public final void setRoleFindListForm(
            final RoleFindListForm roleFindListForm) {
        this.roleFindListForm = roleFindListForm;
    }
}

/*
 * Route group find-and-list action. find accepts only the search key name, and it adds a condition
 * that excludes local route groups before calling the parent's find. execute records the audit
 * table name before the parent's execute and the form after it.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * RouteGroupFindListAction
 */
public class RouteGroupFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm>
{
	private static final Log LOG = LogFactory.getLog(RouteGroupFindListAction.class);
    private GenericFindListForm routeGroupFindListForm = new GenericFindListForm();

    @Override
    public String execute() throws Exception
    {
        // set up table name for later audit trail usage
        getServletRequest().setAttribute("table",
                "routegroup");

        // The table attribute is already set when the parent runs, whereas the form attribute is
        // added only after it returns.
        String result = super.execute();
        getServletRequest().setAttribute("routeGroupFindListForm",
                                            routeGroupFindListForm);
        return result;
    }

    @Override
    public GenericFindListForm getModel()
    {
        return routeGroupFindListForm;
    }

    public final GenericFindListForm getRouteGroupFindListForm()
    {
        return routeGroupFindListForm;
    }

    public final void setRouteGroupFindListForm(
        GenericFindListForm routeGroupFindListForm)
    {
        this.routeGroupFindListForm = routeGroupFindListForm;
    }
    
    /**
     * Checks every search key against the allowed list and throws IllegalArgumentException at the
     * first key that is not exactly name; it then extends the where clause before delegating.
     */
    @Override
    protected void find(final GenericFindListForm _form,final int _startAt,
                        final String[] _srchKeyList,final String[] _srchLimitList,
                        final String[] _srchPatternList,final int _maxCnt,final int page,
                        final String _whereAndClause,final String _sortColumn,final boolean _sortAscend,
                        final String _orderKey, final HttpServletRequest _request,final int _rowsVisible)throws Exception
    {
        // Have to make sure the fields listed in _srchKeyList are proper
    	String[] searchFields = _srchKeyList;
    	// Only the bare column name is allowed, matched case-sensitively; an empty key list passes
    	// the check untouched.
    	String[] values = {"name"};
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
    		if (flag == 0)
    		{
    			LOG.error("Security protocol violated");
    			throw new IllegalArgumentException("Security Exception");
    		}
    	}
    	// Ignore any local route groups.
    	String whereClause = _whereAndClause + "AND islocalroutegroup = 'f' ";
    	// The condition is joined straight onto _whereAndClause, so " AND name LIKE 'x%' " becomes
    	// " AND name LIKE 'x%' AND islocalroutegroup = 'f' "; the key and pattern lists go to the
    	// parent unchanged.
    	super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, whereClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible); 
    }    
    

}

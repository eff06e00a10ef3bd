package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * RouteFilterFindListAction
 */
public class RouteFilterFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm>
{
	/**
	 * Logs rejected search keys.
	 */
	private static final Log LOG = LogFactory.getLog(RouteFilterFindListAction.class);
	
    private GenericFindListForm routeFilterFindListForm = new GenericFindListForm();

    @Override
    public String execute() throws Exception
    {
        // set up table name for later audit trail usage
        getServletRequest().setAttribute("table",
                                         "routefilter");

        // The form is published only after the base search returns, so the page sees its
        // post-search state.
        String result = super.execute();
        getServletRequest().setAttribute("routeFilterFindListForm",
                                            routeFilterFindListForm);
        return result;
    }

    @Override
    public GenericFindListForm getModel()
    {
        return routeFilterFindListForm;
    }
    
    // Override find to check the fields in the srch list.   This method will check to make sure
    // that only expected fields are submitted to the find method.  Any other field is a problem
    // and will cause an exception to be thrown.
    @Override
    protected void find(final GenericFindListForm _form,final int _startAt,
                        final String[] _srchKeyList,final String[] _srchLimitList,
                        final String[] _srchPatternList,final int _maxCnt,final int page,
                        final String _whereAndClause,final String _sortColumn,final boolean _sortAscend,
                        final String _orderKey, final HttpServletRequest _request,final int _rowsVisible)throws Exception
    {
        // Have to make sure the fields listed in _srchKeyList are proper
        String[] searchFields = _srchKeyList;
        // "routefilter.name" is the only accepted key. Comparison is exact and case-sensitive, and
        // any other key throws before the base find runs. An empty key list passes unchecked.
        String[] values = {"routefilter.name"};
        for (int i = 0;i<searchFields.length;i++)
        {
                // flag is 0 or 1, because the inner loop stops at the first match.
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
        // Reached only when every key is accepted; all arguments pass through unchanged.
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, _whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible); 
    }

    public final GenericFindListForm getRouteFilterFindListForm()
    {
        return routeFilterFindListForm;
    }

    public final void setRouteFilterFindListForm(
        GenericFindListForm routeFilterFindListForm) {
        this.routeFilterFindListForm = routeFilterFindListForm;
    }
}

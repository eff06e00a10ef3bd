package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

/**
 * Find/List Application Server (table: appserver) Action.
 *
 */

public class ApplicationServerFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm>
{
    /**
     * Struts binds search parameters to this form through getModel before execute runs.
     */
    private GenericFindListForm appserverFindListForm = new GenericFindListForm();

    /**
     * Constructor.
     */
    public ApplicationServerFindListAction()
    {
        super();
    }

    /**
     * Invoked by this Action when performing Find/List.
     * @return String returns result code.
     * @throws Exception Thrown when an exceptional condition has occurred.
     * For example, an Exception may include a file that was not found, a
     * file that could not be read, etc
     */

    @Override
    public String execute() throws Exception
    {
        // Must be set before the superclass runs, because the shared find/list logic reads the
        // "table" attribute.
        getServletRequest().setAttribute("table", "appserver");
        String result = super.execute();

        // Published after the search so the page shows the form's resulting state.
        getServletRequest().setAttribute("appserverFindListForm", appserverFindListForm);

        return result;
    }

    @Override
    protected void find(GenericFindListForm _form,
    					int _startAt,
    					String[] _srchKeyList,
                        String[] _srchLimitList,
                        String[] _srchPatternList,
                        int _maxCnt,
                        int page,
                        String _whereAndClause,
                        String _sortColumn,
                        boolean _sortAscend,
                        String _orderKey,
                        HttpServletRequest _request,
                        int _rowsVisible)
    throws Exception
    {
    	// Every search key must exactly match one of these column names. An unknown key rejects
    	// the whole search, and an empty list passes. The key list must not be null.
    	String[] searchFields = _srchKeyList;
    	// Add a column name here before offering it as a search field.
    	String [] values = {"name", "ipaddr", "minimumuserrank"};
    	for(int i = 0;i< searchFields.length;i++)
    	{
    		int flag =0;
    		for(int j = 0;j< values.length;j++)
    		{
    			if(values[j].equals(searchFields[i]))
    			{
    				flag++;
    				break;
    			}
    		}
    		//if flag does not have incremented I will throw exception
    		if(flag == 0)
    		{
    			// The message is fixed and does not name the rejected key.
    			throw new IllegalArgumentException("Security Exception");
    		}
    	}
        // Reached only when every key is allowed; all arguments pass through unchanged.
        super.find(_form,
        _startAt,
        _srchKeyList,
        _srchLimitList,
        _srchPatternList,
        _maxCnt,
        page,
        _whereAndClause,
        _sortColumn,
        _sortAscend,
        _orderKey,
        _request,
        _rowsVisible);
    }

    @Override
    public GenericFindListForm getModel()
    {
        return appserverFindListForm;
    }

    public final GenericFindListForm getAppserverFindListForm()
    {
        return appserverFindListForm;
    }

    public final void setAppserverFindListForm(
        GenericFindListForm appserverFindListForm)
    {
        // Also changes what getModel returns and what execute publishes.
        this.appserverFindListForm = appserverFindListForm;
    }

}

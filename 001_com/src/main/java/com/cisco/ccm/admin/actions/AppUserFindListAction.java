package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Find/List Application User (table: applicationuser).
 *
 */

public class AppUserFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm>
{
    /**
     * Struts pushes this ModelDriven form onto the value stack, so request parameters bind to its
     * fields before execute runs.
     */
    private GenericFindListForm appUserFindListForm = new GenericFindListForm();

    /**
     * Constructor.
     */
    public AppUserFindListAction()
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
        //check for XSS attack
        checkXssAttack();
        if (getServletResponse().isCommitted())
        {
            // The check already redirected, so no search runs and no result renders.
            return null;
        }

        // Set before the superclass runs, since the shared find/list logic reads the request
        // attribute "table" to pick the table.
        getServletRequest().setAttribute("table", "applicationuser");

        // Search keys are checked in the find override, which the superclass reaches during this
        // call.
        String result = super.execute();

        // Published after the superclass runs so the page sees the form as the search left it.
        getServletRequest().setAttribute("appUserFindListForm", appUserFindListForm);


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
    	// Every search key must be one of the listed column names, compared exactly and
    	// case-sensitively. One unknown key rejects the whole search before any query runs. The
    	// key list must not be null. An empty list passes.
    	String[] searchFields = _srchKeyList;
    	// To let users search on another column, add its exact name here.
    	String [] values = {"name", "userrank"};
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
    			// The message text is fixed, so the rejected key does not appear in it.
    			throw new IllegalArgumentException("Security Exception");
    		}
    	}
        // Reached only when every key matched, and all arguments pass through unchanged.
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

    /** {@inheritDoc} */
    @Override
    public GenericFindListForm getModel()
  {
    // The same instance that execute publishes as "appUserFindListForm".
    return appUserFindListForm;
  }

    public final GenericFindListForm getAppUserFindListForm()
    {
        return appUserFindListForm;
    }

    public final void setAppUserFindListForm(
        GenericFindListForm appUserFindListForm)
    {
        // Replacing the form also changes what getModel returns and what execute publishes.
        this.appUserFindListForm = appUserFindListForm;
    }
    
    /**
     * This method carries out a check for XSS attack. Any attack found will redirect
     * the request to security.jsp page.
     * @throws Exception
     */
    private void checkXssAttack() throws Exception
    {

        // Lower-casing the URI makes the checks below match in any letter case, so "/Search"
        // matches "search".
        Log LOG = LogFactory.getLog(AppUserFindListAction.class);

        HttpServletRequest request = getServletRequest();
        HttpServletResponse httpResponse = getServletResponse();
        String url = request.getRequestURI();

        // make the URL in one case
        url = url.toLowerCase();

        LOG.debug("The url is: "+ url);

        // A plain substring test, so any URI containing these words matches, including as part of
        // a longer word.
        String []matchPatterns = {"primarytable", "search"};

        for(String pattern: matchPatterns)
        {
            if(url.contains(pattern))
            {
                LOG.error("Potential XSS attack detected!. Redirecting to security.jsp");
                // Sends a redirect on the first match only; the break stops a second redirect on a
                // response already committed.
                httpResponse.sendRedirect(request.getContextPath()+ "/security.jsp");
                break;
            }
        }
    }

}

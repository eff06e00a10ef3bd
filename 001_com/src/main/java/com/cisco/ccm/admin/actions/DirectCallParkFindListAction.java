/*
 * Serves the direct call park find/list page against the numplan table. find rejects any search
 * key outside a fixed column list, then appends fixed conditions to the where clause before
 * calling the generic find. execute sets the table name before the inherited flow and publishes
 * the model as "directCallParkFindListForm" afterwards.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handles the POST from a DirectCallPark Find / List page that uses the
 * generic javascript find list approach.
 *
 */



public final class DirectCallParkFindListAction extends GenericFindListAction3
    implements ModelDriven<GenericFindListForm>
{
    
     
    /**
     * Logger instance for Logging output.
     */
    
    private static final Log LOG =
        LogFactory.getLog(DirectCallParkFindListAction.class);

    /**
     * Rejects any search key that is not an allowed column and limits the
     * search to direct call park numbers.
     */
    protected void find(GenericFindListForm form, int startAt, String[] key,
        String[] limit, String[] pattern, int maxCnt, int page, String whereAndClause,
        String sortColumn, boolean sortAscend, String orderKey, HttpServletRequest request, int rowsPerPage)
        throws Exception
    {
    	    	
        String[] searchFields = key;
        // Allowed keys are matched exactly and case-sensitively. A null key never matches and is
        // rejected.
        String[] values = { "dnorpattern", "RoutePartition.name", "revertdestination", "numplan.description" };
        int flag;
        // An empty key array passes with no checks. A null array throws NullPointerException here.
        for (int i =0; i<searchFields.length; i++) {
        	flag=0;
        	for (int j =0; j<values.length; j++) {
        		// Thanks to the break, flag ends as 0 or 1 for each key.
        		if (values[j].equals(searchFields[i])) {
        			flag += 1;
        			break;
        		}             		
        	}
        	// A single unlisted key, such as "pkid", logs the error and throws
        	// IllegalArgumentException, so super.find never runs.
        	if (flag==0) {
            	LOG.error("Security protocol violated");            			
            	throw new IllegalArgumentException("Security Exception");		    			
        	} 
        }
        // For an empty whereAndClause this gives " AND tkpatternusage ='12' AND iknumplan_parkcode
        // IS NULL ". The long 12L is concatenated as the text 12.
        String wac = whereAndClause + " AND " + "tkpatternusage" +" ='"
                + 12L + "' "+ "AND iknumplan_parkcode " + "IS NULL ";        
        
        // The amended clause replaces the caller's whereAndClause; the other arguments pass
        // unchanged.
        super.find(form, startAt, key, limit, pattern, maxCnt, page, wac,
            sortColumn, sortAscend, orderKey, request, rowsPerPage);
    }

    // Our POJO model for this action
    private GenericFindListForm directCallParkFindListForm = new GenericFindListForm();

    /*
     * (non-Javadoc)
     * 
     * @see com.cisco.ccm.admin.actions.GenericFindListAction3#execute()
     */
    public String execute() throws Exception
    {
    	// This is set before super.execute, so anything the inherited flow calls can read it from
    	// the request.
    	getServletRequest().setAttribute("table", "numplan");
        String result = super.execute();
		// This is skipped if super.execute throws.
		getServletRequest().setAttribute("directCallParkFindListForm", directCallParkFindListForm);
        return result;

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.opensymphony.xwork2.ModelDriven#getModel()
     */
    public GenericFindListForm getModel()
    {
        return directCallParkFindListForm;
    }

 
    public final GenericFindListForm getDirectCallParkFindListForm() {
		return directCallParkFindListForm;
	}

	public final void setDirectCallParkFindListForm(
			GenericFindListForm directCallParkFindListForm) {
		this.directCallParkFindListForm = directCallParkFindListForm;
	}

}

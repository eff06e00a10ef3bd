/*
 * Lists calling search spaces for the intercom find page. Before calling the parent find action it
 * puts the table name in a request attribute, and its find override narrows every query: each
 * search key must be one of two column names, or the request fails before any query runs, and a
 * tkpartitionusage condition is added to the where clause. The form is stored in the request after
 * the parent runs.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class IntercomCallingSearchSpaceFindListAction
    extends GenericFindListAction3 implements ModelDriven<GenericFindListForm>
{
    private static final Log LOG = LogFactory.getLog(IntercomCallingSearchSpaceFindListAction.class);

    private GenericFindListForm intercomcallingsearchspaceFindListForm;


    public IntercomCallingSearchSpaceFindListAction()
    {
        intercomcallingsearchspaceFindListForm = new GenericFindListForm();
    }

    public String execute() throws Exception {

        /**
         * Set the <code>table</code> variable in the request
         * to control the table from which the data will be fetched
         */
        getServletRequest().setAttribute("table", "callingsearchspace");
        // The table attribute is set first, because the parent reads it while it runs.
        String result = super.execute();
        
        getServletRequest().setAttribute("intercomcallingsearchspaceFindListForm",
                                      intercomcallingsearchspaceFindListForm);

        return result;
    }

    public GenericFindListForm getModel() {
        return intercomcallingsearchspaceFindListForm;
    }

    public final GenericFindListForm getIntercomcallingsearchspaceFindListForm() {
        return intercomcallingsearchspaceFindListForm;
    }

    public final void setIntercomcallingsearchspaceFindListForm(GenericFindListForm intercomcallingsearchspaceFindListForm) {
        this.intercomcallingsearchspaceFindListForm = intercomcallingsearchspaceFindListForm;
    }
 

  // this overrides the method from GenericFindListAction3
  // It adds the condition to the where clause that we only list out Calling search space values
  // which would apply to intercom lines
  protected void find( GenericFindListForm _form,
                    int _startAt, 
                    String _srchKeyList[],
                    String _srchLimitList[],
                    String _srchPatternList[], 
                    int _maxCnt,
                    int page, 
                    String _whereAndClause, 
                    String _sortColumn, 
                    boolean _sortAscend, 
                    String _orderKey, 
                    HttpServletRequest _request,
                    int _rowsVisible )
    	throws Exception
    	{

    	// Each search key must equal "callingsearchspace.name" or "description" exactly, case
    	// included; e.g. a key list of "description" passes, while "name" throws
    	// IllegalArgumentException before any query. An empty key list passes, and a null one
    	// throws NullPointerException at its length.
    	String [] searchFields = _srchKeyList;
	       String[] values = {"callingsearchspace.name", "description"};
	       for(int i=0; i<searchFields.length;i++) {
	    	    // flag counts matches, and the break stops it at 1.
	    	    int flag = 0;
	    	    for (int j=0;j<values.length;j++) {
	    	    	if (values[j].equals(searchFields[i])) {
	    	    	    flag++;
	    	    	    break;
	    	    	}
	    	    }
	    	    if(flag==0){
	    	    	LOG.error("Security protocol violated");
	    	    	throw new IllegalArgumentException("Security Exception"); 
	    	    }	
	    	}

        // 13L is concatenated as "13", so the incoming clause is extended with " AND
        // tkpartitionusage ='13' ".
        String wac = _whereAndClause + " AND tkpartitionusage ='" + 13L + "' " ;

       // Only the where clause differs; every other argument reaches the parent unchanged.
       super.find( _form, 
                   _startAt, 
                   _srchKeyList,
                   _srchLimitList,
                   _srchPatternList, 
                   _maxCnt,
                   page,
                   wac,
                   _sortColumn,
                   _sortAscend, 
                   _orderKey,
                   _request,
                   _rowsVisible );
    }
}

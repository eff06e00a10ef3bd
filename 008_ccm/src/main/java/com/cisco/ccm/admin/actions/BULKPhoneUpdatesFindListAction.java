/*
 * Serves the bulk phone-update search page on top of the phone find-list action. find keeps the
 * last non-null search pattern in the HTTP session and reuses it when a request brings none.
 * buildSELECTStatement then stores the parent's SQL, the form's display string and the product or
 * protocol search value in the session. The per-row operators of the extending query clause move
 * between the request, the form and the query bean's second temp string, and getSqlOperator hands
 * them back per row. execute adds a job-scheduled banner when the request says a bulk job was
 * submitted.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.forms.BulkGenericFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.Globals;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

public class BULKPhoneUpdatesFindListAction extends PhoneFindListAction
{
	private final static Log LOG = LogFactory.getLog(BULKPhoneUpdatesFindListAction.class);    
    /**
     * Set from the request in find and read by buildSELECTStatement, so buildSELECTStatement needs
     * find to have run on this instance first.
     */
    private HttpSession session;
	
	public synchronized ActionForward execute (ActionMapping mapping, 
	                                           ActionForm form, 
	                                           HttpServletRequest request, 
	                                           HttpServletResponse response) throws Exception 
	{
	    
	    // Read before the parent runs so the flag comes from this request's own parameters.
	    String jobsubmitted = request.getParameter("bulkjobsubmitted");

	    /*** Handle bulkjobsubmitted param for bulk admin feature ***/
	    
	    ActionForward forward = super.execute(mapping, form, request, response);
	    
	    // Only the text "true", in any letter case, adds the banner.
	    if (jobsubmitted != null && jobsubmitted.equalsIgnoreCase("true"))
	    {
    	    // Adds to the messages the parent left in the request, so its own messages stay in the
    	    // banner next to the job-scheduled one.
    	    ActionMessages info = 
    					(ActionMessages)request.getAttribute(Globals.MESSAGE_KEY);
    	    info.add("pagebanner-information", new ActionMessage("info.bulk.jobscheduled"));
    	    this.saveMessages(request, info);
	    }
	    
	    return forward;
	}
	
	protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList,
            String[] _srchLimitList,
            String[] _srchPatternList, int _maxCnt,
            int _page, String _whereAndClause,
            String _sortColumn, boolean _sortAscend, String _orderKey, 
            HttpServletRequest _request, int _rowsVisible) throws Exception{
	
	   session = _request.getSession(); 
	   // Defaults to this request's patterns and is replaced below only when the first pattern is
	   // null.
	   String [] _srchPatternList1 = _srchPatternList;
	   
	  // Remember the last search pattern and reuse it when none is given
	  if(_srchPatternList[0]!=null)
	  {
	    // Only the first entry is checked, so an array whose first pattern is set is stored whole,
	    // even if later entries are null.
	    session.setAttribute("srchpatterninupdatephonesquery", _srchPatternList);
	  }
	  String [] lastPattern = (String[])session.getAttribute("srchpatterninupdatephonesquery");
	  // Example: a search for ["SEP"] is stored, and the next request with a null first pattern
	  // searches ["SEP"] again.
	  if(_srchPatternList[0]==null && lastPattern != null && lastPattern[0]!= null)
	  {
	     _srchPatternList1 = lastPattern;
	  }
	  super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList1, _maxCnt, _page, _whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
	}
	
	protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey, 
	                                      String whereAndClause, String sortColumn, boolean sortAscend, String orderKey) 
	{
		LOG.debug("In buildSELECTStatement ");
		// The SQL is returned unchanged, and this method's work is the session values it records.
		String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, 
			                                      whereAndClause, sortColumn, sortAscend, orderKey); 
		String modsql = sql;
		
		session.setAttribute("sqlinupdatephonesquery",modsql);
		session.setAttribute("displayqueryinupdatephonesquery",_form.getDisplayString());
		
		LOG.debug("Display String is: " +  _form.getDisplayString());
		// Set only for a product-name search and cleared to null otherwise, so a value from an
		// earlier search does not stay in the session.
		if("typeproduct.name".equalsIgnoreCase(_srchKey))
		{
			LOG.debug("tkproduct is set");
			session.setAttribute("tkproduct",_form.getSearchString());
		}
		else
		{
			session.setAttribute("tkproduct",null);
		}
		// Same rule as tkproduct: kept only while the search key is the device protocol name.
		if("TypeDeviceProtocol.name".equalsIgnoreCase(_srchKey))
		{
			LOG.debug("tkdeviceprotocol is set");
			session.setAttribute("tkdeviceprotocol",_form.getSearchString());
		}
		else
		{
			session.setAttribute("tkdeviceprotocol",null);
		}
		return sql;
	}
	
	/**
	 * Populate the form with the extending query clause
	 * @param _request
	 * @param _form
	 */
	public void setAdditionalSearchFields(HttpServletRequest _request, GenericFindListForm _form) {
		
		// The form must be a BulkGenericFindListForm; an empty or missing parameter list leaves
		// the form's current array as it is.
		String [] fieldList = this.populateSearchParameterList(_request, "extendingClause");
		if (fieldList != null && fieldList.length > 0) {
			BulkGenericFindListForm bulkGenForm = (BulkGenericFindListForm)_form;
			bulkGenForm.setExtendSearchArray(fieldList);
		}
	}
	
	/**
     * Populate the form's extending query clauses from the comma separated
     * list stored in the query bean.
     */
    public void setAdditionalSearchFields(GenericFindListForm _form, FindListQueryBean _queryBean) {
        
    	if (_queryBean != null) {

    		String fields = _queryBean.getTempStr2();
    		if (fields != null && fields.length() > 0) {

    			// The limit of 10 caps the array at ten entries, and the tenth keeps any remaining
    			// commas, which matches the 0 to 9 row range in getSqlOperator.
    			String [] fieldList = fields.split(",", 10);
    			BulkGenericFindListForm bulkGenForm = (BulkGenericFindListForm)_form;
    			bulkGenForm.setExtendSearchArray(fieldList);
    		}
    	}
    }
    
    public void storeAdditionalSearchFields(HttpServletRequest _request, GenericFindListForm _form, FindListQueryBean _queryBean) {
    	if (_queryBean != null) {
            BulkGenericFindListForm bulkGenForm = (BulkGenericFindListForm)_form;
                
            // Saved in the bean's second temp string, which the bean-based
            // setAdditionalSearchFields later splits on commas.
            _queryBean.setTempStr2(stringArrayToString(bulkGenForm.getExtendSearchArray()));
        }
    }

    public String getSqlOperator(GenericFindListForm _form, int _rowIndex) {

        // Used for a null form or a row outside 0 to 9. Otherwise the stored operator wins, e.g.
        // {" AND ", " OR "} at row 1 gives " OR ".
        String retStr = " AND ";
        if (_form == null || _rowIndex < 0 || _rowIndex > 9)
                return retStr;
        
        BulkGenericFindListForm bulkGenForm = (BulkGenericFindListForm)_form;
        String[] fieldList = null;
        
        if ((fieldList = bulkGenForm.getExtendSearchArray()) != null) {
            // The row index must lie within the stored array once the array is set.
            retStr = fieldList[_rowIndex];
        }
        
        return retStr;
    }
	
}

package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.forms.BulkGenericFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * Phone find list for bulk phone updates. It keeps the query, display string and selected product
 * or protocol in the session. It also lets each search row be joined with AND or OR.
 */
public class BULKPhoneUpdatesFindListAction extends PhoneFindListAction {
	private static final Log LOG = LogFactory.getLog(BULKPhoneUpdatesFindListAction.class);

	/**
	 * Set in find and read in buildSELECTStatement, so find must run first on this instance.
	 */
	private HttpSession session;

	/**
	  * execute the FindList command to get the
	  * finished result back and forward to the corresponding jsp
	  * @param mapping the mapping used in struts config table
	  * @param form the form data
	  * @param request the request object
	  * @param response the response object
	  * @return the mapping to the correct jsp page
	  * @exception java.lang.Exception failed on execution
	  */
	public synchronized ActionForward execute(
			ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response)
					throws Exception {
		// Read before the parent runs. BULKPhoneUpdatesSaveAction adds this parameter to its
		// success forward.
		String jobsubmitted = request.getParameter("bulkjobsubmitted");
		ActionForward forward = super.execute(mapping, form, request, response);
		if (jobsubmitted != null && jobsubmitted.equalsIgnoreCase("true")) {
			// Reuses messages already on the request so the parent's messages stay shown next to
			// the job banner.
			ActionMessages info = (ActionMessages) request
					.getAttribute("org.apache.struts.action.ACTION_MESSAGE");
			if (info == null) {
				info = new ActionMessages();
			}
			info.add("pagebanner-information", new ActionMessage(
					"info.bulk.jobscheduled"));
			saveMessages(request, info);
		}
		return forward;
	}


	/**
	  * 
	  * @param _form the find list form
	  * @param _startAt the start index
	  * @param _srchKeyList list of the search keys selected
	  * @param _srchLimitList list of the search limiter operation selected
	  * @param _srchPatternList list of the search pattern used
	  * @param _maxCnt maximum count to be displayed
	  * @param _page the current page
	  * @param _whereAndClause the and clause in generated SQL
	  * @param _sortColumn the sort column name (calculated from the _order passed in)
	  * @param _sortAscend indicate if the display should be sorted in the ascending order
	  * @param _orderKey the order param from the request
	  * @param _request the request
	  * @param _rowsVisible the number of rows visible on the page
	  */
	protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList,
						String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int _page,
						String _whereAndClause, String _sortColumn, boolean _sortAscend,
						String _orderKey,HttpServletRequest _request, int _rowsVisible)
		throws Exception{
		session = _request.getSession();
		// Stored before it is read back, so a non-null pattern in the request is always the one
		// used.
		if(_srchPatternList[0] != null) {
            session.setAttribute("srchpatterninupdatephonesquery", _srchPatternList);
        }
        String[] storedPattern = (String[]) session.getAttribute("srchpatterninupdatephonesquery");
        // A request with no pattern reuses the stored one so paging keeps the same filter.
        if(_srchPatternList[0] == null && storedPattern != null && storedPattern[0] != null) {
            _srchPatternList = storedPattern;
        }
		super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, _page,
				   _whereAndClause, _sortColumn, _sortAscend, _orderKey, _request,_rowsVisible);
	}

	
	/**
	  * build the SELECT statement and keep it, the display string and
	  * the selected product or protocol in the session
	  * @param _pattern the keyword
	  * @param _form the form
	  * @param _srchKey search key
	  * @param _whereAndClause extra filter where clause
	  * @param _sortColumn sort column
	  * @param _sortAscend sort order
	  * @param _orderKey order keyword
	  * @return the SELECT statement
	  */
	protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey) {
		LOG.debug("In buildSELECTStatement ");
		String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, _whereAndClause, _sortColumn, _sortAscend, _orderKey);
		String modsql=sql;
		session.setAttribute("sqlinupdatephonesquery", modsql);
		session.setAttribute("displayqueryinupdatephonesquery", _form.getDisplayString());
		LOG.debug("Display String is: "+_form.getDisplayString());
		// Product and protocol are set only when they are the search key. Otherwise they are
		// cleared, so a value from an earlier search does not carry over.
		if("typeproduct.name".equalsIgnoreCase(_srchKey)){
			LOG.debug("tkproduct is set");
			session.setAttribute("tkproduct", _form.getSearchString());
		}
		else{
			session.setAttribute("tkproduct", null);
		}
		if("TypeDeviceProtocol.name".equalsIgnoreCase(_srchKey)){
			LOG.debug("tkdeviceprotocol is set");
			session.setAttribute("tkdeviceprotocol", _form.getSearchString());
		}
		else{
			session.setAttribute("tkdeviceprotocol", null);
		}
		
		return sql;			
	}
	
    /**
     * Takes the row operators from the "extendingClause" parameters. If there are none, the form
     * keeps its current array.
     */
    public void setAdditionalSearchFields(HttpServletRequest _request,
            GenericFindListForm _form) {
    	String[] fieldList =
            populateSearchParameterList(_request, "extendingClause");
    	if ((fieldList != null) && (fieldList.length > 0)) {
    		BulkGenericFindListForm bulkGenForm = (BulkGenericFindListForm)_form;
    		bulkGenForm.setExtendSearchArray(fieldList);
    	}
    }

    public void setAdditionalSearchFields(GenericFindListForm _form,
                                   FindListQueryBean _queryBean) {
        if (_queryBean != null) {
            String fields = _queryBean.getTempStr2();
            String[] fieldList = null;
            if ((fields != null) && (fields.length() > 0)) {
                // A limit of 10 gives at most ten entries, one per search row 0 to 9. The last
                // entry keeps any further commas, e.g. "AND,OR" gives ["AND", "OR"].
                fieldList = fields.split(",", 10);
                BulkGenericFindListForm bulkGenForm = (BulkGenericFindListForm)_form;
                bulkGenForm.setExtendSearchArray(fieldList);
           }
        }
    }

    public void storeAdditionalSearchFields(HttpServletRequest _request,
                             GenericFindListForm _form, FindListQueryBean _queryBean) {
        if (_queryBean != null) {
            BulkGenericFindListForm bulkGenForm = (BulkGenericFindListForm)_form;
            // Saved as one string. The other setAdditionalSearchFields reads it back by splitting
            // on commas.
            _queryBean.setTempStr2(stringArrayToString(bulkGenForm.getExtendSearchArray()));
        }
    }
    
    /**
     * Operator placed before search row _rowIndex. The default is " AND " when the row is outside
     * 0 to 9, has no entry, or holds anything but AND or OR. Only those two words can come from
     * the form.
     */
    public String getSqlOperator(GenericFindListForm _form, int _rowIndex) {
    	String retStr = " AND ";
        if ((_form != null) && (_rowIndex >= 0) && (_rowIndex <= 9)) {
        	String[] fieldList = null;
        	BulkGenericFindListForm bulkGenForm = (BulkGenericFindListForm)_form;
            if ((fieldList = bulkGenForm.getExtendSearchArray()) != null
                    && _rowIndex < fieldList.length
                    && isSqlOperator(fieldList[_rowIndex])) {
            	retStr = fieldList[_rowIndex];
            }
        }
        return retStr;
    }

    /**
     * Case and surrounding spaces are ignored, so " or " counts.
     */
    private static boolean isSqlOperator(String _operator) {
        if (_operator == null) {
            return false;
        }
        String op = _operator.trim();
        return "AND".equalsIgnoreCase(op) || "OR".equalsIgnoreCase(op);
    }
}

/*
 * Limits the bulk find list to patterns whose usage is the device intercom type, and keeps the
 * built query in the HTTP session for a later intercom update job. find adds that usage filter to
 * the where clause, rewrites the first search key and stores the session in a field.
 * buildSELECTStatement, reached from the inherited search, writes the SELECT and the form's
 * display string into that session. execute adds a job-scheduled banner after the search when
 * bulkjobsubmitted is true.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.dbl.TypeTables.TypePatternUsage;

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

public class BulkIntercomUpdateFindListAction extends BulkGenericFindListAction {
	
	private static final Log LOG = LogFactory.getLog(BulkIntercomUpdateFindListAction.class);
	/**
	 * Set in find; buildSELECTStatement relies on find having run first on this instance.
	 */
	private HttpSession session;
	
	public synchronized ActionForward execute(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String jobsubmitted = request.getParameter("bulkjobsubmitted");
		ActionForward forward = super.execute(mapping, form, request, response);
		if ((jobsubmitted != null) && jobsubmitted.equalsIgnoreCase("true")) {
			// to display message
			ActionMessages info = (ActionMessages)request.getAttribute("org.apache.struts.action.ACTION_MESSAGE");
			// set the message in the action message  info-message
			info.add("pagebanner-information", new ActionMessage("info.bulk.jobscheduled"));
			saveMessages(request, info);
		}
		return forward;
	}

	protected final void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception
	{
		session = _request.getSession();
		String wac = _whereAndClause;
		// The filter is joined with a leading and, so it extends whatever conditions the caller
		// passed in.
		wac += " and tkpatternusage="+TypePatternUsage.PATTERN_DEVICE_INTERCOM;
		LOG.debug("\nwac:" + wac +" SrchKey:"+_srchKeyList[0]+" SrchKey.length:"+_srchKeyList.length);
		// Requires at least one search key, since index 0 is read here and in the log line above.
		modifySearchKeyInPattern(_srchKeyList[0], "fkroutepartition", "routepartition.name");
		super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, wac, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
	}


	protected String buildSELECTStatement(String _pattern, GenericFindListForm _form,
			String _srchKey, String whereAndClause,  
			String sortColumn, boolean sortAscend,
			String orderKey) {

		String sql = super.buildSELECTStatement(_pattern, _form,_srchKey,
				whereAndClause, sortColumn, sortAscend,orderKey);
		// Session attributes outlive this request, so the query and its display text remain
		// available to later requests in the same session.
		session.setAttribute("sqlinintercomupdatequery", sql);
		session.setAttribute("displayqueryinintercomupdatequery", _form.getDisplayString());
		return sql;
	}


}

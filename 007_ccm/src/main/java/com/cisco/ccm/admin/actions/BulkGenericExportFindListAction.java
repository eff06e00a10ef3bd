/*
 * Runs the inherited bulk find-list search and keeps the SQL it built on the form, for a later
 * export job. During super.execute, the overridden buildSELECTStatement is called back and stores
 * the finished SELECT and the search key as request attributes through the shared request field.
 * execute then copies both attributes onto the form. When a bulk job was submitted, it also adds a
 * job-scheduled banner.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.BulkGenericFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

public class BulkGenericExportFindListAction extends BulkGenericFindListAction {
	/// to hold store attributes
	protected HttpServletRequest request = null;
	public synchronized ActionForward execute(ActionMapping _mapping,
            ActionForm form,
            HttpServletRequest _request,
            HttpServletResponse _response) throws Exception {
			BulkGenericFindListForm baseForm = (BulkGenericFindListForm) form;
			String jobsubmitted = _request.getParameter("bulkjobsubmitted");
			// Must come before super.execute, because buildSELECTStatement writes through this
			// field during that call.
			request = _request;
			ActionForward forward = super.execute(_mapping, form, _request, _response);
			// If no SELECT was built during the call, getAttribute returns null and the form field
			// becomes null.
			baseForm.setSqlfindlist((String)_request.getAttribute("com.cisco.ccm.admin.actions.BulkGenericExportFindListAction.sqlFindList"));
			baseForm.setSqlstring((String)_request.getAttribute("com.cisco.ccm.admin.actions.BulkGenericExportFindListAction.sqlString"));
			// Only the value true, in any letter case, adds the banner; a missing parameter skips
			// it.
			if((jobsubmitted != null) && jobsubmitted.equalsIgnoreCase("true")){
				// to display message
				ActionMessages info = (ActionMessages)request.getAttribute("org.apache.struts.action.ACTION_MESSAGE");
				// set the message in the action message  info-message
				info.add("pagebanner-information", new ActionMessage("info.bulk.jobscheduled"));
				saveMessages(request, info);
			}
			return forward;
	}


/**
 * Returns the parent's SQL unchanged; the override only records that SQL and the raw search key
 * for execute to read.
 */
protected String buildSELECTStatement(String _pattern, GenericFindListForm _form,
                                      String _srchKey, String whereAndClause,  
                                        String sortColumn, boolean sortAscend,
                                        String orderKey) {
		
	  	String sql = super.buildSELECTStatement(_pattern, _form,_srchKey,
		                whereAndClause, sortColumn, sortAscend,orderKey);
		
		request.setAttribute("com.cisco.ccm.admin.actions.BulkGenericExportFindListAction.sqlFindList", sql);
		request.setAttribute("com.cisco.ccm.admin.actions.BulkGenericExportFindListAction.sqlString", _srchKey);
		return sql;

	}
}

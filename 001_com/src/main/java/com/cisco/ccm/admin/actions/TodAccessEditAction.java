/*
 * Shows a time-of-day access record for editing along with a list of its access settings. execute
 * loads the record through a FormHandler chosen for the form, runs the inherited find/list flow
 * unless newform is null or "new", remembers the rows-per-page choice per session and sets the
 * status banner. buildSELECTStatement replaces the base query with a join of todaccesssetting,
 * timeschedule and callerfilterlist limited to the form's pkid. It reuses only the base query's
 * WHERE conditions and ORDER BY.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.TodAccessForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.cisco.ccm.admin.utilities.SearchEngine;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TodAccessEditAction extends GenericFindListAction3 implements ModelDriven<TodAccessForm> {

	private TodAccessForm todAccessForm = new TodAccessForm();

	private static final Log LOG = LogFactory.getLog(UserGroupEditAction.class);

	@Override
	public final String execute() throws Exception {

		HttpServletRequest _request = getServletRequest();

		String key = _request.getParameter("key");
		String clone = _request.getParameter("clone");

		// A new SearchEngine replaces any already in the session on every call.
		_request.getSession().setAttribute("searchEngine", new SearchEngine());
		TodAccessForm accessForm = getModel();

		if (LOG.isDebugEnabled()) {
			LOG.debug("retrieving record for " + key + " from " + accessForm.getPrimaryTable());
		}

		try {
			FormHandler fh = FormHandlerFactory.getFormHandler(accessForm, "com.cisco.ccm.admin.formhandlers");
			// Defaults are applied first, then select loads into the same form.
			fh.initDefaults();

			// A failed select reports "error.itemNotFound" only when a key was supplied; with no
			// key the form is shown without that error.
			if (!fh.select(_request, accessForm, getParam())) {
				LOG.debug("After fh.select =  " + accessForm.getFkenduser());
				if (key != null && key.length() > 0) {
					addActionMessages("pagebanner-error", new ActionMessage("error.itemNotFound", key));
					saveActionMessages("pagebanner-error");
				}
			}

			// Runs only when newform is set and is not "new" in any case; after the inherited list
			// query runs, accesslist is cleared.
			if (accessForm.getNewform() != null && !accessForm.getNewform().equalsIgnoreCase("new")) {
				super.execute();
				accessForm.setAccesslist("");
			}
			// A rowsPerPage parameter is stored in tempStr1 of the query bean kept under the
			// session id and this action's name, creating the bean if none exists.
			String rowsPerPage = _request.getParameter("rowsPerPage");
			if (rowsPerPage != null) {
				FindListQueryManager queryManager = FindListQueryManager.getInstance();
				if (queryManager != null) {
					FindListQueryBean queryBean = queryManager.getPageQuery(_request.getRequestedSessionId(), getActionContext().getName());
					if (queryBean == null) {
						queryBean = new FindListQueryBean();
					}
					queryBean.setTempStr1(rowsPerPage);
					queryManager.putPageQuery(_request.getRequestedSessionId(), getActionContext().getName(), queryBean);
				}
			}
		} catch (Exception e) {
			// Errors are reported through handleException and execution goes on, so the clone
			// reset and banner logic still run and "success" is returned.
			handleException(e, _request, "error.retrieve");
		}

		// resetOnCopy runs on the values just loaded, so a copy starts from the loaded record.
		if (clone != null) {
			accessForm.resetOnCopy();
		}

		// The ready banner is added only when the error list exists and is empty and no
		// information banner is on the request yet; an updateStatus parameter is used as the
		// message key in place of "info.status.ready".
		if (getActionErrorMessages() != null && getActionErrorMessages().isEmpty() && _request.getAttribute("pagebanner-information") == null) {
			if (_request.getParameter("updateStatus") != null) {
				addActionMessages("pagebanner-information", new ActionMessage(_request.getParameter("updateStatus")));
			} else {
				addActionMessages("pagebanner-information", new ActionMessage("info.status.ready"));
			}
			saveActionMessages("pagebanner-information");
		}

		return "success";
	}

	@Override
	protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey) {
		TodAccessForm theForm = (TodAccessForm) _form;
		String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, _whereAndClause, _sortColumn, _sortAscend, _orderKey);
		int wherePtr = sql.indexOf("WHERE");
		int orderbyPtr = sql.indexOf("order by");
		String tempBuf = new String();
		TodAccessForm myform = (TodAccessForm) _form;
		String call_allow = "todaccesssetting.isallowedaction";
		String pkid = myform.getPkid();
		// Single quotes in pkid are doubled before it goes into the literal, e.g. a'b becomes
		// 'a''b'; a null pkid becomes the text 'null' in the query.
		String pkidValue = (pkid == null) ? null : pkid.replace("'", "''");

		tempBuf = "SELECT todaccesssetting.pkid, todaccesssetting.fktimeschedule, timeschedule.name, " + "todaccesssetting.fkcallerfilterlist, callerfilterlist.name," + call_allow + "  FROM  timeschedule "
				+ "INNER JOIN todaccesssetting on (timeschedule.pkid=todaccesssetting.fktimeschedule)" + " INNER JOIN callerfilterlist on (  callerfilterlist.pkid=todaccesssetting.fkcallerfilterlist )"
				+ " WHERE todaccesssetting.fktodaccess='" + pkidValue + "' ";
		// An allowtype of "allowed" keeps rows with isallowedaction 't', "notallowed" keeps 'f',
		// and any other value, including null, adds no filter.
		if (theForm.getAllowtype() != null && theForm.getAllowtype().equalsIgnoreCase("allowed")) {
			tempBuf += "  AND  " + call_allow + " = 't'  ";
		} else if (theForm.getAllowtype() != null && theForm.getAllowtype().equalsIgnoreCase("notallowed")) {
			tempBuf += "  AND  " + call_allow + " = 'f'     ";
		}

		// For any search key except pkid, the base conditions after "WHERE" (5 characters) and the
		// base ORDER BY are appended, so only then must the base SQL hold both markers; with a
		// pkid or null key neither is added.
		if (_srchKey != null && !_srchKey.equalsIgnoreCase("pkid"))
			tempBuf = tempBuf + " AND " + sql.substring(wherePtr + 5, orderbyPtr) + sql.substring(orderbyPtr);
		genericPattern = "";
		genericWhereClause = "";
		genericOrderbyClause = "";
		return tempBuf;
	}


	/**
	 * Answers false for any list, including null.
	 */
	@Override
	public boolean isSearchKeyNull(String[] _searchKeyList) {
		return false;
	}

	@Override
	public TodAccessForm getModel() {
		return todAccessForm;
	}

}

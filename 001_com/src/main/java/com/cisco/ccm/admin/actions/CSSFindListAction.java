/*
 * Lists entries from the "callingsearchspace" table through GenericFindListAction3. find accepts
 * only "name" and "description" as search keys and then narrows the caller's where-clause with a
 * fixed tkpartitionusage condition before delegating. execute names the table on the request
 * before the parent runs and exposes the bound form as "cssFindListForm" afterward.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@SuppressWarnings(value = { "unchecked", "fallthrough" })
public final class CSSFindListAction extends GenericFindListAction3 implements
		ModelDriven<GenericFindListForm> {

	private GenericFindListForm cssFindListForm = new GenericFindListForm();

	// Logs a rejected search key just before find throws.
	private static final Log LOG = LogFactory.getLog(CSSFindListAction.class);

	public String execute() throws Exception {
		// Must come before super.execute so the table name is already on the request while the
		// parent runs.
		getServletRequest().setAttribute("table", "callingsearchspace");
		String res = super.execute();
		getServletRequest().setAttribute("cssFindListForm", cssFindListForm);
		return res;
	}

	public GenericFindListForm getModel() {
		return cssFindListForm;
	}

	public final GenericFindListForm getCssFindListForm() {
		return cssFindListForm;
	}

	public final void setCssFindListForm(GenericFindListForm cssFindListForm) {
		this.cssFindListForm = cssFindListForm;
	}

	protected void find(GenericFindListForm _form, int _startAt,
			String[] _srchKeyList, String[] _srchLimitList,
			String[] _srchPatternList, int _maxCnt, int page,
			String _whereAndClause, String _sortColumn, boolean _sortAscend,
			String _orderKey, HttpServletRequest _request, int _rowsVisible)
			throws Exception {

		// Begin Security protocol ---------------------------------
		String searchFields[] = _srchKeyList;
		// Allowed search keys, matched exactly; for example {"name"} passes, {"pattern"} throws on
		// its first key, and an empty key array passes.
		String values[] = { "name", "description" };

		for (int i = 0; i < searchFields.length; i++) {
			int flag = 0;
			for (int j = 0; j < values.length; j++) {
				if (values[j].equals(searchFields[i])) {
					flag++;
					break;
				}
			}
			// The first key that matches nothing ends the check with an IllegalArgumentException,
			// so no query runs.
			if (flag == 0) {
				LOG.error("Security protocol violated");
				throw new IllegalArgumentException("Security Exception");
			}
		} // End Security protocol -----------------------------

		// Appends a fixed condition after the caller's clause; the long 99L prints as 99, so "a =
		// 1" becomes "a = 1 AND tkpartitionusage ='99' ". The caller's own conditions are kept,
		// and this one always narrows them further.
		String wac = _whereAndClause + " AND tkpartitionusage ='"
				+ 99L + "' ";
		super.find(_form, _startAt, _srchKeyList, _srchLimitList,
				_srchPatternList, _maxCnt, page, wac, _sortColumn, _sortAscend,
				_orderKey, _request, _rowsVisible);
	}

}

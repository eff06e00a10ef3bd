/*
 * Runs a paged search of the "callmanagergroup" table through GenericFindListAction3, but first
 * checks that every requested search key is on an allowed list. execute names the table on the
 * request before the parent runs and exposes the bound form as "ccmGroupFindListForm" after it
 * returns. Through XWork's ModelDriven, request parameters are bound onto the form that getModel
 * returns.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

@SuppressWarnings(value = { "unchecked", "fallthrough" })
public class CCMGroupFindListAction3 extends GenericFindListAction3 implements
		ModelDriven<GenericFindListForm> {
	// Shared by getModel, the getter and execute; replacing it through the setter changes what all
	// three see.
	private GenericFindListForm ccmGroupFindListForm = new GenericFindListForm();

	private static final long serialVersionUID = 6315734533070907018L;

	@Override
	public String execute() throws Exception {
		// Set before super.execute so the table name is already on the request while the parent
		// runs.
		getServletRequest().setAttribute("table", "callmanagergroup");
		String res = super.execute();
		getServletRequest().setAttribute("ccmGroupFindListForm", ccmGroupFindListForm);
		return res;
	}

	protected void find(GenericFindListForm _form, int _startAt,
			String[] _srchKeyList, String[] _srchLimitList,
			String[] _srchPatternList, int _maxCnt, int page,
			String _whereAndClause, String _sortColumn, boolean _sortAscend,
			String _orderKey, HttpServletRequest _request, int _rowsVisible)
			throws Exception {

		// ---Begin Security protocol ---------------------------------
		String[] searchFields = _srchKeyList;
		// Only "name" is accepted, compared with case-sensitive String.equals; for example
		// {"name"} passes, {"name","Name"} throws on the second key, and an empty key array passes
		// because the outer loop never runs.
		String[] values = { "name" };
		for (int i = 0; i < searchFields.length; i++) {
			int flag = 0;
			for (int j = 0; j < values.length; j++) {
				if (values[j].equals(searchFields[i])) {
					flag++;
					break;
				}
			}
			// flag is still 0 only when no allowed value matched this key; the first such key
			// stops the check and super.find is never reached.
			if (flag == 0) {
				throw new IllegalArgumentException("Security Exception");
			}
		} // ---End Security protocol -----------------------------
		super.find(_form, _startAt, _srchKeyList, _srchLimitList,
				_srchPatternList, _maxCnt, page, _whereAndClause, _sortColumn,
				_sortAscend, _orderKey, _request, _rowsVisible);
	}

	public GenericFindListForm getModel() {
		return ccmGroupFindListForm;
	}

	public final GenericFindListForm getCcmGroupFindListForm() {
		return ccmGroupFindListForm;
	}

	public final void setCcmGroupFindListForm(
			GenericFindListForm ccmGroupFindListForm) {
		this.ccmGroupFindListForm = ccmGroupFindListForm;
	}
}

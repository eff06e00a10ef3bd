/*
 * Lists CMC entries from the "cmcinfo" table, leaving paging, sorting and the query to
 * GenericFindListAction3. Before handing off, find rejects any search key other than "code" or
 * "description": it logs an error and throws IllegalArgumentException, so no query runs. execute
 * names the table on the request before the parent runs and exposes the bound form as
 * "cmcFindListForm" after it returns.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@SuppressWarnings("unchecked")
public class CMCFindListAction extends GenericFindListAction3 implements
		ModelDriven<GenericFindListForm> {

	private GenericFindListForm cmcFindListForm = new GenericFindListForm();

	/**
	 * Used only to log a rejected search key just before the exception is thrown.
	 */
	private static final Log LOG = LogFactory.getLog(CMCFindListAction.class);

	public String execute() throws Exception {
		// Placed before super.execute so the table name is already on the request while the parent
		// runs.
		getServletRequest().setAttribute("table", "cmcinfo");
		String res = super.execute();
		getServletRequest().setAttribute("cmcFindListForm", cmcFindListForm);
		return res;
	}

	public GenericFindListForm getModel() {
		return cmcFindListForm;
	}

	protected void find(GenericFindListForm _form, int _startAt,
			String[] _srchKeyList, String[] _srchLimitList,
			String[] _srchPatternList, int _maxCnt, int page,
			String _whereAndClause, String _sortColumn, boolean _sortAscend,
			String _orderKey, HttpServletRequest _request, int _rowsVisible)
			throws Exception {

		// ---Begin Security protocol ---------------------------------
		String searchFields[] = _srchKeyList;
		// Allowed keys; each entry of _srchKeyList must equal one of these exactly. For example
		// {"code","description"} passes, while {"Code"} fails on its first key.
		String values[] = { "code", "description" };

		for (int i = 0; i < searchFields.length; i++) {
			int flag = 0;
			for (int j = 0; j < values.length; j++) {
				if (values[j].equals(searchFields[i])) {
					flag++;
					break;
				}
			}

			// No allowed value matched this key, so the check stops here; later keys are never
			// examined and super.find is not called.
			if (flag == 0) {
				LOG.error("Security protocol violated");
				throw new IllegalArgumentException("Security Exception");
			}
		}
		// ---End Security protocol -----------------------------
		super.find(_form, _startAt, _srchKeyList, _srchLimitList,
				_srchPatternList, _maxCnt, page, _whereAndClause, _sortColumn,
				_sortAscend, _orderKey, _request, _rowsVisible);
	}

	public final GenericFindListForm getCmcFindListForm() {
		return cmcFindListForm;
	}

	public final void setCmcFindListForm(
			GenericFindListForm cmcFindListForm) {
		this.cmcFindListForm = cmcFindListForm;
	}

}

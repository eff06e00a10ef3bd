package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

/**
 * Common Device Configuration Find List Action.
 */
public class CommonDeviceConfigFindListAction extends
		GenericFindListAction3 implements ModelDriven<GenericFindListForm> {

	/**
	 * FindListForm associated with this Action.
	 */
	private GenericFindListForm commondeviceconfigFindListForm = new GenericFindListForm();

	@Override
	public String execute() throws Exception {
		// The table name must be set before the parent runs, since the parent's search reads it
		// from the request.
		getServletRequest().setAttribute("table", "commondeviceconfig");
		String result = super.execute();
		// The form is set after the search so the page gets the result rows and paging filled in
		// by the parent.
		getServletRequest().setAttribute("commondeviceconfigFindListForm", commondeviceconfigFindListForm);
		return result;
	}

	@Override
	public GenericFindListForm getModel() {
		return commondeviceconfigFindListForm;
	}

	/**
	 * @param _form
	 *            The Record Form.
	 * @param _startAt
	 *            Record to start search at
	 * @param _srchKeyList
	 *            List of search keys
	 * @param _srchLimitList
	 *            List of search limits
	 * @param _srchPatternList
	 *            List of search patterns
	 * @param _maxCnt
	 *            Maximum Count
	 * @param page
	 *            Page Number
	 * @param _whereAndClause
	 *            Where Clause
	 * @param _sortColumn
	 *            Sort Column
	 * @param _sortAscend
	 *            Ascending Sort
	 * @param _orderKey
	 *            Order Key
	 * @param _request
	 *            HttpServletRequest
	 * @param _rowsVisible
	 *            Number of rows visible on page.
	 * @throws Exception
	 *             if exception is thrown
	 */
	@Override
	protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList,
			String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause, String _sortColumn,
			boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {

		// Every search key must be one of the listed column names, or the whole search is refused.
		// An empty key list passes.
		String[] searchFields = _srchKeyList;
		String[] values = { "commondeviceconfig.name" };
		for (int i = 0; i < searchFields.length; i++) {
			int flag = 0;
			for (int j = 0; j < values.length; j++) {
				// The match is exact and case-sensitive. A null entry in the array does not match
				// and is rejected.
				if (values[j].equals(searchFields[i])) {
					flag++;
					break;
				}
			}
			// An unmatched key throws before the parent's find runs, so no query is built from
			// that key.
			if (flag == 0) {
				throw new IllegalArgumentException("Security Exception");
			}
		}
	super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, _whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
	}

	/**
	 * @return the commondeviceconfigFindListForm
	 */
	public final GenericFindListForm getCommondeviceconfigFindListForm() {
		return commondeviceconfigFindListForm;
	}

	/**
	 * @param commondeviceconfigFindListForm
	 *            the commondeviceconfigFindListForm to set
	 */
	public final void setCommondeviceconfigFindListForm(GenericFindListForm commondeviceconfigFindListForm) {
		this.commondeviceconfigFindListForm = commondeviceconfigFindListForm;
	}
}

package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Find-list action for route lists over the device table, limited to two searchable columns and to
 * one tkproduct value.
 */
public class RouteListTwoFindListAction extends GenericFindListAction3 implements
		ModelDriven<GenericFindListForm> {

	private static final int FOUR = 4;

	private static final int FIVE = 5;

	private static final int SIX = 6;

	/**
	 * Column name used in the extra condition that find appends to the WHERE clause.
	 */
	private static final String TKPRODUCT = "tkproduct";

	private static final Log LOG = LogFactory
			.getLog(RouteListTwoFindListAction.class);

	/**
	 * Form bean for the Find List page.
	 */
	private GenericFindListForm routeListTwoFindListForm = new GenericFindListForm();

	/**
	 * Build the SELECT statement and set up the instance variables with the
	 * paging, sorting, and filtering information.
	 * 
	 * @param _form
	 *            the errors will be added to this form
	 * @param _startAt
	 *            a row index
	 * @param _srchKeyList
	 *            a list of search keys identifying which fields to search on
	 * @param _srchLimitList
	 *            a list of search classifiers
	 * @param _srchPatternList
	 *            a list of search strings
	 * @param _maxCnt
	 *            the maximum number of rows to return
	 * @param page
	 *            the page within the table
	 * @param _whereAndClause
	 *            an optional WHERE statement in SQL
	 * @param _sortColumn
	 *            a column to sort
	 * @param _sortAscend
	 *            if sorting ascending
	 * @param _orderKey
	 *            the requested column to be sorted
	 * @param _request
	 *            used to access the ResultsSetRowCount.
	 * @param _rowsVisible
	 *            the numeric number of search fields
	 * 
	 */
	@Override
	protected void find(final GenericFindListForm _form,
			final int _startAt, final String[] _srchKeyList,
			final String[] _srchLimitList, final String[] _srchPatternList,
			int _maxCnt, final int page, final String _whereAndClause,
			final String _sortColumn, final boolean _sortAscend,
			final String _orderKey, final HttpServletRequest _request,
			final int _rowsVisible) throws Exception {

		// only these fields may be searched on
		String[] values = { "device.name", "device.description" };
		// Every search key must exactly match, case-sensitively, one of the allowed columns. Any
		// other key aborts the search with IllegalArgumentException before the parent builds SQL.
		// An empty key list passes.
		for (int i = 0; i < _srchKeyList.length; i++) {
			int flag = 0;
			for (int j = 0; j < values.length; j++) {
				if (values[j].equals(_srchKeyList[i])) {
					flag++;
					break;
				}
			}
			if (flag == 0) {
				LOG.error("Security protocol violated");
				throw new IllegalArgumentException("Security Exception");
			}
		}
		// Adds the product filter after the caller's clause, e.g. " AND x=1" becomes " AND x=1 AND
		// tkproduct='37' ".
		String wac = _whereAndClause + " AND " + TKPRODUCT + "='" + 37L + "' ";

		super.find(_form, _startAt, _srchKeyList, _srchLimitList,
				_srchPatternList, _maxCnt, page, wac, _sortColumn,
				_sortAscend, _orderKey, _request, _rowsVisible);
	}

	@Override
	public String execute() throws Exception {
		// Set before the parent runs, so it is already on the request during the search.
		getServletRequest().setAttribute("table", "device");
		String key = super.execute();
		// Published after the parent returns, so the page sees the form in its final state.
		this.getServletRequest().setAttribute("routeListTwoFindListForm",
				routeListTwoFindListForm);
		return key;
	}

	@Override
	public GenericFindListForm getModel() {
		return routeListTwoFindListForm;
	}

	/**
	 * @return the routeListTwoFindListForm
	 */
	public GenericFindListForm getRouteListTwoFindListForm() {
		return routeListTwoFindListForm;
	}

	/**
	 * @param routeListTwoFindListForm
	 *            the routeListTwoFindListForm to set
	 */
	public void setRouteListTwoFindListForm(
			GenericFindListForm routeListTwoFindListForm) {
		this.routeListTwoFindListForm = routeListTwoFindListForm;
	}
}

/*
 * Lists route patterns from the numplan table. execute names the table on the request and runs the
 * inherited find-list flow. find rejects any search key outside a fixed set, narrows the WHERE
 * clause with pattern usage 5, and records the visible row count and search keys in fields before
 * delegating. buildSELECTStatement overrides the parent's SQL builder: it reads those fields
 * through isEmegencyNumber and rewrites the generated SQL to add device columns, two left joins
 * and emergency-service conditions. It therefore depends on find having run first on the same
 * instance.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class RoutePattern2FindListAction extends GenericFindListAction3
		implements ModelDriven<GenericFindListForm> {

	/**
	 * Used for logging messages.
	 */
	private static final Log LOG = LogFactory
			.getLog(RoutePattern2FindListAction.class);

	/**
	 * Form bean for the Find List page.
	 */
	private GenericFindListForm routePattern2FindListForm = new GenericFindListForm();

	/**
	 * Copied from find's _rowsVisible. isEmegencyNumber checks only this many leading search keys.
	 * A value above 1 selects the first group of branches in buildSELECTStatement. It is zero
	 * until find runs, which turns every emergency check off.
	 */
	private int rowsVisible = 0;

	/**
	 * The search key list last passed to find, read by isEmegencyNumber. It must hold at least
	 * rowsVisible entries.
	 */
	private String srchKeys[] = null;

	@Override
	public String execute() throws Exception {
		LOG.debug("RoutePattern2 :: ");
		// Set before the inherited flow runs, so anything in that flow that reads the table
		// attribute sees numplan.
		getServletRequest().setAttribute("table", "numplan");
		String key = super.execute();

		LOG.debug("result :: " + key);
		this.getServletRequest().setAttribute("routePattern2FindListForm",
				routePattern2FindListForm);

		return key;
	}

	public GenericFindListForm getroutePattern2FindListForm() {
		return routePattern2FindListForm;
	}

	public void setroutePattern2FindListForm(
			GenericFindListForm routePattern2FindListForm) {
		this.routePattern2FindListForm = routePattern2FindListForm;
	}

	@Override
	public GenericFindListForm getModel() {
		return routePattern2FindListForm;
	}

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
	 * @param _page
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
	 */
	@Override
	protected final void find(final GenericFindListForm _form,
			final int _startAt, final String[] _srchKeyList,
			final String[] _srchLimitList, final String[] _srchPatternList,
			int _maxCnt, final int _page, final String _whereAndClause,
			final String _sortColumn, final boolean _sortAscend,
			final String _orderKey, final HttpServletRequest _request,
			final int _rowsVisible) throws Exception {
		// only these fields may be searched on
		String[] values = { "numplan.dnorpattern", "numplan.description",
				"routepartition.name", "device.name",
				"numplan.isEmergencyServiceNumber", "isNotEsnRoute" };
		// Each requested search key must equal one of the allowed names exactly, and the match is
		// case-sensitive. The first key that matches none aborts the search with
		// IllegalArgumentException before any SQL is built. An empty key list passes.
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

		// Usage value 5 is the same one RoutePatternEditAction maps to the routePattern2Edit page.
		// So this list and that edit page cover the same kind of numplan entry.
		String wac = this.setupWhereAndClause(_whereAndClause, 5L,
				"tkpatternusage");
		// buildSELECTStatement and isEmegencyNumber receive no row count or key list as
		// parameters, so they read these fields instead.
		rowsVisible = _rowsVisible;
		srchKeys = _srchKeyList;
		super.find(_form, _startAt, _srchKeyList, _srchLimitList,
				_srchPatternList, _maxCnt, _page, wac, _sortColumn,
				_sortAscend, _orderKey, _request, _rowsVisible);
	}

	// adds the device name column and filters on the emergency service flag
	@Override
	protected String buildSELECTStatement(String _pattern,
			GenericFindListForm _form, String _srchKey,
			String _whereAndClause, String _sortColumn, boolean _sortAscend,
			String _orderKey) {
		// The null checks run before the parent builder is called, so a null argument never
		// reaches it.
		if (_pattern == null) {
			throw new IllegalArgumentException("null pattern parameter");
		}

		if (_form == null) {
			throw new IllegalArgumentException("null form parameter");
		}

		if (_srchKey == null) {
			throw new IllegalArgumentException("null srchKey parameter");
		}

		final String dbfromClause = "FROM";
		final String dbwhereClause = "WHERE";
		final String dborderByClause = "order by";
		String moreColumns = "";

		// The rewrite splices text by character position in the parent's SQL. fromPtr and wherePtr
		// are case-sensitive first matches of FROM and WHERE, and orderbyPtr is a case-insensitive
		// match of order by. tkpatternptr is the first occurrence of tkpatternusage, which find
		// added to the WHERE clause. The parent's output must contain all four, in the order FROM,
		// WHERE, tkpatternusage, order by.
		String sql = super.buildSELECTStatement(_pattern, _form, _srchKey,
				_whereAndClause, _sortColumn, _sortAscend, _orderKey);
		int fromPtr = sql.indexOf(dbfromClause);
		int wherePtr = sql.indexOf(dbwhereClause);
		int orderbyPtr = sql.toLowerCase().indexOf(dborderByClause);
		String orderbyStr = "";
		int tkpatternptr = sql.indexOf("tkpatternusage");

		orderbyStr = sql.substring(orderbyPtr);
		LOG.debug("The SQL formed is sql :" + sql + orderbyPtr);
		// orderbyStr holds the whole tail from order by onward. numplan.dnorpattern is appended as
		// a tie-breaker unless the ordering already mentions dnorpattern. For example, "order by
		// routepartition.name" becomes "order by routepartition.name, numplan.dnorpattern".
		if (orderbyStr.indexOf("dnorpattern") == -1) {
			orderbyStr += ", numplan.dnorpattern";
		}
		// The columns are spliced in just before FROM, and the joins just before WHERE. Each
		// pattern therefore carries its mapped device key and name. A pattern with no mapped
		// device still appears, with nulls, and one mapped to several devices appears once per
		// device.
		moreColumns = ",DeviceNumPlanMap.fkDevice AS fkdevice, device.name AS deviceName ";
		String leftOuterJoin = " LEFT JOIN DeviceNumPlanMap ON DeviceNumPlanMap.fkNumplan = numplan.pkid LEFT JOIN Device ON DeviceNumPlanMap.fkDevice = device.pkid ";

		// The three characters starting eight past the W of WHERE are compared with AND. On a
		// match, wherestring keeps the first eight characters and resumes at twelve past the W,
		// dropping the AND and one space after it. Otherwise wherestring is everything from WHERE
		// up to tkpatternusage.
		String andcheck = sql.substring(wherePtr + 8, wherePtr + 11);
		String wherestring = "";

		String and = "AND";
		if (andcheck.equalsIgnoreCase(and)) {
			// drop the AND that directly follows the WHERE
			wherestring = sql.substring(wherePtr, wherePtr + 8)
					+ sql.substring(wherePtr + 12, tkpatternptr);
		} else {
			wherestring = sql.substring(wherePtr, tkpatternptr);
		}

		// With more than one visible search row, the filter depends on which emergency keys appear
		// among the searched keys. With one row, isEmegencyNumber looks only at the first key.
		if (rowsVisible > 1) {
			if (isEmegencyNumber("numplan.isEmergencyServiceNumber")
					&& isEmegencyNumber("isNotEsnRoute")) {
				// Adding 9 skips "order by " (eight letters plus one space), so the rest of the
				// SQL is compared with the field name. On a match the sort is on that field, and
				// the rebuilt statement ends without orderbyStr.
				if (sql.substring(orderbyPtr + 9)
						.equalsIgnoreCase("isNotEsnRoute")) {
					sql = (sql.substring(0, fromPtr)
							+ moreColumns
							+ sql.substring(fromPtr, wherePtr)
							+ leftOuterJoin
							+ wherestring
							+ " isemergencyservicenumber='f' AND " + " isemergencyservicenumber='t' AND " + sql.substring(tkpatternptr, orderbyPtr));
				} else if (sql
						.substring(orderbyPtr + 9)
						.equalsIgnoreCase("numplan.isEmergencyServiceNumber")) {

					sql = (sql.substring(0, fromPtr)
							+ moreColumns
							+ sql.substring(fromPtr, wherePtr)
							+ leftOuterJoin
							+ wherestring
							+ " isemergencyservicenumber='t' AND " + " isemergencyservicenumber='f' AND " + sql.substring(
									tkpatternptr, orderbyPtr)
							+ orderbyStr);

				} else {
					// Here the emergency conditions follow the whole existing WHERE text instead
					// of being inserted before tkpatternusage, so wherestring is not used.
					sql = (sql.substring(0, fromPtr) + moreColumns
							+ sql.substring(fromPtr, wherePtr) + leftOuterJoin
							+ sql.substring(wherePtr, orderbyPtr)
							+ " AND isemergencyservicenumber='t' "
							+ " AND isemergencyservicenumber='f'  " + orderbyStr);
				}

			} else if (isEmegencyNumber("isNotEsnRoute")) {

				if (sql.substring(orderbyPtr + 9)
						.equalsIgnoreCase("isNotEsnRoute")) {

					sql = (sql.substring(0, fromPtr)
							+ moreColumns
							+ sql.substring(fromPtr, wherePtr)
							+ leftOuterJoin
							+ wherestring
							+ " isemergencyservicenumber='f' AND " + sql.substring(
							tkpatternptr, orderbyPtr));
				} else {
					sql = (sql.substring(0, fromPtr) + moreColumns
							+ sql.substring(fromPtr, wherePtr) + leftOuterJoin
							+ wherestring
							+ " isemergencyservicenumber='f' AND "
							+ sql.substring(tkpatternptr, orderbyPtr) + orderbyStr);
				}
			} else if (isEmegencyNumber("numplan.isEmergencyServiceNumber")) {

				sql = (sql.substring(0, fromPtr) + moreColumns
						+ sql.substring(fromPtr, wherePtr) + leftOuterJoin
						+ wherestring
						+ " isemergencyservicenumber='t' AND "
						+ sql.substring(tkpatternptr, orderbyPtr) + orderbyStr);
			} else {
				// When no emergency key is searched, only the device columns, the joins and the
				// ordering are added, and the WHERE text is kept whole.
				sql = (sql.substring(0, fromPtr) + moreColumns
						+ sql.substring(fromPtr, wherePtr) + leftOuterJoin
						+ sql.substring(wherePtr, orderbyPtr) + orderbyStr);
			}
		} else if (isEmegencyNumber("numplan.isEmergencyServiceNumber")) {

			// In the single-row branches the condition goes right before tkpatternusage in the
			// WHERE text as generated, so any AND after WHERE stays.
			sql = sql.substring(0, fromPtr) + moreColumns
					+ sql.substring(fromPtr, wherePtr) + leftOuterJoin
					+ sql.substring(wherePtr, tkpatternptr)
					+ " isemergencyservicenumber='t' AND "
					+ sql.substring(tkpatternptr, orderbyPtr) + orderbyStr;
		} else if (isEmegencyNumber("isNotEsnRoute")) {
			if (sql.substring(orderbyPtr + 9).equalsIgnoreCase(
					"isNotEsnRoute")) {
				sql = sql.substring(0, fromPtr) + moreColumns
						+ sql.substring(fromPtr, wherePtr) + leftOuterJoin
						+ sql.substring(wherePtr, tkpatternptr)
						+ " isemergencyservicenumber='f' AND "
						+ sql.substring(tkpatternptr, orderbyPtr);
			} else {
				sql = sql.substring(0, fromPtr) + moreColumns
						+ sql.substring(fromPtr, wherePtr) + leftOuterJoin
						+ sql.substring(wherePtr, tkpatternptr)
						+ " isemergencyservicenumber='f' AND "
						+ sql.substring(tkpatternptr, orderbyPtr) + orderbyStr;
			}
		} else {
			sql = sql.substring(0, fromPtr) + moreColumns
					+ sql.substring(fromPtr, wherePtr) + leftOuterJoin
					+ sql.substring(wherePtr, orderbyPtr) + orderbyStr;
		}
		LOG
				.debug(sql);

		return sql;
	}

	/**
	 * Case-insensitive check of whether _key is among the first rowsVisible search keys recorded
	 * by find. For example, with rowsVisible 2 and keys {device.name, isNotEsnRoute},
	 * "isnotesnroute" returns true. A third key in the list would not be consulted.
	 */
	private boolean isEmegencyNumber(String _key) {
		LOG
				.debug("key is:" + _key);
		LOG
				.debug("row visible is:" + rowsVisible);

		for (int i = 0; i < rowsVisible; i++) {
			LOG
					.debug("search key:" + srchKeys[i]);
			if (_key.equalsIgnoreCase(srchKeys[i])) {
				return true;
			}
		}
		return false;
	}

}

/*
 * Runs the bulk gateway report search. execute sets the class filter to gateways and runs the
 * inherited find-list flow, then copies the SQL left in the request attribute sqlFL into the form.
 * find checks the search keys, restores or saves the show/hide-endpoints choice in the per-session
 * page query, and picks the filter before calling the inherited find. buildSELECTStatement
 * reshapes the inherited SELECT with extra columns and joins, then appends a UNION branch over
 * mgcp rows whose column names are remapped from the pattern. The fields request, rowsVisible and
 * srchKeys are written by execute and find and read by buildSELECTStatement, so each request's
 * values must be set before the SQL is built.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.forms.BULKGatewayReportFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;
import com.cisco.ccm.dbl.TypeTables.TypeClass;

import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class BULKGatewayReportFindListAction extends BulkGenericFindListAction {

	private static final Log LOG = LogFactory.getLog(BULKGatewayReportFindListAction.class);

	private static final int TWENTY_FOUR = 24;
	private static final int SIXTY = 60;
	private static final int BUFFER_SIZE = 100;
	private static final String ENDPOINTS_COOKIE_SUFFIX = "showEndpoints";
	/**
	 * Accepts a letter or underscore followed by letters, digits, underscores, dollar signs or
	 * dots, so "device.name" matches but "name desc" does not, because of the space.
	 */
	private static final Pattern SORT_COLUMN_PATTERN = Pattern.compile("[A-Za-z_][A-Za-z0-9_$.]*");

	/**
	 * Set to TypeClass.CLASS_GATEWAY in execute and used twice: for the device.tkclass condition
	 * in find and for the mgcp.tkclass condition of the UNION branch.
	 */
	protected long classInWhereClause = 0;

	/**
	 * Kept because buildSELECTStatement has no request parameter but must publish its SQL as the
	 * sqlFL attribute.
	 */
	protected HttpServletRequest request = null;

	/**
	 * Copied in find. isInSrchKeys and the pattern-remapping loop only look at the first
	 * rowsVisible entries of srchKeys.
	 */
	private int rowsVisible = 0;
	private String[] srchKeys = null;

	public BULKGatewayReportFindListAction() {
		super();
	}

	@Override
	public synchronized ActionForward execute(ActionMapping _mapping, ActionForm _form, HttpServletRequest _request,
			HttpServletResponse _response) throws Exception {
		ActionForward forward = null;

		try {
			// Both fields are assigned before the inherited execute, so this request's values are
			// in place for any find or buildSELECTStatement call made during it.
			this.request = _request;
			classInWhereClause = TypeClass.CLASS_GATEWAY;
			forward = super.execute(_mapping, _form, _request, _response);
			BULKGatewayReportFindListForm baseForm = (BULKGatewayReportFindListForm) _form;
			// getAttribute gives null when buildSELECTStatement did not run for this request, so
			// the form then gets null.
			String sqlFindList = (String) request.getAttribute("sqlFL");
			baseForm.setSqlfindlist(sqlFindList);

			return forward;
		} catch (Exception e) {
			// Logged and rethrown, so the caller still receives the original exception.
			LOG.error(e);
			throw e;
		}
	}

	@Override
	protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList,
			String[] _srchPatternList, int _maxCnt, int _page, String _whereAndClause, String _sortColumn,
			boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {

		boolean rgSearch = false;
		boolean dnSearch = false;
		// Keys are compared case-insensitively. For example, the keys {"routegroup.name",
		// "numplan.dnorpattern"} set both flags and throw ADMIN_ERROR_ROUTEGROUP_EXTENDED_SEARCH,
		// because the two searches cannot be combined.
		for (int i = 0; i < _srchKeyList.length; ++i) {
			if ("routegroup.name".equalsIgnoreCase(_srchKeyList[i]))
				rgSearch = true;
			else if ("numplan.dnorpattern".equalsIgnoreCase(_srchKeyList[i]))
				dnSearch = true;
		}
		if (rgSearch && dnSearch)
			throw (new AdminException(TypeAdminError.ADMIN_ERROR_ROUTEGROUP_EXTENDED_SEARCH));

		BULKGatewayReportFindListForm gflForm = (BULKGatewayReportFindListForm) _form;
		StringBuffer buff = new StringBuffer(BUFFER_SIZE);
		String pageName = "gatewayFindList";
		String typeCookie = null;
		FindListQueryManager queryManager = FindListQueryManager.getInstance();
		FindListQueryBean queryBean = null;
		if (queryManager != null) {
			// The stored query is keyed by the requested session id and "gatewayFindList". Its
			// tempStr1 holds the last show/hide choice.
			queryBean = queryManager.getPageQuery(_request.getRequestedSessionId(), pageName);
			if (queryBean != null)
				typeCookie = queryBean.getTempStr1();
		}
		String showEndpoints = _request.getParameter(ENDPOINTS_COOKIE_SUFFIX);

		// When the find button was not pressed, as on paging, the stored choice replaces the
		// form's value.
		if ((gflForm.getFindButton() == null) && (typeCookie != null))
			gflForm.setShowHideEndpoints(typeCookie);
		// The current choice is written back so that the next request for this session and page
		// sees it.
		if (queryBean != null) {
			queryBean.setTempStr1(gflForm.getShowHideEndpoints());
			queryManager.putPageQuery(_request.getRequestedSessionId(), pageName, queryBean);
		}
		String whereAndClause = setupWhereAndClause(_whereAndClause, classInWhereClause, "device.tkclass");
		rowsVisible = _rowsVisible;
		srchKeys = _srchKeyList;
		// A showEndpoints parameter overrides the first search row. For example, showEndpoints=GW1
		// gives device.name contains "@GW1" and forces "show". The local arrays are the caller's
		// own arrays, so their first entries change as well.
		if (showEndpoints != null) {
			gflForm.setShowHideEndpoints("show");
			String[] srchKeyList = _srchKeyList;
			String[] srchLimitList = _srchLimitList;
			String[] srchPatternList = _srchPatternList;
			srchKeyList[0] = "device.name";
			srchLimitList[0] = "contains";
			srchPatternList[0] = "@" + showEndpoints;
			srchKeys = srchKeyList;
			super.find(_form, _startAt, srchKeyList, srchLimitList, srchPatternList, _maxCnt, _page, whereAndClause,
					_sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);

		} else {
			// Hiding endpoints keeps only products whose typeproduct.showindropdown is 't'.
			if (gflForm.getShowHideEndpoints().equals("hide"))
				whereAndClause += "AND typeproduct.showindropdown = 't' ";
			super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, _page, whereAndClause,
					_sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
		}

	}

	@Override
	protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey,
			String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey) {

		if (_pattern == null) {
			throw new IllegalArgumentException("null _pattern parameter");
		}

		if (_form == null) {
			throw new IllegalArgumentException("null _form parameter");
		}

		if (_srchKey == null) {
			throw new IllegalArgumentException("null _srchKey parameter");
		}
		String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, _whereAndClause, _sortColumn, _sortAscend,
				_orderKey);
		// The inherited builder got the raw value. Only this method's ORDER BY uses the checked
		// one, and a value that fails the pattern becomes null, which selects the default order
		// for the search key.
		_sortColumn = checkedSortColumn(_sortColumn);

		LOG.debug("Pattern    :: [" + _pattern + "]");
		LOG.debug("Search Key :: " + _srchKey);

		// These are splice points: the first "FROM", the first "WHERE" and the last lowercase
		// "order" (indexOf is case-sensitive). The inherited SQL must contain all three in that
		// order, or substring throws StringIndexOutOfBoundsException. The inherited ordering is
		// dropped and rebuilt below.
		int fromPtr = sql.indexOf("FROM");
		int wherePtr = sql.indexOf("WHERE");
		int orderbyPtr = sql.lastIndexOf("order");

		String numPlanColumns = ", numplan.dnorpattern AS ext, numplan.fkroutepartition, routepartition.name AS partitionname ";
		// The empty placeholders keep the same column names and count whether or not the joins are
		// added, so both UNION branches line up.
		String numPlanColumnsEmpty = ", '' AS ext, '' AS fkroutepartition, '' AS partitionname ";

		String numPlanJoins = " LEFT OUTER JOIN DeviceNumPlanMap ON DeviceNumPlanMap.fkDevice = device.pkid "
				+ "LEFT OUTER JOIN NumPlan ON DeviceNumPlanMap.fkNumPlan = numplan.pkid "
				+ "LEFT OUTER JOIN RoutePartition ON numplan.fkRoutePartition = routepartition.pkid ";

		String routeGroupColumns = ", routegroupdevicemap.fkroutegroup  AS fkroutegroup, routegroup.name AS routegroupname"
				+ ", routegroupdevicemap.deviceselectionorder AS priority, routegroupdevicemap.port AS port ";
		// NULL is cast to int so the placeholder columns have the same type as the joined priority
		// and port columns.
		String routeGroupColumnsEmpty = ", '' AS fkroutegroup, '' AS routegroupname, null :: int priority, null :: int port ";

		String routeGroupJoins = "LEFT OUTER JOIN routegroupdevicemap ON routegroupdevicemap.fkdevice = device.pkid "
				+ "LEFT OUTER JOIN routegroup on routegroupdevicemap.fkroutegroup = routegroup.pkid ";

		// The number-plan and route-group columns and joins are added only when that key is among
		// the visible search rows.
		String moreColumns = "";
		// Now hide this based on the search key for extension
		if (isInSrchKeys("numplan.dnorpattern"))
			moreColumns += numPlanColumns;
		else
			moreColumns += numPlanColumnsEmpty;
		if (isInSrchKeys("routegroup.name"))
			moreColumns += routeGroupColumns;
		else
			moreColumns += routeGroupColumnsEmpty;
		moreColumns += ", device.tkModel, typemodel.name AS typemodelname, device.tkProduct, "
				+ "typeproduct.name AS typeproductname, device.tkdeviceprotocol ";

		String moreJoins = " LEFT OUTER JOIN TypeProduct ON device.tkProduct = TypeProduct.enum "
				+ " LEFT OUTER JOIN TypeModel ON typeproduct.tkModel = TypeModel.enum ";

		if (isInSrchKeys("numplan.dnorpattern"))
			moreJoins += numPlanJoins;
		if (isInSrchKeys("routegroup.name"))
			moreJoins += routeGroupJoins;

		// moreColumns starts with ", ", so it extends the select list just before FROM, and
		// moreJoins goes just before WHERE. Everything from the last "order" onward is cut off.
		sql = sql.substring(0, fromPtr) + moreColumns + sql.substring(fromPtr, wherePtr) + moreJoins
				+ sql.substring(wherePtr, orderbyPtr);

		// Restricts the device branch to the four listed product enum values.
		sql += "AND typeproduct.enum in (43,30038,30270,30274)";

		// The mgcp branch must yield the same number and types of columns, in the same order, as
		// the device branch for the UNION to run.
		String mgcpUnion = " UNION SELECT mgcp.pkid, mgcp.domainname AS name, mgcp.description, device.fkdevicepool, "
				+ "devicepool.name AS devicepoolname, device.fkcallingsearchspace AS fkcallingsearchspace, "
				+ "callingsearchspace.name AS callingsearchspacename ";
		if (isInSrchKeys("numplan.dnorpattern"))
			mgcpUnion += numPlanColumns;
		else
			mgcpUnion += numPlanColumnsEmpty;
		if (isInSrchKeys("routegroup.name"))
			mgcpUnion += routeGroupColumns;
		else
			mgcpUnion += routeGroupColumnsEmpty;
		mgcpUnion += ", typemodel.enum AS tkmodel, typemodel.name AS typemodelname, mgcp.tkproduct, typeproduct.name AS typeproductname, mgcp.tkdeviceprotocol "
				+ "FROM mgcp "
				+ "LEFT OUTER JOIN MgcpDeviceMember ON MgcpDeviceMember.fkDevice = mgcp.pkid "
				+ "LEFT OUTER JOIN device ON MgcpDeviceMember.fkdevice =  device.pkid "
				+ "LEFT OUTER JOIN callingsearchspace ON device.fkcallingsearchspace = callingsearchspace.pkid "
				+ "LEFT OUTER JOIN devicepool ON device.fkdevicepool = devicepool.pkid "
				+ "LEFT OUTER JOIN TypeProduct ON mgcp.tkProduct = TypeProduct.enum "
				+ "LEFT OUTER JOIN TypeModel ON typeproduct.tkModel = TypeModel.enum  ";
		if (isInSrchKeys("numplan.dnorpattern"))
			mgcpUnion += numPlanJoins;
		if (isInSrchKeys("routegroup.name"))
			mgcpUnion += routeGroupJoins;

		mgcpUnion += "WHERE ";
		sql += mgcpUnion;
		// Reuses the device branch's pattern on mgcp columns. For example, "device.name LIKE 'x%'"
		// becomes "mgcp.domainname LIKE 'x%'". replaceAll treats the key text as a case-sensitive
		// regular expression.
		String patternMod = _pattern;
		for (int i = 0; i < rowsVisible; i++) {
			if ("device.name".equalsIgnoreCase(srchKeys[i]))
				patternMod = patternMod.replaceAll(srchKeys[i], "mgcp.domainname");
			else if ("device.description".equalsIgnoreCase(srchKeys[i]))
				patternMod = patternMod.replaceAll(srchKeys[i], "mgcp.description");
			else if ("TypeProduct.name".equalsIgnoreCase(srchKeys[i]))
				patternMod = patternMod.replaceAll(srchKeys[i], "typeproduct.name");
		}
		// The mgcp branch gets the same gateway class filter, applied to mgcp.tkclass.
		sql += patternMod + " AND mgcp.tkclass = " + classInWhereClause;

		// The ORDER BY depends on the search key. A sort column of "extension" maps to the alias
		// ext, any other checked column is used as given, and null falls back to the key's
		// default. For example, key "routegroup.name" with no sort column gives ORDER BY
		// routegroupname.
		if ("device.name".equalsIgnoreCase(_srchKey)) {
			if (_sortColumn != null) {
				if (_sortColumn.equalsIgnoreCase("extension"))
					sql += " ORDER BY ext ";
				else
					sql += " ORDER BY " + _sortColumn;
			} else
				sql += " ORDER BY device.name";
		} else if ("device.description".equalsIgnoreCase(_srchKey)) {
			if (_sortColumn != null) {
				if (_sortColumn.equalsIgnoreCase("extension"))
					sql += " ORDER BY ext ";
				else
					sql += " ORDER BY " + _sortColumn;
			} else
				sql += " ORDER BY device.description";
		} else if ("TypeProduct.name".equalsIgnoreCase(_srchKey)) {
			if (_sortColumn != null) {
				if (_sortColumn.equalsIgnoreCase("extension"))
					sql += " ORDER BY ext ";
				else
					sql += " ORDER BY " + _sortColumn;
			} else
				sql += " ORDER BY typeproductname";
		} else if ("callingsearchspace.name".equalsIgnoreCase(_srchKey)) {
			if (_sortColumn != null) {
				if (_sortColumn.equalsIgnoreCase("extension"))
					sql += " ORDER BY ext ";
				else
					sql += " ORDER BY " + _sortColumn;
			} else
				sql += " ORDER BY callingsearchspace.name";
		} else if ("devicepool.name".equalsIgnoreCase(_srchKey)) {
			if (_sortColumn != null) {
				if (_sortColumn.equalsIgnoreCase("extension"))
					sql += " ORDER BY ext ";
				else
					sql += " ORDER BY " + _sortColumn;
			} else
				sql += " ORDER BY devicepool.name";
		} else if ("numplan.dnorpattern".equalsIgnoreCase(_srchKey)) {
			if (_sortColumn != null) {
				if (_sortColumn.equalsIgnoreCase("extension"))
					sql += " ORDER BY ext ";
				else
					sql += " ORDER BY " + _sortColumn;
			} else
				sql += " ORDER BY numplan.dnorpattern";
		} else if ("routegroup.name".equalsIgnoreCase(_srchKey)) {
			if (_sortColumn != null) {
				if (_sortColumn.equalsIgnoreCase("extension"))
					sql += " ORDER BY ext ";
				else
					sql += " ORDER BY " + _sortColumn;
			} else
				sql += " ORDER BY routegroupname";
		}
		LOG.debug("---------------------------------_sortColumn " + _sortColumn);
		// " desc" follows whichever ORDER BY was appended.
		if (!_sortAscend)
			sql += " desc";

		// The inherited fields genericPattern and genericWhereClause are reset to empty after each
		// build.
		genericPattern = "";
		genericWhereClause = "";
		LOG.debug("**\n" + "sql:" + sql.toString() + "\n**");
		// Published here so execute can copy it into the form.
		request.setAttribute("sqlFL", sql);
		return (sql);
	}

	/**
	 * Returns null for a value that does not match SORT_COLUMN_PATTERN and returns the value
	 * unchanged otherwise, including null.
	 */
	private static String checkedSortColumn(String _sortColumn) {
		if (_sortColumn != null && !SORT_COLUMN_PATTERN.matcher(_sortColumn).matches()) {
			return null;
		}
		return _sortColumn;
	}

	/**
	 * A case-insensitive linear scan of the first rowsVisible keys. srchKeys must hold at least
	 * that many entries.
	 */
	private boolean isInSrchKeys(String _key) {
		for (int i = 0; i < rowsVisible; i++) {
			if (_key.equalsIgnoreCase(srchKeys[i]))
				return true;
		}
		return false;
	}

}

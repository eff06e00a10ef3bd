/*
 * Lists CTI route points for a Struts 2 search page. execute marks the request with the device
 * table, runs the inherited find-list flow, then puts the bound form on the request for the view.
 * The overridden find rejects any search key outside a fixed column list and narrows the where
 * clause to one device class before delegating. buildSELECTStatement splices line, directory
 * number and partition columns and their joins into the parent's query.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CtiRoutePointFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class CtiRoutePointFindListAction extends GenericFindListAction3 implements
		ModelDriven<CtiRoutePointFindListForm> {
	/**
	 * Struts 2 binds request parameters into this object through getModel; after the setter runs,
	 * getModel returns the replacement.
	 */
	CtiRoutePointFindListForm ctiRoutePointFindListForm = new CtiRoutePointFindListForm();

	public CtiRoutePointFindListForm getCtiRoutePointFindListForm() {
		return ctiRoutePointFindListForm;
	}

	public void setCtiRoutePointFindListForm(
			CtiRoutePointFindListForm ctiRoutePointFindListForm) {
		this.ctiRoutePointFindListForm = ctiRoutePointFindListForm;
	}

	public CtiRoutePointFindListForm getModel() {
		return ctiRoutePointFindListForm;
	}

	public CtiRoutePointFindListAction() {

	}

	public String execute() throws Exception {
		// This is set before super.execute, so the attribute is already on the request while the
		// parent's flow runs.
		this.getServletRequest().setAttribute("table", "device");

		String result = super.execute();
		this.getServletRequest().setAttribute("ctiRoutePointFindListForm",
				ctiRoutePointFindListForm);
		return result;
	}
	
	/* Rejects any search key outside the allowed columns.
	 */
	@Override
	protected void find(GenericFindListForm _form, int _startAt,
	            String[] _srchKeyList, String[] _srchLimitList,
	            String[] _srchPatternList, int _maxCnt,
	            int page, String _whereAndClause, String _sortColumn,
	            boolean _sortAscend, String _orderKey,
	            HttpServletRequest _request, int _rowsVisible)
	throws Exception {
		String[] searchFields = _srchKeyList;
		String[] values = { "device.name", "device.description", "numplan.dnorpattern", "devicepool.name", "callingsearchspace.name" };
		// Keys match only by exact, case-sensitive equals, so "Device.Name" is rejected though
		// "device.name" passes; an empty key list passes with no check.
		for (int i = 0; i < searchFields.length; i++) {
			int flag = 0;
			for (int j = 0; j < values.length; j++) {
				if (values[j].equals(searchFields[i]) == true) {
					flag++;
					break;
				}
			}
			if (flag==0) {
				throw new IllegalArgumentException("Security Exception");
			}

		}
		// Limit results to device class 10
		String wac = _whereAndClause + " AND tkclass ='" + 10L + "' ";
		// The clause passed on is the caller's plus the class filter, where 10L concatenates as
		// "10": "x=1" becomes "x=1 AND tkclass ='10' ".
		super.find(_form, _startAt, _srchKeyList, _srchLimitList,
				_srchPatternList, _maxCnt, page, wac, _sortColumn, _sortAscend,
				_orderKey, _request, _rowsVisible);
	}
	
	// Adds the line columns and their joins to the base query
	protected String buildSELECTStatement(String _pattern, GenericFindListForm _form,
            String _srchKey, String whereAndClause, String sortColumn,
            boolean sortAscend, String orderKey) {
String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn, sortAscend, orderKey);
int fromPtr = sql.indexOf("FROM");
int wherePtr = sql.indexOf("WHERE");
String moreColumns = ",numplan.pkid, numplan.dNOrPattern, numplan.fkroutepartition, routepartition.name AS routepartitionname ";
String innerJoin = " LEFT OUTER JOIN DeviceNumPlanMap ON DeviceNumPlanMap.fkDevice = device.pkid LEFT OUTER JOIN NumPlan ON DeviceNumPlanMap.fkNumPlan = numplan.pkid LEFT OUTER JOIN RoutePartition ON numplan.fkRoutePartition = routepartition.pkid ";
// The split uses the first upper-case FROM and the first upper-case WHERE, which the base
// statement must contain in that order. For example, "SELECT a FROM device WHERE b" becomes
// "SELECT a ,numplan.pkid, ... FROM device LEFT OUTER JOIN ... WHERE b".
String modSql = sql.substring(0,fromPtr) + moreColumns + sql.substring(fromPtr, wherePtr) + innerJoin + sql.substring(wherePtr);
return modSql;
}
	
}

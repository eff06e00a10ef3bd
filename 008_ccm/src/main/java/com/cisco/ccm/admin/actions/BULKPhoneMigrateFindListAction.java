/*
 * Phone search for the bulk phone migration page. find saves each non-null search pattern array in
 * the HTTP session and reuses the last saved one when the first pattern is null. It also adds a
 * device-protocol condition before the inherited phone search runs. buildSELECTStatement keeps the
 * inherited SQL and the form's display string in the session. It reads the session field that find
 * sets, so find must run first in each request.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProtocol;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BULKPhoneMigrateFindListAction extends PhoneFindListAction {

	private static final Log LOG = LogFactory.getLog(BULKPhoneMigrateFindListAction.class);

	private HttpSession session;
	private static final String ACTION_NAME = "bulkphonemigratesccptosip";

	@Override
	protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList,
			String[] _srchPatternList, int _maxCnt, int _page, String _whereAndClause, String _sortColumn,
			boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {

		session = _request.getSession();

		String[] _srchPatternList1 = _srchPatternList;

		// The whole array is saved only when its first pattern is non-null, under
		// "bulkphonemigratesccptosip.srchPattern".
		if (_srchPatternList[0] != null) {
			session.setAttribute(ACTION_NAME + ".srchPattern", _srchPatternList);
		}
		String[] lastPattern = (String[]) session.getAttribute(ACTION_NAME + ".srchPattern");

		// fall back to the last remembered search pattern
		if (_srchPatternList[0] == null && lastPattern != null && lastPattern[0] != null) {
			_srchPatternList1 = lastPattern;
		}

		// Limits results to DEVICE_PROTOCOL_STATION on device.tkdeviceprotocol.
		super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList1, _maxCnt, _page, setupWhereAndClause(
				_whereAndClause, TypeDeviceProtocol.DEVICE_PROTOCOL_STATION, "device.tkdeviceprotocol"), _sortColumn,
				_sortAscend, _orderKey, _request, _rowsVisible);
	}

	@Override
	protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey,
			String whereAndClause, String sortColumn, boolean sortAscend, String orderKey) {

		LOG.debug("In buildSELECTStatement ");

		String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn, sortAscend,
				orderKey);
		String modsql = sql;

		// The SQL and display text are stored under fixed session keys, so each new build
		// overwrites the previous ones.
		session.setAttribute("sqlinmigratephonessccptosip", modsql);
		session.setAttribute("displayqueryinmigratephonessccptosip", _form.getDisplayString());

		LOG.debug("Display String is: " + _form.getDisplayString());

		return (sql);
	}

}

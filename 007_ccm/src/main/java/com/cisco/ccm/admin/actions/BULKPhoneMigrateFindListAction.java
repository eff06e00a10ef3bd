package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProtocol;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Phone find list limited to station (SCCP) protocol devices. The search pattern, generated SQL
 * and display string are kept in the session under keys used only by this migrate list, so they do
 * not overwrite the update list's keys.
 */
public class BULKPhoneMigrateFindListAction extends PhoneFindListAction {
	private static final Log LOG = LogFactory.getLog(BULKPhoneMigrateFindListAction.class);

	/**
	 * Set in find and read in buildSELECTStatement, so find must run first on this instance.
	 */
	private HttpSession session;

	private static final String ACTION_NAME = "bulkphonemigratesccptosip";
	
	/**
	  * find the phones, restricted to the SCCP (station) protocol
	  * @param _form the find list form
	  * @param _startAt the start index
	  * @param _srchKeyList list of the search keys selected
	  * @param _srchLimitList list of the search limiter operation selected
	  * @param _srchPatternList list of the search pattern used
	  * @param _maxCnt maximum count to be displayed
	  * @param _page the current page
	  * @param _whereAndClause the and clause in generated SQL
	  * @param _sortColumn the sort column name (calculated from the _order passed in)
	  * @param _sortAscend indicate if the display should be sorted in the ascending order
	  * @param _orderKey the order param from the request
	  * @param _request the request
	  * @param _rowsVisible the number of rows visible on the page
	  */
	protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList,
						String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int _page,
						String _whereAndClause, String _sortColumn, boolean _sortAscend,
						String _orderKey,HttpServletRequest _request, int _rowsVisible)
		throws Exception{
		session = _request.getSession();
		// Read before the new pattern is stored, so a request with no pattern falls back to the
		// previous request's pattern.
		String[] savedPattern = (String[]) session.getAttribute("srchpatterninmigratephonessccptosip");
		if(_srchPatternList[0] != null) {
            session.setAttribute("srchpatterninmigratephonessccptosip", _srchPatternList);
        }
		// A request with no pattern, such as a page change, reuses the saved one so the list keeps
		// the same filter.
		if(_srchPatternList[0] == null && savedPattern != null && savedPattern[0] != null) {
            _srchPatternList = savedPattern;
        }
		// Adds the station protocol condition to the caller's clause before the parent builds the
		// query.
		super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList,
				   _maxCnt, _page, setupWhereAndClause(_whereAndClause, TypeDeviceProtocol.DEVICE_PROTOCOL_STATION, "device.tkdeviceprotocol"), _sortColumn, _sortAscend, _orderKey,_request, _rowsVisible);
	}
	
	/**
	  * build the SELECT statement and keep it and the display string in the session
	  * @param _pattern the keyword
	  * @param _form the form
	  * @param _srchKey search key
	  * @param _whereAndClause extra filter where clause
	  * @param _sortColumn sort column
	  * @param _sortAscend sort order
	  * @param _orderKey order keyword
	  * @return the SELECT statement
	  */
	protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey) {
		LOG.debug("In buildSELECTStatement ");
		String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, _whereAndClause, _sortColumn, _sortAscend, _orderKey);
		String modsql=sql;
		// Keeps the statement as the parent built it.
		session.setAttribute("sqlinmigratephonessccptosip", modsql);
		session.setAttribute("displayqueryinmigratephonessccptosip", _form.getDisplayString());
		LOG.debug("Display String is: "+_form.getDisplayString());
		return sql;			
	}
}

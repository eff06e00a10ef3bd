/*
 * Lists remote destinations for bulk deletion. Each row carries the names of its template device
 * and its dual-mode device, joined with left outer joins so rows that lack those links still
 * appear. buildSELECTStatement first assembles a generic query from the pattern and sort column.
 * For the four recognised search keys it then discards everything from WHERE onward and filters by
 * the values read from the uploaded custom file instead. createFindListSearchOptionsSQL hands back
 * the first search key, so that key is the pattern text placed after WHERE.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.BulkGenericDeleteFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BulkRemoteDestinationDeleteFindListAction extends BulkGenericDeleteFindListAction {
	private final Log log = LogFactory.getLog(BulkRemoteDestinationDeleteFindListAction.class);

	public BulkRemoteDestinationDeleteFindListAction() {
		super();
		// The page name ties this action to its find-list page.
		super.setPageName("bulkremotedestinationdeleteFindList");
	}

	protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey,
			String whereAndClause, String sortColumn, boolean sortAscend, String orderKey) {

		String sql = "SELECT remotedestination.pkid, remotedestination.name, remotedestination.destination, remotedestination.fkdevice_remotedestinationtemplate, device_rdt.name AS devicename_rdt, "
				+ "remotedestination.fkdevice_dualmode, device_dm.name AS devicename_dm " + "FROM remotedestination "
				+ "LEFT OUTER JOIN device AS device_rdt ON remotedestination.fkdevice_remotedestinationtemplate = device_rdt.pkid "
				+ " LEFT OUTER JOIN device AS device_dm ON remotedestination.fkdevice_dualmode = device_dm.pkid  " + "WHERE "
				+ _pattern + "ORDER BY ";
		// An explicit sort column wins; otherwise results sort by the search key itself.
		if (sortColumn != null) {
			sql += sortColumn;
		} else {
			sql += _srchKey;
		}

		String appender = "";
		BulkGenericDeleteFindListForm baseForm = (BulkGenericDeleteFindListForm) _form;

		// On failure the error is only logged and appender stays the value set above, so a query
		// is still returned.
		try {
			appender = DbRelatedUtil.generateQueryForCustomFile(baseForm.getCustomfilelist(),
					TypeBATFunction.FUNCTION_DELETE_REMOTE_DESTINATION);
		} catch (Exception e) {
			log.error("Exception thrown ", e);
		}

		// The SELECT and FROM text holds no other WHERE, so this index marks the clause added
		// above; cutting here also drops that ORDER BY, so sortColumn no longer applies for the
		// four keys below.
		int wherePtr = sql.indexOf("WHERE");

		// Replace the WHERE clause with one matching the values from the custom file
		if ("remotedestination.name".equalsIgnoreCase(_srchKey)) {
			sql = sql.substring(0, wherePtr);
			sql += " WHERE my_lower(remotedestination.name) IN (" + appender.toLowerCase() + ") ORDER BY remotedestination.name";
		} else if ("remotedestination.destination".equalsIgnoreCase(_srchKey)) {
			sql = sql.substring(0, wherePtr);
			sql += " WHERE remotedestination.destination IN (" + appender + ") ORDER BY remotedestination.destination";
		} else if ("remotedestination.fkdevice_remotedestinationtemplate".equalsIgnoreCase(_srchKey)) {
			sql = sql.substring(0, wherePtr);
			sql += " WHERE remotedestination.fkdevice_remotedestinationtemplate IN (Select pkid from device where my_lower(name) in("
					+ appender.trim().toLowerCase() + ")) ORDER BY remotedestination.fkdevice_remotedestinationtemplate";
		} else if ("remotedestination.fkdevice_dualmode".equalsIgnoreCase(_srchKey)) {
			sql = sql.substring(0, wherePtr);
			sql += " WHERE remotedestination.fkdevice_dualmode IN (Select pkid from device where my_lower(name) in("
					+ appender.trim().toLowerCase() + ")) ORDER BY remotedestination.fkdevice_dualmode";
		}

		log.debug("sql in findlistaction:" + sql);
		return sql;
	}

	/**
	 * For the recognised keys, buildSELECTStatement replaces the WHERE built from this returned
	 * key, so it serves only as a placeholder pattern there.
	 */
	protected String createFindListSearchOptionsSQL(String[] _srchLimitList, String[] _srchPatternList, String[] _srchKeyList,
			GenericFindListForm _form, int _rowsVisible) throws Exception {
		return _srchKeyList[0];
	}
}

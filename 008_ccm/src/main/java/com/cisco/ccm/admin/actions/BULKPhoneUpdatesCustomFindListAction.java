/*
 * Bulk phone update search driven by a custom file. Devices are matched by name, description or
 * extension against a list generated from the form's custom file list value, not by the usual
 * search pattern. execute clears the form's earlier result before the inherited flow runs. find
 * restores or saves the custom file list in the per-session page query; when display columns are
 * set, it builds the SQL, keeps it in the session, counts the rows, adds paging and fills the
 * result table. buildSELECTStatement discards the inherited SQL text and writes its own query
 * limited to phone-class devices.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.forms.BULKPhoneUpdatesFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;
import com.cisco.ccm.dbl.TypeTables.TypeClass;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class BULKPhoneUpdatesCustomFindListAction extends BulkGenericFindListAction {

	private static final Log LOG = LogFactory.getLog(BULKPhoneUpdatesCustomFindListAction.class);
	/**
	 * The key under which the custom file list is kept in the per-session page query.
	 */
	protected String pageName = "bulkphoneupdatescustomFindList";

	@Override
	public synchronized ActionForward execute(ActionMapping _mapping, ActionForm form, HttpServletRequest _request,
			HttpServletResponse _response) throws Exception {



		// Reset first, so a request in which find builds no table shows no rows from an earlier
		// search.
		BULKPhoneUpdatesFindListForm phFLForm = (BULKPhoneUpdatesFindListForm) form;
		LOG.debug("Nulling out result bean");
		phFLForm.setResult(null);
		phFLForm.setTotalLen(0);
		phFLForm.setDisplayString(null);
		
		return super.execute(_mapping, form, _request, _response);
	}

	@Override
	protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList,
			String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause, String _sortColumn,
			boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {

		String pattern = null;

		BULKPhoneUpdatesFindListForm baseForm = (BULKPhoneUpdatesFindListForm) _form;

		baseForm.setSearchField(_srchKeyList[0]);
		

		FindListQueryManager queryManager = FindListQueryManager.getInstance();
		FindListQueryBean queryBean = null;
		if (queryManager != null) {
			queryBean = queryManager.getPageQuery(_request.getRequestedSessionId(), pageName);
			// The stored value is restored only when the form brings none of its own.
			if (queryBean != null && (baseForm.getCustomfilelist() == null)) {
				String customFileList = queryBean.getTempStr1();
				if (customFileList != null) {
					baseForm.setCustomfilelist(customFileList);
				}
			}
		}

		if (queryBean != null && baseForm.getCustomfilelist() != null) {
			queryBean.setTempStr1(baseForm.getCustomfilelist());
			queryManager.putPageQuery(_request.getRequestedSessionId(), pageName, queryBean);
		}

		// A query is built only when display columns are set. Otherwise the form keeps the empty
		// result set in execute.
		if (baseForm.getDispCols() != null) {


			// The override below returns just the first search key, not a WHERE pattern.
			pattern = createFindListSearchOptionsSQL(_srchLimitList, _srchPatternList, _srchKeyList, baseForm,
					_rowsVisible);

			String sql = buildSELECTStatement(pattern, baseForm, _srchKeyList[0], _whereAndClause, _sortColumn,
					_sortAscend, _orderKey);

			// keep the query in the session
			HttpSession session = _request.getSession();
			session.setAttribute("sqlinupdatephonescustom", sql);

			// The total is counted on the full query, before paging is added.
			baseForm.setTotalLen(getResultSetCount(sql));

			// Paging uses _maxCnt and page.
			sql = addFirstSkipToQuery(sql, baseForm, _maxCnt, page);

			if (sql != null && sql.length() > 0) {
				buildResultTable(_startAt, _maxCnt, sql, baseForm, _request);
			}
		}
	}

	@Override
	protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey, String whereAndClause, 
			String sortColumn, boolean sortAscend, String orderKey) {		

		LOG.debug("In buildSELECTStatement ");

		String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn, sortAscend, orderKey);
		String innerJoin = null;
		String appender = null;
		// The inherited builder still runs, but its text is replaced by this fixed SELECT.
		sql = "SELECT device.pkid, device.name, device.description, device.fkdevicepool , devicepool.name as devicepoolname, device.tkProduct, TypeProduct.name as TypeProductname "
				+ " FROM device INNER JOIN devicepool on device.fkdevicepool=devicepool.pkid  LEFT OUTER JOIN TypeProduct on device.tkProduct = TypeProduct.enum ";

		 // Used only for the extension search. No WHERE follows it, so the "AND ..." conditions
		 // appended after it become part of the NumPlan join's ON clause.
		 innerJoin =  
			" INNER JOIN DeviceNumPlanMap ON DeviceNumPlanMap.fkDevice = device.pkid "
			+ "INNER JOIN NumPlan ON DeviceNumPlanMap.fkNumPlan = numplan.pkid";
		String andClause = " AND device.tkclass="
					+ TypeClass.CLASS_PHONE;

		BULKPhoneUpdatesFindListForm baseForm = (BULKPhoneUpdatesFindListForm) _form;
		
		LOG.debug("Custom file List: " + baseForm.getCustomfilelist());

		try {
			// The IN list comes from the custom file list. If generation fails, the error is
			// logged and appender stays null.
			appender = DbRelatedUtil.generateQueryForCustomFile(baseForm
					.getCustomfilelist(),
					TypeBATFunction.FUNCTION_UPDATE_PHONES_CUSTOM_FILE);
		} catch (Exception e) {
			LOG.error("Exception thrown ", e);
		}
		// Names and descriptions are matched case-insensitively: my_lower is applied to the column
		// and the generated list text is lowercased. Extensions are compared as given. Any other
		// key adds no condition or ordering.
		if ("device.name".equalsIgnoreCase(_srchKey)) {
			sql += " WHERE my_lower(device.name) IN ("+appender.toLowerCase() + ")" + andClause+" ORDER BY device.name";
		} 
		else if ("numplan.dnorpattern".equalsIgnoreCase(_srchKey)) {
			sql += innerJoin;
			sql += " AND numplan.dnorpattern IN ("+ appender + ")" + andClause+" ORDER BY numplan.dnorpattern" ;
		} 
		else if ("device.description".equalsIgnoreCase(_srchKey)) {
						
			sql += " WHERE my_lower(device.description) IN ("+appender.toLowerCase() + ")" + andClause+" ORDER BY device.description" ;

		} 
		LOG.debug("sql is: " + sql);		
		return (sql);
	}// end buildSELECTStatement

	/**
	 * Overrides
	 */
	@Override
	protected String createFindListSearchOptionsSQL(String[] _srchLimitList, String[] _srchPatternList,
			String[] _srchKeyList, GenericFindListForm _form, int _rowsVisible) throws Exception {
		
		// The first search key is returned in place of a pattern. buildSELECTStatement builds its
		// own conditions from the custom file list.
		return _srchKeyList[0];
	}

}// end class BULKPhoneUpdatesCustomFindListAction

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

/**
 * Find list whose rows come from a custom file of device names, directory numbers or descriptions,
 * not from a typed search pattern.
 */
public class BULKPhoneUpdatesCustomFindListAction extends BulkGenericFindListAction {
	private static final Log LOG = LogFactory.getLog(BULKPhoneUpdatesCustomFindListAction.class);
	/**
	 * Key under which the query manager stores this page's query per session.
	 */
	protected String pageName;
	
	public BULKPhoneUpdatesCustomFindListAction() {
		pageName = "bulkphoneupdatescustomFindList";
	}
	
	/**
	 *  find the forward to be used
	 * 	@param _mapping action mapping
	 *	@param form the base form
	 *	@param _request the request
	 *	@param _response the response
	 *	@return the forward
	 *  @exception Exception when error executing the command
	 */
	public synchronized ActionForward execute(ActionMapping _mapping,
                                              ActionForm form,
                                              HttpServletRequest _request,
                                              HttpServletResponse _response)
		throws Exception {
		// Clears the previous result and count so a failed or empty search does not show the last
		// result set.
		BULKPhoneUpdatesFindListForm phFLForm = (BULKPhoneUpdatesFindListForm)form;
		LOG.debug("Nulling out result bean");
		phFLForm.setResult(null);
		phFLForm.setTotalLen(0);
		phFLForm.setDisplayString(null);
		return super.execute(_mapping, form, _request, _response);
	}
	
	

	/**
	  * 
	  * @param _form the find list form
	  * @param _startAt the start index
	  * @param _srchKeyList list of the search keys selected
	  * @param _srchLimitList list of the search limiter operation selected
	  * @param _srchPatternList list of the search pattern used
	  * @param _maxCnt maximum count to be displayed
	  * @param page the current page
	  * @param _whereAndClause the and clause in generated SQL
	  * @param _sortColumn the sort column name (calculated from the _order passed in)
	  * @param _sortAscend indicate if the display should be sorted in the ascending order
	  * @param _orderKey the order param from the request
	  * @param _request the request
	  * @param _rowsVisible the number of rows visible on the page
	  */
	protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList,
						String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int page,
						String _whereAndClause, String _sortColumn, boolean _sortAscend,
						String _orderKey, HttpServletRequest _request, int _rowsVisible)
		throws Exception{
		BULKPhoneUpdatesFindListForm baseForm = (BULKPhoneUpdatesFindListForm) _form;
		FindListQueryBean queryBean = null;
		
		baseForm.setSearchField(_srchKeyList[0]);
		
		// Restore the custom file list stored for this session if the form has none
		FindListQueryManager queryManager = FindListQueryManager.getInstance();
		if(queryManager != null){
			
			// Stored queries are keyed by the requested session id and this page name.
			queryBean = 
				queryManager.getPageQuery(_request.getRequestedSessionId(), pageName);
			
			// A list sent with the form wins; the stored one is restored only when the form has
			// none.
			if (queryBean != null && baseForm.getCustomfilelist() == null) {
				String customFileList = queryBean.getTempStr1();
				if (customFileList != null) {
					baseForm.setCustomfilelist(customFileList);
				}
			}
		}
		
		// Writes the list back so later requests without it, such as page changes, filter by the
		// same file. queryManager is non-null here because queryBean could only be set through it.
		if (queryBean != null && baseForm.getCustomfilelist() != null) {
			queryBean.setTempStr1(baseForm.getCustomfilelist());
			// Storing the custom file list in the query manager
			queryManager.putPageQuery(_request.getRequestedSessionId(), pageName, queryBean);
		}
		
		// Nothing is queried until display columns are set.
		if(baseForm.getDispCols() != null) {
			// The override below returns the search key itself, so pattern holds the key, not SQL.
			String pattern = createFindListSearchOptionsSQL(_srchLimitList,_srchPatternList, _srchKeyList, baseForm, _rowsVisible);
			String sql = buildSELECTStatement(pattern, baseForm, _srchKeyList[0], _whereAndClause, _sortColumn, _sortAscend, _orderKey);
			HttpSession session = _request.getSession();
			// Kept before first/skip paging is added.
			session.setAttribute("sqlinupdatephonescustom", sql);
			// Counted on the unpaged statement so the total covers every match, not just one page.
			baseForm.setTotalLen(getResultSetCount(sql));
			sql = addFirstSkipToQuery(sql, baseForm, _maxCnt, page);
			if(sql != null && sql.length() > 0)
				buildResultTable(_startAt, _maxCnt, sql, baseForm, _request);
		}
	}
	
	/**
	  * build the SELECT statement restricted to the entries of the custom file
	  * @param _pattern the keyword
	  * @param _form the form
	  * @param _srchKey search key
	  * @param whereAndClause where clause
	  * @param sortColumn sort column
	  * @param sortAscend sort order
	  * @param orderKey order keyword
	  * @return the SELECT statement
	  */
	protected String buildSELECTStatement(String _pattern, GenericFindListForm _form,
                                          String _srchKey, String whereAndClause,
                                          String sortColumn, boolean sortAscend,
                                          String orderKey) {
		LOG.debug("In buildSELECTStatement ");
		// The parent's statement is replaced on the next assignment; only the custom-file query is
		// returned.
		String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn, sortAscend, orderKey);
		String appender = null;
		sql = "SELECT device.pkid, device.name, device.description, device.fkdevicepool , devicepool.name as devicepoolname, device.tkProduct, TypeProduct.name as TypeProductname  FROM device INNER JOIN devicepool on device.fkdevicepool=devicepool.pkid  LEFT OUTER JOIN TypeProduct on device.tkProduct = TypeProduct.enum ";

		// There is no WHERE for the directory number key: the IN and class conditions extend the
		// ON of the NumPlan join. For an inner join that keeps the same rows as a WHERE.
		String innerJoin = " INNER JOIN DeviceNumPlanMap ON DeviceNumPlanMap.fkDevice = device.pkid INNER JOIN NumPlan ON DeviceNumPlanMap.fkNumPlan = numplan.pkid"; 
		String andClause = " AND device.tkclass=" +TypeClass.CLASS_PHONE;
		BULKPhoneUpdatesFindListForm baseForm = (BULKPhoneUpdatesFindListForm)_form;
	    
		LOG.debug("Custom file List: "+baseForm.getCustomfilelist());	
		
		try{
			// If building the list throws, appender stays null and the statement contains IN
			// (null), which matches no rows.
			appender = DbRelatedUtil.generateQueryForCustomFile(baseForm.getCustomfilelist(), TypeBATFunction.FUNCTION_UPDATE_PHONES_CUSTOM_FILE);
		}
		catch(Exception e){
			LOG.error("Exception thrown ", e);
		}
		
		// Any other search key leaves the statement with no WHERE, so it has neither the file
		// filter nor the phone class filter.
		if ("device.name".equalsIgnoreCase(_srchKey)) {
            sql+= " WHERE device.name IN (" +appender  +")" + andClause +
                " ORDER BY device.name";

		} else if ("numplan.dnorpattern".equalsIgnoreCase(_srchKey)) {
			sql += innerJoin;
            sql += " AND numplan.dnorpattern IN (" +appender  +")"+ andClause+
				" ORDER BY numplan.dnorpattern";

		} else if ("device.description".equalsIgnoreCase(_srchKey)) {
            sql+= " WHERE device.description IN (" +appender  +")" + andClause +
                  " ORDER BY device.description";
		}
		
		
		LOG.debug("sql is: "+sql);
		return sql;			
	}

	/**
	 * Returns the first search key unchanged. find passes it on as the pattern.
	 */
	protected String createFindListSearchOptionsSQL(String[] _srchLimitList,
			String[] _srchPatternList, String[] _srchKeyList,
			GenericFindListForm _form, int _rowsVisible) throws Exception {
		return _srchKeyList[0];
	}

	
}

/*
 * Builds a find list of end users limited to values read from a chosen custom file.
 * buildSELECTStatement takes the parent's query and keeps only the part before its WHERE. It then
 * appends an IN filter made from the file's values, plus an ORDER BY on the searched column. find
 * keeps the custom file list for the session in the page query bean, so later requests reuse it
 * before the parent runs the search. Search options reduce to the first search key.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.forms.BULKUserResetPwdPinCustomFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BulkUserResetPwdPinCustomFindListAction extends BulkGenericFindListAction implements ModelDriven<BULKUserResetPwdPinCustomFindListForm> {
	
	private static final Log LOG =
        LogFactory.getLog(BulkUserResetPwdPinCustomFindListAction.class);

	/**
	 * Key under which this page's query bean is stored per session; find reads and writes it.
	 */
	protected String pageName = "bulkuserresetpwdpincustomFindList";

	private BULKUserResetPwdPinCustomFindListForm bulkuserresetpwdpincustomFindListForm = new BULKUserResetPwdPinCustomFindListForm();

	public BULKUserResetPwdPinCustomFindListForm getModel() {
		return bulkuserresetpwdpincustomFindListForm;
	}


	@Override
	protected String buildSELECTStatement(String _pattern, GenericFindListForm _form,
			String _srchKey, String whereAndClause, String sortColumn,  boolean sortAscend, String orderKey)

	{


		// The parent query supplies the SELECT list, FROM and any joins; its WHERE and ORDER BY
		// are thrown away below.
		String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn,  sortAscend, orderKey);
		String customFileList = null;
		String appender = null;



		BULKUserResetPwdPinCustomFindListForm baseForm = (BULKUserResetPwdPinCustomFindListForm)_form;

		customFileList = baseForm.getCustomfilelist();

				
		try{
			appender = DbRelatedUtil.generateQueryForCustomFile(customFileList, TypeBATFunction.FUNCTION_RESET_USERS_PWD_PIN_CUSTOM);
			
		}
		catch(Exception e){
			LOG.error("Exception thrown ", e);
		}
		// no custom file chosen (the page opened from the menu) or none read: no value, no user found
		if (appender == null) {
			appender = "null";
		}


		// Needs the parent SQL to contain an upper-case "WHERE"; the text up to the first one is
		// kept, e.g. "SELECT ... FROM enduser WHERE x ORDER BY y" becomes "SELECT ... FROM enduser
		// ".
		int wherePtr = sql.indexOf("WHERE");

		sql = sql.substring(0, wherePtr);

		// The file values are lowercased to match my_lower of the column, and the ORDER BY uses
		// the same column as the filter.
		if("enduser.userid".equalsIgnoreCase(_srchKey)){
			sql = sql
			+ " WHERE my_lower(enduser.userid) IN (" + appender.toLowerCase() + ")" + " ORDER BY enduser.userid";
		}

		else if("enduser.department".equalsIgnoreCase(_srchKey)){
			sql = sql
			+ " WHERE my_lower(enduser.department) IN (" + appender.toLowerCase() + ")" + " ORDER BY enduser.department";
		}

		else if("enduser.firstname".equalsIgnoreCase(_srchKey)){
			sql = sql
			+ " WHERE my_lower(enduser.firstname) IN (" + appender.toLowerCase() + ")" + " ORDER BY enduser.firstname";
		}

		else if("enduser.lastname".equalsIgnoreCase(_srchKey)){
			sql = sql
			+ " WHERE my_lower(enduser.lastname) IN (" + appender.toLowerCase() + ")" + " ORDER BY enduser.lastname";
		}

		return sql;
	}



	@Override
	protected String createFindListSearchOptionsSQL(String[] _srchLimitList, String[] _srchPatternList,String[] _srchKeyList, GenericFindListForm _form,int _rowsVisible)

			throws Exception
			{

	// Only the first search key is returned; the limit and pattern lists are ignored here.
	return _srchKeyList[0];
			}

	@Override
	protected void find(GenericFindListForm _form,int _startAt,
			String[] _srchKeyList,String[] _srchLimitList,String[] _srchPatternList,int _maxCnt,int _page,
			String _whereAndClause,String _sortColumn,boolean _sortAscend,String _orderKey,
			HttpServletRequest _request,int _rowsVisible)
	throws Exception
	{


		BULKUserResetPwdPinCustomFindListForm baseForm = (BULKUserResetPwdPinCustomFindListForm)_form;

		baseForm.setSearchField(_srchKeyList[0]);

		FindListQueryManager queryManager = FindListQueryManager.getInstance();

		FindListQueryBean queryBean = null;

		if (queryManager != null) {
			// The bean is looked up by the requested session id plus this page name.
			queryBean = queryManager.getPageQuery(_request.getRequestedSessionId(), pageName);

			if (queryBean != null) {

				// A list already on the form wins; only an empty form takes the value saved in
				// tempStr1.
				if(baseForm.getCustomfilelist() == null){
					String customFileList = queryBean.getTempStr1();
					if (customFileList != null) {
						baseForm.setCustomfilelist(customFileList);
					}
				}
			}
		}

		// Saves the list back only into a bean that already exists; no new bean is created here.
		if (queryBean != null && baseForm.getCustomfilelist() != null) {
			queryBean.setTempStr1(baseForm.getCustomfilelist());		
			queryManager.putPageQuery(_request.getRequestedSessionId(), pageName, queryBean);
		}



		super.find(baseForm, _startAt, _srchKeyList, _srchLimitList, _srchPatternList,_maxCnt, _page, _whereAndClause,
				_sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);

			}// Method find ends




}

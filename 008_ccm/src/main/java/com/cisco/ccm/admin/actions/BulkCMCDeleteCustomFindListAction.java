/*
 * Lists the client matter codes named in the custom file chosen for bulk deletion. It replaces the
 * parent's SQL with a fixed query on CMCInfo and filters it by an IN list generated from that
 * file.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.BulkGenericDeleteFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Action class to display a list of client matter codes named in the
 * custom file selected for bulk deletion.
 */
public class BulkCMCDeleteCustomFindListAction extends BulkGenericDeleteFindListAction
{
	private static final Log LOG = LogFactory.getLog(BulkCMCDeleteCustomFindListAction.class);
	
	public BulkCMCDeleteCustomFindListAction()
	{
		super.setPageName("bulkcmcdeletecustomFindList");
	}
	
	protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey, String whereAndClause, String sortColumn, boolean sortAscend, String orderKey)
	{
		String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn, sortAscend, orderKey);
		
		String customFileList = null;
		String appender = null;
		
		// Overwrites the parent's result, so only this fixed select list and table are used. The
		// text ends in "where " for the condition added below.
		sql = "SELECT U.pkid, U.code, U.description "
			+ "FROM CMCInfo AS U where ";
		
		BulkGenericDeleteFindListForm baseForm = (BulkGenericDeleteFindListForm) _form;
		customFileList = baseForm.getCustomfilelist();
		
		try{
        	// The generated list is tied to the client-matter-code delete function.
        	appender = DbRelatedUtil.generateQueryForCustomFile(customFileList, TypeBATFunction.FUNCTION_DELETE_CLIENT_MATTER_CODES);
        } catch (Exception e) {
            LOG.error("Exception thrown ", e);
        }
        
        LOG.debug("Pattern    :: [" + _pattern + "]");
        LOG.debug("Search Key :: " + _srchKey);

		// A code search compares codes as given. A description search lower-cases both the column
		// and the list, so it matches regardless of case.
		if ("code".equalsIgnoreCase(_srchKey))
			sql = sql + " U.code IN ("+appender+") ORDER BY U.code";
		else if ("description".equalsIgnoreCase(_srchKey))
			sql = sql + " my_lower(U.description) IN ("+appender.toLowerCase()+") ORDER BY U.description";
		
		System.out.println("sql:"+sql);
		return sql;
	}
	
	/**
	 * Returns the first search key unchanged in place of search-option SQL.
	 */
	protected String createFindListSearchOptionsSQL( String[] _srchLimitList, 
													String[] _srchPatternList, 
													String[] _srchKeyList, 
													GenericFindListForm _form, int _rowsVisible ) throws Exception {
		
		return _srchKeyList[0];
	}
	

}

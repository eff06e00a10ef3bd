/*
 * Lists the caller filter lists named in the custom file chosen for bulk deletion. When the search
 * key is "name", it replaces the WHERE part of the parent's SQL with a case-insensitive IN list
 * built from that file.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.BulkGenericDeleteFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Action class to display a list of access lists (caller filter lists)
 * named in the custom file selected for bulk deletion.
 */
public class BulkAccessListDeleteFindListAction extends
        BulkGenericDeleteFindListAction {

    private final Log log = LogFactory.getLog(BulkAccessListDeleteFindListAction.class);

    public BulkAccessListDeleteFindListAction() {
        super.setPageName("bulkaccesslistdeleteFindList");
        
    }

    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form,
            String _srchKey, String whereAndClause, String sortColumn, 
            boolean sortAscend, String orderKey) {
    	
    	// The parent's SQL supplies the SELECT and FROM part that is kept.
    	String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause,
                              sortColumn, sortAscend, orderKey);

        String appender = null;
        BulkGenericDeleteFindListForm baseForm = (BulkGenericDeleteFindListForm) _form;
        try{
        	appender = DbRelatedUtil.generateQueryForCustomFile(baseForm.getCustomfilelist(), TypeBATFunction.FUNCTION_DELETE_ACCESS_LIST);
        } catch (Exception e) {
            log.error("Exception thrown ", e);
        }
        
        // The first upper-case "WHERE" is found by a case-sensitive search. Example: "SELECT ...
        // FROM callerfilterlist WHERE x ORDER BY y" keeps everything before "WHERE" and then
        // appends the new clause.
        int wherePtr = sql.indexOf("WHERE");
    	if ("name".equalsIgnoreCase(_srchKey)) {
    		sql = sql.substring(0,wherePtr);
    		// Both the column (through my_lower) and the generated list are lower-cased, so names
    		// match regardless of case.
    		sql = sql + " WHERE my_lower(callerfilterlist.name) IN ("+appender.toLowerCase()+") ORDER BY callerfilterlist.name";
        }

        log.debug("sql in findlistaction:"+sql);
    	
        
        return sql;
    }
    
    
    /**
     * Returns the first search key unchanged in place of search-option SQL.
     */
    protected String createFindListSearchOptionsSQL(
            String[] _srchLimitList, 
            String[] _srchPatternList, 
            String[] _srchKeyList, 
            GenericFindListForm _form, int _rowsVisible ) throws Exception {
        
        return _srchKeyList[0];
    }

}

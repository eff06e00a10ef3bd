/*
 * Builds the user delete query from a custom file's values rather than from search patterns. The
 * parent's SELECT is kept up to its WHERE, and a new WHERE is appended with an IN list over the
 * column the search key names. The search options step just returns the search key, so the parent
 * builds its statement around that key.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.BulkGenericDeleteFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BulkUserDeleteCustomFindListAction extends BulkGenericDeleteFindListAction {

    /**
     * Logger for this class.
     */
    private static final Log LOG = LogFactory.getLog(BulkUserDeleteCustomFindListAction.class);

    /**
     * Constructor.
     */
    public BulkUserDeleteCustomFindListAction() {
        super.setPageName("bulkuserdeletecustomFindList");
    }

    /**
     * Override to create sql for user based on the custom file contents
     */
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey,
            String whereAndClause, String sortColumn, boolean sortAscend, String orderKey) {
        String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn, sortAscend,
                orderKey);
         String customFileList = null;
         String appender = null;    // append for query
        
        BulkGenericDeleteFindListForm baseForm = (BulkGenericDeleteFindListForm) _form;
        customFileList = baseForm.getCustomfilelist();
        
        try {
            // Turns the custom file list into the IN list values. A failure is only logged, so the
            // query is still assembled from whatever appender holds.
            appender = DbRelatedUtil.generateQueryForCustomFile(customFileList, TypeBATFunction.FUNCTION_DELETE_USERS_CUSTOM_FILE);
        } catch (Exception e) {
            LOG.error("Exception thrown ", e);
        }
        // SQL WHERE portion of the filter criteria.
        int wherePtr = sql.indexOf("WHERE");
        
        // Everything from the first WHERE onward, including the parent's ordering, is dropped and
        // then replaced below.
        sql = sql.substring(0, wherePtr); 
        // Key matching ignores case: Department gives WHERE enduser.department IN (...) ORDER BY
        // enduser.department. A key that matches none of the four leaves the query with no WHERE
        // clause.
        if("user id".equalsIgnoreCase(_srchKey)){
            sql += " WHERE enduser.userid IN (" + appender + ") ORDER BY enduser.userid";
        } else if("department".equalsIgnoreCase(_srchKey)){
            sql += " WHERE enduser.department IN (" + appender + ") ORDER BY enduser.department";
        } else if("first name".equalsIgnoreCase(_srchKey)){
            sql += " WHERE enduser.firstname IN (" + appender + ") ORDER BY enduser.firstname";
        } else if("last name".equalsIgnoreCase(_srchKey)){
            sql += " WHERE enduser.lastname IN (" + appender + ") ORDER BY enduser.lastname";
        }

        return sql;
    }

    protected String createFindListSearchOptionsSQL(String[] _srchLimitList, String[] _srchPatternList,
            String[] _srchKeyList, GenericFindListForm _form, int _rowsVisible) throws Exception {
        // search options are not used here; the search key is passed through
        return _srchKeyList[0];
    }

}

/*
 * Lists forced authorization codes for bulk deletion by rebuilding the SELECT against facinfo so
 * its code filter comes from the chosen custom files rather than a typed pattern. The form's
 * custom file list and the delete-forced-authorization-codes function go to DbRelatedUtil, whose
 * output becomes the IN list.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.BulkGenericDeleteFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BulkfacdeleteFindListAction extends BulkGenericDeleteFindListAction {
    private static final Log LOG = LogFactory.getLog(BulkfacdeleteFindListAction.class);

    public BulkfacdeleteFindListAction() {
        super.setPageName("bulkfacdeleteFindList");
    }

    @Override
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey, String whereAndClause, String sortColumn, boolean sortAscend, String orderKey) {
        String sql = super.buildSELECTStatement(_pattern,  _form,  _srchKey, whereAndClause, sortColumn,  sortAscend,  orderKey);
        // Fallback IN list, kept when generating it from the custom files throws, so the statement
        // stays syntactically complete.
        String appender = "''";
        sql = "SELECT pkid,name,code,authorizationlevel from facinfo where ";
        BulkGenericDeleteFindListForm baseForm = (BulkGenericDeleteFindListForm)_form;
        try {
            appender = DbRelatedUtil.generateQueryForCustomFile(baseForm.getCustomfilelist(),TypeBATFunction.FUNCTION_DELETE_FORCED_AUTHORIZATION_CODES);
        } catch(Exception e) {
            LOG.error("Exception thrown ",e);
        }
        LOG.debug("Pattern    :: ["+_pattern+"]");
        LOG.debug("Search Key :: "+_srchKey);
        // The IN filter and ordering are added only for search key Code, matched
        // case-insensitively.
        if("Code".equalsIgnoreCase(_srchKey)) {
            sql+=" code IN ("+appender+") ORDER BY code";
        }
        return sql;
    }
    
    @Override
    protected String createFindListSearchOptionsSQL(String[] _srchLimitList, String[] _srchPatternList, String[] _srchKeyList, GenericFindListForm _form, int _rowsVisible) throws Exception {
        // Returns the first search key itself rather than SQL; an empty array throws.
        String columnToReturn = _srchKeyList[0];
        return columnToReturn;
    }
}

/*
 * Lists end users for bulk deletion from a custom file, reusing the superclass query and rewriting
 * its filter. buildSELECTStatement always cuts the superclass SQL at its first WHERE. For the four
 * label-style keys such as user id or last name, it then appends a case-insensitive IN match
 * against the file's values, with an ORDER BY on that column. createFindListSearchOptionsSQL
 * returns the first search key as the pattern.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.BulkGenericDeleteFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BulkUserDeleteCustomFindListAction extends BulkGenericDeleteFindListAction {
    private static final Log LOG = LogFactory.getLog(BulkUserDeleteCustomFindListAction.class);

    public BulkUserDeleteCustomFindListAction() {
        super();
        super.setPageName("bulkuserdeletecustomFindList");
    }

    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey, String whereAndClause, String sortColumn, boolean sortAscend, String orderKey) {
        String sql = super.buildSELECTStatement(_pattern ,_form, _srchKey, whereAndClause, sortColumn, sortAscend, orderKey);

        String customFileList = null;
        String appender = null;
        BulkGenericDeleteFindListForm baseForm = (BulkGenericDeleteFindListForm)_form;
        customFileList = baseForm.getCustomfilelist();

        try {
            // A failure is logged and leaves appender at its initial value.
            appender = DbRelatedUtil.generateQueryForCustomFile(customFileList, TypeBATFunction.FUNCTION_DELETE_USERS_CUSTOM_FILE);
        } catch (Exception e) {
            LOG.error("Exception thrown ",e);
        }

        int wherePtr = sql.indexOf("WHERE");

        // The cut happens for every key, so an unrecognised key yields the query with no WHERE and
        // no ordering after it.
        sql = sql.substring(0,wherePtr);

        // Keys are matched as display labels, ignoring case, and mapped to enduser columns here;
        // First Name selects enduser.firstname.
        if ("user id".equalsIgnoreCase(_srchKey)) {
            sql += " WHERE my_lower(enduser.userid) IN (" + (appender.toLowerCase()) + ") ORDER BY enduser.userid";
        } else if ("department".equalsIgnoreCase(_srchKey)) {
            sql += " WHERE my_lower(enduser.department) IN (" + (appender.toLowerCase()) + ") ORDER BY enduser.department";
        } else if ("first name".equalsIgnoreCase(_srchKey)) {
            sql += " WHERE my_lower(enduser.firstname) IN (" + (appender.toLowerCase()) + ") ORDER BY enduser.firstname";
        } else if ("last name".equalsIgnoreCase(_srchKey)) {
            sql += " WHERE my_lower(enduser.lastname) IN (" + (appender.toLowerCase()) + ") ORDER BY enduser.lastname";
        }

        return sql;
    }

    protected String createFindListSearchOptionsSQL(String[] _srchLimitList,String[] _srchPatternList,String[] _srchKeyList,GenericFindListForm _form, int _rowsVisible) throws Exception {
        return _srchKeyList[0];
    }
}

/*
 * Lists time-of-day access records for bulk deletion. It takes the superclass query and, for three
 * search keys, replaces everything from its first WHERE with an IN filter and an ORDER BY on the
 * chosen column. No constructor sets a page name here, unlike the sibling bulk delete actions.
 * createFindListSearchOptionsSQL returns the first search key as the pattern.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BulkTODAccessDeleteFindListAction extends BulkGenericDeleteFindListAction {
    private final Log log = LogFactory.getLog(BulkTODAccessDeleteFindListAction.class);

    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey,  String whereAndClause, String sortColumn, boolean sortAscend, String orderKey) {
        String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn, sortAscend, orderKey);
        String appender = null;

        try {
            appender = "";
        } catch (Exception e) {
            log.error("Exception thrown ",e);
        }

        // For keys other than todaccess.name, todaccess.description and enduser.userid, the
        // superclass SQL is returned untouched. Values here are compared as written, with no
        // lower-casing.
        int wherePtr = sql.indexOf("WHERE");

        if ("todaccess.name".equalsIgnoreCase(_srchKey)) {
            sql = sql.substring(0,wherePtr);
            sql += " WHERE todaccess.name IN ("+ appender + ") ORDER BY todaccess.name";
        } else if ("todaccess.description".equalsIgnoreCase(_srchKey)) {
            sql = sql.substring(0,wherePtr);
            sql += " WHERE todaccess.description IN (" + appender + ") ORDER BY todaccess.description";
        } else if ("enduser.userid".equalsIgnoreCase(_srchKey)) {
            sql = sql.substring(0,wherePtr);
            sql += " WHERE enduser.userid IN (" + appender + ") ORDER BY enduser.userid";
        }

        log.debug("sql in findlistaction:" + sql);
        return sql;
    }

    protected String createFindListSearchOptionsSQL(String[] _srchLimitList, String[] _srchPatternList, String[] _srchKeyList, GenericFindListForm _form, int _rowsVisible) throws Exception {
        return _srchKeyList[0];
    }
}

/*
 * Lists remote destination profiles for bulk deletion, narrowing the superclass query to the
 * values named in an uploaded custom file. buildSELECTStatement takes the superclass SQL and reads
 * the file's values. For four search keys it then replaces everything from the first WHERE with a
 * clause that keeps device.tkclass=20 and matches the chosen column against those values. The
 * device pool and calling search space keys compare names, resolved to pkids through subqueries.
 * createFindListSearchOptionsSQL passes the first search key through as the pattern.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.BulkGenericDeleteFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BulkRemoteDestinationProfileDeleteFindListAction extends BulkGenericDeleteFindListAction {
    private final Log log = LogFactory.getLog(BulkRemoteDestinationProfileDeleteFindListAction.class);

    public BulkRemoteDestinationProfileDeleteFindListAction() {
        super();
        super.setPageName("bulkremotedestinationprofiledeleteFindList");
    }

    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey,  String whereAndClause,
            String sortColumn, boolean sortAscend, String orderKey) {
        String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn, sortAscend, orderKey);
        String appender = null;
        BulkGenericDeleteFindListForm baseForm = (BulkGenericDeleteFindListForm)_form;

        try {
            // If this throws, the error is logged and appender keeps its initial value.
            appender = DbRelatedUtil.generateQueryForCustomFile(baseForm.getCustomfilelist(), TypeBATFunction.FUNCTION_DELETE_REMOTE_DESTINATION_PROFILES);
        } catch (Exception e) {
            log.error("Exception thrown ",e);
        }

        // Cutting at this index drops the superclass WHERE and whatever follows it, including its
        // ordering, for the four keys below; any other key returns the superclass SQL unchanged.
        int wherePtr = sql.indexOf("WHERE");

        // Replace the WHERE clause with one matching the values from the custom file
        if ("device.name".equalsIgnoreCase(_srchKey)) {
            sql = sql.substring(0,wherePtr);
            sql += " WHERE device.tkclass=20 AND my_lower(device.name) IN ("+ (appender.toLowerCase()) + ") ORDER BY device.name";
        } else if ("description".equalsIgnoreCase(_srchKey)) {
            sql = sql.substring(0,wherePtr);
            sql += " WHERE device.tkclass=20 AND my_lower(device.description) IN ("+ (appender.toLowerCase()) + ") ORDER BY device.description";
        } else if ("fkdevicepool".equalsIgnoreCase(_srchKey)) {
            sql = sql.substring(0,wherePtr);
            sql += " WHERE device.tkclass=20 AND device.fkdevicepool IN (select pkid from devicepool where my_lower(name) in (" + (appender.toLowerCase()) + ")) ORDER BY device.fkdevicepool";
        } else if ("fkcallingsearchspace".equalsIgnoreCase(_srchKey)) {
            sql = sql.substring(0,wherePtr);
            sql += " WHERE device.tkclass=20 AND device.fkcallingsearchspace IN (select pkid from callingsearchspace where my_lower(name) in (" + (appender.toLowerCase()) + ")) ORDER BY device.fkcallingsearchspace";
        }

        log.debug("sql in findlistaction:" + sql);
        return sql;
    }

    protected String createFindListSearchOptionsSQL(String[] _srchLimitList, String[] _srchPatternList, String[] _srchKeyList, GenericFindListForm _form, int _rowsVisible) throws Exception {
        return _srchKeyList[0];
    }
}

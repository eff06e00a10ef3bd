/*
 * Builds the query for the bulk-delete find list of route filter elements. The inherited SQL is
 * used unchanged unless the search key is name. In that case the text from the first WHERE onward
 * is swapped for a case-insensitive IN filter on element names. The names come from the uploaded
 * custom file, and the results are sorted by name.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.BulkGenericDeleteFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BulkViprRouteFilterElementDeleteFindListAction extends BulkGenericDeleteFindListAction {

    private final Log log = LogFactory.getLog(BulkViprRouteFilterElementDeleteFindListAction.class);

    public BulkViprRouteFilterElementDeleteFindListAction() {
        super();
        super.setPageName("bulkviprroutefilterelementdeleteFindList");

    }

    @Override
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey, String whereAndClause, String sortColumn, boolean sortAscend, String orderKey) {

        // Only the part of this statement before the first WHERE is reused when searching by name.
        String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn, sortAscend, orderKey);
        String appender = null;
        BulkGenericDeleteFindListForm baseForm = (BulkGenericDeleteFindListForm) _form;
        try {
            // Produces the list that goes inside IN ( ) from the form's custom file; a failure is
            // only logged, leaving appender null.
            appender = DbRelatedUtil.generateQueryForCustomFile(baseForm.getCustomfilelist(), TypeBATFunction.FUNCTION_DELETE_VIPR_ROUTE_FILTER_ELEMENT);
        } catch (Exception e) {
            log.error("Exception thrown ", e);
        }

        int wherePtr = sql.indexOf("WHERE");

        // Both the column, through lower(), and the file values, through toLowerCase(), are
        // lowercased so names match regardless of case.
        if ("name".equalsIgnoreCase(_srchKey)) {

            sql = sql.substring(0, wherePtr);
            // Example: "SELECT ... FROM viprfilterelement WHERE x" with file names A,B becomes
            // "SELECT ... FROM viprfilterelement  WHERE lower(viprfilterelement.name) IN (a,b)
            // ORDER BY viprfilterelement.name".
            sql = sql + " WHERE lower(viprfilterelement.name) IN " + "(" + appender.toLowerCase() + ")" + " ORDER BY viprfilterelement.name";
        }
        log.debug("sql in findlistaction:" + sql);
        return sql;

    }

    @Override
    protected String createFindListSearchOptionsSQL(String[] _srchLimitList, String[] _srchPatternList, String[] _srchKeyList, GenericFindListForm _form, int _rowsVisible) throws Exception {
        // No search clause is built; the first key is handed back, so an empty array is not
        // accepted.
        return _srchKeyList[0];
    }

}

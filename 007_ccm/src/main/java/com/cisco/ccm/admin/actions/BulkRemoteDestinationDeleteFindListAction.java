/*
 * Builds the find-list query for the bulk remote-destination delete page. For four recognised
 * search keys, the rows come from the form's chosen custom file rather than a pattern match.
 * DbRelatedUtil turns that file into an IN list, which replaces the WHERE and ORDER BY of a base
 * query over remote destinations and their two optional devices. For any other key, the
 * pattern-based base query is returned unchanged. The search options string is simply the first
 * search column, so no pattern clause is built there.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.BulkGenericDeleteFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p/>
 * BulkRemoteDestinationDeleteFindListAction is b2k delete find list action
 */
public class BulkRemoteDestinationDeleteFindListAction extends BulkGenericDeleteFindListAction {
    private final Log log = LogFactory.getLog(BulkRemoteDestinationDeleteFindListAction.class);

    /**
     * The page name is set on the parent at construction, so every instance works under the
     * bulkremotedestinationdeleteFindList page.
     */
    public BulkRemoteDestinationDeleteFindListAction() {
        super();
        super.setPageName("bulkremotedestinationdeleteFindList");
    }

    /**
     * Method buildSELECTStatement
     *
     * @param _pattern
     * @param _form
     * @param _srchKey
     * @param whereAndClause
     * @param sortColumn
     * @param sortAscend
     * @param orderKey
     * @return String
     */
    protected String buildSELECTStatement(String _pattern,
                                          GenericFindListForm _form,
                                          String _srchKey,
                                          String whereAndClause,
                                          String sortColumn,
                                          boolean sortAscend,
                                          String orderKey) {
        String sql =
                "SELECT remotedestination.pkid, remotedestination.name, remotedestination.destination, remotedestination.fkdevice_remotedestinationtemplate, device_rdt.name AS devicename_rdt, remotedestination.fkdevice_dualmode, device_dm.name AS devicename_dm FROM remotedestination LEFT OUTER JOIN device AS device_rdt ON remotedestination.fkdevice_remotedestinationtemplate = device_rdt.pkid " +
                        " LEFT OUTER JOIN device AS device_dm ON remotedestination.fkdevice_dualmode = device_dm.pkid " +
                        " WHERE " + _pattern + "ORDER BY ";

        // The base query sorts on the user's column if one is given, else on the search key. The
        // IN branches below cut this off and sort on the search column instead.
        if (sortColumn != null)
        // sort on this column: user defined
        {
            sql = sql + sortColumn;
        } else {
            sql = sql + _srchKey;
        }
        String appender = null; //if customfile list was selected, this will contain it
        BulkGenericDeleteFindListForm baseForm = (BulkGenericDeleteFindListForm) _form;
        try {
            // If generating the list throws, the error is only logged and the query below is still
            // assembled with appender unchanged.
            appender = DbRelatedUtil.generateQueryForCustomFile(baseForm.getCustomfilelist(), TypeBATFunction.FUNCTION_DELETE_REMOTE_DESTINATION);
        }  //end try-catch
        catch (Exception e) {
            log.error("Exception thrown ", e);
        }

        // The select list and joins hold no upper-case WHERE. The first match is therefore the one
        // added above, and cutting there drops both the pattern and the ORDER BY.
        int wherePtr = sql.indexOf("WHERE");
        if ("remotedestination.name".equalsIgnoreCase(_srchKey)) {
            sql = sql.substring(0, wherePtr);
            sql = sql + " WHERE remotedestination.name IN (" + appender + ") ORDER BY remotedestination.name";
        } else if ("remotedestination.destination".equalsIgnoreCase(_srchKey)) {
            sql = sql.substring(0, wherePtr);
            sql = sql + " WHERE remotedestination.destination IN (" + appender + ") ORDER BY remotedestination.destination";
        } else if ("remotedestination.fkdevice_remotedestinationtemplate".equalsIgnoreCase(_srchKey)) {
            sql = sql.substring(0, wherePtr);
            // For this key the file lists device names, so a subquery maps them to device pkids
            // before matching the template foreign key.
            sql = sql + " WHERE remotedestination.fkdevice_remotedestinationtemplate IN (Select pkid from device where name IN (" + appender.trim() + ")) ORDER BY remotedestination.fkdevice_remotedestinationtemplate";
        } else if ("remotedestination.fkdevice_dualmode".equalsIgnoreCase(_srchKey)) {
            sql = sql.substring(0, wherePtr);
            // Same name-to-pkid mapping, applied to the dual-mode device foreign key.
            sql = sql + " WHERE remotedestination.fkdevice_dualmode IN (Select pkid from device where name IN (" + appender.trim() + ")) ORDER BY remotedestination.fkdevice_dualmode";
        }
        log.debug("sql in findlistaction:" + sql);
        return sql;

    }

    /**
     * createFindListSearchOptionsSQL
     *
     * @param strSearchLimit String[]
     * @param strSearchPattern String[]
     * @param strSearchTableColumn String[]
     * @param findListForm GenericFindListForm
     * @param recordsToBeShown int
     * @throws Exception
     * @return String
     */
    protected String createFindListSearchOptionsSQL(String[] strSearchLimit,
            String[] strSearchPattern,
            String[] strSearchTableColumn,
            GenericFindListForm findListForm,
            int recordsToBeShown) throws Exception {

        // The first column name is returned as the search options string, so the chosen column
        // reaches buildSELECTStatement as its search key.
        return strSearchTableColumn[0];
    } // createFindListSearchOptionsSQL
}

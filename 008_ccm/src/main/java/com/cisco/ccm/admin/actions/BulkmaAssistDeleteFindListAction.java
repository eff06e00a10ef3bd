/*
 * Lists assistant end users for bulk delete on top of the generic query find list.
 * buildSELECTStatement limits the inherited query to user profile 1 and splices in DISTINCT, the
 * extension and device columns, and joins to the assistant, static-data, numbering-plan and device
 * tables. It then stores the SQL and the search key on the form. getResultSetCount rewrites a
 * SELECT of this shape into a count of distinct enduser.pkid values, dropping any ORDER BY.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.BULKmaassistdeleteFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BulkmaAssistDeleteFindListAction extends BulkGenericDeleteQueryFindListAction {

    private static final Log LOG = LogFactory.getLog(BulkmaAssistDeleteFindListAction.class);

    @Override
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _generalForm, String _srchKey, String _whereAndClause, String _orderByColumn, boolean _orderByAsc, String _orderKey) {
        String sql = "";
        try {
            /*
             * Only end users with user profile 1 are listed.
             */
            sql = super.buildSELECTStatement(_pattern, _generalForm, _srchKey, setupWhereAndClause(_whereAndClause, 1L, "enduser.tkUserProfile"), _orderByColumn, _orderByAsc, _orderKey);
            // A null statement is treated like any other build failure: it is logged here rather
            // than returned.
            if (sql == null) {
                throw new Exception("sql is null");
            }
        } catch (Exception e) {
            LOG.error("Failure building SQL :: ", e);
        }

        // The splice below relies on the first pkid coming before the first FROM, and FROM before
        // WHERE.
        int fromPtr = sql.indexOf("FROM");
        int wherePtr = sql.indexOf("WHERE");
        int pkidPtr = sql.indexOf("pkid");

        // The leading comma appends these columns after the inherited select list.
        String moreColumns = ",numplan.dnorpattern, device.name "; // extension and device columns
        // The INNER JOIN keeps only end users recorded as assistants; the outer joins keep users
        // who have no static data, intercom DN or device.
        String innerJoin = " INNER JOIN ipmamanagerassistant on ipmamanagerassistant.fkenduser_assistant=enduser.pkid "
                + "LEFT OUTER JOIN ipmastaticdata on enduser.pkid=ipmastaticdata.fkenduser "
                + "LEFT OUTER JOIN numplan on numplan.pkid=ipmastaticdata.fknumplan_intercomdn "
                + "LEFT OUTER JOIN device on device.pkid=ipmastaticdata.fkdevice ";

        // Example: "SELECT pkid, name FROM enduser WHERE c" becomes "SELECT DISTINCT enduser.pkid,
        // name ,numplan.dnorpattern, device.name FROM enduser  INNER JOIN ... WHERE c"; DISTINCT
        // collapses rows the joins repeat.
        sql = sql.substring(0, pkidPtr) + "DISTINCT enduser." + sql.substring(pkidPtr, fromPtr) + moreColumns + sql.substring(fromPtr, wherePtr) + innerJoin + sql.substring(wherePtr);

        BULKmaassistdeleteFindListForm baseForm = (BULKmaassistdeleteFindListForm) _generalForm;
        // The built SQL and the search key are kept on the form alongside the returned string.
        baseForm.setSqlfindlist(sql);
        baseForm.setSqlstring(_srchKey);

        return sql.toString();
    } // end of buildSELECTStatement()

    @Override
    protected int getResultSetCount(String _sql) throws Exception {
        int totalLength = 0;
        String newSql = "";
        // change the query to
        // select count( distinct ......
        CCMConnector con = null;
        con = new CCMConnector();
        ResultSet rs = null;

        // Positions are found on an uppercased copy so keyword case does not matter, but the cuts
        // are taken from the original text.
        int fromPtr = _sql.toUpperCase().indexOf("FROM ");
        int orderbyPtr = _sql.toUpperCase().indexOf("ORDER BY");

        // The first seven characters are "SELECT ", so the column list is replaced by a count of
        // distinct end users, matching the DISTINCT list rows.
        newSql = _sql.substring(0, 7) + " count(  DISTINCT enduser.pkid ) AS count ";

        // ORDER BY is cut off because ordering has no meaning for a single count row; the text
        // from FROM up to it is kept.
        if (orderbyPtr > -1) {
            newSql += _sql.substring(fromPtr, orderbyPtr);
        } else {
            newSql += _sql.substring(fromPtr);
        }
        LOG.debug(newSql);
        try {
            rs = con.executeQuery(newSql);
            /*
             * Execute the count query and read the result
             */

            if (rs.next()) {
                // The count query returns one row; if none comes back the total stays 0.
                totalLength += rs.getInt("count");
            }

        } catch (Exception e) {
            LOG.error(e.getMessage());
            // The error is rethrown after logging, and the finally block closes the connection on
            // both paths.
            throw e;
        } finally {
            if (con != null) {
                con.close();
            }
        }

        return totalLength;
    } // end getResultSetCount()

}

/*
 * Writes a selected route pattern string into the content of a single named, read-only row of the
 * scratch table. It tries an update first and inserts the row only when no row was changed. One
 * connector is opened per call and closed in the finally block.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.PreparedStatement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RoutePatternPopupFormHandler {
    private static final Log LOG = LogFactory.getLog(RoutePatternPopupFormHandler.class);

    public int insertRoutePatternPopup(String routePatternValues) {
        // If an exception is thrown before the first executeUpdate, this initial 2 is returned;
        // otherwise the last row count obtained is returned.
        int count = 2;
        String insertSQL = "Insert into scratch (name,content,readonly) values ('wiz_informacast_RoutePatternPopup',?,'t')";
        String updateSQL = "UPDATE scratch SET content = ? WHERE name = 'wiz_informacast_RoutePatternPopup'";
        PreparedStatement pStmt = null;
        CCMConnector con = null;

        try {
            con = new CCMConnector();
            LOG.info("Selected routePattern::" + routePatternValues);
            pStmt = con.prepareStatement(updateSQL);
            pStmt.setString(1, routePatternValues);
            LOG.debug("The updateSQL::" + pStmt.toString());
            count = pStmt.executeUpdate();
            // A zero count means no row with this name exists yet, so the same value is inserted
            // instead.
            if (count == 0) {
                pStmt = con.prepareStatement(insertSQL);
                pStmt.setString(1, routePatternValues);
                LOG.debug("The insertSQL::" + pStmt.toString());
                count = pStmt.executeUpdate();
            } else {
                LOG.info("Update successfull and updated row count:: " + count);
            }
        } catch (Exception exp) {
            LOG.error("Inside catch" + exp);
            return count;
        } finally {
            if (con != null) {
                con.close();
            }
        }
        return count;
    }
}

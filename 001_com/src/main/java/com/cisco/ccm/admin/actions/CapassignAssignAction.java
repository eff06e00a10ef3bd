/*
 * Sets the CUPS and CUPC license flags in table enduserlicense for every checked user row in the
 * form's result list. The two flags are read once from the form. Three prepared statements are
 * built on one connection and reused for each row, with only the user key bound. For each checked
 * row, the code updates, deletes or inserts depending on whether a record already exists and
 * whether CUPS is enabled. Any exception sets the error banner and returns "failure"; otherwise a
 * success message is added and "success" is returned.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.formhandlers.CapassignFormHandler;
import com.cisco.ccm.admin.forms.CapassignFindListForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.taglibs.ActionMessage;

import java.sql.PreparedStatement;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class CapassignAssignAction extends GenericFindListAction {

    private static final Log LOG = LogFactory.getLog(CapassignAssignAction.class);

    @Override
    public String execute() throws Exception {
        CapassignFindListForm myform = null;
        CCMConnector conn = null;
        try {
            // Each flag is stored in the database as the literal 't' or 'f'; a flag becomes 't'
            // only when the form value is exactly the string "true".
            String isCupsEnabledStr = "f"; // default to False
            String isCupcEnabledStr = "f"; // default to False

            if (myform.getEnablecups().equals("true")) {
                isCupsEnabledStr = "t";
            }
            if (myform.getEnablecupc().equals("true")) {
                isCupcEnabledStr = "t";
            }
            conn = new CCMConnector();

            StringBuffer insertSql = new StringBuffer();
            // The flag values can be inlined because they can only be 't' or 'f'; only fkenduser
            // is a bind parameter. For example, CUPS "true" and CUPC anything else give VALUES
            // (?,'t','f').
            insertSql.append("INSERT INTO enduserlicense (fkenduser,enablecups,enablecupc) VALUES (?,'");
            insertSql.append(isCupsEnabledStr).append("','");
            insertSql.append(isCupcEnabledStr).append("')");
            PreparedStatement insertStmt = conn.prepareStatement(insertSql.toString());

            StringBuffer updateSql = new StringBuffer();
            updateSql.append("UPDATE enduserlicense SET enablecupc = '");
            // Only enablecupc is rewritten here, because this statement runs only when CUPS is
            // enabled; in that case an existing row's enablecups is left as stored.
            updateSql.append(isCupcEnabledStr).append("' WHERE fkenduser = ?");
            PreparedStatement updateStmt = conn.prepareStatement(updateSql.toString());

            StringBuffer deleteSql = new StringBuffer();
            deleteSql.append("DELETE FROM enduserlicense WHERE fkenduser = ?");
            PreparedStatement deleteStmt = conn.prepareStatement(deleteSql.toString());

            List ids = myform.getResult();
            for (int ii = 0; ii < ids.size(); ii++) {
                FindListDisplayCols item = (FindListDisplayCols) ids.get(ii);
                // Rows that are not checked are skipped entirely, so their license records are
                // left untouched.
                if (item.getChked().equals(Boolean.TRUE)) {
                    // Column 0 of the row supplies the end-user key that every statement binds as
                    // fkenduser.
                    String pkid = item.getCol(0).getStringVal();
                    // There are four cases: an existing row with CUPS on is updated, an existing
                    // row with CUPS off is deleted, a missing row with CUPS on is inserted, and a
                    // missing row with CUPS off needs no action.
                    if (CapassignFormHandler.recordExists(pkid)) {
                        if (isCupsEnabledStr.equals("t")) {
                            // update cupc flag
                            LOG.debug("Executing statement " + updateSql.toString() + " using PKID " + pkid);
                            updateStmt.setString(1, pkid);
                            updateStmt.executeUpdate();
                        } else {
                            // delete the entry
                            LOG.debug("Executing statement " + deleteSql.toString() + " using PKID " + pkid);
                            deleteStmt.setString(1, pkid);
                            deleteStmt.executeUpdate();
                        }
                    } else {
                        if (isCupsEnabledStr.equals("t")) { // only need to insert record
                            // when enablecups is true
                            // insert a new record
                            LOG.debug("Executing statement " + insertSql.toString() + " using PKID " + pkid);
                            insertStmt.setString(1, pkid);
                            insertStmt.executeUpdate();
                        }
                    }
                }
            }
            // Statements are closed before the connection. Setting conn to null afterwards stops
            // the finally block from closing it a second time.
            insertStmt.close();
            insertStmt = null;
            updateStmt.close();
            updateStmt = null;
            deleteStmt.close();
            deleteStmt = null;

            conn.close();
            conn = null;
        } catch (Exception ex) {
            //Display an generic application exception here.
            saveActionMessages("pagebanner-error");
            LOG.error(ex);
            return "failure";
        } finally {
            // This close is reached only when an exception interrupted the block before the normal
            // close, so the connection is released on the failure path.
            if (conn != null) {
                conn.close();
                conn = null;
            }
        }
        // Reached only when the try block completed without an exception; the success text is
        // queued and the messages saved before returning.
        addActionMessages("pagebanner-warning", new ActionMessage("capassign.license.check.success"));
        saveActionMessages("pagebanner-error");
        return "success";
    }

}

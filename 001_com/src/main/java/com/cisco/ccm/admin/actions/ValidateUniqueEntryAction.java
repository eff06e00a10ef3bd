package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The class <code>ValidateUniqueEntryAction</code> is used to validate whether an entry in the database table that
 * needs to be unique can be considered unique or not.
 * <p>
 * Firstly, the <code>ValidateUniqueEntryAction</code> extends the class <code>BaseAction</code> so as to traverse the
 * parent class hierachy.
 */
@SuppressWarnings({"PMD.AvoidCatchingThrowable",
        "PMD.AvoidCatchingGenericException", "PMD.AvoidInstantiatingObjectsInLoops"})
public class ValidateUniqueEntryAction extends BaseAction {
    private static final Log LOG = LogFactory.getLog(ValidateUniqueEntryAction.class);

    // table and column names are placed into the query text, so they must be plain SQL identifiers
    private static final Pattern SQL_IDENTIFIER = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");

    /**
     * The execute method is used to validate whether an entry in the database table that needs to be unique can be
     * considered unique or not.
     * <p>
     * This method accepts four parameters:
     * <ul>
     * <li>The table whose column value has to be tested</li>
     * <li>The column that needs to be tested</li>
     * <li>The value of the column that needs to be tested</li>
     * <li>The pkid of the row currently being edited/created</li>
     * </ul>
     * @exception Exception if a problem occurs.
     */
    @Override
    public String execute() throws Exception {
        CCMConnector dbCCMConnector = null;
        PreparedStatement statement = null;
        ResultSet resultSet = null;
        // Stays "true" unless another row holds the value. Any exception is logged and leaves it
        // unchanged.
        String responseText = "true";
        HttpServletRequest request = this.getServletRequest();
        HttpServletResponse response = this.getServletResponse();
        LOG.debug("Checking uniqueness of an entry");

        String table = request.getParameter("table");
        String column = request.getParameter("column");
        String value = request.getParameter("value");
        String pkid = request.getParameter("pkid");

        // all parameters must be given a value
        if ((table != null) && (column != null) && (value != null) && (pkid != null)) {
            try {
                // Names are placed into the query text, so they must be plain identifiers.
                // "device" passes; "device;x" or "1abc" throws and is caught below.
                if (!SQL_IDENTIFIER.matcher(table).matches() || !SQL_IDENTIFIER.matcher(column).matches()) {
                    throw new IllegalArgumentException("invalid table or column name");
                }
                // Value and pkid are bound. "pkid!=?" excludes the row being edited, so saving a
                // row with its own value still reports unique.
                StringBuffer queryStr =
                    new StringBuffer("select 1 from ").append(table).append(" where ").append(column)
                        .append("=? and pkid!=?");
                LOG.debug("executing query: " + queryStr.toString());
                dbCCMConnector = new CCMConnector();
                statement = dbCCMConnector.prepareStatement(queryStr.toString());
                statement.setString(1, value);
                statement.setString(2, pkid);
                resultSet = statement.executeQuery();
                if (resultSet.next()) {
                    responseText = "false";
                }
            } catch (Exception e) {
                LOG.error(this, e);
            } finally {
                // Each close has its own try, so a failure in one does not skip the others.
                try {
                    if (resultSet != null) {
                        resultSet.close();
                    }
                } catch (Exception e2) {
                    LOG.error(this, e2);
                }
                try {
                    if (statement != null) {
                        statement.close();
                    }
                } catch (Exception e2) {
                    LOG.error(this, e2);
                }
                try {
                    if (dbCCMConnector != null) {
                        dbCCMConnector.close();
                    }
                } catch (Exception e2) {
                    LOG.error(this, e2);
                }
            }
        } else {
            responseText = "error, missing parameter";
        }

        // The answer is written directly and null is returned, so no result view is rendered.
        response.setContentType("text/xml");
        response.setHeader("Cache-Control", "no-cache");
        response.getWriter().write("<result>");
        // Always one of three fixed strings: "true", "false" or the missing-parameter message.
        response.getWriter().write(responseText);
        response.getWriter().write("</result>");
        return null;
    }
}

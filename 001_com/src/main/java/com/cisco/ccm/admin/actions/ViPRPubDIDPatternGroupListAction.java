/*
 * Writes every published DID pattern group, or only those not marked as all-alias, to the HTTP
 * response as an XML document of pkid and group-name tuples sorted by name. The row count is
 * capped by the CCMAdminMaxItemsInList service parameter when one is found. Database failures are
 * logged rather than thrown, and execute returns null because the response has already been
 * written.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ViPRPubDIDPatternGroupListAction get the list of records.
 * 
 */
public class ViPRPubDIDPatternGroupListAction extends BaseAction {

    /**
     * log.
     */
    private final Log log =
        LogFactory.getLog(ViPRPubDIDPatternGroupListAction.class);

    /**
     * execute. Writes the pattern groups as XML to the response.
     * 
     * @return null, the response is written directly
     * @throws Exception
     *             Exception
     */
    public final String execute() throws Exception {
        CCMConnector conn = null;
        ResultSet rs = null;
        int maxListItems = -1;

        HttpServletRequest request = getServletRequest();
        HttpServletResponse response = getServletResponse();

        String ispatternalias = request.getParameter("ispatternalias");
        
        String sql = "SELECT * " + "FROM viprpublisheddidpatterngroup ";
        
        // Only the exact string "false" adds the ispatternallalias='f' filter; "true" or any other
        // value lists all groups.
        if(ispatternalias.equals("false")){
        	sql = sql  + "WHERE ispatternallalias='f' ";
        }
        
        sql = sql + " ORDER BY name ASC ";

        log.debug(sql);

        response.setContentType("text/xml");
        response.setHeader("Cache-Control", "no-cache");
        // The opening element is written before the database work and the closing one after it, so
        // a failed query still yields <result></result> around whatever tuples were written.
        response.getWriter().write("<result>");

        if (sql != null && sql.length() > 0) {
            try {
                int cnt = 0;
                conn = new CCMConnector();
                // Read first so the limit is known before any tuples are written; when no row
                // matches, -1 stays in force and turns the cap off.
                String sql2 =
                    "SELECT paramValue "
                        + "FROM ProcessConfig "
                        + "WHERE paramName='CCMAdminMaxItemsInList' AND tkService=11";
                rs = conn.executeQuery(sql2);
                if (rs.next()) {
                    maxListItems = Integer.valueOf(rs.getInt("paramValue"));
                }

                rs = conn.executeQuery(sql);
                while (rs.next()) {
                    response.getWriter().write(
                        "<tuple>" + "<pkid>" + rs.getString("pkid")
                            + "</pkid>");
                    response.getWriter().write(
                        "<groupname>" + escapeXml(rs.getString("name")) + "</groupname>"
                            + "</tuple>");
                    cnt++;
                    // The count is checked after each tuple is written, and the loop stops once
                    // the count exceeds the limit.
                    if (maxListItems > -1) {
                        if (cnt > maxListItems) {
                            log.warn("More than "
                                + maxListItems
                                + " rows were returned from the db.  "
                                + "Only writing out MAXLISTITEMS rows to the response object");
                            break;
                        }
                    }
                }
                if (rs != null) {
                    rs.close();
                    rs = null;
                }
            } catch (Exception e) {
                // Errors are logged and swallowed, so execute still closes the document and
                // returns normally.
                log.error(e.getMessage(), e);

            } finally {
                // Closing the connector in finally covers both the normal path and the failing
                // one.
                if (conn != null) {
                    conn.close();
                    conn = null;
                }
            }
        }
        response.getWriter().write("</result>");
        return null;
    }

    /**
     * Escapes XML special characters in a value written to the response.
     */
    private static String escapeXml(final String value) {
        if (value == null) {
            return null;
        }
        // "&" is replaced first so the entities added afterwards are not escaped again. For
        // example, "a<b" becomes "a&lt;b", not "a&amp;lt;b".
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}

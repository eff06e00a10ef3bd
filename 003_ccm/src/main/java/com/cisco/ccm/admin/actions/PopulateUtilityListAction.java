/*
 * Answers browser lookup requests by writing small text or XML fragments straight to the servlet
 * response. execute reads the lookup and classname parameters. Three lookup values go to dedicated
 * single-row queries. Otherwise a form class is loaded by name, and then either a public method of
 * this action named by callfunction is invoked by reflection, or the form class's getUtilityListHM
 * map supplies a SQL string keyed by lookup, whose rows are written comma-separated inside a
 * result element. Each database helper opens its own CCMConnector and closes it in finally, and
 * execute returns null because the output is already written.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.ConcertoUtilities;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.lang.reflect.Method;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class handles the Utility form specific actions for all general uses of
 * the Util and displays the list on various places of UI. This can be
 * reused for many more utility forms added further.
 * 
 */
public class PopulateUtilityListAction extends BaseAction {
    /**
     * Shared by every method; most helpers log errors here and do not propagate them.
     */
    private final Log log =  LogFactory.getLog(PopulateUtilityListAction.class);
    /**
     * This method handles all the database call for populating the lookups required for the
     * utility list for the XML Response
     * 
     * @return always null; the response is written directly
     * @throws Exception
     *             Any Exception Thrown
     */
    public final String execute() throws Exception {
        // conn stays null unless the list query runs, so the finally block closes only a
        // connection that was actually created.
        CCMConnector conn = null;
        ResultSet resultSet = null;
        final HttpServletRequest request = getServletRequest();
        final HttpServletResponse response = getServletResponse();
        final String classname = request.getParameter("classname");
        final String lookup = request.getParameter("lookup");
        log.debug("Look up value: " + lookup);
        // lookup must be present, since a missing parameter throws NullPointerException here. The
        // three special values match case-insensitively and return before any class loading.
        if (lookup.equalsIgnoreCase("ctird")) {
            String pkid = request.getParameter("pkid");
            getRemoteDestinationProfileValue(request, response, pkid);
            return null;
        }
        else if (lookup.equalsIgnoreCase("phonetemplate")) {
        	log.debug("Inside IF");
            String pkid = request.getParameter("pkid");
            log.debug("Pkid Value ::" + pkid);
            getPhoneTemplateValue(request, response, pkid);
            return null;
        }
        else if (lookup.equalsIgnoreCase("ldapSearch")) {
        	log.debug("Inside IF");
            String pkid = request.getParameter("pkid");
            log.debug("Pkid Value ::" + pkid);
            getLDAPSearchDetails(request, response, pkid);
            return null;
        }
        // dynamically create the class of classname, a form class the pages name
        // (com.cisco.ccm.admin.forms) or a name within com.cisco.cup.admin.forms;
        // this bypasses the need to check the class based on string compare
        // with the implicit casting as well
        Class theClass = null;

        // Names already in the ccm forms package load without running static initialisers, because
        // the second argument is false. Any other value, including a null classname, is appended
        // to the cup forms package prefix, so "Foo" resolves to that package's Foo and null
        // becomes the literal text "null".
        if (classname != null && classname.startsWith("com.cisco.ccm.admin.forms.")) {
            theClass = Class.forName(classname, false, getClass().getClassLoader());
        } else {
            try {
                theClass = Class.forName("com.cisco.cup.admin.forms." + classname);
            } catch (ClassNotFoundException cnfe) {
                final String msg = ("Class " + "com.cisco.cup.admin.forms." + classname + "not found.");
                log.error(msg, cnfe);
                // The original ClassNotFoundException is only logged; the caller receives a plain
                // Exception carrying the same message.
                throw new Exception(msg);
            }
        }
        final String callFunction = request.getParameter("callfunction");
        // The method is looked up on this action class by name, with signature (request, response,
        // String), and invoked on a fresh instance, with lookup as the third argument. For
        // example, callfunction=getAccessListXML with lookup set to a device pkid. The class
        // loaded above is not used on this path, but it must still load or an exception ends the
        // request first.
        if (callFunction != null && callFunction.length() > 0) {

            final Method executeMethod = this.getClass().getMethod(callFunction,
                    new Class[] { HttpServletRequest.class, HttpServletResponse.class, String.class });
            final Object[] args = { request, response, lookup };

            executeMethod.invoke(this.getClass().newInstance(), args);
            return null;
        }

        CMUIMessageResources resources;
        // Requests in US or any "en" language locale use the dbl TypeTables bundle, and all others
        // use resource.TypeTables. The bundle is consulted only for type-table monikers below.
        if ((request.getLocale().equals(java.util.Locale.US))
                || (request.getLocale().getLanguage().equalsIgnoreCase("en"))) {
            resources = CMUIMessageResources.getCMUIMessageResources("com.cisco.ccm.dbl.TypeTables.TypeTables");
        } else {
            resources = CMUIMessageResources.getCMUIMessageResources("resource.TypeTables");
        }

        // get a method to this class for getUtilityListHM and invoke with no
        // arguments
        final String myMethod = "getUtilityListHM";
        HashMap utilityListHM = null;
        // The form class needs a public no-argument getUtilityListHM and a public no-argument
        // constructor for newInstance. The map it returns goes from lookup key to SQL text.
        final Method theMethod = theClass.getMethod(myMethod, (Class[]) null);
        log.debug("the method :: " + theMethod.toString());
        utilityListHM = (HashMap) theMethod.invoke(theClass.newInstance(), (Object[]) null);

        // A lookup with no entry in the map gives a null sql, so the response is just an empty
        // result element.
        final String sql = ((String) utilityListHM.get(lookup));
        log.debug(sql);
        // The header and opening tag are written before the query, and the closing tag after it,
        // so every path below still ends the element.
        response.setContentType("text/xml;charset=UTF-8");
        response.setHeader("Cache-Control", "no-cache");
        response.getWriter().write("<result>");
        if (sql != null && sql.length() > 0) {
            try {
                int counter = 0;
                conn = new CCMConnector();
                resultSet = conn.executeQuery(sql);
                String[] table = null;
                // The table name is the lookup text before the first dot, so "typefoo.name" gives
                // "typefoo". A lookup without a dot uses the whole string.
                table = lookup.split("\\.");
                String tableName = new String(table[0]);
                log.debug("the tableName :: " + tableName);
                String monikerValue = null;
                while (resultSet.next()) {
                    String columnValue = null;
                    // The separator is written before every row but the first, so rows a, b and c
                    // produce "a,b,c".
                    if (counter > 0) {
                        response.getWriter().write(",");
                    }
                    // This lookup passes each row through encodeUri, which opens a separate
                    // connection for every row.
                    if (lookup.equalsIgnoreCase("numplanuri.uri")) {
                        response.getWriter().write(encodeUri(resultSet.getString(1)));
                    }
                    else {
                        // Only tables whose names start with "type", in any case, try translation.
                        // If the result set has no moniker column, the exception is caught and the
                        // row is treated as untranslated. For example, moniker "X" in table
                        // "typefoo" looks up the key "typefoo.X" in the bundle.
                        if (tableName != null && tableName.toLowerCase().indexOf("type") == 0) {
                            try {
                                monikerValue = resultSet.getString("moniker");
                            }
                            catch (Exception e) {
                                monikerValue = null;
                            }
                            if (tableName != null && monikerValue != null) {
                                final String key = (tableName + "." + monikerValue);
                                columnValue = resources.getMessage(request.getLocale(), key);
                            }
                        }
                        // Falls back to the first column when the table is not a type table, no
                        // moniker was read, or the bundle returns null for the key.
                        if (columnValue == null) {
                            columnValue = resultSet.getString(1);
                        }
                        response.getWriter().write(columnValue);
                    }

                    // The count is incremented after each written row, and the loop stops once it
                    // passes 250.
                    if (++counter > 250) {
                        log
                                .warn("More than 250 rows were returned from the db.  Only writing out 250 rows to the response object");
                        break;
                    }
                }
                if (counter > 250) {
                    log
                            .warn("More than 250 rows were returned from the db.  Only writing out 250 rows to the response object");
                }
            } catch (Exception e) {
                log.error(e.getMessage());
            } finally {
                if (conn != null) {
                    conn.close();
                }
            }
        }

        response.getWriter().write("</result>");
        return null;
    }

    /**
     * Reachable only through callfunction, with the lookup parameter arriving as fkappserver. It
     * writes the subscriber-template XML built for the request locale. Errors are only logged,
     * which can leave the response empty.
     */
    public void getConcertoXML(final HttpServletRequest request, final HttpServletResponse response,
            final String fkappserver) {

        try {
            final String localeStr = request.getLocale().toString();
            // send the subscriber templates as xml
            final Locale locale = request.getLocale();
            final String xml = ConcertoUtilities.getSubscriberTemplatesXML(fkappserver, locale);
            response.setContentType("text/xml");
            response.setHeader("Cache-Control", "no-cache");
            response.getWriter().write(xml);
        } catch (Exception e) {
           log.error(e.getMessage());
        }
    }

    /**
     * Returns an ALLOW="" BLOCK="" list of enduser call forward filter list to
     * associated device.
     * 
     * @param request
     * @param response
     */
    public void getAccessListXML(final HttpServletRequest request, final HttpServletResponse response,
            final String fkdevice) {
        // Reachable through callfunction. The subquery maps the device pkid to that device's
        // mobility end user, and the outer query lists that user's caller filter lists. Each row
        // is written as "allowed,pkid,name;" or "blocked,pkid,name;", for example
        // "allowed,12,Home;blocked,13,Work;".
        CCMConnector conn = null;
        ResultSet resultSet = null;
        try {
            final String sql = "SELECT pkid, name, isallowedtype FROM callerfilterlist WHERE fkenduser " + "IN "
                    + "(SELECT fkenduser_mobility FROM device WHERE pkid " + "= ?" + ")";

            conn = new CCMConnector();
            final PreparedStatement pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, fkdevice);
            resultSet = pstmt.executeQuery();
            response.setContentType("text/xml");
            response.setHeader("Cache-Control", "no-cache");
            response.getWriter().write("<result>");
            // ALLOW
            while (resultSet.next()) {
                // The two tests are complementary, so each row yields exactly one entry. A SQL
                // NULL in isallowedtype reads as false through JDBC getBoolean and is written as
                // blocked.
                if (resultSet.getBoolean("isallowedtype")) {
                    response.getWriter().write(
                            "allowed," + resultSet.getString("pkid") + "," + resultSet.getString("name") + ";");
                }
                // BLOCK
                if (!resultSet.getBoolean("isallowedtype")) {
                    response.getWriter().write(
                            "blocked," + resultSet.getString("pkid") + "," + resultSet.getString("name") + ";");
                }
            }
            response.getWriter().write("</result>");
        } catch (Exception e) {
            log.error(e.getMessage());
        } finally {
            if (conn != null) {
                conn.close();
            }
        }
    }

    /**
     * Returns the corresponding value for CTI Remote Device category to display on UI
     * 
     * @param request
     * @param response
     */
    public void getRemoteDestinationProfileValue(final HttpServletRequest request, final HttpServletResponse response,
            final String pkid) throws Exception {
        // Writes the bare token ctirdTrue when the device's tkproduct is one of the four listed
        // codes and ctirdFalse otherwise. If no device row matches, nothing is written. Unlike the
        // other helpers it rethrows after logging, so the exception leaves execute.
        log.debug("In the Ajax call");
        CCMConnector conn = null;
        ResultSet resultSet = null;
        try {
            final String sql = "SELECT tkproduct" + " FROM device WHERE pkid=?";
            conn = new CCMConnector();
            log.debug("query::: " + sql);
            final PreparedStatement pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, pkid);
            resultSet = pstmt.executeQuery();
            // A NULL tkproduct reads as 0 through getLong, which is not in the list, so it yields
            // ctirdFalse.
            long typeProduct = 0;
            if (resultSet.next()) {
                typeProduct = resultSet.getLong("tkproduct");
                if ((typeProduct == 522) || (typeProduct == 390) || (typeProduct == 36688) || (typeProduct == 36716)) {
                    response.getWriter().write("ctirdTrue");
                } else {
                    response.getWriter().write("ctirdFalse");
                }
            }
        } catch (Exception e) {
            log.error("Exception in PopulateUtilityAction.java in getRemoteDestinationProfile method: " + e.getMessage());
            throw e;
        } finally {
            if (conn != null) {
                conn.close();
            }
        }
    }

    /**
     * Writes the token noPhoneTemplate or hasPhoneTemplate, depending on whether the device's
     * fkphonetemplate is NULL. If no device row matches, nothing is written, and errors are only
     * logged.
     */
    public void getPhoneTemplateValue(final HttpServletRequest request, final HttpServletResponse response,
            final String pkid) {
        CCMConnector conn = null;
        ResultSet resultSet = null;
        try {
            final String sql = "SELECT fkphonetemplate" + " FROM device WHERE pkid=?";
            conn = new CCMConnector();
            final PreparedStatement pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, pkid);
            resultSet = pstmt.executeQuery();
            if (resultSet.next()) {
                if (resultSet.getString("fkphonetemplate") == null) {
                    response.getWriter().write("noPhoneTemplate");
                } else {
                    response.getWriter().write("hasPhoneTemplate");
                }
            }
        } catch (Exception e) {
            log.error(e.getMessage());
        } finally {
            if (conn != null) {
                conn.close();
            }
        }
        log.debug("End of getPhoneTemplateValue method");
    }
    
    /**
     * Joins the service row to its connect-protocol type to get the protocol name. It writes
     * "host,port,name;" inside a result element, and an unmatched pkid leaves the element empty.
     */
    public void getLDAPSearchDetails(final HttpServletRequest request, final HttpServletResponse response,
            final String pkid) {
        CCMConnector conn = null;
        ResultSet resultSet = null;
        try {
            final String sql = "SELECT u.hostnameorip, u.port, p.name FROM UCService u, TypeConnectProtocol p WHERE u.tkconnectprotocol = p.enum AND u.pkid =?";
            conn = new CCMConnector();
            final PreparedStatement pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, pkid);
            resultSet = pstmt.executeQuery();
            response.setContentType("text/xml");
            response.setHeader("Cache-Control", "no-cache");
            response.getWriter().write("<result>");
            if (resultSet.next()) {
                response.getWriter().write(resultSet.getString("hostnameorip") + "," + resultSet.getString("port") + "," + resultSet.getString("name") + ";");
            }
            response.getWriter().write("</result>");
        } catch (Exception e) {
            log.error(e.getMessage());
        } finally {
            if (conn != null) {
                conn.close();
            }
        }
        log.debug("End of getLDAPDetails method");
    }
    
    /**
     * Runs the database function EncodeURI with allowDN and verifyURI both 0. It then replaces
     * each "&" with %26 and each "," with %2C, so a URI such as "a,b" becomes "a%2Cb" and cannot
     * split the comma-separated list in execute. It returns null when the function yields no row
     * and rethrows errors, which the list loop's catch in execute then logs.
     */
    private String encodeUri(String _uri) throws Exception {
        CCMConnector con =null;
        try {
             con = new CCMConnector();
            String sql = "execute function EncodeURI(sipuri=?,allowDN=0, verifyURI=0)";
            
            PreparedStatement pstmt = con.prepareStatement(sql);
            pstmt.setString(1, _uri);
            ResultSet rs = pstmt.executeQuery();            
            if (rs.next()) {
                return rs.getString(1).replaceAll("&", "%26").replaceAll(",", "%2C");
            }
            else {
                return null;
            }            
        }catch(Exception e){
            log.error(this, e);
            throw e;
        }
        finally{
            if(con!=null)
                con.close();
        }
    }    
}

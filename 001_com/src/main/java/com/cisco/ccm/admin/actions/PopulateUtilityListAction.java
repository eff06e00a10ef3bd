/*
 * Answers lookup requests by writing plain-text values inside a result element. execute resolves a
 * form class from the classname parameter. If callfunction is set, it reflectively calls the
 * public method of that name on a fresh instance of this action, passing request, response and the
 * lookup value, and that method writes the whole response. Otherwise the form's getUtilityListHM
 * map supplies an SQL string keyed by lookup, and the first column of each row is written out,
 * comma-separated. Each database path opens its own CCMConnector and closes it in a finally block.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.ConcertoUtilities;

import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class PopulateUtilityListAction extends BaseAction {

    private final Log log = LogFactory.getLog(PopulateUtilityListAction.class);

    /**
     * Execute Populate the utiityListHM.
     */
    public final synchronized ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

        CCMConnector conn = null;
        ResultSet  resultSet = null;

        String classname = request.getParameter("classname");
        String lookup = request.getParameter("lookup");

        // A classname in the forms package is taken as it is; any other is taken as a name within com.cisco.ccm.admin.forms
        Class theClass = null;
        // A prefixed name is loaded through this class's loader without running static
        // initializers. A null classname takes the else branch and looks up
        // "com.cisco.ccm.admin.forms.null".
        if (classname != null && classname.startsWith("com.cisco.ccm.admin.forms.")) {
            theClass = Class.forName(classname, false, getClass().getClassLoader());
        } else {
            try {
                theClass = Class.forName("com.cisco.ccm.admin.forms." + classname);
            } catch (ClassNotFoundException cnfe) {
                String msg = new String("Class com.cisco.ccm.admin.forms." + classname + "not found.");
                log.error(msg, cnfe);
                throw new Exception(msg);
            }
        }

        // a named function on this action writes the response itself
        String callFunction = request.getParameter("callfunction");
        if (callFunction != null && callFunction.length() > 0) {
            // getMethod finds only public methods with exactly this (request, response, String)
            // signature, such as getConcertoXML or getAccessListXML. A NoSuchMethodException
            // propagates out of execute.
            Method executeMethod = getClass().getMethod(callFunction, new Class[] {HttpServletRequest.class, HttpServletResponse.class, String.class});
            Object [] args = new Object[]{request, response, lookup};
            // The call runs on a new instance, which requires a public no-arg constructor; no
            // instance state is shared with this action.
            executeMethod.invoke(this.getClass().newInstance(), args);
            // Returning null tells Struts not to forward, because the response has already been
            // written.
            return null;
        }
        String myMethod;
        HashMap utilityListHM = null;
        myMethod = "getUtilityListHM";
        // The form class needs a public no-arg getUtilityListHM returning a HashMap, and it is
        // invoked on a new form instance.
        Method theMethod = theClass.getMethod(myMethod, (Class[])null);
        log.debug("the method :: " + theMethod.toString());
        utilityListHM = (HashMap) theMethod.invoke(theClass.newInstance(), (Object[])null);

        // If lookup is missing from the map, sql is null, so no query runs and the body is just
        // "<result></result>".
        String sql = (String)utilityListHM.get(lookup);
        log.debug(sql);

        response.setContentType("text/xml");
        response.setHeader("Cache-Control", "no-cache");
        // The opening tag is written before the query, and the closing tag after the try block, so
        // a caught query error still leaves a closed element.
        response.getWriter().write("<result>");
        if (sql != null && sql.length() > 0) {
            try {
                int counter = 0;
                conn = new CCMConnector();
                resultSet = conn.executeQuery(sql);
                while(resultSet.next()) {
                    // A separator goes before every row except the first: rows A, B, C give
                    // "A,B,C".
                    if (counter  > 0) {
                        response.getWriter().write(",");
                    }
                    String xmlEntry = resultSet.getString(1);
                    response.getWriter().write(xmlEntry);
                    // Stop writing once the row limit is reached
                    if (++counter > 250) {
                        log.warn("More than 250 rows were returned from the db.  Only writing out 250 rows to the response object");
                        break;
                    }
                }
            } catch (Exception e) {
                // Only the message is logged, and execution goes on to close the result element.
                log.error(e.getMessage());
            } finally {
                if(conn != null) {
                    conn.close();
                }
            }
        }
        response.getWriter().write("</result>");
        return null;
    }

    /**
     * Writes the subscriber templates XML of the given application server.
     * @param request
     * @param response
     * @param fkappserver
     */
    public void getConcertoXML(HttpServletRequest request, HttpServletResponse response, String fkappserver) {
        try {
            String localeStr = request.getLocale().toString();
            Locale locale = request.getLocale();
            // The request locale is passed along so the generated template XML can match the
            // client.
            String xml = ConcertoUtilities.getSubscriberTemplatesXML(fkappserver, locale);
            response.setContentType("text/xml");
            response.setHeader("Cache-Control", "no-cache");
            // The XML is written unwrapped, unlike the result-element output of the other paths.
            response.getWriter().write(xml);
        } catch (Exception e) {
            log.error(e.getMessage());
        }
    }

    /**
     * Returns XML of the Access List Items associated with the device.
     * @param request
     * @param response
     * @param fkdevice - 35a6d5e6-1312-24a6-b141-2d6a0d3fdd26 form format
     */
    public void getAccessListXML(HttpServletRequest request, HttpServletResponse response, String fkdevice) {

        CCMConnector conn = null;
        ResultSet  resultSet = null;
        try{
            // escape quotes so the value cannot break out of the literal
            String safeDevice = fkdevice == null ? null : fkdevice.replace("'", "''");
            // The subquery maps the device to its mobility end user, and the filter lists of that
            // user are selected.
            String sql = "SELECT pkid, name, isallowedtype FROM callerfilterlist WHERE fkenduser IN (SELECT fkenduser_mobility FROM device WHERE pkid = '" + safeDevice + "')";
            conn = new CCMConnector();
            resultSet = conn.executeQuery(sql);
            response.setContentType("text/xml");
            response.setHeader("Cache-Control", "no-cache");
            response.getWriter().write("<result>");
            while(resultSet.next()) {
                // The two checks are complementary, so each row yields exactly one entry,
                // "allowed,pkid,name;" or "blocked,pkid,name;".
                if(resultSet.getBoolean("isallowedtype")) {
                    response.getWriter().write("allowed," + resultSet.getString("pkid") + "," + resultSet.getString("name") + ";");
                }
                if(!resultSet.getBoolean("isallowedtype")) {
                    response.getWriter().write("blocked," + resultSet.getString("pkid") + "," + resultSet.getString("name") + ";");
                }
            }
            response.getWriter().write("</result>");
        } catch (Exception e) {
            // On any exception the message is logged and the method returns, leaving any output
            // already written as it is.
            log.error(e.getMessage());
        } finally {
            if(conn != null) {
                conn.close();
            }
        }
    }
}

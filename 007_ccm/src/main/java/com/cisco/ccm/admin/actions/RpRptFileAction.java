package com.cisco.ccm.admin.actions;

import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;

import java.io.PrintWriter;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 
 * This action used for generating CSV (comma separated values) file format.
 * 
 */
public class RpRptFileAction extends Action {

    private static final Log LOG = LogFactory.getLog(GenericFindListAction.class);
    private CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.CallRouting");

    // define constants
    private static final int PAGE_WIDTH = 120;

    private static final String SEPARATOR = ",";

    private static final String CONTENT_TYPE = "application/csv";

    private static final String CONTENT_HEADER_DISP = "Content-Disposition";

    private static final String CONTENT_HEADER_FILE = "attached;filename=NumPlan.csv;";

    /**
     * The inner JOIN on TypePatternUsage drops any pattern whose usage has no matching enum, while
     * the outer joins keep patterns that have no device, partition or filter; a pattern mapped to
     * several devices gives one row per device.
     */
    private static final String SELECT_NUM_PLAN = "SELECT N.dNOrPattern, F.clause, P.name, u.name,"
            + "D.name, D.description " + " FROM NumPlan AS N "
            + "LEFT OUTER JOIN DeviceNumPlanMap AS M ON "
            + " N.pkid = M.fkNumPlan LEFT OUTER JOIN Device AS D ON D.pkid = M.fkDevice LEFT OUTER JOIN RoutePartition as P ON N.fkRoutePartition = P.pkid LEFT OUTER JOIN "
            + "RouteFilter AS F ON N.fkRouteFilter = F.pkid " + "JOIN TypePatternUsage AS U ON "
            + " U.enum = N.tkPatternUsage ORDER BY N.dNOrPattern";

    /**
     * Generates the route plan report in CSV file format and writes it to the response object.
     * 
     */
    public synchronized ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {

        // locale
        Locale locale = getLocale(request); // get the request's
        // locale

        // set response info
        response.setContentType(CONTENT_TYPE);
        // The file name is fixed, so every download is saved as NumPlan.csv whatever the locale.
        response.addHeader(CONTENT_HEADER_DISP, CONTENT_HEADER_FILE);

        // caching headers
        response.setHeader("Pragma", "cache");
        response.setHeader("Cache-Control", "cache");

        // get the response writer
        PrintWriter writer = response.getWriter();

        try {
            // Build report heading
            StringBuffer sb = new StringBuffer(PAGE_WIDTH);
            // Set report heading
            sb.append(getMessages().getMessage(locale, "rprpt.heading.DN")).append(SEPARATOR).append(
                    getMessages().getMessage(locale, "rprpt.heading.routeFilterClause")).append(SEPARATOR).append(
                    getMessages().getMessage(locale, "rprpt.heading.partition")).append(SEPARATOR).append(
                    getMessages().getMessage(locale, "rprpt.heading.patternUsage")).append(SEPARATOR).append(
                    getMessages().getMessage(locale, "rprpt.heading.deviceName")).append(SEPARATOR).append(
                    getMessages().getMessage(locale, "rprpt.heading.deviceDesc"));
            writer.println(sb.toString());
            FastAccess numPlanList = new FastAccess();
            // GenericItemObj contains data from one row of a query
            GenericItemObj numPlanObj = new GenericItemObj();
            numPlanList.selectCustom(SELECT_NUM_PLAN);
            while (!numPlanList.isEOF()) {
                numPlanObj = numPlanList.getCurrentItem();
                String dn = "";
                String rfClause = "";
                String partition = "";
                String usage = "";
                String name = "";
                String desc = "";
                // A null column becomes an empty field, so every line keeps six fields; values that
                // contain a comma, quote or line break are quoted so they stay in one column.
                if (numPlanObj.getStringVal(0) != null) {
                    dn = numPlanObj.getStringVal(0);
                }
                if (numPlanObj.getStringVal(1) != null) {
                    rfClause = numPlanObj.getStringVal(1);
                }
                if (numPlanObj.getStringVal(2) != null) {
                    partition = numPlanObj.getStringVal(2);
                }
                if (numPlanObj.getStringVal(3) != null) {
                    usage = numPlanObj.getStringVal(3);
                }
                if (numPlanObj.getStringVal(4) != null) {
                    name = numPlanObj.getStringVal(4);
                }
                if (numPlanObj.getStringVal(5) != null) {
                    desc = numPlanObj.getStringVal(5);
                }
                // The buffer is reused for each row, so it must be cleared before the next line is
                // built.
                sb.setLength(0);
                sb.append(csv(dn)).append(SEPARATOR).append(csv(rfClause)).append(SEPARATOR).append(csv(partition)).append(SEPARATOR).append(
                        csv(usage)).append(SEPARATOR).append(csv(name)).append(SEPARATOR).append(csv(desc));
                writer.println(sb.toString());
                numPlanList.moveNext();
            } //while

        } // try

        // catch any exception
        catch (Exception e) {
            // A failure partway through still leaves the rows already written, followed by the
            // localized error line, in the same file.
            if (LOG.isDebugEnabled()) {
                LOG.debug("caught exception while writing route plan report file. " + e);
            }
            //        handle the error
            writer.println(getMessages().getMessage(locale, "rprpt.error.reportBuildError"));
        } // catch
        finally {
            // Closing here commits the response, so the success forward that follows cannot send
            // any further content.
            response.flushBuffer();
            writer.close();
        }

        ActionForward forward = mapping.findForward("success");
        return (new ActionForward(forward.getPath()));

    } //execute

    /**
     * Set the <code>CMUIMessageResources </code> object.
     * 
     * @param <code>CMUIMessageResources </code>
     * @see #getMessages
     */
    void setMessages(CMUIMessageResources _messages) {
        this.messages = _messages;
    }

    /**
     * Get the <code>CMUIMessageResources </code> object.
     * 
     * @return <code>CMUIMessageResources </code>
     * @see #setMessages
     */
    CMUIMessageResources getMessages() {
        return (messages);
    }

    /**
     * Returns the value as a CSV field, quoted when it contains a separator, quote or line break.
     */
    private static String csv(String value) {
        if (value.indexOf(',') < 0 && value.indexOf('"') < 0 && value.indexOf('\n') < 0 && value.indexOf('\r') < 0) {
            return value;
        }
        return "\"" + value.replace("\"", "\"\"") + "\"";
    }
} //RpRptFileAction

/*
 * Renders a JSP tag that writes one bulk job's run history as an HTML fieldset table read from
 * BatJobResults, then a script defining openStandardWindow for the log file links. doTag first
 * sorts tkbatfunction into report, export or neither, and that choice picks both the SQL query and
 * whether a seventh column with a link to the produced file is added. jobPkid and tkbatfunction
 * must be set before doTag runs, since it reads them through the getters. Failures are logged and
 * stored in request scope instead of being thrown, so the page goes on rendering and the table may
 * already be written when the script step fails.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DateTimeUtils;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;

import java.sql.ResultSet;
import java.sql.Statement;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.fieldset;
import org.apache.ecs.xhtml.legend;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.th;
import org.apache.ecs.xhtml.tr;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.util.ResponseUtils;

public class BulkJobResultsTag extends SimpleTagSupport {

    /**
     * Constant for StringBuffer (used for the javascript).
     */
    private static final int BUFFER_LENGTH = 128;

    /**
     * Constant to multiply the long date by (for adjusting to milli seconds).
     */
    private static final int MILLI_SECONDS = 1000;

    /**
     * Constant for logging.
     */
    private static final Log LOG = LogFactory.getLog(BulkJobResultsTag.class);

    /**
     * Holds the pkid of the job.
     */
    private String jobPkid;

    /**
     * the bat function.
     */
    private long tkbatfunction;

    /**
     * pageContext for the tag.
     */
    private PageContext pageContext = null;

    /**
     * Writes the job results table and its script to the page.
     * 
     * @throws JspException
     *             if writing to the page fails
     * @see javax.servlet.jsp.tagext.SimpleTag#doTag()
     */
    public final void doTag() throws JspException {
        // Held outside the try so the finally block can close whatever was opened before a
        // failure.
        CCMConnector con = null;
        Statement stmt = null;
        ResultSet rs = null;

        // Stored in the field as well, so the catch block can record the exception on the page's
        // request.
        pageContext = (PageContext) getJspContext();

        // is this a report operation.
        boolean isReportOperation = false;
        boolean isExportOperation = false;
        // Report functions are tested first and export functions only when the value is not a
        // report one, so at most one flag is true; any other value leaves both false and gets the
        // plain query with six columns.
        if ((getTkbatfunction() == TypeBATFunction.FUNCTION_GENERATE_PHONES_REPORTS)
                || (getTkbatfunction() == TypeBATFunction.FUNCTION_GENERATE_USERS_REPORTS)
                || (getTkbatfunction() == TypeBATFunction.FUNCTION_GENERATE_UDP_REPORTS)
                || (getTkbatfunction() == TypeBATFunction.FUNCTION_GENERATE_MANAGER_REPORTS)
                || (getTkbatfunction() == TypeBATFunction.FUNCTION_GENERATE_ASSISTANT_REPORTS)
                || (getTkbatfunction() == TypeBATFunction.FUNCTION_GENERATE_VG200)) {
            isReportOperation = true;
        } else {
            if ((getTkbatfunction() == TypeBATFunction.FUNCTION_EXPORT_ALL_PHONES)
                    || (getTkbatfunction() == TypeBATFunction.FUNCTION_EXPORT_ALL_UDP)
                    || (getTkbatfunction() == TypeBATFunction.FUNCTION_EXPORT_SPECIFIC_PHONES)
                    || (getTkbatfunction() == TypeBATFunction.FUNCTION_EXPORT_SPECIFIC_UDP)
                    || (getTkbatfunction() == TypeBATFunction.FUNCTION_EXPORT_USERS)
                    || (getTkbatfunction() == TypeBATFunction.FUNCTION_EXPORT_CUPSUSERS)
                    || (getTkbatfunction() == TypeBATFunction.FUNCTION_EXPORT_LINE_APPEARANCE)) {
                isExportOperation = true;
            }
        }
        // get the message resources.
        CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.BulkAdministration");
        // quote-escaped job pkid for use inside the SQL string literal.
        String pkid = (getJobPkid() != null) ? getJobPkid().replace("'", "''") : null;
        try {
            con = new CCMConnector();
            // One read-only statement serves the single query, whichever branch below is taken.
            stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            fieldset fs = new fieldset();
            fs.setPrettyPrint(true);
            legend lg =
                new legend(messages.getMessage(pageContext.getRequest().getLocale(),
                    "bulkjob.section.jobresultsinfo"));
            fs.addElement(lg);
            table t = new table();
            t.setPrettyPrint(true);
            t.setClass("content-grid");
            t.setWidth("90%");
            t.setSummary(messages.getMessage(pageContext.getRequest().getLocale(), "bulkjob.section.jobresultsinfo"));

            // if it's a report/export operation then we need to show
            // the report/export filename.

            if (!isReportOperation && !isExportOperation) {
                // The comma join with the enum condition acts as an inner join, so a run whose
                // status has no TypeBatResultStatus entry is not listed.
                LOG.debug("Executing this : select b.launchdatetime, b.numrecordsfailed, b.numrecordsprocessed,"
                        + " b.logfilename,  b.numrecordstotal, t.name as resultname "
                        + "from BatJobResults b, " + " TypeBatResultStatus t where "
                        + " b.tkbatresultstatus=t.enum and " + " b.fkbatjob='" + pkid + "'");
                rs = stmt.executeQuery("select b.launchdatetime, b.numrecordsfailed, "
                        + "b.numrecordsprocessed, b.logfilename,  b.numrecordstotal, "
                        + "t.name as resultname from BatJobResults b, "
                        + " TypeBatResultStatus t where  b.tkbatresultstatus=t.enum and  b.fkbatjob='" + pkid
                        + "'");
            } else {
                LOG.debug("Executing this : select b.launchdatetime, b.numrecordsfailed, b.numrecordsprocessed,"
                        + " b.logfilename, b.numrecordstotal, t.name as resultname, "
                        + "bf.name as filename, bf.pkid filepkid from BatJobResults b"
                        + " inner join batfileinfo as bf on bf.datecreated=b.launchdatetime"
                        + " left outer join typebatresultstatus as t on b.tkbatresultstatus=t.enum where"
                        + " b.fkbatjob='" + pkid + "'");

                // Runs are paired with batfileinfo rows whose datecreated equals the run's
                // launchdatetime; a run with no such file is dropped and a run matching two files
                // appears twice. The left outer join keeps runs with an unknown status, whose
                // resultname is then null.
                rs = stmt.executeQuery("select b.launchdatetime, b.numrecordsfailed, b.numrecordsprocessed,"
                        + " b.logfilename, b.numrecordstotal, t.name as resultname, "
                        + "bf.name as filename, bf.pkid as filepkid from BatJobResults b"
                        + " inner join batfileinfo as bf on bf.datecreated=b.launchdatetime"
                        + " left outer join typebatresultstatus as t on b.tkbatresultstatus=t.enum where" + " b.fkbatjob='"
                        + pkid + "'");
            }
            // Header cells must stay in step with the data cells added per row below: six always,
            // plus one when the report or export flag is set.
            tr mytr = new tr();
            th myth = new th();
            myth
                .setTagText(messages.getMessageNoEscape(pageContext.getRequest().getLocale(), "bulkjob.launchdatetime"));
            mytr.addElement(myth);
            myth = new th();
            myth.setTagText(messages.getMessageNoEscape(pageContext.getRequest().getLocale(),
                "bulkjob.tkbatresultstatus"));
            mytr.addElement(myth);
            myth = new th();
            myth.setTagText(messages.getMessageNoEscape(pageContext.getRequest().getLocale(),
                "bulkjob.numrecordsprocessed"));
            mytr.addElement(myth);
            myth = new th();
            myth.setTagText(messages.getMessageNoEscape(pageContext.getRequest().getLocale(), "bulkjob.numrecordsfailed"));
            mytr.addElement(myth);
            myth = new th();
            myth.setTagText(messages.getMessageNoEscape(pageContext.getRequest().getLocale(), "bulkjob.numrecordstotal"));
            mytr.addElement(myth);
            myth = new th();
            myth.setTagText(messages.getMessageNoEscape(pageContext.getRequest().getLocale(), "bulkjob.logfilename"));
            mytr.addElement(myth);
            // Only one of the two extra headers can be added, because the flags never hold true
            // together.
            if (isReportOperation) {
                myth = new th();
                myth
                    .setTagText(messages.getMessageNoEscape(pageContext.getRequest().getLocale(),
                        "bulkjob.reportfilename"));
                mytr.addElement(myth);
            } else if (isExportOperation) {
                myth = new th();
                myth
                    .setTagText(messages.getMessageNoEscape(pageContext.getRequest().getLocale(),
                        "bulkjob.exportfilename"));
                mytr.addElement(myth);
            }
            t.addElement(mytr);

            // j counts rows from 1, so the first row (1 % 2 = 1) is dark, the second (2 % 2 = 0)
            // is light, and so on alternately.
            int j = 0;
            while (rs.next()) {
                j++;
                mytr = new tr();
                if ((j % 2) > 0) {
                    mytr.setClass("content-grid-stripe-dark");
                } else {
                    mytr.setClass("content-grid-stripe-light");
                }
                td mytd = new td();
                // launchdatetime is read as seconds and scaled to milliseconds before formatting;
                // for example 1000 becomes 1,000,000. The product is long because getLong returns
                // long.
                mytd.setTagText(DateTimeUtils.FormatTime(rs.getLong("launchdatetime") * MILLI_SECONDS, pageContext
                    .getRequest().getLocale()));
                mytr.addElement(mytd);
                mytd = new td();
                mytd.setTagText(rs.getString("resultname"));
                mytr.addElement(mytd);
                mytd = new td();
                // Processed counts of -1 or -2 are shown as NA, while the failed and total columns
                // below treat only -1 that way.
                if ((rs.getLong("numrecordsprocessed") == -1) || (rs.getLong("numrecordsprocessed") == -2)) {
                    mytd.setTagText("NA");
                } else {
                    mytd.setTagText(Long.toString(rs.getLong("numrecordsprocessed")));
                }
                mytr.addElement(mytd);
                mytd = new td();
                if (rs.getLong("numrecordsfailed") == -1) {
                    mytd.setTagText("NA");
                } else {
                    mytd.setTagText(Long.toString(rs.getLong("numrecordsfailed")));
                }
                mytr.addElement(mytd);
                mytd = new td();
                if (rs.getLong("numrecordstotal") == -1) {
                    mytd.setTagText("NA");
                } else {
                    mytd.setTagText(Long.toString(rs.getLong("numrecordstotal")));
                }
                mytr.addElement(mytd);
                mytd = new td();

                // The log file name is placed, escaped, inside a JavaScript string literal. The
                // link calls openStandardWindow, which is defined in the script written after the
                // table.
                a myA = new a("javascript:openStandardWindow('" + escapeJs(rs.getString("logfilename")) + "')");
                // The same name is escaped twice for two contexts: escapeJs for the JavaScript
                // literal in the href and ResponseUtils.filter for the visible HTML text.
                mytd.addElement(myA.setTagText(ResponseUtils.filter(rs.getString("logfilename"))));
                mytr.addElement(mytd);

                if (isReportOperation || isExportOperation) {
                    // This cell matches the seventh header added for report or export jobs and
                    // uses the filename and filepkid columns, which only the joined query returns.
                    mytd = new td();
                    // Each file link passes its row's file pkid to viewSelectedFileContents, which
                    // reads it as the value of its argument. The function must be supplied by the
                    // page.
                    a myAnew = new a("javascript:viewSelectedFileContents({value:'" + escapeJs(rs.getString("filepkid")) + "'})");
                    mytd.addElement(myAnew.setTagText(rs.getString("filename")));
                    mytr.addElement(mytd);
                }
                t.addElement(mytr);
            }

            fs.addElement(t);
            // The table is written before the script; the links only call openStandardWindow when
            // clicked, after the whole page including the script has loaded.
            TagUtils.getInstance().write(pageContext, fs.toString());

            // BUFFER_LENGTH is only the starting capacity; the buffer grows to hold the full
            // script.
            StringBuffer sb = new StringBuffer(BUFFER_LENGTH);
            sb.append("<!-- ******* BEGIN OF GENERATED Script ******* -->\n\n")
                .append("<script language=\"JavaScript\" type=text/javascript>\n").append("<!-- Begin \n");
            // The generated function URL-escapes the log name with the JavaScript escape function,
            // opens bulkjoblogfile.do in a window named JobLogFile with fixed size and toolbar
            // options, and then focuses that window.
            sb.append("function openStandardWindow(name) {\n")
                .append(" \tvar url = \"bulkjoblogfile.do?name=\" + escape(name) ;")
                .append("     var options = \"resizable=yes,height=810," + "width=810,status=yes,toolbar=yes,menubar=yes,"
                        + "location=no,scrollbars=yes,top=20,left=30\";\n")
                .append("\t\tif ((bulkWindow == null) || (bulkWindow.closed == true)) {\n")
                .append("      var bulkWindow = window.open(url, \"JobLogFile\", options);}\n")
                .append("\t\telse {\n").append("      bulkWindow.location = url; \n").append("     }\n")
                .append("     bulkWindow.focus();\n").append("  }\n").append("//End -->\n").append("</script>\n\n")
                .append("<!-- ******* END  OF GENERATED script ******* -->\n");
            TagUtils.getInstance().write(pageContext, sb.toString());

        } catch (Exception e) {
            // Stored under the Struts exception key in request scope so that the page can report
            // it; doTag itself returns normally.
            LOG.error("TAGLIB EXCEPTION:", e);
            if (pageContext != null) {
                pageContext.setAttribute("org.apache.struts.action.EXCEPTION", e, PageContext.REQUEST_SCOPE);
            }
        } finally {
            // Connection, statement and result set are each closed if opened; the statement and
            // result set closes are wrapped so a failure in one is logged and does not stop the
            // next.
            if (con != null) {
                con.close();
            }
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    LOG.error("EXCEPTION:", e);
                }
            }
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    LOG.error("EXCEPTION:", e);
                }
            }
        }
    }

    /**
     * Escapes a value for a single-quoted JavaScript string inside an HTML attribute.
     * 
     * @param value
     *            the value to escape
     * @return the escaped value, or null if value is null
     */
    private static String escapeJs(final String value) {
        // A null value stays null, so concatenating it into the href gives the text null inside
        // the quotes.
        if (value == null) {
            return null;
        }
        StringBuffer out = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (Character.isLetterOrDigit(c) || (c == '.') || (c == '_') || (c == '-')) {
                out.append(c);
            } else {
                out.append(String.format("\\u%04x", Integer.valueOf(c)));
            }
        }
        return out.toString();
    }

    /**
     * Returns the jobPkid.
     * 
     * @return String
     */
    public String getJobPkid() {
        return jobPkid;
    }

    /**
     * Sets the jobPkid.
     * 
     * @param jobPkid
     *            The jobPkid to set
     */
    public void setJobPkid(final String jobPkid) {
        // doTag doubles each single quote before placing the value in the SQL string literal, e.g.
        // ab'c becomes ab''c; a null value ends up as the text null in the query.
        this.jobPkid = jobPkid;
    }

    /**
     * Returns the tkbatfunction.
     * 
     * @return long
     */
    public long getTkbatfunction() {
        return tkbatfunction;
    }

    /**
     * Sets the tkbatfunction.
     * 
     * @param tkbatfunction
     *            The tkbatfunction to set
     */
    public void setTkbatfunction(final long tkbatfunction) {
        // Compared in doTag against the TypeBATFunction report and export constants to choose the
        // query and the column set.
        this.tkbatfunction = tkbatfunction;
    }
}

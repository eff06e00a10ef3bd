package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.sql.ResultSet;
import java.sql.Statement;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.fieldset;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.legend;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;
import org.apache.struts.taglib.TagUtils;

/**
 * JSP tag that renders the bulk job section: a description text box prefilled with the name of the
 * bat function, and optionally a pair of radio buttons for running the job now or later.
 */
public class BulkJobDetailsTag extends SimpleTagSupport {

    /**
     * display size of the description field.
     */
    private static final int FIELD_LENGTH = 50;

    /**
     * maximum length of the description field.
     */
    private static final int MAX_LENGTH = 250;

    /**
     * Constant for logging.
     */
    private static final Log LOG = LogFactory.getLog(BulkJobDetailsTag.class);

    /**
     * bat function.
     */
    private long batFunction;
    /**
     * name of the description field.
     */
    private String descriptionField;

    /**
     * pageContext for the tag.
     */
    private PageContext pageContext = null;

    /**
     * Whether to display the "Run immediately" and "run later" radio buttons.
     */
    private boolean displayDetails = true;

    /**
     * Writes the bulk job details section to the page.
     * 
     * @throws JspException
     *             if writing to the page fails
     * @see javax.servlet.jsp.tagext.SimpleTag#doTag()
     */
    public final void doTag() throws JspException {
        // The JSP context is kept in a field so the exception handler in createTagHTML can reach
        // it. The pageContext parameter shadows this field inside that method.
        pageContext = (PageContext) getJspContext();
        String html = createTagHTML(pageContext);

        // If createTagHTML failed, html is null at this point. In that case the exception has
        // already been logged and stored in request scope.
        TagUtils.getInstance().write(pageContext, html);
    }

    /**
     * Builds the HTML of the bulk job details section.
     * 
     * @param pageContext
     *            the page context of the tag
     * @return the generated HTML, or null if an error occurred
     */
    public String createTagHTML(final PageContext pageContext) {
        // Every failure in this method is caught and logged, and the method then returns null. The
        // caller must be able to handle a null return.
        CCMConnector con = null;
        Statement stmt = null;
        ResultSet rs = null;

        CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.BulkAdministration");
        String batFunctionName = null;
        boolean runImmediately = false;
        String defaultTime = null;
        String html = null;
        try {
            con = new CCMConnector();
            stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

            // get the batfunction from the DB type table and
            // set the name.
            LOG.debug("Executing this : SELECT name FROM typebatfunction WHERE enum = " + getBatFunction());
            // batFunction is a long, so concatenating it cannot inject text into the query. If no
            // row matches, batFunctionName stays null and the description box renders without a
            // value.
            rs = stmt.executeQuery("SELECT name FROM typebatfunction WHERE enum = " + getBatFunction());
            if (rs.next()) {
                batFunctionName = rs.getString("name");
            }

            // get the value of the DefaultBPSJobProcessing Option and time.
            // we will need these for setting the display in the
            // various radio buttons.
            LOG.debug("Executing this : SELECT b.paramvalue FROM   processconfig b "
                    + " WHERE b.paramname = 'DefaultBPSJobProcessingOption' ");
            // The same Statement is reused for each query. Executing a new query on a Statement
            // closes its previous ResultSet, so the earlier result sets need no explicit close.
            rs = stmt.executeQuery("SELECT b.paramvalue FROM   processconfig b "
                    + " WHERE b.paramname = 'DefaultBPSJobProcessingOption' ");
            if (rs.next()) {
                // Only the stored value "0" selects "run immediately". A missing row, a null value
                // or any other text selects "run later".
                runImmediately =
                    (rs.getString("paramvalue") != null) ? rs.getString("paramvalue").equals("0") : false;
            }
            LOG.debug("RUN Immediately value:" + runImmediately);

            rs = null;
            LOG.debug("Executing this : SELECT b.paramvalue FROM   processconfig b "
                    + " WHERE b.paramname = 'DefaultBPSJobProcessingTime' ");
            rs = stmt.executeQuery("SELECT b.paramvalue FROM   processconfig b "
                    + " WHERE b.paramname = 'DefaultBPSJobProcessingTime' ");
            if (rs.next()) {
                defaultTime = rs.getString("paramvalue");
            }
            LOG.debug("Default Time is :" + defaultTime);

            // Once the result set is closed, rs is set to null so the finally block does not close
            // it a second time.
            rs.close();
            rs = null;

            fieldset fs = new fieldset();
            fs.setPrettyPrint(true);
            legend lg = new legend(msgR.getMessage(pageContext.getRequest().getLocale(), "bulkjob.section.bulkjobInfo"));
            fs.addElement(lg);
            table t = new table();
            t.setPrettyPrint(true);
            t.setClass("content-grid");
            t.setWidth("90%");
            t.setSummary(msgR.getMessage(pageContext.getRequest().getLocale(), "bulkjob.section.bulkjobInfo"));

            tr mytr = new tr();
            mytr.setPrettyPrint(true);
            td mytd = new td();
            mytd.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), "bulkjob.description"));
            mytr.addElement(mytd);
            mytd = new td();
            //Basic Javascript to validate the correct length of the
            // description.
            String propName = null,  propID = null, onChangeStr = "isdescriptionValid(this)", descr = null;
            // A custom field name changes three things together: the input name, the upper-cased
            // id, and the validator call. For example, "notes" gives the id "NOTES" and the call
            // "isnotesValid(this)". The page must define that JavaScript function.
            if ((descr = getDescriptionField()) != null) {
                propName = descr;
                propID = descr.toUpperCase();
                onChangeStr = "is" + descr + "Valid(this)";
            } else { // set these to default.
                propName = "description";
                propID = "DESCRIPTION";
            }
            // The text box starts out holding the bat function name from the database.
            input myinput = new input("text", propName, batFunctionName);
            myinput.setID(propID);
            // The browser limits the field to 250 characters while showing a width of 50
            // characters.
            myinput.setMaxlength(MAX_LENGTH);
            myinput.setSize(FIELD_LENGTH);
            myinput.setOnChange(onChangeStr);
            mytd.addElement(myinput);
            mytr.addElement(mytd);
            t.addElement(mytr);

            mytr = new tr();
            mytr.setPrettyPrint(true);
            mytd = new td();
            // When details are hidden, the row still holds one empty cell so the table keeps a row
            // there.
            if (isDisplayDetails()) {
                // Both radio buttons share the name "runimmediately", so exactly one of them is
                // submitted, as "true" or "false".
                myinput = new input("radio", "runimmediately", "true");
                myinput
                    .setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(),
                        "bulkuserinsert.runimmediately"));
                if (runImmediately) {
                    myinput.setChecked(true);
                }
                mytd.addElement(myinput);
                mytr.addElement(mytd);
                mytd = new td();
                myinput = new input("radio", "runimmediately", "false");
                // The label shows the configured default time only when that value is non-blank.
                // Otherwise it falls back to the generic "run later" text.
                if ((defaultTime != null) && (defaultTime.trim().length() > 0)) {
                    myinput.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(),
                        "bulkuserinsert.runat")
                            + " (" + defaultTime + ")");
                } else {
                    myinput.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(),
                        "bulkuserinsert.runlater"));
                }

                // Exactly one radio button starts checked, and runImmediately decides which one.
                if (!runImmediately) {
                    myinput.setChecked(true);
                }
                mytd.addElement(myinput);
            }
            mytr.addElement(mytd);
            t.addElement(mytr);
            fs.addElement(t);
            html = fs.toString();

        } catch (Exception e) {
            LOG.error("TAGLIB EXCEPTION:", e);
            // The exception is stored under the Struts exception key in request scope so that
            // Struts error handling can find it.
            if (pageContext != null) {
                pageContext.setAttribute("org.apache.struts.action.EXCEPTION", e, PageContext.REQUEST_SCOPE);
            }
        } finally {
            // The connection is closed before the statement and result set are closed.
            if (con != null) {
                con.close();
            }
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e1) {
                    LOG.error("EXCEPTION:", e1);
                }
            }
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e1) {
                    LOG.error("EXCEPTION:", e1);
                }
            }
        }
        return html;
    }

    /**
     * Returns the batFunction.
     * 
     * @return long
     */
    public long getBatFunction() {
        return batFunction;
    }

    /**
     * Sets the batFunction.
     * 
     * @param batFunction
     *            The batFunction to set
     */
    public void setBatFunction(final long batFunction) {
        this.batFunction = batFunction;
    }

    /**
     * Returns the descriptionField.
     * 
     * @return String
     */
    public String getDescriptionField() {
        return descriptionField;
    }

    /**
     * Sets the descriptionField.
     * 
     * @param descriptionField
     *            The descriptionField to set
     */
    public void setDescriptionField(final String descriptionField) {
        this.descriptionField = descriptionField;
    }

    /**
     * Returns whether the run options are displayed.
     * 
     * @return boolean
     */
    public boolean isDisplayDetails() {
        return displayDetails;
    }

    /**
     * Sets whether the run options are displayed.
     * 
     * @param displayDetails
     *            details boolean
     */
    public void setDisplayDetails(final boolean displayDetails) {
        this.displayDetails = displayDetails;
    }
}

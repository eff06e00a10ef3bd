/*
 * Renders, as a JSP tag, the HTML option list for one row of a BLF matrix held in the request
 * under defaultmatrix. doStartTag loads the form class by reflection, reads the row's BLFMatrix
 * entry and calls createTagHTML. createTagHTML reuses the option list cached on the form bean
 * through getHtmlOptions, or runs buildOptionList and stores the list and row count back through
 * setHtmlOptions and setNumOfDNs. createHTML and addOption turn the list into option markup and
 * mark as selected the entry whose value equals the row's fknumplan. getMaxListSize caches the
 * item limit as a page attribute, and that limit sets the showFindButton page attribute.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.beans.BLFMatrix;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.SelectOption;

import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.option;
import org.apache.struts.Globals;
import org.apache.struts.util.ResponseUtils;

public class BLFOptionsTag extends CCMTableOptionsTag {

    private final static Log LOG = LogFactory.getLog(BLFOptionsTag.class);

    /**
     * Form class name; a name with a dot after its first character is loaded as given, any other
     * name gets the forms package prefix.
     */
    private String classname;
    private Class theClass = null;
    /**
     * Row index into the defaultmatrix request list, parsed from the tag attribute; getMatrixIndex
     * turns it back into a string that callers parse again.
     */
    private int matrixIndex;
    /**
     * Name of the request attribute holding the form bean; every reflective getter and setter is
     * invoked on that attribute.
     */
    private String form;
    /**
     * Total rows read by the last buildOptionList call, counting rows beyond the list limit as
     * well.
     */
    private int dnCnt;
    /**
     * Single option element that addOption reuses; each call overwrites its value, selected state
     * and text before rendering it.
     */
    private option opt;

    /**
     * Per-instance connection and statement opened by the constructor; the statement is handed to
     * getMaxListSize when the limit is not yet cached.
     */
    CCMConnector con = null;
    Statement stmt = null;


    /**
     * Failures here are only logged, leaving con or stmt null for the rest of the tag's life.
     */
    public BLFOptionsTag() {
        try {
            con = new CCMConnector();
            stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

        } catch (Exception ex) {
            LOG.error("BLFOptionsTag: Error constructing class.");
            LOG.error(ex.toString());
        }
    }

    /**
     * Closes the statement, then the connection, nulling each so a second call does nothing; a
     * failure to close the statement is stored under the Struts exception key in request scope.
     */
    public void cleanup(){

        if (stmt != null) {
            try {
                stmt.close();
                stmt = null;
            } catch (SQLException sqlEx) {
                LOG.error("BLFOptionsTag: Error closing statement.");
                if (pageContext != null) {
                    pageContext.setAttribute(Globals.EXCEPTION_KEY, sqlEx, PageContext.REQUEST_SCOPE);
                }
            }
        }

        if (con != null) {
            con.close();
            con = null;
        }
    }

    /**
     * Writes the matched option, the none/not-selected option and the list of
     * option tags for the BLF matrix row given by matrixIndex.
     *
     * @throws JspException
     */
    public int doStartTag() throws JspException {


        // Any exception below is logged and stored under the Struts exception key; the tag still
        // returns SKIP_BODY and cleanup still runs.
        try {

            StringBuffer bif = new StringBuffer();

            // indexOf > 0 requires the dot after the first character, so "SomeForm" becomes
            // com.cisco.ccm.admin.forms.SomeForm while "a.b.SomeForm" is loaded unchanged.
            if (getClassname().indexOf(".") > 0)
                theClass = Class.forName(getClassname());
            else
                theClass = Class.forName("com.cisco.ccm.admin.forms." + getClassname());
            LOG.debug("BLFOT matrixIndex:" + getMatrixIndex());


            // 1. look up the matrix size on the form
            Method theMatrixSizeMethod = theClass.getMethod("getDefaultmatrixsize", new Class[]{});
            // The form bean comes from the request attribute named by form; if that attribute is
            // absent, invoke gets a null target, throws, and control goes to the catch.
            Object matrixSize = theMatrixSizeMethod.invoke(pageContext.getRequest().getAttribute(getForm()), new Object[]{});

            pageContext.getRequest();
            LOG.debug("matrix size:" + matrixSize.toString());

            // defaultmatrix must be an ArrayList holding a BLFMatrix at matrixIndex; with
            // matrixIndex 2 the third entry is read, and an index past the end throws
            // IndexOutOfBoundsException into the catch.
            ArrayList matrixList = (ArrayList) pageContext.getRequest().getAttribute("defaultmatrix");
            // get the BLFMatrix entry for this row from defaultmatrix
            BLFMatrix matrix = (BLFMatrix) matrixList.get(Integer.parseInt(getMatrixIndex()));

            LOG.debug("matrix.getFknumplan(),matrix.getDnorpattern():" + matrix.getFknumplan() + "," + matrix.getDnorpattern());
            // dnorpattern becomes the option label and fknumplan the option value.
            String optLab = matrix.getDnorpattern();
            String optPkid = matrix.getFknumplan();


            // 2. createTagHTML reads the option list cached on the form (getHtmlOptions and
            // setHtmlOptions take an ArrayList), or builds it and stores it there, so later tags
            // for other rows sharing the form reuse it
            String html = createTagHTML(pageContext);

            // 3. set up the matched option
            LOG.debug("getMatchedOption:" + getMatchedOption());

            // record the pkid/dnorpattern pair as the matched option
            if (optPkid != null) {
                // This runs after createTagHTML has already produced its string, so it changes
                // only what getMatchedOption returns later, not the html written below.
                this.addMatchedOption(optLab, optPkid);
            } else {
                this.setMatchedOption(null);
            }

            // set DNCount
            Class[] IntegerClass = {Class.forName("java.lang.Integer")};
            // The superclass count from getNumOfEntries replaces the dnCnt value that
            // createTagHTML may have just stored on the form.
            Method theMethod3 = theClass.getMethod("setNumOfDNs", IntegerClass);
            Object[] obj3 = {getNumOfEntries()};
            theMethod3.invoke(pageContext.getRequest().getAttribute(getForm()), obj3);

            // The options built by createTagHTML already hold the matched and none options.
            bif.append(html);


            // createTagHTML returns null when it caught an exception; nothing is written then, and
            // -1 is returned.
            if (html == null) {
                LOG.error("TypeTableOptionsTag: ERROR: Tag html creation failed");
                return -1;
            } else {

                ResponseUtils.write(pageContext, bif.toString());
            }

        } catch (Exception e) {
            LOG.error("TAGLIB EXCEPTION:", e);
            if (pageContext != null) {
                pageContext.setAttribute(Globals.EXCEPTION_KEY, e, PageContext.REQUEST_SCOPE);
            }
        } finally {
            // Closes this instance's connection and statement after every start tag, on success or
            // failure.
            cleanup();
        }
        return Tag.SKIP_BODY;
    }


    public final String getClassname() {
        return classname;
    }

    public final void setClassname(String _classname) {
        this.classname = _classname;
    }


    public final void setMatrixIndex(String _matrixIndex) {
        // A non-numeric attribute throws NumberFormatException as soon as the attribute is set.
        this.matrixIndex = Integer.parseInt(_matrixIndex);
    }

    public final String getMatrixIndex() {
        return "" + matrixIndex;
    }

    /**
     * Returns the maximum number of items to show in a list, cached as a page
     * attribute and read from the ProcessConfig table if not yet cached.
     *
     * @param _pageContext
     * @param _stmt
     * @return
     * @throws Exception
     */

    public final Integer getMaxListSize(PageContext _pageContext, Statement _stmt) throws Exception {

        // The limit is cached per page under CCMAdminMaxItemsInList, so the lookup query runs at
        // most once while the attribute is present.
        Integer maxListItems = (Integer) _pageContext.getAttribute("CCMAdminMaxItemsInList");

        if (maxListItems == null) {
            LOG.debug("CCMAdminMaxItemsInList page attribute not found. Creating now.");
            ResultSet rs = _stmt.executeQuery("SELECT paramValue FROM ProcessConfig WHERE paramName='CCMAdminMaxItemsInList' AND tkService=11");

            // With no row, the limit becomes Integer.MAX_VALUE, so every row is kept; a NULL
            // paramValue reads as 0 through getInt, and then no options are kept.
            if (rs.next()) {
                // expect only one...
                maxListItems = rs.getInt("paramValue");
            } else {
                // default to max
                maxListItems = Integer.MAX_VALUE;
            }

            rs.close();
            rs = null;
            _pageContext.setAttribute("CCMAdminMaxItemsInList", maxListItems);
        }
        return maxListItems;
    }


    public final String getQuery(PageContext _pageContext) {

        // A non-empty superclass query wins. Otherwise one is built: text "a", value "b", table
        // "t", no where clause and no orderBy give "SELECT a, b FROM t ORDER BY a".
        String sql = super.getQuery();

        if ((sql == null) || sql.length() <= 0) {
            StringBuffer sb = new StringBuffer(128);

            sb.append("SELECT ").append(getText());

            // The value column is added only when it differs from the text column ignoring case,
            // so a one-column query makes buildOptionList read both label and value from column 1.
            if (!getText().equalsIgnoreCase(getValue())) {
                sb.append(", ").append(getValue());
            }

            sb.append(" FROM ").append(getTable());

            String clause = getWhereClause();
            if (clause != null && clause.length() > 0) {

                // The where clause is also published as the page attribute popupWhereClause.
                _pageContext.setAttribute("popupWhereClause", clause);
                sb.append(" WHERE ").append(getWhereClause());
            }

            sb.append(" ORDER BY ");
            if ((getOrderBy() == null) || getOrderBy().length() <= 0) {
                sb.append(getText());
            } else {
                sb.append(getOrderBy());
            }

            sql = sb.toString();
        }
        return sql;
    }


    /**
     * Returns the matched option, then the none option, then the option list; returns null if any
     * step throws.
     */
    public String createTagHTML(javax.servlet.jsp.PageContext pageContext) throws JspException {


        try {

            StringBuffer bif = new StringBuffer();

            // opt must exist before createHTML runs, because addOption writes through it; the
            // style and class set here carry over to every option rendered.
            opt = new org.apache.ecs.xhtml.option();
            if (getStyle() != null)
                opt.setStyle(getStyle());

            if (getStyleClass() != null)
                opt.setClass(getStyleClass());

            // As in doStartTag, a short class name is looked up in the forms package.
            if (getClassname().indexOf(".") > 0)
                theClass = Class.forName(getClassname());
            else
                theClass = Class.forName("com.cisco.ccm.admin.forms." + getClassname());
            LOG.debug("BLFOT matrixIndex:" + getMatrixIndex());

            // 1. look up the matrix size on the form
            Method theMatrixSizeMethod = theClass.getMethod("getDefaultmatrixsize", new Class[]{});
            Object matrixSize = theMatrixSizeMethod.invoke(pageContext.getRequest().getAttribute(getForm()), new Object[]{});

            pageContext.getRequest();
            LOG.debug("matrix size:" + matrixSize.toString());

            ArrayList matrixList = (ArrayList) pageContext.getRequest().getAttribute("defaultmatrix");
            // get the BLFMatrix entry for this row from defaultmatrix
            BLFMatrix matrix = (BLFMatrix) matrixList.get(Integer.parseInt(getMatrixIndex()));

            LOG.debug("matrix.getFknumplan(),matrix.getDnorpattern():" + matrix.getFknumplan() + "," + matrix.getDnorpattern());
            String optLab = matrix.getDnorpattern();
            String optPkid = matrix.getFknumplan();

            Method theDNMethod = theClass.getMethod("getNumOfDNs", new Class[]{});
            // numOfDNs stays null when the form has none stored; if the list is cached but the
            // count is not, the check below sets showFindButton to "true".
            Integer numOfDNs = (Integer) theDNMethod.invoke(pageContext.getRequest().getAttribute(getForm()), new Object[]{});


            // 2. now try to see if the htmlOptions are already set
            Method theMethod = theClass.getMethod("getHtmlOptions", new Class[]{});
            ArrayList htmlOptions = (ArrayList) theMethod.invoke(pageContext.getRequest().getAttribute(getForm()), new Object[]{});

            if (htmlOptions == null) {
                // On failure buildOptionList returns null; createHTML then throws on the null
                // list, and this method returns null through its catch.
                htmlOptions = buildOptionList(pageContext);

                // store the option list and the DN count back on the form
                Class[] holderClass = {Class.forName("java.util.ArrayList")};
                Method theMethod2 = theClass.getMethod("setHtmlOptions", holderClass);
                Object[] obj = {htmlOptions};
                theMethod2.invoke(pageContext.getRequest().getAttribute(getForm()), obj);

                Class[] IntegerClass = {Class.forName("java.lang.Integer")};
                Method theMethod3 = theClass.getMethod("setNumOfDNs", IntegerClass);
                // dnCnt counts every row, not only the rows kept; 250 rows with a limit of 100
                // store 100 options and a count of 250.
                numOfDNs = dnCnt;
                Object[] obj3 = {numOfDNs};
                theMethod3.invoke(pageContext.getRequest().getAttribute(getForm()), obj3);

            }

            // create the list of option tags
            String html = createHTML(pageContext, htmlOptions, optPkid);
            // now check to see if this is a selected item
            int i = 0;
            // i ends at the index of the option whose value equals optPkid ignoring case, or at
            // size when no option matches; equalsIgnoreCase(null) is false, so a null optPkid
            // never matches.
            for (i = 0; i < htmlOptions.size(); i++) {
                if (((SelectOption) htmlOptions.get(i)).getVal().equalsIgnoreCase(optPkid))
                    break;
            }

            // An extra matched option is added only when optPkid is set and missing from the list,
            // for example cut off by the limit. When it is present, createHTML already marks it
            // selected.
            if (optPkid != null && i >= htmlOptions.size()) {
                this.addMatchedOption(optLab, optPkid);

            } else {
                this.setMatchedOption(null);
            }

            // showFindButton is "false" only when the count is known and within the limit; a count
            // of 250 with a limit of 100 gives "true".
            if ((numOfDNs != null) && (numOfDNs.intValue() <= getMaxListSize(pageContext, stmt).intValue())) {

                pageContext.setAttribute("showFindButton", "false");

            } else {
                LOG.debug("too many items in result, setting showFindButton");
                pageContext.setAttribute("showFindButton", "true");

            }

            // The output order is the matched option, then the none option, then the list options.
            bif.append(getMatchedOption());
            bif.append(getNoneNotSelectedOption());
            bif.append(html);

            if (html == null) {
                LOG.error("TypeTableOptionsTag: ERROR: Tag html creation failed");
                return "TypeTableOptionsTag: ERROR: Tag html creation failed";
            } else {

                return bif.toString();
            }

        } catch (Exception e) {
            LOG.error("TAGLIB EXCEPTION:", e);
            if (pageContext != null) {
                pageContext.setAttribute(Globals.EXCEPTION_KEY, e, PageContext.REQUEST_SCOPE);
            }
            return null;
        }

    }

    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }


    /**
     * Runs the option query on its own connection. It keeps at most maxListItems options but
     * counts all rows in dnCnt. dnCnt is reset at the start of each call, so repeated calls on one
     * instance count afresh.
     */
    private ArrayList buildOptionList(PageContext _pageContext) throws Exception, SQLException {
        // This local connection shadows the field and is closed in this method's finally block,
        // separate from cleanup.
        CCMConnector con = null;
        ArrayList optionList = new ArrayList();

        Integer maxListItems = null;
        dnCnt = 0;

        try {
            con = new CCMConnector();
            Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            ResultSet rs = null;

            // The limit is read through this method's own statement, so a miss in the page cache
            // queries on this connection.
            maxListItems = getMaxListSize(_pageContext, stmt);

            // The no-argument superclass getQuery is used here, and the same fallback SELECT is
            // rebuilt below when it is empty.
            String sql = getQuery();

            if ((sql == null) || sql.length() <= 0) {
                StringBuffer sb = new StringBuffer(128);

                sb.append("SELECT ").append(getText());

                if (!getText().equalsIgnoreCase(getValue())) {
                    sb.append(", ").append(getValue());
                }

                sb.append(" FROM ").append(getTable());

                String clause = getWhereClause();

                if (clause != null && clause.length() > 0) {

                    _pageContext.setAttribute("popupWhereClause", clause);

                    sb.append(" WHERE ").append(getWhereClause());
                }

                sb.append(" ORDER BY ");
                if ((getOrderBy() == null) || getOrderBy().length() <= 0) {
                    sb.append(getText());
                } else {
                    sb.append(getOrderBy());
                }

                sql = sb.toString();
            }
            LOG.debug("SQL STRING :: " + sql);
            rs = stmt.executeQuery(sql);

            while (rs.next()) {
                String optLabel = null;
                String optValue = null;

                // In integer mode, label and value both come from column 1 as decimal text.
                if (getIntvalues()) {
                    optLabel = "" + rs.getInt(1);
                    optValue = "" + rs.getInt(1);
                } else {
                    optLabel = rs.getString(1);
                    // Column 2 is read when text and value differ or either is null, which matches
                    // the SELECT above, where a second column is added only when they differ.
                    if (getText() == null || getValue() == null || (!getText().equalsIgnoreCase(getValue()))) {
                        optValue = rs.getString(2);
                    } else {
                        optValue = rs.getString(1);
                    }

                }

                // dnCnt is tested before it is incremented, so exactly the first maxListItems rows
                // are kept; with a limit of 3, rows 0, 1 and 2 are kept while dnCnt goes on
                // counting to the full total.
                if (dnCnt < maxListItems.intValue()) {
                    SelectOption oneOpt = new SelectOption(optValue, optLabel);
                    optionList.add(oneOpt);
                }

                dnCnt++;
            }

            rs.close();
            stmt.close();
            return optionList;
        } catch (Exception e) {
            LOG.error("TAGLIB EXCEPTION:", e);
            if (_pageContext != null) {
                _pageContext.setAttribute(Globals.EXCEPTION_KEY, e, PageContext.REQUEST_SCOPE);
            }
            // The error is stored in request scope, and null tells createTagHTML that the build
            // failed.
            return null;
        } finally {
            if (con != null) {
                con.close();
            }
        }
    }

    /**
     * Every option is rendered in list order; the one whose value equals matchedItem ignoring case
     * is marked selected, and a null matchedItem selects none.
     */
    private String createHTML(PageContext _pageContext, ArrayList optionList, String matchedItem) {
        final StringBuilder sb = new StringBuilder();

        for (int i = 0; i < optionList.size(); i++) {
            SelectOption oneOpt = (SelectOption) optionList.get(i);
            if (oneOpt.getVal().equalsIgnoreCase(matchedItem))
                addOption(sb, oneOpt.getText(), oneOpt.getVal(), true);
            else
                addOption(sb, oneOpt.getText(), oneOpt.getVal(), false);
        }
        return sb.toString();
    }


    protected void addOption(StringBuilder sb, String txt, String val, boolean matched)
            throws IllegalArgumentException {
        // Depends on opt having been created by createTagHTML; each call overwrites the state left
        // by the previous call before appending the markup.
        if (sb == null)
            throw new IllegalArgumentException("StringBuilder argument can not be null.");

        opt.setValue(val);
        opt.setSelected(matched);
        opt.setTagText(txt);
        sb.append(opt.toString());
    }


}

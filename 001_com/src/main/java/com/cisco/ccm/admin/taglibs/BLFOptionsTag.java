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

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.option;

/**
 * JSP tag that writes the options of a directory number dropdown for one row of the request's
 * "defaultmatrix" list, calling the form bean by reflection.
 */
public class BLFOptionsTag extends CCMTableOptionsTag {
    private static final Log LOG = LogFactory.getLog(BLFOptionsTag.class);

    /**
     * Cap on options kept in the list; createTagHTML compares the count against the literal 250,
     * so both must change together.
     */
    private static final int MAX_DN_DROPDOWN = 250;
    private String classname;
    private Class theClass = null;
    private int matrixIndex;
    private String form;
    /**
     * Counts every row read by buildOptionList, including rows past the cap; it is reset at the
     * start of each build.
     */
    private int dnCnt;
    /**
     * Shared element reused by addOption for every option; it keeps the style and class set in
     * createTagHTML.
     */
    private option opt;

    /* Calls on the screen's data bean use reflection so that the tag works with other beans. */

    private CCMConnector con = null;

    private Statement stmt = null;

    /**
     * Opens a connection and statement per instance; on failure both stay null and cleanup skips
     * them.
     */
    public BLFOptionsTag() {

        try {
            con = new CCMConnector();
            stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        } catch (Exception ex) {
            LOG.error("BLFOptionsTag: Error constructing class.", ex);
            LOG.error(ex.toString());
        }
    }

    /**
     * Clean up method.
     */
    public void cleanup() {

        if (stmt != null) {
            try {
                stmt.close();
                stmt = null;
            } catch (SQLException sqlEx) {
                LOG.error("BLFOptionsTag: Error closing statement.");
                if (pageContext != null) {
                    pageContext.setAttribute("GLOBALS_EXCEPTION_KEY",
                        sqlEx, PageContext.REQUEST_SCOPE);
                }
            }
        }

        if (con != null) {
            con.close();
            con = null;
        }

    }

    /**
     * Writes the matched option, the none/not selected option and the option list to the page.
     * @return int
     * @throws JspException
     */
    @Override
    public int doStartTag() throws JspException {


        try {

            // Build a string buffer to load the html into.
            StringBuffer bif = new StringBuffer();

            String html = null;
            // A name with a dot is taken as fully qualified; a bare name is looked up in the forms
            // package.
            if (classname.indexOf(".") >= 0)
                theClass = Class.forName(classname);
            else
                theClass = Class.forName("com.cisco.ccm.admin.forms." + classname);

            /*  Include the form's defaultMatrix object. */
            LOG.debug("BLFOT matrixIndex:"+this.getMatrixIndex());

            Method theMatrixSizeMethod =
                theClass.getMethod("getDefaultmatrixsize", (Class[])null);
            // The form bean is the request attribute named by "form"; a null size result makes the
            // debug line below throw.
            Object matrixSize =
                theMatrixSizeMethod.invoke(pageContext.getRequest().getAttribute(form),
                                                   (Object[])null);

            pageContext.getRequest();
            LOG.debug("matrix size:" + matrixSize.toString());

            ArrayList matrixList =
                (ArrayList)pageContext.getRequest().getAttribute("defaultmatrix");

            // The index comes back as a string and is parsed again; an index past the list end
            // throws and lands in the catch.
            BLFMatrix matrix = (BLFMatrix)matrixList.get(Integer.parseInt(getMatrixIndex()));


            LOG.debug("matrix.getFknumplan(),matrix.getDnorpattern():" + matrix.getFknumplan() +
                      ',' + matrix.getDnorpattern());

            /* Build the options list; createTagHTML keeps the user's cached list on the form. */
            html = createTagHTML(pageContext);


            LOG.debug("getMatchedOption:" + getMatchedOption());


            /* Set user's number of entries attribute (if we have one). */
            Class[] integerClass = new Class[1];
            integerClass[0] =
                    Class.forName("java.lang.Integer");
            Method setNumMethod =
                theClass.getMethod("setNumOfDNs", integerClass);
            Object[] numArgs = new Object[1];
            // setNumOfDNs takes an Integer, so the argument class must be java.lang.Integer for
            // getMethod to find it.
            numArgs[0] = getNumOfEntries();
            setNumMethod.invoke(pageContext.getRequest().getAttribute(form),
                                numArgs);

            bif.append(html);



            // Checked after html has been appended, so a null html would already have added the
            // text "null" to the buffer; -1 is returned instead of a tag constant.
            if (html == null) {
                // Log an error.
                LOG.error("TypeTableOptionsTag: ERROR: Tag html creation failed");
                return -1;
            }

            // Send the HTML to the page.
            pageContext.getOut().write(bif.toString());

        } catch (Exception e) {

            // Log an error and store the exception on the request.
            LOG.error("TAGLIB EXCEPTION:", e);

            if (pageContext != null) {
                pageContext.setAttribute("GLOBALS_EXCEPTION_KEY",
                                         e, PageContext.REQUEST_SCOPE);
            }

            return SKIP_BODY;
        } finally {

            // Runs on every exit path, so the connection opened in the constructor is closed after
            // each tag use.
            cleanup();
        }

        return SKIP_BODY;
    }

    /**
     * getter for classname
     */
    public final String getClassname() {
        return classname;
    }

    /**
     * setter for classname
     */
    public final void setClassname(String _classname) {
        this.classname = _classname;
    }

    /**
     * setter for matrixIndex
     */
    public final void setMatrixIndex(String _matrixIndex) throws Exception {
        // Non-digit input is logged and rethrown with the bad value, failing the tag attribute
        // set.
        try {
            this.matrixIndex = Integer.parseInt(_matrixIndex);
        } catch (Exception e) {
            String eMsg =
                "Field _matrixIndex contains value " + _matrixIndex + " which are not all digits. ParseInt function failed. Exception:" +
                e;
            LOG.error(eMsg);
            throw new Exception(eMsg);
        }
    }

    /**
     * getter for matrixIndex
     */
    public final String getMatrixIndex() {
        return String.valueOf(matrixIndex);
    }

    /**
     * Construct the SQL query string to use to determine which real data
     * is to be queried from the database.
     */
    public final String getQuery(PageContext _pageContext) {
        // Get the super class built SQL string if it was defined as an attribute.
        String sql = super.getQuery();

        if (sql == null || sql.length() <= 0) { // Build it here if it doesn't exist.
            StringBuffer sb = new StringBuffer(128);

            sb.append("SELECT ").append(getText());
            // When text and value name the same column it is selected once, and the option value
            // is then read from column 1.
            if (!getText().equalsIgnoreCase(getValue())) {
                sb.append(", ").append(getValue());
            }

            sb.append(" FROM ").append(getTable());

            // Build the WHERE clause if one is declared.
            String clause = getWhereClause();
            if (clause != null && clause.length() > 0) {
                // The WHERE clause is also published on the page so a popup can reuse the same
                // filter.
                _pageContext.setAttribute("popupWhereClause", clause);
                sb.append(" WHERE ").append(getWhereClause());
            }

            // Build the ORDER BY clause. If one is declared, use it. Otherwise order by the listed column.
            sb.append(" ORDER BY ");
            if (getOrderBy() != null && getOrderBy().length() > 0) {
                sb.append(getOrderBy());
            } else {
                sb.append(getText());
            }

            sql = sb.toString();
        }

        return sql;
    }

    /**
     * Create the option list identifying which item is selected, if any.
     * @param _pageContext JSP page context.
     * @return The HTML string representing the list of options.
     * @throws JspException JSP exception when things go wrong.
     */
    @Override
    public String createTagHTML(PageContext _pageContext) throws JspException {

        try {
            // Build a string buffer to load the html into.
            StringBuffer bif = new StringBuffer();
            opt = new option();
            if (getStyle() != null)
                opt.setStyle(getStyle());
            if (getStyleClass() != null)
                opt.setClass(getStyleClass());

            // As in doStartTag, a bare name is looked up in the forms package.
            if (classname.indexOf(".") >= 0)
                theClass = Class.forName(classname);
            else
                theClass = Class.forName("com.cisco.ccm.admin.forms." + classname);

            LOG.debug("BLFOT matrixIndex:"+this.getMatrixIndex());

            Object matrixSize;

            Method theMatrixSizeMethod =
                theClass.getMethod("getDefaultmatrixsize", (Class[])null);
            matrixSize =
                theMatrixSizeMethod.invoke(_pageContext.getRequest().getAttribute(form),
                                                   (Object[])null);

            _pageContext.getRequest();
            LOG.debug("matrix size:" + matrixSize.toString());

            ArrayList matrixList =
                (ArrayList)_pageContext.getRequest().getAttribute("defaultmatrix");

            BLFMatrix matrix = (BLFMatrix)matrixList.get(Integer.parseInt(getMatrixIndex()));


            LOG.debug("matrix.getFknumplan(),matrix.getDnorpattern():" +
                      matrix.getFknumplan() + ',' + matrix.getDnorpattern());

            String optLab = matrix.getDnorpattern();
            String optPkid = matrix.getFknumplan();

            Object numOfDNs;
            Method theDNMethod =
                theClass.getMethod("getNumOfDNs", (Class[])null);
            numOfDNs =
                    theDNMethod.invoke(_pageContext.getRequest().getAttribute(form),
                                               (Object[])null);


            ArrayList htmlOptions;
            Method theMethod =
                theClass.getMethod("getHtmlOptions", (Class[])null);
            htmlOptions =
                    (ArrayList)theMethod.invoke(_pageContext.getRequest().getAttribute(form),
                                                (Object[])null); // Returns the user's options cache object

            // On a cache miss the list is built, cached and the full row count stored; on a hit
            // numOfDNs comes from the bean.
            if (htmlOptions == null) {

                /* Build the options list. */
                htmlOptions = buildOptionList(_pageContext);
                /*
                 * Set html options for the user so they are available on the next refresh.
                 */


                /* Set the user's cached non-paged options list. */
                Class[] holderClass = new Class[1];
                holderClass[0] =
                        Class.forName("java.util.ArrayList");
                Method setHtmlMethod =
                    theClass.getMethod("setHtmlOptions", holderClass);
                Object[] htmlArgs = new Object[1];
                htmlArgs[0] = htmlOptions;
                setHtmlMethod.invoke(_pageContext.getRequest().getAttribute(form),
                                     htmlArgs);


                /* Set user's number of entries attribute (if we have one). */
                Class[] integerClass = new Class[1];
                integerClass[0] =
                        Class.forName("java.lang.Integer");
                Method setNumMethod =
                    theClass.getMethod("setNumOfDNs", integerClass);
                // dnCnt counts all rows, not only the ones kept, so a count over the cap shows the
                // find button.
                numOfDNs = dnCnt;
                Object[] numArgs = new Object[1];
                numArgs[0] = numOfDNs;
                setNumMethod.invoke(_pageContext.getRequest().getAttribute(form),
                                    numArgs);

            }

            String html =
                createHTML(_pageContext, htmlOptions, optPkid); // html string for dropdown list

            int i = 0;
            // Searches for the current number in the list; a match means it already appears as a
            // normal option.
            for (i = 0;
                 i < htmlOptions.size() &&
                 !((SelectOption)htmlOptions.get(i)).getVal().equalsIgnoreCase(optPkid);
                 i++)
                ;

            // The current number is added as a separate matched option only when it is missing
            // from the list, for example when it fell past the first 250 rows.
            if (optPkid != null && i >= htmlOptions.size())
                addMatchedOption(optLab, optPkid);
            else
                setMatchedOption(null);

            // A null count also shows the find button, so a bean that never stored a count always
            // gets it.
            if (numOfDNs == null || ((Integer)numOfDNs).intValue() > 250) {
                LOG.debug("too many items in result, setting showFindButton");
                _pageContext.setAttribute("showFindButton", "true");
            } else
                _pageContext.setAttribute("showFindButton", "false");


            bif.append(getMatchedOption()); /* Matched option */
            // The locale is set before the none option is built so its label follows the request
            // locale.
            setLocale(_pageContext.getRequest().getLocale());
            bif.append(getNoneNotSelectedOption()); /* None/Not Selected option */

            bif.append(html);

            if (html == null) {
                // Log an error and return an error message for the page.
                LOG.error("TypeTableOptionsTag: ERROR: Tag html creation failed");
                return "TypeTableOptionsTag: ERROR: Tag html creation failed";
            }

            return bif.toString();
        } catch (Exception e) {
            // Log an error and store the exception on the request.
            LOG.error("TAGLIB EXCEPTION:", e);

            if (_pageContext != null) {
                _pageContext.setAttribute("GLOBALS_EXCEPTION_KEY",
                                          e, PageContext.REQUEST_SCOPE);
            }

            return null;
        }
    }


    /**
     * Get the form name
     * @return form name
     */
    public String getForm() {
        return form;
    }

    /**
     * Set form name
     * @param form form name
     */
    public void setForm(String form) {
        this.form = form;
    }


    /**
     * Build option list for selected data from a database query.
     * Only the first MAX_DN_DROPDOWN rows are kept; all rows are counted in dnCnt.
     * @param _pageContext
     */

    private ArrayList buildOptionList(PageContext _pageContext) throws
        Exception {
        com.cisco.ccm.admin.utilities.CCMConnector con = null;

        ArrayList optionList = new ArrayList();


        Integer maxListItems = null;

        try {

            //get Connected
            con = new com.cisco.ccm.admin.utilities.CCMConnector();

            Statement stmt =
                con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                                    ResultSet.CONCUR_READ_ONLY);
            ResultSet rs = null;


            maxListItems = new Integer(MAX_DN_DROPDOWN);
            dnCnt = 0;

            // Generate the query to run.
            String sql = getQuery();
            if (sql == null || sql.length() <= 0) { // Build it here if it doesn't exist.
                StringBuffer sb = new StringBuffer(128);

                sb.append("SELECT ").append(getText());
                if (!getText().equalsIgnoreCase(getValue())) {
                    sb.append(", ").append(getValue());
                }

                sb.append(" FROM ").append(getTable());

                // Build the WHERE clause if one is declared.
                String clause = getWhereClause();
                if (clause != null && clause.length() > 0) {
                    _pageContext.setAttribute("popupWhereClause", clause);
                    sb.append(" WHERE ").append(getWhereClause());
                }

                // Build the ORDER BY clause. If one is declared, use it. Otherwise order by the listed column.
                sb.append(" ORDER BY ");
                if (getOrderBy() != null && getOrderBy().length() > 0) {
                    sb.append(getOrderBy());
                } else {
                    sb.append(getText());
                }

                sql = sb.toString();
            }

            LOG.debug("SQL STRING :: " + sql);

            // Run the query to get the values.
            rs = stmt.executeQuery(sql);

            // Build a list of SelectOptions so the list can be optionally sorted later.

            String optLabel;
            String optValue;

            while (rs.next()) {
                optLabel = null;
                optValue = null;
                if (getIntvalues()) {
                    // React differently depending on the tag's behavior for integer values.
                    optLabel = (String.valueOf(rs.getInt(1)));
                    optValue = (String.valueOf(rs.getInt(1)));
                } else {
                    // Handle the legacy support for behaviors.
                    optLabel = (rs.getString(1));
                    if (getText() != null && getValue() != null &&
                        getText().equalsIgnoreCase(getValue())) {
                        optValue = (rs.getString(1));
                    } else {
                        optValue = (rs.getString(2));
                    }
                }

                // Add the option.
                if (dnCnt < maxListItems.intValue()) {
                    SelectOption oneOpt = new SelectOption(optValue, optLabel);
                    optionList.add(oneOpt);
                }
                dnCnt++;
            }

            rs.close();
            stmt.close();

        } catch (Exception e) {
            // Log an error and store the exception on the request.
            LOG.error("TAGLIB EXCEPTION:", e);

            if (_pageContext != null) {
                _pageContext.setAttribute("GLOBALS_EXCEPTION_KEY",
                                          e, PageContext.REQUEST_SCOPE);
            }


            return null;
        } finally {
            //close connection
            if (con != null)
                con.close();
        }

        return optionList;
    }

    /**
     * create HTML for options tag
     * @param _pageContext
     * @param optionList
     * @param matchedItem
     */
    private String createHTML(PageContext _pageContext,
                              ArrayList optionList, String matchedItem) {
        StringBuilder sb =
            new StringBuilder();

        for (int i = 0; i < optionList.size();
             i++) {
            SelectOption oneOpt =
                (SelectOption)optionList.get(i);


            // Matching ignores case; a null matchedItem selects nothing.
            if (oneOpt.getVal().equalsIgnoreCase(matchedItem))
                addOption(sb, oneOpt.getText(), oneOpt.getVal(), true);


            else addOption(sb, oneOpt.getText(), oneOpt.getVal(), false);
        }
        return sb.toString();
    }



    /**
     * Constructs the HTML opt element and appends it to the StringBuilder.
     * @param sb The StringBuilder to append the generated option to.
     * @param txt The value for the text between the opt tags.
     * @param val The value of the value attribute.
     * @param matched Indicates whether the option is matched or not.
     * @throws IllegalArgumentException
     */
    protected void addOption(StringBuilder sb, String txt, String val,
                             boolean matched) throws IllegalArgumentException {
        // The option element is mutated and serialized per call, so the calls must not interleave.
        if (sb == null) {
            throw new IllegalArgumentException("StringBuilder argument can not be null.");
        }

        opt.setValue(val);
        opt.setSelected(matched);
        opt.setTagText(txt);
        sb.append(opt.toString());
    }



}

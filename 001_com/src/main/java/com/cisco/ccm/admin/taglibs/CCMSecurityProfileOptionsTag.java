/*
 * Renders HTML OPTION elements listing the security profiles for a device model and protocol, read
 * from the database. doStartTag calls createTagHTML, which reads the maximum list size (caching it
 * in the page context), then queries feature-support rows for the model and protocol. Those rows
 * decide which filters and which UNION go into the profile query. Each profile row either becomes
 * the single matched option, kept in matchedOption, or is appended to the returned list.
 * doStartTag then writes the matched option and the optional none/not-selected option ahead of
 * that list. The fields matchedOption, numOfEntries and locale carry state between these calls, so
 * they are only meaningful after doStartTag or createTagHTML has run.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.TypeTables.TypeSupportsFeature;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Locale;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CCMSecurityProfileOptionsTag extends BaseCCMTag
{
    private static final Log LOG = LogFactory.getLog(CCMSecurityProfileOptionsTag.class);

    private final CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources" );

    private String text = null;
    private String tkModel = null;
    private String tkDeviceProtocol = null;
    private String tkDeviceSecurityMode = null;
    private String value = null;
    private String styleClass = null;
    private String style = null;
    private Boolean isRequired = null;
    /**
     * When true, the first row past maxListItems sets the showFindButton page attribute, and later
     * rows are listed only if they match the selection; when false every row is listed and the
     * attribute is never touched.
     */
    private Boolean scale = true;
    private String defaultvalue = null;
    private SelectTag selectTagObj = null;
    private String selectedvalue = null;

    /**
     * HTML of the one option that matches the current selection; each addMatchedOption call
     * replaces it, so only the last match survives. An empty string means no match, while null
     * (set through setTagObjectMatchedOption) makes the none option render as selected.
     */
    private String matchedOption = "";
    /**
     * Row count of the most recent profile query; it keeps its previous value if createTagHTML
     * fails before reaching the count.
     */
    private int numOfEntries = 0;
    /**
     * Set in doStartTag and used by getNoneNotSelectedOption to pick message text; it is still
     * null if that method runs before any doStartTag.
     */
    private Locale locale = null;

    /**
     * method that performs the actual rendering of the UI element on the JSP
     *
     * @throws JspException if there's an applicative error.
     */
    public int doStartTag() throws JspException
    {
        // Reset so a tag instance reused by the container does not carry a match over from an
        // earlier render.
        matchedOption = "";

        locale = pageContext.getRequest().getLocale();

        String html = null;
        try
        {
            html = createTagHTML(pageContext);
            LOG.debug("createTagHTML returned: " + html);
            // Null means createTagHTML caught an error and already logged it and stored it in
            // request scope, so nothing is written.
            if (html == null)
            {
                LOG.error("CCMSecurityProfileOptionsTag: ERROR: Tag html creation failed");
                return -1;
            }

            //matched option and none option MUST go at the top
            html = this.getMatchedOption() + this.getNoneNotSelectedOption() + html;

            // The prefixes are joined only after createTagHTML returns, because its row loop is
            // what fills matchedOption, and getNoneNotSelectedOption reads that value to decide
            // which option is selected.
            pageContext.getOut().write(html);
        }
        catch (Exception e)
        {
            // Errors are logged and stored under GLOBALS_EXCEPTION_KEY in request scope instead of
            // being rethrown, so the page keeps rendering and SKIP_BODY is still returned.
            LOG.error("TAGLIB EXCEPTION:", e);
            //set error attributes for use in the main file
            if (pageContext != null)
                this.pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
        }

        return SKIP_BODY;
    }

    /**
     * Returns the non-matching options as HTML, or null if any step throws. The error is then
     * logged and stored in request scope. The connection is closed in finally on both paths.
     */
    public String createTagHTML(PageContext _pageContext) throws JspException
    {
        CCMConnector con = null;
        try
        {
            con = new CCMConnector();
            // A scrollable result type is needed because rs.last() and getRow() are used later;
            // the same statement runs all three queries.
            Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            ResultSet rs = null;

            //Get the SelectTag to determine matching selected values
            SelectTag selectTag = (SelectTag) _pageContext.getAttribute("SELECT_TAG_KEY");

            if (selectTagObj != null)
                selectTag = selectTagObj;

            // The limit is queried once per page and cached as a page attribute, so later tags on
            // the same page skip the query. With no config row it becomes Integer.MAX_VALUE, so no
            // row ever passes it.
            Integer maxListItems = (Integer) _pageContext.getAttribute("CCMAdminMaxItemsInList");

            if (maxListItems == null)
            {
                LOG.debug("CCMAdminMaxItemsInList page attribute not found. Creating now.");
                rs = stmt.executeQuery("SELECT paramValue " +
                                       "FROM ProcessConfig " +
                                       "WHERE paramName='CCMAdminMaxItemsInList' " +
                                       "AND tkService=11");
                if (rs.next())
                {
                    // JDBC getInt returns 0 for SQL NULL; a limit of 0 makes row 1 already exceed
                    // it, so only matched rows are shown.
                    maxListItems = rs.getInt("paramValue");
                }
                else
                {
                    maxListItems = Integer.MAX_VALUE;
                }
                rs.close();
                rs = null;

                _pageContext.setAttribute("CCMAdminMaxItemsInList", maxListItems);
            }

            boolean supportAuth = false;
            boolean supportEncrypt = false;
            boolean supportFileEncrypt = false;
            boolean supportRSA_3072_4096 = false;

            // Each attribute becomes a parsed comma-separated number list; a null attribute
            // becomes the SQL literal null, and an equality test against it matches no rows.
            String tkModelValue = toSqlNumberList(getTkModel());
            String tkDeviceProtocolValue = toSqlNumberList(getTkDeviceProtocol());
            String tkDeviceSecurityModeValue = toSqlNumberList(getTkDeviceSecurityMode());

            String sql = "Select tksupportsfeature, param" +
                         " from productsupportsfeature " +
                         "where tkModel= " + tkModelValue +
                         " and tkDeviceProtocol = " + tkDeviceProtocolValue +
                         " and tksupportsfeature in (" + 38L + "," + 39L +
                         "," + 51L + "," + 150L + ")";

            rs = stmt.executeQuery(sql);

            // Each returned row turns on the flag whose constant equals its feature id; repeated
            // rows only set the same flag again.
            while (rs.next())
            {
                if (rs.getLong("tksupportsfeature") == TypeSupportsFeature.SUPPORTS_FEATURE_SECURITY_AUTHENTICATION)
                {
                    supportAuth = true;
                }

                if (rs.getLong("tksupportsfeature") == TypeSupportsFeature.SUPPORTS_FEATURE_SECURITY_ENCRYPTION)
                {
                    supportEncrypt = true;
                }
                if (rs.getLong("tksupportsfeature") == TypeSupportsFeature.SUPPORTS_FEATURE_FILEENCRYT)
                {
                    supportFileEncrypt = true;
                }
                if (rs.getLong("tksupportsfeature") == 150L)
                {
                   supportRSA_3072_4096 = true;
                }
            }

            rs.close();
            rs = null;

            // Profiles of policy 4 for the model and protocol, optionally narrowed by security
            // mode; profiles of policy 99 are added by UNION only when the auth, encrypt and
            // file-encrypt flags are all set.
            StringBuffer sqlb = new StringBuffer("SELECT pkid, name FROM securityProfile WHERE tksecuritypolicy = "); //phone
            sqlb.append(4L);
            sqlb.append(" AND tkmodel = ");
            sqlb.append(tkModelValue);
            sqlb.append(" and tkdeviceprotocol = ");
            sqlb.append(tkDeviceProtocolValue);
            // With feature 150 supported, no key-size filter is added; otherwise both the main
            // query and the UNION part are limited to tkkeysize 1, 2 or 3.
            if(supportRSA_3072_4096){
               // The check uses the raw attribute string, not the parsed list, so it holds only
               // when tkModel is exactly "30027".
               if(getTkModel().equals("30027"))
               {
                    sqlb.append(" and tkdevicesecuritymode IN (");
                    sqlb.append(tkDeviceSecurityModeValue);
                    sqlb.append(")");
               }
                if(supportAuth && supportEncrypt && supportFileEncrypt){
                   // The UNION part filters by policy alone, without the model or protocol
                   // conditions.
                   sqlb.append(" UNION select pkid, name FROM  securityProfile WHERE tksecurityPolicy = " + 99L);  //line
                }
            } else {
              sqlb.append(" and tkkeysize in (1,2,3)");
               if(getTkModel().equals("30027"))
               {
                    sqlb.append(" and tkdevicesecuritymode IN("+ tkDeviceSecurityModeValue + ")");
               }
                if(supportAuth && supportEncrypt && supportFileEncrypt){
                   sqlb.append(" UNION select pkid, name FROM  securityProfile WHERE tksecurityPolicy = " + 99L
                               + " and tkkeysize in (1,2,3)");  //line
               }
            }

            // ORDER BY at the end applies to the whole UNION result, so profiles from both
            // policies are sorted together by name.
            sqlb.append(" order by name");
            String sqlResult = sqlb.toString();
            rs = stmt.executeQuery(sqlResult);

            StringBuffer sb = new StringBuffer(1024);
            // Becomes true at the first row beyond maxListItems and stays true; row numbers only
            // grow, so every later row is also past the limit.
            boolean bShowFindButton = false;

            while (rs.next())
            {
                String optLabel = rs.getString("name");
                String optValue = rs.getString("pkid");


                // Example with maxListItems 2 and five rows: rows 1 and 2 remove showFindButton,
                // row 3 sets it, and rows 3 to 5 are kept only if they match the selection.
                if (scale == true)
                {
                    if (rs.getRow() <= maxListItems)
                    {
                        _pageContext.removeAttribute("showFindButton", PageContext.PAGE_SCOPE);
                    }
                    else
                    {
                        if (!bShowFindButton)
                        {
                            LOG.debug("too many items in result, setting showFindButton");
                        }

                        // The two-argument setAttribute stores the value in page scope, the same
                        // scope the removeAttribute call above clears.
                        _pageContext.setAttribute("showFindButton", "true");
                        bShowFindButton = true;
                    }
                }

                // Past the limit, a row can appear only as the matched option at the top, when
                // selectTag matches it.
                if (bShowFindButton)
                {
                    if (selectTag != null)
                    {
                        if (selectTag.isMatched(optValue))
                        {
                            addMatchedOption(optLabel, optValue); 
                        }
                        else
                        {
                            if (rs.getRow() <= maxListItems)
                            {
                                addOption(sb, optLabel, optValue, false);
                            }
                        }
                    }
                    else
                    {
                        if (rs.getRow() <= maxListItems)
                        {
                            //if this option is trying to match a selected value append at the top.
                            if (this.getSelectedvalue() != null)
                            {
                                if (optValue.equalsIgnoreCase(this.getSelectedvalue()))
                                    addMatchedOption(optLabel, optValue);
                                else
                                    addOption(sb, optLabel, optValue, false);
                            }
                            else
                                addOption(sb, optLabel, optValue, false);
                        }
                    }
                }

                else  //!bShowFindButton
                {
                    if (selectTag != null)
                    {
                        // A SelectTag set directly is matched by exact equality with its
                        // getValue(); one taken from the page attribute is matched through its
                        // isMatched method.
                        if (selectTagObj != null)
                        {
                            if (optValue.equals(selectTag.getValue()))
                            {
                                addMatchedOption(optLabel, optValue);
                            }
                            else
                            {
                                addOption(sb, optLabel, optValue, (optValue.equals(selectTag.getValue())) ? true : false);
                            }
                        }
                        else if (selectTag.isMatched(optValue))
                        {
                            addMatchedOption(optLabel, optValue);
                        }
                        else
                        {
                            addOption(sb, optLabel, optValue, false);
                        }
                    }
                    else
                    {
                        //if this option is trying to match a selected value append at the top.
                        if (this.getSelectedvalue() != null)
                        {
                            // selectedvalue is compared case-insensitively, unlike the SelectTag
                            // value.
                            if (optValue.equalsIgnoreCase(this.getSelectedvalue()))
                                addMatchedOption(optLabel, optValue);
                            else
                                addOption(sb, optLabel, optValue, false);
                        }

                        else
                            addOption(sb, optLabel, optValue, false);
                    }

                }
            }

            // After the loop the cursor is past the last row, so it is moved back to the last row
            // to read the row count, which is 0 when the result is empty.
            numOfEntries = rs.last() ? rs.getRow() : 0;

            rs.close();
            rs = null;

            stmt.close();

            return sb.toString();
        }
        catch (Exception e)
        {
            LOG.error("TAGLIB EXCEPTION:", e);
            //set error attributes for use in the main file
            if (_pageContext != null)
                _pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);

        }

        finally
        {
            if (con != null)
            {
                con.close();
            }

        }

        // Reached only when the try block threw, which signals failure to the caller.
        return null;
    }


    /**
     * Turns a list such as " 12, 7" into "12,7" by parsing each part as a long. A non-numeric or
     * empty part, including an empty input string, throws NumberFormatException, which
     * createTagHTML catches.
     */
    private static String toSqlNumberList(String list)
    {
        if (list == null)
        {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (String part : list.split(","))
        {
            if (sb.length() > 0)
            {
                sb.append(',');
            }
            sb.append(Long.parseLong(part.trim()));
        }
        return sb.toString();
    }

    /**
     * A non-null value renders the matched option; null sets matchedOption to null, which makes
     * getNoneNotSelectedOption mark the none option as selected.
     */
    public void setTagObjectMatchedOption(String _text, String _val)
    {
        if (_val != null)
        {
            this.addMatchedOption(_text, _val);
        }

        else
            this.setMatchedOption(null);
    }

    /**
     * Applies the same prefixing as doStartTag for callers that produce the option HTML
     * themselves; a null input is logged and gives null.
     */
    public String getTagObjectSelected(String optTagHTML)
    {
        String html = null;
        if (optTagHTML == null)
        {
            LOG.error("CCMSecurityProfileOptionsTag: ERROR: Tag html creation failed");
        }
        else   //matched option and none option MUST go at the top
        {
            html = this.getMatchedOption() + this.getNoneNotSelectedOption() + optTagHTML;
        }

        return html;
    }


    /**
     * Finds the first occurrence of value anywhere in the HTML and returns the text between the
     * next '>' and the following '<'. For example, value 7 in <OPTION VALUE="7">Seven</OPTION>
     * gives Seven. A hit at index 0 counts as not found, and the plain-text search can also hit
     * inside a label.
     */
    public String getTagObjectText(String optTagHTML, String value)
    {
        String text = null;
        if (optTagHTML != null && optTagHTML.length() > 0 && optTagHTML.indexOf(value) > 0)
        {
            int startPtr = optTagHTML.indexOf(value);
            startPtr = optTagHTML.indexOf(">", startPtr);
            int endPtr = optTagHTML.indexOf("<", startPtr);
            text = optTagHTML.substring(startPtr + 1, endPtr);
        }

        return text;
    }

    /**
     * Appends one OPTION line ending in CRLF. SELECTED is added only when matched, and style and
     * class only when those fields are set.
     */
    protected void addOption(StringBuffer sb, String txt, String val, boolean matched) throws IllegalArgumentException
    {
        if (sb == null)
        {
            throw new IllegalArgumentException("StringBuffer argument can not be null.");
        }

        sb.append("<OPTION VALUE=\"");
        sb.append(val);
        sb.append("\"");
        if (matched)
        {
            sb.append(" SELECTED=\"selected\"");
        }
        if (style != null)
        {
            sb.append(" style=\"");
            sb.append(style);
            sb.append("\"");
        }
        if (styleClass != null)
        {
            sb.append(" class=\"");
            sb.append(styleClass);
            sb.append("\"");
        }
        sb.append(">");
        sb.append(txt);
        sb.append("</OPTION>\r\n");
    }


    public String getText()
    {
        return text;
    }

    public String getStyleClass()
    {
        return styleClass;
    }

    public String getValue()
    {
        return value;
    }

    public void setText(String newText)
    {
        text = newText;
    }

    public void setStyleClass(String newStyleClass)
    {
        styleClass = newStyleClass;
    }

    public void setValue(String newValue)
    {
        value = newValue;
    }


    public String getStyle()
    {
        return style;
    }

    public void setStyle(String newStyle)
    {
        style = newStyle;
    }

    public Boolean getIsRequired()
    {
        return isRequired;
    }


    public void setIsRequired(Boolean required)
    {
        this.isRequired = required;
    }


    public Boolean getScale()
    {
        return scale;
    }

    public void setScale(Boolean enabled)
    {
        this.scale = enabled;
    }


    public String getDefaultvalue()
    {
        return defaultvalue;
    }


    public void setDefaultvalue(String newDefaultvalue)
    {
        this.defaultvalue = newDefaultvalue;
    }

    public SelectTag getSelectTag()
    {
        return selectTagObj;
    }


    public void setSelectTag(SelectTag _obj)
    {
        selectTagObj = _obj;
    }


    public String getSelectedvalue()
    {
        return selectedvalue;
    }


    public void setSelectedvalue(String selectedvalue)
    {
        this.selectedvalue = selectedvalue;
    }

    /**
     * Renders the option with SELECTED set and replaces any earlier matched option.
     */
    protected void addMatchedOption(String _txt, String _val)
    {
        StringBuffer option = new StringBuffer();
        this.addOption(option, _txt, _val, true);
        setMatchedOption(option.toString());
    }


    public String getMatchedOption()
    {
        return matchedOption;
    }


    public void setMatchedOption(String _matchedOption)
    {
        this.matchedOption = _matchedOption;
    }


    /**
     * Emits nothing when isRequired is null. Otherwise the label is defaultvalue if set, else the
     * notSelected message when required or the none message when not. The empty-valued option is
     * selected only when matchedOption is null. For example, with isRequired false, no default and
     * an empty matchedOption, it gives an unselected dropdown.none option.
     */
    public String getNoneNotSelectedOption()
    {
        StringBuffer sb = new StringBuffer();

        String optLabel = null;

        if (isRequired != null)
        {
            if (defaultvalue != null)
            {
                optLabel = defaultvalue;
            }

            else if (isRequired)
            {
                optLabel = messages.getMessage(locale, "dropdown.notSelected");
            }

            else
            {
                optLabel = messages.getMessage(locale, "dropdown.none");
            }

            if (this.getMatchedOption() == null)
            {
                this.addOption(sb, optLabel, "", true);
            }

            else
            {
                addOption(sb, optLabel, "", false);
            }
        }

        return sb.toString();
    }


    /**
     * Row count from the last createTagHTML run, or 0 if none has completed.
     */
    public Integer getNumOfEntries()
    {
        return numOfEntries;
    }

    public String getTkDeviceProtocol()
    {
        return tkDeviceProtocol;
    }

    public void setTkDeviceProtocol(String tkDeviceProtocol)
    {
        this.tkDeviceProtocol = tkDeviceProtocol;
    }

    public String getTkModel()
    {
        return tkModel;
    }

    public void setTkModel(String tkModel)
    {
        this.tkModel = tkModel;
    }

    public String getTkDeviceSecurityMode()
    {
       return tkDeviceSecurityMode;
    }

    public void setTkDeviceSecurityMode(String tkDeviceSecurityMode) {
      this.tkDeviceSecurityMode = tkDeviceSecurityMode;
    }

}

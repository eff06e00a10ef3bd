package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Locale;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.Globals;
import org.apache.struts.taglib.html.SelectTag;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.util.ResponseUtils;

/**
 * Description:
 * This tag will be used to populate option items on a dropdown box,
 * by retrieving the data from the database.
 *
 * The tag is nested within a Struts SELECT tag, which is obtained from the
 * pageContext (or passed in through setSelectTag()). The tag is to assist in
 * the rendering of a traditional HTML SELECT Object.
 *
 * A Match will happen if one of the two conditions exists:
 * 1) A SelectTag exists and there is a match between it's 'value' and some 
 *    option in the dropdown list.
 * 2) The passed in 'selectedvalue='' string matches an option in the dropdown list.
 */

public class CCMTableOptionsTag
    extends BaseCCMTag
{

    private static final Log LOG = LogFactory.getLog(CCMTableOptionsTag.class);

    private CMUIMessageResources messages =
            CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");

    private String query = null;

    private String queryselectedoption = null;

    private String table = null;

    private String text = null;

    private String value = null;

    private String styleClass = null;

    private String style = null;

    private String whereClause = null;

    private String orderBy = null;

    private Boolean isRequired = null;

    private boolean intvalues = false;

    private Boolean scale = Boolean.TRUE;

    private String defaultvalue = null;

    private SelectTag selectTagObj = null;

    private String selectedvalue = null;

    private String matchedOption = "";

    private int numOfEntries = 0;

    private Locale locale = null;

    private boolean distinct = false;

    /**
     * See documentation about property "webapp" of BaseCCMTag.
     */
    private String webapp = null;

    public CCMTableOptionsTag()
    {
    }

    /**
     * doStartTag
     */
    public int doStartTag()
        throws JspException
    {
        /*
         * Initialize the value of class variable
         */
        matchedOption = "";

        // The request locale is kept for the placeholder label built in getNoneNotSelectedOption.
        locale = pageContext.getRequest().getLocale();

        /*
         * Get MessageResources instance
         */
        if (getWebapp() != null && getWebapp().equalsIgnoreCase("ccmuser"))
        {
            messages =
                    CMUIMessageResources.getCMUIMessageResources("resource.UserApplicationResources");
        }

        try
        {

            String html = createTagHTML(pageContext);

            // write out the html
            LOG.debug("createTagHTML returned: " + html);

            if (html == null)
            {
                LOG.error("TypeTableOptionsTag: ERROR: Tag html creation failed");
                return -1;
            }

            // The matched option is pulled out of the list and written first, followed by the
            // placeholder and then the remaining options.
            html = getMatchedOption() + getNoneNotSelectedOption() + html;
            TagUtils.getInstance().write(pageContext, html);

        }
        catch (Exception e)
        {
            LOG.error("TAGLIB EXCEPTION:", e);
            if (pageContext != null)
            {
                // The exception is stored in request scope under the Struts exception key and not
                // rethrown, so the tag still returns SKIP_BODY and the page keeps rendering.
                pageContext.setAttribute(Globals.EXCEPTION_KEY, e,
                                         PageContext.REQUEST_SCOPE);
            }
        }

        return (Tag.SKIP_BODY);
    }

    /**
     * createTagTML()
     */
    public String createTagHTML(PageContext _pageContext)
        throws JspException
    {
        CCMConnector   con = null;

        try
        {

            con = new CCMConnector();
            // A scrollable result set is requested because the loop relies on getRow(), which JDBC
            // drivers need not support on forward-only result sets.
            Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            ResultSet rs = null;
            // Get SELECT object

            SelectTag selectTag = (SelectTag) _pageContext.getAttribute("org.apache.struts.taglib.html.SELECT");

            // An explicitly set select tag takes precedence over the enclosing Struts select found
            // in the page context.
            if (selectTagObj != null)
            {
                selectTag = selectTagObj;
            }

            Integer maxListItems = (Integer)_pageContext.getAttribute("CCMAdminMaxItemsInList");
            if (maxListItems == null)
            {
               LOG.debug("CCMAdminMaxItemsInList page attribute not found. Creating now.");
               // The limit is looked up once per page and cached as a page attribute, so later
               // tags on the same page skip the query. A missing row falls back to
               // Integer.MAX_VALUE, which in effect removes the limit.
               rs = stmt.executeQuery("SELECT paramValue FROM ProcessConfig WHERE paramName='CCMAdminMaxItemsInList' AND tkService=11");
               if(rs.next())
               {
                 maxListItems = Integer.valueOf(rs.getInt("paramValue"));
               }
               else
               { //Use maximum Integer value in case ProcessConfig Param is deleted
                 maxListItems = Integer.valueOf(Integer.MAX_VALUE);
               }
               rs.close();
               rs = null;
               _pageContext.setAttribute("CCMAdminMaxItemsInList", maxListItems);
            }

            String sql = null;
            boolean isOptimized = false;
            sql = getQuery();
            if(sql == null || sql.length()<=0)
            {
               StringBuffer sb = new StringBuffer(128);

               sb.append("SELECT ");
               if (distinct)
               {
                   sb.append("DISTINCT ");
               }
               sb.append(getText());
               // When text and value name the same column, only one column is selected. The row
               // reading below then takes both label and value from column 1.
               if (!getText().equalsIgnoreCase(getValue()))
               {
                  sb.append(", ").append(getValue());
               }
               sb.append(" FROM ").append(getTable());

               String clause = getWhereClause();
               if (clause != null && clause.length() > 0)
               {
                  // add in where clause to page context,
                  // for retrieval in subsequent calls
                  _pageContext.setAttribute("popupWhereClause", clause);
                  sb.append(" WHERE ").append(getWhereClause());
               }

               sb.append(" ORDER BY ");

               if (orderBy != null && orderBy.length() > 0)
               {
                  sb.append(orderBy);
               }
               else
               {
                  sb.append(getText());
               }

               sql = sb.toString();
               isOptimized = true;
            }

            // A query supplied through setQuery is limited only when queryselectedoption is also
            // set. A built query is always limited while scale is true. The Boolean scale is
            // unboxed here, so it must not be null.
            if (scale && (isOptimized || (getQueryselectedoption() != null && getQueryselectedoption().length() > 0)))
            {
               // limit the number of rows fetched by replacing the leading "SELECT"
               sql = "SELECT FIRST " + maxListItems.toString() + sql.substring(6);
               isOptimized = true;
            }

            LOG.debug("SQL STRING :: " + sql);

            rs = stmt.executeQuery(sql);

            // Create the select options.
            String optLabel = null;
            String optValue = null;
            StringBuffer sb = new  StringBuffer(1024);
            // Rows numbered below the limit clear showFindButton, and the row whose number equals
            // the limit sets it. With a limit of 250, rows 1 to 249 clear the flag and row 250
            // sets it, so a result that fills the limit shows the Find button.
            int compareSize = maxListItems.intValue()-1;
            boolean bShowFindButton = false;

            while (rs.next())
            {
               if (getIntvalues())
               {
                    // With intvalues, both label and value come from column 1 as an int, so a SQL
                    // NULL renders as "0".
                    optLabel = "" + rs.getInt(1);
                    optValue = "" + rs.getInt(1);
               }
               else
               {
                    optLabel = rs.getString(1);
                    if (getText() != null && getValue() != null && getText().equalsIgnoreCase(getValue())) {
                        optValue = rs.getString(1);
                    } else {
                        optValue = rs.getString(2);
                    }
               } // else():if (getIntvalues())

               if(scale)
               {
                  if(rs.getRow()<=compareSize)
                  {
                      _pageContext.removeAttribute("showFindButton",
                                                PageContext.PAGE_SCOPE);
                  }//if(rs.getRow()<=compareSize)
                  else
                  {
                     if(!bShowFindButton)
                     {
                         LOG.debug("too many items in result, setting showFindButton");
                     }
                     _pageContext.setAttribute("showFindButton", "true");
                     bShowFindButton = true;
                  }//else
               }//if(scale)

               if(bShowFindButton)
               {
                  if(selectTag != null)
                  {
                      if (selectTag.isMatched(optValue) ) {
                          addMatchedOption(optLabel, optValue );
                      }
                      else
                      { //won't be any match since pkid did not match
                        // Once the limit is reached, rows that match the select tag are still kept
                        // so the selected entry is not lost. Non-matching rows past the limit are
                        // dropped.
                        if(rs.getRow()>maxListItems.intValue())
                        {
                           continue;
                        }
                        addOption(sb, optLabel, optValue, false );
                      } //else
                  }//if(selectTag != null)
                  else
                  {
                     // Without a select tag, every row past the limit is dropped, including one
                     // that equals selectedvalue.
                     if(rs.getRow()<=maxListItems.intValue())
                     {
                        if (getSelectedvalue() != null)
                        {
                            if (optValue.equalsIgnoreCase(getSelectedvalue())) {
                                          addMatchedOption(optLabel, optValue);
                            } else
                            {
                                addOption(sb, optLabel, optValue, false );
                            }
                        }//if (getSelectedvalue() != null)
                        else
                        {
                          addOption(sb, optLabel, optValue, false );
                        }
                     }
                  }
               }//if(bShowFindButton)
               else
               {
                 if (selectTag != null)
                 {
                    if(selectTagObj != null)
                    {
                       // check for match against the passed in tag object's value
                       if( optValue.equals(selectTag.getValue()) )
                       {
                          addMatchedOption(optLabel, optValue);
                       }
                       else
                       {
                          // The selected flag is always false here, since equal values took the
                          // branch above.
                          addOption(sb, optLabel, optValue, optValue.equals(selectTag.getValue()) );
                       }
                    } // if(selectTagObj != null)
                    else if (selectTag.isMatched(optValue)) {
                      addMatchedOption(optLabel, optValue);
                    }
                    else
                    {
                      addOption(sb, optLabel, optValue, false );
                    }
                 }//if (selectTag != null)
                 else
                 { // No SelectTag exists
                    if (getSelectedvalue() != null)
                    {
                        // selectedvalue is compared ignoring case, unlike the exact comparison
                        // against an explicit select tag.
                        if (optValue.equalsIgnoreCase(getSelectedvalue())) {
                                      addMatchedOption(optLabel, optValue);
                        } else
                        {
                            addOption(sb, optLabel, optValue, false );
                        }
                    }//if (getSelectedvalue() != null)
                    else
                    {
                      addOption(sb, optLabel, optValue, false );
                    }
                } // end else if()
            } // end else while()
       } // end while

       // keep track of number of entries stuffed into dropdown
       numOfEntries = rs.getRow();

       rs.close();
       stmt.close();

       // A limited query may have cut off the currently selected row, so that row is fetched on
       // its own and becomes the matched option, replacing any match found in the loop. This is
       // skipped when selectedvalue is set, since the loop compares against that instead.
       if( isOptimized && (selectTag != null) &&
           (selectTag.getValue() != null) &&
           (selectTag.getValue().length()>0) )
       { // a selected value exists
          if (getSelectedvalue() == null)
          {
             String valueSQL = null;
             if(getQueryselectedoption() != null && getQueryselectedoption().length() > 0)
             {
                // The supplied query is run unchanged, so it must return the label in column 1 and
                // the value in column 2.
                valueSQL = getQueryselectedoption();
             }
             else {
                // Single quotes in the selected value are doubled to keep it one SQL literal. For
                // example, a'b is written as 'a''b'.
                valueSQL = "SELECT " + (distinct?"DISTINCT ":"") +
                              getText() +
                              "," + getValue() +
                              " FROM " + getTable() +
                              " WHERE " + getValue() +
                              " = " + "'" + selectTag.getValue().replace("'", "''") + "'";
             }
             LOG.debug("OPTIONSTAG SQL :: " + valueSQL);
             rs = con.executeQuery(valueSQL);
             if (rs.next())
             {
                 addMatchedOption(rs.getString(1), rs.getString(2) );
             }
          }//if (getSelectedvalue() == null)
       }// if( isOptimized &&

       // The matched option is not part of this string; callers prepend getMatchedOption().
       return (sb.toString());

        } // try()
        catch (Exception e)
        {
            LOG.error("TAGLIB EXCEPTION:", e);
            if (_pageContext != null)
            {
                _pageContext.setAttribute(Globals.EXCEPTION_KEY, e,
                                          PageContext.REQUEST_SCOPE);
            }
        } // catch()
        finally
        {
            if (con != null)
            {
                con.close();
            }
        }

        // Reached only after an exception. doStartTag treats null as a failure and writes nothing.
        return null;
    }

    /**
     * setTagObjectMatchedOption()
     * for gathering info from optiontag object. This object
     * will record the matched option for later use.
     */
    public void
    setTagObjectMatchedOption(String _text, String _val)
    {
        if(_val != null)
        {
           addMatchedOption(_text, _val );
        }
        else
        {
           // A null value clears the match, which makes getNoneNotSelectedOption mark the
           // placeholder as selected.
           setMatchedOption(null);
        }
    }

    /**
     * getTagObjectSelected()
     * for gathering info from optiontag object - in this case
     * get back html as string
     */
    public String
    getTagObjectSelected(String optTagHTML)
    {
        String html = null;
        if (optTagHTML == null)
        {
            LOG.error("TypeTableOptionsTag: ERROR: Tag html creation failed");
        }
        else
        {
           html = getMatchedOption() + getNoneNotSelectedOption() + optTagHTML;
        }
        return html;
    }

    /**
     * getTagObjectText()
     * for gathering info from Tag Object.
     * When passed pkid value, this would return the text that is in
     * the html option tags that are in the rendered html
     */
    public String getTagObjectText(String optTagHTML, String value)
    {
        String text = null;
        if( (optTagHTML != null) && (optTagHTML.length()>0) )
        {
           // Only a match after index 0 is used, and the first occurrence of value anywhere in the
           // HTML, including label text, decides the result. Example: in <OPTION
           // VALUE="7">Seven</OPTION> with value 7, the text between the next '>' and '<' gives
           // "Seven".
           if(optTagHTML.indexOf(value) >0)
           {
              int startPtr = optTagHTML.indexOf(value);
              startPtr = optTagHTML.indexOf(">",startPtr);
              int endPtr = optTagHTML.indexOf("<",startPtr);
              text = optTagHTML.substring(startPtr+1, endPtr);
           }
        }
        return text;
    }

    /**
     * adds a OPTION to the given StringBuffer.
     *
     * @param   sb StringBuffer to add OPTION to
     * @param   txt
     * @param   val
     * @param   matched
     * @exception  IllegalArgumentException if sb is null
     */
    protected void addOption(StringBuffer sb, String txt, String val, boolean matched )
        throws IllegalArgumentException
    {
        if (sb == null)
        {
            throw new IllegalArgumentException ("StringBuffer argument can not be null.");
        }

        sb.append("<OPTION VALUE=\"");
        // The value and label are HTML-filtered before being written into the markup.
        sb.append(ResponseUtils.filter(val));
        sb.append("\"");
        if (matched)
        {
            sb.append(" SELECTED=\"selected\"");
        }
        if( style != null )
        {
            sb.append(" style=\"");
            sb.append(style);
            sb.append("\"");
        }
        if( styleClass != null )
        {
            sb.append(" class=\"");
            sb.append(styleClass);
            sb.append("\"");
        }
        sb.append(">");
        sb.append(ResponseUtils.filter(txt));
        sb.append("</OPTION>\r\n");
    }

    public String getText()
    {
        return text;
    }

    /**
     * Getter method for CSS style class identifier.
     */
    public String getStyleClass()
    {
        return styleClass;
    }

    public String getTable()
    {
        return table;
    }

    public String getValue()
    {
        return value;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    /**
     * Setter method for CSS style class identifier.
     */
    public void setStyleClass(String styleClass)
    {
        this.styleClass = styleClass;
    }

    public void setTable(String table)
    {
        this.table = table;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public String getWhereClause()
    {
        return whereClause;
    }

    public void setWhereClause(String whereClause)
    {
        this.whereClause = whereClause;
    }

    /**
     * Getter method for the inline CSS style.
     *
     * @return The style.
     */
    public String getStyle()
    {
        return style;
    }

    /**
     * Setter method for the inline CSS style.
     *
     * @param style The new style.
     */
    public void setStyle(String style)
    {
        this.style = style;
    }

    public String getOrderBy()
    {
        return orderBy;
    }

    public void setOrderBy(String orderBy)
    {
        this.orderBy = orderBy;
    }

    public Boolean getIsRequired()
    {
        return isRequired;
    }

    public void setIsRequired(Boolean isRequired)
    {
        this.isRequired = isRequired;
    }

    /**
     * Getter method for scale.
     *
     * @return The scale.
     */
    public Boolean getScale()
    {
        return scale;
    }
    /**
     * Set method for scale.
     *
     * @param scale The new scale boolean.
     */
    public void setScale(Boolean scale)
    {
        this.scale = scale;
    }
    /**
     * Getter method for Default Value.
     *
     * @return The defaultvalue.
     */
    public String getDefaultvalue()
    {
        return defaultvalue;
    }

    public void setDefaultvalue(String defaultvalue)
    {
        this.defaultvalue = defaultvalue;
    }

    /**
     * Getter method for Query.
     *
     * @return The query.
     */
    public String getQuery()
    {
        return query;
    }

    /**
     * Setter method for Query.
     *
     * @param query The new query.
     */
    public void setQuery(String query)
    {
        this.query = query;
    }

    /**
     * Getter method for Queryselectedoption.
     *
     * @return The query.
     */
    public String getQueryselectedoption()
    {
        return queryselectedoption;
    }

    /**
     * Setter method for QueryselectedOption.
     *
     * @param option The new (come find me) query String.
     */
    public void setQueryselectedoption(String option)
    {
        this.queryselectedoption = option;
    }

    /**
     * Getter method for SELECT Tag Object if it exists
     *
     * @return The SelectTag object.
     */
    public SelectTag getSelectTag()
    {
        return selectTagObj;
    }

    /**
     * Setter method for SELECT Tag Object.
     *
     * @param _obj The new SelectTag object.
     */
    public void setSelectTag(SelectTag _obj)
    {
        selectTagObj = _obj;
    }

    /**
     * Getter method for Intvalue.
     *
     * @return The intvalue.
     */
    public boolean getIntvalues()
    {
        return intvalues;
    }

    /**
     * Setter method for Intvalues.
     *
     * @param intvalues The new intvalues.
     */
    public void setIntvalues(boolean intvalues)
    {
        this.intvalues = intvalues;
    }

    /**
     * getSelectedvalue
     *
     * @return The selectedvalue.
     */
    public String getSelectedvalue()
    {
        return selectedvalue;
    }

    /**
     * Setter method for selectedvalue string pkid .
     *
     * @param selectedvalue The new selectedvalue.
     */
    public void setSelectedvalue(String selectedvalue)
    {
        this.selectedvalue = selectedvalue;
    }

    /**
     * addMatchedOption()
     */
    protected void addMatchedOption(String _txt, String _val)
    {
        StringBuffer option = new StringBuffer();
        addOption(option, _txt, _val, true );
        // Each match replaces the previous one, so with several matching rows only the last is
        // kept.
        setMatchedOption(option.toString());
    }

    /**
     * Getter method for SelectedOption String.
     *
     * @return The String.
     */
    public String getMatchedOption()
    {
        return matchedOption;
    }

    /**
     * Sets matched option from jsp to check for it.
     */
    public void setMatchedOption(String _matchedOption)
    {
        this.matchedOption = _matchedOption;
    }

    /**
     * getNoneNotSelectedOption()
     */
    public String getNoneNotSelectedOption()
    {
        StringBuffer sb = new StringBuffer();

        // No placeholder is emitted when isRequired was never set. defaultvalue overrides the
        // label. Otherwise required lists say "not selected" and optional ones say "none".
        if (isRequired != null) {
            String optLabel = null;
            if ( defaultvalue != null )
            {
                optLabel = defaultvalue;
            }
            else if (isRequired.booleanValue()) {

                optLabel = messages.getMessage(locale,
                                               "dropdown.notSelected");
            } else {
                optLabel = messages.getMessage(locale,
                                               "dropdown.none");
            }

            // matchedOption starts as an empty string, so the placeholder is marked selected only
            // after setTagObjectMatchedOption was given a null value.
            if (getMatchedOption() == null) {
                // The placeholder submits an empty value.
                addOption(sb, optLabel, "", true);

            } else {
                addOption(sb, optLabel, "", false);
            }
        }

        return sb.toString();
    }

    /**
     * Returns numOfEntries
     */
    public Integer getNumOfEntries()
    {
        return numOfEntries;
    }

    /**
     * Getter method for Web application.
     *
     * See documentation about property "webapp" of BaseCCMTag.
     *
     * @return The webapp.
     */
    public final String getWebapp() {
        return webapp;
    }

    /**
     * Setter method for Web application.
     *
     * See documentation about property "webapp" of BaseCCMTag.
     *
     * @param _webapp The webapp.
     */
    public final void setWebapp(String _webapp) {
        this.webapp = _webapp;
    }

    /**
     * @return Returns the distinct.
     */
    public boolean getDistinct()
    {
        return distinct;
    }
    /**
     * @param _distinct The distinct to set.
     */
    public void setDistinct(boolean _distinct)
    {
        this.distinct = _distinct;
    }

    //--------------------------------------------------------------------

    /**
     * Setter method for property "isRequired"
     *
     * @param value  Property value
     */
    public final void setIsRequired(String value) {
        // Boolean.valueOf(String) is true only for "true" in any letter case; null or any other
        // text gives false.
        this.setIsRequired(Boolean.valueOf(value));
    }

    /**
     * Setter method for property "intvalues"
     *
     * @param value  Property value
     */
    public final void setIntvalues(String value) {
        this.setIntvalues(Boolean.valueOf(value).booleanValue());
    }

    /**
     * Setter method for property "scale"
     *
     * @param value  Property value
     */
    public final void setScale(String value) {
        this.setScale(Boolean.valueOf(value));
    }

    /**
     * Setter method for property "distinct"
     *
     * @param value  Property value
     */
    public final void setDistinct(String value) {
        this.setDistinct(Boolean.valueOf(value).booleanValue());
    }

   //--------------------------------------------------------------------

} // CCMTableOptionsTag

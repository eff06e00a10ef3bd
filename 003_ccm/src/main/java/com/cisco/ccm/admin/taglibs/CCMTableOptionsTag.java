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

/**
 * Gets from the database all of the selections needed to populate the Select List
 * tag.  Either <code>table</code> or <code>query</code> parameter is necessary.
 * If the <code>query</code> parameter is supplied then the <code>table</code>,
 * <code>whereClause</code>, <code>orderBy</code> and <code>distinct</code> parameters are ignored
 * when building the option list.
 * When <code>scale</code> is set, the query is limited to the maximum number of items
 * in a list.
 * <b>Parameters</b>
 * <table border="0">
 *   <tr><th valign="right">String</th><td><code><b>query</b></code> - The complete SQL SELECT statement to be executed</td></tr>
 *   <tr><th valign="right">String</th><td><code><b>queryselectedoption</b></code> - The complete SQL SELECT statement to be executed for the selected option</td></tr>
 *   <tr><th valign="right">String</th><td><code><b>text</b></code> - The name of the field that contains the text string to display in the HTML for the &lt;OPTION TEXT&gt; tag.</td></tr>
 *   <tr><th valign="right">String</th><td><code><b>value</b></code> - The name of the field that contains the value to pass to the database for the &lt;OPTION VALUE&gt; tag.</td></tr>
 *   <tr><th valign="right">String</th><td><code><b>table</b></code> - Name of the table that contains the field
 *	   names from the "fieldname" parameters.</td></tr>
 *   <tr><th valign="right">String</th><td><code><b>whereClause</b></code> - Optional clause for the SQL <i>WHERE</i> statement</td></tr>
 * 	 <tr><th valign="right">String</th><td><code><b>isRequired</b></code> - If true, a "--Not Selected--" option will be included,
 *            otherwise, a "-None-" option will be included
 *   <tr><th valign="right">String</th><td><code><b>scale</b></code> - Determines whether the tag will dynamically build the presentation or
 *            scale so that the find button is used (Default={@code true})</td></tr>
 *   <tr><th valign="right">String</th><td><code><b>extravalue</b></code> - Optional extra value to include in the options list</td></tr>
 *   <tr><th valign="right">String</th><td><code><b>extravaluelabel</b></code> - Optional extra value display label to be used with extra value</td></tr>
 *   <tr><th valign="right">String</th><td><code><b>orderBy</b></code> - Optional parameter to send into the query.
 *            If not specified, the results will be sorted by the value specified in the <code>text</code> argument.</td></tr>
 *    </table>
 *
 * @see		SelectTag
 */
public class CCMTableOptionsTag extends BaseCCMTag
{
	/**
	 * Logger for this class
	 */
	private static final Log LOG = LogFactory.getLog(CCMTableOptionsTag.class);
	
   private CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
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
	private Boolean scale = true;
	private String defaultvalue = null;
	private String extravalue = null;
	private String extravaluelabel = null;
	private SelectTag selectTagObj = null;
	private String selectedvalue = null;
	private String matchedOption = "";
	private int numOfEntries = 0;
	private Locale locale = null;
	private boolean distinct = false;
   private String webapp = null;
   private String subrespermission;

	/**
	 * <p>Parse through the resultset and add an &lt;OPTION VALUE&gt; to the
	 * dropdown list for each item.</p>
	 *
	 * @exception JspException if a JSP exception occurs
	 */
	public int doStartTag() throws JspException
	{
		// Resets per-use state, because the container may reuse one tag instance for several
		// invocations. An empty string means no match yet. Only an explicit null (see
		// setTagObjectMatchedOption) lets the extra and none options render as selected.
		matchedOption = "";
		locale = pageContext.getRequest().getLocale();
      if (getWebapp() != null && getWebapp().equalsIgnoreCase("ccmuser"))
      {
        // We are dealing with the user web, set the resource file
        this.messages = CMUIMessageResources.getCMUIMessageResources("resource.UserApplicationResources");
      } // if
		try
		{
			// On a failure inside createTagHTML, the exception is stored in the request under
			// EXCEPTION_KEY and null comes back here, so nothing is written for this tag.
			String html = createTagHTML(pageContext);
			LOG.debug("createTagHTML returned: " + html);
			if (html == null)
			{
				LOG.error("TypeTableOptionsTag: ERROR: Tag html creation failed");
				return -1;
			}

			// The matched option is always emitted first, followed by the extra value option, the
			// none/not-selected option, and then the query rows. The two middle options read
			// matchedOption, so it must already be final at this point.
			html = getMatchedOption() + getExtraValuesOption() + getNoneNotSelectedOption() + html;

			pageContext.getOut().write(html);
		}
		catch(Exception e)
		{
			LOG.error("TAGLIB EXCEPTION:", e);
			if (pageContext != null) pageContext.setAttribute("EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
		}
		return Tag.SKIP_BODY;
	}


	/**
	 * <p>Helper function that creates the table and lists items in &lt;OPTION&gt;
	 * tags.  Contains SQL query and parsing.</p>
	 *
	 * <p>Used in doStartTag()</p>
	 *
	 * @param _pageContext the PageContext reference to ask for information from
	 */
	public String createTagHTML(PageContext _pageContext) throws JspException
	{
		locale = _pageContext.getRequest().getLocale();
		CCMConnector con = null;
		try
		{
			con = new CCMConnector();
			Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			ResultSet rs = null;
			SelectTag selectTag = (SelectTag)_pageContext.getAttribute("SELECT_TAG_KEY");
			if (selectTagObj != null)
			{
				selectTag = selectTagObj;
			}
			Integer maxListItems = (Integer)_pageContext.getAttribute("CCMAdminMaxItemsInList");
			if (maxListItems == null)
			{
				LOG.debug("CCMAdminMaxItemsInList page attribute not found. Creating now.");
				// The limit is read once per page and cached as a page attribute below, so later
				// option tags on the same page skip this query. With no configured row, the list
				// is effectively unlimited.
				rs = stmt.executeQuery("SELECT paramValue FROM ProcessConfig WHERE paramName='CCMAdminMaxItemsInList' AND tkService=11");
				if (rs.next())
				{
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

			boolean isOptimized = false;

			String sql = getQuery();
			if (sql == null || sql.length() <= 0)
			{
				StringBuffer sb = new StringBuffer(128);
				sb.append("SELECT ");
				if(distinct)
				{
					sb.append("DISTINCT ");
				}
				sb.append(getText());
				// When text and value name the same column, only one column is selected. The row
				// loop relies on this and reads column 1 for both label and value in that case, so
				// the two checks must stay in step.
				if (!getText().equalsIgnoreCase(getValue()))
				{
					sb.append(", ").append(getValue());
				}
				sb.append(" FROM ").append(getTable());
				String clause = getWhereClause();
				if (clause != null && clause.length() > 0)
				{
					// Keeps the filter in page scope under popupWhereClause so other code on the
					// page can reuse the same restriction.
					_pageContext.setAttribute("popupWhereClause", clause);
					sb.append(" WHERE ").append(getWhereClause());
				}
				// An ORDER BY clause is always added. It falls back to the text column, so options
				// are listed alphabetically by label unless orderBy is set.
				sb.append(" ORDER BY ");
				if(orderBy != null && orderBy.length() > 0)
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
			if (scale && (isOptimized || (getQueryselectedoption() != null && getQueryselectedoption().length() > 0)))
			{
				// Rewrites the leading keyword into an Informix-style row limit. substring(6)
				// drops exactly the six characters of "SELECT" and keeps the following space, so
				// the query must begin with that word and no leading blank. For example, with a
				// limit of 250, "SELECT name, pkid FROM t ORDER BY name" becomes "SELECT FIRST 250
				// name, pkid FROM t ORDER BY name". DISTINCT survives because it comes after the
				// cut. A caller-supplied query is limited only when queryselectedoption is also
				// given, since that second query is what recovers a selection cut off by the
				// limit.
				sql = "SELECT FIRST " + maxListItems.toString() +  sql.substring(6); // Strip "SELECT"
				isOptimized = true;
			}
			LOG.debug("SQL STRING :: " + sql);
			rs = stmt.executeQuery(sql);
			StringBuffer sb = new StringBuffer(1024);
			// Rows numbered up to limit-1 keep the find button off. Reaching the limit row turns
			// it on, because a result that fills the FIRST n cap may have been truncated. For
			// example, with a limit of 250, rows 1 to 249 remove the attribute and row 250 sets
			// it. When the limit is Integer.MAX_VALUE, this is MAX_VALUE-1 and does not overflow.
			int compareSize = maxListItems.intValue() - 1;
			boolean bShowFindButton = false;
         if(subrespermission != null)
         {
            // A non-numeric value throws NumberFormatException here. It is caught below, and the
            // whole tag then renders nothing.
            int val = (Integer.parseInt(subrespermission));
            if(val ==0)
            {
               sb = null;
            } //if
         }
			while(rs.next())
			{
				String optLabel = null;
				String optValue = null;
				if (getIntvalues())
				{
					// With intvalues set, column 1 is read as an integer for both label and value.
					// The label is not localized in this mode.
					optLabel = ""+rs.getInt(1);
					optValue = ""+rs.getInt(1);
				}
				else
				{
					// Only the label is localized. The value stays raw, so selection matching
					// still compares database values.
					optLabel = getLocalizedString(rs.getString(1));
					if ( getText() != null && getValue() != null  && getText().equalsIgnoreCase(getValue()) )
					{
						optValue = rs.getString(1);
					}
					else
					{
						optValue = rs.getString(2);
					}
				}
				if (scale)
				{
					// getRow is 1-based and needs the scroll-insensitive statement created above.
					// Once one row sets the flag, it stays set for every later row in this call.
					if (rs.getRow() <= compareSize)
					{
						_pageContext.removeAttribute("showFindButton", PageContext.PAGE_SCOPE);
					}
					else
					{
						if (!bShowFindButton)
						{
							LOG.debug("too many items in result, setting showFindButton");
						}

						_pageContext.setAttribute("showFindButton", "true");
						bShowFindButton = true;
					}
				}
				// In find-button mode, only rows within the limit become ordinary options. A row
				// matching the current selection is kept as the matched option even if it lies
				// beyond the limit.
				if (bShowFindButton)
				{
					if (selectTag != null)
					{
						if ( selectTag.isMatched(optValue) )
						{
							addMatchedOption(optLabel, optValue);
						}
						else if (rs.getRow() <= maxListItems.intValue())
						{
							addOption(sb, optLabel, optValue, false);
						}
					}
					else
					{
						if (rs.getRow() <= maxListItems.intValue())
						{
							if (getSelectedvalue() != null)
							{
								if ( optValue.equalsIgnoreCase(getSelectedvalue()) )
								{
									addMatchedOption(optLabel, optValue);
								}
								else
								{
									addOption(sb,optLabel, optValue, false);
								}
							}
							else
							{
								addOption(sb,optLabel, optValue, false);
							}
						}
					}
				}
				else
				{
					if (selectTag != null)
					{
						// An explicitly set select tag is compared by exact, case-sensitive value.
						// The page-scoped one uses its own isMatched rule, and selectedvalue
						// compares case-insensitively.
						if (selectTagObj != null)
						{
							if (optValue.equals(selectTag.getValue()))
							{
								// value is same as the one if we have matched value
								addMatchedOption(optLabel, optValue);
							}
							else
							{
								// This branch is reached only when the values differ, so the
								// selected flag passed here is always false.
								addOption(sb, optLabel, optValue, optValue.equals(selectTag.getValue()));
							}
						}
						else
						{
							if ( selectTag.isMatched(optValue) )
							{
								addMatchedOption(optLabel, optValue);
							}
							else
							{
								addOption(sb, optLabel, optValue, false);
							}
						}
					}
					else
					{
						if (getSelectedvalue() != null)
						{
							if ( optValue.equalsIgnoreCase(getSelectedvalue()) )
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
							addOption(sb, optLabel, optValue, false);
						}
					}
				}
			}
			// The create-new entry is appended after all query rows and is controlled by
			// page-scoped attributes that other tags set.
			String addCreateNewOptionState = (String)_pageContext.getAttribute("CREATE_NEW_OPTION",PageContext.PAGE_SCOPE);
			if ("true".equalsIgnoreCase(addCreateNewOptionState))
			{
				String property = (String)_pageContext.getAttribute("CREATE_NEW_OPTION_PROPERTY",PageContext.PAGE_SCOPE);
				addCreateNewOption(sb, property);
			}
			numOfEntries = rs.last() ? rs.getRow() : 0;
			rs.close();
			stmt.close();

			// The limited list may not include the stored selection. It is fetched separately, but
			// only when the list was row-limited or generated, a select tag carries a non-empty
			// value, and no selectedvalue was given. When queryselectedoption is used, it must
			// return text in column 1 and value in column 2, because addMatchedOption reads them
			// in that order.
			if (isOptimized && selectTag != null && selectTag.getValue() != null && selectTag.getValue().length() > 0 && getSelectedvalue() == null)
			{
				String valueSQL = null;
				if (getQueryselectedoption() != null && getQueryselectedoption().length() > 0)
				{
					valueSQL = getQueryselectedoption();
				}
				else
				{
					// escape quotes so the selected value stays inside the string literal
					valueSQL = "SELECT " + (distinct?"DISTINCT ":"")+getText()+","+getValue()+" FROM " + getTable() + " WHERE " + getValue() + " = '" + selectTag.getValue().replace("'", "''") + "'";
				}
				LOG.debug("OPTIONSTAG SQL :: " + valueSQL);
				rs = con.executeQuery(valueSQL);
				if (rs.next())
				{
					addMatchedOption(rs.getString(1),rs.getString(2));
				}
			}

			return sb.toString();
		}
		catch (Exception e)
		{
			LOG.error("TAGLIB EXCEPTION:", e);
			if ( _pageContext != null )
			{
				_pageContext.setAttribute("EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
			}
			return null;
		}
		finally
		{
			// The connection is closed on every path, including the error path that returns null.
			if (con != null)
			{
				con.close();
			}
		}
	}

	/**
	 * <p>Use _text and _val to create the matched &lt;OPTION VALUE&gt; pair</p>
	 * <p><code>_val</code> is the value of the option</p>
	 * <p><code>_text</code> is the option text</p>
	 */
	public void setTagObjectMatchedOption(String _text, String _val)
	{
		// A null value clears matchedOption to null rather than to an empty string. This makes the
		// extra and none options render as SELECTED.
		if (_val != null)
		{
			// The plugged in select tag matches what was found in the results, now add that option
			addMatchedOption(_text,_val);
		}
		else
		{
			// No match, clear the matched option
			this.setMatchedOption(null);
		}
	}

	/**
	 * <p>Prepend the matched, extra value and none/not selected options
	 * to the given option HTML.</p>
	 *
	 * @param optTagHTML the option HTML built by createTagHTML()
	 * @return the complete option HTML, or null if <code>optTagHTML</code> is null
	 */
	public String getTagObjectSelected(String optTagHTML)
	{
		// Prepends in the same order as doStartTag: matched option, extra value,
		// none/not-selected, then the given rows.
		String html = null;
		if (optTagHTML == null)
		{
			LOG.error("TypeTableOptionsTag: ERROR: Tag html creation failed");
		}
		else
		{
			html = getMatchedOption() + getExtraValuesOption() + getNoneNotSelectedOption() + optTagHTML;
		}
		return html;
	}

	/**
	 * <p>Find the display text of the option that follows <code>value</code>
	 * in the given option HTML.</p>
	 *
	 * @param optTagHTML the option HTML to search
	 * @param value the option value to look for
	 * @return the option text, or null if not found
	 */
	public String getTagObjectText(String optTagHTML, String value)
	{
		String text = null;
		// Uses the first occurrence of value anywhere in the HTML and takes the text between the
		// next '>' and the following '<'. A match at index 0 is treated as not found, which cannot
		// happen for a real option, because every option starts with "<OPTION VALUE=".
		if ((optTagHTML != null) && (optTagHTML.length() > 0) && (optTagHTML.indexOf(value) > 0))
		{
			int startPtr = optTagHTML.indexOf(value);
			startPtr = optTagHTML.indexOf(">", startPtr);
			int endPtr = optTagHTML.indexOf("<", startPtr);
			text = optTagHTML.substring(startPtr+1, endPtr);
		}
		return text;
	}

	/**
	 * <p>Add an &lt;OPTION&gt; tag to the StringBuffer</p>
	 * <p><code>StringBuffer sb</code> is the string buffer to add the tag to</p>
	 * <p><code>String txt</code> is the text to display in a drop down list</p>
	 * <p><code>String val</code> is the value associated with the option</p>
	 * <p><code>boolean matched</code> has this option been selected</p>
	 *
	 * @param sb a string buffer to append the data to
	 * @param txt the text to display in a HTML drop down list
	 * @param val the value to associate with the option
	 * @param matched specifies if the option has already been selected
	 */
	protected void addOption(StringBuffer sb, String txt, String val, boolean matched)
		throws IllegalArgumentException{

		// Passing null is rejected explicitly, so callers must always supply a buffer.
		if(sb == null)
		{
			throw new IllegalArgumentException("StringBuffer argument can not be null.");
		}

		sb.append("<OPTION VALUE=\"");
		// Both the value and the label are HTML-escaped. The style and styleClass attributes are
		// written as given.
		sb.append(escapeHtml(val));
		sb.append("\"");

		if( matched )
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
      // A permission value of 1 marks every option disabled and greyed out. A non-numeric value
      // throws NumberFormatException. If style is also set, the element carries two style
      // attributes.
      if( subrespermission != null )
      {
         int respermission = (Integer.parseInt(subrespermission));
			if( respermission == 1)
         {
          sb.append(" disabled=\"");
          sb.append("true");
          sb.append("\"");
           sb.append(" style=\"");
          sb.append("color:#6f676770;");
          sb.append("\"");
			} //if
		} //if

		sb.append(">");

		sb.append(escapeHtml(txt));

		sb.append("</OPTION>\r\n");
	}

	/**
	 * Encode the HTML special characters of a text or attribute value.
	 *
	 * @param s the string to encode
	 * @return the encoded string, or null if <code>s</code> is null
	 */
	private static String escapeHtml(String s)
	{
		// A null input gives null, which appends as the text "null" when passed to
		// StringBuffer.append.
		if (s == null)
		{
			return null;
		}
		// Escapes the five characters that can end an attribute or start markup. The single quote
		// is escaped too, so output is also safe inside single-quoted attributes.
		StringBuilder out = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}


	/**
	 * <p>Test a label string to see if it needs to be localized by
	 * the application resource file.  If so, get the value
	 * from the resource file.</p>
	 *
	 */
	private String getLocalizedString(String labelString)
	{
		String localizedName = null;
		// An empty or null label yields null.
		if (labelString == null || labelString.length() <= 0)
		{
			return null;
		}
		// Only labels from the batinputdata table are translated, and only these exact names,
		// ignoring case. Anything else is shown unchanged.
		if (getTable() == null)
		{
			localizedName = labelString;
		}
		else if (getTable().equalsIgnoreCase("batinputdata"))
		{
			if (labelString.equalsIgnoreCase("Detail Report"))
			{
				localizedName = messages.getMessage(locale, "fileformat.report.detail");
			}
			else if (labelString.equalsIgnoreCase("Summary Report"))
			{
				localizedName = messages.getMessage(locale, "fileformat.report.summary");
			}
			else if (labelString.equalsIgnoreCase("Remote Destination Format"))
			{
				localizedName = messages.getMessage(locale, "fileformat.bulkremotedestination");
			}
			else if (labelString.equalsIgnoreCase("Default Remote Destination Profile Format"))
			{
				localizedName = messages.getMessage(locale, "fileformat.bulkremotedestinationprofile");
			}
			else if (labelString.equalsIgnoreCase("Mobility Profile Format"))
			{
				localizedName = messages.getMessage(locale, "fileformat.bulkmobilityprofile");
			}
			else if (labelString.equalsIgnoreCase("All User Format"))
			{
				localizedName = messages.getMessage(locale, "fileformat.user.all");
			}
			else if (labelString.equalsIgnoreCase("Default User Format"))
			{
				localizedName = messages.getMessage(locale, "fileformat.user.default");
			}
			else if (labelString.equalsIgnoreCase("Default UDP Format"))
			{
				localizedName = messages.getMessage(locale, "fileformat.UDP.default");
			}
			else if (labelString.equalsIgnoreCase("Simple UDP Format"))
			{
				localizedName = messages.getMessage(locale, "fileformat.UDP.simple");
			}
			else if (labelString.equalsIgnoreCase("Access List Format"))
			{
				localizedName = messages.getMessage(locale, "fileformat.bulkaccesslistexport");
			}
			else
			{
				localizedName = labelString;
			}
		}
		else
		{
			localizedName = labelString;
		}
		return localizedName;
	}

	public void addCreateNewOption(StringBuffer sb, String property)
	{
		// Adds a separator option whose value equals its dashes, followed by an option with the
		// fixed value CREATE_NEW_OPTION that form handling can detect.
		String spacer = "--------------------------";
		String stringMessage = messages.getMessage(locale,
								  "ccmtableoptions.createnew");
		addOption(sb, spacer, spacer, false);
		addOption(sb, stringMessage, "CREATE_NEW_OPTION", false);
	}

	/**
	 * Return the <code>text</code> attribute
	 *
	 * @return String containing the <code>text</code> attribute
	 */
	public String getText()
	{
		return text;
	}

	/**
	 * Get the style class to use for CSS formatted HTML
	 *
	 * @return String containing the style class
	 */
	public String getStyleClass()
	{
		return (this.styleClass);
	}

	/**
	 * Returns the table that the data should be retrieved from.
	 *
	 * @return String containing the table name
	 */
	public String getTable()
	{
		return table;
	}

	/**
	 * Return the name of the field that holds the option value.
	 *
	 * @return String containing the <code>value</code> attribute
	 */
	public String getValue()
	{
		return value;
	}

	/**
	 * Set the <code>text</code> attribute
	 *
	 * @param text String containing the <code>text</code> attribute
	 */
	public void setText(String text)
	{
		this.text = text;
	}

	/**
	 * Set the style class to use for CSS formatted HTML
	 *
	 * @param styleClass - set the class name
	 */
	public void setStyleClass(String styleClass)
	{
		this.styleClass = styleClass;
    }


	/**
	 * Set the table to retrieve the data from
	 *
	 * @param table is the table where the <code>text</code> and <code>value</code>
	 *					fields are to be retrieved from.
	 */
	public void setTable(String table)
	{
		this.table = table;
	}

	/**
	 * Set the name of the field whose value is to appear in the
	 * &lt;OPTION VALUE"=">
	 *
	 * @param value String containing the value
	 */
	public void setValue(String value)
	{
		this.value = value;
	}

	/**
	 * Get the where clause to be used in the SQL
	 *
	 * @return String containing the where clause to be used in the SQL.
	 */
	public String getWhereClause()
	{
		return whereClause;
	}

	/**
	 * Set the where clause to be used in the SQL
	 *
	 * @param whereClause where clause to be used in the SQL.
	 */
	public void setWhereClause(String whereClause)
	{
		this.whereClause = whereClause;
	}

	/**
	 * Get the style attribute of the <code>Select</code>
	 *
	 * @return The style attribute to be applied to the
	 * <code>Select</code>
	 */
	public String getStyle()
	{
		return style;
	}

	/**
	 * Set the style attribute of the <code>Select</code>
	 *
	 * @param style the String containing the style attribute to be applied
	 */
	public void setStyle(String style)
	{
		this.style = style;
	}

	/**
	 * Return the locale value.
	 *
	 * @return the <code>Locale</code>
	 */
	public Locale getLocale()
	{
		return locale;
	}

	/**
	 * Set the locale value.
	 *
	 * @param _locale - the <code>Locale</code> to be applied
	 */
	public void setLocale(Locale _locale)
	{
		locale = _locale;
	}

	/**
	 * Get the orderBy string
	 *
	 * @return the orderBy clause
	 */
	public String getOrderBy()
	{
		return orderBy;
	}

	/**
	 * Set the orderBy string
	 *
	 * @param orderBy - the ORDER BY clause
	 */
	public void setOrderBy(String orderBy)
	{
		this.orderBy = orderBy;
	}

	/**
	 * Return <code>isRequired</code> attribute.
	 *
	 * @return Boolean of <code>isRequired</code> attribute.
	 */
	public Boolean getIsRequired()
	{
		return isRequired;
	}

	/**
	 * Set <code>isRequired</code> attribute.
	 *
	 * @param isRequired - Boolean of <code>isRequired</code> attribute.
	 */
	public void setIsRequired(Boolean isRequired)
	{
		this.isRequired = isRequired;
	}

	/**
	 * Return <code>scale</code> attribute.
	 *
	 * @return Boolean of <code>scale</code> attribute.
	 */
	public Boolean getScale()
	{
		return scale;
	}

	/**
	 * Set <code>scale</code> attribute.
	 *
	 * @param scale - Boolean of <code>scale</code> attribute.
	 */
	public void setScale(Boolean scale)
	{
		this.scale = scale;
	}

	/**
	 * Return <code>defaultvalue</code> attribute.
	 *
	 * @return String of <code>defaultvalue</code> attribute.
	 */
	public String getDefaultvalue()
	{
		return defaultvalue;
	}

	/**
	 * Set <code>defaultvalue</code> attribute.
	 *
	 * @param defaultvalue - String of <code>defaultvalue</code> attribute.
	 */
	public void setDefaultvalue(String defaultvalue)
	{
		this.defaultvalue = defaultvalue;
	}

	/**
	 * Return <code>extravalue</code> attribute.
	 *
	 * @return String of <code>extravalue</code> attribute.
	 */
	public String getExtravalue()
	{
		return extravalue;
	}

	/**
	 * Set <code>extravalue</code> attribute.
	 *
	 * @param extravalue - String of <code>extravalue</code> attribute.
	 */
	public void setExtravalue(String extravalue)
	{
		this.extravalue = extravalue;
	}

	/**
	 * Return <code>extravaluelabel</code> attribute.
	 *
	 * @return String of <code>extravaluelabel</code> attribute.
	 */
	public String getExtravaluelabel()
	{
		return extravaluelabel;
	}

	/**
	 * Set <code>extravaluelabel</code> attribute.
	 *
	 * @param extravaluelabel - String of <code>extravaluelabel</code> attribute.
	 */
	public void setExtravaluelabel(String extravaluelabel)
	{
		this.extravaluelabel = extravaluelabel;
	}

	/**
	 * Return <code>query</code> attribute.
	 *
	 * @return String of <code>query</code> attribute.
	 */
	public String getQuery()
	{
		return query;
	}

	/**
	 * Set <code>query</code> attribute.
	 *
	 * @param query - String of <code>query</code> attribute.
	 */
	public void setQuery(String query)
	{
		this.query = query;
	}

	/**
	 * Return <code>queryselectedoption</code> attribute.
	 *
	 * @return String of <code>queryselectedoption</code> attribute.
	 */
	public String getQueryselectedoption()
	{
		return queryselectedoption;
	}

	/**
	 * Set <code>queryselectedoption</code> attribute.
	 *
	 * @param queryselectedoption - String of <code>queryselectedoption</code> attribute.
	 */
	public void setQueryselectedoption(String queryselectedoption)
	{
		this.queryselectedoption = queryselectedoption;
	}

	/**
	 * Return <code>selectTagObj</code> attribute.
	 *
	 * @return <code>selectTagObj</code> attribute.
	 */
	public SelectTag getSelectTag()
	{
		return selectTagObj;
	}

	/**
	 * Set <code>selectTagObj</code> attribute.
	 *
	 * @param _obj - SelectTag object
	 */
	public void setSelectTag(SelectTag _obj)
	{
		selectTagObj = _obj;
	}

	/**
	 * Return <code>intvalues</code> attribute.
	 *
	 * @return boolean of <code>intvalues</code> attribute.
	 */
	public boolean getIntvalues()
	{
		return intvalues;
	}

	/**
	 * Set <code>intvalues</code> attribute.
	 *
	 * @param intvalues - boolean of <code>intvalues</code> attribute.
	 */
	public void setIntvalues(boolean intvalues)
	{
		this.intvalues = intvalues;
	}

	/**
	 * Return <code>selectedvalue</code> attribute.
	 *
	 * @return String of <code>selectedvalue</code> attribute.
	 */
	public String getSelectedvalue()
	{
		return selectedvalue;
	}

	/**
	 * Set <code>selectedvalue</code> attribute.
	 *
	 * @param selectedvalue - String of <code>selectedvalue</code> attribute.
	 */
	public void setSelectedvalue(String selectedvalue)
	{
		this.selectedvalue = selectedvalue;
	}

	/**
	 * Build a selected option from the text and value and store it
	 * as the matched option.
	 */
	protected void addMatchedOption(String _txt, String _val)
	{
		StringBuffer option = new StringBuffer();
		addOption(option, _txt, _val, true);
		this.setMatchedOption(option.toString());
	}

	/**
	 * Return <code>MatchedOption</code> attribute.
	 *
	 * @return String of <code>MatchedOption</code> attribute.
	 */
	public String getMatchedOption()
	{
		return matchedOption;
	}

	/**
	 * Set <code>MatchedOption</code> attribute.
	 *
	 * @param _matchedOption - String of <code>MatchedOption</code> attribute.
	 */
	public void setMatchedOption(String _matchedOption)
	{
		matchedOption = _matchedOption;
	}

	/**
	 * Create the NOT SELECTED option
	 *
	 * @return String of <code>NOT SELECTED</code> html
	 */
	public String getNoneNotSelectedOption()
	{
		StringBuffer sb = new StringBuffer();
		// No option is produced unless isRequired was set. A defaultvalue label takes precedence
		// over both resource messages. The option value is always the empty string.
		if (isRequired != null)
		{
			String optLabel = null;
			if (defaultvalue != null)
			{
				optLabel = defaultvalue;
			}
			else if (isRequired)
			{
				optLabel = messages.getMessage(locale,"dropdown.notSelected");
			}
			else
			{
				optLabel = messages.getMessage(locale,"dropdown.none");
			}
			// This option is pre-selected only when matchedOption is null, which comes only from
			// setTagObjectMatchedOption(null). The initial empty string does not count.
			if (getMatchedOption() == null)
			{
				addOption(sb, optLabel, "", true);
			}
			else
			{
				addOption(sb, optLabel, "", false);
			}
		}
		return sb.toString();
	}

	/**
	 * Create the extra value option
	 *
	 * @return String of <code>extra value</code> html
	 */
	public String getExtraValuesOption()
	{
		StringBuffer sb = new StringBuffer();
		// The label falls back to the value itself when no extravaluelabel is given. Pre-selection
		// follows the same null-only rule as the none option.
		if (extravalue != null)
		{
			String optLabel = extravalue;
			if (extravaluelabel != null)
			{
				optLabel = extravaluelabel;
			}
			if (getMatchedOption() == null)
			{
				addOption(sb, optLabel, extravalue, true);
			}
			else
			{
				addOption(sb, optLabel, extravalue, false);
			}
		}
		return sb.toString();
	}

	/**
	 * Get the number of items in the option list
	 *
	 * @return Integer of <code>numOfEntries</code> attribute.
	 */
	public Integer getNumOfEntries()
	{
		return numOfEntries;
	}
   public final String getWebapp()
   {
    return this.webapp;
   }
   public final void setWebapp(String _webapp)
   {
    webapp = _webapp;
   }
	/**
	 * Return <code>distinct</code> attribute.
	 *
	 * @return boolean of <code>distinct</code> attribute.
	 */
	public boolean getDistinct()
	{
		return distinct;
	}

	/**
	 * Set <code>distinct</code> attribute.
	 *
	 * @param distinct - boolean of <code>distinct</code> attribute.
	 */
	public void setDistinct(boolean distinct)
	{
		this.distinct = distinct;
	}

	/**
	 * Set <code>isRequired</code> attribute.
	 *
	 * @param value - String of <code>isRequired</code> attribute.
	 */
	public final void setIsRequired(String value)
	{
		// Boolean.valueOf maps anything other than a case-insensitive "true" to false. Any other
		// attribute value therefore still produces the "-None-" option, not an absent one.
		setIsRequired(Boolean.valueOf(value));
	}
	/**
	 * Set <code>intvalues</code> attribute.
	 *
	 * @param value - String of <code>intvalues</code> attribute.
	 */
	public final void setIntvalues(String value)
	{
		setIntvalues(Boolean.valueOf(value).booleanValue());
	}
	/**
	 * Set <code>scale</code> attribute.
	 *
	 * @param value - String of <code>scale</code> attribute.
	 */
	public final void setScale(String value)
	{
		// Same parsing rule as above, so any value other than "true" turns off row limiting and
		// the find button.
		setScale(Boolean.valueOf(value));
	}
	/**
	 * Set <code>distinct</code> attribute.
	 *
	 * @param value - String of <code>distinct</code> attribute.
	 */
	public final void setDistinct(String value)
	{
		setDistinct(Boolean.valueOf(value).booleanValue());
	}
	/**
	 * Return <code>subrespermission</code> attribute.
	 *
	 * @return String of <code>subrespermission</code> attribute.
	 */
   public String getSubrespermission()
   {
    return subrespermission;
   }

   public void setSubrespermission(String subrespermission)
   {
      this.subrespermission = subrespermission;
   }
}

/*
 * Writes HTML OPTION elements listing phone templates for one device model and protocol into a JSP
 * page. doStartTag sets the locale and calls createTagHTML, which reads a list-size limit, reads
 * the product's feature rows to choose one of three template queries, and turns each result row
 * into an option. A row that matches the enclosing select tag or selectedvalue is kept apart in
 * matchedOption and written first, then an optional none/not-selected placeholder, then the other
 * options. matchedOption, locale and numOfEntries are instance state shared across these calls, so
 * doStartTag must set them before the output is built.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.TypeTables.TypeSupportsFeature;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Locale;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CCMPhoneTemplateOptionsTag extends BaseCCMTag {
  private static final Log LOG = LogFactory
      .getLog(CCMPhoneTemplateOptionsTag.class);
  /**
   * Supplies the localized labels for the placeholder option built in getNoneNotSelectedOption.
   */
  private final CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");

  private String tkModel = null;
	private String tkDeviceProtocol = null;
	private String text = null;
  private String value = null;
  private String styleClass = null;
  private String style = null;
  /**
   * Null means no placeholder option is written; true uses the dropdown.notSelected label and
   * false uses dropdown.none, unless defaultvalue is set.
   */
  private Boolean isRequired = null;
  /**
   * When true, rows past the configured list limit set the showFindButton page attribute and are
   * mostly left out of the list.
   */
  private Boolean scale = Boolean.TRUE;
  /**
   * When non-null, used as the placeholder label in place of either localized message.
   */
  private String defaultvalue = null;
  
  //used to get previous if it is not request attributes
  private SelectTag selectTagObj = null;

  //used to get previous option if it is not request attributes in request
  private String selectedvalue= null;
  /**
   * Holds at most one rendered option with SELECTED set; each addMatchedOption call overwrites it,
   * so the last matching row wins. Null, as opposed to empty, makes the placeholder the selected
   * entry.
   */
  private String matchedOption = "";
  
  /**
   * Counts every row read by the template query, including rows past the limit that produced no
   * option.
   */
  private int numOfEntries = 0;
  
  private Locale locale = null;

  /**
   * @see javax.servlet.jsp.tagext.Tag#doStartTag()
   */
  public int doStartTag() throws JspException {
    // Cleared here so a match found on an earlier call is not written again.
    matchedOption = "";

    // Must be set before getNoneNotSelectedOption runs, because that method reads it for the
    // message lookup.
    locale = pageContext.getRequest().getLocale();
    try {
      String html = createTagHTML(pageContext);
      LOG.debug("createTagHTML returned: " + html);
      // Null here means createTagHTML caught an exception and already logged and stored it.
      if (html == null) {
        LOG.error("TypeTableOptionsTag: ERROR: Tag html creation failed");
        return -1;
      } else {
        // Output order: the matched option, then the placeholder, then the remaining options.
        html = getMatchedOption() + getNoneNotSelectedOption() + html;
      }

      pageContext.getOut().write(html);
    }catch(Exception e){
    	LOG.error("TAGLIB EXCEPTION:",e);
      if (pageContext != null)
        pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e,  PageContext.REQUEST_SCOPE);
    }
    return Tag.SKIP_BODY;
  }

  public String createTagHTML(PageContext _pageContext) throws JspException {
    CCMConnector con = null;
    try {
      con = new CCMConnector();
      Statement stmt;
      stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			PreparedStatement pstmt = null;
			PreparedStatement pstmt2 = null;
		  ResultSet rs = null;
		  SelectTag selectTag = null;

		  // An explicitly set selectTagObj takes precedence over the select tag stored in the page
		  // context.
		  selectTag = (SelectTag) _pageContext.getAttribute("SELECT_TAG_KEY");
	    if (this.selectTagObj != null)
	      selectTag = this.selectTagObj;

      // Cached in page scope, so the configuration query runs only once per page. With no matching
      // row the limit becomes Integer.MAX_VALUE, which in effect disables it.
      Integer maxListItems = (Integer) _pageContext.getAttribute("CCMAdminMaxItemsInList");
      if (maxListItems == null) {
        LOG.debug("CCMAdminMaxItemsInList"
            + " page attribute not found. Creating now.");
        //Set attribute
        rs = stmt.executeQuery("SELECT paramValue FROM ProcessConfig WHERE paramName='CCMAdminMaxItemsInList' AND tkService=11");
        if (rs.next()) {
          maxListItems = new Integer(rs.getInt("paramValue"));
        } else {
          maxListItems = new Integer(Integer.MAX_VALUE);
        }
        rs.close();
        rs = null;
        _pageContext.setAttribute("CCMAdminMaxItemsInList",maxListItems);
      }//end if

			boolean isFeatureSafe = false;
			boolean isSizeSafe = false;
			String param = "";

			// Reads up to three feature rows for this model and protocol; only the
			// HAS_PHONE_TEMPLATE row supplies param, which the second query below filters on.
			String sql = "Select tksupportsfeature, param from productsupportsfeature where tkModel= ? and tkDeviceProtocol = ? and tksupportsfeature in (?,?,?)";
			pstmt = con.prepareStatement(sql);
			pstmt.setString(1, this.getTkModel());
			pstmt.setString(2, this.getTkDeviceProtocol());
			pstmt.setLong(3, TypeSupportsFeature.SUPPORTS_FEATURE_SAFE_ON_PHONE_TEMPLATE);
			pstmt.setLong(4, TypeSupportsFeature.SUPPORTS_SIZE_SAFE_ON_PHONE_TEMPLATE);
			pstmt.setLong(5, TypeSupportsFeature.SUPPORTS_FEATURE_HAS_PHONE_TEMPLATE);
			rs = pstmt.executeQuery();
			while(rs.next()) {
			  if(rs.getLong("tksupportsfeature") == TypeSupportsFeature.SUPPORTS_FEATURE_SAFE_ON_PHONE_TEMPLATE )
				  isFeatureSafe = true;
			  if(rs.getLong("tksupportsfeature") == TypeSupportsFeature.SUPPORTS_SIZE_SAFE_ON_PHONE_TEMPLATE )
				  isSizeSafe = true;
			  if(rs.getLong("tksupportsfeature") == TypeSupportsFeature.SUPPORTS_FEATURE_HAS_PHONE_TEMPLATE ) {
				  param = rs.getString("param");
			  }
			}
			rs.close();
			rs = null;

			// The size flag is checked first, so it wins when both flags are present. Both flag
			// queries list templates of models shown in the dropdown or of the fixed model key;
			// the fallback lists only templates of this exact model and protocol.
			if(isSizeSafe) {
				sql = "SELECT T.pkid, T.name FROM phonetemplate T, typeproduct TP " +
				"WHERE TP.tkmodel = T.tkmodel AND (TP.showindropdown = 't' OR TP.tkmodel = ?) " +
				"ORDER BY T.name";
				pstmt2 = con.prepareStatement(sql);
				pstmt2.setLong(1, 645L);
			} else if(isFeatureSafe) {
				// restrict to templates whose feature 13 param matches this product's
				sql = "SELECT T.pkid, T.name FROM phonetemplate T, typeproduct TP, productsupportsfeature F " +
					"WHERE TP.tkmodel=T.tkmodel AND T.tkmodel=F.tkmodel AND T.tkdeviceprotocol=F.tkdeviceprotocol AND " +
					"(TP.showindropdown='t' OR TP.tkmodel = ?) AND F.param=? AND F.tksupportsfeature=? " +
					"ORDER BY T.name";
				pstmt2 = con.prepareStatement(sql);
				pstmt2.setLong(1, 645L);
				pstmt2.setString(2, param);
				pstmt2.setLong(3, TypeSupportsFeature.SUPPORTS_FEATURE_HAS_PHONE_TEMPLATE);
			} else {
				sql = "SELECT pkid,phonetemplate.name FROM phonetemplate " +
				"WHERE phonetemplate.tkmodel= ? AND tkDeviceprotocol= ? ORDER BY phonetemplate.name";
				pstmt2 = con.prepareStatement(sql);
				pstmt2.setString(1, this.getTkModel());
				pstmt2.setString(2, this.getTkDeviceProtocol());
			}
			LOG.debug("THE SQL :: " + sql);
      rs = pstmt2.executeQuery();
      StringBuffer sb = new StringBuffer(1024);
      String optLabel, optValue;
      boolean bShowFindButton = false;
      int rowCount = 0;
      while (rs.next()) {
        rowCount++;
        // The label is HTML-escaped here because addOption writes it as given; the pkid value is
        // not escaped.
        optLabel = escapeHtml(rs.getString("name"));
        optValue = rs.getString("pkid");

        // getRow is the 1-based row position. With a limit of 250, rows 1 to 250 remove
        // showFindButton and row 251 sets it; bShowFindButton then stays true for the rest of the
        // loop.
        if (scale== true) {
          //past the list limit, flag the find button instead of listing further options
          if (rs.getRow() <= maxListItems.intValue()) {
            _pageContext.removeAttribute("showFindButton",  PageContext.PAGE_SCOPE);
          } else {
            if(!bShowFindButton) {
              LOG.debug("too many items in result, setting showFindButton");
            }
            _pageContext.setAttribute("showFindButton", "true");
            bShowFindButton = true;
          }
        }//end if

        // Past the limit, a row that matches the select tag still becomes matchedOption. Without a
        // select tag, rows beyond the limit produce nothing, even a match. continue keeps the row
        // from being handled again below.
        if (bShowFindButton) {
          if (selectTag != null) {
            if (selectTag.isMatched(optValue)) {
              addMatchedOption(optLabel, optValue);
            } else {
              if (rs.getRow() <= maxListItems.intValue()) {
                addOption(sb, optLabel, optValue, false);
              }
            }
          } else {
            if (rs.getRow() <= maxListItems.intValue()) {
              if (getSelectedvalue() != null) {
                if (optValue.equalsIgnoreCase(getSelectedvalue())) {
                  addMatchedOption(optLabel, optValue);
                } else {
                  addOption(sb, optLabel, optValue, false);
                }
              } else {
                addOption(sb, optLabel, optValue, false);
              }
            }
          }
          continue;
        }//end if


        if (selectTag != null) {
          // With an explicitly set select tag the value must equal getValue exactly; otherwise the
          // select tag's own isMatched decides.
          if (this.selectTagObj != null) {
            if (optValue.equals(selectTag.getValue())) {
              addMatchedOption(optLabel, optValue);
            } else {
              addOption(sb, optLabel, optValue, optValue.equals(selectTag.getValue()) );
            }
          } else {
            if (selectTag.isMatched(optValue)) {
              addMatchedOption(optLabel, optValue);
            } else {
              addOption(sb, optLabel, optValue, false);
            }
          }
        } else {
          // The comparison with selectedvalue ignores case, so "ABC" matches "abc".
          if (getSelectedvalue() != null) {
            if (optValue.equalsIgnoreCase(getSelectedvalue())) {
              addMatchedOption(optLabel, optValue);
            } else {
              addOption(sb, optLabel, optValue, false);
            }
          } else {
            addOption(sb, optLabel, optValue, false);
          }
        }
      } //end while
      // The number of rows read, which is not the number of options written.
      numOfEntries = rowCount;
      rs.close();
      rs = null;
      stmt.close();
      return sb.toString();
    } catch (Exception e) {
      LOG.error("TAGLIB EXCEPTION:", e);
      if (_pageContext != null)
        _pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
    }
    finally {
      // Runs on both success and failure, so the connection is released whichever branch returns.
      if (con != null) {
        con.close();
      }
    }
    // Reached only after an exception was caught above.
    return null;
  }

  /**
   * Replaces the five HTML-special characters with entities, so "A&B" becomes "A&amp;B". Null
   * input returns null.
   */
  private static String escapeHtml(String s) {
    if (s == null) {
      return null;
    }
    StringBuffer out = new StringBuffer(s.length() + 16);
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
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
   * A null value stores null as matchedOption, which makes getNoneNotSelectedOption mark the
   * placeholder as selected.
   */
  public void setTagObjectMatchedOption(String _text, String _val)
  {
    if(_val != null){
      addMatchedOption(_text, _val);
    }else{
      this.setMatchedOption(null);
    }
  }

  /**
   * Builds the same output as doStartTag but returns it to the caller instead of writing it.
   */
  public String getTagObjectSelected(String optTagHTML )
  {
    String html = null;

    if (optTagHTML == null) {
      LOG.error("TypeTableOptionsTag: ERROR: Tag html creation failed");
    } else {
      html = getMatchedOption() + getNoneNotSelectedOption() + optTagHTML;
    }
    return html;
  }

  public String getTagObjectText(String optTagHTML, String value)
  {
    String text = null;
    // Returns the text between the first '>' after value and the next '<'. For "<OPTION
    // VALUE=\"7\">Std</OPTION>" and value "7" it returns "Std". It returns null when value is not
    // found at an index above zero.
    if(optTagHTML != null && optTagHTML.length() > 0 && optTagHTML.indexOf(value) > 0){
      int startPtr = optTagHTML.indexOf(value);
      startPtr = optTagHTML.indexOf(">", startPtr);
      int endPtr = optTagHTML.indexOf("<", startPtr);
      text = optTagHTML.substring(startPtr + 1, endPtr);
    }
    return text;
  }

  /**
   * Value, style and class are written as given; callers that need escaping must escape txt
   * themselves, as createTagHTML does.
   */
  protected void addOption(StringBuffer sb, String txt, String val, boolean matched)
    throws IllegalArgumentException
	{
		if (sb == null) {
			throw new IllegalArgumentException(
				"StringBuffer argument can not be null.");
		}
		sb.append("<OPTION VALUE=\"");
		sb.append(val);
		sb.append("\"");
		if (matched)
			sb.append(" SELECTED=\"selected\"");

    if(style != null) {
      sb.append(" style=\"");
      sb.append(style);
      sb.append("\"");
    }
    if(styleClass!= null) {
      sb.append(" class=\"");
      sb.append(styleClass);
      sb.append("\"");
    }

		sb.append(">");
		sb.append(txt);
		sb.append("</OPTION>\r\n");
	}

	public String getText() {
		return text;
	}

  public String getStyleClass() {
    return styleClass;
  }

  public String getValue() {
    return value;
  }

	public void setText(String Text) {
		this.text = Text;
	}

  public void setStyleClass(String StyleClass) {
    this.styleClass = StyleClass;
  }

  public void setValue(String Value) {
    this.value = Value;
  }

	public String getStyle() {
		return style;
	}

  public void setStyle(String Style){
    this.style = Style;
  }


  public Boolean getIsRequired() {
    return isRequired;
  }

  public Boolean getScale() {
    return scale;
  }

  /**
   * @param boolean1
   */
  public void setIsRequired(Boolean boolean1) {
    isRequired = boolean1;
  }

  /**
   * @param scale
   */
  public void setScale(Boolean scale) {
    this.scale = scale;
  }

  public String getDefaultvalue() {
    return defaultvalue;
  }

  /**
   * @param string
   */
  public void setDefaultvalue(String string) {
    defaultvalue = string;
  }

  public SelectTag getSelectTag() {
    return this.selectTagObj;
  }

  /**
   * @param _obj
   */
  public void setSelectTag(SelectTag _obj) {
    this.selectTagObj = _obj;
  }

  public String getSelectedvalue() {
    return this.selectedvalue;
  }

  public void setSelectedvalue(String selectedvalue) {
    this.selectedvalue = selectedvalue;
  }

  /**
   * Renders a single selected option into a fresh buffer and replaces any previous match with it.
   */
  protected void addMatchedOption(String _txt, String _val)
  {
    StringBuffer option = new StringBuffer();
    addOption(option, _txt, _val, true);
    setMatchedOption(option.toString());
  }

  public String getMatchedOption() {
    return this.matchedOption;
  }

  public void setMatchedOption(String _matchedOption) {
    this.matchedOption = _matchedOption;
  }

  /**
   * Returns an empty string when isRequired is null. Otherwise it writes an option with an empty
   * value, marked selected only when matchedOption is null.
   */
  public String getNoneNotSelectedOption() {
    StringBuffer sb = new StringBuffer();
    if(isRequired != null){
       String optLabel = null;
      if(defaultvalue != null) {
        optLabel = defaultvalue;
      } else {
        if (isRequired.booleanValue()) {
          optLabel = messages.getMessage(locale, "dropdown.notSelected");
        } else {
          optLabel = messages.getMessage(locale, "dropdown.none");
        }
      }
      if(getMatchedOption() == null){
        addOption(sb, optLabel, "", true);
      }else{
        addOption(sb, optLabel, "", false);
      }
    }
    return sb.toString();
  }

  /**
   * Reflects the row count from the most recent createTagHTML call.
   */
  public Integer getNumOfEntries() {
    return new Integer(this.numOfEntries);
  }

	public String getTkDeviceProtocol() {
		return tkDeviceProtocol;
	}

	public void setTkDeviceProtocol(String tkDeviceProtocol) {
		this.tkDeviceProtocol = tkDeviceProtocol;
	}

	public String getTkModel() {
		return tkModel;
	}

	public void setTkModel(String tkModel) {
		this.tkModel = tkModel;
	}
}

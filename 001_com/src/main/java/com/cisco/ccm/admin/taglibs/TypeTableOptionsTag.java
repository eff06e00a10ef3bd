package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.util.List;
import java.util.Locale;

import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Tag that writes OPTION elements for an enclosing SELECT tag, taken from the type table class
 * named by className, with an optional leading blank option.
 */
public class TypeTableOptionsTag extends SimpleTagSupport {

    private static final String TYPETABLE_PACKAGE = "com.cisco.ccm.dbl.TypeTables";

	/**
	 * Per instance, so a ccmuser switch in doTag stays with this tag instance; without a webapp
	 * attribute the admin resources are used.
	 */
	private CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
    
    // Logger log
	private static final Log LOG = LogFactory.getLog(TypeTableOptionsTag.class);
	
	// Name of the type table class
	private String className;
	// HTML style class name definition
	private String styleClass;
	// HTML style definition
	private String style;
	// Adds an empty option: "not selected" when true, "none" when false
	private Boolean isRequired;

	// Add the ability to filter the list of returned options and order them
	private String whereClause = null;
	private String orderBy = null;
	private String joinTable = null;

	// Identify the application context for properly loading localized resources.
	// If no value is supplied, "ccmadmin" is assumed.
	// Allowed values are "ccmadmin" and "ccmuser".
	private String webapp = null;

	// Use specify default value if no selection has been made
	private String defaultvalue = null;

	/**
	 * Errors never reach the page: every exception, including the missing SELECT parent, is logged
	 * and stored as a request attribute, and no options are written.
	 */
	public void doTag() throws JspException {
		PageContext pageContext = (PageContext) getJspContext();
		JspContext jspContext = getJspContext();

		// If not specified, assume that tag is being used in ccmadmin context
		if (getWebapp() != null && getWebapp().equalsIgnoreCase("ccmuser")) {
		    messages = CMUIMessageResources.getCMUIMessageResources("resource.UserApplicationResources");
		}

		try {
			// The enclosing SELECT tag publishes itself under this key; it also decides which
			// values are marked selected.
			SelectTag selectTag = (SelectTag) jspContext.getAttribute("SELECT_TAG_KEY");

			if (selectTag == null) {
				throw new JspException("TypeTableOptionsTag must be enclosed with a SELECT tag");
			}

			Object locale = pageContext.getRequest().getLocale();
			// className must be a simple class name inside TYPETABLE_PACKAGE; a null or unknown
			// name throws ClassNotFoundException, which is caught below.
			Class tableClass = Class.forName(TYPETABLE_PACKAGE + "." + className);			
			List optList = null;

			// Pass extra args to EnumUtil if user has specified WHERE and/or ORDERBY attributes.
			if (whereClause == null && orderBy == null) {
			    // With neither a filter nor an ordering, the plain lookup is used and joinTable is
			    // ignored.
			    optList = EnumUtil.getLocalizedStrings(tableClass, (Locale) locale);
			} else {
			    // Either whereClause or orderBy alone selects this variant; the other, and
			    // joinTable, may be passed as null.
			    optList = EnumUtil.getLocalizedStrings(tableClass, (Locale) locale, whereClause, orderBy, joinTable);
			}

			StringBuffer sb = new StringBuffer(1024);

			// adding generic "None" or "Select..." option
			String optLabel = "";
			String optValue = "";
			// A null isRequired means no blank option; true or false only chooses its label.
			if (isRequired != null) {
				// Use specify default value if no selection has been made
				if (defaultvalue != null) {
					// The defaultvalue takes priority over isRequired; spaces are dropped and it
					// is lowercased to form the key, so "Use System Default" looks up
					// "dropdown.usesystemdefault".
					String defaultValueKey = defaultvalue.replace(" ", "").toLowerCase();
					optLabel = messages.getMessageNoEscape((Locale) locale, "dropdown."+defaultValueKey);
				} else {
					if (isRequired.booleanValue()) {
						optLabel = messages.getMessageNoEscape((Locale) locale, "dropdown.notSelected");
					} else {
						optLabel = messages.getMessageNoEscape((Locale) locale, "dropdown.none");
					}
				}
				// The blank option carries value "" so the SELECT tag can mark it selected when
				// nothing else is chosen.
				addOption(sb, optLabel, optValue, selectTag.isMatched(optValue));
			}

			SelectOption selOpt = null;

			for (int i = 0; i < optList.size(); i++) {
				selOpt = (SelectOption) optList.get(i);
				optLabel = selOpt.getText();
				optValue = selOpt.getVal();
				addOption(sb, optLabel, optValue, selectTag.isMatched(optValue));
			}

			String html = sb.toString();

			jspContext.getOut().println(html);
		} catch (Exception e) {
		    LOG.error("TAGLIB EXCEPTION:", e);
			if (pageContext != null) {
				pageContext.setAttribute("Constant.EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
			}
		}
	}

	/**
	 * Add the HTML option to the string buffer.
	 * 
	 * @param sb buffer to contain generated HTML
	 * @param text text in option field
	 * @param value value of option field
	 * @param matched compare value to selected values
	 */
	protected void addOption(StringBuffer sb, String text, String value, boolean matched) throws IllegalArgumentException {
		// Label, value, style and styleClass are appended as given, with no HTML escaping.
		if (sb == null) {
			throw new IllegalArgumentException("StringBuffer argument can not be null.");
		}

		sb.append("<OPTION VALUE=\"");
		sb.append(value);
		sb.append("\"");
		if (matched) {
			sb.append(" SELECTED=\"selected\"");
		}
		if (style != null) {
			sb.append(" style=\"");
			sb.append(style);
			sb.append("\"");
		}

		if (styleClass != null) {
			sb.append(" class=\"");
			sb.append(styleClass);
			sb.append("\"");
		}

		sb.append(">");
		sb.append(text);
		sb.append("</OPTION>\r\n");
	}

	public String getStyleClass() {
		return styleClass;
	}

	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public Boolean getIsRequired() {
		return isRequired;
	}

	public void setIsRequired(Boolean isRequired) {
		this.isRequired = isRequired;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

    /**
     * @return Returns the whereClause.
     */
    public String getWhereClause() {
        return whereClause;
    }
    /**
     * @param whereClause The whereClause to set.
     */
    public void setWhereClause(String whereClause) {
        this.whereClause = whereClause;
    }
    /**
     * @return Returns the orderBy.
     */
    public String getOrderBy() {
        return orderBy;
    }
    /**
     * @param orderBy The orderBy to set.
     */
    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }
    /**
     * @return the webapp
     */
    public final String getWebapp() {
        return webapp;
    }
    /**
     * @param webapp the webapp to set
     */
    public final void setWebapp(String webapp) {
        this.webapp = webapp;
    }

	/**
	 * @param joinTable the joinTable to set
	 */
	public void setJoinTable(String joinTable) {
		this.joinTable = joinTable;
	}
	/**
	 * @return the joinTable.
	 */
	public String getJoinTable() {
		return joinTable;
	}

	/**
	 * getDefaultvalue
	 * @return the defaultValue.
	 */
	public String getDefaultvalue() {
		return defaultvalue;
	}
	/**
	 * setDefaultvalue
	 * @param defaultValue setDefaultvalue.
	 */
	public void setDefaultvalue(String defaultValue) {
		this.defaultvalue = defaultValue;
	}

}

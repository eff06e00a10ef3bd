package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.admin.utilities.TimeZoneEnumUtil;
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
 * This class contains custom tag implementation for TimeZone Page.
 * 
 * @see javax.servlet.jsp.tagext.SimpleTagSupport
 */
public class TypeTimeZoneOptionsTag extends SimpleTagSupport {

    private static final String TYPETABLE_PACKAGE = "com.cisco.ccm.dbl.TypeTables";

	private CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
    
    // Logger log
	private static final Log LOG = LogFactory.getLog(TypeTimeZoneOptionsTag.class);
	
	// Name of the type table class
	private String className;
	// Adds an empty option: "not selected" when true, "none" when false
	private Boolean isRequired;

	private String orderBy = null;

	private String webapp = null;
	
	private Boolean showNotes = false;

	public void doTag() throws JspException {
		// The cast assumes the tag runs in a JSP page; any other JspContext would throw
		// ClassCastException here, before the try block.
		PageContext pageContext = (PageContext) getJspContext();
		JspContext jspContext = getJspContext();

		// If not specified, assume that tag is being used in ccmadmin context
		if (webapp != null && "ccmuser".equalsIgnoreCase(webapp)) {
		    messages = CMUIMessageResources.getCMUIMessageResources("resource.UserApplicationResources");
		}

		try {
			SelectTag selectTag = (SelectTag) jspContext.getAttribute("SELECT_TAG_KEY");

			if (selectTag == null) {
				// Thrown inside the try, so it is only logged and stored under the request
				// attribute, not propagated to the page.
				throw new JspException("TypeTimeZoneOptionsTag must be enclosed with a SELECT tag");
			}

			Object locale = pageContext.getRequest().getLocale();
			// The class must live in TYPETABLE_PACKAGE; a null className still builds a name and
			// fails with ClassNotFoundException.
			Class tableClass = Class.forName(TYPETABLE_PACKAGE + "." + className);			
			List optList = null;

			// Time zone options come from TimeZoneEnumUtil
            optList = TimeZoneEnumUtil.getLocalizedStrings(tableClass, (Locale) locale, showNotes);

			StringBuffer sb = new StringBuffer(1024);

			// adding generic "None" or "Select..." option
			String optLabel = "";
			String optValue = "";
			// Unlike the type table tag there is no defaultvalue here, so the blank option label
			// is only "not selected" or "none".
			if (isRequired != null) {
					if (isRequired.booleanValue()) {
						optLabel = messages.getMessageNoEscape((Locale) locale, "dropdown.notSelected");
					} else {
						optLabel = messages.getMessageNoEscape((Locale) locale, "dropdown.none");
					}
				addOption(sb, optLabel, optValue, selectTag.isMatched(optValue));
			}

			SelectOption selOpt = null;

			// Options keep the order returned by TimeZoneEnumUtil; orderBy is stored but never
			// used in building the list.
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
		if (sb == null) {
			throw new IllegalArgumentException("StringBuffer argument can not be null.");
		}

		// No style or class attributes are written for time zone options, and text and value are
		// not escaped.
		sb.append("<OPTION VALUE=\"");
		sb.append(value);
		sb.append("\"");
		if (matched) {
			sb.append(" SELECTED=\"selected\"");
		}
		sb.append(">");
		sb.append(text);
		sb.append("</OPTION>\r\n");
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
	 * @return the showNotes
	 */
	public Boolean getShowNotes() {
		return showNotes;
	}

	/**
	 * @param showNotes the showNotes to set
	 */
	public void setShowNotes(Boolean showNotes) {
		this.showNotes = showNotes;
	}
}

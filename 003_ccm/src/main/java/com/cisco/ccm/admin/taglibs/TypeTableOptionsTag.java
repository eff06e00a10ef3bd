/*
 * Renders HTML option elements for an enclosing select tag from localized enumeration rows of a
 * table class named by the className attribute. doTag finds the enclosing SelectTag through the
 * "SELECT_TAG_KEY" attribute of the JSP context, loads the class reflectively, and fetches
 * SelectOption entries through EnumUtil. It can first add a blank option with a localized label,
 * then buffers each option through addOption and prints the markup in one write. Each option is
 * marked selected when the SelectTag reports its value as matched, and any failure is logged and
 * stored as a request attribute instead of propagating.
 */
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
 * Creates a list of options loaded from a TypeTable
 */
public class TypeTableOptionsTag extends SimpleTagSupport

{

    /**
     * Bundle for the blank-option labels; doTag swaps it for the user application bundle when
     * webapp is "ccmuser".
     */
    private CMUIMessageResources messages = CMUIMessageResources
            .getCMUIMessageResources("resource.ApplicationResources");

    /**
     * Bundle used only for the label that replaces "Default" in the CallingIdPresentation_onDivert
     * select.
     */
    private CMUIMessageResources msg = CMUIMessageResources
            .getCMUIMessageResources("resource.CallRouting");

    /**
     * Joined to className with a dot to form the fully qualified name passed to Class.forName.
     */
    private static final String TYPETABLE_PACKAGE = "com.cisco.ccm.dbl.TypeTables";

    private static final Log LOG = LogFactory.getLog(TypeTableOptionsTag.class);

    private String className;

    private String styleClass;

    private String style;

    /**
     * Three states: null adds no blank option, true labels it with "dropdown.notSelected", false
     * with "dropdown.none".
     */
    private Boolean isRequired;

    /**
     * The filtered lookup is used when either whereClause or orderBy is set; joinTable is passed
     * only then.
     */
    private String whereClause = null;

    private String orderBy = null;

    private String joinTable = null;

    private String webapp = null;

    /**
     * Turned into a message key by removing spaces, lowercasing and prefixing "dropdown.", so "Use
     * Default" gives "dropdown.usedefault"; it overrides the isRequired label but only takes
     * effect when isRequired is non-null.
     */
    private String defaultvalue = null;

    public void doTag() throws JspException

    {
        PageContext pageContext = (PageContext) getJspContext();

        JspContext jspContext = getJspContext();

        String optLabel = null;
        String optValue = null;
        SelectOption selOpt = null;
        List optList = null;

        // The webapp check is case-insensitive and is made before anything else, so the
        // blank-option label comes from the replaced bundle.
        if ((getWebapp() != null) && (getWebapp().equalsIgnoreCase("ccmuser"))) {
            messages = CMUIMessageResources
                    .getCMUIMessageResources("resource.UserApplicationResources");
        }

        try {
            // Check for the SelectTag attributes
            SelectTag selectTag = (SelectTag) jspContext
                    .getAttribute("SELECT_TAG_KEY");
            // This exception is caught by the catch at the end of doTag, so a missing enclosing
            // tag prints nothing and is only logged and stored.
            if (selectTag == null) {
                throw new JspException(
                        "TypeTableOptionsTag must be enclosed with a SELECT tag");
            }
            // Get the request locale and Class
            Object locale = pageContext.getRequest().getLocale();
            // An unknown className raises ClassNotFoundException, which lands in the same catch
            // and leaves the page without options.
            Class tableClass = Class.forName(TYPETABLE_PACKAGE + "." + className);

            // Get the enumerated values from the string table

            if ((whereClause == null) && (orderBy == null)) {
                optList = EnumUtil
                        .getLocalizedStrings(tableClass, (Locale) locale);
            } else {
                optList = EnumUtil
                        .getLocalizedStrings(tableClass, (Locale) locale,
                                whereClause, orderBy, joinTable);
            }

            // add the options

            StringBuffer sb = new StringBuffer(1024);

            // add a blank option
            optLabel = "";
            // The blank option's value is empty, so selectTag.isMatched("") decides whether it
            // starts selected.
            optValue = "";

            if (isRequired != null) {
                if (defaultvalue != null) {
                    String defaultValueKey = defaultvalue.replace(" ", "")
                            .toLowerCase();
                    optLabel = messages.getMessageNoEscape((Locale) locale,
                            "dropdown." + defaultValueKey);
                } else {

                    if (isRequired.booleanValue()) {
                        optLabel = messages.getMessageNoEscape((Locale) locale,
                                "dropdown.notSelected");
                    } else {
                        optLabel = messages.getMessageNoEscape((Locale) locale,
                                "dropdown.none");
                    }

                }
                addOption(sb, optLabel, optValue, selectTag.isMatched(optValue));
            }

            // Add an option to the buffer for each SelectOption in the list

            for (int i = 0; i < optList.size(); i++) {
                selOpt = (SelectOption) optList.get(i);
                optLabel = selOpt.getText();
                optValue = selOpt.getVal();

                // Only in the select with this exact name (ignoring case) is a row labelled
                // "Default" relabelled; its value stays the same.
                if (((selectTag.getName())
                        .equalsIgnoreCase("CallingIdPresentation_onDivert"))
                        && (optLabel.equalsIgnoreCase("Default")))

                {
                    optLabel = msg.getMessageNoEscape((Locale) locale,
                            "directoryNumber.determinedbylasthop");
                    addOption(sb, optLabel, optValue,
                            selectTag.isMatched(optValue));
                } else {

                    addOption(sb, optLabel, optValue,
                            selectTag.isMatched(optValue));
                }
            } // Print HTML
            String html = sb.toString();
            // Markup is printed only after every option is built, so a failure partway through
            // writes no partial list.
            jspContext.getOut().println(html);
        } catch (Exception e) {
        	LOG.error("TAGLIB EXCEPTION:", e);
        	if (pageContext != null) {
                // The exception object is stored under the literal key "Constant.EXCEPTION_KEY" in
                // request scope for later page code to inspect.
                pageContext.setAttribute("Constant.EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
            }
        }
    }

    /**
     * Utility method to add an option to the given buffer
     */
    protected void addOption(StringBuffer sb, String text, String value,
            boolean matched) throws IllegalArgumentException

    {
        // Text and value are appended exactly as given, and the attributes follow a fixed order:
        // value, selected, style, then class.
        if (sb == null) {
            throw new IllegalArgumentException(
                    "StringBuffer argument can not be null.");

        }

        sb.append("<OPTION VALUE=\"");
        sb.append(value);
        sb.append("\"");
        if (matched)
            sb.append(" SELECTED=\"selected\"");

        if (style != null) {
            sb.append(" style=\"");
            sb.append(style);
            sb.append("\"");
        } // Add the optional stylesheet class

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
        return this.styleClass;
    }

    public void setStyleClass(String s) {
        this.styleClass = s;
    }

    public String getStyle() {
        return this.style;
    }

    public void setStyle(String s) {
        this.style = s;
    }

    public Boolean getIsRequired() {
        return this.isRequired;
    }

    public void setIsRequired(Boolean b) {
        this.isRequired = b;
    }

    public String getClassName() {
        return this.className;
    }

    public void setClassName(String name) {
        this.className = name;
    }

    public String getWhereClause() {
        return whereClause;
    }

    public void setWhereClause(String whereClause) {
        this.whereClause = whereClause;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public final String getWebapp() {
        return webapp;
    }

    public final void setWebapp(String webapp) {
        this.webapp = webapp;
    }

    public void setJoinTable(String str) {
        joinTable = str;
    }

    public String getJoinTable() {
        return this.joinTable;
    }

    public String getDefaultvalue() {
        return defaultvalue;
    }

    public void setDefaultvalue(String defaultvalue) {
        this.defaultvalue = defaultvalue;
    }

}

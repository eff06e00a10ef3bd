/*
 * Writes HTML option elements into an enclosing Struts select tag, one for each value of an
 * arithmetic series built from the base, count and increment attributes. An optional empty-valued
 * option can come first. doTag finds the enclosing select in the page attributes and parses the
 * three string attributes through getStringAsInteger. It then builds every option with addOption,
 * which marks an option selected when the select tag matches its value. Any failure is stored as
 * the Struts exception request attribute instead of being thrown.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.util.Locale;

import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.taglib.html.SelectTag;

/**
 * This Tag generates number options for the enclosing select tag from a base, a count and an increment.
 * 
 */
public class CCMNumberOptionsTag extends SimpleTagSupport {

    private static final Log LOG = LogFactory.getLog(CCMNumberOptionsTag.class);

    private String styleClass = null;

    private String style = null;

    /**
     * Null means no leading empty option is written; true labels it with the "not selected"
     * message, false with the "none" message.
     */
    private Boolean isRequired = null;

    /**
     * Count, base and increment stay strings until doTag parses them; an unset count means one
     * option and an unset increment means zero, while base has no default.
     */
    private String count = null;

    private String base = null;

    private String increment = null;

    private final CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");

    public void doTag() throws JspException {
        JspContext jspContext = getJspContext();
        PageContext pageContext = (PageContext) jspContext;

        Locale locale = pageContext.getRequest().getLocale();
        try {

            // The enclosing Struts select tag stores itself under this page attribute. The
            // JspException thrown here is caught by the generic handler below, so it is logged
            // rather than propagated.
            SelectTag selectTag = (SelectTag) jspContext.getAttribute("org.apache.struts.taglib.html.SELECT");
            if (selectTag == null) {
                throw new JspException("TypeTableOptionsTag must be enclosed with a SELECT tag");
            }

            String optLabel = "";
            String optValue = "";

            StringBuffer sb = new StringBuffer(1024); // Pre-allocate a short
            // buffer

            if (isRequired != null) {
                // Render the default extra tag Required or None
                if (isRequired.booleanValue()) {
                    optLabel = messages.getMessage(locale, "dropdown.notSelected");
                } else {
                    optLabel = messages.getMessage(locale, "dropdown.none");
                }
                // The leading option has an empty value, so it is selected only when the select's
                // current value matches an empty string.
                addOption(sb, optLabel, optValue, selectTag.isMatched(optValue));
            }

            // A null or non-numeric base makes Integer.valueOf throw NumberFormatException, and
            // then no options at all are written.
            int intBase = getStringAsInteger(base);
            int intCount = 1;

            int intInc = 0;
            if (count != null) {
                intCount = getStringAsInteger(count);
            }

            if (increment != null) {
                intInc = getStringAsInteger(increment);
            }

            // With base 5, count 3 and increment 10, the loop emits 5, 15 and 25. A count of zero
            // or less emits no numeric options.
            for (int i = 0; i < intCount; i++) {
                // Integer arithmetic wraps silently if base plus increment times i goes past the
                // int range.
                int intvalue = intBase + ( intInc * i );
                optLabel = Integer.toString(intvalue);
                optValue = optLabel;
                addOption(sb, optLabel, optValue, selectTag.isMatched(optValue));
            }

            String html = sb.toString();
            jspContext.getOut().println(html);

        } catch (NumberFormatException e) {
            // Parse failures are only stored as the request-scope exception attribute, without
            // logging.
            if (pageContext != null) {
                pageContext.setAttribute("org.apache.struts.action.EXCEPTION", e, PageContext.REQUEST_SCOPE);
            }
        } catch (Exception e) {
            LOG.error("TAGLIB EXCEPTION:", e);

            pageContext.setAttribute("org.apache.struts.action.EXCEPTION", e, PageContext.REQUEST_SCOPE);
        }
    }

    /**
     * Throws when the buffer, text or value is null. Value, style and class are appended exactly
     * as given, with no escaping. The option ends with CRLF.
     */
    protected void addOption(StringBuffer sb, String text, String value, boolean matched) throws Exception {
        if (sb == null || text == null || value == null) {
            String msg = "Invalid parameter: sb=" + sb + " text=" + text + "value=" + value;
            LOG.debug(msg);
            throw new Exception(msg);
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

    /**
     * Returns the styleClass of this tag.
     * 
     * @return The styleClass value.
     */
    public String getStyleClass() {
        return styleClass;
    }

    /**
     * Sets the styleClass value of this tag.
     * 
     * @param styleClass
     *            The styleClass to set.
     */
    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
    }

    /**
     * Returns the style value of this tag.
     * 
     * @return The style value.
     */
    public String getStyle() {
        return style;
    }

    /**
     * Sets the style value of this tag.
     * 
     * @param style
     *            The style to set.
     */
    public void setStyle(String style) {
        this.style = style;
    }

    /**
     * Returns the isRequired value for this tag.
     * 
     * @return The isRequired value.
     */
    public Boolean getIsRequired() {
        return isRequired;
    }

    /**
     * Sets the isRequired value for this tag.
     * 
     * @param isRequired
     *            The isRequired to set.
     */
    public void setIsRequired(Boolean isRequired) {
        this.isRequired = isRequired;
    }

    /**
     * Get a String converted as an int
     * 
     * @throws NumberFormatException
     */
    public int getStringAsInteger(String input) throws Exception {
        // Accepts an optional sign followed by decimal digits. A NumberFormatException is logged
        // at debug level and then rethrown unchanged.
        try {
            return Integer.valueOf(input).intValue();
        } catch (NumberFormatException e) {
            LOG.debug("Parameter not in Integer Format" + input);
            throw e;
        } catch (Exception e) {
            throw e;
        }
    }

    public String getBase() {
        return base;
    }

    public String getCount() {
        return count;
    }

    public String getIncrement() {
        return increment;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setIncrement(String increment) {
        this.increment = increment;
    }
}

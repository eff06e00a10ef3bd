package com.cisco.ccm.admin.taglibs;

import java.lang.reflect.Array;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts2.ServletActionContext;

import com.opensymphony.xwork2.util.ValueStack;

/**
 * The admin pages' select tag (ccmadmin:select). It renders the select element like the Struts
 * html select tag and publishes itself in the page context under SELECT_TAG_KEY, where the
 * option tags of the admin pages look for the enclosing select to learn which options are
 * selected.
 * <p>
 * The selected value is the tag's value when one is set; otherwise the property of the form bean
 * stored under the tag's name in request or session scope; otherwise the property as found on
 * the action's value stack.
 */
public class SelectTag extends org.apache.struts.taglib.html.SelectTag {

    /** The page context attribute the enclosing select tag is kept under while its body runs. */
    public static final String SELECT_TAG_KEY = "SELECT_TAG_KEY";

    private static final Log LOG = LogFactory.getLog(SelectTag.class);

    /**
     * The tag is published under two keys: SELECT_TAG_KEY for the admin option tags and
     * Constants.SELECT_KEY for the Struts ones. match must be set before the body runs, because
     * the options read it then.
     */
    public int doStartTag() throws JspException {
        TagUtils.getInstance().write(pageContext, renderSelectStartElement());
        pageContext.setAttribute(SELECT_TAG_KEY, this);
        pageContext.setAttribute(org.apache.struts.taglib.html.Constants.SELECT_KEY, this);
        match = findMatchValues();
        return EVAL_BODY_BUFFERED;
    }

    public int doEndTag() throws JspException {
        // Removed so that option tags placed after this select find no enclosing select.
        pageContext.removeAttribute(SELECT_TAG_KEY);
        return super.doEndTag();
    }

    /**
     * The values whose options are rendered selected.
     */
    private String[] findMatchValues() {
        // A set value wins even when property is also set, and only that single value is selected.
        if (value != null) {
            return new String[] { value };
        }
        if (property == null) {
            return new String[0];
        }
        Object current = null;
        Object bean = null;
        // Request scope is searched before session scope. A bean held only in page or application
        // scope is not found, so the value stack is used instead.
        if (name != null) {
            bean = pageContext.getAttribute(name, PageContext.REQUEST_SCOPE);
            if (bean == null) {
                bean = pageContext.getAttribute(name, PageContext.SESSION_SCOPE);
            }
        }
        // A missing or unreadable property is logged at debug level only and leaves nothing
        // selected.
        try {
            if (bean != null) {
                current = PropertyUtils.getProperty(bean, property);
            } else {
                ValueStack stack = (ValueStack) pageContext.getRequest().getAttribute(ServletActionContext.STRUTS_VALUESTACK_KEY);
                if (stack != null) {
                    current = stack.findValue(property);
                }
            }
        } catch (Exception e) {
            LOG.debug("No value for select property " + property, e);
        }
        if (current == null) {
            return new String[0];
        }
        // Array reflection covers primitive arrays too, so int[]{3, 5} gives {"3", "5"}. A null
        // element becomes "" and so matches an option with an empty value.
        if (current.getClass().isArray()) {
            String[] values = new String[Array.getLength(current)];
            for (int i = 0; i < values.length; i++) {
                Object one = Array.get(current, i);
                values[i] = (one == null) ? "" : one.toString();
            }
            return values;
        }
        // Any other object, a List included, is matched as one value by its toString().
        return new String[] { current.toString() };
    }
}

/*
 * Renders a titled fieldset holding a table that describes the current form object, and writes its
 * HTML to the JSP output. doTag loads a page bundle and the application bundle, then builds rows
 * either from a fixed pattern in setPatternTable or from the parseString layout, where '#'
 * separates rows and '@' separates cells. Property values are read by reflection: a getter named
 * after the property is looked up on the configured class and invoked on the form object stored
 * under the form name, in session scope first, else request scope. An optional row from
 * CCMRisStatusTag is added last, and reset clears all per-call fields after every doTag.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.lang.reflect.Method;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.fieldset;
import org.apache.ecs.xhtml.legend;
import org.apache.ecs.xhtml.span;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;

public final class PageInformationTag extends SimpleTagSupport {
    private static final Log LOG = LogFactory.getLog(PageInformationTag.class);
    /**
     * Loaded in doTag from "resource." plus bundle and read by getBeanMessage; it is null until
     * doTag runs, so the helper methods only work during a doTag call.
     */
    private CMUIMessageResources msgR = null; //the resources for this page
    /**
     * Application-wide bundle read by getCommonBeanMessage for shared texts such as the new,
     * copy-of and used-by headings.
     */
    private CMUIMessageResources msgRMain = null; //the resources for the application in general
    private String bundle = null;
    private String header = null;
    /**
     * Row and cell layout, for example "keyColon=a.b@property=name#type=T:3", giving one row with
     * two cells and a second row with one cell.
     */
    private String parseString = null;
    /**
     * Name of the scoped attribute that holds the form object; setPatternTable also drops its last
     * four characters to get the page name.
     */
    private String form = null;
    /**
     * Either a fully qualified class name or a simple name resolved under the admin forms package,
     * see getPropertyValue.
     */
    private String classname = null;
    /**
     * When set, parseString is ignored and setPatternTable builds the rows instead.
     */
    private String pattern = null;
    private String risstatus = null;
    private String risusemethod = null;
    //the page context of the current invocation
    private PageContext pageContext = null;

    /**
     * Private method to reset the tag
     */
    private final void reset()
    {
        // Runs from doTag's finally block, so fields are cleared whether rendering succeeded or
        // failed.
        msgR = null;
        msgRMain = null;
        pageContext = null;
        bundle = null;
        header = null;
        parseString = null;
        form = null;
        classname = null;
        pattern = null;
        risstatus = null;
        risusemethod = null;
    }

    /**
     * Overridden doTag method
     */
    @Override
    public final void doTag() throws JspException {

        // The helpers need getRequest and getSession, which exist on PageContext but not on
        // JspContext.
        pageContext = (PageContext) this.getJspContext();

        LOG.debug("CLASS REUSE INFORMATION :: " + this.toString());

        // Output is written only at the end of this block, so an exception at any step writes
        // nothing for this tag.
        try {
            //load the message resources
            msgR = CMUIMessageResources
                .getCMUIMessageResources("resource." + getBundle());
            msgRMain = CMUIMessageResources
                .getCMUIMessageResources("resource.ApplicationResources");
            fieldset fs = new fieldset();
            fs.setPrettyPrint(true);
            legend leg = new legend();
            // The header attribute is a message key, resolved in the page bundle for the request
            // locale; the same key also supplies the table summary below.
            leg.setTagText(msgR.getMessageNoEscape(
                    pageContext.getRequest().getLocale(), header));
            leg.setPrettyPrint(true);
            fs.addElement(leg);
            table tab = new table();
            tab.setPrettyPrint(true);
            tab.setClass("content-form");
            tab.setSummary(msgR.getMessageNoEscape(pageContext.getRequest()
                    .getLocale(), getHeader()));
            if (getPattern() != null) {
                //set the page name to the new or named objects
                setPatternTable(tab);
            } else {
                // Tracing "keyColon=a.b@property=name": one row, where the first cell shows the
                // text for a.b followed by ": ", and the second shows the escaped value of
                // getName.
                String[] trs = getParseString().split("#");
                for (int i = 0; i < trs.length; i++) {
                    String[] tds = trs[i].split("@");
                    tr mytr = new tr();
                    mytr.setPrettyPrint(true);

                    for (int j = 0; j < tds.length; j++) {
                        td mytd = new td();
                        mytd.setPrettyPrint(true);
                        String tagText = null;

                        // "keyColon" also starts with "key", so both prefixes fetch the message
                        // and only keyColon adds the colon; a cell that matches no prefix leaves
                        // tagText null.
                        if (tds[j].startsWith("key")) {
                            tagText = getBeanMessage(tds[j]);
                            if (tds[j].startsWith("keyColon")) {
                                tagText += ": ";
                            }
                        } else if (tds[j].startsWith("property")) {
                            // Only property values pass through escapeHtml, so form data shows as
                            // text; message and type-table texts are inserted as returned.
                            tagText = escapeHtml(getBeanWrite(tds[j]));
                        } else if (tds[j].startsWith("type")) {
                            tagText = getTypeTableValue(tds[j]);
                        }
                        span span1 = new span();
                        span1.setTagText(tagText);
                        
                        // Labels stay on one line, property values may wrap
                        if (tds[j].startsWith("key")) {
                            // Of the two white-space declarations in each style string, CSS
                            // applies the later one, so labels get nowrap and values get normal;
                            // type cells get no style.
                            span1.setStyle("display: inline-block;white-space: pre-wrap;word-wrap: break-word; word-break: break-all;white-space: nowrap");
                        } else if (tds[j].startsWith("property")) {
                            span1.setStyle("display: inline-block;white-space: pre-wrap;word-wrap: break-word; word-break: break-all;white-space: normal");
                        }
                        mytd.addElement(span1);
                        mytr.addElement(mytd);
                    }

                    tab.addElement(mytr);
                }
            }
            //now check for the RISTAG from the object
            if (getRisstatus() != null) {
                // The status row goes after all other rows.
                setRisTag(tab);
            }

            fs.addElement(tab);
            String html = fs.toString();

            pageContext.getOut().write(html);

        } catch (Exception e) {
            LOG.error("TAGLIB EXCEPTION:", e);

            // The exception is stored in request scope under GLOBALS_EXCEPTION_KEY and not
            // rethrown, so the rest of the page still renders.
            if (pageContext != null) {
                pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e,
                    PageContext.REQUEST_SCOPE);
            }
        } finally {
            reset();
        }
    }

    /**
     * Method to set the table for the pattern
     *
     * @param tab
     */
    public void setPatternTable(table tab) throws Exception {

        //get the form
        String page = getForm().substring(0, getForm().length() - 4);

        // The page name is the form name minus its last four characters, for example "PhoneForm"
        // becomes "Phone". Only the two pattern values below are handled; any other value adds no
        // row.
        if ("newornamedescription".equalsIgnoreCase(getPattern())) {
            tr tr1 = new tr();
            td td1 = new td();
            tr1.setPrettyPrint(true);
            td1.setPrettyPrint(true);
            String nameMethod = "name";

            // Any exception from getName, including a missing getter, switches to the
            // page-prefixed property, so "Phone" tries "phonename", which maps to getPhonename.
            try {
                getPropertyValue("name");
            } catch (Exception e) {
                LOG.debug("Could not map name method", e);
                // Attempt to construct the method, in some cases the name field can be prefixed with object
                nameMethod = page.toLowerCase() + "name";
            }

            //label for the object name
            td1.setTagText(getBeanMessage("key=" + page + ".heading."
                    + page)
                    + ": ");
            td td2 = new td();
            td2.setPrettyPrint(true);
            String displayStr = null;
            // An empty pkid marks an unsaved object. A new object with a name, for example "abc",
            // shows the new heading, then " (" and the copy-of heading and ") ", then "abc".
            if ((getPropertyValue("pkid") == null)
                    || ("".equalsIgnoreCase(getPropertyValue("pkid")))) {
                displayStr = getCommonBeanMessage("key=common.heading.new");
                //check if the copyof value should be put up here
                if ((getPropertyValue(nameMethod) == null)
                        || ("".equalsIgnoreCase(getPropertyValue(nameMethod)))) {
                    //nothing
                } else {
                    displayStr = displayStr + " ("
                            + getCommonBeanMessage("key=common.heading.copyof")
                            + ") ";
                    displayStr = displayStr + escapeHtml(getPropertyValue(nameMethod));
                }
            } else {
                // A saved object shows its escaped name, with the escaped description in
                // parentheses only when the description is not empty.
                displayStr = escapeHtml(getPropertyValue(nameMethod));
                String desc = getPropertyValue("description");
                if (desc != null && desc.length() > 0) {
                    displayStr = displayStr + " ("
                    + escapeHtml(getPropertyValue("description")) + ")";
                }
            }

            td2.setTagText(displayStr);

            // addElement returns the row itself, so this chain places both cells in one row.
            tab.addElement(tr1.addElement(td1).addElement(td2));
        } else if ("newornameandaffecteddevices"
                .equalsIgnoreCase(getPattern())) {
            // Same steps as the pattern above, except the label key is page + "." + page and saved
            // objects show an affected-device count instead of a description.
            tr tr1 = new tr();
            td td1 = new td();
            tr1.setPrettyPrint(true);
            td1.setPrettyPrint(true);
            String nameMethod = "name";

            try {
                getPropertyValue("name");
            } catch (Exception e) {
                LOG.debug("Could not map name method", e);
                // Attempt to construct the method, in some cases the name field can be prefixed with object
                nameMethod = page.toLowerCase() + "name";
            }
            //label for the object name
            td1
                    .setTagText(getBeanMessage("key=" + page + "." + page)
                            + ": ");
            td td2 = new td();
            td2.setPrettyPrint(true);
            String displayStr = null;
            if ((getPropertyValue("pkid") == null)
                    || ("".equalsIgnoreCase(getPropertyValue("pkid")))) {
                displayStr = getCommonBeanMessage("key=common.heading.new");
                //check if the copyof value should be put up here
                if ((getPropertyValue(nameMethod) == null)
                        || ("".equalsIgnoreCase(getPropertyValue(nameMethod)))) {
                    //nothing
                } else {
                    displayStr = displayStr + " ("
                            + getCommonBeanMessage("key=common.heading.copyof")
                            + ") ";
                    displayStr = displayStr + escapeHtml(getPropertyValue(nameMethod));
                }
            } else {
                displayStr = escapeHtml(getPropertyValue(nameMethod));
                // The count comes from an Integer getter and arrives already converted to text.
                String pi = getPropertyIntValue("affectedDeviceCount");

                String affStr = getCommonBeanMessage("key=common.heading.usedby");
                // The text before the first '{' and after the first '}' is kept, and the count is
                // placed between them, so "used by {0} devices" with 5 gives "used by 5 devices".
                // The message must contain both braces.
                displayStr = displayStr+" "+affStr.substring(0,affStr.indexOf("{")) + pi + affStr.substring(affStr.indexOf("}")+1);
            }

            td2.setTagText(displayStr);

            tab.addElement(tr1.addElement(td1).addElement(td2));
        }
    }

    /**
     * Method to set the ris tag value
     *
     * @param tab
     */
    public void setRisTag(table tab) throws Exception {
        // The nested tag reads the same form object as this tag, through the same class and
        // attribute name, in request scope.
        CCMRisStatusTag rst = new CCMRisStatusTag();
        rst.setScope("request");
        rst.setFormClass(getClassname());
        rst.setForm(getForm());
        rst.setRisClass(getRisstatus());
        rst.setUsemethod(getRisusemethod());

        String html = rst.createHTML(pageContext);

        tr ristr = new tr();
        ristr.setPrettyPrint(true);

        if (html != null && html.length() > 0) {
            // The first four and last six characters of the returned HTML are cut off, and the
            // rest becomes this row's content; null or empty HTML adds no row.
            ristr.setTagText(html.substring(4, (html.length() - 6)));
            tab.addElement(ristr);
        }
    }

    /**
     * Method to get the message text from another bean
     *
     * @param parse a valid key
     * @return the text message
     */
    public String getBeanMessage(String parse) throws Exception {
        // The key is everything after the first '=', so "key=a.b" and "keyColon=a.b" both give
        // "a.b"; text without '=' is used whole, because indexOf returns -1.
        String key = parse.substring(parse.indexOf("=") + 1);
        String value = msgR.getMessageNoEscape(
            pageContext.getRequest().getLocale(), key);

        return (value);
    }

    /**
     * Same parsing as getBeanMessage, but the lookup goes to the application-wide bundle.
     */
    public String getCommonBeanMessage(String parse) throws Exception {
        String key = parse.substring(parse.indexOf("=") + 1);
        String value = msgRMain.getMessageNoEscape(pageContext.getRequest()
                .getLocale(), key);
        return (value);
    }

    /**
     * Method to read a property of the form bean
     *
     * @param parse the property entry
     * @return the property value
     */
    public String getBeanWrite(String parse) throws Exception {
        // "property=name" gives "name", which getPropertyValue turns into a call to getName.
        String prop = parse.substring(parse.indexOf("=") + 1);
        String value = getPropertyValue(prop);

        return (value);
    }

    /**
     * Method to get the TypeTable value
     *
     * @param parse the type table entry
     * @return the String
     */
    public String getTypeTableValue(String parse) throws Exception {
        // "type=T:3" gives class name "T" and value 3, which EnumUtil turns into a localized name.
        // Text that is not a number makes Integer.valueOf throw, and doTag catches it.
        String parse2 = parse.substring(parse.indexOf("=") + 1);
        String tt = parse2.substring(0, parse2.indexOf(":"));
        String enumValue = parse2.substring(parse2.indexOf(":") + 1);
        @SuppressWarnings({ "unchecked" })
        Class theClass = Class
                .forName("com.cisco.ccm.dbl.TypeTables." + tt);
        String value = EnumUtil.getName(theClass, Integer
                .valueOf(enumValue).intValue(), pageContext.getRequest()
                .getLocale());

        return (value);
    }

    /**
     * Method to get the named property for the object
     *
     * @param property
     * @return (String)value
     */
    public String getPropertyValue(String property) throws Exception {

        Class theClass = null;

        //now try to load this property
        if (getClassname().indexOf(".") > 0) {
            @SuppressWarnings({ "unchecked" })
            Class temp = Class.forName(getClassname());
            theClass = temp;
        } else {
            @SuppressWarnings({ "unchecked" })
            Class temp = Class.forName("com.cisco.ccm.admin.forms."
                    + getClassname());
            theClass = temp;
        }

        // Only the first letter is upper-cased, so "pkid" becomes getPkid and
        // "affectedDeviceCount" becomes getAffectedDeviceCount.
        String myMethod = "get" + property.substring(0, 1).toUpperCase()
                + property.substring(1);

        // getMethod finds only public no-argument methods, inherited ones included, and throws
        // NoSuchMethodException when none exists; setPatternTable relies on that when it probes
        // "name".
        Method theMethod = theClass.getMethod(myMethod, (Class[]) null);

        LOG.debug("the method :: " + theMethod.toString());

        String propvalue = null;
        // The session attribute wins when both scopes hold one. The getter's result is cast to
        // String, so it must return a String.
        if (pageContext.getSession().getAttribute(getForm()) != null) {
            propvalue = (String) theMethod.invoke(pageContext.getSession()
                    .getAttribute(getForm()), (Object[]) null);
        } else {
            propvalue = (String) theMethod.invoke(pageContext.getRequest()
                    .getAttribute(getForm()), (Object[]) null);
        }

        // A null value becomes "", so callers can concatenate and escape the result directly.
        if (propvalue == null) {
            propvalue = "";
        }

        return (propvalue);
    }

    /**
     * Method to get the named Int property for the object
     *
     * @param property
     * @return (String)value
     */
    public String getPropertyIntValue(String property) throws Exception {

        Class theClass = null;

        //now try to load this property
        if (getClassname().indexOf(".") > 0) {
            @SuppressWarnings({ "unchecked" })
            Class temp = Class.forName(getClassname());
            theClass = temp;
        } else {
            @SuppressWarnings({ "unchecked" })
            Class temp = Class.forName("com.cisco.ccm.admin.forms."
                    + getClassname());
            theClass = temp;
        }

        String myMethod = "get" + property.substring(0, 1).toUpperCase()
                + property.substring(1);

        Method theMethod = theClass.getMethod(myMethod, (Class[]) null);

        LOG.debug("the method :: " + theMethod.toString());

        // Same lookup as getPropertyValue, except the getter's result is cast to Integer.
        Integer propvalue = Integer.valueOf(0);
        if (pageContext.getSession().getAttribute(getForm()) != null) {
            propvalue = (Integer) theMethod.invoke(pageContext.getSession()
                    .getAttribute(getForm()), (Object[]) null);
        } else {
            propvalue = (Integer) theMethod.invoke(pageContext.getRequest()
                    .getAttribute(getForm()), (Object[]) null);
        }

        return ("" + propvalue.toString());
    }

    /**
     * Encodes plain text for inclusion in HTML markup
     *
     * @param text the plain text
     * @return the HTML encoded text
     */
    private static String escapeHtml(String text) {
        // Null passes through unchanged, so an absent value stays absent instead of becoming an
        // empty string.
        if (text == null) {
            return null;
        }
        // Exactly five characters are replaced with entities, for example "a<b" becomes "a&lt;b";
        // all others are copied as they are.
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Setter/Getter for parse string
     */
    public String getParseString() {
        return (parseString);
    }

    /**
     * The JSP container calls these setters for the tag's attributes before doTag; reset clears
     * the values afterward.
     */
    public void setParseString(String value) {
        parseString = value;
    }

    /**
     * Setter/Getter for bundle
     */
    public String getBundle() {
        return (bundle);
    }

    public void setBundle(String value) {
        bundle = value;
    }

    /**
     * Setter/Getter for header
     */
    public String getHeader() {
        return (header);
    }

    public void setHeader(String value) {
        header = value;
    }

    /**
     * @return Returns the form.
     */
    public final String getForm() {
        return form;
    }

    /**
     * @param origForm
     *            The form to set.
     */
    public final void setForm(String origForm) {
        this.form = origForm;
    }

    /**
     * @return Returns the classname.
     */
    public final String getClassname() {
        return classname;
    }

    /**
     * @param origClassname
     *            The classname to set.
     */
    public final void setClassname(String origClassname) {
        this.classname = origClassname;
    }

    /**
     * @return Returns the pattern.
     */
    public String getPattern() {
        return pattern;
    }

    /**
     * @param value
     *            The pattern to set.
     */
    public void setPattern(String value) {
        pattern = value;
    }

    /**
     * @return Returns the risstatus.
     */
    public String getRisstatus() {
        return risstatus;
    }

    /**
     * @param value
     *            The risstatus to set.
     */
    public void setRisstatus(String value) {
        risstatus = value;
    }

    /**
     * @return Returns the risusemethod.
     */
    public String getRisusemethod() {
        return risusemethod;
    }

    /**
     * @param value
     *            The risusemethod to set.
     */
    public void setRisusemethod(String value) {
        risusemethod = value;
    }
}

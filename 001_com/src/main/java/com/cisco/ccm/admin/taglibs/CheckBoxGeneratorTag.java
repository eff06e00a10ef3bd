/*
 * Renders a checkbox bound to one form-bean property, together with a localized label, an optional
 * extra "chk" checkbox, required-marker images and appended text. The layout is chosen by
 * displaysans. doTag reads the current value reflectively, first through the getter and then
 * through isXXX if anything in that attempt fails. It takes the label from labeloverride or from a
 * pagename.property key, builds the inputs, and writes the markup for the chosen layout.
 * Exceptions are logged and stored in request scope under the Struts exception key instead of
 * being thrown.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.utilities.BuildType;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.lang.reflect.Method;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.label;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.util.ResponseUtils;

/**
 * This tag generates a checkbox form input element.
 * 
 * Example usage:
 * 
 * - Creates checkbox and label in table cell
 * 
 * <pre class="code">
 * <ccmi:checkboxgenerator bundle="<%= bundle %>" name='<%= classname %>' pagename="ccmphone" property="autoAnswer" form="phoneForm" />
 * </pre>
 * 
 * - Creates a label to the right of a checkbox and a checkbox itself:
 * 
 * <blockquote> <tr> <th><ccmi:checkboxgenerator bundle="<%= bundle %>" name="phone" pagename="ccmphone" property="autoAnswer"
 * form="phoneForm" displaysans="tr"></th> </tr> <tr> <td colspan="2"></ccmi:checkboxgenerator></td> </tr> </blockquote>
 * 
 * <br>
 */
public class CheckBoxGeneratorTag extends SimpleTagSupport {

    private static final Log LOG = LogFactory.getLog(CheckBoxGeneratorTag.class);

    private String form;
    private String classname;
    private String property;
    private String pagename;
    private String bundle;
    private PageContext pageContext = null;
    private CMUIMessageResources msgR = null;
    private CMUIMessageResources msgRMain = null;
    /**
     * null writes a full row, "tr" writes only the cell, "label" writes the cell without the
     * label, and "notd" writes bare markup. Any other value leaves nothing built for output.
     */
    private String displaysans;
    private String onclick;
    private String onchange;
    /**
     * When true, an extra checkbox named with a "chk" prefix is built and placed ahead of the main
     * input inside the cell.
     */
    private boolean displayCheckbox;
    private String checkboxPrefix;
    /**
     * A decimal count of required-marker images to add to the label; it must parse as an int.
     */
    private String asterisks;
    private String labeloverride;
    /**
     * Set from the tag attribute, and also forced to true in doTag for secure fields on an
     * unrestricted build.
     */
    private boolean disabled = false;
    /**
     * In the null and "tr" layouts, puts the label before the input instead of after it.
     */
    private boolean reverseorder = false;
    private String appendedTextKey;
    private String appendedTextBundle;
    /**
     * Passed to the cell as given; when unset, the cell spans 2 columns.
     */
    private String colSpan;

    /**
     * 
     * 
     * doTag. <br>
     * 
     * @throws JspException
     */
    public final void doTag() throws JspException {
        pageContext = (PageContext) getJspContext();
        try {
            this.msgRMain = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
            // Label text comes from the bundle "resource." followed by the bundle attribute.
            this.msgR = CMUIMessageResources.getCMUIMessageResources("resource." + this.getBundle());

            Class theClass = null;
            // A classname with a dot after its first character is loaded as is; otherwise it is
            // prefixed with the forms package.
            if (this.getClassname().indexOf(".") > 0) {
                theClass = Class.forName(this.getClassname());
            } else {
                theClass = Class.forName("com.cisco.ccm.admin.forms." + this.getClassname());
            }
            // For example, property "autoAnswer" gives getAutoAnswer here and isAutoAnswer in the
            // fallback.
            String myMethod = "get" + this.property.substring(0, 1).toUpperCase() + this.property.substring(1);
            Object value = null;
            try {
                Method theMethod = theClass.getMethod(myMethod, null);
                LOG.debug("the method :: " + theMethod.toString());

                if (pageContext.getSession().getAttribute(this.getForm()) != null) {
                    // A null getter result is kept as null and mapped to the empty string by the
                    // check afterwards.
                    value = theMethod.invoke(pageContext.getSession().getAttribute(this.getForm()), null);
                } else {
                    value = theMethod.invoke(pageContext.getRequest().getAttribute(this.getForm()), null);
                }
                if (value == null) {
                    value = "";
                }
            } catch (Exception e) {
                // try isxxx instead
                LOG.debug("Could not map using get trying isXXX");
                // Reached on any exception in the getter attempt, including a missing getter or a
                // failing invocation. The result must be a Boolean: null becomes "", otherwise
                // "true" or "false". If this attempt also fails, the outer catch ends the tag and
                // nothing is written.
                String isMethod = "is" + this.property.substring(0, 1).toUpperCase() + this.property.substring(1);
                Method theMethod = theClass.getMethod(isMethod, null);
                Boolean booly = null;
                if (pageContext.getSession().getAttribute(this.getForm()) != null) {
                    booly = (Boolean) theMethod.invoke(pageContext.getSession().getAttribute(this.getForm()), null);
                } else {
                    booly = (Boolean) theMethod.invoke(pageContext.getRequest().getAttribute(this.getForm()), null);
                }
                if (booly == null) {
                    value = "";
                } else {
                    value = booly.toString();
                }
            }

            String labelStr = null;

            if (getLabeloverride() != null) {
                labelStr = msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), getLabeloverride());
            } else {
                // The key is pagename, a dot, and the property with a lowercased first letter; for
                // example "ccmphone" and "AutoAnswer" give "ccmphone.autoAnswer".
                labelStr = msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), this.pagename + "." + this.property.substring(0, 1).toLowerCase() + this.property.substring(1));
            }

            tr mytr = new tr();
            new td();

            input myinputcheck = null;
            if (getDisplayCheckbox()) {
                if (getCheckboxPrefix() != null) {
                    // With prefix "p" and property "autoAnswer", the name is chk_p_autoAnswer and
                    // the id is chk_p_autoanswer, fully lowercased. Without a prefix they are
                    // chkautoAnswer and chkautoanswer. In both cases the submitted value is
                    // "true".
                    myinputcheck = new input("checkbox", "chk_" + getCheckboxPrefix() + "_" + this.property.substring(0, 1).toLowerCase() + this.property.substring(1), "true");

                    myinputcheck.setID("chk_" + getCheckboxPrefix() + "_" + this.property.toLowerCase());
                } else {
                    myinputcheck = new input("checkbox", "chk" + this.property.substring(0, 1).toLowerCase() + this.property.substring(1), "true");

                    myinputcheck.setID("chk" + this.property.toLowerCase());
                }
            }

            // The main input's id is the property in upper case, for example AUTOANSWER; the
            // label's for attribute points to that id.
            input myinput = new input("checkbox", this.property.substring(0, 1).toLowerCase() + this.property.substring(1), "true");
            myinput.setID(this.property.toUpperCase());

            // onchange wins in this step, but onclick is set again below whenever it is non-empty,
            // so both handlers can end up on the input.
            if (onchange != null) {
                myinput.setOnChange(onchange);
            } else if (onclick != null) {
                myinput.setOnClick(onclick);
            }

            // The box is checked only when the value's string form is "true", ignoring case; ""
            // and "false" leave it unchecked.
            if ("true".equalsIgnoreCase(value.toString())) {
                myinput.setChecked(true);
            }

            if ((onclick != null) && (onclick.length() > 0)) {
                myinput.setOnClick(onclick);
            }

            // When BuildType reports an active unrestricted build and marks this class and
            // property as secure, the checkbox is disabled regardless of the disabled attribute.
            if (BuildType.isActiveUnrestricted() && BuildType.isSecureField(classname, property.substring(0, 1).toLowerCase() + property.substring(1))) {

                if (LOG.isDebugEnabled()) {
                    LOG.debug("Build is Unrestricted. Disabling checkbox for secure field - " + property);
                }

                this.setDisabled(true);
            }

            if (this.getDisabled()) {
                myinput.setDisabled(true);
            }

            td td1 = new td();

            if (this.getColSpan() == null) {
                td1.setColSpan(2);
            } else {
                td1.setColSpan(this.getColSpan());
            }

            label mylabel = new label();
            mylabel.setFor(this.property.toUpperCase());

            if ((this.getAsterisks() != null) && (this.getAsterisks().length() > 0)) {

                // A non-numeric value throws here and is caught below, so nothing is written. For
                // example, "2" appends two required images to the label text.
                int numberOfAsterisks = Integer.parseInt(this.getAsterisks());

                for (int i = 0; i < numberOfAsterisks; i++) {
                    img reqImg = new img("/ccmadmin/themes/VtgBlaf/required.gif");

                    String imgStr = reqImg.toString();
                    // The last two characters of the rendered image tag are replaced by a single
                    // ">", so an ending of "/>" becomes ">".
                    imgStr = imgStr.substring(0, imgStr.length() - 2) + ">";

                    labelStr = labelStr + imgStr;
                }
            }

            mylabel.setTagText(labelStr);

            // Adding the extra checkbox first places it ahead of the main input and label in the
            // cell.
            td1.addElement(myinputcheck);

            String html = null;

            // Default layout: the cell is wrapped in its own table row.
            if (this.getDisplaysans() == null) {

                if (getReverseorder()) {
                    td1.addElement(mylabel);
                    td1.addElement(myinput);
                } else {
                    td1.addElement(myinput).addElement(mylabel);
                }

                if (getAppendedTextKey() != null && getAppendedTextBundle() != null) {
                    td1.addElement(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), getAppendedTextBundle(), getAppendedTextKey()));
                }
                mytr.addElement(td1);
                html = mytr.toString();

            } else if ("tr".equalsIgnoreCase(this.getDisplaysans())) {
                if (getReverseorder()) {
                    td1.addElement(mylabel);
                    td1.addElement(myinput);
                } else {
                    td1.addElement(myinput).addElement(mylabel);
                }

                if (getAppendedTextKey() != null && getAppendedTextBundle() != null) {
                    td1.addElement(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), getAppendedTextBundle(), getAppendedTextKey()));
                }

                html = td1.toString();
            } else if ("label".equalsIgnoreCase(this.getDisplaysans())) {
                td1.addElement(myinput);

                if (getAppendedTextKey() != null && getAppendedTextBundle() != null) {
                    td1.addElement(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), getAppendedTextBundle(), getAppendedTextKey()));
                }

                html = td1.toString();
            } else if ("notd".equalsIgnoreCase(this.getDisplaysans())) {
                String appendString = "";

                if (getAppendedTextKey() != null && getAppendedTextBundle() != null) {
                    appendString = CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), getAppendedTextBundle(), getAppendedTextKey());
                }

                html = myinput.toString() + mylabel.toString() + appendString;
            }

            // If displaysans matched none of the values above, html is still null here.
            TagUtils.getInstance().write(pageContext, html);

        } catch (Exception e) {
            LOG.error("TAGLIB EXCEPTION:", e);

            if (pageContext != null) {
                pageContext.setAttribute(org.apache.struts.Globals.EXCEPTION_KEY, e, PageContext.REQUEST_SCOPE);
            }
        }

    }

    /**
     * ------------------------------------------------------- Gettors/Settors
     * 
     * -------------------------------------------------------
     */

    /**
     * @return Returns the property.
     */
    public final String getProperty() {
        return property;
    }

    /**
     * @param property
     *            The property to set.
     */
    public final void setProperty(String _property) {
        this.property = _property;
    }

    /**
     * @return Returns the pagename.
     */
    public final String getPagename() {
        return pagename;
    }

    /**
     * @param pagename
     *            The pagename to set.
     */
    public final void setPagename(String _pagename) {
        this.pagename = _pagename;
    }

    /**
     * @return Returns the form.
     */
    public final String getForm() {
        return form;
    }

    /**
     * @param form
     *            The form to set.
     */
    public final void setForm(String _form) {
        this.form = _form;
    }

    /**
     * @return Returns the classname.
     */
    public final String getClassname() {
        return classname;
    }

    /**
     * @param classname
     *            The classname to set.
     */
    public final void setClassname(String _classname) {
        this.classname = _classname;
    }

    /**
     * @return Returns the bundle.
     */
    public final String getBundle() {
        return bundle;
    }

    /**
     * @param bundle
     *            The bundle to set.
     */
    public final void setBundle(String _bundle) {
        this.bundle = _bundle;
    }

    /**
     * @return Returns the displaysans.
     */
    public final String getDisplaysans() {
        return displaysans;
    }

    /**
     * @param displaysans
     *            The displaysans to set.
     */
    public final void setDisplaysans(String _displaysans) {
        this.displaysans = _displaysans;
    }

    /**
     * @return Returns the onchange. Javascript
     */
    public String getOnchange() {
        return onchange;
    }

    /**
     * @param _onchange
     *            The name of the onchange(javascript) function to set.
     */
    public void setOnchange(String _onchange) {
        this.onchange = _onchange;
    }

    /**
     * @return Returns the onclick. Javascript
     */
    public String getOnclick() {
        return onclick;
    }

    /**
     * @param _onclick
     *            The name of the onclick(javascript) function to set.
     */
    public void setOnclick(String _onclick) {
        this.onclick = _onclick;
    }

    public boolean getDisplayCheckbox() {
        return displayCheckbox;
    }

    public void setDisplayCheckbox(boolean b) {
        this.displayCheckbox = b;
    }

    public String getCheckboxPrefix() {
        return checkboxPrefix;
    }

    public void setCheckboxPrefix(String checkboxPrefix) {
        this.checkboxPrefix = checkboxPrefix;
    }

    public String getAsterisks() {
        return asterisks;
    }

    public void setAsterisks(String asterisks) {
        this.asterisks = asterisks;
    }

    /**
     * @return Returns the labeloverride.
     */
    public final String getLabeloverride() {
        return labeloverride;
    }

    /**
     * @param labeloverride
     *            The labeloverride to set.
     */
    public final void setLabeloverride(String _labeloverride) {
        this.labeloverride = _labeloverride;
    }

    /**
     * @return Returns the disabled.
     */
    public boolean getDisabled() {
        return disabled;
    }

    /**
     * @param disabled
     *            The disabled to set.
     */
    public void setDisabled(boolean _disabled) {
        // Also called by doTag itself when a secure field forces the checkbox to be disabled.
        this.disabled = _disabled;
    }

    /**
     * @return Returns the reverseorder.
     */
    public boolean getReverseorder() {
        return reverseorder;
    }

    /**
     * @param reverseorder
     *            The reverseorder to set.
     */
    public void setReverseorder(boolean _reverseorder) {
        this.reverseorder = _reverseorder;
    }

    /**
     * @return Returns the appendedTextKey.
     */
    public final String getAppendedTextKey() {
        return appendedTextKey;
    }

    /**
     * @param appendedTextKey
     *            The appendedTextKey to set.
     */
    public final void setAppendedTextKey(String _appendedTextKey) {
        this.appendedTextKey = _appendedTextKey;
    }

    /**
     * @return Returns the appendedTextBundle.
     */
    public final String getAppendedTextBundle() {
        return appendedTextBundle;
    }

    /**
     * @param appendedTextBundle
     *            The appendedTextBundle to set.
     */
    public final void setAppendedTextBundle(String _appendedTextBundle) {
        this.appendedTextBundle = _appendedTextBundle;
    }

    /**
     * @return Returns the colSpan.
     */
    public final String getColSpan() {
        return colSpan;
    }

    /**
     * @param colSpan
     *            The colSpan to set.
     */
    public final void setColSpan(String _colSpan) {
        this.colSpan = _colSpan;
    }

}

/*
 * Renders one form row as a JSP simple tag: a label cell from LabelBean and a cell holding a text
 * or password input. doTag gets the page context, calls buildTextBox and writes the markup it
 * returns. buildTextBox first reads the current value by reflection, from a form object in session
 * or request scope, from a bean nested in that form, or from one element of a list stored in the
 * request. It then builds the label, sets the input's name, id, length, size, state and onchange
 * handler, and picks one of several layouts. When property indexes a list, buildTextBox replaces
 * the property field with the text after its first dot, and every later step of that call uses the
 * shortened name.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.beans.LabelBean;
import com.cisco.ccm.admin.utilities.BuildType;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.label;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;

/**
 * Tag handler whose attributes arrive through the setters below. Each attribute only steers how
 * buildTextBox reads the value and assembles the row.
 */
public class TextBoxGeneratorTag extends SimpleTagSupport {


    private static final Log LOG = LogFactory.getLog( TextBoxGeneratorTag.class );
    /**
     * Used as the input's size attribute, which is its visible width, when no size is given. It is
     * not the maxlength, which comes from the maxlength attribute or from LabelBean.
     */
    private static final int MAX_LENGTH_TEXT_BOX = 50;

    private String form;
    private String classname;
    private String appendedTextKey;
    private String appendedTextBundle;
    private String property;
    private String pagename;
    private boolean ispassword = false;
    /**
     * Set by doTag from getJspContext. buildTextBox takes its own pageContext parameter, which
     * hides this field inside that method.
     */
    private PageContext pageContext = null;
    private String validationOverride;
    private String emulateProperty;
    private String labeloverride;
    private String displaysans;
    private boolean displayCheckbox;
    /**
     * Because this starts non-null, the fallback in buildTextBox that takes the name from the
     * request's context path runs only when a caller sets it to null.
     */
    private String otherwebapp = "ccmadmin";
    private String defaultbundle = "ApplicationResources";

    private String beanclass;
    private String beanname;
    private String checkboxPrefix;
    /**
     * Passed unchanged to every LabelBean constructor call in buildTextBox.
     */
    private String asterisks = null;
    private boolean disabled;

    private boolean readOnly = false;

    /**
     * Any non-null value other than "true" (in any case) renders the value as read-only text plus
     * a hidden input, instead of an editable box.
     */
    private String conditionalBeanMessage;

    /**
     * Parsed with Integer.valueOf, so a non-numeric value throws during rendering, and doTag
     * catches that.
     */
    private String size = null;

    private String style = null;

    // Optional button shown after the text box
    private String additionalButtonBundle;
    private String additionalButtonKey;
    private String additionalButtonOnClick;
    /**
     * When non-empty, this replaces the maxlength that LabelBean supplies.
     */
    private String maxlength;

    /**
     * When true, the row gains default, hidden and read-only checkboxes whose initial states come
     * from the pagetemplatedetail table.
     */
    private boolean istemplatefield;

    private String customLabelTdStyle;

    /**
     * Parsed as an integer while rendering: 1 disables the input, 0 suppresses all output, and
     * other numbers change nothing.
     */
    private String subrespermission;

    /**
     * Never rethrows. Any exception from building or writing is logged and stored in request scope
     * under GLOBALS_EXCEPTION_KEY, and the page goes on rendering without this row.
     */
    @Override
    public final void doTag() throws JspException {
        try {
            pageContext =(PageContext) getJspContext();
            String html = buildTextBox(pageContext);
            pageContext.getOut().write(html);

        } catch (Exception e) {
            LOG.error("TAGLIB EXCEPTION:", e);
            if(pageContext != null) {
                pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
            }
        }

    }

    /**
     * Returns the markup for the row, or null when displaysans names no known layout, or an empty
     * string when subrespermission is 0. It may call setProperty, so calling it again on the same
     * tag sees the shortened property.
     */
    public String buildTextBox(PageContext pageContext)
            throws Exception{
        String html = null;
        String value = null;
        String actualProperty = null;

        // With no beanclass, the value comes straight from a getter on the form. Otherwise it
        // comes from a bean, either through the form or through an indexed list in the request.
        if (this.getBeanclass() == null) {

            value = getPropertyValue(pageContext);
            actualProperty = getProperty();

        } else {

            // A bracket at index 0 does not count. For example, "phones[2].name" reads element 2
            // of request list "phones". The input name keeps the full "phones[2].name", while
            // property becomes "name".
            if (getProperty().indexOf("[") > 0) {

                value = getBeanListPropertyValue(pageContext);

                actualProperty = getProperty();
                setProperty(getProperty().substring(getProperty().indexOf(".")+1));

            } else {

                value = getBeanPropertyValue(pageContext);
                String prop = getProperty();
                // The name is built so the input maps onto the nested bean. For example, beanname
                // "device" with property "Description" gives "device.description".
                actualProperty = getBeanname() + "." + prop.substring(0, 1).toLowerCase() + prop.substring(1);

            }

        }

        // Normally otherwebapp should be set in the page but just in case it isn't ...
        if (getOtherwebapp() == null) {
            HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
            // Strips the leading slash, so the context path "/ccmadmin" yields "ccmadmin".
            setOtherwebapp(request.getContextPath().substring(1));

        }

        tr mytr = new tr();

        // Let's first handle the label
        LabelBean lb = null;

        // The four constructor calls differ only in whether emulateProperty and labeloverride are
        // passed. A null or empty string counts as absent in both cases.
        if(this.getLabeloverride() != null && this.getLabeloverride().length() > 0) {

            // Make sure to pass in the labeloverride string to LabelBean
            // constructor if we don't want LabelBean to try to grab value
            // from the Label file.
            if(this.getEmulateProperty() != null && this.getEmulateProperty().length() > 0) {
                lb = new LabelBean(this.pagename, this.property,
                        this.emulateProperty, this.labeloverride,
                        this.defaultbundle, this.otherwebapp, this.asterisks,
                        pageContext.getRequest().getLocale());

            } else {
                lb = new LabelBean(this.pagename, this.property,
                        null, this.getLabeloverride(),
                        this.getDefaultbundle(), this.getOtherwebapp(), this.getAsterisks(),
                        pageContext.getRequest().getLocale());

            }

        } else {

            if(this.getEmulateProperty() != null && this.getEmulateProperty().length() > 0) {
                lb = new LabelBean(this.pagename, this.property,
                        this.getEmulateProperty(), null,
                        this.getDefaultbundle(), this.getOtherwebapp(), this.getAsterisks(),
                        pageContext.getRequest().getLocale());

            } else {
                lb = new LabelBean(this.pagename, this.property, null, null,
                        this.getDefaultbundle(), this.getOtherwebapp(), this.getAsterisks(),
                        pageContext.getRequest().getLocale());
            }

        }

        org.apache.ecs.xhtml.td td1;

        // The custom td style is applied only in the plain label branch. The checkbox label cell
        // keeps whatever style LabelBean gives it.
        if (this.getDisplayCheckbox()) {
            td1 = lb.buildCheckboxLabel(getCheckboxPrefix());

        } else {
            td1 = lb.buildLabel();
            if (this.getCustomLabelTdStyle()!=null) {
                td1.setStyle(this.getCustomLabelTdStyle());
            }
        }

        LOG.debug("After buildLabel");

        org.apache.ecs.xhtml.td td2 = new org.apache.ecs.xhtml.td();
        input myinput = null;
        // The value is escaped once here, so every later use is HTML-escaped, both as an attribute
        // and as cell text in the conditional-message branch. For example, "a&b" becomes
        // "a&amp;b".
        value = StringEscapeUtils.escapeHtml4(value);
        // The input name is actualProperty with only its first letter lowercased, so "Name"
        // becomes "name". Password inputs also get autocomplete="off".
        if (this.getIspassword()) {
            myinput = new input("password",
                    actualProperty.substring(0, 1).toLowerCase()
                            + actualProperty.substring(1), value);
            myinput = (input) myinput.addAttribute("autocomplete", "off");

        } else {
            myinput = new input("text",
                    actualProperty.substring(0, 1).toLowerCase()
                            + actualProperty.substring(1), value);
        }

        // This sets the tag's own disabled field rather than the input's. The disabled check
        // further down then applies it.
        if (BuildType.isActiveUnrestricted()) {
            if (BuildType.isSecureField(classname, property.substring(0, 1).toLowerCase() + property.substring(1))) {
                if (LOG.isDebugEnabled()) {
                    LOG.debug("Build is Unrestricted. Disabling Textbox for secure field - " + property);
                }
                this.setDisabled(true);
            }
        }

        //If the permission is set to readonly, then setting this field as disabled.
        if(subrespermission != null) {
            // A non-numeric permission throws NumberFormatException here, and doTag catches it.
            int val = Integer.parseInt(subrespermission);
            if(val == 1) {
                myinput.setDisabled(true);
            }
        }

        // set the disabled attribute if needed
        if (this.getDisabled()) {
            myinput.setDisabled(true);
        }
        // set the readonly attribute if needed
        if (this.getReadOnly()) {
            myinput.setReadOnly(true);
        }

        LOG.debug("After getIspassword.");
        // The id is the property in upper case, so "name" gives "NAME". The template checkboxes
        // build their ids from the same form, and toggleDefault looks the input up by this id.
        myinput.setID(property.toUpperCase());

        // An explicit maxlength wins. A null or empty value falls back to the length LabelBean
        // holds.
        if(this.getMaxlength() != null && this.getMaxlength().length() > 0) {
            myinput.setMaxlength(this.getMaxlength());
        } else {
            myinput.setMaxlength(lb.getMaxlength());

        }

        if (this.getSize() != null && this.getSize().length() > 0) {
            myinput.setSize(Integer.valueOf(this.getSize()));
        } else {
            myinput.setSize(MAX_LENGTH_TEXT_BOX);
        }

        // An empty style string is treated as absent, so no style attribute is written.
        if (this.getStyle() != null && this.getStyle().length() > 0) {
            myinput.setStyle(this.getStyle());
        }

        // If validationOverride is set, hook it to 'onchange'; otherwise
        // assume it's a standard one
        if(this.getValidationOverride() != null && this.getValidationOverride().length() > 0) {
            myinput.setOnChange(this.getValidationOverride());

            // For MAC address style name fields on these pages, adjust the
            // allowed name length as the user types.
            if(("phoneAdd".equalsIgnoreCase(this.getPagename())
			|| "phone".equalsIgnoreCase(this.getPagename()) || "superCopy".equalsIgnoreCase(this.getPagename())
			|| "confBridge".equalsIgnoreCase(this.getPagename())|| "transcoder".equalsIgnoreCase(this.getPagename())) && ("name".equalsIgnoreCase(this.getProperty())
                || "confbridgemac".equalsIgnoreCase(this.getProperty()) || "macaddr".equalsIgnoreCase(this.getProperty()))
                && this.getValidationOverride().contains("validateMacAddress")) {

                myinput.setOnKeyUp("changeNameMaxLength(this)");
            }
        } else {
            myinput.setOnChange("is"+property+"Valid(this)");
        }

        LOG.debug("After getValidationOverride.");

        boolean additionalButtonDefined = false;
        input buttonInput = null;
        // The button is built only when bundle, key and onclick are all non-null. Its label is
        // looked up in bundle "resource." plus the given bundle, without escaping.
        if (additionalButtonBundle != null && additionalButtonKey != null && additionalButtonOnClick != null) {
            additionalButtonDefined = true;
            String findButtonLabel = CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), "resource." + additionalButtonBundle, additionalButtonKey);
            buttonInput = new input("button", "findbutton", findButtonLabel);
            buttonInput.addAttribute("class", "content-form-button");
            buttonInput.addAttribute("onclick", additionalButtonOnClick);

        }

        // In template mode the row is built from the first pagetemplatedetail row whose
        // attributename equals the upper-cased property.
        if (istemplatefield) {
            CCMConnector dbConnection = null;
            ResultSet detailsList = null;
            String defaultValue = "";
            boolean isDefault = false;
            boolean isHidden = false;
            boolean isReadOnly = false;
            try {
                dbConnection = new CCMConnector();
                detailsList = dbConnection.executeQuery("select * from pagetemplatedetail where attributename='"+property.toUpperCase()+"'");
                // Only the first matching row is read. With no match, the input value stays "" and
                // all three flags stay false.
                if (detailsList.next()) {
                    defaultValue = detailsList.getString("attributevalue");
                    isDefault = detailsList.getBoolean("isdefault");
                    isHidden = detailsList.getBoolean("ishidden");
                    isReadOnly = detailsList.getBoolean("isreadonly");
                }
            } catch (Exception e) {
                // Query errors are logged and not rethrown, so the row still renders with the
                // default values.
                LOG.error(e);
                if (dbConnection != null) {
                    try {
                        dbConnection.close();
                    } catch (Exception closeEx) {
                        LOG.error(closeEx);
                    } finally {
                        if (dbConnection != null) {
                            dbConnection.close();
                        }
                    }
                }
            } finally {
                if (dbConnection != null) {
                    dbConnection.close();
                }
            }

            boolean isRequired = false;
            // A field counts as required when LabelBean disallows null and its default value is
            // not "EMPTY" (in any case).
            if (!lb.getNullallowed() && !"EMPTY".equalsIgnoreCase(lb.getDefaultvalue())) {
                isRequired = true;
            }

            // In template mode, the input shows the template's default value, escaped, instead of
            // the value read from the form.
            myinput.setValue(StringEscapeUtils.escapeHtml4(defaultValue));
            td2.addElement(myinput);
            td td9 = new  org.apache.ecs.xhtml.td();
            // Each checkbox uses one string as both name and id, such as DEFAULT_NAME for property
            // "name". Its submitted value is the string "false".
            input chkBox9 = new input("checkbox", "DEFAULT_"+property.toUpperCase(), Boolean.FALSE.toString());
            chkBox9.setID("DEFAULT_"+property.toUpperCase());
            chkBox9.setChecked(isDefault);
            // For a required field, clicking the default checkbox and changing the input both call
            // toggleDefault. Each call passes the checkbox, the validator is<property>Valid and
            // the input. alt="required" marks the input.
            if (isRequired) {
                chkBox9.setOnClick("toggleDefault(this, is"+property+"Valid, document.getElementById('"+property.toUpperCase()+"'))");
                myinput.setOnChange("toggleDefault(document.getElementById('DEFAULT_"+property.toUpperCase()+"'), is"+property+"Valid, this)");
                myinput.setAlt("required");
            }
            label mylab = new label();
            mylab.setFor("DEFAULT_"+property.toUpperCase());
            String label = CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), "pagetemplate.setting.default");
            mylab.setTagText(label);
            td9.setID("DEFAULT_"+property.toUpperCase()+"_TD");
            td9.addElement(chkBox9);
            td9.addElement(mylab);
            td td10 = new  org.apache.ecs.xhtml.td();
            input chkBox10 = new input("checkbox", "HIDDEN_"+property.toUpperCase(), Boolean.FALSE.toString());
            chkBox10.setID("HIDDEN_"+property.toUpperCase());
            chkBox10.setChecked(isHidden);
            // While the field is not a default, the hidden checkbox is disabled exactly when the
            // field is required.
            if (!isDefault) {
                chkBox10.setDisabled(isRequired);
            }
            label mylab10 = new label();
            mylab10.setFor("HIDDEN_"+property.toUpperCase());
            label = CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), "pagetemplate.setting.hidden");
            mylab10.setTagText(label);
            td10.setID("HIDDEN_"+property.toUpperCase()+"_TD");
            td10.addElement(chkBox10);
            td10.addElement(mylab10);
            mytr.addElement(td1).addElement(td2).addElement(td9).addElement(td10);
            // A hidden template field still renders, but the whole row is styled display:none.
            if (isHidden) {
                mytr.setStyle("display:none");
            }
            td td11 = new  org.apache.ecs.xhtml.td();
            input chkBox11 = new input("checkbox", "READONLY_"+property.toUpperCase(), Boolean.FALSE.toString());
            chkBox11.setID("READONLY_"+property.toUpperCase());
            chkBox11.setChecked(isReadOnly);
            // Follows the same rule as the hidden checkbox: it is disabled for a required field
            // unless the field is a default.
            if (!isDefault) {
                chkBox11.setDisabled(isRequired);
            }
            label mylab11 = new label();
            mylab11.setFor("READONLY_"+property.toUpperCase());
            label = CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), "pagetemplate.setting.readonly");
            mylab11.setTagText(label);
            td11.setID("READONLY_"+property.toUpperCase()+"_TD");
            td11.addElement(chkBox11);
            td11.addElement(mylab11);
            // A read-only template field disables the input itself, in addition to checking its
            // checkbox.
            if (isReadOnly) {
                myinput.setDisabled(true);
            }
            mytr.addElement(td1).addElement(td2).addElement(td9).addElement(td11);
            html = mytr.toString();
        } else if (this.getConditionalBeanMessage() != null && !this.getConditionalBeanMessage().equalsIgnoreCase("true")) {
            input bminput = new input("hidden",
                    actualProperty.substring(0, 1).toLowerCase()
                            + actualProperty.substring(1), value);
            // The escaped value appears as plain text, and a hidden input with the same name still
            // submits it, so the user sees the value but cannot edit it.
            td2.setTagText(value + bminput.toString());
            mytr.addElement(td1).addElement(td2);
            html = mytr.toString();

        } else if( this.getDisplaysans() == null) {

            LOG.debug("CBM :: " + this.getConditionalBeanMessage());
            if (additionalButtonDefined) {
                mytr.addElement(td1).addElement(td2.addElement(myinput).addElement(buttonInput));
            } else {
                mytr.addElement(td1).addElement(td2.addElement(myinput));
            }

            // The appended text follows a non-breaking space and is fetched without escaping. It
            // is added only when both key and bundle are set.
            if (this.getAppendedTextKey() != null
                    && this.getAppendedTextBundle() != null) {

                CMUIMessageResources msgR = CMUIMessageResources
                        .getCMUIMessageResources("resource." + this.getAppendedTextBundle());
                td2.addElement("&nbsp;"
                        + msgR.getMessageNoEscape(pageContext.getRequest()
                        .getLocale(), this.getAppendedTextKey()));

            }
            html = mytr.toString();

        } else {

            // Here the cells are returned without a tr wrapper, so the page must provide the
            // surrounding row.
            String appendText = null;
            td2.addElement(myinput);
            if (additionalButtonDefined) {
                td2.addElement(buttonInput);
            }
            if (this.getAppendedTextKey() != null
                    && this.getAppendedTextBundle() != null) {

                CMUIMessageResources msgR = CMUIMessageResources
                        .getCMUIMessageResources("resource." + this.getAppendedTextBundle());
                appendText = msgR.getMessageNoEscape(pageContext.getRequest()
                        .getLocale(), this.getAppendedTextKey());
                td2.addElement("&nbsp;" + appendText);
            }
            // "tr" returns both cells, "label" returns only the input cell, and "notd" returns the
            // bare input followed by any appended text with no space. Any other value leaves html
            // null.
            if ("tr".equalsIgnoreCase(this.getDisplaysans())) {
                html = td1.toString() + td2.toString();
            } else if ("label".equalsIgnoreCase(this.getDisplaysans())) {
                html = td2.toString();
            } else if ("notd".equalsIgnoreCase(displaysans)) {
                html = (appendText != null)
                        ? myinput.toString() + appendText : myinput.toString();
            }

        }

        // Permission 0 replaces the markup with an empty string, so doTag writes nothing.
        // Permission 1 already disabled the input above.
        if(subrespermission==null) {
            return html;
        } else {
            // A permission of 0 means no access: render nothing
            int val = Integer.parseInt(subrespermission);
            if(val==0) {
                html = "";
            }
        }
        return html;

    }

    /**
     * Method to retrieve the value of the property specified in the tag
     * attribute
     *
     * @param pageContext
     * @return the property value in string format.
     * @throws Exception is thrown if an error occurs
     */
    public String getPropertyValue(PageContext pageContext)
            throws Exception {

        Class theClass = null;

        //determine if classname passed in is already fully qualified or
        // not. If String.indexOf('.') > 0, class is fully qualfied
        //
        if (this.getClassname().indexOf(".") > 0 ) {

            // A name with a dot after its first character is loaded as given. Otherwise the forms
            // package name is put in front of it.
            theClass = Class.forName(this.getClassname());

        } else {

            theClass = Class.forName("com.cisco.ccm.admin.forms." + this.getClassname());
        }

        // Builds the getter name from property, so "description" becomes getDescription. It must
        // be a public method with no arguments.
        String myMethod = "get" + property.substring(0, 1).toUpperCase()
                + property.substring(1);
        Method theMethod = theClass.getMethod(myMethod, (Class[]) null);

        LOG.debug("the method :: " + theMethod.toString());



        // Only String, int, boolean and long return types are read. Any other type leaves
        // propvalue null, so the method returns "".
        Class retType = theMethod.getReturnType();
        String propvalue = null;

        if (retType.equals(String.class)) {
            // The form is looked up in session scope first, and in request scope only when the
            // session has no attribute of that name.
            if (pageContext.getSession().getAttribute(this.getForm()) != null) {
                propvalue = (String) theMethod.invoke(pageContext
                        .getSession().getAttribute(this.getForm()),
                        (Object[]) null);
            } else {
                propvalue = (String) theMethod.invoke(pageContext.getRequest()
                                .getAttribute(this.getForm()),
                        (Object[]) null);

            }
        } else if (retType.getName().equals("int")) {
            if (pageContext.getSession().getAttribute(this.getForm()) != null) {
                propvalue = ((Integer) theMethod.invoke(pageContext
                                .getSession().getAttribute(this.getForm()),
                        (Object[]) null)).toString();
            } else {
                propvalue = ((Integer) theMethod.invoke(pageContext.getRequest()
                                .getAttribute(this.getForm()), (Object[]) null)).toString();
            }

        } else if ("boolean".equals(retType.getName())) {
            if (pageContext.getSession().getAttribute(this.getForm()) != null) {
                propvalue = ((Boolean) theMethod.invoke(pageContext
                                .getSession().getAttribute(this.getForm()),
                        (Object[]) null)).toString();
            } else {
                propvalue = ((Boolean) theMethod.invoke(pageContext.getRequest()
                                .getAttribute(this.getForm()), (Object[]) null)).toString();
            }
        } else if("long".equals(retType.getName())) {
            if (pageContext.getSession().getAttribute(this.getForm()) != null) {
                propvalue = ((Long) theMethod.invoke(pageContext
                                .getSession().getAttribute(this.getForm()),
                        (Object[]) null)).toString();
            } else {
                propvalue = ((Long) theMethod.invoke(pageContext.getRequest()
                        .getAttribute(this.getForm()), (Object[]) null)).toString();
            }
        }

        // A null value becomes "", so callers never receive null.
        if ( propvalue == null) {
            propvalue = "";
        }
        return propvalue;

    }

    /**
     * Two-step reflection. A getter named after beanname fetches the bean from the form, from
     * session or else from request scope. A getter named after property on beanclass then reads
     * the value and casts it to String.
     */
    public String getBeanPropertyValue (PageContext pageContext)
            throws Exception {


        Class theClass = null;
        Class theBeanClass = null;

        //determine if classname passed in is already fully qualified or
        // not. If String.indexOf('.') > 0, class is fully qualfied
        //
        if (this.getClassname().indexOf(".") > 0 ) {

            theClass = Class.forName(this.getClassname());

        } else {

            theClass = Class.forName("com.cisco.ccm.admin.forms." + this.getClassname());
        }

        String myMethod = "get" + beanname.substring(0, 1).toUpperCase() + beanname.substring(1);
        Method theMethod = theClass.getMethod(myMethod, (Class[]) null);

        LOG.debug("the method :: " + theMethod.toString());

        Object beanObj = null;
        String propvalue = null;


        if (pageContext.getSession().getAttribute(this.getForm()) != null) {
            beanObj = theMethod.invoke(pageContext.getSession().getAttribute(this.getForm()),(Object[]) null);
        } else {
            beanObj = theMethod.invoke(pageContext.getRequest().getAttribute
                    (this.getForm()), (Object[]) null);
        }

        // The same naming rule as classname, but the default package here is the beans package.
        if (this.getBeanclass().indexOf(".") > 0) {
            theBeanClass = Class.forName(this.getBeanclass());
        } else {
            theBeanClass = Class.forName("com.cisco.ccm.admin.beans." + this.getBeanclass());
        }

        String propMethod = "get" + property.substring(0, 1).toUpperCase() + property.substring(1);
        Method thepropMethod = theBeanClass.getMethod(propMethod, (Class[]) null);

        LOG.debug("the property method :: " + propMethod.toString());
        // The cast assumes the bean getter returns a String. Any other return type throws
        // ClassCastException, and doTag catches it.
        propvalue = (String) thepropMethod.invoke(beanObj,(Object[]) null);

        if ( propvalue == null) {
            propvalue = "";
        }
        return propvalue;

    }

    /**
     * Parses property in the form list[index].field. For example, "lines[3].label" reads request
     * attribute "lines", takes element 3 and calls getLabel on it.
     */
    public String getBeanListPropertyValue(PageContext pageContext)
            throws Exception {

        String propString = this.getProperty();
        // Get the name of the ArrayList
        String listString =
                propString.substring(0, propString.indexOf("["));
        String indexString =
                propString.substring(propString.indexOf("[") + 1,
                        propString.indexOf("]"));

        // Takes everything after the first dot, so the list name itself must not contain a dot.
        String methodString =
                propString.substring(propString.indexOf(".") + 1);

        Class theBeanClass = null;

        // The list is read from request scope only, unlike the form lookups, which try the session
        // first.
        ArrayList al = (ArrayList)
                pageContext.getRequest().getAttribute(listString);

        if (this.getBeanclass().indexOf(".") > 0) {

            theBeanClass = Class.forName(this.getBeanclass());

        } else {

            theBeanClass = Class.forName("com.cisco.ccm.admin.beans." +
                    this.getBeanclass());

        }

        String propMethod = "get" + methodString.substring(0,1).toUpperCase() + methodString.substring(1);
        Method thepropMethod = theBeanClass.getMethod(propMethod, (Class[]) null);

        String propvalue = null;

        LOG.debug("the property method :: " + thepropMethod.toString());
        // The text between the brackets must be a decimal integer within the list's bounds.
        // Otherwise Integer.valueOf or get throws, and doTag catches it.
        propvalue = (String) thepropMethod.invoke(al.get(Integer.valueOf(indexString)),(Object[]) null);

        if ( propvalue == null) {
            propvalue = "";
        }
        return propvalue;


    }

    public final String getProperty() {

        return property;

    }

    /**
     * buildTextBox also calls this, replacing an indexed property with its field name while it
     * renders.
     */
    public final void setProperty(String _property) {

        this.property = _property;

    }

    public final String getPagename() {

        return pagename;
    }

    public final void setPagename(String _pagename) {
        this.pagename = _pagename;
    }

    public final String getForm() {

        return form;

    }

    public final void setForm(String _form) {

        this.form = _form;
    }

    public final String getClassname() {

        return classname;

    }

    public final void setClassname(String _classname) {

        this.classname = _classname;

    }

    public boolean getIspassword() {
        return ispassword;
    }

    public void setIspassword(boolean _ispassword) {
        this.ispassword = _ispassword;
    }

    public String getValidationOverride() {
        return validationOverride;
    }

    public void setValidationOverride(String _validationOverride) {
        this.validationOverride = _validationOverride;
    }

    public String getEmulateProperty() {
        return emulateProperty;
    }

    public void setEmulateProperty(String _emulateProperty) {
        this.emulateProperty = _emulateProperty;
    }

    public final String getAppendedTextKey() {
        return appendedTextKey;
    }

    public final void setAppendedTextKey(String _appendedTextKey) {
        this.appendedTextKey = _appendedTextKey;
    }

    public final String getAppendedTextBundle() {
        return appendedTextBundle;
    }

    public final void setAppendedTextBundle(String _appendedTextBundle) {
        this.appendedTextBundle = _appendedTextBundle;
    }

    public final String getLabeloverride() {
        return labeloverride;
    }

    public final void setLabeloverride(String _labeloverride) {
        this.labeloverride = _labeloverride;
    }

    public final String getDisplaysans() {
        return displaysans;
    }

    public final void setDisplaysans(String _displaysans) {
        this.displaysans = _displaysans;
    }

    public boolean getDisplayCheckbox() {
        return displayCheckbox;
    }

    public void setDisplayCheckbox(boolean _displayCheckbox) {
        displayCheckbox = _displayCheckbox;
    }

    public final String getOtherwebapp() {
        return otherwebapp;
    }

    public final void setOtherwebapp(String _otherwebapp) {
        otherwebapp = _otherwebapp;
    }

    public final String getDefaultbundle() {
        return defaultbundle;
    }

    public final void setDefaultbundle(String _defaultbundle) {
        this.defaultbundle = _defaultbundle;
    }

    public String getBeanclass() {
        return beanclass;
    }

    public void setBeanclass(String beanclass) {
        this.beanclass = beanclass;
    }

    public String getBeanname() {
        return beanname;
    }

    public void setBeanname(String beanname) {
        this.beanname = beanname;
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

    public boolean getDisabled() {
        return disabled;
    }

    /**
     * buildTextBox also calls this to force secure fields to disabled.
     */
    public void setDisabled(boolean _disabled) {
        disabled = _disabled;
    }

    public boolean getReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean _readOnly) {
        readOnly = _readOnly;
    }

    public String getConditionalBeanMessage() {
        return conditionalBeanMessage;
    }

    public void setConditionalBeanMessage(String conditionalBeanMessage) {
        this.conditionalBeanMessage = conditionalBeanMessage;
    }

    public final String getSize() {
        return size;
    }

    /**
     * Must hold an integer string, or be null or empty to use the default width.
     */
    public final void setSize(String _size) {
        this.size = _size;
    }

    public String getAdditionalButtonBundle() {
        return additionalButtonBundle;
    }

    public void setAdditionalButtonBundle(String additionalButtonBundle) {
        this.additionalButtonBundle = additionalButtonBundle;
    }

    public String getAdditionalButtonKey() {
        return additionalButtonKey;
    }

    public void setAdditionalButtonKey(String additionalButtonKey) {
        this.additionalButtonKey = additionalButtonKey;
    }

    public String getAdditionalButtonOnClick() {
        return additionalButtonOnClick;
    }

    public void setAdditionalButtonOnClick(String additionalButtonOnClick) {
        this.additionalButtonOnClick = additionalButtonOnClick;
    }

    public String getMaxlength() {
        return maxlength;
    }

    /**
     * overrideMaxLength field is used to override the maxLength value provided by the label bean
     * @param overrideMaxLength
     */
    public void setMaxlength(String overrideMaxLength) {
        // Kept as a string and written straight into the maxlength attribute without being parsed.
        this.maxlength = overrideMaxLength;
    }

    public boolean isIstemplatefield() {
        return istemplatefield;
    }

    public void setIstemplatefield(boolean istemplatefield) {
        this.istemplatefield = istemplatefield;
    }


    public void setCustomLabelTdStyle(String customlabeltdstyle){
        this.customLabelTdStyle = customlabeltdstyle;
    }

    public String getCustomLabelTdStyle(){
        return customLabelTdStyle;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getSubrespermission() {
        return subrespermission;
    }

    /**
     * Any value must parse as an integer, because buildTextBox parses it whenever it is non-null.
     */
    public void setSubrespermission(String subrespermission) {
        this.subrespermission = subrespermission;
    }


}

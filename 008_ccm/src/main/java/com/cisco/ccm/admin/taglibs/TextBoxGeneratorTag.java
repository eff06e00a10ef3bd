package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.beans.LabelBean;
import com.cisco.ccm.admin.formhandlers.BulkJob;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.label;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;
import org.apache.struts.util.ResponseUtils;

/**
 * @class TextBoxGeneratorTag
 *
 * Builds Text Edit Box with label.
 *
 */
public class TextBoxGeneratorTag extends SimpleTagSupport {
    private static final Log LOG = LogFactory.getLog(TextBoxGeneratorTag.class);
    /**
     * The default visible width of the box, in characters, used when no size is given.
     */
    private static final int MAX_LENGTH_TEXT_BOX = 50;
    private String form;                 /* the form type */
    private String classname;               /* the class name of the form or bean */
    private String appendedTextKey;         /* resource key of the text appended to the text box */
    private String appendedTextBundle;      /* the bundle file for the appended text */
    private String property;             /* the name of the property */
    private String pagename;             /* the page this page is being displayed on */
    private boolean ispassword=false;      /* not a password field normally */
    private PageContext pageContext = null;	   /* The context for this page */
    private String validationOverride;     /* The validation for this field */
    private String emulateProperty;        /* The property to emulate */
    private String labeloverride;          /* The override for the label */
    private String displaysans;     /* Disply indicator */
    private boolean displayCheckbox; /* Determines if a checkbox is displayed */
    /**
     * This defaults to "ccmadmin", so the context-path fallback in buildTextBox runs only if it is
     * set to null.
     */
    private String otherwebapp="ccmadmin"; /* The web application for the resources */
    private String defaultbundle="ApplicationResources"; /* The default bundle for resources */
    private String beanclass;               /* the class name of the bean */
    private String beanname;
    private String checkboxPrefix;          /* checkbox name */
    private String asterisks = null;  // What we want for asterisks
    private boolean disabled;
    private boolean readOnly=false;
    private String conditionalBeanMessage;
	private String size=null;
	
	
	//additional button display
	private String additionalButtonBundle;    /* name of additional button bundle */
	private String additionalButtonKey;    /* resource key of button value */
	private String additionalButtonOnClick;  /* value to set as button onclick */
	private String maxlength;  /* defined Max Length for text box */
	private boolean istemplatefield;

    /**
     * Failures are logged and stored under the Struts exception request attribute instead of being
     * thrown, so the page keeps rendering without this field.
     */
    public final void doTag() throws JspException{
        try {
            pageContext=(PageContext)getJspContext();
            String html=buildTextBox(pageContext);
            ResponseUtils.write(pageContext, html);
        } catch(Exception e){
            LOG.error("TAGLIB EXCEPTION:", e);
            if(pageContext!=null){
                pageContext.setAttribute("org.apache.struts.action.EXCEPTION", e,
                        PageContext.REQUEST_SCOPE);
            }
        }
    }
    /**
     * Build the HTML for the label and value.
     *
     * @param pageContext - The current Page Context from the action
     */
    public String buildTextBox(PageContext pageContext)  throws Exception{
        String html=null;
        String value=null;  //the value of the property
        String actualProperty=null; //the actual property
        // With no beanclass, the property is read directly from the form.
        if(getBeanclass()==null){//We have a form
            //Get the value from the form
            value=getPropertyValue(pageContext);
            actualProperty=getProperty();
        } else if (getProperty().indexOf("[")>0){
            //we have a Bean List
            //bean list and get the value
            value=getBeanListPropertyValue(pageContext);
            actualProperty=getProperty();
            // From here on property holds only the part after the first dot, so the label, the
            // element ID and the onchange handler below use the bare field name, while
            // actualProperty keeps the full indexed path for the input name. For "items[2].name",
            // actualProperty stays "items[2].name" and property becomes "name".
            setProperty(getProperty().substring(getProperty().indexOf(".")+1));
        } else {
            //We have a bean
            value=getBeanPropertyValue(pageContext);
            String prop = getProperty();
            // The bean getter name is lower-cased at its first letter and prefixed with the bean
            // name, so property "DeviceName" on bean "job" posts as "job.deviceName".
            actualProperty=getBeanname()+"."+prop.substring(0, 1).toLowerCase() + prop.substring(1);
        }
        // The field defaults to "ccmadmin", so this fallback runs only after a page sets it to
        // null. It drops the leading "/" from the context path, so "/ccmadmin" becomes "ccmadmin".
        if(getOtherwebapp()==null){//set the other web application if not set
            HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
            setOtherwebapp(request.getContextPath().substring(1));
        }
        tr mytr = new tr();
        LabelBean lb = null;
        // The label override and the emulated property are passed on only when they are non-empty;
        // otherwise null is passed.
        if(getLabeloverride() != null && getLabeloverride().length() > 0) {
            if(getEmulateProperty()!=null&&getEmulateProperty().length()>0)
                lb = new LabelBean(pagename, property, getEmulateProperty(), getLabeloverride(),
                        getDefaultbundle(), getOtherwebapp(), getAsterisks(), pageContext.getRequest().getLocale());
            else
                lb = new LabelBean(pagename, property, null, getLabeloverride(),
                        getDefaultbundle(), getOtherwebapp(), getAsterisks(), pageContext.getRequest().getLocale());
        } else {
            if(getEmulateProperty()!=null&&getEmulateProperty().length()>0)
                lb = new LabelBean(pagename, property, getEmulateProperty(), null,
                        getDefaultbundle(), getOtherwebapp(), getAsterisks(), pageContext.getRequest().getLocale());
            else
                lb = new LabelBean(pagename, property, null, null, getDefaultbundle(),
                        getOtherwebapp(), getAsterisks(), pageContext.getRequest().getLocale());
        }
        //Build a checkbox label if we are supposed to, otherwise build a regular label
        td td1;
        if (getDisplayCheckbox())
            td1=lb.buildCheckboxLabel(getCheckboxPrefix());
        else
            td1=lb.buildLabel();
        LOG.debug("After buildLabel");
        td td2=new td();
        input myinput=null;
        //If it is a password, tell the browser to not autocomplete.
        if(getIspassword()){
            // The form field name always starts with a lower-case letter, whatever the case of the
            // first letter of the property.
            myinput=new input("password", actualProperty.substring(0, 1).toLowerCase() + actualProperty.substring(1), value);
            myinput=(input)myinput.addAttribute("autocomplete", "off");
        } else{
            myinput=new input("text", actualProperty.substring(0, 1).toLowerCase() + actualProperty.substring(1), value);
        }
        if(getDisabled()){
            myinput.setDisabled(true);
        }
        if(getReadOnly()){
            myinput.setReadOnly(true);
        }
        LOG.debug("After getIspassword.");
        // The upper-cased property is the element ID. The template checkboxes and their
        // toggleDefault calls below find the text box by this ID, so both must be derived the same
        // way.
        myinput.setID(property.toUpperCase());
        // A maxlength attribute on the tag wins. Otherwise the limit comes from the label
        // metadata.
        if(getMaxlength() != null && getMaxlength().length() > 0) {
            myinput.setMaxlength(getMaxlength());
        } else {
            myinput.setMaxlength(lb.getMaxlength());
        }

        if(getSize() != null && getSize().length() > 0){
         // Integer.valueOf throws NumberFormatException on a size that is not numeric. doTag
         // catches it, and the tag then writes nothing.
         myinput.setSize(Integer.valueOf(getSize()));   
        }else{
        	myinput.setSize(MAX_LENGTH_TEXT_BOX);
        }

        if(getValidationOverride()!=null&&getValidationOverride().length()>0)
            myinput.setOnChange(getValidationOverride());
        else
            myinput.setOnChange("is"+property+"Valid(this)");
        LOG.debug("After getValidationOverride.");
        
        // build optional input button element if control requires one
        boolean additionalButtonDefined = false;
        input buttonInput = null;
        // The extra button appears only when all three attributes (bundle, key and onclick) are
        // set; any two alone are ignored.
        if (additionalButtonBundle!=null && additionalButtonKey!=null && additionalButtonOnClick!=null)
        {
        	additionalButtonDefined = true;
            //Get i18n text for button
            String findButtonLabel = CMUIMessageResources.getMRMNoEscape(pageContext.getRequest()
                                    .getLocale(), "resource." + additionalButtonBundle, additionalButtonKey);
        	buttonInput = new input("button", "findbutton", findButtonLabel);
        	buttonInput.addAttribute("class", "content-form-button");
        	buttonInput.addAttribute("onclick", additionalButtonOnClick);
        }
        
        // Template mode replaces the normal rendering. The conditionalBeanMessage, displaysans,
        // appended-text and extra-button settings are not used on this path.
        if(istemplatefield) {
            CCMConnector dbConnection=null;
            ResultSet detailsList=null;
            
            String defaultValue="";
            boolean isDefault=false;
            boolean isHidden=false;
            boolean isReadOnly=false;
            try {
                dbConnection=new CCMConnector();
                detailsList=dbConnection.executeQuery("select * from pagetemplatedetail where " +
                        "attributename='"+property.toUpperCase()+"'");
                // Only the first matching row is read. If there is no row, the value stays empty
                // and the default, hidden and read-only boxes stay unchecked.
                if(detailsList.next()) { 
                    defaultValue=detailsList.getString("attributevalue");
                    isDefault=detailsList.getBoolean("isdefault");
                    isHidden=detailsList.getBoolean("ishidden");
                    isReadOnly=detailsList.getBoolean("isreadonly");
                }
            } catch(Exception e){
                LOG.error(e);
            } finally {
                if(dbConnection!=null) {
                    try{
                        dbConnection.close();
                    }catch(Exception closeEx){
                        LOG.error(closeEx);
                    }
                }
            }
            boolean isRequired=false;
            // A field is required when the label metadata disallows nulls and its default value is
            // not the literal "EMPTY", compared without regard to case.
            if(!lb.getNullallowed() && !"EMPTY".equalsIgnoreCase(lb.getDefaultvalue()))
                isRequired=true;
            // In template mode the stored template value replaces the value read from the form or
            // bean.
            myinput.setValue(defaultValue);
            td2.addElement(myinput);
            td controlTD=new td();
            
            // The checkbox value is always "false"; what reaches the page is its checked state,
            // taken from isdefault.
            input controlInput=new input("checkbox", "DEFAULT_"+property.toUpperCase(), Boolean.FALSE.toString());
            controlInput.setID("DEFAULT_"+property.toUpperCase());
            controlInput.setChecked(isDefault);
            if(isRequired) {
                // For required fields, clicking the default box and editing the text both go
                // through toggleDefault, which is given the default checkbox, the field's
                // validator and the text box found by its upper-cased ID.
                controlInput.setOnClick("toggleDefault(this, is"+property+"Valid, document.getElementById('"+property.toUpperCase()+"'))");
                myinput.setOnChange("toggleDefault(document.getElementById('DEFAULT_"+property.toUpperCase()+"'), is"+property+"Valid, this)");
                myinput.setAlt("required");
            }
            
            label inputlabel=new label();
            inputlabel.setFor("DEFAULT_"+property.toUpperCase());
            String defaultLabel = CMUIMessageResources.getMRM(pageContext.getRequest()
                                            .getLocale(),"pagetemplate.setting.default");
            inputlabel.setTagText(defaultLabel);
            
            controlTD.setID("DEFAULT_"+property.toUpperCase()+"_TD");
            controlTD.addElement(controlInput);
            controlTD.addElement(inputlabel);

            td hiddenTD=new td();
            input isHiddenCkBx=new input("checkbox", "HIDDEN_"+property.toUpperCase(), Boolean.FALSE.toString());
            isHiddenCkBx.setID("HIDDEN_"+property.toUpperCase());
            isHiddenCkBx.setChecked(isHidden);
            // While the field is marked default, the hidden checkbox stays enabled even when the
            // field is required. A required field that is not default cannot be hidden.
            if(!isDefault)
                isHiddenCkBx.setDisabled(isRequired);
            
            label isHiddenlabel=new label();
            isHiddenlabel.setFor("HIDDEN_"+property.toUpperCase());
            String isHiddenLabelStr = CMUIMessageResources.getMRM(pageContext.getRequest()
                                                .getLocale(),"pagetemplate.setting.hidden");
            isHiddenlabel.setTagText(isHiddenLabelStr);
            
            hiddenTD.setID("HIDDEN_"+property.toUpperCase()+"_TD");
            hiddenTD.addElement(isHiddenCkBx);
            hiddenTD.addElement(isHiddenlabel);
            
            mytr.addElement(td1).addElement(td2).addElement(controlTD).addElement(hiddenTD); ;

            // A hidden template field still renders but is collapsed with display:none, so its
            // inputs stay in the page.
            if(isHidden) {
                mytr.setStyle("display:none");
            }
            td readOnlyTD=new td();
            input isReadOnlyCkBx=new input("checkbox", "READONLY_"+property.toUpperCase(), Boolean.FALSE.toString());
            isReadOnlyCkBx.setID("READONLY_"+property.toUpperCase());
            
            isReadOnlyCkBx.setChecked(isReadOnly);
            // Read-only follows the same rule as hidden: a required, non-default field keeps this
            // checkbox disabled.
            if(!isDefault)
                isReadOnlyCkBx.setDisabled(isRequired);
            
            label isReadOnlylabel=new label();
            isReadOnlylabel.setFor("READONLY_"+property.toUpperCase());
            String isReadOnlyLabelStr = CMUIMessageResources.getMRM(pageContext.getRequest()
                                        .getLocale(),"pagetemplate.setting.readonly");
            isReadOnlylabel.setTagText(isReadOnlyLabelStr);
            
            readOnlyTD.setID("READONLY_"+property.toUpperCase()+"_TD");
            readOnlyTD.addElement(isReadOnlyCkBx);
            readOnlyTD.addElement(isReadOnlylabel);

            // A read-only template field is rendered disabled.
            if(isReadOnly)
                myinput.setDisabled(true);

            mytr.addElement(td1).addElement(td2).addElement(controlTD).addElement(readOnlyTD);
            html=mytr.toString();
        } else
            if(getConditionalBeanMessage() != null &&
                    !getConditionalBeanMessage().equalsIgnoreCase("true")){
                //we have a conditionalbeanmessage which wasn't set to true
                input bminput=new input("hidden", actualProperty.substring(0, 1).toLowerCase() + actualProperty.substring(1), value);
                // The value is passed through ResponseUtils.filter before it is placed next to the
                // hidden input.
                td2.setTagText(ResponseUtils.filter(value)+bminput.toString());
                mytr.addElement(td1).addElement(td2);
                html=mytr.toString();
            } else
                if(getDisplaysans()==null) {
                    //if we don't have displaysans
                    LOG.debug("CBM :: "+getConditionalBeanMessage());
                    //Determine if we're supposed to put a Find button (or similar)
                    if (additionalButtonDefined)
                    	mytr.addElement(td1).addElement(td2.addElement(myinput).addElement(buttonInput));
                    else
                    	mytr.addElement(td1).addElement(td2.addElement(myinput));
                    // The appended text is added after td2 has been placed in the row. This still
                    // shows, because the row holds td2 itself and is turned into a string only
                    // afterwards.
                    if(getAppendedTextKey()!=null&&getAppendedTextBundle()!=null) {
                        CMUIMessageResources msgR=CMUIMessageResources.getCMUIMessageResources("resource."+getAppendedTextBundle());
                        // getMessageNoEscape returns the resource text unescaped, so any markup in
                        // the bundle entry goes into the page as is.
                        td2.addElement("&nbsp;"+msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), getAppendedTextKey()));
                    }
                    html=mytr.toString();
                } else {
                    String appendText=null;
                    td2.addElement(myinput);
                    if (additionalButtonDefined)
                		td2.addElement(buttonInput);
                    if(getAppendedTextKey()!=null&&getAppendedTextBundle()!=null) {
                        CMUIMessageResources msgR=CMUIMessageResources.getCMUIMessageResources("resource."+getAppendedTextBundle());
                        appendText=msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), getAppendedTextKey());
                        td2.addElement("&nbsp;"+appendText);
                    }
                    // displaysans chooses the wrapper: "tr" gives both cells without a row,
                    // "label" gives only the input cell, and "notd" gives the bare input followed
                    // by any appended text. Any other value leaves html null, and doTag then
                    // writes that null.
                    if("tr".equalsIgnoreCase(getDisplaysans()))
                        html=td1.toString()+td2.toString();
                    else if("label".equalsIgnoreCase(getDisplaysans()))
                        html=td2.toString();
                    else if("notd".equalsIgnoreCase(getDisplaysans())) {
                        // In "notd" mode the button is left out and the appended text has no
                        // leading non-breaking space.
                        html=appendText!=null ? myinput.toString()+appendText : myinput.toString();
                    }
                }
        return html;
    }
    /**
     * Get Value for Selected Method from Name of Property.
     *
     * @param pageContext - The current Page Context from the action.
     */
    public String getPropertyValue(PageContext pageContext) throws Exception{
        Class theClass=null;
        /* Used to contain the class for the action form */
        if(getClassname().indexOf(".")>0) {
            theClass=Class.forName(getClassname());
        } else {
            theClass=Class.forName("com.cisco.ccm.admin.forms."+getClassname());
        }
        // The getter is built by upper-casing the first letter, so property "name" calls
        // getName().
        String myMethod="get"+property.substring(0, 1).toUpperCase() + property.substring(1);
        Method theMethod=theClass.getMethod(myMethod, (Class[]) null);
        LOG.debug("the method :: "+theMethod.toString());
        /* The return type of the method */
        Class retType=theMethod.getReturnType();
        String propvalue=null;
        if(retType.equals(String.class)) {
            // The form object is taken from the session when present, otherwise from the request,
            // under the same attribute name.
            if(pageContext.getSession().getAttribute(getForm())!=null) {
                propvalue=(String)theMethod.invoke(pageContext.getSession().getAttribute(getForm()), (Object[]) null);
            } else {
                propvalue=(String)theMethod.invoke(pageContext.getRequest().getAttribute(getForm()), (Object[]) null);
            }
        } else if(retType.getName().equals("int")) {
            if(pageContext.getSession().getAttribute(getForm())!=null) {
                propvalue=((Integer)theMethod.invoke(pageContext.getSession().getAttribute(getForm()),
                        (Object[]) null)).toString();
            } else {
                propvalue=((Integer)theMethod.invoke(pageContext.getRequest().getAttribute(getForm()), (Object[]) null)).toString();
            }
        } else if(retType.getName().equals("boolean")) {
            if(pageContext.getSession().getAttribute(getForm())!=null) {
                propvalue=((Boolean)theMethod.invoke(pageContext.getSession().getAttribute(getForm()),
                        (Object[]) null)).toString();
            } else {
                propvalue=((Boolean)theMethod.invoke(pageContext.getRequest().getAttribute(getForm()),
                        (Object[]) null)).toString();
            }
        } else if(retType.getName().equals("long")) {
            if(pageContext.getSession().getAttribute(getForm())!=null) {
                propvalue=((Long)theMethod.invoke(pageContext.getSession().getAttribute(getForm()),
                        (Object[]) null)).toString();
            } else {
                propvalue=((Long)theMethod.invoke(pageContext.getRequest().getAttribute(getForm()), (Object[]) null)).toString();
            }
        }
        //Set to blank if it is null
        if(propvalue==null) { propvalue=""; }
        return propvalue;
    }
    /**
     * Get bean property Value for Selected Method from Name of Property.
     *
     * @param pageContext - The current Page Context from the action.
     */
    public String getBeanPropertyValue(PageContext pageContext) throws Exception{
        Class theClass=null;  //Used to contain the class for the action form
        Class theBeanClass=null;  //Used to get the Class we called method with
        if(getClassname().indexOf(".")>0) {
            theClass=Class.forName(getClassname());
        } else {
            theClass=Class.forName("com.cisco.ccm.admin.forms."+getClassname());
        }
        String myMethod="get"+beanname.substring(0, 1).toUpperCase() + beanname.substring(1);
        Method theMethod=theClass.getMethod(myMethod, (Class[]) null);
        LOG.debug("the method :: "+theMethod.toString());
        Object beanObj=null;
        String propvalue=null;
        Object mybeanclass=null;
        if(pageContext.getSession().getAttribute(getForm())!=null) {
            beanObj=theMethod.invoke(pageContext.getSession().getAttribute(getForm()), (Object[]) null);
        } else {
            beanObj=theMethod.invoke(pageContext.getRequest().getAttribute(getForm()), (Object[]) null);
        }
        // The bean class is loaded only when its name contains "BulkJob" after the first
        // character.
        if(getBeanclass().indexOf("BulkJob")>0) {
            theBeanClass=Class.forName(getBeanclass());
            if(theBeanClass==null) throw new ClassNotFoundException("theBeanClass instnace is null.");
            mybeanclass=(BulkJob)beanObj;
        }
        // The property getter name is built the same way as in getPropertyValue, with the first
        // letter upper-cased.
        String propMethod = "get" + property.substring(0, 1).toUpperCase() + property.substring(1);
        Method thepropMethod=theBeanClass.getMethod(propMethod, (Class[]) null);
        LOG.debug("the property method :: "+propMethod.toString());
        propvalue=(String)thepropMethod.invoke(mybeanclass, (Object[]) null);
        //Set to blank if it is null
        if(propvalue==null) { propvalue=""; }
        return propvalue;
    }
    /**
     * Get bean property Value from the Bean List.
     *
     * @param pageContext - The current Page Context from the action.
     */
    public String getBeanListPropertyValue(PageContext pageContext) throws Exception{
        String propString=getProperty();
        String listString=propString.substring(0, propString.indexOf("["));
        // The property is read as list[index].field. For "items[2].name" this gives listString
        // "items", indexString "2" and methodString "name", so the getter called is getName on
        // element 2. The "." is searched from the start of the string, so the list name must not
        // contain a dot.
        String indexString=propString.substring(propString.indexOf("[")+1, propString.indexOf("]"));
        String methodString=propString.substring(propString.indexOf(".")+1);
        Class theBeanClass=null;  //Used to get the Class we called method with
        // The list is read only from request scope, never from the session, and must be an
        // ArrayList.
        ArrayList al=(ArrayList)pageContext.getRequest().getAttribute(listString);
        // A bean class name without a dot is looked up in the beans package.
        if(getBeanclass().indexOf(".")>0) {
            theBeanClass=Class.forName(getBeanclass());
        } else {
            theBeanClass=Class.forName("com.cisco.ccm.admin.beans."+getBeanclass());
        }
        String propMethod = "get" + methodString.substring(0, 1).toUpperCase() + methodString.substring(1);
        Method thepropMethod=theBeanClass.getMethod(propMethod, (Class[]) null);
        String propvalue=null;
        LOG.debug("the property method :: "+thepropMethod.toString());
        // The index is parsed from the text between the brackets. A non-numeric index throws
        // NumberFormatException, and an index past the end throws IndexOutOfBoundsException;
        // either one ends up in doTag's catch.
        propvalue=(String)thepropMethod.invoke(al.get(Integer.valueOf(indexString)), (Object[]) null);
        //Set to blank if it is null
        if(propvalue==null) { propvalue=""; }
        return propvalue;
    }
    /**
     * the name of the property to obtain the value of.
     *
     * @return The name of the property.
     */
    public final String getProperty(){
        return property;
    }
    /**
     * the name of the property to obtain the value of.
     *
     * @param _property - The name of the property.
     */
    public final void setProperty(String _property){
        property=_property;
    }
    /**
     * the name of the page the property is on.
     *
     * @return The name of the page.
     */
    public final String getPagename(){
        return pagename;
    }
    /**
     * the name of the page the property is on.
     *
     * @param _pagename - The name of the page.
     */
    public final void setPagename(String _pagename){
        pagename=_pagename;
    }
    /**
     * The name of the class is name of Request
     *
     * @return The name of the form.
     */
    public final String getForm(){
        return form;
    }
    /**
     * The name of the class is name of Request
     *
     * @param _form - The name of the form.
     */
    public final void setForm(String _form){
        form=_form;
    }
    /**
     * The name of the class is name of Request
     *
     * @return The name of the class.
     */
    public final String getClassname(){
        return classname;
    }
    /**
     * The name of the class is name of Request
     *
     * @param _classname - The name of the class.
     */
    public final void setClassname(String _classname){
        classname=_classname;
    }
    /**
     *
     * @return indicates that the value is a password
     */
    public boolean getIspassword(){
        return ispassword;
    }
    /**
     *
     * @param _ispassword - indicates that the value is a password
     */
    public void setIspassword(boolean _ispassword){
        ispassword=_ispassword;
    }
    /**
     *
     * @return The text for validation
     */
    public String getValidationOverride(){
        return validationOverride;
    }
    /**
     *
     * @param _validationOverride - The text for validation
     */
    public void setValidationOverride(String _validationOverride){
        validationOverride=_validationOverride;
    }
    /**
     *
     * @return The Text for the field to emulate
     */
    public String getEmulateProperty(){
        return emulateProperty;
    }
    /**
     *
     * @param _emulateProperty - The Text for the field to emulate
     */
    public void setEmulateProperty(String _emulateProperty){
        emulateProperty=_emulateProperty;
    }
    /**
     * Getter for property appendedTextKey.
     * @return Value of property appendedTextKey.
     */
    public final String getAppendedTextKey() {
        return appendedTextKey;
    }
    /**
     * Setter for property appendedTextKey.
     * @param _appendedTextKey New value of property appendedTextKey.
     */
    public final void setAppendedTextKey(String _appendedTextKey) {
        this.appendedTextKey=_appendedTextKey;
    }
    /**
     * Getter for property appendedTextBundle.
     * @return Value of property appendedTextBundle.
     */
    public final String getAppendedTextBundle() {
        return appendedTextBundle;
    }
    /**
     * Setter for property appendedTextBundle.
     * @param _appendedTextBundle New value of property appendedTextBundle.
     */
    public final void setAppendedTextBundle(String _appendedTextBundle) {
        this.appendedTextBundle=_appendedTextBundle;
    }
    /**
     * Getter for property labeloverride.
     * @return Value of property labeloverride.
     */
    public final String getLabeloverride() {
        return labeloverride;
    }
    /**
     * Setter for property labeloverride.
     * @param _labeloverride New value of property labeloverride.
     */
    public final void setLabeloverride(String _labeloverride) {
        this.labeloverride=_labeloverride;
    }
    /**
     * Getter for property displaysans.
     * @return Value of property displaysans.
     */
    public final String getDisplaysans() {
        return displaysans;
    }
    /**
     * Setter for property displaysans.
     * @param _displaysans New value of property displaysans.
     */
    public final void setDisplaysans(String _displaysans) {
        this.displaysans=_displaysans;
    }
    /**
     * Returns the displayCheckbox property.
     *
     * @return boolean Whether or not to display the checkbox
     */
    public boolean getDisplayCheckbox() {
        return displayCheckbox;
    }
    /**
     * Sets the displayCheckbox property.
     *
     * @param b Whether or not to display the checkbox
     */
    public void setDisplayCheckbox(boolean b) {
        displayCheckbox=b;
    }
    /**
     * Getter for property otherwebapp.
     * @return Value of property otherwebapp.
     */
    public final String getOtherwebapp() {
        return otherwebapp;
    }
    /**
     * Setter for property otherwebapp.
     * @param _otherwebapp New value of property otherwebapp.
     */
    public final void setOtherwebapp(String _otherwebapp) {
        this.otherwebapp=_otherwebapp;
    }
    /**
     * Getter for property defaultbundle.
     * @return Value of property defaultbundle.
     */
    public final String getDefaultbundle() {
        return defaultbundle;
    }
    /**
     * Setter for property defaultbundle.
     * @param _defaultbundle New value of property defaultbundle.
     */
    public final void setDefaultbundle(String _defaultbundle) {
        this.defaultbundle=_defaultbundle;
    }
    /**
     * Returns the beanclass.
     *
     * @return String The beanclass
     */
    public String getBeanclass() {
        return beanclass;
    }
    /**
     * Sets the beanclass.
     *
     * @param beanclass The beanclass
     */
    public void setBeanclass(String beanclass) {
        this.beanclass=beanclass;
    }
    /**
     * Returns the beanname.
     *
     * @return String The beanname
     */
    public String getBeanname() {
        return beanname;
    }
    /**
     * Sets the beanname.
     *
     * @param beanname The beanname
     */
    public void setBeanname(String beanname) {
        this.beanname=beanname;
    }
    /**
     * Returns the checkboxPrefix.
     *
     * @return String The checkboxPrefix
     */
    public String getCheckboxPrefix() {
        return checkboxPrefix;
    }
    /**
     * Sets the checkboxPrefix.
     *
     * @param checkboxPrefix The checkboxPrefix
     */
    public void setCheckboxPrefix(String checkboxPrefix) {
        this.checkboxPrefix=checkboxPrefix;
    }
    /**
     * Returns the asterisks.
     *
     * @return String the asterisks
     */
    public String getAsterisks() {
        return asterisks;
    }
    /**
     * Sets the asterisk for the required fields.
     *
     * @param asterisks
     */
    public void setAsterisks(String asterisks) {
        this.asterisks=asterisks;
    }
    /**
     * @return Returns the disabled.
     */
    public boolean getDisabled() {
        return disabled;
    }
    /**
     * @param _disabled The disabled to set.
     */
    public void setDisabled(boolean _disabled) {
        this.disabled=_disabled;
    }
    /**
     * @return Returns the readOnly.
     */
    public boolean getReadOnly() {
        return readOnly;
    }
    /**
     * @param _readOnly The readOnly to set.
     */
    public void setReadOnly(boolean _readOnly) {
        this.readOnly=_readOnly;
    }
    /**
     * @return Returns the conditionalBeanMessage.
     */
    public String getConditionalBeanMessage() {
        return conditionalBeanMessage;
    }
    /**
     * @param conditionalBeanMessage The conditionalBeanMessage to set.
     */
    public void setConditionalBeanMessage(String conditionalBeanMessage) {
        this.conditionalBeanMessage=conditionalBeanMessage;
    }
    /**
     * Getter for property size.
     * @return Value of property size.
     */
    public final String getSize() {
        return size;
    }
    /**
     * Setter for property size.
     * @param _size New value of property size.
     */
    public final void setSize(String _size) {
        this.size=_size;
    }
	/**
	 * @return the additionalButtonBundle
	 */
	public String getAdditionalButtonBundle() {
		return additionalButtonBundle;
	}
	/**
	 * @param additionalButtonBundle the additionalButtonBundle to set
	 */
	public void setAdditionalButtonBundle(String additionalButtonBundle) {
		this.additionalButtonBundle = additionalButtonBundle;
	}
	/**
	 * @return the additionalButtonKey
	 */
	public String getAdditionalButtonKey() {
		return additionalButtonKey;
	}
	/**
	 * @param additionalButtonKey the additionalButtonKey to set
	 */
	public void setAdditionalButtonKey(String additionalButtonKey) {
		this.additionalButtonKey = additionalButtonKey;
	}
	/**
	 * @return the additionalButtonOnClick
	 */
	public String getAdditionalButtonOnClick() {
		return additionalButtonOnClick;
	}
	/**
	 * @param additionalButtonOnClick the additionalButtonOnClick to set
	 */
	public void setAdditionalButtonOnClick(String additionalButtonOnClick) {
		this.additionalButtonOnClick = additionalButtonOnClick;
	}
	 /**
     * Getter for property maxlength.
     * @return Value of property maxlength.
     */
    public String getMaxlength() {
        return maxlength;
    }
    
    /**
     * Setter for property maxlength.
     * @param overrideMaxLength New value of property maxlength.
     */
    public void setMaxlength(String overrideMaxLength) {
        this.maxlength = overrideMaxLength;
    }
	/**
	 * @return the istemplatefield
	 */
	public boolean isIstemplatefield() {
		return istemplatefield;
	}
	/**
	 * @param istemplatefield the istemplatefield to set
	 */
	public void setIstemplatefield(boolean istemplatefield) {
		this.istemplatefield = istemplatefield;
	}
}

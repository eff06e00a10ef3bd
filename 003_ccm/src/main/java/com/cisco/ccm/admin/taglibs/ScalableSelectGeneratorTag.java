/*
 * Renders a labeled select box as a JSP tag and wraps it in table markup. Optional extras are a
 * find button, appended text or a view-details link, reorder arrows, up to three extra buttons and
 * page-template checkboxes. doStartTag writes the label and opening cells from createTagStartHTML,
 * which also reads the current value by reflection from a form object in session or request scope
 * and may disable the field. doEndTag writes createTagEndHtml and then restores the disabled flag
 * saved at start. Page-scope attributes pass state between start, body and end, and the end
 * removes them. The subrespermission string, parsed at each use, can disable the select or blank
 * out parts or all of the output.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.beans.LabelBean;
import com.cisco.ccm.admin.utilities.BuildType;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.PopupWhereClauses;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.io.IOException;
import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.br;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.label;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;

/**
 * Fields hold both the page's tag attributes and per-render state. Rendering changes several of
 * them: style, id, onchange, value, property, otherwebapp, the button keys and the template flags.
 * Only the disabled flag is restored afterwards, so after a render the instance no longer matches
 * what the page set.
 */
public class ScalableSelectGeneratorTag extends SelectTag {

    private static final Log LOG = LogFactory.getLog(ScalableSelectGeneratorTag.class);

    /**
     * Default message bundle, used only to resolve btnKey into the find button's label.
     */
    private CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");

    /**
     * Popup URL for the find button. When it is set, the onclick becomes a search(...) call and
     * btnOnClick is ignored.
     */
    private String action;
    /**
     * Field name passed as the first search argument, so the popup writes back there. It falls
     * back to the property when empty.
     */
    private String destinationProp;
    private String btnValue;
    private String btnOnClick;
    /**
     * Message key for the find button label. It takes precedence over btnValue, and a key with no
     * message aborts rendering.
     */
    private String btnKey;
    private String btnBundle;

    /**
     * Attribute name under which the form object is looked up, first in the session and then in
     * the request. It is also used as the document form name in the arrow scripts.
     */
    private String form;
    /**
     * Form class whose getter is reflected. It is also passed with the property to
     * BuildType.isSecureField to decide whether the field is locked.
     */
    private String classname;
    private String pagename;
    private String validationOverride;
    private String emulateProperty;
    private String labeloverride;
    private String appendedTextKey;
    private String appendedTextBundle;
    /**
     * Selects how much table markup wraps the select. Null gives a full row with a label cell;
     * "tr" omits the row tags; "label" also omits the label cell; "td" adds no wrapping. Any other
     * value gives no wrapping at start and no closing markup.
     */
    private String displaysans;
    private boolean displayCheckbox;
    /**
     * When set, the value comes from a nested bean through getBeanPropertyValue, and the property
     * is rewritten to beanname.prop for everything rendered afterwards.
     */
    private String beanclass;
    private String beanname;
    private String checkboxPrefix;
    private String asterisks = null;
    /**
     * Script placed after javascript: in the link href. It is shown only when
     * appendedViewDetailsLinkIsValid accepts it.
     */
    private String appendedViewDetailsLink;
    private String appendedViewDetailsLinkText;
    /**
     * Name of a second list. When set, a row of arrows below moves selected items between that
     * list and this one.
     */
    private String arrowsbelow;
    /**
     * Any non-null value adds up and down arrows beside the list that reorder its selected item.
     */
    private String arrowsbeside;
    private boolean displayAdditionalButtonsBeside;
    /**
     * Message keys for up to three extra buttons. A button renders only when both its key and the
     * matching onclick are set, and createTagStartHTML nulls all keys for the hidden cases.
     */
    private String additionalButtonKey1 = null;
    private String additionalButtonKey2 = null;
    private String additionalButtonKey3 = null;
    private String additionalButtonOnClick1 = null;
    private String additionalButtonOnClick2 = null;
    private String additionalButtonOnClick3 = null;
    /**
     * Bundle for the extra button keys, used as "resource." plus this name. The default
     * application bundle is used when it is null.
     */
    private String additionalButtonBundle = null;
    /**
     * When set, these scripts replace the generated moveSelectedItem calls on the arrows below the
     * list.
     */
    private String overrideArrowsBelowOnclickDown = null;
    private String overrideArrowsBelowOnclickUp = null;
    // to disable displaying additional buttons for read only users
    private boolean hideAdditionalButtonsOnReadOnly = false;
    /**
     * When true the extra buttons are hidden whatever the session permission is.
     */
    private boolean hideAdditionalButtonsOnStandard = false;
    // web app used to look up the label; defaults to the current context path
    private String otherwebapp = null;
    /**
     * Makes the select's cell span two columns, but only when displaysans is null.
     */
    private boolean spanhtmlcolumn = false;
    /**
     * Disabled state captured at start. Secure, read-only and template handling may change the
     * flag during rendering, and doEndTag puts this value back.
     */
    private boolean originallyDisabledVal = false;
    /**
     * Turns on the page-template lookup at start and the three template checkbox cells at end.
     */
    private boolean istemplatefield;
    /**
     * Template state loaded from the pagetemplatedetail row at start and echoed as checked states
     * of the template checkboxes at end.
     */
    private boolean hastemplatedefault = false;
    private boolean hiddenfield = false;
    private boolean readonlyfield = false;
    /**
     * Set at start for template fields whose label disallows null and has a real default. It
     * disables the hidden and read-only checkboxes when there is no default, and adds the
     * toggleDefault script.
     */
    private boolean required = false;
    /**
     * When non-empty, the onchange gets a create-new check and the CREATE_NEW_OPTION page flags
     * are set to true.
     */
    private String createNewOptionPath = null;

    /**
     * Numeric string checked at several points. 0 blanks the start HTML, the select start element
     * and the end HTML. 1 disables the select. Below 2 drops the extra buttons and the standalone
     * view-details link.
     */
    private String subrespermission;
    /**
     * Its only effect in this tag is greying out the up arrow of the arrows below the list.
     */
    private boolean isstandard;

    public boolean getIsstandard() {
        return isstandard;
    }

    public void setIsstandard(boolean check) {
        isstandard = check;
    }

    /**
     * Default constructor
     */
    public ScalableSelectGeneratorTag() {
        super();
    }

    /**
     * @throws JspException
     * 
     * @see javax.servlet.jsp.tagext.TagSupport#doStartTag()
     */
    public int doStartTag() throws JspException {

        // Saved before createTagStartHTML can call setDisabled for secure, read-only or template
        // fields. Without it, doEndTag could not undo those changes.
        originallyDisabledVal = getDisabled();

        try {
            // The label and opening cells are written before the superclass start runs. A
            // NumberFormatException from parsing the permission strings is logged; this start
            // markup is then not written, and the superclass start still runs.
            pageContext.getOut().write(createTagStartHTML(pageContext).toString());
        } catch (NumberFormatException | IOException e) {
            LOG.error("Exception Caught ", e);
        }

        return super.doStartTag();
    }

    /**
     * Builds the opening select tag from name, accesskey, multiple, id, size, tabindex, event
     * handlers, styles and other attributes. A subrespermission of 1 adds disabled="true". A value
     * of 0 throws the built tag away and returns an empty string. A non-numeric value throws
     * NumberFormatException.
     */
    protected String renderSelectStartElement() throws JspException {
        StringBuffer results = new StringBuffer("<select");

        // Render the required attributes
        prepareAttribute(results, "name", prepareName());
        prepareAttribute(results, "accesskey", getAccesskey());

        if (multiple != null)
            results.append(" multiple=\"multiple\"");

        // Susbcribers page permission logic
        if (subrespermission != null) {
            int val = Integer.parseInt(subrespermission);

            if (val == 1) {
                results.append(" disabled=\"true\"");
            }
        }

        prepareAttribute(results, "id", getId());
        prepareAttribute(results, "size", getSize());
        prepareAttribute(results, "tabindex", getTabindex());

        // Render the event handlers and common attributes
        results.append(prepareEventHandlers());
        results.append(prepareStyles());
        prepareOtherAttributes(results);

        results.append(">");

        // Susbcribers page permission logic
        if (subrespermission != null) {
            int val = Integer.parseInt(subrespermission);

            if (val == 0) {
                // The tag is built first and then discarded, so a value of 0 always returns an
                // empty string.
                results = new StringBuffer("");
            }
        }

        return (results.toString());
    }

    /**
     * Render the opening HTML needed to display the widget
     * 
     * @param _pageContext
     * @throws JspException
     * 
     */
    public StringBuilder createTagStartHTML(final PageContext _pageContext) throws JspException, NumberFormatException {

        StringBuilder sb = new StringBuilder();

        // Default style for text fields
        if (getStyle() == null) {
            // The default width applies only when the page gives no style.
            setStyle("width:316px;");
        }

        if (LOG.isDebugEnabled()) LOG.debug("PREVIOUS ONCHANGE :: [" + getOnchange() + "]");

        StringBuffer onChangeBuff = new StringBuffer();
        // An existing onchange that has no semicolon and starts with "is" is replaced by the
        // generated validator call. Any other existing onchange leaves the buffer empty and is
        // kept. With no onchange, or whenever a create-new path is set, the validator call is
        // generated. Example: property Pool gives isPoolValid(this).
        if ((getOnchange() != null) && (getCreateNewOptionPath() == null)) {
            if (getOnchange().indexOf(";") < 0) {
                if (getOnchange().startsWith("is")) {
                    onChangeBuff.append("is" + this.getProperty() + "Valid(this)");
                }
            }
        } else {
            onChangeBuff.append("is" + this.getProperty() + "Valid(this)");
        }

        if ((getCreateNewOptionPath() != null) && (getCreateNewOptionPath().length() > 0)) {
            // Example: path addPool.do and property Pool give
            // isPoolValid(this);checkIfAddNewOptionSelected(this,'addPool.do','Pool','CREATE_NEW_OPTION');.
            // The two page attributes set here stay until createTagEndHtml removes them.
            onChangeBuff.append(";checkIfAddNewOptionSelected(this,'" + getCreateNewOptionPath() + "','" + this.getProperty() + "','"
                    + "CREATE_NEW_OPTION" + "');");
            _pageContext.setAttribute("CREATE_NEW_OPTION", "true");
            _pageContext.setAttribute("CREATE_NEW_OPTION_PROPERTY", this.getProperty());
        } else {
            _pageContext.setAttribute("CREATE_NEW_OPTION", "false");
        }

        // An empty buffer leaves the current onchange untouched. This is how a caller's compound
        // handler survives.
        if ((onChangeBuff.length() > 0) && !onChangeBuff.toString().equalsIgnoreCase("")) {
            this.setOnchange(onChangeBuff.toString());
        }

        if (LOG.isDebugEnabled()) LOG.debug("Setting ONCHANGE :: " + getOnchange());

        // Default the web app to the current context path
        HttpServletRequest request = (HttpServletRequest) _pageContext.getRequest();

        if (otherwebapp == null) {
            // Strips the leading slash. Example: context path /admin gives admin, which LabelBean
            // receives as the web app for the label lookup.
            otherwebapp = request.getContextPath().substring(1);
        }

        // logic to determine if a read only admin is accessing a page where show
        // additional buttons is true
        String permission = (String) _pageContext.getSession().getAttribute("permission");

        /*
         * Hide the additional buttons for read only users where requested, or always when
         * hideAdditionalButtonsOnStandard is set.
         */
        if (((permission != null) && (Integer.parseInt(permission) < 2) && hideAdditionalButtonsOnReadOnly)
                || this.hideAdditionalButtonsOnStandard) {
            // Nulling the keys on the instance is what suppresses the buttons. createTagEndHtml
            // renders them only while key 1 is non-null, and getAdditionalButtonString skips any
            // button whose key is null. Example: permission "1" with
            // hideAdditionalButtonsOnReadOnly hides them, and "2" keeps them.
            additionalButtonKey1 = null;
            additionalButtonKey2 = null;
            additionalButtonKey3 = null;
        }

        // Besides the label, this bean supplies the null-allowed flag and default value that the
        // template step below uses to decide whether the field is required.
        LabelBean lb = new LabelBean(pagename, this.getProperty(), this.emulateProperty, labeloverride, null, otherwebapp,
                this.asterisks, _pageContext.getRequest().getLocale());

        // Starts as an empty cell, so a failed label build still emits an empty label cell and
        // rendering goes on.
        td td1 = new td();

        try {
            if (this.getDisplayCheckbox()) {
                td1 = lb.buildCheckboxLabel(this.getCheckboxPrefix());
            } else {
                td1 = lb.buildLabel();
            }
        } catch (Exception e) {
            LOG.error("Could not build Label", e);
        }

        // Opening markup per displaysans. Null gives a row with the label cell and an open cell,
        // spanning two columns when spanhtmlcolumn is set. "tr" gives the label cell and an open
        // cell without the row. "label" gives only the open cell. "td" and unknown values give
        // nothing.
        if (this.getDisplaysans() == null) {
            sb.append("<tr>");
            sb.append(td1.toString());

            if (this.isSpanhtmlcolumn()) {
                sb.append("<td colspan='2'>");
            } else {
                sb.append("<td>");
            }
        } else {
            if ("tr".equalsIgnoreCase(this.getDisplaysans())) {
                sb.append(td1.toString());
                sb.append("<td>");
            } else {
                if ("label".equalsIgnoreCase(this.getDisplaysans())) {
                    sb.append("<td>");
                } else {
                    if ("td".equalsIgnoreCase(this.getDisplaysans())) {
                        sb.append("");
                    }
                }
            }
        }

        if (LOG.isDebugEnabled()) LOG.debug("CCMTableOptionsTag: start html: " + sb.toString());

        if (_pageContext == null) {
            String msg = "No pageContext.";
            LOG.warn(msg);
            throw new JspException(msg);
        }

        // With no styleId, the id becomes the uppercased property. This uses the property before
        // any beanname rewrite below. The template toggleDefault script looks the select up by the
        // uppercased property.
        if (this.getStyleId() == null) {
            this.setId(this.getProperty().toUpperCase());
        }

        try {
            boolean secureField = false;
            // The property's first letter is lowercased for the secure-field check. Example:
            // DevicePool is checked as devicePool. When both checks pass, the select is disabled
            // and secureField is kept so the template step can restore that state.
            if (BuildType.isActiveUnrestricted() && BuildType.isSecureField(classname, property.substring(0, 1).toLowerCase()
                    + property.substring(1))) {
                if (LOG.isDebugEnabled()) LOG.debug("Build is Unrestricted. Disabling select box for secure field - " + property);

                secureField = true;
                this.setDisabled(true);
            }

            // Retrieve the value of the form property
            if (this.getBeanclass() == null) {
                value = getPropertyValue(_pageContext);
            } else {
                value = getBeanPropertyValue(_pageContext);
                if (LOG.isDebugEnabled()) LOG.debug("Value Returned is: " + value);

                String prop = this.getProperty();
                if (LOG.isDebugEnabled()) LOG.debug("Property Returned is: " + prop);

                // Example: beanname job and property Status give job.status. From here on
                // getProperty returns the rewritten name, so the template query, find button id
                // and end markup all use it.
                this.setProperty(this.getBeanname() + "." + prop.substring(0, 1).toLowerCase() + prop.substring(1));
            }
            setValue(value);

            if (istemplatefield) {
                // A template field counts as required when its label disallows null and its
                // default value is not EMPTY, in any case.
                if (!lb.getNullallowed() && !"EMPTY".equalsIgnoreCase(lb.getDefaultvalue())) {
                    this.setRequired(true);
                }
                // Check if this field contains a default value
                CCMConnector dbConnection = null;
                ResultSet detailsList = null;

                try {
                    dbConnection = new CCMConnector();
                    // The lookup key is the uppercased property, after any beanname rewrite above.
                    detailsList = dbConnection.executeQuery("select * from pagetemplatedetail where attributename='"
                            + this.getProperty().toUpperCase() + "'");

                    // Only the first matching row is used. A matching row overrides the form value
                    // with the template value and sets the hidden and read-only state. No row
                    // resets these flags, empties the value and enables the select unless it is a
                    // secure field.
                    if (detailsList.next()) {
                        String defaultValue = detailsList.getString("attributevalue");

                        this.setHastemplatedefault(detailsList.getBoolean("isdefault"));
                        this.setValue(defaultValue);
                        this.setHiddenfield(detailsList.getBoolean("ishidden"));
                        if (this.isHiddenfield() && sb.indexOf("<tr>") >= 0) {
                            // Replaces only the first "<tr>". If displaysans omitted the row,
                            // there is no row to hide and nothing is replaced.
                            sb.replace(sb.indexOf("<tr>"), sb.indexOf("<tr>") + 4, "<tr style=\"display:none\">");
                        }
                        // A read-only template row disables the select. Otherwise the disabled
                        // state is set to secureField, which can also enable a select the page
                        // marked disabled until doEndTag restores it.
                        this.setReadonlyfield(detailsList.getBoolean("isreadonly"));
                        if (this.isReadonlyfield()) {
                            this.setDisabled(true);
                        } else if (!this.isReadonlyfield()) {
                            this.setDisabled(secureField);
                        }
                    } else {
                        this.setHastemplatedefault(false);
                        this.setHiddenfield(false);
                        this.setReadonlyfield(false);
                        this.setValue("");
                        this.setDisabled(secureField);
                    }

                } catch (Exception e) {
                    // Query and read errors are only logged. Flags and value keep whatever had
                    // been set before the failure.
                    LOG.error(e);
                } finally {
                    // The connection is closed on every path through the try, and a failing close
                    // is only logged.
                    if (dbConnection != null) {
                        try {
                            dbConnection.close();
                        } catch (Exception closeEx) {
                            LOG.error(closeEx);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while reading the value is logged, and rendering continues with the
            // value unchanged. Examples are a missing getter, an absent form object or a failing
            // secure-field check.
            LOG.error("Could not load form property", e);
        }

        // Susbcribers page permission logic
        if (subrespermission != null) {
            // A value of 0 discards the whole start markup, as renderSelectStartElement and
            // createTagEndHtml also do for the same value.
            int val = Integer.parseInt(subrespermission);

            if (val == 0) {
                sb = new StringBuilder();
            }
        }

        return (sb);
    }

    /**
     * @return
     * @throws JspException
     * 
     * @see javax.servlet.jsp.tagext.TagSupport#doEndTag()
     */
    public int doEndTag() throws JspException {
        // The superclass end processing runs before the closing HTML is built and written.
        int retVal = super.doEndTag();

        StringBuilder sb = this.createTagEndHtml(pageContext);
        try {
            pageContext.getOut().write(sb.toString());
        } catch (IOException e) {
            LOG.error("Exception Caught ", e);
        }

        // Restores the flag saved in doStartTag, so disabling done for this render does not carry
        // into the next use of the instance.
        this.setDisabled(originallyDisabledVal);

        return (retVal);
    }

    /**
     * Render the closing HTML needed to display the widget
     * 
     * @param _pageContext
     */
    public StringBuilder createTagEndHtml(final PageContext _pageContext) throws JspException {
        // This method's logic is the create a button next to the dropdown that
        // brings up another page with more search parameters, then writes the
        // selected
        // value of that page to the text field: " <select tag> <button tag> "
        StringBuilder tagHtml = new StringBuilder();

        // Collects the appended text, arrows, extra buttons and template cells. It is added to
        // tagHtml after the find button, so the button stays directly after the select.
        StringBuilder sb = new StringBuilder();

        // Create the button html, then append the html to the select tag html if
        // the flag has been set to true
        String showFind = (String) _pageContext.getAttribute("showFindButton", PageContext.PAGE_SCOPE);

        // With neither an action nor an onclick the button would do nothing, so it is forced off.
        // Because the value is then non-null, the attribute is also removed below.
        if (((action == null) || (action.length() == 0)) && ((btnOnClick == null) || (btnOnClick.length() == 0))) {
            showFind = "false";
        }

        if (showFind != null) {
            // A disabled select gets no find button, including one disabled during start for
            // secure or read-only fields.
            if (showFind.equals("true") && !this.getDisabled()) {
                final StringBuilder findBtnBuf = new StringBuilder(128);
                // The id is find_ plus the property, after any beanname rewrite.
                findBtnBuf.append("\r\n<input type=\"button\" class=\"content-form-button\" id=\"find_").append(this.getProperty())
                        .append("\"");

                if ((btnKey != null) && (btnKey.length() > 0)) {
                    String message = resources.getMessage(pageContext.getRequest().getLocale(), btnKey);

                    if (message != null) {
                        findBtnBuf.append(" value=\"").append(message).append("\"");
                    } else {
                        // throw an exception if the message key is not
                        // found
                        LOG.error("Message key not found: " + btnKey);
                        JspException e = new JspException("Message key not found: " + btnKey);
                        throw e;
                    }
                } else if ((btnValue != null) && (btnValue.length() > 0)) {
                    findBtnBuf.append(" value=\"").append(this.btnValue).append("\"");
                }

                if ((action != null) && (action.length() > 0)) {
                    // Builds search('<dest>', '<action>[where clause]', '<multi>'). Example:
                    // property Pool, action find.do, no where clause and no multiple give
                    // onclick="search('Pool', 'find.do', 'false')".
                    findBtnBuf.append(" onclick=\"search('");

                    if ((destinationProp != null) && (destinationProp.length() > 0)) {
                        findBtnBuf.append(destinationProp);
                    } else {
                        findBtnBuf.append(this.getProperty());
                    }

                    findBtnBuf.append("', '").append(action);

                    // If there has been an "additional where clause" registered for
                    // the search,
                    // append the where clause as a query string parameter to the
                    // popup url.
                    final String whereClause = (String) _pageContext.getAttribute("popupWhereClause");
                    if ((whereClause != null) && (whereClause.length() > 0)) {
                        // Add "?" if the action has none, or "&" if the "?" is
                        // not the last character of the action.
                        final int index = action.indexOf("?");
                        if (index == -1) {
                            findBtnBuf.append("?");
                        } else if (index < (action.length() - 1)) {
                            findBtnBuf.append("&");
                        }

                        // Escape ' and " characters in the where clause, since
                        // it appears
                        // in the onclick method as '<whereClause>'
                        String escapedClause = whereClause.replaceAll("'", "\\\\'");
                        escapedClause = escapedClause.replaceAll("\"", "\\\\\"");
                        findBtnBuf.append("whereClause=").append(escapedClause);
                        // The unescaped clause is registered with the request through
                        // PopupWhereClauses, while the escaped copy goes into the URL.
                        PopupWhereClauses.issue((HttpServletRequest) _pageContext.getRequest(), whereClause);
                    }

                    findBtnBuf.append("', '");

                    // Only a multiple value of true, in any case, sends true as the third search
                    // argument.
                    if ((this.getMultiple() != null) && this.getMultiple().equalsIgnoreCase("true")) {
                        findBtnBuf.append("true')\"");
                    } else {
                        findBtnBuf.append("false')\"");
                    }
                } else if ((btnOnClick != null) && (btnOnClick.length() > 0)) {
                    // Without an action, the caller's onclick is used as given.
                    findBtnBuf.append(" onclick=\"").append(this.btnOnClick).append("\"");
                }

                findBtnBuf.append(">");

                tagHtml.append(findBtnBuf);
            }
            // Removing it here keeps a later tag on the same page from inheriting this tag's
            // find-button setting.
            _pageContext.removeAttribute("showFindButton", PageContext.PAGE_SCOPE);
        }

        // Remove the page attributes that tags within the body of this tag
        // may have set.
        _pageContext.removeAttribute("popupWhereClause", PageContext.PAGE_SCOPE);
        _pageContext.removeAttribute("CREATE_NEW_OPTION", PageContext.PAGE_SCOPE);
        _pageContext.removeAttribute("CREATE_NEW_OPTION_PROPERTY", PageContext.PAGE_SCOPE);

        String html2 = "";
        final Locale localeObj = _pageContext.getRequest().getLocale();
        // The closing markup mirrors the opening that displaysans chose. Null closes the cell and
        // the row. "tr" and "label" close only the cell. "td" adds only the appended text.
        if (this.getDisplaysans() == null) {
            // With both the appended text key and bundle set, a valid view-details link comes
            // first and the appended text follows. Example output: &nbsp;<a
            // href="javascript:...">View</a>&nbsp;&nbsp;&nbsp;&nbsp;text</td></tr>.
            if ((this.getAppendedTextKey() != null) && (this.getAppendedTextBundle() != null)) {
                CMUIMessageResources msgR = null;

                if ((appendedViewDetailsLink != null) && appendedViewDetailsLinkIsValid())
                {
                    if (this.getAppendedTextBundle() != null) {
                        msgR = CMUIMessageResources.getCMUIMessageResources("resource." + appendedTextBundle);
                    } else {
                        msgR = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
                    }

                    // The link text is looked up as a message key: appendedViewDetailsLinkText
                    // when non-empty, otherwise link.viewDetails.
                    final a mya = new a("javascript:" + getAppendedViewDetailsLink());
                    if ((this.getAppendedViewDetailsLinkText() != null) && (this.getAppendedViewDetailsLinkText().length() > 0)) {
                        mya.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), this.getAppendedViewDetailsLinkText()));
                    } else {
                        mya.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), "link.viewDetails"));
                    }
                    html2 = html2 + "&nbsp;" + mya.toString() + "&nbsp;&nbsp;&nbsp;";
                }

                msgR = CMUIMessageResources.getCMUIMessageResources("resource." + this.getAppendedTextBundle());
                html2 = html2 + "&nbsp;" + msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), this.getAppendedTextKey());

            } else if ((appendedViewDetailsLink != null) && appendedViewDetailsLinkIsValid()) {
                CMUIMessageResources msgR = null;
                if (this.getAppendedTextBundle() != null) {
                    msgR = CMUIMessageResources.getCMUIMessageResources("resource." + appendedTextBundle);
                } else {
                    msgR = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
                }
                final a mya = new a("javascript:" + getAppendedViewDetailsLink());
                if ((this.getAppendedViewDetailsLinkText() != null) && (this.getAppendedViewDetailsLinkText().length() > 0)) {
                    mya.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), this.getAppendedViewDetailsLinkText()));
                } else {
                    mya.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), "link.viewDetails"));
                }
                html2 = html2 + "&nbsp;" + mya.toString();

                // Susbcribers page permission logic
                if (subrespermission != null) {
                    int val = Integer.parseInt(subrespermission);

                    if (val < 2) {
                        html2 = "";
                    }
                }
            }
            // Always closes the cell and row opened at start, even when no text or link was added.
            html2 = html2 + "</td></tr>";
        } else {
            if ("tr".equalsIgnoreCase(this.getDisplaysans())) {
                // break the cycle if appended text or bundle is null
                if ((this.getAppendedTextKey() != null) && (this.getAppendedTextBundle() != null)) {
                    final CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource."
                            + this.getAppendedTextBundle());
                    html2 = html2 + "&nbsp;"
                            + msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), this.getAppendedTextKey());
                }

                html2 = html2 + "</td>";
            } else {
                if ("label".equalsIgnoreCase(this.displaysans)) {
                    // break the cycle if appended text or bundle is null
                    if ((this.getAppendedTextKey() != null) && (this.getAppendedTextBundle() != null)) {
                        final CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource."
                                + this.getAppendedTextBundle());
                        html2 = html2 + "&nbsp;"
                                + msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), this.getAppendedTextKey());
                    }

                    html2 = html2 + "</td>";
                } else {
                    if ("td".equalsIgnoreCase(this.displaysans)) {
                        // break the cycle if appended text or bundle is null
                        if ((this.getAppendedTextKey() != null) && (this.getAppendedTextBundle() != null)) {
                            final CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource."
                                    + this.getAppendedTextBundle());
                            html2 = html2 + "&nbsp;"
                                    + msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), this.getAppendedTextKey());
                        }
                    }
                }
            }
        }

        sb.append(html2);

        // The arrow cell is spliced into the field's row. Everything from the first </tr> is cut,
        // the cell is appended, and </tr> is put back. Without a </tr> (displaysans set) the cell
        // is simply appended.
        if (this.arrowsbeside != null) {
            final CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
            String putBackStr = "";

            // At this point sb holds only the closing text, which contains </tr> only when
            // displaysans is null.
            if (sb.indexOf("</tr>") > 0) {
                String temp = sb.substring(0, sb.indexOf("</tr>"));
                sb.setLength(0);
                sb.append(temp);
                putBackStr = "</tr>";
            }

            final td arrtd = new td();
            arrtd.setStyle("vertical-align: middle");

            final img down = new img("/ccmadmin/themes/VtgBlaf/Down16.gif");
            // The list is passed as document.<form>.<property>, so both form and property must
            // name real form elements for the reorder scripts.
            down.setOnClick("moveSelectedItemDown(document." + form + "." + property + ")");
            down.setAlt(msgR.getMessageNoEscape(localeObj, "img.downarrow"));

            final br mybr = new br();

            final img up = new img("/ccmadmin/themes/VtgBlaf/Up16.gif");
            up.setOnClick("moveSelectedItemUp(document." + form + "." + property + ")");
            up.setAlt(msgR.getMessageNoEscape(localeObj, "img.uparrow"));

            arrtd.addElement(down);
            arrtd.addElement(mybr);
            arrtd.addElement(up);
            sb.append(arrtd);

            sb.append(putBackStr);
        }

        if (this.additionalButtonKey1 != null) { // Not only show the button if
            // not null, also compute the
            // string so we can use it
            // below for additional logic
            // Button String is used for getting an up to date whether or not
            // we should be showing the first or second set of buttons or not
            String butString = getAdditionalButtonString(_pageContext);

            // Beside the list, the buttons go into a new cell spliced before the row's </tr>, as
            // with the arrows. Otherwise they get a new row after the field's row, with an empty
            // first cell and a cell spanning two columns. The cell or row is emitted even when the
            // button string is empty.
            if (this.displayAdditionalButtonsBeside) {
                td butTd1 = new td();
                butTd1.setStyle("vertical-align: middle");
                String putBackStr = "";
                butTd1.setTagText(butString);

                if (sb.indexOf("</tr>") > 0) {
                    String temp = sb.substring(0, sb.indexOf("</tr>"));
                    sb.setLength(0);
                    sb.append(temp);
                    putBackStr = "</tr>";
                }

                sb.append(butTd1.toString());
                sb.append(putBackStr);
            } else {
                final tr butTr = new tr();
                final td butTd1 = new td();
                butTd1.setTagText("&nbsp;");
                final td butTd2 = new td();
                butTd2.setColSpan(2);
                butTd2.setTagText(butString);
                butTr.addElement(butTd1).addElement(butTd2);
                sb.append(butTr.toString());
            }
        }

        // Adds a row below with one centered cell spanning two columns. Down calls
        // moveSelectedItem(document.f.<property>,document.f.<arrowsbelow>), and up swaps the two
        // lists, unless the override scripts are set.
        if (this.arrowsbelow != null) {
            final CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
            final tr arrtr = new tr();
            final td arrtd = new td();
            arrtd.setColSpan(2);
            arrtd.setAlign("center");

            final img down = new img("/ccmadmin/themes/VtgBlaf/Down16.gif");
            if (this.overrideArrowsBelowOnclickDown != null) {
                down.setOnClick(this.overrideArrowsBelowOnclickDown);
            } else {
                down.setOnClick("moveSelectedItem(document." + form + "." + property + ",document." + form + "." + arrowsbelow + ")");
            }
            down.setAlt(msgR.getMessageNoEscape(localeObj, "img.downarrow"));

            final img up = new img("/ccmadmin/themes/VtgBlaf/Up16.gif");
            // In standard mode the up arrow is greyed out
            if (isstandard) {
                // Only the look changes; the up arrow keeps its onclick.
                up.addAttribute("style", "opacity: 0.4;filter: alpha(opacity=40);");
            }
            if (this.overrideArrowsBelowOnclickUp != null) {
                up.setOnClick(this.overrideArrowsBelowOnclickUp);
            } else {
                up.setOnClick("moveSelectedItem(document." + form + "." + arrowsbelow + ",document." + form + "." + property + ")");
            }
            up.setAlt(msgR.getMessageNoEscape(localeObj, "img.uparrow"));

            arrtr.addElement(arrtd.addElement(down).addElement(up));
            sb.append(arrtr.toString());
        }

        // Template Stuff
        if (this.istemplatefield) {

            td chkBoxTD = new td();

            // Name and id are the same, e.g. DEFAULT_POOL, and the label's for attribute points at
            // it so clicking the text toggles the box.
            input chkBoxInput = new input("checkbox", "DEFAULT_" + property.toUpperCase(), Boolean.FALSE.toString());
            chkBoxInput.setID("DEFAULT_" + property.toUpperCase());
            chkBoxInput.setChecked(hastemplatedefault);

            // Required fields toggle their validation when the default checkbox is clicked
            if (this.isRequired()) {
                // Example: property Pool gives toggleDefault(this, isPoolValid,
                // document.getElementById('POOL')). The validator is the same one named in the
                // generated onchange.
                chkBoxInput.setOnClick("toggleDefault(this, " + "is" + property + "Valid, document.getElementById('"
                        + property.toUpperCase() + "'))");
            }

            label inputlabel = new label();
            inputlabel.setFor("DEFAULT_" + property.toUpperCase());
            String defaultLabel = CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), "pagetemplate.setting.default");
            inputlabel.setTagText(defaultLabel);
            chkBoxTD.setID("DEFAULT_" + property.toUpperCase() + "_TD");

            chkBoxTD.addElement(chkBoxInput);
            chkBoxTD.addElement(inputlabel);

            td hiddenTD = new td();
            input isHiddenCkBx = new input("checkbox", "HIDDEN_" + property.toUpperCase(), Boolean.FALSE.toString());
            isHiddenCkBx.setID("HIDDEN_" + property.toUpperCase());
            isHiddenCkBx.setChecked(this.isHiddenfield());

            // A required field with no template default cannot be hidden. The same rule below
            // keeps it from being made read-only.
            if (this.isRequired() && !this.hastemplatedefault) {
                isHiddenCkBx.setDisabled(true);
            }

            label isHiddenlabel = new label();
            isHiddenlabel.setFor("HIDDEN_" + property.toUpperCase());
            String isHiddenLabelStr = CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), "pagetemplate.setting.hidden");
            isHiddenlabel.setTagText(isHiddenLabelStr);

            hiddenTD.setID("HIDDEN_" + property.toUpperCase() + "_TD");
            hiddenTD.addElement(isHiddenCkBx);
            hiddenTD.addElement(isHiddenlabel);

            td readonlyTD = new td();
            input isReadOnlyCkBx = new input("checkbox", "READONLY_" + property.toUpperCase(), Boolean.FALSE.toString());
            isReadOnlyCkBx.setID("READONLY_" + property.toUpperCase());
            isReadOnlyCkBx.setChecked(this.isReadonlyfield());

            if (this.isRequired() && !this.hastemplatedefault) {
                isReadOnlyCkBx.setDisabled(true);
            }

            label isReadOnlylabel = new label();
            isReadOnlylabel.setFor("READONLY_" + property.toUpperCase());
            String isReadOnlyLabelStr = CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), "pagetemplate.setting.readonly");
            isReadOnlylabel.setTagText(isReadOnlyLabelStr);

            readonlyTD.setID("READONLY_" + property.toUpperCase() + "_TD");
            readonlyTD.addElement(isReadOnlyCkBx);
            readonlyTD.addElement(isReadOnlylabel);

            String putBackStr = "";

            if (sb.indexOf("</tr>") > 0) {
                String temp = sb.substring(0, sb.indexOf("</tr>"));
                sb.setLength(0);
                sb.append(temp);
                putBackStr = "</tr>";
            }

            sb.append(chkBoxTD.toString());
            sb.append(hiddenTD.toString());
            sb.append(readonlyTD.toString());
            sb.append(putBackStr);

        }

        tagHtml.append(sb);

        if (LOG.isDebugEnabled()) LOG.debug("CCMTableOptionsTag: createTagEndHtml: " + tagHtml.toString());

        // Susbcribers page permission logic
        if (subrespermission != null) {
            int val = Integer.parseInt(subrespermission);

            if (val == 0) {
                tagHtml = new StringBuilder();
            }
        }
        return tagHtml;
    }

    /**
     * Checks whether the view-details link carries a usable key. A link without key= passes.
     * Otherwise the text after the first key=, up to any later key=, loses its last character and
     * is compared. null in any case or '' fails. Example: go(key=null) gives null), then null, so
     * false. go(key=42) gives true. A link ending in key= throws an index error, which is caught
     * and gives false.
     */
    private boolean appendedViewDetailsLinkIsValid() {

        try {
            if (!appendedViewDetailsLink.contains("key=")) {
                // pageHomeRedirect('displaySSHKeys.do'); - no key passed
                return true; // If no keys in javascript, assume good link
            } else // pageHomeRedirect('displayPhoneOverride.do?key=<%=(String) bean.getUserid()%>');
            {
                String key = appendedViewDetailsLink.split("key=")[1];
                key = key.substring(0, key.length() - 1); // drop the trailing character

                // Cycle through possible null, or just empty values
                if (key.equalsIgnoreCase("null") || key.equals("''")) {
                    return false;
                } else {
                    return true;
                }
            }
        } catch (Exception e) {
            LOG.debug("Exception occured while validating the appendedViewDetailsLink: " + e.getMessage(), e);
            return false;
        }
    }

    /**
     * Builds up to three input buttons, using the localized message as both name and value. Each
     * button needs its key and its onclick. When the buttons sit beside the list, a <br> precedes
     * buttons two and three, even when an earlier button was skipped. A subrespermission below 2
     * returns an empty string.
     */
    public String getAdditionalButtonString(final PageContext pageContext) {
        String butString = "";
        CMUIMessageResources msgR = null;

        if (this.getAdditionalButtonBundle() != null) {
            msgR = CMUIMessageResources.getCMUIMessageResources("resource." + this.getAdditionalButtonBundle());
        } else {
            msgR = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
        }

        if ((this.getAdditionalButtonKey1() != null) && (this.getAdditionalButtonOnClick1() != null)) {
            final input binput = new input("button", msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), this
                    .getAdditionalButtonKey1()), msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), this
                            .getAdditionalButtonKey1()));
            binput.setClass("content-form-button");
            binput.setOnClick(this.getAdditionalButtonOnClick1());
            butString = butString + binput.toString();
        }

        if ((this.getAdditionalButtonKey2() != null) && (this.getAdditionalButtonOnClick2() != null)) {
            if (this.getDisplayAdditionalButtonsBeside()) {
                butString = butString + "<br>";
            }
            final input binput = new input("button", msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), this
                    .getAdditionalButtonKey2()), msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), this
                            .getAdditionalButtonKey2()));
            binput.setClass("content-form-button");
            binput.setOnClick(this.getAdditionalButtonOnClick2());
            butString = butString + binput.toString();
        }

        if ((this.getAdditionalButtonKey3() != null) && (this.getAdditionalButtonOnClick3() != null)) {
            if (this.getDisplayAdditionalButtonsBeside()) {
                butString = butString + "<br>";
            }
            final input binput = new input("button", msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), this
                    .getAdditionalButtonKey3()), msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), this
                            .getAdditionalButtonKey3()));
            binput.setClass("content-form-button");
            binput.setOnClick(this.getAdditionalButtonOnClick3());
            butString = butString + binput.toString();
        }

        // Susbcribers page permission logic
        if (subrespermission != null) {
            int val = Integer.parseInt(subrespermission);

            if (val < 2) {
                butString = "";
            }
        }

        return butString;
    }

    /**
     * Reads the select's current value as text by reflection on the form object stored under the
     * form name.
     */
    public String getPropertyValue(PageContext pageContext) throws Exception {

        Class theClass = null;

        // A name with a dot after its first character is taken as fully qualified. Otherwise the
        // forms package is prepended. The class supplies only the getter, which is invoked on the
        // stored object, so that object must be an instance of the class.
        if (this.getClassname().indexOf(".") > 0)
            theClass = Class.forName(this.getClassname());
        else
            theClass = Class.forName("com.cisco.ccm.admin.forms." + this.getClassname());

        // Indexed tags read the array property named by prepareName from the request-scope form
        // through BeanUtils. They return its first element, or an empty string when the array is
        // null.
        if (this.getIndexed()) {
            Object bean = pageContext.getRequest().getAttribute(this.getForm());
            String s = this.prepareName();

            String[] sa = BeanUtils.getArrayProperty(bean, s);

            return sa == null ? "" : sa[0];
        }

        // Example: property devicePool looks up getDevicePool, a public getter with no arguments.
        String myMethod = "get" + property.substring(0, 1).toUpperCase() + property.substring(1);
        Method theMethod = theClass.getMethod(myMethod, (Class[]) null);

        LOG.debug("the method :: " + theMethod.toString());

        Class retType = theMethod.getReturnType();
        String propvalue = null;

        // The form object comes from the session when present, otherwise from the request. String,
        // int, boolean and long results are turned into text. Any other return type leaves the
        // value null, and it becomes an empty string below.
        if (retType.equals(String.class)) {
            if (pageContext.getSession().getAttribute(this.getForm()) != null) {
                propvalue = (String) theMethod.invoke(pageContext.getSession().getAttribute(this.getForm()), (Object[]) null);
            } else {
                propvalue = (String) theMethod.invoke(pageContext.getRequest().getAttribute(this.getForm()), (Object[]) null);
            }
        } else if (retType.getName().equals("int")) {
            if (pageContext.getSession().getAttribute(this.getForm()) != null) {
                propvalue = ((Integer) theMethod.invoke(pageContext.getSession().getAttribute(this.getForm()), (Object[]) null))
                        .toString();
            } else {
                propvalue = ((Integer) theMethod.invoke(pageContext.getRequest().getAttribute(this.getForm()), (Object[]) null))
                        .toString();
            }
        } else {
            if ("boolean".equals(retType.getName())) {
                if (pageContext.getSession().getAttribute(this.getForm()) != null) {
                    propvalue = ((Boolean) theMethod.invoke(pageContext.getSession().getAttribute(this.getForm()), (Object[]) null))
                            .toString();
                } else {
                    propvalue = ((Boolean) theMethod.invoke(pageContext.getRequest().getAttribute(this.getForm()), (Object[]) null))
                            .toString();
                }
            } else {
                if ("long".equals(retType.getName())) {
                    if (pageContext.getSession().getAttribute(this.getForm()) != null) {
                        propvalue = ((Long) theMethod.invoke(pageContext.getSession().getAttribute(this.getForm()), (Object[]) null))
                                .toString();
                    } else {
                        propvalue = ((Long) theMethod.invoke(pageContext.getRequest().getAttribute(this.getForm()), (Object[]) null))
                                .toString();
                    }
                }
            }
        }
        // Null getter results and unsupported types both become an empty string, so the caller
        // always gets a string.
        if (propvalue == null) {
            propvalue = "";
        }

        return propvalue;
    }

    /**
     * Reads the value through a nested bean. get<Beanname> on the form object returns the bean,
     * then get<Property> is looked up on the beanclass class.
     */
    public String getBeanPropertyValue(PageContext pageContext) throws Exception {

        Class theClass = null;
        Class theBeanClass = null;

        if (this.getClassname().indexOf(".") > 0)
            theClass = Class.forName(this.getClassname());
        else
            theClass = Class.forName("com.cisco.ccm.admin.forms." + this.getClassname());

        String myMethod = "get" + beanname.substring(0, 1).toUpperCase() + beanname.substring(1);
        Method theMethod = theClass.getMethod(myMethod, (Class[]) null);

        LOG.debug("the method :: " + theMethod.toString());

        Object beanObj = null;
        String propvalue = null;

        // Session scope is checked first, as in getPropertyValue, so a form stored in both scopes
        // is read from the session.
        if (pageContext.getSession().getAttribute(this.getForm()) != null) {
            beanObj = theMethod.invoke(pageContext.getSession().getAttribute(this.getForm()), (Object[]) null);
        } else {
            beanObj = theMethod.invoke(pageContext.getRequest().getAttribute(this.getForm()), (Object[]) null);
        }

        theBeanClass = Class.forName(this.getBeanclass());
        String propMethod = "get" + property.substring(0, 1).toUpperCase() + property.substring(1);

        Method thepropMethod = theBeanClass.getMethod(propMethod, (Class[]) null);
        LOG.debug("the property method :: " + propMethod.toString());

        // The property getter runs only when the bean class name contains BulkJob after its first
        // character. For any other class the result is an empty string.
        if (getBeanclass().indexOf("BulkJob") > 0) {

            Object propObj = thepropMethod.invoke(beanObj, (Object[]) null);
            propvalue = (propObj != null) ? propObj.toString() : null;

        }

        if (propvalue == null) {
            propvalue = "";
        }

        return propvalue;
    }

    public String getBtnOnClick() {
        return btnOnClick;
    }

    public String getBtnValue() {
        return btnValue;
    }

    public void setBtnOnClick(String string) {
        btnOnClick = string;
    }

    public void setBtnValue(String string) {
        btnValue = string;
    }

    public String getBtnBundle() {
        return btnBundle;
    }

    public String getBtnKey() {
        return btnKey;
    }

    public void setBtnBundle(String string) {
        btnBundle = string;
    }

    public void setBtnKey(String string) {
        btnKey = string;
    }

    // Getters and Setters
    public String getAction() {
        return action;
    }

    public void setAction(String string) {
        action = string;
    }

    public String getDestinationProp() {
        return destinationProp;
    }

    public void setDestinationProp(String string) {
        destinationProp = string;
    }

    public final String getLabelproperty() {
        return property;
    }

    /**
     * Writes the inherited property field, so labelproperty and property are two names for one
     * value.
     */
    public final void setLabelproperty(final String _property) {
        property = _property;
    }

    public final String getPagename() {
        return pagename;
    }

    public final void setPagename(final String _pagename) {
        pagename = _pagename;
    }

    public final String getForm() {
        return form;
    }

    public final void setForm(final String _form) {
        form = _form;
    }

    public final String getClassname() {
        return classname;
    }

    public final void setClassname(final String _classname) {
        classname = _classname;
    }

    public String getValidationOverride() {
        return validationOverride;
    }

    public void setValidationOverride(String _validationOverride) {
        validationOverride = _validationOverride;
    }

    public String getEmulateProperty() {
        return emulateProperty;
    }

    public void setEmulateProperty(String _emulateProperty) {
        emulateProperty = _emulateProperty;
    }

    public final String getLabeloverride() {
        return labeloverride;
    }

    public final void setLabeloverride(final String _labeloverride) {
        labeloverride = _labeloverride;
    }

    public final String getAppendedTextKey() {
        return appendedTextKey;
    }

    public final void setAppendedTextKey(final String _appendedTextKey) {
        appendedTextKey = _appendedTextKey;
    }

    public final String getAppendedTextBundle() {
        return appendedTextBundle;
    }

    public final void setAppendedTextBundle(final String _appendedTextBundle) {
        appendedTextBundle = _appendedTextBundle;
    }

    public final String getDisplaysans() {
        return displaysans;
    }

    public final void setDisplaysans(final String _displaysans) {
        displaysans = _displaysans;
    }

    public boolean getDisplayCheckbox() {
        return displayCheckbox;
    }

    /**
     * When true, the label cell is built by buildCheckboxLabel with checkboxPrefix instead of
     * buildLabel.
     */
    public void setDisplayCheckbox(boolean b) {
        displayCheckbox = b;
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

    public final String getAppendedViewDetailsLink() {
        return appendedViewDetailsLink;
    }

    public final void setAppendedViewDetailsLink(final String _appendedViewDetailsLink) {
        appendedViewDetailsLink = _appendedViewDetailsLink;
    }

    public final String getAppendedViewDetailsLinkText() {
        return appendedViewDetailsLinkText;
    }

    public final void setAppendedViewDetailsLinkText(final String _appendedViewDetailsLinkText) {
        appendedViewDetailsLinkText = _appendedViewDetailsLinkText;
    }

    public final String getArrowsbelow() {
        return arrowsbelow;
    }

    public final void setArrowsbelow(final String _arrowsbelow) {
        arrowsbelow = _arrowsbelow;
    }

    public final String getArrowsbeside() {
        return arrowsbeside;
    }

    public final void setArrowsbeside(final String _arrowsbeside) {
        arrowsbeside = _arrowsbeside;
    }

    public String getAdditionalButtonKey1() {
        return additionalButtonKey1;
    }

    public void setAdditionalButtonKey1(final String additionalButtonKey1) {
        this.additionalButtonKey1 = additionalButtonKey1;
    }

    public String getAdditionalButtonKey2() {
        return additionalButtonKey2;
    }

    public void setAdditionalButtonKey2(final String additionalButtonKey2) {
        this.additionalButtonKey2 = additionalButtonKey2;
    }

    public String getAdditionalButtonKey3() {
        return additionalButtonKey3;
    }

    public void setAdditionalButtonKey3(final String additionalButtonKey3) {
        this.additionalButtonKey3 = additionalButtonKey3;
    }

    public String getAdditionalButtonOnClick1() {
        return additionalButtonOnClick1;
    }

    public void setAdditionalButtonOnClick1(final String additionalButtonOnClick1) {
        this.additionalButtonOnClick1 = additionalButtonOnClick1;
    }

    public String getAdditionalButtonOnClick2() {
        return additionalButtonOnClick2;
    }

    public void setAdditionalButtonOnClick2(final String additionalButtonOnClick2) {
        this.additionalButtonOnClick2 = additionalButtonOnClick2;
    }

    public String getAdditionalButtonOnClick3() {
        return additionalButtonOnClick3;
    }

    public void setAdditionalButtonOnClick3(final String additionalButtonOnClick3) {
        this.additionalButtonOnClick3 = additionalButtonOnClick3;
    }

    public boolean getDisplayAdditionalButtonsBeside() {
        return this.displayAdditionalButtonsBeside;
    }

    public void setDisplayAdditionalButtonsBeside(boolean b) {
        this.displayAdditionalButtonsBeside = b;
    }

    public String getAdditionalButtonBundle() {
        return this.additionalButtonBundle;
    }

    public void setAdditionalButtonBundle(final String additionalButtonBundle) {
        this.additionalButtonBundle = additionalButtonBundle;
    }

    public String getOverrideArrowsBelowOnclickDown() {
        return this.overrideArrowsBelowOnclickDown;
    }

    public void setOverrideArrowsBelowOnclickDown(final String overrideArrowsBelowOnclickDown) {
        this.overrideArrowsBelowOnclickDown = overrideArrowsBelowOnclickDown;
    }

    public String getOverrideArrowsBelowOnclickUp() {
        return this.overrideArrowsBelowOnclickUp;
    }

    public void setOverrideArrowsBelowOnclickUp(final String overrideArrowsBelowOnclickUp) {
        this.overrideArrowsBelowOnclickUp = overrideArrowsBelowOnclickUp;
    }

    public boolean getHideAdditionalButtonsOnReadOnly() {
        return this.hideAdditionalButtonsOnReadOnly;
    }

    public void setHideAdditionalButtonsOnReadOnly(boolean hideAdditionalButtonsOnReadOnly) {
        this.hideAdditionalButtonsOnReadOnly = hideAdditionalButtonsOnReadOnly;
    }

    public boolean getHideAdditionalButtonsOnStandard() {
        return this.hideAdditionalButtonsOnStandard;
    }

    public void setHideAdditionalButtonsOnStandard(boolean hideAdditionalButtonsOnStandard) {
        this.hideAdditionalButtonsOnStandard = hideAdditionalButtonsOnStandard;
    }

    /**
     * @return the otherwebapp
     */
    public final String getOtherwebapp() {
        return otherwebapp;
    }

    /**
     * @param otherwebapp
     *            the otherwebapp to set
     */
    public final void setOtherwebapp(String otherwebapp) {
        this.otherwebapp = otherwebapp;
    }

    /**
     * These string overloads use Boolean.parseBoolean. Only the text true, in any case, gives
     * true; null or any other text gives false.
     */
    public final void setDisplayCheckbox(final String value) {
        this.setDisplayCheckbox(Boolean.parseBoolean(value));
    }

    public final void setDisplayAdditionalButtonsBeside(final String value) {
        this.setDisplayAdditionalButtonsBeside(Boolean.parseBoolean(value));
    }

    public final void setHideAdditionalButtonsOnReadOnly(final String value) {
        this.setHideAdditionalButtonsOnReadOnly(Boolean.parseBoolean(value));
    }

    public final void setHideAdditionalButtonsOnStandard(final String value) {
        this.setHideAdditionalButtonsOnStandard(Boolean.parseBoolean(value));
    }

    /**
     * @return the hastemplatedefault
     */
    public boolean isHastemplatedefault() {
        return hastemplatedefault;
    }

    /**
     * @param hastemplatedefault
     *            the hastemplatedefault to set
     */
    public void setHastemplatedefault(boolean hastemplatedefault) {
        this.hastemplatedefault = hastemplatedefault;
    }

    /**
     * @return the istemplatefield
     */
    public boolean isIstemplatefield() {
        return istemplatefield;
    }

    /**
     * @param istemplatefield
     *            the istemplatefield to set
     */
    public void setIstemplatefield(boolean istemplatefield) {
        this.istemplatefield = istemplatefield;
    }

    /**
     * @return the hiddenfield
     */
    public boolean isHiddenfield() {
        return hiddenfield;
    }

    /**
     * @param hiddenfield
     *            the hiddenfield to set
     */
    public void setHiddenfield(boolean hiddenfield) {
        this.hiddenfield = hiddenfield;
    }

    /**
     * @return the readonlyfield
     */
    public boolean isReadonlyfield() {
        return readonlyfield;
    }

    /**
     * @param readonlyfield
     *            the readonlyfield to set
     */
    public void setReadonlyfield(boolean readonlyfield) {
        this.readonlyfield = readonlyfield;
    }

    /**
     * @return the required
     */
    public boolean isRequired() {
        return required;
    }

    /**
     * @param required
     *            the required to set
     */
    public void setRequired(boolean required) {
        this.required = required;
    }

    /**
     * @return the spanhtmlcolumn
     */
    public boolean isSpanhtmlcolumn() {
        return spanhtmlcolumn;
    }

    /**
     * @param spanhtmlcolumn
     *            the spanhtmlcolumn to set
     */
    public void setSpanhtmlcolumn(boolean spanhtmlcolumn) {
        this.spanhtmlcolumn = spanhtmlcolumn;
    }

    public String getCreateNewOptionPath() {
        return this.createNewOptionPath;
    }

    /**
     * Any non-empty path makes the onchange the generated validator plus the create-new check,
     * replacing an onchange the page set.
     */
    public void setcreateNewOptionPath(String createNewOptionPath) {
        this.createNewOptionPath = createNewOptionPath;
    }

    // Susbcribers page permission logic
    public String getSubrespermission() {
        return subrespermission;
    }

    /**
     * Kept as text and parsed at each use. A non-numeric value makes those parses throw
     * NumberFormatException.
     */
    public void setSubrespermission(String subrespermission) {
        this.subrespermission = subrespermission;
    }
}

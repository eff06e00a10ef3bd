/*
 * Renders a Struts select field as a piece of an HTML table row. doStartTag writes the label and
 * opening cell markup from createTagStartHTML, the SelectTag base class then writes the select and
 * its options, and doEndTag writes the closing markup from createTagEndHtml. The start pass also
 * loads the select's current value, either from a form getter called by reflection or, for
 * template fields, from a pagetemplatedetail row. It may rewrite property, id, style, onchange,
 * required and disabled. The end pass reads those fields and the page attributes showFindButton
 * and popupWhereClause to add a Find button, appended text or link, reorder arrows, extra buttons
 * and template checkboxes, so it depends on the start pass having run first.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.beans.LabelBean;
import com.cisco.ccm.admin.formhandlers.BulkJob;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.PopupWhereClauses;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.br;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.label;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;
import org.apache.struts.Globals;
import org.apache.struts.taglib.html.SelectTag;
import org.apache.struts.util.RequestUtils;
import org.apache.struts.util.ResponseUtils;

/**
 * Tag attributes arrive through the setters below. The start pass overwrites several fields
 * (otherwebapp, the additional button keys, property, value), and the end pass then reads those
 * adjusted values.
 */
public class ScalableSelectGeneratorTag extends SelectTag {

    private static final Log LOG = LogFactory.getLog(ScalableSelectGeneratorTag.class);

    /**
     * When non-empty, the Find button calls search with this action URL. If both action and
     * btnOnClick are empty, no Find button is drawn.
     */
    private String action;

    /**
     * When non-empty, this is passed as the first search argument instead of the tag's property.
     */
    private String destinationProp;

    /**
     * Literal Find button caption, used only when btnKey is empty.
     */
    private String btnValue;

    /**
     * Custom Find button onclick, used only when action is empty.
     */
    private String btnOnClick;

    /**
     * Message key for the Find button caption, resolved in btnBundle. A key with no message aborts
     * the tag with a JspException.
     */
    private String btnKey;

    private String btnBundle;

    /**
     * Attribute name of the form bean, looked up in the session first and then in the request. It
     * is also the document.<form> prefix in the arrow scripts.
     */
    private String form;
    /**
     * A name with a dot after its first character is loaded as given; any other name is prefixed
     * with the forms package.
     */
    private String classname;
    private String pagename;
    private String validationOverride;
    private String emulateProperty;
    private String labeloverride;

    private String appendedTextKey;
    private String appendedTextBundle;
    /**
     * Chooses which wrapping markup the tag writes: null, tr, label or td, compared ignoring case.
     * The start and end passes apply the same choice.
     */
    private String displaysans;
    /**
     * When true, the label cell is built in its checkbox form using checkboxPrefix.
     */
    private boolean displayCheckbox;
    private String beanclass; //used if property is in a bean inside form
    private String beanname; //used if property is in a bean inside form
    private String checkboxPrefix;
    private String asterisks = null;
    private String appendedViewDetailsLink;
    private String appendedViewDetailsLinkText;

    private String arrowsbelow; //list name to reorder below this list, if included
    private String arrowsbeside; //flag to provide arrows (moveSelectedItemDown/Up) beside this list

    /**
     * When true, extra buttons go into a cell beside the select, stacked with line breaks.
     * Otherwise they go into a new row below it.
     */
    private boolean displayAdditionalButtonsBeside;
    /**
     * Key 1 decides whether the extra button area renders at all. The start pass clears all three
     * keys when the buttons must be hidden.
     */
    private String additionalButtonKey1 = null;
    private String additionalButtonKey2 = null;
    private String additionalButtonKey3 = null;
    private String additionalButtonOnClick1 = null;
    private String additionalButtonOnClick2 = null;
    private String additionalButtonOnClick3 = null;
    private String additionalButtonBundle = null;
    /**
     * When set, these replace the default moveSelectedItem scripts of the arrows shown below the
     * list.
     */
    private String overrideArrowsBelowOnclickDown = null;
    private String overrideArrowsBelowOnclickUp = null;
    private boolean hideAdditionalButtonsOnReadOnly = false;
    private boolean hideAdditionalButtonsOnStandard = false;
    /**
     * A null value is replaced at start by the request context path without its leading slash.
     */
    private String otherwebapp = null;
    /**
     * Marks a page template field. Its value and flags then come from the database, and the end
     * pass adds the default, hidden and read-only checkboxes.
     */
    private boolean istemplatefield;
    /**
     * Loaded from the template row; sets the checked state of the default checkbox.
     */
    private boolean hastemplatedefault = false;
    private boolean hiddenfield = false;
    private boolean readonlyfield = false;
    /**
     * Set for template fields that the label bean reports as mandatory. Read by the end pass to
     * wire toggleDefault and lock two checkboxes.
     */
    private boolean required = false;

    /**
     * The label and opening markup must be written before the base doStartTag writes the select
     * element. That order also lets the attributes changed here (onchange, id, disabled) reach
     * renderSelectStartElement.
     */
    public int doStartTag() throws JspException {
        ResponseUtils.write(pageContext, createTagStartHTML(this.pageContext).toString());

        return super.doStartTag();
    }

    /**
     * Renders the opening select element with its name, id, size, event
     * handlers, styles and other attributes.
     */
    protected String renderSelectStartElement() throws JspException {
        // Get the display tag
        StringBuffer results = new StringBuffer("<select");

        // Render common element attributes
        prepareAttribute(results, "name", prepareName());
        prepareAttribute(results, "accesskey", getAccesskey());
        // Any non-null multiple, whatever its text, writes the fixed XHTML form
        // multiple="multiple".
        if (multiple != null) {
            results.append(" multiple=\"multiple\"");
        }
        prepareAttribute(results, "id", getId());
        prepareAttribute(results, "size", getSize());
        prepareAttribute(results, "tabindex", getTabindex());

        // Render event handlers and styles
        results.append(prepareEventHandlers());
        results.append(prepareStyles());

        // Render "disabled" and "readonly" as appropriate
        prepareOtherAttributes(results);

        // The element is left open so the base class and nested option tags can add the options
        // before the end pass closes it.
        results.append(">");

        return results.toString();
    }

    //CHECKSTYLE:OFF NPath complexity higher than allowed.
    public StringBuilder createTagStartHTML(PageContext _pageContext) throws JspException {
        // Returns only the markup that comes before the select. Its main work is the side effects
        // on this tag's fields, which renderSelectStartElement and createTagEndHtml read later.
        // Failures while building the label or loading the value are logged, not thrown.
        StringBuilder sb = new StringBuilder();

        // if style is null, set style="width:316px;"
        if (this.getStyle() == null) {
            // Only a missing style gets the default. An explicit style, even an empty one, is
            // kept.
            this.setStyle("width:316px;");
        }

        /*
         * Default the onchange handler to the property's validation function
         * (is<property>Valid) when none is set or when it is a single
         * validation call.
         */
        if (LOG.isDebugEnabled()) {
            LOG.debug("PREVIOUS ONCHANGE :: [" + this.getOnchange() + "]");
        }

        // Example for property Css: a null onchange becomes isCssValid(this), and so does
        // isFoo(this), because it starts with "is" and has no semicolon. doX() and
        // isFoo(this);bar() stay as they are.
        if (this.getOnchange() != null) {
            if (this.getOnchange().indexOf(";") < 0 && this.getOnchange().startsWith("is")) {
                this.setOnchange("is" + this.getProperty() + "Valid(this)");
            }
        } else {
            this.setOnchange("is" + this.getProperty() + "Valid(this)");
        }

        if (LOG.isDebugEnabled()) {
            LOG.debug("Setting ONCHANGE :: " + this.getOnchange());
        }

        /*
         * if no webapp is given, use the current context name
         */
        HttpServletRequest request = (HttpServletRequest) _pageContext.getRequest();

        // Example: context path /app gives app. An explicit otherwebapp attribute is never
        // replaced.
        if (otherwebapp == null) {
            otherwebapp = request.getContextPath().substring(1);
        }

        /*
         * See if we are in readonly mode, in which case we don't render any of
         * the additional buttons
         */
        String permission = (String) _pageContext.getSession().getAttribute("permission");

        // Buttons are hidden by clearing their keys, because the end pass draws a button only
        // while its key is non-null. hideAdditionalButtonsOnStandard hides them regardless of
        // permission. The other rule needs a session permission below 2 and
        // hideAdditionalButtonsOnReadOnly. A non-numeric permission makes parseInt throw out of
        // this method.
        if ((permission != null && Integer.parseInt(permission) < 2 && hideAdditionalButtonsOnReadOnly)
                || hideAdditionalButtonsOnStandard) {
            additionalButtonKey1 = null;
            additionalButtonKey2 = null;
            additionalButtonKey3 = null;
        }

        // Besides the label cell, this bean later answers getNullallowed and getDefaultvalue for
        // template fields, using the request locale.
        LabelBean lb = new LabelBean(this.pagename, this.getLabelproperty(),
                this.getEmulateProperty(), this.getLabeloverride(), null, otherwebapp, this.getAsterisks(),
                _pageContext.getRequest().getLocale());

        // Starts as an empty cell, so if building the label throws, the logged failure leaves this
        // empty cell in the output.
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
        // For null, a row opens, then the label cell, then the field cell. For tr the caller owns
        // the row, so the label and field cells are written. For label the caller also supplies
        // the label, so only the field cell opens. For td nothing is written. Any other value also
        // writes nothing, and the end pass then closes nothing either.
        if (this.getDisplaysans() == null) {
            sb.append("<tr>");
            sb.append(td1.toString());
            sb.append("<td>");
        } else if ("tr".equalsIgnoreCase(this.getDisplaysans())) {
            sb.append(td1.toString());
            sb.append("<td>");
        } else if ("label".equalsIgnoreCase(this.getDisplaysans())) {
            sb.append("<td>");
        } else if ("td".equalsIgnoreCase(this.getDisplaysans())) {
            sb.append("");
        }

        if (LOG.isDebugEnabled()) {
            LOG.debug("CCMTableOptionsTag: start html: " + sb.toString());
        }

        if (_pageContext == null) {
            String msg = "No pageContext.";

            LOG.warn(msg);

            throw new JspException(msg);
        }

        // Store the current value of this property
        try {
            // Without beanclass the value comes from a getter on the form itself. With it, the
            // value comes from a getter on a nested bean, and property is then rewritten into a
            // nested path.
            if (this.getBeanclass() == null) {
                value = this.getPropertyValue(_pageContext);
            } else {
                value = this.getBeanPropertyValue(_pageContext);

                if (LOG.isDebugEnabled()) {
                    LOG.debug("Value Returned is: " + value);
                }
                String prop = this.getProperty();

                if (LOG.isDebugEnabled()) {
                    LOG.debug("Property Returned is: " + prop);
                }
                // Example: beanname job and property Status give job.status. Every later use of
                // property (select name, template id, checkbox names, arrow scripts) sees this
                // path.
                this.setProperty(this.getBeanname() + "." + prop.substring(0, 1).toLowerCase() + prop.substring(1));
            }

            // The base class compares this value with each option to mark the selected one.
            this.setValue(value);

            // Template fields replace the value just set with the value from the template row.
            if (this.istemplatefield) {
                // A field is required when the label bean does not allow nulls and its default
                // value is not EMPTY, compared ignoring case.
                if (!lb.getNullallowed() && !("EMPTY".equalsIgnoreCase(lb.getDefaultvalue()))) {
                    this.setRequired(true);
                }
                // Example: property ringSetting gives id RINGSETTING. The end pass finds the
                // select by this same id through getElementById.
                this.setId(this.getProperty().toUpperCase());
                CCMConnector dbConnection = null;
                ResultSet detailsList = null;
                try {
                    dbConnection = new CCMConnector();
                    // The row is matched on the upper-cased property, and only the first row
                    // returned is read.
                    detailsList = dbConnection.executeQuery("select * from pagetemplatedetail where attributename='"
                            + this.getProperty().toUpperCase() + "'");
                    if (detailsList.next()) {
                        String defaultValue = detailsList.getString("attributevalue");
                        this.setHastemplatedefault(detailsList.getBoolean("isdefault"));

                        this.setValue(defaultValue);
                        this.setHiddenfield(detailsList.getBoolean("ishidden"));
                        if (this.isHiddenfield() && sb.indexOf("<tr>") >= 0) {
                            // Hiding only works when this tag opened a "<tr>" itself, that is,
                            // when displaysans is null. Otherwise there is no row to hide and
                            // nothing is replaced.
                            sb.replace(sb.indexOf("<tr>"),
                                    sb.indexOf("<tr>") + ("<tr>").length(), "<tr style=\"display:none\">");
                        }
                        // Read-only maps onto the select's disabled attribute. Both outcomes are
                        // set explicitly, so a disabled attribute given on the tag is replaced for
                        // template fields.
                        this.setReadonlyfield(detailsList.getBoolean("isreadonly"));
                        if (this.isReadonlyfield()) {
                            this.setDisabled(true);
                        } else if (!this.isReadonlyfield()) {
                            this.setDisabled(false);
                        }
                    } else {
                        // With no row, the field renders empty, enabled and visible, with no
                        // template default.
                        this.setHastemplatedefault(false);
                        this.setHiddenfield(false);
                        this.setReadonlyfield(false);
                        this.setValue("");
                        this.setDisabled(false);
                    }
                } catch (Exception e) {
                    // A database error is logged, and any flags already set from the row stay as
                    // they are.
                    LOG.error(e);
                } finally {
                    // The connection is closed whether the query succeeded or failed. A failure to
                    // close is only logged.
                    if (dbConnection != null) {
                        try {
                            dbConnection.close();
                        } catch (Exception ex) {
                            LOG.error(ex);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Reflection or lookup failures are logged. The select then renders without setValue
            // having run in this pass.
            LOG.error("Could not load form property", e);
        }
        return sb;
    }

    public int doEndTag() throws JspException {
        // The base end tag runs first so the select is closed before the trailing markup is
        // written. Its return value is passed on unchanged.
        int retVal = super.doEndTag();
        StringBuilder sb = createTagEndHtml(this.pageContext);

        ResponseUtils.write(pageContext, sb.toString());
        
        return retVal;
    }

    public StringBuilder createTagEndHtml(PageContext _pageContext) throws JspException {
        // tagHtml receives the Find button, and sb the closing markup and extras, which are
        // appended after it. Keeping them separate means the searches for </tr> below only look at
        // sb.
        StringBuilder tagHtml = new StringBuilder();
        StringBuilder sb = new StringBuilder();

        // Read from page scope and removed in this pass, so a value set before this tag affects
        // this select only.
        String showFind = (String) _pageContext.getAttribute("showFindButton",
                PageContext.PAGE_SCOPE);

        // only show Find button if this is browse select box
        if ((action == null || action.length() == 0) && (btnOnClick == null || btnOnClick.length() == 0)) {
            // Setting false rather than null still reaches the removal below, so the attribute is
            // cleared even though no button renders.
            showFind = "false";
        }

        if (showFind != null) {
            // Only the exact text true shows the button, and never on a disabled select, which
            // includes read-only template fields.
            if (showFind.equals("true") && !this.getDisabled()) {
                StringBuilder findBtnBuf = new StringBuilder(128);

                findBtnBuf.append("\r\n<input type=\"button\" class=\"content-form-button\"");

                if (btnKey != null && btnKey.length() > 0) {
                    // btnKey takes precedence over btnValue. A missing message is saved as the
                    // request's exception and aborts the tag, instead of drawing a button with no
                    // caption.
                    String message = RequestUtils.message(_pageContext, btnBundle,
                            Globals.LOCALE_KEY, btnKey);
                    if (message != null) {
                        findBtnBuf.append(" value=\"").append(message).append("\"");
                    } else {
                        LOG.error("Message key not found: " + btnKey);

                        JspException e = new JspException("Message key not found: " + btnKey);
                        RequestUtils.saveException(_pageContext, e);
                        throw e;
                    }

                } else if (btnValue != null && btnValue.length() > 0) {
                    findBtnBuf.append(" value=\"").append(btnValue).append("\"");
                }

                // Example: empty destinationProp, property device, action find.do, multiple null
                // and no where clause give onclick="search('device', 'find.do', 'false')".
                if (action != null && action.length() > 0) {
                    findBtnBuf.append(" onclick=\"search('");

                    if (destinationProp != null && destinationProp.length() > 0) {
                        findBtnBuf.append(destinationProp);
                    } else {
                        findBtnBuf.append(this.getProperty());
                    }

                    findBtnBuf.append("', '").append(action);

                    // Read from page scope and removed unconditionally after the button is built,
                    // so each clause serves one select.
                    String whereClause = (String) _pageContext.getAttribute("popupWhereClause");

                    if (whereClause != null && whereClause.length() > 0) {
                        // Separator examples: find.do gets ?, find.do?x=1 gets &, and find.do?
                        // gets nothing because it already ends with the question mark.
                        int index = action.indexOf("?");

                        if (index == -1) {
                            findBtnBuf.append("?");
                        } else if (index < (action.length() - 1)) {
                            findBtnBuf.append("&");
                        }

                        // Quotes are backslash-escaped so the clause fits inside the single-quoted
                        // script argument and the double-quoted onclick attribute. Example: a='x'
                        // becomes a=\'x\'.
                        String escapedClause = whereClause.replaceAll("'", "\\\\'");
                        escapedClause = escapedClause.replaceAll("\"", "\\\\\"");

                        findBtnBuf.append("whereClause=").append(escapedClause);
                        // the find action takes back only a clause a page of this session issued
                        PopupWhereClauses.issue((HttpServletRequest) _pageContext.getRequest(), whereClause);
                    }

                    findBtnBuf.append("', '");

                    // Only multiple equal to true, ignoring case, passes true to search. Any other
                    // non-null value still renders the multiple attribute but passes false.
                    if (getMultiple() != null && getMultiple().equalsIgnoreCase("true")) {
                        findBtnBuf.append("true')\"");
                    } else {
                        findBtnBuf.append("false')\"");
                    }
                } else if (btnOnClick != null && btnOnClick.length() > 0) {
                    findBtnBuf.append(" onclick=\"").append(btnOnClick).append("\"");
                }

                findBtnBuf.append(">");

                tagHtml.append(findBtnBuf);
            }

            // clean up
            _pageContext.removeAttribute("showFindButton", PageContext.PAGE_SCOPE);
        }

        // Removed even when no button was built, so a clause never carries over to a later select
        // on the page.
        _pageContext.removeAttribute("popupWhereClause", PageContext.PAGE_SCOPE);

        // close tags
        String html2 = "";
        // Locale used for the alt text of the arrow images.
        Locale localeObj = _pageContext.getRequest().getLocale();

        // The closing markup matches the opening chosen by displaysans. null closes the cell and
        // the row, tr and label close only the cell, and td closes nothing. Only the null case can
        // show the view-details link, and appended text takes precedence over it.
        if (this.getDisplaysans() == null) {
            if (this.getAppendedTextKey() != null && this.getAppendedTextBundle() != null) {
                // Example: appendedTextBundle Admin loads the bundle resource.Admin. The message
                // follows a non-breaking space.
                CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource."
                        + this.getAppendedTextBundle());

                html2 += "&nbsp;"
                        + msgR.getMessageNoEscape(this.pageContext.getRequest().getLocale(),
                                this.getAppendedTextKey());
            } else if (this.getAppendedViewDetailsLink() != null && this.appendedViewDetailsLinkIsValid()) {

                CMUIMessageResources msgR = null;

                // The link text comes from appendedTextBundle when given, otherwise from
                // ApplicationResources. link.viewDetails is the key when no link text key is set.
                if (this.getAppendedTextBundle() != null) {
                    msgR = CMUIMessageResources.getCMUIMessageResources(("resource." + this.appendedTextBundle));
                } else {
                    msgR = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
                }

                // The attribute holds script text, which becomes the href after the javascript:
                // prefix.
                a mya = new a("javascript:" + this.getAppendedViewDetailsLink());

                if (this.getAppendedViewDetailsLinkText() != null
                        && this.getAppendedViewDetailsLinkText().length() > 0) {
                    mya.setTagText(msgR.getMessageNoEscape(this.pageContext.getRequest().getLocale(),
                            this.getAppendedViewDetailsLinkText()));
                } else {
                    mya.setTagText(msgR.getMessageNoEscape(this.pageContext.getRequest().getLocale(),
                            "link.viewDetails"));
                }

                html2 += "&nbsp;" + mya.toString();
            }

            html2 += "</td></tr>";
        } else if ("tr".equalsIgnoreCase(this.getDisplaysans())) {
            if (this.getAppendedTextKey() != null && this.getAppendedTextBundle() != null) {
                CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource."
                        + this.getAppendedTextBundle());

                html2 += "&nbsp;"
                        + msgR.getMessageNoEscape(this.pageContext.getRequest().getLocale(),
                                this.getAppendedTextKey());
            }

            html2 += "</td>";
        } else if ("label".equalsIgnoreCase(this.getDisplaysans())) {
            if (this.getAppendedTextKey() != null && this.getAppendedTextBundle() != null) {
                CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource."
                        + this.getAppendedTextBundle());

                html2 += "&nbsp;"
                        + msgR.getMessageNoEscape(this.pageContext.getRequest().getLocale(),
                                this.getAppendedTextKey());
            }

            html2 += "</td>";
        } else if ("td".equalsIgnoreCase(this.getDisplaysans())) {
            if (this.getAppendedTextKey() != null && this.getAppendedTextBundle() != null) {
                CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource."
                        + this.getAppendedTextBundle());

                html2 += "&nbsp;"
                        + msgR.getMessageNoEscape(this.pageContext.getRequest().getLocale(),
                                this.getAppendedTextKey());
            }
        }
        sb.append(html2);

        // The arrow cell is inserted before the first </tr> found past index 0, so it becomes
        // another cell in the field's row. Example: </td></tr> becomes </td><td>arrows</td></tr>.
        // If no </tr> is found, the cell is simply appended.
        if (arrowsbeside != null) {
            CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");

            String putBackStr = "";

            if (sb.indexOf("</tr>") > 0) {
                String temp = sb.substring(0, sb.indexOf("</tr>"));

                sb.setLength(0);
                sb.append(temp);
                putBackStr = "</tr>";
            }

            td arrtd = new td();
            arrtd.setStyle("vertical-align: middle");

            img down = new img("/ccmadmin/themes/VtgBlaf/Down16.gif");
            // Down and up call moveSelectedItemDown and moveSelectedItemUp on this same list,
            // addressed as document.<form>.<property>.
            down.setOnClick("moveSelectedItemDown(document." + this.form + "." + this.property + ")");
            down.setAlt(msgR.getMessage(localeObj, "img.downarrow"));

            br mybr = new br();

            img up = new img("/ccmadmin/themes/VtgBlaf/Up16.gif");
            up.setOnClick("moveSelectedItemUp(document." + this.form + "." + this.property + ")");
            up.setAlt(msgR.getMessage(localeObj, "img.uparrow"));

            arrtd.addElement(down);
            arrtd.addElement(mybr);
            arrtd.addElement(up);

            sb.append(arrtd);
            sb.append(putBackStr);
        }

        // Key 1 alone gates the button area. Keys 2 and 3 set without key 1 produce nothing.
        if ((additionalButtonKey1 != null)) {
            String butString = getAdditionalButtonString(_pageContext);

            // Beside: the buttons join the current row through the same insertion before </tr> as
            // the arrows. Otherwise a new row follows, with an empty first cell and the buttons in
            // a cell spanning two columns.
            if (displayAdditionalButtonsBeside) {
                td butTd1 = new td();
                butTd1.setStyle("vertical-align: middle");

                // Have to append this stuff to the existing table row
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
                // Need to start a new <tr>
                tr butTr = new tr();
                td butTd1 = new td();
                butTd1.setTagText("&nbsp;");
                td butTd2 = new td();
                butTd2.setColSpan(2);
                butTd2.setTagText(butString);

                butTr.addElement(butTd1).addElement(butTd2);

                sb.append(butTr.toString());
            }
        }

        // Down calls moveSelectedItem with this list first and the arrowsbelow list second, and up
        // calls it with the order reversed. Either handler can be replaced by its override script.
        if (arrowsbelow != null) {
            CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");

            tr arrtr = new tr();
            td arrtd = new td();
            arrtd.setColSpan(2);
            arrtd.setAlign("center");

            // Should use Struts to get this
            img down = new img("/ccmadmin/themes/VtgBlaf/Down16.gif");
            if (overrideArrowsBelowOnclickDown != null) {
                down.setOnClick(overrideArrowsBelowOnclickDown);
            } else {
                down.setOnClick("moveSelectedItem(document." + this.form + "." + this.property + ",document."
                        + this.form + "." + arrowsbelow + ")");
            }
            down.setAlt(msgR.getMessage(localeObj, "img.downarrow"));

            // Should use Struts to get this
            img up = new img("/ccmadmin/themes/VtgBlaf/Up16.gif");
            if (overrideArrowsBelowOnclickUp != null) {
                up.setOnClick(overrideArrowsBelowOnclickUp);
            } else {
                up.setOnClick("moveSelectedItem(document." + this.form + "." + arrowsbelow + ",document." + this.form
                        + "." + this.property + ")");
            }
            up.setAlt(msgR.getMessage(localeObj, "img.uparrow"));

            // Both images share one centered cell spanning two columns, in a new row appended
            // after the field's markup.
            arrtr.addElement(arrtd.addElement(down).addElement(up));

            sb.append(arrtr.toString());
        }

        // Adds three checkbox cells for default, hidden and read-only. Their names and ids are the
        // upper-cased property with the prefix DEFAULT_, HIDDEN_ or READONLY_. Example: property
        // ringSetting yields DEFAULT_RINGSETTING, and its cell id is DEFAULT_RINGSETTING_TD.
        if (this.istemplatefield) {
            td chkBoxTD = new td();
            // Each checkbox submits the value false when checked. Its checked state comes from the
            // flags loaded from the template row.
            input chkBoxInput = new input("checkbox", "DEFAULT_" + this.property.toUpperCase(), Boolean.FALSE.toString());
            chkBoxInput.setID("DEFAULT_" + this.property.toUpperCase());
            chkBoxInput.setChecked(hastemplatedefault);
            // For required fields, clicking default calls toggleDefault with this checkbox, the
            // field's validation function and the select element found by its id.
            if (this.isRequired()) {
                chkBoxInput.setOnClick("toggleDefault(this, is" + this.property + "Valid, "
                        + "document.getElementById('" + this.property.toUpperCase() + "'))");
            }
            label inputlabel = new label();
            inputlabel.setFor("DEFAULT_" + this.property.toUpperCase());
            String defaultLabel = CMUIMessageResources.getMRM(this.pageContext.getRequest().getLocale(),
                    "pagetemplate.setting.default");
            inputlabel.setTagText(defaultLabel);
            chkBoxTD.setID("DEFAULT_" + this.property.toUpperCase() + "_TD");
            chkBoxTD.addElement(chkBoxInput);
            chkBoxTD.addElement(inputlabel);

            td hiddenTD = new td();
            input isHiddenCkBx = new input("checkbox", "HIDDEN_" + this.property.toUpperCase(), Boolean.FALSE.toString());
            isHiddenCkBx.setID("HIDDEN_" + this.property.toUpperCase());
            isHiddenCkBx.setChecked(this.isHiddenfield());
            // A required field without a template default gets disabled hidden and read-only
            // checkboxes.
            if (this.isRequired() && !this.hastemplatedefault){
                isHiddenCkBx.setDisabled(true);
            }
            label isHiddenlabel = new label();
            isHiddenlabel.setFor("HIDDEN_" + this.property.toUpperCase());
            String isHiddenLabelStr = CMUIMessageResources.getMRM(this.pageContext.getRequest().getLocale(),
                    "pagetemplate.setting.hidden");
            isHiddenlabel.setTagText(isHiddenLabelStr);
            hiddenTD.setID("HIDDEN_" + this.property.toUpperCase() + "_TD");
            hiddenTD.addElement(isHiddenCkBx);
            hiddenTD.addElement(isHiddenlabel);

            td readonlyTD = new td();
            input isReadOnlyCkBx = new input("checkbox", "READONLY_" + this.property.toUpperCase(), Boolean.FALSE
                    .toString());
            isReadOnlyCkBx.setID("READONLY_" + this.property.toUpperCase());
            isReadOnlyCkBx.setChecked(this.isReadonlyfield());
            if (this.isRequired() && !this.hastemplatedefault){
                isReadOnlyCkBx.setDisabled(true);
            }
            label isReadOnlylabel = new label();
            isReadOnlylabel.setFor("READONLY_" + this.property.toUpperCase());
            String isReadOnlyLabelStr = CMUIMessageResources.getMRM(this.pageContext.getRequest().getLocale(),
                    "pagetemplate.setting.readonly");
            isReadOnlylabel.setTagText(isReadOnlyLabelStr);
            readonlyTD.setID("READONLY_" + this.property.toUpperCase() + "_TD");
            readonlyTD.addElement(isReadOnlyCkBx);
            readonlyTD.addElement(isReadOnlylabel);
            

            String putBackStr = "";
            // The three cells join the field's row before its first </tr>, the same insertion used
            // for the arrows and the buttons beside.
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

        // The Find button markup comes first, so it appears directly after the closing select
        // inside the field cell.
        tagHtml.append(sb);

        if (LOG.isDebugEnabled()) {
            LOG.debug("CCMTableOptionsTag: createTagEndHtml: " + tagHtml.toString());
        }

        return tagHtml;
    }

    //CHECKSTYLE:ON

    private boolean appendedViewDetailsLinkIsValid() {

        // A link with no key= is accepted. Otherwise the text after the first key= loses its last
        // character and is rejected if it equals null in any case or two single quotes. Example:
        // show(key=12) gives 12) and then 12, so it is accepted; show(key='') gives '', so it is
        // rejected. A link ending in key= has no element at index 1 and is rejected through the
        // catch.
        try {
            if (!this.appendedViewDetailsLink.contains("key=")) {
                return true;
            }
            String key = this.appendedViewDetailsLink.split("key=")[1];
            key = key.substring(0, key.length() - 1);
            if (!key.equalsIgnoreCase("null") && !key.equals("''")) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // Any failure while parsing rejects the link instead of breaking the page.
            LOG.debug("Exception occured while validating the appendedViewDetailsLink: " + e.getMessage());
            return false;
        }
    }

    //CHECKSTYLE:OFF NPath complexity higher than allowed.
    public String getAdditionalButtonString(PageContext pageContext) {
        // Builds up to three buttons, each only when both its key and its onclick are set. The
        // resolved message is used as both the name and the value of the input. In beside layout a
        // <br> comes before the second and third buttons, whether or not an earlier button was
        // drawn.
        String butString = "";
        CMUIMessageResources msgR = null;

        // A null bundle falls back to ApplicationResources. Otherwise the name is prefixed with
        // resource.
        if (this.getAdditionalButtonBundle() != null) {
            msgR = CMUIMessageResources.getCMUIMessageResources(("resource." + this.getAdditionalButtonBundle()));
        } else {
            msgR = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
        }

        if (this.getAdditionalButtonKey1() != null && this.getAdditionalButtonOnClick1() != null) {
            input binput = new input(
                    "button",
                    msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), this.getAdditionalButtonKey1()),
                    msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), this.getAdditionalButtonKey1()));
            binput.setClass("content-form-button");
            binput.setOnClick(this.getAdditionalButtonOnClick1());

            butString += binput.toString();
        }

        if (this.getAdditionalButtonKey2() != null && this.getAdditionalButtonOnClick2() != null) {
            if (this.getDisplayAdditionalButtonsBeside()) {
                butString += "<br>";
            }

            input binput = new input(
                    "button",
                    msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), this.getAdditionalButtonKey2()),
                    msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), this.getAdditionalButtonKey2()));
            binput.setClass("content-form-button");
            binput.setOnClick(this.getAdditionalButtonOnClick2());
            butString += binput.toString();
        }

        if (this.getAdditionalButtonKey3() != null && this.getAdditionalButtonOnClick3() != null) {
            if (this.getDisplayAdditionalButtonsBeside()) {
                butString += "<br>";
            }

            input binput = new input(
                    "button",
                    msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), this.getAdditionalButtonKey3()),
                    msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), this.getAdditionalButtonKey3()));
            binput.setClass("content-form-button");
            binput.setOnClick(this.getAdditionalButtonOnClick3());
            butString += binput.toString();
        }

        return (butString);

    }

    //CHECKSTYLE:ON

    public String getPropertyValue(PageContext pageContext) throws Exception {

        // Calls the no-argument getter get<Property> on the form. The form is taken from the
        // session under the form name, or from the request when the session has none. String, int,
        // boolean and long results are returned as text. Any other return type, or a null String,
        // yields the empty string, while reflection failures are thrown to the caller.
        Class theClass = null;

        // If classname specifies full class path (with >0 "."), use it
        if (this.getClassname().indexOf(".") > 0) {
            theClass = Class.forName(this.getClassname());
        } else {
            // Otherwise, we'll assume that it's in the forms package
            theClass = Class.forName("com.cisco.ccm.admin.forms." + this.getClassname());
        }

        // Example: property deviceName gives getDeviceName. The getter must be public, because
        // getMethod only finds public methods.
        String myMethod = "get" + this.property.substring(0, 1).toUpperCase() + this.property.substring(1);
        Method theMethod = theClass.getMethod(myMethod, (Class[]) null);

        LOG.debug("the method :: " + theMethod.toString());

        Class retType = theMethod.getReturnType();

        String propvalue = null;

        if (retType.equals(String.class)) {
            // The session copy of the form takes precedence over a request attribute of the same
            // name. With neither present, invoke gets a null target and throws.
            if (pageContext.getSession().getAttribute(this.getForm()) != null) {
                propvalue = (String) theMethod.invoke(pageContext.getSession().getAttribute(this.getForm()),
                        (Object[]) null);
            } else {
                propvalue = (String) theMethod.invoke(pageContext.getRequest().getAttribute(this.getForm()),
                        (Object[]) null);
            }
        } else if (retType.getName().equals("int")) {
            if (pageContext.getSession().getAttribute(this.getForm()) != null) {
                propvalue = ((Integer) theMethod.invoke(pageContext.getSession().getAttribute(this.getForm()),
                        (Object[]) null)).toString();
            } else {
                propvalue = ((Integer) theMethod.invoke(pageContext.getRequest().getAttribute(this.getForm()),
                        (Object[]) null)).toString();
            }
        } else if (retType.getName().equals("boolean")) {
            if (pageContext.getSession().getAttribute(this.getForm()) != null) {
                propvalue = ((Boolean) theMethod.invoke(pageContext.getSession().getAttribute(this.getForm()),
                        (Object[]) null)).toString();
            } else {
                propvalue = ((Boolean) theMethod.invoke(pageContext.getRequest().getAttribute(this.getForm()),
                        (Object[]) null)).toString();
            }
        } else if (retType.getName().equals("long")) {
            if (pageContext.getSession().getAttribute(this.getForm()) != null) {
                propvalue = ((Long) theMethod.invoke(pageContext.getSession().getAttribute(this.getForm()),
                        (Object[]) null)).toString();
            } else {
                propvalue = ((Long) theMethod.invoke(pageContext.getRequest().getAttribute(this.getForm()),
                        (Object[]) null)).toString();
            }
        }

        if (propvalue == null) {
            propvalue = "";
        }

        return propvalue;
    }

    /*
     * This is used on pages where the property we're interested in is actually
     * a bean inside the main bean
     */
    public String getBeanPropertyValue(PageContext pageContext) throws Exception {

        // Works in two reflective steps: get<Beanname> on the form returns the nested bean, and
        // get<Property> on the class named by beanclass reads from it. Example: beanname job and
        // property status call getJob and then getStatus.
        Class theClass = null;
        Class theBeanClass = null;

        // Get the class
        if (this.getClassname().indexOf(".") > 0) {
            theClass = Class.forName(this.getClassname());
        } else {
            theClass = Class.forName("com.cisco.ccm.admin.forms." + this.getClassname());
        }

        // Get the bean object
        String myMethod = "get" + beanname.substring(0, 1).toUpperCase() + beanname.substring(1);
        Method theMethod = theClass.getMethod(myMethod, (Class[]) null);
        LOG.debug("the method :: " + theMethod.toString());

        Object beanObj = null;
        String propvalue = null;

        // Uses the same session-then-request lookup for the form as getPropertyValue.
        if (pageContext.getSession().getAttribute(this.getForm()) != null) {
            beanObj = theMethod.invoke(pageContext.getSession().getAttribute(this.getForm()), (Object[]) null);
        } else {
            beanObj = theMethod.invoke(pageContext.getRequest().getAttribute(this.getForm()), (Object[]) null);
        }

        // Process the bean object
        theBeanClass = Class.forName(this.getBeanclass());

        String propMethod = "get" + this.property.substring(0, 1).toUpperCase() + this.property.substring(1);
        Method thepropMethod = theBeanClass.getMethod(propMethod, (Class[]) null);
        LOG.debug("the property method :: " + propMethod.toString());

        // The property getter runs only when beanclass contains BulkJob at a position past the
        // start. For any other bean class the result is the empty string. The cast requires the
        // nested object to be a BulkJob.
        if (this.getBeanclass().indexOf("BulkJob") > 0) {
            propvalue = thepropMethod.invoke((BulkJob) beanObj, (Object[]) null).toString();
        }

        if (propvalue == null) {
            propvalue = "";
        }

        return propvalue;
    }

    // Basic get/set functions

    public String getBtnOnClick() {
        return btnOnClick;
    }

    public String getBtnValue() {
        return btnValue;
    }

    public void setBtnOnClick(String btnOnClick) {
        this.btnOnClick = btnOnClick;
    }

    public void setBtnValue(String btnValue) {
        this.btnValue = btnValue;
    }

    public String getBtnBundle() {
        return btnBundle;
    }

    public String getBtnKey() {
        return btnKey;
    }

    public void setBtnBundle(String btnBundle) {
        this.btnBundle = btnBundle;
    }

    public void setBtnKey(String btnKey) {
        this.btnKey = btnKey;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getDestinationProp() {
        return destinationProp;
    }

    public void setDestinationProp(String destinationProp) {
        this.destinationProp = destinationProp;
    }

    /**
     * Labelproperty and property share the base class field, so setting either one sets the select
     * name and the label property.
     */
    public final String getLabelproperty() {
        return this.property;
    }

    public final void setLabelproperty(String _property) {
        this.property = _property;
    }

    public final String getPagename() {
        return this.pagename;
    }

    public final void setPagename(String _pagename) {
        this.pagename = _pagename;
    }

    public final String getForm() {
        return this.form;
    }

    public final void setForm(String _form) {
        this.form = _form;
    }

    public final String getClassname() {
        return this.classname;
    }

    public final void setClassname(String _classname) {
        this.classname = _classname;
    }

    public String getValidationOverride() {
        return this.validationOverride;
    }

    public void setValidationOverride(String _validationOverride) {
        this.validationOverride = _validationOverride;
    }

    /**
     * Passed to the label bean with the label override text. The select itself does not use it.
     */
    public String getEmulateProperty() {
        return this.emulateProperty;
    }

    public void setEmulateProperty(String _emulateProperty) {
        this.emulateProperty = _emulateProperty;
    }

    public final String getLabeloverride() {
        return this.labeloverride;
    }

    public final void setLabeloverride(String _labeloverride) {
        this.labeloverride = _labeloverride;
    }

    public final String getAppendedTextKey() {
        return this.appendedTextKey;
    }

    public final void setAppendedTextKey(String _appendedTextKey) {
        this.appendedTextKey = _appendedTextKey;
    }

    public final String getAppendedTextBundle() {
        return this.appendedTextBundle;
    }

    public final void setAppendedTextBundle(String _appendedTextBundle) {
        this.appendedTextBundle = _appendedTextBundle;
    }

    public final String getDisplaysans() {
        return this.displaysans;
    }

    public final void setDisplaysans(String _displaysans) {
        this.displaysans = _displaysans;
    }

    public boolean getDisplayCheckbox() {
        return displayCheckbox;
    }

    public void setDisplayCheckbox(boolean displayCheckbox) {
        this.displayCheckbox = displayCheckbox;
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

    /**
     * Used only when displayCheckbox is true, and passed to the label bean to build the checkbox
     * label.
     */
    public String getCheckboxPrefix() {
        return checkboxPrefix;
    }

    public void setCheckboxPrefix(String checkboxPrefix) {
        this.checkboxPrefix = checkboxPrefix;
    }

    public String getAsterisks() {
        return this.asterisks;
    }

    public void setAsterisks(String asterisks) {
        this.asterisks = asterisks;
    }

    public final String getAppendedViewDetailsLink() {
        return this.appendedViewDetailsLink;
    }

    public final void setAppendedViewDetailsLink(String _appendedViewDetailsLink) {
        this.appendedViewDetailsLink = _appendedViewDetailsLink;
    }

    public final String getAppendedViewDetailsLinkText() {
        return this.appendedViewDetailsLinkText;
    }

    public final void setAppendedViewDetailsLinkText(String _appendedViewDetailsLinkText) {
        this.appendedViewDetailsLinkText = _appendedViewDetailsLinkText;
    }

    public final String getArrowsbelow() {
        return this.arrowsbelow;
    }

    public final void setArrowsbelow(String _arrowsbelow) {
        this.arrowsbelow = _arrowsbelow;
    }

    public final String getArrowsbeside() {
        return this.arrowsbeside;
    }

    public final void setArrowsbeside(String _arrowsbeside) {
        this.arrowsbeside = _arrowsbeside;
    }

    public String getAdditionalButtonKey1() {
        return additionalButtonKey1;
    }

    public void setAdditionalButtonKey1(String additionalButtonKey1) {
        this.additionalButtonKey1 = additionalButtonKey1;
    }

    public String getAdditionalButtonKey2() {
        return additionalButtonKey2;
    }

    public void setAdditionalButtonKey2(String additionalButtonKey2) {
        this.additionalButtonKey2 = additionalButtonKey2;
    }

    public String getAdditionalButtonKey3() {
        return additionalButtonKey3;
    }

    public void setAdditionalButtonKey3(String additionalButtonKey3) {
        this.additionalButtonKey3 = additionalButtonKey3;
    }

    public String getAdditionalButtonOnClick1() {
        return additionalButtonOnClick1;
    }

    public void setAdditionalButtonOnClick1(String additionalButtonOnClick1) {
        this.additionalButtonOnClick1 = additionalButtonOnClick1;
    }

    public String getAdditionalButtonOnClick2() {
        return additionalButtonOnClick2;
    }

    public void setAdditionalButtonOnClick2(String additionalButtonOnClick2) {
        this.additionalButtonOnClick2 = additionalButtonOnClick2;
    }

    public String getAdditionalButtonOnClick3() {
        return additionalButtonOnClick3;
    }

    public void setAdditionalButtonOnClick3(String additionalButtonOnClick3) {
        this.additionalButtonOnClick3 = additionalButtonOnClick3;
    }

    public boolean getDisplayAdditionalButtonsBeside() {
        return displayAdditionalButtonsBeside;
    }

    public void setDisplayAdditionalButtonsBeside(boolean displayAdditionalButtonsBeside) {
        this.displayAdditionalButtonsBeside = displayAdditionalButtonsBeside;
    }

    public String getAdditionalButtonBundle() {
        return additionalButtonBundle;
    }

    public void setAdditionalButtonBundle(String additionalButtonBundle) {
        this.additionalButtonBundle = additionalButtonBundle;
    }

    public String getOverrideArrowsBelowOnclickDown() {
        return this.overrideArrowsBelowOnclickDown;
    }

    public void setOverrideArrowsBelowOnclickDown(String overrideArrowsBelowOnclickDown) {
        this.overrideArrowsBelowOnclickDown = overrideArrowsBelowOnclickDown;
    }

    public String getOverrideArrowsBelowOnclickUp() {
        return this.overrideArrowsBelowOnclickUp;
    }

    public void setOverrideArrowsBelowOnclickUp(String overrideArrowsBelowOnclickUp) {
        this.overrideArrowsBelowOnclickUp = overrideArrowsBelowOnclickUp;
    }

    public boolean getHideAdditionalButtonsOnReadOnly() {
        return hideAdditionalButtonsOnReadOnly;
    }

    public void setHideAdditionalButtonsOnReadOnly(boolean hideAdditionalButtonsOnReadOnly) {
        this.hideAdditionalButtonsOnReadOnly = hideAdditionalButtonsOnReadOnly;
    }

    public boolean getHideAdditionalButtonsOnStandard() {
        return hideAdditionalButtonsOnStandard;
    }

    public void setHideAdditionalButtonsOnStandard(boolean hideAdditionalButtonsOnStandard) {
        this.hideAdditionalButtonsOnStandard = hideAdditionalButtonsOnStandard;
    }

    public final String getOtherwebapp() {
        return otherwebapp;
    }

    public final void setOtherwebapp(String otherwebapp) {
        this.otherwebapp = otherwebapp;
    }

    // String overloads of the boolean setters
    public final void setDisplayCheckbox(String value) {
        // Boolean.parseBoolean gives true only for the text true in any case. null and any other
        // text give false.
        this.setDisplayCheckbox(Boolean.parseBoolean(value));
    }

    public final void setDisplayAdditionalButtonsBeside(String value) {
        this.setDisplayAdditionalButtonsBeside(Boolean.parseBoolean(value));
    }

    public final void setHideAdditionalButtonsOnReadOnly(String value) {
        this.setHideAdditionalButtonsOnReadOnly(Boolean.parseBoolean(value));
    }

    public final void setHideAdditionalButtonsOnStandard(String value) {
        this.setHideAdditionalButtonsOnStandard(Boolean.parseBoolean(value));
    }

    public boolean isHastemplatedefault() {
        return hastemplatedefault;
    }

    public void setHastemplatedefault(boolean hastemplatedefault) {
        this.hastemplatedefault = hastemplatedefault;
    }

    /**
     * Must be set before the start pass, which reads it to load the template row. The end pass
     * reads it again to decide whether to add the checkboxes.
     */
    public boolean isIstemplatefield() {
        return istemplatefield;
    }

    public void setIstemplatefield(boolean istemplatefield) {
        this.istemplatefield = istemplatefield;
    }

    public boolean isHiddenfield() {
        return hiddenfield;
    }

    public void setHiddenfield(boolean hiddenfield) {
        this.hiddenfield = hiddenfield;
    }

    public boolean isReadonlyfield() {
        return readonlyfield;
    }

    public void setReadonlyfield(boolean readonlyfield) {
        this.readonlyfield = readonlyfield;
    }

    /**
     * Besides the tag attribute, the start pass can set this to true for template fields but never
     * sets it back to false.
     */
    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }
}

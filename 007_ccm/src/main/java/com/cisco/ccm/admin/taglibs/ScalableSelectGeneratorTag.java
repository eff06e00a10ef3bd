/*
 * Renders a Struts select box as one row of a two-column form table. doStartTag writes a label
 * cell built by LabelBean and opens the data cell. It also forces onchange to a per-property
 * is<property>Valid(this) call, reads the current value from the form bean by reflection and hands
 * off to SelectTag. doEndTag lets SelectTag close the select, then appends a find button, appended
 * text or a view-details link, move arrows and up to three extra buttons. For each of the four
 * displaysans values, doEndTag closes what doStartTag opened, and both methods look up the form
 * bean in the session before the request.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.beans.LabelBean;
import com.cisco.ccm.admin.formhandlers.BulkJob;
import com.cisco.ccm.admin.utilities.PopupWhereClauses;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.br;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;
import org.apache.struts.Globals;
import org.apache.struts.taglib.html.SelectTag;
import org.apache.struts.util.RequestUtils;
import org.apache.struts.util.ResponseUtils;

/**
 *  A tag extending the SelectTag from Apache Struts which renders a label,
 *  the select box, an optional find button, appended text or a view details
 *  link, move arrows and additional buttons.
 *  The onchange event is set to the is&lt;property&gt;Valid(this) javascript function.
 *
 */
public class ScalableSelectGeneratorTag extends SelectTag {

    private static final Log LOG = LogFactory.getLog(ScalableSelectGeneratorTag.class);

    /**
     * Target of the find button; when set, the button's onclick calls search(...) with this URL,
     * possibly extended by a where clause. When both action and btnOnClick are empty, no find
     * button is rendered.
     */
    private String action;
    /**
     * Name of the field passed first to search(...); when empty, the select's own property name is
     * used instead.
     */
    private String destinationProp;

    private String btnValue;
    private String btnOnClick;
    /**
     * Message key for the find button caption, resolved in btnBundle; a key that resolves to no
     * message aborts the tag with a JspException.
     */
    private String btnKey;
    private String btnBundle;
    /**
     * Used both as the session or request attribute name holding the form bean and as the HTML
     * form name in generated document.<form>.<property> script references.
     */
    private String form;
    /**
     * Form bean class for the reflection lookups; a name with a dot after its first character is
     * used as given, any other name is prefixed with the forms package.
     */
    private String classname;
    private String pagename;
    private String validationOverride;
    private String emulateProperty;
    private String labeloverride;
    private String appendedTextKey;
    private String appendedTextBundle;
    /**
     * Case-insensitive null, tr, label or td; selects which wrapping markup is left out, and
     * doStartTag and doEndTag branch on it in step.
     */
    private String displaysans;
    /**
     * When true the label cell is built by buildCheckboxLabel with checkboxPrefix instead of
     * buildLabel.
     */
    private boolean displayCheckbox;
    /**
     * When set, the value is read from the nested bean named beanname inside the form, and the
     * property is rewritten to a nested path for Struts.
     */
    private String beanclass;
    private String beanname;
    private String checkboxPrefix;
    private String asterisks = null;
    /**
     * Script placed in a javascript: link after the select; shown only with displaysans unset, no
     * appended text key and bundle, and a passing appendedViewDetailsLinkIsValid check.
     */
    private String appendedViewDetailsLink;
    private String appendedViewDetailsLinkText;

    /**
     * Name of a second select; when set, a row below holds arrows that call moveSelectedItem with
     * this select and that one.
     */
    private String arrowsbelow;
    /**
     * Any non-null value adds a cell of down and up arrows that call moveSelectedItemDown and
     * moveSelectedItemUp on this select.
     */
    private String arrowsbeside;

    /**
     * True puts the extra buttons in a cell to the right, separated by line breaks; false puts
     * them inline in a new row below.
     */
    private boolean displayAdditionalButtonsBeside;
    /**
     * Key 1 gates all extra buttons in doEndTag: with it null none are rendered, even when keys 2
     * and 3 are set.
     */
    private String additionalButtonKey1 = null;
    private String additionalButtonKey2 = null;
    private String additionalButtonKey3 = null;
    private String additionalButtonOnClick1 = null;
    private String additionalButtonOnClick2 = null;
    private String additionalButtonOnClick3 = null;
    private String additionalButtonBundle = null;

    /**
     * Custom onclick handlers that replace the default moveSelectedItem
     * javascript calls of the arrows below the select box
     */
    private String overrideArrowsBelowOnclickDown = null;
    private String overrideArrowsBelowOnclickUp = null;

    /**
     * When set, doStartTag nulls the three button keys if the session permission parses below 2;
     * the nulled keys stay on this tag instance.
     */
    private boolean hideAdditionalButtonsOnReadOnly = false;
    /**
     * When set, doStartTag nulls the three button keys for any permission value.
     */
    private boolean hideAdditionalButtonsOnStandard = false;
    
    /**
     * Web application name passed to the label; defaults to the request context path.
     */
    private String otherwebapp = null;
    

    /**
     *  Render the beginning of this select element.
     *  Writes the label and sets the onchange event.
     *
     *  @throws JspException if there is no page context.
     */
    @Override
	public int doStartTag() throws JspException {

        // The default width applies only when the page gives no style at all.
        if (getStyle() == null) {
            setStyle("width:316px");
        }
        

        LOG.debug("PREVIOUS ONCHANGE :: [" + getOnchange() + "]");

        // force the onChange event to the javascript custom method (reading off the value already
        // on the onchange event to see if further methods need to be executed
        //
        if (getOnchange() != null) {

            // A handler with no semicolon that starts with "is" is replaced by the standard call,
            // e.g. property "pool" turns "isXValid(this)" into "ispoolValid(this)". Any handler
            // with a semicolon, or not starting with "is", is kept as given.
            if (getOnchange().indexOf(";") < 0) {
                if (getOnchange().startsWith("is")) {
                    setOnchange("is"+getProperty()+"Valid(this)");
                }
            }
        } else {
            // With no handler at all the standard call is installed; the function
            // is<property>Valid it names is not defined in this class.
            setOnchange("is"+getProperty()+"Valid(this)");
        }

        LOG.debug("Setting ONCHANGE :: " + getOnchange());

        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        // Drops the leading slash of the context path, e.g. "/ccmadmin" gives "ccmadmin"; the
        // result is kept in the field, so a value set by setOtherwebapp wins.
        if(otherwebapp==null){
        	otherwebapp = request.getContextPath().substring(1);
        }
        
        
        // check if we are on readonly, if so, hide the additional buttons if this features is used (both click to view or clik to edit pages)
        String permission = (String) pageContext.getSession().getAttribute("permission");
        
        // The permission attribute is a string parsed as an int, so a non-numeric value throws
        // NumberFormatException out of doStartTag. Nulling only the keys is enough, since doEndTag
        // and getAdditionalButtonString test keys before rendering.
        if(permission!=null&&Integer.parseInt(permission)<2&&hideAdditionalButtonsOnReadOnly){ 
        	additionalButtonKey1 = null;
            additionalButtonKey2 = null;
            additionalButtonKey3 = null;
            
        }else if(hideAdditionalButtonsOnStandard){
        	additionalButtonKey1 = null;
            additionalButtonKey2 = null;
            additionalButtonKey3 = null;
            
        }
        

        // do the label first
        LabelBean lb =
            new LabelBean(pagename, getProperty(), getEmulateProperty(),
            getLabeloverride(), null, otherwebapp, getAsterisks(),pageContext.getRequest().getLocale());
        // td1 starts as an empty cell so that a LabelBean failure, which is only logged, still
        // leaves a cell to print.
        td td1 = new td();
        try {
            if (getDisplayCheckbox()) {
                td1 = lb.buildCheckboxLabel(getCheckboxPrefix());
            } else {
                td1 = lb.buildLabel();
            }
        } catch (Exception e) {
            LOG.error("Could not build Label", e);
        }

        String html1 = null;

        // without displaysans the label is wrapped in a tr and the data td is opened;
        // otherwise the parts named by displaysans are left out
        //
        if (getDisplaysans() == null) {
            // tr drops the row tags, label drops the label cell too, and td drops both and the
            // data cell; a displaysans value other than these leaves html1 null.
            html1 = "<tr>" + td1.toString() + "<td>";
        } else {
            if ("tr".equalsIgnoreCase(getDisplaysans())) {
                html1 = td1.toString() + "<td>";
            } else if ("label".equalsIgnoreCase(getDisplaysans())) {
                html1 = "<td>";
            } else if ("td".equalsIgnoreCase(getDisplaysans())) {
                html1 = "";
            }
        }

        LOG.debug("HTML1 :: " + html1);

         if (pageContext == null) {
              String msg = "No pageContext.";
              LOG.warn(msg);
              throw new JspException(msg);
         }

        // The prefix is written before super.doStartTag so that the select element lands inside
        // the opened data cell.
        ResponseUtils.write(pageContext, html1);


        try {
            // read the selected value from the form, or from a nested bean of the form
              if (getBeanclass() == null) {
        		// setValue below gives SelectTag the value to match options against when marking
        		// one selected.
        		value = getPropertyValue(pageContext);
              } else {
        		// The value is read before the property is rewritten, because getBeanPropertyValue
        		// builds its getter name from the plain property.
        		value = getBeanPropertyValue(pageContext);
        		LOG.debug("Value Returned is: "+value);

        			String prop = getProperty();
        			LOG.debug("Property Returned is: "+prop);

                    // Turns the property into a nested path with its first letter lowercased, e.g.
                    // beanname "job" and property "Status" give "job.status".
                    setProperty(getBeanname()+ "." +prop.substring(0,1).toLowerCase()+prop.substring(1));
              }
            setValue(value);
        } catch (Exception e) {
            // Any reflection failure is logged and rendering goes on without calling setValue.
            LOG.error("Could not load form property", e);
        }

        //call the super.doStartTag()
        int retVal = super.doStartTag();
        LOG.debug("ST RV :: " + retVal);
        return retVal;

    }

    /**
     * Render the end tags for the select element.
     * Additionally, renders the find button, appended text,
     * arrows and additional buttons.
     */
    @Override
	public int doEndTag() throws JspException {
        //call super.doEndTag
        int retVal;
        LOG.debug("Before Super");
        // The parent closes the select first, so everything below is written after it, inside the
        // data cell when one is open.
        retVal = super.doEndTag();
        LOG.debug("After Super");

        // Set by other code on the page; only the exact string "true" enables the button.
        String showFind = (String) pageContext.getAttribute(
            "showFindButton", PageContext.PAGE_SCOPE);

        // Forcing "false" rather than leaving null keeps the branch below that removes the page
        // attribute.
        if ((this.action == null || this.action.length() == 0) && 
                (this.btnOnClick == null || this.btnOnClick.length() == 0)) {
            //no action nor onclick are already set
            //force a false value for display of the find link
            showFind = "false";
        }
        
        if (showFind != null) {
            // A disabled select never gets a find button.
            if (showFind.equals("true") && !getDisabled()) {
                // Create an appropriate <input> element based on our parameters
                StringBuffer findBtnBuf = new StringBuffer(128);
                findBtnBuf.append("\r\n<input type=\"button\" class=\"content-form-button\"");
                if (btnKey != null && btnKey.length() > 0) {
                    // The caption is looked up in btnBundle for the locale stored under
                    // Globals.LOCALE_KEY; a missing message is saved as the page exception and
                    // thrown.
                    String message =
                        RequestUtils.message(
                        pageContext, this.btnBundle, Globals.LOCALE_KEY, btnKey);
                    if (message == null) {
                        LOG.error("Message key not found: " + btnKey);
                        JspException e =
                            new JspException("Message key not found: " + btnKey);
                        RequestUtils.saveException(pageContext, e);
                        throw e;
                    }
                    findBtnBuf.append(" value=\"").append(message).append("\"");
                } else if (btnValue != null && btnValue.length() > 0) {
                    findBtnBuf.append(" value=\"").append(btnValue).append(
                        "\"");
                }
                //now put the onclick value
                if (action != null && action.length() > 0) {
                    // Builds search('<field>', '<action>[sep]whereClause=<clause>', '<multiple>');
                    // e.g. property "pool", action "find.do" and clause a='b' give search('pool',
                    // 'find.do?whereClause=a=\'b\'', 'false').
                    findBtnBuf.append(" onclick=\"search('");
                    if (destinationProp != null && destinationProp.length() > 0) {
                        findBtnBuf.append(destinationProp);
                    } else {
                        findBtnBuf.append(getProperty());
                    }
                    findBtnBuf.append("', '").append(action);
                    String whereClause = (String) pageContext.getAttribute(
                        "popupWhereClause");
                    if (whereClause != null && whereClause.length() > 0) {
                        // No "?" in the action adds "?", a "?" before the end adds "&", and a
                        // trailing "?" adds nothing, e.g. "find.do?" becomes
                        // "find.do?whereClause=...".
                        int index = action.indexOf("?");
                        if (index == -1) {
                            findBtnBuf.append("?");
                        } else if (index < action.length() - 1) {
                            findBtnBuf.append("&");
                        }
                        //replace single quotes by escaped slash single quotes
                        String escapedClause =
                            whereClause.replaceAll("'", "\\\\'");
                        //also escape double quotes
                        escapedClause = escapedClause.replaceAll("\"", "\\\\\"");
                        // Quotes are escaped because the clause sits inside a single-quoted script
                        // string within a double-quoted onclick attribute.
                        findBtnBuf.append("whereClause=").append(escapedClause);
                        // the find action takes back only a clause a page of this session issued
                        PopupWhereClauses.issue((HttpServletRequest) pageContext.getRequest(), whereClause);
                    }
                    findBtnBuf.append("', '");
                    // Only a multiple attribute of "true", in any case, passes 'true' as the third
                    // argument.
                    if (getMultiple() != null && getMultiple().equalsIgnoreCase("true")) {
                       findBtnBuf.append("true')\"");
                    } else {
                       findBtnBuf.append("false')\"");
                    }

                } else if (btnOnClick != null && btnOnClick.length() > 0) {
                    // btnOnClick is used only when action is empty; action takes precedence.
                    findBtnBuf.append(" onclick=\"").append(btnOnClick).append("\"");
                }

                // Render this element
                findBtnBuf.append(">");
                ResponseUtils.write(pageContext, findBtnBuf.toString());
            }
            //clean up the attribute in case
            pageContext.removeAttribute("showFindButton", PageContext.PAGE_SCOPE);

        }

        // clean up regardless
        pageContext.removeAttribute("popupWhereClause", PageContext.PAGE_SCOPE);

        // Collects all closing and trailing markup so it is written in one call at the end.
        String html2 = "";
        // close the cells opened in doStartTag according to displaysans
        if (getDisplaysans() == null) {

            //check if we need to display the appended text or the view details link
            if (getAppendedTextKey() != null && getAppendedTextBundle() != null) {
                // Both appendedTextKey and appendedTextBundle are required; the message comes from
                // resource.<appendedTextBundle> for the request locale.
                CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource." + getAppendedTextBundle());
                html2 += "&nbsp;" + msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), getAppendedTextKey());
            } else if ((getAppendedViewDetailsLink() != null)&&(appendedViewDetailsLinkIsValid())) {
            	//the link text comes from the appendedTextBundle, or from the
            	//ApplicationResources Bundle if none is set
                CMUIMessageResources msgR = null;
                if (getAppendedTextBundle() != null) {
                    msgR = CMUIMessageResources.getCMUIMessageResources("resource." + getAppendedTextBundle());
                } else {
                msgR = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
              	}
                // The href is the stored script prefixed with javascript:, and the text is the
                // message for appendedViewDetailsLinkText, or for link.viewDetails when that is
                // empty.
                a mya = new a("javascript:" + getAppendedViewDetailsLink());
                if ((getAppendedViewDetailsLinkText() != null) && (getAppendedViewDetailsLinkText().length() > 0)) {
                	mya.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), getAppendedViewDetailsLinkText()));
                } else {
                	mya.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), "link.viewDetails"));
                }
                html2 += "&nbsp;" + mya.toString();
            }
            html2 += "</td></tr>";
        } else if ("tr".equalsIgnoreCase(getDisplaysans())) {

            if (getAppendedTextKey() != null && getAppendedTextBundle() != null) {
                CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource." + getAppendedTextBundle());
                html2 += ("&nbsp;" + msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), getAppendedTextKey()));
            }

            // Only the data cell was opened for tr, so only </td> closes it; the view-details link
            // is not offered here.
            html2 += "</td>";
        } else if ("label".equalsIgnoreCase(getDisplaysans())) {

            if (getAppendedTextKey() != null && getAppendedTextBundle() != null) {
                CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource." + getAppendedTextBundle());
                html2 += ("&nbsp;" + msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), getAppendedTextKey()));
            }

            // For label only the data cell was opened as well, so the closing is the same as for
            // tr.
            html2 += "</td>";
        } else if ("td".equalsIgnoreCase(getDisplaysans())) {

            // for a td we get a display only if we have appending things..
            if (getAppendedTextKey() != null && getAppendedTextBundle() != null) {
                // Nothing follows the text, since doStartTag opened no cell for td.
                CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource." + getAppendedTextBundle());
                html2 += ("&nbsp;" + msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), getAppendedTextKey()));
            }
        }

        if (getArrowsbeside() != null) {
            CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
            String putBackStr = "";
            // With displaysans unset, html2 ends in "</tr>". The arrow cell has to go inside that
            // row, so the "</tr>" is cut off and appended again after the cell. For example,
            // "&nbsp;x</td></tr>" becomes "&nbsp;x</td><td ...>arrows</td></tr>". When there is no
            // "</tr>", the cell is just appended.
            if (html2.indexOf("</tr>") > 0) {

                String temp = html2.substring(0, html2.indexOf("</tr>"));
                StringBuffer sb = new StringBuffer(html2);
                sb.setLength(0);
                sb.append(temp);
                html2 = sb.toString();
                putBackStr = "</tr>";
            }

            // The arrow cell targets document.<form>.<property>, so form has to match the HTML
            // form name for the script to reach this select.
            td arrtd = new td();
            arrtd.setStyle("vertical-align: middle");
            img down =
                new img("/ccmadmin/themes/VtgBlaf/Down16.gif");
            down.setOnClick("moveSelectedItemDown(document." + getForm() + "." + getProperty() + ")");
            // Alt texts are localized from resource.ApplicationResources for the request locale.
            down.setAlt(msgR.getMessage(pageContext.getRequest().getLocale(), "img.downarrow"));
            br mybr = new br();
            img up =
                new img("/ccmadmin/themes/VtgBlaf/Up16.gif");
            up.setOnClick("moveSelectedItemUp(document." + getForm() + "." + getProperty() + ")");
            up.setAlt(msgR.getMessage(pageContext.getRequest().getLocale(), "img.uparrow"));

            arrtd.addElement(down).addElement(mybr).addElement(up);
            html2 += (arrtd + putBackStr);
        }

        // Only use the following stuff when we have something

        if (getAdditionalButtonKey1() != null) {

            // The string is built before the layout choice, yet it depends on it: side layout puts
            // <br> between buttons.
            String butString = getAdditionalButtonString(pageContext);

            //render additional buttons as instructed (along side or bellow)
            if (getDisplayAdditionalButtonsBeside()) {
                //render buttons along side (after) the selectbox
                td butTd1 = new td();
                butTd1.setStyle("vertical-align: middle");
                String putBackStr = "";

                butTd1.setTagText(butString);
                // Same row splice as for the side arrows, so with arrowsbeside also set the row
                // reads select, arrows, then buttons.
                if (html2.indexOf("</tr>") > 0) {

                    String temp = html2.substring(0, html2.indexOf("</tr>"));
                    StringBuffer sb = new StringBuffer(html2);
                    sb.setLength(0);
                    sb.append(temp);
                    html2 = sb.toString();
                    putBackStr = "</tr>";
                }

                html2 += (butTd1.toString() + putBackStr);
            } else {
                //render buttons below selectbox
                tr butTr = new tr();
                td butTd1 = new td();
                butTd1.setTagText("&nbsp;");
                td butTd2 = new td();
                butTd2.setColSpan(2);
                butTd2.setTagText(butString);
                butTr.addElement(butTd1).addElement(butTd2);
                html2 += butTr.toString();
            }
        }

        // Written last, so this row follows any buttons rendered below; down passes this select
        // then the arrowsbelow select to moveSelectedItem, up passes them in reverse.
        if (getArrowsbelow() != null) {
            CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
            tr arrtr = new tr();
            td arrtd = new td();
            arrtd.setColSpan(2);
            arrtd.setAlign("center");
            img down =
                new img("/ccmadmin/themes/VtgBlaf/Down16.gif");
            // An override replaces the generated call entirely; up and down are overridden
            // independently.
            if (overrideArrowsBelowOnclickDown != null) {
                down.setOnClick(overrideArrowsBelowOnclickDown);
            } else {
                down.setOnClick("moveSelectedItem(document." + getForm() + "." + getProperty() + ",document." +
                getForm() + "." + getArrowsbelow() + ")");
            }
             down.setAlt(msgR.getMessage(pageContext.getRequest().getLocale(), "img.downarrow"));
            img up =
                new img("/ccmadmin/themes/VtgBlaf/Up16.gif");
            if (overrideArrowsBelowOnclickUp != null) {
                up.setOnClick(overrideArrowsBelowOnclickUp);
            } else {
                up.setOnClick("moveSelectedItem(document." + getForm() + "." + getArrowsbelow() + ",document." +
                getForm() + "." + getProperty() + ")");
            }
             up.setAlt(msgR.getMessage(pageContext.getRequest().getLocale(), "img.uparrow"));

            // Both images go in one centred cell spanning two columns, with no line break between
            // them, unlike the side arrows.
            arrtr.addElement(arrtd.addElement(down).addElement(up));
            html2 += arrtr.toString();
        }

        LOG.debug("HTML2 :: " + html2);
        ResponseUtils.write(pageContext, html2);

        return retVal;

    }
    
    /**
     * Rejects a link whose text after the first "key=", minus its last character, is null in any
     * case or ''. E.g. "show(key='')" gives '' and fails; "show(key=abc)" gives abc and passes.
     * Links without "key=" pass, and any exception, such as nothing after "key=", gives false.
     */
    private boolean appendedViewDetailsLinkIsValid() {
    	try{
    		if (appendedViewDetailsLink.contains("key=")) {
    			String key=appendedViewDetailsLink.split("key=")[1];
    			key=key.substring(0,key.length()-1); // remove the end parenthesis
    			if ((key.equalsIgnoreCase("null"))||(key.equals("''"))){
    				return false;
    			}
    		}
    	}catch(Exception exc){
    		LOG.debug("Exception occured while validating the appendedViewDetailsLink: "+exc.getMessage());
    		return false;
    	}
    	return true;
    }

    /**
     * Each of the three buttons is emitted only when both its key and onclick are set, with the
     * key's message used as the input's name and value. Messages come from
     * resource.<additionalButtonBundle>, or resource.ApplicationResources. In side layout <br>
     * precedes buttons 2 and 3, so keys 1 and 3 give button1<br>button3. No complete pair gives
     * "".
     */
    public String getAdditionalButtonString(PageContext pageContext) {
        String butString = "";
        CMUIMessageResources msgR = null;
        if (getAdditionalButtonBundle() != null) {
            msgR = CMUIMessageResources.getCMUIMessageResources("resource." + getAdditionalButtonBundle());
        } else {
            msgR = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
        }

        if ((getAdditionalButtonKey1() != null) && (getAdditionalButtonOnClick1() != null)) {
            input binput = new input("button", msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), getAdditionalButtonKey1()), msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), getAdditionalButtonKey1()));
            binput.setClass("content-form-button");
            binput.setOnClick(getAdditionalButtonOnClick1());
            butString += binput.toString();
        }

        if ((getAdditionalButtonKey2() != null) && (getAdditionalButtonOnClick2() != null)) {
            if (getDisplayAdditionalButtonsBeside()) {
                butString += "<br>";
            }

            input binput = new input("button", msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), getAdditionalButtonKey2()), msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), getAdditionalButtonKey2()));
            binput.setClass("content-form-button");
            binput.setOnClick(getAdditionalButtonOnClick2());
            butString += binput.toString();
        }

        if ((getAdditionalButtonKey3() != null) && (getAdditionalButtonOnClick3() != null)) {
            if (getDisplayAdditionalButtonsBeside()) {
                butString += "<br>";
            }

            input binput = new input("button", msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), getAdditionalButtonKey3()), msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), getAdditionalButtonKey3()));
            binput.setClass("content-form-button");
            binput.setOnClick(getAdditionalButtonOnClick3());
            butString += binput.toString();
        }

        return butString;
    }

    /**
     * Calls the form bean's public no-argument getter get<Property>, e.g. property "deviceName"
     * calls getDeviceName(). String, int, boolean and long results become strings; any other
     * return type, or a null String, yields "". Reflection failures propagate to doStartTag, which
     * logs them.
     */
    public String getPropertyValue(PageContext pageContext) throws Exception {

        Class theClass = null;

        // check if we need to add com.cisco.ccm.admin.forms to the classname

        if (getClassname().indexOf(".") > 0) {
            // A dot after the first character marks a fully qualified name; "PhoneForm" or
            // ".PhoneForm" gets the forms package prefix instead.
            theClass = Class.forName(getClassname());
        } else {
            theClass = Class.forName("com.cisco.ccm.admin.forms." + getClassname());
        }
        //get the bean name
        String myMethod = "get" + property.substring(0, 1).toUpperCase() +
            property.substring(1);
        Method theMethod = theClass.getMethod(myMethod,
                                              (Class[]) null);
        LOG.debug("the method :: " + theMethod.toString());
        Class retType = theMethod.getReturnType();
        String propvalue = null;

        if (retType.equals(String.class)) {
            // The session is checked first, so a session attribute under the form name shadows a
            // request attribute of the same name.
            if (pageContext.getSession().getAttribute(getForm()) != null) {
                propvalue =
                    (String) theMethod.invoke(pageContext.getSession().getAttribute(getForm()),
                                              (Object[]) null);
            } else {
                propvalue = (String) theMethod.invoke(pageContext.getRequest().getAttribute(
                    getForm()), (Object[]) null);
            }
        } else if (retType.getName().equals("int")) {
            if (pageContext.getSession().getAttribute(getForm()) != null) {
                propvalue =
                    ( (Integer) theMethod.invoke(pageContext.getSession().getAttribute(getForm()),
                                              (Object[]) null)).toString();
            } else {
                propvalue = ((Integer) theMethod.invoke(pageContext.getRequest().getAttribute(
                    getForm()), (Object[]) null)).toString();
            }
        } else if (retType.getName().equals("boolean")) {
            if (pageContext.getSession().getAttribute(getForm()) != null) {
                propvalue =
                    ((Boolean) theMethod.invoke(pageContext.getSession().getAttribute(getForm()),
                                               (Object[]) null)).toString();
            } else {
                propvalue = ( (Boolean) theMethod.invoke(pageContext.getRequest().getAttribute(
                    getForm()), (Object[]) null)).toString();
            }
        } else if (retType.getName().equals("long")) {
            if (pageContext.getSession().getAttribute(getForm()) != null) {
                propvalue =
                    ((Long) theMethod.invoke(pageContext.getSession().getAttribute(getForm()),
                                            (Object[]) null)).toString();
            } else {
                propvalue = ( (Long) theMethod.invoke(pageContext.getRequest().getAttribute(
                    getForm()), (Object[]) null)).toString();
            }
        }

        if (propvalue == null) {
            propvalue = "";
        }

        return propvalue;
    }

    /**
     * Two stages: get<Beanname>() on the form bean, session first, then get<Property>() on the
     * result, e.g. beanname "job" and property "status" call getJob() then getStatus(). The second
     * getter runs only when beanclass contains "BulkJob" after its first character; otherwise, or
     * on a null result, "" is returned.
     */
    public String getBeanPropertyValue(PageContext pageContext) throws Exception {

        Class theClass = null;
        Class theBeanClass = null;

        // check if we need to add com.cisco.ccm.admin.forms to the classname

        if (getClassname().indexOf(".") > 0) {
            theClass = Class.forName(getClassname());
        } else {
            theClass = Class.forName("com.cisco.ccm.admin.forms." + getClassname());
        }
        //get the bean name - Parent Property
        String myMethod = "get" + beanname.substring(0, 1).toUpperCase() +
            beanname.substring(1);
        Method theMethod = theClass.getMethod(myMethod,
                                              (Class[]) null);
        LOG.debug("the method :: " + theMethod.toString());

        //first stage
        Object beanObj = null;
        if (pageContext.getSession().getAttribute(getForm()) != null) {
            beanObj = theMethod.invoke(pageContext.getSession().getAttribute(getForm()), (Object[])null);
        } else {
            beanObj = theMethod.invoke(pageContext.getRequest().getAttribute(getForm()),
                          (Object[]) null);
        }


		//get the bean name - Property
		theBeanClass = Class.forName(getBeanclass());
		String propMethod = "get"+property.substring(0,1).toUpperCase() + property.substring(1);
		// The getter is resolved on the beanclass class, not the nested object's runtime class, so
		// getMethod throws when beanclass does not declare it.
		Method thepropMethod = theBeanClass.getMethod(propMethod, (Class []) null);
		LOG.debug("the property method :: " + propMethod.toString());


			//get the property value from the bean object now
			String propvalue=null;
			if (getBeanclass().indexOf("BulkJob") > 0) {
				Object propObj = thepropMethod.invoke((BulkJob) beanObj, (Object[]) null);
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
        return this.destinationProp;
    }

    public void setDestinationProp(String destinationProp) {
        this.destinationProp = destinationProp;
    }

    /**
     * Reads and writes the inherited property field, so the label property and the select's field
     * name are the same value.
     */
    public final String getLabelproperty() {
        return property;
    }

    public final void setLabelproperty(String _property) {
        property = _property;
    }

    public final String getPagename() {
        return pagename;
    }

    public final void setPagename(String _pagename) {
        pagename = _pagename;
    }

    public final String getForm() {
        return form;
    }

    public final void setForm(String _form) {
        form = _form;
    }

    public final String getClassname() {
        return classname;
    }

    public final void setClassname(String _classname) {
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

    public final void setLabeloverride(String _labeloverride) {
        labeloverride = _labeloverride;
    }

    public final String getAppendedTextKey() {
        return appendedTextKey;
    }

    public final void setAppendedTextKey(String _appendedTextKey) {
        appendedTextKey = _appendedTextKey;
    }

    public final String getAppendedTextBundle() {
        return appendedTextBundle;
    }

    public final void setAppendedTextBundle(String _appendedTextBundle) {
        appendedTextBundle = _appendedTextBundle;
    }

    /**
     * Read by both doStartTag and doEndTag; changing it between the two would leave opened markup
     * unclosed or close markup never opened.
     */
    public final String getDisplaysans() {
        return displaysans;
    }

    public final void setDisplaysans(String _displaysans) {
        displaysans = _displaysans;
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
    public final void setAppendedViewDetailsLink(String _viewDetailsLink) {
        appendedViewDetailsLink = _viewDetailsLink;
    }
    public final String getAppendedViewDetailsLinkText() {
        return appendedViewDetailsLinkText;
    }
    public final void setAppendedViewDetailsLinkText(String _viewDetailsLinkText) {
        appendedViewDetailsLinkText = _viewDetailsLinkText;
    }

    public final String getArrowsbelow() {
        return arrowsbelow;
    }

    public final void setArrowsbelow(String _arrowsbelow) {
        arrowsbelow = _arrowsbelow;
    }

    public final String getArrowsbeside() {
        return arrowsbeside;
    }

    public final void setArrowsbeside(String _arrowsbeside) {
        arrowsbeside = _arrowsbeside;
    }

    /**
     * Cleared by doStartTag under the hide flags, so after that call this returns null whatever
     * the page set.
     */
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

    /**
     * Also read by getAdditionalButtonString to decide whether <br> separates buttons.
     */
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
        return overrideArrowsBelowOnclickDown;
    }

    public void setOverrideArrowsBelowOnclickDown(String overrideArrowsBelowOnclickDown) {
        this.overrideArrowsBelowOnclickDown = overrideArrowsBelowOnclickDown;
    }

    public String getOverrideArrowsBelowOnclickUp() {
        return overrideArrowsBelowOnclickUp;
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

    public void setHideAdditionalButtonsOnStandard(boolean hideonstandard) {
        this.hideAdditionalButtonsOnStandard = hideonstandard;
    }
    /**
     * @return the otherwebapp
     */
    public final String getOtherwebapp() {
    	// Null until set or until doStartTag derives it from the context path.
    	return otherwebapp;
    }
    /**
     * @param _otherwebapp the otherwebapp to set
     */
    public final void setOtherwebapp(String _otherwebapp) {
    	// A non-null value here keeps doStartTag from deriving the name from the context path.
    	this.otherwebapp=_otherwebapp;
    }
    
}

/*
 * Renders the page's error, warning, information and success messages as a fieldset with a legend
 * and one table of icon-and-text rows. doTag takes the two ActionMessages collections from session
 * scope if either is set there, removing them so that a refresh does not show them again;
 * otherwise it finds them in any scope through findAttribute. It then pulls the iterators for the
 * wanted keys, drops duplicates, and draws each group in a fixed order through drawMessages, which
 * resolves the text through message. Text comes from a bundle chosen by the bundle attribute, and
 * string parameters are HTML-escaped unless the marker value is present. Nothing is written when
 * both collections are absent or empty.
 */
package com.cisco.ccm.common.taglibs;

import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.io.IOException;
import java.util.Iterator;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.fieldset;
import org.apache.ecs.xhtml.font;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.legend;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;

public final class CMUIPageBannerTag extends SimpleTagSupport {

    private static final Log LOG = LogFactory.getLog(CMUIPageBannerTag.class);

    /**
     * Selector values for getIcon; any other value yields no icon.
     */
    private static final int ERROR_ICON_TYPE = 1;

    private static final int WARNING_ICON_TYPE = 2;

    private static final int MESSAGE_ICON_TYPE = 3;

    private static final int SUCCESS_ICON_TYPE = 4;

    /**
     * Property keys under which callers file messages: errors are read under the error and warning
     * keys, and messages under the information and success keys.
     */
    public static final String ERROR_KEY = "pagebanner-error";

    public static final String WARNING_KEY = "pagebanner-warning";

    public static final String MESSAGE_KEY = "pagebanner-information";

    public static final String SUCCESS_KEY = "pagebanner-success";

    /**
     * Marker parameter that turns off HTML escaping in message; it is removed before the text is
     * formatted.
     */
    public static final String HTML_RESOURCE = "html-resource-string";

    /**
     * When non-blank, only messages filed under this property are shown, and the warning and
     * success groups are not read.
     */
    private String name;
    private String legendKey;
    private String summaryTextKey;
    private boolean showRedWarningErrorText = false;
    private String bundle = null;
    private String theme = null;
    /**
     * Set at the start of doTag and read by getIcon and message, so those methods only work once
     * doTag has started.
     */
    private PageContext pageContext = null;

    public CMUIPageBannerTag() {
        super();
    }

     public final void doTag() throws JspException {
        pageContext = (PageContext) getJspContext();


        ActionMessages errors = null;
        ActionMessages messages = null;
        HttpSession session = pageContext.getSession();

        //If the GLOBAL_ERROR or GLOBAL_MESSAGE exists in session scope,
        //write out separately from whichever is in request scope. in request scope
        //the page will get reloaded on a refresh and the error messages
        //will remain set. use the session scope one and then remove it.
        if ( (session.getAttribute("GLOBAL_ERROR") == null) &&
                (session.getAttribute("GLOBAL_MESSAGE") == null)) {
            //nothing in session has been set. first try getting from request scope
            errors = (ActionMessages) pageContext.findAttribute("GLOBAL_ERROR");
            messages = (ActionMessages) pageContext.findAttribute("GLOBAL_MESSAGE");

        }
        else { //found in session scope
            // If either attribute is in session, both are read from session, and a collection that
            // is null there falls back to findAttribute below.
            errors = (ActionMessages) session.getAttribute("GLOBAL_ERROR"); //session scope
            messages = (ActionMessages) session.getAttribute("GLOBAL_MESSAGE"); //session scope

            //We can remove the GLOBAL errors and messages from session scope since not being used.
            session.removeAttribute("GLOBAL_ERROR");
            session.removeAttribute("GLOBAL_MESSAGE");

            // findAttribute searches page, request, session and application scope in that order;
            // the session copies have already been removed, so this finds values held in other
            // scopes.
            if (errors == null)  {
                errors = (ActionMessages) pageContext.findAttribute("GLOBAL_ERROR");
            }

            if (messages == null) {
                messages = (ActionMessages) pageContext.findAttribute("GLOBAL_MESSAGE");
            }

            LOG.debug("ERRORS PAGEBANNER " + (errors != null));
            LOG.debug("PAGEBANNER MESSAGE " + (messages != null));
        }



        // This branch needs at least one non-empty collection; a named filter can still leave
        // every group without rows, and then only the legend and an empty table are written.
        if ((errors != null && !errors.isEmpty()) || (messages != null && !messages.isEmpty())) {
            //display all messages

            Iterator errorIt = null;
            Iterator warningIt = null;
            Iterator messageIt = null;
            Iterator successIt = null;

            // The legend text and table summary are resolved through message, so a custom bundle
            // attribute applies to them too.
            fieldset fs = new fieldset();
            legend leg = new legend();

            // Custom legend and summary keys override the pagebanner.legend and pagebanner.summary
            // defaults.
            if( legendKey != null ) {
                leg.setTagText(message(null, legendKey));
            }
            else {
                leg.setTagText(message(null, "pagebanner.legend"));
            }

            fs.addElement(leg);

            //ErrorMessage Tables
            if (errors != null){
                // A name made only of spaces counts as unset, which is why trim is applied before
                // the length test.
                if (name != null && name.trim().length() > 0) {
                    LOG.debug("name = " + name + " looking up errors");
                    errorIt = removeDuplicates(errors.get(name));
                }
                else {
                    warningIt = removeDuplicates(errors.get(WARNING_KEY));
                    errorIt = removeDuplicates(errors.get(ERROR_KEY));
                }
            }

            //Info Message Table
            if (messages != null) {
                if (name != null && name.trim().length() > 0) {
                    messageIt = removeDuplicates(messages.get(name));
                }
                else {
                    messageIt = removeDuplicates(messages.get(MESSAGE_KEY));
                    successIt = removeDuplicates(messages.get(SUCCESS_KEY));
                }
            }

            table tab = new table();

            if( summaryTextKey != null ) {
                tab.setSummary(message(null, summaryTextKey));
            }
            else {
                tab.setSummary(message(null, "pagebanner.summary"));
            }

            // The groups are drawn into the same table in this order: error, warning, information,
            // success.
            if (errorIt != null && errorIt.hasNext()) {
                drawMessages(fs, errorIt, getIcon(ERROR_ICON_TYPE), tab, "status-error-txt");
            }
            if (warningIt != null && warningIt.hasNext()) {
                drawMessages(fs, warningIt, getIcon(WARNING_ICON_TYPE), tab, "status-warn-txt");
            }
            if (messageIt != null && messageIt.hasNext()) {
                drawMessages(fs, messageIt, getIcon(MESSAGE_ICON_TYPE), tab, "status-info-txt");
            }
            if (successIt != null && successIt.hasNext()) {
                drawMessages(fs, successIt, getIcon(SUCCESS_ICON_TYPE), tab, "status-success-txt");
            }

            fs.addElement(tab);

            String html = fs.toString();

            try {
                // Write failures are logged and not rethrown, so the page continues without the
                // banner.
                pageContext.getOut().write(html);

            }
            catch (IOException e) {

                LOG.error("IOException ",e);
            }

        }  else {
            LOG.debug("nothing to render - returning");
        }



    }

    /**
     * Maps a type to an image with localized alt text and an element id; the error icon path is
     * built from the context path, while the others are relative to the current page URL.
     */
    private img getIcon(int iconType)
            throws JspException {

        String iconSrc = null;
        String altText = null;
        String imgId = null;

        String contextRootVal = pageContext.getServletContext().getContextPath();

        switch(iconType) {
            case ERROR_ICON_TYPE:
                iconSrc  = contextRootVal + "/themes/VtgBlaf/Stop24.gif";
                altText = "pagebanner.error";
                imgId = "status-error-img";
                break;
            case WARNING_ICON_TYPE:
                iconSrc = "./themes/VtgBlaf/Warning24.gif";
                altText = "pagebanner.warning";
                imgId = "status-warn-img";
                break;
            case MESSAGE_ICON_TYPE:
                iconSrc = "./themes/VtgBlaf/Information24.gif";
                altText = "pagebanner.message";
                imgId = "status-info-img";
                break;
            case SUCCESS_ICON_TYPE:
                iconSrc = "./themes/VtgBlaf/checkmark24.png";
                altText = "pagebanner.success";
                imgId = "status-success-img";
                break;
            default:
                return (null);
        }

        img myimg = new img(iconSrc);
        // altText holds a message key, which is resolved here through the chosen bundle.
        myimg.setAlt(message(null, altText));
        myimg.setID(imgId);

        return myimg;

    }


    /**
     * Appends one two-cell row per message to tab, with the shared icon on the left and the
     * resolved text on the right; id becomes the text cell's element id and also selects red
     * styling.
     */
    private void drawMessages(fieldset fs,
                              Iterator it,
                              img myimg,
                              table tab, String id) throws JspException {

        while (it.hasNext()) {
            ActionMessage msg = (ActionMessage) it.next();
            tr tr1 = new tr();
            td td1 = new td();
            td1.setStyle("vertical-align: middle");
            if (myimg != null) {
                td1.addElement(myimg);
            }

            td td2 = new td();
            td2.setStyle("vertical-align: middle");


            // Red text applies only to error and warning rows, and only when
            // showRedWarningErrorText is set; other rows get plain cell text.
            if( (("status-warn-txt".equalsIgnoreCase(id) || "status-error-txt".equalsIgnoreCase(id))
                    && isShowRedWarningErrorText()) ) {
                font redFont = new font();
                redFont.addAttribute("color","red");
                // The message values become format parameters, so they follow the escaping rules
                // in message.
                redFont.setTagText(message(null, msg.getKey(),msg.getValues()));
                td2.addElement(redFont);
            } else {
                td2.setTagText(message(null, msg.getKey(),msg.getValues()));
            }

            td2.setID(id);
            tab.addElement(tr1.addElement(td1).addElement(td2));
        }
    }


    /**
     * Copies messages into a fresh collection, keeping only the first of any group whose toString
     * output matches, and returns that collection's iterator; null or empty input gives the
     * iterator of the new empty collection. Each check scans everything kept so far, so the cost
     * grows with the square of the message count.
     */
    protected Iterator removeDuplicates(Iterator it) {
        ActionMessages returnMessages = new ActionMessages();

        if (it != null && it.hasNext()) {
            while (it.hasNext()) {
                ActionMessage message = (ActionMessage) it.next();
                if (!(isDuplicateMessage(returnMessages, message)))
                    returnMessages.add(null, message);
            }
            return returnMessages.get();
        }

        return returnMessages.get();
    }

    /*
     *   return true if actionMessage is duplicate.
     */
    private boolean isDuplicateMessage(ActionMessages actionMessages, ActionMessage actionMessage) {
        // Duplicates are detected by comparing toString output, not by equals.
        if (actionMessage == null)
            throw new IllegalArgumentException("actionMessage can not be null");

        java.util.Iterator iter = actionMessages.get();

        while (iter.hasNext()) {
            ActionMessage am = (ActionMessage) iter.next();
            if (actionMessage.toString().equals(am.toString()))
                return true;
        }
        return false;
    }

    /**
     * Lookup without parameters, so no escaping step runs.
     */
    protected String message(String literal, String key) throws JspException {
        return (message(literal, key, null));
    }

    /**
     * String parameters are HTML-escaped unless one of them equals HTML_RESOURCE, ignoring case.
     * That marker is removed and escaping is skipped for all of them. For example, {"<b>x</b>",
     * "html-resource-string"} passes "<b>x</b>" unchanged, while {"<b>x</b>"} alone becomes
     * "&lt;b&gt;x&lt;/b&gt;".
     */
    protected String message(String literal, String key, Object[] params) throws JspException {

        CMUIMessageResources resources = retrieveCMUIMessageResources(pageContext, bundle, false);
        Locale userLocale = ((HttpServletRequest) pageContext.getRequest()).getLocale();

        String message;

        // With no params, the text is fetched with no escaping step in this method.
        if (params == null) {
            message =  resources.getMessageNoEscape(userLocale, key);
        }
        else {
            boolean containsHtmlResource = false;

            // The for-each walks the original array while params is reassigned to the new array
            // from removeElement, so each marker removes one occurrence from the current array.
            for ( Object param : params ) {
                if ( param instanceof String ) {
                    if ( ((String)param).equalsIgnoreCase(HTML_RESOURCE) ) {
                        params = ArrayUtils.removeElement(params,param);
                        containsHtmlResource = true;
                    }
                }
            }

            if ( !containsHtmlResource ) {
                // The escaped strings are written back into the params array that was passed in;
                // values that are not strings pass through unchanged.
                for ( int i = 0; i < params.length; i++ ) {
                    if ( params[i] instanceof String ) {
                        params[i] = StringEscapeUtils.escapeHtml4((String) params[i]);
                    }
                }
            }

            message =  resources.getMessageNoEscape(userLocale, key, params);
        }

        return(message);
    }

    /**
     * Retrieve and return the application resources object to be used for
     * message lookups for this tag.
     *
     * @param pageContext PageContext for the current page
     * @param _bundle name of our message resources bundle
     */
    private CMUIMessageResources retrieveCMUIMessageResources(PageContext pageContext, String _bundle,
                                                              boolean checkPageScope)
            throws JspException {

        // Look up the requested bundle and return it if it exists
        String bundle = _bundle;
        // A null bundle falls back to resource.ApplicationResources.
        if (bundle != null) {
            return (CMUIMessageResources.getCMUIMessageResources(bundle));
        }

        // Return the default message resources instance if no bundle is specified
        else {
            return (CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources"));
        }

    }



    public String getName() {
        return (this.name);
    }

    /**
     * The JSP container calls these setters from tag attributes before doTag runs.
     */
    public void setName(String _name) {
        this.name = _name;
    }

    public String getSummaryTextKey() {
        return summaryTextKey;
    }

    public String getLegendKey() {
        return legendKey;
    }

    public void setLegendKey(String legendKey) {
        this.legendKey = legendKey;
    }


    public String getBundle() {
        return (this.bundle);
    }

    public void setBundle(String _bundle) {
        this.bundle = _bundle;
    }

    public String getTheme() {
        return (this.theme);
    }

    public void setTheme(String _theme) {
        this.theme = _theme;
    }

    public boolean isShowRedWarningErrorText() {
        return showRedWarningErrorText;
    }

    public void setShowRedWarningErrorText(boolean showRedWarningErrorText) {
        this.showRedWarningErrorText = showRedWarningErrorText;
    }
}

/*
 * Renders the page's pending error, warning, information and success messages as one HTML fieldset
 * and writes it to the page output. doTag takes the GLOBAL_ERROR and GLOBAL_MESSAGE collections
 * from the session, removing them there, or else finds them in any JSP scope. It picks message
 * groups either by the name property or by the four fixed pagebanner keys, drops repeated entries,
 * and hands each group to drawMessages with its icon and cell id. All visible text goes through
 * message(): the legend, the table summary, the icons' alt text and every row. message() resolves
 * keys in the chosen bundle for the request locale and HTML-escapes string arguments unless the
 * marker argument is present.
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

/**
 * This "page banner" tag renders the global errors, warnings, information
 * and success messages as a fieldset with a legend and one table.
 * Messages are resolved through the CMUIMessageResources bundle.
 */
public final class CMUIPageBannerTag extends SimpleTagSupport {

    /**
     * Icon type codes chosen in getIcon; any other code yields a null icon, and drawMessages then
     * leaves the icon cell empty.
     */
    private static final Log LOG = LogFactory.getLog(CMUIPageBannerTag.class);
    private final static int ERROR_ICON_TYPE = 1;
    private final static int WARNING_ICON_TYPE = 2;
    private final static int MESSAGE_ICON_TYPE = 3;
    private final static int SUCCESS_ICON_TYPE = 4;
    /**
     * General keys used when name is blank: the error and warning keys are read from the errors
     * collection, the information and success keys from the messages collection.
     */
    public static final String ERROR_KEY = "pagebanner-error";
    public static final String WARNING_KEY = "pagebanner-warning";
    public static final String MESSAGE_KEY = "pagebanner-information";
    public static final String SUCCESS_KEY = "pagebanner-success";
    /**
     * Marker argument: if any message argument equals this text, ignoring case, it is removed and
     * no argument is HTML-escaped.
     */
    public static final String HTML_RESOURCE = "html-resource-string";

    // ------------------------------------------------------------- Properties
    /**
     * The message property to look up; when empty, the general keys are used.
     */
    private String name;
    /**
     * Bundle key for the legend text; null falls back to pagebanner.legend.
     */
    private String legendKey;
    /**
     * Bundle key for the table summary; null falls back to pagebanner.summary.
     */
    private String summaryTextKey;
    /**
     * When true, error and warning rows are wrapped in a red font element instead of plain cell
     * text.
     */
    private boolean showRedWarningErrorText = false;
    /**
     * The name of the alternate message-resources bundle from
     * which we should retrieve messages.
     */
    private String bundle = null;
    // for theme support
    private String theme = null;
    /**
     * Set at the start of each doTag; getIcon, message and drawMessages read it, so they only work
     * once doTag has run.
     */
    private PageContext pageContext = null;

    /**
     * Render the error and message keys
     *
     * @exception JspException on a JSP exception
     */
    @Override
    public final void doTag()
            throws JspException {
        pageContext = (PageContext) getJspContext();
        ActionMessages errors = null;
        ActionMessages messages = null;
        HttpSession session = pageContext.getSession();
        /**
         * Try and get the GLOBAL* objects from the session. If they are
         * found there, they are removed from the session.
         */
        if (session.getAttribute("GLOBAL_ERROR") != null || session.getAttribute("GLOBAL_MESSAGE") != null) {
            // Both attributes are read before either is removed, so a banner taken from the
            // session is consumed and a later request in the same session does not render it
            // again.
            errors = (ActionMessages) session.getAttribute("GLOBAL_ERROR");
            messages = (ActionMessages) session.getAttribute("GLOBAL_MESSAGE");
            session.removeAttribute("GLOBAL_ERROR");
            session.removeAttribute("GLOBAL_MESSAGE");
            // still need to check page scope if we didn't get the objects
            if (errors == null) {
                // findAttribute searches page, request, session and application scope in that
                // order; the session copy was just removed, so only another scope can supply it
                // here.
                errors = (ActionMessages)pageContext.findAttribute("GLOBAL_ERROR");
            }
            if (messages == null) {
                messages = (ActionMessages)pageContext.findAttribute("GLOBAL_MESSAGE");
            }
            LOG.debug("ERRORS PAGEBANNER " + (errors != null));
            LOG.debug("PAGEBANNER MESSAGE " + (messages != null));

        }
        else {
            errors = (ActionMessages)pageContext.findAttribute("GLOBAL_ERROR");
            messages = (ActionMessages)pageContext.findAttribute("GLOBAL_MESSAGE");
        }

        // Nothing is written when both collections are null or empty.
        if ((errors != null && !errors.isEmpty()) || (messages != null && !messages.isEmpty())) { // proceed processing

            Iterator errorIt = null;
            Iterator warningIt = null;
            Iterator messageIt = null;
            Iterator successIt = null;

            fieldset fs = new fieldset();
            legend leg = new legend();
            if (legendKey != null) {
                leg.setTagText(message(null, legendKey));
            } else {
                leg.setTagText(message(null, "pagebanner.legend"));
            }

            fs.addElement(leg);
            if (errors != null) {
                // render the error key - if it exists...
                if (name != null && !(name.trim().length() <= 0)) {
                    LOG.debug("name = " + name + " looking up errors");
                    // With a non-blank name, only entries under that property are shown, all with
                    // the error icon; no separate warning group is built. For example, name "host"
                    // shows errors under "host" as error rows and messages under "host" as
                    // information rows, with no success rows.
                    errorIt = removeDuplicates(errors.get(name));
                } else { // render the general warnings and errors
                    warningIt = removeDuplicates(errors.get(WARNING_KEY));
                    errorIt = removeDuplicates(errors.get(ERROR_KEY));
                }
            }

            if (messages != null) {
                if (name != null && !(name.trim().length() <= 0)) {
                    messageIt = removeDuplicates(messages.get(name));
                } else {
                    // Information and success entries come from the messages collection, so a
                    // success entry added to the errors collection would not be shown here.
                    messageIt = removeDuplicates(messages.get(CMUIPageBannerTag.MESSAGE_KEY));
                    successIt = removeDuplicates(messages.get(CMUIPageBannerTag.SUCCESS_KEY));

                }
            }

            //render ONE table
            table tab = new table();
            if (summaryTextKey != null) {
                tab.setSummary(message(null, summaryTextKey));
            } else {
                tab.setSummary(message(null, "pagebanner.summary"));
            }


            // Groups are appended in a fixed order: errors, then warnings, information, success.
            // All rows go into the same table, and an empty group adds no rows.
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

            // The table is added after the legend, so the output is a fieldset holding a legend
            // followed by the table.
            fs.addElement(tab);

            String html = null;
            try {
                if (fs != null) {
                    html = fs.toString();
                }
            } catch (NullPointerException e) {
                LOG.error("NullPointerException ", e);
                html = fs.getTagText();
            }

            try {
                // The markup is written as is; message keys are resolved without escaping, and
                // only string arguments were escaped inside message().
                pageContext.getOut().write(html);
            } catch (IOException e) {
                LOG.error("IOException ", e);
            }

        } else {
            LOG.debug("nothing to render - returning");
        }

    }

    /**
     * Builds the status icon. The error icon path is prefixed with the context path, while the
     * other three are relative to the current page URL. Alt text is a bundle key resolved through
     * message(), and the element id lets each icon type be styled or located.
     */
    private img getIcon(int iconType) throws JspException {

        String iconSrc = null;
        String altText = null;
        String imgId = null;

        String contextRootVal = pageContext.getServletContext().getContextPath();

        switch (iconType) {
            case ERROR_ICON_TYPE:
                iconSrc = contextRootVal + "/themes/VtgBlaf/Stop24.gif";
                altText = "pagebanner.error";
                imgId = "status-error-img";
                break;
            case WARNING_ICON_TYPE:
                iconSrc = ("./themes/VtgBlaf/Warning24.gif");
                altText = "pagebanner.warning";
                imgId = "status-warn-img";
                break;
            case MESSAGE_ICON_TYPE:
                iconSrc = ("./themes/VtgBlaf/Information24.gif");
                altText = "pagebanner.message";
                imgId = "status-info-img";
                break;
            case SUCCESS_ICON_TYPE:
                iconSrc = ("./themes/VtgBlaf/checkmark24.png");
                altText = "pagebanner.success";
                imgId = "status-success-img";
                break;
            default:
                return null;
        }

        img myimg = new img(iconSrc);
        myimg.setAlt(message(null,altText));
        myimg.setID(imgId);
        return myimg;
    }

    /**
     * Drains the iterator, adding one table row per message with an icon cell and a text cell. The
     * same img object is added to every row of a group, and every text cell of a group gets the
     * same id value, which also decides whether red text may apply.
     */
    private void drawMessages(fieldset fs, Iterator it, img myimg,table tab, String id) throws JspException {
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
						// Red text applies only to the error and warning cell ids, compared
						// ignoring case, and only when showRedWarningErrorText is true;
						// information and success rows are never red.
						if(("status-warn-txt".equalsIgnoreCase(id)  ||  "status-error-txt".equalsIgnoreCase(id)) && isShowRedWarningErrorText()) {
							font redFont = new font();
							redFont.addAttribute("color", "red");
							// The message key and its values go through message(), so string
							// values are escaped unless the marker is among them.
							redFont.setTagText(message(null, msg.getKey(), msg.getValues()));
							td2.addElement(redFont);
						} else {
							td2.setTagText(message(null, msg.getKey(), msg.getValues()));
						}
                        td2.setID(id);
                        // tr.addElement returns the row itself, so this chain fills the row with
                        // both cells and then appends it to the table.
                        tab.addElement(tr1.addElement(td1).addElement(td2));
        }
    }

    /*
     * Returns the messages of the iterator with duplicates (same toString) removed.
     */
    protected Iterator removeDuplicates(Iterator it) {
        // Keeps the first occurrence of each message in input order, comparing toString against
        // every entry kept so far, so the work grows with the square of the count. For example, A,
        // B, A gives A, B. A null iterator gives an empty result.
        ActionMessages returnMessages = new ActionMessages();
        if (it != null) {
            if (it.hasNext()) {
                while (it.hasNext()) {
                    ActionMessage message = (ActionMessage) it.next();
                    if (!isDuplicateMessage(returnMessages, message)) {
                        returnMessages.add(null, message);
                    }
                }
                return returnMessages.get();
            } else {
                return returnMessages.get();
            }
        }
        return returnMessages.get();
    }

    private boolean isDuplicateMessage(ActionMessages actionMessages,
            ActionMessage actionMessage) {
        // Rejects a null message before it is compared; otherwise the check is a linear scan that
        // stops at the first entry whose toString is equal.
        if (actionMessage == null) {
            throw new IllegalArgumentException("actionMessage can not be null");
        }
        Iterator it = actionMessages.get();
        while (it.hasNext()) {
            ActionMessage am = (ActionMessage) it.next();
            if (actionMessage.toString().equals(am.toString())) {
                return true;
            }
        }
        return false;
    }
    // ------------------------------------------------------- Protected Methods

    /**
     * Look up and return the specified message string.
     *
     * @param literal unused
     * @param key Message resources key for the message to be looked up
     */
    protected String message(String literal, String key)
            throws JspException {
        // Passes null arguments, so the plain lookup branch runs and no escaping step applies.
        return message(literal, key, null);
    }

    protected String message(String literal, String key, Object args[])
            throws JspException {
        // The bundle is looked up on every call, and the locale comes from the request, so one
        // page can render in a different language for each user.
        CMUIMessageResources resources = retrieveCMUIMessageResources(pageContext, bundle, false);
        Locale userLocale = ((HttpServletRequest) pageContext.getRequest()).getLocale();
        String message = null;
        if (args == null) {
            // Keys without arguments are returned as found in the bundle, with no HTML escaping.
            message = resources.getMessageNoEscape(userLocale, key);
        } else {

            // String arguments are HTML-escaped unless the HTML_RESOURCE marker is present
            boolean containsHtmlResource = false;
            // The loop walks the original array while removeElement builds a new one, so every
            // marker is still visited. Any one marker, in any letter case, turns escaping off for
            // all arguments. For example, {"<b>", HTML_RESOURCE} becomes {"<b>"} unescaped, while
            // {"<b>"} alone becomes {"&lt;b&gt;"}.
            for (Object arg : args) {
                if (arg instanceof String && ((String) arg).equalsIgnoreCase(CMUIPageBannerTag.HTML_RESOURCE)) {
                    args = ArrayUtils.removeElement(args, arg);
                    containsHtmlResource = true;
                }
            }
            if (!containsHtmlResource) {
                // Escaped strings are written back into args; arguments that are not strings, such
                // as numbers, pass through unchanged.
                for (int i = 0; i < args.length; i++) {
                    if (args[i] instanceof String) {
                        args[i] = StringEscapeUtils.escapeHtml4((String) args[i]);
                    }
                }

            }

            // The lookup substitutes the possibly escaped arguments into the pattern; the pattern
            // text itself is not escaped.
            message = resources.getMessageNoEscape(userLocale, key, args);
        }

        return message;
    }

    /**
     * Retrieve and return the CMUIMessageResources bundle to be used for the
     * current request, respecting the <code>bundle</code> attribute if it is
     * specified.
     *
     * @param pageContext unused
     * @param bundle The name of the bundle, if specified,
     * or <code>null</code> for the default bundle
     * @param checkPageScope unused
     */
    private CMUIMessageResources retrieveCMUIMessageResources(PageContext pageContext,
            String _bundle, boolean checkPageScope)
            throws JspException {

        String bundle = _bundle;
        // A set bundle attribute names the bundle directly; when it is null, the default bundle
        // resource.ApplicationResources is used. The pageContext and checkPageScope parameters
        // play no part in the choice.
        if (bundle != null) {
            return CMUIMessageResources.getCMUIMessageResources(bundle);
        } else {
            return CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
        }

    }

    public String getName() {
        return name;
    }

    /**
     * A null, empty or whitespace-only name makes doTag fall back to the general pagebanner keys.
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
        return bundle;
    }

    public void setBundle(String _bundle) {
        this.bundle = _bundle;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String _theme) {
        this.theme = _theme;
    }

    public boolean isShowRedWarningErrorText() {
        return showRedWarningErrorText;
    }

    /**
     * Only affects error and warning rows, as checked in drawMessages.
     */
    public void setShowRedWarningErrorText(boolean showRedWarningErrorText) {
        this.showRedWarningErrorText = showRedWarningErrorText;
    }    
}

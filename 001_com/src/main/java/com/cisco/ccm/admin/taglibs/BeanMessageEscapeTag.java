package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.common.utilities.CMUIMessageResources;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.label;
import org.apache.ecs.xhtml.td;

/**
 *
 * <p>This tag class looks up a message by key in a resource bundle and writes it to the page,
 * optionally escaped and wrapped in a label or table cell.</p>
 */
public class BeanMessageEscapeTag extends SimpleTagSupport {
    // Fetch a local log object to post messages against.
    private static final Log LOG = LogFactory.getLog(BeanMessageEscapeTag.class);

    private String bundle;
    private String key;
    private String isRequired;
    private String displaysans;
    private String property;
    private String escape = "true";

    //CMUI message resource object loaded for the bundle
    private CMUIMessageResources msgR = null;
    private PageContext pageContext = null;

    /**
     * This method is called when the JSP engine encounters the STAG for
     * the tag. The attribute values will have been set prior to this call.
     */

    public final void doTag() throws JspException {
        pageContext = (PageContext)getJspContext();

        try {
            //load resource message
            if (bundle != null && bundle.indexOf(".") > -1)
                msgR = CMUIMessageResources.getCMUIMessageResources(bundle);
            else
                msgR =
                        CMUIMessageResources.getCMUIMessageResources("resource." +
                                                                     bundle);

            //get Message string and test for escape flag

             
            String messageStr;

            // Escaping is on by default; only a value other than "true" turns it off.
            if ("true".equalsIgnoreCase(this.escape))
                messageStr = msgR.getMessage(pageContext.getRequest().getLocale(), key);
            else
                messageStr = msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), key);

            if (isRequired != null) {
                /* Append the required image tag, closed with ">" instead of "/>" */
                img reqImg =
                    new img("/ccmadmin/themes/VtgBlaf/required.gif");
                String imgStr =
                    reqImg.toString();
                // Drops the last two characters of the serialized img to swap "/>" for ">"; this
                // assumes the element ends in "/>".
                imgStr =
                        imgStr.substring(0, imgStr.length() - 2) + ">";

                messageStr =
                        messageStr + imgStr;
            }

            // Wrapping happens only when both displaysans and property are set; any value other
            // than "label" or "td" leaves the plain text.
            if (displaysans != null && property != null) {
                label mylabel =
                    new label();
                // The label targets the upper-cased property name, so the matching field id must
                // be upper case.
                mylabel.setFor(property.toUpperCase());
                mylabel.setTagText(messageStr);

                if ("label".equalsIgnoreCase(this.displaysans)) {
                    messageStr =
                            mylabel.toString();
                } else if ("td".equalsIgnoreCase(this.displaysans)) {
                    td tdElem =
                        new td();
                    tdElem.addElement(mylabel);
                    messageStr =
                            tdElem.toString();
                }
            }

            pageContext.getOut().write(messageStr);
        } catch (Exception e) {
            // Log an error and store the exception on the request.
            LOG.error("TAGLIB EXCEPTION:",
                      e);

            if (pageContext != null) {
                pageContext.setAttribute("GLOBALS_EXCEPTION_KEY",
                                         e, PageContext.REQUEST_SCOPE);
            }

        }

    }

    /**
     * getter for bundle
     */
    public final String getBundle() {
        return bundle;
    }

    /**
     * setter for bundle
     */
    public final void setBundle(String _bundle) {
        this.bundle = _bundle;
    }

    public String getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(String _isRequired) {
        this.isRequired = _isRequired;
    }


    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setDisplaysans(String displaysans) {
        this.displaysans = displaysans;
    }

    public String getDisplaysans() {
        return displaysans;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getProperty() {
        return property;
    }

    public void setEscape(String escape) {
        this.escape = escape;
    }

    public String getEscape() {
        return escape;
    }
}

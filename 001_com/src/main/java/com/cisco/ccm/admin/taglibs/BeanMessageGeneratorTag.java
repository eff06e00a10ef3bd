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
 * <p>This tag class looks up the message "pagename.property" in a resource bundle and writes it
 * to the page as a label, optionally inside a table cell.</p>
 */
public class BeanMessageGeneratorTag extends SimpleTagSupport {

    private static final Log LOG =
    LogFactory.getLog(BeanMessageGeneratorTag.class);

    //property name, used in the message key and as the label target;
    private String property;
    //bundle name;
    private String bundle;

    //this attribute is required or not in BLAF.
    private String isRequired;

    //CMUI message resource object loaded for the bundle
    private CMUIMessageResources msgR = null;


    private String pagename;

    private PageContext pageContext = null;

    /**
     * Valid values to display side for.
     * <p/>
     * <b>notd</b> for a label with out a table cell.
     * <b>nolabel</b> for just the message text.
     * Any other value generates a table cell containing the label.
     */
    private String displaysans;
    
    private String escape;

    /**
     * This method is called when the JSP engine encounters the STAG for
     * the tag. The attribute values will have been set prior to this call.
     */

    public final void doTag() throws JspException {
        pageContext = (PageContext)getJspContext();

        try {


            // "resource." is always prefixed here, so bundle must be a bare name.
            msgR =
                    CMUIMessageResources.getCMUIMessageResources("resource." +
                                                                 bundle);

            //get Message string and test for escape flag

            String labelStr;
            // Unlike the escape tag, escape defaults to null here, so text is left unescaped
            // unless "true" is set.
            if("true".equalsIgnoreCase(escape))
                labelStr =
                            msgR.getMessage(pageContext.getRequest().getLocale(),
                                               pagename + "." + property);
            else
                labelStr =
                            msgR.getMessageNoEscape(pageContext.getRequest().getLocale(),
                                               pagename + "." + property);


            // Keeps the text before the required image is added, for the nolabel case.
            String propertyStr = labelStr;

            td tdElem =
                new td();
            
            label mylabel =
                new label();

            // Throws if property is null; the exception is stored on the request and nothing is
            // written.
            mylabel.setFor(property.toUpperCase());


            if (getIsRequired() != null) {
                /* Append the required image tag, closed with ">" instead of "/>" */
                img reqImg =
                    new img("/ccmadmin/themes/VtgBlaf/required.gif");
                String imgStr =
                    reqImg.toString();
                imgStr =
                        imgStr.substring(0, imgStr.length() - 2) + ">";

                labelStr =
                        labelStr + imgStr;
            }

            mylabel.setTagText(labelStr);

            // "nolabel" falls into the td branch first and is then replaced by the plain text,
            // without the required image.
            if ("notd".equalsIgnoreCase(getDisplaysans())) {
                labelStr =
                        mylabel.toString();
            } else {
                tdElem.addElement(mylabel);
                labelStr =
                        tdElem.toString();
            }

            if ("nolabel".equalsIgnoreCase(getDisplaysans())) {
                labelStr =
                        propertyStr;
            }

            pageContext.getOut().write(labelStr);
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
     * getter for property
     */
    public final String getProperty() {
        return property;
    }

    /**
     * setter for property
     */
    public final void setProperty(String _property) {
        this.property = _property;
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

    /**
     * getter for pagename
     */
    public final String getPagename() {
        return pagename;
    }

    /**
     * setter for pagename
     */
    public final void setPagename(String _pagename) {
        this.pagename = _pagename;
    }

    /**
     * getter for displaysans
     */
    public final String getDisplaysans() {
        return displaysans;
    }

    /**
     * setter for displaysans
     */
    public final void setDisplaysans(String _displaysans) {
        this.displaysans = _displaysans;
    }

    public String getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(String _isRequired) {
        this.isRequired = _isRequired;
    }

    public void setEscape(String escape) {
        this.escape = escape;
    }

    public String getEscape() {
        return escape;
    }
}

package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.common.taglibs.CMUIBaseTag;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;

/**
 * This class provides markup for rendering a select drop-down field on a jsp/jsf page using a logical table name, text and value
 * field. It uses ecs libraries to output the markup.
 * 
 * 
 */

public class CCMOutgoingCallingPartyTag extends CMUIBaseTag {

    /**
     * Name of the JSP that this tag is containing; passed on to the select elements.
     */
    private String pagename;

    private static final Log LOG = LogFactory.getLog(CCMOutgoingCallingPartyTag.class);

    private boolean iscalledtransform = false;

    public int doStartTag() throws JspException {
        try {
            /*************************************************************************
             * Generate outgoing Calling party fields - Transformations
             ************************************************************************/
            initTag();
            request = (HttpServletRequest) pageContext.getRequest();
            JspWriter out = pageContext.getOut();

            table table = new table();
            tr trRadio = new tr();
            td tdRadio = new td();

            // The calling-party list is drawn only when this is not the called-transform form. The
            // called-party list is always drawn.
            if(!isCalledTransform()) {
                // generate drop down list for calling party.
                String selectinfo_1 = "property:fkcallingsearchspace_outgoingcgpntranform;" + " size:1; btnKey:button.elipse; action:cssFindList.do;"
                        + " form:" + getForm() + ";" + " classname:" + getClassname() + ";" + " pagename:" + getPagename();

                String optionsinfo_1 = "table:callingsearchspace; text:name;" + " value:pkid; isRequired:false";

                CCMSelectElement element_1 = new CCMSelectElement();
                element_1.setSelectinfo(selectinfo_1);
                element_1.setOptionsinfo(optionsinfo_1);
                element_1.doStart(pageContext);
                element_1.doEnd();
            }
            // write an empty row between the two drop down lists
            tdRadio = new td();
            // Initialize a new tr for the next td.
            trRadio = new tr();
            trRadio.addElement(tdRadio);
            out.write(trRadio.toString());

            // generate drop down list for called party.
            String selectinfo_2 = "property:fkcallingsearchspace_outgoingcdpntranform;" + " size:1; btnKey:button.elipse; action:cssFindList.do;"
                    + " form:" + getForm() + ";" + " classname:" + getClassname() + ";" + " pagename:" + getPagename();

            String optionsinfo_2 = "table:callingsearchspace; text:name;" + " value:pkid; isRequired:false";

            CCMSelectElement element_2 = new CCMSelectElement();
            element_2.setSelectinfo(selectinfo_2);
            element_2.setOptionsinfo(optionsinfo_2);
            element_2.doStart(pageContext);
            element_2.doEnd();
        } catch (Exception e) {
            LOG.debug("There was an exception while generation the CCMIncomingCalledPartyTag: " + e.getMessage());
            pageContext.setAttribute("org.apache.struts.action.EXCEPTION", e, PageContext.REQUEST_SCOPE);
        }
        return EVAL_BODY_INCLUDE;
    }

    /*
     * Bundle lookup helper method. This looks up for the given key and returns the properties file translated template value.
     * 
     * This does not take into consideration any placeholders tokens that may be a part of the bundle's property value. These must be
     * explicitly handled for replacements in the calling methods.
     */
    public String getBundleString(ResourceBundle rb, String key) {
        String value = "";
        try {
            // A missing key returns the key itself, so untranslated text is still visible on the
            // page.
            value = rb.getString(key);
        } catch (MissingResourceException mre) {
            LOG.debug("Key not Translated :: ", mre);
            value = key;
        }
        return value;
    }

    /**
     * 
     * @param pageName1
     */
    public final void setPagename(String pageName1) {
        pagename = pageName1;
    }

    /**
     * @return the pagename
     */
    public final String getPagename() {
        return pagename;
    }

    /**
     * @return the iscalledtransform
     */
    public final boolean getIscalledtransform() {
        return iscalledtransform;
    }

    /**
     * @param iscalledtransform1
     *            the iscalledtransform to set
     */
    public final void setIscalledtransform(boolean iscalledtransform1) {
        iscalledtransform = iscalledtransform1;
    }

    /**
     * @return the iscalledtransform
     */
    public final boolean isCalledTransform() {
        return iscalledtransform;
    }
}

package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.beans.LabelBean;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * LabelGeneratorTag builds HTML label TRs on JSPs that have BLG built onto
 * their pages. The TR has 2 'td's, the first with the label text and the 2nd
 * with an empty label for the form element TD.
 * 
 */

public class LabelGeneratorTag extends SimpleTagSupport {
    /**
     * Logger instance
     */
    private final static Log LOG = LogFactory.getLog(LabelGeneratorTag.class);

    private String property;

    private String pagename;

    /**
     * PageContext
     */
    private PageContext pageContext = null;

    /**
     * String to frisk for on a property.
     */
    private String emulateProperty;

    /**
     * Override value passed to the label bean
     */
    private String labeloverride;

    /**
     * Flag to override whether the label is to be displayed as an inner
     * sans-serif TR or if it's to be displayed as the label in a TD
     */
    private String displaysans;

    /**
     * indicates whether mandatory property
     */
    private String asterisks = null;

    /**
     * Implements the doTag method to manufacture a BLG TR that's either
     * inner/sans or complete TR.
     */
    public final void doTag() throws JspException {

        pageContext = (PageContext) getJspContext();

        try {
            LabelBean lb = null;

            // A null or empty labeloverride or emulateProperty is passed as null, so LabelBean
            // never receives an empty string for these arguments.
            if ((getLabeloverride() != null) && (getLabeloverride().length() > 0)) {
                if ((getEmulateProperty() != null) && (getEmulateProperty().length() > 0)) {
                    lb = new LabelBean(pagename, property, getEmulateProperty(), getLabeloverride(), null, null, asterisks,
                                       pageContext.getRequest().getLocale());
                } else {
                    lb = new LabelBean(pagename, property, null, getLabeloverride(), null, null, asterisks, pageContext
                                                                                                                    .getRequest()
                                                                                                                    .getLocale());
                }
            } else {
                if ((getEmulateProperty() != null) && (getEmulateProperty().length() > 0)) {
                    lb = new LabelBean(pagename, property, getEmulateProperty(), null, null, null, asterisks, pageContext
                                                                                                                    .getRequest()
                                                                                                                    .getLocale());
                } else {
                    lb = new LabelBean(pagename, property, null, null, null, null, asterisks, pageContext.getRequest()
                                                                                                                .getLocale());
                }
            }

            // If LabelBean fails here, the error is logged in the catch block and nothing is
            // written.
            String html = lb.buildLabel().toString();

            // With "notd", only the text between the first <td> and the first </td> is kept. If
            // the markup has no <td>, substring throws and the catch block runs.
            if ((getDisplaysans() != null) && "notd".equalsIgnoreCase(getDisplaysans())) {
                // The offset of 4 is the length of "<td>", so the tag itself is not kept.
                html = html.substring((html.indexOf("<td>") + 4), html.indexOf("</td>"));
            }

            LOG.debug("HTML :: " + html.toString());
            pageContext.getOut().write(html);
        } catch (Exception e) {

            LOG.error("TAGLIB EXCEPTION:", e);
            if (pageContext != null) {
                pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
            }
        }

    }

    /**
     * Get the property of the BLG to emulate.
     * 
     * @return String
     */
    public final String getProperty() {
        return property;
    }

    /**
     * Set the property of the BLG to emulate.
     * 
     * @param _property
     *            property of the BLG to emulate
     */
    public final void setProperty(String _property) {
        property = _property;
    }

    /**
     * Get the pagename of the BLG to emulate.
     * 
     * @return String
     */
    public final String getPagename() {
        return pagename;
    }

    /**
     * Set the pagename of the BLG to emulate.
     * 
     * @param _pagename
     *            page name of the BLG to emulate
     */
    public final void setPagename(String _pagename) {
        pagename = _pagename;
    }

    /**
     * Get the EmulateProperty
     * 
     * @return emulateProperty
     */
    public String getEmulateProperty() {
        return emulateProperty;
    }

    /**
     * Set the Emulate Property string.
     */
    public void setEmulateProperty(String _emulateProperty) {

        emulateProperty = _emulateProperty;
    }

    /**
     * Get the labeloverride flag
     * 
     * @return String flag value
     */
    public final String getLabeloverride() {
        return labeloverride;
    }

    /**
     * Set the labeloverride flag
     */
    public final void setLabeloverride(String _labeloverride) {

        labeloverride = _labeloverride;
    }

    /**
     * Get the displaysans flag
     * 
     * @return String flag value
     */
    public final String getDisplaysans() {
        return displaysans;
    }

    /**
     * Set the displaysans flag
     */
    public final void setDisplaysans(String _displaysans) {

        displaysans = _displaysans;
    }

    /**
     * Get the asterisks
     * 
     * @return String asterisks value
     */
    public String getAsterisks() {
        return asterisks;
    }

    /**
     * set the asterisks
     * 
     * @param asterisks
     *            The asterisks to set.
     */
    public void setAsterisks(String asterisks) {
        this.asterisks = asterisks;
    }

}

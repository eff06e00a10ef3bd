package com.cisco.ccm.common.taglibs;

import com.cisco.ccm.admin.utilities.CCMConnector;
import java.lang.reflect.Method;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CMUIButtonGeneratorTag extends SimpleTagSupport {
    private String cmuitoolbarheight = "38";
    private static final Log LOG = LogFactory.getLog(CMUIButtonGeneratorTag.class);
    private String form;
    private Class theClass = null;
    private String classname;
    private boolean istoolbar;
    private String buttonpattern = "defaultfl";
    private String supercompare = null;
    private String helplink = null;
    private String removebutton = null;
    private String webapp = null;
    private String bundle = null;
    private String additionalnote1 = null;
    private String additionalnote2 = null;
    private String additionalnote3 = null;
    private String additionalnote4 = null;
    private String additionalnote5 = null;
    private String compare1 = null;
    private String compare2 = null;
    private String compare3 = null;
    private String compare4 = null;
    private String compare5 = null;
    private String compare6 = null;
    private PageContext pageContext = null;
    private String origButtonPattern = null;
    private static final String COMPARE_STR = "compare";
    private static final String TOOLBAR_NO_BUTTONS_HEIGHT = "4";
    private String altapplicationresources = null;
    private boolean showrequirednote = true;
    private String lockWipe = null;
    private String associateaction = null;
    private String associationNameKey = null;
    private String suffixId = null;
    private String subrespermission;
    private boolean isstandardButton;

    /**
     * Exceptions are logged and recorded rather than propagated, so a faulty tag never aborts the
     * JSP.
     */
    public final void doTag() throws JspException {
        LOG.info("Inside doTag!!");
        pageContext = (PageContext) getJspContext();
        try {
            // Write the generated html into the output stream
            pageContext.getOut().write(generateHtml(pageContext));
        } catch (Exception e) {
            LOG.error("TAG EXCEPTION:", e);
            // The exception is stored in request scope under GLOBALS_EXCEPTION_KEY instead of
            // being rethrown, so the page keeps rendering and later code can report it.
            if (pageContext != null) {
                pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
            }
        }
    }

    /**
     * This fn constructs the html text in string buffer format and returns it.
     * 
     * @param _pageContext
     * @return the html
     */

    public String generateHtml(final PageContext _pageContext) {
        LOG.info("Inside generateHTML");
        CCMConnector con = null;
        pageContext = _pageContext;
        if (pageContext == null) {
            LOG.error("pageContext is NULL");
            return null;
        }
        try {
            String html = null;
            // The pattern is saved before replaceTokenWithPattern may rewrite buttonpattern, so
            // the cfg/config layout choice below follows the pattern as the page gave it.
            origButtonPattern = this.buttonpattern;
            if (this.webapp == null) {
                this.webapp = "ccmadmin";
            } else if (this.webapp.indexOf("ccmservice") >= 0) {
                // ccmservice pages are served from the ccmadmin application
                this.webapp = "ccmadmin";
            }

            // classname must be set by the page; a null value throws here and the tag renders
            // nothing.
            if (this.classname.indexOf(".") >= 0) {
                this.theClass = Class.forName(this.classname);
            } else {
                // A bare class name is resolved against com.cisco.ccm.admin.forms; a name
                // containing a dot is taken as fully qualified. A missing class throws and ends in
                // the catch, returning null.
                this.theClass = Class.forName("com.cisco.ccm.admin.forms."
                        + this.classname);
            }

            if (this.replaceTokenWithPattern()) {

                final StringBuffer htmlSb = new StringBuffer();
                final StringBuffer wipeLockSb = new StringBuffer();

                if (this.buttonpattern == null) {
                    LOG.error("ERROR: Button Pattern is NULL");
                }

                LOG.debug("doTag: button pattern =[" + this.buttonpattern + ']');

                this.processButtonString(htmlSb, wipeLockSb);

                // Layout order: a non-toolbar cfg or config pattern gets the button toolbar, any
                // toolbar gets the icon toolbar with the wipe/lock markup, and everything else is
                // the plain button HTML.
                if (!this.istoolbar
                        && (this.origButtonPattern.indexOf("cfg") >= 0 || this.origButtonPattern.indexOf("config") >= 0)) {
                    html = this.handleButtonToolBar(htmlSb);
                } else if (this.istoolbar) {
                    html = this.handleIconToolBar(htmlSb, wipeLockSb);
                } else {
                    html = htmlSb.toString();
                }
            } else {
                LOG.error("Button Pattern Not Found: [" + this.buttonpattern + ']');
            }
            return html;
        } catch (Exception e) {
            LOG.error("TAGLIB EXCEPTION:", e);
            if (pageContext != null) {
                pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
            }
            return null;
        } finally {
            // con is never assigned in this method, so this close only runs if a connector is
            // opened here.
            if (con != null) {
                con.close();
            }
        }
    }

    /**
     * Queries the variable from class and returns its value, or null if it is empty.
     * 
     * @param myClass
     * @param myMethod
     * @return string
     * @throws Exception
     */
    public final String getFormString(final Class myClass, final String myMethod) throws Exception {
        String value = null;
        if (myClass == null) {
            final String msg = "Null value for myClass.";
            LOG.warn(msg);
            throw new Exception(msg);
        }
        if (myMethod == null) {
            final String msg = "Null value for myMethod.";
            LOG.warn(msg);
            throw new Exception(msg);
        }

        // The getter must be public and take no arguments, since getMethod looks it up with no
        // parameter types.
        final Method theOtherMethod = myClass.getMethod(myMethod, (Class[]) null);
        // The form bean is looked up in session scope first, then in request scope. If it is in
        // neither, invoke gets a null target and throws for an instance getter.
        if (this.pageContext.getSession().getAttribute(this.form) != null) {
            value = (String) theOtherMethod.invoke(this.pageContext.getSession().getAttribute(this.form),
                    (Object[]) null);
        } else // look in request object
        {
            value = (String) theOtherMethod.invoke(this.pageContext.getRequest().getAttribute(this.form), (Object[]) null);
        }
        // An empty string is treated like an unset value, so callers only need to test for null.
        if (value != null && value.length() == 0) {
            value = null;
        }

        return value;
    }

    /**
     * Queries the boolean variable from class and returns its value as a string.
     */
    public final String getFormBoolean(final Class myClass, final String myMethod) throws Exception {
        // The FALSE default is replaced by whatever the getter returns; a getter that returns null
        // makes toString throw.
        Boolean value = Boolean.FALSE;
        if (myClass == null) {
            final String msg = "Null value for myClass.";
            LOG.warn(msg);
            throw new Exception(msg);
        }
        if (myMethod == null) {
            final String msg = "Null value for myMethod.";
            LOG.warn(msg);
            throw new Exception(msg);
        }
        // else find the appropriate value
        final Method theOtherMethod = myClass.getMethod(myMethod, (Class[]) null);

        // look in session scope
        if (this.pageContext.getSession().getAttribute(this.form) != null) {
            value = (Boolean) theOtherMethod
                    .invoke(this.pageContext.getSession().getAttribute(this.form), (Object[]) null);
        } else // look in request object
        {
            value = (Boolean) theOtherMethod.invoke(this.pageContext.getRequest().getAttribute(this.form), (Object[]) null);
        }

        return value.toString();
    }

}

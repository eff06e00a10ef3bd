package com.cisco.ccm.common.taglibs;

import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/* This defines all default initialization value for a tag handler that extends it.
 * If a tag hanlder extends this class, this class uses reflection to call the getters based on the name it
 * finds as a string passed from the tag handler class
 */
public class CMUIBaseTag extends TagSupport {

    private static final Log LOG = LogFactory.getLog(CMUIBaseTag.class);
    /**
     * the first bundle to be searched when a resource is being resolved, the main bundle has resources that will be common to all applications running which extend the same base
     */
    protected String mainBundle = null;
    /**
     * the second bundle to be searched when a resource is being resolved, the specific bundle has resources that are specific to a particular application
     */
    protected String specificBundle = null;
    /**
     * The http request object, this can be accessen in the tag handler subclasses by this.request
     */
    protected HttpServletRequest request = null;
    /**
     * The http response object, this can be accessen in the tag handler subclasses by this.response
     */
    protected HttpServletResponse response = null;
    /**
     * retreived from the http request object
     */
    protected Locale locale = null;
    /**
     * the context path of the application, taken from the http request
     */
    protected String webapp = null;
    /**
     * CMUIMessageResources corresponding to the mainBundle.
     */
    protected CMUIMessageResources msgRMain = null;
    /**
     * CMUIMessageResources corresponding to the specificBundle.
     */    
    protected CMUIMessageResources msgRSpecific = null;
    /**
     * this variable will set the direction of the text in the page
     */
    protected String pageDir = "ltr";

    private String form = null;
    private String classname = null;
    private String theme = null;

    protected boolean isRecoveryPage = false;
    protected boolean isRecoveryPagePlatform = false;

    /**
     * Defaults apply only to values that are unset. A bundle or theme set through the tag
     * attributes is kept.
     */
    public void initTag() throws Exception {
        if (getMainBundle() == null) {
            setMainBundle("CommonApplicationResources");
        }
        if (getSpecificBundle() == null) {
            setSpecificBundle("ApplicationResources");
        }
        if (getTheme() == null) {
            setTheme("VtgBlaf");
        }

        request = (HttpServletRequest) pageContext.getRequest();
        response = (HttpServletResponse) pageContext.getResponse();
        locale = request.getLocale();
        webapp = request.getContextPath();

        // The recovery flags are set only when this session attribute is present and the session
        // id is invalid or there is no remote user. getSession() creates a session if none exists.
        if (request.getSession().getAttribute("javax.servlet.forward.servlet_path") != null) {
            if (!request.isRequestedSessionIdValid() || request.getRemoteUser() == null) {
                if (request.getSession().getAttribute("javax.servlet.forward.servlet_path").equals("/showRecovery.do")) {
                    isRecoveryPage = true;
                } else if (request.getSession().getAttribute("javax.servlet.forward.servlet_path").equals("/showRecoveryPlatform.do")) {
                    isRecoveryPagePlatform = true;
                }
            }
        }

        ResourceBundle rb = null;
        try {
            // getBundle throws MissingResourceException rather than returning null, and it is
            // called only to test whether the bundle exists. If "resource.ApplicationResources" is
            // missing, the bare name "ApplicationResources" is used instead.
            rb = ResourceBundle.getBundle("resource." + getMainBundle(), locale);
            if (rb != null) msgRMain = CMUIMessageResources.getCMUIMessageResources("resource." + getMainBundle());
        } catch (MissingResourceException mre1) {
            LOG.error("MissingResourceException ", mre1);
            msgRMain = CMUIMessageResources.getCMUIMessageResources(getMainBundle());
        }
        try {
            rb = ResourceBundle.getBundle("resource." + getSpecificBundle(), locale);
            if (rb != null) msgRSpecific = CMUIMessageResources.getCMUIMessageResources("resource." + getSpecificBundle());
        } catch (MissingResourceException mre2) {
            LOG.error("MissingResourceException ", mre2);
            msgRSpecific = CMUIMessageResources.getCMUIMessageResources(getSpecificBundle());
        }

        //set to rtl only if one of the following is true
        if ("iw".equalsIgnoreCase(pageContext.getRequest().getLocale().getLanguage()) ||
            "he".equalsIgnoreCase(pageContext.getRequest().getLocale().getLanguage()) ||
            "ar".equalsIgnoreCase(pageContext.getRequest().getLocale().getLanguage())) {
            pageDir = "rtl";
        }
    }

    public void reset() {
        mainBundle = null;
        specificBundle = null;
        request = null;
        locale = null;
        webapp = null;
        msgRMain = null;
        msgRSpecific = null;
        pageDir = "ltr";
        form = null;
        classname = null;
        isRecoveryPage = false;
        isRecoveryPagePlatform = false;
    }

    // these are overrides of the parent class
    public int doStartTag() throws JspException {
        try {
            initTag();
            StringBuffer sb = new StringBuffer();
            sb.append("\n");
            JspWriter out = pageContext.getOut();
            out.write(sb.toString());
        } catch (Exception e) {
            LOG.error("Tag Exploded :: ", e);
            pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
        }

        return EVAL_BODY_INCLUDE;
    }

    @Override
    public int doEndTag() throws JspException {
        try {
            StringBuffer sb = new StringBuffer();
            sb.append("\n");
            JspWriter out = pageContext.getOut();
            out.write(sb.toString());
        } catch (Exception e) {
            LOG.error("Tag Exploded :: ", e);
            pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
        }
        // The fields are cleared after every end tag because the container may reuse this handler.
        // reset leaves theme and response as they are.
        reset();
        return EVAL_PAGE;
    }

    public String getMainBundle() {
        return mainBundle;
    }

    public void setMainBundle(String mainBundle) {
        this.mainBundle = mainBundle;
    }

    public String getSpecificBundle() {
        return specificBundle;
    }

    public void setSpecificBundle(String specificBundle) {
        this.specificBundle = specificBundle;
    }

    public final String getForm() {
        return form;
    }

    public final void setForm(String _form) {
        this.form = _form;
    }

    public final String getClassname() {
        return classname;
    }

    public final void setClassname(String _classname) {
        this.classname = _classname;
    }

    public final String getTheme() {
        return theme;
    }

    public final void setTheme(String _theme) {
        this.theme = _theme;
    }

    /**
     * Checks if the form class has a getter for the given property.
     */
    public boolean hasProperty(PageContext pageContext, String property) throws Exception {
        return hasProperty(pageContext, property, "get");
    }
    
    /**
     * <p>
     * Checks if the form class has a public method named by the given prefix followed by the capitalized property name.
     * For example, a property called <code>foo</code> with prefix <code>get</code> is found through a method called <code>getFoo</code>.
     * </p>
     * 
     * @param pageContext
     *            The PageContext associated with this request
     * @param property
     *            Name of the property to check for
     * @param prefix
     *            the method name prefix, e.g. "get", "is" or "set"
     * @return true if the class has a method with that name.
     * @exception Exception
     *                if the form class cannot be loaded
     */
    public boolean hasProperty(PageContext pageContext, String property, String prefix) throws Exception {
        Class theClass = null;

        // A class name with a dot after its first character is treated as fully qualified.
        // Otherwise the forms package is prepended, so "PhoneForm" becomes
        // "com.cisco.ccm.admin.forms.PhoneForm". A null classname throws NullPointerException.
        if (getClassname().indexOf(".") > 0) {
            theClass = Class.forName(getClassname());
        } else {
            theClass = Class.forName("com.cisco.ccm.admin.forms." + getClassname());
        }
        // The property must be non-empty, or substring throws. For example, "foo" with prefix "is"
        // gives "isFoo".
        String methodName = prefix + property.substring(0, 1).toUpperCase() + property.substring(1);
        for (Method method : theClass.getMethods()) {
            // Only the name is compared, so a method with any parameter list counts as found.
            if (method.getName().compareTo(methodName) == 0) return true;
        }

        return false;
    }

    public String getPropertyValue(PageContext pageContext, String property) throws Exception {
        return getPropertyValue(pageContext, property, "get");
    }

    public String getPropertyValue(PageContext pageContext, String property, String prefix) throws Exception {
        Class theClass = null;

        if (getClassname().indexOf(".") > 0) {
            theClass = Class.forName(getClassname());
        } else {
            theClass = Class.forName("com.cisco.ccm.admin.forms." + getClassname());
        }
        // build the accessor name from the prefix and the property name
        String myMethod = prefix + property.substring(0, 1).toUpperCase() + property.substring(1);

        Method theMethod = theClass.getMethod(myMethod, (Class[]) null);
        Class retType = theMethod.getReturnType();

        String propvalue = null;
        // A form stored in the session is used before one in the request. If neither scope holds
        // it, invoke on null throws NullPointerException.
        if (retType.equals(java.lang.String.class)) {
            if (pageContext.getSession().getAttribute(getForm()) != null) {
                propvalue = (String) theMethod.invoke(pageContext.getSession().getAttribute(getForm()), (Object[]) null);
            } else {
                propvalue = (String) theMethod.invoke(pageContext.getRequest().getAttribute(getForm()), (Object[]) null);
            }
        } else if (retType.getName().equals("int")) {
            if (pageContext.getSession().getAttribute(getForm()) != null) {
                propvalue =
                        ((Integer) theMethod.invoke(pageContext.getSession().getAttribute(getForm()), (Object[]) null)).toString();
            } else {
                propvalue =
                        ((Integer) theMethod.invoke(pageContext.getRequest().getAttribute(getForm()), (Object[]) null)).toString();
            }
        } else if (retType.getName().equals("boolean")) {
            if (pageContext.getSession().getAttribute(getForm()) != null) {
                propvalue =
                        ((Boolean) theMethod.invoke(pageContext.getSession().getAttribute(getForm()), (Object[]) null)).toString();
            } else {
                propvalue =
                        ((Boolean) theMethod.invoke(pageContext.getRequest().getAttribute(getForm()), (Object[]) null)).toString();
            }
        } else if (retType.getName().equals("long")) {
            if (pageContext.getSession().getAttribute(getForm()) != null) {
                propvalue =
                        ((Long) theMethod.invoke(pageContext.getSession().getAttribute(getForm()), (Object[]) null)).toString();
            } else {
                propvalue =
                        ((Long) theMethod.invoke(pageContext.getRequest().getAttribute(getForm()), (Object[]) null)).toString();
            }
        }
        // Unsupported return types and null results both give an empty string.
        if (propvalue == null) {
            propvalue = "";
        }
        return propvalue;
    }

    public String getProperyValueFromArray(PageContext pageContext, String property, int index) throws Exception {
        Class theClass = null;

        if (getClassname().indexOf(".") > 0) {
            theClass = Class.forName(getClassname());
        } else {
            theClass = Class.forName("com.cisco.ccm.admin.forms." + getClassname());
        }

        // build the getter name from the property name
        String myMethod = "get" + property.substring(0, 1).toUpperCase() + property.substring(1);

        Method theMethod = theClass.getMethod(myMethod, (Class[]) null);
        Class retType = theMethod.getReturnType();

        String propvalue = null;
        // Only String[] getters are read. An index outside the array throws, and a null array or
        // null element gives "".
        if (retType.equals(java.lang.String[].class)) {
            if (pageContext.getSession().getAttribute(getForm()) != null) {
                String[] array = (String[]) theMethod.invoke(pageContext.getSession().getAttribute(getForm()), (Object[]) null);
                if (array != null) {
                    propvalue = array[index];
                }
            } else {
                String[] array = (String[]) theMethod.invoke(pageContext.getRequest().getAttribute(getForm()), (Object[]) null);
                if (array != null) {
                    propvalue = array[index];
                }

            }
        }
        if (propvalue == null) {
            propvalue = "";
        }
        return propvalue;
    }
}

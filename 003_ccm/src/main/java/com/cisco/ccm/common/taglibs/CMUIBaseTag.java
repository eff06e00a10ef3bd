/*
 * Base JSP tag handler that prepares per-request state which subclasses use to render markup.
 * initTag fills default bundle and theme names, captures the request, response, locale and context
 * path, flags recovery pages, loads two message resources and picks the text direction. doStartTag
 * runs initTag and doEndTag calls reset, so every field set during one use is cleared before the
 * handler instance is reused. The reflection helpers resolve a form class from classname, build a
 * getter name from a property, and call that getter on the form object found under the form
 * attribute name, looking in the session first and then the request.
 */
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

/**
 * This tag serves as the super class for all CMUI classes that need additional
 * constructs to be loaded into a Tag content.
 */
public class CMUIBaseTag extends TagSupport{
	
	private static final Log LOG = LogFactory.getLog(CMUIBaseTag.class);
	
    // Attributes of this tag
    // Lookup bundle file
    protected String mainBundle = null;

    // Specific bundle file
    protected String specificBundle = null;

    //Local Variables
    protected HttpServletRequest request = null;
    protected HttpServletResponse response = null;
    protected Locale locale = null;
    protected String webapp = null;
    /**
     * Set by initTag and cleared by reset, so subclasses can read labels from it only between
     * those two calls.
     */
    protected CMUIMessageResources msgRMain = null;
    protected CMUIMessageResources msgRSpecific = null;
    /**
     * Switched to "rtl" by initTag for Hebrew or Arabic request locales and put back to "ltr" by
     * reset.
     */
    protected String pageDir = "ltr"; //default to left to right

	/**
	 * Attribute name of the form object, looked up first in session scope and then in request
	 * scope by the reflection helpers.
	 */
	private String form = null;
    /**
     * A value with a dot after its first character is used as a full class name; anything else is
     * prefixed with the default forms package.
     */
    private String classname = null;
    private String theme = null;

	/**
	 * Set only by initTag, when the forwarded servlet path names one of the two recovery actions;
	 * subclasses use them to skip normal rendering.
	 */
	protected boolean isRecoveryPage = false;
	protected boolean isRecoveryPagePlatform = false;
	
	
    /**
     * The container must call setPageContext before this runs, because the request and response
     * come from pageContext.
     */
    public void initTag() throws Exception{

    	// Defaults apply only when no value was set, so a bundle or theme given as a tag attribute
    	// takes precedence.
    	if (getMainBundle() == null) {
    	    setMainBundle("CommonApplicationResources");
    	}

    	if (getSpecificBundle() == null) {
    	    setSpecificBundle("ApplicationResources");
    	}
	
		if (getTheme() == null) {
			setTheme("VtgBlaf");
		}

    	request = (HttpServletRequest)pageContext.getRequest();
    	response= (HttpServletResponse)pageContext.getResponse();
    	locale = request.getLocale();
    	webapp=request.getContextPath();

		// Taglib methods are also called from the recovery pages, so detect them here
		if ((request.getSession().getAttribute("javax.servlet.forward.servlet_path") != null) && ((request.isRequestedSessionIdValid() == false) || (request.getRemoteUser() == null))) {
			if (request.getSession().getAttribute("javax.servlet.forward.servlet_path").equals("/showRecovery.do")) {
				isRecoveryPage = true;
			} else if (request.getSession().getAttribute("javax.servlet.forward.servlet_path").equals("/showRecoveryPlatform.do")) {
				isRecoveryPagePlatform = true;
			}
		}

		// getBundle acts as an existence check: if "resource." plus the bundle name resolves for
		// the locale, the resources are loaded under that prefixed name; otherwise
		// MissingResourceException is logged and the bare name is used, e.g.
		// "CommonApplicationResources" instead of "resource.CommonApplicationResources".
		ResourceBundle rb=null;
		try {
			rb = ResourceBundle.getBundle("resource."+getMainBundle(), locale);
			if(rb != null)
			{
	    		msgRMain = CMUIMessageResources.getCMUIMessageResources("resource."+getMainBundle());
			}
		} catch (MissingResourceException mre1) {
			LOG.error("MissingResourceException ", mre1);
    		msgRMain = CMUIMessageResources.getCMUIMessageResources(getMainBundle());
		}
	
		try {
			rb = ResourceBundle.getBundle("resource."+getSpecificBundle(), locale);
			if(rb != null)
			{
				msgRSpecific = CMUIMessageResources.getCMUIMessageResources("resource."+getSpecificBundle());
			}
		} catch (MissingResourceException mre2) {
			LOG.error("MissingResourceException ", mre2);
    		msgRSpecific = CMUIMessageResources.getCMUIMessageResources(getSpecificBundle());
		}
               // Right-to-left languages get dir=rtl
		if ( "iw".equalsIgnoreCase(pageContext.getRequest().getLocale().getLanguage())
			|| "he".equalsIgnoreCase(pageContext.getRequest().getLocale().getLanguage())
			|| "ar".equalsIgnoreCase(pageContext.getRequest().getLocale().getLanguage()) ) {
			pageDir = "rtl";
		}

    }

    // Reset local variables
    public void reset()
    {
		// Theme and response are not cleared, so a theme set once stays in effect on the next use,
		// and initTag overwrites response anyway. The bundle names go back to null, so the
		// defaults apply again unless the attributes are set once more.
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

    // Start Tag
    public int doStartTag() throws JspException
    {
    	try{
    		// Any failure in initTag or in writing is logged and stored in request scope under
    		// GLOBALS_EXCEPTION_KEY instead of being rethrown, so the body is still evaluated.
    		initTag();
            StringBuffer sb = new StringBuffer();
            sb.append("\n");
        	JspWriter out = pageContext.getOut();       
            out.write(sb.toString());                    		
    	}
    	catch (Exception e) {
	   	    LOG.error("Tag Exploded :: ", e);	    
	   	    pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
    	}
    	return EVAL_BODY_INCLUDE;
    }

    public int doEndTag() throws JspException
    {    	
    	try{    	    		        	
            StringBuffer sb = new StringBuffer();
            sb.append("\n");
            JspWriter out = pageContext.getOut();
            out.write(sb.toString());
    	}
    	catch (Exception e) {
	   	    LOG.error("Tag Exploded :: ", e);	    
	   	    pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
    	}
    	// Reset values for next use by the tag handler of this instance
    	reset();
    	return EVAL_PAGE;
    }

    //Bundles accessor methods
    public String getMainBundle()
    {
	return mainBundle;
    }

    public void setMainBundle(String mainBundle)
    {
	this.mainBundle = mainBundle;
    }

    public String getSpecificBundle()
    {
	return specificBundle;
    }

    public void setSpecificBundle(String specificBundle)
    {
        this.specificBundle = specificBundle;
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


    /**
     * @return Returns the theme.
     */
    public final String getTheme() {
        return theme;
    }
    /**
     * @param _theme
     *            The theme to set.
     */
    public final void setTheme(String _theme) {
        theme = _theme;
    }


    public boolean hasProperty(PageContext pageContext, String property) throws Exception
    {
	   return hasProperty(pageContext, property, "get");
    }

    /**
     * Matches public methods, inherited ones included, by name only and ignores parameter lists,
     * so an overloaded setter such as "setName" with any signature counts. An empty property makes
     * substring(0,1) throw.
     */
    public boolean hasProperty(PageContext pageContext, String property, String prefix) throws Exception
    {
        Class theClass=null;
        if(getClassname().indexOf(".")>0)
            theClass = Class.forName(getClassname());
        else
            theClass = Class.forName("com.cisco.ccm.admin.forms."+getClassname());

        String methodName=prefix+property.substring(0,1).toUpperCase()+property.substring(1);

        Method[] methods = theClass.getMethods();
        for (Method method : methods) {
            if(method.getName().compareTo(methodName)==0)
            {
                return true;
            }
        }
        return false;
    }

    public String getPropertyValue(PageContext pageContext, String property) throws Exception
    {
	   return getPropertyValue(pageContext, property, "get");
    }

    /**
     * The getter must take no arguments. Only String, int, boolean and long return types are read;
     * any other type gives "". If neither scope holds the form object, invoking an instance method
     * on null throws NullPointerException. Example: prefix "is" with property "active" calls
     * isActive(), and a true result becomes "true".
     */
    public String getPropertyValue(PageContext pageContext, String property, String prefix) throws Exception
    {
        Class theClass=null;
        if(getClassname().indexOf(".")>0)
            theClass = Class.forName(getClassname());
        else
            theClass = Class.forName("com.cisco.ccm.admin.forms."+getClassname());

        String myMethod=prefix+property.substring(0,1).toUpperCase()+property.substring(1);
        Method theMethod= theClass.getMethod(myMethod,(Class[])null);

        Class retType = theMethod.getReturnType();

        String propvalue = null;
        if (retType.equals(String.class)){
            if(pageContext.getSession().getAttribute(getForm()) != null)
            {
                propvalue = (String)theMethod.invoke(pageContext.getSession().getAttribute(getForm()),(Object[])null);
            }
            else
            {
                propvalue = (String)theMethod.invoke(pageContext.getRequest().getAttribute(getForm()),(Object[])null);
            }
        }
        else if (retType.getName().equals("int")){
            if(pageContext.getSession().getAttribute(getForm()) != null)
            {
                propvalue = ((Integer)theMethod.invoke(pageContext.getSession().getAttribute(getForm()),(Object[])null)).toString();
            }
            else
            {
                propvalue = ((Integer)theMethod.invoke(pageContext.getRequest().getAttribute(getForm()),(Object[])null)).toString();
            }

        }
        else if (retType.getName().equals("boolean")){
            if(pageContext.getSession().getAttribute(getForm()) != null)
            {
                propvalue = ((Boolean)theMethod.invoke(pageContext.getSession().getAttribute(getForm()),(Object[])null)).toString();
            }
            else
            {
                propvalue = ((Boolean)theMethod.invoke(pageContext.getRequest().getAttribute(getForm()),(Object[])null)).toString();
            }

        }
        else if (retType.getName().equals("long")){
            if(pageContext.getSession().getAttribute(getForm()) != null)
            {
                propvalue = ((Long)theMethod.invoke(pageContext.getSession().getAttribute(getForm()),(Object[])null)).toString();
            }
            else
            {
                propvalue = ((Long)theMethod.invoke(pageContext.getRequest().getAttribute(getForm()),(Object[])null)).toString();
            }

        }

        // Covers both a String getter that returned null and a return type that is not handled.
        if (propvalue==null)
            propvalue="";

        return propvalue;
    }

    /**
     * Always uses the "get" prefix and reads only String[] getters. An index outside the array
     * throws ArrayIndexOutOfBoundsException, while a null array or null element gives "".
     */
    public String getProperyValueFromArray(PageContext pageContext, String property, int index) throws Exception
    {
        Class theClass=null;
        if(getClassname().indexOf(".")>0)
            theClass = Class.forName(getClassname());
        else
            theClass = Class.forName("com.cisco.ccm.admin.forms."+getClassname());

        String myMethod="get"+property.substring(0,1).toUpperCase()+property.substring(1);
        Method theMethod= theClass.getMethod(myMethod,(Class[])null);

        Class retType = theMethod.getReturnType();
        String propvalue = null;
        String[] array;

        if (retType.equals(String[].class)){
            if(pageContext.getSession().getAttribute(getForm()) != null)
            {
                array= (String[])((String[])theMethod.invoke(pageContext.getSession().getAttribute(getForm()),(Object[])null));
                if(array !=null)
                    propvalue = (String)array[index];
            }
            else
            {
                array= (String[])((String[])theMethod.invoke(pageContext.getRequest().getAttribute(getForm()),(Object[])null));
                if(array !=null)
                    propvalue = (String)array[index];
            }
        }


        if (propvalue==null)
            propvalue="";

        return propvalue;
    }
}

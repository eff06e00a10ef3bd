package com.cisco.ccm.admin.taglibs;

import java.lang.reflect.Method;

import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.taglib.html.SelectTag;

public class BaseCCMTag extends TagSupport {
 
    private static final Log LOG = LogFactory.getLog( BaseCCMTag.class);
    
    public final String buildSearchString() throws Exception {
        
        if (pageContext == null) {
            String msg = "Page Context is null.";
            LOG.error(msg);
            throw new Exception(msg);
        }
        
        // Works only inside a Struts html:select, which publishes itself under this page
        // attribute. Otherwise selectTag is null.
        SelectTag selectTag = (SelectTag) pageContext.getAttribute(
            "org.apache.struts.taglib.html.SELECT");
        
        /**
         * Create the method name. Must have a "get" prepended
         * to the property name. First letter must be upper case.   
         */
        String methodName = selectTag.getProperty();   
        // The first letter is capitalized for the getter name, for example "dnPattern" becomes
        // "getDnPattern". An empty property throws here.
        methodName = 
            methodName.substring(0, 1).toUpperCase() + methodName.substring(1);
        
        /** 
         * Get the form bean name and prepend "com.cisco.ccm.admin.forms." to it.
         * The first cap needs to be taken care of.
         */
        String formName = selectTag.getName();
        
        /** Debug */
        if (LOG.isDebugEnabled()) {
    		LOG.debug("property=" + selectTag.getProperty() + ", name=" + selectTag.getName() + 
                      ", method=" + methodName + ", form=" + formName);
        }
        
        Class theClass = null;
        int fnLength = formName.length();
        // Each miss upper-cases the first i characters. For example, "userForm" is tried, then
        // "UserForm", then "USerForm". The rename made on the last pass is never tried, and with
        // no match theClass stays null.
        for (int i = 1; i < fnLength; i++) {
       
            try {
                theClass = Class.forName("com.cisco.ccm.admin.forms."+formName);
                break;
            } catch (ClassNotFoundException e) {
                formName = formName.substring(0,i).toUpperCase() + formName.substring(i);
            }
            
        }
        
        /** 
         * Use the appropriate form bean to get the value of whatever
         * was passed to this counter method (naturally, there should
         * only be a getter)
         */
        Method theMethod = theClass.getMethod("get"+methodName, (Class[]) null);
        
        String searchString = null;
        
        // A session-scoped form bean takes precedence over the request one. The getter must return
        // a String.
        if (pageContext.getSession().getAttribute(selectTag.getName()) == null) {
        	 searchString = (String)theMethod.invoke(
              pageContext.getRequest().getAttribute(selectTag.getName()),
              (Object[]) null);
        } else {
        	 searchString = (String)theMethod.invoke(
              pageContext.getSession().getAttribute(selectTag.getName()),
              (Object[]) null);
        }
        
        LOG.debug("SEARCH STRING :: " + searchString);

        return searchString;
        
   }

}

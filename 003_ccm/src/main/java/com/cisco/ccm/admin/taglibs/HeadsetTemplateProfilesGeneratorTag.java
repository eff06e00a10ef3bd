/*
 * Writes HTML option elements for user profiles into the JSP output. The isavailable tag attribute
 * chooses the source map: the request attribute "availableUserProfileList" when it is true,
 * "assignedUserProfileList" when it is false. Each map entry becomes one option whose value
 * attribute is the key and whose text is the value. doTag stores the page context in a field, and
 * generateOptions reads that field when it reports errors.
 */
package com.cisco.ccm.admin.taglibs;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.option;

public class HeadsetTemplateProfilesGeneratorTag  extends SimpleTagSupport{

    private static final Log LOG =LogFactory.getLog(HeadsetTemplateProfilesGeneratorTag.class);
    private String form;
    private String classname;
    /**
     * Set by doTag, and read by generateOptions to store its exception in request scope.
     */
    private PageContext pageContext = null;
    /**
     * Tag attribute that chooses between the available and the assigned profile list.
     */
    private boolean isavailable;
    
    public boolean getIsavailable () {
        return isavailable;
    }

    public void setIsavailable (boolean check) {
        this.isavailable = check;
    }

    public final void doTag() throws JspException {
        pageContext = (PageContext)getJspContext();
        StringBuilder sb=null;
        HttpServletRequest request = null;

        LOG.debug("start doTag method");
        try
        {   
            sb = new StringBuilder();
            request = (HttpServletRequest) pageContext.getRequest();
            String s = generateOptions(request);    
            sb.append(s);
            LOG.debug(" HeadsetTemplateProfilesGeneratorTag doTag()"+sb.toString());
            pageContext.getOut().write(sb.toString());
        }
        catch (NullPointerException ne)
        {
            LOG.error(" HeadsetTemplateProfilesGeneratorTag::doTag::jsonString is Null ", ne);
            
        }
        catch (Exception e)
        {
            LOG.error("TAGLIB EXCEPTION:in doTag()" ,e);      
            if (pageContext != null)
            {
                pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
            }
        }
    
    }
    
    /** This method accepts map list of user profile and returns the options as markup.
     * 
     * @return the options.
     */
    public StringBuilder getOptions(Map list) {
        // Options come out in the map's own iteration order.
        LOG.debug("start getOptions method");
        StringBuilder sb = new StringBuilder();
        
        // A null map gives an empty string, and so does an empty map.
        if(null != list)
        {   Set<Map.Entry<String,String>> list1 = list.entrySet();
            Iterator<Map.Entry<String, String>> listIterator = list1.iterator();
        
            while(listIterator.hasNext()) {
                 // The entries are unchecked. Keys or values that are not strings throw
                 // ClassCastException once they are used.
                 Map.Entry<String, String> entry = listIterator.next();
                 option mappedProfileOption = new option();
                 mappedProfileOption.addElement(entry.getValue());

                 // An entry "p1" → "Profile One" becomes an option whose value is p1 and whose
                 // text is Profile One.
                 mappedProfileOption.addAttribute("value",entry.getKey());
        
                 sb.append(mappedProfileOption);
            }
        }
        else
        {
            LOG.debug("User profile list is empty");
        }
        
        return sb;
    }

    public String generateOptions(HttpServletRequest request) throws Exception
    {
        LOG.debug("start generateOptions method");
        StringBuilder sb = new StringBuilder();

        try { 
            if(isavailable) {
                Map availableUserProfile =(Map) request.getAttribute("availableUserProfileList");
                sb = getOptions(availableUserProfile);
            }
            else {
                Map assignedUserProfile =(Map) request.getAttribute("assignedUserProfileList");
                sb = getOptions(assignedUserProfile);
            }
        } 
        catch (Exception e) 
        {
            LOG.error("TAGLIB EXCEPTION:", e);
    
            if (pageContext != null) {
                pageContext.setAttribute("EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
            }
        }
        return sb.toString();

    }

    public final String getForm() {
        return form;
    }

    public final void setForm(String forms) {
        this.form = forms;
    }

    public final String getClassname() {
        return classname;
    }

    public final void setClassname(String classnames) {
        this.classname = classnames;
    }
}

/*
 * Writes one table row containing a link built from a form bean property, as a JSP simple tag.
 * doTag reads the property by reflection from the bean stored under form in session or request
 * scope. It passes the value and action to LabelBean.buildHref along with pagename and the request
 * locale, then writes the resulting row. If the property cannot be read, an error message is
 * written into the page instead; other failures are logged and stored in request scope.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.beans.LabelBean;

import java.lang.reflect.Method;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.tr;
import org.apache.struts.Globals;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.util.ResponseUtils;

public class CCMLinkTag extends SimpleTagSupport
{
    private Log log = LogFactory.getLog(CCMLinkTag.class);
    /**
     * Set at the start of doTag and then used by getPropertyValue, so the property lookup works
     * only after doTag has captured the context.
     */
    private PageContext pageContext = null;

    private String property;
    private String pagename;
    private String classname;
    private String action;
    private String form;
    /**
     * initTag turns this value into the removeTr and removeTd flags.
     */
    private String removeelement = null;
    private boolean removeTr = false;
    private boolean removeTd = false;

    /**
     * Matching is a case-insensitive substring test: TD,TR sets both flags and tr sets only
     * removeTr. A null removeelement leaves both flags false.
     */
    private void initTag() {
        if (removeelement != null) {
            if (removeelement.toLowerCase().indexOf("td") != -1) {
                removeTd = true;
            }
            if (removeelement.toLowerCase().indexOf("tr") != -1) {
                removeTr = true;
            }
        }
    }

    public final void doTag() throws JspException
    {
        try
        {
            String propertyString = null;
            initTag();

            pageContext = (PageContext)getJspContext();
            // When the context is null, TagUtils.write is called with that null context.
            if (pageContext == null)
            {
                log.error("PageContext is NULL. Tag returns Nothing" );
	            TagUtils.getInstance().write(pageContext, "PageContext is NULL");
                return;
            }

            // If the property cannot be read, a visible error naming the page and property is
            // written and the method returns before any link is built.
            try
            {
                propertyString = getPropertyValue(property);
            }
            catch (Exception valueEx)
            {
                log.error("Error getting property Value. Tag returns Nothing: " + valueEx.toString() );
                TagUtils.getInstance().write(pageContext, "Error returning Property Value. For Page [" +
                pagename + "], Property [" + property + "]");
                return;
            }

            // Nothing has been returned yet, so the property value is usable

            LabelBean labelBean = new LabelBean (pagename, property, null,
                null, null, null, null, pageContext.getRequest().getLocale());

            tr newTr = labelBean.buildHref(propertyString, action);
            // With removeTr set, the row is rendered without its closing tag.
            if (removeTr) {
                newTr.setNeedClosingTag(false);
            }

            TagUtils.getInstance().write(pageContext, newTr.toString());
        }
        catch (Exception e)
        {
            log.error("CCMLinkTag Exception:" ,e);
            if (pageContext != null) {
                pageContext.setAttribute(Globals.EXCEPTION_KEY, e, PageContext.REQUEST_SCOPE);
            }

        }
    }



    /**
     * classname is loaded exactly as given, so it must be fully qualified. The getter name
     * capitalises the first letter of property, so name gives getName. The bean comes from session
     * scope first, then request scope. A getter returning anything other than String throws
     * ClassCastException, which doTag reports as a property error.
     */
    private String getPropertyValue(String property) throws Exception
    {
        String retValue = "";
        Class theClass = Class.forName(classname);
        String methodName = "get" + property.substring(0, 1).toUpperCase() + property.substring(1);
        Method theMethod;
        theMethod = theClass.getMethod(methodName, (Class [])null);
        if(pageContext.getSession().getAttribute(getForm()) != null)
          retValue = (String)theMethod.invoke(pageContext.getSession().getAttribute(getForm()), (Object [])null);
        else
          retValue = (String)theMethod.invoke(pageContext.getRequest().getAttribute(getForm()), (Object [])null);
        return retValue;
    }

    public final String getProperty()
    {
        return this.property;
    }

    public final void setProperty(String _property)
    {
        this.property = _property;
    }

    public final String getPagename()
    {
        return this.pagename;
    }

    public final void setPagename(String _pagename)
    {
        this.pagename = _pagename;
    }

    public final String getRemoveelement() {
        return this.removeelement;
    }

    public final void setRemoveelement(String _removeelement) {
        this.removeelement = _removeelement;
    }

    public final String getAction() {
        return this.action;
    }

    public final void setAction(String _action) {
        this.action = _action;
    }

    public final String getClassname() {
        return this.classname;
    }

    public final void setClassname(String _classname) {
        this.classname = _classname;
    }

    public final String getForm() {
        return this.form;
    }

    public final void setForm(String _form) {
        this.form = _form;
    }
}

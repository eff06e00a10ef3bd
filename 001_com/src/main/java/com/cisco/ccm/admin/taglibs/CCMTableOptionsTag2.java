package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.beans.LabelBean;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.Globals;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.util.ResponseUtils;

/**
 * Custom JSP Tag CCMTableOptionsTag2 renders a table row with a label and
 * a HTML SELECT Object whose options come from CCMTableOptionsTag.
 */

public class CCMTableOptionsTag2
    extends CCMTableOptionsTag
{

    private static final Log LOG = LogFactory.getLog(CCMTableOptionsTag2.class);

    /**
     * pagename
     */
    private String pagename = null;

    /**
     * property
     */
    private String property = null;

   /**
    * name for update.
    */
   private String name = null;

   /**
    * SELECT_SIZE
    */
   private int SELECT_SIZE = 1;

    /**
     * doStartTag
     *
     * Create label and select html starting from page name.
     */
    @Override
    public int doStartTag() throws JspException
    {
        try
        { //render the html to the page
            StringBuffer sb = new StringBuffer();
            // The label cell is built from the page name and property using the request locale.
            LabelBean lb = new LabelBean(getPagename(), 
                                         getProperty(), 
                                         null, null,
                                         null, null, null, 
                                         pageContext.getRequest().getLocale());

            sb.append("<tr>\n");
            sb.append(lb.buildLabel().toString());
            sb.append( "\n  <td>\n");
            sb.append("   <select  name='");
            sb.append(getName());
            sb.append("' size='");
            // A size of 1 renders a single-line dropdown rather than a list box.
            sb.append(SELECT_SIZE);
            // The page must define a JavaScript function named "is" + property + "Valid"; for
            // example, property "Type" calls isTypeValid(this).
            sb.append("' onchange='is");
            sb.append(getProperty());
            sb.append("Valid(this)'>\n");

            String html = sb.toString();
            TagUtils.getInstance().write( pageContext, html );

            // The parent writes the OPTION elements between the opening and closing select markup.
            // Its return value is ignored because this tag always returns SKIP_BODY.
            super.doStartTag();

            sb.delete(0, sb.length()-1);
            sb.append("   </select >\n");
            sb.append("  </td>\n");
            sb.append("</tr>\n");

            html = sb.toString();
            TagUtils.getInstance().write( pageContext, html );
        }
        catch( Exception e )
        {
            LOG.error("TAGLIB EXCEPTION:",e);
            if (pageContext != null)
            {
                pageContext.setAttribute(Globals.EXCEPTION_KEY, 
                                         e, PageContext.REQUEST_SCOPE);
            }
        }
        return( SKIP_BODY );
    }


    /**
     * getPagename
     */
    public String getPagename()
    {
        return pagename;
    }
    /**
     * getProperty
     */
    public String getProperty()
    {
        return property;
    }
    /**
     * @return Returns the name.
     */
    public String getName()
    {
        return name;
    }



    /**
     * setPagename
     * @param pagename
     */
    public void setPagename(String pagename)
    {
        this.pagename = pagename;
    }

    /**
     * setProperty
     * 
     * @param _property
     */
    public void setProperty(String _property)
    {
        this.property = _property;
    }
   /**
    * @param _name The name to set.
    */
   public void setName(String _name)
   {
       this.name = _name;
   }

} // CCMTableOptionsTag2

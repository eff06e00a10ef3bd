/*
 * Renders a table wrapper around the tag's body. doStartTag emits the table, a page-flipper row, a
 * spacer cell and an open cell spanning three columns, then returns EVAL_BODY_INCLUDE so the body
 * lands inside that cell. doEndTag closes the cell, the row and the table. The summary attribute
 * is used as a message key, resolved through message() for the request locale in the bundle named
 * by the bundle attribute. A failed write is logged and the IOException is stored in request scope
 * under GLOBALS_EXCEPTION_KEY rather than thrown, so page rendering carries on.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.io.IOException;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FindListButtonTableTag extends TagSupport	
{
    private String summary = null;
    /**
     * Name of the message bundle passed to retrieveCMUIMessageResources when the summary text is
     * looked up; set from the tag attribute.
     */
    private String bundle = null;
    private static final Log LOG = LogFactory.getLog(FindListButtonTableTag.class);
    /**
     * @return javax.servlet.jsp.tagext.Tag.*
     * @exception JspException
     *
     * Render out the HTML */
    public int doStartTag() throws JspException 
    {
        StringBuffer sb = new StringBuffer();
        sb.append("\n");
        sb.append("<table cellspacing='0' width='100%' cellpadding='2' class='content-grid' ");
        sb.append("summary=\"");
        // summary is a message key, not literal text; the literal argument is null, so message()
        // takes the key-only lookup.
        sb.append(message(null, summary));
        sb.append("\">\n");
        sb.append("<tr class='content-pageflipper'>\n");
        sb.append("<td>&nbsp;</td>\n");
        sb.append("<td colspan='3'>");
        sb.append("\n");                
                                             
        JspWriter out = pageContext.getOut();             
        
        try {
            out.write(sb.toString());
        } catch(IOException e) {
        	LOG.error("Could not write pageContext, IOException in FindListButtonTableTag::doStartTag");
        	pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
        } 
                                            
        // Including the body directly is what places the caller's content inside the still-open
        // td; doEndTag must run afterwards to balance the markup.
        return EVAL_BODY_INCLUDE; 
    } 
                                                                    
    /**                                                    
     * @return javax.servlet.jsp.tagext.Tag.*
     * @exception JspException
     *
     * Render out the HTML          
     */                                          
    public int doEndTag() throws JspException 
    {
        StringBuffer sb = new StringBuffer();
        sb.append("\n");   
        sb.append("</td>\n");          
        sb.append("</tr>\n");       
        sb.append("</table>\n"); 
        
        JspWriter out = pageContext.getOut();             
        
        try {
            out.write(sb.toString());
        } catch(IOException e) {
        	LOG.error("Could not write pageContext, IOException in FindListButtonTableTag::doEndTag");
        	pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
        }            
                   
        // EVAL_PAGE lets the rest of the JSP run once the table is closed.
        return EVAL_PAGE;                                             
    }     
                                                                           
    protected String message(String literal, String key) throws JspException                                               
    {                                                                          
        return message(literal, key, null );                                
    }                                                                          
                                                                                   
    /**
     * Chooses the lookup by whether args is null: a null array uses the key-only
     * getMessageNoEscape, otherwise the args are substituted into the message. The text comes back
     * unescaped, and doStartTag places it directly inside a double-quoted attribute.
     */
    protected String message(String literal, String key, Object args[]) throws JspException
    {
        CMUIMessageResources resources = retrieveCMUIMessageResources( pageContext, bundle, false );
        Locale userLocale = ((HttpServletRequest)pageContext.getRequest()).getLocale();
        String message = null;
        
        if( args == null )
        {
            message = resources.getMessageNoEscape(userLocale,key);
        }
        else
        {
            message = resources.getMessageNoEscape(userLocale,key,args);
        }
        
        return message;
    }
	
	private CMUIMessageResources retrieveCMUIMessageResources( PageContext pageContext, String bundleName, boolean checkPageScope)
	throws JspException 
	{
	    String resources = null;
		
		String bundle = bundleName;
	 
	    if (resources == null) 
	    {
	        JspException e = new JspException ("could not locate resource bundle for custom tag");
			throw e;
	    }
	                                                         
	    return CMUIMessageResources.getCMUIMessageResources( resources );
	}
	
    /**
     * Supply the summary of this html table, which identifies what the table does.
     * @param value The summary of the table
     */
    public void setSummary(String value) {
        this.summary = value;
    }
    
    public String getSummary() {
        return (this.summary);
    }
    
	public String getBundle()
	{
		return bundle;
	}
	/**
	 * @param b resource bundle name to set
	 */
	public void setBundle(String b)
	{
		bundle = b;
	}
}

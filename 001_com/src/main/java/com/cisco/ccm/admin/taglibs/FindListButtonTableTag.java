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

/**
 * Wraps the tag body in a one-row table used for the buttons of a find/list page.
 */
public class FindListButtonTableTag extends TagSupport {

	private String summary = null;
	private String bundle = null;
  private static final Log LOG = 
    LogFactory.getLog(FindListButtonTableTag.class);

	/**
	 * Writes the opening part of the table; the body is placed in its cell.
	 * 
	 * @throws JspException
	 */
	public int doStartTag() throws JspException {
		StringBuffer sb = new StringBuffer();

		sb.append("\n");

		sb.append("<table cellspacing='0' width='100%' cellpadding='2' class='content-grid' ");
		sb.append("summary=\"");
		// The summary key is looked up without HTML escaping and put straight into a double-quoted
		// attribute.
		sb.append(message(null,summary));
		sb.append("\">\n");

		sb.append("<tr class='content-pageflipper'>\n");
		sb.append("<td>&nbsp;</td>\n"); // first column is blank
		// This cell stays open until doEndTag closes it, so the body written between the two calls
		// lands inside it.
		sb.append("<td colspan='3'>");
		sb.append("\n");

		JspWriter out = pageContext.getOut();
		try {
			out.write(sb.toString());
		} catch (IOException e) {
      LOG.error("Could not write pageContext, IOException in FindListButtonTableTag::doStartTag");
      pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
		}
		// Errors while writing are logged and put in request scope as GLOBALS_EXCEPTION_KEY rather
		// than thrown, so the body is still included.
		return EVAL_BODY_INCLUDE;
	}

	/**
	 * Writes the closing part of the table.
	 * 
	 * @throws JspException
	 */
	@Override
	public int doEndTag() throws JspException {
		StringBuffer sb = new StringBuffer();

		sb.append("\n");
		sb.append("</td>\n");
		sb.append("</tr>\n");
		sb.append("</table>\n");

		JspWriter out = pageContext.getOut();
		try {
			out.write(sb.toString());
		} catch (IOException e) {
      LOG.error("Could not write pageContext, IOException in FindListButtonTableTag::doEndTag");
			pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
		}
		// EVAL_PAGE lets the rest of the page render even if writing the closing markup failed.
		return EVAL_PAGE;
	}


	/***
	 * Helper methods.
	 ***/
	protected String message(String literal, String key) throws JspException {
		return message(literal,key,null);
	}
	
  protected String message(String literal, String key, Object[] params) throws JspException {
	  final CMUIMessageResources resources = 
		    retrieveCMUIMessageResources(pageContext, bundle, false);
		
  	final Locale userLocale = 
  		((HttpServletRequest)pageContext.getRequest()).getLocale();
  	
	  String message = null;
		if(params == null)
  		message = resources.getMessageNoEscape(userLocale,key);
		else
			message = resources.getMessageNoEscape(userLocale, key, params);
		
		return message;
	}
	
	/**
	 * Retrieve and return the message resources of the given bundle.
	 *
	 * @param pageContext The page context for the current page
	 * @exception JspException if no bundle is given
	 */
	private CMUIMessageResources retrieveCMUIMessageResources(
			PageContext pageContext, 
			String bundle, 
			boolean check) 
	throws JspException {
	  String resources = null; 
	  resources = bundle;
		// A tag used without a bundle attribute fails here with a JspException, before any output
		// is written.
		if(resources == null) {
			final JspException e = new JspException("could not locate resource bundle for custom tag");
			throw e;
		}
		else
			return CMUIMessageResources.getCMUIMessageResources(resources);		
	}
	
	public String getSummary() {
		return summary;
	}

	public void setSummary(String label) {
		this.summary = label;
	}

	public String getBundle() {
		return bundle;
	}

	public void setBundle(String bundle) {
		this.bundle = bundle;
	}

}

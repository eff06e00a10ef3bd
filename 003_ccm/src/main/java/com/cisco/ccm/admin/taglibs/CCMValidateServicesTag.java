/*
 * Writes a validation results table into the JSP output. doStartTag reads the vsXMLString and
 * vsCheck request attributes, builds a localized fieldset and header row, and appends HTML that
 * transformXMLtoHTML produces by applying an XSL stylesheet from the web app to the XML string.
 * Failures are logged and stored in request scope rather than rethrown. The body is included on
 * every path.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.common.taglibs.CMUIBaseTag;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.io.File;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;
import javax.xml.XMLConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CCMValidateServicesTag extends CMUIBaseTag
{
	/**
	 * Logger for this class
	 */
	private static final Log LOG = LogFactory.getLog(CCMValidateServicesTag.class);
	
	/**
	 * Tag processing entry point
	 *
	 * @return EVAL_BODY_INCLUDE
	 */
	@Override
	public int doStartTag() throws JspException
	{
		try
		{
			initTag();

			StringBuffer sb = new StringBuffer();
			sb.append("\n");

			// Assigned to the inherited request field because the finally block reads it to remove
			// displayHashMap.
			request = (HttpServletRequest)pageContext.getRequest();
			String vsXMLString = "";
			String vsCheck = "";
			vsXMLString = (String) request.getAttribute("vsXMLString");
			vsCheck = (String) request.getAttribute("vsCheck");
			// On Windows the stylesheet path uses backslashes before it is resolved through
			// getRealPath.
			String osType = System.getProperty("os.name").toLowerCase();
			String xslLocation="/WEB-INF/ValidateServices.xsl" ;
			if(osType.indexOf("windows") >= 0)
				xslLocation="\\WEB-INF\\ValidateServices.xsl" ;

			// Output is written only when both attributes are non-empty. Otherwise the tag writes
			// nothing and still includes its body.
			if(vsCheck != null && vsCheck.length()>0 && vsXMLString != null && vsXMLString.length()>0)
			{
				// The value "true", in any case, adds a third error column to the header. Any
				// other non-empty value gives only configuration and status columns.
				if(vsCheck.equalsIgnoreCase("true"))
				{
					sb.append("<html><body><fieldset><legend>"+CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),"System", "validateServices.title")+"</legend>"
							+"<table cellspacing='0' style='width: auto' class='cuesTableBg' border='0'>"
							+"<th bgcolor='#000040'><font color=\"black\">"+CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),"System", "validateServices.configurations")+"</font></th>"
							+"<th bgcolor='#000040'><font color=\"black\">"+CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),"System", "validateServices.status")+"</font></th>"
							+"<th bgcolor='#000040'><font color=\"black\">"+CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),"System", "validateServices.error")+"</font></th>");
				}
				else
				{
					sb.append("<html><body><fieldset><legend>"+CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),"System", "validateServices.title")+"</legend>"
							+"<table cellspacing='0' style='width: auto' class='cuesTableBg' border='0'>"
							+"<th bgcolor='#000040'><font color=\"black\">"+CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),"System", "validateServices.configurations")+"</font></th>"
							+"<th bgcolor='#000040'><font color=\"black\">"+CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),"System", "validateServices.status")+"</font></th>");
				}
				// The transformed rows go between the header row and the closing tags, so the
				// stylesheet output becomes the body of this table.
				sb.append(transformXMLtoHTML(vsXMLString, new File (pageContext.getServletContext().getRealPath(xslLocation))));
				sb.append("</table></fieldset></body></html>");
				JspWriter out = pageContext.getOut();
				out.write(sb.toString());
			}
		}
		catch (Exception e)
		{
			LOG.debug("There was an exception while generation the CCMValidateServicesTag: "+e.getMessage());
			// The exception goes into request scope under GLOBALS_EXCEPTION_KEY instead of
			// propagating, and the body is still evaluated.
			pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
			return Tag.EVAL_BODY_INCLUDE;
		}
		finally
		{
			// Runs after both success and failure, so displayHashMap never outlives this tag on
			// the request.
			request.removeAttribute("displayHashMap");
		}

		return Tag.EVAL_BODY_INCLUDE;
	}

		private String transformXMLtoHTML(String vsXMLString, File _xslFile) throws Exception
		{
			LOG.debug("Transforming XML to HTML.");
			// A null or missing stylesheet file throws, and doStartTag turns that into the stored
			// exception.
			if ((_xslFile != null) && _xslFile.exists())
			{
				String xmlStr =vsXMLString;

				// get the xml into a Source
				java.io.ByteArrayInputStream xmlInStream = new java.io.ByteArrayInputStream(xmlStr.getBytes("UTF-8"));

				// create an OutputStream to put the results into
				java.io.ByteArrayOutputStream xmlOutStream = new java.io.ByteArrayOutputStream();

				// get the XSL transformer Factory instance
				javax.xml.transform.TransformerFactory tFactory = javax.xml.transform.TransformerFactory.newInstance();

				// do not resolve external DTDs/entities in the input
				try
				{
					// An empty string allows no protocol for external DTD access. A factory that
					// does not recognize the attribute throws IllegalArgumentException, which is
					// logged, and the transformation goes ahead anyway.
					tFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
				}
				catch (IllegalArgumentException e)
				{
					LOG.debug("Transformer factory does not support restricting external DTD access.");
				}

				// create a transformer object using the stylesheet
				javax.xml.transform.Transformer transformer = tFactory.newTransformer(new javax.xml.transform.stream.StreamSource(_xslFile));

				// perform the transformation
				transformer.transform(new javax.xml.transform.stream.StreamSource(xmlInStream), new javax.xml.transform.stream.StreamResult(xmlOutStream));

				// convert output to a string
				return xmlOutStream.toString("UTF-8");
			}
			else
			{
				throw new Exception("XSL file does not exist at specified path.");
			}
		}

}

/*
 * Turns a validation report into an HTML table on the page. The XML report string and a check flag
 * are read from request attributes, localized header cells are opened, and the XSLT output from
 * transformXMLtoHTML is appended inside the table before the whole markup is written to the JSP
 * output. Errors are logged and stored in a request-scoped attribute instead of being thrown, and
 * the tag body is included in every case.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.common.taglibs.CMUIBaseTag;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The CCMValidateServicesTag class is a custom tag class. It
 * transforms the passed in XML to HTML and displays it.
 *
 */
public class CCMValidateServicesTag extends CMUIBaseTag {
    /**
     * Commons Logging instance.
     */
    private static final Log LOG =
        LogFactory.getLog(CCMValidateServicesTag.class);

    /**
     * Markup is written only when both vsCheck and vsXMLString are non-empty. In every other case
     * nothing is written, but the body is still evaluated.
     */
    @Override
    public int doStartTag() throws JspException {
        String xslLocation;
        String vsXMLString = "";
        String vsCheck = "";
        String osType;
        StringBuffer sb = new StringBuffer();

        try {
            // initialize the tag
            initTag();
            // start building the table
            sb.append("\n");

            // The request is kept in the inherited field so that the finally block can remove an
            // attribute from it.
            request = (HttpServletRequest)pageContext.getRequest();

            vsXMLString = (String)request.getAttribute("vsXMLString");

            vsCheck = (String)request.getAttribute("vsCheck");

            // this checks OS and changes the XSL file path appropriately
            osType = System.getProperty("os.name").toLowerCase();

            // This forward-slash path is the default. It is replaced only when the lowercased OS
            // name contains "windows"; for example, "Windows Server" becomes "windows server" and
            // matches.
            xslLocation = "/WEB-INF/ValidateServices.xsl";

            if(osType.indexOf("windows") >= 0 )
            {
                xslLocation = "\\WEB-INF\\ValidateServices.xsl";
            }

            if (vsCheck != null && vsCheck.length() > 0) {
                if (vsXMLString != null && vsXMLString.length() > 0) {
                    // The comparison ignores case, so "TRUE" also adds the third, error, header.
                    // Any other non-empty value, such as "false", gives only the configurations
                    // and status headers.
                    if (vsCheck.equalsIgnoreCase("true")) {
                        sb.append("<html><body><fieldset><legend>" + CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),"System","validateServices.title") + "</legend>")
                            .append("<table cellspacing='0' style='width: auto' class='cuesTableBg' border='0'>")
                            .append("<th bgcolor='#000040'><font color=\"black\">" + CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),"System","validateServices.configurations") + "</font></th>")
                            .append("<th bgcolor='#000040'><font color=\"black\">" + CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),"System","validateServices.status") + "</font></th>")
                            .append("<th bgcolor='#000040'><font color=\"black\">" + CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),"System","validateServices.error") + "</font></th>");
                    } else {
                        sb.append("<html><body><fieldset><legend>" + CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),"System","validateServices.title") + "</legend>")
                            .append("<table cellspacing='0' style='width: auto' class='cuesTableBg' border='0'>")
                            .append("<th bgcolor='#000040'><font color=\"black\">" + CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),"System","validateServices.configurations") + "</font></th>")
                            .append("<th bgcolor='#000040'><font color=\"black\">" + CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),"System","validateServices.status") + "</font></th>");
                    }
                    // The transformed HTML goes straight after the header cells and before the
                    // closing table tag, so the XSL output becomes the table body.
                    sb.append(transformXMLtoHTML(vsXMLString, new File(pageContext.getServletContext().getRealPath(xslLocation))));
                    sb.append("</table></fieldset></body></html>");

                    JspWriter out = pageContext.getOut();
                    out.write(sb.toString());
                } // end of if valid xml transformation string
            }   // end of if vsCheck is not empty
        } catch (Exception e) {
            // The failure is logged only at debug level and is passed to Struts through the
            // request-scoped exception attribute. The method still returns normally.
            LOG.debug("There was an exception while generation the CCMValidateServicesTag: " + e.getMessage());
            pageContext.setAttribute("org.apache.struts.action.EXCEPTION",e,PageContext.REQUEST_SCOPE);
        } finally {
            // This runs whether or not rendering succeeded, so the displayHashMap attribute does
            // not outlive this tag in the request.
            request.removeAttribute("displayHashMap");
        }

        return EVAL_BODY_INCLUDE;
    }

    /**
     * The method checks that the stylesheet file exists before building anything. It creates a new
     * factory and transformer on each call, so no transformer state is shared between requests.
     */
    private String transformXMLtoHTML(String vsXMLString, File xslFile) throws Exception{
        ByteArrayInputStream xmlInStream;
        ByteArrayOutputStream xmlOutStream;
        String xmlStr;
        Transformer transformer;
        TransformerFactory tFactory;

        LOG.debug("Transforming XML to HTML.");
        // if xsl file does not exist then throw exception
        if (xslFile == null || !xslFile.exists()) {
            throw new Exception("XSL file does not exist at specified path.");
        }

        xmlStr = vsXMLString;
        // getBytes uses the platform default charset, which must match the decoding done by
        // toString on the output stream.
        xmlInStream = new ByteArrayInputStream(xmlStr.getBytes());
        xmlOutStream = new ByteArrayOutputStream();

        tFactory = TransformerFactory.newInstance();
        transformer = tFactory.newTransformer (new StreamSource(xslFile));

        transformer.transform(new StreamSource(xmlInStream), new StreamResult(xmlOutStream));
        return xmlOutStream.toString();
    }
}

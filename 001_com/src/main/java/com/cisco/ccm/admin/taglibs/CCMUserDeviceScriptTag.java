package com.cisco.ccm.admin.taglibs;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.Globals;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.util.ResponseUtils;

/**
 * Description:  This is a Simple Tag Handler that generates the java script
 * navigation functions of the user device pages.
 */
public class CCMUserDeviceScriptTag extends SimpleTagSupport
{

    /**
     * Common Admin logger.
     */
    private static final Log LOG =
            LogFactory.getLog(CCMUserDeviceScriptTag.class);

    /**
     * Page context of the current tag invocation.
     */
    private PageContext pageContext = null;

    /**
     * This contains the actual html that will be rendered back to the page.
     */
    private StringBuffer sb;

    private String devicePkid;

    private String tkProduct;

    /**
     * Concrete implementation of doTag () method from SimpleTagSupport.
     */
    public final void doTag() throws JspException
    {
        // Get the pageContext object
        pageContext = (PageContext) getJspContext();

        // A fresh buffer per invocation keeps output from an earlier doTag out of this one.
        try
        {
            // Initialize the StringBuffer.
            sb = new StringBuffer();

            // Genearte the java script code.
            genScript();

            // Write the StringBuffer to the page.
            TagUtils.getInstance().write(pageContext, sb.toString());
        }
        catch (Exception e)
        {
            // The exception is stored in request scope under the Struts exception key instead of
            // being thrown, so the page keeps rendering.
            LOG.error("CCMDeviceUserScripTag : EXCEPTION:", e);
            if (pageContext != null)
            {
                pageContext.setAttribute(Globals.EXCEPTION_KEY, e,
                    PageContext.REQUEST_SCOPE);
            }
        }
    }

    /**
     * Generates the java script code.
     */
    private final void genScript() throws Exception {

        // Values are URL-encoded as UTF-8 before being placed in the script's URLs. A null value
        // stays null and is concatenated as the text "null".
        String devicePkidParam = encodeParam(devicePkid);
        String tkProductParam = encodeParam(tkProduct);

        // Add a new line.
        append("");
        // Add a new line.
        append("");
        append("<!--  ******************* CCMUserDeviceScripTag : Generated Java Script : Start *********************  -->");
        // Add a new line.
        append("");

        append("<script language=\"JavaScript\"  type=\"text/javascript\">");
        // The script body is wrapped in an HTML comment, which the "//End -->" line below closes.
        append("<!-- Begin");
        append("");
        // Assigning window.onload replaces any handler set earlier on the page. showTree and
        // getCookie must be defined elsewhere on the page.
        append("    window.onload = initPage;");
        append("");
        append("    function initPage() ");
        append("    {");
        append("        showTree(getCookie(\"showAppTree\"));");
        append("    }");
        append("");
          // Add  the navigation functions.

        append("    function onDevice() ");
        append("    {");
        append("        window.location=\"/ccmuser/deviceEdit.do?key=" + devicePkidParam + "\";");
        append("    }");
        append("");
        append("    function onLineSettings() ");
        append("    {");
        append("        window.location=\"/ccmuser/lineSettingsRedirect.do\";");
        append("    }");
        append("");
        append("    function onSpeedDials()");
        append("    {");
        append("        window.location=\"/ccmuser/speedDialUser.do?fkDevice=" + devicePkidParam + "&tkProduct=" + tkProductParam + "\";");
        append("    }");
        append("");
        append("    function onPhoneServices()");
        append("    {");
        append("        window.location=\"/ccmuser/phoneServiceUserFindList.do\";");
        append("    }");
        append("");
        append("    function onServiceUrls()");
        append("    {");
        append("        window.location=\"/ccmuser/serviceUrlUserEdit.do?fkDevice=" + devicePkidParam + "&tkProduct=" + tkProductParam + "\";");
        append("    }");
        append("");
        append("    function onRemoteDestinations()");
        append("    {");
        append("        window.location=\"/ccmuser/remoteDestinationUserFindList.do\";");
        append("    }");
        append("");
        append("    function onAccessLists()");
        append("    {");
        append("        window.location=\"/ccmuser/callerFilterListUserFindList.do\";");
        append("    }");
        append("");
        append("//End -->");
        append("</script>");

        append(""); // Add a blank line.
        append("<!--  ******************* CCMUserDeviceScripTag : Generated Java Script : End ***********************  -->");
        // Add a new line.
        append("");
    }

    /**
     * Encodes a value for use as a URL query parameter.
     */
    private static String encodeParam(String value)
        throws UnsupportedEncodingException
    {
        // Java always supports UTF-8, so the declared UnsupportedEncodingException is not raised
        // for this charset name.
        return (value == null) ? null : URLEncoder.encode(value, "UTF-8");
    }

    /**
     * Utility method for appending a line to the SB that will be written
     * by this tag. Logs a warning if the SB or the input is null.
     *
     * @param   input string to append
     */
    protected final void append(String input) throws Exception {
        // sb is only created in doTag, so calls made before it log a warning and write nothing.
        if ( sb == null )
            {
            LOG.warn("StringBuffer sb is null.");
            return;
            }
        if ( input != null )
        {

            sb.append(input);
            // The line separator comes from the server's system property, so line endings depend
            // on the platform the server runs on.
            sb.append(System.getProperty("line.separator"));
        }
        else
        {
            LOG.warn("Attempt to append null input.");
        }
    }

    public final String getDevicePkid()
    {
        return devicePkid;
    }

    public final void setDevicePkid(String _devicePkid)
    {
        this.devicePkid = _devicePkid;
    }

    public final String getTkProduct()
    {
        return tkProduct;
    }

    public final void setTkProduct(String _tkProduct)
    {
        this.tkProduct = _tkProduct;
    }

}

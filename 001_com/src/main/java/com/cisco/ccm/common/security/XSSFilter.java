package com.cisco.ccm.common.security;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.regex.Pattern;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Security Filter for Cross Site Scripting
 */
public class XSSFilter implements Filter {
    
    private static final int RESULT_CODE_UNRETRIEVABLE = 3507;

    /**
     * This is the session attribute key that redirect sets to FALSE. It is public, so other
     * classes can read it.
     */
    public static final String SECURITY_CHECK_DONE_FLAG = "common-security-barrio-style";

    private static final Log LOG = LogFactory.getLog(XSSFilter.class);

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain filterChain) throws IOException,
            ServletException {

        // Only HTTP requests and responses are checked, since redirect needs both.
        if (!(request instanceof HttpServletRequest)) {
            filterChain.doFilter(request, response);
            return;
        }
        if (!(response instanceof HttpServletResponse)) {
            filterChain.doFilter(request, response);
            return;
        }

        HttpServletRequest theRequest = (HttpServletRequest) request;
        HttpServletResponse theResponse = (HttpServletResponse) response;

        String v = null;
        String p = null;
        String requestLineRaw = null;
        String requestedUri = theRequest.getRequestURI();

        // Check the initial request line for attack strings
        requestLineRaw = theRequest.getQueryString();
        if ((requestLineRaw != null) && (requestLineRaw.length() > 0)) {
            // normalize the request line (lowercase, whitespace expanded to regular spaces) for comparison
            String requestLine = formatRequestLine(requestLineRaw);
            // "union " is tolerated on the location bandwidth edit page; the other patterns are still checked
            if (requestedUri.contains("locationBandwidthEdit")) {
                // This runs after normalisation, so encoded forms such as "%75nion%20" also become
                // "union_" here. "union+" is still caught below.
                requestLine = requestLine.replace("union ", "union_");
            }
           
			// SQL injection and script detection in the query string
			if (requestLine.indexOf("union ") >= 0 || requestLine.indexOf("union+") >= 0
					|| requestLine.indexOf("delete ") >= 0 || requestLine.indexOf("insert ") >= 0
					|| requestLine.indexOf("update ") >= 0 || requestLine.indexOf("alert(") >= 0
					|| requestLine.indexOf("<script") >= 0 || requestLine.indexOf("<input") >= 0
					|| requestLine.indexOf("prompt(") >= 0
					|| requestLine.indexOf("%3cscript%3e") >= 0 || requestLine.indexOf("%3c/script%3e") >= 0
					|| requestLine.indexOf("%3Cscript%3E") >= 0 || requestLine.indexOf("%3C/script%3E") >= 0
					|| requestLine.indexOf("alert%28") >= 0 || requestLine.indexOf("window['location']") >= 0
					|| requestLine.indexOf("window[%27location%27]") >= 0
					|| requestLine.indexOf("window%5B%27location%27") >= 0
					|| requestLine.indexOf("window[%22location%22]") >= 0
					|| requestLine.indexOf("{tostring:alert}") >= 0 || requestLine.indexOf("{valueof:alert}") >= 0
					|| requestLine.indexOf("\\") >= 0 || requestLine.indexOf("passwordreverse") >= 0) {
                // check for strings in the URL that suggest an SQL injection or script attack
				LOG.error("SQL Injection found: request = " + requestedUri + "/" + requestLine);
				// Returning without calling the chain keeps the target from running.
				redirect(theRequest, theResponse);
				return;
            }
        }
        // Get all of the parameter names
        String appName = theRequest.getContextPath();
        appName = appName.toLowerCase();
        // Parameter values are checked even when the query string is empty.
        Enumeration e = request.getParameterNames();
        if (e != null) {
        	boolean ispluginsDownload = false;
        	ispluginsDownload = requestedUri.indexOf("pluginsDownload") >=0;
            while (e.hasMoreElements()) {

                // Grab the parameter name and see if we should process it.
                String pUpper = (String) e.nextElement();
                // The name in its original case is kept for getParameter. Only the lowercase copy
                // is used for comparisons.
                p = pUpper;
                if ((p != null) && (p.length() > 0)) {
                    p = p.toLowerCase();

                    // Get the parameter value
                    v = request.getParameter(pUpper);
                    // Encode the parameter to check if it matches the signature.
                    try {
                    	if(p.equals("fkmgcp") && requestedUri.contains("phoneEdit")) {
                    		LOG.debug("Decoding the url to compare with the regex values");
                    		String decode = URLEncoder.encode(v,"UTF-8");
                    		// Values are URL-encoded first and then matched against the 100 to 200
                    		// character pattern. For example, 34 characters that each encode as
                    		// "%XX" make 102 characters and match, and 100 plain letters also
                    		// match. A value with a space never matches, because the space encodes
                    		// as "+".
                    		if (Pattern.matches("^[0-9a-zA-Z%]{100,200}$",decode )) {
                    			LOG.error("Cross site operation detected redirecting to security page");
                        	   redirect(theRequest, theResponse);
                        	   return;
                           }
                    	}
                    }catch(Exception ex) {
                    	// A null value makes URLEncoder.encode throw, and it lands here. Any
                    	// failure is only logged, and the checks below still run.
                    	LOG.error("Exception has been handled for encoding the url values ",ex);
                    }

                    if ((v != null) && (v.length() > 0)) {
                        // The patterns below are compared against lowercase text.
                        v = v.toLowerCase();
						if (v.indexOf("<iframe") >= 0 || v.indexOf("%3ciframe") >= 0
							|| v.indexOf("%3cscript%3e") >= 0 || v.indexOf("%3c/script%3e") >= 0
							|| v.indexOf("<script>") >= 0 || v.indexOf("</script>") >= 0
							|| v.indexOf("<script") >= 0 || v.indexOf("</script") >= 0 || v.indexOf("<img") >= 0
							|| v.indexOf("prompt(") >= 0 || v.indexOf("prompt%28") >= 0
							|| v.indexOf("%3cimg") >= 0 || v.indexOf("alert(") >= 0 || v.indexOf("alert%28") >= 0
							|| v.indexOf("onerror=") >= 0 || v.indexOf("onerror%3d") >= 0 || v.indexOf("eval(") >= 0
							|| v.indexOf("eval%28") >= 0 || v.indexOf("window%5B%27location%27") >= 0
							|| v.indexOf(" href=") >= 0 || v.indexOf("write('") >= 0 || v.indexOf("write(\"") >= 0
							|| v.indexOf("write(") >= 0 || v.indexOf("confirm('") >= 0
							|| ((v.indexOf("onmouseover") >= 0) && (v.indexOf("%3c") >= 0 || v.indexOf("<") >= 0))
							|| (v.indexOf("onmouseover=\"") >= 0)
							// a key must be a uuid, 'true', 'false', 'bulk', 'all' (the intercluster service page's) or
							// the credential policy defaults' fixed one (their save's redirect)
							|| (p.equals("key") && !Pattern.matches("[0-9a-fA-F-]{36}", v)
									&& !"true".equals(v) && !"false".equals(v) && !"bulk".equals(v) && !"all".equals(v)
									&& !"credentialpolicydefaultpkid".equals(v))
                            // SQL injection detection for identifier parameters
                            || ((p.equals("key") || p.equals("pkid") || p.equals("fkdevice") || p.equals("lookup") || p.equals("multiple"))
                                    && (v.indexOf("'") >= 0 || v.indexOf("%27%3d") >= 0
                                            || v.indexOf("%27%20having%201%3d1--'") >= 0 || v.indexOf("'%20having%201=1--") >= 0
                                            || v.indexOf("having 1=1--") >= 0 || v.indexOf("1+having+1%3d1--") >= 0
                                            || v.indexOf("%a5'%20having%201=1--") >= 0))
                            || (p.equals("service") && v.indexOf("'") >= 0)
                            || ((p.equals("searchfield0") || p.equals("primarytable") || p.equals("rowsvisible") || p.equals("dispcols"))
                                   && (v.indexOf("%27%3b") >= 0 || v.indexOf("%27+having+1%3d1--") >=0
                                        || v.indexOf("%5Bwindow%5B%27location%27") >= 0 || v.indexOf("1+having+1%3d1--") >= 0
                                        || v.indexOf("'%20having%201=1--") > 0 || v.indexOf("%29+having+1%3d1--") >=0
                                        || v.indexOf("having 1=1--") >= 0 || v.indexOf("%a5'%20having%201=1--") >= 0
                                        || v.indexOf("'") >= 0|| v.indexOf("%a7%a2%be%bc%f3%e3%f2%e9%f0%f4%be%e1%ec%e5%f2%f4%a84385%a9%bc%af%f3%e3%f2%e9%f0%f4%be") >= 0))
                            || (appName.equals("/cucreports")
                                    && ((p.equals("name")
                                            && (v.indexOf("..") >= 0
                                                    || v.indexOf("/") >= 0
                                                    || v.indexOf("\\") >= 0 )
                                                )))
                            || (p.equals("searchstring0")
                                    && (v.indexOf("<%00script>alert(2109)</script>") >= 0))
                            || (p.equals("name") && (v.indexOf("..") >= 0) && ispluginsDownload)) {
							// The logged value is the lowercased one.
							LOG.error("SQL Injection found: request = " + requestedUri + "/" + p + "=" + v);

                            // Send the user to the security page
                            redirect(theRequest, theResponse);
                            return;
						}
					}

                }
            }
        }

        // This is reached only when no check has redirected.
        filterChain.doFilter(request, response);
    }

    /**
     * Lowercasing comes first, so the encoded-text replacements below only need lowercase forms.
     * For example, "UNION%20Select" becomes "union select" and "%3Cscript%3E" becomes "<script>".
     * Only one decoding pass is made.
     */
    private String formatRequestLine(String _in) {
        String theString = _in;

        // Pass one converts things to lowercase to make
        // comparisons easier later.

        theString = theString.toLowerCase();

        // Pass two turns encoded whitespace into blanks.

        theString = theString.replaceAll("%09", " ")
                .replaceAll("%0a", " ")
                .replaceAll("%0b", " ")
                .replaceAll("%0c", " ")
                .replaceAll("%0d", " ")
                .replaceAll("%1c", " ")
                .replaceAll("%1d", " ")
                .replaceAll("%1e", " ")
                .replaceAll("%1f", " ")
                .replaceAll("%20", " ");

        // Pass three eliminates common URL escapes
        // that might mask later detection

        theString = theString.replaceAll("%6e", "n")
                .replaceAll("%6f", "o")
                .replaceAll("%75", "u")
                .replaceAll("%69", "i")
                .replaceAll("%2b", "+");

        // Make sure escape chars are visible

        theString = theString.replaceAll("%3c", "<")
                .replaceAll("%3e", ">")
                .replaceAll("%3d", "=")
                .replaceAll("%28", "(");

        LOG.debug("theString:  " + theString);
        return theString;
    }

    private void redirect(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Create a string buffer in which to create the URI to redirect
        // the user to, using the scheme, server and port of this request
        StringBuffer strURI = new StringBuffer();

        // Add the scheme
        strURI.append(request.getScheme());
        strURI.append("://");
        // Add the server name, colon and port
        strURI.append(request.getServerName());
        strURI.append(':');
        strURI.append(request.getServerPort());
        // Add the request servlet context
        strURI.append(request.getContextPath());
        // Add the security page
        strURI.append("/security.jsp");

        // getSession() creates a session if none exists, so the flag is always stored.
        request.getSession().setAttribute(SECURITY_CHECK_DONE_FLAG, Boolean.FALSE);
        // Redirect the user to the new security url
        response.sendRedirect(strURI.toString());

        if (LOG.isDebugEnabled()) {
            LOG.debug("security violation redirecting to " + strURI);
        }
    }

    public void destroy() {
    }

    public void init(FilterConfig arg0) throws ServletException {
    }
}

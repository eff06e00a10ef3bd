/*
 * Servlet filter that screens HTTP requests for script, markup and SQL patterns, and on the first
 * match redirects to the context's security.jsp instead of calling the chain. doFilter first
 * checks the raw query string, normalized by formatRequestLine, for SQL keywords followed by a
 * space or '+'. It then walks every parameter, lowercases its value and runs substring checks,
 * some for all parameters and some only for named ones or only in the reports context. redirect
 * also sets the session flag shared with ChangePasswordFilter to false, so that filter checks the
 * session again on its next request. Requests whose path ends in loading-please-wait.jsp skip
 * every check.
 */
package com.cisco.ccm.common.security;

import java.io.IOException;
import java.util.Enumeration;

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
 * A filter that analyzes requests for cross site scripting attempts
 */
public class XSSFilter implements Filter {
    private static final int RESULT_CODE_UNRETRIEVABLE = 3507;
    
    /**
     * Same key string as ChangePasswordFilter.SECURITY_CHECK_DONE_FLAG, so both filters read and
     * write one session attribute.
     */
    public static final String SECURITY_CHECK_DONE_FLAG = "common-security-barrio-style";

    private static final Log LOG = LogFactory.getLog(XSSFilter.class);

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain filterChain) throws IOException, ServletException {

        if(!(request instanceof HttpServletRequest)) {
            //pass through can only handle http
            filterChain.doFilter(request, response);
            return;
        }

        if(!(response instanceof HttpServletResponse)) {
            //pass through can only handle http
            filterChain.doFilter(request, response);
            return;
        }

        HttpServletRequest theRequest = (HttpServletRequest) request;
        HttpServletResponse theResponse = (HttpServletResponse) response;
        
        String requestedUri = theRequest.getRequestURI();
        // Servlet path plus path info, which excludes the context path; requestedUri is used only
        // in log messages.
        String requestedPath = theRequest.getServletPath() + (theRequest.getPathInfo() != null ? theRequest.getPathInfo() : "");
        if (requestedPath.endsWith("loading-please-wait.jsp")) {
            filterChain.doFilter(request, response);
            return;
        }
        
        // Look for SQL keywords in the query string, after decoding whitespace and
        // percent-encoded letters; words may also be joined with '+'.
        String requestLineRaw = theRequest.getQueryString();
        if (requestLineRaw != null && requestLineRaw.length() > 0) {
            // Example: "id=1%20UNION%09select" is lowercased, then both encoded spaces are
            // replaced, giving "id=1 union select", which matches "union ". Likewise "%75nion+all"
            // becomes "union+all".
            String requestLine = formatRequestLine(requestLineRaw);
            if (requestLine.indexOf("union ") >= 0 || requestLine.indexOf("union+") >= 0
            	|| requestLine.indexOf("delete ") >= 0 || requestLine.indexOf("insert ") >= 0 
            	|| requestLine.indexOf("update ") >= 0 || requestLine.indexOf("delete+") >= 0
            	|| requestLine.indexOf("insert+") >= 0 || requestLine.indexOf("update+") >= 0) {
                LOG.error("SQL Injection found: request = " + requestedUri + "/" + requestLine);
                redirect(theRequest, theResponse);
                return;
            }
        }
        
        //Get the app name so we can do exceptions for the reporting app.
        String appName = theRequest.getContextPath().toLowerCase();
        
        // Parameter names from the query string and, for form posts, from the body are all
        // checked.
        Enumeration e = request.getParameterNames();
        if(e!=null) {
        	while (e.hasMoreElements()) {
        		String p = (String)e.nextElement();
        		// The original-case name is kept for getParameter, whose lookup is case-sensitive;
        		// p is lowercased only for the name comparisons.
        		String pUpper = p;
        		if (p != null && p.length() > 0) {
        			p = p.toLowerCase();
        			// Only the first value of a parameter with several values is examined.
        			String v = request.getParameter(pUpper);
        			if (v != null && v.length() > 0) {
        				// Lowercased so every pattern below matches regardless of case; both
        				// literal and percent-encoded forms are listed because a value can still
        				// hold encoded text after the container decodes it once.
        				v = v.toLowerCase();
        				// Find iframe's
        				if(v.indexOf("<iframe") >= 0 || v.indexOf("%3ciframe") >= 0) {
        					LOG.error("SQL Injection found: request = " + requestedUri + "/" + p + "=" + v);
        					redirect(theRequest, theResponse);
        					return;
        				}
        				// Find script tag's
        				if(v.indexOf("%3cscript%3e") >= 0 || v.indexOf("%3c/script%3e") >= 0
        					|| v.indexOf("<script>") >= 0 || v.indexOf("</script>") >= 0
        					|| v.indexOf("<script") >= 0 || v.indexOf("</script") >= 0) {
        					LOG.error("SQL Injection found: request = " + requestedUri + "/" + p + "=" + v);
        					redirect(theRequest, theResponse);
        					return;
        				}
        				// Find img tag's
        				if(v.indexOf("<img") >= 0 || v.indexOf("%3cimg") >= 0) {
        					LOG.error("SQL Injection found: request = " + requestedUri + "/" + p + "=" + v);
        					redirect(theRequest, theResponse);
        					return;
        				}
        				// Find alert(...)
        				if(v.indexOf("alert(") >= 0 || v.indexOf("alert%28") >= 0) {
        					LOG.error("SQL Injection found: request = " + requestedUri + "/" + p + "=" + v);
        					redirect(theRequest, theResponse);
        					return;
        				}
        				// Find onerror=...
        				if(v.indexOf("onerror=") >= 0 || v.indexOf("onerror%3d") >= 0) {
        					LOG.error("SQL Injection found: request = " + requestedUri + "/" + p + "=" + v);
        					redirect(theRequest, theResponse);
        					return;
        				}
        				// Find hrefs
        				if(v.indexOf(" href") >= 0) {
        					LOG.error("SQL Injection found: request = " + requestedUri + "/" + p + "=" + v);
        					redirect(theRequest, theResponse);
        					return;
        				}
        				// Find onmouse...
        				if(v.indexOf("onmouseover") >= 0 && (v.indexOf("%3c") >= 0 || v.indexOf("<") >= 0)) {
        					LOG.error("SQL Injection found: request = " + requestedUri + "/" + p + "=" + v);
        					redirect(theRequest, theResponse);
        					return;
        				}
        				// Find sql query params
        				if(p.equals("key") || p.equals("pkid") || p.equals("fkdevice")) {
        					if(v.indexOf("'") >= 0) {
        						LOG.error("SQL Injection found: request = " + requestedUri + "/" + p + "=" + v);
        						redirect(theRequest, theResponse);
        						return;
        					}
        					if(v.indexOf("%27%3d") >= 0) {
        						LOG.error("SQL Injection found: request = " + requestedUri + "/" + p + "=" + v);
        						redirect(theRequest, theResponse);
        						return;
        					}
        					if(v.indexOf("%27%20having%201%3d1--'") >= 0
        						|| v.indexOf("'%20having%201=1--") >= 0
        						|| v.indexOf("having 1=1--") >= 0
        						|| v.indexOf("1+having+1%3d1--") >= 0
        						|| v.indexOf("%a5'%20having%201=1--") >= 0 ) {
        						LOG.error("SQL Injection found: request = " + requestedUri + "/" + p + "=" + v);
        						redirect(theRequest, theResponse);
        						return;
        					}
        				}
        				if(p.equals("service")) {
        					if(v.indexOf("'") >= 0) {
        						LOG.error("SQL Injection found: request = " + requestedUri + "/" + p + "=" + v);
        						redirect(theRequest, theResponse);
        						return;
        					}
        				}
        				// Names were lowercased, so "searchField0" or "primaryTable" also match
        				// here.
        				if(p.equals("searchfield0") || p.equals("primarytable") || p.equals("dispcols")) {
        					if(v.indexOf("%27%3b") >= 0) {
        						LOG.error("SQL Injection found: request = " + requestedUri + "/" + p + "=" + v);
        						redirect(theRequest, theResponse);
        						return;
        					}
        					if(v.indexOf("%27+having+1%3d1--") >= 0
        						|| v.indexOf("1+having+1%3d1--") >= 0
        						|| v.indexOf("'%20having%201=1--") > 0
        						|| v.indexOf("%29+having+1%3d1--") >= 0
        						|| v.indexOf("having 1=1--") >= 0
        						|| v.indexOf("%a5'%20having%201=1--") >= 0
        						) {
        						LOG.error("SQL Injection found: request = " + requestedUri + "/" + p + "=" + v);
        						redirect(theRequest, theResponse);
        						return;
        					}
        					if(v.indexOf("'") >= 0) {
        						LOG.error("SQL Injection found: request = " + requestedUri + "/" + p + "=" + v);
        						redirect(theRequest, theResponse);
        						return;
        					}
        					if(v.indexOf("%a7%a2%be%bc%f3%e3%f2%e9%f0%f4%be%e1%ec%e5%f2%f4%a84385%a9%bc%af%f3%e3%f2%e9%f0%f4%be") >= 0) {
        						LOG.error("SQL Injection found: request = " + requestedUri + "/" + p + "=" + v);
        						redirect(theRequest, theResponse);
        						return;
        					}
        				}
        				// Only in the reports context: a name parameter holding "..", "/" or "\\"
        				// is rejected, which keeps path segments out of that value.
        				if (appName.equals("/cucreports") &&
        					 p.equals("name")) {
		        			if(v.indexOf("..") >= 0 || v.indexOf("/") >= 0 || v.indexOf("\\") >= 0) {
        						LOG.error("SQL Injection found: request = " + requestedUri + "/" + p + "=" + v);
        						redirect(theRequest, theResponse);
        						return;       
		        			}
        				}
        				if(p.equals("searchstring0")) {
		        			if(v.indexOf("<%00script>alert(2109)</script>") >= 0) {
        						LOG.error("SQL Injection found: request = " + requestedUri + "/" + p + "=" + v);
        						redirect(theRequest, theResponse);
        						return;       
		        			}
        				}
        			}
        		}
        	}
        }
        // Reached only when the query string and every parameter passed all checks.
        filterChain.doFilter(request, response);
    }

    /**
     * Lowercases first so "%0A" and "%6E" match the lowercase patterns, then turns encoded control
     * and whitespace characters into spaces, "%2b" into '+', and the encoded letters n, o, u and i
     * into plain letters. Each pattern has no regex metacharacters, so replaceAll acts as a
     * literal replace. It is a single pass, so "%2520" becomes "%20" text rather than a space.
     */
    private String formatRequestLine(String input) {
	/*
		%20 - space
		%09 - tab
		%0A - new line
		%0B - vertical tab
		%0C - new page
		%0D - carriage return
		%1C - file separator
		%1D - group separator
		%1E - record separator
		%1F - unit separator
	*/
    	String theString = input;
		theString = theString.toLowerCase();
		theString = theString.replaceAll("%09"," ");
		theString = theString.replaceAll("%0a"," ");
		theString = theString.replaceAll("%0b"," ");
		theString = theString.replaceAll("%0c"," ");
		theString = theString.replaceAll("%0d"," ");
		theString = theString.replaceAll("%1c"," ");
		theString = theString.replaceAll("%1d"," ");
		theString = theString.replaceAll("%1e"," ");
		theString = theString.replaceAll("%1f"," ");
		theString = theString.replaceAll("%20"," ");
		theString = theString.replaceAll("%6e","n");
		theString = theString.replaceAll("%6f","o");
		theString = theString.replaceAll("%75","u");
		theString = theString.replaceAll("%69","i");
		theString = theString.replaceAll("%2b","+");
		
      	return theString;
    }
    
    public void init(FilterConfig filterConfig) throws ServletException { }

    public void destroy() { }

    private void redirect(HttpServletRequest request, HttpServletResponse response ) throws IOException {
        StringBuffer strURI = new StringBuffer();
        strURI.append(request.getScheme());
        strURI.append("://");
        strURI.append(request.getServerName());
        strURI.append(':');
        strURI.append(request.getServerPort());
        strURI.append(request.getContextPath());
        strURI.append("/security.jsp");
        request.getSession().setAttribute(SECURITY_CHECK_DONE_FLAG, false);
        response.sendRedirect( strURI.toString() );

        if(LOG.isDebugEnabled()) {
            LOG.debug("security violation redirecting to " + strURI);
        }
    }

    
}

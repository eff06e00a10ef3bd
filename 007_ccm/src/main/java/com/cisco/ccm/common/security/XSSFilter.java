/*
 * Servlet filter that screens each HTTP request for script, SQL injection and path traversal
 * patterns before passing it on. First the normalised query string is checked for SQL keywords.
 * Then the first value of every parameter is lowercased and matched against tag, event handler and
 * name-specific quote patterns. Any match logs the request, redirects to security.jsp in the same
 * context and sets the session flag that ChangePasswordFilter also reads to FALSE. Otherwise the
 * chain continues.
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

public class XSSFilter implements Filter {
  private static final int RESULT_CODE_UNRETRIEVABLE = 3507;
  /**
   * Same session key as ChangePasswordFilter, so a redirect here makes that filter run its check
   * again.
   */
  public static final String SECURITY_CHECK_DONE_FLAG = "common-security-barrio-style";
  private static final Log LOG = LogFactory.getLog(XSSFilter.class);
  
  /* (non-Javadoc)
   * @see javax.servlet.Filter#doFilter(javax.servlet.ServletRequest, javax.servlet.ServletResponse, javax.servlet.FilterChain)
   */
  public void doFilter(ServletRequest request, ServletResponse response, FilterChain filterChain) throws IOException, ServletException {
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
    
    String requestedUri = theRequest.getRequestURI();

    if (requestedUri.endsWith("loading-please-wait.jsp")) {
        filterChain.doFilter(request, response);
        return;    	
    }

    // The raw query string is still percent-encoded. formatRequestLine lowercases it and decodes
    // selected codes, e.g. "id=1%20UNION%20SELECT" becomes "id=1 union select", which matches
    // "union ".
    String requestLineRaw = theRequest.getQueryString();
    if (requestLineRaw != null && requestLineRaw.length()>0) {
	    String requestLine = formatRequestLine(requestLineRaw);
	    // SQL Injection
	    if ((requestLine.indexOf("union ")>=0) || (requestLine.indexOf("union+")>=0) || (requestLine.indexOf("delete ")>=0)
	    		|| (requestLine.indexOf("insert ")>=0) || (requestLine.indexOf("update ")>=0)) {
	        LOG.error("SQL Injection found: request = " + requestedUri + "/" + requestLine);
	        redirect(theRequest, theResponse);
	        return;    	
	    }
    }

    // Lowercased so the path traversal test matches the context "/cucreports" in any letter case.
    String appName = theRequest.getContextPath().toLowerCase();
    
    Enumeration e = request.getParameterNames();
    if ( e != null ) {
        while (e.hasMoreElements()) {
	      String p = (String) e.nextElement();
	      // The original-case name is kept for getParameter, since parameter names are
	      // case-sensitive and p is lowercased below.
	      String pUpper = p;
	      if ( p!=null && p.length()>0 ) {
	    	  p = p.toLowerCase(); 
	    	  // getParameter returns only the first value of a name and has already decoded it.
	    	  // The percent forms below therefore match values that still contain percent
	    	  // sequences after that decoding.
	    	  String v = request.getParameter(pUpper);
	    	  String vUpper = v;
	    	  if ( v!=null && v.length()>0 ) {
	    		  v = v.toLowerCase();
		    	  // The patterns fall into groups. Tags, alert( and onerror= are caught in any
		    	  // parameter, and onmouseover only together with "<" or "%3c". Quote and having
		    	  // patterns apply only to the key, service, searchfield0, primarytable and
		    	  // dispcols parameters, dots or slashes in name only under /cucreports, and one
		    	  // exact string to searchstring0. For example, name=../x under context
		    	  // /CUCReports matches, but the same value under another context does not.
		    	  if (
		    	    // XSS
		    	    (v.indexOf("<iframe")>=0) || (v.indexOf("%3ciframe")>=0) ||
		    	    (v.indexOf("%3cscript%3e")>=0) || (v.indexOf("%3c/script%3e")>=0) || 
		    	    (v.indexOf("<script>")>=0) || (v.indexOf("</script>")>=0) ||
		    	    (v.indexOf("<script") >=0) || (v.indexOf("</script")>=0) ||
		    	    (v.indexOf("<img")>=0) || (v.indexOf("%3cimg")>=0) ||
		    	    (v.indexOf("alert(")>=0) || (v.indexOf("alert%28")>=0) ||
		    	    (v.indexOf("onerror=")>=0) || (v.indexOf("onerror%3d")>=0) ||
		    	    (v.indexOf(" href")>=0) || 
		    	    ((v.indexOf("onmouseover")>=0) && ((v.indexOf("%3c")>=0)||(v.indexOf("<")>=0))) ||
		    	    // SQL Injection
		    	    (p.equals("key") && 
		    	    	((v.indexOf("'")>=0) || (v.indexOf("%27%3d")>=0)
		    	    			|| (v.indexOf("%27%20having%201%3d1--'")>=0) 
		    	    			|| (v.indexOf("'%20having%201=1--")>=0) 
		    	    			|| (v.indexOf("having 1=1--")>=0) 
		    	    			|| (v.indexOf("1+having+1%3d1--")>=0) 
		    	    			|| (v.indexOf("%a5'%20having%201=1--")>=0)
		    	    			))
		    	    || ((p.equals("service")) && (v.indexOf("'")>=0)) 
		    	    || ((p.equals("searchfield0") || p.equals("primarytable") || p.equals("dispcols")) &&
		    	    	((v.indexOf("%27%3b")>=0)
		    	    			|| (v.indexOf("%27+having+1%3d1--")>=0) 
		    	    			|| (v.indexOf("1+having+1%3d1--")>=0) 
		    	    			|| (v.indexOf("'%20having%201=1--")>0) 
		    	    			|| (v.indexOf("%29+having+1%3d1--")>=0) 
		    	    			|| (v.indexOf("having 1=1--")>=0) 
		    	    			|| (v.indexOf("%a5'%20having%201=1--")>=0) 
		    	    			|| (v.indexOf("'")>=0) 
		    	    			|| (v.indexOf("%a7%a2%be%bc%f3%e3%f2%e9%f0%f4%be%e1%ec%e5%f2%f4%a84385%a9%bc%af%f3%e3%f2%e9%f0%f4%be")>=0) 
		    	    			))
		    	    // Path Traversal
		    	    || (appName.equals("/cucreports") && p.equals("name") && ((v.indexOf("..")>=0) || (v.indexOf("/")>=0) || (v.indexOf("\\")>=0)))
		    	    // XSS
		    	    || (p.equals("searchstring0") && (v.indexOf("<%00script>alert(2109)</script>")>=0))  
		    	  ) { 
			        // The same log text is used whichever group matched, and it records the
			        // lowercased name and value.
			        LOG.error("SQL Injection found: request = " + requestedUri + "/" + p + "=" + v);
			        redirect(theRequest, theResponse);
			        return;    	      
		    	  }
	    	  }
	      }
        }
    }
    
    filterChain.doFilter(request, response);
  }
  
  /**
   * Lowercasing first lets upper-case codes such as %0A match too. Whitespace-like codes become
   * spaces and a few letter codes become letters, so "%75%6e%69%6f%6e%20" turns into "union " and
   * is caught by the keyword test.
   */
  private String formatRequestLine(String _in) {
    String theString = _in;
    theString = theString.toLowerCase();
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
    theString = theString.replaceAll("%6e", "n")
        .replaceAll("%6f", "o")
        .replaceAll("%75", "u")
        .replaceAll("%69", "i")
        .replaceAll("%2b", "+");
    return theString;
  }
  
  /* (non-Javadoc)
   * @see javax.servlet.Filter#init(javax.servlet.FilterConfig)
   */
  public void init(FilterConfig arg0) throws ServletException {
    // nothing to initialise
  }
  
  /* (non-Javadoc)
   * @see javax.servlet.Filter#destroy()
   */
  public void destroy() {
    // nothing to destroy
  }
  
  /**
   * Builds the absolute URL the same way as ChangePasswordFilter.redirect but points at
   * security.jsp. getSession() creates a session if needed to store FALSE.
   */
  private void redirect(HttpServletRequest request, HttpServletResponse response) throws IOException {
    StringBuffer strURI = new StringBuffer();
    strURI.append( request.getScheme() );
    strURI.append( "://" );
    strURI.append( request.getServerName() );
    strURI.append( ':' );
    strURI.append( request.getServerPort() );
    strURI.append( request.getContextPath() );
    strURI.append( "/security.jsp" );
    response.sendRedirect( strURI.toString() );    
    if (LOG.isDebugEnabled()) {
      LOG.debug("security violation redirecting to " + strURI);
    }    
    request.getSession().setAttribute(SECURITY_CHECK_DONE_FLAG, Boolean.FALSE);
  }
}

/*
 * Servlet filter that screens each HTTP request and either passes it down the chain or redirects
 * it to the application's security.jsp page. Checks run in order: the method must be GET or POST,
 * a Referer containing "bogus" is rejected, the loading page is let through, the URL-decoded query
 * string is searched for script and SQL keyword patterns, and each parameter value is decoded and
 * checked against the script patterns and against rules for particular parameter names. The first
 * failing check redirects and stops the request. Each redirect sets the session flag shared with
 * ChangePasswordFilter to FALSE.
 */
package com.cisco.ccm.common.security;

import java.io.IOException;
import java.net.URLDecoder;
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

public class XSSFilter implements Filter {


    /**
     * Same key string as ChangePasswordFilter.SECURITY_CHECK_DONE_FLAG; setting FALSE here makes
     * that filter run its check again.
     */
    public final static String SECURITY_CHECK_DONE_FLAG = "common-security-barrio-style";
    private static final Log LOG = LogFactory.getLog(XSSFilter.class);
    

    /**
     * Each pattern is applied with find(), so it matches anywhere in the text. Every pattern
     * except one is case-insensitive. Examples: "onLoad =" hits the first pattern, any value
     * containing "href=" is flagged, and "having 1=1" hits the last pattern.
     */
    Pattern[] scriptPattern = {
            // java script and html event handlers
            Pattern.compile("onload(.*?)=", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL),
            Pattern.compile("src[\r\n]*=[\r\n]*\\\'(.*?)\\\'",
                    Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL),
            Pattern.compile("src[\r\n]*=[\r\n]*\\\"(.*?)\\\"",
                    Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL),
            Pattern.compile("vbscript:", Pattern.CASE_INSENSITIVE),
            Pattern.compile("javascript:", Pattern.CASE_INSENSITIVE),
            Pattern.compile("expression\\((.*?)\\)",Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL),
            Pattern.compile("eval([{(].*)",Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL),
            Pattern.compile("</script>",Pattern.CASE_INSENSITIVE),
            Pattern.compile("<script(.*?)>",Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL),
            Pattern.compile("<iframe",Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL),
            Pattern.compile("<img",Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL),
            Pattern.compile("prompt([{(].*)",Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL),
            Pattern.compile("alert([&(].*)",Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL),
            Pattern.compile("confirm([{(].*)",Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL),
            Pattern.compile("onmouseover=",Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL),
            Pattern.compile("onerror=",Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL),
            Pattern.compile("href=",Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL),
            Pattern.compile("write([(].*)",Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL),
            Pattern.compile("window(.*)location",Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL),
           
            Pattern.compile("[{]tostring:alert[}]",Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL),
            Pattern.compile("[{]valueof:alert[}]",Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL),
            Pattern.compile("having.*[0-9]=[0-9]",Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL),
            
    };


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
        
        String urlrefer = theRequest.getHeader("referer");
        
        String requestedUri = theRequest.getRequestURI();
        
        
        String requestLineRaw = theRequest.getQueryString();
        String requestedMethod = theRequest.getMethod();
        if (requestedMethod != null) {
            requestedMethod = requestedMethod.toLowerCase();
            // Any other method, such as HEAD, PUT or OPTIONS, is redirected; a null method skips
            // this check.
            if ((!requestedMethod.equals("get")) && (!requestedMethod.equals("post"))) {
            	LOG.error("Cross site operation has been detected, so redirecting to security page");
                redirect(theRequest, theResponse);
                return;
            }
        }
        
        if (urlrefer == null) {
            //continue to normal operation. if user browses the url from the address bar it will be null.
        } else {
            // Lowercased so that the "bogus" test ignores letter case.
            urlrefer = urlrefer.toLowerCase();
            System.out.println("urlrefer"+urlrefer);
            if ( (urlrefer.contains("bogus")) ) {
                LOG.error("Cross site operation has been detected, so redirecting to security page");
                redirect(theRequest, theResponse);
                return; 
            } 
        }
        
        // The loading page is exempt only after the method and referer checks, so it skips only
        // the query string and parameter checks.
        String[] exemptedPath = {"loading-please-wait.jsp"}; 
        String requestedPath = getRequestPath(theRequest);
        
        for( String uriEnd : exemptedPath ) { 
            
            if (requestedPath.endsWith(uriEnd)) { 
                if( uriEnd.equals(exemptedPath[0])){//skip processing for loading-pls-wait.jsp 
                    filterChain.doFilter(request, response); 
                    return; 
                } 
            } 
        }
        // The query string is decoded once as UTF-8. A malformed escape such as "%zz" throws
        // IllegalArgumentException and leaves the raw text to be checked. Any other exception here
        // is logged and processing moves on to the parameter checks.
        if((requestLineRaw != null) && requestLineRaw.length() > 0){
            try {
                String requestLine;
                try {
                    requestLine = URLDecoder.decode(requestLineRaw, "UTF-8" );
                } catch (IllegalArgumentException iae) {
                    requestLine = requestLineRaw;
                }
               //check for any sql injection here
                if ((isQueryParamVulnerableWithXSSPattern(requestLine)) ||
                        (Pattern.compile("insert(.*)into",Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL).matcher(requestLine).find()) ||
                        (Pattern.compile("union(.*)select",Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL).matcher(requestLine).find()) ||
                        (Pattern.compile("union(.*)from",Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL).matcher(requestLine).find()) ||
                        (Pattern.compile("<input",Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL).matcher(requestLine).find())
                        ) {
                    LOG.error("SQL Injection found: request = " + requestedUri + "/"
                            + requestLine);
                    
                  // location bandwidth edit requests containing "union " are let through, unless a
                  // script, insert or input pattern matched too
                    if(requestLine.indexOf("union ") >= 0 && !isQueryParamVulnerableWithXSSPattern(requestLine)
                            && !Pattern.compile("insert(.*)into|<input",Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL).matcher(requestLine).find()) {
                        if(requestedUri.contains("locationBandwidthEdit")) {
                            //return here
                        }   else {
                            redirect(theRequest, theResponse);
                            return;
                        }
                    }   else {
                         redirect(theRequest, theResponse);
                         return;
                    }
                }
            } catch (Exception ex) {
                LOG.error("Exception has been handled for encoding the url values ",ex);
            }
        }   
        
        // Lowercased context path, compared below with "/cucreports" and "/ccmadmin".
        String appName = theRequest.getContextPath().toLowerCase();
        String p;
        Enumeration e = request.getParameterNames();

        if (e != null) {
            // Enables the ".." rule for the name parameter on plugin download requests.
            boolean ispluginsDownload = ( requestedUri.indexOf("pluginsDownload") >= 0 ) ;
            
            while (e.hasMoreElements()) {
                p = (String) e.nextElement();
                String pUpper = p;
                
                
                // Empty names and values are skipped.
                if ((p == null) || (p != null && p.length() == 0))
                    continue;

                p = p.toLowerCase();
                
                
                // getParameter needs the name in its original case and returns only the first
                // value of a repeated parameter, so only that value is checked.
                String v = request.getParameter(pUpper);
                
                if ((v == null) || (v != null && v.length() == 0))
                    continue;

                // The value is already decoded by the container, so the decode below is a second
                // one that catches double encoding. Example: raw "%253Cscript%253E" arrives as
                // "%3cscript%3e" after lowercasing and decodes to "<script>", which matches a
                // pattern.
                v = v.toLowerCase();

                try {
                   
                    String decoded_value;
                    try {
                        decoded_value = URLDecoder.decode(v, "UTF-8");
                    } catch (IllegalArgumentException iae) {
                        decoded_value = v;
                    }
                    if (isQueryParamVulnerableWithXSSPattern(decoded_value)) {
                        LOG.error("SQL Injection found: request = " + requestedUri);
                        redirect(theRequest, theResponse);
                        return;
                    }

                } catch (Exception ex) {
                    LOG.error("Exception has been handled for encoding the url values ",ex);
                }
                // These rules test the lowercased value v, not the decoded one. A key must be
                // exactly 36 characters of hex digits and hyphens, or one of true, false, bulk or
                // new; for example key=abc redirects and key=bulk passes. The listed id-like
                // parameters reject a single quote or the given encoded text. Path characters are
                // rejected in cucreports names, and query text is rejected in ccmadmin
                // whereclause.
                if ((p.equals("key") && 
                      ! (Pattern.matches("[0-9a-fA-F-]{36}", v) || 
                         "true".equals(v) ||
                         "false".equals(v) ||
                         "bulk".equals(v)  ||
                         "new".equals(v) ))
                   || (("key".equals(p) ||
                         "pkid".equals(p) ||
                         "fkdevice".equals(p) ||
                         "lookup".equals(p) ||
                         "multiple".equals(p) ||
                         "service".equals(p) ||
                         "searchfield0".equals(p) ||
                         "primarytable".equals(p) ||
                         "rowsvisible".equals(p) ||
                         "dispcols".equals(p)) &&
                        (
                          v.indexOf("\'") >= 0 ||
                          v.indexOf("%a7%a2%be%bc%f3%e3%f2%e9%f0%f4%be%e1%ec%e5%f2%f4%a84385%a9%bc%af%f3%e3%f2%e9%f0%f4%be") >= 0
                          
			 )
                   )|| ("/cucreports".equals(appName) && "name".equals(p) &&
                              (v.indexOf("..") >= 0 || v.indexOf("/") >= 0 || v.indexOf("\\") >= 0))
                           || ("searchstring0".equals(p) && v.indexOf("<%00script>alert(2109)</script>") >= 0)
                       || ("name".equals(p) && v.indexOf("..") >= 0 && ispluginsDownload )
                       || ("/ccmadmin".equals(appName) && "whereclause".equals(p) && 
                               (v.indexOf("select *") >= 0 || v.indexOf("table_name") >= 0))) {
                   
                    LOG.error("SQL Injection found: request = " + requestedUri + "/"
                            + p + "=" + v);
                    LOG.debug("Cross site operation detected redirecting to security page");
                    redirect(theRequest, theResponse);
                    return;
                } 

             }


            }
        
        filterChain.doFilter(request, response);
    }

    private String getRequestPath(HttpServletRequest request) {
        // Returns servlet path plus path info, treating a null servlet path as "".
        String path = request.getServletPath() == null ? "" : request.getServletPath();
        String info = request.getPathInfo();
        return info == null ? path : path + info;
    }

    private void redirect(HttpServletRequest request, HttpServletResponse response) throws IOException {
        StringBuffer strURI = new StringBuffer();

        strURI.append(request.getScheme());
        strURI.append("://"); //$NON-NLS-1$
        strURI.append(request.getServerName());
        strURI.append(':');
        strURI.append(request.getServerPort());
        strURI.append(request.getContextPath());
        strURI.append("/security.jsp");
        
        response.sendRedirect(strURI.toString());
        if (LOG.isDebugEnabled()) {
            LOG.debug("security violation redirecting to " + strURI);
        }
        // Creates a session if none exists, and forces ChangePasswordFilter to check the session
        // again.
        request.getSession().setAttribute(SECURITY_CHECK_DONE_FLAG, Boolean.FALSE);
    }
    
    
    public boolean isQueryParamVulnerableWithXSSPattern(String inputString){

        // Returns true at the first pattern found; an empty string matches none of them and gives
        // false.
        for(int i=0;i<scriptPattern.length;i++){
            if(scriptPattern[i].matcher(inputString).find()){
                return true;
            }
        }
        return false;
    }

    /**
     * No setup is done; the patterns are built when the filter instance is created.
     */
    public void init(FilterConfig filterConfig) throws ServletException {
    }

    public void destroy() {
    }
}

/*
 * Servlet filter that redirects any request arriving with a brand-new HTTP session to the SSO
 * logout servlet instead of serving it. Requests on an existing session pass down the chain
 * unchanged. For a new session it builds a return URL from the request's scheme, host and port.
 * The path is either the application's context root or the requested URI. The URL is given to
 * SSOStatus to get the redirect target.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.cpi.sso.SSOStatus;

import java.io.IOException;
import java.net.URL;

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

public class SSOSessionTimeoutFilter implements Filter {
     private static final Log LOG = LogFactory.getLog(SSOSessionTimeoutFilter.class);
    public void init(FilterConfig filterConfig) {
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        final HttpServletRequest httpRequest = (HttpServletRequest) request;
        final HttpServletResponse httpResponse = (HttpServletResponse) response;
        
        // getSession() creates a session when the request has none, so a request without a live
        // session sees isNew() true. It is redirected, and the chain is never called.
        if(httpRequest.getSession().isNew()){
            LOG.debug("[ SSOSessionTimeoutFilter ] Session IS new");
            URL url  = new URL(httpRequest.getScheme(), httpRequest.getServerName(), httpRequest.getServerPort(), "/");
            String project = "/";
            // For "/ccmadmin/showHome.do" the split gives ["", "ccmadmin", "showHome.do"], so
            // project becomes "/ccmadmin/". For "/" the split gives an empty array, so project
            // stays "/".
            String[] uri = httpRequest.getRequestURI().split("/");
            if(uri.length > 1){
               project  += uri[1]  + "/" ;
            }
            
            // A logon page under WEB-INF, or the ccmservice main servlet, returns to the
            // application root. Any other request returns to its own URI. The matching ignores
            // case, and getRequestURI carries no query string, so query parameters are not kept.
            if(httpRequest.getRequestURI().toString().toLowerCase().contains("web-inf/pages/logon")){
                url = new URL(httpRequest.getScheme(), httpRequest.getServerName(), httpRequest.getServerPort(), project);
            }else if(project.equals("/ccmservice/") && httpRequest.getRequestURI().toString().toLowerCase().contains("mainservlet.class")){
                url = new URL(httpRequest.getScheme(), httpRequest.getServerName(), httpRequest.getServerPort(), project);
            }else{
                url = new URL(httpRequest.getScheme(), httpRequest.getServerName(), httpRequest.getServerPort(), httpRequest.getRequestURI());
            }
            
            String redirectPage = SSOStatus.getOpenAmLogoutServlet(url.toString());
            LOG.debug("[ SSOSessionTimeoutFilter ] Redirect to: " + redirectPage);
            httpResponse.sendRedirect(redirectPage);
        }else{
            chain.doFilter(request, response);   
        }
    }

    public void destroy() {
    }
}

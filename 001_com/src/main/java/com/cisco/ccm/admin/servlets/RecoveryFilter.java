/*
 * Servlet filter that hides the recovery page unless single sign-on reports an enabled vanity URL
 * and status code 2; every other request passes straight through. It works out the effective
 * servlet path, preferring the path recorded by a forward. It keeps that path in the session while
 * the user is on the recovery page and clears it on any other page except the login-check page.
 * For the recovery page it asks SAMLSSOManager for the status and answers 404 whenever any level
 * of the result is missing.
 */
package com.cisco.ccm.admin.servlets;

import com.cisco.cpi.sso.saml.api.SAMLSSOManager;
import com.cisco.cpi.sso.saml.app.jaxb.response.Response;
import com.cisco.cpi.sso.saml.app.jaxb.response.SSOResult;
import com.cisco.cpi.sso.saml.app.jaxb.response.SSOStatusGroup;

import java.io.IOException;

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

public class RecoveryFilter implements Filter {

	private static final Log LOG = LogFactory.getLog(RecoveryFilter.class);


	public void destroy() {
	}

	public void init(FilterConfig filterConfig) {
	}

	public void doFilter(ServletRequest servletRequest,
			ServletResponse servletResponse, FilterChain filterChain)
			throws IOException, ServletException {
		HttpServletRequest httpRequest = (HttpServletRequest) servletRequest;
		HttpServletResponse httpResponse = (HttpServletResponse) servletResponse;

		String servletPath = null;

		// After a RequestDispatcher forward the container sets this attribute to the servlet path
		// of the first request, so a forwarded request is judged by the page the client asked for
		// rather than by the forward target.
		Object forwardedAttribute = httpRequest.getAttribute("javax.servlet.forward.servlet_path");
		String forwardedServletPath = forwardedAttribute != null ? String.valueOf(forwardedAttribute) : null;
		
		if(forwardedServletPath != null && !forwardedServletPath.isEmpty()) {
			servletPath = forwardedServletPath;
		}else {
			servletPath = httpRequest.getServletPath();	
		}		
			
		LOG.debug("Servlet path: "+servletPath);
		
		// The path is kept in the session under the same attribute name. j_security_check neither
		// sets nor removes it, so a value stored on the recovery page is still present during the
		// login check.
		if(servletPath.equals("/showRecovery.do")) {
			httpRequest.getSession().setAttribute("javax.servlet.forward.servlet_path", servletPath);
		} else if (!servletPath.equals("/WEB-INF/pages/j_security_check")) {
			httpRequest.getSession().removeAttribute("javax.servlet.forward.servlet_path");	
		}

		if (servletPath.equals("/showRecovery.do")) {
			SAMLSSOManager manager = new SAMLSSOManager();
			boolean isStatusUnavailable = false;
			
			SSOStatusGroup ssoStatusGroup = null;
			
			// Each null along status, response and status group sets isStatusUnavailable, which
			// the condition below tests first so the later getters never run on a null group.
			SSOResult ssoStatus = manager.getSSOStatus();
			
			if (ssoStatus == null) {
				isStatusUnavailable = true;
			} else {
				Response response = manager.getSSOStatus().getResponse();
				if (response == null) {
					isStatusUnavailable = true; 
				} else {
					ssoStatusGroup = ssoStatus.getResponse()
							.getSSOStatusGroup();
					if (ssoStatusGroup == null ) {
						isStatusUnavailable = true;	
					} 	
				}
			} 
			
			// Short-circuit order matters: when the flag is true the group is never dereferenced.
			// Example: vanity URL on with status code 1 gives 404, while vanity URL on with code 2
			// falls through to the chain.
			if (isStatusUnavailable 
				 	|| !ssoStatusGroup.isVanityURLStatus() 
					|| ssoStatusGroup.getSSOStatus().getStatusCode() != 2) {
				LOG.debug("Sending 404.. [vanity URL status: "
						+ (ssoStatusGroup != null ? ssoStatusGroup.isVanityURLStatus() : null)
						+" ,SSO Status: "  + (ssoStatusGroup != null ? ssoStatusGroup.getSSOStatus() : null) + " ]");
				httpResponse.sendError(javax.servlet.http.HttpServletResponse.SC_NOT_FOUND);
				// Returning after sendError keeps the chain from running on a response that is
				// already committed.
				return;
			}
		}
		filterChain.doFilter(httpRequest, httpResponse);
	}
}

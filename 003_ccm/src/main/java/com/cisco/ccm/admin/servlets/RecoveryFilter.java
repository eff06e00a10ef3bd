/*
 * Servlet filter that checks requests by servlet path, using the forwarded path when the request
 * arrived through a forward. A save request on a brand-new session is redirected over https to the
 * admin home page. The recovery page path is stored in the session, and removed for every other
 * path except the security check page. The recovery page gets a 404 unless the SSO status is fully
 * present, the vanity URL status is true and the status code is 2. All other requests continue
 * down the chain.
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

	@Override
	public void destroy() {
	}

	@Override
	public void init(FilterConfig filterConfig) {
	}

	@Override
	public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain)
			throws IOException, ServletException {

		HttpServletRequest httpRequest = (HttpServletRequest) req;
		HttpServletResponse httpResponse = (HttpServletResponse) resp;

		String servletPath = null;
		// The container sets this attribute on forwarded requests, so the path the client first
		// asked for wins over the forward target.
		Object forwardPath = httpRequest.getAttribute("javax.servlet.forward.servlet_path");
		String uri = forwardPath == null ? null : String.valueOf(forwardPath);
		
		if (uri == null || uri.isEmpty()) {
			servletPath = httpRequest.getServletPath();
		} else {
			servletPath = uri;
		}
		LOG.debug("Servlet path: " + servletPath);

		if (servletPath.equals("/credentialSave.do")) {
			if(httpRequest.getSession().isNew()){
				servletPath = "https://" + httpRequest.getRequestURL().toString().split("/")[2] + "/ccmadmin/showHome.do";
				httpResponse.sendRedirect(servletPath);
				LOG.debug("Redirected to /" + servletPath.split("/")[4]);	
				return;
			}
		}

		if(servletPath.equals("/showRecovery.do")){
			httpRequest.getSession().setAttribute("javax.servlet.forward.servlet_path", servletPath);
		}
		else if(!servletPath.equals("/WEB-INF/pages/j_security_check")){ /* Remove it for all other pages */
			// Leaving the security check page out keeps the stored recovery path in place while
			// the login form posts.
			httpRequest.getSession().removeAttribute("javax.servlet.forward.servlet_path");
		}
		
		if (servletPath.equals("/showRecovery.do")) {
			SAMLSSOManager samlssoManager = new SAMLSSOManager();
			boolean invalidConfiguration = false;
			SSOStatusGroup ssoStatusGroup = null;
			SSOResult ssoResult = samlssoManager.getSSOStatus();
			if (ssoResult == null) {
				// 404 as infrastructure is not ready
				invalidConfiguration = true;
			} else {
				Response response = samlssoManager.getSSOStatus().getResponse();
				if (response == null) {
					invalidConfiguration = true;
				} else {
					ssoStatusGroup = ssoResult.getResponse().getSSOStatusGroup();
					if (ssoStatusGroup == null) {
						invalidConfiguration = true;
					}
				}
			}

			// When invalidConfiguration is true, the short-circuit stops before ssoStatusGroup is
			// used, so a missing group cannot be dereferenced here.
			if (invalidConfiguration
					|| !ssoStatusGroup.isVanityURLStatus() 
					|| ssoStatusGroup.getSSOStatus().getStatusCode() != 2) {
				LOG.debug("Sending 404.. [vanity URL status: "
						+ (ssoStatusGroup == null ? null : ssoStatusGroup.isVanityURLStatus()) + " ,SSO Status: "
						+ (ssoStatusGroup == null ? null : ssoStatusGroup.getSSOStatus()) + " ]");
				httpResponse.sendError(HttpServletResponse.SC_NOT_FOUND);
				return;
			}		
		}
		
		chain.doFilter(httpRequest, httpResponse);
	}

}

package com.cisco.ccm.common.taglibs;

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

/**
 * This filter is used to reject access to the /showRecoveryPlatform.do page
 * unless the SSO status is available, the page has been reached via the
 * vanity URL and the SSO status code is 2.
 *
 */
public class RecoveryFilter implements Filter {

    private static final Log LOG = LogFactory.getLog(RecoveryFilter.class);

    @Override
    public void destroy() {
        // Nothing to perform.
    }

    @Override
    public void init(FilterConfig filterConfig) {
        // Nothing to perform.
    }

    /**
     * Works out the effective servlet path, then returns 404 for /showRecoveryPlatform.do unless
     * the SSO state allows it; all other paths pass through.
     */
    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse,
            FilterChain filterChain) throws IOException, ServletException {

        HttpServletRequest httpRequest = (HttpServletRequest) servletRequest;
        HttpServletResponse httpResponse =(HttpServletResponse) servletResponse;

        String servletPath = null;
        Object forwardedAttribute = httpRequest
                .getAttribute("javax.servlet.forward.servlet_path");
        // After a forward, the original path is checked rather than the target, so forwarding
        // cannot bypass the gate.
        String forwardedServletPath = forwardedAttribute == null ? null
                : String.valueOf(forwardedAttribute);

        // Check if the forwarded servlet path is available.
        if (forwardedServletPath != null && !forwardedServletPath.isEmpty()) {
            servletPath = forwardedServletPath;
        } else {
            servletPath = httpRequest.getServletPath();
        }

        LOG.debug("Servlet path: " + servletPath);

        // Remove the javax.servlet.forward.servlet_path attribute if its is not
        // a forwarded servlet from j_security_check.
        if (!servletPath.equals("/WEB-INF/pages/j_security_check")) {
            // The marker is kept only while the request targets j_security_check, so a stale value
            // from an earlier visit is cleared elsewhere.
            httpRequest.getSession().removeAttribute(
                    "javax.servlet.forward.servlet_path");
        }

        // Allow access to these specific servlets only if in proper state.
        if (servletPath.equals("/showRecoveryPlatform.do")) {

            // Put the servlet path attribute in session so that it can be 
            //used later to remove the attribute after accessing this Filter.
            httpRequest.getSession().setAttribute(
                    "javax.servlet.forward.servlet_path", servletPath);

            SAMLSSOManager manager = new SAMLSSOManager();
            boolean isStatusUnavailable = false;
            SSOStatusGroup ssoStatusGroup = null;

            SSOResult ssoStatus = manager.getSSOStatus();
            if (ssoStatus == null) {
                isStatusUnavailable = true;
            } else {
                // getSSOStatus is called again here and at line 700; each call may return a
                // different result from the first.
                Response response = manager.getSSOStatus().getResponse();
                if (response == null) {
                    isStatusUnavailable = true;
                } else {
                    ssoStatusGroup = ssoStatus.getResponse().getSSOStatusGroup();
                    if (ssoStatusGroup == null) {
                        isStatusUnavailable = true;
                    }
                }
            }

            // If status is unavailable, not via vanity URL or the status
            // code is not 2, then send 404.
            if ( (isStatusUnavailable ||
                    !ssoStatusGroup.isVanityURLStatus() ) ||
                    ssoStatusGroup.getSSOStatus().getStatusCode() != 2) {
                LOG.debug("Sending 404.. [vanity URL status: "
                        + (ssoStatusGroup == null ? null : ssoStatusGroup.isVanityURLStatus())
                        + " ,SSO Status: " + (ssoStatusGroup == null ? null : ssoStatusGroup.getSSOStatus()) + " ]");
                // A 404 rather than 403 is returned, and the chain is not continued.
                httpResponse.sendError(404);
                return;
            }
        }

        filterChain.doFilter(httpRequest, httpResponse);
    }

}

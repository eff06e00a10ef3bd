/*
 * Servlet filter that checks each request's session before it reaches the application. It adds a
 * secure JSESSIONID cookie carrying the requested session id when the request has cookies but none
 * named JSESSIONID. It then lets SessionToken.handleToken validate the request token. A failed
 * token check, or a session older than absoluteTimeOut, is audited and redirected to logoff.do
 * instead of continuing; requests whose URI contains logoff.do are never redirected by either
 * check, so the logout itself can go through.
 */
package com.cisco.ccm.admin.servlets;

import com.cisco.ccm.common.utilities.AuditLogUtil;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SessionFixationPreemptorFilter implements Filter {
	private static final Log LOG = LogFactory
			.getLog(SessionFixationPreemptorFilter.class);
	/**
	 * 86,400,000 ms is 24 hours, measured from session creation rather than from last access.
	 */
	private final long absoluteTimeOut = 86400000;
	private FilterConfig _filterConfig = null;

	public void destroy() {
		_filterConfig = null;

	}

	public void init(FilterConfig filterConfig) throws ServletException {
		_filterConfig = filterConfig;

	}

	public void doFilter(ServletRequest servletRequest,
			ServletResponse servletResponse, FilterChain filterChain)
			throws IOException, ServletException {

		HttpServletRequest httpRequest = (HttpServletRequest) servletRequest;
		HttpServletResponse httpResponse = (HttpServletResponse) servletResponse;

		// Passing false means no session is created here; a request without one gets null and
		// skips the timeout check.
		HttpSession session = httpRequest.getSession(false);
		
		// Logout case should be excluded
		String requestUri = httpRequest.getRequestURI();
		boolean logoff = false;
		if (requestUri != null && requestUri.length() > 0
				&& requestUri.indexOf("logoff.do")!= -1) {
			logoff = true;
		}

		// Add a secure JSESSIONID cookie if the request carried none

		Cookie[] serverCookies = ((HttpServletRequest) servletRequest)
				.getCookies();

		// getCookies returns null when the request sent no cookies, and in that case no cookie is
		// added.
		if (serverCookies != null) {
			boolean foundJID = false;
			for (int i = 0; i < serverCookies.length; i++) {
				if (serverCookies[i].getName().compareToIgnoreCase(
						"JSESSIONID") == 0) {
					foundJID = true;
				}
			}
			if (!foundJID) {
				// The cookie carries the session id the client asked for, and its path is limited
				// to this application's context path.
				Cookie cookie = new Cookie("JSESSIONID", httpRequest
						.getRequestedSessionId());
				cookie.setSecure(true);
				cookie.setPath(httpRequest.getContextPath());
				httpResponse.addCookie(cookie);
			}
		}


		// A request token mismatch is ignored for the logout request
		if (!SessionToken.handleToken(httpRequest, httpResponse) && !logoff) {
			// handleToken is called for every request, logoff included, because it is tested
			// before the logoff flag.
			LOG
					.error("Request token does not match token stored on server.  This could be a possible session fixation attack, invalidating session with id "
							+ session.getId());
			try {
				AuditLogUtil
				.logAdminSyslogAudit(
								"A possible session fixation attack, invalidating session with id "
										+ session.getId(),
										(String)session
									.getAttribute("client-user-id"),
									(String)session
									.getAttribute("client-ip-address"),
								2,
								7,
								0);

			} catch (Exception e) {
				LOG.error("Error while sending audit log." + e);
			}

			httpResponse.sendRedirect(httpResponse
					.encodeRedirectURL(httpResponse.encodeURL("logoff.do")));
			// Returning here keeps the chain from running after the redirect.
			return;
		} 
		// Adding absolute time out check for the session not to exceed 1 day (24 hours).

		else if (session != null && System.currentTimeMillis() - session.getCreationTime() > absoluteTimeOut && !logoff) {
		
			LOG.error("Expiring the session due to Absolute Timeout of 24 hours : session id:" + session.getId());
			try {
				AuditLogUtil
				.logAdminSyslogAudit(
								"Absolute Timeout for session with id "
										+ session.getId(),
										(String)session
									.getAttribute("client-user-id"),
									(String)session
									.getAttribute("client-ip-address"),
								6,
								7,
								0);

			} catch (Exception e) {
				LOG.error("Error while sending audit log." + e);
			}
			
			// The timeout branch also redirects without calling the chain; only a request that
			// passes both checks reaches the chain.
			httpResponse.sendRedirect(httpResponse
					.encodeRedirectURL(httpResponse.encodeURL("logoff.do")));
		} 
		else {
			// checks passed, continue processing.
			filterChain.doFilter(servletRequest, servletResponse);
		}

	}

}

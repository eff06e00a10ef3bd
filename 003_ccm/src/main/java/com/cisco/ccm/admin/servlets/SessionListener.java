/*
 * Listens for HTTP session creation and destruction. On creation it only logs the session's
 * details. On destruction it releases the session's find-list query state and decrements the
 * user's session counter in one of two shared maps on CMPlatformAuthenticationValve, chosen by the
 * web context path. It then writes a logout audit entry if the session carries the
 * security-checked flag. Counters are only updated here for users already present in a map; they
 * are never added.
 */
package com.cisco.ccm.admin.servlets;

import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.platform.valve.CMPlatformAuthenticationValve;

import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

//A listener class to inform when session
//was created/destroyed.
//
public class SessionListener implements HttpSessionListener {
	private static final Log LOG = LogFactory.getLog(SessionListener.class);
	public static final String JAVAX_SECURITY_AUTH_SUBJECT = "javax.security.auth.subject";
	public static boolean startProcessAfterUpgrade = false;

	public SessionListener() {
	}

	public void sessionCreated(HttpSessionEvent sessionEvent) {
		LOG.debug("***SessionListener sessionCreated called");
		HttpSession thisSession = sessionEvent.getSession();

		showSessionInfo(thisSession);

	}

	public void sessionDestroyed(HttpSessionEvent sessionEvent) {
		boolean isCmplatform = false;
		HttpSession thisSession = sessionEvent.getSession();
		LOG.debug("***SessionListener sessionDestroyed called");
		String username = null;
		// All cleanup, counter and audit work happens only when the query manager instance is
		// available.
		FindListQueryManager mgr = FindListQueryManager.getInstance();
		if (mgr != null) {
			mgr.destroySession(thisSession.getId());
			showSessionInfo(thisSession);

			username = (String) thisSession.getAttribute("userName");
			// Minutes since last access, reduced modulo 60. For example, 7,500,000 ms is 125
			// minutes, which gives 5. Only a last-access time in the future makes this negative
			// and skips the counter update.
			long timeDiff = ((new Date()).getTime() - thisSession
					.getLastAccessedTime()) / 60000 % 60;

			if (timeDiff >= 0) {

				LOG.debug("Successfully Logged out");
				String contextPath = thisSession.getServletContext()
						.getContextPath();
				if (contextPath != null && contextPath.length() > 0) {

					// Platform and backup contexts use loginUserMap. They also choose the platform
					// logout audit message below.
					if ((contextPath.contains("cmplatform") || contextPath
							.contains("drf"))) {
						isCmplatform = true;
						LOG.debug("UserName = " + username + " , contextPath = "
								+ contextPath);
						if (username != null
								&& CMPlatformAuthenticationValve.loginUserMap
										.containsKey(username)) {

							// The count never drops below zero. It is written back even when
							// unchanged.
							int count = CMPlatformAuthenticationValve.loginUserMap
									.get(username);

							// decrement the session count of the user
							if (count > 0) {
								LOG.debug("Decrementing count by 1");
								count--;
							}
							CMPlatformAuthenticationValve.loginUserMap.put(
									username, count);

							LOG.debug("Current session count is "
									+ CMPlatformAuthenticationValve.loginUserMap
											.get(username));

						} else {
							LOG.debug("UserName not found in loginUserMap");
						}
					} else if ((contextPath.contains("cupadmin") || contextPath
							.contains("ccmservice"))|| contextPath
							.contains("cucreports")) {
						
						// Admin, service and report contexts use loginUIUserMap and keep the admin
						// audit message. Any other context path changes no counter.
						LOG.debug("UserName = " + username + " , contextPath = "
								+ contextPath);
						if (username != null
								&& CMPlatformAuthenticationValve.loginUIUserMap
										.containsKey(username)) {

							int count = CMPlatformAuthenticationValve.loginUIUserMap
									.get(username);

							// decrement the session count of the user
							if (count > 0) {
								LOG.debug("Decrementing count by 1");
								count--;
							}
							CMPlatformAuthenticationValve.loginUIUserMap.put(
									username, count);

							LOG.debug("Current session count is "
									+ CMPlatformAuthenticationValve.loginUIUserMap
											.get(username));
						} else {
							LOG.debug("UserName not found in loginUIUserMap");
						}
					}
				}
			} else {
				LOG.debug("This User Session already Logged out");
			}
			// Audit happens only when this attribute is Boolean true. It is independent of whether
			// a counter was found.
			Boolean security_checked = (Boolean) thisSession
					.getAttribute("common-security-barrio-style");

			if (security_checked != null && security_checked) {
				try {
					// isCmplatform is true only for the platform and backup contexts. Every other
					// context, including an empty path, gets the admin message.
					if (isCmplatform) {
						AuditLogUtil
								.logPlaformSyslogAudit(
										"Successfully Logged out Cisco Unified OS Admin WebPages",
										(String) thisSession
												.getAttribute("client-user-id"),
										(String) thisSession
												.getAttribute("client-ip-address"),
										6,
										1, 0);
					} else {
						AuditLogUtil
								.logAdminSyslogAudit(
										"Successfully Logged out Cisco Unified CM IM and Presence Web Pages",
										(String) thisSession
												.getAttribute("client-user-id"),
										(String) thisSession
												.getAttribute("client-ip-address"),
										6,
										1, 0);
					}
				} catch (Exception e) {
					LOG.error("AuditLog LOGOUT event error" + e.getMessage());
				}
			}
		}
	}

	/**
	 * Debug output only. Dates use the default locale's medium date format, without time of day,
	 * and each attribute is printed through its string form.
	 */
	private void showSessionInfo(HttpSession thisSession) {
		LOG.debug("***Session id:      " + thisSession.getId());
		LOG.debug("***New session:     " + thisSession.isNew());
		LOG.debug("***Timeout:         " + thisSession.getMaxInactiveInterval());

		// Use the default locale and the medium date format.
		Locale currentLocale = Locale.getDefault();
		DateFormat dateFormatter = DateFormat.getDateInstance(
				DateFormat.MEDIUM, currentLocale);
		LOG.debug("***Creation time:   "
				+ dateFormatter.format(new Date(thisSession.getCreationTime())));
		LOG.debug("***Last access time:"
				+ dateFormatter.format(new Date(thisSession
						.getLastAccessedTime())));

		Enumeration e = thisSession.getAttributeNames();
		while (e.hasMoreElements()) {
			String name = (String) e.nextElement();
			LOG.debug("***Attribute " + name + ": "
					+ thisSession.getAttribute(name));
		}
	}
}

/*
 * Session listener that logs session details at debug level on creation and cleans up when a
 * session ends. On destruction it releases the session's entry in the FindListQueryManager
 * singleton. For contexts whose path contains cmplatform or drf, it also decrements the user's
 * count in the shared CMPlatformAuthenticationValve.loginUserMap. When the session carries a true
 * common-security-barrio-style flag, it writes a logout audit record to the platform or the admin
 * audit log, depending on the context. All cleanup is skipped if the manager singleton is null.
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

/**
 * Listen for session events, update global FindListQueryManager
 * if necessary
 */
public class SessionListener implements HttpSessionListener {
	
	private static final Log LOG = LogFactory.getLog(SessionListener.class);

	public static final String JAVAX_SECURITY_AUTH_SUBJECT = "javax.security.auth.subject";

	/**
	 * Session was created.
	 */
	public void sessionCreated(HttpSessionEvent sessionEvent) {
		LOG.debug("***SessionListener sessionCreated called");
		HttpSession thisSession = sessionEvent.getSession();

		showSessionInfo(thisSession);
	}

	/**
	 * Session was destroyed.
	 * 
	 * Releases the session in the FindListQueryManager, decrements the
	 * platform login count of the user and writes the logout audit log.
	 */
	public void sessionDestroyed(HttpSessionEvent sessionEvent) {
		boolean isCmplatform = false;
		LOG.debug("***SessionListener sessionDestroyed called");
		FindListQueryManager mgr = FindListQueryManager.getInstance();
		if (mgr != null) {
			HttpSession thisSession = sessionEvent.getSession();
			// The query manager's entry is released by session id before any other cleanup.
			mgr.destroySession(thisSession.getId());
			showSessionInfo(thisSession);
			String contextPath = sessionEvent.getSession().getServletContext().getContextPath();
			// Both the platform and drf contexts set isCmplatform, which also picks the platform
			// audit call below.
			if(contextPath != null && contextPath.length() > 0 && (contextPath.contains("cmplatform") || contextPath.contains("drf"))){
				isCmplatform = true;
				/*Code to update the loginusermap */
				String username = (String)thisSession.getAttribute("userName");
				LOG.debug("UserName = "+username);
				if(CMPlatformAuthenticationValve.loginUserMap.containsKey(username)){
					// Read, decrement and write back are separate map calls, e.g. a count of 2
					// becomes 1; a user with no entry is only logged.
					int count = (Integer) CMPlatformAuthenticationValve.loginUserMap.get(username);
					count --;
					CMPlatformAuthenticationValve.loginUserMap.put(username, count);
					LOG.debug("Current session count is "+count);
				}else{
					LOG.debug("UserName not found in loginUserMap");
				}
			}
			// Only sessions holding Boolean true under this key get a logout audit; a missing or
			// false value writes none.
			Boolean security_checked = (Boolean) thisSession.getAttribute("common-security-barrio-style");
			if(security_checked != null && security_checked.booleanValue() == true)
			{
			/* Code to add Logout Audit Logging */
				try {
					if(isCmplatform){
						AuditLogUtil
						.logPlaformSyslogAudit(
										"Successfully Logged out Cisco Unified OS Admin WebPages",
										(String)thisSession
											.getAttribute("client-user-id"),
											(String)thisSession
											.getAttribute("client-ip-address"),
										6,
										1, 0);
					}else{
						AuditLogUtil
						.logAdminSyslogAudit(
										"Successfully Logged out Cisco Unified Administration Web Pages",
										(String)thisSession
											.getAttribute("client-user-id"),
											(String)thisSession
											.getAttribute("client-ip-address"),
										6,
										1, 0);
					}
				} catch (Exception e) {
					// Audit failures are logged and do not stop the rest of the teardown.
					LOG.error("AuditLog LOGOUT event error" + e.getMessage());
				}
			}
		}
	}

	/**
	 * Show information about the session state.
	 *
	 * @param thisSession the session to log
	 */
	@SuppressWarnings("unchecked")
	private void showSessionInfo(HttpSession thisSession) {
		LOG.debug("***Session id:      " + thisSession.getId());
		LOG.debug("***New session:     " + thisSession.isNew());
		LOG.debug("***Timeout:         " + thisSession.getMaxInactiveInterval());
		Locale currentLocale = Locale.getDefault();
		// This is a date-only formatter in MEDIUM style with the JVM default locale, so the time
		// of day is not shown.
		DateFormat dateFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM, currentLocale);
		LOG.debug("***Creation time:   " + dateFormatter.format(new Date(thisSession.getCreationTime())));
		LOG.debug("***Last access time:" + dateFormatter.format(new Date(thisSession.getLastAccessedTime())));
		// Logs every attribute with its toString value; the raw Enumeration is why unchecked
		// warnings are suppressed.
		Enumeration e = thisSession.getAttributeNames();
		while (e.hasMoreElements()) {
			String name = (String) e.nextElement();
			LOG.debug("***Attribute " + name + ": " + thisSession.getAttribute(name));
		}
	}
}

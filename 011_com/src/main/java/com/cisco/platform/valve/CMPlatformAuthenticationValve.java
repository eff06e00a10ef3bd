package com.cisco.platform.valve;

import java.io.IOException;
import java.security.Principal;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.catalina.Session;
import org.apache.catalina.connector.Request;
import org.apache.catalina.connector.Response;
import org.apache.tomcat.util.descriptor.web.LoginConfig;
import org.apache.catalina.valves.ValveBase;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Tomcat valve that limits the concurrent sessions of one user. The first request of a new signed-in
 * session counts it for its user: sessions of the platform and recovery applications (context
 * path containing "cmplatform" or "drf") in loginUserMap, those of the other administration
 * applications in loginUIUserMap. A session beyond maxLimit is refused (invalidated and sent to the
 * login error page) and isSessionsExceeded() then tells the logon pages why. The session listener
 * counts a session down when it ends.
 */
public class CMPlatformAuthenticationValve extends ValveBase {

    private static final Log LOG = LogFactory.getLog(CMPlatformAuthenticationValve.class);

    /** Sessions per user of the platform and recovery applications. */
    public static final Map<String, Integer> loginUserMap = new ConcurrentHashMap<String, Integer>();

    /** Sessions per user of the other administration applications. */
    public static final Map<String, Integer> loginUIUserMap = new ConcurrentHashMap<String, Integer>();

    /** Concurrent sessions allowed for one user in each group of applications. */
    public static int maxLimit = 10;

    /**
     * There is one flag for every user and application, so the latest sign-in decision of any user
     * sets it.
     */
    private static volatile boolean sessionsExceeded = false;

    public CMPlatformAuthenticationValve() {
        // The argument to the ValveBase constructor declares that this valve supports asynchronous
        // requests.
        super(true);
    }

    /** True when the last sign-in was refused for too many sessions. */
    public static boolean isSessionsExceeded() {
        return sessionsExceeded;
    }

    public int getMaxLimit() {
        return maxLimit;
    }

    /** Set from the valve's maxLimit attribute in the context configuration. */
    public void setMaxLimit(int limit) {
        // This writes the static field, so the valve configured last sets the limit for every
        // instance.
        maxLimit = limit;
    }

    public void invoke(Request request, Response response) throws IOException, ServletException {
        // This valve runs before the authenticator, so a signed-in user is found through the
        // principal the authenticator kept in the session.
        Principal principal = request.getUserPrincipal();
        Session internal = request.getSessionInternal(false);
        if (principal == null && internal != null) {
            principal = internal.getPrincipal();
        }
        HttpSession session = request.getSession(false);
        // The userName attribute marks a session as already counted, so each session is counted
        // once.
        if (principal != null && session != null && session.getAttribute("userName") == null) {
            String username = principal.getName();
            String contextPath = request.getContextPath() == null ? "" : request.getContextPath();
            // This is a substring test: any context path containing either text counts in
            // loginUserMap.
            Map<String, Integer> map = (contextPath.contains("cmplatform") || contextPath.contains("drf"))
                    ? loginUserMap : loginUIUserMap;
            // Locking the map makes the read, the check and the put one step. Without the lock,
            // two sign-ins could both see maxLimit - 1 and both pass.
            synchronized (map) {
                Integer count = map.get(username);
                int current = count == null ? 0 : count.intValue();
                // For example, with maxLimit 10 a user already counted 10 times is refused an 11th
                // session.
                if (current >= maxLimit) {
                    LOG.info("Sessions of " + username + " exceed " + maxLimit + " in " + contextPath);
                    sessionsExceeded = true;
                    // A refused session is never counted, and the chain stops here without
                    // reaching the next valve.
                    session.invalidate();
                    refuse(request, response);
                    return;
                }
                map.put(username, current + 1);
                sessionsExceeded = false;
            }
            session.setAttribute("userName", username);
            LOG.debug("Session " + (map.get(username)) + " of " + username + " in " + contextPath);
        }
        getNext().invoke(request, response);
    }

    private void refuse(Request request, Response response) throws IOException, ServletException {
        // Without a context or a login error page, the refusal is a 403.
        LoginConfig config = request.getContext() == null ? null : request.getContext().getLoginConfig();
        if (config != null && config.getErrorPage() != null) {
            request.getRequestDispatcher(config.getErrorPage()).forward(request.getRequest(), response.getResponse());
        } else {
            response.sendError(HttpServletResponse.SC_FORBIDDEN);
        }
    }
}

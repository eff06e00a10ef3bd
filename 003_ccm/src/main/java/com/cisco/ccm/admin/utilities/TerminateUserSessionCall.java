package com.cisco.ccm.admin.utilities;

import java.lang.management.ManagementFactory;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Ends the web sessions of a user whose rights changed. The users asked for in the current
 * minute are kept in userSet (DBNotificationResetUserCountThread empties it every minute, and the
 * notification listeners stop asking once it holds 10). The sessions are ended through the
 * session managers the servlet container publishes in the platform MBean server: every session
 * of every web application whose "userName" attribute (the platform valve's) or "client-user-id"
 * (the admin application's, ChangePasswordFilter's) is the user is expired.
 */
public class TerminateUserSessionCall {

    private static final Log LOG = LogFactory.getLog(TerminateUserSessionCall.class);

    /** Session attributes that hold the signed-in user's name. */
    private static final String[] USER_NAME_ATTRIBUTES = { "userName", "client-user-id" };

    /** Users whose sessions were ended in the current minute. */
    public static final Set<String> userSet = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Ends every session of the user in every web application of this server and records the
     * user in userSet. Returns how many sessions were ended.
     */
    public static int callUserTerminationAPI(String userName) {
        // A null user is neither recorded nor searched for.
        if (userName == null) {
            return 0;
        }
        // The user is recorded before the search, so it counts toward the limit of 10 even when no
        // session is found or the search fails.
        userSet.add(userName);
        int ended = 0;
        try {
            MBeanServer server = ManagementFactory.getPlatformMBeanServer();
            // Matches every session manager the container registers, in any domain; one per web
            // application.
            for (ObjectName manager : server.queryNames(new ObjectName("*:type=Manager,*"), null)) {
                Object ids = server.invoke(manager, "listSessionIds", null, null);
                if (ids == null) {
                    continue;
                }
                // listSessionIds returns the ids in one space separated string. An empty result
                // splits into one empty id, which is skipped below.
                for (String id : ids.toString().trim().split("\\s+")) {
                    if (id.isEmpty()) {
                        continue;
                    }
                    for (String attribute : USER_NAME_ATTRIBUTES) {
                        // The signature must name String for both arguments, or the MBean server
                        // finds no matching operation.
                        Object user = server.invoke(manager, "getSessionAttribute", new Object[] { id, attribute },
                                new String[] { String.class.getName(), String.class.getName() });
                        // User names are compared ignoring case.
                        if (user != null && userName.equalsIgnoreCase(user.toString())) {
                            server.invoke(manager, "expireSession", new Object[] { id }, new String[] { String.class.getName() });
                            ended++;
                            // Stop at the first matching attribute, so a session holding both is
                            // expired and counted once.
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            LOG.error("Could not end the sessions of " + userName, e);
        }
        LOG.debug("Ended " + ended + " session(s) of " + userName);
        return ended;
    }
}

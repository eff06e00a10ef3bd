// Stand-in for the call tracing part of the permission reply (GetMLAPermission) of the server the desktop monitoring client signs in to.
package standin.rtmtserver;

import com.sun.net.httpserver.HttpExchange;

/**
 * The signed-in account's right to read called party tracing logs, as the element
 * &lt;directorynumbertracing permission="N"/&gt; of the GetMLAPermission reply (0: none, the client's
 * Called Party Trace panel refuses; 1 or more: allowed). The configured account (rtmt.standin.user)
 * gets the level of rtmt.standin.dntracing (default 1); any other user gets 0.
 *
 * The session trace itself asks this server for no call records: the client lists and copies the
 * node's call log files through its device service (diagportal DeviceServiceFactory, a folder on
 * this machine given by -Ddiagportal.devices.dir) and searches them itself.
 */
public final class CallTraceStandIn {

    private CallTraceStandIn() {
    }

    /** The permission element for the request's account. */
    public static String permissions(HttpExchange ex) {
        return "<directorynumbertracing permission=\"" + level(DiagStandIn.user(ex)) + "\"/>";
    }

    /** The called party tracing level of a user name: the configured level for the configured account, else 0. */
    static int level(String user) {
        if (user == null || !user.equals(System.getProperty("rtmt.standin.user", "admin"))) {
            return 0;
        }
        String v = System.getProperty("rtmt.standin.dntracing", "1").trim();
        try {
            return Math.max(0, Integer.parseInt(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

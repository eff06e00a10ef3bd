// Stand-in for the server's diagnostic portal answers to the desktop client: the signed-in user's right to the portal (the dpservice entry of GetMLAPermission) and the portal's plug-in file.
package standin.rtmtserver;

import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The diagnostic portal's part of the plug-in list (its DP.jar) and of the permission reply
 * (ASTisapi.dll?GetMLAPermission): one {@code <dpservice permission="N"/>} element for the user
 * the request signs in as (HTTP Basic).
 * The client reads N as: below 1 no access (the portal menu is disabled), 1 read only (the
 * inventory menu is disabled), above 1 read and write.
 * <p>
 * Settings (system properties): rtmt.standin.dpservice, the level of the configured account
 * rtmt.standin.user (default 2, read and write); every other user name gets 0.
 */
public final class DiagStandIn {

    private DiagStandIn() {
    }

    /**
     * The plug-in files of the diagnostic portal, as file elements of the plug-in list: DP.jar (the
     * portal's device services and common classes, which the client loads from that plug-in
     * file) when the modules folder (rtmt.standin.modules) has it; else none.
     */
    public static String pluginFiles() {
        String dir = System.getProperty("rtmt.standin.modules");
        return dir != null && new java.io.File(dir, "DP.jar").isFile() ? "<file>DP.jar</file>" : "";
    }

    /** The dpservice element for the user of the request. */
    public static String permissions(HttpExchange ex) {
        return "<dpservice permission=\"" + level(user(ex)) + "\"/>";
    }

    /** The portal level of a user name: the configured level for the configured account, else 0. */
    static int level(String user) {
        if (user == null || !user.equals(System.getProperty("rtmt.standin.user", "admin"))) {
            return 0;
        }
        String v = System.getProperty("rtmt.standin.dpservice", "2").trim();
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The user name of the request's HTTP Basic credentials, or null. */
    static String user(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Basic ")) {
            return null;
        }
        String pair;
        try {
            pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int colon = pair.indexOf(':');
        return colon < 0 ? pair : pair.substring(0, colon);
    }
}

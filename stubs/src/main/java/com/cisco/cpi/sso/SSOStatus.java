// Stand-in for the single sign-on library's status helpers. No sign-on server runs here.
package com.cisco.cpi.sso;

/**
 * Where to send a browser whose single sign-on session ended.
 */
public class SSOStatus {

    /**
     * The page that logs the browser out of single sign-on and then returns it to
     * {@code returnUrl}. With no sign-on server, the browser goes back to {@code returnUrl} itself.
     */
    public static String getOpenAmLogoutServlet(String returnUrl) {
        return returnUrl;
    }
}

// Stand-in for the serviceability library's default service user.
package com.cisco.ccm.serviceability.conf;

/**
 * The user name serviceability calls use by default: the system property
 * {@code serviceability.user}, or none.
 */
public class UserInfo {

    /** The default user name, or null when none is set. */
    public String getUserName() {
        String u = System.getProperty("serviceability.user");
        return u == null || u.isEmpty() ? null : u;
    }
}

package com.cisco.ccm.serviceability.rtmt.login.principals;

import java.io.Serializable;
import java.security.Principal;

import org.apache.http.client.CookieStore;

/**
 * The principal that SSOLoginModule adds to the authenticated Subject: the name of the
 * signed-in client together with the cookies (the session) that the successful login obtained.
 * Two principals are equal when their names are equal.
 */
public class RtmtPrincipal implements Principal, Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;

    /**
     * Being transient, this field is null in a deserialized principal; only the name survives
     * serialization.
     */
    private final transient CookieStore cookieStore;

    /**
     * @param name the principal's name, may be null when it is not known
     * @param cookieStore the cookies of the login session, may be null
     */
    public RtmtPrincipal(String name, CookieStore cookieStore) {
        this.name = name;
        this.cookieStore = cookieStore;
    }

    public String getName() {
        return name;
    }

    /**
     * @return the cookies obtained by the login that created this principal
     */
    public CookieStore getCookieStore() {
        return cookieStore;
    }

    /**
     * Equality ignores the cookies. Two logins under the same name are equal, so a Subject's
     * principal set keeps only one of them.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RtmtPrincipal)) {
            return false;
        }
        String other = ((RtmtPrincipal) o).name;
        return name == null ? other == null : name.equals(other);
    }

    public int hashCode() {
        // This matches equals: it hashes only the name, with 0 for null.
        return name == null ? 0 : name.hashCode();
    }

    public String toString() {
        return "RtmtPrincipal: " + name;
    }
}

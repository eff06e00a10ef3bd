// Stand-in for the identity management library's credential holder.
package com.cisco.security.ims.authentication;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named credential values of one sign-in or update: "AuthLoginName" (the user), "AuthLoginPwd"
 * (a password) or "AuthLoginPin" (a PIN).
 */
public class Credentials {

    /** Name of the user id value. */
    public static final String LOGIN_NAME = "AuthLoginName";
    /** Name of the password value. */
    public static final String LOGIN_PWD = "AuthLoginPwd";
    /** Name of the PIN value. */
    public static final String LOGIN_PIN = "AuthLoginPin";

    private final Map<String, String> values = new LinkedHashMap<String, String>();

    public void addCredential(String name, String value) {
        values.put(name, value);
    }

    /** The value of that name, or null. */
    public String getCredential(String name) {
        return values.get(name);
    }
}

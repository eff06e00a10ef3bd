// Stand-in for the identity management library's result of a sign-in check.
package com.cisco.security.ims.authentication;

/**
 * The result of a sign-in check: 0 signed in, 1 unknown user or wrong credential, 2 locked by an
 * administrator, 3 locked after too many failures, 4 credential expired.
 */
public class LoginResult extends IMSResultObj {

    public LoginResult(int resultCode, String msg) {
        super(resultCode, msg);
    }
}

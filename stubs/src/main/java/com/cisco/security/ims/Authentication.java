// Stand-in for the identity management library's authentication interface.
package com.cisco.security.ims;

import com.cisco.security.ims.authentication.Credentials;
import com.cisco.security.ims.authentication.IMSResultObj;
import com.cisco.security.ims.response.IMSexception;

/**
 * Credential changes made by the user who holds the credential.
 */
public interface Authentication {

    /** Sets the password or PIN named in {@code credentials}. */
    IMSResultObj updateCredential(Credentials credentials, String changedBy) throws IMSexception;

    /**
     * Sets the new credential of the user named in {@code newCredentials} after checking the
     * current one in {@code currentCredentials}.
     */
    IMSResultObj updateCredential(Credentials newCredentials, Credentials currentCredentials, String changedBy) throws IMSexception;
}

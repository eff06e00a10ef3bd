// Stand-in for the identity management library's configuration interface.
package com.cisco.security.ims;

import com.cisco.security.ims.authentication.CredentialDetails;
import com.cisco.security.ims.response.IMSexception;

/**
 * Reading credential records.
 */
public interface Configuration {

    /** The credential of the user of that type (3 password, 4 PIN). */
    CredentialDetails readCredential(String userId, int credentialType) throws IMSexception;
}

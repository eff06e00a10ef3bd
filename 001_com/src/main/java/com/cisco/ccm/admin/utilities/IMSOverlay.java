/*
 * Static wrappers over the IMS ConfigurationImpl and AuthenticationImpl calls for credential
 * policies, user credentials and per-user-type credential policy defaults. Each wrapper creates a
 * fresh implementation object and forwards its arguments, so the class keeps no state between
 * calls. getCredentialPolicyDefault scans the full list of defaults for one user type and
 * credential type pair. getMinimumCredentialLength chains either that default lookup or a named
 * user's credential lookup to a policy lookup. It returns the policy's minimum length, or 0 when
 * any link is missing.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.security.ims.authentication.AuthenticationImpl;
import com.cisco.security.ims.authentication.CredentialDetails;
import com.cisco.security.ims.authentication.CredentialPolicy;
import com.cisco.security.ims.authentication.CredentialPolicyDefault;
import com.cisco.security.ims.configuration.ConfigurationImpl;
import com.cisco.security.ims.response.IMSexception;

import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IMSOverlay {

    // Returns Vector of CredentialPolicy objects.
    public static Vector readCredentialPolicies() throws IMSexception {
        ConfigurationImpl cfg;
        cfg = new ConfigurationImpl();
        Vector vector;
        vector = cfg.readCredentialPolicies();
        return vector;
    }

    // Returns the CredentialPolicy object for the given OID.
    public static CredentialPolicy getCredentialPolicy(String credentialPolicyOID)
            throws IMSexception {

        ConfigurationImpl cfg;
        cfg = new ConfigurationImpl();
        CredentialPolicy policy;
        policy = cfg.getCredentialPolicy(credentialPolicyOID);
        return policy;
    }

    // Returns the generated identity.
    public static String createCredentialPolicy( /* in */CredentialPolicy policy)
            throws IMSexception {

        // The identity returned by ConfigurationImpl is passed back unchanged; it is the value
        // other methods here take as credentialPolicyOID.
        String retVal = null;
        ConfigurationImpl cfg;
        cfg = new ConfigurationImpl();
        retVal = cfg.createCredentialPolicy(policy);
        return retVal;
    }

    public static boolean updateCredentialPolicy( /* in */CredentialPolicy policy)
            throws IMSexception {
        ConfigurationImpl cfg;
        cfg = new ConfigurationImpl();
        return cfg.updateCredentialPolicy(policy);
    }

    public static boolean deleteCredentialPolicy(
    /* in */String credentialPolicyOID) throws IMSexception {
        ConfigurationImpl cfg;
        cfg = new ConfigurationImpl();
        return cfg.deleteCredentialPolicy(credentialPolicyOID);
    }

    // Returns the CredentialDetail object.
    public static CredentialDetails readCredential(String userName, int credentialType)
            throws IMSexception {

        ConfigurationImpl cfg;
        cfg = new ConfigurationImpl();
        return cfg.readCredential(userName, credentialType);
    }

    public static boolean updateFullCredential( /* in */String userId,
    		int credentialType, Boolean userCantChange,
    		Boolean userMustChange, Boolean doesNotExpire,
            String credentialPolicyOID, Boolean resetHackCount,
            Boolean setLockout, Boolean touchTimeLastAccessed) throws IMSexception {
        AuthenticationImpl authentication;
        authentication = new AuthenticationImpl();
        // All arguments are forwarded unchanged; the Boolean parameters are objects, so callers
        // can pass null for any of them.
        return authentication.updateFullCredential(userId,
        		credentialType, userCantChange, userMustChange,
                doesNotExpire, credentialPolicyOID, resetHackCount,
                setLockout, touchTimeLastAccessed);
    }

    // Read a vector of CredentialPolicyDefault objects.
    public static Vector readCredentialPolicyDefaults() throws IMSexception {
        ConfigurationImpl cfg;
        cfg = new ConfigurationImpl();
        return cfg.readCredentialPolicyDefaults();
    }

    // Reads a single CredentialPolicyDefault. If none matches, null is
    // returned.
    public static CredentialPolicyDefault getCredentialPolicyDefault(int userType, int credentialType)
            throws IMSexception {
        // Linear scan over every default: the first entry matching both userType and
        // credentialType wins. A null list or no match yields null, e.g. types (1, 3) with only a
        // (1, 4) entry present return null.
        CredentialPolicyDefault nextDefault = null;
        Vector defaultVector;
        defaultVector = readCredentialPolicyDefaults();
        if (defaultVector != null) {
            for (int i = 0; i < defaultVector.size(); i++) {
                nextDefault = (CredentialPolicyDefault) (defaultVector.get(i));
                if ((userType == nextDefault.getuserType())
                        && (credentialType == nextDefault.getCredentialType())) {
                    return nextDefault;
                }
            }
        }
        // When nothing matches, null is returned.
        return null;
    }

    // Update values for a credentialPolicyDefault.
    public static boolean updateCredentialPolicyDefault(CredentialPolicyDefault defaults)/* in */
            throws IMSexception {
        ConfigurationImpl cfg;
        cfg = new ConfigurationImpl();
        // The defaults object supplies both the key (user type and credential type) and the new
        // values, so the entry updated is chosen by its own fields.
        return cfg.updateCredentialPolicyDefault(defaults.getuserType(),
                defaults.getCredentialType(),
                defaults.getCredentialPolicyOID(),
                defaults.getDisplayName(),
                defaults.getDoesNotExpire(),
                defaults.getUserCantChange(),
                defaults.getUserMustChange());
    }
    
    
    /**
     * The long type arguments are narrowed to int before the lookups. Example: with a null holder
     * name and types (1, 3), a matching default naming policy P whose minimum length is 8 gives 8.
     * A default without a policy OID, or no default at all, gives 0.
     */
    public static int getMinimumCredentialLength(String credentialHolderName, long typeCredentialUser, long typeCredential) throws Exception {
    	
    	int length = 0;
    	Log LOG =LogFactory.getLog(IMSOverlay.class);
    	CredentialPolicy credentialPolicy;
    	
        if (credentialHolderName == null) { // Use the default Credential Policy

            try {
            	CredentialPolicyDefault credentialPolicyDefault;
				if ((credentialPolicyDefault = IMSOverlay.getCredentialPolicyDefault((int) typeCredentialUser,
								(int) typeCredential)) != null) {

					if (credentialPolicyDefault.getCredentialPolicyOID() != null) {
						if((credentialPolicy = IMSOverlay.getCredentialPolicy(credentialPolicyDefault
								.getCredentialPolicyOID())) != null)
							length = credentialPolicy.getMinLength();
					}
				}
			} catch (IMSexception imsExp) {
				LOG.debug("IMSException : " + imsExp.toString(), imsExp);
				// IMS error codes are shifted by 3000, e.g. code 12 becomes AdminException 3012;
				// exceptions of other types pass through unchanged.
				throw new AdminException(imsExp.getCode()+3000);
			}
        } else {

            try {
            	CredentialDetails credentialDetails;
				// For a named holder, the policy comes from that holder's own credential of the
				// given type, and typeCredentialUser is not used on this path.
				if ((credentialDetails = IMSOverlay.readCredential(
								credentialHolderName, (int) typeCredential)) != null) {

					if (credentialDetails.getCredentialPolicyOID() != null) {
						if((credentialPolicy=IMSOverlay.getCredentialPolicy(credentialDetails.getCredentialPolicyOID()))!=null)
							length = credentialPolicy.getMinLength();
					}
				}
			} catch (IMSexception imsExp) {
				LOG.debug("IMSException : " + imsExp.toString(), imsExp);
				throw new AdminException(imsExp.getCode()+3000);
			}
        }
        // Stays 0 when the credential, its policy OID or the policy itself is missing.
        return length;
    }

}

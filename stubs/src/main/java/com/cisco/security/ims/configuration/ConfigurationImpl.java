// Stand-in for the identity management library's configuration: credential records, policies
// and default policies kept in IMSStore.
package com.cisco.security.ims.configuration;

import com.cisco.security.ims.Configuration;
import com.cisco.security.ims.IMSStore;
import com.cisco.security.ims.authentication.CredentialDetails;
import com.cisco.security.ims.authentication.CredentialPolicy;
import com.cisco.security.ims.authentication.CredentialPolicyDefault;
import com.cisco.security.ims.response.IMSexception;

import java.util.UUID;
import java.util.Vector;

/**
 * Reads credential records and manages credential policies and default policies.
 */
public class ConfigurationImpl implements Configuration {

    private static final int NOT_FOUND = 1;
    private static final int IN_USE = 7;

    @Override
    public CredentialDetails readCredential(String userId, int credentialType) throws IMSexception {
        synchronized (IMSStore.class) {
            IMSStore.Entry e = IMSStore.find(userId, credentialType);
            if (e == null) {
                throw new IMSexception(NOT_FOUND, "No credential of type " + credentialType + " for " + userId);
            }
            CredentialDetails d = e.details;
            CredentialPolicy p = IMSStore.policy(d.getCredentialPolicyOID());
            if (d.isDoesNotExpire() || p == null || p.getMaxDays() <= 0) {
                d.setDaysToExpiry(-1);
                d.setNeedWarning(0);
            } else {
                int left = (d.getTimeLastChanged() + p.getMaxDays() * 86400 - IMSStore.now()) / 86400;
                d.setDaysToExpiry(Math.max(left, 0));
                d.setNeedWarning(left <= p.getExpiryWarningDays() ? 1 : 0);
            }
            return d;
        }
    }

    /** All credential policies. */
    public Vector readCredentialPolicies() throws IMSexception {
        return new Vector<CredentialPolicy>(IMSStore.policies());
    }

    /** The policy of that id, or null. */
    public CredentialPolicy getCredentialPolicy(String credentialPolicyOID) throws IMSexception {
        return IMSStore.policy(credentialPolicyOID);
    }

    /** Stores a new policy and returns its id. */
    public String createCredentialPolicy(CredentialPolicy policy) throws IMSexception {
        if (policy.getDisplayName() == null || policy.getDisplayName().trim().isEmpty()) {
            throw new IMSexception(NOT_FOUND, "A credential policy needs a name");
        }
        policy.setCredentialPolicyOID(UUID.randomUUID().toString());
        IMSStore.putPolicy(policy);
        return policy.getCredentialPolicyOID();
    }

    /** Replaces the stored policy of the same id; false when there is none. */
    public boolean updateCredentialPolicy(CredentialPolicy policy) throws IMSexception {
        synchronized (IMSStore.class) {
            if (IMSStore.policy(policy.getCredentialPolicyOID()) == null) {
                return false;
            }
            IMSStore.putPolicy(policy);
            return true;
        }
    }

    /** Removes a policy that no default uses; false when there is none. */
    public boolean deleteCredentialPolicy(String credentialPolicyOID) throws IMSexception {
        synchronized (IMSStore.class) {
            for (CredentialPolicyDefault d : IMSStore.defaults()) {
                if (credentialPolicyOID != null && credentialPolicyOID.equals(d.getCredentialPolicyOID())) {
                    throw new IMSexception(IN_USE, "Credential policy is in use by a default");
                }
            }
            return IMSStore.removePolicy(credentialPolicyOID);
        }
    }

    /** All default policies. */
    public Vector readCredentialPolicyDefaults() throws IMSexception {
        return new Vector<CredentialPolicyDefault>(IMSStore.defaults());
    }

    /** Sets the default policy and flags of one user type and credential type. */
    public boolean updateCredentialPolicyDefault(int userType, int credentialType, String credentialPolicyOID,
            String displayName, boolean doesNotExpire, boolean userCantChange, boolean userMustChange) throws IMSexception {
        if (credentialPolicyOID != null && IMSStore.policy(credentialPolicyOID) == null) {
            throw new IMSexception(NOT_FOUND, "No credential policy " + credentialPolicyOID);
        }
        CredentialPolicyDefault d = new CredentialPolicyDefault();
        d.setuserType(userType);
        d.setCredentialType(credentialType);
        d.setCredentialPolicyOID(credentialPolicyOID);
        d.setDisplayName(displayName);
        d.setDoesNotExpire(doesNotExpire);
        d.setuserCantChange(userCantChange);
        d.setUserMustChange(userMustChange);
        IMSStore.putDefault(d);
        return true;
    }
}

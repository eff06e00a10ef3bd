/*
 * Thin static wrappers over the IMS configuration and authentication services for credential
 * policies, policy defaults and per-user credentials. Each method builds a new ConfigurationImpl
 * or AuthenticationImpl for its call, so the class holds no state and calls need no particular
 * order. getCredentialPolicyDefault filters the full defaults list in memory.
 * getMinimumCredentialLength chains these lookups to find a minimum length, either for a user's
 * own credential or for the security default of a user type and credential type, and turns IMS
 * failures into AdminException.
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

//This class contains methods with underlying IMS calls

public class IMSOverlay
{

    public static Vector readCredentialPolicies()
        throws IMSexception
    {
        ConfigurationImpl cfg = new ConfigurationImpl();
        Vector vector = cfg.readCredentialPolicies();
        return vector;
    }

    public static CredentialPolicy getCredentialPolicy(String pkid)
        throws IMSexception
    {
        ConfigurationImpl cfg = new ConfigurationImpl();
        CredentialPolicy policy = cfg.getCredentialPolicy(pkid);
        return policy;
    }

    public static String createCredentialPolicy(CredentialPolicy policy) throws IMSexception {
        String retVal = null;
        ConfigurationImpl cfg = new ConfigurationImpl();
        retVal = cfg.createCredentialPolicy(policy);
        return retVal;
    }

    public static boolean updateCredentialPolicy(CredentialPolicy policy) throws IMSexception {
        ConfigurationImpl cfg = new ConfigurationImpl();
        return cfg.updateCredentialPolicy(policy);
    }

    public static boolean deleteCredentialPolicy(String credentialPolicyOID) throws IMSexception {
        ConfigurationImpl cfg = new ConfigurationImpl();
        return cfg.deleteCredentialPolicy(credentialPolicyOID);
    }

    /**
     * Looks up the credential of one type held by the given user; getMinimumCredentialLength reads
     * its policy OID from the result.
     */
    public static CredentialDetails readCredential(String userId, int credentialType) throws IMSexception {
        ConfigurationImpl cfg = new ConfigurationImpl();
        return cfg.readCredential(userId, credentialType);
    }


    /**
     * Sets all the credential flags and the policy OID in one call, through the authentication
     * service rather than the configuration service.
     */
    public static boolean updateFullCredential(String userId, int credentialType, Boolean userCantChange, Boolean userMustChange, Boolean doesNotExpire, String credentialPolicyOID, Boolean resetHackCount, Boolean setLockout, Boolean touchTimeLastAccessed) throws IMSexception {
        AuthenticationImpl authentication = new AuthenticationImpl();
        return authentication.updateFullCredential(userId,credentialType, userCantChange, userMustChange, doesNotExpire, credentialPolicyOID,resetHackCount,setLockout,touchTimeLastAccessed);
    }

    public static Vector readCredentialPolicyDefaults() throws IMSexception {
        ConfigurationImpl cfg = new ConfigurationImpl();
        return cfg.readCredentialPolicyDefaults();
    }

    public static CredentialPolicyDefault getCredentialPolicyDefault(int userType, int credType) throws IMSexception {
        CredentialPolicyDefault policyDefault = null;
        Vector vector;

        // A null list yields null, as if nothing matched. Otherwise the first entry in list order
        // whose user type and credential type both match wins, so later duplicates are never
        // returned.
        if ((vector = readCredentialPolicyDefaults()) != null) {
     		   // Iterate over the credPolicyDefaults list
      		  for (int cnt = 0; cnt <vector.size(); cnt++) {
       			      policyDefault  = (CredentialPolicyDefault)vector.get(cnt);
                      if (userType == policyDefault.getuserType()) {
                          if (credType == policyDefault.getCredentialType()) {
                              return policyDefault;
                          }
            		  }
      		  }
        }

        // With no match this returns null.
        return null;
    }

    public static boolean updateCredentialPolicyDefault(CredentialPolicyDefault policyDefault) throws IMSexception {
        ConfigurationImpl cfg = new ConfigurationImpl();
        // The default is unpacked into positional arguments, so their order must match the
        // configuration call: user type, credential type, policy OID, display name, then the three
        // flags.
        return cfg.updateCredentialPolicyDefault(policyDefault.getuserType(),policyDefault.getCredentialType(), policyDefault.getCredentialPolicyOID(),policyDefault.getDisplayName(),policyDefault.getDoesNotExpire(),policyDefault.getUserCantChange(),policyDefault.getUserMustChange());
    }

    public static int getMinimumCredentialLength(String userName, long typeCredentialUser, long typeCredential) throws Exception {

       int length = 0;
       Log LOG = LogFactory.getLog(IMSOverlay.class);
       CredentialPolicyDefault policyDefault;
       CredentialDetails     cred;
       CredentialPolicy      policy;

        // A null user name selects the security default path, keyed by user type and credential
        // type; otherwise the user's own credential decides the policy.
        if (userName == null) {
          // for security defaults
          try {
            // The long type codes are narrowed to int, which keeps only their low 32 bits.
            if ((policyDefault = IMSOverlay.getCredentialPolicyDefault((int)typeCredentialUser, (int)typeCredential)) != null) {
              // Okay got the credential policy default
              if ((policyDefault.getCredentialPolicyOID() != null)) {
                 if ((policy = IMSOverlay.getCredentialPolicy(policyDefault.getCredentialPolicyOID())) != null) {
                    length = policy.getMinLength();
                 }
              }
            }
          }
          catch (IMSexception imsExp) {
             LOG.debug("IMSException : " + imsExp.toString());
             // The IMS error code is shifted by 3000 for the AdminException, so IMS code 12
             // becomes 3012.
             throw new AdminException(imsExp.getCode() + 3000);
          }
        }
        else
        {
           // For an user
           try {
             if ((cred = IMSOverlay.readCredential(userName, (int)typeCredential)) != null) {
                // Okay got the credential
                if ((cred.getCredentialPolicyOID() != null)) {
                   if ((policy = IMSOverlay.getCredentialPolicy(cred.getCredentialPolicyOID())) != null) {
                      length = policy.getMinLength();
                   }
                }
             }
           }
           catch  (IMSexception imsExp) {
             LOG.debug("IMSException : " + imsExp.toString());
             throw new AdminException(imsExp.getCode() + 3000);
           }
        }
        // Stays 0 when no default, credential, policy OID or policy is found, so a missing policy
        // looks the same as a zero minimum length.
        return length;
    }

}

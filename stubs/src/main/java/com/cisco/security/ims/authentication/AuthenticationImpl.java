// Stand-in for the identity management library's authentication: checks and changes the
// credentials kept in IMSStore (their database rows).
package com.cisco.security.ims.authentication;

import com.cisco.security.ims.Authentication;
import com.cisco.security.ims.IMSStore;
import com.cisco.security.ims.response.IMSexception;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Sign-in checks and credential changes. Result codes: 0 done, 1 unknown user or wrong
 * credential, 2 locked by an administrator, 3 locked after too many failures, 4 credential
 * expired, 5 change refused by the policy, 6 request incomplete.
 */
public class AuthenticationImpl implements Authentication {

    private static final int OK = 0;
    private static final int BAD_CREDENTIAL = 1;
    private static final int ADMIN_LOCKOUT = 2;
    private static final int HACK_LOCKOUT = 3;
    private static final int EXPIRED = 4;
    private static final int POLICY = 5;
    private static final int INCOMPLETE = 6;

    /** The password of an application user (as set in this process: the row holds only its SHA-256). */
    public String getApplicationCredential(String userName) throws IMSexception {
        IMSStore.Entry e = IMSStore.find(userName, IMSStore.CRED_PASSWORD);
        if (e == null || e.secret == null) {
            throw new IMSexception(BAD_CREDENTIAL, "No credential stored for " + userName);
        }
        return e.secret;
    }

    /** Checks the user name and password in {@code credentials}; failures count towards lockout. */
    public LoginResult getLoginResult(String domain, Credentials credentials) throws IMSexception {
        String user = credentials.getCredential(Credentials.LOGIN_NAME);
        String pwd = credentials.getCredential(Credentials.LOGIN_PWD);
        if (user == null || pwd == null) {
            return new LoginResult(INCOMPLETE, "User name or password missing");
        }
        synchronized (IMSStore.class) {
            IMSStore.Entry e = IMSStore.find(user, IMSStore.CRED_PASSWORD);
            if (e == null || e.hash == null) {
                return new LoginResult(BAD_CREDENTIAL, "Unknown user or wrong password");
            }
            CredentialDetails d = e.details;
            CredentialPolicy p = IMSStore.policy(d.getCredentialPolicyOID());
            int now = IMSStore.now();
            if (d.isLockedbyadmin()) {
                return new LoginResult(ADMIN_LOCKOUT, "Account locked by an administrator");
            }
            if (d.getTimeHackedLockout() > 0) {
                int minutes = p == null ? 0 : p.getLockoutDuration();
                if (minutes <= 0 || now < d.getTimeHackedLockout() + minutes * 60) {
                    return new LoginResult(HACK_LOCKOUT, "Account locked after too many failed sign-ins");
                }
                d.setTimeHackedLockout(0);
                d.setHackCount(0);
            }
            if (!e.matches(pwd)) {
                d.setHackCount(d.getHackCount() + 1);
                d.setTimeLastHacked(now);
                if (p != null && p.getMaxHacks() > 0 && d.getHackCount() >= p.getMaxHacks()) {
                    d.setTimeHackedLockout(now);
                }
                IMSStore.save(e, IMSStore.CRED_PASSWORD);
                return new LoginResult(BAD_CREDENTIAL, "Unknown user or wrong password");
            }
            if (!d.isDoesNotExpire() && p != null && p.getMaxDays() > 0
                    && now > d.getTimeLastChanged() + p.getMaxDays() * 86400) {
                return new LoginResult(EXPIRED, "Password expired");
            }
            if (d.getHackCount() > 0) {
                d.setHackCount(0);
                IMSStore.save(e, IMSStore.CRED_PASSWORD);
            }
            return new LoginResult(OK, "Signed in");
        }
    }

    /** Sets the password or PIN named in {@code credentials} (an administrator's change). */
    @Override
    public IMSResultObj updateCredential(Credentials credentials, String changedBy) throws IMSexception {
        return set(credentials, false);
    }

    /** Sets the password or PIN named in {@code credentials}. */
    public IMSResultObj updateCredential(Credentials credentials) throws IMSexception {
        return set(credentials, false);
    }

    @Override
    public IMSResultObj updateCredential(Credentials newCredentials, Credentials currentCredentials, String changedBy)
            throws IMSexception {
        String user = newCredentials.getCredential(Credentials.LOGIN_NAME);
        int type = newCredentials.getCredential(Credentials.LOGIN_PIN) != null ? IMSStore.CRED_PIN : IMSStore.CRED_PASSWORD;
        String current = currentCredentials == null ? null
                : (type == IMSStore.CRED_PIN ? currentCredentials.getCredential(Credentials.LOGIN_PIN)
                        : currentCredentials.getCredential(Credentials.LOGIN_PWD));
        IMSStore.Entry e = IMSStore.find(user, type);
        // the sign-in realm's principal holds the row's SHA-256 as its password
        if (e != null && e.hash != null && !e.hash.equals(current) && !e.matches(current)) {
            return new IMSResultObj(BAD_CREDENTIAL, "Current credential does not match");
        }
        if (e != null && e.details.isUserCantChange()) {
            return new IMSResultObj(POLICY, "The user may not change this credential");
        }
        return set(newCredentials, true);
    }

    private IMSResultObj set(Credentials credentials, boolean byUser) {
        String user = credentials.getCredential(Credentials.LOGIN_NAME);
        String pin = credentials.getCredential(Credentials.LOGIN_PIN);
        String pwd = credentials.getCredential(Credentials.LOGIN_PWD);
        if (user == null || (pin == null && pwd == null)) {
            return new IMSResultObj(INCOMPLETE, "User name or credential missing");
        }
        int type = pin != null ? IMSStore.CRED_PIN : IMSStore.CRED_PASSWORD;
        String secret = pin != null ? pin : pwd;
        synchronized (IMSStore.class) {
            IMSStore.Entry e = IMSStore.obtain(user, type);
            if (e == null) {
                return new IMSResultObj(BAD_CREDENTIAL, "No such user");
            }
            CredentialPolicy p = IMSStore.policy(e.details.getCredentialPolicyOID());
            if (p != null && secret.length() < p.getMinLength()) {
                return new IMSResultObj(POLICY, "Credential shorter than " + p.getMinLength() + " characters");
            }
            if (p != null && p.getTrivialCredentialChecking() && secret.equalsIgnoreCase(user)) {
                return new IMSResultObj(POLICY, "Credential must not be the user name");
            }
            e.secret = secret;
            e.hash = DigestUtils.sha256Hex(secret);
            e.details.setTimeLastChanged(IMSStore.now());
            e.details.setHackCount(0);
            e.details.setTimeHackedLockout(0);
            if (byUser) {
                e.details.setUserMustChange(false);
            }
            IMSStore.save(e, type);
            return new IMSResultObj(OK, "Credential updated");
        }
    }

    /**
     * Sets the flags and policy of a credential; a null flag leaves that flag as it is.
     * {@code resetHackCount} clears the failure count and lockout, {@code setLockout} locks or
     * unlocks the account, {@code touchTimeLastAccessed} marks the credential as changed now.
     */
    public boolean updateFullCredential(String userId, int credentialType, Boolean userCantChange, Boolean userMustChange,
            Boolean doesNotExpire, String credentialPolicyOID, Boolean resetHackCount, Boolean setLockout,
            Boolean touchTimeLastAccessed) throws IMSexception {
        if (userId == null) {
            throw new IMSexception(INCOMPLETE, "User id missing");
        }
        synchronized (IMSStore.class) {
            IMSStore.Entry e = IMSStore.obtain(userId, credentialType);
            if (e == null) {
                throw new IMSexception(BAD_CREDENTIAL, "No such user " + userId);
            }
            CredentialDetails d = e.details;
            if (userCantChange != null) {
                d.setUserCantChange(userCantChange.booleanValue());
            }
            if (userMustChange != null) {
                d.setUserMustChange(userMustChange.booleanValue());
            }
            if (doesNotExpire != null) {
                d.setDoesNotExpire(doesNotExpire.booleanValue());
            }
            if (credentialPolicyOID != null) {
                d.setCredentialPolicyOID(credentialPolicyOID);
            }
            if (resetHackCount != null && resetHackCount.booleanValue()) {
                d.setHackCount(0);
                d.setTimeHackedLockout(0);
            }
            if (setLockout != null) {
                d.setLockedbyadmin(setLockout.booleanValue());
                d.setTimeOfLockout(setLockout.booleanValue() ? IMSStore.now() : 0);
            }
            if (touchTimeLastAccessed != null && touchTimeLastAccessed.booleanValue()) {
                d.setTimeLastChanged(IMSStore.now());
            }
            IMSStore.save(e, credentialType);
        }
        return true;
    }
}

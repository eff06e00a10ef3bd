// Stand-in for the identity management library's credential store. The library keeps credentials
// and policies in the product's database through its own access layer; this stand-in keeps them in
// this process, so a credential is known from the moment it is set here.
package com.cisco.security.ims;

import com.cisco.security.ims.authentication.CredentialDetails;
import com.cisco.security.ims.authentication.CredentialPolicy;
import com.cisco.security.ims.authentication.CredentialPolicyDefault;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The credentials of the users (per user and credential type), the credential policies and the
 * default policy of each user type and credential type.
 */
public final class IMSStore {

    /** Credential type of a password. */
    public static final int CRED_PASSWORD = 3;
    /** Credential type of a PIN. */
    public static final int CRED_PIN = 4;

    /** One stored credential: its secret and its record. */
    public static final class Entry {
        public String secret;
        public final CredentialDetails details = new CredentialDetails();
    }

    private static final Map<String, Entry> CREDENTIALS = new HashMap<String, Entry>();
    private static final Map<String, String> USER_OIDS = new HashMap<String, String>();
    private static final Map<String, CredentialPolicy> POLICIES = new LinkedHashMap<String, CredentialPolicy>();
    private static final List<CredentialPolicyDefault> DEFAULTS = new ArrayList<CredentialPolicyDefault>();

    // The standard policy (no limits) and the defaults it is of, which the library has from the
    // installation on: the end users' password and PIN and the application users' password.
    static {
        CredentialPolicy p = new CredentialPolicy();
        p.setCredentialPolicyOID(UUID.randomUUID().toString());
        p.setDisplayName("Default Credential Policy");
        p.setStandard(true);
        POLICIES.put(p.getCredentialPolicyOID(), p);
        for (int[] t : new int[][] { { 1, CRED_PASSWORD }, { 1, CRED_PIN }, { 2, CRED_PASSWORD } }) {
            CredentialPolicyDefault d = new CredentialPolicyDefault();
            d.setuserType(t[0]);
            d.setCredentialType(t[1]);
            d.setCredentialPolicyOID(p.getCredentialPolicyOID());
            DEFAULTS.add(d);
        }
    }

    private IMSStore() {
    }

    private static String key(String user, int type) {
        return String.valueOf(user).toLowerCase() + "\u0000" + type;
    }

    /** The stored credential, or null. */
    public static synchronized Entry find(String user, int type) {
        return CREDENTIALS.get(key(user, type));
    }

    /** The stored credential, created (with the default policy of its type, if any) when missing. */
    public static synchronized Entry obtain(String user, int type) {
        Entry e = CREDENTIALS.get(key(user, type));
        if (e == null) {
            e = new Entry();
            String userOid = USER_OIDS.get(String.valueOf(user).toLowerCase());
            if (userOid == null) {
                userOid = UUID.randomUUID().toString();
                USER_OIDS.put(String.valueOf(user).toLowerCase(), userOid);
            }
            e.details.setUserOID(userOid);
            e.details.setCredentialOID(UUID.randomUUID().toString());
            for (CredentialPolicyDefault d : DEFAULTS) {
                if (d.getCredentialType() == type) {
                    e.details.setCredentialPolicyOID(d.getCredentialPolicyOID());
                    e.details.setDoesNotExpire(d.getDoesNotExpire());
                    e.details.setUserCantChange(d.getUserCantChange());
                    e.details.setUserMustChange(d.getUserMustChange());
                    break;
                }
            }
            CREDENTIALS.put(key(user, type), e);
        }
        return e;
    }

    public static synchronized CredentialPolicy policy(String oid) {
        return oid == null ? null : POLICIES.get(oid);
    }

    public static synchronized List<CredentialPolicy> policies() {
        return new ArrayList<CredentialPolicy>(POLICIES.values());
    }

    public static synchronized void putPolicy(CredentialPolicy p) {
        POLICIES.put(p.getCredentialPolicyOID(), p);
    }

    public static synchronized boolean removePolicy(String oid) {
        return POLICIES.remove(oid) != null;
    }

    public static synchronized List<CredentialPolicyDefault> defaults() {
        return new ArrayList<CredentialPolicyDefault>(DEFAULTS);
    }

    /** Sets the default of one user type and credential type (replacing the one there was). */
    public static synchronized void putDefault(CredentialPolicyDefault d) {
        for (int i = 0; i < DEFAULTS.size(); i++) {
            CredentialPolicyDefault o = DEFAULTS.get(i);
            if (o.getuserType() == d.getuserType() && o.getCredentialType() == d.getCredentialType()) {
                DEFAULTS.set(i, d);
                return;
            }
        }
        DEFAULTS.add(d);
    }

    /** Seconds since 1970. */
    public static int now() {
        return (int) (System.currentTimeMillis() / 1000L);
    }
}

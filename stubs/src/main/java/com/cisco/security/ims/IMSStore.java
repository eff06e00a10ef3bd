// Stand-in for the identity management library's credential store. The library keeps credentials
// and policies in the product's database through its own access layer; this stand-in keeps each
// user's credential in its `credential` row (the SHA-256 the sign-in realm checks), the policies and
// what that row has no column for in this process.
package com.cisco.security.ims;

import com.cisco.ccm.admin.utilities.CCMConnector;

import com.cisco.security.ims.authentication.CredentialDetails;
import com.cisco.security.ims.authentication.CredentialPolicy;
import com.cisco.security.ims.authentication.CredentialPolicyDefault;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * The credentials of the users (per user and credential type), the credential policies and the
 * default policy of each user type and credential type.
 */
public final class IMSStore {

    /** Credential type of a password. */
    public static final int CRED_PASSWORD = 3;
    /** Credential type of a PIN. */
    public static final int CRED_PIN = 4;

    /** One credential: the secret set in this process, the SHA-256 its row holds, its record. */
    public static final class Entry {
        public String secret;
        public String hash;
        int userType;
        boolean stored;
        public final CredentialDetails details = new CredentialDetails();

        /** Whether {@code s} is this credential. */
        public boolean matches(String s) {
            return hash != null && s != null && hash.equals(DigestUtils.sha256Hex(s));
        }
    }

    private static final Map<String, Entry> CREDENTIALS = new HashMap<String, Entry>();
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
        Entry e = load(user, type);
        return e != null && e.stored ? e : null;
    }

    /** The credential, created (with the default policy of its type, if any) when missing; null for no such user. */
    public static synchronized Entry obtain(String user, int type) {
        return load(user, type);
    }

    // The user (application user by name, else end user by user id) and its credential row of that type.
    private static Entry load(String user, int type) {
        String sql = "select u.pkid, u.kind, c.pkid, c.credentials, c.timechanged, c.imschangerequired, c.doesntexpire,"
                + " c.timeadminlockout, c.hackcount from (select pkid, 2 as kind from applicationuser where lower(name) = lower(?)"
                + " union all select pkid, 1 from enduser where lower(userid) = lower(?)) u left join credential c"
                + " on (c.fkapplicationuser = u.pkid or c.fkenduser = u.pkid) and c.tkcredential = ? order by u.kind desc";
        try (CCMConnector con = new CCMConnector(CCMConnector.IMS_USR); PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setString(1, user);
            ps.setString(2, user);
            ps.setInt(3, type);
            ResultSet rs = ps.executeQuery();
            if (!rs.next()) {
                CREDENTIALS.remove(key(user, type));
                return null;
            }
            Entry e = CREDENTIALS.get(key(user, type));
            if (e == null || !e.details.getCredentialOID().equals(rs.getString(3))) {
                e = new Entry();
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
            }
            e.details.setUserOID(rs.getString(1));
            e.userType = rs.getInt(2);
            if (rs.getString(3) != null) {
                e.stored = true;
                e.details.setCredentialOID(rs.getString(3));
                e.hash = rs.getString(4);
                e.details.setTimeLastChanged((int) rs.getLong(5));
                e.details.setUserMustChange(rs.getBoolean(6));
                e.details.setDoesNotExpire(rs.getBoolean(7));
                e.details.setTimeOfLockout((int) rs.getLong(8));
                e.details.setLockedbyadmin(rs.getLong(8) > 0);
                e.details.setHackCount(rs.getInt(9));
            }
            CREDENTIALS.put(key(user, type), e);
            return e;
        } catch (SQLException x) {
            throw new IllegalStateException("Credential of " + user + " not read", x);
        }
    }

    /** Writes the credential into its row (made when it has none). */
    public static synchronized void save(Entry e, int type) {
        String sql = e.stored ? "update credential set credentials = ?, timechanged = ?, imschangerequired = ?, doesntexpire = ?,"
                + " timeadminlockout = ?, hackcount = ? where pkid = ?"
                : "insert into credential (credentials, timechanged, imschangerequired, doesntexpire, timeadminlockout, hackcount,"
                + " pkid, tkcredential, tkcredentialuser, fkenduser, fkapplicationuser) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        CredentialDetails d = e.details;
        try (CCMConnector con = new CCMConnector(CCMConnector.IMS_USR); PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setString(1, e.hash == null ? "" : e.hash);
            ps.setLong(2, d.getTimeLastChanged());
            ps.setBoolean(3, d.isUserMustChange());
            ps.setBoolean(4, d.isDoesNotExpire());
            ps.setLong(5, d.isLockedbyadmin() ? d.getTimeOfLockout() : 0);
            ps.setInt(6, d.getHackCount());
            ps.setString(7, d.getCredentialOID());
            if (!e.stored) {
                ps.setInt(8, type);
                ps.setInt(9, e.userType);
                ps.setString(10, e.userType == 1 ? d.getUserOID() : null);
                ps.setString(11, e.userType == 2 ? d.getUserOID() : null);
            }
            ps.executeUpdate();
            e.stored = true;
        } catch (SQLException x) {
            throw new IllegalStateException("Credential of " + d.getUserOID() + " not written", x);
        }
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

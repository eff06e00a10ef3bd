/*
 * Stands in for the directory synchronisation service (service 27), a program of its own outside this
 * tree: synchronises the end users of the directory agreements (directorypluginconfig) whose syncnow
 * is set or whose schedule is due, from their LDAP servers (JNDI), into enduser.
 */
package standin.dirsync;

import com.cisco.ccm.dbl.Connector;
import com.cisco.ccm.security.CCMEncryption;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/** {@code java -DPREFERENCES_ROOT=… standin.dirsync.DirSyncStandIn}: checks every -Ddirsync.poll seconds (10). */
public final class DirSyncStandIn {

    /** the user attribute kinds (typeldapserverattr.name) and the enduser columns they fill */
    private static final Map<String, String> COLUMNS = new LinkedHashMap<>();
    static {
        String[] kinds = { "UserId", "userid", "FirstName", "firstname", "MiddleName", "middlename", "LastName", "lastname",
            "ManagerID", "manager", "Department", "department", "PhoneNumber", "telephonenumber", "Mail", "mailid" };
        for (int i = 0; i < kinds.length; i += 2) {
            COLUMNS.put(kinds[i], kinds[i + 1]);
        }
    }

    private DirSyncStandIn() {
    }

    public static void main(String[] args) throws Exception {
        long poll = Long.getLong("dirsync.poll", 10) * 1000;
        for (;;) {
            try {
                System.out.println(runOnce() + " agreements synchronised");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Thread.sleep(poll);
        }
    }

    /** Synchronises each agreement that is due; answers how many. */
    public static int runOnce() throws Exception {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
        List<String[]> due = new ArrayList<>();
        Connector con = new Connector();
        try {
            PreparedStatement ps = con.prepareStatement("select c.pkid, c.syncnow, s.pkid, s.intervalvalue, s.tkscheduleunit"
                    + " from directorypluginconfig c left join directorypluginschedule s on s.fkdirectorypluginconfig = c.pkid"
                    + " where c.agreementstatus = 1 and (c.syncnow <> 0 or s.active and s.nextexectime <= ?)");
            ps.setString(1, now);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                due.add(new String[] { rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5) });
            }
            rs.close();
            ps.close();
            int done = 0;
            for (String[] a : due) {
                try {
                    if (!"-1".equals(a[1])) {
                        sync(con, a[0]);
                        done++;
                    }
                } catch (Exception e) {
                    System.err.println("agreement " + a[0] + " not synchronised: " + e);
                }
                update(con, "update directorypluginconfig set syncnow = 0 where pkid = ?", a[0]);
                if (a[2] != null && (a[1] == null || "0".equals(a[1]))) {
                    // a scheduled run: the next one an interval later
                    Calendar next = Calendar.getInstance();
                    int unit = a[4] == null ? 2 : Integer.parseInt(a[4]);
                    next.add(unit == 1 ? Calendar.HOUR : unit == 3 ? Calendar.WEEK_OF_YEAR : unit == 4 ? Calendar.MONTH : Calendar.DAY_OF_MONTH,
                            a[3] == null ? 1 : Integer.parseInt(a[3]));
                    update(con, "update directorypluginschedule set nextexectime = ? where pkid = ?",
                            new SimpleDateFormat("yyyy-MM-dd HH:mm").format(next.getTime()), a[2]);
                }
            }
            return done;
        } finally {
            con.close();
        }
    }

    private static void sync(Connector con, String agreement) throws Exception {
        PreparedStatement ps = con.prepareStatement("select c.ldapsynchronizationbase, c.ldapdn, c.ldappassword, c.userrank,"
                + " coalesce(f.filter, (select t.standardissuefilterstring from typeldapserver t, ldapsystemconfig l where t.enum = l.tkldapserver))"
                + " from directorypluginconfig c left join ldapfilter f on f.pkid = c.fkldapfilter where c.pkid = ?");
        ps.setString(1, agreement);
        ResultSet rs = ps.executeQuery();
        rs.next();
        String base = rs.getString(1);
        String dn = rs.getString(2);
        CCMEncryption.setStaticKey();
        String password = new CCMEncryption().decryptPassword(CCMEncryption.hexToByte(rs.getString(3)));
        int rank = rs.getInt(4);
        String filter = rs.getString(5) == null || rs.getString(5).isEmpty() ? "(objectclass=*)" : rs.getString(5);
        rs.close();
        ps.close();
        // the agreement's mapping: enduser column from directory attribute
        Map<String, String> mapping = new LinkedHashMap<>();
        ps = con.prepareStatement("select t.name, a.dirobjectclassattrname from directorypluginattribute a, typeldapserverattr t"
                + " where a.tkldapserverattr = t.enum and a.fkdirectorypluginconfig = ?");
        ps.setString(1, agreement);
        rs = ps.executeQuery();
        while (rs.next()) {
            if (COLUMNS.containsKey(rs.getString(1)) && rs.getString(2) != null && !rs.getString(2).isEmpty()) {
                mapping.put(COLUMNS.get(rs.getString(1)), rs.getString(2));
            }
        }
        rs.close();
        ps.close();
        if (!mapping.containsKey("userid")) {
            throw new IllegalStateException("agreement " + agreement + " maps no user id");
        }
        StringBuilder set = new StringBuilder();
        for (String column : mapping.keySet()) {
            set.append(column).append(" = ?, ");
        }
        String updateUser = "update enduser set " + set + "fkdirectorypluginconfig = ?, status = 1, islocaluser = false where userid = ?";
        String insertUser = "insert into enduser (pkid, " + String.join(", ", mapping.keySet()) + ", fkdirectorypluginconfig, userrank, status, islocaluser)"
                + " values (?" + ", ?".repeat(mapping.size()) + ", ?, " + rank + ", 1, false)";
        InitialDirContext ctx = bind(con, agreement, dn, password);
        Set<String> seen = new HashSet<>();
        try {
            SearchControls sc = new SearchControls();
            sc.setSearchScope(SearchControls.SUBTREE_SCOPE);
            sc.setReturningAttributes(mapping.values().toArray(new String[0]));
            NamingEnumeration<SearchResult> found = ctx.search(base, filter, sc);
            while (found.hasMore()) {
                Attributes attrs = found.next().getAttributes();
                Map<String, String> row = new LinkedHashMap<>();
                for (Map.Entry<String, String> m : mapping.entrySet()) {
                    Attribute at = attrs.get(m.getValue());
                    row.put(m.getKey(), at == null ? "" : String.valueOf(at.get()));
                }
                String userid = row.get("userid");
                if (userid.isEmpty() || !seen.add(userid)) {
                    continue;
                }
                List<String> args = new ArrayList<>(row.values());
                args.add(agreement);
                args.add(userid);
                if (update(con, updateUser, args.toArray(new String[0])) == 0) {
                    args.remove(args.size() - 1);
                    args.add(0, UUID.randomUUID().toString());
                    update(con, insertUser, args.toArray(new String[0]));
                }
            }
        } finally {
            ctx.close();
        }
        // the agreement's users gone from the directory: inactive
        ps = con.prepareStatement("select userid from enduser where fkdirectorypluginconfig = ? and status = 1");
        ps.setString(1, agreement);
        rs = ps.executeQuery();
        List<String> gone = new ArrayList<>();
        while (rs.next()) {
            if (!seen.contains(rs.getString(1))) {
                gone.add(rs.getString(1));
            }
        }
        rs.close();
        ps.close();
        for (String userid : gone) {
            update(con, "update enduser set status = 2 where userid = ?", userid);
        }
    }

    /** binds to the agreement's first server that answers, in their order */
    private static InitialDirContext bind(Connector con, String agreement, String dn, String password) throws Exception {
        PreparedStatement ps = con.prepareStatement("select hostname, ldapportnumber, sslenabled from directorypluginhost"
                + " where fkdirectorypluginconfig = ? order by priority");
        ps.setString(1, agreement);
        ResultSet rs = ps.executeQuery();
        Exception failed = new IllegalStateException("agreement " + agreement + " has no server");
        try {
            while (rs.next()) {
                Hashtable<String, String> env = new Hashtable<>();
                env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
                env.put(Context.PROVIDER_URL, (rs.getBoolean(3) ? "ldaps://" : "ldap://") + rs.getString(1) + ":" + rs.getInt(2));
                env.put(Context.SECURITY_AUTHENTICATION, "simple");
                env.put(Context.SECURITY_PRINCIPAL, dn);
                env.put(Context.SECURITY_CREDENTIALS, password);
                try {
                    return new InitialDirContext(env);
                } catch (Exception e) {
                    failed = e;
                }
            }
        } finally {
            rs.close();
            ps.close();
        }
        throw failed;
    }

    private static int update(Connector con, String sql, String... args) throws Exception {
        PreparedStatement ps = con.prepareStatement(sql);
        try {
            for (int i = 0; i < args.length; i++) {
                ps.setString(i + 1, args[i]);
            }
            return ps.executeUpdate();
        } finally {
            ps.close();
        }
    }
}

package com.cisco.ccm.common.utilities;

import com.cisco.ccm.admin.forms.BaseLdapForm;
import com.cisco.ccm.common.beans.LdapHost;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.vos.platform.api.element.Certificate;
import com.cisco.vos.platform.api.manager.CertificateManager;
import com.sun.net.ssl.internal.ssl.Provider;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;

/**
 * Static helpers for reading LDAP settings from the database and for test-binding the configured
 * directory hosts. Each reader returns a default (false, 0, empty) when the query fails, so
 * callers always get a usable value.
 */
public final class LdapUtil {

    /** Logger **/
    private static final Log LOG = LogFactory.getLog(LdapUtil.class);

    /** System property naming the trust store **/
    private static final String JAVA_TRUST_STORE = "javax.net.ssl.trustStore";

    /** Location of directory trust store **/
    private static final String DIRECTORY_TRUST_STORE = "/usr/local/cm/.security/Directory/trust-certs/.directory-trust.keystore";

    /** Trust store type **/
    private static final String JAVA_TRUST_STORE_TYPE = "javax.net.ssl.trustStoreType";

    /** Trust store password **/
    private static final String JAVA_TRUST_STORE_PASSWORD = "javax.net.ssl.trustStorePassword";

    /**
     * Private constructor; this class only has static methods.
     */
    private LdapUtil() {
        // Do nothing.
    }

    /**
     * Return true if LDAP synchronization is on. False if it isn't or if an
     * error occurred.
     * 
     */
    public static boolean isSyncOn() {
        boolean val = false;
        FastAccessLocal fa = new FastAccessLocal();
        try {
            fa.selectCustom("select syncenabled from ldapsystemconfig");
            if (!fa.isEOF()) {
                val = fa.getCurrentItem().isBoolVal(0);
            }
        } catch (Exception e) {
            // If can't read, default to false
            LOG.error("Failed to get ldapsystemconfig.syncenabled", e);
        }
        return val;
    }

    /**
     * Return true if LDAP authentication is on. False if it isn't or if an error
     * occurred.
     * 
     */
    public static boolean isUseLdapAuth() {
        boolean val = false;
        FastAccessLocal fa = new FastAccessLocal();
        try {
            fa.selectCustom("select authenticatewithcorpdir from ldapauthentication");
            if (!fa.isEOF()) {
                // Authentication counts as on only when synchronization is also on; the column
                // value is ANDed with isSyncOn().
                val = isSyncOn(); // Sync must be on.
                val &= fa.getCurrentItem().isBoolVal(0);
            }
        } catch (Exception e) {
            // If can't read, default to false
            LOG.error("Failed to get ldapauthentication.authenticatewithcorpdir",
                    e);
        }
        return val;
    }

    /**
     * Returns the LDAP server type. 0 if can't be determined.
     * 
     */
    public static long getServerType() {
        FastAccessLocal fa = new FastAccessLocal();
        long type = 0;
        try {
            fa.selectCustom("select tkldapserver from ldapsystemconfig");
            if (!fa.isEOF()) {
                GenericItemObj obj = fa.getCurrentItem();
                type = obj.getLongVal(0);
            }
        } catch (Exception e) {
            // If can't read, define to no value, so returns empty list.
            LOG.error("Failed to load server type", e);
        }
        return type;
    }

    /**
     * Returns a Vector containing the protocols (from LDAPProtocol enumeration)
     * that are supported for the passed serverType (from the LDAPDirectoryServer
     * enumeration).
     * 
     * @param serverType
     *            From the LDAPDirectoryServer enumeration.
     * @return Vector of SelectOption, which contain the protocol name and value.
     */
    public static Vector getProtocolList(long serverType) {
        Vector v = new Vector();
        FastAccessLocal fa = new FastAccessLocal();
        try {
            // serverType is a long concatenated into the SQL, so only numeric text can reach the
            // query. Rows come back in ascending enum order, and the returned list keeps that
            // order.
            fa.selectCustom("select enum, name from typeldapprotocol where tkldapserver = "
                    + serverType + " order by enum ASC");
            while (!fa.isEOF()) {
                GenericItemObj obj = fa.getCurrentItem();
                long en = obj.getLongVal(0);
                String protocol = obj.getStringVal(1);

                v.add(new SelectOption(en, protocol));
                fa.moveNext();
            }
        } catch (Exception e) {
            // If can't read, define to no value, so returns empty list.
            LOG.error("failed to load protocols for server type " + serverType, e);
        }

        return v;
    }

    /**
     * Returns Vector containing the protocols (from LDAPProtocol enumeration)
     * that are supported by the configured server type (from the LDAPDirectoryServer
     * enumeration in the ldapsystemconfig table).
     * 
     * 
     * @return Vector of SelectOption, which contain the protocol name and value.
     */
    public static Vector getProtocolList() {
        // When the server type can't be read it is 0, and the list is whatever rows match
        // tkldapserver = 0, which may be none.
        return getProtocolList(getServerType());
    }

    /**
     * Return the number of active LDAP agreements (the rows in the
     * DirectoryPluginConfig table with agreementstatus = 1).
     */
    public static int getAgreementCount() {
        FastAccessLocal fa = new FastAccessLocal();
        int cnt = 0;
        try {
            fa
                    .selectCustom("select count(*) from directorypluginconfig where agreementstatus = 1");
            if (!fa.isEOF()) {
                // The count is narrowed from long to int; the cast would wrap only beyond
                // Integer.MAX_VALUE rows.
                cnt = (int) fa.getCurrentItem().getLongVal(0);
            }
        } catch (Exception e) {
            // If can't read, set to 0.
            LOG.error("Failed to get counts on agreement list", e);
        }
        return cnt;
    }

    public static int getAgreementLimit() {
        return 5;
    }

    public static int getHostLimit() {
        return 3;
    }

    /**
     * Return the "name" field for a specified "enum" value in the typeldapprotocol
     * table. Return null if not found, or if an error occurred.
     * 
     * @param value
     *            primary key to locate.
     * @return the name of the protocol, or null if isn't found.
     */
    public static String getProtocolName(long value) {
        // This searches only the protocols of the configured server type, so a value that belongs
        // to another server type yields null.
        Vector v = getProtocolList();

        String name = null;
        Iterator i = v.iterator();
        while (i.hasNext()) {
            SelectOption selOpt = (SelectOption) i.next();

            if (selOpt.getLval() == value) {
                name = (selOpt.getText());
                break;
            }
        }

        return name;
    }

    /**
     * Validate Hosts and Port.. check if port is up and running and entered
     * username and password is valid. This will search for provided SyncBase DN
     * and check the user and password.
     * 
     */
    public static void validateHost(BaseLdapForm form, ActionErrors errors) {

        if (form == null) {
            throw new IllegalArgumentException("BaseLdapForm argument can not be null.");
        }

        // The trust store system property is JVM-wide. The previous value is saved here so the
        // finally block can restore it, or remove it if it was unset, after the hosts are tested.
        String prevTrustStore = System.getProperty(JAVA_TRUST_STORE);
        String prevTrustStoreType = System.getProperty(JAVA_TRUST_STORE_TYPE);
        String prevTrustStorePassword = System.getProperty(JAVA_TRUST_STORE_PASSWORD);
        CertificateManager.initSecurityProvider();
        Certificate cert = CertificateManager.getInstance().getCertificate(
                "trust-certs", "product-cm", "directory-trust");

        try {
            LOG.debug("Previous trust store : " + prevTrustStore);
            // The trust store location, type and password are all restored afterwards.
            System.setProperty(JAVA_TRUST_STORE, cert.getStoreLocation());
            System.setProperty(JAVA_TRUST_STORE_TYPE, cert.getStoreType());
            System.setProperty(JAVA_TRUST_STORE_PASSWORD, cert.getStorePassword());
            LOG.debug("Using trust store : " + System.getProperty(JAVA_TRUST_STORE));

            Iterator i = form.getHostVec().iterator();

            // For each host, see if can connect OK.
            while (i.hasNext()) {
                LdapHost host = (LdapHost) i.next();

                // Each host gets a fresh environment, so an SSL setting from one host does not
                // carry over to the next.
                Hashtable env = new Hashtable();
                env.put(Context.INITIAL_CONTEXT_FACTORY,
                        "com.sun.jndi.ldap.LdapCtxFactory");

                String url = form.getProtocol();
                url += "://" + host.getHostname() + ":" + host.getPort();

                LOG.debug("host information: " + host);
                env.put(Context.PROVIDER_URL, url);

                // Set connection timeout value to 5s
                env.put("com.sun.jndi.ldap.connect.timeout", "5000");

                DirContext ctx;
                if (host.isUseSsl()) {
                    // Register the SSL provider
                    Provider provider = new com.sun.net.ssl.internal.ssl.Provider();
                    // Security.addProvider does nothing if a provider with the same name is
                    // already installed, so adding it once per SSL host is harmless.
                    java.security.Security.addProvider(provider);

                    // Set Security level to SSL
                    env.put(Context.SECURITY_PROTOCOL, "ssl");
                }

                // If a host can't be reached, a banner error is recorded and the loop moves on to
                // the next host, so one run can report several failed hosts.
                try {
                    ctx = new InitialDirContext(env);
                } catch (javax.naming.NamingException e) {
                    LOG.error("failed to connect to " + url, e);
                    // getRootCause() may return null, in which case both instanceof tests fail and
                    // the unknown-error message is used.
                    Exception e1 = (Exception) e.getRootCause();

                    if (e1 instanceof java.net.UnknownHostException) {
                        errors
                                .add(
                                        "pagebanner-error",
                                        new ActionError("directory.error.unknownhost",
                                                host.getHostname()));
                    } else if (e1 instanceof java.net.ConnectException) {
                        errors
                                .add("pagebanner-error", new ActionError(
                                        "directory.error.connect", url));
                    } else {
                        // Unknow error occurred.
                        errors
                                .add("pagebanner-error", new ActionError(
                                        "directory.error.unknownerror", url, e1));
                    }

                    // Keep on going.
                    continue;
                }

                String base = form.getLdapSynchronizationBase();

                NamingEnumeration listing = null;
                try {

                    // The credentials are added after the context is created, so the bind happens
                    // on the first operation. An AuthenticationException therefore shows up from
                    // list() rather than from the constructor.
                    ctx.addToEnvironment(Context.SECURITY_PRINCIPAL, form.getLdapDn());
                    ctx.addToEnvironment(Context.SECURITY_CREDENTIALS, form
                            .getLdapPassword());

                    // list() is used only to prove that the base exists and that the credentials
                    // work. Its result is closed right away without being read.
                    listing = ctx.list(base);
                    listing.close();
                } catch (javax.naming.NamingException e) {
                    LOG.error("Failed to retrieve information from server " + url
                            + ", base= " + base, e);

                    if (e instanceof NameNotFoundException) {
                        // User base not found.
                        errors
                                .add("pagebanner-error", new ActionError(
                                        "directory.error.userbase", base, url));
                    } else if (e instanceof AuthenticationException) {
                        // LDAP login, password failed.
                        errors
                                .add("pagebanner-error", new ActionError(
                                        "directory.error.loginfailed", url));
                    } else {
                        // Unknown error occurred.
                        errors
                                .add("pagebanner-error", new ActionError(
                                        "directory.error.unknownerror", url + "/" + base,
                                        e));
                    }
                    continue;
                } finally {
                    // The context is closed even after a failed lookup. Any error from close() is
                    // ignored so that the next host is still tried.
                    try {
                        ctx.close();
                    } catch (Exception e) { }
                }
            }
        } catch (Exception e) {
            // An unexpected exception, for example from the certificate lookup, ends the loop for
            // all remaining hosts, and no ActionError is added for it.
            LOG.error("Exception occurred: " + e);
        } finally {
            if (prevTrustStore == null) {
                LOG.debug("Previous trust store is null, so removing "
                        + "directory trust store from system properties");
                Properties props = System.getProperties();
                props.remove(JAVA_TRUST_STORE);
            } else {
                LOG.debug("Setting trust store back to : " + prevTrustStore);
                System.setProperty(JAVA_TRUST_STORE, prevTrustStore);
            }
            restoreProperty(JAVA_TRUST_STORE_TYPE, prevTrustStoreType);
            restoreProperty(JAVA_TRUST_STORE_PASSWORD, prevTrustStorePassword);
        }
    }

    private static void restoreProperty(String key, String value) {
        if (value == null) {
            System.getProperties().remove(key);
        } else {
            System.setProperty(key, value);
        }
    }

    /**
     * Checks if "User Attribute to User ID Mappings" is set to
     * "userPrincipalName".
     * 
     * @return true if the attribute is "userPrincipalName", else false
     */
    public static boolean isBuildSearchBaseFromUserID() {
        boolean val = false;
        FastAccessLocal fa = new FastAccessLocal();
        try {
            fa.selectCustom("select useridattributename from ldapsystemconfig");
            String attr = "";
            if (!fa.isEOF()) {
                attr = fa.getCurrentItem().getStringVal(0);
                // The comparison ignores case, so "userprincipalname" also returns true. If the
                // column is null, getStringVal may throw, and the catch then returns false.
                if (attr.equalsIgnoreCase("userPrincipalName")) {
                    val = true;
                }
            }
        } catch (Exception e) {
            // If can't read, default to false
            LOG.error("Failed to get ldapsystemconfig.useridattributename", e);
        }
        return val;
    }

}

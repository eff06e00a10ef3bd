/*
 * Reads directory-integration settings from the local database through single-column
 * FastAccessLocal queries, and checks a form's directory hosts by opening a JNDI LDAP connection
 * to each one, adding the form's DN and password and then listing or searching the synchronization
 * base. validateHost points the JVM-wide trust-store system properties at the directory trust
 * certificate store for its whole host loop and puts them back in a finally block, so any other
 * SSL work in the same JVM during that window sees the swapped values. Connection and search
 * failures become Struts ActionErrors under "pagebanner-error". These are localized for the
 * request's locale when a request reached the method through the three-argument overload. Each
 * query helper catches its exceptions, logs them and returns its default value.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.admin.beans.LdapHost;
import com.cisco.ccm.admin.forms.BaseLdapForm;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.vos.platform.api.element.Certificate;
import com.cisco.vos.platform.api.manager.CertificateManager;
import com.sun.net.ssl.internal.ssl.Provider;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.Security;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.naming.AuthenticationException;
import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.InvalidSearchFilterException;
import javax.naming.directory.SearchControls;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;

/**
 * Utility class for ldap.
 */
public final class LdapUtil {
    private static final Log LOG = LogFactory.getLog(LdapUtil.class);
    private static final String JAVA_TRUST_STORE = "javax.net.ssl.trustStore";
    private static final String DIRECTORY_TRUST_STORE = "/usr/local/cm/.security/Directory/trust-certs/.directory-trust.keystore";
    private static final String JAVA_TRUST_STORE_TYPE = "javax.net.ssl.trustStoreType";
    private static final String JAVA_TRUST_STORE_PASSWORD = "javax.net.ssl.trustStorePassword";
    /**
     * Holds the request from the latest three-argument validateHost call on any thread and is
     * never cleared, so a later direct call to the two-argument overload with no thread-local
     * request falls back to this value.
     */
    private static HttpServletRequest _request = null;

    /**
     * The request of the current thread's validateHost call, set by the three-argument overload.
     */
    private static final ThreadLocal<HttpServletRequest> CURRENT_REQUEST = new ThreadLocal<HttpServletRequest>();

    /**
     * Private constructor, so the class is only used through its static members.
     */
    private LdapUtil() {
    }

    /**
     * This method provides the boolean value for syncEnabled type for
     * ldapsystemconfig table
     *
     * @return boolean
     */
    public static boolean isSyncOn() {
        boolean val = false;
        FastAccessLocal fa = new FastAccessLocal();
        try {
            fa.selectCustom("select syncenabled from ldapsystemconfig");
            // Only the first row is read; with no row or a failed query the result stays false.
            if (!fa.isEOF()) {
                val = fa.getCurrentItem().isBoolVal(0);
            }
        } catch (Exception e) {
            LOG.error("Failed to get ldapsystemconfig.syncenabled", e);
        }
        return val;
    }

    /**
     * Returns boolean value for UseLdapAuth type for ldapauthentication table
     *
     * @return boolean
     */
    public static boolean isUseLdapAuth() {
        boolean val = false;
        FastAccessLocal fa = new FastAccessLocal();
        try {
            fa.selectCustom("select authenticatewithcorpdir from ldapauthentication");
            if (!fa.isEOF()) {
                // The result is true only when both flags are set; for example syncenabled true
                // and authenticatewithcorpdir false gives false. With no ldapauthentication row,
                // isSyncOn is not queried and false is returned.
                val = isSyncOn(); // check at the present, syncenabled flag
                val &= fa.getCurrentItem().isBoolVal(0);
            }
        } catch (Exception e) {
            LOG.error("Failed to get ldapauthentication.authenticatewithcorpdir", e);
        }
        return val;
    }

    /**
     * Gets server type from ldapsystemconfig.tkldapserver
     *
     * @return server type, 0 if none is found.
     */
    public static long getServerType() {
        FastAccessLocal fa = new FastAccessLocal();
        // 0 is returned both when no row exists and when the query fails, so getProtocolList()
        // then asks for protocols of server type 0.
        long type = 0;
        try {
            fa.selectCustom("select tkldapserver from ldapsystemconfig");
            if (!fa.isEOF()) {
                GenericItemObj obj = fa.getCurrentItem();
                type = obj.getLongVal(0);
            }
        } catch (Exception e) {
            LOG.error("Failed to load server type", e);
        }
        return type;
    }

    /**
     * Gets a list of supported protocals for specified server type.
     *
     * @param serverType server type.
     * @return a list of <code>SelectOption</code> objects.
     */
    public static Vector getProtocolList(long serverType) {
        Vector v = new Vector();
        FastAccessLocal fa = new FastAccessLocal();
        try {
            // serverType is a long, so the concatenation adds only digits; ordering by enum keeps
            // the options in ascending code order.
            fa.selectCustom("select enum, name from typeldapprotocol where tkldapserver = " + serverType + " order by enum ASC");
            while (!fa.isEOF()) {
                GenericItemObj obj = fa.getCurrentItem();
                long en = obj.getLongVal(0);
                String protocol = obj.getStringVal(1);
                v.add(new SelectOption(en, protocol));
                // Advancing the cursor is what ends the loop; without it the same row would be
                // added forever.
                fa.moveNext();
            }
        } catch (Exception e) {
            // If a row fails part way through, the options added so far are still returned.
            LOG.error("failed to load protocols for server type " + serverType, e);
        }
        return v;
    }

    /**
     * Gets a list of supported protocol on the current server type in CallManager.
     *
     * @return a list of <code>SelectOption</code> objects.
     */
    public static Vector getProtocolList() {
        // Runs two queries on every call: one for the server type and one for its protocols.
        return getProtocolList(getServerType());
    }

    /**
     * Gets the number of agreements that are already on this server.
     *
     * @return number of active agreements.
     */
    public static int getAgreementCount() {
        FastAccessLocal fa = new FastAccessLocal();
        int cnt = 0;
        try {
            // Only agreements with agreementstatus 1 are counted; the long count is narrowed to
            // int.
            fa.selectCustom("select count(*) from directorypluginconfig where agreementstatus = 1");
            if (!fa.isEOF()) {
                cnt = (int) fa.getCurrentItem().getLongVal(0);
            }
        } catch (Exception e) {
            LOG.error("Failed to get counts on agreement list", e);
        }

        return cnt;
    }

    /**
     * @return agreement limit.
     */
    public static int getAgreementLimit() {
        return 5;
    }

    public static int getHostLimit() {
        return 3;
    }

    /**
     * Finds a protocol name that corresponds to the specified protocol code.
     *
     * @param value protocol code
     * @return a name associated with protocol code, <code>null</code> if none is found.
     */
    public static String getProtocolName(long value) {
        // The server type and protocol list are queried again on each call. The scan stops at the
        // first option whose code matches; null comes back when none matches, which includes the
        // case where the queries failed and the list is empty.
        Vector v = getProtocolList();
        String name = null;
        for (Iterator i = v.iterator(); i.hasNext(); ) {
            SelectOption selOpt = (SelectOption) i.next();
            if (selOpt.getLval() == value) {
                name = selOpt.getText();
                break;
            }
        }
        return name;
    }


    /**
     * Stores the request used for localized error messages and invokes the validateHost method.
     */

    public static int validateHost(BaseLdapForm form, ActionErrors errors, HttpServletRequest request) {
        // The request is kept in a static field shared by all callers and also per thread; the
        // two-argument overload reads the thread's one when it is set.
        _request = request;
        // The thread-local copy is removed in the finally below so a reused thread does not keep
        // it, but the static field keeps this request.
        CURRENT_REQUEST.set(request);
        try {
            return validateHost(form, errors);
        } finally {
            CURRENT_REQUEST.remove();
        }
    }

    /**
     * Validates host information by making a connection to host specified.
     */
    public static int validateHost(BaseLdapForm form, ActionErrors errors) {
        // This local variable shadows the static field; the thread's own request wins and the
        // shared one is only a fallback.
        HttpServletRequest _request = CURRENT_REQUEST.get();
        if (_request == null)
            _request = LdapUtil._request;
        int failedServerCnt = 0;

        // The check comes before any system property is changed, so a null form leaves the
        // trust-store settings untouched.
        if (form == null) {
            throw new IllegalArgumentException("BaseLdapForm argument can not be null.");
        }

        // The trust store, its type and its password are saved here and restored afterwards.
        String prevTrustStore = System.getProperty(JAVA_TRUST_STORE);
        String prevTrustStoreType = System.getProperty(JAVA_TRUST_STORE_TYPE);
        String prevTrustStorePassword = System.getProperty(JAVA_TRUST_STORE_PASSWORD);

        // initialize the security provider before loading the directory trust certificate
        CertificateManager.initSecurityProvider();

        // Looked up outside the try, so an exception here reaches the caller before any property
        // has been changed and nothing needs restoring.
        Certificate cert = CertificateManager.getInstance().getCertificate("trust-certs", "product-cm", "directory-trust");
        try {
            LOG.debug("Previous trust store : " + prevTrustStore);
            System.setProperty(JAVA_TRUST_STORE, cert.getStoreLocation());
            System.setProperty(JAVA_TRUST_STORE_TYPE, cert.getStoreType());
            System.setProperty(JAVA_TRUST_STORE_PASSWORD, cert.getStorePassword());
            LOG.debug("Using trust store : " + System.getProperty(JAVA_TRUST_STORE));

            for (Iterator i = form.getHostVec().iterator(); i.hasNext(); ) {
                LdapHost host = (LdapHost) i.next();
                // Each host gets a fresh environment, so the SSL setting of one host does not
                // carry over to the next.
                Hashtable env = new Hashtable();
                env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
                String url = form.getProtocol();
                url += "://" + host.getHostname() + ":" + host.getPort();
                LOG.debug("host information: " + host);
                env.put(Context.PROVIDER_URL, url);
                // The JNDI LDAP connect timeout is in milliseconds, so an unreachable host fails
                // after about five seconds.
                env.put("com.sun.jndi.ldap.connect.timeout", "5000");
                if (host.isUseSsl()) {
                    // Runs for every SSL host; Security.addProvider returns -1 without adding
                    // anything when a provider of that name is already installed.
                    Security.addProvider(new Provider());
                    env.put(Context.SECURITY_PROTOCOL, "ssl");
                }
                DirContext ctx = null;
                try {
                    // The context is opened with no credentials. The DN and password are added to
                    // the open context later, so a rejected login is handled by the second catch
                    // rather than here.
                    ctx = new InitialDirContext(env);
                } catch (NamingException e) {
                    LOG.error("failed to connect to " + url, e);
                    // The root cause picks the message. A null root cause falls into the generic
                    // branch with a null argument.
                    Exception e1 = (Exception) e.getRootCause();
                    CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
                    String localizedString = "";
                    // failedServerCnt grows by at most one per host: this failure moves on to the
                    // next host, and of the later catches only the NamingException one adds to the
                    // count.
                    failedServerCnt++;

                    if (e1 instanceof UnknownHostException) {
                        if (_request != null) {
                            // A message is looked up only when a request is known; a non-empty
                            // result is wrapped directly in the ActionError, otherwise the key and
                            // its argument are queued for Struts to resolve.
                            localizedString = msgR.getMessage(_request.getLocale(), "directory.error.unknownhost", host.getHostname());
                        }
                        if (localizedString == null || localizedString.length() <= 0) {
                            errors.add("pagebanner-error", new ActionError("directory.error.unknownhost", host.getHostname()));
                        } else {
                            errors.add("pagebanner-error", new ActionError(localizedString));
                        }
                    } else if ((e1 instanceof ConnectException) || (e1 instanceof SocketTimeoutException) ||
                            (e1 instanceof NoRouteToHostException)) {
                        if (_request != null) {
                            localizedString = msgR.getMessage(_request.getLocale(), "directory.error.connect", url);
                        }
                        if (localizedString == null || localizedString.length() <= 0) {
                            errors.add("pagebanner-error", new ActionError("directory.error.connect", url));
                        } else {
                            errors.add("pagebanner-error", new ActionError(localizedString));
                        }
                    } else {
                        // This is generic or unknown exception.
                        if (_request != null) {
                            localizedString = msgR.getMessage(_request.getLocale(), "directory.error.unknownerror", url, e1);
                        }
                        if (localizedString == null || localizedString.length() <= 0) {
                            errors.add("pagebanner-error", new ActionError("directory.error.unknownerror", url, e1));
                        } else {
                            errors.add("pagebanner-error", new ActionError(localizedString));
                        }
                    }
                    // Skips the search and its finally block; ctx is null on this path anyway.
                    continue;
                }
                // The base is also quoted in the error messages below.
                String base = form.getLdapSynchronizationBase();
                NamingEnumeration listing = null;
                try {
                    String principal = form.getLdapDn();
                    ctx.addToEnvironment(Context.SECURITY_PRINCIPAL, principal);
                    ctx.addToEnvironment(Context.SECURITY_CREDENTIALS, form.getLdapPassword());

                    //Implementing filter which can be chosen by the user

                    SearchControls constraints = new SearchControls();
                    constraints.setSearchScope(SearchControls.SUBTREE_SCOPE);
                    String filterValue = "";
                    LOG.debug("LDAP CUSTOM FILTER: FILTER VALUE IS: " + form.getFkldapfilter());
                    // The string "null" or an empty value means no filter, and only the base's
                    // immediate children are listed. An actual null value throws a
                    // NullPointerException, which the last catch below only logs, so that host is
                    // still counted as reachable.
                    if ("null".equalsIgnoreCase(form.getFkldapfilter()) || form.getFkldapfilter().equalsIgnoreCase("")) {
                        listing = ctx.list(base);
                    } else {
                        LOG.debug("Custom filter is chosen; it is not a default filter");
                        FastAccessLocal fa = new FastAccessLocal();
                        // Single quotes in the filter id are doubled so the id stays one SQL
                        // string literal. With no matching row, the search runs with the empty
                        // filter string.
                        fa.selectCustom("select filter from LDAPFilter where pkid='" + form.getFkldapfilter().replace("'", "''") + "'");
                        if (!fa.isEOF()) {
                            filterValue = fa.getCurrentItem().getStringVal(0);
                        }
                        // Searches the whole subtree under the base, using the constraints built
                        // above.
                        listing = ctx.search(base, filterValue, constraints);

                    }

                    // The results are never read; only whether the list or search call succeeded
                    // matters, so the enumeration is closed at once.
                    listing.close();
                } catch (NamingException e) {
                    LOG.error("Failed to retrieve information from server " + url + ", base= " + base, e);
                    failedServerCnt++;
                    if (e instanceof NameNotFoundException) {
                        // NameNotFoundException is taken to mean the synchronization base does not
                        // exist on that server.
                        errors.add("pagebanner-error", new ActionError("directory.error.userbase", base, url));
                    } else if (e instanceof AuthenticationException) {
                        // The message wording depends on whether the form holds exactly one host.
                        if (form.getHostVec().size() == 1) {
                            errors.add("pagebanner-error", new ActionError("directory.error.loginfailed1", url));
                        } else {
                            errors.add("pagebanner-error", new ActionError("directory.error.loginfailed2", url));
                        }
                    } else if (e instanceof InvalidSearchFilterException) {
                        LOG.debug("Filter is wrong - InvalidSearchFilterException!!");
                        errors.add("pagebanner-error", new ActionError("directory.error.invalidfilter"));
                    } else if (e instanceof CommunicationException) {
                        LOG.debug("Unable to communicate with directory::CommunicationException::Ldap search with the directory using the given filter might not be working::" + e);
                        errors.add("pagebanner-error", new ActionError("directory.error.communicationexception"));
                    } else {
                        errors.add("pagebanner-error", new ActionError("directory.error.unknownerror", url + "/" + base, e));
                    }
                } catch (IllegalStateException ei) {
                    LOG.error("Filter is wrong - IllegalStateException!!:" + ei);
                    // Reported as an invalid filter but not counted as a failed server.
                    errors.add("pagebanner-error", new ActionError("directory.error.invalidfilter"));
                } catch (Exception e) {
                    // Any other exception is only logged, so the host still counts as reachable.
                    LOG.error("Exception occurred: " + e);
                } finally {
                    try {
                        // ctx is non-null here because the connection succeeded; close errors are
                        // ignored so the loop goes on to the next host.
                        ctx.close();
                    } catch (Exception e) {
                    }
                }
            }

        } catch (Exception e) {
            // Any exception that escapes the per-host handling, including one from the certificate
            // getters, ends the loop early. Hosts not yet checked are then counted as reachable in
            // the return value.
            LOG.error("Exception occurred: " + e);

        } finally {

            //Set trust store back to original value
            if (prevTrustStore == null) {
                // A property that was unset before is removed rather than set, which restores the
                // original state exactly.
                LOG.debug("Previous trust store is null, so removing directory trust store from system properties");
                Properties props = System.getProperties();
                props.remove("javax.net.ssl.trustStore");
            } else {
                LOG.debug("Setting trust store back to : " + prevTrustStore);
                System.setProperty("javax.net.ssl.trustStore", prevTrustStore);
            }
            // The type and password use the helper; it gives the same unset-or-restore handling as
            // the trust-store path above.
            restoreProperty(JAVA_TRUST_STORE_TYPE, prevTrustStoreType);
            restoreProperty(JAVA_TRUST_STORE_PASSWORD, prevTrustStorePassword);
        }

        // For example, three hosts where one has an unknown name and one rejects the login return
        // 3 - 2 = 1 reachable host.
        return (form.getHostVec().size() - failedServerCnt);
    }

    private static void restoreProperty(String key, String value) {
        if (value == null) {
            // A null previous value means the property was absent; System.setProperty would throw
            // on a null value, so the key is removed instead.
            System.getProperties().remove(key);
        } else {
            System.setProperty(key, value);
        }
    }

    /**
     * Method that gets value of property <b>buildSearchBaseFromUserID</b>
     *
     * @return <code>true</code> if field is set, otherwise <code>false</code>
     */
    public static boolean isBuildSearchBaseFromUserID() {
        boolean val = false;
        FastAccessLocal fa = new FastAccessLocal();

        try {
            fa.selectCustom("select useridattributename from ldapsystemconfig");

            if (!fa.isEOF()) {
                String attr = "";
                attr = fa.getCurrentItem().getStringVal(0);

                // True only when the attribute name equals "userPrincipalName" ignoring case. A
                // null column value throws, is caught below and leaves the result false.
                if (attr.equalsIgnoreCase("userPrincipalName")) {
                    val = true;
                }
            }
        } catch (Exception e) {
            LOG.error("Failed to get ldapsystemconfig.useridattributename", e);
        }

        return val;
    }


}

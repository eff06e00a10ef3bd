/*
 * Reads directory synchronization and authentication settings from the database, returning fixed
 * defaults when a row is missing or a query fails. It also validates the LDAP hosts of a form.
 * validateHost connects to each host through JNDI, over LDAPS or StartTLS depending on the server
 * value, runs an object-scope search of the synchronization base, and checks custom attribute
 * names against the server schema, adding a message to ActionMessages for each failure. While it
 * runs, it points the JVM-wide trust store properties at a certificate store and restores them
 * afterwards. The HTTP request used for localized messages and request attributes comes in through
 * the three-argument validateHost.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.admin.beans.FlexFieldBean;
import com.cisco.ccm.admin.beans.LdapHost;
import com.cisco.ccm.admin.forms.BaseLdapForm;
import com.cisco.ccm.admin.forms.DirectoryForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.taglibs.ActionMessages;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccess;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Properties;
import java.util.Vector;

import javax.naming.AuthenticationException;
import javax.naming.CommunicationException;
import javax.naming.ConfigurationException;
import javax.naming.InvalidNameException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.InvalidSearchFilterException;
import javax.naming.directory.SearchControls;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.StartTlsRequest;
import javax.naming.ldap.StartTlsResponse;
import javax.net.ssl.SSLException;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class LdapUtil{

	private static final Log LOG = LogFactory.getLog(LdapUtil.class);
	
    /**
     * Keys of the JVM-wide system properties that the SSL stack reads for its trust store, plus
     * the directory trust store location; validateHost uses the type and password keys when saving
     * and restoring, and literal key strings elsewhere.
     */
    private static final String JAVA_TRUST_STORE = "javax.net.ssl.trustStore";
    private static final String DIRECTORY_TRUST_STORE = "/usr/local/cm/.security/Directory/trust-certs/.directory-trust.keystore";
    private static final String JAVA_TRUST_STORE_TYPE = "javax.net.ssl.trustStoreType";
    private static final String JAVA_TRUST_STORE_PASSWORD = "javax.net.ssl.trustStorePassword";
	
    /**
     * Key store property keys and location, matching the values validateHost sets for server value
     * "5".
     */
    private static final String JAVA_KEY_STORE = "javax.net.ssl.keyStore";
    private static final String DIRECTORY_KEY_STORE = "/usr/local/platform/.security/tomcat/certs/tomcat.keystore";
    private static final String JAVA_KEY_STORE_TYPE = "javax.net.ssl.keyStoreType";
    private static final String JAVA_KEY_STORE_PASSWORD = "javax.net.ssl.keyStorePassword";
        
	/**
	 * Last request passed to the three-argument validateHost; it stays set after that call returns
	 * and is read when a thread calls the two-argument overload directly.
	 */
	private static HttpServletRequest _request = null; 

	/**
	 * The request of the current thread's validateHost call, set by the three-argument overload.
	 */
	private static final ThreadLocal<HttpServletRequest> CURRENT_REQUEST = new ThreadLocal<HttpServletRequest>();

	/**
	 * The class holds only static members, so construction is blocked.
	 */
	private LdapUtil() {}
	
	/**
	 * Reads the first ldapsystemconfig row; an empty table or a thrown query gives false, so a
	 * database failure reads as sync off.
	 */
	public static boolean isSyncOn()
	{
		boolean val = false;
		FastAccessLocal fa = new FastAccessLocal();
		try
		{
			fa.selectCustom("select syncenabled from ldapsystemconfig");
			if (!fa.isEOF())
			{
				val = fa.getCurrentItem().isBoolVal(0);
			}
		}
		catch (Exception e)
		{
			LOG.error("Failed to get ldapsystemconfig.syncenabled", e);
		}
		return val;
	}
	
	public static boolean isUseLdapAuth()
	{
		boolean val = false;
		FastAccessLocal fa = new FastAccessLocal();
		try
		{
			// True only when a row exists, sync is on and authenticatewithcorpdir is set; isSyncOn
			// runs its own query, so each call makes two reads. An empty table or any error gives
			// false.
			fa.selectCustom("select authenticatewithcorpdir from ldapauthentication");
			if (!fa.isEOF())
			{
				val = isSyncOn();
				val &= fa.getCurrentItem().isBoolVal(0);
			}
		}
		catch (Exception e)
		{
			LOG.error("Failed to get ldapauthentication.authenticatewithcorpdir", e);
		}
		return val;
	}
	
	public static boolean isUserUriSync(){
		
		// Defaults to true. Only a first result row whose attribute name equals "none", in any
		// case, turns it off, so an empty result or a failed query still reports URI sync as on.
		boolean val = true;
		FastAccessLocal fa = new FastAccessLocal();
		try
		{
			// Only the first of the distinct rows is read, so when several configurations match,
			// the result depends on row order.
			fa.selectCustom("select distinct dirobjectclassattrname from directorypluginattribute as A, directorypluginconfig as B, typeLdapserverattr as C, enduser as D where A.fkdirectorypluginconfig=D.fkdirectorypluginconfig and A.tkldapserverattr =  C.enum and C.name='DirectoryURI'");
			if (!fa.isEOF())
			{	
				GenericItemObj obj = fa.getCurrentItem();
				String UserUriConfig = obj.getStringVal(0);
				if(UserUriConfig.compareToIgnoreCase("none") == 0)
					val = false;
			}
		}
		catch (Exception e)
		{
			LOG.error("Failed to determine wheather ", e);
		}
		return val;	
	}

	/**
	 * Returns 0 when ldapsystemconfig is empty or unreadable; getProtocolList then asks for the
	 * protocols of server type 0.
	 */
	public static long getServerType() {
		FastAccessLocal fa = new FastAccessLocal();
		long type = 0L;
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
	 * Builds one SelectOption per protocol row in ascending enum order. If the query fails
	 * partway, the options read so far are returned; if it fails at once, the Vector is empty.
	 */
	public static Vector getProtocolList(long serverType) {
			
		Vector v = new Vector();
		FastAccessLocal fa = new FastAccessLocal();
		try {
			fa.selectCustom("select enum, name from typeldapprotocol where tkldapserver = " + serverType+" order by enum ASC");
			for (; !fa.isEOF(); fa.moveNext()) {
				GenericItemObj obj = fa.getCurrentItem();				
				long en = obj.getLongVal(0);
				String protocol = obj.getStringVal(1);				
				v.add(new SelectOption(en, protocol));
			}
		} catch (Exception e) {
			LOG.error("failed to load protocols for server type " + serverType, e);
		}
		return v;
	}

	/**
	 * Uses the configured server type, so each call costs two queries.
	 */
	public static Vector getProtocolList() {
		return getProtocolList(getServerType());
	}
	
	/**
	 * The result is a row count of active agreements (agreementstatus 1) with
	 * tkldapdirectoryfunction 0, not a type value; it is 0 when the table is empty or on error.
	 */
	public static int getTkldapdirectoryfunction()
	{
		FastAccessLocal fa = new FastAccessLocal();
		int directoryFunc = 0;
		try
		{
			fa.selectCustom("select count(*) from directorypluginconfig where agreementstatus = 1 AND tkldapdirectoryfunction = 0");
			if (!fa.isEOF())
			{
				directoryFunc = (int)fa.getCurrentItem().getLongVal(0);
			}
		}
		catch (Exception e)
		{
			LOG.error("Failed to get Type of DirectoryFunction", e);
		}
		LOG.debug("the value of tkldapdirectoryfunction is :" +directoryFunc);
		return directoryFunc;
	}
	
	/**
	 * Counts agreements with status 1; it is 0 when the query fails.
	 */
	public static int getAgreementCount()
	{
		FastAccessLocal fa = new FastAccessLocal();
		int cnt = 0;
		try
		{
			fa.selectCustom("select count(*) from directorypluginconfig where agreementstatus = 1");
			if (!fa.isEOF())
			{
				cnt = (int)fa.getCurrentItem().getLongVal(0);
			}
		}
		catch (Exception e)
		{
			LOG.error("Failed to get counts on agreement list", e);
		}
		return cnt;
	}
	
	public static int getAgreementLimit()
	{
		FastAccessLocal fa = new FastAccessLocal();
		// Defaults to 5. A missing row keeps 5, and a non-numeric paramvalue throws
		// NumberFormatException inside the try, which is logged and also keeps 5. For example,
		// paramvalue "10" gives 10.
		int agreementLimit = 5;
		try
		{
			fa.selectCustom("Select paramvalue from ProcessConfig where  paramName='MaxNumberOfAgreements' AND tkService=27");
			if (!fa.isEOF())
			{
				GenericItemObj obj = fa.getCurrentItem();
				agreementLimit = Integer.parseInt(obj.getStringVal(0));
			}
		}
		catch (Exception e)
		{
			LOG.error("Failed to get Maximum agreement limit, setting it to " + agreementLimit + " until that error is resolved", e);
		}
		return agreementLimit;
	}
	
	/**
	 * Fixed maximums, not read from the database.
	 */
	public static int getHostLimit()
	{
		return 3;
	}

    public static int getDnAliasHostLimit()
    {
        return 2;
    }
	
	/**
	 * Scans the protocol list for a matching enum and returns null when none matches. Each call
	 * re-runs getServerType and the protocol query.
	 */
	public static String getProtocolName(long value) {
		
		Vector v = getProtocolList();
		String name=null;
		Iterator i = v.iterator();
		while (i.hasNext()) {
			SelectOption selOpt = (SelectOption) i.next();
			if(selOpt.getLval() == value){
				name=selOpt.getText();
				break;
			}
		}
		return name;
	}
	
	/**
	 * Remembers the request for error reporting and validates the hosts of the form.
	 * 
	 * @param form
	 * @param errors
	 * @param request
	 * @return number of hosts that passed validation
	 * @throws Exception
	 */
	public static int validateHost(BaseLdapForm form,ActionMessages errors,HttpServletRequest request) throws Exception
	{	
		// _request is a static field shared by all callers and threads. The request is also kept
		// per thread, and the two-argument overload reads that one when it is set.
		_request = request;
		// The thread-local copy is removed in finally, so a pooled thread does not hand this
		// request to a later two-argument call on the same thread.
		CURRENT_REQUEST.set(request);
		try {
			return validateHost(form, errors);
		} finally {
			CURRENT_REQUEST.remove();
		}
	}
 
    /**
     * Checks each host in form.getHostVec() in order. It builds a JNDI environment, connects,
     * searches the sync base, then checks custom attribute names against the schema. Each counted
     * failure adds a message and moves to the next host. The result is the host count minus the
     * failures; for example, 3 hosts with one unreachable give 2.
     */
    public static int validateHost(BaseLdapForm form, ActionMessages errors)
        throws Exception
    {
        // The local shadows the static field. Without a three-argument caller on this thread, the
        // request from the last such call on any thread is used.
        HttpServletRequest _request = CURRENT_REQUEST.get();
        if (_request == null)
            _request = LdapUtil._request;
        int failedServerCnt = 0;
        boolean IS_INSERT = false;
        String constValforIBMTivoli = "5";
        String server = "";
        // server is set only for DirectoryForm. For other forms it stays "", which never equals
        // "5", so those forms always take the non-StartTLS path and the default-filter query.
        if(form instanceof DirectoryForm)
        {
            DirectoryForm dform = (DirectoryForm)form;
            server = dform.getServer();
        }
        // The instanceof test above is false for null, so this null check can come after it.
        if(form == null)
            throw new IllegalArgumentException("BaseLdapForm argument can not be null.");

        // A null or empty pkid means a new record. This flag only chooses between the add and
        // update attribute error keys below.
        if(form.getPkid() == null || form.getPkid().length() == 0)
            IS_INSERT = true;
        else
            IS_INSERT = false;
        
        LOG.debug((new StringBuilder()).append("IS_INSERT ").append(IS_INSERT).toString());
        
        // The JVM-wide trust store path is saved here so the finally block at the end can restore
        // it. These javax.net.ssl properties affect every SSL connection in the JVM, not just
        // LDAP. The path, the trust store type and password are put back; any key store
        // properties set below stay as set here.
        String prevTrustStore = System.getProperty("javax.net.ssl.trustStore");
        String prevTrustStoreType = System.getProperty(JAVA_TRUST_STORE_TYPE);
        String prevTrustStorePassword = System.getProperty(JAVA_TRUST_STORE_PASSWORD);
        
        // These lookups run before the try, so an exception here leaves the method before any
        // system property is changed and without running the restore in finally.
        CertificateManager.initSecurityProvider();
        Certificate cert = CertificateManager.getInstance().getCertificate("trust-certs", "product-cpi", "tomcat-trust");
        
        try {
            LOG.debug("Previous trust store : " + prevTrustStore);
            // Points the JVM trust store at the certificate store's location, type and password
            // for the connections below; these values are JVM-wide and shared with every other
            // thread for the length of this call.
            System.setProperty("javax.net.ssl.trustStore", cert.getStoreLocation());
            System.setProperty("javax.net.ssl.trustStoreType", cert.getStoreType());
            System.setProperty("javax.net.ssl.trustStorePassword", cert.getStorePassword());
            LOG.debug("Using trust store : " + System.getProperty("javax.net.ssl.trustStore"));
            /***  Key store required in case of Tivoli server for TLS and SSL ***/
            if(constValforIBMTivoli.equals(server)) {
				CertificateManager.initSecurityProvider();
				Certificate cert1 = CertificateManager.getInstance().getCertificate("certs", "product-cpi", "tomcat");
				System.setProperty("javax.net.ssl.keyStore", "/usr/local/platform/.security/tomcat/certs/tomcat.keystore");
				System.setProperty("javax.net.ssl.keyStoreType", cert1.getStoreType());
				System.setProperty("javax.net.ssl.keyStorePassword", cert1.getStorePassword());
				LOG.debug("Using key strore : " + System.getProperty("javax.net.ssl.keyStore"));
				LOG.debug("Using key strore type : " + System.getProperty("javax.net.ssl.keyStoreType"));
				LOG.debug("[LDAPUtil.class]  keystore initialized");
            }
            // Each host gets a fresh environment map, context and TLS response, so nothing carries
            // over from the previous host.
            java.util.Iterator i = form.getHostVec().iterator();
            while(i.hasNext()) 
            {
                LdapHost host = (LdapHost)i.next();
                HashMap env = new HashMap();
                DirContext ctx = null;
                StartTlsResponse tls = null;
                env.put("java.naming.factory.initial", "com.sun.jndi.ldap.LdapCtxFactory");
                String url = form.getProtocol();
                url = (new StringBuilder()).append(url).append("://").append(host.getHostname()).append(":").append(host.getPort()).toString();
                LOG.debug((new StringBuilder()).append("host information: ").append(host).toString());
                env.put("java.naming.provider.url", url);
                // getLDAPConnectionTimeOut returns milliseconds and runs its query once per host;
                // JNDI expects the connect timeout as a String.
                int timeOut = getLDAPConnectionTimeOut();
                env.put("com.sun.jndi.ldap.connect.timeout", String.valueOf(timeOut));
                LOG.debug((new StringBuilder()).append("timeout set to:").append(timeOut).append("ms").toString());
                try {
                    env.put("java.naming.security.principal", form.getLdapDn());
                    env.put("java.naming.security.credentials", form.getLdapPassword());
					// For server "5" the context opens in plain text and, when the host asks for
					// SSL, is upgraded with StartTLS; the factory flag is false on the first
					// attempt and true on the fallback.
					if(constValforIBMTivoli.equals(server)) {
						boolean inManualFallBack = false;
						try {
							// The Hashtable copy is needed because the JNDI context constructors
							// take a Hashtable, not a HashMap.
							InitialLdapContext tempCtx = new InitialLdapContext(new Hashtable(env), null);
							ctx = tempCtx;
							if(host.isUseSsl()) {
								LOG.debug("[LDAPUtil.class]  Using TLS ");
								tls = (StartTlsResponse)tempCtx.extendedOperation(new StartTlsRequest());
								tls.setHostnameVerifier(new CustomHostNameVerifier());
								tls.negotiate(new CustomSocketFactory(inManualFallBack));
								LOG.debug("[LDAPUtil.class]  Initial Context created using TLS ");
							}
						}
						catch (SSLException e) {
							/**** Retry connection with TLSv1 protocol ****/
							LOG.error("Exception occurred: "+e);
							// On an SSL failure the TLS response and context are closed, and a new
							// context is opened and negotiated with the fallback flag set.
							// Failures of this second attempt are thrown out of the catch to the
							// handlers below.
							LOG.debug("[LDAPUtil.class] Closing the context ");
							tls.close();
							ctx.close();
							LOG.debug("[LDAPUtil.class] renegotiating after enabling TLSv1 protocol ");
							InitialLdapContext tempCtx = new InitialLdapContext(new Hashtable(env), null);
							ctx = tempCtx;
							inManualFallBack = true;
							tls = (StartTlsResponse)tempCtx.extendedOperation(new StartTlsRequest());
							tls.setHostnameVerifier(new CustomHostNameVerifier());
							tls.negotiate(new CustomSocketFactory(inManualFallBack));
							LOG.debug("[LDAPUtil.class] Initial Context Created with TLS after enabling TLSv1 protocol ");		
						}
					} else {
						if(host.isUseSsl()) {
							// With protocol ssl, JNDI opens an SSL socket through the socket
							// factory class named here, which JNDI loads by name.
							// Security.addProvider does nothing when a provider with the same name
							// is already installed, so repeated calls add no duplicate.
							java.security.Security.addProvider(new Provider());
							env.put("java.naming.security.protocol", "ssl");
							env.put("java.naming.ldap.factory.socket", com.cisco.ccm.admin.utilities.CustomSocketFactory.class.getName());
						}
						// Connects and binds with the DN and password; connection and bind
						// failures arrive as NamingException subclasses.
						ctx = new InitialDirContext(new Hashtable(env));
					}
                }               
                catch (SSLException e) {
                    // An SSLException reaches here from negotiate, which throws IOException types
                    // rather than NamingException. Other IOException types from negotiate match
                    // neither handler; they end in the outer catch, which stops the host loop.
                    LOG.error((new StringBuilder()).append("failed to connect to ").append(url).toString(), e);
                    CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
                    String localizedString = "";
                    ArrayList flexfieldlist = BeanListRequestUtils.getBeanListFromRequest(_request, "FlexFieldBean", "FlexFieldBean", String.valueOf(5));
                    _request.setAttribute("FlexFieldBean", flexfieldlist);
                    failedServerCnt++;
                    if(null != _request)
                       localizedString = msgR.getMessage(_request.getLocale(), "directory.error.unknownerror", url, e);
                    // A localized message is tried first. When there is no request or the text
                    // comes back empty, the raw key is added instead. Forms whose class name
                    // contains LDAPSearchAgreementForm get no message from these connect failures.
                    if(null != localizedString && localizedString.length() > 0 )
                    {
                    	if(form.getClass().getName().indexOf("LDAPSearchAgreementForm")==-1)
                    		errors.add("pagebanner-error", new ActionMessage(localizedString));
                    }
                    else
                    {
	                    if(form.getClass().getName().indexOf("LDAPSearchAgreementForm")==-1)
	                    	errors.add("pagebanner-error", new ActionMessage("directory.error.unknownhost", host.getHostname()));
                    }
                    continue;
                }
                catch (NamingException e) {
                    LOG.error((new StringBuilder()).append("failed to connect to ").append(url).toString(), e);
                    // The root cause picks the message in this order: unknown host; then connect,
                    // timeout or no route; then authentication, tested on e itself rather than its
                    // cause; otherwise the generic message with the cause as argument. Each branch
                    // counts the host as failed and continues.
                    Exception e1 = (Exception)e.getRootCause();
                    CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
                    String localizedString = "";
                    ArrayList flexfieldlist = BeanListRequestUtils.getBeanListFromRequest(_request, "FlexFieldBean", "FlexFieldBean", String.valueOf(5));
                    _request.setAttribute("FlexFieldBean", flexfieldlist);
                    failedServerCnt++;
                    if(e1 instanceof UnknownHostException)
                    {
                    	if(null != _request)
                            localizedString = msgR.getMessage(_request.getLocale(), "directory.error.unknownhost", host.getHostname());
                        if(null != localizedString && localizedString.length() > 0)
                        {
                        	if(form.getClass().getName().indexOf("LDAPSearchAgreementForm")==-1)
                        		errors.add("pagebanner-error", new ActionMessage(localizedString));
                        }
                        else
                        {
	                        if(form.getClass().getName().indexOf("LDAPSearchAgreementForm")==-1)
	                        	errors.add("pagebanner-error", new ActionMessage("directory.error.unknownhost", host.getHostname()));
                        }
                        continue;
                    }
                    if((e1 instanceof ConnectException) || (e1 instanceof SocketTimeoutException) || (e1 instanceof NoRouteToHostException))
                    {
                    	if(null != _request)
                            localizedString = msgR.getMessage(_request.getLocale(), "directory.error.connect", url);
                        if(null != localizedString && localizedString.length() > 0)
                        {
                        	if(form.getClass().getName().indexOf("LDAPSearchAgreementForm")==-1)
                        		errors.add("pagebanner-error", new ActionMessage(localizedString));
                        }
                        else
                        {
	                        if(form.getClass().getName().indexOf("LDAPSearchAgreementForm")==-1)
	                        	errors.add("pagebanner-error", new ActionMessage("directory.error.connect", url));
                        }
                        continue;
                    }
                    if(e instanceof AuthenticationException)
                    {
                    	if(null != _request)
                            localizedString = msgR.getMessage(_request.getLocale(), "directory.error.loginfailed", url);
                        if(null != localizedString && localizedString.length() > 0)
                        {
                        	if(form.getClass().getName().indexOf("LDAPSearchAgreementForm")==-1)
                        		errors.add("pagebanner-error", new ActionMessage(localizedString));
                        }
                        else
                        {
	                        if(form.getClass().getName().indexOf("LDAPSearchAgreementForm")==-1)
	                        	errors.add("pagebanner-error", new ActionMessage("directory.error.loginfailed", url));
                        }
                        continue;                    	
                    }
                    else
                    {   
                    	if(null != _request)
                            localizedString = msgR.getMessage(_request.getLocale(), "directory.error.unknownerror", url, e1);
                        if(null != localizedString && localizedString.length() > 0)
                        {
                        	if(form.getClass().getName().indexOf("LDAPSearchAgreementForm")==-1)
                        		errors.add("pagebanner-error", new ActionMessage(localizedString));
                        }
                        else
                        {
	                        if(form.getClass().getName().indexOf("LDAPSearchAgreementForm")==-1)
	                        	errors.add("pagebanner-error", new ActionMessage("directory.error.unknownerror", url, e1));
                        }
                    	continue;
                    }
                }
                // The connection succeeded. The search below only tests that the sync base exists
                // and can be read with the chosen filter.
                String base = form.getLdapSynchronizationBase();
                NamingEnumeration listing = null;
                DirContext schema;
                String LDAPAttribute;
                try {
                    SearchControls constraints = new SearchControls();
                    // Scope 0 is SearchControls.OBJECT_SCOPE, so only the base entry itself is
                    // matched.
                    constraints.setSearchScope(0);
                    String filterValue = "";
                   LOG.debug((new StringBuilder()).append("LDAP CUSTOM FILTER: FILTER VALUE IS: ").append(form.getFkldapfilter()).toString());
                    // A filter pkid that is null, empty or the text "null" counts as no custom
                    // filter.
                    if(form.getFkldapfilter() != null && !"null".equalsIgnoreCase(form.getFkldapfilter()) && form.getFkldapfilter().length() > 0)
                    {
                        // not a default filter
                        LOG.debug((new StringBuilder()).append("Custom filter is chosen; it is not a default filter").toString());
                        // getLdapFilter returns "" when no row matches. An SQLException it throws
                        // reaches the catch(Exception) below, which rethrows it to the outer
                        // handler and ends the host loop.
                        filterValue = getLdapFilter(form.getFkldapfilter());
                        listing = ctx.search(base, filterValue, constraints);
                    }
                    else
                    {
                    // get standard filter from db
                    FastAccess fa = new FastAccess();
                    String defaultFilter = null;
                    if(server.equals("5")) // defaultFilter is null in case of IBM
                    {
                        defaultFilter = null;
                    }else{
                    fa.selectCustom("select a.standardissuefilterstring from typeldapserver a, ldapsystemconfig b where b.tkldapserver = a.enum");
                    }
                    if (! fa.isEOF())
                    {
                       defaultFilter = fa.getCurrentItem().getStringVal(0);
                    }
                   // A null or empty default filter falls back to objectclass=*, which every entry
                   // matches.
                   if(defaultFilter != null && defaultFilter.length() > 0)
                    {
                        LOG.debug((new StringBuilder()).append("Default search filter : ").append(defaultFilter).toString());
                        listing = ctx.search(base, defaultFilter, constraints);
                    } 
                   else
                    {
                        LOG.debug((new StringBuilder()).append("Default search filter is null.  set filter to <objectclass=*> ").toString());
                        listing = ctx.search(base, "objectclass=*", constraints);
                    }
                    }
                    // The results are never read; the success of the search is the test, so the
                    // enumeration is closed at once.
                    listing.close();
                    
                    // These assignments make schema and LDAPAttribute definitely assigned for the
                    // attribute check after this try, since every catch below ends in continue or
                    // throw.
                    schema = null;
                    LDAPAttribute = "";
                }
                catch (NamingException e) {
                    // The context is closed here because continue skips the finally that closes
                    // ctx after the schema check.
                    if(ctx != null) try {
						ctx.close();
					} catch (Exception e1) {
						LOG.error("Exception ", e1);
					}
                    LOG.error((new StringBuilder()).append("Failed to retrieve information from server ").append(url).append(", base= ").append(base).toString(), e);
                    ArrayList flexfieldlist = BeanListRequestUtils.getBeanListFromRequest(_request, "FlexFieldBean", "FlexFieldBean", String.valueOf(5));
                    _request.setAttribute("FlexFieldBean", flexfieldlist);
                    failedServerCnt++;
                    // The tests run in order, and the first match adds its message and continues
                    // to the next host. Any NamingException not matched earlier ends in the
                    // invalidname message, since the last test accepts every NamingException.
                    if(e instanceof NameNotFoundException)
                    {
                       errors.add("pagebanner-error", new ActionMessage("directory.error.userbase", base, url));
                        continue;
                    }
                    if(e instanceof AuthenticationException)
                    {
                        // loginfailed1 is used for a form with one host, loginfailed2 for a form
                        // with several.
                        if(form.getHostVec().size() == 1)
                        {
                            errors.add("pagebanner-error", new ActionMessage("directory.error.loginfailed1", url));
                        } else
                        {
                            errors.add("pagebanner-error", new ActionMessage("directory.error.loginfailed2", url));
                        }
                        continue;
                    }
                    if(e instanceof InvalidSearchFilterException)
                    {
                        // Filter and communication errors add a message only for forms whose class
                        // name contains LDAPSearchAgreementForm, the reverse of the connect
                        // branches, yet they still count the host as failed.
                        LOG.debug("Filter is wrong - InvalidSearchFilterException!!");
                        if(form.getClass().getName().indexOf("LDAPSearchAgreementForm")!=-1)
                        	errors.add("pagebanner-error", new ActionMessage("directory.error.invalidfilter"));
                        continue;
                    }
                    if(e instanceof CommunicationException)
                    {
                        {
                            if(form.getClass().getName().indexOf("LDAPSearchAgreementForm")!=-1)
                            {
                            	LOG.debug((new StringBuilder()).append("Unable to communicate with directory::CommunicationException::Ldap search with the directory using the given filter might not be working::").append(e).toString());
                                errors.add("pagebanner-error", new ActionMessage("directory.error.communicationexception")); 
                            }
                            continue;
                        }
                    }
                    if((e instanceof InvalidNameException) || (e instanceof NamingException))
                    {
                    	LOG.debug((new StringBuilder()).append("Ldap search with the directory using the given search base not be working::").append(e).toString());
                        errors.add("pagebanner-error", new ActionMessage("directory.error.invalidname", base, url));
                        continue;
                    }
                    if(form.getClass().getName().indexOf("LDAPSearchAgreementForm")!=-1)
                    	errors.add("pagebanner-error", new ActionMessage("directory.error.unknownerror", (new StringBuilder()).append(url).append('/').append(base).toString(), e));
                    continue;
                }
                catch(IllegalStateException ei){
                	// A bad filter reported as IllegalStateException is logged. Unlike the
                	// NamingException branch, it leaves failedServerCnt unchanged, so the host
                	// still counts as passed.
                	if(ctx != null) try {
						ctx.close();
					} catch (Exception e1) {	
						LOG.error("Exception ", e1);
					}
                    LOG.error((new StringBuilder()).append("Filter is wrong - IllegalStateException!!:").append(ei).toString());
                	if(form.getClass().getName().indexOf("LDAPSearchAgreementForm")!=-1)
                		errors.add("pagebanner-error", new ActionMessage("directory.error.invalidfilter"));
                	continue;
                }
                catch(Exception e)
                {
                	// Any other exception closes the context and is rethrown. The outer catch
                	// turns it into directory.error.unknown, and the remaining hosts are not
                	// checked.
                	if(ctx != null) try {
						ctx.close();
					} catch (Exception e1) {	
						LOG.error("Exception ", e1);
					}
                	LOG.error("Exception occurred: "+e); 
                	throw e;
                }                
                try {
	                // The schema is read only when some flex field names an LDAP attribute;
	                // getSchema("") asks for the schema of the server root.
	                ArrayList flexfieldlist = BeanListRequestUtils.getBeanListFromRequest(_request, "FlexFieldBean", "FlexFieldBean", String.valueOf(5));
	                LOG.debug(flexfieldlist);
	                if (hasCustomAttributes(flexfieldlist)) {
	                	try {
	                		LOG.debug("We have custom attributes. Check the schema.");
	                		schema = ctx.getSchema("");
	                	}
	                	catch (ConfigurationException e) {
	                		// A server that exposes no schema throws ConfigurationException. The
	                		// host gets a userbase message only for LDAPSearchAgreementForm and is
	                		// not counted as failed; continue then moves to the next host after
	                		// the finally below closes the connection.
	                		ArrayList flexfieldlist_bkp = BeanListRequestUtils.getBeanListFromRequest(_request, "FlexFieldBean", "FlexFieldBean", String.valueOf(5));
	                		_request.setAttribute("FlexFieldBean",flexfieldlist_bkp);
	                		LOG.error("Requested schema does not exist", e);
	                		if (form.getClass().getName().indexOf("LDAPSearchAgreementForm") != -1) {
	                			errors.add("pagebanner-error",new ActionMessage("directory.error.userbase", base, url));
	                		}
	                		continue;
	                	}
	                	// Each non-empty LDAP field is looked up as AttributeDefinition/<name> in
	                	// the schema. An unknown name throws NameNotFoundException, which adds an
	                	// add or update message depending on IS_INSERT and moves on to the next
	                	// bean, not the next host.
	                	ListIterator j = flexfieldlist.listIterator();                
	                	NamingEnumeration ae = null;
		                while(j.hasNext()) {
		                	try {
		                		FlexFieldBean bean = (FlexFieldBean)j.next();
		                		//check for empty values entered in the form's ldapattribute field			
		                		if(!"".equals(bean.getLdapField()) && bean.getLdapField() != null) {
		                			LDAPAttribute = bean.getLdapField();
		                			Attributes attributes = schema.getAttributes((new StringBuilder()).append("AttributeDefinition/").append(LDAPAttribute).toString());
		                			ae = attributes.getAll();
		                			if(ae.hasMore()){
		                				LOG.debug((new StringBuilder()).append(bean.getLdapField()).append("  is a valid LDAP Attribute").toString());
		                			}
		                		}
		                	} catch (NameNotFoundException e) {	                
		                		ArrayList flexfieldlist_bkp = BeanListRequestUtils.getBeanListFromRequest(_request, "FlexFieldBean", "FlexFieldBean", String.valueOf(5));
		                		_request.setAttribute("FlexFieldBean",flexfieldlist_bkp);
		                		LOG.error((new StringBuilder()).append("LDAP Attribute provided is not valid: ").append(LDAPAttribute).toString(), e);
		                		if(form.getClass().getName().indexOf("LDAPSearchAgreementForm")==-1)
		                		{
		                			if(IS_INSERT){
		                				errors.add("pagebanner-error", new ActionMessage("directory.error.addattribute",LDAPAttribute));
		                			}else{
		                				errors.add("pagebanner-error", new ActionMessage("directory.error.updateattribute",LDAPAttribute));
		                			}
		                		}	
		                		continue;
		                	}
		                }
	                 }
	                else {
	                 	LOG.debug("There are no custom attributes. No need to check schema.");
	                }
                }
                catch (Exception e) {
					// Rethrown to the outer catch, which still lets the method return normally
					// after the finally blocks run.
					LOG.error("Exception occurred: "+e);
	                throw e;
                }
                finally {
                	try {
                		// Only server "5" with SSL opened a StartTLS response, so only that case
                		// closes one. Each close has its own try, so a failure in the first does
                		// not skip the second.
                		if(server.equals("5") && host.isUseSsl()) // StartTLS is only opened for IBM Tivoli
                			tls.close();	
					} catch (Exception e) {
						LOG.error("Exception ", e);
					}
                	try {
                		ctx.close();
                	} catch (Exception e) {
						LOG.error("Exception ", e);
					}
                }
            }
        }
        catch(Exception e){
        	// Any exception that escapes the host loop adds directory.error.unknown, except for
        	// LDAPSearchAgreementForm, and is not rethrown, so the method returns the count below
        	// instead of throwing.
        	LOG.error("Exception occurred: "+e);
        	ArrayList flexfieldlist = BeanListRequestUtils.getBeanListFromRequest(_request, "FlexFieldBean", "FlexFieldBean", String.valueOf(5));
            _request.setAttribute("FlexFieldBean", flexfieldlist);
        	if(form.getClass().getName().indexOf("LDAPSearchAgreementForm")==-1)
        		errors.add("pagebanner-error", new ActionMessage("directory.error.unknown"));
        }
        finally
        {
        	// reset truststore to the original path
            if(prevTrustStore == null)
            {
            	// System.setProperty rejects a null value, so a previously absent property is
            	// restored by removing the key.
            	LOG.debug("Previous trust store is null, so removing directory trust store from system properties");
            	Properties props = System.getProperties(); 
            	props.remove("javax.net.ssl.trustStore");
            }
            else 
            {
            	LOG.debug("Setting trust store back to : " + prevTrustStore);
            	System.setProperty("javax.net.ssl.trustStore", prevTrustStore);
            }
            restoreProperty(JAVA_TRUST_STORE_TYPE, prevTrustStoreType);
            restoreProperty(JAVA_TRUST_STORE_PASSWORD, prevTrustStorePassword);
          }            
        // Hosts never reached because the loop stopped early are not in failedServerCnt, so they
        // count as passed.
        return form.getHostVec().size() - failedServerCnt;
    }
   	
   /**
    * Follows the same rule as the trust store path: null means the property was absent before, so
    * it is removed.
    */
   private static void restoreProperty(String key, String value)
    {
        if(value == null)
            System.getProperties().remove(key);
        else
            System.setProperty(key, value);
    }

   /**
    * Reads the timeout in seconds, defaulting to 5 on a missing row or an unparsable value, and
    * returns milliseconds: "10" gives 10000 and the default gives 5000.
    */
   private static int getLDAPConnectionTimeOut()
    {
        FastAccessLocal fa = new FastAccessLocal();
        int timeOut = 5;
        try
        {
            fa.selectCustom("Select paramvalue from ProcessConfig where  paramName='LDAPConnectionTimeout' AND tkService=27");
            if(!fa.isEOF())
            {
                GenericItemObj obj = fa.getCurrentItem();
                timeOut = Integer.parseInt(obj.getStringVal(0));
            }
        }
        catch(Exception e)
        {
        	LOG.error((new StringBuilder()).append("Failed to get LDAPConnectionTimeout, setting it to ").append(timeOut).append(" until that error is resolved").toString(), e);
        }
        LOG.debug((new StringBuilder()).append("Setting LDAPConnectionTimeout to: ").append(timeOut).append(" seconds").toString());
        return timeOut * 1000;
    }	
    
	 /**
	  * Looks up the filter text of one LDAPFilter row by pkid through a bound parameter. It
	  * returns "" when no row matches and lets an SQLException from the query reach the caller.
	  * The statement is closed before the connection.
	  */
	 private static String getLdapFilter(String pkid) throws SQLException {
		 String filter = "";
		 CCMConnector con = null;
		 PreparedStatement pstmt = null;
		 try {
			 con = new CCMConnector();
			 pstmt = con.prepareStatement("select filter from LDAPFilter where pkid=?");
			 pstmt.setString(1, pkid);
			 ResultSet rs = pstmt.executeQuery();
			 if (rs.next()) {
				 filter = rs.getString(1);
			 }
		 } finally {
			 if (pstmt != null) {
				 try {
					 pstmt.close();
				 } catch (SQLException e) {
					 LOG.error("Error closing PreparedStatement", e);
				 }
			 }
			 if (con != null) {
				 con.close();
			 }
		 }
		 return filter;
	 }

	 /**
	  * Returns true as soon as one non-null bean has a non-empty LDAP field. A null list, or one
	  * holding only null or empty entries, gives false, and validateHost then skips the schema
	  * read.
	  */
	 private static boolean hasCustomAttributes(List<FlexFieldBean> flexFieldList){
          if (flexFieldList != null){
	         for(FlexFieldBean flexField : flexFieldList){
	        	 if (flexField != null && flexField.getLdapField() != null && !"".equals(flexField.getLdapField())){
	        		 return true;
	        	 }
	         }
          }
          return false;
      } 
	 
	 /**
	  * Returns true when the configured user ID attribute is userPrincipalName.
	  * @return
	  */
	 public static boolean isBuildSearchBaseFromUserID()
	 {
		 // Returns false when no row exists or the query fails; the name match ignores case.
		 boolean val = false;
		 FastAccessLocal fa = new FastAccessLocal();
		 try
		 {
			 fa.selectCustom("select useridattributename from ldapsystemconfig");	
			 if (!fa.isEOF())
			 {
				 String attr="";
				 attr = fa.getCurrentItem().getStringVal(0);
				 if( "userPrincipalName".equalsIgnoreCase(attr) )
					 val = true;
			 }
		 }
		 catch (Exception e)
		 {
			 LOG.error("Failed to get ldapsystemconfig.useridattributename", e);
		 }
		 
		 return val;
	 }
    
    
    /**
     * Given a non-null pkid of a directorypluginconfig record, returns the value of the syncNow field for this record.
     * @param pkid non-null pkid of directorypluginconfig record
     * @return the value of the syncNow field, or null if the DB lookup yields no results or fails.
     */
    public static String getSyncNow(String pkid){
        // A null pkid returns null without touching the database; an SQLException is logged and
        // also yields null.
        String syncNow = null;
        if (pkid != null) {
            CCMConnector con = null;
            PreparedStatement pstmt = null;
            try{
                con = new CCMConnector();
                pstmt = con.prepareStatement("SELECT syncnow FROM DirectoryPluginConfig WHERE pkid=?");
                pstmt.setString(1, pkid);
                ResultSet rs = pstmt.executeQuery();
                if(rs.next()){
                    syncNow = rs.getString("syncnow");
                }
            }catch(SQLException sqle){
            	LOG.error("Error looking up syncnow status for " + pkid, sqle);
            }finally{
                if( con!=null ){
                	con.close();
                }
                if( pstmt!=null ){
                    try{
                    	pstmt.close();
                    }catch(SQLException e){
                    	LOG.error("Error closing PreparedStatement", e);
                    }
                }
            }
        }
        return syncNow;
    }
    
    /**
	 * Check whether Cisco DirSync process node service is running status active
	 * or not.
	 *
	 * @return returnVal - boolean to indicate activation status 
	 */
    
	public static boolean getDirSyncServiceStatus() {

		// Reads isactive from the first matching row. No row, a null item or an exception gives
		// false, and the exception is logged only at debug level.
		FastAccess dirSyncStatusCheck = new FastAccess();
		StringBuffer sql = new StringBuffer();
		boolean dirSyncActivationStatus = false;

		// Joins each service to its process node and keeps rows with tknodeusage 0 and service 27,
		// the same service number the ProcessConfig lookups above filter on.
		sql.append("select processnodeservice.isactive from processnodeservice ");
		sql.append("INNER JOIN processnode ON processnodeservice.fkprocessnode = processnode.pkid ");
		sql.append("where processnode.tknodeusage=0 and tkservice=27");

		if (LOG.isDebugEnabled())
			LOG.debug(sql);

		try {
			dirSyncStatusCheck.selectCustom(sql.toString());
			if (!dirSyncStatusCheck.isEOF()) {
				GenericItemObj item = dirSyncStatusCheck.getCurrentItem();
				if (null != item) {
					dirSyncActivationStatus = item.isBoolVal("isactive");
					LOG.debug("dirsync service activation status="
							+ dirSyncActivationStatus);
				}
			}
		} catch (Exception e) {
			if (LOG.isDebugEnabled())
				LOG.debug("Error occurred while reading the dirsync activation status " + e);
		}
		return dirSyncActivationStatus;
	}

}

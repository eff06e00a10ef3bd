/*
 * Static helpers that read directory (LDAP) settings from the database, and one that tests
 * directory server connections. Each reader runs one query through a new FastAccessLocal, looks
 * only at the first row, and falls back to a fixed default when there is no row or the query
 * throws. The error is logged, not rethrown. validateHost points the JVM-wide SSL trust store
 * properties at a platform certificate store, tries a bind and a list on every host of the form,
 * then restores the previous property values. getProtocolName and the no-argument getProtocolList
 * chain through getServerType and its query.
 */
package com.cisco.ccm.common.utilities;

import com.cisco.ccm.admin.actions.BaseAction;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.admin.forms.BaseLdapForm;
import com.cisco.ccm.common.beans.LdapHost;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.vos.platform.api.element.Certificate;
import com.cisco.vos.platform.api.manager.CertificateManager;
import com.sun.net.ssl.internal.ssl.Provider;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.security.Security;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class LdapUtil {
	
	private static final Log LOG = LogFactory.getLog(LdapUtil.class);
	
    /**
     * System property keys for the JVM-wide SSL trust store settings that validateHost overrides
     * and later restores.
     */
    private static final String JAVA_TRUST_STORE = "javax.net.ssl.trustStore";
    private static final String DIRECTORY_TRUST_STORE = "/usr/local/cm/.security/Directory/trust-certs/.directory-trust.keystore";
    private static final String JAVA_TRUST_STORE_TYPE = "javax.net.ssl.trustStoreType";
    private static final String JAVA_TRUST_STORE_PASSWORD = "javax.net.ssl.trustStorePassword";	

	/**
	 * Private so the class, which has only static members, cannot be instantiated.
	 */
	private LdapUtil() {
		
	}

	/**
	 * checks if synchronizaion is turned on
	 * 
	 * @return
	 */
	public static boolean isSyncOn() {
		boolean val = false;
		FastAccessLocal fa = new FastAccessLocal();
		try {
			fa.selectCustom("select syncenabled from ldapsystemconfig");
			// isEOF right after the query means no row came back, so the default false is kept.
			if (!fa.isEOF()) {
				GenericItemObj obj = fa.getCurrentItem();
				val = obj.isBoolVal(0);
			}
			
		} catch (Exception e) {
			LdapUtil.LOG.error("Failed to get ldapsystemconfig.syncenabled", e);
		} 
		return val;
	}
	
    /**
     * checks if LDAP AUTHENTICATION is turned on
     * 
     * @return
     */
 
    public static boolean isUseLdapAuth() {
        boolean val = false;
        FastAccessLocal fa = new FastAccessLocal();
        try {
            fa.selectCustom("select authenticatewithcorpdir from ldapauthentication");
	    /**
             * Ensure we found the ldap auth row as well 
             */
           if (!fa.isEOF()) {
                // LDAP authentication counts as on only when synchronization is also on. isSyncOn
                // runs its own query on a separate FastAccessLocal, so fa's current row is still
                // intact for the next line. A missing ldapauthentication row gives false without
                // checking sync.
                val = isSyncOn();
                val &= fa.getCurrentItem().isBoolVal(0);
            }
        } catch (Exception e) {
                LdapUtil.LOG.error("Failed to get ldapauthentication.authenticatewithcorpdir", e);
        } 
        return val;
    }

	/**
	 * gets the server type
	 * 
	 * @return
	 */
	public static long getServerType() {
		FastAccessLocal fa = new FastAccessLocal();
		GenericItemObj obj;
		// Stays 0 when there is no config row or the query fails; getProtocolList() then queries
		// protocols for server type 0.
		long type = 0;
		try {
			fa.selectCustom("select tkldapserver from ldapsystemconfig");
			if (!fa.isEOF()) {
				obj = fa.getCurrentItem();
				type = obj.getLongVal(0);
			}

		} catch (Exception e) {
			LdapUtil.LOG.error("Failed to load server type", e);
		}
		return type;
	}

	/**
	 * get protocol list for the type of server
	 * 
	 * @param serverType
	 * @return
	 */
	public static Vector getProtocolList(long serverType) {
		Vector v = new Vector();

		FastAccessLocal fa = new FastAccessLocal();
		GenericItemObj obj;
		try {
			// Ordering by enum ascending fixes the order of the options. On failure partway
			// through, the rows read so far are still returned.
			fa.selectCustom("select enum, name from typeldapprotocol where tkldapserver = "
					+ serverType + " order by enum ASC");
			while (!fa.isEOF()) {
				obj = fa.getCurrentItem();
				long en = obj.getLongVal(0);
				String protocol = obj.getStringVal(1);
				v.add(new SelectOption(en, protocol));
				// Advances the cursor; without it the loop would re-read the same row forever.
				fa.moveNext();
			}
		} catch (Exception e) {
			LdapUtil.LOG.error("failed to load protocols for server type "+serverType, e);
		}
		return v;

	}

	/**
	 * same as {@link #getProtocolList(long)} - getProtocolList(getServerType());
	 * @return
	 */
	public static Vector getProtocolList() {
		return getProtocolList(getServerType());
	}

	/**
	 * number of agreements currently created in CM
	 * 
	 * @return
	 */
	public static int getAgreementCount() {
		FastAccessLocal fa = new FastAccessLocal();
		int cnt = 0;
		GenericItemObj obj;
		try {
			fa
					.selectCustom("select count(*) from directorypluginconfig where agreementstatus = 1");
			if (!fa.isEOF()) {
				obj = fa.getCurrentItem();
				// count(*) arrives as a long and is narrowed to int.
				cnt = (int) obj.getLongVal(0);
			}
		} catch (Exception e) {
			LdapUtil.LOG.error("Failed to get counts on agreement list", e);
		}
		return cnt;
	}

	public static int getAgreementLimit() {
		
		FastAccessLocal fa = new FastAccessLocal();
        // Default used when the row is missing, the query fails, or paramvalue is not an integer.
        // parseInt throws NumberFormatException, which the catch below handles; for example "10"
        // gives 10, while "ten" logs and returns 5.
        int agreementLimit = 5;
        GenericItemObj obj;
		
		try {
			fa.selectCustom("Select paramvalue from ProcessConfig where  paramName='MaxNumberOfAgreements' AND tkService=27");
			if (!fa.isEOF()) {
				obj = fa.getCurrentItem();
				agreementLimit = Integer.parseInt(obj.getStringVal(0));
			}

		} catch (Exception e) {
			LdapUtil.LOG.error("Failed to get Maximum agreement limit, setting it to "+agreementLimit+" until that error is resolved", e);
		}
		return agreementLimit;
	}

	public static int getHostLimit() {
		return 3;
	}

	/**
	 * Each call re-runs both the server type and protocol queries. The first option whose value
	 * matches wins, and null is returned when none match.
	 */
	public static String getProtocolName(long value) {
		Vector v = LdapUtil.getProtocolList();
		String name = null;
		Iterator i = v.iterator();
		while (i.hasNext()) {
			SelectOption selOpt = (SelectOption) i.next();
			if (selOpt.getLval() == value) {
				name = selOpt.getText();
				break;
			}
		}
		return name;
	}

	/**
	 * tests the validiy of host and its port number.
	 * LDAP Host connection string is constructed using form input.
	 * form protocol is used to create the string. SSL is used
	 * when the host is flagged for it.
	 *   
	 * @param form
	 */
	public static void validateHost(BaseLdapForm form) {
        // The trust store property is global to the JVM, so it is saved here and put back in the
        // finally block. The store type and password set below are saved and restored the same
        // way.
        String prevTrustStore = System.getProperty("javax.net.ssl.trustStore");
        // Saved before any change so the finally block can put them back. The null check that
        // follows throws before the try, while the properties are still untouched.
        String prevTrustStoreType = System.getProperty(JAVA_TRUST_STORE_TYPE);
        String prevTrustStorePassword = System.getProperty(JAVA_TRUST_STORE_PASSWORD);
		BaseAction baseAction = null;
		if (form == null) {
			throw new IllegalArgumentException("BaseLdapForm argument can not be null.");
		}
        CertificateManager.initSecurityProvider();
        // Looked up outside the try, so an exception here reaches the caller before any property
        // has been changed.
        Certificate cert = CertificateManager.getInstance().getCertificate("trust-certs", "product-cpi", "tomcat-trust");

        try {
            LOG.debug("Previous trust store : " + prevTrustStore);
            // System properties are shared by the whole JVM, so other threads see this store until
            // the finally block restores it.
            System.setProperty("javax.net.ssl.trustStore", cert.getStoreLocation());
            System.setProperty("javax.net.ssl.trustStoreType", cert.getStoreType());
            System.setProperty("javax.net.ssl.trustStorePassword", cert.getStorePassword());
        
		
			LOG.debug("Using trust store : "+ System.getProperty("javax.net.ssl.trustStore"));       
		// Every host is tried on its own. A failure on one host records an error and the loop
		// moves on to the next.
		Iterator i = form.getHostVec().iterator();
		while (i.hasNext()) {
			LdapHost host = (LdapHost) i.next();
			Hashtable env = new Hashtable();
			env.put(Context.INITIAL_CONTEXT_FACTORY,
					"com.sun.jndi.ldap.LdapCtxFactory");

			String url = form.getProtocol();
			url += "://" + host.getHostname() + ":" + host.getPort();
			LOG.debug("host information: "+host);
			env.put(Context.PROVIDER_URL, url);
			// Connection attempt times out after 5000 ms instead of waiting on an unreachable
			// host.
			env.put("com.sun.jndi.ldap.connect.timeout", "5000");

			if (host.isUseSsl()) {
			    // Runs for every SSL host. Security.addProvider returns -1 and changes nothing
			    // when the provider is already installed.
			    Security.addProvider(new Provider());
                env.put(Context.SECURITY_PROTOCOL, "ssl");
			}

			DirContext ctx;
			try {
				env.put( javax.naming.Context.SECURITY_PRINCIPAL, form.getLdapDn());
				env.put( javax.naming.Context.SECURITY_CREDENTIALS, form.getLdapPassword());
				// Creating the context opens the connection and binds with the form's DN and
				// password, so bad hosts fail here.
				ctx = new InitialDirContext(env);
			} catch (NamingException e) {
				LOG.error("failed to connect to "+url, e);
				baseAction = new BaseAction();
				// The error is classified by its root cause: unknown host reports the hostname,
				// connection refusal reports the URL, and anything else, including a null cause,
				// reports the unknown error.
				Exception e1 = (Exception) e.getRootCause();
				if (e1 instanceof UnknownHostException) {
					baseAction.addActionMessages("pagebanner-error",
							new ActionMessage("directory.error.unknownhost",
									host.getHostname()));
				} else if ( e1 instanceof ConnectException) {
					baseAction.addActionMessages("pagebanner-error",
							new ActionMessage("directory.error.connect",
									url));
				} else {
					baseAction.addActionMessages("pagebanner-error",
							new ActionMessage("directory.error.unknownerror",
									url, e1));
				}
				// No context exists, so the list step and the close are skipped for this host.
				continue;
			}
			String base = form.getLdapSynchronizationBase();
			NamingEnumeration listing = null;
			try {
				// Listing the synchronization base proves the base exists and that the bound user
				// may read it. The enumeration itself is not needed, so it is closed at once.
				listing = ctx.list(base);
				listing.close();
			} catch (NamingException e) {
				LOG.error("Failed to retrieve information from server "+url+", base= "+base, e);
				baseAction = new BaseAction();
				// A missing base and rejected credentials get their own messages; any other
				// failure reports URL/base.
				if (e instanceof NameNotFoundException) {
				    baseAction.addActionMessages("pagebanner-error",
				            new ActionMessage("directory.error.userbase",
				                    base, url));
				    
				} else if ( e instanceof AuthenticationException) {
					baseAction.addActionMessages("pagebanner-error",
							new ActionMessage("directory.error.loginfailed",
									url));
				} else {
					baseAction.addActionMessages("pagebanner-error",
							new ActionMessage("directory.error.unknownerror",
									url + "/" + base, e));
				}
			} finally {
				try {
					// Closed whether or not the list succeeded; a failure to close is only logged.
					ctx.close();
				} catch (Exception e) {
					LOG.error("Exception occurred: ", e);
				}
			}

		}

        }
        catch(Exception e) {
            // Any other exception, for example from setting the properties, is logged and
            // swallowed, so the method still returns normally after the finally block.
            LOG.error("Exception occurred: " + e);
        }
        finally {
            // System.setProperty rejects a null value, so a property that had no previous value is
            // removed instead.
            if (prevTrustStore == null) {
                LOG.debug("Previous trust store is null, so removing directory trust store from system properties");
                Properties props = System.getProperties();
                props.remove(JAVA_TRUST_STORE);
            }
            else {
                LOG.debug("Setting trust store back to : " + prevTrustStore);
                System.setProperty(JAVA_TRUST_STORE, prevTrustStore);
            }
            restoreProperty(JAVA_TRUST_STORE_TYPE, prevTrustStoreType);
            restoreProperty(JAVA_TRUST_STORE_PASSWORD, prevTrustStorePassword);
        }
		

	}	
	
	private static void restoreProperty(String key, String value) {
		// Same rule as the trust store restore: a null saved value means the key was absent, so it
		// is removed rather than set.
		if (value == null) {
			System.getProperties().remove(key);
		} else {
			System.setProperty(key, value);
		}
	}

	/**
	 * returns true if buildAttributes using user id
	 * is set
	 * @return
	 */
	public static boolean isBuildSearchBaseFromUserID() {
		boolean val = false;
		FastAccessLocal fa = new FastAccessLocal();
		try {
			fa.selectCustom("select useridattributename from ldapsystemconfig");
			if (!fa.isEOF()) {
				String attr = "";
			    GenericItemObj obj = fa.getCurrentItem();
				attr = obj.getStringVal(0);
				// The comparison ignores case: "userprincipalname" gives true, while any other
				// attribute name gives false.
				if (attr.equalsIgnoreCase("userPrincipalName")) {
					val = true;
				}
			}    

		} catch (Exception e) {
			LdapUtil.LOG.error("Failed to get ldapsystemconfig.useridattributename", e);
		}
		return val;
	}
    	/**
    	 * Returns the isactive flag of the first row the join returns for the service and node
    	 * usage codes in the query. Both no row and a failure give false, and that failure is
    	 * logged only when debug is enabled.
    	 */
    	public static boolean getDirSyncServiceStatus() {
		FastAccessLocal dirSyncStatusCheck = new FastAccessLocal();
		StringBuffer sql = new StringBuffer();
		GenericItemObj item;
		boolean dirSyncActivationStatus = false;

		sql.append("select processnodeservice.isactive from processnodeservice INNER JOIN processnode ON processnodeservice.fkprocessnode = processnode.pkid");
		sql.append(" where processnode.tknodeusage=0");
		sql.append(" and tkservice=27");
		if(LOG.isDebugEnabled()) {
			LdapUtil.LOG.debug(sql);
		}
	   try{
			dirSyncStatusCheck.selectCustom(sql.toString());//get dirsync service activation status value
			if (!dirSyncStatusCheck.isEOF()) {
				item = dirSyncStatusCheck.getCurrentItem();
		 		if (item != null) {
					// Read by column name rather than by index, unlike the other readers here.
					dirSyncActivationStatus = item.isBoolVal("isactive");
					LdapUtil.LOG.debug("dirsync service activation status="+dirSyncActivationStatus);
		 		}
			}
		   }catch(Exception e) {
				if(LOG.isDebugEnabled()) {
					LdapUtil.LOG.debug("Error occurred while reading the dirsync activation status "+e);
				}
		   }   
		return dirSyncActivationStatus;
	    }
}

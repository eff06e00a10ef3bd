/*
 * An X509TrustManager that loads a trust store through CryptoProvider and hands every check to the
 * default-algorithm trust manager built from it. The constructor runs initializeKeyStore. If
 * loading fails, the error is logged and the delegate stays null, so later trust checks throw
 * NullPointerException. Failed server checks log the subject's CN, then rethrow the original
 * CertificateException.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.cpi.crypto.exception.CryptoException;
import com.cisco.cpi.crypto.intf.CryptoProvider;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.regex.Pattern;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TomcatTrustManager implements X509TrustManager 
{
	private final static Log LOG = LogFactory.getLog(TomcatTrustManager.class);
	/**
	 * The delegate is assigned only when the key store loads and the factory initializes
	 * successfully.
	 */
	private X509TrustManager tomcatTrustMgr;
	private TrustManagerFactory tMF;
	
	public TomcatTrustManager(String kStype, String kSpath, String kSpass)
	{
		initializeKeyStore(kStype,kSpath, kSpass);
	}

	public void initializeKeyStore(String kStype, String kSpath, String kSpass)
	{
		//The truststore is loaded through the CryptoProvider.
		KeyStore keyStore = null;
		FileInputStream keystoreFile = null;
		try {
			LOG.debug("initializeKeyStore using CryptoProvider: KeyStore file :" + kSpath + " exists, reading it");
			// The store is loaded from its path and password; the trust store type argument is not
			// passed to the loader.
			keyStore = CryptoProvider.getInstance(null).loadKeyStore(kSpath, kSpass);
			LOG.debug("initializeKeyStore : Key Store size is:" + keyStore.size());
			// The loop only writes each alias to the debug log and does not change the store.
			Enumeration<String> key = keyStore.aliases();
			while(key.hasMoreElements())
			{
				LOG.debug("initializeKeyStore: Key read from keystore is :" + key.nextElement());
			}
			//After the truststore is loaded, we initialize a TrustManagerFactory,
			//which enables us to use the default X.509 trust manager,
			tMF = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tMF.init(keyStore);
			// The factory's first trust manager is used and is assumed to be an X509TrustManager.
			tomcatTrustMgr = (X509TrustManager) tMF.getTrustManagers()[0];
		} catch (KeyStoreException kSE) {
			LOG.error("initializeKeyStore : Error using keyStore: " + kSE.getMessage(),kSE);
		} catch (NoSuchAlgorithmException nSAE) {
			LOG.error("initializeKeyStore : Error getting algorithm: " + nSAE.getMessage(),nSAE);
		} catch (CryptoException ex) {
			LOG.error("initializeKeyStore : CryptoException while getting the provider: " + ex.getMessage(),ex);
		}finally
		{
			if(null !=keystoreFile )
			{
				try {
					keystoreFile.close();
					keystoreFile = null;
				} catch (IOException e) {
					LOG.error("initializeKeyStore : Error closing KeyStore file" + e.getMessage(),e);
					keystoreFile = null;
				}
			}
		}
	}

	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		tomcatTrustMgr.checkClientTrusted(chain, authType);
	}

	/**
	 * Results match the delegate exactly; any CertificateException is rethrown unchanged after
	 * extra logging.
	 */
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		LOG.error("checkServerTrusted:entered ");
		try{
			tomcatTrustMgr.checkServerTrusted(chain, authType);
		} catch (CertificateException cex) {
			LOG.error("checkServerTrusted:entered 1");
			String hostName ="";
			try {
				// A failure to read the hostname is logged separately and does not replace the
				// original certificate exception.
				hostName = getHostNameFromCert(chain);
			}catch(Exception ex){
				LOG.error("checkServerTrusted: Error in getting the hostname from certificate " + ex.getMessage(),ex);
			}
			LOG.error("checkServerTrusted: "  + hostName + " Certificate not found in the "+ "keystore : " + cex.getMessage());
			throw (cex);
		}
		LOG.error("checkServerTrusted:entered 2");
	}

	/**
	 * Returns the CN value from the first certificate's subject, or "" when there is no CN or no
	 * "=". For example, "CN=server1,OU=Unit,O=Org" is cut to start at "CN" and then split on its
	 * own literal remainder ",OU=Unit,O=Org", leaving "CN=server1". Splitting that on "=" gives
	 * "server1". The chain must have at least one element.
	 */
	public String getHostNameFromCert(X509Certificate[] chain) {
		String hostName[] = new String[2];
		
		if(chain[0] != null ) {
			hostName[0] = chain[0].getSubjectX500Principal().getName().toString();
			if ( null != hostName[0] && hostName[0].indexOf("CN") != -1 ){
				hostName[0] = hostName[0].substring(hostName[0].indexOf("CN"));
				if (hostName[0].contains(","))
					hostName = hostName[0].split(Pattern.quote(hostName[0].substring(hostName[0].indexOf(","))));
				if (hostName[0].contains("="))
				{
					hostName = hostName[0].split("=");
					return hostName[1]; 
				}	
			}
		}
		
		return "";
	}

	/**
	 * Returns the accepted issuers from the delegate built out of the loaded store.
	 */
	public X509Certificate[] getAcceptedIssuers() {
		return tomcatTrustMgr.getAcceptedIssuers();
	}
	
	/**
	 * Exposes the delegate directly; it is null when initializeKeyStore failed.
	 */
	public X509TrustManager getTrustManager()
	{
		return tomcatTrustMgr;		
	}
}

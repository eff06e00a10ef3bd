/*
 * Sets up a single shared handler that installs a process-wide default TLS socket factory, then
 * opens HTTPS connections that carry a Basic Authorization header, either directly or through an
 * HTTP proxy. The constructor chooses trust managers from either the tomcat-trust certificate
 * store or the JVM default store, and both connection methods depend on that factory having been
 * installed first.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.security.CCMEncryption;
import com.cisco.vos.platform.api.element.Certificate;
import com.cisco.vos.platform.api.manager.CertificateManager;

import java.io.IOException;
import java.net.Authenticator;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**

    This is a  Wrapper class for establishing https connection.

 */

public class HttpsConnectionHandler {
	

	/**
	 * Created by the first getInstance call and then reused; the flag passed on later calls is
	 * ignored.
	 */
	private static HttpsConnectionHandler connHandler;
	private static final Log LOG = LogFactory.getLog(HttpsConnectionHandler.class);
	
	/**
	 * The CERT_XXX constants identify the tomcat trust certificate
	 */
	private final String CERT_NAME = "tomcat-trust";
	private final String CERT_TYPE = "product-cpi";
	private final String CERT_GROUP = "trust-certs";
	
	// these values are loaded from the tomcat trust certificate in SetupParams()
	private String keyStoreType = null;
	private String keyStorePath = null;
	private String keyStorePass = null;

	/**
	 * Looks up the trust certificate by group, type and name, then copies out its store type,
	 * location and password; any exception is logged and not rethrown.
	 */
	private void SetupParams() 
	{
		try
		{
			// setup first the trust manager property store etc
			CertificateManager.initSecurityProvider();
			Certificate tomcatCert;
			tomcatCert = CertificateManager.getInstance().getCertificate(
												CERT_GROUP, 
												CERT_TYPE, 
												CERT_NAME);
			keyStoreType = tomcatCert.getStoreType();
			keyStorePath = tomcatCert.getStoreLocation();
			keyStorePass = tomcatCert.getStorePassword();
		}
	    catch(Exception ex) 
	    {
	    	LOG.error("Exception while initializing trust store - ", ex);
	    }
	}

  
	/**
	 * Failures are logged rather than thrown, so a handler object is always returned, even if the
	 * default socket factory was never replaced.
	 */
	private HttpsConnectionHandler(boolean bUseTomcatTrustStore) 
  	{
	  	LOG.debug("Initializing the HttpsConnectionHandler");
		try 
		{
			TrustManager[] tm;
			if (bUseTomcatTrustStore) 
			{
				LOG.debug("Using the tomcat trust store and certs");
				SetupParams();
				TomcatTrustManager ttm 
					= new TomcatTrustManager(keyStoreType, keyStorePath, keyStorePass);
				tm = new TrustManager[] { ttm };
			}
			else
			{
				LOG.debug("Using the default JVM trust store and certs");
				TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				// Passing a null KeyStore makes the factory use the JVM's default trust store.
				tmf.init((KeyStore) null);
				tm = tmf.getTrustManagers();
			}
			LOG.debug("Creating the ssl with tls context");
			SSLContext sslcontext = SSLContext.getInstance("TLS");
		    // A null key manager array means this context presents no client certificate.
		    sslcontext.init(null, tm, new SecureRandom());
		    SSLSocketFactory factory = sslcontext.getSocketFactory();
		    // set the default socket factory for https connections
		    HttpsURLConnection.setDefaultSSLSocketFactory(new TLSSocketFactory(factory));
		}
  		catch(Exception ex) 
  		{
  			LOG.error("Exception in creating trust manager and setting default socket factory: ", ex);
  		}
  	}

	public static HttpsConnectionHandler getInstance(boolean bUseTomcatTrustStore) 
	{
		// The flag from the first call decides which trust store is used for the rest of the
		// process.
		if(connHandler == null) 
		{
			connHandler = new HttpsConnectionHandler(bUseTomcatTrustStore);
		}
		return connHandler;
	}
  
	/**
	 * Returns an unconnected connection; the caller sends the request. TLS comes from the default
	 * factory set in the constructor.
	 */
	public HttpsURLConnection getHttpsURLConnection(URL Url, String sUserId, String sPassword) 
		throws MalformedURLException, IOException, Exception
	{
	    HttpsURLConnection con = (HttpsURLConnection)Url.openConnection();
	    con.setAllowUserInteraction(false);
	    con.setRequestProperty("Authorization", "Basic " 
	    		+ getAuthorizationString(sUserId, sPassword));
	    con.setHostnameVerifier (new HostnameVerifier()
		{
	    	public boolean verify (String urlHost, SSLSession ssls) 
	    	{
	    		return true;
	    	}
	    });
	    return con;
	}

	/**
	 * Base64-encodes "user:password" using the platform default charset; for example "a" and "b"
	 * give "a:b", which encodes to "YTpi".
	 */
	private String getAuthorizationString(String sUserId, String sPassword)
	{
		String authentication = sUserId + ":" + sPassword;
	    byte[] bytes = Base64.encodeBase64(authentication.getBytes());
	    return new String(bytes);
	}
	
	public HttpsURLConnection getProxyURLConnection(URL Url,String sUserId,String sPassword,String proxyURL,int proxyPort, final String proxyUsername, String proxyPassword)  
	throws MalformedURLException, IOException, Exception 
	{
		InetSocketAddress proxyInet = new InetSocketAddress(proxyURL,proxyPort);
		Proxy proxy = new Proxy(Proxy.Type.HTTP, proxyInet);		
		HttpsURLConnection con = (HttpsURLConnection)Url.openConnection(proxy);
		con.setAllowUserInteraction(false);
		// An empty user id skips the Authorization header; a null user id throws
		// NullPointerException here.
		if(!sUserId.equals(""))
	    con.setRequestProperty("Authorization", "Basic " 
	    		+ getAuthorizationString(sUserId, sPassword));	    	    
	    con.setHostnameVerifier (new HostnameVerifier()
			{
		    	public boolean verify (String urlHost, SSLSession ssls) 
		    	{
		    		return true;
		    	}
		    });
	 
	    // Proxy credentials are set only when the username is non-null, non-empty and not the
	    // literal "NULL".
	    if(null != proxyUsername && !proxyUsername.equals("") && !proxyUsername.equals("NULL"))
	    {
	    	  
	    		LOG.debug("SET PROXY CREDENTIALS IN URL CONNECTION" + proxyUsername);
	    		CCMEncryption encrypter = new CCMEncryption();
	    		// proxyPassword is expected as a hex string of encrypted bytes, which is turned
	    		// back into bytes and decrypted.
	    		final String pwd = encrypter.decryptPassword(CCMEncryption.hexToByte(proxyPassword));
	    		Authenticator.setDefault(null);
	    		Authenticator authenticator = new Authenticator(){
	    		public PasswordAuthentication getPasswordAuthentication() {
	    		return new PasswordAuthentication( proxyUsername,pwd.toCharArray());
	    		}
	    		};
				// Authenticator.setDefault is JVM-wide, so this replaces any earlier authenticator
				// and applies to every later connection that asks for credentials.
				Authenticator.setDefault(authenticator);
	    }
	   
	  

		    return con;
	}
}

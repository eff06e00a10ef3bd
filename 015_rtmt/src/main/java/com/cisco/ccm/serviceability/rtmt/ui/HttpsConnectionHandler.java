/*
 * Lazily creates one shared handler that installs a TLS SSLContext, built on the trust manager tm,
 * as the JVM default, and makes a TLSSocketFactory wrapping its socket factory the default for
 * HttpsURLConnection. getInstance also points Axis at a TLS socket factory class.
 * fnUPdateSslContext swaps in another trust manager and reinstalls both defaults.
 * HOSTNAME_VERIFIER, set on the connections this handler opens, passes either the standard host
 * name check or a peer certificate found in the trust manager's key store.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.io.IOException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.apache.axis.AxisProperties;

public class HttpsConnectionHandler {
	public static boolean dialogFlag = false;
	private static HttpsConnectionHandler connHandler = null;
	private CiscoSecurityTrustManager tm = null;
	private SSLContext sslcontext = null;
	private SSLSocketFactory factory = null;

	private HttpsConnectionHandler() {
		// The trace must exist first because every step below logs through it; failures are only
		// logged.
		if (JRtmtMainEnv.iMainTrace == null) {
			JRtmtMain.initTrace();
		}
		try {
			String trustToStrorePath;

			// Clears the static flag that the trust manager sets when the user accepts a
			// certificate.
			CiscoTrustManager.dialogFlag = false;
			tm = new CiscoSecurityTrustManager();

			trustToStrorePath = tm.strPathToTrustStore;
			JRtmtMainEnv.iMainTrace.log(3, "The trustStore name is " + trustToStrorePath);

			JRtmtMainEnv.iMainTrace.log(4, "creating SSLContext");

			sslcontext = SSLContext.getInstance(
					"TLS");
			sslcontext.init(null, // no key manager
					new TrustManager[] { tm }, new SecureRandom());

			// The default applies to every SSL user in the JVM, not only to connections made
			// through this class.
			SSLContext.setDefault(sslcontext);
			JRtmtMainEnv.iMainTrace.log(4, "created SSLContext");

			JRtmtMainEnv.iMainTrace.log(4, "getting socketfactory");
			factory = sslcontext.getSocketFactory();
			JRtmtMainEnv.iMainTrace.log(4, "got socketfactory");
			HttpsURLConnection.setDefaultSSLSocketFactory(new TLSSocketFactory(factory));
		} catch (NoSuchAlgorithmException nsae) {
			JRtmtMainEnv.iMainTrace.log(3, "error while getting sslcontext: " + "Ex:"
					+ nsae.getMessage());
		} catch (Exception e) {
			JRtmtMainEnv.iMainTrace.log(0, "HttpsConnectionHandler: Exception: " + e);
			JRtmtMainEnv.iMainTrace
					.log(1, "Exception in CreatingTrustManager and setting as DefaultSocketFactory");
		}
	}

	/**
	 * The first call builds the handler and sets the Axis property; later calls return the same
	 * object.
	 */
	public static HttpsConnectionHandler getInstance() {
		if (connHandler == null) {
			connHandler = new HttpsConnectionHandler();

			JRtmtMainEnv.iMainTrace
					.log(3,
							"Creating customized securesocketfactory wrapper class to disable SSLv3");
			AxisProperties.setProperty("axis.socketSecureFactory",
					"com.cisco.ccm.serviceability.rtmt.ui.TLSJSSESocketFactory");
		}
		return connHandler;
	}

	public void fnUPdateSslContext(CiscoSecurityTrustManager t_tm) {
		this.tm = t_tm;

		try {
			// Re-initialising the same SSLContext and reinstalling both defaults makes connections
			// opened after this use the new trust manager.
			sslcontext.init(null, // no key manager
					new TrustManager[] { this.tm }, new SecureRandom());
			SSLContext.setDefault(sslcontext);

			JRtmtMainEnv.iMainTrace.log(4, "updated SSLContext");
			factory = sslcontext.getSocketFactory();
			JRtmtMainEnv.iMainTrace.log(4, "updated socketfactory");
			HttpsURLConnection.setDefaultSSLSocketFactory(new TLSSocketFactory(factory));

		} catch (KeyManagementException kme) {
			JRtmtMainEnv.iMainTrace.log(1, "Keymanagement Exception:ex:" + kme.getMessage());
		}

	}

	public HttpsURLConnection getHttpsURLConnection(String httpsURL) throws IOException {
		HttpsURLConnection connection = null;
		URL serverURL = null;
		serverURL = new URL(httpsURL);
		connection = (HttpsURLConnection) serverURL.openConnection();

		// Connections opened here use HOSTNAME_VERIFIER instead of the JVM default verifier.
		connection.setHostnameVerifier(HOSTNAME_VERIFIER);
		return connection;
	}

	/**
	 * The standard host name check, which also passes a server whose certificate the user accepted
	 * into the trust store (see isAcceptedCertificate).
	 */
	public static final HostnameVerifier HOSTNAME_VERIFIER = new HostnameVerifier() {
		@Override
		public boolean verify(String hostname, SSLSession session) {
			// getInstance here builds the handler if none exists yet.
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
					|| getInstance().isAcceptedCertificate(session);
		}
	};

	/**
	 * Whether the server's certificate is one the user accepted into the trust store, which then
	 * stands for the server whatever host name it holds.
	 */
	public boolean isAcceptedCertificate(SSLSession session) {
		try {
			// Only the first peer certificate, the server's own, is looked up; getCertificateAlias
			// gives null when no entry matches, and any exception, such as an unverified peer,
			// counts as not accepted.
			return tm.JavaKS.getCertificateAlias(session.getPeerCertificates()[0]) != null;
		} catch (Exception e) {
			return false;
		}
	}

	public CiscoSecurityTrustManager getTrustManager() {
		return (this.tm);
	}
}

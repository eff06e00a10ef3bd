/*
 * Builds the first SPNEGO token for a Kerberos login and returns it Base64-encoded, or null on any
 * failure. Each call sets JVM-wide system properties for the realm, the KDC and the JAAS
 * configuration file. It then creates initiator credentials for Kerberos and SPNEGO, names the
 * target from the username argument, and produces one context token with credential delegation
 * requested.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import com.sun.identity.shared.encode.Base64;

import java.io.File;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.Oid;

public class GSSSPNEGOTokenCreator {

	private static final String KRB5_REALM = "java.security.krb5.realm";

	private static final String KRB5_KDC = "java.security.krb5.kdc";

	private static final String filesep = File.separator;

	public static String getToken(String username, String kdchost, String kdcrealm) {

		try {
			System.setProperty("javax.security.auth.useSubjectCredsOnly",
					"false");
			// The path is relative, so it resolves against the process's working directory.
			System.setProperty("java.security.auth.login.config", "." + filesep
					+ "conf" + filesep + "rtmt.jaas.conf");
			System.setProperty(KRB5_REALM, kdcrealm);
			// The KDC host is qualified with the realm: host kdc and realm CORP give kdc.CORP.
			System.setProperty(KRB5_KDC, kdchost + "." + kdcrealm);
			Oid krb5 = new Oid("1.2.840.113554.1.2.2");
			Oid spnegoMech = new Oid("1.3.6.1.5.5.2");

			GSSContext gssCtx = null;

			GSSManager manager = GSSManager.getInstance();

			GSSCredential clientCreds = manager.createCredential(null,
					GSSCredential.INDEFINITE_LIFETIME, krb5,
					GSSCredential.INITIATE_ONLY);

			clientCreds.add(null, GSSCredential.INDEFINITE_LIFETIME,
					GSSCredential.INDEFINITE_LIFETIME, spnegoMech,
					GSSCredential.INITIATE_ONLY);

			GSSName serverName = null;

			serverName = manager.createName(username,
					GSSName.NT_USER_NAME);

			serverName = serverName.canonicalize(spnegoMech);

			GSSContext context = manager.createContext(serverName,
					spnegoMech, clientCreds,
					GSSContext.DEFAULT_LIFETIME);

			context.requestCredDeleg(true);

			byte[] token = new byte[0];

			// Create the first token
			token = context.initSecContext(token, 0, token.length);
			String tokenStr = Base64.encode(token);
			return tokenStr;

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

}

package com.cisco.ccm.serviceability.rtmt.ui;

import com.cisco.ccm.serviceability.rtmt.utils.Base64;

import java.applet.Applet;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 
 * 
 * This Class provides methods to be used during 
 * creating or accessing URLConnection objects 
 * */
public class JRtmtMainUrlFactory {

	public static Applet _applet = null;
	/**
	 * Must be set before getHost or the URL getters are used. getHost throws NullPointerException
	 * while it is null, and the URL getters return null.
	 */
	public static URL _codeBase = null;
		
	public static String _authorization;	
	public static String AUTHORIZATION_HEADER = "Authorization";
	public static int MAX_LENGTH = 896;
	
	private static final String GET_PRODUCT_DEPLOYED_URI = "ASTisapi.dll?GetProductDeployed";
	private static final String GET_SECURITY_FORM_URI = "tz/j_security_check";
	private static String g_sSessionCookie = null; 

	/**
	 * @return the host part of the URL
	 */
	public static String getHost() {
		return _codeBase.getHost();
	}

	/**
	 * @param str1 String to be concatenated 
	 * @param str2 String to be concatenated
	 */
	public static void setBase64Authentication(String str1, String str2) {
		try {
			// Encodes "user:password" as required by Basic auth. On failure the previous value is
			// kept.
			_authorization = Base64.base64Encode(str1 + ":" + str2);			
		} catch(Exception e) {
			JRtmtMainEnv.iMainTrace.log(0,
				"JRtmtMainUrlFactory: Exception: " + e);
		}
	}

	/**
	 * @param sp_ucon provides set method for setting RequestProperty
	 */
	public static void setAuthenticationHeader(URLConnection sp_ucon) {

		// isSAMLSSOMode is consulted only when isSSOMode is true; otherwise Basic auth always
		// wins.
		if (!JRtmtMainEnv.isSSOMode) {
			System.out.println("\n BASIC auth mode ...");
			sp_ucon.setRequestProperty(AUTHORIZATION_HEADER, "Basic " + _authorization);
		}
		else if (JRtmtMainEnv.isSAMLSSOMode)
		{
			System.out.println("\n RTMT Client in OAuth mode ...");
			sp_ucon.setRequestProperty("Authorization", "Bearer "+JRtmtMainEnv.access_token);			
		}
		else {
			System.out.println("\n RTMT Client Negotiate auth mode ...");
			// jSessionID and jSessionSSOID are joined with no separator, so each must carry its
			// own.
			sp_ucon.setRequestProperty("Cookie", JRtmtMainEnv.iPlanetDirProCookie + "; " + 
										  JRtmtMainEnv.jSessionID + JRtmtMainEnv.jSessionSSOID);
		}
	}

	private static void setSessionCookie(String sCookie)
	{		
        // The value is replaced and logged only when it changes. The caller never passes null.
        if (g_sSessionCookie == null || !sCookie.equals(g_sSessionCookie)) {
        	g_sSessionCookie = sCookie;
        	JRtmtMainEnv.iMainTrace.log(3, "[Cookie] updated");
        }
	}
	
	 /**
     * Clears the cached session cookie.
     */
    
    public static void clearSessionCookie() {
        g_sSessionCookie = null;
    }
	/**
	 * @return session cookie string
	 */
	public static String getSessionCookie() {
		return g_sSessionCookie;
	}
	
	private static void setUrlSessionCookie(URLConnection ucon, String JSESSION)
	{
		// setRequestProperty replaces any Cookie header set earlier, such as the one from
		// setAuthenticationHeader.
		ucon.setRequestProperty("Cookie", JSESSION); 

	}
	
	/**
	 * @param ucon URLConnection object for getting InputStream
	 * @return InputStream object
	 * @throws IOException
	 */
	public static InputStream handleCookie4URLConnection(URLConnection ucon)
			throws IOException {
		// Must run before the connection is opened, because getInputStream connects and request
		// properties can no longer be set after that.
		if (JRtmtMainUrlFactory.getSessionCookie() != null) {
			
			JRtmtMainUrlFactory.setUrlSessionCookie(ucon, JRtmtMainUrlFactory.getSessionCookie());
		} else {
			JRtmtMainEnv.iMainTrace.log(4,
					"handleCookie4URLConnection(): No Cookie in cache to set");
		}
		InputStream is = ucon.getInputStream();
		// Only one Set-Cookie value is read, and it is stored whole and resent as the Cookie
		// header.
		String s = ucon.getHeaderField("Set-Cookie");
		if (s != null) {
			JRtmtMainUrlFactory.setSessionCookie(s);
		} else {
			JRtmtMainEnv.iMainTrace.log(4,
					"handleCookie4URLConnection(): Cookie not found in XMLTagParser for URL:" + ucon.toString());
		}
		return is;
	}
	
	/**
	 * Percent-encodes newline, space, '+', '#', '%' and ':' characters.
	 * @param data text to encode, may be null
	 * @return encoded text, empty for null
	 */
	public static String normalize(String data) {
		// Null gives "". '%' is encoded too, so "%20" becomes "%2520", and "a b:c" becomes
		// "a%20b%3ac".
		StringBuffer str = new StringBuffer();
		int length = data != null ? data.length() : 0;
		for (int i = 0; i < length; i++) {
			char here = data.charAt(i);
			switch (here) {
			
			case '\n' /* '\n' */:
				str.append("%0d");
				break;
			case ' ' /* space */:
				str.append("%20");
				break;
					case '+' /* '+' */:
				str.append("%2b");
				break;
			case '#' /* hash, a.k.a, number sign, pound sign */:
				str.append("%23");
				break;
			case '%' /* percent */:
				str.append("%25");
				break;
			case ':' /* colon */:
				str.append("%3a");
				break;
		
			default:
				str.append(here);
				break;
			}
		}
		return str.toString();
	}
	
	public static URL getProductDeployedURL() {
		URL url = null;
		try {
			// The relative URI is resolved against the codebase. On failure this returns null.
			url = new URL(_codeBase, GET_PRODUCT_DEPLOYED_URI);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return url;
	}
	
	public static URL getSecurityFormURL() {
		URL url = null;
		try {
			url = new URL(_codeBase, GET_SECURITY_FORM_URI);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return url;
	}
}

/*
 * Holds process-wide static state shared across the tool: fonts, the main frame and application,
 * connection settings, trace loggers, permission levels, and single sign-on session data such as
 * cookies, session IDs and the access token. restoreDefault returns the credentials and single
 * sign-on session fields to their starting values and resets the server version retry count.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import com.cisco.ccm.serviceability.rtmt.mainui.JRtmtMainFrame;
import com.cisco.ccm.serviceability.rtmt.utils.ITraceImpl;
import com.cisco.ccm.serviceability.rtmt.utils.XmlConfig;

import java.awt.Font;
import java.net.CookieStore;

/**
 * Stores common variables and methods to be reused in main program
 * 
 * 
 */
public class JRtmtMainEnv {
	public final static Font FONT_PLAIN = new Font("Helvetica", Font.PLAIN, 12);
	public final static Font FONT_BOLD = new Font("Helvetica", Font.BOLD, 12);
	public static JRtmtMainFrame _frame;
	public static JRtmtMain _mainApp;
	public static String ipAddress = null;
	public static String name = null;
	public static String passWord = null;
	public static String port = null;
	/**
	 * Read by ControllerVersionChecker to choose between an HTTPS and a plain connection.
	 */
	public static boolean isSecureEnabled = true;
	public static int Thread_LogoutWorker = 101;
	public static int Thread_ModuleScanner = 102;
	public static int Thread_ModuleDownloader = 102;
	public static XmlConfig mXmlConfig;
	
	public static int nMaxCacheSize = 10;
    public static boolean bForcedDownload = false;
    public static boolean bStrictMatch = false;
    public static boolean bLooseMatchWarningDlg = false;
    public static ITraceImpl iMainTrace;
    public static ITraceImpl iAppletTrace;
    public static int iPermissionLevel = 0;
    public static int directoryNumberTracingPermissionLevel = 0;
    
    public static boolean isSSOMode = Boolean.TRUE;
    public static String spnegoStr = "";
    public static String openAMcookie = "";
    public static String iPlanetDirProCookie = "";
    private static CookieStore rtmtCookieStore;
	public static String jSessionID = "";
	public static String jSessionSSOID = "";
	public static String serverAuthRealm = "";
	public static String absPathOfLoadedAST = "";
	public static String absPathOfRTMTInstallation = "";
	public static boolean isSAMLSSOMode = true;
	public static String access_token = "";
	/**
	 * EmbeddedWebView multiplies this by 75 * 600 to get its timer period in milliseconds.
	 */
	public static int access_token_expiry_time = 60;	
	public static String Client_ID = "YOUR_CLIENT_ID";

	public static void restoreDefault() {
		System.out.println("In restore defaults");
		JRtmtMainEnv.name = null;
		JRtmtMainEnv.passWord = null;
		// Not every field is reset: ipAddress, port, isSAMLSSOMode, access_token and the cookie
		// store keep their values.
		isSSOMode = true;
		spnegoStr = "";
		openAMcookie = "";
		iPlanetDirProCookie = "";
		jSessionID = "";
		jSessionSSOID = "";
		serverAuthRealm = "";
		
		ServerVersionChecker.resetRetryCount();
		
	}
}

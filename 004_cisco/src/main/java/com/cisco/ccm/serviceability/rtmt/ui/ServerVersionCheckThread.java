/*
 * Checks at intervals whether the server offers a newer client module than the one running, and
 * shuts the client down if it does. The constructor reads the local build number and system
 * version from the loaded jar's manifest into static fields. run() then repeats a check every 15
 * minutes: it fetches two server documents, extracts the server build number and module number,
 * splits both build numbers with splitVersionString, and compares them. On a qualifying mismatch,
 * displayWarningDialog shows a countdown dialog driven by the inner WarningDialogCloseThread,
 * which shares the pane, dialog and stop flag with it, and the process exits once the dialog
 * closes.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import com.cisco.ccm.serviceability.rtmt.tct.ConnectionHandler;
import com.cisco.ccm.serviceability.rtmt.tct.TraceUtil;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.apache.commons.io.IOUtils;

public class ServerVersionCheckThread extends java.lang.Thread {

	/**
	 * Local build number, taken from the manifest's "CCMBuild-Number" attribute by the constructor
	 * and read on each check in run().
	 */
	public static String astCCMBuildNumber = "";
	/**
	 * Server build number, parsed from the server's version reply on each check.
	 */
	public static String serverCCMBuildNumber = "";
	/**
	 * Manifest "RTMT-System-Version"; run() takes the text between its first "(" and the following
	 * ")" as the local module number.
	 */
	public static String rtmtSystemVersion = "";
	public Attributes attributes = null;

	/**
	 * Start of the countdown and the number first shown in the message; with 30 the close thread
	 * makes 30 one-second passes before closing the dialog.
	 */
	private static int SECONDS_TO_WAIT = 30; // countdown counts down from here
												// to zero
	private JOptionPane jWarningPane = null;
	private JDialog jWarningDialog = null;
	/**
	 * Shared stop flag for the countdown loop, set by displayWarningDialog if the dialog closes
	 * first, or by the close thread when the countdown runs out.
	 */
	private boolean warningDialogCloseThreadStop = false;
	private String[] warningPaneOptions = new String[1];
	private static String buttonText = "Exit RTMT";
	/**
	 * The REPLACE_SEC_CNT_VAL token is replaced with the remaining seconds each time the pane's
	 * message is set.
	 */
	private static String warningMessage = "New RTMT monitoring module version is available on server. Current one mismatchs and requires restart of RTMT Client.\n" + "RTMT execution will be terminated automatically in REPLACE_SEC_CNT_VAL seconds.";

	private static boolean enableDebug = false;

	/**
	 * Constructor. Reads out the application's manifest file. Gets its Build
	 * number and the System Version.
	 */
	ServerVersionCheckThread() {
		try {
			// Opens the jar at JRtmtMainEnv.absPathOfLoadedAST; an IOException is only traced,
			// leaving the static fields at their earlier values.
			JarFile jf = new JarFile(JRtmtMainEnv.absPathOfLoadedAST);
			ZipEntry ma = jf.getEntry("META-INF/MANIFEST.MF");
			InputStream is = jf.getInputStream(ma);
			if (is == null) {
				Debug.trace(this, DebugPriority.DP_DEBUG,
						"Error in reading MANIFEST.MF file from AST.jar");
			}
			Manifest mf = new Manifest(is);
			Attributes a = mf.getMainAttributes();
			// Manifest.getValue returns null when the attribute is absent, so either field can end
			// up null.
			astCCMBuildNumber = a.getValue("CCMBuild-Number");
			rtmtSystemVersion = a.getValue("RTMT-System-Version");

			if (enableDebug) {
				System.out
						.println("\nManifest file attributes read were --> \n" + "CCMBuild-Number : "
										+ astCCMBuildNumber + "\n"
										+ "RTMT-System-Version : "
										+ rtmtSystemVersion);
			}
		} catch (IOException ie) {
			Debug.trace(
					"Error in reading attributes from MANIFEST.MF file",
					DebugPriority.DP_ERROR, ie.getMessage());
		}
	}

	/**
	 * Blocks the calling thread until the warning closes, either by the button or when the
	 * countdown expires.
	 */
	public void displayWarningDialog() {
		WarningDialogCloseThread jth = new WarningDialogCloseThread();
		jWarningPane = new JOptionPane(warningMessage.replaceAll(
				"REPLACE_SEC_CNT_VAL", "" + SECONDS_TO_WAIT),
				JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);
		warningPaneOptions[0] = buttonText;
		jWarningPane.setOptions(warningPaneOptions);

		jWarningDialog = jWarningPane.createDialog(null, "Warning");
		// The close thread is started before the dialog is shown because setVisible(true) on the
		// modal dialog does not return until it is hidden; the thread waits until the dialog is
		// visible.
		jth.start();
		jWarningDialog.setVisible(true);

		// If the button closed the dialog early, the close thread is still counting; setting the
		// flag ends its loop, and join waits while it hides and disposes the dialog.
		if (jth.isAlive()) {
			warningDialogCloseThreadStop = true;
			try {
				jth.join();
			} catch (Exception e) {
				Debug.trace(
						" Error waiting for warning dialog close thread to stop",
						DebugPriority.DP_ERROR, e.toString());
			}
		}

	}

	public void run() {
		URLConnection ccmVersionConnection = null;
		URLConnection serverVersionConnection = null;
		String strCCMVersionXml = "";
		String replyString = "";
		String searchString = "";
		String serverVersionXml = "";
		String appletTagName="<applet>";
		int searchStartIndex = 0;
		int searchEndIndex = 0;
		Debug.trace(this, DebugPriority.DP_INFO,
				"\nEntering ServerVersionCheckThread - run() ");

		while (true) {

			try {
				URL urlCCMVersion = UrlFactory.getCCMVersionURL();
				ConnectionHandler connHandler = ConnectionHandler.getInstance();
				// Both server requests use the shared ConnectionHandler; in SSO mode the two
				// session cookies are added as request headers before the cookie handling call.
				ccmVersionConnection = connHandler.getURLConnection(urlCCMVersion.toString());
				if(JRtmtMainEnv.isSSOMode){
					ccmVersionConnection.addRequestProperty("Cookie", JRtmtMainEnv.jSessionID);
					ccmVersionConnection.addRequestProperty("Cookie", JRtmtMainEnv.jSessionSSOID);
				}
				TraceUtil.handleCookie4URLConnection(ccmVersionConnection);
				strCCMVersionXml = IOUtils.toString(ccmVersionConnection.getInputStream());
				Debug.trace(this, DebugPriority.DP_INFO,"CCM Server version XML is " + strCCMVersionXml);
				replyString = "CCMVersionReply";
				// Finds "version=" after "CCMVersionReply" and skips 9 characters, the length of
				// version=" with its quote, then reads up to the next quote;
				// version="10.5.2.10000-5" yields "10.5.2.10000-5".
				searchStartIndex = strCCMVersionXml.indexOf(replyString);
				searchString = "version=";
				searchStartIndex = strCCMVersionXml.indexOf(searchString,searchStartIndex);
				searchStartIndex = searchStartIndex + 9;
				searchEndIndex = strCCMVersionXml.indexOf('"', searchStartIndex);
				serverCCMBuildNumber = strCCMVersionXml.substring(searchStartIndex, searchEndIndex);
				Debug.trace(this, DebugPriority.DP_INFO,"astCCMBuildNumber     : " + astCCMBuildNumber);
				Debug.trace(this, DebugPriority.DP_INFO,"serverCCMBuildNumber  : " + serverCCMBuildNumber);
				// Local module number: a system version such as "x (123.4)" gives "123.4", the
				// part before the dot "123", then 123.
				int idx = rtmtSystemVersion.indexOf("(");
				int vIdx = rtmtSystemVersion.indexOf(")", idx);
				String localAppletModuleNumberStr = rtmtSystemVersion.substring(idx + 1, vIdx);
				if (localAppletModuleNumberStr.indexOf(".") > -1) {
					localAppletModuleNumberStr = localAppletModuleNumberStr.split("\\.")[0];
				}
				int localAppletModuleNumber = Integer.parseInt(localAppletModuleNumberStr);
				Debug.trace(this, DebugPriority.DP_INFO,"local AppletModuleNumber :" + localAppletModuleNumber);
				URL urlServerVersion = UrlFactory.getServerVersionURL();

				serverVersionConnection = connHandler.getURLConnection(urlServerVersion.toString());
				if(JRtmtMainEnv.isSSOMode){
					serverVersionConnection.addRequestProperty("Cookie", JRtmtMainEnv.jSessionID);
					serverVersionConnection.addRequestProperty("Cookie", JRtmtMainEnv.jSessionSSOID);
				}
				TraceUtil.handleCookie4URLConnection(serverVersionConnection);
				serverVersionXml = IOUtils.toString(serverVersionConnection.getInputStream());
				Debug.trace(this, DebugPriority.DP_INFO,"RTMT ServerVersion.xml on server" + serverVersionXml);
				searchStartIndex = serverVersionXml.indexOf(appletTagName);
				// Adds 8, the length of "<applet>", so "<applet>45.1</applet>" yields "45.1", then
				// 45.
				searchStartIndex = searchStartIndex + 8;
				searchEndIndex = serverVersionXml.indexOf("</applet>", searchStartIndex);
				idx = searchStartIndex;
				vIdx = searchEndIndex;
				String remoteAppletModuleNumberStr = serverVersionXml.substring(idx, vIdx);
				if (remoteAppletModuleNumberStr.indexOf(".") > -1) {
					remoteAppletModuleNumberStr = remoteAppletModuleNumberStr.split("\\.")[0];
				}

				int remoteAppletModuleNumber = Integer.parseInt(remoteAppletModuleNumberStr);
				Debug.trace(this, DebugPriority.DP_INFO,"remote AppletModuleNumber :" + remoteAppletModuleNumber);

				// A build number with fewer than five parts, a null value, or a non-numeric part
				// throws here; the catch below traces it and the check runs again after the sleep.
				int B[] = splitVersionString(astCCMBuildNumber);
				int S[] = splitVersionString(serverCCMBuildNumber);

				if (enableDebug) {
					System.out.println("Build version split successful.");
					System.out.println("B[0] " + B[0]);
					System.out.println("B[1] " + B[1]);
					System.out.println("B[2] " + B[2]);
					System.out.println("B[3] " + B[3]);
					System.out.println("B[4] " + B[4]);
					System.out.println("S[0] " + S[0]);
					System.out.println("S[1] " + S[1]);
					System.out.println("S[2] " + S[2]);
					System.out.println("S[3] " + S[3]);
					System.out.println("S[4] " + S[4]);
					System.out.println("Remote Applet Verison "+ remoteAppletModuleNumber);
					System.out.println("Local Applet Verison " + localAppletModuleNumber);
					System.out.println("Checking now .. ");
				}

				if ((B[0] == S[0]) && (B[1] == S[1]) && (B[2] == S[2])	&& (B[3] == S[3]) && (B[4] == S[4])) {
					// Versions match.
					Debug.trace(this, DebugPriority.DP_INFO,"RTMT build number and server version number matches. Continue execution.");
				}
				if ((B[0] < S[0] || B[1] < S[1] || B[2] < S[2] || B[3] < S[3] || B[4] < S[4])&& (remoteAppletModuleNumber > localAppletModuleNumber))	{
					this.displayWarningDialog();
					Debug.trace("ServerVersionCheckThread :: failed ",DebugPriority.DP_FATAL,
							"\n\nNew RTMT Module version available and incompatiable with current Node version on Server. RTMT execution terminated.\n"
									+ "Restart RTMT client with new AST.jar module available for download.");
					// Reached only after displayWarningDialog has returned, so the user sees the
					// warning before the process ends.
					System.exit(0);

				}
			} catch (Exception e) {
				Debug.trace("ServerVersionCheckThread failed :",DebugPriority.DP_ERROR, e.getMessage());
			}
			// Sleep the Thread for 15 minutes till next check
			try {
				// 900000 ms is 15 minutes; the wait also follows a check that failed with an
				// exception.
				sleep(900000);
			} catch (Exception exp) {
				Debug.trace("ServerVersionCheckThread ",DebugPriority.DP_FATAL,	"Wait of 15 minutes for next check failed.");

			}
		}

	}

	/*
	 * Splits a build number of the form a.b.c.d-e into its five numeric
	 * parts. Anything after the first space is ignored.
	 */
	public int[] splitVersionString(String versionString) {

		String[] a = null;
		String[] b = null;

		int[] S = new int[5];

		// Only the text before the first space is parsed, so "10.5.2.10000-5 extra" becomes
		// "10.5.2.10000-5".
		if (versionString.indexOf(" ") > -1) {
			a = versionString.split(" ");
			versionString = a[0]; // only pick the segment till space. not after
									// that.
		}

		a = versionString.split("\\.");

		// The last dot-separated part carries the fourth and fifth numbers; for "10.5.2.10000-5"
		// this gives the result {10, 5, 2, 10000, 5}. A missing hyphen or fewer than three dots
		// throws.
		b = a[a.length - 1].split("-");
		S[0] = Integer.parseInt(a[0]);
		S[1] = Integer.parseInt(a[1]);
		S[2] = Integer.parseInt(a[2]);
		S[3] = Integer.parseInt(b[0]);
		S[4] = Integer.parseInt(b[1]);

		return S;
	}

	/**
	 * Countdown thread that updates the warning message once a second and closes the dialog when
	 * the time runs out or the stop flag is set.
	 */
	class WarningDialogCloseThread extends java.lang.Thread {

		public WarningDialogCloseThread() {

		}

		public void run() {

			// wait until the warning dialog is shown
			while (jWarningDialog == null || !jWarningDialog.isVisible()) {
			}
			// Each pass sleeps one second, then shows SECONDS_TO_WAIT - counter; with 30 the
			// message goes 29 down to 0, and on the 31st pass counter exceeds 30 and sets the
			// flag.
			int counter = 0;
			while (!warningDialogCloseThreadStop) {
				counter++;
				if (counter > SECONDS_TO_WAIT) {
					warningDialogCloseThreadStop = true;
				} else {
					try {
						sleep(1000);
					} catch (Exception e) {
						Debug.trace(
								" Error sleeping the warning dialog close thread.",
								DebugPriority.DP_ERROR, e.toString());
					}
					jWarningPane.setMessage(warningMessage.replaceAll(
							"REPLACE_SEC_CNT_VAL", ""
									+ (SECONDS_TO_WAIT - counter)));
				}
			}

			// Hiding the modal dialog is what lets setVisible(true) return in
			// displayWarningDialog.
			jWarningDialog.setVisible(false);
			jWarningDialog.dispose();
		}

	}
}

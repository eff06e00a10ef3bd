/*
 * Opens a URL in an external browser on a separate thread so the caller does not wait for the
 * launch. displayURL builds an instance that holds the URL and starts it, and run picks a command
 * from the os.name system property and starts it with Runtime.exec. On Windows the URL goes to the
 * shell's protocol handler. On Linux a named browser is tried first, with a fallback command if it
 * exits with an error, and other non-Mac systems try a remote-open command with the same fallback.
 * Launch failures are reported on the console, with a dialog for one specific message.
 */
package com.cisco.ccm.serviceability.rtmt.utils;

import com.cisco.ccm.serviceability.rtmt.ui.Env;

import java.io.IOException;

import javax.swing.JOptionPane;

public class BrowserControl extends Thread {

	/**
	 * Set once by the constructor and read only by run, so each instance serves a single URL.
	 */
	String url = null;
    private static final String WIN_ID = "Windows";
    private static final String MAC_ID = "Mac";
    private static final String LINUX_ID = "Linux";
    private static final String WIN_PATH = "rundll32";
    private static final String WIN_FLAG = "url.dll,FileProtocolHandler";
    private static final String UNIX_PATH = "netscape";
    private static final String UNIX_FLAG = "-remote openURL";

	public BrowserControl(String inUrl) {
		url = inUrl;
	}

	/**
	 * This method is the single method to invoke a web browser to display requested pages
	 */
	public static void displayURL(String url) {
		/*
		* We invoke the browser in its own thread to prevent the calling thread from locking up.
		*/
		BrowserControl invoker = new BrowserControl(url);
		invoker.start();		
	}

	public void run() {
		// Attempt to discover the operating system that we're on.
		String cmd = null;
		try {
			String os = System.getProperty("os.name");
			Debug.trace("In BrowserControl.java os is ", DebugPriority.DP_DEBUG, os);
			if ((os != null) && os.startsWith(WIN_ID)) { // Hand the URL to the default protocol handler through
															// "rundll32 url.dll,FileProtocolHandler"
				String osVer = System.getProperty("os.version", "5.0");
				Debug.trace("In BrowserControl.java osVer is ", DebugPriority.DP_DEBUG, osVer);
				// When os.version is unset it defaults to "5.0", so this branch is taken. A
				// non-numeric version makes parseDouble throw NumberFormatException, which the
				// IOException handler below does not catch, so the thread ends.
				if (Double.parseDouble(osVer) >= 4.999) {
					Runtime.getRuntime().exec(new String[] {WIN_PATH, WIN_FLAG, url});
					Debug.trace("In BrowserControl.java url is ", DebugPriority.DP_DEBUG, url );
				}
				else {
					Runtime.getRuntime().exec(new String[] {WIN_PATH, WIN_FLAG, url});
				}
			}
			else if ((os == null) || !os.startsWith(MAC_ID)) {
				// Assume Unix or Linux; nothing is launched on Mac
				if (os != null && os.indexOf(LINUX_ID) != -1) {
					Debug.trace("In BrowserControl.java Inside LINUX else " , DebugPriority.DP_DEBUG ,
                                                "");
					String[] cmd4 = {"firefox",url};
					Process p = Runtime.getRuntime().exec(cmd4);
					try {
						// waitFor blocks this thread until the first browser process exits. A
						// non-zero exit code builds the fallback command and starts it without
						// waiting; for example, exit code 1 gives UNIX_PATH, a space, then the
						// URL.
						if (p.waitFor() != 0) {
							cmd = UNIX_PATH + " " + url;
							Runtime.getRuntime().exec(cmd);
						}
					} catch(InterruptedException ie) {
						System.err.println("Error bringing up browser, cmd='" +
								cmd + "'");
						System.err.println("Caught: " + ie);
					}
				} else {
					// Builds one string of the form UNIX_PATH -remote openURL(URL). exec splits it
					// on whitespace, so the parenthesised URL stays a single token unless the URL
					// itself contains spaces.
					cmd = UNIX_PATH + " " + UNIX_FLAG + "(" + url + ")";
					Debug.trace("In BrowserControl.java Inside else part for Unix " , DebugPriority.DP_DEBUG ,
                                                "");
					Process p = Runtime.getRuntime().exec(cmd);
					try {
						if (p.waitFor() != 0) {
							cmd = UNIX_PATH + " " + url;
							Runtime.getRuntime().exec(cmd);
						}
					} catch(InterruptedException ie) {
						System.err.println("Error bringing up browser, cmd='" +
								cmd + "'");
						System.err.println("Caught: " + ie);
					}
				}
			}
		}
		catch (IOException e) {
			// Only an exception whose message is exactly this text gets the dialog; every other
			// IOException falls through to the console messages alone.
			if ( e.getMessage().equals("java.io.IOException: firefox: not found")){ 
			    JOptionPane.showMessageDialog(Env._parentFrame,
				"Call Manager supports only 'Firefox' web browser for this platform. Configure 'firefox' as web browser and try again!",
				"Error",JOptionPane.ERROR_MESSAGE);
			Debug.trace("In BrowserControl.java : Exception in invoking browser in Linux", DebugPriority.DP_DEBUG, e );   
				}
			
			// Could not find the browser
			System.err.println("Could not invoke browser, command=" + cmd);
			System.err.println("Caught: " + e);
		}
	}
}

/*
 * Turns a failed HTTPS request or exception into an error text (getErrorMsg) or a modal dialog on
 * Env._frame (the displayIO overloads and displayGeneral). Each displayIO and getErrorMsg first
 * checks the HTTP response code: 450 and 403 yield the server's reason phrase, and 401 yields the
 * resource-bundle entry keyed "401". Otherwise they match substrings of the exception message and
 * fall back to the bundle entry "500". The most recent dialog is kept in the shared static
 * msgDialog.
 */
package com.cisco.ccm.serviceability.rtmt.reports;

import com.cisco.ccm.serviceability.rtmt.tct.TCTMessageDialog;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;

import java.awt.Cursor;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Vector;

import javax.net.ssl.HttpsURLConnection;

public class DisplayMessageReport
{
	public static int		TLC_GENERIC_ERROR_CODE	= 450;
	public static int		SC_FORBIDDEN			= 403;
	public static int       SC_UNAUTHORIZED         = 401;
	
	/**
	 * Shared by every method here and overwritten by each new dialog, so it only ever refers to
	 * the last one created.
	 */
	static TCTMessageDialog	msgDialog				= null;
	
	/**
	 * The connection, if given, must be an HttpsURLConnection, because it is cast without a check.
	 * If reading the response code throws, the code stays 0 and the exception message decides the
	 * text.
	 */
	public static String getErrorMsg(URLConnection urlConnection, Exception e, String node)
	{
		String msg = null;
		if (e != null)
			msg = e.getMessage();
		int responseCode = 0;
		if (urlConnection != null)
		{
			try
			{
				responseCode = ((HttpsURLConnection) urlConnection).getResponseCode();
				if (responseCode == TLC_GENERIC_ERROR_CODE || responseCode == SC_FORBIDDEN)
				{
					return ((HttpsURLConnection) urlConnection).getResponseMessage();
				}
			} catch (IOException ioe)
			{
				Debug.trace("DisplayMessage.displayErrorMsg():", DebugPriority.DP_ERROR, ioe);
			}
		}
        String errMsg = null;
        // A 401 can't also be 450 or 403, so this is reached only after the earlier return was
        // skipped.
        if (responseCode == SC_UNAUTHORIZED)
        {
            errMsg = UiUtils.getResourceBundle().getString(Integer.toString(responseCode));
            return errMsg;
        }
		Debug.trace("DisplayMessage.getErrorMsg():", DebugPriority.DP_ERROR, msg);
        errMsg = null;
		if (msg == null)
		{
			errMsg = UiUtils.getResourceBundle().getString("500");
		} else
		{
			// Tests run in order, so the first match wins. "No space left on device" hits the disk
			// case, while "Connection refused" contains "Connect" and gets the connectivity text.
			if (msg.indexOf("space") != -1 || msg.indexOf("No such file") != -1 || msg.indexOf("The system cannot find the path") != -1)
			{
				errMsg = "Fail to download file into disk.";
			} else if (msg.indexOf("Too many open files") != -1)
			{
				errMsg = "Too many open files.";
			} else if (msg.indexOf("connect") != -1 || msg.indexOf("Connect") != -1 || msg.indexOf("503") != -1)
			{
				// Only this branch reads node, so node must be non-null whenever the message looks
				// like a connection failure. An empty node gives the generic text, and any other
				// value is named in it.
				if (node.equals(""))
				{
					errMsg = "Https request failed, please check and correct the following:\n"
							+ "a. If IPAddress is used in CCMAdministration page, check that the server is reachable. \n"
							+ "    If NAT is configured, change IPAddress to hostname in CCMAdministration page. \n"
							+ "b. If HostName is used in CCMAdministration page, check that the server is reachable.\n"
							+ "c. If the web service is running on the server. ";
				} else
				{
					errMsg = "Could not connect to 'Server : " + node + "'.\n" + "Please check and correct the following:\n"
							+ "a. If IPAddress is used in CCMAdministration page, check that the server is reachable. \n"
							+ "    If NAT is configured, change IPAddress to hostname in CCMAdministration page. \n"
							+ "b. If HostName is used in CCMAdministration page, check that the server is reachable.\n"
							+ "c. If the web service is running on the server. ";
				}
			} else
			{
				errMsg = UiUtils.getResourceBundle().getString("500");
			}
		}
		return errMsg;
	}
	
	/**
	 * Same decisions as getErrorMsg, but the result is shown in a dialog with HTML line breaks.
	 * Also, the connectivity text is chosen when e.toString() mentions UnknownHostException, since
	 * that type name may be absent from the message. e must be non-null.
	 */
	public static void displayIO(URLConnection urlConnection, Exception e, String node)
	{
		Debug.trace("TraceObjectSelectionDialog::displayIO", DebugPriority.DP_FATAL, e.getMessage());
		String errMsg = null;
		int responseCode = 0;
		String msg = e.getMessage();
		String msg1 = e.toString();
		if (urlConnection != null)
		{
			try
			{
				responseCode = ((HttpsURLConnection) urlConnection).getResponseCode();
				if (responseCode == TLC_GENERIC_ERROR_CODE || responseCode == SC_FORBIDDEN)
				{
					errMsg = ((HttpsURLConnection) urlConnection).getResponseMessage();
				}
			} catch (IOException ioe)
			{
				Debug.trace("DisplayMessage.displayErrorMsg():", DebugPriority.DP_ERROR, ioe);
			}
		}
        // Replaces any text found above, but only when the code is 401, which cannot coincide with
        // 450 or 403.
        if (responseCode == SC_UNAUTHORIZED)
        {
            errMsg = UiUtils.getResourceBundle().getString(Integer.toString(responseCode));
        }
		// A response-code message takes priority over the exception text. The dialog is shown and
		// the cursor restored before returning.
		if (errMsg != null)
		{
			msgDialog = new TCTMessageDialog(Env._frame, "Error", errMsg);
			msgDialog.show();
			Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			return;
		}

		// With no server message and no exception message, no dialog is shown and the cursor is
		// left as it was.
		if (msg == null)
		{
			return;
		}
		if (msg.indexOf("space") != -1 || msg.indexOf("No such file") != -1 || msg.indexOf("The system cannot find the path") != -1)
			msgDialog = new TCTMessageDialog(Env._frame, "Error", "Fail to download file into disk.");
		else if (msg.indexOf("Too many open files") != -1)
			msgDialog = new TCTMessageDialog(Env._frame, "Error", "Too many open files.");
		else if (msg.indexOf("connect") != -1 || msg.indexOf("Connect") != -1 || msg.indexOf("503") != -1 || msg1.indexOf("UnknownHostException") != -1)
		{
			if (node.equals(""))
			{
				msgDialog = new TCTMessageDialog(Env._frame, "Error", "<html>     "
						+ "Https request failed, <br>please check and correct the following:<br>"
						+ "a. If IPAddress is used in CCMAdministration page, check that the server is reachable. <br>"
						+ "    If NAT is configured, change IPAddress to hostname in CCMAdministration page. <br>"
						+ "b. If HostName is used in CCMAdministration page, check that the server is reachable.<br>"
						+ "c. If the web service is running on the server." + "</html>");
			} else
			{
				msgDialog = new TCTMessageDialog(Env._frame, "Error", "<html>     "
						+ "Could not connect to Server : "
						+ node
						+ "<br>please check and correct the following:<br>"
						+ "a. If IPAddress is used in CCMAdministration page, check that the server is reachable. <br>"
						+ "    If NAT is configured, change IPAddress to hostname in CCMAdministration page. <br>"
						+ "b. If HostName is used in CCMAdministration page, check that the server is reachable.<br>"
						+ "c. If the web service is running on the server. " + "</html>");
			}
		} else
			msgDialog = new TCTMessageDialog(Env._frame, "Error", UiUtils.getResourceBundle().getString("500"));
		msgDialog.show();
		Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	
	/**
	 * Like the three-argument form, but it returns a two-element Vector of Booleans for the
	 * caller. Element 0 starts true and element 1 starts false. displayDoesNotExist lets a "File
	 * Does Not Exist" server message pass silently, and displayGeneric controls whether the
	 * unmatched fallback shows a dialog.
	 */
	public static Vector displayIO(URLConnection urlConnection, Exception e, String node, boolean displayDoesNotExist, boolean displayGeneric)
	{
		Debug.trace("TraceObjectSelectionDialog::displayIO", DebugPriority.DP_FATAL, e.getMessage());
		String errMsg = null;
		int responseCode = 0;
		String msg = e.getMessage();
		Vector status = new Vector();
		status.add(0, new Boolean(true));
		status.add(1, new Boolean(false));
		if (urlConnection != null)
		{
			try
			{
				responseCode = ((HttpsURLConnection) urlConnection).getResponseCode();
				if (responseCode == TLC_GENERIC_ERROR_CODE || responseCode == SC_FORBIDDEN)
				{
					errMsg = ((HttpsURLConnection) urlConnection).getResponseMessage();
				}
			} catch (IOException ioe)
			{
				Debug.trace("DisplayMessage.displayErrorMsg():", DebugPriority.DP_ERROR, ioe);
			}
		}
        if (responseCode == SC_UNAUTHORIZED)
        {
            errMsg = UiUtils.getResourceBundle().getString(Integer.toString(responseCode));
            // A 401 clears element 0 here. The substring checks below still run on the bundle text
            // and can set it again.
            status.setElementAt(new Boolean(false), 0);
        }
		if (errMsg != null)
		{
			// The dialog is skipped only when the text contains "File Does Not Exist" and
			// displayDoesNotExist is false. All other server texts are shown, prefixed with the
			// node.
			if ((errMsg.indexOf("File Does Not Exist") > -1 && displayDoesNotExist) || (errMsg.indexOf("File Does Not Exist") <= -1))
			{
				msgDialog = new TCTMessageDialog(Env._frame, "Error", node + ": " + errMsg);
				msgDialog.show();
			}
			Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			// Element 0 becomes true for missing-file, permission and file-open messages, and
			// false for an invalid download request ID. Any other text keeps the value set above.
			if (errMsg.indexOf("File Does Not Exist") > -1)
				status.setElementAt(new Boolean(true), 0);
			else if (errMsg.indexOf("Operation Failed Due to File Permission Issue") > -1)
				status.setElementAt(new Boolean(true), 0);
			else if (errMsg.indexOf("Operation Failed: File is Currently Opened") > -1)
				status.setElementAt(new Boolean(true), 0);
			else if (errMsg.indexOf("Invalid download request ID") > -1)
				status.setElementAt(new Boolean(false), 0);
			return status;
		}

		// With no server text and no exception message, the vector is returned unchanged: true,
		// false, or false, false after a 401.
		if (msg == null)
		{
			return status;
		}
		if (msg.indexOf("space") != -1 || msg.indexOf("No such file") != -1 || msg.indexOf("The system cannot find the path") != -1)
		{
			msgDialog = new TCTMessageDialog(Env._frame, "Error", "Fail to download file into disk.");
			msgDialog.show();
			status.setElementAt(new Boolean(false), 0);
		} else if (msg.indexOf("Too many open files") != -1)
		{
			msgDialog = new TCTMessageDialog(Env._frame, "Error", "Too many open files.");
			msgDialog.show();
			status.setElementAt(new Boolean(false), 0);
		} else if (msg.indexOf("connect") != -1 || msg.indexOf("Connect") != -1 || msg.indexOf("503") != -1)
		{
			// A connection failure always clears element 0, whichever of the two texts is shown.
			status.setElementAt(new Boolean(false), 0);
			if (node.equals(""))
			{
				msgDialog = new TCTMessageDialog(Env._frame, "Error", "<html>     "
						+ "Https request failed, <br>please check and correct the following:<br>"
						+ "a. If IPAddress is used in CCMAdministration page, check that the server is reachable. <br>"
						+ "    If NAT is configured, change IPAddress to hostname in CCMAdministration page. <br>"
						+ "b. If HostName is used in CCMAdministration page, check that the server is reachable.<br>"
						+ "c. If the web service is running on the server." + "</html>");
				msgDialog.show();
			} else
			{
				msgDialog = new TCTMessageDialog(Env._frame, "Error", "<html>     "
						+ "Could not connect to Server : "
						+ node
						+ "<br>please check and correct the following:<br>"
						+ "a. If IPAddress is used in CCMAdministration page, check that the server is reachable. <br>"
						+ "    If NAT is configured, change IPAddress to hostname in CCMAdministration page. <br>"
						+ "b. If HostName is used in CCMAdministration page, check that the server is reachable.<br>"
						+ "c. If the web service is running on the server." + "</html>");
				msgDialog.show();
			}
		} else
		{
			// Fallback for messages that match no known pattern.
			if (displayGeneric)
			{
				msgDialog = new TCTMessageDialog(Env._frame, "Error", UiUtils.getResourceBundle().getString("500"));
				msgDialog.show();
			}
			// Element 1 is set true only in this fallback. It tells the caller that the error was
			// not recognised, whether or not a dialog appeared.
			status.setElementAt(new Boolean(true), 1);
		}

		Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		return status;
	}

	/**
	 * Shows the generic bundle entry "500" without examining e. It doesn't restore the cursor,
	 * unlike the displayIO methods.
	 */
	public static void displayGeneral(Exception e)
	{
		msgDialog = new TCTMessageDialog(Env._frame, "Error", UiUtils.getResourceBundle().getString("500"));
		msgDialog.show();
	}

	public static void displayGeneral()
	{
		msgDialog = new TCTMessageDialog(Env._frame, "Error", UiUtils.getResourceBundle().getString("500"));
		msgDialog.show();
	}

}

/*
 * Turns a failed HTTPS request or I/O exception into an error for the user, either as a returned
 * string (getErrorMsg) or as a TCTMessageDialog shown over Env._frame (displayIO and
 * displayGeneral). Each path first asks the connection for its status code. Codes 450 and 403 take
 * the TLCErrorMsg header or the response message, and 401 takes the resource-bundle text keyed
 * "401". Any other code falls back to matching substrings in the exception message. The dialog
 * methods keep each dialog in the shared static msgDialog, and the five-argument displayIO also
 * hands its caller two outcome flags in a Vector.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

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

public class DisplayMessage
{
    /**
     * Status codes compared with getResponseCode(); 450 and 403 make every method read the
     * server's own message instead of classifying the exception text.
     */
    public static int TLC_GENERIC_ERROR_CODE = 450;
    public static int SC_FORBIDDEN = 403;
    public static int SC_UNAUTHORIZED = 401;
    /**
     * Plain-text form with \n line breaks, used by getErrorMsg; the HTML form below uses <br> for
     * dialogs wrapped in <html>, so the two must be edited together.
     */
    public static String SERVICE_DOWN_ERROR_MSG = "Please check and correct the following:\na. If IPAddress is used in CCMAdministration page, check that the server is reachable. \n    " +
            "If NAT is configured, change IPAddress to hostname in CCMAdministration page. \nb. If HostName is used in CCMAdministration page, check that the server is reachable.\nc. " +
            "If the web service is running on the server. \nd. If Cisco Trace Collection Servlet is down, make sure it is running, close this window and try again";
    public static String HTML_SERVICE_DOWN_ERROR_MSG = "<br> Please check and correct the following:<br>a. If IPAddress is used in CCMAdministration page, check that the server is reachable. <br>    " +
            "If NAT is configured, change IPAddress to hostname in CCMAdministration page. <br>b. If HostName is used in CCMAdministration page, check that the server is reachable.<br>c. " +
            "If the web service is running on the server.<br>d. If Cisco Trace Collection Servlet is down, make sure it is running, close this window and try again";

    /**
     * Shared by every display method; each new dialog replaces the reference, so it only points at
     * the most recently created one.
     */
    static TCTMessageDialog msgDialog;

    /**
     * Returns the text to show without displaying anything. A server message for 450 or 403
     * returns at once, 401 returns the bundle text, and otherwise the exception message is
     * classified; a null message, including when e is null, gives the bundle text under key "500".
     */
    public static String getErrorMsg (URLConnection urlCon, Exception e, String server)
    {
        String msg = null;
        if (e != null)
        {
            msg = e.getMessage();
        }

        int statusCode = 0;
        if (urlCon != null)
        {
            try
            {
                // The unchecked cast requires urlCon to be an HttpsURLConnection. If
                // getResponseCode throws, the IOException is only logged and statusCode stays 0,
                // so the exception text decides the result.
                statusCode = ((HttpsURLConnection)urlCon).getResponseCode ();
                if (statusCode == TLC_GENERIC_ERROR_CODE || statusCode == SC_FORBIDDEN)
                {
                    // Falls back to the HTTP reason phrase when the response carries no
                    // TLCErrorMsg header.
                    String tlcMsg = ((HttpsURLConnection)urlCon).getHeaderField("TLCErrorMsg");
                    if (tlcMsg == null)
                        tlcMsg = ((HttpsURLConnection)urlCon).getResponseMessage();
                    return tlcMsg;
                }
            }
            catch (IOException ioe)
            {
                Debug.trace ("DisplayMessage.displayErrorMsg():", DebugPriority.DP_ERROR, ioe);
            }
        }

        // Only a successfully read 401 reaches this branch; any other code, such as 500, is
        // described from the exception text.
        if (statusCode == SC_UNAUTHORIZED)
        {
            msg = UiUtils.getResourceBundle().getString(Integer.toString (statusCode));
        }
        else
        {
            Debug.trace ("DisplayMessage.getErrorMsg():", DebugPriority.DP_ERROR, msg);
            String errmsg = null;
            if (msg == null)
            {
                errmsg = UiUtils.getResourceBundle().getString("500");
            }
            else
            if ((msg.indexOf ("space") == -1) && (msg.indexOf ("No such file") == -1) && (msg.indexOf ("The system cannot find the path") == -1))
            {
                if (msg.indexOf ("Too many open files") != -1)
                {
                    errmsg = "Too many open files.";
                }
                else
                if ((msg.indexOf("connect") != -1) || (msg.indexOf("Connect") != -1) ||  (msg.indexOf("503") != -1))
                {
                   // Reached when the message contains "connect", "Connect" or "503"; for example
                   // "Connection refused" matches "Connect". An empty server name gives the
                   // generic request-failed text instead of naming the server.
                   if (server != null && server.equals(""))
                   {
                       errmsg = "Https request failed, " + SERVICE_DOWN_ERROR_MSG;
                   }
                   else
                   {
                        errmsg = "Could not connect to 'Server" +" : " + server +  SERVICE_DOWN_ERROR_MSG;
                   }
                }
                else
                {
                    errmsg = UiUtils.getResourceBundle().getString("500");
                }
            }
            else
            {
                // Reached when the message mentions "space", "No such file" or "The system cannot
                // find the path"; these are tested before the connection words, so "No space left
                // on device" lands here.
                errmsg = "Fail to download file into disk.";
            }
            return errmsg;
        }
        return msg;
    }

    /**
     * Shows the error as a dialog instead of returning it; e must be non-null because its message
     * is read first. Unlike getErrorMsg it also treats an UnknownHostException, found through
     * e.toString() which includes the class name, as a connection failure, and adds a
     * CertificateException branch; both branches call equals on server.
     */
    public static void displayIO(URLConnection urlCon, Exception e, String server)
    {
        Debug.trace ("TraceObjectSelectionDialog::displayIO", DebugPriority.DP_FATAL,
                    e.getMessage());
        String errmsg = null;
        int statusCode = 0;
        String msg = e.getMessage();
        String excpString = e.toString();
        if (urlCon != null)
            {
             try
             {
                statusCode = ((HttpsURLConnection)urlCon).getResponseCode ();
                if (statusCode == TLC_GENERIC_ERROR_CODE || statusCode == SC_FORBIDDEN)
                {
                    errmsg = ((HttpsURLConnection)urlCon).getHeaderField("TLCErrorMsg");
                    if (errmsg == null)
                        errmsg = ((HttpsURLConnection)urlCon).getResponseMessage();
                }
            }
            catch (IOException ioe)
            {
                Debug.trace ("DisplayMessage.displayErrorMsg():", DebugPriority.DP_ERROR, ioe);
            }
        }
        if (statusCode == SC_UNAUTHORIZED)
        {
            errmsg = UiUtils.getResourceBundle().getString(Integer.toString (statusCode));
        }
        // A server or 401 message wins over the exception text; it is shown as given, the cursor
        // is reset and the method returns early.
        if (errmsg != null)
        {
            msgDialog = new TCTMessageDialog(Env._frame,
                    "Error", errmsg);
            msgDialog.show();
            Utils.setCursor(Env._frame,
                    Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));
            return;
        }
        else
        if (msg == null)
        {
            // With neither a server message nor an exception message, nothing is shown and the
            // cursor is left as it is.
            return;
        }
        else
        if ((msg.indexOf ("space") == -1) && (msg.indexOf ("No such file") == -1) && (msg.indexOf("The system cannot find the path") == -1))
        {
            if (msg.indexOf("Too many open files") != -1)
            {
                 msgDialog = new TCTMessageDialog(Env._frame,
                    "Error", "Too many open files.");
                 msgDialog.show();
            }
            else
            if ((msg.indexOf("connect") != -1) || (msg.indexOf("Connect") != -1) || (msg.indexOf("503") != -1) || ((excpString != null) && (excpString.indexOf("UnknownHostException") != -1)) )
            {
                if (server.equals(""))
                {
                    msgDialog = new TCTMessageDialog(Env._frame,
                    "Error", "<html>  Https request failed, "+HTML_SERVICE_DOWN_ERROR_MSG+"</html>");
                    msgDialog.show();
                }
                else
                {
                    msgDialog = new TCTMessageDialog(Env._frame,
                    "Error", "<html>     Could not connect to Server : "+server+HTML_SERVICE_DOWN_ERROR_MSG+"</html>");
                    msgDialog.show();
                }
            }
            else
            if (msg.indexOf("CertificateException") != -1)
            {
               // A message containing "Server Certificate not available" gets no dialog; only the
               // cursor is reset below.
               if (msg.indexOf("Server Certificate not available") < 0)
                {
                    // Shows the text after the first colon: for "CertificateException: bad chain"
                    // index_1 becomes 21 and the dialog gets " bad chain". With no colon indexOf
                    // gives -1, index_1 becomes 0 and the whole message is shown.
                    int index_1 = msg.indexOf(":");
                    index_1 = index_1 + 1;
                    int len_msg = msg.length();
                    if (server.equals(""))
                    {
                        msgDialog = new TCTMessageDialog(Env._frame,
                        "Error", msg.substring(index_1, len_msg));
                        msgDialog.show();
                    }
                    else
                    {
                        msgDialog = new TCTMessageDialog(Env._frame,
                        "Error", "<html>For the Server : "+server +"<br>" + msg.substring(index_1, len_msg)+"</html>");
                        msgDialog.show();
                    }

                }
            }
            else
            {
                // Any other message gets the generic bundle text under key "500".
                msgDialog = new TCTMessageDialog(Env._frame, "Error", UiUtils.getResourceBundle().getString("500"));
                msgDialog.show();
            }
        }
        else
        {
            msgDialog = new TCTMessageDialog(Env._frame, "Error", "Fail to download file into disk.");
            msgDialog.show();
        }

        // Resets the cursor for each branch that classified the exception text, including the
        // certificate case that showed nothing.
        Utils.setCursor(Env._frame, Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));
        return;
    }

    /**
     * Same classification as the three-argument form, without the unknown-host and certificate
     * branches, but it returns flags. Element 0 starts true and is set false for 401, too many
     * open files, connection failures and disk failures. Element 1 starts false and becomes true
     * only on the general-error branch. showFileError and showGeneralError switch off particular
     * dialogs.
     */
    public static Vector displayIO(URLConnection urlCon, Exception e,
            String server, boolean showFileError,
            boolean showGeneralError)
    {
        Debug.trace("TraceObjectSelectionDialog::displayIO", DebugPriority.DP_FATAL,
                e.getMessage());
        String errmsg = null;
        int statusCode = 0;
        String msg = e.getMessage();
        Vector rtnV = new Vector();
        // Indexes 0 and 1 are fixed positions callers read back; both elements are present on
        // every return path.
        rtnV.add(0, Boolean.valueOf(true));
        rtnV.add(1, Boolean.valueOf(false));
        if (urlCon != null)
        {
            try
            {
                statusCode = ((HttpsURLConnection)urlCon).getResponseCode ();
                if (statusCode == TLC_GENERIC_ERROR_CODE || statusCode == SC_FORBIDDEN)
                {
                    errmsg = ((HttpsURLConnection)urlCon).getHeaderField("TLCErrorMsg");
                    if (errmsg == null)
                        errmsg = ((HttpsURLConnection)urlCon).getResponseMessage();
                }
            }
            catch (IOException ioe)
            {
                Debug.trace("DisplayMessage.displayErrorMsg():", DebugPriority.DP_ERROR, ioe);
            }
        }
        if (statusCode == SC_UNAUTHORIZED)
        {
            errmsg = UiUtils.getResourceBundle().getString(Integer.toString (statusCode));
            // The flag set here can still be changed by the errmsg phrase checks that follow.
            rtnV.setElementAt (Boolean.valueOf(false), 0);
        }
        if (errmsg != null)
        {
            // A dialog appears unless the text contains "File Does Not Exist" while showFileError
            // is false, or contains "Invalid download request ID"; "File Does Not Exist" with
            // showFileError false shows nothing but still sets element 0 true.
            if (((errmsg.indexOf("File Does Not Exist") > -1) && showFileError) ||
                    (errmsg.indexOf("File Does Not Exist") <= -1 && errmsg.indexOf("Invalid download request ID") <= -1))
            {
                msgDialog = new TCTMessageDialog(Env._frame,
                        "Error", server + ": " + errmsg);
                msgDialog.show();
            }
            Utils.setCursor(Env._frame, Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));
            // The first matching phrase decides element 0: the missing-file, permission,
            // file-opened and invalid-ID phrases set it true, the read-only phrase sets it false,
            // and other text keeps its current value (true, or false after a 401).
            if (errmsg.indexOf("File Does Not Exist") > -1)
            {
                rtnV.setElementAt (Boolean.valueOf(true), 0);
            }
            else
            if (errmsg.indexOf ("Operation Failed Due to File Permission Issue") > -1)
            {
                rtnV.setElementAt (Boolean.valueOf(true), 0);
            }
            else
            if (errmsg.indexOf ("Operation Failed: File Is Currently Opened") > -1)
            {
                rtnV.setElementAt (Boolean.valueOf(true), 0);
            }
            else
            if (errmsg.indexOf ("Invalid download request ID") > -1)
            {
                rtnV.setElementAt (Boolean.valueOf(true), 0);
            }
            else
            if (errmsg.indexOf("Read-only User Can Not Delete Traces") > -1)
            {
                rtnV.setElementAt (Boolean.valueOf(false), 0);
            }
            return rtnV;
        }
        else
        if (msg == null)
        {
            // No message to classify: returns the flags unchanged, shows nothing and leaves the
            // cursor alone.
            return rtnV;
        }
        else
        if ((msg.indexOf ("space") == -1) && (msg.indexOf ("No such file") == -1) && (msg.indexOf("The system cannot find the path") == -1))
        {
            if (msg.indexOf ("Too many open files") != -1)
            {
                msgDialog = new TCTMessageDialog(Env._frame,
                        "Error", "Too many open files.");
                msgDialog.show();
                rtnV.setElementAt (Boolean.valueOf(false), 0);
            }
            else
            if ((msg.indexOf("connect") != -1) || (msg.indexOf("Connect") != -1) || (msg.indexOf("503") != -1))
            {
                rtnV.setElementAt (Boolean.valueOf(false), 0);
                if (server.equals (""))
                {
                    // This text is built inline rather than from HTML_SERVICE_DOWN_ERROR_MSG, so
                    // its item d differs and edits to the shared constant do not reach it.
                    msgDialog = new TCTMessageDialog(Env._frame,
                            "Error", "<html>     Https request failed, <br>please check" +
                            " and correct the following:<br>" +
                            "a. If IPAddress is used in CCMAdministration page, check that the server is reachable. <br>" +
                            "    If NAT is configured, change IPAddress to hostname in CCMAdministration page. <br>" +
                            "b. If HostName is used in CCMAdministration page, check that the server is reachable.<br>" +
                            "c. If the web service is running on the server. <br>" +
                            "d. If the Trace Collection Service or Servlet is running, <br>    " +
                            "please check the" + " servlet has been activated and service is running on the server.</html>");
                    msgDialog.show();
                }
                else
                {
                    msgDialog = new TCTMessageDialog(Env._frame,
                            "Error", "<html>     Could not connect to Server : "+server +
                            "<br>" + "please check and correct the following:<br>" +
                            "a. If IPAddress is used in CCMAdministration page, check that the server is reachable. <br>" +
                            "    If NAT is configured, change IPAddress to hostname in CCMAdministration page. <br>" +
                            "b. If HostName is used in CCMAdministration page, check that the server is reachable.<br>" +
                            "c. If the web service is running on the server. <br>" +
                            "d. If the Trace Collection Service or Servlet is running, <br>    " +
                            "please check the" + " servlet has been activated and service is running on the server.</html>");
                    msgDialog.show ();
                }
            }
            else
            {
                // The generic dialog is skipped when showGeneralError is false or the message
                // contains "Server returned HTTP response code: 450"; element 1 is set true either
                // way.
                if (showGeneralError && msg.indexOf("Server returned HTTP response code: " + "450") == -1)
                {
                    msgDialog = new TCTMessageDialog(Env._frame, "Error", UiUtils.getResourceBundle().getString("500"));
                    msgDialog.show();
                }
                rtnV.setElementAt (Boolean.valueOf(true), 1);
            }
        }
        else
        {
            msgDialog = new TCTMessageDialog(Env._frame, "Error",
                    "Fail to download file into disk.");
            msgDialog.show();
            rtnV.setElementAt (Boolean.valueOf(false), 0);
        }
        Utils.setCursor(Env._frame, Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));
        return rtnV;
    }

    /**
     * Shows the bundle text under key "500" in a new dialog and does not reset the cursor.
     */
    public static void displayGeneral (Exception e)
    {
        msgDialog = new TCTMessageDialog (Env._frame, "Error", UiUtils.getResourceBundle().getString("500"));
        msgDialog.show ();
    }

    /**
     * Takes no argument and shows the same generic dialog as the one-argument form.
     */
    public static void displayGeneral ()
    {
        msgDialog = new TCTMessageDialog (Env._frame, "Error", UiUtils.getResourceBundle().getString("500"));
        msgDialog.show ();
    }

}

/*
 * Runs on its own thread to register a trace event with a node. It posts the XML query to the
 * node's on-demand Browse URL and reads the whole reply. Unless the reply holds an ErrorMsg, it
 * takes the job ID from it and posts a status request for that ID to the status URL. A successful
 * status reply becomes a new row in the owning panel's event table. Cookies are attached before
 * each request body is written and stored after each reply is opened, while the shared frame
 * cursor and status bar show progress.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.RtmtUtils;

import java.awt.Cursor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.Vector;

public class TraceEventThread extends Thread {

    String node = null;
    String query = null;
    Vector fileName = null;
    
    TraceEventMonitorPanel _collectPanel = null;
    
    byte bytes[] = new byte[5000];
    String dirName = null;

    String hostName = null;

    /**
     * Takes the host name first, then the node whose on-demand URLs are used, then the XML query
     * text, then the panel whose event table receives the result row.
     */
    TraceEventThread(String on, String n, String q, TraceEventMonitorPanel panel) {
        node = n;
        query = q;
        _collectPanel = panel;
        this.fileName = new Vector();
        dirName = new String();
        hostName = on;
   }
    
    public void run() {
        OutputStream os = null;
        URLConnection urlConnection = null;
        InputStream inputStream = null;

        // Saved before the wait cursor is set so that every exit path, including both catch
        // blocks, can put the original cursor back; there is no finally block to do it.
        Cursor cursor = Env._frame.getCursor();
        
        try {
            Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            URL url = UrlFactory.GetOnDemandURL(this.node, "Browse");
            urlConnection = ConnectionHandler.getInstance().getURLConnection(url.toString());
            UrlFactory.setAuthenticationHeader(urlConnection);
            // The returned stream carries the request body. It is written and flushed before
            // getInputStream, because opening the response is what sends the request.
            os = TraceUtil.handleCookie4URLOutputConnection(urlConnection);

            RtmtUtils x = new RtmtUtils();
            // keep the sftp password out of the debug log
            String logQuery = (query == null) ? null
                    : query.replaceAll("(?s)<sftpPassword>.*?</sftpPassword>", "<sftpPassword></sftpPassword>");
            Debug.trace("", DebugPriority.DP_DEBUG, x.printXMLOnConsole(logQuery, "", false, false));
            os.write(("xmlQuery=" + query).getBytes());
            os.flush();

            inputStream = urlConnection.getInputStream();
            // Cookies from this response are stored so that the status request below carries them.
            TraceUtil.storeCookies(urlConnection);

            StringBuffer sb = new StringBuffer();
            int c = 0;

            // Reads one byte at a time until end of stream and turns each byte into one char, so
            // the XML is parsed only after the server has closed the response.
            while (true) {
                Env._statusBar.showStatus("Please wait for the event to be validated and added");
                c = inputStream.read();
                if (c == -1)
                    break;
                sb.append((char) c);
            }

            Utils.setCursor(Env._frame, cursor);

            XMLParser parser = new XMLParser(sb.toString());

            // An ErrorMsg element means the event was rejected. Its first text is shown and the
            // thread ends without touching the table; the cursor has already been restored above.
            if (parser.getChildNodeCount("ErrorMsg") > 0) {
                String errorText = parser.getNodeText("ErrorMsg", 0);
                TCTMessageDialog messageDialog = new TCTMessageDialog(Env._frame, "Error", errorText);
                messageDialog.show();
                return;
            } else {
                // The ID of the job just created is the key for the status query.
                String id = parser.getNodeText("ID", 0);

                url = UrlFactory.GetOnDemandStatusURL(this.node);
                urlConnection = ConnectionHandler.getInstance().getURLConnection(url.toString());
                UrlFactory.setAuthenticationHeader(urlConnection);

                // For an ID of 42 this gives cmd=status&schId=42&.
                String request = "cmd=status" + "&schId=" + id + "&";
                System.out.println(request);
                os = TraceUtil.handleCookie4URLOutputConnection(urlConnection);
                os.write(request.getBytes());
                os.flush();
                sb = new StringBuffer();
                c = 0;

                inputStream = urlConnection.getInputStream();
                TraceUtil.storeCookies(urlConnection);
                while (true) {
                    c = inputStream.read();

                    if (c == -1)
                        break;
                    else
                        sb.append((char) c);
                }

                System.out.print(sb.toString());
                parser = new XMLParser(sb.toString());
                if (parser.getChildNodeCount("ErrorMsg") > 0) {
                    String errorText = parser.getNodeText("ErrorMsg", 0);
                    TCTMessageDialog messageDialog = new TCTMessageDialog(Env._frame, "Error", errorText);
                    messageDialog.show();
                } else {
                    String str = parser.getNodeText("JobStatus", 0);
                    // A row holds the job ID, host name, job status and query fragment, in that
                    // order.
                    Vector row = new Vector();
                    row.addElement(id);
                    row.addElement(hostName);
                    row.addElement(str);

                    // The fragment runs from <JobType> up to, but not including, </Query>. If
                    // either tag is missing, substring throws and the generic catch below reports
                    // it.
                    int jobTypeIndex = query.indexOf("<JobType>");
                    int queryIndex = query.indexOf("</Query>");
                    String newQuery = query.substring(jobTypeIndex, queryIndex);
                    int sftpIndex = newQuery.indexOf("<sftpPassword>");
                    int sftpIndex1 = newQuery.indexOf("</sftpPassword>");
                    // When both password tags are present, the text between them is dropped, so
                    // <sftpPassword>abc</sftpPassword> becomes <sftpPassword></sftpPassword>. Only
                    // in this case is the fragment URL-decoded.
                    if ((sftpIndex != -1) && (sftpIndex1 != -1)) {
                        newQuery = newQuery.substring(0, sftpIndex + "<sftpPassword>".length())
                                + newQuery.substring(sftpIndex1, newQuery.length());
                        newQuery = URLDecoder.decode(newQuery);
                        row.addElement(newQuery);
                    } else {
                        row.addElement(newQuery);
                    }

                    // The row goes into the panel's shared vector, and fireTableDataChanged makes
                    // the table redraw from it.
                    _collectPanel.eventVector.addElement(row);
                    _collectPanel.eventTableModel.fireTableDataChanged();
                    _collectPanel.deleteButton.setEnabled(false);
                    Env._statusBar.showStatus("User Event Added Successfully");
                }
                Utils.setCursor(Env._frame, cursor);
            }

        } catch (IOException ioe) {
            // I/O failures from either request are reported with the current connection and host
            // name, then logged at fatal priority.
            DisplayMessage.displayIO(urlConnection, ioe, hostName);
            Debug.trace("TraceEventThread:run", DebugPriority.DP_FATAL, ioe.getMessage());
            Debug.trace("TraceEventThread:run", DebugPriority.DP_FATAL, ioe.getStackTrace());
            Utils.setCursor(Env._frame, cursor);
        }
        catch (Exception e) {
            // Any other exception, such as a parse failure or a missing query tag, is printed,
            // shown in a general dialog and logged.
            e.printStackTrace();
            DisplayMessage.displayGeneral(e);
            Debug.trace("TraceEventThread:run", DebugPriority.DP_FATAL, e.getMessage());
            Debug.trace("TraceEventThread:run", DebugPriority.DP_FATAL, e.getStackTrace());
            Utils.setCursor(Env._frame, cursor);
        }
    }

}

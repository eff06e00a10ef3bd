/*
 * Downloads trace or core files picked in a trace query panel from one or more servers and saves
 * them locally, either as a dated directory tree per host or as one zip archive per host. The
 * thread walks the host-to-file-list table. For each host it asks the server for a session token,
 * fetches each file through a download URL that carries that token, optionally gunzips or regzips
 * the stream, writes it out, and then sends an end request for the token. Buttons, status text and
 * the busy sprite on the owning panel are switched off at start and restored in the final block.
 * Flags set during the loops (terminate, dispGenMsg, filenotfound, failed) decide which closing
 * message the user sees, and the panel's cancel flag is polled between hosts, between files and on
 * every buffer read.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.HttpsURLConnection;

/**
 * Worker thread started once per download request. All options are copied from the TraceObject in
 * the constructor, so changing that object's settings after construction does not affect a running
 * download.
 */
public class TraceDownloadFileThread extends Thread {

    /**
     * Owning panel: its buttons, cancel flag, token table and info bar are read and updated from
     * this thread.
     */
    TraceQueryMonitorPanel traceQueryMonitorPanel;
    TraceObject _traceObject;
    String tempdir;
    /**
     * One 10000-byte buffer reused for every chunk read from every file for the life of the
     * thread.
     */
    byte[] readBuffer = new byte[10000];
    /**
     * Maps each host name (String) to a Vector of ServiceFile entries to fetch from that host; its
     * key enumeration sets the order in which hosts are processed.
     */
    Hashtable fileHash;
    TCTMessageDialog msgDialog;
    /**
     * hostip maps a host name to an IP string, and ipReached maps that IP to a Boolean
     * reachability flag; together they decide whether a host is contacted by IP or by name.
     */
    Hashtable hostip;
    Hashtable ipReached;
    Hashtable hostReached;
    /**
     * When true the session token is requested for "Core" instead of "Trace".
     */
    boolean rbcrashdump;
    /**
     * Milliseconds passed to sleep() once the read counter has passed numReadsBeforeDelay, so long
     * downloads pause periodically.
     */
    public static final int delayAfterXReads = 50;
    public static final int numReadsBeforeDelay = 100;
    /**
     * Passed unchanged as the delOption parameter of every download URL.
     */
    boolean delinfo;
    /**
     * Local root directory under which host directories or zip archives are created.
     */
    String dirroot;
    /**
     * When true, all files of a host go into a single zip archive instead of a directory tree.
     */
    boolean zipinfo;
    /**
     * Set when DisplayMessage.displayIO reports an error that should stop the run. It ends the
     * current read loop and file loop, blocks the file loops of later hosts, and is checked after
     * the final block.
     */
    boolean terminate = false;
    /**
     * Set on unexpected errors so the final block shows a general message; it also sends the
     * end-of-run handling into the "canceled" branch.
     */
    boolean dispGenMsg = false;
    /**
     * Archive for the current host in zip mode. It is created lazily on the first file written and
     * is closed and reset to null after that host's files, so each host gets its own archive.
     */
    ZipOutputStream zipout = null;
    String zipName = "";
    /**
     * Raised when the server reports a missing file, so that one summary dialog appears at the end
     * instead of one dialog per file.
     */
    boolean filenotfound = false;
    /**
     * When true, files whose names end in gz are gunzipped on download and saved without their
     * compressed suffix.
     */
    boolean uncompressionFlag = false;

    /**
     * Keeps the panel and the host-to-files table, and copies the lookup tables and option flags
     * from the TraceObject so that run() needs only fields.
     */
    public TraceDownloadFileThread(TraceQueryMonitorPanel trcqrymp, TraceObject tracem,
            Hashtable trcFileHash) {
        traceQueryMonitorPanel = trcqrymp;
        fileHash = trcFileHash;
        _traceObject = tracem;
        hostip = _traceObject.gethostip();
        ipReached = tracem.getiphash();
        hostReached = tracem.gethosthash();
        rbcrashdump = tracem.getrbcrashdump();
        delinfo = _traceObject.getDeleteInfo();
        dirroot = _traceObject.getDownloadDir();
        zipinfo = _traceObject.getZipInfo();
        uncompressionFlag = _traceObject.getuncompressionFlag();
    }

    /**
     * Processes every host in fileHash and then reports the outcome; results appear only as files
     * on disk and as panel state.
     */
    public void run() {
        String hostName = null;
        Enumeration enumeration;
        String serverAddr = "";
        String filename = "";
        String token = null;
        ServiceFile svcf = null;
        URL url = null;
        URLConnection urlconn = null;
        int failed = 0;
        try {
            // Refresh buttons stay disabled for the whole run. The outer finally turns them back
            // on for every exit path, including the early return when no token is obtained.
            if (traceQueryMonitorPanel.refreshButton != null) {
                traceQueryMonitorPanel.refreshButton.setEnabled(false);
            }
            if (traceQueryMonitorPanel.refreshSelButton != null) {
                traceQueryMonitorPanel.refreshSelButton.setEnabled(false);
            }
            InputStream inputstream = null;
            enumeration = fileHash.keys();
            // i is reused below to hold each single-byte read while the token response is drained.
            int i = 0;

            // Each pass handles one host. The loop ends only by break (no hosts left, or cancel),
            // by return, or by an exception.
            do {
                if (!enumeration.hasMoreElements())
                    break;
                hostName = (String) enumeration.nextElement();
                String src_ip = (String) hostip.get(hostName);
                Boolean isreached = (Boolean)ipReached.get(src_ip);
                hostReached.get(hostName);
                // The host name is the default address. The IP replaces it only when ipReached
                // holds TRUE for that host's IP; a null lookup keeps the name.
                serverAddr = hostName;
                if(isreached != null && isreached){
                    serverAddr = src_ip;
                }
                System.out.println("Node Name "+ serverAddr);
                
                Vector vector = (Vector) fileHash.get(hostName);
                if (traceQueryMonitorPanel.getCancelFlag())
                    break;
                // Builds a timestamp "yyyy-MM-dd_HH-mm-ss" from the current clock, padding each
                // field below 10 with a leading zero, so a minute of 7 becomes "07". The timestamp
                // names the per-host dated folder or zip archive; it is taken once per host, so
                // all of that host's files share it.
                Calendar now = Calendar.getInstance();
                int day = now.get(Calendar.DATE);
                String dayVal = "";
                String monthVal = "";
                String yearVal = "";
                String hourVal = "";
                String minVal = "";
                String secVal = "";
                if (day < 10)
                    dayVal = "0" + day;
                else
                    dayVal = "" + day;
                // Calendar.MONTH counts from 0, so 1 is added before padding.
                int month = now.get(Calendar.MONTH);
                month = month + 1;
                if (month < 10)
                    monthVal = "0" + month;
                else
                    monthVal = "" + month;

                int year = now.get(Calendar.YEAR);
                yearVal = "" + year;

                int hour = now.get(Calendar.HOUR_OF_DAY);
                if (hour < 10)
                    hourVal = "0" + hour;
                else
                    hourVal = "" + hour;

                int min = now.get(Calendar.MINUTE);
                if (min < 10)
                    minVal = "0" + min;
                else
                    minVal = "" + min;

                int sec = now.get(Calendar.SECOND);
                if (sec < 10)
                    secVal = "0" + sec;
                else
                    secVal = "" + sec;

                String dateStr = yearVal + "-" + monthVal + "-" + dayVal + "_"
                        + hourVal + "-" + minVal + "-" + secVal;
                if (traceQueryMonitorPanel.getCancelFlag())
                    break;
                
                
                // Opens a session: the start request returns XML whose TokenID element authorises
                // every later download and the final end request on this server.
                if (rbcrashdump)
                    url = UrlFactory.GetTokenURL(serverAddr, "start", "Core");
                else
                    url = UrlFactory.GetTokenURL(serverAddr, "start", "Trace");

                // The authentication header must be set before handleCookie4URLConnection, which
                // sends the request and returns the response stream.
                ConnectionHandler ch = ConnectionHandler.getInstance();
                URLConnection tokenconn = ch.getURLConnection(url.toString());
                UrlFactory.setAuthenticationHeader(tokenconn);
                InputStream ips = TraceUtil.handleCookie4URLConnection(tokenconn);
                StringBuffer sbuff = new StringBuffer();
                
                inputstream = ips;
        
                // Each byte of the response is appended as one char, so the XML is handled as
                // single-byte text.
                while ((i = inputstream.read()) != -1) {
                    sbuff.append((char) i);
                }

                XMLParser tParser = new XMLParser(sbuff.toString());
                token = tParser.getNodeText("TokenID", 0);
                // A missing or empty token ends the whole run. Any ErrorMsg from the server is
                // shown, the buttons are restored, and run() returns; this return skips the
                // completion dialogs that follow the finally block.
                if (token == null || token.length() == 0) {
                    if (tParser.getChildNodeCount("ErrorMsg") > 0) {
                        String errorMsg = tParser.getNodeText("ErrorMsg", 0);
                        msgDialog = new TCTMessageDialog(Env._frame, "Error", errorMsg);
                        msgDialog.show();
                    }
                    traceQueryMonitorPanel.cancelButton.setEnabled(false);
                    if (traceQueryMonitorPanel.refreshButton != null) {
                        traceQueryMonitorPanel.refreshButton.setEnabled(true);
                    }
                    if (traceQueryMonitorPanel.refreshSelButton != null) {
                        traceQueryMonitorPanel.refreshSelButton.setEnabled(true);
                    }
                    return;
                }
                // Records in the panel's shared table which server issued this token.
                traceQueryMonitorPanel.tokenHash.put(token, serverAddr);

                String absname = "";
                String parentlabel = "";
                // In zip mode the archive name parts come from the first file of the host: absname
                // is its service's absolute name, and parentlabel is that of the service one level
                // above. elementAt(0) requires the vector to hold at least one entry here.
                if (zipinfo) {
                    svcf = (ServiceFile) vector.elementAt(0);
                    svcf = svcf.getServiceName();
                    absname = svcf.getAbsName();
                    svcf = svcf.getServiceName();
                    parentlabel = svcf.getAbsName();
                }
                
                

                int j;
                // Per-file loop. It also stops once the panel is cancelled or terminate is set,
                // which leaves j below vector.size().
                for (j = 0; j < vector.size()
                        && !traceQueryMonitorPanel.getCancelFlag()
                        && !terminate; j++) {
                    Date date;
                    long date1;
                    String st2 = "";
                    InputStream downStream = null;
                    FileOutputStream out = null;
                    GZIPInputStream zipin = null;
                    GZIPOutputStream zipout1 = null;
                    svcf = (ServiceFile) vector.elementAt(j);
                    filename = svcf.getAbsName();
                    date = svcf.getFileModifiedTime();
                    String filname = svcf.getName();

                    date1 = date.getTime();
                    // failed is reset for each file, so after the loops it reflects only the last
                    // file attempted or an error caught outside this loop.
                    failed = 0;
                    // The first stage opens the download stream. The second try block below writes
                    // the stream out only if this stage left failed at 0.
                    try {
                        if (filename != null) {
                            // filePath is URL-encoded; delOption and TokenID are appended as they
                            // are.
                            String downloadUri = "MainServlet.class?htxtFunctionName=FileDownloadController&filePath="
                                    + URLEncoder.encode(filename)
                                    + "&delOption="
                                    + delinfo
                                    + "&cmd=download&TokenID=" + token;
                            traceQueryMonitorPanel.getParentTabPane()
                                    .getInfoBar().showStatus(
                                            "File download in progress");
                            traceQueryMonitorPanel.getParentTabPane()
                                    .getInfoBar().showSprite(true);
                            url = UrlFactory.GetRemoteServerURI(downloadUri, serverAddr);

                            ConnectionHandler ch1 = ConnectionHandler.getInstance();
                            urlconn = ch1.getURLConnection(url.toString());
                            UrlFactory.setAuthenticationHeader(urlconn);
                            ips = TraceUtil.handleCookie4URLConnection(urlconn);
                            
                            downStream = ips;

                            // .gzo files are gunzipped on the way in; names ending in gz are
                            // gunzipped only when uncompressionFlag is set. The GZIPInputStream
                            // constructor reads the gzip header immediately, so an empty or
                            // malformed body fails inside this try block.
                            if (filename.endsWith(".gzo") || (uncompressionFlag && filename.endsWith("gz"))) {
                                zipin = new GZIPInputStream(downStream);
                            }
                        }
                    } catch (EOFException e) {
                        // An EOFException here, such as an empty body met while reading the gzip
                        // header, skips the file without the not-found retry.
                        Debug.trace("TraceDownloadFileThread:",
                                DebugPriority.DP_INFO, e.toString());
                        failed = 1;
                    } catch (IOException e) {

                        Debug.trace("TraceDownloadFileThread:run",
                                DebugPriority.DP_FATAL, e.getMessage());
                        Debug.trace("TraceDownloadFileThread:run",
                                DebugPriority.DP_FATAL, e.getStackTrace());

                        failed = 1;
                        // The Vector returned by displayIO holds two Booleans: index 0 false means
                        // stop everything (terminate), and index 1 true means show the general
                        // error message at the end.
                        Vector trcDetails = DisplayMessage.displayIO(urlconn, e,
                                serverAddr, false, false);
                        Boolean result1 = (Boolean) trcDetails.get(0);
                        if (!result1) {
                            terminate = true;
                        }
                        result1 = (Boolean) trcDetails.get(1);
                        if (result1) {
                            dispGenMsg = true;
                        }

                        // The server's reason is read from the TLCErrorMsg header, falling back to
                        // the HTTP response message. A failure while reading either leaves it
                        // null, so no retry happens.
                        String trcNotFound = null;
                        try {
                            if (urlconn != null) {
                                trcNotFound = ((HttpsURLConnection) urlconn)
                                        .getHeaderField("TLCErrorMsg");
                                if (trcNotFound == null) {
                                    trcNotFound = ((HttpsURLConnection) urlconn)
                                            .getResponseMessage();
                                }
                            }
                        } catch (Exception e1) {
                            if (e1.getCause() != null)
                                Debug.trace("TraceDownloadFileThread:",
                                        DebugPriority.DP_INFO, e1.getCause()
                                                .toString());
                            else
                                Debug.trace("TraceDownloadFileThread:",
                                        DebugPriority.DP_INFO, e1.toString());
                            trcNotFound = null;

                        }
                        String newName = null;
                        // On "File Does Not Exist:" the file is retried once under its other
                        // compressed name. A plain name is counted as missing at once, while a .gz
                        // or .gzo name is counted as missing only if the retry also fails.
                        if (trcNotFound != null
                                && trcNotFound.indexOf("File Does Not Exist:") > -1) {
                            if (!filename.endsWith(".gzo")
                                    && !filename.endsWith(".gz")) {
                                filenotfound = true;
                                Debug
                                        .trace(
                                                "TraceDownloadFileThread:",
                                                DebugPriority.DP_INFO,
                                                "File Does Not Exist:"
                                                        + filname
                                                        + " on the server "
                                                        + hostName);
                            }
                            // retry with the other compressed name (.gz <-> .gzo)
                            if (filename.endsWith(".gzo")) {
                                // "ccm01.gzo" loses its last character to become "ccm01.gz", and
                                // "ccm01.gz" gains "o".
                                newName = filename.substring(0, filename
                                        .length() - 1);
                            } else if (filename.endsWith(".gz")) {
                                newName = filename + "o";
                            }

                        }

                        // The retry repeats the same open steps with the swapped name. filename
                        // keeps the new value, so the write stage uses it for the output path and
                        // the suffix handling.
                        if (newName != null) {
                            try {
                                failed = 0;
                                filename = newName;
                                String downloadUri = "MainServlet.class?htxtFunctionName=FileDownloadController&filePath="
                                        + URLEncoder.encode(filename)
                                        + "&delOption="
                                        + delinfo
                                        + "&cmd=download&TokenID=" + token;
                                url = UrlFactory.GetRemoteServerURI(downloadUri,
                                        serverAddr);

                                ConnectionHandler ch1 = ConnectionHandler.getInstance();
                                urlconn = ch1.getURLConnection(url.toString());
                                UrlFactory.setAuthenticationHeader(urlconn);
                                ips = TraceUtil.handleCookie4URLConnection(urlconn);
                                
                                downStream = ips;

                                if (filename.endsWith(".gzo") || (uncompressionFlag && filename.endsWith("gz"))) {
                                    zipin = new GZIPInputStream(downStream);
                                }
                            } catch (EOFException e1) {
                                Debug.trace("TraceDownloadFileThread:",
                                        DebugPriority.DP_INFO, e1.toString());
                                failed = 1;
                            } catch (IOException e1) {
                                System.out.println("IOException=" + e1
                                        + ", msg=" + e1.getMessage());
                                Debug.trace("TraceDownloadFileThread:run",
                                        DebugPriority.DP_FATAL, e1.getMessage());
                                Debug.trace("TraceDownloadFileThread:run",
                                        DebugPriority.DP_FATAL, e1
                                                .getStackTrace());

                                failed = 1;
                                trcDetails = DisplayMessage.displayIO(urlconn,
                                        e1, serverAddr, false, false);
                                result1 = (Boolean) trcDetails.get(0);
                                if (!result1) {
                                    terminate = true;
                                }

                                result1 = (Boolean) trcDetails.get(1);
                                if (result1) {
                                    dispGenMsg = true;
                                }

                                trcNotFound = null;
                                try {
                                    if (urlconn != null) {
                                        trcNotFound = ((HttpsURLConnection) urlconn)
                                                .getHeaderField("TLCErrorMsg");
                                        if (trcNotFound == null) {
                                            trcNotFound = ((HttpsURLConnection) urlconn)
                                                    .getResponseMessage();
                                        }
                                    }
                                } catch (Exception e3) {
                                    if (e3.getCause() != null)
                                        Debug.trace("TraceDownloadFileThread:",
                                                DebugPriority.DP_INFO, e3
                                                        .getCause().toString());
                                    else
                                        Debug.trace("TraceDownloadFileThread:",
                                                DebugPriority.DP_INFO, e3
                                                        .toString());
                                    trcNotFound = null;

                                }
                                // A second "File Does Not Exist:" for the retried name marks the
                                // file as missing; no further retry follows.
                                if (trcNotFound != null
                                        && trcNotFound
                                                .indexOf("File Does Not Exist:") > -1) {
                                    filenotfound = true;
                                    Debug
                                            .trace(
                                                    "TraceDownloadFileThread:",
                                                    DebugPriority.DP_INFO,
                                                    "File Does Not Exist:"
                                                            + filname
                                                            + " on the server "
                                                            + hostName);
                                }
                            } catch (Exception e1) {
                                // A non-IO failure during the retry flags the general message and
                                // skips this file.
                                e1.printStackTrace();
                                Debug.trace(
                                        "TraceCollectionThread:downloadFile",
                                        DebugPriority.DP_FATAL, e1.getMessage());
                                Debug.trace(
                                        "TraceCollectionThread:downloadFile",
                                        DebugPriority.DP_FATAL, e1
                                                .getStackTrace());
                                dispGenMsg = true;
                                failed = 1;

                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Debug.trace("TraceCollectionThread:downloadFile",
                                DebugPriority.DP_FATAL, e.getMessage());
                        Debug.trace("TraceCollectionThread:downloadFile",
                                DebugPriority.DP_FATAL, e.getStackTrace());
                        dispGenMsg = true;
                        failed = 1;
                    }

                    try {

                        // The write stage runs only when the stream opened, no stopping error
                        // occurred and the user has not cancelled.
                        if (filename != null && !terminate && failed == 0
                                && !traceQueryMonitorPanel.getCancelFlag()) {
                            String filepath = "";

                            // Keeps the server path below the first "inactive", "active" or "log"
                            // segment. "inactive" is tested first because it contains "active".
                            // Each offset skips the word plus one separator, so
                            // "/var/log/active/cm/trace/sdi/a.txt" yields "cm/trace/sdi/a.txt".
                            if (filename.indexOf("inactive") != -1) {
                                filepath = filename.substring(filename
                                        .indexOf("inactive") + 9, filename
                                        .length());
                            } else if (filename.indexOf("active") != -1) {
                                filepath = filename.substring(filename
                                        .indexOf("active") + 7, filename
                                        .length());
                            } else {
                                filepath = filename.substring(filename
                                        .indexOf("log")
                                        + 4, filename.length());
                            }

                            // The local file name is the server name shortened by
                            // truncateServerFileName and then passed through fixInvalidChars.
                            String filenam = TraceUtil
                                    .truncateServerFileName(filename);
                            filenam = TraceUtil.fixInvalidChars(filenam);

                            String pathname = dirroot;
                            String dirname = "";
                            String tempname = "";
                            // This local tempdir hides the field of the same name and holds the
                            // rest of the root path after the current separator.
                            String tempdir = "";
                            int segmentStart = 0;

                            // create each directory along the download root path
                            int separatorIndex = pathname.indexOf(File.separator);
                            File f1;
                            // Example with "\" as separator and root "C:\t\out": the first pass
                            // creates "C:" if absent and the second creates "C:\t". The remainder
                            // "out" has no separator, so the loop breaks and the full root is
                            // created just below.
                            while (pathname.length() > separatorIndex) {
                                tempname = pathname.substring(segmentStart, separatorIndex);
                                if (segmentStart == 0)
                                    dirname = tempname;
                                else
                                    dirname = dirname + File.separator
                                            + tempname;
                                tempdir = pathname.substring(separatorIndex + 1, pathname
                                        .length());
                                f1 = new File(dirname);
                                if (!f1.exists()) {
                                    f1.mkdir();
                                }
                                segmentStart = separatorIndex + 1;
                                if (tempdir.indexOf(File.separator) != -1) {
                                    separatorIndex += 1 + tempdir.indexOf(File.separator);
                                } else {
                                    break;
                                }
                            }
                            f1 = new File(pathname);
                            if (!f1.exists()) {
                                f1.mkdir();
                            }
                            String pathname1 = "";
                            // Directory mode builds root/host/dateStr. mkdir on an existing
                            // directory just returns false, so hosts and files that share a folder
                            // do no harm.
                            if (!zipinfo) {
                                if (pathname.endsWith(File.separator)) {
                                    pathname1 = pathname + hostName;
                                } else {
                                    pathname1 = pathname + File.separator
                                            + hostName;
                                }
                                File f2 = new File(pathname1);
                                if (!f2.exists()) {
                                    f2.mkdir();
                                }
                                pathname1 = pathname1 + File.separator
                                        + dateStr;
                                File datedir = new File(pathname1);
                                datedir.mkdir();
                            }

                            // Recreates the server subdirectories under the dated folder. The last
                            // token is the file name, so the loop breaks on it;
                            // "cm/trace/sdi/a.txt" creates cm, cm/trace and cm/trace/sdi. In zip
                            // mode the tokens are walked but no directories are made.
                            StringTokenizer tokens = new StringTokenizer(
                                    filepath, "/");
                            int countTokens = tokens.countTokens();
              
                            int countDirPos = 0;
                            while (tokens.hasMoreElements()) {
                                countDirPos++;
                                String currNode = tokens.nextElement()
                                        .toString();
                                currNode = TraceUtil.fixInvalidChars(currNode);
                                if (countDirPos == countTokens) {
                                    break;
                                }
                                if (!zipinfo) {
                                    pathname1 = pathname1
                                            + File.separator + currNode;
                                    File onedir = new File(pathname1);
                                    onedir.mkdir();
                                }
                            }
                            // A .gzo is stored with its "o" dropped ("a.gzo" becomes "a.gz"). With
                            // uncompressionFlag the last three characters are then dropped as
                            // well, so "a.gz" is saved as "a".
                            if (filenam.endsWith(".gzo")) {
                                filenam = filenam
                                        .substring(0, filenam.length() - 1);
                            }             
                            if (uncompressionFlag && filenam.endsWith("gz")) {
                            	filenam = filenam.substring(0, filenam.length()-3);
                            }
                            // Zip mode opens the host's archive on its first file, named
                            // host_parentlabel_absname_dateStr.zip with spaces removed from the
                            // two labels. It then adds one entry per file under "host\filename",
                            // stamped with the server's modification time.
                            if (zipinfo) {
                                if (zipout == null) {
                                    parentlabel = parentlabel.replaceAll(" ", "");
                                    absname  = absname.replaceAll(" ", "");
                                    pathname1 = pathname + File.separator +
                                        hostName + "_" + parentlabel +
                                            "_" +absname + "_" + dateStr + ".zip";
                                    zipName = hostName + "_" +
                                        parentlabel + "_" +
                                        absname + "_" +dateStr + ".zip";
                                    zipout = new ZipOutputStream
                                        (new FileOutputStream(pathname1));
                                }
                                ZipEntry zipentry = new ZipEntry(hostName +
                                    "\\" + filenam);
                                zipentry.setTime(date1);
                                zipout.putNextEntry(zipentry);
                            } else {
                                // Directory mode writes straight to the file path built above.
                                st2 = pathname1 + File.separator +
                                    filenam;
                                out = new FileOutputStream(st2);
                            }
                            // For .gzo without uncompressionFlag, the stream was gunzipped on
                            // input, so it is regzipped on output to give a plain .gz. In zip mode
                            // the gzip data is written to gzotemp.log under dirroot and copied
                            // into the entry after the copy loop.
                            if (filename.endsWith(".gzo") && !uncompressionFlag) {
                                if (zipinfo) {
                                    st2 = dirroot + File.separator +
                                        "gzotemp.log";
                                    out = new FileOutputStream(st2);
                                    zipout1 = new GZIPOutputStream
                                        (out);
                                } else {
                                    zipout1 = new GZIPOutputStream
                                        (out);
                                }
                            }
                            // Copy loop: each pass reads up to 10000 bytes from the gunzipping
                            // stream if one exists, otherwise from the raw stream. It writes to
                            // the gzip writer if present, else to the plain file in directory
                            // mode, else to the zip entry. It ends on end of stream, cancel or
                            // terminate, and it refreshes the panel controls on each pass so
                            // Cancel stays usable.
                            int read_bfr = -1;
                            int sleepCount = 0;
                            while (!traceQueryMonitorPanel
                                    .getCancelFlag()
                                    && !terminate && failed != 1) {
                                traceQueryMonitorPanel
                                        .getParentTabPane()
                                        .getInfoBar().showSprite(true);
                                traceQueryMonitorPanel.cancelButton
                                        .setEnabled(true);

                                if (traceQueryMonitorPanel.refreshButton != null) {
                                    traceQueryMonitorPanel.refreshButton
                                            .setEnabled(false);
                                }

                                if (traceQueryMonitorPanel.refreshSelButton != null) {
                                    traceQueryMonitorPanel.refreshSelButton
                                            .setEnabled(false);
                                }

                                if (zipin == null) {
                                    read_bfr = downStream.read(readBuffer);
                                } else {       
                                    read_bfr = zipin.read(readBuffer);
                                }
                               
                                if (read_bfr != -1) {
                                    if(zipout1 != null) {
                                    	zipout1.write(readBuffer, 0, read_bfr);
                                    	zipout1.flush();
                                    }
                                    else if (zipout == null){
                                        out.write(readBuffer, 0,
                                            read_bfr);
                                        out.flush();
                                    } else { 
                                        zipout.write(readBuffer, 0,
                                    		read_bfr);
                                        zipout.flush();
                                    }
                                    // The counter climbs to numReadsBeforeDelay (100); the next
                                    // read that returns data resets it and sleeps delayAfterXReads
                                    // ms. That gives a 50 ms pause every 101 chunks, about 1 MB
                                    // when buffers are full.
                                    if(sleepCount < numReadsBeforeDelay){
                                    	sleepCount++;
                                    } else { 
                                        sleepCount = 0;
                                        try {
											sleep(delayAfterXReads);
										} catch(InterruptedException ie){
											Debug.trace("TraceDownloadFileThread:"
												,DebugPriority.DP_INFO,ie.toString());
										}
                                    }
                                }
                                else {
                                	break;
                                }
                            }
                            // Closing the gzip writer writes its trailer; only after that is the
                            // temporary file complete for copying into the zip entry.
                            if (zipout1 != null) {
                                zipout1.close();
                            }
                            if (out != null) {
                                out.close();
                            }
                            if (zipout != null) {
                                if (zipout1 != null) {
                                    Files.copy(new File(st2).toPath(), zipout);
                                    new File(st2).delete();
                                }
                                zipout.closeEntry();
                            }
                            // In directory mode the saved file receives the server's modification
                            // time.
                            if (!zipinfo && !st2.equals("") && st2 != null) {
                                File temp = new File(st2);
                                temp.setLastModified(date1);
                                temp = null;
                            }
                            out = null;
                        }
                    } catch (EOFException e) {
                        // An EOFException during the copy, such as a truncated gzip body, keeps
                        // what was written: the gzip writer is finished and, in zip mode, the
                        // temporary file is moved into the entry.
                        Debug.trace("TraceDownloadFileThread:",
                                DebugPriority.DP_INFO, e.toString());
                        try {
                            if (zipout1 != null) {
                                zipout1.flush();
                                zipout1.close();
                            }
                            if (zipout != null && !uncompressionFlag) {
                                Files.copy(new File(st2).toPath(), zipout);
                                zipout.closeEntry();
                                File temp2 = new File(st2);
                                temp2.delete();
                                temp2 = null;
                            }
                        } catch (Exception e1) {
                            Debug.trace("TraceCollectionThread:",
                                    DebugPriority.DP_INFO,
                                    e1.getCause().toString());
                        }
                    } catch (IOException e) {
                        // Handled the same way as in the open stage: displayIO may set terminate
                        // and dispGenMsg.
                        Debug.trace("TraceDownloadFileThread:run",
                                DebugPriority.DP_FATAL, e.getMessage());
                        Debug.trace("TraceDownloadFileThread:run",
                                DebugPriority.DP_FATAL, e.getStackTrace());
                        failed = 1;
                        Vector trcDetails = DisplayMessage.displayIO(urlconn, e,
                                serverAddr, false, false);
                        Boolean result1 = (Boolean) trcDetails.get(0);
                        if (!result1) {
                            terminate = true;
                        }
                        result1 = (Boolean) trcDetails.get(1);
                        if (result1) {
                            dispGenMsg = true;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Debug.trace("TraceCollectionThread:downloadFile",
                                DebugPriority.DP_FATAL, e.getMessage());
                        Debug.trace("TraceCollectionThread:downloadFile",
                                DebugPriority.DP_FATAL, e.getStackTrace());
                        dispGenMsg = true;
                        failed = 1;
                    } finally {
                        // The plain output stream is closed on every path, including after a
                        // cancel in the middle of a copy.
                        try {
                            if (out != null) { 
                                out.close();
                            }     
                        } catch (Exception e) {
                            if (e.getCause() != null) {
                                Debug.trace("TraceDownloadFileThread:",
                                        DebugPriority.DP_INFO, e.getCause()
                                                .toString());
                            } else {
                                Debug.trace("TraceDownloadFileThread:",
                                        DebugPriority.DP_INFO, e.toString());
                            }
                        }
                    }
                    if (filename != null) {
                        downStream = null;
                        urlconn = null;
                        out = null;
                    }
                    // Short pause between files; an interrupt here leaves the host loop through
                    // the outer catch.
                    sleep(10);
                }
                // The file loop stopped early because of a cancel or terminate, so the busy sprite
                // is hidden.
                if (j < vector.size()) {
                    traceQueryMonitorPanel.getParentTabPane().getInfoBar()
                            .showSprite(false);
                }
                // Finishes this host's archive so that the next host starts a new one.
                if (zipout != null) {
                    zipout.close();
                    zipout = null;
                }
                // Ends this host's token session; the response body is not read.
                url = UrlFactory
                        .GetRemoteServerURI(
                                "MainServlet.class?htxtFunctionName=FileDownloadController&cmd=end&TokenID="
                                        + token, serverAddr);
                ConnectionHandler ch2 = ConnectionHandler.getInstance();
                urlconn = ch2.getURLConnection(url.toString());               
                TraceUtil.handleCookie4URLConnection(urlconn);
            } while (true);

        } catch (IOException e) {
            // Mostly reached from the start or end requests. The error is shown only while failed
            // is still 0, then the current token's session is ended as a best effort whose own
            // errors are only logged.
            System.out.println("IOException=" + e + ", msg=" + e.getMessage());
            Debug.trace(this, DebugPriority.DP_ERROR,
                    "Exception in TraceDownloadFileThread" + e.getMessage());
            if (failed == 0) {
                DisplayMessage.displayIO(urlconn, e, serverAddr);
            }
            failed = 1;
            terminate = true;
            Debug.trace("TraceDownloadFileThread:run", DebugPriority.DP_FATAL,
                    e.getMessage());
            Debug.trace("TraceDownloadFileThread:run", DebugPriority.DP_FATAL,
                    e.getStackTrace());
            traceQueryMonitorPanel.getParentTabPane().getInfoBar().showSprite(
                    false);
            if (token != null) {
                try {
                    url = UrlFactory
                            .GetRemoteServerURI(
                                    "MainServlet.class?htxtFunctionName=FileDownloadController&cmd=end&TokenID="
                                            + token, serverAddr);

                    ConnectionHandler chh = ConnectionHandler.getInstance();
                    URLConnection urlconnh = chh.getURLConnection(url.toString());
                    TraceUtil.handleCookie4URLConnection(urlconnh);
                } catch (Exception e1) {
                    Debug.trace("TraceDownloadFileThread:",
                            DebugPriority.DP_INFO, e1.toString());

                }
            }

        } catch (Exception e) {
            // Any other exception, including runtime errors and an interrupted sleep, gets a
            // general dialog and the same session cleanup.
            System.out.println("Exception=" + e + ", msg=" + e.getMessage());
            failed = 1;
            terminate = true;
            DisplayMessage.displayGeneral(e);

            Debug.trace("TraceDownloadFileThread:run", DebugPriority.DP_FATAL,
                    e.getMessage());
            Debug.trace("TraceDownloadFileThread:run", DebugPriority.DP_FATAL,
                    e.getStackTrace());
            traceQueryMonitorPanel.getParentTabPane().getInfoBar().showSprite(
                    false);
            if (token != null) {
                try {
                    url = UrlFactory
                            .GetRemoteServerURI(
                                    "MainServlet.class?htxtFunctionName=FileDownloadController&cmd=end&TokenID="
                                            + token, serverAddr);

                    ConnectionHandler chh = ConnectionHandler.getInstance();
                    URLConnection urlconnh = chh.getURLConnection(url.toString());
                    TraceUtil.handleCookie4URLConnection(urlconnh);
                } catch (Exception e1) {
                    Debug.trace("TraceDownloadFileThread:",
                            DebugPriority.DP_INFO, e1.toString());
                }
            }
        } finally {

            // Restores the refresh buttons, disables Cancel, hides the sprite, and shows the
            // general message and the missing-file notice if they were flagged. This runs on every
            // exit, including the early return for a missing token.
            if (traceQueryMonitorPanel.refreshButton != null) {
                traceQueryMonitorPanel.refreshButton.setEnabled(true);
            }
            if (traceQueryMonitorPanel.refreshSelButton != null) {
                traceQueryMonitorPanel.refreshSelButton.setEnabled(true);
            }

            traceQueryMonitorPanel.cancelButton.setEnabled(false);
            traceQueryMonitorPanel.getParentTabPane().getInfoBar().showSprite(
                    false);

            if (dispGenMsg) {
                DisplayMessage.displayGeneral();
            }
            if (filenotfound) {

                new TCTMessageDialog(Env._frame, "Error",
                        "<html>Some files could not be collected, because they no longer exist. <br>Please check the TLC trace file for the missing file names.<html>")
                        .show();
            }

        }
        // Outcome after the finally block. A failure or terminate re-enables the action buttons
        // without a dialog and leaves fileDownload and the cancel flag unchanged. A cancel or a
        // general error shows "File download canceled" and resets the cancel flag; otherwise "File
        // Download Complete" is shown.
        if (failed == 1 || terminate) {
            Debug.trace(this, DebugPriority.DP_ERROR,
                    "Exception in TraceDownloadFileThread");
            traceQueryMonitorPanel.downloadButton.setEnabled(true);
            if (traceQueryMonitorPanel.delButton != null) {
                traceQueryMonitorPanel.delButton.setEnabled(true);
            }
            if (traceQueryMonitorPanel.saveButton != null) {
                traceQueryMonitorPanel.saveButton.setEnabled(true);
            }
            traceQueryMonitorPanel.cancelButton.setEnabled(false);
            return;
        } else if (traceQueryMonitorPanel.getCancelFlag() || dispGenMsg) {
            traceQueryMonitorPanel.getParentTabPane().getInfoBar()
                    .showStatus("File download canceled");
            traceQueryMonitorPanel.getParentTabPane().getInfoBar().showSprite(
                    false);
            msgDialog = new TCTMessageDialog(Env._frame, "Information",
                    "File download canceled");
            msgDialog.show();
            // fileDownload is cleared so the panel treats the download as finished.
            traceQueryMonitorPanel.fileDownload = false;
            traceQueryMonitorPanel.downloadButton.setEnabled(true);
            if (traceQueryMonitorPanel.delButton != null) {
                traceQueryMonitorPanel.delButton.setEnabled(true);
            }
            if (traceQueryMonitorPanel.saveButton != null) {
                traceQueryMonitorPanel.saveButton.setEnabled(true);
            }
            traceQueryMonitorPanel.resetCancelFlag();
            traceQueryMonitorPanel.cancelButton.setEnabled(false);
        } else {

            traceQueryMonitorPanel.getParentTabPane().getInfoBar().showStatus(
                    "File download complete");
            traceQueryMonitorPanel.getParentTabPane().getInfoBar().showSprite(
                    false);
            msgDialog = new TCTMessageDialog(Env._frame, "Information",
                    "File Download Complete");
            msgDialog.show();

            traceQueryMonitorPanel.fileDownload = false;
            traceQueryMonitorPanel.resetCancelFlag();
            traceQueryMonitorPanel.downloadButton.setEnabled(true);
            if (traceQueryMonitorPanel.delButton != null) {
                traceQueryMonitorPanel.delButton.setEnabled(true);
            }
            traceQueryMonitorPanel.cancelButton.setEnabled(false);
        }
        return;
    }

}

/*
 * Runs one trace-file collection for a single node on a background thread. It posts an XML query
 * to the node's on-demand collection service, polls the job every three seconds until it reports
 * COMPLETED or fails, then fetches the result XML. downloadResult saves that XML and walks its
 * FileType and FileName entries, calling downloadFile for each file. downloadFile streams each
 * file with the download token into either a per-host, per-timestamp directory tree or one zip per
 * service and file type. Counters, the failed-file list, the token, the open zip stream and the
 * cancel and failure flags are instance fields shared by these methods and never reset, so an
 * instance serves one run; the panel's node counter is bumped when run ends.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.GetCTIIDInfoHandler;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.HttpsURLConnection;

import org.w3c.dom.Node;

/**
 * Extends Thread so that start() runs the whole collection for one node off the caller's thread;
 * the monitor panel passed in receives all progress text, status and cancel requests.
 */
public class TraceCollectionThread
    extends Thread
{
    /**
     * Newline-separated list of server file names whose request failed with the response-code text
     * checked in display450Error; when non-empty, the summaries print it together with the failed
     * count.
     */
    String file450 = "";
    /**
     * Number of downloadFile calls so far, counted before any work; the summaries print
     * countTotalFile minus countFailedFile as the collected count.
     */
    int countTotalFile = 0;
    /**
     * Incremented by every display450Error call whatever the error text, including calls from run,
     * downloadResult and the retry path, so it counts failed requests rather than distinct files.
     */
    int countFailedFile = 0;
    /**
     * Summary text; run resets it to a header line and the cancel and completion paths append
     * host, counts and the failed list before writing it to the panel.
     */
    String strCollectionSum = "";


    /**
     * node is what the UrlFactory methods receive to address the server, while hostName appears in
     * messages, directory and zip names and the CTI lookup; query is the XML sent as the xmlQuery
     * form value.
     */
    String node,hostName,query;

    Vector fileName;
    TraceCollectMonitorPanel _collectPanel;
    /**
     * dirName is reused: downloadResult stores the result XML path in it, then downloadFile
     * overwrites it with the target directory for each file.
     */
    String dirName,tempdir = null;
    /**
     * Copy buffer shared by every downloadFile call of this thread; each read fills at most 10000
     * bytes and only the returned length is written on.
     */
    byte b[] = new byte[10000];
    /**
     * Download token from the result XML; every download and end request sends it, and
     * GetJobTokenID replaces it when the server rejects it.
     */
    String TokenID = null;
    TCTMessageDialog msgDialog;
    /**
     * Marks a failure of the current file; downloadFile clears it at the start and skips or stops
     * the copy while it is set, and downloadResult's IOException handler calls displayIO only
     * while it is clear.
     */
    boolean exceptionflag = false;
    /**
     * Set by a displayIO verdict of false or by an empty new token, and never cleared afterwards,
     * so downloadResult stops at the next file and downloadFile skips copying from then on.
     */
    boolean terminate = false;
    /**
     * Set on unexpected exceptions and never cleared; downloadResult's finally block then shows
     * one general message.
     */
    boolean dispGenMsg = false;
    /**
     * Zip stream for the current service and file type in zip mode; downloadFile opens it when
     * that pair changes and downloadResult closes it after each FileType and on its exits.
     */
    ZipOutputStream zipout = null;
    /**
     * Service and file type of the zip last opened; downloadFile compares the incoming names with
     * these to decide whether to start a new zip.
     */
    String prevserviceName = "",prevfileTypeName = "";
    String zipName = "";
    /**
     * Set when the server reports an invalid download request ID, so the retry path in
     * downloadFile runs with the new token; the retry clears it.
     */
    boolean newTokenId = false;
    /**
     * Parses the modifiedDate attributes in the English day name, month name, day, time, zone and
     * year layout of this pattern; the resulting milliseconds stamp zip entries and saved files.
     */
    SimpleDateFormat formatter;

    /**
     * Only stores the target, query and panel; nothing is sent until the thread is started and run
     * does the work, and the panel must be non-null since every method reports through it.
     */
    TraceCollectionThread(String host,String node_string,String query,
                          TraceCollectMonitorPanel collectPanel)
    {
        hostName = host;
        node = node_string;
        this.query = query;
        _collectPanel = collectPanel;
        dirName = new String();
        fileName = new Vector();
        formatter = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy",Locale.ENGLISH);

    }

    /**
     * Walks the whole job: submit the query, poll status, fetch the result and hand it to
     * downloadResult. Any exception ends the run with the panel status set to Error and
     * TraceObjectSelectionDialog.collectFlag cleared, and the finally block calls addNodeCounter
     * whether the run completed, was canceled or failed, so the panel can count finished nodes.
     */
    public void run()
    {
        String status = "RUNNING" ;
        strCollectionSum = "\n\n\n**********Collection Summary**********\n";
        if (_collectPanel.getParentTabPane().getSelectedComponent().equals(_collectPanel)){
        }
        URL url = null;

        try {
            _collectPanel.resultTxt.append("Collect Files in progress for node "+hostName+"\n");
            if (_collectPanel.getParentTabPane().getSelectedComponent().equals(_collectPanel)){
              _collectPanel.getParentTabPane().getInfoBar().showStatus("Collect files in progress...");
              _collectPanel.getParentTabPane().getInfoBar().showSprite(true);

            }
            // The authentication header is set before TraceUtil.handleCookie4URLOutputConnection
            // yields the output stream, as URLConnection refuses request properties once
            // connected; the form body is xmlQuery followed by the raw query text.
            url = UrlFactory.GetOnDemandURL(node,"Collect");
            ConnectionHandler connhandler = ConnectionHandler.getInstance();
            URLConnection urlConnection = connhandler.getURLConnection(url.toString());
            UrlFactory.setAuthenticationHeader(urlConnection);
            OutputStream out = TraceUtil.handleCookie4URLOutputConnection(urlConnection);
            out.write(("xmlQuery=" + query).getBytes());
            out.flush();
            // getInputStream completes the exchange, and storeCookies runs after it so the
            // response headers are available.
            InputStream instr = urlConnection.getInputStream();
            TraceUtil.storeCookies(urlConnection);
            int readint = 0;
            StringBuffer buffer = new StringBuffer();
            // Reads the reply one byte at a time, casting each byte to a char, so multi-byte
            // characters are not decoded; the status bar text is refreshed on every byte.
            while(true){
              _collectPanel.getParentTabPane().getInfoBar().showStatus("Collect files in progress...");
              if((readint = instr.read()) == -1){
                break;
              }
                buffer.append((char)readint);
            }
            System.out.println(buffer.toString());
            XMLParser parseResult = null;

            parseResult = new XMLParser(buffer.toString().trim());

            int parentcount = parseResult.getChildNodeCount("ID");
            String job="";
            String errornode="";

            // A reply with at least one ID node is an accepted job; its Status/ID text is the
            // schedule ID that the panel records against node for later cancellation and that
            // every status and result request sends as schId.
            if(parentcount!= 0){
              String id_ref = parseResult.getChildNodeText("Status","ID",0);
              _collectPanel.setHash(id_ref,node);
              _collectPanel.setSchId(id_ref);

              // Polls every three seconds with cmd=status. A Status element without JobStatus is
              // an error and ends polling, CANCELLED writes the summary and ends polling, and any
              // other value is stored in status and the loop repeats. Only COMPLETED lets the
              // result loop below run; after a break status holds something else, so no results
              // are fetched.
              while (!status.equals("COMPLETED")) {
                if (_collectPanel.getParentTabPane().getSelectedComponent().equals(_collectPanel)){
                  _collectPanel.getParentTabPane().getInfoBar().showSprite(true);
                }
                            // The panel status is set to RUNNING on every pass, so it reflects
                            // this node while polling.
                            _collectPanel.status = "RUNNING";
                            URL url1 = UrlFactory.GetOnDemandStatusURL(node);
                            URLConnection urlConnection1 = connhandler.getURLConnection(url1.toString());
                            UrlFactory.setAuthenticationHeader(urlConnection1);
                            OutputStream out1 = TraceUtil.handleCookie4URLOutputConnection(urlConnection1);
                            out1.write(("cmd=status&schId=" + id_ref).getBytes());
                            out1.flush();
                            InputStream instr1 = urlConnection1.getInputStream();
                            TraceUtil.storeCookies(urlConnection1);
                            int readint1 = 0;
                            StringBuffer buffer1 = new StringBuffer();
                            while ((readint1 = instr1.read()) != -1) {
                                buffer1.append((char) readint1);
                            }
                            XMLParser parseStatus = null;

                            parseStatus = new XMLParser(buffer1.toString().trim());
                            int status_Count = parseStatus.getChildNodeCount("Status");
                            String msg = "";
                            if (status_Count != 0) {
                                int parentcount1 = parseStatus.getChildNodeCount("JobStatus");
                                if (parentcount1 == 0) {
                                    msg = parseStatus.getChildNodeText("Status", "ErrorMsg"
                                        , 0);
                                    _collectPanel.getParentTabPane().getInfoBar().showError(
                                        "Collection canceled for node " + hostName +
                                        " due to the error");
                                    break;
                                }
                                status = parseStatus.getChildNodeText("Status", "JobStatus", 0);
                                if (status.equals("CANCELLED")) {
                                                    // Collected files are countTotalFile minus
                                                    // countFailedFile, and the failed list is printed
                                                    // only when file450 is non-empty; the same block
                                                    // appears on each cancel and completion path.
                                                    strCollectionSum+="HostName: "+hostName;
                                                    strCollectionSum+="\nNo.of files Collected: "+(countTotalFile-countFailedFile);
                                                    if(!file450.equals("")){
                                                      strCollectionSum+="\nCollection Failed for: "+countFailedFile+" files.";
                                                      strCollectionSum+="\nThe following files were not collected:\n";
                                                      strCollectionSum+=file450;
                                                    }
                                                    strCollectionSum+="\n*******************************************";
                                                    _collectPanel.resultTxt.append(strCollectionSum+"\n\n");
                                  _collectPanel.getParentTabPane().getInfoBar().showError(
                                      "Collection canceled for node " + hostName);
                                  _collectPanel.resultTxt.append(
                                      "\nCollection canceled for node " + hostName+"\n");

                                  break;
                                }

                            }
                            // Reads JobStatus again so the loop test sees the latest job state
                            // even when the Status branch above was skipped.
                            status = parseStatus.getChildNodeText("Status","JobStatus",0);
                            System.out.println("Going to sleep");
                            // Three second pause between polls; an interrupt throws
                            // InterruptedException, which falls to the general catch and ends the
                            // run with status Error.
                            Thread.sleep(3000);

              }
                      // Runs once the job is COMPLETED. Each pass first honors a panel cancel,
                      // then posts cmd=result. A reply with a Status element is treated as still
                      // in progress: an error if it has no JobStatus, otherwise status is updated
                      // and the loop re-tests without sleeping. A reply with QueryResult is
                      // handled and the loop ends, and a reply with neither repeats the result
                      // request.
                      while (status.equals("COMPLETED")) {
                                       // On cancel, each node registered in the panel's nodeHash
                                       // gets its own TraceCancelThread with its stored schedule
                                       // ID and is removed from the map, so the jobs of other
                                       // nodes are canceled too.
                                       if (_collectPanel.getCancelFlag() == true) {
                          _collectPanel.status = "Cancel";
                          _collectPanel.getParentTabPane().getInfoBar().showError(
                              "Collection canceled for node " + hostName +
                              ".");
                          _collectPanel.getParentTabPane().getInfoBar().
                              showSprite(false);

                                              strCollectionSum+="HostName: "+hostName;
                                            strCollectionSum+="\nNo.of files Collected: "+(countTotalFile-countFailedFile);
                                            if(!file450.equals("")){
                                              strCollectionSum+="\nCollection Failed for: "+countFailedFile+" files.";
                                              strCollectionSum+="\nThe following files were not collected:\n";
                                              strCollectionSum+=file450;
                                            }
                                            strCollectionSum+="\n*******************************************";
                                            _collectPanel.resultTxt.append(strCollectionSum+"\n\n");

                          _collectPanel.resultTxt.append(
                              "\nCollection canceled for node " + hostName+"\n");
                          Enumeration keys = _collectPanel.nodeHash.keys();
                          while (keys.hasMoreElements()) {
                              String nd = (String) keys.nextElement();
                              String s = (String) _collectPanel.nodeHash.get(nd);
                              new TraceCancelThread(nd, s).start();

                               _collectPanel.nodeHash.remove(nd);
                          }
                           break;
                      }

                                      // The result request carries the same schedule ID as the
                                      // status polls; its reply is read byte by byte like the
                                      // others.
                                      URL url2 = UrlFactory.GetOnDemandStatusURL(node);
                                                             URLConnection urlConnection2 = connhandler.getURLConnection(url2.toString());
                                                             UrlFactory.setAuthenticationHeader(urlConnection2);
                                                            OutputStream out2 = TraceUtil.
                                                                                 handleCookie4URLOutputConnection(
                                                                                     urlConnection2);
                                                            out2.write(("cmd=result&schId=" +
                                                                        id_ref).getBytes());

                                                            out2.flush();
                                                            InputStream instr2 =
                                                                    urlConnection2.getInputStream();
                                                                TraceUtil.storeCookies(urlConnection2);
                                                            StringBuffer completeResult = new StringBuffer();
                                                            readint = 0;
                                                            while ((readint = instr2.read()) != -1) {
                                                                completeResult.append((char) readint);
                                                            }
                                                            XMLParser resultStatus = null;
                                                            resultStatus = new XMLParser(completeResult.toString().trim());

                                                            int status_Count2 = resultStatus.getChildNodeCount("Status");
                                                            String msg2 = "";
                                                            if (status_Count2 != 0) {
                                                                int parentcount2 = resultStatus.getChildNodeCount("JobStatus");
                                                                if (parentcount2 == 0) {
                                                                    msg2 = resultStatus.getChildNodeText("Status", "ErrorMsg", 0);
                                                                    _collectPanel.getParentTabPane().getInfoBar().showError(
                                                                        "Collection canceled for node " + hostName +
                                                                        " due to the error");
                                                                    break;
                                                                }

                                                                status = resultStatus.getChildNodeText("Status", "JobStatus", 0);
                                                                continue;
                                                            }
                                                            // A QueryResult carries the download token, the
                                                            // service list and the FileName entries; an empty
                                                            // token means no download can start, and the
                                                            // server's ErrorMsg, if any, is shown in a dialog.
                                                            int resultcount = resultStatus.getChildNodeCount("QueryResult");
                                                            if (resultcount != 0) {
                                                                  TokenID = resultStatus.getNodeText("TokenID", 0);
                                                                  if(TokenID == null || TokenID.length()==0){
                                                                      int msgcnt = resultStatus.getChildNodeCount("ErrorMsg");
                                                                      if (msgcnt > 0) {
                                                                          String job1 = resultStatus.
                                                                              getNodeText(
                                                                                  "ErrorMsg", 0);
                                                                          msgDialog = new TCTMessageDialog(
                                                                              Env._frame, "Error",
                                                                              job1);
                                                                          msgDialog.show();

                                                                      }
                                                                      break;
                                                                  }

                                                                // Services whose ServiceName node has no FileType
                                                                // children matched no files and are reported through
                                                                // addServicesToList. Index i selects both the child
                                                                // node and the name attribute, so both lookups must
                                                                // meet ServiceName elements in the same document
                                                                // order.
                                                                int servicecount = resultStatus.getChildNodeCount("ServiceName");
                                                                for (int i = 0; i < servicecount; i++) {
                                                                    Node bt = resultStatus.getChildNode("ServiceList", "ServiceName", 0, i);
                                                                    int ftcount = resultStatus.getChildNodeCount(bt, "FileType");
                                                                    if (ftcount == 0) {
                                                                        String name = resultStatus.getNodeAttribute("ServiceName", "name", i);
                                                                        _collectPanel.addServicesToList(name,hostName);

                                                                    }

                                                                }

                                                                // No FileName anywhere means nothing matched the
                                                                // date range; the token is released with cmd=end
                                                                // before leaving, and the stream returned by the
                                                                // cookie helper is not used here.
                                                                int filecount = resultStatus.getChildNodeCount("FileName");
                                                                if(filecount == 0){
                                                                  _collectPanel.resultTxt.append("No files matched the date Range for node "+hostName+"\n");
                                                                _collectPanel.getParentTabPane().getInfoBar().showStatus("No files matched the date Range for node "+hostName+"\n");
                                                                  _collectPanel.getParentTabPane().getInfoBar().showSprite(false);

                                                                  // end request
                                                              URL url3 = UrlFactory.GetRemoteServerURI(
                                                                                  "MainServlet.class?htxtFunctionName=FileDownloadController&cmd=end&TokenID=" +
                                                                                  TokenID, node);
                                                                              ConnectionHandler connH4J = ConnectionHandler.
                                                                                  getInstance();
                                                                              URLConnection con1 = connH4J.
                                                                                  getURLConnection(
                                                                                      url3.toString());
                                                                              InputStream endbuffer = TraceUtil.
                                                                                  handleCookie4URLConnection(
                                                                                      con1);
                                                                      break;
                                                                }
                                                                  _collectPanel.getParentTabPane().getInfoBar().showSprite(true);
                                                                      // Hands the raw result XML to downloadResult, which
                                                                      // saves it and downloads every listed file; the
                                                                      // sprite shows for the duration and the loop ends
                                                                      // afterwards.
                                                                      downloadResult(completeResult.toString(), filecount, hostName);
                                                                      _collectPanel.getParentTabPane().getInfoBar().showSprite(false);
                                                                      break;
                                                            }

                                }

        }
            else{
              // Without an ID node the query was rejected; the Status/ErrorMsg text goes to a
              // dialog and the thread ends without polling.
              errornode = parseResult.getChildNodeText("Status","ErrorMsg",0);
              _collectPanel.getParentTabPane().getInfoBar().showError(
                  "Query Execution canceled for node " + hostName + " due to the error");
              msgDialog = new TCTMessageDialog(Env._frame, "Error", errornode);
              msgDialog.show();
            }

    }
   catch (IOException ioe) {

            // display450Error records a file name only when the message carries the response-code
            // text it looks for; otherwise it only raises countFailedFile.
            display450Error(ioe);
            Debug.trace("TraceCollectionThread1:run",DebugPriority.DP_FATAL,ioe.getMessage());
            Debug.trace("TraceCollectionThread1:run",DebugPriority.DP_FATAL,ioe.getStackTrace());
            ioe.printStackTrace();
        // Error status and a cleared collectFlag mark this node's collection as finished with a
        // failure.
        _collectPanel.status = "Error";
        TraceObjectSelectionDialog.collectFlag = false;
      }
      catch(Exception ex){
        DisplayMessage.displayGeneral(ex);
        Debug.trace("TraceCollectionThread:run",DebugPriority.DP_FATAL,ex.getMessage());
        Debug.trace("raceCollectionThread:run",DebugPriority.DP_FATAL,ex.getStackTrace());
        ex.printStackTrace();
        _collectPanel.status = "Error";
        TraceObjectSelectionDialog.collectFlag = false;
        Debug.trace(this, DebugPriority.DP_ERROR, "Exception in TraceCollectionThread" + ex);
      }
      finally{
         // Runs on every exit from the try, including the breaks on errors and cancels.
         _collectPanel.addNodeCounter();
      }

   }



    /**
     * Saves the result XML, then downloads each listed file in document order. All files of the
     * run share the timeStamp computed here, so they land in one timestamp directory or in zips
     * carrying the same suffix. On cancel or terminate it sends cmd=end, closes the zip and
     * returns early; after the last file it also sends cmd=end and writes the summary. The
     * FileType count comes from the saved file, not from filecount.
     */
    public void downloadResult(String new_result,int filecount,String hostname) {
        URLConnection con = null;
        FileOutputStream out = null;
        String day="",month="",minutes="",hours="",seconds="", timeStamp="";;

        try {

            String resultFile = _collectPanel._traceObject.getDownloadResultPath();
            System.out.println("resultFile"+resultFile);
          // The last separator splits the result path: everything before it is taken as the
          // directory. With no separator, index becomes the length, so the whole string is treated
          // as a directory.
          int index = resultFile.lastIndexOf(File.separator),prevIndex = 0;
          if(index == -1){
            index = resultFile.length();
          }

           String filepath = resultFile.substring(prevIndex,index);
           String tempPath = "";
           int filepathIndex = 0;
           prevIndex = 0;
           filepathIndex = filepath.indexOf(File.separator);

           if(filepathIndex == -1){
             filepathIndex = filepath.length();
           }
           // create each parent directory of the result path in turn
           while(filepath.length() > filepathIndex){
             // File.mkdir makes one level only, so the loop builds the path prefix by prefix. With
             // separator "\" and filepath "C:\a\b": the first pass makes "C:", and the remainder
             // "a\b" has a separator at 1, so the index moves to 4. The second pass makes "C:\a";
             // the remainder "b" has none and the loop breaks.
             String tempPath1 = filepath.substring(prevIndex,filepathIndex);
             if(prevIndex == 0){
               tempPath = tempPath1;
             }
             else
               tempPath = tempPath+File.separator+tempPath1;

               String remainingPath = filepath.substring(filepathIndex+1,filepath.length());
                File file = new File(tempPath);

                if (!file.exists()) {
                    file.mkdir(); // create a directory
                }
               prevIndex = filepathIndex+1;
               if(remainingPath.indexOf(File.separator) == -1){break;}
               filepathIndex = filepathIndex+1+remainingPath.indexOf(File.separator);
             }
            // Makes the last level, which the loop leaves out because its remainder has no further
            // separator; the exists checks leave existing directories alone.
            File file = new File(filepath);
             if(!file.exists()){
               file.mkdir();
             }
           String tmpA = "";
           String tmpB = "";
           String tmpC = "";
           String tmpD = "";
           String tmpE = "";
           // Builds yyyy-MM-dd_HH-mm-ss from the local clock, padding each field below 10 with a
           // leading zero, so month 3 becomes "03" and second 7 becomes "07"; Calendar.MONTH
           // counts from zero, hence the +1. Hyphens and the underscore keep the stamp usable in
           // file and directory names.
           Calendar cl = Calendar.getInstance();
           int minute = 0, time = 0, sec = 0;

           time = cl.get(Calendar.DAY_OF_MONTH);
           if (time < 10)
             day = "0" + time;
           else
             day = "" + time;
           time = cl.get(Calendar.MONTH) + 1;
           if (time < 10)
             month = "0" + time;
           else
             month = "" + time;

           time = cl.get(Calendar.YEAR);
           tmpD = "" + time;

           time = cl.get(Calendar.HOUR_OF_DAY);
           if (time < 10)
             hours = "0" + time;
           else
             hours = "" + time;

           minute = cl.get(Calendar.MINUTE);
           if (minute < 10)
             minutes = "0" + minute;
           else
             minutes = "" + minute;

           sec = cl.get(Calendar.SECOND);
           if (sec < 10)
             seconds = "0" + sec;
           else
             seconds = "" + sec;

           timeStamp = "" + tmpD + "-" + month + "-" +
               day + "_" + hours + "-" + minutes + "-" + seconds;

             // For host cm1 this gives TraceCollectionResult_<timeStamp>_cm1.xml inside the result
             // directory; with the host suffix, runs for different nodes finishing in the same
             // second write separate files.
             String file1 = "TraceCollectionResult"+"_"+timeStamp+"_"+hostname+".xml";

             dirName = filepath+File.separator+file1;
           _collectPanel.resultTxt.append("\nDownloading results into "+dirName+" for node "+hostName+"\n");
         _collectPanel.getParentTabPane().getInfoBar().showStatus("Downloading results into"+dirName +" for node "+hostName);
           try{
             // Writes the XML in the platform default charset; the stream is closed in the finally
             // block before the file is parsed back, so the parser reads the complete content.
             out=new FileOutputStream(new File(dirName));
                 out.write(new_result.getBytes());

              }finally{
               if(out != null){
                 out.close();
               }
              out = null;
            }

              _collectPanel.resultTxt.append("Completed downloading results into ..."+dirName+" for node "+hostName+"\n");
              _collectPanel.getParentTabPane().getInfoBar().showStatus("Completed downloading results into ..."+dirName+" for node "+hostName);

              File file2 = new File(dirName);

              // Parses the saved copy rather than the string; each FileType element is one file
              // group whose parent element carries the service name.
              XMLParser DataStatus = new XMLParser(file2);
              String servicerevised = "";
              String filetyperevised = "";

              int filecnt = DataStatus.getChildNodeCount("FileType");
              System.out.println("Robin: file type count is: "+filecnt);

              _collectPanel.resultTxt.append("Downloading files for node "+hostName+"\n");
              // For the i-th FileType node, its own name attribute gives member1 and its parent's
              // gives service; each FileName child then supplies the server path and modifiedDate
              // passed to downloadFile.
              for(int i=0;i < filecnt;i++){
                if (_collectPanel.getParentTabPane().getSelectedComponent().equals(_collectPanel)){
                _collectPanel.getParentTabPane().getInfoBar().showStatus("Downloading files for node "+hostName);
              }
                  Node bh = DataStatus.getParentNode("FileType",i);
                  Node bt1 = bh.getParentNode();

                  String member1= DataStatus.getNodeAttribute(bh,"name");
                  String service= DataStatus.getNodeAttribute(bt1,"name");
                  int cnt = DataStatus.getChildNodeCount(bh,"FileName");
              System.out.println("Robin: filecount is: "+cnt);
                  for(int j=0;j < cnt;j++){
                     Node bt = DataStatus.getChildNode(bh,"FileName",j);
                     String fname = DataStatus.getNodeAttribute(bt,"name");
                     String modifiedDate = DataStatus.getNodeAttribute(bt,"modifiedDate");

                     // Checked before every file, so a cancel or a terminate set by downloadFile
                     // stops the run between files. The summary is written, the token released
                     // with cmd=end and any open zip closed before returning, which skips the
                     // final summary below.
                     if(_collectPanel.getCancelFlag()==true || terminate){

                                                strCollectionSum+="HostName: "+hostName;
                                              strCollectionSum+="\nNo.of files Collected: "+(countTotalFile-countFailedFile);
                                              if(!file450.equals("")){
                                                strCollectionSum+="\nCollection Failed for: "+countFailedFile+" files.";
                                                strCollectionSum+="\nThe following files were not collected:\n";
                                                strCollectionSum+=file450;
                                              }
                                              strCollectionSum+="\n*******************************************";
                                              _collectPanel.resultTxt.append(strCollectionSum+"\n\n");
                     	_collectPanel.getParentTabPane().getInfoBar().showStatus
                                ("Stopped Collection for the node "+hostName);
                         _collectPanel.resultTxt.append
                                ("\nStopped Collection for the node "+hostName);

                         URL url1 = UrlFactory.GetRemoteServerURI(
                                       "MainServlet.class?htxtFunctionName=FileDownloadController&cmd=end&TokenID="+TokenID
                                      ,node);
                                  ConnectionHandler connH4J = ConnectionHandler.getInstance();
                                  con = connH4J.getURLConnection(url1.toString());
                                  InputStream buffer1 = TraceUtil.handleCookie4URLConnection(con);
                                  if (zipout != null) {
                                        zipout.close();
                                        zipout = null;
                                  }
                        return;
                   }

                      downloadFile(service,member1,fname,modifiedDate,timeStamp);
                  }
                  // Closing after each FileType finishes the zip for that service and file type;
                  // downloadFile opens the next one when the names change.
                  if (zipout != null) {
                        zipout.close();
                        zipout = null;
                        _collectPanel.resultTxt.append(
                            "Added  files  to the zip " + zipName + "\n");
                   }
              }
              // After the last file the token is released with cmd=end; the summary is then
              // written once, either in the cancel branch or below it.
              URL url1 = UrlFactory.GetRemoteServerURI(
                  "MainServlet.class?htxtFunctionName=FileDownloadController&cmd=end&TokenID="+TokenID
                  ,node);
              ConnectionHandler connH4J = ConnectionHandler.getInstance();
              con = connH4J.getURLConnection(url1.toString());
              InputStream buffer1 = TraceUtil.handleCookie4URLConnection(con);
             if(_collectPanel.getCancelFlag()==true){
              strCollectionSum+="HostName: "+hostName;
            strCollectionSum+="\nNo.of files Collected: "+(countTotalFile-countFailedFile);
            if(!file450.equals("")){
              strCollectionSum+="\nCollection Failed for: "+countFailedFile+" files.";
              strCollectionSum+="\nThe following files were not collected:\n";
              strCollectionSum+=file450;
            }
            strCollectionSum+="\n*******************************************";
            _collectPanel.resultTxt.append(strCollectionSum+"\n\n");
                 _collectPanel.getParentTabPane().getInfoBar().showStatus("Stopped Collection for node "+hostName+"\n");
                 _collectPanel.resultTxt.append("Stopped Collection for node "+hostName+"\n");
                 return;
             }
             strCollectionSum+="HostName: "+hostName;
            strCollectionSum+="\nNo.of files Collected: "+(countTotalFile-countFailedFile);
            if(!file450.equals("")){
              strCollectionSum+="\nCollection Failed for: "+countFailedFile+" files.";
              strCollectionSum+="\nThe following files were not collected:\n";
              strCollectionSum+=file450;
            }
            strCollectionSum+="\n*******************************************";
            _collectPanel.resultTxt.append(strCollectionSum+"\n\n");
             _collectPanel.resultTxt.append("Completed downloading for node "+hostName+"\n");
             _collectPanel.getParentTabPane().getInfoBar().showStatus("Completed downloading for node "+
                              hostName+"\n");

            return;
        }
        catch (IOException ioe) {
            display450Error(ioe);
            ioe.printStackTrace();

            // displayIO runs only while exceptionflag is clear, that is when the last downloadFile
            // call did not end with its failure flag set.
            if (exceptionflag == false) {
              Vector v = new Vector();
              v = DisplayMessage.displayIO(con,ioe,node,true,false);

              v.get(1);

                Debug.trace("TraceCollectionThread:downloadResult",DebugPriority.DP_FATAL,ioe.getMessage());
                Debug.trace("raceCollectionThread:downloadResult",DebugPriority.DP_FATAL,ioe.getStackTrace());


            }
        }
        catch (Exception e) {
            e.printStackTrace();
            dispGenMsg = true;
            Debug.trace("TraceCollectionThread:downloadResult",DebugPriority.DP_FATAL,e.getMessage());
            Debug.trace("raceCollectionThread:downloadResult",DebugPriority.DP_FATAL,e.getStackTrace());

        }
        finally{
            // Closes a zip left open by an exception, then shows one general message if any step,
            // including a downloadFile call, set dispGenMsg.
            if (zipout != null) {
                try {
                    zipout.close();
                } catch (Exception e) {
                }
                zipout = null;
            }
          if(dispGenMsg){
            DisplayMessage.displayGeneral();
          }
        }

    }

    /**
     * Downloads one server file in two phases. The first try block opens the download stream, with
     * one retry under a swapped gz/gzo extension or a fresh token. The second, skipped when a
     * failure flag or cancel is set, prepares the target and copies the bytes. The parameters
     * prevserviceName and prevfileTypeName shadow the fields of the same name, which the zip
     * branch reads through this. Failures set exceptionflag and possibly terminate rather than
     * propagating to the caller.
     */
    public void downloadFile(String prevserviceName,
                             String prevfileTypeName,
                             String fileName,
                             String modifiedDate,
                             String timeStamp) {
      // Counted before any work, so a file that fails still adds to the total.
      countTotalFile = countTotalFile+1;
                URL url = null;
                // Cleared per file so an earlier failure does not block this download.
                exceptionflag = false;
                String name_tempptr = null;
                // The download directory is the containment base that every isWithinDir check
                // below compares against.
                String tempdir2 = _collectPanel._traceObject.getDownloadDir();
                InputStream buffer = null;
                URLConnection con1 = null;
                FileOutputStream out = null;
                long modifiedTime = -1;
                String tempfName = null;
                GZIPInputStream gzIn = null;
                GZIPOutputStream gzout = null;
                boolean getuncompressionFlag = _collectPanel._traceObject.getuncompressionFlag();
                try {
                        // The modified date must match formatter's pattern; a ParseException falls
                        // to the general catch below, which sets exceptionflag and dispGenMsg, so
                        // the file is skipped and downloadResult shows a general message.
                        modifiedTime = formatter.parse(modifiedDate).getTime();
                        tempfName = TraceUtil.truncateServerFileName(fileName);
                        boolean deletestatus = _collectPanel._traceObject.getDeleteInfo();
                        // The server path is URL-encoded into filePath, the run's token is sent,
                        // and delOption carries the delete choice as true or false;
                        // display450Error later pulls filePath back out of an exception message
                        // that quotes this URL.
                        url = UrlFactory.GetRemoteServerURI("MainServlet.class?htxtFunctionName=FileDownloadController&filePath="+URLEncoder.encode(fileName)+
                           // This is URLEncoder, not URLEncoding !!!!
                           "&cmd=download&TokenID="+TokenID+"&delOption="+deletestatus,node);
                        con1 = ConnectionHandler.getInstance().getURLConnection(url.toString());
                        buffer = TraceUtil.handleCookie4URLConnection(con1);


                        // GZIPInputStream reads the gzip header in its constructor, so an empty or
                        // cut-short reply throws EOFException here. ".gzo" files are always
                        // decompressed, while names ending in "gz" are decompressed only when the
                        // uncompression option is set, and that test has no dot.
                        if (fileName.endsWith(".gzo") || (getuncompressionFlag && fileName.endsWith("gz"))) {
                            gzIn = new GZIPInputStream(buffer);
                        }
                    }
                    catch (EOFException eofe) {
                        exceptionflag = true;
                        Debug.trace("TraceCollectionThread:",DebugPriority.DP_INFO,eofe.toString());
                    }
                catch (IOException ioe) {
                       // displayIO's first element decides whether to go on, and false sets
                       // terminate, stopping this and later files. The TLCErrorMsg header, or the
                       // response message when it is absent, chooses a retry. A connection that is
                       // not an HttpsURLConnection makes the cast throw and leaves tmpID null, so
                       // no retry follows.
                       display450Error(ioe);
                        Debug.trace("TraceDownloadFileThread3:run",DebugPriority.DP_FATAL,ioe.getMessage());
                        Debug.trace("TraceDownloadFileThread3:run",DebugPriority.DP_FATAL,ioe.getStackTrace());
                        exceptionflag = true;
                        Vector v = new Vector();
                        v = DisplayMessage.displayIO(con1,ioe,node,false,false);
                        boolean b_val = (Boolean) v.get(0);
                        if (b_val == false) {
                              terminate = true;
                        }
                        v.get(1);
                        String tmpID = null;
                          try {
                            if(con1 != null){
                              tmpID = ( (HttpsURLConnection) con1).getHeaderField(
                                              "TLCErrorMsg");
                                            if (tmpID == null) {
                                              tmpID = ( (HttpsURLConnection) con1).getResponseMessage();
                                            }
                            }
                          }
                          catch (Exception ex) {
                            Debug.trace("TraceCollectionThread:",DebugPriority.DP_INFO,ex.toString());
                            tmpID = null;
                          }
                          String st1 = null;
                                    // "File Does Not Exist:" swaps the compressed extension for
                                    // the retry: "x.log.gzo" drops its last character to become
                                    // "x.log.gz", and "x.log.gz" gains an "o". Other names get no
                                    // retry and only set the panel's filenotfound flag.
                                    if (tmpID!=null && tmpID.indexOf("File Does Not Exist:") > -1) {
                                       if (fileName.endsWith(".gzo") || fileName.endsWith(".gz") ){
                                               if (fileName.endsWith(".gzo")) {
                                                   st1 = fileName.substring(0, fileName.length() - 1);

                                               }
                                               else {
                                                   if (fileName.endsWith(".gz")) {
                                                       st1 = fileName + "o";
                                                   }
                                               }
                                           }
                                           else {
                                               st1 = null;
                                               Debug.trace("TraceCollectionThread:",DebugPriority.DP_INFO,"File Does Not Exist:"
                                              + tempfName+" on the server "+ node);
                                              _collectPanel.filenotfound = true;

                                       }
                                    }
                                    // A rejected token triggers GetJobTokenID, which ends the old
                                    // token and requests a new one; an empty result sets
                                    // terminate, so the remaining files are skipped.
                                    if (tmpID != null && tmpID.indexOf("Invalid download request ID") >
                                               -1) {
                                            newTokenId = true;
                                            TokenID = GetJobTokenID(node);
                                            if(TokenID == null || TokenID.length()==0){
                                                      terminate = true;
                                            }

                                        }

                                          // One retry only, and only when not terminating. It
                                          // clears exceptionflag first, so success lets the copy
                                          // phase run; on failure it repeats the error reporting
                                          // and sets exceptionflag again. A second "File Does Not
                                          // Exist:" answer only marks filenotfound. gzIn is reset
                                          // because the new name may not be compressed.
                                          if ( (st1!= null || newTokenId == true) && terminate == false) {
                                           try {
                                                newTokenId = false;
                                                exceptionflag = false;
                                                if (st1 != null) {
                                                fileName = st1;
                                                }

                                                 boolean deletestatu = _collectPanel._traceObject.getDeleteInfo();
                                            url = UrlFactory.GetRemoteServerURI("MainServlet.class?htxtFunctionName=FileDownloadController&filePath="+URLEncoder.encode(fileName)+
                                               "&cmd=download&TokenID="+TokenID+"&delOption="+deletestatu,
                                                                                node);
                                                     con1 = ConnectionHandler.getInstance().getURLConnection(url.toString());

                                            buffer = TraceUtil.handleCookie4URLConnection(con1);

                                                    gzIn = null;
                                                    if (fileName.endsWith(".gzo") || (getuncompressionFlag && fileName.endsWith("gz"))) {
                                                      gzIn = new GZIPInputStream(buffer);
                                                    }
                                                    }
                                                catch (EOFException eofe1) {
                                                    Debug.trace("TraceCollectionThread:",DebugPriority.DP_INFO,
                                                   eofe1.toString());
                                                    exceptionflag = true;
                                                }
                                                catch (IOException ioe1) {
                                                   display450Error(ioe1);
                                                   System.out.println("IOException="+ioe1+", msg="+ioe1.getMessage());
                                                   Vector v1 = new Vector();

                                                   v1 = DisplayMessage.displayIO(con1,ioe1,node,false,false);
                                                    Debug.trace("TraceDownloadFileThread4:run",DebugPriority.DP_FATAL,ioe1.getMessage());
                                                    Debug.trace("TraceDownloadFileThread4:run",DebugPriority.DP_FATAL,ioe1.getStackTrace());
                                                   exceptionflag = true;
                                                   boolean b_val1 = (Boolean) v1.get(0);
                                                   if (b_val1 == false) {
                                                          terminate = true;
                                                   }
                                                    try {
                                                         if(con1 != null){
                                                         tmpID = ( (HttpsURLConnection) con1).getHeaderField(
                                                                                       "TLCErrorMsg");
                                                                                     if (tmpID == null) {
                                                                                       tmpID = ( (HttpsURLConnection) con1).getResponseMessage();
                                                                                     }
                                                     }
                                                    }
                                                    catch (Exception ex2) {

                                                      try{
                                                        // Logs the cause when there is one; a null cause
                                                        // makes toString throw, and the inner catch logs the
                                                        // exception itself instead.
                                                        Debug.trace("TraceCollectionThread:",DebugPriority.DP_INFO,ex2.getCause().toString());
                                                      }
                                                        catch(Exception ext){
                                                        Debug.trace("TraceCollectionThread:",DebugPriority.DP_INFO,ex2.toString());
                                                      }
                                                        tmpID = null;
                                                    }
                                                    if (tmpID != null && tmpID.indexOf("File Does Not Exist:") >
                                                        -1) {
                                                        Debug.trace("TraceCollectionThread:",DebugPriority.DP_INFO,
                                                            "File Does Not Exist:" +
                                                            tempfName+" on the server "+
                                                            node);
                                                       _collectPanel.filenotfound = true;
                                                   }

                                             }
                                            catch (Exception ex1) {
                                                ex1.printStackTrace();
                                                Debug.trace("TraceCollectionThread:downloadFile",DebugPriority.DP_FATAL,ex1.getMessage());
                                                Debug.trace("TraceCollectionThread:downloadFile",DebugPriority.DP_FATAL,ex1.getStackTrace());
                                                exceptionflag = true;
                                                dispGenMsg = true;
                                            }
                                        }
                    }
          catch (Exception ex) {
                        ex.printStackTrace();
                        Debug.trace("TraceCollectionThread:downloadFile",DebugPriority.DP_FATAL,ex.getMessage());
                    Debug.trace("TraceCollectionThread:downloadFile",DebugPriority.DP_FATAL,ex.getStackTrace());
                        dispGenMsg = true;
                        exceptionflag = true;
                    }
                      try {
            // The copy phase runs only with no terminate, no failure for this file and no cancel.
            if (terminate == false && exceptionflag == false && (_collectPanel.getCancelFlag() == false)) {
              name_tempptr = null;
              String getfilename_tmpA = "";
              // The server path after the first marker directory becomes the relative path; each
              // offset is the marker's length plus one for the following slash. "inactive" is
              // tested before "active" because it contains it. ".../active/cm/trace/a.txt" gives
              // "cm/trace/a.txt". With no marker, the text after "log" plus one is used; with no
              // "log" either, indexOf returns -1 and the offset 3 drops the first three
              // characters.
              if (fileName.indexOf("livedata") != -1) {
                getfilename_tmpA = fileName.substring (fileName.indexOf("livedata") + 9, fileName.length());
              } else if (fileName.indexOf("inactive") != -1) {
                getfilename_tmpA = fileName.substring (fileName.indexOf("inactive") + 9, fileName.length());
              } else if (fileName.indexOf("active") != -1) {
                getfilename_tmpA = fileName.substring (fileName.indexOf("active") + 7, fileName.length());
              } else{
                getfilename_tmpA = fileName.substring (fileName.indexOf("log") + 4, fileName.length());
              }

                    name_tempptr = _collectPanel._traceObject.getDownloadDir();
                    tempdir2 = name_tempptr;
                    // The substring needs a separator in the download directory; without one it
                    // throws StringIndexOutOfBoundsException, and the general catch below marks
                    // the file failed.
                    String start = name_tempptr.substring(0,name_tempptr.indexOf(File.separator));
                                                               int prevIndex = 0, index = 0;
                                                                    index = name_tempptr.indexOf(File.separator);
                 String path = "";

                 // create each parent directory of the download directory in turn
                                                                      while(name_tempptr.length() > index){
                   // Same prefix-by-prefix creation as in downloadResult, since File.mkdir makes
                   // one level at a time; it runs for every file, and existing directories are
                   // left untouched.
                   String tempPath1 = name_tempptr.substring(prevIndex,index);
                   if(prevIndex == 0){
                     path = tempPath1;
                   }
                   else
                     path = path+File.separator+tempPath1;

                     String remainingPath = name_tempptr.substring(index+1,name_tempptr.length());
                      File file = new File(path);

                      if (!file.exists()) {
                          file.mkdir(); // create a directory
                      }
                     prevIndex = index+1;
                     if(remainingPath.indexOf(File.separator) == -1){break;}
                     index = index+1+remainingPath.indexOf(File.separator);
                   }
                  File file = new File(name_tempptr);
                   if(!file.exists()){
                     file.mkdir();
                   }

              // ctiIdForNode is looked up for the lower-cased host, and it is added to directory
              // and zip names only when hostCTIMap has an entry for that host.
              int ctiIdForNode = new GetCTIIDInfoHandler().getCTIIDsOfCUCM(hostName.toLowerCase());
              // Non-zip layout: the download directory, then host or host_ctiId, then the run's
              // timeStamp, then one directory per path segment. The separator test avoids a
              // doubled separator when the download directory already ends with one.
              if(_collectPanel._traceObject.getZipInfo()!=true){

                if(GetCTIIDInfoHandler.hostCTIMap.containsKey(hostName.toLowerCase())){
        if(name_tempptr.endsWith(File.separator)){
          dirName = name_tempptr+hostName+"_"+ctiIdForNode;
        }else{
          dirName = name_tempptr+File.separator+hostName+"_"+ctiIdForNode;
        }
      }else{
        if(name_tempptr.endsWith(File.separator)){
          dirName = name_tempptr+hostName;
        }else{
          dirName = name_tempptr+File.separator+hostName;
        }
      }

                      file = new File(dirName);
            if (!file.exists()) {
              file.mkdir();
            }

                    // Every file of one run gets the same timestamp directory, because
                    // downloadResult passes the same stamp on each call.
                    dirName = dirName+File.separator+timeStamp;

                    file = null;
                    file = new File(dirName);
                    file.mkdir();
                }
                // Splits the relative path on "/", and every token but the last is a directory.
                // "cm/trace/a.txt" has three tokens, so cm and trace are appended with invalid
                // characters fixed and created one at a time. Each step must pass isWithinDir
                // against the download directory, so a path that canonicalizes outside it raises
                // IOException. In zip mode the directories are skipped, leaving the zip flat.
                StringTokenizer t = new StringTokenizer(getfilename_tmpA,"/");
                int count2 = 0;
                            int totalToken =t.countTokens();
                while (t.hasMoreElements())
                {
                              count2++;
                    String dername2 = t.nextElement().toString();
                              dername2 = TraceUtil.fixInvalidChars(dername2);

                              if (count2 != totalToken) {
                                if(_collectPanel._traceObject.getZipInfo()!=true){
                                  dirName = dirName + File.separator + dername2;
                                  if (!isWithinDir(dirName, tempdir2)) {
                                    throw new IOException("Invalid file path: " + fileName);
                                  }
                                    file = new File(dirName);
                                    file.mkdir();
                                }
                                else{
                                  continue;
                                }
                            }
                }


                          // The saved name follows what is written: a ".gzo" name loses its "o"
                          // and is stored as gzip under ".gz". With uncompression a name ending
                          // "gz" then loses three characters, so "a.txt.gzo" and "a.txt.gz" both
                          // become "a.txt".
                          if (tempfName.endsWith(".gzo")) {
                                tempfName = tempfName.substring(0,tempfName.length()-1);
                          }
                  if (getuncompressionFlag && tempfName.endsWith("gz")) {
                      tempfName = tempfName.substring(0,tempfName.length()-3);
                        }
              tempfName = TraceUtil.fixInvalidChars(tempfName);
                if(_collectPanel._traceObject.getZipInfo()==true){
                // A new zip opens when the service or file type differs from the last call's. The
                // fields keep the original names while the locals lose their spaces: host cm1,
                // service "Trace Svc" and type "Log" give cm1_TraceSvc_Log_<timeStamp>.zip in the
                // download directory. A path outside that directory clears this.prevserviceName,
                // so the next call tries again, then raises IOException.
                if((!this.prevserviceName.equals(prevserviceName)) || (!this.prevfileTypeName.equals(prevfileTypeName)) ){
                    this.prevserviceName = prevserviceName;
                    this.prevfileTypeName = prevfileTypeName;
                    prevserviceName = prevserviceName.replaceAll(" ", "");
                    prevfileTypeName = prevfileTypeName.replaceAll(" ", "");
                    String dirname1 = "";
                    if(GetCTIIDInfoHandler.hostCTIMap.containsKey(hostName.toLowerCase())){
                      dirname1 = tempdir2+File.separator+hostName+"_"+ctiIdForNode+"_"+prevserviceName + "_" +
                        prevfileTypeName + "_" + timeStamp + ".zip";
      zipName = hostName+"_"+ctiIdForNode+"_"+prevserviceName + "_" +
                        prevfileTypeName + "_" + timeStamp + ".zip";
                    }else{
      dirname1 = tempdir2+File.separator+hostName+"_"+prevserviceName + "_" +
                        prevfileTypeName + "_" + timeStamp + ".zip";
      zipName = hostName+"_"+prevserviceName + "_" +
                        prevfileTypeName + "_" + timeStamp + ".zip";
                    }

                    if (!isWithinDir(dirname1, tempdir2)) {
                      this.prevserviceName = "";
                      throw new IOException("Invalid file path: " + fileName);
                    }
                    zipout = new ZipOutputStream(
                                    new FileOutputStream(dirname1));

                }
                // Entries are named host, a backslash and the file name regardless of platform,
                // and carry the server's modified time.
                ZipEntry zipentry = new ZipEntry(hostName+"\\"+tempfName);

                              zipentry.setTime(modifiedTime);
                zipout.putNextEntry(zipentry);

              } else {
              // The final file path gets the same containment check as the directories, since
              // tempfName comes from the server.
              name_tempptr = dirName + File.separator + tempfName;
              if (!isWithinDir(name_tempptr, tempdir2)) {
                throw new IOException("Invalid file path: " + fileName);
              }
              if(name_tempptr != null && !name_tempptr.equals(""))
                out=new FileOutputStream(name_tempptr);
              }

              // Without uncompression a ".gzo" file is decompressed through gzIn and recompressed
              // through gzout, so the stored data is plain gzip under the ".gz" name; outside zip
              // mode gzout wraps the target file directly.
              if (fileName.endsWith(".gzo") && (!getuncompressionFlag)) {
              if(_collectPanel._traceObject.getZipInfo()==true){
                // recompressed data goes to a temporary file that is copied into the zip afterwards
                name_tempptr = _collectPanel._traceObject.getDownloadDir()+File.separator+modifiedTime;
                out=new FileOutputStream(name_tempptr);
                gzout=new GZIPOutputStream(out);
              }else
                  gzout=new GZIPOutputStream(out);
              } else {
                gzout=null;
              }

              // Reads up to 10000 bytes at a time from gzIn when decompressing, else from the raw
              // stream, and writes to gzout, else the plain file, else the zip entry. count pauses
              // 50 ms after every 101 chunks, at most about 1 MB. The loop stops at end of stream
              // or once cancel, terminate or exceptionflag is seen.
              int count = 0;
              int len = -1;
              while ((_collectPanel.getCancelFlag() == false) && (terminate == false) && (exceptionflag ==false)) {
                  if (gzIn == null) {
                      len = -1;
                      len = buffer.read(b);
                  } else {
                      len = -1;
                      len = gzIn.read(b);
                  }
                  if (len != -1) {
                      if (gzout != null) {
                          gzout.write(b, 0, len);
                          gzout.flush();
                      } else {
                        if(zipout==null){
                                  out.write(b, 0, len);
                                out.flush();
                        }
                        else{
                        zipout.write(b, 0, len);
                        zipout.flush();
                        }
                      }
                        if (count < 100) {
                            count = count + 1;
                        } else {
                            count = 0;
                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException ex4) {
                                            Debug.trace("TraceCollectionThread:",DebugPriority.DP_INFO,ex4.toString());
                            }
                        }
                  } else {
                      break;
                  }

              }
                      // Order matters: gzout is closed first so its gzip trailer reaches out
                      // before out closes, and in zip mode the temporary file is complete before
                      // Files.copy reads it into the entry; the temporary file is deleted
                      // afterwards.
                      if(out!=null){
                            if (gzout != null) {
                                gzout.close();
                            }
                            out.close();
                                out = null;
                      }

                                    if (zipout != null) {
                        if (gzout != null) {
                            Files.copy(new File(name_tempptr).toPath(), zipout);
                            new File(name_tempptr).delete();
                        }
                        zipout.closeEntry();
                                }

                      // Outside zip mode the saved file gets the server's modified time; in zip
                      // mode the entry already carries it.
                      if(_collectPanel._traceObject.getZipInfo()!=true){
                          if(name_tempptr != null && !name_tempptr.equals(""))
                            new File(name_tempptr).setLastModified(modifiedTime);
                      }

                      _collectPanel.resultTxt.append("Downloaded "+tempfName+" from the node: "+hostName+"\n");
                      // Moving the caret to the end keeps the newest line in view.
                      _collectPanel.resultTxt.setCaretPosition(_collectPanel.resultTxt.getDocument().getLength());

            }

          }
                      catch (EOFException eofe) {
                          // An EOFException while copying, such as a cut-short gzip body, still
                          // finishes gzout, copies the temporary file into the zip when
                          // uncompression is off, and reports the file as downloaded.
                          Debug.trace("TraceCollectionThread:",DebugPriority.DP_INFO,eofe.toString());
                          try {
                              if (gzout != null) {
                                  gzout.flush();
                                    gzout.close();
                              }

                              if (zipout!=null && getuncompressionFlag==false)
                              {
                                      Files.copy(new File(name_tempptr).toPath(), zipout);
                                      zipout.closeEntry();
                                      File f = new File(name_tempptr);
                                      f.delete();
                      }
                              _collectPanel.resultTxt.append("Downloaded "+tempfName+" from the node: "+hostName+"\n");

                          } catch (Exception ex2) {
                              if (ex2.getCause() != null) {
                                  Debug.trace("TraceCollectionThread:",DebugPriority.DP_INFO,ex2.getCause().toString());
                              } else {
                                  Debug.trace("TraceCollectionThread:",DebugPriority.DP_INFO,ex2.toString());
                              }
                          }

                      }
                      catch (IOException ioe) {
                          // A copy-phase IOException, including the isWithinDir rejections, counts
                          // the failure and asks displayIO whether to go on; false sets terminate.
                          display450Error(ioe);
                          Debug.trace("TraceDownloadFileThread5:run",DebugPriority.DP_FATAL,ioe.getMessage());
                          Debug.trace("TraceDownloadFileThread5:run",DebugPriority.DP_FATAL,ioe.getStackTrace());
                          exceptionflag = true;
                          Vector v = new Vector();

                          v = DisplayMessage.displayIO(con1,ioe,node,true,false);
                          boolean b_val = (Boolean) v.get(0);

                          if (b_val == false) {
                                   terminate = true;
                          }
                          v.get(1);
                      }
            catch (Exception ex) {
                ex.printStackTrace();
                Debug.trace("TraceCollectionThread:downloadFile",DebugPriority.DP_FATAL,ex.getMessage());
                Debug.trace("TraceCollectionThread:downloadFile",DebugPriority.DP_FATAL,ex.getStackTrace());
              dispGenMsg = true;
              exceptionflag = true;

            }
        finally {
              // Closes the plain output stream when an exception left it open; close errors are
              // only logged.
              if(out!=null){
                try {
                  out.close();
                  out = null;
                }
                catch (Exception exc) {
                  Debug.trace("TraceCollectionThread:",DebugPriority.DP_INFO,exc.toString());
                  // Ignore stream close exception
                }
              }


            }
          }
    /**
     * Replaces the download token. It first sends cmd=end with the current TokenID to release it,
     * then asks GetTokenURL for a new start token for tmpNode and reads the reply line by line.
     * The end request uses the node field while the start request uses tmpNode; downloadFile
     * passes node, so both address the same server. Any exception is swallowed and the field is
     * returned, which holds the old token if the failure came before the parse.
     */
    public String GetJobTokenID(String tmpNode) {
                    StringBuffer kk = new StringBuffer();

                    try {
                        // end
                         URL url1 = UrlFactory.GetRemoteServerURI(
                                            "MainServlet.class?htxtFunctionName=FileDownloadController&cmd=end&TokenID="+TokenID
                                           ,node);
                                       ConnectionHandler connH4J = ConnectionHandler.getInstance();
                                       URLConnection con = connH4J.getURLConnection(url1.toString());
                                       InputStream buffer = TraceUtil.handleCookie4URLConnection(con);

                            URL  url = UrlFactory.GetTokenURL(tmpNode,"start","Trace");
                            ConnectionHandler connhandler = ConnectionHandler.getInstance();
                            URLConnection urlconnection = connhandler.getURLConnection(url.toString());
                            UrlFactory.setAuthenticationHeader(urlconnection);
                            InputStream ins = TraceUtil.handleCookie4URLConnection(urlconnection);
                            BufferedReader in = new BufferedReader(new InputStreamReader(ins));
                            String inputLine = "";

                            //Read the xml response  in buffer
                            while ((inputLine = in.readLine()) != null)    {
                                kk .append(inputLine);
                                kk.append("\n");
                            }
                            XMLParser parseResult = null;
                            parseResult = new XMLParser(kk.toString());
                            // Stores straight into TokenID, so later downloads by this thread use
                            // the new token; an empty token shows the server's ErrorMsg in a
                            // dialog.
                            TokenID = parseResult.getNodeText("TokenID",0);
                            if(TokenID == null || TokenID.length()==0){
                              int msgcnt1=parseResult.getChildNodeCount("ErrorMsg");
                              if(msgcnt1 > 0){
                                String job1 = parseResult.getNodeText("ErrorMsg",0);
                                msgDialog = new TCTMessageDialog(Env._frame,"Error",job1);
                                msgDialog.show();
                              }
                            }
                    }
                    catch (Exception e) {
                    }
                    return TokenID;
          }

    /**
     * Compares canonical paths, which resolve "." and ".." and, where the platform supports them,
     * symbolic links. The prefix ends with a separator to avoid sibling matches: with base /d/out,
     * /d/out/x passes, /d/output/x fails, and /d/out/../x canonicalizes to /d/x and fails. The
     * base itself also passes. getCanonicalPath can throw IOException, which the callers' handlers
     * treat as a failed file.
     */
    private static boolean isWithinDir(String path, String baseDir) throws IOException {
        String base = new File(baseDir).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    /**
     * Adds one to countFailedFile on every call. When the message contains the response-code text,
     * it takes the text after "filePath" plus nine characters, the name and its equals sign, up to
     * the next "&". That text is URL-decoded, truncated and appended as a line to file450, so
     * "...&filePath=%2Fa%2Fb.txt&cmd=download..." yields "/a/b.txt" before truncation.
     */
    public void display450Error(Exception e1){
    countFailedFile = countFailedFile + 1;
    if(e1.getMessage().indexOf("Server returned HTTP response code: 450")!=-1){
                      String eMsg = null;
                      eMsg = e1.getMessage();
                      eMsg = eMsg.substring(eMsg.indexOf("filePath")+9);
                      eMsg = eMsg.substring(0,eMsg.indexOf("&"));
                      String decodedFileName = URLDecoder.decode(eMsg);
                      decodedFileName = TraceUtil.truncateServerFileName(decodedFileName);
                      file450 += decodedFileName+"\n";
                }
  }
}

/*
 * Runs one core dump collection for a node on its own thread and reports progress into a
 * TraceCoreMonitorPanel. run posts the XML query to the node's on-demand Collect URL, takes the
 * schedule ID from the reply, and polls the status URL every 3 seconds until the job reports
 * COMPLETED. It then asks for the result; a QueryResult reply's TokenID and FileName list go to
 * downloadResult, which builds the local directories and a timestamp and calls downloadFile once
 * per file. The panel's cancelFlag, status and nodeHash and the static
 * TraceObjectSelectionDialog.coreFlag are shared with other code. The exceptionflag field carries
 * an error from downloadFile back to downloadResult.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
 * TraceCoreThread requests a core dump collection for a node, polls its status
 * and downloads the resulting files.
 */
public class TraceCoreThread extends Thread  {


    /**
     * The query is sent verbatim as the xmlQuery form field, and panel receives all progress text,
     * status bar updates and cancel state.
     */
    TraceCoreThread (String hostName, String node, String query ,TraceCoreMonitorPanel panel){
        m_hostName = hostName ;
        m_node = node ;
        m_query = query ;
        m_collectPanel = panel ;
        m_fileName = new Vector();
        // Stays empty until downloadFile works out the target directory for a file.
        m_dirName = new String() ;
    }
   
    public void run(){
        URLConnection   ucn =null;

        try {
            m_collectPanel.resultTxt.append("Core Dump Collection in progress for node "+m_hostName+"\n");
            // The info bar is shared by every tab, so it is updated only while this panel is the
            // selected tab; resultTxt is always written.
            if(m_collectPanel.getParentTabPane().getSelectedComponent().equals(m_collectPanel)){
                m_collectPanel.getParentTabPane().getInfoBar().showStatus("Core Dump Collection in progress...");
                m_collectPanel.getParentTabPane().getInfoBar().showSprite(true);
            }
            URL  url = UrlFactory.GetOnDemandURL(m_node, "Collect");
            ConnectionHandler cnh = ConnectionHandler.getInstance();
            // The connection comes from the ConnectionHandler singleton, and the same handler is
            // reused for every later request in run.
            ucn = cnh.getURLConnection(url.toString());

             // The authentication header must be set before the output stream is opened, because
             // URLConnection rejects request properties once connected.
             UrlFactory.setAuthenticationHeader(ucn);

             OutputStream os2 = TraceUtil.handleCookie4URLOutputConnection(ucn);

            os2.write(("xmlQuery="+m_query).getBytes());
            os2.flush();
            // Asking for the input stream sends the request; cookies are stored only after the
            // response arrives so later requests carry them.
            InputStream is = ucn.getInputStream();
            TraceUtil.storeCookies(ucn);
            int  value = 0 ;
            StringBuffer xmlResult = new StringBuffer();
            // The reply is read one byte at a time and each byte is cast to one char, so the text
            // is handled as single-byte characters.
            while(true){
                m_collectPanel.getParentTabPane().getInfoBar().showStatus("Core Dump Collection in progress...");
                value = is.read() ;
                if(value==-1)
                    break ;
                xmlResult.append((char)value);
            }
            XMLParser parser = new XMLParser(xmlResult.toString());
            int nodeCount =parser.getChildNodeCount("ID");
            String status ="";
            String idValue = "" ;
            // A reply with no ID child means the collect request was refused, so the
            // Status/ErrorMsg text is shown in a dialog and no polling starts.
            if(nodeCount ==0){
                String erroMsg = parser.getChildNodeText("Status", "ErrorMsg", 0);
                m_collectPanel.getParentTabPane().getInfoBar().showError("Core Collection canceled for node "+m_hostName+ "due to the error");
                m_collectPanel.getParentTabPane().getInfoBar().showSprite(false);
                m_collectPanel.cancelButton.setEnabled(false);
                m_msgDialog = new  TCTMessageDialog(Env._frame,"Error",erroMsg);
                m_msgDialog.show();
                return;
            }
            // This schedule ID keys every later status and result request, and it is handed to the
            // panel with the node so a cancel can reach this job.
            idValue =parser.getChildNodeText("Status", "ID", 0);
            m_collectPanel.setHash(idValue,m_node);
            m_collectPanel.setSchId(idValue);
            status = "RUNNING";
            // Polling phase: it leaves only on COMPLETED, on CANCELLED or on a Status reply that
            // lacks JobStatus.
            while(!status.equals("COMPLETED")){
                 if(this.m_collectPanel.getParentTabPane().getSelectedComponent().equals(m_collectPanel))
                     m_collectPanel.getParentTabPane().getInfoBar().showSprite(true);

                m_collectPanel.status = "RUNNING";
                url = UrlFactory.GetOnDemandStatusURL(m_node);
                ucn = cnh.getURLConnection(url.toString());

                 UrlFactory.setAuthenticationHeader(ucn);

                OutputStream os = TraceUtil.handleCookie4URLOutputConnection(ucn);

                // The status request names the job by its schedule ID; the body has the form
                // cmd=status&schId=<id>.
                os.write(("cmd=status&schId="+idValue).getBytes());
                os.flush();
                is = ucn.getInputStream();
                TraceUtil.storeCookies(ucn);
                value = 0 ;
                xmlResult = new StringBuffer();
                while(true){
                    value = is.read() ;
                    if(value==-1){
                        break ;
                    }
                    xmlResult.append((char)value);
                }
                // The reply is trimmed before parsing, which drops whitespace around the XML.
                parser = new XMLParser(xmlResult.toString().trim());
                nodeCount =parser.getChildNodeCount("Status");
                status = "";
                if(nodeCount !=0){
                    nodeCount = parser.getChildNodeCount("JobStatus");
                    // Status without JobStatus is treated as an error; the break leaves status as
                    // "", so the COMPLETED loop is skipped and run returns.
                    if(nodeCount==0){
                        String errorMsg = parser.getChildNodeText("Status", "ErrorMsg", 0);
                        m_collectPanel.getParentTabPane().getInfoBar().showError("Core Collection canceled for node "+m_hostName+"due to the error");
                        m_collectPanel.getParentTabPane().getInfoBar().showSprite(false);
                        m_collectPanel.cancelButton.setEnabled(false);
                        break;
                    }
                    status =parser.getChildNodeText("Status", "JobStatus", 0);
                   // CANCELLED breaks with status still "CANCELLED", which also skips the result
                   // phase.
                   if(status.equals("CANCELLED")){
                            m_collectPanel.getParentTabPane().getInfoBar().showError("Core Collection canceled for node "+m_hostName);
                            m_collectPanel.resultTxt.append("Core Collection canceled for node "+m_hostName);
                            m_collectPanel.getParentTabPane().getInfoBar().showSprite(false);
                            break;
                    }
                }
                // Re-read so that the loop test sees the job status even when the reply has no
                // Status child.
                status =parser.getChildNodeText("Status", "JobStatus", 0);
                System.out.println("Going to sleep");
                // Waits 3000 ms between polls, so a job that finishes after 10 s is seen on about
                // the fourth poll.
                Thread.sleep(3000);
            }
            // Result phase: each round asks for the result and repeats while the server still
            // reports COMPLETED instead of a QueryResult.
            while(status.equals("COMPLETED")){
                // Cancel is checked at the top of every round, before the next result request goes
                // out.
                if(m_collectPanel.getCancelFlag()){
                    m_collectPanel.status = "Cancel";
                    m_collectPanel.getParentTabPane().getInfoBar().showError("Core Collection canceled for node "+m_hostName+".");
                    m_collectPanel.getParentTabPane().getInfoBar().showSprite(false);
                    m_collectPanel.resultTxt.append("Core Collection canceled for node "+m_hostName);
                    // Each node/ID pair in nodeHash gets its own TraceCancelThread and is then
                    // removed from the table.
                    Enumeration     hash = m_collectPanel.nodeHash.keys();
                    while(hash.hasMoreElements()){
                        String key = (String)hash.nextElement();
                        String value2 = (String)m_collectPanel.nodeHash.get(key);
                        TraceCancelThread  thread = new TraceCancelThread(key, value2);
                        thread.start();
                        m_collectPanel.nodeHash.remove(key);
                    }
                    // The flag is cleared once cancel threads are started, so the next collection
                    // does not begin already cancelled.
                    m_collectPanel.cancelFlag = false;
                    return;
                }
                value = 0;
                url = UrlFactory.GetOnDemandStatusURL(m_node);
                ucn = cnh.getURLConnection(url.toString());

                UrlFactory.setAuthenticationHeader(ucn);

                OutputStream os = TraceUtil.handleCookie4URLOutputConnection(ucn);

                // Same status URL as the polling phase, but cmd=result asks for the file list of
                // the finished job.
                os.write(("cmd=result&schId="+idValue).getBytes());
                os.flush();
                is = ucn.getInputStream();
                TraceUtil.storeCookies(ucn);
                xmlResult = new StringBuffer();
                while(true){
                    value = is.read();
                    if(value==-1){
                        break;
                    }
                    xmlResult.append((char)value);
                }
                parser = new XMLParser(xmlResult.toString().trim());
                nodeCount =parser.getChildNodeCount("Status");
                // A Status reply means the result is not ready yet; its JobStatus becomes status
                // and the loop repeats, and it ends if that value is no longer COMPLETED.
                if(nodeCount !=0){
                    nodeCount = parser.getChildNodeCount("JobStatus");
                      if(nodeCount==0){
                        String errorMsg = parser.getChildNodeText("Status", "ErrorMsg", 0);
                        m_collectPanel.getParentTabPane().getInfoBar().showError("Collection canceled for node "+m_hostName+ "due to the error");
                        m_collectPanel.getParentTabPane().getInfoBar().showSprite(false);
                        m_collectPanel.cancelButton.setEnabled(false);
                        new  TCTMessageDialog(Env._frame,"Error",errorMsg).show();
                        // The token is kept in the field before either return, even on this error
                        // path.
                        TokenID = parser.getNodeText("TokenID", 0);
                       if (TokenID != null){
                            return ;
                       }
                        return ;
                    }
                        status =parser.getChildNodeText("Status", "JobStatus", 0);
                        continue;
                }
                // A QueryResult reply carries the download TokenID and one FileName element per
                // file.
                if(parser.getChildNodeCount("QueryResult")!=0){
                        TokenID = parser.getNodeText("TokenID", 0);
                        // With no token nothing can be downloaded, so any ErrorMsg is shown and
                        // run ends.
                        if(TokenID==null || TokenID.length()==0){
                            nodeCount = parser.getChildNodeCount("ErrorMsg");
                            if(nodeCount >0){
                                String errorMsg = parser.getNodeText("ErrorMsg", 0);
                                m_msgDialog = new  TCTMessageDialog(Env._frame,"Error",errorMsg);
                                m_msgDialog.show();
                            }
                            return ;
                        }
                        // With zero files the node is counted here, because downloadResult, which
                        // counts it in its finally block, is never called.
                        nodeCount = parser.getChildNodeCount("FileName");
                        if(nodeCount ==0){
                            m_collectPanel.addNodeCounter();
                            m_collectPanel.resultTxt.append("No files matched the date Range for node "+m_hostName+"\n");
                            m_collectPanel.getParentTabPane().getInfoBar().showStatus("No files matched the date Range for node "+m_hostName+"\n");
                            m_collectPanel.getParentTabPane().getInfoBar().showSprite(false);
                            return ;
                        }
                        m_collectPanel.getParentTabPane().getInfoBar().showSprite(true);
                        // downloadResult reparses the full reply text itself and uses the token
                        // for every file request.
                        downloadResult(xmlResult.toString(), nodeCount, TokenID);
                        m_collectPanel.getParentTabPane().getInfoBar().showSprite(false);
                        m_collectPanel.getParentTabPane().getInfoBar().showStatus("Collection completed");
                        return ;
                }
             }
        } catch (IOException ioe) {
             // Any I/O failure marks the panel status Error, clears coreFlag, disables cancel, and
             // reports through DisplayMessage with the failed connection.
             ioe.printStackTrace();
             m_collectPanel.status = "Error";
             m_collectPanel.getParentTabPane().getInfoBar().showSprite(false);
             TraceObjectSelectionDialog.coreFlag = false;
             Debug.trace(this, DebugPriority.DP_ERROR,"Exception in TraceCollectionThread"+ioe);
             m_collectPanel.cancelButton.setEnabled(false);
             DisplayMessage.displayIO(ucn,ioe, "");
             Debug.trace("TraceCoreThread:run",DebugPriority.DP_FATAL, ioe.getMessage());
             Debug.trace("TraceCoreThread:run",DebugPriority.DP_FATAL, ioe.getStackTrace());
        }
        catch (Exception e){
            // Any other failure gets the same cleanup but a general message without connection
            // details.
            e.printStackTrace();
            m_collectPanel.status = "Error";
            m_collectPanel.getParentTabPane().getInfoBar().showSprite(false);
            TraceObjectSelectionDialog.coreFlag = false;
            Debug.trace(this, DebugPriority.DP_ERROR,"Exception in TraceCollectionThread"+e);
            m_collectPanel.cancelButton.setEnabled(false);
            DisplayMessage.displayGeneral(e);
            Debug.trace("TraceCoreThread:run",DebugPriority.DP_FATAL, e.getMessage());
            Debug.trace("TraceCoreThread:run",DebugPriority.DP_FATAL, e.getStackTrace());
        }
    }

    /**
     * downloadStr is the QueryResult XML, nodeCount is recounted from it below, and file is the
     * TokenID passed to each downloadFile call and to the end request.
     */
    public void downloadResult(String downloadStr, int nodeCount, String file) {
      URLConnection   ucn =null;
        try {
            int  index =0 ;
            int  endIndex = 0 ;
            String start = "";
            String path = this.m_collectPanel.m_traceObject.getDownloadResultPath();
                        // Drops the last path element, so for the path C:\a\b\out with separator \
                        // the directory to build is C:\a\b.
                        String tempPath = path.substring(0,path.lastIndexOf(File.separator));
            endIndex = tempPath.indexOf(File.separator);
            String fileName = "";
            // create every parent directory of the result path in turn
            while(endIndex<tempPath.length()){
                // Trace for C:\a\b: pass one takes "C:" and the rest "a\b", then moves index to 3
                // and endIndex to 4; pass two builds C:\a, sees no separator in the rest "b" and
                // stops.
                fileName = tempPath.substring(index, endIndex);
                if(index == 0)
                    start = fileName ;
                else
                    start = start+ java.io.File.separator+fileName;

                String filename2 =tempPath.substring(endIndex+1,tempPath.length());
                File f   = new File(start);
                if(!f.exists())
                    f.mkdir();
                index = endIndex+1;
                endIndex = endIndex+1+filename2.indexOf(File.separator);
                if((filename2.indexOf(File.separator))==-1){
                    break ;
                }
            }
            // The loop stops before the last element, so the full directory is created here.
            File dirfile =new File(tempPath);
            if(!dirfile.exists())
                dirfile.mkdir();

            String endDate = "";
            String endMonth = "";
            int endyear = 0;
            String endHour ="";
            String endMinute ="";
            String endSecond ="";
            String starttime = "";
            // Builds a local timestamp in the form year-MM-dd_HH-mm-ss; each field below 10 gets a
            // leading zero, so a minute value of 7 becomes "07".
            Calendar c = Calendar.getInstance();
            int value = c.get(Calendar.DATE);
            if(value<10)
                endDate="0"+value;
            else
                endDate = value+"";
            // Calendar.MONTH counts from zero, hence the +1.
            value = c.get(Calendar.MONTH) + 1;
            if(value<10)
                endMonth="0"+value;
            else
                endMonth=value+"";

            endyear = c.get(Calendar.YEAR);
            value = c.get(Calendar.HOUR_OF_DAY);
            if(value<10)
                endHour="0"+value;
            else
                endHour = value+"";
            value = c.get(Calendar.MINUTE);
            if(value<10)
                endMinute="0"+value;
            else
                endMinute = value+"";
            value = c.get(Calendar.SECOND);
            if(value<10)
                endSecond="0"+value;
            else
                endSecond = value+"";
            // This one timestamp is shared by every file of this download, so all of them land in
            // the same subdirectory.
            starttime = endyear+"-"+endMonth+"-"+endDate+"_"+endHour+"-"+endMinute+"-"+endSecond;

            XMLParser parser = new XMLParser(downloadStr);
            String fileName3 = "";
            nodeCount = parser.getChildNodeCount("FileName");
            m_collectPanel.resultTxt.append("Downloading files for node "+m_hostName+"\n");
            for(int j = 0 ; j<nodeCount ; j++){
              Env._statusBar.showStatus("Downloading files for node "+m_hostName);
                // Each FileName element gives the remote path in its name attribute and the
                // modification time in modifiedDate.
                String filename1 = parser.getNodeAttribute("FileName", "name", j);
                String dateCreated = parser.getNodeAttribute("FileName","modifiedDate",j);
                // Cancel is checked before each file; the early return still reaches the finally
                // block, so the node is counted.
                if (m_collectPanel.getCancelFlag()){
                    m_collectPanel.resultTxt.append("\nStopped Core Dump collection for all nodes");
                    TraceObjectSelectionDialog.coreFlag = false;
                    m_collectPanel.cancelButton.setEnabled(false);
                    return ;
                }

                downloadFile(filename1, starttime,dateCreated,file);

            }
            // Builds the cmd=end request URL for the token on this node and gets a connection for
            // it.
            URL  url = UrlFactory.GetRemoteServerURI("MainServlet.class?htxtFunctionName=FileDownloadController&cmd=end&TokenID="+file, this.m_node);
            ConnectionHandler cnh = ConnectionHandler.getInstance();
            ucn = cnh.getURLConnection(url.toString());

             m_collectPanel.resultTxt.append("Completed downloading for node "+ this.m_hostName+"\n");
             Env._statusBar.showStatus("Completed downloading for node "+ this.m_hostName);

        }catch(IOException ioe){
            ioe.printStackTrace();
            Debug.trace(this, DebugPriority.DP_ERROR,"Exception in download result thread"+ioe);
            TraceObjectSelectionDialog.coreFlag = false;
            m_collectPanel.cancelButton.setEnabled(false);
            // Setting cancelFlag here makes the panel treat the run as stopped after an I/O error.
            m_collectPanel.cancelFlag = true;
            // downloadFile sets exceptionflag after it has already reported its own I/O error, so
            // the message is not shown a second time here.
            if(!exceptionflag){
            DisplayMessage.displayIO(ucn,ioe, m_node);
             Debug.trace("TraceCoreThread:downloadResult",DebugPriority.DP_FATAL, ioe.getMessage());
            Debug.trace("TraceCoreThread:downloadResult",DebugPriority.DP_FATAL, ioe.getStackTrace());

            }
        }catch(Exception e){
            e.printStackTrace();
            DisplayMessage.displayGeneral(e);
            Debug.trace("TraceCoreThread:downloadResult",DebugPriority.DP_FATAL, e.getMessage());
            Debug.trace("TraceCoreThread:downloadResult",DebugPriority.DP_FATAL, e.getStackTrace());
            TraceObjectSelectionDialog.coreFlag = false;
            m_collectPanel.cancelButton.setEnabled(false);
        }
        finally{
            // Every exit path counts this node as finished once on the panel.
            m_collectPanel.addNodeCounter();
        }
    }


    /**
     * file is the remote path, starttime names the per-run subdirectory, datecreated is the
     * modifiedDate text and tockenID is the download token.
     */
    public void downloadFile(String file, String starttime, String datecreated, String tockenID) {
       URLConnection   ucn =null;
        try {

        m_collectPanel.resultTxt.append("Downloading the Core files\n");
            // The panel's delete choice is sent as delOption=true or delOption=false.
            boolean option = this.m_collectPanel.m_traceObject.getDeleteInfo();
            URL  url = UrlFactory.GetRemoteServerURI("MainServlet.class?htxtFunctionName=FileDownloadController&filePath="+file+"&cmd=download&TokenID="+tockenID+"&delOption="+option, this.m_node);
            ConnectionHandler cnh = ConnectionHandler.getInstance();
            ucn = cnh.getURLConnection(url.toString());

            // The helper attaches the stored cookies and returns the response stream that holds
            // the file bytes.
            InputStream is = TraceUtil.handleCookie4URLConnection(ucn);

            int    value = 0;

            int  nindex = file.lastIndexOf("/");
            int  length =  file.length();
            // Keeps the text after the last "/" and then File.getName removes any local separator,
            // so /var/core/core.1 gives core.1.
            String filename2 = new File(file.substring((nindex+1),length)).getName();

            String tempDir = this.m_collectPanel.m_traceObject.getDownloadDir();
            int  endIndex = 0 ;
            String start = "";
            endIndex = tempDir.indexOf(File.separator);
            int indexTest = 0 ;
            String fileName = "";
            // create every parent directory of the download directory in turn
            while(endIndex<tempDir.length()){
                // Uses the same split-and-mkdir walk as downloadResult, here over the download
                // directory.
                fileName = tempDir.substring(indexTest, endIndex);
                if(indexTest == 0)
                    start = fileName ;
                else
                    start = start+ java.io.File.separator+fileName;

                String filename3 =tempDir.substring(endIndex+1,tempDir.length());
                File f   = new File(start);
                if(!f.exists())
                    f.mkdir();
                indexTest = endIndex+1;
                endIndex = endIndex+1+filename3.indexOf(File.separator);
                if((filename3.indexOf(File.separator))==-1){
                    break ;
                }
            }
            // The last element is created here because the loop stops before it.
            File dirfile =new File(tempDir);
            if(!dirfile.exists())
                dirfile.mkdir();



            // Without zip, files go to <downloadDir>/<hostName>/<starttime>; with zip, straight
            // into the download directory.
            if(!this.m_collectPanel.m_traceObject.getZipInfo()){
                if(tempDir.endsWith(File.separator))
                            m_dirName = tempDir+m_hostName;
                        else
                            m_dirName = tempDir+File.separator+m_hostName;

                File file2 =  new File(m_dirName);
                if(!file2.exists()){
                    file2.mkdir();
                }
                m_dirName = m_dirName+File.separator+starttime ;
                File  file3 = new File(m_dirName);
                if(!file3.exists()){
                    file3.mkdir();
                }

            }
            else
                m_dirName = tempDir;

            fileName = m_dirName+File.separator+filename2;
            // The canonical parent of the target must equal the canonical target directory; a name
            // that resolves anywhere else raises IOException and no file is written.
            File targetParent = new File(fileName).getCanonicalFile().getParentFile();
            if (targetParent == null || !targetParent.equals(new File(m_dirName).getCanonicalFile())) {
                throw new IOException("Invalid file name " + filename2);
            }
            FileOutputStream fo = null;
            try {
                // An existing file of the same name is overwritten.
                fo = new FileOutputStream(fileName);
                int    totalRead = 0;
                int    count = 0;
                while (true) {
                    // Cancel is checked before each chunk, so a cancel leaves a partly written
                    // file.
                    if (m_collectPanel.getCancelFlag())
                        break;

                    Env._statusBar.showStatus("Downloading files for node "+m_hostName);

                     // Reads up to the 10000-byte shared buffer per call and writes only the value
                     // bytes actually read.
                     value = is.read(readBuffer);
                    if (value == -1) {
                        break;
                    }
                    fo.write(readBuffer, 0, value);
                    fo.flush();
                    // count runs from 0 to 100 and then resets, so the thread sleeps 50 ms after
                    // every 101st chunk, about 1 MB when buffers are full.
                    if (count < 100) {
                        count ++;
                        continue;
                    }
                    count = 0;
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        Debug.trace("TraceCoreThread:", DebugPriority.DP_INFO, e.getStackTrace());
                    }
                }

            } finally {
                if(fo!=null)
                    fo.close();
            }
            // modifiedDate is parsed with an English locale in this pattern; a ParseException goes
            // to the general catch after the file has been written.
            SimpleDateFormat formatter = new SimpleDateFormat ("EEE MMM dd HH:mm:ss z yyyy",Locale.ENGLISH);
            long time = formatter.parse(datecreated).getTime();
            File newFile = new File(fileName);
            // Gives the local copy the server's modification time.
            newFile.setLastModified(time);
            fo = null ;
            is = null ;
            url = null ;
            ucn = null ;
     } catch(IOException ioe){
            ioe.printStackTrace();
            TraceObjectSelectionDialog.coreFlag = false;
            m_collectPanel.getParentTabPane().getInfoBar().showSprite(false);
            m_collectPanel.cancelButton.setEnabled(false);
            m_collectPanel.cancelFlag = true;
            // Tells downloadResult this error has already been shown.
            exceptionflag = true;
            DisplayMessage.displayIO(ucn,ioe, m_node);
            Debug.trace("TraceCoreThread:downloadFile",DebugPriority.DP_FATAL, ioe.getMessage());
            Debug.trace("TraceCoreThread:downloadFile",DebugPriority.DP_FATAL, ioe.getStackTrace());
        }catch(Exception e){
            e.printStackTrace();
            DisplayMessage.displayGeneral(e);
            Debug.trace("TraceCoreThread:downloadFile",DebugPriority.DP_FATAL, e.getMessage());
            Debug.trace("TraceCoreThread:downloadFile",DebugPriority.DP_FATAL, e.getStackTrace());
            TraceObjectSelectionDialog.coreFlag = false;
            m_collectPanel.cancelButton.setEnabled(false);
        }
        finally{
            // When tempdir is non-empty, its last element is removed and deleteDir is applied to
            // the parent directory.
            if(tempdir!=null && tempdir.length()!=0){
                tempdir = tempdir.substring(0,tempdir.lastIndexOf(File.separator));
                deleteDir(new File(tempdir));

            }

        }
    }

   /**
    * Returns File.delete's result for dir, which removes a file or an empty directory.
    */
   public  static  boolean deleteDir(File dir){
             if (dir.isDirectory()) {
                 String[] children = dir.list();
                 for (int i=0; i<children.length; i++) {
                      }
            }
            return dir.delete();
    }

    String            m_node;
    String            m_query;
    String            m_dirName ;
    /**
     * One buffer per thread, reused by every downloadFile call of this instance.
     */
    byte[]            readBuffer = new byte[10000];
    Vector            m_fileName ;
    String            m_hostName ;
    TraceCoreMonitorPanel     m_collectPanel;
    TCTMessageDialog  m_msgDialog ;
    /**
     * Read only in downloadFile's finally block.
     */
    String tempdir = null ;
    /**
     * Set from the result reply in run and kept after it returns.
     */
    String TokenID = null;
   /**
    * Starts false and is set only by downloadFile's I/O error handler.
    */
   boolean exceptionflag = false;
}

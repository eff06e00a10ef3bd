/*
 * Deletes a list of trace files from one remote node on a background thread, sending one servlet
 * request per file and keeping a shared monitor panel's buttons, status bar and busy sprite in
 * step with the work. run walks the file vector in order, checks the panel's cancel flag before
 * each file, reads each XML reply and records failures in flags that decide which dialogs appear
 * at the end. When a delete reports a missing file whose name ends in .gz or .gzo, the other
 * compressed name is tried once. Files refused with HTTP 450 are collected by display450Error and
 * listed together in a dialog after everything else has finished. A static counter, raised in the
 * constructor and lowered when run ends, makes sure only the last delete thread to finish restores
 * the panel's shared controls.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.AstApplet;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Vector;

import javax.net.ssl.HttpsURLConnection;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class TraceDeleteFileThread extends Thread {
   
    /**
     * Number of delete threads constructed but not yet finished, shared by all instances and
     * always changed under the class lock; the panel's shared state is restored only when it drops
     * to zero.
     */
    static int tdftcnt = 0;
    /**
     * Newline-separated names of files refused with HTTP 450; an empty string means none, and the
     * outer finally of run checks it to decide whether to show the error dialog.
     */
    String file450 = "";
    TraceQueryMonitorPanel _queryPanel;
    /**
     * Holds the most recent dialog shown; it is replaced each time a new message is needed.
     */
    TCTMessageDialog  msgDialog;
    /**
     * hostName only appears in status text and in the IO error display, while nodeRched is the
     * node passed to UrlFactory to build each request URL.
     */
    String hostName, nodeRched;
    /**
     * Response buffer reused for every request, so it is emptied before each read.
     */
    StringBuffer sb = new StringBuffer();
    /**
     * Each element is cast to ServiceFile when used, and the files are deleted in vector order.
     */
    Vector fileVec;
    /**
     * errorFlag is set when a server reply carries an ErrorMsg element, cancelFlag when the loop
     * sees the panel's cancel request, and terminate on a 450 refusal or when displayIO asks for
     * it; cancelFlag or terminate suppresses the completion dialog.
     */
    boolean errorFlag = false,cancelFlag = false, terminate = false;
    /**
     * Result of DisplayMessage.displayIO, read as two Booleans: element 0 feeds terminate and
     * element 1 feeds dispGenMsg.
     */
    Vector retVec = null;
    /**
     * When set, one general message is shown in the finally block, no matter how many files caused
     * it.
     */
    boolean dispGenMsg = false;
    /**
     * Raises the live-thread count and marks the panel as deleting, so run must execute afterwards
     * to bring the count back down.
     */
    public TraceDeleteFileThread(String nd, String nr, Vector fv, TraceQueryMonitorPanel qp) {
        _queryPanel = qp;
        hostName = nd;
        nodeRched = nr;
        fileVec = fv;
        synchronized (TraceDeleteFileThread.class) { tdftcnt++; }
        _queryPanel.fileDelete = true;
        errorFlag = false;
        cancelFlag = false;
    }

    /**
     * Handles the whole delete batch. The outer try exists only so that its finally can report 450
     * refusals after the inner cleanup has restored the panel, even if the inner block throws.
     */
    @Override
    public void run() {
      try {
        try {
            
            // The first UI update is applied only when this panel is the selected tab; each loop
            // pass below repeats it anyway before handling its file.
            if(_queryPanel.getParentTabPane().getSelectedComponent().equals(_queryPanel))
            {
            _queryPanel.getParentTabPane().getInfoBar().showStatus("Delete Execution in Progress for node " + hostName + ". Please Wait");
            _queryPanel.getParentTabPane().getInfoBar().showSprite(true);
            if(_queryPanel.refreshButton != null){
               _queryPanel.refreshButton.setEnabled(false);
            }
            if(_queryPanel.refreshSelButton != null){
               _queryPanel.refreshSelButton.setEnabled(false);
            }
            _queryPanel.cancelButton.setEnabled(true);
            }
           
            
            ServiceFile servFile = null;
            String fn = null;       // File name with path
            String shortName = null;// short name
            // Declared outside the request try so the IOException handlers can still read headers
            // and status from the connection that failed.
            URLConnection uc = null;                    
                for(int i = 0 ; i < fileVec.size() ; i++){
                    
                    // A cancel request is checked once per file, so a delete already sent runs to
                    // completion before the loop stops.
                    if (!_queryPanel.getCancelFlag()){
                         _queryPanel.getParentTabPane().getInfoBar().showStatus("Delete Execution in Progress for node " + hostName + ". Please Wait");
                         _queryPanel.getParentTabPane().getInfoBar().showSprite(true);
                         if(_queryPanel.refreshButton != null){
                          _queryPanel.refreshButton.setEnabled(false);
                         }
                         if(_queryPanel.refreshSelButton != null){
                          _queryPanel.refreshSelButton.setEnabled(false);
                         }
                         _queryPanel.cancelButton.setEnabled(true);
                         servFile = (ServiceFile) fileVec.elementAt(i);
                         fn = servFile.getAbsName();
                         shortName = servFile.getName();
                         // A file with no absolute name is skipped without a request, but the
                         // pause after it still happens.
                         if ( fn != null){
                             try{
                                 // The absolute path is URL-encoded so that it travels as a single
                                 // query parameter; for example "/var/log/a b.txt" becomes
                                 // "%2Fvar%2Flog%2Fa+b.txt".
                                 URL url = UrlFactory.GetRemoteServerURI("MainServlet.class?htxtFunctionName=UtilController&cmd=delete&filePath=" + URLEncoder.encode(fn), nodeRched);
                                 uc = ConnectionHandler.getInstance().getURLConnection(url.toString());
                                 // The authentication header must be set before the input stream
                                 // is fetched on the next line, because request headers cannot be
                                 // added once the connection is open.
                                 UrlFactory.setAuthenticationHeader(uc);
                                 InputStream is = TraceUtil.handleCookie4URLConnection(uc);      
                                 String finalMsg;
                                 int t;
                                 sb.delete(0, sb.length());
                                 // Reads until end of stream one byte at a time, turning each byte
                                 // into one char as is.
                                 do{
                                     t = is.read();
                                     if (t == -1)
                                         break;
                                     sb.append((char) t);
                                 }while(true);
                                 XMLParser xmlParser = new XMLParser(sb.toString().trim());
                                 // A reply containing ErrorMsg counts as a failed delete: it is
                                 // logged, errorFlag is raised, and the loop moves on to the next
                                 // file.
                                 if (xmlParser.getChildNodeCount("ErrorMsg") != 0) {               
                                     finalMsg = xmlParser.getNodeText("ErrorMsg", 0);
                                     Debug.trace("TraceDeleteFileThread:run", DebugPriority.DP_FATAL, finalMsg + ": " + servFile.getName());      
                                     errorFlag = true;
                                 }
                            }catch(IOException io){
                              
                                 // A 450 reply is handled by display450Error, which records the
                                 // file name and sets terminate; the loop still continues with the
                                 // remaining files.
                                 if(io.getMessage().indexOf("Server returned HTTP response code: 450")>-1){
                                 Debug.trace("TraceDeleteFileThread:run1", DebugPriority.DP_FATAL, io.getMessage());
                                 Debug.trace("TraceDeleteFileThread:run1", DebugPriority.DP_FATAL, io.getStackTrace());
                                 display450Error(io);
                                 }
                                 else{
                                    Debug.trace("TraceDeleteFileThread:run", DebugPriority.DP_FATAL, io.getMessage());
                                    Debug.trace("TraceDeleteFileThread:run", DebugPriority.DP_FATAL, io.getStackTrace());
                                    // For any other IO failure, the common handler decides whether
                                    // to stop the final summary (element 0) and whether to show
                                    // the general message (element 1).
                                    retVec = DisplayMessage.displayIO(uc, io, hostName, false, false);
                                    if(((Boolean)retVec.get(0)).booleanValue()){
                                          terminate = true;
                                    }
                                    if(((Boolean)retVec.get(1)).booleanValue()){
                                          dispGenMsg = true;
                                    }
                                   // The server's reason comes from the TLCErrorMsg header first
                                   // and then from the HTTP status message; any failure here,
                                   // including a connection that is not HTTPS, leaves res null.
                                   String res = null;
           
                                   try
                                   {  
                                       if (uc != null) {
                                           res = ((HttpsURLConnection)uc).getHeaderField("TLCErrorMsg");
                                           if(res == null)
                                           {
                                               res = ((HttpsURLConnection)uc).getResponseMessage();
                                           }
                                       }
                                   }catch(Exception userErr)
                                   {
                                       Debug.trace("TraceDeleteFileThread:",DebugPriority.DP_INFO,userErr.toString());
                                       res=null;   
                                   }
           
                                   String reqFlName = null;
                                   if(res != null && res.indexOf("File Does Not Exist")>-1){
                                       // For compressed names, no dialog is shown yet, because the
                                       // other compressed name is tried first and a dialog appears
                                       // only if that attempt also reports the file missing.
                                       if(!fn.endsWith(".gzo") && !fn.endsWith(".gz")){
                                           msgDialog = new TCTMessageDialog(Env._frame,"Error", "File Does Not Exist:"+shortName);
                                           msgDialog.show();
                                       }
                                       // Retry with the other compressed variant of the file name
                                       if(fn.endsWith(".gzo"))
                                           reqFlName = fn.substring(0, fn.length()-1);
                                       else if(fn.endsWith(".gz"))
                                           reqFlName = fn+"o"; 
                               }
           
                                   // reqFlName is set only for the compressed cases; for example
                                   // "/x/a.log.gzo" is retried as "/x/a.log.gz" and "/x/a.log.gz"
                                   // is retried as "/x/a.log.gzo".
                                   if(reqFlName != null){
                                       // The retry repeats the same request, read and ErrorMsg
                                       // check as the first attempt, and it replaces uc so the
                                       // handlers below look at the retry's connection.
                                       try{
                                         URL url = UrlFactory.GetRemoteServerURI("MainServlet.class?htxtFunctionName=UtilController&cmd=delete&filePath=" + URLEncoder.encode(reqFlName), nodeRched);
                                         uc = ConnectionHandler.getInstance().getURLConnection(url.toString());
                                         UrlFactory.setAuthenticationHeader(uc);
                                         InputStream is = TraceUtil.handleCookie4URLConnection(uc);
                                         String finalMsg;
                                         int t;
                                         sb.delete(0, sb.length());
                                         do{
                                             t = is.read();
                                             if (t == -1)
                                                 break;
                                             sb.append((char) t);
                                         }while(true);
                                         XMLParser xmlParser = new XMLParser(sb.toString().trim());
                                         if (xmlParser.getChildNodeCount("ErrorMsg") != 0) {               
                                             finalMsg = xmlParser.getNodeText("ErrorMsg", 0);
                                             Debug.trace("TraceDeleteFileThread:run", DebugPriority.DP_FATAL, finalMsg + ": " + servFile.getName());      
                                             errorFlag = true;
                                         }
                                       }catch(IOException io1){
                                           System.out.println("IOException=" + io1 + ", msg=" + io1.getMessage());
                                           retVec = DisplayMessage.displayIO(uc, io1, hostName, false, false);
                                           Debug.trace("TraceDeleteFileThread:run", DebugPriority.DP_FATAL, io1.getMessage());
                                           Debug.trace("TraceDeleteFileThread:run", DebugPriority.DP_FATAL, io1.getStackTrace());
                                           if(!((Boolean)retVec.get(0)).booleanValue()){
                                               terminate = true;
                                           }
                                           if(((Boolean)retVec.get(1)).booleanValue()){
                                                dispGenMsg = true;
                                           }
                                          try
                                          {
                                               if (uc != null) {
                                                  res = ((HttpsURLConnection)uc).getHeaderField("TLCErrorMsg");
                                                  if(res == null)
                                                  {
                                                      res = ((HttpsURLConnection)uc).getResponseMessage();
                                                  }
                                               }  
                                           }catch(Exception connectErr)
                                           {
                                               if (connectErr.getCause() != null){
                                                   Debug.trace("TraceDeleteFileThread:",DebugPriority.DP_INFO,connectErr.getCause().toString());
                                               }else{
                                                   Debug.trace("TraceDeleteFileThread:",DebugPriority.DP_INFO,connectErr.toString());
                                               }                                           
                                               res=null;   
                                           } 
                                          // The dialog names the file by its short name, not the
                                          // retried one, so the user sees the name they selected.
                                          if(res != null && res.indexOf("File Does Not Exist")>-1){
                                              msgDialog = new TCTMessageDialog(Env._frame,"Error", "File Does Not Exist:"+shortName);
                                              msgDialog.show();
                                          }
           
                                       }catch(Exception e){
                                           e.printStackTrace();
                                           Debug.trace("TraceDeleteFileThread:downloadFile", DebugPriority.DP_FATAL, e.getMessage());
                                           Debug.trace("TraceDeleteFileThread:downloadFile", DebugPriority.DP_FATAL, e.getStackTrace());
                                           dispGenMsg = true;
                                      }
                                 }
                               
                                 }
                            }catch(Exception e){
                                e.printStackTrace();
                                Debug.trace("TraceDeleteFileThread:downloadFile", DebugPriority.DP_FATAL, e.getMessage());
                                Debug.trace("TraceDeleteFileThread:downloadFile", DebugPriority.DP_FATAL, e.getStackTrace());
                                dispGenMsg = true;
                            }
                         }
                          // Pauses 100 ms after each file that was not cancelled; an interrupt
                          // here goes to the outer catch and ends the batch.
                          Thread.sleep(100);
                    
                    }
                    else{
                            // On cancel, the controls are restored at once, although the
                            // counter-based cleanup in finally may restore them again.
                            _queryPanel.getParentTabPane().getInfoBar().showStatus("Delete Execution canceled for node " + hostName + ".");
                            _queryPanel.getParentTabPane().getInfoBar().showSprite(false);
                            _queryPanel.cancelButton.setEnabled(false);
                            _queryPanel.downloadButton.setEnabled(true);
                            
                            if(_queryPanel.delButton != null){
                                _queryPanel.delButton.setEnabled(true);
                            }
                            if(_queryPanel.refreshButton != null){
                               _queryPanel.refreshButton.setEnabled(true);
                            }
                            if(_queryPanel.refreshSelButton != null){
                               _queryPanel.refreshSelButton.setEnabled(true);
                            }
                            msgDialog = new TCTMessageDialog(Env._frame,"Information", "File delete canceled");
                            msgDialog.show();
                            cancelFlag = true;
                            break;
                     }
                }
                           
              // The completion dialog appears only when the loop was neither cancelled nor stopped
              // by terminate; when terminate is set, neither status message below is shown.
              if (!cancelFlag && !terminate)
              {
                   msgDialog = new TCTMessageDialog(Env._frame,"Information", "File delete completed.");
                   msgDialog.show();
                   if(errorFlag){
                      // A second dialog follows the completion notice when at least one reply
                      // carried an ErrorMsg.
                      msgDialog = new TCTMessageDialog(Env._frame,"Error", UiUtils.getResourceBundle().getString("500"));
                      msgDialog.show();
                   }
                   _queryPanel.getParentTabPane().getInfoBar().showStatus(" Deleting execution for node " + hostName + " completed.");
              }
              else if (!terminate)
              {
                   _queryPanel.getParentTabPane().getInfoBar().showStatus(" Deleting execution for node " + hostName + " cancelled.");
              }    
        }
        
        
        catch (Exception e) {
            // Any exception that escapes the loop ends the batch with a general error and a status
            // message; the cleanup in finally still runs.
            DisplayMessage.displayGeneral(e);
            Debug.trace("TraceDeleteFileThread:run", DebugPriority.DP_FATAL, e.getMessage());
            Debug.trace("TraceDeleteFileThread:run", DebugPriority.DP_FATAL, e.getStackTrace());
            
            _queryPanel.getParentTabPane().getInfoBar().showStatus("Exception while Deleting Execution for node " + hostName);
        } finally {
            // Runs on every exit path, so the download and delete buttons are always re-enabled
            // for this thread.
            if(dispGenMsg){
              
              DisplayMessage.displayGeneral(); 
            }
            _queryPanel.downloadButton.setEnabled(true);
            if(_queryPanel.delButton != null){
                _queryPanel.delButton.setEnabled(true);
           }
          int remaining;
          // The decremented value is copied while the lock is held, so only the thread whose
          // decrement reached zero goes on to do the shared cleanup.
          synchronized (TraceDeleteFileThread.class) { remaining = --tdftcnt; }
          if (remaining == 0)
           {
                _queryPanel.getParentTabPane().getInfoBar().showSprite(false);
                _queryPanel.cancelButton.setEnabled(false);

                if(_queryPanel.refreshButton != null){
                   _queryPanel.refreshButton.setEnabled(true);
                }
                if(_queryPanel.refreshSelButton != null){
                   _queryPanel.refreshSelButton.setEnabled(true);
                }
                _queryPanel.fileDelete = false;
                // The panel's cancel flag is cleared only after the last thread ends, so every
                // running delete thread can see a cancel request before it is reset.
                if (_queryPanel.getCancelFlag()){
                  _queryPanel.resetCancelFlag();
                }
           }
      
          }
       
         } finally {
           // Runs after all other cleanup, so the 450 dialog is the last thing the user sees from
           // this batch.
           if (!file450.equals("")){
             // When the user's permission is READ_ONLY, a privilege message is shown instead of
             // the collected file list.
             if(AstApplet.rtmtAlertConfigPermission.equals("READ_ONLY")){
               String message = "The user does not have sufficient privileges to delete the files.\n";
                                       
               // The text is placed in a wrapping, scrollable area of 5 rows by 50 columns, so a
               // long list of files does not stretch the dialog.
               JTextArea ta = new JTextArea(message);
                ta.setRows(5);
                ta.setColumns(50);
                ta.setLineWrap(true);
                JScrollPane jSP = new JScrollPane(ta);
                javax.swing.JOptionPane.showMessageDialog(Env._frame,jSP, "Error",JOptionPane.ERROR_MESSAGE);
                
                           
             }else{
                String message = "The following file(s) could not be deleted as they are not available on the server or is an open file.\n"+ file450;
                                       
                JTextArea ta = new JTextArea(message);
                ta.setRows(5);
                ta.setColumns(50);
                ta.setLineWrap(true);
                JScrollPane jSP = new JScrollPane(ta);
                javax.swing.JOptionPane.showMessageDialog(Env._frame,jSP, "Error",JOptionPane.ERROR_MESSAGE);
              
            }
          }  
         }
             
    }

        /**
         * Records one file refused with HTTP 450. The file path is taken from the exception
         * message, which is expected to end with the request URL, as the JDK's HTTP connection
         * reports it. The decoded name is appended to file450 and terminate is set, which
         * suppresses the completion dialog.
         */
        public void display450Error(Exception ce) {
          
           // Repeats the caller's check, so a message without the 450 text leaves file450 and
           // terminate unchanged.
           if(ce.getMessage().indexOf("Server returned HTTP response code: 450") != -1){
              String displayMsg = ce.getMessage();
              // indexOf("filePath") plus 9 skips the eight letters and the "=" sign; for example
              // "...&filePath=%2Fvar%2Flog%2Fa.txt" yields "%2Fvar%2Flog%2Fa.txt", which decodes
              // to "/var/log/a.txt" before it is shortened for display.
              String sFile = TraceUtil.truncateServerFileName(URLDecoder.decode(displayMsg.substring(displayMsg.indexOf("filePath") + 9)));
              file450 += sFile + "\n";
              terminate = true;
           }
          
       }
       
}

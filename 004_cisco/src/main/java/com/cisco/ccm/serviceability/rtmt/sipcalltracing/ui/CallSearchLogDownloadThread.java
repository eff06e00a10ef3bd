/*
 * Runs one node's session-trace download on a separate thread and folds its results into a shared
 * BaseTracing object. run picks one service name from the log type, hands it, the time range and
 * the three shared collections to a CallTraceDownload, and calls it. After call() returns, run
 * merges the downloader's matching-files map, already-downloaded map and downloaded-file list into
 * the tracing object's own collections, using empty ones wherever either side returns null. The
 * progress dialog's close button cancels both the tracing object and the downloader, while
 * endthread cancels only the downloader.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ui;

import com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller.CallTraceDownload;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller.Constants;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.serviceability.diagportal.deviceservices.CollectableFile;
import com.cisco.serviceability.diagportal.ui.widget.ProgressDialog;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.text.BadLocationException;

public class CallSearchLogDownloadThread extends Thread
{
   String _node;
   String _hostName;
   BaseTracing _collectTrace;
   CallTraceMessageHandler _ctmh;
   long _startTime;
   long _endTime;
   String _downloadDir;
   Constants.LogType _logType;
   ProgressDialog _pDlg;
   /**
    * Captured in the constructor, so this is the thread that created the object, not this download
    * thread; the close-button listener interrupts it.
    */
   Thread localThread;
   /**
    * These three collections are not read here; they are only passed on to the CallTraceDownload
    * created in run.
    */
   HashMap<String,List<CollectableFile>> matchingFileListFromServer;
   HashMap<String,List<CollectableFile>> alreadyDownloadedFiles;
   List<String> listofFilesDownloaded;
   /**
    * Stays null until run creates the downloader, so endthread called before that point does
    * nothing.
    */
   CallTraceDownload _ctd;

   CallSearchLogDownloadThread ( String hostName, String node,long startTime, long endTime, String downloadDir, 
		   Constants.LogType logType, BaseTracing collectTrace, CallTraceMessageHandler ctmh, ProgressDialog pDlg, 
		   HashMap<String, List<CollectableFile>> matchingFileListFromServer,
	        HashMap<String,List<CollectableFile>> alreadyDownloadedFiles,List<String> listofFilesDownloaded)
   {
      this._hostName = hostName;
      this._node = node;
      this._startTime = startTime;
      this._endTime = endTime;
      this._downloadDir = downloadDir;
      this._logType = logType;
      this._collectTrace = collectTrace;
      this._ctmh = ctmh;
      this._pDlg = pDlg;
      localThread = Thread.currentThread();
      this.matchingFileListFromServer=matchingFileListFromServer;
      this.alreadyDownloadedFiles=alreadyDownloadedFiles;
	  this.listofFilesDownloaded=listofFilesDownloaded;
   }
   
   /**
    * Synchronized on this thread object. Every exception and error is caught and only traced, so a
    * failure part way through leaves the tracing object's collections partly merged or not merged
    * at all.
    */
   public synchronized void run ()
   {
     
	 try 
     {
         _ctmh.displayMessage("Collecting session information from node " + _hostName + "\n");
		 // Holds at most one service name. A log type other than CALLLOGS or CALLEDPARTYTRACING
		 // leaves the list empty, and it is still passed to the downloader.
		 ArrayList serviceList = new ArrayList (1);
         if(_logType == Constants.LogType.CALLLOGS){
        	 serviceList.add("Cisco CallManager");
        	 System.out.println(" Cisco CallManager... DP DOWNLOADING ... ");
         }
         else if(_logType == Constants.LogType.CALLEDPARTYTRACING){
        	 serviceList.add("Cisco Called Party Tracing");
        	 System.out.println(" Cisco Called Party Tracing ... DP DOWNLOADING ... ");
         }
         _ctd = new CallTraceDownload(_hostName, _node, serviceList, 
                 _startTime, _endTime, _downloadDir, _ctmh, _logType,matchingFileListFromServer,alreadyDownloadedFiles,listofFilesDownloaded );

         // On close, cancels the tracing object's download and this downloader, writes a red
         // notice to the message pane, and interrupts localThread.
         _pDlg.getCloseButton().addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent arg0){
               _collectTrace.canceldownload();
               _ctd.cancel();
                  try 
                  {
                      _ctmh.displayMessage("Collecting session information cancelled for node " + _hostName + "\n", Color.red);
                  } catch (BadLocationException e) 
                  {  
                	  Debug.trace("CallSearchLogDownloadThread.run:",DebugPriority.DP_ERROR,e.getMessage()  );
                  }
               localThread.interrupt();
            }
         });
         // The merging below only starts after this call returns, so it sees whatever the
         // downloader collected, including a partial result after a cancel.
         _ctd.call();
         
         HashMap MatchingFilesListFromServer=null;
         HashMap AlreadyDownloadedFilesList=null;

         if(_collectTrace != null){
            MatchingFilesListFromServer = _collectTrace.getMatchingFilesListFromServer();
 
         }
         // Use empty maps in place of missing ones to avoid an NPE.
         HashMap ctdMatchingFilesList = _ctd.getMatchingFileListFromServer();
         if(ctdMatchingFilesList == null){
        	 ctdMatchingFilesList = new HashMap(); 
         }
         if(MatchingFilesListFromServer == null){
        	 MatchingFilesListFromServer = new HashMap();
         }
         // Entries from the downloader replace entries under the same key. For example, if both
         // maps hold a key for host A, the tracing object keeps the downloader's list for A.
         MatchingFilesListFromServer.putAll(ctdMatchingFilesList);
         
         //Setting the Matching Files List
         _collectTrace.setMatchingFilesListFromServer(MatchingFilesListFromServer);
         
         AlreadyDownloadedFilesList= _collectTrace.getAlreadyDownloadedFilesList();
         // Getting object to avoid NPE
         if(AlreadyDownloadedFilesList==null){
        	 AlreadyDownloadedFilesList=new HashMap() ;
         }
         HashMap ctdAlreadyDownloadedFilesList = _ctd.getAlreadyDownloadedFilesList();
         if(ctdAlreadyDownloadedFilesList==null){
        	 ctdAlreadyDownloadedFilesList=new HashMap() ;
         }
         AlreadyDownloadedFilesList.putAll(ctdAlreadyDownloadedFilesList);
         //Setting the Already Downloaded Files List
         _collectTrace.setAlreadyDownloadedFilesList(AlreadyDownloadedFilesList);
        
         // Passes this node's host name together with the downloader's own list of files it
         // downloaded.
         _collectTrace.generateHostFillist(_hostName,_ctd.getListOfDownloadedFiles() );

         List listOfDownloadedFiles = _collectTrace.getFilesDownloadedToClient();
         if(listOfDownloadedFiles == null){
        	 listOfDownloadedFiles = new ArrayList();
         }
         
         List  listOfDownlaodedFiles = _ctd.getListOfDownloadedFiles();
         if(listOfDownlaodedFiles == null){
        	 listOfDownlaodedFiles =new ArrayList() ;
         }
         
         // The new names are appended to the existing list, and duplicates already in it are kept.
         listOfDownloadedFiles.addAll(listOfDownlaodedFiles);

         _collectTrace.setFilesDownloadedToClient(listOfDownloadedFiles);
         
     } catch (BadLocationException e) 
     {
        Debug.trace("CallSearchLogDownloadThread.run:",DebugPriority.DP_ERROR,e.getMessage()  );
     } catch (Throwable e) {
          Debug.trace("CallSearchLogDownloadThread.run:",DebugPriority.DP_ERROR,e.getMessage()  );
    }
   }
   
   /**
    * Cancels only the downloader. Unlike the close button, it neither cancels the tracing object
    * nor interrupts any thread.
    */
   public void endthread(){
      if (_ctd != null){
         _ctd.cancel();
      }
   }

}

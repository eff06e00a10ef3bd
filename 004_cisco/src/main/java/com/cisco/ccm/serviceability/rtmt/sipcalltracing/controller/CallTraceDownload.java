/*
 * Wraps one trace download so it can run as a Callable and be cancelled from the UI. The
 * constructor gets a downloader from CallTraceDownloaderInterface.Factory and passes the file maps
 * and the downloaded-file list through to it. call() runs that downloader's downloadTraces()
 * unless cancel() has already set the cancelled flag the two methods share. The getters then
 * expose the downloader's file lists, which are the same kinds of maps and list the constructor
 * accepts.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller;

import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ui.CallTraceMessageHandlerInterface;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.serviceability.diagportal.deviceservices.CollectableFile;
import com.cisco.serviceability.diagportal.ui.common.CancellableTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

public class CallTraceDownload implements Callable<Boolean>, CancellableTask {

    private CallTraceDownloaderInterface callTraceDownloader = null;
    private CallTraceMessageHandlerInterface uiHandler = null;
    /**
     * Only cancel() sets this, and it is never reset, so once cancelled this instance never starts
     * a download.
     */
    private boolean cancelled = false;
    private String nodeName = null;
    private String hostName = null;
    /**
     * Per-instance formatter for the timestamp put in front of the cancel message: day name,
     * month, day, time, zone and year in the default locale.
     */
    private SimpleDateFormat dateFormatter = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.getDefault());

    public CallTraceDownload(String hostNameOrIP, String profileName, List<String> nodesList, long startTime, long endTime,
            String destPath, CallTraceMessageHandlerInterface handle, Constants.LogType logType,
            HashMap<String, List<CollectableFile>> matchingFiles, HashMap<String, List<CollectableFile>> alreadyDownloaded,
            List<String> listOfDownloadedFiles) {

        //Creating downloader object
        callTraceDownloader = CallTraceDownloaderInterface.Factory.newDPImplInstance(hostNameOrIP, profileName, 
        nodesList, startTime, endTime, destPath, handle, logType, matchingFiles, alreadyDownloaded, listOfDownloadedFiles);

        uiHandler = handle;
        // The profile name is kept as nodeName for debug traces, while the host name is what the
        // UI message in cancel() is tagged with.
        nodeName = profileName;
        hostName = hostNameOrIP;
    }

    @Override
    public void cancel() {
        System.out.println("Cancel clicked .. .");
        // The downloader is told to stop on every call, repeated ones included; only the flag
        // update and the UI message below are guarded.
        callTraceDownloader.cancelDownload();

        // A second cancel returns here, so the UI shows the cancellation message only once.
        if (cancelled) {
            return;
        }

        cancelled = true;
        System.out.println("2 .. Cancel clicked .. .");

        if (uiHandler != null) {
            uiHandler.displayMessage(hostName, Constants.TraceDownload_Status.DOWNLOAD_CANCEL,
                    dateFormatter.format(new Date()) + ": SIP CallTracing cancelled.\n");
        }
        Debug.trace("CallTraceDownload-cancel()", DebugPriority.DP_DEBUG, " Received cancel signal for " + nodeName);
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public Boolean call() {
        boolean downloadStatus = false;

        try {
            //Download the trace files and return the download status
            if (!cancelled) {
                downloadStatus = callTraceDownloader.downloadTraces();
            }
            Debug.trace("CallTraceDownload-call()", DebugPriority.DP_DEBUG, "CallTraceDowload.call(), downloade complete .. " + downloadStatus);
        } catch (Exception e) {
            Debug.trace("CallTraceDownload-call()", DebugPriority.DP_ERROR, "CallTraceDownload.call(): " + nodeName + ", exception caught:" + e);
        }
        return downloadStatus;
    }

    /**
     * Returns the downloader's list of downloaded files, or null when there is no downloader; the
     * two map getters below work the same way.
     */
    public List<String> getListOfDownloadedFiles() {
        List<String> listOfDownloadedFiles = null;

        if (callTraceDownloader != null) {
            listOfDownloadedFiles = callTraceDownloader.getListOfDownloadedFiles();
        }

        return listOfDownloadedFiles;
    }
    
    public HashMap<String, List<CollectableFile>> getMatchingFileListFromServer() {
        HashMap<String, List<CollectableFile>> matchingFiles = null;
        
        if ( callTraceDownloader != null ) {
            matchingFiles = callTraceDownloader.getMatchingFileListFromServer();
        }
        
        return matchingFiles;
    }
    
    public HashMap<String, List<CollectableFile>> getAlreadyDownloadedFilesList() {
        HashMap<String, List<CollectableFile>> alreadyDownloaded = null;
        
        if ( callTraceDownloader != null ) {
            alreadyDownloaded = callTraceDownloader.getAlreadyDownloadedFileList();
        }
        
        return alreadyDownloaded;
    }
}

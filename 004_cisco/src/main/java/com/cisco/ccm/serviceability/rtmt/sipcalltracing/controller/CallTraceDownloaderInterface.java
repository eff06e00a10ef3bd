/*
 * Defines what a trace downloader offers CallTraceDownload: it reports its node, components, time
 * window, destination directory and log type; it runs and cancels the download; and it exposes the
 * file lists it builds. The nested Factory is where instances are created, and each call returns a
 * new DPCallTraceDownloader.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller;

import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ui.CallTraceMessageHandlerInterface;
import com.cisco.serviceability.diagportal.deviceservices.CollectableFile;

import java.util.HashMap;
import java.util.List;

public interface CallTraceDownloaderInterface {

    public String getNodeName();

    public List<String> getComponentNames();

    public long getStartTime();

    public long getEndTime();

    public String getDownloadDir();

    public boolean downloadTraces();

    public void cancelDownload();

    public void setUIHandler(CallTraceMessageHandlerInterface handler);

    public Constants.LogType getLogType();
    
    public List<String> getListOfDownloadedFiles();
    
    public HashMap<String, List<CollectableFile>> getMatchingFileListFromServer();
    
    public HashMap<String, List<CollectableFile>> getAlreadyDownloadedFileList();

    public static class Factory {

        public static CallTraceDownloaderInterface newDPImplInstance(String hostName, String nodeName, List<String> componentNames, long startTime, long endTime,
                String destinationDir, CallTraceMessageHandlerInterface uiHandler, Constants.LogType logType,
                HashMap<String, List<CollectableFile>> matchingFiles, HashMap<String, List<CollectableFile>> alreadyDownloaded,
                List<String> listOfDownloadedFiles) {
            
            // Arguments are passed by position; CallTraceDownload supplies its profile name as
            // nodeName and its node list as componentNames.
            return new DPCallTraceDownloader( hostName, nodeName, componentNames, startTime, endTime, destinationDir, uiHandler,
                    logType, matchingFiles, alreadyDownloaded, listOfDownloadedFiles);
        }
    }
}

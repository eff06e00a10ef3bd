/*
 * Callbacks reporting a downloaded file list, each downloaded file, and whether a download is
 * still running.
 */
package com.cisco.ccm.serviceability.rtmt.utils;

import java.io.File;
import java.util.Hashtable;

public interface TLCDownloadListener{
    public void fileListDownloadNotification(Hashtable fileList);
    public void fileDownloadNotification(File dirFile,String filename);
    public boolean isDownloadInProgress();
}

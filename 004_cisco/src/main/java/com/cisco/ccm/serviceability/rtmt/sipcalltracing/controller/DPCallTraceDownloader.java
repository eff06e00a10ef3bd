/*
 * Downloads one node's trace files from its device service, restores gzip-compressed files to
 * plain files under a local download directory, and reports progress to a UI handler.
 * downloadTraces is the entry point: it resolves connection info and a device service, gets the
 * file list (taken from the supplied map for the SDL log type, otherwise queried by
 * listMatchingFiles), then downloadFromProdServer walks that list and calls downloadAndUnzip for
 * each file, which retries the transfer, unzips and records the file. The file-list maps are keyed
 * by clientHostName, may come from the constructor and are returned by getters. Two counters
 * decide completion, and a synchronized cancel flag stops work between files and silences
 * messages.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller;

import static com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller.Constants.TraceDownload_Status.DOWNLOAD_COMPLETE;
import static com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller.Constants.TraceDownload_Status.DOWNLOAD_ERROR;
import static com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller.Constants.TraceDownload_Status.DOWNLOAD_IN_PROGRESS;

import com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller.Constants.LogType;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller.Constants.TraceDownload_Status;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ui.CallTraceMessageHandlerInterface;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.util.CallTraceUtility;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.serviceability.diagportal.deviceservices.CollectableFile;
import com.cisco.serviceability.diagportal.deviceservices.Constants.WebProtocol;
import com.cisco.serviceability.diagportal.deviceservices.DPDeviceService;
import com.cisco.serviceability.diagportal.deviceservices.DeviceComponent;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceConnectionFailedException;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceDiskFullException;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceException;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceFactory;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceFileNotFoundException;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceNotSupportedException;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceServerBusyException;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceUnAuthorizedException;
import com.cisco.serviceability.diagportal.deviceservices.common.CollectableFileImpl;
import com.cisco.serviceability.diagportal.ui.common.DeviceConInfo;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import org.apache.commons.io.FilenameUtils;

/**
 * One instance serves one node; its fields are filled by the constructor and by downloadTraces, so
 * the query and download methods depend on downloadTraces having run first.
 */
public class DPCallTraceDownloader implements CallTraceDownloaderInterface {
    /**
     * Holds the nodeIP given to the constructor; it is the key into both file maps and the node
     * name passed with every UI message.
     */
    private String clientHostName = null;
    /**
     * Used only to look up connection info through CallTraceUtility.getCompleteDeviceCon, and
     * returned by getNodeName.
     */
    private String nodeName = null;
    /**
     * Set by downloadTraces; null after a failed lookup, which makes downloadTraces report a
     * connection error and stop.
     */
    private DeviceConInfo deviceConInfo;
    /**
     * Built by setComponentList from componentNames and passed to the listFiles query; it stays
     * null when no names were given.
     */
    private List<DeviceComponent> componentList;
    private List<String> componentNames;
    private long startTime;
    private long endTime;
    private String downloadDir;
    /**
     * Created from the connection info's product type and getDci value; it performs both the
     * listing and the file transfers, and a null value stops downloadTraces before any query.
     */
    private DPDeviceService dpDeviceService;
    /**
     * Written by cancelDownload and read through isCancelled under the same instance lock, so a
     * cancel from another thread is seen at the next check.
     */
    protected boolean cancelled = false;
    
    // Constants
    private static final char LINUX_FILE_SEPARATOR_CHAR = '/';
    /**
     * getDownloadPath splits the remote path on these characters rather than File.separator, so
     * remote paths are handled the same on any local OS.
     */
    private static final char WINDOWS_FILE_SEPARATOR_CHAR = '\\';
  
    
    /**
     * The unchecked warning comes from the raw Iterator below; each name becomes one
     * DeviceComponent in the same order as componentNames.
     */
    @SuppressWarnings("unchecked")
    protected void setComponentList() {
        // A null or empty name list leaves componentList null and only traces an info message.
        if (componentNames != null && componentNames.size() > 0) {
            this.componentList = new ArrayList<DeviceComponent>(componentNames.size());
            String iter = null; 
            for (Iterator it = componentNames.iterator(); it.hasNext();) {
                iter = (String) it.next();
                Debug.trace("DPCallTraceDownloader.setComponentList", DebugPriority.DP_DEBUG, "Set device component for " + iter);
                String next = iter;
                // The name is passed as both of the first two arguments; the description, the
                // boolean flags and the SOAP protocol are the same for every component.
                DeviceComponent devComp = DeviceComponent.Factory.newInstance(next, next, "component description", true, 
                        true, true, false, WebProtocol.SOAP);
                this.componentList.add(devComp);
            }            
        }
        else {
            Debug.trace("DPCallTraceDownloader.setComponentList", DebugPriority.DP_INFO, "No components sent to CallTraceDownloader ");
        }
    }
    
    /**
     * Local paths of the files written by unzipGZFile; it may be the caller's list, is created on
     * first use if null, and is returned by getListOfDownloadedFiles.
     */
    private List<String> filesDownloadedToClient = null;
    // files already downloaded, k,v : node, downloaded files
    private HashMap<String, List<CollectableFile>> alreadyDownloadedFiles = null;
    // Local file list gets initilized k,v : node, matching files
    private HashMap<String, List<CollectableFile>> fileListFromProdServer = null; 
    /**
     * Selects whether the list is taken from the supplied map or queried, and its text is matched
     * against each file's local directory path before download.
     */
    private LogType logType;
    /**
     * May be null, in which case displayMessage drops every message; setUIHandler can replace it.
     */
    private CallTraceMessageHandlerInterface uiHandler = null;
    /**
     * Set from the size of the file list and lowered for each file skipped as already downloaded
     * or not matching the log type; downloadTraces compares it with numFilesDownloaded.
     */
    private int numFilesToDownload = 0;
    /**
     * Counted once per transfer that finished, whether or not unzipping then succeeded, because
     * unzipGZFile reports its own errors instead of throwing.
     */
    private int numFilesDownloaded = 0;
    /**
     * Sums the sizes reported by the file listing, not the number of bytes written locally.
     */
    private long totalSizeDownloaded = 0;
    /**
     * Used only to format the query's start and end times in a debug trace, in the default locale.
     */
    private static SimpleDateFormat dateFormatter = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.getDefault());
    private final long RETRY_WAIT_TIME = 3 * 1000; //Try for every three seconds
    /**
     * With a 3 s wait inside a 60 s window, an attempt that fails at once is retried about twenty
     * times before giving up.
     */
    private final long RETRY_WINDOW = 60 * 1000; //Try for one minute
    
///////////////////////////////////////////////////////////////////////////////
    // Constructors

    
    public DPCallTraceDownloader(String nodeIP, String nodeName, List<String> componentNames, 
            long startTime, long endTime, String downloadDir,
            CallTraceMessageHandlerInterface uiHandler, LogType logType,
            HashMap<String, List<CollectableFile>> fileListFromProdServer,
            HashMap<String, List<CollectableFile>> alreadyDownloadedFiles,
            List<String> filesDownloadedToClient) {
        // No network work happens here; connection lookup, service creation and the file query all
        // wait until downloadTraces.
        this.clientHostName = nodeIP;        
        this.nodeName = nodeName;
        this.componentNames = componentNames;
        this.startTime = startTime;
        this.endTime = endTime;
        this.downloadDir = downloadDir;
        // setComponentList reads componentNames, so it must run after that field is assigned
        // above.
        setComponentList();
        this.uiHandler = uiHandler;
        this.logType = logType;
        this.filesDownloadedToClient = filesDownloadedToClient;
        // The maps and the list are stored as the same objects the caller passed, so changes made
        // here show through the caller's references.
        this.alreadyDownloadedFiles = alreadyDownloadedFiles ;
        this.fileListFromProdServer = fileListFromProdServer;
    }

///////////////////////////////////////////////////////////////////////////////
    // Instance Methods

    /**
     * Unzip the downloaded file into the local directory and delete the compressed file.
     * @param file the downloaded file
     * @param local the directory holding the downloaded file and receiving the unzipped contents
     */
    private void unzipGZFile(CollectableFile file, File local) {
        FileInputStream in = null;
        GZIPInputStream gzin = null;
        FileOutputStream out = null;
        int read = 0;
        int n = -1;
        // Decompressed data is copied through this 10000-byte buffer one read at a time.
        byte[] data = new byte[10000];
        String fileName = file.getName();
        // The compressed copy is read from the download directory under the file's bare name.
        String zipFileName = local.getAbsolutePath() +File.separator + fileName;        

        // Canonical containment rejects names such as "../x" that would resolve outside local;
        // this return comes before the try, so the finally block does not run and nothing is
        // recorded.
        if (!isWithin(local, new File(zipFileName))) {
            Debug.trace("DPCallTraceDownloader", DebugPriority.DP_ERROR, "file name outside download location: " + fileName);
            return;
        }

        try {
            // Names ending in neither ".gzo" nor "gz" return inside the try, so the finally block
            // still runs: nothing is opened or deleted, but the path under the unchanged name is
            // recorded.
            if (!fileName.endsWith(".gzo") && !fileName.endsWith("gz")) {
                return;
            }
            in = new FileInputStream(new File(zipFileName));
           gzin = new GZIPInputStream(in);       
           // A "gz" suffix drops three characters, e.g. "sdl001.txt.gz" becomes "sdl001.txt";
           // "a.txt.gzo" does not end in "gz", so the next branch drops four characters and gives
           // "a.txt".
           if(fileName.endsWith("gz")) {
             fileName  =  fileName.substring(0, fileName.length()-3);          
           } else if(fileName.endsWith(".gzo")) {
                 fileName  =  fileName.substring(0, fileName.length()-4);   
           }
           
           String fileToUnzip = local.getAbsolutePath()+File.separator+fileName;
           // When the target escapes local, out stays null and the loop below still drains the
           // stream without writing anything.
           if(fileToUnzip != null && isWithin(local, new File(fileToUnzip))) {
                 out = new FileOutputStream(fileToUnzip);
           } else {
                 Debug.trace("DPCallTraceDownloader", DebugPriority.DP_ERROR, "file name outside download location: " + fileName);
           }
           // GZIPInputStream.read returns -1 (the value of n) at end of stream; each chunk is
           // flushed as it is written.
           while(true) {
                 read = gzin.read(data);
                 if(read == n)
                 {        
                     break;
                 }
               if(out != null) {
                 out.write(data, 0, read);
                 out.flush();
              }
            }
        } catch(EOFException ee) {
            
            System.out.println(" EOF Exception ");
            Debug.trace("DPCallTraceDownloader:", DebugPriority.DP_INFO, ee.toString());
           try { 
            if(out != null) {
                out.flush();
            }    
           } catch (Exception e) {
                Debug.trace("TraceCollectionThread:", DebugPriority.DP_INFO, e.toString());
            }
        } catch (IOException e) {
            Debug.trace("DPCallTraceDownloader", DebugPriority.DP_FATAL, e.getMessage());
            Debug.trace("DPCallTraceDownloader", DebugPriority.DP_FATAL, e.getStackTrace());
        
        
        } catch (Exception e) {
            // Display error message denoting that unzipping failed
            displayMessage(clientHostName, DOWNLOAD_ERROR, clientHostName  
            + ": " + "error encountered while unzipping downloaded traces.  \n" + "Please check RTMT logs for further details.\n");
            Debug.trace("DPCallTraceDownloader-downloadFromProdServer()", DebugPriority.DP_ERROR, 
                    "downloadFromProdServer(): encountered DeviceServiceException: " + e.getMessage());
            Debug.trace("DPCallTraceDownloader-downloadFromProdServer()", DebugPriority.DP_FATAL, 
                    "downloadFromProdServer(): encountered DeviceServiceException: " + e.getStackTrace());
        }finally {
            // transfer is complete
            Debug.trace("DPCallTraceDownloader-downloadFromProdServer()", DebugPriority.DP_INFO, "zip file is " + zipFileName);
            // Closing gzin also closes the wrapped in, and the later in.close() on an already
            // closed FileInputStream has no effect.
            try {
                if(gzin != null) {
                    gzin.close();
                }
                if(out != null) {
                    out.close();
                }
                if(in != null) {
                    in.close();
                }                
                // The compressed file is deleted once it was opened, including after a read error.
                // A failed unzip therefore leaves no .gz copy behind to retry from.
                File zip = new File(zipFileName);
                if(in != null && zip.exists()) {
                    zip.delete();
                }
            } catch (IOException e) {
                Debug.trace("DPCallTraceDownloader-downloadFromProdServer()", DebugPriority.DP_ERROR, " Encountered DeviceServiceException: " +e.getMessage());                 
            }
            // add the file to the list of downloaded files 
            String filePath = local.getPath()+ File.separator + fileName;
                   
        // Creates the list on first use when the constructor received null, so
        // getListOfDownloadedFiles then returns this new list.
        if (this.filesDownloadedToClient == null) {
            this.filesDownloadedToClient = new ArrayList();
        }
        this.filesDownloadedToClient.add(filePath);
        } 
    
    }
    
    /**
     * Requires dpDeviceService to be set by downloadTraces; it traces the query and lets any
     * DeviceServiceException reach listMatchingFiles, which turns it into a UI message.
     */
    List<CollectableFile> listMatchingFilesFromProdServer(List<DeviceComponent> componentList, long startTime, long endTime) throws DeviceServiceException {
        Debug.trace("DPCallTraceDownloader():", DebugPriority.DP_DEBUG, 
                    "listMatchingFilesFromProdServer(): start time=" + dateFormatter.format(new Date(startTime)) 
                    + ", end time=" + dateFormatter.format(new Date(endTime)) + ", componentList=" + componentList.toString());
        return this.dpDeviceService.listFiles(componentList, startTime, endTime);       
    }
    
    /**
     * Download traces from this node, reporting the download status to the UI handler.
     */
    public boolean downloadTraces() {
        // Stays false on every early return for a missing connection, a missing service or an
        // empty list; only the final comparison can set it true.
        boolean downloadComplete = false;
        // This block only logs the query details, and any failure while building them is traced
        // and ignored.
        try { 
            StringBuffer sb = new StringBuffer();
            sb.append("Downloading logs from node " + clientHostName +" withing time range \n ");
            sb.append("start time :" +startTime+ ","); 
            sb.append("end time :" +endTime + ",");
            sb.append("download location on clien machine :" +downloadDir + ",");
            System.out.println(clientHostName + " QUERY DETAILS " +sb.toString() + System.currentTimeMillis());
            Debug.trace("DPCallTraceDownload-downloadTraces", DebugPriority.DP_ERROR, sb);
            } catch (Exception e ) {
                Debug.trace("DPCallTraceDownload-downloadTraces", DebugPriority.DP_ERROR, "Exception while logging query details .. "+e.toString());
            }
        try {
            // The connection lookup uses nodeName, while messages and map keys use clientHostName.
            this.deviceConInfo = CallTraceUtility.getCompleteDeviceCon(nodeName);
        } catch (Exception e) {
            Debug.trace("DPCallTraceDownloader():", DebugPriority.DP_ERROR, "Failed to get info for device " + clientHostName + ": " + e);
            this.deviceConInfo = null;
        }
        
        
        // A failed factory call leaves dpDeviceService null, which the check below reports as the
        // service being down.
        if (this.deviceConInfo != null) {
            try{
                this.dpDeviceService = DeviceServiceFactory.getDPDeviceServiceInstance(this.deviceConInfo.getProductType(), this.deviceConInfo.getDci());
            } catch (Exception e) {
                Debug.trace("DPCallTraceDownloader():", DebugPriority.DP_ERROR, "DPCallTraceDownloader(): failed to get info for device " + clientHostName 
                        + ": " + e);
            }
        }
                
        
        // Returns before any UI message if cancelled during the lookups; displayMessage would stay
        // silent after a cancel anyway.
        if (isCancelled())
            return false;
     
        if (this.deviceConInfo == null) { 
            displayMessage(clientHostName, DOWNLOAD_ERROR, UiUtils.getResourceBundle().getString("CS_FailedNodeConnection")
                    + clientHostName + "\n");
            return downloadComplete;
        }        
        if (dpDeviceService == null) {
            displayMessage(clientHostName, DOWNLOAD_ERROR, "Service to download traces is down on " + clientHostName
                   + ". Please start the service and retry. \n");
            return downloadComplete;
        }          
       
        // get the list of files that match given criteria
        if(logType.equals(LogType.SDL)){
            List files = this.fileListFromProdServer.get(clientHostName); 
            if(files != null) {
                this.numFilesToDownload = files.size();
            }
        }else{
            listMatchingFiles();
        }
        // With no files, no completion message is sent from here; for other log types
        // listMatchingFiles has already reported that nothing matched.
        if (numFilesToDownload == 0) {                     
            return downloadComplete;
        }
        
        if (isCancelled())
            return true;
        
        // Display message denoting that the download is in progress
        displayMessage(clientHostName, DOWNLOAD_IN_PROGRESS, "Traces from " + clientHostName + " will be downloaded to " + downloadDir + "\n");
           // Start downloading files
           if(this.fileListFromProdServer != null && this.fileListFromProdServer.size() != 0) {
           try {
              downloadFromProdServer();
            } catch (Exception e) {
                System.out.println(" Exceptions while downloadFromProdServr "+e.getMessage());
            }
           } 
        // Example: 5 files listed, 2 already downloaded, so 3 are expected; 3 completed transfers
        // give true, while 2 give false and take the else branch below.
        downloadComplete = (numFilesDownloaded != 0 && numFilesDownloaded == this.numFilesToDownload);
        System.out.println(clientHostName + " AFTER DOWNLOAD SUCCESS " + downloadComplete +" " + System.currentTimeMillis());
        StringBuffer sb = new StringBuffer();
        sb.append(clientHostName);
        if (downloadComplete) {            
            sb.append(":"+UiUtils.getResourceBundle().getString("CS_DownloadComplete"));
            sb.append(clientHostName).append(": ").append(numFilesDownloaded).append(" file(s) downloaded.  Total size in bytes: ")
                    .append(totalSizeDownloaded).append("\n");
            //TODO - should we use IniHander to retrieve the value of the downloaded files?            
        } else {
            sb.append(" : No files to download").append("\n");
        }
        

        // A call that gets this far sends exactly one DOWNLOAD_COMPLETE message.
        displayMessage(clientHostName, DOWNLOAD_COMPLETE, sb.toString());
        Debug.trace("DPCallTraceDownload-downloadTraces", DebugPriority.DP_ERROR, "exiting method: "+sb.toString());
        
        return downloadComplete;
    }
    
    /**
     * Downloads the matching files from the node's device service.
     */
    
    private void downloadFromProdServer() {
        // Walks this node's file list, downloading each file into a mirrored directory; the kind
        // of service error decides whether it moves on to the next file or stops the whole run.
        Debug.trace("DPCallTraceDonwloader-downloadFromProdServer", DebugPriority.DP_DEBUG, "downloadFromProdServer");
        if(this.fileListFromProdServer == null || this.fileListFromProdServer.size() ==0 ) {
            return ;
        } else {
            // Pruning happens before the list is fetched below, so the iterator only sees files
            // not yet downloaded and the expected count is lowered to match.
            removeFilesAlreadyDownloaded();
            // get the list of file names from files hashmap
            CollectableFile file = null;
            File downloadPathFile=null;
            boolean transferComplete=false ;
               
                // Only the entry for this node is used, even when the map holds other nodes.
                List listOfFilesToDownload = this.fileListFromProdServer.get(this.clientHostName);
                if (listOfFilesToDownload == null || listOfFilesToDownload.isEmpty()) {
                    System.out.println("listOfFilesToDownload null");
                    return ;
                }
                
                Iterator<CollectableFile> iter = listOfFilesToDownload.iterator();
        
                // File-not-found and generic service errors move on to the next file, while
                // not-supported, unauthorized and disk-full errors abandon all remaining files.
                while (iter.hasNext()) {
                    try {
                        // Cancellation is checked before each file, so it takes effect between
                        // transfers and never in the middle of one.
                        if (isCancelled())
                            return; 
                        file = iter.next();
                        Debug.trace("DPCallTraceDonwloader-downloadFromProdServers", DebugPriority.DP_DEBUG, 
                                "downloadFromProdServer(): download started for " + file.getAbsolutePath());
                        
                        // create a dir structure on the download location
                        downloadPathFile = getDownloadPath(file);
                        // Two containment checks: the mirrored directory must lie inside
                        // downloadDir, and the bare file name must stay inside that directory; a
                        // rejected file keeps its place in numFilesToDownload, so the run cannot
                        // be reported complete.
                        if (!isWithin(new File(downloadDir + File.separator), downloadPathFile)
                                || !isWithin(downloadPathFile, new File(downloadPathFile, file.getName()))) {
                            displayMessage(clientHostName, DOWNLOAD_ERROR, 
                                    clientHostName  + ": " + "file path outside download location: " + file.getAbsolutePath() + '\n');
                            continue;
                        }
                        // check for the log type before dowloading the file
                        if(downloadPathFile.getAbsolutePath().indexOf(logType.toString()) <= -1) {
                            numFilesToDownload--;
                           continue;
                        }        
                        displayMessage(clientHostName, DOWNLOAD_IN_PROGRESS, " Downloading " + file.getName() + " to " + downloadPathFile + "\n");
                        // Only a successful mkdirs is traced; a failure is not reported at this
                        // point.
                        if (!downloadPathFile.exists()) {
                            if (downloadPathFile.mkdirs())
                                Debug.trace("DPCallTraceDonwloader-downloadFromProdServer", DebugPriority.DP_DEBUG, 
                                    " created dir " + downloadPathFile.getAbsolutePath());
                        }
                       
                        // Reset for each file and set true only if downloadAndUnzip returns
                        // normally; it also returns normally after the retry window runs out,
                        // having shown its own network error.
                        transferComplete = false;
                        // download and unzip the file
                        downloadAndUnzip(file, downloadPathFile);
                       transferComplete = true;
                    } catch (DeviceServiceFileNotFoundException e) {
                        // Display error message denoting that the file could not be found
                        displayMessage(clientHostName, DOWNLOAD_ERROR, 
                        		clientHostName  + ": " + "File not found: " + file.getName() + '\n');
                        Debug.trace("DPCallTraceDownloader-downloadFromProdServer()", DebugPriority.DP_ERROR, 
                                    "downloadFromProdServer(): encountered DeviceServiceFileNotFoundException: " + e);
                        // for gzo files, the extension in the listing may be wrong
                        if (FilenameUtils.isExtension(file.getName(), "gzo")) {
                            // try to download file with gz extension
                            String gz= file.getAbsolutePath().replace("gzo", "gz");
                            CollectableFile gzFile = new CollectableFileImpl(gz, file.getModifiedDate(),
                            file.getSize(), file.getComponentPath(), file.isTrace());
                            Debug.trace("DPCallTraceDownloader-downloadFromProdServer()", DebugPriority.DP_DEBUG, 
                                    "trying to download " + gzFile.getName() + " instead of " + file.getName());
                            try {
                               
                                // This retry goes through downloadAndUnzip, so a success adds to
                                // numFilesDownloaded and can still make the run complete.
                                downloadAndUnzip(gzFile, downloadPathFile);
                            } catch (DeviceServiceException de) {
                                
                                Debug.trace("DPCallTraceDownloader-downloadFromProdServer()", DebugPriority.DP_ERROR, 
                                        "failed to download gzo file which could have had changed extention to gz ", de);
                            }
                            
                            Debug.trace("DPCallTraceDownloader-downloadFromProdServer()", DebugPriority.DP_DEBUG, 
                                    "successfully downloaded " + gzFile.getName() + " instead of " + file.getName());
                        }
                       // continue from the next file
                        continue;                                            
                    } catch (DeviceServiceNotSupportedException e) {
                        // Display error message denoting that the query webservice is down
                        displayMessage(clientHostName, DOWNLOAD_ERROR, "Service to download traces in down on " 
                        		+ clientHostName + "\n");
                        Debug.trace("DPCallTraceDownloader-downloadFromProdServer()", DebugPriority.DP_ERROR, 
                                    " encountered DeviceServiceNotSupportedException: " + e);
                        return;
                    } catch (DeviceServiceUnAuthorizedException e) {
                        // Display error message denoting that authentication failed
                        displayMessage(clientHostName, DOWNLOAD_ERROR, 
                        		 clientHostName  + ": " + "authentication failed.\n");
                        Debug.trace("DPCallTraceDownloader-downloadFromProdServer()", DebugPriority.DP_ERROR, 
                                "downloadFromProdServer(): encountered DeviceServiceUnAuthorizedException: " + e);
                        
                        return ;
                    } catch (DeviceServiceDiskFullException e) {
                        // Display error message denoting that there is no space left on the download location disk
                        displayMessage(clientHostName, DOWNLOAD_ERROR, 
                        		"Disk full while downloading traces from " + clientHostName + ".\n");
                        Debug.trace("DPCallTraceDownloader-downloadFromProdServer()", DebugPriority.DP_ERROR, 
                                    "downloadFromProdServer(): encountered DeviceServiceDiskFullException: " + e);
                        
                        return ;
                    }
                    
                    catch (DeviceServiceException e) {
                        // Display a generic download error message
                        displayMessage(clientHostName, DOWNLOAD_ERROR,clientHostName 
                        		+listOfFilesToDownload  + ": " + "error encountered while downloading traces.  " + 
                                "Please check RTMT logs for further details.\n");
                        Debug.trace("DPCallTraceDownloader-downloadFromProdServer()", DebugPriority.DP_ERROR, 
                                    "downloadFromProdServer(): encountered DeviceServiceException: " + e);
                    }
                    
                    // Reached only after a normal return or a generic DeviceServiceException.
                    System.out.println(" 5 DOWNLOADED ,, files " + transferComplete+ " Finished " + file);
                     if (transferComplete == true) {
                            Debug.trace("DPCallTraceDownloader-downloadFromProdServer()", DebugPriority.DP_DEBUG, 
                                    "downloadFromProdServer(): download successful for " + file.getAbsolutePath());
                            displayMessage(clientHostName, DOWNLOAD_IN_PROGRESS, " Download successful for " + file.getName() + "\n");
                    } else {
                        Debug.trace("DPCallTraceDownloader-downloadFromProdServer()", DebugPriority.DP_DEBUG, 
                                    "downloadFromProdServer(): download failed for " + file.getAbsolutePath());
                        displayMessage(clientHostName, DOWNLOAD_ERROR, " Download failed for " + file.getName() + "\n");
                    }
                }
                           
     
        }
    }
    
    /**
     * Transfers with retry, then unzips, records the file once for this node, and counts it; the
     * order means a file counts as downloaded even when unzipping fails.
     */
    private void downloadAndUnzip(CollectableFile file, File downloadPathFile) throws DeviceServiceException {
        boolean transferComplete = downloadFromProdServerWithRetry(file, downloadPathFile);
        // When the retry window runs out, an error is shown and the method returns without
        // throwing or counting the file.
        if (transferComplete == false) {
            // encountered network failure
            displayMessage(clientHostName, DOWNLOAD_ERROR, clientHostName  
            + ": " + "encountered network issues, unable to continue.\n");
            return ;
        } 
                                              
        unzipGZFile(file, downloadPathFile);
           try {
            if (this.alreadyDownloadedFiles == null) {
                this.alreadyDownloadedFiles = new HashMap <String, List<CollectableFile>>();
                }
           
            // The new list is used only when this node has no entry yet; otherwise the existing
            // list is appended to in place and put back.
            List<CollectableFile> currentFiles = new ArrayList<CollectableFile>();
                
              // isFilePresent keeps a file from being recorded twice for the same node.
              if(!isFilePresent(file)) {
                  
                  if(alreadyDownloadedFiles.get(clientHostName) != null) {
                      currentFiles = alreadyDownloadedFiles.get(clientHostName) ;
                  }
                    currentFiles.add(file);
                  
                    this.alreadyDownloadedFiles.put(clientHostName, currentFiles);
                                                                               
              }
          } catch (Exception e) {
              // A bookkeeping failure is only printed, and the counters below are still updated.
              System.out.println("exception when calling isfilepresent"+e.toString()) ;
          }
        
        numFilesDownloaded ++;                                
        // Uses the size from the listing, and for the ".gz" retry the size copied from the
        // original entry.
        totalSizeDownloaded = totalSizeDownloaded + file.getSize();
    }
    
    /**
     * Download the file, retrying upon connection failures or a busy server
     * until the retry window has elapsed.
     * @param file the file to download
     * @param downloadPathFile the local directory to download to
     * @return true if the file was downloaded within the retry window
     * @throws DeviceServiceException
     */
    private boolean downloadFromProdServerWithRetry(CollectableFile file, File downloadPathFile)
            throws DeviceServiceException {
        // The cut-off is computed once before the first attempt, so at least one attempt is always
        // made and every retry shares the same 60 s window.
        long currentTime = System.currentTimeMillis();
        long retryCutOffTime = currentTime + RETRY_WINDOW;
        
        boolean transferComplete = false;
        
        // download file
        CollectableFile currentFile = file;       
       Debug.trace("DPCallTraceDownloader-downloadFromProdServerWithRetry", DebugPriority.DP_DEBUG, "Download from prod server " +this.clientHostName + " with retry");
        
        while (System.currentTimeMillis() < retryCutOffTime) {
            try {                
                this.dpDeviceService.downloadFile(currentFile, downloadPathFile);
                transferComplete  = true;
                break;
            } catch (DeviceServiceException e) {
                // Only connection failures and a busy server are retried; every other service
                // error is rethrown at once to the caller's catch blocks.
                if (e instanceof DeviceServiceConnectionFailedException || e instanceof DeviceServiceServerBusyException) {
                    Debug.trace("DPCallTraceDownloader-downloadFromProdServerWithRetry", DebugPriority.DP_ERROR, "Encountered connection failure or server busy exception during download, attempting to retry after {0} ms", RETRY_WAIT_TIME);
                    // Sleep and retry
                    try {
                        // Thread.sleep clears the interrupt status when it throws, and the loop
                        // then goes on retrying until the cut-off.
                        Thread.sleep(RETRY_WAIT_TIME); // Wait before the next retry
                    } catch (InterruptedException ie) {
                        Debug.trace("DPCallTraceDownloader-downloadFromProdServerWithRetry", DebugPriority.DP_ERROR, 
                                "exception encountered while waiting for next download retry: {0}", ie);
                    }
                } else { // some generic DeviceServiceException
                    throw e;
                }
            }
        }        
        if (transferComplete == false) {
            Debug.trace("DPCallTraceDownloader-downloadFromProdServerWithRetry", DebugPriority.DP_DEBUG, "Retry window elapsed without a successful download");
        }
        return transferComplete;
    }
    
    /**
     * Mirrors the remote directory under downloadDir after trimming a known trace prefix; e.g. a
     * remote "logs/x.gz" that matches no prefix gives downloadDir/logs, and a path with no
     * separator gives downloadDir itself.
     */
    private File getDownloadPath(CollectableFile fileToDownload) {
        File downloadPath = null;
        String path = null;
        String filePath = fileToDownload.getAbsolutePath();
        if (filePath != null) {
            int pos = filePath.lastIndexOf(LINUX_FILE_SEPARATOR_CHAR);
            // The backslash is tried only when no forward slash occurs, so a mixed path is split
            // at its last '/'.
            if (pos == -1) {
                pos = filePath.lastIndexOf(WINDOWS_FILE_SEPARATOR_CHAR);
            }
            if (pos != -1) {
                path = filePath.substring(0, pos);
            }           
        } 
        if (path != null) {
            // The trimmed remainder usually keeps its leading separator, and the doubled separator
            // this can produce is harmless to File.
            downloadPath = new File(downloadDir+File.separator+ this.truncateFilePath(path));
        }
		else {
            downloadPath = new File(downloadDir);
		}

		return downloadPath;
    }
    
    /**
     * Canonical paths resolve ".", ".." and symbolic links before the comparison; the base itself
     * counts as inside, and an IOException counts as outside.
     */
    private static boolean isWithin(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            // The trailing separator keeps a sibling from matching: with base "/dl", "/dl2/x" does
            // not start with "/dl/" and is rejected.
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.equals(basePath) || targetPath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns the part of the path after the first TRACE_PATH_PREFIX entry found, in array order
     * rather than longest match; a null input gives null and no match returns the path unchanged.
     */
    private String truncateFilePath(String fullPath) {
        if (fullPath == null)
            return null;
        String retval = fullPath;
        int match = -1 ;
        // keep only the part of the path after the first matching trace path prefix
        for (int i = 0; i<CallTraceUtility.TRACE_PATH_PREFIX.length; i++) {
            match = fullPath.indexOf(CallTraceUtility.TRACE_PATH_PREFIX[i]);
            if (match != -1) {
                // Example: if an entry were "/q", then "/p/q/r" matches at index 2 and becomes
                // "/r".
                retval = fullPath.substring(match + CallTraceUtility.TRACE_PATH_PREFIX[i].length(), fullPath.length());
                break;
            }
        }        
        return retval;
    }
    
    /* (non-Javadoc)
     * @see com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller.CallTraceDownloaderInterface#getNodeName()
     */
    public String getNodeName() {
        return nodeName;
    }

    /* (non-Javadoc)
     * @see com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller.CallTraceDownloaderInterface#getComponentNames()
     */
    public List<String> getComponentNames() {
        return componentNames;
    }

    /* (non-Javadoc)
     * @see com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller.CallTraceDownloaderInterface#getStartTime()
     */
    public long getStartTime() {
        return startTime;
    }

    /* (non-Javadoc)
     * @see com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller.CallTraceDownloaderInterface#getEndTime()
     */
    public long getEndTime() {
        return endTime;
    }

    /* (non-Javadoc)
     * @see com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller.CallTraceDownloaderInterface#getDownloadDir()
     */
    public String getDownloadDir() {
        return downloadDir;
    }

    
///////////////////////////////////////////////////////////////////////////////
    // Accessor Methods
    
    /* (non-Javadoc)
     * @see com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller.CallTraceDownloaderInterface#setUIHandler(com.cisco.ccm.serviceability.rtmt.sipcalltracing.ui.CallTraceMessageHandlerInterface)
     */
    public void setUIHandler(CallTraceMessageHandlerInterface handler){
        this.uiHandler = handler;
    }
    /**
     * Synchronized with cancelDownload so that a flag set by another thread is visible here.
     */
    public synchronized boolean isCancelled() {
        return this.cancelled;
    }
    
    public synchronized void cancelDownload() {
        this.cancelled = true;
    }

    /**
     * Runs the handler while holding the instance lock, so cancelDownload waits for a message in
     * progress; messages are dropped after a cancel or when no handler is set.
     */
    public synchronized void displayMessage(final String node, final TraceDownload_Status status, final String message) {
        if (!isCancelled() && this.uiHandler != null) {
            uiHandler.displayMessage(node, status, message);
        }
    }
    
    /**
     * Returns the same list object that unzipGZFile appends to, not a copy.
     */
    public List<String> getListOfDownloadedFiles() {
        return this.filesDownloadedToClient;
    }
    public LogType getLogType(){
        return this.logType;
    }
    public List getComponentList() {
        return this.componentList;
    }
    
    /**
     * Removes, in place, each file in this node's listing that already appears among its
     * downloaded files, and lowers numFilesToDownload once per removal. Both callers make sure
     * fileListFromProdServer is not null before calling.
     */
    private void removeFilesAlreadyDownloaded() {
        if (this.alreadyDownloadedFiles == null || this.alreadyDownloadedFiles.size() == 0) {
            return;
        }         
           
            // get the list of file names from files hashmap
            List filesPresentOnProdServer =null;
            filesPresentOnProdServer = this.fileListFromProdServer.get(this.clientHostName);
            if(filesPresentOnProdServer == null) {
               return;
            }
            CollectableFile file = null;
           for(int k=0; k < filesPresentOnProdServer.size(); k++) {
               file = (CollectableFile)filesPresentOnProdServer.get(k);
                if (isFilePresent(file)){
                    // remove(Object) drops the first element equal to file, so duplicates in the
                    // listing are removed one at a time.
                    filesPresentOnProdServer.remove(file);
                    numFilesToDownload--;
                    this.fileListFromProdServer.put(this.clientHostName, filesPresentOnProdServer);
                    // Elements after a removal shift left, so k is stepped back; with [a,b,c]
                    // where a and b are present, removing a makes k -1, the loop raises it to 0,
                    // and b is checked next instead of being skipped.
                    k--;
                }
            }
            
    }
    
    /**
     * Repeats the lookups from downloadTraces, queries the listing again and prunes it; true means
     * nothing is left to download for this node. Along the way it overwrites numFilesToDownload
     * and this node's map entry, and can show UI messages.
     */
    private boolean isAllFilesDownloaded() {
    
    try { 
        StringBuffer sb = new StringBuffer();
        sb.append("Downloading logs from node " + clientHostName +" withing time range \n ");
        sb.append("start time :" +startTime+ ","); 
        sb.append("end time :" +endTime + ",");
        sb.append("download location on clien machine :" +downloadDir + ",");
        System.out.println(clientHostName + " QUERY DETAILS " +sb.toString() + System.currentTimeMillis());
        Debug.trace("DPCallTraceDownload-downloadTraces", DebugPriority.DP_ERROR, sb);
        } catch (Exception e ) {
            Debug.trace("DPCallTraceDownload-downloadTraces", DebugPriority.DP_ERROR, "Exception while logging query details .. "+e.toString());
        }
    try {
        this.deviceConInfo = CallTraceUtility.getCompleteDeviceCon(nodeName);
    } catch (Exception e) {
        Debug.trace("DPCallTraceDownloader():", DebugPriority.DP_ERROR, "Failed to get info for device " + clientHostName + ": " + e);
        this.deviceConInfo = null;
    }
    
    
    if (this.deviceConInfo != null) {
        try{
            this.dpDeviceService = DeviceServiceFactory.getDPDeviceServiceInstance(this.deviceConInfo.getProductType(), this.deviceConInfo.getDci());
        } catch (Exception e) {
            Debug.trace("DPCallTraceDownloader():", DebugPriority.DP_ERROR, "DPCallTraceDownloader(): failed to get info for device " + clientHostName 
                    + ": " + e);
        }
    }
    // listMatchingFiles always stores an entry for this node, possibly null, so the lookup below
    // sees the fresh result.
    listMatchingFiles();
    this.removeFilesAlreadyDownloaded();

    if (this.alreadyDownloadedFiles != null || this.fileListFromProdServer != null ) {
        List left = fileListFromProdServer.get(clientHostName);
        // A null listing after a failed query also counts as nothing left, so the method returns
        // true.
        if (left == null || left.isEmpty()) {
            return true;
        }
    }
        return false;
    }
    /**
     * Queries the service for this node's matching files and turns each kind of service error into
     * a UI message; afterwards it always stores the result, possibly null, under clientHostName.
     */
    private void listMatchingFiles() {
    Debug.trace("DPCallTraceDownloader-listMatchingFiles", DebugPriority.DP_ERROR, new String("!!!! TEST TEST !!!!"));
       
    List filesFromProd = null;
       
    if (this.dateFormatter == null) {
        this.dateFormatter = new java.text.SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.getDefault());
    }        
    try {
    // When any exception is caught, filesFromProd stays null, so the "no files match" message
    // below is shown as well.
    filesFromProd = listMatchingFilesFromProdServer(this.componentList, this.startTime, this.endTime);         
    }  catch (DeviceServiceFileNotFoundException e) {
        // Display error message denoting that the file could not be found
        displayMessage(clientHostName, DOWNLOAD_ERROR, clientHostName  + ": " + "File not found: '\n' ");
        Debug.trace("DPCallTraceDownloader-downloadFromProdServer()", DebugPriority.DP_ERROR, 
                    "downloadFromProdServer(): encountered DeviceServiceFileNotFoundException: " + e);
   
    } catch (DeviceServiceNotSupportedException e) {
        // Display error message denoting that the query webservice is down
        displayMessage(clientHostName, DOWNLOAD_ERROR, "Service to download traces in down on " 
        		+ clientHostName + "\n");
        Debug.trace("DPCallTraceDownloader-downloadFromProdServer()", DebugPriority.DP_ERROR, 
                    " encountered DeviceServiceNotSupportedException: " + e);
   
    } catch (DeviceServiceUnAuthorizedException e) {
        // Display error message denoting that authentication failed
        displayMessage(clientHostName, DOWNLOAD_ERROR,
        		clientHostName  + ": " + "authentication failed.\n");
        Debug.trace("DPCallTraceDownloader-downloadFromProdServer()", DebugPriority.DP_ERROR, 
                "downloadFromProdServer(): encountered DeviceServiceUnAuthorizedException: " + e);
       
    } catch (DeviceServiceDiskFullException e) {
        // Display error message denoting that there is no space left on the download location disk
        displayMessage(clientHostName, DOWNLOAD_ERROR, "Disk full while downloading traces from " + clientHostName + ".\n");
        Debug.trace("DPCallTraceDownloader-downloadFromProdServer()", DebugPriority.DP_ERROR, 
                    "downloadFromProdServer(): encountered DeviceServiceDiskFullException: " + e);
    
    } catch (DeviceServiceException e) {
        Debug.trace("DPCallTraceDownloader-listMatchingFiles", DebugPriority.DP_ERROR, "listMatchingFiles(): caught an exception: " + e);
        displayMessage(clientHostName, DOWNLOAD_ERROR, clientHostName + UiUtils.getResourceBundle().getString("CS_GenericQueryError"));
    }
    if (filesFromProd == null || filesFromProd.size() == 0) {
        System.out.println(clientHostName+" Trace files .. do not exist "  );
        displayMessage(clientHostName, DOWNLOAD_COMPLETE , clientHostName 
                    + ": no files match query criteria.\n");
        Debug.trace("DPCallTraceDownloader-listMatchingFiles", DebugPriority.DP_ERROR, new String("updateListOfFilesToDownload(): no files match query criteria for " + this.clientHostName));
    } else {
    	displayMessage("nodeName", DOWNLOAD_IN_PROGRESS, this.clientHostName + ": getting list of files  " + filesFromProd.size()
                + "  successful.\n");
        Debug.trace("DPCallTraceDownloader-listMatchingFiles", DebugPriority.DP_ERROR, 
                    "listMatchingFiles(): getting list of files successful for " + this.clientHostName);
        // Set only when files were found; an empty result leaves the earlier value, usually 0,
        // unchanged.
        this.numFilesToDownload = filesFromProd.size();
        System.out.println(this.clientHostName+" Trace files .. exist " + this.numFilesToDownload);
    }  
    // store the matching files for this node in the local hashmap
    if (this.fileListFromProdServer == null){
        // The map is created when the constructor got null, and getMatchingFileListFromServer then
        // returns this new map.
        this.fileListFromProdServer = new HashMap<String, List<CollectableFile>>();
    }
    // Replaces any earlier entry for this node, including with null after a failed query.
    this.fileListFromProdServer.put(this.clientHostName, filesFromProd);
    }
    public HashMap<String, List<CollectableFile>> getMatchingFileListFromServer() {
        // Returns the live map, including lists that removeFilesAlreadyDownloaded edited in place.
        return this.fileListFromProdServer; 
     }
     public HashMap<String, List<CollectableFile>> getAlreadyDownloadedFileList() {
         // Returns the live map with this run's additions, which the constructor of another
         // instance can take.
         return this.alreadyDownloadedFiles;
      }
    /**
     * Relies on CollectableFile equality through List.contains, and returns false when the map or
     * this node's list is missing.
     */
    private boolean isFilePresent(CollectableFile file) {
        boolean fileFound = false;
        if(this.alreadyDownloadedFiles != null) {
            List existingFilesList = this.alreadyDownloadedFiles.get(clientHostName);
            if(existingFilesList != null && existingFilesList.contains(file)) {
                fileFound = true ;
            }
            
        }
        return fileFound;
    }
   
}

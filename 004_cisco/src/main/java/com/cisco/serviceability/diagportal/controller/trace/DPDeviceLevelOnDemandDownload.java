/*
 * Runs one device's on-demand trace collection as a Callable task that the owning
 * DPOnDemandDownload launches. call() first lists the files that match the component list and time
 * range, then counts and sizes them, then downloads them into subdirectories of the chosen
 * download directory. When the device has an associated trace file server (TFS), listing asks it
 * first and queries the product server only for the time ranges the TFS leaves unanswered, or for
 * the whole range if the TFS gives no result. Progress and errors go to an OnDemandDownloadResult,
 * the owner's notify and stats methods, the optional results panel and the two summary writers.
 * Cancellation is a flag checked between queries and between files.
 */
package com.cisco.serviceability.diagportal.controller.trace;

import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.deviceservices.CollectableFile;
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
import com.cisco.serviceability.diagportal.deviceservices.TFSResult;
import com.cisco.serviceability.diagportal.deviceservices.TimeRange;
import com.cisco.serviceability.diagportal.deviceservices.TraceFileServerDeviceService;
import com.cisco.serviceability.diagportal.ui.common.CancellableTask;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.common.DeviceConInfo;
import com.cisco.serviceability.diagportal.ui.trace.JDPResultsPanel;
import com.cisco.serviceability.soap.DPService.Dptraceserver;

import java.awt.Color;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DPDeviceLevelOnDemandDownload implements Callable<Boolean>, CancellableTask {

    /**
     * Device this task collects from; used to look up connection and TFS data and to label every
     * log, panel and summary line.
     */
    private String deviceName = null;

    /**
     * Connection data loaded from DPObjectCache in the constructor; its product type and
     * connection details pick the product-server adapter.
     */
    private DeviceConInfo deviceConInfo;

    /**
     * Components to collect; the constructor rejects a null or empty list, so listing can rely on
     * at least one entry.
     */
    private List<DeviceComponent> componentList;

    /**
     * Query start in epoch milliseconds (it is formatted through new Date(long)); the constructor
     * requires it to be strictly below endTime.
     */
    private long startTime;

    /**
     * Query end in epoch milliseconds; used for the full TFS query and for the product-server
     * query when no TFS ranges remain.
     */
    private long endTime;

    /**
     * Base directory for all downloads; getDownloadPath adds a per-file subdirectory and falls
     * back to this directory when the subpath would resolve outside it.
     */
    private String downloadDir;

    /**
     * Product-server adapter created in the constructor; closed in call()'s finally block once
     * listing and downloading end or fail.
     */
    private DPDeviceService dPDeviceService;

    /**
     * Set only by cancel(); read before each remaining-range query and before each file, so a file
     * already downloading runs to the end of its retry loop.
     */
    private boolean cancelled = false;

    /**
     * Optional UI sink; every panel update is guarded by a null check, so without a panel only the
     * log and the summary writers get output.
     */
    private JDPResultsPanel downloadStatusPanel = null;

    /**
     * Tried first by getDownloadPath when splitting a file path into directory and name.
     */
    private static final char LINUX_FILE_SEPARATOR_CHAR = '/';

    /**
     * Used only when the path has no forward slash.
     */
    private static final char WINDOWS_FILE_SEPARATOR_CHAR = '\\';

    /**
     * Searched in this order by truncateFilePath, and the first prefix found anywhere in the
     * directory path wins, so reordering changes which leading part is stripped.
     */
    private static final String TRACE_PATH_PREFIX[] = {"active/", "var/log/", "///", ";\\", ":\\"};

    private Logger log = null;

    /**
     * Files that the product server reported; filled by listMatchingFiles and downloaded after the
     * TFS files.
     */
    private List<CollectableFile> fileListFromProdServer = null;

    private DPOnDemandDownload dPOnDemandDownload = null;

    /**
     * Per-device result created in the constructor and passed to the owner; it collects counts,
     * sizes and the failed-completely and no-match flags.
     */
    private OnDemandDownloadResult onDemandDownloadResult;

    /**
     * Number of files that matched on both sources together, set in call() from
     * updateDownloadSummaryData; with numFilesDownloaded it gives the failed count.
     */
    private int numFilesToDownload = 0;

    /**
     * Incremented once per file whose download call returned without an exception, on either
     * source.
     */
    private int numFilesDownloaded = 0;

    /**
     * Sum of CollectableFile.getSize() over downloaded files, so it reflects the size listed by
     * the server rather than bytes written to disk.
     */
    private long totalSizeDownloaded = 0;

    /**
     * Prefixes panel detail lines with the current time in the default locale, e.g. a weekday,
     * month, day, time, zone and year.
     */
    private SimpleDateFormat dateFormatter =
        new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.getDefault());

    /**
     * Starts per-file failure lines, which already begin with the device name elsewhere or need no
     * colon.
     */
    private static final String ERROR_NO_COLON_DELIMITER = "Error - ";

    /**
     * Joins the device name and the localized reason in listing-failure lines.
     */
    private static final String ERROR_DELIMITER = ": Error - ";

    /**
     * Pause of 3000 ms between retries after a connection failure or busy server.
     */
    private final long RETRY_WAIT_TIME = 3 * 1000; // millseconds

    /**
     * Retry window of 20 × 3000 ms = 60000 ms; a download that keeps failing with retriable errors
     * is given up once this much time has passed since its first attempt.
     */
    private final long RETRY_WINDOW = RETRY_WAIT_TIME * 20; // millseconds

    /**
     * Checked at the end of a file name when the product server reports it missing; the retry
     * strips the final character and asks again.
     */
    private static final String GZO_EXT = ".gzo";

    /**
     * Checked at the end of a missing file name; the retry appends 'o' and asks again.
     */
    private static final String GZ_EXT = ".gz";

    /**
     * Catalog directory argument passed to the TFS listFiles call.
     */
    private static final String TFS_CATALOG_DIR = "/TFSCatalogs/";

    /**
     * Files the TFS reported, flattened from its per-key map; downloaded before the product-server
     * files.
     */
    private List<CollectableFile> fileListFromTFS = null;

    /**
     * Time ranges with their components that the TFS could not answer; when non-empty, each entry
     * becomes one product-server query.
     */
    private Map<TimeRange, List<DeviceComponent>> remainingQueriesList = null;

    /**
     * Name of the first associated TFS, or null when there is none; an empty name is turned into
     * null so later code checks only for null.
     */
    private String tFSName = null;

    /**
     * TFS adapter; it stays null when the TFS name is known but its connection data is missing,
     * and listMatchingFiles then skips the TFS.
     */
    private TraceFileServerDeviceService tFSDeviceService;

    /**
     * Last TFS listing result; stays null when the TFS query throws, which makes listing query the
     * product server for the full range.
     */
    private TFSResult tFSResult;

    /**
     * Writer for the per-query summary; passed with the run-summary writer to
     * DPOnDemandDownload.writeToResultFiles for every summary line.
     */
    private BufferedWriter bufferedWriterForQuerySummary;

    private BufferedWriter bufferedWriterForRunSummary;

    /**
     * Stores the arguments and then validates them, so the result object exists even when the
     * constructor throws DataValidationException. It then loads the device connection, builds the
     * product-server adapter and looks for an associated TFS.
     */
    public DPDeviceLevelOnDemandDownload(DPOnDemandDownload dPOnDemandDownload, String deviceName,
                                         List<DeviceComponent> componentList,
                                         long startTime, long endTime,
                                         String downloadDir) throws DataValidationException {
        //setup logger
        log = DPLogger.getLogger();

        this.dPOnDemandDownload = dPOnDemandDownload;
        this.onDemandDownloadResult = new OnDemandDownloadResult(deviceName);

        this.deviceName = deviceName;
        this.componentList = componentList;
        this.startTime = startTime;
        this.endTime = endTime;
        this.downloadDir = downloadDir;

        //data validation
        if (componentList == null || componentList.size() == 0) {
            // A null or empty component list is refused before any server lookup takes place.
            throw new DataValidationException("Need to select at least one component.");
        }

        // Equal times are refused too, so every accepted query covers at least one millisecond.
        if (startTime >= endTime) {
            throw new DataValidationException("Start time must be less than end time.");
        }

        //get device connection info
        try {
            // Any cache failure is logged and converted into a DataValidationException, so callers
            // deal with a single checked exception type.
            deviceConInfo = DPObjectCache.getCompleteDeviceCon(deviceName);
        } catch (Exception e) {
            log.severe("DPDeviceLevelOnDemandDownload(): failed to get info for device "
                            + deviceName + ": " + e);
            throw new DataValidationException("Internal error: failed to get device connection "
                                               + "info for " + deviceName);
        }

        // Get device service instances
        dPDeviceService = DeviceServiceFactory.getDPDeviceServiceInstance(
                        deviceConInfo.getProductType(), deviceConInfo.getDci());

        //check for associated TFS
        try {
            // Failures while looking up the TFS are only logged; the task then runs with the
            // product server alone, as if no TFS existed.
            log.info("DPDeviceLevelOnDemandDownload(): checking for associated TFS for "
                     + deviceName + "...");
            List<Dptraceserver> associatedFTSObject = DPObjectCache.getAssociatedFTSObject(deviceName);
            // Only the first associated trace server is used when several are returned.
            if (associatedFTSObject != null && associatedFTSObject.size() > 0) {
                tFSName = associatedFTSObject.get(0).getName();
            }
            // A TFS adapter is created only for a non-empty name that has connection data in the
            // cache.
            if (tFSName != null && !"".equals(tFSName)) {
                log.info("DPDeviceLevelOnDemandDownload(): associated TFS is " + tFSName);
                DeviceConInfo dci = DPObjectCache.getTraceServerDCI(tFSName);
                if (dci != null) {
                    tFSDeviceService =
                            DeviceServiceFactory.getTraceFileServerDeviceServiceInstance(dci.getDci());
                    log.info("DPDeviceLevelOnDemandDownload(): got a TFS adaptor");
                } else {
                    log.severe("DPDeviceLevelOnDemandDownload(): failed to get TFS adaptor");
                }
            } else {
                // Normalizes an empty name to null, matching the null check in listMatchingFiles.
                tFSName = null;
                log.info("DPDeviceLevelOnDemandDownload(): no associated TFS found for " + deviceName);
            }
        } catch (Exception ex) {
            log.severe("DPDeviceLevelOnDemandDownload(): caught exception while getting TFS info for "
                       + deviceName);
            log.throwing(this.getClass().getName(), "DPDeviceLevelOnDemandDownload()", ex);
        }
    }

    /**
     * Idempotent: a second call returns before logging again. It only raises the flag; the worker
     * stops at its next check.
     */
    @Override
    public void cancel() {
        if (cancelled) {
            return;
        }

        log.info("downloadFromProdServer(): query cancelled for " + deviceName);
        log.info("cancel(): received cancel signal for " + deviceName);
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Runs listing, summary and download in that order and returns true only when nothing failed:
     * no matches counts as success, while a listing error or a cancel gives false. The finally
     * block runs in every case.
     */
    public Boolean call() {
        boolean result = false;

        try {
            listMatchingFiles();
            // A cancel during listing skips the summary and download, so the owner gets no summary
            // notification from updateDownloadSummaryData.
            if (!cancelled) {
                numFilesToDownload = updateDownloadSummaryData();
                if (numFilesToDownload != 0) {
                    result = downloadFiles();
                } else {
                    // Zero matches is a success; the warning has already been written by
                    // updateDownloadSummaryData.
                    result = true;
                }
            }
        } catch (DeviceServiceException ex) {
            log.severe("call(): " + deviceName + ", exception caught:" + ex);
            log.throwing(this.getClass().getName(), "call()", ex);
        } finally {
            // Both adapters are closed here, after all downloads, because the download loops reuse
            // the same connections for every file.
            if (dPDeviceService != null) {
                dPDeviceService.close();
            }
            if (tFSDeviceService != null) {
                tFSDeviceService.close();
            }
            // Failed count is matched minus downloaded: 10 matched and 7 downloaded gives 3, which
            // includes files skipped after a fatal error or a cancel. When listing failed, both
            // counters are 0, so the count is 0.
            onDemandDownloadResult.setNumOfFilesFailed(numFilesToDownload - numFilesDownloaded);
            // Completion is reported even after exceptions, so the owner can count finished
            // devices reliably.
            dPOnDemandDownload.notifyCompletion(deviceName);
        }

        return result;
    }

    /**
     * Builds fileListFromTFS and fileListFromProdServer. Any product-server listing error is
     * reported to the panel and writers, marks the result failed, and is rethrown to call().
     */
    private void listMatchingFiles() throws DeviceServiceException {
        //call into the service to get the list of files
        if (downloadStatusPanel != null) {
            downloadStatusPanel.attachDetailData(dateFormatter.format(new Date()) + " " + deviceName
                                                 + ": getting list of files to download.\n");
        }

        // Defaults to true so the product server is queried whenever no usable TFS is configured.
        boolean hasRemainingQueries = true;

        if (tFSName != null && tFSDeviceService != null) { // there is a TFS
            hasRemainingQueries = listMatchingFilesFromTFS();
        } // TFS

        if (hasRemainingQueries) { // need to ask Prod:
            try {
                // A non-empty remaining list exists only when the TFS answered and left gaps; each
                // gap is queried separately with its own components and times.
                if (remainingQueriesList != null && remainingQueriesList.size() != 0) {
                    // the TFS left some queries unanswered; ask the product server for each
                    // remaining time range and collect the results
                    fileListFromProdServer = new ArrayList<CollectableFile>(0);
                    // Checked per range, so a cancel leaves the ranges already queried in the list
                    // and skips the no-match check below.
                    for (TimeRange timeRange : remainingQueriesList.keySet()) {
                        if (cancelled) {
                            return;
                        }
                        List<DeviceComponent> dcList = remainingQueriesList.get(timeRange);
                        if (dcList != null && dcList.size() != 0) {
                            List<CollectableFile> list =
                                    listMatchingFilesFromProdServer(dcList,
                                                                    timeRange.getStartTime(),
                                                                    timeRange.getEndTime());
                            // Results from several ranges are concatenated; files are not
                            // de-duplicated, so overlapping ranges would list a file twice.
                            if (list != null && list.size() != 0) {
                                fileListFromProdServer.addAll(list);
                            }
                        }
                    }
                } else {
                    // Reached with no TFS, or when the TFS query produced no result, so the whole
                    // original query is sent to the product server.
                    fileListFromProdServer =
                            listMatchingFilesFromProdServer(componentList, startTime, endTime);
                } // Prod
            } catch (DeviceServiceConnectionFailedException ex) {
                onDemandDownloadResult.setFailedCompletely(true);
                //throw exception
                log.severe("listMatchingFiles(): caught an exception: " + ex);
                StringBuffer buf = new StringBuffer();
                // A connection failure whose message mentions a socket timeout gets the timeout
                // reason instead of the generic connection reason.
                if (ex.getMessage().contains("SocketTimeoutException")) {
                    buf.append(deviceName)
                        .append(ERROR_DELIMITER)
                        .append(UiUtils.getResourceBundle()
                                .getString("Trace_DeviceServiceConnectionTimeOutException"))
                        .append("\n");
                } else {
                    buf.append(deviceName)
                        .append(ERROR_DELIMITER)
                        .append(UiUtils.getResourceBundle()
                                .getString("Trace_DeviceServiceConnectionFailedException"))
                        .append("\n");
                }

                if (downloadStatusPanel != null) {
                    downloadStatusPanel.attachSummaryData(buf.toString(), Color.RED, true);
                    downloadStatusPanel.attachDetailData(dateFormatter.format(new Date()) + " "
                                                         + buf.toString(), Color.RED, true);
                }
                DPOnDemandDownload.writeToResultFiles(bufferedWriterForQuerySummary,
                                                      bufferedWriterForRunSummary,
                                                      "\t" + buf.toString(),
                                                      false, true);
                // Rethrown so call() stops before counting or downloading; the finally below still
                // notifies the owner.
                throw ex;
            } catch (DeviceServiceServerBusyException ex) {
                onDemandDownloadResult.setFailedCompletely(true);
                //throw exception
                log.severe("listMatchingFiles(): caught an exception: " + ex);
                StringBuffer buf = new StringBuffer();
                buf.append(deviceName)
                    .append(ERROR_DELIMITER)
                    .append(UiUtils.getResourceBundle()
                            .getString("Trace_DeviceServiceServerBusyException"))
                    .append("\n");
                if (downloadStatusPanel != null) {
                    downloadStatusPanel.attachSummaryData(buf.toString(), Color.RED, true);
                    downloadStatusPanel.attachDetailData(dateFormatter.format(new Date()) + " "
                                                         + buf.toString(), Color.RED, true);
                }
                DPOnDemandDownload.writeToResultFiles(bufferedWriterForQuerySummary,
                                                      bufferedWriterForRunSummary,
                                                      "\t" + buf.toString(),
                                                      false, true);
                throw ex;
            } catch (DeviceServiceUnAuthorizedException ex) {
                onDemandDownloadResult.setFailedCompletely(true);
                //throw exception
                log.severe("listMatchingFiles(): caught an exception: " + ex);
                StringBuffer buf = new StringBuffer();
                buf.append(deviceName)
                    .append(ERROR_DELIMITER)
                    .append(UiUtils.getResourceBundle()
                            .getString("Trace_DeviceServiceUnAuthorizedException"))
                    .append("\n");
                if (downloadStatusPanel != null) {
                    downloadStatusPanel.attachSummaryData(buf.toString(), Color.RED, true);
                    downloadStatusPanel.attachDetailData(dateFormatter.format(new Date()) + " "
                                                         + buf.toString(), Color.RED, true);
                }
                DPOnDemandDownload.writeToResultFiles(bufferedWriterForQuerySummary,
                                                      bufferedWriterForRunSummary,
                                                      "\t" + buf.toString(),
                                                      false, true);
                throw ex;
            } catch (DeviceServiceException ex) {
                onDemandDownloadResult.setFailedCompletely(true);
                //throw exception
                log.severe("listMatchingFiles(): caught an exception: " + ex);
                StringBuffer buf = new StringBuffer();
                buf.append(deviceName)
                    .append(ERROR_DELIMITER)
                    .append(UiUtils.getResourceBundle()
                            .getString("GenericQueryError"))
                    .append("\n");
                if (downloadStatusPanel != null) {
                    downloadStatusPanel.attachSummaryData(buf.toString(), Color.RED, true);
                    downloadStatusPanel.attachDetailData(dateFormatter.format(new Date()) + " "
                                                         + buf.toString(), Color.RED, true);
                }
                DPOnDemandDownload.writeToResultFiles(bufferedWriterForQuerySummary,
                                                      bufferedWriterForRunSummary,
                                                      "\t" + buf.toString(),
                                                      false, true);
                throw ex;
            } finally {
                // updateDownloadSummaryData, which normally sends the summary notification, is
                // skipped after a listing failure, so the notification is sent here instead.
                if (onDemandDownloadResult.isFailedCompletely()) {
                    dPOnDemandDownload.notifyDownloadSummaryCompletion(onDemandDownloadResult);
                }
            }
        } // hasRemainingQueries

        // Both sources empty or absent means no matches; the flag is set here, while the counts
        // and the warning line come from updateDownloadSummaryData.
        if ((fileListFromTFS == null || fileListFromTFS.size() == 0)
            && (fileListFromProdServer == null || fileListFromProdServer.size() == 0)) {
            if (downloadStatusPanel != null) {
                downloadStatusPanel.attachDetailData(dateFormatter.format(new Date()) + " "
                                                     + deviceName + ": no files match query criteria.\n");
            }
            log.info("updateListOfFilesToDownload(): no files match query criteria for "
                     + deviceName);
            onDemandDownloadResult.setNoFilesMatched(true);
        } else {
            if (downloadStatusPanel != null) {
                downloadStatusPanel.attachDetailData(dateFormatter.format(new Date()) + " "
                                                     + deviceName + ": getting list of files successful.\n");
            }
            log.info("listMatchingFiles(): getting list of files successful for " + deviceName);
        }
    }

    // Queries the TFS for matching files; if remainingQueriesList is not empty afterwards,
    // the product server still has to be queried.
    private boolean listMatchingFilesFromTFS() {
        // Starts true so that a failed or null TFS result sends the task on to the product server.
        boolean hasRemainingQueries = true; // default: need to go to Prod server
        try {
            log.info("listMatchingFilesFromTFS(): querying TFS " + tFSName + "...");
            // The TFS gets the full original query; any exception is swallowed and leaves
            // tFSResult null.
            tFSResult = tFSDeviceService.listFiles(startTime, endTime,
                                                   deviceName, componentList, TFS_CATALOG_DIR);
        } catch (Exception ex) {
            log.severe("downloadFiles(): caught exception while calling listFiles() from TFS  "
                       + tFSName + ": " + ex);
            log.throwing(this.getClass().getName(), "downloadFiles()", ex);
        }

        if (tFSResult == null) {
            log.info("listMatchingFilesFromTFS(): TFSResult is null.");
        } else {
            Map<String, List<CollectableFile>> map = tFSResult.getFileMap();
            // Flattens the per-key file lists into one list, skipping null and empty entries but
            // logging a count for each key.
            fileListFromTFS = new ArrayList<CollectableFile>(0);
            for (String key : map.keySet()) {
                List<CollectableFile> list = map.get(key);
                int size = (list == null) ? 0 : list.size();
                if (size != 0) {
                    fileListFromTFS.addAll(list);
                }
                log.fine("listMatchingFilesFromTFS(): " + size + " file(s) found for " + key);
            }

            // A null or empty remaining list means the TFS covered everything, and the product
            // server is not contacted.
            remainingQueriesList = tFSResult.getRemainingQueriesList();
            if (remainingQueriesList == null || remainingQueriesList.size() == 0) { // no need for Prod
                hasRemainingQueries = false;
            }

            if (log.isLoggable(Level.INFO)) {
                log.info("listMatchingFilesFromTFS(): " + fileListFromTFS.size()
                         + " file(s) found for all components from " + tFSName);
            }
        }

        if (hasRemainingQueries) {
            log.info("listMatchingFilesFromTFS(): need to query product server.");
        } else {
            log.info("listMatchingFilesFromTFS(): found all matching traces for all components from "
                     + tFSName);
        }

        return hasRemainingQueries;
    }

    /**
     * Parameters shadow the fields on purpose: callers pass either the full query or one remaining
     * TFS range.
     */
    private List<CollectableFile> listMatchingFilesFromProdServer(
                                                List<DeviceComponent> componentList,
                                                long startTime, long endTime)
                              throws DeviceServiceException {
        if (log.isLoggable(Level.FINE)) {
            log.fine("listMatchingFilesFromProdServer(): start time="
                      + dateFormatter.format(new Date(startTime)) + ", end time="
                      + dateFormatter.format(new Date(endTime))
                      + ", componentList=" + componentList.toString());
        }
        // Exceptions from the adapter propagate to listMatchingFiles, which turns them into
        // reported listing errors.
        return dPDeviceService.listFiles(componentList, startTime, endTime);
    }

    /**
     * Downloads TFS files first and product-server files second, then writes a per-device summary
     * line. Returns true only when every counted file arrived.
     */
    private boolean downloadFiles() {
        if (numFilesToDownload == 0) {
            return true;
        }

        log.info("downloadFromProdServer(): download started for " + deviceName);

        // Each source loop stops on its own fatal error, so a TFS failure does not keep the
        // product-server files from being tried.
        if (fileListFromTFS != null && fileListFromTFS.size() != 0) {
            downloadFromTFS();
        }

        if (fileListFromProdServer != null && fileListFromProdServer.size() != 0) {
            downloadFromProdServer();
        }

        StringBuffer buf = new StringBuffer();
        // After a cancel the counters are not copied to the result and the summary text stays
        // empty, though the empty line is still passed to the panel and writers.
        if (!cancelled) {
            onDemandDownloadResult.setNumOfFilesSucceeded(numFilesDownloaded);
            onDemandDownloadResult.setTotalSizeSucceeded(totalSizeDownloaded);
            buf.append(deviceName).append(": ")
                .append(numFilesDownloaded).append(" files (")
                .append(OnDemandDownloadResult.toFriendlyDisplayValue(totalSizeDownloaded))
                .append(") downloaded.\n");
        }
        if (downloadStatusPanel != null) {
            downloadStatusPanel.attachSummaryData(buf.toString());
        }
        log.info(buf.toString());
        DPOnDemandDownload.writeToResultFiles(bufferedWriterForQuerySummary,
                                              bufferedWriterForRunSummary,
                                              "\t" + buf.toString(),
                                              false, true);
        // For example, 10 counted and 9 downloaded returns false; a cancel also usually leaves the
        // count short.
        return numFilesDownloaded == numFilesToDownload;
    }

    /**
     * Iterates the TFS file list, creating the target directory and downloading each file with
     * retries. Missing files and generic errors skip one file; connection, busy, unsupported,
     * unauthorized and disk-full errors end the TFS phase. The finally block reports success or
     * failure for every attempted file, even on return or continue.
     */
    private void downloadFromTFS() {
        if (fileListFromTFS == null || fileListFromTFS.size() == 0) {
            return;
        }
        CollectableFile collectableFile = null;
        String reason = null;
        StringBuffer buf = new StringBuffer();
        boolean downloadSucceeded = false;

        log.info("downloadFromTFS(): started downloading from TFS " + tFSName);

        for (Iterator<CollectableFile> iter = fileListFromTFS.iterator(); iter.hasNext();) {
            try {
                // Checked before taking the next file, so files after the cancel point are not
                // attempted and stay counted as failed.
                if (cancelled) {
                    log.info("downloadFromTFS(): download from TFS " + tFSName
                              + " cancelled for " + deviceName);
                    return;
                }

                // The same buffer holds the "Downloading" line here and the result line in
                // finally, so it is cleared before each use.
                buf.setLength(0);
                collectableFile = iter.next();
                log.fine("downloadFromTFS(): download started for "
                         + collectableFile.getAbsolutePath());
                File downloadPath = getDownloadPath(collectableFile);
                if (downloadStatusPanel != null) {
                    buf.append(dateFormatter.format(new Date()))
                        .append(" Downloading '").append(collectableFile.getName())
                        .append("' for '").append(deviceName)
                        .append("' from '").append(tFSName)
                        .append("' to '").append(downloadPath).append("'.\n");
                    downloadStatusPanel.attachDetailData(buf.toString());
                }
                // A failed mkdirs is only not logged; the following download then reports whatever
                // error the adapter raises.
                if (!downloadPath.exists()) {
                    if (downloadPath.mkdirs()) {
                        log.fine("downloadFromTFS(): created dir " + downloadPath.getAbsolutePath());
                    }
                }
                // Cleared before each attempt so that the finally block does not report the
                // previous file's success for a file that failed.
                downloadSucceeded = false; // reset to false
                // Throws only after retries are exhausted or on a non-retriable error; on success
                // the counters below are updated.
                downloadFromTFSWithRetry(collectableFile, downloadPath);
                //increment file count that was downloaded
                numFilesDownloaded++;
                //increment the total size downloaded
                totalSizeDownloaded += collectableFile.getSize();
                downloadSucceeded = true;
                // Tells the owner the listed size of this file so it can update overall progress.
                dPOnDemandDownload.updateDownloadStats(collectableFile.getSize());
            } catch (DeviceServiceConnectionFailedException ex) {
                reason =
                        UiUtils.getResourceBundle()
                        .getString("Trace_DeviceServiceConnectionFailedException");
                log.info("downloadFromTFS(): encountered DeviceServiceConnectionFailedException: " + ex);
                return; // no need to try other files
            } catch (DeviceServiceServerBusyException ex) {
                reason =
                        UiUtils.getResourceBundle().getString("Trace_DeviceServiceServerBusyException");
                log.info("downloadFromTFS(): encountered Trace_DeviceServiceServerBusyException: "
                         + ex);
                return; // no need to try other files
            } catch (DeviceServiceFileNotFoundException ex) {
                reason =
                        UiUtils.getResourceBundle().getString("Trace_DeviceServiceFileNotFoundException");
                log.info("downloadFromTFS(): encountered Trace_DeviceServiceFileNotFoundException: "
                         + ex);
                continue; // continue to try other files
            } catch (DeviceServiceNotSupportedException ex) {
                reason =
                        UiUtils.getResourceBundle().getString("Trace_DeviceServiceNotSupportedException");
                log.severe("downloadFromTFS(): encountered DeviceServiceNotSupportedException: "
                           + ex);
                return; // no need to try other files
            } catch (DeviceServiceUnAuthorizedException ex) {
                reason =
                        UiUtils.getResourceBundle().getString("Trace_DeviceServiceUnAuthorizedException");
                log.info("downloadFromTFS(): encountered Trace_DeviceServiceUnAuthorizedException: "
                         + ex);
                return; // no need to try other files
            } catch (DeviceServiceDiskFullException ex) {
                reason = UiUtils.getResourceBundle().getString("Trace_DeviceServiceDiskFullException");
                log.info("downloadFromTFS(): encountered Trace_DeviceServiceFileNotFoundException: "
                         + ex);
                return; // no need to try other files
            } catch (DeviceServiceException ex) {
                reason = UiUtils.getResourceBundle().getString("Trace_DeviceServiceException");
                log.severe("downloadFromTFS(): encountered DeviceServiceException: " + ex);
                continue; // continue to try other files
            } finally {
                buf.setLength(0);
                // collectableFile is null only when the loop exits before the first file was
                // taken, in which case no result line is written.
                if (downloadSucceeded) {
                    //attach summary and detail data
                    buf.append(" Download of '").append(collectableFile.getName())
                        .append("' for '").append(deviceName)
                        .append("' from '").append(tFSName);
                    buf.append("' succeeded.\n");
                    if (downloadStatusPanel != null) {
                        downloadStatusPanel.attachDetailData(dateFormatter.format(new Date())
                                                             + buf.toString());
                    }
                    log.fine(buf.toString());
                } else if (collectableFile != null) {
                    //attach summary and detail data
                    buf.append(ERROR_NO_COLON_DELIMITER).append("Download of '")
                        .append(collectableFile.getName())
                        .append("' for '").append(deviceName).append("' from '").append(tFSName)
                        .append("' failed. ");
                    // reason is only assigned in the catch blocks, so a runtime exception from the
                    // adapter leaves it as whatever the last caught error set.
                    if (reason != null) {
                        buf.append("Reason: ").append(reason).append('.');
                    }
                    buf.append('\n');
                    if (downloadStatusPanel != null) {
                        downloadStatusPanel.attachSummaryData(buf.toString(), Color.RED, true);
                        downloadStatusPanel.attachDetailData(dateFormatter.format(new Date())
                                                             + " " + buf.toString(), Color.RED, true);
                    }
                    log.info(buf.toString());
                    DPOnDemandDownload.writeToResultFiles(bufferedWriterForQuerySummary,
                                                          bufferedWriterForRunSummary,
                                                          "\t" + buf.toString(),
                                                          false, true);
                }
            } // finally
        } // while
    }

    // Retries the download on connection failure or server busy until RETRY_WINDOW has elapsed.
    private void downloadFromTFSWithRetry(CollectableFile collectableFile,
                                                       File downloadPath)
        throws DeviceServiceException {
        // Local endTime shadows the query end field; it marks 60000 ms from the first attempt.
        long endTime = System.currentTimeMillis() + RETRY_WINDOW; // 1 minute from now
        boolean downloadSucceeded = false;
        DeviceServiceException lastExceptionEncountered = null;

        // With errors that come back at once, attempts happen at 0, 3, 6 … 57 s, about 20 in
        // total, before the loop condition fails.
        while (System.currentTimeMillis() < endTime) {
            try {
                tFSDeviceService.downloadFile(collectableFile, downloadPath);
                downloadSucceeded = true;
                break;
            } catch (DeviceServiceException ex) {
                // Only connection failures and busy servers are retried; any other service error
                // is rethrown on the spot.
                if ((ex instanceof DeviceServiceConnectionFailedException)
                    || (ex instanceof DeviceServiceServerBusyException)) {
                    lastExceptionEncountered = ex;
                    log.log(Level.FINE,
                            "Encountered connection failure or server busy exception "
                            + "during download, attempting to retry after {0} ms", RETRY_WAIT_TIME);
                    //sleep for interval until next retry
                    try {
                        // An interrupt during the pause is logged and ignored, so the loop keeps
                        // retrying until the window closes.
                        Thread.sleep(RETRY_WAIT_TIME);
                    } catch (InterruptedException inEx) {
                        //do nothing
                        log.log(Level.FINE,
                                "exception encountered while waiting for next download retry: {0}",
                                inEx);
                    }

                    continue;
                }
                else {
                    throw ex;
                }
            }
        }

        // Reached only after the window closes; the last retriable exception is rethrown so the
        // caller's catch picks the matching reason.
        if (!(downloadSucceeded)) {
            log.log(Level.INFO, "Retry window elapsed without a successful download");
            throw lastExceptionEncountered;
        }
    }

    /**
     * Same loop as downloadFromTFS, using the product-server adapter and its rename-aware retry;
     * reason is cleared per file here, so each failure line shows only that file's reason.
     */
    private void downloadFromProdServer() {
        if (fileListFromProdServer == null || fileListFromProdServer.size() == 0) {
            return;
        }

        CollectableFile collectableFile = null;
        String reason = null;
        StringBuffer buf = new StringBuffer();
        boolean downloadSucceeded = false;

        log.info("downloadFromProdServer(): started downloading from " + deviceName);

        for (Iterator<CollectableFile> iter = fileListFromProdServer.iterator(); iter.hasNext();) {
            try {
                if (cancelled) {
                    log.info("downloadFromProdServer(): download cancelled for " + deviceName);
                    return;
                }

                buf.setLength(0);
                // Cleared with the buffer so a failure without a caught service exception shows no
                // stale reason.
                reason = null;
                collectableFile = iter.next();
                log.fine("downloadFromProdServer(): download started for "
                          + collectableFile.getAbsolutePath());
                File downloadPath = getDownloadPath(collectableFile);
                if (downloadStatusPanel != null) {
                    buf.append(dateFormatter.format(new Date()))
                        .append(" Downloading '").append(collectableFile.getName())
                        .append("' from '").append(deviceName)
                        .append("' to '").append(downloadPath).append("'.\n");
                    downloadStatusPanel.attachDetailData(buf.toString());
                }
                if (!downloadPath.exists()) {
                    if (downloadPath.mkdirs()) {
                        log.fine("downloadFromDevice(): created dir "
                                  + downloadPath.getAbsolutePath());
                    }
                }
                downloadSucceeded = false; // reset to false
                // May fetch the file under its .gz or .gzo counterpart name; the counters still
                // use the original file's listed size.
                downloadFromProdServerWithRetry(collectableFile, downloadPath);
                //increment file count that was downloaded
                numFilesDownloaded++;
                //increment the total size downloaded
                totalSizeDownloaded += collectableFile.getSize();
                downloadSucceeded = true;
                dPOnDemandDownload.updateDownloadStats(collectableFile.getSize());
            } catch (DeviceServiceConnectionFailedException ex) {
                reason =
                        UiUtils.getResourceBundle()
                        .getString("Trace_DeviceServiceConnectionFailedException");
                log.info("downloadFromProdServer(): encountered DeviceServiceConnectionFailedException: "
                         + ex);
                return; // no need to try other files
            } catch (DeviceServiceServerBusyException ex) {
                reason =
                        UiUtils.getResourceBundle()
                        .getString("Trace_DeviceServiceServerBusyException");
                log.info("downloadFromProdServer(): encountered Trace_DeviceServiceServerBusyException: "
                          + ex);
                return; // no need to try other files
            } catch (DeviceServiceFileNotFoundException ex) {
                reason =
                        UiUtils.getResourceBundle()
                        .getString("Trace_DeviceServiceFileNotFoundException");
                log.info("downloadFromProdServer(): encountered Trace_DeviceServiceFileNotFoundException: "
                          + ex);
                continue; // continue to try other files
            } catch (DeviceServiceNotSupportedException ex) {
                reason =
                        UiUtils.getResourceBundle()
                        .getString("Trace_DeviceServiceNotSupportedException");
                log.severe("downloadFromProdServer(): encountered DeviceServiceNotSupportedException: "
                            + ex);
                return; // no need to try other files
            } catch (DeviceServiceUnAuthorizedException ex) {
                reason =
                        UiUtils.getResourceBundle()
                        .getString("Trace_DeviceServiceUnAuthorizedException");
                log.info("downloadFromProdServer(): encountered Trace_DeviceServiceUnAuthorizedException: "
                         + ex);
                return; // no need to try other files
            } catch (DeviceServiceDiskFullException ex) {
                reason =
                        UiUtils.getResourceBundle()
                        .getString("Trace_DeviceServiceDiskFullException");
                log.info("downloadFromProdServer(): encountered Trace_DeviceServiceFileNotFoundException: "
                          + ex);
                return; // no need to try other files
            } catch (DeviceServiceException ex) {
                reason = UiUtils.getResourceBundle().getString("Trace_DeviceServiceException");
                log.severe("downloadFromProdServer(): encountered DeviceServiceException: " + ex);
                continue; // continue to try other files
            } finally {
                buf.setLength(0);
                if (downloadSucceeded) {
                    //attach summary and detail data
                    buf.append(" Download of '").append(collectableFile.getName())
                        .append("' from '").append(deviceName);
                    buf.append("' succeeded.\n");
                    if (downloadStatusPanel != null) {
                        downloadStatusPanel.attachDetailData(dateFormatter.format(new Date())
                                                             + buf.toString());
                    }

                    log.fine(buf.toString());

                } else if (collectableFile != null) {
                    //attach summary and detail data
                    buf.append(ERROR_NO_COLON_DELIMITER).append("Download of '").
                        append(collectableFile.getName()).
                        append("' from '").append(deviceName);
                    buf.append("' failed. ");
                    if (reason != null) {
                        buf.append("Reason: ").append(reason).append('.');
                    }
                    buf.append('\n');
                    if (downloadStatusPanel != null) {
                        downloadStatusPanel.attachSummaryData(buf.toString(), Color.RED, true);
                        downloadStatusPanel.attachDetailData(dateFormatter.format(new Date())
                                                             + " " + buf.toString(), Color.RED, true);
                    }
                    log.info(buf.toString());
                    DPOnDemandDownload.writeToResultFiles(bufferedWriterForQuerySummary,
                                                          bufferedWriterForRunSummary,
                                                          "\t" + buf.toString(),
                                                          false, true);
                }
            }
        }
    }

    // Retries the download on connection failure or server busy until RETRY_WINDOW has elapsed;
    // a missing file is retried under its .gz / .gzo counterpart name.
    private void downloadFromProdServerWithRetry(CollectableFile collectableFile,
           File downloadPath) throws DeviceServiceException {
        // Local endTime shadows the field and sets the 60000 ms window for all attempts, including
        // renamed ones.
        long endTime = System.currentTimeMillis() + RETRY_WINDOW; // 1 minute from now
        boolean downloadSucceeded = false;
        // Starts as the listed file and is replaced by a renamed copy after each not-found error,
        // so later attempts use the new name.
        CollectableFile tempColFile = collectableFile;
        DeviceServiceException lastExceptionEncountered = null;

        while (System.currentTimeMillis() < endTime) {
            try {
                dPDeviceService.downloadFile(tempColFile, downloadPath);
                downloadSucceeded = true;
                break;
            } catch (DeviceServiceException ex) {
                // Every failure is recorded, so if the window closes while names are still being
                // tried, the not-found error is what gets rethrown.
                lastExceptionEncountered = ex;
                // Connection and busy errors keep the current name and wait 3000 ms before the
                // next attempt.
                if ((ex instanceof DeviceServiceConnectionFailedException)
                    || (ex instanceof DeviceServiceServerBusyException)) {
                    log.log(Level.FINE,
                            "Encountered connection failure or server busy exception"
                            + " during download, attempting to retry after {0} ms", RETRY_WAIT_TIME);
                    //sleep for interval until next retry
                    try {
                        Thread.sleep(RETRY_WAIT_TIME);
                    } catch (InterruptedException inEx) {
                        //do nothing
                        log.log(Level.FINE,
                                "exception encountered while waiting for "
                                + "next download retry: {0}", inEx);
                    }

                    continue;
                } else if (ex instanceof DeviceServiceFileNotFoundException
                           && tempColFile.getName().endsWith(GZO_EXT)) {
                    // see if we can find the file with a differnt name, ie, truncate last char e.g. strip the 'o' off .gzo files
                    String curName = tempColFile.getAbsolutePath();
                    // Drops the last character of the full path, e.g. "tracelog/SDI01.txt.gzo"
                    // becomes "tracelog/SDI01.txt.gz".
                    String newName = curName.substring(0, curName.length() - 1);
                    // Only the path changes; date, size, component path and trace flag come from
                    // the originally listed file.
                    tempColFile = CollectableFile.Factory.newInstance(newName,
                                                                      collectableFile.getModifiedDate(),
                                                                      collectableFile.getSize(),
                                                                      collectableFile.getComponentPath(),
                                                                      collectableFile.isTrace());
                    log.log(Level.FINE,
                            "Could not find file with name {0}, checking for file renamed to {1}",
                            new Object[] {curName, newName});
                } else if (ex instanceof DeviceServiceFileNotFoundException
                           && tempColFile.getName().endsWith(GZ_EXT)) {
                    // see if we can find the file with a differnt name, ie, append an 'o' to look for a .gzo file
                    String curName = tempColFile.getAbsolutePath();
                    // Appends 'o', e.g. "tracelog/SDI01.txt.gz" becomes "tracelog/SDI01.txt.gzo".
                    String newName = curName + 'o';
                    tempColFile = CollectableFile.Factory.newInstance(newName,
                                                                      collectableFile.getModifiedDate(),
                                                                      collectableFile.getSize(),
                                                                      collectableFile.getComponentPath(),
                                                                      collectableFile.isTrace());
                    log.log(Level.FINE,
                            "Could not find file with name {0}, checking for file renamed to {1}",
                            new Object[] {curName, newName});
                } else {
                    // Other not-found files and every other service error are not retried.
                    throw ex;
                }
            }
        }

        // Reached only when time ran out; rethrows the last recorded failure for the caller's
        // reason mapping.
        if (!(downloadSucceeded)) {
            log.log(Level.INFO, "Retry window elapsed without a successful download");
            throw lastExceptionEncountered;
        }
    }

    /**
     * Returns the number of files that will be downloaded in this background task.
     */
    private int updateDownloadSummaryData() {
        // Counts and sums both lists; a file that appears in both lists is counted twice.
        int numOfFilesToDownload = 0;
        long totalSize = 0;
        StringBuffer buf = new StringBuffer();

        log.fine("updateDownloadSummaryData(): gathering summary data");
        if (fileListFromProdServer != null && fileListFromProdServer.size() != 0) {
            for (CollectableFile file : fileListFromProdServer) {
                ++numOfFilesToDownload;
                totalSize += file.getSize();
            }
        }

        if (fileListFromTFS != null && fileListFromTFS.size() != 0) {
            for (CollectableFile file : fileListFromTFS) {
                ++numOfFilesToDownload;
                totalSize += file.getSize();
            }
        }

        // The totals are stored before the owner is notified, so the notification already carries
        // them.
        onDemandDownloadResult.setNumOfFilesToDownload(numOfFilesToDownload);
        onDemandDownloadResult.setTotalSizeToDownload(totalSize);

        // Sent once per successful listing, including when nothing matched; the listing-failure
        // path sends it from listMatchingFiles instead.
        dPOnDemandDownload.notifyDownloadSummaryCompletion(onDemandDownloadResult);

        // Only the zero case goes to the panel and summary writers; the match count line below is
        // only logged.
        if (numOfFilesToDownload == 0) {
            buf.append(deviceName).append(": Warning - No files to download.\n\n");
            if (downloadStatusPanel != null) {
                downloadStatusPanel.attachSummaryData(buf.toString());
            }
            DPOnDemandDownload.writeToResultFiles(bufferedWriterForQuerySummary,
                                                  bufferedWriterForRunSummary,
                                                  "\t" + buf.toString(),
                                                  false, true);
        } else {
            buf.append(deviceName).append(":").append(numOfFilesToDownload)
                .append(" file(s) matched query criteria.  Total size in bytes: ")
                .append(totalSize).append("\n\n");
        }
        log.info("updateDownloadSummaryData(): " + buf);
        return numOfFilesToDownload;
    }

    /**
     * Gets device download path for a given collectable file. Example:
     * File src:   active/CMServer/tracelog/SDI/SDI000001.txt
     * Device download path is: {user selected download directory}/CMServer/tracelog/SDI
     * @param collectableFile collectable file used for getting download path.
     */
    private File getDownloadPath(CollectableFile collectableFile) {
        File dpath = null;
        String downloadPath = collectableFile.getAbsolutePath();
        String filePath = null;
        if (downloadPath != null) {
            // The last forward slash splits directory from name; a backslash is used only when no
            // forward slash exists.
            int ndx = downloadPath.lastIndexOf(LINUX_FILE_SEPARATOR_CHAR);
            if (ndx == -1) {
                ndx = downloadPath.lastIndexOf(WINDOWS_FILE_SEPARATOR_CHAR);
            }
            // A path with no separator leaves filePath null, so the file goes straight into
            // downloadDir.
            if (ndx != -1) {
                filePath = downloadPath.substring(0, ndx);
            }
        }
        if (filePath != null) {
            // Example: "active/CMServer/tracelog/SDI/SDI000001.txt" gives filePath
            // "active/CMServer/tracelog/SDI", truncated to "CMServer/tracelog/SDI", under
            // downloadDir.
            dpath = new File(downloadDir + File.separator + truncateFilePath(filePath));
            // A path such as "active/../../x/f.txt" truncates to "../../x", resolves above
            // downloadDir, and so falls back to downloadDir itself.
            if (!isInsideDownloadDir(dpath)) {
                log.warning("getDownloadPath(): path " + downloadPath
                            + " resolves outside the download directory; using "
                            + downloadDir);
                dpath = new File(downloadDir);
            }
        } else {
            dpath = new File(downloadDir);
        }
        return dpath;
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. A resolution failure
     * returns false, so the caller falls back to downloadDir.
     */
    private boolean isInsideDownloadDir(File path) {
        try {
            String base = new File(downloadDir + File.separator).getCanonicalPath();
            // The trailing separator keeps a sibling like "/tmp/dl2" from matching base "/tmp/dl".
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            String target = path.getCanonicalPath();
            // The separator is appended to the target so that downloadDir itself is accepted:
            // "/tmp/dl" becomes "/tmp/dl/", which starts with base "/tmp/dl/".
            return (target + File.separator).startsWith(base);
        } catch (IOException ex) {
            log.warning("isInsideDownloadDir(): failed to resolve " + path + ": " + ex);
            return false;
        }
    }

    /**
     * Removes some elements from file path that are usually not needed. Example:
     * active/CMServer/tracelog/SDI ==> CMServer/tracelog/SDI
     */
    private String truncateFilePath(String filePath) {
        // A null input is returned as null, though getDownloadPath only calls this with a non-null
        // path.
        if (filePath == null) {
            return null;
        }
        String strippedPath = filePath;
        // Prefixes are tried in array order and the first one found anywhere wins, even mid-path:
        // "x/var/log/ccm" becomes "ccm". A path with no prefix is returned unchanged.
        for (int i = 0; i < TRACE_PATH_PREFIX.length; i++) {
            // indexOf finds the first occurrence, so with a repeated prefix everything up to its
            // first copy is removed.
            int ndx = filePath.indexOf(TRACE_PATH_PREFIX[i]);
            if (ndx != -1) {
                strippedPath = filePath.substring(ndx + TRACE_PATH_PREFIX[i].length(),
                                                  filePath.length());
                break;
            }
        }
        return strippedPath;
    }

    /**
     * Optional; if never set, progress lines go only to the log and the summary writers.
     */
    public void setDownloadStatusPanel(JDPResultsPanel downloadStatusPanel) {
        this.downloadStatusPanel = downloadStatusPanel;
    }

    /**
     * Both writers are passed unchanged to DPOnDemandDownload.writeToResultFiles for every summary
     * and error line, so they need to be set before call() runs.
     */
    public void setBufferedWriters(BufferedWriter bufferedWriterForQuerySummary,
                                   BufferedWriter bufferedWriterForRunSummary) {
        this.bufferedWriterForQuerySummary = bufferedWriterForQuerySummary;
        this.bufferedWriterForRunSummary = bufferedWriterForRunSummary;
    }

    /**
     * Lets the owner match this task to the name passed to notifyCompletion.
     */
    public String getDeviceName() {
        return deviceName;
    }
}

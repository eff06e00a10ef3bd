/*
 * Runs one on-demand trace collection across several nodes. The constructor checks the
 * node-to-component map, the time range and the target directory, then builds one
 * DPDeviceLevelOnDemandDownload per node, each writing into its own subdirectory.
 * startTraceDownload submits each task as a FutureTask to the system thread pool, and
 * getQueryResult blocks on those futures to form one overall result. The node tasks call back into
 * notifyDownloadSummaryCompletion, updateDownloadStats and notifyCompletion, which keep counters
 * shared across threads, push throttled statistics into the Dpjob, and write the final summary to
 * the panel, the log and two summary writers. The header, the statistics and the summaries only
 * reach their targets if setBufferedWriters and setDpjob are called before startTraceDownload.
 */
package com.cisco.serviceability.diagportal.controller.trace;

import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.common.threadpool.ThreadManagerFactory;
import com.cisco.serviceability.diagportal.deviceservices.DeviceComponent;
import com.cisco.serviceability.diagportal.ui.common.CancellableTask;
import com.cisco.serviceability.diagportal.ui.job.JobManager;
import com.cisco.serviceability.diagportal.ui.trace.JDPResultsPanel;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;
import com.cisco.serviceability.soap.DPService.Dpjob;

import java.awt.Color;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Triggers node level on demand trace download threads.
 */
public class DPOnDemandDownload
    implements CancellableTask
{
    /**
     * Keys are node names; each key becomes one node-level task and one subdirectory under
     * downloadDir.
     */
    private Map<String, List<DeviceComponent>> deviceNameToSelectedComponentListMap;
    /**
     * Node-level tasks in the map's key iteration order; cancel and both setters fan out over this
     * list.
     */
    private List<DPDeviceLevelOnDemandDownload> dPDeviceLevelOnDemandDownloadTaskList = null;
    /**
     * Futures are added only by startTraceDownload, so before it runs, cancel and getQueryResult
     * see an empty list.
     */
    private List<FutureTask<Boolean>> dlThreadTodlFutureTaskList;
    private long startTime;
    private long endTime;
    private String downloadDir;
    /**
     * Set only by cancel and never reset; read by the callbacks and by getQueryResult to tell a
     * cancel apart from a failure.
     */
    private boolean cancelled = false;
    private JDPResultsPanel downloadStatusPanel = null;
    /**
     * Pattern has no colons or spaces, so its output can serve as a directory name.
     */
    private static SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
    private Logger log = null;
    /**
     * Fixed in the constructor; both completion counters stop growing once they reach it.
     */
    private int numberOfDevices = 0;
    private int numOfDevInQuery = 0;
    /**
     * Counts notifyCompletion calls; when it equals numberOfDevices, the final summary runs.
     */
    private int numDevicesCompleted = 0;
    /**
     * Counts notifyDownloadSummaryCompletion calls, separately from numDevicesCompleted.
     */
    private int numDevDldSummaryCompleted = 0;
    /**
     * Running totals over all nodes, raised once per file by updateDownloadStats(long).
     */
    private int numberOfFiles = 0;
    private long totalSizeInBytes = 0;
    //Locale default locale is used because this is also used to display the date-time on the UI.
    private SimpleDateFormat dateFormatter2 =
        new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.getDefault());
    /**
     * 30 s between pushes of statistics to the database.
     */
    public static long DOWNLOAD_STATS_DB_UPDATE_INTERVAL_MSEC = 30000;
    /**
     * 3 s between local-only pushes of statistics.
     */
    public static long DOWNLOAD_STATS_LOCAL_UPDATE_INTERVAL_MSEC = 3000;
    /**
     * Both thresholds start at construction time, so the first file reported triggers a database
     * update.
     */
    private long nextDownloadStatsDBUpdateTime;
    private long nextDownloadStatsLocalUpdateTime;
    private Dpjob dpjob = null;
    private JobManager jobManager;
    /**
     * Configuration parameter name read by getConfiguredDownloadDir.
     */
    public static String TRACE_DOWNLOAD_PATH_SETTING = "TraceDnldPath";
    /**
     * Fallback used when the configured path is missing, empty, or cannot be read.
     */
    public final static String DEFAULT_DOWNLOAD_DIR = System.getProperty("user.home")
        + File.separator + "Cisco" + File.separator + "RTMT" + File.separator + "TraceCollection";
    public static int KBYTES = 1024;
    public static int MBYTES = 1024 * 1024;
    /**
     * Per-node file-listing results keyed by node name; summed once every node has reported, and
     * read again by printQueryResultSummary.
     */
    private Map<String, OnDemandDownloadResult> downloadResultMap = new HashMap<String, OnDemandDownloadResult>(0);
    /**
     * Raised by printQueryResultSummary on top of any value set through the setter.
     */
    private int numNodesFailedCompletely = 0;
    /**
     * Set only through setNumNodesNotAffected; printQueryResultSummary reports it when positive.
     */
    private int numNodesNotAffected = 0;
    /**
     * Either writer may be null; writeToResultFiles skips a null writer.
     */
    private BufferedWriter bufferedWriterForQuerySummary;
    private BufferedWriter bufferedWriterForRunSummary;

    /**
     * Same as the full constructor with no results panel.
     */
    public DPOnDemandDownload(Map<String, List<DeviceComponent>> deviceNameToSelectedComponentListMap,
        long startTime, long endTime, String downloadDir)
        throws DataValidationException
    {
        this(deviceNameToSelectedComponentListMap,
            startTime, endTime, downloadDir, null);
    }

    public DPOnDemandDownload(Map<String, List<DeviceComponent>> deviceNameToSelectedComponentListMap,
        long startTime, long endTime, String downloadDir, JDPResultsPanel downloadStatusPanel)
        throws DataValidationException
    {
    	// Both thresholds start at now, so the first file reported triggers a database update.
    	this.nextDownloadStatsDBUpdateTime = System.currentTimeMillis();
        this.nextDownloadStatsLocalUpdateTime = System.currentTimeMillis();
        this.jobManager  = JobManager.getInstance();
        this.log = DPLogger.getLogger();
        // Null or empty selection is rejected before any task is built.
        if (deviceNameToSelectedComponentListMap == null
            || deviceNameToSelectedComponentListMap.size() == 0)
        {
            log.severe("DPOnDemandDownload(): deviceNameToSelectedComponentListMap null or empty.");
            throw new DataValidationException("Please select at least one device.");
        }
        // Equal times are rejected too; for example start 1000 and end 1000 fail this check.
        if (startTime >= endTime)
        {
            log.severe("DPOnDemandDownload(): start time >= end time.");
            throw new DataValidationException("Start time must be less than end time.");
        }
        // Only null and the empty string are rejected; a blank path such as " " passes.
        if (downloadDir == null
            || "".equals(downloadDir)){
            log.severe("DPOnDemandDownload(): download dir not set.");
            throw new DataValidationException("Please specify location to download traces.");
        }

        this.deviceNameToSelectedComponentListMap = deviceNameToSelectedComponentListMap;
        this.startTime = startTime;
        this.endTime = endTime;
        this.downloadDir = downloadDir;
        this.downloadStatusPanel = downloadStatusPanel;
        // Must exist before initTraceDownload, which appends to it, and before
        // setDownloadStatusPanel, which returns early on a null list.
        dPDeviceLevelOnDemandDownloadTaskList = new ArrayList<DPDeviceLevelOnDemandDownload>(0);
        initTraceDownload();
        // Forwards the panel to every node task; does nothing when the panel is null.
        setDownloadStatusPanel(downloadStatusPanel);
        // The node count is fixed here and never changes; every completion check compares against
        // it.
        numberOfDevices = dPDeviceLevelOnDemandDownloadTaskList.size();
        numOfDevInQuery = numberOfDevices;
        dlThreadTodlFutureTaskList = new ArrayList<FutureTask<Boolean>>(numberOfDevices);
    }

    /**
     * Called by a node task once it has listed its matching files; after the last node reports, it
     * announces how many files and bytes will be fetched.
     */
    public void notifyDownloadSummaryCompletion(OnDemandDownloadResult result)
    {
        String deviceName = result.getDeviceName();
        log.log(Level.INFO, deviceName + " notified download summary completed.");
        // Once all expected reports are in, later calls return early, so the counter never exceeds
        // numberOfDevices.
        if (numDevDldSummaryCompleted == numberOfDevices)
        {
            return;
        }
        numDevDldSummaryCompleted++;
        log.log(Level.INFO, numDevDldSummaryCompleted + " out of "
            + numberOfDevices + " device(s) finished getting list of matching files.");

        //cache result
        downloadResultMap.put(deviceName, result);
        int numFiles = 0;
        long totalSizeOfFiles = 0;

        //If all are completed, total up the files to download.
        if (numDevDldSummaryCompleted == numberOfDevices)
        {
            // Example: three nodes listing 4, 0 and 6 files give numFiles 10 and the text "10
            // files (...) will be downloaded.".
            for (OnDemandDownloadResult result1 : downloadResultMap.values())
            {
                numFiles += result1.getNumOfFilesToDownload();
                totalSizeOfFiles += result1.getTotalSizeToDownload();
            }

            StringBuffer stringBuffer = new StringBuffer();
            // With zero files, nothing goes to the panel, but the empty buffer is still logged.
            if (numFiles != 0)
            {
                stringBuffer.append('\n').append(numFiles)
                    .append(" files (").append(OnDemandDownloadResult.toFriendlyDisplayValue(totalSizeOfFiles))
                    .append(") will be downloaded.\n");
                if (downloadStatusPanel != null)
                {
                    downloadStatusPanel.attachDetailData(stringBuffer.toString());
                }
            }

            log.log(Level.INFO, stringBuffer.toString());
        }//end if(numDevDldSummaryCompleted == numberOfDevices)
    }

    /**
     * Called by device level downloader when it has completed run.
     */
    public synchronized void notifyCompletion(String deviceName)
    {
        log.log(Level.INFO, deviceName + " notified download completed.");
        // Later notifications after the last node are ignored, so the summary below runs only
        // once.
        if (numDevicesCompleted == numberOfDevices)
        {
            return;
        }
        numDevicesCompleted++;
        log.log(Level.INFO, numDevicesCompleted + " out of "
            + numberOfDevices + " device(s) completed download process.");
        
        if (numDevicesCompleted == numberOfDevices)
        {
            //sync up numbers
            updateDownloadStats(false);

            //All device downloads completed.
            //Prepare summary data for output.
            StringBuffer stringBuffer = null;
            // The overall totals line is logged only for multi-node runs; it is not shown on the
            // panel.
            if (numberOfDevices > 1)
            {
                stringBuffer = new StringBuffer();
                stringBuffer.append("\n").append(
                    dateFormatter2.format(new Date())).append(" Download request completed. \n");
                stringBuffer.append(numberOfFiles).append(" file(s) downloaded.  ")
                    .append("Total size in bytes: ")
                    .append(totalSizeInBytes).append("\n");
                log.info(stringBuffer.toString());
            }

            // A cancelled run skips the node classification and writes only the aborted line.
            if(!cancelled)
            {
                // Remove the cancel button.
                if (downloadStatusPanel != null)
                {
                	downloadStatusPanel.setCancelButton(false);
                }
                // On demand collection completed, print summary.
                printQueryResultSummary();
            }
            else
            {
                if (downloadStatusPanel != null)
                {
                	downloadStatusPanel.attachSummaryData("\nCollection Aborted.\n");
                }
                log.info("\nCollection Aborted.\n");
                // Written to both summary files with a trailing newline and no leading one.
                writeToResultFiles(bufferedWriterForQuerySummary, bufferedWriterForRunSummary,
                    "\tCollection Aborted.", false, true);
            }
        }//end if(numDevicesCompleted == numberOfDevices)
    }//end notifyCompletion()

    /**
     * Sorts each cached node result into at most one bucket, checked in this order: failed
     * completely, no files matched, at least one file succeeded. It then writes one line per
     * non-empty bucket and closes the summary with a blank line.
     */
    private void printQueryResultSummary()
    {
        // Local copies take one snapshot of the totals so every message below uses the same
        // numbers.
        int numberOfFiles = this.numberOfFiles;
        long totalSizeInBytes = this.totalSizeInBytes;
        int numOfFilesFailed = 0;
        int numNodesSuccess = 0;
        int numNodesNoFiles = 0;
        StringBuffer stringBuffer;
        if((downloadResultMap != null) && (downloadResultMap.size() > 0))
        {
            for(OnDemandDownloadResult result : downloadResultMap.values())
            {
                // Failed files are summed for every node, including nodes that also count as
                // failed completely.
                numOfFilesFailed += result.getNumOfFilesFailed();
                if(result.isFailedCompletely())
                {
                	// Raises the field rather than a local variable, so
                	// getNumNodesFailedCompletely reflects this summary afterwards.
                	numNodesFailedCompletely++;
                	continue;
                }
                else if(result.isNoFilesMatched())
                {
                	numNodesNoFiles++;
                	continue;
                }
                else if(result.getNumOfFilesSucceeded() > 0)
                {
                    numNodesSuccess++;
                }
            }
        }
        stringBuffer = new StringBuffer("Collection completed: ");
        // Example: 12 files from 3 nodes reads "Collection completed: 12 files (...) downloaded
        // successfully from 3 nodes.".
        if(numNodesSuccess > 0)
        {
            stringBuffer.append(numberOfFiles).append(" files (")
                .append(OnDemandDownloadResult
                    .toFriendlyDisplayValue(totalSizeInBytes))
                .append(") downloaded successfully from ")
                .append(numNodesSuccess).append(" nodes. ");
        }
        else
        {
            stringBuffer.append("No files downloaded. ");
        }
        if(downloadStatusPanel != null)
        {
            downloadStatusPanel.attachSummaryData(stringBuffer.toString());
        }
        // Written with a leading tab and no line break, so the lines that follow continue on the
        // same line in both files.
        writeToResultFiles(bufferedWriterForQuerySummary,
            bufferedWriterForRunSummary, "\t" + stringBuffer.toString(), false, false);
        log.info("printQueryResultSummary(): " + stringBuffer.toString());

        if(numOfFilesFailed > 0)
        {
            // The buffer is reused, so it is cleared before each new message.
            stringBuffer.setLength(0);
            stringBuffer.append(numOfFilesFailed)
                .append(" files failed to download. ");

            if(downloadStatusPanel != null)
            {
                // Failures are shown in red, using the panel's three-argument form.
                downloadStatusPanel.attachSummaryData(stringBuffer.toString(),
                    Color.RED, true);
            }

            log.info("printQueryResultSummary(): " + stringBuffer.toString());
            writeToResultFiles(bufferedWriterForQuerySummary,
                bufferedWriterForRunSummary, stringBuffer.toString(), false, false);
        }//end if(numOfFilesFailed > 0)

        if(numNodesNoFiles > 0)
        {
            stringBuffer.setLength(0);
            stringBuffer.append(numNodesNoFiles)
                .append(" nodes had no files to download. ");

            if(downloadStatusPanel != null)
            {
                downloadStatusPanel.attachSummaryData(stringBuffer.toString());
            }

            log.info("printQueryResultSummary(): " + stringBuffer.toString());
            writeToResultFiles(bufferedWriterForQuerySummary,
                bufferedWriterForRunSummary, stringBuffer.toString(), false, false);
        }//end if(numNodesNoFiles > 0)

        // This count comes only from setNumNodesNotAffected; nothing else in this class changes
        // it.
        if(numNodesNotAffected > 0)
        {
            stringBuffer.setLength(0);
            stringBuffer.append(numNodesNotAffected)
                .append(" nodes had no components selected. ");
            if(downloadStatusPanel != null)
            {
                downloadStatusPanel.attachSummaryData(stringBuffer.toString());
            }

            log.info("printQueryResultSummary(): " + stringBuffer.toString());
            writeToResultFiles(bufferedWriterForQuerySummary,
                bufferedWriterForRunSummary, stringBuffer.toString(), false, false);
        }//end if(numNodesNotAffected > 0)

        if(numNodesFailedCompletely > 0)
        {
            stringBuffer.setLength(0);
            stringBuffer.append(numNodesFailedCompletely)
                .append(" nodes failed completely.\n");
            if(downloadStatusPanel != null)
            {
                downloadStatusPanel.attachSummaryData(stringBuffer.toString(),
                    Color.RED, true);
            }

            log.info("printQueryResultSummary(): " + stringBuffer.toString());
            writeToResultFiles(bufferedWriterForQuerySummary,
                bufferedWriterForRunSummary, stringBuffer.toString(), false, false);
        }//end if(numNodesFailedCompletely > 0)
        // An empty string with newlines before and after ends the summary block in both files.
        writeToResultFiles(bufferedWriterForQuerySummary,
            bufferedWriterForRunSummary, "", true, true);

    }//end printQueryResultSummary()

    /**
     * Update download numbers.  Called from multiple threads so make this thread safe.
     */
    public synchronized void updateDownloadStats(long fileSize)
    {
        log.log(Level.FINE, " adding file size=" + fileSize);

        // Every call counts exactly one file, whatever its size.
        numberOfFiles++;
        totalSizeInBytes += fileSize;

        boolean doUpdate = false;
        boolean localUpdateOnly = true;

        //if all downloads complete or if cancelled
        if (numDevicesCompleted == numberOfDevices
            || cancelled)
        {
            //update always
            doUpdate = true;
            localUpdateOnly = false;
        }
        else
        {
            //pepper in a DB update
            long localCurrTimeMillis = System.currentTimeMillis();
            // A due database update wins over a local one and also resets the local timer.
            // Example: construction at 0, file at 500 gives a database push (next database push
            // 30500, next local 3500); a file at 2000 pushes nothing; a file at 4000 gives a local
            // push (next local 7000).
            if (localCurrTimeMillis >= nextDownloadStatsDBUpdateTime)
            {
                //time has arrived for a DB update
                doUpdate = true;
                localUpdateOnly = false;
                nextDownloadStatsDBUpdateTime = localCurrTimeMillis + DOWNLOAD_STATS_DB_UPDATE_INTERVAL_MSEC;
                nextDownloadStatsLocalUpdateTime = localCurrTimeMillis + DOWNLOAD_STATS_LOCAL_UPDATE_INTERVAL_MSEC;
            }//time has not arrived for update to DB and local
            else if (localCurrTimeMillis >= nextDownloadStatsLocalUpdateTime)
            {
                //time has arrived for a local update
                doUpdate = true;
                localUpdateOnly = true;
                nextDownloadStatsLocalUpdateTime = localCurrTimeMillis + DOWNLOAD_STATS_LOCAL_UPDATE_INTERVAL_MSEC;
            }//END local update only
        }

        if (doUpdate)
        {
            // Calls the private overload while this method still holds the object's lock.
            updateDownloadStats(localUpdateOnly);
        }
    }//END updateDownloadStats()

    /**
     * Blocks on each future in submission order and returns once all have finished or been
     * cancelled. Called before startTraceDownload, it returns SUCCESSFUL at once because the list
     * is empty.
     */
    public CancellableTask.TASK_RESULT getQueryResult()
    {
        log.info("getQueryResult(): waiting for download threads to complete...");
        CancellableTask.TASK_RESULT result = CancellableTask.TASK_RESULT.SUCCESSFUL;
        Boolean retVal = false;
        boolean setToFail = true;
        Iterator iterator = dlThreadTodlFutureTaskList.iterator();
        while (iterator.hasNext())
        {
            try
            {
                FutureTask<Boolean> futureTask = (FutureTask<Boolean>)iterator.next();
                // get() blocks until this node's task ends; a cancelled future throws
                // CancellationException instead.
                retVal = futureTask.get();
                //Get result from each thread, and if any one of them fails, fail overall result
                //After an unexpected exception, don't update result.
                if (retVal == false
                    && setToFail)
                {
                    result = CancellableTask.TASK_RESULT.FAILED;
                }
            }
            //Each thread handles its own exceptions, so this is most likely a cancel result
            catch (CancellationException cancelEx)
            {
                // Cancellation with the flag set reports CANCELLED; a later future can still
                // change the result, for example a later CancellationException without the flag
                // gives FAILED.
                if (cancelled)
                {
                    log.info("getQueryResult(): called get() on download task that was already cancelled.");
                    result = CancellableTask.TASK_RESULT.CANCELLED;
                }
                else
                {
                    log.severe("getQueryResult(): caught an exception:" + cancelEx);
                    log.throwing(DPOnDemandDownload.class.getName(), "getQueryResult()", cancelEx);
                    result = CancellableTask.TASK_RESULT.FAILED;
                }
            }
            catch (Exception ex)
            {
                log.severe("getQueryResult(): caught an exception:" + ex);
                log.throwing(DPOnDemandDownload.class.getName(), "getQueryResult()", ex);
                if (!cancelled)
                {
                    result = CancellableTask.TASK_RESULT.FAILED;
                }
                setToFail = false;
            }//end catch Exception
        }//end while iterator has more

        if (log.isLoggable(Level.INFO))
        {
            log.info("getQueryResult(): done waiting for download threads to complete, result=" + result.toString());
        }
        return result;
    }//end getQueryResult()

    @Override
    public void cancel()
    {
        // The flag makes repeat calls log and do nothing else.
        if(cancelled == false)
        {
            log.info("cancel(): setting cancelled flag...");
            cancelled = true;
            if (downloadStatusPanel != null)
            {
                downloadStatusPanel.attachDetailData(
                    dateFormatter2.format(new Date()) + " Collection Aborted.\n");
            }
            //first cancel each device level download as it may take several
            //seconds to clean up
            for (DPDeviceLevelOnDemandDownload deviceDL : dPDeviceLevelOnDemandDownloadTaskList)
            {
                deviceDL.cancel();
            }

            log.info("cancel(): setting cancelled flag successful.");
            log.info("cancel(): cancelling FutureTask...");
            //cancel each future task
            for (FutureTask ft : dlThreadTodlFutureTaskList)
            {
                // cancel(false) does not interrupt running threads; futures not yet started will
                // never run, and get() on them throws CancellationException.
                ft.cancel(false);
            }
            log.info("cancel(): finished cancelling FutureTask...");

        }//end if on-demand query not already cancelled
        else
        {
            log.info("cancel(): cancelled already set to true.");
        }
    }//END cancel()

    @Override
    public boolean isCancelled()
    {
        return cancelled;
    }

    /**
     * Initialize on-demand trace download.
     * @throws DataValidationException
     */
    private void initTraceDownload()
        throws DataValidationException
    {
        //loop through node list and for each create a paired thread for
        //  getting file listing from node and downloading files for node
        Set<String> deviceSet = deviceNameToSelectedComponentListMap.keySet();
        List<DeviceComponent> dcList = null;
        String dlDirStr = null;
        for (String deviceName : deviceSet)
        {
            dcList = deviceNameToSelectedComponentListMap.get(deviceName);
            dlDirStr = downloadDir + File.separator + deviceName;
            DPDeviceLevelOnDemandDownload deviceLevelDL = new DPDeviceLevelOnDemandDownload(this,
                deviceName, dcList, startTime, endTime, dlDirStr);
            dPDeviceLevelOnDemandDownloadTaskList.add(deviceLevelDL);
        }//end for Iterator deviceSet
    }//END initTraceDownload()

    /**
     * Writes the run header to the summary writers, then submits every node task to the system
     * thread pool without waiting for any of them.
     */
    public void startTraceDownload()
    {
        //Use the system thread pool.
        ThreadPoolExecutor e = ThreadManagerFactory.getThreadPoolManager().getSystemThreadPool();

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("\tCollecting traces from ")
            .append(dPDeviceLevelOnDemandDownloadTaskList.size())
            .append(" nodes.\n")
            .append("\tDownload location is '")
            .append(downloadDir)
            .append(File.separator)
            .append("'.\n\n");
        // The header gets a newline before and after it and ends with a blank line from its own
        // text.
        writeToResultFiles(bufferedWriterForQuerySummary,
            bufferedWriterForRunSummary, stringBuffer.toString(), true, true);
        
        //Insert into thread pool and start the thread
        for (DPDeviceLevelOnDemandDownload deviceLevelDL : dPDeviceLevelOnDemandDownloadTaskList)
        {
            log.info("startTraceDownload(): start download thread for "
                + deviceLevelDL.getDeviceName());
            // The task is wrapped in a FutureTask so its Boolean result can be read and cancelled
            // through this object.
            FutureTask<Boolean> dlFutureTask = new FutureTask<Boolean>(deviceLevelDL);
            e.submit(dlFutureTask);
            // Futures are stored in the same order as the task list, which is the order
            // getQueryResult waits on them.
            dlThreadTodlFutureTaskList.add(dlFutureTask);
        }//end for

    }//END startTraceDownload()

    /**
     * Stores the panel and forwards it to every node task; a null panel is ignored, so this method
     * cannot clear a panel that was already set.
     */
    public void setDownloadStatusPanel(JDPResultsPanel downloadStatusPanel)
    {
        if ((this.dPDeviceLevelOnDemandDownloadTaskList == null)
            || (downloadStatusPanel == null))
        {
            return;
        }
        this.downloadStatusPanel = downloadStatusPanel;
        for (DPDeviceLevelOnDemandDownload deviceDLTask : dPDeviceLevelOnDemandDownloadTaskList)
        {
            deviceDLTask.setDownloadStatusPanel(downloadStatusPanel);
        }
    }//END setDownloadStatusPanel()

    /**
     * Stores the writers and forwards them to every node task; null writers are accepted and turn
     * off file output for the summaries.
     */
    public void setBufferedWriters(BufferedWriter bufferedWriterForQuerySummary,
        BufferedWriter bufferedWriterForRunSummary)
    {
        if(dPDeviceLevelOnDemandDownloadTaskList == null){
            return;
        }
        this.bufferedWriterForQuerySummary = bufferedWriterForQuerySummary;
        this.bufferedWriterForRunSummary = bufferedWriterForRunSummary;
        for(DPDeviceLevelOnDemandDownload deviceDLTask : dPDeviceLevelOnDemandDownloadTaskList){
            deviceDLTask.setBufferedWriters(bufferedWriterForQuerySummary,
                bufferedWriterForRunSummary);
        }
    }

    /**
     * Returns the current time in the directory-safe pattern of dateFormatter.
     */
    public static String generateTimeStampSubDirName()
    {
        return dateFormatter.format(new Date());
    }//END generateTimeStampSubDirName()

    public static String generateBaseDLDirStr()
    {
        return generateBaseDLDirStr(null);
    }//END generateBaseDLDirStr()

    /**
     * A null or blank name returns the configured directory alone; otherwise it is appended, so
     * "abc" gives the configured directory, a separator, then "abc". Only the configured directory
     * may be created here, not the appended subdirectory.
     */
    public static String generateBaseDLDirStr(String dlDirStr)
    {
        if (dlDirStr == null
            || "".equals(dlDirStr.trim()))
        {
            return getConfiguredDownloadDir();
        }
        return getConfiguredDownloadDir() + File.separator + dlDirStr;
    }//END generateBaseDLDirStr()

    /**
     * Without a job set, the statistics pushes in updateDownloadStats do nothing.
     */
    public void setDpjob(Dpjob dpjob)
    {
        this.dpjob = dpjob;
    }

    /**
     * Pushes the current download statistics into the job data.
     * @param isLocalOnly true to update only the local job data
     */
    private void updateDownloadStats(boolean isLocalOnly)
    {
        // Returns without doing anything when no job is attached.
        if (dpjob == null)
        {
            return;
        }
        // Integer division truncates; for example 1,500,000 bytes gives 1464 KB.
        int kilobytes = (int)(totalSizeInBytes / KBYTES);
        dpjob.setNooffilestransferred(numberOfFiles);
        dpjob.setNoofbytestransferred(kilobytes);
        log.fine(
            "updateDownloadStats(): updating download statistics, number of files=" + numberOfFiles
            + ", size(KB)=" + kilobytes  + ", localUpdateOnly=" + isLocalOnly);

        log.log(Level.FINE, " calling JobManager.updateJobData(), localUpdateOnly=" + isLocalOnly);
        // isLocalOnly is passed through; false also pushes to the database, as described in the
        // JobManager call.
        jobManager.updateJobData(dpjob, isLocalOnly);
        log.log(Level.FINE, " finished calling JobManager.updateJobData().");
    }//END updateDownloadStats()

    /**
     * Gets download dir from the configuration values.  If none found, uses default setting.
     * If directory does not exist, creates all parent directories and the directory.
     * @return String
     */
    public static String getConfiguredDownloadDir()
    {
        String dnldPath = null;
        Logger lLogger = DPLogger.getLogger();
        //First try to read from configuration, if exception, continue to default path
        try
        {
            ArrayList<String> list = new ArrayList<>(1);
            list.add(TRACE_DOWNLOAD_PATH_SETTING);
            Map<String, String> nvMap = null;
            nvMap = DPUtil.getConfigValuesForParams(list);
            if (nvMap != null)
            {
                dnldPath = nvMap.get(TRACE_DOWNLOAD_PATH_SETTING);
            }
        }
        catch(Exception ex)
        {
            lLogger.severe("getConfiguredDownloadDir(): error encountered:" + ex);
            lLogger.throwing(DPOnDemandDownload.class.getName(), "getConfiguredDownloadDir()", ex);
        }

        // An empty or missing configured value falls back to the default.
        if (dnldPath == null
            || "".equals(dnldPath))
        {
            lLogger.warning("getConfiguredDownloadDir(): setting download dir to default value:"
                + DEFAULT_DOWNLOAD_DIR);
            dnldPath = DEFAULT_DOWNLOAD_DIR;
        }

        //mkdir the complete path if it does not exist
        File file = new File(dnldPath);
        if (!file.exists())
        {
            // mkdirs also creates missing parents; its boolean result is not checked.
            file.mkdirs();
        }
        return dnldPath;
    }//END getConfiguredDownloadDir()

    public int getNumNodesFailedCompletely()
    {
        return numNodesFailedCompletely;
    }

    /**
     * Overwrites the count that printQueryResultSummary later adds to.
     */
    public void setNumNodesFailedCompletely(int numNodesFailedCompletely)
    {
        this.numNodesFailedCompletely = numNodesFailedCompletely;
    }

    public int getNumNodesNotAffected()
    {
        return numNodesNotAffected;
    }

    /**
     * This is the only way this class gets a value to report for nodes with no components
     * selected.
     */
    public void setNumNodesNotAffected(int numNodesNotAffected)
    {
        this.numNodesNotAffected = numNodesNotAffected;
    }

    /**
     * Starts equal to the node count; this class never reads it.
     */
    public int getNumOfDevInQuery()
    {
        return numOfDevInQuery;
    }

    public void setNumOfDevInQuery(int numOfDevInQuery)
    {
        this.numOfDevInQuery = numOfDevInQuery;
    }

    //Helper method
    public static void writeToResultFiles(
        BufferedWriter bufferedWriterForQuerySummary, BufferedWriter bufferedWriterForRunSummary,
        String str, boolean prependCRLF, boolean appendCRLF)
    {
        if(bufferedWriterForQuerySummary != null)
        {
            try
            {
                if(prependCRLF)
                {
                    bufferedWriterForQuerySummary.newLine();
                }
                bufferedWriterForQuerySummary.write(str);
                if(appendCRLF)
                {
                    bufferedWriterForQuerySummary.newLine();
                }
                bufferedWriterForQuerySummary.flush();
            }
            catch (IOException ioEx)
            {
                DPLogger.getLogger().severe("writeToResultFiles(): error encountered:" + ioEx);
            }//end catch IOException
        }//END if(bufferedWriterForQuerySummary != null)
        if(bufferedWriterForRunSummary != null)
        {
            try
            {
                if(prependCRLF)
                {
                    bufferedWriterForRunSummary.newLine();
                }
                bufferedWriterForRunSummary.write(str);
                if(appendCRLF)
                {
                    bufferedWriterForRunSummary.newLine();
                }
                bufferedWriterForRunSummary.flush();
            }
            catch (IOException ioEx)
            {
                DPLogger.getLogger().severe("writeToResultFiles(): error encountered:" + ioEx);
            }//end catch IOException
        }
    }//END writeToResultFiles()

}//end public class DPOnDemandDownload implements CancellableTask

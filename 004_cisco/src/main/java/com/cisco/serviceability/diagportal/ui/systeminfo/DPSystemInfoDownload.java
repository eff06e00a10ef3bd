/*
 * Builds one DPSystemInfoDeviceDownload per selected path of the form "node/.../Category" and
 * submits the tasks to the system thread pool. The constructor creates a timestamped root under
 * java.io.tmpdir and resolves a single device service from the first selection's node, which every
 * task shares. It then creates a subdirectory and a task for each selection.
 * setDownloadStatusPanel then pushes the panel into every task, and it has to run before
 * startSystemInfoDownload, since the tasks write to the panel. cancel() clears the panel and flags
 * every task.
 */
package com.cisco.serviceability.diagportal.ui.systeminfo;

import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.common.threadpool.ThreadManagerFactory;
import com.cisco.serviceability.diagportal.deviceservices.ConfigCategoryComponent;
import com.cisco.serviceability.diagportal.deviceservices.Constants;
import com.cisco.serviceability.diagportal.deviceservices.DPDeviceService;
import com.cisco.serviceability.diagportal.deviceservices.DeviceConnectionInfo;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceConnectionFailedException;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceException;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceFactory;
import com.cisco.serviceability.diagportal.ui.common.CancellableTask;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.common.DeviceConInfo;
import com.cisco.serviceability.diagportal.ui.trace.JDPResultsPanel;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DPSystemInfoDownload implements CancellableTask {
	
	private JDPResultsPanel downloadStatusPanel = null;	
	private List<DPSystemInfoDeviceDownload> dPSysInfoDeviceDownloadTaskList = null;
	/**
	 * Selection paths separated by "/", whose first segment is the node name and last segment is
	 * the category.
	 */
	private String[] strArrSelectionsToViewInfo = null;
	private File flDownloadDir = null;
	private int prodType;
	private static int counter;
	private HashMap<String, ConfigCategoryComponent> hmStrConfCatComp = new HashMap<String, ConfigCategoryComponent>();	
	private boolean cancelled = false;
	private File downloadDirTemp1 = null;
	private Logger log = null;
	private DPDeviceService dpDeviceService = null;
	
	public DPSystemInfoDownload() {
		
	}
	/**
	 * Steps run in a fixed order. The temp root and the device service must both exist before
	 * initTraceDownload creates tasks that capture them.
	 */
	public DPSystemInfoDownload(String[] strSystemInfoSelection, int prodType,
			HashMap hmStrConfCatComp, JDPResultsPanel downloadStatusPanel) {
		this.strArrSelectionsToViewInfo = strSystemInfoSelection;
		this.prodType = prodType;
		this.hmStrConfCatComp = hmStrConfCatComp;
		this.downloadStatusPanel = downloadStatusPanel;
		log = DPLogger.getLogger();
		this.dPSysInfoDeviceDownloadTaskList = new ArrayList<DPSystemInfoDeviceDownload>(
				0);
		
		// The name has one-second resolution, so two batches started within the same second share
		// one directory.
		String dwnlDirChild = generateTimeStampSubDirName();
		String tmpDir = System.getProperty("java.io.tmpdir");
		downloadDirTemp1 = new File(tmpDir, dwnlDirChild);
		log.info("DPSystemInfoDownload: downloadDirTemp1: "
				+ downloadDirTemp1);
		downloadStatusPanel.setDownloadDir(downloadDirTemp1);
		String strDwnlDir = downloadDirTemp1.getAbsolutePath()
				+ File.separator;
		
		// Only the first selection's node is looked up, and every task uses the resulting service.
		// If the lookup fails it is null.
		dpDeviceService =  getDeviceConnectionInfo(getDeviceName(strArrSelectionsToViewInfo));
		
		for (int i = 0; i < this.strArrSelectionsToViewInfo.length; i++) {

			/**
			 * In SaveDownloadProcess, strArrSelectionsToView has paths to be
			 * saved. Replacing / with file separator and space to make it
			 * consistent with String[] strArrNodeDevicesSelectedForTrace below.
			 */
			
			String downloadPath = this.strArrSelectionsToViewInfo[i]
					.replace("/", File.separator).replace(" ", "");
			String nodeName = "";
			String downloadDirPath = null;
			nodeName = downloadPath.substring(downloadPath.lastIndexOf(File.separator)+1,downloadPath.length());
			// Version, license and platform output go straight into the node's directory, for
			// example "node1". Any other category gets its own subdirectory, for example
			// "node1/ThreadInformation".
			if(nodeName.equalsIgnoreCase("LicenseInformation")||nodeName.equalsIgnoreCase("VersionInformation")||nodeName.equalsIgnoreCase("PlatformInformation")){
				nodeName = downloadPath.substring(0,downloadPath.lastIndexOf(File.separator));
				downloadDirPath = nodeName;
				}else
				downloadDirPath = downloadPath;	
			File downloadDir = new File(strDwnlDir, downloadDirPath);
			
			if (!downloadDir.exists()) {
				downloadDir.mkdirs();
			}
			
			this.flDownloadDir = downloadDir;

			// Splits the original path, which still has its spaces, so the task's category stays
			// "Version Information" and matches the names checked in downloadSystemInfo.
			initTraceDownload(this.strArrSelectionsToViewInfo[i].split("/"),
					flDownloadDir.getAbsolutePath());
		}
	}

	/**
	 * Returns the first segment of the first selection, or null for a null array. An empty array
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private String getDeviceName(String[] strArrSelectionsToViewInfo) {

		String deviceName = null;
		
		if(strArrSelectionsToViewInfo!= null){
			deviceName =  strArrSelectionsToViewInfo[0].split("/")[0];
		}
		
		return deviceName;
	}
	
	/**
	 * Prefers the primary connection info and falls back to the alternate one. Any exception is
	 * logged, and null is returned.
	 */
	private DPDeviceService getDeviceConnectionInfo(String deviceName){
		
		DPDeviceService dpDeviceService = null;
		
		try {
			DeviceConInfo completeDeviceCon = DPObjectCache.getCompleteDeviceCon(deviceName);
			DeviceConnectionInfo dci = completeDeviceCon.getDci();
			
			DeviceConnectionInfo alternateDci = completeDeviceCon.getAlternateDci();
			Constants.ProductType prodType = DPUtil.convertToProdType(this.prodType);
			
			if(dci!=null){
				dpDeviceService = DeviceServiceFactory.getDPDeviceServiceInstance(prodType, dci);
			}
			else{
				dpDeviceService = DeviceServiceFactory.getDPDeviceServiceInstance(prodType, alternateDci);
			}
		} catch (DeviceServiceConnectionFailedException e) {
			
			log.log(Level.SEVERE, "Exception seen:: " + e.getMessage());
		
		}catch (DeviceServiceException e) {
			log.log(Level.SEVERE, "Exception seen:: " + e.getMessage());
		
		}catch (Exception e) {
			log.log(Level.SEVERE, "Exception seen:: " + e.getMessage());
		
		}
		return dpDeviceService;
	}

	private void initTraceDownload(String[] strArrNodeDevicesSelectedForTrace,
			String strDwnlDir) {
		
		// The first segment names the node and the last names the category, so any middle segments
		// are ignored.
		String strdeviceName = strArrNodeDevicesSelectedForTrace[0];
		String strSelectionMade = strArrNodeDevicesSelectedForTrace[strArrNodeDevicesSelectedForTrace.length -1];

		log.info("DPSystemInfoDownload: initTraceDownload(): strdeviceName: "
				+ strdeviceName);
		
		log.info("DPSystemInfoDownload: initTraceDownload(): strSelectionMade: "
				+ strSelectionMade);

		log.info("DPSystemInfoDownload: initTraceDownload(): prodType: "
				+ prodType);
		
		log.info("DPSystemInfoDownload: initTraceDownload(): strDwnlDir: "
				+ strDwnlDir);
		log.info("DPSystemInfoDownload: initTraceDownload(): hmStrConfCatComp: "
				+ hmStrConfCatComp);
		log.info("DPSystemInfoDownload: initTraceDownload(): downloadDirTemp1: "
		+ downloadDirTemp1);
		
		DPSystemInfoDeviceDownload dPSysInfoDeviceDownloadTask = new DPSystemInfoDeviceDownload(
				strdeviceName, strSelectionMade, prodType, strDwnlDir, hmStrConfCatComp, downloadDirTemp1,dpDeviceService);

		this.dPSysInfoDeviceDownloadTaskList.add(dPSysInfoDeviceDownloadTask);
	}

	/**
	 * Tasks are created without a panel, so this must run before startSystemInfoDownload.
	 */
	public void setDownloadStatusPanel(JDPResultsPanel downloadStatusPanel) {

		this.downloadStatusPanel = downloadStatusPanel;

		Iterator<DPSystemInfoDeviceDownload> iter = this.dPSysInfoDeviceDownloadTaskList.iterator();
		
		while (iter.hasNext()) {
			
			DPSystemInfoDeviceDownload riDeviceDownloadTask = iter.next();
			riDeviceDownloadTask.setDownloadStatusPanel(downloadStatusPanel);
		}
	}

	public void startSystemInfoDownload() {

		ThreadPoolExecutor tpe = ThreadManagerFactory.getThreadPoolManager()
				.getSystemThreadPool();

		Iterator<DPSystemInfoDeviceDownload> iter = this.dPSysInfoDeviceDownloadTaskList.iterator();

		while (iter.hasNext()) {
			DPSystemInfoDeviceDownload riDeviceDownloadTask = iter.next();
			
			// Each task is wrapped in a FutureTask. Its Boolean result and any exception stay
			// inside the wrapper and are not read here.
			FutureTask<Boolean> futureTask = new FutureTask<Boolean>(riDeviceDownloadTask);
			tpe.submit(futureTask);
		}
	}

	public static String generateTimeStampSubDirName() {

		// A new formatter is created on each call instead of sharing one instance.
		return (new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US)
				.format(new Date()));
	}

	public static int getCounter() {
		return counter;
	}

	public static void setCounter(int counter) {
		DPSystemInfoDownload.counter = counter;
	}
	
	/*
	 * Cancels each deviceDownloadTaskList instance.
	 */
	@Override
	public void cancel() {
		// The flag makes repeated calls do nothing. Tasks already running see their own flag only
		// at their next check.
		if (!this.cancelled) {
			this.cancelled = true;
			downloadStatusPanel.clearDetailData("");
			downloadStatusPanel.clearSummaryData("Abort: User cancelled the operation.");
			for (int iCount = 0; iCount < dPSysInfoDeviceDownloadTaskList
					.size(); iCount++) {
				dPSysInfoDeviceDownloadTaskList.get(iCount).cancel();
			}
		}
	}

	@Override
	public boolean isCancelled() {
		return this.cancelled;
	}
	
	public File getDownloadDirTemp() {
		return this.downloadDirTemp1;
	}
}

/*
 * Runs as a pool task that fetches one category of system information for one node through a
 * device service, writes the results under this selection's download directory and reports
 * progress to a results panel shared by the whole batch. call() first runs downloadSystemInfo,
 * which either wraps the device's FileInfo results in InfoHelper objects (version, platform,
 * license) or, for any other category, has the service write the matching config category file
 * directly. call() then writes each wrapped result to disk and decrements the panel's shared
 * counter under the panel's lock. The task that brings the counter to zero enables the panel's
 * buttons and hands the root directory to the viewer. setDownloadStatusPanel must be called before
 * call(), and cancel() only sets a flag that is checked between steps.
 */
package com.cisco.serviceability.diagportal.ui.systeminfo;

import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.deviceservices.ConfigCategoryComponent;
import com.cisco.serviceability.diagportal.deviceservices.Constants;
import com.cisco.serviceability.diagportal.deviceservices.DPDeviceService;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceConnectionFailedException;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceException;
import com.cisco.serviceability.diagportal.deviceservices.FileInfo;
import com.cisco.serviceability.diagportal.ui.common.CancellableTask;
import com.cisco.serviceability.diagportal.ui.systeminfo.infohelper.InfoHelper;
import com.cisco.serviceability.diagportal.ui.systeminfo.infohelper.InfoHelperImpl;
import com.cisco.serviceability.diagportal.ui.trace.JDPResultsPanel;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;

public class DPSystemInfoDeviceDownload implements Callable<Boolean>, CancellableTask {

	private JDPResultsPanel downloadStatusPanel = null;
	private String deviceName;
	private int prodType;
	private Constants.ProductType prodTypeDCI;
	private File downloadDir;
	private String selectionMade;
	/**
	 * Locale.US keeps the digits and field order of the yyyy-MM-dd_HH-mm-ss pattern the same
	 * whatever the default locale is.
	 */
	private static SimpleDateFormat dateFormatter = new SimpleDateFormat(
			"yyyy-MM-dd_HH-mm-ss", Locale.US);

	/**
	 * Filled by downloadSystemInfo and read by call(). It stays empty for config categories, which
	 * the service writes to disk itself.
	 */
	private List<InfoHelper> alInfoHelper = new ArrayList<InfoHelper>();
	/**
	 * Keyed by category display name, and matched case-insensitively against selectionMade.
	 */
	private HashMap<String, ConfigCategoryComponent> hmStrConfCat = new HashMap<String, ConfigCategoryComponent>();

	private boolean cancelled = false;
	public static File file;
	/**
	 * Root timestamped directory of the whole batch, passed to setViewerData. downloadDir is this
	 * selection's own subdirectory inside it.
	 */
	private File fileDownloadDir = null;
	private Logger log = null;
	private DPDeviceService dpDeviceService = null;
	
	public DPSystemInfoDeviceDownload(String deviceName, String strSel,
			int prodType, String strDwnlDir, HashMap hmStrConfCat,
			File fileDownloadDir) {

		this.deviceName = deviceName;
		this.selectionMade = strSel;
		this.prodType = prodType;
		this.downloadDir = new File(strDwnlDir);
		this.hmStrConfCat = hmStrConfCat;
		this.fileDownloadDir = fileDownloadDir;
		this.log = DPLogger.getLogger();
	
	}
	
	/**
	 * Constructor used by DPSystemInfoDownload. It also derives the prodTypeDCI enum that call()
	 * uses to choose file names.
	 */
	public DPSystemInfoDeviceDownload(String deviceName, String strSel,
			int prodType, String strDwnlDir,
			HashMap<String, ConfigCategoryComponent> hmStrConfCat,
			File fileDownloadDir, DPDeviceService dpDeviceService) {

		this.deviceName = deviceName;
		this.selectionMade = strSel;
		this.prodType = prodType;
		this.downloadDir = new File(strDwnlDir);
		this.hmStrConfCat = hmStrConfCat;
		this.fileDownloadDir = fileDownloadDir;
		this.dpDeviceService = dpDeviceService;
		this.log = DPLogger.getLogger();
		this.prodTypeDCI = DPUtil.convertToProdType(prodType);
	}

	@Override
	public Boolean call() throws Exception {
		
		String fileExt = "";
		FileOutputStream fos = null;
		boolean result = false;

		try {
			downloadStatusPanel.attachDetailData((new Date())
					+ " -- Collect configuration information for node: "
					+ deviceName + " and category: " + selectionMade
					+ " started.\n");

			/** Downloading the files. */
			result = downloadFiles();

			log.info("DPSystemInfoDeviceDownload: call(): result: " + result);
			// Holds a helper-loop failure so that the shared counter decrement below still runs;
			// it is rethrown once the bookkeeping is done.
			Exception helperEx = null;
			try {
			for (int i = 0; i < alInfoHelper.size(); i++) {

				InfoHelper infoHelper = alInfoHelper.get(i);
				if (infoHelper != null) {

					File file = null;
					if (result) {
						// resultCounter is shared across the batch, and the last task disables
						// View and Save when it is still zero.
						downloadStatusPanel.setResultCounter(downloadStatusPanel
								.getResultCounter() + 1);
						String xml = "info helper xml is empty";
						xml = infoHelper
								.toReadableString(infoHelper
										.getReader());
						String xsl = "info helper xsl is empty";
						fileExt =infoHelper.getFileTypeInString();
						if (!isCancelled()) {
							// Strips spaces from the category name to form the file name, for
							// example "Thread Information" becomes "ThreadInformation".
							String baseFileName = selectionMade.replace(" ", "");

							/**
							 * After navigation the selectionMade will be like
							 * "Thread Information" Here I have to remove space
							 * in between
							 */
							if (infoHelper.getWebProtocol()!=null && infoHelper.getWebProtocol().equals(Constants.WebProtocol.SOAP)) {
								file = new File(downloadDir, baseFileName
										+ "." + "xml");
							}else if(prodTypeDCI.equals(Constants.ProductType.UCMBE)){
								file = new File(downloadDir, baseFileName +"_" +infoHelper.getWebProtocol()
										+ "." + "xml");
							}
							else {
								file = new File(downloadDir, baseFileName + "."
										+ fileExt);
							}
							// Assigned to the outer variable so that the finally block of call()
							// can also close it. Closing an already closed FileOutputStream does
							// nothing.
							fos = new FileOutputStream(file);
							try {
								// getBytes() encodes with the platform default charset.
								fos.write(xml.getBytes());
							} finally {
								fos.close();
							}
							String strLine = "\n"+ (new Date())+ " -- Collect configuration information for node: "
							+ deviceName + " and category: "
							+ selectionMade + " completed.";
							if(prodTypeDCI.equals(Constants.ProductType.UCMBE)){
								strLine = "\n"+ (new Date())+ " -- Collect configuration information for node: "
										+ deviceName + " and category: "
										+ selectionMade + " and type: " +infoHelper.getWebProtocol() +" completed.";}
							downloadStatusPanel.attachDetailData(strLine);
						
							// The XSL gets the same base name with a .xsl extension. Because file
							// is then reassigned, the entry added to the download list below is
							// the .xsl name, not the data file.
							if (infoHelper.getXSLReader() != null) {
								xsl = infoHelper
										.toReadableString(infoHelper
												.getXSLReader());
								file = new File(downloadDir, baseFileName + "."
										+ "xsl");
								FileUtils.writeStringToFile(file, xsl);
							}
						}
					}
					// file is still null when the download failed or the task was cancelled, so
					// nothing is listed.
					if (file != null) {
						downloadStatusPanel.addDownloadFileData(
								file.getName(), result);
					}
				}
			}
			} catch (Exception helperFailure) {
				helperEx = helperFailure;
			}

			boolean lastTask;
			// Every task decrements the panel's counter under the panel's lock, which makes the
			// decrement and the zero test one step. Only the task that reaches zero runs the
			// finishing block below.
			synchronized (downloadStatusPanel) {
				downloadStatusPanel.setCounter(downloadStatusPanel.getCounter() - 1);
				lastTask = downloadStatusPanel.getCounter() == 0;
			}

			if (lastTask) {

				if (!isCancelled()) {
					downloadStatusPanel
							.attachSummaryData((new Date())
									+ " -- Collect configuration information for node: "
									+ deviceName + " completed. \n");
					downloadStatusPanel.setSaveButtonEnabled(true);
					downloadStatusPanel.setViewButtonEnabled(true);
				}
				if (result) {
					downloadStatusPanel.setCancelButton(!result);
				} else {
					downloadStatusPanel.setCancelButton(result);
				}

				// If no task produced any result, View and Save are turned off again even though
				// they were enabled just above.
				if (downloadStatusPanel.getResultCounter() == 0) {
					downloadStatusPanel.setViewButtonEnabled(false);
					downloadStatusPanel.setSaveButtonEnabled(false);
				}

				log.info("DPSystemInfoDeviceDownload: call(): setViewerData: ");
				log.info("DPSystemInfoDeviceDownload: call(): setViewerData: fileDownloadDir: "
						+ fileDownloadDir);
				log.info("DPSystemInfoDeviceDownload: call(): setViewerData: deviceName: "
						+ deviceName);
				log.info("DPSystemInfoDeviceDownload: call(): setViewerData: prodType: "
						+ prodType);
				downloadStatusPanel.setViewerData(fileDownloadDir, deviceName,
						DPUtil.convertToInternalProdName(prodType));
			}
			// Rethrown only after the counter and panel state have been updated.
			if (helperEx != null) {
				throw helperEx;
			}
		} catch (DeviceServiceException deviceEx) {
			DPLogger.getLogger().severe("DPSystemInfoDeviceDownload: call(): Exception seen:: "+deviceEx.getMessage());
			throw deviceEx;
		} finally
		{
			try {
				if(fos!= null)
					fos.close();
			} catch (Exception e) {
				log.severe("DPSystemInfoDeviceDownload: call(): Exception encountered while closing the stream"+e.getMessage());
			}
				
		}

		return result;
	}

	
	private boolean downloadFiles() throws DeviceServiceException {
		
		return downloadSystemInfo();
		
	}

	/**
	 * Picks the branch by matching selectionMade case-insensitively. It returns true when no
	 * exception occurs, even if nothing matched. It returns false when cancelled or on failure,
	 * after writing a failure line to the panel.
	 */
	private boolean downloadSystemInfo() throws DeviceServiceException {

		// A task cancelled before it starts only posts a summary line and returns false. call()
		// then writes no files.
		if (cancelled) {
			if (downloadStatusPanel != null) {
				downloadStatusPanel.attachSummaryData((new Date()) + " "
						+ deviceName + ": download cancelled.\n");
			}
			return false;
		}
				
		try {
			if (selectionMade.equalsIgnoreCase("Version Information")) {

				List siData;
				
					// Each FileInfo returned for the version becomes its own helper, so one
					// selection can produce several output files.
					siData = dpDeviceService.getProductVersion();
				
				for (int i = 0; i < siData.size(); i++) {

					FileInfo file = (FileInfo) siData.get(i);
					InfoHelperImpl infoHelper = new InfoHelperImpl(file);

					alInfoHelper.add(infoHelper);
				}
			}
			else if (selectionMade.equalsIgnoreCase("Platform Information")) {
					FileInfo platformInformation; 
					// The service is given this path to write the extra platform details into. The
					// file is listed only if it actually exists afterwards.
					File fPlatformInformationMore = new File(downloadDir.getAbsolutePath() + File.separator+"PlatformInformation_More.txt");
					platformInformation = dpDeviceService.getPlatformInfo(fPlatformInformationMore);
					InfoHelperImpl infoHelper = new InfoHelperImpl(platformInformation);
					alInfoHelper.add(infoHelper);
					if (fPlatformInformationMore.exists()) {
						downloadStatusPanel.addDownloadFileData(
								"PlatformInformation_More.txt",true);
					}

				}
			
			else if (selectionMade.equalsIgnoreCase("License Information") ){
				List licenseInformation;
					licenseInformation = dpDeviceService.getLicenseInfo();
				for (int i = 0; i < licenseInformation.size(); i++) {
					FileInfo infoFile = (FileInfo) licenseInformation.get(i);
					InfoHelperImpl infoHelper = new InfoHelperImpl(infoFile);
					alInfoHelper.add(infoHelper);
				}
			}
			
			else{
				/** Retrieve the System Information files */
		
				File fileConfig = null;

				// Every key equal to the selection, ignoring case, triggers a fetch. The service
				// writes the file into downloadDir, and its name is listed directly.
				Iterator iterHmStrConfCat = hmStrConfCat.keySet().iterator();
				ConfigCategoryComponent cfgCategoryComponent = null;
				String strAny = "";
				while (iterHmStrConfCat.hasNext()) {
					strAny = iterHmStrConfCat.next().toString();

					cfgCategoryComponent = hmStrConfCat
							.get(strAny);
					if (selectionMade.equalsIgnoreCase(strAny)) {
						fileConfig = dpDeviceService.getConfigCategory(cfgCategoryComponent,
								Constants.MediaType.DEFAULT, downloadDir).getFile();
						downloadStatusPanel.addDownloadFileData(
								fileConfig.getName(), true);
						if (!isCancelled()) {
							downloadStatusPanel
									.attachDetailData("\n"
											+ (new Date())
											+ " -- Collect configuration information for node: "
											+ deviceName + " and category: "
											+ selectionMade + " completed.");
							// Counted here rather than in call(), because this branch adds no
							// helpers for call() to count.
							downloadStatusPanel
									.setResultCounter(downloadStatusPanel
											.getResultCounter() + 1);
						}
					}
				}
			}
			

			return true;
		} catch (DeviceServiceConnectionFailedException deviceEx) {

			log.log(Level.SEVERE, "Exception seen:: " + deviceEx.getMessage());
			
			if (!isCancelled()) {
				downloadStatusPanel.attachDetailData("\n" + (new Date())
						+ " -- Collect configuration information for node: "
						+ deviceName + " and category: " + selectionMade
						+ " failed:"+DPUtil.getExceptionMessgSystemInfo(deviceEx));
			}

			return false;
		}
		catch (DeviceServiceException deviceEx) {

			log.log(Level.SEVERE, "Exception seen:: " + deviceEx.getMessage());
			
			if (!isCancelled()) {
				downloadStatusPanel.attachDetailData("\n" + (new Date())
						+ " -- Collect configuration information for node: "
						+ deviceName + " and category: " + selectionMade
						+ " failed : "+DPUtil.getExceptionMessgSystemInfo(deviceEx));
			}
			// The placeholder name keeps the spaces of the selection, for example "Platform
			// Information.txt".
			downloadStatusPanel.addDownloadFileData(selectionMade + ".txt",
					false);

			return false;
		}catch (Exception e) {
			DPLogger.getLogger().severe("DPSystemInfoDeviceDownload: downloadFromDevice(): Exception seen:: "
					+ e.getMessage());
			
			if (!isCancelled()) {
				downloadStatusPanel.attachDetailData("\n" + (new Date())
						+ " -- Collect configuration information for node: "
						+ deviceName + " and category: " + selectionMade
						+ " failed : "+DPUtil.getExceptionMessgSystemInfo(e));
			}
			downloadStatusPanel.addDownloadFileData(selectionMade + ".txt",
					false);

			return false;
		}
		
	}
	
	/**
	 * Only sets the flag. A running task sees it before the download starts and before each
	 * helper's file is written.
	 */
	@Override
	public void cancel() {

		this.cancelled = true;
	}

	@Override
	public boolean isCancelled() {

		return this.cancelled;
	}

	/**
	 * @param downloadStatusPanel
	 *            the downloadStatusPanel to set
	 */
	public void setDownloadStatusPanel(JDPResultsPanel downloadStatusPanel) {
		this.downloadStatusPanel = downloadStatusPanel;
	}

	/**
	 * Generates a time stamp of format: YYYY-MM-DD_HH-mm-SS
	 * 
	 * @return the formatted time stamp
	 */
	public static String generateTimeStampSubDirName() {
		return (dateFormatter.format(new Date()));
	}

}

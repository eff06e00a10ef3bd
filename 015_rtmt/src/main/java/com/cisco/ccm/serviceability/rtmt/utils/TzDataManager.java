/*
 * Compares the Java runtime's local time zone data version with the version a server reports. When
 * they differ, it asks the user whether to fetch an updater jar from that server, and on a later
 * call unpacks the jar's data into the runtime's lib/zi directory. The constructor builds the
 * version and data URLs from JRtmtMainEnv, reads both versions and sets the update-required flag.
 * handleTzVersionMismatch then drives the flow through a flag file in the base directory: a
 * download writes the server version into the flag, and a later call whose flag matches the server
 * version runs fnUpdateTzTables and removes the flag. Errors while reading the server version fall
 * back to the client version, so they count as no mismatch.
 */
package com.cisco.ccm.serviceability.rtmt.utils;

import com.cisco.ccm.serviceability.rtmt.ui.HttpsConnectionHandler;
import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;
import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainUrlFactory;
import com.cisco.ccm.serviceability.rtmt.ui.SystemUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.ProgressMonitor;

import org.apache.commons.io.FileUtils;

public class TzDataManager {

	/**
	 * Dialog parts rebuilt on each getUserOption call; they are fields so the anonymous listeners
	 * can reach the pane and the buttons.
	 */
	JButton yesButton;
	JButton noButton;
	JDialog dialog;
	JOptionPane optionPane;

	private String strServerTzVersion;
	private String strClientTzVersion;
	private boolean bolTzupdateRequired = false;
	/**
	 * Chunk size in bytes for copying the downloaded jar to disk.
	 */
	private int bufferSize = 512;
	private File flRTMTInstallDir;
	File flLocalTzUpdater; // This is the actual tzupdater jar file which will be downloaded to the RTMTDir
	private String strTzVersionURL;
	private String strTzDataURL;
	private String Cookie;
	private final String TZ_UPDATE_FLAG_FILE = "tzupdateFlag.rtmt";
	/**
	 * Presence of this file marks a pending update; its content is the server version the
	 * downloaded jar was fetched for.
	 */
	private final File flFlagFile = new File(SystemUtil.getBaseDir() + SystemUtil.getFileSeparator() + TZ_UPDATE_FLAG_FILE);
	/**
	 * Set only by findClientTzVersion, which the constructor runs, so fnUpdateTzTables can rely on
	 * it afterwards.
	 */
	private String strJavaHome;
	private String strFlSep = File.separator;

	public TzDataManager() {
		// The install directory is whatever working directory the process had when this object was
		// built; the jar and jarTemp both live there.
		flRTMTInstallDir = new File(System.getProperty("user.dir"));
		JRtmtMainEnv.iMainTrace.log(4, "TzDataManager:flRTMTInstallDir:" + flRTMTInstallDir);

		flLocalTzUpdater = new File(flRTMTInstallDir.getPath() + "/tzupdater.jar");

		// The scheme follows isSecureEnabled, and both URLs differ only in the type query
		// parameter.
		strTzVersionURL = (JRtmtMainEnv.isSecureEnabled ? "https://" : "http://")
				+ JRtmtMainEnv.ipAddress + ":" + JRtmtMainEnv.port
				+ "/ast/tz/TzGet?type=version";
		strTzDataURL = (JRtmtMainEnv.isSecureEnabled ? "https://" : "http://")
				+ JRtmtMainEnv.ipAddress + ":" + JRtmtMainEnv.port
				+ "/ast/tz/TzGet?type=data";
		JRtmtMainEnv.iMainTrace.log(4, "TzDataManager:flRTMTInstallDir:" + flRTMTInstallDir);
		JRtmtMainEnv.iMainTrace.log(4, "TzDataManager:strTzVersionURL:" + strTzVersionURL);
		JRtmtMainEnv.iMainTrace.log(4, "TzDataManager:strTzDataURL:" + strTzDataURL);

		// The client version must be set first, because every fallback in findServerTzVersion
		// returns getStrClientTzVersion().
		setStrClientTzVersion(findClientTzVersion());
		setStrServerTzVersion(findServerTzVersion());
		// Versions that differ only in letter case count as equal, so no update is flagged for
		// them.
		if (!strClientTzVersion.equalsIgnoreCase(strServerTzVersion)) {
			// tztable required to be updated
			setBolTzupdateRequired(true);
		}
	}

	public String getStrServerTzVersion() {
		return strServerTzVersion;
	}

	public void setStrServerTzVersion(String strServerTzVersion) {
		this.strServerTzVersion = strServerTzVersion;
	}

	/**
	 * Requests the version URL, parses the reply for an error code and a quoted version, and
	 * returns the client version whenever the handler, the request or the reply fails, so a
	 * failure never shows up as a mismatch.
	 */
	private String findServerTzVersion() {
		String strTzServVer = null;
		URLConnection urlConnTz = null;
		DataInputStream dis = null;
		InputStream iS = null;
		String tzVersionReply = "";
		byte[] dataBuffer = new byte[1024];
		HttpsConnectionHandler conHldr = null;

		try {
			conHldr = HttpsConnectionHandler.getInstance();
		} catch (Exception e) {
			JRtmtMainEnv.iMainTrace.log(1, e.getMessage());
			JOptionPane.showMessageDialog(JRtmtMainEnv._frame,
					"Exception in HttpsConnectionHandler\n" + e.getMessage(), "Error",
					JOptionPane.ERROR_MESSAGE);
			// Without a connection handler there is no request, and returning the client version
			// makes the caller see matching versions.
			return getStrClientTzVersion();
		}

		try {
			urlConnTz = conHldr.getHttpsURLConnection(strTzVersionURL);
			JRtmtMainUrlFactory.setAuthenticationHeader(urlConnTz);

			iS = urlConnTz.getInputStream();
			dis = new DataInputStream(iS);
			// A single read fills at most the 1024-byte buffer; anything the server sends beyond
			// what this call returns is not parsed.
			dis.read(dataBuffer);
			HttpsURLConnection.setFollowRedirects(true);
		} catch (IOException e1) {
			JRtmtMainEnv.iMainTrace.log(1, "[ERROR]:" + e1.getMessage());
			// After a failed request the buffer lacks the reply marker, so the parsing below also
			// lands on the client version.
			strTzServVer = getStrClientTzVersion();
		} catch (Exception e) {
			JRtmtMainEnv.iMainTrace.log(1, "[ERROR]:" + e.getMessage());
			strTzServVer = getStrClientTzVersion();
		} finally {
			try {
				if (iS != null)
					iS.close();
			} catch (IOException e) {
				JRtmtMainEnv.iMainTrace.log(1, "[ERROR]:" + e.getMessage());
			}
		}
		// Now we check the response...
		if (dataBuffer != null) {
			tzVersionReply = new String(dataBuffer);
			if (tzVersionReply.contains("TzVersionReply")) {
				int errorIndex = -1;
				errorIndex = tzVersionReply.indexOf("ErrorCode");
				// The error digit sits two characters past the end of the nine-letter name; for a
				// reply containing ErrorCode="0" at index i, i + 11 is the 0 and only that single
				// character is parsed.
				int tzErrorCode = Integer.parseInt(tzVersionReply.substring(
						errorIndex + 11, errorIndex + 12));
				JRtmtMainEnv.iMainTrace.log(4, "[DEBUG]:TzDataManager:findServerTzVersion:ErrorCode:" + tzErrorCode);
				if (tzErrorCode == 0) {
					// We got the reply
					strTzServVer = tzVersionReply.substring(
							tzVersionReply.indexOf("tzversion") + 11,
							tzVersionReply.lastIndexOf("\""));
				} else {
					JRtmtMainEnv.iMainTrace.log(1, "[ERROR]:TzDataManager:findServerTzVersion:ErrorCode:" + tzErrorCode);
					// For all error codes RTMT would get it's tzversion and would not complain why server send error.
					strTzServVer = getStrClientTzVersion();
				}

			} else {
				// The server answered something other than a TzVersionReply
				// ignore Tz mismatch.
				JRtmtMainEnv.iMainTrace.log(1, "[ERROR]:TzDataManager:findServerTzVersion:This is not the response i am expecting"
								+ "Hence assuming server and client tzversion to be same.");
				// Any reply without the marker is treated as no mismatch.
				strTzServVer = getStrClientTzVersion();
			}
		}

		JRtmtMainEnv.iMainTrace.log(4, "[DEBUG]:TzDataManager:findServerTzVersion:returning strTzServVer:" + strTzServVer);
		return strTzServVer;
	}

	public String getStrClientTzVersion() {
		return strClientTzVersion;
	}

	public void setStrClientTzVersion(String strClientTzVersion) {
		this.strClientTzVersion = strClientTzVersion;
	}

	/**
	 * Reads the first 32 bytes of the runtime's ZoneInfoMappings file and takes the version text
	 * from them; when the file is missing, asks the time zone rules provider for the newest
	 * version known for UTC.
	 */
	private String findClientTzVersion() {
		String versionString = null;

		// The TZ version is stored in bytes 11 to 21 of the ZoneInfoMappings
		// file below java.home
		strJavaHome = System.getProperty("java.home");
		JRtmtMainEnv.iMainTrace.log(4, "TzDataManager:java.home:" + strJavaHome);

		String path2TzInfo = strJavaHome + strFlSep + "lib" + strFlSep + "zi"
				+ strFlSep + "ZoneInfoMappings";

		JRtmtMainEnv.iMainTrace.log(4, "TzDataManager:path2TzInfo:" + path2TzInfo);

		FileInputStream fIS = null;
		byte[] dataBuffer = new byte[32];

		try {
			fIS = new FileInputStream(path2TzInfo);
			DataInputStream dIs = new DataInputStream(fIS);
			try {
				dIs.read(dataBuffer);
			} catch (IOException e) {
				JRtmtMainEnv.iMainTrace.log(1, "TzDataManager:getStrClientTzVersion:[ERROR]:Ex: "
								+ e.getMessage());
			}
			if (dataBuffer != null) {
				versionString = new String(dataBuffer);
				// substring(11, 22) yields exactly 11 characters, decoded with the platform
				// default charset.
				versionString = versionString.substring(11, 22);
				JRtmtMainEnv.iMainTrace.log(4, "TzDataManager:getStrClientTzVersion:versionString:"
								+ versionString);
			}
		} catch (FileNotFoundException e) {
			JRtmtMainEnv.iMainTrace.log(1, "TzDataManager:getStrClientTzVersion:[ERROR]:Ex: "
					+ e.getMessage());
			// Java runtimes without lib/zi keep their time zone data in lib/tzdb.dat; its version
			// is the one the time zone rules report.
			versionString = java.time.zone.ZoneRulesProvider.getVersions("UTC").lastKey();
		} finally {
			try {
				if (fIS != null)
					fIS.close();
			} catch (IOException e) {
				JRtmtMainEnv.iMainTrace.log(1, "TzDataManager:getStrClientTzVersion:[ERROR]:Ex: "
						+ e.getMessage());
			}
		}

		return versionString;
	}

	/**
	 * Unpacks the downloaded jar into jarTemp, finds the tzdata zip inside it, moves the current
	 * lib/zi aside as zi.<client version>, and unpacks the zip into a fresh lib/zi. Returns true
	 * only if a zip was found and no exception escaped; jarTemp is removed on every path that
	 * reaches the end.
	 */
	public boolean fnUpdateTzTables() {
		boolean tzUpdated = false;
		String tzDataName = null;
		File dataTmpDir = null;

		try {

			File dataDir = null;
			String path2TzInfo = strJavaHome + strFlSep + "lib" + strFlSep + "zi";

			dataDir = new File(path2TzInfo);

			dataTmpDir = new File(flRTMTInstallDir.getPath() + strFlSep
					+ "jarTemp");

			tzDataName = extractFile(flLocalTzUpdater, dataTmpDir);
			JRtmtMainEnv.iMainTrace.log(3, "TzDataManager:Timezone data: " + tzDataName);
			if (tzDataName != null) {

				String path2TzInfoOld = strJavaHome + strFlSep + "lib"
						+ strFlSep + "zi." + strClientTzVersion;
				JRtmtMainEnv.iMainTrace.log(3, "TzDataManager:path2TzOldInfo directory: "
								+ path2TzInfoOld);

				// The old directory is renamed before extraction so the new data is written into
				// an empty zi path while the previous tables stay under a versioned name.
				dataDir.renameTo(new File(path2TzInfoOld));
				// tzDataName may carry the data/ prefix allowed by the pattern, which resolves to
				// the same place extractFile wrote the entry.
				File toRename = new File(flRTMTInstallDir.getPath() + strFlSep
						+ "jarTemp" + strFlSep + tzDataName);
				extractFile(toRename, dataDir);
				tzUpdated = true;
			} else {
				JRtmtMainEnv.iMainTrace.log(3, "TzDataManager:No valid timezone data found ");
			}
		} catch (Exception e) {
			tzUpdated = false;
			JRtmtMainEnv.iMainTrace.log(0, "TzDataManager:fnUpdateTzTables:[FATAL]:Ex: "
					+ e.getMessage());
		}

		// Cleanup runs after both success and failure, so a stale jarTemp never mixes with the
		// next extraction.
		if (dataTmpDir.exists()) {
			invokeDelete(dataTmpDir.toString());
		}

		return tzUpdated;
	}

	/**
	 * Writes every file entry of the archive under outputDir and returns the name of the last
	 * entry matching the tzdata pattern, or null if none matched. Any exception stops the loop, is
	 * logged, and the name found so far is still returned.
	 */
	public String extractFile(File zipFile, File outputDir) {
		InputStream input = null;
		FileOutputStream outputStream = null;
		JarFile jar = null;
		String tzDataName = null;
		Enumeration enumEntries = null;

		try {

			jar = new JarFile(zipFile);
			enumEntries = jar.entries();
			while (enumEntries.hasMoreElements()) {
				JarEntry file = (JarEntry) enumEntries.nextElement();
				File f = new File(outputDir, file.getName());
				// Entries whose resolved path leaves outputDir, such as ../x, are skipped before
				// any directory or file is created for them.
				if (!isWithinDirectory(outputDir, f)) {
					JRtmtMainEnv.iMainTrace.log(1, "TzDataManager:Skipping entry outside the output directory: "
							+ file.getName());
					continue;
				}
				// Parent directories are created per entry, which is also how fnUpdateTzTables
				// gets a fresh lib/zi after renaming the old one.
				if (!f.exists()) { // create the parent directories
					(f.getParentFile()).mkdirs();
				}
				if (file.isDirectory()) { // directories are not copied
					continue;
				}

				// Matches tzdata2012a.zip or data/tzdata2012a.zip, but not tzdata12a.zip or
				// tzdata2012ab.zip.
				String tzRegex = "^(data/)?tzdata\\d{4}[a-z]{1}\\.zip$";
				
				Pattern tzPattern = Pattern.compile(tzRegex);
				Matcher tzMatcher = tzPattern.matcher(file.getName());
				if (tzMatcher.matches()) {
					tzDataName = file.getName();
				}
				
				input = jar.getInputStream(file);
				outputStream = new FileOutputStream(f);
				while (input.available() > 0) {
					outputStream.write(input.read());
				}

				// Both streams are closed per entry so each output file is released before the
				// next one opens; the finally block only catches the entry that was open when an
				// exception hit.
				try {
					if (outputStream != null)
						outputStream.close();
				} catch (Exception e) {
					JRtmtMainEnv.iMainTrace.log(3, "TzDataManager:Exception in closing the fileoutput stream: "
							+ e);
				}
				try {
					if (input != null)
						input.close();
				} catch (Exception e) {
					JRtmtMainEnv.iMainTrace.log(3, "TzDataManager:Exception in closing the input stream :" + e);
				}
			}
		} catch (Exception e) {
			JRtmtMainEnv.iMainTrace.log(3, "TzDataManager:ZipFile:[INFO]:Ex: " + e.getMessage());
		} finally {

			try {
				if (outputStream != null)
					outputStream.close();
			} catch (Exception e) {
				JRtmtMainEnv.iMainTrace.log(3, "TzDataManager:Exception in closing the fileoutput stream: "
						+ e);
			}
			try {
				if (input != null)
					input.close();
			} catch (Exception e) {
				JRtmtMainEnv.iMainTrace.log(3, "TzDataManager:Exception in closing the input stream :" + e);
			}
		}

		return tzDataName;
	}

	/**
	 * Canonical paths resolve .. segments and symbolic links before comparing. The trailing
	 * separator in prefix keeps a sibling like /out2/a from passing as inside /out.
	 */
	private static boolean isWithinDirectory(File dir, File f) throws IOException {
		String base = dir.getCanonicalPath();
		String target = f.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.equals(base) || target.startsWith(prefix);
	}

	/**
	 * Deletes depth-first, children before their directory, since File.delete fails on a non-empty
	 * directory. The result covers only the top path; failures on children are just logged.
	 */
	public static boolean invokeDelete(String filePath) {

		File file = new File(filePath);
		if (file.exists()) {
			if (file.isDirectory())
				if (file.list().length > 0) {
					for (String files : file.list())
						invokeDelete(filePath + File.separator + files);
				}

			boolean result = file.delete();
			if (result)
				JRtmtMainEnv.iMainTrace.log(3, "TzDataManager:File: " + filePath
						+ " deleted succesfully");
			else
				JRtmtMainEnv.iMainTrace.log(3, "TzDataManager:File: " + filePath
						+ " not deleted");

			return result;

		} else {
			JRtmtMainEnv.iMainTrace.log(3, "TzDataManager:File delete failed, file does not exist");
			return false;
		}

	}

	/**
	 * Streams the server's data URL into tzupdater.jar in the install directory while showing a
	 * cancellable progress dialog. Returns the jar's absolute path, or null when the output file
	 * cannot be opened or the user cancels.
	 */
	public String downloadTzUpdaterJar() {

		FileOutputStream f2 = null;
		InputStream inStream = null;
		URLConnection urlConTzUpdater = null;

		// configure the progress monitor for downloading of Jar
		ProgressMonitor progressMonitor = new ProgressMonitor(null,
				"Downloading Timezone Data", "Version: " + this.strServerTzVersion, 0, 0);

		try {
			f2 = new FileOutputStream(flLocalTzUpdater);
		} catch (FileNotFoundException f) {
			JRtmtMainEnv.iMainTrace.log(1, "[ERROR]:TzDataManager:downloadTzUpdaterJar:Ex:" + f.getMessage());
			return null;
		} catch (Exception e) {
			JRtmtMainEnv.iMainTrace.log(1, "[ERROR]:TzDataManager:downloadTzUpdaterJar:Ex:" + e.getMessage());
			JOptionPane.showMessageDialog(JRtmtMainEnv._frame,
					"Exception in HttpsConnectionHandler\n" + e.getMessage(), "Error",
					JOptionPane.ERROR_MESSAGE);
			return null;
		}

		// wait for the lock on the install directory before writing into it
		SystemUtil.waitForLock(flRTMTInstallDir, 120);

		try {
			urlConTzUpdater = (new URL(strTzDataURL)).openConnection();
			// Setting the hostNameVerifier to the standard host name check on https connections
			if (urlConTzUpdater instanceof HttpsURLConnection) {
				((HttpsURLConnection) urlConTzUpdater).setHostnameVerifier(HttpsConnectionHandler.HOSTNAME_VERIFIER);
			}
		} catch (MalformedURLException m) {
			JRtmtMainEnv.iMainTrace.log(1, "[ERROR]:TzDataManager:downloadTzUpdaterJar:Ex:" + m.getMessage());
		} catch (IOException e) {
			JRtmtMainEnv.iMainTrace.log(1, "[ERROR]:TzDataManager:downloadTzUpdaterJar:Ex:" + e.getMessage());
		}

		JRtmtMainUrlFactory.setAuthenticationHeader(urlConTzUpdater);

		try {
			inStream = urlConTzUpdater.getInputStream();

			// URLConnection reports -1 when the server gives no content length.
			progressMonitor.setMaximum(urlConTzUpdater.getContentLength());

			byte[] buffer = new byte[bufferSize];
			int byteRead = 0;
			int byteWritten = 0;
			// Copy the response into the jar file
			while ((byteRead = inStream.read(buffer)) != -1) {

				f2.write(buffer, 0, byteRead);
				byteWritten += byteRead;

				progressMonitor.setProgress(byteWritten);
				// Check if the download is cancelled...
				if (progressMonitor.isCanceled()) {
					// Cancelling is turned into InterruptedIOException so the catch below can
					// return null.
					throw new InterruptedIOException();
				}
			}
			progressMonitor.close();
			inStream.close();
			f2.close();

		} catch (InterruptedIOException e) {
			JRtmtMainEnv.iMainTrace.log(1, "[ERROR]:TzDataManager:downloadTzUpdaterJar:Ex:" + e.getMessage());
			return null;

		} catch (IOException e) {
			JRtmtMainEnv.iMainTrace.log(1, "[ERROR]:TzDataManager:downloadTzUpdaterJar:Ex:" + e.getMessage());

		} finally {
			// Runs on every path past waitForLock, including cancel and I/O errors.
			SystemUtil.releaseDirectoryLock(flRTMTInstallDir);
		}

		return flLocalTzUpdater.getAbsolutePath();
	}

	public boolean isBolTzupdateRequired() {
		return bolTzupdateRequired;
	}

	public void setBolTzupdateRequired(boolean bolTzupdateRequired) {
		this.bolTzupdateRequired = bolTzupdateRequired;
	}

	/**
	 * Returns true only when a jar was just downloaded and the flag written, meaning the tables
	 * are still to be updated; returns false after an update attempt or when the user declines.
	 */
	public boolean handleTzVersionMismatch() {
		boolean showJGoodiesCallHomePanelAtStartup = false;

		if (tzUpdateFlagFileExists()) {
			// A flag holding the current server version means the jar on disk was fetched for this
			// server, so unpacking it is expected to yield matching data.
			if (isTzUpdaterJarofCorrectVersion()) {
				JRtmtMainEnv.iMainTrace.log(
						3,
						"[INFO]:TzdataManager:handleTzVersionMismatch: tzupdater.jar version matches with that of the server. Clean tzupdate can happen. hence proceeding to update tztables.");
				if (fnUpdateTzTables()) {
					JRtmtMainEnv.iMainTrace.log(
							3,
							"timezone tables were succesfully updated From:"
									+ strClientTzVersion + "." + " To:"
									+ strServerTzVersion);
				} else {
					JRtmtMainEnv.iMainTrace
							.log(1,
									"ERROR!!!: Could not update tztables");
				}
				// The flag is removed whether or not the update worked, so a remaining mismatch
				// prompts the user again next time.
				deleteFlagFile();
				// we return false as the timezone tables have been updated.
				showJGoodiesCallHomePanelAtStartup = false;
			} else {
				JRtmtMainEnv.iMainTrace
						.log(3,
								"[INFO]:TzdataManager:handleTzVersionMismatch: tzupdater.jar version does NOT match with that of the server. Clean update NOT possible. hence prompting user again to download proper tzupdater.jar.");
				int option = getUserOption();
				JRtmtMainEnv.iMainTrace.log(4,
						"[DEUBG] TzDataManager:handleTzVersionMismatch: User chose :"
								+ option);
				if (option == 0) {
					// download the new Tz Updater.jar overwritting the old one
					String downloaded = downloadTzUpdaterJar();
					JRtmtMainEnv.iMainTrace.log(3,
							"[INFO]" + "tzupdater.jar downloaded to:"
									+ downloaded);
					// Deleting and then placing rewrites the flag with the current server version,
					// replacing the one that no longer matched.
					deleteFlagFile();
					placeFlagFile();
					// we return true as the timezone tables have NOT been updated yet.
					showJGoodiesCallHomePanelAtStartup = true;
				} else {
					JRtmtMainEnv.iMainTrace
							.log(3,
									"[INFO]TzDataManager:handleTzVersionMismatch: User choose not to update tztables.You may face some issues related to mismatch in time.");
					// we return false we do not update the timezone tables as the user has chosen so.
					showJGoodiesCallHomePanelAtStartup = false;
				}
			}
		} else {
			JRtmtMainEnv.iMainTrace.log(3,
					"[INFO] No tzUpdateFlagfile prompting the user.");
			// Declining here leaves no flag, so the next mismatch prompts again.
			int option = getUserOption();
			JRtmtMainEnv.iMainTrace.log(4,
					"[DEUBG] TzDataManager:handleTzVersionMismatch: User chose :"
							+ option);
			if (option == 0) {
				JRtmtMainEnv.iMainTrace.log(3,
						"[INFO] " + "trying to download the tzupdater.jar");
						
				// download the new Tz Updater.jar overwritting the old one
				String downloaded = downloadTzUpdaterJar();
				JRtmtMainEnv.iMainTrace.log(3,
						"[INFO]" + "tzupdater.jar downloaded to:" + downloaded);
				placeFlagFile();
				// we return true as the timezone tables have NOT been updated yet.
				showJGoodiesCallHomePanelAtStartup = true;
			}
		}
		return showJGoodiesCallHomePanelAtStartup;
	}

	private boolean tzUpdateFlagFileExists() {
		return flFlagFile.exists();
	}

	private boolean isTzUpdaterJarofCorrectVersion() {
		boolean tzUpdaterJarOfCorrectVersion = false;

		try {
			// Reads with the default charset, matching how placeFlagFile writes it, and compares
			// ignoring letter case.
			tzUpdaterJarOfCorrectVersion = FileUtils.readFileToString(
					flFlagFile).equalsIgnoreCase(strServerTzVersion);
		} catch (IOException e) {
			JRtmtMainEnv.iMainTrace
					.log(1,
							"[ERROR]:TzDataManager:isTzUpdaterJarofCorrectVersion:Ex:"
									+ e.getMessage());
			JRtmtMainEnv.iMainTrace
					.log(1,
							"[ERROR]:TzDataManager:isTzUpdaterJarofCorrectVersion:could not verfiy tzupdater.jar version present in RTMT. Hence assuming version mismatch.");
			tzUpdaterJarOfCorrectVersion = false;
		}

		return tzUpdaterJarOfCorrectVersion;
	}

	/**
	 * Shows a modal Yes/No dialog whose buttons store their own text as the pane value. Returns 0
	 * only when the Yes button set that value; No or closing the dialog gives 1.
	 */
	private int getUserOption() {
		optionPane = new JOptionPane();

		optionPane.setMessage(
				"There is a mismatch between timezone version on this RTMT and the server you are trying to connect.\r\n"
						+
						"Do you want to update the timezone tables on this RTMT to match to that of the server now ? \r\n"
						+
						"This will need a restart of RTMT.\r\n" +
						"\r\n" +
						"Note: Choosing \"No\" would let you launch RTMT with current timezone version,\r\n" +
						"but you may face some issues related to mismatch in time.");

		optionPane.setMessageType(JOptionPane.QUESTION_MESSAGE);

		yesButton = new JButton("Yes");
		yesButton.setName("TzDataManager.Button.Yes");
		yesButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				optionPane.setValue(yesButton.getText());
			}
		});

		noButton = new JButton("No");
		noButton.setName("TzDataManager.Button.No");

		noButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				optionPane.setValue(noButton.getText());
			}
		});

		optionPane.setOptions(new Object[] { yesButton, noButton });
		dialog = optionPane.createDialog(null,
				"Timezone data version mismatch !!!");
		dialog.setName("TzDataManager.Dialog.Timezone");
		// createDialog yields a modal dialog, so this call blocks until a button or the close
		// control dismisses it.
		dialog.setVisible(true);

		if (optionPane.getValue() == "Yes") {
			return 0;
		} else {
			return 1;
		}
	}

	/**
	 * Write failures are only logged; with no flag the next call takes the prompting branch again.
	 */
	private void placeFlagFile() {
		try {
			FileUtils.writeStringToFile(flFlagFile, strServerTzVersion);
			JRtmtMainEnv.iMainTrace
					.log(3,
							"[INFO]:TzDataManager:placeFlagFile: create tzUpdateFlagFile successfully.");
		} catch (IOException e) {
			JRtmtMainEnv.iMainTrace.log(0,
					"[FATAL]:TzDataManager:placeFlagFile:Ex:" + e.getMessage());
			JRtmtMainEnv.iMainTrace
					.log(0,
							"[FATAL]:TzDataManager:placeFlagFile:could not create tzUpdateFlagFile due to above exception. Will prompt user again for tzupdation next time.");
		}
	}

	/**
	 * A missing flag is not an error; only a failed forced delete is logged.
	 */
	private void deleteFlagFile() {
		try {
			if (flFlagFile.exists()) {
				FileUtils.forceDelete(flFlagFile);
				JRtmtMainEnv.iMainTrace
						.log(4,
								"[DEBUG]:TzDataManager:deleteFlagFile: FlagFile deleted successfully.");
			} else {
				JRtmtMainEnv.iMainTrace
						.log(4,
								"[DEBUG]:TzDataManager:deleteFlagFile: Somebody already deleted the FlagFile. I am happy i dont have to delete it.");
			}
		} catch (IOException e) {
			JRtmtMainEnv.iMainTrace
					.log(1,
							"[ERROR]:TzDataManager:deleteFlagFile:Ex:"
									+ e.getMessage());
			JRtmtMainEnv.iMainTrace
					.log(1,
							"[ERROR]:TzDataManager:deleteFlagFile: could not delete flag file, delete it manually.");
		}
	}
}

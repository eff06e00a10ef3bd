/*
 * Handles a license file upload by taking the file name from the "file" request parameter,
 * checking it, finding the file of that name in the Tomcat temp directory, and rejecting it if the
 * licfiles directory already holds that name. It then runs LicenseFileLoader with the
 * LicLoaderParams.xml path and copies the file into licfiles with its original timestamp. Each
 * outcome is written to the audit log, and errors go through handleException to the "failure"
 * forward. TC_TEMP_DIR is an instance field that execute and moveFile share, and execute may
 * overwrite it before moveFile reads it.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.LicensingFileUploadForm;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;
import com.cisco.cpi.licensing.common.LicenseException;
import com.cisco.cpi.licensing.loader.LicenseFileLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Copies the license file designated to the appropriate destination
 */
public class LicensingFileUploadSaveAction extends BaseAction {

	private static final Log LOG = LogFactory
			.getLog(LicensingFileUploadSaveAction.class);

	/**
	 * Set when the object is built; if catalina.home is unset, string concatenation yields
	 * "null/temp", which execute replaces on each call.
	 */
	private String TC_TEMP_DIR = System.getProperty("catalina.home")
			+ File.separator + "temp";

	public synchronized ActionForward execute(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		// moveFile builds its source path from this same field, so this fallback must be in place
		// before any copy.
		if (System.getProperty("catalina.home") == null) {
			TC_TEMP_DIR = "/usr/local/thirdparty/jakarta-tomcat/temp";
		}

		String extension = null;

		StringBuilder licFileDir = new StringBuilder();
		StringBuilder licLoaderParamsXml = new StringBuilder();

		// Read as a system property despite the log wording; an absent or empty value falls back
		// to /usr/local.
		String installBaseDir = System.getProperty("INSTALLBASEDIR");
		if (installBaseDir != null && installBaseDir.length() > 0) {
			LOG.debug("INSTALLBASEDIR env var = " + installBaseDir);
		} else {
			installBaseDir = "/usr/local";
			LOG
					.debug("INSTALLBASEDIR env var NOT found. Setting installBaseDir to "
							+ installBaseDir);
		}

		// With the default base and "/" as separator this gives "/usr/local/cm/conf/licfiles/",
		// with a trailing separator that later path joins repeat harmlessly.
		licFileDir.append(installBaseDir).append(File.separator).append("cm")
				.append(File.separator).append("conf").append(File.separator)
				.append("licfiles").append(File.separator);

		
		LOG.debug("licFileDir = " + licFileDir.toString());

		// With the default base this gives "/usr/local/cm/conf/LicLoaderParams.xml", the
		// configuration handed to the loader.
		licLoaderParamsXml.append(installBaseDir).append(File.separator).append(
				"cm").append(File.separator).append("conf").append(
				File.separator).append("LicLoaderParams.xml");

		LOG.debug("licLoaderParamsXml = " + licLoaderParamsXml.toString());

		LicensingFileUploadForm licFileUploadForm = (LicensingFileUploadForm) form;
		// Only a name arrives here; the file itself is located afterwards by matching this name
		// against the temp directory listing.
		licFileUploadForm.setSourceFile(request.getParameter("file"));
		ActionErrors errors = new ActionErrors();
		String errorStr = null;
		resetToken(request);

		try {
			// The name must exceed four characters: "a.lic" (5) continues, while ".lic" (4) or
			// null takes the else branch and fails.
			if (licFileUploadForm.getSourceFile() != null
					&& licFileUploadForm.getSourceFile().length() > 4) {
				// look for extension in the file name.
				if (licFileUploadForm.getSourceFile().indexOf(".") != -1) {
					// The extension starts at the last dot, so "site.tar.lic" yields ".lic", and
					// the comparison ignores case, so ".LIC" passes too.
					extension = licFileUploadForm.getSourceFile().substring(
							licFileUploadForm.getSourceFile().lastIndexOf("."));
				}

				if (extension == null
						|| !".lic".equalsIgnoreCase(extension)) {
					LOG.error("License File does not have .lic extension.");
					throw new AdminException(
							TypeAdminError.ADMIN_ERROR_LIC_FILE_EXTENSION);
				}

				// look at the temp directory and find the file we just uploaded
				File srcDir = new File(TC_TEMP_DIR);
				// A missing temp directory is only logged; no exception follows, so the request is
				// still audited as success.
				if (srcDir.exists()) {
					File[] files = srcDir.listFiles();
					if (licFileUploadForm.getSourceFile() != null
							&& licFileUploadForm.getSourceFile().length() > 0) {
						// The loop does not stop at a match, so every temp file whose name equals
						// the source name ignoring case is processed.
						for (int ctr = 0; ctr < files.length; ctr++) {

							String fileName = files[ctr].getName();

							long timeStamp = files[ctr].lastModified();

							if (fileName.equalsIgnoreCase(licFileUploadForm
									.getSourceFile())) {
								LOG.debug("Found matching filename :: "
										+ fileName);

								// check to see if the file exists in
								// the target dir.
								File targetDir = new File(licFileDir.toString());
								File[] existingFiles = targetDir.listFiles();
								if (targetDir.exists()) {
									for (int i = 0; i < existingFiles.length; i++) {
										String existingFileName = existingFiles[i]
												.getName();
										// The duplicate check ignores case, so "A.lic" blocks an
										// upload of "a.lic".
										if (existingFileName
												.equalsIgnoreCase(licFileUploadForm
														.getSourceFile())) {
											LOG
													.error("A licence file with the name "
															+ licFileUploadForm
																	.getSourceFile()
															+ " already exists in "
															+ licFileDir
																	.toString());
											throw new AdminException(
													TypeAdminError.ADMIN_ERROR_LIC_FILE_EXISTS);
										}
									}

								} else {
									// A missing target directory is only logged; loading and
									// copying are still attempted.
									LOG.error(licFileDir.toString()
											+ " does not exist!");
								}

								try {
									// Call license Parser Here
									LOG
											.debug("Calling LicenseFileLoader.loadLicenseFile("
													+ TC_TEMP_DIR
													+ "/"
													+ licFileUploadForm
															.getSourceFile()
													+ ")");
									// The license is loaded from the temp copy first; the copy
									// into licfiles happens only if loadLicenseFile returns
									// without throwing.
									LicenseFileLoader licenseFileLoader = new LicenseFileLoader(
											licLoaderParamsXml.toString());
									licenseFileLoader
											.loadLicenseFile(TC_TEMP_DIR
													+ File.separator
													+ licFileUploadForm
															.getSourceFile());
									LOG
											.debug("Returned from LicenseFileLoader.loadLicenseFile()");

									// The timestamp read before loading is passed on so the
									// destination keeps the uploaded file's modification time.
									moveFile(fileName, licFileDir.toString(),
											timeStamp);
									LOG
											.debug("SETTING TIMESTAP to :: "
													+ files[ctr]
															.lastModified());

								} catch (LicenseException le) {
									LOG
											.error("EXception in LicenseFileLoader licenseFileLoader   errorcode:: "
													+ le.getErrorCode());
									LOG
											.error("LicenseConstants.LICENSE_FILE_ALREADY_LOADED =4930");

									// 4930: license file already loaded
									if (le.getErrorCode() != 4930) {
										moveFile(fileName, licFileDir
												.toString(), timeStamp);
									}

									// Rethrown to the outer handler, which audits the failure and
									// forwards to "failure".
									throw le;
								} catch (Exception e) {
									throw e;
								}

							} else {
								LOG
										.debug("No match found existing filename=["
												+ fileName
												+ "]  "
												+ "licFileUploadForm.getSourceFile()=["
												+ licFileUploadForm
														.getSourceFile() + "]");
							}
						}
					} else {
						LOG
								.warn("licFileUploadForm.getSourceFile was null or 0 length!");
					}
				} else {
					LOG.error(TC_TEMP_DIR + " does not exist!");
				}
			} else {
				// The file is null or abnormal length.
				LOG.error("SourceFile is null or length < 4");
				// The second argument marks the outcome: 1 here and in the handlers for failure, 0
				// below for success.
				AuditLogUtil
						.logDbChange('U', 1, licFileUploadForm, request);
				throw new AdminException(TypeAdminError.ADMIN_ERROR_FAILURE);
			}
			AuditLogUtil.logDbChange('U', 0, licFileUploadForm, request);
		} catch (LicenseException le) {
			// Both handlers act alike, except this one logs getErrorMsg() rather than
			// getMessage().
			errorStr = "error.add";
			LOG.error(le.getErrorMsg());
			LOG.error("Error during file copy from :: " + TC_TEMP_DIR
					+ " to :: " + licFileDir.toString());
			AuditLogUtil.logDbChange('U', 1, licFileUploadForm, request);
			handleException(le, request, errorStr);
			return mapping.findForward("failure");
		} catch (Exception e) {
			errorStr = "error.add";
			LOG.error(e.getMessage());
			LOG.error("Error during file copy from :: " + TC_TEMP_DIR
					+ " to :: " + licFileDir.toString());
			AuditLogUtil.logDbChange('U', 1, licFileUploadForm, request);
			handleException(e, request, errorStr);
			return mapping.findForward("failure");
		}

		return mapping.findForward("success");

	}

	/**
	 * Copies rather than moves, since the temp file is never deleted. Failures opening or
	 * transferring are logged and not rethrown, so the caller proceeds as if the copy worked.
	 */
	public final void moveFile(String inFileName, String licFileDir,
			long inTimeStamp) throws Exception {
		LOG.debug("  in moveFiles ....       ");
		FileChannel srcChannel = null;
		FileChannel dstChannel = null;
		File destFileObj = null;
		try {
			// Create channel on the source
			srcChannel = new FileInputStream(TC_TEMP_DIR + File.separator
					+ inFileName).getChannel();
			// Create channel on the destination
			dstChannel = new FileOutputStream(licFileDir
					+ File.separator + inFileName).getChannel();

			// Copy file contents from source to destination
			try {
				LOG
						.debug("Copying " + TC_TEMP_DIR + "/" + inFileName
								+ " to " + licFileDir + "/" + inFileName);
				// Transfers from position 0 for the source's full size, replacing whatever the
				// FileOutputStream truncated at the destination.
				dstChannel.transferFrom(srcChannel, 0, srcChannel.size());
			} catch (Exception writeEx) {
				LOG.error(writeEx.getMessage());
				LOG.error("Error during file move :: " + inFileName);
			}

		} catch (Exception chEx) {
			LOG.error("Error creating channels: " + chEx.toString());
		} finally {
			// Close the channels
			try {
				// Each channel is closed in its own try so that a failure closing one still lets
				// the other be closed.
				if (srcChannel != null) {
					srcChannel.close();
				}
			} catch (IOException ioEx) {
				LOG.error("Exception closing src channel.");
				LOG.error("Exception: " + ioEx.toString());
			}
			try {
				if (dstChannel != null) {
					dstChannel.close();
				}
			} catch (IOException ioEx) {
				LOG.error("Exception closing dst channel");
				LOG.error("Exception: " + ioEx.toString());
			}
		}

		// Runs even when the copy failed, because the earlier exceptions were caught and logged.
		destFileObj = new File(licFileDir + File.separator + inFileName);
		LOG.debug("Setting lastModified timestamp to: " + inTimeStamp);
		destFileObj.setLastModified(inTimeStamp);

	}

}

package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.AnnouncementFormHandler;
import com.cisco.ccm.admin.forms.AnnouncementForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handles saving the form associated with file upload. such as fileNmae type of
 * file and the data part, and saves the data elements into the form and calls
 * the translate method to execute the AudioTranslator binary
 *
 */
public class AnnouncementFileUploadAction extends GenericSaveAction implements
		ModelDriven<AnnouncementForm> {
	/**
	 * this class's Log
	 */
	private static final Log LOG = LogFactory
			.getLog(AnnouncementFileUploadAction.class);

	/**
	 * the upload directory name: in tomcat's temp directory
	 */
	private static final String UPLD_DIR_NAME = (System
			.getProperty("catalina.home"))
			+ File.separator + "temp";

	/** the destination directory for the translated announcement files */
	private static final String DEST_DIR_NAME = "/usr/local/cm/tftp/CustomAnn";

	/** the binary name to be executed */
	private static final String BINARY_NAME = "/usr/local/cm/bin/AudioTranslator";

	/** the name of the library directory */
	private static final String LIBRARY_DIR_NAME = "/usr/local/cm/lib/";

	/** the AnnouncementForm handled by this action */
	AnnouncementForm announcementForm = new AnnouncementForm();

	/** the servlet request */
	HttpServletRequest request = getServletRequest();

	@Override
	public AnnouncementForm getModel() {
		return announcementForm;
	}

	/**
	 * @return AnnouncementForm
	 */
	public AnnouncementForm getAnnouncementForm() {
		return announcementForm;
	}

	/**
	 * @param announcementForm
	 *            the form to be set; its properties are passed to translate
	 */
	public void setAnnouncementForm(AnnouncementForm announcementForm) {
		this.announcementForm = announcementForm;
	}

	/**
	 * execute is designed to obtain the InputStream, get the fileName and form
	 * file and writes it to the upload directory
	 *
	 * @see com.cisco.ccm.admin.actions.GenericSaveAction#execute()
	 */

	@Override
	public String execute() throws Exception {


		// The attribute is set before any processing, so the page has the form on every path,
		// including the "failure" return.
		request.setAttribute("announcementForm", announcementForm);
		announcementForm = getModel();
		FileOutputStream output = null;

		String pKid = request.getParameter("key");

		LOG.debug("Pkid value issss " + pKid);
		// populate runs before the upload is read, using the "key" request parameter as is.
		announcementForm.populate(pKid);

		try {
			File formFile = announcementForm.getFile();
			// With no uploaded file the action only shows the ready banner and returns "success".
			// Nothing is written or translated.
			if (formFile != null) {

				formFile = announcementForm.getFile();

				LOG.debug("value of form file " + formFile);
				FileInputStream fileInputStream = new FileInputStream(formFile);

				LOG.debug("Inside Form file");

				String fileName = announcementForm.getFileFileName();

				byte[] fileData = new byte[(int) formFile.length()];

				fileInputStream.read(fileData);
				if (fileInputStream != null) {
					fileInputStream.close();
				}

				String name = fileName;

				LOG.debug("FileName :: " + name);
				if (name != null) {
					// Any client-side directory part is removed, whichever separator it uses. For
					// example, "a/b\c.wav" has '/' at index 1 and '\' at index 3, so the name
					// becomes "c.wav". A null name reaches new File and throws
					// NullPointerException, which the catch below turns into "failure".
					int ptr = Math.max(name.lastIndexOf('\\'), name.lastIndexOf('/'));
					if (ptr >= 0)
						name = name.substring(ptr + 1);
				}

				// create a file object to put all the pieces together
				File theFile = new File(UPLD_DIR_NAME, name);
				File uploadDir = new File(UPLD_DIR_NAME).getCanonicalFile();
				// The resolved file must sit directly in the upload directory. A name such as ".."
				// resolves elsewhere and is rejected before anything is written.
				if (!uploadDir.equals(theFile.getCanonicalFile().getParentFile())) {
					throw new IllegalArgumentException("Invalid file name: " + name);
				}
				// now write file out
				LOG.debug("attempting to write " + fileData.length + " bytes");
				LOG.debug("Type of File :: "
						+ announcementForm.getFileContentType());

				// Any existing file of the same name in the upload directory is overwritten.
				output = new FileOutputStream(theFile);

				output.write(fileData);
				// The file is closed before translate runs, so its bytes are on disk when the
				// binary reads the upload directory.
				output.close();
				LOG.debug("Wrote " + name + " to " + UPLD_DIR_NAME
						+ " successfully...");
				// The success banner and the audit entry with final argument 0 are written only
				// when translate returns true.
				if (translate(announcementForm)) {
					addActionMessages("pagebanner-information",
							new ActionMessage("info.upload.successful"));

					AuditLogUtil.logAdminAudit("upload Announcement audio file "
							+ announcementForm.getFileFileName(), request
							.getRemoteUser(), request.getRemoteAddr(),
							5, announcementForm
									.getAuditEventType(),
							0);
					// set the local status message to success which will cause
					// the
					// page
					// banner to display this msg.
					saveActionMessages("pagebanner-information");
				} else {
					addActionMessages("pagebanner-error", new ActionMessage(
							"error.translate"));
					saveActionMessages("pagebanner-error");

				}
			}
			else {
				LOG.debug("Form file is null");
				addActionMessages("pagebanner-information", new ActionMessage(
						"info.status.ready"));
				saveActionMessages("pagebanner-information");

			}
		} catch (Exception e) {
			// Any exception in the upload path, including the invalid-name check, is audited with
			// final argument 1 and returns "failure". The finally block still runs.
			handleException(e, request);
			AuditLogUtil.logAdminAudit("upload Announcement audio file "
					+ announcementForm.getFileFileName(), request
					.getRemoteUser(), request.getRemoteAddr(),
					5, announcementForm
							.getAuditEventType(), 1);

			return "failure";
		} finally {// close the stream
			if (output != null) {
				output.close();
			}
		}

		return "success";
	}// execute

	/**
	 * @param announcementForm
	 * @return retVal
	 * This method is called by execute(), it performs the call to the AudioTranslator
	 *         binary to translate the uploaded file using unix specific ENV
	 *
	 */
	public static boolean translate( AnnouncementForm announcementForm) {
		// Returns true only when the binary exits with 0 and createCustomAnnouncement does not
		// throw. When a lookup fails, the default values below are used in the command line.
		boolean retVal = false;
		// query database for the default moh level
		String defaultMOHDBLevel = "-2";
		String announcementName = "undefined";
		String userLocaleName = "unknown";

		CCMConnector con = null;
		ResultSet rs = null;
		try
		{
			con = new CCMConnector();
			String sql = "select paramvalue from ProcessConfig where ParamName = 'DefaultMOHDBLevel'";
			LOG.debug(sql);
			rs = con.executeQuery(sql);
			// Only the first row is used.
			if (rs.next()) {
				defaultMOHDBLevel = rs.getString("paramvalue");
			}

			// A non-numeric tkannouncements makes parseInt throw. The catch below then skips the
			// locale lookup as well.
			sql = "select name from typeannouncements where enum="
					+ Integer.parseInt(announcementForm.getTkannouncements());
			LOG.debug(sql);
			rs = con.executeQuery(sql);
			if (rs.next()) {
				announcementName = rs.getString("name");
				announcementForm.setTkannouncementsname(announcementName);
			}
			sql = "select name from typeuserlocale where enum="
					+ announcementForm.getTkuserlocale();
			LOG.debug(sql);
			rs = con.executeQuery(sql);
			// get the value for the last
			if (rs.next()) {
				// If no locale row is found, modifiedlocale keeps whatever value the form already
				// held, and that value goes into the -l argument.
				userLocaleName = rs.getString("name");
				// replace spaces with underscores in the locale name
				userLocaleName = userLocaleName.replaceAll(" ", "_");
				announcementForm.setModifiedlocale(userLocaleName);
			}
		} catch (Exception e)
		{
			LOG.error(e);
		} finally
		{
			if (con != null) {
				try
				{
					con.close();

				} catch (Exception closeExc)
				{
					LOG.error(closeExc);
				}
			}
		}

		Runtime r = Runtime.getRuntime();

		// Each value is passed as a separate argument without a shell. A value of "3" with name
		// "X" gives the argument "3:X".
		String[] cmdStr = {
				BINARY_NAME,
				"-A",
				(announcementForm.getTkannouncements() + ":" + announcementForm
						.getTkannouncementsname()), "-l",
				(announcementForm.getTkuserlocale() + ":" + announcementForm
						.getModifiedlocale()), "-L", defaultMOHDBLevel, "-S",
				UPLD_DIR_NAME, "-D", DEST_DIR_NAME };
		BufferedReader br = null;
		BufferedReader br2 = null;
		try {
			// A non-null envp replaces the whole environment, so the child process sees only
			// LD_LIBRARY_PATH.
			String [] envp = new String[1];
			envp[0] = "LD_LIBRARY_PATH=" + LIBRARY_DIR_NAME;
			LOG.debug("executing process :: "+ cmdStr.toString() +" with ENV :: "+envp[0]);

			Process proc = r.exec(cmdStr, envp);


			// avoid process deadlock by reading error and stdin stream from
			// process
			br = new BufferedReader(new InputStreamReader(proc.getErrorStream()));
			// collect any error output for the log
			String errorOutput = br.readLine();
			StringBuffer errorO = new StringBuffer();

			while (errorOutput != null) {
				errorO.append(errorOutput).append("\n");
				errorOutput = br.readLine();
			}
			br2 = new BufferedReader(new InputStreamReader(proc.getInputStream()));
			String output = br2.readLine();
			while (output != null) {
				errorO.append(output).append("\n");
				output = br2.readLine();
			}

			// waitFor is called only after both streams have reached their end.
			int exitCode = proc.waitFor();
			LOG.debug("process exit code:"+ exitCode +" errorOutput:"+errorO.toString());
			proc.destroy();
			// Only exit code 0 creates the custom announcement record. Any other code leaves
			// retVal false.
			if (exitCode == 0) {
				// success

				AnnouncementFormHandler afh = new AnnouncementFormHandler(
						announcementForm);
				afh.createCustomAnnouncement();
				retVal = true;
			} else {
				retVal = false;

			}


		} catch (Exception e) {

			// If exec, stream reading or createCustomAnnouncement throws, retVal stays false,
			// because it is set only after createCustomAnnouncement returns.
			LOG.error("Caught execption during process execution: "+e.getMessage(), e);
		} finally {
			// Each reader is closed in its own try block, so a failure closing one does not skip
			// the other.
			try {
				if (br != null) br.close();
				} catch (Exception e) {
					LOG.error("Error closing variable: br.");
					LOG.error(e);
				}
			try {
				if (br2 != null) br2.close();
				} catch (Exception e) {
					LOG.error("Error closing variable: br2.");
					LOG.error(e);
				}

		}


		return retVal;

	}// end translate


}// end class

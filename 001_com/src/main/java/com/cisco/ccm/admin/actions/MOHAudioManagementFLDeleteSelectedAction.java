/*
 * Deletes the audio files behind the rows checked in a find list, then calls
 * MOHAudioFileUploadAction.translate once. For each checked row, the name in column 1 is joined to
 * a platform-dependent directory with six fixed suffixes. Each resulting path is checked against
 * that directory before it is deleted, and one audit entry is written per row. execute runs the
 * inherited delete flow and exposes the model form as "mohAudioManagementFindListForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MOHAudioManagementFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm> {

	private static final Log LOG = LogFactory
			.getLog(MOHAudioManagementFLDeleteSelectedAction.class);
	private static String FILE_DIR;

	static {
		// When the lowercased os.name contains "windows", the directory is the upload-directory
		// system property plus cm and mohprep; otherwise a fixed path is used. The find action
		// derives its report directory the same way, so both see the same files.
		String osName = System.getProperty("os.name").toLowerCase();

		if ((osName.indexOf("windows") > -1)) {
			String uploadDir = System.getProperty("CISCO_UPLOADDIR");
			FILE_DIR = uploadDir + File.separator + "cm" + File.separator + "mohprep";
		} else {
			FILE_DIR = "/usr/local/cm/sftp/mohprep";
		}
	}


	@Override
	protected int deleteSelected(GenericFindListForm form, HttpServletRequest request) throws Exception
	{

		List deleteList = form.getResult();
		int delCount = 0;
		String audDetails = "";
		for(int itemCount = 0; itemCount < deleteList.size(); itemCount++) {
			FindListDisplayCols item = (FindListDisplayCols) deleteList.get(itemCount);
			try {
				if (item.getChked().equals(Boolean.TRUE)){
					String fileName = item.getCol(1).getStringVal();
					String fileExtensions[] = new String[6];
					fileExtensions[0] = ".wav";
					fileExtensions[1] = ".ulaw.wav";
					fileExtensions[2] = ".alaw.wav";
					fileExtensions[3] = ".g729.wav";
					fileExtensions[4] = ".wb.wav";
					fileExtensions[5] = ".xml";
					File baseDir = new File(FILE_DIR);
					for (int fileTypeCtr = 0; fileTypeCtr < fileExtensions.length; fileTypeCtr++) {
						String filePath = FILE_DIR + File.separator + fileName + fileExtensions[fileTypeCtr];
						File file = new File(filePath);
						// Canonical paths are compared, so a name such as "../x" that resolves
						// outside FILE_DIR throws before anything is deleted for that suffix.
						if (!isInsideDirectory(baseDir, file)) {
							throw new IllegalArgumentException("Invalid file name");
						}
						LOG.debug("DELETING file [" + filePath + "]");

						// The boolean result is not checked, so a suffix with no file on disk does
						// not stop the loop.
						file.delete();
					}
					delCount++;
					audDetails = "file "+fileName+" deleted";
					AuditLogUtil
					.logAdminAudit(audDetails, request
							.getRemoteUser(), request
							.getRemoteAddr(), 5, form
							.getAuditEventType(), 0);
				}
			} catch (Exception e) {
				// Failure entries pass 1 as the last argument where success passes 0. The rethrow
				// stops the loop: earlier deletions stay done and translate is skipped.
				AuditLogUtil.logAdminAudit(audDetails, request
						.getRemoteUser(), request
						.getRemoteAddr(), 5, form
						.getAuditEventType(), 1);
				throw e;
			}
		}
		MOHAudioFileUploadAction.translate();
		return delCount;

	}

	private static boolean isInsideDirectory(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		String path = file.getCanonicalPath();
		// A trailing separator is required so that a sibling directory such as mohprep2 does not
		// count as inside mohprep.
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return path.startsWith(prefix);
	}


	private GenericFindListForm mohAudioManagementFindListForm = new GenericFindListForm();

	public String execute()throws Exception{
		String ret = super.execute();
		getServletRequest().setAttribute("mohAudioManagementFindListForm", mohAudioManagementFindListForm);
		return ret;

	}
	public GenericFindListForm getModel() {
		return mohAudioManagementFindListForm;
	}
	public final GenericFindListForm getMohAudioManagementFindListForm() {
		return mohAudioManagementFindListForm;
	}
	public final void setMohAudioManagementFindListForm(GenericFindListForm mohAudioManagementFindListForm) {
		this.mohAudioManagementFindListForm = mohAudioManagementFindListForm;
	}
}

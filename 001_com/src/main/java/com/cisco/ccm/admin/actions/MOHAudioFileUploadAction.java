/*
 * Stores an uploaded music-on-hold audio file in an upload directory and then runs an external
 * translator program over that directory. The static block fixes the upload, destination and
 * program paths once per class load, based on the operating system name. execute copies the
 * ModelDriven form's file into the upload directory, calls translate, and reports the outcome as a
 * page banner and an admin audit entry. translate reads a level setting from the database, builds
 * the command line and returns true only when the program exits with 0.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.MOHAudioForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;
import com.opensymphony.xwork2.ModelDriven;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *  Handles the MOHAudioFileUpload submission
 */
public class MOHAudioFileUploadAction extends GenericSaveAction implements ModelDriven<MOHAudioForm> {

    private static final Log LOG = LogFactory.getLog(MOHAudioFileUploadAction.class);
    /**
     * ModelDriven model holding the uploaded file, its client file name and its content type.
     */
    MOHAudioForm tftpForm = new MOHAudioForm();
    private static String UPLD_DIR_NAME;
    private static String DEST_DIR_NAME;
    private static String BINARY_NAME;
    /**
     * Exported as LD_LIBRARY_PATH for the translator process.
     */
    private static final String LIBRARY_DIR_NAME = "/usr/local/cm/lib/";

    static
    {
      // On Windows the paths come from the CISCO_UPLOADDIR and INSTALLBASEDIR system properties;
      // any other system uses catalina.home/temp for uploads and fixed paths for the output folder
      // and the program.
      String osName = System.getProperty("os.name").toLowerCase();
      //If OS is windows.
      if( osName.indexOf("windows") > -1)
      {
        String uploadDir = System.getProperty("CISCO_UPLOADDIR");
        UPLD_DIR_NAME = uploadDir;
        DEST_DIR_NAME = uploadDir + File.separator +
           "cm" + File.separator + "mohprep";
        String installBaseDir = System.getProperty("INSTALLBASEDIR");
        BINARY_NAME = installBaseDir + File.separator +
           "cm" + File.separator +
           "bin" + File.separator +
           "AudioTranslator";
      }
      else
      {
        UPLD_DIR_NAME = System.getProperty("catalina.home") +
            File.separator + "temp";
        DEST_DIR_NAME = "/usr/local/cm/sftp/mohprep";
        BINARY_NAME = "/usr/local/cm/bin/AudioTranslator";
      }
    }

	@Override
	public String execute()  throws Exception {
		tftpForm = getModel();
		HttpServletRequest request = getServletRequest();

		FileOutputStream output = null;

		try {
		try {
			File formFile = tftpForm.getFile();

			if (formFile != null) {

				FileInputStream fileInputStream = new FileInputStream(formFile);
				String fileName = tftpForm.getFileFileName();
				// The buffer is sized from the file length, so the whole upload is held in memory
				// at once; an OutOfMemoryError in this block is turned into an AdminException
				// below.
				byte[] fileData = new byte[(int) formFile.length()];
				fileInputStream.read(fileData);

				if (fileInputStream != null)
					fileInputStream.close();

				String name = fileName;
				LOG.debug("FileName :: " + name);

				// A zero-length upload is rejected as an invalid audio file before anything is
				// written.
				if (fileData.length == 0) {
					LOG.debug("File Size is null. File seems to be invalid!");
					throw new AdminException(TypeAdminError.ADMIN_ERROR_INVALID_MOH_AUDIO_FILE);
				}

				if (name != null) {
					// Cuts any client path from the file name, whichever separator it uses.
					// Example: C:\music\hold.wav and /tmp/hold.wav both give hold.wav.
					int ptr = Math.max(name.lastIndexOf("\\"), name.lastIndexOf("/"));
					if (ptr > 0) {
						name = name.substring(ptr + 1);
					}
				}
				// An existing file with the same name in the upload directory is overwritten.
				File theFile = new File(UPLD_DIR_NAME, name);

				LOG.debug("attempting to write " + fileData.length + " bytes");
				LOG.debug("Type of File :: " + tftpForm.getFileContentType());

				output = new FileOutputStream(theFile);
				output.write(fileData);
				output.close();
				LOG.debug("Wrote " + name + " to " + UPLD_DIR_NAME
						+ " successfully...");

				// Translate the audio file in known format
				if(translate()) {
						addActionMessages("pagebanner-information",
								new ActionMessage("info.upload.successful"));
						// The last audit argument is 0 here and 1 in the failure path below.
						AuditLogUtil.logAdminAudit("upload MOH audio file " +
							                         tftpForm.getFileFileName(), request.getRemoteUser(), request.getRemoteAddr(), 5, tftpForm.getAuditEventType(),
							                         0);
						saveActionMessages("pagebanner-information");
				} else {
						addActionMessages("pagebanner-error", new ActionMessage(
								"error.translate"));
						saveActionMessages("pagebanner-error");
				}
			} else {
				// With no file attached, the page only shows the ready status.
				addActionMessages("pagebanner-information", new ActionMessage(
						"info.status.ready"));
					   saveActionMessages("pagebanner-information");
			}
		} catch (OutOfMemoryError oom)
		{
		  LOG.error("Application ran out of memory", oom);
		  throw new AdminException(TypeAdminError.ADMIN_ERROR_OUT_OF_MEMORY);
		}
		} catch (Exception e) {
		
		  // Any exception from the steps above is reported, audited with a last argument of 1, and
		  // turns the result into failure.
		  handleException(e, request);
		  AuditLogUtil.logAdminAudit("upload MOH audio file " +
		    tftpForm.getFileFileName(), request.getRemoteUser(), request.getRemoteAddr(), 5, tftpForm.getAuditEventType(), 1);
		  return "failure";
		} finally {
			// Closes the stream when writing failed before the close above; on a stream already
			// closed this has no further effect.
			if (output != null)
				output.close();
		}
		return "success";
	}


  public static boolean translate() {
      boolean retVal = false;

      // Used when the lookup fails or finds no row.
      String defaultMOHDBLevel = "-2";

      // Open a connection to the database and run query for MOH
      CCMConnector con = null;
      ResultSet rs = null;
      try {
              con = new CCMConnector();
              String sql = "select paramvalue from ProcessConfig where ParamName = 'DefaultMOHDBLevel'";
              LOG.debug(sql);
              rs = con.executeQuery(sql);
              // Only the first matching row is read.
              if (rs.next()) {
                  defaultMOHDBLevel = rs.getString("paramvalue");
              }
      } catch (Exception e) {
              LOG.error(e);
      } finally {
              // A failure while closing is only logged and does not stop the translation.
              if (con != null) {
                  try {
                              con.close();
                  } catch (Exception closeExc) {
                              LOG.error(closeExc);
                  }
              }
      }

      Runtime r = Runtime.getRuntime();
      StringBuilder cmdStrBuilder = new StringBuilder();

      cmdStrBuilder.append(BINARY_NAME);
      // The command reads program -L level -S upload dir -D dest dir. Example on a non-Windows
      // host with no stored level: /usr/local/cm/bin/AudioTranslator -L -2 -S <catalina.home>/temp
      // -D /usr/local/cm/sftp/mohprep. The source is the whole upload directory, not only the new
      // file.
      cmdStrBuilder.append(" -L ").append(defaultMOHDBLevel);
      cmdStrBuilder.append(" -S ").append(UPLD_DIR_NAME);
      cmdStrBuilder.append(" -D ").append(DEST_DIR_NAME);

      String cmdStr = cmdStrBuilder.toString();

      try {
              String[] envp = new String[1];
              // A non-null environment array replaces the inherited environment, so the process
              // sees only LD_LIBRARY_PATH.
              envp[0] = "LD_LIBRARY_PATH=" + LIBRARY_DIR_NAME;
              LOG.debug("executing process :: " + cmdStr + " with ENV :: " + envp[0]);
              // exec splits the command string on whitespace into separate arguments.
              Process proc = r.exec(cmdStr, envp);
              // Blocks the request until the program exits. Only exit code 0 counts as success,
              // and an exception while starting or waiting leaves the result false.
              int exitCode = proc.waitFor();
              LOG.debug("exitCode : " + exitCode);
              if (exitCode == 0) {
                  retVal = true;
              } else {
                  retVal = false;
              }
              LOG.debug("retVal : " + retVal);
      } catch (Exception e) {
          LOG.error("Caught execption during process execution: " + e.getMessage(), e);
      }
      return retVal;
  }
	
	@Override
	public MOHAudioForm getModel() {
		// Same object as the tftpForm field, so setMohAudioForm also replaces the model.
		return tftpForm;
	}
	  
	public MOHAudioForm getMohAudioForm() {
		return tftpForm;
	}

	public void setMohAudioForm(MOHAudioForm tftpForm) {
		this.tftpForm = tftpForm;
	}
}

/*
 * Moves attendant console user list files between three fixed directories. update, which insert
 * calls, copies matching files from the servlet container temp directory into the user-lists
 * directory. select copies from the user-lists directory into the admin webapp directory.
 * moveFiles matches files whose names start with the form's source or sample file name with its
 * last four characters removed, loads the content of a file matching the source name into the
 * form's data, and copies each matching file through file channels, keeping its modification time.
 * delete removes CorporateDirectory.txt from the user-lists and webapp directories.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.CmAttendantConsoleUserFileUploadForm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CmAttendantConsoleUserFileUploadFormHandler extends BaseFormHandler {

	private static final Log LOG = LogFactory.getLog(CmAttendantConsoleUserFileUploadFormHandler.class);
	/**
	 * The number of trailing characters cut from the form's file names to get a match prefix; for
	 * example "users.txt" becomes "users".
	 */
	private final static int SUFFIX_LENGTH = 4;
	private static final String TC_TEMP_DIR = "/usr/local/thirdparty/jakarta-tomcat/temp";
	private static final String AC_USERLISTS_DIR = "/usr/local/cm/ac/userlists";
  private static final String CCMADMIN_DIR = "/usr/local/thirdparty/jakarta-tomcat/webapps/ccmadmin";


	/**
	 * Basic constructor.
	 *
	 * @param _form The form.
	 */
	public CmAttendantConsoleUserFileUploadFormHandler(CmAttendantConsoleUserFileUploadForm _form) {
		super(_form);
	}

	/**
	 * initialize form
	 */
	@Override
	public final boolean select(HttpServletRequest _request, BaseItemForm _baseForm, String mappingParam)
			throws Exception {
			// Works on the handler's own m_form rather than the _baseForm argument, and always
			// returns true.
			moveFiles((CmAttendantConsoleUserFileUploadForm) m_form, CmAttendantConsoleUserFileUploadFormHandler.AC_USERLISTS_DIR, CmAttendantConsoleUserFileUploadFormHandler.CCMADMIN_DIR);

			        return true;
	}

	/**
	 * Stores a new upload; same as update.
	 */
	@Override
	public final void insert() throws Exception {
        update();
	}

	/**
	 * Moves the uploaded files from the temp directory to the user lists directory.
	 */
	@Override
	public final void update() throws Exception {
		moveFiles((CmAttendantConsoleUserFileUploadForm) m_form, CmAttendantConsoleUserFileUploadFormHandler.TC_TEMP_DIR,CmAttendantConsoleUserFileUploadFormHandler.AC_USERLISTS_DIR);
	}


    @Override
    public final int delete() {
        // delete the files present
        File  acuserlistsFileObj = new File(CmAttendantConsoleUserFileUploadFormHandler.AC_USERLISTS_DIR + "/CorporateDirectory.txt");
        boolean fileDeleted =  acuserlistsFileObj.delete();
        LOG.debug("deleting file " + CmAttendantConsoleUserFileUploadFormHandler.AC_USERLISTS_DIR  + "/CorporateDirectory.txt " + " returned: "+fileDeleted);
        File ccmadmindirFileObj = new File(CmAttendantConsoleUserFileUploadFormHandler.CCMADMIN_DIR + "/CorporateDirectory.txt");
        fileDeleted =  ccmadmindirFileObj.delete();
        LOG.debug("deleting file " + CmAttendantConsoleUserFileUploadFormHandler.CCMADMIN_DIR  + "/CorporateDirectory.txt " + " returned: "+fileDeleted);
        // Returns 0 whatever the two delete calls reported; their results are only logged.
        return 0; //we always delete the files irrespective of presence in db
    }

    /**
     * Copies every file in srcDirectory whose name starts with a prefix taken from the form into
     * destDirectory, and stores the content of the source-named file on the form. A null form does
     * nothing.
     */
    public final void moveFiles (CmAttendantConsoleUserFileUploadForm _form, String srcDirectory, String destDirectory)
    throws Exception
    {
	    String name = "", sampleName = "";
        if(_form == null)
            return;

	    // Only a source name longer than four characters is processed; otherwise only an error is
	    // logged.
	    if(_form.getSourcefile().length() > CmAttendantConsoleUserFileUploadFormHandler.SUFFIX_LENGTH)
	    {
	        name = _form.getSourcefile().substring(0, _form.getSourcefile().length() - CmAttendantConsoleUserFileUploadFormHandler.SUFFIX_LENGTH);
	        sampleName = _form.getSampleSourceFile().substring(0, _form.getSampleSourceFile().length() - CmAttendantConsoleUserFileUploadFormHandler.SUFFIX_LENGTH);

            File srcDir = new File(srcDirectory);

	        // If the source directory does not exist, nothing is copied and nothing is logged.
	        if (srcDir.exists()) {		// source directory exists
	            File[] files = srcDir.listFiles();
	            for (int ctr = 0; ctr < files.length; ctr++) {
	                String fileName = files[ctr].getName();
                    // Prefix matching means that a prefix of "users" accepts both "users.txt" and
                    // "users_old.txt", so several files can be copied in one call.
                    if (fileName.startsWith(name) || fileName.startsWith(sampleName))              //its the correct file
	                {
	                    LOG.debug("Found matching filename :: " + fileName);
	                    if (fileName.startsWith(name))
	                    {
    	                    // The flag is stored as the string "true" whenever a file matching the
    	                    // source name is found, even if it cannot be read.
    	                    _form.setUserFileExists("true");
    	                    try
    	                    {
    	                        File file = new File(srcDirectory + "/" +fileName);
				                if (file.exists() && file.isFile() && file.canRead())
				                {
				                    long length = file.length();
				                    // The buffer is sized from the file length, and the bytes are
				                    // decoded with the platform default charset when they are
				                    // turned into the data string.
				                    byte[] result = new byte[new Long(length).intValue()];

				                    try (FileInputStream in = new FileInputStream(file)) {
				                        in.read(result);
				                    }

				                    String dataString =  new String(result);
				                    _form.setData(dataString);
    	                    	}
    	                    }
    	                    catch(IOException ex)
    	                    {
    	                        LOG.error("Could not read data from "+srcDirectory + "/" + fileName, ex);
    	                    }
    	                }

                        // Copying runs for files matching either the source or the sample prefix;
                        // the destination file is created or overwritten.
                        FileChannel srcChannel = new FileInputStream(srcDirectory + "/" + fileName).getChannel();

	                    FileChannel dstChannel = new FileOutputStream(destDirectory + "/" + fileName).getChannel();

	                    try
	                    {
	                        //Do the file copying
	                        dstChannel.transferFrom(srcChannel, 0, srcChannel.size()); // or use transferTo
	                        File destFileObj = new File(destDirectory + "/" + fileName);
	                        // Gives the copy the source file's modification time rather than the
	                        // time of the copy.
	                        destFileObj.setLastModified(files[ctr].lastModified());
	                        LOG.debug("SETTING TIMESTAMP to :: " + files[ctr].lastModified());
	                    }
                        catch (Exception _e)
                        {
                            // Copy errors are logged and not rethrown, so the loop goes on to the
                            // next file.
                            LOG.error(_e.getMessage());
                            LOG.error("Error during file copy from :: " + srcDirectory + " to :: " + destDirectory);
                        }
                        finally
                        { //Close
	        	            // Both channels are closed after each file, whether or not the
	        	            // transfer succeeded.
	        	            srcChannel.close();
	                        dstChannel.close();
	                    }
	                }
	            }
	        }
	    }
	    else
	    {	
	        LOG.error("Files Could not be transfered");
	    }
    }

}

/*
 * Serves a page that lists license files and shows one file's text. select builds the license
 * directory from the INSTALLBASEDIR system property, falling back to /usr/local, fills the form's
 * file list from that directory, reads the file named by the form's source file into the form's
 * data, and marks the form when this node is the publisher by comparing two configured JDBC URLs.
 * insert delegates to update, which does nothing, so this handler never writes.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.LicensingFileUploadForm;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.util.prefs.Preferences;
import com.cisco.ccm.util.prefs.PreferencesException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LicensingFileUploadFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory
            .getLog(CmAttendantConsoleUserFileUploadFormHandler.class);

    private static final int SUFFIX_LENGTH = 4;

    private static final String TC_TEMP_DIR = System.getProperty("TOMCAT_HOME")
            + File.separator + "temp";

    public LicensingFileUploadFormHandler(LicensingFileUploadForm form) {
        super(form);
    }
    
    /**
     * Fills the license file list and loads the selected license file's content.
     */
    public final boolean select(HttpServletRequest _request,
            BaseItemForm _baseForm, String mappingParam) throws Exception {
    	
    	LicensingFileUploadForm licFileUploadForm = (LicensingFileUploadForm) _baseForm;
        
        String licFileName = licFileUploadForm.getSourceFile();

        BufferedReader in = null;

        // The path ends with a separator so a file name can be appended directly; with
        // INSTALLBASEDIR unset on a Unix file system it becomes /usr/local/cm/conf/licfiles/.
        StringBuilder licFileDir = new StringBuilder();

        String installBaseDir = System.getProperty("INSTALLBASEDIR");
        if (installBaseDir != null && installBaseDir.length() > 0) {
            LOG.debug("INSTALLBASEDIR env var = " + installBaseDir);
        } else {
            installBaseDir = "/usr/local";
            LOG.debug("INSTALLBASEDIR env var NOT found. Setting installBaseDir to " + installBaseDir);
        }

        licFileDir.append(installBaseDir).append(File.separator).append("cm")
            .append(File.separator).append("conf").append(File.separator)
            .append("licfiles").append(File.separator);

        LOG.debug("licFileDir = " + licFileDir.toString());

        try {
            setFormLicFileList((LicensingFileUploadForm) m_form, licFileDir.toString());

            if (licFileName != null) {

                // Only plain file names inside the license directory are read
                File dir = new File(licFileDir.append(new File(licFileName).getName()).toString());

                // A missing file leaves the form's data unchanged and raises no error.
                if (dir.exists()) {
                    in = new BufferedReader(new FileReader(dir));

                    StringBuffer tmp = new StringBuffer();
                    String line;

                    // readLine drops line terminators, so each line is rejoined with '\n' whatever
                    // the original line ending was.
                    while ((line = in.readLine()) != null) {
                        tmp.append(line + '\n');
                    }
                    
                    licFileUploadForm.setData(tmp.toString());
                }
            }
        }//try

        catch(Exception _e) {
            // Errors while listing or reading are only logged; select still goes on to the
            // publisher check and returns true.
            LOG.error(_e.getMessage());
        }
        
        finally {
            if(in != null) {
                in.close();
            }
        }

        if (checkIfPub() == true) {
            licFileUploadForm.setIsPub("true");
        }
        
        return true;
    } // end of method select()
    
    /**
     * Delegates to update().
     */
    public final void insert() throws Exception {
        update();
    }
    
    /**
     * Not implemented
     */
    public final void update() throws Exception {
    }
    
    public final void setFormLicFileList(LicensingFileUploadForm _form, String srcDirectory) 
            throws Exception {
        
        File srcDir = new File(srcDirectory);
        ArrayList fileList = new ArrayList();

        // When the directory does not exist the form's list is not set, so it keeps whatever value
        // it already had.
        if (srcDir.exists()) {
            File[] files = srcDir.listFiles();

            // Every directory entry is listed, subdirectories included, in the order listFiles
            // returns, with the file name passed as both SelectOption arguments.
            for(int ctr = 0; ctr < files.length; ctr++) {
                String fileName = files[ctr].getName();
                LOG.debug("Found matching filename :: " + fileName);
                fileList.add(new SelectOption(fileName, fileName));
            }
            _form.setLicFileList(fileList);
        }
    }

    private boolean checkIfPub() {
        boolean isPub = false;
        String jdbcurl;
        String jdbcurl2;
        
        try {
            Preferences prefs = new Preferences(1, "dbl");
            
            // Get jdbcurl here 
            jdbcurl = prefs.get("jdbcurl", "NO_JDBCURL_PROVIDED");
            LOG.debug("JDBCURL :: " + jdbcurl);
            
            // Get jdbcurl2 to compare with jdbcurl
            jdbcurl2 = prefs.get("jdbcurl2", "NO_JDBCURL2_PROVIDED");
            LOG.debug("JDBCURL2 :: " + jdbcurl2);
            
            // The node counts as publisher when the two URLs match ignoring case; when both keys
            // are missing, the two distinct defaults differ, so the result is false.
            if (jdbcurl.equalsIgnoreCase(jdbcurl2)) {
                isPub = true;
                LOG.debug("jdbcurl = jdbcurl2!");
            }
        }

        catch (PreferencesException pfe) {
            LOG.error(pfe.getMessage());
        }

        catch (Exception e) {
            // Any failure while reading preferences leaves isPub false.
            LOG.error(e.getMessage());
        }

        return isPub;    
            
        
    }

}

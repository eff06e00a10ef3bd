package com.cisco.ccm.admin.forms;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class CalForm extends BaseItemForm {

    public CalForm() {
        reset();
    }

    private static final Log LOG = LogFactory.getLog(CalForm.class);
    private String fileFileName = null;
    private String fileContentType = null;
    private File file = null;
    private String name = null;
    /**
     * Static, so a message set through any instance is seen by every CalForm until it is set
     * again.
     */
    private static String MSG = null;
    private String timeStamp = null;

    /**
     * file and fileContentType are not cleared here.
     */
    public void reset() {
        fileFileName = null;
        name = null;
        timeStamp = null;
    }

    public List getIgnoreList() {
        // This form has no ignore list.
        return null;
    }

    public String getFileFileName() {
        return fileFileName;
    }

    public void setFileFileName(String fileFileName) {
        this.fileFileName = fileFileName;
    }

    public String getFileContentType() {
        return fileContentType;
    }

    public void setFileContentType(String fileContentType) {
        this.fileContentType = fileContentType;
    }

    public String getName() {
        return name;
    }

    public void setName(String _name) {
        LOG.debug("Name= " + _name);
        this.name = _name;
    }
    
    public void setMSG(String MSG){
        CalForm.MSG = MSG;
        LOG.debug("Messag:" + MSG);
    }
    
    public String getMSG(){
        return CalForm.MSG;
    }

    /**
     * This ActionForm is not associated with the database.
     * * @return null -- for not being associated with the database.
     */
    public String getPrimaryTable() {
        // Returning null marks the form as having no table.
        return null;
    }
    
    /**
    * This method is to be used to set
    * time stamp of file`s last modification
    */
    public void setTimeStamp(String ts) {
        this.timeStamp = ts;
    }

    /**
    * This method is to be used to get
    * time stamp of file`s last modification
    */    
    public String getTimeStamp() {
        // Each read reloads the timestamp from the file when it exists; if it does not, the last
        // value set is returned, or null after reset.
        setLastUploadedTimeStamp();
        LOG.debug("TimeStamp= " + this.timeStamp);
        return this.timeStamp;
    }


    public File getFile(){
        return file;
    }

    public void setFile(File file){
        this.file = file;
    }    
    
    /**
     * This method sets the timestamp that represents the date that the CSV file had
     * been last uploaded to CUCM server.
     */    
    public void setLastUploadedTimeStamp() {
        LOG.debug("setLastUploadedTimeStamp");
        // The directory is built from the catalina.home system property; if that property is unset
        // the path begins with the text "null".
        final String SERVER_DIR = System.getProperty("catalina.home") + "/webapps/ccmadmin/WEB-INF/calmatrixcsvs";
        final String fileName = "CAL.csv";
        final String filePath = SERVER_DIR + '/' + fileName;
        File file = new File(SERVER_DIR, fileName);
        if (file.exists()){
          File objFile = new File(filePath);
          // lastModified gives milliseconds since the epoch; Date.toString renders them in the
          // default time zone of the server.
          Date d = new Date(objFile.lastModified());
          setTimeStamp(d.toString());      
        }
    }

}

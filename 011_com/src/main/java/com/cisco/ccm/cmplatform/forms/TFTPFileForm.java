/*
 * Holds a TFTP upload, the uploaded file and the target folder name, both null until set. It
 * returns a fixed primary table name and no ignore list.
 */
package com.cisco.ccm.cmplatform.forms;

import com.cisco.ccm.admin.forms.BaseItemForm;

import java.util.List;

import org.apache.struts.upload.FormFile;

/**
 * Struts form for uploading a file to a folder of the TFTP server.
 */
public final class TFTPFileForm extends BaseItemForm {

    private FormFile file = null;
    private String directory = null;

    public String getPrimaryTable() {
        return "notused";
    }

    public List getIgnoreList() {
        return null;
    }

    public FormFile getFile() { return file; }
    public void setFile(FormFile file) { this.file = file; }

    public String getDirectory() { return directory; }
    public void setDirectory(String directory) { this.directory = directory; }
}

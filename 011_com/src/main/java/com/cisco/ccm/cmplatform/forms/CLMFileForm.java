package com.cisco.ccm.cmplatform.forms;

import com.cisco.ccm.admin.forms.BaseItemForm;

import java.util.List;

import org.apache.struts.upload.FormFile;

/**
 * Struts form for uploading (and deleting) the login warning message file.
 */
public final class CLMFileForm extends BaseItemForm {

    /**
     * This stays null until a request carries a file part for it.
     */
    private FormFile file = null;

    /**
     * Always the same fixed value.
     */
    public String getPrimaryTable() {
        return "notused";
    }

    public List getIgnoreList() {
        return null;
    }

    public FormFile getFile() { return file; }
    public void setFile(FormFile file) { this.file = file; }
}

package com.cisco.ccm.cucreports.actions;

import com.cisco.ccm.admin.actions.BaseAction;
import com.cisco.ccm.admin.forms.UploadForm;
import com.cisco.ccm.cucreports.utils.ReportUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * @file ReportUploadAction.java
 * @Description file upload action
 */

public class ReportUploadAction extends BaseAction {

	private UploadForm uploadForm = new UploadForm();

	/** The uploaded file and its name, set by the file upload interceptor. */
	private File file;
	private String fileFileName;

	/**
	 * The form that holds the name of the uploaded report.
	 */
	public Object getModel() {
		return uploadForm;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public void setFileFileName(String fileFileName) {
		this.fileFileName = fileFileName;
	}

    public String execute() throws Exception {
       
    	UploadForm myForm = (UploadForm)getModel();
    	    // The report is kept in the upload folder under its own name (no folder part).
    	    if (file != null && fileFileName != null) {
    	        myForm.setName(new File(fileFileName).getName());
    	        new File(ReportUtil.UPLOAD_REPORT_LOCATION).mkdirs();
    	        Files.copy(file.toPath(), new File(ReportUtil.UPLOAD_REPORT_LOCATION, myForm.getName()).toPath(),
    	                StandardCopyOption.REPLACE_EXISTING);
    	    }
    	    myForm.getName();
    	    return "success";
    }
}

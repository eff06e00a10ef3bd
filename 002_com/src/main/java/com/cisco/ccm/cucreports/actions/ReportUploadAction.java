package com.cisco.ccm.cucreports.actions;

import com.cisco.ccm.admin.actions.BaseAction;
import com.cisco.ccm.admin.forms.UploadForm;

/**
 * @file ReportUploadAction.java
 * @Description file upload action
 */

public class ReportUploadAction extends BaseAction {

	/**
	 * Always returns null; this action supplies no form model.
	 */
	public Object getModel() {
		return null;
	}

    public String execute() throws Exception {
       
    	UploadForm myForm = (UploadForm)getModel();
    	    myForm.getName();
    	    return "success";
    }
}

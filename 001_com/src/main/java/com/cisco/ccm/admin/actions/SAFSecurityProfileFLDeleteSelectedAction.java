/*
 * Runs the inherited find-list delete of selected rows with a generic find-list form as the model,
 * then publishes that form in the request as "safsecurityprofileFindListForm" so the list page can
 * render it.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class SAFSecurityProfileFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm>{
	
	/**
	 * The generic form type is used here rather than a profile-specific form; it is created
	 * eagerly so getModel never hands the framework a null model.
	 */
	private GenericFindListForm safsecurityprofileFindListForm = new GenericFindListForm();
	
	public String execute() throws Exception {
		
		String result = super.execute();
		
		// Set after super.execute, so the list page gets the form as it stands after the selected
		// rows are processed.
		getServletRequest().setAttribute("safsecurityprofileFindListForm", safsecurityprofileFindListForm);
		
		return result;
	}

	public GenericFindListForm getModel() {
		return safsecurityprofileFindListForm;
	}
	
	
	

	
	/**
	 * @return Returns the safsecurityprofileFindListForm.
	 */
	public final GenericFindListForm getSafsecurityprofileFindListForm() {
		return safsecurityprofileFindListForm;
	}

	
	/**
	 * @param safsecurityprofileFindListForm The safsecurityprofileFindListForm to set.
	 */
	public final void setSafsecurityprofileFindListForm(
			final GenericFindListForm safsecurityprofileFindListForm) {
		this.safsecurityprofileFindListForm = safsecurityprofileFindListForm;
	}


	
	
}

/*
 * Runs the inherited save handling with a SAF security profile form as the bound model, then
 * exposes that form in the request as "safsecurityprofileForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.SAFSecurityProfileForm;
import com.opensymphony.xwork2.ModelDriven;

public class SAFSecurityProfileSaveAction extends GenericSaveAction implements ModelDriven<SAFSecurityProfileForm>{
	
	/**
	 * Built up front so the framework has a form to fill from request parameters before execute
	 * runs.
	 */
	private SAFSecurityProfileForm safsecurityprofileForm = new SAFSecurityProfileForm();
	
	public String execute() throws Exception {
		
		String result = super.execute();
		// Runs after the save, so the view reads the form in its post-save state; an exception
		// from super.execute skips this step.
		getServletRequest().setAttribute("safsecurityprofileForm", safsecurityprofileForm);
		return result;
	}

	public SAFSecurityProfileForm getModel() {
		return safsecurityprofileForm;
	}

	
	
	/**
	 * @return Returns the safsecurityprofileForm.
	 */
	public final SAFSecurityProfileForm getSafsecurityprofileForm() {
		return safsecurityprofileForm;
	}

	
	/**
	 * @param safsecurityprofileForm The safsecurityprofileForm to set.
	 */
	public final void setSafsecurityprofileForm(
			final SAFSecurityProfileForm safsecurityprofileForm) {
		this.safsecurityprofileForm = safsecurityprofileForm;
	}


}

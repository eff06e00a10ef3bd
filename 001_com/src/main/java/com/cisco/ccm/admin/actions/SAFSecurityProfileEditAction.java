/*
 * Runs the inherited edit handling with a SAF security profile form as the request model, then
 * places that same form in the request as "safsecurityprofileForm" for the view.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.SAFSecurityProfileForm;
import com.opensymphony.xwork2.ModelDriven;

public class SAFSecurityProfileEditAction extends GenericEditAction implements ModelDriven<SAFSecurityProfileForm> {
	
	/**
	 * Created eagerly so getModel always has an object to bind parameters onto, even before the
	 * setter is called.
	 */
	private SAFSecurityProfileForm safsecurityprofileForm = new SAFSecurityProfileForm();
	
	public String execute() throws Exception {
		
		String result = super.execute();
		
		// Stored after the inherited edit processing finishes, so the view reads the form in the
		// state that processing left it.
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

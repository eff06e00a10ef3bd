/*
 * Runs the inherited delete handling with a SAF security profile form as the request model, then
 * stores that same form in the request as "safsecurityprofileForm" so the view can render it.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.SAFSecurityProfileForm;
import com.opensymphony.xwork2.ModelDriven;

public class SAFSecurityProfileDeleteAction extends GenericDeleteAction implements ModelDriven<SAFSecurityProfileForm>{
	
	/**
	 * Created when the action is built, so getModel has a non-null form for the framework to bind
	 * request values onto; the setter can swap in another instance.
	 */
	private SAFSecurityProfileForm safsecurityprofileForm = new SAFSecurityProfileForm();
	
	public String execute() throws Exception {
		
		String result = super.execute();
		
		// Set only after the inherited delete has run; if super.execute throws, the attribute is
		// never stored.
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

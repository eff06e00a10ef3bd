/*
 * Runs the inherited GenericResetAction flow for PRT device generation, with a ResetForm as the
 * ModelDriven model. Afterwards it stores that form on the request as resetForm for the page that
 * follows.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ResetForm;
import com.opensymphony.xwork2.ModelDriven;

public class GeneratePRTDevicesAction extends GenericResetAction implements ModelDriven<ResetForm> {

	private ResetForm resetForm;
	
	public GeneratePRTDevicesAction() {
		super();
		resetForm = new ResetForm();
	}
	

    @Override
	public String execute() 
    throws Exception 
    {
    	String result = super.execute();
    	getServletRequest().setAttribute("resetForm",resetForm);
    	return result;
    }

	public ResetForm getResetForm() {
		return resetForm;
	}

	public void setResetForm(ResetForm resetForm) {
		this.resetForm = resetForm;
	}



	public ResetForm getModel() {
		return resetForm;
	}

	
}

/*
 * Hands the request to GenericResetAction's execute, then stores the same ResetForm that getModel
 * returns on the request as resetForm. It returns the parent's result.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ResetForm;
import com.opensymphony.xwork2.ModelDriven;

public class ResetMultipleDevicesAction extends GenericResetAction implements ModelDriven<ResetForm> {
	
	private ResetForm resetForm = new ResetForm();
	
	public String execute() throws Exception {
		String result = super.execute();
		getServletRequest().setAttribute("resetForm", resetForm);
		return result;
	}

	public ResetForm getResetForm() {
		return resetForm;
	}

	public void setResetForm(ResetForm resetForm) {
		this.resetForm = resetForm;
	}

	// Make the ResetForm available to JSP.
	public ResetForm getModel() {
		return this.resetForm;
	}

}

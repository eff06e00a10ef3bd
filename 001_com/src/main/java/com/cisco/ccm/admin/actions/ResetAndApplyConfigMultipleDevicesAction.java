/*
 * Delegates the request to GenericResetAction's execute, then places its ModelDriven ResetForm on
 * the request as resetForm. The parent's result is returned unchanged, and getModel and
 * getResetForm return the same instance.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ResetForm;
import com.opensymphony.xwork2.ModelDriven;

public class ResetAndApplyConfigMultipleDevicesAction extends GenericResetAction implements ModelDriven<ResetForm> {
	private static final long serialVersionUID = -2352041677490168806L;
	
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

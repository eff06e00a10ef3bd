package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ResetForm;
import com.opensymphony.xwork2.ModelDriven;

public class ResetDevicesAction extends GenericResetAction implements ModelDriven<ResetForm> {
	private ResetForm resetForm = new ResetForm();
	
	public String execute() throws Exception {

		// The parent performs the reset; the form is published afterwards under "resetForm".
		String result = super.execute();
		getServletRequest().setAttribute("resetForm", resetForm);
		return result;

	}

	
	/**
	 * @return the resetForm
	 */
	public ResetForm getResetForm() {
		return resetForm;
	}


	/**
	 * @param resetForm the resetForm to set
	 */
	public void setResetForm(ResetForm resetForm) {
		this.resetForm = resetForm;
	}


	/*
	 * Make the Reset form available to JSP.
	 */
	public ResetForm getModel() {
		return this.resetForm;
	}
}

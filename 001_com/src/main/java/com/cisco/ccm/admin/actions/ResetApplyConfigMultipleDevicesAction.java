package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ResetForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Action class for Reset Multiple Device(s)
 */
public class ResetApplyConfigMultipleDevicesAction extends GenericResetAction implements ModelDriven<ResetForm> {
	private static final long serialVersionUID = -2352041677490168806L;
	
	private ResetForm resetForm = new ResetForm();
	
	/**
	 * Runs the multiple-device reset in the parent, then publishes the form under "resetForm" for
	 * the page.
	 */
	public String execute() throws Exception {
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

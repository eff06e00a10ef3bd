/*
 * Opens the super copy page by running the parent's generic edit flow, then puts this action's
 * form model on the request under supercopyForm for the view.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.SuperCopyForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class SuperCopyEditAction extends GenericEditAction implements
		ModelDriven<SuperCopyForm> {

	private SuperCopyForm supercopyForm = new SuperCopyForm();

	@Override
	public String execute() throws Exception {

		// handles the calling of the GenericEditAction
		String result = super.execute();

		HttpServletRequest request = this.getServletRequest();
		// Set after super.execute() so the view gets the form in the state the edit flow left it.
		request.setAttribute("supercopyForm", supercopyForm);

		return result;
	};

	@Override
	public SuperCopyForm getModel() {
		return supercopyForm;
	}

	public final SuperCopyForm getSupercopyForm() {
		return supercopyForm;
	}

	public final void setSupercopyForm(SuperCopyForm supercopyForm) {
		this.supercopyForm = supercopyForm;
	}
}

/*
 * Saves an SRST entry through the generic save flow. After the parent save returns its next page,
 * execute puts the framework-bound form from getModel on the request as srstForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.SRSTForm;
import com.opensymphony.xwork2.ModelDriven;

public class SRSTSaveAction extends GenericSaveAction implements ModelDriven<SRSTForm> {
	
	private SRSTForm srstForm = new SRSTForm();
	
	public String execute() throws Exception {
		String nextPage = super.execute();
		getServletRequest().setAttribute("srstForm", srstForm);

		return nextPage;

	}

	public SRSTForm getModel() {
		return this.srstForm;
	}

	public final SRSTForm getSrstForm() {
		return srstForm;
	}

	public final void setSrstForm(SRSTForm srstForm) {
		this.srstForm = srstForm;
	}

}

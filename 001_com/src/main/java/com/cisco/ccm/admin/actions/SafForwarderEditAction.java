/*
 * Opens a SAF forwarder for editing through the generic edit flow. The framework fills the form
 * returned by getModel. After the parent runs, execute publishes that same form on the request as
 * safforwarderForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.SAFForwarderForm;
import com.opensymphony.xwork2.ModelDriven;

public class SafForwarderEditAction extends GenericEditAction implements ModelDriven<SAFForwarderForm> {
	
	private SAFForwarderForm safforwarderForm = new SAFForwarderForm();

	public String execute() throws Exception {
		String nextPage = super.execute();
		getServletRequest().setAttribute("safforwarderForm", safforwarderForm);

		return nextPage;
	}

	public SAFForwarderForm getSafforwarderForm() {
		return safforwarderForm;
	}

	public void setSafforwarderForm(SAFForwarderForm safforwarderForm) {
		this.safforwarderForm = safforwarderForm;
	}

	public SAFForwarderForm getModel() {
		return this.safforwarderForm;
	}

}

/*
 * Saves a SAF forwarder through the generic save flow. The framework binds request data to the
 * form returned by getModel. After the parent save chooses the next page, execute puts that same
 * form on the request as safforwarderForm for display.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.SAFForwarderForm;
import com.opensymphony.xwork2.ModelDriven;

public class SafForwarderSaveAction extends GenericSaveAction implements ModelDriven<SAFForwarderForm> {

	private static final long serialVersionUID = -5753859570333654200L;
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

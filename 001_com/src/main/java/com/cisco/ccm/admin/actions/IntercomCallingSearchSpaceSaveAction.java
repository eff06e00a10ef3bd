/*
 * Runs the parent save action on an intercom calling search space form, then stores that form in
 * the request as "intercomcallingsearchspaceForm" whatever result the parent returns, and passes
 * that result on.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.IntercomCallingSearchSpaceForm;
import com.opensymphony.xwork2.ModelDriven;

public class IntercomCallingSearchSpaceSaveAction extends
		GenericSaveAction implements ModelDriven<IntercomCallingSearchSpaceForm> {

	private IntercomCallingSearchSpaceForm intercomcallingsearchspaceForm;

	public IntercomCallingSearchSpaceSaveAction() {
		intercomcallingsearchspaceForm = new IntercomCallingSearchSpaceForm();
	}

	public String execute() throws Exception {
		String result = super.execute();

		// Set after the save, so the page gets the form as the save left it, on success or failure
		// alike.
		getServletRequest().setAttribute("intercomcallingsearchspaceForm",
				intercomcallingsearchspaceForm);
		return result;
	}

	public IntercomCallingSearchSpaceForm getModel() {
		return intercomcallingsearchspaceForm;
	}

	public final IntercomCallingSearchSpaceForm getIntercomcallingsearchspaceForm() {
		return intercomcallingsearchspaceForm;
	}

	public final void setIntercomcallingsearchspaceForm(
			IntercomCallingSearchSpaceForm intercomcallingsearchspaceForm) {
		this.intercomcallingsearchspaceForm = intercomcallingsearchspaceForm;
	}
}

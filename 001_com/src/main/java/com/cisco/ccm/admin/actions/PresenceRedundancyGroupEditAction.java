/*
 * Runs the parent's generic edit flow and then puts the redundancy group form in the request as
 * presenceredundancygroupForm, whatever result the parent returned.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.PresenceRedundancyGroupForm;
import com.opensymphony.xwork2.ModelDriven;

public class PresenceRedundancyGroupEditAction extends GenericEditAction implements ModelDriven<PresenceRedundancyGroupForm> {
	private static final long serialVersionUID = 8836415467929870802L; 
	private PresenceRedundancyGroupForm presenceredundancygroupForm = new PresenceRedundancyGroupForm();
	
	public final PresenceRedundancyGroupForm getPresenceredundancygroupForm() {
		return presenceredundancygroupForm;
	}

	public final void setPresenceredundancygroupForm(
			PresenceRedundancyGroupForm presenceredundancygroupForm) {
		this.presenceredundancygroupForm = presenceredundancygroupForm;
	}

	public String execute() throws Exception {
		String result = super.execute();
		// The attribute is set after super.execute, so the view gets the form as the parent left
		// it, and the result string is passed through unchanged.
		getServletRequest().setAttribute("presenceredundancygroupForm", this.presenceredundancygroupForm);
		return result;
	}

	public PresenceRedundancyGroupForm getModel() {
		return presenceredundancygroupForm;
	}
}

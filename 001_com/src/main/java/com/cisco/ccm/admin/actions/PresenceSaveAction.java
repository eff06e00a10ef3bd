/*
 * Runs the parent's generic save on a PresenceGroupForm model and then puts that form in the
 * request as presencegroupForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.PresenceGroupForm;
import com.opensymphony.xwork2.ModelDriven;

public class PresenceSaveAction extends GenericSaveAction 
					implements ModelDriven<PresenceGroupForm>  {

	private PresenceGroupForm presencegroupForm = new PresenceGroupForm();
	private static final long serialVersionUID = 6315734533070907018L;
	
	public String execute() throws Exception {
		String result = super.execute();
		// The attribute is set after super.execute, so the view sees the form after the save on
		// either result, and the parent's result string is returned unchanged.
		getServletRequest().setAttribute("presencegroupForm", this.presencegroupForm);
		return result;
	}

	public PresenceGroupForm getModel() {
		return presencegroupForm;
	}

	public final PresenceGroupForm getPresencegroupForm() {
		return presencegroupForm;
	}

	public final void setPresencegroupForm(PresenceGroupForm presencegroupForm) {
		this.presencegroupForm = presencegroupForm;
	}	
}

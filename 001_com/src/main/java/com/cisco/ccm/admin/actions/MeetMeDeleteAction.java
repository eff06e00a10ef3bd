/*
 * Runs the generic delete, then puts the MeetMe form on the request as meetMeForm. getModel
 * returns that form, so the parameters bound by the framework and the published form are the same
 * object.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.MeetMeForm;
import com.opensymphony.xwork2.ModelDriven;

public class MeetMeDeleteAction extends GenericDeleteAction implements ModelDriven<MeetMeForm> {
	
	// This is the backing object for this Action's properties
	private MeetMeForm meetMeForm = new MeetMeForm();
	
	@Override
	public String execute()
    	throws Exception {
		String mapsToSuccess = super.execute();
		getServletRequest().setAttribute("meetMeForm", this.meetMeForm);
		return mapsToSuccess;
    }

	public MeetMeForm getModel() {
		return meetMeForm;
	}

	public final MeetMeForm getMeetMeForm() {
		return meetMeForm;
	}

	public final void setMeetMeForm(MeetMeForm meetMeForm) {
		this.meetMeForm = meetMeForm;
	}

}

/*
 * Runs the generic delete action, then puts the MTP form on the request as mtpForm for the view.
 * getModel exposes the same form, so the framework binds request parameters to the object that
 * gets published.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.MTPForm;
import com.opensymphony.xwork2.ModelDriven;

public class MTPDeleteAction extends GenericDeleteAction implements ModelDriven<MTPForm> {

	// This is the backing object for this Action's properties
	private MTPForm mtpForm = new MTPForm();
	
	@Override
	public String execute()
    	throws Exception {
		String mapsToSuccess = super.execute();
		getServletRequest().setAttribute("mtpForm", this.mtpForm);
		return mapsToSuccess;
    }
	
	@Override
	public MTPForm getModel() {
		return mtpForm;
	}

	public final MTPForm getMtpForm() {
		return mtpForm;
	}

	public final void setMtpForm(MTPForm mtpForm) {
		this.mtpForm = mtpForm;
	}

}

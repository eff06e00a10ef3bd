package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.MTPForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Edit action class for MTP
 */
 public class MTPEditAction extends GenericEditAction implements ModelDriven<MTPForm> {

	// This is the backing object for this Action's properties
	private MTPForm mtpForm = new MTPForm();
	
	/**
	 * @return Struts result name
	 */
	public String execute()
    	throws Exception {
		// Execute generic framework
		String mapsToSuccess = super.execute();
		// Add this Action's specific forms (may be multiples if it is a composite)
		getServletRequest().setAttribute("mtpForm", this.mtpForm);
		// Return status
		return mapsToSuccess;
    }

	@Override
	public MTPForm getModel() {
		return mtpForm;
	}

	/**
	 * The getter and setter are final and share the field with getModel(), so a replaced form is
	 * also the model.
	 */
	public final MTPForm getMtpForm() {
		return mtpForm;
	}

	public final void setMtpForm(MTPForm mtpForm) {
		this.mtpForm = mtpForm;
	}
	
}

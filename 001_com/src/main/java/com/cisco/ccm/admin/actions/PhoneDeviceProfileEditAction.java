/*
 * Runs the generic edit flow for a phone device profile with PhoneDeviceProfileForm as the model,
 * then exposes that same form to the page as phoneDeviceProfileForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.PhoneDeviceProfileForm;
import com.opensymphony.xwork2.ModelDriven;

public class PhoneDeviceProfileEditAction extends GenericEditAction implements ModelDriven<PhoneDeviceProfileForm> {

    private PhoneDeviceProfileForm phoneDeviceProfileForm = new PhoneDeviceProfileForm();

	/**
	 * The attribute is set only after super.execute returns normally, so an exception from the
	 * edit leaves the request without it.
	 */
	@Override
	public String execute() throws Exception {
		String forward = super.execute();
		getServletRequest().setAttribute("phoneDeviceProfileForm", phoneDeviceProfileForm);
		return forward;
	}
	
	/**
	 * Returns the field itself, the same object execute publishes; the setter can swap it.
	 */
	@Override
	public PhoneDeviceProfileForm getModel() {
		return phoneDeviceProfileForm;
	}

	public final PhoneDeviceProfileForm getPhoneDeviceProfileForm() {
		return phoneDeviceProfileForm;
	}

	public final void setPhoneDeviceProfileForm(PhoneDeviceProfileForm phoneDeviceProfileForm) {
		this.phoneDeviceProfileForm = phoneDeviceProfileForm;
	}
}

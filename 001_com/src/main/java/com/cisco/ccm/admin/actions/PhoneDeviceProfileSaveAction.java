/*
 * Saves a phone device profile through the generic save flow, then republishes
 * PhoneDeviceProfileForm under phoneDeviceProfileForm so the page can redisplay it.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.PhoneDeviceProfileForm;
import com.opensymphony.xwork2.ModelDriven;

public class PhoneDeviceProfileSaveAction extends GenericSaveAction implements ModelDriven<PhoneDeviceProfileForm> {
	
    private PhoneDeviceProfileForm phoneDeviceProfileForm = new PhoneDeviceProfileForm();

    /**
     * Publishing after super.execute lets the page show the form in the state the save left it,
     * whether the forward is success or failure.
     */
    @Override
    public String execute() throws Exception {
		String forward = super.execute();
		getServletRequest().setAttribute("phoneDeviceProfileForm", phoneDeviceProfileForm);
		return forward;
	}

	/**
	 * Returns the field itself, so the saved model and the published attribute are one object.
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

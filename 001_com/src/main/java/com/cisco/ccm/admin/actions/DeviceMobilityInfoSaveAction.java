/*
 * Binds a `DeviceMobilityInfoForm` as the request model and leaves saving to
 * `GenericSaveAction.execute`. Afterwards it stores the same form object as a request attribute,
 * so the view can read it whatever result the parent returned.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DeviceMobilityInfoForm;
import com.opensymphony.xwork2.ModelDriven;

public class DeviceMobilityInfoSaveAction extends GenericSaveAction implements ModelDriven<DeviceMobilityInfoForm> {
	private DeviceMobilityInfoForm devicemobilityinfoForm = new DeviceMobilityInfoForm();

	@Override
	public String execute() throws Exception {
		String result = super.execute();
		// Set after the parent runs, so the attribute holds the form as the save left it.
		getServletRequest().setAttribute("devicemobilityinfoForm", devicemobilityinfoForm);
		return result;
	}

	@Override
	public DeviceMobilityInfoForm getModel() {
		return devicemobilityinfoForm;

	}

	public final DeviceMobilityInfoForm getDevicemobilityinfoForm() {
		return devicemobilityinfoForm;
	}

	public final void setDevicemobilityinfoForm(DeviceMobilityInfoForm devicemobilityinfoForm) {
		this.devicemobilityinfoForm = devicemobilityinfoForm;
	}

}

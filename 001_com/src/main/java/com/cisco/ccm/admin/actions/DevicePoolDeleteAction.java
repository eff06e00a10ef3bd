/*
 * Binds a `DevicePoolForm` as the request model for deletion and leaves the work to
 * `GenericDeleteAction.execute`. It then stores the same form as the `devicePoolForm` request
 * attribute, whatever result the parent returned.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DevicePoolForm;
import com.opensymphony.xwork2.ModelDriven;

public class DevicePoolDeleteAction extends GenericDeleteAction implements ModelDriven<DevicePoolForm> {
	private static final long serialVersionUID = 3931408492665857296L;
	private DevicePoolForm devicePoolForm = new DevicePoolForm();

	@Override
	public String execute() throws Exception {
		String result = super.execute();
		getServletRequest().setAttribute("devicePoolForm", devicePoolForm);
		return result;
	}

	@Override
	public DevicePoolForm getModel() {
		return devicePoolForm;
	}

	public final DevicePoolForm getDevicePoolForm() {
		return devicePoolForm;
	}

	public final void setDevicePoolForm(DevicePoolForm devicePoolForm) {
		this.devicePoolForm = devicePoolForm;
	}

}

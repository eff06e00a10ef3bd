/*
 * Binds a `DevicePoolForm` as the request model for editing and delegates to
 * `GenericEditAction.execute`. After the parent returns, it puts the same form in the request
 * under `devicePoolForm` so the view reads the state the edit left.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DevicePoolForm;
import com.opensymphony.xwork2.ModelDriven;

public class DevicePoolEditAction extends GenericEditAction implements ModelDriven<DevicePoolForm> {
    private DevicePoolForm devicePoolForm = new DevicePoolForm();
    private static final long serialVersionUID = 6315734533070907018L;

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

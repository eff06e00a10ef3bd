/*
 * Deletes a device profile through the inherited delete flow. It then publishes the ModelDriven
 * form as the request attribute "deviceProfileForm", so the result page reads the same object the
 * request parameters were bound to.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DeviceProfileForm;
import com.opensymphony.xwork2.ModelDriven;

public class DeviceProfileDeleteAction extends GenericDeleteAction implements
		ModelDriven<DeviceProfileForm> {
    private DeviceProfileForm deviceProfileForm = new DeviceProfileForm();

    public String execute() throws Exception {
        // The superclass result name is returned unchanged. The attribute is set only when the
        // superclass does not throw.
        String resultFound = super.execute();
        getServletRequest().setAttribute("deviceProfileForm",
                this.deviceProfileForm);

        return resultFound;
    }

    @Override
    public DeviceProfileForm getModel() {
        return this.deviceProfileForm;
    }

    /**
     * @return Returns the deviceProfileForm.
     */
    public final DeviceProfileForm getDeviceProfileForm() {
        return deviceProfileForm;
    }

    /**
     * @param deviceProfileForm
     *            The deviceProfileForm to set.
     */
    public final void setDeviceProfileForm(DeviceProfileForm deviceProfileForm) {
        this.deviceProfileForm = deviceProfileForm;
    }
}

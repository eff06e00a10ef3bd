/*
 * Loads a device profile's default values through the inherited edit flow and exposes the
 * ModelDriven form to the page as the request attribute "deviceProfileForm". Request parameters
 * bind to this instance, and getModel and getDeviceProfileForm both return it. Replacing the form
 * through the setter therefore changes what all of them see.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DeviceProfileForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * This Action handles getting the default values for DeviceProfileDefaults Page
 *
 */
public class DeviceProfileDefaultEditAction extends GenericEditAction implements
        ModelDriven<DeviceProfileForm> {

    private DeviceProfileForm deviceProfileForm = new DeviceProfileForm();

    public String execute() throws Exception {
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
     * @param deviceProfileForm The deviceProfileForm to set.
     */
    public final void setDeviceProfileForm(DeviceProfileForm deviceProfileForm) {
        this.deviceProfileForm = deviceProfileForm;
    }
}

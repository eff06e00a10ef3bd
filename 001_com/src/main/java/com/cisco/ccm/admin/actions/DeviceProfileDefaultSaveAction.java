/*
 * Saves the device profile defaults through the inherited save flow. It then puts the form back on
 * the request as "deviceProfileForm", so the page can redisplay it whatever result name the
 * superclass returned. Because the form is the ModelDriven model, submitted parameters are bound
 * to this instance.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DeviceProfileForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * This Action handles save request of Device Profile Defaults Form
 *
 */
public class DeviceProfileDefaultSaveAction extends GenericSaveAction implements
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

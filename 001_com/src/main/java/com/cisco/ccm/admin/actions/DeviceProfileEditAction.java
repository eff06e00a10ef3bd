/*
 * Fetches a device profile for editing through the inherited edit flow and exposes the ModelDriven
 * form as the request attribute "deviceProfileForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DeviceProfileForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * This Action handles get request of Device Profile Action
 * 
 */
public class DeviceProfileEditAction extends GenericEditAction implements
        ModelDriven<DeviceProfileForm> {

    private DeviceProfileForm deviceProfileForm = new DeviceProfileForm();
    
    public String execute() throws Exception {
        // The form is published after the superclass finishes, so the view sees whatever it loaded
        // into the form. The result name passes through unchanged, and an exception leaves the
        // attribute unset.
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

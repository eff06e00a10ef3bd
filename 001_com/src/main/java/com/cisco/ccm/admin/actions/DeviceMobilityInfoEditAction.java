/*
 * Runs the inherited edit flow for device mobility info and then places the DeviceMobilityInfoForm
 * on the request as devicemobilityinfoForm. The framework binds request values to the object
 * getModel returns, which is this same form.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DeviceMobilityInfoForm;
import com.opensymphony.xwork2.ModelDriven;

public class DeviceMobilityInfoEditAction extends GenericEditAction implements
        ModelDriven<DeviceMobilityInfoForm> {

    private DeviceMobilityInfoForm devicemobilityinfoForm = new DeviceMobilityInfoForm();

    @Override
    public String execute() throws Exception {
        // If super.execute throws, setAttribute is skipped.
        String result = super.execute();
        this.getServletRequest().setAttribute("devicemobilityinfoForm", devicemobilityinfoForm);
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

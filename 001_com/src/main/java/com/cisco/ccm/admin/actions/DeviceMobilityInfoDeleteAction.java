/*
 * Runs the inherited delete flow for device mobility info and then exposes the
 * DeviceMobilityInfoForm on the request as devicemobilityinfoForm. getModel returns that field, so
 * ModelDriven binding and the view use one object.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DeviceMobilityInfoForm;
import com.opensymphony.xwork2.ModelDriven;

public class DeviceMobilityInfoDeleteAction extends GenericDeleteAction implements
        ModelDriven<DeviceMobilityInfoForm> {

    private DeviceMobilityInfoForm devicemobilityinfoForm = new DeviceMobilityInfoForm();

    @Override
    public String execute() throws Exception {
        // An exception from super.execute skips setAttribute, leaving the form off the request.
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

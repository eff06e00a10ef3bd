/*
 * Runs the inherited delete flow for a device mobility group, then exposes the
 * DeviceMobilityGroupForm on the request as deviceMobilityGroupForm. Through ModelDriven the
 * framework binds request values to the object getModel returns, so the delete and the view share
 * one form.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DeviceMobilityGroupForm;
import com.opensymphony.xwork2.ModelDriven;

public class DeviceMobilityGroupDeleteAction extends GenericDeleteAction implements
        ModelDriven<DeviceMobilityGroupForm> {

    private DeviceMobilityGroupForm deviceMobilityGroupForm = new DeviceMobilityGroupForm();

    private static final long serialVersionUID = 6315734533070907018L;

    @Override
    public String execute() throws Exception {
        // The attribute is set only after super.execute returns; if it throws, the form is not
        // placed on the request.
        String result = super.execute();
        this.getServletRequest().setAttribute("deviceMobilityGroupForm", deviceMobilityGroupForm);
        return result;
    }

    @Override
    public DeviceMobilityGroupForm getModel() {
        return deviceMobilityGroupForm;
    }

    public final DeviceMobilityGroupForm getDeviceMobilityGroupForm() {
        return deviceMobilityGroupForm;
    }

    public final void setDeviceMobilityGroupForm(DeviceMobilityGroupForm deviceMobilityGroupForm) {
        this.deviceMobilityGroupForm = deviceMobilityGroupForm;
    }

}

/*
 * Runs the inherited edit flow for a device mobility group and then puts the
 * DeviceMobilityGroupForm on the request as deviceMobilityGroupForm. getModel returns that same
 * field, so values the framework binds through ModelDriven are the ones the view reads.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DeviceMobilityGroupForm;
import com.opensymphony.xwork2.ModelDriven;

public class DeviceMobilityGroupEditAction extends GenericEditAction implements
        ModelDriven<DeviceMobilityGroupForm> {

    private DeviceMobilityGroupForm deviceMobilityGroupForm = new DeviceMobilityGroupForm();

    private static final long serialVersionUID = 6315734533070907018L;

    @Override
    public String execute() throws Exception {
        // The form reaches the request only when super.execute returns normally; an exception
        // skips setAttribute.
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

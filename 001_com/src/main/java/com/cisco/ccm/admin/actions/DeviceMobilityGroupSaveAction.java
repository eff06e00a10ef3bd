/*
 * Runs the inherited save flow for a device mobility group, then places the
 * DeviceMobilityGroupForm on the request as deviceMobilityGroupForm. Through ModelDriven, request
 * values are bound to the object getModel returns, which is that same form.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DeviceMobilityGroupForm;
import com.opensymphony.xwork2.ModelDriven;

public class DeviceMobilityGroupSaveAction extends GenericSaveAction implements
        ModelDriven<DeviceMobilityGroupForm> {

    private DeviceMobilityGroupForm deviceMobilityGroupForm = new DeviceMobilityGroupForm();

    private static final long serialVersionUID = 6315734533070907018L;

    @Override
    public String execute() throws Exception {
        // Set only after super.execute returns; if saving throws, the attribute is never added.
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

/*
 * Runs the inherited edit flow for a device mobility info detail record, then puts the
 * DeviceMobilityInfoDetailForm on the request as devicemobilityinfodetailForm. getModel returns
 * the same field, so values the framework binds through ModelDriven are the ones the view reads.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DeviceMobilityInfoDetailForm;
import com.opensymphony.xwork2.ModelDriven;

public class DeviceMobilityInfoDetailEditAction extends GenericEditAction implements
        ModelDriven<DeviceMobilityInfoDetailForm> {

    private DeviceMobilityInfoDetailForm devicemobilityinfodetailForm = new DeviceMobilityInfoDetailForm();

    @Override
    public String execute() throws Exception {
        // The attribute is added only when super.execute returns normally.
        String result = super.execute();
        this.getServletRequest().setAttribute("devicemobilityinfodetailForm", devicemobilityinfodetailForm);
        return result;
    }

    @Override
    public DeviceMobilityInfoDetailForm getModel() {
        return devicemobilityinfodetailForm;
    }

    public final DeviceMobilityInfoDetailForm getDevicemobilityinfodetailForm() {
        return devicemobilityinfodetailForm;
    }

    public final void setDevicemobilityinfodetailForm(
            DeviceMobilityInfoDetailForm devicemobilityinfodetailForm) {
        this.devicemobilityinfodetailForm = devicemobilityinfodetailForm;
    }

}

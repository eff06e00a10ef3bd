/*
 * Deletes the device mobility info entries selected in a find list through the inherited flow,
 * then exposes the list form on the request as devicemobilityinfoFindListForm. getModel returns
 * that same GenericFindListForm, so values bound through ModelDriven are the ones the view reads.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class DeviceMobilityInfoFLDeleteSelectedAction extends GenericFLDeleteSelectedAction
        implements ModelDriven<GenericFindListForm> {

    private GenericFindListForm devicemobilityinfoFindListForm = new GenericFindListForm();

    @Override
    public String execute() throws Exception {
        // Set only after super.execute returns; an exception there leaves the form off the
        // request.
        String result = super.execute();
        this.getServletRequest().setAttribute("devicemobilityinfoFindListForm", devicemobilityinfoFindListForm);
        return result;
    }

    @Override
    public GenericFindListForm getModel() {
        return devicemobilityinfoFindListForm;
    }

    public final GenericFindListForm getDevicemobilityinfoFindListForm() {
        return devicemobilityinfoFindListForm;
    }

    public final void setDevicemobilityinfoFindListForm(GenericFindListForm devicemobilityinfoFindListForm) {
        this.devicemobilityinfoFindListForm = devicemobilityinfoFindListForm;
    }

}

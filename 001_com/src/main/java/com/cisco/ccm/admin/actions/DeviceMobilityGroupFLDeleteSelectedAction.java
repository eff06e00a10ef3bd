/*
 * Deletes the device mobility groups selected in a find list through the inherited flow, then puts
 * the list form on the request as devicemobilitygroupFindListForm. getModel returns the same
 * GenericFindListForm, so values the framework binds are the ones the view reads.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class DeviceMobilityGroupFLDeleteSelectedAction extends GenericFLDeleteSelectedAction
        implements ModelDriven<GenericFindListForm> {

    private GenericFindListForm devicemobilitygroupFindListForm = new GenericFindListForm();

    private static final long serialVersionUID = 6315734533070907018L;

    @Override
    public String execute() throws Exception {
        // Runs after super.execute, so an exception there leaves the form off the request.
        String result = super.execute();
        this.getServletRequest().setAttribute("devicemobilitygroupFindListForm", devicemobilitygroupFindListForm);
        return result;
    }

    @Override
    public GenericFindListForm getModel() {
        return devicemobilitygroupFindListForm;
    }

    public final GenericFindListForm getDevicemobilitygroupFindListForm() {
        return devicemobilitygroupFindListForm;
    }

    public final void setDevicemobilitygroupFindListForm(GenericFindListForm devicemobilitygroupFindListForm) {
        this.devicemobilitygroupFindListForm = devicemobilitygroupFindListForm;
    }

}

/*
 * Runs the inherited find-list flow and then exposes this action's form as the request attribute
 * "devicePoolFindListForm". The form is the ModelDriven model, so request parameters are bound to
 * this same instance. getModel, the getter and the attribute all share that one object unless the
 * setter replaces it.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class DevicePoolFindListFindListAction extends
        GenericFindListAction3 implements ModelDriven<GenericFindListForm> {

    private static final long serialVersionUID = -76718484540080766L;

    private GenericFindListForm devicePoolFindListForm = new GenericFindListForm();

    public String execute() throws Exception {
        String resultFound = super.execute();

        // This is set only after super.execute() returns normally, so the view sees the form as
        // the superclass left it. An exception skips this step.
        getServletRequest().setAttribute("devicePoolFindListForm",
                this.devicePoolFindListForm);

        return resultFound;
    }

    @Override
    public GenericFindListForm getModel() {

        return this.devicePoolFindListForm;
    }

    /**
     * @return Returns the devicePoolFindListForm.
     */
    public final GenericFindListForm getDevicePoolFindListForm() {
        return devicePoolFindListForm;
    }

    /**
     * @param devicePoolFindListForm The devicePoolFindListForm to set.
     */
    public final void setDevicePoolFindListForm(
            GenericFindListForm devicePoolFindListForm) {
        this.devicePoolFindListForm = devicePoolFindListForm;
    }

}

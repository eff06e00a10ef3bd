/*
 * Deletes the device profiles selected on a find list through the inherited delete-selected flow.
 * It then returns the ModelDriven find-list form to the page as "deviceProfileFindListForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DeviceProfileFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class DeviceProfileFLDeleteSelectedAction extends
        GenericFLDeleteSelectedAction implements
        ModelDriven<DeviceProfileFindListForm> {

    private DeviceProfileFindListForm deviceProfileFindListForm = new DeviceProfileFindListForm();
	

    public String execute() throws Exception {
        // Publishing comes after the superclass, so the list page gets the form in its post-delete
        // state. The superclass result is passed through, and a thrown exception skips the
        // attribute.
        String resultFound = super.execute();
        getServletRequest().setAttribute("deviceProfileFindListForm",
                this.deviceProfileFindListForm);

        return resultFound;
    }

    @Override
    public DeviceProfileFindListForm getModel() {
        return this.deviceProfileFindListForm;
    }

    /**
     * @return Returns the deviceProfileFindListForm.
     */
    public final DeviceProfileFindListForm getDeviceProfileFindListForm() {
        return this.deviceProfileFindListForm;
    }

    /**
     * @param deviceProfileFindListForm
     *            The deviceProfileFindListForm to set.
     */
    public final void setDeviceProfileFindListForm(
            DeviceProfileFindListForm deviceProfileFindListForm) {
        this.deviceProfileFindListForm = deviceProfileFindListForm;
    }
}

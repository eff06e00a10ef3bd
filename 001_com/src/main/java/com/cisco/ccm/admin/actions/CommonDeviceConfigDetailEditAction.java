/*
 * Runs GenericEditAction's execute for the common device configuration detail screen and then
 * publishes the bound form on the request as commondeviceconfigForm. The form is created in the
 * constructor so that getModel gives the framework an object to bind request values into before
 * execute runs.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CommonDeviceConfigForm;
import com.opensymphony.xwork2.ModelDriven;

public class CommonDeviceConfigDetailEditAction extends GenericEditAction implements ModelDriven<CommonDeviceConfigForm> {
    /**
     * For Serialization
     */
    private static final long serialVersionUID = 6207467307707635719L;

    /**
     * Serves as the model for parameter binding and as the object the view reads from the request.
     */
    private CommonDeviceConfigForm commondeviceconfigForm;

    public CommonDeviceConfigDetailEditAction() {
        super();
        this.commondeviceconfigForm = new CommonDeviceConfigForm();
    }

    /**
     * @see com.cisco.ccm.admin.actions.GenericEditAction#execute()
     */
    @Override
    public String execute() throws Exception {
        String result = super.execute();
        // Set after the generic edit returns, whatever result string it gives. If super.execute
        // throws, this line is skipped and the view gets no form attribute.
        getServletRequest().setAttribute("commondeviceconfigForm", this.commondeviceconfigForm);
        return result;
    }

    /**
     * @see com.opensymphony.xwork2.ModelDriven#getModel()
     */
    @Override
    public CommonDeviceConfigForm getModel() {
        return commondeviceconfigForm;
    }

    /**
     * @return Returns the commondeviceconfigForm.
     */
    public CommonDeviceConfigForm getCommondeviceconfigForm() {
        return commondeviceconfigForm;
    }

    /**
     * @param commondeviceconfigForm The commondeviceconfigForm to set.
     */
    public void setCommondeviceconfigForm(
            CommonDeviceConfigForm commondeviceconfigForm) {
        this.commondeviceconfigForm = commondeviceconfigForm;
    }
}

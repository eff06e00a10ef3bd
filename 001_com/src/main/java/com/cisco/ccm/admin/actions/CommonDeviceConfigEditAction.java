/*
 * Runs GenericEditAction's execute for the common device configuration screen and then exposes the
 * bound form to the view as the commondeviceconfigForm request attribute. The constructor creates
 * the form so that getModel never hands the framework null when it binds request values.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CommonDeviceConfigForm;
import com.opensymphony.xwork2.ModelDriven;

public class CommonDeviceConfigEditAction extends GenericEditAction implements ModelDriven<CommonDeviceConfigForm> {
    /**
     * Shared by getModel, the accessor pair and execute, so replacing it through the setter
     * changes what the view receives.
     */
    private CommonDeviceConfigForm commondeviceconfigForm;

    /**
     * Constructor for CommonDeviceConfigEditAction
     */
    public CommonDeviceConfigEditAction() {
        super();
        this.commondeviceconfigForm = new CommonDeviceConfigForm();
    }

    /**
     * @see com.cisco.ccm.admin.actions.GenericEditAction#execute()
     */
    @Override
    public String execute() throws Exception {
        String result = super.execute();
        // Runs after the generic edit for every returned result; an exception from super.execute
        // skips it.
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
    public final CommonDeviceConfigForm getCommondeviceconfigForm() {
        return commondeviceconfigForm;
    }

    /**
     * @param commondeviceconfigForm The commondeviceconfigForm to set.
     */
    public final void setCommondeviceconfigForm(
            final CommonDeviceConfigForm commondeviceconfigForm) {
        this.commondeviceconfigForm = commondeviceconfigForm;
    }
}

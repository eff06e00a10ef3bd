/*
 * Wraps GenericDeleteAction's execute for the common device configuration screen and then places
 * the bound form on the request as commondeviceconfigForm for the view. The framework binds
 * request data into the form through getModel.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CommonDeviceConfigForm;
import com.opensymphony.xwork2.ModelDriven;

public class CommonDeviceConfigDeleteAction extends GenericDeleteAction implements ModelDriven<CommonDeviceConfigForm> {
    
    private CommonDeviceConfigForm commondeviceconfigForm;

    /**
     * Constructor for CommonDeviceConfigDeleteAction
     */
    public CommonDeviceConfigDeleteAction() {
        super();
        // Created in the constructor so that getModel returns a non-null object before the
        // framework binds parameters into it.
        this.commondeviceconfigForm = new CommonDeviceConfigForm();
    }

    /**
     * @see com.cisco.ccm.admin.actions.GenericDeleteAction#execute()
     */
    @Override
    public String execute() throws Exception {
        String result = super.execute();
        // Set only after the generic delete returns, so the view sees the form as that step left
        // it. If super.execute throws, the attribute is never set.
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

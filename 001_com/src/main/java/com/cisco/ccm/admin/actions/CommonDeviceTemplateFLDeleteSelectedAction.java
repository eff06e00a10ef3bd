/*
 * Runs the inherited delete-selected handling for the common device template list, then exposes
 * this action's find-list form to the view as commonDeviceTemplateFindListForm. The form returned
 * by getModel is the one the model-driven framework binds, so the request attribute and the bound
 * values are the same object.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Common Device Template Delete Selected Action.
 */
public class CommonDeviceTemplateFLDeleteSelectedAction extends
        GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm> {

    /**
     * CommonDeviceTemplate Find List Form for this Action.
     */
    private GenericFindListForm commonDeviceTemplateFindListForm = new GenericFindListForm();

    @Override
    public String execute() throws Exception {
        // The inherited deletion runs first, so the attribute is added only after it returns
        // normally.
        String result = super.execute();
        getServletRequest().setAttribute("commonDeviceTemplateFindListForm", commonDeviceTemplateFindListForm);
        return result;
    }

    @Override
    public GenericFindListForm getModel() {
        return commonDeviceTemplateFindListForm;
    }

    /**
     * @return the commonDeviceTemplateFindListForm
     */
    public final GenericFindListForm getCommonDeviceTemplateFindListForm() {
        return commonDeviceTemplateFindListForm;
    }

    /**
     * @param commonDeviceTemplateFindListForm
     *            the commonDeviceTemplateFindListForm to set
     */
    public final void setCommonDeviceTemplateFindListForm(GenericFindListForm commonDeviceTemplateFindListForm) {
        this.commonDeviceTemplateFindListForm = commonDeviceTemplateFindListForm;
    }
}

package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.VMProfileForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * This action class is used to process the request for Saving the VMProfile.
 */
public class VMProfileSaveAction extends GenericSaveAction implements ModelDriven<VMProfileForm> {
    /**
     * getModel returns this instance and execute publishes the same one. Replacing it through the
     * setter changes both.
     */
    private VMProfileForm vmProfileForm = new VMProfileForm();

    /**
     * Creates a new instance of VMProfileSaveAction
     */
    public VMProfileSaveAction() {
        super();
    }

    /**
     * getModel
     * @return VMProfileForm
     */
    @Override
    public VMProfileForm getModel() {
        return vmProfileForm;
    }

    public final VMProfileForm getVmProfileForm() {
        return vmProfileForm;
    }

    public final void setVmProfileForm(VMProfileForm vmProfileForm) {
        this.vmProfileForm = vmProfileForm;
    }
    
    @Override
    public String execute() throws Exception {
        String forward = super.execute();
        // Published after the save runs, so the page renders the values the save left in the form.
        getServletRequest().setAttribute("vmProfileForm", vmProfileForm);

        return forward;
    }
}

/*
 * Runs the inherited find-list delete-selected flow with a VMPilotFindListForm as the model, then
 * stores that list form in the request as "vmPilotFindListForm" and returns the superclass result
 * unchanged.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.VMPilotFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class VMPilotFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<VMPilotFindListForm> {
    
    private VMPilotFindListForm vmPilotFindListForm = new VMPilotFindListForm();

    public VMPilotFLDeleteSelectedAction() {
        super();
    }

    public String execute() throws Exception {
        String result = super.execute();
        // This is put in the request after the deletion step so the result page gets the list
        // form, with any selections bound into it; an exception from super.execute() skips this
        // line.
        getServletRequest().setAttribute("vmPilotFindListForm", vmPilotFindListForm);
        return result;
    }

    /**
     * Request parameters, such as the selected rows, are bound into this instance through
     * ModelDriven.
     */
    public VMPilotFindListForm getModel() {
        return vmPilotFindListForm;
    }
    
    public final VMPilotFindListForm getVmPilotFindListForm() {
        return (vmPilotFindListForm);
    }
    
    public final void setVmPilotFindListForm(VMPilotFindListForm vmPilotFindListForm) {
        this.vmPilotFindListForm = vmPilotFindListForm;
    }
}

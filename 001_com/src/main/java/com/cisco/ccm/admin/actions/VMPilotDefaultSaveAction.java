/*
 * Runs the inherited generic save flow with a VMPilotForm as the model, then stores that form in
 * the request as "vmPilotForm" so the page reached by either result can read it.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.VMPilotForm;
import com.opensymphony.xwork2.ModelDriven;

public class VMPilotDefaultSaveAction extends GenericSaveAction implements ModelDriven<VMPilotForm> {
    
    private VMPilotForm vmPilotForm = new VMPilotForm();

    public VMPilotDefaultSaveAction() {
        super();
    }

    public String execute() throws Exception {
        String result = super.execute();
        // This line is reached on success and on failure alike, because the superclass result is
        // only returned afterwards; an exception from super.execute() skips it.
        getServletRequest().setAttribute("vmPilotForm", vmPilotForm);
        return result;
    }
    
    /**
     * This is the instance the framework fills from the submitted fields before execute runs.
     */
    public VMPilotForm getModel() {
        return vmPilotForm;
    }
    
    public final VMPilotForm getVmPilotForm() {
        return (vmPilotForm);
    }
    
    public final void setVmPilotForm (VMPilotForm vmPilotForm) {
        this.vmPilotForm = vmPilotForm;
    }
}

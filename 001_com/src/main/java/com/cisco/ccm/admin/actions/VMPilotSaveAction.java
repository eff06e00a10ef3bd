/*
 * Runs the inherited generic save flow with a VMPilotForm as the model, then stores that form in
 * the request as "vmPilotForm" and returns the superclass result unchanged.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.VMPilotForm;
import com.opensymphony.xwork2.ModelDriven;

public class VMPilotSaveAction extends GenericSaveAction implements ModelDriven<VMPilotForm> {
    
    private VMPilotForm vmPilotForm = new VMPilotForm();

    public VMPilotSaveAction() {
        super();
    }

    public String execute() throws Exception {
        
        String result = super.execute();
        // Running this after the save means the request carries the form as the save left it,
        // whether the result is success or failure; it is skipped if super.execute() throws.
        getServletRequest().setAttribute("vmPilotForm", vmPilotForm);
        return result;
    }
    
    /**
     * ModelDriven binding fills this form from the submitted fields.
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

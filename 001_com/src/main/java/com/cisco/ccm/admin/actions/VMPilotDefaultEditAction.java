/*
 * Runs the inherited generic edit flow with a VMPilotForm as the model, then stores that form in
 * the request as "vmPilotForm" and passes on the superclass result unchanged.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.VMPilotForm;
import com.opensymphony.xwork2.ModelDriven;

public class VMPilotDefaultEditAction extends GenericEditAction implements ModelDriven<VMPilotForm> {
    
    private VMPilotForm vmPilotForm = new VMPilotForm();

    public VMPilotDefaultEditAction() {
        super();
    }

    public String execute() throws Exception {
        String result = super.execute();
        // This is set after super.execute() returns, so the attribute holds the form as the edit
        // left it; if super.execute() throws, the attribute is never set.
        getServletRequest().setAttribute("vmPilotForm", vmPilotForm);
        return result;
    }
    /**
     * ModelDriven support fills this object from request parameters, and it is the same instance
     * placed in the request.
     */
    public VMPilotForm getModel() {
        return vmPilotForm;
    }
    
    public final VMPilotForm getVmPilotForm() {
        return (vmPilotForm);
    }
    
    public final void setVmPilotForm(VMPilotForm vmPilotForm) {
        this.vmPilotForm = vmPilotForm;
    }
}

/*
 * Runs the inherited generic edit flow with a VMPilotForm model, then stores that form in the
 * request as "vmPilotForm" and returns the superclass result.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.VMPilotForm;
import com.opensymphony.xwork2.ModelDriven;

public class VMPilotEditAction extends GenericEditAction implements ModelDriven<VMPilotForm> {
    
    private VMPilotForm vmPilotForm = new VMPilotForm();

    public VMPilotEditAction() {
        super();
    }

    public String execute() throws Exception {
        String result = super.execute();
        // This is stored after the superclass has finished, so the request sees the form's final
        // state for this request.
        getServletRequest().setAttribute("vmPilotForm", vmPilotForm);
        return result;
    }

    /**
     * The framework binds incoming parameters to this object because the class is ModelDriven.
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

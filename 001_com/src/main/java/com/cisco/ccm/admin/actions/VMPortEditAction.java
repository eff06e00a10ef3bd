/*
 * Runs the inherited generic edit flow with a VMPortForm model, then stores the same form in the
 * request as "vmPortForm" and returns the superclass result.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.VMPortForm;
import com.opensymphony.xwork2.ModelDriven;

public class VMPortEditAction extends GenericEditAction implements ModelDriven <VMPortForm>{
    
    private VMPortForm vmPortForm = new VMPortForm();

    public VMPortEditAction() {
        super();
    }

    public String execute() throws Exception {
        
        String result = super.execute();
        // It is stored after the superclass finishes so that the request holds the form's state
        // after the edit.
        getServletRequest().setAttribute("vmPortForm", vmPortForm);
        return result;
    }
    
    /**
     * Because the class is ModelDriven, incoming parameters are bound to this instance.
     */
    public VMPortForm getModel() {
        return vmPortForm;
    }
    
    public final VMPortForm getVmPortForm() {
        return (vmPortForm);
    }
    
    public final void setVmPortForm(VMPortForm vmPortForm) {
        this.vmPortForm = vmPortForm;
    }
}

/*
 * Runs the inherited generic save flow with a VMPortForm as the model, then stores that form in
 * the request as "vmPortForm" and returns the superclass result unchanged.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.VMPortForm;
import com.opensymphony.xwork2.ModelDriven;

public class VMPortSaveAction extends GenericSaveAction implements ModelDriven<VMPortForm>{
    
    private VMPortForm vmPortForm = new VMPortForm();

    public VMPortSaveAction() {
        super();
    }
    
    public String execute() throws Exception {
        String result = super.execute();
        // This is reached on both success and failure results, but not when super.execute()
        // throws.
        getServletRequest().setAttribute("vmPortForm", vmPortForm);
        return result;
    }

    /**
     * The framework fills this instance from the submitted fields before execute runs.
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

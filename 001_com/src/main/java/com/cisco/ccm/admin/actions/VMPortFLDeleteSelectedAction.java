/*
 * Runs the inherited find-list delete-selected flow with a VMPortFindListForm as the model, then
 * stores that list form in the request as "vmPortFindListForm" and returns the result the
 * superclass chose.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.VMPortFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class VMPortFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<VMPortFindListForm> {
    
    private VMPortFindListForm vmPortFindListForm = new VMPortFindListForm ();

    public VMPortFLDeleteSelectedAction() {
        super();
    }
    
    public String execute() throws Exception {
        String result = super.execute();
        // This is stored after the delete step so the next page gets the list form as it stands
        // then; an exception from super.execute() leaves the attribute unset.
        getServletRequest().setAttribute("vmPortFindListForm", vmPortFindListForm);
        return result;
    }

    /**
     * The submitted row selections are bound into this instance through ModelDriven.
     */
    public VMPortFindListForm getModel() {
        return vmPortFindListForm;
    }

    public final VMPortFindListForm getVmPortFindListForm() {
        return (vmPortFindListForm);
    }
    
    public final void setVmPortFindListForm(VMPortFindListForm vmPortFindListForm) {
        this.vmPortFindListForm = vmPortFindListForm;
    }
}

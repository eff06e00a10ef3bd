/*
 * Runs the inherited find-list delete-selected flow with a VMProfileFindListForm as the model,
 * then stores that list form in the request as "vmProfileFindListForm" and returns the superclass
 * result unchanged.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.VMProfileFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class VMProfileFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<VMProfileFindListForm> {
    
    private VMProfileFindListForm vmProfileFindListForm = new VMProfileFindListForm();

    public VMProfileFLDeleteSelectedAction() {}
    
    public String execute() throws Exception {
    	String result = super.execute();
    	// This is set after the delete step so the result page receives the list form with
    	// whatever the deletion left in it. It is set for any returned result and skipped only
    	// when super.execute() throws.
    	getServletRequest().setAttribute("vmProfileFindListForm", vmProfileFindListForm);
    	return result;
    }

    /**
     * The selected rows from the request are bound into this instance through ModelDriven.
     */
    public VMProfileFindListForm getModel() {
        return vmProfileFindListForm;
    }
    
    public final VMProfileFindListForm getVmProfileFindListForm() {
        return (vmProfileFindListForm);
    }
    
    public final void setVmProfileFindListForm(VMProfileFindListForm vmProfileFindListForm) {
        this.vmProfileFindListForm = vmProfileFindListForm;
    }
}

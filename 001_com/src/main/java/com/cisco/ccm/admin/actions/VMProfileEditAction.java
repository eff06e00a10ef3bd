package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.VMProfileForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Runs the inherited generic edit flow with a VMProfileForm model, then stores the same form in
 * the request as "vmProfileForm" and returns the result chosen by the superclass.
 */
public class VMProfileEditAction extends GenericEditAction implements ModelDriven<VMProfileForm> {
    
    private VMProfileForm vmProfileForm = new VMProfileForm();

    public VMProfileEditAction() {
        super();
    }

    public String execute() throws Exception {
    	String result = super.execute();
    	// This is stored after super.execute() so the request holds the form as the edit left it;
    	// if the superclass throws, it is never stored.
    	getServletRequest().setAttribute("vmProfileForm", vmProfileForm);
        return result;
    }

    /**
     * ModelDriven binding copies request parameters into this instance.
     */
    public VMProfileForm getModel() {
        return vmProfileForm;
    }
    
    public final VMProfileForm getVmProfileForm() {
        return (vmProfileForm);
    }
    
    public final void setVmProfileForm(VMProfileForm vmProfileForm) {
        this.vmProfileForm = vmProfileForm;
    }
}

package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.VMProfileForm;
import com.opensymphony.xwork2.ModelDriven;

public class VMProfileDeleteAction extends GenericDeleteAction implements ModelDriven<VMProfileForm> {
    
    /**
     * Stored as "vmProfileForm" in the request after the generic delete.
     */
    private VMProfileForm vmProfileForm = new VMProfileForm();

    public VMProfileDeleteAction() {
        super();
    }

    public String execute() throws Exception {
    	String result = super.execute();
    	getServletRequest().setAttribute("vmProfileForm", vmProfileForm);
    	return result;
    }
    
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

/*
 * Saves a call pickup group through the inherited generic save step, then puts the model form on
 * the request for the resulting page.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CallPickupGroupForm;
import com.opensymphony.xwork2.ModelDriven;

public class CallPickupGroupSaveAction extends GenericSaveAction implements ModelDriven<CallPickupGroupForm> {
    
    private CallPickupGroupForm callPickupGroupForm = new CallPickupGroupForm();
    
    public String execute() throws Exception {
        String returnValue = super.execute();
        // Set only after the save returns, so a returned failure result still gets the attribute,
        // but a save that throws does not.
        getServletRequest().setAttribute("callPickupGroupForm", callPickupGroupForm);
        return returnValue;
        
    }
    
    public CallPickupGroupForm getModel() {
        return callPickupGroupForm;
    }
    
    public final CallPickupGroupForm getCallPickupGroupForm() {
        return callPickupGroupForm;
    }
    
    public final void setCallPickupGroupForm(CallPickupGroupForm callPickupGroupForm) {
        this.callPickupGroupForm = callPickupGroupForm;
    }
}

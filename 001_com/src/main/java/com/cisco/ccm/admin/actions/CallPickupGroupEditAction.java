/*
 * Opens a call pickup group for editing through GenericEditAction, then publishes the model form
 * under "callPickupGroupForm". getModel and the getter return the same field, so request-bound
 * values reach the view unchanged.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CallPickupGroupForm;
import com.opensymphony.xwork2.ModelDriven;

public class CallPickupGroupEditAction extends GenericEditAction implements ModelDriven<CallPickupGroupForm>
{
    private CallPickupGroupForm callPickupGroupForm = new CallPickupGroupForm();
    
    
    @Override
    public String execute() throws Exception
    {
        String result = super.execute();
        getServletRequest().setAttribute("callPickupGroupForm", this.callPickupGroupForm);
        return result;
    }


    @Override
    public CallPickupGroupForm getModel()
    {
        return this.callPickupGroupForm;
    }
    public final CallPickupGroupForm getCallPickupGroupForm()
    {
        return callPickupGroupForm;
    }
    public final void setCallPickupGroupForm(CallPickupGroupForm callPickupGroupForm)
    {
        this.callPickupGroupForm = callPickupGroupForm;
    }
}

/*
 * Deletes a call pickup group through GenericDeleteAction, then stores the model form on the
 * request under "callPickupGroupForm". The attribute is set only if the parent returns normally.
 * getModel and the getter expose the same instance.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CallPickupGroupForm;
import com.opensymphony.xwork2.ModelDriven;

public class CallPickupGroupDeleteAction extends GenericDeleteAction implements ModelDriven<CallPickupGroupForm>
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

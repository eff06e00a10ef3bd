/*
 * Opens a call park entry for editing through GenericEditAction, then publishes the model form
 * under "callParkForm". The attribute is set only when the parent returns normally. getModel and
 * the getter expose the same field.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CallParkForm;
import com.opensymphony.xwork2.ModelDriven;

public class CallParkEditAction extends GenericEditAction implements ModelDriven<CallParkForm>
{
    private CallParkForm callParkForm = new CallParkForm();
    
    
    @Override
    public String execute() throws Exception
    {
        String result = super.execute();
        getServletRequest().setAttribute("callParkForm", this.callParkForm);
        return result;
    }


    @Override
    public CallParkForm getModel()
    {
        return this.callParkForm;
    }
    public final CallParkForm getCallParkForm()
    {
        return callParkForm;
    }
    public final void setCallParkForm(CallParkForm callParkForm)
    {
        this.callParkForm = callParkForm;
    }


}

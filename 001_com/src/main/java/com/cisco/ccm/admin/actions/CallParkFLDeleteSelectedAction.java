/*
 * Deletes the rows selected on the call park list page through GenericFLDeleteSelectedAction. It
 * then stores the list form under "callParkFindListForm" so the page can be shown again. getModel
 * and the getter return the same field, so request values bind into the form that gets published.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class CallParkFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm>
{
    private GenericFindListForm callParkFindListForm = new GenericFindListForm();
    
    
    @Override
    public String execute() throws Exception
    {
        String result = super.execute();
        getServletRequest().setAttribute("callParkFindListForm", this.callParkFindListForm);
        return result;
    }


    @Override
    public GenericFindListForm getModel()
    {
        return this.callParkFindListForm;
    }
    public final GenericFindListForm getCallParkFindListForm()
    {
        return callParkFindListForm;
    }
    public final void setCallParkFindListForm(GenericFindListForm callParkFindListForm)
    {
        this.callParkFindListForm = callParkFindListForm;
    } 
}

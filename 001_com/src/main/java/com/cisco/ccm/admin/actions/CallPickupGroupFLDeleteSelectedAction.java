/*
 * Deletes the rows selected on the call pickup group list through GenericFLDeleteSelectedAction.
 * It then stores the list form under "callPickupGroupFindListForm" so the list page can render
 * again. getModel and the getter return the same field, so bound values and the published form are
 * one object.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class CallPickupGroupFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm>
{
    private GenericFindListForm callPickupGroupFindListForm = new GenericFindListForm();
    
    
    @Override
    public String execute() throws Exception
    {
        String result = super.execute();
        getServletRequest().setAttribute("callPickupGroupFindListForm", this.callPickupGroupFindListForm);
        return result;
    }


    @Override
    public GenericFindListForm getModel()
    {
        return this.callPickupGroupFindListForm;
    }
    public final GenericFindListForm getCallPickupGroupFindListForm()
    {
        return callPickupGroupFindListForm;
    }
    public final void setCallPickupGroupFindListForm(GenericFindListForm callPickupGroupFindListForm)
    {
        this.callPickupGroupFindListForm = callPickupGroupFindListForm;
    } 
}

/*
 * Struts action that deletes the selected rows of the end user CAPF find list through the
 * inherited logic, then exposes the shared find-list form as the request attribute
 * endUserCAPFFindListForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class EndUserCAPFFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm>
{
    private GenericFindListForm endUserCAPFFindListForm = new GenericFindListForm();
    
    @Override
    public String execute() throws Exception
    {
        // The attribute is set after super.execute whatever result code it returns, so the request
        // carries the list form as the inherited delete left it.
        String rc = super.execute();
        getServletRequest().setAttribute("endUserCAPFFindListForm", endUserCAPFFindListForm);
        return rc;
    }
    
    /*************************************
     * Getters and Setters
     *************************************/
	@Override
	public GenericFindListForm getModel()
	{
		// Struts fills this same instance, including the row selections, from the request before
		// execute runs.
		return endUserCAPFFindListForm;
	}
	
	public final GenericFindListForm getEndUserCAPFFindListForm()
    {
        return endUserCAPFFindListForm;
    }
    public final void setEndUserCAPFFindListForm(GenericFindListForm u)
    {
    	endUserCAPFFindListForm = u;
    }
}

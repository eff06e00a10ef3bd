/*
 * Struts delete action for the end user CAPF form: it runs the inherited delete logic, then
 * exposes the form model as the request attribute endUserCAPFForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.EndUserCAPFForm;
import com.opensymphony.xwork2.ModelDriven;

public class EndUserCAPFDeleteAction extends GenericDeleteAction implements ModelDriven<com.cisco.ccm.admin.forms.EndUserCAPFForm>
{   
    private EndUserCAPFForm endUserCAPFForm = new EndUserCAPFForm();

	@Override
	public String execute() throws Exception
    {
        // The attribute is set after super.execute whatever result code it returns, so the request
        // carries the form as the inherited delete left it.
        String rc = super.execute();
        getServletRequest().setAttribute("endUserCAPFForm", endUserCAPFForm);
        return rc;
    }
    
    /***************************************************
     * Getters and Setters
     ***************************************************/
	@Override
	public EndUserCAPFForm getModel()
	{
		// Struts fills this same instance from the request before execute runs.
		return endUserCAPFForm;
	}
	
	public final EndUserCAPFForm getEndUserCAPFForm()
    {
        return endUserCAPFForm;
    }
    public final void setEndUserCAPFForm(EndUserCAPFForm u)
    {
    	endUserCAPFForm = u;
    }
}

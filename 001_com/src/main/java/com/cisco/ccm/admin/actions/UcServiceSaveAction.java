/*
 * Saves a UC service through the inherited GenericSaveAction flow, with request data bound into a
 * UcServiceForm via ModelDriven.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.UcServiceForm;
import com.opensymphony.xwork2.ModelDriven;

public class UcServiceSaveAction extends GenericSaveAction implements ModelDriven<UcServiceForm>
{
    private UcServiceForm ucServiceForm = new UcServiceForm();

    public String execute() throws Exception {
        String result = super.execute();
        // Published after super.execute so the view shows the form as the save left it.
        getServletRequest().setAttribute("ucServiceForm", ucServiceForm);
        return result;
    }
    
    public UcServiceForm getModel()
    {
        return ucServiceForm;
    }	
	public final UcServiceForm getUcServiceForm()
	{
		return ucServiceForm;
	}
	public final void setUcServiceForm(UcServiceForm ucServiceForm)
	{
		this.ucServiceForm = ucServiceForm;
	}
}

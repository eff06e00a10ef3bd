/*
 * Saves a CUMA server security profile through GenericSaveAction, then publishes the model form on
 * the request under "cumaserversecurityprofileForm" for the view. getModel and the getter return
 * the same field, so values bound from the request are what the view receives.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CUMAServerSecurityProfileForm;
import com.opensymphony.xwork2.ModelDriven;

public class CUMAServerSecurityProfileSaveAction extends GenericSaveAction implements ModelDriven<CUMAServerSecurityProfileForm>
{

    private CUMAServerSecurityProfileForm cumaserversecurityprofileForm = new CUMAServerSecurityProfileForm();

    @Override
    public String execute() throws Exception
    {
        String result = super.execute();
        // Runs only if super.execute returns normally, and then for any result string it returns.
        getServletRequest().setAttribute("cumaserversecurityprofileForm", this.cumaserversecurityprofileForm);
        return result;
    }

    @Override
    public CUMAServerSecurityProfileForm getModel()
    {
       return this.cumaserversecurityprofileForm;
    }

    public final CUMAServerSecurityProfileForm getCumaserversecurityprofileForm()
    {
        return cumaserversecurityprofileForm;
    }

    public final void setCumaserversecurityprofileForm(
            CUMAServerSecurityProfileForm cumaserversecurityprofileForm)
    {
        this.cumaserversecurityprofileForm = cumaserversecurityprofileForm;
    }
}

/*
 * Deletes an application user through the inherited delete flow. It then puts the user form on the
 * request as appUserForm, whatever result string is returned.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.AppUserForm;
import com.opensymphony.xwork2.ModelDriven;

public class AppUserDeleteAction extends GenericDeleteAction implements ModelDriven<AppUserForm>
{

    private AppUserForm appUserForm = new AppUserForm();

    public String execute() throws Exception
    {
        // The attribute is set only after super.execute returns. If the delete throws, the request
        // gets no form.
        String result = super.execute();
        getServletRequest().setAttribute( "appUserForm", appUserForm );
        return result;
    }

    public AppUserForm getModel()
    {
        return appUserForm;
    }

    public final AppUserForm getAppUserForm()
    {
        return appUserForm;
    }

    public final void setAppUserForm( AppUserForm appUserForm )
    {
        this.appUserForm = appUserForm;
    }

}

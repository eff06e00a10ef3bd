/*
 * Loads an application user CAPF entry for editing through the inherited edit flow. It then puts
 * its form on the request as appUserCAPFForm, whatever result the edit returns.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.AppUserCAPFForm;
import com.opensymphony.xwork2.ModelDriven;

public class AppUserCAPFEditAction extends GenericEditAction implements ModelDriven<AppUserCAPFForm>
{
    private AppUserCAPFForm appUserCAPFForm = new AppUserCAPFForm();

    public String execute() throws Exception
    {
        // The attribute is set only after super.execute returns. If the edit throws, the request
        // gets no form.
        String result = super.execute();
        getServletRequest().setAttribute( "appUserCAPFForm", appUserCAPFForm );
        return result;
    }

    public AppUserCAPFForm getModel()
    {
        return appUserCAPFForm;
    }

    public final AppUserCAPFForm getAppUserCAPFForm()
    {
        return appUserCAPFForm;
    }

    public final void setAppUserCAPFForm( AppUserCAPFForm appUserCAPFForm )
    {
        this.appUserCAPFForm = appUserCAPFForm;
    }

}

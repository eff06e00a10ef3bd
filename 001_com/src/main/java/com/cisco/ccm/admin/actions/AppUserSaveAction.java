package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.AppUserForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Strut2 Action Class for handling Save Application User Action.
 * (table: applicationuser)
 *
 */

public class AppUserSaveAction extends GenericSaveAction implements ModelDriven<AppUserForm>
{

    /**
     * Struts binds the posted fields into this form through getModel before execute runs.
     */
    private AppUserForm appUserForm = new AppUserForm();

    /**
     * Constructor.
     */
    public AppUserSaveAction()
    {
        super();
    }

    /**
     * Invoked by this Action when performing Insert / Update.
     * @return String returns result code.
     * @throws Exception Thrown when an exceptional condition has occurred.
     * For example, an Exception may include a file that was not found, a
     * file that could not be read, etc
     */
    @Override
    public String execute() throws Exception
    {
        // The superclass performs the insert or update using this form as the model.
        String result = super.execute();

        // Published after saving so the page shows the saved values under "appUserForm".
        getServletRequest().setAttribute("appUserForm", appUserForm);

        return result;
    }


    /** {@inheritDoc} */
    @Override
    public AppUserForm getModel()
    {
        return appUserForm;
    }
    
    public final AppUserForm getAppUserForm()
    {
        return appUserForm;
    }

    public final void setAppUserForm(AppUserForm appUserForm)
    {
        // Replacing the form changes what getModel returns and what execute publishes.
        this.appUserForm = appUserForm;
    }

}

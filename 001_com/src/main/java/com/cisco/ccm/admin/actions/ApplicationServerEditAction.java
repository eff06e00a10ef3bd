package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ApplicationServerForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Strut2 Action Class for handling Edit Application Server Action.
 * (table: appserver)
 *
 */

public class ApplicationServerEditAction extends GenericEditAction implements ModelDriven<ApplicationServerForm>
{
    /**
     * Struts binds request fields to this form through getModel before execute runs.
     */
    private ApplicationServerForm appserverForm = new ApplicationServerForm();

    /**
     * Constructor.
     */
    public ApplicationServerEditAction()
    {
        super();
    }

    /**
     * Invoked by this Action when performing Edit.
     * @return String returns result code.
     * @throws Exception Thrown when an exceptional condition has occurred.
     * For example, an Exception may include a file that was not found, a
     * file that could not be read, etc
     */
    @Override
    public String execute() throws Exception
    {
        // The superclass fills the form for editing; publishing it afterwards shows the loaded
        // values.
        String result = super.execute();

        // The page reads the form under "appserverForm"; this name matches the other application
        // server actions.
        getServletRequest().setAttribute("appserverForm", appserverForm);

        return result;
    }

    /** {@inheritDoc} */
    @Override
    public ApplicationServerForm getModel()
    {
        return appserverForm;
    }

    public final ApplicationServerForm getAppserverForm()
    {
        return appserverForm;
    }

    public final void setAppserverForm(ApplicationServerForm appserverForm)
    {
        // Also changes what getModel returns and what execute publishes.
        this.appserverForm = appserverForm;
    }

}

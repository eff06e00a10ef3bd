package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ApplicationServerForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Strut2 Action Class for handling Delete Application Server Action.
 * (table: appserver)
 *
 */

public class ApplicationServerDeleteAction extends GenericDeleteAction implements ModelDriven<ApplicationServerForm>
{

    /**
     * Struts binds request fields to this form through getModel, so the superclass delete reads
     * the bound values.
     */
    private ApplicationServerForm appserverForm = new ApplicationServerForm();

    /**
     * Constructor.
     */
    public ApplicationServerDeleteAction()
    {
        super();
    }

    /**
     * Invoked by this Action when performing Delete.
     * @return String returns result code.
     * @throws Exception Thrown when an exceptional condition has occurred.
     * For example, an Exception may include a file that was not found, a
     * file that could not be read, etc
     */

    @Override
    public String execute() throws Exception
    {
        // The delete happens here; the form is published afterwards whatever result comes back.
        String result = super.execute();

        // The page reads the form under the attribute name "appserverForm", which must match the
        // page.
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

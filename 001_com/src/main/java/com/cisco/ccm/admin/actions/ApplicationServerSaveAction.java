package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ApplicationServerForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Struts2 action class for handling Insert/Update Application Server.
 * (table: appserver)
 *
 */

public class ApplicationServerSaveAction extends GenericSaveAction implements ModelDriven<ApplicationServerForm>
{
    /**
     * Struts binds posted fields into this form through getModel before the save runs.
     */
    private ApplicationServerForm appserverForm = new ApplicationServerForm();

    /**
     * Constructor.
     */
    public ApplicationServerSaveAction()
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
        // The save runs here, and it may leave an error message on the form.
        String result = super.execute();

        //i want to show pinsync error.
        if(appserverForm.getErrorMsg()!=null)
        {
            // Checked after the save because the message is set during it. It is shown as a
            // page-banner error whatever result the save returns.
            addActionMessages("pagebanner-error",
            new ActionMessage("error.appserver.pinsync",appserverForm.getErrorMsg()));
            // Stores the banner message so the page shown next can display it.
            saveActionMessages("pagebanner-error", true);
        }
        // Published last so the page also sees the error text on the form.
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
        this.appserverForm = appserverForm;
    }

}

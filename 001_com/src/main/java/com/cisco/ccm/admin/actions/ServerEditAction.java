/*
 * Shows the server edit page by running the generic edit flow and then putting the model form on
 * the request as "serverForm". The attribute is set after super.execute(), so it carries whatever
 * the superclass left in the form, and it is set whatever result string comes back.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ServerForm;
import com.opensymphony.xwork2.ModelDriven;

public class ServerEditAction extends GenericEditAction implements ModelDriven<ServerForm>
{
    private ServerForm serverForm = new ServerForm();
    private static final long serialVersionUID = 6315734533070907018L;

    public ServerEditAction()
    {
    }

    public String execute()
        throws Exception
    {
        String result = super.execute();
        getServletRequest().setAttribute("serverForm", serverForm);
        return result;
    }

    public ServerForm getModel()
    {
        return serverForm;
    }

    public final ServerForm getServerForm()
    {
        return serverForm;
    }

    public final void setServerForm(ServerForm serverForm)
    {
        this.serverForm = serverForm;
    }
}

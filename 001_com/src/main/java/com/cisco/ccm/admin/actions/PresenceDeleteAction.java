/*
 * Runs the inherited delete flow with a PresenceGroupForm as the xwork2 model, then stores that
 * form on the request as presencegroupForm and returns the superclass result as is. The setter
 * replaces the instance that getModel returns, so both must keep using the one field.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.PresenceGroupForm;
import com.opensymphony.xwork2.ModelDriven;

public class PresenceDeleteAction extends GenericDeleteAction implements ModelDriven<PresenceGroupForm>
{
    private PresenceGroupForm presencegroupForm = new PresenceGroupForm();

    private static final long serialVersionUID = 6315734533070907018L;

    @Override
    public String execute() throws Exception
    {
        String result = super.execute();
        getServletRequest().setAttribute("presencegroupForm", presencegroupForm);
        return result;
    }

    public PresenceGroupForm getModel()
    {
        return presencegroupForm;
    }

    public final PresenceGroupForm getPresencegroupForm()
    {
        return presencegroupForm;
    }

    public final void setPresencegroupForm(PresenceGroupForm presencegroupForm)
    {
        this.presencegroupForm = presencegroupForm;
    }

}

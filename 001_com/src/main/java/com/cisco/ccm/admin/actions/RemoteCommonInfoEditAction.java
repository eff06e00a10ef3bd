/*
 * Loads the common remote info form through the inherited generic edit flow. Struts 2 binds
 * request parameters to the form via getModel, and the populated form is then placed on the
 * request for the page to render.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.RemoteCommonInfoForm;
import com.opensymphony.xwork2.ModelDriven;

public class RemoteCommonInfoEditAction extends GenericEditAction implements ModelDriven<RemoteCommonInfoForm>
{
    private RemoteCommonInfoForm remoteCommonInfoForm = new RemoteCommonInfoForm();

    public String execute() throws Exception
    {
        String result = super.execute();
        // This attribute is set only after the parent returns, so the view reads the form in the
        // state the edit left it.
        getServletRequest().setAttribute("remoteCommonInfoForm", remoteCommonInfoForm);
        return result;
    }

    public RemoteCommonInfoForm getModel()
    {
       return remoteCommonInfoForm;
    }

    /**
     * @return Returns the remoteCommonInfoForm.
     */
    public final RemoteCommonInfoForm getRemoteCommonInfoForm()
    {
        return remoteCommonInfoForm;
    }

    /**
     * @param remoteCommonInfoForm The remoteCommonInfoForm to set.
     */
    public final void setRemoteCommonInfoForm(RemoteCommonInfoForm remoteCommonInfoForm)
    {
        this.remoteCommonInfoForm = remoteCommonInfoForm;
    }
}

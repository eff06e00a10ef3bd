/*
 * Runs the inherited generic save and then hands the model form to the view. Struts 2 fills the
 * form from request parameters through getModel, the parent's execute performs the save, and the
 * same form object is then published as a request attribute for the page.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.RemoteClusterServiceOverrideForm;
import com.opensymphony.xwork2.ModelDriven;

public class RemoteClusterServiceOverrideSaveAction extends GenericSaveAction implements ModelDriven<RemoteClusterServiceOverrideForm>
{
    private RemoteClusterServiceOverrideForm remoteClusterServiceOverrideForm = new RemoteClusterServiceOverrideForm();

    public String execute() throws Exception
    {
        String result = super.execute();
        // This is set after the parent returns, so the page sees the form as the save left it,
        // whatever result string came back.
        getServletRequest().setAttribute("remoteClusterServiceOverrideForm", remoteClusterServiceOverrideForm);
        return result;
    }

    /**
     * The ModelDriven contract puts this object on the value stack, so request parameters are
     * bound to this form rather than to the action.
     */
    public RemoteClusterServiceOverrideForm getModel()
    {
       return remoteClusterServiceOverrideForm;
    }

    /**
     * @return Returns the remoteClusterServiceOverrideForm.
     */
    public final RemoteClusterServiceOverrideForm getRemoteClusterServiceOverrideForm()
    {
        return remoteClusterServiceOverrideForm;
    }

    /**
     * @param remoteClusterServiceOverrideForm The remoteClusterServiceOverrideForm to set.
     */
    public final void setRemoteClusterServiceOverrideForm(RemoteClusterServiceOverrideForm remoteClusterServiceOverrideForm)
    {
        this.remoteClusterServiceOverrideForm = remoteClusterServiceOverrideForm;
    }
}

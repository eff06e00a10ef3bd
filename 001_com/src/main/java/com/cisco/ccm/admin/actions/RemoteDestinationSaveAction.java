/*
 * Saves a remote destination through the inherited generic save flow. Request parameters reach the
 * form through getModel, and after the parent has saved, the same form is stored on the request
 * under "remotedestinationForm" so the page can show the saved or rejected values.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.RemoteDestinationForm;
import com.opensymphony.xwork2.ModelDriven;

public class RemoteDestinationSaveAction extends GenericSaveAction implements ModelDriven<RemoteDestinationForm>
{
    private static final long serialVersionUID = -2334520416962746467L;
    private RemoteDestinationForm remotedestinationForm = new RemoteDestinationForm();

    public String execute() throws Exception
    {
        String result = super.execute();
        // This runs after the parent so the page sees any changes the save made to the form.
        getServletRequest().setAttribute("remotedestinationForm", remotedestinationForm);
        return result;
    }

    public RemoteDestinationForm getModel()
    {
       return remotedestinationForm;
    }

    /**
     * @return Returns the remotedestinationForm.
     */
    public RemoteDestinationForm getRemotedestinationForm()
    {
        return remotedestinationForm;
    }

    /**
     * @param remotedestinationForm The remotedestinationForm to set.
     */
    public void setRemotedestinationForm(RemoteDestinationForm remotedestinationForm)
    {
        this.remotedestinationForm = remotedestinationForm;
    }
}

/*
 * Deletes a remote destination template through the inherited generic delete flow. Struts 2 binds
 * the request to the form returned by getModel, the parent performs the delete, and the form is
 * then placed on the request under "remotedestinationtemplateForm" so the resulting page can read
 * it.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.RemoteDestinationTemplateForm;
import com.opensymphony.xwork2.ModelDriven;

public class RemoteDestinationTemplateDeleteAction extends GenericDeleteAction implements ModelDriven<RemoteDestinationTemplateForm>
{
    private static final long serialVersionUID = -8980407642006125285L;
    private RemoteDestinationTemplateForm remotedestinationtemplateForm = new RemoteDestinationTemplateForm();

    public String execute() throws Exception
    {
        String result = super.execute();
        // This is set whatever result string came back; an exception from the parent skips it.
        getServletRequest().setAttribute("remotedestinationtemplateForm", remotedestinationtemplateForm);
        return result;
    }

    public RemoteDestinationTemplateForm getModel()
    {
       return remotedestinationtemplateForm;
    }

    /**
     * @return Returns the remotedestinationtemplateForm.
     */
    public RemoteDestinationTemplateForm getRemotedestinationtemplateForm()
    {
        return remotedestinationtemplateForm;
    }

    /**
     * @param remotedestinationtemplateForm The remotedestinationtemplateForm to set.
     */
    public void setRemotedestinationtemplateForm(RemoteDestinationTemplateForm remotedestinationtemplateForm)
    {
        this.remotedestinationtemplateForm = remotedestinationtemplateForm;
    }
}

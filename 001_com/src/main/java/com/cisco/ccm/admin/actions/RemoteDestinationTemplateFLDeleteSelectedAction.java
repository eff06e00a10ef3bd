/*
 * Deletes the rows selected in a find list through the inherited generic bulk-delete flow, using a
 * RemoteDestinationProfileFindListForm as the Struts 2 model. After the parent runs, that form is
 * published on the request under the name "remotedestinationtemplateFindListForm" so the list page
 * can redraw with its paging and search state.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.RemoteDestinationProfileFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class RemoteDestinationTemplateFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<RemoteDestinationProfileFindListForm>
{
    private static final long serialVersionUID = -8980407642006125285L;
    private RemoteDestinationProfileFindListForm remotedestinationtemplateFindListForm = new RemoteDestinationProfileFindListForm();

    public String execute() throws Exception
    {
        String result = super.execute();
        // The attribute name differs from the form's class name; a page reading this form must use
        // this exact key.
        getServletRequest().setAttribute("remotedestinationtemplateFindListForm", remotedestinationtemplateFindListForm);
        return result;
    }

    public RemoteDestinationProfileFindListForm getModel()
    {
       return remotedestinationtemplateFindListForm;
    }

    /**
     * @return Returns the remotedestinationtemplateFindListForm.
     */
    public RemoteDestinationProfileFindListForm getRemotedestinationtemplateFindListForm()
    {
        return remotedestinationtemplateFindListForm;
    }

    /**
     * @param remotedestinationtemplateFindListForm The remotedestinationtemplateFindListForm to set.
     */
    public void setRemotedestinationtemplateFindListForm(RemoteDestinationProfileFindListForm remotedestinationtemplateFindListForm)
    {
        this.remotedestinationtemplateFindListForm = remotedestinationtemplateFindListForm;
    }
}

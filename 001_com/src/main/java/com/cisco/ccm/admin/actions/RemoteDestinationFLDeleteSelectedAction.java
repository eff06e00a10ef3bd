/*
 * Deletes the rows selected in the remote destination find list through the inherited generic
 * bulk-delete flow. Struts 2 binds the selection and paging parameters to the find-list form via
 * getModel, and after the parent runs that form is put on the request so the list page can redraw.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.RemoteDestinationFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class RemoteDestinationFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<RemoteDestinationFindListForm>
{
    private static final long serialVersionUID = -2334520416962746467L;
    private RemoteDestinationFindListForm remotedestinationFindListForm = new RemoteDestinationFindListForm();


    public String execute() throws Exception
    {
        String result = super.execute();
        // This is set whatever result the parent returned, provided it did not throw.
        getServletRequest().setAttribute("remotedestinationFindListForm", remotedestinationFindListForm);
        return result;
    }

    public RemoteDestinationFindListForm getModel()
    {
       return remotedestinationFindListForm;
    }

    /**
     * @return Returns the remotedestinationFindListForm.
     */
    public RemoteDestinationFindListForm getRemotedestinationFindListForm()
    {
        return remotedestinationFindListForm;
    }

    /**
     * @param remotedestinationFindListForm The remotedestinationFindListForm to set.
     */
    public void setRemotedestinationFindListForm(RemoteDestinationFindListForm remotedestinationFindListForm)
    {
        this.remotedestinationFindListForm = remotedestinationFindListForm;
    }
}

/*
 * Handles deleting the servers selected on the server find/list page. It runs the generic
 * delete-selected flow, then puts the model form on the request as "serverFindListForm". The
 * attribute is set after super.execute() returns, whatever result string it gives, so the page
 * always gets this form.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class ServerFLDeleteSelectedAction extends GenericFLDeleteSelectedAction
    implements ModelDriven<GenericFindListForm>
{

    private static final long serialVersionUID = -2129213050423255430L;
    private GenericFindListForm serverFindListForm = new GenericFindListForm();

    public ServerFLDeleteSelectedAction()
    {
    }

    public String execute()
        throws Exception
    {
        String result = super.execute();
        getServletRequest().setAttribute("serverFindListForm", serverFindListForm);
        return result;
    }

    public final GenericFindListForm getServerFindListForm()
    {
        return serverFindListForm;
    }

    public final void setServerFindListForm(GenericFindListForm serverFindListForm)
    {
        this.serverFindListForm = serverFindListForm;
    }

	public GenericFindListForm getModel() {
		return serverFindListForm;
	}
}

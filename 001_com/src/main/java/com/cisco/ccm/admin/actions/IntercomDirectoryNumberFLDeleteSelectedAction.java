/*
 * Runs the parent delete-selected action of a find list, using an intercom directory number
 * find-list form rather than the generic one, then stores that form in the request as
 * "intercomDirectoryNumberFindListForm" whatever result the parent returns, and passes that result
 * on.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.IntercomDirectoryNumberFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class IntercomDirectoryNumberFLDeleteSelectedAction extends GenericFLDeleteSelectedAction
implements ModelDriven<IntercomDirectoryNumberFindListForm> {

    private IntercomDirectoryNumberFindListForm intercomDirectoryNumberFindListForm;
    
    public IntercomDirectoryNumberFLDeleteSelectedAction()
    {
        // Created here so getModel has a form from construction on.
        intercomDirectoryNumberFindListForm = new IntercomDirectoryNumberFindListForm();
    }

    public String execute() throws Exception {
        String result = super.execute();
        // Set after the parent runs, so the list page gets the form as the delete left it, on
        // success or failure alike.
        getServletRequest().setAttribute("intercomDirectoryNumberFindListForm",
                                      intercomDirectoryNumberFindListForm);
        return result;
    }

    public IntercomDirectoryNumberFindListForm getModel() {
        return intercomDirectoryNumberFindListForm;
    }

    public final IntercomDirectoryNumberFindListForm getIntercomDirectoryNumberFindListForm() {
        return intercomDirectoryNumberFindListForm;
    }

    public final void setIntercomDirectoryNumberFindListForm(
    		IntercomDirectoryNumberFindListForm intercomDirectoryNumberFindListForm) {
        this.intercomDirectoryNumberFindListForm = intercomDirectoryNumberFindListForm;
    }
	
}

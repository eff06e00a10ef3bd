/*
 * Runs the parent delete-selected action of a find list on a generic find-list form, then stores
 * that form in the request as "intercomcallingsearchspaceFindListForm" whatever result the parent
 * returns, and passes that result on.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class IntercomCallingSearchSpaceFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm> {

    private GenericFindListForm intercomcallingsearchspaceFindListForm;
    
    public IntercomCallingSearchSpaceFLDeleteSelectedAction()
    {
        // Created here so getModel has a form from construction on.
        intercomcallingsearchspaceFindListForm = new GenericFindListForm();
    }

    public String execute() throws Exception {
        String result = super.execute();
        // Set after the parent runs, so the list page gets the form as the delete left it, on
        // success or failure alike.
        getServletRequest().setAttribute("intercomcallingsearchspaceFindListForm",
                                      intercomcallingsearchspaceFindListForm);
        return result;
    }

    public GenericFindListForm getModel() {
        return intercomcallingsearchspaceFindListForm;
    }

    public final GenericFindListForm getIntercomcallingsearchspaceFindListForm() {
        return intercomcallingsearchspaceFindListForm;
    }

    public final void setIntercomcallingsearchspaceFindListForm(GenericFindListForm intercomcallingsearchspaceFindListForm) {
        this.intercomcallingsearchspaceFindListForm = intercomcallingsearchspaceFindListForm;
    }
}

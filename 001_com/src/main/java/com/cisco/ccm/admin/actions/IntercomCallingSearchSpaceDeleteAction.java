/*
 * Runs the parent delete action on an intercom calling search space form, then stores that form in
 * the request as "intercomcallingsearchspaceForm" whatever result the parent returns, and passes
 * that result on.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.IntercomCallingSearchSpaceForm;
import com.opensymphony.xwork2.ModelDriven;

public class IntercomCallingSearchSpaceDeleteAction extends GenericDeleteAction implements ModelDriven<IntercomCallingSearchSpaceForm> {

    private IntercomCallingSearchSpaceForm intercomcallingsearchspaceForm;

    public IntercomCallingSearchSpaceDeleteAction()
    {
        // Created here so getModel has a form from construction on.
        intercomcallingsearchspaceForm = new IntercomCallingSearchSpaceForm();
    }

    public String execute() throws Exception {
        String result = super.execute();
        
        // Set after the parent runs, so the page gets the form in the state the delete left it, on
        // success or failure alike.
        getServletRequest().setAttribute("intercomcallingsearchspaceForm",
                                      intercomcallingsearchspaceForm);
        return result;
    }

    public IntercomCallingSearchSpaceForm getModel() {
        return intercomcallingsearchspaceForm;
    }

    public final IntercomCallingSearchSpaceForm getIntercomcallingsearchspaceForm() {
        return intercomcallingsearchspaceForm;
    }

    public final void setIntercomcallingsearchspaceForm(IntercomCallingSearchSpaceForm intercomcallingsearchspaceForm) {
        this.intercomcallingsearchspaceForm = intercomcallingsearchspaceForm;
    }
}

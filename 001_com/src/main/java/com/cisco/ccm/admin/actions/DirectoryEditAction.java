package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DirectoryForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

/**
 * Struts action that edits a directory entry; the form is both the ModelDriven model and a request
 * attribute for the page.
 */
public class DirectoryEditAction extends GenericEditAction implements ModelDriven<DirectoryForm> {
    private DirectoryForm directoryForm;

    /**
     * Creates the action with an empty form.
     *
     * @throws Exception when stuff breaks
     */
    public DirectoryEditAction() throws Exception {
        super();
        try {
            // Catching and rethrowing changes nothing; a failing form constructor still fails the
            // action's construction.
            directoryForm = new DirectoryForm();
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Override execute to put the form into the request
     * @return string specifying forward result
     * @throws Exception when stuff breaks
     */
    public String execute() throws Exception {
        String next_page = super.execute();
        HttpServletRequest httpRequest = this.getServletRequest();
        // Published after super.execute() so the page sees the form as the parent action left it,
        // under the name the page looks up.
        httpRequest.setAttribute("directoryForm", directoryForm);
        return next_page;
    }

    /**
     * @return the form backing this action
    *
    */
   public DirectoryForm getModel() {
       return directoryForm;
   }

    /**
     * @return directoryForm to retrieve
     */
    public final DirectoryForm getDirectoryForm() {
        return directoryForm;
    }

    /**
     * @param newDirectoryForm to set
     */
    public final void setDirectoryForm(DirectoryForm newDirectoryForm) {
        this.directoryForm = newDirectoryForm;
    }
}

/*
 * Runs the inherited delete flow for a directory number, then places this action's form in the
 * request as "directoryNumberForm" so the resulting page can render it.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DirectoryNumberForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class DirectoryNumberDeleteAction extends GenericDeleteAction implements ModelDriven<DirectoryNumberForm> {

    /**
     * Initialized at construction, so getModel and execute have a form before any setter call.
     */
    private DirectoryNumberForm directoryNumberForm = new DirectoryNumberForm();

    public String execute() throws Exception {
        // The attribute is set only after super.execute returns; if it throws, nothing is stored.
        String next_page = super.execute();
        HttpServletRequest httpRequest = this.getServletRequest();
        httpRequest.setAttribute("directoryNumberForm", directoryNumberForm);
        return next_page;
    }
    /**
     * @return the form backing this action
    *
    */
   public DirectoryNumberForm getModel() {
       return directoryNumberForm;
   }

    /**
     * @return directoryNumberForm to retrieve
     */
    public final DirectoryNumberForm getDirectoryNumberForm() {
        return directoryNumberForm;
    }

    /**
     * @param newDirectoryNumberForm to set
     */
    public final void setDirectoryNumberForm(DirectoryNumberForm newDirectoryNumberForm) {
        this.directoryNumberForm = newDirectoryNumberForm;
    }
}

/*
 * Runs the inherited delete-selected flow on the directory number find list, then publishes this
 * action's find-list form in the request as "directoryNumberFindListForm" for the page that
 * follows. It adds no exception handling of its own beyond what it inherits.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DirectoryNumberFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class DirectoryNumberFLDeleteSelectedAction extends GenericFLDeleteSelectedAction
implements ModelDriven<DirectoryNumberFindListForm> {

    /**
     * Created at construction, so getModel returns a form before setDirectoryNumberFindListForm is
     * ever called.
     */
    private DirectoryNumberFindListForm directoryNumberFindListForm = new DirectoryNumberFindListForm();

    public String execute() throws Exception {
        // If super.execute throws, the request attribute is never set.
        String next_page = super.execute();
        HttpServletRequest httpRequest = this.getServletRequest();
        httpRequest.setAttribute("directoryNumberFindListForm", directoryNumberFindListForm);
        return next_page;
    }
    /**
     * @return the form backing this action
    *
    */
   public DirectoryNumberFindListForm getModel() {
       return directoryNumberFindListForm;
   }

    /**
     * @return directoryNumberFindListForm retrieved
     */
    public final DirectoryNumberFindListForm getDirectoryNumberFindListForm() {
        return directoryNumberFindListForm;
    }

    /**
     * @param newDirectoryNumberFindListForm sets to this one
     */
    public final void setDirectoryNumberFindListForm(DirectoryNumberFindListForm newDirectoryNumberFindListForm) {
        this.directoryNumberFindListForm = newDirectoryNumberFindListForm;
    }
}

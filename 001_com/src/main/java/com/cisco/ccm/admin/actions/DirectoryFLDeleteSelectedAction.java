/*
 * Handles the delete-selected request from the directory find-list page. It runs the inherited
 * delete flow, then exposes its find-list form to the view as the request attribute
 * "directoryFindListForm". Insufficient-rank failures get their own error banner, and every other
 * exception goes to the inherited handler.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.InsufficientRankPrivilegesException;
import com.cisco.ccm.admin.forms.DirectoryFindListForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class DirectoryFLDeleteSelectedAction extends GenericFLDeleteSelectedAction
implements ModelDriven<DirectoryFindListForm> {
    /**
     * Created at construction, so getModel and execute have a form before any setter call.
     */
    private DirectoryFindListForm directoryFindListForm = new DirectoryFindListForm();

    public DirectoryFLDeleteSelectedAction() {
        super();
    }
    public String execute() throws Exception {
        // super.execute runs first, so the attribute holds the form as the delete flow left it; if
        // super.execute throws, the attribute is never set.
        String next_page = super.execute();
        HttpServletRequest httpRequest = this.getServletRequest();
        httpRequest.setAttribute("directoryFindListForm", directoryFindListForm);
        return next_page;
    }
    /**
     * Only InsufficientRankPrivilegesException is handled here: exceptionMsg is used as the
     * message key, and the exception's own text fills its argument. A null e fails the check and
     * falls through to super.
     */
    public void handleException(Exception e, HttpServletRequest request, String exceptionMsg) {
        //insufficient Ranking Privileges Exception
        if (e != null && e instanceof InsufficientRankPrivilegesException) {
            InsufficientRankPrivilegesException ex1 = (InsufficientRankPrivilegesException) e;
            addActionMessages("pagebanner-error",
                    new ActionMessage(exceptionMsg,
                            ex1.getMessage()));
            // The banner message is saved only when a request is present and the error list
            // exists; otherwise it is added but not saved here.
            if (request != null && getActionErrorMessages() != null) {
                saveActionMessages("pagebanner-error", true);
            }
        } else {
            super.handleException(e, request, exceptionMsg);
        }
    }

    /**
     * @return the form backing this action
    *
    */
   public DirectoryFindListForm getModel() {
       return directoryFindListForm;
   }

    /**
     * @return directoryFindListForm
     */
    public final DirectoryFindListForm getDirectoryFindListForm() {
        return directoryFindListForm;
    }

    /**
     * @param newDirectoryFindListForm to set
     */
    public final void setDirectoryFindListForm(DirectoryFindListForm newDirectoryFindListForm) {
        this.directoryFindListForm = newDirectoryFindListForm;
    }
}

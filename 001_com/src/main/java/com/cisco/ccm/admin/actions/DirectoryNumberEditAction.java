package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DirectoryNumberForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

/**
 * Edit action for directory numbers; picks the info banner from the save status the session holds.
 */
public class DirectoryNumberEditAction extends GenericEditAction implements ModelDriven<DirectoryNumberForm> {

    private DirectoryNumberForm directoryNumberForm = new DirectoryNumberForm();

    /**
     * Override to display info messages based on the save status
     * @param _request HttpServletRequest
     */
    protected void setSuccessMessage(HttpServletRequest _request) {
        // Used when there is no status, or the status matches none of the values below.
        String reason = "info.status.ready";
        String saveStatusFromBean = (String)_request.getSession().getAttribute("saveStatus");
        if (saveStatusFromBean!=null){
            if(saveStatusFromBean.equalsIgnoreCase("addOk")){
                reason = "info.add.successful";
            }else if (saveStatusFromBean.equalsIgnoreCase("updateOk")){
                reason = "info.update.successful";
            }else if (saveStatusFromBean.equalsIgnoreCase("saveVoid")&&
                    ((_request.getServletPath()).equalsIgnoreCase("/bulklinetemplateEdit.do"))){
                reason = "info.save.template";
            }else if (saveStatusFromBean.equalsIgnoreCase("saveVoid")){
                reason = "info.save.void";
            }
        }
        // Cleared so that a later page load does not show the same save message again.
        _request.getSession().setAttribute("saveStatus",null);
        addActionMessages("pagebanner-information", new ActionMessage(reason));
        saveActionMessages("pagebanner-information");
    }
    /**
     * Override execute to put the form into the request
     * @return string specifying forward result
     * @throws Exception when stuff breaks
     */
    public String execute() throws Exception {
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
     * @return DirectoryNumberForm to retrieve
     */
    public DirectoryNumberForm getDirectoryNumberForm() {
        return directoryNumberForm;
    }

    /**
     * @param newDirectoryNumberForm to set
     */
    public void setDirectoryNumberForm(DirectoryNumberForm newDirectoryNumberForm) {
        this.directoryNumberForm = newDirectoryNumberForm;
    }
}

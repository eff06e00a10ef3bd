/*
 * Loads presence server status into the model form through PresenceServerStatusFormHandler.select,
 * passing the request and getParam(), and returns "success" or "failure" as the result name. A
 * handler exception is reported through handleException and gives "failure". On both paths the
 * form is still put on the request, so the view can render either way. The instance returned by
 * getModel is the same object stored under presenceServerStatusForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.PresenceServerStatusFormHandler;
import com.cisco.ccm.admin.forms.PresenceServerStatusForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class PresenceServerStatusAction extends BaseAction implements ModelDriven<PresenceServerStatusForm> {

    private PresenceServerStatusForm presenceServerStatusForm = new PresenceServerStatusForm();

    @Override
    public String execute() throws Exception {
        PresenceServerStatusForm _form = getModel();
        HttpServletRequest _request = getServletRequest();
        try {
            PresenceServerStatusFormHandler fh = new PresenceServerStatusFormHandler(_form);
            fh.select(_request, _form, getParam());
        } catch (Exception ex) {
            // put up error message and return
            handleException(ex, _request);
            getServletRequest().setAttribute("presenceServerStatusForm", presenceServerStatusForm);
            return "failure";
        }

        // The ready banner is added only when no information message and no error is already
        // queued, so messages left by the handler are not joined by the generic ready notice.
        if ((getActionMessageMessages().size()==0) && (getActionErrorMessages().size()==0)) {
            addActionMessages("pagebanner-information", new ActionMessage("info.status.ready") );
            saveActionMessages("pagebanner-information");
        }

        getServletRequest().setAttribute("presenceServerStatusForm", presenceServerStatusForm);
        return "success";
    }

    public PresenceServerStatusForm getPresenceServerStatusForm() {
        return presenceServerStatusForm;
    }

    public void setPresenceServerStatusForm(PresenceServerStatusForm presenceServerStatusForm) {
        this.presenceServerStatusForm = presenceServerStatusForm;
    }

    @Override
    public PresenceServerStatusForm getModel() {
        return presenceServerStatusForm;
    }
}

/*
 * Fetches one presence user assignment record into the model form through
 * PresenceUserAssignmentFormHandler.select and picks the page banner to show. A handler failure is
 * reported with the error.retrieve key and returns "failure"; otherwise the result is "success".
 * On both paths the model form is put on the request under presenceuserassignmentForm before the
 * method returns.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.PresenceUserAssignmentFormHandler;
import com.cisco.ccm.admin.forms.PresenceUserAssignmentForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class PresenceUserAssignmentEditAction extends BaseAction implements ModelDriven<PresenceUserAssignmentForm> {

    private static final long serialVersionUID = -692513609287622325L;
    private static final Log LOG = LogFactory.getLog(PresenceUserAssignmentEditAction.class);

    private PresenceUserAssignmentForm presenceuserassignmentForm = new PresenceUserAssignmentForm();

    public PresenceUserAssignmentEditAction() {
        super();
    }

    @Override
    public String execute() throws Exception {

        PresenceUserAssignmentForm _form = getModel();
        HttpServletRequest _request = getServletRequest();
        String result = null;

        try {

            PresenceUserAssignmentFormHandler fh = new PresenceUserAssignmentFormHandler(_form);
            fh.select(_request, _form);

        } catch (Exception ex) {

            String errorStr = null;
            errorStr = "error.retrieve";
            handleException(ex, _request, errorStr);
            result = "failure";
            getServletRequest().setAttribute("presenceuserassignmentForm", presenceuserassignmentForm);
            return result;
        }

        // A banner is chosen only when the error list exists and is empty and no information
        // message is queued. A null error list skips the banner entirely.
        if ((getActionErrorMessages() != null && getActionErrorMessages().isEmpty()) && getActionMessageMessages().size() == 0) {
            // When the updateStatus parameter is sent, its value is used directly as the message
            // key. Without it the ready status key is shown.
            if (_request.getParameter("updateStatus") != null) {
                addActionMessages("pagebanner-information", new ActionMessage(_request.getParameter("updateStatus")));
            } else {
                addActionMessages("pagebanner-information", new ActionMessage("info.status.ready"));
            }

            saveActionMessages("pagebanner-information");

        }

        getServletRequest().setAttribute("presenceuserassignmentForm", presenceuserassignmentForm);
        result = "success";
        return result;
    }

    /**
     * @return the presenceuserassignmentForm
     */
    public PresenceUserAssignmentForm getPresenceuserassignmentForm() {
        return presenceuserassignmentForm;
    }

    /**
     * @param presenceuserassignmentForm the presenceuserassignmentForm to set
     */
    public void setPresenceuserassignmentForm(PresenceUserAssignmentForm presenceuserassignmentForm) {
        this.presenceuserassignmentForm = presenceuserassignmentForm;
    }

    @Override
    public PresenceUserAssignmentForm getModel() {
        return presenceuserassignmentForm;
    }
}

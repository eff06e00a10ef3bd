/*
 * Saves a presence user assignment from the model form through
 * PresenceUserAssignmentFormHandler.assign, after a Struts form-token check, and writes an audit
 * entry for the update. A rejected token goes to handleCSRF and returns "failure" without reaching
 * the handler. A handler exception is logged, audited with status 1, and shown as an error.update
 * banner carrying the exception message; it also returns "failure". A clean save shows
 * info.update.successful. Every path puts the model form on the request as
 * presenceuserassignmentForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.PresenceUserAssignmentFormHandler;
import com.cisco.ccm.admin.forms.PresenceUserAssignmentForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.LogFactory;
import org.apache.struts2.util.TokenHelper;

public final class PresenceUserAssignmentSaveAction extends BaseAction implements ModelDriven<PresenceUserAssignmentForm> {

    private static final long serialVersionUID = -5606019562176169010L;

    private PresenceUserAssignmentForm presenceuserassignmentForm = new PresenceUserAssignmentForm();

    public PresenceUserAssignmentSaveAction() {
        super();
    }

    @Override
    public String execute() throws Exception {

        PresenceUserAssignmentForm pUAForm = getModel();
        HttpServletRequest request= getServletRequest();

        String result = null;
        if (!TokenHelper.validToken()) {
            // invalid or reused form token
            handleCSRF(request);
            getServletRequest().setAttribute("presenceuserassignmentForm", presenceuserassignmentForm);
            result = "failure";
            return result;
        }

        try {

            PresenceUserAssignmentFormHandler fh = new PresenceUserAssignmentFormHandler(pUAForm);
            fh.assign(request, pUAForm);
            // The success audit entry, with status 0, is written only after assign returns. If
            // this audit call itself throws, the catch block runs and records status 1 as well.
            AuditLogUtil.logDbChange('U', 0, pUAForm, request);

        } catch (Exception ex) {

            // put up error message and return
            AuditLogUtil.logDbChange('U', 1, pUAForm, request);
            LogFactory.getLog(PresenceUserAssignmentSaveAction.class).error("Exception caught ",ex);
            addActionMessages("pagebanner-error",
                                new ActionMessage("error.update", ex.getMessage()));
            saveActionMessages("pagebanner-error", true);

            getServletRequest().setAttribute("presenceuserassignmentForm", presenceuserassignmentForm);

            result = "failure";
            return result;
        }

	// Message display area
	addActionMessages("pagebanner-information",
		new ActionMessage("info.update.successful"));
	saveActionMessages("pagebanner-information", true);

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

/*
 * Handles a high-availability request for one redundancy group. When the Struts token is valid,
 * the form handler's processHARequest runs on the model form and the action returns success or
 * failure, passing the form's pkid to setKey. A missing or reused token marks the request as a
 * duplicate and returns failure without calling the handler.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.formhandlers.PresenceRedundancyGroupFormHandler;
import com.cisco.ccm.admin.forms.PresenceRedundancyGroupForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.util.TokenHelper;

public final class PresenceRedundancyGroupHAAction extends BaseAction implements ModelDriven<PresenceRedundancyGroupForm> {
    /**
     * Serial Version UID.
     */
    private static final long serialVersionUID = -2306967827909302175L;
	private PresenceRedundancyGroupForm presenceredundancygroupForm = new PresenceRedundancyGroupForm();
	/*
     * (non-Javadoc)
     * 
     * @see com.opensymphony.xwork2.Action#execute()
     */
    public String execute() throws Exception {
        PresenceRedundancyGroupForm presenceRedundancyGroupForm = getModel();
        HttpServletRequest request = getServletRequest();
        boolean redirect = false;
        String strRedirect = request.getParameter("redirect");
        if (strRedirect !=null) {
            redirect = Boolean.valueOf(strRedirect).booleanValue();
        }
        // TokenHelper.validToken compares the request's token with the one kept in the session, so
        // a resubmitted form takes the duplicate branch at the end instead of repeating the
        // request.
        if (TokenHelper.validToken()) {
            try {
                // The handler package is a literal here rather than getPackageName, so it has to
                // stay the package that holds PresenceRedundancyGroupFormHandler or the cast
                // fails.
                PresenceRedundancyGroupFormHandler fh = (PresenceRedundancyGroupFormHandler) FormHandlerFactory
                                .getFormHandler(presenceRedundancyGroupForm,
                                                "com.cisco.ccm.admin.formhandlers");
                fh.processHARequest(request, presenceRedundancyGroupForm);
            } catch (Exception e) {
                String errorStr = null;
                errorStr = "error.update";
                // Every failure, whatever its cause, is reported under the error.update key.
                handleException(e, request, errorStr);
                setKey(presenceRedundancyGroupForm.getPkid());
                return "failure";
            }
            // The info banner is added only after processHARequest returns without throwing.
            addActionMessages("pagebanner-information",
                              new ActionMessage("info.update.successful"));
            saveActionMessages("pagebanner-information");
            setKey(presenceRedundancyGroupForm.getPkid());
            return "success";
        }
        // Reached only when the token check fails; the handler is never called on this path.
        setDuplicateReq(true);
        setKey(presenceRedundancyGroupForm.getPkid());
        return "failure";
    }
    
    /**
	 * @return the presenceredundancygroupForm
	 */
	public final PresenceRedundancyGroupForm getPresenceredundancygroupForm() {
		return presenceredundancygroupForm;
	}

	/**
	 * @param presenceredundancygroupForm the presenceredundancygroupForm to set
	 */
	public final void setPresenceredundancygroupForm(PresenceRedundancyGroupForm presenceredundancygroupForm) {
		this.presenceredundancygroupForm = presenceredundancygroupForm;
	}

	/*
     * (non-Javadoc)
     * 
     * @see com.opensymphony.xwork2.ModelDriven#getModel()
     */
    public PresenceRedundancyGroupForm getModel() {
        return presenceredundancygroupForm;
    }
}

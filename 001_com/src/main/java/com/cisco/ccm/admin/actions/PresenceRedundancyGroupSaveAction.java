/*
 * Adds or updates one redundancy group from the model form: a null or empty pkid selects insert,
 * and any other value selects update. Both paths need a valid Struts token and go through the
 * handler from FormHandlerFactory. Each writes a database-change audit entry with flag 0 on
 * success or 1 on failure. A missing or reused token ends as a duplicate-request failure.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.formhandlers.PresenceRedundancyGroupFormHandler;
import com.cisco.ccm.admin.forms.PresenceRedundancyGroupForm;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.util.TokenHelper;

/**
 * Performs add/update operation on a row.
 */
public final class PresenceRedundancyGroupSaveAction extends GenericSaveAction 
implements ModelDriven<PresenceRedundancyGroupForm> {
	private PresenceRedundancyGroupForm presenceredundancygroupForm;
	/**
     * Serial Version UID.
     */
	private static final long serialVersionUID = -2030382055139671270L;
    
    /**
     * The constructor creates the form, so getModel never returns null when the framework asks for
     * the model before filling it.
     */
    public PresenceRedundancyGroupSaveAction() {
    	presenceredundancygroupForm = new PresenceRedundancyGroupForm();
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
	public final void setPresenceredundancygroupForm(
			PresenceRedundancyGroupForm presenceredundancygroupForm) {
		this.presenceredundancygroupForm = presenceredundancygroupForm;
	}

	/*
     * (non-Javadoc)
     * 
     * @see com.opensymphony.xwork2.Action#execute()
     */
    public String execute() throws Exception {
        PresenceRedundancyGroupForm presenceRedundancyGroupForm = getModel();
        HttpServletRequest request = getServletRequest();
        // Example: pkid null or "" gives IS_INSERT true and an insert, while a pkid holding a key
        // gives false and an update.
        IS_INSERT = presenceRedundancyGroupForm.getPkid() == null
                        || presenceRedundancyGroupForm.getPkid().length() == 0;
        boolean redirect = false;
        String strRedirect = request.getParameter("redirect");
        if (strRedirect != null) {
            redirect = Boolean.valueOf(strRedirect).booleanValue();
        }
        if (TokenHelper.validToken()) {
            try {
                PresenceRedundancyGroupFormHandler fh = null;
                fh = (PresenceRedundancyGroupFormHandler) FormHandlerFactory.getFormHandler(
                                presenceRedundancyGroupForm, getPackageName());
                // audAction records which operation ran, 'A' for insert and 'U' for update, and is
                // handed to the audit log.
                char audAction = 'A';
                if (IS_INSERT) {
                    fh.insert(request, presenceRedundancyGroupForm);
                    audAction = 'A';
                } else {
                    fh.update(request, presenceRedundancyGroupForm);
                    audAction = 'U';
                }
                AuditLogUtil.logDbChange(audAction, 0, presenceRedundancyGroupForm, request);
            } catch (Exception e) {
                String errorStr = null;
                char audAction = 'A';
                if (IS_INSERT) {
                    errorStr = "error.add";
                    audAction = 'A';
                    // After a failed insert the pkid is cleared again, so the key passed to setKey
                    // stays empty and the form still reads as a new record on the next save.
                    presenceRedundancyGroupForm.setPkid("");
                } else {
                    errorStr = "error.update";
                    audAction = 'U';
                }
                AuditLogUtil.logDbChange(audAction, 1, presenceRedundancyGroupForm, request);
                handleException(e, request, errorStr);
                setKey(presenceRedundancyGroupForm.getPkid());
                return "failure";
            }
            
            // Status messages are built and saved only on the success path.
            buildStatusMessages("pagebanner-information");
            saveActionMessages("pagebanner-information", true);
            setKey(presenceRedundancyGroupForm.getPkid());
            return "success";
        }
        // Reached when the token check fails, with no handler call and no audit entry.
        setDuplicateReq(true);
        setKey(presenceRedundancyGroupForm.getPkid());
        return "failure";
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

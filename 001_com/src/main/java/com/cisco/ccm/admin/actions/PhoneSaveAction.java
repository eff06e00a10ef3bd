/*
 * Handles a phone form submission by inserting a new phone or updating an existing one, chosen by
 * whether the form has a pkid. execute checks the request token and that the action error list
 * exists and is empty before touching any data. It then gets a form handler for the form and
 * records each outcome in the audit log, with status 0 for success and 1 for failure. The form is
 * the same object that getModel returns.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.formhandlers.PhoneFormHandler;
import com.cisco.ccm.admin.forms.PhoneForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.util.TokenHelper;

/**
 * Saves (inserts or updates) a phone.
 */
public final class PhoneSaveAction extends BaseAction implements ModelDriven<PhoneForm> {

    /**
     * Attach a logger to this class.
     */
    private static final Log LOG = LogFactory.getLog(PhoneSaveAction.class);

    /**
     * Phone Form.
     */
    private PhoneForm phoneForm = new PhoneForm();

    /**
     * Default constructor.
     */
    public PhoneSaveAction() {
        // Default constructor.
    }

    @Override
    public String execute() throws Exception {
        // Get the HttpServletRequest object.
        HttpServletRequest request = getServletRequest();
        // Declared outside the try so the catch block can reach it; it stays null if the factory
        // call throws.
        PhoneFormHandler fh = null;

        // check for the token
        if (!TokenHelper.validToken()) {
            handleCSRF(request);
            return "failure";
        }

        // Set only once the insert branch is reached, so the catch block reads false for updates
        // and for failures before branching.
        boolean isNew = false;

        // Only proceed when the error list exists and is empty.
        if (getActionErrorMessages() == null || !getActionErrorMessages().isEmpty()) {
            // A null error list is treated as a failure, the same as a non-empty one.
            return "failure";
        }

        try {
            fh = (PhoneFormHandler) FormHandlerFactory.getFormHandler(phoneForm, "com.cisco.ccm.admin.formhandlers");
            char audAction;
            // A null or empty pkid, for example "", means the phone is new.
            if (phoneForm.getPkid() == null || phoneForm.getPkid().length() == 0) {
                // Adding a new device.
                isNew = true;
                fh.insert(request, phoneForm);
                addActionMessages("pagebanner-information", new ActionMessage("info.add.successful"));
                audAction = 'A';
            } else {
                fh.update(request, phoneForm);
                addActionMessages("pagebanner-information", new ActionMessage("info.update.successful"));
                audAction = 'U';
            }

            // The second argument is 0 here and 1 in the catch block, marking success or failure.
            AuditLogUtil.logDbChange(audAction, 0, phoneForm, request);
            saveActionMessages("pagebanner-information", true);

        } catch (Exception e) {
            char audAction;
            // Re-derives insert or update from pkid rather than isNew, because the exception may
            // come from the factory before isNew is set.
            if (phoneForm.getPkid() != null && !"".equalsIgnoreCase(phoneForm.getPkid())) {
                handleException(e, request, "error.update");
                audAction = 'U';
            } else {
                handleException(e, request, "error.add");
                audAction = 'A';
            }
            AuditLogUtil.logDbChange(audAction, 1, phoneForm, request);

            // Repopulate the ordered lists before returning to the page.
            if (!isNew && fh != null) {
                // Runs only for a failed update whose handler was obtained.
                fh.populateOrderedList(phoneForm, request, getParam());
            }
            return "failure";
        }

        // Only the parameter's presence matters, so any value, even "false", takes the redirect
        // result.
        if (request.getParameter("redirect") != null) {
            String result = "redirect";
            setKey(phoneForm.getPkid());
            LOG.debug("Redirect :: " + result + "?fkDevice=" + phoneForm.getPkid());
            return result;
        } else {
            String result = "success";
            setKey(phoneForm.getPkid());
            LOG.debug("No Redirect :: " + result + "?key=" + phoneForm.getPkid());

            return result;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PhoneForm getModel() {
        return phoneForm;
    }

    /**
     * @return the phoneForm
     */
    public final PhoneForm getPhoneForm() {
        return phoneForm;
    }

    /**
     * @param _phoneForm
     *            the phoneForm to set
     */
    public final void setPhoneForm(final PhoneForm _phoneForm) {
        phoneForm = _phoneForm;
    }
}

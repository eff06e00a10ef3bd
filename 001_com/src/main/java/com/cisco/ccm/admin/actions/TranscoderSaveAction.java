package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.TranscoderForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.util.TokenHelper;

/**
 * Transcoder Save Action class
 *
 */
public final class TranscoderSaveAction extends BaseAction implements ModelDriven<TranscoderForm> {

    // Bean for this class
    private TranscoderForm transcoderForm = new TranscoderForm();

    /**
     * Execute method for the transcoder save form
     * <UL>
     * <LI> Add and Update are handled in this method
     * </UL>
     *
     * @return "success" indicates a successful save <p> "failure" indicates a
     *         failed save or an invalid token.
     * @throws Exception is thrown to indicate a database access problem has
     *                   occurred
     */
    public String execute() throws Exception {

        // Cache a copy of the HttpRequest
        final HttpServletRequest request = getServletRequest();
        // This is the default result, returned when the save completes without error.
        String forwardTo = "success";

        //validate the token
        if (!TokenHelper.validToken()) {
            // An invalid or reused token stops the request before any database write.
            handleCSRF(request);
            forwardTo = "failure";
            return forwardTo;
        }

        // A null message collection counts as failure too, as do pending errors.
        if (getActionErrorMessages() == null || !(getActionErrorMessages().isEmpty())) {
            forwardTo = "failure";
            // The product is added to the redirect key so the edit page reloads the same product
            // type.
            setKey(getKey() + "&product=" + transcoderForm.getTranscodertype());
            return forwardTo;
        }

        try {
            // get a record managing interface for the save action
            FormHandler fh = FormHandlerFactory.getFormHandler(
                    transcoderForm,
                    "com.cisco.ccm.admin.formhandlers");

            // Check we're inserting or updating
            if (transcoderForm.getPkid() == null || transcoderForm.getPkid().length() == 0) {
                // and prepare the message.
                fh.insert(request, transcoderForm);
                // The message is queued only after the insert returns without throwing.
                addActionMessages("pagebanner-information",
                        new ActionMessage("info.add.successful"));
                // 'A' marks an add and 0 marks success in the audit entry.
                AuditLogUtil.logDbChange('A', 0, transcoderForm, request);
            } else {
                // and prepare the message.
                fh.update(request, transcoderForm);
                addActionMessages("pagebanner-information",
                        new ActionMessage("info.update.successful"));
                // 'U' marks an update and 0 marks success in the audit entry.
                AuditLogUtil.logDbChange('U', 0, transcoderForm, request);
            }

            // The queued messages are kept so they show on the page after the forward.
            saveActionMessages("pagebanner-information", true);

        } catch (Exception e) {
            // The same pkid test as above picks update or add, so the audit entry and the error
            // key match the attempted operation.
            if (transcoderForm.getPkid() != null && !transcoderForm.getPkid().equalsIgnoreCase("")) {
                // A status of 1 records that the update failed.
                AuditLogUtil.logDbChange('U', 1, transcoderForm, request);
                handleException(e, request, "error.update");
            } else {
                AuditLogUtil.logDbChange('A', 1, transcoderForm, request);
                handleException(e, request, "error.add");
            }
            forwardTo = "failure";
            return forwardTo;
        }

        // After an insert this holds whatever pkid the form has once the handler has run.
        setKey(transcoderForm.getPkid());

        return forwardTo;
    }

    /**
     * Struts method
     * @return the model from this class instance
     */
    public TranscoderForm getModel() {
        return transcoderForm;
    }

    public final TranscoderForm getTranscoderForm() {
        return transcoderForm;
    }

    public final void setTranscoderForm(TranscoderForm transcoderForm) {
        this.transcoderForm = transcoderForm;
    }
}

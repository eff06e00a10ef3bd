/*
 * Saves a bulk job form through Struts. It stamps the job with the logged-in user and chooses
 * update when the form carries a non-empty primary key, or insert otherwise. It records the
 * outcome in the audit log and redirects to the success path with the key appended. Persistence is
 * done by the form handler the factory finds for this form in the formhandlers package. Any
 * exception from that handler becomes a page error and sends the request to the failure forward.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.BulkJob;
import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BULKJobForm;
import com.cisco.ccm.common.utilities.AuditLogUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessages;

public final class BulkJobSaveAction extends BaseAction {

    private static final Log LOG =
        LogFactory.getLog(BulkJobSaveAction.class);

    /**
     * Synchronized on the action instance, so concurrent saves through the same instance run one
     * at a time.
     */
    public synchronized ActionForward execute(ActionMapping mapping,
                                 ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response)
        throws Exception {

        // Extract attributes we will need
        BULKJobForm bulkjobForm = (BULKJobForm) form;
        BulkJob myjob = bulkjobForm.getMyjob();
        ActionErrors errors = new ActionErrors();
        ActionMessages info = new ActionMessages();


        // Removes the session's transaction token before the save is performed.
        resetToken(request);
        LOG.debug("Last User:" + request.getRemoteUser());
        // The remote user is the container-authenticated name; on an unauthenticated request it is
        // null and is stored as null.
        myjob.setEnduser(request.getRemoteUser());

        bulkjobForm.setMyjob(myjob);
        // The form name becomes the job id in decimal, e.g. job id 42 gives the name "42".
        bulkjobForm.setName(Long.toString(myjob.getJobid()));




        // Report any errors we have discovered back to the original form
        if (!errors.isEmpty()) {
            return mapping.findForward("failure");
        }

        // An empty-string key is handled like a null key, so both go down the insert branch.
        try {
            FormHandler fh =
                FormHandlerFactory.getFormHandler(bulkjobForm,
                                                  "com.cisco.ccm.admin.formhandlers");


            //if the key is defined, then this is an update.
            if ((bulkjobForm.getPkid() != null) &&
                (bulkjobForm.getPkid().length() != 0)) {
                fh.update(request, bulkjobForm);
                info.add("pagebanner-information",
                         new ActionError("info.update.successful"));
                // Audit entries take 'U' or 'A' for update or add, and 0 after the handler call
                // returns versus 1 in the catch block below.
                AuditLogUtil.logDbChange('U',
                                         0, bulkjobForm,
                                         request);
            } else {
                fh.insert(request, bulkjobForm);
                info.add("pagebanner-information",
                         new ActionError("info.add.successful"));
                AuditLogUtil.logDbChange('A',
                                         0, bulkjobForm,
                                         request);
            }
            saveMessages(request, info);
        } catch (Exception e) {
            // Repeats the null-or-empty key test so the audit type and error key match the
            // operation that threw.
            if (bulkjobForm.getPkid() == null ||
                "".equalsIgnoreCase(bulkjobForm.getPkid())) {
                AuditLogUtil.logDbChange('A',
                                         1, bulkjobForm,
                                         request);
                handleException(e, request, "error.add");
            } else {
                AuditLogUtil.logDbChange('U',
                                         1, bulkjobForm,
                                         request);
                handleException(e, request, "error.update");
            }
            return mapping.findForward("failure");
        }

        ActionForward forward = mapping.findForward("success");
        // The redirect is the success path plus "?key=" and the form's pkid. After an insert this
        // is whatever pkid the handler left on the form, and a null pkid is appended as the text
        // "null".
        return new ActionForward(forward.getPath() + "?key=" +
                                 (bulkjobForm.getPkid()));
    }
}

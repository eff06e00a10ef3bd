/*
 * Saves a bulk job for the assistant report page as a Struts action. It copies the where clause
 * and find-list query from the find-list form held in the session, and the request's remote user,
 * onto the job form. Only when the hidden isSubmit field reads "true" does it pass the form to the
 * handler that FormHandlerFactory picks, which inserts it. The audit log gets status 0 on success
 * and 1 on failure. On error the user goes to the "failure" forward; otherwise the user is
 * redirected to the "success" page keyed by the form's pkid.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.BulkJob;
import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BULKMAAssistantReportFindListForm;
import com.cisco.ccm.admin.forms.BULKMAAssistantReportForm;
import com.cisco.ccm.common.utilities.AuditLogUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessages;

/**
 * Action handles inserting an object in the database.
 *
 */
public class BULKMAAssistantReportSaveAction extends BaseAction
{

    public BULKMAAssistantReportSaveAction() {}
    /**
     * Synchronized on the action instance, so concurrent requests routed to this action run one at
     * a time.
     */
    public synchronized ActionForward execute(ActionMapping mapping,
                                                ActionForm form,
                                                HttpServletRequest request,
                                                HttpServletResponse response)
             throws Exception
    {
        resetToken(request);
        BULKMAAssistantReportForm baseForm = (BULKMAAssistantReportForm) form;
        // The form must already carry a job, because its end user is set further down from the
        // request's remote user.
        BulkJob myjob = baseForm.getMyjob();

        // the job takes the search and query the find list built for this session (its form, kept
        // in the session), not the copies the page posts back
        BULKMAAssistantReportFindListForm findForm = getSessionForm(request, BULKMAAssistantReportFindListForm.class);
        // With no find-list form in the session, both the where clause and the find-list query are
        // set to null on the form.
        String strwhere = (findForm == null) ? null : findForm.getSqlstring();
        baseForm.setStrwhere(strwhere);

        // If the isSubmit hidden field is not "true" then this is an insertion.

        boolean IS_INSERT = (baseForm.getIsSubmit() == null
                    ||
                baseForm.getIsSubmit().length() == 0
                    ||
                !"true".equalsIgnoreCase(baseForm.getIsSubmit().trim()))?true:false;
        ActionMessages info = new ActionMessages();
        myjob.setEnduser(request.getRemoteUser());

        baseForm.setMyjob(myjob);

        String strSQLFindList = (findForm == null) ? null : findForm.getSqlfindlist();
        baseForm.setSqlfindlist(strSQLFindList);

        // The isSubmit value is trimmed and compared ignoring case, so " TRUE " counts as a
        // submit. A null, empty or any other value skips the save and just forwards to "success".
        if (!IS_INSERT)
        {
            try
            {
                FormHandler fh;
                fh = (FormHandler)FormHandlerFactory.getFormHandler(baseForm , "com.cisco.ccm.admin.formhandlers");
                // Cleared before the insert, so the form no longer reads as submitted whether or
                // not the insert succeeds.
                baseForm.setIsSubmit("false");

                char audAction = '\0';
                fh.insert(request, baseForm);

                info.add("pagebanner-information", new ActionError("info.add.successful"));

                audAction = 'A';
                // Audit entry with action 'A' and status 0, written only after insert returned
                // without throwing.
                AuditLogUtil.logDbChange(audAction, 0,baseForm,request);

                 // Report the success to the user
            	saveMessages(request, info);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                String errorStr = null;
                char audAction = '\0';
                if (IS_INSERT)
                {
                    errorStr = "error.add";
                    audAction = 'A';
                    baseForm.setPkid("");
                }
                else
                {
                    errorStr = "error.update";
                    audAction = 'U';
                }

                // Same audit call as on success but with status 1, logged before the error key is
                // handed to handleException.
                AuditLogUtil.logDbChange(audAction, 1,baseForm,request);

                handleException(e, request, errorStr);

                return mapping.findForward("failure");
            }

            // Populate the forward with updated keyfield(s) to get it back to the detail page.
            ActionForward forward = mapping.findForward("success");
            baseForm.setHiddenkey(baseForm.getPkid());
            // Redirects (the true flag) to the success path with the key appended, so path
            // /detail.do and pkid 42 give /detail.do?key=42. A browser refresh then reloads the
            // detail page instead of posting the save again.
            return new ActionForward(forward.getName(),
                                     forward.getPath() + "?key=" + baseForm.getPkid(),
                                     true,
                                     forward.getContextRelative());
        }
        else
            return mapping.findForward("success");
    }
}

package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.BulkJob;
import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BULKGatewayReportFindListForm;
import com.cisco.ccm.admin.forms.BULKGatewayReportForm;
import com.cisco.ccm.common.utilities.AuditLogUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessages;

public class BULKGatewayReportSaveAction extends BaseAction {

    /**
     * Override the <code>execute</code> method of <code>Action</code>.
     * 
     * @param mapping - The ActionMapping used to select this instance
     * @param form - The optional ActionForm bean for this request (if
     * any)
     * @param request - The HTTP request we are processing
     * @param response - The HTTP response we are creating
     * @exception Exception if the application business logic throws
     * an exception
     * @return the ActionForward
     */
    public synchronized ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        resetToken(request);

        BULKGatewayReportForm baseForm = (BULKGatewayReportForm) form;
        BulkJob myjob = baseForm.getMyjob();

        String strwhere = request.getParameter("strwhere");
        baseForm.setStrwhere(strwhere);

        // the job is only inserted when the form was submitted with isSubmit = "true"
        boolean IS_INSERT = (baseForm.getIsSubmit() == null || baseForm.getIsSubmit().length() == 0) ? true : !"true"
                .equalsIgnoreCase(baseForm.getIsSubmit().trim());

        ActionMessages info = new ActionMessages();
        myjob.setEnduser(request.getRemoteUser());
        baseForm.setMyjob(myjob);
        // the job takes the query the find list built for this session (its form, kept in the
        // session), not the copy the page posts back
        BULKGatewayReportFindListForm findForm = getSessionForm(request, BULKGatewayReportFindListForm.class);
        String strSQLFindList = (findForm == null) ? null : findForm.getSqlfindlist();
        baseForm.setSqlfindlist(strSQLFindList);
        if (!IS_INSERT) {
            try {
                // This is a call to the middleLayer which will insert the
                // record into the database.
                FormHandler fh = FormHandlerFactory.getFormHandler(baseForm, "com.cisco.ccm.admin.formhandlers");
                baseForm.setIsSubmit("false"); // this form can only be saved
                // once
                char audAction = '\0';
                fh.insert(request, baseForm);
                info.add("pagebanner-information", new ActionError("info.add.successful"));
                audAction = 'A';
                AuditLogUtil.logDbChange(audAction, 0, baseForm, request);
                // Report the success messages
                saveMessages(request, info);
            } catch (Exception e) {
                e.printStackTrace();
                String errorStr = null;
                char audAction = 0;
                if (IS_INSERT) {
                    errorStr = "error.add"; // generic error message for a
                    // failed add
                    audAction = 'A';
                    baseForm.setPkid("");
                } else {
                    errorStr = "error.update"; // generic error message for a
                    // failed update
                    audAction = 'U';
                }
                AuditLogUtil.logDbChange(audAction, 1, baseForm, request);

                // Report the error messages
                handleException(e, request, errorStr);

                // Forward control to the 'failure' URI
                return (mapping.findForward("failure"));
            }
            // Forward control to the 'success' URI

            ActionForward forward = mapping.findForward("success");
            baseForm.setHiddenkey(baseForm.getPkid());

            return new ActionForward(forward.getName(), forward.getPath() + "?key=" + baseForm.getPkid(), true, forward
                    .getContextRelative());
        }

        // Forward control to the 'success' URI
        return (mapping.findForward("success"));
    }
}

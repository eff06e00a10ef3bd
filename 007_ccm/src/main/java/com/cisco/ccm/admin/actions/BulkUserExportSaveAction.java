package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.BulkJob;
import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BULKuserexportFindListForm;
import com.cisco.ccm.admin.forms.BULKuserexportForm;
import com.cisco.ccm.common.utilities.AuditLogUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessages;

/**
 * Saves a bulk user export job submitted from the export form.
 */
public class BulkUserExportSaveAction extends BaseAction {

    /**
     * The main hook into the Struts Framework. The Framework calls this method
     * with all the parameters filled in when it routes to this action. The
     * methods purpose is to handle a save add/update operation.
     */
    synchronized public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        /*
         * First, invalidate the token, which will redisplay the same page if you
         * bookmark. Then, we call the form passed through and pull out
         * necessary data. Each request should have a corresponding _save.jsp
         * field specifying this tag.
         */
        resetToken(request);
        BULKuserexportForm baseForm = (BULKuserexportForm) form;
        BulkJob myjob = baseForm.getMyjob();
        // the job takes the search and query the find list built for this session (its form, kept
        // in the session), not the copies the page posts back
        BULKuserexportFindListForm findForm = getSessionForm(request, BULKuserexportFindListForm.class);
        String strwhere = (findForm == null) ? null : findForm.getSqlstring();
        baseForm.setStrwhere(strwhere);
        boolean IS_INSERT = (baseForm.getIsSubmit() == null)
                || (baseForm.getIsSubmit().length() == 0)
                || !"true".equalsIgnoreCase(baseForm.getIsSubmit().trim())?true:false;
        ActionMessages info = new ActionMessages();
        /**
         * We call the FormHandler, a mechanism which handles the logic specific
         * for this form.
         */
        /**
         * Log a record of the action and any relevant form data so that it can
         * be output to the audit log.
         */
        myjob.setEnduser(request.getRemoteUser());
        // replace bulk job to obtain user profile
        baseForm.setMyjob(myjob);
        // the find list's query, kept with its form
        String strSQLFindList = (findForm == null) ? null : findForm.getSqlfindlist();
        baseForm.setSqlfindlist(strSQLFindList);
        /**
         * This is a regular add
         */
        
        if (!IS_INSERT) {
            try {
                FormHandler fh = FormHandlerFactory.getFormHandler(baseForm,
                        "com.cisco.ccm.admin.formhandlers");

                baseForm.setIsSubmit("false");
                char audAction = 0;
                
                fh.insert(request, baseForm);
                info.add("pagebanner-information", new ActionError(
                                    "info.add.successful"));
               
                audAction = 'A';
                AuditLogUtil.logDbChange(audAction, 0, baseForm, request);

                saveMessages(request, info);
            } catch (Exception e) {
                String errorStr = null;
                char audAction = 0;
                if (IS_INSERT) {
                    errorStr = "error.add";
                    audAction = 'A';
                    baseForm.setPkid("");
                } else {
                    errorStr = "error.update";
                    audAction = 'U';
                }
                AuditLogUtil.logDbChange(audAction, 1, baseForm, request);
                handleException(e, request, errorStr);
                return mapping.findForward("failure");
            }
	
			ActionForward forward = mapping.findForward("success");
			// print out key in hidden field
            baseForm.setHiddenkey(baseForm.getPkid());

			return (new ActionForward(forward.getName(), forward.getPath() + "?key="
                    + baseForm.getPkid(), true, forward.getContextRelative()));
        }
        return mapping.findForward("success"); // return action forward on if read request
    }
}

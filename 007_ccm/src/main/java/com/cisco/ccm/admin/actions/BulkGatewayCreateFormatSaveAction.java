/*
 * Saves a bulk gateway create file format submitted through a Struts form, choosing insert or
 * update by whether the form's pkid is empty. A form handler from FormHandlerFactory does the
 * database work. MLA.logDbChange records the outcome with a result flag of 1 on success or 0 on
 * failure. On failure the action adds error banners, packs the form state into hidden fields and
 * forwards to "failure". On success it redirects to the "success" path with the saved key and the
 * form's status message as query parameters.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BulkGatewayCreateFileFormatForm;
import com.cisco.ccm.admin.utilities.MLA;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessages;

/**
 * Saves a bulk gateway create file format.
 *
 */
public class BulkGatewayCreateFormatSaveAction extends BaseAction {

	/* (non-Javadoc)
	 * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public synchronized ActionForward execute(
			ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response)
			throws Exception {

		BulkGatewayCreateFileFormatForm baseForm = (BulkGatewayCreateFileFormatForm) form;
        // A null or empty pkid means the record has no key yet, so the save is an insert; any
        // non-empty key makes it an update.
        boolean IS_INSERT = (baseForm.getPkid() == null) || baseForm.getPkid().length() == 0;
        ActionErrors errors = new ActionErrors();
        ActionMessages info = new ActionMessages();

        // magic reset token
        resetToken(request);

        // ------------------------------------------------------------
        // STANDARD STRUTS SAVE
        // ------------------------------------------------------------
        try {
            // The handler class is resolved from the form within the given package; if the lookup
            // throws, the catch below reports it exactly like a failed save.
            FormHandler fh = FormHandlerFactory.getFormHandler(baseForm, "com.cisco.ccm.admin.formhandlers");
            // 'A' marks an add and 'U' an update for the audit call.
            char mlaAction = 0;

            if (IS_INSERT) {
                fh.insert(request, baseForm);
                info.add("pagebanner-information", new ActionError("info.add.successful"));
                mlaAction = 'A';
            } else {
                fh.update(request, baseForm);
                info.add("pagebanner-information", new ActionError("info.update.successful"));
                mlaAction = 'U';
            }

            // On insert, pkid is read after fh.insert ran, so the log gets whatever key the form
            // holds at that point.
            MLA.logDbChange(mlaAction, baseForm.getPkid(), 1,
                    mapping.getPath(), request.getRemoteUser());
            saveMessages(request, info);

        } catch (Exception e) {
            String errorStr = null;
            char mlaAction = 0;

            if (IS_INSERT) {
                errorStr = "error.add";
                // Only an exception whose message equals "Unique error", ignoring case, is shown
                // as a duplicate-name error with the format name as its argument; any other insert
                // failure shows the generic add error with the exception message.
                if ("Unique error".equalsIgnoreCase(e.getMessage())) {
                    errorStr = "error.name.unique";
                    errors.add("pagebanner-error", new ActionError(errorStr, baseForm.getFormatname()));
                } else {
                    errors.add("pagebanner-error", new ActionError("error.add",
                            e.getMessage()));
                }
                mlaAction = 'A';
            } else {
                errorStr = "error.update";
                errors.add("pagebanner-error", new ActionError("error.update",
                        e.getMessage()));
                mlaAction = 'U';
            }

            // Same audit call as on success, but with result flag 0.
            MLA.logDbChange(mlaAction, baseForm.getPkid(), 0,
                    mapping.getPath(), request.getRemoteUser());
            // For a duplicate name errorStr is "error.name.unique"; otherwise it is "error.add" or
            // "error.update".
            handleException(e, request, errorStr);
            saveErrors(request, errors);

            // -----------------------------------------------------------
            // send error page: convert parameters to hidden fields
            // -----------------------------------------------------------
            baseForm.setHiddenkey(baseForm.getPkid());
            // The device list and line list are joined into the one hidden device list so the
            // failure page carries both; for example "d1,d2" and "l1" become "d1,d2,l1".
            String strDeviceList = baseForm.getHidDeviceList();
            String strLineList = baseForm.getHidLineList();
            baseForm.setHidDeviceList(strDeviceList+","+strLineList);
            baseForm.setUsermodifiable(String.valueOf(true));
            // ---------------------------------------------------------

            return mapping.findForward("failure");
        }

        // redirect to the success page with the saved key and status
        ActionForward forward = mapping.findForward("success");
        // hiddenkey carries the saved pkid back to the page.
        baseForm.setHiddenkey(baseForm.getPkid());
        String actionresult = baseForm.getStatusMessage();
        System.out.println("Action Result is : "+actionresult);
        // A status of "uniqueerror" gets an extra clone parameter, giving for example
        // "?key=K&status=uniqueerror&clone=1".
        if(actionresult.equals("uniqueerror")) {
        	actionresult = actionresult+"&clone=1";
        }
        // The true argument makes this a redirect rather than a forward, so refreshing the result
        // page does not post the save again; the name and context-relative flag come from the
        // configured "success" forward.
        return new ActionForward(forward.getName(),
                forward.getPath() + "?key=" + baseForm.getPkid() + "&status="+actionresult, true,
                forward.getContextRelative());
	}

}

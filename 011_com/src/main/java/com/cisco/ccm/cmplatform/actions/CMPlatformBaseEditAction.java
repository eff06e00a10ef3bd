package com.cisco.ccm.cmplatform.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BaseItemForm;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * The platform application's Struts 1 base of the edit actions: fills the form through its form
 * handler and shows the page with a ready (or the passed update status) banner, as the admin
 * application's Struts 1 GenericEditAction did.
 */
public class CMPlatformBaseEditAction extends CMPlatformBaseAction {

    private static final Log LOG = LogFactory.getLog(CMPlatformBaseEditAction.class);

    /**
     * Struts 1 shares one action instance across requests, so this makes them take turns.
     */
    public synchronized ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        String key = request.getParameter("key");
        String setToken = request.getParameter("setToken");
        // This holds only the item-not-found error. handleException stores its own errors straight
        // in the request, and the ERROR_KEY check below is what keeps the ready banner from
        // replacing them.
        ActionErrors errors = new ActionErrors();

        // The token is saved unless setToken is exactly "0".
        if (setToken == null || !setToken.equals("0")) {
            saveToken(request);
        }

        BaseItemForm baseForm = (BaseItemForm) form;
        try {
            FormHandler fh = FormHandlerFactory.getFormHandler(baseForm, getPackageName());
            fh.initDefaults(request);
            // The mapping parameter is passed through to select unchanged.
            if (!fh.select(request, baseForm, mapping.getParameter())) {
                // Only a failed select for a given key is an error; no key opens a blank form.
                if ((key != null) && (key.length() > 0)) {
                    errors.add("pagebanner-error", new ActionMessage("error.itemNotFound", key));
                    saveErrors(request, errors);
                }
            }
        } catch (Exception e) {
            LOG.error("retrieve failed :: ", e);
            handleException(e, request, "error.retrieve");
        }

        ActionMessages info = new ActionMessages();
        // messages a save kept in the session before its redirect are shown in place of these
        if (errors.isEmpty() && request.getAttribute(org.apache.struts.Globals.MESSAGE_KEY) == null
                && request.getSession().getAttribute(org.apache.struts.Globals.MESSAGE_KEY) == null) {
            String updateStatus = request.getParameter("updateStatus");
            // A literal "null" parameter counts as absent. The value is used as a message key.
            if (updateStatus != null && !updateStatus.equalsIgnoreCase("null")) {
                info.add("pagebanner-information", new ActionMessage(updateStatus));
                saveMessages(request, info);
            } else if (request.getAttribute(org.apache.struts.Globals.ERROR_KEY) == null) {
                info.add("pagebanner-information", new ActionMessage("info.status.ready"));
                saveMessages(request, info);
            }
        }
        // Always the success page, even after an error, so the banner carries the outcome.
        return mapping.findForward("success");
    }
}

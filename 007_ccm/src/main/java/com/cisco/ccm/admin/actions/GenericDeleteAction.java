package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.common.utilities.AuditLogUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessages;

/**
 * Deletes the item behind the form through its form handler and writes an audit record marked 0 on
 * success or 1 on failure.
 */
public class GenericDeleteAction extends BaseAction {

    private static final Log LOG = LogFactory.getLog(GenericDeleteAction.class);
    private String packageName = "com.cisco.ccm.admin.formhandlers";

    /**
     * Process the specified HTTP request, and create the corresponding HTTP
     * response (or forward to another web component that will create it).
     * Return an <code>ActionForward</code> instance describing where and how
     * control should be forwarded, or <code>null</code> if the response has
     * already been completed.
     * 
     * @param mapping
     *            The <code>ActionMapping</code> used to select this instance
     * @param form
     *            The <code>ActionForm</code> bean for this request (if any)
     * @param request
     *            The HTTP request we are processing
     * @param response
     *            The HTTP response we are creating
     */
    public synchronized ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {

        boolean redirect = false;
        String strRedirect = request.getParameter("redirect");
        if (strRedirect != null) {
            // Only a case-insensitive "true" turns on redirect; any other value leaves it false.
            redirect = new Boolean(strRedirect).booleanValue();
        }

        BaseItemForm baseForm = (BaseItemForm) form;
        LOG.debug("Delete record " + baseForm.getPkid() + " from " + baseForm.getPrimaryTable());

        ActionMessages info = new ActionMessages();

        // Reset the form token
        resetToken(request);

        try {
            // Get the form handler
            FormHandler fh = FormHandlerFactory.getFormHandler(baseForm, getPackageName());

            // Delete it
            fh.delete();

            // Set the message
            info.add("pagebanner-information", new ActionError("info.delete.successful"));

            // Log audit record
            AuditLogUtil.logDbChange('D', 0, baseForm, request);
            // Save the messages
            saveMessages(request, info);

        } catch (Exception e) {
            // The failure audit record is written before the exception is handled, so a failed
            // delete is still logged.
            AuditLogUtil.logDbChange('D', 1, baseForm, request);
            handleException(e, request, "error.delete");
            // On both outcomes the key of the deleted item is appended to .do forwards, so the
            // next page can refer to it.
            return returnForward(mapping.findForward("failure"), redirect, baseForm.getPkid());
        }

        return returnForward(mapping.findForward("success"), redirect, baseForm.getPkid());
    }

    /**
     * @return Returns the packageName.
     */
    public final String getPackageName() {
        return packageName;
    }

    /**
     * @param _packageName
     *            The packageName to set.
     */
    public final void setPackageName(String _packageName) {
        packageName = _packageName;
    }

    protected ActionForward returnForward(ActionForward forward, boolean redirect, String pkid) {
        // don't change it if it's not a normal forward
        if (forward.getPath().indexOf(".do") > -1) {
            // Only paths that contain ".do" get "?key=" appended. This assumes the path has no
            // query string yet, since a second "?" would be added.
            return new ActionForward(forward.getName(), forward.getPath() + "?key=" + pkid, redirect, forward
                    .getContextRelative());
        }
        return forward;
    }

}

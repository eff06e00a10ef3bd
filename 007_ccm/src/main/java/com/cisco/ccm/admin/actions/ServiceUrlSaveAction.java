/*
 * Saves a service URL form for a device as either a new item or an update, through a form handler
 * looked up in the package named by packageName. A request token guards against a repeated submit:
 * without a valid token nothing is saved and the failure forward is returned. Each attempt writes
 * an admin audit record, with the last argument 0 on success and 1 on failure. On success the
 * banner message is saved and the success path gets the item key, with redirect taken from the
 * request.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.ServiceUrlForm;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.common.utilities.AuditLogUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessages;

public class ServiceUrlSaveAction extends BaseAction {

    private String packageName = "com.cisco.ccm.admin.formhandlers";
    /**
     * Set at the start of each execute call and read later in that same call; execute is
     * synchronized, so only one call at a time uses it.
     */
    private boolean IS_INSERT = false;

    public synchronized ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {

        BaseItemForm baseForm = (BaseItemForm) form;
        // determine if this is an add or an update
        IS_INSERT = (baseForm.getPkid() == null || baseForm.getPkid().length() == 0);

        // Set redirect to true or false depending on parameter
        boolean redirect = false;
        String strRedirect = request.getParameter("redirect");
        if (strRedirect != null) {
            // new Boolean(String) is true only for "true" in any case, so a value such as "yes" or
            // "1" leaves redirect false.
            redirect = (new Boolean(strRedirect)).booleanValue();
        }

        if (isTokenValid(request)) {
            // The token is reset before the save, so a second submit with the same token fails the
            // check even if this save throws.
            resetToken(request);
            // Stays empty if the device name lookup throws, so the failure audit then logs empty
            // details.
            String audDetails = "";

            try {
                FormHandler fh = FormHandlerFactory.getFormHandler(baseForm, getPackageName());

                // set the audit details
                String dev = DbRead.getStringCol("device", "name", "pkid",
                        ((ServiceUrlForm) baseForm).getFkdevice());
                audDetails = "Service URL added/updated for phone " + dev;

                if (IS_INSERT) {
                    fh.insert(request, baseForm);
                }
                else {
                    fh.update(request, baseForm);
                }
                // set the audit log for add and update
                AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(),
                        5, baseForm.getAuditEventType(), 0);
            }
            catch (Exception e) {
                String errorStr = null;
                if (IS_INSERT) {
                    errorStr = "error.add";
                    // Clearing the pkid means the form, if shown again, is still treated as an add
                    // on its next submit.
                    baseForm.setPkid("");
                }
                else
                    errorStr = "error.update";

                // set the audit log
                AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(),
                        5, baseForm.getAuditEventType(), 1);

                handleException(e, request, errorStr);

                return mapping.findForward("failure");
            }
            ActionMessages info = new ActionMessages();
            buildStatusMessages(request, info);
            saveMessages(request, info);

            ActionForward forward = mapping.findForward("success");
            // For example, a success path "/x.do" and pkid "abc" give "/x.do?key=abc".
            return new ActionForward(forward.getName(), forward.getPath() + "?key=" + baseForm.getPkid(), redirect,
                    forward.getContextRelative());
        }
        return mapping.findForward("failure");
    }

    public final String getPackageName() {
        return (packageName);
    }

    public final void setPackageName(String _packageName) {
        this.packageName = _packageName;
    }

    protected void buildStatusMessages(HttpServletRequest request, ActionMessages info) {
        info.add("pagebanner-information", new ActionError("info.update.successful"));
    }
}

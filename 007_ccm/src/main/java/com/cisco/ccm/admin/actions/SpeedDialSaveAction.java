/*
 * Saves a speed-dial form: a null or blank pkid makes it an insert, otherwise an update, both done
 * by the handler FormHandlerFactory picks for the form and packageName. The save runs only when
 * the request's Struts token is valid, and each attempt writes an admin audit entry naming the
 * phone's device, flagged 0 on success and 1 on failure. Success redirects to the success path
 * with the form's pkid as key; failures go to failure and an invalid token to tokenFailure.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.SpeedDialForm;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.common.utilities.AuditLogUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessages;

public class SpeedDialSaveAction extends BaseAction
{
    private String packageName = "com.cisco.ccm.admin.formhandlers";
    /**
     * Set per request in execute; execute is synchronized, so calls on one instance do not
     * overwrite it mid-run.
     */
    private boolean IS_INSERT = false;

    public synchronized ActionForward execute(ActionMapping mapping, 
                                              ActionForm form, 
                                              HttpServletRequest request, 
                                              HttpServletResponse response) 
        throws Exception
    {
        BaseItemForm baseForm = (BaseItemForm)form;

        IS_INSERT = (baseForm.getPkid() == null || 
            baseForm.getPkid().length() == 0);
        boolean redirect = false;
        String strRedirect = request.getParameter("redirect");
        if (strRedirect != null)
        {
            // new Boolean(String) is true only for "true" in any letter case; any other value,
            // like a missing parameter, means no redirect.
            redirect = (new Boolean(strRedirect)).booleanValue();
        }

        if (isTokenValid(request))
        {
            // Resetting the token before saving means a second submit of the same page fails the
            // check above.
            resetToken(request);
            String audDetails = "";
            try
            {
                FormHandler fh = FormHandlerFactory.getFormHandler(baseForm, 
                    getPackageName());
                
                // If this lookup throws, the failure audit below is written with empty details.
                String dev = DbRead.getStringCol("device", "name", "pkid", ((SpeedDialForm)baseForm).getFkdevice());
                audDetails = "speeddials added/updated for phone "+ dev;
                if (IS_INSERT)
                {
                   fh.insert(request, baseForm);
                }
                else
                {
                   fh.update(request, baseForm);
                }
                AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(), 5, baseForm.getAuditEventType(), 0);
            }
            catch (Exception e)
            {
                String errorStr = null;
                if (IS_INSERT)
                {
                    // insert failed
                    errorStr = "error.add";
                    // A failed insert clears pkid so the redisplayed form is still treated as a
                    // new entry.
                    baseForm.setPkid("");
                }
                else
                {
                    // update failed
                    errorStr = "error.update";
                }
                AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(), 5, baseForm.getAuditEventType(), 1);
                handleException(e, request, errorStr);
                return mapping.findForward("failure");
            }
            ActionMessages info = new ActionMessages();
            buildStatusMessages(request, info);
            saveMessages(request, info);
            ActionForward forward = mapping.findForward("success");

            // After an insert, the key is whatever pkid the form holds once the handler has
            // returned.
            return new ActionForward(forward.getName(), forward.getPath() + "?key=" + baseForm.getPkid(), redirect, forward.getContextRelative());

        }

        return mapping.findForward("tokenFailure");
    }

    /**
     * Passed to FormHandlerFactory to choose the package the form handler is taken from.
     */
    public final String getPackageName()
    {
        return packageName;
    }

    public final void setPackageName(String _packageName)
    {
        packageName = _packageName;
    }

    /**
     * Subclasses can override this to show a different banner; this one adds the update-successful
     * message.
     */
    protected void buildStatusMessages(HttpServletRequest request, 
                                      ActionMessages info)
    {
        info.add("pagebanner-information", 
            new ActionError("info.update.successful"));
    }
}

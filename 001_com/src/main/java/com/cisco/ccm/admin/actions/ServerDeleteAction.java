/*
 * Deletes one server record from the admin pages. execute() gets the form handler for the model
 * form, casts it to ServerFormHandler and calls delete. It then writes a delete ('D') audit entry
 * with status 0 on success or 1 on failure. Both outcomes call setKey with the form's pkid before
 * returning "success" or "failure".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.formhandlers.ServerFormHandler;
import com.cisco.ccm.admin.forms.ServerForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ServerDeleteAction extends GenericDeleteAction implements ModelDriven<ServerForm>
{

    private static final long serialVersionUID = -9070445739205159194L;
    private static final Log LOG = LogFactory.getLog(ServerDeleteAction.class);
    private ServerForm serverForm = new ServerForm();

    public String execute() throws Exception
    {
        boolean redirect = false;
        HttpServletRequest request = getServletRequest();
        // Boolean.valueOf gives true only for a case-insensitive "true", so any other value, or a
        // missing parameter, leaves redirect false.
        String strRedirect = request.getParameter("redirect");
        if(strRedirect != null)
            redirect = Boolean.valueOf(strRedirect).booleanValue();
        ServerForm serverForm = getModel();
        LOG.debug((new StringBuilder()).append("Delete record ").append(serverForm.getPkid()).append(" from ").append(serverForm.getPrimaryTable()).toString());
        try
        {
            // If the factory returns another handler type, the cast throws ClassCastException,
            // which the catch below treats as a failed delete.
            ServerFormHandler fh = (ServerFormHandler)FormHandlerFactory.getFormHandler(serverForm, getPackageName());
            fh.delete(request, serverForm);
            addActionMessages("pagebanner-information", new ActionMessage("info.delete.successful"));
            // The audit entry is written only after delete returns, so a thrown delete skips both
            // the success message and this entry.
            AuditLogUtil.logDbChange('D', 0, serverForm, request);
            saveActionMessages("pagebanner-information", true);
        }
        catch(Exception e)
        {
            AuditLogUtil.logDbChange('D', 1, serverForm, request);
            handleException(e, request, "error.delete");
            // Set on failure as well, so the key holds the same pkid whichever result is returned.
            setKey(serverForm.getPkid());
			return "failure";
        }
        setKey(serverForm.getPkid());
        return "success";
    }

    public ServerForm getModel()
    {
        return serverForm;
    }
}

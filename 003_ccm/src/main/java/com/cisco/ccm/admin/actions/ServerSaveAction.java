package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.formhandlers.ServerFormHandler;
import com.cisco.ccm.admin.forms.ServerForm;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.util.TokenHelper;

/**
 * Server editing and inserting action.
 * <p>
 * Server action, saves Server by calling insert or update of the
 * ServerFormHandler.
 */
public final class ServerSaveAction extends GenericSaveAction implements ModelDriven<ServerForm>   {
    private static final long serialVersionUID = 4779462777364847659L;
    private static final Log LOG = LogFactory.getLog(ServerSaveAction.class);
    private ServerForm serverForm;

    /**
     * Default struts action. Uses ModelDrive of ServerForm.
     * @return forwarding status code
     */    
    @Override
    public String execute() throws Exception 
    {
        // The form comes from getModel, which Struts calls first, so it is not null at this point.
        ServerForm serverForm = getServerForm();
        // an empty key means a new record
        IS_INSERT = serverForm.getPkid() == null || serverForm.getPkid().length() == 0;
        // retrieve request object
        HttpServletRequest request = this.getServletRequest();
        boolean redirect = false;
        // retrieve redirection object
        String strRedirect = request.getParameter("redirect");
        if (strRedirect != null) {
            // Any value other than "true", ignoring case, reads as false.
            redirect = Boolean.valueOf(strRedirect).booleanValue();
        }
        // validate editing token
        if (TokenHelper.validToken()) {
            try {
                ServerFormHandler fh = (ServerFormHandler) FormHandlerFactory.getFormHandler(serverForm,
                                                                                             getPackageName());
                // update DB according to insert boolean
                char audAction;
                if (IS_INSERT == true)
                {
                    fh.insert(request, serverForm);
                    audAction = 'A';
                } else {
                    fh.update(request, serverForm);
                    audAction = 'U';
                }
                //log to audit log
                AuditLogUtil.logDbChange(audAction, 0, serverForm, request);
            } 
            catch (Exception e) {
                // handle insert exception
                String errorStr = null;
                char audAction;
                if (IS_INSERT) {
                    errorStr = "error.add";
                    audAction = 'A';
                    // revert key back to original (i.e. to empty)
                    serverForm.setPkid("");
                }
                // handle update exceptions
                else
                {
                    errorStr = "error.update";
                    audAction = 'U';

                }
                //log to audit log
                AuditLogUtil.logDbChange(audAction, 1, serverForm, request);
              
                handleException(e, request, errorStr);
                // The key is set on every return path so the next page keeps the record identity.
                setKey(serverForm.getPkid());
                return "failure";  
            }
            // send success message
            buildStatusMessages("pagebanner-information");
            saveActionMessages("pagebanner-information", true);
            setKey(serverForm.getPkid());
            request.setAttribute("serverForm", serverForm);
            return "success";    
        }
        setKey(serverForm.getPkid());
        // invalid token, handle CSRF
        handleCSRF(request);
        return "failure";

    }

    /**
     * Returns the Server form object, with parameter values.
     * @return the ServerForm value-object.
     */
    public final ServerForm getServerForm() 
    {
        return serverForm;
    }
    
    /**
     * Updates Server form object.
     * @param serverForm
     *            the form to set.
     */
    public final void setServerForm(ServerForm serverForm) 
    {
        this.serverForm = serverForm;
    }

    /**
     * Returns ModelDrive of the ServerForm 
     * 
     * @return Struts ModelDriven
     */    
    @Override
    public ServerForm getModel() {
        // The form is created on first use, so Struts always gets an object to fill with request
        // parameters.
        if (serverForm == null) {
            serverForm = new ServerForm();
        }
        return serverForm;
    }
}

/*
 * Saves a user's assistant form: it treats the form as new when it has no pkid, gets a handler for
 * the form from the factory, and calls that handler's insert or update method reflectively with
 * the request and the form. Each outcome goes to the audit log as 'A' (add) or 'U' (update), with
 * 0 for success and 1 for failure. On success a banner message is saved and the browser is
 * redirected to the success forward, carrying the user key and the autoconfig flag; on failure the
 * request goes to the failure forward with no redirect.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.UserIpmaAsstForm;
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

/*
** Class: UserIpmaAsstSaveAction
**
** Purpose: 	This class is responsible for saving IpmaAsst
*/

public class UserIpmaAsstSaveAction extends BaseAction
{
    private static final Log LOG = LogFactory.getLog(UserIpmaAsstSaveAction.class);
	
   /*
    ** Function:	Execute
    **
    ** Purpose:		Perform the requested action.
    **
    ** Input:       mapping - The ActionMapping used to select this instance.
    **              form - The ActionForm.
    **              request - The HTTP request we are processing.
    **
    **
    ** Output:		An ActionForward instance describing where
    **				and how control should be forwarded.
    */
	
    public synchronized ActionForward execute(ActionMapping mapping,
                                              ActionForm form,
                                              HttpServletRequest request,
                                              HttpServletResponse response)
        throws Exception
    {

        UserIpmaAsstForm baseForm = (UserIpmaAsstForm) form;		
        // An empty or null pkid selects insert, so "" inserts and any non-empty pkid updates.
        boolean IS_INSERT = (baseForm.getPkid() == null || baseForm.getPkid().length()==0);
        ActionMessages info = new ActionMessages();

        ActionForward forward = mapping.findForward("success");

        //Adding fkenduser to jump back to User page
        String fkenduser = request.getParameter("fkenduser");
        String index = request.getParameter("index");

        // Clears the Struts transaction token from the session before the save runs.
        resetToken(request);
        try
        {
            FormHandler fh = FormHandlerFactory.getFormHandler(baseForm, "com.cisco.ccm.admin.formhandlers");

            // Only a supplied fkenduser parameter replaces the form value; otherwise the redirect
            // uses whatever the form already holds.
            if (fkenduser != null)
            {
                baseForm.setFkenduser(fkenduser);
            }
            
            baseForm.setSelecteddevindex(index);	

            // getDeclaredMethod finds only a method declared on the handler's own class with
            // exactly these two parameter types; otherwise it throws NoSuchMethodException into
            // the catch below, and errors thrown inside insert or update reach it wrapped in
            // InvocationTargetException.
            Class[] params = new Class[2];
            params[0] = HttpServletRequest.class;
            params[1] = BaseItemForm.class;
			
            Object[] paramwraps = new Object[2];
            paramwraps[0] = request;
            paramwraps[1] = form;
			
            if ( IS_INSERT )
            {
                fh.getClass()
                    .getDeclaredMethod("insert", params)
                    .invoke(fh, paramwraps);
				
                info.add("pagebanner-information", new ActionError("info.add.successful"));
                AuditLogUtil.logDbChange('A', (short)0, baseForm, request);
            }
            else
            {
                fh.getClass()
                    .getDeclaredMethod("update", params)
                    .invoke(fh, paramwraps);
				
                info.add("pagebanner-information", new ActionError("info.update.successful"));
                AuditLogUtil.logDbChange('U', (short)0, baseForm, request);
            }
            saveMessages(request, info);
        }
        catch(Exception e)
        {
            // A failed insert may have left a pkid on the form;
            // clear it so the form is still treated as new.
            if (IS_INSERT) {
                AuditLogUtil.logDbChange('A', (short)1, baseForm, request);
                baseForm.setPkid("");
            } else {
                AuditLogUtil.logDbChange('U', (short)1, baseForm, request);
            }
            handleException(e, request);
            return mapping.findForward("failure");
        }
		
        // The true flag makes this a redirect, so the browser requests the success path with the
        // fkenduser and autoconfig values in the query string.
        return new ActionForward(forward.getName(), 
                                 forward.getPath() + "?fkenduser=" + baseForm.getFkenduser()
                                 +"&autoconfig=" + baseForm.getAutoconfig(), 
                                 true, forward.getContextRelative());	
    }
}

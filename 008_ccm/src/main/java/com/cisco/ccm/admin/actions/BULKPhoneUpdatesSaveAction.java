/*
 * Saves the bulk phone-update form. An empty or missing pkid means insert, and any other pkid
 * means update. The handler's two-argument insert or update is called by reflection when the
 * handler class declares one, and its no-argument method otherwise. Both outcomes are written to
 * the audit log. The request token blocks a repeat submit unless the form's flag is set. On
 * success it forwards to "success" with bulkjobsubmitted=true appended, which the find-list action
 * turns into a job-scheduled banner. IS_INSERT is set in execute and read by buildStatusMessages,
 * so the status messages follow the most recent execute.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BULKPhoneUpdatesForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.common.utilities.AuditLogUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessages;

public class BULKPhoneUpdatesSaveAction extends GenericBulkSaveAction   
{
		private boolean IS_INSERT = false;
		
		/**
    	 * Perform the save or update operation
    	 *
    	 * @param mapping
    	 * @param form
    	 * @param request
    	 * @param response
    	 * @return
    	 * @throws java.lang.Exception 
    	 */
    	public synchronized ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
    	
    		BULKPhoneUpdatesForm baseForm = (BULKPhoneUpdatesForm) form;
    		                                                  
        	IS_INSERT = (baseForm.getPkid() == null) ||
        		                (baseForm.getPkid().length() == 0);
			boolean redirect = false;
        	String strRedirect = request.getParameter("redirect");
    	   
			// Boolean.valueOf gives true only for "true" in any letter case; any other text gives
			// false.
			if (strRedirect != null) 
				redirect = Boolean.valueOf(strRedirect).booleanValue();
  
    		// Fails only when the token is invalid and the form's flag is false, so a set flag
    		// lets the save go ahead without a valid token.
    		if (!isTokenValid(request) && !(baseForm.isFlag())) {
    			
        		return (mapping.findForward("failure"));
        	}	
            
    		// Resetting the token here means a second submit of the same page fails the check
    		// above.
    		resetToken(request);
    	
    		try {
        	
            	FormHandler fh = FormHandlerFactory.getFormHandler(baseForm, getPackageName());
    			boolean useEmptyMethod = false;
            	String methodName = "update";
            	Class[] classArray = new Class[2];
            	classArray[0] = HttpServletRequest.class;
            	classArray[1] = BaseItemForm.class;
                       	
    			Object[] theArray = new Object[2];
    			theArray[0] = request;
    			theArray[1] = form;            		
                
	            try {
            		if (this.IS_INSERT)
            			methodName = "insert";
                		                	
                	// getDeclaredMethod sees only methods declared on the handler's own class, so
                	// an inherited two-argument method still leads to the no-argument call.
                	fh.getClass().getDeclaredMethod(methodName, classArray);
                } catch (Exception e) {
            		useEmptyMethod = true;
					LogFactory.getLog(GenericSaveAction.class).debug("Couldn't find multi-param " + methodName + " method");                	
                }

                char audAction;
                if (this.IS_INSERT) {
	                if (useEmptyMethod)
	            		fh.insert();
	            	else
	            		fh.getClass().getDeclaredMethod(methodName, classArray).invoke(fh, theArray);
                	
                	// 'A' marks an add and 'U' an update in the audit entry. The second argument
                	// is 0 here and 1 in the failure branch.
                	audAction = 'A';
	            } else {
            		if (useEmptyMethod)
	            		fh.update();
	            	else
	            		fh.getClass().getDeclaredMethod(methodName, classArray).invoke(fh, theArray);

	            	audAction = 'U';
	            }

                AuditLogUtil.logDbChange(audAction, 0, baseForm, request);              
	                                
            } catch (Exception e) {
            	String errorStr = null;
            	char audAction;
            	if (this.IS_INSERT) {
            		errorStr = "error.add";
                	audAction = 'A';
            		// Clearing the pkid after a failed insert keeps a resubmitted form treated as
            		// an insert.
            		baseForm.setPkid("");
            	} else {
            		errorStr = "error.update";
                	audAction = 'U';
            	}               
                             	
                AuditLogUtil.logDbChange(audAction, 1, baseForm, request);
                handleException(e, request, errorStr);
                
                return mapping.findForward( "failure" );
        	}

            ActionMessages info = new ActionMessages();           
            buildStatusMessages(request, info);
            saveMessages( request, info );
            ActionForward forward = mapping.findForward( "success" );
            // Copies the success forward with the query parameter added and the redirect setting
            // taken from the "redirect" request parameter.
            return new ActionForward(forward.getName(),forward.getPath() + "?bulkjobsubmitted=true", redirect, forward.getContextRelative());
        }
    
        /**
         * Add the success message for the insert or update to the page banner.
         * 
         * @param request
         * @param info
         */
        protected void buildStatusMessages(HttpServletRequest request, ActionMessages info) {
            
        	// Relies on IS_INSERT as set by the preceding execute.
        	if (this.IS_INSERT) {
        		info.add( "pagebanner-information", new ActionError("info.add.successful"));
        	} else {
        		info.add( "pagebanner-information", new ActionError("info.update.successful"));
        	}
        }
    
}

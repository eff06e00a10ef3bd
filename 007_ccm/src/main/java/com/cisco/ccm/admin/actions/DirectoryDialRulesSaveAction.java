/*
 * Saves one directory dial rule, inserting when the form's pkid is null or empty and updating
 * otherwise, through the handler FormHandlerFactory picks for the form. On success it adds an add
 * or update banner message, records an audit entry with status 0 and redirects to the success path
 * with the pkid as key. On failure it records status 1, reports the error key through
 * handleException and forwards to failure.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.DirectoryDialRulesForm;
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
 * Inserts or updates a directory dial rule.
 *
 */
public class DirectoryDialRulesSaveAction extends GenericSaveAction {
	private static final Log LOG = LogFactory.getLog(DirectoryDialRulesSaveAction.class);
	public synchronized ActionForward execute(ActionMapping mapping,
		                                       ActionForm form,
		                                       HttpServletRequest request,
		                                       HttpServletResponse response)
		                                     	throws Exception {

		DirectoryDialRulesForm ddrForm = (DirectoryDialRulesForm) form;
		// Decided before the handler runs, so the banner message, audit code and error key all
		// match the operation attempted.
		boolean IS_INSERT=(ddrForm.getPkid()==null || ddrForm.getPkid().length()==0);
		ActionMessages info = new ActionMessages();

		resetToken(request);
		try
	    {
				FormHandler fh = FormHandlerFactory.getFormHandler(ddrForm, "com.cisco.ccm.admin.formhandlers");
	            if (IS_INSERT) 
	            {
	       			fh.insert();
	                info.add("pagebanner-information", new ActionError("info.add.successful"));
	            	AuditLogUtil.logDbChange('A',0,ddrForm,request);
	            } 
	            else 
	            {
	        		fh.update();
	                info.add("pagebanner-information", new ActionError("info.update.successful"));
	            	AuditLogUtil.logDbChange('U',0,ddrForm,request);
	            }
	            saveMessages(request, info);
	    }
	    catch(Exception e) 
	    {
			String errorStr = null;
	        if (IS_INSERT) 
	        {
	           	errorStr = "error.add";
	           	AuditLogUtil.logDbChange('A',1,ddrForm,request);
	           	// Clearing pkid after a failed insert makes the next submit of this form an insert
	           	// again.
	           	ddrForm.setPkid("");
	        } else {
	        	errorStr = "error.update";
	        	AuditLogUtil.logDbChange('U',1,ddrForm,request);
	        }
			handleException(e, request, errorStr);
			return mapping.findForward("failure");
		}

		ActionForward forward = mapping.findForward("success");
	    // The key is read after the insert or update, so it carries whatever pkid the form holds
	    // at that point.
	    return (new ActionForward(forward.getName(), forward.getPath() + "?key=" + ddrForm.getPkid(), true, forward.getContextRelative()));
	}
}

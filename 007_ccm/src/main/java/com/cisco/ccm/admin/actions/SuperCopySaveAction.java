/*
 * Struts action that saves a super-copy form, blocking double submits with the session token. It
 * asks FormHandlerFactory for a handler built from the form and a configurable package name. It
 * inserts when the form has no pkid and updates otherwise, writes an audit entry, and queues a
 * banner message. Failures are audited and sent to "failure". Successes redirect to a template or
 * plain success page keyed by the phone form's pkid.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.PhoneForm;
import com.cisco.ccm.admin.forms.SuperCopyForm;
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

public class SuperCopySaveAction extends BaseAction 
{   
    /**
     * Package passed to FormHandlerFactory when looking up the handler; replaceable through
     * setPackageName.
     */
    private String packageName = "com.cisco.ccm.admin.formhandlers";  
    
    private static final Log LOG = LogFactory.getLog(SuperCopySaveAction.class);
    
    /**
     * Synchronized on the action instance, so saves through the same instance run one at a time.
     */
    public synchronized ActionForward execute(ActionMapping mapping, ActionForm _form, 
            HttpServletRequest request, HttpServletResponse response) throws Exception 
    {		    	
    	LOG.debug("DD inside SCSA.");
    	SuperCopyForm form = (SuperCopyForm)_form;
		// A null or empty pkid marks a new record, so both the save call and the audit code choose
		// the add path.
		boolean IS_INSERT = (form.getPkid() == null || form.getPkid().length() == 0);
		LOG.debug("DD SCSA form.pkid(),form.getPhoneform():"+form.getPkid()+","+form.getPhoneform());
		ActionMessages info = new ActionMessages();
		
		//prevents double submit
		if (!isTokenValid(request))
			return mapping.findForward("failure");
		// Resetting right after the check makes a resubmission carrying the same token fail the
		// check above.
		resetToken(request);



        LOG.debug("DD about to enter try.");

		try
        {
			FormHandler fh = FormHandlerFactory.getFormHandler(form, 
					getPackageName());
			LOG.debug("DD about to call if on IS_INSERT:" + IS_INSERT);
			
			if (IS_INSERT)
            {
				fh.insert(request, form);
				info.add("pagebanner-information",new ActionError("info.add.successful"));
                AuditLogUtil.logDbChange('A', 0, form, request);
			}
            else
            {
				fh.update(request, form);
				info.add("pagebanner-information", new ActionError("info.update.successful"));
                AuditLogUtil.logDbChange('U', 0, form, request);
			}

			saveMessages(request,info);
			
		}
        catch (Exception e)
        {
            LOG.debug("INSIDE DNSA catch:",e);
			String errorStr = null;

			if (IS_INSERT)
            {
				errorStr = "error.add";
                AuditLogUtil.logDbChange('A', 1, form, request);
				// Clearing the pkid keeps the form in insert mode if the user resubmits after a
				// failed add.
				form.setPkid("");
			}
            else
            {
                // update failed
                errorStr = "error.update";
                AuditLogUtil.logDbChange('U', 1, form, request);
			}
            
            handleException(e, request, errorStr);

            return mapping.findForward("failure");
        }            
        ActionForward forward=null;
             if (form.getIsBulkPhoneTemplate()){
                LOG.debug("Forward name is successtemplate");
                 forward = mapping.findForward("successtemplate");
             }else{
                 forward = mapping.findForward("success");
             }

        PhoneForm phoneForm = form.getPhoneform();
        LOG.debug("DD phoneForm in SCSA:" + phoneForm);

        // For a forward path "/x.do" and pkid "42", the redirect target becomes "/x.do?key=42".
        String newForwardPath=forward.getPath() + "?key=" + phoneForm.getPkid();
        // The true argument makes the new forward a redirect rather than a server-side forward.
        return new ActionForward(forward.getName(), newForwardPath, true, forward.getContextRelative());
	}
    
    public final String getPackageName()
    {
        return packageName;
    }

    public final void setPackageName(String _packageName)
    {
        packageName = _packageName;
    }
}

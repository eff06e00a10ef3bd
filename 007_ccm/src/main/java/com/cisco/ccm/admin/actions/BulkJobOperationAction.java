/*
 * Applies a status change chosen on a bulk job page, such as cancel, hold, pending, or stopping or
 * starting job processing, through the form's handler. execute records the remote user on the job
 * and maps the first submitted button to a next status and a name. It then calls update and writes
 * an audit entry. On success it redirects to the success page with the job key; on any error it
 * forwards to failure.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.BulkJob;
import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BULKJobForm;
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

public class BulkJobOperationAction extends BaseAction{
	
	private static final Log LOG = LogFactory.getLog(BulkJobOperationAction.class);
	private static final int STRINGBUFFER_LEN = 50;
	
	public synchronized ActionForward execute(ActionMapping  mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception 
	{
		BULKJobForm baseForm = (BULKJobForm) form;
		BulkJob myjob = baseForm.getMyjob();
		// This is the container's authenticated user name, which is null for an unauthenticated
		// request.
		myjob.setEnduser(request.getRemoteUser());
		baseForm.setMyjob(myjob);
		
		String cancel = (String)request.getParameter("cancel");
		String hold = (String)request.getParameter("hold");
		String pending = (String)request.getParameter("pending");
		String stopprocessing = (String)request.getParameter("stopprocessing");
		String startprocessing = (String)request.getParameter("startprocessing");
		LOG.debug("Last User:"+ request.getRemoteUser());
		// Buttons are checked in this order and only the first one present counts; for example,
		// cancel and hold both sent give Cancelled. If no button is present, the next status stays
		// as the form already held it.
		if(cancel != null)
		{
			baseForm.setNextStatus("Cancelled");
			baseForm.setName("Status:Cancelled");
		}
		else if(hold != null)
		{
			baseForm.setNextStatus("Hold");
			baseForm.setName("Status:Hold");
		}
		else if(pending != null)
		{
			baseForm.setNextStatus("Pending");
			baseForm.setName("Status:Pending");
		}
		else if(stopprocessing != null)
		{
			baseForm.setNextStatus("Stop");
			baseForm.setName("Status:Stop");
		}
		else if(startprocessing != null)
		{
			baseForm.setNextStatus("Start");
			baseForm.setName("Status:Start");
		}
		LOG.debug("job status for  "+ baseForm.getPkid() + " is "+ baseForm.getNextStatus());
		ActionMessages info = new ActionMessages();
		// reset token to avoid resubmission
		resetToken(request);
		try {
			FormHandler fh = FormHandlerFactory.getFormHandler(baseForm);
			fh.update(request, baseForm);
			info.add("pagebanner-information", new ActionError("info.update.successful"));
			
			// Logged only after update returns; the failure path logs the same change with 1 in
			// place of 0.
			AuditLogUtil.logDbChange('U', 0, baseForm, request);
			
			saveMessages(request, info);
		} catch (Exception e ) {
			handleException(e, request, "error.update");
			AuditLogUtil.logDbChange('U', 1, baseForm, request);
			// On failure, no success banner is saved and no key is added to the path.
			return mapping.findForward("failure");
		}
		ActionForward forward = mapping.findForward("success");
		// Redirects (the true argument) to the success path with key set to the job's pkid; for
		// example, path /x.do and pkid 42 give /x.do?key=42.
		return (new ActionForward(forward.getName(), new StringBuffer(STRINGBUFFER_LEN).append(forward.getPath()).append("?key").append("=").append(baseForm.getPkid()).toString(), true, forward.getContextRelative()));
	}//end execute

}

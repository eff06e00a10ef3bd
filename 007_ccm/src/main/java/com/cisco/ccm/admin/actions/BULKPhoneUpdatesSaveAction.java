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

/**
  * save action for bulk phone updates; forwards to the success page
  * with the bulk job marked as submitted
  */
public class BULKPhoneUpdatesSaveAction extends GenericBulkSaveAction
									  {
	/**
	 * Set at the start of each execute and read by buildStatusMessages. execute is synchronized,
	 * so the value belongs to the request being handled.
	 */
	private boolean IS_INSERT = false;

	/**
	 * execute the save command to update the record
	 *
	 * @param mapping the mapping used in struts config table
	 * @param form the form data
	 * @param request the request object
	 * @param response the response object
	 * @return the mapping to the correct jsp page
	 * @exception java.lang.Exception failed on execution
	 */
	synchronized public ActionForward execute(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws Exception{
		BULKPhoneUpdatesForm baseForm = (BULKPhoneUpdatesForm)form;
		// A form without a pkid is saved as a new record.
		IS_INSERT = (baseForm.getPkid() == null || baseForm.getPkid().length() == 0);
		boolean redirect = false;
		String strRedirect = request.getParameter("redirect");
		if (strRedirect != null) {
			// Only "true" in any case turns redirect on; any other value leaves it off.
			redirect = new Boolean(strRedirect).booleanValue();
		}
		// An invalid token is accepted only when the form flag is set. The reset that follows
		// makes a resubmit of the same token fail.
		if(!isTokenValid(request)
                && !baseForm.isFlag())
			return mapping.findForward("failure");
		resetToken(request);
		try {
			FormHandler fh =
				FormHandlerFactory.getFormHandler(
					baseForm,
					getPackageName());
			// Use the multi param method (request, form) if the form handler declares it
			boolean useEmptyMethod = false;
			String methodName = "update";
			Class[] classArray = {HttpServletRequest.class, BaseItemForm.class};
			Object[] theArray = {(Object)request, (Object)form};
			try {
				if (IS_INSERT) {
					methodName = "insert";
				}
				// getDeclaredMethod only sees methods declared on the handler's own class. A
				// two-argument method it inherits is not found, and the no-argument call is used.
				fh.getClass().getDeclaredMethod(methodName, classArray );
			} catch (Exception e) {
				useEmptyMethod = true;
				LogFactory.getLog( GenericSaveAction.class ).debug("Couldn't find multi-param " + methodName + " method");
			}
			char audAction;
			if (IS_INSERT) {
				if (useEmptyMethod) {
					fh.insert();
				} else {
					fh.getClass().getDeclaredMethod("insert", classArray ).invoke( fh, theArray );
				}
				audAction = 'A';
			} else {

				if (useEmptyMethod) {
					fh.update();
				} else {
					fh.getClass().getDeclaredMethod("update", classArray ).invoke( fh, theArray );
				}
				audAction = 'U';
			}
			// The status argument is 0 on success and 1 on failure.
			AuditLogUtil.logDbChange(audAction, 0, baseForm, request);
		} catch (Exception e) {
			String errorStr = null;
			char audAction;
			if (IS_INSERT) {
				errorStr = "error.add";
				audAction = 'A';
				// Cleared so the next submit is still treated as an insert.
				baseForm.setPkid("");
			} else {
				errorStr = "error.update";
				audAction = 'U';
			}
			AuditLogUtil.logDbChange(audAction, 1, baseForm, request);
			handleException( e, request, errorStr );
			return mapping.findForward("failure");
		}
		ActionMessages info = new ActionMessages();
		buildStatusMessages( request, info );
		saveMessages(request, info);

		ActionForward forward = mapping.findForward("success");
		// The flag makes BULKPhoneUpdatesFindListAction show the job scheduled banner.
		return new ActionForward(forward.getName(), forward.getPath()+"?bulkjobsubmitted=true", redirect,
				forward.getContextRelative());
	}
	
	/**
	 * build the status information messages
	 * @param request the request object
	 * @param info the message holder
	 */
	protected void buildStatusMessages( HttpServletRequest request, ActionMessages info )
	{
		if (IS_INSERT) {
			info.add( "pagebanner-information",
						new ActionError("info.add.successful" ));
		} else {
			info.add( "pagebanner-information",
						new ActionError("info.update.successful"));
		}

	}
}

/*
 * Handles the save of a bulk export job, but only for a request carrying a valid one-time token.
 * It copies the search condition and query of the matching find-list form kept in the session onto
 * the export form, and stamps the job with the remote user. Only when the form's submit flag reads
 * "true" does it insert the job, audit the result, and redirect with the new key.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.BulkJob;
import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BulkGenericExportForm;
import com.cisco.ccm.admin.forms.BulkGenericFindListForm;
import com.cisco.ccm.common.utilities.AuditLogUtil;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/** 
 * Saves a submitted bulk export job
 */
public class BulkGenericExportSaveAction extends BaseAction {

	public ActionForward execute(ActionMapping mapping,
                                    ActionForm form,
                                    HttpServletRequest request,
                                    HttpServletResponse response)
            throws Exception {


        // A missing or stale token sends the request straight to the failure forward without
        // touching the form.
        if (isTokenValid(request)) {
            // reset token to avoid resubmission
            resetToken(request);

            ActionMessages info = new ActionMessages();
		    BulkGenericExportForm baseForm = (BulkGenericExportForm) form;
			BulkJob myjob = baseForm.getMyjob();
			// the job takes the search and query a find list built for this session (its form, kept
			// in the session), the one whose query the page posts back, not the page's copies
			BulkGenericFindListForm findForm = null;
			HttpSession session = request.getSession();
			// Every session attribute is scanned, and if several match, the last one enumerated
			// wins; with no posted sqlfindlist nothing matches, and both strwhere and sqlfindlist
			// become null.
			for (Enumeration names = session.getAttributeNames(); names.hasMoreElements();) {
				Object attribute = session.getAttribute((String) names.nextElement());
				if (attribute instanceof BulkGenericFindListForm && request.getParameter("sqlfindlist") != null
						&& request.getParameter("sqlfindlist").equals(((BulkGenericFindListForm) attribute).getSqlfindlist())) {
					findForm = (BulkGenericFindListForm) attribute;
				}
			}
			String strwhere = (findForm == null) ? null : findForm.getSqlstring();
			baseForm.setStrwhere(strwhere);
			// The flag is trimmed and compared ignoring case, so " TRUE " runs the insert, while
			// null, "" or "false" skip to the plain success forward.
			boolean IS_INSERT = ((baseForm.getIsSubmit()==null) || (baseForm.getIsSubmit().length() == 0) || (!"true".equalsIgnoreCase(baseForm.getIsSubmit().trim())));
			myjob.setEnduser(request.getRemoteUser());
			baseForm.setMyjob(myjob);

			String strSQLFindList = (findForm == null) ? null : findForm.getSqlfindlist();
			baseForm.setSqlfindlist(strSQLFindList); 
			if(!IS_INSERT){
					// call the insert function
					try {
						
							FormHandler fh = FormHandlerFactory.getFormHandler(baseForm, "com.cisco.ccm.admin.formhandlers");
							// The flag is cleared before the insert so the form no longer asks for
							// a submit.
							baseForm.setIsSubmit("false");
							char audAction = (char) 0x00;
							
							fh.insert(request, baseForm);
							info.add("pagebanner-information", new ActionMessage("info.add.successful"));
							audAction = 'A';
							
							// Status 0 records the add as succeeded; the catch path logs status 1.
							AuditLogUtil.logDbChange(audAction, 0, baseForm, request);
                            saveMessages(request, info);				
					} catch (Exception e ){
						String errorStr = null;
						char audAction = (char) 0x00;
	                    if (IS_INSERT) {
		                            errorStr = "error.add";
		                            audAction = 'A';
		                            baseForm.setPkid("");
		                    } else {
			                    errorStr = "error.update";
			                    audAction = 'U';
                        }
						AuditLogUtil.logDbChange(audAction, 1, baseForm, request);
                        handleException(e, request, errorStr);
                        // The error key picked above goes to the message handler before the
                        // failure forward.
                        return mapping.findForward("failure");
					}

					ActionForward forward = mapping.findForward("success");
					baseForm.setHiddenkey(baseForm.getPkid());
					// The redirect flag is true, and the query carries bulkjobsubmitted=true and
					// key set to the new pkid.
					return (new ActionForward(forward.getName(), forward.getPath() + "?bulkjobsubmitted=true&key" + "=" + baseForm.getPkid(), true, forward.getContextRelative()));

				
				
			} 

			return mapping.findForward("success");

		}else{
        return mapping.findForward("failure");
		}
    }

}

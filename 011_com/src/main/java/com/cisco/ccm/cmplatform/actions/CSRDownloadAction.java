/*
 * Prepares the certificate signing request download page but sends no file itself. It gets the
 * certificate form handler from FormHandlerFactory, has it fill the form's CSR name list, and
 * queues a warning banner with text from the Security bundle. Any exception goes to the inherited
 * handleException and returns "failure"; otherwise the action returns "success".
 */
package com.cisco.ccm.cmplatform.actions;

import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.cmplatform.formhandlers.CertificateFormHandler;
import com.cisco.ccm.cmplatform.forms.CertificateForm;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessages;

public class CSRDownloadAction extends CMPlatformGenericSaveAction 
{
	// The LOG object lets us generate debug statements to a log file or the console
	private static final Log LOG = LogFactory.getLog(CSRDownloadAction.class);
	
	/**
	 * Constructor.  New CSRDownloadAction's are initialized with the package name of
	 * "com.cisco.ccm.cmplatform.formhandlers".  This can be over ridded by calling setPackageName(...).
	 */
	public CSRDownloadAction() 
	{
		setPackageName("com.cisco.ccm.cmplatform.formhandlers");
	}

	public synchronized ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception 
	{
		CertificateForm certificateForm = (CertificateForm)form;
		ActionMessages info = new ActionMessages();
     	ActionErrors warnings = new ActionErrors();
     	CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.Security");
     	
     	try 
     	{
     		// The cast relies on the factory returning a CertificateFormHandler for a
     		// CertificateForm. Any other handler type throws ClassCastException, which the catch
     		// turns into the failure forward.
     		CertificateFormHandler formHandler = (CertificateFormHandler)FormHandlerFactory.getFormHandler(certificateForm,getPackageName());
     		// Set the name list
     		formHandler.setCsrNameListInForm(certificateForm);
     		
     		// The text comes from the "certificate.csr.download.info" entry even though it is
     		// filed under pagebanner-warning, and it is added only after the name list was set.
     		warnings.add("pagebanner-warning", new ActionError("message.platform", messages.getMessage("certificate.csr.download.info")));	
     	} 
     	catch(Exception e) 
     	{
     		handleException(e, request);
     		return mapping.findForward("failure");
     	}
     	// info is never filled in this action, so the only banner is the one in warnings, saved
     	// next.
     	saveMessages(request, info);
     	saveErrors(request, warnings);
     	return mapping.findForward("success");
	}
}

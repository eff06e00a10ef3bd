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

public class CSRGenerateAction extends CMPlatformGenericSaveAction 
{
	// The LOG object lets us generate debug statements to a log file or the console
	private static final Log LOG = LogFactory.getLog(CSRGenerateAction.class);
	
	/**
	 * Constructor.  New CSRGenerateAction's are initialized with the package name of
	 * "com.cisco.ccm.cmplatform.formhandlers".  This can be over ridded by calling setPackageName(...).
	 */
	public CSRGenerateAction() 
	{
		setPackageName("com.cisco.ccm.cmplatform.formhandlers");
	}
	
	/**
	 * Called by the Struts Framework in response to a form action. 
     * @param mapping       The action mapping
     * @param form          The action form
     * @param request       The current request
     * @param response      The response
     * @return ActionForward determines which page Struts forwards control to
     * @throws Exception
	 */
	public synchronized ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception 
	{
		CertificateForm certificateForm = (CertificateForm)form;
		ActionMessages info = new ActionMessages();
     	ActionErrors warnings = new ActionErrors();
     	CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.Security");
     	
     	try 
     	{
     		// The factory result must be a CertificateFormHandler; otherwise the
     		// ClassCastException is caught below and leads to failure.
     		CertificateFormHandler formHandler = (CertificateFormHandler)FormHandlerFactory.getFormHandler(certificateForm,getPackageName());
     		// Set the name list
     		formHandler.setSelfSignedNameListInForm(certificateForm);
     		
     		// The group is always forced to product-cpi before generating, whatever the form
     		// carried.
     		certificateForm.setGroup("product-cpi");
     		String name = certificateForm.getName();
     		
     		// Without a name nothing is generated and the page gets only the csr.warning banner.
     		if(name != null && name.length() > 0) 
     		{
     			formHandler.generateCsr(certificateForm);
     			info.add("pagebanner-information", new ActionError("message.platform", messages.getMessage("certificate.csr.generated")));	
     		} 
     		else 
     		{
     			warnings.add("pagebanner-warning", new ActionError("message.platform", messages.getMessage("certificate.csr.warning")));	
     		}
     	} 
     	catch(Exception e) 
     	{
     		handleException(e, request);
     		return mapping.findForward("failure");
     	}
     	// On success, exactly one of the two collections holds a banner.
     	saveMessages(request, info);
     	saveErrors(request, warnings);
     	return mapping.findForward("success");
	}
}

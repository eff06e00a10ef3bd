/*
 * Handles certificate management requests. It dispatches on the Struts mapping path, compared
 * without case, to one CertificateFormHandler operation: delete, regenerate, self-signed generate,
 * trust list upload, certificate upload or CSR generation. Each successful operation queues an
 * information banner, and delete and the two uploads also write a platform audit record. A path
 * that matches none of these does nothing and still forwards to "success". On any exception a
 * failure audit record is written, the inherited handleException reports the error, and "failure"
 * is returned.
 */
package com.cisco.ccm.cmplatform.actions;

import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.cmplatform.formhandlers.CertificateFormHandler;
import com.cisco.ccm.cmplatform.forms.CertificateForm;
import com.cisco.ccm.common.utilities.AuditLogUtil;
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
import org.apache.struts.upload.FormFile;

/**
 * This class provides an action for processing Certificate Management
 * requests such as upload, delete, and manage trusted certificates
 */
public class CertificateAction extends CMPlatformGenericSaveAction 
{
	// The LOG object lets us generate debug statements to a log file or the console
	private static final Log LOG = LogFactory.getLog(CertificateAction.class);
	
	/**
	 * Constructor.  New CertificateActions's are initialized with the package name of
	 * "com.cisco.ccm.cmplatform.formhandlers".  This can be over ridded by calling setPackageName(...).
	 */
	public CertificateAction() 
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
		// Only the mapping path, such as "/certificateDelete", chooses the operation, so several
		// mappings can share this action and form.
		String action = mapping.getPath();
		CertificateForm certificateForm = (CertificateForm)form;
		ActionMessages info = new ActionMessages();
     	ActionErrors warnings = new ActionErrors();
     	CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.Security");
     	
     	try 
     	{
     		// Needs the factory to return a CertificateFormHandler; any other type throws
     		// ClassCastException inside the try.
     		CertificateFormHandler formHandler = (CertificateFormHandler)FormHandlerFactory.getFormHandler(certificateForm,getPackageName());
     		if( action.equalsIgnoreCase( "/certificateDelete" ) ) 
     		{
     			formHandler.delete(certificateForm);
     			info.add("pagebanner-information", new ActionError("message.platform", messages.getMessage("certificate.deleted")));
     			certificateForm.reset(mapping, request);
     			// The audit's last argument is 0 here and on both upload paths, and 1 in the catch
     			// block.
     			AuditLogUtil.logPlaformAudit("Delete certificate " + certificateForm.getFilename() + ". ", request.getRemoteUser(), request.getRemoteAddr(), 5, certificateForm.getAuditEventType(), 0);
     		} 
     		else if( action.equalsIgnoreCase( "/certificateRegenerate" ) ) 
     		{
     			formHandler.regenerate(certificateForm);
     			info.add("pagebanner-information", new ActionError("message.platform", messages.getMessage("certificate.regenerated")));
     		} 
     		else if( action.equalsIgnoreCase( "/certificateGenerate" ) ) 
     		{
     			// Set the name list
     			formHandler.setSelfSignedNameListInForm(certificateForm);
     			// The name list is filled on both branches. A null or empty name generates nothing
     			// and shows only the ready status.
     			String name = certificateForm.getName();
     			
     			if(name != null && name.length() > 0) 
     			{
     				formHandler.generate(certificateForm);
     				info.add("pagebanner-information", new ActionError("message.platform", messages.getMessage("certificate.generated")));
     			} 
     			else 
     			{
     				info.add("pagebanner-information", new ActionError("info.status.ready"));
     			}
     		} 
     		else if( action.equalsIgnoreCase( "/certificateUploadCtl" ) ) 
 			{
     			// A null FormFile means no file part came with the request. In that case nothing
     			// is uploaded; the form gets the trust name list and the ready status instead.
     			FormFile formFile = certificateForm.getFile();

     			// Did the user select a file to upload?
     			if( formFile != null ) 
     			{
     				formHandler.uploadCtl(certificateForm);
     				AuditLogUtil.logPlaformAudit("Upload certificate trust list " + certificateForm.getName() + ". ", request.getRemoteUser(), request.getRemoteAddr(), 5, certificateForm.getAuditEventType(), 0);
     				info.add("pagebanner-information", new ActionError("message.platform", messages.getMessage("certificate.ctl.uploaded")));
     			} 
     			else 
     			{
     				formHandler.setTrustNameListInForm(certificateForm);
     				info.add("pagebanner-information", new ActionError("info.status.ready"));
     			}
 			} 
     		else if( action.equalsIgnoreCase( "/certificateUpload" ) ) 
     		{
     			FormFile formFile = certificateForm.getFile();

     			// Did the user select a file to upload?
     			if( formFile != null ) 
     			{
     				formHandler.upload(certificateForm);
     				info.add("pagebanner-information", new ActionError("message.platform", messages.getMessage("certificate.uploaded")));
     				AuditLogUtil.logPlaformAudit("Upload certificate " + certificateForm.getName() + ". ", request.getRemoteUser(), request.getRemoteAddr(), 5, certificateForm.getAuditEventType(), 0);
     			} 
     			else 
     			{
     				// When there is no file, select receives the request, the form and the
     				// mapping's parameter attribute, and only the ready status is shown.
     				formHandler.select(request,(BaseItemForm)form,mapping.getParameter());
     				info.add("pagebanner-information", new ActionError("info.status.ready"));
     			}
     		} 
     		else if( action.equalsIgnoreCase( "/certificateGenerateCsr" ) ) 
     		{
     			// The CSR is generated here without any check on the form's name.
     			formHandler.generateCsr(certificateForm);
     			info.add("pagebanner-information", new ActionError("message.platform", messages.getMessage("certificate.csr.generated")));
     		}
     	} 
     	catch(Exception e) 
     	{
     		// Only the delete path is audited as a delete failure. Every other path, including
     		// regenerate and generate, is recorded with the upload text, using the form's name and
     		// a last argument of 1.
     		if( action.equalsIgnoreCase( "/certificateDelete" ) ) 
     			AuditLogUtil.logPlaformAudit("Delete certificate " + certificateForm.getName() + ". ", request.getRemoteUser(), request.getRemoteAddr(), 5, certificateForm.getAuditEventType(), 1);
     		else
     			AuditLogUtil.logPlaformAudit("Upload certificate " + certificateForm.getName() + ". ", request.getRemoteUser(), request.getRemoteAddr(), 5, certificateForm.getAuditEventType(), 1);
     		
     		// Banners already queued in info are dropped on this path because saveMessages is
     		// never reached.
     		handleException(e, request);
     		return mapping.findForward("failure");
     	}
     	// warnings is never filled in this action, so saveErrors receives an empty collection.
     	saveMessages(request, info);
     	saveErrors(request, warnings);
     	return mapping.findForward("success");
	}
}

/*
 * Handles a TFTP upload post with three outcomes: a non-empty file is sent to the platform file
 * manager with its name and the form's directory and then audited, an empty file only gets an
 * information banner, and a missing file shows a ready banner. Manager errors are raised after the
 * instance is released. Any exception is passed to handleException, audited as a failure and
 * routed to the failure forward. On success, the banner messages are saved and the success forward
 * is returned.
 */
package com.cisco.ccm.cmplatform.actions;

import com.cisco.ccm.cmplatform.exceptions.PlatformException;
import com.cisco.ccm.cmplatform.forms.TFTPFileForm;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.vos.platform.api.manager.PlatformFileManager;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.upload.FormFile;

/**
 * UI action for uploading a file to the TFTP system area.
 */

public class TFTPFileUploadAction extends CMPlatformGenericSaveAction
{
	public TFTPFileUploadAction()
	{
		super.setPackageName("com.cisco.ccm.cmplatform.formhandlers");
	}

	/**
	 * The method is synchronized on the action instance, so concurrent uploads through this action
	 * run one at a time.
	 */
	public synchronized ActionForward execute(ActionMapping	mapping, ActionForm	form, HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		TFTPFileForm tftpForm = (TFTPFileForm)form;
		
		ActionMessages info = new ActionMessages();
		ActionErrors warnings = new ActionErrors();

		CMUIMessageResources  messages = CMUIMessageResources.getCMUIMessageResources("resource.Software");

		try
		{
			FormFile formFile = tftpForm.getFile();	
			
      if (formFile != null)
      {
      	String  fileName = formFile.getFileName();
      	byte fileData[] = formFile.getFileData();
      	
      	// If the file is empty (ie. size = 0) then do not upload.
      	
      	if (fileData.length == 0)
      	{
	        // A zero-length file skips the upload, but the manager error check below still runs
	        // and releases the instance.
	        info.add("pagebanner-information", new ActionError("info.upload.zerosize"));
      	}
      	else
      	{
      		PlatformFileManager.getInstance().uploadTftpFile(fileName, tftpForm.getDirectory(), fileData);
      		
      		AuditLogUtil.logPlaformAudit("Upload TFTP file " + tftpForm.getFile().getFileName(), request.getRemoteUser(), request.getRemoteAddr(),
      				5, tftpForm.getAuditEventType(), 0);
      	}
		   	
       	PlatformException platformException = null;

	  		if (PlatformFileManager.getInstance().hasErrors())
	  		{
	  			platformException = new PlatformException(PlatformFileManager.getInstance());
	  		}

	  		PlatformFileManager.getInstance().releaseInstance();

	  		if (platformException != null)
	  		{
	  			throw platformException;
	  		}
	  		
       	// The uploaded banner is added only after the error check passes, so an upload the manager
       	// reported as failed never shows it.
       	if (fileData.length > 0)
       	{
      		info.add("pagebanner-information", new ActionError(
  			"message.platform", messages.getMessage("tftp.message.uploaded")));
       	}
      }
		  else
		  {
        info.add("pagebanner-information", new ActionError("info.status.ready"));
		  }
	  }
	  catch (Exception e)
	  {
		  handleException(e, request);
  	  
  	  AuditLogUtil.logPlaformAudit("Upload TFTP file " + tftpForm.getFile().getFileName(), request.getRemoteUser(), request.getRemoteAddr(),
  			5, tftpForm.getAuditEventType(), 1);

		  return mapping.findForward("failure");
	  }

	  saveMessages(request, info);
		saveErrors(request, warnings);
		
    return mapping.findForward("success");
	}	// end of execute()	
}  // end of class

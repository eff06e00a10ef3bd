/*
 * Uploads a customized logon message file from a multipart form to the platform and reports the
 * result as a page banner and an audit record. execute takes the bytes of the form file. Empty
 * content is reported without calling the manager, and non-empty content is uploaded and audited.
 * In both cases manager errors become a PlatformException after the shared PlatformFileManager is
 * released, and the catch block then writes a failure audit record and forwards to failure. Unlike
 * the delete action, there is no form token check.
 */
package com.cisco.ccm.cmplatform.actions;

import com.cisco.ccm.cmplatform.exceptions.PlatformException;
import com.cisco.ccm.cmplatform.forms.CLMFileForm;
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
 * Pre-defined File Upload action
 */
public final class CLMFileUploadAction extends CMPlatformGenericSaveAction 
{

    public CLMFileUploadAction() {
        super();
        setPackageName("com.cisco.ccm.cmplatform.formhandlers");
    }

    /**
     * synchronized serializes uploads on the single action instance that Struts shares between
     * requests.
     */
    public synchronized ActionForward 
        execute(ActionMapping mapping, ActionForm form, 
                HttpServletRequest request, HttpServletResponse response) throws Exception 
    {

        CLMFileForm clmForm = (CLMFileForm)form;

        ActionMessages info = new ActionMessages();
        ActionErrors warnings = new ActionErrors();
        CMUIMessageResources messages = 
            CMUIMessageResources.getCMUIMessageResources("resource.Software");
        PlatformFileManager pfm = PlatformFileManager.getInstance();

        try {
            FormFile formFile = clmForm.getFile();

            // Without a file part nothing is uploaded, and only the ready status banner is shown.
            if (formFile != null) {
                // code for upload
                byte[] fileData = formFile.getFileData();
                // A zero-byte file is never sent to the platform and gets the zero size notice.
                // The length check further down keeps the uploaded banner from being added as
                // well.
                if (fileData.length == 0) {
                    info.add("pagebanner-information", 
                             new ActionError("info.upload.zerosize"));
                } else {
                    pfm.uploadLoginWarningFile(fileData);
                    AuditLogUtil.logPlaformAudit("Upload Customized Logon Message  file " + 
                                                 clmForm.getFile().getFileName(),
                                                 request.getRemoteUser(), 
                                                 request.getRemoteAddr(), 
                                                 5, 
                                                 clmForm.getAuditEventType(), 
                                                 0);
                }
                // This check also runs after an empty file, when no upload call was made.
                PlatformException platformException = null;
                if (pfm.hasErrors()) {
                    platformException = new PlatformException(pfm);
                }
                // The instance is released before the throw, so the exception path that follows
                // does not keep it.
                pfm.releaseInstance();

                if (platformException != null) {
                    throw platformException;
                }
                // Only a real upload earns the success banner.
                if (fileData.length > 0) {
                    info.add("pagebanner-information", 
                             new ActionError("message.platform", 
                                             messages.getMessage("clmFile.message.uploaded")));
                }
            } else {
                info.add("pagebanner-information", 
                         new ActionError("info.status.ready"));
            }
        } catch (Exception e) {

            handleException(e, request);
            AuditLogUtil.logPlaformAudit("Upload Customized Logon Message  file " + 
                clmForm.getFile().getFileName(), request.getRemoteUser(), 
                request.getRemoteAddr(), 5, 
                clmForm.getAuditEventType(), 
                1);
            return (mapping.findForward("failure"));
        }

        // warnings stays empty; saveErrors with an empty set clears any errors stored on the
        // request.
        saveMessages(request, info);
        saveErrors(request, warnings);
        return (mapping.findForward("success"));
    }
}

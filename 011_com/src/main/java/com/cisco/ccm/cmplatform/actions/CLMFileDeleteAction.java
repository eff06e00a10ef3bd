/*
 * Deletes the customized logon message file on the platform after a one-time form token check,
 * then reports the outcome as a page banner and an audit record. execute reads the current file
 * through the shared PlatformFileManager. Only when a reader comes back does it remove the file;
 * otherwise it reports that there was nothing to delete. Manager errors become a PlatformException
 * after the instance is released, and the catch block then writes a failure audit record and
 * forwards to failure.
 */
package com.cisco.ccm.cmplatform.actions;

import com.cisco.ccm.cmplatform.exceptions.PlatformException;
import com.cisco.ccm.cmplatform.forms.CLMFileForm;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.vos.platform.api.manager.PlatformFileManager;

import java.io.BufferedReader;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessages;

/**
 * Pre-defined  action to delete Customized Logon Message file
 */
public class CLMFileDeleteAction extends CMPlatformGenericDeleteAction {

    public CLMFileDeleteAction() {
        super();
        setPackageName("com.cisco.ccm.cmplatform.formhandlers");
    }

    /**
     * Struts shares one action instance across requests, so synchronized lets only one delete run
     * on it at a time.
     */
    public synchronized ActionForward execute(ActionMapping mapping, 
        ActionForm form, HttpServletRequest request, 
        HttpServletResponse response) throws Exception {

        CLMFileForm clmForm = (CLMFileForm)form;
        // The token is consumed on first use, so a resubmitted form fails this check and forwards
        // to failure without touching the file.
        if (isTokenValid(request)) {
            resetToken(request);
        } else {
            return (mapping.findForward("failure"));
        }

        ActionMessages info = new ActionMessages();
        ActionErrors warnings = new ActionErrors();
        CMUIMessageResources messages = 
            CMUIMessageResources.getCMUIMessageResources("resource.Software");
        PlatformFileManager pfm = PlatformFileManager.getInstance();

        try {
            BufferedReader in = 
                PlatformFileManager.getInstance().readLoginWarningMessagFile();
            // A null reader is taken to mean there is no file, which leads to the nodelete banner
            // instead of a removal.
            if (in != null) {

                pfm.removeLoginWarningMessagFile();
                // The audit status argument is 0 here and 1 in the catch block.
                AuditLogUtil.logPlaformAudit("Delete Customized Logon Message file  " + 
                    clmForm.getFile().getFileName(), request.getRemoteUser(), 
                    request.getRemoteAddr(), 5, 
                    clmForm.getAuditEventType(), 
                    0);
                PlatformException platformException = null;
                if (pfm.hasErrors()) {
                    platformException = new PlatformException(pfm);
                }
                // The errors are captured in the exception before releaseInstance, so the instance
                // is handed back before the throw.
                pfm.releaseInstance();

                if (platformException != null) {
                    throw platformException;
                }

                info.add("pagebanner-information", 
                         new ActionError("message.platform", 
                                         messages.getMessage("clmFile.message.deleted")));
            } else {
                info.add("pagebanner-information", 
                         new ActionError("message.platform", 
                                         messages.getMessage("clmFile.message.nodelete")));
            }
        } catch (Exception e) {

            handleException(e, request);
            AuditLogUtil.logPlaformAudit("Delete Customized Logon Message file " + 
                clmForm.getFile().getFileName(), request.getRemoteUser(), 
                request.getRemoteAddr(), 5, 
                clmForm.getAuditEventType(), 
                1);
            return (mapping.findForward("failure"));
        }
        // warnings is never filled; Struts saveErrors removes any stored errors from the request
        // when it is given an empty set.
        saveMessages(request, info);
        saveErrors(request, warnings);

        return (mapping.findForward("success"));
    }
}

/*
 * Saves the service or enterprise parameters held in a ServiceParamForm, either writing the form's
 * values or resetting them to defaults, and records an admin audit entry for the outcome. execute
 * builds the audit text first and then calls ServiceParamFormHandler. On success it adds a banner
 * and audits with a final argument of 0. On an exception it audits with 1, reports the error
 * through handleException and forwards to failure.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.ServiceParamFormHandler;
import com.cisco.ccm.admin.forms.ServiceParamForm;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.common.utilities.AuditLogUtil;

import java.text.Collator;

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

public class ServiceParamSaveAction extends BaseAction {
    private static final Log LOG =
        LogFactory.getLog(ServiceParamSaveAction.class);


    /**
     * Synchronized on the action instance, so saves through this action run one at a time.
     */
    public synchronized ActionForward execute(ActionMapping mapping,
                                 ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response)
            throws Exception{

        ServiceParamForm  spForm = (ServiceParamForm)form;
        ActionErrors errors = new ActionErrors();
        ActionMessages info = new ActionMessages();

        resetToken(request);

        // Request flag that chooses a reset to defaults over a normal update.
        String setToDefault = request.getParameter("settodefault");
        Collator myCollator = Collator.getInstance();

        String audDetails = "";

        // A server value of enterprise, in any case, takes the fixed audit text; otherwise the
        // service name is read by enum and the server name by pkid to build the text.
        if(spForm.getServer().equalsIgnoreCase("enterprise")) {
            audDetails = "Enterprise parameters updated";
        } else {
            String service = DbRead.getStringCol( "typeservice", "name", "enum", spForm.getService()+"");
            String server = DbRead.getStringCol( "processnode", "name", "pkid", spForm.getServer());
            audDetails = "Service parameters updated for server " + server + ", service " + service;
        }

        if(errors.isEmpty()) {
            try{

                // settodefault must compare equal to true under the default-locale Collator for a
                // reset; any other value, or none, runs a normal update.
                ServiceParamFormHandler spfh =
                            new ServiceParamFormHandler(spForm);

                //update db
                if(setToDefault != null && myCollator.compare(setToDefault,"true") == 0)
                    spfh.setToDefault();
                else
                    spfh.update();

                info.add("pagebanner-information",
                        new ActionError("info.update.successful"));

                // Logged after the info banner is added but before it is saved; if this audit call
                // throws, the catch also writes a failure audit and forwards to failure.
                AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(), 5, spForm.getAuditEventType(), 0);

                saveMessages(request,info);

            }catch(Exception e){
                String errorStr = null;

                errorStr  = "error.update";

                AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(), 5, spForm.getAuditEventType(), 1);

                handleException(e,request,errorStr);
                LOG.error("Error occurred while updating  Service Parameter  ",
                            e);

                return mapping.findForward("failure");
            }

            ActionForward forward = mapping.findForward("success");
            // A new ActionForward built from only the configured path, so settings of the mapped
            // forward other than its path are not carried over.
            return new ActionForward(forward.getPath());

        }
        else {
            AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(), 5, spForm.getAuditEventType(), 1);

            return mapping.findForward("failure");
        }
    }
}

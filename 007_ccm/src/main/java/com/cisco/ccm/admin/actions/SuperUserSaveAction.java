/*
 * Creates a super user through SuperUserFormHandler when the request carries no key parameter. It
 * first asks LicensingUtilities whether a phone of the form's model may be added and fails with
 * the licensing database error when not. Each path writes a database-change audit entry with 0 for
 * success and 1 for failure; with a key present nothing is inserted, yet success is audited and
 * forwarded. A SOAP AxisFault is shown as an error banner on the success page, while other
 * exceptions go through handleException to failure.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.DatabaseException;
import com.cisco.ccm.admin.formhandlers.SuperUserFormHandler;
import com.cisco.ccm.admin.forms.SuperUserForm;
import com.cisco.ccm.admin.utilities.LicensingUtilities;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.ccm.dbl.TypeTables.TypeDbErrors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.axis.AxisFault;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

public class SuperUserSaveAction extends BaseAction {
    private static final Log LOG = LogFactory.getLog(SuperUserSaveAction.class);	

    /**
     * Instance field set from the request in execute; execute is synchronized, so concurrent
     * requests on one instance do not overwrite it mid-run.
     */
    private String pkid = "";

    public synchronized ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
        throws Exception {

        ActionErrors errors = new ActionErrors();
        ActionMessages info = new ActionMessages();
        SuperUserForm suForm;
        // The token is reset unconditionally; unlike SpeedDialSaveAction it is not checked first.
        resetToken(request);
        suForm = (SuperUserForm) form;

        pkid = request.getParameter("key");


        if (errors.isEmpty()) {
            try {
                if (pkid == null) {
                    LOG.debug("Pkid is null");
                    SuperUserFormHandler sufh = new SuperUserFormHandler(suForm);
                    if (LicensingUtilities.isPhoneInsertPossible(suForm.getTkmodel())) {
                        sufh.insert();
                    }
                    else {
                        // Thrown into the catch below so the refusal is audited as a failure and
                        // reported through handleException.
                        throw new DatabaseException((int) TypeDbErrors.LIC_ALLOCATED_CONSUMED_BY_USED_AND_PENDING);
                    }
                    if (!errors.isEmpty())
                        saveErrors(request, errors);
                }
                AuditLogUtil.logDbChange('U', 0, suForm, request);
            }
            catch (Exception e) {
                AuditLogUtil.logDbChange('U', 1, suForm, request);
                if(e instanceof AxisFault) {
                    LOG.error("AxisFault detected: " + e.getMessage());
                    info.add("pagebanner-error", new ActionMessage("error.unity.superuser.add.fail"));
                    // The same messages are stored both as errors and as messages, so the success
                    // page can show the banner from either.
                    saveErrors(request, info);
                    saveMessages(request, info);
                    return mapping.findForward("success");
                }
                LOG.debug("Error occurred while inserting a user ", e);
                handleException(e, request);  
                return mapping.findForward("failure");
            }
        }
        else {  
            saveErrors(request, info);
            AuditLogUtil.logDbChange('U', 1, suForm, request);
            return mapping.findForward("failure");
        }

        return mapping.findForward("success");
    }
}

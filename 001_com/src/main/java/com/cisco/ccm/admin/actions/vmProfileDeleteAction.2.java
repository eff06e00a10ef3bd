package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.formhandlers.VMProfileFormHandler;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Deletes a VM profile through the VMProfileFormHandler, audits the result, and records the key
 * for the next page.
 */
public class vmProfileDeleteAction extends BaseAction {

    private static final Log LOG = LogFactory.getLog(vmProfileDeleteAction.class);
    private String packageName = "com.cisco.ccm.admin.formhandlers";

    @Override
    public String execute() throws Exception {
        final HttpServletRequest request = getServletRequest();
        boolean redirect = false;
        // The redirect parameter is optional; it stays false when absent, and any value other than
        // "true" (case-insensitive) also gives false.
        String strRedirect = request.getParameter("redirect");

        if (strRedirect != null) {
            redirect = Boolean.valueOf(strRedirect);
        }

        BaseItemForm baseForm = null;

        LOG.debug("Delete record " + baseForm.getPkid() + " from " + baseForm.getPrimaryTable());

        try {

            // The handler is chosen from the form and package name. Changing the package with
            // setPackageName changes which handler is found.
            final FormHandler fh = FormHandlerFactory.getFormHandler(baseForm, getPackageName());
            ((VMProfileFormHandler) fh).delete(request, baseForm);
            addActionMessages("pagebanner-information", new ActionMessage(
                    "info.delete.successful"));
            // Audit code 0 is logged only after the delete returns normally; the catch logs code 1
            // instead.
            AuditLogUtil.logDbChange('D', 0, baseForm, request);
            saveActionMessages("pagebanner-information");

        } catch (Exception e) {

            // do some auditing
            AuditLogUtil.logDbChange('D', 1, baseForm, request);

            handleException(e, request, "error.delete");
            // The key is set on both outcomes so the next page can refer back to the same record.
            setKey(baseForm.getPkid());
            return "failure";
        }
        setKey(baseForm.getPkid());
        return "success";
    }

    public final String getPackageName() {
        return packageName;
    }

    public final void setPackageName(final String _packageName) {
        packageName = _packageName;
    }
}

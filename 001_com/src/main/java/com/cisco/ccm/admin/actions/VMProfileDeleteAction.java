/*
 * Deletes one record with its own flow instead of the inherited one. It binds the VMProfileForm as
 * the base form, gets a form handler from the factory and calls its request-aware delete. It
 * records an audit entry for success or failure, and on both paths sets the key and stores the
 * form in the request as "vmProfileForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.formhandlers.VMProfileFormHandler;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.VMProfileForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class VMProfileDeleteAction extends GenericDeleteAction implements ModelDriven<VMProfileForm> {

    private static final Log LOG = LogFactory.getLog(VMProfileDeleteAction.class);

    /**
     * Stored as "vmProfileForm" in the request after the delete.
     */
    private VMProfileForm vmProfileForm = new VMProfileForm();

    public VMProfileDeleteAction() {
        super();
    }

    @Override
    public String execute() throws Exception {
        final HttpServletRequest request = getServletRequest();
        boolean redirect = false;
        // A "redirect" parameter is read, and Boolean.valueOf is true only for "true" in any case,
        // so an absent or other value leaves it false.
        String strRedirect = request.getParameter("redirect");

        if (strRedirect != null) {
            redirect = Boolean.valueOf(strRedirect);
        }

        BaseItemForm baseForm = getModel();
        // The base form must be set before the factory lookup below, which receives the same form.
        setBaseForm(baseForm);

        LOG.debug("Delete record " + baseForm.getPkid() + " from " + baseForm.getPrimaryTable());

        try {

            // The handler is cast to VMProfileFormHandler, so a factory result of another type
            // throws ClassCastException, and the catch turns that into the failure result.
            final FormHandler fh = FormHandlerFactory.getFormHandler(baseForm, getPackageName());
            ((VMProfileFormHandler) fh).delete(request, baseForm);
            addActionMessages("pagebanner-information", new ActionMessage(
                    "info.delete.successful"));
            // The success audit entry is written only after delete returns, and the banner message
            // is saved after that.
            AuditLogUtil.logDbChange('D', 0, baseForm, request);
            saveActionMessages("pagebanner-information");

        } catch (Exception e) {

            // do some auditing
            AuditLogUtil.logDbChange('D', 1, baseForm, request);

            // The failure path still sets the key and the request attribute, so the failure result
            // sees the same record and form as the success result does.
            handleException(e, request, "error.delete");
            setKey(baseForm.getPkid());
            request.setAttribute("vmProfileForm", vmProfileForm);
            return "failure";
        }
        setKey(baseForm.getPkid());
        request.setAttribute("vmProfileForm", vmProfileForm);
        return "success";
    }

    public VMProfileForm getModel() {
        return vmProfileForm;
    }

    public final VMProfileForm getVmProfileForm() {
        return (vmProfileForm);
    }

    public final void setVmProfileForm(VMProfileForm vmProfileForm) {
        this.vmProfileForm = vmProfileForm;
    }
}

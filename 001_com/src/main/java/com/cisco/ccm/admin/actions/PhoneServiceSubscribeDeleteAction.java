package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.PhoneServiceSubscribeForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.util.TokenHelper;

/**
 * Deletes a phone service subscription.
 */
public class PhoneServiceSubscribeDeleteAction extends BaseAction implements ModelDriven<PhoneServiceSubscribeForm> {

    /**
     * Phone service subscription form.
     */
    private PhoneServiceSubscribeForm phoneServiceSubscribeForm = new PhoneServiceSubscribeForm();

    /**
     * Attach a logger to this class.
     */
    private static final Log LOG = LogFactory.getLog(PhoneServiceSubscribeDeleteAction.class);

    /**
     * Package name containing the form handlers.
     */
    private String packageName = "com.cisco.ccm.admin.formhandlers";

    /**
     * Default constructor.
     */
    public PhoneServiceSubscribeDeleteAction() {
        // Default constructor.
    }

    /**
     * Checks the token, then deletes the record through the form handler and writes an audit entry
     * with 0 on success or 1 on failure.
     */
    @Override
    public String execute() throws Exception {
        // Get the base item form for generic processing.
        BaseItemForm baseForm = getModel();

        // Get the HttpServletRequest object.
        HttpServletRequest request = getServletRequest();

        // check for the token
        if (!TokenHelper.validToken()) {
            // invalid token
            handleCSRF(request);
            // An invalid token returns before any delete or audit entry.
            return "failure";
        }

        LOG.debug("Delete record " + baseForm.getPkid() + " from " + baseForm.getPrimaryTable());

        // Proceed to delete the record and catch any exceptions for
        // standard error processing.
        String result = null;
        try {
            FormHandler fh = FormHandlerFactory.getFormHandler(baseForm, getPackageName());
            fh.delete();
            addActionMessages("pagebanner-information", new ActionMessage("info.delete.successful"));
            AuditLogUtil.logDbChange('D', 0, baseForm, request);
            saveActionMessages("pagebanner-information", true);

        } catch (Exception e) {
            handleException(e, request, "error.delete");

            AuditLogUtil.logDbChange('D', 1, baseForm, request);

            // The method returns "failure" after a failed delete, with the error already
            // recorded by handleException.
            result = "failure";
        }
        if (result == null) {
            result = "success";
        }
        // Force the key to the return string.
        setKey(baseForm.getPkid() + "&device=" + request.getParameter("fkdevice"));

        return result;
    }

    /**
     * @return Returns the packageName.
     */
    public final String getPackageName() {
        return packageName;
    }

    /**
     * @param _packageName
     *            The packageName to set.
     */
    public final void setPackageName(final String _packageName) {
        packageName = _packageName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PhoneServiceSubscribeForm getModel() {
        return phoneServiceSubscribeForm;
    }

    /**
     * @return the phoneServiceSubscribeForm
     */
    public final PhoneServiceSubscribeForm getPhoneServiceSubscribeForm() {
        return phoneServiceSubscribeForm;
    }

    /**
     * @param _phoneServiceSubscribeForm
     *            the phoneServiceSubscribeForm to set
     */
    public final void setPhoneServiceSubscribeForm(final PhoneServiceSubscribeForm _phoneServiceSubscribeForm) {
        phoneServiceSubscribeForm = _phoneServiceSubscribeForm;
    }
}

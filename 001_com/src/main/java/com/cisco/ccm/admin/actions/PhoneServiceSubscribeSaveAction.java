package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.PhoneServiceSubscribeForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.taglibs.ActionMessages;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.util.TokenHelper;

/**
 * Saves (inserts or updates) a phone service subscription.
 */
public class PhoneServiceSubscribeSaveAction extends BaseAction implements ModelDriven<PhoneServiceSubscribeForm> {

    /**
     * Phone service subscription form.
     */
    private PhoneServiceSubscribeForm phoneServiceSubscribeForm = new PhoneServiceSubscribeForm();

    /**
     * Package name containing the form handlers.
     */
    private String packageName = "com.cisco.ccm.admin.formhandlers";

    /**
     * Is object new flag.
     */
    private boolean IS_INSERT = false;

    /**
     * Default constructor.
     */
    public PhoneServiceSubscribeSaveAction() {
        // Default constructor.
    }

    /**
     * Decides between insert and update from the pkid before anything else runs, checks the token,
     * then inserts or updates and writes an audit entry with 0 or 1.
     */
    @Override
    public String execute() throws Exception {
        // Get the base item form for generic processing.
        BaseItemForm baseForm = getModel();

        // Get the HttpServletRequest object.
        HttpServletRequest request = getServletRequest();

        // No pkid means a new record is being inserted.
        IS_INSERT = (baseForm.getPkid() == null || baseForm.getPkid().length() == 0);

        // Redirect flag from the request.
        boolean redirect = false;
        String strRedirect = request.getParameter("redirect");
        if (strRedirect != null) {
            // Unlike PhoneSaveAction, this parses the parameter value, so "false" or any text
            // other than "true" leaves redirect false.
            redirect = Boolean.valueOf(strRedirect).booleanValue();
        }

        // check for the token
        if (!TokenHelper.validToken()) {
            // invalid token
            handleCSRF(request);
            return "failure";
        }

        // Proceed to insert / update the record based on whether it is
        // new and catch any exceptions for reporting purposes.
        String result = "success";
        try {

            // Get the form handler for this object.
            FormHandler fh = FormHandlerFactory.getFormHandler(baseForm, getPackageName());

            // Based on whether the object is new perform the appropriate
            // operation.
            if (IS_INSERT) {
                fh.insert(request, baseForm);
                AuditLogUtil.logDbChange('A', 0, baseForm, request);
            } else {
                fh.update(request, baseForm);
                AuditLogUtil.logDbChange('U', 0, baseForm, request);
            }
        } catch (Exception e) {
            String errorStr = null;
            if (IS_INSERT) {
                errorStr = "error.add";
                // After a failed insert the pkid is cleared, so a resubmitted form is treated as a
                // new insert again.
                baseForm.setPkid("");
                AuditLogUtil.logDbChange('A', 1, baseForm, request);
            } else {
                errorStr = "error.update";
                AuditLogUtil.logDbChange('U', 1, baseForm, request);
            }
            // The audit entry is written before handleException is called, on both the add and the
            // update path.
            handleException(e, request, errorStr);

            // If an exception is thrown return, to the action error mapping.
            return "failure";
        }

        // Add information to the status bar for end user.
        buildStatusMessages(request, getActionMessageMessages());

        // Save any informational messages.
        saveActionMessages("pagebanner-information", true);

        // Force the key to the return string.
        setKey(baseForm.getPkid());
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
     * Build the status string.
     * 
     * @param request
     *            input servlet request object
     * @param info
     *            input action message
     */
    protected void buildStatusMessages(HttpServletRequest request, ActionMessages info) {
        // If new then level = added created.
        if (IS_INSERT) {
            // IS_INSERT is instance state set in execute(), so this must only be called after
            // execute() has set it.
            addActionMessages("pagebanner-information", new ActionMessage("info.add.successful"));
        } else {
            addActionMessages("pagebanner-information", new ActionMessage("info.update.successful"));
        }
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

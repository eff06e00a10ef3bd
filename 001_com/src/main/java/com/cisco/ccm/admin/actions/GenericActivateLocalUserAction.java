/*
 * Activates a local or LDAP user held in a UserForm. execute gets a FormHandler for the form from
 * FormHandlerFactory, using packageName, and calls activateLocalUser. On success it adds an LDAP
 * or local banner message, writes a 'U' audit record flagged 0 and saves the messages. On failure
 * it writes the audit record flagged 1 and reports an LDAP or local error. The form is put on the
 * request as "userForm" on both returns.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.UserForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Action that activates a local user.
 * 
 * 
 */
public class GenericActivateLocalUserAction extends BaseAction implements ModelDriven<UserForm> {

    private static final Log LOG = LogFactory.getLog(GenericActivateLocalUserAction.class);

    /**
     * userForm.
     */
    private UserForm userForm = new UserForm();

    public UserForm getModel() {
        return userForm;
    }

    public final UserForm getUserForm() {
        return userForm;
    }

    public final void setUserForm(final UserForm userForm) {
        this.userForm = userForm;
    }

    /**
     * package name.
     */
    private static final String DEFAULT_PACKAGE_NAME = "com.cisco.ccm.admin.formhandlers";

    /**
     * The package FormHandlerFactory searches for the form's handler. It can only be changed to
     * the default package or one of its subpackages.
     */
    private String packageName = DEFAULT_PACKAGE_NAME;

    /**
     * Activates the local or LDAP user held in the form.
     */
    public String execute() throws Exception {
        userForm = getModel();
        boolean isLdapUser = userForm.getIsldapuser();
        HttpServletRequest request = getServletRequest();
        // The key parameter is passed as the argument of the success message.
        String key = request.getParameter("key");
        boolean redirect = false;
        String strRedirect = request.getParameter("redirect");
        if (strRedirect != null) {
            redirect = Boolean.valueOf(strRedirect).booleanValue();
        }
        LOG.debug("Activated local user  " + userForm.getPkid() + " from " + userForm.getPrimaryTable());
        try {
            FormHandler fh = FormHandlerFactory.getFormHandler(userForm, getPackageName());
            // If activation throws, no success message is added and control goes to the catch
            // block.
            fh.activateLocalUser();
            // display success message
            addActionMessages("pagebanner-information", new ActionMessage(
                    isLdapUser ? "info.ldapuseractivate.successful" : "info.localuseractivate.successful", key));
            AuditLogUtil.logDbChange('U', 0, userForm, request);
            saveActionMessages("pagebanner-information", true);
        } catch (Exception e) {
            AuditLogUtil.logDbChange('U', 1, userForm, request);
            handleException(e, request, isLdapUser ? "error.activateLDAPUser" : "error.activateLocalUser");
            getServletRequest().setAttribute("userForm", userForm);
            return "failure";
        }

        getServletRequest().setAttribute("userForm", userForm);
        return "success";
    }

    public final String getPackageName() {
        return packageName;
    }

    /**
     * Names that are null or lie outside the default package are ignored, and the previous value
     * is kept. For example, "com.cisco.ccm.admin.formhandlers.sub" is accepted, while
     * "com.cisco.ccm.admin.formhandlersX" is not, because it lacks the dot.
     */
    public final void setPackageName(final String _packageName) {
        if (_packageName != null && (_packageName.equals(DEFAULT_PACKAGE_NAME)
                || _packageName.startsWith(DEFAULT_PACKAGE_NAME + "."))) {
            this.packageName = _packageName;
        }
    }
}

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
 * GenericDeactivateLocalUserAction is the Struts Action class used to deactivate a specific local user.
 * During the action, the corresponding FormHandler is created. Its deactivateLocalUser method is used
 * to deactivate the target local enduser.
 *
 * @see com.cisco.ccm.admin.forms.UserForm
 * @see com.cisco.ccm.admin.formhandlers.FormHandler
 * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler
 
 */
public class GenericDeactivateLocalUserAction extends BaseAction implements ModelDriven<UserForm>{
	/**
	 * Logger and form are per action instance, and the framework fills the form from request
	 * parameters.
	 */
	private static final Log LOG = LogFactory.getLog(GenericDeactivateLocalUserAction.class);
	private UserForm userForm = new UserForm();
	public UserForm getModel(){ 
		return userForm;
	}

	public final UserForm getUserForm() {
		return this.userForm;
	}

	public final void setUserForm(UserForm userForm) {
		this.userForm = userForm;
	}	
	
	private String packageName = "com.cisco.ccm.admin.formhandlers";

	/**
	 * The isldapuser flag selects the handler method, the banner text and the error key. Both
	 * outcomes put the form on the request as "userForm" and return "success" or "failure".
	 */
	public String execute() throws Exception {

		userForm = this.getModel();
		
		// Read before the try so the catch block can still pick the LDAP or local error key.
		boolean isLdapUser = userForm.getIsldapuser();
		HttpServletRequest request = getServletRequest();
		String key = request.getParameter("key");
		
		// see if this request is redirected
		boolean redirect = false;
		String strRedirect = request.getParameter("redirect");
		if(strRedirect != null)
			redirect = Boolean.valueOf(strRedirect).booleanValue();

		// log this 
		LOG.debug("Deactivated local user  " + userForm.getPkid() + " from " + userForm.getPrimaryTable());
			
		// The success banner is kept in the session so it survives the redirect to the result
		// page.
		try {
			
			// get the form handler for this specific form
			FormHandler fh = FormHandlerFactory.getFormHandler(userForm, this.getPackageName());

			// deactivate this user
			if(isLdapUser)
				fh.deactivateLDAPUser();
			else
				fh.deactivateLocalUser();
				
			//Update message resources
			this.addActionMessages("pagebanner-information", new ActionMessage(isLdapUser?"info.ldapuserdeactivate.successful":"info.localuserdeactivate.successful", key));
			
			//Adding Auditlog for the deactivated user
			AuditLogUtil.logDbChange('U',0,userForm, request);
			// save to session so info persists accross redirect
			this.saveActionMessages("pagebanner-information", true);

		} catch (Exception e) {
			// log exception
            AuditLogUtil.logDbChange('U',1,userForm, request);
            // The failure is audited with status 1 before the error becomes a page message; the
            // success path audits with status 0.
            handleException(e, request, isLdapUser?"error.deactivateLDAPUser":"error.deactivateLocalUser");
            getServletRequest().setAttribute("userForm", userForm);
			return "failure";
		}
		
		
           getServletRequest().setAttribute("userForm", userForm);
			return "success";
	}

	public final String getPackageName() {
		return packageName;
	}

	public final void setPackageName(String _packageName) {
		packageName = _packageName;
	}
	
}

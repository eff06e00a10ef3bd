/*
 * Edit page action for LDAP authentication settings. execute runs the parent's edit flow and then
 * publishes the form as request attribute "ldapAuthForm". getModel returns that same instance, so
 * request parameters bind onto the object the page reads.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.LdapAuthForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * LDAP authentication edit page
 */
public class LdapAuthEditAction extends GenericEditAction implements ModelDriven<LdapAuthForm> {

    private LdapAuthForm ldapAuthForm = new LdapAuthForm();

    @Override
    public String execute() throws Exception {
        String result = super.execute();
        getServletRequest().setAttribute("ldapAuthForm", ldapAuthForm);
        return result;
    }

    /* (non-Javadoc)
     * @see com.opensymphony.xwork2.ModelDriven#getModel()
     */
    public LdapAuthForm getModel() {
        return ldapAuthForm;
    }

	public final LdapAuthForm getLdapAuthForm() {
		return ldapAuthForm;
	}

	/**
	 * Replacing the form here also changes what getModel and execute use.
	 */
	public final void setLdapAuthForm(LdapAuthForm ldapAuthForm) {
		this.ldapAuthForm = ldapAuthForm;
	}
}

/*
 * Delete action for an LDAP custom filter. execute runs the parent's delete flow and then stores
 * the form as request attribute "ldapCustomFilterForm". getModel returns the same instance, so
 * bound request parameters and the published form are one object.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.LdapCustomFilterForm;
import com.opensymphony.xwork2.ModelDriven;

public class LdapCustomFilterDeleteAction extends GenericDeleteAction implements ModelDriven<LdapCustomFilterForm> {

	private LdapCustomFilterForm ldapCustomFilterForm = new LdapCustomFilterForm();

	@Override
	public String execute() throws Exception {
		// If the parent throws, the form attribute below is never set.
		String result=super.execute();
		getServletRequest().setAttribute("ldapCustomFilterForm", ldapCustomFilterForm);
		return result;
	}

	/* (non-Javadoc)
	 * @see com.opensymphony.xwork2.ModelDriven#getModel()
	 */
	public LdapCustomFilterForm getModel() {
		return ldapCustomFilterForm;
	}

	public final LdapCustomFilterForm getLdapCustomFilterForm() {
		return ldapCustomFilterForm;
	}

	public final void setLdapCustomFilterForm(LdapCustomFilterForm ldapCustomFilterForm) {
		this.ldapCustomFilterForm = ldapCustomFilterForm;
	}
}

/*
 * Deletes selected rows from the LDAP custom filter list. It uses a plain GenericFindListForm,
 * which execute stores as request attribute "ldapCustomFilterFindListForm" after the parent's flow
 * returns. getModel returns the same instance, so request parameters bind onto the published form.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class LdapCustomFilterFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm> {

	private GenericFindListForm ldapCustomFilterFindListForm = new GenericFindListForm();

	@Override
	public String execute() throws Exception {
		String result=super.execute();
		getServletRequest().setAttribute("ldapCustomFilterFindListForm", ldapCustomFilterFindListForm);
		return result;
	}

	/* (non-Javadoc)
	 * @see com.opensymphony.xwork2.ModelDriven#getModel()
	 */
	public GenericFindListForm getModel() {
		return ldapCustomFilterFindListForm;
	}

	public final GenericFindListForm getLdapCustomFilterFindListForm() {
		return ldapCustomFilterFindListForm;
	}

	/**
	 * Replacing the form here also changes what getModel and execute use.
	 */
	public final void setLdapCustomFilterFindListForm(
		GenericFindListForm ldapCustomFilterFindListForm) {
		this.ldapCustomFilterFindListForm = ldapCustomFilterFindListForm;
	}
}

package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.LdapSystemForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * The LDAP System save action controller 
 */

public class LdapSystemSaveAction extends GenericSaveAction 
		implements ModelDriven<LdapSystemForm> {
		
	/**
	 * This form contains all attributes of Ldap System
	 */
	private LdapSystemForm ldapsystemForm = new LdapSystemForm();

	/**
	 * This method is called by the remote application when the end user saves
	 * the LDAP system.
	 * 
	 * @return Local URL forward string
	 * @throws Exception
	 *             if an error occurs during execution
	 */
	public String execute() throws Exception {
		
		// Saving is left to the generic action. The form is then exposed as "ldapsystemForm" for
		// the page.
		String result = super.execute();
		
		getServletRequest().setAttribute("ldapsystemForm", ldapsystemForm);
		
		return result;
	}

	/* (non-Javadoc)
	 * @see com.opensymphony.xwork2.ModelDriven#getModel()
	 */
	public LdapSystemForm getModel() {
		// This instance receives the request parameters. The setter replaces it for later calls.
		return ldapsystemForm;
	}

	/**
	 * @return Returns the ldapsystemForm.
	 */	
	public final LdapSystemForm getLdapsystemForm() {
		return ldapsystemForm;
	}

	/**
	 * @param ldapsystemForm The ldapsystemForm to set.
	 */	
	public final void setLdapsystemForm(final LdapSystemForm ldapsystemForm) {
		this.ldapsystemForm = ldapsystemForm;
	}

}

package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.LdapSystemConfigForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * The LDAP system configuration edit model/controller.
 * 
 */

public class LdapSystemConfigEditAction extends GenericEditAction 
		implements ModelDriven<LdapSystemConfigForm> {

	
	/**
	 * This form contains all attributes of the LDAP system configuration
	 */
	private LdapSystemConfigForm ldapSystemConfigForm = new LdapSystemConfigForm();

	/**
	 * This method is called by the remote application when the end user selects
	 * the edit link.
	 * 
	 * @return Local URL forward string
	 * @throws Exception
	 *             if an error occurs during execution
	 */
	public String execute() throws Exception {
				
		// The generic edit does the loading. This action only publishes the form afterwards, under
		// the name the page reads.
		String result = super.execute();
		
		getServletRequest().setAttribute("ldapSystemConfigForm", ldapSystemConfigForm);	
	
		return result;
	}//execute

	/* (non-Javadoc)
	 * @see com.opensymphony.xwork2.ModelDriven#getModel()
	 */
	public LdapSystemConfigForm getModel() {
		// Returning the field makes it the object the framework binds request parameters to.
		// Replacing it through the setter changes what later calls see.
		return ldapSystemConfigForm;
	}
	/**
	 * @return Returns the LdapSystemConfigForm.
	 */
	
	public final LdapSystemConfigForm getLdapSystemConfigForm() {
		return ldapSystemConfigForm;
	}
	/**
	 * @param ldapSystemConfigForm The ldapSystemConfigForm to set.
	 */
	
	public final void setLdapSystemConfigForm(final LdapSystemConfigForm ldapSystemConfigForm) {
		this.ldapSystemConfigForm = ldapSystemConfigForm;
	}
		
}//LdapSystemConfigEditAction

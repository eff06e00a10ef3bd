package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.LdapSystemForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * The LDAP System delete action controller
 */

public class LdapSystemDeleteAction extends GenericDeleteAction implements ModelDriven<LdapSystemForm> {

    /**
     * Unique serial ID for this class 
     */
    private static final long serialVersionUID = 3931408492665857296L;
	
    /**
     * This form contains all attributes of LdapSystem
     */
    private LdapSystemForm ldapsystemForm= new LdapSystemForm();
	/**
	 * This method is called by the remote application when the end user selects
     * the delete link.
	 * 
	 * @return Local URL forward string
	 * @throws Exception if an error occurs during execution 
	 */
	public String execute( ) throws Exception {
		// The delete itself happens in the generic action. Afterwards the form goes on the request
		// as "ldapsystemForm", the name the page expects.
		String result = super.execute();
		getServletRequest( ) .setAttribute("ldapsystemForm", ldapsystemForm);
		return result;
	}


	/* (non-Javadoc)
	 * @see com.opensymphony.xwork2.ModelDriven#getModel()
	 */
	public LdapSystemForm getModel() {
		// The framework fills this instance from the request, so it must be the same object
		// execute publishes.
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

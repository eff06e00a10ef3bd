/*
 * Edit action that exposes one LDAPSearchAgreementForm as its model, runs the inherited edit
 * logic, and then publishes that same form to the view. The constructor creates the form, and if
 * creation throws, the exception is only logged at debug level, so the model stays null.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.LDAPSearchAgreementForm;
import com.opensymphony.xwork2.ModelDriven;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LdapSearchAgreementEditAction extends GenericEditAction  implements ModelDriven<LDAPSearchAgreementForm>{	

	/**
	 * The log category is the form class, not this action, so this action's messages are logged
	 * under the form's name.
	 */
	private static final Log LOG = LogFactory.getLog(LDAPSearchAgreementForm.class);

	/**
	 * This form contains all attributes of the LDAP search agreement
	 */
	private LDAPSearchAgreementForm ldapSearchAgreementForm;
	
	public LdapSearchAgreementEditAction(){
		try{
		ldapSearchAgreementForm= new LDAPSearchAgreementForm();
		 } catch(Exception ex) {
		   LOG.debug("failed to initialize", ex);	
		}
	}
	
	
	public String execute( ) throws Exception {
		
		String result = super.execute();
		// The view reads the form from this request attribute, so it must be set after
		// super.execute() has filled it.
		getServletRequest( ) .setAttribute("ldapSearchAgreementForm", ldapSearchAgreementForm);
		return result;
	}
	
	
	/* (non-Javadoc)
	 * @see com.opensymphony.xwork2.ModelDriven#getModel()
	 */
	public LDAPSearchAgreementForm getModel() {
		return ldapSearchAgreementForm;
	}

	
	/**
	 * @return Returns the ldapSearchAgreementForm.
	 */
	public final LDAPSearchAgreementForm getLDAPSearchAgreementForm() {
		return ldapSearchAgreementForm;
	}

	/**
	 * @param ldapSearchAgreementForm The ldapSearchAgreementForm to set.
	 */
	public final void setLDAPSearchAgreementForm(final LDAPSearchAgreementForm ldapSearchAgreementForm) {
		this.ldapSearchAgreementForm = ldapSearchAgreementForm;
	}	

}

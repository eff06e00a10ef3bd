/*
 * Saves LDAP authentication settings on top of BaseLdapSaveAction. execute runs the parent flow
 * and then publishes the field form as "ldapAuthForm". validate either delegates server validation
 * to the parent or, when LDAP is off and the masked password came back unchanged, reloads and
 * decrypts the stored password into the form.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.BaseLdapForm;
import com.cisco.ccm.admin.forms.LdapAuthForm;
import com.cisco.ccm.security.CCMEncryption;
import com.opensymphony.xwork2.ModelDriven;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * action class for ldap authentication
 */
public final class LdapAuthSaveAction extends BaseLdapSaveAction implements ModelDriven<LdapAuthForm> {

    private LdapAuthForm ldapAuthForm = new LdapAuthForm();

    private static final Log LOG = LogFactory.getLog(LdapAuthSaveAction.class);

    /**
     * action for ldapauthentication
     */
    @Override
	public String execute() throws Exception {
        String result = super.execute();
        getServletRequest().setAttribute("ldapAuthForm", ldapAuthForm);
        return result;
    }

    /**
     * Returns the parent's valid-server count when useLdap is set, otherwise 1.
     */
    protected int validate(BaseLdapForm form) throws Exception {

        // Casting fails with ClassCastException for any other BaseLdapForm subtype; this local
        // hides the field of the same name.
        LdapAuthForm ldapAuthForm = (LdapAuthForm) form;
        int validServerCnt = 1;

        if (ldapAuthForm.isUseLdap()) {
            validServerCnt = super.validate(ldapAuthForm);
        } else if ((ldapAuthForm.getLdapPassword() != null && ldapAuthForm.getLdapPassword().equals(ldapAuthForm.getLdapPasswordHidden()))
                  && ldapAuthForm.getLdapPassword().equals("****************************************")) {
            //password not changed, use the existing password
            ldapAuthForm.setLdapPassword
            (retrieveLDAPPassword("ldapauthentication",ldapAuthForm.getPkid()));

            // The stored value is turned from hex into bytes, passed to decryptPassword, and the
            // returned string replaces the form's password. If the submitted password differs from
            // the hidden copy or from the 40-asterisk string, it is left as submitted.
            CCMEncryption encrypter = new CCMEncryption();
            byte[] barray = CCMEncryption.hexToByte(ldapAuthForm.getLdapPassword());
            String decValue = encrypter.decryptPassword(barray);

            ldapAuthForm.setLdapPassword(decValue);
        }

        // Sets the attribute to the argument, not the field; execute writes the field under the
        // same name once the parent returns, and the later write wins.
        getServletRequest().setAttribute("ldapAuthForm", ldapAuthForm);

        return validServerCnt;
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

	public final void setLdapAuthForm(LdapAuthForm ldapAuthForm) {
		this.ldapAuthForm = ldapAuthForm;
	}
}

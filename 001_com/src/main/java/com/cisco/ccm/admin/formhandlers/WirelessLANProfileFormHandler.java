/*
 * Converts the profile's reversible password between encrypted hex, which is what gets written
 * through the base handler, and plain text, which is what the form holds for editing. select lets
 * the base handler load the form and then decrypts the hex value in place. insert and update set
 * the static key and replace a non-empty password with its hex encryption before calling the base
 * write. If that write throws, they put the plain text back. A null or empty password passes
 * through every method unchanged.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.WirelessLANProfileForm;
import com.cisco.ccm.security.CCMEncryption;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WirelessLANProfileFormHandler extends BaseFormHandler {
 	
	private static final Log LOG = LogFactory.getLog(WirelessLANProfileFormHandler.class);
	public WirelessLANProfileFormHandler(WirelessLANProfileForm form) {
		super(form);
   }	
  
	/**
	 * Decryption runs only after super.select has filled the form, because the encrypted value
	 * comes from that load.
	 */
	public boolean select(HttpServletRequest _request,BaseItemForm _baseForm, String _mappingParam)  throws Exception {
		// use super
		boolean retCode = super.select(_request,_baseForm, _mappingParam);
		WirelessLANProfileForm profileForm = (WirelessLANProfileForm)_baseForm;
		// get crypto object
		CCMEncryption encrypter = new CCMEncryption();
		String passwordEncrypt = profileForm.getPasswordreverse();
		// Skipping null and empty values means an unset password stays empty instead of reaching
		// hexToByte.
		if ( passwordEncrypt != null && passwordEncrypt.length() > 0 ) {
			// decrypt password
			String password = encrypter.decryptPassword(CCMEncryption.hexToByte(passwordEncrypt));
			profileForm.setPasswordreverse(password);
		}

		return retCode;
	}
	/**
	 * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#insert()
	 */
	public void insert() throws Exception 
	{	
		WirelessLANProfileForm form = (WirelessLANProfileForm) m_form;
		// re-encrypt the password
		CCMEncryption encrypter = new CCMEncryption();
		// set the static key
		CCMEncryption.setStaticKey();
		// The plain value is kept in a local so the catch block below can restore it after the
		// form field has been overwritten with hex.
		String password = form.getPasswordreverse();
		if ( password != null && password.length() > 0 ) {
			// encrypted password
			String passwordEncrypt = encrypter.encryptPasswordHex(password);
			form.setPasswordreverse(passwordEncrypt);
		}
		try
		{
			super.insert();
		}
		catch (Exception e) 
		{
			// Without this restore, a failed save would leave hex in the form, and the next submit
			// would encrypt the hex a second time.
			form.setPasswordreverse(password);  // reset to original unencrypted value
			throw e;   // re throw exception
		}
	}
	
	/**
	 * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#update()
	 */
	public void update() throws Exception 
	{ 
		WirelessLANProfileForm form = (WirelessLANProfileForm) m_form;
		// re-encrypt the password
		CCMEncryption encrypter = new CCMEncryption();
		// set the static key
		CCMEncryption.setStaticKey();
		String password = form.getPasswordreverse();
		if ( password != null && password.length() > 0 ) {
			// encrypted password
			String passwordEncrypt = encrypter.encryptPasswordHex(password);
			form.setPasswordreverse(passwordEncrypt);
		}
		try
		{
			super.update();
		}
		catch (Exception e) 
		{
			form.setPasswordreverse(password);  // reset to original unencrypted value
			throw e;   // re throw exception
		}
	}
}

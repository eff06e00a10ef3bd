/*
 * Keeps a Wi-Fi hotspot profile's password encrypted in storage but in plain text on the form.
 * select lets the base handler load the record, then turns the stored hex string back into bytes
 * and decrypts it into the form. insert and update encrypt a non-empty password to hex before the
 * base handler saves it. If the save throws, they put the plain value back, so the form can be
 * shown again without encrypting the password twice.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.WifiHotspotProfileForm;
import com.cisco.ccm.security.CCMEncryption;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WifiHotspotProfileFormHandler extends BaseFormHandler
{
	private static final Log LOG = LogFactory.getLog( WifiHotspotProfileFormHandler.class );
	
	public WifiHotspotProfileFormHandler(WifiHotspotProfileForm form) 
	{
		super(form);
	}
	
	@Override
	public boolean select(HttpServletRequest request, BaseItemForm form, String mappingParam) throws Exception
	{
		boolean retCode = super.select(request, form, mappingParam);

		WifiHotspotProfileForm profileForm = (WifiHotspotProfileForm)form;
		CCMEncryption encrypter = new CCMEncryption();
		
		String passwordEncrypt = profileForm.getPasswordreverse();
		
		// A null or empty stored value is left as it is, with no decryption attempted.
		if ((passwordEncrypt!= null) && (passwordEncrypt.length() > 0))
		{
			String password = encrypter.decryptPassword(CCMEncryption.hexToByte(passwordEncrypt));
			
			profileForm.setPasswordreverse(password);
		}
		
		return( retCode );
	}

	@Override
	public void insert() throws Exception
	{
		WifiHotspotProfileForm form = (WifiHotspotProfileForm)m_form;
		CCMEncryption encrypter = new CCMEncryption();
		CCMEncryption.setStaticKey();
		
		String password = form.getPasswordreverse();
	    // An empty or null password is saved unchanged rather than encrypted.
	    if ((password != null) && (password.length() > 0))
	    {
		    String passwordEncrypt = encrypter.encryptPasswordHex(password);

		    form.setPasswordreverse(passwordEncrypt);
	    }
	    
	    try
	    {
	    	super.insert();
	    }
	    catch( Exception e )
	    {
	    	//reset the password back to the original
	    	form.setPasswordreverse(password);
	    	// Rethrown after the restore, so the caller still sees the save failure.
	    	throw e;
	    }
	}

	@Override
	public void update() throws Exception
	{
		WifiHotspotProfileForm form = (WifiHotspotProfileForm)m_form;
		CCMEncryption encrypter = new CCMEncryption();
		CCMEncryption.setStaticKey();
		
		String password = form.getPasswordreverse();
		
	    // Same rule as insert: only a non-empty password is replaced by its hex ciphertext before
	    // saving.
	    if ((password != null) && (password.length() > 0))
	    {
		    String passwordEncrypt = encrypter.encryptPasswordHex(password);

		    form.setPasswordreverse(passwordEncrypt);
	    }
	    
	    try
	    {
	    	super.update();
	    }
	    catch( Exception e )
	    {
	    	//reset the password back to the original
	    	form.setPasswordreverse(password);
	    	throw e;
	    }
	}

}

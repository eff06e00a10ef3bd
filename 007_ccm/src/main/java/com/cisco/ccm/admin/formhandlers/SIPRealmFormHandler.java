package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.SIPRealmForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.security.CCMEncryption;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>FormHandler for the SIP realm form.
 *
 * This class is responsible for selecting, inserting and updating SIP realms.
 * The reverse password is stored encrypted and decrypted for display.</p>
 */
public class SIPRealmFormHandler extends BaseFormHandler
{
	private static final Log LOG = LogFactory.getLog(SIPRealmFormHandler.class);
	
	/**
	 * Constructor
	 * @param form The form that contains the record
	 */
	public SIPRealmFormHandler(SIPRealmForm form)
    {
        super(form);
    }

	/**
	 * Select the SIP Realm form from the database.
	 * @param request The HttpServletRequest
	 * @param baseForm The form that contains the record
	 * @param mappingParam unused parameter
	 * @return boolean True if the record was found and loaded into the form
	 * @exception Exception AdminError type
	 */
	@Override
	public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception
	{
		boolean retVal = false;
        SIPRealmForm form = (SIPRealmForm) baseForm;
        String pkid = request.getParameter("key");

		retVal = form.populate (pkid);
		// The stored reverse password is hex of encrypted bytes; it is decrypted only when
		// present, and the result is copied into the hidden field so update can tell whether the
		// user changed it.
		if (retVal && (form.getPasswordreverse() != null) && (form.getPasswordreverse().length() > 0)) {
			CCMEncryption encrypter = new CCMEncryption();
			byte [] passwordBytes = CCMEncryption.hexToByte(form.getPasswordreverse());
			String decValue = encrypter.decryptPassword(passwordBytes);
			form.setPasswordreverse(decValue);
			form.setPasswordreverseHidden(form.getPasswordreverse());
			form.setPasswordreverseconfirm(decValue);
		}

        return retVal;
	}

	/**
	 * Insert a new record
	 * @exception Exception Admin error type
	 */
	@Override
	public void insert() throws Exception
	{
		String plainPassReverse;
		// current SDL action support only client create PKID
		SIPRealmForm form = (SIPRealmForm) m_form;
		form.setPkid (new RandomGUID(false).toString());
		// The plain value is kept so the form can be restored if the write fails, since the form
		// now holds the encrypted value.
		plainPassReverse = form.getPasswordreverse();
		CCMEncryption encrypter = new CCMEncryption();
		if ((form.getPasswordreverse() != null) && (form.getPasswordreverse().length() > 0)) {
			String encryptedString = encrypter.encryptPasswordHex(form.getPasswordreverse());
			form.setPasswordreverse(encryptedString);
		}

		try {
	        doUpdate (true);
	    }
	    catch (Exception e) {
	    	//restore the plain text password in the form if the update fails
	    	form.setPasswordreverse(plainPassReverse);
	    	throw e;
	    }
	}

	/**
	 * Update an existing record
	 * @exception Exception Admin error type
	 */
	@Override
	public void update() throws Exception
	{
		String plainPassReverse;

		SIPRealmForm form = (SIPRealmForm) m_form;
		CCMEncryption encrypter = new CCMEncryption();
		plainPassReverse = form.getPasswordreverse(); //before encryption
		// The password is encrypted only when it is non-empty and differs from the hidden copy.
		// Otherwise it is set to null, which makes doUpdate leave the stored column untouched.
		if (form.getPasswordreverse() != null) {
			if (	(form.getPasswordreverse().length() > 0) &&
					!form.getPasswordreverse().equals(form.getPasswordreverseHidden())) {

				String encryptedString = encrypter.encryptPasswordHex(form.getPasswordreverse());
				form.setPasswordreverse(encryptedString);
			}
			else {
				form.setPasswordreverse(null);
			}
		}
		try {
	        doUpdate (false);
	    }
	    catch (Exception e) {
	    	//restore the plain text password in the form if the update fails
			form.setPasswordreverse(plainPassReverse);
	    	throw e;
	    }
	}

	/**
	 * Initialize the default values
	 * @exception Exception Admin error type
	 */
	@Override
	public void initDefaults() throws Exception
	{
		super.initDefaults();
		SIPRealmForm form = (SIPRealmForm) m_form;
		form.setPasswordreverse(null);
    }

	/**
	 * Update the data in the form
	 * @param boolean isNew - is this a new record or not
	 * @exception Exception Admin error type
	 */
	protected void doUpdate (boolean isNew) throws Exception
	{
		SIPRealmForm form = (SIPRealmForm) m_form;
		String sqlUser = "";
		CCMConnector con = new CCMConnector();
		vf.setTable(form.getPrimaryTable());

		try
        {
			inputMap = getInput(form);
			
			//remove the confirm attributes for PasswordReverse
		    inputMap.remove("Passwordreverseconfirm");
		    inputMap.remove("PasswordreverseHidden");
		    // A null password means "keep the stored value", so the column is left out of the
		    // statement.
		    if(form.getPasswordreverse() == null) {
		    	inputMap.remove("Passwordreverse");
		    }
			LOG.debug("<------------------------------------------------->");
			LOG.debug("SIP Realm HM :: " + inputMap.keySet().toString());
			LOG.debug("<------------------------------------------------->");
            con.beginTransaction();
            if(isNew) {
            	sqlUser = vf.buildInsertString(inputMap);
			}
			else {
				sqlUser = vf.buildUpdateString(inputMap, form.getUpdateIgnoreList());
			}

			int rows = con.executeUpdate(sqlUser);
			LOG.debug(String.valueOf(rows) + " row(s) affected.");
			con.commitTransaction();
        }

        catch(Exception e)
        {
            LOG.error("Exception: " + e.getMessage());
        	// close is also called in finally, so on failure the connection is closed twice.
        	con.rollbackTransaction();
            con.close();
            throw e;
        }
        finally
        {
	        con.close();
        }
	}

}

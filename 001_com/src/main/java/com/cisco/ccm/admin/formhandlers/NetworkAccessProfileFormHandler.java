/*
 * Stores a network access profile whose reversible password is kept hex-encrypted and whose
 * proxy-bypass URIs live in HTTPProxyException rows keyed by the profile's pkid. select decrypts
 * the password for display and joins the URI rows into one comma-separated string on the form.
 * insert and update both encrypt the password, run the base write, and rewrite the URI rows inside
 * one transaction on a shared connector.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.NetworkAccessProfileForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.StringUtil;
import com.cisco.ccm.security.CCMEncryption;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Form-level business rules and Database interaction methods
 * for the Network Access Profile form
 */
public class NetworkAccessProfileFormHandler extends BaseFormHandler
{
  private static final Log LOG = LogFactory.getLog(NetworkAccessProfileFormHandler.class);

    /**
     * Class constructor. Invokes parent class constructor.
     *
     * @param form NetworkAccessProfileForm
     */
    public NetworkAccessProfileFormHandler(NetworkAccessProfileForm form)
    {
        super(form);
    }

    @Override
    public boolean select(HttpServletRequest request, BaseItemForm form, String mappingParam) throws Exception {
      // The base select fills the form, including the encrypted password and the pkid used below;
      // its return value is passed back unchanged.
      boolean retCode = super.select(request, form, mappingParam);
      NetworkAccessProfileForm profileForm = (NetworkAccessProfileForm)form;      
      CCMEncryption encrypter = new CCMEncryption();
      String passwordEncrypt = profileForm.getPasswordreverse();
      // A null or empty stored password is left as it is and not decrypted.
      if( passwordEncrypt != null && passwordEncrypt.length() > 0 ) {
        String password = encrypter.decryptPassword( CCMEncryption.hexToByte(passwordEncrypt) );
        profileForm.setPasswordreverse(password);
      }
      
      ArrayList<String> uriList = new ArrayList<String>();
      CCMConnector conn = null;
      try {
        conn = new CCMConnector();
        PreparedStatement pstmt = conn.prepareStatement("SELECT URI FROM HTTPProxyException WHERE fkNetworkAccessProfile = ?");
        pstmt.setString(1, profileForm.getPkid());
        ResultSet rs = pstmt.executeQuery();
        while( rs.next() ) {
          uriList.add(rs.getString("URI"));
        }
      }
      finally {
        if( conn != null ) conn.close();
        profileForm.setUriList( StringUtil.join(uriList, ",") );
      }
      return retCode;
    }
    
    /**
     * Add new Network Access Profile into the database.
     * 
     * @throws Exception
     */
    public void insert() throws Exception
    {
        doUpdate(true);
    }


    /**
     * Save Network Access Profile to the database.
     * 
     * @throws Exception
     */
    public void update() throws Exception
    {
        doUpdate(false);
    }

    /**
     * The form holds the plain password on entry. It is replaced with the hex-encrypted value
     * before the base write, so that value is what gets stored and what the form holds after a
     * successful save.
     */
    private void doUpdate(boolean isNew) throws Exception {
      NetworkAccessProfileForm form = (NetworkAccessProfileForm)m_form;
      
      String password = form.getPasswordreverse();
      CCMConnector conn = null;
      
      try {
        if( password != null && password.length()>0 ) {
          CCMEncryption encrypter = new CCMEncryption();
          String passwordEncrypt = encrypter.encryptPasswordHex(password);
          form.setPasswordreverse(passwordEncrypt);
        }
        conn = new CCMConnector();
        conn.beginTransaction();
        // The base handler is given this connector with its own transactions switched off, so
        // super.insert or super.update is committed together with the URI rows.
        setTransactionsEnabled(false);
        setConnector(conn);
        if( isNew ) {
          super.insert();
        }
        else {
          super.update();
          // On update every existing URI row for the profile is removed and the list is written
          // again, so the stored order and duplicates follow the form's string.
          PreparedStatement pstmt = conn.prepareStatement("DELETE FROM HTTPProxyException WHERE fkNetworkAccessProfile = ?");
          pstmt.setString(1, form.getPkid());
          pstmt.executeUpdate();
        }
        // This reads form.getPkid() after the base insert, so for a new profile the pkid has to be
        // on the form by this point.
        PreparedStatement pstmt = conn.prepareStatement("INSERT INTO HTTPProxyException(fkNetworkAccessProfile,URI) VALUES (?,?)");
        pstmt.setString(1, form.getPkid());
        if( form.getUriList() != null ) {
          // Entries are not trimmed, and empty entries are skipped, so "a.com,,b.com" writes two
          // rows.
          for( String bypass : form.getUriList().split(",") ) {
            if( bypass != null && bypass.length() > 0 ) {
              pstmt.setString(2, bypass);
              pstmt.executeUpdate();
            }
          }
        }
        conn.commitTransaction();
      }
      catch(Exception e) {
        try {
          conn.rollbackTransaction();
        }
        catch(SQLException sqle) {
          LOG.error("Could not rollback transaction", sqle);
        }
        // Restore password in case of error
        form.setPasswordreverse(password);
        throw e;
      }
      finally {
        if( conn != null ) conn.close();
      }
    }

}

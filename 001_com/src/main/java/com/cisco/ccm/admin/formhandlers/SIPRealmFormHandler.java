/*
 * Loads and saves a SIP realm form whose reverse password is stored encrypted. select copies the
 * loaded value into a hidden field and the confirm field, so update can tell an untouched password
 * from a newly typed one. insert and update hex-encrypt a typed password with CCMEncryption before
 * doUpdate writes the row in one transaction. If the write fails, they put the plain text back on
 * the form.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.SIPRealmForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.security.CCMEncryption;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SIPRealmFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory.getLog(SIPRealmFormHandler.class);

    public SIPRealmFormHandler(SIPRealmForm form) {
        super(form);
    }

    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam)
    throws Exception {
        boolean retVal = false;
        SIPRealmForm form = (SIPRealmForm) baseForm;
        String pkid = request.getParameter("key");

        retVal = form.populate(pkid);

        // The hidden copy holds the value as read from the database, and update compares the
        // posted password against it to see whether the user changed it.
        form.setPasswordreverseHidden(form.getPasswordreverse());
        form.setPasswordreverseconfirm(form.getPasswordreverse());

        return retVal;
    }

    //crud ops//

    @Override
    public void insert() throws Exception {
        SIPRealmForm form = (SIPRealmForm) m_form;
        form.setPkid(new RandomGUID(false).toString());
        //save the plain text
        String plainPassReverse = form.getPasswordreverse();

        //encrypt the passwords
        CCMEncryption encrypter = new CCMEncryption();

        // A null or empty password is passed on unencrypted; only a non-empty one is replaced by
        // its hex encryption.
        if ( form.getPasswordreverse() != null &&
             form.getPasswordreverse().length() > 0 ) {
            String encryptedString = encrypter.encryptPasswordHex(form.getPasswordreverse());
            form.setPasswordreverse(encryptedString);
        }//if

        try {
            //do the update
            doUpdate(true);
            return;

        } catch (Exception e) {

            //reset the plain text
            form.setPasswordreverse(plainPassReverse);

            // By this point the typed plain text has been restored, so the form is not left
            // holding the encrypted hex when the error propagates.
            throw e;

        }//try

    }//insert

    @Override
    public void update() throws Exception {
        SIPRealmForm form = (SIPRealmForm) m_form;
        CCMEncryption encrypter = new CCMEncryption();

        //save the plain text
        String plainPassReverse = form.getPasswordreverse();

        // A null password skips all processing here, and doUpdate then drops the field from the
        // written columns.
        if ( form.getPasswordreverse() != null ) {

            /*start processing the password field*/
            if ( form.getPasswordreverse().length() > 0 &&
                !form.getPasswordreverse().equals(form.getPasswordreverseHidden()) ) {

                // Example: the stored value X is shown, posted back unchanged as X, matches the
                // hidden copy and goes to the else branch; a newly typed Y differs from X and is
                // encrypted here.
                String encryptedString =
                    encrypter.encryptPasswordHex(form.getPasswordreverse());

                form.setPasswordreverse(encryptedString);

            } else { //was not changed

                // Nulling an unchanged or empty password makes doUpdate remove it from the map, so
                // it is left out of the built statement.
                form.setPasswordreverse(null);

            }//if
        }//if

        try {
            //do the update
            doUpdate(false);
            return;

        } catch (Exception e) {

            //reset the plain text
            form.setPasswordreverse(plainPassReverse);

            throw e;

        }//try

    }//update

    @Override
    public void initDefaults() throws Exception {
        super.initDefaults();
        // The reverse password is cleared after the base defaults are applied, so a new form
        // starts with no password value.
        SIPRealmForm form = (SIPRealmForm) m_form;

        // need to null out a few fields.
        form.setPasswordreverse(null);

    }//initDefaults


    //non-interface methods//
    protected void doUpdate(boolean isNew) throws Exception {
        SIPRealmForm form = (SIPRealmForm) m_form;
        String sqlUser = "";
        CCMConnector con = new CCMConnector();

        vf.setTable(form.getPrimaryTable());

        try {

            inputMap = getInput(form);

            //remove the confirm password from the map before do update
            //remove the hidden field from the map
            inputMap.remove("Passwordreverseconfirm");
            // The confirm and hidden copies serve only the page and are removed before the map is
            // turned into SQL.
            inputMap.remove("PasswordreverseHidden");

            //if the password field is null remove the password field.
            if ( form.getPasswordreverse() == null ) {
                inputMap.remove("Passwordreverse");
            }//if

            LOG.debug("<------------------------------------------------->");
            LOG.debug("SIP Realm HM :: " + inputMap.keySet().toString());
            LOG.debug("<------------------------------------------------->");

            // The insert or update commits only after executeUpdate returns; any exception rolls
            // the transaction back and is rethrown.
            con.beginTransaction();

            if (isNew) {
                sqlUser = vf.buildInsertString(inputMap);
            } else {
                sqlUser = vf.buildUpdateString(inputMap, form.getUpdateIgnoreList());
            }//if

            int rows = con.executeUpdate(sqlUser);

            LOG.debug(String.valueOf(rows) + " row(s) affected.");

            con.commitTransaction();

        } catch (Exception e) {

            LOG.error("Exception: " + e.getMessage());

            con.rollbackTransaction();

            con.close();

            throw e;

        } finally {

            con.close();

        }//try

    }//doUpdate

}//SIPRealmFormHandler

/*
 * Migrates an existing phone to a phone template by passing its current device name, a new name
 * and a description to MigratePhone. select only records the request's "key" as the form's pkid;
 * doUpdate later looks up the device name by that pkid and runs the migration. insert and update
 * both take the request and form as arguments and follow the same path, using the request's locale
 * for error messages.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.PhoneMigrationForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.bps.migration.MigratePhone;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Form-level business rules and Database interaction methods
 * for the manage phone form
 */
public class PhoneMigrationFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory.getLog(PhoneMigrationFormHandler.class);

    /**
     * Class constructor. Invokes parent class constructor.
     *
     * @param form PhoneMigrationForm
     */
    public PhoneMigrationFormHandler(PhoneMigrationForm form) {
        super(form);
    }

    /**
     * Populate the form with information from the database
     */
    public boolean select(HttpServletRequest request,
                          BaseItemForm form, String selectPhoneMigration) throws Exception {
        // Nothing is read from the database here, and the method always returns true.
        boolean retVal = true;
        PhoneMigrationForm phoneMigrationForm = (PhoneMigrationForm) form;
        // set parent pkid
        String pkid = request.getParameter("key");
        phoneMigrationForm.setPkid(pkid);
        return retVal;
    }

    /**
     * Insert Phone
     *
     * @throws Exception
     */
    public final void insert(HttpServletRequest request, BaseItemForm form) throws Exception {
        doUpdate(request, form);
    }

    /**
     * update phone
     *
     * @throws Exception if an existing phone cannot be updated
     */
    public final void update(HttpServletRequest request, BaseItemForm form) throws Exception {
        doUpdate(request, form);
    }

    /**
     * Create or Update a phone
     *
     * @throws Exception if the update fails
     */
    public final void doUpdate(HttpServletRequest request, BaseItemForm form) throws Exception {
        // the phone's pkid, as the page posts it
        PhoneMigrationForm phoneMigrationForm = (PhoneMigrationForm) form;
        // Stays null when no device matches the pkid or its name is NULL, and that null is still
        // passed on to the migration.
        String deviceName = null;
        CCMConnector con = null;
        try {
            con = new CCMConnector();
            String sql = "select name from device where pkid = ?";
            PreparedStatement pstmt = con.prepareStatement(sql);
            pstmt.setString(1, phoneMigrationForm.getPkid());
            ResultSet rs = pstmt.executeQuery();
            if (rs.next()) {
                if (rs.getString("name") != null) {
                    deviceName = rs.getString("name");
                }
            }
        } catch (Exception e) {
            throw e;
        } finally {
            con.close();
        }
        try {
            MigratePhone migrate = new MigratePhone();
            ArrayList<String> fileFormatValues = new ArrayList<String>();
            // Set Name and Description
            fileFormatValues.add(0, deviceName);
            fileFormatValues.add(1, phoneMigrationForm.getName());
            fileFormatValues.add(2, phoneMigrationForm.getDescription());
            // A false result becomes an AdminException carrying the localized failed-migration
            // text from the Device resources.
            boolean result = migrate.migratePhoneAdmin(phoneMigrationForm.getFkphonetemplate(), fileFormatValues);
            if (!result) {
                throw new AdminException(
                        CMUIMessageResources.getCMUIMessageResources("resource.Device").
                        getMessageNoEscape(request.getLocale(), "phoneMigration.error.failedmigration"));
            }
        } catch (Exception e) {
            // This also catches the failed-migration AdminException thrown above. Only a message
            // equal, ignoring case, to the localized duplicate-MAC text from the
            // BulkAdministration resources is wrapped in a new AdminException; every other
            // exception is rethrown unchanged.
            if (e.getMessage() != null && e.getMessage().equalsIgnoreCase(CMUIMessageResources.getCMUIMessageResources("resource.BulkAdministration").
                    getMessageNoEscape(request.getLocale(),"phoneMigration.error.duplicatemacaddress"))) { 
                throw new AdminException(e.getMessage());
            } else {
                throw e;
            }
        }

    }
}

/*
 * Prepares a device profile form from a device row. select takes the device pkid from the
 * request's "fkDevice" parameter and copies the device's default profile id, name, model and
 * protocol onto the form. insert and update both go to doUpdate, with a flag that tells them
 * apart.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.PhoneDeviceProfileForm;
import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Form-level business rules and Database interaction methods
 * for the Device profile form
 */
public class PhoneDeviceProfileFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory.getLog(PhoneDeviceProfileFormHandler.class);

    /**
     * Class constructor. Invokes parent class constructor.
     *
     * @param form PhoneDeviceProfileForm
     */
    public PhoneDeviceProfileFormHandler(PhoneDeviceProfileForm form) {
        super(form);
    }

    public final boolean select(HttpServletRequest request,
                                BaseItemForm form, String submit_action) throws Exception {
        boolean retVal = false;
        PhoneDeviceProfileForm pdpForm = (PhoneDeviceProfileForm) form;
        CCMConnector con = null;
        try {
            String deviceId = request.getParameter("fkDevice");
            String tkProduct = request.getParameter("tkProduct");
            LOG.debug("Parameters :: " + deviceId + " :: " + tkProduct);
            con = new CCMConnector();
            // Without an fkDevice parameter the form is left untouched; tkProduct is only logged.
            if (deviceId != null) {
                String deviceSQL = "select ikdevice_defaultprofile,name,tkmodel,tkdeviceprotocol from device where pkid=?";
                PreparedStatement pstmt = con.prepareStatement(deviceSQL);
                pstmt.setString(1, deviceId);
                LOG.debug("SQL :: " + deviceSQL);
                ResultSet rs = pstmt.executeQuery();
                // If no device matches the pkid, nothing is copied, and fkdevice is not set on the
                // form either.
                if (rs.next()) {
                    pdpForm.setIkdevice_defaultprofile(rs.getString("ikdevice_defaultprofile"));
                    pdpForm.setDevicename(rs.getString("name"));
                    pdpForm.setFkdevice(deviceId);
                    // getInt turns a SQL NULL into 0, so a missing model or protocol shows up on
                    // the form as "0".
                    pdpForm.setTkmodel(String.valueOf(rs.getInt("tkmodel")));
                    pdpForm.setTkDeviceProtocol(String.valueOf(rs.getInt("tkdeviceprotocol")));
                }
                rs.close();
            }
        } catch (Exception e) {
            LOG.error("Error populating form :: " + e.toString());
            throw e;
        } finally {
            if (con != null) {
                con.close();
            }
        }
        return retVal;
    }

    public final void insert() throws Exception {
        doUpdate(true);
    }

    public final void update() throws Exception {
        doUpdate(false);
    }

    private void doUpdate(boolean isNew) throws Exception {
        LOG.debug("Update :: " + isNew);
    }

}

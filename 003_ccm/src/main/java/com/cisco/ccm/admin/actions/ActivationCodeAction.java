/*
 * Looks up one device's activation-code record by the request's pkid and fills the form bean with
 * the device fields, a locale-formatted expiry and the code joined from two separately decrypted
 * halves. The same form is the action model and is also set as a request attribute. A successful
 * read writes an admin audit entry and a ready banner. The database connection is opened for each
 * call and closed in finally, whether the query succeeds or throws.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ActivationCodeForm;
import com.cisco.ccm.admin.utilities.ActivationTimestamp;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.ccm.security.CCMDecryption;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ActivationCodeAction extends BaseAction implements ModelDriven<ActivationCodeForm> {

    private static final long serialVersionUID = -6166110292537197344L;
    private static final Log LOG = LogFactory.getLog(ActivationCodeAction.class);
    /**
     * The inner join on the device pkid means a device with no ActivationCode row returns no row,
     * and the form then stays unfilled.
     */
    private static final String SELECT_SQL = "SELECT tkModel, tkDeviceProtocol, name, description, codeUpper, codeLower, expireTime " +
            "FROM Device d INNER JOIN ActivationCode ac ON d.pkid = ac.fkDevice WHERE d.pkid =?";

    /**
     * getModel returns this instance, so request values are bound to it and execute fills in the
     * rest.
     */
    private ActivationCodeForm activationCodeForm = new ActivationCodeForm();

    /**
     * Execute method.
     * @return String
     * @exception Exception Exception thrown
     */
    @Override
    public String execute() throws Exception {

        // Never reassigned, so execute returns "success" whenever no exception escapes, including
        // when no row matched.
        String result = "success";
        HttpServletRequest request = getServletRequest();
        Locale locale = request.getLocale();

        // Get the device pkid
        String pkid = request.getParameter("pkid");

        CCMConnector conn = new CCMConnector();
        CCMDecryption ccmDecryption = new CCMDecryption();
        ActivationTimestamp activationTimestamp = new ActivationTimestamp();

        try {
            PreparedStatement pstmt = conn.prepareStatement(SELECT_SQL);

            // If the request has no pkid parameter, null is bound here.
            pstmt.setString(1, pkid);

            ResultSet rs = pstmt.executeQuery();
            // Only the first row is read.
            if (rs.next()) {
                // Set the form
                activationCodeForm.setPkid(pkid);
                activationCodeForm.setName(rs.getString("name"));
                activationCodeForm.setDescription(rs.getString("description"));
                activationCodeForm.setTkModel(rs.getString("tkmodel"));
                activationCodeForm.setTkDeviceProtocol(rs.getString("tkdeviceprotocol"));
                // expiretime is read as a string and parsed to an int; a null or non-numeric value
                // throws NumberFormatException, which the generic catch logs and rethrows.
                int epoch = Integer.parseInt(rs.getString("expiretime"));

                activationCodeForm.setExpiresOn(activationTimestamp.epochToTimestamp(epoch, locale));
                // Each half is hex-converted to bytes and decrypted on its own, then the upper
                // result is placed before the lower one.
                activationCodeForm.setActivationCode(
                        ccmDecryption .decryptPassword(CCMDecryption.hexToByte(rs.getString("codeupper"))) +
                        ccmDecryption .decryptPassword(CCMDecryption.hexToByte(rs.getString("codelower"))));

                request.setAttribute("activationCodeForm", activationCodeForm);
                LOG.debug("Activation Code retrieved for device " + pkid);

                // Log an audit entry
                String audDetails = "User read the activation code for device name " + rs.getString("name");
                AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(), 6, 7, 0);

                addActionMessages("pagebanner-information", new ActionMessage("info.status.ready"));
                saveActionMessages("pagebanner-information");

            }

        } catch (SQLException sqle) {
            LOG.error(sqle.getLocalizedMessage(), sqle);
            // SQLException is caught first because it is also an Exception; both branches log and
            // rethrow so the caller still sees the failure.
            throw sqle;
        } catch (Exception e) {
            LOG.error(e.getLocalizedMessage(), e);
            throw e;
        } finally {
            // Runs on every path, so the connection is released even when parsing or decryption
            // throws.
            conn.close();
        }

        return result;
    }

    /**
     * Get the action model for this action.
     *
     * @return ActivationCodeForm
     */
    @Override
    public ActivationCodeForm getModel() {
        return activationCodeForm;
    }
}

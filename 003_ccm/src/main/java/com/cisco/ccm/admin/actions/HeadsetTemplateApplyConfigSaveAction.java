/*
 * Commits the apply-config request for a headset template by setting tkreset to 3 and flipping the
 * template's reset toggle inside one transaction. The pkid comes from the model form, not from a
 * request parameter. The returned "success" or "failure" selects the next view, and the form is
 * put on the request after the work so the view sees the same pkid.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.HeadsetTemplateApplyConfigForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HeadsetTemplateApplyConfigSaveAction extends BaseAction implements ModelDriven<HeadsetTemplateApplyConfigForm> {

    private HeadsetTemplateApplyConfigForm headsetTemplateApplyConfigForm = new HeadsetTemplateApplyConfigForm();

    private static final Log LOG = LogFactory.getLog(HeadsetTemplateApplyConfigAction.class);

    @Override
    public String execute() throws Exception {
        String result = executeReset();
        getServletRequest().setAttribute("headsetTemplateApplyConfigForm", headsetTemplateApplyConfigForm);
        return result;
    }

    public HeadsetTemplateApplyConfigForm getHeadsetTemplateApplyConfigForm() {
        return headsetTemplateApplyConfigForm;
    }

    public void setHeadsetTemplateApplyConfigForm(HeadsetTemplateApplyConfigForm headsetTemplateApplyConfigForm) {
        this.headsetTemplateApplyConfigForm = headsetTemplateApplyConfigForm;
    }

    @Override
    public HeadsetTemplateApplyConfigForm getModel() {
        return headsetTemplateApplyConfigForm;
    }

    public String executeReset() throws Exception {
        // Defaults to "failure", so both a missing pkid and a caught SQL error return it.
        String result = "failure";

        HttpServletRequest request = null;
        CCMConnector dbcon = null;
        PreparedStatement pstmt = null;
        boolean isUpdated = false;
        String isStandardPKid;

        try {
            request = getServletRequest();
            HeadsetTemplateApplyConfigForm headsetTemplateApplyConfigForm = getModel();
            isStandardPKid = headsetTemplateApplyConfigForm.getPkid();

            // A null or empty pkid is only logged; no connection is opened and the result stays
            // "failure".
            if (isStandardPKid == null || isStandardPKid.length() <= 0) {
                LOG.error("null parameter supplied");
            } else {
                Locale locale = request.getLocale();
                dbcon = new CCMConnector();

                CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.Device");
                String deviceMessage = messages.getMessageNoEscape(locale, "headsetTemplate.applyConfig.multipledevice");
                // The update runs between beginTransaction and commitTransaction; if the update
                // throws an SQLException, the commit is skipped.
                dbcon.beginTransaction();

                // The CASE flips the toggle: 't' becomes 'f', and 'f' or any other value, null
                // included, becomes 't'. So each save changes the row even when tkreset is already
                // 3.
                try (PreparedStatement updatePstmt = dbcon.prepareStatement("UPDATE headsettemplate SET tkreset = ? , resettoggle = CASE WHEN resettoggle = 't' THEN 'f' ELSE 't' END WHERE pkid =?")) {
                    updatePstmt.setInt(1, 3);
                    updatePstmt.setString(2, headsetTemplateApplyConfigForm.getPkid());
                    LOG.debug("Apply Config update query to set resetToggle :" + updatePstmt.toString());
                    updatePstmt.executeUpdate();
                }
                dbcon.commitTransaction();
                // Set only after commit, so a failed commit leaves the result as "failure".
                result = "success";

            }
        } catch (SQLException e) {
            // SQL errors are logged and swallowed, so the caller gets "failure" rather than an
            // exception.
            LOG.error("Failed to execute headsetapplyconfig procedure", e);
        }

        catch (Exception e) {
            LOG.error("null parameter supplied");
            // Non-SQL exceptions propagate to the caller after finally closes the connection.
            throw (e);
        } finally {
            if (pstmt != null) {
                pstmt.close();
            }
            // The connection is closed on every path that opened it.
            if (dbcon != null) {
                dbcon.close();
            }
        }

        return result;

    }

}

/*
 * Prepares the apply-config confirmation for a headset template. It reads the template pkid and
 * standard flag from the request and asks the headsetapplyconfig stored procedure for a device
 * count. It then stores the count, pkid, flag and a localized description on the model form, which
 * is published to the request for the view. HeadsetTemplateApplyConfigSaveAction reads the pkid
 * back from the same form type.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.HeadsetTemplateApplyConfigForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class HeadsetTemplateApplyConfigAction extends BaseAction implements ModelDriven<HeadsetTemplateApplyConfigForm> {

    private static final Log LOG = LogFactory.getLog(HeadsetTemplateApplyConfigAction.class);

    private HeadsetTemplateApplyConfigForm headsetTemplateApplyConfig = new HeadsetTemplateApplyConfigForm();

    @Override
    public String execute() throws Exception {
        // The attribute is set after executeReset so it carries the values that method filled in.
        String result = executeReset();
        getServletRequest().setAttribute("headsetTemplateApplyConfigForm", headsetTemplateApplyConfig);
        return result;
    }

    @Override
    public HeadsetTemplateApplyConfigForm getModel() {
        return headsetTemplateApplyConfig;
    }

    public HeadsetTemplateApplyConfigForm getHeadsetTemplateApplyConfig() {
        return headsetTemplateApplyConfig;
    }

    public void setHeadsetTemplateApplyConfig(HeadsetTemplateApplyConfigForm headsetTemplateApplyConfig) {
        this.headsetTemplateApplyConfig = headsetTemplateApplyConfig;
    }

    public String executeReset() throws Exception {
        String isStandard = "";
        String isStandardPKid = "";
        String result = "success";
        // Starts at "0", so if the procedure fails or returns no row the page is treated as having
        // no devices.
        String deviceCount = "0";
        HttpServletRequest request = null;
        CCMConnector dbcon = null;
        ResultSet rs = null;
        PreparedStatement pstmt = null;

        try {
        	request = getServletRequest();
            isStandard = request.getParameter("key");
            isStandardPKid = request.getParameter("key2");
            LOG.debug("headsetapplyconfig: isStandard value :  " + isStandard );
            LOG.debug ("headsetapplyconfig: pkid value :  " + isStandardPKid);

        	// Only a null or empty key2 yields "failure"; the page banner is still handled below.
        	if (isStandardPKid == null || isStandardPKid.length() <= 0) {
        		LOG.error("null parameter supplied");
        		result = "failure";
        	} else {
        		Locale locale = request.getLocale();
        		dbcon = new CCMConnector();
        		HeadsetTemplateApplyConfigForm headsetTemplateApplyConfigForm = getModel();

        		CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.Device");
            	String deviceMessage = messages.getMessageNoEscape(locale, "headsetTemplate.applyConfig.multipledevice");

            	try {
            	    pstmt = dbcon.prepareStatement("execute procedure headsetapplyconfig(?,?,?)");
            	    pstmt.setString(1, isStandardPKid);
            	    // Only "true" in any letter case is sent as "t"; for example "True" gives "t"
            	    // and "yes" gives "f". The third argument is always "N".
            	    pstmt.setString(2, isStandard.equalsIgnoreCase("true") ? "t" : "f");
            	    pstmt.setString(3, "N");
            	    LOG.debug("prepared statement about to be executed is:  " + pstmt);

            	    rs = pstmt.executeQuery();

            	    // Only the first column of the first row is read; any further rows are
            	    // ignored.
            	    if (rs.next()) {
    	                deviceCount = rs.getString(1);
    	                LOG.debug( "result set value found. Result set value is:   " + deviceCount);
                	}
                }
            	catch (SQLException e) {
                    LOG.debug("Failed to execute headsetapplyconfig procedure", e);
                }

            	headsetTemplateApplyConfigForm.setDisplayable(Boolean.TRUE);

            	// For example, a count of "12" keeps the form displayable, while "0" or "-1" hides
            	// it.
            	if (deviceCount.equalsIgnoreCase("-1")  || deviceCount.equalsIgnoreCase("0") ) {
            		headsetTemplateApplyConfigForm.setDisplayable(Boolean.FALSE);
            	}
            	headsetTemplateApplyConfigForm.setPkid(isStandardPKid);

            	// The count string is the first format argument of the localized message, for
            	// example "12".
            	headsetTemplateApplyConfigForm.setDescription(MessageFormat.format(deviceMessage, deviceCount));
            	headsetTemplateApplyConfigForm.setIsStandard(isStandard);
        	}

        	// The ready banner is added only when no other action message is queued, so it never
        	// joins earlier messages.
        	if (getActionMessageMessages().isEmpty()) {
                addActionMessages("pagebanner-information",
                        new ActionMessage("info.status.ready"));
                saveActionMessages("pagebanner-information");
            }
        }

        catch (Exception e) {
            LOG.error("null parameter supplied " +  e);
            throw (e);
        }
        finally {
            if (rs != null) {
                rs.close();
            }
            if (pstmt != null) {
                pstmt.close();
            }
            if (dbcon != null) {
                dbcon.close();
            }
        }
        return result;
    }

}

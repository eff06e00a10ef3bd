/*
 * Shows and saves the switch for native emergency call handling, kept in the
 * NativeEmergencyCallHandling row of secureconfig. select reads the switch into the form and fills
 * the counts shown next to it: emergency-flagged route and translation patterns, ELIN groups, and
 * devices and device pools that have an ELIN group. insert and update both call doUpdate, which
 * writes only the switch.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.EmergencyLocationConfigurationForm;
import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Backed the EmergencyLocationConfiguration model
 */
public class EmergencyLocationConfigurationFormHandler extends BaseFormHandler
{
    private static final Log LOG = LogFactory.getLog(EmergencyLocationConfigurationFormHandler.class);

    public EmergencyLocationConfigurationFormHandler(EmergencyLocationConfigurationForm form)
    {
        super(form);
    }

    /**
     * Initialize Emergency Location Configuration Page
     * 
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#select(javax.servlet.http.HttpServletRequest,
     *      com.cisco.ccm.admin.forms.BaseItemForm, java.lang.String)
     */
    @Override
    public final boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception
    {
        // Always returns true. A failure on any query is logged and rethrown, and finally closes
        // the connection and the last result set, since each query reuses rs.
        LOG.debug("EmergencyLocationConfiguration formhandler select");
        EmergencyLocationConfigurationForm form = (EmergencyLocationConfigurationForm) baseForm;
        CCMConnector dbcon = null;
        ResultSet rs = null;
        try
        {
            dbcon = new CCMConnector();
            // Starts empty so a missing secureconfig row reads as disabled instead of failing the
            // comparison below.
            String currentValue = "";
            String sql = "Select value from secureconfig where name = 'NativeEmergencyCallHandling'";
            String sqlRP = "Select count(*) as counter from numplan where tkpatternusage = '5' and isemergencyservicenumber = 't'";
            String sqlTP = "Select count(*) as counter from numplan where tkpatternusage = '3' and isemergencyservicenumber = 't'";
            String sqlElinGroup = "SELECT count(*) as counter from elingroup";
            String sqlDevice = "SELECT count(*) as counter from device WHERE fkelingroup is NOT NULL";
            String sqlDevicePool = "SELECT count(*) as counter from devicePool WHERE fkelingroup is NOT NULL";
            rs = dbcon.executeQuery(sql);
            if (rs.next())
            {
                currentValue = rs.getString("value");
            }
            // Only the stored value Enabled, in any letter case, turns the feature on; any other
            // value counts as off.
            if (currentValue.equalsIgnoreCase("Enabled"))
                form.setIsFeatureEnabled(true);
            else
                form.setIsFeatureEnabled(false);
            // check number of route Pattern which has Emergency Service number checked(t)
            rs = dbcon.executeQuery(sqlRP);
            if (rs.next())
            {
                form.setRoutePattern(rs.getInt("counter"));
            }
            // check number of TranslationPattern which has Emergency Service number checked(t)
            rs = dbcon.executeQuery(sqlTP);
            if (rs.next())
            {
                form.setTranslationPattern(rs.getInt("counter"));
            }
            // check number of Elin Group configured
            rs = dbcon.executeQuery(sqlElinGroup);
            if (rs.next())
            {
                form.setElinGroup(rs.getInt("counter"));
            }
            // How many devices are associated with Elin Group
            rs = dbcon.executeQuery(sqlDevice);
            if (rs.next())
            {
                form.setDevice(rs.getInt("counter"));
            }
            // Device pools are counted separately from devices, so the page can show both kinds of
            // ELIN group assignment.
            rs = dbcon.executeQuery(sqlDevicePool);
            if (rs.next())
            {
                form.setDevicePool(rs.getInt("counter"));
            }
            LOG.debug("Value selected getRoutePattern: '" + form.getRoutePattern() + "'\n Value selected getTranslationPattern: '"
                    + form.getTranslationPattern() + "'\n Value selected getElinGroup: '" + form.getElinGroup() + "'\n Value selected getDevice: '" + form.getDevice() + "'\n Value selected getDevicePool: '"
                    + form.getDevicePool() + "'\n Value of secure config: '" + form.getIsFeatureEnabled() + "'");
        }

        catch (Exception e)
        {
            LOG.error("Could not retrieve information from the table" + e.toString());
            throw e;
        }
        finally
        {
            dbcon.close();
            rs.close();
        }
        return true;
    }

    @Override
    public void insert(HttpServletRequest request, BaseItemForm baseForm) throws Exception
    {
        LOG.debug("Insert EmergencyLocationConfiguration");
        doUpdate(true, request);
    }

    /**
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#update(javax.servlet.http.HttpServletRequest, com.cisco.ccm.admin.forms.BaseItemForm)
     */
    @Override
    public void update(HttpServletRequest request, BaseItemForm baseForm) throws Exception
    {
        LOG.debug("Update secureconfig table");
        doUpdate(false, request);
    }

    /**
     * isNew is not read: insert and update run the same single statement, choosing the Enabled or
     * Disabled update from the form's flag.
     */
    public void doUpdate(boolean isNew, HttpServletRequest request) throws Exception
    {
        EmergencyLocationConfigurationForm ElcForm = (EmergencyLocationConfigurationForm) m_form;
        CCMConnector con = null;
        PreparedStatement pstmt = null;
        String sqlUpdateEnable = "UPDATE secureconfig set value='Enabled' Where name = 'NativeEmergencyCallHandling'";
        String sqlUpdateDisable = "UPDATE secureconfig set value='Disabled' Where name = 'NativeEmergencyCallHandling'";

        try
        {
            // Opens its connection with the database argument, whereas select uses the no-argument
            // connector.
            con = new CCMConnector("database");
            if(ElcForm.getIsFeatureEnabled())
            {
                LOG.debug("value of getIsFeatureEnabled is true, lets update to enabled");
                pstmt = con.prepareStatement(sqlUpdateEnable);
            }
            else
            {
                LOG.debug("value of getIsFeatureEnabled is false, lets update to disabled");
                pstmt = con.prepareStatement(sqlUpdateDisable);
            }
            pstmt.executeUpdate();
        }
        catch (SQLException e)
        {
            LOG.error("Error occured in updatation: ", e);
            throw e;
        }
        if (pstmt != null)
        {
            pstmt.close();
        }
        if (con != null)
        {
            con.close();
        }
    }
}

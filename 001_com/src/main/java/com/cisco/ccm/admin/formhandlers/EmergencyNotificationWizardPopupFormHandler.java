package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.PreparedStatement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EmergencyNotificationWizardPopupFormHandler
{
    private static final Log LOG = LogFactory.getLog(EmergencyNotificationWizardPopupFormHandler.class);

    /**
     * Insert selected phones in DB
     * 
     * @param phoneValues
     */
    public int insertPhonePopup(String phoneValues) throws Exception
    {
        int count = 2;
        String insertSQL = "Insert into scratch (name,content,readonly) values ('wiz_informacast_PhonePopup', ?, 't')";
        String updateSQL = "UPDATE scratch SET content = ? WHERE name = 'wiz_informacast_PhonePopup'";
        CCMConnector con = null;

        try
        {
            con = new CCMConnector();
            LOG.info("Selected phoneValues::" + phoneValues);

            //Try update prior insert as update will be successfull even if the row gets updated with same value as
            //assumed all rows in scratch will have readonly=t and we try to update on name that is primary key
            PreparedStatement updateStmt = con.prepareStatement(updateSQL);
            updateStmt.setString(1, phoneValues);
            count = updateStmt.executeUpdate();
            updateStmt.close();
            // Zero updated rows means the row does not exist yet, so it is inserted as read-only.
            if (count == 0)
            {
                LOG.info("Nothing to update or update failed and row count:: " + count);
                PreparedStatement insertStmt = con.prepareStatement(insertSQL);
                insertStmt.setString(1, phoneValues);
                count = insertStmt.executeUpdate();
                insertStmt.close();
            }
            else
            {
                LOG.info("Update successfull and updated row count:: " + count);
            }
        }
        catch (Exception ex)
        {
            LOG.error("Exception while updating phones in DB::" + ex);
            throw ex;
        }
        finally
        {
            con.close();
        }
        return count;
    }
}

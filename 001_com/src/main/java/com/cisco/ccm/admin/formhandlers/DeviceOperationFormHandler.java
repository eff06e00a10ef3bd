/*
 * Records when a lock or wipe was last requested for a device by writing the current time, in
 * seconds, into one column of its devicemanagementdynamic row, and creates that row when it does
 * not exist yet. The form's operation type picks the column and the form's pkid picks the row.
 * update runs the UPDATE, falls back to an INSERT when no row matched, and then commits or rolls
 * back both steps as one transaction.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.DeviceOperationForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DateTimeUtils;

import java.sql.PreparedStatement;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Controller class to handle the workflow between UI and DB Layer for the device lock and wipe operations
 */
public class DeviceOperationFormHandler extends BaseFormHandler
{
    private static final Log LOG = LogFactory.getLog(DeviceOperationFormHandler.class);

    public DeviceOperationFormHandler(DeviceOperationForm form)
    {
        super(form);
    }

    public void update(HttpServletRequest request, BaseItemForm baseForm) throws Exception
	{
        LOG.debug("Update/insert devicemanagementdynamic");
        CCMConnector con = new CCMConnector();
		DeviceOperationForm doForm = (DeviceOperationForm)baseForm;
        // Integer division gives whole seconds and drops the remainder, so a reading of 12,345,678
        // ms becomes 12,345.
        long currentDateTime = DateTimeUtils.getCurrentTimeInMillis()/1000;
        String sql = "UPDATE devicemanagementdynamic SET latestLockRequest = ? WHERE pkid = ?";
        // Operation type "4" writes latestWipeRequest and any other value writes
        // latestLockRequest; a null type throws NullPointerException before any statement is
        // prepared.
        if (doForm.getOperType().equals("4"))
        {
            sql = "UPDATE devicemanagementdynamic SET latestWipeRequest = ? WHERE pkid = ?";
        }
        PreparedStatement pstmt = con.prepareStatement(sql);

        try
		{
            con.beginTransaction();
            pstmt.setLong(1, currentDateTime);
            pstmt.setString(2, doForm.getPkid());
            int rows = pstmt.executeUpdate();
            LOG.debug(String.valueOf(rows) + " row(s) affected.");
            // Zero rows means no row carries this pkid yet, so the same timestamp goes into a new
            // row, with the column chosen by the same operation-type test.
            if (rows == 0)
            {
                pstmt = null;
                LOG.debug("update retuned zero. Item not found.");
                sql = "INSERT INTO \tdeviceManagementDynamic (latestLockRequest, pkid) VALUES (?,?);";
                if (doForm.getOperType().equals("4"))
                {
                    sql = "INSERT INTO \tdeviceManagementDynamic (latestWipeRequest, pkid) VALUES (?,?);";
                }
                pstmt = con.prepareStatement(sql);
                pstmt.setLong(1, currentDateTime);
                pstmt.setString(2, doForm.getPkid());
                rows = pstmt.executeUpdate();
                LOG.debug(String.valueOf(rows) + " row(s) affected.");
            }
            else if (rows < 0)
            {
                LOG.warn("update retuned negative number, possible error occurred during update.");
            }
            LOG.debug("commit transaction.");
            con.commitTransaction();
        }
        catch(Exception e)
		{
            LOG.error("Exception: " + e.getMessage());
            // The rollback covers the update or insert before the original exception is rethrown;
            // the finally block closes the statement and connection on success and on failure.
            con.rollbackTransaction();
            throw e;
        }
        finally
		{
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
}

package com.cisco.ccm.admin.utilities;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.cisco.ccm.admin.forms.WirelessAccessPointForm;

/**
 * Helpers of the wireless access point (AP discovery server) pages.
 */
public final class WirelessAccessPointUtil {

    private static final Log LOG = LogFactory.getLog(WirelessAccessPointUtil.class);

    /** A sync is running while the server's sync status is one of these (TypeSyncStatus names). */
    private static final String SYNC_PENDING = "Pending";
    private static final String SYNC_IN_PROCESS = "In Process";

    /**
     * The join maps each server's tksyncstatus to its status name, and the two names are bound
     * below, so the count covers servers in either state.
     */
    private static final String SYNC_IN_PROGRESS_SQL = "select count(*) from Apdiscoveryserver, TypeSyncStatus "
            + "where Apdiscoveryserver.tksyncstatus = TypeSyncStatus.enum and TypeSyncStatus.name in (?, ?)";

    private WirelessAccessPointUtil() {
    }

    /**
     * Whether the SNMP settings of the form reach the access point and are accepted by it.
     */
    public static boolean testSNMPSetting(WirelessAccessPointForm _form) {
        return new SNMPConnectUtil(_form).sendSNMPRequest();
    }

    /**
     * Whether a sync of any AP discovery server is pending or running. A database failure is
     * logged and reported as no sync running.
     */
    public static boolean isRecordSyncInProgress() {
        CCMConnector con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            con = new CCMConnector();
            pstmt = con.prepareStatement(SYNC_IN_PROGRESS_SQL);
            pstmt.setString(1, SYNC_PENDING);
            pstmt.setString(2, SYNC_IN_PROCESS);
            rs = pstmt.executeQuery();
            // count(star) always yields one row; any count above zero means at least one server is
            // pending or syncing.
            return rs.next() && rs.getInt(1) > 0;
        } catch (Exception e) {
            LOG.error("Error reading the AP discovery server sync status", e);
            // Callers then go on as if no sync were running.
            return false;
        } finally {
            // A close failure is only logged, and the connection is still closed below.
            try {
                if (rs != null) {
                    rs.close();
                }
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception e) {
                LOG.error("Error closing JDBC", e);
            }
            if (con != null) {
                con.close();
            }
        }
    }
}

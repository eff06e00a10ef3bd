// Stand-in for the smart license manager's license usage reader. No license can be had here, so
// it reports no licence of its own: only the totals of the usage the database last counted
// (licensingresourceusage, recounted by UCL_GetLicenseResourceUtilization).
package com.cisco.ccm.slm.utils;

import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.ResultSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.simple.JSONObject;

/**
 * License usage.
 */
public class SLMLicensingUtils {

    /**
     * The usage by name: TotalUsers (the users counted) and TotalDevices (the phones counted,
     * theirs and those no user owns), each with its count as text.
     */
    public static Map<String, JSONObject> getLicenseUsageDetails() throws Exception {
        Map<String, JSONObject> usage = new LinkedHashMap<String, JSONObject>();
        try (CCMConnector con = new CCMConnector();
                ResultSet rs = con.executeQuery("select count(fkenduser), coalesce(sum(tin + copper + bronze + silver + gold"
                        + " + telepresence + adjunct + unknowndevice), 0) from licensingresourceusage")) {
            rs.next();
            usage.put("TotalUsers", count(rs.getString(1)));
            usage.put("TotalDevices", count(rs.getString(2)));
        }
        return usage;
    }

    @SuppressWarnings("unchecked")
    private static JSONObject count(String value) {
        JSONObject count = new JSONObject();
        count.put("count", value);
        return count;
    }
}

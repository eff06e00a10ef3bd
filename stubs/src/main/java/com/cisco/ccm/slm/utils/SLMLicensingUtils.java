// Stand-in for the smart license manager's license usage reader. Licensing is not available
// here, so no license usage is reported.
package com.cisco.ccm.slm.utils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.simple.JSONObject;

/**
 * License usage.
 */
public class SLMLicensingUtils {

    /** The usage of each license, by license name: none, since no license can be had here. */
    public static Map<String, JSONObject> getLicenseUsageDetails() {
        return new LinkedHashMap<String, JSONObject>();
    }
}

package com.cisco.ccm.admin.utilities;

import com.cisco.vos.platform.api.manager.SoftwareManager;

/**
 * Helpers about the Customer Response Solutions (CRS) applications that run beside the call
 * manager, such as the auto-attendant.
 */
public final class CrsUtil {

    /** The product names the CRS auto-attendant is installed under on the platform. */
    private static final String[] AUTO_ATTENDANT_PRODUCTS = { "CRS", "AutoAttendant" };

    private CrsUtil() {
    }

    /**
     * Whether the CRS auto-attendant is installed on this platform (by the platform's list of
     * installed products).
     */
    public static boolean isAutoAttendantInstalled() {
        // All names in the array go to one platform check, and its answer is returned unchanged.
        return SoftwareManager.isProductInstalled(AUTO_ATTENDANT_PRODUCTS);
    }
}

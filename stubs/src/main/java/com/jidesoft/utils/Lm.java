// Stand-in for the license check of the commercial JIDE components (com.jidesoft.utils.Lm).
package com.jidesoft.utils;

/**
 * License check of the commercial table and combo box components. No license can be verified
 * here: every key is refused, which is recorded (isLicensed stays false) and reported on the
 * error stream.
 */
public class Lm {

    private static volatile boolean licensed = false;

    private Lm() {
    }

    /** Checks a license key for a company and product; the key is always refused. */
    public static void verifyLicense(String companyName, String projectName, String licenseKey) {
        // Refuses every key; JIDE accepts a valid one.
        licensed = false;
        System.err.println("License for " + projectName + " (" + companyName + ") could not be verified.");
    }

    /** Whether a license was verified (never). */
    public static boolean isLicensed() {
        return licensed;
    }
}

package com.cisco.ccm.common.reports;

/**
 * <code>SecuritySource</code> Base of the Data Sources of the security checks of the
 * Serviceability reports (keystore checks and the like). It adds nothing to GRTSourceBase: the
 * checks use its GRTUtils, its remote invocation (grtTransporter) and its output formatting.
 */
public class SecuritySource extends GRTSourceBase {

    public SecuritySource() {
        // A public no-argument constructor lets the class be made by name through reflection.
        super();
    }
}

// Stand-in for the licensing library's license file loader. It always refuses: no license file
// is accepted here.
package com.cisco.cpi.licensing.loader;

import com.cisco.cpi.licensing.common.LicenseException;

/**
 * Loads license files. This stand-in accepts none.
 */
public class LicenseFileLoader {

    /** Error code of a license file that was refused. */
    public static final int LICENSE_REFUSED = 1;

    private final String params;

    /** A loader with its parameters (an XML text). */
    public LicenseFileLoader(String params) {
        this.params = params;
    }

    /** Always refuses the file. */
    public void loadLicenseFile(String path) throws LicenseException {
        throw new LicenseException(LICENSE_REFUSED, "License file " + path + " refused: licensing is not available");
    }
}

// Stand-in for the licensing library's exception.
package com.cisco.cpi.licensing.common;

/**
 * A licensing failure: an error code and its message.
 */
public class LicenseException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int errorCode;

    public LicenseException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return getMessage();
    }
}

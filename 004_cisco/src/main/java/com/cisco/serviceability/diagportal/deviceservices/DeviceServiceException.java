package com.cisco.serviceability.diagportal.deviceservices;

/**
 * A device service call failed; the subclasses tell the known reasons.
 */
public class DeviceServiceException extends Exception {

    /**
     * Fixed so serialized instances stay readable across builds of this class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Callers can catch this one type for every failure a device service reports.
     */
    public DeviceServiceException() {
        super();
    }

    public DeviceServiceException(String message) {
        super(message);
    }

    public DeviceServiceException(String message, Throwable cause) {
        super(message, cause);
    }

    public DeviceServiceException(Throwable cause) {
        super(cause);
    }
}

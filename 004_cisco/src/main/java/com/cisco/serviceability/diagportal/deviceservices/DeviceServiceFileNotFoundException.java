package com.cisco.serviceability.diagportal.deviceservices;

/**
 * A file asked for is not on the device (or the file server).
 */
public class DeviceServiceFileNotFoundException extends DeviceServiceException {

    /**
     * Fixed so serialized instances stay readable across builds of this class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Thrown for a missing or out-of-folder download, a missing upload source, or an unknown
     * configuration category.
     */
    public DeviceServiceFileNotFoundException() {
        super();
    }

    public DeviceServiceFileNotFoundException(String message) {
        super(message);
    }

    public DeviceServiceFileNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public DeviceServiceFileNotFoundException(Throwable cause) {
        super(cause);
    }
}

package com.cisco.serviceability.diagportal.deviceservices;

/**
 * The device is reachable but too busy to serve the request now.
 */
public class DeviceServiceServerBusyException extends DeviceServiceException {

    /**
     * Fixed so serialized instances stay readable across builds of this class.
     */
    private static final long serialVersionUID = 1L;

    public DeviceServiceServerBusyException() {
        super();
    }

    public DeviceServiceServerBusyException(String message) {
        super(message);
    }

    public DeviceServiceServerBusyException(String message, Throwable cause) {
        super(message, cause);
    }

    public DeviceServiceServerBusyException(Throwable cause) {
        super(cause);
    }
}

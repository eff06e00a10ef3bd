/*
 * Thrown by LocalDevice.connect when device.properties sets a user or password that differs from
 * the connection's; a property left unset is not checked. The constructors forward message and
 * cause unchanged.
 */
package com.cisco.serviceability.diagportal.deviceservices;

/**
 * The device refused the user name or password.
 */
public class DeviceServiceUnAuthorizedException extends DeviceServiceException {

    private static final long serialVersionUID = 1L;

    public DeviceServiceUnAuthorizedException() {
        super();
    }

    public DeviceServiceUnAuthorizedException(String message) {
        super(message);
    }

    public DeviceServiceUnAuthorizedException(String message, Throwable cause) {
        super(message, cause);
    }

    public DeviceServiceUnAuthorizedException(Throwable cause) {
        super(cause);
    }
}

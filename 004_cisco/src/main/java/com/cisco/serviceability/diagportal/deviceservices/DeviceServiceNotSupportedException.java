/*
 * Thrown by LocalDevice when device.properties names a product other than the one requested, and
 * by getPlatformInfo when there is no platform file. The constructors forward message and cause
 * unchanged.
 */
package com.cisco.serviceability.diagportal.deviceservices;

/**
 * The device does not support the requested operation.
 */
public class DeviceServiceNotSupportedException extends DeviceServiceException {

    private static final long serialVersionUID = 1L;

    public DeviceServiceNotSupportedException() {
        super();
    }

    public DeviceServiceNotSupportedException(String message) {
        super(message);
    }

    public DeviceServiceNotSupportedException(String message, Throwable cause) {
        super(message, cause);
    }

    public DeviceServiceNotSupportedException(Throwable cause) {
        super(cause);
    }
}

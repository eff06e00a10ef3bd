/*
 * Thrown when the device cannot be reached; LocalDevice.connect throws it for a null address, a
 * missing host folder or any check result without its own exception. The constructors pass message
 * and cause on unchanged.
 */
package com.cisco.serviceability.diagportal.deviceservices;

/**
 * The device could not be reached (refused, timed out, unknown host).
 */
public class DeviceServiceConnectionFailedException extends DeviceServiceException {

    private static final long serialVersionUID = 1L;

    public DeviceServiceConnectionFailedException() {
        super();
    }

    public DeviceServiceConnectionFailedException(String message) {
        super(message);
    }

    public DeviceServiceConnectionFailedException(String message, Throwable cause) {
        super(message, cause);
    }

    public DeviceServiceConnectionFailedException(Throwable cause) {
        super(cause);
    }
}

/*
 * A DeviceServiceException subclass for a request whose answering service is not running on the
 * device, so callers can catch that case apart from the others. The constructors forward message
 * and cause unchanged.
 */
package com.cisco.serviceability.diagportal.deviceservices;

/**
 * The service that answers the request is not running on the device.
 */
public class DeviceServiceMissingServiceException extends DeviceServiceException {

    private static final long serialVersionUID = 1L;

    public DeviceServiceMissingServiceException() {
        super();
    }

    public DeviceServiceMissingServiceException(String message) {
        super(message);
    }

    public DeviceServiceMissingServiceException(String message, Throwable cause) {
        super(message, cause);
    }

    public DeviceServiceMissingServiceException(Throwable cause) {
        super(cause);
    }
}

/*
 * Thrown by LocalDevice.connect when device.properties sets a port and the connection's port,
 * unless -1, differs from it. The constructors forward message and cause to DeviceServiceException
 * unchanged.
 */
package com.cisco.serviceability.diagportal.deviceservices;

/**
 * Nothing that speaks the device protocol answers on the given port.
 */
public class DeviceServiceInvalidPortException extends DeviceServiceException {

    private static final long serialVersionUID = 1L;

    public DeviceServiceInvalidPortException() {
        super();
    }

    public DeviceServiceInvalidPortException(String message) {
        super(message);
    }

    public DeviceServiceInvalidPortException(String message, Throwable cause) {
        super(message, cause);
    }

    public DeviceServiceInvalidPortException(Throwable cause) {
        super(cause);
    }
}

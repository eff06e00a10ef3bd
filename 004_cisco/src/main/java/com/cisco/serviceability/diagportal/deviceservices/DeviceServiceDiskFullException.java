/*
 * Thrown when a copy into a local folder fails and that folder's usable space, measured after the
 * failure, is below the source file's size. The causing IOException is kept as its cause.
 */
package com.cisco.serviceability.diagportal.deviceservices;

/**
 * A file could not be written because the disk is full.
 */
public class DeviceServiceDiskFullException extends DeviceServiceException {

    private static final long serialVersionUID = 1L;

    public DeviceServiceDiskFullException() {
        super();
    }

    public DeviceServiceDiskFullException(String message) {
        super(message);
    }

    public DeviceServiceDiskFullException(String message, Throwable cause) {
        super(message, cause);
    }

    public DeviceServiceDiskFullException(Throwable cause) {
        super(cause);
    }
}

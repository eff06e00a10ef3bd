package com.cisco.serviceability.diagportal.deviceservices;

/** A mail server that messages are sent through. */
public interface EmailDeviceService {

    ConnectivityStatus testConnectivity() throws DeviceServiceException;

    /**
     * LocalDevice writes the message into outbox/ under the host's folder.
     */
    void sendMail(EmailMessage message) throws DeviceServiceException;
}

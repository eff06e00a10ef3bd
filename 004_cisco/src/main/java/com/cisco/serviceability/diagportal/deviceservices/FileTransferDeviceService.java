package com.cisco.serviceability.diagportal.deviceservices;

import java.io.File;

/** An FTP/SFTP server that files are sent to. */
public interface FileTransferDeviceService {

    /**
     * LocalDevice answers with the same checks as every other service.
     */
    ConnectivityStatus testConnectivity() throws DeviceServiceException;

    /** Sends the file into the remote folder. */
    void uploadFile(File file, String remotePath) throws DeviceServiceException;
}

package com.cisco.serviceability.diagportal.deviceservices;

import java.io.File;
import java.util.List;

/** A trace file server, which keeps copies of devices' trace files. */
public interface TraceFileServerDeviceService {

    /**
     * Reports whether the server can be reached; a failed attempt may come back as a
     * DeviceServiceException.
     */
    ConnectivityStatus testConnectivity() throws DeviceServiceException;

    /**
     * The files of a device's components between two times (milliseconds), from the server's
     * catalog folder, and what it holds nothing for.
     */
    TFSResult listFiles(long startTime, long endTime, String deviceName, List<DeviceComponent> components,
            String catalogDir) throws DeviceServiceException;

    /**
     * Copies the given file from the server into the local folder.
     */
    void downloadFile(CollectableFile file, File folder) throws DeviceServiceException;

    void close();
}

package com.cisco.serviceability.diagportal.deviceservices;

import com.cisco.serviceability.diagportal.deviceservices.Constants.ProductType;

/**
 * Gives the service objects that talk to devices and servers. No real device is reached from
 * here: every device is a stand-in, a folder on this machine (see LocalDevice), so the panels
 * run against what that folder holds.
 */
public class DeviceServiceFactory {

    /**
     * Holds only static factory methods and is never instantiated.
     */
    private DeviceServiceFactory() {
    }

    public static DPDeviceService getDPDeviceServiceInstance(ProductType productType, DeviceConnectionInfo info) {
        // Every service kind is a LocalDevice. The product type is checked only when it is not
        // null, so the services made with null skip that check.
        return new LocalDevice(productType, info);
    }

    public static CallRecordServerDeviceService getCallRecordServerDeviceServiceInstance(ProductType productType,
            DeviceConnectionInfo info) {
        return new LocalDevice(productType, info);
    }

    public static TraceFileServerDeviceService getTraceFileServerDeviceServiceInstance(DeviceConnectionInfo info) {
        return new LocalDevice(null, info);
    }

    public static FileTransferDeviceService getFileTransferDeviceServiceInstance(DeviceConnectionInfo info) {
        return new LocalDevice(null, info);
    }

    public static EmailDeviceService getEmailServiceInstance(DeviceConnectionInfo info) {
        return new LocalDevice(null, info);
    }
}

package com.cisco.serviceability.diagportal.deviceservices;

import java.util.List;

/** A call record server: the call records that match a query. */
public interface CallRecordServerDeviceService {

    /**
     * A failed test comes back as a FAILED status with its reason, not as an exception.
     */
    ConnectivityStatus testConnectivity() throws DeviceServiceException;

    /**
     * In LocalDevice, null criteria return every record.
     */
    List<CallRecord> getCallRecords(CallQueryCriteria criteria) throws DeviceServiceException;

    void close();
}

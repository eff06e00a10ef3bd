package com.cisco.serviceability.diagportal.deviceservices;

public interface EmailDeviceService {
}

package com.cisco.serviceability.diagportal.deviceservices.common;

public class EmailMessageImpl implements com.cisco.serviceability.diagportal.deviceservices.EmailMessage {
}

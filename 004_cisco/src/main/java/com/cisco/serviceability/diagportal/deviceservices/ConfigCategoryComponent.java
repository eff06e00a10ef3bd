package com.cisco.serviceability.diagportal.deviceservices;

public class ConfigCategoryComponent {
}

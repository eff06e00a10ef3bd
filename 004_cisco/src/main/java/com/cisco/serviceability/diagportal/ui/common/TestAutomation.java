package com.cisco.serviceability.diagportal.ui.common;

public interface TestAutomation {
}

package com.cisco.serviceability.diagportal.ui.common;

/**
 * Marks the dialogs that automated user interface tests drive (the trace setting, collection
 * and template dialogs). It adds no methods.
 */
public interface TestAutomation {
}

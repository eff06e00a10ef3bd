package com.cisco.serviceability.diagportal.ui.common;

/** A row looked up in the portal's configuration service (a template, a device, …) is not there. */
public class DBEntryNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * This is a checked exception, so callers must handle a missing row explicitly.
     */
    public DBEntryNotFoundException(String message) {
        super(message);
    }
}

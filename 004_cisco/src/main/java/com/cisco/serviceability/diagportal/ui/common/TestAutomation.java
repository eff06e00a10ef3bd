package com.cisco.serviceability.diagportal.ui.common;

/**
 * A dialog or panel that automated user interface tests drive (the trace setting, collection
 * and template dialogs, the inventory panels).
 */
public interface TestAutomation {

    /** Gives the components the fixed names that automated tests find them by. */
    void modenaAutomation();
}

package com.cisco.serviceability.diagportal.ui.systemcalltrack;

/**
 * The panel shown in a system call tracking frame. When the inventory of nodes changes, the
 * frame asks it to read the node lists again.
 */
public interface SCTPanel {

    /** Reads the node inventory again and refreshes the lists shown. */
    void getInventoryUpdates();
}

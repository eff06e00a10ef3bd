/*
 * Callback that adds a monitor panel for a CTI object and its chosen attributes.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.util.EventListener;
import java.util.Vector;

public interface CtiObjectActionListener extends EventListener
{
    CtiObjectMonitorPanel addCtiObjectMonitorPanel(CtiObject monitorObj, Vector selectedAttrs);
}

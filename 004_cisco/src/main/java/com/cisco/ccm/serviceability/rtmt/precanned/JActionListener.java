package com.cisco.ccm.serviceability.rtmt.precanned;

import java.awt.event.ActionListener;

/**
 * An action listener bound to the controls of a monitor panel.
 */
public interface JActionListener extends ActionListener {
}

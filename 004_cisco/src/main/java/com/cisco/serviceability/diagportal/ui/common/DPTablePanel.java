package com.cisco.serviceability.diagportal.ui.common;

import javax.swing.JPanel;

public abstract class DPTablePanel extends JPanel {

    private static final long serialVersionUID = 1L;
}

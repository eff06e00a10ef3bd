package com.cisco.serviceability.diagportal.ui.trace;

import javax.swing.JPanel;

public class NodeGroupSelectionPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    public static enum QUERY_LEVEL {
        NODE, GROUP
    }

    public NodeGroupSelectionPanel(String featureName) {
        super();
    }
}

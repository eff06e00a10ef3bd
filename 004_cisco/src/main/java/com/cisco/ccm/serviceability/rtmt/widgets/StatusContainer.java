/*
 * Wraps one component in a lowered bevel with two pixels of padding on its left and right. Its
 * preferred height is kept at least as tall as the shared status bar height.
 */
package com.cisco.ccm.serviceability.rtmt.widgets;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * One element of a status bar: its component inside a lowered border.
 */
public class StatusContainer extends JPanel {

    private final JComponent component;

    public StatusContainer(JComponent component) {
        super(new BorderLayout());
        this.component = component;
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(),
                BorderFactory.createEmptyBorder(0, 2, 0, 2)));
        add(component, BorderLayout.CENTER);
    }

    public JComponent getComponent() {
        return component;
    }

    public java.awt.Dimension getPreferredSize() {
        java.awt.Dimension d = super.getPreferredSize();
        // Only the height is raised: taller content keeps its own height, and the width is left as
        // the layout computed it.
        d.height = Math.max(d.height, StatusConstants.STATUS_HEIGHT);
        return d;
    }
}

package com.cisco.ccm.serviceability.rtmt.widgets;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JComboBox;

/**
 * Combo box whose list opens at least as wide as its longest entry, so long entries (such as time
 * zone names) can be read while the box itself stays as wide as its layout makes it. The list
 * takes its width from getSize, which reports the wider width except while the box lays itself
 * out.
 */
public class CustomPopupComboBox extends JComboBox {

    private boolean layingOut;

    public CustomPopupComboBox(Vector items) {
        super(items);
    }

    public CustomPopupComboBox(Object[] items) {
        super(items);
    }

    /**
     * During layout getSize must report the real width, or the arrow button and editor would be
     * placed past the box's edge.
     */
    public void doLayout() {
        try {
            layingOut = true;
            super.doLayout();
        } finally {
            // Reset in finally so an exception from layout cannot leave getSize stuck at the real
            // width.
            layingOut = false;
        }
    }

    public Dimension getSize() {
        Dimension d = super.getSize();
        if (!layingOut) {
            // Example: a box laid out 120 wide with a preferred width of 260 opens its list 260
            // wide.
            d.width = Math.max(d.width, getPreferredSize().width);
        }
        return d;
    }
}

package com.cisco.ccm.serviceability.rtmt.precanned.perfmonLog;

import javax.swing.JSplitPane;

/**
 * A split pane whose divider can be placed by proportion before the pane has a size: the
 * proportion is kept and applied once the pane is laid out the first time.
 */
public class JSplitPaneExt extends JSplitPane {

    /**
     * -1 means no proportion is waiting.
     */
    private double pendingProportion = -1;
    private boolean laidOut;

    public JSplitPaneExt(int orientation) {
        super(orientation);
    }

    public void setDividerLocation(double proportion) {
        // Before the first layout the pane has zero size, and a proportion of zero size would put
        // the divider at 0.
        if (!laidOut && (getWidth() == 0 || getHeight() == 0)) {
            pendingProportion = proportion;
            return;
        }
        super.setDividerLocation(proportion);
    }

    public void doLayout() {
        super.doLayout();
        // Runs only on the first layout that has a real size.
        if (!laidOut && getWidth() > 0 && getHeight() > 0) {
            laidOut = true;
            if (pendingProportion >= 0) {
                double p = pendingProportion;
                // Cleared before applying, so the stored proportion is used only once.
                pendingProportion = -1;
                super.setDividerLocation(p);
            }
        }
    }
}

// Stand-in for the commercial JIDE grids combo box classes (com.jidesoft.combobox), which jide-oss lacks.
package com.jidesoft.combobox;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

/**
 * A combo box over a list of items. With stretch-to-fit the popup is as wide as the widest item
 * even when the box itself is narrower.
 */
public class ListComboBox extends AbstractComboBox {

    private static final long serialVersionUID = 1L;

    public static final int LIGHT_WEIGHT_POPUP = 0;

    public static final int HEAVY_WEIGHT_POPUP = 2;

    private boolean stretchToFit;

    private int popupType = LIGHT_WEIGHT_POPUP;

    public ListComboBox() {
        this(new Vector<Object>());
    }

    public ListComboBox(Vector<?> items) {
        super(new DefaultComboBoxModel<Object>(new Vector<Object>(items)));
        addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
            public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent e) {
                stretchPopup();
            }

            public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent e) {
            }

            public void popupMenuCanceled(javax.swing.event.PopupMenuEvent e) {
            }
        });
    }

    /**
     * Boxes built from an array get no popup listener, so stretch-to-fit has no effect on them in
     * this stub, unlike JIDE's ListComboBox.
     */
    public ListComboBox(Object[] items) {
        super(new DefaultComboBoxModel<Object>(items));
    }

    public boolean isStretchToFit() {
        return stretchToFit;
    }

    public void setStretchToFit(boolean stretchToFit) {
        this.stretchToFit = stretchToFit;
    }

    public int getPopupType() {
        return popupType;
    }

    /** LIGHT_WEIGHT_POPUP (0) or HEAVY_WEIGHT_POPUP (2). */
    public void setPopupType(int popupType) {
        this.popupType = popupType;
        setLightWeightPopupEnabled(popupType == LIGHT_WEIGHT_POPUP);
    }

    private void stretchPopup() {
        if (!stretchToFit) {
            return;
        }
        Object child = getUI().getAccessibleChild(this, 0);
        if (child instanceof javax.swing.JPopupMenu) {
            javax.swing.JPopupMenu popup = (javax.swing.JPopupMenu) child;
            int width = getWidth();
            for (int i = 0; i < getItemCount(); i++) {
                java.awt.Component c = getRenderer().getListCellRendererComponent(new javax.swing.JList<Object>(),
                        getItemAt(i), i, false, false);
                width = Math.max(width, c.getPreferredSize().width + 20);
            }
            Dimension size = popup.getPreferredSize();
            popup.setPreferredSize(new Dimension(width, size.height));
        }
    }
}

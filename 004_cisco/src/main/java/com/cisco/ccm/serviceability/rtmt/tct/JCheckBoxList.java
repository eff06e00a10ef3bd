/*
 * Shows a list of entries with a check box on each and keeps the checked state apart from the
 * list's own selection. A mouse press on a row toggles that entry in a set of checked values. The
 * renderer draws each box from that set, and getCheckedValues reads it back in model order.
 * setModel replaces the entries and clears every check.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

/**
 * A list whose entries each carry a check box; a click toggles the entry. The checked entries
 * are read with getCheckedValues, in list order.
 */
public class JCheckBoxList extends JList {

    /**
     * Holds values, not row indices, so equal entries share one check state and entries need
     * consistent equals and hashCode.
     */
    private final Set checked = new HashSet();

    public JCheckBoxList(Vector items) {
        super(items == null ? new Vector() : new Vector(items));
        // The list's single selection is separate from the checks; rendering ignores it.
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setCellRenderer(new CheckBoxRenderer());
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                if (!isEnabled()) {
                    return;
                }
                int i = locationToIndex(e.getPoint());
                // locationToIndex returns the nearest row even for a press below the last row; the
                // bounds test keeps such presses from toggling that row.
                if (i >= 0 && getCellBounds(i, i).contains(e.getPoint())) {
                    Object v = getModel().getElementAt(i);
                    // remove returns false when the value was not checked, so the value is added
                    // instead, which toggles it.
                    if (!checked.remove(v)) {
                        checked.add(v);
                    }
                    repaint();
                }
            }
        });
    }

    /** Shows these entries, all unchecked. */
    public void setModel(Vector items) {
        checked.clear();
        setListData(items == null ? new Vector() : new Vector(items));
    }

    /** Checks an entry. */
    public void select(Object value) {
        // The value need not be in the list. It only appears in getCheckedValues once the model
        // holds it, and setModel discards it.
        checked.add(value);
        repaint();
    }

    /** Checks every entry. */
    public void selectAll() {
        for (int i = 0; i < getModel().getSize(); i++) {
            checked.add(getModel().getElementAt(i));
        }
        repaint();
    }

    /** Unchecks an entry. */
    public void unselect(Object value) {
        checked.remove(value);
        repaint();
    }

    /** The checked entries, in list order. */
    public Object[] getCheckedValues() {
        List out = new ArrayList();
        // Walking the model rather than the set gives list order and skips checked values that are
        // no longer listed.
        for (int i = 0; i < getModel().getSize(); i++) {
            Object v = getModel().getElementAt(i);
            if (checked.contains(v)) {
                out.add(v);
            }
        }
        return out.toArray();
    }

    /**
     * A single check box is reused for every row; its state comes from the checked set, not from
     * isSelected.
     */
    private class CheckBoxRenderer extends JCheckBox implements ListCellRenderer {
        public Component getListCellRendererComponent(JList list, Object value, int index,
                boolean isSelected, boolean cellHasFocus) {
            setText(value == null ? "" : value.toString());
            setSelected(checked.contains(value));
            setEnabled(list.isEnabled());
            setFont(list.getFont());
            setBackground(list.getBackground());
            setForeground(list.getForeground());
            return this;
        }
    }
}

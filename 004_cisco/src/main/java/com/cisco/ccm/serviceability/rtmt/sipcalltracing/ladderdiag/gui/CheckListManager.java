package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

/**
 * Turns a list into a check list: the checked rows are kept in a selection model of their own
 * (not the list's), drawn as check boxes by CheckListCellRenderer, and toggled by a click on a
 * row or by the space bar on the row in focus.
 */
public class CheckListManager {

    private final JList list;
    /**
     * Kept apart from the list's own selection, so checking a row neither moves nor is moved by
     * the highlight.
     */
    private final ListSelectionModel selectionModel = new DefaultListSelectionModel();

    public CheckListManager(JList list) {
        this.list = list;
        selectionModel.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        list.setCellRenderer(new CheckListCellRenderer(selectionModel));
        list.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int index = CheckListManager.this.list.locationToIndex(e.getPoint());
                // locationToIndex returns the nearest row even below the last one. The bounds
                // check stops a click on empty space from toggling that row.
                if (index >= 0 && CheckListManager.this.list.getCellBounds(index, index).contains(e.getPoint())) {
                    toggle(index);
                }
            }
        });
        list.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_SPACE) {
                    // The lead selection index stands for the row in focus, and is -1 when there
                    // is none.
                    int index = CheckListManager.this.list.getLeadSelectionIndex();
                    if (index >= 0) {
                        toggle(index);
                    }
                }
            }
        });
    }

    private void toggle(int index) {
        if (selectionModel.isSelectedIndex(index)) {
            selectionModel.removeSelectionInterval(index, index);
        } else {
            selectionModel.addSelectionInterval(index, index);
        }
        // This model is not tied to the list, so its changes trigger no repaint on their own.
        list.repaint();
    }

    public JList getList() {
        return list;
    }

    /** The checked rows. */
    public ListSelectionModel getSelectionModel() {
        return selectionModel;
    }
}

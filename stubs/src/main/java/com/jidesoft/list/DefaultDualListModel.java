// Stand-in for the commercial JIDE grids dual list classes (com.jidesoft.list), which jide-oss lacks.
package com.jidesoft.list;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListSelectionModel;

/**
 * The items of a DualList and which of them are selected (moved to the right-hand list). The
 * selection is kept by item index.
 */
public class DefaultDualListModel extends AbstractListModel<Object> {

    private static final long serialVersionUID = 1L;

    private final java.util.List<Object> items = new java.util.ArrayList<Object>();

    private final DefaultListSelectionModel selection = new DefaultListSelectionModel();

    public DefaultDualListModel() {
        selection.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    public int getSize() {
        return items.size();
    }

    public Object getElementAt(int index) {
        return items.get(index);
    }

    public void addElement(Object item) {
        items.add(item);
        fireIntervalAdded(this, items.size() - 1, items.size() - 1);
    }

    public boolean removeElement(Object item) {
        int index = items.indexOf(item);
        if (index < 0) {
            return false;
        }
        removeElementAt(index);
        return true;
    }

    public void removeElementAt(int index) {
        items.remove(index);
        selection.removeIndexInterval(index, index);
        fireIntervalRemoved(this, index, index);
    }

    public void removeAllElements() {
        int size = items.size();
        items.clear();
        selection.clearSelection();
        if (size > 0) {
            fireIntervalRemoved(this, 0, size - 1);
        }
    }

    public DefaultListSelectionModel getSelectionModel() {
        return selection;
    }

    public void addSelectionInterval(int from, int to) {
        selection.addSelectionInterval(from, to);
        fireContentsChanged(this, Math.min(from, to), Math.max(from, to));
    }

    public void removeSelectionInterval(int from, int to) {
        selection.removeSelectionInterval(from, to);
        fireContentsChanged(this, Math.min(from, to), Math.max(from, to));
    }

    public void clearSelection() {
        selection.clearSelection();
        if (!items.isEmpty()) {
            fireContentsChanged(this, 0, items.size() - 1);
        }
    }

    public boolean isSelectedIndex(int index) {
        return selection.isSelectedIndex(index);
    }

    public int[] getSelectedIndices() {
        java.util.List<Integer> list = new java.util.ArrayList<Integer>();
        for (int i = 0; i < items.size(); i++) {
            if (selection.isSelectedIndex(i)) {
                list.add(Integer.valueOf(i));
            }
        }
        int[] out = new int[list.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = list.get(i).intValue();
        }
        return out;
    }
}

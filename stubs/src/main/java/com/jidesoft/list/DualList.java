// Stand-in for the commercial JIDE grids dual list classes (com.jidesoft.list), which jide-oss lacks.
package com.jidesoft.list;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractListModel;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Two lists side by side: on the left the items of the model that are not selected, on the
 * right those that are, with buttons between them to move items across ("moveRight",
 * "moveLeft", "moveAllRight", "moveAllLeft"; the ordering buttons "moveUp", "moveDown",
 * "moveToTop", "moveToBottom" are offered for hiding only, as the right-hand list keeps the
 * model's order).
 */
public class DualList extends JPanel {

    private static final long serialVersionUID = 1L;

    private final DefaultDualListModel model;

    private final JList<Object> originalList;

    private final JList<Object> selectedList;

    private final JScrollPane originalPane;

    private final JScrollPane selectedPane;

    private final Map<String, JButton> buttons = new HashMap<String, JButton>();

    public DualList(DefaultDualListModel model) {
        super(new BorderLayout());
        this.model = model;
        originalList = new JList<Object>(new Side(false));
        selectedList = new JList<Object>(new Side(true));
        originalPane = new JScrollPane(originalList);
        selectedPane = new JScrollPane(selectedList);
        JPanel middle = new JPanel();
        middle.setLayout(new BoxLayout(middle, BoxLayout.Y_AXIS));
        String[][] defs = {{"moveRight", ">"}, {"moveAllRight", ">>"}, {"moveLeft", "<"}, {"moveAllLeft", "<<"},
                {"moveUp", "Up"}, {"moveDown", "Down"}, {"moveToTop", "Top"}, {"moveToBottom", "Bottom"}};
        for (String[] d : defs) {
            JButton b = new JButton(d[1]);
            b.setName(d[0]);
            buttons.put(d[0], b);
            middle.add(b);
        }
        // The four ordering buttons start disabled and get no action here, so the right-hand list
        // cannot be reordered, unlike JIDE's DualList, where these buttons move the selected items
        // up, down, to the top or to the bottom.
        buttons.get("moveUp").setEnabled(false);
        buttons.get("moveDown").setEnabled(false);
        buttons.get("moveToTop").setEnabled(false);
        buttons.get("moveToBottom").setEnabled(false);
        buttons.get("moveRight").addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                move(originalList, true);
            }
        });
        buttons.get("moveLeft").addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                move(selectedList, false);
            }
        });
        buttons.get("moveAllRight").addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (DualList.this.model.getSize() > 0) {
                    DualList.this.model.addSelectionInterval(0, DualList.this.model.getSize() - 1);
                }
            }
        });
        buttons.get("moveAllLeft").addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                DualList.this.model.clearSelection();
            }
        });
        // The two lists share one row, and the button column is added at the east edge, to the
        // right of both lists, rather than between them as in JIDE's DualList.
        JPanel lists = new JPanel(new GridLayout(1, 2, 8, 0));
        lists.add(originalPane);
        lists.add(selectedPane);
        add(lists, BorderLayout.CENTER);
        add(middle, BorderLayout.EAST);
    }

    private void move(JList<Object> from, boolean toSelected) {
        Side side = (Side) from.getModel();
        int[] rows = from.getSelectedIndices();
        int[] indices = new int[rows.length];
        for (int i = 0; i < rows.length; i++) {
            indices[i] = side.modelIndex(rows[i]);
        }
        for (int index : indices) {
            if (toSelected) {
                model.addSelectionInterval(index, index);
            } else {
                model.removeSelectionInterval(index, index);
            }
        }
        from.clearSelection();
    }

    public DefaultDualListModel getModel() {
        return model;
    }

    public JScrollPane getOriginalListPane() {
        return originalPane;
    }

    public JScrollPane getSelectedListPane() {
        return selectedPane;
    }

    public JList<Object> getOriginalList() {
        return originalList;
    }

    public JList<Object> getSelectedList() {
        return selectedList;
    }

    /** Shows or hides the button of that name. */
    public void setButtonVisible(String name, boolean visible) {
        JButton b = buttons.get(name);
        if (b != null) {
            b.setVisible(visible);
        }
    }

    /** The model indices of the selected (right-hand) items. */
    public int[] getSelectedIndices() {
        return model.getSelectedIndices();
    }

    /** One side's view of the model: the items whose selection state matches the side. */
    private final class Side extends AbstractListModel<Object> implements ListDataListener {
        private static final long serialVersionUID = 1L;

        private final boolean selectedSide;

        Side(boolean selectedSide) {
            this.selectedSide = selectedSide;
            model.addListDataListener(this);
        }

        int modelIndex(int row) {
            int seen = -1;
            for (int i = 0; i < model.getSize(); i++) {
                if (model.isSelectedIndex(i) == selectedSide && ++seen == row) {
                    return i;
                }
            }
            return -1;
        }

        public int getSize() {
            int n = 0;
            for (int i = 0; i < model.getSize(); i++) {
                if (model.isSelectedIndex(i) == selectedSide) {
                    n++;
                }
            }
            return n;
        }

        public Object getElementAt(int row) {
            int i = modelIndex(row);
            return i < 0 ? null : model.getElementAt(i);
        }

        public void intervalAdded(ListDataEvent e) {
            changed();
        }

        public void intervalRemoved(ListDataEvent e) {
            changed();
        }

        public void contentsChanged(ListDataEvent e) {
            changed();
        }

        private void changed() {
            fireContentsChanged(this, 0, Integer.MAX_VALUE / 2);
        }
    }
}

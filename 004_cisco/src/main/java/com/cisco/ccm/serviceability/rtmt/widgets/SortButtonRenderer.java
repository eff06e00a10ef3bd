package com.cisco.ccm.serviceability.rtmt.widgets;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Header renderer of a sortable table: each column header is a button; the last pressed column
 * shows an arrow for its order. A column's state is NONE (never pressed, or another column was
 * pressed since), DOWN or UP; pressing a column sets it to DOWN, or to UP when it was DOWN.
 */
public class SortButtonRenderer extends JButton implements TableCellRenderer {

    public static final int NONE = 0;
    public static final int DOWN = 1;
    public static final int UP = 2;

    /**
     * The states map holds at most one entry: the last pressed column.
     */
    private final Map<Integer, Integer> states = new HashMap<Integer, Integer>();
    private int pushedColumn = -1;

    public SortButtonRenderer() {
        setMargin(new java.awt.Insets(0, 0, 0, 0));
        setHorizontalTextPosition(SwingConstants.LEFT);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        setText(value == null ? "" : value.toString());
        // States are keyed by model index, so an arrow stays with its column when columns are
        // moved. Without a table, the view index is used.
        int modelColumn = table == null ? column : table.convertColumnIndexToModel(column);
        int state = getState(modelColumn);
        if (state == DOWN) {
            setIcon(UIManager.getIcon("Table.descendingSortIcon"));
        } else if (state == UP) {
            setIcon(UIManager.getIcon("Table.ascendingSortIcon"));
        } else {
            setIcon(null);
        }
        if (table != null && table.getTableHeader() != null) {
            setFont(table.getTableHeader().getFont());
        }
        // One button paints every header, so its pressed look is cleared each time.
        getModel().setPressed(false);
        return this;
    }

    /** Marks a column pressed: DOWN, or UP when it was DOWN; every other column goes back to NONE. */
    public void setPressedColumn(int column) {
        // The old state is read before clearing, otherwise a second press could never turn DOWN
        // into UP. Pressing 2 twice gives UP; pressing 3 then makes 2 NONE and 3 DOWN.
        int old = getState(column);
        states.clear();
        // A negative column clears every arrow.
        if (column >= 0) {
            states.put(Integer.valueOf(column), Integer.valueOf(old == DOWN ? UP : DOWN));
        }
        pushedColumn = column;
    }

    public void setSelectedColumn(int column) {
        setPressedColumn(column);
    }

    public int getState(int column) {
        Integer s = states.get(Integer.valueOf(column));
        return s == null ? NONE : s.intValue();
    }
}

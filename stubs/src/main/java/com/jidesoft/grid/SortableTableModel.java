// Stand-in for the JIDE grid classes (com.jidesoft.grid) that the open-source JIDE common layer lacks.
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Shows the rows of another model sorted by one column (ascending or descending); with no sort
 * column the rows keep their order. Values are compared as Comparable when they are of one
 * class, else by their text.
 */
public class SortableTableModel extends AbstractTableModel implements TableModelWrapper, TableModelListener {

    private final TableModel actual;
    private final List<Integer> rows = new ArrayList<Integer>();
    private int sortColumn = -1;
    private boolean ascending = true;

    public SortableTableModel(TableModel actual) {
        this.actual = actual;
        actual.addTableModelListener(this);
        rebuild();
    }

    public TableModel getActualModel() {
        return actual;
    }

    private void rebuild() {
        rows.clear();
        for (int i = 0; i < actual.getRowCount(); i++) {
            rows.add(Integer.valueOf(i));
        }
        if (sortColumn >= 0 && sortColumn < actual.getColumnCount()) {
            final int col = sortColumn;
            Collections.sort(rows, new Comparator<Integer>() {
                @SuppressWarnings({ "unchecked", "rawtypes" })
                public int compare(Integer a, Integer b) {
                    Object x = actual.getValueAt(a.intValue(), col);
                    Object y = actual.getValueAt(b.intValue(), col);
                    int r;
                    if (x == null || y == null) {
                        r = x == null ? (y == null ? 0 : -1) : 1;
                    } else if (x instanceof Comparable && x.getClass().isInstance(y)) {
                        r = ((Comparable) x).compareTo(y);
                    } else {
                        r = x.toString().compareToIgnoreCase(y.toString());
                    }
                    return ascending ? r : -r;
                }
            });
        }
    }

    /** Sorts by a column (of the actual model); -1 removes the sort. */
    public void sortColumn(int column, boolean ascending) {
        // Replaces any earlier sort column, so only one column sorts at a time, unlike JIDE's
        // SortableTableModel, which can sort by several columns at once.
        this.sortColumn = column;
        this.ascending = ascending;
        rebuild();
        fireTableDataChanged();
    }

    public void unsort() {
        sortColumn(-1, true);
    }

    public int getSortColumn() {
        return sortColumn;
    }

    public boolean isAscending() {
        return ascending;
    }

    /** The row of the actual model shown at a row of this one. */
    public int getActualRowAt(int row) {
        return rows.get(row).intValue();
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return actual.getColumnCount();
    }

    public String getColumnName(int column) {
        return actual.getColumnName(column);
    }

    public Class<?> getColumnClass(int column) {
        return actual.getColumnClass(column);
    }

    public Object getValueAt(int row, int column) {
        return actual.getValueAt(getActualRowAt(row), column);
    }

    public boolean isCellEditable(int row, int column) {
        return actual.isCellEditable(getActualRowAt(row), column);
    }

    public void setValueAt(Object value, int row, int column) {
        actual.setValueAt(value, getActualRowAt(row), column);
    }

    public void tableChanged(TableModelEvent e) {
        rebuild();
        if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
            fireTableStructureChanged();
        } else {
            fireTableDataChanged();
        }
    }
}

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
 * Shows the rows of another model grouped by one or more columns: rows with equal values in the
 * group columns (taken in order) come together, groups ordered by those values.
 */
public class DefaultGroupTableModel extends AbstractTableModel
        implements TableModelWrapper, ColumnIdentifierTableModel, TableModelListener {

    private final TableModel actual;
    private final List<Integer> groupColumns = new ArrayList<Integer>();
    private final List<Integer> rows = new ArrayList<Integer>();

    public DefaultGroupTableModel(TableModel actual) {
        this.actual = actual;
        actual.addTableModelListener(this);
        rebuild();
    }

    public TableModel getActualModel() {
        return actual;
    }

    public void addGroupColumn(int column) {
        if (!groupColumns.contains(Integer.valueOf(column))) {
            groupColumns.add(Integer.valueOf(column));
        }
    }

    public void removeGroupColumn(int column) {
        groupColumns.remove(Integer.valueOf(column));
    }

    public void clearGroupColumns() {
        groupColumns.clear();
    }

    /** Regroups the rows after the group columns changed. */
    public void groupAndRefresh() {
        rebuild();
        fireTableDataChanged();
    }

    public int getGroupColumnCount() {
        return groupColumns.size();
    }

    public int getGroupColumnAt(int index) {
        return groupColumns.get(index).intValue();
    }

    /** The identifier of a column of the actual model (its name when it has none). */
    public Object getColumnIdentifierAt(int column) {
        if (actual instanceof ColumnIdentifierTableModel) {
            return ((ColumnIdentifierTableModel) actual).getColumnIdentifier(column);
        }
        return actual.getColumnName(column);
    }

    public Object getColumnIdentifier(int column) {
        return getColumnIdentifierAt(column);
    }

    /**
     * Only reorders the actual model's rows, comparing group column values as text, with null as
     * the empty string. No group header rows are added, unlike JIDE's grouped model, which shows a
     * collapsible row above each group.
     */
    private void rebuild() {
        rows.clear();
        for (int i = 0; i < actual.getRowCount(); i++) {
            rows.add(Integer.valueOf(i));
        }
        if (!groupColumns.isEmpty()) {
            Collections.sort(rows, new Comparator<Integer>() {
                public int compare(Integer a, Integer b) {
                    for (Integer c : groupColumns) {
                        Object x = actual.getValueAt(a.intValue(), c.intValue());
                        Object y = actual.getValueAt(b.intValue(), c.intValue());
                        String sx = x == null ? "" : x.toString();
                        String sy = y == null ? "" : y.toString();
                        int r = sx.compareTo(sy);
                        if (r != 0) {
                            return r;
                        }
                    }
                    return 0;
                }
            });
        }
    }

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

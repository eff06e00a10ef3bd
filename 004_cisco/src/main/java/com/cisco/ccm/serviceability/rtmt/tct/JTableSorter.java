package com.cisco.ccm.serviceability.rtmt.tct;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * A table model showing another one with its rows sorted by a column. Once given the table's
 * header, a click on a column header sorts by that column (ascending), a second click on the same
 * column reverses the order. Numbers and dates compare by value, other values by their text
 * (ignoring case). Rows of the underlying model are reached through getValueAt and setValueAt
 * with the shown row numbers.
 */
public class JTableSorter extends AbstractTableModel implements TableModelListener {

    /**
     * Model row indexes in display order: entry i is the model row shown at view row i. sort()
     * rebuilds the list on every change.
     */
    private final TableModel model;
    private final List<Integer> rows = new ArrayList<Integer>();
    /**
     * -1 means unsorted, and rows then stay in model order.
     */
    private int sortColumn = -1;
    private boolean ascending = true;
    private JTableHeader header;

    private final MouseAdapter headerListener = new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
            int view = header.columnAtPoint(e.getPoint());
            if (view < 0) {
                return;
            }
            // The header gives a view column. Converting it to the model index sorts the column
            // actually shown there, even after columns are dragged. With no table attached, the
            // view index is used as is.
            int column = header.getTable() != null ? header.getTable().convertColumnIndexToModel(view) : view;
            // Clicking the same column again toggles the direction; a new column always starts
            // ascending.
            if (column == sortColumn) {
                ascending = !ascending;
            } else {
                sortColumn = column;
                ascending = true;
            }
            sort();
            fireTableDataChanged();
            header.repaint();
        }
    };

    public JTableSorter(TableModel model) {
        this.model = model;
        // Every change to the model rebuilds the row order through tableChanged.
        model.addTableModelListener(this);
        sort();
    }

    /** Sorts by clicks on this header (the header of the table showing this model). */
    public void setTableHeader(JTableHeader newHeader) {
        if (header != null) {
            header.removeMouseListener(headerListener);
        }
        header = newHeader;
        if (header != null) {
            header.addMouseListener(headerListener);
        }
    }

    public TableModel getModel() {
        return model;
    }

    /** Sorts by a column of the underlying model. */
    public void sortByColumn(int column, boolean ascending) {
        this.sortColumn = column;
        this.ascending = ascending;
        sort();
        fireTableDataChanged();
    }

    /** The row of the underlying model shown at a row. */
    public int modelIndex(int viewRow) {
        return rows.get(viewRow).intValue();
    }

    private void sort() {
        // The list is rebuilt from scratch, so added or removed model rows are picked up.
        // Collections.sort is stable, so rows with equal values keep model order.
        rows.clear();
        for (int i = 0; i < model.getRowCount(); i++) {
            rows.add(Integer.valueOf(i));
        }
        // A column out of range, for example after the model lost columns, leaves model order
        // without an error.
        if (sortColumn < 0 || sortColumn >= model.getColumnCount()) {
            return;
        }
        final int col = sortColumn;
        Collections.sort(rows, new Comparator<Integer>() {
            public int compare(Integer a, Integer b) {
                int r = compareValues(model.getValueAt(a.intValue(), col), model.getValueAt(b.intValue(), col));
                return ascending ? r : -r;
            }
        });
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static int compareValues(Object x, Object y) {
        // Null sorts before any value, and two nulls are equal.
        if (x == null || y == null) {
            return x == null ? (y == null ? 0 : -1) : 1;
        }
        if (x instanceof Number && y instanceof Number) {
            // Mixed number types compare by value. Integer 3 against Long 10 gives -1, whereas as
            // text "10" would come first.
            return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
        }
        // Same class only, so compareTo never gets a foreign type. Strings skip this step so they
        // compare ignoring case below.
        if (x instanceof Comparable && x.getClass() == y.getClass() && !(x instanceof String)) {
            return ((Comparable) x).compareTo(y);
        }
        return x.toString().compareToIgnoreCase(y.toString());
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return model.getColumnCount();
    }

    public String getColumnName(int column) {
        return model.getColumnName(column);
    }

    public Class getColumnClass(int column) {
        return model.getColumnClass(column);
    }

    public boolean isCellEditable(int row, int column) {
        // View rows are translated to model rows; a row past the end of rows throws
        // IndexOutOfBoundsException.
        return model.isCellEditable(modelIndex(row), column);
    }

    public Object getValueAt(int row, int column) {
        return model.getValueAt(modelIndex(row), column);
    }

    public void setValueAt(Object value, int row, int column) {
        model.setValueAt(value, modelIndex(row), column);
    }

    public void tableChanged(TableModelEvent e) {
        sort();
        // HEADER_ROW marks a structure change and is passed on as one, so the table rebuilds its
        // columns. Any other change is passed on as a full data change, since re-sorting may move
        // every row.
        if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
            fireTableStructureChanged();
        } else {
            fireTableDataChanged();
        }
    }
}

// Stand-in for the JIDE grid classes (com.jidesoft.grid) that the open-source JIDE common layer lacks.
package com.jidesoft.grid;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.TableModel;

/**
 * A table that shows its model through a SortableTableModel: a click on a column header sorts
 * by that column, a second click on it reverses the order.
 */
public class SortableTable extends JideTable {

    public SortableTable() {
        super();
        installSorting();
    }

    public SortableTable(TableModel model) {
        super();
        setModel(model);
        installSorting();
    }

    private boolean sortable = true;

    /** Whether a click on a column header sorts. */
    public void setSortable(boolean sortable) {
        this.sortable = sortable;
    }

    public boolean isSortable() {
        return sortable;
    }

    /** Sorts by a column (of the model) in ascending order. */
    public void sortColumn(int column) {
        SortableTableModel m = getSortableTableModel();
        if (m != null) {
            m.sortColumn(column, true);
        }
    }

    private void installSorting() {
        getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (!sortable) {
                    return;
                }
                int view = getTableHeader().columnAtPoint(e.getPoint());
                if (view < 0 || !(getModel() instanceof SortableTableModel)) {
                    return;
                }
                int column = convertColumnIndexToModel(view);
                SortableTableModel m = (SortableTableModel) getModel();
                boolean ascending = m.getSortColumn() != column || !m.isAscending();
                m.sortColumn(column, ascending);
            }
        });
    }

    /** Shows the model sorted; a model that already sorts is used as it is. */
    public void setModel(TableModel model) {
        if (model != null && !(model instanceof SortableTableModel)) {
            model = new SortableTableModel(model);
        }
        super.setModel(model);
    }

    public SortableTableModel getSortableTableModel() {
        return getModel() instanceof SortableTableModel ? (SortableTableModel) getModel() : null;
    }
}

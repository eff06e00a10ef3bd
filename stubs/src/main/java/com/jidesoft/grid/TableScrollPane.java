// Stand-in for the JIDE grid classes (com.jidesoft.grid) that the open-source JIDE common layer lacks.
package com.jidesoft.grid;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * A scroll pane of a main table, with an optional row header table (left, not scrolled
 * horizontally) and row footer table.
 */
public class TableScrollPane extends JScrollPane {

    private JTable mainTable;
    private JTable rowHeaderTable;
    private JTable rowFooterTable;

    public TableScrollPane(TableModel model) {
        this(new SortableTable(model));
    }

    public TableScrollPane(JTable mainTable) {
        super(mainTable);
        this.mainTable = mainTable;
    }

    public JTable getMainTable() {
        return mainTable;
    }

    public JTable getRowHeaderTable() {
        return rowHeaderTable;
    }

    public void setRowHeaderTable(JTable table) {
        rowHeaderTable = table;
        setRowHeaderView(table);
    }

    public JTable getRowFooterTable() {
        return rowFooterTable;
    }

    public void setRowFooterTable(JTable table) {
        // Only stored here and never shown; JIDE shows it right of the main table.
        rowFooterTable = table;
    }
}

// Stand-in for the JIDE grid classes (com.jidesoft.grid) that the open-source JIDE common layer lacks.
package com.jidesoft.grid;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * A table that asks a ContextSensitiveTableModel (reached through wrapping models) for the editor
 * kind and value class of each cell: Boolean check box cells get a check box editor and renderer.
 */
public class JideTable extends JTable {

    public JideTable() {
        super();
    }

    public JideTable(TableModel model) {
        super(model);
    }

    private ContextSensitiveTableModel contextModel() {
        TableModel m = TableModelWrapperUtils.getActualTableModel(getModel(), ContextSensitiveTableModel.class);
        return (ContextSensitiveTableModel) m;
    }

    /** The row of the context sensitive model shown at a view row. */
    private int contextRow(int viewRow) {
        int row = convertRowIndexToModel(viewRow);
        TableModel m = getModel();
        while (m instanceof TableModelWrapper && !(m instanceof ContextSensitiveTableModel)) {
            if (m instanceof SortableTableModel) {
                row = ((SortableTableModel) m).getActualRowAt(row);
            }
            m = ((TableModelWrapper) m).getActualModel();
        }
        return row;
    }

    private boolean isCheckBoxCell(int row, int column) {
        ContextSensitiveTableModel cm = contextModel();
        if (cm == null) {
            return false;
        }
        int r = contextRow(row);
        int c = convertColumnIndexToModel(column);
        EditorContext ec = cm.getEditorContextAt(r, c);
        Class<?> cls = cm.getCellClassAt(r, c);
        return BooleanCheckBoxCellEditor.CONTEXT.equals(ec) || (cls != null && Boolean.class.isAssignableFrom(cls));
    }

    public TableCellEditor getCellEditor(int row, int column) {
        if (isCheckBoxCell(row, column)) {
            return new BooleanCheckBoxCellEditor();
        }
        return super.getCellEditor(row, column);
    }

    public TableCellRenderer getCellRenderer(int row, int column) {
        if (isCheckBoxCell(row, column)) {
            return getDefaultRenderer(Boolean.class);
        }
        return super.getCellRenderer(row, column);
    }
}

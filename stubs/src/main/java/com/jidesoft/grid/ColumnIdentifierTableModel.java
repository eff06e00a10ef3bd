// Stand-in for the JIDE grid classes (com.jidesoft.grid) that the open-source JIDE common layer lacks.
package com.jidesoft.grid;

import javax.swing.table.TableModel;

/** A table model whose columns have identifiers besides their names. */
public interface ColumnIdentifierTableModel extends TableModel {
    Object getColumnIdentifier(int column);
}

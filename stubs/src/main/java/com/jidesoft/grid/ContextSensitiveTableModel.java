// Stand-in for the JIDE grid classes (com.jidesoft.grid) that the open-source JIDE common layer lacks.
package com.jidesoft.grid;

import com.jidesoft.converter.ConverterContext;
import javax.swing.table.TableModel;

/** A table model that tells, per cell, the value class, converter and editor kind to use. */
public interface ContextSensitiveTableModel extends TableModel {
    ConverterContext getConverterContextAt(int row, int column);

    EditorContext getEditorContextAt(int row, int column);

    Class<?> getCellClassAt(int row, int column);
}

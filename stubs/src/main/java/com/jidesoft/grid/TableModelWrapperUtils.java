// Stand-in for the JIDE grid classes (com.jidesoft.grid) that the open-source JIDE common layer lacks.
package com.jidesoft.grid;

import javax.swing.table.TableModel;

/** Helpers for chains of wrapped table models. */
public class TableModelWrapperUtils {
    private TableModelWrapperUtils() {
    }

    /**
     * The first model of the chain (starting with the given one and going to the wrapped ones)
     * that is of the class; null when none is.
     */
    public static TableModel getActualTableModel(TableModel model, Class<?> type) {
        TableModel m = model;
        while (m != null) {
            if (type.isInstance(m)) {
                return m;
            }
            m = (m instanceof TableModelWrapper) ? ((TableModelWrapper) m).getActualModel() : null;
        }
        return null;
    }

    /** The innermost model of the chain. */
    public static TableModel getActualTableModel(TableModel model) {
        TableModel m = model;
        while (m instanceof TableModelWrapper && ((TableModelWrapper) m).getActualModel() != null) {
            m = ((TableModelWrapper) m).getActualModel();
        }
        return m;
    }
}

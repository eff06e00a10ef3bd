// Stand-in for the JIDE grid classes (com.jidesoft.grid) that the open-source JIDE common layer lacks.
package com.jidesoft.grid;

import javax.swing.table.TableModel;

/** A table model that shows another one (re-ordered, grouped, ...). */
public interface TableModelWrapper extends TableModel {
    TableModel getActualModel();
}

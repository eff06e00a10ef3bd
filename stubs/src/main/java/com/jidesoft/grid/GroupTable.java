// Stand-in for the JIDE grid classes (com.jidesoft.grid) that the open-source JIDE common layer lacks.
package com.jidesoft.grid;

import javax.swing.table.TableModel;

/** A table showing a DefaultGroupTableModel (rows grouped by some columns). */
public class GroupTable extends JideTable {

    public GroupTable() {
        super();
    }

    public GroupTable(TableModel model) {
        super(model);
    }
}

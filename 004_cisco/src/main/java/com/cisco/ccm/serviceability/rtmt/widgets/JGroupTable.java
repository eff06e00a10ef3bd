package com.cisco.ccm.serviceability.rtmt.widgets;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * A table whose header (a JTableGroupHeader) can show titled groups over its columns.
 */
public class JGroupTable extends JTable {

    public JGroupTable(TableModel model) {
        super(model);
        // Dragging a column would split the groups drawn above it, so it is turned off.
        getTableHeader().setReorderingAllowed(false);
    }

    protected JTableHeader createDefaultTableHeader() {
        return new JTableGroupHeader(columnModel);
    }
}

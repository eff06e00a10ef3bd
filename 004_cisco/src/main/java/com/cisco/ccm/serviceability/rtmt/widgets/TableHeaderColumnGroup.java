package com.cisco.ccm.serviceability.rtmt.widgets;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A titled group of neighbouring table columns (or of smaller groups), drawn by JTableGroupHeader
 * as one header cell spanning its columns above their own headers.
 */
public class TableHeaderColumnGroup {

    private final String text;
    private final List<Object> members = new ArrayList<Object>();
    /**
     * Adds nothing per column, so a group's width is the plain sum of its columns.
     */
    private final int margin = 0;

    public TableHeaderColumnGroup(String text) {
        this.text = text;
    }

    public String getHeaderValue() {
        return text;
    }

    /** Adds a column (TableColumn) or a smaller group (TableHeaderColumnGroup). */
    public void add(Object member) {
        // Anything else is silently dropped.
        if (member instanceof TableColumn || member instanceof TableHeaderColumnGroup) {
            members.add(member);
        }
    }

    /**
     * The groups from this one down to the column, outermost first (empty list when the column is
     * not in this group).
     */
    public List<TableHeaderColumnGroup> getColumnGroups(TableColumn column) {
        List<TableHeaderColumnGroup> path = new ArrayList<TableHeaderColumnGroup>();
        if (collect(column, path)) {
            return path;
        }
        return new ArrayList<TableHeaderColumnGroup>();
    }

    private boolean collect(TableColumn column, List<TableHeaderColumnGroup> path) {
        // Depth-first search. This group is pushed before its members are searched and popped when
        // the column is not below it, so the path holds only groups leading to the column.
        path.add(this);
        for (Object m : members) {
            // Matches by identity, not equals.
            if (m == column) {
                return true;
            }
            if (m instanceof TableHeaderColumnGroup && ((TableHeaderColumnGroup) m).collect(column, path)) {
                return true;
            }
        }
        path.remove(path.size() - 1);
        return false;
    }

    /** The renderer of the group's cell: the table header's default renderer. */
    public TableCellRenderer getHeaderRenderer(JTableHeader header) {
        return header.getDefaultRenderer();
    }

    /** Width (sum of its columns) and height (of its title cell) of the group's cell. */
    public Dimension getSize(JTable table) {
        JTableHeader header = table.getTableHeader();
        // Row and column -1 render the title outside any cell. The height is that of the title
        // alone, not of the column headers below it.
        Component comp = getHeaderRenderer(header).getTableCellRendererComponent(table, text, false, false, -1, -1);
        int height = comp.getPreferredSize().height;
        int width = 0;
        for (Object m : members) {
            if (m instanceof TableColumn) {
                width += ((TableColumn) m).getWidth() + margin;
            } else {
                // A subgroup adds its full width. For example, columns 80 and 120 plus a 50-wide
                // subgroup give 250.
                width += ((TableHeaderColumnGroup) m).getSize(table).width;
            }
        }
        return new Dimension(width, height);
    }
}

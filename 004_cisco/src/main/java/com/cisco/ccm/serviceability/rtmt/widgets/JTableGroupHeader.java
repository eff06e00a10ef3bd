/*
 * Paints a table header in which each column's header cell sits below a stack of group cells, one
 * for each group holding that column. The top-level groups are searched per column during both
 * painting and height calculation, and each group reports its own spanning size.
 */
package com.cisco.ccm.serviceability.rtmt.widgets;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table header that draws column groups (TableHeaderColumnGroup) as cells spanning their columns
 * above the columns' own header cells. Columns cannot be moved, so groups stay together.
 */
public class JTableGroupHeader extends JTableHeader {

    private final List<TableHeaderColumnGroup> groups = new ArrayList<TableHeaderColumnGroup>();

    public JTableGroupHeader(TableColumnModel model) {
        super(model);
        setUI(new GroupHeaderUI());
        setReorderingAllowed(false);
    }

    /**
     * A look-and-feel refresh installs the group UI again instead of the default header UI, which
     * would drop the group cells.
     */
    public void updateUI() {
        setUI(new GroupHeaderUI());
    }

    /**
     * The argument is ignored, so no caller can turn column dragging back on.
     */
    public void setReorderingAllowed(boolean b) {
        super.setReorderingAllowed(false);
    }

    public void addColumnGroup(TableHeaderColumnGroup g) {
        groups.add(g);
        resizeAndRepaint();
    }

    /** The groups holding a column, outermost first (empty when it is in none). */
    public List<TableHeaderColumnGroup> getColumnGroups(TableColumn col) {
        // The first top-level group returning a non-empty path decides; later groups are not
        // consulted for that column.
        for (TableHeaderColumnGroup g : groups) {
            List<TableHeaderColumnGroup> path = g.getColumnGroups(col);
            if (!path.isEmpty()) {
                return path;
            }
        }
        return new ArrayList<TableHeaderColumnGroup>();
    }

    private class GroupHeaderUI extends BasicTableHeaderUI {

        public void paint(Graphics g, JComponent c) {
            Rectangle clip = g.getClipBounds();
            if (header.getColumnModel() == null) {
                return;
            }
            JTable table = header.getTable();
            int height = header.getSize().height;
            // Records each group once painted, so a group spanning several columns is drawn only
            // at its leftmost column and later columns just step down past it.
            Map<TableHeaderColumnGroup, Rectangle> drawn = new HashMap<TableHeaderColumnGroup, Rectangle>();
            int x = 0;
            TableColumnModel cm = header.getColumnModel();
            for (int i = 0; i < cm.getColumnCount(); i++) {
                TableColumn col = cm.getColumn(i);
                int w = col.getWidth();
                int y = 0;
                for (TableHeaderColumnGroup grp : getColumnGroups(col)) {
                    Rectangle r = drawn.get(grp);
                    if (r == null) {
                        Dimension d = grp.getSize(table);
                        // The group cell takes its width and height from the group itself, so it
                        // reaches across the columns it spans.
                        r = new Rectangle(x, y, d.width, d.height);
                        drawn.put(grp, r);
                        paintCell(g, r, grp.getHeaderRenderer(header), grp.getHeaderValue(), -1);
                    }
                    y += r.height;
                }
                // The column cell fills the header below its groups: in a 40 pixel header under
                // one 18 pixel group, it starts at y 18 and is 22 high.
                Rectangle cell = new Rectangle(x, y, w, height - y);
                // Group cells are painted regardless of the clip; column cells only when they meet
                // it.
                if (clip == null || cell.intersects(clip)) {
                    TableCellRenderer r = col.getHeaderRenderer();
                    if (r == null) {
                        r = header.getDefaultRenderer();
                    }
                    paintCell(g, cell, r, col.getHeaderValue(), i);
                }
                x += w;
            }
        }

        /**
         * The renderer component joins the renderer pane, which paints it into the given rectangle
         * of the header.
         */
        private void paintCell(Graphics g, Rectangle r, TableCellRenderer renderer, Object value, int column) {
            Component comp = renderer.getTableCellRendererComponent(header.getTable(), value, false, false, -1, column);
            rendererPane.add(comp);
            rendererPane.paintComponent(g, comp, header, r.x, r.y, r.width, r.height, true);
        }

        /**
         * The tallest column stack decides: a column whose header wants 20 pixels under an 18
         * pixel group needs 38, and a plain column needing 20 beside it does not raise that.
         */
        private int headerHeight() {
            JTable table = header.getTable();
            TableColumnModel cm = header.getColumnModel();
            int h = 0;
            for (int i = 0; i < cm.getColumnCount(); i++) {
                TableColumn col = cm.getColumn(i);
                TableCellRenderer r = col.getHeaderRenderer();
                if (r == null) {
                    r = header.getDefaultRenderer();
                }
                int ch = r.getTableCellRendererComponent(table, col.getHeaderValue(), false, false, -1, i)
                        .getPreferredSize().height;
                for (TableHeaderColumnGroup grp : getColumnGroups(col)) {
                    ch += grp.getSize(table).height;
                }
                h = Math.max(h, ch);
            }
            return h;
        }

        public Dimension getPreferredSize(JComponent c) {
            long width = 0;
            TableColumnModel cm = header.getColumnModel();
            for (int i = 0; i < cm.getColumnCount(); i++) {
                width += cm.getColumn(i).getPreferredWidth();
            }
            return new Dimension((int) width, headerHeight());
        }
    }
}

package com.cisco.ccm.serviceability.rtmt.tct;

import java.awt.Component;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Column header drawn as a check box with the column's title. A click on the header of its
 * column toggles it; the item listener then gets an event whose item is this header, and
 * getColumn tells which (view) column it heads.
 */
public class TraceCheckBoxHeader extends JCheckBox implements TableCellRenderer {

    /**
     * The view column last painted or clicked, and -1 before either.
     */
    private int column = -1;
    private JTableHeader listenedHeader;

    public TraceCheckBoxHeader(ItemListener itemListener) {
        addItemListener(itemListener);
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    /**
     * The same component paints every column using this renderer, so column ends up as the last
     * one painted. handleClick resets it to the clicked column before firing.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        if (table != null) {
            JTableHeader header = table.getTableHeader();
            if (header != null) {
                setForeground(header.getForeground());
                setBackground(header.getBackground());
                setFont(header.getFont());
                // Rendering runs on every repaint, so the mouse listener is added once per header
                // seen.
                if (header != listenedHeader) {
                    listenedHeader = header;
                    header.addMouseListener(new MouseAdapter() {
                        public void mouseClicked(MouseEvent e) {
                            handleClick(e);
                        }
                    });
                }
            }
        }
        this.column = column;
        setText(value == null ? "" : value.toString());
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        setBorderPainted(true);
        return this;
    }

    private void handleClick(MouseEvent e) {
        JTableHeader header = (JTableHeader) e.getSource();
        JTable table = header.getTable();
        int viewColumn = header.getColumnModel().getColumnIndexAtX(e.getX());
        // A double click delivers counts 1 and then 2. Only the first is taken, so the box toggles
        // once.
        if (viewColumn < 0 || e.getClickCount() != 1) {
            return;
        }
        // The listener covers the whole header, so clicks on columns with other renderers are
        // ignored.
        if (header.getColumnModel().getColumn(viewColumn).getHeaderRenderer() == this) {
            column = viewColumn;
            // doClick toggles the box and fires the item event to the listener given in the
            // constructor.
            doClick();
            header.repaint();
            if (table != null) {
                table.repaint();
            }
        }
    }

    /** The view column this header heads. */
    public int getColumn() {
        return column;
    }
}

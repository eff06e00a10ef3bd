/*
 * Shows the results of one CTI search as a read-only sortable table whose columns are the chosen
 * attribute names and whose rows are CtiObjectAttribute entries. addCtiObjectMonitor builds the
 * row list, model, table and renderer, and must run before doQuery, populateData or sortTable,
 * which use them. doQuery hands the query to the panel's query thread, and populateData and
 * sortTable sort the row list and refresh the view. serialize writes the query and column list as
 * XML. deserialize reads that back, restores the CtiObject's search controls, rebuilds the table
 * and starts the query.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CtiObjectMonitorPanel extends MonitorPanel
{
    public static final int POLLING_INTERVAL = 600;
    /**
     * Least number of rows the model reports, so an empty or short result still fills the view
     * with blank rows.
     */
    private int INITIAL_ROWS = 10;
    private int INITIAL_WIDTH = 70;
    private int MAX_VIEW_PORT_COL = 7;
    /**
     * One starting width per column, for up to 20 columns; addCtiObjectMonitor widens them when
     * there are few columns.
     */
    int[] _colWidths = { INITIAL_WIDTH,INITIAL_WIDTH,INITIAL_WIDTH,INITIAL_WIDTH,
                         INITIAL_WIDTH,INITIAL_WIDTH,INITIAL_WIDTH,INITIAL_WIDTH,
                         INITIAL_WIDTH,INITIAL_WIDTH,INITIAL_WIDTH,INITIAL_WIDTH,
                         INITIAL_WIDTH,INITIAL_WIDTH,INITIAL_WIDTH,INITIAL_WIDTH,
                         INITIAL_WIDTH,INITIAL_WIDTH,INITIAL_WIDTH,INITIAL_WIDTH};
    SortableJTable  _table;
    AbstractTableModel _tableModel;
    Vector          _selectedAttrs;
    CtiObject       _ctiObject;
    CtiObjectQuery  _ctiObjectQuery;
    boolean         _isPopulated = false;
    SortableTable   _ctiObjectAttrs = null;
    DefaultTableCellRenderer _statusColumnRenderer;

    public CtiObjectMonitorPanel(MonitorTabPane parent) {
        super(parent);
        // _queryThread is inherited; this CtiObjectQueryThread, bound to this panel, runs the
        // queries that doQuery hands in.
        _queryThread = new CtiObjectQueryThread(this);
    }

    /**
     * Replaces any earlier table: the row list, model, table and renderer are rebuilt, and the
     * panel's children are removed and added again. selectedAttrs gives the columns in order and
     * must not be empty, since the width step divides by the column count.
     */
    public void addCtiObjectMonitor(CtiObject ctiObject, Vector selectedAttrs)
    {
        _ctiObject = ctiObject;
        _selectedAttrs = selectedAttrs;

        // Timestamp columns sort by their raw numbers, because the decoded date strings would not
        // order by time. A missing raw timestamp sorts as 0.
        _ctiObjectAttrs = new SortableTable() {
                protected boolean isLess(Object o1, Object o2)
                {
                    CtiObjectAttribute a1 = (CtiObjectAttribute)o1;
                    CtiObjectAttribute a2 = (CtiObjectAttribute)o2;
                    String colName = _tableModel.getColumnName(_sortColumn);

                    if (colName.equals(CtiObject.APP_TIMESTAMP) ||
                        colName.equals(CtiObject.DEVICE_TIMESTAMP) ||
                        colName.equals(CtiObject.LINE_TIMESTAMP)) {
                        return compare(rawTimestamp(a1, colName), rawTimestamp(a2, colName));
                    } else {
                        return compare(a1.getAttrValue(colName), a2.getAttrValue(colName));
                    }
                }

                private long rawTimestamp(CtiObjectAttribute a, String colName)
                {
                    String raw = a.getAttrRawValue(colName);
                    // A non-numeric raw value makes Long.valueOf throw.
                    return (raw == null) ? 0L : Long.valueOf(raw).longValue();
                }
            };

        _tableModel = new AbstractTableModel() {
                public int getColumnCount() {
                    return _selectedAttrs.size();
                }
                public int getRowCount() {
                    // Reports at least INITIAL_ROWS rows: with 3 results it reports 10, and rows 3
                    // to 9 come back blank from getValueAt; with 25 results it reports 25.
                    return (_ctiObjectAttrs.size() > INITIAL_ROWS) ?
                             _ctiObjectAttrs.size() : INITIAL_ROWS;
                }
                public String getColumnName(int col) {
                    // Column names are the attribute keys themselves, so the header shows the keys
                    // and getValueAt looks each cell up by its column's key.
                    return (String)_selectedAttrs.elementAt(col);
                }
                public Class getColumnClass(int col) {
                    return String.class;
                }
                public boolean isCellEditable(int row, int col) {
                    return false;
                }
                public Object getValueAt(int row, int col) {
                    if (row > _ctiObjectAttrs.size() - 1) {
                        return "";
                    }
                    CtiObjectAttribute attr = (CtiObjectAttribute)_ctiObjectAttrs.elementAt(row);
                    return attr.getAttrValue(getColumnName(col));
                }
            };

        _table = new SortableJTable() {
                public SortableTable getSortableTable() {
                    return _ctiObjectAttrs;
                }
            };

        _table.setModel(_tableModel);
        _table.setFont(Env.FONT_PLAIN);
        _table.setRowSelectionAllowed(true);
        _table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Headers may be dragged; populateData finds the status column by its identifier, which is
        // the column name, so a moved column is still found.
        _table.getTableHeader().setReorderingAllowed(true);

        // Status text is red for a failed open and blue otherwise
        _statusColumnRenderer = new DefaultTableCellRenderer() {
                public void setValue(Object value) {
                    // The cast to String holds because every cell, padding rows included, comes
                    // back from the model as a String; blank cells get blue.
                    setForeground(((String)value).equals(CtiObjectQuery._STATUS[3]) ? Color.red : Color.blue);
                    setText(value.toString());
                }
            };

        _table.setPreferredScrollableViewportSize(
                                         new Dimension(520, 320));

        _table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        _table.setName("CTI Search.Table.CTI Search");

        // With fewer than 7 columns each width becomes 7 * 70 / count with integer division, so 4
        // columns give 490 / 4 = 122. Widths are computed from INITIAL_WIDTH, not their current
        // value, so a repeat call gives the same result.
        if (_table.getColumnCount() < MAX_VIEW_PORT_COL) {
            for (int i = 0; i < _colWidths.length; i++) {
                _colWidths[i] =
                     MAX_VIEW_PORT_COL * INITIAL_WIDTH /_table.getColumnCount();
            }
        }

        JScrollPane tableScroll = new JScrollPane(_table);
        // removeAll drops the table from any earlier call before the new scroll pane goes in
        // between two gaps.
        removeAll();
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(Utils.createYGap());
        add(tableScroll);
        add(Utils.createYGap());
        validate();

    }

    /**
     * Later calls swap the query on the running thread instead of starting it again.
     */
    public void doQuery(CtiObjectQuery query)
    {
        _ctiObjectQuery = query;
        ((CtiObjectQueryThread)_queryThread).setCtiObjectQuery(_ctiObjectQuery);
        if (!_queryThread.isRunning()) {
            _queryThread.start();
        }
    }

    /**
     * Same flow as CtiObject.defaultAction, but the dialog is built for this panel.
     */
    public void reSelectApp()
    {
        Cursor old = Env._frame.getCursor();
        Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        CtiObjectSelectionDialog dlg = new CtiObjectSelectionDialog(this);
        dlg.addWindowListener( new WindowAdapter() {
                               public void windowClosing(WindowEvent e) {
                                    JDialog dlg = (JDialog)(e.getSource());
                                    dlg.setVisible(false);
                                    dlg.dispose();
                               }
                               });

        // Open the dialog on center of the parent frame
        dlg.setLocationRelativeTo(Env._parentFrame);
        dlg.setVisible(true);
        Utils.setCursor(Env._frame, old);
    }

    public void populateData(boolean keepSortOrder)
    {
       // Without keepSortOrder the sort column is cleared to -1 and the ascending flag cleared
       // before sorting.
       if (!keepSortOrder) {
           _ctiObjectAttrs._sortColumn = -1;
           _ctiObjectAttrs._isAscending = false;
       }
       _ctiObjectAttrs.sort();
       _isPopulated = true;

      // if Status exist in _selectedAttrs change the color of status text for better display
        _tableModel.fireTableDataChanged();
        // Only the first status key found, in the order app, device, line, gets the colored
        // renderer; contains is checked first because getColumn throws when no column has that
        // name.
        if (_selectedAttrs.contains(CtiObject.APP_STATUS)) {
            _table.getColumn(CtiObject.APP_STATUS).setCellRenderer(_statusColumnRenderer);
        } else if (_selectedAttrs.contains(CtiObject.DEVICE_STATUS)) {
            _table.getColumn(CtiObject.DEVICE_STATUS).setCellRenderer(_statusColumnRenderer);
        } else if (_selectedAttrs.contains(CtiObject.LINE_STATUS)) {
            _table.getColumn(CtiObject.LINE_STATUS).setCellRenderer(_statusColumnRenderer);
       }
    }

    // Re-sorts the table view after a data update
    public void sortTable()
    {
        // Rows 0 to size - 1 are marked as updated, which tells the view that existing rows
        // changed but not that any were added or removed.
        _ctiObjectAttrs.sort();
        ((AbstractTableModel)_table.getModel()).fireTableRowsUpdated(0, _ctiObjectAttrs.size()-1);
    }

    public String serialize()
    {
        // When no query has been set, only the polling interval is written; deserialize reads that
        // form back without building a table.
        String s = "<PersistentObject Class=\"" + this.getClass().getName()  +
                   "\" PollingInterval=\"" + getPollingInterval() + "\">";

        if (_ctiObjectQuery != null) {
            // CTIName is the CtiObject's name, which deserialize uses to find the same object in
            // CtiObjectTree._monitorObjectTable.
            s += "<CtiObjectQuery CTIName=\"" + _ctiObject._name + "\">";
            s += _ctiObjectQuery.serialize();
            s += "</CtiObjectQuery>";

            // No whitespace is written between elements, which matters because deserialize walks
            // the nodes with getFirstChild and getNextSibling.
            s += "<AttributeList>";
            Enumeration e = _selectedAttrs.elements();
            while(e.hasMoreElements()) {
                Object attrName = e.nextElement();
                s += "<Attribute Name=\"" +  attrName + "\"/>";
            }
            s += "</AttributeList>";
        }

        s += "</PersistentObject>";
        return s;
    }

    /**
     * Reads the form written by serialize, and PollingInterval must be present and numeric. If the
     * element has children, the query, a known CTI object name and at least one attribute are all
     * required, otherwise it throws "Invalid format".
     */
    public Object deserialize(Node node, String version) throws Exception
    {
        CtiObjectQuery query = null;
        Vector attrs = new Vector();
        CtiObject ctiObject = null;

        setPollingInterval(Integer.valueOf(node.getAttributes().getNamedItem("PollingInterval").getNodeValue()).intValue());

        Node child = node.getFirstChild();
        if (child != null) {

            if (child.getNodeName().equals("CtiObjectQuery")) {
                String ctiName = child.getAttributes().getNamedItem("CTIName").getNodeValue();
                ctiObject = (CtiObject)(CtiObjectTree._monitorObjectTable.get(ctiName));
                Node queryNode = child.getFirstChild();
                if (queryNode.getNodeName().equals("PersistentObject")) {
                    query = (CtiObjectQuery)ConfigManager.createObjectFromNode(queryNode, version);
                }
            }

            Node attrListNode = child.getNextSibling();
            if (attrListNode.getNodeName().equals("AttributeList")) {
                NodeList list = attrListNode.getChildNodes();
                for (int i = 0; i < list.getLength(); i++) {
                    Node attrNode = list.item(i);
                    if (attrNode.getNodeName().equals("Attribute")) {
                        attrs.addElement(attrNode.getAttributes().getNamedItem("Name").getNodeValue());
                    }
                }
            }

            if ((query == null) ||
                (ctiObject == null) ||
                (attrs.size() == 0)) {
                throw new Exception("Invalid format");
            }

            // The search controls are restored on the shared CtiObject before the table is built
            // and the query is started, so they match the saved query.
            ctiObject.restoreSearchName(query._devName, query._dirNumber);
            ctiObject.restoreAppSearchPattern(query._searchType, query._searchPattern);
            addCtiObjectMonitor(ctiObject, attrs);
            doQuery(query);
        }
        return this;
    }

    public int getMinPollingRate()
    {
        // Lowest polling rate this panel reports, well under POLLING_INTERVAL.
        return 60;
    }
}

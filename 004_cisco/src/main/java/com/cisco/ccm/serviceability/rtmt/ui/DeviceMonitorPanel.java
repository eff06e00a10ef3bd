/*
 * Shows a sortable table of devices of one chosen type, with the user's chosen columns, and lets
 * the user act on the selected device. addDeviceMonitor builds the row store, table model,
 * renderer and listeners, and doQuery hands a DeviceQuery to the panel's query thread and starts
 * it. populateData sorts the rows, refreshes the table and re-selects the previously chosen device
 * by Name and Node. Row selection flows through SelectionListener into selectDeviceAttr, which
 * stores mSelectedDeviceAttr and points the tab pane's actions and the popup menu at this panel,
 * to open property, port/channel, web page or app info views. serialize writes the columns and
 * query as XML, and deserialize reads them back and ends by calling addDeviceMonitor and then
 * doQuery.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import com.cisco.ccm.serviceability.rtmt.mainui.MainUiConstants;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;

// DeviceMonitorPanel inherits from MonitorPanel
// It has a dialog for user to change the search criteria and searching
// the devices
// doQuery gets called to start running the DeviceQueryThread
// After a query is done, the user may SELECT a row to view some information:
// CTI
// App info, Port/channel status and Property info or user can choose to change
// search criteria by bringing up the dialog
// If a CTI controllable device is selected, then we will do a query on
// QueryRisInputStream to make sure CTI app info is available for the selected
// device
// ActionListeners are hooked up to PopupMenu for user to launch different
// dialogs

public class DeviceMonitorPanel extends MonitorPanel {
    public static final int POLLING_INTERVAL = 600;
    /**
     * Minimum row count the model reports, so the table always shows at least 10 rows, with blank
     * rows past the real data.
     */
    private int INITIAL_ROWS = 10;
    private int INITIAL_WIDTH = 70;
    /**
     * Column count below which addDeviceMonitor spreads the widths in _colWidths so the columns
     * together span about 7 * 70 = 490 pixels.
     */
    private int MAX_VIEW_PORT_COL = 7;
    /**
     * Twenty per-column widths, all starting at INITIAL_WIDTH; addDeviceMonitor rescales every
     * entry when there are few columns.
     */
    int _colWidths[] = { INITIAL_WIDTH, INITIAL_WIDTH, INITIAL_WIDTH,
            INITIAL_WIDTH, INITIAL_WIDTH, INITIAL_WIDTH, INITIAL_WIDTH,
            INITIAL_WIDTH, INITIAL_WIDTH, INITIAL_WIDTH, INITIAL_WIDTH,
            INITIAL_WIDTH, INITIAL_WIDTH, INITIAL_WIDTH, INITIAL_WIDTH,
            INITIAL_WIDTH, INITIAL_WIDTH, INITIAL_WIDTH, INITIAL_WIDTH,
            INITIAL_WIDTH };

    SortableJTable _table;
    JTable _child;
    AbstractTableModel _tableModel;
    AbstractTableModel _childModel;
    /**
     * Column names chosen by the user, in display order; they give the model its column count and
     * headers and are written out by serialize.
     */
    Vector _selectedAttrs;
    /**
     * Headers of the destination details table; DestDetails refills this shared vector each time a
     * window opens.
     */
    Vector _chAttrs;
    DeviceMonitorObject _deviceMonitorObject;
    DeviceQuery _deviceQuery;
    /**
     * Set true by populateData; until then mouse presses and releases on the table show no popup.
     */
    boolean _isPopulated = false;
    /**
     * DeviceAttribute rows shown in the main table; the model, the sort, the popup and the
     * selection listener all index into this store.
     */
    SortableTable _deviceAttrs = null;
    /**
     * Peer rows, each carrying a trunk name in _devices; DestDetails shows only the ones whose
     * name matches its trunk.
     */
    SortableTable _peerAttrs = null;
    DefaultTableCellRenderer _statusColumnRenderer;
    /**
     * Written by the parser callback inside hasAppInfo; it is a field so the anonymous listener
     * can set it and the method can return it afterwards.
     */
    boolean _hasAppInfo = false;
    /**
     * Last destination details window opened from a name cell click.
     */
    DestDetails childTable;
    
    // Selected device attribute
    protected DeviceAttribute mSelectedDeviceAttr = null;

    /**
     * Each panel owns its own query thread; it is created here but only started by doQuery.
     */
    public DeviceMonitorPanel(MonitorTabPane tabPane) {
        super(tabPane);
        _queryThread = new DeviceQueryThread(this);
    }

    // Display columns are backed by differently named attributes
    private static String attrName(String columnName) {
        // For example the "Duration" column reads the TimeStamp attribute, so its cells and its
        // sort both use that value; names other than the two listed pass through unchanged.
        if (columnName.equals("Duration"))
            return "TimeStamp";
        if (columnName.equals("% Of Service"))
            return "ServicePercentage";
        return columnName;
    }

    // device monitor object is the device type, the vector holds the user
    // selected attributes

    public void addDeviceMonitor(DeviceMonitorObject deviceMonitorObject,
            Vector userSelAttributes) {
        // Any call rebuilds the whole view: the row stores, model and table are replaced, so rows
        // loaded earlier are dropped.
        _deviceMonitorObject = deviceMonitorObject;

        /* user selected data monitor list */
        _selectedAttrs = userSelAttributes;

        _peerAttrs = new SortableTable();

        // Row comparator for sorting; the sorted column's header is mapped through attrName before
        // the comparison is chosen.
        _deviceAttrs = new SortableTable() {
            protected boolean isLess(Object a, Object b) {
                DeviceAttribute dattr1 = (DeviceAttribute) a;
                DeviceAttribute dattr2 = (DeviceAttribute) b;
                String columnName = attrName(_tableModel.getColumnName(_sortColumn));
                // When the mapped name equals TIME_STAMP, raw values are parsed as longs so 90
                // sorts before 1200; a raw value that is not a number makes Long.valueOf throw
                // NumberFormatException.
                if (columnName.equals(DeviceMonitorObject.TIME_STAMP)) {
                    return compare(Long.valueOf(
                            dattr1.getAttrRawValue(columnName)).longValue(),
                            Long.valueOf(
                                    dattr2.getAttrRawValue(columnName))
                                    .longValue());
                }

                // Every other column compares lower-cased display text, so "abc" and "ABC" count
                // as equal.
                return compare(dattr1.getAttrValue(columnName).toLowerCase(),
                        dattr2.getAttrValue(columnName).toLowerCase());
            }
        };

        _tableModel = new AbstractTableModel() {
            public int getColumnCount() {
                return _selectedAttrs.size();
            }

            public int getRowCount() {
                // With 3 devices this reports 10 rows, and getValueAt returns empty strings for
                // rows 3 to 9.
                return _deviceAttrs.size() > INITIAL_ROWS ? _deviceAttrs.size()
                        : INITIAL_ROWS;
            }

            public String getColumnName(int col) {
                return (String) _selectedAttrs.elementAt(col);
            }

            public Class getColumnClass(int col) {
                return String.class;
            }

            public boolean isCellEditable(int row, int col) {
                return false;
            }

            public Object getValueAt(int row, int col) {
                if (row > _deviceAttrs.size() - 1)
                    return "";
                DeviceAttribute dattr = (DeviceAttribute) _deviceAttrs
                        .elementAt(row);
                // The header name is mapped through attrName so display names such as "% Of
                // Service" read their backing attribute.
                return dattr.getAttrValue(attrName(getColumnName(col)));
            }
        };

        // The table takes its sort store from _deviceAttrs, so sorting from the header reorders
        // the same rows the model reads.
        _table = new SortableJTable() {
            @Override
            public SortableTable getSortableTable() {
                return _deviceAttrs;
            }
        };

        _table.setModel(_tableModel);
        _table.setFont(Env.FONT_PLAIN);
        _table.setRowSelectionAllowed(true);
        _table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        _table.setName("Device Search.Table.Device Search");
        // Popups are checked on both press and release because the popup trigger arrives on press
        // on some platforms and on release on others; both handlers ignore events before data
        // arrives or outside any row.
        _table.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent ev) {
                if (!_isPopulated)
                    return;
                if (_table.rowAtPoint(ev.getPoint()) == -1)
                    return;
                if (ev.isPopupTrigger()) {
                    // contextMenu returns null unless the row under the pointer holds the selected
                    // device, in which case nothing is shown.
                    JPopupMenu popup = contextMenu(_table.rowAtPoint(ev
                            .getPoint()));
                    if (popup != null) {
                        popup.show(_table, ev.getPoint().x, ev.getPoint().y);
                    }
                }
            }

            public void mousePressed(MouseEvent ev) {
                if (!_isPopulated)
                    return;
                if (_table.rowAtPoint(ev.getPoint()) == -1)
                    return;
                if (ev.isPopupTrigger()) {
                    JPopupMenu popup = contextMenu(_table.rowAtPoint(ev
                            .getPoint()));

                    if (popup != null) {
                        popup.show(_table, ev.getPoint().x, ev.getPoint().y);
                    }
                }
            }

             public void mouseClicked(MouseEvent e) {
            // Only trunk monitor objects react to clicks on cells.
            if(_deviceMonitorObject instanceof SipTrunkMonitorObject){
		// Open the destination details when a device name cell is clicked
		if (e.getClickCount() == 1 ) {
			// The column comes from the click point, and the value is read at the selected row and
			// the selected column converted to its model index.
			int i = _table.columnAtPoint(e.getPoint() );
			// name is the header under the click, taken from the view; the window opens only when
			// it equals DEV_NAME.
			String name = _table.getColumnName(i).toString();
			int col = _table.convertColumnIndexToModel(_table.getSelectedColumn());
			int row = _table.getSelectedRow();
			String devName = (String)_table.getModel().getValueAt(row, col);
			if (devName != "" && devName != null){
				if(name.equals(DeviceMonitorObject.DEV_NAME)){
					// Constructing DestDetails builds and shows a modal dialog, so this call
					// returns only after the user closes it.
					childTable = new DestDetails(devName);
				}
			}
		}
	}
            }

        });

        // Columns can be dragged, so view and model column indexes can differ; this is why the
        // click handler converts the selected column to its model index.
        _table.getTableHeader().setReorderingAllowed(true);

        // Status text is drawn blue when it equals a fixed entry of the status table (index 1 for
        // trunks, index 0 for other devices) and red for any other value.
        _statusColumnRenderer = new DefaultTableCellRenderer() {
            public void setValue(Object value) {
                String stat = (String) value;
                // Update the status color
                if (_deviceMonitorObject instanceof SipTrunkMonitorObject)
                    setForeground(stat
                            .equals(DeviceQuery.REGISTRATION_STATUS_TABLE_SIPTRUNK[1]) ? Color.blue
                            : Color.red);
                else
                    setForeground(stat
                            .equals(DeviceQuery.REGISTRATION_STATUS_TABLE[0]) ? Color.blue
                            : Color.red);
                setText(value.toString());
            }
        };

        _table.setPreferredScrollableViewportSize(new Dimension(520, 320));
        // Columns keep their own widths and the table scrolls horizontally instead of squeezing
        // columns into the viewport.
        _table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // The listener turns row selections into selectDeviceAttr calls.
        SelectionListener listener = new SelectionListener(_table);
        _table.getSelectionModel().addListSelectionListener(listener);

        // With 4 columns each width becomes 7 * 70 / 4 = 122 by integer division; the division
        // needs at least one column, and deserialize rejects an empty column list before calling
        // here.
        if (_table.getColumnCount() < MAX_VIEW_PORT_COL) {
            for (int i = 0; i < _colWidths.length; i++) {
                _colWidths[i] = MAX_VIEW_PORT_COL * INITIAL_WIDTH
                        / _table.getColumnCount();
            }
        }

        JScrollPane jScrollPane = new JScrollPane(_table);
        // Previous content is cleared so repeated calls replace the table instead of stacking
        // scroll panes.
        removeAll();
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(Utils.createYGap());
        add(jScrollPane);
        add(Utils.createYGap());
        validate();
    }

    // doQuery then starts the DeviceQueryThread with the given search criteria

    public void doQuery(DeviceQuery deviceQuery) {
        // The query is stored before hookOnActions so the polling action sees its database-only
        // flag; start is skipped while isRunning reports true, and the new query is still handed
        // to the thread first.
        _deviceQuery = deviceQuery;
        hookOnActions();

        ((DeviceQueryThread) _queryThread).setDeviceQuery(_deviceQuery);
        if (!_queryThread.isRunning())
            _queryThread.start();
    }

    public void reSelectDevice() {
        // The wait cursor covers building the dialog and is restored after setVisible returns.
        Cursor saveCursor = Env._frame.getCursor();
        Utils.setCursor(Env._frame, Cursor
                .getPredefinedCursor(Cursor.WAIT_CURSOR));

        DeviceSelectionDialog dlg = new DeviceSelectionDialog(this);
        // Only cluster device objects get a title naming the object.
        if (_deviceMonitorObject instanceof ClusterDeviceObject)
            dlg.setTitle("Find devices in " + _deviceMonitorObject._name);

        dlg.addWindowListener(new WindowAdapter() {
            // Closing hides and disposes the dialog so its window resources are released.
            public void windowClosing(WindowEvent e) {
                JDialog dlg = (JDialog) e.getSource();
                dlg.setVisible(false);
                dlg.dispose();
            }
        });

        dlg.setLocationRelativeTo(Env._parentFrame);
        dlg.setVisible(true);

        Utils.setCursor(Env._frame, saveCursor);
    }

    // populateData sorts the rows, fires tableDataChanged and restores the
    // previous selection
    public void populateData(boolean isResorting) {
        // A fresh load sets the sort column to -1 and the direction to descending before sorting;
        // a re-sort keeps the column and direction the user last chose.
        if (!isResorting) {
            _deviceAttrs._sortColumn = -1;
            _deviceAttrs._isAscending = false;
            
        }
        
        // Update data
        _deviceAttrs.sort();
        // Setting this flag enables popups on the table.
        _isPopulated = true;
        _tableModel.fireTableDataChanged();
        // Reselection runs later on the event thread, after the table has handled the data change,
        // which clears its row selection, and after sorting may have moved the device to another
        // index.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (mSelectedDeviceAttr != null) {
                	int row = -1;
                	// Rows are matched by Name and Node ignoring case, not by object, so a device
                	// "PhoneA" on node "N1" is found again wherever the sort placed it.
                	for (int k=0;k<_deviceAttrs.size();k++) {
                		DeviceAttribute attr = (DeviceAttribute) _deviceAttrs.elementAt(k);
                		// Compare two attributes
                		if (attr != null && 
                			attr.getAttrValue("Name").equalsIgnoreCase(mSelectedDeviceAttr.getAttrValue("Name")) &&
                			attr.getAttrValue("Node").equalsIgnoreCase(mSelectedDeviceAttr.getAttrValue("Node"))) {
                			// Found
                			row = k;
                			break;
                		}
                	}
                	
    	            // Found previously selected item?
    	            if (row != -1) {
    	            	// Selecting the row fires SelectionListener, which passes the row's new
    	            	// DeviceAttribute to selectDeviceAttr.
    	            	_table.setRowSelectionInterval(row, row);
    	            }
    	            // Not found, reset selection
    	            else {
    	            	// When the device is gone, clearing the selection also unhooks the
    	            	// per-device actions.
    	            	selectDeviceAttr(null);
    	            }
                }
            }
        });
    }

    // Query RIS data to determine whether App info exists

    public boolean hasAppInfo(String devName) {
        // The flag is reset first so an earlier device's answer never carries over; the request
        // asks for CTI data of type 2 for the named device.
        _hasAppInfo = false;
        String request = "<?xml version=\"1.0\"?><CtiRequest Type=\"2\"><CtiRequestNode><DevName>"
                + devName + "</DevName></CtiRequestNode></CtiRequest>";
        XMLTagParser parser = new XMLTagParser();
        parser.setTagListener(new XMLTagListener() {
            public void processTag(String tag, Attributes attrs) {
                if (tag.equals("CtiReply")) {
                    // Any CtiReply tag with ReturnCode 0 sets the flag; a missing or non-numeric
                    // ReturnCode makes parseInt throw.
                    int rc = Integer.parseInt(attrs.getValue("ReturnCode"));
                    if (rc == 0)
                        _hasAppInfo = true;
                }
            }
        });

        parser.readDocument(UrlFactory.QueryRisInputStream(request));
        // The result is whatever the callback set while readDocument parsed the reply.
        return _hasAppInfo;
    }

    public JPopupMenu contextMenu(int row) {
        // Padding rows and any row other than the selected device get no menu, so the popup acts
        // only on mSelectedDeviceAttr.
        if (row > _deviceAttrs.size() - 1)
            return null;
        DeviceAttribute dattr = (DeviceAttribute) _deviceAttrs.elementAt(row);
        if (!dattr.equals(mSelectedDeviceAttr))
            return null;

        JPopupMenu popup = new JPopupMenu();
        JMenuItem item_ChannelStatus = Utils.constructMenuItem(
                "Port/Channel Status", Env.FONT_PLAIN, new ActionListener() {
                    public void actionPerformed(ActionEvent ev) {
                        showChannelInfo();
                    }
                });
        item_ChannelStatus.setName("Device Search.RightClick.Port/Channel Status");

        // Enable flags follow the same device tests that hookOnActions uses for the tab pane
        // actions.
        item_ChannelStatus.setEnabled(dattr.canMonitorChannelStatus());

        JMenuItem item_HTTPD = Utils.constructMenuItem("Open...",
                Env.FONT_PLAIN, new ActionListener() {
                    public void actionPerformed(ActionEvent ev) {
                        showHttpd();
                    }
                });
        item_HTTPD.setName("Device Search.RightClick.Open...");
        item_HTTPD.setEnabled(dattr.hasHTTPD());

        JMenuItem item_Property = Utils.constructMenuItem("Properties...",
                Env.FONT_PLAIN, new ActionListener() {
                    public void actionPerformed(ActionEvent ev) {
                        showProperty();
                    }
                });
        item_Property.setName("Device Search.RightClick.Properties...");

        JMenuItem item_AppInfo = Utils.constructMenuItem("App Info",
                Env.FONT_PLAIN, new ActionListener() {
                    public void actionPerformed(ActionEvent ev) {
                        showAppInfo();
                    }
                });

        item_AppInfo.setName("Device Search.RightClick.App Info");

        // App Info needs a CTI-controllable device and is disabled during database-only searches.
        item_AppInfo.setEnabled(dattr.isCtiControllable()
                && !isDbOnlySearching());

        popup.add(item_HTTPD);
        popup.add(item_ChannelStatus);
        popup.addSeparator();
        popup.add(item_Property);
        popup.addSeparator();
        popup.add(item_AppInfo);

        return popup;
    }

    // User selected a row, then enable or disable the actions for the
    // selected device

    public void selectDeviceAttr(DeviceAttribute dattr) {
        // Reselecting the same device returns early without rehooking actions; null always passes
        // and unhooks them.
        if (dattr != null && dattr.equals(mSelectedDeviceAttr))
            return;

        if (mSelectedDeviceAttr == null) {
        }

        // Update selected row with new device attr
        mSelectedDeviceAttr = dattr;
        // Update HTTPD/Ports enable flag
        if (mSelectedDeviceAttr != null) {
            // Update Actions
            hookOnActions();
        }
        // Otherwise, disable actions
        else {
            // Update HTTPD/Ports enable flag
            hookOffActions();
        }
    }

    // return true if the devceQuery is being performed on Dababase

    public boolean isDbOnlySearching() {
        // False until doQuery has stored a query.
        return _deviceQuery != null && _deviceQuery.isDbOnly()
                ;
    }

    /**
     * Detaches this panel from the four per-device actions; the polling rate action is left as it
     * is.
     */
    public void hookOffActions() {
        ((DeviceMonitorTabPane) _tabPane).appInfoDeviceMonitorAction
                .setDeviceMonitorPanel(null);
        ((DeviceMonitorTabPane) _tabPane).channelInfoDeviceMonitorAction
                .setDeviceMonitorPanel(null);
        ((DeviceMonitorTabPane) _tabPane).propertyInfoDeviceMonitorAction
                .setDeviceMonitorPanel(null);
        ((DeviceMonitorTabPane) _tabPane).httpdInfoDeviceMonitorAction
                .setDeviceMonitorPanel(null);
    }

    public void hookOnActions() {
        // The polling action's database-only flag is refreshed on every call, even with no device
        // selected.
        if (isDbOnlySearching())
            ((DeviceMonitorTabPane) _tabPane).pollingRateAction
                    .setDbOnlySearch(true);
        else
            ((DeviceMonitorTabPane) _tabPane).pollingRateAction
                    .setDbOnlySearch(false);

        // With no device selected the per-device actions keep whatever panel they pointed to
        // before.
        if (mSelectedDeviceAttr != null) {
            if (mSelectedDeviceAttr.isCtiControllable()
                    && !isDbOnlySearching())
                ((DeviceMonitorTabPane) _tabPane).appInfoDeviceMonitorAction
                        .setDeviceMonitorPanel(this);
            else
                ((DeviceMonitorTabPane) _tabPane).appInfoDeviceMonitorAction
                        .setDeviceMonitorPanel(null);

            if (mSelectedDeviceAttr.canMonitorChannelStatus())
                ((DeviceMonitorTabPane) _tabPane).channelInfoDeviceMonitorAction
                        .setDeviceMonitorPanel(this);
            else
                ((DeviceMonitorTabPane) _tabPane).channelInfoDeviceMonitorAction
                        .setDeviceMonitorPanel(null);

            // user always has properties menu item to choose
            ((DeviceMonitorTabPane) _tabPane).propertyInfoDeviceMonitorAction
                    .setDeviceMonitorPanel(this);

            if (mSelectedDeviceAttr.hasHTTPD())
                ((DeviceMonitorTabPane) _tabPane).httpdInfoDeviceMonitorAction
                        .setDeviceMonitorPanel(this);
            else
                ((DeviceMonitorTabPane) _tabPane).httpdInfoDeviceMonitorAction
                        .setDeviceMonitorPanel(null);
        }
    }

    public boolean hasSelectedDeviceAttr() {
        return mSelectedDeviceAttr != null;
    }

    public void showProperty() {
        // Database-only searches open the description dialog with isInstant set to true.
        if (mSelectedDeviceAttr == null)
            return;

        boolean isInstant = isDbOnlySearching();
        DeviceDescriptionDialog dlg = new DeviceDescriptionDialog(
                mSelectedDeviceAttr, isInstant);

        dlg.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                JDialog dlg = (JDialog) e.getSource();
                dlg.setVisible(false);
                dlg.dispose();
            }
        });

        dlg.setLocationRelativeTo(Env._parentFrame);
        dlg.setVisible(true);
    }

    public void showHttpd() {
        if (mSelectedDeviceAttr == null)
            return;
        // Opens the device's web page at its IpAddress attribute, with an empty path.
        UrlFactory.openPhoneGatewayURL(mSelectedDeviceAttr
                .getAttrValue("IpAddress"), "");
    }

    // If no application info exists, no page should be opened
    public void showAppInfo() {
        if (mSelectedDeviceAttr == null)
            return;

        String deviceName = mSelectedDeviceAttr
                .getAttrValue("Name");
        // App info is checked against the server each time before the dialog is opened; when none
        // exists only a message is shown.
        if (!hasAppInfo(deviceName)) {
            JOptionPane.showMessageDialog(Env._parentFrame,
                    "No CTI app info available for " + deviceName,
                    "CTI App Info", JOptionPane.INFORMATION_MESSAGE);
            setName("CTI App Info");
        } else {
            AppInformationDialog dlg = new AppInformationDialog(
                    mSelectedDeviceAttr
                            .getAttrValue("Name"));
	    
            dlg.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    JDialog dlg = (JDialog) e.getSource();
                    dlg.setVisible(false);
                    dlg.dispose();
                }
            });
            dlg.setLocationRelativeTo(Env._parentFrame);
            dlg.setVisible(true);

        }
    }

    public void showChannelInfo() {
        if (mSelectedDeviceAttr == null)
            return;

        // Port status windows are managed by PortStatusDialogMgr, keyed on the selected device.
        PortStatusDialogMgr.launchPortStatusDialog(mSelectedDeviceAttr);
    }

    public void sortTable() {
        // Only rows-updated is fired, so the row count and selected indexes stay as they are while
        // the rows are re-sorted in place.
        _deviceAttrs.sort();
        ((AbstractTableModel) _table.getModel()).fireTableRowsUpdated(0,
                _deviceAttrs.size() - 1);
    }

    public String serialize() {
        // Output looks like a PersistentObject element with the class name and polling interval,
        // holding a DeviceQuery element with the query's own XML and then an AttributeList with
        // one Attribute per column; the two inner elements are written only when a query exists.
        String xml = "<PersistentObject Class=\"" + getClass().getName() + "\""
                + " PollingInterval=\"" + getPollingInterval() + "\">";
        if (_deviceQuery != null) {
            xml += "<DeviceQuery DeviceName=\"" + _deviceMonitorObject._name
                    + "\">";
            xml += _deviceQuery.serialize();
            xml += "</DeviceQuery>";
            xml += "<AttributeList>";
            Enumeration attrEnum = _selectedAttrs.elements();
            while (attrEnum.hasMoreElements()) {
                Object attrName = attrEnum.nextElement();
                xml += "<Attribute Name=\"" + attrName + "\"/>";
            }
            xml += "</AttributeList>";
        }
        xml += "</PersistentObject>";
        return xml;
    }

    /**
     * Reads the layout serialize writes: the PollingInterval attribute must be present,
     * DeviceQuery is expected as the first child and AttributeList as the next sibling.
     */
    public Object deserialize(Node node, String searchName) throws Exception {
        DeviceQuery deviceQuery = null;
        Vector userSelAttrs = new Vector();
        DeviceMonitorObject dmo = null;
        Node firstNode, nextNode;

        // Restore polling interval
        String pollingInterval = node.getAttributes().getNamedItem(
                "PollingInterval").getNodeValue();
        setPollingInterval(Integer.valueOf(pollingInterval).intValue());
        firstNode = node.getFirstChild();
        if (firstNode != null) {
            // Handle device query
            if (firstNode.getNodeName().equals("DeviceQuery")) {
                String deviceName = firstNode.getAttributes().getNamedItem(
                        "DeviceName").getNodeValue();
                // Three saved device names are mapped to other keys before being looked up in the
                // monitor object table.
                if (deviceName.equals(MainUiConstants.SKATE_CTIDEVICES))
                    deviceName = MainUiConstants.CTIDEVICES;
                else if (deviceName.equals(MainUiConstants.SKATE_VOICEMAILDEVICES))
                    deviceName = MainUiConstants.VMAILDEVICES;
                else if (deviceName.equals(MainUiConstants.SKATE_MEDIADEVICES))
                    deviceName = MainUiConstants.MEDIARESOURCES;
                // An unknown name gives null here, which leads to the exception below.
                dmo = (DeviceMonitorObject) AstApplet._gDeviceDomTree._monitorObjectTable
                        .get(deviceName);
                Node subNode = firstNode.getFirstChild();
                // The nested query is rebuilt through ConfigManager only when the first child of
                // DeviceQuery is a PersistentObject.
                if (subNode.getNodeName().equals("PersistentObject"))
                    deviceQuery = (DeviceQuery) ConfigManager
                            .createObjectFromNode(subNode, searchName);
            }

            // Handle attribute list
            nextNode = firstNode.getNextSibling();
            if (nextNode.getNodeName().equals("AttributeList")) {
                NodeList nodeList = nextNode.getChildNodes();
                for (int i = 0; i < nodeList.getLength(); i++) {
                    Node node_ = nodeList.item(i);
                    // Only child elements named Attribute add columns; any other child nodes are
                    // skipped by this name check.
                    if (node_.getNodeName().equals("Attribute"))
                        userSelAttrs.addElement(node_.getAttributes()
                                .getNamedItem("Name").getNodeValue());
                }
            }

            // A missing query, device type or column list throws; the polling interval has already
            // been set, but no table is built and no query started.
            if ((deviceQuery == null) || (dmo == null)
                    || (userSelAttrs.size() == 0)) {
                throw new Exception(
                        "RTMT has encountered a corrupt profile and will do best effort to restore it. If there are any issues after loading the profile please recreate the profile");
            }

            // All items have been deserialized
            // Restore search by name criteria
            dmo.restoreSearchByNameCriteria(deviceQuery._searchType,
                    deviceQuery._searchPattern);
            // Restore device monitor panel
            addDeviceMonitor(dmo, userSelAttrs);
            // Start the device query
            doQuery(deviceQuery);
        }
        // With no child nodes only the polling interval is restored and no table is built.
        return this;
    }

    public int getMinPollingRate() {
        // Polling rate floor for this panel, in seconds.
        int seconds = 60;
        return seconds;
    }

    public boolean isPollingDisabled() {
        // Database-only queries turn polling off for this panel.
        return _deviceQuery != null && _deviceQuery.isDbOnly();
    }

    /**
     * Builds and shows a modal window listing the destination peers of one trunk, read from
     * _peerAttrs.
     */
    class DestDetails {	int numOfPeer;
	JPanel topPanel;
	String SipTrunk;
	JFrame frame;
	Vector _remotepeer;
	
	DestDetails(String temp){	
	
		Debug.trace("",DebugPriority.DP_INFO,"inside destdetails");
		SipTrunk = temp;
		String title = SipTrunk+" Destination Details";
		frame = new JFrame();
		frame.setTitle(SipTrunk+" Destination Details "); 
		frame.setSize(500,350);
		topPanel = new JPanel();	
		topPanel.setLayout(new BorderLayout());
		_remotepeer= new Vector();
			
	
            	// The shared header vector is replaced each time, giving the four destination
            	// columns.
            	_chAttrs = new Vector();
            
		_chAttrs.addElement("Destination IP Address");
 	       	_chAttrs.addElement("Destination Status");  
           	_chAttrs.addElement("Destination StatusReason");
		_chAttrs.addElement("Destination Time UP/DOWN");
		
        _childModel = new AbstractTableModel() {
            public int getColumnCount() {
                return _chAttrs.size();
            }

            public int getRowCount() {
			// Each call rebuilds _remotepeer from _peerAttrs, keeping rows whose _devices equals
			// the trunk name; with 5 peers of which 2 match, the table has 2 rows, and getValueAt
			// indexes _remotepeer as rebuilt here.
			_remotepeer= new Vector();
			numOfPeer = 0;
			
			for(int i=0;i< _peerAttrs.size();i++){
				String rm_peer = ((DeviceAttribute)_peerAttrs.elementAt(i))._devices;
				// The device name is compared by value.
				if(SipTrunk.equals(rm_peer)){
					_remotepeer.addElement(_peerAttrs.elementAt(i));
					numOfPeer = numOfPeer +1;
				}
	                }
		
	       
                return numOfPeer;
            }

            public String getColumnName(int col) {
                return (String) _chAttrs.elementAt(col);
            }

            public Class getColumnClass(int col) {
                return String.class;
            }

            public boolean isCellEditable(int row, int col) {
                return false;
            }

            public Object getValueAt(int row, int col) {
                if (row > _peerAttrs.size() - 1)
                    return "";

		// Remote Peer properties of the row selected
                DeviceAttribute dattr = (DeviceAttribute) _remotepeer
                        .elementAt(row);
                // Each header maps to a peer attribute, for example "Destination Status" reads
                // RemotePeerStatus.
                String columnName1 = getColumnName(col);

                if (columnName1.equals("Destination IP Address"))
                    columnName1 = "RemotePeerIP";

                if (columnName1.equals("Destination Status"))
                    columnName1 = "RemotePeerStatus";

                if (columnName1.equals("Destination StatusReason"))
                    columnName1 = "RemotePeerStatusReason";

                if (columnName1.equals("Destination Time UP/DOWN"))
                    columnName1 = "RemotePeerTimeStamp";
		  
              return dattr.getPeerAttrValue(columnName1);
		
            }
        };

        // The child table sorts through _peerAttrs, the unfiltered peer store.
        _child = new SortableJTable() {
            @Override
            public SortableTable getSortableTable() {
                return _peerAttrs;
            }
        };

        _child.setModel(_childModel);
        _child.setFont(Env.FONT_PLAIN);
        _child.setRowSelectionAllowed(true);
        _child.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        _child.getTableHeader().setReorderingAllowed(true);

        JScrollPane jScrollPane = new JScrollPane(_child);
	// The frame is packed but not made visible here; it serves as the dialog's owner, and adding
	// the same scroll pane to the dialog below moves it there, since a Swing component has only
	// one parent.
	topPanel.add(jScrollPane);
	
	frame.add(topPanel);
	frame.pack();
	frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

	JDialog dialog = new JDialog(frame, title);

	dialog.setSize(700, 450);
	dialog.setLocation(300, 150);
        dialog.add(jScrollPane);
        // The dialog is modal, so setVisible returns only after the user closes it.
        dialog.setModal(true);
        dialog.setVisible(true);
	dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        }
    }



    /**
     * Maps selected indexes in the main table to DeviceAttribute rows and passes them to
     * selectDeviceAttr.
     */
    public class SelectionListener implements ListSelectionListener {
        JTable table;

        // It is necessary to keep the table since it is not possible
        // to determine the table from the event's source
        SelectionListener(JTable table) {
            this.table = table;
        }

        public void valueChanged(ListSelectionEvent e) {
            // Events from any other selection model, or when row selection is off, are ignored.
            if (e.getSource().equals(table.getSelectionModel())
                    && table.getRowSelectionAllowed()) {
                ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                int firstIndex = lsm.getMinSelectionIndex();
                int endIndex = lsm.getMaxSelectionIndex();

                // A cleared selection reports -1 here, so nothing is called and
                // mSelectedDeviceAttr keeps its last value.
                if (firstIndex >= 0) {
                    DeviceAttribute dattr = null;
                    for (int i = firstIndex; i <= endIndex; i++) {
                        if (lsm.isSelectedIndex(i)) {
                            // Selecting a blank padding row clears the selected device and unhooks
                            // the actions.
                            if (i > _deviceAttrs.size() - 1)
                                selectDeviceAttr(null);
                            else {
                                dattr = (DeviceAttribute) _deviceAttrs
                                        .elementAt(i);
                                selectDeviceAttr(dattr);
                            }
                        }
                    }
                }
            }
        } // valueChanged
    }
}

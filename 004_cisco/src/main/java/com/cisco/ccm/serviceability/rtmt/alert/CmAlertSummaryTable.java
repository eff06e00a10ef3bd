/*
 * Shows the alert summaries held in AlertMonitor's shared list in a sortable, single-selection
 * Swing table, and holds the actions a user can run on the selected alert. The constructor sorts
 * that list, installs a model that reads rows straight from it, and registers the table for
 * summary updates. update() then re-sorts, repaints and restores the earlier selection by alert
 * name. Row selection goes through SelectionListener into selectAlertSummaryItem, which binds or
 * unbinds the selected item on each action. Each action is enabled only while it has an item, and
 * after it runs it calls refresh() and clears the selection.
 */
package com.cisco.ccm.serviceability.rtmt.alert;

import com.cisco.ccm.serviceability.rtmt.mainui.ResourcesLoader;
import com.cisco.ccm.serviceability.rtmt.ui.AstApplet;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.SortableJTable;
import com.cisco.ccm.serviceability.rtmt.ui.SortableTable;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Acts both as the table view and as an AlertSummaryUpdateListener, so the monitor can drive
 * update() whenever summaries change. The COL_ constants are model column indexes and must match
 * the order of SummaryTableModel._colNames.
 */
public class CmAlertSummaryTable extends SortableJTable implements AlertSummaryUpdateListener {
    public static final int COL_NAME = 0;
    public static final int COL_STATUS = 1;
    public static final int COL_RANGE = 2;
    public static final int COL_ACTION = 3;
    public static final int COL_TIMESTAMP = 4;
    public static final int COL_ALERTCLEARTIMESTAMP = 5;
    /**
     * Shared list owned by AlertMonitor, not copied. The model reads its rows from here by index,
     * so sorting it reorders the table directly.
     */
    AlertSummaryList _cmSummaryList;
    /**
     * Each action is created disabled by BaseAlertAction. It becomes enabled only when
     * hookOnActions hands it the selected item, except clearAllAlertAction, whose state is set
     * from hasTriggeredAlert().
     */
    protected SetAlertPropertyAction setAlertPropertyAction =
    new SetAlertPropertyAction("set_alertthreshhold");

    protected RemoveAlertAction removeAlertAction =
    new RemoveAlertAction("remove_alertthreshhold");

    protected DisableAlertAction disableAlertAction =
    new DisableAlertAction("disable_alert");

    protected EnableAlertAction enableAlertAction =
    new EnableAlertAction("enable_alert");

    protected ShowAlertOccuredDetailAction showAlertOccuredDetailAction =
    new ShowAlertOccuredDetailAction("show_alertoccureddetail");

    protected ClearAlertAction clearAlertAction =
    new ClearAlertAction("clear_alert");

    protected ClearAllAlertAction clearAllAlertAction =
    new ClearAllAlertAction("clear_all_alert");

    protected ResetAlertToDefaultAction resetAlertToDefaultAction=
    new ResetAlertToDefaultAction("reset_alert_to_default");

    /**
     * Last alert chosen by the user. It is kept across model refreshes so that update() can select
     * the same alert again after re-sorting.
     */
    protected AlertSummary mSelectedAlertSummaryItem = null;



    /**
     * The list's sort state is set before the model is installed, so the first paint already shows
     * rows ascending by column 0.
     */
    CmAlertSummaryTable() {
        _cmSummaryList = AlertMonitor.theObject().getCmSummaryList();
        _cmSummaryList._sortColumn = 0;
        _cmSummaryList._isAscending = true;
        _cmSummaryList.sort();
        setModel(new SummaryTableModel());
        AlertMonitor.theObject().addAlertSummaryUpdateListener(this);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        getTableHeader().setReorderingAllowed(true);

        // One preferred width per model column; the six entries match the six names in
        // SummaryTableModel.
        int[] widths = {250, 60, 80, 70, 120, 120};

        for (int i = 0; i < getColumnCount(); i++) {
            TableColumn col = getColumnModel().getColumn(i);
            col.setPreferredWidth(widths[i]);
            if (i == COL_STATUS) {
                // Enabled column: the text "Disabled" is drawn red and "Enabled" blue.
                col.setCellRenderer(new DefaultTableCellRenderer() {
                            public void setValue(Object value) {
                                setForeground(value.toString().equals("Disabled") ? Color.red : Color.blue);
                                super.setValue(value);
                            }
                        });
            } else if (i == COL_RANGE) {
                // Safe-range column: "No" is drawn red, while "Yes" and "N/A" are drawn blue.
                col.setCellRenderer(new DefaultTableCellRenderer() {
                            public void setValue(Object value) {
                                setForeground(value.toString().equals("No") ? Color.red : Color.blue);
                                super.setValue(value);
                            }
                        });
            } else if (i == COL_NAME) {
                // The name column's value is the AlertSummary itself, see getValueAt. It is drawn
                // red only when the alert is both triggered and enabled. super.setValue then shows
                // its toString() text.
                col.setCellRenderer(new DefaultTableCellRenderer() {
                            public void setValue(Object value) {
                                AlertSummary item = (AlertSummary)value;
                                if (item._isTriggered && item._isEnabled)
                                    setForeground(Color.red);
                                else
                                    setForeground(Color.black);
                                super.setValue(value);
                            }
                        });
            }
        }

        // Popup handling is checked on both press and release because platforms differ on which of
        // the two reports isPopupTrigger(). Clicks outside any row are ignored.
        this.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                if (rowAtPoint(e.getPoint()) == -1)
                    return;

                if (e.isPopupTrigger()) {
                    // contextMenu returns null unless the clicked row holds the currently selected
                    // alert, so right-clicking an unselected row shows nothing.
                    JPopupMenu c = contextMenu(rowAtPoint(e.getPoint()));
                    if (c != null)
                        c.show(CmAlertSummaryTable.this, e.getPoint().x, e.getPoint().y);
                }
            }
            public void mousePressed(MouseEvent e) {
                if (rowAtPoint(e.getPoint()) == -1)
                    return;

                if (e.isPopupTrigger()) {
                    JPopupMenu c = contextMenu(rowAtPoint(e.getPoint()));
                    if (c != null)
                        c.show(CmAlertSummaryTable.this, e.getPoint().x, e.getPoint().y);
                }
            }
        });

        // Selection changes are the only path that calls selectAlertSummaryItem from user input.
        SelectionListener listener = new SelectionListener(this);
        this.getSelectionModel().addListSelectionListener(listener);
    }

    public SortableTable getSortableTable() {
        return _cmSummaryList;
    }

    /**
     * Asks the monitor to rebuild the summaries. Any new data reaches this table through the
     * listener callback update().
     */
    public void refresh() {
             AlertMonitor.theObject().updateSummary();
    }

    /**
     * Firing a full data change makes JTable drop its selection. The selection listener sees an
     * empty selection and leaves mSelectedAlertSummaryItem untouched, so it can be found again
     * below.
     */
    public void update() {
        _cmSummaryList.sort();
        ((AbstractTableModel)getModel()).fireTableDataChanged();
        // Deferred to the event queue so that reselection runs after the table has processed the
        // data-change event.
        SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        if(mSelectedAlertSummaryItem != null) {
                            int n = -1;
                            for (int i = 0; i < _cmSummaryList.size(); i++) {
                                AlertSummary item = (AlertSummary)_cmSummaryList.elementAt(i);
                                // The match is on name, ignoring case, so the same alert is found
                                // at its new row index after sorting. For example, if it moved
                                // from row 3 to row 0, row 0 is selected.
                                if (item!=null && item._name.equalsIgnoreCase(mSelectedAlertSummaryItem._name)) {
                                    n = i;
                                    break;
                                }
                            }
                            if (n != -1) {
                                setRowSelectionInterval(n, n);
                            } else {
                                // The remembered alert is no longer in the list, so the selection
                                // is dropped and every per-item action is disabled.
                                selectAlertSummaryItem(null);
                            }
                        }
                        clearAllAlertAction.setEnabled(hasTriggeredAlert());
                    }
                });
    }

    /**
     * Detaches the table from the monitor and sets the shared list's sort column to -1.
     */
    public void terminate() {
        _cmSummaryList._sortColumn = -1;
        AlertMonitor.theObject().removeAlertSummaryUpdateListener(this);
    }

    /**
     * Recomputes the Clear All state before handing out the actions, because that action is not
     * tied to the selection.
     */
    public Action[] getActions() {
        clearAllAlertAction.setEnabled(hasTriggeredAlert());
        return new Action[] {
                   setAlertPropertyAction,
                   removeAlertAction,
                   disableAlertAction,
                   enableAlertAction,
                   showAlertOccuredDetailAction,
                   clearAlertAction,
                   clearAllAlertAction,
                   resetAlertToDefaultAction};
    }

    /**
     * Re-selecting an equal item returns early, so the actions are not re-bound. A null item
     * unbinds every per-item action.
     */
    public void selectAlertSummaryItem(AlertSummary item) {
        if (item != null && item.equals(mSelectedAlertSummaryItem))
            return;
        if(mSelectedAlertSummaryItem == null) {}
        mSelectedAlertSummaryItem = item;
        if (mSelectedAlertSummaryItem != null)
            hookOnActions();
        else
            hookOffActions();
    }


    /**
     * Unbinds every per-item action, which also disables each one through setAlertSummaryItem.
     * clearAllAlertAction is left as is.
     */
    public void hookOffActions() {
        removeAlertAction.setAlertSummaryItem(null);
        disableAlertAction.setAlertSummaryItem(null);
        enableAlertAction.setAlertSummaryItem(null);
        setAlertPropertyAction.setAlertSummaryItem(null);
        showAlertOccuredDetailAction.setAlertSummaryItem(null);
        clearAlertAction.setAlertSummaryItem(null);
        resetAlertToDefaultAction.setAlertSummaryItem(null);
    }

    /**
     * Binds each action only when the selected alert's flags allow it. Remove needs a user-defined
     * alert, Clear needs a currently triggered one, and Detail needs one that has ever been
     * triggered. Exactly one of Enable and Disable is bound, depending on _isEnabled.
     */
    public void hookOnActions() {
        if (mSelectedAlertSummaryItem != null) {
            if (mSelectedAlertSummaryItem._isUserDefined)
                removeAlertAction.setAlertSummaryItem(mSelectedAlertSummaryItem);
            else
                removeAlertAction.setAlertSummaryItem(null);
            if (mSelectedAlertSummaryItem._isTriggered)
                clearAlertAction.setAlertSummaryItem(mSelectedAlertSummaryItem);
            else
                clearAlertAction.setAlertSummaryItem(null);

            if (mSelectedAlertSummaryItem._isEnabled) {
                disableAlertAction.setAlertSummaryItem(mSelectedAlertSummaryItem);
                enableAlertAction.setAlertSummaryItem(null);
            } else {
                disableAlertAction.setAlertSummaryItem(null);
                enableAlertAction.setAlertSummaryItem(mSelectedAlertSummaryItem);
            }

            setAlertPropertyAction.setAlertSummaryItem(mSelectedAlertSummaryItem);
            resetAlertToDefaultAction.setAlertSummaryItem(mSelectedAlertSummaryItem);

            if (mSelectedAlertSummaryItem.hasBeenTriggered())
                showAlertOccuredDetailAction.setAlertSummaryItem(mSelectedAlertSummaryItem);
            else
                showAlertOccuredDetailAction.setAlertSummaryItem(null);
        }
    }

    /**
     * Builds a fresh popup for the given row, or returns null when the row is past the end of the
     * list or is not the selected alert.
     */
    public JPopupMenu contextMenu(int nRow) {
        if (nRow > _cmSummaryList.size() - 1)
            return null;
        AlertSummary item = (AlertSummary)_cmSummaryList.elementAt(nRow);

        // The popup relies on the actions already being bound to this item through the selection
        // path, so it is only offered for the selected row.
        if (!item.equals(mSelectedAlertSummaryItem))
            return null;

        JPopupMenu jpopupmenu = new JPopupMenu();
        // One menu entry toggles the alert. Its label follows the item's state when the menu is
        // built. At click time it reads mSelectedAlertSummaryItem to choose between the disable
        // and enable actions.
        JMenuItem jmenuitem = Utils.constructMenuItem(item._isEnabled ? "Disable Alert" : "Enable Alert", Env.FONT_PLAIN, new
                              ActionListener() {
                                  public void actionPerformed(ActionEvent e) {
                                      if (mSelectedAlertSummaryItem._isEnabled)
                                          disableAlertAction.actionPerformed(e);
                                      else
                                          enableAlertAction.actionPerformed(e);
                                  }
                              });

        JMenuItem jmenuitem1 = Utils.constructMenuItem("Alert Detail", Env.FONT_PLAIN, showAlertOccuredDetailAction);
        JMenuItem jmenuitem2 = Utils.constructMenuItem("Set Alert/Properties...", Env.FONT_BOLD, setAlertPropertyAction);
        JMenuItem jmenuitem3 = Utils.constructMenuItem("Remove Alert", Env.FONT_PLAIN, removeAlertAction);
        JMenuItem jmenuitem4 = Utils.constructMenuItem("Clear Alert", Env.FONT_PLAIN, clearAlertAction);
        JMenuItem jmenuitem5 = Utils.constructMenuItem("Clear All Alerts", Env.FONT_PLAIN, clearAllAlertAction);

        if (mSelectedAlertSummaryItem._isEnabled) {
            jmenuitem.setName("Alert Central.CallManager.RightClick.Disable Alert");
        } else {
            jmenuitem.setName("Alert Central.CallManager.RightClick.Enable Alert");
        }

        jmenuitem2.setName("Alert Central.CallManager.RightClick.Set Alert/Properties...");
        jmenuitem1.setName("Alert Central.CallManager.RightClick.Alert Detail");
        jmenuitem3.setName("Alert Central.CallManager.RightClick.Remove Alert");
        jmenuitem4.setName("Alert Central.CallManager.RightClick.Clear Alert");
        jmenuitem5.setName("Alert Central.CallManager.RightClick.Clear All Alerts");

        JMenuItem resetToDefault = Utils.constructMenuItem("Reset Alert to Default Config",Env.FONT_BOLD,resetAlertToDefaultAction);
                                resetToDefault.setEnabled(true);
                                resetToDefault.setName("Alert Central.System.RightClick.Reset Alert to Default Config");
        // The popup items are enabled from the item's own flags, mirroring hookOnActions. Clear
        // All depends on whether any alert in the list is triggered.
        jmenuitem1.setEnabled(item.hasBeenTriggered());
        jmenuitem4.setEnabled(item._isTriggered);
        jmenuitem5.setEnabled(hasTriggeredAlert());
        jmenuitem3.setEnabled(item._isUserDefined);

        // With the read-only permission, every entry that changes alerts is disabled, and the
        // shared menu items with the same keys in ResourcesLoader are disabled as well.
        if (AstApplet.rtmtAlertConfigPermission.equals("READ_ONLY")) {
            jmenuitem3.setEnabled(false);
            jmenuitem4.setEnabled(false);
            jmenuitem5.setEnabled(false);
            jmenuitem.setEnabled(false);

            // The Set Alert entry is replaced by a view-only entry bound to the same action, so
            // properties can still be opened. The shared menu item is relabelled to match.
            jmenuitem2 = Utils.constructMenuItem("View Alert Properties", Env.FONT_BOLD, setAlertPropertyAction);
            ResourcesLoader.getInstance().getMenuItem(
                        "set_alertthreshhold").setText("View Alert Properties");

            // menuItems
            JMenuItem jMenuItem2 = ResourcesLoader.getInstance().getMenuItem(
                                           "remove_alertthreshhold");
            JMenuItem jMenuItem4 = ResourcesLoader.getInstance().getMenuItem(
                                           "enable_alert");
            JMenuItem jMenuItem5 = ResourcesLoader.getInstance().getMenuItem(
                                           "disable_alert");
            JMenuItem jMenuItem6 = ResourcesLoader.getInstance().getMenuItem(
                                                  "cft_alertsuspend");
            JMenuItem jMenuItem7 = ResourcesLoader.getInstance().getMenuItem(
                                           "clear_alert");
            JMenuItem jMenuItem8 = ResourcesLoader.getInstance().getMenuItem(
                                           "clear_all_alert");

            JMenuItem cfgMailSvr = ResourcesLoader.getInstance().getMenuItem
                                           ("cfg_emailserver");
            JMenuItem cfgAlertAction = ResourcesLoader.getInstance().getMenuItem
                                           ("cfg_alertaction");

            jMenuItem2.setEnabled(false);
            jMenuItem4.setEnabled(false);

            jMenuItem5.setEnabled(false);
            jMenuItem6.setEnabled(false);
            jMenuItem7.setEnabled(false);
            jMenuItem8.setEnabled(false);
            cfgMailSvr.setEnabled(false);
            cfgAlertAction.setEnabled(false);
            resetToDefault.setEnabled(false);
        }

        // Menu order: the Clear entries, then Enable/Disable and Remove, then Detail, then
        // Set/View Properties, then Reset, with separators between the groups.
        jpopupmenu.add(jmenuitem4);
        jpopupmenu.add(jmenuitem5);
        jpopupmenu.addSeparator();

        jpopupmenu.add(jmenuitem);
        jpopupmenu.add(jmenuitem3);
        jpopupmenu.addSeparator();
        jpopupmenu.add(jmenuitem1);
        jpopupmenu.addSeparator();
        jpopupmenu.add(jmenuitem2);
        jpopupmenu.addSeparator();
        jpopupmenu.add(resetToDefault);
        return jpopupmenu;
    }

    /**
     * Linear scan of the shared list for any currently triggered alert; an empty list gives false.
     */
    private boolean hasTriggeredAlert() {
        for (Enumeration eEnum = _cmSummaryList.elements(); eEnum.hasMoreElements();) {
            AlertSummary item = (AlertSummary)eEnum.nextElement();
            if (item._isTriggered)
                return true;
        }
        return false;
    }

    /**
     * Read-only view over _cmSummaryList. The row count and cell values are read live, so
     * fireTableDataChanged is enough to show new contents.
     */
    class SummaryTableModel extends AbstractTableModel {
        String[] _colNames = {"Alert Name", "Enabled", "In Safe Range", "Alert Action", "Last Alert Raised", "System Cleared Timestamp"};

        public int getColumnCount() {
            return _colNames.length;
        }

        public int getRowCount() {
            return _cmSummaryList.size();
        }

        public String getColumnName(int col) {
            return _colNames[col];
        }

        /**
         * The name column reports AlertSummary because getValueAt returns the item itself there.
         * Every other column is shown as text.
         */
        public Class getColumnClass(int col) {
            switch (col) {
            case COL_NAME:
                return AlertSummary.class;
            case COL_RANGE:
                return String.class;
            default:
                return String.class;
            }
        }

        public boolean isCellEditable(int r, int c) {
            return false;
        }

        /**
         * Turns item fields into display strings. The name cell returns the object, and the
         * timestamp cells come from the item's own formatting methods.
         */
        public Object getValueAt(int r, int c) {
            AlertSummary item = (AlertSummary)_cmSummaryList.elementAt(r);
            switch (c) {
            case COL_NAME:
                return item;
            case COL_STATUS:
                return item._isEnabled ? "Enabled" : "Disabled";
            case COL_RANGE:
                // _isInSafeRange is a three-way code: -1 gives "N/A", 1 gives "Yes", and any other
                // value, such as 0, gives "No".
                if (item._isInSafeRange == -1)
                    return "N/A";
                return item._isInSafeRange == 1 ? "Yes" : "No";
            case COL_ACTION:
                return item._actionName;
            case COL_TIMESTAMP:
                return item.timeStamp();
            case COL_ALERTCLEARTIMESTAMP:
                return item.alertClearTimeStamp();
            default:
                return null;
            }
        }
    }

    /**
     * Clears every alert in the list that has ever been triggered, not only those triggered now.
     * It then refreshes and drops the selection.
     */
    public class ClearAllAlertAction extends BaseAlertAction {
        ClearAllAlertAction(String name) {
            super(name);
        }

        public void actionPerformed(ActionEvent e) {
            for (Enumeration eEnum = _cmSummaryList.elements(); eEnum.hasMoreElements();) {
                AlertSummary summary = (AlertSummary)eEnum.nextElement();
                if (summary.hasBeenTriggered())
                    summary.clearAlert();
            }
            refresh();
            getSelectionModel().clearSelection();
        }
    }

    public class ClearAlertAction extends BaseAlertAction {
        ClearAlertAction(String name) {
            super(name);
        }

        public void actionPerformed(ActionEvent e) {
            if (monitorAlertSummaryItem != null)
                monitorAlertSummaryItem.clearAlert();
            refresh();
            getSelectionModel().clearSelection();
        }
    }

    /**
     * Opens the detail view by alert ID and clears the selection; it does not call refresh().
     */
    public class ShowAlertOccuredDetailAction extends BaseAlertAction {
        ShowAlertOccuredDetailAction(String name) {
            super(name);
        }

        public void actionPerformed(ActionEvent e) {
            if (monitorAlertSummaryItem != null)
                AlertSummary.showDetail(monitorAlertSummaryItem._alertID);
            getSelectionModel().clearSelection();
        }
    }

    public class EnableAlertAction extends BaseAlertAction {
        EnableAlertAction(String name) {
            super(name);
        }

        public void actionPerformed(ActionEvent e) {
            if (monitorAlertSummaryItem != null) {
                monitorAlertSummaryItem.setEnabled();
                refresh();
                getSelectionModel().clearSelection();
            }
        }
    }

    public class DisableAlertAction extends BaseAlertAction {
        DisableAlertAction(String name) {
            super(name);
        }

        public void actionPerformed(ActionEvent e) {
            if (monitorAlertSummaryItem != null) {
                monitorAlertSummaryItem.setEnabled();
                refresh();
                getSelectionModel().clearSelection();
            }
        }
    }

    public class RemoveAlertAction extends BaseAlertAction {
        RemoveAlertAction(String name) {
            super(name);
        }

        public void actionPerformed(ActionEvent e) {
            if (monitorAlertSummaryItem != null) {
                AlertProperty.removeAlert(monitorAlertSummaryItem._name);
                refresh();
                getSelectionModel().clearSelection();
            }
        }
    }

    public class ResetAlertToDefaultAction extends BaseAlertAction{
        ResetAlertToDefaultAction(String name){
            super(name);
        }

        public void actionPerformed(ActionEvent e){
            if(monitorAlertSummaryItem != null){
                AlertProperty alertProperty = new AlertProperty(monitorAlertSummaryItem._alertID);
                alertProperty.fnResetAlertToDefault();
                refresh();
                getSelectionModel().clearSelection();
            }
        }
    }

    public class SetAlertPropertyAction extends BaseAlertAction {
        SetAlertPropertyAction(String name) {
            super(name);
        }

        public void actionPerformed(ActionEvent e) {
            if (monitorAlertSummaryItem != null) {
                monitorAlertSummaryItem.showProperty();
                refresh();
                getSelectionModel().clearSelection();
            }
        }
    }

    /**
     * Common base for the table's actions. The bound item and the enabled state change together in
     * setAlertSummaryItem.
     */
    public abstract class BaseAlertAction extends AbstractAction {
        String _name;
        AlertSummary monitorAlertSummaryItem;

        BaseAlertAction(String name) {
            super(name);
            _name = name;
            // Every action starts disabled until an item is bound or, for Clear All, until
            // hasTriggeredAlert() enables it.
            setEnabled(false);
        }

        /**
         * A non-null item enables the action and a null one disables it. So an action bound this
         * way is enabled only while monitorAlertSummaryItem is set.
         */
        public void setAlertSummaryItem(AlertSummary item) {
            if (item != null) {
                monitorAlertSummaryItem = item;
                setEnabled(true);
            } else {
                monitorAlertSummaryItem = null;
                setEnabled(false);
            }
        }
    }

    /**
     * Turns selection-model events into selectAlertSummaryItem calls, mapping the selected view
     * row to the element at that index in the list.
     */
    public class SelectionListener implements ListSelectionListener {
        JTable table;

        SelectionListener(JTable tab) {
            table = tab;
        }

        public void valueChanged(ListSelectionEvent e) {
            // Only events from this table's own selection model are handled, and only while row
            // selection is allowed.
            if (e.getSource().equals(table.getSelectionModel()) && table.getRowSelectionAllowed()) {
                ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                // The read-only restrictions on the shared menu items are applied again on every
                // selection change.
                disAbleMenuItems();
                int firstIndex = lsm.getMinSelectionIndex();
                int endIndex = lsm.getMaxSelectionIndex();
                // An empty selection gives -1 here. In that case nothing changes and the
                // remembered alert is kept.
                if (firstIndex >= 0) {
                    AlertSummary selectedItem = null;
                    for (int i = firstIndex; i <= endIndex; i++) {
                        if (lsm.isSelectedIndex(i)) {
                            // A selected index past the end of the list deselects, which unbinds
                            // all per-item actions.
                            if (i > _cmSummaryList.size() - 1) {
                                selectAlertSummaryItem(null);
                            } else {
                                AlertSummary item = (AlertSummary)_cmSummaryList.elementAt(i);
                                selectAlertSummaryItem(item);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Only with the read-only permission: relabels the shared Set Alert item as view-only and
         * disables the shared menu items that change alerts or alert configuration.
         */
        public void disAbleMenuItems() {
            if (AstApplet.rtmtAlertConfigPermission.equals("READ_ONLY")) {
                ResourcesLoader.getInstance().getMenuItem(
                            "set_alertthreshhold").setText("View Alert Properties");

                // menuItems
                JMenuItem jMenuItem2 = ResourcesLoader.getInstance().getMenuItem(
                                               "remove_alertthreshhold");
                JMenuItem jMenuItem4 = ResourcesLoader.getInstance().getMenuItem(
                                               "enable_alert");
                JMenuItem jMenuItem5 = ResourcesLoader.getInstance().getMenuItem(
                                               "disable_alert");
                JMenuItem jMenuItem6 = ResourcesLoader.getInstance().getMenuItem(
                                                       "cft_alertsuspend");
                JMenuItem jMenuItem7 = ResourcesLoader.getInstance().getMenuItem(
                                                  "clear_alert");
                JMenuItem jMenuItem8 = ResourcesLoader.getInstance().getMenuItem(
                                           "clear_all_alert");

                JMenuItem cfgMailSvr = ResourcesLoader.getInstance().getMenuItem
                                               ("cfg_emailserver");
                JMenuItem cfgAlertAction = ResourcesLoader.getInstance().getMenuItem
                                               ("cfg_alertaction");

                jMenuItem2.setEnabled(false);
                jMenuItem4.setEnabled(false);

                jMenuItem5.setEnabled(false);
                jMenuItem6.setEnabled(false);
                jMenuItem7.setEnabled(false);
                jMenuItem8.setEnabled(false);
                cfgMailSvr.setEnabled(false);
                cfgAlertAction.setEnabled(false);

            }
        }
    }
}

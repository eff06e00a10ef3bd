/*
 * Shows the alert summaries held by the alert monitor in a sortable, read-only six-column table,
 * and maps the selected row onto a set of alert actions. A change of row selection passes through
 * SelectionListener to selectAlertSummaryItem, which enables or disables each action with
 * hookOnActions or hookOffActions. A right-click on the row that is already selected builds a
 * context menu over those same actions. Each action changes an alert summary and then calls
 * refresh, which asks AlertMonitor to update. The constructor registers the table as an update
 * listener, and update() re-sorts the shared list, redraws it and restores the earlier selection
 * by alert name. Read-only alert-config permission turns off the editing menu entries.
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

/*
 * This class displays the details of the ViPR alerts in the Alert Central IME.
 */
class ViPRAlertSummaryTable extends SortableJTable implements AlertSummaryUpdateListener {
	
	/**
	 * Shared list from AlertMonitor that is both the row source for the model and the sort target;
	 * row index r in the model is elementAt(r) of this list.
	 */
	AlertSummaryList _viprSummaryList;

    // Constants for the columns.
    public static final int COL_NAME = 0;
    /**
     * Column indexes are model indexes: getValueAt switches on them and the constructor matches
     * them against the loop index, so each must stay in step with _colNames and the width array.
     */
    public static final int COL_STATUS = 1;
    public static final int COL_RANGE = 2;
    public static final int COL_ACTION = 3;
    public static final int COL_TIMESTAMP = 4;
    public static final int COL_ALERTCLEARTIMESTAMP = 5; 
    
    /**
     * Each action starts disabled (see BaseAlertAction) and is enabled only once a selected
     * summary is attached to it; the string is the action name passed to AbstractAction.
     */
    protected SetAlertPropertyAction setAlertPropertyAction = new SetAlertPropertyAction("set_alertthreshhold");

    protected RemoveAlertAction removeAlertAction = new RemoveAlertAction("remove_alertthreshhold");

    protected DisableAlertAction disableAlertAction = new DisableAlertAction("disable_alert");
    
    protected EnableAlertAction enableAlertAction = new EnableAlertAction("enable_alert");

    protected ShowAlertOccuredDetailAction showAlertOccuredDetailAction = new ShowAlertOccuredDetailAction(
            "show_alertoccureddetail");

    protected ClearAlertAction clearAlertAction = new ClearAlertAction("clear_alert");

    protected ClearAllAlertAction clearAllAlertAction = new ClearAllAlertAction("clear_all_alert");

    protected ResetAlertToDefaultAction resetAlertToDefaultAction = new ResetAlertToDefaultAction("reset_alert_to_default");
   
    /**
     * The summary the actions currently point at; it is compared by reference in
     * selectAlertSummaryItem and contextMenu, and by name in update().
     */
    protected AlertSummary mSelectedAlertSummaryItem = null;
    
    ViPRAlertSummaryTable(){
    
        _viprSummaryList = AlertMonitor.theObject().getViPRSummaryList();                
        // Sorting is set to ascending alert name before the model exists, so the first paint
        // already shows the sorted order.
        _viprSummaryList._sortColumn = COL_NAME;
        _viprSummaryList._isAscending = true;
        _viprSummaryList.sort();
        
        setModel(new SummaryTableModel());
        // From here on, AlertMonitor can call update() on this table; terminate() is the matching
        // deregistration.
        AlertMonitor.theObject().addAlertSummaryUpdateListener(this);

        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        getTableHeader().setReorderingAllowed(true);

        // One preferred width per column, in model order; the loop indexes this array by column,
        // so a seventh column without a seventh width would throw ArrayIndexOutOfBoundsException.
        int _prefs[] = { 250, 60, 80, 70, 120, 120 };
        for (int i = 0; i < getColumnCount(); i++) {
            TableColumn col = getColumnModel().getColumn(i);
            col.setPreferredWidth(_prefs[i]);
            // Renderers are set on the TableColumn objects, so they follow their columns when the
            // user reorders the header.
            if (i == COL_STATUS) {
                DefaultTableCellRenderer tcr = new DefaultTableCellRenderer() {
                    public void setValue(Object o) {
                        // Any status text other than "Disabled" is drawn blue; the value comes
                        // from getValueAt and is never null for this column.
                        setForeground(o.toString().equals("Disabled") ? Color.red : Color.blue);
                        super.setValue(o);
                    }
                };
                col.setCellRenderer(tcr);
            } else if (i == COL_RANGE) {
                DefaultTableCellRenderer tcr = new DefaultTableCellRenderer() {
                    public void setValue(Object o) {
                        // "No" is red, while "Yes" and "N/A" are both blue; for example
                        // _isInSafeRange of 0 gives "No" in red, and -1 gives "N/A" in blue.
                        setForeground(o.toString().equals("No") ? Color.red : Color.blue);
                        super.setValue(o);
                    }
                };
                col.setCellRenderer(tcr);
            } else if (i == COL_NAME) {
                DefaultTableCellRenderer tcr = new DefaultTableCellRenderer() {
                    public void setValue(Object o) {
                        // The name column holds the AlertSummary itself, not a string, so the
                        // renderer can read its flags; the text shown is whatever super.setValue
                        // derives from the object.
                        AlertSummary as = (AlertSummary) o;
                        // Red only when the alert is both triggered and enabled; a triggered but
                        // disabled alert stays black.
                        if (as._isTriggered && as._isEnabled) {
                            setForeground(Color.red);
                        } else {
                            setForeground(Color.black);
                        }
                        super.setValue(o);
                    }
                };
                col.setCellRenderer(tcr);
            }

        }

        // Popup checks sit in both mousePressed and mouseReleased because the platform decides
        // which of the two reports isPopupTrigger.
        addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                // A click below the last row gives -1, so no menu is attempted.
                if (rowAtPoint(e.getPoint()) == -1)
                    return;
                if (e.isPopupTrigger()) {
                    // contextMenu may return null when the clicked row is not the current
                    // selection, so a right-click on an unselected row shows nothing.
                    JPopupMenu menu = contextMenu(rowAtPoint(e.getPoint()));
                    if (menu != null)
                        menu.show(ViPRAlertSummaryTable.this, e.getPoint().x, e.getPoint().y);
                }
            }

            public void mousePressed(MouseEvent e) {
                if (rowAtPoint(e.getPoint()) == -1)
                    return;
                if (e.isPopupTrigger()) {
                    JPopupMenu menu = contextMenu(rowAtPoint(e.getPoint()));
                    if (menu != null)
                        menu.show(ViPRAlertSummaryTable.this, e.getPoint().x, e.getPoint().y);
                }
            }

        });

        // The listener is given this table so it can ignore events whose source is not this
        // table's own selection model.
        SelectionListener listener = new SelectionListener(this);
        getSelectionModel().addListSelectionListener(listener);

    }

    // **** alert summary table
    class SummaryTableModel extends AbstractTableModel {
        /**
         * Header labels in model column order; their count is the column count that the width loop
         * in the constructor walks.
         */
        String[] _colNames = { "Alert Name", "Enabled", "In Safe Range", "Alert Action", "Last Alert Raised",
                "System Cleared Timestamp" };

        public int getColumnCount() {
            return _colNames.length;
        }

        public int getRowCount() {
            return _viprSummaryList.size();
        }

        public String getColumnName(int i) {
            return _colNames[i];
        }

        /**
         * COL_RANGE and default give the same result, so every column except the name column
         * reports String.
         */
        public Class getColumnClass(int i) {
            switch (i) {
            case COL_NAME:
                return AlertSummary.class;
            case COL_RANGE:
                return String.class;
            default:
                return String.class;
            }
        }

        /**
         * No cell is editable; every change goes through the actions and a refresh.
         */
        public boolean isCellEditable(int r, int c) {
            return false;
        }

        public Object getValueAt(int r, int c) {
            // Rows are read straight from the shared list, so the list must not shrink between
            // getRowCount and this call.
            AlertSummary as = (AlertSummary) _viprSummaryList.elementAt(r);
            switch (c) {
            case COL_NAME:
                return as;
            case COL_STATUS:
                return as._isEnabled ? "Enabled" : "Disabled";
            case COL_RANGE:
                // _isInSafeRange is a three-way value: -1 means not applicable, 1 means yes, and
                // any other value is shown as no.
                if (as._isInSafeRange == -1) {
                    return "N/A";
                } else {
                    return as._isInSafeRange == 1 ? "Yes" : "No";
                }
            case COL_ACTION:
                return as._actionName;
            case COL_TIMESTAMP:
                return as.timeStamp();
            case COL_ALERTCLEARTIMESTAMP:
            	return as.alertClearTimeStamp();
            default:
                return null;
            }
        }
    }

    //** ---------- Selection Listener Class -----
    public class SelectionListener implements ListSelectionListener {
        /**
         * Kept so valueChanged can compare an event's source with this table's selection model.
         */
        JTable table;

        SelectionListener(JTable table) {
            this.table = table;
        }

        public void valueChanged(ListSelectionEvent e) {
            // Only events from the table's own selection model are handled, and only while row
            // selection is allowed.
            if (e.getSource() == table.getSelectionModel() && table.getRowSelectionAllowed()) {
                int i;
                ListSelectionModel selectionModel = (ListSelectionModel) e.getSource();
                // Runs on every selection change, even when the selection has become empty.
                disAbleMenuItems();
                i = selectionModel.getMinSelectionIndex();
                int max = selectionModel.getMaxSelectionIndex();
                // An empty selection returns here without calling selectAlertSummaryItem, so the
                // previous selection stays in mSelectedAlertSummaryItem; update() relies on this
                // to restore it.
                if (i < 0)
                    return;
                AlertSummary sel = null;
                // Walks from the lowest to the highest selected index, and each selected index
                // overwrites the previous one, so the highest selected row wins; with
                // SINGLE_SELECTION there is only one.
                for (; i <= max; i++) { // only the last one makes it through 
                    if (selectionModel.isSelectedIndex(i)) {
                    	// A selected index past the end of the list clears the selection state
                    	// instead of reading out of range.
                    	if (i > _viprSummaryList.size() - 1) {
                            selectAlertSummaryItem(null);
                        } else {
                            sel = (AlertSummary) _viprSummaryList.elementAt(i);
                            selectAlertSummaryItem(sel);
                        }
                    }
                }
            }
        }

        /**
         * With READ_ONLY permission the shared menu items from ResourcesLoader lose their editing
         * entries, and the property item is relabelled as a view-only entry; with any other
         * permission nothing changes.
         */
        public void disAbleMenuItems() {
            if (AstApplet.rtmtAlertConfigPermission.equals("READ_ONLY")) {
                // user has not been granted the 'Alert Config' permissions so menu
                // options
                // should be disabled
                ResourcesLoader.getInstance().getMenuItem("set_alertthreshhold").setText("View Alert Properties");
                JMenuItem operations = ResourcesLoader.getInstance().getMenuItem("remove_alertthreshhold");
                operations.setEnabled(false);
                operations = ResourcesLoader.getInstance().getMenuItem("enable_alert");
                operations.setEnabled(false);
                operations = ResourcesLoader.getInstance().getMenuItem("disable_alert");
                operations.setEnabled(false);
                operations = ResourcesLoader.getInstance().getMenuItem("cft_alertsuspend");
                operations.setEnabled(false);
                operations = ResourcesLoader.getInstance().getMenuItem("clear_alert");
                operations.setEnabled(false);
                operations = ResourcesLoader.getInstance().getMenuItem("clear_all_alert");
                operations.setEnabled(false);
                operations = ResourcesLoader.getInstance().getMenuItem("cfg_emailserver");
                operations.setEnabled(false);
                operations = ResourcesLoader.getInstance().getMenuItem("cfg_alertaction");
                operations.setEnabled(false);

            }

        }
    }

    //*** -base alert action
    public abstract class BaseAlertAction extends AbstractAction {
        /**
         * Kept alongside the AbstractAction name so subclasses can read it directly.
         */
        String _name;
        /**
         * The summary this action works on; while it is null the action is disabled.
         */
        AlertSummary monitorAlertSummaryItem;

        BaseAlertAction(String name) {
            super(name);
            _name = name;
            // Actions stay disabled until a selection attaches a summary.
            setEnabled(false);
        }

        /**
         * Attaching a summary enables the action and passing null disables it, so enabled state
         * and target always change together.
         */
        public void setAlertSummaryItem(AlertSummary alertSummaryItem) {
            if (alertSummaryItem != null) {
                monitorAlertSummaryItem = alertSummaryItem;
                this.setEnabled(true);
            } else {
                monitorAlertSummaryItem = null;
                this.setEnabled(false);
            }
        }
    }

    //** --------------------- Show Occurred Detail
    public class ShowAlertOccuredDetailAction extends BaseAlertAction {

        ShowAlertOccuredDetailAction(String name) {
            super(name);
        }

        public void actionPerformed(ActionEvent e) {
            // Without a target the detail view is skipped, but the selection is still cleared.
            if (monitorAlertSummaryItem != null) {
                AlertSummary.showDetail(monitorAlertSummaryItem._alertID);
            }
            getSelectionModel().clearSelection();
        }
    }

    //** enable/disable alert
    public class EnableAlertAction extends BaseAlertAction {

        EnableAlertAction(String name) {
            super(name);
        }

        public void actionPerformed(ActionEvent e) {
            // Enable and disable both call the summary's setEnabled(); refresh then asks the
            // monitor to update, and clearing the selection drops the targets.
            if (monitorAlertSummaryItem != null) {
                this.monitorAlertSummaryItem.setEnabled();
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
            // Same sequence as EnableAlertAction; which of the two is reachable depends on
            // hookOnActions, which attaches a summary to only one of them.
            if (monitorAlertSummaryItem != null) {
                this.monitorAlertSummaryItem.setEnabled();
                refresh();
                getSelectionModel().clearSelection();

            }
        }
    }

    //**  ---------------------- RemoveAlertAction
    public class RemoveAlertAction extends BaseAlertAction {
        RemoveAlertAction(String name) {
            super(name);
        }

        public void actionPerformed(ActionEvent e) {
            if (monitorAlertSummaryItem != null) {
                // The alert is removed by _name, while reset and detail use _alertID.
                AlertProperty.removeAlert(this.monitorAlertSummaryItem._name);
                refresh();
                getSelectionModel().clearSelection();
            }
        }
    }

    //*** ----------------------  ResetAlertToDefault
    public class ResetAlertToDefaultAction extends BaseAlertAction {
        ResetAlertToDefaultAction(String name) {
            super(name);
        }

        public void actionPerformed(ActionEvent e) {
            if (monitorAlertSummaryItem != null) {
                // A new AlertProperty is built from the alert id each time; reset works through it
                // instead of through the summary.
                AlertProperty aprop = new AlertProperty(monitorAlertSummaryItem._alertID);
                aprop.fnResetAlertToDefault();
                refresh();
                getSelectionModel().clearSelection();
            }
        }
    }

    //** ------------ set alert properties
    public class SetAlertPropertyAction extends BaseAlertAction {
        SetAlertPropertyAction(String name) {
            super(name);
        }

        public void actionPerformed(ActionEvent e) {
            if (monitorAlertSummaryItem != null) {
                // The property view opens first, and the refresh and selection clear follow it.
                monitorAlertSummaryItem.showProperty();
                refresh();
                getSelectionModel().clearSelection();
            }
        }
    }

    //** ---------------------------
    public SortableTable getSortableTable() {
        // The shared list is the sortable model, so header sorting works on the list and update()
        // keeps that order.
        return _viprSummaryList;
    }

    public void refresh() {
    	// Does not touch the table model itself; rows are redrawn when the monitor calls update()
    	// on this registered listener.
    	AlertMonitor.theObject().updateSummary();
    }

    public void update() {
        // Re-sorts using the list's current column and direction before the table is told that all
        // rows may have changed.
        _viprSummaryList.sort();
        ((AbstractTableModel) getModel()).fireTableDataChanged();
        // Reselection is deferred to the event queue so it runs after the table has processed the
        // data-change event.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (mSelectedAlertSummaryItem != null) {
                    AlertSummary obj;
                    int selRow = -1;
                    for (int i = 0; i < _viprSummaryList.size(); i++) {
                        obj = (AlertSummary) _viprSummaryList.elementAt(i);
                        // Matched by _name ignoring case, not by reference, so an entry with the
                        // same name is reselected even if it is a different object; entries that
                        // are null are skipped.
                        if (obj != null && obj._name.equalsIgnoreCase(mSelectedAlertSummaryItem._name)) {
                            selRow = i;
                            break;
                        }
                    }
                    if (selRow != -1) {
                        // Selecting the row fires SelectionListener, which passes that row's
                        // summary to selectAlertSummaryItem and re-hooks the actions.
                        setRowSelectionInterval(selRow, selRow);
                    } else {
                            // The selected alert is no longer listed, so every action target is
                            // dropped.
                            selectAlertSummaryItem(null);
                    }
                }
                // Runs even when nothing was selected, so Clear All follows whether any listed
                // alert is triggered.
                clearAllAlertAction.setEnabled(hasTriggeredAlert());
            }
        });

    }

    public void terminate() {
        // -1 appears to be a "no sort column" marker, and AlertMonitor stops calling update() on
        // this table.
        _viprSummaryList._sortColumn = -1;
        AlertMonitor.theObject().removeAlertSummaryUpdateListener(this);
        
    }

    /* Action for Alert */

    public Action[] getActions() {
        // Clear All's enabled state is recomputed each time the actions are handed out, because it
        // depends on the whole list, not on the selection.
        clearAllAlertAction.setEnabled(hasTriggeredAlert());
        // Fixed order of the eight actions for callers.
        return new Action[] { setAlertPropertyAction, removeAlertAction, disableAlertAction, enableAlertAction,
                showAlertOccuredDetailAction, clearAlertAction, clearAllAlertAction, resetAlertToDefaultAction };
    }

    public class ClearAlertAction extends BaseAlertAction {
        ClearAlertAction(String name) {
            super(name);
        }

        public void actionPerformed(ActionEvent e) {
            // Clears only when a summary is attached, but refresh and the selection clear run
            // either way.
            if (monitorAlertSummaryItem != null)
                monitorAlertSummaryItem.clearAlert();
            refresh();
            getSelectionModel().clearSelection();
        }
    }

    public class ClearAllAlertAction extends BaseAlertAction {

        ClearAllAlertAction(String name) {
            super(name);
        }

        /**
         * Walks every listed summary and clears those whose hasBeenTriggered() is true; this needs
         * no selection, so it does not use monitorAlertSummaryItem.
         */
        public void actionPerformed(ActionEvent e) {
            Enumeration en = _viprSummaryList.elements();
            while (en.hasMoreElements()) {
                AlertSummary as = (AlertSummary) en.nextElement();
                if (as.hasBeenTriggered()) {
                    as.clearAlert();
                }
            }
            refresh();
            getSelectionModel().clearSelection();
        }
    }

    
    public void selectAlertSummaryItem(AlertSummary sel) {
        // Reference comparison: reselecting the same object does nothing, so actions are re-hooked
        // only on a real change.
        if (mSelectedAlertSummaryItem == sel) {
            return;
        }
        if (mSelectedAlertSummaryItem == null) {
        }
        mSelectedAlertSummaryItem = sel;
        if (mSelectedAlertSummaryItem != null) {
            // A non-null selection runs the per-alert rules in hookOnActions, and null disables
            // the targeted actions.
            hookOnActions();
        } else {
            hookOffActions();
        }
    }

    public void hookOffActions() {
        // Passing null disables each action listed here.
        removeAlertAction.setAlertSummaryItem(null);
        disableAlertAction.setAlertSummaryItem(null);
        setAlertPropertyAction.setAlertSummaryItem(null);
        this.showAlertOccuredDetailAction.setAlertSummaryItem(null);
        this.clearAlertAction.setAlertSummaryItem(null);
        resetAlertToDefaultAction.setAlertSummaryItem(null);
               
    }
    
    public void hookOnActions() {
        if (mSelectedAlertSummaryItem != null) {
            // Only user-defined alerts can be removed, and a built-in alert leaves Remove
            // disabled.
            if (mSelectedAlertSummaryItem._isUserDefined) {
                this.removeAlertAction.setAlertSummaryItem(mSelectedAlertSummaryItem);
            } else {
                this.removeAlertAction.setAlertSummaryItem(null);
            }

            // Clear is offered only while the alert is currently triggered.
            if (mSelectedAlertSummaryItem._isTriggered) {
                this.clearAlertAction.setAlertSummaryItem(mSelectedAlertSummaryItem);
            } else {
                this.clearAlertAction.setAlertSummaryItem(null);
            }
            // Exactly one of enable and disable gets a target: an enabled alert can only be
            // disabled, and a disabled alert can only be enabled.
            if (mSelectedAlertSummaryItem._isEnabled) {
                this.disableAlertAction.setAlertSummaryItem(mSelectedAlertSummaryItem);
                this.enableAlertAction.setAlertSummaryItem(null);
            } else {
                this.disableAlertAction.setAlertSummaryItem(null);
                this.enableAlertAction.setAlertSummaryItem(mSelectedAlertSummaryItem);
            }

            this.setAlertPropertyAction.setAlertSummaryItem(mSelectedAlertSummaryItem);
            resetAlertToDefaultAction.setAlertSummaryItem(mSelectedAlertSummaryItem);
           

            // Detail depends on hasBeenTriggered(), not on _isTriggered, so it can stay available
            // after an alert has been cleared.
            if (mSelectedAlertSummaryItem.hasBeenTriggered()) {
                this.showAlertOccuredDetailAction.setAlertSummaryItem(mSelectedAlertSummaryItem);
            } else {
                this.showAlertOccuredDetailAction.setAlertSummaryItem(null);
            }

        }
    }

    
    
   

    public JPopupMenu contextMenu(int intRow){
        // the menu is only shown for an existing row that is the current selection
        JMenuItem menuItem = null;
        // intRow is the table row under the mouse; a row past the list end yields no menu.
        if( intRow > _viprSummaryList.size() - 1) {
            return null;
        }
        
        AlertSummary summaryObject = (AlertSummary) _viprSummaryList.elementAt(intRow);
       
        // Reference check: the menu is built only for the summary already held as the selection,
        // so the actions below target the right item.
        if(mSelectedAlertSummaryItem != summaryObject){
            return null;
        }  
        
        JPopupMenu menu = new JPopupMenu();
        
        ActionListener act = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Enable or disable is chosen when the item is clicked, from the selected
                // summary's state at that moment.
                if (mSelectedAlertSummaryItem._isEnabled) {
                	disableAlertAction.actionPerformed(e);
                } else {
                   enableAlertAction.actionPerformed(e);
                }
            }
        };
            
        // The label is fixed when the menu is built; summaryObject and mSelectedAlertSummaryItem
        // are the same object at this point.
        menuItem = Utils.constructMenuItem(summaryObject._isEnabled ? "Disable Alert" : "Enable Alert", Env.FONT_PLAIN, act);
             
        JMenuItem menuItemDetail = Utils.constructMenuItem("Alert Detail", Env.FONT_PLAIN,
                (BaseAlertAction) showAlertOccuredDetailAction);
        JMenuItem menuItemSetAlert = Utils.constructMenuItem("Set Alert/Properties...", Env.FONT_BOLD, (BaseAlertAction)setAlertPropertyAction);
        JMenuItem menuItemRemoveAlert = Utils.constructMenuItem("Remove Alert", Env.FONT_PLAIN,(BaseAlertAction) removeAlertAction);
        JMenuItem menuItemClearAlert = Utils.constructMenuItem("Clear Alert", Env.FONT_PLAIN,(BaseAlertAction) clearAlertAction);
        JMenuItem menuItemClearAllAlert = Utils.constructMenuItem("Clear All Alerts", Env.FONT_PLAIN,(BaseAlertAction) clearAllAlertAction);
        JMenuItem menuItemResetAlert = Utils.constructMenuItem("Reset Alert to Default Config", Env.FONT_BOLD,(BaseAlertAction) resetAlertToDefaultAction);
        

        // Reset is forced on for every alert here, and only the read-only branch below turns it
        // off.
        menuItemResetAlert.setEnabled(true);
        
        if(mSelectedAlertSummaryItem._isEnabled){
            // Each item gets a fixed component name; the toggle item's name follows its current
            // label.
            menuItem.setName("Alert Central.IME.RightClick.Disable Alert");
        }else{
            menuItem.setName("Alert Central.IME.RightClick.Enable Alert");
        }
        
        menuItemClearAlert.setName("Alert Central.IME.RightClick.Clear Alert");
        menuItemClearAllAlert.setName("Alert Central.IME.RightClick.Clear All Alerts");
        menuItemRemoveAlert.setName("Alert Central.IME.RightClick.Remove Alert");
        menuItemDetail.setName("Alert Central.IME.RightClick.Alert Detail");
        menuItemSetAlert.setName("Alert Central.IME.RightClick.Set Alert/Properties...");
        menuItemResetAlert.setName("Alert Central.IME.RightClick.Reset Alert to Default Config");
        
        // Per-row rules mirror hookOnActions: detail needs hasBeenTriggered(), clear needs
        // _isTriggered, and remove needs a user-defined alert, while Clear All depends on the
        // whole list.
        menuItemDetail.setEnabled(summaryObject.hasBeenTriggered());
        menuItemClearAlert.setEnabled(summaryObject._isTriggered);
        menuItemClearAllAlert.setEnabled(hasTriggeredAlert());
        menuItemRemoveAlert.setEnabled(summaryObject._isUserDefined);
       // Read-only users lose every editing entry, and the property item is rebuilt with a
       // view-only label but keeps the same action.
       if (AstApplet.rtmtAlertConfigPermission.equals("READ_ONLY")) {
        	menuItemRemoveAlert.setEnabled(false);
        	menuItemClearAlert.setEnabled(false);
        	menuItemClearAllAlert.setEnabled(false);
        	menuItem.setEnabled(false);
        	menuItemSetAlert  = Utils.constructMenuItem("View Alert Properties", Env.FONT_BOLD, (BaseAlertAction)setAlertPropertyAction);

			// The shared application menu is also updated here, the same way disAbleMenuItems does
			// it, so it matches the popup.
			ResourcesLoader.getInstance().getMenuItem("set_alertthreshhold")
					.setText("View Alert Properties");
			JMenuItem operations = ResourcesLoader.getInstance().getMenuItem(
					"remove_alertthreshhold");
			operations.setEnabled(false);
			operations = ResourcesLoader.getInstance().getMenuItem(
					"enable_alert");
			operations.setEnabled(false);
			operations = ResourcesLoader.getInstance().getMenuItem(
					"disable_alert");
			operations.setEnabled(false);
			operations = ResourcesLoader.getInstance().getMenuItem(
					"cft_alertsuspend");
			operations.setEnabled(false);
			operations = ResourcesLoader.getInstance().getMenuItem(
					"clear_alert");
			operations.setEnabled(false);
			operations = ResourcesLoader.getInstance().getMenuItem(
					"clear_all_alert");
			operations.setEnabled(false);
			operations = ResourcesLoader.getInstance().getMenuItem(
					"cfg_emailserver");
			operations.setEnabled(false);
			operations = ResourcesLoader.getInstance().getMenuItem(
					"cfg_alertaction");
			operations.setEnabled(false);
			menuItemResetAlert.setEnabled(false);
		 }

        // Items are added in this order, grouped by separators: clear, then toggle and remove,
        // then detail, properties and reset.
        menu.add(menuItemClearAlert);
        menu.add(menuItemClearAllAlert);
        menu.addSeparator();
        menu.add(menuItem);
        menu.add(menuItemRemoveAlert);
        menu.addSeparator();
        menu.add(menuItemDetail);
        menu.addSeparator();
        menu.add(menuItemSetAlert);
        menu.addSeparator();
        menu.add(menuItemResetAlert);
        return menu;
    }

    /**
     * Returns on the first summary with _isTriggered set; an empty list gives false, which leaves
     * Clear All disabled.
     */
    private boolean hasTriggeredAlert(){
        AlertSummary as;
        
        Enumeration en = _viprSummaryList.elements();
        while (en.hasMoreElements()) {
            as = (AlertSummary) en.nextElement();
            if (as._isTriggered) {
                return true;
            }
        }
        return false;    
    }
 

}

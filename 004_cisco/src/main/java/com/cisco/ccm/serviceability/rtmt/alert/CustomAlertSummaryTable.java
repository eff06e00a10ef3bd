/*
 * Shows the shared list of custom alert summaries as a sortable, single-selection table and keeps
 * a set of alert actions bound to whichever summary is selected. The constructor sorts the shared
 * list by name, installs a model that reads rows straight from it, and registers the table with
 * the alert monitor for summary updates. A selection change stores the chosen summary and enables
 * or disables each action to match its flags; a popup on that same row offers those actions. Each
 * action changes the summary, asks the monitor to refresh, and clears the selection; update() then
 * re-sorts, repaints and reselects the previous item by name.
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

public class CustomAlertSummaryTable extends SortableJTable implements AlertSummaryUpdateListener
{
    /**
     * Model column indexes, used by the model, the renderers and the width table; they must stay
     * in the same order as the header names in the model.
     */
    public static final int COL_NAME = 0;

    public static final int COL_STATUS = 1;

    public static final int COL_RANGE = 2;

    public static final int COL_ACTION = 3;

    public static final int COL_TIMESTAMP = 4;
    
    public static final int COL_ALERTCLEARTIMESTAMP = 5;

    /**
     * Shared list owned by the alert monitor; the model reads rows from it by index, so row i on
     * screen is always element i of this list in its current sort order.
     */
    AlertSummaryList        _customSummaryList;
    
    /**
     * One instance of each action lives for the life of the table; the selection logic rebinds
     * them to the current summary instead of creating new ones.
     */
    protected SetAlertPropertyAction setAlertPropertyAction = new SetAlertPropertyAction("set_alertthreshhold");
    
    protected RemoveAlertAction removeAlertAction = new RemoveAlertAction("remove_alertthreshhold");
    
    protected DisableAlertAction disableAlertAction = new DisableAlertAction("disable_alert");
    
    protected EnableAlertAction enableAlertAction = new EnableAlertAction("enable_alert");
    
    protected ShowAlertOccuredDetailAction showAlertOccuredDetailAction = new ShowAlertOccuredDetailAction("show_alertoccureddetail");
    
    protected ClearAlertAction clearAlertAction = new ClearAlertAction("clear_alert");
    
    protected ClearAllAlertAction clearAllAlertAction = new ClearAllAlertAction("clear_all_alert");
    
    /**
     * The summary behind the selected row, or null; the context menu and every action binding
     * depend on it, and update() uses its name to find the row again after a re-sort.
     */
    protected AlertSummary mSelectedAlertSummaryItem = null;

    CustomAlertSummaryTable()
    {
        super(); 
        // The list is sorted by name ascending before the model is installed, so the first paint
        // already shows sorted rows.
        _customSummaryList = AlertMonitor.theObject().getCustomSummaryList();       
        _customSummaryList._sortColumn = COL_NAME;
        _customSummaryList._isAscending = true;
        _customSummaryList.sort();
    	
        setModel(new SummaryTableModel());        
        // From here on the monitor can call update() on this table; terminate() must be called to
        // undo this registration.
        AlertMonitor.theObject().addAlertSummaryUpdateListener(this);
        
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        getTableHeader().setReorderingAllowed(true);

        // One preferred width per column, in model order; the array must hold at least as many
        // entries as getColumnCount() returns, or the loop below overruns it.
        int[] widths = new int[]
        {250, 60, 80, 70, 120, 120};

        for (int i = 0; i < getColumnCount(); i++)
        {
            final TableColumn column = getColumnModel().getColumn(i);
            column.setPreferredWidth(widths[i]);

            if (i == COL_STATUS)
            {
                // The status column shows "Disabled" in red and any other text, such as "Enabled",
                // in blue.
                DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer()
                {                    
					public void setValue(Object status)
                    {                                            
                        setForeground((status.toString()
                        .equals("Disabled") ? Color.red : Color.blue));
                        super.setValue(status);
                    }
                };
                column.setCellRenderer(cellRenderer);
            } else if (i == COL_RANGE)
            {
                // The range column shows "No" in red; "Yes" and "N/A" are shown in blue.
                DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer()
                {
					public void setValue(Object inRange)
                    {                                            
                        setForeground((inRange.toString()
                        .equals("No") ? Color.red : Color.blue));
                        super.setValue(inRange);
                    }
                };
                column.setCellRenderer(cellRenderer);
            } else if (i == COL_NAME)
            {
                // The name column holds the AlertSummary itself rather than a string, so the
                // renderer can colour it. The name turns red only when the alert is both triggered
                // and enabled, otherwise black. The text comes from the summary's toString()
                // through the base renderer.
                DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer()
                {
					public void setValue(Object namevalue)
                    {                        
                        AlertSummary rowSummary = ((AlertSummary) namevalue);
                        if (rowSummary._isTriggered == true && rowSummary._isEnabled == true)
                            setForeground(Color.red);
                        else
                            setForeground(Color.black);
                        
                        super.setValue(namevalue);
                    }
                };
                column.setCellRenderer(cellRenderer);

            }            
        } 
        
            // The popup trigger is checked on both press and release because platforms differ on
            // which event reports it. A click below the last row gives rowAtPoint -1 and is
            // ignored.
            addMouseListener(new MouseAdapter()
            {
                public void mouseReleased(MouseEvent e)
                {

                    if (CustomAlertSummaryTable.this.rowAtPoint(e.getPoint()) == -1)
                        return;

                    if (e.isPopupTrigger())
                    {
                        JPopupMenu menu = contextMenu(rowAtPoint(e.getPoint()));
                        if (menu != null)
                            menu.show(CustomAlertSummaryTable.this, e.getPoint().x, e.getPoint().y);
                    }
                }

                public void mousePressed(MouseEvent e)
                {
                    if (CustomAlertSummaryTable.this.rowAtPoint(e.getPoint()) == -1)
                        return;

                    if (e.isPopupTrigger())
                    {
                        JPopupMenu menu = contextMenu(rowAtPoint(e.getPoint()));
                        if (menu != null)
                            menu.show(CustomAlertSummaryTable.this, e.getPoint().x, e.getPoint().y);
                    }
                }

            });
 
        // The listener keeps mSelectedAlertSummaryItem and the action bindings in step with the
        // table selection.
        SelectionListener listener = new SelectionListener(this);
        getSelectionModel().addListSelectionListener(listener);

    }

    /**
     * Exposes the shared summary list as this table's SortableTable, so sorting works directly on
     * the list the model reads.
     */
    public SortableTable getSortableTable()
    {
        return _customSummaryList;
    }

    /**
     * Only asks the monitor to recompute summaries; the table itself is redrawn when the monitor
     * calls update().
     */
    public void refresh()
    {
        AlertMonitor.theObject().updateSummary();
    }

    /**
     * Re-sorts the shared list, tells Swing all rows changed, then restores the selection on a
     * later event-queue turn. The data-changed event can drop the selection, so the saved item is
     * looked up again by case-insensitive name. For example, if the saved name now sits at index 3
     * after sorting, row 3 is reselected. If no row matches, the selection and all action bindings
     * are cleared.
     */
    public void update()
    {
        _customSummaryList.sort();
        ((AbstractTableModel) getModel()).fireTableDataChanged();
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                if (mSelectedAlertSummaryItem != null)
                {
                    int index = -1;
                    for (int i = 0; i < _customSummaryList.size(); i++)
                    {
                        AlertSummary s = (AlertSummary) _customSummaryList.elementAt(i);
                        if (s != null && s._name.equalsIgnoreCase(mSelectedAlertSummaryItem._name))
                        {
                            index = i;
                            break;
                        }
                    }
                    // Single-row interval, matching the table's single-selection mode.
                    if (index != -1)
                        CustomAlertSummaryTable.this.setRowSelectionInterval(index, index);
                    else
                        CustomAlertSummaryTable.this.selectAlertSummaryItem(null);
                }

                // The Clear All action stays enabled only while at least one summary in the list
                // is triggered.
                clearAllAlertAction.setEnabled(hasTriggeredAlert());
            }
        });

    }

    /**
     * Sets the shared list's sort column to -1 and stops update notifications; after this the
     * table no longer follows changes from the monitor.
     */
    public void terminate()
    {
        _customSummaryList._sortColumn = -1;
        AlertMonitor.theObject().removeAlertSummaryUpdateListener(this);
    }
    
    /**
     * Refreshes the Clear All enabled state before handing out the actions, so callers see it
     * match the current list. The array order is fixed: set property, remove, disable, enable,
     * detail, clear, clear all.
     */
    public Action[] getActions()
    {

        clearAllAlertAction.setEnabled(hasTriggeredAlert());
        Action[] commands =
            new Action[]
            {
                setAlertPropertyAction, removeAlertAction, disableAlertAction, enableAlertAction, showAlertOccuredDetailAction, clearAlertAction,
                    clearAllAlertAction};
        return commands;
    }    
    
    /**
     * Stores the new selection and rebinds the actions. Passing null unbinds them. Passing the
     * item already selected returns early and leaves the bindings as they are.
     */
    public void selectAlertSummaryItem(AlertSummary item)
    {
        if (item != null && item.equals(mSelectedAlertSummaryItem))
            return;
        if (mSelectedAlertSummaryItem == null)
        {
           
        }
        mSelectedAlertSummaryItem = item;
        
        if (mSelectedAlertSummaryItem != null)
            hookOnActions();
        else
            hookOffActions();
    }
    
    /**
     * Unbinds and disables the per-item actions when no summary is selected; Clear All is not
     * touched because it works on the whole list.
     */
    public void hookOffActions()
    {       
        removeAlertAction.setAlertSummaryItem(null);
        disableAlertAction.setAlertSummaryItem(null);
        setAlertPropertyAction.setAlertSummaryItem(null);
        showAlertOccuredDetailAction.setAlertSummaryItem(null);
        clearAlertAction.setAlertSummaryItem(null);
    }
    
    /**
     * Binds each action to the selected summary only where the summary's flags allow that action;
     * setAlertSummaryItem(null) disables the action.
     */
    public void hookOnActions()
    {
        if (mSelectedAlertSummaryItem != null)
        {                       
            // Only user-defined alerts can be removed.
            if (mSelectedAlertSummaryItem._isUserDefined == true)
                removeAlertAction.setAlertSummaryItem(mSelectedAlertSummaryItem);
            else
                removeAlertAction.setAlertSummaryItem(null);
            
            // Clear is allowed only while the alert is currently triggered.
            if (mSelectedAlertSummaryItem._isTriggered == true)
                clearAlertAction.setAlertSummaryItem(mSelectedAlertSummaryItem);
            else
                clearAlertAction.setAlertSummaryItem(null);

            // Exactly one of enable and disable is bound: disable for an enabled alert, enable for
            // a disabled one.
            if (mSelectedAlertSummaryItem._isEnabled == true)
            {
                disableAlertAction.setAlertSummaryItem(mSelectedAlertSummaryItem);
                enableAlertAction.setAlertSummaryItem(null);

            } else
            {
                disableAlertAction.setAlertSummaryItem(null);
                enableAlertAction.setAlertSummaryItem(mSelectedAlertSummaryItem);
            }            
            setAlertPropertyAction.setAlertSummaryItem(mSelectedAlertSummaryItem);

            // Detail depends on hasBeenTriggered(), not on the current triggered flag, so an alert
            // that fired earlier and has since been cleared can still show detail.
            if (mSelectedAlertSummaryItem.hasBeenTriggered())
                showAlertOccuredDetailAction.setAlertSummaryItem(mSelectedAlertSummaryItem);
            else
                showAlertOccuredDetailAction.setAlertSummaryItem(null);


        }
    }
    
    /**
     * Builds the popup for a row, or returns null when the row is past the end of the list or is
     * not the currently selected summary. In those cases the mouse handler shows nothing, so the
     * menu only opens on the selected row.
     */
    public JPopupMenu contextMenu(int inRow)
    {
        if (inRow > _customSummaryList.size() - 1)
            return null;
        AlertSummary rowSummary = (AlertSummary) _customSummaryList.elementAt(inRow);

        if (!rowSummary.equals(mSelectedAlertSummaryItem))
            return null;
                     
        JPopupMenu contextMenu = new JPopupMenu();

        // The label follows the current state: an enabled alert offers "Disable Alert". The
        // listener checks the selected item's state again when clicked and runs the matching
        // action.
        String enableDisableCommand = (rowSummary._isEnabled) ? "Disable Alert"
                                                              : "Enable Alert";        
        JMenuItem enableDisableItem = Utils.constructMenuItem(enableDisableCommand, Env.FONT_PLAIN, new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
               if(mSelectedAlertSummaryItem._isEnabled)
                   disableAlertAction.actionPerformed(e);
               else
                   enableAlertAction.actionPerformed(e);
                   
           }
        });
        JMenuItem alertDetailItem = Utils
                .constructMenuItem("Alert Detail", Env.FONT_PLAIN, showAlertOccuredDetailAction);
        JMenuItem setAlertPropertyItem = Utils.constructMenuItem("Set Alert/Properties...", Env.FONT_BOLD,
                setAlertPropertyAction);
        JMenuItem removeAlertItem  = Utils.constructMenuItem("Remove Alert", Env.FONT_PLAIN, removeAlertAction);         
        JMenuItem clearAlertItem  = Utils.constructMenuItem("Clear Alert", Env.FONT_PLAIN, clearAlertAction);
        JMenuItem clearAllAlertsItem  = Utils.constructMenuItem("Clear All Alerts", Env.FONT_PLAIN, clearAllAlertAction);
        
        if(mSelectedAlertSummaryItem._isEnabled)
        enableDisableItem.setName("Alert Central.Custom.RightClick.Disable Alert");
        else
        enableDisableItem.setName("Alert Central.Custom.RightClick.Enable Alert");   
        setAlertPropertyItem.setName("Alert Central.Custom.RightClick.Set Alert/Properties...");
        alertDetailItem.setName("Alert Central.Custom.RightClick.Alert Detail");
        removeAlertItem.setName("Alert Central.Custom.RightClick.Remove Alert");  
        clearAlertItem.setName("Alert Central.Custom.RightClick.Clear Alert");
        clearAllAlertsItem.setName("Alert Central.Custom.RightClick.Clear All Alerts");
        // Menu item states are set from the row's own flags here, in the same way hookOnActions
        // enables the matching actions.
        alertDetailItem.setEnabled(rowSummary.hasBeenTriggered());
        clearAlertItem.setEnabled(rowSummary._isTriggered);        
        clearAllAlertsItem.setEnabled(this.hasTriggeredAlert());              
        removeAlertItem.setEnabled(rowSummary._isUserDefined);        
        
        // With read-only alert permission, every item that changes an alert is disabled, and the
        // property item is rebuilt with a view label. The shared menu items looked up by key are
        // also disabled, and the property item is relabelled there too.
        if (AstApplet.rtmtAlertConfigPermission.equals("READ_ONLY"))
        {
        	removeAlertItem.setEnabled(false);
        	clearAlertItem.setEnabled(false);
        	clearAllAlertsItem.setEnabled(false);
        	enableDisableItem.setEnabled(false);
        	
			// The replacement item is bound to the same set-property action.
			setAlertPropertyItem = Utils.constructMenuItem("View Alert Properties", Env.FONT_BOLD, setAlertPropertyAction);
		
		
				
			// Each key must resolve to a menu item in the resources loader; setText and setEnabled
			// are called on the result without a null check.
			ResourcesLoader.getInstance().getMenuItem("set_alertthreshhold").setText("View Alert Properties");
	
			JMenuItem menuItem1 = ResourcesLoader.getInstance().getMenuItem("remove_alertthreshhold");
			JMenuItem menuItem2 = ResourcesLoader.getInstance().getMenuItem("enable_alert");
			JMenuItem menuItem3 = ResourcesLoader.getInstance().getMenuItem("disable_alert");
			JMenuItem menuItem4 = ResourcesLoader.getInstance().getMenuItem("cft_alertsuspend");
			JMenuItem menuItem5 = ResourcesLoader.getInstance().getMenuItem("clear_alert");
			JMenuItem menuItem6 = ResourcesLoader.getInstance().getMenuItem("clear_all_alert");
			JMenuItem menuItem7 = ResourcesLoader.getInstance().getMenuItem("cfg_emailserver");
			JMenuItem menuItem8 = ResourcesLoader.getInstance().getMenuItem("cfg_alertaction");
			
			menuItem1.setEnabled(false);        
			menuItem2.setEnabled(false);   
			menuItem3.setEnabled(false);   
			menuItem4.setEnabled(false);   
			menuItem5.setEnabled(false);   
			menuItem6.setEnabled(false);   
			menuItem7.setEnabled(false);   
			menuItem8.setEnabled(false);   
        }
        
        // Menu order: clear actions, then enable/disable and remove, then detail, then properties,
        // with separators between the groups.
        contextMenu.add(clearAlertItem);
        contextMenu.add(clearAllAlertsItem);
        contextMenu.addSeparator();
        contextMenu.add(enableDisableItem);
        contextMenu.add(removeAlertItem);
        contextMenu.addSeparator();
        contextMenu.add(alertDetailItem);
        contextMenu.addSeparator();
        contextMenu.add(setAlertPropertyItem);        
                
        return contextMenu;
    }  
    
    /**
     * Scans the whole shared list and returns true at the first summary whose triggered flag is
     * set; an empty list gives false.
     */
    private boolean hasTriggeredAlert()
    {
        Enumeration enu = _customSummaryList.elements();
        while (enu.hasMoreElements())
        {
            AlertSummary rowSummary = (AlertSummary) enu.nextElement();
            if (rowSummary._isTriggered)
                return true;
        }
        return false;
    }  
    
    /**
     * Read-only model over the shared list; it holds no rows of its own, so row count and values
     * change as soon as the list changes.
     */
    class SummaryTableModel extends AbstractTableModel
    {
		/**
		 * Six header names, one per column constant; getColumnCount() is taken from this array.
		 */
		String[] _colNames = {"Alert Name", "Enabled", "In Safe Range", "Alert Action", "Last Alert Raised", "System Cleared Timestamp"};
        
        public int getColumnCount()
        {            
            return _colNames.length;
        }
        
        public int getRowCount()
        {            
            return _customSummaryList.size();
        }
        
        public String getColumnName(int inIndex)
        {            
            return  _colNames[inIndex];
        }
        
        /**
         * The name column reports AlertSummary as its class so the table hands the whole summary
         * to the name renderer; every other column is plain text.
         */
        public Class getColumnClass(int column)
        {           
            switch (column)
            {
                case COL_NAME:
                    return AlertSummary.class;
                case COL_RANGE:                    
                    return String.class;   
                default:
                    return String.class;
            }
        }
        
        public boolean isCellEditable(int inRow, int inColumn)
        {          
            return false;
        }
        
        /**
         * Converts the summary at the row into display values. An unknown column gives null.
         */
        public Object getValueAt(int inRow, int inColumn)
        {
            AlertSummary rowSummary = (AlertSummary) _customSummaryList.elementAt(inRow);
            switch (inColumn)
            {
                case COL_NAME:
                    return rowSummary;
                case COL_STATUS:                    
                    return (rowSummary._isEnabled) ? "Enabled" : "Disabled";
                // Three-state range flag: -1 shows "N/A", 1 shows "Yes", and any other value, such
                // as 0, shows "No", which the range renderer paints red.
                case COL_RANGE:                                       
                    if(rowSummary._isInSafeRange == -1)
                        return "N/A";
                    else
                        return rowSummary._isInSafeRange == 1 ? "Yes" : "No";
                case COL_ACTION:
                    return rowSummary._actionName;
                case COL_TIMESTAMP:                                    
                    return rowSummary.timeStamp();
                case COL_ALERTCLEARTIMESTAMP:                    
                	return rowSummary.alertClearTimeStamp();	
                default:
                    break;
            }                
            return null;
        }
    }
    
    /**
     * Common base for the table's actions: it holds the summary the action works on and ties the
     * enabled state to whether one is bound.
     */
    abstract public class BaseAlertAction extends AbstractAction 
    {
       
		String _name; 
		AlertSummary monitorAlertSummaryItem;

        /**
         * The name passed in is used as the action key, as with "set_alertthreshhold"; every
         * action starts disabled until a summary is bound.
         */
        BaseAlertAction(String name)
        {
            super(name);  	
            _name = name;
            setEnabled(false);
        }
        
        /**
         * A non-null item binds and enables the action; null unbinds and disables it.
         */
        public void setAlertSummaryItem(AlertSummary item)
        {
            if (item != null)
            {                      
                monitorAlertSummaryItem = item;
                setEnabled(true);                		
            }
            else
            {
                monitorAlertSummaryItem = null;
                setEnabled(false);
            }
        }
    }
    
    /**
     * Opens the bound summary's property view, then asks for a refresh and clears the selection.
     */
    public class SetAlertPropertyAction extends BaseAlertAction
    {
		SetAlertPropertyAction(String name)
        {
            super(name);           
        }
        
        public void actionPerformed(ActionEvent e)
        {
            if (monitorAlertSummaryItem == null)
                return;                                    
            monitorAlertSummaryItem.showProperty();            
            refresh();
            
            (CustomAlertSummaryTable.this).getSelectionModel().clearSelection();            
            
        }
    }
    
    /**
     * Removes the alert by name through AlertProperty, then refreshes and clears the selection.
     */
    public class RemoveAlertAction extends BaseAlertAction
    {      

		RemoveAlertAction(String name)
        {
            super(name);           
        }

        public void actionPerformed(ActionEvent e)
        {
            if (monitorAlertSummaryItem == null)
                return;                
               
            // Only reachable with a bound item, and hookOnActions binds this action only for
            // user-defined alerts.
            AlertProperty.removeAlert(monitorAlertSummaryItem._name);
            
            refresh();
            
            (CustomAlertSummaryTable.this).getSelectionModel().clearSelection();            
            
        }
    }
    
    /**
     * Bound only while the selected alert is enabled; it calls setEnabled() on the summary, then
     * refreshes and clears the selection.
     */
    public class DisableAlertAction extends BaseAlertAction
    {      

		DisableAlertAction(String name)
        {
            super(name);           
        }

        public void actionPerformed(ActionEvent e)
        {
            if (monitorAlertSummaryItem == null)
                return;    
            monitorAlertSummaryItem.setEnabled();
            refresh();
            
            (CustomAlertSummaryTable.this).getSelectionModel().clearSelection();            
            
        }
    }
    
    /**
     * Bound only while the selected alert is disabled; it runs the same steps as the disable
     * action on the summary.
     */
    public class EnableAlertAction extends BaseAlertAction
    {      

		EnableAlertAction(String name)
        {
            super(name);           
        }

        public void actionPerformed(ActionEvent e)
        {
            if (monitorAlertSummaryItem == null)
                return;            
            monitorAlertSummaryItem.setEnabled();
            refresh();
            
            (CustomAlertSummaryTable.this).getSelectionModel().clearSelection();            
            
        }
    }
    
    public class ShowAlertOccuredDetailAction extends BaseAlertAction
    {      

		ShowAlertOccuredDetailAction(String name)
        {
            super(name);           
        }

        /**
         * Looks up detail by the summary's alert ID and clears the selection, without asking for a
         * refresh.
         */
        public void actionPerformed(ActionEvent e)
        {
            if (monitorAlertSummaryItem != null)
                AlertSummary.showDetail(monitorAlertSummaryItem._alertID);
            
            (CustomAlertSummaryTable.this).getSelectionModel().clearSelection();            
            
        }
    }
    
    public class ClearAlertAction extends BaseAlertAction
    {      

		ClearAlertAction(String name)
        {
            super(name);           
        }

        /**
         * Clears the bound alert if there is one; the refresh and clearing of the selection run in
         * either case.
         */
        public void actionPerformed(ActionEvent e)
        {
        	if (monitorAlertSummaryItem != null) {
        		monitorAlertSummaryItem.clearAlert();
        	}            
        	refresh();            
        	(CustomAlertSummaryTable.this).getSelectionModel().clearSelection();            
            
        }
    }
    
    /**
     * Works on the whole list and ignores the selection.
     */
    public class ClearAllAlertAction extends BaseAlertAction
    {      

		ClearAllAlertAction(String name)
        {
            super(name);           
        }

        public void actionPerformed(ActionEvent e)
        {
                   
            // Clears each summary for which hasBeenTriggered() is true, not only those whose
            // triggered flag is set now, then refreshes once after the loop.
            Enumeration enu = _customSummaryList.elements();
            while (enu.hasMoreElements())
            {
                AlertSummary rowSummary = (AlertSummary) enu.nextElement();
                if (rowSummary.hasBeenTriggered())
                	rowSummary.clearAlert();
            }
        	refresh();            
        	(CustomAlertSummaryTable.this).getSelectionModel().clearSelection();            
            
        }
    }
    
    /**
     * Turns table selection events into calls to selectAlertSummaryItem, which bind or unbind the
     * actions.
     */
    public class SelectionListener implements ListSelectionListener
    {
        JTable table;

        SelectionListener(JTable inTable)
        {
            table = inTable;
        }

        /**
         * Ignores events from any other selection model, or when row selection is switched off.
         */
        public void valueChanged(ListSelectionEvent e)
        {           
            
            // When nothing is selected the minimum index is -1, so the stored item and the action
            // bindings stay as they were.
            if (e.getSource().equals(table.getSelectionModel()) && table.getRowSelectionAllowed())
            {
                int firstIndex = -1;
                int lastIndex = -1;
                ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                disAbleMenuItems();
                firstIndex = lsm.getMinSelectionIndex();
                lastIndex = lsm.getMaxSelectionIndex();
                if (firstIndex >= 0)
                {
                    AlertSummary aliasSummary = null;

                    // In single-selection mode this loop finds at most one selected index. An
                    // index past the end of the list, possible while the list shrinks, unbinds the
                    // actions.
                    for (int i = firstIndex; i <= lastIndex; i++)
                    {
                        if (lsm.isSelectedIndex(i))
                        {
                            if (i > _customSummaryList.size() - 1)
                            {
                                selectAlertSummaryItem(null);                           
                            } else
                            {
                                aliasSummary = (AlertSummary) _customSummaryList.elementAt(i);
                                selectAlertSummaryItem(aliasSummary);                            
                            }
                        }
                    }
                }
            }
        }
        
        /**
         * Runs on every selection change: under read-only permission it relabels the shared
         * property item to the view label and disables the shared menu items that change alerts or
         * alert settings.
         */
        public void disAbleMenuItems(){
        	if (AstApplet.rtmtAlertConfigPermission.equals("READ_ONLY"))
            {
									
				ResourcesLoader.getInstance().getMenuItem("set_alertthreshhold").setText("View Alert Properties");
		
				JMenuItem menuItem1 = ResourcesLoader.getInstance().getMenuItem("remove_alertthreshhold");
				JMenuItem menuItem2 = ResourcesLoader.getInstance().getMenuItem("enable_alert");
				JMenuItem menuItem3 = ResourcesLoader.getInstance().getMenuItem("disable_alert");
				JMenuItem menuItem4 = ResourcesLoader.getInstance().getMenuItem("cft_alertsuspend");
				JMenuItem menuItem5 = ResourcesLoader.getInstance().getMenuItem("clear_alert");
				JMenuItem menuItem6 = ResourcesLoader.getInstance().getMenuItem("clear_all_alert");
				JMenuItem menuItem7 = ResourcesLoader.getInstance().getMenuItem("cfg_emailserver");
				JMenuItem menuItem8 = ResourcesLoader.getInstance().getMenuItem("cfg_alertaction");
				
				menuItem1.setEnabled(false);        
				menuItem2.setEnabled(false);   
				menuItem3.setEnabled(false);   
				menuItem4.setEnabled(false);   
				menuItem5.setEnabled(false);   
				menuItem6.setEnabled(false);   
				menuItem7.setEnabled(false);   
				menuItem8.setEnabled(false);   
        	}
        }
    }
}

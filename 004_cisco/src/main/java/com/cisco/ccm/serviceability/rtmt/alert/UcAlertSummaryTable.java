/*
 * Shows the shared alert summary list as a sortable, single-selection Swing table and ties a set
 * of alert actions to the selected row. The constructor gets the list from the AlertMonitor
 * singleton and sorts it by name ascending. It then installs a read-only model over the list,
 * colour renderers, a popup-menu mouse listener and a selection listener, and registers the table
 * for summary updates. Each selection change goes through selectAlertSummaryItem, which enables or
 * disables each action from the selected alert's flags; the actions work on the alert they were
 * handed and then call refresh. When update runs, the list is re-sorted, the model reports all
 * data changed, and the previous selection is found again by name on the event thread; terminate
 * resets the sort column and unregisters the table.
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

public class UcAlertSummaryTable extends SortableJTable
    implements AlertSummaryUpdateListener
{
    /**
     * The list is shared with AlertMonitor, and the model reads rows straight from it, so a row
     * index is a position in this list after its last sort.
     */
    AlertSummaryList _ucsummaryList;

    /**
     * Each action starts disabled (see BaseAlertAction) until hookOnActions hands it an alert; the
     * same name strings are used further down as keys for ResourcesLoader menu items.
     */
    protected SetAlertPropertyAction     setAlertPropertyAction = new SetAlertPropertyAction("set_alertthreshhold");
    protected RemoveAlertAction          removeAlertAction      = new RemoveAlertAction("remove_alertthreshhold");
    protected DisableAlertAction         disableAlertAction     = new DisableAlertAction("disable_alert");
    protected EnableAlertAction          enableAlertAction     	= new EnableAlertAction("enable_alert");
    protected ShowAlertOccuredDetailAction  showAlertOccuredDetailAction = new ShowAlertOccuredDetailAction("show_alertoccureddetail");
    protected ClearAlertAction		 clearAlertAction = new ClearAlertAction("clear_alert");
    protected ClearAllAlertAction		 clearAllAlertAction = new ClearAllAlertAction("clear_all_alert");
      
    protected ResetAlertToDefaultAction     resetAlertToDefaultAction = new ResetAlertToDefaultAction("reset_alert_to_default");

    /**
     * The alert behind the current selection, or null. update uses it to find the row again by
     * name, and contextMenu shows a popup only for this alert's row.
     */
    protected AlertSummary      mSelectedAlertSummaryItem = null;

    // column index for table;
    public static final int COL_NAME        = 0;
    /**
     * COL_* values must match positions in _colNames and in the constructor's colWidth array; for
     * example, COL_STATUS = 1 gets the "Enabled" header and width 60.
     */
    public static final int COL_STATUS      = 1;
    public static final int COL_RANGE       = 2;
    public static final int COL_ACTION      = 3;
    public static final int COL_TIMESTAMP   = 4;
    public static final int COL_ALERTCLEARTIMESTAMP   = 5;



    /**
     * Holds the alert an action applies to. setAlertSummaryItem ties the enabled state to whether
     * an alert is held, so passing null always leaves the action disabled.
     */
    public abstract class BaseAlertAction extends AbstractAction
    {
        String _name;
        AlertSummary monitorAlertSummaryItem;

        BaseAlertAction(String name)
        {
            super(name);
            _name = name;
            // Starting disabled keeps the bound menu entries greyed out until a row is selected.
            setEnabled(false);
        }

        public void setAlertSummaryItem(AlertSummary p)
        {
            if(p != null) {
                monitorAlertSummaryItem  = p;
                setEnabled(true);
            } else {
                monitorAlertSummaryItem  = null;
                setEnabled(false);
            }
        }
    }

	/**
	 * Clears the held alert, then refreshes and drops the row selection; refresh runs even when no
	 * alert is held.
	 */
	public class  ClearAlertAction extends BaseAlertAction
    {
	ClearAlertAction(String name)
        {
            super(name);
        }

        public void  actionPerformed(ActionEvent e)
        {
            if(monitorAlertSummaryItem != null){
		monitorAlertSummaryItem.clearAlert();
            }
	    refresh();
            // Clearing the selection does not reset mSelectedAlertSummaryItem, because the
            // listener skips an empty selection (min index -1), so a later update can select the
            // same alert again by name.
            getSelectionModel().clearSelection();
        }
    }

    /**
     * Clears every alert in the shared list whose hasBeenTriggered is true, whatever row is
     * selected. Its enabled state is set from hasTriggeredAlert by update and getActions, not by
     * hookOnActions.
     */
    public class  ClearAllAlertAction extends BaseAlertAction
    {
	ClearAllAlertAction(String name)
        {
            super(name);
        }

        public void  actionPerformed(ActionEvent e)
        {
			Enumeration en = _ucsummaryList.elements();
			while(en.hasMoreElements()){
				AlertSummary mon = (AlertSummary)en.nextElement();
				if(mon.hasBeenTriggered()){
					mon.clearAlert();
				}
			}
	        refresh();
            getSelectionModel().clearSelection();
        }
    }

    /**
     * hookOnActions hands an alert to exactly one of this action and DisableAlertAction, choosing
     * by the selected alert's _isEnabled; this one gets it when _isEnabled is false.
     */
    public class EnableAlertAction extends BaseAlertAction
    {
        EnableAlertAction(String name)
        {
            super(name);
        }

        public void  actionPerformed(ActionEvent e)
        {
            if(monitorAlertSummaryItem != null){
                monitorAlertSummaryItem.setEnabled();
                refresh();
        	getSelectionModel().clearSelection();
            }
        }
    }

    
    /**
     * Handed an alert by hookOnActions only when _isEnabled is true, and the contextMenu toggle
     * item calls it in that case.
     */
    public class DisableAlertAction extends BaseAlertAction
    {
        DisableAlertAction(String name)
        {
            super(name);
        }

        public void  actionPerformed(ActionEvent e)
        {
            if(monitorAlertSummaryItem != null){
                monitorAlertSummaryItem.setEnabled();
                refresh();
        	getSelectionModel().clearSelection();
            }
        }
    }

    /**
     * Shows detail by alert id through the static AlertSummary.showDetail and is enabled only when
     * hasBeenTriggered is true. Unlike the other single-alert actions, it does not call refresh.
     */
    public class ShowAlertOccuredDetailAction extends BaseAlertAction
    {
        ShowAlertOccuredDetailAction(String name)
        {
            super(name);
        }

        public void  actionPerformed(ActionEvent e)
        {
            if(monitorAlertSummaryItem != null){
		AlertSummary.showDetail(monitorAlertSummaryItem._alertID);
            }
            getSelectionModel().clearSelection();
        }
    }

    /**
     * Opens the held alert's property view with showProperty and refreshes afterwards;
     * hookOnActions enables it for any selected alert.
     */
    public class SetAlertPropertyAction extends BaseAlertAction
    {
        SetAlertPropertyAction(String name)
        {
            super(name);
        }

        public void  actionPerformed(ActionEvent e)
        {
            if(monitorAlertSummaryItem != null){
                monitorAlertSummaryItem.showProperty();
                refresh();
                getSelectionModel().clearSelection();
            }
        }
    }

    /**
     * Removes the alert by name through AlertProperty.removeAlert; hookOnActions enables it only
     * for alerts with _isUserDefined set.
     */
    public class RemoveAlertAction extends BaseAlertAction
    {
        RemoveAlertAction(String name)
        {
            super(name);
        }

        public void  actionPerformed(ActionEvent e)
        {
            if(monitorAlertSummaryItem != null){
                AlertProperty.removeAlert(monitorAlertSummaryItem._name);
                refresh();
                getSelectionModel().clearSelection();
            }
        }
    }

    /**
     * Builds an AlertProperty from the alert id and resets it to its defaults. It is enabled for
     * any selected alert, but contextMenu disables its item under read-only permission.
     */
    public class ResetAlertToDefaultAction extends BaseAlertAction
    {
        ResetAlertToDefaultAction(String name)
        {
            super(name);
        }

        public void  actionPerformed(ActionEvent e)
        {
            if(monitorAlertSummaryItem != null){
                AlertProperty _alert = new AlertProperty(monitorAlertSummaryItem._alertID);
                _alert.fnResetAlertToDefault();

                refresh();
                getSelectionModel().clearSelection();
            }
        }
    }

    /**
     * A read-only model that maps each row to one AlertSummary in the shared list. It keeps no
     * copy, so row count and cell values follow the list each time the table rereads them.
     */
    class SummaryTableModel extends AbstractTableModel
    {
        /**
         * The order of these names must match the COL_* indices.
         */
        String[] _colNames = { "Alert Name", "Enabled", "In Safe Range", "Alert Action","Last Alert Raised","System Cleared Timestamp" };


        SummaryTableModel()
        {
        }

        public int getColumnCount()
        {
            return _colNames.length;
        }

        public int getRowCount()
        {
            return _ucsummaryList.size();
        }

        public String getColumnName(int columnIndex)
        {
            return (_colNames[columnIndex]);
        }

        public Class getColumnClass(int columnIndex)
        {
            switch(columnIndex)  {
              case COL_NAME:
                // The name column returns the AlertSummary itself so that the name renderer can
                // read its flags; DefaultTableCellRenderer shows the object's toString as the cell
                // text.
                return(AlertSummary.class);

              case COL_STATUS:
                return(String.class);

              case COL_RANGE:
                return(String.class);

              case COL_ACTION:
                return(String.class);

              case COL_TIMESTAMP:
                return(String.class);

              case COL_ALERTCLEARTIMESTAMP:
                return(String.class);

                default:
                return(String.class);
            }
        }

        public boolean isCellEditable(int rowIndex, int columnIndex)
        {
            return(false);
        }

        public Object getValueAt(int rowIndex, int columnIndex)
        {
            AlertSummary mon = (AlertSummary)_ucsummaryList.elementAt(rowIndex);

            Object oValue = null;
            switch(columnIndex) {
              case COL_NAME:
                oValue = mon;
                break;

              case COL_STATUS:
                oValue = (mon._isEnabled == true) ? "Enabled" : "Disabled";
                break;

              case COL_RANGE:
                // _isInSafeRange is read as three states: -1 gives "N/A", 1 gives "Yes", and any
                // other value, such as 0, gives "No".
                if(mon._isInSafeRange == -1) {
                    oValue = "N/A";
                } else {
                    oValue = (mon._isInSafeRange == 1) ? "Yes" : "No";
                }
                break;

              case COL_ACTION:
                oValue = mon._actionName;
                break;

              case COL_TIMESTAMP:
                oValue = mon.timeStamp();
                break;

              case COL_ALERTCLEARTIMESTAMP:
                oValue = mon.alertClearTimeStamp();
                break;

            }

            // A column index outside the six cases returns null.
            return(oValue);
        }
    }
    UcAlertSummaryTable()
    {
        // This list object is shared with AlertMonitor, so setting its sort column and direction
        // here affects every user of the list; terminate sets the column back to -1.
        _ucsummaryList = AlertMonitor.theObject().getUcSummaryList();
        _ucsummaryList._sortColumn   = COL_NAME;
        _ucsummaryList._isAscending  = true;
        _ucsummaryList.sort();

        // The model is installed after sorting, so the first view is already ordered by name
        // ascending.
        setModel(new SummaryTableModel());
        // Registers the table for summary updates; terminate removes the registration.
        AlertMonitor.theObject().addAlertSummaryUpdateListener(this);

        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        getTableHeader().setReorderingAllowed(true);

        // One width per column, indexed in model order; numCol comes from the six model column
        // names, so adding a column without adding a width here would run past the array.
        int[] colWidth = {250, 60, 80, 70, 120,120};
        int numCol = getColumnCount();
        for( int i = 0; i < numCol; i++ ) {
            TableColumn tableColumn = getColumnModel().getColumn(i);
            tableColumn.setPreferredWidth(colWidth[i]);
            if (i == COL_STATUS) {
                DefaultTableCellRenderer dftcr = new DefaultTableCellRenderer() {
                    public void setValue(Object value) {
                        // "Disabled" is drawn red and anything else, which here is "Enabled", is
                        // drawn blue.
                        if(value.toString().equals("Disabled")){
                            setForeground(Color.red);
                        }else{
                            setForeground(Color.blue);
                        }
                        super.setValue(value);
                    }
                };
                tableColumn.setCellRenderer(dftcr);
            } else if(i == COL_RANGE){
                DefaultTableCellRenderer dftcr = new DefaultTableCellRenderer() {
                    public void setValue(Object value) {
                        // Only "No" is red; "Yes" and "N/A" are both blue.
                        if(value.toString().equals("No")){
                            setForeground(Color.red);
                        }else{
                            setForeground(Color.blue);
                        }
                        super.setValue(value);
                    }
                };
                tableColumn.setCellRenderer(dftcr);

            } else if(i == COL_NAME){
                DefaultTableCellRenderer dftcr = new DefaultTableCellRenderer() {
                    public void setValue(Object value) {
                        // The cast relies on the model returning the AlertSummary itself for
                        // COL_NAME; a name turns red only when the alert is both triggered and
                        // enabled.
                        AlertSummary mon = (AlertSummary)value;
                        if(mon._isTriggered && mon._isEnabled){
                            setForeground(Color.red);
                        }else{
                            setForeground(Color.black);
                        }
                        super.setValue(value);
                    }
                };
                tableColumn.setCellRenderer(dftcr);
            }
            
        }

        // Popup triggers are checked on both press and release because Swing platforms differ on
        // which mouse event counts as the trigger; clicks outside any row (rowAtPoint returns -1)
        // are ignored.
        addMouseListener(new MouseAdapter() {
                public void mouseReleased(MouseEvent e) {
                    if (rowAtPoint(e.getPoint()) == -1) return;
                    if ( e.isPopupTrigger() ) {
                         // contextMenu returns null unless the clicked row is the alert already
                         // selected, so no menu appears for any other row.
                         JPopupMenu popup = contextMenu(rowAtPoint(e.getPoint()));
                         if ( popup != null ) {
                            popup.show(UcAlertSummaryTable.this, e.getPoint().x, e.getPoint().y); 
                         }
                    }
                }

                public void mousePressed(MouseEvent e) {
                    if (rowAtPoint(e.getPoint()) == -1) return;
                    if ( e.isPopupTrigger() ) {
                         JPopupMenu popup = contextMenu(rowAtPoint(e.getPoint()));
                         if ( popup != null ) {
                            popup.show(UcAlertSummaryTable.this, e.getPoint().x, e.getPoint().y);
                         }
                    }
                }

        });

        // Register for and capture selections
        SelectionListener listener=new SelectionListener(UcAlertSummaryTable.this);
        // Every change in the row selection goes through SelectionListener to
        // selectAlertSummaryItem.
        getSelectionModel().addListSelectionListener(listener);
    }

    /**
     * Turns selection-model events into selectAlertSummaryItem calls.
     */
    public class SelectionListener implements ListSelectionListener {
        JTable table;
        
        // It is necessary to keep the table since it is not possible
        // to determine the table from the event's source
        SelectionListener(JTable table) {
            this.table = table;
        }
        public void valueChanged(ListSelectionEvent e) {
            // If cell selection is enabled, both row and column change events are fired
            if (e.getSource().equals(table.getSelectionModel())
                  && table.getRowSelectionAllowed()) {
		ListSelectionModel	lsm = (ListSelectionModel)e.getSource();
                // Reapplies the read-only state of the application menu on every selection event,
                // before the selection itself is handled.
                disAbleMenuItems();
                int minIndex = lsm.getMinSelectionIndex();
                int maxIndex = lsm.getMaxSelectionIndex();
           
                // A min index of -1 means the selection is empty; selectAlertSummaryItem is then
                // not called, and the previously selected alert stays remembered.
                if( minIndex >= 0) {
                    Object isAdjusting = null;
                    // This will probably just be one, but handle many if there are many
                    for (int i = minIndex; i <= maxIndex; i++) {
                        if (lsm.isSelectedIndex(i)) {
                            // An index past the end of the list, for example after the list
                            // shrank, deselects instead of reading past the end.
                            if( i > (_ucsummaryList.size() - 1)) {
                                selectAlertSummaryItem(null);
                            } else {
            		        AlertSummary work = (AlertSummary)_ucsummaryList.elementAt(i);
                                selectAlertSummaryItem(work);
                            }

                        }
                    }
                }
            }
        }   
        /**
         * With READ_ONLY permission, relabels the property menu item and disables the editing
         * items among the application menu items that ResourcesLoader looks up by key. With any
         * other permission it changes nothing, and it never re-enables an item.
         */
        public void disAbleMenuItems() {             
             //For the Alert Menu          
              if(AstApplet.rtmtAlertConfigPermission.equals("READ_ONLY")){
                        JMenuItem setAlertMenuItem = ResourcesLoader.getInstance().getMenuItem("set_alertthreshhold") ;
                        setAlertMenuItem.setText("View Alert Properties");
                        JMenuItem removeAlertMenuItem = ResourcesLoader.getInstance().getMenuItem("remove_alertthreshhold");
                        JMenuItem enableAlertMenuItem = ResourcesLoader.getInstance().getMenuItem("enable_alert");
                        JMenuItem disableAlertMenuItem = ResourcesLoader.getInstance().getMenuItem("disable_alert");
                        JMenuItem suspendServerMenuItem = ResourcesLoader.getInstance().getMenuItem("cft_alertsuspend");
                        JMenuItem clearAlertMenuItem = ResourcesLoader.getInstance().getMenuItem("clear_alert");
                        JMenuItem clearAllAlertMenuItem = ResourcesLoader.getInstance().getMenuItem("clear_all_alert");
                        JMenuItem cfgEmailServerMenuItem = ResourcesLoader.getInstance().getMenuItem("cfg_emailserver");
                        JMenuItem cfgAlertActionMenuItem = ResourcesLoader.getInstance().getMenuItem("cfg_alertaction");
                        removeAlertMenuItem.setEnabled(false);
                        enableAlertMenuItem.setEnabled(false);
                        disableAlertMenuItem.setEnabled(false);
                        suspendServerMenuItem.setEnabled(false);
                        clearAlertMenuItem.setEnabled(false);
                        clearAllAlertMenuItem.setEnabled(false);
                        cfgEmailServerMenuItem.setEnabled(false);
                        cfgAlertActionMenuItem.setEnabled(false);
                    }
        }
        
    }
      

    /**
     * Returns the shared list, which carries the _sortColumn and _isAscending used by its sort.
     */
    public  SortableTable getSortableTable()
    {
        return(_ucsummaryList);
    }

    /**
     * Only calls updateSummary on the monitor; the table itself changes when update runs.
     */
    public  void  refresh()
    {
        AlertMonitor.theObject().updateSummary();
    }

    /**
     * Re-sorts the list and reports a full data change, which drops the JTable row selection. The
     * remembered alert is then found again by case-insensitive name, because sorting may have
     * moved it to another row.
     */
    public void update()
    {
        _ucsummaryList.sort();
        ( (AbstractTableModel) getModel()).fireTableDataChanged();

	// Runs after the current event processing; the lookup goes by _name rather than by row, so it
	// works whatever order the sort produced.
	SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if(mSelectedAlertSummaryItem != null) {
                    int i = -1;
                    for(int x = 0; x < _ucsummaryList.size(); x++) {
                        AlertSummary lm = (AlertSummary)_ucsummaryList.elementAt(x);
                        if( lm != null ) {
                            if(lm._name.equalsIgnoreCase(mSelectedAlertSummaryItem._name)) {
                                i = x;
                                break;
                            }
                        }
                    }
                    if(i != -1 ) {
                        // Selecting the row fires the listener, which calls selectAlertSummaryItem
                        // with the alert now at row i; if that is an equal object the call returns
                        // early, otherwise the actions are hooked to the new object.
                        setRowSelectionInterval(i, i);
                    } else {
                        // No alert with that name remains, so the remembered alert is dropped and
                        // the per-alert actions are disabled.
                        selectAlertSummaryItem(null);
                    }
                }

			// Clear All is available only while some alert in the list has _isTriggered set.
			clearAllAlertAction.setEnabled( hasTriggeredAlert());
            }
        });
    }
    /**
     * Returns true at the first alert with _isTriggered set, and false for an empty list.
     */
    private boolean hasTriggeredAlert(){
	boolean result = false;
	Enumeration en = _ucsummaryList.elements();
	
	while(en.hasMoreElements()){
		AlertSummary mon = (AlertSummary)en.nextElement();
		if(mon._isTriggered){
			result = true;
			break;
		}
	}
	return result;
    }

    /**
     * Should be called when the table is discarded; otherwise the monitor keeps this table
     * registered as a listener.
     */
    public void terminate()
    {
        // Reset the sort column
        _ucsummaryList._sortColumn   = -1;
        AlertMonitor.theObject().removeAlertSummaryUpdateListener(this);
    }

    /**
     * Returns the eight actions in a fixed order, first recomputing Clear All so that callers see
     * its current state.
     */
    public Action[] getActions()
    {
	clearAllAlertAction.setEnabled( hasTriggeredAlert());
	Action[] actions =
        {
            setAlertPropertyAction,
            removeAlertAction,
	    disableAlertAction,enableAlertAction,
            showAlertOccuredDetailAction,
	    clearAlertAction,clearAllAlertAction,
	    resetAlertToDefaultAction
        };
        return(actions);
    }

    /**
     * Returns early when an equal non-null alert is already selected, so repeated selection events
     * do not rehook the actions; null always falls through and disables them through
     * hookOffActions.
     */
    public void  selectAlertSummaryItem(AlertSummary p)
    {
        if((p != null) && p.equals(mSelectedAlertSummaryItem)) {
            return;

        }
	
        if(mSelectedAlertSummaryItem == null){
        }
        
        mSelectedAlertSummaryItem = p;

        if(mSelectedAlertSummaryItem != null) {
            hookOnActions();
        } else {
            hookOffActions();
        }
    }

    /**
     * Drops the alert from six actions; enableAlertAction keeps its previous state, and
     * clearAllAlertAction is handled by update and getActions.
     */
    public void  hookOffActions()
    {
        removeAlertAction.setAlertSummaryItem(null);
        disableAlertAction.setAlertSummaryItem(null);
        setAlertPropertyAction.setAlertSummaryItem(null);
        showAlertOccuredDetailAction.setAlertSummaryItem(null);
 	clearAlertAction.setAlertSummaryItem(null);
        resetAlertToDefaultAction.setAlertSummaryItem(null);
    }

    /**
     * Sets each action from the selected alert's flags. For example, _isUserDefined true,
     * _isEnabled true, _isTriggered false and hasBeenTriggered false enable Remove, Disable, Set
     * Property and Reset, and disable Clear, Enable and Show Detail.
     */
    public void  hookOnActions()
    {
        if(mSelectedAlertSummaryItem != null) {
            if(mSelectedAlertSummaryItem._isUserDefined) {
                removeAlertAction.setAlertSummaryItem(mSelectedAlertSummaryItem);
            } else {
                removeAlertAction.setAlertSummaryItem(null);
            }

            if(mSelectedAlertSummaryItem._isTriggered) {
                clearAlertAction.setAlertSummaryItem(mSelectedAlertSummaryItem);
            } else {
                clearAlertAction.setAlertSummaryItem(null);
            }
	    if(mSelectedAlertSummaryItem._isEnabled) {
                disableAlertAction.setAlertSummaryItem(mSelectedAlertSummaryItem);
                enableAlertAction.setAlertSummaryItem(null);
            } else {
                disableAlertAction.setAlertSummaryItem(null);
                enableAlertAction.setAlertSummaryItem(mSelectedAlertSummaryItem);
            }
	    setAlertPropertyAction.setAlertSummaryItem(mSelectedAlertSummaryItem);
	    resetAlertToDefaultAction.setAlertSummaryItem(mSelectedAlertSummaryItem);
	    if ( mSelectedAlertSummaryItem.hasBeenTriggered()) {
                showAlertOccuredDetailAction.setAlertSummaryItem(mSelectedAlertSummaryItem);
            } else {
                showAlertOccuredDetailAction.setAlertSummaryItem(null);
	    }

        }
    }

    /**
     * Builds a new popup on every call and returns null when the row is past the end of the list
     * or is not the selected alert.
     */
    public JPopupMenu contextMenu(int row){
         JPopupMenu popup                    = new JPopupMenu();
         if ( row > (_ucsummaryList.size() - 1)) {
             return null;
         }
	 AlertSummary p = (AlertSummary)_ucsummaryList.elementAt(row);
         // Requiring the clicked alert to equal the selection means the actions, which work on the
         // alert they were handed at selection, act on the row that was clicked.
         if ( !p.equals(mSelectedAlertSummaryItem) ) {
            return null;
         } 
	 // A single toggle item: its label comes from p when the menu is built, and at click time the
	 // target action is chosen from mSelectedAlertSummaryItem, which the check above makes the
	 // same alert.
	 JMenuItem enable = Utils.constructMenuItem((p._isEnabled) ? "Disable Alert" : "Enable Alert", Env.FONT_PLAIN, new ActionListener(){
             public void actionPerformed(ActionEvent e){
		if(mSelectedAlertSummaryItem._isEnabled){
                    disableAlertAction.actionPerformed(e);
		}else{ 
                    enableAlertAction.actionPerformed(e);
		}	
             }
         });
         JMenuItem hist = Utils.constructMenuItem("Alert Detail", Env.FONT_PLAIN, showAlertOccuredDetailAction);  
         JMenuItem property = Utils.constructMenuItem("Set Alert/Properties...", Env.FONT_BOLD, setAlertPropertyAction);

         JMenuItem remove = Utils.constructMenuItem("Remove Alert", Env.FONT_PLAIN, removeAlertAction);

		JMenuItem clear = Utils.constructMenuItem("Clear Alert", Env.FONT_PLAIN, clearAlertAction);
		JMenuItem clearALL = Utils.constructMenuItem("Clear All Alerts", Env.FONT_PLAIN, clearAllAlertAction);

         if ( mSelectedAlertSummaryItem._isEnabled == true ) {
            // The component name follows the toggle's current label.
            enable.setName("Alert Central.UnityConnection.RightClick.Disable Alert");
         } else {
            enable.setName("Alert Central.UnityConnection.RightClick.Enable Alert");
         } 
         property.setName("Alert Central.UnityConnection.RightClick.Set Alert/Properties...");
         hist.setName("Alert Central.UnityConnection.RightClick.Alert Detail");
         remove.setName("Alert Central.UnityConnection.RightClick.Remove Alert");
      	 clear.setName("Alert Central.UnityConnection.RightClick.Clear Alert");
    	 clearALL.setName("Alert Central.UnityConnection.RightClick.Clear All Alerts");

         // For Reset Alert to default
         JMenuItem resetAlert = Utils.constructMenuItem("Reset Alert to Default Config",Env.FONT_BOLD, resetAlertToDefaultAction);

        // Reset is offered for any alert unless the read-only branch below disables it.
        resetAlert.setEnabled(true);
        resetAlert.setName("Alert Central.System.RightClick.Reset Alert to Default Config");

         // Availability comes from p's flags; for example, _isTriggered false with
         // hasBeenTriggered true enables Alert Detail but not Clear Alert.
         hist.setEnabled(p.hasBeenTriggered());
		 clear.setEnabled( p._isTriggered);
		 clearALL.setEnabled(hasTriggeredAlert());
         remove.setEnabled(p._isUserDefined);
         // Read-only permission disables every editing item and replaces the property item with a
         // "View Alert Properties" item bound to the same action. It also repeats the
         // application-menu changes made by disAbleMenuItems.
         if(AstApplet.rtmtAlertConfigPermission.equals("READ_ONLY")){
        remove.setEnabled(false);
                clear.setEnabled(false);
                clearALL.setEnabled(false);
                enable.setEnabled(false);
                property = Utils.constructMenuItem("View Alert Properties", Env.FONT_BOLD, setAlertPropertyAction);
   
   JMenuItem setAlertMenuItem = ResourcesLoader.getInstance().getMenuItem("set_alertthreshhold") ;
            setAlertMenuItem.setText("View Alert Properties");
            JMenuItem removeAlertMenuItem = ResourcesLoader.getInstance().getMenuItem("remove_alertthreshhold");
            
   JMenuItem enableAlertMenuItem = ResourcesLoader.getInstance().getMenuItem("enable_alert");
   JMenuItem disableAlertMenuItem = ResourcesLoader.getInstance().getMenuItem("disable_alert");
   JMenuItem suspendServerMenuItem = ResourcesLoader.getInstance().getMenuItem("cft_alertsuspend");
   JMenuItem clearAlertMenuItem = ResourcesLoader.getInstance().getMenuItem("clear_alert");
   JMenuItem clearAllAlertMenuItem = ResourcesLoader.getInstance().getMenuItem("clear_all_alert");
   JMenuItem cfgEmailServerMenuItem = ResourcesLoader.getInstance().getMenuItem("cfg_emailserver");
   JMenuItem cfgAlertActionMenuItem = ResourcesLoader.getInstance().getMenuItem("cfg_alertaction");
   
   removeAlertMenuItem.setEnabled(false);
   enableAlertMenuItem.setEnabled(false);
   disableAlertMenuItem.setEnabled(false);
   suspendServerMenuItem.setEnabled(false);
   clearAlertMenuItem.setEnabled(false);
   clearAllAlertMenuItem.setEnabled(false);
   cfgEmailServerMenuItem.setEnabled(false);
   cfgAlertActionMenuItem.setEnabled(false);
            resetAlert.setEnabled(false);
            
         }
		// Items are grouped as clear, toggle and remove, detail, properties, and reset, with
		// separators between the groups.
		popup.add(clear);
		popup.add(clearALL);
		
		popup.addSeparator();
        popup.add(enable);
        popup.add(remove);
        popup.addSeparator();
        popup.add(hist);
        popup.addSeparator();
        popup.add(property);
        popup.addSeparator();
        popup.add(resetAlert);
        return popup;
    }


}

/*
 * Shows the HCS alert summary list held by AlertMonitor as a read-only, single-selection Swing
 * table. Each selected row becomes the target of a set of alert actions. The constructor sorts the
 * shared list, installs the model and colored renderers, registers this table for summary updates,
 * and wires a right-click menu and a selection listener. Selecting a row calls
 * selectAlertSummaryItem, which passes the item to the actions through hookOnActions so that their
 * enabled state follows the alert's flags. An action changes the alert, then calls refresh to ask
 * AlertMonitor for new summaries; the update callback then re-sorts, redraws and reselects the
 * same alert by name. Call terminate when the table is discarded.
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

class HCSAlertSummaryTable extends SortableJTable
implements AlertSummaryUpdateListener {
	/*
	 * Column indice
	 */

	public static final int COL_NAME = 0;

	/**
	 * Each COL_ index must match the position of its heading in SummaryTableModel._colNames and of
	 * its width in the constructor's colWidths array.
	 */
	public static final int COL_STATUS = 1;

	public static final int COL_RANGE = 2;

	public static final int COL_ACTION = 3;

	public static final int COL_TIMESTAMP = 4;

	public static final int COL_ALERTCLEARTIMESTAMP = 5;

	/**
	 * List obtained from AlertMonitor at construction. This table sorts it in place through its
	 * _sortColumn and _isAscending fields, and the model reads rows straight from it, so a row
	 * index is a position in this list.
	 */
	AlertSummaryList _hcsSummaryList;

	/**
	 * Each action starts disabled and is enabled only while it holds an alert item. The same
	 * string also serves as a key in the ResourcesLoader.getMenuItem calls below.
	 */
	protected SetAlertPropertyAction setAlertPropertyAction = new SetAlertPropertyAction(
			"set_alertthreshhold");

	protected RemoveAlertAction removeAlertAction = new RemoveAlertAction(
			"remove_alertthreshhold");

	protected DisableAlertAction disableAlertAction = new DisableAlertAction(
			"disable_alert");

	protected EnableAlertAction enableAlertAction = new EnableAlertAction(
			"enable_alert");

	protected ShowAlertOccuredDetailAction showAlertOccuredDetailAction = new ShowAlertOccuredDetailAction(
			"show_alertoccureddetail");

	protected ClearAlertAction clearAlertAction = new ClearAlertAction(
			"clear_alert");

	protected ClearAllAlertAction clearAllAlertAction = new ClearAllAlertAction(
			"clear_all_alert");

	protected ResetAlertToDefaultAction resetAlertToDefaultAction = new ResetAlertToDefaultAction(
			"reset_alert_to_default");

	/**
	 * Alert the actions currently target. contextMenu compares rows against it by identity, while
	 * update finds it again by name.
	 */
	protected AlertSummary mSelectedAlertSummaryItem = null;

	HCSAlertSummaryTable() {

		// Sorts by name, ascending, before the model is installed, so the first paint already
		// shows sorted rows.
		_hcsSummaryList = AlertMonitor.theObject().getHCSSummaryList();

		_hcsSummaryList._sortColumn = COL_NAME;
		_hcsSummaryList._isAscending = true;
		_hcsSummaryList.sort();

		setModel(new SummaryTableModel());
		// Registered only after setModel, because update casts getModel() to AbstractTableModel
		// and fires on it.
		AlertMonitor.theObject().addAlertSummaryUpdateListener(this);

		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		getTableHeader().setReorderingAllowed(true);
		// Preferred pixel widths indexed by column. The loop bound comes from the model's six
		// columns, so adding a column without adding a width here would throw
		// ArrayIndexOutOfBoundsException.
		int[] colWidths = { 250, 60, 80, 70, 120, 120 };
		for (int i = 0; i < getColumnCount(); i++) {
			TableColumn col = getColumnModel().getColumn(i);
			col.setPreferredWidth(colWidths[i]);
			// Status text is red for "Disabled" and blue for anything else, that is "Enabled".
			if (i == COL_STATUS) {
				col.setCellRenderer(new DefaultTableCellRenderer() {
					public void setValue(Object obj) {

						setForeground(obj.toString().equals("Disabled") ? Color.red
								: Color.blue);

						super.setValue(obj);
					}
				}); // end setCellRenderer
			} else if (i == COL_RANGE) {
				// Safe-range text is red only for "No"; "Yes" and "N/A" are blue.
				col.setCellRenderer(new DefaultTableCellRenderer() {
					public void setValue(Object obj) {

						setForeground(obj.toString().equals("No") ? Color.red
								: Color.blue);

						super.setValue(obj);
					}
				}); // end setCellRenderer
			} else if (i == COL_NAME) {
				// This column's value is the AlertSummary object itself, shown through
				// super.setValue. It is red only when the alert is both triggered and enabled, so
				// a triggered but disabled alert stays black.
				col.setCellRenderer(new DefaultTableCellRenderer() {
					public void setValue(Object obj) {
						AlertSummary as = (AlertSummary) obj;
						if (as._isTriggered && as._isEnabled)
							setForeground(Color.red);
						else
							setForeground(Color.black);
						super.setValue(obj);
					}
				});
			}

		} // end for
		// Both pressed and released test isPopupTrigger because the trigger arrives on a different
		// event depending on the platform. Clicks outside any row (rowAtPoint -1) are ignored.
		addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
				if (rowAtPoint(e.getPoint()) == -1) {
					return;
				}
				if (e.isPopupTrigger()) {
					// contextMenu returns null unless the clicked row holds the alert already
					// selected, so right-clicking any other row shows nothing.
					JPopupMenu menu = contextMenu(rowAtPoint(e.getPoint()));
					if (menu != null)
						menu.show(HCSAlertSummaryTable.this, e.getPoint().x,
								e.getPoint().y);
				}
			}

			public void mousePressed(MouseEvent e) {
				if (rowAtPoint(e.getPoint()) == -1) {
					return;
				}
				if (e.isPopupTrigger()) {
					JPopupMenu menu = contextMenu(rowAtPoint(e.getPoint()));
					if (menu != null)
						menu.show(HCSAlertSummaryTable.this, e.getPoint().x,
								e.getPoint().y);

				}
			} // end mousePressed
		});
		// Converts row selection changes into selectAlertSummaryItem calls.
		SelectionListener listener = new SelectionListener(this);
		getSelectionModel().addListSelectionListener(listener);
	}

	public SortableTable getSortableTable() {
		return _hcsSummaryList;
	}

	/**
	 * Does not touch the model itself; the table only changes when update runs.
	 */
	public void refresh() {
		AlertMonitor.theObject().updateSummary();
	}

	/**
	 * fireTableDataChanged makes JTable clear its row selection. mSelectedAlertSummaryItem is
	 * kept, though, because an empty selection never calls selectAlertSummaryItem, which is what
	 * lets the runnable below restore the row.
	 */
	public void update() {
		_hcsSummaryList.sort();
		((AbstractTableModel) getModel()).fireTableDataChanged();
		// Runs later on the event thread. The row is matched by name ignoring case, not by
		// identity, so it is still found if the list now holds a different object for that alert.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (HCSAlertSummaryTable.this.mSelectedAlertSummaryItem != null) {
					int index_ = -1;
					for (int i = 0; i < HCSAlertSummaryTable.this._hcsSummaryList
							.size(); i++) {
						AlertSummary o = (AlertSummary) HCSAlertSummaryTable.this._hcsSummaryList
								.elementAt(i);
						if ((o != null)
								&& (o._name
										.equalsIgnoreCase(HCSAlertSummaryTable.this.mSelectedAlertSummaryItem._name))) {
							index_ = i;
							break;
						}
					}
					// setRowSelectionInterval fires the selection listener, which re-targets the
					// actions with the row's current object. A missing alert instead clears the
					// target and disables the item actions.
					if (index_ != -1)
						HCSAlertSummaryTable.this.setRowSelectionInterval(index_,
								index_);
					else
						HCSAlertSummaryTable.this.selectAlertSummaryItem(null);
				}
				// Clear All follows whether any alert in the list is triggered, regardless of the
				// selection.
				HCSAlertSummaryTable.this.clearAllAlertAction.setEnabled(hasTriggeredAlert());
			}
		});
	}

	/**
	 * Unregisters from AlertMonitor so this table no longer gets update calls.
	 */
	public void terminate() {
		this._hcsSummaryList._sortColumn = -1;
		AlertMonitor.theObject().removeAlertSummaryUpdateListener(this);
	}

	/**
	 * Recomputes the Clear All state each time the actions are requested; the array order is
	 * fixed.
	 */
	public javax.swing.Action[] getActions() {
		clearAllAlertAction.setEnabled(hasTriggeredAlert());
		return new javax.swing.Action[] { setAlertPropertyAction,
				removeAlertAction, disableAlertAction, enableAlertAction,
				showAlertOccuredDetailAction, clearAlertAction,
				clearAllAlertAction, resetAlertToDefaultAction };
	}

	/**
	 * Returns early when given the same object, so the actions are re-hooked only for a different
	 * object or for null.
	 */
	public void selectAlertSummaryItem(AlertSummary alertSummaryItem) {
		if (mSelectedAlertSummaryItem == alertSummaryItem) {
			return;
		}
		if (mSelectedAlertSummaryItem == null) {
		}
		mSelectedAlertSummaryItem = alertSummaryItem;
		if (mSelectedAlertSummaryItem != null) {
			hookOnActions();
		} else {
			hookOffActions();
		}
	}

	/**
	 * Drops the target from the item actions. Clear All works on the whole list and is not touched
	 * here.
	 */
	public void hookOffActions() {

		removeAlertAction.setAlertSummaryItem(null);
		disableAlertAction.setAlertSummaryItem(null);
		setAlertPropertyAction.setAlertSummaryItem(null);
		showAlertOccuredDetailAction.setAlertSummaryItem(null);
		clearAlertAction.setAlertSummaryItem(null);
		resetAlertToDefaultAction.setAlertSummaryItem(null);
	}

	/**
	 * Each action gets the item only when the item's flags allow it. For example, a user-defined,
	 * triggered, enabled alert enables remove, clear, disable, set and reset, and leaves enable
	 * with no target. Show detail tests hasBeenTriggered rather than _isTriggered.
	 */
	public void hookOnActions() {
		if (mSelectedAlertSummaryItem != null) {
			if (mSelectedAlertSummaryItem._isUserDefined) {
				removeAlertAction.setAlertSummaryItem(mSelectedAlertSummaryItem);
			} else {
				removeAlertAction.setAlertSummaryItem(null);
			}
			if (mSelectedAlertSummaryItem._isTriggered) {
				clearAlertAction.setAlertSummaryItem(mSelectedAlertSummaryItem);
			} else {
				clearAlertAction.setAlertSummaryItem(null);
			}
			if (mSelectedAlertSummaryItem._isEnabled) {
				disableAlertAction
						.setAlertSummaryItem(mSelectedAlertSummaryItem);
				enableAlertAction.setAlertSummaryItem(null);
			} else {
				disableAlertAction.setAlertSummaryItem(null);
				enableAlertAction.setAlertSummaryItem(mSelectedAlertSummaryItem);
			}
			setAlertPropertyAction.setAlertSummaryItem(mSelectedAlertSummaryItem);
			resetAlertToDefaultAction.setAlertSummaryItem(mSelectedAlertSummaryItem);
			if (mSelectedAlertSummaryItem.hasBeenTriggered()) {
				showAlertOccuredDetailAction
						.setAlertSummaryItem(mSelectedAlertSummaryItem);
			} else {
				showAlertOccuredDetailAction.setAlertSummaryItem(null);
			}
		}
	}

	/**
	 * Builds a new menu on every call. It returns null when the row lies past the end of the list,
	 * for example a stale row after the list shrank.
	 */
	public JPopupMenu contextMenu(int row) {

		if (row > _hcsSummaryList.size() - 1) {
			return null;
		}

		AlertSummary alertSummary = (AlertSummary) _hcsSummaryList
				.elementAt(row);

		// only offer a menu for the row that is currently selected
		if (mSelectedAlertSummaryItem != alertSummary) {
			return null;
		}

		JPopupMenu contextMenu = new JPopupMenu();
		// The label is chosen from _isEnabled when the menu is built. The click handler reads the
		// flag again at click time and delegates to the disable or the enable action, whichever
		// hookOnActions gave the item.
		JMenuItem dismabled = Utils.constructMenuItem(alertSummary._isEnabled ? "Disable Alert"
				: "Enable Alert", Env.FONT_PLAIN,
				new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				if (mSelectedAlertSummaryItem._isEnabled) {
					disableAlertAction.actionPerformed(e);
				} else {
					enableAlertAction.actionPerformed(e);
				}
			}
		});
		JMenuItem showDetail = Utils.constructMenuItem("Alert Detail",
				Env.FONT_PLAIN, showAlertOccuredDetailAction);
		JMenuItem setAlert = Utils.constructMenuItem("Set Alert/Properties...",
				Env.FONT_BOLD, setAlertPropertyAction);
		JMenuItem removeAlert = Utils.constructMenuItem("Remove Alert",
				Env.FONT_PLAIN, removeAlertAction);
		JMenuItem clearAlert = Utils.constructMenuItem("Clear Alert",
				Env.FONT_PLAIN, clearAlertAction);
		JMenuItem clearAllAlerts = Utils.constructMenuItem("Clear All Alerts",
				Env.FONT_PLAIN, clearAllAlertAction);
		JMenuItem resetAlertToDefault = Utils.constructMenuItem("Reset Alert to Default Config", Env.FONT_BOLD,
				resetAlertToDefaultAction);
		resetAlertToDefault.setEnabled(true);

		if(mSelectedAlertSummaryItem._isEnabled)
			dismabled.setName("Alert Central.HCS.RightClick.Disable Alert");
		else
			dismabled.setName("Alert Central.HCS.RightClick.Enable Alert");
		clearAlert.setName("Alert Central.HCS.RightClick.Clear Alert");
		clearAllAlerts.setName("Alert Central.HCS.RightClick.Clear All Alerts");
		removeAlert.setName("Alert Central.HCS.RightClick.Remove Alert");
		showDetail.setName("Alert Central.HCS.RightClick.Alert Detail");
		setAlert.setName("Alert Central.HCS.RightClick.Set Alert/Properties...");
		resetAlertToDefault.setName("Alert Central.HCS.RightClick.Reset Alert to Default Config");


		// Item states are set directly from the clicked alert. Detail needs hasBeenTriggered,
		// Clear needs _isTriggered, and Remove is allowed only for user-defined alerts.
		showDetail.setEnabled(alertSummary.hasBeenTriggered());
		clearAlert.setEnabled(alertSummary._isTriggered);

		clearAllAlerts.setEnabled(hasTriggeredAlert());
		removeAlert.setEnabled(alertSummary._isUserDefined);

		// Under READ_ONLY permission, every changing item is disabled. The set item is rebuilt as
		// "View Alert Properties" on the same action, so properties can still be opened. The
		// ResourcesLoader menu items under the same keys are relabelled or disabled as well, as
		// disAbleMenuItems also does.
		if (AstApplet.rtmtAlertConfigPermission.equals("READ_ONLY"))
		{
			removeAlert.setEnabled(false);
			clearAlert.setEnabled(false);
			clearAllAlerts.setEnabled(false);
			dismabled.setEnabled(false);
			setAlert = Utils.constructMenuItem("View Alert Properties",
					Env.FONT_BOLD, this.setAlertPropertyAction);
			ResourcesLoader.getInstance().getMenuItem(
					"set_alertthreshhold").setText("View Alert Properties");

			JMenuItem removeAlertMB = ResourcesLoader .getInstance().getMenuItem(
					"remove_alertthreshhold");
			JMenuItem enableAlertMB = ResourcesLoader .getInstance().getMenuItem(
					"enable_alert");
			JMenuItem disableAlertMB = ResourcesLoader .getInstance().getMenuItem(
					"disable_alert");
			JMenuItem suspendAlertMB = ResourcesLoader .getInstance().getMenuItem(
					"cft_alertsuspend");
			JMenuItem clearAlertMB = ResourcesLoader .getInstance().getMenuItem(
					"clear_alert");
			JMenuItem clearAllAlertMB =ResourcesLoader .getInstance().getMenuItem(
					"clear_all_alert");
			JMenuItem configEmailServerMB = ResourcesLoader.getInstance().getMenuItem(
					"cfg_emailserver");
			JMenuItem configAlertActionMB = ResourcesLoader .getInstance().getMenuItem(
					"cfg_alertaction");

			removeAlertMB.setEnabled(false);
			enableAlertMB.setEnabled(false);
			disableAlertMB.setEnabled(false);
			suspendAlertMB.setEnabled(false);
			clearAlertMB.setEnabled(false);
			clearAllAlertMB.setEnabled(false);
			configEmailServerMB.setEnabled(false);
			configAlertActionMB.setEnabled(false);

			resetAlertToDefault.setEnabled(false);
		}

		// Menu groups, split by separators: clearing, enable/disable and remove, detail,
		// properties, reset.
		contextMenu.add(clearAlert);
		contextMenu.add(clearAllAlerts);
		contextMenu.addSeparator();
		contextMenu.add(dismabled);
		contextMenu.add(removeAlert);
		contextMenu.addSeparator();
		contextMenu.add(showDetail);
		contextMenu.addSeparator();
		contextMenu.add(setAlert);
		contextMenu.addSeparator();
		contextMenu.add(resetAlertToDefault);
		return contextMenu;

	} // end contextmenu

	/**
	 * Linear scan that stops at the first triggered alert; it returns false for an empty list.
	 */
	private boolean hasTriggeredAlert() {
		Enumeration en = _hcsSummaryList.elements();
		while (en.hasMoreElements()) {
			AlertSummary item = (AlertSummary) en.nextElement();
			if (item._isTriggered)
				return true;
		}
		return false;
	}

	/**
	 * Holds no data of its own. Row count and cells are read from _hcsSummaryList on each call, so
	 * list changes show after fireTableDataChanged.
	 */
	class SummaryTableModel extends AbstractTableModel {

		String _colNames[] = { "Alert Name", "Enabled", "In Safe Range",
				"Alert Action", "Last Alert Raised",
		"System Cleared Timestamp" };

		public int getColumnCount() {
			return _colNames.length;
		}

		public int getRowCount() {
			return _hcsSummaryList.size();
		}

		public String getColumnName(int col) {
			return _colNames[col];
		}

		/**
		 * COL_NAME reports AlertSummary.class because its value is the object itself, which the
		 * name renderer casts.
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

		public boolean isCellEditable(int row, int col) {
			return false;
		}

		public Object getValueAt(int row, int col) {
			AlertSummary o = (AlertSummary) _hcsSummaryList.elementAt(row);
			switch (col) {
			case COL_NAME:
				return o;
			case COL_STATUS:
				return o._isEnabled ? "Enabled" : "Disabled";
			case COL_ACTION:
				return o._actionName;
			// _isInSafeRange has three readings: -1 gives "N/A", 1 gives "Yes", and any other
			// value, such as 0, gives "No", which the renderer paints red.
			case COL_RANGE:
				return o._isInSafeRange == -1 ? "N/A" : (o._isInSafeRange == 1 ? "Yes"
						: "No");
			case COL_TIMESTAMP:
				return o.timeStamp();
			case COL_ALERTCLEARTIMESTAMP:
				return o.alertClearTimeStamp();
			default:
				return null;
			}
		}
	}

	/**
	 * Holds the target alert; the action is enabled exactly while that target is non-null. The
	 * constructor disables it until a target is set.
	 */
	public abstract class BaseAlertAction extends AbstractAction {
		AlertSummary monitorAlertSummaryItem;

		String _name;

		BaseAlertAction(String name) {
			super(name);
			_name = name;
			setEnabled(false);
		}

		public void setAlertSummaryItem(AlertSummary alertSummaryItem) {
			if (alertSummaryItem != null) {
				this.monitorAlertSummaryItem = alertSummaryItem;
				setEnabled(true);
			} else {
				this.monitorAlertSummaryItem = null;
				setEnabled(false);
			}
		}
	}

	public class SetAlertPropertyAction extends BaseAlertAction {
		SetAlertPropertyAction(String name) {
			super(name);
		}

		/**
		 * After acting, refresh is called and the selection is cleared. The cleared selection
		 * leaves mSelectedAlertSummaryItem set, so a later update can reselect the alert by name.
		 */
		public void actionPerformed(ActionEvent e) {
			if (monitorAlertSummaryItem != null) {
				monitorAlertSummaryItem.showProperty();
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

	public class DisableAlertAction extends BaseAlertAction {
		DisableAlertAction(String name) {
			super(name);
		}

		/**
		 * Calls the no-argument setEnabled on the item, as the enable action does. hookOnActions
		 * gives the item to only one of the two at a time, according to _isEnabled.
		 */
		public void actionPerformed(ActionEvent e) {
			if (monitorAlertSummaryItem != null) {
				monitorAlertSummaryItem.setEnabled();
				refresh();
				getSelectionModel().clearSelection();
			}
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

	public class ShowAlertOccuredDetailAction extends BaseAlertAction {
		ShowAlertOccuredDetailAction(String name) {
			super(name);
		}

		/**
		 * Looks the detail up by _alertID. The selection is cleared even when there is no target.
		 */
		public void actionPerformed(ActionEvent e) {
			if (monitorAlertSummaryItem != null) {
				AlertSummary
				.showDetail(monitorAlertSummaryItem._alertID);
			}
			getSelectionModel().clearSelection();
		}
	}

	public class ClearAlertAction extends BaseAlertAction {
		ClearAlertAction(String name) {
			super(name);
		}

		/**
		 * refresh and the selection clear run even when there is no target.
		 */
		public void actionPerformed(ActionEvent e) {
			if (monitorAlertSummaryItem != null) {
				monitorAlertSummaryItem.clearAlert();
			}
			refresh();
			getSelectionModel().clearSelection();
		}
	}

	public class ClearAllAlertAction extends BaseAlertAction {
		ClearAllAlertAction(String name) {
			super(name);
		}

		/**
		 * Ignores the selection and clears every alert whose hasBeenTriggered is true.
		 */
		public void actionPerformed(ActionEvent e) {
			for (Enumeration e1 = _hcsSummaryList.elements(); e1.hasMoreElements();) {
				AlertSummary ai = (AlertSummary) e1.nextElement();
				if (ai.hasBeenTriggered())
					ai.clearAlert();
			}
			refresh();
			getSelectionModel().clearSelection();
		}
	}

	public class ResetAlertToDefaultAction extends BaseAlertAction {
		ResetAlertToDefaultAction(String name) {
			super(name);
		}

		public void actionPerformed(ActionEvent e) {
			if (monitorAlertSummaryItem != null) {
				// Resets through an AlertProperty built from the alert's ID, not through the
				// summary object.
				AlertProperty tempProp = new AlertProperty(monitorAlertSummaryItem._alertID);
				tempProp.fnResetAlertToDefault();
				refresh();
				getSelectionModel().clearSelection();
			}
		}
	}

	public class SelectionListener implements ListSelectionListener {
		JTable table;

		SelectionListener(JTable table) {
			this.table = table;
		}

		/**
		 * Only events from the row selection model count, so events from the column model are
		 * ignored. With SINGLE_SELECTION, min equals max and the loop runs once; a selected index
		 * past the list end clears the target.
		 */
		public void valueChanged(ListSelectionEvent e) {
			// If cell selection is enabled, both row and column change events
			// are fired
			if (e.getSource() == table.getSelectionModel()
					&& table.getRowSelectionAllowed()) {
				ListSelectionModel eventSelectionModel = (ListSelectionModel)e.getSource();
				disAbleMenuItems();
				int minSelIndex = eventSelectionModel.getMinSelectionIndex();
				int maxSelIndex = eventSelectionModel.getMaxSelectionIndex();

				if (minSelIndex >= 0) {
					AlertSummary summary = null;
					for (int i = minSelIndex; i <= maxSelIndex; i++) {
						if (eventSelectionModel.isSelectedIndex(i)) {
							if (i > _hcsSummaryList.size() - 1) {
								selectAlertSummaryItem(null);
							} else {
								summary = (AlertSummary) _hcsSummaryList.elementAt(i);
								selectAlertSummaryItem(summary);
							}
						}
					}
				}
			}
		}


		/**
		 * Acts only under READ_ONLY permission. Because it runs on every selection event, the
		 * shared menu items are disabled again on each selection change, matching what contextMenu
		 * does.
		 */
		public void disAbleMenuItems() {
			if (AstApplet.rtmtAlertConfigPermission.equals("READ_ONLY"))
			{
				ResourcesLoader.getInstance().getMenuItem(
				"set_alertthreshhold").setText("View Alert Properties");

				JMenuItem removeAlertMB = ResourcesLoader .getInstance().getMenuItem(
				"remove_alertthreshhold");
				JMenuItem enableAlertMB = ResourcesLoader .getInstance().getMenuItem(
				"enable_alert");
				JMenuItem disableAlertMB = ResourcesLoader .getInstance().getMenuItem(
				"disable_alert");
				JMenuItem suspendAlertMB = ResourcesLoader .getInstance().getMenuItem(
				"cft_alertsuspend");
				JMenuItem clearAlertMB = ResourcesLoader .getInstance().getMenuItem(
				"clear_alert");
				JMenuItem clearAllAlertMB =ResourcesLoader .getInstance().getMenuItem(
				"clear_all_alert");
				JMenuItem configEmailServerMB = ResourcesLoader.getInstance().getMenuItem(
				"cfg_emailserver");
				JMenuItem configAlertActionMB = ResourcesLoader .getInstance().getMenuItem(
				"cfg_alertaction");

				removeAlertMB.setEnabled(false);
				enableAlertMB.setEnabled(false);
				disableAlertMB.setEnabled(false);
				suspendAlertMB.setEnabled(false);
				clearAlertMB.setEnabled(false);
				clearAllAlertMB.setEnabled(false);
				configEmailServerMB.setEnabled(false);
				configAlertActionMB.setEnabled(false);

			}
		}

	}

}

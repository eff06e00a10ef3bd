/*
 * Shows the monitor's alert summaries as a sortable, single-selection table and routes user
 * commands on the selected alert through a set of Swing actions. The constructor sorts the shared
 * summary list by name, installs a model that reads rows straight from that list, colours three
 * columns, and registers the table with the monitor as a summary-update listener. Selecting a row
 * calls selectAlertSummaryItem, which binds or unbinds the selected summary on each action, so
 * their enabled state follows the selection. Right-clicks build a popup from those same actions.
 * Most actions change the alert, call refresh to have the monitor rebuild summaries, and then
 * clear the selection; update re-sorts, repaints and restores the selection by name.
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
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class AlertSummaryTable extends SortableJTable implements
		AlertSummaryUpdateListener {

	/**
	 * Column indexes chain from COL_NAME, so they stay contiguous from 0 to 5. They must match the
	 * order of _colNames in SummaryTableModel and of the pref width array in the constructor.
	 */
	public static final int COL_NAME = 0;

	public static final int COL_STATUS = COL_NAME + 1;

	public static final int COL_RANGE = COL_STATUS + 1;

	public static final int COL_ACTION = COL_RANGE + 1;

	public static final int COL_TIMESTAMP = COL_ACTION + 1;

	public static final int COL_ALERTCLEARTIMESTAMP = COL_TIMESTAMP + 1;

	/**
	 * This list is shared with the monitor. The model, renderers, selection listener and actions
	 * all index into it by row, so a row number is only valid for the list's current sort order.
	 */
	AlertSummaryList _summaryList;

	/**
	 * Each action starts disabled, because the BaseAlertAction constructor disables it. It is
	 * enabled only when hookOnActions hands it a summary. The same key strings are used below to
	 * fetch the matching menu items from ResourcesLoader.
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
	 * Holds the last summary passed to selectAlertSummaryItem, or null. update uses its _name to
	 * find the row again after a re-sort, and contextMenu only builds a menu for the row holding
	 * this item.
	 */
	protected AlertSummary mSelectedAlertSummaryItem = null;

	AlertSummaryTable() {
		_summaryList = AlertMonitor.theObject().getSummaryList();
		// Setting the column and direction before sort() gives ascending name order on first
		// display; terminate later sets the column to -1.
		_summaryList._sortColumn = COL_NAME;
		_summaryList._isAscending = true;
		_summaryList.sort();
		// The model must be set before the column loop below, because getColumnCount and the
		// column model come from it.
		setModel(new SummaryTableModel());
		AlertMonitor.theObject().addAlertSummaryUpdateListener(this);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		getTableHeader().setReorderingAllowed(true);

		// Holds preferred widths by column index, six entries for six columns. Adding a column
		// without extending this array makes pref[i] throw in the loop.
		int[] pref = { 250, 60, 80, 70, 120, 120 };
		for (int i = 0; i < getColumnCount(); i++) {
			TableColumn tc = getColumnModel().getColumn(i);
			tc.setPreferredWidth(pref[i]);
			if (i == COL_STATUS) {
				tc.setCellRenderer(new DefaultTableCellRenderer() {
					// Values here are "Enabled" or "Disabled" from getValueAt; disabled alerts
					// draw red and enabled ones blue.
					public void setValue(Object value) {
						setForeground(value.toString().equals("Disabled") ? Color.red
								: Color.blue);
						super.setValue(value);
					}
				});
			} else if (i == COL_RANGE) {
				tc.setCellRenderer(new DefaultTableCellRenderer() {
					// Values are "Yes", "No" or "N/A". Only "No" turns red, so "N/A" draws blue
					// like "Yes".
					public void setValue(Object value) {
						setForeground(value.toString().equals("No") ? Color.red
								: Color.blue);
						super.setValue(value);
					}
				});
			} else if (i == COL_NAME) {
				tc.setCellRenderer(new DefaultTableCellRenderer() {
					// Name cells hold the AlertSummary object itself (see getColumnClass), so the
					// cast holds. The text comes from super.setValue. The name is red only when
					// the alert is both triggered and enabled; a triggered but disabled alert
					// stays black.
					public void setValue(Object value) {
						AlertSummary summary = (AlertSummary) value;
						if (summary._isTriggered == true
								&& summary._isEnabled == true) {
							setForeground(Color.red);
						} else {
							setForeground(Color.black);
						}
						super.setValue(value);
					}
				});
			}
		}

		// Both press and release test isPopupTrigger, since platforms differ on which event
		// carries it. Clicks below the last row give rowAtPoint -1 and are ignored.
		this.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent evt) {
				if (rowAtPoint(evt.getPoint()) == -1)
					return;
				if (evt.isPopupTrigger()) {
					// contextMenu returns null when the clicked row is not the current selection,
					// and then no menu is shown.
					JPopupMenu pop = contextMenu(rowAtPoint(evt.getPoint()));
					if (pop != null) {
						pop.show(AlertSummaryTable.this, evt.getPoint().x, evt
								.getPoint().y);
					}
				}
			}

			public void mousePressed(MouseEvent evt) {
				if (rowAtPoint(evt.getPoint()) == -1)
					return;
				if (evt.isPopupTrigger()) {

					JPopupMenu pop = contextMenu(rowAtPoint(evt.getPoint()));
					if (pop != null) {
						pop.show(AlertSummaryTable.this, evt.getPoint().x, evt
								.getPoint().y);
					}
				}
			}
		});

		// This listener is what calls selectAlertSummaryItem, keeping the actions in step with the
		// highlighted row.
		ListSelectionListener listener = new SelectionListener(this);
		ListSelectionModel rowSM = getSelectionModel();
		rowSM.addListSelectionListener(listener);
	}

	public SortableTable getSortableTable() {
		return _summaryList;
	}

	/**
	 * Only asks the monitor to rebuild summaries. The table itself is redrawn in update(), the
	 * listener callback registered in the constructor.
	 */
	public void refresh() {
		AlertMonitor.theObject().updateSummary();
	}

	/**
	 * Re-sorts and then fires a full data change, which drops the JTable selection. The deferred
	 * block finds the previously selected alert again by case-insensitive name. For example, if
	 * "CpuPegging" was row 3 and now sorts to row 7, row 7 is reselected. If the name is gone, the
	 * selection state is cleared to null.
	 */
	public void update() {
		_summaryList.sort();
		((AbstractTableModel) getModel()).fireTableDataChanged();
		// Runs later on the event queue, so the reselection happens after the table has processed
		// the data-change event.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (mSelectedAlertSummaryItem != null) {
					int row = -1;
					for (int i = 0; i < _summaryList.size(); i++) {
						AlertSummary as = (AlertSummary) _summaryList
								.elementAt(i);
						if (as != null && as._name.equalsIgnoreCase(mSelectedAlertSummaryItem._name)) {
							row = i;
							break;
						}
					}
					// setRowSelectionInterval fires the selection listener, which passes the
					// list's current object to selectAlertSummaryItem and so rebinds the actions
					// to it.
					if (row != -1)
						setRowSelectionInterval(row, row);

					else
						selectAlertSummaryItem(null);
				}
				// Clear All's enabled state is recomputed from the whole list on every update,
				// independent of which row is selected.
				clearAllAlertAction.setEnabled(hasTriggeredAlert());
			}
		});
	}

	/**
	 * Stops the monitor from calling update on this table; call this when the table is discarded.
	 */
	public void terminate() {
		_summaryList._sortColumn = -1;
		AlertMonitor.theObject().removeAlertSummaryUpdateListener(this);
	}

	/**
	 * Recomputes Clear All's enabled state before handing out the actions, so callers get a
	 * current value.
	 */
	public Action[] getActions() {
		clearAllAlertAction.setEnabled(hasTriggeredAlert());
		return new Action[] { setAlertPropertyAction, removeAlertAction,
				disableAlertAction, enableAlertAction,
				showAlertOccuredDetailAction, clearAlertAction,
				clearAllAlertAction, resetAlertToDefaultAction };
	}

	/**
	 * An item equal to the current one is ignored, so repeated selection events do not rebind. A
	 * null item always passes and unbinds the actions.
	 */
	public void selectAlertSummaryItem(AlertSummary aliSummaryItem) {
		if (aliSummaryItem != null
				&& aliSummaryItem.equals(mSelectedAlertSummaryItem))
			return;
		if (mSelectedAlertSummaryItem == null) {
		}

		mSelectedAlertSummaryItem = aliSummaryItem;

		if (mSelectedAlertSummaryItem != null) {
			// adjust enablility
			hookOnActions();
		} else {
			hookOffActions();
		}
	}

	/**
	 * Unbinds, and thereby disables, the per-alert actions. Clear All is not touched here, because
	 * its state follows hasTriggeredAlert.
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
	 * Binds each action only where it applies. Remove binds only for user-defined alerts, and
	 * Clear only while the alert is triggered. Exactly one of Enable and Disable binds, by the
	 * current state. Detail binds only if hasBeenTriggered is true. Properties and reset always
	 * bind. Binding null disables an action.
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
			resetAlertToDefaultAction
					.setAlertSummaryItem(mSelectedAlertSummaryItem);

			if (mSelectedAlertSummaryItem.hasBeenTriggered())
				showAlertOccuredDetailAction
						.setAlertSummaryItem(mSelectedAlertSummaryItem);
			else
				showAlertOccuredDetailAction.setAlertSummaryItem(null);
		}

	}

	/**
	 * Builds a fresh popup on each right-click. Returns null for a row past the end of the list or
	 * a row not equal to the current selection. The items wrap the shared actions, and their
	 * enabled state is then set explicitly from the clicked row's flags.
	 */
	public JPopupMenu contextMenu(final int index) {
		if (index > _summaryList.size() - 1)
			return null;

		JMenuItem menuItem;
		final AlertSummary slw = (AlertSummary) _summaryList
				.elementAt(index);
		if (!slw.equals(this.mSelectedAlertSummaryItem))
			return null;

		JPopupMenu cm = new JPopupMenu();

		// The toggle item reads the selection's _isEnabled when clicked, not when the menu is
		// built, to pick which action to run.
		menuItem = Utils.constructMenuItem(slw._isEnabled ? "Disable Alert"
				: "Enable Alert", Env.FONT_PLAIN, new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (mSelectedAlertSummaryItem._isEnabled)
					disableAlertAction.actionPerformed(evt);
				else
					enableAlertAction.actionPerformed(evt);

			}
		});

		final JMenuItem detalImpl = Utils.constructMenuItem("Alert Detail",
				Env.FONT_PLAIN, showAlertOccuredDetailAction);

		JMenuItem setImpl = Utils.constructMenuItem(
				"Set Alert/Properties...", Env.FONT_BOLD, setAlertPropertyAction);

		final JMenuItem removeAlert = Utils.constructMenuItem("Remove Alert",
				Env.FONT_PLAIN, removeAlertAction);

		final JMenuItem clearAlertItem = Utils.constructMenuItem(
				"Clear Alert", Env.FONT_PLAIN, clearAlertAction);

		final JMenuItem clearAllAlertItem = Utils.constructMenuItem(
				"Clear All Alerts", Env.FONT_PLAIN, clearAllAlertAction);

		final JMenuItem resetAlertToDeafultItem = Utils.constructMenuItem(
				"Reset Alert to Default Config", Env.FONT_BOLD,
				resetAlertToDefaultAction);
		resetAlertToDeafultItem.setEnabled(true);

		// setName gives each item a fixed component name separate from its visible label.
		if (mSelectedAlertSummaryItem._isEnabled)
			menuItem.setName("Alert Central.System.RightClick.Disable Alert");
		else
			menuItem.setName("Alert Central.System.RightClick.Enable Alert");
		setImpl
				.setName("Alert Central.System.RightClick.Set Alert/Properties...");
		detalImpl.setName("Alert Central.System.RightClick.Alert Detail");
		removeAlert.setName("Alert Central.System.RightClick.Remove Alert");
		clearAlertItem.setName("Alert Central.System.RightClick.Clear Alert");
		clearAllAlertItem
				.setName("Alert Central.System.RightClick.Clear All Alerts");
		resetAlertToDeafultItem
				.setName("Alert Central.System.RightClick.Reset Alert to Default Config");

		// These mirror the binding rules in hookOnActions, applied to the clicked row; Clear All
		// depends on the whole list.
		detalImpl.setEnabled(slw.hasBeenTriggered());
		clearAlertItem.setEnabled(slw._isTriggered);
		clearAllAlertItem.setEnabled(hasTriggeredAlert());
		removeAlert.setEnabled(slw._isUserDefined);

		// Read-only permission disables every editing item and swaps the properties item for "View
		// Alert Properties" on the same action. It also disables the matching menu items fetched
		// from ResourcesLoader by key. Each lookup is dereferenced directly, so every key must
		// resolve to a menu item.
		if (AstApplet.rtmtAlertConfigPermission.equals("READ_ONLY")) {
			removeAlert.setEnabled(false);
			clearAlertItem.setEnabled(false);
			clearAllAlertItem.setEnabled(false);
			menuItem.setEnabled(false);
			// This new item replaces setImpl, so the item built earlier with its setName is not
			// the one added to the menu.
			setImpl = Utils.constructMenuItem("View Alert Properties",
					Env.FONT_BOLD, setAlertPropertyAction);
			// Updating the pop ups too
			ResourcesLoader.getInstance().getMenuItem("set_alertthreshhold")
					.setText("View Alert Properties");
			JMenuItem rtmtRem = ResourcesLoader.getInstance().getMenuItem(
					"remove_alertthreshhold");
			JMenuItem rtmtEnab = ResourcesLoader.getInstance().getMenuItem(
					"enable_alert");
			JMenuItem rtmtDisa = ResourcesLoader.getInstance().getMenuItem(
					"disable_alert");
			JMenuItem rtmtSup = ResourcesLoader.getInstance().getMenuItem(
					"cft_alertsuspend");
			JMenuItem rtmtClr = ResourcesLoader.getInstance().getMenuItem(
					"clear_alert");
			JMenuItem rtmtClrAll = ResourcesLoader.getInstance().getMenuItem(
					"clear_all_alert");
			JMenuItem rtmtMailSvr = ResourcesLoader.getInstance().getMenuItem(
					"cfg_emailserver");
			JMenuItem rtmtAlrAc = ResourcesLoader.getInstance().getMenuItem(
					"cfg_alertaction");

			rtmtRem.setEnabled(false);
			rtmtEnab.setEnabled(false);
			rtmtDisa.setEnabled(false);
			rtmtSup.setEnabled(false);
			rtmtClr.setEnabled(false);
			rtmtClrAll.setEnabled(false);
			rtmtMailSvr.setEnabled(false);
			rtmtAlrAc.setEnabled(false);
			resetAlertToDeafultItem.setEnabled(false);

		}

		// Groups run clear items, enable/disable and remove, detail, properties, then reset, with
		// separators between them.
		cm.add(clearAlertItem);
		cm.add(clearAllAlertItem);
		cm.addSeparator();
		cm.add(menuItem);
		cm.add(removeAlert);
		cm.addSeparator();
		cm.add(detalImpl);
		cm.addSeparator();
		cm.add(setImpl);
		cm.addSeparator();
		cm.add(resetAlertToDeafultItem);

		return cm;
	}

	/**
	 * Scans the whole list and stops at the first summary whose _isTriggered is set; an empty list
	 * gives false.
	 */
	private boolean hasTriggeredAlert() {

		Enumeration e = _summaryList.elements();
		while (e.hasMoreElements()) {
			AlertSummary it = (AlertSummary) e.nextElement();
			if (it._isTriggered)
				return true;
		}

		return false;

	}

	/**
	 * Reads rows live from _summaryList on every call, without a copy of its own. The row count
	 * and values therefore follow the list, and update fires the change event that makes the table
	 * re-read it.
	 */
	class SummaryTableModel extends AbstractTableModel {
		String[] _colNames = { "Alert Name", "Enabled", "In Safe Range",
				"Alert Action",

				"Last Alert Raised", "System Cleared Timestamp" };

		public int getColumnCount() {
			return _colNames.length;
		}

		public int getRowCount() {
			return _summaryList.size();
		}

		public String getColumnName(int col) {
			return _colNames[col];
		}

		/**
		 * Only the name column reports AlertSummary, so its custom renderer receives the object;
		 * every other column is String.
		 */
		public Class getColumnClass(int col) {
			switch (col) {
			case COL_STATUS:
				return String.class;
			case COL_NAME:
				return AlertSummary.class;
			case COL_RANGE:
				return String.class;
			default:
				return String.class;
			}
		}

		/**
		 * The table is read-only; all changes go through the actions.
		 */
		public boolean isCellEditable(int row, int col) {
			return false;
		}

		public Object getValueAt(int row, int col) {
			AlertSummary slw = (AlertSummary) _summaryList.elementAt(row);
			switch (col) {
			case COL_STATUS:
				return slw._isEnabled ? "Enabled" : "Disabled";
			case COL_NAME:
				return slw;
			case COL_RANGE:
				// _isInSafeRange has three states: -1 gives "N/A", 1 gives "Yes", and any other
				// value, such as 0, gives "No".
				return slw._isInSafeRange == -1 ? "N/A"
						: (slw._isInSafeRange == 1 ? "Yes" : "No");
			case COL_ACTION:
				return slw._actionName;
			case COL_TIMESTAMP:
				return slw.timeStamp();
			case COL_ALERTCLEARTIMESTAMP:
				return slw.alertClearTimeStamp();
			default:
				return null;
			}
		}
	}

	/**
	 * Clears each summary for which hasBeenTriggered is true. That is a different test from the
	 * _isTriggered flag that hasTriggeredAlert uses to enable this action. It then refreshes.
	 */
	public class ClearAllAlertAction extends BaseAlertAction {
		ClearAllAlertAction(String name) {
			super(name);
		}

		public void actionPerformed(ActionEvent e) {
			Enumeration e11 = _summaryList.elements();
			while (e11.hasMoreElements()) {
				AlertSummary it = (AlertSummary) e11.nextElement();
				if (it.hasBeenTriggered()) {
					it.clearAlert();
				}
			}
			// Clearing fires valueChanged with an empty selection, which valueChanged ignores. The
			// bound summary and action states therefore stay as they were until the next selection
			// or update.
			refresh();
			getSelectionModel().clearSelection();

		}

	}

	public class ClearAlertAction extends BaseAlertAction {
		ClearAlertAction(String name) {
			super(name);
		}

		public void actionPerformed(ActionEvent e) {
			if (monitorAlertSummaryItem != null) {
				monitorAlertSummaryItem.clearAlert();
			}
			// refresh runs even when no item is bound.
			refresh();
			getSelectionModel().clearSelection();

		}

	}

	public class ShowAlertOccuredDetailAction extends BaseAlertAction {
		ShowAlertOccuredDetailAction(String name) {
			super(name);
		}

		public void actionPerformed(ActionEvent e) {
			if (monitorAlertSummaryItem != null) {
				// Detail is looked up by alert ID, not by name. No refresh follows, since nothing
				// is changed.
				AlertSummary.showDetail(monitorAlertSummaryItem._alertID);
			}
			getSelectionModel().clearSelection();

		}
	}

	public class EnableAlertAction extends BaseAlertAction {
		EnableAlertAction(String name) {
			super(name);
		}

		/**
		 * With no bound item nothing happens, and refresh is skipped too.
		 */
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
				// Removal is keyed by the summary's _name. hookOnActions binds this action only
				// for user-defined alerts.
				AlertProperty.removeAlert(monitorAlertSummaryItem._name);
				refresh();
				getSelectionModel().clearSelection();
			}
		}
	}

	public class ResetAlertToDefaultAction extends BaseAlertAction {

		/**
		 * These are four display names forming high/low pairs for two partitions.
		 * strSuffixAlertService is put in front of a partner's name to build the ID handed to
		 * AlertProperty.
		 */
		String strSparePartitionHigh = "SparePartitionHighWaterMarkExceeded";
		String strSparePartitionLow = "SparePartitionLowWaterMarkExceeded";
		String strLogPartitionHigh = "LogPartitionHighWaterMarkExceeded";
		String strLogPartitionLow = "LogPartitionLowWaterMarkExceeded";
		String strSuffixAlertService = "Cisco Log Partition Monitoring Tool:LPMTCT:";

		ResetAlertToDefaultAction(String name) {
			super(name);
		}

		/**
		 * True only for an exact, case-sensitive match with one of the four watermark names.
		 */
		private boolean fnHasSibilingAlert(AlertProperty ap) {
			boolean bRetval = false;

			if (ap._general._display_Name.equals(strLogPartitionHigh)
					|| ap._general._display_Name.equals(strLogPartitionLow)
					|| ap._general._display_Name.equals(strSparePartitionHigh)
					|| ap._general._display_Name.equals(strSparePartitionLow)) {
				bRetval = true;
			}

			return bRetval;
		}

		/**
		 * Maps each watermark alert to its partner for the same partition. For example,
		 * SparePartitionHighWaterMarkExceeded yields an AlertProperty built from
		 * strSuffixAlertService plus "SparePartitionLowWaterMarkExceeded". Any other name gives
		 * null, so callers test fnHasSibilingAlert first.
		 */
		private AlertProperty fnGetSibilingAlert(AlertProperty ap) {

			String strDisplayName = ap._general._display_Name;

			if (strDisplayName.equals(strSparePartitionHigh)) {
				return new AlertProperty(strSuffixAlertService
						+ strSparePartitionLow);
			} else if (strDisplayName.equals(strSparePartitionLow)) {
				return new AlertProperty(strSuffixAlertService
						+ strSparePartitionHigh);
			} else if (strDisplayName.equals(strLogPartitionHigh)) {
				return new AlertProperty(strSuffixAlertService
						+ strLogPartitionLow);
			} else if (strDisplayName.equals(strLogPartitionLow)) {
				return new AlertProperty(strSuffixAlertService
						+ strLogPartitionHigh);
			}

			return null;
		}

		public void actionPerformed(ActionEvent e) {
			if (monitorAlertSummaryItem != null) {
				// Properties are loaded by the bound summary's alert ID.
				AlertProperty ap = new AlertProperty(monitorAlertSummaryItem._alertID);

				if (fnHasSibilingAlert(ap)) {
					AlertProperty sibilingalertproperty = fnGetSibilingAlert(ap);

					// Paired alerts are reset together only after confirmation. Choosing No or
					// closing the dialog returns early, skipping refresh and the selection clear.
					int iResp = JOptionPane
							.showConfirmDialog(
									null,
									"You are trying to reset a alert which will also reset "
											+ sibilingalertproperty._general._display_Name
											+ ". Do you want to continue?",
									"Confirm reset", JOptionPane.YES_NO_OPTION,
									JOptionPane.QUESTION_MESSAGE);

					if (iResp == JOptionPane.YES_OPTION) {
						// The partner alert is reset before the selected one.
						sibilingalertproperty.fnResetAlertToDefault();
						ap.fnResetAlertToDefault();
					} else {
						return;
					}
				} else {
					ap.fnResetAlertToDefault();
				}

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
				// Opens the property view for the bound summary, then refreshes so any change made
				// there shows in the table.
				monitorAlertSummaryItem.showProperty();
				refresh();
				getSelectionModel().clearSelection();
			}
		}
	}

	/**
	 * Each action holds at most one summary. Binding a non-null summary enables the action and
	 * binding null disables it, so an enabled action always has a target. New actions start
	 * disabled.
	 */
	public abstract class BaseAlertAction extends AbstractAction {

		String _name;

		AlertSummary monitorAlertSummaryItem;

		BaseAlertAction(String name) {
			super(name);
			_name = name;
			setEnabled(false);
		}

		public void setAlertSummaryItem(AlertSummary mai) {
			if (mai != null) {
				monitorAlertSummaryItem = mai;
				setEnabled(true);
			} else {
				monitorAlertSummaryItem = null;
				setEnabled(false);
			}
		}
	}

	public class SelectionListener implements ListSelectionListener {
		/**
		 * The table is kept so that events can be matched against its own selection model.
		 */
		JTable table;

		SelectionListener(JTable table) {
			this.table = table;
		}

		/**
		 * Reapplies the read-only lock-down on every selection event, then binds the selected row.
		 * In single-selection mode the loop finds at most one index. An index past the end of the
		 * list unbinds. An empty selection leaves the current binding untouched.
		 */
		public void valueChanged(ListSelectionEvent e) {
			if (e.getSource().equals(table.getSelectionModel())) {
				if (table.getRowSelectionAllowed()) {
					ListSelectionModel lsm = (ListSelectionModel) e.getSource();
					disAbleMenuItems();
					int firstIndex = lsm.getMinSelectionIndex();
					int lastIndex = lsm.getMaxSelectionIndex();
					if (firstIndex < 0) {
						// selection is empty
					} else {
						Object selectedObj = null;
						for (int i = firstIndex; i <= lastIndex; i++) {
							if (lsm.isSelectedIndex(i)) {
								// this row is selected
								if (i > _summaryList.size() - 1) {
									selectAlertSummaryItem(null);
								} else {
									AlertSummary slw = (AlertSummary) _summaryList
											.elementAt(i);
									selectAlertSummaryItem(slw);
								}
							}
						}
					}
				}
			}
		}

		/**
		 * Applies the same read-only disabling of ResourcesLoader menu items as contextMenu, keyed
		 * by the same strings. It leaves the table's own actions alone. With any other permission
		 * it does nothing, so it never re-enables these items.
		 */
		public void disAbleMenuItems() {
			if (AstApplet.rtmtAlertConfigPermission.equals("READ_ONLY")) {
				// Updating the pop ups too
				ResourcesLoader.getInstance().getMenuItem("set_alertthreshhold")
						.setText("View Alert Properties");
				JMenuItem rtmtRem = ResourcesLoader.getInstance().getMenuItem(
						"remove_alertthreshhold");
				JMenuItem rtmtEnab = ResourcesLoader.getInstance().getMenuItem(
						"enable_alert");
				JMenuItem rtmtDisa = ResourcesLoader.getInstance().getMenuItem(
						"disable_alert");
				JMenuItem rtmtSup = ResourcesLoader.getInstance().getMenuItem(
						"cft_alertsuspend");
				JMenuItem rtmtClr = ResourcesLoader.getInstance().getMenuItem(
						"clear_alert");
				JMenuItem rtmtClrAll = ResourcesLoader.getInstance().getMenuItem(
						"clear_all_alert");
				JMenuItem rtmtMailSvr = ResourcesLoader.getInstance()
						.getMenuItem("cfg_emailserver");
				JMenuItem rtmtAlrAc = ResourcesLoader.getInstance().getMenuItem(
						"cfg_alertaction");

				rtmtRem.setEnabled(false);
				rtmtEnab.setEnabled(false);
				rtmtDisa.setEnabled(false);
				rtmtSup.setEnabled(false);
				rtmtClr.setEnabled(false);
				rtmtClrAll.setEnabled(false);
				rtmtMailSvr.setEnabled(false);
				rtmtAlrAc.setEnabled(false);
			}

		}
	}
}

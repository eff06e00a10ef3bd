/*
 * Shows the monitor's shared alert summary list as a sortable, read-only, six-column table and
 * connects row selection and right-click menus to a set of alert actions. The constructor sorts
 * the shared list, installs SummaryTableModel and registers the table for summary updates.
 * update() re-sorts, refreshes the model and restores the selected row by alert name. Row
 * selection flows through SelectionListener into selectAlertSummaryItem, which binds the chosen
 * summary to each BaseAlertAction or unbinds it, and that decides whether each action is enabled.
 * Each action works on its bound summary, then calls refresh() and clears the selection; in
 * read-only permission mode, shared menu items from ResourcesLoader are disabled as well.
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

class CuAlertSummaryTable extends SortableJTable
  implements AlertSummaryUpdateListener
{
  /**
   * Shared list owned by the monitor; it is sorted in place and the model reads rows from it by
   * index, so view row i is always list element i.
   */
  AlertSummaryList _cuSummaryList;
  /**
   * Column indices; they must match the order of _colNames in SummaryTableModel and of the
   * colwidth array in the constructor.
   */
  public static final int COL_NAME = 0;

  public static final int COL_STATUS = 1;

  public static final int COL_RANGE = 2;

  public static final int COL_ACTION = 3;
  public static final int COL_TIMESTAMP = 4;
  public static final int COL_ALERTCLEARTIMESTAMP = 5;
  /**
   * Each action starts disabled (see BaseAlertAction) until a summary is bound; the name strings
   * are the same keys that ResourcesLoader menu lookups use, such as "set_alertthreshhold".
   */
  protected SetAlertPropertyAction setAlertPropertyAction = new SetAlertPropertyAction("set_alertthreshhold");

  protected RemoveAlertAction removeAlertAction = new RemoveAlertAction("remove_alertthreshhold");
  protected DisableAlertAction disableAlertAction = new DisableAlertAction("disable_alert");
  protected EnableAlertAction enableAlertAction = new EnableAlertAction("enable_alert");
  protected ShowAlertOccuredDetailAction showAlertOccuredDetailAction = new ShowAlertOccuredDetailAction("show_alertoccureddetail");

  protected ClearAlertAction clearAlertAction = new ClearAlertAction("clear_alert");
  protected ClearAllAlertAction clearAllAlertAction = new ClearAllAlertAction("clear_all_alert");
  protected ResetAlertToDefaultAction resetAlertToDefaultAction = new ResetAlertToDefaultAction("reset_alert_to_default");

  /**
   * Compared by reference in selectAlertSummaryItem and contextMenu, but matched by name in
   * update() after the list is re-sorted.
   */
  protected AlertSummary mSelectedAlertSummaryItem = null;

  CuAlertSummaryTable()
  {
    this._cuSummaryList = AlertMonitor.theObject().getCuSummaryList();
    // Sorting by column 0 ascending before the model is installed means the first paint is already
    // in order.
    this._cuSummaryList._sortColumn = 0;
    this._cuSummaryList._isAscending = true;
    this._cuSummaryList.sort();
    setModel(new SummaryTableModel());
    // Registering here means terminate() must later remove this listener.
    AlertMonitor.theObject().addAlertSummaryUpdateListener(this);

    // 0 is ListSelectionModel.SINGLE_SELECTION, so at most one row is selected and
    // SelectionListener binds at most one summary.
    setSelectionMode(0);

    getTableHeader().setReorderingAllowed(true);
    // Preferred widths indexed by column; there is one entry per column, so a new column needs a
    // new entry or the loop goes past the array.
    int[] colwidth = { 250, 60, 80, 70, 120, 120 };
    for (int i = 0; i < getColumnCount(); i++)
    {
      TableColumn aCol = getColumnModel().getColumn(i);
      aCol.setPreferredWidth(colwidth[i]);

      // Status cells are red for "Disabled" and blue otherwise.
      if (i == COL_STATUS)
      {
        aCol.setCellRenderer(new DefaultTableCellRenderer()
        {
          public void setValue(Object obj) {
            setForeground(obj.toString().equals("Disabled") ? Color.red : Color.blue);
            super.setValue(obj);
          }
        });
      }
      else if (i == COL_RANGE)
      {
        // Safe-range cells are red only for "No"; both "Yes" and "N/A" are blue.
        aCol.setCellRenderer(new DefaultTableCellRenderer()
        {
          public void setValue(Object obj) {
            setForeground(obj.toString().equals("No") ? Color.red : Color.blue);
            super.setValue(obj);
          }
        });
      }
      else if (i == COL_NAME)
      {
        // The name column holds the AlertSummary object itself (see getColumnClass), so the cast
        // holds; the text shown comes from super.setValue, which uses toString().
        aCol.setCellRenderer(new DefaultTableCellRenderer()
        {
          public void setValue(Object obj) {
            AlertSummary aSummary = (AlertSummary)obj;
            if ((aSummary._isTriggered) && (aSummary._isEnabled))
              setForeground(Color.red);
            else {
              setForeground(Color.black);
            }
            super.setValue(obj);
          }
        });
      }
    }

    // The popup trigger is checked on both press and release because different platforms flag
    // different events; clicks below the last row are ignored.
    addMouseListener(new MouseAdapter()
    {
      public void mouseReleased(MouseEvent e)
      {
        if (CuAlertSummaryTable.this.rowAtPoint(e.getPoint()) == -1)
          return;
        if (e.isPopupTrigger()) {
          // contextMenu returns null unless the clicked row is the summary that is already
          // selected, and in that case no menu is shown.
          JPopupMenu menu = CuAlertSummaryTable.this.contextMenu(CuAlertSummaryTable.this.rowAtPoint(e.getPoint()));
          if (menu != null)
            menu.show(CuAlertSummaryTable.this, e.getPoint().x, e.getPoint().y);
        }
      }
      public void mousePressed(MouseEvent e) {
        if (CuAlertSummaryTable.this.rowAtPoint(e.getPoint()) == -1)
          return;
        if (e.isPopupTrigger()) {
          JPopupMenu menu = CuAlertSummaryTable.this.contextMenu(CuAlertSummaryTable.this.rowAtPoint(e.getPoint()));
          if (menu != null) {
            menu.show(CuAlertSummaryTable.this, e.getPoint().x, e.getPoint().y);
          }
        }
      }
    });
    SelectionListener listener = new SelectionListener(this);

    getSelectionModel().addListSelectionListener(listener);
  }

  /**
   * Gives the base sortable table the shared list to sort.
   */
  public SortableTable getSortableTable()
  {
    return this._cuSummaryList;
  }

  public void refresh() {
    // Only asks the monitor to rebuild its summaries; it does not touch the model directly.
    AlertMonitor.theObject().updateSummary();
  }

  /**
   * A whole-table data change makes JTable drop its selection, so the deferred block below
   * restores it.
   */
  public void update() {
    this._cuSummaryList.sort();
    ((AbstractTableModel)getModel()).fireTableDataChanged();

    // Deferred on the event thread so that it runs after the table has processed the data change.
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run() {
        if (CuAlertSummaryTable.this.mSelectedAlertSummaryItem != null) {
          int foundItem = -1;
          for (int i = 0; i < CuAlertSummaryTable.this._cuSummaryList.size(); i++) {
            AlertSummary summary = (AlertSummary)CuAlertSummaryTable.this._cuSummaryList.elementAt(i);
            // Matched by name, ignoring case, rather than by reference, so a row is still found
            // when the list holds fresh summary objects.
            if ((summary != null) && (summary._name.equalsIgnoreCase(CuAlertSummaryTable.this.mSelectedAlertSummaryItem._name))) {
              foundItem = i;
              break;
            }
          }
          // Reselecting fires SelectionListener, which rebinds the actions to the object now at
          // that index; if the alert is gone, the actions are unbound.
          if (foundItem != -1)
            CuAlertSummaryTable.this.setRowSelectionInterval(foundItem, foundItem);
          else {
            CuAlertSummaryTable.this.selectAlertSummaryItem(null);
          }
        }
        // Clear All is enabled only while some summary in the list is triggered.
        CuAlertSummaryTable.this.clearAllAlertAction.setEnabled(CuAlertSummaryTable.this.hasTriggeredAlert());
      }
    });
  }

  /**
   * Resets the shared list's sort column and stops receiving summary updates.
   */
  public void terminate() {
    this._cuSummaryList._sortColumn = -1;
    AlertMonitor.theObject().removeAlertSummaryUpdateListener(this);
  }

  public Action[] getActions() {
    // Recomputed on each call, so callers get Clear All in its current state.
    clearAllAlertAction.setEnabled(hasTriggeredAlert());
    return new Action[] { this.setAlertPropertyAction, 
      this.removeAlertAction, this.disableAlertAction, 
      this.enableAlertAction, this.showAlertOccuredDetailAction, 
      this.clearAlertAction, this.clearAllAlertAction, 
      this.resetAlertToDefaultAction };
  }

  /**
   * Passing the same reference returns early without rebinding; passing null unbinds the actions
   * through hookOffActions.
   */
  public void selectAlertSummaryItem(AlertSummary aSummaryItem)
  {
    if (this.mSelectedAlertSummaryItem == aSummaryItem) {
      return;
    }

    if (this.mSelectedAlertSummaryItem == null);
    this.mSelectedAlertSummaryItem = aSummaryItem;

    if (this.mSelectedAlertSummaryItem != null)
      hookOnActions();
    else
      hookOffActions();
  }

  /**
   * clearAllAlertAction is left alone here; its state comes from hasTriggeredAlert.
   */
  public void hookOffActions()
  {
    this.removeAlertAction.setAlertSummaryItem(null);
    this.disableAlertAction.setAlertSummaryItem(null);
    this.setAlertPropertyAction.setAlertSummaryItem(null);
    this.showAlertOccuredDetailAction.setAlertSummaryItem(null);
    this.clearAlertAction.setAlertSummaryItem(null);
    this.resetAlertToDefaultAction.setAlertSummaryItem(null);
  }

  /**
   * Binds each action by the summary's state: remove only for user-defined alerts, clear only for
   * triggered ones, exactly one of enable/disable, and detail only if hasBeenTriggered;
   * set-property and reset are always bound. Example: an enabled, untriggered, built-in alert
   * binds disable, set-property and reset, and unbinds remove, clear and enable.
   */
  public void hookOnActions() {
    if (this.mSelectedAlertSummaryItem != null) {
      if (this.mSelectedAlertSummaryItem._isUserDefined)
        this.removeAlertAction.setAlertSummaryItem(this.mSelectedAlertSummaryItem);
      else {
        this.removeAlertAction.setAlertSummaryItem(null);
      }
      if (this.mSelectedAlertSummaryItem._isTriggered)
        this.clearAlertAction.setAlertSummaryItem(this.mSelectedAlertSummaryItem);
      else {
        this.clearAlertAction.setAlertSummaryItem(null);
      }
      if (this.mSelectedAlertSummaryItem._isEnabled) {
        this.disableAlertAction.setAlertSummaryItem(this.mSelectedAlertSummaryItem);
        this.enableAlertAction.setAlertSummaryItem(null); } else {
        this.disableAlertAction.setAlertSummaryItem(null);
        this.enableAlertAction.setAlertSummaryItem(this.mSelectedAlertSummaryItem);
      }
      this.setAlertPropertyAction.setAlertSummaryItem(this.mSelectedAlertSummaryItem);
      this.resetAlertToDefaultAction.setAlertSummaryItem(this.mSelectedAlertSummaryItem);
      if (this.mSelectedAlertSummaryItem.hasBeenTriggered())
        this.showAlertOccuredDetailAction.setAlertSummaryItem(this.mSelectedAlertSummaryItem);
      else
        this.showAlertOccuredDetailAction.setAlertSummaryItem(null);
    }
  }

  /**
   * Builds a fresh menu on each call; a row past the end of the list, or one that isn't the
   * selected summary, gives null.
   */
  public JPopupMenu contextMenu(int row)
  {
    if (row > this._cuSummaryList.size() - 1) {
      return null;
    }

    AlertSummary summary = (AlertSummary)this._cuSummaryList.elementAt(row);
    if (this.mSelectedAlertSummaryItem != summary) {
      return null;
    }

    JPopupMenu menu = new JPopupMenu();
    // One toggle item: its label is chosen now, but its handler rereads the selected summary's
    // enabled flag when clicked.
    JMenuItem disableItem = Utils.constructMenuItem(summary._isEnabled ? "Disable Alert" : "Enable Alert",
      Env.FONT_PLAIN, 
      new ActionListener() {
      public void actionPerformed(ActionEvent e){
        if (CuAlertSummaryTable.this.mSelectedAlertSummaryItem._isEnabled)
          CuAlertSummaryTable.this.disableAlertAction.actionPerformed(e);
        else
          CuAlertSummaryTable.this.enableAlertAction.actionPerformed(e);
      }
    });
    JMenuItem DetailItem = Utils.constructMenuItem("Alert Detail", 
      Env.FONT_PLAIN, 
      this.showAlertOccuredDetailAction);

    JMenuItem setAlertItem = Utils.constructMenuItem("Set Alert/Properties...", 
      Env.FONT_BOLD, 
      this.setAlertPropertyAction);

    JMenuItem delItem = Utils.constructMenuItem("Remove Alert", 
      Env.FONT_PLAIN, 
      this.removeAlertAction);

    JMenuItem clearItem = Utils.constructMenuItem("Clear Alert", 
      Env.FONT_PLAIN, 
      this.clearAlertAction);

    JMenuItem clearAllItem = Utils.constructMenuItem("Clear All Alerts", 
      Env.FONT_PLAIN, 
      this.clearAllAlertAction);

    JMenuItem resetAlertItem = Utils.constructMenuItem("Reset Alert to Default Config", 
      Env.FONT_BOLD, 
      this.resetAlertToDefaultAction);
    // Enabled unconditionally here; only the read-only branch below turns it off.
    resetAlertItem.setEnabled(true);
    // The component name follows the toggle label so that it matches the form the item shows.
    if (this.mSelectedAlertSummaryItem._isEnabled)
      disableItem.setName("Alert Central.IM and Presence.RightClick.Disable Alert");
    else {
      disableItem.setName("Alert Central.IM and Presence.RightClick.Enable Alert");
    }
    setAlertItem.setName("Alert Central.IM and Presence.RightClick.Set Alert/Properties...");
    DetailItem.setName("Alert Central.IM and Presence.RightClick.Alert Detail");

    delItem.setName("Alert Central.IM and Presence.RightClick.Remove Alert");

    clearItem.setName("Alert Central.IM and Presence.RightClick.Clear Alert");
    clearAllItem.setName("Alert Central.IM and Presence.RightClick.Clear All Alerts");
    resetAlertItem.setName("Alert Central.IM and Presence.RightClick.Reset Alert to Default Config");

    // Item states come from the summary's own flags here, not from the bound actions' enabled
    // state.
    DetailItem.setEnabled(summary.hasBeenTriggered());

    clearItem.setEnabled(summary._isTriggered);
    clearAllItem.setEnabled(hasTriggeredAlert());

    delItem.setEnabled(summary._isUserDefined);
    // Read-only mode disables the editing items, swaps the set item for a "View Alert Properties"
    // item on the same action, and disables the matching shared menu items that ResourcesLoader
    // looks up by key.
    if (AstApplet.rtmtAlertConfigPermission.equals("READ_ONLY")) {
      delItem.setEnabled(false);
      clearItem.setEnabled(false);
      clearAllItem.setEnabled(false);
      disableItem.setEnabled(false);
      setAlertItem = Utils.constructMenuItem("View Alert Properties", Env.FONT_BOLD, this.setAlertPropertyAction);

      ResourcesLoader.getInstance().getMenuItem("set_alertthreshhold").setText("View Alert Properties");
      JMenuItem menuItemRemove = ResourcesLoader.getInstance().getMenuItem("remove_alertthreshhold");
      JMenuItem menuItemEnable = ResourcesLoader.getInstance().getMenuItem("enable_alert");
      JMenuItem menuItemDisable = ResourcesLoader.getInstance().getMenuItem("disable_alert");
      JMenuItem menuItemSuspend = ResourcesLoader.getInstance().getMenuItem("cft_alertsuspend");

      JMenuItem menuItemClearAlert = ResourcesLoader.getInstance().getMenuItem("clear_alert");
      JMenuItem menuItemClearAllAlert = ResourcesLoader.getInstance().getMenuItem("clear_all_alert");
      JMenuItem menuItemEmailServer = ResourcesLoader.getInstance().getMenuItem("cfg_emailserver");
      JMenuItem configAlertAction = ResourcesLoader.getInstance().getMenuItem("cfg_alertaction");

      menuItemRemove.setEnabled(false);
      menuItemEnable.setEnabled(false);
      menuItemDisable.setEnabled(false);
      menuItemSuspend.setEnabled(false);

      menuItemClearAlert.setEnabled(false);
      menuItemClearAllAlert.setEnabled(false);
      menuItemEmailServer.setEnabled(false);
      configAlertAction.setEnabled(false);
      resetAlertItem.setEnabled(false);
    }

    // Order: clear items, then enable/disable and remove, then detail, then properties, then
    // reset, with separators between the groups.
    menu.add(clearItem);
    menu.add(clearAllItem);
    menu.addSeparator();
    menu.add(disableItem);
    menu.add(delItem);
    menu.addSeparator();
    menu.add(DetailItem);
    menu.addSeparator();
    menu.add(setAlertItem);
    menu.addSeparator();
    menu.add(resetAlertItem);
    return menu;
  }

  /**
   * Linear scan of _isTriggered that stops at the first hit; an empty list gives false.
   */
  private boolean hasTriggeredAlert() {
    Enumeration iter = this._cuSummaryList.elements();
    while (iter.hasMoreElements()) {
      AlertSummary aSummary = (AlertSummary)iter.nextElement();
      if (aSummary._isTriggered) {
        return true;
      }
    }
    return false;
  }

  /**
   * Resetting one of the four partition water-mark alerts also resets its high/low partner, after
   * the user confirms.
   */
  public class ResetAlertToDefaultAction extends CuAlertSummaryTable.BaseAlertAction {
    /**
     * These bare names are compared with _general._display_Name, while the partner AlertProperty
     * is built from strSuffixAlertService followed by the partner's name.
     */
    String strSparePartitionHigh = "SparePartitionHighWaterMarkExceeded";
    String strSparePartitionLow = "SparePartitionLowWaterMarkExceeded";
    String strLogPartitionHigh = "LogPartitionHighWaterMarkExceeded";
    String strLogPartitionLow = "LogPartitionLowWaterMarkExceeded";
    String strSuffixAlertService = "Cisco Log Partition Monitoring Tool:LPMTCT:";

    ResetAlertToDefaultAction(String name) {
      super(name);
    }

    // Partition high/low water mark alerts come in pairs that are reset together
    private boolean fnHasSibilingAlert(AlertProperty alert) {
      // Exact, case-sensitive match against all four names.
      boolean bHas = false;
      if ((alert._general._display_Name.equals(this.strLogPartitionHigh)) || 
        (alert._general._display_Name.equals(this.strLogPartitionLow)) || 
        (alert._general._display_Name.equals(this.strSparePartitionHigh)) || 
        (alert._general._display_Name.equals(this.strSparePartitionLow)))
        bHas = true;
      return bHas;
    }

    private AlertProperty fnGetSibilingAlert(AlertProperty alert) {
      // Returns null when no name matches; actionPerformed calls this only after
      // fnHasSibilingAlert is true. Example: "LogPartitionHighWaterMarkExceeded" gives a property
      // built from the prefix plus "LogPartitionLowWaterMarkExceeded".
      AlertProperty siberling = null;
      String alertName = alert._general._display_Name;
      if (alertName.equals(this.strSparePartitionHigh))
        siberling = new AlertProperty(new StringBuilder().append(this.strSuffixAlertService).append(this.strSparePartitionLow).toString());
      else if (alertName.equals(this.strSparePartitionLow))
        siberling = new AlertProperty(new StringBuilder().append(this.strSuffixAlertService).append(this.strSparePartitionHigh).toString());
      else if (alertName.equals(this.strLogPartitionHigh))
        siberling = new AlertProperty(new StringBuilder().append(this.strSuffixAlertService).append(this.strLogPartitionLow).toString());
      else if (alertName.equals(this.strLogPartitionLow)) {
        siberling = new AlertProperty(new StringBuilder().append(this.strSuffixAlertService).append(this.strLogPartitionHigh).toString());
      }
      return siberling;
    }

    public void actionPerformed(ActionEvent e) {
      if (this.monitorAlertSummaryItem != null) {
        // Built from the alert ID, not from the summary name.
        AlertProperty alert = new AlertProperty(this.monitorAlertSummaryItem._alertID);
        if (fnHasSibilingAlert(alert)) {
          AlertProperty sibilingAlert = fnGetSibilingAlert(alert);
          // Option type 0 is YES_NO_OPTION and message type 3 is QUESTION_MESSAGE; a result of 0
          // is YES_OPTION.
          int answer = JOptionPane.showConfirmDialog(null, new StringBuilder().append("You are trying to reset a alert which will also reset ").append(sibilingAlert._general._display_Name).append(". Do you want to continue?").toString(), "Confirm reset", 0, 3);

          // The partner is reset before the selected alert; answering No or closing the dialog
          // returns with nothing reset and no refresh.
          if (answer == 0) {
            sibilingAlert.fnResetAlertToDefault();
            alert.fnResetAlertToDefault();
          } else {
            return;
          }
        } else {
          alert.fnResetAlertToDefault();
        }
        // Refresh comes after the reset so the table picks up the default settings.
        CuAlertSummaryTable.this.refresh();
        CuAlertSummaryTable.this.getSelectionModel().clearSelection();
      }
    }
  }

  public class ShowAlertOccuredDetailAction extends CuAlertSummaryTable.BaseAlertAction
  {
    ShowAlertOccuredDetailAction(String name)
    {
      super(name);
    }

    public void actionPerformed(ActionEvent e)
    {
      // Opens the detail by alert ID; the selection is cleared even when no summary is bound.
      if (this.monitorAlertSummaryItem != null) {
        AlertSummary.showDetail(this.monitorAlertSummaryItem._alertID);
      }
      CuAlertSummaryTable.this.getSelectionModel().clearSelection();
    }
  }

  public class EnableAlertAction extends CuAlertSummaryTable.BaseAlertAction
  {
    EnableAlertAction(String name)
    {
      super(name);
    }

    public void actionPerformed(ActionEvent e)
    {
      // With no summary bound, neither the refresh nor the deselection happens.
      if (this.monitorAlertSummaryItem != null) {
        this.monitorAlertSummaryItem.setEnabled();
        CuAlertSummaryTable.this.refresh();
        CuAlertSummaryTable.this.getSelectionModel().clearSelection();
      }
    }
  }

  public class DisableAlertAction extends CuAlertSummaryTable.BaseAlertAction
  {
    DisableAlertAction(String name)
    {
      super(name);
    }

    public void actionPerformed(ActionEvent e)
    {
      if (this.monitorAlertSummaryItem != null) {
        this.monitorAlertSummaryItem.setEnabled();
        CuAlertSummaryTable.this.refresh();
        CuAlertSummaryTable.this.getSelectionModel().clearSelection();
      }
    }
  }

  public class ClearAlertAction extends CuAlertSummaryTable.BaseAlertAction
  {
    ClearAlertAction(String name)
    {
      super(name);
    }

    public void actionPerformed(ActionEvent e)
    {
      if (this.monitorAlertSummaryItem != null) {
        // Refresh and deselection below run whether or not a summary was bound.
        this.monitorAlertSummaryItem.clearAlert();
      }
      CuAlertSummaryTable.this.refresh();
      CuAlertSummaryTable.this.getSelectionModel().clearSelection();
    }
  }

  public class ClearAllAlertAction extends CuAlertSummaryTable.BaseAlertAction
  {
    ClearAllAlertAction(String name)
    {
      super(name);
    }

    /**
     * Works on the whole list regardless of selection, clearing every summary for which
     * hasBeenTriggered is true.
     */
    public void actionPerformed(ActionEvent e) {
      AlertSummary aSummary = null;
      Enumeration iter = CuAlertSummaryTable.this._cuSummaryList.elements();
      while (iter.hasMoreElements()) {
        aSummary = (AlertSummary)iter.nextElement();
        if (aSummary.hasBeenTriggered()) {
          aSummary.clearAlert();
        }
      }
      CuAlertSummaryTable.this.refresh();
      CuAlertSummaryTable.this.getSelectionModel().clearSelection();
    }
  }

  public class RemoveAlertAction extends CuAlertSummaryTable.BaseAlertAction
  {
    RemoveAlertAction(String name)
    {
      super(name);
    }

    public void actionPerformed(ActionEvent e)
    {
      if (this.monitorAlertSummaryItem != null) {
        // Removal goes by the summary's name, while the other actions use _alertID.
        AlertProperty.removeAlert(this.monitorAlertSummaryItem._name);
        CuAlertSummaryTable.this.refresh();
        CuAlertSummaryTable.this.getSelectionModel().clearSelection();
      }
    }
  }

  public class SetAlertPropertyAction extends CuAlertSummaryTable.BaseAlertAction
  {
    SetAlertPropertyAction(String name)
    {
      super(name);
    }

    public void actionPerformed(ActionEvent e) {
      if (this.monitorAlertSummaryItem != null) {
        // The table is refreshed as soon as showProperty returns.
        this.monitorAlertSummaryItem.showProperty();
        CuAlertSummaryTable.this.refresh();
        CuAlertSummaryTable.this.getSelectionModel().clearSelection();
      }
    }
  }

  /**
   * Common base: setAlertSummaryItem ties the enabled state to having a bound summary, so non-null
   * binds and enables, and null unbinds and disables.
   */
  public abstract class BaseAlertAction extends AbstractAction
  {
    String _name;
    AlertSummary monitorAlertSummaryItem;

    BaseAlertAction(String name)
    {
      super(name);
      this._name = name;

      setEnabled(false);
    }

    public void setAlertSummaryItem(AlertSummary aSummaryItem) {
      if (aSummaryItem != null) {
        this.monitorAlertSummaryItem = aSummaryItem;
        setEnabled(true);
      } else {
        this.monitorAlertSummaryItem = null;
        setEnabled(false);
      }
    }
  }

  class SummaryTableModel extends AbstractTableModel
  {
    /**
     * Header order must match the COL_ constants.
     */
    String[] _colNames = { "Alert Name", "Enabled", 
      "In Safe Range", 
      "Alert Action", "Last Alert Raised", 
      "System Cleared Timestamp" };

    SummaryTableModel()
    {
    }

    public int getColumnCount()
    {
      return this._colNames.length;
    }

    public int getRowCount() {
      return CuAlertSummaryTable.this._cuSummaryList.size();
    }

    public String getColumnName(int colIndex) {
      return this._colNames[colIndex];
    }

    /**
     * The name column reports AlertSummary so that its renderer receives the object; COL_RANGE
     * falls through to default, so every other column is String.
     */
    public Class getColumnClass(int col) {
      switch (col) { case COL_NAME:
        return AlertSummary.class;
      case COL_RANGE:
      default: return String.class;
      }
    }

    public boolean isCellEditable(int row, int col) {
      return false;
    }

    public Object getValueAt(int row, int col) {
      // The row index is used directly on the shared list, which holds the same order as the view.
      AlertSummary aSummary = (AlertSummary)CuAlertSummaryTable.this._cuSummaryList.elementAt(row);
      switch (col)
      {
      case COL_STATUS:
        return aSummary._isEnabled ? "Enabled" : "Disabled";

      case COL_RANGE:
        // _isInSafeRange is three-valued: -1 gives "N/A", 1 gives "Yes", and any other value, for
        // example 0, gives "No".
        if (aSummary._isInSafeRange == -1)
          return "N/A";
        return aSummary._isInSafeRange == 1 ? "Yes" : "No";
      case COL_NAME:
        return aSummary;

      case COL_ACTION:
        return aSummary._actionName;

      case COL_TIMESTAMP:
        return aSummary.timeStamp();

      case COL_ALERTCLEARTIMESTAMP:
        return aSummary.alertClearTimeStamp(); }
      // Column indices outside the six constants give null.
      return null;
    }
  }

  /**
   * Turns row-selection changes into calls to selectAlertSummaryItem.
   */
  public class SelectionListener
    implements ListSelectionListener
  {
    JTable table;

    SelectionListener(JTable table)
    {
      this.table = table;
    }

    public void valueChanged(ListSelectionEvent e)
    {
      // Events from another selection model, or arriving while row selection is turned off, are
      // ignored.
      if (e.getSource() != this.table.getSelectionModel() || 
        !this.table.getRowSelectionAllowed()) {
        return;
      }

      ListSelectionModel rowSM = (ListSelectionModel)e.getSource();

      // Runs on every selection change so that the shared menu items stay disabled in read-only
      // mode.
      disAbleMenuItems();
      int firstIndex = rowSM.getMinSelectionIndex();
      int lastIndex = rowSM.getMaxSelectionIndex();

      // A minimum index of -1 means nothing is selected, and the current binding is then left as
      // it is; a selected index past the end of the list unbinds.
      if (firstIndex >= 0) {
        AlertSummary aSummary = null;
        for (int i = firstIndex; 
          i <= lastIndex; i++) {
          if (rowSM.isSelectedIndex(i)) {
            if (i > CuAlertSummaryTable.this._cuSummaryList.size() - 1)
              CuAlertSummaryTable.this.selectAlertSummaryItem(null);
            else {
              aSummary = (AlertSummary)CuAlertSummaryTable.this._cuSummaryList.elementAt(i);
              CuAlertSummaryTable.this.selectAlertSummaryItem(aSummary);
            }
          }
        }
      }
    }

    /**
     * Disables the same shared menu keys as the read-only branch of contextMenu, except the reset
     * item, which exists only in the popup.
     */
    public void disAbleMenuItems()
    {
      if (AstApplet.rtmtAlertConfigPermission.equals("READ_ONLY")) {
        ResourcesLoader.getInstance().getMenuItem("set_alertthreshhold")
          .setText("View Alert Properties");

        JMenuItem menuItemRemove = ResourcesLoader.getInstance().getMenuItem("remove_alertthreshhold");
        JMenuItem menuItemEnable = ResourcesLoader.getInstance().getMenuItem("enable_alert");
        JMenuItem menuItemDisable = ResourcesLoader.getInstance().getMenuItem("disable_alert");
        JMenuItem menuItemSuspend = ResourcesLoader.getInstance().getMenuItem("cft_alertsuspend");

        JMenuItem menuItemClearAlert = ResourcesLoader.getInstance().getMenuItem("clear_alert");
        JMenuItem menuItemClearAllAlert = ResourcesLoader.getInstance().getMenuItem("clear_all_alert");
        JMenuItem menuItemEmailServer = ResourcesLoader.getInstance().getMenuItem("cfg_emailserver");
        JMenuItem configAlertAction = ResourcesLoader.getInstance().getMenuItem("cfg_alertaction");

        menuItemRemove.setEnabled(false);
        menuItemEnable.setEnabled(false);
        menuItemDisable.setEnabled(false);
        menuItemSuspend.setEnabled(false);

        menuItemClearAlert.setEnabled(false);
        menuItemClearAllAlert.setEnabled(false);
        menuItemEmailServer.setEnabled(false);
        configAlertAction.setEnabled(false);
      }
    }
  }
}

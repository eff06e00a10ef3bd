/*
 * Builds a filter panel with two searchable drop-downs, group and node type, above a table of
 * devices with check boxes, plus Select All, Clear All and Refresh buttons. A map from group names
 * to product codes, fetched from CallSearchUtility, fills the group list, and the chosen group
 * narrows the product list. Either choice reloads the table through
 * CallSearchUtility.updateDevicesTable on a SwingWorker that holds a shared lock. Refresh
 * refetches the map on another worker behind a progress dialog and replays the group handler.
 * Check-box edits in column 0 drive the button states, and getSelectedCRS hands the checked set to
 * the caller.
 */
package com.cisco.serviceability.diagportal.ui.systemcalltrack;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;
import com.cisco.serviceability.diagportal.ui.widget.ProgressDialog;
import com.cisco.serviceability.diagportal.ui.widget.SearchSortJTable;
import com.jidesoft.combobox.ListComboBox;
import com.jidesoft.combobox.ListComboBoxSearchable;
import com.jidesoft.grid.SortableTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingWorker;
import javax.swing.border.TitledBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Description: Class for handling Group/Product selection and devices table for a group/product
 */
public class DeviceSearchPanel extends javax.swing.JPanel implements ActionListener, TableModelListener {

    private static Logger log = DPLogger.getLogger();
    /**
     * Set to true while setGroups rebuilds the group list; handleGroupSelection ignores events
     * while it is true.
     */
    private Boolean updateGroupList = false;
    /**
     * Group name to the integer product codes in that group, as returned by
     * CallSearchUtility.getProductsInGroup; setGroups refetches it, and the constructor falls back
     * to an empty map if its fetch fails.
     */
    private Map<String, List<Integer>> productsInGroupMap;
    /**
     * Official product name to product code for the group last passed to setProducts;
     * handleProductSelection reads it to turn a chosen name back into a code.
     */
    private HashMap<String, Integer> productsInfo;
    Cursor cursor = Env._frame.getCursor();
    /**
     * Each combo box event creates a new worker, so these fields only hold the most recently
     * started one.
     */
    GroupComboBoxHandler groupComboBoxHandler = null;
    ProductComboBoxHandler productComboBoxHandler = null;
    InventoryHandler inventoryUpdateHandler = null;
    private JButton jSelectAll;
    private JButton jClearAll;
    private JButton jRefresh;
    private JLabel jGroupLabel;
    private JLabel jProductLabel;
    private JPanel jDevicesPanel;
    private JPanel jFilterPanel;
    private JPanel jButtonsPanel;
    private JScrollPane jScrollPane8;
    private JScrollPane jButtonScrollPane;
    public SearchSortJTable jDevicesTable;
    public DeviceCRSModel deviceCRSModel;
    private java.util.Vector<String> _groupsVec;
    private java.util.Vector<String> _productsVec;
    private ListComboBox groupListComboBox = null;
    private ListComboBoxSearchable groupListSearchable = null;
    private ListComboBox productListComboBox = null;
    private ListComboBoxSearchable productListSearchable = null;
    /**
     * Held by both combo box workers around their handlers, so a group reload and a product reload
     * never run their table updates at the same time.
     */
    private final Object selectionLock = new Object();

    /**
     * The map is fetched here before initComponents, which fetches it again through setGroups; a
     * failure here falls back to an empty map rather than stopping construction.
     */
    public DeviceSearchPanel() {

        try {
            productsInGroupMap = CallSearchUtility.getProductsInGroup();
        } catch (Exception e) {
            log.severe(" Exceptions .. while getting productsInGroup " + e.toString());
            productsInGroupMap = new HashMap();
        }
        initComponents();
    }

    /**
     * Called at the end of initComponents, after the default group and product are set, so those
     * initial selections do not start workers; the table listener is attached to whatever model
     * the table holds at that moment.
     */
    public void addListeners() {
        groupListComboBox.addActionListener(this);
        productListComboBox.addActionListener(this);
        jSelectAll.addActionListener(this);
        jClearAll.addActionListener(this);
        jRefresh.addActionListener(this);
        jDevicesTable.getModel().addTableModelListener(this);
    }

    /**
     * Rebuilds _groupsVec in place from the keys of the map, skipping null keys; the order of
     * groups follows the map's iteration order.
     */
    public void setGroups() {
        // suppress group selection handling while the group list is rebuilt
        updateGroupList = true;
        if (_groupsVec == null) {
            _groupsVec = new Vector<String>();
        }
        // The map is refetched on every call. If this call throws, updateGroupList is reset and
        // the exception propagates.
        try {
            productsInGroupMap = CallSearchUtility.getProductsInGroup();
        } catch (RuntimeException e) {
            updateGroupList = false;
            throw e;
        }
        try {

            _groupsVec.removeAllElements();
            // A null or empty map leaves the group list empty, which later makes
            // handleGroupSelection clear the products and devices.
            if (productsInGroupMap != null && productsInGroupMap.size() > 0) {

                for (Object str : productsInGroupMap.keySet()) {
                    if (str != null) {
                        String str1 = str.toString();
                        _groupsVec.add(str1);
                    }
                }

            } else {
                log.info(" DPObjectCache.getProductsInGroup returned empty list  ");
            }
        } catch (Exception e) {
            log.severe(" Exceptions while getting Groups List  .. " + e.toString());
            _groupsVec = new Vector<String>();
        }
        updateGroupList = false;
    }

    /**
     * Maps each official product name to one product code. A null group merges the lists of all
     * groups, and a name seen again keeps its first code: with group A holding codes 3 and 5 and
     * group B holding 5 and 7, and all three codes having distinct names, a null group yields
     * three entries and "A" yields two. An unknown group or any exception yields an empty map,
     * never null.
     */
    public HashMap<String, Integer> getProductsInfo(String groupName) {
        HashMap<String, Integer> productsMap = new HashMap();
        try {
            // The map is fetched only when it is missing; otherwise the one cached by the last
            // setGroups call is used.
            if (productsInGroupMap == null) {
                productsInGroupMap = CallSearchUtility.getProductsInGroup();
            }
            if (groupName == null) {
                Collection<List<Integer>> c = null;
                c = productsInGroupMap.values();
                if (c != null) {
                    Iterator i = c.iterator();
                    String temp = null;
                    while (i.hasNext()) {
                        java.util.List<Integer> productsList = (java.util.List<Integer>) i.next();
                        for (Integer object : productsList) {
                            if (object != null) {
                                temp = DPUtil.getOfficialProdName(object);
                                if (!productsMap.containsKey(temp)) {
                                    productsMap.put(temp, object);
                                }
                            }

                        }
                    }
                }
            } else {
                // A group absent from the map gives a null list and so an empty result.
                List<Integer> productsList = productsInGroupMap.get(groupName);
                String temp = null;
                if (productsList != null) {
                    for (Integer object : productsList) {
                        if (object != null) {
                            temp = DPUtil.getOfficialProdName(object);
                            if (!productsMap.containsKey(temp)) {
                                productsMap.put(temp, object);
                            }
                        }
                    }

                }
            }
        } catch (Exception e) {
            log.severe(" Exceptions while getting Products List  .. " + e.toString());
        }

        return productsMap;

    }

    /**
     * Replaces the product list with "All" followed by the names from getProductsInfo, in the
     * map's iteration order. An empty result leaves the previous list untouched and, when groups
     * exist, reports an invalid group and cancels the group popup.
     */
    public void setProducts(String groupName) {
        try {
            productsInfo = getProductsInfo(groupName);
            if (productsInfo != null && productsInfo.size() > 0) {
                _productsVec.removeAllElements();
                // initialize Product to All
                _productsVec.add("All");
                Set<String> set1 = productsInfo.keySet();
                if (set1 != null) {
                    String iteratorValue = null;
                    for (String object : set1) {

                        iteratorValue = null;

                        if (object != null) {
                            iteratorValue = object;
                        }

                        if (iteratorValue != null) {
                            _productsVec.add(iteratorValue);
                        }
                    }

                }
            } else {
                // if group selection is invalid. then return an error message
                if (_groupsVec.size() != 0) {
                    JOptionPane.showMessageDialog(Env._parentFrame, UiUtils.getResourceBundle().getString("SCT_InvalidGroupSelection"), "Error", JOptionPane.ERROR_MESSAGE);
                    groupListComboBox.firePopupMenuCanceled();
                }
            }
        } catch (Exception e) {
            log.severe("Exceptions while getting list of products " + e.toString());
            _productsVec = new Vector<String>();
        }
    }

    /*
     * this method is invoked whenever a valid Group name is selected from drop down.
     */
    public void updateOnSelectedGroup(String groupName) {
        // "AllNodes", in any letter case, becomes a null group, which both getProductsInfo and
        // updateDevicesTable treat as every group.
        String selectedGroup = groupName;
        try {
            if (selectedGroup != null && "AllNodes".equalsIgnoreCase(selectedGroup)) {
                selectedGroup = null;
            }

            // update the Product list for a selected Group.             
            setProducts(selectedGroup);
            log.info(" Displaying " + _productsVec.size() + " for selected Group " + selectedGroup);
            // Returns before the table reload when no product names are listed.
            if (_productsVec == null || _productsVec.size() <= 0) {
                // if group selection is invalid. then return an error message
                if (_groupsVec.size() != 0) {
                    JOptionPane.showMessageDialog(Env._parentFrame, UiUtils.getResourceBundle().getString("SCT_InvalidGroupSelection"), "Error", JOptionPane.ERROR_MESSAGE);
                    groupListComboBox.firePopupMenuCanceled();
                }
                return;
            }
            productListComboBox.setStretchToFit(true);
            productListComboBox.setSelectedItem("All");
            productListComboBox.updateUI();
        } catch (Exception e) {
            System.out.println(" Errors while refreshing Products " + e.toString());
            log.severe("Errors while refreshing Products " + e.toString());
        }


        // update the table for the selected Group
        updateDevicesTable(selectedGroup, null);


    }

    /**
     * Passes the current model to CallSearchUtility and keeps whatever model it returns, then
     * fires a full data change. With rows, Select All is disabled and Clear All enabled, the same
     * state initComponents sets; with no rows both are disabled. Exceptions are printed and
     * logged, not rethrown.
     */
    public void updateDevicesTable(String groupName, String productName) {
        String group = groupName;
        String product = productName;
        try {
            deviceCRSModel = CallSearchUtility.updateDevicesTable(group, product, deviceCRSModel);
            deviceCRSModel.fireTableDataChanged();
            if (deviceCRSModel.getRowCount() > 0) {
                jDevicesTable.setEditingColumn(0);
                jDevicesTable.setRowSelectionAllowed(true);
                jSelectAll.setEnabled(false);
                jClearAll.setEnabled(true);
            } else {
                log.info("No devices found for selected Group " + group);
                jSelectAll.setEnabled(false);
                jClearAll.setEnabled(false);
            }
        } catch (Exception e) {
            System.out.println(" Errors while refreshing DevicesTable " + e.toString());
            log.severe("Errors while refreshing Devices Table on Group selection  " + e.toString());
        }
    }

    /**
     * Reads the selection first and acts only when no rebuild is in progress. With groups it
     * delegates to updateOnSelectedGroup; with none it empties the product list and the table
     * rows.
     */
    protected void handleGroupSelection() {
        String selectedItem = (String) groupListComboBox.getSelectedItem();


        // skip while the group list is being rebuilt
        if (updateGroupList == false) {
            if (_groupsVec.size() > 0) {
                updateOnSelectedGroup(selectedItem);
            } else {
                log.info("No Groups found, clearing products and devices");
                _productsVec.removeAllElements();
                deviceCRSModel.clearAllRows();
                deviceCRSModel.fireTableDataChanged();
            }
        }

    }

    /**
     * Reloads the table using both combo boxes. "All" gives a null product; a name found in
     * productsInfo is turned into its product type through DPUtil.convertToProdType; a name not
     * found is passed unchanged; a conversion failure falls back to null, which drops the product
     * filter.
     */
    protected void handleProductSelection() {
        try {
            String selectedGroup = (String) groupListComboBox.getSelectedItem();
            // "AllNodes" maps to a null group, as in updateOnSelectedGroup.
            if (selectedGroup != null && "AllNodes".equalsIgnoreCase(selectedGroup)) {
                selectedGroup = null;
            }
           
            // deal with valid product selection
            
            String selectedItem = (String) productListComboBox.getSelectedItem();
            String productString = selectedItem;
            if (productString != null) {
                try {
                    if ("All".equalsIgnoreCase(selectedItem)) {
                        productString = null;
                    } else {
                        // use the inventory Values stored in productsInfo map
                        Integer productValue = productsInfo.get(selectedItem);
                        if (productValue != null) {
                            productString = DPUtil.convertToProdType(productValue).toString();
                        }
                    }
                } catch (Exception e) {
                    log.info("Exceptions while getting Complete String for PRoduct = " + selectedItem +" ... "+e.toString());
                    productString = null;
                }
            }
            // On valid Product selection update the table . Group comes from groupSelectionList
            updateDevicesTable(selectedGroup, productString);
        } catch (Exception e) {
            System.out.println(" Errors while refreshing " + e.toString());
            log.severe("Errors while refreshing Devices Table on Product Selection " + e.toString());
        }

    }

    /**
     * Dispatches by event source; the sources are distinct components, so one event matches at
     * most one branch.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        // Each combo box event starts a new worker, so the table reload runs off the event thread.
        // Two quick selections can start two workers, which run their handlers one at a time.
        if (evt.getSource().equals(groupListComboBox)) {
            // introduce threads for combo box handlers
            groupComboBoxHandler = new GroupComboBoxHandler(this);
            groupComboBoxHandler.execute();
        }
        if (evt.getSource().equals(productListComboBox)) {
            // introduce threads for combo box handlers
            productComboBoxHandler = new ProductComboBoxHandler(this);
            productComboBoxHandler.execute();
        }
        // Select All empties the model's selection map first, then writes TRUE into column 0 of
        // every row the table shows, through the table's model; afterwards only Clear All is
        // enabled.
        if (evt.getSource().equals(jSelectAll)) {
            deviceCRSModel.selectedCRSMap.clear();
            for (int line = 0; line < jDevicesTable.getRowCount(); line++) {
                jDevicesTable.getModel().setValueAt(Boolean.TRUE, line, 0);
            }
            jDevicesTable.updateUI();
            jClearAll.setEnabled(true);
            jSelectAll.setEnabled(false);
        }
        // Clear All writes FALSE into column 0 of each displayed row without touching the
        // selection map directly, then leaves only Select All enabled.
        if (evt.getSource().equals(jClearAll)) {
            for (int line = 0; line < jDevicesTable.getRowCount(); line++) {
                jDevicesTable.getModel().setValueAt(Boolean.FALSE, line, 0);
            }
            jDevicesTable.updateUI();
            jSelectAll.setEnabled(true);
            jClearAll.setEnabled(false);
        }
        if (evt.getSource().equals(jRefresh)) {
            handleInventoryUpdates();
        }
    }

    /**
     * Synchronized on the panel, so two calls cannot run here at once. Builds a progress dialog
     * ranging from 0 to 20 with no close button, starts the InventoryHandler worker before showing
     * the dialog, and leaves stopping the timer and disposing the dialog to the worker's done
     * method. If setup throws, the dialog is stopped and disposed here instead.
     */
    synchronized public void handleInventoryUpdates() {
        log.entering("DeviceSearchPanel", "handleInventoryUpdates - enter");
        int _maximum = 20;
        ProgressDialog progressDialog = new ProgressDialog(0, _maximum, UiUtils.getResourceBundle().getString("SCT_InventoryUpdates"), "", "Updates from Inventory");
        try {
            progressDialog.setAutoProgressIncrement(true);
            progressDialog.setAlwaysOnTop(true);
            progressDialog.setModal(true);
            progressDialog.getCloseButton().setVisible(false);
            progressDialog.getHandleToProgressBar().setStringPainted(false);
            inventoryUpdateHandler = new InventoryHandler(progressDialog);
            inventoryUpdateHandler.execute();
            log.info("invoke progressDialog");
            progressDialog.showDialog();
        } catch (Exception e) {
            System.out.println(" Exceptions in handleInventoryUpdates " + e.toString());
            log.info("handleInventoryUpdates- Exceptions " + e.toString());
            // if there were excpetions .. stop the timerDialog and close it.
            if (progressDialog != null) {
                log.info("Closing progressDialog on encountering errors.");
                progressDialog.stoptimer();
                progressDialog.dispose();
            }
        }

        log.entering("DeviceSearchPanel", "handleInventoryUpdates - exit");
    }

    /**
     * Labels and tooltips are set in code; the product label continues the group label, reading
     * "Filter Nodes by Group ... and Node Type".
     */
    private void setUINames() {
        jGroupLabel.setText("Filter Nodes by Group");
        jProductLabel.setText("and Node Type");
        jSelectAll.setText("Select All");
        jSelectAll.setToolTipText("Select all Nodes");
        jClearAll.setText("Clear All");
        jClearAll.setToolTipText("Clear selection");
        jRefresh.setText("Refresh");
        jRefresh.setToolTipText("Refresh updates from Inventory (Node Groups/Nodes)");
        jFilterPanel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
        TitledBorder line = BorderFactory.createTitledBorder("");
        line.setTitleColor(Color.lightGray);
        this.setBorder(line);
    }

    /**
     * Only the two labels and the two combo boxes get the plain font; the buttons and table keep
     * their defaults.
     */
    private void setFont() {

        jGroupLabel.setFont(Env.FONT_PLAIN);
        jProductLabel.setFont(Env.FONT_PLAIN);
        groupListComboBox.setFont(Env.FONT_PLAIN);
        productListComboBox.setFont(Env.FONT_PLAIN);
    }

    /**
     * Order matters: the group list is filled before its combo box is built from _groupsVec, the
     * product list before its combo box, and listeners are added last. An empty group list shows
     * the SCT_Message error, but construction continues with empty drop-downs.
     */
    private void initComponents() {

        jFilterPanel = new javax.swing.JPanel();
        jGroupLabel = new javax.swing.JLabel();
        jProductLabel = new javax.swing.JLabel();
        jDevicesPanel = new javax.swing.JPanel();
        jButtonsPanel = new javax.swing.JPanel();
        jScrollPane8 = new javax.swing.JScrollPane();
        jButtonScrollPane = new javax.swing.JScrollPane();
        jDevicesTable = new SearchSortJTable();
        deviceCRSModel = new DeviceCRSModel(0);
        jSelectAll = new javax.swing.JButton();
        jClearAll = new javax.swing.JButton();
        jRefresh = new javax.swing.JButton();
        jDevicesTable.setName("Analyze Call Path.Table.Analyze Call Path");
        jSelectAll.setName("Analyze Call Path.Button.Select All");
        jClearAll.setName("Analyze Call Path.Button.Clear All");
        jRefresh.setName("Analyze Call Path.Button.Refresh");
        // initialize the Group dropdown list
        _groupsVec = new Vector<String>();
        setGroups();
        if (_groupsVec.size() == 0) {
            JOptionPane.showMessageDialog(Env._parentFrame, UiUtils.getResourceBundle().getString("SCT_Message"), "Error", JOptionPane.ERROR_MESSAGE);
        }
        // initialize the combobox with the group names available
        groupListComboBox = new ListComboBox(_groupsVec);
        // Default group to "AllNodes" always
        try {
            // A failure to set the default group is only logged, and construction continues.
            groupListComboBox.setSelectedItem("AllNodes");
        } catch (Exception e) {
            log.info("Errors while setting default value ALLNODES for groupListComboBox " + e.toString());
        }
        // Banned the editing manually .
        groupListComboBox.setEditable(false);
        groupListComboBox.setStretchToFit(true);
        groupListSearchable = new ListComboBoxSearchable(groupListComboBox);
        groupListComboBox.setName("Analyze Call Path.DropDownList.Filter Nodes by Group");
        // initialize the products with those of all groups
        _productsVec = new Vector<String>();
        // A null group fills the product list from every group, matching the default "AllNodes"
        // group.
        setProducts(null);
        // initialize the combobox with the product names available
        productListComboBox = new ListComboBox(_productsVec);
        productListComboBox.setEditable(false);
        productListComboBox.setStretchToFit(true);
        productListComboBox.setPopupType(0);
        productListSearchable = new ListComboBoxSearchable(productListComboBox);
        productListComboBox.setName("Analyze Call Path.DropDownList.and Node Type");
        setUINames();
        setFont();

        // Two rows: the group label and combo box, then the product label and combo box after a
        // 40-pixel gap; both combo boxes are fixed at 120 by 20 pixels.
        GroupLayout jFilterPanelLayout = new GroupLayout(jFilterPanel);
        jFilterPanel.setLayout(jFilterPanelLayout);
        jFilterPanelLayout.setHorizontalGroup(
                jFilterPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addGroup(
                jFilterPanelLayout.createSequentialGroup().addGap(5, 5, 5).addComponent(jGroupLabel).addGap(5, 5, 5).addComponent(groupListComboBox, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)).addGroup(
                jFilterPanelLayout.createSequentialGroup().addGap(40, 40, 40).addComponent(jProductLabel).addGap(5, 5, 5).addComponent(productListComboBox, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)));

        jFilterPanelLayout.setVerticalGroup(
                jFilterPanelLayout.createSequentialGroup().addGap(5, 5, 5).addGroup(
                jFilterPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(jGroupLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).addComponent(groupListComboBox, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)).addGap(3, 3, 3).addGroup(
                jFilterPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jProductLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).addComponent(productListComboBox, 20, 20, GroupLayout.PREFERRED_SIZE)));

        // Sorting and column reordering are switched off, so column 0 stays the check-box column
        // that resizeDevicesTable, tableChanged and the Select All and Clear All loops depend on.
        jDevicesTable.setAutoCreateRowSorter(true);
        jDevicesTable.getTableHeader().setReorderingAllowed(false);
        jDevicesTable.setSortable(false);
        jDevicesTable.setColumnSelectionAllowed(false);
        jDevicesTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        jDevicesTable.setToolTipText("Nodes need to be associated with a Call Record Server to be listed here");
        // The initial table lists devices of all groups and all products, matching the defaults
        // chosen above.
        jDevicesTable.setModel(CallSearchUtility.updateDevicesTable(null, null, deviceCRSModel));
        if(deviceCRSModel!=null && deviceCRSModel.getRowCount()>0) {
            jSelectAll.setEnabled(false);
            jClearAll.setEnabled(true);
        } else {
            jSelectAll.setEnabled(false);
            jClearAll.setEnabled(false);
        }
        
        jScrollPane8.setViewportView(jDevicesTable);
        // Column widths are recomputed each time the scroll pane is resized.
        jScrollPane8.addComponentListener(new ComponentAdapter() {

            @Override
            public void componentResized(ComponentEvent e) {
                resizeDevicesTable();
            }
        });

        jScrollPane8.setAutoscrolls(true);
        jScrollPane8.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane8.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

        GroupLayout jDevicesPanelLayout = new GroupLayout(jDevicesPanel);
        jDevicesPanel.setLayout(jDevicesPanelLayout);
        jDevicesPanelLayout.setHorizontalGroup(
                jDevicesPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER, true).addGroup(jDevicesPanelLayout.createSequentialGroup().addGap(3, 3, 3).addComponent(jScrollPane8, GroupLayout.PREFERRED_SIZE, 370, GroupLayout.PREFERRED_SIZE))
                .addGroup(
                jDevicesPanelLayout.createSequentialGroup().addGap(3, 3, 3).addComponent(jSelectAll, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE).addGap(5, 5, 5).addComponent(jClearAll, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)));

        jDevicesPanelLayout.setVerticalGroup(
                jDevicesPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER, true).addGroup(
                jDevicesPanelLayout.createSequentialGroup()
                .addComponent(jScrollPane8, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE).addGroup(jDevicesPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER, true).addComponent(jSelectAll, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE).addComponent(jClearAll, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))));

        new GroupLayout(this);
        // The panel uses BorderLayout: the filters go on top, the table's scroll pane goes in the
        // center so it takes the spare space, and the three buttons sit in a scroll pane at the
        // bottom.
        this.setLayout(new BorderLayout());
        this.add(jFilterPanel, BorderLayout.PAGE_START);
        this.add(jScrollPane8, BorderLayout.CENTER);
        jButtonsPanel.setLayout(new FlowLayout());
        jButtonsPanel.add(jSelectAll);
        jButtonsPanel.add(jClearAll);
        jButtonsPanel.add(jRefresh);
        jButtonScrollPane.setViewportView(jButtonsPanel);
        jButtonScrollPane.setAutoscrolls(true);
        jButtonScrollPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        jButtonScrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        this.add(jButtonScrollPane, BorderLayout.PAGE_END);
        this.setAutoscrolls(true);
        this.setVisible(true);
        this.addListeners();
        // Sizes the columns once now; later sizing comes from the resize listener.
        this.resizeDevicesTable();
    }
    
    /*
     * return the selected CRS set to be used for CallSearch
     */
    
    public Set<String> getSelectedCRS() {
        // Unwraps the table's SortableTableModel to reach the DeviceCRSModel and returns its
        // selected set; the cast requires the table model to be that wrapper. An empty set is
        // returned when the inner model is null.
        Set<String> selectedCRS = new HashSet<String>();
        
        DeviceCRSModel model = (DeviceCRSModel)((SortableTableModel)jDevicesTable.getModel()).getActualModel();
        if (model != null) {
            selectedCRS = model.getSelectedCRSSet();
        }
        return selectedCRS;
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        // used to check selectAll/ClearAll buttons status
        if (e.getColumn() == 0) {
            int totalSelected = 0;
            DeviceCRSModel model = (DeviceCRSModel)((SortableTableModel)jDevicesTable.getModel()).getActualModel();
            if (model != null ) {
                totalSelected = model.getSelectedCRSSet().size();
                if (totalSelected > 0) {
                    this.jClearAll.setEnabled(true);
                    if (totalSelected == jDevicesTable.getRowCount()) {
                        this.jSelectAll.setEnabled(false);
                    } else {
                        this.jSelectAll.setEnabled(true);
                    }
                } else {
                    // if nothing is selected .. enable Select All only
                    this.jSelectAll.setEnabled(true);
                    this.jClearAll.setEnabled(false);
                }
            }
        }

    }

    /**
     * Column 0 is capped at 4 pixels, and the other columns share the panel width less 4 pixels. A
     * 604-pixel panel with 4 columns gives (604 - 4) / 3 = 200 pixels each; a 250-pixel panel
     * gives 82, below 100, so 130 is used instead. The width is applied as a minimum, so columns
     * can still grow.
     */
    public void resizeDevicesTable() {
        int columns = jDevicesTable.getColumnCount();
        if (columns == 0) {
            return;
        }
        int width = (getWidth() - 4) / (columns - 1);
        if (width < 100) {
            width = 130;
        }
        jDevicesTable.getColumnModel().getColumn(0).setMaxWidth(4);
        for (int i = 1; i < columns; i++) {
            jDevicesTable.getColumnModel().getColumn(i).setMinWidth(width);
        }
        jDevicesTable.updateUI();
    }

    /**
     * Refresh worker that fetches groups while the progress dialog is shown. Progress is set to 4,
     * 7 and 10 out of 20 as it fetches groups, resets the drop-down and replays the group handler.
     * Exceptions are only logged, so done still runs and closes the dialog.
     */
    class InventoryHandler extends SwingWorker<Void, Void> {

        ProgressDialog _progressDlg;

        public InventoryHandler(ProgressDialog progressDialog) {
            _progressDlg = progressDialog;
        }

        @Override
        public Void doInBackground() {
            log.entering("DeviceSearchPanel", "InventoryHandler-doInBackGround -enter");
            try {
                _progressDlg.setProgress(4);
                // start the timer dialog before fetching the groups
                _progressDlg.starttimer();
                log.info("Get groups from inventory");
                setGroups();
                _progressDlg.setProgress(7);
                // With groups, the selection resets to "AllNodes"; with none, both combo boxes are
                // cleared to index -1.
                if (_groupsVec.size() > 0) {
                    groupListComboBox.setStretchToFit(true);
                    // reset to AllNodes on refresh
                    groupListComboBox.setSelectedItem("AllNodes");
                    groupListComboBox.updateUI();
                    
                } else {
                    groupListComboBox.setSelectedIndex(-1);
                    productListComboBox.setSelectedIndex(-1);
                    groupListComboBox.firePopupMenuWillBecomeInvisible();
                }
                log.info("Update UI with new groups");
                _progressDlg.setProgress(10);
                // To handle the update on group and product list.
                handleGroupSelection();
            } catch (Exception e) {
                log.info("InventoryHandler- Exceptions " + e.toString());
            }

            log.exiting("DeviceSearchPanel", "InventoryHandler-doInBackGround -exit");
            return null;
        }

        @Override
        public void done() {
            log.entering("DeviceSearchPanel", "InventoryHandler-done -enter");
            log.info("stop progressDialog");
            _progressDlg.stoptimer();
            _progressDlg.setVisible(false);
            log.info("close progressDialog");
            _progressDlg.dispose();
            log.exiting("DeviceSearchPanel", "InventoryHandler-done -exit");
        }
    }
    // use Threads for faster response to gui actions

    class ProductComboBoxHandler extends SwingWorker<Void, Void> {

        Cursor cursor;
        JPanel componentAttached;

        public ProductComboBoxHandler(JPanel componentToSetBusyCursor) {
            componentAttached = componentToSetBusyCursor;
        }

        @Override
        public Void doInBackground() {
            // store the old cursor
            cursor = Env._frame.getCursor();
            // set waiting cursor while the selection is handled
            Utils.setCursor(componentAttached, java.awt.Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // Waits while a group worker holds selectionLock, so the product reload starts only
            // after any running group reload finishes.
            synchronized (selectionLock) {
                handleProductSelection();
            }
            return null;
        }

        @Override
        public void done() {
            // set the cursor to old cursor
            Utils.setCursor(componentAttached, cursor);
        }
    }

    /**
     * Handles group selection off the event thread, showing a wait cursor.
     */
    class GroupComboBoxHandler extends SwingWorker<Void, Void> {

        /**
         * Saved in doInBackground and put back in done; each worker instance keeps its own copy.
         */
        Cursor cursor;
        JPanel componentAttached;

        public GroupComboBoxHandler(JPanel componentToSetBusyCursor) {
            componentAttached = componentToSetBusyCursor;
        }

        @Override
        public Void doInBackground() {
            // store the old cursor
            cursor = Env._frame.getCursor();
            // set waiting cursor while the selection is handled
            Utils.setCursor(componentAttached, java.awt.Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // Shares selectionLock with ProductComboBoxHandler, so a product reload started
            // meanwhile waits until this group reload finishes.
            synchronized (selectionLock) {
                handleGroupSelection();
            }
            return null;
        }

        @Override
        public void done() {
            // set the cursor to old cursor
            Utils.setCursor(componentAttached, cursor);
        }
    }
}

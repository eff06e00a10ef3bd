/*
 * Shows a dialog with a list of nodes on the left and, on the right, a table of the selected
 * node's trace components, for trace-setting or trace-collection features. Selecting a node takes
 * its table model from the controller's cache, or builds a TraceSettingModel or
 * TraceCollectionModel and caches it, so edits survive switching between nodes. OK collects the
 * modified components of each cached node into a map and hands it to the controller's common data
 * store, while Cancel asks each cached model to revert. The constructor selects the first node
 * itself, and a failure while loading that node comes back as a RuntimeException, so the error is
 * shown from the event queue after construction ends.
 */
package com.cisco.serviceability.diagportal.ui.trace;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.controller.trace.TraceController;
import com.cisco.serviceability.diagportal.ui.common.TestAutomation;
import com.cisco.serviceability.diagportal.ui.common.UIException;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;
import com.cisco.serviceability.diagportal.ui.widget.SearchSortJTable;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * CustomDialog used to Customize the trace settings and trace collection
 */

@SuppressWarnings("serial")
public class CustomSubDialog extends CustomTemplateDlg implements ActionListener, ListSelectionListener, TestAutomation {

    /**
     * Source of the node list, the per-node table-model cache and the common data store that OK
     * writes into.
     */
    private TraceController controller;
    /**
     * Decides which table model is built for a node and whether the trace-level column gets the
     * combo-box editor.
     */
    private DPDialog.Feature featureType;
    private List<String> nodeNames;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JList jList1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private SearchSortJTable jTable1;
    private String title;
    /**
     * Model of the currently selected node; it is replaced on every list selection.
     */
    private BaseTraceModel tableModel;
    private JComboBox selTraceLevelComboBox;
    private JDialog parentDlg;
    /**
     * Cleared in the constructor's finally block, so only the selection made during init() can
     * turn a load failure into a RuntimeException.
     */
    private boolean isFirstTime = true;      // used to show infoDlg only for the very first node failed
    private ResourceBundle resourceBundle = UiUtils.getResourceBundle();

    /**
     * Constructor for this class
     */
    public CustomSubDialog(TraceController aController, JDialog aParentDlg, String title, boolean modal) {

        super(Env._frame, title, modal, aController.getCurrentFeature());
        setName(title);
        this.title = title;
        this.parentDlg = aParentDlg;
        this.controller = aController;
        featureType = this.controller.getCurrentFeature();

        // Becomes false only when the single listed node fails to load, so an empty dialog is
        // never shown.
        boolean showDialog = true;

        // Init the class member variables
        try {
            // init() selects the first node, which calls valueChanged at once; a load failure
            // there is rethrown and lands in the catch below.
            init();
        }

        // catch runtime exception of node list failed
        catch (RuntimeException rte)
        {
            // One node that failed to load leaves nothing to work with, so only the error message
            // appears; with more nodes the dialog still opens.
            if(nodeNames.size() == 1)
            {
               showDialog = false;
            }

            // valueChanged wraps the UIException from handleListSel, so the cause is the per-node
            // error map.
            final UIException e = (UIException)rte.getCause();

            // Put the error msg related code into the event queue.
            EventQueue.invokeLater(new Runnable() {
                @Override
                public synchronized void run() {

                    DPUtil.showErrMesg(e, resourceBundle.getString("Trace_ErrorDialogTittle"), CustomSubDialog.this);
                }
            });
            // The finally block still runs after this return, so listeners are added and
            // visibility is set on the failure path too.
            return;
        }
        finally {
            // Any later selection failure is shown directly by valueChanged instead of being
            // thrown.
            isFirstTime = false;
            setResizable(false);

            // add the listeners for this dialog
            addListeners();

            this.setVisible(showDialog);
        }
    }

    // Init the class member variables
    private void init()
    {
        // Makes this dialog the parent of the controller's progress bar before any node data is
        // loaded.
        controller.setParentOfCustomizeProgressBar(this);
        initListModel();

        // Trace setting also relabels the right-hand table; both schedule features only need the
        // trace-level combo box.
        if (featureType == DPDialog.Feature.TRACE_SETTING) {

            initComboBoxes();
            jLabel2.setText("Trace Levels");
        } else if((featureType == DPDialog.Feature.SCHEDULE_TRACE_COLLECTION_MODIFICATION) ||
                (featureType == DPDialog.Feature.SCHEDULE_TRACE_COLLECTION) ){

            initComboBoxes();
        }

        // select the first item on jList
        if (jList1.getModel() != null && jList1.getModel().getSize() > 0) {
            // Selection fires valueChanged synchronously, so the first node's table is loaded, or
            // fails, inside init().
            jList1.setSelectedIndex(0);
        }
    }

    /**
     * Column index 2, the third column, is edited with the trace-level combo box; initComboBoxes
     * must have run first or the editor wraps null.
     */
    private void setComboBoxEditor()
    {
        jTable1.getColumnModel().getColumn(2).setCellEditor(
                new DefaultCellEditor(selTraceLevelComboBox));
    }

    /**
     * Copies the controller's node names in order; a null list leaves the list empty, so init()
     * then selects nothing.
     */
    protected void initListModel() {
        listModel = new DefaultListModel();
        System.out.println("inside initListModel ");
        nodeNames = controller.getNodeNameList();

        if (nodeNames != null) {
            System.out.println("NodeNames list " + nodeNames.size());
            for (int index = 0; index < nodeNames.size(); index++) {
                listModel.addElement(nodeNames.get(index));
            }
        }

        // set the model for the jList
        jList1.setModel(listModel);
    }

    // create the Combo boxes for different columns
    private void initComboBoxes() {
        // combo box for trace levels
        selTraceLevelComboBox = new JComboBox();
        // The choices are the fixed trace levels from DPUtil.
        selTraceLevelComboBox
                .setModel(new DefaultComboBoxModel(DPUtil.OfficialTraceLevelList));

    }

    /**
     * Registers this dialog for list selection and both buttons, and names the buttons after the
     * title for test lookup, e.g. title "X" gives "X.Button.OK".
     */
    @Override
    protected void addListeners() {
        // add the listerers to the JList
        jList1.addListSelectionListener(this);

        // add action listeners to the button
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);

        // add the button names
        okButton.setName(title + ".Button.OK");
        cancelButton.setName(title + ".Button.Cancel");

    }

    /**
     * Creating CustomTemplate also creates jList1, jTable1 and the labels, which init() and
     * addListeners rely on.
     */
    @Override
    protected JPanel initComponents(String title, DPDialog.Feature featureType) {
        return new CustomTemplate(title, featureType);
    }

    @Override
    protected JPanel initComponents() {

        return new JPanel();
    }

    // No resources to clean up
    @Override
    protected void cleanupResources() {

    }

    /**
     * The two source checks are independent; Cancel reverts and then disposes, and OK commits and
     * then disposes.
     */
    @Override
    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource().equals(cancelButton)) {
            handleCancel();
            cleanupResources();
            this.dispose();
        }

        if (ae.getSource().equals(okButton)) {
            handleOk();
            this.dispose();
        }
    }

    /**
     * Goes through every listed node, not only the selected one; nodes that were never opened have
     * no cached model and are skipped.
     */
    private void handleCancel() {
        int index = 0;

        while (index < listModel.getSize()) {
            String nodeName = (String) listModel.elementAt(index);
            BaseTraceModel traceModel = controller.getTableModelFromCache(nodeName);
            if(traceModel != null)
            {
                traceModel.onCancel();
            }
            index++;
        }
    }

    // write the modified table to common store
    // new DS: NodeName <String>, modList <List<DPTraceComponent>>
    // where modList contains only the component with modifications
    // A node's list is inserted only when it has modifications
    private void handleOk() {

        // The selected node level modications are added to this map
        Map<String, List<DPTraceComponent>> commonDSLocalMap = new HashMap<String, List<DPTraceComponent>>();

        // Nodes are visited in list order, and each node's changes are taken from its cached
        // model.
        int index = 0;
        // make the map and call update on controller object
        while (index < listModel.getSize()) {
            // get the node name
            String nodeName = (String) listModel.elementAt(index);

            // get the table model from cache
            BaseTraceModel tabModel = controller
                    .getTableModelFromCache(nodeName);

            // Skips nodes whose table was never opened in this dialog, so they add nothing to the
            // map.
            if (tabModel != null) {

                // get modified traceAttList
                List<DPTraceComponent> modList = tabModel.getModifiedData();

                // A null list means the model has nothing to report; an empty list means every
                // change was undone.
                if (modList != null) {
                    System.out.println("####modList size is ###" + modList.size());

                	// Notify the tabelModel to update it's original component list
                   	tabModel.onOk(modList);

                    // Insert the list in this new map and update the common data store
                    // with new map only when there is a modification
                    // Only Modified lists are present in the new data store
                    if (modList.size() != 0) {
                        // Only nodes with at least one modified component are added, e.g. three
                        // changed rows on node A give the entry A -> list of 3.
                        commonDSLocalMap.put(nodeName, modList);
                    }
                    // Remove the node entry from cache if no modications left
                    else {
                        try
                        {
                    	 // Drops a stale entry from an earlier OK when this node now has no
                    	 // changes left.
                    	 if (controller.getCommonDataStore().get(nodeName) != null)
                             controller.getCommonDataStore().remove(nodeName);
                        }
                        catch (UIException e)
                        {
                            // A failed removal is only logged; the map is still passed to the
                            // controller below.
                            DPLogger.getLogger().severe("CustomSubDialog: Failed to remove Node from cache");
                        }
                    }
                }
            }
            index++;
        }
        // Pass the collected map, empty if no node has changes, to the controller.
        controller.updateCommonDataStore(commonDSLocalMap);
    }

    @Override
    public void valueChanged(ListSelectionEvent lse) {

        // Remembers the frame's cursor so it can be restored after the wait cursor, on both
        // success and failure.
        Cursor cursor = Env._frame.getCursor();
        Utils.setCursor(this, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        try
        {
            handleListSel();
            Utils.setCursor(this, cursor);
        }

        // If the incoming node is not valid, don't create an entry in cache
        // Set the model to empty model
        catch (UIException e)
        {
            Utils.setCursor(this, cursor);

            // Swaps in an empty model of the feature's kind so the table no longer shows the
            // previously selected node's rows.
            if(featureType == DPDialog.Feature.TRACE_SETTING)
            {
                jTable1.setModel(new TraceSettingModel());
            }
            else if((featureType == DPDialog.Feature.TRACE_COLLECTION) ||
                    (featureType == DPDialog.Feature.SCHEDULE_TRACE_COLLECTION))
            {
                jTable1.setModel(new TraceCollectionModel());
            }

            // Shows the error dialog with error details to user
            if(isFirstTime)
            {
                // Only reached during the constructor's first selection; the constructor catches
                // this and shows the wrapped error later.
                throw new RuntimeException(e);
            }
            else
            {
                // After construction, failures are shown at once and the dialog stays open on the
                // empty table.
                DPUtil.showErrMesg(e, resourceBundle.getString("Trace_ErrorDialogTittle"), this);
            }
        }
    }

    /**
     * Loads or reuses the selected node's table model and attaches it to jTable1; any failure is
     * rethrown as a UIException keyed by node name.
     */
    private void handleListSel() throws UIException
    {
        // get the node name
        String nodeName = "";
        try
        {
            nodeName = (String) jList1.getSelectedValue();

            // A cache hit keeps edits made earlier in this dialog, because the same model instance
            // is shown again.
            tableModel = controller.getTableModelFromCache(nodeName);
            if (tableModel == null) {

                if (featureType == DPDialog.Feature.TRACE_SETTING) {
                    // create a new table model and fill the data structure and register the model
                    try
                    {
                        // The model loads the node's data in its constructor, so a failing node is
                        // never cached.
                        tableModel = new TraceSettingModel(controller, nodeName);
                    }
                    catch(Exception e)
                    {
                        Utils.setCursor(this, Env._frame.getCursor());
                        throw e;
                    }

                    jTable1.setModel(tableModel);
                    setComboBoxEditor();

                } else if ((featureType == DPDialog.Feature.TRACE_COLLECTION) ||
                        (featureType == DPDialog.Feature.SCHEDULE_TRACE_COLLECTION))
                {

                    System.out.println(" Feature: Schedule Trace Collection. " + nodeName);
                    // create a new table model and fill the data structure and register the model
                    try
                    {
                        tableModel = new TraceCollectionModel(controller, nodeName);
                    }
                    catch(Exception e)
                    {
                        Utils.setCursor(this, Env._frame.getCursor());
                        throw e;
                    }
                    // The collection table gets no combo-box editor.
                    jTable1.setModel(tableModel);
                }

                // now the model is valid, register the model into Controller
                controller.putTableModelInCache(nodeName, tableModel);
            }
            else {
                // Cached model: attach it again without reloading data.
                System.out.println("### table model found in cache ###");
                jTable1.setModel(tableModel);

                // setModel can rebuild the table's columns, so the combo editor is attached again
                // after each switch for the features that use it.
                if (featureType == DPDialog.Feature.TRACE_SETTING)
                    setComboBoxEditor();
                else if (featureType == DPDialog.Feature.SCHEDULE_TRACE_COLLECTION_MODIFICATION)
                    setComboBoxEditor();

            }

        }

        catch(Exception e)
        {
            // Wraps any failure in a one-entry map, node name to exception, which UIException
            // carries to the caller.
            Map<String, Exception> map = new HashMap<String, Exception>(1);
            map.put(nodeName, e);
            throw new UIException(map);
        }
    }

    // layout for the dialog and it's components are defined here
    public class CustomTemplate extends JPanel {

        /**
         * Title and table-name suffix used only to name components for lookup.
         */
        private String strLocalTitle = null;
        private String strLocalFeature = null;

        public CustomTemplate() {

        }

        public CustomTemplate(String title, DPDialog.Feature featureType) {

            this.strLocalTitle = title;

            // The exact title "Customize Trace Levels" gives the table name suffix "Trace Levels";
            // any other title gives "Components".
            if ("Customize Trace Levels".equals(strLocalTitle))
                strLocalFeature = "Trace Levels";
            else
                strLocalFeature = "Components";

            initComponents();
        }

        /**
         * Assigns the enclosing dialog's fields, so the dialog's other methods need this method to
         * have run.
         */
        private void initComponents() {
            jPanel1 = new JPanel();
            jScrollPane1 = new JScrollPane();
            jList1 = new JList();
            jLabel1 = new JLabel();
            jPanel2 = new JPanel();
            jScrollPane2 = new JScrollPane();
            jTable1 = new SearchSortJTable();
            jLabel2 = new JLabel();

            jList1.setName(strLocalTitle + ".List.Nodes");
            jTable1.setName(strLocalTitle + ".Table." + strLocalFeature);

            jScrollPane1.setViewportView(jList1);

            jLabel1.setText("Nodes");

            // Node panel: label above the list, with a list about 140 wide and 276 tall and a
            // 52-pixel bottom gap.
            GroupLayout jPanel1Layout = new GroupLayout(
                    jPanel1);
            jPanel1.setLayout(jPanel1Layout);
            jPanel1Layout.setHorizontalGroup(jPanel1Layout
                    .createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup().addContainerGap()
                            .addGroup(jPanel1Layout
                                    .createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanel1Layout
                                            .createSequentialGroup()
                                            .addComponent(jScrollPane1,
                                                    GroupLayout.DEFAULT_SIZE,
                                                    140, Short.MAX_VALUE)
                                            .addContainerGap())
                                    .addGroup(jPanel1Layout
                                            .createSequentialGroup()
                                            .addComponent(jLabel1,
                                                    GroupLayout.PREFERRED_SIZE,
                                                    75,
                                                    GroupLayout.PREFERRED_SIZE)
                                            .addContainerGap(75, Short.MAX_VALUE)))));
            jPanel1Layout
                    .setVerticalGroup(jPanel1Layout
                            .createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout
                                    .createSequentialGroup()
                                    .addContainerGap(
                                            GroupLayout.DEFAULT_SIZE,
                                            Short.MAX_VALUE)
                                    .addComponent(jLabel1)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                    .addComponent(jScrollPane1,
                                            GroupLayout.PREFERRED_SIZE,
                                            276,
                                            GroupLayout.PREFERRED_SIZE)
                                    .addGap(52, 52, 52)));

            jScrollPane2.setViewportView(jTable1);

            jLabel2.setText("Components");

            // Table panel: label above a scroll pane fixed at 347 by 278.
            GroupLayout jPanel2Layout = new GroupLayout(
                    jPanel2);
            jPanel2.setLayout(jPanel2Layout);
            jPanel2Layout.setHorizontalGroup(jPanel2Layout
                    .createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout
                            .createSequentialGroup()
                            .addContainerGap()
                            .addGroup(jPanel2Layout
                                    .createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jScrollPane2,
                                            GroupLayout.PREFERRED_SIZE, 347,
                                            GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE,
                                            129,
                                            GroupLayout.PREFERRED_SIZE))
                            .addContainerGap(
                                    GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
            jPanel2Layout
                    .setVerticalGroup(jPanel2Layout
                            .createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel2Layout
                                    .createSequentialGroup()
                                    .addContainerGap()
                                    .addComponent(jLabel2)
                                    .addPreferredGap(
                                            LayoutStyle.ComponentPlacement.RELATED,
                                            GroupLayout.DEFAULT_SIZE,
                                            Short.MAX_VALUE)
                                    .addComponent(jScrollPane2,
                                            GroupLayout.PREFERRED_SIZE, 278,
                                            GroupLayout.PREFERRED_SIZE)
                                    .addGap(19, 19, 19)));

            // Node panel and table panel sit side by side, 47 pixels in from the left and 45
            // pixels apart.
            GroupLayout layout = new GroupLayout(this);
            this.setLayout(layout);
            layout.setHorizontalGroup(layout
                    .createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout
                            .createSequentialGroup()
                            .addGap(47, 47, 47)
                            .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE,
                                    GroupLayout.DEFAULT_SIZE,
                                    GroupLayout.PREFERRED_SIZE)
                            .addGap(45, 45, 45)
                            .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE,
                                    GroupLayout.DEFAULT_SIZE,
                                    GroupLayout.PREFERRED_SIZE)
                            .addContainerGap(
                                    GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
            // The non-resizable trailing group gives both panels the same height, with the node
            // panel sized from 0 up to 328.
            layout.setVerticalGroup(layout
                    .createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout
                            .createSequentialGroup()
                            .addContainerGap()
                            .addGroup(layout
                                    .createParallelGroup(
                                            GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(jPanel1, GroupLayout.Alignment.LEADING,
                                            0, 328,
                                            Short.MAX_VALUE)
                                    .addComponent(jPanel2, GroupLayout.Alignment.LEADING,
                                            GroupLayout.DEFAULT_SIZE,
                                            GroupLayout.DEFAULT_SIZE,
                                            Short.MAX_VALUE))
                            .addContainerGap(
                                    GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        }
    }

    /**
     * Overwrites the title-based names from addListeners and CustomTemplate with fixed names for
     * automated tests.
     */
    @Override
    public void modenaAutomation() {
        cancelButton.setName("CustomSubDialog.Cancel");
        okButton.setName("CustomSubDialog.Ok");
        jList1.setName("CustomSubDialog.jList1");
        jTable1.setName("CustomSubDialog.jTable1");
        selTraceLevelComboBox.setName("CustomSubDialog.selTraceLevelComboBox");
    }
}

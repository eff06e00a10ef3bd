/*
 * Shows a dialog that lists every node key held in the controller's common data store for modified
 * nodes and, when the user selects a node, fills a read-only table with that node's pending trace
 * changes. The list, table and labels are fields of the dialog but are created only by the inner
 * CustomTemplate panel, so that panel must exist before init() and addListeners() touch them.
 * Selecting a node calls handleListSel, which picks a settings-change or collection-change table
 * model by feature type. If building a model fails, valueChanged restores the cursor, swaps in a
 * replacement model and reports the error. The OK button only disposes the dialog.
 */
package com.cisco.serviceability.diagportal.ui.trace;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.controller.trace.TraceController;
import com.cisco.serviceability.diagportal.ui.common.TestAutomation;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;
import com.cisco.serviceability.diagportal.ui.widget.SearchSortJTable;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 *
 * This class is responsible to handle the 'Review node Changes' dlg to show the
 * changes that will be applied to the Node.
 */
public class ViewTraceChangesDlg extends CustomTemplateDlg implements ActionListener,
        ListSelectionListener, TestAutomation {

    private TraceController controller;
    /**
     * Copied from the controller at construction. It decides the label text in init, the table
     * model built on each selection, and the replacement model used after a failure.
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
     * While true, any failure in valueChanged is rethrown as a RuntimeException instead of being
     * shown to the user in a message box.
     */
    private boolean isFirstTime = true;

    public ViewTraceChangesDlg(TraceController controller, JDialog parent,
            String title, boolean modal) throws Exception {
        // The owner is the shared Env._frame rather than the parent argument. The controller's
        // current feature is passed on so the template panel can name its table.
        super(Env._frame, title, modal, controller.getCurrentFeature());
        this.title = title;
        this.setName(this.title);
        this.controller = controller;
        featureType = controller.getCurrentFeature();
        // Any exception from init reaches the caller, and the dialog is then never made visible.
        try {
            init();
        } catch (Exception e) {
            throw e;
        }
        // Only OK is offered, so actionPerformed never has to handle cancel.
        cancelButton.setVisible(false);
        this.setResizable(false);

        // Listeners are attached after init, so the setSelectedIndex(0) call in init does not run
        // handleListSel.
        addListeners();

        // When modal is true, this call blocks until OK disposes the dialog, so the constructor
        // returns only after the dialog closes.
        setVisible(true);
    }

    private void init() {
        initListModel();
        // Replaces the default "Components" label for three features. TRACE_COLLECTION keeps the
        // default text.
        if (featureType == DPDialog.Feature.TRACE_SETTING) {
            jLabel2.setText("Trace Levels");
        }
        if (featureType == DPDialog.Feature.SCHEDULE_TRACE_COLLECTION) {
            jLabel2.setText("Schedule Trace Collection");
        }
        if(featureType == DPDialog.Feature.SCHEDULE_TRACE_COLLECTION_MODIFICATION){
            jLabel2.setText("Schedule Trace Collection and Modification");
        }
        // Preselects the first node. With an empty node list, JList ignores an index beyond the
        // model size, so nothing is selected.
        jList1.setSelectedIndex(0);
    }

    /**
     * Initiates the list model with servers and set it to the list of servers
     * in the ui
     */
    protected void initListModel() {
        // listModel is inherited, and a new one is built on every call. Node order follows the key
        // order of the controller's map, and each node appears once because map keys are unique.
        listModel = new DefaultListModel();
        nodeNames = new ArrayList<String>(0);
        for (String key : controller.getCommonDataStoreForModNodes().keySet()) {
            nodeNames.add(key);
            listModel.addElement(key);
        }
        jList1.setModel(listModel);
    }

    @Override
    protected void addListeners() {
        jList1.addListSelectionListener(this);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);

        // This name can later be replaced by the fixed name that modenaAutomation assigns.
        okButton.setName(title + ".Button.OK");        
    }

    @Override
    protected JPanel initComponents(String featureName, DPDialog.Feature feature) {
        return new CustomTemplate(featureName, feature);
    }

    @Override
    protected JPanel initComponents() {
        return new JPanel();
    }

    public void actionPerformed(ActionEvent event) {
        // Events from other sources are ignored, and the cancel button is hidden anyway.
        if (event.getSource().equals(okButton)) {
            dispose();
        }
    }

    /**
     * Events are not filtered by getValueIsAdjusting, so one mouse selection can rebuild the table
     * model more than once.
     */
    public void valueChanged(ListSelectionEvent event) {
        // The cursor saved comes from Env._frame but is restored on this dialog, both after
        // success and after a failure.
        Cursor cursor = Env._frame.getCursor();
        Utils.setCursor(this, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            handleListSel();
            Utils.setCursor(this, cursor);
        } catch (Exception e) {
        	if(isFirstTime){
        		throw new RuntimeException(e);
        	}
            Utils.setCursor(this, cursor);
            // Replaces the previous node's model so its rows are not left in view after a failure.
            // The third branch is reached only for SCHEDULE_TRACE_COLLECTION_MODIFICATION, because
            // TRACE_COLLECTION already matches the branch before it.
            if (featureType == DPDialog.Feature.TRACE_SETTING) {
                jTable1.setModel(new TraceSettingModel());
            } else if (featureType == DPDialog.Feature.TRACE_COLLECTION
                    || featureType == DPDialog.Feature.SCHEDULE_TRACE_COLLECTION) {
                jTable1.setModel(new TraceCollectionModel());
            }else if (featureType == DPDialog.Feature.TRACE_COLLECTION
                    || featureType == DPDialog.Feature.SCHEDULE_TRACE_COLLECTION_MODIFICATION) {
                jTable1.setModel(new TraceSettingModel());
            }

            // handleListSel has already shown its own message box, so a failure here produces a
            // second one. Its text is the localized DPTestCon_InetError for address-creation
            // errors, and otherwise DPUtil's system-info text.
            if (e.getMessage().contains("Exception creating Inet")) {
                JOptionPane.showMessageDialog(this,
                        UiUtils.getResourceBundle().getString(
                                "DPTestCon_InetError"));
            } else {
                JOptionPane.showMessageDialog(this, DPUtil.getExceptionMessgSystemInfo(e));
            }
        }
    }

    /**
     * TRACE_SETTING and SCHEDULE_TRACE_COLLECTION_MODIFICATION use ViewTraceSettingChangesModel,
     * which keeps only settable components for the first and all of them for the second.
     * TRACE_COLLECTION and SCHEDULE_TRACE_COLLECTION use ViewTraceColChangesModel, which keeps
     * only collectable components. Any other feature leaves the table as it was.
     */
    private void handleListSel() throws Exception {
        try {
            // This is null when nothing is selected. The models then find no list for that key and
            // show zero rows.
            String strNodeName = (String) jList1.getSelectedValue();
            ViewTraceSettingChangesModel traceModel = null;
            ViewTraceColChangesModel traceCollectionmodel = null;
            if (featureType == DPDialog.Feature.TRACE_SETTING) {
                System.out.println("FeaturType TraceSetting");
                try {
                    traceModel = new ViewTraceSettingChangesModel(featureType, controller, strNodeName);
                } catch (Exception e) {
                    // Restores the cursor before rethrowing, and valueChanged restores it again on
                    // the same path.
                    Utils.setCursor(this, Env._frame.getCursor());
                    throw e;
                }
                jTable1.setModel(traceModel);
            } else if (featureType == DPDialog.Feature.TRACE_COLLECTION) {
                System.out.println("FeaturType TraceCollection");
                try {
                    traceCollectionmodel = new ViewTraceColChangesModel(controller, strNodeName);
                } catch (Exception e) {
                    Utils.setCursor(this, Env._frame.getCursor());
                    throw e;
                }
                jTable1.setModel(traceCollectionmodel);
            } else if (featureType == DPDialog.Feature.SCHEDULE_TRACE_COLLECTION) {
                System.out.println("FeatureType Schedule Trace Collection ");
                try {
                    traceCollectionmodel = new ViewTraceColChangesModel(controller, strNodeName);
                } catch (Exception e) {
                    Utils.setCursor(this, Env._frame.getCursor());
                    throw e;
                }
                jTable1.setModel(traceCollectionmodel);
            }else if (featureType == DPDialog.Feature.SCHEDULE_TRACE_COLLECTION_MODIFICATION) {
                System.out.println("FeatureType Schedule Trace Collection ");
                try {
                    traceModel = new ViewTraceSettingChangesModel(featureType, controller, strNodeName);
                } catch (Exception e) {
                    Utils.setCursor(this, Env._frame.getCursor());
                    throw e;
                }
                jTable1.setModel(traceModel);
            }
        } catch (Exception e) {
            // The error is logged and shown, then rethrown so that valueChanged can install a
            // replacement model and decide whether to rethrow.
            DPLogger.getLogger().severe("Setting table model from the list failed ..." + e.toString());
            JOptionPane.showMessageDialog(this, "Setting Table model failed:" + DPUtil.getExceptionMessg(e));
            throw e;
        }
    }

    /**
     * Holds no resources, so there is nothing to release.
     */
    protected void cleanupResources() {
    }

    /**
     * Builds the body of the dialog. A left panel holds the node list, and a right panel holds the
     * changes table, each with its own label.
     */
    public class CustomTemplate extends JPanel {

        /**
         * Title used as prefix for the component names
         */
        private String strLocalTitle = null;

        /**
         * Feature label used in the table name
         */
        private String strLocalFeature = null;

        /**
         * To check from which feature we got the call
         */
        private DPDialog.Feature featureType;

        /**
         * Creates none of the outer components, so the dialog's list, table and label fields stay
         * null if this constructor is used.
         */
        public CustomTemplate() {
        }

        /**
         * strLocalFeature must be set before initComponents, because it becomes part of the
         * table's name. Any feature not matched here leaves it null, and the name then ends in
         * "null".
         */
        public CustomTemplate(String featureName, DPDialog.Feature feature) {
            this.strLocalTitle = featureName;
            this.featureType = feature;
            if (this.featureType == DPDialog.Feature.TRACE_SETTING) {
                strLocalFeature = "Trace Levels";
            } else if (this.featureType == DPDialog.Feature.TRACE_COLLECTION) {
                strLocalFeature = "Components";
            } else if (this.featureType == DPDialog.Feature.SCHEDULE_TRACE_COLLECTION) {
                strLocalFeature = "Schedule Trace Collection";
            } else if (this.featureType == DPDialog.Feature.SCHEDULE_TRACE_COLLECTION_MODIFICATION) {
                strLocalFeature = "Schedule Trace Collection and Modification";
            }
            initComponents();
        }

        private void initComponents() {

            jPanel1 = new JPanel();
            jScrollPane1 = new JScrollPane();
            jList1 = new JList();
            jLabel1 = new JLabel();
            jPanel2 = new JPanel();
            jScrollPane2 = new JScrollPane();
            jTable1 = new SearchSortJTable();
            jLabel2 = new JLabel();

            // For example, the title "Review" with TRACE_SETTING gives the table the name
            // "Review.Table.Trace Levels" and the list the name "Review.List.Nodes".
            jTable1.setName(strLocalTitle + ".Table." + strLocalFeature);
            jList1.setName(strLocalTitle + ".List." + "Nodes");

            jScrollPane1.setViewportView(jList1);

            jLabel1.setText("Nodes");

            // In the left panel, the label is 75 wide above the list's scroll pane, which is 140
            // wide by default and 276 high, with a 52-pixel gap below it.
            javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
            jPanel1.setLayout(jPanel1Layout);
            jPanel1Layout.setHorizontalGroup(
                    jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE).addContainerGap()).addGroup(jPanel1Layout.createSequentialGroup().addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 75, javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap(75, Short.MAX_VALUE)))));
            jPanel1Layout.setVerticalGroup(
                    jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup().addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jLabel1).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 276, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(52, 52, 52)));

            jScrollPane2.setViewportView(jTable1);

            // This is a default only. init replaces it for the trace-setting and schedule
            // features.
            jLabel2.setText("Components");

            javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
            jPanel2.setLayout(jPanel2Layout);
            // In the right panel, the table's scroll pane is fixed at 347 by 278, under a label
            // 275 wide.
            jPanel2Layout.setHorizontalGroup(
                    jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addContainerGap().addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, 347, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 275, javax.swing.GroupLayout.PREFERRED_SIZE)).addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
            jPanel2Layout.setVerticalGroup(
                    jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addContainerGap().addComponent(jLabel2).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, 278, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(19, 19, 19)));

            javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
            this.setLayout(layout);
            // The node panel starts 47 pixels from the left edge, and the changes panel follows 45
            // pixels after it. Vertically both share one group, with the node panel at least 328
            // high.
            layout.setHorizontalGroup(
                    layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(47, 47, 47).addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(45, 45, 45).addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
            layout.setVerticalGroup(
                    layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false).addComponent(jPanel1, javax.swing.GroupLayout.Alignment.LEADING, 0, 328, Short.MAX_VALUE).addComponent(jPanel2, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        }
    }

    /**
     * Overwrites the names set by addListeners and CustomTemplate with fixed
     * "ViewTraceChangesDlg." prefixes. It needs the buttons and the template's list and table to
     * exist already.
     */
    public void modenaAutomation() {
        cancelButton.setName("ViewTraceChangesDlg" + ".Cancel");
        okButton.setName("ViewTraceChangesDlg" + ".Ok");

        jList1.setName("ViewTraceChangesDlg" + "." + "jList1");
        jTable1.setName("ViewTraceChangesDlg" + "." + "jTable1");

    }

}

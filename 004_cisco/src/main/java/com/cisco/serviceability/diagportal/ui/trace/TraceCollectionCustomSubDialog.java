/*
 * Shows a dialog that lists nodes from the controller on the left and, for the selected node, a
 * table of its trace components on the right. The table model for each node comes from the
 * controller's per-node cache, or is built and cached on first selection. The constructor calls
 * init, which fills the node list and selects the first entry; valueChanged passes a failure
 * during that first load up to the constructor as a RuntimeException, and shows later failures
 * itself. OK gathers each cached model's edits and hands them to controller.updateCommonDataStore,
 * while Cancel asks each cached model to roll back its edits.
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

import java.awt.Component;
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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class TraceCollectionCustomSubDialog extends CustomTemplateDlg implements ActionListener, 
                                                                                ListSelectionListener, 
                                                                                TestAutomation {
    
    private TraceController controller;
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
     * Model currently attached to jTable1; it is replaced each time the node selection changes.
     */
    private BaseTraceModel tableModel;
    private JComboBox selTraceLevelComboBox;
    private JDialog parentDlg;
    /**
     * Stays true until the constructor's finally block runs, so a load failure inside init is
     * rethrown instead of shown in a message box.
     */
    private boolean isFirstTime = true;
    /**
     * Handed to every ScheduleTraceCollectionModel this dialog creates, including the empty one
     * used after a load failure.
     */
    private TraceEventNotifier traceSettingEvent;
    private ResourceBundle resourceBundle;

    public TraceCollectionCustomSubDialog(TraceController controller, JDialog parent, String title, boolean modalFlag, 
    										TraceEventNotifier traceSettingEvent) {
        // The dialog's owner is Env._frame; the parent argument is only kept in parentDlg.
        super(Env._frame, title, modalFlag, controller.getCurrentFeature());
        
        this.resourceBundle = UiUtils.getResourceBundle();
        this.parentDlg = parent;
        this.title = title;
        this.controller = controller;
        this.featureType = controller.getCurrentFeature();     
        this.traceSettingEvent = traceSettingEvent;
        boolean visibleFlag = true;
               
		// init uses jList1 and jLabel2, which CustomTemplate creates through the
		// initComponents(title, feature) override, so that panel must already be built by this
		// point.
		try {
			init();
		} catch (RuntimeException te) {
			// With exactly one node there is nothing else to pick after the failed load, so only
			// the error message is shown and the dialog stays hidden.
			if (this.nodeNames.size() == 1) {
				visibleFlag = false;
			}
			
			// valueChanged wraps the UIException from handleListSel as the RuntimeException's
			// cause, and that cause is unwrapped here.
			final UIException e = (UIException) te.getCause();
			// The message is queued on the event thread, so it appears after the constructor and
			// its finally block have finished.
			EventQueue.invokeLater(new Runnable() {
	      		 public synchronized void run() {
	      	        DPUtil.showErrMesg(e, TraceCollectionCustomSubDialog.this.resourceBundle.getString("Trace_ErrorDialogTittle"), 
	      	        		TraceCollectionCustomSubDialog.this);
	      		 }
			});
			// The finally block below still runs after this return.
			return;
		} finally {
			// Runs whether init succeeded or failed; clearing the flag here means any later
			// selection failure is reported in valueChanged instead of being rethrown.
			isFirstTime = false;
	        
	        setResizable(false);
	        addListeners();
	        
	        
	        // visibleFlag is false only when init failed and the list holds exactly one node.
	        setVisible(visibleFlag);
		}
    }

    @SuppressWarnings("unchecked")
    private void init() {
    	// Progress for the loads that follow is shown over this dialog.
    	controller.setParentOfCustomizeProgressBar(this);
    	
        // The list must be filled before index 0 is selected; with no nodes, JList ignores
        // setSelectedIndex(0) and no table is loaded.
        initListModel();
        
        // Only these two features create the trace-level combo box and relabel the table; for any
        // other feature selTraceLevelComboBox stays null and the label keeps "Components".
        if (this.featureType==DPDialog.Feature.TRACE_SETTING){
            initComboBoxes();
			this.jLabel2.setText("Trace Levels");
		} else if (this.featureType == DPDialog.Feature.SCHEDULE_TRACE_COLLECTION_MODIFICATION) {
			initComboBoxes();
			this.jLabel2.setText("Trace Levels");
		}
        
        jList1.setSelectedIndex(0); //select first element and trigger value changed event.
    }
    
    /**
     * Column 2 of the current table edits through the shared combo box of official trace levels;
     * the model must have at least three columns, and initComboBoxes must have run.
     */
    private void setComboBoxEditor(){
        TableColumn tableColumn = jTable1.getColumnModel().getColumn(2);
        tableColumn.setCellEditor(new DefaultCellEditor(selTraceLevelComboBox));
    }

    /**
     * Copies the controller's node names into the list model in their original order; a null list
     * gives an empty model. nodeNames is kept for the constructor's single-node check.
     */
    @SuppressWarnings("unchecked")
    protected void initListModel() {
        listModel = new DefaultListModel();
        nodeNames = controller.getNodeNameList();
        if (nodeNames != null) {
            for(int i = 0; i < nodeNames.size(); i++) {
                listModel.addElement(nodeNames.get(i));
            }
        }
        jList1.setModel(listModel);
    }

    /**
     * One combo box instance is built once and reused as the column editor for every node's table.
     */
    private void initComboBoxes(){
        selTraceLevelComboBox = new JComboBox();
        selTraceLevelComboBox.setModel(new DefaultComboBoxModel(DPUtil.OfficialTraceLevelList));
    }
    
    @Override
    protected void addListeners(){
        jList1.addListSelectionListener(this);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        
        okButton.setName(this.title + ".Button.OK");
        cancelButton.setName(this.title + ".Button.Cancel");
    }
    
    @Override
    protected JPanel initComponents(String title, DPDialog.Feature feature){
        CustomTemplate customTemplate = new CustomTemplate(title, feature);
        return customTemplate;
    }
    
    @Override
    protected JPanel initComponents(){
        return new JPanel();
    }

    /**
     * Inner panel that assigns the outer dialog's component fields, so it must be built before
     * anything reads jList1, jTable1 or the labels.
     */
    public class CustomTemplate extends JPanel {
        private String strLocalTitle = null;
        /**
         * Leaves every component unbuilt; only the title-and-feature constructor creates them.
         */
        public CustomTemplate() {}
        public CustomTemplate(String title, DPDialog.Feature feature){
            this.strLocalTitle = title;
            initComponents();
        }
        /**
         * Builds two columns: "Nodes" above the node list on the left, and a label above the
         * component table on the right. Both widgets get names prefixed with the title so
         * automation can find them.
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

            jScrollPane1.setViewportView(jList1);

            jLabel1.setText("Nodes");

            jList1.setName(strLocalTitle + ".List.Nodes");
            jTable1.setName(strLocalTitle + ".Table.Trace Levels");

            // The node list is at least 140 pixels wide and 276 high, with the label pinned above
            // it.
            GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
            jPanel1.setLayout(jPanel1Layout);
            jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE)
                            .addContainerGap())
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                            .addContainerGap(75, Short.MAX_VALUE)))));
            jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel1)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 276, GroupLayout.PREFERRED_SIZE)
                    .addGap(52, 52, 52)));

            jScrollPane2.setViewportView(jTable1);

            // This is the default text; init changes it to "Trace Levels" for the two trace-level
            // features.
            jLabel2.setText("Components");

            // The table's scroll pane has a fixed size of 347 by 278 pixels.
            GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
            jPanel2.setLayout(jPanel2Layout);
            jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 347, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
            jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabel2)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 278, GroupLayout.PREFERRED_SIZE)
                    .addGap(19, 19, 19)));

            // The node panel and the table panel sit side by side, separated by gaps of 47 and 45
            // pixels.
            GroupLayout layout = new GroupLayout(this);
            this.setLayout(layout);
            layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGap(47, 47, 47)
                    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(45, 45, 45)
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
            layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(jPanel1, GroupLayout.Alignment.LEADING, 0, 328, Short.MAX_VALUE)
                        .addComponent(jPanel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        }
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(cancelButton)) {
            handleCancel();
            cleanupResources();
            this.dispose();
        }
        if (e.getSource().equals(okButton)) {
            handleOk();
            this.dispose();
        }
    }
    /**
     * Walks every listed node, but only nodes whose model is in the cache, meaning ones selected
     * at least once, are rolled back.
     */
    private void handleCancel() {        
        for (int i = 0; i < listModel.getSize(); i++) {
            String node = (String) listModel.elementAt(i);
            BaseTraceModel model = controller.getTableModelFromCache(node);
            if (model != null) {
                model.onCancel();
            }            
        }
    }
    /**
     * For each cached model, its ticked components are pushed back into the model with onOk, then
     * recorded by node. Example: node A with two ticked components and node B with none gives the
     * map {A: [two components]}, and B's entry is removed from the common data store. A null list
     * leaves the node untouched.
     */
    private void handleOk() {
        HashMap<String, List<DPTraceComponent>> modifiedCompList = 
                                    new HashMap<String, List<DPTraceComponent>>();
        for (int i = 0; i < listModel.getSize(); i++) {
            String node = (String) listModel.elementAt(i);
            
            BaseTraceModel model = controller.getTableModelFromCache(node);
            List<DPTraceComponent> mCompList = null;
            
            if (model != null) {
                mCompList = model.getModifiedData();
                model.onOk(mCompList);
                if (mCompList != null) {
                	if (mCompList.size() != 0) {
                		modifiedCompList.put(node, mCompList);
                	} else {
                		try {
							if (controller.getCommonDataStore().get(node) != null) {
								controller.getCommonDataStore().remove(node);
							}
						} catch (UIException ex) {
							// A failed removal is only logged, and the loop continues with the
							// next node.
							DPLogger.getLogger().severe("TraceCollectionCustomSubDialog: Failed to remove Node from cache");
						}
                	}
                }
            }
        }
        // Called once, after every node has been processed, even when the map is empty.
        controller.updateCommonDataStore(modifiedCompList);
    }
    
    public void valueChanged(ListSelectionEvent e) {
    	// The wait cursor is shown while the table loads, and the old cursor is restored on both
    	// the success path and the failure path.
    	Cursor oldCursor = Env._frame.getCursor();
    	Utils.setCursor(this, Cursor.getPredefinedCursor(
    			Cursor.WAIT_CURSOR));
    	
            try {
                handleListSel();
                Utils.setCursor(this, oldCursor);
            } catch (UIException tae) {
            	Utils.setCursor(this, oldCursor);
            	System.out.println("Trace collection and Setting... schedule trace collection ..");	        			
            		// An empty model built only with the notifier replaces the table, so the
            		// previous node's rows are not left on screen under the new selection.
            		ScheduleTraceCollectionModel scheduleTraceCollTableMode = new ScheduleTraceCollectionModel(traceSettingEvent);
            		jTable1.setModel(scheduleTraceCollTableMode);
            		// during construction the error is passed up to the constructor, which reports it
            		if (isFirstTime) {
            			throw new RuntimeException(tae);
            		} else {
            			DPUtil.showErrMesg(tae, this.resourceBundle.getString("Trace_ErrorDialogTittle"), this);
            		}
            }
    }
      
    
    
	/**
	 * Shows the trace components of the node selected in the list, taking the
	 * table model from the controller's cache or creating and caching a new one.
	 * 
	 * Any failure is wrapped in a UIException keyed by the selected node.
	 * */
    
    private void handleListSel() throws UIException {
        // Stays "" if reading the selection itself fails, so the error map is then keyed by "".
        String compName = "";
        
        try {
            compName = (String)jList1.getSelectedValue();
            tableModel = controller.getTableModelFromCache(compName);
            if (tableModel == null) {
                // Only this feature builds a new model here; for any other feature tableModel
                // stays null, and that null is what gets stored in the cache.
                if (featureType == DPDialog.Feature.SCHEDULE_TRACE_COLLECTION_MODIFICATION) {
                    try {
                        tableModel = new ScheduleTraceCollectionModel(controller, compName, traceSettingEvent);
                    } catch (Exception ex) {
                        // The cursor is reset before the failure propagates to the outer catch.
                        Utils.setCursor(this, Env._frame.getCursor());
						throw ex;
					}
                    
                    jTable1.setModel(tableModel);
                    // Column 2 gets the trace-level combo editor and column 3 the checkbox
                    // renderer, so the model must have at least four columns.
                    if (tableModel != null && tableModel.getColumnCount() > 0) {
                        setComboBoxEditor();
                        jTable1.getColumnModel().getColumn(3).setCellRenderer(new CheckBoxCellRenderer());
                    }
                }
                
                controller.putTableModelInCache(compName, tableModel);
            } else {
                System.out.println("### table model found in cache ###");
                // setModel can rebuild the table's columns and drop custom editors and renderers,
                // so they are applied again for a cached model.
                jTable1.setModel(tableModel);
                if (featureType == DPDialog.Feature.SCHEDULE_TRACE_COLLECTION_MODIFICATION) {
                        setComboBoxEditor();
                        jTable1.getColumnModel().getColumn(3).setCellRenderer(new CheckBoxCellRenderer());
                }
            }    
        } catch (Exception e) {
            // Every exception, runtime ones included, is wrapped in a one-entry map keyed by the
            // node name.
            Map<String, Exception> exceptions = new HashMap<String, Exception>(1);
            exceptions.put(compName, e);
            throw new UIException(exceptions);
        }
    }
     
    @Override
    protected void cleanupResources(){
        // DO NOTHING
    }
    
    /**
     * One centered checkbox instance is reused to paint each cell in the column it renders.
     */
    class CheckBoxCellRenderer extends JCheckBox implements TableCellRenderer {
        public CheckBoxCellRenderer(){
            setHorizontalAlignment(JCheckBox.CENTER);
        }
        
        public Component getTableCellRendererComponent(JTable table,
                                                        Object value,
                                                        boolean isSelected,
                                                        boolean hasFocus, 
                                                        int row, 
                                                        int column) {
            // The table's selection colours are copied so the checkbox matches the highlighted
            // row.
            if (isSelected) {
                setForeground(table.getSelectionForeground());
                super.setBackground(table.getSelectionBackground());
            } else {
                setForeground(table.getForeground());
                setBackground(table.getBackground());
            }
            // A null value paints as unticked; any non-null value must be a Boolean.
            setSelected((value != null && ((Boolean) value).booleanValue()));
            return this;
        }
    }

    /**
     * Replaces the title-based names with fixed ones. It needs selTraceLevelComboBox, which init
     * creates only for TRACE_SETTING and SCHEDULE_TRACE_COLLECTION_MODIFICATION.
     */
    public void modenaAutomation(){
        cancelButton.setName("CustomSubDialog.Cancel");
        okButton.setName("CustomSubDialog.Ok");
        jList1.setName("CustomSubDialog.jList1");
        jTable1.setName("CustomSubDialog.jTable1");
        selTraceLevelComboBox.setName("CustomSubDialog.selTraceLevelComboBox");        
    }
}

/*
 * Builds the modal dialog that adds, edits or clones a trace template: a name, a description and,
 * for each product type, a table of components, each with a trace level and a collect-trace flag.
 * The constructor picks the mode from the title, loads component metadata from DPObjectCache (for
 * edit or clone, with the saved template settings laid over it) and fills the product-type table.
 * Selecting a product row copies the edits in the component table back into the shared per-product
 * metadata map, then rebuilds that table for the new product. OK validates the fields, checks for
 * a duplicate name and queues MyRunner, which saves the template and then its non-default
 * component settings.
 */
package com.cisco.serviceability.diagportal.ui.template;

import com.cisco.ccm.serviceability.rtmt.mainui.JRightMonitorPanel;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.ccm.serviceability.rtmt.widgets.RTMTDialog;
import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.deviceservices.Constants;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.common.DPTemplateComponent;
import com.cisco.serviceability.diagportal.ui.common.TestAutomation;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;
import com.cisco.serviceability.diagportal.ui.widget.SearchSortJTable;
import com.cisco.serviceability.soap.DPService.Dptemplate;
import com.jidesoft.grid.JideTable;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The mode is fixed by the exact title string: "Add Trace Template", "Edit Trace Template" or
 * "Clone Trace Template". The constructor, setEditData, handleAdd and MyRunner all compare against
 * these literals, so a change to the titles callers pass changes which path runs.
 */
public class DPAddTemplateDlg extends RTMTDialog implements  java.awt.event.ActionListener,TestAutomation {
    
    /**
     * The list panel that opened the dialog; it is used for the duplicate-name check, for the
     * primary key of the template being edited, and for the refresh and reselect after saving.
     */
    private TemplateTablePanel tablePanel;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    /**
     * Name field, checked and trimmed in actionPerformed and handleAdd and read again by MyRunner.
     * Like the other widget fields, it is created by DPAddTemplatePanel.initComponents and must
     * exist before setEditData or setAddData runs.
     */
    private JTextField jTextField1;
    /**
     * Component table with three columns: component path, trace level and collect flag. Its model
     * is replaced each time a product row is selected.
     */
    private SearchSortJTable jideTable1;
    /**
     * Product-type table with one read-only column of official product names, sorted
     * alphabetically.
     */
    private JideTable jideTable2;
    private JScrollPane jScrollPane3;
    private JTextArea jTextArea1;
    private JLabel requiredjLabel;
    private String title;
    /**
     * Official display name of the product row shown now. updateCache converts it back to a
     * product type key, so it must still name the product whose rows are being flushed.
     */
    private String strSelectedRow = "";
    /**
     * Editor checkbox for the collect column; setCheckBoxEditor creates a new one each time the
     * component table is rebuilt.
     */
    private JCheckBox chkBox = new JCheckBox();
    /**
     * Shared editor for the trace-level column. Its item listener writes the collect flag into row
     * actualSelectedRowIdx.
     */
    private JComboBox selTraceLevelComboBox;
    private Logger log= null;
    /**
     * Display text for the no-change level. A stored "Custom" level is also shown with this text.
     */
    private final String STRNOCHANGE ="No Change";
    //List of Data Actual to display at table 
    private List<DPTemplateComponent> arrListDpTemplateComponent = new ArrayList<DPTemplateComponent>();

    //List of Data as per selected row to display on Panel Table ..
    private List<DPTemplateComponent> arrListDpTCToDisplayAdd= null; 
              

    //List of Products 
    private List<String> arrListDpProductType = new ArrayList<String>();
    /**
     * Product names for edit and clone mode; arrListDpProductType holds the same names in add
     * mode.
     */
    private List<String> arrListDpProductTypeEdit = new ArrayList<String>();

    //Meta data cache
    private Map<Constants.ProductType,List<DPTemplateComponent>> dpTemplateMetaComponentList =new HashMap<Constants.ProductType,List<DPTemplateComponent>>();
    

    //Temp metadata
    private Map<Constants.ProductType,List<DPTemplateComponent>> dpTemplateMCListEdit = new HashMap<Constants.ProductType,List<DPTemplateComponent>>();
    
    /**
     * The numeric trace level code for "No Change", used when building the saved configuration.
     */
    public static final int NOCHANGE = 5;
    /**
     * Column headers. They are also the keys passed to getColumn in setComboBoxEditor and
     * setCheckBoxEditor, so each model must use exactly these header strings.
     */
    public static final String STRCOMP = "Component";
    public static final String STRTRACE = "Trace Level";
    public static final String STRCOLLECT = "Collect Trace";
    
    /**
     * View row of the component whose trace-level cell is about to be edited. isCellEditable sets
     * it just before the combo editor opens, and the combo listener reads it to know which row's
     * collect flag to change.
     */
    private int actualSelectedRowIdx=0;
    /**
     * Name of the template loaded for edit or clone. Edit mode passes it to isDuplicateTemplate as
     * the previous name.
     */
    private String strPrevName = "";

    /**
     * Expects map to hold the template to edit under the key "Template". A null map falls through
     * to add mode, whatever the title. Data is loaded before the OK and Cancel listeners are
     * attached. For a modal dialog, setVisible(true) blocks until dispose, so the constructor
     * returns only after OK or Cancel.
     */
    public DPAddTemplateDlg(Frame frame, JRightMonitorPanel panel, boolean modal, HashMap map, String title) {
        super(frame, title, modal);
        this.setName(title);
        this.setResizable(false);
        this.title = title;
        this.tablePanel = (TemplateTablePanel) panel;
        this.log = DPLogger.getLogger();
        okButton.setName("Finish");
        // The inherited connection-test button has no role in this dialog.
        testConButton.setVisible(false);        
        // Edit and clone share the same loading path. The differences, the "CopyOf" prefix and add
        // versus update on save, come later.
        if(map != null && this.title.equals("Edit Trace Template")) {
            this.setEditData(map);
        }
        else if(map != null && this.title.equals("Clone Trace Template")){
            this.setEditData(map);
        }
        else {            
            this.setAddData();
        }
        this.addListeners();
        this.setVisible(true);

    }

    /**
     * Supplies the panel that builds every widget the dialog uses. The no-argument overload
     * returns an empty panel.
     */
    protected JPanel initComponents(String title) {
        return new DPAddTemplatePanel(title);
    }

    protected JPanel initComponents() {
        return new JPanel();
    }

    /**
     * The dialog handles both buttons itself in actionPerformed. The Save name set here replaces
     * the "Finish" name set in the constructor.
     */
    private void addListeners() {
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        okButton.setName(title + ".Button.Save");
        cancelButton.setName(title + ".Button.Cancel");
    }

    /**
     * Lays the saved template settings over the metadata defaults. For each product type in the
     * saved configuration, it indexes that product's metadata list by path plus product name. It
     * then copies the checkbox state and trace level of each saved component onto the metadata
     * entry at that index. Example: a saved component with path "A" for product "P" has key "AP";
     * if that key maps to 3, metadata entry 3 takes the saved values. Product types missing from
     * the metadata are skipped as a whole.
     */
    private void replaceDefaultTempDataWithUserTempData() {
        List<DPTemplateComponent> l = null;
        for(Constants.ProductType prodType : dpTemplateMCListEdit.keySet()) {
            l = dpTemplateMCListEdit.get(prodType);
            List<DPTemplateComponent> defaultList = dpTemplateMetaComponentList.get(prodType);
            if(defaultList != null) {
                HashMap<String,Integer> prodToCompIndexHm = new HashMap<String,Integer>();
                // The cast result replaces the empty map created on the line above.
                prodToCompIndexHm = (HashMap) createIndexesCacheHM(defaultList);
                for(int i=0;i < l.size();i++) {                  
                    String prodComp = l.get(i).getComponentPath();
                    String prodName = DPUtil.convertToProdName(l.get(i).getProdType());
                    // The key is built the same way as in createIndexesCacheHM. A user component
                    // with no match in the metadata gives a null index and is skipped.
                    Integer iCompIndx = prodToCompIndexHm.get(prodComp+prodName);  //Component index
                    if(iCompIndx == null) continue;
                    boolean bUserTempComp = l.get(i).isChkBoxSelected(); //On / Off on user compoenent
                    Constants.TraceLevels traceLevel = l.get(i).getTraceLevel(); //Trace Level on user compoenent
                    
                    //Replacing with user modified component values....
                    dpTemplateMetaComponentList.get(prodType).get(iCompIndx).setChkBoxSelected(bUserTempComp);
                    dpTemplateMetaComponentList.get(prodType).get(iCompIndx).setTraceLevel(traceLevel);                    
                }   //end of inner for loop

            }   //end of if
        } //end of outer for loop 
        
    }
    
    /**
     * Fills the dialog from an existing template: the name (prefixed with "CopyOf" for a clone),
     * the description, then the saved configuration and the metadata. If the configuration fails
     * to load, OK is disabled and an error is shown. If the metadata fails to load, the failure is
     * only logged and the product table stays empty. Both loads must finish before the overlay
     * step can merge them.
     */
    private void setEditData(HashMap map) {
        Dptemplate dpt = (Dptemplate) map.get("Template");
        this.strPrevName = dpt.getName();
        
        if(title.equalsIgnoreCase("Clone Trace Template")) {
            jTextField1.setText("CopyOf"+dpt.getName());
        }
        else            
            jTextField1.setText(dpt.getName());
        
        jTextArea1.setText(dpt.getDescription());        
        // Both maps are reset first, so a failed load leaves an empty map instead of data from an
        // earlier call.
        dpTemplateMCListEdit = new HashMap<Constants.ProductType,List<DPTemplateComponent>>();
        this.dpTemplateMetaComponentList =new HashMap<Constants.ProductType,List<DPTemplateComponent>>();

        // The main frame shows a wait cursor while the blocking cache calls run. Each error path
        // and the normal path restore the saved cursor.
        Cursor savedCursor = Env._frame.getCursor();       
        Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            dpTemplateMCListEdit = DPObjectCache.listTemplateConfig(dpt.getName()); 
        }
        catch(Exception e) {
             Utils.setCursor(Env._frame, savedCursor);
             log.severe("DPAddTemplateDlg: setEditData(): Exception encountered in listTemplateConfig API call:: "+e.getMessage());
             okButton.setEnabled(false);
             JOptionPane.showMessageDialog(Env._frame, e.getMessage(), title, JOptionPane.ERROR_MESSAGE);
        } 
        try {
            dpTemplateMetaComponentList = DPObjectCache.getTemplateMetaData(); 
        }
        catch(Exception e) {
             Utils.setCursor(Env._frame, savedCursor);
             log.severe("DPAddTemplateDlg: setEditData(): Exception encountered in getTemplateMetaData API call:: "+e.getMessage());
        }
         // If the configuration load failed, dpTemplateMCListEdit is still the empty map set
         // above, so nothing is laid over the defaults.
         replaceDefaultTempDataWithUserTempData();
        Utils.setCursor(Env._frame, savedCursor);

        // Each metadata key is converted to its official display name. The list is re-sorted after
        // every add, so the rows come out in alphabetical order, not in map order.
        for(Constants.ProductType prodType : dpTemplateMetaComponentList.keySet()) {     
            int prodInt = DPUtil.convertToProdInt(prodType.toString());
            arrListDpProductTypeEdit.add(DPUtil.getOfficialProdName(prodInt));
            Collections.sort(arrListDpProductTypeEdit);
        }
        Object[][] rowData = new Object[arrListDpProductTypeEdit.size()][1];    
        for (int i = 0; i < arrListDpProductTypeEdit.size(); i++) {               
                rowData[i][0] = arrListDpProductTypeEdit.get(i);
        }        

        // Single read-only column, since canEdit has only one entry, which is false.
        jideTable2.setModel(new DefaultTableModel(
                rowData,
                new String[]{"Node Type"}) {
            boolean[] canEdit = new boolean[]{false};

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        jideTable2.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // Selecting a product in edit or clone mode flushes and rebuilds the component table
        // through the edit listener.
        jideTable2.getSelectionModel().addListSelectionListener(new ProductTypeTableListenerOnEdit());

        // Records the selected component row's three values into the listener's own fields. A
        // cleared selection (row -1) is ignored.
        jideTable1.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            String strSelectedName = "";
            String strSelectedSettable = "";
            boolean strSelectedCollect = false;
            int iSelectedRow;
            @Override
            public void valueChanged(ListSelectionEvent lse) {
                iSelectedRow = jideTable1.getSelectedRow();
                if(iSelectedRow == -1) return;
                strSelectedName = jideTable1.getModel().getValueAt(jideTable1.getSelectedRow(),0).toString();
                strSelectedSettable = jideTable1.getModel().getValueAt(jideTable1.getSelectedRow(),1).toString();
                strSelectedCollect = (Boolean)jideTable1.getModel().getValueAt(jideTable1.getSelectedRow(),2);                
            }
        });
        // Selecting the first product row fires the edit listener, which fills the component table
        // for that product as soon as the dialog opens.
        jideTable2.changeSelection(0, 0, false, false);         

    }
    
    
    /**
     * Same loading as setEditData, but without a saved configuration. Components start with the
     * metadata defaults, and a failed metadata load leaves the product table empty.
     */
    private void setAddData() {
        this.dpTemplateMetaComponentList =new HashMap<Constants.ProductType,List<DPTemplateComponent>>();
        
        Cursor savedCursor = Env._frame.getCursor();       
        // Wait cursor during the blocking metadata call. It is restored on error and after the
        // call.
        Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)); 
        try {
            dpTemplateMetaComponentList = DPObjectCache.getTemplateMetaData(); 
        }
        catch(Exception e) {
             Utils.setCursor(Env._frame, savedCursor);
             log.severe("DPAddTemplateDlg: setAddData(): Exception encountered in getTemplateMetaData API call:: "+e.getMessage());
        }
        Utils.setCursor(Env._frame, savedCursor);
        
       

        // Builds the sorted list of official product names from the metadata keys, in the same way
        // as the edit path.
        for(Constants.ProductType prodType : dpTemplateMetaComponentList.keySet()) {     
            int prodInt = DPUtil.convertToProdInt(prodType.toString());
            arrListDpProductType.add(DPUtil.getOfficialProdName(prodInt));
            Collections.sort(arrListDpProductType);
        }
        
        Object[][] rowData = null;
        rowData = new Object[arrListDpProductType.size()][1];
            
        for (int i = 0; i < arrListDpProductType.size(); i++) {               
                rowData[i][0] = arrListDpProductType.get(i);
                
        }
        // Read-only single-column model for the product list.
        jideTable2.setModel(new DefaultTableModel(
                rowData,
                new String[]{"Node Type"}) {
            boolean[] canEdit = new boolean[]{false};

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        jideTable2.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // In add mode, product selection uses the add listener.
        jideTable2.getSelectionModel().addListSelectionListener(new ProductTypeTableListenerOnAdd());

        jideTable1.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            String strSelectedName = "";
            String strSelectedSettable = "";
            boolean strSelectedCollect = false;
            int iSelectedRow;
            @Override
            public void valueChanged(ListSelectionEvent lse) {
                iSelectedRow = jideTable1.getSelectedRow();
                if(iSelectedRow == -1) return;
                strSelectedName = jideTable1.getModel().getValueAt(jideTable1.getSelectedRow(),0).toString();
                strSelectedSettable = jideTable1.getModel().getValueAt(jideTable1.getSelectedRow(),1).toString();
                strSelectedCollect = (Boolean)jideTable1.getModel().getValueAt(jideTable1.getSelectedRow(),2);                
            }
        });
        // Programmatic selection of row 0 fires the add listener and shows the first product's
        // components.
        jideTable2.changeSelection(0, 0, false, false);        
                
    }

    /**
     * Reloads the list panel's model so that a new or renamed template appears in it.
     */
    private void refreshTable() {        
        tablePanel.getTableModel().refresh();
    }

    /**
     * Runs only after actionPerformed has validated the fields. The name is trimmed before the
     * duplicate check. A duplicate shows a message and keeps the dialog open. Otherwise the save
     * is queued and the dialog is disposed at once, so MyRunner later reads the text fields and
     * tables of a disposed dialog whose widgets still hold their values.
     */
    private void handleAdd() {
        
        if (this.title.equals("Add Trace Template") || this.title.equals("Clone Trace Template")) {
            // An add or a clone checks the new name against all templates with an empty previous
            // name. Edit passes the original name as the second argument.
            if (tablePanel.getTableModel().isDuplicateTemplate(jTextField1.getText().trim(),"")) {
                JOptionPane.showMessageDialog(this, UiUtils.getResourceBundle().getString("Template_DuplicateTemplate"));                
                return;
            }
        } else if (this.title.equals("Edit Trace Template")) {
            if (tablePanel.getTableModel().isDuplicateTemplate(jTextField1.getText().trim(),this.strPrevName)) {
                JOptionPane.showMessageDialog(this, UiUtils.getResourceBundle().getString("Template_DuplicateTemplate"));                
                return;
            }
        }
        // MyRunner runs on the event dispatch thread after the current button event has finished,
        // by which time the dialog has already been disposed.
        EventQueue.invokeLater(new MyRunner());

        this.dispose();
    }


    /**
     * The checks run in order, and the first failure shows its message and stops. The name must be
     * non-empty, at most 50 characters, and made only of letters, digits, hyphen, underscore and
     * period. For example, "sip_debug.v2" passes, while "sip debug" or a 51-character name fails.
     * The emptiness check uses the untrimmed text.
     */
    public void actionPerformed(java.awt.event.ActionEvent e) {
        if (e.getSource().equals(okButton)) {
            if((jTextField1.getText().length()==0))    {
                JOptionPane.showMessageDialog(this,UiUtils.getResourceBundle().getString("Template_NoTemplate"));                
                return ;
            }            
            else if ((jTextField1.getText().contains(" ")) ||  (!jTextField1.getText().matches("^[a-zA-Z0-9\\-_.]+$")) || (jTextField1.getText().length()>50)){
                JOptionPane.showMessageDialog(this,UiUtils.getResourceBundle().getString("Template_InvalidTemplateName"));
                return;
            }
            // The description may be empty or up to 128 characters, none of which may be a double
            // quote, percent sign, ampersand, backslash, less-than sign, greater-than sign or
            // colon. For example, "a<b" fails.
            if (!jTextArea1.getText().matches("^[^\"\"%&\\\\<>:]{0,128}$")) {
                JOptionPane.showMessageDialog(this,UiUtils.getResourceBundle().getString("Template_InvalidTemplateDescription"));
                return;
            }            
            
            handleAdd();      
        } else if (e.getSource().equals(cancelButton)) {           
            // Cancel closes the dialog without saving and without flushing any table edits.
            this.dispose();
        }
    }

    public void modenaAutomation() {
        throw new UnsupportedOperationException("Not supported modenaAutomation yet.");
    }    
    
    
    /**
     * Builds the dialog's widgets and stores them in the outer dialog's fields. Its own
     * actionPerformed does nothing, and the no-argument constructor builds no widgets.
     */
    public class DPAddTemplatePanel extends javax.swing.JPanel implements TestAutomation,java.awt.event.ActionListener  {
        @Override
        public void actionPerformed(ActionEvent e) {
        }

        public DPAddTemplatePanel() {
        }
        /**
         * Title used as the prefix of every widget name set below.
         */
        private String strLocalTitle=null;
        public DPAddTemplatePanel(String title) {
            strLocalTitle=title;
            initComponents();
        }

        /**
         * The combo box is created first because setComboBoxEditor, called below, installs it as
         * the trace-level editor. Both tables get placeholder models, which are replaced once a
         * product row is selected.
         */
        private void initComponents() {
            initComboBoxes();
            jScrollPane1 = new JScrollPane();
            jideTable1 = new SearchSortJTable();
            jScrollPane2 = new JScrollPane();
            jideTable2 = new JideTable();
            jLabel3 = new JLabel();
            jTextField1 = new JTextField();
            jLabel4 = new JLabel();
            jScrollPane3 = new JScrollPane();
            jTextArea1 = new JTextArea();
            requiredjLabel = new javax.swing.JLabel();

            // Placeholder with one row of nulls. It must carry the three header names, because the
            // editor setup calls just below look up columns by header.
            jideTable1.setModel(new DefaultTableModel(
                    new Object[][]{
                        {null, null, null}
                    },
                    new String[]{"Component", "Trace Level", "Collect Trace"}));

            // Editors are attached to the placeholder columns here and attached again after every
            // model rebuild.
            setComboBoxEditor();
            setCheckBoxEditor(false);
            jideTable1.setAutoscrolls(true);
            jScrollPane1.setViewportView(jideTable1);
            // Widths favour the component path column. The two narrow columns cannot be resized.
            jideTable1.getColumnModel().getColumn(0).setPreferredWidth(225);
            jideTable1.getColumnModel().getColumn(1).setResizable(false);
            jideTable1.getColumnModel().getColumn(1).setPreferredWidth(10);
            jideTable1.getColumnModel().getColumn(2).setResizable(false);
            jideTable1.getColumnModel().getColumn(2).setPreferredWidth(10);

            // Product table placeholder, replaced by setEditData or setAddData.
            jideTable2.setModel(new DefaultTableModel(
                    new Object[][]{
                        null
                    },
                    new String[]{"Node Type"}));
            jScrollPane2.setViewportView(jideTable2);
            jideTable2.getColumnModel().getColumn(0).setResizable(false);
            jideTable2.setAutoscrolls(true);

            jLabel3.setText("Name * ");

            jTextField1.setText("");

            jLabel4.setText("Description");

            jTextArea1.setColumns(20);
            jTextArea1.setRows(3);
            jTextArea1.setLineWrap(true);
            jScrollPane3.setViewportView(jTextArea1);

            requiredjLabel.setText("* Required Fields");

            // Names are built from the title, such as "Add Trace Template.TextField.Name *", so
            // each mode's widgets get distinct names.
            jTextField1.setName(strLocalTitle + ".TextField.Name *");
            jTextArea1.setName(strLocalTitle + ".TextArea.Description");
            jideTable1.setName(strLocalTitle + ".Table1." + strLocalTitle);
            jideTable2.setName(strLocalTitle + ".Table2." + strLocalTitle);

            // GroupLayout gives the product list 125 px, the name field 175 px, the description
            // 433 px and the component table a height of 292 px. The labels sit in a left column
            // beside the fields.
            GroupLayout layout = new GroupLayout(this);   
            this.setLayout(layout);
            layout.setHorizontalGroup(
                    layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                    .addContainerGap(39, Short.MAX_VALUE)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(requiredjLabel)
                    .addComponent(jLabel4))
                    .addGap(65, 65, 65))
                    .addGroup(layout.createSequentialGroup()
                    .addGap(37, 37, 37)
                    .addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)))
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, 175, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jScrollPane3, javax.swing.GroupLayout.PREFERRED_SIZE, 433, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                    .addGap(30, 30, 30)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addContainerGap(39, Short.MAX_VALUE))
            );
            layout.setVerticalGroup(
                    layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                    .addGap(40, 40, 40)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                    .addGap(18, 18, 18)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(layout.createSequentialGroup()
                    .addComponent(jScrollPane3, javax.swing.GroupLayout.PREFERRED_SIZE, 55, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGap(29, 29, 29)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 292, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                    .addComponent(jLabel4)
                    .addGap(70, 70, 70)
                    .addComponent(jScrollPane2, 0, 0, Short.MAX_VALUE)))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(requiredjLabel)
                    .addContainerGap(33, Short.MAX_VALUE))
            );

        }

           @Override
        public void modenaAutomation() {
            throw new UnsupportedOperationException("Not supported modenaAutomation yet.");
        }


    }
    
    /**
     * The column is found by its STRTRACE header. The call must be repeated after each new column
     * model, because new columns start without the combo editor.
     */
    private void setComboBoxEditor(){
        TableColumn col3 = jideTable1.getColumn(STRTRACE);
        col3.setCellEditor(new DefaultCellEditor(selTraceLevelComboBox));
    }
    
    /**
     * When the user picks a level, the Collect Trace cell of row actualSelectedRowIdx is set to
     * true for any level except "No Change" and to false for "No Change". Example: picking a level
     * on view row 4 ticks row 4's collect box. The collect column is found by its header name, not
     * by its position.
     */
    private void initComboBoxes(){
        
        this.selTraceLevelComboBox = new JComboBox();
        this.selTraceLevelComboBox.addItemListener(new ItemListener() {
            public void  itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    int rowIdx = actualSelectedRowIdx;  
                    int colCnt=jideTable1.getColumnCount();
                    int colIdx=0;
                    for (int nCnt=0; nCnt<colCnt;nCnt++) {
                        if(jideTable1.getColumnName(nCnt).equals("Collect Trace")){
                            colIdx=nCnt;
                            break;
                        }
                    }
                    // The level text comes from the combo box's current selection.
                    String strTraceLevel=((JComboBox)e.getItemSelectable()).getSelectedItem().toString();
                    if(!strTraceLevel.equalsIgnoreCase(STRNOCHANGE)) {
                        jideTable1.setValueAt(new Boolean("true"), rowIdx, colIdx);
                    }
                    else {
                        jideTable1.setValueAt(new Boolean("false"), rowIdx, colIdx);
                    }
                }
            }
        });
        
        // The listener is attached before the model is set. The items are DPUtil's official
        // trace-level names.
        this.selTraceLevelComboBox.setModel(
                new DefaultComboBoxModel(DPUtil.OfficialTraceLevelList));
        
    }
    
    /**
     * Creates a new centred checkbox editor and a new renderer for the collect column each time it
     * is called. Every caller here passes false as the initial state.
     */
    private void setCheckBoxEditor(boolean b){
        chkBox = new JCheckBox("", b);
        chkBox.setHorizontalAlignment(SwingConstants.CENTER);
        jideTable1.getColumn(STRCOLLECT).setCellRenderer(new CheckBoxCellRenderer());
        jideTable1.getColumn(STRCOLLECT).setCellEditor(new DefaultCellEditor(chkBox));
    }
    /**
     * A single instance renders every collect cell, so each call resets the colours and the
     * checked state for that cell.
     */
    class CheckBoxCellRenderer extends JCheckBox implements TableCellRenderer {

        public CheckBoxCellRenderer() {
            super();
            setHorizontalAlignment(SwingConstants.CENTER);
        }

        public Component getTableCellRendererComponent(
                JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            //  Configure the component with the specified value
            if (isSelected) {
                setForeground(table.getSelectionForeground());
                super.setBackground(table.getSelectionBackground());
            } else {
                setForeground(table.getForeground());
                setBackground(table.getBackground());
            }
            // A null value shows as unchecked. Any other value must be a Boolean.
            setSelected((value != null && (Boolean) value));

            return this;
        }
    }    
    
    /**
     * Copies each table row back into the matching object in arrListDpTCToDisplayAdd. Rows are
     * matched by case-insensitive component path, not by position, so a sorted view still maps
     * correctly. Values are read through the model's overridden getValueAt: a non-settable row
     * gives "Not Settable" as its level text, and a non-collectable row gives false. Any
     * exception, including one from a null list, is logged and ends the copy for the remaining
     * rows.
     */
    protected void updateTableModel(){
        try {                  
            int i = 0, rowCount = jideTable1.getRowCount();
            for (; i < rowCount; i++) {
                Constants.TraceLevels updatedTraceValue = null;
                String strSelectedRowComponent = jideTable1.getValueAt(i,0).toString();
                String strSelectedRowTraceLevel = jideTable1.getValueAt(i,1).toString();
                // Cast to Boolean; the collect column holds Boolean values through the model's
                // getValueAt.
                boolean bSelectedChkValue = (Boolean) jideTable1.getValueAt(i,2);
                for (int j = 0; j < this.arrListDpTCToDisplayAdd.size(); j++) {
                    if (arrListDpTCToDisplayAdd.get(j).getComponentPath().equalsIgnoreCase(strSelectedRowComponent)) {
                        arrListDpTCToDisplayAdd.get(j).setChkBoxSelected(bSelectedChkValue);
                        updatedTraceValue = DPUtil.convertToTraceLevels(strSelectedRowTraceLevel);
                        arrListDpTCToDisplayAdd.get(j).setTraceLevel(updatedTraceValue);
                    }
                }
            }
       }
       catch(Exception e) {
           log.severe("DPAddTemplateDlg: updateTableModel(): Exception encountered in updateTableModel() method:: "+e.getMessage());
       }
        
    }
    
   /**
    * Writes the values of each component in l to the entry at the same index in
    * arrListDpTemplateComponent and in the metadata list of the product named by strSelectedRow.
    * The index comes from the path-plus-product key built by createIndexesCacheHM. A component
    * whose key is missing makes the Integer unboxing throw, which is logged together with the
    * product name and stops the rest of the copy. Callers run this before changing strSelectedRow.
    */
   protected void updateCache(List<DPTemplateComponent> l) {
         try {                  
               HashMap<String,Integer> prodToCompIndexHm = new HashMap<String,Integer>();
               prodToCompIndexHm = (HashMap) createIndexesCacheHM(arrListDpTemplateComponent);                 
               for(int i=0;i < l.size();i++) {                 
                   DPTemplateComponent dptc = l.get(i);
                   boolean bUserTempComp = dptc.isChkBoxSelected(); //On / Off on user compoenent
                   Constants.TraceLevels traceLevel = dptc.getTraceLevel(); //Trace Level on user compoenent
                   String prodComp = dptc.getComponentPath();
                   String prodName = DPUtil.convertToProdName(dptc.getProdType());
                   int iCompIndx = prodToCompIndexHm.get(prodComp+prodName);  //Component index                  
                   this.arrListDpTemplateComponent.get(iCompIndx).setChkBoxSelected(bUserTempComp);
                   this.arrListDpTemplateComponent.get(iCompIndx).setTraceLevel(traceLevel);                    
                   //Storing/Replacing with user modified component values....                   
                   dpTemplateMetaComponentList.get(DPUtil.convertToProductTypeString(this.strSelectedRow)).get(iCompIndx).setChkBoxSelected(bUserTempComp);
                   dpTemplateMetaComponentList.get(DPUtil.convertToProductTypeString(this.strSelectedRow)).get(iCompIndx).setTraceLevel(traceLevel);
                   
               }   
         }
         catch(Exception e) {
             log.severe("DPAddTemplateDlg: updateCache(): Exception encountered in updateCache() method:: "+e.getMessage());
             log.severe("DPAddTemplateDlg: updateCache(): Exception for the product type:: "+this.strSelectedRow);
         }
    }
    
    /**
     * Maps component path concatenated with product name to the position in l. Example: path "A/B"
     * and product name "P" at position 2 give the entry "A/BP" to 2. If two components share a
     * key, the later position wins. An empty list gives an empty map.
     */
    protected HashMap<String,Integer> createIndexesCacheHM(List<DPTemplateComponent> l) {  
       HashMap<String,Integer> prodToCompIndexHm = new HashMap<String,Integer>();
       for(int i=0;i<l.size();i++) {
             DPTemplateComponent dptc = l.get(i);
             String prodComp = dptc.getComponentPath();
             String prodName = DPUtil.convertToProdName(dptc.getProdType());
             prodToCompIndexHm.put(prodComp+prodName, i);
        }
       return prodToCompIndexHm;
    } 
    //ADD Request: Product Table Listeners --    
    class ProductTypeTableListenerOnAdd implements ListSelectionListener {

        /**
         * Fires on every selection event, adjusting or not. First it flushes the edits of the
         * product shown until now, which is skipped on the first call when the display list is
         * still null. Then it records the new product name, finds the metadata list whose official
         * name matches it case-insensitively, copies that list into a new display list, and
         * rebuilds the component table's columns, model, widths and editors. If no product
         * matches, the previous product's list stays in arrListDpTemplateComponent.
         */
        @Override
        public void valueChanged(ListSelectionEvent lse) {           
            if(arrListDpTCToDisplayAdd != null) {
                updateTableModel();    
                updateCache(arrListDpTCToDisplayAdd);
            }
            arrListDpTCToDisplayAdd = new ArrayList<DPTemplateComponent>(); 
            //store current table_2 selected cell
            strSelectedRow = jideTable2.getModel().getValueAt(jideTable2.getSelectedRow(), 0).toString();  
                        
            //preparing new Corresponding data
            for(Constants.ProductType prodType : dpTemplateMetaComponentList.keySet()) {  
                // The name is derived in the same way as in setAddData and setEditData, so it
                // matches the text in the product table.
                String officialProdName = DPUtil.getOfficialProdName(DPUtil.convertToProdInt(prodType.toString())) ;
                if(officialProdName.equalsIgnoreCase(strSelectedRow))
                      arrListDpTemplateComponent = dpTemplateMetaComponentList.get(prodType);                    
            }
            for(int i=0; i< arrListDpTemplateComponent.size(); i++) {            
               // Items already in the display list, as judged by DPTemplateComponent.equals, are
               // added only once.
               if(!arrListDpTCToDisplayAdd.contains(arrListDpTemplateComponent.get(i)))
                   arrListDpTCToDisplayAdd.add(arrListDpTemplateComponent.get(i));
            }
            
            Object[][] rowData;  
            if(arrListDpTCToDisplayAdd != null) {
                rowData = new Object[arrListDpTCToDisplayAdd.size()][3];            
                for (int i = 0; i < arrListDpTCToDisplayAdd.size(); i++) {
                    rowData[i][0] = arrListDpTCToDisplayAdd.get(i).getComponentPath();
                    // The stored trace enum is shown through DPUtil's display text, and "Custom"
                    // appears as "No Change" in the table.
                    String strTraceName=DPUtil.convertDbTraceValuesToString(arrListDpTCToDisplayAdd.get(i).getTraceLevel().toString());
                    if(strTraceName.equalsIgnoreCase("Custom"))
                             strTraceName=STRNOCHANGE;
                    rowData [i][1]= strTraceName;
                    boolean bTemplateComponent = arrListDpTCToDisplayAdd.get(i).isChkBoxSelected();
                    rowData[i][2] = bTemplateComponent;
                }
            }
            else {
                rowData = new Object[0][0];
                rowData[0][0] = null;
            }            
            // Column model whose moveColumn does nothing, so dragging headers cannot reorder
            // columns. It is installed before setModel, so the table builds its new columns into
            // it.
            TableColumnModel clm = new DefaultTableColumnModel() {
                @Override
                public void moveColumn(int i, int i2) {
                }
            };
            jideTable1.setColumnModel(clm);    
            jideTable1.setModel(new DefaultTableModel(
                    rowData,
                    new String[]{STRCOMP, STRTRACE, STRCOLLECT}) {

                @Override
                public boolean isCellEditable(int aRow, int column) {
                    // The path column is never editable. The trace cell is editable only for
                    // settable components and the collect cell only for collectable ones; a row
                    // with no metadata match is not editable. For the trace column, this method
                    // also records the view row holding the component as actualSelectedRowIdx.
                    // Example: if sorting puts component "C" on view row 2, opening its trace
                    // editor sets the index to 2.
                    if (column == 0) { //Component
                        return false;
                    }
                    String selected = this.getDataVector().elementAt(aRow).elementAt(0).toString();                    
                     //Component
                    for (int i = 0; i < arrListDpTemplateComponent.size(); i++) {
                        if (arrListDpTemplateComponent.get(i).getComponentPath().equalsIgnoreCase(selected)) {
                            if (column == 1) {
                                int colCnt=jideTable1.getColumnCount();                                
                                int compIdx=0;
                                for (int nCnt=0; nCnt<colCnt;nCnt++) {                       
                                    if(jideTable1.getColumnName(nCnt).equals(STRCOMP)){                       
                                        compIdx=nCnt;
                                        break;
                                    }
                                }
                                for(int nCnt=0;nCnt<jideTable1.getRowCount();nCnt++){
                                    if(jideTable1.getValueAt(nCnt, compIdx).toString().equalsIgnoreCase(selected))
                                    {
                                        actualSelectedRowIdx = nCnt;
                                        break;
                                    }
                                }
                              
                                return arrListDpTemplateComponent.get(i).isSettable();
                            } else if (column == 2) {
                                return arrListDpTemplateComponent.get(i).isCollectable();
                            }
                        }
                    }
                    return false;
                }

                @Override
                public Object getValueAt(int row, int column) {
                    // Returns the stored path for column 0. A stored "Custom" level reads as "No
                    // Change", a non-settable component reads as "Not Settable" whatever is
                    // stored, and a stored collect value is parsed from its text, so TRUE gives
                    // "true" and then TRUE. A non-collectable component reads false, and a row
                    // with no metadata match reads null.
                    String selected = this.getDataVector().elementAt(row).elementAt(0).toString();
                    if (column == 0) {
                        return selected; 
                    }                    
                    for (int i = 0; i < arrListDpTemplateComponent.size(); i++) {
                        if (arrListDpTemplateComponent.get(i).getComponentPath().equalsIgnoreCase(selected)) {
                            if (column == 1) {
                                if (arrListDpTemplateComponent.get(i).isSettable()) {
                                    String traceLevel = this.getDataVector().elementAt(row).elementAt(column).toString();
                                    if(traceLevel.equalsIgnoreCase("Custom"))
                                        return STRNOCHANGE;
                                    else
                                        return traceLevel;
                                } else {
                                    return "Not Settable";
                                }
                            } else if (column == 2) {
                                if (arrListDpTemplateComponent.get(i).isCollectable()) {
                                    String value = this.getDataVector().elementAt(row).elementAt(column).toString();
                                    return (value == null) ? null : new Boolean(value);
                                } else {
                                    return new Boolean("false");
                                }
                            }
                        }
                    }
                    return null;
                }
            }); 
            // The new columns start with default widths and no editors, so both are applied again
            // here.
            jideTable1.getColumnModel().getColumn(0).setPreferredWidth(225);
            jideTable1.getColumnModel().getColumn(1).setResizable(false);
            jideTable1.getColumnModel().getColumn(1).setPreferredWidth(10);
            jideTable1.getColumnModel().getColumn(2).setResizable(false);
            jideTable1.getColumnModel().getColumn(2).setPreferredWidth(10);
            setComboBoxEditor();
            setCheckBoxEditor(false);        
        }
    }
    
    //EDIT Request: Product Table Listeners --
    class ProductTypeTableListenerOnEdit implements ListSelectionListener {
   
                
        /**
         * Performs the same flush and rebuild as the add listener. In edit and clone mode the
         * metadata it reads already holds the saved template's settings from
         * replaceDefaultTempDataWithUserTempData.
         */
        @Override
        public void valueChanged(ListSelectionEvent lse) {
            if(arrListDpTCToDisplayAdd != null) {
                updateTableModel(); 
                updateCache(arrListDpTCToDisplayAdd);
            }
            // A new display list for each selection; the previous one was flushed just above.
            arrListDpTCToDisplayAdd = new ArrayList<DPTemplateComponent>(); 
            //store current table_2 selected cell
            strSelectedRow = jideTable2.getModel().getValueAt(jideTable2.getSelectedRow(), 0).toString();  
                        
            //preparing new Corresponding data
            for(Constants.ProductType prodType : dpTemplateMetaComponentList.keySet()) {  
                // Same name mapping as in setEditData, so table text and metadata key line up.
                String officialProdName = DPUtil.getOfficialProdName(DPUtil.convertToProdInt(prodType.toString())) ;
                if(officialProdName.equalsIgnoreCase(strSelectedRow))
                      arrListDpTemplateComponent = dpTemplateMetaComponentList.get(prodType);                    
            }
            for(int i=0; i< arrListDpTemplateComponent.size(); i++) {            
               if(!arrListDpTCToDisplayAdd.contains(arrListDpTemplateComponent.get(i)))
                   arrListDpTCToDisplayAdd.add(arrListDpTemplateComponent.get(i));
            }
            
            Object[][] rowData;  
            if(arrListDpTCToDisplayAdd != null) {
                rowData = new Object[arrListDpTCToDisplayAdd.size()][3];            
                for (int i = 0; i < arrListDpTCToDisplayAdd.size(); i++) {
                    rowData[i][0] = arrListDpTCToDisplayAdd.get(i).getComponentPath();
                    // "Custom" is stored in the row data as "No Change", as in the add listener.
                    String strTrace=DPUtil.convertDbTraceValuesToString(arrListDpTCToDisplayAdd.get(i).getTraceLevel().toString());
                    if(strTrace.equalsIgnoreCase("Custom"))
                        strTrace=STRNOCHANGE;
                    rowData[i][1] = strTrace;
                    boolean bTemplateComponent = arrListDpTCToDisplayAdd.get(i).isChkBoxSelected();
                    rowData[i][2] = bTemplateComponent;
                }
            }
            else {
                rowData = new Object[0][0];
                rowData[0][0] = null;
            }
            
            // Ignores column moves so that column positions stay fixed.
            TableColumnModel clm = new DefaultTableColumnModel() {
                @Override
                public void moveColumn(int i, int i2) {
                }
            };
            jideTable1.setColumnModel(clm);            
            jideTable1.setModel(new DefaultTableModel(
                    rowData,
                    new String[]{STRCOMP, STRTRACE, STRCOLLECT}) {

                @Override
                public boolean isCellEditable(int aRow, int column) {
                    // Editability rules as in the add listener; the trace column also records
                    // actualSelectedRowIdx for the combo listener.
                    if (column == 0) { //Component
                        return false;
                    }
                    String selected = this.getDataVector().elementAt(aRow).elementAt(0).toString();                    
                     //Component
                    for (int i = 0; i < arrListDpTemplateComponent.size(); i++) {
                        if (arrListDpTemplateComponent.get(i).getComponentPath().equalsIgnoreCase(selected)) {
                            if (column == 1) {
                                int colCnt = jideTable1.getColumnCount();                                
                                int compIdx = 0;
                                for (int nCnt=0; nCnt<colCnt; nCnt++) {                       
                                    if(jideTable1.getColumnName(nCnt).equals(STRCOMP)){                       
                                        compIdx=nCnt;
                                        break;
                                    }
                                }
                                // The search compares the path text in each view row, so the
                                // recorded index follows the table's current sort order.
                                for(int nCnt=0; nCnt<jideTable1.getRowCount(); nCnt++) {
                                    if(jideTable1.getValueAt(nCnt, compIdx).toString().equalsIgnoreCase(selected))
                                    {
                                        actualSelectedRowIdx = nCnt;
                                        break;
                                    }
                                } 
                                   
                                return arrListDpTemplateComponent.get(i).isSettable();
                            } else if (column == 2) {
                                return arrListDpTemplateComponent.get(i).isCollectable();
                            }
                        }
                    }
                    return false;
                }

                @Override
                public Object getValueAt(int row, int column) {
                    String selected = this.getDataVector().elementAt(row).elementAt(0).toString();
                    if (column == 0) {
                        return selected; 
                    }                    
                    for (int i = 0; i < arrListDpTemplateComponent.size(); i++) {
                        if (arrListDpTemplateComponent.get(i).getComponentPath().equalsIgnoreCase(selected)) {
                            if (column == 1) {
                                if (arrListDpTemplateComponent.get(i).isSettable()) {
                                    // Stored level text, with "Custom" shown as "No Change".
                                    String traceLevel = this.getDataVector().elementAt(row).elementAt(column).toString();
                                    if(traceLevel.equalsIgnoreCase("Custom"))
                                        return STRNOCHANGE;
                                    else
                                        return traceLevel;
                                } else {
                                    return "Not Settable";
                                }
                            } else if (column == 2) {
                                if (arrListDpTemplateComponent.get(i).isCollectable()) {
                                    String value = this.getDataVector().elementAt(row).elementAt(column).toString();                                    
                                    return (value == null) ? null : new Boolean(value);
                                } else {
                                    return new Boolean("false");
                                }
                            }
                        }
                    }
                    return null;
                }
            }); 
            // Widths and editors are applied again for the new columns.
            jideTable1.getColumnModel().getColumn(0).setPreferredWidth(225);
            jideTable1.getColumnModel().getColumn(1).setResizable(false);
            jideTable1.getColumnModel().getColumn(1).setPreferredWidth(10);
            jideTable1.getColumnModel().getColumn(2).setResizable(false);
            jideTable1.getColumnModel().getColumn(2).setPreferredWidth(10);
            setComboBoxEditor();
            setCheckBoxEditor(false);
        }
    }


    class MyRunner implements Runnable {

        /**
         * First saves the template record: add and clone create a non-standard template, while
         * edit updates the record whose key comes from the list panel's current template. If that
         * save fails, an error is shown and run returns without saving components or refreshing.
         * Then the current table is flushed, each product's changed components are sent with
         * addTemplateConfigMap, the list is refreshed and the saved name is selected.
         */
        public synchronized void run() {
             
            Cursor savedCursor = Env._frame.getCursor();            
            
            try {
                Dptemplate dpt = new Dptemplate();
                try {
                    if (title.equals("Add Trace Template") || title.equals("Clone Trace Template")) {
                        dpt.setIsstandard(false);
                        dpt.setName(jTextField1.getText().trim());
                        dpt.setDescription(jTextArea1.getText());

                        // Wait cursor only around the blocking add call; restored on both paths.
                        Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));                       
                        
                        try {
                            DPObjectCache.addTemplate(dpt);
                        }
                        catch(Exception e) {
                             Utils.setCursor(Env._frame, savedCursor);
                             log.severe("DPAddTemplateDlg: handleAdd(): Exception encountered while adding Template:: "+e.getMessage());
                             JOptionPane.showMessageDialog(Env._frame, e.getMessage(), title, JOptionPane.ERROR_MESSAGE);
                             return;
                        }
                        Utils.setCursor(Env._frame, savedCursor);    
                    } else {
                        // The primary key is taken from the template currently selected in the
                        // list panel, so the name and description can change while the same record
                        // is updated.
                        dpt.setPkid(tablePanel.getTableModel().getDPTemplateValue().getPkid());
                        dpt.setIsstandard(false);
                        dpt.setName(jTextField1.getText().trim());
                        dpt.setDescription(jTextArea1.getText());
                        
                        Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));                        

                        try {
                              
                            DPObjectCache.updateTemplate(dpt);
                            
                        }
                        catch(Exception e) {                             
                             Utils.setCursor(Env._frame, savedCursor);
                             log.severe("DPAddTemplateDlg: handleAdd(): Exception encountered while updating Template:: "+e.getMessage());
                             JOptionPane.showMessageDialog(Env._frame, e.getMessage(), title, JOptionPane.ERROR_MESSAGE);
                             return;
                        }  
                        Utils.setCursor(Env._frame, savedCursor);                        
                    }
                    
                    // One entry per product type: every metadata key is added, even when its
                    // filtered list is empty.
                    Map<Constants.ProductType,List<DPTemplateComponent>> tempTMC = new HashMap<Constants.ProductType,List<DPTemplateComponent>>();
                    List<DPTemplateComponent> updatedl = new ArrayList<DPTemplateComponent>();
                    
                    Dptemplate lastAddedTemplate = null;
                    
                    Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));                   
                    // The last product shown has had its edits copied back only on a product
                    // change, so it is flushed here before the map is built.
                    updateTableModel();
                    updateCache(arrListDpTCToDisplayAdd);
                    //Create updated map for template
                    for(Constants.ProductType prodType : dpTemplateMetaComponentList.keySet()) {
                        
                        updatedl = new ArrayList<DPTemplateComponent>();
                        
                        List<DPTemplateComponent> defaultList = dpTemplateMetaComponentList.get(prodType);                
                        for(int i=0; i < defaultList.size(); i++) {  
                            // Only components with collect ticked or with a level other than the
                            // one for code NOCHANGE are kept. Example: of ten components, two
                            // ticked and one other with a changed level give a list of three.
                            if(defaultList.get(i).isChkBoxSelected() || 
                                    !defaultList.get(i).getTraceLevel().equals(DPUtil.convertToTraceLevels(NOCHANGE)))
                                updatedl.add(defaultList.get(i)); 
                        } 
                        tempTMC.put(prodType, updatedl);
                    }
                    
                    try {
                        // This step runs only after the add or update above succeeded.
                        DPObjectCache.addTemplateConfigMap(dpt, tempTMC);
                    }
                    catch(Exception e) {
                         // A failed component save is only logged; the list is still refreshed
                         // below.
                         Utils.setCursor(Env._frame, savedCursor);
                         log.severe("DPAddTemplateDlg: handleAdd(): Exception encountered while adding TemplateConfigMap:: "+e.getMessage());
                    }
                    Utils.setCursor(Env._frame, savedCursor);   
                } catch (Exception e) {
                    Utils.setCursor(Env._frame, savedCursor);
                    log.severe("DPAddTemplateDlg: handleAdd(): Exception encountered in handleAdd() method:: "+e.getMessage());                   
                }
               
                
                // Reached after a successful header save, whether or not the component save
                // succeeded.
                refreshTable();
                SearchSortJTable t = tablePanel.getJTable();
                int index = 0;
                for (int i = 0; i < t.getRowCount(); i++) {
                    // The first column of the list holds template names; the first exact match is
                    // selected, and row 0 is used if none matches.
                    if (((String) t.getModel().getValueAt(i, 0)).equals(dpt.getName())) {
                        index = i;
                        break;
                    }
                }
                // An empty list makes this selection throw, which the outer Throwable handler
                // logs.
                t.setRowSelectionInterval(index, index);
            } catch (Throwable e) {
                Utils.setCursor(Env._frame, savedCursor);
                log.severe("DPAddTemplateDlg: handleAdd(): Throwable Exception encountered in handleAdd() method:: "+e.getMessage());                
            }   //End of outer catch
        } //End of run
    } //End of inner class

    

   
}

/*
 * Lets a user create or edit a diagnostic-portal node group, giving it a name, a description and
 * up to 20 nodes, by moving nodes between a left table of available nodes and a right table of
 * chosen ones. The inner DPAddGroupPanel builds the widgets and loads every device from
 * DPObjectCache into the left table. It also fills the outer lists arrDevToSelect and
 * arrDevSelected, which the Add and Remove buttons keep in step with the two tables. setData
 * (edit) and setAddData (new group) read those widgets and lists, and the constructor chooses
 * between them by the title string. On Finish, actionPerformed validates the text fields, and
 * handleAdd checks for duplicates and the node limit, queues the save of the group and its node
 * relation on the event thread, and closes the dialog; the queued task then refreshes the parent
 * group table and selects the saved row.
 */
package com.cisco.serviceability.diagportal.ui.group;

import com.cisco.ccm.serviceability.rtmt.mainui.JRightMonitorPanel;
import com.cisco.ccm.serviceability.rtmt.utils.RtmtUtils;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.ccm.serviceability.rtmt.widgets.RTMTDialog;
import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.common.TestAutomation;
import com.cisco.serviceability.diagportal.ui.widget.SearchSortJTable;
import com.cisco.serviceability.soap.DPService.Deviceconfig;
import com.cisco.serviceability.soap.DPService.Dpdevice;
import com.cisco.serviceability.soap.DPService.Dpgroup;
import com.cisco.serviceability.soap.DPService.Groupconfig;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

/**
 * @description: Diagnostic portal Add Group Dialog. 
 */
public class DPAddGroupDlg extends RTMTDialog implements ActionListener, TestAutomation {

    /**
     * Parent group panel; its table model supplies the duplicate check, the edited group's pkid
     * and the reload after saving.
     */
    private GroupTablePanel tablePanel;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JTextField jTextField2;
    /**
     * Left table, listing the nodes held in arrDevToSelect.
     */
    private SearchSortJTable jideTable1;
    /**
     * Right table, listing the nodes held in arrDevSelected.
     */
    private SearchSortJTable jideTable2;
    private javax.swing.JLabel requiredjLabel;
    /**
     * Mode string compared against "Add Group" and "Edit Group" to choose the loading path, the
     * duplicate-check argument and whether the group is added or updated.
     */
    private String title;

    /**
     * Edit mode is used only when the title is exactly "Edit Group" and hmVals is non-null; any
     * other title or a null map loads the tables as for a new group. The parent panel must be a
     * GroupTablePanel, or the cast throws ClassCastException. Listeners are attached after the
     * data is loaded and setVisible(true) comes last, so when modal is true the constructor
     * returns only after the dialog closes.
     */
    public DPAddGroupDlg(java.awt.Frame parent, JRightMonitorPanel jParentPanel, boolean modal, HashMap hmVals, String strTitle) {
        super(parent, strTitle, modal);
        setName(title);
        setResizable(false);
        title = strTitle;
        tablePanel = (GroupTablePanel) jParentPanel;
        okButton.setName("Finish");
        testConButton.setVisible(false);
        if (hmVals != null && title.equals("Edit Group")) {
            setData(hmVals);
        } else {
            setAddData();
        }
        addListeners();
        setVisible(true);
    }

    /**
     * Builds the dialog content as a DPAddGroupPanel, which creates every widget and both node
     * lists used by the outer methods.
     */
    protected JPanel initComponents(String title) {
        return new DPAddGroupPanel(title);
    }

    /**
     * The no-argument variant yields an empty panel with no widgets or lists.
     */
    protected JPanel initComponents() {
        return new JPanel();
    }

    /**
     * The component names set here replace the "Finish" name given in the constructor, giving for
     * example "Add Group.Button.Save".
     */
    private void addListeners() {
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        okButton.setName(title + ".Button.Save");
        cancelButton.setName(title + ".Button.Cancel");
    }
    /**
     * Device configuration last fetched from DPObjectCache; its device array feeds dpDevList.
     */
    Deviceconfig devCfg = null;
    Dpdevice[] dpDevList = null;
    /**
     * Nodes shown in the left table that are still available to add; created by the
     * DPAddGroupPanel constructors.
     */
    ArrayList<Dpdevice> arrDevToSelect;
    /**
     * Nodes shown in the right table; handleAdd sends this list as the group's node relation and
     * refuses more than 20.
     */
    ArrayList<Dpdevice> arrDevSelected;
    /**
     * Group name as loaded by setData, passed as the second argument of isDuplicateGroup in edit
     * mode; stays empty for a new group.
     */
    private String strPrevName = "";

    /**
     * Loads an existing group for editing. hmVals must hold a Dpgroup under "Group" and may hold
     * an ArrayList of Dpdevice under "DeviceList"; a missing group throws NullPointerException at
     * the first getName call. The group's nodes go to the right table and to arrDevSelected, then
     * the full device list is split so that only the other nodes go to the left table. Example:
     * devices A, B and C, with the group holding B, give a right table of B and a left table of A
     * and C.
     */
    public void setData(HashMap hmVals) {
        Dpgroup dpGroup = (Dpgroup) hmVals.get("Group");
        ArrayList alDeviceList = (ArrayList) hmVals.get("DeviceList");
        strPrevName = dpGroup.getName();
        jTextField1.setText(dpGroup.getName());
        jTextField2.setText(dpGroup.getDescription());
        jLabel4.setText("Nodes(s) in Group: " + dpGroup.getName());
        Object[][] obj;
        // A group with no nodes gets one blank row in the right table, and Remove is disabled
        // because there is nothing to move back.
        if (alDeviceList == null || alDeviceList.size() <= 0) {
            obj = new Object[1][2];
            obj[0][0] = null;
            obj[0][1] = null;
            jButton2.setEnabled(false);
        } else {
            obj = new Object[alDeviceList.size()][2];
            for (int i = 0; i < alDeviceList.size(); i++) {
                Dpdevice dpDevice = (Dpdevice) alDeviceList.get(i);
                arrDevSelected.add(dpDevice);
                obj[i][0] = dpDevice.getName();
                obj[i][1] = dpDevice.getDescription();
            }
        }
        // Both columns return false from isCellEditable, so the table is read-only and only the
        // buttons change its rows.
        jideTable2.setModel(new DefaultTableModel(obj, new String[]{"Name", "Description"}) {

            boolean[] canEdit = new boolean[]{false, false};

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        // A fetch failure is only logged; the method goes on with whatever devCfg already holds.
        try {
        devCfg = DPObjectCache.getDeviceConfig();

        } catch(Exception e)
        {
            DPLogger.getLogger().severe("DPAddGroupDlg: setData(): Exception seen:: " + e.getMessage());
        }
        dpDevList = devCfg.getDpdeviceList();

        // arrDevToSelect already holds the devices the panel loaded. This loop adds any config
        // device not yet in it and drops any already in the group, matching by equals, so no
        // config device ends up in both lists.
        for (int i = 0; i < dpDevList.length; i++) {
            if (!arrDevToSelect.contains(dpDevList[i])) {
                arrDevToSelect.add(dpDevList[i]);
            }
            if (arrDevSelected.contains(dpDevList[i])) {
                arrDevToSelect.remove(dpDevList[i]);
            }
        }
        // This array is sized to the selectable nodes, so the left table has no empty rows.
        Object[][] rowData = new Object[arrDevToSelect.size()][2];
        // When nothing is left to add, Add is disabled and the left table gets zero rows.
        if (arrDevToSelect != null && arrDevToSelect.size() > 0) {
            for (int i = 0; i < arrDevToSelect.size(); i++) {
                rowData[i][0] = arrDevToSelect.get(i).getName();
                rowData[i][1] = arrDevToSelect.get(i).getDescription();
            }
        } else {
            jButton1.setEnabled(false);
        }
        jideTable1.setModel(new DefaultTableModel(rowData, new String[]{"Name", "Description"}) {

            boolean[] canEdit = new boolean[]{false, false};

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });

    }

    /**
     * Reloads the parent panel's group table so that the saved group appears in it.
     */
    private void refreshTable() {
       System.out.println("### Before calling refresh ###");
        tablePanel.getTableModel().refresh();
        System.out.println("##### After calling refresh ##");
    }

    /**
     * Runs for both Add and Edit. Checks made while the dialog is still open reject a duplicate
     * name (a new group passes an empty previous name, an edit passes strPrevName) or more than 20
     * nodes. After that the save is queued on the event thread, the refresh flag is set and the
     * dialog is disposed at once. Because this is called from a button event on the event thread,
     * the queued task runs after the dialog has closed, so it reports problems through a new frame
     * rather than the dialog.
     */
    private void handleAdd() {
        if (title.equals("Add Group") && tablePanel.getTableModel().isDuplicateGroup(jTextField1.getText().trim(), "")) {
            JOptionPane.showMessageDialog(this, UiUtils.getResourceBundle().getString("Group_DuplicateGroup"));
            return;
        }
        if (title.equals("Edit Group") && tablePanel.getTableModel().isDuplicateGroup(jTextField1.getText().trim(), strPrevName)) {
            JOptionPane.showMessageDialog(this, UiUtils.getResourceBundle().getString("Group_DuplicateGroup"));
            return;
        }
        // Example: 21 chosen nodes show Group_MaximumDevices and keep the dialog open; 20 are
        // allowed.
        if (arrDevSelected.size() > 20) {
            JOptionPane.showMessageDialog(this, UiUtils.getResourceBundle().getString("Group_MaximumDevices"));
            return;
        }
        EventQueue.invokeLater(new Runnable() {

            // Builds the Dpgroup from the trimmed text fields and repeats the duplicate check just
            // before the add or update, because it runs later than the first check.
            public synchronized void run() {
                try {
                    Dpgroup dpGroup = new Dpgroup();
                    try {
                        dpGroup.setName(jTextField1.getText().trim());
                        dpGroup.setDescription(jTextField2.getText().trim());

                        if (title.equals("Add Group")) {
                            if (tablePanel.getTableModel().isDuplicateGroup(jTextField1.getText().trim(), "")) {
                                JOptionPane.showMessageDialog(new JFrame(), UiUtils.getResourceBundle().getString("Group_DuplicateGroup"));
                                return;
                            }
                            DPObjectCache.addGroup(dpGroup);
                        } else {
                            // An update carries the pkid from the parent model's getDPGroupValue
                            // together with the new name and description.
                            dpGroup.setPkid(tablePanel.getTableModel().getDPGroupValue().getPkid());
                            if (tablePanel.getTableModel().isDuplicateGroup(jTextField1.getText().trim(), strPrevName)) {
                                JOptionPane.showMessageDialog(new JFrame(), UiUtils.getResourceBundle().getString("Group_DuplicateGroup"));
                                return;
                            }
                            DPObjectCache.updateGroup(dpGroup);
                        }
                        
                    } catch (Exception ex) {
                        // A failed add or update is logged and reported, and no node relation is
                        // sent.
                        Logger.getLogger(DPAddGroupDlg.class.getName()).log(Level.SEVERE, null, ex);
                        JOptionPane.showMessageDialog(new JFrame(), ex.getMessage());
                        return;
                    }

                    // Copies arrDevSelected, in the order the nodes were chosen, into the array
                    // that Groupconfig takes.
                    Dpdevice[] dpDeviceList = new Dpdevice[arrDevSelected.size()];
                    for (int i = 0; i < arrDevSelected.size(); i++) {
                        dpDeviceList[i] = arrDevSelected.get(i);
                    }
                    // Between 1 and 20 nodes are sent as the group's relation. More than 20 is
                    // refused in handleAdd before this task is queued.
                    if (dpDeviceList.length > 0 && dpDeviceList.length <= 20) {
                        Groupconfig groupCfg = new Groupconfig();
                        groupCfg.setDpgroup(dpGroup);
                        groupCfg.setDpdeviceList(dpDeviceList);
                        try {                            
                            DPObjectCache.addDeviceGroupRelation(groupCfg);
                        } catch (Exception e) {
                            DPLogger.getLogger().severe("DPAddGroupDlg: handleAdd(): Exception seen:: " + e.getMessage());
                        }
                    } else if (dpDeviceList.length > 20) {
                        JOptionPane.showMessageDialog(new JFrame(), UiUtils.getResourceBundle().getString("Group_MaximumDevices"));
                        return;
                    } else {
                        // No nodes selected: send the relation with a single empty entry
                        Dpdevice[] temp = new Dpdevice[1];
                        Groupconfig groupCfg = new Groupconfig();
                        groupCfg.setDpgroup(dpGroup);
                        groupCfg.setDpdeviceList(temp);
                        try {
                            DPObjectCache.addDeviceGroupRelation(groupCfg);
                        } catch (Exception e) {
                            DPLogger.getLogger().severe("DPAddGroupDlg: handleAdd(): Exception seen:: " + e.getMessage());
                        }
                    }
                    // After saving, the parent table is reloaded and the row whose first column
                    // equals the saved name is selected; if no row matches, row 0 is selected. Any
                    // error in this task, including one from this lookup, reaches the Throwable
                    // catch and is only logged.
                    refreshTable();
                    SearchSortJTable table = tablePanel.getJTable();
                    int rowCount = 0;
                    for (int i = 0; i < table.getRowCount(); i++) {
                        if (((String) table.getModel().getValueAt(i, 0)).equals(dpGroup.getName())) {
                            rowCount = i;
                            break;
                        }
                    }
                    table.setRowSelectionInterval(rowCount, rowCount);
                } catch (Throwable e) {
                    DPLogger.getLogger().severe("DPAddGroupDlg: handleAdd(): Exception seen:: " + e.getMessage());
                }

            }
        });
        // These run before the queued task, so the refresh flag is set and the dialog closed even
        // if the save fails later.
        RtmtUtils.setRefreshRequiredInSCTUI(true);
        dispose();
    }

    /**
     * Finish validates the fields before calling handleAdd; Cancel only disposes the dialog. The
     * name must be 1 to 50 characters of letters, digits, hyphen, underscore or dot: "lab-01"
     * passes, while "lab 01" and "lab#1" fail. The description may be empty and holds at most 128
     * characters, none of them a double quote, %, &, backslash, <, > or colon: "core nodes" passes
     * and "a<b" fails. Both checks use the untrimmed text, and handleAdd trims it afterwards.
     */
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource().equals(okButton)) {
            if (jTextField1.getText().length() == 0) {
                JOptionPane.showMessageDialog(this, UiUtils.getResourceBundle().getString("Group_NoGroupName"));
                return;
            }
            if (!jTextField1.getText().matches("^[a-zA-Z0-9\\-_.]+$") || jTextField1.getText().contains(" ") || jTextField1.getText().length() > 50) {
                JOptionPane.showMessageDialog(this, UiUtils.getResourceBundle().getString("Group_InvalidGroupName"));
                return;
            }
            if (!jTextField2.getText().matches("^[^\"\"%&\\\\<>:]{0,128}$")) {
                JOptionPane.showMessageDialog(this, UiUtils.getResourceBundle().getString("Group_InvalidGroupDescription"));
                return;
            }

            // Both known titles lead to handleAdd, which branches on the title itself; with any
            // other title, Finish does nothing.
            if (title.equals("Add Group")) {
                handleAdd();
            } else if (title.equals("Edit Group")) {
                handleAdd();
            }

        } else if (evt.getSource().equals(cancelButton)) {
            dispose();
        }
    }

    /**
     * Prepares the dialog for a new group. The left table gets one row per config device, but the
     * rows are filled only when arrDevToSelect, already loaded by the panel, is non-empty;
     * otherwise Add is disabled. The right table starts with four blank rows and Remove disabled,
     * and arrDevSelected stays empty until Add is used.
     */
    private void setAddData() {
        try{
        devCfg = DPObjectCache.getDeviceConfig();

        }catch(Exception ex){Logger.getLogger(DPAddGroupDlg.class.getName()).log(Level.SEVERE, null, ex);}
        dpDevList = devCfg.getDpdeviceList();
        Object[][] rowData = new Object[dpDevList.length][2];
        if (arrDevToSelect != null && arrDevToSelect.size() > 0) {
            for (int i = 0; i < dpDevList.length; i++) {
                if (!arrDevToSelect.contains(dpDevList[i])) {
                    arrDevToSelect.add(dpDevList[i]);
                }
                rowData[i][0] = dpDevList[i].getName();
                rowData[i][1] = dpDevList[i].getDescription();
            }
        } else {
            jButton1.setEnabled(false);
        }
        jideTable1.setModel(new DefaultTableModel(rowData, new String[]{"Name", "Description"}) {

            boolean[] canEdit = new boolean[]{false, false};

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        jButton2.setEnabled(false);
        jideTable2.setModel(new DefaultTableModel(new Object[][]{{null, null}, {null, null}, {null, null}, {null, null}}, new String[]{"Name", "Description"}) {

            boolean[] canEdit = new boolean[]{false, false};

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });


    }

    public void modenaAutomation() {
        throw new UnsupportedOperationException("Not supported modenaAutomation yet.");
    }

    /**
     * Inner panel holding the widgets. Being non-static, it writes directly into the outer
     * dialog's fields, so building it creates the two node lists and every control the outer
     * methods use.
     */
    public class DPAddGroupPanel extends JPanel implements TestAutomation {

        /**
         * Prefix of every component name; null when the no-argument constructor is used.
         */
        private String strLocalTitle = null;
        /**
         * Full device array from the config, filled in initComponents; the Add handler matches
         * selected rows against it.
         */
        Dpdevice[] devListSelected;

        /**
         * Creates only the two empty node lists and builds no widgets.
         */
        public DPAddGroupPanel() {
            arrDevToSelect = new ArrayList<Dpdevice>();
            arrDevSelected = new ArrayList<Dpdevice>();
        }

        /**
         * Creates both lists before initComponents, which then fills arrDevToSelect with every
         * device.
         */
        public DPAddGroupPanel(String strTitle) {
            strLocalTitle = strTitle;
            arrDevToSelect = new ArrayList<Dpdevice>();
            arrDevSelected = new ArrayList<Dpdevice>();
            initComponents();
        }

        /**
         * Creates and names every widget, wires Add and Remove to the handlers below, loads all
         * devices into the left table and arrDevToSelect, and starts the right table with four
         * blank rows. Component names join the title and a label, for example "Add
         * Group.Button.Add >>".
         */
        private void initComponents() {
            jLabel1 = new javax.swing.JLabel();
            jLabel2 = new javax.swing.JLabel();
            jTextField1 = new javax.swing.JTextField();
            jTextField2 = new javax.swing.JTextField();
            jLabel3 = new javax.swing.JLabel();
            jLabel4 = new javax.swing.JLabel();
            jButton1 = new javax.swing.JButton();
            jButton2 = new javax.swing.JButton();
            jScrollPane1 = new javax.swing.JScrollPane();
            jScrollPane2 = new javax.swing.JScrollPane();
            jideTable1 = new com.cisco.serviceability.diagportal.ui.widget.SearchSortJTable();
            jideTable2 = new com.cisco.serviceability.diagportal.ui.widget.SearchSortJTable();
            requiredjLabel = new javax.swing.JLabel();

            jideTable1.setName(strLocalTitle + ".Table.Select Node(s)");
            jideTable2.setName(strLocalTitle + ".Table.Selected Node(s)");
            jLabel1.setText("Group Name*: ");
            jLabel2.setText("Group Description: ");

            jTextField1.setText("");
            jTextField2.setText("");
            jTextField1.setName(strLocalTitle + ".TextField.Group Name*");
            jTextField2.setName(strLocalTitle + ".TextField.Group Description");
            requiredjLabel.setText("* Required Fields");
            jLabel3.setText("Select Node(s)");
            jLabel4.setText("Selected Node(s)");
            jButton2.setText("<< Remove");
            jButton2.setName(strLocalTitle + ".Button." + jButton2.getText());
            jButton2.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    jButton2ActionPerformed(evt);
                }
            });
            jButton1.setText("  Add  >>");
            jButton1.setName(strLocalTitle + ".Button.Add >>");
            jButton1.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    jButton1ActionPerformed(evt);
                }
            });
            // A fetch failure is only logged; the method goes on with whatever devCfg already
            // holds.
            try {
                devCfg = DPObjectCache.getDeviceConfig();
            } catch (Exception ex) {
                Logger.getLogger(DPAddGroupDlg.class.getName()).log(Level.SEVERE, null, ex);
            }

            dpDevList = devCfg.getDpdeviceList();
           // The full array is kept so that the Add handler can map selected names back to
           // Dpdevice objects.
           setDpDeviceList(dpDevList);
            Object[][] rowData = new Object[dpDevList.length][2];
            for (int i = 0; i < dpDevList.length; i++) {
                arrDevToSelect.add(dpDevList[i]);
                rowData[i][0] = dpDevList[i].getName();
                rowData[i][1] = dpDevList[i].getDescription();
            }
            jideTable1.setModel(new DefaultTableModel(rowData, new String[]{"Name", "Description"}) {

                boolean[] canEdit = new boolean[]{false, false};

                public boolean isCellEditable(int rowIndex, int columnIndex) {
                    return canEdit[columnIndex];
                }
            });
            jideTable2.setModel(new DefaultTableModel(new Object[][]{{null, null}, {null, null}, {null, null}, {null, null}}, new String[]{"Name", "Description"}) {

                boolean[] canEdit = new boolean[]{false, false};

                public boolean isCellEditable(int rowIndex, int columnIndex) {
                    return canEdit[columnIndex];
                }
            });
            jScrollPane1.setViewportView(jideTable1);

            jScrollPane2.setViewportView(jideTable2);

            // Horizontally, the labels and text fields share the top area, and the two 200-pixel
            // tables sit on either side of a centred button column with 25-pixel gaps. Vertically,
            // the buttons start 120 pixels below the description row, beside the 210-pixel tables.
            GroupLayout layout = new GroupLayout(this);
            setLayout(layout);
            layout.setHorizontalGroup(
                    layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(25, 25, 25).addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel1).addComponent(requiredjLabel).addComponent(jLabel2))).addGap(25, 25, 25).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jTextField2, GroupLayout.DEFAULT_SIZE, 165, Short.MAX_VALUE).addComponent(jTextField1, GroupLayout.DEFAULT_SIZE, 165, Short.MAX_VALUE)).addContainerGap(257, Short.MAX_VALUE)).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGap(25, 25, 25).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel3).addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)).addGap(25, 25, 25).addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(jButton1).addComponent(jButton2)).addGap(25, 25, 25).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel4).addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)).addGap(25, 25, 25)));
            layout.setVerticalGroup(
                    layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(30, 30, 30).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel1).addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(30, 30, 30).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel2).addComponent(jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(40, 40, 40).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel3).addComponent(jLabel4)).addGap(18, 18, 18).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE).addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE))).addGroup(layout.createSequentialGroup().addGap(120, 120, 120).addComponent(jButton1).addGap(18, 18, 18).addComponent(jButton2))).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(requiredjLabel).addContainerGap(25, 25)));
        }

        /**
         * Moves the rows selected in the left table to the right one. The action command defaults
         * to the button text "  Add  >>", which contains "Add". Each selected row's name is
         * matched case-insensitively against the stored device array; a matching device leaves
         * arrDevToSelect and is appended once to arrDevSelected. Both tables are then rebuilt from
         * the lists, and a list that became empty shows one blank row and disables its button.
         * Example: a left table of A, B and C with B selected becomes A and C, and the right table
         * becomes B.
         */
        private void jButton1ActionPerformed(ActionEvent evt) {
            if (evt.getActionCommand().contains("Add")) {
                int[] row = jideTable1.getSelectedRows();
                Dpdevice[] dpDeviceList = getDpDeviceList();
                for (int i = 0; i < dpDeviceList.length; i++) {
                    for (int j = 0; j < row.length; j++) {
                    String strName = jideTable1.getModel().getValueAt(row[j], 0).toString();
					  if (dpDeviceList[i].getName().equalsIgnoreCase(strName)) {
                        if (arrDevToSelect.contains(dpDeviceList[i])) {
                            arrDevToSelect.remove(dpDeviceList[i]);
                        }
                        if (!arrDevSelected.contains(dpDeviceList[i])) {
                            arrDevSelected.add(dpDeviceList[i]);
                        }
                    }
                }
               
                }                
                Object[][] dataModel = null;
                if (arrDevToSelect.size() > 0) {
                    dataModel = new Object[arrDevToSelect.size()][2];
                    for (int i = 0; i < arrDevToSelect.size(); i++) {
                        dataModel[i][0] = arrDevToSelect.get(i).getName();
                        dataModel[i][1] = arrDevToSelect.get(i).getDescription();
                    }
                    jButton1.setEnabled(true);
                } else {
                    dataModel = new Object[1][2];
                    dataModel[0][0] = null;
                    dataModel[0][1] = null;
                    jButton1.setEnabled(false);
                }
                jideTable1.setModel(new DefaultTableModel(dataModel, new String[]{"Name", "Description"}) {

                    boolean[] canEdit = new boolean[]{false, false};

                    public boolean isCellEditable(int rowIndex, int columnIndex) {
                        return canEdit[columnIndex];
                    }
                });
                Object[][] dataModel2 = null;
                if (arrDevSelected.size() > 0) {
                    dataModel2 = new Object[arrDevSelected.size()][2];
                    for (int i = 0; i < arrDevSelected.size(); i++) {
                        dataModel2[i][0] = arrDevSelected.get(i).getName();
                        dataModel2[i][1] = arrDevSelected.get(i).getDescription();
                    }
                    jButton2.setEnabled(true);
                } else {
                    dataModel2 = new Object[1][2];
                    dataModel2[0][0] = null;
                    dataModel2[0][1] = null;
                    jButton2.setEnabled(false);
                }
                jideTable2.setModel(new DefaultTableModel(dataModel2, new String[]{"Name", "Description"}) {

                    boolean[] canEdit = new boolean[]{false, false};

                    public boolean isCellEditable(int rowIndex, int columnIndex) {
                        return canEdit[columnIndex];
                    }
                });
            }
        }

        /**
         * Moves the rows selected in the right table back to the left one, matching names
         * case-insensitively. Returned nodes are appended to the end of arrDevToSelect, so the
         * left order can differ from the config order. Example: a right table of B and D with D
         * selected becomes B, and D is added at the bottom of the left table.
         */
        private void jButton2ActionPerformed(ActionEvent evt) {
            if (evt.getActionCommand().contains("Remove")) {
                int[] row = jideTable2.getSelectedRows();
                // The walk runs over this copy because removing from arrDevSelected while indexing
                // it would shift later entries and skip some of them.
                Dpdevice[] dpDeviceList = new Dpdevice[arrDevSelected.size()];
                for (int k = 0; k < arrDevSelected.size(); k++) {
                    dpDeviceList[k] = arrDevSelected.get(k);
                }

                for (int i = 0; i < dpDeviceList.length; i++) {
                    for (int j = 0; j < row.length; j++) {
                        String strName = jideTable2.getModel().getValueAt(row[j], 0).toString();
                        if (dpDeviceList[i].getName().equalsIgnoreCase(strName)) {
                            if (arrDevSelected.contains(dpDeviceList[i])) {
                                arrDevSelected.remove(dpDeviceList[i]);
                            }
                            if (!arrDevToSelect.contains(dpDeviceList[i])) {

                                arrDevToSelect.add(dpDeviceList[i]);
                            }
                        }
                    }
                }
                // The right table is rebuilt first, then the left; an empty list shows one blank
                // row and disables the button that would move nodes out of it.
                Object[][] dataModel = null;
                if (arrDevSelected.size() > 0) {
                    dataModel = new Object[arrDevSelected.size()][2];
                    for (int i = 0; i < arrDevSelected.size(); i++) {
                        dataModel[i][0] = arrDevSelected.get(i).getName();
                        dataModel[i][1] = arrDevSelected.get(i).getDescription();
                    }
                    jButton2.setEnabled(true);
                } else {
                    dataModel = new Object[1][2];
                    dataModel[0][0] = null;
                    dataModel[0][1] = null;
                    jButton2.setEnabled(false);
                }
                jideTable2.setModel(new DefaultTableModel(dataModel, new String[]{"Name", "Description"}) {

                    boolean[] canEdit = new boolean[]{false, false};

                    public boolean isCellEditable(int rowIndex, int columnIndex) {
                        return canEdit[columnIndex];
                    }
                });
                Object[][] dataModel2 = null;
                if (arrDevToSelect.size() > 0) {
                    dataModel2 = new Object[arrDevToSelect.size()][2];
                    for (int i = 0; i < arrDevToSelect.size(); i++) {
                        dataModel2[i][0] = arrDevToSelect.get(i).getName();
                        dataModel2[i][1] = arrDevToSelect.get(i).getDescription();
                    }
                    jButton1.setEnabled(true);
                } else {
                    dataModel2 = new Object[1][2];
                    dataModel2[0][0] = null;
                    dataModel2[0][1] = null;
                    jButton1.setEnabled(false);
                }
                jideTable1.setModel(new DefaultTableModel(dataModel2, new String[]{"Name", "Description"}) {

                    boolean[] canEdit = new boolean[]{false, false};

                    public boolean isCellEditable(int rowIndex, int columnIndex) {
                        return canEdit[columnIndex];
                    }
                });
            }
        }

        /**
         * Returns the full device array stored by initComponents.
         */
        public Dpdevice[] getDpDeviceList() {
            return devListSelected;
        }

        public void setDpDeviceList(Dpdevice[] dpDeviceList) {
            devListSelected = dpDeviceList;
        }

        public void modenaAutomation() {
            throw new UnsupportedOperationException("Not supported modenaAutomation yet.");
        }
    }
}

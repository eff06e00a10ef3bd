/*
 * Shows a dialog for adding or editing one email list entry and saves it through DPObjectCache.
 * The mode depends only on the title: "Add Email Config" adds a new entry, and any other title
 * updates the entry the table model last stored through getRowData. When OK is pressed,
 * actionPerformed checks the name and handleAdd checks for a duplicate. handleAdd then queues
 * MyRunner on the event queue and closes the dialog. MyRunner sends the entry, then a map of
 * checked components for each product type, and then refreshes the parent table. The form fields
 * are fields of this dialog, but the inner panel's initComponents creates them, so that panel must
 * exist before any button is handled.
 */
package com.cisco.serviceability.diagportal.ui.preferences.emailconfig;

import com.cisco.ccm.serviceability.rtmt.mainui.JRightMonitorPanel;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.widgets.RTMTDialog;
import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.deviceservices.Constants;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.common.DPTemplateComponent;
import com.cisco.serviceability.diagportal.ui.common.TestAutomation;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;
import com.cisco.serviceability.soap.DPService.Dptemplate;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Add Email Configuration Dialog
 */
public class DPAddEmailConfigDlg extends RTMTDialog implements ActionListener, TestAutomation {

    /**
     * Parent panel. Its table model supplies the duplicate check, the pkid of the entry being
     * edited, and the reload after saving.
     */
    private EmailConfigTablePanel tablePanel;
    /**
     * updateCache converts this with DPUtil.convertToProductTypeString to choose which per-type
     * list in dpTemplateMetaComponentList it writes into.
     */
    private String strSelectedRow = "";
    private Logger log = null;
    private JCheckBox jCheckBox1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTextArea jTextArea1;
    private JTextArea jTextArea2;
    private JTextField jTextField1;
    /**
     * Master component list. createIndexesCacheHM indexes it by component path plus product name
     * so updateCache can find entries.
     */
    private List<DPTemplateComponent> arrListDpTemplateComponent = new ArrayList<>();
    /**
     * List of components whose state updateCache copies into the master list and the per-type
     * lists before saving.
     */
    private List<DPTemplateComponent> arrListDpTCToDisplayAdd = null;
    private String title;
    /**
     * Components grouped by product type. MyRunner takes the checked entries from each group to
     * build the map it saves.
     */
    private Map<Constants.ProductType, List<DPTemplateComponent>> dpTemplateMetaComponentList = new HashMap<>();

    /**
     * Example: the title "Edit Email Config" with a null map still gets an "Add" button, because
     * both conditions must hold for "Update".
     */
    public DPAddEmailConfigDlg(Frame parent, JRightMonitorPanel parentPanel, boolean modal, HashMap dpTemplateComponent, String title) {
        super(parent, title, modal);
        this.setName(title);
        this.setResizable(false);
        this.title = title;
        // The cast throws ClassCastException unless the parent panel is an EmailConfigTablePanel.
        this.tablePanel = (EmailConfigTablePanel) parentPanel;
        log = DPLogger.getLogger();
        okButton.setName("Finish");
        // The test-connection button is hidden; its listener only prints a line.
        testConButton.setVisible(false);

        //Setting the button name based on parent click
        if (dpTemplateComponent != null && this.title.equals("Edit Email Config")) {
            okButton.setText("Update");
        } else {
            okButton.setText("Add");
        }

        // Listeners are attached before setVisible because, for a modal dialog, setVisible(true)
        // blocks until the dialog closes.
        addListeners();
        this.setVisible(true);
    }

    @Override
    protected JPanel initComponents() {
        // The panel's constructor creates jTextField1 and the other form fields that the handlers
        // in this dialog read.
        return new DPAddEmailConfigPanel();
    }

    private void addListeners() {
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        testConButton.addActionListener(this);
    }

    private void refreshTable() {
        tablePanel.getTableModel().refresh();
    }

    /**
     * The duplicate check runs only in add mode, so an edited entry may keep its own name. It
     * compares the trimmed name against the table's names without regard to case.
     */
    private void handleAdd() {
        if (title.equals("Add Email Config") && tablePanel.getTableModel().isDuplicateTemplate(jTextField1.getText().trim())) {
            JOptionPane.showMessageDialog(this, "Mail Server Already Exists. Please use another Mail Server Name");
            return;
        }

        // MyRunner runs after this handler returns and the dialog is disposed. It still reads
        // jTextField1, because dispose does not clear the component's text.
        EventQueue.invokeLater(new MyRunner());
        this.dispose();
    }

    class MyRunner implements Runnable {

        /**
         * The inner catch of Exception lets refreshTable run even when a save step fails. The
         * outer catch of Throwable also covers failures in refreshTable. Errors are only logged
         * and are never shown to the user.
         */
        @Override
        public synchronized void run() {
            try {
                Dptemplate dpTemplate = new Dptemplate();
                try {
                    // In add mode a new non-standard template is built with the trimmed name and
                    // no pkid.
                    if (title.equals("Add Email Config")) {
                        dpTemplate.setIsstandard(false);
                        dpTemplate.setName(jTextField1.getText().trim());

                        // The frame's cursor is saved and a wait cursor is shown. The saved cursor
                        // is restored on failure and again afterwards. A failed add is only
                        // logged, and the component map is still sent.
                        Cursor prev = Env._frame.getCursor();
                        Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                        try {
                            DPObjectCache.addTemplate(dpTemplate);
                        } catch (Exception ex) {
                            Utils.setCursor(Env._frame, prev);
                            log.severe("DPAddTemplateDlg: handleAdd(): Exception encountered while adding Template:: " + ex.getMessage());
                        }
                        Utils.setCursor(Env._frame, prev);

                    } else {
                        // In edit mode the pkid comes from the template that getRowData stored in
                        // the table model, so getRowData must have run for the row being edited.
                        dpTemplate.setPkid(tablePanel.getTableModel().getDPTemplateValue().getPkid());
                        dpTemplate.setIsstandard(false);
                        dpTemplate.setName(jTextField1.getText().trim());
                        Cursor prev = Env._frame.getCursor();
                        Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                        try {
                            DPObjectCache.updateTemplate(dpTemplate);
                        } catch (Exception ex) {
                            Utils.setCursor(Env._frame, prev);
                            log.severe("DPAddTemplateDlg: handleAdd(): Exception encountered while updating Template:: " + ex.getMessage());
                        }
                        Utils.setCursor(Env._frame, prev);
                    }

                    // Builds a map from each product type to its checked components. This is the
                    // configuration saved with the template.
                    Map<Constants.ProductType, List<DPTemplateComponent>> dpTCMap = new HashMap<>();
                    List<DPTemplateComponent> arrListDpTCChecked = new ArrayList<>();
                    Cursor prev = Env._frame.getCursor();
                    Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    // Selections are copied into the grouped lists first, so the loop below sees
                    // the latest checkbox states.
                    updateCache(arrListDpTCToDisplayAdd);
                    for (Constants.ProductType prodType : dpTemplateMetaComponentList.keySet()) {
                        // Each product type gets a fresh list, so no list is shared between types.
                        // A type with nothing checked maps to an empty list.
                        arrListDpTCChecked = new ArrayList<>();
                        List<DPTemplateComponent> arrList = dpTemplateMetaComponentList.get(prodType);

                        for (int i = 0; i < arrList.size(); i++) {
                            if (arrList.get(i).isChkBoxSelected()) {
                                arrListDpTCChecked.add(arrList.get(i));
                            }
                        }
                        dpTCMap.put(prodType, arrListDpTCChecked);
                    }
                    try {
                        // The same dpTemplate object used for the add or update is sent along with
                        // the component map.
                        DPObjectCache.addTemplateConfigMap(dpTemplate, dpTCMap);
                    } catch (Exception ex) {
                        Utils.setCursor(Env._frame, prev);
                        log.severe("DPAddTemplateDlg: handleAdd(): Exception encountered while adding TemplateConfigMap:: " + ex.getMessage());
                    }
                    Utils.setCursor(Env._frame, prev);
                } catch (Exception ex) {
                    log.severe("DPAddTemplateDlg: handleAdd(): Exception encountered in handleAdd() method:: " + ex.getMessage());
                }
                // The table is reloaded from the cache even when a save step failed, so it shows
                // whatever the server holds.
                refreshTable();
            } catch (Throwable th) {
                log.severe("DPAddTemplateDlg: handleAdd(): Throwable Exception encountered in handleAdd() method:: " + th.getMessage());
            }
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // The name must be 1 to 50 characters from letters, digits, '-', '_' and '.'. For example,
        // "mail.srv-1" passes, "mail srv" fails on the space, and a 51-character name fails on
        // length.
        if (e.getSource().equals(okButton)) {
            //Validate the mail server name.
            if (jTextField1.getText().contains(" ") || jTextField1.getText().length() == 0 || !jTextField1.getText().matches("^[a-zA-Z0-9\\-_.]+$") || (jTextField1.getText().length() > 50)) {
                JOptionPane.showMessageDialog(this, "Invalid Mail Server Name. \nMail Server Name can contain letters, numbers, special characters like ' _ . - ' "
                        + "and up to 50 characters.");
                return;
            }

            handleAdd();

        } else if (e.getSource().equals(cancelButton)) {
            // Cancel closes the dialog without saving anything.
            this.dispose();
        } else if (e.getSource().equals(testConButton)) {
            System.out.println("test connection button pressed");
        }

    }

    @Override
    public void modenaAutomation() {
        // Test automation is not supported here; the call throws UnsupportedOperationException.
        throw new UnsupportedOperationException("Not supported modenaAutomation yet.");
    }

    /**
     * This is a non-static inner panel, so its initComponents assigns the dialog's own field
     * references.
     */
    public class DPAddEmailConfigPanel extends JPanel implements TestAutomation, ActionListener {

        /**
         * Creates the email config form
         */
        public DPAddEmailConfigPanel() {
            initComponents();

        }

        @SuppressWarnings("unchecked")
        private void initComponents() {

            jLabel1 = new JLabel();
            jTextField1 = new JTextField();
            jLabel2 = new JLabel();
            jScrollPane1 = new JScrollPane();
            jTextArea1 = new JTextArea();
            jLabel3 = new JLabel();
            jScrollPane2 = new JScrollPane();
            jTextArea2 = new JTextArea();
            jCheckBox1 = new JCheckBox();

            jLabel1.setText("Email List Name: ");
            jLabel2.setText("Description: ");

            jTextArea1.setColumns(20);
            jTextArea1.setRows(5);
            jTextArea1.setLineWrap(true);
            jTextArea1.setWrapStyleWord(true);
            jScrollPane1.setViewportView(jTextArea1);

            jLabel3.setText("Email Recepients: ");

            jTextArea2.setColumns(20);
            jTextArea2.setRows(5);
            jTextArea2.setLineWrap(true);
            jTextArea2.setWrapStyleWord(true);
            jScrollPane2.setViewportView(jTextArea2);

            jCheckBox1.setText("     Set Default");
            // Horizontally, labels sit in one column after a 31-pixel gap. The fields sit in a
            // second column 25 pixels to the right: 204 pixels wide for the text areas and 167 for
            // the name field.
            GroupLayout layout = new GroupLayout(this);
            this.setLayout(layout);
            layout.setHorizontalGroup(
                    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                    .addGap(31, 31, 31)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jCheckBox1))
                    .addGap(25, 25, 25)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 204, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 204, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, 167, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(28, Short.MAX_VALUE))
            );
            // Vertically, each text area starts 18 pixels below the row above while its label
            // starts 27 pixels below, so each label sits slightly lower than its field.
            layout.setVerticalGroup(
                    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                    .addGap(35, 35, 35)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                    .addGap(27, 27, 27)
                    .addComponent(jLabel2))
                    .addGroup(layout.createSequentialGroup()
                    .addGap(18, 18, 18)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                    .addGap(27, 27, 27)
                    .addComponent(jLabel3))
                    .addGroup(layout.createSequentialGroup()
                    .addGap(18, 18, 18)
                    .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)))
                    .addGap(18, 18, 18)
                    .addComponent(jCheckBox1)
                    .addGap(15, 15, 15))
            );

        }

        @Override
        public void modenaAutomation() {
            throw new UnsupportedOperationException("Not supported modenaAutomation yet.");
        }

        /**
         * This handler is empty, and no listener is registered on this panel in the code shown.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
        }

    }

    /**
     * For each given component, finds its position in the master list by path plus product name,
     * then copies its checkbox state and trace level there. It writes the same values at the same
     * index in the selected product type's list, so that list must have the same order as the
     * master list. A key missing from the index makes the Integer unboxing throw
     * NullPointerException.
     */
    protected void updateCache(List<DPTemplateComponent> arrListDpTemplateCompToDisplayAdd) {
        HashMap<String, Integer> indexesCacheHM = new HashMap<String, Integer>();
        String prodName = null;
        int index = 0;
        // The index is built once, so each lookup in the loop is a single hash lookup instead of a
        // scan.
        indexesCacheHM = this.createIndexesCacheHM(arrListDpTemplateComponent);
        for (int i = 0; i < arrListDpTemplateCompToDisplayAdd.size(); i++) {
            DPTemplateComponent dpTemp = arrListDpTemplateCompToDisplayAdd.get(i);
            boolean chkBoxSelected = dpTemp.isChkBoxSelected();
            Constants.TraceLevels traceLevel = dpTemp.getTraceLevel();
            String serviceUrl = dpTemp.getComponentPath();
            prodName = DPUtil.convertToProdName(dpTemp.getProdType());
            index = indexesCacheHM.get(serviceUrl + prodName);

            arrListDpTemplateComponent.get(index).setChkBoxSelected(chkBoxSelected);
            arrListDpTemplateComponent.get(index).setTraceLevel(traceLevel);

            dpTemplateMetaComponentList.get(DPUtil.convertToProductTypeString(strSelectedRow)).get(index).setChkBoxSelected(chkBoxSelected);
            dpTemplateMetaComponentList.get(DPUtil.convertToProductTypeString(strSelectedRow)).get(index).setTraceLevel(traceLevel);
        }
    }

    /**
     * Maps path plus product name to the item's position. For example, path "/a" with product "P"
     * gets the key "/aP". If two items produce the same key, the later index wins.
     */
    protected HashMap<String, Integer> createIndexesCacheHM(List<DPTemplateComponent> arrList) {
        HashMap<String, Integer> indexesCache = new HashMap<String, Integer>();
        String prodName = null;
        for (int i = 0; i < arrList.size(); i++) {
            DPTemplateComponent dpTemplate = arrList.get(i);
            String serviceUrl = dpTemplate.getComponentPath();
            prodName = DPUtil.convertToProdName(dpTemplate.getProdType());
            indexesCache.put(serviceUrl + prodName, i);
        }
        return indexesCache;
    }
}

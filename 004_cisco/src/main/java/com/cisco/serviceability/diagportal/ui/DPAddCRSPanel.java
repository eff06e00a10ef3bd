/*
 * Builds the form for adding or editing one call record repository: a product combo, host, port,
 * credentials, domain and instance fields, a description, and a dual list of devices to associate
 * with the repository. The String constructor fetches the device list once into dl and fills the
 * dual list model with devices of the default product. Every action event from the combo relabels
 * the fields, sets a default port, rebuilds the model from dl and then drops, through
 * updateDualList, devices that devcecrsmap already assigns to other repositories. Callers pass
 * context through setparameters and, when editing, setData, then check the fields with isValid.
 * getdata builds a new Dpcallrecordserver from the fields, and updateSelectedRow writes them into
 * the record being edited. The Advanced button opens a second dialog that is kept across clicks,
 * and isValid compares its entries with the primary hostname.
 */
package com.cisco.serviceability.diagportal.ui;

import com.cisco.ccm.serviceability.rtmt.mainui.JRightMonitorPanel;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;
import com.cisco.serviceability.soap.DPService.Dpcallrecordserver;
import com.cisco.serviceability.soap.DPService.Dpdevice;
import com.jidesoft.list.DualList;
import com.jidesoft.swing.JideTitledBorder;
import com.jidesoft.swing.PartialEtchedBorder;

import java.awt.Frame;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DPAddCRSPanel extends javax.swing.JPanel {

    /**
     * Set by setparameters by casting the JRightMonitorPanel it receives; it is handed to the
     * advanced dialog when that dialog is first built.
     */
    private CRSTablePanel crsTablePanel;
    /**
     * Created on the first Advanced click and reused after that; isValid reads its panel only once
     * it is non-null.
     */
    DPAddCallRecSecondServerDlg dpacrssdlg = null;
    /**
     * Null while adding. When set, its primary is the record under edit: the Advanced title then
     * says Edit, updateDualList keeps that primary's nodes, and updateSelectedRow writes into that
     * primary.
     */
    private CRSPrimarySecondary crsPrimSec;
    /**
     * Maps a repository name (String key) to a List of the Dpdevice objects already associated
     * with it; used to filter the dual list and to preselect nodes.
     */
    private HashMap devcecrsmap;
    private Frame parentFrame;
    private boolean model;
    private javax.swing.JLabel requiredjLabel;
    /**
     * Prefix for every component name, built as title + ".Kind." + label text; it must be assigned
     * before initComponents runs, which is why the String constructor sets it first.
     */
    private String strLocalTitle = null;
    public DPAdvancedPanel pnl;
    private javax.swing.JButton AdvancedButton;
    private javax.swing.JPasswordField PasswordField;
    private javax.swing.JPasswordField comfirmPasswordField;
    private javax.swing.JLabel confirmpaswLabel;
    private javax.swing.JLabel descpLabel;
    private javax.swing.JTextArea descriptionjTextArea;
    private javax.swing.JTextField domainTenamextField;
    private javax.swing.JLabel domainnameLabel;
    private javax.swing.JLabel instancenameLabel;
    private javax.swing.JTextField instancenameTextField;
    private javax.swing.JTextField ipTextField;
    private javax.swing.JLabel iplabel;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JLabel passwordLabel;
    private javax.swing.JLabel portLabel;
    private javax.swing.JTextField portTextField;
    private javax.swing.JComboBox producttypecombo;
    private javax.swing.JLabel producttypelabel;
    private javax.swing.JLabel usernameLabel;
    private javax.swing.JTextField usernameTextField;

    /**
     * Primary and secondary names captured when setData ran; later edits to the hostname field do
     * not change them, and both stay empty when setData was not called (the secondary also stays
     * empty when there is none).
     */
    private String previousName = "";
    private String previousSecName = "";
    /**
     * Full device list fetched once; each product change filters this array again instead of
     * fetching again.
     */
    private Dpdevice[] dl = null;
    /**
     * Dual list shown to the user over ndmodel; getCRSDevices reads its selected indices.
     */
    private DualList _list;
    /**
     * Holds the candidate devices for the current product; it is cleared and refilled on each
     * product change, and its selection marks the associated nodes.
     */
    NodeDualListModel ndmodel;

    /**
     * Only the String constructor calls initComponents, so with this one no widgets exist, and the
     * methods below, which all read widgets, need the other constructor.
     */
    public DPAddCRSPanel() {

    }

    public DPAddCRSPanel(String strLocalTitle) {
        this.strLocalTitle = strLocalTitle;
        initComponents();

    }

    /**
     * Creates and names every widget, fills the node model for the default combo entry, then lays
     * everything out; called once from the String constructor.
     */
    private void initComponents() {

        jPanel2 = new javax.swing.JPanel();
        producttypelabel = new javax.swing.JLabel();
        producttypecombo = new javax.swing.JComboBox();
        iplabel = new javax.swing.JLabel();
        ipTextField = new javax.swing.JTextField();
        descpLabel = new javax.swing.JLabel();
        domainTenamextField = new javax.swing.JTextField();
        passwordLabel = new javax.swing.JLabel();
        PasswordField = new javax.swing.JPasswordField();
        confirmpaswLabel = new javax.swing.JLabel();
        comfirmPasswordField = new javax.swing.JPasswordField();
        instancenameLabel = new javax.swing.JLabel();
        portLabel = new javax.swing.JLabel();
        portTextField = new javax.swing.JTextField();
        usernameLabel = new javax.swing.JLabel();
        usernameTextField = new javax.swing.JTextField();
        domainnameLabel = new javax.swing.JLabel();
        instancenameTextField = new javax.swing.JTextField();
        jScrollPane2 = new javax.swing.JScrollPane();
        descriptionjTextArea = new javax.swing.JTextArea();
        AdvancedButton = new javax.swing.JButton();
        requiredjLabel = new javax.swing.JLabel();

        // Non-opaque so the parent container's background shows through the panel.
        setOpaque(false);

        producttypelabel.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        producttypelabel.setText("Repository Type*");

        producttypecombo.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        // With a title of "Add" this names the combo "Add.DropDownList.Repository Type*"; every
        // other widget follows the same title.Kind.label pattern.
        producttypecombo.setName(strLocalTitle + ".DropDownList." + "Repository Type*");
        // The first entry is the initial selection, which is why the port starts at 1504 and the
        // initial node filter uses DP_PRODUCT_UCCX.
        producttypecombo.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Unified CCX", "CUCM Voice/Video", "Unified CM Business Edition", "Unified CVP", "Unified ICM/CCE", "IOS Gateway"}));
        // The listener runs on user choices and also on programmatic setSelectedItem calls such as
        // the one in setData.
        producttypecombo.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                producttypechanged(evt);
            }
        });

        iplabel.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        iplabel.setText("Hostname*");

        ipTextField.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        ipTextField.setName(strLocalTitle + ".TextField." + "Hostname*");

        descpLabel.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        descpLabel.setText("Description");

        domainTenamextField.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        // Domain and instance fields start disabled because the default entry does not use them;
        // producttypechanged enables them only for the entry that needs them.
        domainTenamextField.setEnabled(false);
        domainTenamextField.setName(strLocalTitle + ".TextField." + "JDBC Domain");

        passwordLabel.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        passwordLabel.setText("JDBC Password*");

        PasswordField.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        PasswordField.setName(strLocalTitle + ".TextField." + "JDBC Password*");

        confirmpaswLabel.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        confirmpaswLabel.setText("Confirm Password*");

        comfirmPasswordField.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        comfirmPasswordField.setName(strLocalTitle + ".TextField." + "Confirm Password*");

        instancenameLabel.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        instancenameLabel.setText("JDBC Instance Name");
        instancenameLabel.setEnabled(false);
        instancenameLabel.setOpaque(true);

        portLabel.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        portLabel.setText("JDBC Port*");

        portTextField.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        // Initial default port for the first combo entry; producttypechanged overwrites it on
        // every selection.
        portTextField.setText("1504");
        portTextField.setName(strLocalTitle + ".TextField." + "JDBC Port*");

        usernameLabel.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        usernameLabel.setText("JDBC User Name*");

        usernameTextField.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        usernameTextField.setName(strLocalTitle + ".TextField." + "JDBC User Name*");

        domainnameLabel.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        domainnameLabel.setText("JDBC Domain");
        domainnameLabel.setEnabled(false);
        domainnameLabel.setOpaque(true);

        instancenameTextField.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        instancenameTextField.setEnabled(false);
        instancenameTextField.setName(strLocalTitle + ".TextField." + "JDBC Instance Name");

        descriptionjTextArea.setColumns(20);
        descriptionjTextArea.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        descriptionjTextArea.setLineWrap(true);
        descriptionjTextArea.setRows(2);
        descriptionjTextArea.setName(strLocalTitle + ".TextArea." + "Description");
        jScrollPane2.setViewportView(descriptionjTextArea);

        ndmodel = new NodeDualListModel();
        _list = new DualList(ndmodel);
        _list.getOriginalListPane().setBorder(new JideTitledBorder(new PartialEtchedBorder(1, 1), "Nodes Available for Association:"));
        _list.getSelectedListPane().setBorder(new JideTitledBorder(new PartialEtchedBorder(1, 1), "Associated/Selected Nodes:"));

        // Hides the move-all and reordering buttons, so users can move only the selected nodes
        // between the two panes and cannot reorder them.
        _list.setButtonVisible("moveAllRight", false);
        _list.setButtonVisible("moveAllLeft", false);
        _list.setButtonVisible("moveUp", false);
        _list.setButtonVisible("moveDown", false);
        _list.setButtonVisible("moveToTop", false);
        _list.setButtonVisible("moveToBottom", false);

        try {
            Dpcallrecordserver[] al = null;
            // If the device fetch fails, dl is left empty and the list starts empty.
            dl = DPObjectCache.getDeviceConfig().getDpdeviceList();
        } catch (Exception e) {
            e.printStackTrace();
            dl = new Dpdevice[0];
        }

        int dpproduct = -1;
        // Initially list the Unified CCX nodes, matching the default combo selection
        if (dl != null) {
            // Keeps only devices whose product code equals DP_PRODUCT_UCCX, the same filter
            // producttypechanged applies when the first entry is chosen again.
            for (int i = 0; i < dl.length; i++) {
                if (dl[i].getTkdpproduct() == DPUtil.DP_PRODUCT_UCCX) {
                    ndmodel.addElement(dl[i]);
                }
            }
        }

        AdvancedButton.setText("Advanced...");
        AdvancedButton.setName(strLocalTitle + ".Button." + "Advanced...");

        AdvancedButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AdvancedButtonActionPerformed(evt);
            }
        });

        requiredjLabel.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        requiredjLabel.setText("* Required Fields");

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // Horizontal layout: labels share one leading column, a fixed 39 px gap follows, then a
        // field column that can stretch to Short.MAX_VALUE; the dual list and the Advanced button
        // each sit on their own row.
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(_list))
                .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(producttypelabel, javax.swing.GroupLayout.PREFERRED_SIZE, 119, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(iplabel)
                .addComponent(portLabel)
                .addComponent(usernameLabel)
                .addComponent(domainnameLabel)
                .addComponent(passwordLabel)
                .addComponent(confirmpaswLabel)
                .addComponent(instancenameLabel)
                .addComponent(requiredjLabel)
                .addComponent(descpLabel))
                .addGap(39, 39, 39)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(portTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE)
                .addComponent(usernameTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE)
                .addComponent(domainTenamextField, javax.swing.GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE)
                .addComponent(PasswordField, javax.swing.GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE)
                .addComponent(comfirmPasswordField, javax.swing.GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE)
                .addComponent(producttypecombo, 0, 288, Short.MAX_VALUE)
                .addComponent(ipTextField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 288, Short.MAX_VALUE)
                .addComponent(instancenameTextField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE))))
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(AdvancedButton)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
        // Vertical layout: each label and field pair is baseline-aligned in a row, the description
        // scroll pane is fixed at 46 px, the dual list at 100 px, and 18 px gaps separate the
        // list, the button and the required-fields note.
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(producttypecombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(producttypelabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(ipTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(iplabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(portTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(portLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(usernameTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(usernameLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(domainTenamextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(domainnameLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(PasswordField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(passwordLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(comfirmPasswordField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(confirmpaswLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(instancenameTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(instancenameLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(descpLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, 46, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(_list, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(AdvancedButton)
                .addGap(18, 18, 18)
                .addComponent(requiredjLabel)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        // The outer layout makes jPanel2 fill this panel in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jPanel2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

    }

    /**
     * Works in four steps: relabel the port, user and password fields; enable or clear the domain
     * and instance fields; set the default port and rebuild the node model; then clear the text
     * fields. For example, choosing the last combo entry gives Http labels, port 443, and only
     * devices with code DP_PRODUCT_IOS, minus those owned by other repositories.
     */
    private void producttypechanged(java.awt.event.ActionEvent evt) {
        String pt = (String) producttypecombo.getSelectedItem();

        // The two label groups together cover all six combo entries, so every selection sets the
        // port, user and password labels.
        if (pt.equalsIgnoreCase("Unified ICM/CCE") || pt.equalsIgnoreCase("Unified CCX") || pt.equalsIgnoreCase("Unified CVP") || pt.equalsIgnoreCase("Unified Expert Advisor")) {
            portLabel.setText("JDBC Port*");
            usernameLabel.setText("JDBC User Name*");
            passwordLabel.setText("JDBC Password*");
        } else if (pt.equalsIgnoreCase("IOS Gateway") || pt.equalsIgnoreCase("CUCM Voice/Video") || pt.equalsIgnoreCase("Unified CM Business Edition")) {
            portLabel.setText("Http Port*");
            usernameLabel.setText("Http User Name*");
            passwordLabel.setText("Http Password*");
        }

        // Only this entry uses domain and instance; for every other entry those fields are
        // disabled and emptied, so text typed under an earlier selection is not kept.
        if (pt.equalsIgnoreCase("Unified ICM/CCE")) {
            domainTenamextField.setEnabled(true);
            domainnameLabel.setText("JDBC Domain*");
            domainnameLabel.setEnabled(true);
            instancenameLabel.setEnabled(true);
            instancenameLabel.setText("JDBC Instance Name*");
            instancenameTextField.setEnabled(true);
        } else {
            domainTenamextField.setEnabled(false);
            domainTenamextField.setText("");
            domainnameLabel.setEnabled(false);
            domainnameLabel.setText("JDBC Domain");
            instancenameLabel.setEnabled(false);
            instancenameLabel.setText("JDBC Instance Name");
            instancenameTextField.setText("");
            instancenameTextField.setEnabled(false);
        }

        // These four entries accept an address or a hostname; the remaining ones keep the Hostname
        // label, which matches the validator isValid picks for each entry.
        if (pt.equalsIgnoreCase("Unified ICM/CCE") || pt.equalsIgnoreCase("IOS Gateway") || pt.equalsIgnoreCase("CUCM Voice/Video") || pt.equalsIgnoreCase("Unified CM Business Edition")) {
            iplabel.setText("IP Address/Hostname*");
        } else {
            iplabel.setText("Hostname*");
        }

        // Rebuild the node list for the new product; a failed device fetch in initComponents
        // leaves dl empty, so the list stays empty.
        int dpproduct = -1;
        // Clearing first stops devices of the previous product from staying in the model once the
        // new filter runs.
        ndmodel.clearDevicelist();
        // Each branch sets the default port and keeps the devices whose product code matches the
        // entry; the domain-and-instance entry accepts two codes, DP_PRODUCT_ICM and
        // DP_PRODUCT_UCCE.
        if (pt.equalsIgnoreCase("Unified CVP")) {
            portTextField.setText("1526");
            for (int i = 0; i < dl.length; i++) {
                if (dl[i].getTkdpproduct() == DPUtil.DP_PRODUCT_CVP) {
                    ndmodel.addElement(dl[i]);
                }
            }
        } else if (pt.equalsIgnoreCase("Unified CCX")) {
            portTextField.setText("1504");
            for (int i = 0; i < dl.length; i++) {
                if (dl[i].getTkdpproduct() == DPUtil.DP_PRODUCT_UCCX) {
                    ndmodel.addElement(dl[i]);
                }
            }
        } else if (pt.equalsIgnoreCase("IOS Gateway")) {
            portTextField.setText("443");
            for (int i = 0; i < dl.length; i++) {
                if (dl[i].getTkdpproduct() == DPUtil.DP_PRODUCT_IOS) {
                    ndmodel.addElement(dl[i]);
                }
            }
        } else if (pt.equalsIgnoreCase("Unified Expert Advisor")) {
            portTextField.setText("1526");
            for (int i = 0; i < dl.length; i++) {
                if (dl[i].getTkdpproduct() == DPUtil.DP_PRODUCT_EA) {
                    ndmodel.addElement(dl[i]);
                }
            }
        } else if (pt.equalsIgnoreCase("Unified ICM/CCE")) {
            portTextField.setText("1433");
            for (int i = 0; i < dl.length; i++) {
                int rp = dl[i].getTkdpproduct();
                if (rp == DPUtil.DP_PRODUCT_ICM || rp == DPUtil.DP_PRODUCT_UCCE) {
                    ndmodel.addElement(dl[i]);
                }
            }
        } else if (pt.equalsIgnoreCase("CUCM Voice/Video")) {
            portTextField.setText("8443");

            for (int i = 0; i < dl.length; i++) {
                if (dl[i].getTkdpproduct() == DPUtil.DP_PRODUCT_CUCM) {
                    ndmodel.addElement(dl[i]);
                }
            }
        } else if (pt.equalsIgnoreCase("Unified CM Business Edition")) {
            portTextField.setText("8443");
            for (int i = 0; i < dl.length; i++) {
                if (dl[i].getTkdpproduct() == DPUtil.DP_PRODUCT_CUCMBE) {
                    ndmodel.addElement(dl[i]);
                }
            }
        }
        // Must run after the refill, because filtering dl brings back devices that other
        // repositories already own.
        updateDualList();
        // Clears host, credentials and description but not the port, which keeps the default just
        // set; because of this, setData can fill the fields only after it selects the combo item.
        PasswordField.setText("");
        comfirmPasswordField.setText("");
        descriptionjTextArea.setText("");
        domainTenamextField.setText("");
        instancenameTextField.setText("");
        ipTextField.setText("");
        usernameTextField.setText("");
    }

    /**
     * On the first click it builds the dialog from the current hostname, product and crsPrimSec,
     * with an Edit or Add title depending on whether a record is under edit. Later clicks pass
     * fresh values through setparameters and show the same object again, so its state carries over
     * between clicks.
     */
    private void AdvancedButtonActionPerformed(java.awt.event.ActionEvent evt) {
        String title = null;

        DPAddCallRecSecondServerDlg dpacrs = null;

        if (dpacrssdlg == null) {
            if (crsPrimSec != null) {
                title = "Edit Call Record Repository - Advanced";
            } else {
                title = "Add Call Record Repository - Advanced";
            }
            dpacrssdlg = new DPAddCallRecSecondServerDlg(Env._frame, crsTablePanel, crsPrimSec, ipTextField.getText(), (String) producttypecombo.getSelectedItem(), true, title);
        } else {
            dpacrssdlg.setparameters(ipTextField.getText(), (String) producttypecombo.getSelectedItem(), crsPrimSec);
            dpacrssdlg.setVisible(true);
        }
    }

    /**
     * Returns the hostname text untrimmed, unlike getdata, which trims it.
     */
    public String getprimaryip() {
        return ipTextField.getText();
    }

    //call record server information 
    public com.cisco.serviceability.soap.DPService.Dpcallrecordserver getdata() {
        String rcvh = (String) producttypecombo.getSelectedItem();
        String name = ipTextField.getText().trim();
        int port = Integer.parseInt(portTextField.getText().trim());
        String description = descriptionjTextArea.getText().trim();
        String username = usernameTextField.getText().trim();
        String password = PasswordField.getText();

        String instancename = "";
        String domainname = "";

        // Instance and domain are sent only for the entry that enables them; every other entry
        // sends empty strings.
        if (rcvh.equals("Unified ICM/CCE")) {
            if (instancenameTextField.getText().trim().length() != 0) {
                instancename = instancenameTextField.getText().trim();
            }

            if (!domainTenamextField.getText().trim().equals("")) {
                domainname = domainTenamextField.getText();
            }
        } else {
            instancename = "";
            domainname = "";
        }

        Dpcallrecordserver temp = new Dpcallrecordserver();
        temp.setName(name);
        // convertToProdInt maps the combo text to a product code; setData uses convertToProdName
        // for the reverse mapping.
        temp.setTkdpproduct(DPUtil.convertToProdInt(rcvh));
        temp.setPort(port);
        temp.setDescription(description);
        temp.setInstancename(instancename);
        temp.setDomainname(domainname);
        temp.setUsername(username);
        temp.setPassword(password);
        temp.setTkdpdeviceprotocol(DPUtil.DP_DEVICE_PROTOCOL_HTTPS);
        temp.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_NOTDONE);
        return temp;
    }

    /**
     * Loads a record for editing. Selecting the combo item first fires producttypechanged, which
     * clears the fields and rebuilds the node model, so the fields are filled afterwards and the
     * node selection is applied last.
     */
    public void setData(CRSPrimarySecondary crsPrimSec, HashMap devcecrsmap) {

        this.crsPrimSec = crsPrimSec;
        this.devcecrsmap = devcecrsmap;
        Dpcallrecordserver temp = crsPrimSec.getPrimary();
        // Captured before any edits, so getPrevName still returns the stored name after the
        // hostname field changes.
        previousName = temp.getName();
        if (crsPrimSec.getSecondary() != null) {
            previousSecName = crsPrimSec.getSecondary().getName();
        }
        int rcvh = temp.getTkdpproduct();

        producttypecombo.setSelectedItem(DPUtil.convertToProdName(rcvh));
        ipTextField.setText(temp.getName());

        portTextField.setText(temp.getPort().toString());

        descriptionjTextArea.setText(temp.getDescription());

        // A null instance name becomes an empty field; the other values are passed to the widgets
        // as they are.
        String insname = temp.getInstancename();
        if (insname != null) {
            instancenameTextField.setText(insname);
        } else {
            instancenameTextField.setText("");
        }
        String username = temp.getUsername();
        usernameTextField.setText(username);
        domainTenamextField.setText(temp.getDomainname());
        PasswordField.setText(temp.getPassword());
        comfirmPasswordField.setText(temp.getPassword());

        // Same value as temp.getName(); it is the key under which devcecrsmap lists this
        // repository's nodes.
        String primcrs = crsPrimSec.getPrimary().getName();

        // Null when this repository has no associated nodes yet, in which case nothing is
        // preselected.
        List selectednodes = (List) this.devcecrsmap.get(primcrs);
        if (selectednodes != null) {
            for (int i = 0; i < selectednodes.size(); i++) {
                String node = ((Dpdevice) selectednodes.get(i)).getName();
                // Set selection of  node into dual list
                int totRows = ndmodel.getSize(); // get total rows in array to check for selected nodes
                for (int x = 0; x < totRows; x++) {
                    if (ndmodel.getElementAt(x).equals(node)) {
                        ndmodel.addSelectionInterval(x, x);
                    }
                }
            }
        }

    }

    // Copy the field values into the primary call record server being edited.
    public void updateSelectedRow() {
        // Uses the same field rules as getdata but writes into crsPrimSec's primary in place, so
        // it needs crsPrimSec to be set by setData or setparameters first.
        String rcvh = (String) producttypecombo.getSelectedItem();
        String name = ipTextField.getText().trim();
        int port = Integer.parseInt(portTextField.getText().trim());
        String description = descriptionjTextArea.getText().trim();
        String username = usernameTextField.getText().trim();
        String password = PasswordField.getText();

        String insname = "";

        String domainname = "";

        if (rcvh.equals("Unified ICM/CCE")) {
            if (instancenameTextField.getText().trim().length() != 0) {
                insname = instancenameTextField.getText().trim();
            }

            if (!domainTenamextField.getText().trim().equals("")) {
                domainname = domainTenamextField.getText();
            }
        } else {
            insname = "";
            domainname = "";
        }

        // The record is changed through the reference held by crsPrimSec, so the caller's
        // CRSPrimarySecondary sees the new values without reassigning anything.
        Dpcallrecordserver temp = crsPrimSec.getPrimary();
        temp.setName(name);
        temp.setTkdpproduct(DPUtil.convertToProdInt(rcvh));
        temp.setPort(port);
        temp.setDescription(description);
        temp.setInstancename(insname);
        temp.setDomainname(domainname);
        temp.setUsername(username);
        temp.setPassword(password);
        temp.setTkdpdeviceprotocol(DPUtil.DP_DEVICE_PROTOCOL_HTTPS);
        temp.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_NOTDONE);
    }

    /**
     * Runs every check rather than stopping at the first failure, appending each message to strb,
     * and returns false if any check failed. For example, the domain-and-instance entry with both
     * of those fields empty appends CRSInven_InvalidDomainName and CRSInven_InvalidInstanceName
     * and returns false.
     */
    public boolean isValid(StringBuffer strb) {
        boolean status = true;
        String ret = null;
        String name = ipTextField.getText().trim();
        String producttype = (String) producttypecombo.getSelectedItem();
        // Hostname-only entries use validatHostname, whose message is a format string filled with
        // the product text twice; the others use validateip.
        if (producttype.equals("Unified CCX") || producttype.equals("Unified CVP") || producttype.equals("Unified Expert Advisor")) {
            ret = DPUtil.validatHostname(name);

            if (ret != null) {
                String bufstr = String.format(ret, producttype, producttype);
                status = false;
                strb.append(bufstr);
            }
        } else {
            ret = DPUtil.validateip(name);
            if (ret != null) {
                status = false;
                strb.append(ret);
            }
        }
        // The length check applies to the name whichever validator ran above.
        if (!DPUtil.isValidFieldLength(name)) {
            status = false;
            strb.append(UiUtils.getResourceBundle().getString("CRSInven_InvalidIPHostLength"));
        }

        // The alternate address entered in the advanced dialog must differ from the primary name;
        // the check is skipped when the dialog was never opened or the alternate is empty.
        if (name.length() != 0 && dpacrssdlg != null && (dpacrssdlg.pnl.getalertnateip() != null && !dpacrssdlg.pnl.getalertnateip().equals(""))) {
            if (name.equals(dpacrssdlg.pnl.getalertnateip())) {
                status = false;
                strb.append(UiUtils.getResourceBundle().getString("CRSInven_PrimaryAlertnateSame"));
            }
        }

        // The secondary name is compared only when the advanced dialog was not cancelled.
        if (name.length() != 0 && dpacrssdlg != null && dpacrssdlg.cancelFlag == false) {
            if (dpacrssdlg.pnl.getData() != null && (!dpacrssdlg.pnl.getData().getName().equals(""))) {
                if (name.equals(dpacrssdlg.pnl.getData().getName())) {
                    status = false;
                    strb.append(UiUtils.getResourceBundle().getString("CRSInven_PrmarySecondarySame"));
                }
            }
        }

        // Domain and instance are required only for this entry, matching the starred labels set by
        // producttypechanged; a non-empty domain must also pass validateDomainonly.
        if (producttype.equals("Unified ICM/CCE")) {
            if (domainTenamextField.getText().trim().length() == 0) {
                status = false;
                strb.append(UiUtils.getResourceBundle().getString("CRSInven_InvalidDomainName"));
            } else {
                ret = DPUtil.validateDomainonly(domainTenamextField.getText().trim());
                if (ret != null) {
                    status = false;
                    strb.append(ret);
                }
            }

            if (instancenameTextField.getText().trim().equals("")) {
                status = false;
                strb.append(UiUtils.getResourceBundle().getString("CRSInven_InvalidInstanceName"));
            }

        }

        // getdata and updateSelectedRow parse this same trimmed text with Integer.parseInt.
        ret = DPUtil.validateport(portTextField.getText().trim());
        if (ret != null) {
            status = false;
            strb.append(ret);
        }
        // This else-if chain reports at most one problem, in order: empty user name, user name
        // length, password length, confirm length, then password character length; an empty user
        // name therefore hides any password length message.
        String username = usernameTextField.getText().trim();
        if (username.length() == 0) {
            status = false;
            strb.append(UiUtils.getResourceBundle().getString("CRSInven_InvalidUserName"));
        } else if (!DPUtil.isValidFieldLength(usernameTextField.getText().trim())) {
            status = false;
            strb.append(UiUtils.getResourceBundle().getString("CRSInven_InvalidUserNameLength"));
        } else if (!DPUtil.isValidFieldLength(PasswordField.getText().trim())) {
            status = false;
            strb.append(UiUtils.getResourceBundle().getString("CRSInven_InvalidPasswordLength"));
        } else if (!DPUtil.isValidFieldLength(comfirmPasswordField.getText().trim())) {
            status = false;
            strb.append(UiUtils.getResourceBundle().getString("CRSInven_InvalidConfirmPSWLength"));
        } else if (!DPUtil.isValidFieldCharLength(PasswordField.getText().trim())) {
            status = false;
            strb.append(UiUtils.getResourceBundle().getString("CRSInven_InvalidPasswordCharLength"));
        }

        // The password and confirmation comparison runs whatever the chain above reported.
        ret = DPUtil.validatepassword(PasswordField.getText().trim(), comfirmPasswordField.getText().trim());
        if (ret != null) {
            status = false;
            strb.append(ret);
        }

        if (!DPUtil.validateDescription(descriptionjTextArea.getText().trim())) {
            status = false;
            strb.append(UiUtils.getResourceBundle().getString("CRSInven_InvalidDescription"));
        }
        // These two length checks run for every entry, not only the one that enables the fields.
        if (!DPUtil.isValidFieldLength(instancenameTextField.getText().trim())) {
            status = false;
            strb.append(UiUtils.getResourceBundle().getString("CRSInven_InvalidInstanceLength"));

        }
        if (!DPUtil.isValidFieldLength(domainTenamextField.getText().trim())) {
            status = false;
            strb.append(UiUtils.getResourceBundle().getString("CRSInven_InvalidDomainNameLength"));
        }

        return status;

    }

    /**
     * Maps the DualList's selected indices to devices in ndmodel, in index order; with nothing
     * selected it returns a zero-length array rather than null.
     */
    public Dpdevice[] getCRSDevices() {

        int sindexlist[] = _list.getSelectedIndices();
        Dpdevice crs[] = null;

        if (sindexlist.length > 0) {
            crs = new Dpdevice[sindexlist.length];
            for (int x = 0; x < sindexlist.length; x++) {
                crs[x] = ndmodel.getDpdeviceat(sindexlist[x]);

            }
        } else {
            crs = new Dpdevice[0];
        }

        return crs;
    }

    public String getPrevName() {
        return previousName;
    }

    public String getPrevSecName() {
        return previousSecName;
    }

    /**
     * Must run before the Advanced button or updateSelectedRow is used; jpanel has to be a
     * CRSTablePanel, or the cast throws ClassCastException. When adding (crsPrimSec null) it
     * filters the list at once; when editing, setData's combo selection runs the same filter
     * through producttypechanged.
     */
    public void setparameters(Frame frame, JRightMonitorPanel jpanel, CRSPrimarySecondary crsPrimSec, HashMap devcecrsmap, boolean model) {
        crsTablePanel = (com.cisco.serviceability.diagportal.ui.CRSTablePanel) jpanel;
        this.crsPrimSec = crsPrimSec;
        this.devcecrsmap = devcecrsmap;
        this.parentFrame = frame;
        this.model = model;

        if (this.crsPrimSec == null) {
            updateDualList();
        }

    }

    /**
     * Removes from ndmodel every device listed under any key other than the current primary's
     * name. Example: with a map of {A:[d1], B:[d2]} while editing A, d2 is removed and d1 stays so
     * it can appear as associated. When adding, primdev is "", so devices under every non-empty
     * key are removed.
     */
    public void updateDualList() {
        String primdev = "";

        if (crsPrimSec != null) {
            primdev = crsPrimSec.getPrimary().getName();
        }

        if (devcecrsmap != null) {

            Set keyset = devcecrsmap.keySet();

            Iterator kiter = keyset.iterator();

            // Remove nodes already associated with other repositories
            while (kiter.hasNext()) {
                // Keys are cast to String and values to List of Dpdevice, matching how setData
                // reads the same map.
                String para = (String) kiter.next();
                if (!primdev.equals(para)) {
                    List al = (List) devcecrsmap.get(para);
                    for (int i = 0; i < al.size(); i++) {
                        ndmodel.removeElement((Dpdevice) al.get(i));
                    }
                }
            }
        }
    }

}

/*
 * Lets a user add or edit a trace file repository and choose which Unified CM nodes it serves. The
 * outer dialog runs Save and Cancel: on Save it validates through the inner DPAddFTSPanel, rejects
 * a name the table model reports as a duplicate, writes a new or the edited Dptraceserver through
 * DPObjectCache together with its node association, then refreshes the repository table and
 * reselects the saved row. DPAddFTSPanel builds the form, loads the edited repository, fills the
 * node list from the cached device configuration minus nodes of other repositories, and copies the
 * form back into a Dptraceserver. Alternate address and port from the Advanced... dialog are taken
 * only when hasAlternate holds.
 */
package com.cisco.serviceability.diagportal.ui;

import com.cisco.ccm.serviceability.rtmt.mainui.JRightMonitorPanel;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.ccm.serviceability.rtmt.widgets.RTMTDialog;
import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.common.RTMTEncryption;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;
import com.cisco.serviceability.diagportal.ui.widget.SearchSortJTable;
import com.cisco.serviceability.soap.DPService.Dpdevice;
import com.cisco.serviceability.soap.DPService.Dptraceserver;
import com.cisco.serviceability.soap.DPService.Traceserverconfig;
import com.jidesoft.list.DualList;
import com.jidesoft.swing.JideTitledBorder;
import com.jidesoft.swing.PartialEtchedBorder;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Add or edit dialog for a trace file repository (a trace file server): its address, port,
 * credentials and description, its alternate address and port (Advanced...), and the Unified CM
 * nodes whose trace files it holds. A null dpts means add mode; otherwise that repository is
 * edited. A node belongs to at most one repository, so nodes of other repositories (ftsDevicMap:
 * repository name to its nodes) are not offered. The constructor blocks until a modal dialog
 * closes.
 */
public class DPAddFileTraceServerDlg extends RTMTDialog implements ActionListener {

    private static final long serialVersionUID = 1L;

    /** Port offered for a new repository (file transfer over SSH). */
    private static final String DEFAULT_PORT = "22";

    /**
     * The pn argument cast to FTSTablePanel; Save uses its table model for the duplicate check and
     * refresh and its table to reselect the row, so any other JRightMonitorPanel makes the
     * constructor throw ClassCastException.
     */
    private FTSTablePanel ftsTablePanel;

    /**
     * Null in add mode; in edit mode Save writes the form into this same object before sending it.
     */
    private Dptraceserver dpts;

    /**
     * Read by setparameters only, never changed here.
     */
    private HashMap ftsDevicMap;

    /**
     * Set by initComponents(String), not by the constructor body.
     */
    private DPAddFTSPanel pnl;

    private String title;

    public DPAddFileTraceServerDlg(Frame frm, JRightMonitorPanel pn, Dptraceserver dpts, HashMap ftsDevicMap,
            boolean modal, String dlgTitle) {
        super(frm, dlgTitle, modal);
        this.setName(dlgTitle);
        this.setResizable(false);
        this.ftsTablePanel = (FTSTablePanel) pn;
        this.dpts = dpts;
        this.ftsDevicMap = ftsDevicMap;
        this.title = dlgTitle;

        // pnl is already non-null here, so the base constructor must have called
        // initComponents(String); the edited values and node filtering are loaded before the
        // dialog is shown.
        pnl.setparameters(dpts, ftsDevicMap);

        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        testConButton.setVisible(false);
        okButton.setName(title + ".Button.Save");
        cancelButton.setName(title + ".Button.Cancel");
        pack();
        setLocationRelativeTo(frm);
        // Shown last because a modal dialog blocks here until dispose, so every listener and name
        // must be set before this call.
        this.setVisible(true);
    }

    /**
     * Builds the form and keeps it in pnl, where the constructor and actionPerformed reach it.
     */
    protected JPanel initComponents(String title) {
        pnl = new DPAddFTSPanel(title);
        return pnl;
    }

    protected JPanel initComponents() {
        return new JPanel();
    }

    /**
     * Save runs in a fixed order: validate, check for a duplicate name, read the selected nodes,
     * store the repository, store the association, refresh and reselect, close. Any early return
     * leaves the dialog open with the user's input intact.
     */
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == okButton) {
            StringBuffer strBuf = new StringBuffer();
            // isValid appends every failing check's message, so all problems show in one message
            // box.
            if (!pnl.isValid(strBuf)) {
                JOptionPane.showMessageDialog(this, strBuf.toString());
                return;
            }
            String name = pnl.getIpText();
            // Holds the edited repository's stored name, or an empty string in add mode or when
            // that name is null; it goes to the duplicate check with the new name.
            String previousName = dpts == null ? "" : dpts.getName();
            if (ftsTablePanel.getFTSTableModel().isDuplicateCrs(name, previousName == null ? "" : previousName)) {
                JOptionPane.showMessageDialog(this, UiUtils.getResourceBundle().getString("TFSInven_TFSExist"));
                return;
            }
            // Taken before the try, from the node list as it stands when Save is pressed; an empty
            // array means no nodes are associated.
            Dpdevice[] devices = pnl.getFTSDevices();
            Dptraceserver saved;
            try {
                if (dpts == null) {
                    // getdata leaves the password unset, so it is set next from the password
                    // field's characters.
                    saved = pnl.getdata();
                    // the service takes the password encrypted on an add
                    saved.setPassword(RTMTEncryption.encrypt(pnl.getPasswordChars()));
                    DPObjectCache.addTraceServer(saved);
                } else {
                    // updateSelectedRow stores the password as typed and changes dpts in place, so
                    // saved is the same object the table panel passed in.
                    pnl.updateSelectedRow(dpts);
                    saved = dpts;
                    DPObjectCache.updateFileTraceServer(saved);
                }
                // The association is stored after the repository in both modes; an exception from
                // either call, or a NumberFormatException from parsing a port, lands in the catch
                // and the dialog stays open.
                DPObjectCache.addFTSDeviceConfig(new Traceserverconfig(saved, devices));
            } catch (Exception e) {
                DPLogger.getLogger().severe("DPAddFileTraceServerDlg: saving trace file repository " + name + " failed: " + e);
                JOptionPane.showMessageDialog(this, "Server Error Saving Trace File Repository: " + e.getMessage(),
                        "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }

            // After the refresh, column 0 is scanned for the saved name; the first matching row is
            // selected, and if none matches the selection is left as the refresh set it.
            ftsTablePanel.getFTSTableModel().refreshFTSTable();
            SearchSortJTable table = ftsTablePanel.getJTable();
            for (int i = 0; i < table.getRowCount(); i++) {
                Object rowName = table.getValueAt(i, 0);
                if (rowName != null && rowName.toString().equals(saved.getName())) {
                    table.setRowSelectionInterval(i, i);
                    break;
                }
            }
            dispose();
        } else if (evt.getSource() == cancelButton) {
            dispose();
        }
    }

    /** The form: the repository's fields, the Advanced... button and the node association list. */
    public class DPAddFTSPanel extends JPanel {

        private static final long serialVersionUID = 1L;

        /**
         * Prefix of every component name, for example title + ".TextField.Port*".
         */
        private final String strLocalTitle;

        private JTextField ipTextField;

        private JTextField portTextField;

        private JTextField usernameTextField;

        private JPasswordField passwordField;

        private JPasswordField confirmPasswordField;

        private JTextArea descriptionTextArea;

        private JButton advancedButton;

        private DualList nodeList;

        /**
         * Holds Dpdevice rows but shows each by name, so getElementAt returns a String.
         */
        private NodeDualListModel ndmodel;

        /** The alternate address dialog, made on the first click of Advanced... and reused. */
        DPAddFileTraceServerAdvancedDlg advancedDlg;

        /** In edit mode, a copy of the repository that the Advanced... dialog edits. */
        private Dptraceserver advancedCopy;

        /**
         * Same repository as the dialog's dpts, set by setparameters; null in add mode, it picks
         * the Advanced... title and whether a copy is made.
         */
        private Dptraceserver editing;

        public DPAddFTSPanel(String strLocalTitle) {
            this.strLocalTitle = strLocalTitle;
            initComponents();
        }

        private void initComponents() {
            setLayout(new BorderLayout(0, 8));
            JPanel fields = new JPanel(new GridBagLayout());

            ipTextField = textField("IP Address/Hostname*");
            portTextField = textField("Port*");
            portTextField.setText(DEFAULT_PORT);
            usernameTextField = textField("User Name*");
            // The password fields are named here directly because textField makes only
            // JTextFields.
            passwordField = new JPasswordField();
            passwordField.setName(strLocalTitle + ".TextField.Password*");
            confirmPasswordField = new JPasswordField();
            confirmPasswordField.setName(strLocalTitle + ".TextField.Confirm Password*");
            descriptionTextArea = new JTextArea(2, 20);
            descriptionTextArea.setLineWrap(true);
            // Style 0 is Font.PLAIN; the labels use style 1, Font.BOLD.
            descriptionTextArea.setFont(new Font("Arial", 0, 12));
            descriptionTextArea.setName(strLocalTitle + ".TextArea.Description");

            // The six field rows take grid rows 0 to 5, so row is 6 for the Advanced... button and
            // 7 for the required-fields note.
            int row = 0;
            addRow(fields, row++, "IP Address/Hostname*", ipTextField);
            addRow(fields, row++, "Port*", portTextField);
            addRow(fields, row++, "User Name*", usernameTextField);
            addRow(fields, row++, "Password*", passwordField);
            addRow(fields, row++, "Confirm Password*", confirmPasswordField);
            addRow(fields, row++, "Description", new JScrollPane(descriptionTextArea));

            advancedButton = new JButton("Advanced...");
            advancedButton.setName(strLocalTitle + ".Button.Advanced...");
            advancedButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    advancedButtonActionPerformed();
                }
            });
            GridBagConstraints c = new GridBagConstraints();
            c.gridx = 0;
            c.gridy = row++;
            c.anchor = GridBagConstraints.WEST;
            c.insets = new Insets(4, 4, 4, 4);
            fields.add(advancedButton, c);
            JLabel required = new JLabel("* Required Fields");
            required.setFont(new Font("Arial", 1, 12));
            c = new GridBagConstraints();
            c.gridx = 0;
            c.gridy = row;
            c.anchor = GridBagConstraints.WEST;
            c.insets = new Insets(4, 4, 4, 4);
            fields.add(required, c);

            ndmodel = new NodeDualListModel();
            nodeList = new DualList(ndmodel);
            nodeList.getOriginalListPane().setBorder(new JideTitledBorder(new PartialEtchedBorder(1, 1), "Nodes Available for Association:"));
            nodeList.getSelectedListPane().setBorder(new JideTitledBorder(new PartialEtchedBorder(1, 1), "Associated/Selected Nodes:"));
            // The all-at-once and reorder buttons are hidden, leaving nodes to be moved one at a
            // time.
            nodeList.setButtonVisible("moveAllRight", false);
            nodeList.setButtonVisible("moveAllLeft", false);
            nodeList.setButtonVisible("moveUp", false);
            nodeList.setButtonVisible("moveDown", false);
            nodeList.setButtonVisible("moveToTop", false);
            nodeList.setButtonVisible("moveToBottom", false);

            // trace file repositories hold the trace files of Unified CM nodes
            try {
                // If the device configuration cannot be read, the error is logged and the node
                // list stays empty while the form still opens.
                Dpdevice[] dl = DPObjectCache.getDeviceConfig().getDpdeviceList();
                if (dl != null) {
                    for (int i = 0; i < dl.length; i++) {
                        // Devices with a null product are skipped, and only those whose product
                        // equals DPUtil.DP_PRODUCT_CUCM are offered.
                        if (dl[i].getTkdpproduct() != null && dl[i].getTkdpproduct().intValue() == DPUtil.DP_PRODUCT_CUCM) {
                            ndmodel.addElement(dl[i]);
                        }
                    }
                }
            } catch (Exception e) {
                DPLogger.getLogger().severe("DPAddFileTraceServerDlg: node list not available: " + e);
            }

            add(fields, BorderLayout.NORTH);
            add(nodeList, BorderLayout.CENTER);
        }

        private JTextField textField(String label) {
            JTextField field = new JTextField(20);
            field.setFont(new Font("Arial", 0, 12));
            field.setName(strLocalTitle + ".TextField." + label);
            return field;
        }

        /**
         * The label goes in column 0 and the field in column 1; weightx 1 with horizontal fill
         * gives the field all spare width.
         */
        private void addRow(JPanel fields, int row, String label, JComponent field) {
            JLabel l = new JLabel(label);
            l.setFont(new Font("Arial", 1, 12));
            GridBagConstraints c = new GridBagConstraints();
            c.gridx = 0;
            c.gridy = row;
            c.anchor = GridBagConstraints.WEST;
            c.insets = new Insets(4, 4, 4, 12);
            fields.add(l, c);
            c = new GridBagConstraints();
            c.gridx = 1;
            c.gridy = row;
            c.weightx = 1.0;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.insets = new Insets(4, 4, 4, 4);
            fields.add(field, c);
        }

        /**
         * Loads the repository being edited (none in add mode) and takes out of the node list the
         * nodes that belong to other repositories; the repository's own nodes are shown selected.
         */
        public void setparameters(Dptraceserver dpts, HashMap ftsDevicMap) {
            this.editing = dpts;
            String current = "";
            if (dpts != null) {
                // In add mode current stays an empty string, so every repository's nodes are
                // removed below. Example: map {tsA:[n1], tsB:[n2]} while editing tsA removes n2
                // and shows n1 selected.
                current = dpts.getName() == null ? "" : dpts.getName();
                ipTextField.setText(dpts.getName());
                portTextField.setText(dpts.getPort() == null ? "" : dpts.getPort().toString());
                usernameTextField.setText(dpts.getUsername());
                passwordField.setText(dpts.getPassword());
                confirmPasswordField.setText(dpts.getPassword());
                descriptionTextArea.setText(dpts.getDescription());
            }
            if (ftsDevicMap == null) {
                return;
            }
            Iterator keys = ftsDevicMap.keySet().iterator();
            while (keys.hasNext()) {
                Object key = keys.next();
                // Keys are compared with String.equals, so a key that is not a String never
                // matches and its nodes are removed.
                if (!current.equals(key)) {
                    List others = (List) ftsDevicMap.get(key);
                    for (int i = 0; others != null && i < others.size(); i++) {
                        // removeElement matches a row by identity, by equals or by node name, and
                        // removes at most one row per call.
                        ndmodel.removeElement((Dpdevice) others.get(i));
                    }
                }
            }
            List own = (List) ftsDevicMap.get(current);
            for (int i = 0; own != null && i < own.size(); i++) {
                String node = ((Dpdevice) own.get(i)).getName();
                for (int x = 0; x < ndmodel.getSize(); x++) {
                    // getElementAt returns the row's name, so it is compared with the node's name;
                    // every row with that name is selected.
                    if (ndmodel.getElementAt(x).equals(node)) {
                        ndmodel.addSelectionInterval(x, x);
                    }
                }
            }
        }

        private void advancedButtonActionPerformed() {
            if (advancedDlg == null) {
                // The dialog is made once, on the first click; later clicks reload it instead of
                // making a new one.
                String advTitle = editing != null ? "Edit Trace File Repository - Advanced"
                        : "Add Trace File Repository - Advanced";
                if (editing != null) {
                    // Advanced... edits a copy, so the edited repository is untouched until
                    // updateSelectedRow copies the alternate values over; in add mode advancedCopy
                    // stays null.
                    advancedCopy = (Dptraceserver) editing.copy();
                }
                advancedDlg = new DPAddFileTraceServerAdvancedDlg(Env._frame, ftsTablePanel, "TraceFileServer",
                        advancedCopy, null, null, ipTextField.getText().trim(), true, advTitle);
            } else {
                // Each reopening passes the current trimmed address, so the alternate dialog sees
                // the latest primary address.
                advancedDlg.pnl.setDataTFS(advancedCopy, ipTextField.getText().trim());
                advancedDlg.setVisible(true);
            }
        }

        /** True when the Advanced... dialog was closed with Save. */
        private boolean hasAlternate() {
            // False before the first click, after Cancel, or when the panel reports a null
            // alternate address.
            return advancedDlg != null && !advancedDlg.cancelFlag && advancedDlg.pnl.getalertnateip() != null;
        }

        public String getIpText() {
            return ipTextField.getText().trim();
        }

        char[] getPasswordChars() {
            return passwordField.getPassword();
        }

        /** A new repository from the fields (add mode); the password is set by the caller. */
        public Dptraceserver getdata() {
            Dptraceserver temp = new Dptraceserver();
            fill(temp);
            temp.setAlternatename("");
            temp.setAlternateport(temp.getPort());
            if (hasAlternate() && !advancedDlg.pnl.getalertnateip().equals("")) {
                temp.setAlternatename(advancedDlg.pnl.getalertnateip());
                if (!advancedDlg.pnl.getaltertnateport().equals("")) {
                    // A non-numeric alternate port throws NumberFormatException, which
                    // actionPerformed's catch reports.
                    temp.setAlternateport(Integer.valueOf(advancedDlg.pnl.getaltertnateport()));
                }
            }
            return temp;
        }

        /** Writes the fields, and the alternate values if Advanced... was saved, into the repository edited. */
        public void updateSelectedRow(Dptraceserver temp) {
            fill(temp);
            temp.setPassword(new String(passwordField.getPassword()));
            // If Advanced... was not saved, the edited repository keeps its stored alternate name
            // and port.
            if (hasAlternate() && advancedCopy != null) {
                temp.setAlternatename(advancedCopy.getAlternatename());
                temp.setAlternateport(advancedCopy.getAlternateport());
            }
        }

        private void fill(Dptraceserver temp) {
            temp.setName(ipTextField.getText().trim());
            // Integer.valueOf throws NumberFormatException on a non-numeric port; both callers run
            // inside actionPerformed's try.
            temp.setPort(Integer.valueOf(portTextField.getText().trim()));
            temp.setDescription(descriptionTextArea.getText().trim());
            temp.setUsername(usernameTextField.getText().trim());
            // a changed repository has to be tested again
            temp.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_NOTDONE);
        }

        /** Runs every check and appends each failure's message to strb; false if any failed. */
        public boolean isValid(StringBuffer strb) {
            // All check groups run even after a failure, so strb gathers every message.
            boolean status = true;
            String name = ipTextField.getText().trim();
            String ret = DPUtil.validateip(name);
            if (ret != null) {
                status = false;
                strb.append(ret);
            }
            if (!DPUtil.isValidFieldLength(name)) {
                status = false;
                strb.append(UiUtils.getResourceBundle().getString("CRSInven_InvalidIPHostLength"));
            }
            // Skipped for an empty address, which validateip already reports.
            if (name.length() != 0 && hasAlternate() && name.equals(advancedDlg.pnl.getalertnateip())) {
                status = false;
                strb.append(UiUtils.getResourceBundle().getString("TFSInven_IPAlterIPSame"));
            }
            ret = DPUtil.validateport(portTextField.getText().trim());
            if (ret != null) {
                status = false;
                strb.append(ret);
            }
            String username = usernameTextField.getText().trim();
            String password = new String(passwordField.getPassword());
            String confirm = new String(confirmPasswordField.getPassword());
            // Only the first failing username or password length check is reported, because these
            // are an else-if chain.
            if (username.length() == 0) {
                status = false;
                strb.append(UiUtils.getResourceBundle().getString("CRSInven_InvalidUserName"));
            } else if (!DPUtil.isValidFieldLength(username)) {
                status = false;
                strb.append(UiUtils.getResourceBundle().getString("CRSInven_InvalidUserNameLength"));
            } else if (!DPUtil.isValidFieldLength(password.trim())) {
                status = false;
                strb.append(UiUtils.getResourceBundle().getString("CRSInven_InvalidPasswordLength"));
            } else if (!DPUtil.isValidFieldLength(confirm.trim())) {
                status = false;
                strb.append(UiUtils.getResourceBundle().getString("CRSInven_InvalidConfirmPSWLength"));
            } else if (!DPUtil.isValidFieldCharLength(password.trim())) {
                status = false;
                strb.append(UiUtils.getResourceBundle().getString("CRSInven_InvalidPasswordCharLength"));
            }
            // The password and confirmation check runs whatever the length checks found, so a
            // message may appear twice in spirit from different checks.
            ret = DPUtil.validatepassword(password.trim(), confirm.trim());
            if (ret != null) {
                status = false;
                strb.append(ret);
            }
            if (!DPUtil.validateDescription(descriptionTextArea.getText().trim())) {
                status = false;
                strb.append(UiUtils.getResourceBundle().getString("CRSInven_InvalidDescription"));
            }
            return status;
        }

        /** The nodes in the selected list, in list order; an empty array when none. */
        public Dpdevice[] getFTSDevices() {
            // The indices point into ndmodel's rows, and getDpdeviceat turns each back into its
            // Dpdevice rather than the shown name.
            int[] sindexlist = nodeList.getSelectedIndices();
            Dpdevice[] devices = new Dpdevice[sindexlist.length];
            for (int x = 0; x < sindexlist.length; x++) {
                devices[x] = ndmodel.getDpdeviceat(sindexlist[x]);
            }
            return devices;
        }
    }
}

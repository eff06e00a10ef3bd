/*
 * Builds and shows a preferences dialog with a tree of setting categories on the left of a split
 * pane and, on the right, a panel built fresh for whichever category is selected. The dialog
 * constructor creates the inner panel, which fills the dialog's shared split-pane, tree and model
 * fields, then adds a row with Close and Help buttons. Each tree selection calls the panel's
 * lookup method. That method may first prompt for credentials, then loads the matching server or
 * template list through the object cache and wraps it in a table panel. Close disposes the dialog,
 * and Help opens context help keyed by the dialog's class name.
 */
package com.cisco.serviceability.diagportal.ui.preferences;

import com.cisco.ccm.serviceability.rtmt.mainui.JRightMonitorPanelFactory;
import com.cisco.ccm.serviceability.rtmt.mainui.ResourcesLoader;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.preferences.emailconfig.EmailConfigTableModel;
import com.cisco.serviceability.diagportal.ui.preferences.emailconfig.EmailConfigTablePanel;
import com.cisco.serviceability.diagportal.ui.preferences.ftpserver.FTPTableModel;
import com.cisco.serviceability.diagportal.ui.preferences.ftpserver.FTPTablePanel;
import com.cisco.serviceability.diagportal.ui.preferences.mailserver.MailServerTableModel;
import com.cisco.serviceability.diagportal.ui.preferences.mailserver.MailServerTablePanel;
import com.cisco.serviceability.diagportal.ui.preferences.tracecollection.DPTraceDownloadPathPanel;
import com.cisco.serviceability.soap.DPService.Dpftpserver;
import com.cisco.serviceability.soap.DPService.Dpmailserver;
import com.cisco.serviceability.soap.DPService.Dptemplate;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Acts as its own listener for the button row, while the inner panel's instance methods write the
 * split pane, tree and model fields declared here.
 */
public class PrefsDlg extends JDialog implements java.awt.event.ActionListener {
    

    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JTree jTree1;
    private javax.swing.JTextArea jTextArea1;
    /**
     * Replaced by the inner panel in initComponents before it is added to the content pane, so
     * this initial empty panel is never displayed.
     */
    JPanel pnl = new JPanel();
    /**
     * Right-hand component built by the most recent lookup, shared between the initial setup and
     * the selection listener.
     */
    Component comp = null;
    protected JPanel buttonPanel = null;
    protected JButton cancelButton;
    protected JButton helpButton;
    private DefaultTreeModel treeModel;

    /**
     * Label of the trace-download node, and the lookup compares the selected node's text against
     * this same string, so the two stay in step.
     */
    private final String strDispTraceCollDnldPath="Trace Collection";
    /**
     * Order matters: the panel must exist before it is added to the content pane, and the button
     * panel before it is added to the south edge. When modal is true, setVisible(true) returns
     * only after the dialog is hidden or disposed, so pack runs at that point.
     */
    public PrefsDlg(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        this.setName(title);
        this.initComponents();
        super.getContentPane().setLayout(new BorderLayout(10, 10));
        super.getContentPane().add(pnl);
        createButtonPanel();
        super.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        this.setSize(600, 450);
        this.setLocationRelativeTo(owner);
        this.setResizable(false);
        this.setVisible(true);
        pack();
    }

    /**
     * Looks up a help page under this dialog's runtime class name and opens it, so a subclass
     * would be looked up under its own name.
     */
    private void helpButtonActionPerformed() {
        UrlFactory.showContextHelpPage(
                ResourcesLoader.getInstance().getContextHelpPageByObject(
                helperGetClassName()));
        return;
    }

    private String helperGetClassName() {
        return this.getClass().getName();
    }

    private JPanel initComponents() {
        pnl = new PrefsPanel();
        return pnl;
    }

    /**
     * Non-static inner class, so it can set the dialog's tree, split pane and model fields and
     * read the shared right-hand component.
     */
    public class PrefsPanel extends JPanel implements ActionListener {

        public PrefsPanel() {
            initComponents();
        }

        private void initComponents() {
            jSplitPane1 = new javax.swing.JSplitPane();
            jScrollPane1 = new javax.swing.JScrollPane();
            jScrollPane2 = new javax.swing.JScrollPane();
            jTree1 = new javax.swing.JTree();
            jTextArea1 = new javax.swing.JTextArea("implementation");
            // Starts with a placeholder root, and the real root replaces it once the category
            // nodes are built.
            treeModel = new DefaultTreeModel(new DefaultMutableTreeNode());

            DefaultMutableTreeNode root = new DefaultMutableTreeNode(
                    "Preferences");
            DefaultMutableTreeNode nodeFTPServer = new DefaultMutableTreeNode(
                    "FTP Server");
            DefaultMutableTreeNode nodeMailServer = new DefaultMutableTreeNode(
                    "Mail Server");
            DefaultMutableTreeNode nodeTraceDownloadPath = new DefaultMutableTreeNode(
                    strDispTraceCollDnldPath);
            root.add(nodeFTPServer);
            root.add(nodeMailServer);

            root.add(nodeTraceDownloadPath);
            jTree1.setName("Preferences.Tree.Preferences");

            // Clears the leaf, open and closed icons so the tree shows text only. The cast assumes
            // the tree's renderer is a DefaultTreeCellRenderer and would throw ClassCastException
            // otherwise.
            DefaultTreeCellRenderer renderer = ((DefaultTreeCellRenderer) jTree1.getCellRenderer());
            renderer.setLeafIcon(null);
            renderer.setOpenIcon(null);
            renderer.setClosedIcon(null);

            // Expands from the root of the model the tree holds at this moment, which is its
            // initial model, because treeModel is installed only below.
            DefaultMutableTreeNode top = (DefaultMutableTreeNode) jTree1.getModel().getRoot();
            TreePath newPath = new TreePath(top.getPath());
            this.expandAllNodes(newPath);
            // reload tells listeners the whole structure changed, and only then is the model
            // placed on the tree.
            treeModel.setRoot(root);
            treeModel.reload();
            jTree1.setModel(treeModel);
            // Every selection change rebuilds the right pane, so table data is fetched again each
            // time a node is picked, and the divider is put back at 120 pixels after the swap.
            jTree1.addTreeSelectionListener(new TreeSelectionListener() {

                @Override
                public void valueChanged(TreeSelectionEvent e) {
                    comp = getRightComponent();
                    jSplitPane1.setRightComponent(
                            comp != null ? comp : getRightComponent());
                    jSplitPane1.setDividerLocation(120);
                }
            });
            jSplitPane1.setDividerLocation(120);
            jScrollPane1.setViewportView(jTree1);
            jScrollPane2.setViewportView(jTextArea1);
            jSplitPane1.setLeftComponent(jScrollPane1);
            // No node is selected yet, so this lookup yields an empty text area, though it can
            // still show the credential prompt if no name and password are known.
            jSplitPane1.setRightComponent(
                    comp != null ? comp : getRightComponent());
            // Horizontally the split pane spans the width between container gaps, preferring 586
            // pixels and able to grow. Vertically it has a fixed 328-pixel height, a stretchable
            // top gap of at least 29 and a 20-pixel bottom gap, aligned to the bottom.
            GroupLayout jPanel1Layout = new GroupLayout(this);
            this.setLayout(jPanel1Layout);
            jPanel1Layout.setHorizontalGroup(
                    jPanel1Layout.createParallelGroup(
                    GroupLayout.Alignment.LEADING).addGroup(
                    jPanel1Layout.createSequentialGroup().addContainerGap().addComponent(
                    jSplitPane1,
                    GroupLayout.DEFAULT_SIZE, 586,
                    Short.MAX_VALUE).addContainerGap()));
            jPanel1Layout.setVerticalGroup(
                    jPanel1Layout.createParallelGroup(
                    GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING,
                    jPanel1Layout.createSequentialGroup().addContainerGap(29,
                    Short.MAX_VALUE).addComponent(jSplitPane1,
                    GroupLayout.PREFERRED_SIZE, 328,
                    GroupLayout.PREFERRED_SIZE).addGap(20, 20, 20)));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
        }

        /**
         * Returns a new component for the selected node: a table panel for FTP servers, mail
         * servers or email templates, or a trace-download-path panel. It falls back to an empty
         * text area when authentication is refused, nothing is selected or the label matches none
         * of the four cases.
         */
        private Component getRightComponent() {
            JComponent comp = new JTextArea("");
            boolean result = true;
            // Ask for credentials only when none are known yet
            if ((JRtmtMainEnv.name == null) && (JRtmtMainEnv.passWord == null)) {
                // The prompt's result gates everything below, and false leaves the empty text area
                // as the result.
                result = JRightMonitorPanelFactory.popUpAuthDlg();
            }
            if (result == true) {
                TreePath treePath = jTree1.getSelectionPath();
                if (treePath != null) {
                    // Labels are matched case-insensitively against the node's toString, which for
                    // these nodes is the string each was created with.
                    String tabName = treePath.getLastPathComponent().toString();
                    if (tabName.equalsIgnoreCase("FTP Server")) {
                        Dpftpserver[] devices = null;


                        try {
                            // On any exception the message is printed and devices stays null, yet
                            // the table model is still built from that null array.
                            devices = DPObjectCache.listFTPServers();
                            System.out.println(
                                    "### Done Calling getDeviceList ##" + devices);
                        } catch (java.lang.Exception ex) {

                            System.out.println(
                                    "Exception caught in JDPRightMonitorPanelFactory: "
                                    + ex.getMessage());
                            System.out.println("####### GetList from server failed ####");
                        }
                        FTPTableModel ppftptablemodel = new FTPTableModel(devices);
                        comp = new FTPTablePanel(ppftptablemodel);
                    } /*Mail server under preferences*/ else if (tabName.equalsIgnoreCase("Mail Server")) {
                        Dpmailserver[] devices = null;


                        try {
                            // Same failure handling as the FTP branch: on error devices stays null
                            // and is still passed to the model.
                            devices = DPObjectCache.listMailServers();

                            System.out.println(
                                    "### Done Calling getDeviceList ##" + devices);
                        } catch (java.lang.Exception ex) {

                            System.out.println(
                                    "Exception caught in JDPRightMonitorPanelFactory: "
                                    + ex.getMessage());
                            System.out.println("####### GetList from server failed ####");
                        }
                        MailServerTableModel mailservertablemode = new MailServerTableModel(devices);
                        comp = new MailServerTablePanel(mailservertablemode);

                    } /*Email configuration table*/ else if (tabName.equalsIgnoreCase("Email Configuration")) {
                        Dptemplate[] configDevices = null;

                        try {
                            // Same failure handling again: configDevices stays null on error and
                            // the model is built from it.
                            configDevices = DPObjectCache.listTemplates();
                            System.out.println(
                                    "### Done Calling getDeviceList ##" + configDevices);
                        } catch (Exception ex) {

                            System.out.println(
                                    "Exception caught in JDPRightMonitorPanelFactory: "
                                    + ex.getMessage());
                            System.out.println("####### GetList from server failed ####");
                        }
                        EmailConfigTableModel ppftptablemodel = new EmailConfigTableModel(configDevices);
                        comp = new EmailConfigTablePanel(ppftptablemodel);
                    } /*Trace collection download directory*/ else if (tabName.equalsIgnoreCase(strDispTraceCollDnldPath)) {
                        comp = new DPTraceDownloadPathPanel();
                    }
                }   // end if

            }  // end if

            return comp;
        }

        /**
         * Depth-first: expands each non-leaf path and recurses into every child. Leaves are not
         * expanded, and a null path does nothing.
         */
        private void expandAllNodes(TreePath tree) {
            if (tree == null) {
                return;
            }
            Object ob = tree.getLastPathComponent();

            // Reads whatever model is installed on jTree1 at call time, which is not necessarily
            // treeModel.
            TreeModel model = jTree1.getModel();

            if (!model.isLeaf(ob)) {
                jTree1.expandPath(tree);

                for (int i = 0; i < model.getChildCount(ob); i++) {
                    expandAllNodes(tree.pathByAddingChild(model.getChild(ob, i)));
                }
            }

        }
    }

    /**
     * Dispatches on the event source, and events from any other source are ignored.
     */
    @Override
    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource().equals(cancelButton)) {
            dispose();
        } else if (ae.getSource().equals(helpButton)) {
            helpButtonActionPerformed();
        }
    }

    /**
     * The dialog itself listens to both buttons, and the component names give each button a stable
     * identifier for lookup. The preferred height is 35, and the width is taken from the panel's
     * width at the time of this call.
     */
    private void createButtonPanel() {
        buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout());
        buttonPanel.setPreferredSize(new Dimension(pnl.getWidth(), 35));
        cancelButton = new JButton("Close");
        cancelButton.setFont(Env.FONT_BOLD);
        cancelButton.addActionListener(this);
        helpButton = new JButton("Help");
        helpButton.setFont(Env.FONT_BOLD);
        helpButton.addActionListener(this);
        buttonPanel.add(cancelButton);
        buttonPanel.add(helpButton);
        helpButton.setName("Preferences.Button.Help");
        cancelButton.setName("Preferences.Button.Close");
    }
}

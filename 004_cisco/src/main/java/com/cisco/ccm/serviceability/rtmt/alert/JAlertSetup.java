/*
 * Builds the alert central panel: a vertical split with a tabbed set of alert summary tables on
 * top and an alert history table below. Which tabs exist depends on the install type, on whether
 * the cluster reports an IM and Presence node, and on the deployed product string. The panel's
 * action list is the selected tab's table actions merged with its own and the parent's. Switching
 * tabs pushes a fresh list to the ActionManager. getActions and terminate rely on init having
 * created both panes, and the toolbar's suspend and action buttons rely on initActions having run.
 */
package com.cisco.ccm.serviceability.rtmt.alert;

import com.cisco.ccm.serviceability.rtmt.mainui.ActionManager;
import com.cisco.ccm.serviceability.rtmt.mainui.JRightMonitorPanel;
import com.cisco.ccm.serviceability.rtmt.ui.AstApplet;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;
import com.cisco.ccm.serviceability.rtmt.ui.MailServerConfig;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.GetClusterInfoHandler;
import com.cisco.ccm.serviceability.rtmt.utils.GetProductInfoHandler;
import com.cisco.ccm.serviceability.rtmt.utils.SoapServiceInterface;
import com.cisco.ccm.serviceability.rtmt.widgets.JThreeDBorder;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.TextAction;

/**
 * The main panel for AlertCentral.
 * contains a summary table, a log table and
 * a tool bar.
 */
public class JAlertSetup extends JRightMonitorPanel {

    /**
     * Lower half of the split: the history table in a vertical-only scroll pane under a bold
     * label, so the table is squeezed to the pane's width instead of scrolling sideways.
     */
    class AlertHistoryPane extends JPanel {
        AlertLogTable _logTable;

        AlertHistoryPane() {
            _logTable = new AlertLogTable();
            _logTable.setName("Alert Central.Table.Alert History");
            JScrollPane scrollPane = new JScrollPane(_logTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                    JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

            JLabel alertHistoryLabel = new JLabel("Alert History");
            alertHistoryLabel.setFont(Env.FONT_BOLD);
            alertHistoryLabel.setForeground(Color.black);
            alertHistoryLabel.setName("Alert Central.Label.Alert History");

            JPanel panel = new JPanel();
            panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

            // BoxLayout lines children up by their alignmentX, so the label and scroll pane both
            // get 0 to sit flush left; mixed values would shift one against the other.
            alertHistoryLabel.setAlignmentX(0.0f);
            scrollPane.setAlignmentX(0.0f);

            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            add(Utils.createYGap());
            add(alertHistoryLabel);
            add(scrollPane);
            add(Utils.createYGap());
            // The scroll bar clamps any value to its maximum minus the visible extent, so
            // Integer.MAX_VALUE simply moves it to the bottom.
            scrollPane.getVerticalScrollBar().setValue(Integer.MAX_VALUE);
        }

        /**
         * called typically when the component is being disposed.
         */
        public void terminate() {
            _logTable.terminate();
        }

        /**
         * Takes the parent's current width but asks for only 60 pixels of height, so the split
         * pane gives most of its space to the summary pane. The pane must already be inside a
         * parent when this is called.
         */
        public Dimension getPreferredSize() {
            Dimension ldim = getParent().getSize();
            ldim.height = 60;
            return ldim;
        }

        public Dimension getMinimumSize() {
            Dimension ldim = getParent().getSize();
            ldim.height = 30;
            return ldim;
        }
    }

    /**
     * Upper half of the split: one scrollable alert table per tab. It also listens to its own tabs
     * so the action list follows the selected table.
     */
    class AlertSummaryPane extends JPanel implements ChangeListener{
        AlertSummaryTable _summaryTable;
        CmAlertSummaryTable _cmSummaryTable;
        UcAlertSummaryTable _ucSummaryTable;
        CustomAlertSummaryTable _customSummaryTable;
        ViPRAlertSummaryTable _ViPRSummaryTable;
     HCSAlertSummaryTable _HCSSummaryTable;
     CuAlertSummaryTable _cuSummaryTable;
     JTabbedPane tabbedPane;
        JAlertSetup setupAlert;
        /**
         * getActions matches the selected tab's title against these entries. Tab titles must
         * therefore come from this array and stay in step with it. The last entry is the product
         * name shown for the product-specific tab.
         */
        public String [] initTab = {"System","Voice/Video", "UnityConnection", "IM and Presence","Custom",AstApplet.ProductNameUI};

        AlertSummaryPane(JAlertSetup setupAlert) {
            this.setupAlert = setupAlert;
            _summaryTable = new AlertSummaryTable();
            _cmSummaryTable = new CmAlertSummaryTable();
            _ucSummaryTable = new UcAlertSummaryTable();
            _customSummaryTable = new CustomAlertSummaryTable();
            _cuSummaryTable = new CuAlertSummaryTable();
            _ViPRSummaryTable = new ViPRAlertSummaryTable();
            _HCSSummaryTable = new HCSAlertSummaryTable();

            tabbedPane = new JTabbedPane();

            JScrollPane _summaryTableLabel = new JScrollPane(_summaryTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                 JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

            JScrollPane _cmSummaryTableLabel = new JScrollPane(_cmSummaryTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                 JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

            JScrollPane _ucSummaryTableLabel = new JScrollPane(_ucSummaryTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                 JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

            JScrollPane _customTableLabel = new JScrollPane(_customSummaryTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                 JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

            JScrollPane _ViprSummaryTableLabel = new JScrollPane(_ViPRSummaryTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                                                     JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

            JScrollPane _HcsSummaryTableLabel = new JScrollPane(_HCSSummaryTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                                                     JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);


            JScrollPane _cuSummaryTableLabel = new JScrollPane(_cuSummaryTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                    JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

            _summaryTable.setName("Alert Central.TabbedPane.System");
            _cmSummaryTable.setName("Alert Central.TabbedPane.Voice/Video");
            _ucSummaryTable.setName("Alert Central.TabbedPane.UnityConnection");
            _customSummaryTable.setName("Alert Central.TabbedPane.Custom");
            _ViPRSummaryTable.setName("Alert Central.TabbedPane.IME");
            _HCSSummaryTable.setName("Alert Central.TabbedPane.HCS");
            _cuSummaryTable.setName("Alert Central.TabbedPane.IM and Presence");

            JLabel alertSummaryLabel = new JLabel("Alert Status :");
            alertSummaryLabel.setFont(Env.FONT_BOLD);
            alertSummaryLabel.setForeground(Color.black);
            alertSummaryLabel.setName("JAlertSetup.Alert Status");

            alertSummaryLabel.setAlignmentX(0.0f);
            _summaryTableLabel.setAlignmentX(0.0f);
            _cmSummaryTableLabel.setAlignmentX(0.0f);
            _ucSummaryTableLabel.setAlignmentX(0.0f);
            _customTableLabel.setAlignmentX(0.0f);
            _cuSummaryTableLabel.setAlignmentX(0.0f);

            tabbedPane.setPreferredSize(new Dimension(1000,800));
            tabbedPane.addTab(initTab[0], _summaryTableLabel);
            tabbedPane.setName("Alert Central.TabbedPane");

            // The install type comes from a handler in SSO mode and from the SOAP service
            // otherwise, but both branches apply the same rules. Voice/Video is added for CORES,
            // CCM_STANDALONE or MIXED_CLUSTER, and UnityConnection for CORES or UC_STANDALONE. So
            // CORES gets both tabs and UC_STANDALONE gets only UnityConnection.
            if (JRtmtMainEnv.isSSOMode) {
                GetProductInfoHandler handler = new GetProductInfoHandler();
                String installType = handler.getInstallType();
                if (installType.equals("CORES") || installType.equals("CCM_STANDALONE") || installType.equals("MIXED_CLUSTER")) {
                    tabbedPane.addTab(initTab[1], _cmSummaryTableLabel);
                }
                if (installType.equals("CORES") || installType.equals("UC_STANDALONE")) {
                tabbedPane.addTab(initTab[2], _ucSummaryTableLabel);
                }
            } else {
                String installType = SoapServiceInterface.getInstance().getInstallType();
                if (installType.equals("CORES") || installType.equals("CCM_STANDALONE") || installType.equals("MIXED_CLUSTER")) {
                    tabbedPane.addTab(initTab[1], _cmSummaryTableLabel);
                }
                if (installType.equals("CORES") || installType.equals("UC_STANDALONE")) {
                tabbedPane.addTab(initTab[2], _ucSummaryTableLabel);
                }
            }

            // The IM and Presence tab is added only when the cluster handler reports such a node.
            GetClusterInfoHandler clusterInfoHandler = new GetClusterInfoHandler();
            boolean isCupNodeInCluster = clusterInfoHandler.isCupNodeInCluster();
            if (isCupNodeInCluster) {
                tabbedPane.addTab(initTab[3], _cuSummaryTableLabel);
                Debug.trace(this, DebugPriority.DP_INFO, "Cup node is present in this cluster" + initTab[3]);
            }
            // The System and Custom tabs are added in every configuration.
            tabbedPane.addTab(initTab[4], _customTableLabel);

            // At most one product tab is added. An exact, case-insensitive product match picks one
            // table, and a product whose upper-cased form starts with "HCS" picks the other. For
            // example, "hcs-x" becomes "HCS-X" and matches. Any other product gets no sixth tab.
            if (strProductInstalled.equalsIgnoreCase("ViPR")) {
                tabbedPane.addTab(initTab[5], _ViprSummaryTableLabel);
            } else if (strProductInstalled.toUpperCase().startsWith("HCS")){
                tabbedPane.addTab(initTab[5], _HcsSummaryTableLabel);
            }       

            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            add(Utils.createYGap());
            add(tabbedPane);
            add(Utils.createYGap());
            // The listener is registered only after every tab is added. The first addTab changes
            // the selection, and handling that event calls setupAlert.getActions, which needs
            // setupAlert._summaryPane; that field is not yet assigned while this constructor runs.
            tabbedPane.addChangeListener(this);
            setBorder(BorderFactory.createRaisedBevelBorder());
        }

        /**
         * called typically when the component is being disposed.
         */
        public void terminate() {
            _summaryTable.terminate();
            _cmSummaryTable.terminate();
            _ucSummaryTable.terminate();
            _customSummaryTable.terminate();
            _ViPRSummaryTable.terminate();
            _HCSSummaryTable.terminate();
            _cuSummaryTable.terminate();
        }

        /**
         * Picks a table by the selected tab's title rather than its index, because the tab set
         * varies. For example, with UC_STANDALONE and no IM node the tabs are System,
         * UnityConnection, Custom, so index 1 is UnityConnection. A title that matches no entry
         * falls back to the System table.
         */
        public Action[] getActions() {
            int selectedIndex = tabbedPane.getSelectedIndex();
            String selectedTabTitle = tabbedPane.getTitleAt(selectedIndex);
            if (selectedTabTitle.equals(initTab[0])) {
                return _summaryTable.getActions();

            } else if (selectedTabTitle.equals(initTab[1])) {
                return _cmSummaryTable.getActions();
            } else if (selectedTabTitle.equals(initTab[2])) {
                return _ucSummaryTable.getActions();
            } else if (selectedTabTitle.equals(initTab[3])) {
                Debug.trace(this, DebugPriority.DP_INFO, "Cup node is present in this cluster" + initTab[3]);
                return _cuSummaryTable.getActions();
            } else if (selectedTabTitle.equals(initTab[4])) {
                Debug.trace(this, DebugPriority.DP_INFO, "Custom tab" + initTab[4]);
                return _customSummaryTable.getActions();
            } else if (selectedTabTitle.equals(initTab[5])) {
                // The product tab shares one title for both product cases. So the product string
                // decides again here, and every product other than the exact match gets the second
                // table.
                if (strProductInstalled.equalsIgnoreCase("ViPR")) {
                    return _ViPRSummaryTable.getActions();
                } else {
                    return _HCSSummaryTable.getActions();
                }
            }
            return _summaryTable.getActions();
        }

        /**
         * Asks for four fifths of the parent's height at the parent's width; a parent 500 pixels
         * high gives 400.
         */
        public Dimension getPreferredSize() {
            Dimension ldim = getParent().getSize();
            ldim.height = ldim.height * 4 / 5;
            return ldim;
        }

        public Dimension getMinimumSize() {
            Dimension ldim = getParent().getSize();
            ldim.height = 30;
            return ldim;
        }
        /**
         * On a tab switch, rebuilds the outer panel's full action list and hands it to the
         * ActionManager, so the shared actions track the newly selected table.
         */
        public void stateChanged(ChangeEvent e) {
            Action[] actions = setupAlert.getActions();
            ActionManager.getInstance().updateActions(actions);
        }
    }

    AlertHistoryPane _historyPane;
    AlertSummaryPane _summaryPane;
    protected AbstractAction cfgAlertActionAction, cfgAlertsSuspendAction;
    /**
     * These two actions are static, so all instances share them, and they exist from class load
     * rather than being made in initActions.
     */
    public static AbstractAction cfgEmailServerAction = new CfgEmailServerAction("cfg_emailserver");
    public static AbstractAction rstAlerts2DefaultAction = new RstAlertsToDefaultAction("reset_all_alerts_to_default");
    /**
     * Captured once when the class is initialized. Reassigning AstApplet.ProductDeployed
     * afterwards does not change this field.
     */
    public static String strProductInstalled = AstApplet.ProductDeployed;

    /**
     * The summary pane goes on top and history below. Passing false turns off continuous layout,
     * so the panes are resized when the divider is released, not while it is dragged.
     */
    protected void init(Container c) {
        _historyPane = new AlertHistoryPane();
        _summaryPane = new AlertSummaryPane(this);
        JSplitPane topSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, false, _summaryPane, _historyPane);
        c.setLayout(new BoxLayout(c, BoxLayout.Y_AXIS));
        c.add(topSplitPane);
    }

    protected void initActions() {
        cfgAlertActionAction = new CfgAlertActionAction("cfg_alertaction");
        cfgAlertsSuspendAction = new CfgAlertsSuspendAction("cft_alertsuspend");
    }

    /**
     * TextAction.augmentList returns the union of two arrays keyed by Action.NAME, with the second
     * array winning on a name clash. Local actions therefore override same-named parent actions,
     * and that merged list overrides same-named actions from the selected summary table.
     */
    public Action[] getActions() {
        Action[] parentActions = super.getActions();
        Action[] localActions = {
            cfgAlertActionAction,
            cfgAlertsSuspendAction,
        };
        localActions = TextAction.augmentList(localActions, parentActions);
        return TextAction.augmentList(_summaryPane.getActions(), localActions);
    }

    /**
     * A single global action looked up by name in the ActionManager.
     */
    public Action[] getReverseActions() {
        Action[] actList = {
           ActionManager.getInstance().getGlobalAction("open_alertmonitoring"),
        };

        return actList;
    }

    /**
     * Appends three icon buttons after the parent's toolbar items. The suspend and alert-action
     * buttons use instance actions created in initActions, while the mail button uses the shared
     * static action.
     */
    public JToolBar sharedToolBar() {
        JToolBar tb = super.sharedToolBar();

        tb.add(createImageButton("alertSuspend.gif", "Suspend Alert", cfgAlertsSuspendAction));
        tb.add(createImageButton("alertAction.gif", "Alert Action", cfgAlertActionAction));
        tb.add(createImageButton("mail.gif",    "Mail Server",  cfgEmailServerAction));
        return tb;
    }

    /**
     * called when the component is being disposed.
     */
    public void terminate(){
    	Debug.trace("RemoveAlert",DebugPriority.DP_DEBUG,"AlertCentral Exit");

        _summaryPane.terminate();
        _historyPane.terminate();
    }

    /**
     * Builds a flat icon button. Its 1-pixel empty border is swapped for a 3D border while the
     * mouse is over it or pressing it.
     */
    private JButton createImageButton(String iconName, String iconTip, ActionListener listener)
    {
        ImageIcon imgIcon = Utils.loadImage(iconName);
        JButton jb = new JButton(imgIcon);
        jb.setToolTipText(iconTip);
        jb.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
        jb.addActionListener(listener);
        // Enter and release show JThreeDBorder(0, 1), press shows JThreeDBorder(1, 1), and exit
        // restores the empty border, so the button looks raised on hover and pressed while held.
        jb.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent me) {
                AbstractButton jb = (AbstractButton)me.getSource();
                jb.setBorder(new JThreeDBorder(1, 1));
            }
            public void mouseReleased(MouseEvent me) {
                AbstractButton jb = (AbstractButton)me.getSource();
                jb.setBorder(new JThreeDBorder(0, 1));
            }
            public void mouseEntered(MouseEvent me) {
                AbstractButton jb = (AbstractButton)me.getSource();
                jb.setBorder(new JThreeDBorder(0, 1));
            }
            public void mouseExited(MouseEvent me) {
                AbstractButton jb = (AbstractButton)me.getSource();
                jb.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
            }
        });
        return jb;
    }

    /************* Action classes ********************************/
//--------------------------------
    protected static class CfgEmailServerAction extends AbstractAction {
        CfgEmailServerAction(String name) {
            super(name);
        }

        /**
         * Shows the shared mail server configuration dialog from MailServerConfig.theObject().
         */
        public void actionPerformed(ActionEvent e) {
            MailServerConfig dia = MailServerConfig.theObject();
            dia.popCfg();
        }
    }
//--------------------------------
    protected static class RstAlertsToDefaultAction extends AbstractAction {
        RstAlertsToDefaultAction(String name) {
            super(name);
        }

        public void actionPerformed(ActionEvent e) {
            // The dialog has a null parent. Only YES runs the reset; NO or closing the dialog
            // counts as a cancel. The status text is shown before the reset call starts.
            int n = JOptionPane.showConfirmDialog(null,
                    "You are trying to reset all alerts to Example Corp default value. Do you want to continue?", "Confirm reset all alerts", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
            if (n == JOptionPane.YES_OPTION) {
                GlobalAlertReset rstAllAlerts = new GlobalAlertReset();
                Env._statusBar.showStatus("Resetting All Alerts in Progress ... Please wait");
                rstAllAlerts.fnResetAllAlerts();
                Debug.trace(this,DebugPriority.DP_INFO,"JAlertSetup:Yeppy!!! All Alerts were Reset");
            } else {
                Debug.trace(this,DebugPriority.DP_INFO,"User cancelled Reset All Alerts");
            }
        }
    }
//--------------------------------
    public static class CfgAlertActionAction extends AbstractAction {
        CfgAlertActionAction(String name) {
            super(name);
        }

        /**
         * The dialog is built first. If AlertAction._isListQuerySuccess is false afterwards, it is
         * disposed without being shown. Otherwise it is centred on the parent frame, and closing
         * its window hides and disposes it.
         */
        public void actionPerformed(ActionEvent e) {
            AlertActionDlg alertActionDlg = new AlertActionDlg();
            if (!AlertAction._isListQuerySuccess) {
                alertActionDlg.setVisible(false);
                alertActionDlg.dispose();
            } else {
                alertActionDlg.addWindowListener(new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                        JDialog dlg = (JDialog)e.getSource();
                        dlg.setVisible(false);
                        dlg.dispose();
                    }
                });
                alertActionDlg.setLocationRelativeTo(Env._parentFrame);
                alertActionDlg.setVisible(true);
            }
        }
    }
//--------------------------------
    public static class CfgAlertsSuspendAction extends AbstractAction {
        CfgAlertsSuspendAction(String name) {
            super(name);
        }

        /**
         * Same pattern as the alert action, except that the success flag is read from the new
         * dialog instance itself.
         */
        public void actionPerformed(ActionEvent e) {
            AlertSuspensionDlg alertSuspensionDlg = new AlertSuspensionDlg();

            if (!alertSuspensionDlg._isQuerySuccess) {
                alertSuspensionDlg.setVisible(false);
                alertSuspensionDlg.dispose();
            } else {
                alertSuspensionDlg.addWindowListener(new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                        JDialog dlg = (JDialog)e.getSource();
                        dlg.setVisible(false);
                        dlg.dispose();
                    }
                });
                alertSuspensionDlg.setLocationRelativeTo(Env._parentFrame);
                alertSuspensionDlg.setVisible(true);
            }
        }
    }
}

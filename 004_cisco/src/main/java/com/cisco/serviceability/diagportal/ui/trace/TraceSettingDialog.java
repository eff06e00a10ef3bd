/*
 * A modal Swing dialog that lets the user pick nodes and a trace template, optionally customize or
 * preview the changes, and then push new component trace levels to each node. The constructor
 * builds the node-group and template sub-panels and lays out the buttons, then passes both panels
 * to setNodeGroupSelectionPanel and setTemplateSelectionPanel so the controller can read their
 * selections. OK and View Changes first run validateData, and both then call gatherQueryConfig to
 * get a map from node name to DPTraceComponent list. handleOk walks that map and sends the changed
 * levels through one DPDeviceService per node. A connection failure is retried once on the node's
 * alternate connection, and every outcome is written to the result panel before the dialog is
 * disposed.
 */
package com.cisco.serviceability.diagportal.ui.trace;

import com.cisco.ccm.serviceability.rtmt.mainui.JOutLookBar;
import com.cisco.ccm.serviceability.rtmt.mainui.JOutLookGroup;
import com.cisco.ccm.serviceability.rtmt.mainui.ResourcesLoader;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.deviceservices.ComponentTraceLevel;
import com.cisco.serviceability.diagportal.deviceservices.Constants;
import com.cisco.serviceability.diagportal.deviceservices.DPDeviceService;
import com.cisco.serviceability.diagportal.deviceservices.DeviceConnectionInfo;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceConnectionFailedException;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceException;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceFactory;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.common.DeviceConInfo;
import com.cisco.serviceability.diagportal.ui.common.TestAutomation;
import com.cisco.serviceability.diagportal.ui.common.UIException;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;

import java.awt.Cursor;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * <p/>
 * This class represents Trace Setting dialog.
 */

public class TraceSettingDialog extends DPDialog implements TestAutomation {

    /**
     * Category passed to the constructor; on cancel it names the navigation group whose tree
     * selection is cleared.
     */
    private String strCategory = "";
    /**
     * Name passed to the constructor; on cancel it is used to build the JOutLookBar in which the
     * category group is looked up.
     */
    private String strName = "";
    private JButton helpButton;
    /**
     * Feature label given to both sub-panels and used as the prefix of the button component names.
     */
    private String strFeature;
    private JButton cancelButton;
    private JButton customizeButton;
    private NodeGroupSelectionPanel nodeGrpSelPane;
    private JButton okButton;
    private JLabel selectTemplateLabel;
    private TemplateSelectionPanel templateSelPane;
    private JButton viewSummaryButton;

    /**
     * Creates new form TraceSettingDialog
     */
    public TraceSettingDialog(java.awt.Frame parent, boolean modal, String cat, String name) {
        // initComponents must run before the two set*Panel calls, because it is what creates the
        // panels those calls receive.
        super(parent, modal, Feature.TRACE_SETTING, cat, name);
        setName("Set Trace Levels");
        strCategory = cat;
        strName = name;
        strFeature = "Set Trace Levels";
        // If a sub-panel constructor throws, initComponents disposes the dialog and returns early.
        // The panels passed on below may then be null.
        initComponents(strFeature);
        setNodeGroupSelectionPanel(nodeGrpSelPane);
        setTemplateSelectionPanel(templateSelPane);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents(String featureName) {
        // construct custom sub-panels
        try {
            // Both panels take the feature name, and either constructor may throw; a
            // ConnectException is told apart from other failures below.
            nodeGrpSelPane = new NodeGroupSelectionPanel(featureName);
            templateSelPane = new TemplateSelectionPanel(featureName);
        } catch (Exception e) {
            // A ConnectException writes the unreachable-host message to the result panel, and any
            // other exception writes the generic server error message.
            if (e instanceof ConnectException)
                resultPanel.attachSummaryData(UiUtils.getResourceBundle().getString("HostingUCMNotReachable"));
            else
                resultPanel.attachSummaryData(UiUtils.getResourceBundle().getString("Trace_ServerErrorMsg"));
            // The dialog is disposed and no buttons or layout are built, so the button and label
            // fields stay null.
            this.dispose();
            return;
        }
        // construct normal components
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        customizeButton = new javax.swing.JButton();
        selectTemplateLabel = new javax.swing.JLabel();
        viewSummaryButton = new javax.swing.JButton();
        helpButton = new javax.swing.JButton();

        // Closing the window disposes it directly, so neither the tree selection clearing nor the
        // cancellation message from the Cancel handler happens.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(Feature.TRACE_SETTING.toString());
        setResizable(false);

        // Names are built from the feature, e.g. "Set Trace Levels.Button.OK"; modenaAutomation
        // later overwrites most of them with fixed names.
        okButton.setName(featureName + ".Button.OK");
        cancelButton.setName(featureName + ".Button.Cancel");
        customizeButton.setName(featureName + ".Button.Customize...");
        helpButton.setName(featureName + ".Button.Help");
        viewSummaryButton.setName(featureName + ".Button.View Changes...");

        okButton.setFont(Env.FONT_BOLD);
        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The OK action only proceeds when validateData returns true; on failure
                // validateData has already shown its error dialog.
                if (validateData())
                    okButtonActionPerformed(evt);
            }
        });

        cancelButton.setFont(Env.FONT_BOLD);
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        customizeButton.setFont(Env.FONT_BOLD);
        customizeButton.setText("Customize...");
        customizeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customizeButtonActionPerformed(evt);
            }
        });

        helpButton.setFont(Env.FONT_BOLD);
        helpButton.setText("Help");
        helpButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                helpButtonActionPerformed(evt);
            }
        });
        selectTemplateLabel.setFont(Env.FONT_PLAIN);
        selectTemplateLabel.setText("Use Template");

        viewSummaryButton.setFont(Env.FONT_BOLD);
        viewSummaryButton.setText("View Changes...");
        viewSummaryButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Same validation gate as OK, so the preview is never opened when no template is
                // selected and no component is affected.
                if (validateData())
                    viewSummaryButtonActionPerformed(evt);
            }
        });

        // Horizontally, the node-group panel spans the full width. Below it, the template row
        // (label, template panel, Customize) and the button row (View Changes, OK, Cancel, Help)
        // are indented 10 pixels. The parallel 189-pixel gap keeps the column at least that wide.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addGap(189))
                                        .addGroup(layout.createSequentialGroup()
                                                .addContainerGap()
                                                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                                        .addComponent(nodeGrpSelPane, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addGap(10)
                                                                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                                                                        .addGroup(layout.createSequentialGroup()
                                                                                .addComponent(viewSummaryButton)
                                                                                .addGap(50)
                                                                                .addComponent(okButton)
                                                                                .addGap(18)
                                                                                .addComponent(cancelButton)
                                                                                .addGap(18)
                                                                                .addComponent(helpButton))
                                                                        .addGroup(layout.createSequentialGroup()
                                                                                .addComponent(selectTemplateLabel)
                                                                                .addGap(18)
                                                                                .addComponent(templateSelPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                                .addComponent(customizeButton)))))))
                                .addContainerGap())
        );
        // Vertically, the node panel comes first. The template panel and Customize are top-aligned
        // on one row, followed by a 30-pixel gap and the four buttons centered on a single row.
        // The label sits parallel to that whole block, so it lines up with the template row's top.
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(nodeGrpSelPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                                        .addComponent(templateSelPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(customizeButton))
                                                .addGap(30)
                                                .addGroup(layout.createParallelGroup(Alignment.CENTER)
                                                        .addComponent(okButton)
                                                        .addComponent(viewSummaryButton)
                                                        .addComponent(cancelButton)
                                                        .addComponent(helpButton)))
                                        .addComponent(selectTemplateLabel))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack sizes the window to the layout's preferred sizes, and since resizing is disabled
        // that size is final.
        pack();
    }

    /**
     * Previews the pending changes. It reports any per-node query errors in a dialog but keeps
     * going. It stops if every node failed or no component is affected; otherwise it opens
     * ViewTraceChangesDlg on the same controller.
     */
    private void viewSummaryButtonActionPerformed(java.awt.event.ActionEvent evt) {
        String errDialogTitle = resourceBundle.getString("Trace_ErrorDialogTittle");

        /* 1. gathers data into an object that can be used for further processing */
        gatherQueryConfig();

        /* 2. if any errors, notify user */
        Map exceptionMap = controller.getExceptionMap();
        // The per-node errors are shown, but on their own they don't stop the preview; the two
        // checks below decide that.
        if (exceptionMap != null && exceptionMap.size() > 0) {
            DPUtil.showErrMesg(exceptionMap, errDialogTitle, this);
        }

        // When every node failed, the errors have just been shown above, so this case is only
        // logged.
        if (controller.allNodesFailed()) {
            //All Nodes failed
            log.severe("viewSummaryButtonActionPerformed(): failed to populate template for all nodes.");
            return;
        } else if (controller.noComponentsAffected()) {
            //No components in filter
            DPUtil.showErrMesg(resourceBundle.getString("Trace_NoComponentsAffected"), errDialogTitle, this);
            return;
        }

        // The cursor to restore is read from the main frame, not from this dialog.
        Cursor cur = Env._frame.getCursor();
        Utils.setCursor(this, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        try {
            new ViewTraceChangesDlg(controller, this, "View Trace Level Changes", true);
        } catch (Exception ex) {
            // On failure, the cursor is restored before the message box so the box doesn't appear
            // under a wait cursor; the restore after the try runs in every case anyway.
            Utils.setCursor(this, cur);
            JOptionPane.showMessageDialog(Env._frame, DPUtil.getExceptionMessg(ex));
        }

        Utils.setCursor(this, cur);

    }

    /**
     * Shows a wait cursor while CustomSubDialog is constructed on the controller, and restores it
     * once the constructor returns.
     */
    private void customizeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        Cursor cur = Env._frame.getCursor();
        Utils.setCursor(this, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        new CustomSubDialog(controller, this, "Customize Trace Levels", true);

        Utils.setCursor(this, cur);
    }

    private void helpButtonActionPerformed(java.awt.event.ActionEvent evt) {

        // The help page is looked up by this class's fully qualified name, so renaming or moving
        // the class changes which page is found.
        String urlString = ResourcesLoader.getInstance().getContextHelpPageByObject(helperGetClassName());
        UrlFactory.showContextHelpPage(urlString);
    }

    private String helperGetClassName() {
        String helpString = this.getClass().getName();
        return helpString;
    }

    /**
     * Applies the chosen levels. It writes query errors to the result panel, then for each node
     * sends only components whose new level isn't "No Change" and records per-node success or
     * failure. A failing node never stops the loop: it is logged and reported, and the next node
     * follows. The dialog is disposed on the early exits and at the end.
     */
    private void handleOk() {
        Cursor cur = Env._frame.getCursor();
        Utils.setCursor(this, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        String resultSum = null;

        /* 1. gathers data into an object that can be used for further processing */
        Map<String, List<DPTraceComponent>> queryRes = gatherQueryConfig();

        /* 2. if any errors, print on a separate line, as there won't be any template selected */
        Map exceptionMap = controller.getExceptionMap();
        // Here the errors go to the result panel as text rather than an error dialog, because this
        // dialog is disposed right after.
        if (exceptionMap != null && exceptionMap.size() > 0) {
            resultSum = DPUtil.getErrorMsg(exceptionMap);
            resultPanel.attachSummaryData(resultSum);
        }

        if (controller.allNodesFailed()) {
            this.dispose();
            log.severe("handleOk(): all nodes failed query");
            return;
        } else if (controller.noComponentsAffected()) {
            //No components in filter
            resultPanel.attachSummaryData(resourceBundle.getString("Trace_NoComponentsAffected"));
            this.dispose();
            return;
        }

        String nodeName = null;


        /* 3. iterate over results and try to connect to the devices*/

        Iterator iter = queryRes.keySet().iterator();
        while (iter.hasNext()) {
            nodeName = iter.next().toString();

            // The cast requires the controller to have stored ArrayList values; any other List
            // type throws ClassCastException here.
            ArrayList<DPTraceComponent> iterDTCList = (ArrayList<DPTraceComponent>) queryRes.get(nodeName);
            List<ComponentTraceLevel> queryDTCList = new ArrayList<ComponentTraceLevel>();

            // A node with a null list is skipped entirely, with no message.
            if (iterDTCList != null) {
                for (int i = 0; i < iterDTCList.size(); i++) {
                    DPTraceComponent traceComp = iterDTCList.get(i);
                    Constants.TraceLevels newTraceLevel = traceComp.getNewTraceLevel();

                    ComponentTraceLevel compTraceLevel = traceComp.getComponentTraceLevel();
                    if (compTraceLevel != null) {

                        // Components whose new level prints as "No Change" after trimming are not
                        // sent.
                        if (!newTraceLevel.toString().trim().equals("No Change")) {

                            // The request copies path, cookie, description and web protocol from
                            // the current level, and takes only the level itself from the user's
                            // choice.
                            ComponentTraceLevel componentTraceLevel =
                                    ComponentTraceLevel.Factory.newInstance(
                                            compTraceLevel.getPath(), newTraceLevel,
                                            compTraceLevel.getCookie(), compTraceLevel.getTraceLevelDescription(), compTraceLevel.getWebProtocol());
                            queryDTCList.add(componentTraceLevel);

                        }
                    } else {
                        DPLogger.getLogger().severe("Component TraceLevel is null: dpTraceComp.getComponentTraceLevel()");
                    }
                }

                /* 4. set trace levels and print result of operation */
                DeviceConInfo devConInfo = null;
                try {
                    // Connection details come from DPObjectCache; if that fails, the node is
                    // reported and the loop moves to the next node.
                    devConInfo = DPObjectCache.getCompleteDeviceCon(nodeName);

                } catch (Exception ex) {
                    String strMesg = "Failed retrieving DeviceConnection info for Node: " + nodeName + "\n";
                    DPLogger.getLogger().severe(strMesg + ex.toString());
                    resultPanel.attachSummaryData(strMesg);
                    continue;
                }

                DeviceConnectionInfo dci = devConInfo.getDci();
                // The service is chosen by the node's product type and first uses the primary
                // connection info.
                DPDeviceService dpDeviceService = DeviceServiceFactory.getDPDeviceServiceInstance(devConInfo.getProductType(), dci);
                if (dpDeviceService == null) {
                    String strMesg = "dpDeviceService is null while getting it from DeviceServiceFactory " +
                            " for Node: " + nodeName + "\n";
                    DPLogger.getLogger().severe(strMesg);
                    resultPanel.attachSummaryData(strMesg);
                    continue;
                }

                try {
                    // An empty request means the user changed nothing on this node, so nothing is
                    // sent and no result line is written.
                    if (queryDTCList.size() > 0) {
                        dpDeviceService.setTraceLevels(queryDTCList);
                        // updateResultsPanel receives the full list, not the sent subset, and
                        // filters out "No Change" entries itself.
                        updateResultsPanel(nodeName, iterDTCList);
                    } else {
                        //ignore this node, because user didn't choose any components
                        DPLogger.getLogger().info("List of Components to set is empty for :" + nodeName);
                    }

                } catch (DeviceServiceConnectionFailedException dePrime) {
                    // Only a connection failure on the primary triggers the single retry on the
                    // alternate connection; other DeviceServiceExceptions are reported by the
                    // outer catches without a retry.
                    DPLogger.getLogger().info("Failed trying to connect to Node:" + nodeName + "using primary. Trying Alternate IP ..");

                    DeviceConnectionInfo alternateDci = devConInfo.getAlternateDci();
                    if (alternateDci == null) {
                        String strMesg = "Failed to get Alternate DCI for Node: " + nodeName + "\n";
                        DPLogger.getLogger().severe(strMesg + dePrime.toString());
                        resultPanel.attachSummaryData(strMesg);
                        continue;
                    }

                    // The primary service is closed before the variable is reused. The finally
                    // block then closes whatever service the variable holds, skipping null.
                    dpDeviceService.close();
                    dpDeviceService = DeviceServiceFactory.getDPDeviceServiceInstance(
                            devConInfo.getProductType(), alternateDci);
                    if (dpDeviceService == null) {
                        String strMesg = "dpDeviceService is null while getting it from DeviceServiceFactory " +
                                "for Node: " + nodeName + "\n";
                        DPLogger.getLogger().severe(strMesg);
                        resultPanel.attachSummaryData(strMesg);
                        continue;
                    }

                    try {
                        dpDeviceService.setTraceLevels(queryDTCList);
                        updateResultsPanel(nodeName, iterDTCList);

                    } catch (DeviceServiceConnectionFailedException devConPrime) {
                        /* expected errors */
                        String dialogMsg = nodeName
                                + ": error encountered while processing request.  Please check RTMT logs for further details.\n";

                        String strMesg = "DeviceServiceConnectionFailedException for Node :" + nodeName + "\n";
                        DPLogger.getLogger().severe(strMesg + devConPrime.toString());
                        resultPanel.attachSummaryData(dialogMsg);

                    } catch (DeviceServiceException devExPrime) {
                        String strMesg = "DeviceService Exception for Node :" + nodeName + " Please see log for details" + "\n";
                        DPLogger.getLogger().severe(strMesg + devExPrime.toString());
                        resultPanel.attachSummaryData(strMesg);

                    } catch (Exception exPrime) {
                        String strMesg = "Failed setting Traces using Alternate access \n";
                        DPLogger.getLogger().severe(strMesg + exPrime.toString());
                        resultPanel.attachSummaryData(strMesg);
                    }

                } catch (DeviceServiceException devEx) {

                    String strMesg = "DeviceService Exception for Node :" + nodeName + "\n";
                    DPLogger.getLogger().severe(strMesg + devEx.toString());

                    resultPanel.attachSummaryData(strMesg);

                } catch (Exception ex) {
                    String strMesg = "Exception for Node :" + nodeName + "\n";
                    DPLogger.getLogger().severe(strMesg + ex.toString());
                    resultPanel.attachSummaryData(strMesg);
                } finally {
                    // This also runs on the continue paths inside the catch, so the primary is
                    // closed once even when there is no alternate connection.
                    if (dpDeviceService != null) {
                        dpDeviceService.close();
                    }
                }

            }

        } //end while

        Utils.setCursor(this, cur);
        this.dispose();

    }


    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        handleOk();
    }

    /**
     * Writes a banner and one "Changed Trace Level" line per component not at "No Change" to the
     * detail area, then one success line to the summary. An empty list writes nothing. Both levels
     * pass through DPUtil.convertDbTraceValuesToString for display.
     */
    private void updateResultsPanel(String nodeName, ArrayList<DPTraceComponent> iterDTCList) {

        if (iterDTCList.size() > 0) {
            resultPanel.attachDetailData("======================================\n");
            resultPanel.attachDetailData("Trace settings applied on Node => " + nodeName + "\n");
            resultPanel.attachDetailData("======================================\n");
        }

        for (int i = 0; i < iterDTCList.size(); i++) {

            DPTraceComponent iterDTC = iterDTCList.get(i);

            String path = iterDTC.getDeviceComponent().getPath();
            String currTraceLevel = iterDTC.getComponentTraceLevel().getTraceLevel().toString();
            String newTraceLevel = iterDTC.getNewTraceLevel().toString();

            // The text is compared without trimming, unlike the filter in handleOk.
            if (!newTraceLevel.equals("No Change")) {
                resultPanel.attachDetailData("Changed Trace Level for Component " + path +
                        " from " + DPUtil.convertDbTraceValuesToString(currTraceLevel) + " to " +
                        DPUtil.convertDbTraceValuesToString(newTraceLevel) + "\n");


            }

        }

        if (iterDTCList.size() > 0) {
            resultPanel.attachSummaryData("Success Setting Traces for Node: " + nodeName + "\n");
        }

    }

    /**
     * Disposes the dialog, clears the selection in the navigation tree group found by category,
     * and notes the cancellation in the result panel.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        this.dispose();

        // A new JOutLookBar built from strName is used to look up the group named strCategory; a
        // missing group is only printed to standard output.
        JOutLookBar bar = new JOutLookBar(strName);
        JOutLookGroup outlookGroup = bar.getGroupFromButtonName(strCategory);
        if (outlookGroup != null) {
            outlookGroup.tree.clearSelection();
        } else {
            System.out.println("outlookGroup is null here");
        }

        resultPanel.attachSummaryData("User cancelled the operation");
    }

    /**
     * Returns the controller's node-to-components map. If getCommonDataStore throws UIException,
     * it falls back to getCommonDataStoreForModNodes. The finally block restores the wait cursor
     * on either path.
     */
    private Map<String, List<DPTraceComponent>> gatherQueryConfig() {
        Cursor cur = Env._frame.getCursor();
        Map<String,List<DPTraceComponent>> originalQueryMap = null;
        Utils.setCursor(this, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        try {
            originalQueryMap = controller.getCommonDataStore();
        } catch (UIException ex) {
            ex.getMessage();
            originalQueryMap = controller.getCommonDataStoreForModNodes();
        } finally {
            Utils.setCursor(this, cur);
        }
        return originalQueryMap;
    }


    /**
     * Fails only when no template is selected and the controller reports no affected components.
     * In that case it shows the validation title followed by the collected lines in an error
     * dialog and returns false. With a template selected, it always passes.
     */
    @Override
    protected boolean validateData() {
        boolean validated = true;

        String errMesg = "";
        StringBuffer errMesgBuffer = new StringBuffer();

        if (templateSelPane.getSelectedTemplateName() == null) {
            if (controller.noComponentsAffected()) {
                // No components selected.
                errMesgBuffer.append('\n').append(resourceBundle.getString("Trace_NoComponentsAffected"));
            }
        }

        //Determine if there are any errMesg to display
        if (errMesgBuffer.length() > 0) {
            String errDialogTitle = resourceBundle.getString("Trace_ErrorDialogTittle");

            errMesg = resourceBundle.getString("Trace_ValidationErrorTitle");
            errMesg += errMesgBuffer.toString();
            DPUtil.showErrMesg(errMesg, errDialogTitle, this);
            validated = false;
        }

        return validated;

    }

    /**
     * Replaces the feature-prefixed names from initComponents with fixed names; the Help button
     * keeps its original name.
     */
    @Override
    public void modenaAutomation() {
        cancelButton.setName("TraceSettingDialog.Cancel");
        okButton.setName("TraceSettingDialog.Ok");
        customizeButton.setName("TraceSettingDialog.Customize");
        viewSummaryButton.setName("TraceSettingDialog.ViewSummary");
    }

    /**
     * Opens the dialog against a throwaway frame with empty category and name strings.
     */
    public static void main(String[] args) {
        TraceSettingDialog tsd = new TraceSettingDialog(new JFrame(), true, "", "");
        tsd.launchDialog();
    }


}

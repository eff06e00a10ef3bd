/*
 * Dialog that lets the user choose nodes, a template or custom components, and a time range, then
 * starts an on-demand trace download. The constructor builds the panels and hands the node-group
 * and template panels to DPDialog, which the inherited controller works with. View Summary and OK
 * both call gatherQueryConfig, which asks the controller for the per-node query data and stores it
 * in compSelection. OK first copies the chosen times into startTime and endTime, then validates
 * them. It then starts a DPOnDemandDownload, registers it as the result panel's cancellable task
 * and closes the dialog. Progress, warnings and errors go to resultPanel rather than to this
 * dialog.
 */
package com.cisco.serviceability.diagportal.ui.trace;

import com.cisco.ccm.serviceability.rtmt.mainui.JOutLookBar;
import com.cisco.ccm.serviceability.rtmt.mainui.JOutLookGroup;
import com.cisco.ccm.serviceability.rtmt.mainui.ResourcesLoader;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.serviceability.diagportal.controller.trace.DPOnDemandDownload;
import com.cisco.serviceability.diagportal.controller.trace.TraceController;
import com.cisco.serviceability.diagportal.deviceservices.DeviceComponent;
import com.cisco.serviceability.diagportal.ui.common.TestAutomation;
import com.cisco.serviceability.diagportal.ui.common.UIException;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;

import java.awt.Color;
import java.awt.Cursor;
import java.io.File;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class OnDemandCollectionDialog extends DPDialog implements
        TestAutomation {
    /**
     * Name of the navigation button group; Cancel uses it to find the group whose tree selection
     * it clears.
     */
    private String strCategory = "";

    /**
     * Name passed to JOutLookBar on Cancel and also set as this component's name.
     */
    private String strName = "";

    private JLabel selectTemplateLabel;

    private JLabel startTimeLabel;

    private JLabel endTimeLabel;

    private JLabel selectTimeZoneLabel;

    /**
     * Created first in initComponents and handed to DPDialog; it stays null if its creation
     * failed.
     */
    private NodeGroupSelectionPanel nodeGrpSelPane;

    private TemplateSelectionPanel templateSelPane;

    private TimeCriteriaPanel timeCriteriaPanel;

    private JButton customizeButton;

    private JButton viewSummaryButton;

    private JButton okButton;

    private JButton cancelButton;

    private JButton helpButton;

    private JPanel jPanel1;

    private JPanel jPanel3;

    private JPanel jPanel4;

    /**
     * Feature label passed to both selection panels; it is the same text that prefixes every
     * button name.
     */
    private String strFeature;

    /**
     * Map from node name to the components to collect on that node; null until gatherQueryConfig
     * has run.
     */
    private Map<String, List<DeviceComponent>> compSelection = null;

    /**
     * Start of the range in UTC as returned by the time criteria panel; -1 marks "not chosen" and
     * validateData rejects it.
     */
    private long startTime = -1;

    /**
     * End of the range in UTC, with the same -1 "not chosen" marker as startTime.
     */
    private long endTime = -1;

    public OnDemandCollectionDialog(java.awt.Frame parent, boolean modal,
            String category, String name) {

        super(parent, modal, Feature.TRACE_COLLECTION, category, name);

        // Overrides the component name that DPDialog may have set, so it equals the name argument.
        super.setName(name);
        this.strCategory = category;
        this.strName = name;
        this.strFeature = "Collect Traces Now";
        // Must run before the two setters below, since it creates the panels they pass on.
        initComponents(strFeature);

        // set the panels in DPDialog
        super.setNodeGroupSelectionPanel(nodeGrpSelPane);
        super.setTemplateSelectionPanel(templateSelPane);

        // When initComponents failed early, it returned before creating this panel, so the null
        // check keeps the constructor from failing on a dialog that is already disposed.
        if (null != timeCriteriaPanel) {
            timeCriteriaPanel.setDefaultEndTime();
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents(final String strFeature) {

        // These two panels are built first because their constructors can throw while loading
        // data; if they fail, nothing else is built.
        try {
            nodeGrpSelPane = new NodeGroupSelectionPanel(strFeature);
            templateSelPane = new TemplateSelectionPanel(strFeature);
        } catch (Exception e) {

            // An unreachable host gets the localized HostingUCMNotReachable message; any other
            // failure gets a generic message pointing to the logs.
            if (e instanceof ConnectException) {
                resultPanel.attachSummaryData(UiUtils.getResourceBundle()
                        .getString("HostingUCMNotReachable"));
            } else {
                resultPanel
                        .attachSummaryData("Error occurred while retrieving data from hosting UCM.  Please check Diagnostic Portal logs for further details.");
            }

            log.throwing(this.getClass().getName(), "initComponents()", e);

            // Disposes the dialog and returns, so no layout or buttons are built and the other
            // component fields stay null.
            this.dispose();

            return;
        }

        jPanel3 = new JPanel();
        selectTemplateLabel = new JLabel();
        startTimeLabel = new JLabel();
        endTimeLabel = new JLabel();
        selectTimeZoneLabel = new JLabel();
        jPanel1 = new JPanel();
        timeCriteriaPanel = new TimeCriteriaPanel();
        jPanel4 = new JPanel();
        customizeButton = new JButton();
        viewSummaryButton = new JButton();
        okButton = new JButton();
        cancelButton = new JButton();
        helpButton = new JButton();

        // Closing through the window frame disposes the dialog without running the Cancel handler,
        // so no "cancelled" message is written.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(Feature.TRACE_COLLECTION.toString());
        setResizable(false);

        selectTemplateLabel.setFont(Env.FONT_PLAIN);
        selectTemplateLabel.setText("Use Template");

        startTimeLabel.setFont(Env.FONT_PLAIN);
        startTimeLabel.setText("Start Time");

        endTimeLabel.setFont(Env.FONT_PLAIN);
        endTimeLabel.setText("End Time");

        selectTimeZoneLabel.setFont(Env.FONT_PLAIN);
        selectTimeZoneLabel.setText("Time Zone");

        // Left column: the four labels stacked in a single left-aligned column with fixed vertical
        // gaps of 29 and 30 pixels.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout
                .setHorizontalGroup(jPanel3Layout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(
                                jPanel3Layout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(
                                                jPanel3Layout
                                                        .createParallelGroup(
                                                                GroupLayout.Alignment.LEADING)
                                                        .addComponent(
                                                                selectTemplateLabel)
                                                        .addComponent(
                                                                startTimeLabel)
                                                        .addComponent(
                                                                endTimeLabel)
                                                        .addComponent(
                                                                selectTimeZoneLabel))
                                        .addContainerGap(
                                                GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE)));
        // Vertical order of the labels is template, start time, end time, time zone; the gap
        // before End Time can grow, the others are fixed.
        jPanel3Layout
                .setVerticalGroup(jPanel3Layout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(
                                jPanel3Layout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(selectTemplateLabel)
                                        .addGap(29, 29, 29)
                                        .addComponent(startTimeLabel)
                                        .addPreferredGap(
                                                LayoutStyle.ComponentPlacement.RELATED,
                                                30, Short.MAX_VALUE)
                                        .addComponent(endTimeLabel)
                                        .addGap(30, 30, 30)
                                        .addComponent(selectTimeZoneLabel)
                                        .addContainerGap()));

        customizeButton.setFont(Env.FONT_BOLD);
        customizeButton.setText("Customize...");
        // Each button gets a component name of the form "feature.Button.label", which gives the
        // buttons stable identifiers.
        customizeButton.setName("Collect Traces Now.Button.Customize...");
        customizeButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {

                customizeButtonActionPerformed(evt);
            }
        });

        // Holds only the Customize button, pinned to the top with a growing gap of at least 122
        // pixels below it.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(jPanel4Layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addComponent(customizeButton));
        jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGroup(
                jPanel4Layout
                        .createSequentialGroup().addComponent(customizeButton)
                        .addContainerGap(122, Short.MAX_VALUE)));

        // Right area: the template panel above the time criteria panel, with the Customize panel
        // beside them.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout
                .setHorizontalGroup(jPanel1Layout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(
                                jPanel1Layout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(
                                                jPanel1Layout
                                                        .createParallelGroup(
                                                                GroupLayout.Alignment.LEADING)
                                                        .addComponent(
                                                                timeCriteriaPanel,
                                                                GroupLayout.PREFERRED_SIZE,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(
                                                                templateSelPane,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                Short.MAX_VALUE))
                                        .addPreferredGap(
                                                LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(jPanel4,
                                                GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addContainerGap()));
        jPanel1Layout
                .setVerticalGroup(jPanel1Layout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(
                                jPanel1Layout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(
                                                jPanel1Layout
                                                        .createParallelGroup(
                                                                GroupLayout.Alignment.LEADING)
                                                        .addComponent(
                                                                jPanel4,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                Short.MAX_VALUE)
                                                        .addGroup(
                                                                GroupLayout.Alignment.TRAILING,
                                                                jPanel1Layout
                                                                        .createSequentialGroup()
                                                                        .addComponent(
                                                                                templateSelPane,
                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                GroupLayout.PREFERRED_SIZE)
                                                                        .addPreferredGap(
                                                                                LayoutStyle.ComponentPlacement.RELATED,
                                                                                18,
                                                                                Short.MAX_VALUE)
                                                                        .addComponent(
                                                                                timeCriteriaPanel,
                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                GroupLayout.PREFERRED_SIZE)))
                                        .addContainerGap()));

        viewSummaryButton.setFont(Env.FONT_BOLD);
        viewSummaryButton.setText("View Summary");
        viewSummaryButton.setName("Collect Traces Now.Button.View Summary");
        viewSummaryButton
                .addActionListener(new java.awt.event.ActionListener() {

                    public void actionPerformed(java.awt.event.ActionEvent evt) {

                        viewSummaryButtonActionPerformed(evt);
                    }
                });

        okButton.setFont(Env.FONT_BOLD);
        okButton.setText("OK");
        okButton.setName("Collect Traces Now.Button.OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {

                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setFont(Env.FONT_BOLD);
        cancelButton.setText("Cancel");
        cancelButton.setName("Collect Traces Now.Button.Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {

                cancelButtonActionPerformed(evt);
            }
        });

        helpButton.setFont(Env.FONT_BOLD);
        helpButton.setText("Help");
        helpButton.setName("Collect Traces Now.Button.Help");
        helpButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {

                helpButtonActionPerformed(evt);
            }
        });

        // Top level: node group panel on top, then labels and right area side by side, then the
        // row of four action buttons aligned on their text baseline.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout
                .setHorizontalGroup(layout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(
                                layout.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(
                                                layout.createParallelGroup(
                                                        GroupLayout.Alignment.LEADING)
                                                        .addComponent(
                                                                nodeGrpSelPane,
                                                                GroupLayout.PREFERRED_SIZE,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                GroupLayout.PREFERRED_SIZE)
                                                        .addGroup(
                                                                layout.createSequentialGroup()
                                                                        .addComponent(
                                                                                jPanel3,
                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                GroupLayout.PREFERRED_SIZE)
                                                                        .addPreferredGap(
                                                                                LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addComponent(
                                                                                jPanel1,
                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                GroupLayout.PREFERRED_SIZE))))
                        .addGroup(
                                layout.createSequentialGroup()
                                        .addGap(18, 18, 18)
                                        .addComponent(viewSummaryButton)
                                        .addGap(42, 42, 42)
                                        .addComponent(okButton)
                                        .addGap(18, 18, 18)
                                        .addComponent(cancelButton)
                                        .addGap(18, 18, 18)
                                        .addComponent(helpButton)));
        layout
                .setVerticalGroup(layout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(
                                layout.createSequentialGroup()
                                        .addComponent(nodeGrpSelPane,
                                                GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addGap(18, 18, 18)
                                        .addGroup(
                                                layout.createParallelGroup(
                                                        GroupLayout.Alignment.LEADING)
                                                        .addComponent(
                                                                jPanel1,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                Short.MAX_VALUE)
                                                        .addComponent(
                                                                jPanel3,
                                                                GroupLayout.PREFERRED_SIZE,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                GroupLayout.PREFERRED_SIZE))
                                        .addGap(42, 42, 42)
                                        .addGroup(
                                                layout.createParallelGroup(
                                                        GroupLayout.Alignment.BASELINE)
                                                        .addComponent(
                                                                viewSummaryButton)
                                                        .addComponent(okButton)
                                                        .addComponent(
                                                                cancelButton)
                                                        .addComponent(
                                                                helpButton))
                                        .addContainerGap()));

        pack();
    }

    private void customizeButtonActionPerformed(java.awt.event.ActionEvent evt) {

        // The cursor is read from the main frame but restored on this dialog after the
        // sub-dialog's constructor returns.
        Cursor crsr = Env._frame.getCursor();
        Utils.setCursor(this, Cursor
                .getPredefinedCursor(Cursor.WAIT_CURSOR));

        // The sub-dialog gets the shared controller and this dialog as owner; the returned
        // reference is not used further.
        CustomSubDialog csDlg = new CustomSubDialog(controller, this,
                "Customize Collection", true);

        Utils.setCursor(this, crsr);

    }

    private void viewSummaryButtonActionPerformed(java.awt.event.ActionEvent evt) {

        String title = resourceBundle.getString("Trace_ErrorDialogTittle");

        // Checked before any query: with no template chosen and the controller reporting no
        // affected components, there is nothing to summarize.
        if (templateSelPane.getSelectedTemplateName() == null
                && controller.noComponentsAffected()) {

            DPUtil.showErrMesg(resourceBundle
                    .getString("Trace_NoComponentsAffected"), title, this);

            return;
        }

        // Refreshes compSelection and the controller's per-node results, which the checks below
        // read.
        this.gatherQueryConfig();

        Map<String, Exception> exceptionMap = controller.getExceptionMap();

        // Per-node errors are shown but do not stop the summary unless every node failed.
        if (null != exceptionMap && exceptionMap.size() > 0) {
            DPUtil.showErrMesg(exceptionMap, title, this);
        }

        // When every node failed, the error dialog above has already been shown, so only a log
        // line is added.
        if (controller.allNodesFailed()) {
            log
                    .severe("viewSummaryButtonActionPerformed(): failed to populate template for all nodes.");

            return;
        }

        // Checked again after the query, because the gathered configuration can still leave no
        // component affected.
        if (controller.noComponentsAffected()) {
            DPUtil.showErrMesg(resourceBundle
                    .getString("Trace_NoComponentsAffected"), title, this);

            return;
        }

        Cursor crsr = Env._frame.getCursor();

        Utils.setCursor(this, Cursor
                .getPredefinedCursor(Cursor.WAIT_CURSOR));

        ViewTraceChangesDlg csDlg = null;

        try {
            csDlg = new ViewTraceChangesDlg(controller, this,
                    "Collection Summary", true);
        } catch (Exception e) {

            // Restores the cursor before the blocking message box, so the dialog does not show a
            // wait cursor while the error is displayed.
            Utils.setCursor(this, crsr);

            JOptionPane.showMessageDialog(Env._frame, DPUtil.getExceptionMessg(
                    e));
        }

        Utils.setCursor(this, crsr);
    }

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {

        // Must come before validateData, which checks the startTime and endTime fields set here.
        this.gatherUserConfiguredValues();

        DPOnDemandDownload oDemandDwnld = null;
        // Base directory plus a timestamp subfolder; built before validation, and its text is also
        // shown in the result panel.
        String downloadLocation = DPOnDemandDownload.generateBaseDLDirStr()
                + File.separator
                + DPOnDemandDownload.generateTimeStampSubDirName();

        if (true == validateData()) {

            List<String> nodeNames = controller.getNodeNameList();
            int numOfNodessInQuery = nodeNames.size();

            // With an empty node list no header lines are written, but the query and checks below
            // still run.
            if (numOfNodessInQuery > 0) {
                resultPanel.attachSummaryData("Collecting traces from "
                        + numOfNodessInQuery + " nodes.\n");

                resultPanel.attachSummaryData("Download location is '"
                        + downloadLocation + File.separator + "'.\n\n");
            }

            Cursor crsr = Env._frame.getCursor();

            Utils.setCursor(this, Cursor
                    .getPredefinedCursor(Cursor.WAIT_CURSOR));

            // Fills compSelection, which both the not-affected check and the download depend on.
            this.gatherQueryConfig();

            Map<String, Exception> exceptionMap = controller.getExceptionMap();

            if (null != exceptionMap && exceptionMap.size() > 0) {

                // Per-node failures are written in red to the status panel; the download still
                // goes ahead for the other nodes.
                String errorMsgForStatusPanel = DPUtil
                        .getErrorMsgForStatusPanel(exceptionMap);
                resultPanel
                        .attachSummaryData(errorMsgForStatusPanel, Color.RED,
                                true);
            }

            // Nodes with neither components nor a failure; each also gets a warning line in the
            // result panel.
            List<String> nodeNotAffectedList = getNonAffectedNodeList(
                    nodeNames, compSelection, exceptionMap);

            // Nothing to download: the dialog closes and only a summary is written, with no
            // download started.
            if (controller.allNodesFailed() || controller.noComponentsAffected()) {

                this.dispose();

                StringBuffer buff = new StringBuffer();
                buff.append("\nCollection completed: No files downloaded. ");

                if (null != nodeNotAffectedList && nodeNotAffectedList.size() > 0) {

                    buff.append(nodeNotAffectedList.size())
                            .append(" nodes had no components selected. ");
                }

                resultPanel.attachSummaryData(buff.toString());

                if (null != exceptionMap && exceptionMap.size() > 0) {

                    // The failure count is added to the buffer after the buffer was sent to the
                    // panel, so it reaches the log but is shown in the panel only through the
                    // separate red line.
                    buff.append(exceptionMap.size()).append(
                            " nodes failed completedly.\n");
                    resultPanel.attachSummaryData(exceptionMap.size()
                            + " nodes failed completedly.\n", Color.RED, true);
                }

                log.severe(buff.toString());
                log
                        .severe("okButtonActionPerformed(): all nodes failed query or no components selected.");

                return;
            }

            try {
                // The download receives the node-to-component map, the UTC range, the target
                // folder and the panel that shows its progress.
                oDemandDwnld = new DPOnDemandDownload(compSelection, startTime,
                        endTime, downloadLocation, resultPanel);

                if (null != nodeNotAffectedList && nodeNotAffectedList.size() > 0) {

                    oDemandDwnld.setNumNodesNotAffected(nodeNotAffectedList
                            .size());
                }

                if (null != exceptionMap && exceptionMap.size() > 0) {

                    oDemandDwnld.setNumNodesFailedCompletely(exceptionMap
                            .size());
                }

                // Counts are set before starting, so the download knows how many nodes were
                // queried, skipped and failed.
                oDemandDwnld.setNumOfDevInQuery(numOfNodessInQuery);
                oDemandDwnld.startTraceDownload();

                // Registered only after the start call returns, so the result panel's cancel
                // button acts on a download that has started.
                resultPanel.setCancellableTask(oDemandDwnld);
                resultPanel.setCancelButton(true);

                this.dispose();
            } catch (Throwable e) {

                System.out.println(
                        "Error while instantiating DPOnDemandDownload instance:" + e);
                log.throwing(this.getClass().getName(),
                        "okButtonActionPerformed()", e);
            } finally {
                // Runs on success and failure alike, so the wait cursor never stays on this path.
                Utils.setCursor(this, crsr);
            }
        }

    }

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {

        this.dispose();
        // Looks up the navigation group by category and clears its tree selection.
        JOutLookGroup outlookGroup = new JOutLookBar(strName)
                .getGroupFromButtonName(strCategory);

        if (null != outlookGroup)
            outlookGroup.tree.clearSelection();
        else
            System.out.println("outlookGroup is null here");

        // The cancellation message goes to the shared result panel, which outlives this dialog.
        resultPanel.attachSummaryData("User cancelled the operation");
    }

    private void helpButtonActionPerformed(java.awt.event.ActionEvent evt) {

        // The help page is chosen by the runtime class name, so a subclass gets its own page.
        UrlFactory.showContextHelpPage(ResourcesLoader.getInstance()
                .getContextHelpPageByObject(helperGetClassName()));

    }

    private String helperGetClassName() {

        return this.getClass().getName();

    }

    @Override
    public void modenaAutomation() {

    }

    /**
     * Get the query configuration from the hosting UCM
     * 
     */
    private void gatherQueryConfig() {

        // Shows a wait cursor for the whole query and restores it after the conversion below.
        Cursor crsr = Env._frame.getCursor();

        Utils.setCursor(this, Cursor
                .getPredefinedCursor(Cursor.WAIT_CURSOR));

        Map commonDataStore = null;

        try {

            // If the normal query throws UIException, the data store for modified nodes is used
            // instead, so compSelection is still set.
            commonDataStore = controller.getCommonDataStore();

        } catch (UIException e) {
            System.out.println("#### gatherQueryConfig(): #####" + e);
            commonDataStore = controller.getCommonDataStoreForModNodes();
        }

        // Turns the raw per-node store into the node-name-to-components map that the download and
        // getNonAffectedNodeList read.
        compSelection = TraceController.toDeviceComponentType(commonDataStore);

        Utils.setCursor(this, crsr);

    }

    /**
     * Get the user configured values
     * 
     */
    private void gatherUserConfiguredValues() {

        // Both values come from the panel in UTC; -1 in either field means that time was not
        // chosen.
        startTime = timeCriteriaPanel.getStartTimeInUTC();
        endTime = timeCriteriaPanel.getEndTimeInUTC();
    }

    @Override
    protected boolean validateData() {

        // Collects every problem into one message, so the user sees all of them in a single
        // dialog.
        boolean returnValue = true;
        long startTimeLocal = startTime;
        long endTimeLocal = endTime;

        StringBuffer errMsgBuff = new StringBuffer();

        // Same test as in View Summary: no template chosen and the controller reports no affected
        // components.
        if (templateSelPane.getSelectedTemplateName() == null
                && controller.noComponentsAffected()) {

            errMsgBuff.append('\n').append(
                    resourceBundle.getString("Trace_NoComponentsAffected"));
        }

        // Example: start -1 and end 5000 gives "Start time not selected."; both -1 gives the
        // combined message.
        if (startTimeLocal == -1 || endTimeLocal == -1) {

            if (startTimeLocal == -1 && endTimeLocal == -1) {

                errMsgBuff
                        .append('\n')
                        .append("Start time and end time not selected.\n");

            } else if (startTimeLocal == -1) {

                errMsgBuff.append('\n').append("Start time not selected.\n");

            } else {

                errMsgBuff.append('\n').append("End time not selected.\n");
            }
        } else if (startTimeLocal > endTimeLocal) {

            errMsgBuff.append('\n').append(
                    "Start time is greater than end time.\n");
        }

        String errMsg = null;

        // Any collected text means failure: one error dialog under the localized validation
        // heading, then false.
        if (errMsgBuff.length() > 0) {

            String title = resourceBundle.getString("Trace_ErrorDialogTittle");
            errMsg = resourceBundle.getString("Trace_ValidationErrorTitle")
                    + errMsgBuff.toString();

            DPUtil.showErrMesg(errMsg, title, this);
            returnValue = false;
        }

        return returnValue;
    }

    /**
     * Get the list of nodes for which no components are selected
     * 
     * @param nodeNames
     * @param compSelection
     * @param exceptionMap
     * @return
     */
    protected List<String> getNonAffectedNodeList(List<String> nodeNames,
            Map<String, List<DeviceComponent>> compSelection,
            Map<String, Exception> exceptionMap) {

        List<String> nodeList = new ArrayList<String>(0);

        // Returns null, not an empty list, for a null or empty node list; okButtonActionPerformed
        // checks for null.
        if (null == nodeNames || 0 == nodeNames.size()) {

            return null;
        }

        // Example: nodes [A, B, C], compSelection has only A and exceptionMap has only B; the
        // result is [C], and C gets a warning line.
        for (String node : nodeNames) {

            // A null or empty selection counts as no components for every node.
            if (null == compSelection || 0 == compSelection.size()
                    || compSelection.containsKey(node) == false) {

                // check that node did not fail completely
                if (null == exceptionMap
                        || 0 == exceptionMap.size()
                        || exceptionMap.containsKey(node) == false) {

                    nodeList.add(node);

                    resultPanel
                            .attachSummaryData(node
                                    + ": Warning - "
                                    + resourceBundle
                                            .getString("Trace_NoComponentsAffected"));
                }
            }
        }

        return nodeList;
    }

    public static void main(String args[]) {

        // Builds the dialog with blank category and name on a new frame, then shows it through
        // DPDialog's launchDialog.
        OnDemandCollectionDialog dialog = new OnDemandCollectionDialog(
                new JFrame(), true, "", "");

        dialog.launchDialog();

    }
}

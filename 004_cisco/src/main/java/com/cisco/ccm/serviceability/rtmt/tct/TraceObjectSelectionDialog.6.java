package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import jbc.beans.JbcDateTimeChooser;

/**
 * Dialog for choosing what to do with a trace object. The static fields below are shared by every
 * instance, so state set in one dialog is seen by the next.
 */
public class TraceObjectSelectionDialog extends javax.swing.JDialog implements ActionListener {

    TraceObject _traceObject;
    /**
     * Shared by all dialogs and handed to the trace server dialog with ipReached, so entries added
     * in one dialog stay visible in later ones.
     */
    static Hashtable nodesReached = new Hashtable();
    Hashtable hostip = new Hashtable();
    static Hashtable ipReached = new Hashtable();
    Vector nodeVec;
    JButton _runQueryButton;
    JButton _downloadTraceButton = null;
    JFileChooser chooser = new JFileChooser();

    /**
     * Static: each new QueryWizardActionPane replaces it, so the checkbox handler always opens the
     * one built by the most recently constructed pane.
     */
    static SFTParametersDialog sftpDlg = null;
    /**
     * Last directory chosen for on-demand collection, kept across dialogs. An empty string means
     * nothing has been chosen yet, and callers then fall back to user.home.
     */
    static String lastPathCollect = "";

    CCMctiCheck ccmcti = new CCMctiCheck();

    /**
     * Action pane for ordinary traces with three mutually exclusive modes: browse, on-demand
     * download and scheduled download. Each mode enables its own controls and one of the two outer
     * buttons.
     */
    class QueryWizardActionPane extends JPanel implements ActionListener {

        JPanel optionDataPanel;
        JRadioButton BrowseRadio, onDemandDLRadio, scheduleDLRadio;
        ButtonGroup queryGroup;
        JPanel downloadPanel;
        JLabel fileDownloadPathLbl;
        JTextField fileDownloadPathTxt;
        JButton filePathButton;
        JCheckBox zipCheck;
        JCheckBox purgeCheck;
        JPanel schedulePanel;
        JCheckBox sftpCheckBox;
        JLabel fromTimeLbl;
        JLabel toTimeLbl;
        JbcDateTimeChooser toDate;
        JbcDateTimeChooser fromDate;
        SelectedNode nsv;
        JCheckBox uncompressionCheck;

        QueryWizardActionPane() {

            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            optionDataPanel = new JPanel();
            optionDataPanel.setLayout(new GridBagLayout());
            optionDataPanel.setBorder(new CompoundBorder(new TitledBorder(("Action Options")), new EmptyBorder(0, 0, 0, 0)));


            BrowseRadio = new JRadioButton();
            BrowseRadio.setFont(Env.FONT_PLAIN);
            BrowseRadio.setText("Trace Browse");
            // Browse is the default mode, which is why every download and schedule control below
            // starts disabled.
            BrowseRadio.setSelected(true);
            BrowseRadio.addActionListener(this);
            // _traceObject must be assigned before this pane is built, since every component name
            // is derived from _traceObject._name.
            BrowseRadio.setName(_traceObject._name + ".RadioButton.Trace Browse");

            onDemandDLRadio = new JRadioButton();
            onDemandDLRadio.setFont(Env.FONT_PLAIN);
            onDemandDLRadio.setText("On Demand Trace Collection");
            onDemandDLRadio.setName(_traceObject._name + ".RadioButton.On Demand Trace Collection");
            onDemandDLRadio.addActionListener(this);

            scheduleDLRadio = new JRadioButton();
            scheduleDLRadio.setFont(Env.FONT_PLAIN);
            scheduleDLRadio.setText("Schedule Download");
            scheduleDLRadio.setName(_traceObject._name + ".RadioButton.Schedule Download");
            scheduleDLRadio.addActionListener(this);

            queryGroup = new ButtonGroup();
            queryGroup.add(BrowseRadio);
            queryGroup.add(onDemandDLRadio);
            queryGroup.add(scheduleDLRadio);


            downloadPanel = new JPanel();
            downloadPanel.setLayout(new GridBagLayout());

            fileDownloadPathLbl = new JLabel();
            fileDownloadPathLbl.setFont(Env.FONT_PLAIN);
            fileDownloadPathLbl.setText("Download File Directory");
            fileDownloadPathLbl.setEnabled(false);

            fileDownloadPathTxt = new JTextField();
            fileDownloadPathTxt.setFont(Env.FONT_PLAIN);
            fileDownloadPathTxt.setColumns(20);
            fileDownloadPathTxt.setEnabled(false);
            fileDownloadPathTxt.setName(_traceObject._name + ".TextField.Download File Directory");

            String lFilePath = "";
            // Starts from the last directory chosen in any dialog. It falls back to the user's
            // home directory until a folder has been picked.
            if (lastPathCollect.equals("")) {
                lFilePath = System.getProperty("user.home");
            } else {
                lFilePath = lastPathCollect;
            }

            fileDownloadPathTxt.setText(lFilePath);

            filePathButton = new JButton();
            filePathButton.setFont(Env.FONT_PLAIN);
            filePathButton.addActionListener(this);
            filePathButton.setText("Browse");
            filePathButton.setEnabled(false);
            filePathButton.setName(_traceObject._name + ".Button.Browse");

            zipCheck = new JCheckBox();
            zipCheck.setFont(Env.FONT_PLAIN);
            zipCheck.setText("Zip Files");
            zipCheck.setEnabled(false);
            zipCheck.setName(_traceObject._name + ".CheckBox.Zip Files");

            //uncompressionCheck
            uncompressionCheck = new JCheckBox();
            uncompressionCheck.setFont(Env.FONT_PLAIN);
            uncompressionCheck.setText("Uncompress Log Files");
            uncompressionCheck.addActionListener(this);
            // Starts cleared, and it is only enabled by switching to on-demand mode or through
            // opeationOnCompressCheck.
            uncompressionCheck.setSelected(false);
            uncompressionCheck.setName(_traceObject._name + ".CheckBox.Uncompress Log Files");

            purgeCheck = new JCheckBox();
            purgeCheck.setFont(Env.FONT_PLAIN);
            purgeCheck.setText("Delete Collected Log Files from Server");
            purgeCheck.setEnabled(false);
            purgeCheck.setName(_traceObject._name + ".CheckBox.Delete Collected Log Files from Server");

            downloadPanel.add(fileDownloadPathLbl, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.5,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(5, 40, 0, 5), 0, 0));

            downloadPanel.add(fileDownloadPathTxt, new GridBagConstraints(1, 0, 1, 1, 0.5, 0.5,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(5, 5, 5, 0), 0, 0));

            downloadPanel.add(filePathButton, new GridBagConstraints(2, 0, 1, 1, 0.5, 0.5,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(5, 5, 5, 0), 0, 0));

            downloadPanel.add(zipCheck, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.5,
                    GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
                    new Insets(5, 40, 5, 00), 0, 0));

            downloadPanel.add(uncompressionCheck, new GridBagConstraints(0, 2, 1, 1, 0.5, 0.5,
                    GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
                    new Insets(5, 40, 5, 00), 0, 0));

            downloadPanel.add(purgeCheck, new GridBagConstraints(0, 3, 1, 1, 0.5, 0.5,
                    GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
                    new Insets(5, 40, 5, 00), 0, 0));

            schedulePanel = new JPanel();
            schedulePanel.setLayout(new GridBagLayout());

            sftpCheckBox = new JCheckBox();
            sftpCheckBox.setFont(Env.FONT_PLAIN);
            sftpCheckBox.setText("Configure Trace Server");
            sftpCheckBox.addActionListener(this);
            sftpCheckBox.setEnabled(false);
            sftpCheckBox.setName(_traceObject._name + ".CheckBox.Configure Trace Server");

            fromTimeLbl = new JLabel();
            fromTimeLbl.setFont(Env.FONT_PLAIN);
            fromTimeLbl.setText("Schedule Start Date/Time");
            fromTimeLbl.setEnabled(false);

            toTimeLbl = new JLabel();
            toTimeLbl.setFont(Env.FONT_PLAIN);
            toTimeLbl.setText("Schedule End Date/Time");
            toTimeLbl.setEnabled(false);

            toDate = new JbcDateTimeChooser();
            // end time defaults to one hour after the chooser's current time
            long t1 = 0;
            java.util.Date d1 = toDate.getDate();
            t1 = d1.getTime();
            // 3600000 ms is one hour, so a chooser showing 10:00 gets an end time of 11:00.
            t1 = t1 + 3600000;

            toDate.setTime(t1);
            toDate.setFont(Env.FONT_PLAIN);
            toDate.setSecondEnabled(false);
            toDate.setStylePattern(3);
            toDate.setLocale(java.util.Locale.ENGLISH);
            toDate.setEnabled(false);
            toDate.setName(_traceObject._name + ".DateTimeChooser.Schedule End Date/Time");

            fromDate = new JbcDateTimeChooser();
            fromDate.setFont(Env.FONT_PLAIN);
            fromDate.setSecondEnabled(false);
            fromDate.setStylePattern(3);
            fromDate.setLocale(java.util.Locale.ENGLISH);
            fromDate.setEnabled(false);
            fromDate.setName(_traceObject._name + ".DateTimeChooser.Schedule Start Date/Time");

            schedulePanel.add(fromTimeLbl, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.5,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(5, 40, 0, 5), 0, 0));

            schedulePanel.add(fromDate, new GridBagConstraints(1, 0, 1, 1, 0.5, 0.5,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(5, 0, 0, 5), 0, 0));

            schedulePanel.add(toTimeLbl, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.5,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(5, 40, 0, 5), 0, 0));

            schedulePanel.add(toDate, new GridBagConstraints(1, 1, 1, 1, 0.5, 0.5,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(5, 0, 0, 5), 0, 0));

            schedulePanel.add(sftpCheckBox, new GridBagConstraints(0, 2, 1, 1, 0.5, 0.5,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(5, 40, 0, 00), 0, 0));



            optionDataPanel.add(BrowseRadio, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.EAST, GridBagConstraints.BOTH,
                    new Insets(0, 0, 0, 0), 0, 0));

            optionDataPanel.add(onDemandDLRadio, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(40, 0, 0, 0), 0, 0));

            optionDataPanel.add(downloadPanel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    new Insets(0, 0, 0, 0), 0, 0));

            optionDataPanel.add(scheduleDLRadio, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(40, 0, 0, 0), 0, 0));

            optionDataPanel.add(schedulePanel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(0, 0, 0, 0), 0, 0));

            add(optionDataPanel);

            // Built from nodeVec and the host tables as they are when this pane is constructed.
            // The selected nodes are set again just before the dialog is shown.
            sftpDlg = new com.cisco.ccm.serviceability.rtmt.tct.SFTParametersDialog(nodeVec, hostip, nodesReached, ipReached);
            nsv = new SelectedNode();
        }

        /**
         * The uncompress option is usable only while compression is on and on-demand collection is
         * selected. In every other case it is both disabled and cleared, so a hidden choice cannot
         * stay selected.
         */
        public void opeationOnCompressCheck(boolean value) {
            if (value && onDemandDLRadio.isSelected()) {
                uncompressionCheck.setEnabled(true);
            } else {
                uncompressionCheck.setEnabled(false);
                uncompressionCheck.setSelected(false);
            }
        }

        /**
         * Mode radios switch which controls are enabled. _runQueryButton and _downloadTraceButton
         * must already be assigned when a radio fires, because both are dereferenced here without
         * a null check.
         */
        public void actionPerformed(ActionEvent ae) {

            if (ae.getSource().equals(BrowseRadio)) {
                fileDownloadPathLbl.setEnabled(false);
                fileDownloadPathTxt.setEnabled(false);
                filePathButton.setEnabled(false);
                zipCheck.setEnabled(false);
                uncompressionCheck.setEnabled(false);
                purgeCheck.setEnabled(false);
                sftpCheckBox.setEnabled(false);
                fromTimeLbl.setEnabled(false);
                toTimeLbl.setEnabled(false);
                fromDate.setEnabled(false);
                toDate.setEnabled(false);
                // Only browse mode runs a query, and both download modes use the download button.
                _runQueryButton.setEnabled(true);
                _downloadTraceButton.setEnabled(false);
            } else if (ae.getSource().equals(onDemandDLRadio)) {
                fileDownloadPathLbl.setEnabled(true);
                fileDownloadPathTxt.setEnabled(true);
                filePathButton.setEnabled(true);
                zipCheck.setEnabled(true);
                purgeCheck.setEnabled(true);
                //uncompressionCheck
                if (ccmcti.ccmctiCheck()) {
                    uncompressionCheck.setEnabled(true);
                } else {
                    uncompressionCheck.setEnabled(false);
                }
                sftpCheckBox.setEnabled(false);
                fromTimeLbl.setEnabled(false);
                toTimeLbl.setEnabled(false);
                fromDate.setEnabled(false);
                toDate.setEnabled(false);
                _runQueryButton.setEnabled(false);
                _downloadTraceButton.setEnabled(true);
            } else if (ae.getSource().equals(scheduleDLRadio)) {
                fileDownloadPathLbl.setEnabled(false);
                fileDownloadPathTxt.setEnabled(false);
                filePathButton.setEnabled(false);
                zipCheck.setEnabled(false);
                uncompressionCheck.setEnabled(false);
                purgeCheck.setEnabled(false);
                // The trace server option and the start and end times apply only to scheduled
                // downloads.
                sftpCheckBox.setEnabled(true);
                fromTimeLbl.setEnabled(true);
                toTimeLbl.setEnabled(true);
                fromDate.setEnabled(true);
                toDate.setEnabled(true);
                _runQueryButton.setEnabled(false);
                _downloadTraceButton.setEnabled(true);
            } else if (ae.getSource().equals(filePathButton)) {
                String lFilePath = "";
                if (lastPathCollect.equals("")) {
                    lFilePath = System.getProperty("user.home");
                } else {
                    lFilePath = lastPathCollect;
                }

                // Only directories can be picked, because the chosen path is a download target
                // folder.
                JFileChooser fileChooser = new JFileChooser(new File(lFilePath));
                fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                fileChooser.setFileHidingEnabled(true);
                int retF = fileChooser.showOpenDialog(this);
                // Cancelling leaves both the text field and lastPathCollect unchanged.
                if (retF == JFileChooser.APPROVE_OPTION) {
                    lFilePath = fileChooser.getSelectedFile().getAbsolutePath();
                    // Remembered statically so later dialogs and the next Browse start in this
                    // folder.
                    lastPathCollect = lFilePath;
                    fileDownloadPathTxt.setText(lFilePath);
                    lastPathCollect = lFilePath;
                }
            } else if (ae.getSource().equals(sftpCheckBox)) {
                //configure trace server;
                if (sftpCheckBox.isSelected()) {
                    // Closing the window hides it and then releases its resources.
                    sftpDlg.addWindowListener(new WindowAdapter() {
                        @Override
                        public void windowClosing(WindowEvent we) {
                            JDialog jb = (JDialog) we.getSource();
                            jb.setVisible(false);
                            jb.dispose();
                        }
                    });

                    sftpDlg.setLocationRelativeTo(Env._parentFrame);
                    // With no selected services or logs, an error is shown and the trace server
                    // dialog is not opened. The checkbox stays selected.
                    if (nsv.getSelectedNode().size() == 0) {
                        JOptionPane.showMessageDialog(null, "No Services/System Logs selected!", "Error", JOptionPane.ERROR_MESSAGE);
                    } else {
                        sftpDlg.setNodeVec(nsv.getSelectedNode());
                        sftpDlg.updateUI();
                        sftpDlg.setVisible(true);
                    }
                }
            } else if (ae.getSource().equals(uncompressionCheck)) {
                // The warning appears only when the option is turned on. Turning it off is silent.
                if (uncompressionCheck.isSelected()) {
                    JOptionPane.showMessageDialog(this, "You have chosen to uncompress the *.gz files while downloading. This will increase the download time.");
                }
            }
        }
    }

    /**
     * Action pane for audit logs. It offers the same three modes but has no extra controls, so the
     * choice is read only when getParameters is called.
     */
    class AuditLogsActionPane extends JPanel implements ActionListener {

        JPanel optionDataPanel;
        JRadioButton BrowseRadio, onDemandDLRadio, scheduleDLRadio;
        ButtonGroup queryGroup;

        AuditLogsActionPane() {

            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            optionDataPanel = new JPanel();
            optionDataPanel.setLayout(new GridBagLayout());
            optionDataPanel.setBorder(new CompoundBorder(new TitledBorder(("Action Options")), new EmptyBorder(0, 0, 0, 0)));


            BrowseRadio = new JRadioButton();
            BrowseRadio.setFont(Env.FONT_PLAIN);
            BrowseRadio.setText("Browse Audit Logs");
            // Default mode, so getParameters always finds a selected radio.
            BrowseRadio.setSelected(true);
            BrowseRadio.addActionListener(this);
            BrowseRadio.setName(_traceObject._name + ".RadioButton.Browse Audit Logs");

            onDemandDLRadio = new JRadioButton();
            onDemandDLRadio.setFont(Env.FONT_PLAIN);
            onDemandDLRadio.setText("Download Audit Logs");
            onDemandDLRadio.addActionListener(this);
            onDemandDLRadio.setName(_traceObject._name + ".RadioButton.Download Audit Logs");

            scheduleDLRadio = new JRadioButton();
            scheduleDLRadio.setFont(Env.FONT_PLAIN);
            scheduleDLRadio.setText("Schedule Download of Audit Logs");
            scheduleDLRadio.addActionListener(this);
            scheduleDLRadio.setName(_traceObject._name + ".RadioButton.Schedule Download of Audit Logs");
            queryGroup = new ButtonGroup();
            queryGroup.add(BrowseRadio);
            queryGroup.add(onDemandDLRadio);
            queryGroup.add(scheduleDLRadio);

            optionDataPanel.add(BrowseRadio, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.EAST, GridBagConstraints.BOTH,
                    new Insets(0, 0, 0, 0), 0, 0));

            optionDataPanel.add(onDemandDLRadio, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(40, 0, 0, 0), 0, 0));

            // Grid row 3 is used with row 2 left empty, so the layout matches the trace pane's row
            // numbering.
            optionDataPanel.add(scheduleDLRadio, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(40, 0, 0, 0), 0, 0));

            add(optionDataPanel);
        }

        /**
         * Intentionally empty: radio changes enable nothing here, and the selected mode is read
         * later by getParameters.
         */
        public void actionPerformed(ActionEvent ae) {
        }

        /**
         * Stores the selected mode on the trace object as "browse", "onDemandDownload" or
         * "scheduleDownload". Browse starts selected within the group, so one of the three always
         * applies.
         */
        public void getParameters() {
            if (BrowseRadio.isSelected()) {
                _traceObject.setAudtiLogsAction("browse");
            } else if (onDemandDLRadio.isSelected()) {
                _traceObject.setAudtiLogsAction("onDemandDownload");
            } else if (scheduleDLRadio.isSelected()) {
                _traceObject.setAudtiLogsAction("scheduleDownload");
            }
        }
    }
}

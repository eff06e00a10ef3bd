package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.RtmtUtils;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import jbc.beans.JbcDateTimeChooser;

import org.w3c.dom.Node;

public class TraceObjectSelectionDialog extends JDialog implements ActionListener {

    TraceObject _traceObject;
    Vector columnNames;
    Hashtable hostip = new Hashtable();
    javax.swing.JFileChooser chooser = new JFileChooser();
    static SFTParametersDialog sftpDlg;


    class SchedulePane extends JPanel implements ActionListener {

        JComboBox timeZoneCombo;
        JComboBox relNumCombo, relTextCombo;

        JbcDateTimeChooser toDate, fromDate;
        JComboBox schFreqCombo;
        JCheckBox caseSensitiveCheck, zipCheck, purgeCheck, downloadCheck, runQueryCheck;
        JTextField pathField;
        JButton browseButton;
        JCheckBox sysLogCheck;
        JTextField searchTxt;
        SelectedNode nsv;


        /**
         * Parses a saved query file and rebuilds it as the XML query string on _traceObject. It
         * returns true on failure and false on success, the same convention getParameters uses.
         * Any exception returns true and leaves the query string unchanged.
         */
        protected boolean getContents(File f) {

            String childNodeText = "";
            String opStr = new String();

            try {
                XMLParser parser = new XMLParser(f);
                childNodeText = parser.getNodeText("TimeZone", 0);
                opStr += "<TimeZone>" + childNodeText + "</TimeZone>";

                String searchStr = parser.getNodeText("SearchStr", 0);
                // Only the search string is URL-encoded. The other values are copied into the
                // output exactly as they are stored.
                if (searchStr != null) { // the search string may be empty
                    if (!searchStr.equals("")) {
                        opStr += "<SearchStr>" + URLEncoder.encode(searchStr) + "</SearchStr>";
                    }
                }

                // A non-empty RelText means the query uses a relative time range, and only RelText
                // and RelTime are copied. A missing or empty RelText falls back to the absolute
                // FromDate and ToDate.
                childNodeText = parser.getNodeText("RelText", 0);
                if (childNodeText != null) {
                    if (!childNodeText.equals("")) {                        // handling only relative time
                        opStr += "<RelText>" + childNodeText + "</RelText>";

                        childNodeText = parser.getNodeText("RelTime", 0);
                        opStr += "<RelTime>" + childNodeText + "</RelTime>";

                    } else {
                        // checking for the fromdate and todate
                        childNodeText = parser.getNodeText("FromDate", 0);
                        opStr += "<FromDate>" + childNodeText + "</FromDate>";

                        childNodeText = parser.getNodeText("ToDate", 0);
                        opStr += "<ToDate>" + childNodeText + "</ToDate>";
                    }
                } else {
                    childNodeText = parser.getNodeText("FromDate", 0);
                    opStr += "<FromDate>" + childNodeText + "</FromDate>";

                    childNodeText = parser.getNodeText("ToDate", 0);
                    opStr += "<ToDate>" + childNodeText + "</ToDate>";

                }

                // determine if its generic or single
                String serviceType;
                Node serviceNode;
                System.out.println(parser.getChildNodeCount("Service"));

                // An "All" section takes precedence. "Single" is used only when there are no "All"
                // children, even if that count is also zero.
                int singleNodecount = parser.getChildNodeCount("All");
                if (singleNodecount != 0)
                {
                    serviceType = "All";
                } else {
                    singleNodecount = parser.getChildNodeCount("Single");
                    serviceType = "Single";
                }



                int noOfNodes = parser.getChildNodeCount("Node");
                serviceNode = parser.getParentNode(serviceType, 0);

                // A query that lists any Node elements is tied to specific servers, so it is
                // rejected. This still returns true, which the caller treats as a failure.
                if (noOfNodes != 0)     // only generic queries are accepted
                {
                    JOptionPane.showMessageDialog(this, "The Query selected should be a generic query, please select another query", "Select Query Error", JOptionPane.ERROR_MESSAGE);
                    return true;
                }

                Vector child = parser.getChildNodes(serviceType);
                Node childNode;
                for (int i = 0; i < child.size(); i++) {
                    childNode = (Node) child.elementAt(i);
                    if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                        // The index i counts every child, text nodes included, not just elements,
                        // so it is passed as the position among all children of serviceNode.
                        childNodeText = parser.getChildNodeText(serviceNode, childNode.getNodeName(), i);

                        opStr += "<" + childNode.getNodeName() + ">" + childNodeText + "</" + childNode.getNodeName() + ">";
                    }
                }
                _traceObject.setQueryString(opStr);

            }
            catch (Exception e) {
                return true;
            }

            return false;
        }

        /**
         * One handler for the check boxes, the browse button and the relative-unit combo. Sources
         * are tested one after another, not in an else chain.
         */
        public void actionPerformed(ActionEvent e) {
            if (e.getSource().equals(runQueryCheck)) {
                if (runQueryCheck.isSelected()) {
                    browseButton.setEnabled(true);
                    pathField.setEnabled(true);
                    // Closing the SFTP dialog from its window frame hides and disposes it. A new
                    // listener is added each time the box is checked.
                    sftpDlg.addWindowListener(new WindowAdapter() {

                        public void windowClosing(WindowEvent e) {

                            JDialog sftp = (JDialog) e.getSource();
                            sftp.setVisible(false);
                            sftp.dispose();
                        }
                    });
                    // The SFTP dialog opens only while sftpflag is false. It also needs at least
                    // one selected service or system log; otherwise an error is shown and the
                    // dialog stays closed.
                    if (sftpDlg.sftpflag == false) {
                        sftpDlg.setLocationRelativeTo(Env._parentFrame);
                        if (nsv.getSelectedNode().size() == 0) {
                            JOptionPane.showMessageDialog(null, "No Services/System Logs selected!", "Error", JOptionPane.ERROR_MESSAGE);

                        } else {
                            sftpDlg.setNodeVec(nsv.getSelectedNode());
                            sftpDlg.updateUI();
                            sftpDlg.setVisible(true);
                        }
                    }
                } else {
                    browseButton.setEnabled(false);
                    pathField.setEnabled(false);
                    // The flag is cleared only when neither runQueryCheck nor downloadCheck is
                    // still selected. Either box alone keeps the earlier SFTP settings.
                    if (downloadCheck.isSelected() == false) {
                        sftpDlg.sftpflag = false;
                    }

                }
            }
            if (e.getSource().equals(downloadCheck)) {
                if (!runQueryCheck.isSelected()) {
                    browseButton.setEnabled(false);
                    pathField.setEnabled(false);
                }

                if (downloadCheck.isSelected()) {

                    sftpDlg.addWindowListener(new WindowAdapter() {

                        public void windowClosing(WindowEvent e) {
                            JDialog sftp = (JDialog) e.getSource();
                            sftp.setVisible(false);
                            sftp.dispose();
                        }
                    });

                    if (sftpDlg.sftpflag == false) {
                        sftpDlg.setLocationRelativeTo(Env._parentFrame);
                        if (nsv.getSelectedNode().size() == 0) {
                            JOptionPane.showMessageDialog(null, "No Services/System Logs selected!", "Error", JOptionPane.ERROR_MESSAGE);

                        } else {
                            sftpDlg.setNodeVec(nsv.getSelectedNode());
                            sftpDlg.updateUI();
                            sftpDlg.setVisible(true);
                        }
                    }
                } else {
                    if (runQueryCheck.isSelected() == false) {
                        sftpDlg.sftpflag = false;
                    }
                }
            }

            if (e.getSource().equals(sysLogCheck)) {
                if (!runQueryCheck.isSelected()) {
                    browseButton.setEnabled(false);
                    pathField.setEnabled(false);
                }

            }
            if (e.getSource().equals(browseButton)) {

                String initDir = pathField.getText().toString();
                openDialog(initDir);
            }
            // Rebuilds the number choices for the chosen unit and keeps the old number where the
            // bound allows. With no previous selection, the default is 5.
            if (e.getSource().equals(relTextCombo)) {
                /* Remember the earlier value of the number combo */
                int oldNew = 5;
                String oldOld = "5";
                if (relNumCombo.getSelectedItem() != null) {
                    oldOld = relNumCombo.getSelectedItem().toString();
                    if (oldOld != null) {
                        oldNew = new Integer(oldOld).intValue();
                    }
                }

                /* Remove all the elements in the relNumCombo and repopulate with values based on the entries in relTextCombo */
                relNumCombo.removeAllItems();
                if (relTextCombo.getSelectedItem().toString().equals("Minutes")) {
                    for (int i = 5; i < 61; i++) {
                        relNumCombo.addItem("" + i);
                    }
                    // Example: going from Hours 3 to Minutes gives 3, which is below the bound of
                    // 5, so the old value is not reselected. Going from Minutes 30 to Hours gives
                    // 30, which is above 25, so it is also not kept.
                    if (oldNew >= 5) {
                        relNumCombo.setSelectedItem(oldOld);
                    }
                } else if (relTextCombo.getSelectedItem().toString().equals("Hours")) {
                    for (int i = 1; i < 25; i++) {
                        relNumCombo.addItem("" + i);
                    }
                    if (oldNew <= 25) {
                        relNumCombo.setSelectedItem(oldOld);
                    }
                } else if (relTextCombo.getSelectedItem().toString().equals("Days")) {
                    for (int i = 1; i < 32; i++) {
                        relNumCombo.addItem("" + i);
                    }
                    if (oldNew <= 32) {
                        relNumCombo.setSelectedItem(oldOld);
                    }
                } else if (relTextCombo.getSelectedItem().toString().equals("Weeks")) {
                    for (int i = 1; i < 5; i++) {
                        relNumCombo.addItem("" + i);
                    }
                    if (oldNew <= 5) {
                        relNumCombo.setSelectedItem(oldOld);
                    }
                } else if (relTextCombo.getSelectedItem().toString().equals("Months")) {
                    for (int i = 1; i < 13; i++) {
                        relNumCombo.addItem("" + i);
                    }
                    if (oldNew <= 13) {
                        relNumCombo.setSelectedItem(oldOld);
                    }
                }
            }
        }

        public void getColumnNames() {

            // Columns are built only once. A non-empty vector is left as it is, so calling this
            // again adds nothing.
            if (columnNames.size() == 0) {
                columnNames.addElement("Name");
                columnNames.addElement("All Servers");


                try {
                    hostip = RtmtUtils.getHostIPs();

                    Vector savedNodeNames = RtmtUtils.getSavedNodeNames();
                    // Saved node names become extra columns only when the host IP table is
                    // non-empty. Otherwise only "Name" and "All Servers" remain.
                    if (hostip != null && !(hostip.isEmpty())) {
                        for (int i = 0; i < savedNodeNames.size(); i++) {
                            String hname = (String) savedNodeNames.elementAt(i);
                            columnNames.addElement(hname);
                        }
                    }
                } catch (Exception e) {
                    javax.swing.JOptionPane.showMessageDialog(this, "getColumnNames 2 .." + e.toString(), "Error", JOptionPane.ERROR_MESSAGE);
                    DisplayMessage.displayGeneral(e);
                    Debug.trace("TraceObjectSelectionDialog:CollectTracePane:getColumnNames", DebugPriority.DP_FATAL, e.toString());
                    Debug.trace("TraceObjectSelectionDialog:CollectTracePane:getColumnNames", DebugPriority.DP_FATAL, e.getStackTrace());

                }


            }

        }

        /**
         * Copies every dialog setting into _traceObject. It returns true when something is invalid
         * and the dialog should stay open, and false when all values were accepted.
         */
        public boolean getParameters() {

            fromDate.setStylePattern(3);
            toDate.setStylePattern(3);
            try {
                String fromDateStr = parseDate(fromDate);
                _traceObject.setFromDate(fromDateStr);
                String toDateStr = parseDate(toDate);
                _traceObject.setToDate(toDateStr);
                _traceObject.setRelText(relTextCombo.getSelectedItem().toString());
                int selectedTime = new Integer(relNumCombo.getSelectedItem().toString()).intValue();
                _traceObject.setRelTime(selectedTime);
            } catch (Exception e) {          // must be a parse data
                _traceObject.setFromDate("");
                _traceObject.setToDate("");
                return true;
            }
            String tzone = (String) timeZoneCombo.getSelectedItem();
            int ind = -1;
            String temp = "";
            ind = tzone.indexOf(":");
            temp = tzone.substring(ind + 1, tzone.length());
            _traceObject.setTimeZone((String) timeZoneCombo.getSelectedItem());

            _traceObject.setFrequency(schFreqCombo.getSelectedItem().toString());
            if (zipCheck.isSelected()) {
                _traceObject.setZipInfo(true);
            } else {
                _traceObject.setZipInfo(false);
            }

            if (purgeCheck.isSelected()) {
                _traceObject.setDeleteInfo(true);
            } else {
                _traceObject.setDeleteInfo(false);
            }

            if (downloadCheck.isSelected()) {
                _traceObject.setDownloadFlag(true);
            } else {
                _traceObject.setDownloadFlag(false);
            }

            if (sysLogCheck.isSelected()) {

                _traceObject.setSysLogFlag(true);

            } else {
                _traceObject.setSysLogFlag(false);
            }

            // The download server is always stored. Protocol, address, port, credentials,
            // directory and fingerprint are copied only for "SFTPFTP".
            _traceObject.setTraceDonldServer(sftpDlg.getdownloadServer());
            if (sftpDlg.getdownloadServer().equals("SFTPFTP") == true) {

                _traceObject.setprotocol(sftpDlg.getdownloadProtocol());
                _traceObject.setSftpIP(sftpDlg.getIpaddress());

                _traceObject.setSftpPort(sftpDlg.getPort());
                _traceObject.setSftpUser(sftpDlg.getUsername());
                _traceObject.setSftpPswd(sftpDlg.getPassword());
                _traceObject.setDownloadDir(sftpDlg.getDir());
                _traceObject.setSftpFingerPrint(sftpDlg.getFingerPrint());

            }


            fromDate.setStylePattern(3);
            toDate.setStylePattern(3);
            _traceObject.setSearchString(searchTxt.getText().trim());

            if (caseSensitiveCheck.isSelected()) {
                _traceObject.setCaseSensitive(true);
            } else {
                _traceObject.setCaseSensitive(false);
            }

            if (runQueryCheck.isSelected()) {
                // code for query parsing and updation of the trace object
                // using the xmlparser file.
                File fname = new File(pathField.getText());
                // The path is checked in this order: not a directory, an existing file, and a name
                // containing ".tct". Each failure shows its own message and returns true.
                if (fname.isDirectory()) {
                    JOptionPane.showMessageDialog(this, "Please select a valid query, ", "Select Query Error", JOptionPane.ERROR_MESSAGE);
                    return true;
                } else {
                    if (!(fname.isFile())) {
                        JOptionPane.showMessageDialog(this, "The query could not be parsed, please select a valid query", "Select Query Error", JOptionPane.ERROR_MESSAGE);
                        return true;
                    } else if (fname.getName().indexOf(".tct") != -1) {
                        // getting the query details and storing them in the trace object
                        XMLParser parser = null;
                        // This parse only confirms that the file is readable XML. getContents
                        // opens the file again and does the actual extraction.
                        try {
                            parser = new XMLParser(fname);
                        } catch (Exception e) {
                            JOptionPane.showMessageDialog(this, "The Query Could not be parsed, please check the query", "Select Query Error", JOptionPane.ERROR_MESSAGE);
                            return true;
                        }
                        return getContents(fname);
                    } else {
                        JOptionPane.showMessageDialog(this, "The query could not be parsed, please select a valid query", "Select Query Error", JOptionPane.ERROR_MESSAGE);
                        return true;
                    }
                }
            } else {
                // With no query to run, the query string is reset to empty so that a value from an
                // earlier run is not kept.
                _traceObject.setQueryString(new String(""));
                return false;
            }
        }

        /**
         * Lists the presaved query names from the PresavedQuery folder in the user's home
         * directory. A missing folder gives an empty vector.
         */
        public Vector getQueryVec() {
            Vector queryVec = new Vector();
            String homeDir = System.getProperty("user.home");
            String fName = homeDir + File.separator + "PresavedQuery";
            File saveDir = new File(fName);
            // Collect the names of the presaved queries, without the ".xml" extension.
            if (saveDir.isDirectory()) {
                File qFile[] = saveDir.listFiles();
                int noOfFiles = qFile.length;
                for (int i = 0; i < noOfFiles; i++) {
                    String fileName = qFile[i].getName();
                    // Each name is cut at its first ".xml", so "a.xml" yields "a".
                    String qName = fileName.substring(0, fileName.indexOf(".xml"));
                    queryVec.addElement(qName);
                }
            }
            return queryVec;
        }

        /**
         * These labels must match the strings compared in actionPerformed, which picks each unit's
         * number range.
         */
        public void addRelTextValues() {
            relTextCombo.addItem("Minutes");
            relTextCombo.addItem("Hours");
            relTextCombo.addItem("Days");
            relTextCombo.addItem("Weeks");
            relTextCombo.addItem("Months");

        }
    }

    class BrowsePane extends JPanel implements ActionListener {

        JPanel optionDataPanel;
        JTextField pathField;
        JButton browseButton;

        /**
         * Local path field with a Browse button. The field starts at the user's home directory.
         */
        BrowsePane() {

            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            optionDataPanel = new JPanel();
            optionDataPanel.setLayout(new GridBagLayout());

            String fName = System.getProperty("user.home");
            pathField = new JTextField();
            pathField.setFont(Env.FONT_PLAIN);
            pathField.setText(fName);
            browseButton = new JButton();
            browseButton.setText("Browse");
            browseButton.addActionListener(this);
            browseButton.setName(_traceObject._name + ".Button.Browse");
            optionDataPanel.add(pathField, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 0, 0, 20), 0, 2));
            optionDataPanel.add(browseButton, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 2));

            setBorder(new CompoundBorder(
                    new TitledBorder("Local Browse"),
                    new EmptyBorder(2, 2, 2, 2)));
            add(optionDataPanel);
        }

        public void actionPerformed(ActionEvent ae) {
            if (ae.getSource().equals(browseButton)) {
                String dirPath = System.getProperty("user.home");
                // The chooser always opens at the home directory, not at the path typed in the
                // field. It accepts files and directories, and hidden entries are not shown.
                JFileChooser fileChooser = new JFileChooser(new File(dirPath));
                fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
                fileChooser.setFileHidingEnabled(true);
                int retVal = fileChooser.showOpenDialog(this);
                // The field is changed only when the user approves a selection. Cancel leaves it
                // as it was.
                if (retVal == JFileChooser.APPROVE_OPTION) {
                    dirPath = fileChooser.getSelectedFile().getAbsolutePath();
                    pathField.setText(dirPath);
                }
            }
        }
    }
}

/*
 * Checks a trace query and writes it to a .tct file that the user picks. saveQuery first rejects a
 * Single Node or All Node query when more than one node is selected. It then opens a save chooser
 * in the user's home directory and checks the chosen name, adding .tct when no extension is given.
 * It asks before overwriting an existing file, and writes XMLBuilder's XML while SystemUtil holds
 * a lock on the file. The boolean result tells TraceSaveDialog whether to close.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.SystemUtil;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.awt.CardLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Serves as a parent component for some of the error messages.
 */
public class TraceSaveQueryThread extends JDialog {

    TraceObject _traceObject;
    TraceSaveDialog dialog;

    File selectedFile;

    JFileChooser chooser;

    JPanel _contentPane;

    public TraceSaveQueryThread(TraceSaveDialog traceSaveDialog, TraceObject _trace) {

        this._traceObject = _trace;
        this.dialog = traceSaveDialog;
    }

    /**
     * savedSuccess first acts as a rejection flag and is set to true only on the write path, so
     * its meaning changes partway through the method.
     */
    public boolean saveQuery() {

        _contentPane = new JPanel();
        _contentPane.setLayout(new CardLayout());
        _contentPane.setAlignmentX(0f);

        Vector nodeVec = null;
        String saveQuery = "";
        boolean savedSuccess = false;

        nodeVec = _traceObject.getNodeVec();
        _traceObject.getServiceHash();
        _traceObject.getSystemHash();
        saveQuery = _traceObject.getSaveQuery();

        // Example: a query of "Single Node Query" with two nodes in nodeVec is refused before the
        // file chooser opens.
        if ((saveQuery.equals("Single Node Query") || saveQuery.equals("All Node Query")) && nodeVec.size() > 1) {
            savedSuccess = true;
            JOptionPane.showMessageDialog(this, "Query cannot be saved as a Single or All Node Query if you select"
                    + " more than one Node.", "Error", JOptionPane.ERROR_MESSAGE);
        }

        if (savedSuccess) {
            return false;
        }

        File file = null;
        try {
            String currentDir = System.getProperty("user.home");
            chooser = new JFileChooser(currentDir);

            chooser.setFileFilter(new TCTFileFilter());
            chooser.setName("Save.FileChooser.Save In");
            chooser.setFileHidingEnabled(true);

            // The chooser is modal over the save options dialog.
            int returnValue = chooser.showSaveDialog(dialog);

            if (returnValue == JFileChooser.APPROVE_OPTION) {
                selectedFile = chooser.getSelectedFile();

            } else if (returnValue == JFileChooser.CANCEL_OPTION) {
                // Cancel returns false, so the options dialog stays open.
                return savedSuccess;
            }

            // The name is lowercased only for these checks; the file is still written through
            // selectedFile's own path.
            String fileName = selectedFile.getName().toLowerCase();
            String extension = "";
            String properFileName = "";

            // Everything after the first dot counts as the extension. For example, "Trace.Q.tct"
            // gives the name "trace" and the extension "q.tct", which the extension check then
            // rejects. A leading dot does not count as a split, so ".tct" becomes a name with no
            // extension.
            if (fileName.indexOf(".") > 0) {
                properFileName = fileName.substring(0, fileName.indexOf("."));
                extension = fileName.substring(fileName.indexOf(".") + 1);

            } else {
                properFileName = selectedFile.getName().toLowerCase();
            }

            char b = 0x00;

            // Scans only the part before the first dot for the characters \ / : * ? " < > |.
            for (int i = 0; i < properFileName.length(); i++) {
                b = properFileName.charAt(i);
                if (b == '\"' || b == '?' || b == '*' || b == '\\' || b == '|' || b == '>' || b == '<' || b == '/'
                        || b == ':') {
                    savedSuccess = true;
                }
            }
            if (savedSuccess) {
                JOptionPane.showMessageDialog(dialog,
                        "The File name contains invalid/special characters, please enter another File Name", "Error",
                        JOptionPane.ERROR_MESSAGE);

            } else if (properFileName.trim().equals("")) {
                JOptionPane.showMessageDialog(dialog, "Please Enter a Valid Name for the File", "Error",
                        JOptionPane.ERROR_MESSAGE);
            }

            else if (properFileName.length() > 30) {
                JOptionPane.showMessageDialog(dialog, "File Name is too long, please enter a smaller name", "Error",
                        JOptionPane.ERROR_MESSAGE);
            }

            else if (!(extension.equals("tct")) && !(extension.equals(""))) {
                JOptionPane.showMessageDialog(dialog,
                        "File extension should be tct, Please enter the File Name with valid extension", "Error",
                        JOptionPane.ERROR_MESSAGE);

            } else {
                savedSuccess = true;
                String fileNameWithDir = "";

                // Example: "myquery" in the home folder is written as "myquery.tct" next to it.
                if (extension.equals("")) {
                    fileNameWithDir = selectedFile.toString() + ".tct";

                } else {
                    fileNameWithDir = selectedFile.toString();
                }
                System.out.println(fileNameWithDir);
                file = new File(fileNameWithDir);
                // An existing file is overwritten only if the user answers Yes (0) to the
                // confirmation.
                if (file.exists()) {

                    int result = JOptionPane.showConfirmDialog(dialog, "Do you want to overwrite this query?",
                            "Query Name Exists", JOptionPane.YES_NO_OPTION);
                    // if yes
                    if (result == 0) {
                        // The write goes ahead only if SystemUtil gets the lock within the limit
                        // given.
                        if (SystemUtil.waitFileForLock(file, 120)) {
                            try (FileOutputStream fout = new FileOutputStream(file)) {

                                XMLBuilder xmlBuilder = new XMLBuilder(_traceObject);

                                String queryXML = xmlBuilder.getQueryXML();

                                // getBytes with no argument encodes the XML in the platform's
                                // default charset.
                                fout.write(queryXML.getBytes());
                            }
                        } else {
                            JOptionPane.showMessageDialog(this, "The file is used by other RTMT client!", "ERROR",
                                    JOptionPane.ERROR_MESSAGE);
                        }
                    }
                } else {

                    if (SystemUtil.waitFileForLock(file, 120)) {
                        try (FileOutputStream fout = new FileOutputStream(file)) {

                            XMLBuilder xmlBuilder = new XMLBuilder(_traceObject);
                            String queryXML = xmlBuilder.getQueryXML();

                            fout.write(queryXML.getBytes());
                        }
                    } else {
                        JOptionPane.showMessageDialog(this, "The file is used by other RTMT client!", "ERROR",
                                JOptionPane.ERROR_MESSAGE);
                    }
                }// end of else

            }// end of else

        } catch (Exception e) {
            // Any failure, including XML building or stream errors, ends in a single generic
            // message plus a debug trace.
            JOptionPane.showMessageDialog(dialog, "The Query could not be saved", "Save Error Message",
                    JOptionPane.ERROR_MESSAGE);
            Debug.trace(this, DebugPriority.DP_ERROR, "Exception in TraceSaveQueryThread" + e);

        } finally {
            // The lock is released on every path out of the try block.
            SystemUtil.releaseFileLock(file);
        }
        return savedSuccess;
    }
}

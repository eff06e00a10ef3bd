/*
 * A Swing preferences panel that shows, changes and saves the directory used for trace collection
 * downloads. The constructor loads rtmt.xml from the conf folder under SystemUtil.getBaseDir()
 * into an XmlConfig and then builds the widgets. It fills the read-only text field with the stored
 * TraceDnldPath value, or with a default under the user's home directory. Browse and Default only
 * change the text field; Save checks the field's text with checkIfDirectoryValid, which may create
 * the directory, and then writes it back into the same XmlConfig and saves the file.
 */
package com.cisco.serviceability.diagportal.ui.preferences.tracecollection;

import com.cisco.ccm.serviceability.rtmt.ui.SystemUtil;
import com.cisco.ccm.serviceability.rtmt.utils.XmlConfig;
import com.cisco.serviceability.diagportal.common.DPLogger;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class DPTraceDownloadPathPanel extends JPanel implements ActionListener {

	private JButton jbBrowse;
	private JButton jbDefault;

	private JButton jbSave;

	private JTextField jtfTrcDnldPath;
	private JLabel jlDnldDir;

	/**
	 * Loaded once in the constructor, then read by getTraceDnldPath and updated and saved by
	 * persistSetting.
	 */
	private XmlConfig xcRTMTxml = null;

	private Logger logger;

	/**
	 * Key of the stored download path inside rtmt.xml; reads and writes both use it.
	 */
	private String strXmlAttr = "/rtmt/global/parameters/TraceDnldPath";

	/**
	 * Absolute path of rtmt.xml, used to build the URL for loading and as the target file when
	 * saving.
	 */
	String strXmlFile;

    /**
     * Creates new form DPTraceDownloadPathPanel
     */
    public DPTraceDownloadPathPanel() {
    	logger = DPLogger.getLogger();

    	java.net.URL cfg_url = null;
		strXmlFile = SystemUtil.getBaseDir() + File.separator + "conf" + File.separator + "rtmt.xml";
	    try {
	    	cfg_url = new URL("file:///" + strXmlFile);
	    	xcRTMTxml = new XmlConfig(cfg_url);
	    }catch(Exception e) {
    		// A load failure is only logged, and construction goes on to build the form.
    		logger.logp(Level.SEVERE, DPTraceDownloadPathPanel.class.toString(), "DPTraceDownloadPathPanel" +
    				"<init>", e.getMessage());
	    }
        // Must come after the config is loaded, because building the form reads the stored path
        // from xcRTMTxml.
        initComponents();
    }

    /**
     * Joins user.home with Cisco/RTMT/TraceCollection; for example, a home of /home/u on a
     * Unix-like system gives /home/u/Cisco/RTMT/TraceCollection. The directory is not created
     * here.
     */
    public String getDefaultDnldPath() {
   	 String directory = System.getProperty("user.home");
     String folderName = "Cisco" + File.separator + "RTMT" + File.separator + "TraceCollection";
     String defaultDnldPath = directory + File.separator + folderName;
	 logger.log(Level.FINE, "TraceCollection default path is: " + defaultDnldPath);
     return defaultDnldPath;
   }

	/**
	 * Null gives false with no dialog, and a path that already exists gives true. A missing path
	 * first triggers an information dialog and is then created, and the result of the creation
	 * attempt becomes the return value.
	 */
	private boolean checkIfDirectoryValid(String validPath) {
		boolean isValid = false;

		if(validPath != null) {
			File valid_dir = new File(validPath);
			if(!valid_dir.exists()) {
				JOptionPane.showMessageDialog(this,
						"The path \"" + validPath + "\" does not exist. It will be created.", "Trace download path",
						JOptionPane.INFORMATION_MESSAGE);
				try {
					// mkdirs creates any missing parent directories and returns false on failure
					// without throwing. The catch handles exceptions such as SecurityException.
					isValid = valid_dir.mkdirs();
				} catch (Exception e) {
					logger.log(Level.SEVERE, "Invalid TraceCollection path choosen: " + validPath +
							": Error:" + e.getMessage());
					logger.log(Level.SEVERE, "TraceCollection might not work correctly because of above " +
							"error. " + validPath);
					isValid = false;
				}
			} else {
				isValid = true;
			}
		} else {
			isValid = false;
		}
		return isValid;
	}

    /**
     * Uses the stored value unless it is null, empty or the placeholder "/this/path/is/not/set";
     * each of those falls back to getDefaultDnldPath.
     */
    private String getTraceDnldPath() {
    	String dnldPath = getDefaultDnldPath();
    	String rtmtTraceDnldPath = xcRTMTxml.getValue(strXmlAttr);
        if (rtmtTraceDnldPath != null && !rtmtTraceDnldPath.equalsIgnoreCase("")
                && !rtmtTraceDnldPath.equalsIgnoreCase("/this/path/is/not/set")) {
        	dnldPath = rtmtTraceDnldPath;
        }
    	return dnldPath;
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jtfTrcDnldPath = new JTextField();
        jbBrowse = new JButton();
        jbSave = new JButton();
        jbDefault = new JButton();
        jlDnldDir = new JLabel();

        jlDnldDir.setText("Download Directory");

        // The tooltip repeats the full path because a long path may not fit in the field.
        String cur_trace_dnld_path = getTraceDnldPath();
        jtfTrcDnldPath.setText(cur_trace_dnld_path);
        jtfTrcDnldPath.setToolTipText(cur_trace_dnld_path);
        // Read-only, so the path changes only through Browse or Default.
        jtfTrcDnldPath.setEditable(false);
        jbBrowse.setText("Browse");
        jbBrowse.setToolTipText("click to set path");
        jbSave.setText("Save");
        jbSave.setToolTipText("click to save");
        jbDefault.setText("Default");
        jbDefault.setToolTipText("Click to set to default");
        jbBrowse.setName("Preferences.Button.Browse");
        jbSave.setName("Preferences.Button.Save");
        jbDefault.setName("Preferences.Button.Default");
        jtfTrcDnldPath.setName("Preferences.TextField.Download Directory");

        // The label, the field (204 px wide) and Browse sit on one row, with Default and Save on a
        // row further down.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(5, 45, 45)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jlDnldDir)
                        .addGap(18, 18, 18)
                        .addComponent(jtfTrcDnldPath, GroupLayout.PREFERRED_SIZE,
                        		204, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jbBrowse))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jbDefault)
                        .addGap(18, 18, 18)
                        .addComponent(jbSave)
                        .addGap(18, 18, 18)))
                .addContainerGap(268, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(42, 42, 42)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jlDnldDir)
                    .addComponent(jtfTrcDnldPath, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jbBrowse))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 159, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jbDefault)
                    .addComponent(jbSave))
                .addGap(172, 172, 172))
        );

        // The panel itself handles all three buttons, and actionPerformed tells them apart by
        // event source.
        jbBrowse.addActionListener(this);
        jbDefault.addActionListener(this);
        jbSave.addActionListener(this);
    }

	public void actionPerformed(ActionEvent evt) {
		// Save persists whatever the field shows, so choices made with Browse or Default are kept
		// only after Save is clicked.
		String selectedDirPath = jtfTrcDnldPath.getText();
		if(evt.getSource().equals(jbBrowse)) {
	    	// Cancelling the chooser returns the current text, so the field stays the same.
	    	selectedDirPath = openFileChooser();
	    	jtfTrcDnldPath.setText(selectedDirPath);
	    	jtfTrcDnldPath.setToolTipText(selectedDirPath);
	    } else if(evt.getSource().equals(jbSave)) {
	    	persistSetting(selectedDirPath);
	    } else if(evt.getSource().equals(jbDefault)) {
		    String defalt_trace_dnld_path = getDefaultDnldPath();
	    	jtfTrcDnldPath.setText(defalt_trace_dnld_path);
	    	jtfTrcDnldPath.setToolTipText(defalt_trace_dnld_path);
	    }
	}

	private String openFileChooser() {
    	String candidateDir = null;
    	// The chooser opens at the directory currently shown in the field.
    	JFileChooser jfcTC = new JFileChooser(jtfTrcDnldPath.getText());
		jfcTC.setName("Browse.FileChooser");

		final int result;
		// Only directories can be selected, so the approved file is always used as a directory
		// path.
		jfcTC.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		result = jfcTC.showOpenDialog(this);
		if (result == JFileChooser.APPROVE_OPTION) {
			candidateDir = jfcTC.getSelectedFile().getAbsolutePath();
			logger.log(Level.FINE, "You chose to set the Trace download path to: " +
					candidateDir);
		} else if (result == JFileChooser.CANCEL_OPTION) {
			// On cancel the current field text is returned.
			candidateDir = jtfTrcDnldPath.getText();
		}

		// Any other result, such as JFileChooser.ERROR_OPTION, leaves the return value null.
		return candidateDir;
	}

	/**
	 * An invalid path shows an error dialog and leaves the config unchanged. A valid path is
	 * stored and saved to disk, then a confirmation is shown. IO failures and any other exceptions
	 * are logged and reported in an error dialog.
	 */
	private void persistSetting(String candidateDir) {
		boolean isDirPathValid;

		isDirPathValid = checkIfDirectoryValid(candidateDir);
		if(isDirPathValid) {
			try {
				// setValue changes only the in-memory config, and the saved rtmt.xml holds the new
				// path only once save has also succeeded.
				xcRTMTxml.setValue(strXmlAttr, candidateDir);
				File xmlFile = new File(strXmlFile);
				xcRTMTxml.save(xmlFile);

				JOptionPane.showMessageDialog(this, "Trace download path changed to \"" + candidateDir + "\"",
						"Trace download path set", JOptionPane.INFORMATION_MESSAGE);
			} catch (IOException ioe) {
				logger.logp(Level.SEVERE, DPTraceDownloadPathPanel.class.toString(), "persistSetting",
						ioe.getMessage());
				JOptionPane.showMessageDialog(this, "Error: " + ioe.getMessage() + "\r\n" +
					"Please select the correct path name and try again.",
					"Error setting directory path", JOptionPane.ERROR_MESSAGE);
			} catch (Exception e) {
				logger.logp(Level.SEVERE, DPTraceDownloadPathPanel.class.toString(), "persistSetting",
						e.getMessage());
				JOptionPane.showMessageDialog(this, "Error: " + e.getMessage() + "\r\n" +
					"Please select the correct path name and try again.",
					"Error setting directory path", JOptionPane.ERROR_MESSAGE);
			}
		} else {
			JOptionPane.showMessageDialog(this,
					"The chosen directory path is invalid. \r\n" +
					"Please select the correct path name and try again.",
					"Invalid directory",
					JOptionPane.ERROR_MESSAGE);
		}
	}
}

/*
 * Modal dialog that asks for a counter log file name and checks it before logging starts. The
 * constructor builds the panes and shows the dialog, so the caller resumes only once OK or Cancel
 * hides it, then reads isOkButtonPressed and getFileName. On OK the name is checked for path
 * separators, emptiness, whether a file can be created under the local log path, and whether a CSV
 * already exists for any host. Only a name that passes every check sets the result and closes the
 * dialog; otherwise an error is shown and the dialog stays open.
 */
package com.cisco.ccm.serviceability.rtmt.utils;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.SystemUtil;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CounterLoggerConfigDialog  extends JDialog
implements ActionListener
{
	private JPanel fileNamePane = null;
	private JPanel labelPane = null;
	private JPanel buttonPane = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	private JTextField loggerFileNameTxt = null;
	/**
	 * Only OK, after every check passes, sets this to true; closing the window any other way
	 * leaves it false.
	 */
	private boolean startLogging = false;
	/**
	 * Holds the default name until OK succeeds, then the full path under the local log path,
	 * without host or extension.
	 */
	private String fileName = "CounterLog";
	/**
	 * Only the keys are used, as host names for the existing-file check.
	 */
	private Hashtable _hostList=null;

	public String getFileName() {
		return fileName;
	}

	public boolean isOkButtonPressed() {
		return startLogging;
	}

	public CounterLoggerConfigDialog(Frame parent, boolean modal, String title,String defaultFileName,Hashtable hostList) {
		super(parent, modal);
		_hostList = hostList;
		setTitle(title);
		getContentPane().setLayout(new BorderLayout());
		fileNamePane = new JPanel();
		labelPane = new JPanel();
		buttonPane = new JPanel();
		getContentPane().add(fileNamePane, BorderLayout.NORTH);
		getContentPane().add(labelPane, BorderLayout.CENTER);
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		fileNamePane.add(new JLabel("Log File Name :"));
		loggerFileNameTxt = new JTextField(20);
		loggerFileNameTxt.setName("Counter Logging Configuration" + "." +"TextField" +
				"." + "Log File Name");
		// A null default name falls back to "CounterLog".
		if (defaultFileName == null) {
			defaultFileName = fileName;
		}
		loggerFileNameTxt.setText(defaultFileName);
		fileNamePane.add(loggerFileNameTxt);
		String message = "<html><center><font COLOR=black SIZE=-2>"+
							"<p>"+"HostName and File extention"+" ("+".csv"+") "+
							"will be appended to the Log File Name specified"+"<p>" +
							"<br>"+"Log Files will be saved in"+" "+ SystemUtil.getLocalLogPath() +"</font></center></html>";
		labelPane.add(new JLabel(message));
		okButton = new JButton("Ok");
		okButton.addActionListener(this);
		okButton.setName("Counter Logging Configuration" + "." +"Button" +
						"." + "Ok");
		buttonPane.add(okButton);
		cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(this);
		cancelButton.setName("Counter Logging Configuration" + "." +"Button" +
				"." + "Cancel");
		buttonPane.add(cancelButton);
		pack();
		setLocationRelativeTo(parent);
		setResizable(false);
		// With modal true this call blocks until actionPerformed hides the dialog, so all setup
		// has to come before it.
		setVisible(true);
	} 

	public void actionPerformed(ActionEvent e) 
	{
		if (e.getSource().equals(okButton)) {
			String localLogPath = SystemUtil.getLocalLogPath();
			String tempFileName = loggerFileNameTxt.getText().trim();
			// Rejects either separator so the name stays a single component inside the log folder.
			for(int i=0; i < tempFileName.length(); i++){
				if (tempFileName.charAt(i) == '\\' ||
						tempFileName.charAt(i) == '/') {
					JOptionPane.showMessageDialog(Env._parentFrame, " Invalid File Name ! ",
							"Error", 
							JOptionPane.ERROR_MESSAGE);
					return;
				}
			}
			String filePath = localLogPath + File.separator + loggerFileNameTxt.getText().trim();
			 // A blank entry passes the separator scan, since trimming leaves nothing, so it is
			 // caught here instead.
			 if(loggerFileNameTxt.getText().trim().equals("")) {
					JOptionPane.showMessageDialog(Env._parentFrame, "File Name cannot be empty" + "!",
							"Error", 
							JOptionPane.ERROR_MESSAGE);
					return;
				}	  
			 File f = new File(filePath);	        	     	        
		     // The parent of the joined path is the local log path, so the probe is made in that
		     // folder.
		     boolean canWriteToFile = isValidFileName(f.getParentFile(), loggerFileNameTxt.getText().trim());
		     if(!canWriteToFile) {
					JOptionPane.showMessageDialog(Env._parentFrame, " Invalid File Name ! ",
							"Error", 
							JOptionPane.ERROR_MESSAGE);
					return;
				} 
			// For example, path L/Log and hosts h1 and h2 check L/Log-h1.csv and L/Log-h2.csv; the
			// first file found stops the loop and shows a single message.
			Enumeration hosts = _hostList.keys();
			boolean isValidFile = true;
			while(hosts.hasMoreElements()){
				Object host = hosts.nextElement();
				File file = new File(filePath+"-"+host+CounterLogger.FILE_EXTN);
				if (file.exists()){					
					isValidFile = false;
					JOptionPane.showMessageDialog(Env._parentFrame, "File Already Exists..Give a different filename",
							"Error",JOptionPane.QUESTION_MESSAGE);
					break;
				}								
			}
			if(isValidFile){
				startLogging = true;
				// Stored without host or .csv, because CounterLogger appends both.
				fileName  = filePath;
				setVisible(false);
			}	
										
		} else if (e.getSource().equals(cancelButton)) {
			startLogging = false;
			setVisible(false);
		}
	}

	/**
	 * Returns true when dir and fileName are non-null and the file either already exists directly
	 * inside dir or can be created there. A missing file is created and then deleted as a probe.
	 * The joined file's parent must equal dir's path, so a name that would land in another folder
	 * is refused; for example, dir L and name "Log" give parent L and pass. An IOException during
	 * creation is traced and yields false.
	 */
	public boolean isValidFileName(File dir,String fileName){		
        if(dir == null || fileName == null)
            return false;
       
        File file = new File(dir,fileName);
        if(!file.exists()) {
            try {
        	 boolean isValidFile = file.createNewFile() ;
             if(isValidFile){
            	file.delete();
             } 
             if(!file.getParent().equals(dir.getPath())){
               return false;
             } 
             return isValidFile;
            } catch(IOException e) {
            	Debug.trace("CounterLoggerConfigDialog:isValidFileName",DebugPriority.DP_ERROR,e.getMessage());
                return false;
            }
        } else if(!file.getParent().equals(dir.getPath()))
            return false;
        else
        	return true;
    }
}

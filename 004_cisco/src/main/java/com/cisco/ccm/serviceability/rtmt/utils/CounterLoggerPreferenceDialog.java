/*
 * Modal dialog that edits the maximum number of rotated counter log files and their size in KB.
 * Both limits are static, so values accepted here are shared by every instance and read later by
 * CounterLogger.createLogger, and the fields open showing the current values. An InputVerifier on
 * each field clears anything that is not an integer of at least 1. OK rejects empty fields, then
 * parses and stores both limits.
 */
package com.cisco.ccm.serviceability.rtmt.utils;

import com.cisco.ccm.serviceability.rtmt.ui.Env;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CounterLoggerPreferenceDialog  extends JDialog
implements ActionListener
{
	private JPanel fileLimitPane = null;
	private JPanel buttonPane = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	private JTextField maxLogFileCountTxt = null;
	private JTextField maxLogFileSizeTxt = null;

	private boolean isConfigured = false;
	/**
	 * Backup count used until OK stores a new value; CounterLogger passes it to setMaxBackupIndex.
	 */
	private static int maxFileCount = 10;
	/**
	 * In kilobytes; the default of 10 becomes "10KB" in CounterLogger.
	 */
	private static int maxFileSize = 10;

	public static int getMaxFileCount() {
		return maxFileCount;
	}
	public static int getMaxFileSize() {
		return maxFileSize;
	}
	public boolean isOkButtonPressed() {
		return isConfigured;
	}

	public CounterLoggerPreferenceDialog(Frame parent, boolean modal, String title) {
		super(parent, modal);
		setTitle(title);
		setName("Counter Logging Configuration");
		getContentPane().setLayout(new BorderLayout());
		fileLimitPane = new JPanel();
		buttonPane = new JPanel();
		getContentPane().add(fileLimitPane, BorderLayout.CENTER);
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		
		// One verifier serves both fields and receives the field being checked as c. Returning
		// false makes Swing keep focus in that field. For example, "0" is cleared without a beep,
		// "abc" beeps and is cleared, and "7" stays.
		InputVerifier intFieldVerifier = new InputVerifier() {
			public boolean verify(JComponent c) {
				boolean isValid = true;
				JTextField textField = (JTextField) c;
				try {
					// parseInt also fails for values above Integer.MAX_VALUE, which is why that is
					// the upper bound shown in the OK error messages.
					int val = Integer.parseInt(textField.getText());
					if (val < 1) {
						textField.setText("");
						isValid = false;
					}
				}catch (NumberFormatException nfe) {
					Toolkit.getDefaultToolkit().beep();
					textField.setText("");
					isValid = false;
					if(nfe.getCause() != null)
						Debug.trace("CounterLoggerPreferenceDialog:",DebugPriority.DP_INFO,nfe.getCause().toString());
					else
						Debug.trace("CounterLoggerPreferenceDialog:",DebugPriority.DP_INFO,nfe.toString());
				}
				return isValid;
			}
	    };
		fileLimitPane.add(new JLabel("Max Log File Count :"));
		maxLogFileCountTxt = new JTextField(4);
		maxLogFileCountTxt.setName("Counter Logging Configuration" + "." +"TextField" +
	 			"." + "Max Log File Count");		
		maxLogFileCountTxt.setText(""+maxFileCount);
		maxLogFileCountTxt.setInputVerifier(intFieldVerifier);
		fileLimitPane.add(maxLogFileCountTxt);
		fileLimitPane.add(new JLabel("Max Log File Size in KB :"));
		maxLogFileSizeTxt = new JTextField(4);
		maxLogFileSizeTxt.setName("Counter Logging Configuration" + "." +"TextField" +
	 			"." + "Max Log File Size in KB");
		maxLogFileSizeTxt.setText(""+maxFileSize);
		maxLogFileSizeTxt.setInputVerifier(intFieldVerifier);
		fileLimitPane.add(maxLogFileSizeTxt);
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
		setVisible(true);
	} 

	public void actionPerformed(ActionEvent e) 
	{		
		// Returning early on an empty field keeps the dialog open and leaves the stored limits
		// unchanged.
		if (okButton.equals(e.getSource())) {
			isConfigured = true;
			String maxFileCountText = maxLogFileCountTxt.getText();
			String maxFileSizeText = maxLogFileSizeTxt.getText();
			if(maxFileCountText.equals("")){
				JOptionPane.showMessageDialog(Env._parentFrame, 
					"Invalid File count."+" "+
					"Valid Range is"+" [1 .. "+
					Integer.MAX_VALUE+"]",
					"Error",JOptionPane.QUESTION_MESSAGE);
					return;
			}
			if(maxFileSizeText.equals("")){
				JOptionPane.showMessageDialog(Env._parentFrame, 
					"Invalid File size."+" "+
					"Valid Range is"+" [1 .. "+
					Integer.MAX_VALUE+"]",
					"Error",JOptionPane.QUESTION_MESSAGE);
					return;
			}
			// Both limits are written only after both fields pass the empty checks, so they are
			// always stored as a pair.
			maxFileCount = Integer.parseInt(maxFileCountText);			
			maxFileSize = Integer.parseInt(maxFileSizeText);
			setVisible(false);
		} else if (cancelButton.equals(e.getSource())) {
			// Cancel keeps the earlier static limits.
			isConfigured = false;
			setVisible(false);
		} 
	}
}

/*
 * Modal login dialog that collects host, user name, password, port and a secure-connection choice,
 * and can prefill the first three from environment variables. Pressing OK copies the inputs into
 * fields and into JRtmtMainEnv, checks that host, user and port are not empty, and probes the
 * server over HTTPS when secure is selected. The dialog closes only when every check passes;
 * callers then read the results through the getters. Cancel ends the whole process. The port field
 * is the inner NumericJTextField, whose NumericDocument filters each insertion so the text stays a
 * positive integer within a set range.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import com.cisco.ccm.serviceability.rtmt.widgets.JGenericDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.Vector;

import javax.net.ssl.HttpsURLConnection;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class AuthenticationDialog extends JGenericDialog
{

    JComboBox _ipaddressComboBox;
    JTextField _ipaddressText;
	JTextField _usernameText;
    NumericJTextField _portText;
	JPasswordField _passwordText;
	JButton okButton;
	JButton cancelButton;
	JCheckBox _secureConnectionCheck;

	String _ipAddress;
	String _userName;
	String _passWord;
	String _port;
	boolean _isSecureEnabled;

	static Vector _ipList;

	static {
		_ipList = new Vector();
	}

	public AuthenticationDialog()
	{
		super(Env._frame);
		JPanel usernamePasswordPanel;
		setTitle("Login Window");
		// Modal, so showing the dialog blocks the caller until it is hidden.
		setModal(true);
		setResizable(false);
		JLabel explanationLabel = new JLabel("Please enter IP address(port), user name and password");
		explanationLabel.setFont(Env.FONT_BOLD);
		JPanel explanationPanel = Utils.createXPanel();
		explanationLabel.setFont(Env.FONT_BOLD);
		Dimension explanationLabelDimension = new Dimension(explanationLabel.getPreferredSize().width,explanationLabel.getPreferredSize().height);
		explanationLabel.setForeground(Color.black);
		explanationLabel.setPreferredSize(explanationLabelDimension);
		explanationLabel.setMinimumSize(explanationLabelDimension);
		explanationLabel.setMaximumSize(explanationLabelDimension);
		explanationLabel.setAlignmentY(Component.CENTER_ALIGNMENT);
		explanationLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		explanationPanel.add(explanationLabel);
		explanationPanel.setBorder(BorderFactory.createEmptyBorder(10,15,5,5));
 
		// The IP address.
		_ipaddressText = new JTextField(15);
		// When RTMT_LOGIN_IP is set, its value prefills the field; otherwise the field starts
		// empty. The user and password fields below follow the same pattern.
		if (System.getenv("RTMT_LOGIN_IP") != null)
		{
			_ipaddressText.setText(System.getenv("RTMT_LOGIN_IP"));
		}
		// Width 60 is pinned as minimum, preferred and maximum so a layout that honours those
		// sizes keeps the input boxes equal. Labels are pinned to width 100 so the boxes line up.
		Dimension ipTextDimension = new Dimension(60, _ipaddressText.getPreferredSize().height);
		_ipaddressText.setPreferredSize(ipTextDimension);
		_ipaddressText.setMinimumSize(ipTextDimension);
		_ipaddressText.setMaximumSize(ipTextDimension);
		_ipaddressText.setAlignmentY(Component.TOP_ALIGNMENT);
		// The IP address label.
		JLabel ipAddressLabel = new JLabel("Host IP Address:");
		ipAddressLabel.setFont(Env.FONT_PLAIN);
		Dimension ipAddressLabelDimension = new Dimension(100, ipAddressLabel.getPreferredSize().height);
		ipAddressLabel.setPreferredSize(ipAddressLabelDimension);
		ipAddressLabel.setMinimumSize(ipAddressLabelDimension);
		ipAddressLabel.setMaximumSize(ipAddressLabelDimension);
		ipAddressLabel.setAlignmentY(Component.TOP_ALIGNMENT);

		JPanel ipAddressPanel = Utils.createXPanel();
		ipAddressPanel.add(ipAddressLabel);
		ipAddressPanel.add(Utils.createXGap());
		ipAddressPanel.add(_ipaddressText);
		ipAddressPanel.setAlignmentY(Component.TOP_ALIGNMENT);

		// User name.
		_usernameText = new JTextField("", 15);
		if (System.getenv("RTMT_LOGIN_USER") != null)
		{
			_usernameText.setText(System.getenv("RTMT_LOGIN_USER"));
		}
		Dimension userTextDimension = new Dimension(60, _usernameText.getPreferredSize().height);
		_usernameText.setPreferredSize(userTextDimension);
		_usernameText.setMinimumSize(userTextDimension);
		_usernameText.setMaximumSize(userTextDimension);
		// User name label.
		JLabel userLabel = new JLabel("User Name:");
		userLabel.setFont(Env.FONT_PLAIN);
		Dimension userLabelDimension = new Dimension(100, userLabel.getPreferredSize().height);
		userLabel.setPreferredSize(userLabelDimension);
		userLabel.setMinimumSize(userLabelDimension);
		userLabel.setMaximumSize(userLabelDimension);

		usernamePasswordPanel= Utils.createXPanel();
		usernamePasswordPanel.add(userLabel);
		usernamePasswordPanel.add(Utils.createXGap());
		usernamePasswordPanel.add(_usernameText);
		usernamePasswordPanel.setAlignmentY(Component.TOP_ALIGNMENT);
	

		// The password.
		_passwordText = new JPasswordField(15);
		if (System.getenv("RTMT_LOGIN_PASSWORD") != null)
		{
			_passwordText.setText(System.getenv("RTMT_LOGIN_PASSWORD"));
		}
		Dimension passwordTextDimension = new Dimension(60, _passwordText.getPreferredSize().height);
		_passwordText.setPreferredSize(passwordTextDimension);
		_passwordText.setMinimumSize(passwordTextDimension);
		_passwordText.setMaximumSize(passwordTextDimension);
		// The password label.
		JLabel passwordLabel = new JLabel("Password:");
		passwordLabel.setFont(Env.FONT_PLAIN);
		Dimension passwordLabelDimension = new Dimension(100, passwordLabel.getPreferredSize().height);
		passwordLabel.setPreferredSize(passwordLabelDimension);
		passwordLabel.setMinimumSize(passwordLabelDimension);
		passwordLabel.setMaximumSize(passwordLabelDimension);

		JPanel pwdPanel = Utils.createXPanel();
		pwdPanel.add(passwordLabel);
		pwdPanel.add(Utils.createXGap());
		pwdPanel.add(_passwordText);
		pwdPanel.setAlignmentY(Component.TOP_ALIGNMENT);


		// The OK and cancel buttons.
		okButton = new JButton("Ok");
		cancelButton = new JButton("Cancel");
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				performEnterAction();
			}
		});
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				performEscapeAction();
			}
		});
		JPanel buttonsPanel = Utils.createXPanel();
		buttonsPanel.add(Box.createHorizontalGlue());
		buttonsPanel.add(okButton);
		buttonsPanel.add(Utils.createXGap());
		buttonsPanel.add(Utils.createXGap());
		buttonsPanel.add(Utils.createXGap());
		buttonsPanel.add(cancelButton);
		buttonsPanel.add(Box.createHorizontalGlue());
		buttonsPanel.setBorder(BorderFactory.createEmptyBorder(20,10,5,10));
		
		// Now assemble the IP address, username and password panels along with PORT into a
		// central panel.
		JPanel centralPanel = Utils.createYPanel();
		centralPanel.setAlignmentY(Component.TOP_ALIGNMENT);
		centralPanel.add(Box.createRigidArea(new Dimension(0,6)));
		centralPanel.add(ipAddressPanel);
		centralPanel.add(Box.createRigidArea(new Dimension(0,5)));
		centralPanel.add(usernamePasswordPanel);
		centralPanel.add(Box.createRigidArea(new Dimension(0,5)));
		centralPanel.add(pwdPanel);

		// The PORT number text box and Secure Check box.
		_portText = new NumericJTextField("8443");
		_portText.setValidityRange(1, Integer.MAX_VALUE);
		Dimension portTextDimension = new Dimension(35,_portText.getPreferredSize().height);
		_portText.setPreferredSize(portTextDimension);
		_portText.setMinimumSize(portTextDimension);
		_portText.setMaximumSize(portTextDimension);
		// The PORT number label.
		JLabel portNumberLabel = new JLabel("Port: ");
		portNumberLabel.setFont(Env.FONT_PLAIN);
		// The Secure Connection check box.
		_secureConnectionCheck = new JCheckBox("Secure Connection");
		_secureConnectionCheck.setFont(Env.FONT_BOLD);
		// Secure is on by default, so OK normally runs the HTTPS probe in testConnection.
		_secureConnectionCheck.setSelected(true);
		// Assemble the port number components
		JPanel portPanel = Utils.createXPanel();
		portPanel.add(portNumberLabel);
		portPanel.add(Utils.createXGap());
		portPanel.add(_portText);
		portPanel.add(Utils.createXGap());
		portPanel.add(_secureConnectionCheck);
		portPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
		// Add the port number panel to the central panel.
		centralPanel.add(Box.createRigidArea(new Dimension(0,5)));
		centralPanel.add(portPanel);

		// The Final Center Panel
		JPanel finalCenterPanel = Utils.createXPanel();
		finalCenterPanel.add(centralPanel);
		finalCenterPanel.setBorder(BorderFactory.createEmptyBorder(10,10,5,5));

		// By this point every component that getComponentsInFocusOrder lists has been created.
		initFocusOrder();
		// Now put everything in place in the content pane.
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(explanationPanel, BorderLayout.NORTH);
		contentPane.add(finalCenterPanel, BorderLayout.CENTER);
		contentPane.add(buttonsPanel, BorderLayout.SOUTH);
		pack();
		
		// Focus is requested after pack, so the host field, first in the focus order, has the
		// caret when the dialog opens.
		_ipaddressText.setRequestFocusEnabled(true);
		_ipaddressText.requestFocus();
	}

	/**
	 * The getters return what the last OK press captured. Before any OK press the strings are null
	 * and the secure flag is false.
	 */
	public String getIpaddress()
	{
		return _ipAddress;
	}

	public String getUsername()
	{
		return _userName;
	}

	public String getPassword()
	{
		return _passWord;
	}

	public String getPort()
	{
		return _port;
	}

	public boolean getIsSecureConnection()
	{
		return _isSecureEnabled;
	}

	/**
	 * All inputs are read first and then published to JRtmtMainEnv before validation, so those
	 * statics hold the latest attempt even when it is rejected.
	 */
	protected void performEnterAction()
	{
		boolean isValid = true;
		_ipAddress = _ipaddressText.getText();
		_userName = _usernameText.getText();
		_passWord = new String(_passwordText.getPassword());
		_port = _portText.getText();
		_isSecureEnabled = _secureConnectionCheck.isSelected();
  
		JRtmtMainEnv.name = _userName;
		JRtmtMainEnv.passWord = _passWord;
		JRtmtMainEnv.ipAddress = _ipAddress;
		JRtmtMainEnv.port = _port;

		// Checks run in the order host, user, port and stop at the first empty field, showing one
		// message. An empty password is accepted. The connection is tested only when all three
		// fields are filled.
		if (_ipAddress.length() == 0){
			JOptionPane.showMessageDialog(
				null,"Please enter the host IP address!","Error",JOptionPane.QUESTION_MESSAGE);
			isValid = false;
		}
		else if (_userName.length() == 0){
			JOptionPane.showMessageDialog(
				null,"Please enter user name!","Error",JOptionPane.QUESTION_MESSAGE);
			isValid = false;
		}
		else if (_port.length() == 0){
			JOptionPane.showMessageDialog(
				null, "Please enter port number!","Error",JOptionPane.QUESTION_MESSAGE);
			isValid = false;
		}
		else
		{
			if (!testConnection())
			{
				JOptionPane.showMessageDialog(this, "Could not connect to server.", "Connection Error", JOptionPane.WARNING_MESSAGE);
				isValid = false;
			}
		}

		if (isValid)
		{
			 // Closes through the same WINDOW_CLOSING event that the title-bar close button
			 // raises.
			 dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
		}
	}

	protected boolean testConnection()
	{
		if (!_isSecureEnabled)
		{
			return true;
		}
		else 
		{
			//for HTTPS connection;
			HttpsConnectionHandler httpcon_handler = HttpsConnectionHandler.getInstance();
			try {
				HttpsURLConnection connection = httpcon_handler.getHttpsURLConnection("https://" + _ipAddress + ":" + _port + "/");
				connection.connect();
				connection.disconnect();
			}
			catch (IOException e)
			{
				e.getMessage();
				return false;
			}
		}
		return true;
	}

	/**
	 * Cancel terminates the JVM with status 0 rather than only closing the dialog, so a caller
	 * never receives a cancelled result.
	 */
	protected void performEscapeAction()
	{
		System.exit(0);
	}

	/**
	 * The order is fixed at six slots: host, port, user, password, OK, Cancel. Port comes second
	 * even though it is shown last. Adding a component means growing the array.
	 */
	protected JComponent[] getComponentsInFocusOrder()
	{
		JComponent[] components = new JComponent[6];
		int pos = 0;
		components[pos++] = _ipaddressText;
		components[pos++] = _portText;
		components[pos++] = _usernameText;
		components[pos++] = _passwordText;
		components[pos++] = okButton;
		components[pos++] = cancelButton;
		return components;
	}

	/**
	 * Document model for the port field. Only insertions pass through the filter in insertString.
	 * The bounds cover the full int range until setValidityRange narrows them.
	 */
	class NumericDocument extends PlainDocument
	{
		// A document to only allow positive integers between minValue and maxValue entered.
		protected int minValue = Integer.MIN_VALUE;
		protected int maxValue = Integer.MAX_VALUE;

		NumericDocument()
		{
		}

		public void setValidityRange(int minValue, int maxValue)
		{
			this.minValue = minValue;
			this.maxValue = maxValue;
		}

		public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
		{
			// cleanStr holds the characters accepted so far, so each candidate is tested against
			// the current text with the earlier accepted characters already in place.
			StringBuffer cleanStr = new StringBuffer(str.length());

			for (int ii=0; ii<str.length(); ++ii)
			{
				if ( Character.isDigit( str.charAt(ii) ) )
				{
					// if the first number is "0", then do not insert
					if ((offs == 0) && (ii == 0) && (str.charAt(ii) == '0'))
					{
						Toolkit.getDefaultToolkit().beep();
					}
					else 
					{
						// test the array.
						StringBuffer testStr = new StringBuffer();
						testStr.append(getText(0, offs));
						testStr.append(cleanStr.toString());
						testStr.append(str.charAt(ii));
						testStr.append(getText(offs, getLength()-offs));
						boolean validAdded = testOK( testStr.toString() );
						if (validAdded)
						{
							cleanStr.append( str.charAt(ii) );								
						}
						else
						{
							Toolkit.getDefaultToolkit().beep();
						}
					}
				}
				else
				{
					Toolkit.getDefaultToolkit().beep();
				}
			}

			// Accepted characters are inserted in one call. If none survive, the empty insert
			// leaves the text unchanged.
			super.insertString(offs, cleanStr.toString(), a);
		}

		/**
		 * An empty string is valid so the field can be cleared. Otherwise the text must parse as
		 * an int between minValue and maxValue inclusive.
		 */
		boolean testOK(String str)
		{
			if (str.length() == 0)
			{
				return true;
			}
			else
			{
				try
				{
					int intVal = Integer.parseInt(str);
					if (intVal < minValue)
					{
						return false;
					}
					if (intVal > maxValue)
					{
						return false;
					}
				}
				catch (NumberFormatException e)
				{
					// ignore this.
					e.getMessage();
					return false;
				}
			}
			return true;
		}
	}

	/**
		A text field for numeric values.  Anything that is not a number is disallowed.
	*/
	class NumericJTextField extends JTextField
	{
		NumericJTextField()
		{
			this("", 0);
		}

		NumericJTextField(String value)
		{
			this(value, 0);
		}

		NumericJTextField(int columns)
		{
			this("", columns);
		}

		NumericJTextField(String value, int columns)
		{
			// The document is installed before the text is set, so the initial value passes
			// through the NumericDocument filter.
			super("", columns);
			setDocument(new NumericDocument());
			setText(value);
		}

		public void setValidityRange(int minValue, int maxValue)
		{
			((NumericDocument)getDocument()).setValidityRange(minValue, maxValue);
			// Setting the current text again replaces it through insertString, which re-filters it
			// under the new range.
			setText(getText());
		}
	}


}

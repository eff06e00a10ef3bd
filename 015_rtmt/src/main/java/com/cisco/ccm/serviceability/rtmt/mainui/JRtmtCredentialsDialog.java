/*
 * Modal dialog that collects a username and password for a given host, with an optional banner
 * above the fields. Ok copies both fields into this dialog and into the shared JRtmtMainEnv.name
 * and passWord. It then either shows an error box and leaves the dialog open, or closes it. Cancel
 * clears all four values and closes. Callers read the result through getUsername and getPassword;
 * a null result follows Cancel.
 */
package com.cisco.ccm.serviceability.rtmt.mainui;

import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;
import com.cisco.ccm.serviceability.rtmt.utils.JRtmtMainUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * This class provides the interface through which the end user enters
 * his/her username and password. The provided banner text is
 * simply added to the top of the window.
 */
public class JRtmtCredentialsDialog extends JRtmtMainGenericDialog {

    JTextField _usernameText;
    JPasswordField _passwordText;
    JButton okButton;
    JButton cancelButton;
    /**
     * These stay null until the enter or escape action runs; the enter action sets them even when
     * validation then fails.
     */
    String _userName = null;
    String _passWord = null;
    JPanel loginPanel;
    String strHostRequesting;
    String strAuthRealm;


    /**
     * hostRequesting feeds only the request line. The banner panel is added only for a non-null,
     * non-empty banner.
     */
    public JRtmtCredentialsDialog(String hostRequesting, JFrame parent, String banner) {
          super(parent);
          setName("Authentication Required");
          setTitle("Authentication Required");
          setModal(true);
          setResizable(false);
          strHostRequesting = hostRequesting;
          if (banner != null && banner.length() != 0) {
              getContentPane().add(createBannerPanel(banner), BorderLayout.NORTH);
          }
          loginPanel = createLoginPanel();
          getContentPane().add(loginPanel, BorderLayout.CENTER);
          // Called after createLoginPanel because getComponentsInFocusOrder returns fields that
          // only that method assigns, and they would be null earlier.
          initFocusOrder();
          pack();
          // Requests focus on the username field once the dialog is packed, so typing can start
          // there.
          _usernameText.setRequestFocusEnabled(true);
          _usernameText.requestFocus();
    }
    public String getUsername() {
        return _userName;
    }

    public String getPassword() {
        return _passWord;
    }

    protected void performEnterAction() {
         _userName = _usernameText.getText();
         _passWord = new String(_passwordText.getPassword());
         // The shared values are written before any check, so JRtmtMainEnv holds the typed entry
         // even when it is rejected below.
         JRtmtMainEnv.name = _userName;
        JRtmtMainEnv.passWord = _passWord;
         boolean valid = true;
        StringBuffer buff = new StringBuffer();
        // Checks run in order and stop at the first failure, so an empty username and an empty
        // password together give only the username message.
        if(_userName == null || _userName.length() == 0){
              buff.append("Please enter the username \n");
              valid = false;
        }
        else if(_passWord == null || _passWord.length() == 0){
              buff.append("Please enter the password \n");
              valid = false;
        }
        else if(_passWord.length() > 127) {
        buff.append("Length of the Password cannot exceed 127 characters");
        valid = false;
     }
        else {
            valid = true;
            // Only a complete entry closes the dialog, through the same closing event as the
            // window's close box.
            dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
        }
        if(!valid) {
           // With a null parent the error box is not tied to this dialog. The dialog stays open
           // for another try.
           JOptionPane.showMessageDialog(null, buff.toString(), "Error", JOptionPane.ERROR_MESSAGE);
            return;
       }
    }
    protected void performEscapeAction() {
 	     // Clearing the results and the shared values means a cancelled login reads as null, even
 	     // after an earlier rejected attempt set them.
 	     _usernameText = null;
          _userName = null;
          _passWord = null;
          JRtmtMainEnv.name = null;
        JRtmtMainEnv.passWord = null;
    	  dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
     }
    protected JComponent[] getComponentsInFocusOrder() {
        // Tab order: username, password, Ok, Cancel.
        return new JComponent[]{ _usernameText, _passwordText, okButton,  cancelButton };
    }
    private JPanel createBannerPanel(String banner) {
        JTextArea textArea = new JTextArea();
        // Same 13-row wrapped, read-only area as the banner dialog, but without its width
        // adjustment, so the width follows the text area's own preferred size.
        textArea.setRows(JRtmtBannerDialog.NUM_ROWS_BANNER);
        textArea.setLineWrap(true);
        textArea.setEditable(false);
        textArea.setText(banner);
        return JRtmtBannerDialog.encloseInPanels(textArea);
    }
    private JPanel createLoginPanel() {
        String key = "Real-Time Monitoring Tool Login";
		JLabel hostLabel; 
		String strRequest;
		// The scheme in the request line follows JRtmtMainEnv.isSecureEnabled. The host is the one
		// passed in and the port is the shared one.
		if(JRtmtMainEnv.isSecureEnabled) {
			strRequest = "A username and password are being requested by https://" +strHostRequesting+ ":"+ JRtmtMainEnv.port;
		} else {
			strRequest = "A username and password are being requested by http://" +strHostRequesting+ ":"+ JRtmtMainEnv.port;		
		}
		
		hostLabel = new JLabel (strRequest);
		
        _usernameText = new JTextField("", 15);
        // A fixed width of 168 pixels is set as preferred, minimum and maximum, so box layouts
        // neither stretch nor shrink the field. The height stays the field's natural height.
        Dimension regFieldDim = new Dimension(168, _usernameText.getPreferredSize().height);
        _usernameText.setPreferredSize(regFieldDim);
        _usernameText.setMinimumSize(regFieldDim);
        _usernameText.setMaximumSize(regFieldDim);
        _usernameText.setName(key+"."+"TextField"+"."+"User Name");
        JPanel hostInfoPane = JRtmtMainUtils.createXPanel();
        hostInfoPane.add(hostLabel);
        hostInfoPane.setAlignmentY(0);
        JLabel userLabel = new JLabel("User Name:");
        userLabel.setFont(JRtmtMainEnv.FONT_BOLD);
        // Both labels are pinned to 100 pixels wide so the username and password fields start at
        // the same horizontal position.
        Dimension labelDim = new Dimension(100, userLabel.getPreferredSize().height);
        userLabel.setPreferredSize(labelDim);
        userLabel.setMinimumSize(labelDim);
        userLabel.setMaximumSize(labelDim);
        JPanel userNamePane = JRtmtMainUtils.createXPanel();
        userNamePane.add(userLabel);
        userNamePane.add(JRtmtMainUtils.createXGap());
        userNamePane.add(_usernameText);
        userNamePane.setAlignmentY(0);
        _passwordText = new JPasswordField(15);
        _passwordText.enableInputMethods(true);
        _passwordText.setName(key+"."+"TextField"+"."+"Password");
        Dimension pwordFieldDim = new Dimension(168, _passwordText.getPreferredSize().height);
        _passwordText.setPreferredSize(pwordFieldDim);
        _passwordText.setMinimumSize(pwordFieldDim);
        _passwordText.setMaximumSize(pwordFieldDim);
        JLabel pwordLabel = new JLabel("Password:");
        pwordLabel.setFont(JRtmtMainEnv.FONT_BOLD);
        labelDim = new Dimension(100, pwordLabel.getPreferredSize().height);
        pwordLabel.setPreferredSize(labelDim);
        pwordLabel.setMinimumSize(labelDim);
        pwordLabel.setMaximumSize(labelDim);
        JPanel pwordPane = JRtmtMainUtils.createXPanel();
        pwordPane.add(pwordLabel);
        pwordPane.add(JRtmtMainUtils.createXGap());
        pwordPane.add(_passwordText);
        pwordPane.setAlignmentY(0);
        okButton = new JButton("Ok");
        cancelButton = new JButton("Cancel");
        okButton.setName(key+"."+"Button"+"."+"Ok");
        cancelButton.setName(key+"."+"Button"+"."+"Cancel");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                performEnterAction();
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                performEscapeAction();
            }
        });
        JPanel buttonPanel = JRtmtMainUtils.createXPanel();
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(okButton);
        // Three gaps separate Ok and Cancel, and glue on both ends centres the pair.
        buttonPanel.add(JRtmtMainUtils.createXGap());
        buttonPanel.add(JRtmtMainUtils.createXGap());
        buttonPanel.add(JRtmtMainUtils.createXGap());
        buttonPanel.add(cancelButton);
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 5, 10));
        // Create a panel that is subsequently placed in the region panel and
        // aligned with its bordered attributes.
        JPanel regionPane = JRtmtMainUtils.createYPanel();
        // Rigid 5-pixel spacers separate the request line and the two field rows in the vertical
        // stack.
        regionPane.add(Box.createRigidArea(new Dimension(0, 5)));
        regionPane.add(hostInfoPane);
        regionPane.add(Box.createRigidArea(new Dimension(0, 5)));
        regionPane.add(userNamePane);
        regionPane.add(Box.createRigidArea(new Dimension(0, 5)));
        regionPane.add(pwordPane);
        JPanel providerPane = JRtmtMainUtils.createXPanel();
        providerPane.add(regionPane);
        providerPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 5));
        JPanel retPanel = new JPanel();
        retPanel.setLayout(new BorderLayout());
        retPanel.add(providerPane, BorderLayout.CENTER);
        // Fields fill CENTER and buttons sit SOUTH, so pack places the buttons below the fields.
        retPanel.add(buttonPanel, BorderLayout.SOUTH);
        return retPanel;
    }
}

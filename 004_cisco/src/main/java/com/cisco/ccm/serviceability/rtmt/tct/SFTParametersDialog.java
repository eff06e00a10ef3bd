/*
 * A modal Swing dialog that lets the user send trace downloads either to the local host or to an
 * FTP/SFTP server, and checks the server settings by having each node in nodeVec test the
 * connection. Test Connection starts an SftpTestURL thread that runs performEnterAction. That
 * method validates the fields, builds an XML query and calls getMessage once per node. getMessage
 * posts the query and records each node's status text in connectionHash. If the user accepts a
 * host key fingerprint, getMessage calls performEnterAction again, so the recursive counter lets
 * only the outermost call show the summary. Server, user name and directory lists are merged with
 * and saved to an XML file under the user's home directory, and the last validated values live in
 * static fields that prefill the next dialog.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.alert.AlertPropertyDlg;
import com.cisco.ccm.serviceability.rtmt.ui.AstApplet;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.SystemUtil;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.RtmtUtils;
import com.cisco.ccm.serviceability.rtmt.utils.XMLcoding;
import com.cisco.ccm.serviceability.rtmt.widgets.JGenericDialog;
import com.cisco.serviceability.diagportal.ui.common.RTMTEncryption;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * The dialog is in one of two modes. In local mode _server is "LOCALHOST" and OK is enabled. In
 * server mode _server is "SFTPFTP" and OK is disabled, so in that mode only a successful test,
 * which disposes the dialog, closes it with settings.
 */
public class SFTParametersDialog extends JGenericDialog implements ActionListener {
   JPanel _contentPane;
   JComboBox downloadPathTxt;
   JComboBox sftpIpTxt;
   JComboBox sftpUserNameTxt;
   JPasswordField sftpPasswdTxt;
   NumericJTextField sftpPortTxt;
   JButton testConnButton;
   JButton cancelButton;
   /**
    * Names of the nodes that run the connection test. An entry may carry a "--" suffix, which
    * performEnterAction strips when hostip has no key for the full name.
    */
   java.util.Vector nodeVec;
   int _index = 0;
   static javax.crypto.Cipher cipher;
   public final static char[] hexcodes = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
   private static final String HEXINDEX = "0123456789abcdef          ABCDEF";
   /**
    * Accepted settings that the getters return. They are filled only when some node reports
    * Success, or through the setters. After a test, _passWord holds the encrypted form from the
    * encryption helper.
    */
   String _protocol, _ipAddress, _userName, _passWord, _port, _downloadDir;
   /**
    * The literal text "null" is sent in the query's Fingerprint element until the user accepts a
    * host key in getMessage.
    */
   String _fingerprint = "null";
   String _server = "SFTPFTP";
   /**
    * These are static, so every dialog instance shares them. performEnterAction sets them once
    * validation passes, OK also sets _localhostTmp, and init reads them to prefill the widgets and
    * choose the starting mode.
    */
   static String _ipAddressTmp, _userNameTmp, _portTmp, _downloadDirTmp, _protocolTmp,_localhostTmp;
   /**
    * hostip maps a node name to its IP. hostReached maps a node name to a Boolean and ipReached
    * maps an IP to a Boolean. They are consulted only when all three are non-null, and they are
    * updated in place with each attempt's outcome.
    */
   Hashtable hostip = null;
   Hashtable hostReached = null;
   Hashtable ipReached = null;
   boolean cancelFlag = false;
   /**
    * Maps a node name to its status text. A node that already has an entry is skipped for the rest
    * of the same test run, and Test Connection clears the map before each run.
    */
   Hashtable connectionHash = new Hashtable();
   /**
    * Nesting depth of performEnterAction, which rises to 2 when getMessage re-enters after a
    * fingerprint is accepted. It is volatile because the Cancel handler on the event thread waits
    * on it while the test thread changes it.
    */
   volatile int recursive = 0;
   /**
    * Set to true by the SftpTestURL constructor and to false by Cancel. While it is false,
    * performEnterAction only disables the inputs and returns.
    */
   boolean performTest = false;
   boolean sftpflag = false;
   /**
    * True after a validation message. It suppresses the summary and stops the dialog from closing
    * at the end of performEnterAction.
    */
   boolean errorflag = false;
   JComboBox protocol;
   /**
    * Remembered port per protocol. The protocol listener saves the current field into one of these
    * and loads the other when the selection changes.
    */
   String prePortTxtSFTP = "22";
   String prePortTxtFTP = "21";
   /**
    * Panel whose checkbox is cleared when the user cancels.
    */
   AlertPropertyDlg.TCTDownloadPanel _tctPanelObj;
   JRadioButton lhradio = null;
   JRadioButton SFTPradio = null;
   JPanel _panelbase;
   JPanel _redio1Panel;
   JCheckBox dowloadFileCkbox;
   JButton okButton;
   TitledBorder tb;
   JLabel protocolLabel;
   JLabel ipLabel;
   JLabel userNameLabel;
   JLabel passWordLabel;
   JLabel portLabel;
   JLabel downloadLabel;
   String productType="VIPR";

   /**
    * Builds the dialog with reachability tables, so that performEnterAction can pick between IP
    * and hostname for each node and retry with the other one.
    */
   public SFTParametersDialog(Vector nodeVec, Hashtable hostip, Hashtable hostReached, Hashtable ipReached) {
      super(Env._frame);
      this.nodeVec = nodeVec;
      this.hostip = hostip;
      this.hostReached = hostReached;
      this.ipReached = ipReached;
      init();

   }

   /**
    * Without the reachability tables, performEnterAction contacts each node by its name only, with
    * a single attempt.
    */
   public SFTParametersDialog(Vector nodeVec) {
      super(Env._frame);
      this.nodeVec = nodeVec;
      this.init();
   }

   public SFTParametersDialog(Vector nodeVec, AlertPropertyDlg.TCTDownloadPanel panel) {
      super(Env._frame);
      this.nodeVec = nodeVec;
      this._tctPanelObj = panel;
      this.init();
   }

   /**
    * Builds the layout first, then loads the saved lists, then restores the static values, and
    * finally enables the widgets for the mode kept in _localhostTmp.
    */
   private void init() {
      this.setModal(true);
      this.setResizable(false);
      this.setTitle("Trace Download Configuration");
      this.setName("Trace Download Configuration");
      this._panelbase = new JPanel();
      _panelbase.setLayout(new GridBagLayout());
      // Reset to local mode here; it is switched to "SFTPFTP" further down only when _localhostTmp
      // says so.
      this._server = "LOCALHOST";
      this.lhradio = new JRadioButton("Localhost");
      this.lhradio.setSelected(true);
      this.lhradio.addActionListener(this);
      this.SFTPradio = new JRadioButton("SFTP/FTP Server");
      this.SFTPradio.addActionListener(this); 
      this.lhradio.setName("Trace Download Configuration.RadioButton.Localhost");
      this.SFTPradio.setName("Trace Download Configuration.RadioButton.SFTP/FTP Server");
      ButtonGroup group = new ButtonGroup();
      group.add(this.lhradio);
      group.add(this.SFTPradio);
      _panelbase.add(lhradio, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, 
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 20), 0, 2 ));
      _panelbase.add(SFTPradio, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, 
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 20), 0, 2 ));
      this._contentPane = new JPanel();
      this._contentPane.setLayout(new GridBagLayout());
      this._contentPane.setAlignmentX(0f);
      this.sftpPasswdTxt = new JPasswordField();
      // Every text input takes its height from the password field's preferred height, so the rows
      // line up.
      Dimension _textFieldDim = new Dimension(60, this.sftpPasswdTxt.getPreferredSize().height);
      this.sftpPasswdTxt.setPreferredSize(_textFieldDim);
      this.sftpPasswdTxt.setMinimumSize(_textFieldDim);
      this.sftpPasswdTxt.setMaximumSize(_textFieldDim);
      this.sftpPasswdTxt.setAlignmentY(0);
      this.sftpPasswdTxt.setName("Trace Download Configuration.SFTP/FTP Options.TextField.Password");
      this.ipLabel = new JLabel("Host IP Address:");
      ipLabel.setFont(Env.FONT_PLAIN);
      Dimension _ipDim = new Dimension(100,ipLabel.getPreferredSize().height);
      ipLabel.setPreferredSize(_ipDim);
      ipLabel.setMinimumSize(_ipDim);
      ipLabel.setMaximumSize(_ipDim);
      ipLabel.setAlignmentY(0);
      this.sftpIpTxt = new JComboBox();
      Dimension _ipDim2 = new Dimension(100, this.sftpPasswdTxt.getPreferredSize().height);
      this.sftpIpTxt.setPreferredSize(_ipDim2);
      this.sftpIpTxt.setMinimumSize(_ipDim2);
      this.sftpIpTxt.setMaximumSize(_ipDim2);
      this.sftpIpTxt.setAlignmentY(0);
      this.sftpIpTxt.setName("Trace Download Configuration.SFTP/FTP Options.DropDownList.Host IP Address");
      this.sftpIpTxt.setEditable(true);
      protocol = new JComboBox();
      protocol.addItem("FTP");
      protocol.addItem("SFTP");
      protocol.setSelectedIndex(0);
      protocol.setName("Trace Download Configuration.SFTP/FTP Options.DropDownList.Protocol");
      // Swapping the remembered port values: for example, if SFTP shows "22" and FTP is chosen,
      // "22" goes into prePortTxtSFTP and the field shows prePortTxtFTP ("21" by default).
      protocol.addItemListener(new ItemListener() {
         public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
               if (protocol.getSelectedItem().equals("FTP")){
                  // When AstApplet.ProductDeployed matches the checked product string, FTP uses no
                  // port: the SFTP value is saved and the field is blanked and disabled.
                  if(AstApplet.ProductDeployed.equalsIgnoreCase("VIPR")){
                  prePortTxtSFTP = sftpPortTxt.getText();
                  sftpPortTxt.setText("");
                  sftpPortTxt.setEnabled(false);
                  portLabel.setEnabled(false);
                  }
                  else{
                  sftpPortTxt.setEnabled(true);
                  portLabel.setEnabled(true);
                  prePortTxtSFTP = sftpPortTxt.getText();
                  sftpPortTxt.setText(prePortTxtFTP);
                  }
               } else {
                  sftpPortTxt.setEnabled(true);
                  portLabel.setEnabled(true);
                  prePortTxtFTP = sftpPortTxt.getText();
                  sftpPortTxt.setText(prePortTxtSFTP);
               }
            }
         }
      });
      protocolLabel = new JLabel("Protocol:");
      protocolLabel.setFont(Env.FONT_PLAIN);
      _contentPane.add(protocolLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, 
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 20), 0, 2 ));      
      _contentPane.add(protocol, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, 
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 20), 0, 2 ));      
      _contentPane.add(ipLabel, new GridBagConstraints( 0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, 
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 20), 0, 2 ));      
      _contentPane.add(sftpIpTxt, new GridBagConstraints( 1, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, 
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 2 ));      

      this.sftpUserNameTxt = new JComboBox();
      Dimension sftpUserNameTxtDim = new Dimension(100, this.sftpPasswdTxt.getPreferredSize().height);
      this.sftpUserNameTxt.setPreferredSize(sftpUserNameTxtDim);
      this.sftpUserNameTxt.setMinimumSize(sftpUserNameTxtDim);
      this.sftpUserNameTxt.setMaximumSize(sftpUserNameTxtDim);
      this.sftpUserNameTxt.setAlignmentY(0);
      this.sftpUserNameTxt.setName("Trace Download Configuration.SFTP/FTP Options.DropDownList.User Name");
      
      this.userNameLabel = new JLabel("User Name:");
      this.userNameLabel.setFont(Env.FONT_PLAIN); 
      Dimension _userNameDim = new Dimension(100, this.userNameLabel.getPreferredSize().height);
      this.userNameLabel.setPreferredSize(_userNameDim);
      this.userNameLabel.setMinimumSize(_userNameDim);
      this.userNameLabel.setMaximumSize(_userNameDim);
      this.userNameLabel.setAlignmentY(0);
      _contentPane.add(userNameLabel, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.CENTER, 
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 20), 0, 2 ));      
      _contentPane.add(sftpUserNameTxt, new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.CENTER, 
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 20), 0, 2 ));      
      passWordLabel = new JLabel("Password:");
      passWordLabel.setFont(Env.FONT_PLAIN);
      Dimension _pwdLableDim = new Dimension(100, this.passWordLabel.getPreferredSize().height);
      passWordLabel.setPreferredSize(_pwdLableDim);
      passWordLabel.setMinimumSize(_pwdLableDim);
      passWordLabel.setMaximumSize(_pwdLableDim);
      passWordLabel.setAlignmentY(0);
      _contentPane.add(passWordLabel, new GridBagConstraints( 0, 3, 1, 1, 0, 0, GridBagConstraints.CENTER, 
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 20), 0, 2 ));      
      _contentPane.add(sftpPasswdTxt, new GridBagConstraints(1, 3, 1, 1, 0, 0, GridBagConstraints.CENTER, 
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 2 ));      

      // The port field accepts only digit strings whose value lies between 1 and
      // Integer.MAX_VALUE.
      this.sftpPortTxt = new NumericJTextField();
      this.sftpPortTxt.setValidityRange(1, Integer.MAX_VALUE);
      this.sftpPortTxt.setName("Trace Download Configuration.SFTP/FTP Options.TextField.Port");
      Dimension sftpPortTxtDim = new Dimension(35, this.sftpPortTxt.getPreferredSize().height);
      this.sftpPortTxt.setPreferredSize(sftpPortTxtDim);
      this.sftpPortTxt.setMinimumSize(sftpPortTxtDim);
      this.sftpPortTxt.setMaximumSize(sftpPortTxtDim);
      this.sftpPortTxt.setAlignmentY(0);

      this.portLabel = new JLabel("Port: ");
      portLabel.setFont(Env.FONT_PLAIN);
      portLabel.setAlignmentY(0);

      // One listener is shared by all three editable combos, so text the user types and commits is
      // added to that combo's list, and addDataToFile later writes the list to the file.
      JComboActionListener actionlistener = new JComboActionListener();
      sftpIpTxt.addActionListener(actionlistener);
      this.sftpUserNameTxt.setEditable(true);
      this.sftpUserNameTxt.addActionListener(actionlistener);
      _contentPane.add(portLabel, new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.CENTER, 
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 20), 0, 2 ));      
      _contentPane.add(sftpPortTxt, new GridBagConstraints(1, 4, 1, 1, 0, 0, GridBagConstraints.CENTER, 
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 2 ));      

      this.downloadPathTxt = new JComboBox();
      Dimension downloadPathTxtDim = new Dimension(35, this.sftpPortTxt.getPreferredSize().height);
      this.downloadPathTxt.setPreferredSize(sftpPortTxtDim);
      this.downloadPathTxt.setMinimumSize(sftpPortTxtDim);
      this.downloadPathTxt.setMaximumSize(sftpPortTxtDim);
      this.downloadPathTxt.setAlignmentY(0);      
      downloadPathTxt.addActionListener(actionlistener);
      this.downloadPathTxt.setEditable(true);
      this.downloadPathTxt.setName("Trace Download Configuration.SFTP/FTP Options.DropDownList.Download Directory Path");
      this.downloadLabel = new JLabel("Download Directory Path");
      downloadLabel.setFont(Env.FONT_PLAIN);
      downloadLabel.setAlignmentY(0);      
      _contentPane.add(downloadLabel, new GridBagConstraints(0, 5, 1, 1, 0, 0, GridBagConstraints.CENTER, 
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 20), 0, 2 ));      
      _contentPane.add(downloadPathTxt, new GridBagConstraints(1, 5, 1, 1, 0, 0, GridBagConstraints.CENTER, 
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 2 ));  
              
     _panelbase.add(_contentPane, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.CENTER, 
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 20), 0, 2 ));      
     this.okButton = new JButton("Ok");
     this.okButton.setName("Trace Download Configuration.Button.Ok");
     this.cancelButton = new JButton("Cancel");
     this.cancelButton.setName("Trace Download Configuration.Button.Cancel");
     this.testConnButton = new JButton("Test Connection");
     this.testConnButton.setName("Trace Download Configuration.Button.Test Connection");
     // Clears earlier results and the cancel flag, then runs the test on a separate thread so the
     // modal dialog stays responsive and Cancel can stop it.
     this.testConnButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            SFTParametersDialog.this.connectionHash.clear();
            SFTParametersDialog.this.cancelFlag = false;
            new SFTParametersDialog.SftpTestURL().start();
         }
      });
      this.okButton.addActionListener(this);
      this.cancelButton.addActionListener(this);
      JPanel buttonPanel = Utils.createXPanel();
      buttonPanel.add(Box.createHorizontalGlue());
      buttonPanel.add(this.testConnButton);
      this.testConnButton.setEnabled(false);
      buttonPanel.add(Utils.createXGap());
      buttonPanel.add(Utils.createXGap());
      buttonPanel.add(Utils.createXGap());

      buttonPanel.add(this.okButton);
      buttonPanel.add(Utils.createXGap());
      buttonPanel.add(Utils.createXGap());
      buttonPanel.add(Utils.createXGap());
      buttonPanel.add(this.cancelButton);
      buttonPanel.add(Box.createHorizontalGlue());
      buttonPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 5, 10));
      // Loads the saved lists before the static selections are applied below.
      this.getItems();
      // The initial port depends on the deployed product. A saved _portTmp replaces it just below,
      // even when the saved value is empty, unlike the other restored fields.
      if(AstApplet.ProductDeployed.equalsIgnoreCase("VIPR")){
      	this.sftpPortTxt.setText(this.prePortTxtSFTP);
      }
      else{
      	this.sftpPortTxt.setText(this.prePortTxtFTP);
      }
      if(_ipAddressTmp != null && !_ipAddressTmp.trim().equals(""))
      {
          sftpIpTxt.setSelectedItem(_ipAddressTmp);
      }
      if(_userNameTmp != null && !_userNameTmp.trim().equals(""))
      {
          sftpUserNameTxt.setSelectedItem(_userNameTmp);
      }
      if(_protocolTmp != null && !_protocolTmp.trim().equals(""))
      {
          protocol.setSelectedItem(_protocolTmp);
      }
      if(_portTmp != null)
      {
          sftpPortTxt.setText(_portTmp);
      }
      if(_downloadDirTmp != null && !_downloadDirTmp.trim().equals(""))
      {
          downloadPathTxt.setSelectedItem(_downloadDirTmp);
      }
      // The border title is drawn black when the server options are active and light gray when
      // they are not; the radio handlers and setdownloadProtocol change it the same way.
      tb = new TitledBorder("SFTP/FTP Options");
      if (_localhostTmp != null && _localhostTmp.equals("SFTPFTP")) {
         tb.setTitleColor(Color.black);
      } else {
         tb.setTitleColor(Color.lightGray);
      }
      this._contentPane.setBorder(new CompoundBorder(tb, new EmptyBorder(2, 2, 2, 2)));
      Container contentPane = this.getContentPane();
      contentPane.setLayout(new BorderLayout());
      contentPane.add(_panelbase, BorderLayout.CENTER);
      contentPane.add(buttonPanel, BorderLayout.SOUTH);
      // Reopens in server mode. OK stays disabled, so the user has to run Test Connection again.
      if (_localhostTmp != null && _localhostTmp.equals("SFTPFTP")) {
         _server = "SFTPFTP";
         this.testConnButton.setEnabled(true);
         this.okButton.setEnabled(false);
          SFTPradio.setSelected(true);
          protocolLabel.setEnabled(true);
          protocol.setEnabled(true);
          ipLabel.setEnabled(true);
          sftpIpTxt.setEnabled(true);
          userNameLabel.setEnabled(true);
          sftpUserNameTxt.setEnabled(true);
          sftpPasswdTxt.setEnabled(true);
          passWordLabel.setEnabled(true);
           // Same port rule as the protocol listener: with the matching product and FTP, the port
           // is unused.
           if (AstApplet.ProductDeployed.equalsIgnoreCase("VIPR") && protocol.getSelectedItem().equals("FTP")){
               sftpPortTxt.setEnabled(false);
               portLabel.setEnabled(false);
            }
           else {
               sftpPortTxt.setEnabled(true);
               portLabel.setEnabled(true);
                }

          downloadLabel.setEnabled(true);
          downloadPathTxt.setEnabled(true);

      } else {
          lhradio.setSelected(true);
          this.testConnButton.setEnabled(false);
          this.okButton.setEnabled(true);
          protocolLabel.setEnabled(false);
          protocol.setEnabled(false);
          ipLabel.setEnabled(false);
          sftpIpTxt.setEnabled(false);
          userNameLabel.setEnabled(false);
          sftpUserNameTxt.setEnabled(false);
          sftpPasswdTxt.setEnabled(false);
          passWordLabel.setEnabled(false);
          sftpPortTxt.setEnabled(false);
          portLabel.setEnabled(false);
          downloadLabel.setEnabled(false);
          downloadPathTxt.setEnabled(false);          
      }
      this.pack();
      // Closing the window is handled exactly like pressing Cancel.
      this.addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent event) {
            SFTParametersDialog.this.cancelButton.doClick();
         }
      });
   }

   /**
    * Reads ~/.jrtmt/SFTPServerList.xml and appends every Server, UserName and Dir entry, trimmed
    * and in file order, to the three combos. It does not check for duplicates, so it expects empty
    * combos, as in init. A missing file adds nothing, and any exception stops loading but keeps
    * the items already added.
    */
   public void getItems() {
      String nodeText = "";
      Vector items = new Vector();
      String fileName = "SFTPServerList.xml";
      String path = System.getProperty("user.home") + File.separator + ".jrtmt";
      path = path + File.separator + fileName;
      File file = new File(path);
      if (file.exists()) {
         try {
            XMLParser parser = new XMLParser(file);
            int found = 0;
            int count = parser.getChildNodeCount("Server");

            int index;
            for (index = 0; index < count; ++index) {
               nodeText = parser.getNodeText("Server", index);
               this.sftpIpTxt.addItem(nodeText.trim());
            }

            count = parser.getChildNodeCount("UserName");

            for (index = 0; index < count; ++index) {
               nodeText = parser.getNodeText("UserName", index);
               this.sftpUserNameTxt.addItem(nodeText.trim());
            }
            count = parser.getChildNodeCount("Dir");

            for (index = 0; index < count; ++index) {
               nodeText = parser.getNodeText("Dir", index);
               this.downloadPathTxt.addItem(nodeText.trim());
            }
         } catch (Exception ex) {
            ;
         }
      }

   }

   /**
    * Calls updateUI first, which merges in entries that another client may have written since this
    * dialog loaded, then rewrites the whole file from the current combo contents. It waits up to
    * 120 (in SystemUtil's units) for the file lock and shows an error if it cannot get it. The
    * lock is released in finally on every path.
    */
   public void addDataToFile() {
      this.updateUI();
      String fileName = "SFTPServerList.xml";
      String path = System.getProperty("user.home") + File.separator + ".jrtmt";
      path = path + File.separator + fileName;
      File file = new File(path);
      try {
         if (SystemUtil.waitFileForLock(file, 120)) {
            if (file.exists()) {
               file.delete();
            }

            // Written as <SFTP><ServerList>, then <UserNameList>, then <DirList>, with one element
            // per item on its own lines. getItems and updateUI read this same layout back.
            BufferedWriter bufferedwriter =
               new BufferedWriter(new FileWriter(path));
            bufferedwriter.write("<SFTP>\n");
            bufferedwriter.write("<ServerList>\n");
            int count = this.sftpIpTxt.getItemCount();

            int index;
            for (index = 0; index < count; ++index) {
               bufferedwriter.write("<Server>\n");
               // Items are XML-encoded, so characters such as & or < in a typed value do not break
               // the next parse.
               bufferedwriter.write(
                  XMLcoding.encode(sftpIpTxt.getItemAt(index).toString()) +
                  "\n");
               bufferedwriter.write("</Server>\n");
            }

            bufferedwriter.write("</ServerList>\n");
            bufferedwriter.write("<UserNameList>\n");
            count = this.sftpUserNameTxt.getItemCount();

            for (index = 0; index < count; ++index) {
               bufferedwriter.write("<UserName>\n");
               bufferedwriter.write(
                  XMLcoding.encode(
                     sftpUserNameTxt.getItemAt(index).toString()) +
                  "\n");
               bufferedwriter.write("</UserName>\n");
            }

            bufferedwriter.write("</UserNameList>\n");
            bufferedwriter.write("<DirList>\n");
            count = this.downloadPathTxt.getItemCount();

            for (index = 0; index < count; ++index) {
               bufferedwriter.write("<Dir>\n");
               bufferedwriter.write(
                  XMLcoding.encode(
                     downloadPathTxt.getItemAt(index).toString()) + "\n");
               bufferedwriter.write("</Dir>\n");
            }

            bufferedwriter.write("</DirList>\n");
            bufferedwriter.write("</SFTP>\n");
            bufferedwriter.close();
         } else {
            JOptionPane.showMessageDialog(this,
               "The file SFTPServerList.xml is used by other RTMT client!",
               "ERROR", 0);
        }
      } catch (IOException ex) {
         ;
      } finally {
         SystemUtil.releaseFileLock(file);
      }

   }

   /**
    * Posts the query to the test URL for host and reads the whole reply. Only a reply with a
    * Status element records anything in connectionHash under node. A Fingerprint element instead
    * asks the user to trust the host key. Any exception records a generic error and is rethrown,
    * so that performEnterAction's retry loop can try the other address and replace the message.
    */
   public void getMessage(String node, String host, String query)
          throws Exception
    {
        String status = null;
        try {
           Env._frame.getCursor();
           Utils.setCursor(this, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
           URL url = UrlFactory.GetSftpTestURL(host);
           // The connection comes from ConnectionHandler and gets the authentication header.
           // Cookies are applied to the output stream and then stored from the response.
           URLConnection connection = ConnectionHandler.getInstance().getURLConnection(url.toString());
           UrlFactory.setAuthenticationHeader(connection);
           OutputStream out =
              TraceUtil.handleCookie4URLOutputConnection(connection);
           RtmtUtils utils = new RtmtUtils();
           Debug.trace("Query", DebugPriority.DP_DEBUG, RtmtUtils.printXMLOnConsole(query, "", false, false));
           // The body is "xmlQuery=" followed by the XML; the values inside it were already
           // URL-encoded when performEnterAction built the query.
           out.write(("xmlQuery=" + query).getBytes());
           out.flush();
           InputStream in = connection.getInputStream();
           TraceUtil.storeCookies(connection);
           int ch = 0;
           StringBuffer response = new StringBuffer();
           while(true)
            {
               Env._statusBar.showStatus("Please wait for the SFTP/FTP Parameters to be validated and added");
               if ((ch = in.read()) != -1)
                  response.append((char)ch);
              else
                break;
           }
            Utils.setCursor(this, Cursor.getDefaultCursor());
            // If Cancel was pressed during the wait, nothing is recorded for this node.
            if(cancelFlag)
               return;
            XMLParser parser = null;
            parser = new XMLParser(response.toString());
            if (parser.getChildNodeCount("Status") > 0) {
               if (parser.getChildNodeCount("Fingerprint") > 0) {
                  String message =
                     "The authenticity of host " +(String)sftpIpTxt.getSelectedItem() + " can't be established from " + node + ".\nRSA key fingerprint is ";
                  String unused = "";                  
                  String fingerprint = "";
                  fingerprint = parser.getNodeText("Fingerprint", 0);
                  // The last character of the fingerprint text is dropped before it is shown, and
                  // the value is trimmed when it is stored.
                  fingerprint = fingerprint.substring(0, fingerprint.length() - 1);
                  message +=  fingerprint + ". \nAre you sure you want to continue connecting ?";
                  int answer = JOptionPane.showConfirmDialog(Env._frame, message, "SFTP/FTP Server Fingerprint", JOptionPane.YES_NO_OPTION);
                  if(answer == JOptionPane.YES_OPTION)
                  {
                      setFingerprint(fingerprint.trim());
                      // The nested performEnterAction rebuilds the query with the accepted
                      // fingerprint. This node has no entry in connectionHash yet, so it is
                      // contacted again, while nodes that already have a result are skipped.
                      performEnterAction();
                  }
                  else if(answer == JOptionPane.NO_OPTION)
                  {
                      // Answering No records the rejection; closing the prompt without answering
                      // records nothing for the node.
                      connectionHash.put(node, "User rejected the certificate");
                  }
                  return;
               }
               // The Status text becomes the node's result, and performEnterAction's summary
               // searches these texts for "Success".
               status = parser.getNodeText("Status", 0);
               if (status == null) {
                  status = "There is an error";
               }
               connectionHash.put(node, status);
               return;
           }
        } catch (Exception ex) {
           Utils.setCursor(this, Cursor.getDefaultCursor());
           connectionHash.put(node, "There is an error");
           throw ex;
       }
    }

   /**
    * The getters return the values captured after a successful test or passed to the setters, not
    * the live widget contents.
    */
   public String getIpaddress() {
      return this._ipAddress;
   }

   public String getUsername() {
      return this._userName;
   }

   public String getPassword() {
      return this._passWord;
   }

   public String getPort() {
      return this._port;
   }

   public String getDir() {
      return this._downloadDir;
   }

   public String getFingerPrint() {
      return this._fingerprint;
   }

   /**
    * The Localhost radio takes priority. Otherwise _protocol must be exactly "SFTP" or "FTP", and
    * any other value, including null, gives "".
    */
   public String getdownloadProtocol() {
      if(lhradio != null && lhradio.isSelected() )
           return "LOCALHOST";
      else if( this._protocol != null && this._protocol.equals("SFTP"))
           return "SFTP";
      else if( this._protocol != null && this._protocol.equals("FTP"))
           return "FTP";
      else
           return "";
   }

   /**
    * Returns "LOCALHOST" or "SFTPFTP", as set by init, the radio handlers or setdownloadProtocol.
    */
   public String getdownloadServer() {
		return this._server;
   }

   /**
    * Upper-cases the argument, so a null argument throws a NullPointerException. "LOCAL" or
    * "LOCALHOST" switch the widgets to local mode, but only when the radio exists. Any other value
    * switches to server mode and tries to select it in the protocol combo.
    */
   public void setdownloadProtocol(String downloadProtocol) {
      this._protocol = downloadProtocol.toUpperCase();
      if(this._protocol.equals("LOCAL") || this._protocol.equals("LOCALHOST"))
      {
          if(lhradio != null)
          {
             lhradio.setSelected(true);
             protocolLabel.setEnabled(false);
             protocol.setEnabled(false);
             ipLabel.setEnabled(false);
             sftpIpTxt.setEnabled(false);
             userNameLabel.setEnabled(false);
             sftpUserNameTxt.setEnabled(false);
             sftpPasswdTxt.setEnabled(false);
             passWordLabel.setEnabled(false);
             sftpPortTxt.setEnabled(false);
             portLabel.setEnabled(false);
             downloadLabel.setEnabled(false);
             downloadPathTxt.setEnabled(false);
             tb.setTitleColor(Color.lightGray);
             _contentPane.updateUI();
             okButton.setEnabled(true);
             testConnButton.setEnabled(false);
             _server = "LOCALHOST";
          }
      }
      else
      {
          // The protocol combo is not editable, so a value other than "FTP" or "SFTP" leaves the
          // current selection unchanged.
          protocol.setSelectedItem(_protocol) ;
          if(SFTPradio != null)
          {
              SFTPradio.setSelected(true);
          }
          protocolLabel.setEnabled(true);
          protocol.setEnabled(true);
          ipLabel.setEnabled(true);
          sftpIpTxt.setEnabled(true);
          userNameLabel.setEnabled(true);
          sftpUserNameTxt.setEnabled(true);
          sftpPasswdTxt.setEnabled(true);
          passWordLabel.setEnabled(true);
          sftpPortTxt.setEnabled(true);
          portLabel.setEnabled(true);
          downloadLabel.setEnabled(true);
          downloadPathTxt.setEnabled(true);
          tb.setTitleColor(Color.BLACK);
          _contentPane.updateUI();
          okButton.setEnabled(false);
          testConnButton.setEnabled(true);
          _server = "SFTPFTP";
      }
   }

   /**
    * Each setter stores its value and also shows it in the widget. The editable combos display a
    * value even when it is not in their list.
    */
   public void setIpaddress(String ipAddress) {
     this._ipAddress = ipAddress;
     sftpIpTxt.setSelectedItem(_ipAddress);
   }

   public void setUsername(String userName) {
     this._userName = userName;
     sftpUserNameTxt.setSelectedItem(_userName);            
   }

   public void setPassword(String password) {
      this._passWord = password;
      sftpPasswdTxt.setText(_passWord);
   }

   public void setPort(String port) {
      this._port = port;
      sftpPortTxt.setText(_port);
   }

   public void setDir(String dir) {
      this._downloadDir = dir;
      downloadPathTxt.setSelectedItem(dir);
   }

   public void setFingerprint(String fingerprint) {
      this._fingerprint = fingerprint;
   }

   /**
    * Clears every captured setting and returns the fingerprint to the "null" sentinel; it is
    * called after a failed test and when the window closes through performEscapeAction.
    */
   public void setAll() {
      _ipAddress ="";
      _userName ="";
      _passWord ="";
      _port="";
      _downloadDir ="";
      _protocol ="";
      _fingerprint = "null";
   }

   public void setNodeVec(java.util.Vector nodeVec) {
      this.nodeVec = nodeVec;
   }

   /**
    * Registers a listener rather than acting at once, and each call adds another one. When the
    * window closes, the listener clears the settings and disposes the dialog.
    */
   protected void performEscapeAction() {
      addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent event) {
            SFTParametersDialog.this.setAll();
            JDialog source = (JDialog)event.getSource();
            source.setVisible(false);
            source.dispose();
         }
      });
   }

   /**
    * Removes every space, not only leading and trailing ones: {' ','a',' ','b'} gives {'a','b'}.
    * Other whitespace is kept.
    */
   protected char[] trimForCharArray( char [ ] s ) { 
      char [ ] tmp = new char [ s.length ];
      int pos = 0;              
      for (char c : s )  if ( c != ' ' ) { tmp [ pos ] = c; pos++;}       
      return Arrays.copyOf(tmp, pos); 
	} 

   /**
    * Runs on the SftpTestURL thread, or nested from getMessage after a fingerprint is accepted. It
    * disables the inputs, validates them, builds one XML query and asks each node to test it. Only
    * the call that brings recursive back to 0 shows the summary, saves the lists, and closes or
    * re-enables the dialog.
    */
   protected void performEnterAction() {
      ++recursive;
      this.testConnButton.setEnabled(false);
      this.sftpIpTxt.setEnabled(false);
      this.sftpUserNameTxt.setEnabled(false);
      this.sftpPasswdTxt.setEnabled(false);
      this.sftpPortTxt.setEnabled(false);
      this.downloadPathTxt.setEnabled(false);
      this.protocol.setEnabled(false);
      // After Cancel, the counter is forced to 0 so that the Cancel handler's wait ends.
      if (!this.performTest) {
         this.recursive = 0;
         return;
      } else {
         String ipAddress = (String)sftpIpTxt.getSelectedItem();
         String userName  = (String)sftpUserNameTxt.getSelectedItem();
         String encPassword = "";
	     try {
            // The password is encrypted at once and decrypted for the checks and the query. If
            // encryption throws, encPassword stays "".
            encPassword = RTMTEncryption.encrypt(sftpPasswdTxt.getPassword());
         Debug.trace("Password Encrypt", DebugPriority.DP_DEBUG, "Success");
         } catch (Exception e) {
            Debug.trace("RTMTEncryption Exception : ", DebugPriority.DP_DEBUG, "" + e.getMessage());
        }   
         String port = sftpPortTxt.getText();
         String downloadDir = (String)downloadPathTxt.getSelectedItem();
         // The protocol is remembered statically even when the checks below fail.
         _protocolTmp = (String)protocol.getSelectedItem();
         // The checks run in this order: IP, user name, port, directory, blank password, then
         // password length. Only the first failure is shown, and it sets errorflag.
         if (ipAddress == null || ipAddress.trim().length() == 0) {                        
            JOptionPane.showMessageDialog(null, "Please enter the host IP address!", "Error", 3);
            errorflag = true;
         } else if (userName == null || userName.trim().length() == 0) {
            JOptionPane.showMessageDialog(null, "Please enter user name!", "Error", 3);
            errorflag = true;
         } else if ((port == null || port.length() == 0) && !(AstApplet.ProductDeployed.equalsIgnoreCase("VIPR") && protocol.getSelectedItem().equals("FTP"))) {
             JOptionPane.showMessageDialog(null, "Please enter port number!", "Error", 3);
             errorflag = true;
         } else if (downloadDir == null || downloadDir.trim().length() == 0) {
             JOptionPane.showMessageDialog(null, "Please enter Download Dir!", "Error", 3);
             errorflag = true;
         } else if (new String(trimForCharArray(RTMTEncryption.decrypt(encPassword))).length() == 0) {
            JOptionPane.showMessageDialog(null, "Please enter password!", "Error", 3);
            errorflag = true;
         } else if (RTMTEncryption.decrypt(encPassword).length > 127) {
            JOptionPane.showMessageDialog(null, "Length of the Password cannot exceed 127 characters", "Error", 3);
            errorflag = true;
         } else {
            // These saved values prefill the next dialog and reopen it in server mode.
            _localhostTmp="SFTPFTP";
            _ipAddressTmp = ipAddress.trim();
            _userNameTmp = userName.trim();
            _portTmp = port;
            _downloadDirTmp = downloadDir.trim();
            errorflag = false;
            String unused = "";
            // Produces, for example,
            // <SFTP><downloadProtocol>sFTP</downloadProtocol><IPAddress>…</IPAddress><UserName>…</UserName><Password>…</Password><Port>22</Port><Fingerprint>null</Fingerprint><Dir>…</Dir></SFTP>.
            // Text values are XML-escaped and then URL-encoded; the port goes in as typed, since
            // its field accepts digits only.
            String query = "<?xml version=\"1.0\"?>" + "<SFTP>";
            if(((String)protocol.getSelectedItem()).equals("FTP"))
            {
                query += "<downloadProtocol>" + "FTP" + "</downloadProtocol>";
            }
            else
            {
                query += "<downloadProtocol>" + "sFTP" + "</downloadProtocol>";
            }
            query += "<IPAddress>" + URLEncoder.encode(XMLcoding.encode(ipAddress.toString())) + "</IPAddress>";
            query += "<UserName>" + URLEncoder.encode(XMLcoding.encode(userName.toString())) + "</UserName>";

            Debug.trace("Password Decrypt", DebugPriority.DP_DEBUG, "Success");
            query += "<Password>" + URLEncoder.encode(XMLcoding.encode(new String(RTMTEncryption.decrypt(encPassword)))) + "</Password>";
            query += "<Port>" + port + "</Port>";
            // An empty fingerprint is normalised to the "null" sentinel the query expects.
            if(_fingerprint == null || _fingerprint.equals("")) {
               _fingerprint = "null";
            }
           
            query += "<Fingerprint>" + _fingerprint + "</Fingerprint>";
            query += "<Dir>" + URLEncoder.encode(XMLcoding.encode(downloadDir.toString())) + "</Dir>";   
            query += "</SFTP>";
            boolean reached = false;
            String nodeStatus = "";
            // The loop stops before the next node once Cancel sets cancelFlag.
            for(int index=0; index < nodeVec.size() && !cancelFlag; index++) {
               String node = nodeVec.get(index).toString();
               // For example, "nodeA--2" becomes "nodeA" when hostip has no "nodeA--2" key.
               if ((hostip == null || !hostip.containsKey(node)) && node!=null && node.lastIndexOf("--")!=-1)
                   node = node.substring(0,node.lastIndexOf("--"));                
               if(hostip != null && hostReached != null && ipReached != null)
               {
                   String _ipAdd = (String)hostip.get(node);
                   Boolean foundHostName = (Boolean)hostReached.get(node);
                   Boolean foundIp = (Boolean)ipReached.get(_ipAdd);
                   reached = false;
                   int  _noOfIteration = 1;
                   boolean useHostname = true;
                   boolean useIP = false;
                   String _machineSelected;
                   // Uses the IP when ipReached already marks it reachable; otherwise it starts
                   // with the node name.
                   if(foundIp != null && foundIp.booleanValue())
                   {
                       _machineSelected = _ipAdd;
                       useHostname = false;
                   }
                   else if(foundHostName != null && foundHostName.booleanValue())
                   {
                       _machineSelected = node;
                   }
                   else
                   {
                       _machineSelected = node;
                   }
                   // Skips nodes that already have a result. After a nested run triggered by a
                   // fingerprint, the outer loop therefore passes over the nodes the nested run
                   // has already answered.
                   if((String)connectionHash.get(node) == null) {
                   // On failure, retry once using the other address (IP or hostname)
                   do {
                         // _noOfIteration starts at 1. Success sets it to 3 and leaves the loop.
                         // The first failure switches the address and makes it 2, and a second
                         // failure makes it 3, so there are at most two attempts.
                         try {
                               getMessage(node, _machineSelected, query);
                              _noOfIteration = 3;
                               reached = true;
                         } catch (Exception ex) {
                              // No second attempt is made when the IP equals the node name, or
                              // when the error text contains the certificate-refusal phrase after
                              // its first character.
                              if( ( _ipAdd != null &&  _ipAdd.equalsIgnoreCase(node)) || (ex.getMessage() != null && ex.getMessage().indexOf("Server Certificate not accepted by user") > 0) ) {
	                              System.out.println("Aborting second attempt as hostname and ip are same " + node);
	                              _noOfIteration = 3;
	                              reached = false;
                              } else {
	                              if( useHostname ) { 
	                                   _machineSelected = _ipAdd;
	                              }
	                              else
	                              {
	                                   _machineSelected = node;
	                              }
	                              _noOfIteration++;
                              }
                              // Cancel during an attempt leaves at once with the counter
                              // decremented and no summary.
                              if(cancelFlag) {
                                  recursive--;
                                  return;
                              }
                              // An exception message equal to the node name marks an unresolvable
                              // host. The stored text ends in "retry." followed by "There is an
                              // error", and the summary splits on those words.
                              if(node.equalsIgnoreCase(ex.getMessage()))
                              {
                                  connectionHash.put(node, node+" for CallManager server cannot be resolved to a valid IP,\nplease update hosts file on the RTMT client machine and retry."+"There is an error");
                              }
                              else
                              {
                                  String _strError = "";
                                  // For example, "Connection refused: connect" is stored as
                                  // "Connection refused".
                                  if(ex.getMessage() != null && ex.getMessage().contains(": connect")) 
                                  {
                                    int errorIndex = ex.getMessage().indexOf(": connect");
                                    _strError = ex.getMessage().substring(0, errorIndex);
                                  }
                                  else
                                  {
                                    _strError = ex.getMessage() != null ? ex.getMessage() : ex.toString();
                                  }
                                  connectionHash.put(node, _strError);
                              }
                              // A failed attempt marks both the hostname and the IP unreachable; a
                              // later success in this loop overwrites one of them.
                              hostReached.put(node, Boolean.valueOf(false));
                              ipReached.put(_ipAdd, Boolean.valueOf(false));
                              reached = false;
                         }
                   } while ( _noOfIteration < 3 ) ;
                   // useHostname decides whether hostReached or ipReached becomes true for this
                   // node, and the other is set false.
                   if( reached ) {
                       if( useHostname ) {
                           hostReached.put(node, Boolean.valueOf(reached));
                           ipReached.put(_ipAdd, Boolean.valueOf(false));
                           Debug.trace("SFTParametersDialog:performTestAction", DebugPriority.DP_INFO, "Node " + node + " reached using hostname");
                       }
                       else
                       {
                           ipReached.put(_ipAdd, Boolean.valueOf(reached));
                           hostReached.put(node, Boolean.valueOf(false));
                           Debug.trace("SFTParametersDialog:performTestAction", DebugPriority.DP_INFO, "Node " + node + " reached using ipAddress " + _ipAdd);
                       }
                   }
                   else
                   {
                       Debug.trace("SFTParametersDialog:performTestAction", DebugPriority.DP_INFO, "Node " + node + " with ipAddress " + _ipAdd + " cannot be reached");
                   }
                  }
               }
               else
               {
                   Debug.trace("SFTParametersDialog:performTestAction", DebugPriority.DP_INFO, "Information about nodes not available, connecting to node " + node + " using hostname");
                   // Without the tables, there is one attempt by node name, and the exception's
                   // toString becomes the node's result.
                   if((String)connectionHash.get(node) == null) {
                       try {
                           getMessage(node,node, query);
                       } catch (Exception ex) {
                           if(cancelFlag) {
                               recursive--;
                               return;
                           }
                           connectionHash.put(node, ex.toString());
                       }
                   }
               }
            }
         }
      }

     // Balances the increment at the top. Only a count of 0 runs the summary, the reset, the close
     // and the re-enable below.
     --recursive;
      boolean success = true;
      if (recursive == 0 && !cancelFlag && !errorflag) {
          String _tmpStr = "Connection Summary: \n";
          RtmtUtils _util = new RtmtUtils();
          Enumeration key = connectionHash.keys() ;          
          while(key.hasMoreElements())
          {
              String _node = key.nextElement().toString() ;
              String _str = _util.fnBreakLabel((String)connectionHash.get(_node), 100, " ", "\n") ;
              // Splits the unresolved-host text: "X cannot be resolved … and retry.There is an
              // error" becomes _tmp2 "There is an error" and _tmp1 the text up to and including
              // "retry.". It is shown as "There is an error while connecting from node.\n"
              // followed by _tmp1.
              if(_str.contains("retry"))
              {
                  String _tmp1 = "";
                  String _tmp2 = "";
                  _tmp1 = connectionHash.get(_node).toString();
                  _tmp1 = _tmp1.substring(0,_tmp1.indexOf("retry") + 6);
                  _tmp2 = connectionHash.get(_node).toString();
                  _tmp2 = _tmp2.substring(( _tmp2.indexOf("retry") + 6 ),( _tmp2.indexOf("error") + 5 ));
                  _str = _tmp2 ;
                  _tmpStr += _str ;
                  _str = _tmp1 ;
                  _tmpStr += " while connecting from " + _node + ".\n" ;
                  _tmpStr += _str ;
              }
              else
              {
                  _tmpStr += _str ;
                  _tmpStr += " while connecting from " + _node + "\n";
              }
              // Any node whose reply contains "Success" captures the current widget values as the
              // accepted settings, with the password encrypted again.
              if(( connectionHash.get(_node) + " while connecting from " + _node).indexOf("Success") >= 0)
              {
                  _ipAddress = (String)sftpIpTxt.getSelectedItem() ;
                  _userName = (String)sftpUserNameTxt.getSelectedItem();
                  _passWord = RTMTEncryption.encrypt(sftpPasswdTxt.getPassword());
                  _port = sftpPortTxt.getText();
                  _downloadDir = (String)downloadPathTxt.getSelectedItem();
                  _protocol = (String)protocol.getSelectedItem() ;
                  sftpflag = true;
              }
          }
          // The test counts as passed if any node reported Success. success starts out true, so
          // runs that skip the summary do not trigger the reset below.
          if(_tmpStr.contains("Success"))
          {
              success = true ;
          }
          else
          {
              success = false ;
          }
          JOptionPane.showMessageDialog(Env._frame, _tmpStr, "SFTP/FTP Response", -1);
      }
      // A failed, uncancelled test clears the captured settings.
      if( (recursive == 0) && (success == false) && !(cancelFlag)) {
          setAll();
          sftpflag = false;
      }
      // On success the lists are saved, unless the test was cancelled, and the dialog is disposed.
      if(recursive == 0 && success == true && !errorflag)
      {
          if(!cancelFlag) {
              addDataToFile();
          }
          this.dispose();
      }
      // Re-enables the inputs for another attempt, keeping the port rule for the matching product
      // with FTP.
      if(recursive == 0) {
          this.testConnButton.setEnabled(true);
          this.sftpIpTxt.setEnabled(true);
          this.sftpUserNameTxt.setEnabled(true);
          this.sftpPasswdTxt.setEnabled(true);
          if (AstApplet.ProductDeployed.equalsIgnoreCase("VIPR") && protocol.getSelectedItem().equals("FTP")){
             this.sftpPortTxt.setEnabled(false);
          }
          else {
             this.sftpPortTxt.setEnabled(true);
          }
          this.downloadPathTxt.setEnabled(true);
          protocol.setEnabled(true);
      }

   }

   /**
    * Handles the two mode radios, OK and Cancel. The radios switch the widgets between local and
    * server mode and set _server to match.
    */
   public void actionPerformed(ActionEvent event) {
        if (event.getSource() == lhradio) {
              protocolLabel.setEnabled(false);
              protocol.setEnabled(false);
              ipLabel.setEnabled(false);
              sftpIpTxt.setEnabled(false);
              userNameLabel.setEnabled(false);
              sftpUserNameTxt.setEnabled(false);
              sftpPasswdTxt.setEnabled(false);
              passWordLabel.setEnabled(false);
              sftpPortTxt.setEnabled(false);
              portLabel.setEnabled(false);
              downloadLabel.setEnabled(false);
              downloadPathTxt.setEnabled(false);
              tb.setTitleColor(Color.lightGray);
              // Refreshes the panel so that the new border title color is drawn.
              _contentPane.updateUI();
              okButton.setEnabled(true);
             testConnButton.setEnabled(false);                        
            _server = "LOCALHOST";
        } else if (event.getSource() == SFTPradio) {

             protocolLabel.setEnabled(true);
             protocol.setEnabled(true);
             ipLabel.setEnabled(true);
             sftpIpTxt.setEnabled(true);
             userNameLabel.setEnabled(true);
             sftpUserNameTxt.setEnabled(true);
             sftpPasswdTxt.setEnabled(true);
             passWordLabel.setEnabled(true);
            if (AstApplet.ProductDeployed.equalsIgnoreCase("VIPR") && protocol.getSelectedItem().equals("FTP")){
               sftpPortTxt.setText("");
               sftpPortTxt.setEnabled(false);
               portLabel.setEnabled(false);             
            }
           else {
                portLabel.setEnabled(true);
                sftpPortTxt.setEnabled(true);
                }

             downloadLabel.setEnabled(true);
             downloadPathTxt.setEnabled(true);
             tb.setTitleColor(Color.black);
             _contentPane.updateUI();
             okButton.setEnabled(false);
             testConnButton.setEnabled(true);
             _server = "SFTPFTP";
         }
        else if (event.getSource() == okButton)
        {
            // Saves local mode for the next dialog, since init enters server mode only for
            // "SFTPFTP".
            _localhostTmp = "LocalHost";
            this.dispose();
       }
        else if (event.getSource() == cancelButton) {
        // sftpflag stays true when settings were accepted before this cancel.
        if (_ipAddress != null && !_ipAddress.equals("")) {
         sftpflag = true;
        }
         // Stops a running test: cancelFlag is checked by the node loop and by getMessage, and
         // performTest false makes nested calls return at once.
         this.cancelFlag = true;
         this.performTest = false;
         this.addDataToFile();
         // Spins until the test thread's performEnterAction has brought the counter back to 0,
         // then disposes.
         while(this.recursive != 0) {
            ;
         }

         this.dispose();
         // Every cancel shows this error and unchecks the checkbox on the calling panel, if there
         // is one.
         JOptionPane.showMessageDialog( Env._parentFrame,
        "SFTP/FTP parameters were not correctly entered for the option 'Enable trace download', \nplease try selecting Enable trace download again ",
        "Error",JOptionPane.ERROR_MESSAGE);
        if(_tctPanelObj != null){
           _tctPanelObj.updateCheckBoxStatus(false);
         }
       }
   
   }
   /**
    * Adds the file's Server, UserName and Dir entries that are not already in the matching combo,
    * comparing exact strings after trimming. Repeated calls therefore add no duplicates, which
    * lets addDataToFile merge before writing.
    */
   public void updateUI()
   {
      String nodeText = "";
      String fileName = "SFTPServerList.xml";
      String path = System.getProperty("user.home") + File.separator + ".jrtmt";
      path = path + File.separator + fileName;
      File file = new File(path);
      if (file.exists()) {
         try {
            XMLParser parser = new XMLParser(file);
            int found = 0;
            int count = parser.getChildNodeCount("Server");

            int index;
            for (index = 0; index < count; ++index) {
               nodeText = parser.getNodeText("Server", index);
               found = 0;
               int itemCount = this.sftpIpTxt.getItemCount();

               for(int item = 0; item < itemCount; ++item) {
                  if(this.sftpIpTxt.getItemAt(item).toString().equals(nodeText.trim())) {
                     found = 1;
                     break;
                  }
               }

               if(found == 0) {
                  this.sftpIpTxt.addItem(nodeText.trim());
               }
            }

            count = parser.getChildNodeCount("UserName");

            for (index = 0; index < count; ++index) {
               nodeText = parser.getNodeText("UserName", index);
               found = 0;
               int itemCount = this.sftpUserNameTxt.getItemCount();

               for(int item = 0; item < itemCount; ++item) {
                  if(this.sftpUserNameTxt.getItemAt(item).toString().equals(nodeText.trim())) {
                     found = 1;
                     break;
                  }
               }

               if(found == 0) {
                  this.sftpUserNameTxt.addItem(nodeText.trim());
               }
            }
            count = parser.getChildNodeCount("Dir");

            for (index = 0; index < count; ++index) {
               nodeText = parser.getNodeText("Dir", index);
               found = 0;
               int itemCount = this.downloadPathTxt.getItemCount();

               for(int item = 0; item < itemCount; ++item) {
                  if(this.downloadPathTxt.getItemAt(item).toString().equals(nodeText.trim())) {
                     found = 1;
                     break;
                  }
               }

               if(found == 0) {
                  this.downloadPathTxt.addItem(nodeText.trim());
               }
            }
         } catch (Exception ex) {
            ;
         }
      }

      
  
   }

   /**
    * The constructor runs on the creating thread, so performTest is already true before run calls
    * performEnterAction.
    */
   public class SftpTestURL extends Thread {
      SftpTestURL() {
         SFTParametersDialog.this.performTest = true;
      }

      public void run() {
         SFTParametersDialog.this.performEnterAction();
      }
   }

   /**
    * A text model that accepts only digits forming an integer within [minValue, maxValue].
    */
   class NumericDocument extends PlainDocument {

      protected int minValue = Integer.MIN_VALUE;

      protected int maxValue = Integer.MAX_VALUE;

      public void setValidityRange(int minValue, int maxValue) {
         this.minValue = minValue;
         this.maxValue = maxValue;
      }

      /**
       * Checks each character in turn against the text it would produce, together with the
       * characters accepted before it. Rejected characters beep, and only the accepted ones are
       * inserted, in one call.
       */
      public void insertString(int offset, String str, AttributeSet attr)
             throws BadLocationException {
         StringBuffer accepted = new StringBuffer(str.length());

         for (int pos = 0; pos < str.length(); ++pos) {
            if (Character.isDigit(str.charAt(pos))) {
               // A '0' typed as the first character of the field is refused, so a value such as
               // "022" cannot be entered; "05" inserted at offset 0 keeps only "5".
               if (offset == 0 && pos == 0 && str.charAt(pos) == 48) {
                  Toolkit.getDefaultToolkit().beep();
               } else {
                  // The candidate is the text before offset, plus the characters accepted so far,
                  // plus this digit, plus the text after offset.
                  StringBuffer candidate = new StringBuffer();
                  candidate.append(this.getText(0, offset));
                  candidate.append(accepted.toString());
                  candidate.append(str.charAt(pos));
                  candidate.append(this.getText(offset, this.getLength() - offset));
                  if (this.testOK(candidate.toString())) {
                     accepted.append(str.charAt(pos));
                  } else {
                     Toolkit.getDefaultToolkit().beep();
                  }
               }
            } else {
               Toolkit.getDefaultToolkit().beep();
            }
         }

         super.insertString(offset, accepted.toString(), attr);
      }

      /**
       * Empty text passes, so the field can be cleared. Text too long for an int fails parsing, so
       * with the range 1..Integer.MAX_VALUE, digits beyond "2147483647" are refused.
       */
      boolean testOK(String text) {
         if (text.length() == 0) {
            return true;
         } else {
            try {
               int value = Integer.parseInt(text);
               if (value >= this.minValue && value <= this.maxValue) {
                  return true;
               } else {
            	   return false;
               }
            } catch (NumberFormatException ex) {
               return false;
            }
         }
      }
   }

   /**
    * A text field backed by NumericDocument. The initial text is applied through setText after the
    * document is installed, so it goes through the digit filter too.
    */
   class NumericJTextField extends JTextField {

      NumericJTextField() {
         this("", 0);
      }

      NumericJTextField(String text) {
         this(text, 0);
      }

      NumericJTextField(int columns) {
         this("", columns);
      }

      NumericJTextField(String text, int columns) {
         super("", columns);
         this.setDocument(new SFTParametersDialog.NumericDocument());
         this.setText(text);
      }

      /**
       * Setting the text to itself sends the current contents through the new range, and
       * characters that now fail are dropped.
       */
      public void setValidityRange(int minValue, int maxValue) {
         ((SFTParametersDialog.NumericDocument)this.getDocument()).setValidityRange(minValue, maxValue);
         this.setText(this.getText());
      }
   }

   class JComboActionListener implements ActionListener {
      Object oldItem;

      public void actionPerformed(ActionEvent event) {
          JComboBox source = (JComboBox)event.getSource();
          // "comboBoxEdited" is the command an editable combo fires when typed text is committed.
          if ("comboBoxEdited".equals(event.getActionCommand())) {
             this.oldItem = source.getSelectedItem();
             int itemCount = source.getItemCount();
             boolean found = false;
             if (itemCount > 0) {
                for(int index = 0; index < itemCount; ++index) {
                   if (source.getItemAt(index).equals(this.oldItem)) {
                      found = true;
                   }
                }
                if(found == false)
                	source.addItem(this.oldItem);
             } else {
                source.addItem(this.oldItem);
             }

          } else if ("comboBoxChanged".equals(event.getActionCommand())) {
          }
       }
   }

}

/*
 * Builds the login dialog that collects a host address, keeps the local module cache table, and
 * hands the entered values back through getters and JRtmtMainEnv statics. The constructor loads
 * module data from the ModuleManager, builds the login and cache panels, then installs the focus
 * ring inherited from JRtmtMainGenericDialog, and each step depends on fields set by the step
 * before it. Ok, Cancel and the Enter and Escape keys all end in performEnterAction or
 * performEscapeAction. NumericDocument filters typed and pasted port text so that each insertion
 * leaves a number inside a set range.
 */
package com.cisco.ccm.serviceability.rtmt.mainui;

import com.cisco.ccm.serviceability.rtmt.module.ModuleInfo;
import com.cisco.ccm.serviceability.rtmt.module.ModuleManager;
import com.cisco.ccm.serviceability.rtmt.security.ui.RtmtCertificateManagerUI;
import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMain;
import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;
import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainPrefs;
import com.cisco.ccm.serviceability.rtmt.utils.JRtmtMainUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class JRtmtMainAuthenticationDialog extends JRtmtMainGenericDialog {
    JComboBox _ipaddressComboBox;
    JTextField _ipaddressText;
    NumericJTextField _portText;
    JCheckBox _secureConnectionCheck;
    JButton okButton;
    JButton cancelButton;
    JButton jbManageCerts;

    /**
     * Values captured by performEnterAction and read back through getIpaddress and getPort after
     * the modal dialog has closed.
     */
    String _ipAddress;
    String _port;
    boolean _isSecureEnabled = true;

    static Vector _ipList = new Vector();

    JPanel loginPanel;
    JPanel cachePanel;
    JTabbedPane mTabPanel;
    String[] mTabNames = {"login", "cache"};
    JRtmtMain jRtmtMain;

    ModuleInfo _globalModuleInfo;
    /**
     * Rows of the cache table, each a ModuleInfoWrapper; fetchModuleInfo rebuilds it, which also
     * clears every delete mark.
     */
    Vector _localModuleInfo = new Vector();
    ModuleManager _manager;

    /**
     * Both are switched together everywhere because the action is attached with addActionListener,
     * not setAction, so disabling the action alone would leave the button clickable.
     */
    AbstractAction updateAction;
    JButton updateButton;

    public JRtmtMainAuthenticationDialog(JRtmtMain jRtmtMain) {

        super(JRtmtMainEnv._frame);
        this.jRtmtMain = jRtmtMain;
        setName("Real-Time Monitoring Tool Login");
        setTitle("Real-Time Monitoring Tool Login");
        setModal (true);
        setResizable(false);
        _manager = jRtmtMain.getModuleManager();
        // Must run before createCachePanel, whose default-version label reads _globalModuleInfo
        // once when it is built.
        fetchModuleInfo();
        // createLoginPanel creates the fields that getComponentsInFocusOrder returns, so it has to
        // run before initFocusOrder.
        loginPanel = createLoginPanel();
        cachePanel = createCachePanel();
        mTabPanel = new JTabbedPane(JTabbedPane.TOP);

        mTabPanel.addTab(mTabNames[0],loginPanel);
        // Adding loginPanel to the content pane takes it out of mTabPanel, since an AWT component
        // has only one parent; the login form is shown directly, without tabs.
        getContentPane().add(loginPanel,BorderLayout.CENTER);

        initFocusOrder();

        // pack sizes the dialog from the preferred sizes fixed in createLoginPanel; the dialog
        // cannot be resized afterwards.
        pack();

        this._ipaddressText.setRequestFocusEnabled (true);
        this._ipaddressText.requestFocus ();
    }

    /**
     * Builds the cache view: a two-column table of local module versions with a delete checkbox
     * per row, a Delete button that removes the marked modules through the ModuleManager, and a
     * label showing the default module version.
     */
    private JPanel createCachePanel(){

        JTable localModulesTable = new JTable();

        localModulesTable.setModel(new AbstractTableModel(){
          public int getColumnCount(){
              return 2;
          }

          public int getRowCount(){
              return _localModuleInfo.size();
          }

          public String getColumnName(int column){
              return column == 0 ? "Module Version" : "Delete";
          }

          // Returning Boolean for column 1 makes JTable render and edit that column as a checkbox.
          public Class getColumnClass(int column){
              switch(column){
                  case 1:
                      return Boolean.class;
                  default:
                      return String.class;
              }
          }

          public Object getValueAt(int row, int column){
              ModuleInfoWrapper wrapper = (ModuleInfoWrapper)_localModuleInfo.elementAt(row);
              switch(column){
                  case 0:
                      return wrapper.info._versionString;
                  case 1:
                      return wrapper.bToBeDelete ? Boolean.TRUE : Boolean.FALSE;
              }
              return null;
          }

          public boolean isCellEditable(int row, int column){
              return column == 1;
          }

          // aValue is ignored, and each committed edit flips the mark, which matches one checkbox
          // click. Marking any row enables Delete at once; unmarking has to rescan, because other
          // rows may still be marked.
          public void setValueAt(Object aValue, int row, int column){
              ModuleInfoWrapper wrapper = (ModuleInfoWrapper)_localModuleInfo.elementAt(row);
              wrapper.bToBeDelete = !wrapper.bToBeDelete;
              if (wrapper.bToBeDelete){
                  updateAction.setEnabled(true);
                  updateButton.setEnabled(true);
              }else{
                  checkUpdateStatus();
              }

          }

        });

        JScrollPane pane = new JScrollPane(localModulesTable,
                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        pane.setPreferredSize(new Dimension(150, 50));
        JPanel panel1 = new JPanel();
        panel1.setLayout(new BorderLayout());
        panel1.add(pane, BorderLayout.CENTER);
        JPanel panel2 = new JPanel();
        updateButton = new JButton("Delete");
        panel2.add(updateButton);
        panel1.add(panel2, BorderLayout.SOUTH);
        panel1.setBorder(BorderFactory.createTitledBorder("Modules available in local cache"));

        JPanel panel3 = new JPanel();
        panel3.setLayout(new BorderLayout());
        // The version is read once, here, and the label shows N/A when the manager has no global
        // module.
        JLabel label = new JLabel("default module version : " + (_globalModuleInfo != null ? _globalModuleInfo._versionString : "N/A"));
        label.setHorizontalAlignment(SwingConstants.CENTER);
        panel3.add(label, BorderLayout.CENTER);
        panel3.setBorder(BorderFactory.createTitledBorder("Default Module"));
        panel3.setPreferredSize(new Dimension(150,30));
        JPanel panel4 = JRtmtMainUtils.createYPanel();
        panel4.add(Box.createVerticalGlue());
        panel4.add(panel3);
        panel4.add(Box.createRigidArea(new Dimension(0,10)));
        panel4.add(panel1);

        panel4.setBorder(BorderFactory.createEmptyBorder(8, 10, 10,8));

        // Removes each marked module through the ModuleManager, then refetches, which rebuilds the
        // wrappers so deleted rows drop out and no marks remain; Delete is then disabled and the
        // table redraws from the new list.
        updateAction = new AbstractAction(){
            public void actionPerformed(ActionEvent e){
                for (int i = 0; i < _localModuleInfo.size(); i++){
                    ModuleInfoWrapper wrapper = (ModuleInfoWrapper)_localModuleInfo.elementAt(i);
                    if (wrapper.bToBeDelete){
                        _manager.removeModule(wrapper.info);
                    }
                }

                fetchModuleInfo();
                updateAction.setEnabled(false);
                updateButton.setEnabled(false);
                ((AbstractTableModel)localModulesTable.getModel()).fireTableDataChanged();
            }
        };
        // Nothing is marked when the panel is built, so Delete starts disabled.
        updateAction.setEnabled(false);
        updateButton.setEnabled(false);
        updateButton.addActionListener(updateAction);
        return panel4;
    }

    /**
     * Enables Delete while at least one row is still marked. For example, with rows 0 and 2
     * marked, unmarking row 2 keeps it enabled because row 0 is still found.
     */
    private void checkUpdateStatus(){

        for (int i = 0; i < _localModuleInfo.size(); i++){
            if (((ModuleInfoWrapper)_localModuleInfo.elementAt(i)).bToBeDelete){
                updateAction.setEnabled(true);
                updateButton.setEnabled(true);
                return;
            }
        }
        updateAction.setEnabled(false);
        updateButton.setEnabled(false);
    }

    /**
     * Reloads the default module and rebuilds _localModuleInfo with fresh, unmarked wrappers, one
     * per local module, in the order the manager returns them.
     */
    private void fetchModuleInfo(){
        _globalModuleInfo = _manager.getGlobalModuleInfo();
        _localModuleInfo.clear();
        ModuleInfo[] moduleInfo = _manager.getLocalModuleInfo();
        for (int i = 0; i < moduleInfo.length; i++){
            ModuleInfoWrapper wrapper = new ModuleInfoWrapper();
            wrapper.info = moduleInfo[i];
            _localModuleInfo.add(wrapper);
        }

    }

    /**
     * Builds the login form: a banner, the host address row, the Ok, Cancel and Certificates
     * buttons, plus the port field and secure checkbox, filling host and port from saved
     * preferences when present.
     */
    private JPanel createLoginPanel() {
        JLabel dialogPrompt = new JLabel("Please enter IP address, user name and password");
        dialogPrompt.setFont(JRtmtMainEnv.FONT_BOLD);

        JPanel labelPanel = new JPanel();
        labelPanel.setBackground(Color.white);
        labelPanel.setLayout(new BorderLayout());

        JLabel logoLabel = new JLabel();
        logoLabel.setIcon(JRtmtMainUtils.getImageIcon("login.jpg"));
        logoLabel.setAlignmentX(Component.LEFT_ALIGNMENT);

        labelPanel.add(logoLabel, BorderLayout.CENTER);
        labelPanel.add(new JSeparator(), BorderLayout.SOUTH);

        //IP address
        _ipaddressText = new JTextField(15);
        // Width is fixed at 168 while the height stays the field's natural height; min, preferred
        // and max are all set so box layouts neither grow nor shrink it.
        Dimension ipAddressCpdTextSize = new Dimension(168, _ipaddressText.getPreferredSize().height);
        _ipaddressText.setPreferredSize(ipAddressCpdTextSize);
        _ipaddressText.setMinimumSize(ipAddressCpdTextSize);
        _ipaddressText.setMaximumSize(ipAddressCpdTextSize);
        _ipaddressText.setAlignmentY(Component.TOP_ALIGNMENT);
        _ipaddressText.setName("Real-Time Monitoring Tool Login.TextField.Host IP Address");

        JRtmtMainPrefs prefs = jRtmtMain.getPrefs();
        // Either the prefs or the saved server may be absent, and the field then starts empty.
        if (prefs != null && prefs.httpNodeServer != null)
            _ipaddressText.setText(prefs.httpNodeServer);

        JLabel hpNameLabel = new JLabel("Host IP Address:");
        hpNameLabel.setFont(JRtmtMainEnv.FONT_BOLD);
        Dimension ipAddressLabelSize = new Dimension(100, hpNameLabel.getPreferredSize().height);
        hpNameLabel.setPreferredSize(ipAddressLabelSize);
        hpNameLabel.setMinimumSize(ipAddressLabelSize);
        hpNameLabel.setMaximumSize(ipAddressLabelSize);
        hpNameLabel.setAlignmentY(Component.TOP_ALIGNMENT);

        JPanel ipaddressPanel = JRtmtMainUtils.createXPanel();
        ipaddressPanel.add(hpNameLabel);
        ipaddressPanel.add(JRtmtMainUtils.createXGap());
        ipaddressPanel.add(_ipaddressText);
        ipaddressPanel.setAlignmentY(Component.TOP_ALIGNMENT);

        //Ok, Cancel
        okButton = new JButton("Ok");
        cancelButton = new JButton("Cancel");
        jbManageCerts = new JButton("Certificates");

        // Clicks go to the same perform methods that JRtmtMainGenericDialog calls for the Enter
        // and Escape keys, so Ok and Cancel behave the same from mouse and keyboard.
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                performEnterAction();
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                performEscapeAction();
            }
        });
        jbManageCerts.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                performCertManageAction();
            }
        });
        okButton.setName("Real-Time Monitoring Tool Login.Button.Ok");
        cancelButton.setName("Real-Time Monitoring Tool Login.Button.Cancel");
        jbManageCerts.setName("Real-Time Monitoring Tool Login.Button.Certificates");
        JPanel buttonPanel = JRtmtMainUtils.createXPanel();
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(okButton);
        buttonPanel.add(JRtmtMainUtils.createXGap());
        buttonPanel.add(JRtmtMainUtils.createXGap());
        buttonPanel.add(JRtmtMainUtils.createXGap());
        buttonPanel.add(cancelButton);
        buttonPanel.add(JRtmtMainUtils.createXGap());
        buttonPanel.add(JRtmtMainUtils.createXGap());
        buttonPanel.add(JRtmtMainUtils.createXGap());
        buttonPanel.add(jbManageCerts);
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 5, 10));

        //port
        JPanel yPanel = JRtmtMainUtils.createYPanel();
        yPanel.setAlignmentY(Component.TOP_ALIGNMENT);
        yPanel.add(Box.createRigidArea(new Dimension(0, 6)));
        yPanel.add(ipaddressPanel);

        // The initial 80 passes through NumericDocument, like any later setText.
        _portText = new NumericJTextField("80");
        // A range of 1 to Integer.MAX_VALUE refuses a lone 0 and digits that overflow int as they
        // are typed; the 80 already present is rechecked here and passes.
        _portText.setValidityRange(1, Integer.MAX_VALUE);
        Dimension portSize = new Dimension(35, _portText.getPreferredSize().height);
        _portText.setPreferredSize(portSize);
        _portText.setMinimumSize(portSize);
        _portText.setMaximumSize(portSize);
        _portText.setName("Real-Time Monitoring Tool Login.TextField.Port");
        // Saved port text is filtered too: non-digit characters are dropped with a beep, so a
        // stored 84a43 would show as 8443.
        if (prefs != null && prefs.httpNodePort != null && prefs.httpNodePort.length() != 0)
            _portText.setText(prefs.httpNodePort);

        JLabel portLabel = new JLabel("Port: ");
        portLabel.setFont(JRtmtMainEnv.FONT_BOLD);

        _secureConnectionCheck = new JCheckBox("Secure connection");
        _secureConnectionCheck.setFont(JRtmtMainEnv.FONT_BOLD);
        _secureConnectionCheck.setName("Real-Time Monitoring Tool Login.CheckBox.Secure Connection");
        if (prefs != null && prefs.isSecureConn)
            _secureConnectionCheck.setSelected(true);

        _secureConnectionCheck.setSelected(true);

        JPanel mainPanel = JRtmtMainUtils.createXPanel();
        mainPanel.add(yPanel);
        mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 5));

        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new BorderLayout());
        contentPanel.add(labelPanel, BorderLayout.NORTH);
        contentPanel.add(mainPanel, BorderLayout.CENTER);
        contentPanel.add(buttonPanel, BorderLayout.SOUTH);

        return contentPanel;
    }

    /**
     * Holds whatever the host field contained at the last Ok press, or null before any Ok press.
     */
    public String getIpaddress() {
        return _ipAddress;
    }

    /**
     * Null before Ok and null again after Cancel.
     */
    public String getPort() {
        return _port;
    }

    public boolean getIsSecureConnection() {
        return true;
    }

    /**
     * Reads the form into the fields and into JRtmtMainEnv, then closes the dialog; when the host
     * address is empty it instead shows an error and leaves the dialog open for correction.
     */
    protected void performEnterAction() {
        System.out.println("==== user pressed ok for first dialog");
      boolean valid = true;
      StringBuffer message = new StringBuffer();
      _ipAddress = _ipaddressText.getText();
        _port = "8443";
      _isSecureEnabled = _secureConnectionCheck.isSelected();

      // The statics are written before validation, so an empty address also reaches JRtmtMainEnv.
      JRtmtMainEnv.ipAddress = _ipAddress;
      JRtmtMainEnv.port = _port;

      if (_ipAddress == null || _ipAddress.length() == 0 ||
          _port == null || _port.length() == 0) {
         if (_ipAddress == null || _ipAddress.length() == 0) {
            message.append("Please enter the host IP address \n");
            valid = false;
         }
         if (_port == null || _port.length() == 0) {
            message.append("Please enter port number \n");
            valid = false;
         }
      } else {
        // Dispatching WINDOW_CLOSING runs the dialog's normal close handling, the same path as the
        // title-bar close.
        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
      }

      if (!valid) {
         JOptionPane.showMessageDialog(null, message.toString(), "Error",
                                      JOptionPane.ERROR_MESSAGE);
         return;
      }
   }

    /**
     * Sets _port to null so getPort returns null afterwards, then closes the dialog the same way
     * Ok does.
     */
    protected void performEscapeAction() {

        this._ipaddressText = null;
        this._port = null;

        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }

    protected void performCertManageAction() {
      new RtmtCertificateManagerUI(null);
    }

    /**
     * Tab order for the focus ring built by JRtmtMainGenericDialog: host, port, secure checkbox,
     * Ok, Cancel, then back to host.
     */
    protected JComponent[] getComponentsInFocusOrder() {
        return new JComponent[]{_ipaddressText, _portText, _secureConnectionCheck, okButton, cancelButton};
    }

    /**
     * Text field whose document is a NumericDocument, so every insertion, setText included, is
     * filtered to digits within the document's range.
     */
    class NumericJTextField extends JTextField {
        NumericJTextField() {
            this("", 0);
        }

        NumericJTextField(String initialString) {
            this(initialString, 0);
        }

        NumericJTextField(int columns) {
            this("", columns);
        }

        NumericJTextField(String initialString, int columns) {
            // The field starts empty, and the initial string is set only after the NumericDocument
            // is installed, so it is filtered too.
            super("", columns);
            javax.swing.text.PlainDocument doc = new NumericDocument();
            this.setDocument(doc);
            this.setText(initialString);
        }

        /**
         * After the range changes, setting the text to itself reinserts it through insertString,
         * which drops digits that no longer fit.
         */
        public void setValidityRange(int min, int max) {
            ((NumericDocument)this.getDocument()).setValidityRange(min, max);
            // Revalidate the current value against the new range.
            this.setText(this.getText());
        }
    }

    /**
     * Accepts a digit only when the whole text with that digit inserted still parses as an int
     * between minValue and maxValue; the default range is the full int range.
     */
    class NumericDocument extends PlainDocument {
        protected int minValue = Integer.MIN_VALUE;
        protected int maxValue = Integer.MAX_VALUE;

        public void setValidityRange(int min, int max) {
            minValue = min;
            maxValue = max;
        }

        /**
         * Each digit is tested against the text it would produce: the text before offset, the
         * digits already accepted from this insert, the digit, and the text after offset. Rejected
         * characters beep and are skipped, and the accepted digits go in with one call. For
         * example, with 80 present and 9 typed at offset 2, the candidate is 809, which fits 1 to
         * Integer.MAX_VALUE and is kept.
         */
        public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
            StringBuffer b = new StringBuffer(str.length());
            for (int i = 0; i < str.length(); i++) {
                if (Character.isDigit(str.charAt(i))) {
                    //check if the first value is zero
                    if (offset == 0 && i == 0 && str.charAt(i) == '0') {
                        // Only a 0 that would become the very first character is refused here; a 0
                        // later in the text, as in 80, goes through the range test instead.
                        java.awt.Toolkit.getDefaultToolkit().beep();
                        continue;
                    }
                    StringBuffer sb = new StringBuffer();
                    sb.append(getText(0, offset));
                    sb.append(b.toString());
                    sb.append(str.charAt(i));
                    sb.append(getText(offset, getLength() - offset));
                    if (testOK(sb.toString())) {
                        b.append(str.charAt(i));
                    } else {
                        java.awt.Toolkit.getDefaultToolkit().beep();
                    }
                } else {
                    java.awt.Toolkit.getDefaultToolkit().beep();
                }
            }
            super.insertString(offset, b.toString(), attr);
        }

        /**
         * Empty text counts as valid; otherwise the text must parse as an int within the range. A
         * value past Integer.MAX_VALUE, such as 2147483648, throws NumberFormatException, which is
         * logged and treated as out of range.
         */
        boolean testOK(String str) {
            if (str.length() == 0)
                return true;
            try {
                int i = Integer.parseInt(str);
                if (i < minValue || i > maxValue) {
                    return false;
                }
            } catch (NumberFormatException nfe) {
                JRtmtMainEnv.iMainTrace.log(0, "JRtmtMainAuthenticationDialog: NumberFormatException: " + nfe);
                return false;
            }
            return true;
        }
    }

    /**
     * Pairs a local module with its delete mark for the cache table; a mark lasts only until the
     * next fetchModuleInfo.
     */
    private class ModuleInfoWrapper{
        ModuleInfo info = null;
        boolean bToBeDelete = false;
    }
}

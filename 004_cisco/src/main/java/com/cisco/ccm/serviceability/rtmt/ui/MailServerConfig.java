/*
 * Holds the mail settings for email alerts in one lazily created shared instance, loaded from the
 * server and saved back as XML. getConfig fills the public fields from the tags of the reply.
 * popCfg shows a modal dialog, checks the three fields with the validate methods, and stores them
 * through setConfig, which sends the output of toXML. The sender is kept both whole (_sender) and
 * split into user id (_strEmailId) and domain (_domain), and both getConfig and popCfg keep the
 * three fields in step. A recipient vector backs a one-column table whose Add and Delete buttons
 * go to actionPerformed, and populateDefaultRecipients refills that vector from a comma-separated
 * string.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;

import org.xml.sax.Attributes;

public class MailServerConfig implements ActionListener {

    /**
     * Used only to prefill the port field when no port has been loaded.
     */
    private String DEFAULT_PORT = "25";

    /**
     * Stays null until an EmailServer tag is read; isConfigured treats null or empty as not
     * configured.
     */
    public String _server;
    public String _port;
    /**
     * Either the user id alone, when the domain is empty, or the user id and domain joined by "@".
     */
    public String _sender = "";
    public String _domain = "";
    public String _strEmailId = "";
    
    private AbstractTableModel _tableModel;
    private JTable _recipientTable = new JTable();
    /**
     * Shared by the table model, actionPerformed and populateDefaultRecipients, which returns this
     * same vector, so changes made through any of them show up in the others.
     */
    private SortableVector _recipients = new SortableVector();

    private JButton _addRecipientBtn;
    private JButton _delRecipientBtn;

    /**
     * Created by theObject on first use; destroyObject clears it, so the next theObject call
     * builds a new instance and reads the configuration again.
     */
    private static MailServerConfig _theMailServerConfig;

    /**
     * Synchronized so that two threads calling for the first time cannot each create an instance.
     */
    public static synchronized MailServerConfig theObject() {
        if (_theMailServerConfig == null) {
            _theMailServerConfig = new MailServerConfig();
        }

        return _theMailServerConfig;
    }

    public static synchronized void destroyObject() {
        _theMailServerConfig = null;
    }

    /**
     * Construction reads the configuration document at once, so the first theObject call waits on
     * that read.
     */
    private MailServerConfig() {
        getConfig();
    }

    public boolean isConfigured() {
        return _server != null && _server.length() != 0;
    }

    // Splits a comma separated list into the recipient list.
    public Vector populateDefaultRecipients(String param)
    {
    	// Existing entries are cleared first, so the vector holds only the entries parsed from
    	// param; a null param throws NullPointerException at the trim below.
    	_recipients.removeAllElements();
    	// Only the whole string is trimmed, not each piece: "a, b" gives "a" and " b", and "a,,b"
    	// gives "a", "" and "b".
    	String _default = param.trim();
    	
    	String _recipient;
    	int _firstIndex=0;
    	int _lastIndex=-1;
    	
    	_lastIndex=_default.indexOf(',',_firstIndex);
    	while(_lastIndex!=-1)
    	{
    		_recipient=_default.substring(_firstIndex,_lastIndex);
    		_recipients.addElement((Object)_recipient);
    		_firstIndex=_lastIndex+1;
    		_lastIndex=_default.indexOf(',',_firstIndex);
    		
    	}
		// This is always true once the loop ends; it adds the text after the last comma, and drops
		// it only when it is empty, so "a," yields just "a".
		if(_lastIndex==-1)
		{
			_recipient=_default.substring(_firstIndex,_default.length());
			if(!(_recipient.equals("")))
				_recipients.addElement((Object)_recipient);
		}
		return _recipients;
    }
    
    private void getConfig() {
        XMLTagParser xmlTagParser = new XMLTagParser();

        xmlTagParser.setTagListener(new XMLTagListener() {

            @Override
			public void processTag(String tag, Attributes attrs) {
                if (tag.equals("GetEmailConfigReply ")) {
                    int returnCode = Integer.parseInt(attrs.getValue("ReturnCode"));

                    if (returnCode != 0) {
                        //todo error code
                    }
                } else if (tag.equals("EmailServer")) {
                    // Attributes.getValue returns null for a missing attribute; popCfg then shows
                    // an empty server and falls back to DEFAULT_PORT for the port.
                    _server = attrs.getValue("Name");
                    _port = attrs.getValue("Port");
                } else if (tag.equals("DefaultSender")) {
                	_strEmailId = attrs.getValue("Name");
                } else if (tag.equals("DefaultDomain")) {
                    _domain = attrs.getValue("Name");
                }
                
                _sender = _domain.equals("") ? _strEmailId : _strEmailId + "@" + _domain; 
            }
        });

        // The reply's tags reach the listener above through this parser, which is how the fields
        // get filled.
        xmlTagParser.readDocument(UrlFactory.getEmailConfigURL());
    }

    private void setConfig() {
        XMLTagParser xmlTagParser = new XMLTagParser();

        xmlTagParser.setTagListener(new XMLTagListener() {

            @Override
			public void processTag(String tag, Attributes attrs) {
                if (tag.equals("SetEmailConfigReply")) {
                    int returnCode = Integer.parseInt(attrs.getValue("ReturnCode"));

                    if (returnCode != 0) {
                        //todo error code
                    }
                }
            }
        });
        
        Debug.trace("MailServerConfig", DebugPriority.DP_DEBUG, "SetEmailnCfg=" + this.toXML());
        // The settings travel inside the request URL built by UrlFactory; the listener only reads
        // the reply's ReturnCode.
        xmlTagParser.readDocument(UrlFactory.setEmailConfigURL(this.toXML()));
    }

    /**
     * The sender is written as separate user id and domain elements, not as the joined _sender, so
     * those two fields must be current before this is called.
     */
    private String toXML() {
        StringBuffer buf = new StringBuffer();

        buf.append("<EmailConfig>");
        buf.append("<EmailServer Name=\"" + XMLTagParser.XMLencode(_server) + "\" Port=\"" + _port + "\"/>");
        buf.append("<DefaultSender Name=\"" + XMLTagParser.XMLencode(_strEmailId)+ "\"/>");
        buf.append("<DefaultDomain Name=\"" + XMLTagParser.XMLencode(_domain) + "\"/>");
        buf.append("</EmailConfig>");

        return buf.toString();
    }

    public void popCfg() {
        // Reloads from the server each time, so the dialog opens on the saved values, not on
        // values left over from an earlier call.
        getConfig();

        /*
         * Create the gui
         */
        JLabel serverLabel = new JLabel("Mail Server:");
        serverLabel.setFont(Env.FONT_PLAIN);

        JLabel portLabel = new JLabel("Port:");
        portLabel.setFont(Env.FONT_PLAIN);

        JLabel senderLabel = new JLabel("Sender User Id:");
        senderLabel.setFont(Env.FONT_PLAIN);

        // A null server shows an empty field, and a null port shows DEFAULT_PORT.
        JTextField serverText = new JTextField((_server == null) ? "" : _server);
        serverText.setFont(Env.FONT_PLAIN);
        serverText.setName("Mail Server Configuration.Configure Mail Server to send Email alert.TextField.Mail Server");
        
        JTextField portText = new JTextField();
        portText.setFont(Env.FONT_PLAIN);
        portText.setDocument(new DigitDocument());
        portText.setText((_port == null) ? DEFAULT_PORT : _port);
        portText.setName("Mail Server Configuration.Configure Mail Server to send Email alert.TextField.Port");
        
        JTextField senderText = new JTextField();
        senderText.setFont(Env.FONT_PLAIN);
        senderText.setText((_sender == null) ? "nothing set" + _domain : _sender);

        // All three text fields share one fixed size: 200 pixels wide at the server field's
        // natural height.
        Dimension d = new Dimension(200, serverText.getPreferredSize().height);
        serverText.setPreferredSize(d);
        serverText.setMaximumSize(d);
        serverText.setMinimumSize(d);
        portText.setPreferredSize(d);
        portText.setMaximumSize(d);
        portText.setMinimumSize(d);
        senderText.setPreferredSize(d);
        senderText.setMaximumSize(d);
        senderText.setMinimumSize(d);

        serverLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
        serverText.setAlignmentX(JTextField.LEFT_ALIGNMENT);
        portLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
        portText.setAlignmentX(JTextField.LEFT_ALIGNMENT);
        senderLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
        senderText.setAlignmentX(JTextField.LEFT_ALIGNMENT);

        JLabel hostLabel = new JLabel("Configure Mail Server to send Email alert:");
        hostLabel.setFont(Env.FONT_BOLD);
        hostLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);

        recipientPane();

        /*
         * Lay parts out
         */
        JPanel pane = Utils.createYPanel();

        pane.add(hostLabel);
        pane.add(Utils.createYGap());
        pane.add(serverLabel);
        pane.add(serverText);
        pane.add(Utils.createYGap());

        pane.add(portLabel);
        pane.add(portText);
        pane.add(Utils.createYGap());
        
        pane.add(senderLabel);
        pane.add(senderText);
        pane.add(Utils.createYGap());
        
        pane.add(Utils.createYGap());

        pane.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(4, 4, 4, 4)));

        /*
         * Get new info
         */
        do {
            // The dialog reappears after a failed check or after Reset; only a valid OK, Cancel or
            // closing the window reaches the break.
            Object[] options = {"OK", "Cancel", "Reset"};
            int result = JOptionPane.showOptionDialog(Env._parentFrame, pane,
                    "Mail Server Configuration", JOptionPane.YES_NO_CANCEL_OPTION,
                    JOptionPane.QUESTION_MESSAGE, null,
                    options, options[0]);
            // showOptionDialog returns the index of the chosen option, so OK is 0 (OK_OPTION),
            // Cancel is 1, Reset is 2 and a closed window is -1.
            if (result == JOptionPane.OK_OPTION) {
            	// Blank fields are caught here with one combined message, before any of the
            	// per-field checks run.
            	if (serverText.getText().trim().equals("") || portText.getText().trim().equals("") || senderText.getText().trim().equals("")) {
            		JOptionPane.showMessageDialog(Env._parentFrame, "All three fields are mandatory!", "Error", JOptionPane.ERROR_MESSAGE);
            		continue;
            	}
            	
            	// The checks short-circuit in the order server, port, sender, and each shows its
            	// own error dialog, so only the first failure is reported before the dialog
            	// reappears.
            	if (!validateServer(serverText.getText()) || !validatePort(portText.getText()) || !validateSender(senderText.getText())) {
                    continue;
                }
            	
                _server = serverText.getText();
                _port = portText.getText();
                _sender = senderText.getText();
                if(_sender.contains("@")) { 
                	_strEmailId = _sender.substring(0,_sender.indexOf("@"));
                	_domain = _sender.substring(_sender.indexOf("@")+1);
                } else {
                	_strEmailId = _sender;
                	_domain = "";
                }
                setConfig();
                
            } else if (result == 2) {
                // "Reset" clears the configuration and shows the dialog again
                serverText.setText("");
                portText.setText("");
                senderText.setText("");
                // Reset clears the stored values as well as the fields and saves the empty
                // settings at once, so they stay cleared even if the user then cancels.
                _port = "";
                _sender = "";
                _server = "";
                _strEmailId = _sender;
            	_domain = "";
                setConfig();
                continue;
            }
            // Cancel or closing the window leaves the stored values as they were and sends
            // nothing.
            break;
        } while (true);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // The button references are the ones most recently created by actionPane, so events are
        // matched against the current dialog's buttons.
        if (event.getSource().equals(_addRecipientBtn)) {
            //
            // Popup a dialog to input an email address.
            //
            String response = JOptionPane.showInputDialog(Env._parentFrame, "Enter email/epage address:");

            if (validateRecipients(response)) {
                _recipients.addElement(response);
                // fireTableDataChanged makes the table read the vector again so the new row
                // appears.
                _tableModel.fireTableDataChanged();
            }
        } else if (event.getSource().equals(_delRecipientBtn)) {
            //
            // Get index of the row to be deleted.
            //
            int row = _recipientTable.getSelectedRow();
            
            // getSelectedRow returns -1 when nothing is selected; otherwise the row number is also
            // the vector index, because the model reads rows by position.
            if (row == -1) {
                JOptionPane.showMessageDialog(Env._parentFrame, "No selected alert recipient!", "Error", JOptionPane.ERROR_MESSAGE);
            } else {
            	_recipients.removeElementAt(row);
            	_tableModel.fireTableDataChanged();
            }
        }
    }

    /**
     * Checks that the sender looks like an email address.
     *
     * @param _rcptemp the sender to check
     * @return true if the sender is valid
     */
    private boolean validateSender(String _rcptemp) {
    	boolean result;
    	_rcptemp=_rcptemp.trim();
    	
            	Pattern pat = Pattern.compile(".+@.+\\.[a-z]+");
            	Matcher mat = pat.matcher(_rcptemp);
            	Matcher matChk = pat.matcher(_rcptemp);
            	if(_rcptemp.contains("@"))
            		result = matChk.matches();
            	else
            		result = mat.matches();
            	if(!result) {    		
            		JOptionPane.showMessageDialog(Env._parentFrame, "Invalid Sender User Id !!! Please correct it and try again.","Error", JOptionPane.ERROR_MESSAGE);
            		return false;
            	}
            	else
            		return true;
    }
    
    /**
     * Checks the mail server host name or IP address.
     *
     * @param address the host name or IP address
     * @return true if the address is valid
     */
    private boolean validateServer(String address) {
    	boolean result;
    	// Empty addresses and addresses longer than 64 characters are rejected here without an
    	// error dialog, unlike the later checks.
    	if((address.length() > 64) || (address.length() == 0))
    		return false;
    	
        try {
        	/*
        	 * Check for special characters in hostnames
        	 */
			String hostName_rgx = "^([a-zA-Z0-9]|[a-zA-Z0-9][a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])(\\.([a-zA-Z0-9]|[a-zA-Z0-9][a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9]))*$";
			Pattern hostName_pattern = Pattern.compile(hostName_rgx);
			Matcher hostName_matc = hostName_pattern.matcher(address);
			
			boolean flag = hostName_matc.matches();

			if (!flag) {
				Debug.trace("MailServerConfig:", DebugPriority.DP_INFO," Hostname contains special characters.");
				JOptionPane.showMessageDialog(Env._parentFrame, "Invalid Mail Server name/address.", "Error",JOptionPane.ERROR_MESSAGE);
				return false;
			}
        	
        	/*
        	 * Disallow multicast address ranges
        	 */
        	String multicast_rgx = "^(2(?:2[4-9]|3[0-9]))\\.([0-2]?[0-9]?[0-9])\\.([0-2]?[0-9]?[0-9])\\.([0-2]?[0-9]?[0-9])$";
			Pattern multicast_pat = Pattern.compile(multicast_rgx);
			Matcher multicast_match = multicast_pat.matcher(address);
			
			flag = multicast_match.matches();
			
			if (flag) {
				Debug.trace("MailServerConfig:", DebugPriority.DP_INFO," IP address cannot be multicast address range.");
				JOptionPane.showMessageDialog(Env._parentFrame, "Invalid Mail Server name/address.", "Error",JOptionPane.ERROR_MESSAGE);
				return false;
			}
			
			// Only a strict dotted quad with each number from 0 to 255 gets here; the regex
			// guarantees four numeric parts, so the split and parseInt calls below cannot fail.
			String broad_rgx = "^(([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])\\.){3}([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])$";
			Pattern ip_pattern = Pattern.compile(broad_rgx);
			Matcher ip_matcher = ip_pattern.matcher(address);
			flag = ip_matcher.matches();
			
			if (flag) {
				String ip_array[] = address.split("\\.");
				int ip_octet1 = Integer.parseInt(ip_array[0]);
				int ip_octet2 = Integer.parseInt(ip_array[1]);
				int ip_octet3 = Integer.parseInt(ip_array[2]);
				int ip_octet4 = Integer.parseInt(ip_array[3]);
				if (ip_octet1 == 255 && ip_octet2 == 255 && ip_octet3 == 255 && ip_octet4 == 255) {
					Debug.trace("MailServerConfig:", DebugPriority.DP_INFO," IP address cannot be a broadcast address.");
					JOptionPane.showMessageDialog(Env._parentFrame, "Invalid Mail Server name/address.", "Error",JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
        	
		} catch (PatternSyntaxException e) {

			Debug.trace("MailServerConfig:", DebugPriority.DP_INFO, e.getStackTrace());
			JOptionPane.showMessageDialog(Env._parentFrame, "Invalid Mail Server name/address.", "Error",JOptionPane.ERROR_MESSAGE);
		}
        
        
        if (!Character.isDigit(address.charAt(0))) {
                return true;        	
        }else {
        		try {
        			//
        			// Addresses starting with a digit must be resolvable.
        			//
        			InetAddress ia = InetAddress.getByName(address);
        			System.out.println("inet configured: " + ia);
        			result=true;
        			return result;
        		} catch (Exception e) {
        			result=false;
        			Debug.trace("MailServerConfig:", DebugPriority.DP_INFO, e.getStackTrace());
        			JOptionPane.showMessageDialog(Env._parentFrame, "Invalid Mail Server name/address.", "Error", JOptionPane.ERROR_MESSAGE);
        			return result;
        		} 
        }
    }

    private boolean validatePort (String port) {
        try {
            //
            // Port is an int.
            //
            final int portUpBound = 65535;

            // Only the upper bound is checked here: "587" passes, while "70000", empty text or a
            // value too large for an int goes on to the error dialog.
            if (Integer.parseInt(port) <= portUpBound) {
                return true;
            }
        } catch (Exception e) {
            Debug.trace("MailServerConfig:", DebugPriority.DP_INFO, e.getStackTrace());
        }

        JOptionPane.showMessageDialog(Env._parentFrame, "Invalid port number.", "Error", JOptionPane.ERROR_MESSAGE);
        return false;
    }

    private boolean validateRecipients(String address) {
        // TODO:
        //
        // Validate the user input.
        //
        return true;
    }

    /**
     * New buttons are built on each call with this object as their listener, and the fields are
     * overwritten, so actionPerformed matches only the latest pair.
     */
    public JPanel actionPane () {
        _addRecipientBtn = new JButton("Add");
        _addRecipientBtn.addActionListener(this);
        _addRecipientBtn.setFont(Env.FONT_BOLD);
        // The maximum width is unbounded so that the vertical box layout stretches both buttons to
        // the column width.
        _addRecipientBtn.setMaximumSize(new Dimension(Short.MAX_VALUE,
                _addRecipientBtn.getPreferredSize().height));

        _delRecipientBtn = new JButton("Delete");
        _delRecipientBtn.addActionListener(this);
        _delRecipientBtn.setFont(Env.FONT_BOLD);
        _delRecipientBtn.setMaximumSize(new Dimension(Short.MAX_VALUE,
                _delRecipientBtn.getPreferredSize().height));

        JPanel pane = Utils.createYPanel();
        pane.add(_addRecipientBtn);
        pane.add(Utils.createYGap());
        pane.add(_delRecipientBtn);

        return pane;
    }

    private JPanel recipientPane () {
        //
        // Set up the column widths.
        //
        int[] columnWidth = {170};

        // Each call replaces the table's model; the model reads _recipients live, so it needs no
        // copy of the data.
        _tableModel = new AbstractTableModel() {
            public int getColumnCount() {
                return 1;
            }

            public int getRowCount() {
                return _recipients.size();
            }

            public String getColumnName(int column) {
                switch (column) {
                case 0:
                default:
                    return "Recipient";
                }
            }

            public Class getColumnClass(int column) {
                switch (column) {
                case 0:
                default:
                    return String.class;
                }
            }
            
            // Cells may enter edit mode, but setValueAt below discards the typed value, so the
            // cell shows the vector entry again afterwards.
            public boolean isCellEditable(int row, int column) {
                return true;
            }

            public Object getValueAt(int rowIndex, int columnIndex) {
            	// The cast expects every vector entry to be a String or null, and a null entry is
            	// shown as an empty cell.
            	String recipient = (String)_recipients.elementAt(rowIndex);

                switch (columnIndex) {
                case 0:
                default:
                    return recipient == null ? "" : recipient;
                }
            }

            // Edits are ignored.
            public void setValueAt(Object value, int rowIndex, int columnIndex) {
            }
        };

        _recipientTable.setModel(_tableModel);
        // With auto-resize off, the 170-pixel column keeps its width inside the 172-pixel
        // scroller, and the horizontal scrollbar is never shown.
        _recipientTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        for (int i = 0; i < _recipientTable.getColumnCount(); ++i) {
            _recipientTable.getColumnModel().getColumn(i).setPreferredWidth(columnWidth[i]);
        }

        JScrollPane scroller = new JScrollPane(_recipientTable,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        // Hard code size now
        Dimension ad = new Dimension(172, 80);
        scroller.setMinimumSize(ad);
        scroller.setMaximumSize(ad);
        scroller.setPreferredSize(ad);

        JPanel p = actionPane();
        // Both children are top-aligned so the buttons line up with the top of the table in the
        // horizontal panel.
        p.setAlignmentY(JPanel.TOP_ALIGNMENT);
        scroller.setAlignmentY(JPanel.TOP_ALIGNMENT);

        JPanel pane = Utils.createXPanel();
        pane.add(scroller);

        pane.add(Utils.createXGap());
        pane.add(p);
        pane.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(2, 2, 2, 2)));

        JLabel label = new JLabel("Recipients:");
        label.setFont(Env.FONT_PLAIN);
        JPanel recipientPane = Utils.createYPanel();
        pane.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        label.setAlignmentX(JLabel.LEFT_ALIGNMENT);
        recipientPane.add(label);
        recipientPane.add(pane);

        return recipientPane;
    }
}

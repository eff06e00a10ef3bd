/*
 * Builds the configuration tab of the preferences dialog: a list of saved configuration names from
 * the ConfigManager singleton and a read-only description pane, beside Restore, Save... and Delete
 * buttons. Selecting a list entry fills the description through valueChanged. Button clicks go to
 * actionPerformed, and Enter pressed on a focused button goes to KeyListenerObj, which repeats the
 * same three branches. Save builds a name-and-description form with savePanel and loops until
 * validateConfigName accepts the name; under the READ_ONLY saving permission, isProfileExist must
 * also find no case-insensitive match. After each save or delete the list is reloaded from
 * listConfig.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The panel is its own ActionListener for all three buttons and its own ListSelectionListener for
 * the list, so the handlers tell the buttons apart by comparing the event source with the button
 * fields.
 */
public class ConfigPreferencesPanel extends JPanel implements ActionListener, ListSelectionListener {
	
	/**
	 * Manager captured once at construction and used for listing, saving, deleting, restoring and
	 * reading descriptions; some refresh calls fetch getInstance again instead of using this
	 * field.
	 */
	ConfigManager _configMgr = ConfigManager.getInstance();
	JList _configList;
	/**
	 * Shows the description of the selected entry; it is kept read-only because it only mirrors
	 * getConfigDesc.
	 */
	JTextArea _listDescText;
	JButton _restoreButton, _saveButton, _deleteButton;
	/**
	 * These two fields are replaced on every savePanel call and read back after the Save dialog
	 * returns OK.
	 */
	JTextField _nameText;
	JTextArea _descText;

	ConfigPreferencesPanel() {
		
		// list
		
		JLabel configListLabel = new JLabel("Configuration List:");
		configListLabel.setFont(Env.FONT_BOLD);
		// The list model is a snapshot of listConfig at construction; it changes only when
		// setListData runs after a save or delete.
		_configList = new JList(_configMgr.listConfig());
		_configList.setFont(Env.FONT_PLAIN);
		// A fixed cell width stops the list from sizing itself to its longest name; horizontal
		// scrolling is disabled below, so longer names are clipped.
		_configList.setFixedCellWidth(200);
		_configList.setVisibleRowCount(8);
		_configList.addListSelectionListener(this);
		_configList.setName("Profile.Configuration.List.Configuration List");
		
		JLabel descLabel = new JLabel("Description:");
		descLabel.setFont(Env.FONT_BOLD);
		_listDescText = new NoTabTextArea(3,4);
		_listDescText.setFont(Env.FONT_PLAIN);
		_listDescText.setName("Profile.Configuration.TextArea.Description");
		_listDescText.setLineWrap(true);
		_listDescText.setWrapStyleWord(true);
		_listDescText.setEditable(false);
		
		JScrollPane configListPane = new JScrollPane(_configList, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		JScrollPane descPane = new JScrollPane(_listDescText, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		
		Dimension listSize = new Dimension(180, 160);
		Dimension descSize = new Dimension(180, 120);
		
		// Setting minimum, maximum and preferred to the same size pins each pane, since BoxLayout
		// would otherwise stretch a child up to its maximum size.
		configListPane.setMinimumSize(listSize);
		configListPane.setMaximumSize(listSize);
		configListPane.setPreferredSize(listSize);
		descPane.setMinimumSize(descSize);
		descPane.setMaximumSize(descSize);
		descPane.setPreferredSize(descSize);
		
		// A Y-axis BoxLayout positions children by alignmentX, so all four share LEFT alignment to
		// keep labels and panes flush left instead of offset.
		configListLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		configListPane.setAlignmentX(Component.LEFT_ALIGNMENT);
		descLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		descPane.setAlignmentX(Component.LEFT_ALIGNMENT);
		
		JPanel listPanel = Utils.createYPanel();
		listPanel.add(configListLabel);
		listPanel.add(configListPane);
		listPanel.add(Utils.createYGap());
		listPanel.add(descLabel);
		listPanel.add(descPane);
		listPanel.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(2, 2, 2, 2)));
		
		
		// buttons
		
		JPanel buttonPanel = Utils.createYPanel();
		
		_restoreButton = new JButton("Restore");
		_restoreButton.setFont(Env.FONT_BOLD);
		// A maximum width of Short.MAX_VALUE lets each button stretch to the column width while
		// its height stays preferred, so the three buttons come out equally wide.
		_restoreButton.setMaximumSize(new Dimension(Short.MAX_VALUE, _restoreButton.getPreferredSize().height));
		_restoreButton.addActionListener(this);
		// Each button gets its own KeyListenerObj so that Enter on a focused button runs the same
		// action as a click.
		_restoreButton.addKeyListener(new KeyListenerObj());
		_restoreButton.setName("Profile.Configuration.Button.Restore");
		
		_saveButton = new JButton("Save...");
		_saveButton.setFont(Env.FONT_BOLD);
		_saveButton.setMaximumSize(new Dimension(Short.MAX_VALUE, _saveButton.getPreferredSize().height));
		_saveButton.addActionListener(this);
		_saveButton.addKeyListener(new KeyListenerObj());
		_saveButton.setName("Profile.Configuration.Button.Save...");
		
		_deleteButton = new JButton("Delete");
		_deleteButton.setFont(Env.FONT_BOLD);
		_deleteButton.setMaximumSize(new Dimension(Short.MAX_VALUE, _deleteButton.getPreferredSize().height));
		_deleteButton.addActionListener(this);
		_deleteButton.addKeyListener(new KeyListenerObj());
		_deleteButton.setName("Profile.Configuration.Button.Delete");
		
		buttonPanel.add(_restoreButton);
		buttonPanel.add(Utils.createYGap());
		buttonPanel.add(_saveButton);
		buttonPanel.add(Utils.createYGap());
		buttonPanel.add(_deleteButton);
		
		
		// composition
		
		JPanel contentPanel = Utils.createXPanel();
		
		// TOP alignment on both columns of the X-axis box keeps the shorter button column at the
		// top instead of centred beside the list.
		listPanel.setAlignmentY(Component.TOP_ALIGNMENT);
		buttonPanel.setAlignmentY(Component.TOP_ALIGNMENT);
		
		// The list column is pinned to the dialog's shared content size so the tab keeps a fixed
		// footprint.
		listPanel.setMinimumSize(PreferencesDialog.CONTENT_SIZE);
		listPanel.setMaximumSize(PreferencesDialog.CONTENT_SIZE);
		listPanel.setPreferredSize(PreferencesDialog.CONTENT_SIZE);
		
		contentPanel.add(listPanel);
		contentPanel.add(Utils.createXGap());
		contentPanel.add(buttonPanel);
		
		contentPanel.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(2, 2, 2, 2)));
		
		
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		// Glue above and below centres contentPanel vertically in the tab.
		add(Box.createVerticalGlue());
		add(contentPanel);
		add(Box.createVerticalGlue());
		setBorder(new EmptyBorder(2, 2, 2, 2));
	}
	
	/**
	 * Builds the form shown inside the Save confirm dialog and replaces _nameText and _descText
	 * each time. The caller creates it once per save and reuses it on every retry, so typed text
	 * survives a failed validation.
	 */
	private JPanel savePanel () {
		JLabel nameLabel = new JLabel("Configuration name:");
		nameLabel.setFont(Env.FONT_BOLD);
		_nameText = new JTextField("");
		_nameText.setFont(Env.FONT_PLAIN);
		_nameText.setName("Save Current Configuration.TextField.Configuration name");
		JLabel descLabel = new JLabel("Configuration description:");
		descLabel.setFont(Env.FONT_BOLD);
		_descText = new NoTabTextArea(3,4);
		_descText.setFont(Env.FONT_PLAIN);
		_descText.setLineWrap(true);
		_descText.setWrapStyleWord(true);
		_descText.setEditable(true);
		_descText.setName("Save Current Configuration.TextArea.Configuration description");
		JScrollPane descPane = new JScrollPane(_descText, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		
		nameLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		_nameText.setAlignmentX(Component.LEFT_ALIGNMENT);
		descLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		descPane.setAlignmentX(Component.LEFT_ALIGNMENT);
		
		JPanel panel = Utils.createYPanel();
		panel.add(nameLabel);
		panel.add(_nameText);
		panel.add(descLabel);
		panel.add(descPane);
		panel.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(2, 2, 2, 2)));
		
		return panel;
	}
	
	/**
	 * Runs three checks in order: empty, longer than 100 characters, then any listed punctuation
	 * character. The first check that fails shows an error dialog and returns false. Example:
	 * "lab-1" passes because '-' and digits are not listed, while "lab.1" fails on '.'. cfgName
	 * must be non-null, because length() is called first.
	 */
	public boolean validateConfigName(String cfgName){
		
		if(cfgName.length() == 0) {
			// Only the empty-name message and title come from the resource bundle (keys cfgMessage
			// and err); the other two errors use fixed English text.
			JOptionPane.showMessageDialog(Env._parentFrame, UiUtils.getResourceBundle().getString("cfgMessage"),
					UiUtils.getResourceBundle().getString("err"), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		if(cfgName.length() > 100) {
		    JOptionPane.showMessageDialog(Env._parentFrame, "Configuration name length should be <= 100",
		            "Error", JOptionPane.ERROR_MESSAGE);
		    return false;
		}
		
		// Space, '-', '_', '?' and letters outside ASCII are not in this set and pass.
		if  (cfgName.indexOf('`') >= 0 || cfgName.indexOf('~') >= 0 ||
		        cfgName.indexOf('!') >= 0 ||  cfgName.indexOf('@') >= 0 ||
		        cfgName.indexOf('#') >= 0 ||  cfgName.indexOf('$') >= 0 ||
		        cfgName.indexOf('%') >= 0 ||  cfgName.indexOf('^') >= 0 ||
		        cfgName.indexOf('&') >= 0 ||  cfgName.indexOf('*') >= 0 ||
		        cfgName.indexOf('(') >= 0 ||  cfgName.indexOf(')') >= 0 ||
		        cfgName.indexOf('+') >= 0 ||  cfgName.indexOf('=') >= 0 ||
		        cfgName.indexOf('|') >= 0 ||  cfgName.indexOf('\\') >= 0 ||
		        cfgName.indexOf('{') >= 0 ||  cfgName.indexOf('}') >= 0 ||
		        cfgName.indexOf('[') >= 0 ||  cfgName.indexOf(']') >= 0 ||
		        cfgName.indexOf(':') >= 0 ||  cfgName.indexOf(';') >= 0 ||
		        cfgName.indexOf('\'') >= 0 || cfgName.indexOf('\"') >= 0 ||
		        cfgName.indexOf('/') >= 0 || cfgName.indexOf('.') >= 0 ||
		        cfgName.indexOf(',') >= 0 || cfgName.indexOf('<') >= 0 ||
		        cfgName.indexOf('>') >= 0 ) {
		    //NOT A VALID PROFILE NAME
			JOptionPane.showMessageDialog(Env._parentFrame, "Configuration cannot have special character(s)!",
					"Error", JOptionPane.ERROR_MESSAGE);
			return false;
		}	
		return true;
	}
	
	/**
	 * Returns true when no name from listConfig equals cfgName ignoring case, so true means the
	 * name is free. On the first match it shows the permission-denied message and returns false;
	 * for example, with "Default" stored, "default" returns false. Every element is cast to
	 * String.
	 */
	public boolean isProfileExist(String cfgName){
		Vector vec = ConfigManager.getInstance().listConfig();
		int vecSize = vec.size();
		for(int i=0;i<vecSize;i++){
			if(((String)vec.elementAt(i)).equalsIgnoreCase(cfgName)){
				JOptionPane.showMessageDialog(Env._parentFrame, "Do not have sufficient permission to overwrite a profile,\n Try saving with different name!",
						"Permission Denied", JOptionPane.ERROR_MESSAGE);
				return false;
			}	
		}
		return true;
	}
	
	public void actionPerformed(ActionEvent e) {
		// The enclosing PreferencesDialog is looked up so that Restore can close it; it is null
		// when the panel has no such ancestor, and then the close is skipped.
		PreferencesDialog d = (PreferencesDialog)SwingUtilities.getAncestorOfClass(PreferencesDialog.class, ConfigPreferencesPanel.this);
		String cfgName = null;
		if(e.getSource().equals(_saveButton)) {
			JPanel panel = savePanel();
			int n;
			boolean flag=true;
			// Cancel or closing the dialog returns without saving. An invalid name loops with flag
			// still true, and a valid name clears flag, but the READ_ONLY existence check can set
			// it back to show the dialog again.
			while (flag) {
				n = JOptionPane.showConfirmDialog(Env._parentFrame, panel, "Save Current Configuration", JOptionPane.OK_CANCEL_OPTION);
				if(n == JOptionPane.OK_OPTION) {
					cfgName = _nameText.getText();
					if(validateConfigName(cfgName))
						flag=false;
					else 
						continue;
				}else
					return;
					
				//GET the CURSOR
				Cursor origCursor = Env._frame.getCursor();
				// The nearest JDialog ancestor and the main frame both show the wait cursor here;
				// both are restored on the retry path and after saving.
				JDialog configWindow = (JDialog)SwingUtilities.getAncestorOfClass(JDialog.class, ConfigPreferencesPanel.this);
				
				//Set cursor to WAIT
				Utils.setCursor(configWindow, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				// The name must be new only under the READ_ONLY permission; with any other
				// permission no existence check is made before saveConfig.
				if((AstApplet.rtmtProfileSavingPermission.equals("READ_ONLY"))){
					//Check for Profile Existence
					if(!isProfileExist(cfgName)){
						//PROFILE EXIST!
						//Reset to ORIGINAL CURSOR
						Utils.setCursor(Env._frame, origCursor);
						Utils.setCursor(configWindow, origCursor);
						flag=true;
						continue;
					}		
				}	
				// The description is the free text from the save form; the list is then reloaded
				// so the new name appears.
				_configMgr.saveConfig(cfgName, _descText.getText());
				_configList.setListData(ConfigManager.getInstance().listConfig());
				Utils.setCursor(Env._frame, origCursor);
				Utils.setCursor(configWindow, origCursor);
				return;
			}
		}
		else if(e.getSource().equals(_restoreButton)) {
			// Restore needs a selection; without one an error dialog is shown and nothing is
			// restored.
			if(_configList.getSelectedValue() != null) {
				
				Cursor origCursor = Env._frame.getCursor();
				Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				// openConfig runs on a later event-dispatch turn, after this handler returns. The
				// runnable reads the selection again at that time; any exception is printed and
				// shown in an error dialog instead of propagating.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						try {
							
							String cfgName =_configList.getSelectedValue().toString() ;
							_configMgr.openConfig(cfgName);
							
						} catch(Exception e2) {
							e2.printStackTrace();
							JOptionPane.showMessageDialog(Env._parentFrame, "Unable to restore configuration! \r\n " + e2.getMessage(),
								"Error", JOptionPane.ERROR_MESSAGE);
						}
					}
				});
				// The frame cursor is reset right away, and the queued openConfig runs only after
				// this method and the dialog close below.
				Utils.setCursor(Env._frame, origCursor);
				
				// Posting WINDOW_CLOSING makes the dialog run its own close handling, as if the
				// user had closed it.
				if(d != null)
					d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
					
			} else
				JOptionPane.showMessageDialog(Env._parentFrame, "No selected configuration!",
					"Error", JOptionPane.ERROR_MESSAGE);
		}	
		else if(e.getSource().equals(_deleteButton)) {
			// Delete is refused outright under READ_ONLY, before any selection check.
			if((AstApplet.rtmtProfileSavingPermission.equals("READ_ONLY"))) {
				JOptionPane.showMessageDialog(Env._parentFrame, "Do not have sufficient permission to delete a profile!",
						"Permission Denied", JOptionPane.ERROR_MESSAGE);
				return ;
			}
			
			if(_configList.getSelectedValue() != null) {
				String selectedProfileName = _configList.getSelectedValue().toString();
			    
				// Only the entry named exactly "Default" (case-sensitive) is protected from
				// deletion.
				if((selectedProfileName).equals("Default")){
					JOptionPane.showMessageDialog(Env._parentFrame, "Default Profile cannot be deleted.",
							"Error", JOptionPane.ERROR_MESSAGE);
					return;
				}
				_configMgr.deleteConfig(selectedProfileName);
				_configList.setListData(_configMgr.listConfig());
				// setListData installs a new model and clears the selection, so valueChanged
				// returns early on the null selection; the stale description is cleared here
				// instead.
				_listDescText.setText("");
			} else {
				JOptionPane.showMessageDialog(Env._parentFrame, "No selected configuration!",
					"Error", JOptionPane.ERROR_MESSAGE);
			}	
		}
	}
	
	/**
	 * Skips intermediate events while the selection is still being dragged, and skips a null
	 * selection such as the one after the list is reloaded; otherwise it shows getConfigDesc for
	 * the chosen name.
	 */
	public void valueChanged(ListSelectionEvent e) {
		if(_configList.getValueIsAdjusting())
			return;	
		
		if(_configList.getSelectedValue() == null)
			return;
			
		String cfgName = _configList.getSelectedValue().toString() ;
		_listDescText.setText(_configMgr.getConfigDesc(cfgName));
	}

	/**
	 * A text area whose keyPressed listener consumes Tab and asks the current KeyboardFocusManager
	 * to move focus, so Tab moves between fields.
	 */
	public class NoTabTextArea extends JTextArea {
	private static final long serialVersionUID = 1L;

	   /**
	    * Disable the tab key and re-enable the shift+tab / tab keystrokes
	    */
	   public NoTabTextArea() {
	      super();
	      setNavigationKeys();
	   }

	   public NoTabTextArea(int row, int col) {
	      super(row, col);
	      setNavigationKeys();
	   }

	   /**
	    * Each constructor calls this once, so every instance carries exactly one such listener.
	    */
	   private void setNavigationKeys() {
	      addKeyListener(new KeyAdapter() {
	         public void keyPressed(KeyEvent kEvt) {
	            if ( kEvt.getKeyCode() == KeyEvent.VK_TAB ) {
	               kEvt.consume();
	               KeyboardFocusManager
	                     .getCurrentKeyboardFocusManager()
	                     .focusNextComponent();
	            }
	            if ( (kEvt.getKeyCode() == KeyEvent.VK_TAB) && (kEvt.isShiftDown()) ) {
	               kEvt.consume();
	               KeyboardFocusManager
	                     .getCurrentKeyboardFocusManager()
	                     .focusPreviousComponent();
	            }
	         }
	      });
	   }
	}	
	
	/**
	 * Runs the same branches as actionPerformed when Enter is pressed on a focused button. Every
	 * key press is also printed to standard output. Each button registers its own instance, and
	 * getSource picks the branch.
	 */
	private class KeyListenerObj implements KeyListener {
		public KeyListenerObj() {}
		public void keyTyped(KeyEvent e) {}
		public void keyPressed(KeyEvent e) {
			System.out.println(" e.getSource().toString() "+e.getSource().toString() );
			System.out.println(" e.getKeyCode() "+e.getKeyCode());
			String cfgName = null;
			
			PreferencesDialog d = (PreferencesDialog)SwingUtilities.getAncestorOfClass(PreferencesDialog.class, ConfigPreferencesPanel.this);
			
			//If Enter Key is pressed on one of the buttons
			if (e.getKeyCode() == KeyEvent.VK_ENTER){
				if(e.getSource().equals(_saveButton)) {
					JPanel panel = savePanel();
					int n;
					boolean flag=true;
					// Same retry loop as the click path: cancel returns, an invalid name or a
					// taken name under READ_ONLY shows the dialog again.
					while (flag) {
						n = JOptionPane.showConfirmDialog(Env._parentFrame, panel, "Save Current Configuration", JOptionPane.OK_CANCEL_OPTION);
						if(n == JOptionPane.OK_OPTION) {
							cfgName = _nameText.getText();
							if(validateConfigName(cfgName))
								flag=false;
							else 
								continue;
						}else
							return;
							
						//GET the CURSOR
						Cursor origCursor = Env._frame.getCursor();
						JDialog configWindow = (JDialog)SwingUtilities.getAncestorOfClass(JDialog.class, ConfigPreferencesPanel.this);
						
						//Set cursor to WAIT
						Utils.setCursor(configWindow, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
						Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
						if((AstApplet.rtmtProfileSavingPermission.equals("READ_ONLY"))){
							//Check for Profile Existence
							if(!isProfileExist(cfgName)){
								//PROFILE EXIST!
								//Reset to ORIGINAL CURSOR
								Utils.setCursor(Env._frame, origCursor);
								Utils.setCursor(configWindow, origCursor);
								flag=true;
								continue;
							}		
						}	
						_configMgr.saveConfig(cfgName, _descText.getText());
						_configList.setListData(ConfigManager.getInstance().listConfig());
						Utils.setCursor(Env._frame, origCursor);
						Utils.setCursor(configWindow, origCursor);
						return;
					}
				}
				else if(e.getSource().equals(_restoreButton)) {
					if(_configList.getSelectedValue() != null) {
						
						Cursor origCursor = Env._frame.getCursor();
						Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
						// Same deferred restore as the click path; the selection is read again
						// when the runnable runs.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								try {
									
									String cfgName =_configList.getSelectedValue().toString() ;
									_configMgr.openConfig(cfgName);
									
								} catch(Exception e2) {
									e2.printStackTrace();
									JOptionPane.showMessageDialog(Env._parentFrame, "Unable to restore configuration! \r\n " + e2.getMessage(),
										"Error", JOptionPane.ERROR_MESSAGE);
								}
							}
						});
						Utils.setCursor(Env._frame, origCursor);
						
						if(d != null)
							d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
							
					} else
						JOptionPane.showMessageDialog(Env._parentFrame, "No selected configuration!",
							"Error", JOptionPane.ERROR_MESSAGE);
				}	
				else if(e.getSource().equals(_deleteButton)) {
					// Same rules as the click path: refused under READ_ONLY, needs a selection,
					// and "Default" cannot be deleted.
					if((AstApplet.rtmtProfileSavingPermission.equals("READ_ONLY"))) {
						JOptionPane.showMessageDialog(Env._parentFrame, "Do not have sufficient permission to delete a profile!",
								"Permission Denied", JOptionPane.ERROR_MESSAGE);
						return ;
					}
					
					if(_configList.getSelectedValue() != null) {
						String selectedProfileName = _configList.getSelectedValue().toString();
					    
						if((selectedProfileName).equals("Default")){
							JOptionPane.showMessageDialog(Env._parentFrame, "Default Profile cannot be deleted.",
									"Error", JOptionPane.ERROR_MESSAGE);
							return;
						}
						_configMgr.deleteConfig(selectedProfileName);
						_configList.setListData(_configMgr.listConfig());
						_listDescText.setText("");
					} else {
						JOptionPane.showMessageDialog(Env._parentFrame, "No selected configuration!",
							"Error", JOptionPane.ERROR_MESSAGE);
					}	
				}
			}
		}
		public void keyReleased(KeyEvent e) {}
	}
}

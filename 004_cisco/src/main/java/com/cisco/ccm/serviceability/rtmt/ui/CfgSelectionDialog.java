/*
 * Dialog that lists the configurations ConfigManager holds, first asking for a default to be saved
 * when the list is empty. Selecting an entry shows its description. OK, by click or Enter,
 * schedules opening the selected configuration on the event queue and closes the dialog. Cancel,
 * by click, Enter or Escape, only closes it. createDefaultCfg sends a save request for a
 * configuration named Default and reports a non-zero return code from the reply.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.xml.sax.Attributes;

/**
	The dialog to select a previously stored configuration.
*/
public class CfgSelectionDialog extends JDialog
{
	ConfigManager _configMgr;
	JList _configList;
	JTextArea _listDescText;
	JTextArea _descText;

	/**
		Constructs the dialog
	*/
	CfgSelectionDialog()
	{
		super(Env._frame);
		setTitle("Select Configuration");
		setName("Select Configuration");
		setResizable(false);

		_configMgr = ConfigManager.getInstance();
		// The default is requested before _configList reads listConfig below.
		if (_configMgr.listConfig().isEmpty())
		{
			createDefaultCfg();
		}

		// Create the label and list for the configuration names.
		JLabel listLabel = new JLabel("Configuration List:");
		listLabel.setFont(Env.FONT_BOLD);
		_configList = new JList(_configMgr.listConfig());
		_configList.setFont(Env.FONT_PLAIN);
		_configList.setFixedCellWidth(200);
		_configList.setVisibleRowCount(8);
		_configList.setName("Select Configuration.List.Configuration List");
		_configList.addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent evt)
			{
				// Events fired while a selection is still changing are ignored, so the description
				// is fetched once per final choice. A cleared selection also returns early.
				if (_configList.getValueIsAdjusting())
				{
					return;
				}

				if (_configList.getSelectedValue() == null)
				{
					return;
				}

				String configName = _configList.getSelectedValue().toString();
				String desc = _configMgr.getConfigDesc(configName);

				// Update the description text area with the selected configuration's description.
				_listDescText.setText(desc);
			}
		});

		// Now the label and description text.
		JLabel descLabel = new JLabel("Description:");
		descLabel.setFont(Env.FONT_BOLD);
		_listDescText = new JTextArea(3, 4);
		_listDescText.setFont(Env.FONT_PLAIN);
		_listDescText.setLineWrap(true);
		_listDescText.setWrapStyleWord(true);
		_listDescText.setEditable(false);
		_listDescText.setName("Configuration List.TextArea.Description");

		// Make scroll panels for the list and the description text box.
		JScrollPane listScroller = new JScrollPane(_configList,
												   JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
												   JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		JScrollPane descScroller = new JScrollPane(_listDescText,
												   JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
												   JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		Dimension listScrollerDim = new Dimension(200,100);
		Dimension descScrollerDim = new Dimension(200,60);
		listScroller.setMinimumSize(listScrollerDim);
		listScroller.setMaximumSize(listScrollerDim);
		listScroller.setPreferredSize(listScrollerDim);
		descScroller.setMinimumSize(descScrollerDim);
		descScroller.setMaximumSize(descScrollerDim);
		descScroller.setPreferredSize(descScrollerDim);

		listLabel.setAlignmentX(LEFT_ALIGNMENT);
		listScroller.setAlignmentX(LEFT_ALIGNMENT);
		descLabel.setAlignmentX(LEFT_ALIGNMENT);
		descScroller.setAlignmentX(LEFT_ALIGNMENT);

		// Put the lists and description in the top panel.
		JPanel topPanel = Utils.createYPanel();
		topPanel.add(listLabel);
		topPanel.add(listScroller);
		topPanel.add(Utils.createYGap());
		topPanel.add(descLabel);
		topPanel.add(descScroller);
		topPanel.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(2,2,2,2)));

		// Create the buttons.
		JPanel buttonsPanel = Utils.createXPanel();
		final JButton okButton = new JButton("OK");
		okButton.setName("Select Configuration.Button.OK");
		// Enter pressed on the focused OK button acts as OK; space fires the button's action.
		okButton.addKeyListener(new KeyListener(){
			public void keyTyped(KeyEvent evt)
			{
			}

			public void keyPressed(KeyEvent evt)
			{
				if (evt.getKeyCode() != KeyEvent.VK_ENTER)
				{
					return;
				}
				// The wait cursor is set on this dialog and on the frame, and only the frame's
				// previous cursor is saved. invokeLater defers openConfig until this handler
				// returns, so the close event below is dispatched first. The frame cursor is
				// restored here, before the deferred open runs.
				Cursor prevCursor = Env._frame.getCursor();
				Utils.setCursor(CfgSelectionDialog.this,Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				SwingUtilities.invokeLater(new Runnable(){
					public void run()
					{
						try
						{
							// With nothing selected, getSelectedValue is null and toString throws.
							// That exception, like any from openConfig, is printed and shown in an
							// error dialog.
							_configMgr.openConfig(_configList.getSelectedValue().toString());
						}
						catch (Exception e)
						{
							e.printStackTrace();
							JOptionPane.showMessageDialog(Env._parentFrame, "Unable to restore configuration! \r\n" + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
						}
					}
				});
				Utils.setCursor(Env._frame, prevCursor);
				dispatchEvent(new WindowEvent(CfgSelectionDialog.this,WindowEvent.WINDOW_CLOSING));
			}

			public void keyReleased(KeyEvent evt)
			{
			}
		});
		JButton cancelButton = new JButton("Cancel");
		cancelButton.setName("Select Configuration.Button.Cancel");
		okButton.setFont(Env.FONT_BOLD);
		cancelButton.setFont(Env.FONT_BOLD);
		cancelButton.addKeyListener(new KeyListener(){
			public void keyTyped(KeyEvent evt)
			{
			}

			public void keyPressed(KeyEvent evt)
			{
				// Enter or Escape while the cancel button has focus closes the dialog without
				// opening anything.
				if (evt.getKeyCode() != KeyEvent.VK_ENTER && evt.getKeyCode() != KeyEvent.VK_ESCAPE)
				{
					return;
				}
				dispatchEvent(new WindowEvent(CfgSelectionDialog.this, WindowEvent.WINDOW_CLOSING));				
			}

			public void keyReleased(KeyEvent evt)
			{
			}
		});
		cancelButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt)
			{
				dispatchEvent(new WindowEvent(CfgSelectionDialog.this, WindowEvent.WINDOW_CLOSING));				
			}
		});
		// Handles mouse clicks and repeats the Enter-key steps above, so the two paths must be
		// kept in step.
		okButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt)
			{
				Cursor prevCursor = Env._frame.getCursor();
				Utils.setCursor(CfgSelectionDialog.this,Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				SwingUtilities.invokeLater(new Runnable(){
					public void run()
					{
						try
						{
							_configMgr.openConfig(_configList.getSelectedValue().toString());
						}
						catch (Exception e)
						{
							e.printStackTrace();
							JOptionPane.showMessageDialog(Env._parentFrame, "Unable to restore configuration! \r\n" + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
						}
					}
				});
				Utils.setCursor(Env._frame, prevCursor);
				dispatchEvent(new WindowEvent(CfgSelectionDialog.this, WindowEvent.WINDOW_CLOSING));				
			}
		});
		buttonsPanel.add(Box.createHorizontalGlue());
		buttonsPanel.add(okButton);
		buttonsPanel.add(Box.createHorizontalGlue());
		buttonsPanel.add(cancelButton);
		buttonsPanel.add(Box.createHorizontalGlue());

		JPanel centerPanel = Utils.createYPanel();
		topPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		buttonsPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		centerPanel.add(topPanel);
		centerPanel.add(Utils.createYGap());
		centerPanel.add(buttonsPanel);
		centerPanel.setBorder(new EmptyBorder(2,2,2,2));
		// addNotify creates the native peer so getInsets reports the real border sizes. The final
		// size is the packed panel size plus those insets; for example, a panel 210 wide with
		// insets of 4 on the left and right becomes 218 wide.
		addNotify();
		Insets insets = getInsets();
		getContentPane().add(centerPanel, BorderLayout.CENTER);
		pack();
		setSize(centerPanel.getSize().width + insets.right + insets.left, centerPanel.getSize().height + insets.top + insets.bottom );

		// Selecting the first entry fires the listener, so the first configuration's description
		// shows when the dialog opens. On an empty list this call has no effect.
		_configList.setSelectedIndex(0);
	}

	/**
		Create a default configuration.
	*/
	public void createDefaultCfg()
	{
		// Only the SaveConfigReply tag is examined. ReturnCode 0 means success and shows nothing.
		// Any other code indexes AstError.AST_ERROR_STR for the message; for example, 3 shows the
		// fourth entry.
		XMLTagParser xmlTagParser = new XMLTagParser();
		xmlTagParser.setTagListener(new XMLTagListener(){
			public void processTag(String tagName, Attributes atts)
			{
				if (tagName.equals("SaveConfigReply"))
				{
					int returnCode = Integer.parseInt(atts.getValue("ReturnCode"));
					if (returnCode != 0)
					{
						JOptionPane.showMessageDialog(Env._parentFrame, "Failed to create default configuration. Error=" + AstError.AST_ERROR_STR[returnCode], "Error", JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		});

		// The stream comes from saving ConfigManager.defaultCfg() under the name Default. The
		// listener above handles the tags of the reply.
		xmlTagParser.readDocument(UrlFactory.saveConfigInputStream("Default", ConfigManager.defaultCfg()));
	}

}

/*
 * Lists the configured alert names in a modal, fixed-size dialog, shows the description of the
 * selected one, and opens the property editor for it. The constructor calls the four pane
 * builders, and these also create the list, text area and buttons kept in the fields, so they must
 * run before anything reads those fields. A settled selection change queries AlertProperty for
 * that name and shows its description. Edit opens an AlertPropertyDlg for the same name, and Close
 * sends WINDOW_CLOSING to this dialog so the caller's window listener handles it.
 */
package com.cisco.ccm.serviceability.rtmt.alert;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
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
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class AlertListDlg extends JDialog implements ActionListener, ListSelectionListener
{
	JList _alertList;
	JTextArea _descText;
	JButton _editBtn;
	JButton _closeBtn;

 	/**
 	 * True when the AlertProperty query for the latest settled selection failed; valueChanged
 	 * recomputes it on each such change.
 	 */
 	boolean _hasError = false;

	AlertListDlg (String[] alerts)
	{
		super (Env._frame);
		setTitle ("Configured Alerts");
		setModal (true);
		setResizable (false);

		JPanel list = listPane (alerts);
		JPanel desc = descPane ();
		JPanel action = actionPane ();

		JPanel button = buttonPane ();

		// The left column stacks the list above the description, separated by two vertical gaps.
		JPanel left = Utils.createYPanel ();
		left.add (list);
		left.add (Utils.createYGap ());
		left.add (Utils.createYGap ());
		left.add (desc);
		left.setBorder (new CompoundBorder (new EtchedBorder(), new EmptyBorder (2, 2, 2, 2)));
		// Both parts of the middle row are top-aligned, so the Edit button lines up with the top
		// of the list column.
		left.setAlignmentY (Component.TOP_ALIGNMENT);
		action.setAlignmentY (Component.TOP_ALIGNMENT);

		JPanel middle = Utils.createXPanel ();
		middle.add (left);
		middle.add (Utils.createXGap ());
		middle.add (action);
		middle.setBorder (new CompoundBorder (new EtchedBorder(), new EmptyBorder (2, 2, 2, 2)));

		JPanel mainPane = Utils.createYPanel ();
		middle.setAlignmentX (Component.LEFT_ALIGNMENT);
		button.setAlignmentX (Component.LEFT_ALIGNMENT);

		mainPane.add (middle);
		mainPane.add (Utils.createYGap ());
		mainPane.add (button);
		mainPane.add (Utils.createYGap ());
		// The native window is created before getInsets so that the insets added to the packed
		// size below are the real decoration sizes.
		addNotify();

		Insets ins = getInsets ();
		getContentPane ().add (mainPane, BorderLayout.CENTER);
		pack ();
		setSize (mainPane.getSize().width + ins.right + ins.left,
			 	 mainPane.getSize().height + ins.top + ins.bottom);
		// Selecting the first entry fires valueChanged, so the first alert's description is loaded
		// before the dialog is shown.
		_alertList.setSelectedIndex (0);
	}

	public JPanel listPane (String[] alerts)
	{
		JLabel lab = new JLabel ("Configured Alerts:");
		lab.setFont (Env.FONT_PLAIN);
		_alertList = new JList (alerts);
		_alertList.setFont (Env.FONT_PLAIN);
		_alertList.addListSelectionListener (this);
		JScrollPane sPane = new JScrollPane (_alertList, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
		        	JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		// Minimum, maximum and preferred are all 250x100, fixing the list area at that size; the
		// description area below is fixed at 250x80 in the same way.
		Dimension dm = new Dimension(250, 100);
		sPane.setMinimumSize (dm);
		sPane.setMaximumSize (dm);
		sPane.setPreferredSize (dm);

		lab.setAlignmentX (Component.LEFT_ALIGNMENT);
		sPane.setAlignmentX (Component.LEFT_ALIGNMENT);
		JPanel listPane = Utils.createYPanel ();
		listPane.add (lab);
		listPane.add (sPane);

		return listPane;
	}

	public JPanel descPane ()
	{
		JLabel lab = new JLabel ("Description:");
		lab.setFont (Env.FONT_PLAIN);
		_descText = new JTextArea ();
		_descText.setFont (Env.FONT_PLAIN);
		_descText.setLineWrap (true);
		_descText.setWrapStyleWord (true);
		_descText.setEditable (false);
		JScrollPane sPane = new JScrollPane (_descText, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
		        	JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		sPane.getVerticalScrollBar().setValue(0);
		Dimension dm = new Dimension(250, 80);
		sPane.setMinimumSize (dm);
		sPane.setMaximumSize (dm);
		sPane.setPreferredSize (dm);

		lab.setAlignmentX (Component.LEFT_ALIGNMENT);
		sPane.setAlignmentX (Component.LEFT_ALIGNMENT);
		JPanel descPane = Utils.createYPanel ();
		descPane.add (lab);
		descPane.add (sPane);
		return descPane;
	}

	public JPanel actionPane ()
	{
		_editBtn = new JButton ("Edit");
		_editBtn.setFont (Env.FONT_BOLD);
		// An unbounded maximum width with the preferred height lets the Edit button stretch across
		// its column without growing taller.
		_editBtn.setMaximumSize (new Dimension (Short.MAX_VALUE, _editBtn.getPreferredSize().height));
		_editBtn.addActionListener (this);

		JPanel actionPane = Utils.createYPanel ();
		actionPane.add (_editBtn);

		return actionPane;
	}

	public JPanel buttonPane ()
	{
		_closeBtn = new JButton ("Close");
		_closeBtn.addActionListener (this);
		_closeBtn.setFont (Env.FONT_BOLD);

		JPanel buttonPane = Utils.createXPanel ();
		buttonPane.add (Box.createHorizontalGlue());
		buttonPane.add ( _closeBtn);
		buttonPane.add (Box.createHorizontalGlue());
		return buttonPane;
	}

	/**
	 * Both buttons share this listener and are told apart by event source. Edit with no selection
	 * shows an error box. Otherwise it builds an AlertPropertyDlg for the selected name; that
	 * dialog is disposed unshown if it reports _hasError after construction. When it has no error,
	 * it gets a listener that hides and disposes it on closing, and is shown modally, positioned
	 * relative to Env._parentFrame.
	 */
	public void actionPerformed (ActionEvent ev)
	{
		if (ev.getSource().equals (_editBtn))
		{
			if ((_alertList.getSelectedValue ()) == null)
				JOptionPane.showMessageDialog (
					Env._parentFrame, "No selected alert!",
					"Error", JOptionPane.ERROR_MESSAGE);
			else
			 {
				final AlertPropertyDlg dlg = new AlertPropertyDlg (_alertList.getSelectedValue ().toString ());
				if (dlg._hasError)
				{
					dlg.setVisible (false);
					dlg.dispose ();
					return;
				}

				dlg.addWindowListener (new WindowAdapter()
				{
					public void windowClosing(WindowEvent ev)
					{
						JDialog d = (JDialog)ev.getSource();
						d.setVisible (false);
						d.dispose ();
					}
				});
				dlg.setLocationRelativeTo (Env._parentFrame);
				dlg.setVisible (true);
			}
		 }
		else if (ev.getSource().equals (_closeBtn))
		{
			AlertListDlg.this.dispatchEvent (new WindowEvent (
					AlertListDlg.this, WindowEvent.WINDOW_CLOSING));
		}
	}

	public void valueChanged (ListSelectionEvent lse)
	{
		// Skips intermediate events while the selection is still changing, e.g. during a mouse
		// drag, so the AlertProperty query runs once per settled selection.
		if (_alertList.getValueIsAdjusting ())
			return;

		if ((_alertList.getSelectedValue ()) != null)
		{
			AlertProperty aList = new AlertProperty (_alertList.getSelectedValue ().toString ());
			if(!aList._isQuerySuccess)
				_hasError = true;
			else
				_hasError = false;

			// The description is taken from the AlertProperty whether or not its query succeeded;
			// only _hasError records the difference.
			_descText.setText (aList._general._display_Description);
		}
	}
}

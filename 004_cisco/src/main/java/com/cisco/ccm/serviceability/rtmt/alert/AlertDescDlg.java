/*
 * Builds a modal, resizable dialog owned by Env._frame that shows one alert message in a
 * read-only, word-wrapped text area, with a centred OK button below it. The OK button only
 * dispatches a WINDOW_CLOSING event to the dialog itself. Closing therefore behaves as if the
 * window's close box were used, and any window listener the caller adds does the hiding and
 * disposal.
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
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class AlertDescDlg extends JDialog
{
	/**
	 * Holds the message. It is filled as the last step of the constructor, after the dialog has
	 * been sized.
	 */
	JTextArea _alertText;

	public AlertDescDlg (String alertMsg)
	{
		super (Env._frame);
		setTitle ("Alert Description:");
		setName ("Alert Description");
		setModal (true);
		setResizable (true);

		//---------------------------------------------------------------------
		_alertText = new JTextArea ();
		_alertText.setFont (Env.FONT_PLAIN);
		_alertText.setLineWrap (true);
		_alertText.setWrapStyleWord (true);
		_alertText.setEditable (false);
		_alertText.setName ("Alert Description.TextArea."+"Alert Description");

		JScrollPane sPane = new JScrollPane (_alertText, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
		        	JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// The same 250x150 is used as both minimum and preferred size, so the packed dialog size
		// comes from this pane and not from the message length; long text scrolls instead.
		Dimension dm = new Dimension(250, 150);
		sPane.setMinimumSize (dm);
		sPane.setPreferredSize (dm);
		sPane.setAlignmentX (Component.LEFT_ALIGNMENT);

		JPanel textPane = Utils.createYPanel ();
		textPane.add (sPane);
		textPane.setBorder (new CompoundBorder (
				new EtchedBorder (), new EmptyBorder (2, 2, 2, 2)));

		//---------------------------------------------------------------------
		JPanel buttonPane = Utils.createXPanel ();

		JButton okBtn = new JButton ("OK");
		okBtn.setFont (Env.FONT_BOLD);
		okBtn.setName ("Alert Description.Button."+"OK");
		okBtn.addActionListener (new ActionListener()
		{
			public void actionPerformed(ActionEvent ev)
			{
				AlertDescDlg.this.dispatchEvent (new WindowEvent (
						AlertDescDlg.this, WindowEvent.WINDOW_CLOSING));
			}
		});
		// Glue on both sides keeps the OK button centred in its row.
		buttonPane.add (Box.createHorizontalGlue ());
		buttonPane.add (okBtn);
		buttonPane.add (Box.createHorizontalGlue ());

		//---------------------------------------------------------------------
		JPanel mainPane = Utils.createYPanel ();
		textPane.setAlignmentX (Component.LEFT_ALIGNMENT);
		buttonPane.setAlignmentX (Component.LEFT_ALIGNMENT);
		mainPane.add (textPane);
		mainPane.add (Utils.createYGap ());
		mainPane.add (buttonPane);

		mainPane.setBorder (new EmptyBorder (2, 2, 2, 2));

		//---------------------------------------------------------------------
		addNotify();
		Insets ins = getInsets ();
		getContentPane ().add (mainPane, BorderLayout.CENTER);
		pack ();
		// The final size is the packed content size plus the insets on each side, e.g. content of
		// 260x190 with a top inset of 30 and 4 on the other sides gives 268x224.
		setSize (mainPane.getSize().width + ins.right + ins.left,
			 	 mainPane.getSize().height + ins.top + ins.bottom);
		_alertText.setText (alertMsg);
	}
}
